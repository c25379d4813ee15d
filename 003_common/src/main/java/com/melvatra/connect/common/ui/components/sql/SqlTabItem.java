package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Logical;
import com.melvatra.connect.common.ui.view.objects.ColumnNode;
import com.melvatra.connect.common.ui.view.objects.SQLColumnNode;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.TabItem;

/**
 * Abstract TabItem presenting a list of column nodes in sqlQueryComposite
 * 
 * @see ITabItemSqlEx
 * @see SQLColumnNodeSqlEx
 */
public abstract class SqlTabItem implements ITabItemSqlEx {

	//---------------------//
	// attributes
	
	/**
	 * the container
	 */
	private SqlQueryComposite container = null;
	
	/**
	 * holds the line objects to export 
	 */
	private Vector lines=new Vector();
	
	/**
	 * the mode String
	 */
	private String mode=null; 
	
	/**
	 * the TabItem from swt
	 */
	protected TabItem tabItem = null;
	
	/**
	 * indicates whether this tab allows parameters instead of values
	 */
	protected boolean parametersAllowed = false;
	
	/**
	 * True while the tab title carries the leading "*" added by setDirty.
	 */
	private boolean isDirty = false;
	
	private boolean isModifiable = true;
	
	//---------------------//
	// ctors

	/**
	 * ctor
	 * @param parent
	 * @param style
	 * @param mode
	 */
	public SqlTabItem(SqlQueryComposite parent,int style,String mode) {
		// The SWT tab item is created in the composite's tab folder as soon as this object is
		// built.
		tabItem = new TabItem(parent.getTabFolder(),style);
		this.container = parent;
		this.mode=mode;
	}

	public SqlTabItem(SqlQueryComposite parent,int style,String mode, boolean parametersAllowed) {
		tabItem = new TabItem(parent.getTabFolder(),style);
		this.container = parent;
		this.mode=mode;
		// Only this constructor sets parametersAllowed. The others leave it false.
		this.parametersAllowed = parametersAllowed;
	}
	
	/**
	 * ctor
	 * @param parent
	 * @param style
	 * @param index
	 * @param mode
	 */
	public SqlTabItem(SqlQueryComposite parent,int style,int index,String mode) {
		// The tab is inserted at the given index in the folder.
		tabItem = new TabItem(parent.getTabFolder(),style,index);
		this.container = parent;
		this.mode=mode;
	} 

	//---------------------//
	// public interface methods
	
	/**
	 * returns the lines objects
	 * @see Line
	 * @return Line[]
	 */
	public Line[] getLines() {
		// A new array is returned, so changing it does not change the stored lines.
		Line[] retLines = new Line[lines.size()];
		for (int i = 0; i < retLines.length; i++) {
			retLines[i]=(Line)lines.get(i);
		}
		return retLines;
	}
	
	/**
	 * sets the lines
	 * @see Line
	 * @param lines
	 */
	public void setLines(Line[] lines) {
		// Replaces all lines. The tab ends dirty only if the new array is not empty, so an empty
		// array clears the mark.
		this.lines.clear();
		for (int i = 0; i < lines.length; i++) {
			this.lines.add(lines[i]);
		}
		if (this.lines.size()>0){
			this.setDirty(true);
		} else {
			this.setDirty(false);
		}
	}
	
	/**
	 * returns the container
	 * @return SqlQueryComposite
	 */
	protected SqlQueryComposite getContainer() {
		return container;
	}


	/**
	 * adds a line to the internal lines list
	 * @see Line
	 * @param line
	 */
	public void addLine(Line line) {
		lines.add(line);
		this.setDirty(true);
	}
	
	/**
	 * adds the lines to the lines list
	 * @see Line
	 * @param lines
	 */
	public void addLines(Line[] lines) {
		for (int i = 0; i < lines.length; i++) {
			this.lines.add(lines[i]);
		}
		this.setDirty(true);
	}

	/**
	 * removes the line from the lines list
	 * @see Line
	 * @param line
	 */
	public void removeLine(Line line) {
		// Removing a line that is not held changes nothing. The dirty mark is cleared only once no
		// lines remain.
		lines.remove(line);
		if (this.lines.size()==0)
			this.setDirty(false);
	}
	
	/**
	 * removes all  lines from the lines list
	 * @see Line
	 */
	public void removeAllLines() {
		lines.clear();
		this.setDirty(false);
	}
	
	/**
	 * returns the mode String
	 * @return String
	 */
	protected String getMode() {
		return mode;
	}

	/**
	 * removes the selected columns from the list
	 * @param list list to extract objects from 
	 * @param viewer viewer to get selection from
	 */
	protected void removeColumnsFromList(List list,Viewer viewer) { 
		ISelection listSel = viewer.getSelection();
      	// Every selected item must implement ILineContainerNodeInterface, or the cast throws
      	// ClassCastException.
      	if (!listSel.isEmpty() && listSel instanceof IStructuredSelection) {
      		for (Iterator i  = ((IStructuredSelection)listSel).iterator() ; i.hasNext() ; ) {
      			ILineContainerNodeInterface col = (ILineContainerNodeInterface)i.next();
				// delete from the list
				list.remove(col);
				this.removeLine(col.getLine());
      		}
      	}
	}

	/**
	 * adds the given columns from the given list to the fields list 
	 * @param list the list to add to
	 * @param selection the selected objects
	 * @param duplicateValues duplication indicator
	 * @return the list of added columns
	 */
	protected List addColumnsToList(List list, List selection, boolean duplicateValues) {
		return addColumnsToList(list, selection, duplicateValues, false);
	}

	/**
	 * adds the given columns from the given list to the fields list 
	 * @param list the list to add to
	 * @param selection the selected objects
	 * @param duplicateValues duplication indicator 
	 * @param needLogical  logical indicator 
	 * @return the list of added columns
	 */
	protected List addColumnsToList(List list,List selection,boolean duplicateValues, boolean needLogical){
		ILineContainerNodeInterface node;
		List retVal = new Vector();
		
		int size = selection.size();
		for (int i = 0; i < size; i++) {
			// Only ColumnNode and SQLColumnNode items are wrapped. Other items, and duplicates
			// when duplicateValues is false, are skipped.
			boolean instanceOfSQLColumnNode = selection.get(i) instanceof SQLColumnNode;
			if ( ( (selection.get(i) instanceof ColumnNode) ||
				    instanceOfSQLColumnNode )  &&
				    (duplicateValues || !list.contains(selection.get(i))) ) 
			{
				if (instanceOfSQLColumnNode) 
					node = new SQLColumnNodeSqlEx((SQLColumnNode) selection.get(i),container);
				else 
					node = new ColumnNodeSqlEx((ColumnNode)selection.get(i),container);
				
				// every column but the last is joined to the next one with AND
				if (needLogical && size > 1 && i < size - 1)
				{
					node.getLine().setLogical(Logical.AND);
				}
			    // The wrapper goes into the list, the result and the lines in the same order, so
			    // list positions and line positions stay aligned.
			    list.add(node);
			    retVal.add(node);
				this.addLine(node.getLine());
			}
		}	
		
		return retVal;
	}
	
	protected void loadLines(List list, Line[] lines)
	{
		// Only the list is cleared, not the lines. Each new node wraps the given Line itself, so
		// edits in the table change that Line.
		list.clear();
		ILineContainerNodeInterface iNode; 
		for (int i = 0; i < lines.length; i++) {
			TableField field = new TableField();
			field.setName(lines[i].getName());
			iNode=new ColumnNodeSqlEx(field,lines[i],getContainer());
			list.add(iNode);
		}
		this.refresh();
	}
	
	protected void onDown(List list,Viewer viewer){
		IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
		Object selectedElement = selection.getFirstElement();
		if (selectedElement == null) {
			return;
		}
		// The selected node is swapped with the next one in both the view list and the lines, so
		// export order follows display order. For example, selecting b in [a,b,c] gives [a,c,b].
		int elementIndex = list.indexOf(selectedElement);
		if(elementIndex!=-1){
			if(elementIndex!=list.size()-1){
				Object downObject = list.get(elementIndex+1);
				list.set(elementIndex, downObject);
				list.set(elementIndex+1, selectedElement);
				Line line=null;
				// An element that is not a ColumnNodeSqlEx is cast to SQLColumnNodeSqlEx.
				if(selectedElement instanceof ColumnNodeSqlEx){
					line=((ColumnNodeSqlEx)selectedElement).getLine();
				} else {
					line=((SQLColumnNodeSqlEx)selectedElement).getLine();
				}
				int linesIndex=lines.indexOf(line);
				downObject = lines.get(linesIndex+1);
				lines.set(linesIndex,downObject);
				lines.set(linesIndex+1, line);
			}
		}
		// The refresh and control update run even when nothing moved.
		viewer.refresh();
		getContainer().updateControls();
	}
	
	protected void onUp(List list,Viewer viewer){
		IStructuredSelection selection = (IStructuredSelection)viewer.getSelection();
		Object selectedElement = selection.getFirstElement();
		if (selectedElement == null) {
			return;
		}
		int elementIndex = list.indexOf(selectedElement);
		if(elementIndex!=-1){
			// The first element cannot move up. Otherwise it is swapped with the previous one in
			// both the list and the lines.
			if(elementIndex!=0){
				Object upObject = list.get(elementIndex-1);
				list.set(elementIndex, upObject);
				list.set(elementIndex-1, selectedElement);
				Line line=null;
				if(selectedElement instanceof ColumnNodeSqlEx){
					line=((ColumnNodeSqlEx)selectedElement).getLine();
				} else {
					line=((SQLColumnNodeSqlEx)selectedElement).getLine();
				}
				int linesIndex=lines.indexOf(line);
				upObject = lines.get(linesIndex-1);
				lines.set(linesIndex,upObject);
				lines.set(linesIndex-1, line);
			}
		}
		viewer.refresh();
		getContainer().updateControls();
	}
	
	
	
	/**
	 * Like loadLines, but appends to the list without clearing it first.
	 */
	protected void addLinesToList(List list, Line[] lines)
	{
		ILineContainerNodeInterface iNode; 
		for (int i = 0; i < lines.length; i++) {
			TableField field = new TableField();
			field.setName(lines[i].getName());
			iNode=new ColumnNodeSqlEx(field,lines[i],getContainer());
			list.add(iNode);
		}
		this.refresh();
	}

	/**
	 * Comparing with an SWT TabItem compares the wrapped tab item.
	 */
	public boolean equals(Object obj) {
	
		if(obj instanceof TabItem)
			return tabItem.equals(obj);
		
		return super.equals(obj);
	}
	
	public String getTitle() {
		return tabItem.getText();
	}
	
	
	/**
	 * marks the tab title with a leading "*" while dirty
	 */
	public void setDirty(boolean dirty){
		// Clearing the mark drops the first character of the title, and setting it prefixes "*",
		// so "Where" becomes "*Where" and back. Repeating a call with the same state changes
		// nothing.
		if(!dirty&&this.isDirty){
			String title = tabItem.getText().substring(1,tabItem.getText().length());
			this.tabItem.setText(title);
			isDirty=false;
		}
		if(dirty&&!this.isDirty){
			String title = tabItem.getText();
			this.tabItem.setText("*"+title);
			isDirty=true;
		}
	}

	public void setModifiable(boolean modifiable) {
		this.isModifiable=modifiable;
	}
	
	public boolean isModifiable() {
		return this.isModifiable;
	}
	
	public void dispose(){
		// Only the SWT tab item is disposed. The lines and the container are left as they are.
		tabItem.dispose();
	}

}
