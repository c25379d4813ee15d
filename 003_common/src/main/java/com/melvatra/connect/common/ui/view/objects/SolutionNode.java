/*
 * Groups machine nodes by solution. A solution node's children are the machine nodes from
 * UIUtil.getMachineNodes whose machine names a solution equal to this node's name, ignoring case.
 * The result is rebuilt on every getChildren call.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class SolutionNode extends PathTreeNode
{

	public SolutionNode(String name, ITreeNode p_)
	{
		super(name, p_, "icons.objects.machine16");
	}

	public List getChildren() throws UIException
	{
		Vector result = new Vector();
		List machineNodes = UIUtil.getMachineNodes(SolutionNode.this, true);
		for (Iterator i = machineNodes.iterator(); i.hasNext();)
		{
			MachineNode machineNode = (MachineNode)i.next();
			Machine machine = machineNode.getMachine();
			// the solution of a machine can be null
			if (machine.getSolution() != null)
			{
				// Matching ignores case, so machines whose solution is "sales" and "Sales" both
				// appear under a node named "Sales".
				if (machine.getSolution().equalsIgnoreCase(getNodeName()))
				{
					result.add(machineNode);
				}
			}
		}
		return result;
	}

	/**
	 * Reports children without checking any machines, so it can return true while getChildren
	 * returns an empty list.
	 */
	public boolean hasChildren()
	{
		return true;
	}
}
