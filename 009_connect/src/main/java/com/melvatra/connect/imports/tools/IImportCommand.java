/*
 * Contract for an executable import command. init binds it to the import manager, and either
 * applyCommand then runs it against one import table. The first applyCommand takes a single data
 * object and returns an XML element. The second takes commands as XML and returns nothing.
 */
package com.melvatra.connect.imports.tools;

import com.melvatra.connect.imports.engine.CommandProperties;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

import org.jdom.Element;

public interface IImportCommand {
	public void init(ImportManager manager) throws ImportEngineException;
	public Element applyCommand(IImportTable importTable, Object commandData) throws ImportEngineException;
	public void applyCommand(IImportTable importTable, Element commandsData) throws ImportEngineException;
	public CommandProperties getCommandProperties();
	public void setCommandProperties(CommandProperties props) ;
}
