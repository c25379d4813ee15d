/*
 * Table node whose children mirror a TableHierarchyNode: each child hierarchy entry becomes a
 * VirtualTableNode named by that entry's path. Columns are fetched once as an SQL definition over
 * the admin connection and cached for the life of the node.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Table;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.table.TableHierarchyNode;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ITreeNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;

public class RelationalTableNode extends TableNode {

	/**
	 * getChildren and hasChildren both read this, so they need a non-null hierarchy from the
	 * constructor.
	 */
	private TableHierarchyNode nodeHierarchy = null;
	private List flatTableColumns = null;

	public RelationalTableNode(String name, ITreeNode p, TableHierarchyNode hierarchy, String icon) {
		super(name, p, icon);

		if (hierarchy != null) {
			this.nodeHierarchy = hierarchy;
		}
	}

	public RelationalTableNode(String name, ITreeNode p, TableHierarchyNode hierarchy) {
		this(name, p, hierarchy, "icons.objects.table16");
	}

	public List getChildren() {
		Vector result = new Vector();

		// A null children vector is treated as no children, giving an empty list.
		Vector children = nodeHierarchy.getChildrenHierarchy();
		if (children == null)
			return result;

		for (int cnt = 0; cnt < children.size(); cnt++) {
			result.add(new VirtualTableNode(((TableHierarchyNode) children.get(cnt)).getPath(), this, (TableHierarchyNode) children
					.get(cnt)));
		}

		return result;
	}

	public boolean hasChildren() {
		Vector children = nodeHierarchy.getChildrenHierarchy();
		if (children == null)
			return false;

		return children.size() > 0;
	}
	
	/**
	 * The cache is set to an empty vector before fetching. After a failed fetch the error is
	 * logged, and later calls return the partial or empty list without trying again.
	 */
	public List getColumns(){
		if(flatTableColumns == null){
		    flatTableColumns = new Vector();
		    try{
		        Table table = (Table)WorkspaceManager.execute(this.getPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_GET_SQL_DEFINITION, null);
		        Column[] cols = table.getColumn();
		        for(int index=0; index<cols.length; index++)
		            flatTableColumns.add(cols[index]);
		    }catch(Exception e){
		        CommonPlugin.log(IStatus.ERROR, "Error", e);
		    }
		}
		
		return flatTableColumns;
	}
}
