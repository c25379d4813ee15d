/*
 * Turns one command definition element into a ManipulatorCommand. It copies the element's name and
 * description, stores all of its attributes as properties, then loads and initialises the
 * processor or UI plugin objects named by the processorId and panelId attributes.
 */
package com.melvatra.connect.common.infrastructure.manipulator;

import com.melvatra.connect.common.utilities.ClassLoaderUtil;

import java.util.Iterator;
import java.util.Properties;

import org.jdom.Attribute;
import org.jdom.Element;

public class CommandFactory
{

	public static ManipulatorCommand buildCommand(String pluginId, Object context, Element definition) throws ManipulatorException
	{
		ManipulatorCommand command = new ManipulatorCommand();
		command.setId(definition.getAttributeValue("name"));
		command.setDescription(definition.getAttributeValue("description"));

		// Every attribute goes in, name and description included, so plugins can read extra
		// settings from the properties.
		Properties properties = new Properties();

		Iterator attrs = definition.getAttributes().iterator();

		while (attrs.hasNext())
		{
			Attribute attr = (Attribute) attrs.next();
			properties.put(attr.getName(), attr.getValue());
		}

		command.setProperties(properties);

		if (properties.containsKey("processorId"))
		{
			IProcessorCommand processorCommand = (IProcessorCommand) ClassLoaderUtil.loadPluginObject(pluginId, properties.getProperty("processorId"));
			// The properties are set before init, so the plugin can already read them there; a
			// loaded object that is not an IProcessorCommand fails the cast with
			// ClassCastException.
			processorCommand.init(command, context);
			command.setProcessorCommand(processorCommand);
		}

		if (properties.containsKey("panelId"))
		{
			IUICommand uiCommand = (IUICommand) ClassLoaderUtil.loadPluginObject(pluginId, properties.getProperty("panelId"));
			uiCommand.init(command, context);
			command.setUiCommand(uiCommand);
		}
		
		return command;

	}

}
