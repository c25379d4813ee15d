package com.melvatra.connect.tests.metadata;

import static com.melvatra.connect.tests.metadata.MetadataViewTest.SEP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.actions.adapter.AddInteractionAction;
import com.melvatra.connect.metadata.actions.adapter.AddRecordAction;
import com.melvatra.connect.metadata.actions.adapter.EditAdapterAction;
import com.melvatra.connect.metadata.actions.adapter.EditInteractionAction;
import com.melvatra.connect.metadata.actions.adapter.EditRecordAction;
import com.melvatra.connect.metadata.actions.adapter.EditSchemaAction;
import com.melvatra.connect.metadata.actions.adapter.RemoveInteractionAction;
import com.melvatra.connect.metadata.actions.adapter.RemoveRecordAction;
import com.melvatra.connect.metadata.actions.adapter.RenameInteractionAction;
import com.melvatra.connect.metadata.actions.adapter.RenameRecordAction;
import com.melvatra.connect.metadata.actions.adapter.RenameSchemaAction;
import com.melvatra.connect.metadata.actions.adapter.TestInteractionAction;
import com.melvatra.connect.metadata.actions.adapter.TwinAdapter;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditor;
import com.melvatra.connect.metadata.editor.adapter.InteractionPage;
import com.melvatra.connect.metadata.editor.adapter.RecordPage;
import com.melvatra.connect.metadata.editor.adapter.SchemaPage;
import com.melvatra.connect.metadata.views.MetadataView;
import com.melvatra.connect.tests.UI;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IObjectActionDelegate;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Adapters in the Metadata view: the adapter editor, interactions, schema and records, testing an interaction. */
public class AdapterMetadataTest {

	/**
	 * Machine name used both in server paths and in the tree labels below.
	 */
	private static final String MACHINE = "meta1";
	/**
	 * Tree label of an adapter node, its name then machine and binding; the Java escape gives a
	 * single backslash.
	 */
	private static final String ORDERS = "ORDERS (" + MACHINE + "\\NAV)";
	private static final String ORDERQ = "ORDERQ (" + MACHINE + "\\NAV)";
	private static MetadataView view;

	@BeforeClass
	public static void adaptersInTheView() throws Exception {
		// The daemon definition is written over a direct admin connection before the machine is
		// built from it.
		AdminConnection admin = new AdminConnection();
		admin.createConnection("127.0.0.1", "2641", null);
		admin.getConnection();
		try {
			admin.putContent(MACHINE + SEP + "daemons" + SEP + "IRPCD", ProjectIdx.DAEMON_FILE_TYPE, new java.io.ByteArrayInputStream(("<daemon name=\"IRPCD\"><workspaces>"
					+ "<workspace name=\"Navigator\" binding=\"NAV\"/><workspace name=\"ORDERQ\" binding=\"NAV\"/></workspaces></daemon>").getBytes()), null);
		} finally {
			// Closed in finally, so a failed put still releases the connection.
			admin.closeConnection();
		}
		// Baseline the assertions count from: ORDERS has one interaction (getOrder) and two
		// records (orderId, order), and ORDERQ has one interaction (orderPlaced) and no records.
		// SHIPS and SHIPQ name each other as twins and have no definition.
		MetadataViewTest.machine(MACHINE, "2641", "",
				"<adapter name=\"ORDERS\" type=\"Database\" definition=\"ORDERS\"/><adapter name=\"ORDERQ\" type=\"EventQueue\" definition=\"ORDERQ\"/>"
						+ "<adapter name=\"SHIPS\" type=\"Database\" twinAdapter=\"SHIPQ\"/><adapter name=\"SHIPQ\" type=\"EventQueue\" twinAdapter=\"SHIPS\"/>",
				"<adapterDef name=\"ORDERS\" type=\"Database\"><interaction name=\"getOrder\" mode=\"sync-send-receive\" input=\"orderId\" output=\"order\"/>"
						+ "<schema><record name=\"orderId\"><field name=\"id\" type=\"int\"/></record><record name=\"order\"><field name=\"item\" type=\"string\" length=\"20\"/></record></schema></adapterDef>",
				"<adapterDef name=\"ORDERQ\" type=\"EventQueue\"><interaction name=\"orderPlaced\" mode=\"async-send\"/></adapterDef>");
		view = UI.showView(MetadataView.VIEW_ID);
		String binding = SEP + MACHINE + SEP + "bindings" + SEP + "NAV";
		// The binding is read from the workspace, where the machine setup has placed it.
		Binding b = (Binding) WorkspaceManager.getObject(binding + SEP + "binding.bnd");
		// Indices follow the order of the adapter XML: 0 is ORDERS, 1 is ORDERQ and 2 is SHIPS.
		// ORDERQ goes in as an event, and SHIPQ gets no node here.
		view.addAdapter(new AdapterNode(b.getAdapters().getAdapter(0), binding, null));
		view.addEvent(new AdapterNode(b.getAdapters().getAdapter(1), binding, null));
		view.addAdapter(new AdapterNode(b.getAdapters().getAdapter(2), binding, null));
	}

	@AfterClass
	public static void emptyTheView() throws Exception {
		// Removes the nodes and the machine once every test has run.
		MetadataViewTest.empty(view, MACHINE);
	}

	@After
	public void closeEditors() {
		// The false argument closes editors without saving, so unsaved edits are dropped and no
		// later test finds them open.
		UI.page().closeAllEditors(false);
	}

	private static void run(IObjectActionDelegate action) {
		// Acts on whatever the viewer has selected, so callers select the node first.
		UI.run(action, view, view.getViewer().getSelection());
	}

	/** Runs the action and types the name into the dialog it opens. */
	private static void named(IObjectActionDelegate action, String name) throws Throwable {
		// The handler is registered before the action runs, because the dialog opens during the
		// run. It fills the first text field and confirms.
		MetadataViewTest.dialog(shell -> {
			UI.field(shell, 0).setText(name);
			UI.press(shell, "OK");
		});
		run(action);
		// Called once the run has returned.
		MetadataViewTest.check();
	}

	/** Selects the two nodes together, as a ctrl-click does, and removes them. */
	private static void removeBoth(IObjectActionDelegate remove, Object first, Object second) {
		// Both nodes go into one structured selection, so a single run of the action gets both.
		view.getViewer().setSelection(new StructuredSelection(new Object[] {first, second}));
		// The confirmation answer is queued before the run that asks for it.
		UI.answer("OK");
		run(remove);
	}

	/** The adapter definition as the server keeps it. */
	private static AdapterDef onServer(String name) throws Exception {
		// Reads the stored definition from the server, so assertions see what was saved rather
		// than the view's copy.
		return (AdapterDef) MetadataViewTest.onServer("2641", MACHINE + SEP + "adapterDefs" + SEP + name, ProjectIdx.ADAPTERDEF_FILE_TYPE, AdapterDef.class);
	}

	/** The text field with the tool tip given. */
	static Text byTip(Control parent, String tip) {
		// Depth-first search in child order. It returns the first match, or null when no text
		// field in the tree has the tool tip.
		if (parent instanceof Text && tip.equals(parent.getToolTipText()))
			return (Text) parent;
		if (parent instanceof Composite)
			for (Control child : ((Composite) parent).getChildren()) {
				Text found = byTip(child, tip);
				if (found != null)
					return found;
			}
		return null;
	}

	private static AdapterEditor editor() {
		// The active editor, which is the one the last edit action opened.
		return (AdapterEditor) UI.page().getActiveEditor();
	}

	@Test
	public void adapterIsEditedOnItsPages() throws Exception {
		UI.select(view.getViewer(), "Adapters", ORDERS);
		run(new EditAdapterAction());
		AdapterEditor editor = editor();
		// The description field is found by its tool tip anywhere under the editor's shell.
		Text description = byTip(editor.getSite().getShell(), "A description of the adapter");
		description.setText("orders of the shop");
		assertTrue(editor.isDirty());
		// The returned list gathers the questions answered with Yes. Exactly one, the refresh
		// question, is expected from the save.
		java.util.List<String> refresh = UI.answer("Yes");
		editor.doSave(new NullProgressMonitor());
		// The server is read only after the spin that follows the save.
		UI.spin(500);
		assertEquals("orders of the shop", onServer("ORDERS").getDescription());
		assertEquals("the servers are asked to refresh", 1, refresh.size());

		UI.select(view.getViewer(), "Adapters", ORDERS, "Interactions", "getOrder");
		// Each edit action reuses the editor opened above and switches its selected page, so the
		// same editor variable is checked.
		run(new EditInteractionAction());
		assertEquals("getOrder", ((InteractionPage) editor.getSelectedPage()).getInteraction().getName());
		UI.select(view.getViewer(), "Adapters", ORDERS, "Schema");
		run(new EditSchemaAction());
		assertTrue(editor.getSelectedPage() instanceof SchemaPage);
		UI.select(view.getViewer(), "Adapters", ORDERS, "Schema", "order");
		run(new EditRecordAction());
		assertEquals("order", ((RecordPage) editor.getSelectedPage()).getRecord().getName());
	}

	@Test
	public void interactionIsAddedRenamedAndRemoved() throws Throwable {
		UI.select(view.getViewer(), "Adapters", ORDERS, "Interactions");
		named(new AddInteractionAction(), "cancelOrder");
		// Index 1 because getOrder stays at index 0.
		assertEquals("cancelOrder", onServer("ORDERS").getInteraction(1).getName());
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Adapters", ORDERS, "Interactions", "cancelOrder");
		named(new RenameInteractionAction(), "dropOrder");
		// The rename keeps the interaction's position, so index 1 holds the new name.
		assertEquals("dropOrder", onServer("ORDERS").getInteraction(1).getName());

		UI.select(view.getViewer(), "Adapters", ORDERS, "Interactions", "dropOrder");
		UI.answer("OK");
		run(new RemoveInteractionAction());
		// Back to the baseline count of one after removing the added interaction.
		assertEquals(1, onServer("ORDERS").getInteractionCount());
	}

	@Test
	public void interactionsOfTwoAdaptersAreRemovedTogether() throws Throwable {
		UI.select(view.getViewer(), "Adapters", ORDERS, "Interactions");
		named(new AddInteractionAction(), "holdOrder");
		// An event adapter sits under the Events root, and its interactions are under an Events
		// node rather than Interactions.
		UI.select(view.getViewer(), "Events", ORDERQ, "Events");
		named(new AddInteractionAction(), "orderHeld");
		UI.page().closeAllEditors(false);
		// UI.select returns the node it selected, which is then used for the joint selection.
		removeBoth(new RemoveInteractionAction(), UI.select(view.getViewer(), "Adapters", ORDERS, "Interactions", "holdOrder"),
				UI.select(view.getViewer(), "Events", ORDERQ, "Events", "orderHeld"));
		assertEquals(1, onServer("ORDERS").getInteractionCount());
		assertEquals(1, onServer("ORDERQ").getInteractionCount());
		// Only the added interaction went, and the original remains.
		assertEquals("orderPlaced", onServer("ORDERQ").getInteraction(0).getName());
	}

	@Test
	public void recordIsAddedRenamedAndRemovedAndTheSchemaRenamed() throws Throwable {
		UI.select(view.getViewer(), "Adapters", ORDERS, "Schema");
		named(new AddRecordAction(), "customer");
		// Index 2, after the two baseline records orderId and order.
		assertEquals("customer", onServer("ORDERS").getSchema().getRecord(2).getName());
		UI.page().closeAllEditors(false);

		UI.select(view.getViewer(), "Adapters", ORDERS, "Schema", "customer");
		named(new RenameRecordAction(), "client");
		assertEquals("client", onServer("ORDERS").getSchema().getRecord(2).getName());

		UI.select(view.getViewer(), "Adapters", ORDERS, "Schema", "client");
		UI.answer("OK");
		run(new RemoveRecordAction());
		// Back to the two baseline records.
		assertEquals(2, onServer("ORDERS").getSchema().getRecordCount());

		UI.select(view.getViewer(), "Adapters", ORDERS, "Schema");
		named(new AddRecordAction(), "customer");
		UI.select(view.getViewer(), "Events", ORDERQ, "Schema");
		named(new AddRecordAction(), "placed");
		UI.page().closeAllEditors(false);
		removeBoth(new RemoveRecordAction(), UI.select(view.getViewer(), "Adapters", ORDERS, "Schema", "customer"),
				UI.select(view.getViewer(), "Events", ORDERQ, "Schema", "placed"));
		assertEquals(2, onServer("ORDERS").getSchema().getRecordCount());
		// ORDERQ had no records, so removing the added one leaves zero.
		assertEquals(0, onServer("ORDERQ").getSchema().getRecordCount());

		UI.select(view.getViewer(), "Adapters", ORDERS, "Schema");
		named(new RenameSchemaAction(), "shop");
		assertEquals("shop", onServer("ORDERS").getSchema().getName());
		// After the rename the schema node's label carries the name in brackets, so selecting that
		// label checks the tree was updated.
		UI.select(view.getViewer(), "Adapters", ORDERS, "Schema [shop]");
	}

	@Test
	public void goToEventAndGoToAdapterSelectTheTwin() {
		UI.select(view.getViewer(), "Adapters", "SHIPS (" + MACHINE + "\\NAV)");
		// Run on an adapter, TwinAdapter selects its twin as an event node. Run again on that
		// node, it selects the adapter.
		run(new TwinAdapter());
		AdapterNode event = (AdapterNode) view.getSelection(AdapterNode.class);
		assertEquals("SHIPQ", event.getAdapter().getName());
		assertTrue(event.isEvent());
		run(new TwinAdapter());
		assertEquals("SHIPS", ((AdapterNode) view.getSelection(AdapterNode.class)).getAdapter().getName());
	}

	@Test
	public void interactionIsTestedOnTheServer() throws Throwable {
		UI.select(view.getViewer(), "Events", ORDERQ, "Events", "orderPlaced");
		// One-element array, so the lambda can hand the page title back out.
		String[] title = new String[1];
		MetadataViewTest.dialog(shell -> {
			WizardDialog dialog = (WizardDialog) shell.getData();
			// Presses Next until the wizard can finish, at most three times, so a wizard that
			// never can still reaches Finish.
			for (int i = 0; i < 3 && !dialog.getCurrentPage().getWizard().canFinish(); i++)
				UI.press(dialog, "nextPressed");
			title[0] = dialog.getCurrentPage().getTitle();
			UI.press(shell, "Finish");
		});
		run(new TestInteractionAction());
		MetadataViewTest.check();
		// The title is also the failure message, so a failed test shows the page the wizard ended
		// on.
		assertTrue(title[0], title[0].endsWith("Success"));
	}
}
