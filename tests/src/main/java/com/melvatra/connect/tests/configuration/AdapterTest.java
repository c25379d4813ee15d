/*
 * Exercises the adapter and event commands of the NAV binding on a live machine through the
 * configuration view's context menu. Each result is checked in the tree and in the stored Binding
 * object. One machine is created for the whole class and removed after it. Every test selects a
 * tree path, registers dialog handlers and then fires a menu action by id. Tests use distinct item
 * names, so they can run in any order against the same binding.
 */
package com.melvatra.connect.tests.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.IEditorPart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.preferences.ConfigurationPreferencePage;
import com.melvatra.connect.configuration.views.ConfigurationView;
import com.melvatra.connect.tests.UI;

/** Adapters and events of a binding: new, edit, rename, remove, twin, test. */
public class AdapterTest {

	/**
	 * The machine name and port differ from those used by the other test classes, so each class
	 * works on its own project.
	 */
	private static final String M = "adm";
	private static ConfigurationView view;
	private static Runnable reloads;

	@BeforeClass
	public static void machine() throws Exception {
		// The answerer for "Daemon configuration" prompts stays in place from setup until
		// removeMachine runs it.
		reloads = UI.keepAnswering("Daemon configuration", "Yes");
		Machine machine = new Machine();
		machine.setName(M);
		machine.setIp("127.0.0.1");
		machine.setPort(2613);
		machine.setIsLiveMachine(true);
		WorkspaceManager.createProject(null, machine);
		view = UI.showView(ConfigurationView.VIEW_ID);
		view.refresh();
	}

	@AfterClass
	public static void removeMachine() {
		reloads.run();
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M);
		// The removal confirmation is answered OK before the action that raises it.
		UI.answer("OK");
		click("machine.RemoveMachine");
	}

	/**
	 * Activates the view before firing the menu item, so the command runs with the view as the
	 * active part and its current tree selection. Action ids are given as suffixes under
	 * configuration.actions.
	 */
	private static void click(String action) {
		UI.page().activate(view);
		UI.menu(view.getViewer().getControl(), "com.melvatra.connect.configuration.actions." + action);
	}

	/**
	 * Returns the node names under NAV's "Adapters" or "Events" folder, in the order the content
	 * provider gives them, which is what the tree shows.
	 */
	private static List<String> children(String folder) {
		ITreeContentProvider content = (ITreeContentProvider) view.getViewer().getContentProvider();
		Object[] children = content.getChildren(UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", folder));
		return Arrays.stream(children).map(n -> ((ITreeNode) n).getNodeName()).toList();
	}

	/**
	 * Reads the NAV binding of machine M straight from the workspace, with the path built from the
	 * separator, "adm" and "NAV". Returns null when no adapter has that name, which the remove
	 * test relies on.
	 */
	private static Adapter adapter(String name) throws Exception {
		Binding nav = (Binding) WorkspaceManager.getObject(BindingNode.getObjectPath(BindingNode.getFolderPath(File.separator + M, "NAV")));
		return Arrays.stream(nav.getAdapters().getAdapter()).filter(a -> a.getName().equals(name)).findFirst().orElse(null);
	}

	/** Adds an adapter (with its twin event when inbound) or an event through its wizard. */
	private static void create(String folder, String action, String name, boolean inbound) {
		// The method starts and ends with no open editor, so an editor opened for the new item
		// does not carry over into the next step.
		UI.page().closeAllEditors(false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", folder);
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText(name);
			Combo type = UI.find(shell, Combo.class, null);
			// Database is chosen only when the combo offers it, because indexOf returns -1 when it
			// is absent; wizards without it keep their default type.
			if (type.indexOf("Database") >= 0) {
				type.select(type.indexOf("Database"));
				// The click follows select because select alone sends no event, and the wizard's
				// listeners must react to the new type.
				UI.click(type);
			}
			if (inbound) {
				Button box = UI.find(shell, Button.class, "Inbound");
				box.setSelection(true);
				UI.click(box);
			}
			UI.press(shell, "Finish");
		});
		click(action);
		UI.page().closeAllEditors(false);
	}

	@Test
	public void cutAdaptersArePastedOnlyWhereAllOfThemApply() throws Exception {
		// A second machine serves as the source of the cut. Its adapters are added directly to the
		// stored binding, and the machine is removed in finally.
		UI.liveMachine("adnt", 2616, "NT");
		String path = BindingNode.getObjectPath(BindingNode.getFolderPath(File.separator + "adnt", "NAV"));
		Binding nav = (Binding) WorkspaceManager.getObject(path);
		// A fresh binding may have no Adapters element; one named NAV is created so that the two
		// adapters can be added to it.
		if (nav.getAdapters() == null) {
			nav.setAdapters(new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters());
			nav.getAdapters().setName("NAV");
		}
		// One SQL Server type and one Oracle type are written in a single update and then shown by
		// the refresh.
		for (String[] nameType : new String[][] { { "A_SQL", "sqlCDCA" }, { "B_ORA", "OraCDCA" } }) {
			Adapter a = new Adapter();
			a.setName(nameType[0]);
			a.setType(nameType[1]);
			nav.getAdapters().addAdapter(a);
		}
		WorkspaceManager.updateObject(path, nav);
		view.refresh();
		try {
			Object sql = UI.select(view.getViewer(), "Machines", "adnt", "Bindings", "NAV", "Adapters", "A_SQL");
			Object ora = UI.select(view.getViewer(), "Machines", "adnt", "Bindings", "NAV", "Adapters", "B_ORA");
			// Both adapters are selected together, so the cut holds a set that suits the target
			// binding only in part.
			view.getViewer().setSelection(new org.eclipse.jface.viewers.StructuredSelection(new Object[] { sql, ora }));
			UI.page().activate(view);
			UI.menu(view.getViewer().getControl(), "com.melvatra.connect.common.cut");
			UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Adapters");
			// With this mixed cut, paste must not be offered on M's adapters at all, not even for
			// the Oracle part.
			assertFalse("Paste offers a SQL Server agent to a Unix binding", UI.offered(view.getViewer().getControl(), "com.melvatra.connect.common.paste"));

			// A second cut holds B_ORA alone, and that paste must go through; the moved adapter
			// keeps its type in M's stored binding.
			UI.select(view.getViewer(), "Machines", "adnt", "Bindings", "NAV", "Adapters", "B_ORA");
			UI.menu(view.getViewer().getControl(), "com.melvatra.connect.common.cut");
			UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Adapters");
			UI.menu(view.getViewer().getControl(), "com.melvatra.connect.common.paste");
			assertEquals("OraCDCA", adapter("B_ORA").getType());
		} finally {
			// Removes the extra machine even when an assertion failed, with its confirmation
			// answered first.
			UI.select(view.getViewer(), "Machines", "adnt");
			UI.answer("OK");
			click("machine.RemoveMachine");
		}
	}

	@Test
	public void adapterIsCreatedWithItsDefinition() throws Exception {
		create("Adapters", "binding.NewAdapter", "ORDERS", false);
		// The wizard gives a new adapter a definition named like the adapter itself and writes an
		// object file for it under the machine.
		assertEquals("ORDERS", adapter("ORDERS").getDefinition());
		assertTrue(WorkspaceManager.resourceExist(AdapterNode.getObjectPath(File.separator + M, "ORDERS")));
	}

	@Test
	public void eventIsCreatedUnderEvents() {
		create("Events", "binding.NewEvent", "ALERTS", false);
		assertTrue(children("Events").toString(), children("Events").contains("ALERTS"));
	}

	@Test
	public void adapterTakesAnotherDefinition() throws Exception {
		create("Adapters", "binding.NewAdapter", "STOCK", false);
		create("Adapters", "binding.NewAdapter", "SHARED", false);
		IPreferenceStore store = CommonPlugin.getInstance().getPreferenceStore();
		String kept = store.getString(ConfigurationPreferencePage.PREFERENCE_PAGE_ID);
		// The configuration preference is set to a fixed value for this test only; the old value
		// is restored in finally, so other tests see it unchanged.
		store.setValue(ConfigurationPreferencePage.PREFERENCE_PAGE_ID, "true;false;false;true;");
		try {
			UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Adapters", "STOCK");
			click("binding.EditAdapter");
			IEditorPart editor = UI.page().getActiveEditor();
			assertTrue(String.valueOf(editor), editor instanceof BindingEditor);
			// The Definition combo is found through its label: the control right after the label
			// among the parent's children holds it.
			Label label = UI.find(editor.getSite().getShell(), Label.class, "Definition:");
			List<Control> row = Arrays.asList(label.getParent().getChildren());
			UI.find(row.get(row.indexOf(label) + 1), Combo.class, null).setText("SHARED");
			// The dirty check proves that the combo change reached the editor before it is saved.
			assertTrue(editor.isDirty());
			editor.doSave(new NullProgressMonitor());
			UI.page().closeEditor(editor, false);
			assertEquals("SHARED", adapter("STOCK").getDefinition());
		} finally {
			store.setValue(ConfigurationPreferencePage.PREFERENCE_PAGE_ID, kept);
		}
	}

	@Test
	public void adapterIsRenamedAndRemoved() throws Exception {
		create("Adapters", "binding.NewAdapter", "OLDNAME", false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Adapters", "OLDNAME");
		UI.whenDialog(shell -> {
			UI.field(shell, 0).setText("NEWNAME");
			UI.press(shell, "OK");
		});
		click("binding.RenameAdapter");
		assertTrue(children("Adapters").toString(), children("Adapters").contains("NEWNAME"));

		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Adapters", "NEWNAME");
		UI.answer("OK");
		click("binding.RemoveAdapter");
		assertFalse(children("Adapters").toString(), children("Adapters").contains("NEWNAME"));
		// The removal is checked in the stored binding as well as in the tree.
		assertEquals(null, adapter("NEWNAME"));
	}

	@Test
	public void inboundAdapterHasATwinEvent() {
		create("Adapters", "binding.NewAdapter", "TRADES", true);
		// Ticking Inbound in the wizard also creates an event with an "_event" suffix, so TRADES
		// gives TRADES_event.
		assertTrue(children("Events").toString(), children("Events").contains("TRADES_event"));
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Adapters", "TRADES");
		// TwinAdapter moves the view's selection from the adapter to its twin event.
		click("binding.TwinAdapter");
		assertEquals("TRADES_event", view.getSelection(AdapterNode.class).getNodeName());
	}

	@Test
	public void adapterIsTestedOnTheServer() {
		create("Adapters", "binding.NewAdapter", "PING", false);
		UI.select(view.getViewer(), "Machines", M, "Bindings", "NAV", "Adapters", "PING");
		// A one-element array lets the dialog handler hand the page title back, since a lambda
		// cannot assign a local variable.
		String[] title = new String[1];
		UI.whenDialog(shell -> {
			WizardDialog dialog = (WizardDialog) shell.getData();
			// Moves the wizard to its next page, which carries the test result. Its title is
			// recorded before Finish closes the dialog.
			UI.press(dialog, "nextPressed");
			title[0] = dialog.getCurrentPage().getTitle();
			UI.press(shell, "Finish");
		});
		click("binding.TestAdapter");
		assertTrue(title[0], title[0].endsWith("Success"));
	}
}
