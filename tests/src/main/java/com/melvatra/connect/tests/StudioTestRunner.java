/*
 * Turns a started studio into a test run when studio.test.report is set. The hook runs on a
 * background thread and passes every widget step to the UI thread with syncExec, so the test
 * classes run there one after another. A JUnit listener stores the running test and its start time
 * in two volatile fields. The timer chain from watch reads them to dispose dialogs held open too
 * long, and tidy resets the workbench after each class.
 */
package com.melvatra.connect.tests;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.swt.widgets.Shell;
import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;
import org.osgi.framework.Bundle;

import com.melvatra.connect.design.application.StudioApplication;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs inside the started studio when the system property studio.test.report names a file: writes
 * whether the workbench window opened, starts every project bundle and writes its state and how long the
 * log is, runs the JUnit
 * classes named in studio.test.classes (by default every *Test class of this bundle) on the UI thread,
 * one class after another from the workbench as the start opened it, writes "N passed, N failed", then closes the workbench.
 * Each line goes to the report as it is written.
 */
public class StudioTestRunner implements IStartup {

	/**
	 * Called off the UI thread, so workbench and widget steps go through syncExec and the final
	 * close is posted with asyncExec.
	 */
	public void earlyStartup() {
		String report = System.getProperty("studio.test.report");
		if (report == null)
			return;
		IWorkbench workbench = PlatformUI.getWorkbench();
		Display display = workbench.getDisplay();
		PrintWriter out = open(report);
		try {
			display.syncExec(() -> out.println("window " + (workbench.getActiveWorkbenchWindow() != null)));
			Bundle self = FrameworkUtil.getBundle(getClass());
			for (Bundle bundle : self.getBundleContext().getBundles()) {
				String name = bundle.getSymbolicName();
				if (bundle == self || name == null || !name.startsWith("com.melvatra."))
					continue;
				try {
					bundle.start();
					out.println("bundle " + name + " " + (bundle.getState() == Bundle.ACTIVE ? "ACTIVE" : "state " + bundle.getState()));
				} catch (Throwable e) {
					out.println("bundle " + name + " failed: " + e);
				}
			}
			// what the start logged; errors that the tests provoke come after this offset
			out.println("log-offset " + Platform.getLogFileLocation().toFile().length());
			String classes = System.getProperty("studio.test.classes", "").trim();
			if (classes.isEmpty()) {
				List<String> found = new ArrayList<>();
				// findEntries answers null when nothing matches. An entry such as /a/b/CTest.class
				// loses its leading slash and its .class, and its slashes become dots, giving
				// a.b.CTest.
				for (Enumeration<URL> entries = self.findEntries("/", "*Test.class", true); entries != null && entries.hasMoreElements();)
					found.add(entries.nextElement().getPath().replaceAll("^/|\\.class$", "").replace('/', '.'));
				found.sort(null);
				classes = String.join(" ", found);
			}
			if (!classes.isBlank()) {
				// A one-slot array carries each Result out of the syncExec lambda, which can
				// capture only effectively final locals.
				Result[] result = new Result[1];
				Class<?>[] tests = loadAll(classes.trim().split("[,\\s]+"));
				JUnitCore junit = new JUnitCore();
				junit.addListener(new RunListener() {
					public void testStarted(Description test) {
						current = test;
						started = System.currentTimeMillis();
					}
				});
				int run = 0, failed = 0, ignored = 0;
				display.syncExec(() -> watch(display, out));
				for (Class<?> test : tests) {
					// junit.run catches test failures into the Result, so tidy and the counting
					// still run after a failing class.
					display.syncExec(() -> result[0] = junit.run(test));
					display.syncExec(() -> tidy(workbench));
					for (Failure failure : result[0].getFailures())
						out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
					run += result[0].getRunCount();
					failed += result[0].getFailureCount();
					ignored += result[0].getIgnoreCount();
				}
				current = null;
				// JUnit leaves ignored tests out of the run count: 10 run with 2 failed and 1
				// ignored gives 8 passed, 2 failed, 1 skipped.
				out.println((run - failed) + " passed, " + failed + " failed, " + ignored + " skipped");
			}
		} catch (Throwable e) {
			e.printStackTrace(out);
		}
		out.close();
		display.asyncExec(workbench::close);
	}

	/**
	 * The report, written and flushed a line at a time, so that a run that never ends shows how far
	 * it came.
	 */
	private static PrintWriter open(String report) {
		try {
			// Auto-flush is on, so each println reaches the file at once.
			return new PrintWriter(new FileWriter(report), true);
		} catch (Exception e) {
			e.printStackTrace();
			// A report that cannot be opened doesn't stop the run; its lines go to a string that
			// is thrown away.
			return new PrintWriter(new StringWriter());
		}
	}

	/** Leaves the workbench as the start opened it for the next test class. */
	private static void tidy(IWorkbench workbench) {
		for (Shell shell : dialogs(workbench.getDisplay()))
			shell.dispose();
		IWorkbenchPage page = workbench.getActiveWorkbenchWindow().getActivePage();
		page.closeAllEditors(false);
		page.setPerspective(workbench.getPerspectiveRegistry().findPerspectiveWithId(StudioApplication.INITIAL_PERSPECTIVE));
	}

	private static List<Shell> dialogs(Display display) {
		List<Shell> dialogs = new ArrayList<>();
		for (Shell shell : display.getShells())
			if (shell.isVisible() && (shell.getStyle() & (SWT.APPLICATION_MODAL | SWT.PRIMARY_MODAL | SWT.SYSTEM_MODAL)) != 0)
				dialogs.add(shell);
		return dialogs;
	}

	private volatile Description current;
	private volatile long started;

	/**
	 * A test that waits on a dialog for more than two minutes is stuck: closes the dialogs over the
	 * workbench window, which fails that test and lets the others run.
	 */
	private void watch(Display display, PrintWriter out) {
		// The timer fires only while the UI thread dispatches events, as it does inside a waiting
		// dialog's own loop.
		display.timerExec(1000, () -> {
			// A test started at 0 s is caught at the first check past 120 s. started is then
			// reset, so the same test's dialogs are closed again only after another two minutes.
			if (current != null && System.currentTimeMillis() - started > 120000) {
				out.println("STUCK " + current + ": its dialogs were closed");
				for (Shell shell : dialogs(display))
					shell.dispose();
				started = System.currentTimeMillis();
			}
			watch(display, out);
		});
	}

	private Class<?>[] loadAll(String[] names) throws ClassNotFoundException {
		Class<?>[] classes = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++)
			classes[i] = getClass().getClassLoader().loadClass(names[i]);
		return classes;
	}
}
