/*
 * Edits one record of an adapter schema. A tree shows the record with its fields as children in
 * name, type and length columns, and a property table below shows the specification of whatever is
 * selected. createPartControl builds the viewer, buttons, table and field handler, and must run
 * before setRecord, updatePage, updateControls or setFocus, which use them. When the selection
 * changes, the table content is first written back into the object shown before (saveSpecEditor)
 * and then filled from the new selection (loadSpecEditor); currentType and currentObject link the
 * two steps. Inserting, deleting and in-place edits of type or length change the record directly
 * and mark the page dirty.
 */
package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ValueType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.utilities.ResetObjectsUtil;

import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;

public class RecordPage extends AdapterPage {

    /**
     * The record being edited; it stays null until setRecord, and most methods return early or
     * disable controls while it is null.
     */
    private AdpRecord record = null;
    private TreeViewer viewer = null;
    private Button buttonInsert = null;
    private Button buttonDelete = null;
    private SpecPropertyTable table = null;
    /**
     * Marshals the record into the table and unmarshals table content back into records and
     * fields; the constructor substitutes a new SpecHandler when given null.
     */
    private SpecHandler recordHandler = null;
    /**
     * Built in createPartControl with the field schema and, when available, the native type list;
     * it marshals the selected field into the table.
     */
    private SpecHandler fieldHandler = null;
    /**
     * Type names offered by the combo box in the type column, rebuilt on each updateRecord. A
     * field's combo value is an index into this array, so it must match the combo editor created
     * from it.
     */
    private String[] types = null;
    /**
     * Which kind of object the table currently shows, one of the TYPE_ constants; saveSpecEditor
     * uses it with currentObject to know where to write edits back.
     */
    private int currentType = TYPE_NONE;
    private Object currentObject = null;
    /**
     * Column headers in the order name, type, length; the column numbers 0, 1 and 2 used by the
     * nodes and the cell modifier follow this order.
     */
    private String[] titles = {Messages.getString("RecordPage.nameTxt"), //$NON-NLS-1$
            Messages.getString("RecordPage.typeTxt"), //$NON-NLS-1$
            Messages.getString("RecordPage.lengthTxt")}; //$NON-NLS-1$

    private static final int TYPE_NONE = 0;
    private static final int TYPE_RECORD = 1;
    private static final int TYPE_FIELD = 2;

    public RecordPage(AdapterDef a, SpecHandler h) {
        super(a);
        recordHandler = h;
        // Falls back to a fresh handler so later marshal and unmarshal calls never hit a null
        // handler.
        if (recordHandler == null) recordHandler = new SpecHandler();
    }

    /**
     * The page is read-only when either the base page or the schema is; the tree, the table and
     * both buttons follow this result.
     */
    protected boolean isReadOnly() {
        return super.isReadOnly() || isSchemaReadOnly();
    }

    /**
     * This is a callback that will allow us to create the viewer and initialize
     * it.
     */
    @SuppressWarnings("unchecked")
    public void createPartControl(Composite parent) {
        GridLayout layout = new GridLayout();
        layout.marginHeight = 10;
        parent.setLayout(layout);

        Group recordGroup = new Group(parent, SWT.None);
        recordGroup.setText(Messages.getString("RecordPage.fieldsListTxt")); //$NON-NLS-1$
        recordGroup.setToolTipText(Messages.getString("RecordPage.fieldsListToolTip")); //$NON-NLS-1$
        recordGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        GridLayout recordLayout = new GridLayout();
        recordLayout.numColumns = 2;
        recordGroup.setLayout(recordLayout);

        // SWT.MULTI lets several fields be selected so onDelete can remove them together, and
        // FULL_SELECTION lets a click anywhere in a row select it.
        viewer = TreeBuilder.getInstance().createTreeViewer(recordGroup, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION | SWT.FULL_SELECTION, titles);
        // The content provider starts without a root; updateRecord sets one once a record is
        // given.
        viewer.setContentProvider(new TreeContentProvider((ITreeNode) null, false));
        viewer.setLabelProvider(new TableLabelProvider().setShowImages(false));
        viewer.setInput(ResourcesPlugin.getWorkspace());
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
            public void selectionChanged(SelectionChangedEvent e) {
                onViewerSelection();
            }
        });

        // The cell modifier decides which cells can be edited in place and writes edited values
        // into the field.
        viewer.setCellModifier(new CellModifier());

        GridData viewerData = new GridData(GridData.FILL_HORIZONTAL);
        viewerData.heightHint = 120;
        viewer.getControl().setLayoutData(viewerData);

        Composite buttons = new Composite(recordGroup, SWT.None);
        buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
        buttons.setLayout(new GridLayout());

        buttonInsert = new Button(buttons, SWT.PUSH);
        buttonInsert.setText(Messages.getString("RecordPage.newFieldTxt")); //$NON-NLS-1$
        buttonInsert.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        buttonInsert.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onInsert();
            }
        });

        buttonDelete = new Button(buttons, SWT.PUSH);
        buttonDelete.setText(Messages.getString("RecordPage.deleteTxt")); //$NON-NLS-1$
        buttonDelete.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        buttonDelete.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onDelete();
            }
        });

        Group specGroup = new Group(parent, SWT.None);
        specGroup.setText(Messages.getString("RecordPage.specificationsTxt")); //$NON-NLS-1$
        specGroup.setLayoutData(new GridData(GridData.FILL_BOTH));
        GridLayout gl = new GridLayout();
        gl.marginWidth = 0;
        specGroup.setLayout(gl);
        // The initial read-only flag is set here; updateControls sets it again on every call.
        table = new SpecPropertyTable(specGroup, SWT.None, isReadOnly());
        // An edit in the table only marks the page dirty; the value reaches the model later, when
        // saveSpecEditor runs.
        table.addModificationListener(new ModificationListener() {

            public void dataModified(ModificationEvent e) {
                setDirty(true);
            }
        });
        table.setLayoutData(new GridData(GridData.FILL_BOTH));

        // The list is null when the page has no path or info; the enum list is then left unset.
        String[] nativeTypeList = getNativeTypes();
        fieldHandler = new SpecHandler();
        if (nativeTypeList != null)
            fieldHandler.setEnumList("nativeTypeList", nativeTypeList); //$NON-NLS-1$

        try {
            // If the field schema cannot be loaded, the error is shown and the page is still
            // built.
            fieldHandler.setSchema(CommonPlugin.getRelativeResourceURL("com/melvatra/connect/common/infrastructure/dataobjects/data/adpfield.xml")); //$NON-NLS-1$
        } catch (SpecHandlerException e) {
            showError(e.getMessage(), e);
        }

        // The record is synced with the schema, enablement is set, and then the dirty flag is
        // cleared, so changes made during setup do not count as user edits.
        updatePage();
        updateControls();
        setDirty(false);
        setFocus();
    }

    @SuppressWarnings("unchecked")
    private String[] getNativeTypes() {
        String[] nativeTypes = null;
        if (path != null && info != null) {
            Map typesMap = CommonPlugin.getDatatypes(path, info.getTypeID());
            if (typesMap != null) {
                Collection typesCollection = typesMap.values();
                Object[] arr = typesCollection.toArray();
                nativeTypes = new String[arr.length];
                for (int i = 0; i < nativeTypes.length; i++) {
                    Type type = (Type) arr[i];
                    nativeTypes[i] = type.getUiName();
                }
            }
            return nativeTypes;
        }
        return nativeTypes;
    }

    /**
     * Only a non-empty selection swaps the table content, but controls are updated in every case,
     * so Delete turns off once no field is selected.
     */
    private void onViewerSelection() {
        if (!viewer.getSelection().isEmpty())
            updateSpecEditor();
        updateControls();
    }

    @SuppressWarnings("unchecked")
    private void onInsert() {
        // Get valid field- name for caption
        String base = Messages.getString("RecordPage.fieldNameBase"); //$NON-NLS-1$
        String name = null;
        // Proposes the first free numbered name. For example, with fields named base+1 and base+2
        // the loop tries 1, then 2, and stops at 3.
        int cnt = 1;
        do {
            name = base + Integer.toString(cnt);
            cnt++;
        } while (getFieldByName(name) != -1);

        // Ask for field name
        InputDialog dlg = new InputDialog(getShell(), Messages.getString("RecordPage.newFieldCaption"), Messages //$NON-NLS-1$
                .getString("RecordPage.enterFieldNameMsg"), name, new IInputValidator() { //$NON-NLS-1$
                    // Rejects blank or whitespace-only names and names that exactly match an
                    // existing field. Returning null marks the input valid. Only the emptiness
                    // check trims; the value is stored as typed.
                    public String isValid(String value) {
                        if (value.trim().equals(""))
                            return Messages.getString("RecordPage.fieldNameNotEmptyTxt"); //$NON-NLS-1$

                        for (int cnt = 0; cnt < record.getFieldCount(); cnt++) {
                            if (record.getField(cnt).getName().equals(value))
                                return Messages.getString("RecordPage.fieldNameAlreadyExistTxt"); //$NON-NLS-1$
                        }
                        return null;
                    }
                });
        if (dlg.open() != Window.OK)
            return;

        // A new field starts with the string value type and no length.
        AdpField f = new AdpField();
        f.setName(dlg.getValue());
        f.setType(ValueType.STRING.toString());
        String sel = getSelectedField();
        // The field is inserted right after the selected field, or first when none is selected.
        // For example, with the field at index 2 selected, the new field goes to index 3.
        int idx = (sel != null) ? getFieldByName(sel) + 1 : 0;
        record.addField(idx, f);
        // Refreshing first makes the new node exist in the tree before selectField looks for it by
        // name.
        viewer.refresh();
        selectField(dlg.getValue());
        setDirty(true);
    }

    @SuppressWarnings("unchecked")
    private void onDelete() {
        ISelection sel = viewer.getSelection();
        if (!(sel instanceof IStructuredSelection))
            return;

        // The selection can also hold the record node; the loop below skips anything that is not a
        // field node.
        List fieldsList = ((IStructuredSelection) sel).toList();
        // A single selected item gets the singular message; more than one gets the multi-delete
        // message.
        if (!MessageDialog.openConfirm(getShell(), Messages.getString("RecordPage.confirmDeleteTxt"), fieldsList.size() == 1 ? Messages //$NON-NLS-1$
                .getString("RecordPage.confirmDeleteMsg") : Messages.getString("RecordPage.confirmMultiDeleteMsg"))) //$NON-NLS-1$ //$NON-NLS-2$
            return;

        for (int i = 0; i < fieldsList.size(); i++) {
            if (!(fieldsList.get(i) instanceof FieldNode))
                continue;
            FieldNode node = (FieldNode) fieldsList.get(i);
            String name = node.getField().getName();
            // The index is looked up by name for each field, because every removal shifts the
            // positions of later fields.
            if (name != null)
                record.removeField(getFieldByName(name));
        }
        viewer.refresh();
        // Passing null selects the record node itself.
        selectField(null);
        setDirty(true);
    }

    /**
     * Replaces the edited record, expands the tree down to the fields, selects the record node,
     * syncs with the schema, updates the controls and starts clean.
     */
    public void setRecord(AdpRecord r) {
        RecordNode node = updateRecord(r);
        viewer.expandToLevel(2);
        TreeViewerUtils.setSelection(viewer, node);
        updatePage();
        updateControls();
        setDirty(false);
    }

    public AdpRecord getRecord() {
        return record;
    }

    /**
     * Installs r as the edited record and as the tree root, and returns the new root node, or null
     * when r is null. Types are computed before the editors because the combo box is built from
     * them. Column 0 gets no editor, so names cannot be changed in place.
     */
    private RecordNode updateRecord(AdpRecord r) {
        record = r;
        types = getFieldTypes();
        RecordNode node = null;
        if (record != null) {
            node = new RecordNode(record);
            viewer.setCellEditors(new CellEditor[]{null,
                    new ComboBoxCellEditor(viewer.getTree(), types), new TextCellEditor(viewer.getTree())});
            viewer.getCellEditors()[1].getControl().setToolTipText(Messages.getString("RecordPage.typeToolTip")); //$NON-NLS-1$
            viewer.getCellEditors()[2].getControl().setToolTipText(Messages.getString("RecordPage.lengthToolTip")); //$NON-NLS-1$
        }
        ((TreeContentProvider) viewer.getContentProvider()).setRoot(node);
        viewer.refresh();
        return node;
    }

    private void updateSpecEditor() {
        saveSpecEditor();
        loadSpecEditor();
    }

    /**
     * Writes the table content back into currentObject. For a record, only the extension content
     * (any-objects and any-attributes) is copied over, through a temporary record. For a field,
     * every property is taken from the table except type and length, which belong to the tree
     * columns.
     */
    private void saveSpecEditor() {
        switch (currentType) {
        case TYPE_NONE:
            break;
        case TYPE_RECORD: {
            AdpRecord r = (AdpRecord) currentObject;
            SpecNode node = table.getSpecNode();
            if (node != null)
                try {
                    AdpRecord temp = (AdpRecord) recordHandler.unmarshallSpecNode(node, AdpRecord.class);
                    // Clearing first makes entries removed in the table disappear, and restarts
                    // the copied indexes at 0.
                    r.removeAllAnyObject();
                    Object[] allAnyObject = temp.getAnyObject();
                    for (int i = 0; i < allAnyObject.length; i++) {
                        r.addAnyObject(i, allAnyObject[i]);
                    }
                    r.removeAllAnyAttribute();
                    Object[] allAnyAttribute = temp.getAnyAttribute();
                    for (int i = 0; i < allAnyAttribute.length; i++) {
                        r.addAnyAttribute(i, allAnyAttribute[i]);
                    }
                } catch (SpecHandlerException e) {
                    showError(e.getMessage(), e);
                }
            break;
        }
        case TYPE_FIELD: {
            AdpField f = (AdpField) currentObject;
            try {
                // Type and length are remembered here because they are edited in the tree, and the
                // table must not override them.
                String type = f.getType();
                int length = f.getLength();
                boolean hasLength = f.hasLength();
                // Resetting before unmarshalling means that properties cleared in the table do not
                // survive on the field.
                ResetObjectsUtil.resetAdpField(f);
                recordHandler.unmarshallSpecNode(table.getSpecNode(), f);
                f.setType(type);
                if (hasLength)
                    f.setLength(length);
                else
                    f.deleteLength();
            } catch (SpecHandlerException e) {
                showError(e.getMessage(), e);
            }
            break;
        }
        default:
            break;
        }

    }

    @SuppressWarnings("unused")
    private void loadSpecEditor() {
        // Chooses what to show from the current state: no record gives TYPE_NONE, a record without
        // a selected field gives TYPE_RECORD, and a selected field gives TYPE_FIELD.
        int newType = -1;
        if (record == null)
            newType = TYPE_NONE;
        else if (getSelectedField() == null)
            newType = TYPE_RECORD;
        else
            newType = TYPE_FIELD;

        SpecNode spec = null;

        switch (newType) {
        case TYPE_NONE:
            table.clear();
            currentObject = null;
            break;
        case TYPE_RECORD:
            if (record != null)
                try {
                    spec = recordHandler.marshallSpecContent(record);
                } catch (SpecHandlerException e) {
                    showError(e.getMessage(), e);
                }
            else
                spec = recordHandler.createNewSpec("adpRecord"); //$NON-NLS-1$
            currentObject = record;
            break;
        case TYPE_FIELD:
            // The field is found by the name of the selected node.
            AdpField f = record.getField(getFieldByName(getSelectedField()));
            try {
                spec = fieldHandler.marshallSpecContent(f);
            } catch (SpecHandlerException e) {
                showError(e.getMessage(), e);
            }
            currentObject = f;
            break;
        }
        // If marshalling failed, spec is still null here and the table is given null.
        table.setSpecNode(spec);
        table.refresh();
        // The new type is stored last, so the next saveSpecEditor writes into the object loaded
        // here.
        currentType = newType;
    }

    /**
     * Finds the first record in the adapter's schema with the same name as the edited one. If that
     * is a different object, or no match exists (r stays null), the page switches to it or clears.
     * Nothing happens while no record is set.
     */
    public void updatePage() {
        if (record == null)
            return;

        AdapterDef a = getAdapter();

        Schema s = a.getSchema();
        AdpRecord r = null;
        int cnt;

        if (s != null) {
            AdpRecord[] list = s.getRecord();
            for (cnt = 0; cnt < list.length && r == null; cnt++)
                if (list[cnt].getName().equals(record.getName()))
                    r = list[cnt];
        }
        // This compares references: the page reloads only when the schema holds a different object
        // than the one being edited.
        if (r != record) {
            RecordNode node = updateRecord(r);
            TreeViewerUtils.setSelection(viewer, node);
        }
    }

    /**
     * Writes pending table edits into the object currently shown; it does nothing while no record
     * is set.
     */
    public void updateObject() {
        if (record == null)
            return;

        saveSpecEditor();
    }

    /**
     * Insert needs only a record, while Delete also needs a selected field. Both are off in
     * read-only mode.
     */
    public void updateControls() {
        boolean enable = (record != null);
        TreeViewerUtils.setReadOnlyMode(viewer, isReadOnly());
        table.setReadOnlyMode(isReadOnly());
        if (isReadOnly()) {
            buttonInsert.setEnabled(false);
            buttonDelete.setEnabled(false);
        } else {
            buttonInsert.setEnabled(enable);
            buttonDelete.setEnabled(enable && (getSelectedField() != null));
        }
    }

    @SuppressWarnings("unchecked")
    private String[] getFieldTypes() {
        TreeSet res = new TreeSet();
        Enumeration simple = ValueType.enumerate();
        while (simple.hasMoreElements())
            res.add(simple.nextElement().toString());

        Schema schema = getAdapter().getSchema();
        if (schema != null) {
            for (int cnt = 0; cnt < schema.getRecordCount(); cnt++) {
                String n = schema.getRecord(cnt).getName();
                if (record == null || !n.equalsIgnoreCase(record.getName()))
                    res.add(n);
            }
            for (int cnt = 0; cnt < schema.getEnumerationCount(); cnt++)
                res.add(schema.getEnumeration(cnt).getName());

            for (int cnt = 0; cnt < schema.getVariantCount(); cnt++)
                res.add(schema.getVariant(cnt).getName());
        }

        return (String[]) res.toArray(new String[res.size()]);
    }

    /**
     * Returns the index of the first field whose name matches exactly, or -1 when there is no
     * record or no match.
     */
    private int getFieldByName(String name) {
        if (record == null)
            return -1;
        AdpField f;
        for (int cnt = 0; cnt < record.getFieldCount(); cnt++) {
            f = record.getField(cnt);
            if (f.getName().equals(name))
                return cnt;
        }
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void selectField(String name) {
        if (record == null)
            return;

        // With a record set, updateRecord has made its node the single root, so index 0 is that
        // node.
        RecordNode root = (RecordNode) ((TreeContentProvider) viewer.getContentProvider()).getRoots().get(0);
        if (name != null)
            TreeViewerUtils.setSelection(viewer, root, name);
        else
            TreeViewerUtils.setSelection(viewer, root);
        viewer.getControl().setFocus();
    }

    /**
     * Returns the name of the selected field node, or null when no record is set or no field node
     * is selected.
     */
    private String getSelectedField() {
        if (record == null)
            return null;

        FieldNode node = (FieldNode) TreeViewerUtils.getSelection(viewer, FieldNode.class);
        if (node == null)
            return null;
        return node.getField().getName();
    }

    /**
     * Tree root wrapping the record. Its children are the field nodes, and its type column shows
     * the fixed text Record.
     */
    private static class RecordNode extends TableTreeNode {

        public RecordNode(AdpRecord r) {
            super(r, null);
        }

        public String getAttributeValue(int column) {
            switch (column) {
            case 0:
                return getRecord().getName();
            case 1:
                return "Record"; //$NON-NLS-1$
            default:
                return ""; //$NON-NLS-1$
            }
        }

        /**
         * Creates new FieldNode wrappers on each call, in the record's field order.
         */
        @SuppressWarnings("unchecked")
        public List getChildren() throws UIException {
            AdpRecord r = getRecord();
            Vector res = new Vector(r.getFieldCount());
            for (int cnt = 0; cnt < r.getFieldCount(); cnt++)
                res.add(new FieldNode(r.getField(cnt), this));
            return res;
        }

        public boolean hasChildren() {
            return getRecord().getFieldCount() > 0;
        }

        public String getUniqueID() {
            return getRecord().getName();
        }

        public AdpRecord getRecord() {
            return (AdpRecord) getContent();
        }
    }

    /**
     * Tree row for one field, showing name, type and length. The length cell is empty when no
     * length is set.
     */
    private static class FieldNode extends TableTreeNode {

        public FieldNode(AdpField f, TableTreeNode parent) {
            super(f, parent);
        }

        public String getAttributeValue(int column) {
            AdpField f = getField();
            switch (column) {
            case 0:
                return f.getName();
            case 1:
                String t = f.getType();
                // When the field has no type, the type column shows the field name instead.
                if (t == null)
                    t = f.getName();

                return t;
            case 2:
                if (f.hasLength())
                    return Integer.toString(f.getLength());
                else
                    return ""; //$NON-NLS-1$
            default:
                return ""; //$NON-NLS-1$
            }
        }

        /**
         * Joins the record ID and the field name. For example, record Order with field Id gives
         * OrderId.
         */
        public String getUniqueID() {
            return getParent().getUniqueID() + getField().getName();
        }

        public AdpField getField() {
            return (AdpField) getContent();
        }
    }

    /**
     * Connects the in-place editors to the fields. Only the type and length columns of field rows
     * are editable.
     */
    private class CellModifier implements ICellModifier {

        public Object getValue(Object element, String property) {
            int col = TreeViewerUtils.getColumn(viewer, property);

            if (element instanceof FieldNode) {
                AdpField f = ((FieldNode) element).getField();

                switch (col) {
                case 0:
                    return f.getName();
                case 1:
                    // The combo editor works with indexes, so the field's type is turned into its
                    // position in types. A type not in the list maps to 0, the first entry.
                    String type = f.getType();
                    for (int cnt = 0; cnt < types.length; cnt++) {
                        if (types[cnt].equals(type))
                            return new Integer(cnt);
                    }
                    return new Integer(0);
                case 2:
                    // The length is edited as text, and an unset length shows as an empty string.
                    if (f.hasLength())
                        return Integer.toString(f.getLength());
                    else
                        return ""; //$NON-NLS-1$
                }
            }
            return null;
        }

        public boolean canModify(Object element, String property) {
            int col = TreeViewerUtils.getColumn(viewer, property);

            // Record rows and name cells are never editable, and nothing is editable in read-only
            // mode.
            if (element instanceof FieldNode)
                if (isReadOnly())
                    return false;
                else
                    return col == 1 || col == 2;
            else
                return false;
        }

        public void modify(Object element, String property, Object value) {
            // The viewer passes the tree Item here, not the node, so the node is taken from the
            // item's data.
            if (!(element instanceof Item))
                return;

            ITreeNode node = (ITreeNode) ((Item) element).getData();
            int col = TreeViewerUtils.getColumn(viewer, property);

            if (node instanceof FieldNode) {
                AdpField f = ((FieldNode) node).getField();
                boolean done = true;

                switch (col) {
                case 1:
                    // A negative index, which the combo reports when no entry is chosen, leaves
                    // the type unchanged.
                    if (value instanceof Integer && ((Integer) value).intValue() >= 0)
                        f.setType(types[((Integer) value).intValue()]);
                    break;
                case 2:
                    if (value instanceof String) {
                        String len = (String) value;
                        // Blank input clears the length, and a number sets it: for example, 12
                        // stores 12. Text such as abc shows an error, keeps the old length and
                        // does not mark the page dirty.
                        if (len.trim().equals(""))
                            f.deleteLength();
                        else
                            try {
                                f.setLength(Integer.parseInt(len));
                            } catch (NumberFormatException nfe) {
                                MessageDialog.openError(getShell(), Messages.getString("RecordPage.InputError"), Messages.getString("RecordPage.inputErrorMsg")); //$NON-NLS-1$ //$NON-NLS-2$
                                done = false;
                            }
                    }
                    break;
                }
                // The refresh runs even after an error, so the cell shows the stored value again.
                viewer.refresh();
                if (done)
                    setDirty(true);
            }
        }
    }

    /**
     * Passing the focus request to the viewer's control.
     */
    public void setFocus() {
        // Focus goes to the tree, so this must not run before createPartControl has built the
        // viewer.
        viewer.getTree().setFocus();
    }
}
