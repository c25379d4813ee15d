/*
 * Provides an import-wizard panel where the user defines procedures and, for each one's chosen
 * table, marks every record field as input, output or both. buildContent lays out two tree
 * viewers. load fills the upper one from saved metadata and gathers the selectable tables from the
 * sources found by the recordsXPath expression. save writes the procedures back as procedure,
 * table and nested record elements. Selecting a procedure puts its RecordNode tree into the lower
 * viewer, and CellModifier handles edits in both viewers. Successful adds, removes, selection
 * changes and cell edits end in updateControls. buildContent must run before load, because load
 * reuses the stored XPath and the viewers that buildContent creates.
 */
package com.melvatra.connect.importui.commands.cics;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.commands.CommandPanelAdaptor;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

public class CreateProcedures extends CommandPanelAdaptor {

        /**
         * Read from the metadata's recordsXPath attribute in buildContent and evaluated again in
         * load against the import state; if the attribute is missing, buildContent stops with an
         * ImportException.
         */
        private String recordsXPath = null;
    /**
     * Upper viewer with one row per SourceNode: procedure name, table, program and transaction id.
     * Its cell editors are installed only in load, once the table names are known.
     */
    private TreeViewer procedViewer = null;
    /**
     * Lower viewer showing the RecordNode tree of the selected procedure's table, with checkbox
     * editors on the input and output columns.
     */
    private TreeViewer tableViewer = null;
    /**
     * Roots of procedViewer in display order. The last element is the one named in the
     * incomplete-definition error and the one selected after a removal.
     */
    private Vector procedContent = new Vector();
    /**
     * Initial empty roots for tableViewer; onSelectionChanged replaces them with the selected
     * procedure's records list.
     */
    private Vector recordList = new Vector();
    private Button add = null;
    private Button remove = null;
    /**
     * Items of the table combo. modify uses the combo's Integer value as a position in this array,
     * so it must keep the same order as the items given to comboTables.
     */
    private String tablesName[] = null;
    private ComboBoxCellEditor comboTables = null;
    private Group group = null;
    /**
     * Maps a table name to its table Element from the sources; filled in load. A name found in two
     * sources keeps the later Element.
     */
    private Hashtable tableElement = new Hashtable();
    /**
     * Maps a table name to the id attribute of the source that holds it; save writes this as
     * importSourceId.
     */
    private Hashtable tableID = new Hashtable();
    /**
     * Kind codes stored in RecordNode.fieldType. findChildType returns -1 for an element that
     * matches none of them, and such an element gets no node.
     */
    private final int FIELD_TYPE = 0;
    private final int GROUP_TYPE = 1;
    private final int VARIANT_TYPE = 2;
    private final int CASE_TYPE = 3;
    private static final String EMPTY_STRING = "";
    private static final String VARIANT = "variant";
    private static final String RECORD = "record";
    private static final String TYPE = "type";
    private static final String NATIVE_TYPE = "nativeType";
    private static final String FIELD = "field";
    private static final String CASE = "case";
    private static final String GROUP = "group";
    private static final String INPUT = "input";
    private static final String OUTPUT = "output";
    private static final String NAME = "name";
    private static final String TRUE = "true";

    protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {

    	// Optional text, shown as a label spanning both columns above the procedures tree.
    	String info = metadata.getChildText( "info" ); //$NON-NLS-1$
        this.recordsXPath = metadata.getAttributeValue( "recordsXPath" ); //$NON-NLS-1$
        if( this.recordsXPath == null ) {
            throw new ImportException( Messages.CreateProcedures_xpathAttributeAbsent );
        }

        List sources = null;
        try {
            // Each selected node is expected to be a source element with table children. Only the
            // first one seeds tablesName here; load rebuilds the array from all sources.
            sources = (new JDOMXPath(this.recordsXPath)).selectNodes(getImportState());
        }
        catch( JaxenException je ) {
			throw new ImportException(je);
        }
        Element source = (Element)sources.get(0);
        List tables = source.getChildren( "table" );
        int size = tables.size();
        tablesName = new String[size];

        for (int i=0; i<tables.size(); i++) {
            Element table = (Element)tables.get(i);
            tablesName[i] = table.getAttributeValue( "name" );
        }

        // Zero spacing and margins let the top composite and the details group fill the panel edge
        // to edge.
        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 0;
        layout.verticalSpacing = 0;
        layout.marginHeight = 0;
        layout.marginWidth = 0;
        panel.setLayout(layout);


        Composite top = new Composite( panel, SWT.NONE);
        top.setBackground(panel.getBackground());
        // Two columns: procedViewer on the left and the button column on the right.
        top.setLayout(new GridLayout(2,false));
        top.setLayoutData( new GridData( GridData.FILL_BOTH ) );
        if(info != null) {
            Label label = new Label( top, SWT.LEFT );
            label.setText(info);
            label.setBackground( panel.getBackground());
			GridData labelData = new GridData();
			labelData.horizontalSpan = 2;
			label.setLayoutData(labelData);
        }

        procedViewer =	TreeBuilder.getInstance().createTreeViewer(
                top,
                SWT.FULL_SELECTION|SWT.MULTI|SWT.BORDER,
                new String[]{
                        Messages.CreateProcedures_procedureName,
                        Messages.CreateProcedures_recordName,
                        Messages.CreateProcedures_programName,
                        Messages.CreateProcedures_exciTransid
                });
        procedViewer.setContentProvider( new TreeContentProvider(procedContent) );
        procedViewer.setLabelProvider( (new TableLabelProvider()).setShowImages(false) );
        procedViewer.setInput( ResourcesPlugin.getWorkspace() );
        procedViewer.setCellModifier(new CellModifier());
        procedViewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        // Any selection change reloads the lower tree and recomputes button and completion state.
        procedViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e)
			{
		        onSelectionChanged();
			}
	    });

        Composite buttons = new Composite(top,SWT.NONE);
		buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

        GridLayout gridLayout = new GridLayout();
		buttons.setLayout(gridLayout);


        // formLookFeel selects the forms toolkit styling instead of a plain SWT button; both
        // branches give the same label and listener.
        if (formLookFeel) {
        	add = UIUtil.getToolkit().createButton(buttons,Messages.CreateProcedures_Add,SWT.PUSH|SWT.CENTER);
        }
        else {
        	add = new Button(buttons,SWT.PUSH);
            add.setText(Messages.CreateProcedures_Add);
        }
        add.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		add.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e) {
                // The panel is marked dirty before the add runs, even when the add is then refused
                // because a procedure is incomplete.
                setDirty(true);
		        onAddProcedure();
			}
		});

        if (formLookFeel) {
        	remove = UIUtil.getToolkit().createButton(buttons,Messages.CreateProcedures_Remove,SWT.PUSH|SWT.CENTER);
        }
        else {
        	remove = new Button(buttons,SWT.PUSH);
            remove.setText(Messages.CreateProcedures_Remove);
        }
        remove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		remove.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e) {
                // Marked dirty even when nothing is selected and the removal changes nothing.
                setDirty(true);
		        onRemoveProcedure();
			}
		});

        // The table details group sits below the top composite and is enabled only while the
        // selected procedure has a table.
        group = new Group( panel, SWT.NONE );
        group.setText( Messages.CreateProcedures_tableDetails );
        group.setBackground( panel.getBackground() );
        group.setLayout(new GridLayout());
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
        tableViewer =	TreeBuilder.getInstance().createTreeViewer(
                group,
                SWT.FULL_SELECTION|SWT.MULTI|SWT.BORDER,
                new String[]{
                        Messages.CreateProcedures_fieldName,
                        Messages.CreateProcedures_dataType,
                        INPUT,
                        OUTPUT
                });

        tableViewer.setContentProvider( new TreeContentProvider(recordList) );
        tableViewer.setLabelProvider( (new TableLabelProvider()).setShowImages(true) );
        tableViewer.setInput( ResourcesPlugin.getWorkspace() );
        // Columns 0 and 1 get no editor, matching canModify, which refuses edits to field name and
        // data type.
        tableViewer.setCellEditors(new CellEditor[]{
						null,
						null,
						new CheckboxCellEditor(tableViewer.getTree()),
						new CheckboxCellEditor(tableViewer.getTree())});
        tableViewer.refresh();
        TreeViewerUtils.expand(tableViewer, true, 1);
		// The same CellModifier class serves the upper viewer; it tells rows apart by node type.
		tableViewer.setCellModifier(new CellModifier());

		GridData tableData = new GridData(GridData.FILL_BOTH);

        tableViewer.getControl().setLayoutData(tableData);

        // Sets the first enabled states; with nothing selected yet, remove and the table group
        // start disabled.
        updateControls();
    }

    //triggered by pressing the remove button
    private void onRemoveProcedure() {


        // Removes the selected procedure, then selects the last remaining one so the lower tree
        // and buttons follow a row that still exists. If no procedure is left, no new selection is
        // set.
        SourceNode node = (SourceNode)TreeViewerUtils.getSelection( this.procedViewer, SourceNode.class );
        this.procedContent.remove(node);
        if (this.procedContent.size() > 0) {
            TreeViewerUtils.setSelection( this.procedViewer, (SourceNode)this.procedContent.get(this.procedContent.size()-1) );
        }
        this.procedViewer.refresh();
        updateControls();
     }

    // Determine state of buttons and the table controls.
    public void updateControls() {

        // remove is enabled only while a procedure row is selected.
        boolean res = TreeViewerUtils.getSelection( this.procedViewer, SourceNode.class) != null ? true : false;
        this.remove.setEnabled(res);

        boolean enableTable = false;
        if (res)
        {
            // A procedure without a table has no records to show, so the group and its tree stay
            // disabled; for example, a newly added procedure stays disabled until a table is
            // chosen in the combo.
            enableTable = !(((SourceNode)TreeViewerUtils.getSelection( this.procedViewer, SourceNode.class)).getTableName().equalsIgnoreCase(EMPTY_STRING));
        }
        this.group.setEnabled(enableTable);
    	this.tableViewer.getControl().setEnabled(enableTable);

        if (enableTable) {
            this.procedViewer.refresh();
        }

        // Completion is pushed to the wizard on every call, so any path that changes procedContent
        // or a node has to end here.
        setPanelComplete(isComplete());
    }

    // True when there is at least one procedure and every procedure is fully defined
    private boolean isComplete() {
        // An empty list counts as incomplete, so the panel cannot be finished until at least one
        // procedure exists.
        if (this.procedContent.size() < 1) {
            return false;
        }
        // Stops at the first node whose isValid fails; isValid requires all four columns to be
        // non-empty.
        for (int cnt = 0; cnt < this.procedContent.size(); cnt++) {
            SourceNode node = (SourceNode)this.procedContent.get(cnt);
            if (!node.isValid()) {
                return false;
            }
        }
        return true;
    }

     //triggered by pressing the add button
    private void onAddProcedure() {

        // A new procedure is refused while any existing one is incomplete. The message always
        // names the last procedure in the list.
        if (this.procedContent.size() > 0) {
            if (!isComplete()) {
                SourceNode lastNode = (SourceNode)this.procedContent.lastElement();
                String procedurName = lastNode.getProcedureName();
                MessageFormat mf = new MessageFormat(Messages.CreateProcedures_procedureDefinitionNotComplete);
                Object[] args = {procedurName};
                showError(mf.format(args), null);
                return;
            }
        }


        // The default name appends the current count; for example, with two procedures the new one
        // gets the message prefix followed by 2. After a removal the same suffix can come up
        // again, because nothing checks for duplicate names.
        SourceNode node = new SourceNode(Messages.CreateProcedures_procedure + this.procedContent.size());
        this.procedContent.add( node );
        this.procedViewer.refresh();
        // The new row is selected so it can be edited at once and so updateControls evaluates it.
        TreeViewerUtils.setSelection( this.procedViewer, node );
        updateControls();
    }

    // Display an error and log it.
    protected void showError(String message, Throwable cause) {
    	// Logs at error level through the import plugin, then opens a modal error dialog on the
    	// panel's shell. Every call in this class passes a null cause.
    	ImportPlugin.log( IStatus.ERROR, message, cause );
    	MessageDialog.openError(getShell(), Messages.CreateProcedures_Error, message);
    }

    // Triggered by selection on the procedViewer.
    private void onSelectionChanged() {

        ((TreeContentProvider)tableViewer.getContentProvider()).setRoots( new ArrayList() );

        // The lower tree's roots were cleared just before this, so it shows nothing when no
        // procedure is selected or the selected one has no table.
        SourceNode node = (SourceNode)TreeViewerUtils.getSelection( this.procedViewer, SourceNode.class );
         if (node != null) {
            // Only a procedure with a table shows records: the list that buildRecordsList fills
            // for that node.
            if ( !node.getTableName().equalsIgnoreCase(EMPTY_STRING)) {
                ((TreeContentProvider)tableViewer.getContentProvider()).setRoots( node.records);
            }
        }

        tableViewer.refresh();
        updateControls();
    }

     //loads the saved procedures and the available tables into the procedViewer
    public void load(Element metadata) throws ImportException {

        // Each child of metadata is read as a saved procedure with name, program and transId
        // attributes and an optional table child. With no children, the procedures currently shown
        // are kept.
        List list = metadata.getChildren();
        if (list.size() > 0) {
            this.procedContent.clear();
            for (int i=0; i<list.size(); i++) {
                Element p = (Element)list.get(i);
                SourceNode node = new SourceNode( p.getAttributeValue( "name" ) );
                node.setProgName(p.getAttributeValue( "program" ));
                node.setTransIdName(p.getAttributeValue( "transId" ));
                // The saved table element becomes the node's data. It is not the source element
                // held in tableElement, so buildList reads the stored input and output flags from
                // it.
                if ( p.getChild("table") != null ) {
                    Element e = p.getChild("table");
                    node.setTableName(e.getAttributeValue( "name" ));
                    node.setData(e);
                    node.buildRecordsList();
                }
                this.procedContent.add(node);
            }

            ((TreeContentProvider)this.procedViewer.getContentProvider()).setRoots(this.procedContent);
            this.procedViewer.refresh();
            // Tree.setSelection alone sends no event. Passing the selection back through the
            // viewer's setSelection notifies the listeners, so the lower tree shows the first
            // procedure.
            TreeItem[] ti = {this.procedViewer.getTree().getItem(0)};
            this.procedViewer.getTree().setSelection(ti);
            this.procedViewer.setSelection(this.procedViewer.getSelection());
        }
        List sources = null;
        try {
            // Unlike buildContent, every selected source contributes tables here, in source order
            // and then table order.
            sources = (new JDOMXPath(this.recordsXPath)).selectNodes(getImportState());
        }
        catch( JaxenException je ) {
			throw new ImportException(je);
        }
        List allTables = new ArrayList();
        for( int i=0; i<sources.size(); i++ ) {
            Element source = (Element)sources.get(i);
            String importSourceId = source.getAttributeValue("id");
            List tables = source.getChildren( "table" );
            for (int j=0; j<tables.size(); j++) {
                Element table = (Element)tables.get(j);
                String tName = table.getAttributeValue( "name" );
                // The same table name from two sources is overwritten in both maps but appears
                // twice in tablesName.
                this.tableElement.put(tName,table);
                this.tableID.put(tName,importSourceId);
                allTables.add(tName);
            }
        }
        // tablesName is rebuilt to match the combo items exactly, which modify and findItem rely
        // on. For example, sources with tables [A, B] and [C] give items A, B, C, and index 2
        // means C.
        int size = allTables.size();
        tablesName = new String[size];
        for (int i=0; i<tablesName.length; i++) {
            tablesName[i] = (String)allTables.get(i);
        }
        Tree proTable = procedViewer.getTree();
        // READ_ONLY keeps the combo to the listed tables. The editor works with an Integer index,
        // which getValue and modify translate to and from table names.
        this.comboTables = new ComboBoxCellEditor(proTable,this.tablesName,SWT.READ_ONLY | SWT.HIDE_SELECTION);
        // Editor order follows the four columns; only the table column uses the combo.
        this.procedViewer.setCellEditors(new CellEditor[]{
                new TextCellEditor(proTable),
                comboTables,
                new TextCellEditor(proTable),
                new TextCellEditor(proTable)
        });
        this.procedViewer.refresh();
        TreeViewerUtils.expand(this.procedViewer, true, 1);

        updateControls();
    }

    /**
     * Returns the index of the exact, case-sensitive match among the combo items, or -1 for null
     * or an unknown name. comboTables must already have been created by load.
     */
    public int findItem(String item) {

        if (item == null)
        {
            return -1;
        }
        String[] items = this.comboTables.getItems();
        for (int cnt = 0; cnt < items.length; cnt++)
        {
            if (items[cnt].equals(item))
            {
                return cnt;
            }
        }
        return -1;
    }


    // Save configuration element settings.
    public void save(Element metadata) throws ImportException {
        // Existing children are dropped and every procedure is rewritten in list order, so
        // metadata ends up as a full copy of procedContent.
        metadata.removeChildren();
        for (int src=0; src<this.procedContent.size(); src++ ) {
            SourceNode source = (SourceNode)this.procedContent.get(src);
            Element procedure = (new Element( "procedure" )).setAttribute( NAME, source.getProcedureName() );
            procedure.setAttribute("program",source.getProgName());
            procedure.setAttribute("transId",source.getTransIdName());
            String tableName = source.getTableName();
            // A procedure without a table is saved with only its three attributes; on reload its
            // table stays empty.
            if (tableName.equalsIgnoreCase(EMPTY_STRING)) {
                metadata.addContent( procedure );
                continue;
            }
            Element table = (new Element("table")).setAttribute( NAME, source.getTableName() );
            procedure.addContent( table );
            // importSourceId is written only when load found the table name in a source.
            String id = (String)this.tableID.get(source.getTableName());
            if (id != null) {
                table.setAttribute("importSourceId",id);
            }
            // One record element receives the nested field elements built from the node's
            // RecordNode tree.
            Element record = (new Element(RECORD));
            table.addContent( record );
            this.build( record, source.records);
            metadata.addContent( procedure );
        }

    }
    /**
     * Appends one field element to record for each node in list order, recursing into children. A
     * node with kind -1 matches no branch and produces nothing. The shape written here is what
     * buildList reads back: fields carry nativeType, variants nest their cases in a variant
     * element, and groups and cases nest their children in a record element.
     */
    private void build(Element record,List list) {
        Element field = null;
        for (int i=0; i<list.size(); i++) {
            RecordNode recordNode = (RecordNode)list.get(i);
            // Unchecked flags are left out rather than written as false, and buildList reads a
            // missing attribute as false. For example, input on and output off gives input="true"
            // with no output attribute.
            if (recordNode.getFieldType() == this.FIELD_TYPE) {
                field = new Element(FIELD).setAttribute(NAME,recordNode.getFieldName());
                if (recordNode.isInput()) {
                    field.setAttribute(INPUT,TRUE);
                }
                if (recordNode.isOutput()) {
                    field.setAttribute(OUTPUT,TRUE);
                }
                field.setAttribute(NATIVE_TYPE,recordNode.getDataType());
                record.addContent(field);
            }

            if (recordNode.getFieldType() == this.VARIANT_TYPE) {
                field = new Element(FIELD).setAttribute(NAME,recordNode.getFieldName());
                field.setAttribute(TYPE,RECORD);
                Element var=  new Element(VARIANT);
                field.addContent(var);
                List varList = recordNode.getChildren();
                build(var,varList);
                record.addContent(field);
            }

            // A case is written in the same form as a group. On reload it is still recognised as a
            // case, because isCase is tested before isGroup and looks for a variant field two
            // levels up.
            if (recordNode.getFieldType() == this.CASE_TYPE) {
                field = new Element(FIELD).setAttribute(NAME,recordNode.getFieldName());
                field.setAttribute(TYPE,RECORD);
                Element rec=  new Element(RECORD);
                field.addContent(rec);
                List caseList = recordNode.getChildren();
                build(rec,caseList);
                record.addContent(field);
            }

            if (recordNode.getFieldType() == this.GROUP_TYPE) {
                field = new Element(FIELD).setAttribute(NAME,recordNode.getFieldName());
                field.setAttribute(TYPE,RECORD);
                Element rec=  new Element(RECORD);
                field.addContent(rec);
                List groupList = recordNode.getChildren();
                build(rec,groupList);
                record.addContent(field);
            }
        }
    }


      /**
       * Serves both viewers. It branches on whether the element is a SourceNode or a RecordNode,
       * and turns the property into a column number using the viewer that shows that node type.
       */
      private class CellModifier implements ICellModifier
	{
      	/**
         * @see org.eclipse.jface.viewers.ICellModifier#getValue(Object, String)
         **/
        public Object getValue(Object element, String property)
        {
    		// Procedure values per column: the name, the combo index of the table, the program,
    		// and the transaction id.
    		if( element instanceof SourceNode) {
				final SourceNode node = (SourceNode)element;

                // test which column to modify
                switch( TreeViewerUtils.getColumn( procedViewer, property) ) {
                    case 0:
                            return node.getProcedureName();
                    case 1: {
				    	// An empty table name and an unknown one both give index 0, so the combo
				    	// opens on the first table.
				    	if (node.getTableName().equalsIgnoreCase(EMPTY_STRING) ) {
                                return new Integer( 0 );
                        }
                        int index = findItem(node.getTableName());
				    	if( index != -1 ) {
					    	return new Integer( index );
                        }

                        // index not found so return 0
                        return new Integer( 0 );
                    }
                    case 2: {
                        return node.getProgName();
                    }
                    case 3: {
                        return node.getTransIdName();
                    }
                }
			}
            // For records, columns 2 and 3 return Booleans for the checkbox editors. Column 0
            // falls through to null, but canModify never allows editing that column.
            if( element instanceof RecordNode) {
                final RecordNode rec = (RecordNode)element;
                switch( TreeViewerUtils.getColumn( tableViewer, property) ) {
                    case 1: {
                        return rec.getDataType();
                    }
                    case 2: {
                        return Boolean.valueOf(rec.isInput());
                    }
                    case 3: {
                        return Boolean.valueOf(rec.isOutput());
                    }

                }
			}
            return null;
        }

        /**
         * Every procedure column is editable. For records, only the input and output columns are,
         * and never on a variant row.
         */
        public boolean canModify(Object element, String property) {
            if( element instanceof SourceNode) {
                return true;
            }
            else if( element instanceof RecordNode) {
                if ( (TreeViewerUtils.getColumn( tableViewer, property)==0) || (TreeViewerUtils.getColumn( tableViewer, property)==1) ) {
                    return false;
                }
                else
                    if (TreeViewerUtils.getColumn( tableViewer, property)==2) {
                        RecordNode rec = (RecordNode)element;
                        if (rec.getFieldType() == VARIANT_TYPE) {
                            return false;
                        }
                        return true;
                    }

                if (TreeViewerUtils.getColumn( tableViewer, property)==3) {
                    RecordNode rec = (RecordNode)element;
                    if (rec.getFieldType() == VARIANT_TYPE) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }

        /**
         * @see org.eclipse.jface.viewers.ICellModifier#modify(Object, String, Object)
         **/
        public void modify(Object el, String property, Object value) {
			// modify receives the tree Item rather than the node, so the node is taken from the
			// item's data.
			final Item item = (Item) el;
			TableTreeNode node = (TableTreeNode)item.getData();

            if( node instanceof SourceNode ) {

                // test which column to modify
                if( TreeViewerUtils.getColumn( procedViewer, property) == 0 ) {
					((SourceNode)node).setProcedureName( (String)value );
				}

				if( TreeViewerUtils.getColumn( procedViewer, property)== 1 ) {
                    // The combo index is used as a position in tablesName, which has the same
                    // order as the combo items.
                    Integer num = (Integer)value;
                    if (tablesName.length>0) {
                        String tn = tablesName[num.intValue()];
                        ((SourceNode)node).setTableName(tn);
                        // Picking a table points the node's data at the source table element, so
                        // buildRecordsList rebuilds the records with default flags (input off,
                        // output on). Earlier flag choices for this procedure are discarded.
                        Element e = (Element)tableElement.get(tn);
                        ((SourceNode)node).setData(e);
                        ((SourceNode)node).buildRecordsList();
			        }
                }
                if (TreeViewerUtils.getColumn( procedViewer, property)==2) {
                    String val = (String)value;
                    int len = val.length();
                    // Program names longer than 8 characters are refused with an error and left
                    // unchanged; shorter ones are stored in upper case, so "payroll" becomes
                    // "PAYROLL". The early return also skips the refresh, updateControls and
                    // setDirty.
                    if(len > 8) {
                        showError(Messages.CreateProcedures_programNameTooLong, null);
                        return;
                    }
                    val = val.toUpperCase();
                    ((SourceNode)node).setProgName(val);
                }
                if (TreeViewerUtils.getColumn( procedViewer, property)==3) {
                    String val = (String)value;
                    int len = val.length();
                    // Transaction ids follow the same rule with a limit of 4: "abcd" becomes
                    // "ABCD" and "abcde" is refused.
                    if(len > 4) {
                        showError(Messages.CreateProcedures_exciTransidTooLong, null);
                        return;
                    }
                    val = val.toUpperCase();
                    ((SourceNode)node).setTransIdName(val);
                }

			    procedViewer.refresh();
            }

            if (node instanceof RecordNode) {
                if (TreeViewerUtils.getColumn( tableViewer, property)==2) {
                    RecordNode rec = (RecordNode)node;
                    // The flag is first pushed down through the row's subtree, then its parent is
                    // checked one level up.
                    setInputProperty(rec,((Boolean)value).booleanValue());
                    checkInputInChildren(rec,((Boolean)value).booleanValue());
                }

                if (TreeViewerUtils.getColumn( tableViewer, property)==3) {
                    RecordNode rec = (RecordNode)node;
                    setOutputProperty(rec,((Boolean)value).booleanValue());
                    checkOutputInChildren(rec,((Boolean)value).booleanValue());
                }
                tableViewer.refresh();
            }
            // Accepted edits from both viewers end here, so completion state and the dirty flag
            // stay current.
            updateControls();
            setDirty(true);
        }

        /**
         * Sets the parent's output flag to value only when every sibling, including the edited
         * row, now has that flag; any mismatch leaves the parent unchanged. It goes up one level
         * only. For example, in a group with fields A and B that are both on, turning A off leaves
         * the group on, and turning B off as well then turns the group off.
         */
        private void checkOutputInChildren(RecordNode rec, boolean value) {
            if (rec.getParent() != null) {
                RecordNode parent = (RecordNode)rec.getParent();
                List list = parent.getChildren();
                for (int i=0; i<list.size(); i++)
                {
                    if (value != ((RecordNode)list.get(i)).isOutput())
                    {
                        return;
                    }
                }
                parent.setOutput(value);
            }
        }

        /**
         * Input counterpart of checkOutputInChildren, with the same one-level, all-siblings-agree
         * rule.
         */
        private void checkInputInChildren(RecordNode rec, boolean value) {
            if (rec.getParent() != null) {
                RecordNode parent = (RecordNode)rec.getParent();
                List list = parent.getChildren();
                for (int i=0; i<list.size(); i++)
                {
                    if (value != ((RecordNode)list.get(i)).isInput())
                    {
                        return;
                    }
                }
                parent.setInput(value);
            }
        }

        /**
         * Field rows take the flag directly. Group and case rows take it and pass it to every
         * descendant through recursion.
         */
        private void setInputProperty(RecordNode rec,boolean value) {
            if (rec.getFieldType() == FIELD_TYPE) {
                rec.setInput(value);
            }

            if (rec.getFieldType() == GROUP_TYPE) {
                rec.setInput(value);
                List children = rec.getChildren();
                for (int i=0; i<children.size(); i++) {
                    RecordNode node = (RecordNode)children.get(i);
                    setInputProperty(node,value);
                }
            }

            if (rec.getFieldType() == CASE_TYPE) {
                rec.setInput(value);
                List children = rec.getChildren();
                for (int i=0; i<children.size(); i++) {
                    RecordNode node = (RecordNode)children.get(i);
                    setInputProperty(node,value);
                }
            }

            // a variant itself carries no flag, only its cases do
            if (rec.getFieldType() == VARIANT_TYPE) {
                List children = rec.getChildren();
                for (int i=0; i<children.size(); i++) {
                    RecordNode node = (RecordNode)children.get(i);
                    setInputProperty(node,value);
                }
            }
        }

    }

        /**
         * Output counterpart of setInputProperty with the same per-kind rules. It is defined on
         * the outer class but called from CellModifier.modify.
         */
        private void setOutputProperty(RecordNode rec,boolean value) {
        if (rec.getFieldType() == this.FIELD_TYPE) {
            rec.setOutput(value);
        }

        if(rec.getFieldType() == this.GROUP_TYPE) {
            rec.setOutput(value);
            List children = rec.getChildren();
            for (int i=0; i<children.size(); i++) {
                RecordNode node = (RecordNode)children.get(i);
                setOutputProperty(node,value);
            }
        }

        if (rec.getFieldType() == this.CASE_TYPE) {
            rec.setOutput(value);
            List children = rec.getChildren();
            for (int i=0; i<children.size(); i++) {
                RecordNode node = (RecordNode)children.get(i);
                setOutputProperty(node,value);
            }
        }


        if (rec.getFieldType() == this.VARIANT_TYPE) {
            List children = rec.getChildren();
            for (int i=0; i<children.size(); i++) {
                RecordNode node = (RecordNode)children.get(i);
                setOutputProperty(node,value);
            }
        }
    }

    /**
     * One row of the upper viewer. It holds the four editable column values, the table element and
     * the RecordNode tree built from that element.
     */
    private class SourceNode extends TableTreeNode {

        private Vector children = new Vector();
        /**
         * Either the source table from tableElement or a saved table from metadata; which one it
         * is decides whether buildList reads stored flags.
         */
        private Element data = null;
        private String procedureName = EMPTY_STRING;
        private String tableName = EMPTY_STRING;
        private String progName = EMPTY_STRING;
        /**
         * With this default and the name given at creation, a new procedure still needs a table
         * and a program name before isValid passes.
         */
        private String transIdName = "EXCI";
        /**
         * Top-level RecordNodes of the table's record. buildRecordsList clears and refills this
         * list, and it serves as the lower tree's roots.
         */
        private List records = new ArrayList();

        /**
         * The name given here is both the node name passed to the superclass and the initial
         * procedure name. getNodeName and getUniqueID return the current procedure name after
         * edits.
         */
        public SourceNode( String name ) {
            super(name,null);
            this.procedureName = name;
        }

        public String getName() {
            return ((Element)getContent()).getAttributeValue( NAME );
        }

        /**
         * Column texts for the label provider; any other column gives an empty string.
         */
        public String getAttributeValue(int column) {
            switch (column) {
                case 0:
                    return getProcedureName();
                case 1:
                    return getTableName();
                case 2:
                    return getProgName();
                case 3:
                    return getTransIdName();

            }
            return EMPTY_STRING;
        }

        /**
         * equalsIgnoreCase against the empty string is only an emptiness test here.
         */
        public boolean isValid() {
            return !( getProcedureName().equalsIgnoreCase(EMPTY_STRING)  ||
                    getTableName().equalsIgnoreCase(EMPTY_STRING) ||
                    getProgName().equalsIgnoreCase(EMPTY_STRING) ||
                    getTransIdName().equalsIgnoreCase(EMPTY_STRING));
        }
        public List getChildren() throws UIException {
            return (Vector)children.clone();
        }

        public boolean hasChildren() {
            return !children.isEmpty();
        }

        public String getUniqueID() {
            return this.getNodeName();
        }


        public String getProcedureName()    {
            return this.procedureName;
        }

        public String getProgName() {
            return this.progName;
        }

        public String getTableName() {
            return this.tableName;
        }

        public String getTransIdName() {
            return this.transIdName;
        }

         public void setProcedureName(String value)    {
            this.procedureName = value;
        }

        public void setProgName(String value) {
            this.progName = value;
        }

        public void setTableName(String value) {
            this.tableName = value;
        }


        public void setTransIdName(String value) {
            this.transIdName = value;
        }

        public Element getData() {
            return data;
        }

        public void setData(Element data) {
            this.data = data;
        }

        /**
         * data must be set and must have at least one record child; only the first record child is
         * read.
         */
        public void buildRecordsList()
        {
            this.records.clear();
            Element rec = (Element)this.data.getChildren( RECORD ).get(0);
            buildList(rec,null);
        }

        /**
         * Creates a RecordNode for each field child of root. A node is added to records when
         * parent is null and to parent's children otherwise, and the method recurses into nested
         * record or variant elements.
         */
        private void buildList(Element root,RecordNode parent) {
            List l = root.getChildren(FIELD);
            RecordNode recordNode = null;
            for (int i=0; i<l.size(); i++) {
                Element ele = (Element)l.get(i);
                int type = findChildType(ele);
                switch (type) {
                    case FIELD_TYPE:
                        recordNode = new RecordNode(ele,parent);
                        recordNode.setFieldType(FIELD_TYPE);
                        recordNode.setDataType(ele.getAttributeValue(NATIVE_TYPE));
                        // Saved metadata holds the chosen flags; a table freshly picked from the
                        // sources keeps the defaults.
                        if (this.data != tableElement.get(this.tableName)) {
                            recordNode.setInput(TRUE.equals(ele.getAttributeValue(INPUT)));
                            recordNode.setOutput(TRUE.equals(ele.getAttributeValue(OUTPUT)));
                        }
                        if (parent == null) {
                            this.records.add(recordNode);
                        }
                        else
                        { parent.getChildren().add(recordNode); }
                        break;
                    case CASE_TYPE:
                        recordNode = new RecordNode(ele,parent);
                        recordNode.setFieldType(CASE_TYPE);
                        // A case is found only under a variant element reached through the variant
                        // branch, so parent is expected to be the variant node.
                        recordNode.setDataType(CASE);
                        parent.getChildren().add(recordNode);
                        List c = ele.getChildren("record");
                        for (int j=0; j<c.size(); j++) {
                            buildList((Element)c.get(j),recordNode);
                        }
                        break;
                    case VARIANT_TYPE:
                        recordNode = new RecordNode(ele,parent);
                        recordNode.setFieldType(VARIANT_TYPE);
                        recordNode.setDataType(VARIANT);
                        // Variants carry no flags of their own; both are cleared, and the icon
                        // columns show variants grayed.
                        recordNode.setInput(false);
                        recordNode.setOutput(false);
                        if (parent == null) {
                            this.records.add(recordNode);
                        }
                        else {
                            parent.getChildren().add(recordNode);
                        }
                        // Each variant child element is walked with the variant node as parent,
                        // and the fields found there are classified as cases.
                        List ch = ele.getChildren(VARIANT);
                        for (int j=0; j<ch.size(); j++) {
                            buildList((Element)ch.get(j),recordNode);
                        }
                        break;
                    case GROUP_TYPE:
                        recordNode = new RecordNode(ele,parent);
                        recordNode.setFieldType(GROUP_TYPE);
                        recordNode.setDataType(GROUP);
                        if (parent == null) {
                            this.records.add(recordNode);
                        }
                        else {
                            parent.getChildren().add(recordNode);
                        }
                        // Group children come from nested record elements, the same shape that
                        // build writes.
                        List children = ele.getChildren("record");
                        for (int j=0; j<children.size(); j++) {
                            Element child = (Element)children.get(j);
                            buildList(child,recordNode);
                        }
                }
            }
        }

        /**
         * The tests run in this order: a nativeType attribute makes a field, then the case test,
         * then variant, then group. A case written with a record child would also pass isGroup,
         * but it is caught first.
         */
        private int findChildType(Element element)
        {
            if (isField(element)) {return FIELD_TYPE;}
            if (isCase(element)) {return CASE_TYPE;}
            if (isVariant(element)) {return VARIANT_TYPE;}
            if (isGroup(element)) {return GROUP_TYPE;}
            return -1;
        }

        private boolean isField(Element e) {
            return (e.getAttribute(NATIVE_TYPE) != null);
        }

        /**
         * A group is a field whose type equals record (case ignored) and which has a record child.
         */
        private boolean isGroup(Element e) {
            if (e.getAttribute(TYPE) != null)
            {
                if(e.getAttributeValue(TYPE).equalsIgnoreCase(RECORD)) {
                    if ((e.getChild(RECORD)) != null)
                    {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }

        /**
         * A variant is a field whose type equals record and which has a variant child. It is
         * tested before isGroup, so a field with both kinds of child counts as a variant.
         */
        private boolean isVariant(Element e) {
            if (e.getAttribute(TYPE) != null)
            {
                if (e.getAttributeValue(TYPE).equalsIgnoreCase(RECORD)) {
                    if ((e.getChild(VARIANT)) != null)
                    {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }

        // a case is a field whose grandparent is a variant field
        private boolean isCase(Element e) {
            // For a field inside a variant element, the parent is that variant element and the
            // grandparent is the variant field itself.
            if (e.getParent().getParent() != null) {
                return isVariant(e.getParent().getParent());
            }
            return false;
        }

        public String getNodeName() {
            return this.procedureName;
        }

    }

    /**
     * One row of the lower viewer for a field, group, variant or case. It holds the field name,
     * the shown data type, the kind code and the input and output flags. Its children list is
     * returned directly and filled by buildList.
     */
    private class RecordNode extends TableTreeNode {
        private List children = new ArrayList();
        private String fieldName = EMPTY_STRING;
        private String dataType = EMPTY_STRING;
        private int fieldType = -1;
        private String type = OUTPUT;
        /**
         * Defaults of input off and output on, which records built from a freshly picked table
         * keep.
         */
        private boolean input = false;
        private boolean output = true;

        public RecordNode(Element data,RecordNode parent) {
            super(data,parent);
            this.fieldName = data.getAttributeValue(NAME);
        }

        public String getName() {
            return getElement().getAttributeValue( NAME );
        }

        /**
         * Columns 2 and 3 have no text; their state is shown only by getColumnIconName.
         */
        public String getAttributeValue(int column) {
            switch (column){
                case 0:
                    return this.getFieldName();
                case 1:
                    return this.getDataType();
                case 2:
                    return EMPTY_STRING;
                case 3:
                    return EMPTY_STRING;
            }
            return EMPTY_STRING;
        }

        public Element getElement() {
            return ((Element)getContent());
        }

        public List getChildren() {
            return this.children;
        }

        public boolean hasChildren() {
            return this.children.size() > 0 ? true : false;
        }

        public String getUniqueID() {
            return this.getNodeName();
        }

        public String getDataType() {
            return this.dataType;
        }

        public String getFieldName() {
            return this.fieldName;
        }

        public boolean isInput() {
            return this.input;
        }

        public boolean isOutput() {
            return this.output;
        }

        public String getType() {
            return this.type;
        }

        public void setDataType(String value) {
            this.dataType=value;
        }

        public void setFieldName(String value) {
            this.fieldName=value;
        }

        public void setInput(boolean value) {
            this.input=value;
        }

        public void setOutput(boolean value) {
            this.output=value;
        }

        public void setType(String value) {
            this.type=value;
        }

        /**
         * Icon keys for the checkbox columns. Variant rows always get a grayed box, and other rows
         * get a full or empty box according to the flag. Other columns get no icon.
         */
        public String getColumnIconName(int col) {
            if (col == 2) {
                if (this.getFieldType() == VARIANT_TYPE) {
                    return "icons.general.check_empty_grayed"; //$NON-NLS-1$
                }
                if (isInput()) {
                    return "icons.general.check_full"; //$NON-NLS-1$
                }
                return "icons.general.check_empty"; //$NON-NLS-1$
            }
            if (col == 3) {
                if (this.getFieldType() == VARIANT_TYPE) {
                    return "icons.general.check_empty_grayed"; //$NON-NLS-1$
                }
                if (isOutput()) {
                    return "icons.general.check_full"; //$NON-NLS-1$
                }
                return "icons.general.check_empty"; //$NON-NLS-1$
            }
            return null;
        }

        public int getFieldType() {
            return this.fieldType;
        }

        public void setFieldType(int value) {
            this.fieldType = value;
        }
    }
}
