/*
 * Shows a table's columns (fields, chapters, groups, variants and cases, each a UIColumn row) in
 * an eight-column tree and lets the user edit type, size, scale, dimension, offset, fixed-offset
 * flag and primary-key flag in place. Most edits are written into the underlying TableField,
 * Chapter or Group, and when a value actually changes the owning ColumnsEditorTab recomputes
 * offsets and is marked dirty. Selecting a row marshals its model object through a SpecHandler
 * loaded from fieldprop.xml into a SpecNode, hides the properties that do not apply to that item
 * type and data source, and hands the node to the SpecPropertyTable. setSpecTable must therefore
 * be called before the first selection event reaches selectionChanged. Column indices 0 to 7 are
 * shared by the labels array, the cell editors array and the label provider's switch, so their
 * order must stay aligned.
 */
package com.melvatra.connect.metadata.editor.view.columnstab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Keys;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segments;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.dialogs.DbCommandDialog;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.propertytable.PropertyBaseObject;
import com.melvatra.connect.common.ui.propertytable.PropertyParentObject;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;

import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;

/**
 * A Tree that display the columns from all types (regular, chapters, groups,
 * variants, cases) in the "Columns" tab of the Column Editor view.
 * Actually, it MAY contain only one tree table.
 */
public class ColumnTableTree extends Composite
{
    /**
     * tableTree and the table field below both hold the same Tree, taken from the viewer in the
     * constructor; getControl and getTree return it and the cell editors are created on it.
     */
    private Tree tableTree;
    private TreeViewer viewer;
    /**
     * Built with a null root and shared with callers through getContentProvider; the constructor
     * installs it on the viewer before the input is set.
     */
    private TreeContentProvider  contentProvider = new TreeContentProvider((ITreeNode) null,false);
    
    /** The column names. */ 
    private static String[] columnLabels = {Messages.getString("ColumnTableTree.columnNameTxt"), Messages.getString("ColumnTableTree.dataTypeTxt"), Messages.getString("ColumnTableTree.sizeTxt"), Messages.getString("ColumnTableTree.scaleTxt"), Messages.getString("ColumnTableTree.dimensionTxt"), Messages.getString("ColumnTableTree.offsetTxt"), Messages.getString("ColumnTableTree.FixedOffset"), Messages.getString("ColumnTableTree.primaryKeyColumn")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$  //$NON-NLS-7$
    
    /** An instance of her parent (for answering to the dirty flag). */
    public ColumnPropertiesTable tableInstance = null;
    
    /** The spec table. */
    private SpecPropertyTable specTable = null;
    
    /** The field handler. */
    private SpecHandler fieldHandler = null;
    
    /** The editors. */
    private CellEditor[] editors = null;
    
    /** The table. */
    private Tree table = null;
    
    /** The selected column. */
    private UIColumn selectedColumn = null;
    
    /** The column tab. */
    private ColumnsEditorTab columnTab = null;
    
    /** The sel. */
    private ISelection sel = null;
    
    /**
     * Instantiates a new column table tree.
     * 
     * @param parent the parent
     * @param style the style
     * @param tab the tab
     */
    public ColumnTableTree(Composite parent, int style,ColumnsEditorTab tab)
    {
        // Construction order matters: the schema is loaded first, the viewer is built with
        // columnLabels, and only then are the cell editors and the modifier attached. The tab
        // passed in must already answer isReadOnlyMode and getTypes, since both are read here.
        super(parent,style);
        columnTab = tab;
        fieldHandler = new SpecHandler();
        try
        {
            // If the schema cannot be loaded, the exception is only printed and construction goes
            // on, so no error reaches the caller.
            fieldHandler.setSchema(CommonPlugin.getRelativeResourceURL("com/melvatra/connect/common/infrastructure/dataobjects/data/fieldprop.xml")); //$NON-NLS-1$
        }
        catch (SpecHandlerException e)
        {
            e.printStackTrace();
        }
        
        // Our (composite) "column area" has Grid layout:  
        setLayout(new GridLayout());
        // The GridData is placed on this composite itself, so it fills both directions of its
        // parent's grid cell.
        setLayoutData(new GridData(GridData.FILL_BOTH));
        
        // our tree viewer is on it's first row:
       
        viewer = TreeBuilder.getInstance().createTreeViewer(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.HIDE_SELECTION | SWT.FULL_SELECTION ,columnLabels);
        // Read-only mode is read from the tab once, here; canModify also consults the tab on every
        // edit attempt.
        TreeViewerUtils.setReadOnlyMode(viewer, columnTab.isReadOnlyMode());
        GridData gData = new GridData(GridData.FILL_BOTH);
        // 200 pixels is only the preferred height; FILL_BOTH still lets the tree grow with the
        // composite.
        gData.heightHint = 200;
        viewer.getControl().setLayoutData(gData);
        tableTree = viewer.getTree();
        // Alias kept so the cell editors below are created on the same Tree the viewer draws.
        table = tableTree;
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        viewer.setContentProvider(contentProvider);
        // The workspace is passed as input; which rows appear is decided by contentProvider.
        viewer.setInput(ResourcesPlugin.getWorkspace());
        viewer.setLabelProvider(new TestTableProvider());
       
        // Update the properties table when the selection changes
        viewer.addSelectionChangedListener(
            new ISelectionChangedListener()
            {
                public void selectionChanged(final SelectionChangedEvent event)
                {
                    // Delegates to the package-level selectionChanged so the properties table
                    // follows the first selected row.
                    ColumnTableTree.this.selectionChanged(event);
                }});
        // Restore the selection when the tree regains the focus
        viewer.getControl().addFocusListener(new FocusListener()
                {
                    public void focusGained(final FocusEvent e)
                    {
                        // sel stays null until the tree first loses focus, so the first focus gain
                        // changes nothing.
                        if (sel != null)
                             viewer.setSelection(sel);
                    }
    
                    public void focusLost(final FocusEvent e)
                    {
                        // Saved here so focusGained can reapply the same selection after another
                        // control had the focus.
                        sel = viewer.getSelection();
                    }
                });
        // setting the cell editors
        editors = new CellEditor[8]; 
        // Slot 0 (column name) is left null, so the name has no cell editor. The combo works with
        // an Integer index into columnTab.getTypes(), which is why getValue returns
        // getDataTypeIndex() and modify reads an Integer for the data type.
        editors[1] = new ComboBoxCellEditor(table, columnTab.getTypes(), SWT.READ_ONLY | SWT.HIDE_SELECTION);
        editors[2] = new TextCellEditor(table);
        editors[3] = new TextCellEditor(table);
        editors[4] = new TextCellEditor(table);
        editors[5] = new TextCellEditor(table);
        // Slots 6 and 7 (fixed offset, primary key) are checkboxes, so getValue must return a
        // Boolean for them and modify receives a Boolean.
        editors[6] = new CheckboxCellEditor(table);
        editors[7] = new CheckboxCellEditor(table);
        
        // Only the four text editors get tooltips; the combo and the checkboxes have none.
        editors[2].getControl().setToolTipText(Messages.getString("ColumnTableTree.sizeToolTip")); //$NON-NLS-1$
        editors[3].getControl().setToolTipText(Messages.getString("ColumnTableTree.scaleToolTip")); //$NON-NLS-1$
        editors[4].getControl().setToolTipText(Messages.getString("ColumnTableTree.dimensionToolTip")); //$NON-NLS-1$
        editors[5].getControl().setToolTipText(Messages.getString("ColumnTableTree.offsetToolTip")); //$NON-NLS-1$
        
        // Editors, modifier and column properties are bound by index: column property i is
        // columnLabels[i] and its editor is editors[i]. The cell modifier therefore recognises a
        // column by comparing the property with the same localized label.
        viewer.setCellEditors(editors);
        viewer.setCellModifier(cellModifier);
        viewer.setColumnProperties(columnLabels);
    }
    
    /**
     * sets the instance of Column Editor.
     * 
     * @param col the col
     */
    public void setTableInstance(ColumnPropertiesTable col)
    {
        // Only stored here; within this class the instance is read back solely by
        // getTableInstance.
        tableInstance = col;
    }
    
    /**
     * Used to update the Properties according to the selection in this tree viewer.
     * 
     * @param event the event
     */
    void selectionChanged(SelectionChangedEvent event)
    {
        // Only the first selected element is used, so a multi-selection shows the first row's
        // properties. A selection that is empty or not a UIColumn leaves specNode null, and null
        // is passed to setSpecNode.
        IStructuredSelection selection = (IStructuredSelection)event.getSelection();
        UIColumn col = null;
        SpecNode specNode = null;
        Object ob = selection.getFirstElement();
        if (ob instanceof UIColumn)
        {
            col = (UIColumn)ob;
            
            // Recorded before the switch, so getSelectedColumn reflects the row even when
            // marshalling fails.
            setSelectedColumn(col);
            // There is no branch for CHAPTER_TYPE, so a selected chapter passes a null node to the
            // properties table.
            switch(col.getFieldsItemType())
            {
                case UIColumn.FIELD_TYPE:
                        // The data type decides which properties stay visible; for example, only a
                        // Bit or Bits field shows onBit, and a filler shows only description.
                        String dataType = ((FieldsItem)(col.getContent())).getField().getDatatype().toUpperCase();
                        TableField tf = ((FieldsItem)(col.getContent())).getField();
                        
                        try
                        {
                            // A marshalling failure is printed and the method carries on with
                            // specNode still null.
                            specNode =fieldHandler.marshallSpecContent(tf);
                        }
                        catch (SpecHandlerException she)
                        {
                            she.printStackTrace();
                        }
                        
                        // Set the hidden attribute according to the data type
                        setFieldHiddenProperties(specNode,dataType,col, tf);
                        
                    break;
                    
                case UIColumn.GROUP_TYPE: 

                    // Fields, groups and variants sit inside a FieldsItem; the getter used on it
                    // is chosen by the row's item type.
                    Group group = ((FieldsItem)(col.getContent())).getGroup();
                        try
                        {
                            specNode =fieldHandler.marshallSpecContent(group);
                        }
                        catch (SpecHandlerException she)
                        {
                            she.printStackTrace();
                        }
                        // Set the hidden attribute 
                        setGroupHiddenProperties(specNode,col,group);
                        
                    break;

                case UIColumn.VARIANT_TYPE:
                    Variant var = ((FieldsItem)(col.getContent())).getVariant();
                        try
                        {
                            specNode =fieldHandler.marshallSpecContent(var);
                        }
                        catch (SpecHandlerException she)
                        {
                            she.printStackTrace();
                        }
                        // remove the case items
                        specNode.removeArrayItem("case");                          //$NON-NLS-1$
                        // Set the hidden attribute 
                        setVariantHiddenProperties(specNode);
                        
                    break;

                case  UIColumn.CASE_TYPE:
                    // Unlike the other three types, a case row holds the Case itself as its
                    // content rather than a FieldsItem.
                    Case _case = (Case)(col.getContent());
                        try
                        {
                            specNode =fieldHandler.marshallSpecContent(_case);
                        }
                        catch (SpecHandlerException she)
                        {
                            she.printStackTrace();
                        }
                    // Set the hidden attribute 
                    setCaseHiddenProperties(specNode);
                    
                    break;
            }
        }
        // specTable must already be set through setSpecTable; the property rows adjusted below are
        // the ones built from this node.
        specTable.setSpecNode(specNode);// Set the Spec Node
        
        // Extended metadata: the properties become read only
        if (this.getColumnTab().isExtendedMetadata()) 
        {
        SpecField spec = null;
        PropertyParentObject root = specTable.getContentProvider().getInvisibleRoot();
        List list = root.getChildren();
        for (int i = 0 ; i < list.size() ; i++)
        {
            PropertyBaseObject base = (PropertyBaseObject)list.get(i);
            String property = base.getProperty();
            // Matched against the localized label rather than a fixed name, so this branch follows
            // the message bundle.
            if (property .equals(Messages.getString("ColumnTableTree.DbCommand")))  //$NON-NLS-1$
            {
                ((DbCommandDialog)base.getNodeInfo()).setReadOnly(true);
                base.setReadOnly(true);
            }
            else if (base.getSpecNodeInfo() instanceof SpecField &&  !property.equalsIgnoreCase("hidden")) //$NON-NLS-1$
            {
                spec = (SpecField)base.getSpecNodeInfo();
                // The row's SpecField type is replaced by readOnly, written back, and the row is
                // passed to setSelection; the same three steps repeat in the hidden branches
                // below.
                spec.setType("readOnly"); //$NON-NLS-1$
                base.setSpecNodeInfo(spec);
                specTable.setSelection(base);
            }
            else if (base.getSpecNodeInfo() instanceof SpecField && property.equalsIgnoreCase("hidden") && isSegment(col)) //$NON-NLS-1$
            {
                // A key segment's hidden flag is locked too, so in extended metadata it cannot be
                // toggled here.
                spec = (SpecField)base.getSpecNodeInfo();
                spec.setType("readOnly"); //$NON-NLS-1$
                base.setSpecNodeInfo(spec);
                specTable.setSelection(base);
            }
            else if (base.getSpecNodeInfo() instanceof SpecField && property.equalsIgnoreCase("hidden") && !isSegment(col)) //$NON-NLS-1$
            {
                spec = (SpecField)base.getSpecNodeInfo();
                // Any other column keeps hidden editable as a boolean, even in extended metadata.
                spec.setType("boolean"); //$NON-NLS-1$
                base.setSpecNodeInfo(spec);
                specTable.setSelection(base);
            }
        }
        }
    }
    
    /**
     * Checks if is segment.
     * 
     * @param col the col
     * 
     * @return true, if is segment
     */
    private boolean isSegment(UIColumn col)
    {
        // Only field rows can be segments. For them the field name is compared, ignoring case,
        // with every segment of every key of the tab's table object; for example, field CUST_ID
        // and a key segment cust_id give true. The result locks hidden in extended metadata and
        // blocks a dimension above 0 in modify.
        if (col.getFieldsItemType() != UIColumn.FIELD_TYPE)
            return false;
        TableField field = ((FieldsItem)(col.getContent())).getField();
        Keys keys = columnTab.getTableObj().getKeys();
        Key[] keysArr = keys.getKey();
        for (int i = 0; i < keysArr.length ; i++)
        {
            Key key = keysArr[i];
            Segments segments = key.getSegments();
            Segment[] segArr = segments.getSegment();
            for (int j = 0 ; j < segArr.length ; j++)
            {
                Segment segment = segArr[j];
                if (field.getName().equalsIgnoreCase(segment.getName()))
                    return true;
            }
        }
        // No segment matched, which includes a table whose key array is empty.
        return false;
    }
    
    /**
     * Sets the field hidden properties.
     * 
     * @param specNode the spec node
     * @param dataType the data type
     * @param col the col
     * @param tf the tf
     */
    private void setFieldHiddenProperties(SpecNode specNode, String dataType, UIColumn col, TableField tf)
    {
        // Works only on direct children of the field's node and only on the names tested below;
        // every other property keeps the hidden state that marshalling gave it.
        boolean isArrayField = false;
        boolean adabas = false;
        boolean vsam = false;
        List specNodes;
        DataSourceInfo info = getColumnTab().getTableEditor().getDataSourceInfo();
        // Without data source info nothing is hidden at all, not even name or datatype.
        if (info == null)
            return ;
        
        // The source kind is taken from the type id here, while setGroupHiddenProperties tests the
        // type name instead.
        if (info.getTypeID().equalsIgnoreCase("ADD-ADABAS")) //$NON-NLS-1$
            adabas = true;
        // Two type ids count as VSAM; only they show compressedArray on a field.
        if (info.getTypeID().equalsIgnoreCase("ADD-VSAM") || info.getTypeID().equalsIgnoreCase("VSAMCICS")) //$NON-NLS-1$ //$NON-NLS-2$
            vsam = true;
            
        specNodes = specNode.getChildsSpecNodes();
        // A filler field shows only its description; every other child is hidden and the rules
        // below are skipped.
        if (dataType.equalsIgnoreCase("filler")) //$NON-NLS-1$
        {
            for (int i = 0; i < specNodes.size(); i++)
            {
                SpecNode childSpecNode = (SpecNode)specNodes.get(i);
                String propertyName = childSpecNode.getName();
                if (!propertyName.equals("description" )) //$NON-NLS-1$
                    childSpecNode.setHidden(true);    
            }
            return;
        }
        for (int i = 0; i < specNodes.size(); i++)
        {
            SpecNode childSpecNode = (SpecNode)specNodes.get(i);
            String propertyName = childSpecNode.getName();
            // onBit is shown only for Bit or Bits types, compared ignoring case; continue skips
            // the remaining tests for this child.
            if (propertyName.equals("onBit" )) //$NON-NLS-1$
            {   
                if (!dataType.equalsIgnoreCase("Bit" ) && !dataType.equalsIgnoreCase("Bits"))   //$NON-NLS-1$ //$NON-NLS-2$
                    childSpecNode.setHidden(true);
                else
                    childSpecNode.setHidden(false);
                continue;
            }
            // A field counts as an array when dimension1 is above 0. For example, dimension 5
            // shows flattenArray and, outside ADABAS, counterName; dimension 0 hides both.
            isArrayField = tf.getDimension1() > 0;
            if (propertyName.equals("flattenArray" ))  //$NON-NLS-1$
            {                                            
                childSpecNode.setHidden(!isArrayField);    
            }
            else if (propertyName.equals("size" ))     //$NON-NLS-1$
            {
                // size, datatype and name are already shown in the tree's own columns; they, like
                // nRows, are hidden here.
                childSpecNode.setHidden(true);          
            }
            else if (propertyName.equals("datatype" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);           
            }
            else if (propertyName.equals("counterName" )) //$NON-NLS-1$
            {
                // For ADABAS the counter name depends on the parent row, not on the dimension: it
                // is shown only when the field sits directly under a group.
                if(adabas)
                {
                    if (isParentGroup(col))
                        childSpecNode.setHidden(false);    
                    else
                        childSpecNode.setHidden(true);    
                        
                }
                else 
                    childSpecNode.setHidden(!isArrayField);    
            }
            else if (propertyName.equals("compressedArray" ))  //$NON-NLS-1$
            {
                // Shown only for the two VSAM type ids, whatever the field's dimension.
                childSpecNode.setHidden(!vsam);    
            }
            else if (propertyName.equals("name" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);     
            }
            else if (propertyName.equals("nRows" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);     
            }
            else if (propertyName.equals("nullSuppressed" )) //$NON-NLS-1$
            {
                // This property and the next three are shown only when the data source's column
                // info exists and reports support for them.
                if ( info.getColumnInfo() != null && info.getColumnInfo().hasNullSuppressed()   )
                    childSpecNode.setHidden(false);     
                else
                    childSpecNode.setHidden(true);     
            }
            else if (propertyName.equals("chapterOf" )) //$NON-NLS-1$
            {
                if ( info.getColumnInfo() != null && info.getColumnInfo().hasChapterOf()   )
                    childSpecNode.setHidden(false);     
                else
                    childSpecNode.setHidden(true);     
            }
            else if (propertyName.equals("subfieldOf" )) //$NON-NLS-1$
            {
                if ( info.getColumnInfo() != null && info.getColumnInfo().hasSubfieldOf()   )
                    childSpecNode.setHidden(false);     
                else
                    childSpecNode.setHidden(true);     
            }
            else if (propertyName.equals("subfieldStart" )) //$NON-NLS-1$
            {
                if ( info.getColumnInfo() != null && info.getColumnInfo().hasSubfieldStart()   )
                    childSpecNode.setHidden(false);     
                else
                    childSpecNode.setHidden(true);     
            }
           
        }
    }
    
    /**
     * Checks if is parent group.
     * 
     * @param col the col
     * 
     * @return true, if is parent group
     */
    private boolean isParentGroup(UIColumn col)
    {
        // True only when the direct parent row exists and is a group; getParent is cast to
        // UIColumn.
        UIColumn parent = (UIColumn)col.getParent();
        if ( parent != null && parent.getFieldsItemType() == UIColumn.GROUP_TYPE)
            return true;
        return false;
    }
    
    /**
     * Sets the group hidden properties.
     * 
     * @param specNode the spec node
     * @param col the col
     * @param group the group
     */
    private void setGroupHiddenProperties(SpecNode specNode,UIColumn col, Group group)
    {
        
        // A group counts as an array by its own dimension1. Unlike fields, compressedArray is
        // shown for any array group, regardless of source.
        boolean isArrayField = group.getDimension1() > 0;
        boolean adabas = false;
        List specNodes = specNode.getChildsSpecNodes();
       
        DataSourceInfo info = getColumnTab().getTableEditor().getDataSourceInfo();
        if (info == null)
            return ;
        // ADABAS is recognised here by one of two display type names, not by the type id used for
        // fields.
        if (info.getTypeName().equalsIgnoreCase("ADABAS (ADD)") || info.getTypeName().equalsIgnoreCase("ADABAS (Predict)")) //$NON-NLS-1$ //$NON-NLS-2$
            adabas = true;
        for (int i = 0; i < specNodes.size(); i++)
        {
            SpecNode childSpecNode = (SpecNode)specNodes.get(i);
            String propertyName = childSpecNode.getName();
            // flattenArray is tested in its own if, and the else-if chain that follows cannot
            // match the same name, so each child still gets at most one rule.
            if (propertyName.equals("flattenArray" ))  //$NON-NLS-1$
            {
                childSpecNode.setHidden(!isArrayField);
            }
                if (propertyName.equals("size" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);          
            }
            else if (propertyName.equals("datatype" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);           
            }
            else if (propertyName.equals("counterName" )) //$NON-NLS-1$
            {
                // On ADABAS a group never shows counterName but shows groupEntry instead;
                // elsewhere counterName follows the array flag and groupEntry is hidden.
                if (adabas)
                    childSpecNode.setHidden(true);
                else 
                    childSpecNode.setHidden(!isArrayField);
            }
            else if (propertyName.equals("compressedArray" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(!isArrayField);   
            }
            else if (propertyName.equals("groupEntry" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(!adabas);   
            }
            else if (propertyName.equals("name" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);    
            }
            else if (propertyName.equals("offset" )) //$NON-NLS-1$
            {
                // A group's offset property is hidden; offsets are seen in the tree's offset
                // column.
                childSpecNode.setHidden(true);     
            }
        }
    }
    
    /**
     * Sets the variant hidden properties.
     * 
     * @param specNode the spec node
     */
    private void setVariantHiddenProperties(SpecNode specNode)
    {
        // Variants hide only size, datatype and name; their case entries were already removed in
        // selectionChanged.
        List specNodes = specNode.getChildsSpecNodes();
        for (int i = 0; i < specNodes.size(); i++)
        {
            SpecNode childSpecNode = (SpecNode)specNodes.get(i);
            String propertyName = childSpecNode.getName();
            if (propertyName.equals("size" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);          
            }
            else if (propertyName.equals("datatype" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);           
            }
            else if (propertyName.equals("name" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);    
            }
        }
    }
    
    /**
     * Sets the case hidden properties.
     * 
     * @param specNode the spec node
     */
    private void setCaseHiddenProperties(SpecNode specNode)
    {
        // Cases hide the same three properties as variants.
        List specNodes = specNode.getChildsSpecNodes();
        for (int i = 0; i < specNodes.size(); i++)
        {
            SpecNode childSpecNode = (SpecNode)specNodes.get(i);
            String propertyName = childSpecNode.getName();
            if (propertyName.equals("size" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);          
            }
            else if (propertyName.equals("datatype" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);           
            }
            else if (propertyName.equals("name" )) //$NON-NLS-1$
            {
                childSpecNode.setHidden(true);    
            }
        }
    }
    
    /**
     * Returns the Tree, not this composite, so callers that lay out or focus the control act on
     * the tree widget.
     */
    public Control getControl()
    {
        return tableTree;
    }
    
    /**
     * The Class TestTableProvider.
     */
    class TestTableProvider extends LabelProvider implements ITableLabelProvider
    {
        /**
         * Only columns 6 and 7 get images: a full or empty check icon for fixed offset and primary
         * key, with fixed text from getColumnText. The element is cast without a check, so only
         * UIColumn rows may reach this provider.
         */
        public Image getColumnImage(Object element, int columnIndex)
        {
            UIColumn col = (UIColumn)element;
            if (columnIndex == 6)
            {
                if (col.getHasOffset())
                {
                    return IconProvider.getImage("icons.general.check_full"); //$NON-NLS-1$
                }
                return IconProvider.getImage("icons.general.check_empty"); //$NON-NLS-1$
            }
            if (columnIndex == 7)
            {
                if (col.isPrimaryKey())
                {
                    return IconProvider.getImage("icons.general.check_full"); //$NON-NLS-1$
                }
                return IconProvider.getImage("icons.general.check_empty"); //$NON-NLS-1$
            }
            return null;
        }

        /**
         * Text per column index, with the row's item type choosing the value; any element that is
         * not a UIColumn shows empty text.
         */
        public String getColumnText(Object element, int columnIndex)
        {
            if (element instanceof UIColumn)
            {
                UIColumn col = (UIColumn)element;
                int key = col.getFieldsItemType();
                FieldsItem fieldsItem = null; 
                // an item type not handled by a column falls through to the next case
                switch (columnIndex) 
                {
                case 0 :    
                    return col.getNodeName();
                case 1 :   
                    // A data type index the tab does not resolve falls back to the raw datatype
                    // string of the table object's fields item at this row's castor index.
                    Type type = columnTab.getTypebyIndex(col.getDataTypeIndex());
                    if (type == null)
                        return columnTab.getTableObj().getFields().getFieldsItem(col.getCastorIndex()).getField().getDatatype();
                    // Each listed item type shows the type's UI name; a type not listed falls
                    // through into the size column.
                    switch(key)
                    {
                        case UIColumn.FIELD_TYPE:
                            return type.getUiName(); 
                        case UIColumn.CHAPTER_TYPE:
                            
                            return type.getUiName(); 
                        case UIColumn.CASE_TYPE:
                            return type.getUiName(); 
                        case UIColumn.VARIANT_TYPE:
                            return type.getUiName(); 
                        case UIColumn.GROUP_TYPE:
                            return type.getUiName(); 
                    }
                case 2 :   
                    switch(key)
                    {
                        case UIColumn.FIELD_TYPE:
                            // Field and chapter rows show a size only when one is stored or the
                            // type lets the user set one (see checkSizeValue); other rows show
                            // nothing.
                            return checkSizeValue(col);
                             
                        case UIColumn.CHAPTER_TYPE:
                            return checkSizeValue(col);
                             
                        case UIColumn.CASE_TYPE:
                            return ""; //$NON-NLS-1$
                        case UIColumn.VARIANT_TYPE:
                            return "";   //$NON-NLS-1$
                        case UIColumn.GROUP_TYPE:
                            return "";  //$NON-NLS-1$
                    }
                case 3 :   
                    switch(key)
                    {
                        case UIColumn.FIELD_TYPE:
                            // Scale is shown only for a type that is scaled (see checkScaleValue).
                            return checkScaleValue(col);
                        case UIColumn.CHAPTER_TYPE:
                            return checkScaleValue(col);
                        case UIColumn.CASE_TYPE:
                            return ""; //$NON-NLS-1$
                        case UIColumn.VARIANT_TYPE:
                            return ""; //$NON-NLS-1$
                        case UIColumn.GROUP_TYPE:
                            return ""; //$NON-NLS-1$
                    }
                // Offset column: a case shows a fixed message, and a row with a fixed offset shows
                // the stored value. Otherwise the computed offset from the tab's map, keyed by the
                // row's content, is shown with a message suffix, for example 24 followed by that
                // suffix. Without a map entry, control continues into case 4.
                case 5 : 
                    if (col.getContent() instanceof Case)
                        return Messages.getString("ColumnTableTree.29");	 //$NON-NLS-1$
                
                    if (col.getHasOffset())
                    {
                            return col.getOffset(); 
                    }
                    
                   Object res = columnTab.getHashMap().get(col.getContent());
                   if (res != null)
                   {
                       return ((Integer)res).intValue() + Messages.getString("ColumnTableTree.30");	 //$NON-NLS-1$
                   }
                // Dimension column: fields and groups show dimension1 as text; the other kinds are
                // empty.
                case 4 :   
                    switch(key)
                    {
                        case UIColumn.FIELD_TYPE:
                            fieldsItem = (FieldsItem)(col.getContent());
                            return fieldsItem.getField().getDimension1()+ ""; //$NON-NLS-1$
                        case UIColumn.CHAPTER_TYPE:
                            return "";  //$NON-NLS-1$
                        case UIColumn.CASE_TYPE:
                            return ""; //$NON-NLS-1$
                        case UIColumn.GROUP_TYPE:
                            fieldsItem = (FieldsItem)(col.getContent());
                            return fieldsItem.getGroup().getDimension1()+ ""; //$NON-NLS-1$
                        case UIColumn.VARIANT_TYPE:
                            return ""; //$NON-NLS-1$
                    }
                    return Messages.getString("ColumnTableTree.31"); //$NON-NLS-1$
                // The checkbox columns convey their state by icon, so their text is a fixed
                // message.
                case 6 :   
                    return Messages.getString("ColumnTableTree.31"); //$NON-NLS-1$
                case 7 :   
                    return Messages.getString("ColumnTableTree.31"); //$NON-NLS-1$
                default :   
                    // Reached only for an index beyond the eight columns.
                    return Messages.getString("ColumnTableTree.problemTxt"); //$NON-NLS-1$
                }
            }
            return ""; //$NON-NLS-1$
        }
    }
    
    public TreeContentProvider getContentProvider()
    {
        // The same provider the viewer uses, so callers that change its content affect the
        // displayed rows.
        return contentProvider;
    }
    
    /**
     * Gets the selected column.
     * 
     * @return the selected column
     */
    public UIColumn getSelectedColumn()
    {
        // Set only by selectionChanged from the first selected UIColumn; it keeps the last such
        // row when the selection later becomes empty.
        return selectedColumn;
    }
    
    /**
     * gets multiply selected columns from the tree.
     * 
     * @return the selected columns (null if the selection is not structured)
     */
    public Object[] getMultiSelectedColumn()
    {
        // Reads the viewer's live selection, not the copy saved on focus loss, shadowing the sel
        // field.
        ISelection sel = viewer.getSelection();
        if (!(sel instanceof IStructuredSelection))
            return null;
        IStructuredSelection structSel = (IStructuredSelection)sel;
        // All selected elements are returned as Objects, in the selection's order.
        return structSel.toArray();
    }
    
    /**
     * Sets the selected column.
     * 
     * @param selectedColumn the new selected column
     */
    public void setSelectedColumn(UIColumn selectedColumn)
    {
        this.selectedColumn = selectedColumn;
    }
    
    public TreeViewer getTreeViewer()
    {
        return viewer;
    }
    
    public Tree getTree()
    {
        return tableTree;
    }
    
    public ColumnPropertiesTable getTableInstance()
    {
        return tableInstance;
    }
    
    public ColumnsEditorTab getColumnTab()
    {
        // The tab supplies types, the offsets map, read-only and extended-metadata state, and the
        // offset recalculation every edit relies on.
        return columnTab;
    }
    
    /**
     * Gets the type of <code>column</code>.
     * 
     * @param name the name
     * 
     * @return the type of <code>column</code>
     */
    public Type getTypeOfColumn (String name)
    {
        // Keys of the tab's types map are matched in lower case, so the name may come in any case;
        // it must not be null, since it is lower-cased.
        return (Type)columnTab.getTypesMap().get(name.toLowerCase());

    }
    
    /**
     * Checks if is size is editable.
     * 
     * @param col the col
     * 
     * @return true, if is size is editable
     */
    public boolean isSizeIsEditable(UIColumn col)
    {
        // Size is editable when the row's type has a width of 0; a fixed nonzero width, or a type
        // missing from the map, makes it read-only. Only field and chapter rows set temp, so
        // callers must pass only those two kinds, as every caller here does.
        String temp = null;
        Type t = null;
        
        if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
        {
            TableField field = ((FieldsItem)(col.getContent())).getField();
            temp = field.getDatatype().toUpperCase();
        }
        if (col.getFieldsItemType() ==  UIColumn.CHAPTER_TYPE)
        {
            Chapter chapter = ((FieldsItem)(col.getContent())).getChapter();
            temp =  chapter.getDatatype().toUpperCase();
        }
        t = getTypeOfColumn(temp);
        if ( t != null && t.getWidth() == 0)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Checks if is scale is editable.
     * 
     * @param col the col
     * 
     * @return true, if is scale is editable
     */
    public boolean isScaleIsEditable(UIColumn col)
    {
        // Same lookup as isSizeIsEditable, but editable when the type is scaled; the same
        // field-or-chapter precondition applies.
        String temp = null;
        Type t = null;
        
        if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
        {
            TableField field = ((FieldsItem)(col.getContent())).getField();
            temp =  field.getDatatype().toUpperCase();
        }
        
        if (col.getFieldsItemType() ==  UIColumn.CHAPTER_TYPE)
        {
            Chapter chapter = ((FieldsItem)(col.getContent())).getChapter();
            temp =  chapter.getDatatype().toUpperCase();
        }
        t = getTypeOfColumn(temp);
        if (t != null && t.getIsScaled())
            return true;
        return false;
    }
    
    /**
     * Check scale value.
     * 
     * @param col the col
     * 
     * @return the string
     */
    private String checkScaleValue(UIColumn col)
    {
      // Shows the stored scale of a field or chapter only when its type is scaled, so a scaled
      // type with scale 2 gives "2". Unscaled types and other rows give empty text, even when a
      // scale is stored.
      int key = col.getFieldsItemType();              
      FieldsItem fieldsitem = null;
      if (key == UIColumn.FIELD_TYPE)
             {
             if (isScaleIsEditable(col))
                 {
                 fieldsitem = (FieldsItem)(col.getContent());		
                 TableField field = fieldsitem.getField();
                 return field.getScale()+""; //$NON-NLS-1$
                 }
             else 
                 return "";	 //$NON-NLS-1$
             } 
      	
      if (key == UIColumn.CHAPTER_TYPE)
          {
          if (isScaleIsEditable(col))
              {
              fieldsitem = (FieldsItem)(col.getContent());
              Chapter chapter = fieldsitem.getChapter();
              return (chapter.getScale()+""); //$NON-NLS-1$
              }															
          else
              return ""; //$NON-NLS-1$
          }
      return ""; //$NON-NLS-1$
    }
    
    
    /**
     * Check size value.
     * 
     * @param col the col
     * 
     * @return the string
     */
    private String checkSizeValue(UIColumn col)
    {
    	// A stored nonzero size is shown as is. When it is 0 and the type takes a user size, a
    	// default of 10 is written into the model during rendering; for fields, offsets are then
    	// recomputed, but for chapters they are not. That call still returns empty text, and later
    	// calls see 10. A 0 size on a fixed-width type shows as empty.
    	int key = col.getFieldsItemType();
    	FieldsItem fieldsitem = null;
    	if (key == UIColumn.FIELD_TYPE)
        {
    		fieldsitem = (FieldsItem)(col.getContent());		
    		TableField field = fieldsitem.getField();
    		if (field.getSize() != 0)
    		{
    			return field.getSize()+""; //$NON-NLS-1$
    		}
    		else
    		{
    			if (isSizeIsEditable(col))
    			{
    			    field.setSize(10);
                    columnTab.performCalcOffset();
    				
    			}
    			else
    			{
    			    return "";	 //$NON-NLS-1$
    			}
    		}
		}
    	if (key == UIColumn.CHAPTER_TYPE)
        {
    		fieldsitem = (FieldsItem)(col.getContent());
            Chapter chapter = fieldsitem.getChapter();
            if (chapter.getSize() != 0)
    		{
    			return (chapter.getSize()+""); //$NON-NLS-1$

    		}
    		else
    		{
    			if (isSizeIsEditable(col))
    			{
                    chapter.setSize(10);  
    				
    			}
    			else
    			{
    			    return ""; //$NON-NLS-1$
    			}
    		}
        }
    	return ""; //$NON-NLS-1$
    }
    
    
    /** The cell modifier. */
    private ICellModifier cellModifier = new ICellModifier()
    {
        // Returns what each editor expects: an Integer index for the type combo, strings for the
        // text editors and Booleans for the checkboxes. Combinations not covered, such as a
        // group's size, return the element itself; canModify keeps editors closed for those.
        public Object getValue(Object element, String property)
        {
            if (element instanceof UIColumn)
            {
                UIColumn col = (UIColumn)element;
                if (property.equals(Messages.getString("ColumnTableTree.dataTypeTxt"))) //$NON-NLS-1$
                {
                    return new Integer(col.getDataTypeIndex());
                }
                else if (property.equals(Messages.getString("ColumnTableTree.sizeTxt"))) //$NON-NLS-1$
                {
                    if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
                    {
                        return ((FieldsItem)(col.getContent())).getField().getSize()+ ""; //$NON-NLS-1$
                    }
                    if (col.getFieldsItemType() == UIColumn.CHAPTER_TYPE)
                    {
                        return ((FieldsItem)(col.getContent())).getChapter().getSize()+ ""; //$NON-NLS-1$

                    }
                }
                else if (property.equals(Messages.getString("ColumnTableTree.scaleTxt"))) //$NON-NLS-1$
                {
                    if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
                    {
                        return ((FieldsItem)(col.getContent())).getField().getScale()+ ""; //$NON-NLS-1$

                    }
                    if (col.getFieldsItemType() == UIColumn.CHAPTER_TYPE)
                    {
                        return ((FieldsItem)(col.getContent())).getChapter().getScale()+ ""; //$NON-NLS-1$

                    }
                }
                else if (property.equals(Messages.getString("ColumnTableTree.dimensionTxt"))) //$NON-NLS-1$
                {
                    if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
                    {
                        return ((FieldsItem)(col.getContent())).getField().getDimension1()+ ""; //$NON-NLS-1$
                    }
                    if (col.getFieldsItemType() == UIColumn.GROUP_TYPE)
                    {
                         return ((FieldsItem)(col.getContent())).getGroup().getDimension1()+ ""; //$NON-NLS-1$
                         
                    }
                }
                else if (property.equals(Messages.getString("ColumnTableTree.offsetTxt"))) //$NON-NLS-1$
                {
                	// Unlike getColumnText, the computed offset from the map takes priority over a
                	// stored one here, and its text carries a message suffix; a case row gets a
                	// fixed message instead.
                	if (col.getContent() instanceof Case)
                		return Messages.getString("ColumnTableTree.32");	 //$NON-NLS-1$
                    Object res = columnTab.getHashMap().get(col.getContent());
                    {
                        if (res != null)
                            return ((Integer)res).intValue() + Messages.getString("ColumnTableTree.33");	 //$NON-NLS-1$
                        else
                            return col.getOffset(); 
                    }
                }
                else if (property.equals(Messages.getString("ColumnTableTree.FixedOffset"))) //$NON-NLS-1$
                {
                    // Boxed so the checkbox editor receives a Boolean.
                    return new Boolean(col.getHasOffset());
                }
                else if (property.equals(Messages.getString("ColumnTableTree.primaryKeyColumn"))) //$NON-NLS-1$
                {
                    return new Boolean(col.isPrimaryKey());
                }
            }
            return element;
        }

        // The primary-key flag is decided first, so a field's primary key stays editable even in
        // read-only mode; read-only mode then blocks every other column except the data type.
        // Names are never editable; data type is editable for all rows but cases, size and scale
        // only for fields or chapters whose type allows them, offset and fixed offset for all but
        // cases, and dimension for fields and groups.
        public boolean canModify(Object element, String property)
        {
            UIColumn col = (UIColumn)element;
            int type = col.getFieldsItemType();
            
            if (property.equals(Messages.getString("ColumnTableTree.primaryKeyColumn"))) //$NON-NLS-1$
            {
                if (type == UIColumn.FIELD_TYPE)
                    return true;
                else 
                    return false;
            }
                
            // In read-only mode only the data type column can still open an editor, apart from the
            // primary key handled above.
            if (columnTab.isReadOnlyMode() && !property.equals(Messages.getString("ColumnTableTree.dataTypeTxt"))) //$NON-NLS-1$
                return false;
            
            if (property.equals(Messages.getString("ColumnTableTree.columnNameTxt"))) //$NON-NLS-1$
                return false;
            else if (property.equals(Messages.getString("ColumnTableTree.dataTypeTxt"))) //$NON-NLS-1$
                {
                    // A case takes its type from elsewhere and cannot change it here; other rows
                    // fall through to the final true.
                    if (type == UIColumn.CASE_TYPE)
                    {
                        return false;
                    }
                }
            else if (property.equals(Messages.getString("ColumnTableTree.sizeTxt"))) //$NON-NLS-1$
                    {
                        if (type == UIColumn.FIELD_TYPE
                                || type == UIColumn.CHAPTER_TYPE)
                        {
                            if (isSizeIsEditable(col))
                            {
                                return true;
                            }
                            else
                            {
                                return false;
                            }
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else if (property.equals(Messages.getString("ColumnTableTree.scaleTxt"))) //$NON-NLS-1$
                    {
                        if (type == UIColumn.FIELD_TYPE
                                || type == UIColumn.CHAPTER_TYPE)
                        {
                            if (isScaleIsEditable(col))
                            {
                                return true;
                            }
                            else
                            {
                                return false;
                            }
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else if (property.equals(Messages.getString("ColumnTableTree.offsetTxt"))) //$NON-NLS-1$
                    {
                        // Every row but a case may get an explicit offset.
                        if (type == UIColumn.CASE_TYPE)
                        {
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                    else if (property.equals(Messages.getString("ColumnTableTree.FixedOffset"))) //$NON-NLS-1$
                    {
                        if (type == UIColumn.CASE_TYPE)
                        {
                            return false;
                        }
                        else
                        {
                            return true;
                        }
                    }
                    else if (property
                            .equals(Messages.getString("ColumnTableTree.dimensionTxt"))) //$NON-NLS-1$
                    {
                        if (type == UIColumn.FIELD_TYPE
                                || type == UIColumn.GROUP_TYPE)
                            return true;
                        else
                            return false;
                    }
            // The data type on a non-case row, and any property not named above, end here as
            // editable.
            return true;
        }

        // JFace passes the tree Item, so the UIColumn is taken from its data. Each property has
        // its own if, and apart from the early returns each call ends in viewer.refresh so labels
        // pick up model changes. Unparsable input shows an error dialog and returns before
        // anything is written.
        public void modify(Object element, String property, Object value)
        {
            if (element instanceof Item)
            {
                int oldValue = -1;
                boolean oldValueBool = false;
                Object ob = ((Item)element).getData();
                UIColumn col = (UIColumn)ob;
                if (property.equals(Messages.getString("ColumnTableTree.dataTypeTxt"))) //$NON-NLS-1$
                {
                    oldValue = col.getDataTypeIndex();
                    int num = ((Integer)value).intValue();
                    // Nothing happens for the same index; a different one must be accepted by
                    // columnTab.dataTypeSelected, which can veto the change before anything is
                    // written.
                    if (oldValue != num)
                    {
                        if (!columnTab.dataTypeSelected(num))
                            return;
                        col.setDataTypeIndex(num);
                        // After the switch, a size or scale the new type no longer allows is reset
                        // to 0 in the model and the row's display string is replaced; for example,
                        // moving a field to an unscaled type clears its scale. Offsets are then
                        // recomputed once and the tab is marked dirty.
                        int type = col.getFieldsItemType();
                        if (type == UIColumn.FIELD_TYPE)
                        {
                            if (!isSizeIsEditable(col))
                            {
                                // The row's display string and the model value are reset together
                                // so the tree and the table object agree.
                                col.setSize(Messages.getString("ColumnTableTree.37")); //$NON-NLS-1$
                                ((FieldsItem)(col.getContent())).getField().setSize(0);
                            }
                            if (!isScaleIsEditable(col))
                            {
                                col.setScale(Messages.getString("ColumnTableTree.38")); //$NON-NLS-1$
                                ((FieldsItem)(col.getContent())).getField().setScale(0);

                            }
                        }
                        if (type == UIColumn.CHAPTER_TYPE)
                        {
                            if (!isSizeIsEditable(col))
                            {
                                col.setSize(Messages.getString("ColumnTableTree.39")); //$NON-NLS-1$
                                ((FieldsItem)(col.getContent())).getChapter().setSize(0);
                            }
                            if (!isScaleIsEditable(col))
                            {
                                col.setScale(Messages.getString("ColumnTableTree.40")); //$NON-NLS-1$
                                ((FieldsItem)(col.getContent())).getChapter().setScale(0);

                            }
                        }
                        columnTab.performCalcOffset();
                        columnTab.setDirty(true);
                    }
                }
                if (property.equals(Messages.getString("ColumnTableTree.sizeTxt"))) //$NON-NLS-1$
                {
                	Integer integer = null;
                	try
                	{
        			// Input equal to the ColumnTableTree.41 message is stored as 0; any other
        			// input must parse as an integer.
        			if (!value.toString().equals(Messages.getString("ColumnTableTree.41"))) //$NON-NLS-1$
        				 integer = new Integer(value.toString());
        			else
        				integer = new Integer(0);
                	}
                	catch (NumberFormatException e)
                	{
            			// The parse error is shown and nothing is written, and the refresh at the
            			// end is skipped.
            			MessageDialog.openError(ColumnTableTree.this.getShell(),Messages.getString("ColumnTableTree.Error"),e.getMessage()); //$NON-NLS-1$
               			return;
                	}
                   
                    if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
                    {
                        oldValue = ((FieldsItem)(col.getContent())).getField()
                                .getSize();
                        // Only a real change is written, and each write recomputes offsets and
                        // marks the tab dirty; size 8 to 12 on a field triggers both, 8 to 8
                        // neither.
                        if (oldValue != integer.intValue())
                        {
                            ((FieldsItem)(col.getContent())).getField()
                                    .setSize(integer);
                            columnTab.performCalcOffset();
                            columnTab.setDirty(true);
                        }
                    }
                    if (col.getFieldsItemType() == UIColumn.CHAPTER_TYPE)
                    {
                        oldValue = ((FieldsItem)(col.getContent())).getChapter()
                                .getSize();
                        if (oldValue != integer.intValue())
                        {
                            ((FieldsItem)(col.getContent())).getChapter()
                                    .setSize(integer);
                            columnTab.performCalcOffset();
                            columnTab.setDirty(true);
                        }
                    }
                }
                if (property.equals(Messages.getString("ColumnTableTree.scaleTxt"))) //$NON-NLS-1$
                {
                    Integer integer = null;
                	try
                	{
                		// Scale has no alias for 0: any non-integer input, including empty text,
                		// is rejected with an error.
                		integer = new Integer(value.toString());
                	}
                	catch (NumberFormatException e)
                	{
            			MessageDialog.openError(ColumnTableTree.this.getShell(),Messages.getString("ColumnTableTree.Error"),e.getMessage()); //$NON-NLS-1$
               			return;
                	}
                    if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
                    {
                        oldValue = ((FieldsItem)(col.getContent())).getField()
                                .getScale();
                        if (oldValue != integer.intValue())
                        {
                            ((FieldsItem)(col.getContent())).getField()
                                    .setScale(integer);
                            columnTab.performCalcOffset();
                            columnTab.setDirty(true);
                        }
                    }
                    if (col.getFieldsItemType() == UIColumn.CHAPTER_TYPE)
                    {
                        oldValue = ((FieldsItem)(col.getContent())).getChapter()
                                .getScale();
                        if (oldValue != integer.intValue())
                        {
                            ((FieldsItem)(col.getContent())).getChapter()
                                    .setScale(integer);
                            columnTab.performCalcOffset();
                            columnTab.setDirty(true);
                        }
                    }
                }
                // Declared outside the branches so the dimension and offset blocks share one
                // Integer variable.
                Integer integer = null;
                if (property
                        .equals(Messages.getString("ColumnTableTree.dimensionTxt"))) //$NON-NLS-1$
                {
		                try
		                {
		                    integer = new Integer(value.toString());
		                }
		                catch (NumberFormatException e)
		                {
		                    MessageDialog.openError(ColumnTableTree.this.getShell(),Messages.getString("ColumnTableTree.Error"),e.getMessage()); //$NON-NLS-1$
		                    return;
		                }
		                // A key segment may not become an array: any dimension above 0 is refused
		                // with an error, while 0 is accepted.
		                if (isSegment(col) && integer.intValue() > 0)
		                {
		                    MessageDialog.openError(ColumnTableTree.this.getShell(),Messages.getString("ColumnTableTree.Error"),Messages.getString("ColumnTableTree.SegmentError")); //$NON-NLS-1$ //$NON-NLS-2$
		                    return;
		                }
		                if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
		                {
		                    oldValue = ((FieldsItem)(col.getContent())).getField().getDimension1();
		                    if (oldValue != integer.intValue())
		                    {
		                        ((FieldsItem)(col.getContent())).getField().setDimension1(integer);
		                        columnTab.performCalcOffset();
		                        columnTab.setDirty(true);
		                    }
		                }
		                if (col.getFieldsItemType() == UIColumn.GROUP_TYPE)
		                {
		                    oldValue = ((FieldsItem)(col.getContent())).getGroup().getDimension1();
		                    if (oldValue != integer.intValue())
		                    {
		                        ((FieldsItem)(col.getContent())).getGroup().setDimension1(integer);
		                        columnTab.performCalcOffset();
		                        columnTab.setDirty(true);
		                    }
		                }
                }
                
                if (property.equals(Messages.getString("ColumnTableTree.offsetTxt"))) //$NON-NLS-1$
                {
                	
                	// The stored offset comes back as text and is parsed so it can be compared
                	// with the new value as an int.
                	oldValue = new Integer(col.getOffset());
                	try
                	{
                		integer = new Integer(value.toString());
                	}
                	catch (Exception e)
                	{
            			// Any exception during conversion, not only a number format one, is
            			// reported the same way and leaves the row unchanged.
            			MessageDialog.openError(ColumnTableTree.this.getShell(),Messages.getString("ColumnTableTree.Error"),e.getMessage()); //$NON-NLS-1$
               			return;
                	}
                	
                    // negative offsets are ignored
                    if (oldValue != integer.intValue() && integer.intValue() >= 0)
                    {
                        // The value goes onto the row, not the model object. For example, typing
                        // 16 over a stored 12 stores 16, recomputes offsets and marks the tab
                        // dirty, while typing 12 again changes nothing.
                        col.setOffset(integer);
                        columnTab.performCalcOffset();
                        columnTab.setDirty(true);
                    }
                }
                
                if (property.equals(Messages.getString("ColumnTableTree.FixedOffset"))) //$NON-NLS-1$
                {
                    // Checking the box copies the currently computed offset from the tab's map
                    // onto the row; unchecking deletes the stored offset. Offsets are recomputed
                    // and the tab is marked dirty either way, even when no map entry existed.
                    if (((Boolean)value).booleanValue())
                    {
                        Object res = columnTab.getHashMap().get(col.getContent());
                        if (res != null)
                            col.setOffset((Integer)res);
                    }
                    else
                    {
                        col.deleteOffset();
                    }
                    columnTab.performCalcOffset();
                    columnTab.setDirty(true);
                }
                
                boolean bool = false;
                if (property.equals(Messages.getString("ColumnTableTree.primaryKeyColumn"))) //$NON-NLS-1$
                {
                    // Parsing the value's text yields the checkbox flag. Only field rows change,
                    // on both the row and its TableField, and offsets are not recomputed for this
                    // column.
                    bool = new Boolean(value.toString()).booleanValue();
                    if (col.getFieldsItemType() == UIColumn.FIELD_TYPE)
                    {
                        col.setPrimaryKey(bool);
                        ((FieldsItem)(col.getContent())).getField().setPrimaryKeyColumn(bool);
                        columnTab.setDirty(true);
                    }
                }
                // Refresh covers the whole tree, so recomputed offsets and reset sizes appear in
                // every row, not only the edited one.
                viewer.refresh();
            }
        }
    };
    
    public TreeViewer getViewer()
    {
        // Returns the same viewer as getTreeViewer.
        return viewer;
    }
    
    /**
     * Gets the spec table.
     * 
     * @return the spec table
     */
    public SpecPropertyTable getSpecTable()
    {
        return specTable;
    }
    
    /**
     * Sets the spec table.
     * 
     * @param table the new spec table
     */
    public void setSpecTable(SpecPropertyTable table)
    {
        // Must be called before the first selection change, which writes the selected row's node
        // into this table and, in extended metadata, edits its rows.
        specTable = table;
    }
    
    /**
     * Gets the field handler.
     * 
     * @return the field handler
     */
    public SpecHandler getFieldHandler()
    {
        // Shares the handler created in the constructor, schema included, with callers that need
        // to marshal the same field properties.
        return fieldHandler;
    }
}
