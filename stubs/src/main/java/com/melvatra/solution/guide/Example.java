/*
 * An example of the guide host (another product, which cannot be had) with its stand-ins: it does
 * the host's part for the two guide pages of the VSAM (CICS) data source (001) and no more. It
 * creates each page from its plug-in's class with the page's parent, gives the data element page a
 * new data element, listens to the page's validation events, shows both pages, and when the window
 * is finished (Finish, closing it, or after the seconds given as its argument) hands on what they
 * give back: the page's validity, the data element's configuration, the table page's platform and
 * data source. Registered in 001's plugin.xml as the application
 * com.melvatra.datasource.vsamcics.guideExample (see README.md). Its package does not start the
 * common bundle it travels in (MANIFEST: exclude), whose start needs the workbench this creates.
 */
package com.melvatra.solution.guide;

import com.melvatra.solution.guide.ui.AbstractGuideComposite;
import com.melvatra.solution.model.objects.dataelement.DataElement;
import com.melvatra.solution.model.objects.metadata.SelectTablesForm;

import java.util.HashMap;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

public class Example implements IApplication {

	private static final String PLUGIN = "com.melvatra.datasource.vsamcics";

	public Object start(IApplicationContext context) throws Exception {
		String[] args = (String[]) context.getArguments().get(IApplicationContext.APPLICATION_ARGS);
		int seconds = args != null && args.length > 0 ? Integer.parseInt(args[0]) : 0;
		Display display = PlatformUI.createDisplay();
		try {
			// the pages draw with the studio's form toolkit, which needs a running workbench
			PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return null;
				}

				public boolean openWindows() {
					display.asyncExec(() -> {
						// the empty window of the workbench's model is none of the host's
						for (Shell window : display.getShells())
							window.setVisible(false);
						host(display, seconds);
						PlatformUI.getWorkbench().close();
					});
					return true;
				}
			});
			return EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
	}

	private static Composite page(String className, Composite parent) throws ReflectiveOperationException {
		return (Composite) Platform.getBundle(PLUGIN).loadClass(className).getConstructor(Composite.class).newInstance(parent);
	}

	private static void host(Display display, int seconds) {
		Shell shell = new Shell(display);
		shell.setText("VSAM (CICS) guide pages");
		shell.setLayout(new GridLayout());
		AbstractGuideComposite connection;
		SelectTablesForm tables;
		try {
			connection = (AbstractGuideComposite) page(PLUGIN + ".model.objects.dataelement.DefineDataElementForVSAMCICSPage", shell);
			tables = (SelectTablesForm) page(PLUGIN + ".model.objects.metadata.SelectExistingTablesPage", shell);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		DataElement element = new DataElement();
		element.setConfig(new HashMap());
		connection.addListener(SWT.Modify, e -> System.out.println("page: " + (e.doit ? "valid" : e.text)));
		connection.setObject(element);
		Button finish = new Button(shell, SWT.PUSH);
		finish.setText("Finish");
		finish.addListener(SWT.Selection, e -> shell.close());
		shell.addListener(SWT.Close, e -> {
			System.out.println("valid: " + connection.validate());
			System.out.println("data element: " + ((DataElement) connection.getWorkingObject()).getConfig());
			System.out.println("tables of: " + tables.getDataSource() + " on " + tables.getPlatform());
		});
		shell.pack();
		shell.open();
		if (seconds > 0)
			display.timerExec(seconds * 1000, () -> {
				if (!shell.isDisposed())
					shell.close();
			});
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
	}
}
