/*
 * Relational table node built from a TableHierarchyNode that differs from RelationalTableNode only
 * by using the transparent table icon.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.table.TableHierarchyNode;
import com.melvatra.connect.common.ui.view.ITreeNode;

public class VirtualTableNode extends RelationalTableNode
{
	public VirtualTableNode(String nodeName, ITreeNode parent, TableHierarchyNode content)
	{
		super(nodeName, parent, content, "icons.objects.tableTransparent16"); 
	}

}
