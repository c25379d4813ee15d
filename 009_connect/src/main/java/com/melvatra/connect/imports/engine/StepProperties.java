package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.utilities.ImportManagerProperties;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Element;

/**
 * This class captures the information required in order to execute a step by
 * a given import manager.  Will be filled by extracting information from an
 * import configuration i.e. default import script XML file.
 */
public class StepProperties implements IStepDescription
{
	//id of the step
	private String m_id;

	//step name
	private String m_name;

	//step description
	private String m_description;

	//the command that is used by the step
	private CommandProperties m_commandProps;

	//input XML document defined by the user
	private Element m_optionsElem;

	private String m_commandName;
	
	private boolean m_checkPoint;

	private boolean m_hidden;
	
	
	/**
	 * m_commandName is not set by this constructor and stays null.
	 */
	public StepProperties
	(
			String id,
			String name,
			String description,
			CommandProperties commandProps,
			Element optionsElem,
			boolean checkPoint,
			boolean hidden
	)
	{
		m_id = id;
		m_name = name; 
		m_description = description;
		m_commandProps = commandProps;
		m_optionsElem = optionsElem;
		m_checkPoint = checkPoint;
		m_hidden = hidden;
	}
	
	/**
	 * m_checkPoint and m_hidden keep Java's default false and m_commandName stays null. The XML
	 * constructor instead defaults checkPoint to true.
	 */
	public StepProperties
	(
		String id, 
		String name, 
		String description,
		CommandProperties commandProps,
		Element optionsElem
	)
	{
		m_id = id;
		m_name = name; 
		m_description = description;
		m_commandProps = commandProps;
		m_optionsElem = optionsElem;
	}

	/**
	 * Create object from an XML definition
	 * @param stepElem The XML element containing the definition for the
	 * step.
	 * @param commandFactory The command factory containing the definition of
	 * the available command used by the import scripts.
	 * @param importMgrProps The properties of the import manager to which
	 * this step belongs.
	 */
	public StepProperties
	(
		Element stepElem, 
		CommandFactory commandFactory,
		ImportManagerProperties importMgrProps
	) 
	throws ImportEngineException
	{
		Attribute idAttr=stepElem.getAttribute("id");
		Attribute nameAttr=stepElem.getAttribute("name");
		Attribute descriptionAttr=stepElem.getAttribute("description");
		Attribute commandAttr=stepElem.getAttribute("command");
		Attribute checkPoint=stepElem.getAttribute("checkPoint");
		Attribute hidden=stepElem.getAttribute("hidden");

		m_id = (idAttr == null)?null:idAttr.getValue();
		// The step ID is required and non-empty; the error names the owning import manager.
		if ((m_id == null) || (m_id.length() == 0))
		{
			throw new ImportEngineException(
					Messages.getString("StepProperties.invalidStepDefinitionErrorMsg") +
					importMgrProps.getName());
		}
		
		//extract the command information related to this step
		String commandName = (commandAttr == null)?null:commandAttr.getValue();
		// The command attribute is required and non-empty.
		if ((commandName == null) || (commandName.length() == 0))
		{
			throw new ImportEngineException(
					Messages.getString("StepProperties.invalidCommandFoundErrorMsgPrefix") + 
					m_id + 
					Messages.getString("StepProperties.invalidCommandFoundErrorMsgSuffix") + 
					importMgrProps.getName());
		}
	
		// The command must be known to the factory; an unknown name is rejected.
		m_commandProps = commandFactory.getCommandProps(commandName);
		if (m_commandProps == null)	
		{
			throw new ImportEngineException(
					Messages.getString("StepProperties.commandNotFoundErrorMsgPrefix") + 
					m_id + 
					Messages.getString("StepProperties.commandNotFoundErrorMsgSuffix") + 
					importMgrProps.getName());
		}
	
		// Name and description fall back to the command's own values only when the attribute is
		// absent. A present but empty attribute is kept as empty.
		m_name = (nameAttr == null)?m_commandProps.getName():nameAttr.getValue();
		m_description = (descriptionAttr == null)?m_commandProps.getDescription():descriptionAttr.getValue();
		// Null when the step defines no options.
		m_optionsElem = stepElem.getChild("options");
		// Taken from the resolved command, not from the attribute text.
		m_commandName = m_commandProps.getName(); 
		try
		{
			// An absent attribute makes the step a checkpoint, so
			// FrameworkUtils.setSavedWorkDocument saves the document for it.
			m_checkPoint = (checkPoint == null)? true:checkPoint.getBooleanValue();
		}
		catch (DataConversionException dce)
		{
			//if check point attribut is illegal in xml we assume check point is true (the default)
			m_checkPoint = true;
		}
		try
		{
			// An absent attribute means the step is shown.
			m_hidden = (hidden == null)? false:hidden.getBooleanValue();
		}
		catch (DataConversionException dce)
		{
			//if hidden attribut is illegal in xml we assume step is visible (the default)
			m_hidden = false;
		}		
	}

	/**
	 * Get unique id of the step
	 */
	public String getID()
	{
		return m_id;
	}

	/**
	 * Get the step name
	 */
	public String getName()
	{
		return m_name;
	}
	
	/**
	 * Get the step description
	 */
	public String getDescription()
	{
		return m_description;
	}	
	
	/**
	 * Get the command to be executed for this step
	 */
	public CommandProperties getCommandProps()
	{
		return m_commandProps;
	}
	
	/**
	 * Get the step metadata.
	 * (optionsElem => meta data describing the step, i.e. serving as input for
	 * the plugin, the UI..) in the workbook's XML file
	 */
	public Element getMetadata()
	{
		return m_optionsElem;
	}

	public String getCommandPanelId()
	{
		// Throws NullPointerException when the step was built with a null command.
		return m_commandProps.getPanelId();
	}
	
	public String getCommandProcessorId()
	{
		return m_commandProps.getProcessorId();
	}
	
	public String getCommandName()
	{
		return m_commandName;
	}

	public boolean getCheckPoint()
	{
		return m_checkPoint;
	}

	public boolean getHidden()
	{
		return m_hidden;
	}

	public void setHidden(boolean bHidden)
	{
		m_hidden=bHidden;
	}
}
