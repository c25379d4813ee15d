/*
 * Wraps one action element of an adapter extension. The constructor copies its name, class, filter
 * and version attributes. isValid decides whether the action applies to a given path, and
 * getAction loads the action class through the declaring extension. Load failures are logged and
 * become null instead of being thrown.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.TreeNode;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;

public class AdapterActionInfo	{  	
	
	public static final String NEW_INTERACTION = "newInteraction";
	public static final String RENAME_INTERACTION = "renameInteraction";
	public static final String REMOVE_INTERACTION = "removeInteraction";

	private String id = null;
	private String action = null;
	private String version = null;
	private String filter = null;
	private IExtension ext = null;
	
	
	/**
	 * Keeps the declaring extension so that getAction can hand it to UIUtil.loadObject later.
	 */
	AdapterActionInfo(IConfigurationElement input)	{
		ext = input.getDeclaringExtension();
		id = input.getAttribute("name");
		action = input.getAttribute("class");
		filter = input.getAttribute("filter");
		version = input.getAttribute("version");
	}
	
	
	public String getID()	{
		return id;
	}
	

	public boolean isValid(String path)	{
		try	{
			// An action needs both a name and a class. The version comparison runs only when path,
			// filter and version are all present, so if any of them is null the action is valid
			// for every path.
			return	(id != null && action != null &&
			(path == null || filter == null || version == null || TreeNode.compareVersion(path, filter, version)) );
		}	catch	(WorkspaceException e)	{
			// A failed comparison is logged and counts as invalid, so AdapterInfo never stores the
			// action.
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			return false;
		}
	}
	
	public IAdapterAction getAction()	{
		if (action == null)	return null;
		IAdapterAction result = null;
		try	{
			result = (IAdapterAction)UIUtil.loadObject(ext, action);
			return result;
		}	catch (UIException e)	{
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			return null;
		}	catch (ClassCastException e)	{
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			return null;			
		}
	}
}
