/*
 * Drives the Configuration Explorer's machine actions: adding live and design machines through
 * their wizards, renaming, editing a machine and its access in editors, checking port validation,
 * and registering and viewing licences. addLiveMachine creates live1 once for the class, and
 * several tests rely on it. removeMachines deletes live1 together with design2 and port1, which
 * designMachineIsAddedAndRenamed and newPortIsUsedByTheNextRequest create. Dialogs are answered by
 * handlers registered before the action that opens them is clicked, and results leave a handler
 * through one-element arrays.
 */
package com.melvatra.connect.tests.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.configuration.editors.access.AccessEditor;
import com.melvatra.connect.configuration.editors.access.AccessUtil;
import com.melvatra.connect.configuration.editors.machine.MachineEditor;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

/** Machines in the Configuration Explorer: add (live and design), edit, access, licences. */
public class MachineTest {

	private static ConfigurationView view;

	@BeforeClass
	public static void addLiveMachine() throws Exception {
		view = UI.showView(ConfigurationView.VIEW_ID);
		UI.select(view.getViewer(), "Machines");
		// In the New Machine wizard, field 0 is the address, field 1 the port and field 2 the
		// machine name.
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("127.0.0.1");
			UI.field(shell, 1).setText("2610");
			UI.field(shell, 2).setText("live1");
			UI.press(shell, "Finish");
		});
		click("machine.NewMachine");
	}

	@AfterClass
	public static void removeMachines() {
		for (String name : new String[] { "live1", "design2", "port1" }) {
			UI.select(view.getViewer(), "Machines", name);
			UI.answer("OK");
			click("machine.RemoveMachine");
		}
	}

	/**
	 * Activates the view so the context menu belongs to its viewer, then runs the action whose id
	 * is the actions prefix plus the given suffix.
	 */
	private static void click(String action) {
		UI.page().activate(view);
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions." + action);
	}

	@Test
	public void liveMachineIsAddedFromTheServer() throws Exception {
		// Reaching Bindings > NAV under live1 requires the bindings to have been read from the
		// server, and the workspace object must also be marked live.
		UI.select(view.getViewer(), "Machines", "live1", "Bindings", "NAV");
		assertTrue(WorkspaceManager.getMachine(File.separator + "live1").getIsLiveMachine());
	}

	@Test
	public void aClosedProjectKeepsItsFilesWhenTheMachinesAreListed() throws Exception {
		// A project named closed1 is created with one file and then closed. Opening and cancelling
		// the New Machine wizard lists the machines, and that must leave the closed project's file
		// on disk.
		IProject closed = ResourcesPlugin.getWorkspace().getRoot().getProject("closed1");
		closed.create(null);
		closed.open(null);
		closed.getFile("notes.txt").create(new ByteArrayInputStream("kept".getBytes()), true, null);
		File notes = closed.getFile("notes.txt").getLocation().toFile();
		closed.close(null);
		try {
			UI.select(view.getViewer(), "Machines");
			UI.whenDialog(shell -> UI.press(shell, "Cancel"));
			click("machine.NewMachine");
			assertTrue("the closed project's file was deleted", notes.exists());
		} finally {
			// Cleanup deletes the project, then the file, the .project file and the folder, in
			// that order, because File.delete removes a directory only when it is empty; each call
			// returns false without throwing when its file is already gone.
			if (closed.exists())
				closed.delete(true, true, null);
			for (File left : new File[] { notes, new File(notes.getParentFile(), ".project"), notes.getParentFile() })
				left.delete();
		}
	}

	@Test
	public void portAboveTheRangeKeepsFinishGreyed() {
		UI.select(view.getViewer(), "Machines");
		// finish starts true so the assertion also fails if the dialog never opens; 70000 is above
		// 65535, the highest TCP port, so Finish must stay disabled.
		boolean[] finish = { true };
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("127.0.0.1");
			UI.field(shell, 1).setText("70000");
			UI.field(shell, 2).setText("range1");
			finish[0] = UI.find(shell, Button.class, "Finish").isEnabled();
			UI.press(shell, "Cancel");
		});
		click("machine.NewMachine");
		assertFalse("Finish enabled for port 70000", finish[0]);
	}

	@Test
	public void designMachineIsAddedAndRenamed() throws Exception {
		UI.select(view.getViewer(), "Machines");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("design1");
			UI.press(shell, "Finish");
		});
		click("machine.NewDesignMachine");
		// A design machine is created from a name alone and must not be marked live.
		assertFalse(WorkspaceManager.getMachine(File.separator + "design1").getIsLiveMachine());

		UI.select(view.getViewer(), "Machines", "design1");
		// The rename dialog takes the new name in field 0, so the machine ends up as design2, the
		// name removeMachines deletes.
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("design2");
			UI.press(shell, "OK");
		});
		click("machine.RenameMachine");
		UI.select(view.getViewer(), "Machines", "design2");
	}

	@Test
	public void machineIsEditedAndSaved() throws Exception {
		UI.select(view.getViewer(), "Machines", "live1");
		click("machine.EditMachine");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			assertTrue(editor instanceof MachineEditor);
			// setSelection alone sends no SWT selection event, so UI.click is needed for the
			// editor to see the change and become dirty; saving must store the NAT flag on the
			// machine.
			Button nat = UI.find(editor.getEditorSite().getShell(), Button.class, "Connect via NAT");
			nat.setSelection(true);
			UI.click(nat);
			assertTrue(editor.isDirty());
			editor.doSave(new NullProgressMonitor());
			assertTrue(WorkspaceManager.getMachine(File.separator + "live1").getIsNat());
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void newPortIsUsedByTheNextRequest() throws Exception {
		// port1 is created directly in the workspace at port 2618, and its NAV binding is selected
		// so the bindings are loaded before the port is changed.
		Machine machine = new Machine();
		machine.setName("port1");
		machine.setIp("127.0.0.1");
		machine.setPort(2618);
		machine.setIsLiveMachine(true);
		WorkspaceManager.createProject(null, machine);
		view.refresh();
		UI.select(view.getViewer(), "Machines", "port1", "Bindings", "NAV");
		UI.select(view.getViewer(), "Machines", "port1");
		click("machine.EditMachine");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			Label label = UI.find(editor.getEditorSite().getShell(), Label.class, "Default port");
			List<Control> row = Arrays.asList(label.getParent().getChildren());
			((Text) row.get(row.indexOf(label) + 1)).setText("2619");
			editor.doSave(new NullProgressMonitor());
		} finally {
			UI.page().closeEditor(editor, false);
		}
		UI.select(view.getViewer(), "Machines", "port1", "Bindings");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("ONNEW");
			UI.press(shell, "Finish");
		});
		click("binding.NewBinding");
		UI.page().closeAllEditors(false);
		File served = new File(new File(System.getProperty("melvatra.daemon.home"), "127.0.0.1_2619"), "machine.xml");
		assertTrue(served.exists() && Files.readString(served.toPath()).contains("<binding name=\"ONNEW\""));
	}

	@Test
	public void machineAccessGivesTheAdministratorsToAUser() throws Exception {
		UI.select(view.getViewer(), "Machines", "live1");
		click("machine.EditAccess");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			assertTrue(editor instanceof AccessEditor);
			Shell shell = editor.getSite().getShell();
			// Access starts as Everyone. Clearing it and adding user admin through the Add User
			// dialog must make admin the identity of the first entry in the saved access control
			// list.
			Button everyone = UI.find(shell, Button.class, "Everyone");
			assertTrue(everyone.getSelection());
			everyone.setSelection(false);
			UI.click(everyone);
			UI.whenDialog(dialog -> {
				UI.field(dialog, 0).setText("admin");
				UI.press(dialog, "OK");
			});
			UI.click(UI.find(shell, Button.class, "Add User..."));
			editor.doSave(new NullProgressMonitor());
			Binding access = (Binding) WorkspaceManager.getObject(AccessUtil.getAccessPath(File.separator + "live1"));
			assertEquals("admin", AccessUtil.getAccessConfig(access).getAccessControlList().getAccessControlEntry()[0].getIdentity());
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void licenceIsRefusedByTheServerAndViewed() {
		UI.select(view.getViewer(), "Machines", "live1");
		String[] said = new String[1];
		UI.whenDialog(shell -> {
			UI.find(shell, StyledText.class, null).setText(
					"<licenses name='licenses'><license id='a' product='p' issuerSerialNo='1' checksum='x'/></licenses>");
			List<String> error = UI.answer("OK");
			UI.press(shell, "Register");
			said[0] = error.get(0);
			UI.press(shell, "Cancel");
		});
		click("machine.RegisterProduct");
		assertTrue(said[0], said[0].startsWith("Registration Failed"));
		assertTrue(said[0], said[0].contains("accepts no licenses"));

		// Viewing the licence shows a message, answered with Close, whose text must begin with
		// License Information.
		List<String> shown = UI.answer("Close");
		click("machine.ViewLicense");
		assertTrue(shown.toString(), shown.get(0).startsWith("License Information"));
	}
}
