/*
 * Builds and drives an editor page for a procedure: a read-only name, a file path with a browse
 * button, a language box, and a tree of the procedure's return value with three editable columns.
 * The return value is the procedure field or group whose DB command carries ORDER=0, found by
 * parsing the semicolon-separated key=value command text. ParentNode wraps each FieldsItem for the
 * tree, and its setters write straight into the procedure objects, so cell edits, the Add and
 * Delete buttons and both text boxes change the model in place and mark the page dirty.
 * createPartControl must run before updatePage or updateControls, and updatePage also needs
 * setEditor to have been called.
 */
package com.melvatra.connect.metadata.editor.procedure;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.dialogs.DbCommandDialog;
import com.melvatra.connect.metadata.dialogs.SelectInsertTypeDialog;
import com.melvatra.connect.metadata.editor.model.DBCommandCellEditor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class GeneralTab extends BasicEditorPage {
	
	private Text langText= null; 
	/**
	 * Localized column headers; the same strings become the viewer's column properties, so the
	 * cell modifier identifies a column by comparing the property against them.
	 */
	private String[] colsName = {Messages.getString("GeneralTab.Name"), Messages.getString("GeneralTab.DataType"), Messages.getString("GeneralTab.DBCommand")};   //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	private String[] buttonsName = {Messages.getString("GeneralTab.AddField"), Messages.getString("GeneralTab.AddAChildField")}; //$NON-NLS-1$ //$NON-NLS-2$
	private Procedure procedure= null;
	private TreeViewer returnViewer= null;
	private TreeContentProvider returnProvider= new TreeContentProvider();
	/**
	 * The procedure item currently taken as the return value, or null when the procedure has none
	 * and a Void row is shown; the insert, delete and refresh paths all read and replace it.
	 */
	private FieldsItem reternObj = null; 
	/**
	 * Hidden root of the return tree; its children list is handed to the content provider as the
	 * visible top-level nodes.
	 */
	private ParentNode returnRoot= null;
	private Fields fields = null;
	/**
	 * Placeholder item named and typed Void with an empty command, shown at top level by the
	 * delete and refresh paths when no return value exists; it stays null if the constructor got
	 * no procedure.
	 */
	private FieldsItem voidObj = null;
	private Tree retTable = null;
	/**
	 * Dialog shared with the DB command cell editor; the cell modifier loads the current command
	 * into it before each edit.
	 */
	private DbCommandDialog retDialog = null;
 	/**
 	 * Type names offered in the data type combo, which works with indexes into this array.
 	 */
 	private String[] dataTypes = null;
	private String dllPath= ""; //$NON-NLS-1$
	private Text path= null;
	private Button browse= null;
	private Button returnAdd= null;
	private Button returnDelete= null;
	/**
	 * Names entered for fields on this page, handed to the name validator of each new-field
	 * dialog.
	 */
	private List parameterName= new ArrayList();
	private CellEditor[] retEditors= null;
	private ProcedureEditor editor = null;
	
	
	
	/**
	 * Copies the supplied type names, dropping variant and case regardless of letter case. The
	 * array is sized for exactly two dropped entries, so the input is expected to hold each of
	 * them once. With a null procedure an error dialog opens and the void placeholder is not
	 * built.
	 */
	public GeneralTab(Procedure p, String[] type) {
		this.procedure= p;
		int size = type.length - 2;
		dataTypes = new String[size];
		int index =0;
		for ( int i =0; i < type.length; i++)
		{
			if (!(type[i].equalsIgnoreCase("variant") || type[i].equalsIgnoreCase("case"))) //$NON-NLS-1$ //$NON-NLS-2$
			{
				dataTypes[index ++] = type[i];
			}
		}
		if (procedure == null) {
				MessageDialog.openError(null, Messages.getString("ColumnsEditorTab.initError"), Messages.getString("")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
		}
		// The placeholder is built once here so deleteField and updatePage can reuse it.
		voidObj = new FieldsItem();
		TableField voidObg = new TableField();
		voidObg.setName(Messages.getString("GeneralTab.Void")); //$NON-NLS-1$
		voidObg.setDatatype(Messages.getString("GeneralTab.Void")); //$NON-NLS-1$
		
		DataObjectsAccessor.setDBCommandContent(voidObg, Messages.getString("GeneralTab.empty")); //$NON-NLS-1$
		
		voidObj.setField(voidObg);
	}

	/**
	 * Lays out a three-column grid: labels in the first column, inputs across the rest, then the
	 * return value group spanning all three. It then loads the return tree from the procedure and
	 * wires the cell editors, ending with updateControls, which needs the buttons and viewer
	 * created here.
	 */
	public void createPartControl(Composite parent) {
		
		GridLayout layout= new GridLayout();
		layout.numColumns = 3;
		layout.marginHeight = 10;

		parent.setLayout(layout);
		
	
		Label nameLabel= new Label(parent, SWT.NONE);
		nameLabel.setText(Messages.getString("GeneralTab.ProcedureName")); //$NON-NLS-1$
		final Text name= new Text(parent,SWT.BORDER);
		GridData grid= new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 2;
		name.setLayoutData(grid);
		name.setText(this.procedure.getName());
		// The name is shown read-only, so it cannot be changed on this page.
		name.setEditable(false);
		
		Label nameFile= new Label(parent, SWT.NONE);
		nameFile.setText(Messages.getString("GeneralTab.Path")); //$NON-NLS-1$
		path= new Text(parent, SWT.BORDER);
		GridData grid1= new GridData(GridData.FILL_HORIZONTAL);
		grid1.widthHint=400;
		path.setLayoutData(grid1);
		
		if (procedure.getFileName() != null) {
			path.setText(procedure.getFileName());
		}
		
		// Every text change writes the path to the procedure's file name and marks the page dirty,
		// including changes made by the Browse button and by updatePage.
		path.addModifyListener(new ModifyListener () {
			public void modifyText(ModifyEvent event) {
				procedure.setFileName(path.getText());
				setDirty(true);
			}
		});
			
		
		browse= new Button(parent, SWT.PUSH);
		browse.setText(Messages.getString("GeneralTab.Browse")); //$NON-NLS-1$
		GridData grid2= new GridData(GridData.HORIZONTAL_ALIGN_END);
		browse.setLayoutData(grid2);
		
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
					FileDialog dlg = new FileDialog(getShell());
					// FileDialog.open returns null on cancel, in which case the path is left as it
					// was.
					dllPath=dlg.open();
					if (dllPath != null) {
						path.setText(dllPath);
					}
			}
			});
		
		Label languge= new Label(parent, SWT.NONE);
		languge.setText(Messages.getString("GeneralTab.Language")); //$NON-NLS-1$
		
		langText= new Text(parent, SWT.BORDER);
		langText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				String lanStr = langText.getText();

				// Example: a command A=1;LANGUAGE=C with the typed text Java becomes
				// A=1;LANGUAGE=Java.
				String db = replaceLanguage(DataObjectsAccessor.getDBCommandContent(procedure), lanStr);
				
				// Only the LANGUAGE entry of the procedure's DB command is replaced; the other
				// entries are kept.
				DataObjectsAccessor.setDBCommandContent(procedure, db);
			}
	
		});
		
		grid= new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 2;
		langText.setLayoutData(grid);
		
		
		// The procedure command is parsed into key/value pairs here only to prefill the language
		// box.
		String source = DataObjectsAccessor.getDBCommandContent(procedure);
		Hashtable hash = new Hashtable();
		if (source != null) {

			parseDBCommand(source, hash);

			String lan = (String) hash.get("LANGUAGE"); //$NON-NLS-1$
			// Setting the text fires the listener above, which writes this value back as the
			// LANGUAGE entry of the command.
			if (lan != null)
				langText.setText(lan);
		}
			
		// return value control
		
		returnRoot= new ParentNode(new FieldsItem(), null);
		// The list is kept so top-level deletions and insertions edit the procedure's own fields.
		this.fields =procedure.getFields();
		
		// Gives the first item whose command has ORDER equal to 0, or null.
		reternObj =findReturnValueField(fields);

		if (reternObj==null) {
			// With no return value a fresh Void item is shown; it is a separate object from
			// voidObj and is not added to the procedure fields.
			FieldsItem item = new FieldsItem();
			
			TableField voidObg = new TableField();
			voidObg.setName("Void"); //$NON-NLS-1$
			voidObg.setDatatype(Messages.getString("GeneralTab.Void")); //$NON-NLS-1$
			DataObjectsAccessor.setDBCommandContent(voidObg, Messages.getString("GeneralTab.empty")); //$NON-NLS-1$
			
			item.setField(voidObg);
			
			returnRoot.addChild(item);
		}	
		else
		{
			FieldsItem[] arr = new FieldsItem[1];
			arr[0] = reternObj;
			// A group is added together with all its nested fields through build; a plain field
			// becomes a single top-level node.
			if (reternObj.getGroup() != null ) {
				build(arr, returnRoot);
			}
			else
				returnRoot.addChild(reternObj);
		}
		Group returnCom= new Group(parent, SWT.NONE);
		returnCom.setText(Messages.getString("GeneralTab.ReturnValue")); //$NON-NLS-1$
		layout= new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 10;

		returnCom.setLayout(layout);
		grid= new GridData(GridData.FILL_BOTH);
		grid.horizontalSpan = 3;
		returnCom.setLayoutData(grid);
		
		
		returnViewer= TreeBuilder.getInstance().createTreeViewer(returnCom,SWT.MULTI | SWT.H_SCROLL |SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER, colsName);
		grid = new GridData(GridData.FILL_BOTH);
	
		returnViewer.getControl().setLayoutData(grid);
		returnViewer.setContentProvider(returnProvider);
		returnViewer.setLabelProvider(new TableLabelProvider().setShowImages(false));
		
		// The workspace serves only as the viewer input; the visible nodes come from the roots set
		// on the provider next.
		returnViewer.setInput(ResourcesPlugin.getWorkspace());
		returnProvider.setRoots(returnRoot.getChildren());
		returnViewer.refresh();
		
		
		Composite buttonsPart= new Composite(returnCom, SWT.NONE);
		buttonsPart.setLayout(new GridLayout());
		buttonsPart.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));
		
		returnAdd= new Button(buttonsPart, SWT.PUSH);
		returnAdd.setText(Messages.getString("GeneralTab.Add")); //$NON-NLS-1$
		grid= new GridData(GridData.HORIZONTAL_ALIGN_END);
		grid.widthHint = 100;
		returnAdd.setLayoutData(grid);
		returnAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleInsertArgument();
			}});
		
		returnDelete= new Button(buttonsPart, SWT.PUSH);
		returnDelete.setText(Messages.getString("GeneralTab.Delete")); //$NON-NLS-1$
		grid= new GridData(GridData.HORIZONTAL_ALIGN_END);
		grid.widthHint = 100;
		returnDelete.setLayoutData(grid);
		returnDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				deleteField();
			}});
		
		retTable= returnViewer.getTree();
		retEditors= new CellEditor[3];
		retEditors[0]= new TextCellEditor(retTable);
		// Read-only combo over dataTypes; its value is an Integer index, which is why the cell
		// modifier converts between type names and positions.
		retEditors[1]= new ComboBoxCellEditor(retTable, dataTypes, SWT.READ_ONLY | SWT.HIDE_SELECTION);
		
		grid = new GridData();
		grid.widthHint = 100;
		
		((CCombo)retEditors[1].getControl()).setLayoutData(grid);
	

		// The dialog is created once and reused by the cell editor for each DB command edit.
		retDialog= new DbCommandDialog(new Shell(), false);
		retEditors[2]= new DBCommandCellEditor(retTable, retDialog);
		returnViewer.setCellEditors(retEditors);
		returnViewer.setCellModifier(cellModifier);
		// Column properties equal the headers, matching the strings tested in cellModifier.
		returnViewer.setColumnProperties(colsName);
		updateControls();
		}
	
	
	
	
	/**
	 * Deletes the first selected node after confirmation. A top-level node is removed from the
	 * procedure fields and the tree, and the void placeholder takes its place; a node inside a
	 * group is removed from that group's fields and from its parent node. Under a parent that
	 * holds no group nothing is removed, though the viewer is still refreshed and the page marked
	 * dirty.
	 */
	private void deleteField() {
		ParentNode parent = null;
		boolean resDelete = false;
		returnViewer.getTree().setFocus(); 
		IStructuredSelection selection= (IStructuredSelection)returnViewer.getSelection();
		ParentNode delCol= (ParentNode)selection.getFirstElement();

		if (delCol==null) return;
		
		// Cancelling the confirmation leaves model and tree unchanged.
		resDelete = MessageDialog.openConfirm(null, "Confirm Delete", Messages.getString("GeneralTab.AreYouSureYouWantToDeleteThecolumn")); //$NON-NLS-1$ //$NON-NLS-2$
		if (resDelete==false)
			return;
		parameterName.remove(delCol.getName());
		FieldsItem fieldsItem = (FieldsItem) delCol.getContent();
		

			
		if (resDelete==true) {
			List list= returnRoot.getChildren();
			parameterName.remove(delCol.getName());
			parent =  (ParentNode) delCol.getParent();
			if ( parent.equals(returnRoot) ) {
				// The item's position in the procedure fields is found by equals so the model and
				// the tree are changed together.
				int positionInFields = 0;
				for ( int i = 0; i < fields.getFieldsItemCount(); i++)
				{
					if (fields.getFieldsItem(i).equals(fieldsItem)) {
						positionInFields = i;
						break;
					}
				}

				fields.removeFieldsItem(positionInFields);
				list.remove(delCol);
				
				// the return value falls back to void
				reternObj = null;
				returnRoot.addChild(voidObj);
				
			}
			else {
				// Same lookup inside the parent group's fields, then the node is dropped from the
				// parent's children.
				int idx = 0;
				FieldsItem fi = (FieldsItem) parent.getContent();
				 if (fi.getGroup() != null ) {
					 for ( int i = 0; i < fi.getGroup().getFields().getFieldsItemCount(); i++) {
					 	if (delCol.getContent().equals(fi.getGroup().getFields().getFieldsItem(i))) {
					 		idx = i;
					 		break;
					 	}
				 	}
					 fi.getGroup().getFields().removeFieldsItem(idx);
					 parent.getChildren().remove(delCol);
				 }
					 
				}

			}
			// Runs after every confirmed delete so the buttons and selection follow the new tree.
			returnViewer.refresh();
			setDirty(true);
			updateControls();	  

		
		}

		
	/**
	 * Chooses where a new field goes from the current selection: with an empty tree, no selection,
	 * or a plain top-level field selected, a new simple field replaces the return value; with a
	 * group or variant selected, a child is added to it; with a node inside one selected, the
	 * child goes to that node's parent.
	 */
	private void handleInsertArgument() {
		List list = null;
		
		list= returnRoot.getChildren();
		new SelectInsertTypeDialog(new Shell(), null, buttonsName);
		ParentNode selected = null;
		 
		IStructuredSelection selection = (IStructuredSelection)returnViewer.getSelection();
   		selected = (ParentNode)selection.getFirstElement();
   		int pos = 0;
   		if (returnRoot.getChildren().isEmpty()) {
   			addSimpleField(0, 0, returnRoot);
   		} else {

			if ( selected == null) { // Nothing is selected
				addSimpleField(0, 0, returnRoot);
		
			} else if ( isParent(selected) ) {  // if a parent selected
				// isParent is true for groups and variants, but insertChild adds a child only when
				// the item holds a group.
				insertChild(selected);
			} else if (isParent((ParentNode) selected.getParent())) {
				// a child is selected: add to its parent
					
					ParentNode par = (ParentNode) selected.getParent();
					
					insertChild(par);
			}
			else {
				int index = 0;
				pos= list.indexOf(selected);
				
				addSimpleField(pos+ 1, index + 1, returnRoot);
			}
   		}
 		
	}
	

	
	/**
	 * Asks for a name, then makes a string field of size 10 the return value. The first top-level
	 * node, the Void row or the old return value, is removed first, so the tree is expected to
	 * hold one. The existing return item is reused if there is one, otherwise a new item is put
	 * first in the procedure fields.
	 */
	void addSimpleField(int pos, int index, ParentNode parent){
		String name= null;
		
		InputDialog dlg= new InputDialog(new Shell(), Messages.getString("GeneralTab.NewField"), Messages.getString("GeneralTab.Ente_Name"), Messages.getString("GeneralTab.empty"), new NameValidator(parameterName)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// Cancel leaves model and tree untouched.
		if (dlg.open()==Window.CANCEL) return;
		name= dlg.getValue();
		parameterName.add(name);
		
		TableField newField = new TableField();
		newField.setName(name);
		newField.setDatatype("string"); //$NON-NLS-1$
		newField.setSize(10);
	

		int order=0;
		// ORDER=0 is what findReturnValueField matches; the space after the semicolon makes the
		// parsed key " ORDER", which that method also checks.
		String db =  "MECHANISM=VALUE; ORDER=" + order; //$NON-NLS-1$
		List l = returnRoot.getChildren();
		l.remove(0);
		DataObjectsAccessor.setDBCommandContent(newField, db);
		
		// An existing return item is reused, so its previous field or group is replaced in
		// place; a new item is put at position 0 of the procedure fields.
		if ( reternObj == null) {
			reternObj = new FieldsItem();
			fields.addFieldsItem(0, reternObj);
		}
		// Clearing the group turns a former group return value into a plain field.
		reternObj.setGroup(null);
		reternObj.setField(newField);

		returnRoot.addChild(reternObj);
		// The provider receives the root's children again so the new node appears after refresh.
		returnProvider.setRoots(returnRoot.getChildren());
		returnViewer.refresh();
		setDirty(true);
		updateControls();	
	}
	
	
	/**
	 * Appends a new string field of size 10 at the end of the group held by the given node, in
	 * both the group's fields and the tree. When the node holds no group nothing is added, though
	 * the tree is still refreshed and the page marked dirty.
	 */
	private void insertChild(ParentNode parent) {
		String name= null;
		
		TableField newField = new TableField();
		int num = -1;
		InputDialog dlg= new InputDialog(null, Messages.getString("GeneralTab.NewField"), Messages.getString("GeneralTab.EnterName"), Messages.getString("GeneralTab.empty"), new NameValidator(parameterName)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (dlg.open()==Window.CANCEL) return;
		name= dlg.getValue();
		parameterName.add(name);
		
		FieldsItem fieldItem = (FieldsItem) parent.getContent();
	
		if (fieldItem.getGroup() != null ){
			 
			 com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group gr = ((FieldsItem)parent.getContent()).getGroup();
			 
			Fields groupFields = gr.getFields();
			if (groupFields == null)
				groupFields = new Fields();
			newField.setName(name);
			newField.setDatatype("string"); //$NON-NLS-1$
			newField.setSize(10);
			FieldsItem item = new FieldsItem();
			item.setField(newField);
			
			// The count as index puts the item last; with 3 items it goes in at index 3.
			num = groupFields.getFieldsItemCount();
			groupFields.addFieldsItem(num, item);
		
			parent.addChild(item);
		 }

		// Expands the parent one level so the new child is visible.
		returnViewer.expandToLevel(parent, 1);
		returnViewer.refresh();
		setDirty(true);
		updateControls();	  
	}

	/**
	 * A node counts as a container when its item holds a group or a variant; content that is not a
	 * FieldsItem also counts as one.
	 */
	private boolean isParent (ParentNode node) {
		
		Object ob = node.getContent();
		if ( ob instanceof FieldsItem) {
			FieldsItem item = (FieldsItem) ob;
			if ((item.getGroup() != null)||  (item.getVariant() != null)) {
				return true;
			}
			else {
				return false;
			}
		}
		
		return true;
	}
	
	public void doSave(IProgressMonitor monitor) throws PageSaveException {
		super.doSave(monitor);
	}
	
	/**
	 * Adds each item as a child of parent and recurses into group items, so nested groups give
	 * nested nodes. A null item is skipped when it is the first in the array.
	 */
	public void build(FieldsItem [] arr, ParentNode parent) {
		
		for (int i =0; i < arr.length; i++){
			FieldsItem f = arr[i];
			if ((i == 0) && (f == null ))
			{
				;
			}
			else
			{
				ParentNode par = parent.addChild(f);
				if ( f.getGroup() != null ) {
					FieldsItem[] children = f.getGroup().getFields().getFieldsItem();
					build(children, par);
				}
			}
		}
		
	}

	/**
	 * Tree node over one FieldsItem. Getters read the field, or the group when present since it is
	 * checked second, and cache the result in the node's own fields; setters write through to the
	 * procedure objects.
	 */
	private class ParentNode extends TableTreeNode {
		private List children= new ArrayList();
		private String dataType= Messages.getString("GeneralTab.empty"); //$NON-NLS-1$
		private String name= Messages.getString("GeneralTab.empty"); //$NON-NLS-1$
		private String dbCommand= Messages.getString("GeneralTab.empty"); //$NON-NLS-1$

		
		public ParentNode(FieldsItem ob, ParentNode parent) {
			super(ob, parent);
		}

		public String getNodeName() {
			return getAttributeValue(0);
		}
		
		/**
		 * Maps columns 0, 1 and 2 to name, data type and DB command; negative and other columns
		 * give the empty message.
		 */
		public String getAttributeValue(int column) {
			if (column < 0) return Messages.getString("GeneralTab.empty"); //$NON-NLS-1$
			
			switch (column) {
				case 0:
					return getName();
				case 1:
					return getDataType();
				case 2:
					return getDbCommand();
				default:
					return (Messages.getString("GeneralTab.empty")); //$NON-NLS-1$
			}
		}
		
		/**
		 * Creates the child with this node as parent and returns it, so build can recurse into it.
		 */
		public ParentNode addChild(FieldsItem item) {
			ParentNode n = new ParentNode(item, this);
			children.add(n);
			return n;
		}
		
		public List getChildren() {
			return children;
		}
		
		public boolean hasChildren() {
			return children.size() > 0;
		}
		
	
		/**
		 * The ID is the display name, so two nodes with the same name share an ID.
		 */
		public String getUniqueID() {
			return getName();
		}
		
		/**
		 * Groups report the type group, which the cell modifier uses to block type edits; with
		 * neither field nor group the cached value is returned.
		 */
		public String getDataType(){
			FieldsItem fieldItem =  (FieldsItem)getContent();
			if (fieldItem.getField() != null)
				dataType = fieldItem.getField().getDatatype();
			if (fieldItem.getGroup() != null)
				dataType = "group"; //$NON-NLS-1$
			return dataType;
			
		}
		
		/**
		 * A missing command shows as the empty message rather than null.
		 */
		public String getDbCommand(){
			FieldsItem fieldItem =  (FieldsItem)getContent();
			if (fieldItem.getField() != null)
				dbCommand = DataObjectsAccessor.getDBCommandContent(fieldItem.getField());
			if (fieldItem.getGroup() != null)
				dbCommand = DataObjectsAccessor.getDBCommandContent(fieldItem.getGroup());
			if (dbCommand == null)
				dbCommand = Messages.getString("GeneralTab.empty"); //$NON-NLS-1$
			return dbCommand;
		}
		
		public String getName(){
			FieldsItem fieldItem =  (FieldsItem)getContent();
			if (fieldItem.getField() != null)
				name = fieldItem.getField().getName();
			if (fieldItem.getGroup() != null)
				name = fieldItem.getGroup().getName();
			return name;
			
		}
		
		/**
		 * Choosing group turns the field into a group with the same name and command and an empty
		 * field list; any other type replaces the field with a new one that keeps only the name
		 * and command, so other properties of the old field are not copied. Nodes holding a group
		 * are not changed. updateControls runs afterwards because the Add button depends on
		 * whether the return value is a group.
		 */
		public void setDataType(String type){
			dataType = type;
			FieldsItem fieldItem =  (FieldsItem)getContent();
			if (fieldItem.getField() != null)
			{
				if (dataType.equalsIgnoreCase("group")) { //$NON-NLS-1$
					com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group group = new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group();
					Fields fields = new Fields();
					group.setFields(fields);
					group.setName(fieldItem.getField().getName());
					group.setDbCommand(fieldItem.getField().getDbCommand());
					fieldItem.setField(null);
					fieldItem.setGroup(group);
				}
				else
				{
					TableField tableField = new TableField();
					tableField.setName(fieldItem.getField().getName());
					tableField.setDbCommand(fieldItem.getField().getDbCommand());
					tableField.setDatatype(dataType);
					
					fieldItem.setField(tableField);
				}
			}	
			GeneralTab.this.updateControls();
		}
			
		
		
		/**
		 * Writes the command to whichever of field or group is present and caches it for display.
		 */
		public void setDbCommand(String command){
			dbCommand = command;
			FieldsItem fieldItem =  (FieldsItem)getContent();
			if (fieldItem.getField() != null)
				DataObjectsAccessor.setDBCommandContent(fieldItem.getField(), command);
			if (fieldItem.getGroup() != null)
				DataObjectsAccessor.setDBCommandContent(fieldItem.getGroup(), command);
		}
		
		/**
		 * Writes the name to whichever of field or group is present and caches it for display.
		 */
		public void setName(String newName){
			name= newName;
			FieldsItem fieldItem =  (FieldsItem)getContent();
			if (fieldItem.getField() != null)
				fieldItem.getField().setName(name);
			if (fieldItem.getGroup() != null)
				fieldItem.getGroup().setName(name);
		}
	
		
		}
// help method
		
	private void parseDBCommand(String input, Hashtable hash) {
		
		// Splits on semicolons, then each entry on equals, the first token being the key. Keys and
		// values keep surrounding spaces and empty entries are skipped; MECHANISM=VALUE; ORDER=0
		// gives MECHANISM to VALUE and " ORDER" to 0.
		StringTokenizer parseHelper= new StringTokenizer(input, ";"); //$NON-NLS-1$
		while(parseHelper.hasMoreElements()) {
			String item = parseHelper.nextToken();
			
			StringTokenizer secondHelper= new StringTokenizer(item, "="); //$NON-NLS-1$
				String key=secondHelper.nextToken();
				// With several equals signs each further token overwrites the last, so A=B=C
				// stores C under A; an entry with no equals sign stores nothing, and a repeated
				// key keeps its later value.
				while (secondHelper.hasMoreElements()) {
						String val=secondHelper.nextToken();

					hash.put(key, val);
				}
		}
	}

	/**
	 * Rewrites a command so it holds LANGUAGE=lan; a null or empty source gives just that entry.
	 */
	private String replaceLanguage(String source, String lan) {
		String entry = "LANGUAGE=" + lan; //$NON-NLS-1$
		if (source == null || source.length() == 0)
			return entry;
		// The -1 limit keeps empty pieces, so every separator, including a trailing one, survives
		// the rebuild: A=1; with Java becomes A=1;;LANGUAGE=Java.
		String[] parts = source.split(";", -1); //$NON-NLS-1$
		StringBuffer result = new StringBuffer();
		boolean found = false;
		for (int i = 0; i < parts.length; i++) {
			// Only pieces starting exactly with LANGUAGE= match, and every matching piece is
			// replaced.
			if (parts[i].startsWith("LANGUAGE=")) { //$NON-NLS-1$
				parts[i] = entry;
				found = true;
			}
			if (i > 0)
				result.append(';');
			result.append(parts[i]);
		}
		// Without a match the entry is appended, so A=1 becomes A=1;LANGUAGE=Java.
		if (!found)
			result.append(';').append(entry);
		return result.toString();
	}

	/**
	 * Scans the procedure items in order and returns the first whose command parses to an ORDER
	 * value of exactly 0, or null when none does.
	 */
	private FieldsItem findReturnValueField(Fields fields) {


		FieldsItem[] items = fields.getFieldsItem();
		
		String dbCommand = null;
		for ( int i = 0; i < items.length; i++ ){
			FieldsItem item = items[i];
		
			if (item.getField() != null)
				dbCommand = DataObjectsAccessor.getDBCommandContent(item.getField());
			if (item.getGroup() != null)
				dbCommand = DataObjectsAccessor.getDBCommandContent(item.getGroup());
			if (dbCommand != null)

			{
				Hashtable hash = new Hashtable();
				parseDBCommand(dbCommand, hash);
				String order = (String) hash.get("ORDER"); //$NON-NLS-1$
				// The key with a leading space covers commands written with a space after the
				// semicolon, like the one built in addSimpleField.
				if ( order == null)
					order = (String) hash.get(" ORDER"); //$NON-NLS-1$
				if ("0".equals(order)){ //$NON-NLS-1$
					return item;
				}

			}
		}
		
		return null;
	}
	
	/**
	 * Case-insensitive lookup of a type name in dataTypes; unknown names, such as group, give
	 * index 0, so the combo then shows the first type.
	 */
	Integer findDataTypeIndex(String name) {
				
	
		for (int i= 0; i < dataTypes.length; i++) {
			if (name.equalsIgnoreCase(dataTypes[i])) {
				return new Integer(i);
			}
		}
		
		return new Integer(0);
	}
	
	
	/**
	 * Connects the three cell editors to ParentNode, choosing the column by comparing the property
	 * with the localized headers.
	 */
	private ICellModifier cellModifier= new ICellModifier() {
		
		public Object getValue(Object element, String property) {
			ParentNode node= (ParentNode) element;
			
			if (property.equals(Messages.getString("GeneralTab.Name"))) { //$NON-NLS-1$
				return node.getName();
			}
			if (property.equals(Messages.getString("GeneralTab.DataType"))) { //$NON-NLS-1$
				// The combo editor expects an Integer position, not the type name.
				return findDataTypeIndex(node.getDataType()); 

			}
			if (property.equals(Messages.getString("GeneralTab.DBCommand"))) { //$NON-NLS-1$
				// Loads the command into the shared dialog before the cell editor opens it.
				retDialog.setDbInfo(node.getDbCommand());
				return node.getDbCommand();
			}
			return element;
		}
		
		public boolean canModify(Object element, String property) {
			ParentNode node= (ParentNode) element;
			// Void rows are read-only in every column.
			if (node.getDataType().equalsIgnoreCase("void")) //$NON-NLS-1$
			{
				return false;
			}
			if (property.equals(Messages.getString("GeneralTab.Name"))) //$NON-NLS-1$
				return true;
			if (property.equals(Messages.getString("GeneralTab.DataType"))) { //$NON-NLS-1$
				// A group's type cannot be changed through the combo.
				if (node.getDataType().equalsIgnoreCase("group")) //$NON-NLS-1$
					return false;
				return true;
			}
			if (property.equals(Messages.getString("GeneralTab.DBCommand"))) //$NON-NLS-1$
				return true;
		
			return false;
		}
		
		public void modify(Object element, String property, Object value) {
			// modify receives the tree item rather than the node, so the node is taken from the
			// item's data.
			ParentNode node= (ParentNode) ((Item) element).getData();
			String val= null;
			
			if (property.equals(Messages.getString("GeneralTab.Name"))) //$NON-NLS-1$
				node.setName((String)value); 
			
			if (property.equals(Messages.getString("GeneralTab.DataType"))) { //$NON-NLS-1$
				// The Integer from the combo is turned back into a type name by position.
				val =dataTypes[((Integer)value).intValue()];
				node.setDataType(val);
			}
			
			if (property.equals(Messages.getString("GeneralTab.DBCommand"))) //$NON-NLS-1$
				
				node.setDbCommand((String)value);
				
			returnViewer.refresh();
			setDirty(true);
		}
	};
	
	/**
	 * Sets the buttons from the current return value: with none, Add is enabled and Delete
	 * disabled; with one, Add is enabled only for a group and Delete whenever the tree has a
	 * top-level node. It then keeps a row selected and gives the tree focus; the tree is expected
	 * to hold at least one item.
	 */
	public void updateControls() {

		
		if (reternObj !=null) {
			returnAdd.setEnabled(reternObj.getGroup()!=null);
	
			IStructuredSelection selection= (IStructuredSelection)returnViewer.getSelection();

			selection.getFirstElement();
		
			returnDelete.setEnabled(!returnRoot.getChildren().isEmpty());
		}
		else {
			returnAdd.setEnabled(true);
			returnDelete.setEnabled(false);
		}
			
			ISelection sel= returnViewer.getSelection();
			
			// When nothing is selected the first row is chosen, so a row is selected after this.
			if(sel.isEmpty()){
				
				TreeItem[] ti= {returnViewer.getTree().getItem(0)};
				
				returnViewer.getTree().setSelection(ti);
				returnViewer.setSelection(returnViewer.getSelection());
		}	else {
				returnViewer.setSelection(sel);
		}
		
		
		returnViewer.getTree().setFocus();
	}
	
	/**
	 * Reloads the page from the editor's current procedure: path, language, and the return tree,
	 * which is cleared and rebuilt by the same rules as createPartControl except that the shared
	 * void placeholder is used. Setting the path or language text can fire their listeners, which
	 * write the values back to the procedure and, for the path, mark the page dirty.
	 */
	public void updatePage() {
		
		procedure = editor.getProcedureObj();
		
		
		if (procedure.getFileName() != null) {
			path.setText(procedure.getFileName());
		}


		String source = DataObjectsAccessor.getDBCommandContent(procedure);
		Hashtable hash = new Hashtable();
		
		if (source != null)
			parseDBCommand(source, hash);

		String lan = (String) hash.get("LANGUAGE"); //$NON-NLS-1$
		if (lan != null)
			langText.setText(lan);

		fields = procedure.getFields();

		// The tree is rebuilt from scratch so no nodes of the previous procedure remain.
		returnRoot.getChildren().clear();
		
		reternObj =findReturnValueField(fields);

		if (reternObj==null) {
			returnRoot.addChild(voidObj);
		}	
		else
		{
			if (reternObj.getGroup() != null )  {
				ParentNode groupParent = returnRoot.addChild(reternObj);
				// The group node is added first and its fields are built under it, the same shape
				// build gives for a one-item array.
				build(reternObj.getGroup().getFields().getFieldsItem(), groupParent);
			}
			else
				returnRoot.addChild(reternObj);
		}
		
		returnViewer.getControl().redraw(); 
		returnViewer.refresh();
		
		ISelection sel= returnViewer.getSelection();
		
		if(sel.isEmpty()){
			
			TreeItem[] ti= {returnViewer.getTree().getItem(0)};
			
			returnViewer.getTree().setSelection(ti);
			returnViewer.setSelection(returnViewer.getSelection());
	}	else {
			returnViewer.setSelection(sel);
	}
		updateControls();
	}

	
	/**
	 * @return Returns the editor.
	 */
	public ProcedureEditor getEditor() {
		return editor;
	}
	/**
	 * @param editor The editor to set.
	 */
	public void setEditor(ProcedureEditor editor) {
		// Must be set before updatePage, which reads the procedure from it.
		this.editor = editor;
	}
	
}
