package com.melvatra.connect.common.infrastructure.manipulator;

import java.util.Properties;

/**
 * A command of a Manipulator: an optional UI part that collects the input and an optional processor
 * part that applies it.
 */
public class ManipulatorCommand
{
	private String id = null;
	private String description = null;
	private Object context = null;
	private Properties properties = null;
	private IProcessorCommand processorCommand = null;
	private IUICommand uiCommand = null;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public void setContext(Object context)
	{
		this.context = context;
	}

	public void setProperties(Properties properties)
	{
		this.properties = properties;
	}

	public IProcessorCommand getProcessorCommand()
	{
		return processorCommand;
	}

	public void setProcessorCommand(IProcessorCommand processorCommand)
	{
		this.processorCommand = processorCommand;
	}

	public IUICommand getUICommand()
	{
		return uiCommand;
	}

	public void setUiCommand(IUICommand uiCommand)
	{
		this.uiCommand = uiCommand;
	}
}
