/*
 * Shared base for the import wizards that pick objects from a tree, supplying their tree roots.
 * The roots are the machine nodes, each restricted to show only its bindings, so the subclasses'
 * content providers start their filtering at the binding level.
 */
package com.melvatra.connect.importui.wizards;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.wizards.SelectObjectWizard;
import com.melvatra.connect.imports.engine.ImportPlugin;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Super class for control wizards for Import menu actions
 *
 */
public abstract class AddObjectWizard extends SelectObjectWizard
{
	protected AddObjectWizard(String title, String message, ImageDescriptor icon)
	{
		super(title, message, icon);
	}
	
	protected List getInitialContent()
	{
		try
		{
			List list = UIUtil.getMachineNodes(null, false);
			
			for (int cnt = 0; cnt < list.size(); cnt++)
				((MachineNode) list.get(cnt)).setChildrenFilter(MachineNode.CHILDREN_BINDINGS);

			return list;
		} catch (UIException e)
		{
			ImportPlugin.log(IStatus.ERROR,
					Messages.getString("AddObjectWizard.retrieveMachinesErrorMsg"),
					e);
		}

		// Reached only after a UIException has been logged, so the caller gets null instead of a
		// list.
		return null;
	}
}
