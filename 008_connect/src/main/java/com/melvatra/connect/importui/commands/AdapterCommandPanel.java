/*
 * Helpers for command panels whose import sits under an adapter; each helper builds a fresh
 * ImportInfo from the import path and casts its parent object to Adapter.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.ImportInfo;

public class AdapterCommandPanel extends CommandPanelAdaptor {

	protected AdapterCommandPanel()
	{
	}

	/**
	 * Uses the adapter's definition, falling back to the adapter's name when the definition is
	 * null or only whitespace, and turns it into an object path on the import's machine.
	 */
	protected String getAdapterDefPath() throws ImportException
	{
		ImportInfo info = new ImportInfo(getImportPath());
		Adapter adapter = (Adapter)info.getParentObject();
		String def = adapter.getDefinition();
		if(def == null || def.trim().equals(""))
			def = adapter.getName();
		return AdapterNode.getObjectPath(info.getMachine(), def);
	}
	
	protected AdapterDef getAdapterDef(String def) throws ImportException
	{
		try
		{
			return (AdapterDef)WorkspaceManager.getObject(def);
		}
		catch(WorkspaceException e)
		{
			// Workspace failures surface as ImportException.
			throw new ImportException(e);
		}
	}

	protected AdapterInfo getAdapterInfo() throws ImportException
	{
		Adapter adapter = (Adapter)(new ImportInfo(getImportPath())).getParentObject();
		// Looks up the adapter's type id among the adapter types registered for this import path.
		return CommonPlugin.getAdapterTypes(getImportPath()).getByTypeID(adapter.getType());
	}
}
