/*
 * Edits a table's column hierarchy (fields, groups, chapters, variants and their cases) as a tree,
 * keeping it in step with the table model object held by the multi-page editor. createPartControl
 * loads the data source's types, records the positions of the special ones, builds the widgets,
 * fixes offsets and then calls rebuildFromCastor, which walks the model's Fields recursively and
 * creates one UIColumn per item. Each node's castor index is its position in its parent's model
 * list, so every insert, move, rename, delete and type change edits the UI list and the model list
 * at the same index. After each change the tree is refreshed, offsets are recalculated through
 * performCalcOffset and the page is marked dirty. The name list, the list of fields that may be
 * key segments, and the statistics and indices tabs are updated alongside.
 */
package com.melvatra.connect.metadata.editor.view.columnstab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.manipulator.ValidationOutcome;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.dialogs.ShowInformationDialog;
import com.melvatra.connect.common.ui.dialogs.ShowInformationExDialog;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.metadata.DatasourceUtil;
import com.melvatra.connect.metadata.dialogs.FindColumnDialog;
import com.melvatra.connect.metadata.dialogs.SelectInsertTypeDialog;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.view.indicestab.IndicesEditorTab;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

/**
 * Raw List and Map types are used throughout, which is why unchecked warnings are suppressed for
 * the whole class.
 */
@SuppressWarnings("unchecked")
public class ColumnsEditorTab extends BasicEditorPage {

	/**
	 * The tree on the left holds the UIColumn nodes and tracks the selected column; it is linked
	 * to the properties table once both exist.
	 */
	private ColumnTableTree colGrid = null; // Columns Tree
	/**
	 * Properties table shown below the tree; resizeGrids moves it when the sash is dragged.
	 */
	private ColumnPropertiesTable colTab = null;
	private TableMultiPageEditor tableEditor = null;
	private IndicesEditorTab indexTab = null;
	/**
	 * Built in the same loop as types, so index i names the same data type in both arrays; the
	 * order follows the iteration order of typesMap.values().
	 */
	private String[] typesUiName = null;
	/**
	 * Data type indices stored in UIColumn nodes are positions in this array, and -1 means no
	 * matching type.
	 */
	private Type[] types = null;
	/**
	 * Loaded lazily by getTypesMap; getTypeOfColumn looks entries up by lower-cased name.
	 */
	private Map typesMap = null;
	/**
	 * First root column after the last rebuild; it keeps its earlier value when a rebuild finds no
	 * roots.
	 */
	private UIColumn firstCol = null;

	private Button buttonInsert = null;
	private Button moveUpButton = null;
	private Button moveDownButton = null;
	private Button buttonRename = null;
	private Button buttonDelete = null;
	private Button buttonFind = null;

	/**
	 * Labels handed to SelectInsertTypeDialog for its two choices, inserting a sibling or a child.
	 */
	private String[] buttonsName = {
			Messages.getString("ColumnsEditorTab.columnTxt"),
			Messages.getString("ColumnsEditorTab.columnChildTxt") };

	/**
	 * Model root for the page; it is replaced by updatePage and changed in place by every edit.
	 */
	private Table tableObj = null;
	private Fields fields = null;
	/**
	 * Root UIColumn nodes, kept in the same order as the items of fields so that list position and
	 * castor index agree.
	 */
	private List uiList = null;
	/**
	 * TableField objects that may serve as key segments; the same list object is handed to the
	 * statistics tab, so additions and removals here show up there after a refresh.
	 */
	private List allowedColsList = new ArrayList();
	/**
	 * Every node name at all levels; NameValidator gets this list when a column is inserted or
	 * renamed, and a rename removes the old entry and adds the new one.
	 */
	private List columnsName = new ArrayList();
	/**
	 * Upper-cased data type names found in the model that have no entry in the types map, reported
	 * once in createPartControl.
	 */
	private List unregisteredTypes = new ArrayList();

	/**
	 * Positions of the special types in types; each stays -1 when the data source defines no such
	 * type. Inserting a column reads types[stringIndex], so insertion needs a non-LOB string type.
	 */
	private int stringIndex = -1;
	private int groupIndex = -1;
	private int caseIndex = -1;
	private int variantIndex = -1;
	/**
	 * A field whose type index equals this value is built with the filler flag set.
	 */
	private int fillerIndex = -1;
	private DataSourceInfo info = null;
	/**
	 * OS path of the edited file, set in init; both the types map and the offset fixing derive the
	 * data source from it, so init must run before createPartControl.
	 */
	private String tablePath = null;

	private Sash horSash = null;

	/**
	 * Compared case-insensitively with the data source type name in canBeSegment.
	 */
	private final String ADD_ADABAS = "ADABAS (ADD)";

	/**
	 * Cleared and refilled by every performCalcOffset call through ImportUtilities.fixOffsets, and
	 * exposed through getHashMap.
	 */
	private HashMap hashMap = null;
	/**
	 * Turns false once the user chooses not to see the validation dialog again, after which
	 * performCalcOffset skips validation for the rest of the page's life.
	 */
	private boolean showMessage = true;
	/**
	 * Created and initialised in createPartControl with the data source path and type id, then
	 * used by performCalcOffset.
	 */
	private OffsetValidator validator = null;

	/**
	 * Takes the table from the editor; when there is none it shows an error and returns early,
	 * leaving info null.
	 */
	public ColumnsEditorTab(TableMultiPageEditor editor) {
		super();

		tableEditor = editor;
		tableObj = tableEditor.getTable();
		if (tableObj == null) {
			MessageDialog.openError(
					null,
					Messages.getString("ColumnsEditorTab.initError"),
					Messages.getString("ColumnsEditorTab.initErrorMsg")); //$NON-NLS-1$
			return;
		}

		// Supplies the type id, the type name used by canBeSegment, and the table info that tells
		// whether indexing is supported.
		info = editor.getDataSourceInfo();
	}

	/**
	 * Only records the file's OS path after the base initialisation; the cast requires the editor
	 * input to be file based.
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		super.init(site, input);
		tablePath = WorkspaceManager.getOSFullPath(((IFileEditorInput) input)
				.getFile());
	}

	/**
	 * Order matters here: the validator and types must exist before any offset work, the tree and
	 * properties table must exist before rebuildFromCastor fills them, and offsets are fixed in
	 * the model before the nodes are built. If getTypesMap returns null, no widgets are created at
	 * all.
	 */
	public void createPartControl(Composite parent) {
		GridLayout gridLayout = new GridLayout(2, false);
		parent.setLayout(gridLayout);

		validator = new OffsetValidator();
		// The validator receives the data source path and the type id, the same pair
		// performCalcOffset passes to fixOffsets.
		validator.init(new String[] {
				DatasourceUtil.getDatasourcePath(tablePath), info.getTypeID() });//$NON-NLS-1$

		typesMap = getTypesMap();

		if (typesMap != null) {

			Collection typesCollection = typesMap.values();
			Object[] arr = typesCollection.toArray();
			types = new Type[arr.length];
			typesUiName = new String[arr.length];

			// Each type is matched by name, case-insensitively; a later type with the same name
			// overwrites the earlier index. A string type flagged as LOB is skipped, so
			// stringIndex only ever points to a non-LOB string.
			for (int i = 0; i < arr.length; i++) {
				Type type = (Type) arr[i];

				if (type.getName().equalsIgnoreCase("string")
						&& !type.getIsLOB())
					stringIndex = i;
				else if (type.getName().equalsIgnoreCase("case"))
					caseIndex = i;
				else if (type.getName().equalsIgnoreCase("group"))
					groupIndex = i;
				else if (type.getName().equalsIgnoreCase("variant"))
					variantIndex = i;
				else if (type.getName().equalsIgnoreCase("chapter"))
					; // chapter types keep no index
				else if (type.getName().equalsIgnoreCase("filler"))
					fillerIndex = i;

				typesUiName[i] = type.getUiName();
				types[i] = type;
			}

			// The page passes itself so the tree can call back into it, for example to
			// dataTypeSelected and setPropertiesTableState.
			colGrid = new ColumnTableTree(parent, SWT.NONE, this);
			colGrid.setLayoutData(new GridData(GridData.FILL_BOTH));

			fields = tableObj.getFields();

			// Guarantees a Fields object, so build and the insert paths can work on a table that
			// has no columns yet.
			if (fields == null) {
				fields = new Fields();
				tableObj.setFields(fields);
			}

			uiList = new ArrayList();

			Composite buttons = new Composite(parent, SWT.NONE);
			GridData grid = new GridData(GridData.VERTICAL_ALIGN_BEGINNING
					| GridData.HORIZONTAL_ALIGN_BEGINNING);
			// The grid has two columns: the tree, sash and properties table fill the first
			// column's three rows, and this span keeps the button column beside all three.
			grid.verticalSpan = 3;
			buttons.setLayoutData(grid);
			buttons.setLayout(new GridLayout());

			buttonInsert = new Button(buttons, SWT.PUSH);
			buttonInsert
					.setText(Messages.getString("ColumnsEditorTab.insertTxt"));
			grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			buttonInsert.setLayoutData(grid);
			buttonInsert.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					handleInsertColumn();
				}
			});

			moveUpButton = new Button(buttons, SWT.PUSH);
			moveUpButton.setText(Messages
					.getString("ColumnsEditorTab.moveUpColumnTxt"));
			grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			moveUpButton.setLayoutData(grid);
			moveUpButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent event) {

					// The sibling list is the parent's children for nested nodes and uiList for
					// roots; handleMoveUpColumn swaps within that list.
					UIColumn selectedCol = colGrid.getSelectedColumn();

					List list = null;

					if (selectedCol == null)
						return;

					UIColumn parent = (UIColumn) selectedCol.getParent();

					if (parent != null) {
						list = parent.getChildren();
					} else {
						list = uiList;
					}
					handleMoveUpColumn(selectedCol, list);
				}
			});

			moveDownButton = new Button(buttons, SWT.PUSH);
			moveDownButton.setText(Messages.getString("ColumnsEditorTab.moveDownColumnTxt"));
			grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			moveDownButton.setLayoutData(grid);
			moveDownButton.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent event) {

					// Same sibling-list resolution as the move-up button, feeding
					// handleMoveDownColumn.
					UIColumn selectedCol = colGrid.getSelectedColumn();

					List list = null;

					if (selectedCol == null)
						return;

					UIColumn parent = (UIColumn) selectedCol.getParent();

					if (parent != null) {
						list = parent.getChildren();
					} else {
						list = uiList;
					}
					handleMoveDownColumn(selectedCol, list);
				}
			});

			buttonRename = new Button(buttons, SWT.PUSH);
			buttonRename.setText(Messages
					.getString("ColumnsEditorTab.renameColumnTxt"));
			grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			buttonRename.setLayoutData(grid);
			buttonRename.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// The node's current name is passed as the old name, so index, name list and
					// allowed-column updates can find it.
					UIColumn sel = colGrid.getSelectedColumn();
					if (sel != null) {
						editColumnName(sel, sel.getNodeName());
					}
				}
			});

			buttonDelete = new Button(buttons, SWT.PUSH);
			buttonDelete.setText(Messages.getString("ColumnsEditorTab.deleteTxt"));
			grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			buttonDelete.setLayoutData(grid);
			buttonDelete.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					deleteColumn();
				}
			});

			buttonFind = new Button(buttons, SWT.PUSH);
			buttonFind.setText(Messages.getString("ColumnsEditorTab.findTxt"));
			buttonFind.setToolTipText(Messages.getString("ColumnsEditorTab.findToolTip"));
			grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			buttonFind.setLayoutData(grid);
			buttonFind.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent event) {
					TreeItem item;
					// findColumn returns null when the dialog is cancelled; selectRow ignores
					// null, so a cancel leaves the selection as it was.
					item = findColumn();
					if (item != null) {
						colGrid.setSelectedColumn((UIColumn) item.getData());
					}
					selectRow(item);
				}
			});

			horSash = new Sash(parent, SWT.HORIZONTAL | SWT.BORDER);
			horSash.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

			colTab = new ColumnPropertiesTable(parent, SWT.NONE,
					colGrid);
			colTab.setLayoutData(new GridData(GridData.FILL_BOTH));

			// Links the tree to its properties table; done after both widgets exist.
			colGrid.setTableInstance(colTab);

			hashMap = new HashMap();
			// Offsets are fixed in the model, and validation warnings may be shown, before the
			// tree is populated from it.
			performCalcOffset();
			rebuildFromCastor();

			//Check if this table has data types that are not presents in Datatype tree
			//if this list is not empty , add it to nresult and report it
			buildUnregisterList(fields);
			// Every unregistered type name maps to the same message; because the map is keyed by
			// name, each type appears once in the dialog.
			String str = Messages.getString("ColumnsEditorTab.UnsupportedData");
			if (!unregisteredTypes.isEmpty()) {

				HashMap errMap = new HashMap();
				for (int i = 0; i < unregisteredTypes.size(); i++)
					errMap.put(unregisteredTypes.get(i), str);

				// The column widths 20 and 80 give the name and the warning detail columns.
				new ShowInformationDialog(
						getShell(), 
						Messages.getString("ColumnsEditorTab.Warning"),
						MessageDialog.getDefaultImage(), 
						Messages.getString("ColumnsEditorTab.TableError"),
						4, 
						new String[] { Messages.getString("ColumnsEditorTab.DataTypeName"), Messages.getString("ColumnsEditorTab.WarningDetail") }, 
						new int[] { 20, 80 }, 
						errMap).open();
			}

			horSash.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					resizeGrids(event);
				}
			});

			// Buttons reflect whether any root exists, and the dirty flag is cleared because
			// building and fixing offsets are not user edits.
			setButtonsState();
			setDirty(false);
			setFocus();

		}
	}

	/**
	 * Grows the tree by the distance the sash moved and shifts and shrinks the properties table by
	 * the same amount, keeping their combined height. Example: sash moved from y 200 to 230 gives
	 * delta 30, so the tree gains 30 and the table starts 30 lower and loses 30.
	 */
	private void resizeGrids(SelectionEvent event) {
		
		Rectangle rect = horSash.getBounds();
		int delta = event.y - rect.y;
		
		horSash.setBounds(event.x, event.y, event.width, event.height);

		rect = colGrid.getBounds();
		colGrid.setBounds(rect.x, rect.y, rect.width, rect.height + delta);

		rect = colTab.getBounds();
		colTab.setBounds(rect.x, rect.y + delta, rect.width, rect.height - delta);
	}

	/**
	 * Swaps the selected column with the one above it, in both the sibling list and the model
	 * list that holds it (the variant's case array for a case), using the castor index as the
	 * position in each. The higher index is
	 * removed first so the lower one stays valid. For castorIndex 3: items 3 and 2 are removed,
	 * the selected column goes back in at 2 and the upper one at 3. The caller must ensure the
	 * tree has a selection, because getSelection()[0] is read unconditionally.
	 */
	private void handleMoveUpColumn(UIColumn selectedCol, List list) {
		
		// The selected tree item is captured before the lists change so it can be selected again
		// after the swap.
		TreeItem selection = colGrid.getTree().getSelection()[0];
		
		int castorIndex = selectedCol.getCastorIndex();
		// The first sibling cannot move up, so only the selection is restored.
		if (castorIndex == 0) {
			selectRow(selection);
			return;
		}

		int index = castorIndex - 1;
		// The upper neighbour is read before the removals shift the list.
		UIColumn upper = (UIColumn) list.get(index);
		list.remove(castorIndex);
		list.remove(index);

		// The model list is swapped in the same way, so castor index and list position stay equal
		// on both sides.
		Fields siblings = getSiblingFields(selectedCol);
		if (siblings == null) {
			swapCases(selectedCol, index, castorIndex);
		} else {
			FieldsItem firstField = siblings.getFieldsItem(castorIndex);
			FieldsItem secondField = siblings.getFieldsItem(index);
			siblings.removeFieldsItem(castorIndex);
			siblings.removeFieldsItem(index);
			siblings.addFieldsItem(index, firstField);
			siblings.addFieldsItem(castorIndex, secondField);
		}

		list.add(index, selectedCol);
		list.add(castorIndex, upper);
		// The castor indices are exchanged to match the new positions.
		selectedCol.setCastorIndex(index);
		upper.setCastorIndex(castorIndex);
		setDirty(true);
		
		selectRow(selection);
		// Offsets depend on column order, so they are recalculated after every move.
		performCalcOffset();
		colGrid.getTreeViewer().refresh();

	}

	/**
	 * Mirror of handleMoveUpColumn: the lower neighbour sits at castorIndex + 1, and the higher
	 * index is removed first. Example with castorIndex 2: items 3 and 2 are removed, the neighbour
	 * goes back in at 2 and the selected column at 3. The last sibling, found from the sibling
	 * list's size, only gets its selection restored.
	 */
	private void handleMoveDownColumn(UIColumn selectedCol, List list) {
		
		TreeItem selection = colGrid.getTree().getSelection()[0];
		
		int castorIndex = selectedCol.getCastorIndex();
		int last = list.size() - 1;
		if (castorIndex == last) {
			selectRow(selection);			return;
		}

		int index = castorIndex + 1;
		UIColumn down = (UIColumn) list.get(index);
		list.remove(index);
		list.remove(castorIndex);

		Fields siblings = getSiblingFields(selectedCol);
		if (siblings == null) {
			swapCases(selectedCol, castorIndex, index);
		} else {
			FieldsItem secondField = siblings.getFieldsItem(index);
			FieldsItem firstField = siblings.getFieldsItem(castorIndex);
			siblings.removeFieldsItem(index);
			siblings.removeFieldsItem(castorIndex);
			siblings.addFieldsItem(castorIndex, secondField);
			siblings.addFieldsItem(index, firstField);
		}

		list.add(castorIndex, down);
		list.add(index, selectedCol);
		selectedCol.setCastorIndex(index);
		down.setCastorIndex(castorIndex);
		setDirty(true);

		selectRow(selection);
		performCalcOffset();
		colGrid.getTreeViewer().refresh();
	}

	/**
	 * Returns the Fields list that holds the column, or null when its parent is a variant.
	 */
	private Fields getSiblingFields(UIColumn col) {
		UIColumn parent = (UIColumn) col.getParent();
		if (parent == null)
			return tableObj.getFields();
		// Only groups, cases and chapters own a Fields list; a variant keeps its children in a
		// case array, so every other parent type yields null and the callers swap cases instead.
		switch (parent.getFieldsItemType()) {
		case UIColumn.GROUP_TYPE:
			return ((FieldsItem) parent.getContent()).getGroup().getFields();
		case UIColumn.CASE_TYPE:
			return ((Case) parent.getContent()).getFields();
		case UIColumn.CHAPTER_TYPE:
			return ((FieldsItem) parent.getContent()).getChapter().getFields();
		default:
			return null;
		}
	}

	/**
	 * Swaps two cases in the case array of the variant that holds the given case column.
	 */
	private void swapCases(UIColumn caseCol, int first, int second) {
		// The case array is swapped in place and then set back, so the variant ends up holding the
		// swapped order whether or not the getter returns a copy.
		Variant variant = ((FieldsItem) ((UIColumn) caseCol.getParent()).getContent()).getVariant();
		Case[] cases = variant.get_case();
		Case tmp = cases[first];
		cases[first] = cases[second];
		cases[second] = tmp;
		variant.set_case(cases);
	}

	public void setFocus() {
		colGrid.getTree().setFocus();
	}

	/**
	 * Returns the first type whose name matches case-insensitively, ignoring the LOB flag, or -1
	 * when none matches.
	 */
	public int findTypeIndex(String name) {
		for (int i = 0; i < types.length; i++) {
			if (types[i].getName().equalsIgnoreCase(name)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Writes nothing itself: every edit has already been applied to tableObj, so saving only
	 * clears the dirty flag.
	 */
	public void doSave(IProgressMonitor monitor) {
		setDirty(false);
	}

	/**
	 * Checks whether the specified field is a LOB type, by the result, returns
	 * it's datatype index
	 * 
	 * @param field
	 * @return
	 */
	public int getTypeIndex(TableField field) {

		// For a blob field only LOB types can match, so a name defined both as LOB and non-LOB
		// resolves to the LOB one. For other fields the first type with the same name wins,
		// whatever its LOB flag.
		if (field.getBlob()) {
			for (int i = 0; i < types.length; i++) {
				if (types[i].getIsLOB()
						&& types[i].getName().equalsIgnoreCase(
								field.getDatatype()))
					return i;
			}
		} else {
			for (int i = 0; i < types.length; i++) {
				if (types[i].getName().equalsIgnoreCase(field.getDatatype()))
					return i;
			}
		}

		return -1;
	}

	/**
	 * Fills the data type attribute to the being manipulated ui column
	 * 
	 * @param col
	 *            : the ui column to fill the attribute into
	 * @param field
	 *            : the castor field that contains the attributes to be
	 *            inimitated
	 */
	private void fillFieldAtrributes(UIColumn col, TableField field) {
		// A scale or size of zero is treated as unset, and the column's own value is left as it
		// was.
		col.setDataTypeIndex(getTypeIndex(field));

		if (field.getScale() != 0) {
			Integer integer = new Integer(field.getScale());
			col.setScale(integer.toString());
		}

		if (field.getSize() != 0) {
			Integer integer = new Integer(field.getSize());
			col.setSize(integer.toString());
		}

		col.setPrimaryKey(field.getPrimaryKeyColumn());

	}

	/**
	 * Fills the data type attribute to the being manipulated ui column
	 * 
	 * @param col
	 *            : the ui column to fill the attribute into
	 * @param group
	 *            : the castor group that contains the attributes to be
	 *            inimitated
	 */
	private void fillGroupAtrributes(UIColumn col, Group group) {
		// Group, variant and case nodes carry fixed type indices found in createPartControl, so
		// the model objects passed in are not read.
		col.setDataTypeIndex(groupIndex);
	}

	/**
	 * Fills the data type attribute to the being manipulated ui column
	 * 
	 * @param col
	 *            : the ui column to fill the attribute into
	 * @param variant
	 *            : the castor variant that contains the attributes to be
	 *            inimitated
	 */
	private void fillVariantAtrributes(UIColumn col, Variant variant) {
		col.setDataTypeIndex(variantIndex);
	}

	/**
	 * Fills the data type attribute to the being manipulated ui column
	 * 
	 * @param col
	 *            : the ui column to fill the attribute into
	 * @param _case
	 *            : the castor case that contains the attributes to be
	 *            inimitated
	 */
	private void fillCaseAtrributes(UIColumn col, Case _case) {
		col.setDataTypeIndex(caseIndex);
	}

	/**
	 * Fills the data type attribute to the being manipulated ui column
	 * 
	 * @param col
	 *            : the ui column to fill the attribute into
	 * @param chapter
	 *            : the castor chapter that contains the attributes to be
	 *            inimitated
	 */
	private void fillChapterAtrributes(UIColumn col, Chapter chapter) {
		// A chapter's type comes from its own data type name and can be -1 when the name is
		// unknown.
		int typeIndex = findTypeIndex(chapter.getDatatype());
		col.setDataTypeIndex(typeIndex);

		if (chapter.getCalcOffset() != 0) {
		}

		if (chapter.getScale() != 0) {
			Integer integer = new Integer(chapter.getScale());
			col.setScale(integer.toString());
		}

		if (chapter.getSize() != 0) {
			Integer integer = new Integer(chapter.getSize());
			col.setSize(integer.toString());
		}

	}

	/**
	 * Build the ui columns which will be displayed in the tree (left side),
	 * according to the castor object.
	 */
	public void rebuildFromCastor() {

		// The name and allowed-column lists are rebuilt from scratch here, so clearing them first
		// keeps entries from being counted twice.
		columnsName.clear();
		if (!uiList.isEmpty())
			uiList.clear();
		allowedColsList.clear();

		// Re-read because updatePage may have put a different table object in place.
		fields = tableObj.getFields();

		FieldsItem[] fieldsItems = fields.getFieldsItem();
		// When the model has no item array the tree roots are not reset.
		if (fieldsItems != null) {
			build(fields, null);
			try {
				// A failure here is reported and logged, and the method returns before the refresh
				// and selection steps.
				colGrid.getContentProvider().setRoots(uiList);
			} catch (Exception e) {
				MessageDialog
						.openError(
								null,
								Messages.getString("ColumnsEditorTab.buildingColumnsError"),
								Messages.getString("ColumnsEditorTab.buildingColumnsErrorMsg")); //$NON-NLS-1$
				MetadataPlugin.log(IStatus.ERROR,
						Messages.getString("ColumnsEditorTab.buildingColumnsErrorMsg"), e); //$NON-NLS-1$
				return;
			}

			colGrid.getTreeViewer().refresh();

			if (!uiList.isEmpty())
				firstCol = (UIColumn) uiList.get(0);
			if (firstCol != null)
				getTableTreeItemFromData(firstCol);

			// Selects the first item when nothing is selected; an existing selection is set again
			// so the viewer's listeners update the properties table.
			if (colGrid.getTree().getItemCount() > 0) {
				ISelection sel = colGrid.getTreeViewer().getSelection();
				if (sel.isEmpty()) {
					TreeItem[] ti = { colGrid.getTree().getItem(0) };
					colGrid.getTree().setSelection(ti);
					colGrid.getTreeViewer().setSelection(
							colGrid.getTreeViewer().getSelection());
				} else {
					colGrid.getTreeViewer().setSelection(sel);
				}
			}
		}

	}

	/**
	 * The lookup key is lower-cased, so names of any case, such as the upper-cased ones from
	 * buildUnregisterList, find the same entry.
	 */
	public Type getTypeOfColumn(String name) {
		return (Type) getTypesMap().get(name.toLowerCase());
	}

	/*
	 * Building the list of objects that contain unregistered data type
	 */
	private void buildUnregisterList(Fields fields) {

		String temp = null;
		Type t = null;

		if (fields == null)
			return;

		FieldsItem[] fieldsItems = fields.getFieldsItem();
		if (fieldsItems.length > 0) {
			for (int i = 0; i < fieldsItems.length; i++) {

				FieldsItem item = fieldsItems[i];

				TableField field = item.getField();
				if (field != null) {
					// Data type names are upper-cased here, and getTypeOfColumn lower-cases them
					// again for the lookup.
					temp = field.getDatatype().toUpperCase();
				}

				Group group = item.getGroup();
				if (group != null) {
					Fields _fields = group.getFields();
					buildUnregisterList(_fields);
				}

				Chapter chapter = item.getChapter();
				if (chapter != null) {
					temp = chapter.getDatatype().toUpperCase();
					Fields _fields = chapter.getFields();
					buildUnregisterList(_fields);
				}

				Variant variant = item.getVariant();
				if (variant != null) {
					Case[] caseArr = variant.get_case();
					for (int j = 0; j < caseArr.length; j++) {
						Case _case = caseArr[j];
						Fields _fields = _case.getFields();
						buildUnregisterList(_fields);
					}
				}

				if (temp != null)
					t = getTypeOfColumn(temp);

				if (temp != null && t == null
						&& !unregisteredTypes.contains(temp)) {
					unregisteredTypes.add(temp);
				}
			}
		}
	}

	/**
	 * Builds the given fields The root invoke of this method it is called with
	 * parent null , and then all its children are defined as sons of this
	 * column, recursively
	 * 
	 * @param fields
	 *            : The fields to be built
	 * @param parent
	 *            : the fields' parent
	 */
	public void build(Fields fields, UIColumn parent) {
		// Depth-first build: each node is added to its list before its children are built, so the
		// tree order matches the model order. A node's castor index is its position i in the
		// parent Fields, while a case uses its position j in the variant's case array.
		FieldsItem[] fieldsItems = fields.getFieldsItem();

		UIColumn col = null;

		if (fieldsItems.length > 0) {
			for (int i = 0; i < fieldsItems.length; i++) {

				FieldsItem item = fieldsItems[i];

				TableField field = item.getField();
				if (field != null) {
					int typeIndex = getTypeIndex(field);
					// The last argument sets the filler flag when the field's type is the filler
					// type.
					col = new UIColumn(item, parent, field.getName(),
							typeIndex, UIColumn.FIELD_TYPE, info, (typeIndex == fillerIndex));
					columnsName.add(field.getName());
					col.setCastorIndex(i);
					fillFieldAtrributes(col, field);

					TableField f = ((FieldsItem) col.getContent()).getField();
					// Segment eligibility depends on the parent, so it is decided here while the
					// parent is known.
					if (canBeSegment(f, parent))
						allowedColsList.add(f);

					if (parent == null)
						uiList.add(col);
					else
						parent.getChildren().add(col);
				}

				Group group = item.getGroup();
				if (group != null) {

					col = new UIColumn(item, parent, group.getName(),
							groupIndex, UIColumn.GROUP_TYPE, info, false);
					columnsName.add(group.getName());
					col.setCastorIndex(i);
					fillGroupAtrributes(col, group);
					if (parent == null)
						uiList.add(col);
					else
						parent.getChildren().add(col);

					Fields _fields = group.getFields();

					build(_fields, col);
				}

				Chapter chapter = item.getChapter();
				if (chapter != null) {
					// Created with type index -1; fillChapterAtrributes then sets the index from
					// the chapter's own data type.
					col = new UIColumn(item, parent, chapter.getName(),
							-1, UIColumn.CHAPTER_TYPE,
							info, false);
					columnsName.add(chapter.getName());
					col.setCastorIndex(i);
					fillChapterAtrributes(col, chapter);
					if (parent == null)
						uiList.add(col);
					else
						parent.getChildren().add(col);

					Fields _fields = chapter.getFields();

					build(_fields, col);
				}

				Variant variant = item.getVariant();
				if (variant != null) {
					col = new UIColumn(item, parent, variant.getName(),
							variantIndex, UIColumn.VARIANT_TYPE, info, false);
					columnsName.add(variant.getName());
					col.setCastorIndex(i);
					fillVariantAtrributes(col, variant);
					if (parent == null)
						uiList.add(col);
					else
						parent.getChildren().add(col);

					Case[] caseArr = variant.get_case();
					for (int j = 0; j < caseArr.length; j++) {
						Case _case = caseArr[j];
						// Case nodes take the Case itself as content, not a FieldsItem, which is
						// why code elsewhere casts the content of a CASE_TYPE node to Case.
						UIColumn colSon = new UIColumn(_case, col,
								_case.getName(), caseIndex, UIColumn.CASE_TYPE, info, false);
						columnsName.add(_case.getName());
						colSon.setCastorIndex(j);
						fillCaseAtrributes(colSon, _case);
						col.getChildren().add(colSon);

						Fields _fields = _case.getFields();
						build(_fields, colSon);
					}
				}
			}
		}
	}

	/**
	 * Returns true if this field can be considered as a segment, false
	 * otherwise. Any field of an ADABAS (ADD) data source can be a segment.
	 * We can't have an array inside another array, nor an array inside a
	 * group that is itself an array.
	 * 
	 * @param f
	 * @param parent
	 * @return
	 */
	private boolean canBeSegment(TableField f, UIColumn parent) {
		// Traced cases for other data sources: a field with dimension1 3 gives false; a root field
		// with dimension 0 gives true; a field inside a case gives true; a field in a group whose
		// dimension1 is 2 gives false. A field inside a chapter reaches the final true because its
		// parent item has no group. Only the direct parent is checked, not higher ancestors.
		if (info.getTypeName().equalsIgnoreCase(ADD_ADABAS)) {
			return true;
		}
		if (f.getDimension1() > 0)
			return false;
		if (parent == null)
			return true;
		else {
			if (parent.getContent() instanceof Case)
				return true;
			else if (((FieldsItem) parent.getContent()).getGroup() != null) {
				Group group = ((FieldsItem) parent.getContent()).getGroup();
				if (group.getDimension1() > 0)
					return false;
			}

		}
		return true;
	}

	/**
	 * True as soon as the tree has at least one root.
	 */
	boolean getButtonState() {
		boolean state = false;
		if (!uiList.isEmpty())
			state = true;

		return state;
	}

	/**
	 * Read-only mode disables every editing button. Otherwise the insert button is never disabled,
	 * so an empty table can still get its first column, while move, rename and delete need at
	 * least one root; find follows the same rule in both modes.
	 */
	void setButtonsState() {
		boolean res = getButtonState();

		if (isReadOnlyMode()) {
			buttonInsert.setEnabled(false);
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
			buttonRename.setEnabled(false);
			buttonDelete.setEnabled(false);
		} else {
			buttonDelete.setEnabled(res);
			buttonRename.setEnabled(res);
			moveDownButton.setEnabled(res);
			moveUpButton.setEnabled(res);
		}
		buttonFind.setEnabled(res);
	}

	/**
	 * Checks whether the column has type that might contain a children
	 * 
	 * @param type
	 * @return
	 */
	public boolean isParentColumn(int type) {
		// Every non-field kind counts as a container, cases and variants included, so
		// handleInsertColumn offers the sibling-or-child choice for them.
		if (type == UIColumn.FIELD_TYPE)
			return false;

		return true;
	}

	/**
	 * Return the ui column type of a given string type: 0 field, 1 group,
	 * 2 variant, 3 case, 4 chapter
	 * 
	 * @param type
	 * @return
	 */
	public int getObjectDataType(String type) {
		// Any name other than the four structural kinds, including ordinary and filler types, maps
		// to FIELD_TYPE.
		if (type.equalsIgnoreCase("GROUP"))
			return UIColumn.GROUP_TYPE;
		else if (type.equalsIgnoreCase("VARIANT"))
			return UIColumn.VARIANT_TYPE;
		else if (type.equalsIgnoreCase("CASE"))
			return UIColumn.CASE_TYPE;
		else if (type.equalsIgnoreCase("CHAPTER"))
			return UIColumn.CHAPTER_TYPE;

		return UIColumn.FIELD_TYPE;
	}

	/**
	 * called when a data type is selected in the column's properties table
	 * 
	 * @param index
	 *            : the new selected data type's index
	 */
	public boolean dataTypeSelected(int index) {
		// The index comes from the properties table and is not range checked; the type's name, not
		// its UI name, is what gets stored in the model.
		Type typeOfField = types[index];

		String dataType = typeOfField.getName();// the name must be used and
												// not the uiName
		UIColumn uiCol = colGrid.getSelectedColumn();

		int oldType = uiCol.getFieldsItemType();
		int newType = getObjectDataType(typeOfField.getName());

		// First phase: a field turning into a structure stops being a possible segment, so it is
		// dropped from the allowed columns and from the indices tab. When it is already a key
		// segment the user must confirm first, and a cancel returns false before anything changes.
		if (oldType == UIColumn.FIELD_TYPE && oldType != newType) {

			if (isColumnIsSegment(uiCol.getNodeName())) {
				boolean res = MessageDialog.openConfirm(null,
						Messages.getString("ColumnsEditorTab.confirmDeleteTxt"),
						Messages.getString("ColumnsEditorTab.confirmDeleteMsg"));

				if (!res)
					return false;
				allowedColsList
						.remove(((FieldsItem) uiCol.getContent()).getField());
				if (tableEditor.getDataSourceInfo().getTableInfo()
						.hasSupportIndexing())
					getIndexTab().columnRemoved(uiCol);

			} else {

				allowedColsList
						.remove(((FieldsItem) uiCol.getContent()).getField());
				if (tableEditor.getDataSourceInfo().getTableInfo()
						.hasSupportIndexing())
					getIndexTab().columnRemoved(uiCol);
			}
		}

		UIColumn parent = (UIColumn) uiCol.getParent();

		// A case is only allowed directly under a variant; in that case the node's kind is set to
		// CASE here.
		if (newType == UIColumn.CASE_TYPE) {
			if (parent == null || parent.getFieldsItemType() != UIColumn.VARIANT_TYPE) {
				MessageDialog
						.openError(
								null,
								Messages.getString("ColumnsEditorTab.IllegalDataTypeError"),
								Messages.getString("ColumnsEditorTab.IllegalDataTypeErrorMsg"));
				MetadataPlugin
						.log(IStatus.ERROR,
								Messages.getString("ColumnsEditorTab.IllegalDataTypeErrorMsg"), null);
				return false;
			} else
				uiCol.setFieldsItemType(UIColumn.CASE_TYPE);
		}

		// Second phase: a node with children loses them all, in both the model and the UI, after
		// the user confirms; the switch uses the node's current kind.
		if (uiCol.hasChildren()) {
			boolean res = MessageDialog
					.openConfirm(
							null,
							Messages.getString("ColumnsEditorTab.changeDataTypeTxt"),
							Messages.getString("ColumnsEditorTab.changeDataTypeMsg"));
			if (!res)
				return false;

			int type = uiCol.getFieldsItemType();

			switch (type) {
			case UIColumn.GROUP_TYPE:
				((FieldsItem) uiCol.getContent()).getGroup().getFields()
						.removeAllFieldsItem();
				try {
					uiCol.getChildren().clear();
				} catch (Exception e) {
					MetadataPlugin
							.log(IStatus.ERROR,
									Messages.getString("ColumnsEditorTab.clearChildrenListError"), e); //$NON-NLS-1$
				}
				break;
			case UIColumn.VARIANT_TYPE:
				((FieldsItem) uiCol.getContent()).getVariant().set_case(
						new Case[0]);
				try {
					uiCol.getChildren().clear();
				} catch (Exception e) {
					MetadataPlugin
							.log(IStatus.ERROR,
									Messages.getString("ColumnsEditorTab.clearChildrenListErrorMsg"), e); //$NON-NLS-1$
				}
				break;
			case UIColumn.CASE_TYPE:
				((Case) uiCol.getContent()).getFields()
						.removeAllFieldsItem();
				try {
					uiCol.getChildren().clear();
				} catch (Exception e) {
					MetadataPlugin
							.log(IStatus.ERROR,
									Messages.getString("ColumnsEditorTab.clearChildrenListErrorMsg"), e); //$NON-NLS-1$
				}
				break;
			case UIColumn.CHAPTER_TYPE:
				((FieldsItem) uiCol.getContent()).getChapter().getFields()
						.removeAllFieldsItem();
				try {
					uiCol.getChildren().clear();
				} catch (Exception e) {
					MetadataPlugin
							.log(IStatus.ERROR,
									Messages.getString("ColumnsEditorTab.clearChildrenListErrorMsg"), e); //$NON-NLS-1$
				}
			case UIColumn.FIELD_TYPE:
			default:
				break;

			}
			colGrid.getTreeViewer().refresh();
		}

		// Third phase: when the kind changes, the old model item at the castor index is removed
		// and a new FieldsItem of the new kind is inserted at the same position, so the castor
		// index stays valid.
		FieldsItem fieldItem = new FieldsItem();

		if (newType != uiCol.getFieldsItemType())// was field now group and
													// vice versa
		{

			// A castor index of -1 means there is nothing to remove; under a variant parent no
			// Fields list exists, so nothing is removed either.
			int pos = uiCol.getCastorIndex();
			if (pos != -1) {
				if (parent != null) {
					int type = parent.getFieldsItemType();
					switch (type) {
					case UIColumn.GROUP_TYPE:
						((FieldsItem) parent.getContent()).getGroup()
								.getFields().removeFieldsItem(pos);
						break;
					case UIColumn.CASE_TYPE:
						((Case) parent.getContent()).getFields()
								.removeFieldsItem(pos);
						break;
					case UIColumn.CHAPTER_TYPE:
						((FieldsItem) parent.getContent()).getChapter()
								.getFields().removeFieldsItem(pos);
						break;
					case UIColumn.VARIANT_TYPE:
					case UIColumn.FIELD_TYPE:
					default:
						break;
					}
				} else {
					fields.removeFieldsItem(pos);
				}
			}

			// A new group starts with an empty Fields list and the node's name, and
			// setProperty("content") swaps the node's content for the new item.
			if (newType == UIColumn.GROUP_TYPE) {
				Group gr = new Group();
				Fields groupField = new Fields();
				gr.setFields(groupField);
				gr.setName(uiCol.getNodeName());
				fieldItem.setGroup(gr);
				uiCol.setDataTypeIndex(groupIndex);
				uiCol.setFieldsItemType(UIColumn.GROUP_TYPE);
				uiCol.setProperty("content", fieldItem);
				if (parent != null) {
					int type = parent.getFieldsItemType();
					switch (type) {
					case UIColumn.GROUP_TYPE:
						((FieldsItem) parent.getContent()).getGroup()
								.getFields().addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.CASE_TYPE:
						((Case) parent.getContent()).getFields()
								.addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.CHAPTER_TYPE:
						((FieldsItem) parent.getContent()).getChapter()
								.getFields().addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.VARIANT_TYPE:
					case UIColumn.FIELD_TYPE:
					default:
						break;
					}
				} else
					fields.addFieldsItem(uiCol.getCastorIndex(), fieldItem);
			}

			// A new variant starts without cases and takes the node's name.
			if (newType == UIColumn.VARIANT_TYPE) {
				Variant var = new Variant();
				var.setName(uiCol.getNodeName());
				fieldItem.setVariant(var);
				uiCol.setDataTypeIndex(variantIndex);
				uiCol.setFieldsItemType(UIColumn.VARIANT_TYPE);
				uiCol.setProperty("content", fieldItem);
				if (parent != null) {
					int type = parent.getFieldsItemType();
					switch (type) {
					case UIColumn.GROUP_TYPE:
						((FieldsItem) parent.getContent()).getGroup()
								.getFields().addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.CASE_TYPE:
						((Case) parent.getContent()).getFields()
								.addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.CHAPTER_TYPE:
						((FieldsItem) parent.getContent()).getChapter()
								.getFields().addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.VARIANT_TYPE:
					case UIColumn.FIELD_TYPE:
					default:
						break;
					}
				} else
					fields.addFieldsItem(uiCol.getCastorIndex(), fieldItem);
			}

			if (newType == UIColumn.CASE_TYPE) {
				if (parent == null
						|| parent.getFieldsItemType() != UIColumn.VARIANT_TYPE) {
					MessageDialog
							.openError(
									null,
									Messages.getString("ColumnsEditorTab.illegalDataTypeError"),
									Messages.getString("ColumnsEditorTab.illegalDataTypeErrorMsg")); //$NON-NLS-1$
					MetadataPlugin
							.log(IStatus.ERROR,
									Messages.getString("ColumnsEditorTab.illegalDataTypeErrorMsg"), null); //$NON-NLS-1$
					return false;
				} else {
					Case _case = new Case();
					_case.setName(uiCol.getNodeName());
					Fields caseFields = new Fields();
					_case.setFields(caseFields);
					uiCol.setFieldsItemType(UIColumn.CASE_TYPE);

					Case[] arr1 = ((FieldsItem) parent.getContent())
							.getVariant().get_case();
					if (arr1 == null) {
						arr1 = new Case[1];
						arr1[0] = _case;
						((FieldsItem) parent.getContent()).getVariant().set_case(
								arr1);
					} else {
						Case[] arr2 = new Case[arr1.length + 1];
						for (int i = 0; i < arr1.length; i++)
							arr2[i] = arr1[i];

						arr2[arr2.length] = _case;
						((FieldsItem) parent.getContent()).getVariant().set_case(
								arr2);
					}
				}

			}

			// The chapter's type index is looked up from the data type a fresh Chapter reports.
			if (newType == UIColumn.CHAPTER_TYPE) {
				Chapter chapter = new Chapter();
				chapter.setName(uiCol.getNodeName());
				int typeIndex = findTypeIndex(chapter.getDatatype());
				uiCol.setDataTypeIndex(typeIndex);
				fieldItem.setChapter(chapter);
				uiCol.setFieldsItemType(UIColumn.CHAPTER_TYPE);
				uiCol.setProperty("content", fieldItem);
				if (parent != null) {
					int type = parent.getFieldsItemType();
					switch (type) {
					case UIColumn.GROUP_TYPE:
						((FieldsItem) parent.getContent()).getGroup()
								.getFields().addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.CASE_TYPE:
						((Case) parent.getContent()).getFields()
								.addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.CHAPTER_TYPE:
						((FieldsItem) parent.getContent()).getChapter()
								.getFields().addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.VARIANT_TYPE:
					case UIColumn.FIELD_TYPE:
					default:
						break;
					}
				} else
					fields.addFieldsItem(uiCol.getCastorIndex(), fieldItem);
			}

			// The new TableField takes the selected type's name; its type index is then resolved
			// through getTypeIndex like any loaded field.
			if (newType == UIColumn.FIELD_TYPE) {
				// convert a group to field

				TableField f = new TableField();
				f.setName(uiCol.getNodeName());
				f.setDatatype(dataType);
				int typeIndex = getTypeIndex(f);
				uiCol.setDataTypeIndex(typeIndex);
				fieldItem.setField(f);
				uiCol.setFieldsItemType(UIColumn.FIELD_TYPE);
				uiCol.setProperty("content", fieldItem);

				if (parent != null) {
					int type = parent.getFieldsItemType();
					switch (type) {
					case UIColumn.GROUP_TYPE:
						((FieldsItem) parent.getContent()).getGroup()
								.getFields().addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.CASE_TYPE:
						((Case) parent.getContent()).getFields()
								.addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.CHAPTER_TYPE:
						((FieldsItem) parent.getContent()).getChapter()
								.getFields().addFieldsItem(pos, fieldItem);
						break;
					case UIColumn.VARIANT_TYPE:
					case UIColumn.FIELD_TYPE:
					default:
						break;
					}
				} else
					fields.addFieldsItem(uiCol.getCastorIndex(), fieldItem);

				// A structure turned back into a field becomes a possible segment again, mirroring
				// the removal in the first phase.
				if (oldType != UIColumn.FIELD_TYPE && newType == UIColumn.FIELD_TYPE) {
					allowedColsList.add(((FieldsItem) uiCol.getContent()).getField());
					if (tableEditor.getDataSourceInfo().getTableInfo()
							.hasSupportIndexing())
						getIndexTab().columnAdded(uiCol);
				}
			}

		} else {
			// When the kind does not change, only a field needs updating: its data type, its blob
			// attribute (set for LOB types, deleted otherwise) and its type index.
			if (uiCol.getFieldsItemType() == UIColumn.FIELD_TYPE) {
				TableField uiColField = ((FieldsItem) uiCol.getContent())
						.getField();
				uiColField.setDatatype(typeOfField.getName());
				// check if the type is blob
				if (typeOfField.getIsLOB()) {
					uiColField.setBlob(true);
				} else {
					uiColField.deleteBlob();
				}
				uiCol.setDataTypeIndex(index);
			}
		}

		// The node is selected again and the tree refreshed so the properties table shows the new
		// kind.
		colGrid.setSelectedColumn(uiCol);
		TreeViewerUtils.setSelection(colGrid.getViewer(), uiCol);
		colGrid.getTreeViewer().refresh();

		setDirty(true);

		return true;
	}

	public boolean isColumnIsSegment(String name) {

		// Case-insensitive scan of every segment of every key; true on the first segment whose
		// name matches.
		for (int i = 0; i < tableObj.getKeys().getKeyCount(); i++) {
			for (int j = 0; j < tableObj.getKeys().getKey(i).getSegments()
					.getSegmentCount(); j++) {
				if (name.equalsIgnoreCase(tableObj.getKeys().getKey(i)
						.getSegments().getSegment(j).getName()))
					return true;
			}

		}
		return false;
	}

	/**
	 * Unlike isColumnIsSegment this match is case-sensitive. For each key only the first matching
	 * segment counts: when the key has several segments the name goes to segmentsToBeRemoved,
	 * otherwise to indexesToBeRemoved. Example: key A with segments X and Y and key B with only X
	 * give X once in each list and return true.
	 */
	private boolean findAttachedColumns(UIColumn uiCol, List indexesToBeRemoved, List segmentsToBeRemoved) {
		boolean isSegment = false;
		for (int i = 0; i < tableObj.getKeys().getKeyCount(); i++) {
			int j = 0;
			while (j < tableObj.getKeys().getKey(i).getSegments().getSegmentCount()) {
				if (!uiCol.getNodeName().equals(tableObj.getKeys().getKey(i).getSegments().getSegment(j).getName())) {
					j++;
					continue;
				}
				if (!isSegment)
					isSegment = true;
				if (tableObj.getKeys().getKey(i).getSegments().getSegmentCount() > 1) {
					segmentsToBeRemoved.add(uiCol.getNodeName());
				}
				else {
					indexesToBeRemoved.add(uiCol.getNodeName());
				}
				break;
			}
		}
		return isSegment;
	}

	public void setPropertiesTableState(UIColumn column) {

		String dataItem = null;
		UIColumn selectedColumn = column;
		// Only fields are touched: an empty data type is replaced by the string type's name and
		// written back to the model.
		int type = selectedColumn.getFieldsItemType();

		switch (type) {
		case UIColumn.FIELD_TYPE:
			TableField tableField = ((FieldsItem) selectedColumn.getContent()).getField();
			dataItem = tableField.getDatatype();
			if (dataItem.equals("")) {
				dataItem = types[stringIndex].getName();
				tableField.setDatatype(dataItem);
			}
			break;
		case UIColumn.GROUP_TYPE:
		case UIColumn.CASE_TYPE:
		case UIColumn.CHAPTER_TYPE:
		case UIColumn.VARIANT_TYPE:
		default:
			break;
		}

		colGrid.getTreeViewer().refresh();
		if (dataItem != null)
			dataItem.toUpperCase();
	}

	public void setIndexTab(IndicesEditorTab tab) {
		indexTab = tab;
	}

	/**
	 * Called when adding a new column. If the selected column can hold
	 * children, the user chooses between inserting a sibling and a child;
	 * otherwise a sibling of the selected column is inserted
	 */
	public void handleInsertColumn() {

		UIColumn parent = null;

		// The dialog is built up front but opened only when the selected column can hold children.
		SelectInsertTypeDialog optionsDialog = new SelectInsertTypeDialog(null,
				null, buttonsName);

		UIColumn selectedCol = colGrid.getSelectedColumn();

		// Traced paths: with nothing selected a root column is inserted at position 0. A selected
		// field gets a sibling. For a selected case, inserting a sibling means adding a case to
		// its variant, so the variant is selected and insertChild is called. Any other container
		// gets a sibling or a child depending on the user's choice.
		if (selectedCol != null) {
			parent = (UIColumn) selectedCol.getParent();
			if (isParentColumn(selectedCol.getFieldsItemType())) {
				if (optionsDialog.open() != Window.OK)
					return;
				else if (optionsDialog.getSelectedAction() == SelectInsertTypeDialog.INSERT
						&& selectedCol.getFieldsItemType() != UIColumn.CASE_TYPE)
					insertBrotherColumn((UIColumn) selectedCol.getParent());
				else if (optionsDialog.getSelectedAction() == SelectInsertTypeDialog.INSERT
						&& selectedCol.getFieldsItemType() == UIColumn.CASE_TYPE) {
					colGrid.setSelectedColumn((UIColumn) selectedCol
							.getParent());
					insertChild();
				} else
					insertChild();
			} else
				insertBrotherColumn(parent);
		} else
			insertBrotherColumn(parent);
	}

	/**
	 * Used after a delete: the selection falls back to the removed node's former parent, which the
	 * node still references, or to the first root; with no roots left the selection is cleared.
	 */
	public void updateAfterAction(UIColumn col) {
		TreeItem item = null;
		try {
			// Exceptions from resetting the roots are ignored here; the refresh below still runs.
			colGrid.getContentProvider().setRoots(uiList);
		} catch (Exception e) {
		}

		colGrid.getTreeViewer().refresh();

		if (uiList.isEmpty())
			colGrid.setSelectedColumn(null);
		else if (col.getParent() != null) {
			colGrid.setSelectedColumn((UIColumn) col.getParent());
			item = getTableTreeItemFromData((UIColumn) col.getParent());
		} else {
			UIColumn first = (UIColumn) uiList.get(0);
			colGrid.setSelectedColumn(first);
			item = getTableTreeItemFromData(first);
		}

		setDirty(true);
		if (item != null) {
			selectRow(item);
		}
		setButtonsState();
	}

	/**
	 * Called when renaming a column
	 */
	private void editColumnName(UIColumn col, String oldName) {

		// NameValidator receives every current name, so the new name is checked against the whole
		// tree, not just the siblings.
		InputDialog dlg = new InputDialog(
				new Shell(),
				Messages.getString("ColumnsEditorTab.renameColumnTxt1"),
				Messages.getString("ColumnsEditorTab.renameColumnMsg"),
				oldName,
				new NameValidator(columnsName));

		if (dlg.open() == Window.CANCEL) {
			return;
		}
 
		String newName = dlg.getValue();

		// The node is renamed first, but the segment check and the indices tab get the old name,
		// which is what the keys still hold.
		col.setNodeName(newName);

		if (isColumnIsSegment(oldName)) {
			if (tableEditor.getDataSourceInfo().getTableInfo().hasSupportIndexing())
				getIndexTab().columnHasRename(col, oldName);
		}

		int type = col.getFieldsItemType();

		switch (type) {
		case UIColumn.FIELD_TYPE:
			((FieldsItem) col.getContent()).getField().setName(newName);
			break;
		case UIColumn.GROUP_TYPE:
			((FieldsItem) col.getContent()).getGroup().setName(newName);
			break;
		case UIColumn.VARIANT_TYPE:
			((FieldsItem) col.getContent()).getVariant().setName(newName);
			break;
		case UIColumn.CASE_TYPE:
			((Case) col.getContent()).setName(newName);
			break;
		case UIColumn.CHAPTER_TYPE:
			((FieldsItem) col.getContent()).getChapter().setName(newName);
			break;
		default:
			break;
		}

		// List.remove(Object) drops only the first equal entry of the old name.
		getColumnsName().remove(oldName);
		getColumnsName().add(newName);
		List l = getAllowedColsList();
		// Only the first allowed field with the old name is renamed; the loop stops there.
		for (int i = 0; i < l.size(); i++) {
			TableField c = (TableField) l.get(i);
			if (c.getName().equals(oldName)) {
				c.setName(newName);
				break;
			}
		}
		colGrid.getViewer().refresh();
		setDirty(true);
		// The statistics tab shows the allowed columns, so it is refreshed after a rename.
		getTableEditor().getStatisticsTab().getStatColumnTableTree()
				.getViewer().refresh();
	}

	/**
	 * Called when adding a child to the selected column
	 */
	public void insertChild() {
		TreeItem item = null;
		FieldsItem fieldsItem = new FieldsItem();
		String name = null;
		UIColumn newCol = null;
		TableField newField = new TableField();
		Fields caseFields = null;
		Case _case = null;
		int num = -1;

		InputDialog dlg = new InputDialog(
				null,
				Messages.getString("ColumnsEditorTab.nnsertColumnChildTxt"),
				Messages.getString("ColumnsEditorTab.nnsertColumnChildMsg"),
				(new StringBuffer().append(
						Messages.getString("ColumnsEditorTab.fieldTxt"))
						.append(columnsName.size())).toString(),
				new NameValidator(columnsName));//$NON-NLS-1$

		if (dlg.open() == Window.CANCEL) {
			return;
		}
		name = dlg.getValue();

		UIColumn parent = colGrid.getSelectedColumn();
		// The name is recorded right after the dialog, before the model is changed.
		columnsName.add(name);

		int type = parent.getFieldsItemType();

		switch (type) {

		case UIColumn.GROUP_TYPE:
			Group gr = ((FieldsItem) parent.getContent()).getGroup();
			Fields groupFields = gr.getFields();

			// A group without a Fields list gets a new one, which is set back on the group below.
			if (groupFields == null)
				groupFields = new Fields();

			newField.setName(name);
			newField.setDatatype(types[stringIndex].getName());
			fieldsItem.setField(newField);

			num = groupFields.getFieldsItemCount();
			groupFields.addFieldsItem(num, fieldsItem);
			gr.setFields(groupFields);
			newCol = createFieldColumn(fieldsItem, name, parent, num);
			break;

		case UIColumn.VARIANT_TYPE:
			Variant var = ((FieldsItem) parent.getContent()).getVariant();

			_case = new Case();
			caseFields = new Fields();
			_case.setName(name);
			_case.setFields(caseFields);

			num = var.get_caseCount();
			var.add_case(num, _case);

			newCol = new UIColumn(_case, parent, name, caseIndex, UIColumn.CASE_TYPE, info, false);
			newCol.setCastorIndex(num);
			break;

		case UIColumn.CASE_TYPE:
			_case = ((Case) parent.getContent());
			newField.setName(name);
			newField.setDatatype(types[stringIndex].getName());
			fieldsItem.setField(newField);

			caseFields = _case.getFields();
			if (caseFields == null) {
				caseFields = _case.getFields();
			}

			num = caseFields.getFieldsItemCount();
			caseFields.addFieldsItem(num, fieldsItem);
			_case.setFields(caseFields);

			newCol = createFieldColumn(fieldsItem, name, parent, num);
			break;

		case UIColumn.CHAPTER_TYPE:
			Chapter chapter = ((FieldsItem) parent.getContent()).getChapter();
			Fields chapterFields = chapter.getFields();
			if (chapterFields == null)
				chapterFields = new Fields();

			newField.setName(name);
			newField.setDatatype(types[stringIndex].getName());
			fieldsItem.setField(newField);

			num = chapterFields.getFieldsItemCount();
			chapterFields.addFieldsItem(num, fieldsItem);
			chapter.setFields(chapterFields);

			newCol = createFieldColumn(fieldsItem, name, parent, num);
			break;

		}
		// Inserting at num keeps the UI children in step with the model, which needs both lists to
		// have held the same number of items.
		parent.getChildren().add(num, newCol);

		try {
			colGrid.getContentProvider().setRoots(uiList);
		} catch (Exception e) {
			MessageDialog
			.openError(
					null,
					Messages.getString("ColumnsEditorTab.errorTxt"),  //$NON-NLS-1$
					Messages.getString("ColumnsEditorTab.addColumnError")); //$NON-NLS-1$ 
			MetadataPlugin
			.log(IStatus.ERROR,
					Messages.getString("ColumnsEditorTab.addColumnErrorMsg"), e); //$NON-NLS-1$
			return;			
		}

		
		// Only field children become possible segments and are announced to the statistics and
		// indices tabs; a new case is not.
		if (newCol.getFieldsItemType() == UIColumn.FIELD_TYPE) {
			allowedColsList.add(newField);

			tableEditor.getStatisticsTab().getStatColumnTableTree()
					.getViewer().refresh();
			if (tableEditor.getDataSourceInfo().getTableInfo().hasSupportIndexing())
				getIndexTab().columnAdded(newCol);
		}

		colGrid.setSelectedColumn(newCol);
		// The parent is expanded one level so the new child's tree item exists before
		// getTableTreeItemFromData looks for it.
		colGrid.getTreeViewer().expandToLevel(parent, 1);
		performCalcOffset();
		colGrid.getTreeViewer().refresh();

		item = getTableTreeItemFromData(newCol);
		setDirty(true);

		if (item != null)
			selectRow(item);

		setButtonsState();

	}

	/**
	 * New field columns always start with the string type and without the filler flag.
	 */
	private UIColumn createFieldColumn(FieldsItem fieldsItem,String name,UIColumn parent,int castor) {
		
		UIColumn newCol =  new UIColumn(fieldsItem, parent, name, stringIndex, UIColumn.FIELD_TYPE, info, false);
		newCol.setCastorIndex(castor);
		
		return newCol;
		
	}
	/**
	 * Called when adding a column next to the selected column
	 * 
	 * @param parent
	 *            : the parent of the column which will be referred to as the
	 *            selected column's parent , or null if no column is selected
	 */
	public void insertBrotherColumn(UIColumn parent) {
		FieldsItem fieldItem = new FieldsItem();
		UIColumn newCol = null;
		TreeItem item = null;
		String name = null;
		
		InputDialog dlg = new InputDialog(
				null,
				Messages.getString("ColumnsEditorTab.insertColumnTxt"),
				Messages.getString("ColumnsEditorTab.insertColumnMsg"),
				(new StringBuffer().append(
						Messages.getString("ColumnsEditorTab.fieldTxt"))
						.append(columnsName.size())).toString(),
				new NameValidator(columnsName));//$NON-NLS-1$

		if (dlg.open() == Window.CANCEL) {
			return;
		}

		name = dlg.getValue();

		TableField newField = new TableField();

		columnsName.add(name);
		newField.setName(name);
		newField.setDatatype(types[stringIndex].getName());
		fieldItem.setField(newField);

		newCol = new UIColumn(fieldItem, parent, name, stringIndex,
				UIColumn.FIELD_TYPE, info, false);
		UIColumn sel = colGrid.getSelectedColumn();
		if (sel == null) {
			fields.addFieldsItem(0, fieldItem);
			newCol.setCastorIndex(0);
			uiList.add(0, newCol);
			updateCastorIndex();
		} else {
			int num = 0;
			if (parent == null) {
				// The position is found with indexOf on the sibling list and then used for both
				// the model and the UI insert.
				num = uiList.indexOf(sel) + 1;
				newCol.setCastorIndex(num);
				fields.addFieldsItem(num, fieldItem);
				uiList.add(num, newCol);
				updateCastorIndex();
			} else {
				List list = parent.getChildren();
				num = list.indexOf(sel) + 1;
				newCol.setCastorIndex(num);
				parent.getChildren().add(num, newCol);
				updateCastorIndexChild(parent);
				int type = parent.getFieldsItemType();

				switch (type) {
				case UIColumn.GROUP_TYPE:
					Fields groupFields = ((FieldsItem) parent.getContent())
					.getGroup().getFields();
					groupFields.addFieldsItem(num, fieldItem);
					break;
				case UIColumn.CASE_TYPE:
					Fields caseFields = ((Case) parent.getContent())
					.getFields();
					caseFields.addFieldsItem(num, fieldItem);
					break;
				case UIColumn.CHAPTER_TYPE:
					Fields chapterFields = ((FieldsItem) parent.getContent())
					.getChapter().getFields();
					chapterFields.addFieldsItem(num, fieldItem);
					break;
				case UIColumn.VARIANT_TYPE:
				case UIColumn.FIELD_TYPE:
				default:
					break;
				}
			}
		}

		// Exceptions from resetting the roots are ignored, and the method continues with the
		// shared-list updates.
		try {
			colGrid.getContentProvider().setRoots(uiList);
		} catch (Exception e) {
		}

		allowedColsList.add(newField);
		// The statistics tree is given the shared allowed-columns list again, so it shows the new
		// field.
		tableEditor.getStatisticsTab().getStatColumnTableTree()
				.getContentProvider().setRoots(allowedColsList);

		performCalcOffset();

		tableEditor.getStatisticsTab().getStatColumnTableTree()
				.getViewer().refresh();
		if (tableEditor.getDataSourceInfo().getTableInfo().hasSupportIndexing())
			getIndexTab().columnAdded(newCol);

		colGrid.setSelectedColumn(newCol);

		colGrid.getTreeViewer().refresh();
		item = getTableTreeItemFromData(newCol);

		colGrid.setSelectedColumn(newCol);
		TreeViewerUtils.setSelection(colGrid.getViewer(), newCol);
		setDirty(true);

		if (item != null)
			selectRow(item);

		setButtonsState();

	}

	/**
	 * Walks two Fields trees side by side by position, a reference tree and the live one. Wherever
	 * the reference has a field, the live field at that position has its calc offset deleted, and
	 * groups, chapters and each case are recursed into. Both trees must have the same shape,
	 * because positions from one are read in the other.
	 */
	public void updateCalcOffset(Fields dummyFields, Fields fields) {

		FieldsItem[] dummyFieldsItems = dummyFields.getFieldsItem();
		FieldsItem[] fieldsItems = fields.getFieldsItem();

		Fields dChildren = null;
		Fields children = null;

		for (int i = 0; i < dummyFieldsItems.length; i++) {

			FieldsItem dummyItem = dummyFieldsItems[i];
			FieldsItem item = fieldsItems[i];

			TableField dField = dummyItem.getField();
			if (dField != null) {
				TableField field = item.getField();
				field.deleteCalcOffset();
			}

			Group dGroup = dummyItem.getGroup();
			if (dGroup != null) {
				Group group = item.getGroup();

				dChildren = dGroup.getFields();
				children = group.getFields();
				if (dChildren != null && children != null)
					updateCalcOffset(dChildren, children);
			}

			Chapter dChapter = dummyItem.getChapter();
			if (dChapter != null) {
				Chapter chapter = item.getChapter();

				dChildren = dChapter.getFields();
				children = chapter.getFields();
				if (dChildren != null && children != null)
					updateCalcOffset(dChildren, children);

			}

			Variant dVariant = dummyItem.getVariant();
			if (dVariant != null) {
				Variant variant = item.getVariant();

				Case[] dCaseArr = dVariant.get_case();
				Case[] caseArr = variant.get_case();

				for (int j = 0; j < caseArr.length; j++) {
					Case dCase = dCaseArr[j];
					dChildren = dCase.getFields();
					Case case_ = caseArr[j];
					children = case_.getFields();
					if (dChildren != null && children != null)
						updateCalcOffset(dChildren, children);
				}
			}
		}
	}

	/**
	 * Renumbers the roots 0 to n-1 after an insert or delete so castor index and position agree.
	 */
	private void updateCastorIndex() {
		for (int i = 0; i < uiList.size(); i++) {
			((UIColumn) uiList.get(i)).setCastorIndex(i);
		}
	}

	/**
	 * Same renumbering for one parent's children; any exception is ignored.
	 */
	private void updateCastorIndexChild(UIColumn parent) {

		try {
			List children = parent.getChildren();

			for (int i = 0; i < children.size(); i++) {
				((UIColumn) children.get(i)).setCastorIndex(i);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Select a certain row in the table tree
	 */
	public void selectRow(TreeItem item) {

		// A null item is ignored; otherwise it becomes the only selected tree item and the tree
		// gets focus.
		if (item != null) {

			TreeItem oneItem[] = new TreeItem[1];
			oneItem[0] = item;

			colGrid.getTree().setSelection(oneItem);
			colGrid.setFocus();
		}
	}

	/*
	 * Called when find a column is requested
	 */
	public TreeItem findColumn() {
		TreeItem selectedItem = null;

		List res = new ArrayList();

		// The dialog gets every node in pre-order; the chosen node is mapped back to its tree
		// item, and a cancel returns null.
		res = buildList(getUiList(), res);

		FindColumnDialog dialog = new FindColumnDialog(colGrid.getControl()
				.getShell(), res);

		if (dialog.open() == Window.OK) {
			UIColumn col = dialog.getSelectedNode();
			selectedItem = getTableTreeItemFromData(col);
		}
		return selectedItem;
	}

	public TreeItem getTableTreeItem(Object col, TreeItem items[]) {

		for (int i = 0; i < items.length; i++) {
			TreeItem it = items[i];
			// Items are matched by identity with their data, and only the given array is searched,
			// not its descendants.
			if (it.getData() == col) {
				return it;
			}
		}

		return null;
	}

	/**
	 * Depth-first search below the given item, returning the first item whose data is the node
	 * itself. Each visited item is selected on the way, and only items already created are
	 * searched, which is why callers expand the tree first.
	 */
	public TreeItem findTableTreeItem(Object col, TreeItem item) {
		TreeItem arr[] = item.getItems();

		for (int i = 0; i < arr.length; i++) {
			TreeItem it = arr[i];

			if (it.getData() == col) {
				return it;
			}
			selectRow(it);
			TreeItem selItem = findTableTreeItem(col, it);
			if (selItem != null) {
				return selItem;
			}
		}
		return null;
	}

	/**
	 * Returns the top-level ancestor, or the node itself when it is a root.
	 */
	private UIColumn findParent(UIColumn child) {

		UIColumn parent = (UIColumn) child.getParent();

		if (parent != null) {
			return findParent(parent);
		}
		return child;
	}

	/**
	 * Pre-order flattening: roots A (children B, C) and D give A, B, C, D. Exceptions while
	 * reading children are ignored, so that branch is left out.
	 */
	public List buildList(List list, List res) {
		for (int i = 0; i < list.size(); i++) {
			UIColumn col = (UIColumn) list.get(i);
			res.add(col);
			if (col.hasChildren()) {
				try {
					res = buildList(col.getChildren(), res);
				} catch (Exception e) {
				}
			}
		}
		return res;
	}

	public TreeItem getTableTreeItemFromData(UIColumn col) {

		UIColumn parent = null;
		TreeItem arr[] = null;
		// A root is found directly among the top items. A nested node has its root ancestor
		// expanded to all levels (-1), so every descendant item exists, and is then searched for
		// from that root's item; null when it is not found.
		if (col.getParent() == null) {
			arr = colGrid.getViewer().getTree().getItems();
			return getTableTreeItem(col, arr);
		} else {
			parent = findParent(col);
			colGrid.getViewer().expandToLevel(parent, -1);
			arr = colGrid.getViewer().getTree().getItems();
			TreeItem selectedItem = getTableTreeItem(parent, arr);

			if (selectedItem != null) {
				selectRow(selectedItem);
				selectedItem = findTableTreeItem(col, selectedItem);
			}

			return selectedItem;
		}
	}

	public ColumnTableTree getColGrid() {
		return colGrid;
	}

	/**
	 * Loaded on first use from the table path and the data source type id, so tablePath must
	 * already be set by init.
	 */
	public Map getTypesMap() {
		if (typesMap == null)
			typesMap = CommonPlugin.getDatatypes(tablePath, info.getTypeID());

		return typesMap;
	}

	public String[] getTypes() {
		return typesUiName;
	}

	/**
	 * Falls back to the editor's indices tab when setIndexTab has not been called.
	 */
	public IndicesEditorTab getIndexTab() {
		if (indexTab == null)
			indexTab = tableEditor.getIndexTab();
		return indexTab;
	}

	public List getUiList() {
		return uiList;
	}

	public List getAllowedColsList() {
		return allowedColsList;
	}

	public void setAllowedColsList(List allowedColsList) {
		this.allowedColsList = allowedColsList;
	}

	public ColumnPropertiesTable getColTab() {
		return colTab;
	}

	public List getColumnsName() {
		return columnsName;
	}

	public UIColumn getFirstCol() {
		return firstCol;
	}

	public Table getTableObj() {
		return tableObj;
	}

	/**
	 * Picks up a possibly replaced table object and rebuilds the tree from it without
	 * recalculating offsets.
	 */
	public void updatePage() {
		tableObj = tableEditor.getTable();
		rebuildFromCastor();

	}

	public void updateObject() throws PageSaveException {
		// doSave clears the dirty flag, so the flag is saved and restored around it so that the
		// base class sees the real state.
		boolean dirty = isDirty();
		doSave(null);
		setDirty(dirty);
		super.updateObject();
	}

	public TableMultiPageEditor getTableEditor() {
		return tableEditor;
	}

	/**
	 * Called when deleting the selected column/s
	 */
	public void deleteColumn() {

		UIColumn parent = null;
		boolean resIndex = false, resDelete = false;
		List childNodes = null;

		Object[] selectedColumns = colGrid.getMultiSelectedColumn();

		if (selectedColumns.length > 1) {

			resDelete = MessageDialog.openConfirm(
					null,
					Messages.getString("ColumnsEditorTab.confirmDeleteTxt"),
					Messages.getString("ColumnsEditorTab.confirmDeleteMultiMsg"));

			if (!resDelete)
				return;

		}

		for (int idx = 0; idx < selectedColumns.length; idx++) {

			if (selectedColumns[idx] instanceof UIColumn) {

				UIColumn delCol = (UIColumn) selectedColumns[idx];

				// For a single column resIndex answers the key-segment confirmation and resDelete
				// the others; with several columns the earlier resDelete covers every one.
				if (selectedColumns.length == 1) {

					List indexesToBeRemoved = new ArrayList();
					List segmentsToBeRemoved = new ArrayList();

					if (findAttachedColumns(delCol,indexesToBeRemoved, segmentsToBeRemoved)){
						resIndex = MessageDialog
								.openConfirm(
										null,Messages.getString("ColumnsEditorTab.confirmDeleteTxt"),
										Messages.getString("ColumnsEditorTab.confirmDeleteMsg"));
					} else if ((delCol.getFieldsItemType() == UIColumn.CASE_TYPE) ||
								(delCol.getFieldsItemType() == UIColumn.VARIANT_TYPE) ||
								(delCol.getFieldsItemType() == UIColumn.GROUP_TYPE)){

									resDelete = MessageDialog
									.openConfirm(
											null,
											Messages.getString("ColumnsEditorTab.confirmDeleteTxt"),
											new StringBuffer()
											.append(
													Messages
															.getString("ColumnsEditorTab.confirmDeleteItemMsgFirstPart"))
											.append(" ")
											.append(
													delCol
															.getNodeName())
											.append(
													Messages
															.getString("ColumnsEditorTab.confirmDeleteItemMsgSecondPart"))
											.toString());
								} else
									resDelete = MessageDialog.openConfirm(
											null,
											Messages.getString("ColumnsEditorTab.confirmDeleteTxt"),
											Messages.getString("ColumnsEditorTab.confirmNormalDeleteMsg"));
				}

				if (resIndex || resDelete) {

					columnsName.remove(delCol.getNodeName());

					parent = (UIColumn) delCol.getParent();

					int type = delCol.getFieldsItemType();

					// The castor index is read before any renumbering, so it still names the
					// column's slot in the model list.
					int pos = delCol.getCastorIndex();

					switch (type) {
					case UIColumn.FIELD_TYPE:
						TableField field = ((FieldsItem) delCol.getContent()).getField();
						allowedColsList.remove(field);
						tableEditor.getStatisticsTab().getStatColumnTableTree().getViewer().refresh();

						if (tableEditor.getDataSourceInfo().getTableInfo().hasSupportIndexing())
							indexTab.columnRemoved(delCol);

						if (parent == null) {
							fields.removeFieldsItem(pos);
							uiList.remove(delCol);
							updateCastorIndex();
						} else {
							parent.getChildren().remove(delCol);
							updateCastorIndexChild(parent);

							type = parent.getFieldsItemType();

							switch (type) {
							case UIColumn.GROUP_TYPE:
								((FieldsItem) parent.getContent()).getGroup().getFields().removeFieldsItem(pos);
								break;
							case UIColumn.CASE_TYPE:
								((Case) parent.getContent()).getFields().removeFieldsItem(pos);
								break;
							case UIColumn.CHAPTER_TYPE:
								((FieldsItem) parent.getContent()).getChapter().getFields().removeFieldsItem(pos);
								break;
							case UIColumn.VARIANT_TYPE:
							case UIColumn.FIELD_TYPE:
							default:
								break;
							}
						}
						break;

					case UIColumn.GROUP_TYPE:

						// A group that is not an array (dimension1 0) is dissolved and its
						// children take its place. Example: a root group at position 2 with
						// children c0 and c1 is removed, then c0 goes in at 2 and c1 at 3, their
						// parent is cleared, and later siblings shift down by one.
						if (((FieldsItem) delCol.getContent()).getGroup().getDimension1() ==0) {
							{
								childNodes = delCol.hasChildren() ? delCol.getChildren() : new ArrayList();
								int x = pos;
								if (parent == null) {
									fields.removeFieldsItem(pos);
									uiList.remove(delCol);
									updateCastorIndex();
									for (int i = 0; i < childNodes.size(); i++) {
										uiList.add(x, childNodes.get(i));
										FieldsItem fi = (FieldsItem) ((UIColumn) childNodes.get(i)).getContent();
										fields.addFieldsItem(x++, fi);
										((UIColumn) childNodes.get(i)).setParent(null);
									}
									updateCastorIndex();
								} else {
									parent.getChildren().remove(delCol);
									updateCastorIndexChild(parent);
									type = parent.getFieldsItemType();
									switch (type) {
									case UIColumn.GROUP_TYPE:
										((FieldsItem) parent.getContent()).getGroup().getFields().removeFieldsItem(pos);
										for (int i = 0; i < childNodes.size(); i++) {
											FieldsItem fi = (FieldsItem) ((UIColumn) childNodes.get(i)).getContent();
											((FieldsItem) parent.getContent()).getGroup().getFields().addFieldsItem(pos++,fi);
										}
										break;
									case UIColumn.CASE_TYPE:
										((Case) parent.getContent()).getFields().removeFieldsItem(pos);
										for (int i = 0; i < childNodes.size(); i++) {
											FieldsItem fi = (FieldsItem) ((UIColumn) childNodes.get(i)).getContent();
											((Case) parent.getContent()).getFields().addFieldsItem(pos++, fi);
										}
										break;
									case UIColumn.CHAPTER_TYPE:
										((FieldsItem) parent.getContent()).getChapter().getFields().removeFieldsItem(pos);
										for (int i = 0; i < childNodes.size(); i++) {
											FieldsItem fi = (FieldsItem) ((UIColumn) childNodes.get(i)).getContent();
											((FieldsItem) parent.getContent()).getChapter().getFields().addFieldsItem(pos++, fi);
										}
										break;
									case UIColumn.VARIANT_TYPE:
									case UIColumn.FIELD_TYPE:
									default:
										break;
									}
									// UI children are put back starting at the group's original
									// position x, while the model inserts advanced pos on the way.
									int len = x;
									for (int i = 0; i < childNodes.size(); i++) {
										parent.getChildren().add(len++, childNodes.get(i));
										((UIColumn) childNodes.get(i)).setParent(parent);
									}

									updateCastorIndexChild(parent);
								}
							}
						} else { // if this is array , we need to remove
							// everything

							// from the segments list
							if (delCol.hasChildren()) {
								// An array group is removed with its whole content, so each direct
								// field child is first dropped from the allowed columns and the
								// indices tab.
								childNodes = delCol.getChildren();
								UIColumn node;
								for (int i = 0; i < childNodes.size(); i++) {
									node = (UIColumn) childNodes.get(i);
									if (node.getFieldsItemType() == UIColumn.FIELD_TYPE) {
										allowedColsList.remove(((FieldsItem) node.getContent()).getField());
										tableEditor.getStatisticsTab().getStatColumnTableTree().getViewer().refresh();
										if (tableEditor.getDataSourceInfo().getTableInfo().hasSupportIndexing())
											indexTab.columnRemoved(node);
									}
								}
								((FieldsItem) delCol.getContent()).getGroup().getFields().removeAllFieldsItem();
							}
							if (parent == null) {
								fields.removeFieldsItem(pos);
								uiList.remove(delCol);
								updateCastorIndex();
							} else {
								parent.getChildren().remove(delCol);
								updateCastorIndexChild(parent);
								type = parent.getFieldsItemType();
								switch (type) {
								case UIColumn.GROUP_TYPE:
									((FieldsItem) parent.getContent()).getGroup().getFields().removeFieldsItem(pos);
									break;
								case UIColumn.CASE_TYPE:
									((Case) parent.getContent()).getFields().removeFieldsItem(pos);
									break;
								case UIColumn.CHAPTER_TYPE:
									((FieldsItem) parent.getContent()).getChapter().getFields().removeFieldsItem(pos);
									break;
								case UIColumn.VARIANT_TYPE:
								case UIColumn.FIELD_TYPE:
								default:
									break;
								}
							}
						}
						break;

					case UIColumn.VARIANT_TYPE:
						// Only fields directly inside each case are unregistered before all of the
						// variant's cases are removed.
						UIColumn caseChild = null;
						if (delCol.hasChildren()) {
							childNodes = delCol.getChildren();
							for (int i = 0; i < childNodes.size(); i++) {

								caseChild = (UIColumn) childNodes.get(i);
								if (caseChild.hasChildren()) {
									List nodes = caseChild.getChildren();
									for (int j = 0; j < nodes.size(); j++) {

										UIColumn node = (UIColumn) nodes.get(j);
										
										if (node.getFieldsItemType() == UIColumn.FIELD_TYPE) {
											allowedColsList.remove(((FieldsItem) node.getContent()).getField());
											tableEditor.getStatisticsTab().getStatColumnTableTree().getViewer().refresh();
											if (tableEditor.getDataSourceInfo().getTableInfo().hasSupportIndexing())
												indexTab.columnRemoved(node);
										}
									}

								}

							}
							((FieldsItem) delCol.getContent()).getVariant().removeAll_case();
						}
						if (parent == null) {
							fields.removeFieldsItem(pos);
							uiList.remove(delCol);
							updateCastorIndex();
						} else {
							parent.getChildren().remove(delCol);
							updateCastorIndexChild(parent);
							type = parent.getFieldsItemType();
							switch (type) {
							case UIColumn.GROUP_TYPE:
								((FieldsItem) parent.getContent()).getGroup().getFields().removeFieldsItem(pos);
								break;
							case UIColumn.CHAPTER_TYPE:
								((FieldsItem) parent.getContent()).getChapter().getFields().removeFieldsItem(pos);
								break;
							case UIColumn.CASE_TYPE:
								((Case) parent.getContent()).getFields().removeFieldsItem(pos);
								break;
							case UIColumn.VARIANT_TYPE:
							case UIColumn.FIELD_TYPE:
							default:
								break;
							}
						}
						break;

					case UIColumn.CASE_TYPE:
						// A case's parent is its variant. The case is already out of the children
						// list when the siblings are renumbered, so its own castor index still
						// names its slot in the variant's case array.
						parent.getChildren().remove(delCol);
						updateCastorIndexChild(parent);
						((FieldsItem) parent.getContent()).getVariant().remove_case(delCol.getCastorIndex());
						if (delCol.hasChildren()) {
							childNodes = delCol.getChildren();
							for (int i = 0; i < childNodes.size(); i++) {
								UIColumn node = (UIColumn) childNodes.get(i);
								if (node.getFieldsItemType() == UIColumn.FIELD_TYPE) {
									allowedColsList.remove(((FieldsItem) node.getContent()).getField());
									tableEditor.getStatisticsTab().getStatColumnTableTree()
									.getViewer().refresh();

									if (tableEditor.getDataSourceInfo().getTableInfo().hasSupportIndexing())
										indexTab.columnRemoved(node);
								}
							}
							((Case) delCol.getContent()).getFields().removeAllFieldsItem();
						}
						break;

					case UIColumn.CHAPTER_TYPE:
						((FieldsItem) delCol.getContent()).getChapter().getFields().removeAllFieldsItem();
						if (parent == null) {
							fields.removeFieldsItem(pos);
							uiList.remove(delCol);
							updateCastorIndex();
						} else {
							parent.getChildren().remove(delCol);
							updateCastorIndexChild(parent);
							type = parent.getFieldsItemType();
							switch (type) {
							case UIColumn.GROUP_TYPE:
								((FieldsItem) parent.getContent()).getGroup().getFields().removeFieldsItem(pos);
								break;
							case UIColumn.CASE_TYPE:
							case UIColumn.CHAPTER_TYPE:
							case UIColumn.VARIANT_TYPE:
							case UIColumn.FIELD_TYPE:
							default:
								break;
							}
						}

						break;

						default:
							break;
					}

					// Offsets are recalculated after each removed column, not once per batch.
					performCalcOffset();

					updateAfterAction(delCol);
				}
			}
		}
	}

	/**
	 * Returns the data type at the given index, or null if the index is out
	 * of range
	 * 
	 * @param index
	 *            : the index of the data type in the types
	 * @return
	 */
	public Type getTypebyIndex(int index) {
		// Returns null both for an index out of range and before the types have been loaded.
		if (types != null && types.length > index && index >= 0)
			return types[index];
		else
			return null;
	}

	public boolean isReadOnlyMode() {
		if (tableEditor.isReadOnly() == true)
			return true;
		else
			return false;
	}

	public boolean isExtendedMetadata() {
		if (tableEditor.isExtendedMetadata() == true)
			return true;
		else
			return false;
	}

	/**
	 * Recalculates the offsets of the table and shows the validation
	 * warnings, if any
	 */
	public void performCalcOffset() {
		// The offset map is rebuilt from scratch starting at offset 0. Validation warnings, when
		// still enabled, are listed by object id and text in a dialog and do not block the edit;
		// any exception during validation is reported through showError.
		hashMap.clear();
		
		ImportUtilities.fixOffsets(DatasourceUtil.getDatasourcePath(tablePath), info.getTypeID(), tableObj, 0, hashMap);

		if (showMessage) {
			try {
				ValidationOutcome[] result = validator.validate(tableObj);
				if (result.length > 0) {
					Vector errMapName = new Vector();
					Vector errMapVal = new Vector();
					for (int i = 0; i < result.length; i++) {
						ValidationOutcome res = result[i];
						errMapName.add(i, res.getObjectId());
						errMapVal.add(i, res.getText());
					}
					ShowInformationExDialog dialog = new ShowInformationExDialog(
							getShell(),
							Messages.getString("ColumnsEditorTab.Warning"),
							MessageDialog.getDefaultImage(),
							Messages.getString("ColumnsEditorTab.WarningTable"),
							4, new String[] {
									Messages.getString("ColumnsEditorTab.Name"),
									Messages.getString("ColumnsEditorTab.WarningDetail") },
							new int[] { 150, 435 }, errMapName, errMapVal);
					dialog.open();
					// Ticking the dialog's don't-show option turns validation off for later calls.
					showMessage = !dialog.isDontShowDialog();
				}
			} catch (Exception e) {
				showError(Messages.getString("ColumnsEditorTab.Failure"), e);
			}
		}
	}

	/**
	 * Holds the results of the most recent performCalcOffset call.
	 */
	public HashMap getHashMap() {
		return hashMap;
	}

}
