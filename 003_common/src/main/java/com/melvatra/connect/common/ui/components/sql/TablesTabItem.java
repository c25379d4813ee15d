/*
 * Tab that lists the tables a query uses, with an editable alias column. Tables enter through
 * onAdd, from tree nodes, or setLines, rebuilt from Line records. Either way each is wrapped in a
 * TableNodeEx kept in queryTables, which is the viewer's content list. Each wrapper owns the Line
 * that holds its name, alias and path; onAdd registers it with addLine and onRemove drops it with
 * removeLine. Removing a table also strips lines whose parent name matches it from the container's
 * tabs 1 to 5. getTableAlias lets other tabs swap a qualified table name for its alias.
 * createControls must run first, because the viewer is null until then.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.VirtualNode;
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.SQLTableNode;
import com.melvatra.connect.common.ui.view.objects.StoredProcedureNode;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableItem;

public class TablesTabItem extends SqlTabItem {
    /** the table that lists the tables of the query */
  private TableViewer selectedTablesList = null;
  
  /**
   * Rows of the viewer, held as TableNodeEx. Duplicates are kept out with contains, which relies
   * on TableNodeEx.equals, so a qualified table name appears at most once.
   */
  private List queryTables = new ArrayList();
  /** Column titles of all tables viewers */
  private static final String[] TABLES_TABLE_TITLES = { Messages.getString("SqlQueryComposite.tableTxt"), //$NON-NLS-1$
	                                                    Messages.getString("SqlQueryComposite.aliasTxt")}; //$NON-NLS-1$
  
  public TablesTabItem(SqlQueryComposite parent, int style, String type){
	super(parent, style, type);
  }
	
  public TablesTabItem(SqlQueryComposite parent, int style, int position, String type){
	super(parent, style, position, type);
  }
  
  public void createControls(Composite composite){
	  	tabItem.setText(Messages.getString("SqlQueryComposite.selectedTablesTxt")); //$NON-NLS-1$
	  	tabItem.setToolTipText(Messages.getString("SqlQueryComposite.selectedTablesToolTip")); //$NON-NLS-1$
	
	  	GridLayout layout = new GridLayout();
		composite.setLayout(layout);
	
		// create the tables table
		selectedTablesList = new TableViewer(composite, (SWT.MULTI | SWT.H_SCROLL | 
    			                                          SWT.FULL_SELECTION | SWT.BORDER | 
    			                                          SWT.V_SCROLL), TABLES_TABLE_TITLES);
		// The content provider is built on this same list, so changing queryTables and calling
		// refresh is how rows change.
		selectedTablesList.setContentProvider(new ListContentProvider(queryTables)); 
		selectedTablesList.setLabelProvider(new TableLabelProvider());

		// The anonymous subclass overrides nothing, so rows get JFace's default ViewerSorter
		// ordering.
		selectedTablesList.setSorter(new ViewerSorter() {
	     
		});
		
		selectedTablesList.setInput(this.getContainer().getShell());
		GridData data = new GridData(GridData.FILL_BOTH);
		data.widthHint = 250;
		data.heightHint = 140;
		selectedTablesList.getControl().setLayoutData(data);

		// Only column 1, the alias, gets an editor. The null in slot 0 keeps the table name
		// uneditable, matching canModify.
		CellEditor[] editors = new CellEditor[2];
		editors[1] = new TextCellEditor(selectedTablesList.getTable());
		selectedTablesList.setCellEditors(editors);
		selectedTablesList.setCellModifier(tableCellModifier);
        
        tabItem.setControl(composite);
  }

  /**
   * Rebuilds the rows from scratch. Each wrapper takes over the given Line, and lines that give an
   * equal qualified name collapse into one row. Wrappers built this way have no parent, so two
   * lines both named "ORDERS" yield one row named "ORDERS".
   */
  public void setLines(Line[] lines){
      super.setLines(lines);
      queryTables.clear();
      for(int i=0; i < lines.length; i++) {
          TableNodeEx tableNode = new TableNodeEx(lines[i]);
          if(tableNode != null) {
              if(!queryTables.contains(tableNode)) {
                  queryTables.add(tableNode);
              }
          }
      }
      refresh();
  }
  
  private class TableLabelProvider extends ViewLabelProvider 
	                                implements ITableLabelProvider {
	
	public TableLabelProvider() {};
	
	/**
	 * Only column 0 gets an image: the node's own icon, or none if it has no icon name.
	 */
	public Image getColumnImage(Object element, int column) {
		if (column != 0) {
			return null;
		}
		String icon = null;
		if (element instanceof ITreeNode) {
			icon = ((ITreeNode)element).getNodeIconName();
		}
		if (icon == null) {
			return null;
		}
		return loadImage(icon);
	}
	
	/**
	 * Returns the text for a cell.
	 */
	public String getColumnText(Object element, int column) {
		// Column 0 is the datasource-qualified table name and column 1 the alias.
		if(!(element instanceof TableNodeEx)) { return "";} //$NON-NLS-1$
		switch (column) {
		case 0:
			return ((TableNodeEx)element).getNodeName();
		case 1:
			return ((TableNodeEx)element).getAlias();			
		default:
			return "";  //$NON-NLS-1$
		}   
	}
  }
  
  private ICellModifier tableCellModifier = new ICellModifier() {
    
    // Properties are compared with the localized column titles, so the table-name column is
    // read-only and every other property, in practice the alias, is editable.
    public boolean canModify (Object element, String property) {
        if(property.equals(Messages.getString("SqlQueryComposite.tableTxt"))) {  //$NON-NLS-1$
            return false;
        }
        return true;
    }
    
    public Object getValue (Object element, String property) {
        if(!(element instanceof TableNodeEx)) { return "";} //$NON-NLS-1$
        TableNodeEx node = (TableNodeEx)element;
        if(property.equals(Messages.getString("SqlQueryComposite.tableTxt"))) {  //$NON-NLS-1$
            return node.getNodeName();
        }
        // Any property other than the table title is answered with the alias.
        return node.getAlias();
    }
    
    public void modify (Object element, String property, Object value) {
        // The element handed to modify is the TableItem, so the node is taken from its data.
        if(!(((TableItem) element).getData() instanceof TableNodeEx)) {
            return;
        }
        TableNodeEx node = (TableNodeEx) ((TableItem) element).getData();
        if(property.equals(Messages.getString("SqlQueryComposite.aliasTxt"))) {  //$NON-NLS-1$
            // A rejected alias keeps the old one, but the container's controls are still updated.
            if(!isDuplicateAlias((String)value, node.getNodeName())) {
                node.setAlias((String) value);
            }
        }
        getContainer().updateControls();
    }
    
    // An empty alias never clashes. Otherwise aliases are matched case-insensitively, and the row
    // whose node name equals nodeName is skipped as the one being edited. For example, with
    // "sales:A" aliased "x", giving "sales:B" the alias "X" shows the error dialog and returns
    // true; giving "x" to "sales:A" again returns false.
    protected boolean isDuplicateAlias(String alias, String nodeName) {
        if(alias.equals("")) { //$NON-NLS-1$
            return false;
        }
        for(int i=0; i < queryTables.size(); i++) {
            if(((TableNodeEx)queryTables.get(i)).getAlias().equalsIgnoreCase(alias)) {
                if(((TableNodeEx)queryTables.get(i)).getNodeName().equals(nodeName)) {
                    continue;
                }
                MessageDialog.openError(null, 
                        Messages.getString("SqlQueryComposite.errorTitle"), //$NON-NLS-1$
                        Messages.getString("SqlQueryComposite.errorMsg")); //$NON-NLS-1$
                return true;
            }
        }
        return false;
    }
  };
  
  /**
   * Wraps a table node together with its Line record; the alias is stored only in that line.
   */
  private class TableNodeEx extends TableNode implements ILineProvider {
      private Line line = new Line();
      
      /**
       * Used to build lookup probes. With no parent, getNodeName gives the plain name and equals
       * compares that name.
       */
      public TableNodeEx(String name) {
          super(name, null);
          line.setName(super.getNodeName());
          line.setAlias(""); //$NON-NLS-1$
          line.setTablePath(getPath());
      }
      
      /**
       * Adopts the given line as is, so its alias and path carry over and later alias edits write
       * into it.
       */
      public TableNodeEx(Line line) {
          super(line.getName(), null);
          this.line = line;
      }
      
      /**
       * Takes name and parent from any tree node, so the datasource prefix still resolves. The
       * path comes from a VirtualNode's real file path, or else a PathTreeNode's path.
       */
      public TableNodeEx(ITreeNode node) {
          super(node.getNodeName(), node.getParent());
          line.setName(super.getNodeName());
          line.setAlias(""); //$NON-NLS-1$
          if(node instanceof VirtualNode) {
              line.setTablePath(((VirtualNode)node).getRealFilePath());
          } else if(node instanceof PathTreeNode) {
              line.setTablePath(((PathTreeNode)node).getPath());
          }
      }
      
      /* (non-Javadoc)
       * @see ILineProvider#getLine()
       */
      public Line getLine() {
          // The name is refreshed on each call so the line always carries the datasource-qualified
          // name.
          line.setName(getNodeName());
          return line;
      }
      
      /**
       * Walks up to the nearest DataSourceNode; table "ORDERS" under datasource "sales" gives
       * "sales:ORDERS". With no such ancestor the plain name is returned.
       */
      public String getNodeName() {
          ITreeNode treeNode = getParent();
          while(treeNode != null && !(treeNode instanceof DataSourceNode)) {
              treeNode = treeNode.getParent();
          }
          if(treeNode == null) { return super.getNodeName(); }
          String dsName = ((DataSourceNode) treeNode).getDataSource().getName();
          
          return new StringBuffer().append(dsName).append(":").append(super.getNodeName()).toString();    //$NON-NLS-1$
      }
      
      public void setAlias(String value) {
          line.setAlias(value);
      }
      
      public String getAlias() {
          return line.getAlias();
      }
      
      /**
       * Two wrappers are equal when their qualified names match, which drives contains, indexOf
       * and remove on queryTables. Against a plain table, view, synonym or procedure node, the
       * paths are compared instead.
       */
      public boolean equals(Object o) {
          if(o instanceof TableNodeEx) {
              return ((TableNodeEx)o).getNodeName().equals(getNodeName());
          }
          if(o instanceof TableNode) {
              return ((TableNode)o).getPath().equals(getPath());
          }
          if(o instanceof SQLTableNode) {
              return ((SQLTableNode)o).getPath().equals(getPath());
          }
          if(o instanceof StoredProcedureNode) {
              return ((StoredProcedureNode)o).getPath().equals(getPath());
          }
          if(o instanceof DBViewNode) {
              return ((DBViewNode)o).getPath().equals(getPath());
          }
          if(o instanceof SynonymNode) {
              return ((SynonymNode)o).getPath().equals(getPath());
          }
          return super.equals(o);
      }
  }
  
  /**
   * Turns the given nodes into query tables and returns only the ones newly added. Table, view,
   * synonym and procedure nodes are wrapped directly. Any other element must be an ITreeNode, and
   * is walked up to its nearest table-like ancestor, so a column node adds its table. Nodes with
   * no such ancestor are skipped.
   */
  public List onAdd(List nodes) {
      List retVal = new ArrayList();
      for(int i=0; i < nodes.size(); i++) {
          TableNodeEx tableNode = null;
          
          if(nodes.get(i) instanceof SQLTableNode) {
              tableNode = new TableNodeEx((SQLTableNode)nodes.get(i));
          } else if(nodes.get(i) instanceof TableNode) {
              tableNode = new TableNodeEx((TableNode)nodes.get(i));
          } else if(nodes.get(i) instanceof DBViewNode) {
              tableNode = new TableNodeEx((DBViewNode)nodes.get(i));
          } else if(nodes.get(i) instanceof SynonymNode) {
              tableNode = new TableNodeEx((SynonymNode)nodes.get(i));
          } else if(nodes.get(i) instanceof StoredProcedureNode) {
              tableNode = new TableNodeEx((StoredProcedureNode)nodes.get(i));
          } else {
              ITreeNode node;
              node = (ITreeNode)nodes.get(i);
              while(node != null && !(node instanceof TableNode) 
                      && !(node instanceof SQLTableNode)
                      && !(node instanceof DBViewNode)
                      && !(node instanceof SynonymNode)
                      && !(node instanceof StoredProcedureNode)) {
                  node = node.getParent();
              }
              if(node == null) { continue; }
              tableNode = new TableNodeEx(node);
          }
          // Tables already listed are skipped, so their lines are not registered a second time.
          if(tableNode != null && !queryTables.contains(tableNode)) {
              queryTables.add(tableNode);
              retVal.add(tableNode);
              addLine(tableNode.getLine());
          }
      }
      return retVal;
  }
  
  public void onRemoveAll() {
      onRemoveAll(false);
  }
  
  /**
   * Passing silent as true skips the confirmation. Every non-null tab of the container is then
   * given an empty line array.
   */
  public void onRemoveAll(boolean silent) {
      if(!silent && !MessageDialog.openConfirm(
              getContainer().getShell(),
              Messages.getString("TablesTabItem.removeAllTablesTitle"), 
              Messages.getString("TablesTabItem.removeAllTablesMsg"))) {
          return;
      }
      ITabItemSqlEx[] array = getContainer().getTabs();
      Line[] newLineArray = new Line[0];
      for(int i=0; i < array.length; i++) {
          if(array[i] == null) { continue; }
          array[i].setLines(newLineArray);
      }
  }
  
  /**
   * After a confirmation that lists the affected columns, each selected table is removed, along
   * with every line in slots 1 to 5 of the container's line array whose parent name equals the
   * table's qualified name.
   */
  public void onRemove() {
      if(!(selectedTablesList.getSelection() instanceof IStructuredSelection)) {
          return;
      }
      IStructuredSelection sel = (IStructuredSelection)selectedTablesList.getSelection();
      if(!MessageDialog.openConfirm(getContainer().getShell(), 
              Messages.getString("TablesTabItem.removeTableTitle"), getDeleteMessage(sel))) { //$NON-NLS-1$
          return;
      }
      Line[][] lineArray;
    Iterator iter = sel.iterator();
      while(iter.hasNext()) {
          // The selection is expected to hold only TableNodeEx rows; any other element would fail
          // this cast.
          TableNodeEx col = (TableNodeEx)iter.next();
          ITabItemSqlEx[] array = getContainer().getTabs();
          lineArray = getContainer().getLineArray();
          for(int i=1; i < 6; i++) {
              Line [] arrayLines = lineArray[i];
              List resultList = new ArrayList();
              
              if(arrayLines != null) {
                  for(int j=0; j < arrayLines.length; j++) {
                      // Lines belonging to the removed table are dropped, and all others are kept
                      // in their order.
                      if(!(arrayLines[j].getParentName().equals(col.getNodeName()))) {
                          resultList.add(arrayLines[j]);
                      }
                  }
              }
              lineArray[i] = new Line[resultList.size()];
              for(int j=0; j < resultList.size(); j++ ) {
                  lineArray[i][j] = (Line)resultList.get(j);
              }
          }
          for(int i=1; i < getContainer().getTabCount() ; i++) {
              if(getContainer().getType().equals("delete")) {     //$NON-NLS-1$
                  i++;
              }
              // Each tab receives the filtered line slot with its own index.
              array[i].setLines(lineArray[i]);
          }
          queryTables.remove(col);
          // The table's own line is taken out of this tab's lines last.
          super.removeLine(col.getLine());  
      }
  }
  
  /**
   * Builds the confirmation text: the prefix, then each selected table's qualified name, each
   * affected column name indented once, and finally the postfix. Columns are deduplicated by their
   * "parent.name" key, and the key list is reset for each table. A column "ID" of "sales:T" used
   * in two tabs therefore appears only once under "sales:T".
   */
  private String getDeleteMessage(IStructuredSelection sel) {
      List columnsToRemoveList = new ArrayList();
      String deleteMsg = Messages.getString("TablesTabItem.deletePrefixMsg"); //$NON-NLS-1$
      Line[][] array;
     Iterator iter = sel.iterator();
      while(iter.hasNext()) {
          TableNodeEx col = (TableNodeEx)iter.next();
          columnsToRemoveList.clear();
          deleteMsg = new StringBuffer().append(deleteMsg).append("\n").append(col.getNodeName()).append("  -\n").toString();        //$NON-NLS-1$  //$NON-NLS-2$
          array = getContainer().getLineArray();
          for(int i=1; i < 6; i++) {
              Line [] arrayLines = array[i];
              if(arrayLines == null) { continue;}
              for(int j=0; j < arrayLines.length; j++) {
                  if(arrayLines[j].getParentName().equals(col.getNodeName()) 
                          && !columnsToRemoveList.contains(new StringBuffer().
                                  append(arrayLines[j].getParentName()).
                                  append(".").
                                  append(arrayLines[j].getName()).toString())) {      //$NON-NLS-1$
                      columnsToRemoveList.add(new StringBuffer().
                              append(arrayLines[j].getParentName()).
                              append(".").
                              append(arrayLines[j].getName()).toString());           //$NON-NLS-1$
                      deleteMsg = new StringBuffer().append(deleteMsg).append("   ").append(arrayLines[j].getName()).append("\n").toString();     //$NON-NLS-1$ //$NON-NLS-2$
                  }
              }
          }
      }
      deleteMsg = new StringBuffer().append(deleteMsg).append('\n').append(Messages.getString("TablesTabItem.deletePostfixMsg")).toString();     //$NON-NLS-1$
      return deleteMsg;
  }
  
  public void addDropSupport(int operations, Transfer[] transfers, DropTargetListener listener) {
      // Drops are accepted by the viewer's table itself.
      selectedTablesList.addDropSupport(operations, transfers, listener);
  }
  
  /**
   * Produces the same "datasource:table" form as TableNodeEx.getNodeName, so the result matches
   * query table names. Without a datasource ancestor it falls back to the line's parent name.
   */
  public String getTableName(ColumnNodeSqlEx node) {
      ITreeNode treeNode = node.getParent();
      while(treeNode != null && !(treeNode instanceof DataSourceNode)) {
          treeNode = treeNode.getParent();
      }
      if(treeNode == null) { return node.getLine().getParentName(); }
      String dsName = ((DataSourceNode) treeNode).getDataSource().getName();
      
      return new StringBuffer().append(dsName).append(":").append(node.getParent().getNodeName()).toString();    //$NON-NLS-1$
  }
  
  /**
   * Same as the overload above, for SQL column nodes.
   */
  public String getTableName(SQLColumnNodeSqlEx node) {
      ITreeNode treeNode = node.getParent();
      while(treeNode != null && !(treeNode instanceof DataSourceNode)) {
          treeNode = treeNode.getParent();
      }
      if(treeNode == null) { return node.getLine().getParentName(); }
      String dsName = ((DataSourceNode) treeNode).getDataSource().getName();
      
      return new StringBuffer().append(dsName).append(":").append(node.getParent().getNodeName()).toString();    //$NON-NLS-1$
  }
  
  /**
   * The probe has no parent, so it matches only if tableName is already in qualified form, such as
   * "sales:ORDERS". The probe returns that table's alias when it is not empty, and otherwise the
   * name unchanged.
   */
  public String getTableAlias(String tableName) {
      TableNodeEx tableNode = null;
      tableNode = new TableNodeEx(tableName);
      if(queryTables.contains(tableNode) && !(((TableNodeEx)queryTables.get(
              queryTables.indexOf(tableNode))).getAlias().equals(""))) { //$NON-NLS-1$
          return ((TableNodeEx)queryTables.get(queryTables.indexOf(tableNode))).getAlias();
      } 
      return tableName;
  }
  
  public void refresh() {
      selectedTablesList.refresh();
  }
  
  public boolean isValid(ValidationEvent e) {
      // This tab never blocks validation.
      return true;
  }
  
  public void addSelectionChangedListener(ISelectionChangedListener listener) {
	  selectedTablesList.addSelectionChangedListener(listener);
  }
  
  public void removeSelectionChangedListener(ISelectionChangedListener listener) {
	  selectedTablesList.removeSelectionChangedListener(listener);
  }
  
  /**
   * Returns null when the viewer's selection is not structured.
   */
  public IStructuredSelection getSelection() {
	  if(!(selectedTablesList.getSelection() instanceof IStructuredSelection)) {
          return null;
      }
      return (IStructuredSelection)selectedTablesList.getSelection();
  }  
}
