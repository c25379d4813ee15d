/*
 * Table node whose children are built from the table's SQL definition by the static
 * getSQLChildren, which the instance method calls with its own path, folder setting and reused
 * vectors. The children bitmask selects columns (2) and indexes (4). With folders shown, each
 * group is wrapped in a container node backed by a reused vector; otherwise all nodes go into one
 * flat list. getSQLTable picks the source of the definition from the path.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Index;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Table;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;

import java.util.List;
import java.util.Vector;

public class SQLTableNode extends TableNode {

	/**
	 * Value 2 selects columns only; indexes need bit 4 as well, for example 6.
	 */
	private int children = 2;
	/**
	 * Backing list for the Columns container, cleared on each getSQLChildren call.
	 */
	private Vector columns = new Vector();
	private Vector indexes = new Vector();
	
	public SQLTableNode(String name, ITreeNode p) {
		super(name, p);
	}

	public SQLTableNode(String name, ITreeNode p , String icon){
		super(name, p, icon);
	}
	
	public List getChildren() throws UIException{
		return getSQLChildren(this, this.getPath(), children, indexes, columns, getShowFolders());
	}

    /**
     * Returns true only for the attribute name "SQLTableNode", ignoring target and value.
     */
    public boolean testAttribute(Object target, String name, String value){
        if(name.equals("SQLTableNode"))
            return true;
        return false;
    }

    /**
     * Paths containing "virtualTables" are loaded as workspace objects; all others are fetched
     * over the admin connection. A WorkspaceException is rethrown as a UIException.
     */
    public static Table getSQLTable(String ipath) throws UIException {
		String path = ipath;
		try 
		{
			if (path.indexOf("virtualTables") == -1)
				return (Table)WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_GET_SQL_DEFINITION, null);
			else
				return (Table)WorkspaceManager.getObject(path);
		} catch(WorkspaceException we) {
			throw new UIException(we);
		}
	}
		
	public static List getSQLChildren(ITreeNode iparent, String path, int children, List indexes, List columns, boolean showFolders) throws UIException
	{
		List result = new Vector();
		
		List content = null;
		ITreeNode parent = iparent;
		
		Table table = getSQLTable(path);
		
		// A throwaway TableNode, needed only to create the inner ColumnsNode and IndexesNode
		// containers.
		TableNode tableNode = new TableNode("", null);
		
		// columns
		if ((children & 2) == 2)
		{
			if (showFolders)
			{
				content = columns;
				// The reused vector is cleared first, so repeated calls do not duplicate columns.
				columns.clear();
				parent = tableNode.new ColumnsNode(content);
				result.add(parent);
			}
			else
				content = result;
			
			Column[] items = table.getColumn();
			if (items != null)
			{
				// Columns that lack a name or a type are skipped.
				for (int cnt = 0; cnt < items.length; cnt++)
					if ((items[cnt].getName() != null) && (items[cnt].getType() != null))
						content.add(new SQLColumnNode(items[cnt], path, iparent));
			}
		}
		
		// Indexes
		if ((children & 4) == 4)
		{
			if (showFolders)
			{
				content = indexes;
				// Cleared for the same reason as the columns vector, before the index nodes are
				// added.
				indexes.clear();
				parent = tableNode.new IndexesNode(content);
				result.add(parent);
			}
			else
				content = result;
			
			Index[] items = table.getIndex();
			if (items != null)
			{
				for (int cnt = 0; cnt < items.length; cnt++)
					content.add(new SQLIndexNode(items[cnt], path, iparent));
			}
		}
		
		return result;
	}
}
