/*
 * Keeps a registry of command definitions keyed by name and creates command objects from it.
 * registerCommand parses a command XML element into CommandProperties and stores it under its
 * name. The two create methods look up that entry and load an object through ClassLoaderUtil,
 * using the plugin id and the processor id. Each then checks that the object implements the
 * interface it returns. A command must be registered before it can be created.
 */
package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.utilities.ClassLoaderUtil;
import com.melvatra.connect.common.utilities.PluginProperties;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.tools.IImportCommand;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Element;

public class CommandFactory
{
  /**
   * Maps each command name to its CommandProperties.
   */
  private HashMap m_regCommands;
  private ImportManager  m_importManager;

  public CommandFactory(ImportManager importManager) {

      m_regCommands = new HashMap();
      m_importManager = importManager;
  }

  public ICommandProcessor createCommandProcessor(String commandName)
      throws ImportEngineException
  {
      CommandProperties commandProps = (CommandProperties)m_regCommands.get(commandName);
      // An unregistered name is an error rather than a null result.
      if(commandProps == null)
          throw new ImportEngineException(Messages.getString("CommandFactory.unknownCommandProcessorErrorMsg") + commandName); //$NON-NLS-1$
      Object object = ClassLoaderUtil.loadPluginObject(
              commandProps.getPluginProps().getEclipseID(), commandProps.getProcessorId());
      // instanceof is false for null as well, so a failed load and an object of the wrong type
      // both give the invalid-processor error.
      if(!(object instanceof ICommandProcessor))
          throw new ImportEngineException(Messages.getString("CommandFactory.invalidCommandProcessorErrorMsg") + commandName); //$NON-NLS-1$
      return (ICommandProcessor)object;
  }

  public void registerCommand(Element commandElem, PluginProperties pluginProps) throws ImportEngineException {
      CommandProperties commandProps = new CommandProperties(commandElem, pluginProps);
      // Registering a name a second time replaces the earlier definition.
      m_regCommands.put(commandProps.getName(), commandProps);

  }

  /**
   * Returns null for an unregistered name.
   */
  public CommandProperties getCommandProps(String name ){
      return (CommandProperties)m_regCommands.get(name);

  }
  
  public CommandProperties[] getCommandProps(){
      Collection col = m_regCommands.values();
      Iterator itr = col.iterator();
      // The array is sized to the entry count, and its order follows HashMap iteration, not
      // registration order.
      CommandProperties[] retArray = new CommandProperties[col.size()];
      int i = 0;
      while(itr.hasNext()){
          retArray[i] = (CommandProperties)itr.next();
          i++;
      }
      return retArray;
  }
  
  /**
   * Same lookup and loading as createCommandProcessor, but the loaded object must implement
   * IImportCommand instead.
   */
  public IImportCommand createImportCommand(String commandName) throws ImportEngineException {
      CommandProperties commandProps = (CommandProperties)m_regCommands.get(commandName);
      if(commandProps == null)
          throw new ImportEngineException(Messages.getString("CommandFactory.unknownCommandProcessorErrorMsg") + commandName); //$NON-NLS-1$
      Object object = ClassLoaderUtil.loadPluginObject(
              commandProps.getPluginProps().getEclipseID(), commandProps.getProcessorId());
      if(!(object instanceof IImportCommand))
          throw new ImportEngineException(Messages.getString("CommandFactory.invalidCommandProcessorErrorMsg") + commandName); //$NON-NLS-1$
      return (IImportCommand)object;
  }

}
