package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.utilities.IImportManagerInfo;

import org.jdom.Document;

public interface IImportEngine
{
	/**
	 * Element and attribute names for import manager XML. Changing a value changes the XML these
	 * names are read from and written to.
	 */
	public static final String
	INPUT_FILES_ELEM = "inputFiles",//$NON-NLS-1$
	IMPORT_MANGER_ELEM = "importManager",//$NON-NLS-1$
	IMPORT_MANGERS_ELEM = "importManagers", //$NON-NLS-1$
	TYPE_ATTR = "type", //$NON-NLS-1$
	NAME_ATTR = "name",//$NON-NLS-1$
	DESCRIPTION_ATTR="description", //$NON-NLS-1$
	APPLIES_TO_ATTR="appliesTo";//$NON-NLS-1$

	/**
	 * Initialize plugins
	 */
	public void init();

	/**
	 * Get list of import managers
	 */
	public IImportManagerInfo[] getImportManagers(String type);

	/**
	 * Get an import manager to create a new import script
	 * @param importManagerProps import manager information
	 * @param ds 	data source name
	 * @param importName logical import name
	 */
	public IImportModel getImportManager(IImportManagerInfo importManagerProps, String ds, String importName);

	/**
	 * Get an import manager for an existing import script
	 * @param workDocument import script to replay
	 */
	public IImportModel getImportManager(Document workDocument);
}
