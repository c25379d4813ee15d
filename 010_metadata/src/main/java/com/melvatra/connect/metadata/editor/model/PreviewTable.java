/*
 * Builds a read-only preview of one table's metadata as two trees stacked in a group, columns
 * above and indexes below, with a draggable sash between them. The constructor loads the data
 * types for the table path and the data source's type id, records where the structural types sit
 * in that list, and then fills each tree from the table's data objects. Recursive builders turn
 * fields, groups, variants and cases, or keys and segments, into UI nodes held in lists that
 * become the trees' roots. Inner label providers map each node and column index to display text,
 * using the shared type arrays to show type names and to decide when size and scale appear. init
 * must fill those arrays before any column node is built, because type indices are positions in
 * them.
 */
package com.melvatra.connect.metadata.editor.model;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Keys;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segments;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.metadata.editor.view.columnstab.UIColumn;
import com.melvatra.connect.metadata.editor.view.indicestab.UIIndex;
import com.melvatra.connect.metadata.editor.view.statistictab.UIStatistic;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Tree;

public class PreviewTable extends Composite{

	/**
	 * Upper tree of columns; its roots are uiList, and resizeGrids grows or shrinks it when the
	 * sash moves.
	 */
	private TreeViewer columnGridViewer;
	/**
	 * Lower tree of keys with their segments as children; its roots are uiKeyList.
	 */
	private TreeViewer indexGridviewer;
	/**
	 * Header texts for the index tree, in the order IndexTableProvider numbers its columns: 0
	 * name, 1 order, 2 DB command, 3 cardinality.
	 */
	private static String[] indexcolumnLabels  = new String[]{Messages.getString("PreviewTable.Name"),Messages.getString("PreviewTable.Order"),Messages.getString("PreviewTable.Db_Command"),Messages.getString("PreviewTable.Cardinality")};
	/**
	 * Header texts for the column tree; positions 0 to 5 match the columnIndex switch in
	 * TestTableProvider.
	 */
	private static String[] columnLabels  = new String[]{Messages.getString("PreviewTable.Name"),Messages.getString("PreviewTable.Data_Type"),Messages.getString("PreviewTable.Size"),Messages.getString("PreviewTable.Scale"),Messages.getString("PreviewTable.Offset"),Messages.getString("PreviewTable.Cardinality")};
	/**
	 * The constructor creates an empty Fields and attaches it to the table when the table has
	 * none, so rebuildFromCastor can read its items.
	 */
	private Fields fields = null;
	private Table tableObj = null;
	private DataSourceInfo info = null;
	/**
	 * Positions in types of the structural types, found by name in init; each stays -1 when the
	 * catalog has no such type, and getTypebyIndex turns -1 into null.
	 */
	private int groupIndex = -1;
	private int caseIndex = -1;
	private int variantIndex = -1;
	private int fillerIndex = -1;
	/**
	 * typesUiName and types are parallel arrays in the catalog map's value order, so one index
	 * addresses the same type in both.
	 */
	private String[] typesUiName = null;
	private Type[] types = null;
	/**
	 * Catalog keyed by type name, loaded on the first call of getTypesMap and cached afterwards.
	 */
	private Map typesMap =  null;
	private String tablePath = null;
	/**
	 * Root nodes of the column tree; build appends top-level UIColumn nodes here and nothing in
	 * this class clears it.
	 */
	private List uiList = new ArrayList();
	/**
	 * Root UIIndex nodes of the index tree, one per key; bulidStatList reads this list, so the
	 * index tree must be built first.
	 */
	private List uiKeyList = new ArrayList();
	/**
	 * Every TableField met by build, at any nesting depth, in build order.
	 */
	private List statColList = new ArrayList();
	/**
	 * Root UIStatistic nodes built by bulidStatList.
	 */
	private List uiStatistic = new ArrayList();
	private Sash horSash = null;
	private Group colGroup = null;
	
	/**
	 * With a null table the method returns after setting the layout, so no fields, types or
	 * viewers are set up and the composite stays empty.
	 */
	public PreviewTable(Composite parent,int style,Table t,String path,DataSourceInfo dsInfo){
		
		super(parent, style);
		GridLayout mainLayout = new GridLayout();
		setLayout(mainLayout);
		// FILL_BOTH grid data lets the preview stretch inside a parent that uses GridLayout.
		setLayoutData(new GridData(GridData.FILL_BOTH));
		tableObj = t;
		tablePath = path;
		info = dsInfo;
		if (tableObj == null){
			return;
		}	
		
		fields = tableObj.getFields();
		if (fields == null){
			fields = new Fields();
			tableObj.setFields(fields);
		}
		// init runs before the grids are built because build and the label providers look types up
		// by the positions it records.
		init();
		
		colGroup = new Group(this,SWT.NONE);
		GridData grid = new GridData(GridData.FILL_BOTH);	
		colGroup.setText(Messages.getString("PreviewTable.Table_Columns_and_Indexes"));//$NON-NLS-1$
		colGroup.setLayout(new GridLayout());
		colGroup.setLayoutData(grid);
		createColumnGrid(colGroup);	
		GridData gd = null;
		// The group's single-column layout places the column grid, this sash and then the index
		// grid one below the other.
		horSash = new Sash(colGroup,SWT.HORIZONTAL | SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		horSash.setLayoutData(gd);
		// The index grid is created after the sash so that it is laid out below it.
		createIndexGrid(colGroup);
		horSash.addSelectionListener(new SelectionAdapter()
					{
						public void widgetSelected(SelectionEvent event)
						{
							resizeGrids(event);
						}

					}
		);
		
			
	}
	
	/** This method sets the new setting of the sash after moving.
	 * The event's x & y are the new sash location settings.
	 * They are taken and the grids change their bounds accordingly.
	 * @param event the sash selection event holding the new sash bounds.
	 */
	private  void resizeGrids( SelectionEvent event)
	{
		Rectangle rect = horSash.getBounds();
		// The shift is the new sash top minus the current one: a sash at y 210 dragged to 250
		// gives a delta of 40, so the column tree grows by 40 while the index tree moves down 40
		// and shrinks by 40, keeping their combined height.
		int delta = event.y - rect.y;
		// The sash is moved only after the delta is read; moving it first would make the delta
		// zero.
		horSash.setBounds(event.x, event.y, event.width, event.height);

		rect = columnGridViewer.getControl().getBounds();
		columnGridViewer.getControl().setBounds(rect.x, rect.y, rect.width,rect.height + delta);

		rect = indexGridviewer.getControl().getBounds();
		indexGridviewer.getControl().setBounds(rect.x, rect.y + delta, rect.width,rect.height  - delta);

	}
	
	
	private void init(){
		// Without a map, types and typesUiName stay null and every structural index stays -1.
		typesMap = getTypesMap();
		if (typesMap != null){
			Collection typesCollection = typesMap.values();
			Object[] arr = typesCollection.toArray();
			types = new Type[arr.length];
			typesUiName = new String[arr.length];
			for (int i=0;i<arr.length;i++){
				Type type = (Type)arr[i];
				// Non-LOB types named string skip the structural name checks, but every type still
				// gets a slot in both arrays below; a chapter type is recognised without storing
				// an index.
				if (!type.getName().equalsIgnoreCase("string") || type.getIsLOB()){
					if (type.getName().equalsIgnoreCase("case")){
						caseIndex = i;
					}else if (type.getName().equalsIgnoreCase("group")){
						groupIndex = i;
					}
					else if (type.getName().equalsIgnoreCase("variant")){
						variantIndex = i;
					}
					else if (type.getName().equalsIgnoreCase("chapter")){
						// set nothing
					}
					else if (type.getName().equalsIgnoreCase("filler")){
						fillerIndex = i;
					}
				}
				typesUiName[i] = type.getUiName();
				types[i] = type;
				
			}
		}
	}
	
	
	public void createColumnGrid(Composite main){
		
		//COLUMN SEGMENT
		TreeContentProvider contentProvider = new TreeContentProvider((ITreeNode)null,false);
		// A multi-select tree with full-row selection and headers from columnLabels, then set to
		// read-only mode.
		columnGridViewer = TreeBuilder.getInstance().createTreeViewer(main,SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER,columnLabels);
		TreeViewerUtils.setReadOnlyMode(columnGridViewer, true);
		GridData grid = new GridData(GridData.FILL_BOTH);	
		// Both grids use the same 200-pixel height hint.
		grid.heightHint = 200;
		columnGridViewer.getControl().setLayoutData(grid);
		Tree tree = columnGridViewer.getTree();
        tree.setLinesVisible(true);
        tree.setHeaderVisible(true);
        columnGridViewer.setContentProvider(contentProvider);
        columnGridViewer.setInput(ResourcesPlugin.getWorkspace());
        columnGridViewer.setLabelProvider(new TestTableProvider());
        // Filling runs after the content and label providers are attached, since rebuildFromCastor
        // refreshes the viewer at its end.
        rebuildFromCastor(contentProvider);	
		
	}

	private
	void createIndexGrid(Composite main){
		//INDEXES SEGMENT
		TreeContentProvider contentProvider = new TreeContentProvider((ITreeNode)null,false);
		// Built like the column grid, but with the index headers, IndexTableProvider and the key
		// tree from buildFromCastorFile.
		indexGridviewer = TreeBuilder.getInstance().createTreeViewer(main,SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER,indexcolumnLabels);
		GridData grid = new GridData(GridData.FILL_BOTH);	
		grid.heightHint = 200;
		TreeViewerUtils.setReadOnlyMode(indexGridviewer, true);
		indexGridviewer.getControl().setLayoutData(grid);
		Tree tree = indexGridviewer.getTree();
        tree.setLinesVisible(true);
        tree.setHeaderVisible(true);
        indexGridviewer.setContentProvider(contentProvider);
        indexGridviewer.setInput(ResourcesPlugin.getWorkspace());
        indexGridviewer.setLabelProvider(new IndexTableProvider());
        buildFromCastorFile(contentProvider);
	}
	
	
	/**
	 * This method builds the index tree from the castor object.
	 * For each key a new index node is created, with a child node for each of its segments.
	 * When finished, the items show up in the Tree.
	 */
	public void buildFromCastorFile(TreeContentProvider contentProvider)
	{
		
		UIIndex index = null;
		UIIndex col = null;
		Segments segments = null;
		Segment[] segArr = null;
		Key key = null;
		Segment seg = null;
		Keys keys = null;
		Key[] keyArr = null;
		String name = null;
		int j;
		// When the table has no Keys the method returns without refreshing; an empty key array
		// skips node building but still refreshes.
		keys = tableObj.getKeys();
		if (keys != null){
			keyArr = keys.getKey();
			if (keyArr.length > 0){
				for (int i=0;i<keyArr.length;i++){
					key = keyArr[i];
					name = key.getName();
					// Each key becomes a parentless INDEX_TYPE node, and each of its segments
					// becomes a SEGMENT_TYPE child of it.
					index = new UIIndex(key,null,name,UIIndex.INDEX_TYPE);
					// A node keeps its default DB string when the key has no DB command content.
					if (DataObjectsAccessor.getDBCommandContent(key) != null){
						index.setDBString(DataObjectsAccessor.getDBCommandContent(key));
					}
					// Only descending keys change the order; the others keep UIIndex's default
					// order and order string.
					if (key.getDescending() == true){
						index.setOrder(UIIndex.DESCENDING);
						index.setOrderString(UIIndex.orderArr[UIIndex.DESCENDING]);
					}
					index.setNRow(key.getNRows());
					// The key node is listed as a root before its segments are attached, so the
					// roots stay in key order.
					uiKeyList.add(index);
					segments = key.getSegments();
					if (segments != null){
						segArr = segments.getSegment();
						j = 0;
						while (j < segArr.length){
							seg = segArr[j];
							name = seg.getName();
							col = new UIIndex(seg,index,name,UIIndex.SEGMENT_TYPE);
							if (DataObjectsAccessor.getDBCommandContent(seg)!= null){
								col.setDBString(DataObjectsAccessor.getDBCommandContent(seg));
							}
							if (seg.getDescending() == true){
								col.setOrder(UIIndex.DESCENDING);
								col.setOrderString(UIIndex.orderArr[UIIndex.DESCENDING]);
							}
							// A segment shows its own row count, not the key's.
							col.setNRow(seg.getNRows());
							try{
								index.getChildren().add(col);
							}catch(Exception e){
								// If attaching a child fails, the method logs and returns before
								// setRoots, so the index tree shows none of the keys.
								MetadataPlugin.log(IStatus.ERROR,Messages.getString("IndicesEditorTab.getIndexChildrenError"),e);
								return;
							}
							j++;
						}
					}
				}
				try
				{
					// The content provider gets the uiKeyList list itself, the same list
					// bulidStatList later reads.
					contentProvider.setRoots(uiKeyList);
				}
				catch (Exception e)
				{
					MetadataPlugin.log(IStatus.ERROR,Messages.getString("PreviewTable.General_Error"),e);
					return;
				}
			}
			indexGridviewer.refresh();
		}
	}
	
	/**
	 * this method builds the statistic list of the indices & the columns used in them.
	 * @param contentProvider Treecontent Provider.
	 */
	public void bulidStatList(TreeContentProvider contentProvider){
		// Works from the index nodes already in uiKeyList, so it yields nothing before
		// buildFromCastorFile has run.
		List list = uiKeyList;
		UIStatistic ob = null;
		UIStatistic child = null;
		UIIndex childCol = null;
		String[] names = null;
		String curName = null;
		String prevName = null;
		UIIndex item = null;
		for (int i=0;i<list.size();i++){
			item = (UIIndex)list.get(i);
			// Only INDEX_TYPE roots are used, and their segment children become STATISTIC_COLUMN
			// nodes.
			if (item.getNodeType() == UIIndex.INDEX_TYPE){
				ob = new UIStatistic(item.getContent(),null,item.getNodeName(),UIStatistic.STATISTIC_INDEX);
				List childNodes = null;
				uiStatistic.add(ob);
				// childNodes stays null for an index without children, which leaves its statistic
				// node with no children.
				if (item.hasChildren())
				{
					childNodes = item.getChildren();	
				
				}
				if (childNodes != null){
					names = new String[childNodes.size()];
					for (int j=0;j<childNodes.size();j++){
						childCol = (UIIndex)childNodes.get(j);
						child = new UIStatistic(childCol.getContent(),ob,childCol.getNodeName(),UIStatistic.STATISTIC_COLUMN);
						// Each segment label extends the one before it: segments A, B and C become
						// A, A - B and A - B - C, so each row names the leading columns up to that
						// segment.
						if (j==0){
							names[0] = child.getNodeName();
						}
						if (j > 0){
							prevName = names[j-1];
							curName = prevName + " - " + child.getNodeName();
							child.setNodeName(curName);
							names[j] = curName;
						}
						ob.getChildren().add(child);
					}
				}
			}
		}
		try
		{
			contentProvider.setRoots(uiStatistic);
		}
		catch (Exception e)
		{
			// A failure here is shown in an error dialog as well as logged, while a failure in the
			// index grid is only logged.
			MessageDialog.openError(null,Messages.getString("StatisticsIndicesTableTree.errorTxt"),Messages.getString("StatisticsIndicesTableTree.indicesStatisticsError"));
			MetadataPlugin.log(IStatus.ERROR,Messages.getString("StatisticsIndicesTableTree.indicesStatisticsError"),e);
			return;
		}
	}
	
	public Map getTypesMap(){
		// The first call needs info to be non-null, since the type id comes from it.
		if (typesMap == null){			
			typesMap = CommonPlugin.getDatatypes(tablePath, info.getTypeID());
		}
		return typesMap;
	}
	
	
	
	public void rebuildFromCastor(TreeContentProvider contentProvider){
		
		// The fields are read again from the table, so the Fields attached in the constructor is
		// the one used.
		fields = tableObj.getFields();
		FieldsItem[] fieldsItems = fields.getFieldsItem();
		// A null item array leaves the tree empty and unrefreshed.
		if (fieldsItems != null){
			build(fields,null);
			try
			{
				contentProvider.setRoots(uiList);
			}
			catch (Exception e)
			{
				// On failure the error is shown and logged and the viewer is not refreshed.
				MessageDialog.openError(null,Messages.getString("ColumnsEditorTab.buildingColumnsError"),Messages.getString("ColumnsEditorTab.buildingColumnsErrorMsg"));
				MetadataPlugin.log(IStatus.ERROR,Messages.getString("ColumnsEditorTab.buildingColumnsErrorMsg"),e);
				return;
			}
			columnGridViewer.refresh();
		}
	}
	
	/**
	 * Turns one Fields level into UIColumn nodes and recurses into groups and cases; a null parent
	 * puts nodes in uiList, otherwise into the parent's children, so the tree mirrors the nesting
	 * in the data objects.
	 */
	public void build(Fields fields,UIColumn parent){
		
		FieldsItem[] fieldsItems = fields.getFieldsItem();
		TableField field = null;
		UIColumn col = null;
		UIColumn colSon = null;
		com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group group = null;
		Fields groupFields = null;
		Variant variant = null;
		Case[] caseArr = null;
		Case caseItem = null;
		Fields caseFields = null;
		FieldsItem  item = null;
		int typeIndex = 0;
		
		if (fieldsItems.length > 0){
			for (int i=0;i<fieldsItems.length;i++){
				item = fieldsItems[i];
				// One item may carry a field, a group and a variant; each one present yields its
				// own node, in that order.
				field = item.getField();
				if (field != null){
					typeIndex = getTypeIndex(field);
					// The filler flag is true when the field's type position equals fillerIndex,
					// so a field whose datatype matches the filler type at, say, position 4 is
					// flagged.
					col = new UIColumn(item,parent,field.getName(),typeIndex,UIColumn.FIELD_TYPE,info,(typeIndex == fillerIndex ? true:false));
					// The castor index is the item's position within its own Fields array, not
					// within the whole table.
					col.setCastorIndex(i);
					fillFieldAtrributes(col,field);
					// Every field is also recorded in statColList, whatever its depth.
					statColList.add(field);
					if (parent == null){
						uiList.add(col);
					}
					else{
						parent.getChildren().add(col);
					}
				}
				group = item.getGroup();
				if (group != null){
						col = new UIColumn(item,parent,group.getName(),groupIndex,UIColumn.GROUP_TYPE,info,false);
						col.setCastorIndex(i);
						fillGroupAtrributes(col,group);
						if (parent == null){
							uiList.add(col);
						}
						else{
							parent.getChildren().add(col);
						}
						groupFields = group.getFields();
						// Recursion makes the group's fields children of the group node.
						build(groupFields,col);
				}
				variant = item.getVariant();
				if (variant != null){
					col = new UIColumn(item,null,variant.getName(),variantIndex,UIColumn.VARIANT_TYPE,info,false);
					col.setCastorIndex(i);
					fillVariantAtrributes(col,variant);
					if (parent == null){
						uiList.add(col);
					}
					else{
						parent.getChildren().add(col);
					}
					caseArr = variant.get_case();
					
					for (int j=0;j<caseArr.length;j++){
						caseItem = caseArr[j];
						// Each case becomes a CASE_TYPE child of the variant node; its castor
						// index is its position in the case array, and its fields are built
						// beneath it by recursion.
						colSon = new UIColumn(caseItem,col,caseItem.getName(),caseIndex,UIColumn.CASE_TYPE,info,false);
						colSon.setCastorIndex(j);
						fillCaseAtrributes(colSon,caseItem);
						col.getChildren().add(colSon);
						caseFields = caseItem.getFields();
						build(caseFields,colSon);
					}					
				}
			}
		}
	}
	
	
	/**
	 * Returns the position in types of the first type whose name matches the field's datatype,
	 * ignoring case, or -1 when none matches. Blob fields match only LOB types, while other fields
	 * take the first name match whether it is LOB or not. With types [INTEGER, decimal], a
	 * non-blob DECIMAL field gets 1.
	 */
	public int getTypeIndex(TableField field){
		int index = -1;
		if (field.getBlob() == true){
			//blob column
			for(int i=0;i<types.length;i++){
				if (types[i].getIsLOB() == true && types[i].getName().equalsIgnoreCase(field.getDatatype())){
					index = i;
					break;
				}
			}
		}
		else{
			for (int i=0 ; i < types.length ;i++)
			{
				if (types[i].getName().equalsIgnoreCase(field.getDatatype())){
					index = i; 
					break;
				}
			}
		}
		return index;
	}
	
	
	
	private void fillFieldAtrributes(UIColumn col,TableField field){
		
		// Repeats the type lookup to set the node's data type index.
		col.setDataTypeIndex(getTypeIndex(field));
		// Scale and size are copied as strings only when non-zero, so a zero leaves the node's own
		// value; a scale of 2 is stored as "2".
		if (field.getScale() != (short)0){
			Integer integer = new Integer(field.getScale());
			col.setScale(integer.toString());
		}
		if (field.getSize() != 0){
			Integer integer = new Integer(field.getSize());
			col.setSize(integer.toString());
		}
	}
	
	private void fillGroupAtrributes(UIColumn col,com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group group){
		// Group nodes always get groupIndex rather than a lookup by name; variants and cases do
		// the same with their own indices.
		col.setDataTypeIndex(groupIndex);
		if (group.getOffset() != 0){
			
		}
		
	}
	
	private void fillVariantAtrributes(UIColumn col,Variant variant){
		col.setDataTypeIndex(variantIndex);
		if (variant.getOffset() != 0){
				
		}
	}
	
	/**
	 * Returns null for -1, for any position outside types, and when init found no catalog; the
	 * data type column then falls back to the raw datatype text.
	 */
	public Type getTypebyIndex(int index){
		if (types != null && types.length > index && index >= 0){
			return types[index];
		}
		return null;
	}
	
	
	/**
	 * Label provider for the column tree; each element is a UIColumn and columnIndex follows
	 * columnLabels.
	 */
	class TestTableProvider extends LabelProvider implements
	ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	
		public String getColumnText(Object element, int columnIndex) {
			UIColumn col = null;
			FieldsItem fieldsItem = null;;
			if (element instanceof UIColumn){
				col = (UIColumn)element;
				// The node kind (field, group, variant, case or chapter) that each column's inner
				// switch branches on.
				int key = col.getFieldsItemType();
				// unmatched item types fall through to the next column's handling
				switch (columnIndex){
					case 0:		//"Column Name"
						return col.getNodeName();
					case 1:		//"Data Type"
						// With no known type, a field node shows its raw datatype string and any
						// other node shows an empty string.
						Type type = getTypebyIndex(col.getDataTypeIndex());
						if (type == null){
							Object content = col.getContent();
							if (content instanceof FieldsItem && ((FieldsItem)content).getField() != null){
								return ((FieldsItem)content).getField().getDatatype();
							}
							return "";
						}						
						switch (key){
							case UIColumn.FIELD_TYPE :								
							case UIColumn.GROUP_TYPE :								
							case UIColumn.VARIANT_TYPE :								
								return type.getUiName();								
							case UIColumn.CASE_TYPE :									
							case UIColumn.CHAPTER_TYPE :									
								return type.getUiName();
						}
					// Only field nodes show a size. A chapter node runs checkSizeValue and drops
					// the result, and the break leaves only the inner switch, so it goes on to the
					// scale column and shows checkScaleValue, which is empty for a chapter node.
					case 2:		//"size"
						switch (key){
							case UIColumn.FIELD_TYPE:
								return checkSizeValue(col);
							case UIColumn.GROUP_TYPE:
							case UIColumn.VARIANT_TYPE: 
							case UIColumn.CASE_TYPE:										
								return "";
							case UIColumn.CHAPTER_TYPE:																
								checkSizeValue(col);
								break;
						}
					case 3:		//"scale"
						switch (key){
							case UIColumn.FIELD_TYPE:								
								return checkScaleValue(col);
							case UIColumn.GROUP_TYPE:
							case UIColumn.VARIANT_TYPE: 
							case UIColumn.CASE_TYPE:										
								return "";
							case UIColumn.CHAPTER_TYPE:																															
								return checkScaleValue(col);
						}
					case 4:		//"offset"
						switch (key){
							case UIColumn.FIELD_TYPE:
								// The offset shown is the calculated offset of the field, group,
								// variant or chapter behind the node; case nodes show none.
								fieldsItem = (FieldsItem)col.getContent();
								return fieldsItem.getField().getCalcOffset() + ""; 
							case UIColumn.GROUP_TYPE:
								fieldsItem = (FieldsItem)col.getContent();
								return fieldsItem.getGroup().getCalcOffset() + "";
							case UIColumn.VARIANT_TYPE:
								fieldsItem = (FieldsItem)col.getContent();
								return fieldsItem.getVariant().getCalcOffset() + "";
							case UIColumn.CASE_TYPE:
								return "";									
							case UIColumn.CHAPTER_TYPE:
								fieldsItem = (FieldsItem)col.getContent();
								return fieldsItem.getChapter().getCalcOffset() + "";
						}																		
					case 5:		/**Cardinality **/
						switch (key){
							case UIColumn.FIELD_TYPE :
								// Cardinality is shown only for field nodes, as the field's row
								// count.
								fieldsItem = (FieldsItem)col.getContent();
								return fieldsItem.getField().getNRows() + "";
							case UIColumn.GROUP_TYPE :
							case UIColumn.VARIANT_TYPE :
							case UIColumn.CASE_TYPE :
							case UIColumn.CHAPTER_TYPE :								
								return "";
						}
					// Column indexes above 5 end here, as do kinds that no inner case at column 5
					// matches, and they show the problem text.
					default:
						return Messages.getString("ColumnTableTree.problemTxt"); //some problem
				}
			}
			return "";

		}
	}
	
	private String checkScaleValue(UIColumn col){
		
		FieldsItem fieldsItem = null;;
		TableField field = null;
		String temp = "";
		if (col.getFieldsItemType() == UIColumn.FIELD_TYPE){
			// A field node shows its scale, even 0, only when its type is scaled; other nodes and
			// unscaled types show an empty string.
			if (isScaleIsEditable(col) == true){
				fieldsItem = (FieldsItem)col.getContent();
				field = fieldsItem.getField();
				return field.getScale() + "";
			}
			else{
				return "";
			}
		}
		return temp;
	}

	private
	String checkSizeValue(UIColumn col){
		
		FieldsItem fieldsItem = null;;
		TableField field = null;
		String temp = "";
		if (col.getFieldsItemType() == UIColumn.FIELD_TYPE){
			fieldsItem = (FieldsItem)col.getContent();
			field = fieldsItem.getField();
			// A non-zero size is shown as it is.
			if (field.getSize() != 0){
				return field.getSize() + "";
			}
			else
			{
				if (!(isSizeIsEditable(col)))
				{
					return "";
				}
				else{
					// For a zero size on a type whose size is editable, the model field's size is
					// set to 10 while this call still returns an empty string, so a later call
					// finds the non-zero size and returns "10".
					field.setSize(10);
				}
			}
		}
		return temp;

	}

	public
	boolean isScaleIsEditable(UIColumn col){
		String temp = null;
		TableField field = null;
		FieldsItem fieldsItem;
		Type t = null;
		if (col.getFieldsItemType() == UIColumn.FIELD_TYPE){
			fieldsItem = (FieldsItem)col.getContent();
			field = fieldsItem.getField();
			// The datatype is upper-cased here and lower-cased again in getTypeOfColumn, so the
			// stored name's case does not affect the lookup.
			temp = field.getDatatype().toUpperCase();					
		}
		t = getTypeOfColumn(temp);
		// True only when the type is found in the catalog and flagged as scaled.
		if (t !=null && t.getIsScaled()){
			return true;
		}
		return false;
	}
	
	public
	boolean isSizeIsEditable(UIColumn col){
		String temp = null;
		TableField field = null;
		FieldsItem fieldsItem;
		Type t = null;
		if (col.getFieldsItemType() == UIColumn.FIELD_TYPE){
			fieldsItem = (FieldsItem)col.getContent();
			field = fieldsItem.getField();
			temp = field.getDatatype().toUpperCase();					
		}
		t = getTypeOfColumn(temp);
		// A known type with width 0 counts as size-editable; an unknown type or a non-zero width
		// does not.
		if (t !=null && t.getWidth() == 0){
			return true;
		}
		return false;
	}
	
	public
	Type getTypeOfColumn(String name){
		
		// The name is lower-cased before the map lookup, so only lower-case keys can match; an
		// unknown name returns null.
		return (Type)getTypesMap().get(name.toLowerCase());
	}

	
	
	private void fillCaseAtrributes(UIColumn col,Case caseItem){
		// Case nodes always get caseIndex.
		col.setDataTypeIndex(caseIndex);
	}
	
	
	
	/**
	 * Label provider whose elements are TableField objects, such as those in statColList: the name
	 * in column 0 and the row count in column 1.
	 */
	class StatColTableProvider extends LabelProvider implements
	ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	
		public String getColumnText(Object element, int columnIndex) {
			TableField item = null;
			item = (TableField)element;
			switch (columnIndex){	
				case 0:		//Column Name
					return item.getName();
				case 1:		//Cardinality
					return item.getNRows() + ""; 
				default:
					return Messages.getString("PreviewTable.empty"); //some problem
			}	
		}
	}	
	

	
	/**
	 * ITableLabelProvider interface extension for the Indeces Grid
	 *
	 */
	class IndexTableProvider extends LabelProvider implements
	ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	
		public String getColumnText(Object element, int columnIndex) {
			UIIndex item = null;
			item = (UIIndex)element;
			switch (columnIndex){						
				case 0:							//"Name"
					return item.getNodeName();
				case 1:								//"Order"
					// The stored order number indexes UIIndex.orderArr, so it must be a valid
					// position in that array.
					return UIIndex.orderArr[item.getOrder()];
				case 2:									
					return item.getDBString();
				case 3:						//"Cardinality"
					// The row count is turned into text by appending the PreviewTable.empty
					// message.
					return item.getNRow() + Messages.getString("PreviewTable.empty");
				default:
					return "";
			}	
		}
	}	
	
	/**
	 * ITableLabelProvider interface extension for the Indeces Statistic Grid
	 *
	 */
	class StatIndexTableProvider extends LabelProvider implements
	ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	
		public String getColumnText(Object element, int columnIndex) {
			UIStatistic item = null;
			item = (UIStatistic)element;
			switch (columnIndex){
				
				case 0:			//Column Name
					return item.getNodeName();
				case 1:			//Cardinality
					// Column nodes hold a Segment and index nodes hold a Key, as bulidStatList
					// builds them; any other type falls through to the default and shows an empty
					// string.
					if (item.getType() == UIStatistic.STATISTIC_COLUMN){
						return ((Segment)item.getContent()).getNRows() + ""; 
					}
					else if (item.getType() == UIStatistic.STATISTIC_INDEX){
						return ((Key)item.getContent()).getNRows() + "";
					}
				default:
					return "";
			}	
		}
	}	
}
