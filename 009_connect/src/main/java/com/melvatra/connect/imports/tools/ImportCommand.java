/*
 * Implements both the UI side and the executable side of an import command in one object. The
 * CommandProperties passed in supply the name, scope and display name. init asks the ImportManager
 * for a command processor chosen by that name. Both applyCommand overloads delegate to that
 * processor, so init must be called before either of them. UI data is an opaque object kept for
 * the interface layer.
 */
package com.melvatra.connect.imports.tools;

import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.CommandProperties;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

import org.jdom.Element;

public class ImportCommand implements IImportCommandUI, IImportCommand {

	private boolean virtual = false;
	private CommandProperties props = null;
	private Object UIData = null;
	/**
	 * Null until init runs; both applyCommand methods dereference it, so calling them first throws
	 * a NullPointerException.
	 */
	private ICommandProcessor commandProcessor = null;
	
	public ImportCommand(CommandProperties props){
		this.props = props;
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommand#init(com.melvatra.connect.imports.engine.ImportManager)
	 */
	public void init(ImportManager manager) throws ImportEngineException{
		// The processor is chosen by getName(), so the name must be set before init. With null
		// props the lookup uses the empty string.
		commandProcessor = manager.createCommandProcessor(getName());
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommandUI#getName()
	 */
	public String getName(){
		// Null props give an empty name instead of an exception, unlike getScope, setScope and
		// getUIname, which dereference props directly.
		if(props == null)
			return "";
		return props.getName();
	}
	
	public int getScope(){
		return getCommandProperties().getScope();
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommandUI#setName(java.lang.String)
	 */
	public void setName(String name){
		// With no properties the new name is silently dropped.
		if(props == null)
			return;
		props.setName(name);
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommandUI#setScope(int)
	 */
	public void setScope(int scope){
		props.setScope(scope);
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommandUI#isVirtual()
	 */
	public boolean isVirtual(){
		return virtual;
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommandUI#getCommandProperties()
	 */
	public CommandProperties getCommandProperties(){
		return props;
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommand#setCommandProperties(com.melvatra.connect.imports.engine.CommandProperties)
	 */
	public void setCommandProperties(CommandProperties props){
		// Replacing the properties after init does not replace the processor, which stays the one
		// chosen by the earlier name.
		this.props = props;
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommandUI#setUIData(java.lang.Object)
	 */
	public void setUIData(Object obj){
		UIData = obj;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommandUI#getUIData()
	 */
	public Object getUIData(){
		return UIData;
	}


	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommand#applyCommand(com.melvatra.connect.imports.tools.IImportTable, java.lang.Object)
	 */
	public Element applyCommand(IImportTable importTable, Object commandData) throws ImportEngineException{
		// Returns whatever XML element the processor produces for this single data object.
		return commandProcessor.processCommand(importTable, commandData);
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommand#applyCommand(com.melvatra.connect.imports.tools.IImportTable, org.jdom.Element)
	 */
	public void applyCommand(IImportTable importTable, Element commandsData) throws ImportEngineException{
		// Nothing is returned to the caller in the XML form.
		commandProcessor.processCommand(importTable, commandsData);
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.imports.tools.IImportCommandUI#getUIname()
	 */
	public String getUIname(){
		return props.getUIname();
	
	}

}
