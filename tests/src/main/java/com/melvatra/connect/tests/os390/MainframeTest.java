package com.melvatra.connect.tests.os390;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.configuration.actions.daemon.EditWorkspace;
import com.melvatra.connect.configuration.actions.daemon.SetupWorkspace;
import com.melvatra.connect.configuration.actions.machine.NewMachine;
import com.melvatra.connect.configuration.actions.machine.RemoveMachine;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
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

	private static final String DAEMON = File.separator + "mvs1" + File.separator + "daemons" + File.separator + "IRPCD.dmn";
	private static ConfigurationView view;

	@BeforeClass
	public static void addMainframeMachine() throws Exception {
		view = UI.showView(ConfigurationView.VIEW_ID);
		UI.select(view.getViewer(), "Machines");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("127.0.0.1");
			UI.field(shell, 1).setText("2690");
			UI.field(shell, 2).setText("mvs1");
			UI.press(shell, "Finish");
		});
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
		assertEquals("MVS", WorkspaceManager.getMachine(File.separator + "mvs1").getPlatform());
	}

	@AfterClass
	public static void removeMachine() {
		UI.select(view.getViewer(), "Machines", "mvs1");
		UI.answer("OK");
		run(new RemoveMachine());
	}

	private static void run(IObjectActionDelegate action) {
		UI.run(action, view, view.getViewer().getSelection());
	}

	private static Workspace navigator() throws Exception {
		for (Workspace w : ((Daemon) WorkspaceManager.getObject(DAEMON)).getWorkspaces().getWorkspace())
			if (w.getName().equals("Navigator"))
				return w;
		throw new AssertionError("no Navigator workspace");
	}

	/** The spinner placed right after the label of the given text. */
	private static Spinner spinnerAfter(Control parent, String label) {
		Label l = UI.find(parent, Label.class, label);
		assertNotNull(label, l);
		Control[] siblings = l.getParent().getChildren();
		for (int i = 0; i < siblings.length - 1; i++)
			if (siblings[i] == l)
				return (Spinner) siblings[i + 1];
		throw new AssertionError("nothing after " + label);
	}

	@Test
	public void settingUpAWorkspaceShowsAndAppliesTheMainframePages() throws Exception {
		boolean[] shown = new boolean[2];
		UI.whenDialog(shell -> {
			Button standAlone = UI.find(shell, Button.class, "Stand-alone applications");
			standAlone.setSelection(true);
			UI.click(standAlone);
			UI.press(shell, "Next >");
			spinnerAfter(shell, "Maximum number of address spaces:").setSelection(2);
			shown[0] = true;
			UI.press(shell, "Next >");
			UI.press(shell, "Next >");
			shown[1] = UI.find(shell, Button.class, "Impersonate the client user").getSelection();
			UI.press(shell, "Next >");
			UI.answer("Yes");
			UI.press(shell, "Finish");
		});
		UI.select(view.getViewer(), "Machines", "mvs1", "Daemons", "IRPCD", "Navigator");
		run(new SetupWorkspace());
		UI.spin(200);
		assertTrue("the address spaces page was shown", shown[0]);
		assertTrue("impersonation is offered and on", shown[1]);

		Workspace navigator = navigator();
		assertEquals(9, navigator.getNSubTasks());
		assertEquals("", navigator.getWorkspaceAccount());
		assertFalse(navigator.getAnonymousClientAllowed());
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
			subtasks.notifyListeners(SWT.Modify, new Event());
			UI.answer("Yes");
			editor.doSave(null);
			UI.spin(200);
			assertEquals(12, navigator().getNSubTasks());
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}
}
