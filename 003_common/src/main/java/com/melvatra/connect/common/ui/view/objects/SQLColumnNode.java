/*
 * Tree node for one SQL column, labeled with the column's name. It holds the Column as content and
 * the owning table's path as its file path.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Column;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;

public class SQLColumnNode extends VirtualNode{

	public SQLColumnNode(Column content, String tablePath, ITreeNode parent){
		super(content, content.getName(), tablePath, parent, "icons.objects.column16");
	}

}
