/*
 * Drives the Configuration view's workspace set-up wizard, data source wizard and workspace editor
 * against a machine registered with the MVS platform, and checks the mainframe pages, their limits
 * and what they save. The class set-up adds the machine "mvs1" once for all tests, and the
 * teardown removes it. Each test selects a tree node, queues a handler for the dialog the action
 * will open with UI.whenDialog, and only then runs the action, because the dialog is modal. Values
 * seen inside a handler are passed out through one-element arrays, and saved results are read back
 * from the workspace model through WorkspaceManager.
 */
package com.melvatra.connect.tests.os390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.configuration.actions.daemon.EditWorkspace;
import com.melvatra.connect.configuration.actions.daemon.SetupWorkspace;
import com.melvatra.connect.configuration.actions.machine.NewMachine;
import com.melvatra.connect.configuration.actions.machine.RemoveMachine;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

import java.io.File;
import java.util.Arrays;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The mainframe platform on a machine whose server reports MVS (the stand-in at 127.0.0.1:2690,
 * started with melvatra.daemon.platform=MVS): workspace set-up pages and the server mode tab.
 */
public class MainframeTest {

	/**
	 * Model path of the IRPCD daemon under the mvs1 machine folder, built with the platform
	 * separator so that WorkspaceManager lookups match; navigator() reads its workspaces from
	 * here.
	 */
	private static final String DAEMON = File.separator + "mvs1" + File.separator + "daemons" + File.separator + "IRPCD.dmn";
	/**
	 * Set once in the class set-up and shared by every test and by the teardown.
	 */
	private static ConfigurationView view;

	@BeforeClass
	public static void addMainframeMachine() throws Exception {
		view = UI.showView(ConfigurationView.VIEW_ID);
		UI.select(view.getViewer(), "Machines");
		// The handler fills the first three fields of the New Machine dialog with host, port and
		// machine name, in their layout order, and finishes the dialog.
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("127.0.0.1");
			UI.field(shell, 1).setText("2690");
			UI.field(shell, 2).setText("mvs1");
			UI.press(shell, "Finish");
		});
		// The previous value is kept so that the finally block can put it back, or clear it if it
		// was unset; MVS then applies only while NewMachine runs and does not leak into later
		// tests.
		String platform = System.getProperty("melvatra.daemon.platform");
		System.setProperty("melvatra.daemon.platform", "MVS");
		try {
			run(new NewMachine());
		} finally {
			if (platform == null)
				System.clearProperty("melvatra.daemon.platform");
			else
				System.setProperty("melvatra.daemon.platform", platform);
		}
		// Confirms that the machine took its platform from the property.
		assertEquals("MVS", WorkspaceManager.getMachine(File.separator + "mvs1").getPlatform());
	}

	@AfterClass
	public static void removeMachine() {
		// The OK answer is queued before RemoveMachine runs, so it is ready for the confirmation
		// that action asks for.
		UI.select(view.getViewer(), "Machines", "mvs1");
		UI.answer("OK");
		run(new RemoveMachine());
	}

	private static void run(IObjectActionDelegate action) {
		// Runs the action on whatever the view's tree currently has selected, so callers select
		// first.
		UI.run(action, view, view.getViewer().getSelection());
	}

	private static Workspace navigator() throws Exception {
		// Reads the daemon's workspaces from the model on every call, so a test sees what a save
		// has just written; if no Navigator workspace exists, the AssertionError fails the test
		// with a clear message.
		for (Workspace w : ((Daemon) WorkspaceManager.getObject(DAEMON)).getWorkspaces().getWorkspace())
			if (w.getName().equals("Navigator"))
				return w;
		throw new AssertionError("no Navigator workspace");
	}

	/** The spinner placed right after the label of the given text. */
	private static Spinner spinnerAfter(Control parent, String label) {
		return (Spinner) after(parent, label);
	}

	/** The control placed right after the label of the given text. */
	private static Control after(Control parent, String label) {
		// The assertNotNull message is the label text, so a missing label is named in the failure.
		Label l = UI.find(parent, Label.class, label);
		assertNotNull(label, l);
		// Relies on the sibling order of the label's parent: the control created right after the
		// label is the one returned.
		Control[] siblings = l.getParent().getChildren();
		// The loop stops one short of the end, so a label that is the last child falls through to
		// the AssertionError instead of indexing past the array.
		for (int i = 0; i < siblings.length - 1; i++)
			if (siblings[i] == l)
				return siblings[i + 1];
		throw new AssertionError("nothing after " + label);
	}

	@Test
	public void settingUpAWorkspaceShowsAndAppliesTheMainframePages() throws Exception {
		// Slot 0 records that the address spaces page was reached; slot 1 records whether the
		// impersonation box was ticked.
		boolean[] shown = new boolean[2];
		UI.whenDialog(shell -> {
			Button standAlone = UI.find(shell, Button.class, "Stand-alone applications");
			// setSelection changes the radio button without notifying its listeners in SWT, so the
			// click that follows sends the event the wizard reacts to.
			standAlone.setSelection(true);
			UI.click(standAlone);
			UI.press(shell, "Next >");
			// Two address spaces are entered on the page that follows the usage choice.
			spinnerAfter(shell, "Maximum number of address spaces:").setSelection(2);
			shown[0] = true;
			UI.press(shell, "Next >");
			// One page is passed through with its defaults.
			UI.press(shell, "Next >");
			shown[1] = UI.find(shell, Button.class, "Impersonate the client user").getSelection();
			UI.press(shell, "Next >");
			// Yes is queued for the question the next press raises, before Finish is pressed.
			UI.answer("Yes");
			UI.press(shell, "Finish");
		});
		UI.select(view.getViewer(), "Machines", "mvs1", "Daemons", "IRPCD", "Navigator");
		run(new SetupWorkspace());
		// Lets pending UI work finish before the model is read.
		UI.spin(200);
		assertTrue("the address spaces page was shown", shown[0]);
		assertTrue("impersonation is offered and on", shown[1]);

		Workspace navigator = navigator();
		// The applied settings are read back from the model: the subtask count, an empty workspace
		// account, and anonymous clients not allowed.
		assertEquals(9, navigator.getNSubTasks());
		assertEquals("", navigator.getWorkspaceAccount());
		assertFalse(navigator.getAnonymousClientAllowed());
	}

	@Test
	public void reportingProgramsPageRejectsMoreReportsThanItsAddressSpacesHold() {
		String[] said = new String[1];
		boolean[] next = new boolean[1];
		UI.whenDialog(shell -> {
			WizardPage page = usagePage(shell, "Reporting programs");
			// With one address space, the page gives a maximum of 30 concurrent reports, so 90
			// must be rejected with that message and Next must be disabled.
			spinnerAfter(page.getControl(), "Maximum number of address spaces:").setSelection(1);
			spinnerAfter(page.getControl(), "Number of concurrent reports:").setSelection(90);
			said[0] = page.getMessage();
			next[0] = UI.find(shell, Button.class, "Next >").isEnabled();
			// Cancel leaves the workspace unchanged for the other tests.
			UI.press(shell, "Cancel");
		});
		UI.select(view.getViewer(), "Machines", "mvs1", "Daemons", "IRPCD", "Navigator");
		run(new SetupWorkspace());
		assertEquals("Too many active servers for these address spaces. The maximum is 30", said[0]);
		assertFalse("Next is greyed", next[0]);
	}

	/** Chooses the usage on the wizard's first page and goes on to its connection page, which it returns. */
	private static WizardPage usagePage(Shell shell, String usage) {
		Button button = UI.find(shell, Button.class, usage);
		button.setSelection(true);
		UI.click(button);
		UI.press(shell, "Next >");
		// In JFace the wizard dialog stores itself as its shell's data, which gives access to the
		// page now shown.
		return (WizardPage) ((WizardDialog) shell.getData()).getCurrentPage();
	}

	/**
	 * Sets up the Navigator workspace for the usage with the address spaces given and the count in
	 * each of the server spinners named, goes on to the next page and back, and returns the address
	 * spaces the connection page shows again.
	 */
	private static int addressSpacesShownAgain(String usage, int spaces, int count, String... servers) {
		// Carries the spinner value read inside the handler back to the caller.
		int[] shown = new int[1];
		UI.whenDialog(shell -> {
			WizardPage page = usagePage(shell, usage);
			for (String label : servers)
				spinnerAfter(page.getControl(), label).setSelection(count);
			// The address spaces are set after the server counts, so the value checked later is
			// the one entered last.
			spinnerAfter(page.getControl(), "Maximum number of address spaces:").setSelection(spaces);
			UI.press(shell, "Next >");
			UI.press(shell, "< Back");
			// After Back the same page object is shown again, so reading its spinner shows whether
			// the value survived. For example, 10 spaces with 100 in each server spinner should
			// read back as 10.
			shown[0] = spinnerAfter(page.getControl(), "Maximum number of address spaces:").getSelection();
			// Cancelling keeps the round trip from changing the workspace.
			UI.press(shell, "Cancel");
		});
		UI.select(view.getViewer(), "Machines", "mvs1", "Daemons", "IRPCD", "Navigator");
		run(new SetupWorkspace());
		return shown[0];
	}

	@Test
	public void standAloneAddressSpacesComeBackAfterNextAndBack() {
		// Stand-alone applications have three server spinners, connection pooling has two and
		// reporting has one, as the three tests list.
		assertEquals(10, addressSpacesShownAgain("Stand-alone applications", 10, 100,
				"Maximum number of connections:", "Average number of connections:", "Maximum number of server instances:"));
	}

	@Test
	public void connectionPoolingAddressSpacesComeBackAfterNextAndBack() {
		assertEquals(10, addressSpacesShownAgain("Application servers using connection pooling", 10, 100,
				"Maximum number of connections:", "Average number of connections:"));
	}

	@Test
	public void reportingProgramsAddressSpacesComeBackAfterNextAndBack() {
		assertEquals(10, addressSpacesShownAgain("Reporting programs", 10, 100, "Number of concurrent reports:"));
	}

	@Test
	public void vsamCicsDataSourceKeepsItsCicsConnection() throws Exception {
		// Closing every editor first ensures that the active editor found later is the one this
		// test's action opens.
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", "mvs1", "Bindings", "NAV", "Data sources");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("VSCICS");
			Combo type = UI.find(shell, Combo.class, null);
			// select does not notify listeners, so the click makes the wizard react to the VSAM
			// (CICS) type.
			type.select(type.indexOf("VSAM (CICS)"));
			UI.click(type);
			// Moves the wizard on to the page with the CICS connection fields that the next lines
			// fill.
			UI.press((WizardDialog) shell.getData(), "nextPressed");
			((Text) after(shell, "CICS application ID:")).setText("CICSA");
			((Text) after(shell, "Program name:")).setText("VSPROG");
			UI.press(shell, "Finish");
		});
		// Runs New Data Source from the tree's context menu; the handler queued above drives its
		// wizard.
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions.binding.NewDataSource");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			// The editor must show the program name entered in the wizard.
			assertEquals("VSPROG", ((Text) after(editor.getSite().getShell(), "Program name:")).getText());
			Text trace = (Text) after(editor.getSite().getShell(), "Trace queue:");
			// Checks that the composite holding the connection fields is at least as tall as its
			// preferred height, so the fields are not cut off.
			assertTrue("the connection fields are shown", trace.getParent().getSize().y >= trace.getParent().computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
			trace.setText("TRACEQ");
			// Saves with no progress monitor.
			editor.doSave(null);
		} finally {
			// Closes without a save prompt even when an assertion fails, so no editor is left
			// open.
			UI.page().closeEditor(editor, false);
		}
		// Reads the NAV binding of mvs1 from the model through its folder and object paths.
		Binding nav = (Binding) WorkspaceManager.getObject(BindingNode.getObjectPath(BindingNode.getFolderPath(File.separator + "mvs1", "NAV")));
		// get() throws if no VSCICS data source was saved, which fails the test.
		Datasource vscics = Arrays.stream(nav.getDatasources().getDatasource()).filter(d -> d.getName().equals("VSCICS")).findFirst().get();
		String config = XMLUtil.convertCastorToString(vscics.getConfig());
		// The application ID comes from the wizard and the trace queue from the editor, so both
		// the wizard and the editor must have saved their values; the whole XML is the failure
		// message.
		assertTrue(config, config.contains("targetSystemApplid=\"CICSA\"") && config.contains("cicsTraceQueue=\"TRACEQ\""));
	}

	@Test
	public void editingAMainframeWorkspaceShowsItsSubtasks() throws Exception {
		UI.select(view.getViewer(), "Machines", "mvs1", "Daemons", "IRPCD", "Navigator");
		UI.answer("No"); // the daemon editor opens with its pages dirty and asks whether to save them first
		run(new EditWorkspace());
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			Spinner subtasks = spinnerAfter(editor.getSite().getShell(), "Number of subtasks:");
			subtasks.setSelection(12);
			// setSelection does not send a Modify event, so one is sent by hand to make the editor
			// take 12 and mark itself dirty.
			subtasks.notifyListeners(SWT.Modify, new Event());
			// Yes is queued for the question the save asks.
			UI.answer("Yes");
			editor.doSave(null);
			UI.spin(200);
			// Confirms that the saved subtask count reached the model.
			assertEquals(12, navigator().getNSubTasks());
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}
}
