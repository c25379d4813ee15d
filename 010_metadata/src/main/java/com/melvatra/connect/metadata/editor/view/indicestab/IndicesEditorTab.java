/*
 * Edits a table's indices (keys) and their segments as a two-level tree, with a property table for
 * the selected node and buttons to insert, rename and delete. createPartControl builds the widgets
 * and the empty uiKeyList, then buildFromCastorFile fills that list from the table object's Keys,
 * so it must run before buildFromCastorFile or updatePage. Each edit changes the Key/Segment data
 * objects and the UIIndex nodes together, keeps the name list and each index's list of
 * still-unused columns in step, and reports the change to the statistics tab's indices tree. The
 * columns tab calls columnAdded, columnRemoved and columnHasRename so that segments follow column
 * changes.
 */
package com.melvatra.connect.metadata.editor.view.indicestab;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Keys;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segment;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Segments;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.utilities.ResetObjectsUtil;
import com.melvatra.connect.metadata.dialogs.SelectColumnDialog;
import com.melvatra.connect.metadata.dialogs.SelectInsertTypeDialog;
import com.melvatra.connect.metadata.editor.model.TableMultiPageEditor;
import com.melvatra.connect.metadata.editor.view.columnstab.ColumnsEditorTab;
import com.melvatra.connect.metadata.editor.view.columnstab.UIColumn;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

public class IndicesEditorTab extends BasicEditorPage {
	private IndicesTableTree indexTableTree = null;
	
	private Button buttonInsert = null;
	private Button buttonDelete = null;
	private Button buttonRename = null;
	private SpecPropertyTable table = null;
	private TableMultiPageEditor tableEditor = null;
	
	private Table tableObj = null;
	private Keys keys = null;
	/**
	 * Top-level UIIndex nodes, one per Key and in the same order as the Keys array, because
	 * inserts and deletes use a position in this list to address the matching Key. It stays null
	 * until createPartControl runs.
	 */
	private List uiKeyList = null;
	/**
	 * Index names handed to NameValidator when inserting or renaming, and counted to build the
	 * default name of a new index.
	 */
	private List indexName = new ArrayList();
	/**
	 * Choices offered by SelectInsertTypeDialog when Insert is pressed while an index is selected.
	 */
	private String[] buttonsNames = {Messages.getString("IndicesEditorTab.indexTxt"),
			 Messages.getString("IndicesEditorTab.segmentTxt")};
	
	private Sash horSash = null;
	Group details = null;
	
	 
	public IndicesEditorTab() {}

	/**
	 * If the editor has no table, an error dialog is shown and tableObj stays null.
	 */
	public IndicesEditorTab(TableMultiPageEditor editor) {
		this();
		tableEditor = editor;
		tableObj = tableEditor.getTable();
		if (tableObj == null) {
			MessageDialog.openError(null, Messages.getString("IndicesEditorTab.initError"), //$NON-NLS-1$
    				Messages.getString("IndicesEditorTab.initErrorMsg")); //$NON-NLS-1$
			return;
		}
	}
	
	/**
	 * Rebuilds uiKeyList from the current Keys: one index node per Key and one child node per
	 * Segment, copying the DB command, descending order and row count into each node. A segment
	 * whose name matches no allowed column shows an error and returns before the roots are set, so
	 * the tree is not refilled on that pass.
	 */
	public void buildFromCastorFile() {
		UIIndex index = null;
		UIIndex col = null;
		UIIndex firstCol = null;
		Key key = null;
		Segment seg = null; 
		String name = null;
		
		if (!uiKeyList.isEmpty()) {
			// The list is emptied in place rather than replaced, so the object already given to
			// the content provider and returned by getUiKeyList stays the same.
			for(int size = uiKeyList.size()-1; size >= 0; size--) {
				uiKeyList.remove(size);
			}
			uiKeyList.clear();
		}
		Keys keys = tableObj.getKeys();
		if (keys != null) {
			Key[] keyArr = keys.getKey();
			if (keyArr.length > 0) {
				for(int i = 0; i < keyArr.length; i++) {
					key = keyArr[i];
					name = key.getName();
					indexName.add(name);
					index = new UIIndex(key,null,name,UIIndex.INDEX_TYPE);
					if (DataObjectsAccessor.getDBCommandContent(key) != null) {
						index.setDBString(DataObjectsAccessor.getDBCommandContent(key));
					}
					if (key.getDescending()) {
						index.setOrder(UIIndex.DESCENDING);
						index.setOrderString(UIIndex.orderArr[UIIndex.DESCENDING]);
					}
					index.setNRow(key.getNRows());
					// Every index starts with the columns tab's allowed columns; setAllowedColumns
					// then removes each column that one of its segments already uses.
					List cols = this.getColumnTab().getAllowedColsList();
					index.setAvilableColListForIndex(cols);
					uiKeyList.add(index);
					// The first index is kept so it can be selected once every key has been read.
					if (i==0)
						firstCol=index;
					Segments segments = key.getSegments();
					if (segments != null) {
						Segment[] segArr = segments.getSegment();
						for (int j = 0; j < segArr.length; j++) {
							seg = segArr[j];
							name = seg.getName();
							col = new UIIndex(seg,index,name,UIIndex.SEGMENT_TYPE);
							if (DataObjectsAccessor.getDBCommandContent(seg) != null) {
								col.setDBString(DataObjectsAccessor.getDBCommandContent(seg));
							}
							
							if (seg.getDescending()) {
								col.setOrder(UIIndex.DESCENDING);
								col.setOrderString(UIIndex.orderArr[UIIndex.DESCENDING]);
							}
							col.setNRow(seg.getNRows());
							
							// Segment names are matched to columns case-insensitively, so a
							// segment named "id" finds a column named "ID".
							TableField sourceCol = findSourceColumn(name);
		 				
		 					if (sourceCol != null) {
		 						// The column-to-segment map lets columnRemoved and columnHasRename
		 						// find the segment built on a given column without searching the
		 						// children.
		 						index.getColumnSegment().put(sourceCol, col);
		 						this.setAllowedColumns(index,sourceCol);
		 						try {
		 							index.getChildren().add(col);
		 						} catch(Exception e) {
		 							MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.getIndexChildrenError"), e); //$NON-NLS-1$
		    						return;
		 						}
		 					}
		 					else {
		 						MessageDialog.openError(null, Messages.getString("IndicesEditorTab.coulmnError"), //$NON-NLS-1$
		 								Messages.getString("IndicesEditorTab.coulmnErrorMsg")); //$NON-NLS-1$
		 						MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.coulmnErrorMsg"), null); //$NON-NLS-1$
		 						return;
		 					}
						}
					}
				}
				if (firstCol != null) {
					indexTableTree.setSelectedColumn(firstCol);
					getTableTreeItemFromData(firstCol);
					// If the viewer has no selection yet, the first SWT item is selected directly
					// and the viewer's selection is then set again from what it now reports.
					if (indexTableTree.getTree().getItemCount() > 0) {
						ISelection sel = indexTableTree.getTreeViewer().getSelection();
						if (sel.isEmpty()) {
							TreeItem[] ti = new TreeItem[1];
							ti[0] = indexTableTree.getTree().getItem(0);
							indexTableTree.getTree().setSelection(ti);
							indexTableTree.getTreeViewer().setSelection(indexTableTree.getTreeViewer().getSelection());
						} else {
							indexTableTree.getTreeViewer().setSelection(sel);
						}
					}
				}
				try {
					// The roots are set only after every key and segment node is built.
					indexTableTree.getContentProvider().setRoots(uiKeyList);
				} catch(Exception e) {
					MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.addindexError"), e); //$NON-NLS-1$
					return;
				}
			}
			// Runs whenever Keys exists, even when it holds no Key, so the viewer shows the
			// current state.
			this.indexTableTree.getTreeViewer().refresh();
		}
	}
	/**
	 * Creates the part
	 */
	
	public void createPartControl(Composite parent) {
		
		// Two grid columns: the tree and the button column share the first row, and the sash and
		// the Properties group lie below.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		parent.setLayout(gridLayout);
		indexTableTree = new IndicesTableTree(parent,SWT.NULL,this);
		
		uiKeyList = new ArrayList();
		keys = tableObj.getKeys();
		if (keys == null) {
			
		}
		Composite buttons = new Composite(parent,SWT.NULL);
		GridData grid = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_BEGINNING);
		// The button column spans two rows so it stays beside the tree while the sash takes the
		// next row.
		grid.verticalSpan = 2;
		buttons.setLayoutData(grid);
		gridLayout = new GridLayout();;
		buttons.setLayout(gridLayout);
		
		buttonInsert = new Button(buttons,SWT.PUSH );
		buttonInsert.setText(Messages.getString("IndicesEditorTab.insertTxt")); //$NON-NLS-1$
		grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonInsert.setLayoutData(grid);
		// Insert needs at least one column to build a segment from, and read-only mode keeps it
		// off.
		if(this.getColumnTab().getUiList().isEmpty())
			buttonInsert.setEnabled(false);
		else buttonInsert.setEnabled(!isReadOnlyMode());
		
		buttonRename = new Button(buttons,SWT.PUSH );
		buttonRename.setText(Messages.getString("IndicesEditorTab.renameButtonIndexTxt")); //$NON-NLS-1$
		grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonRename.setLayoutData(grid);
		// Rename and Delete depend on the selection and are set by setButtonsState once the tree
		// is filled.
		buttonRename.setEnabled(false);
		
		buttonDelete = new Button(buttons,SWT.PUSH);
		buttonDelete.setText(Messages.getString("IndicesEditorTab.deleteTxt")); //$NON-NLS-1$
		grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		buttonDelete.setLayoutData(grid);
		buttonDelete.setEnabled(false);
		
		horSash = new Sash(parent,SWT.HORIZONTAL | SWT.BORDER);
		horSash.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		details = new Group(parent, SWT.NULL);
		details.setText("Properties");
		gridLayout = new GridLayout();
		GridData propGrid = new GridData(GridData.FILL_BOTH);
		details.setLayoutData(propGrid);
		details.setLayout(gridLayout);
		table = new SpecPropertyTable(details,SWT.NONE, isReadOnlyMode());
		
		// Each property edit marks the page dirty and writes the property table's spec node back
		// into the Key or Segment behind the selected tree node.
		table.addModificationListener(new ModificationListener() {
			public void dataModified(final ModificationEvent e) {
				setDirty(true);
				ISelection sel = indexTableTree.getTreeViewer().getSelection();
				UIIndex index = null;
				if (sel instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection) sel;
					index =(UIIndex) selection.getFirstElement();
				}
				SpecPropertyTable t = (SpecPropertyTable) e.getSource();
				SpecNode node = t.getSpecNode();
				// The edited properties replace the whole object: it is reset first, then refilled
				// from the property table's spec node. A node that cannot be read into a new object
				// leaves the object as it was.
				if(index.getNodeType() == UIIndex.INDEX_TYPE) {
					Key key = (Key)index.getContent();
					try {
						indexTableTree.getPropHandler().unmarshallSpecNode(node,new Key());
						ResetObjectsUtil.resetKey(key);
						indexTableTree.getPropHandler().unmarshallSpecNode(node,key);
					} catch (SpecHandlerException ex) {
						showError(ex.getMessage(), ex);
					}
				}
				else {
					Segment seg = (Segment)index.getContent();
					try {
						indexTableTree.getPropHandler().unmarshallSpecNode(node,new Segment());
						ResetObjectsUtil.resetSegment(seg);
						indexTableTree.getPropHandler().unmarshallSpecNode(node,seg);
					} catch (SpecHandlerException ex) {
						showError(ex.getMessage(), ex);
					}
				}
				// The node is set back and both tree and table are refreshed so changed values,
				// such as a name, show at once.
				t.setSpecNode(node);
				indexTableTree.getTreeViewer().refresh();
				t.refresh();
			}
		});
		
		table.setFocus();
		indexTableTree.setSpecTable(table);
		grid = new GridData(GridData.FILL_BOTH);
		table.setLayoutData(grid);
		table.setToolTipText(Messages.getString("IndicesEditorTab.IndexProp")); //$NON-NLS-1$
		
		// The tree, the property table and the buttons must exist first, because the build selects
		// items in the tree.
		buildFromCastorFile();
		
		horSash.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent event) {
				resizeGrids(event);
			}
		});
		// Button states are computed after the build so they see the loaded indices and the
		// selection; dirty is cleared because loading is not an edit.
		setButtonsState();
		setDirty(false);
		updteControls();
		hookListeners();
		setFocus();
	}
	
	/**
	 * Moves the sash to the dragged position and shifts the boundary between tree and details by
	 * the same amount. Example: sash at y=200 dragged to y=230 gives delta 30, so the tree grows
	 * 30 pixels taller while the details group moves down 30 and loses 30 pixels of height.
	 */
	private void resizeGrids(final SelectionEvent event) {
		Rectangle rect = horSash.getBounds();
		int delta = event.y - rect.y;
		horSash.setBounds(event.x, event.y, event.width, event.height);
		rect = indexTableTree.getBounds();
		indexTableTree.setBounds(rect.x, rect.y, rect.width, rect.height + delta);
		rect = details.getBounds();
		details.setBounds(rect.x, rect.y + delta, rect.width, rect.height - delta);
		
	}
	
	
	public void updteControls() {
		
	}
	
	/**
	 * Searches only the given array, one level deep, comparing item data to col by identity;
	 * returns null when nothing matches.
	 */
	public TreeItem getTableTreeItem(Object col,TreeItem[] items) {
		TreeItem it = null;
		TreeItem selItem = null;
		for (int i=0;i<items.length;i++) {
			it = items[i];
			if (it.getData() == col) {
				selItem = it;
				break;
			}
		}
		if (selItem != null) {
			return selItem;
		}
		return null;
	}
	
	
	/**
	 * Depth-first search under item, by identity. Each item that does not match is passed to
	 * selectRow before its own subtree is searched, so the selection moves along the search path.
	 */
	public TreeItem findTableTreeItem(Object col,TreeItem item) {
    	TreeItem selItem = null;
    	TreeItem[] arr = item.getItems();
    	for (int i=0;i<arr.length;i++) {
    		TreeItem it = arr[i];
    		if (it.getData() == col) {
    			selItem = it;
    			break;
    		}
    		selectRow(it);
    		selItem = findTableTreeItem(col,it);
    		if (selItem != null) {
    			break;
    		}
    	}
    	if (selItem != null) {
    		return selItem;
    	}
    	return null;
	}
	
	/**
	 * Walks parent links up to the top-level node; a node without a parent is returned as it is.
	 */
	private UIIndex findParent(UIIndex child) {
		UIIndex parent = (UIIndex)child.getParent();
		if (parent != null) {
			return findParent(parent);
		}
		else return child;
	}
	
	/**
	 * A top-level node is looked up among the root items. For a child, its root index is expanded
	 * fully (level -1 means all levels) so the child items exist, the root row is selected, and
	 * its subtree is searched.
	 */
	public TreeItem getTableTreeItemFromData(UIIndex col) {
		TreeItem selectedItem = null;
		UIIndex parent = null;
		TreeItem[] arr = null;
		if (col.getParent() == null) {
			 arr = indexTableTree.getViewer().getTree().getItems();
			 return getTableTreeItem(col,arr);
		}
		else {
			parent = findParent(col);
			indexTableTree.getViewer().expandToLevel(parent,-1);
			arr = indexTableTree.getViewer().getTree().getItems();
			selectedItem = getTableTreeItem(parent,arr);
			if (selectedItem != null) {
				selectRow(selectedItem);
				selectedItem = findTableTreeItem(col,selectedItem);
			}
		}
		return selectedItem;
	}
	
	/**
	 * True when at least one index exists; drives the Delete button.
	 */
	boolean getButtonState() {
		boolean state = false;
		if(!uiKeyList.isEmpty()) {
			state = true;
		}
		return state;
	}
	
	/**
	 * Read-only mode disables all three buttons. Otherwise Delete follows whether any index
	 * exists, and Rename is enabled only when the first selected node is an index, not a segment.
	 * Insert is left as it is here.
	 */
	public void setButtonsState() {
		if (isReadOnlyMode()) {
			buttonInsert.setEnabled(false);
			buttonDelete.setEnabled(false);
			buttonRename.setEnabled(false);
			return;
		}
		boolean res = this.getButtonState();
		
		buttonDelete.setEnabled(res);
		ISelection sel = this.indexTableTree.getTreeViewer().getSelection();
		UIIndex index = null;
		if (sel.isEmpty()) {
			buttonRename.setEnabled(false);
			return;
		}
		if (sel instanceof IStructuredSelection) {
			IStructuredSelection selection = (IStructuredSelection) sel;
			index =(UIIndex) selection.getFirstElement();
			if (index.getNodeType() == UIIndex.SEGMENT_TYPE) {
				buttonRename.setEnabled(false);
			}
			else {
				buttonRename.setEnabled(true);
			}
		}
	}
	
	/**
	 * Sets only the Insert button; read-only mode keeps it disabled whatever state is passed.
	 */
	public void setButtonsState(boolean state) {
		if (isReadOnlyMode()) {
			buttonInsert.setEnabled(false);
			return;
		}
		buttonInsert.setEnabled(state);
	}
	/**
	 * True while the index still has at least one column that none of its segments uses.
	 */
	public boolean canAddColumns(UIIndex parent) {
		boolean res = false;
		if (parent.getAvilableColListForIndex().size() > 0) {
			res = true;
		}
		return res;
	}
	
	public void hookListeners() {
		// One listener serves all three buttons and dispatches on the button's label text, so the
		// labels must equal the message strings compared in buttonsOperation. Dirty is set on
		// every press, even if a dialog is then cancelled.
		SelectionListener selectionListener = new SelectionAdapter() {
    		public void widgetSelected(final SelectionEvent event) {
    			Object ob = event.getSource();
    			Button b = null;
    			if (ob instanceof Button) {
    				b = (Button)ob;
	    			if ((b.getStyle() & SWT.CHECK) == 0) {     
	    				buttonsOperation(((Button)ob).getText());
	    			}
	    			setDirty(true);
				}
    		}
    	};
    	buttonInsert.addSelectionListener(selectionListener);
    	buttonDelete.addSelectionListener(selectionListener);
    	buttonRename.addSelectionListener(selectionListener);
	}
	
	/**
	 * Insert: with no selection a new index is appended; with an index selected the user chooses a
	 * new index after it or a new segment at its end; with a segment selected a new segment goes
	 * right after it in the same index. Delete asks one confirmation for the whole selection, then
	 * removes each selected index or segment.
	 */
	public void buttonsOperation(String action) {
		TreeItem item = null;
		if(action.equals(Messages.getString("IndicesEditorTab.insertTxt"))) { //$NON-NLS-1$
			SelectInsertTypeDialog optionsDialog = new SelectInsertTypeDialog(null,null,buttonsNames);
			UIIndex selected = indexTableTree.getSelectedColumn();
			if (selected != null) {
				if(selected.getNodeType() == UIIndex.INDEX_TYPE) {
					if (optionsDialog.open() != Window.OK) {
						return;
					}
					else {
						if (optionsDialog.getSelectedAction() == SelectInsertTypeDialog.INSERT) {
							insertIndex(selected);
						}
						else {
							insertSegment(selected, null);
						}
					}
				}
				else {
					UIIndex parent = (UIIndex)selected.getParent();
					insertSegment(parent, selected);
				}
			}
			else {
				insertIndex(selected);
			}
		}
		if(action.equals(Messages.getString("IndicesEditorTab.renameButtonIndexTxt"))) { //$NON-NLS-1$
			UIIndex sel = indexTableTree.getSelectedColumn();
			// Rename is only enabled for index nodes, so the selection here is an index whose
			// content is a Key.
			editIndexName(sel, sel.getNodeName());
    	}
		if(action.equals(Messages.getString("IndicesEditorTab.deleteTxt"))) { //$NON-NLS-1$
			UIIndex delCol = null;
			Key key = null;
			boolean aproove = false;
			Object[] selectedRows = indexTableTree.getMultiSelectedColumn();
			if (selectedRows.length == 1) {
				if (MessageDialog.openConfirm(null, Messages.getString("IndicesEditorTab.confirmDeleteTxt"), //$NON-NLS-1$
						Messages.getString("IndicesEditorTab.confirmDeleteMsg"))) { //$NON-NLS-1$
					aproove = true;
				}
			}
			else {
				if (MessageDialog.openConfirm(null, Messages.getString("IndicesEditorTab.confirmDeleteTxt"), //$NON-NLS-1$
						Messages.getString("IndicesEditorTab.confirmDeleteMultiMsg"))) { //$NON-NLS-1$
					aproove = true;
				}
			}
    		if (!aproove) return;
			for (int idx = 0; idx < selectedRows.length; idx++) {
    			if (selectedRows[idx] instanceof UIIndex) {
    				delCol = (UIIndex)selectedRows[idx];
    				if(delCol.getNodeType() == UIIndex.INDEX_TYPE) {
    					indexName.remove(delCol.getNodeName());
    					deleteIndex(delCol);
    				}
    				else {
    					UIIndex parent = (UIIndex)delCol.getParent();
    					List children = null;
    					try {
        					children = parent.getChildren();
        				} catch(Exception e) {
        					MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.getIndexChildrenError"), e); //$NON-NLS-1$
    						return;
        				}
    					// A segment's position among its parent's children equals its position in
    					// the Key's Segments, so it must be read before the child is removed and
    					// is then used to drop the matching Segment.
    					int num = children.indexOf(delCol);
    					children.remove(delCol);
    					key = (Key)parent.getContent();
    					key.getSegments().removeSegment(num);
    					this.indexTableTree.getTreeViewer().refresh();
    					indexTableTree.setSelectedColumn(parent);
    					TableField column = findSourceColumn(delCol.getNodeName());
    					if (column == null) {
    						MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.updateAvilableColumnsError"), null); //$NON-NLS-1$
    						return;
    					}
    					// The freed column becomes available again to this index, and its map
    					// entry is dropped.
    					parent.getAvilableColListForIndex().add(column);
    					parent.getColumnSegment().remove(column);
    					item = getTableTreeItemFromData(parent);
    					// Only this branch sets item, so after deleting a segment the parent index
    					// row is selected again.
    					tableEditor.getStatisticsTab().getIndicesTableTree().segmentHasRemoved(delCol);
    				}
    				setDirty(true);
    			}
    		}
		}
		if (item != null) {
			selectRow(item);
		}
		setButtonsState();
		this.updteControls();
	}
	
	/**
	 * Adds a Key named by the user after the selected index, or at the end when nothing is
	 * selected. Example: with two names already listed, the dialog proposes the index text
	 * followed by "2", and NameValidator is given the existing names.
	 */
	public void insertIndex(UIIndex selected)  {
		String name = null;
		InputDialog dlg = new InputDialog(null, Messages.getString("IndicesEditorTab.insertIndexTxt"), //$NON-NLS-1$
				Messages.getString("IndicesEditorTab.insertIndexMsg"), //$NON-NLS-1$
				Messages.getString("IndicesEditorTab.indexTxt") + indexName.size(), //$NON-NLS-1$
				new NameValidator(indexName));
		if (dlg.open() == Window.CANCEL) {
			return;
		}
		name = dlg.getValue();
		indexName.add(name);
		keys = tableObj.getKeys();
		if(keys == null) {
			keys = new Keys();
			tableObj.setKeys(keys);
		}
		
		Key newKey = new Key();
		newKey.setName(name);
		
		// The same position is used for Keys and uiKeyList so the two stay aligned. Example:
		// selected index at position 0 gives num 1, so the new key becomes the second one in both.
		int num = -1;
		if (selected != null) {
			num = uiKeyList.indexOf(selected)+1;
		}
		else {
			num = keys.getKeyCount();
		}
		keys.addKey(num, newKey);
		
		
		UIIndex newIndex = new UIIndex(newKey,null,name,UIIndex.INDEX_TYPE);
		List cols = this.getColumnTab().getAllowedColsList();
		// A new index starts with the columns tab's allowed columns, as none are used by segments
		// yet.
		newIndex.setAvilableColListForIndex(cols);
		
		uiKeyList.add(num, newIndex);
		try {
			indexTableTree.getContentProvider().setRoots(uiKeyList);
		} catch(Exception e) {
			MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.addIindexError"), e); //$NON-NLS-1$
			return;
		}
		indexTableTree.setSelectedColumn(newIndex);
		indexTableTree.getTreeViewer().refresh();
		TreeItem item = getTableTreeItemFromData(newIndex);
		// The statistics tab's indices tree is told about the new index so it can add a matching
		// node.
		tableEditor.getStatisticsTab().getIndicesTableTree().indexHasAdded(newIndex);
		setDirty(true);
		if (item != null) {
    		selectRow(item);
    	}
    	
		
	}
	/**
	 * Adds a Segment to parent's Key for a column chosen from parent's unused columns, at the end
	 * when col is null or right after col otherwise. The Segment and its tree node are inserted at
	 * the same position, keeping the Key's segment order and the child order equal.
	 */
	public void insertSegment(UIIndex parent,UIIndex col)  {
		UIIndex newCol = null;
		TableField sourceCol = null;
		Key indexParent = (Key)parent.getContent();
		Segments segments = indexParent.getSegments();
		if (segments == null) {
			segments = new Segments();
			indexParent.setSegments(segments);
		}
		
		List cols = parent.getAvilableColListForIndex();
		String[] arr = new String[cols.size()];
		for (int i=0; i < cols.size();i++) {
			arr[i] = ((TableField)cols.get(i)).getName();
		} 
		// The dialog's choices are the names of the columns this index does not yet use.
		parent.setAllowedSegmentsName(arr);
		
		String colName = null;
		
		SelectColumnDialog dialog = new SelectColumnDialog(this.indexTableTree.getControl().getShell(),parent.getAllowedSegmentsName());
		if (dialog.open() == Window.OK) {
			colName = dialog.getChoosenColumn();
			if (colName == null) {
				return;
			}
			sourceCol = findSourceColumn(colName);
			Segment segment = new Segment();
			
			segment.setName(colName);
			int num = -1;
			if (col == null) {
				num = segments.getSegmentCount();
			}
			else {
				num = parent.getChildren().indexOf(col)+1;
			}
			segments.addSegment(num,segment);
			newCol = new UIIndex(segment, parent, colName, UIIndex.SEGMENT_TYPE);
			
			// A new segment takes the descending order of its index.
			if (parent.getOrder() == UIIndex.DESCENDING) {
				newCol.setOrder(UIIndex.DESCENDING);
				newCol.setOrderString(Messages.getString("IndicesEditorTab.dscendingTxt")); //$NON-NLS-1$
			}
			parent.getChildren().add(num,newCol);
			
			try {
				indexTableTree.getContentProvider().setRoots(uiKeyList);
			} catch(Exception e) {
				MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.addIndexError"), e); //$NON-NLS-1$
				return;
			}
			// Reached after the segment is already in the Key and in the tree; in that case the
			// method returns before the column map, the unused-column list and the statistics tab
			// are updated.
			if (sourceCol == null) {
				MessageDialog.openError(null, Messages.getString("IndicesEditorTab.errorTxt"), //$NON-NLS-1$
						Messages.getString("IndicesEditorTab.columnErrorMsg")); //$NON-NLS-1$
				MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.columnErrorMsg"), null); //$NON-NLS-1$
				return;
			}
			parent.getColumnSegment().put(sourceCol,newCol);
			this.setAllowedColumns(parent, sourceCol);
			
			indexTableTree.getTreeViewer().refresh();
			
			// Expanding one level makes the new child's tree item exist so it can be found and
			// selected.
			indexTableTree.getTreeViewer().expandToLevel(parent, 1);
			
			indexTableTree.setSelectedColumn(newCol);
			
			TreeViewerUtils.setSelection(indexTableTree.getViewer(),newCol);
			tableEditor.getStatisticsTab().getIndicesTableTree().segmentHasAdded(newCol);
			
			TreeItem item = getTableTreeItemFromData(newCol);
			if (item != null) {
				selectRow(item);
			}
			setDirty(true);
		}
	}
	
	/**
	 * The Key is removed at the node's position in uiKeyList, so that position is read before the
	 * node is removed from the list. The selection then moves to the first remaining index, or to
	 * none.
	 */
	private void deleteIndex(UIIndex delCol) {
		if(delCol.getNodeType() == UIIndex.INDEX_TYPE) {
			int num = uiKeyList.indexOf(delCol);
			tableObj.getKeys().removeKey(num);
			uiKeyList.remove(delCol);
			try {
				indexTableTree.getContentProvider().setRoots(uiKeyList);
			}catch(Exception e) {
			}
			if (uiKeyList.isEmpty()) {
				indexTableTree.setSelectedColumn(null);
			}
			else {
				UIIndex first = (UIIndex)uiKeyList.get(0);
				indexTableTree.setSelectedColumn(first);
			}
			indexTableTree.getTreeViewer().refresh();
			
			// The statistics tab drops its matching index node and refreshes its viewer.
			tableEditor.getStatisticsTab().getIndicesTableTree().indexHasRemoved(delCol);
			tableEditor.getStatisticsTab().getIndicesTableTree().getViewer().refresh();
		}
	}
	
	/**
	 * Returns the first allowed column whose name equals colName ignoring case, or null when none
	 * does.
	 */
	public TableField findSourceColumn(String colName) {
		List list = this.getColumnTab().getAllowedColsList();
		for (int i=0; i < list.size(); i++) {
			TableField ob = (TableField)list.get(i);
			if (ob.getName().equalsIgnoreCase(colName)) {
				return ob;
			}
		}
		return null;
	}
	

	/**
	 * A null item is ignored; the item's data must be an ITreeNode, since it is cast to one for
	 * the selection.
	 */
	public void selectRow(TreeItem item) {
		if (item == null) {
			return;
		}
		TreeItem[] oneItem = new TreeItem[1];
    	oneItem[0] = item;
    	TreeViewerUtils.setSelection(indexTableTree.getViewer(), (ITreeNode) item.getData());
    	indexTableTree.setFocus();
	}
	
	/**
	 * Only field-type columns count: the first one enables Insert when there are no indices yet,
	 * and each one is added to every index's unused-column list.
	 */
	public void columnAdded(UIColumn newCol) {
		if (uiKeyList.isEmpty() && newCol.getFieldsItemType() == UIColumn.FIELD_TYPE) {
			this.getButtonInsert().setEnabled(true);
		}
		UIIndex index = null;
		TableField field = null;
		for (int i=0; i < uiKeyList.size(); i++) {
			index = (UIIndex)uiKeyList.get(i);
			if(newCol.getFieldsItemType() == UIColumn.FIELD_TYPE) {
				field = ((FieldsItem)newCol.getContent()).getField();
				index.getAvilableColListForIndex().add(field);
			}
		}
	}
	
	/**
	 * For each index the removed field is dropped from its unused-column list. A segment built on
	 * it is removed; if it was the index's only segment the whole index is deleted instead.
	 */
	public void columnRemoved(UIColumn delCol) {
		if (uiKeyList.isEmpty()) {
			return;
		}
		if(delCol.getFieldsItemType() == UIColumn.FIELD_TYPE) {
			UIIndex index = null;
			UIIndex parent = null;
			UIIndex col = null;
			Key key = null;
			List children = null;
			TableField field = null;
			for (int i=0; i < uiKeyList.size(); i++) {
				index = (UIIndex)uiKeyList.get(i);
				field = ((FieldsItem)delCol.getContent()).getField();
				index.getAvilableColListForIndex().remove(field);
				if (index.getColumnSegment().containsKey(field)) {
					col = (UIIndex)index.getColumnSegment().get(field);
					tableEditor.getStatisticsTab().getIndicesTableTree().segmentHasRemoved(col);
					parent = (UIIndex)col.getParent();
					try {
    					children = parent.getChildren();
    				} catch(Exception e) {
    					MetadataPlugin.log(IStatus.ERROR, Messages.getString("IndicesEditorTab.getIndexChildrenError"), e); //$NON-NLS-1$
    					return;
    				}
					if (children.size() == 1) {
						deleteIndex(parent);
						// deleteIndex shifts the later indices down one place, so i is decremented
						// to check the index that moved into this position. Example: indices A, B,
						// C with A deleted: i goes from 0 to -1, then the loop step brings it back
						// to 0, which now holds B.
						i--;
					}
					else {
						// The position among the children matches the position in the Key's
						// Segments, so it is read before the child is removed.
						int num = children.indexOf(col);
						children.remove(col);
						key = (Key)parent.getContent();
						key.getSegments().removeSegment(num);
						index.getColumnSegment().remove(field);
					}
					indexTableTree.getTreeViewer().refresh();
				}
			}
		}
	}
	
	/**
	 * Every segment built on the renamed column gets the column's new name, both on its tree node
	 * and on its Segment object; the statistics tab is told the old name so it can find its own
	 * node.
	 */
	public void columnHasRename(UIColumn col,String oldName) {
		if (uiKeyList.isEmpty()) {
			return;
		}
		UIIndex index = null;
		UIIndex node = null;
		Segment seg = null;
		TableField field = ((FieldsItem)col.getContent()).getField();
		for (int i=0; i < uiKeyList.size(); i++) {
			index = (UIIndex)uiKeyList.get(i);
			if (index.getColumnSegment().containsKey(field)) {
				node = (UIIndex)index.getColumnSegment().get(field);
				node.setNodeName(col.getNodeName());
				seg = (Segment)node.getContent();
				seg.setName(col.getNodeName());
				tableEditor.getStatisticsTab().getIndicesTableTree().segmentHasRename(node,oldName);

			}
		}
		indexTableTree.getTreeViewer().refresh();
	}
	
	/**
	 * Only clears the dirty flag; every edit has already been applied to the Key and Segment
	 * objects.
	 */
	public void doSave(IProgressMonitor monitor) {
		setDirty(false);
		return;
	}
	
	public ColumnsEditorTab getColumnTab() {
		return tableEditor.getColumnsTab();
	}
	public Button getButtonInsert() {
		return buttonInsert;
	}
	/**
	 * Removes source from the index's unused-column list when it is present. When the list is
	 * empty it is replaced by a new empty list. Example: list [A, B, C] with source B becomes [A,
	 * C].
	 */
	public void setAllowedColumns(UIIndex index,TableField source) {
		List cols = index.getAvilableColListForIndex();
		if (cols.size() > 0) {
			int pos = cols.indexOf(source);
			if (cols.contains(source))
			cols.remove(pos);
		}
		else index.setAvilableColListForIndex(new ArrayList());
	}
	
	/**
	 * The validator gets a copy of all current index names, oldName included. On OK the node, the
	 * Key and the name list are all updated, and the statistics tab is given the old name to find
	 * its matching node.
	 */
	private void editIndexName(UIIndex index, String oldName) {
		List names = new ArrayList();
		String name = null;
		for (int i=0; i < indexName.size(); i++) {
			names.add((String)indexName.get(i));
		}
		InputDialog dlg = new InputDialog(new Shell(), Messages.getString("IndicesEditorTab.renameIndexTxt"), //$NON-NLS-1$
				Messages.getString("IndicesEditorTab.renameIndexMsg"),	//$NON-NLS-1$ 
				oldName, new NameValidator(names));
		if (dlg.open() == Window.CANCEL) {
			return;
		}
		name = dlg.getValue();
		index.setNodeName(name);
		((Key)index.getContent()).setName(name);
		getIndexName().remove(oldName);
		getIndexName().add(name);
		this.getTableEditor().getStatisticsTab().getIndicesTableTree().indexHasRename(index,oldName);
		indexTableTree.setSelectedColumn(index);
		indexTableTree.getTreeViewer().refresh();
		setDirty(true);
		return;
	}
	public IndicesTableTree getIndexTableTree() {
		return indexTableTree;
	}
	
	public List getUiKeyList() {
		return uiKeyList;
	}
	
	public List getIndexName() {
		return indexName;
	}
	
	public Table getTableObj() {
		return tableObj;
	}
	
	/**
	 * Reloads the table from the editor and rebuilds the tree; the widgets from createPartControl
	 * must already exist.
	 */
	public void updatePage() {
		tableObj = tableEditor.getTable();
		buildFromCastorFile();
		table.redraw();
		table.refresh();
	}
	
	public TableMultiPageEditor getTableEditor() {
		return tableEditor;
	}

	public Button getButtonDelete() {
		return buttonDelete;
	}

	public Button getButtonRename() {
		return buttonRename;
	}
	
	/**
	 * Read-only state comes from the owning editor and is checked each time it is needed.
	 */
	public boolean isReadOnlyMode() {
		if (tableEditor.isReadOnly()) {
			return true;
		}
		return false;
	}
		
	public void setFocus() {
		indexTableTree.setFocus();
	}
}
