/*
 * Exercises the binding commands of a live machine through the configuration view's menu. Each
 * result is checked in the tree, in the open editor and in the stored Binding. One machine is
 * created for the class and removed after it. Tests use distinct binding names, so their order
 * does not matter, and the query tool test uses the NAV binding under the machine.
 */
package com.melvatra.connect.tests.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IEditorPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.querytool.QueryToolEditor;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

/** Bindings of a live machine: new, edit, rename, remove, test. */
public class BindingTest {

	private static final String M = "bindm";
	private static ConfigurationView view;

	@BeforeClass
	public static void machine() throws Exception {
		Machine machine = new Machine();
		machine.setName(M);
		machine.setIp("127.0.0.1");
		// This port belongs only to this class's machine, keeping its project apart from the
		// machines of the other test classes.
		machine.setPort(2611);
		machine.setIsLiveMachine(true);
		WorkspaceManager.createProject(null, machine);
		view = UI.showView(ConfigurationView.VIEW_ID);
		view.refresh();
	}

	@AfterClass
	public static void removeMachine() {
		UI.select(view.getViewer(), "Machines", M);
		UI.answer("OK");
		click("machine.RemoveMachine");
	}

	private static void click(String action) {
		UI.page().activate(view);
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions." + action);
	}

	/**
	 * Every child of the Bindings folder is cast to BindingNode, and the names are returned in
	 * provider order.
	 */
	private static List<String> bindings() {
		ITreeContentProvider content = (ITreeContentProvider) view.getViewer().getContentProvider();
		Object[] children = content.getChildren(UI.select(view.getViewer(), "Machines", M, "Bindings"));
		return Arrays.stream(children).map(n -> ((BindingNode) n).getNodeName()).toList();
	}

	/**
	 * Registers the wizard handler before the action that opens it. The new binding's editor is
	 * left open for the caller.
	 */
	private static void newBinding(String name) {
		UI.select(view.getViewer(), "Machines", M, "Bindings");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(name);
			UI.press(shell, "Finish");
		});
		click("binding.NewBinding");
	}

	@Test
	public void newBindingIsCreatedAndOpened() {
		newBinding("NEW1");
		IEditorPart editor = UI.page().getActiveEditor();
		assertTrue(editor instanceof BindingEditor);
		UI.page().closeEditor(editor, false);
		assertTrue(bindings().toString(), bindings().contains("NEW1"));
	}

	@Test
	public void bindingGetsItsOwnEnvironment() throws Exception {
		newBinding("ENV1");
		IEditorPart editor = UI.page().getActiveEditor();
		try {
			// The dialog raised by Create Environment... is answered OK; the handler is set before
			// the button is clicked.
			UI.whenDialog(shell -> UI.press(shell, "OK"));
			UI.click(UI.find(editor.getSite().getShell(), Button.class, "Create Environment..."));
			// Creating the environment only marks the editor dirty. The save writes it, and
			// afterwards the stored binding's environment carries the binding's name.
			assertTrue(editor.isDirty());
			editor.doSave(new NullProgressMonitor());
			Binding binding = (Binding) WorkspaceManager.getObject(BindingNode.getObjectPath(
					BindingNode.getFolderPath(File.separator + M, "ENV1")));
			assertEquals("ENV1", binding.getEnvironment().getName());
		} finally {
			UI.page().closeEditor(editor, false);
		}
	}

	@Test
	public void bindingIsRenamedAndRemoved() {
		newBinding("OLD1");
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "OLD1");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("NEW2");
			UI.press(shell, "OK");
		});
		click("binding.RenameBinding");
		// A rename must both add the new name and drop the old one.
		assertTrue(bindings().toString(), bindings().contains("NEW2") && !bindings().contains("OLD1"));

		UI.select(view.getViewer(), "Machines", M, "Bindings", "NEW2");
		// The removal confirmation is answered OK before the action raises it.
		UI.answer("OK");
		click("binding.RemoveBinding");
		assertTrue(bindings().toString(), !bindings().contains("NEW2"));
	}

	@Test
	public void bindingIsTestedInTheQueryTool() {
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV");
		// Testing a binding opens the query tool editor on NAV, which is checked and closed.
		click("binding.TestBinding");
		IEditorPart editor = UI.page().getActiveEditor();
		assertTrue(String.valueOf(editor), editor instanceof QueryToolEditor);
		UI.page().closeEditor(editor, false);
	}
}
