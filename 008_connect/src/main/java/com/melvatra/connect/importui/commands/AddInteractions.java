/*
 * Provides an editing panel for an adapter's interactions, each with a name, mode, input record,
 * output record and description, shown in a five-column tree table. buildContent reads XPath and
 * mode settings from the panel metadata, then builds the viewer, the Add and Remove buttons and,
 * when editSpec is set, an editor for interaction-specific parameters. load queries the import
 * state for record names to fill the input and output combos, remembers which source id each
 * record came from, and turns saved interaction elements into rows; save writes the rows back with
 * those source ids. The nodes vector feeds the viewer and, when an adapter definition is present,
 * is kept in step with that definition's interaction list by position. After each edit the panel
 * is rechecked and marked complete or not.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes;
import com.melvatra.connect.common.infrastructure.plugin.AdapterEditorInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.IInteractionEditor;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.metadata.editor.adapter.SpecEditor;

import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;

public class AddInteractions extends AdapterCommandPanel {
	/**
	 * Blank cell text is stored as null by the node setters, and null values are shown as this
	 * empty text.
	 */
	private static final String EMPTY_STRING = "";
	/**
	 * Only this exact adapterType value switches to event mode, which offers a single mode and
	 * deactivates the output combo.
	 */
	private static final String EVENT_QUEUE = "eventQueue";

	private TreeViewer viewer = null;
	private Button btnAdd = null;
	private Button btnRemove = null;
	private Label infoLabel = null;
	/**
	 * Rows of InteractionNode; the content provider is given this same vector, so changes appear
	 * after a viewer refresh.
	 */
	private Vector nodes = new Vector();
	/**
	 * Created in load only when interactionsXPath yields a name list; otherwise the name column
	 * uses a plain text editor.
	 */
	private ComboCellEditorExt cmbName = null;
	private ComboBoxCellEditor cmbMode = null;
	private ComboBoxCellEditor cmbInput = null;
	private ComboBoxCellEditor cmbOutput = null;
	private String recordsXPath = null;
	private String interactionsXPath = null;

	/**
	 * Record name to the "id" attribute of the records element it was listed under; a name listed
	 * under two sources keeps the later one, since put overwrites.
	 */
	private Hashtable nameID = new Hashtable();

	private boolean eventMode = false;
	/**
	 * Boolean.valueOf yields false when the attribute is absent or is anything other than "true"
	 * ignoring case.
	 */
	private boolean editSpec = false;

	private IInteractionEditor editor = null;
	/**
	 * Interactions are added and removed here at the same positions as in nodes, so index-based
	 * removal stays aligned.
	 */
	private AdapterDef adapter = null;

	/**
	 * Cache of names from interactionsXPath; the name combo's indexes point into it, so it must
	 * only be refilled together with rebuilding that combo.
	 */
	private Vector interactions = new Vector();

	/**
	 * Lays out a two-column grid: the tree on the left, a button column on the right, and the info
	 * label and optional spec group spanning both columns. Cell editors are not made here; load
	 * creates them. A missing recordsXPath aborts, while interactionsXPath may be absent.
	 */
	protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {
		recordsXPath = metadata.getAttributeValue("recordsXPath");
		interactionsXPath = metadata.getAttributeValue("interactionsXPath");
		if (recordsXPath == null) {
			throw new ImportException(MessagesAdapterCore.getString("AddInteractions.xPAthAttributeAbsent"));
		}

		String type = metadata.getAttributeValue("adapterType");
		eventMode = (type != null && type.equals(EVENT_QUEUE));

		editSpec = Boolean.valueOf(metadata.getAttributeValue("editSpec")).booleanValue();

		GridLayout layout = new GridLayout(2, false);
		layout.horizontalSpacing = 0;
		layout.verticalSpacing = 0;
		layout.marginWidth = 0;
		panel.setLayout(layout);

		viewer =
			TreeBuilder
				.getInstance()
				.createTreeViewer(
					panel,
					SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION,
					new String[] {
						MessagesAdapterCore.getString("AddInteractions.name"),
						MessagesAdapterCore.getString("AddInteractions.mode"),
						MessagesAdapterCore.getString("AddInteractions.input"),
						MessagesAdapterCore.getString("AddInteractions.output"),
						MessagesAdapterCore.getString("AddInteractions.description")});

		viewer.setContentProvider(new TreeContentProvider(nodes));
		viewer.setLabelProvider(new TableLabelProvider().setShowImages(false));
		viewer.setInput(ResourcesPlugin.getWorkspace());
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				onSelectionChanged();
			}
		});
		viewer.setCellModifier(new CellModifier());
		viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));

		Composite buttons = new Composite(panel, SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		layout = new GridLayout();
		layout.marginHeight = 0;
		buttons.setLayout(layout);

		btnAdd = new Button(buttons, SWT.PUSH);
		btnAdd.setText(MessagesAdapterCore.getString("AddInteractions.add"));
		btnAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The panel is marked dirty before the add runs, so it stays dirty even when
		// onAddInteraction refuses because a row is incomplete.
		btnAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				onAddInteraction();
			}
		});

		btnRemove = new Button(buttons, SWT.PUSH);
		btnRemove.setText(MessagesAdapterCore.getString("AddInteractions.remove"));
		btnRemove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		btnRemove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				onRemoveInteraction();
			}
		});

		// Hidden until load finds no records at all.
		infoLabel = new Label(panel, SWT.NONE);
		infoLabel.setText(MessagesAdapterCore.getString("AddInteractions.supplyRecordsToProceed"));
		infoLabel.setBackground(panel.getBackground());
		GridData data = new GridData();
		data.horizontalSpan = 2;
		infoLabel.setLayoutData(data);
		infoLabel.setVisible(false);

		// Uses the adapter's own registered spec editor when it has one that is not standalone;
		// otherwise builds the generic SpecEditor from the adapter's schema file, or with a null
		// handler when there is no schema or it fails to load.
		if (editSpec) {
			AdapterInfo i = getAdapterInfo();
			AdapterEditorInfo.Spec data2 = null;
			if (i != null) {
				AdapterEditorInfo e = i.getEditorInfo();
				if (e != null) {
					data2 = e.getSpecInfo();
				}
			}
			if (data2 != null && data2.hasEditor() && !data2.isStandalone()) {
				editor = data2.getEditor();
			} else {
				SpecHandler handler = null;
				if (i != null) {
					URL url = i.getSchemaFile();
					if (url != null) {
						try {
							handler = new SpecHandler();
							handler.setSchema(url);
						} catch (SpecHandlerException e) {
							showError(e.getMessage(), e);

							// Reset so the generic editor is built without a handler whose schema
							// failed to load.
							handler = null;
						}
					}
				}

				editor = new SpecEditor(handler);
			}

			// The registered editor path can still yield null, in which case no spec group is
			// created.
			if (editor != null) {
				String path = getAdapterDefPath();
				// The editor and this panel share one adapter definition, so interaction changes
				// made here are visible to the editor.
				adapter = getAdapterDef(path);

				editor.init(adapter, path);

				Group group = new Group(panel, SWT.NONE);
				group.setText(MessagesAdapterCore.getString("AddInteractions.interactionSpecificParameters"));
				GridLayout l = new GridLayout();
				l.marginHeight = 0;
				l.marginWidth = 0;
				group.setLayout(l);

				GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
				labelData.horizontalSpan = 2;
				group.setLayoutData(labelData);

				// The modification listener and layout are attached only if the editor actually
				// produced a control.
				Control control = editor.createControl(group);
				if (control != null) {
					editor.addModificationListener(new ModificationListener() {
						public void dataModified(ModificationEvent e) {
							onSpecModified();
						}
					});

					control.setLayoutData(new GridData(GridData.FILL_BOTH));
				}
			}
		}
	}

	/**
	 * With load true, reruns interactionsXPath on the import state and collects the "name"
	 * attribute of every child of every matched element into the cache; returns null when there is
	 * no XPath or the query throws or yields null. With load false, returns the current cache as
	 * an array, empty if never filled.
	 */
	private String[] getInteractionNames(boolean load) {
		if (load) {
			if (interactionsXPath == null)
				return null;
			List roots = null;
			try {
				JDOMXPath path = new JDOMXPath(interactionsXPath);
				if (path == null)
					return null;
				roots = path.selectNodes(getImportState());
			} catch (JaxenException je) {
			}
			if (roots == null)
				return null;

			// Cleared only after a successful query, so a failed query leaves the previous names
			// in place.
			interactions.clear();
			for (int cnt = 0; cnt < roots.size(); cnt++) {
				Element root = (Element) roots.get(cnt);
				List elements = root.getChildren();
				for (int ch = 0; ch < elements.size(); ch++) {
					Element child = (Element) elements.get(ch);
					String interaction = child.getAttributeValue("name");
					// A child without a name attribute adds a null entry, keeping positions
					// aligned with the combo items.
					interactions.add(interaction);
				}
			}
		}
		String[] retString = new String[interactions.size()];
		for (int i = 0; i < interactions.size(); i++)
			retString[i] = (String) interactions.get(i);
		return retString;

	}

	private String[] getInteractionNames() {
		return getInteractionNames(false);
	}

	/**
	 * Rebuilds everything from the saved element and may run repeatedly; does nothing until
	 * buildContent has created the viewer. Cell editors come first, then the record combos, then
	 * the rows, so the combos can map row values to indexes.
	 */
	public void load(Element elt) throws ImportException {
		if (viewer == null)
			return;

		Tree table = viewer.getTree();
		cmbMode = new ComboBoxCellEditor(table, getInteractionModes(), SWT.READ_ONLY | SWT.HIDE_SELECTION);
		cmbInput = new ComboBoxCellEditor(table, new String[0], SWT.READ_ONLY | SWT.HIDE_SELECTION);
		cmbOutput = new ComboBoxCellEditor(table, new String[0], SWT.READ_ONLY | SWT.HIDE_SELECTION);
		// Besides this, canModify keeps the output column read-only for any row whose mode does
		// not need output.
		if (eventMode)
			cmbOutput.deactivate();
		else
			cmbOutput.activate();

		String[] names = getInteractionNames(true);
		if (names != null)
			cmbName = new ComboCellEditorExt(table, names);
		// Editor order must match the header order in buildContent and the column indexes used by
		// getAttributeValue and CellModifier.
		viewer.setCellEditors(
			new CellEditor[] {
				(cmbName == null) ? (CellEditor) new TextCellEditor(table) : (CellEditor) cmbName,
				(CellEditor) cmbMode,
				(CellEditor) cmbInput,
				(CellEditor) cmbOutput,
				(CellEditor) new TextCellEditor(table)});

		List roots = null;
		try {
			// Unlike the name query, a failure here aborts the load.
			roots = new JDOMXPath(recordsXPath).selectNodes(getImportState());
		} catch (JaxenException je) {
			throw new ImportException(recordsXPath, je);
		}

		// For example, an element with id "S1" whose children are named "Orders" and "Items" adds
		// both names to records and maps each to "S1" in nameID.
		Vector records = new Vector();
		for (int cnt = 0; cnt < roots.size(); cnt++) {
			Element root = (Element) roots.get(cnt);

			String source = root.getAttributeValue("id");
			List elements = root.getChildren();
			for (int ch = 0; ch < elements.size(); ch++) {
				Element child = (Element) elements.get(ch);
				String record = child.getAttributeValue("name");
				records.add(record);

				nameID.put(record, source);
			}
		}

		// sort and update the input and output combo boxes
		List sorted = UIUtil.sort(records);
		// Both combos receive the same sorted list, so an index from either refers to the same
		// record name.
		cmbOutput.setItems((String[]) sorted.toArray(new String[sorted.size()]));
		cmbInput.setItems((String[]) sorted.toArray(new String[sorted.size()]));

		infoLabel.setVisible(records.size() == 0);

		// Clearing rows and the adapter's interactions first keeps a repeated load from
		// duplicating entries.
		nodes.removeAllElements();
		if (adapter != null) {
			adapter.setInteraction(new Interaction[0]);
		}

		List children = elt.getChildren("interaction");
		for (int i = 0; i < children.size(); i++) {
			Element child = ((Element) children.get(i));

			// A clone is converted so the source-id attributes, which are not part of the
			// Interaction object, can be removed without touching the saved element; the ids are
			// read back from the original child below.
			Element clone = (Element) child.clone();
			clone.removeAttribute("inputSourceId");
			clone.removeAttribute("outputSourceId");

			Interaction interaction = null;
			try {
				// The Interaction class is looked up once and cached in interactionClass.
				interaction =
					((Interaction) XMLUtil.convertJDomToCastor(
						new Document(clone),
						(interactionClass == null
							? (interactionClass =
								classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction"))
							: interactionClass)
							.getName()));
				if (adapter != null)
					adapter.addInteraction(interaction);
			} catch (XMLParsingException xpe) {
				ImportPlugin.log(IStatus.ERROR, xpe.getMessage(), xpe);
				// An element that fails to convert is logged and skipped, producing neither a row
				// nor an adapter entry, so both lists stay aligned.
				continue;
			}

			InteractionNode node = new InteractionNode(interaction);
			node.setInputID(child.getAttributeValue("inputSourceId"));
			node.setOutputID(child.getAttributeValue("outputSourceId"));
			nodes.add(node);
		}

		// The old rows are gone and nothing is selected, so the editor is detached from any
		// interaction.
		if (editor != null)
			editor.setInteraction(null);

		viewer.refresh();
		updateControls();
	}

	/**
	 * Replaces every child of elt with one element per row, in row order. inputSourceId is always
	 * written, as empty text when unset; outputSourceId only when the mode needs output. A
	 * conversion failure throws with elt left partly filled.
	 */
	public void save(Element elt) throws ImportException {
		elt.removeChildren();
		for (int cnt = 0; cnt < nodes.size(); cnt++) {
			InteractionNode node = (InteractionNode) nodes.get(cnt);

			Element child = null;
			try {
				Document doc = XMLUtil.convertCastorToJDom(node.getInteraction());
				// Detached because a JDOM element can have only one parent and must be free before
				// it is added to elt.
				child = doc.getRootElement().detach();
			} catch (XMLParsingException e) {
				throw new ImportException(e);
			}

			child.setAttribute("inputSourceId", node.getInputID());
			if (node.needsOutput())
				child.setAttribute("outputSourceId", node.getOutputID());
			elt.addContent(child);
		}
	}

	/**
	 * Appends a new interaction with the default mode and the first free name formed from a base
	 * word plus a counter, then selects it. When rows exist and the panel is not complete, it
	 * shows an error naming the last row instead and adds nothing.
	 */
	public void onAddInteraction() {
		// get first applicable node name
		String base =
			eventMode
				? MessagesAdapterCore.getString("AddInteractions.event")
				: MessagesAdapterCore.getString("AddInteractions.interaction");
		String test = null;
		int cnt = 1;

		if (nodes.size() > 0 && !isComplete()){
			InteractionNode lastNode = (InteractionNode)nodes.lastElement();
			String interactionName = lastNode.getName();
			Object[] objArr = {interactionName};
			MessageFormat mf = new MessageFormat(MessagesAdapterCore.getString("AddInteractions.interactionDefinitionNotComplete"));
			showError(mf.format(objArr) , null);
			return;
		}

		// The counter starts at 1 and duplicates are checked ignoring case; with base "Item" and
		// rows "Item1" and "item2", the loop tries Item1 and Item2 and settles on Item3.
		do {
			test = base + Integer.toString(cnt++);
		} while (isDuplicateName(test, null));

		Interaction i = new Interaction();
		i.setName(test);
		i.setMode(getDefaultMode());

		if (adapter != null)
			adapter.addInteraction(i);

		InteractionNode node = new InteractionNode(i);
		nodes.add(node);

		viewer.refresh();
		TreeViewerUtils.setSelection(viewer, node);
	}

	/**
	 * Removes every selected row; each row's index is read before it is removed, so the adapter
	 * entry removed is the one at the same position.
	 */
	public void onRemoveInteraction() {
		ITreeNode[] node =
			TableUtil.getSelection(viewer,
				(interactionNodeClass == null
					? (interactionNodeClass =
						classForName("com.melvatra.connect.importui.commands.AddInteractions$InteractionNode"))
					: interactionNodeClass));
		if (node == null)
			return;

		for (int i = 0; i < node.length; i++) {
			int iIdx = nodes.indexOf(node[i]);
			if (adapter != null)
				adapter.removeInteraction(iIdx);
			nodes.remove(node[i]);
		}

		// If rows remain, the last one is selected; if none remain, the editor is detached.
		if (nodes.size() > 0) {
			viewer.refresh();
			TreeViewerUtils.setSelection(viewer, (InteractionNode) nodes.get(nodes.size() - 1));
		} else {
			if (editor != null)
				editor.setInteraction(null);
		}

		viewer.refresh();
		updateControls();
	}

	/**
	 * Shows the selected row's interaction in the spec editor and asks it to refresh its page,
	 * reporting editor errors in a dialog.
	 */
	public void onSelectionChanged() {
		if (editor != null) {
			InteractionNode node =
				(InteractionNode) TreeViewerUtils.getSelection(
					viewer,
					(interactionNodeClass == null
						? (interactionNodeClass =
							classForName("com.melvatra.connect.importui.commands.AddInteractions$InteractionNode"))
						: interactionNodeClass));
			if (node != null) {
				editor.setInteraction(node.getInteraction());

				try {
					editor.onUpdatePage();
				} catch (UIException e) {
					showError(e.getMessage(), e);
				}
			}
		}

		updateControls();
	}

	/**
	 * Called from the editor's modification listener; copies the editor's fields into its current
	 * interaction, then marks the panel dirty.
	 */
	public void onSpecModified() {
		try {
			editor.onUpdateObject();
		} catch (UIException e) {
			showError(e.getMessage(), e);
		}

		setDirty(true);
		updateControls();
	}

	/**
	 * Remove is enabled only while an interaction row is selected; completeness is recomputed on
	 * every call.
	 */
	public void updateControls() {
		btnRemove.setEnabled(
			TreeViewerUtils.getSelection(
				viewer,
				(interactionNodeClass == null
					? (interactionNodeClass =
						classForName("com.melvatra.connect.importui.commands.AddInteractions$InteractionNode"))
					: interactionNodeClass))
				!= null);

		if (editor != null)
			editor.onUpdateControls();

		setPanelComplete(isComplete());
	}

	/**
	 * Compares ignoring case and stops at the first match, which counts as a duplicate unless it
	 * is obj itself; passing null treats any match as a duplicate. For example, "Foo" is a
	 * duplicate of an existing "foo".
	 */
	private boolean isDuplicateName(String name, InteractionNode obj) {
		for (int cnt = 0; cnt < nodes.size(); cnt++) {
			InteractionNode node = (InteractionNode) nodes.get(cnt);
			if (node.getName().equalsIgnoreCase(name))
				return (node != obj);
		}

		return false;
	}

	/**
	 * Returns null when the name is acceptable, otherwise the message to show.
	 */
	private String validateName(String name, InteractionNode obj) {
		if (!NameValidator.isValidName(name))
			return NameValidator.getInvalidNameCause();

		if (isDuplicateName(name, obj))
			return MessagesAdapterCore.getString("AddInteractions.nameIsNotUnique");

		return null;
	}

	/**
	 * Event mode offers only one mode; the others offer three. The list is sorted by text, and
	 * modify maps a chosen index back through the combo's items, not through this order.
	 */
	private String[] getInteractionModes() {
		ArrayList list = new ArrayList();
		if (!eventMode) {
			list.add(InteractionModes.VALUE_0.toString());
			list.add(InteractionModes.VALUE_1.toString());
			list.add(InteractionModes.VALUE_2.toString());
		} else {
			list.add(InteractionModes.VALUE_3.toString());
		}

		String[] result = (String[]) list.toArray(new String[list.size()]);
		Arrays.sort(result);

		return result;
	}

	/**
	 * New interactions start in this mode; it is one of the modes offered by getInteractionModes
	 * for the same eventMode.
	 */
	private InteractionModes getDefaultMode() {
		if (eventMode)
			return InteractionModes.VALUE_3;
		else
			return InteractionModes.VALUE_1;
	}

	/**
	 * False when there are no rows, and true whenever nothing is selected, without checking rows.
	 * Otherwise every row must have a mode, an input and, if needed, an output; with an editor,
	 * the editor must also report complete for that row.
	 */
	public boolean isComplete() {
		if (nodes.size() < 1)
			return false;

		InteractionNode initialNode =
			(InteractionNode) TreeViewerUtils.getSelection(
				viewer,
				(interactionNodeClass == null
					? (interactionNodeClass =
						classForName("com.melvatra.connect.importui.commands.AddInteractions$InteractionNode"))
					: interactionNodeClass));
		if (initialNode == null) // there is no selection
			return true;

		for (int cnt = 0; cnt < nodes.size(); cnt++) {
			InteractionNode node = (InteractionNode) nodes.get(cnt);

			if (editor != null) {
				// The editor is loaded with each row in turn so it can judge it; the selected
				// row's interaction is put back on both exits, leaving the editor showing the
				// selection.
				editor.setInteraction(node.getInteraction());
				if (!node.isValid() || !editor.isComplete()) {
					editor.setInteraction(initialNode.getInteraction());
					return false;
				}
			} else {
				if (!node.isValid())
					return false;
			}
		}

		if (editor != null)
			editor.setInteraction(initialNode.getInteraction());

		return true;
	}

	/**
	 * Filled by classForName on first use and reused afterwards.
	 */
	static Class interactionClass;
	static Class interactionNodeClass;

	// Loads a class by name; callers cache the result
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error so the lazy lookups need no catch.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * A row holding one Interaction as its content; column text is read from it, while the input
	 * and output source ids are held only in this node.
	 */
	private class InteractionNode extends TableTreeNode {
		private String inputID = null;
		private String outputID = null;

		public InteractionNode(Interaction i) {
			super(i, null);
		}

		public Interaction getInteraction() {
			return (Interaction) getContent();
		}

		/**
		 * Indexes match the column order of the headers and cell editors.
		 */
		public String getAttributeValue(int column) {
			switch (column) {
				case 0 :
					return getName();
				case 1 :
					return getMode();
				case 2 :
					return getInput();
				case 3 :
					return getOutput();
				case 4 :
					return getDescription();
				default :
					return null;
			}
		}

		public String getUniqueID() {
			return getNodeName();
		}

		/**
		 * Mode and input are required; output only when needsOutput; description is optional.
		 */
		public boolean isValid() {
			InteractionModes mode = getInteraction().getMode();
			if (mode == null)
				return false;

			String input = getInteraction().getInput();
			if (input == null)
				return false;

			if (needsOutput()) {
				String output = getInteraction().getOutput();
				if (output == null)
					return false;
			}

			return true;
		}

		/**
		 * Output is needed when the mode's text contains the "receive" text from the message file;
		 * a null mode never needs output.
		 */
		public boolean needsOutput() {
			InteractionModes mode = getInteraction().getMode();
			return (
				mode != null
					&& mode.toString().indexOf(MessagesAdapterCore.getString("AddInteractions.receive"))
						!= -1);
		}

		public String getName() {
			return getInteraction().getName();
		}

		public void setName(String name) {
			getInteraction().setName(name);
		}

		public String getMode() {
			InteractionModes mode = getInteraction().getMode();
			// Getters show null as empty text for display, and the setters below store blank or
			// whitespace-only text as null.
			return ((mode == null) ? "" : mode.toString());
		}

		public void setMode(String mode) {
			if (mode != null && mode.trim().equals(EMPTY_STRING))
				mode = null;

			// The displayed mode text is turned back into an InteractionModes value by valueOf.
			getInteraction().setMode((mode == null) ? null : InteractionModes.valueOf(mode));
		}

		public String getInput() {
			String input = getInteraction().getInput();
			return (input == null) ? EMPTY_STRING : input;
		}

		public void setInput(String input) {
			if (input != null && input.trim().equals(EMPTY_STRING))
				input = null;

			getInteraction().setInput(input);
		}

		public String getOutput() {
			String output = getInteraction().getOutput();
			// Shows empty when the mode needs no output, even if an output value is still stored.
			return (output == null || !needsOutput()) ? EMPTY_STRING : output;
		}

		public void setOutput(String output) {
			if (output != null && output.trim().equals(EMPTY_STRING))
				output = null;

			getInteraction().setOutput(output);
		}

		public boolean hasDescription() {
			String description = getInteraction().getDescription();
			return (description != null);
		}

		public String getDescription() {
			String description = getInteraction().getDescription();
			return (description == null) ? EMPTY_STRING : description;
		}

		public void setDescription(String description) {
			if (description != null && description.trim().equals(EMPTY_STRING))
				description = null;

			getInteraction().setDescription(description);
		}

		public String getInputID() {
			return (inputID == null) ? EMPTY_STRING : inputID;
		}

		/**
		 * Stores the given id as it is; getInputID shows null as empty text.
		 */
		public void setInputID(String inputid) {
			if (inputID != null && inputID.trim().equals(EMPTY_STRING))
				inputID = null;

			inputID = inputid;
		}

		public String getOutputID() {
			return (outputID == null) ? EMPTY_STRING : outputID;
		}

		public void setOutputID(String outputid) {
			if (outputID != null && outputID.trim().equals(EMPTY_STRING))
				outputID = null;

			outputID = outputid;
		}
	}

	/**
	 * Connects cells to rows: getValue gives combo editors an item index and text editors a
	 * string, and modify writes the edited value back and marks the panel dirty when it changed.
	 */
	private class CellModifier implements ICellModifier {
		public Object getValue(Object element, String property) {
			InteractionNode node = (InteractionNode) element;

			switch (TreeViewerUtils.getColumn(viewer, property)) {
				case 0 : //name
					if (cmbName != null) {
						// A name not in the combo is returned as text, which ComboCellEditorExt
						// shows as typed text instead of a selection.
						int index = cmbName.findItem(node.getName());
						if (index != -1)
							return new Integer(index);
						else
							return node.getName();
					}
					return node.getName();
				case 1 : //mode
					// An empty or unknown value gives -1, leaving the combo unselected.
					return new Integer(findItem(cmbMode, node.getMode()));
				case 2 : //input
					return new Integer(findItem(cmbInput, node.getInput()));
				case 3 : //output
					return new Integer(findItem(cmbOutput, node.getOutput()));
				case 4 : //description
					return node.getDescription();
			}

			return null;
		}

		/**
		 * Exact, case-sensitive match against the combo's current items; -1 when absent.
		 */
		private int findItem(ComboBoxCellEditor combo, String item) {
			if (item == null)
				return -1;

			String[] items = combo.getItems();
			for (int cnt = 0; cnt < items.length; cnt++) {
				if (items[cnt].equals(item))
					return cnt;
			}

			return -1;
		}

		/**
		 * The output column is editable only when the row's mode needs output; all other columns
		 * always are.
		 */
		public boolean canModify(Object element, String property) {
			if (TreeViewerUtils.getColumn(viewer, property) == 3) //output
				return ((InteractionNode) element).needsOutput();

			return true;
		}

		public void modify(Object element, String property, Object value) {
			// modify receives the tree Item rather than the node, so the node is taken from its
			// data.
			InteractionNode node = (InteractionNode) ((Item) element).getData();
			int iVal;
			switch (TreeViewerUtils.getColumn(viewer, property)) {
				case 0 : // name
					{
						String name = null;
						String saveName = node.getName();
						if (value instanceof String) {
							name = (String) value;
						} else {
							// The index points into the cached name list, the same list the name
							// combo was built from in load.
							if (((Integer) value).intValue() >= 0)
								name = (getInteractionNames())[((Integer) value).intValue()];
						}

						// An invalid or duplicate name shows an error dialog and keeps the old
						// name.
						String error = validateName(name, node);
						if (error != null)
							MessageDialog.openError(
								viewer.getControl().getShell(),
								MessagesAdapterCore.getString("AddInteractions.error"),
								error);
						else
							node.setName(name);

						if (!saveName.equals(name))
							setDirty(true);
						break;
					}
				case 1 : // mode
					{
						iVal = ((Integer) value).intValue();
						if (iVal >= 0) {
							if (!node.getMode().equals(cmbMode.getItems()[iVal]))
								setDirty(true);

							node.setMode(cmbMode.getItems()[iVal]);

						}

						// Switching to a mode that needs no output clears any stored output.
						if (!node.needsOutput()) {
							node.setOutput(null);
						}

						// The editor is pointed at this row and updated after the mode change.
						if (editor != null) {
							editor.setInteraction(node.getInteraction());

							try {
								editor.onUpdateObject();
							} catch (UIException e) {
								showError(e.getMessage(), e);
							}
						}
						break;
					}
				case 2 : // input
					{
						String input = EMPTY_STRING;
						iVal = ((Integer) value).intValue();
						if (iVal >= 0) {
							if (!node.getInput().equals(cmbInput.getItems()[iVal]))
								setDirty(true);

							input = cmbInput.getItems()[iVal];
						}

						// With no selection the input stays empty, which setInput stores as null.
						node.setInput(input);

						if (input != null)
							node.setInputID((String) nameID.get(input));
						else
							node.setInputID(null);
						break;
					}
				case 3 : // output
					{
						String output = EMPTY_STRING;
						iVal = ((Integer) value).intValue();
						if (iVal >= 0) {
							if (!node.getOutput().equals(cmbInput.getItems()[iVal]))
								setDirty(true);

							output = cmbOutput.getItems()[iVal];
						}

						node.setOutput(output);

						if (output != null)
							node.setOutputID((String) nameID.get(output));
						else
							node.setOutputID(null);
						break;
					}
				case 4 : // description
					{
						// Description uses a text editor, so the value arrives as a string.
						if (!node.getDescription().equals(value.toString()))
							setDirty(true);

						node.setDescription(value.toString());
						break;
					}
			}

			// Refresh shows the new values; updateControls then rechecks selection and
			// completeness.
			viewer.refresh();

			updateControls();
		}
	}

	/**
	 * A combo cell editor that also accepts names not in its list, exchanging either an index or
	 * free text.
	 */
	private class ComboCellEditorExt extends ComboBoxCellEditor {
		public ComboCellEditorExt(Composite parent, String[] items) {
			super(parent, items);
		}

		public int findItem(String item) {
			if (item == null)
				return -1;

			CCombo combo = (CCombo) getControl();
			String[] items = combo.getItems();
			for (int cnt = 0; cnt < items.length; cnt++) {
				if (items[cnt].equals(item))
					return cnt;
			}

			return -1;
		}

		// accepts either a selection index or free text
		protected void doSetValue(Object value) {
			if (value instanceof Integer) {
				super.doSetValue(value);
			} else {
				((CCombo) getControl()).setText((String) value);
			}
		}

		/**
		 * Returns an Integer when an item is selected, otherwise the typed text;
		 * CellModifier.modify tells them apart with instanceof.
		 */
		protected Object doGetValue() {
			CCombo combo = (CCombo) getControl();

			if (combo.getSelectionIndex() != -1) {
				return new Integer(combo.getSelectionIndex());
			} else {
				return combo.getText();
			}
		}
	}
}
