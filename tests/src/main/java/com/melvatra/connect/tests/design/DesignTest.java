/*
 * Drives the Design perspective through the live workbench. It checks the views that are open at
 * start, the Window and File menus and the Preferences page tree. It adds, renames and removes a
 * child of the example task's Systems node, and steps the task editor forward and back. The tests
 * share no fields. Each dialog is answered by a handler registered with UI.whenDialog or UI.answer
 * before the action that opens it runs, and the two tests that show the project view hide it at
 * their end.
 */
package com.melvatra.connect.tests.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.design.actions.AddChildAction;
import com.melvatra.connect.design.actions.RemoveAction;
import com.melvatra.connect.design.actions.RenameAction;
import com.melvatra.connect.design.editor.TaskEditor;
import com.melvatra.connect.design.editor.TaskEditorInput;
import com.melvatra.connect.design.perspective.DesignPerspective;
import com.melvatra.connect.design.views.DesignTreeNode;
import com.melvatra.connect.design.views.ProjectView;
import com.melvatra.connect.tests.UI;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.forms.editor.FormPage;
import org.junit.Test;

/** The Design perspective, the project view's design tree and the task editor, on the example task of this bundle. */
public class DesignTest {

	@Test
	public void theStartOpensTheDesignPerspective() {
		assertEquals(DesignPerspective.PERSPECTIVE_ID, UI.page().getPerspective().getId());
		assertNotNull(UI.page().findViewReference(ConfigurationView.VIEW_ID));
		assertNotNull(UI.page().findViewReference(IPageLayout.ID_PROP_SHEET));
	}

	@Test
	public void theMenuBarReachesViewsLogToggleAndPreferences() {
		Menu window = UI.item(UI.page().getWorkbenchWindow().getShell().getMenuBar(), "Window").getMenu();
		UI.item(window, "Toggle Log View");
		UI.item(UI.item(window, "Show View").getMenu(), "Other...");
		UI.item(UI.item(window, "Open Perspective").getMenu(), "Other...");
		Menu file = UI.item(UI.page().getWorkbenchWindow().getShell().getMenuBar(), "File").getMenu();
		UI.item(file, "Save");
		UI.item(file, "New");
		java.util.List<String> pages = new java.util.ArrayList<>();
		// The handler must be registered before Preferences is clicked. It records the text of
		// each top-level item in the dialog's tree and then closes the dialog.
		UI.whenDialog(shell -> {
			for (TreeItem page : UI.find(shell, Tree.class, null).getItems())
				pages.add(page.getText());
			shell.close();
		});
		UI.click(UI.item(window, "Preferences"));
		// containsAll allows the dialog to show more pages than these three.
		assertTrue(pages.toString(), pages.containsAll(java.util.Arrays.asList("Studio", "Configuration", "Metadata")));
	}

	@Test
	public void designTreeAddRenameRemove() throws Exception {
		ProjectView view = UI.showView(ProjectView.VIEW_ID);
		try {
			DesignTreeNode task = (DesignTreeNode) view.getRootNode();
			assertEquals("Example", task.getNodeName());
			// The first child of the task's root node is taken as Systems, and the next assertion
			// fails if the order differs.
			DesignTreeNode systems = (DesignTreeNode) ((ITreeContentProvider) view.getViewer().getContentProvider()).getChildren(task)[0];
			assertEquals("Systems", systems.getNodeName());

			view.setSelection(systems);
			// The add wizard opened by AddChildAction gets host1 in its first field and is
			// finished. The test then reads the new child from the view's selection, so the action
			// must leave that child selected.
			UI.whenDialog(shell -> {
				UI.field(shell, 0).setText("host1");
				UI.press(shell, "Finish");
			});
			UI.run(new AddChildAction(), view, view.getViewer().getSelection());
			DesignTreeNode child = (DesignTreeNode) view.getSelection(DesignTreeNode.class);
			assertEquals("host1", child.getNodeName());
			assertEquals("machine_node", child.getType());

			UI.whenDialog(shell -> {
				UI.field(shell, 0).setText("host2");
				UI.press(shell, "OK");
			});
			UI.run(new RenameAction(), view, view.getViewer().getSelection());
			// The rename is checked on the design model rather than on the tree label: design node
			// 0 is the only child added under Systems.
			assertEquals("host2", systems.getDesign().getDesignNode(0).getName());

			// the design is kept in the workspace: the view built anew (as at the next start) reads it back
			UI.page().hideView(view);
			view = UI.showView(ProjectView.VIEW_ID);
			systems = (DesignTreeNode) UI.node(view, view.getRootNode(), DesignTreeNode.class, "Systems", 0);
			assertEquals("host2", systems.getDesign().getDesignNode(0).getName());

			// Selecting host2 under Systems and registering the OK answer first lets RemoveAction
			// confirm without blocking. Its count of zero also returns the design to its state
			// before the add.
			view.setSelection(systems, "host2");
			UI.answer("OK");
			UI.run(new RemoveAction(), view, view.getViewer().getSelection());
			assertEquals(0, systems.getDesign().getDesignNodeCount());
		} finally {
			// This hides whichever project view is current, which is the rebuilt one once the view
			// has been shown again.
			UI.page().hideView(view);
		}
	}

	@Test
	public void taskEditorStepsBackAndForth() throws Exception {
		// a double click on the task in the project view opens it
		ProjectView view = UI.showView(ProjectView.VIEW_ID);
		UI.select(view.getViewer(), "Example");
		// A DefaultSelection event carrying the selected tree item stands in for the double click.
		// The editor it opens must then be the page's active editor.
		Event click = new Event();
		click.item = view.getViewer().getTree().getSelection()[0];
		view.getViewer().getTree().notifyListeners(SWT.DefaultSelection, click);
		TaskEditor editor = (TaskEditor) UI.page().getActiveEditor();
		TaskEditorInput input = (TaskEditorInput) editor.getEditorInput();
		assertEquals("Example", input.getName());
		FormPage page = (FormPage) editor.getActivePageInstance();
		IAction back = action(page, "back");
		IAction next = action(page, "next");
		assertEquals("First step", page.getManagedForm().getForm().getText());
		assertFalse(back.isEnabled());

		next.run();
		assertEquals("second", input.getCurrentCommand().getModel().getName());
		assertEquals("Second step", page.getManagedForm().getForm().getText());
		assertTrue(back.isEnabled());

		back.run();
		assertEquals("first", input.getCurrentCommand().getModel().getName());
		assertEquals("First step", page.getManagedForm().getForm().getText());
		assertFalse(back.isEnabled());

		// From the first step, the first next reaches the second step and the second one goes past
		// it. After the event loop has spun, no editor is open for the input any longer.
		next.run();
		next.run();
		UI.spin(200);
		assertNull(UI.page().findEditor(input));
		UI.page().hideView(view);
	}

	/**
	 * The helper matches tool bar actions by their text, and throws an AssertionError naming the
	 * text if no action matches.
	 */
	private static IAction action(FormPage page, String text) {
		for (IContributionItem item : page.getManagedForm().getForm().getToolBarManager().getItems())
			if (item instanceof ActionContributionItem && ((ActionContributionItem) item).getAction().getText().equals(text))
				return ((ActionContributionItem) item).getAction();
		throw new AssertionError("no " + text + " in the task editor's tool bar");
	}
}
