package com.melvatra.connect.imports.engine;

import org.jdom.Element;

/**
 * This interface exposes the information gather regarding a step in the import
 * script.
 * The information returned by the step description is comprised of a step's
 * id, display name, and description, along with the information supplied by
 * the plugin defining the step i.e. the available commands to run, meta
 * data descriptions, etc.
 */
public interface IStepDescription
{
	/**
	 * Get the step's id
	 */
	public String getID();

	/**
	 * Get the step's name
	 */
	public String getName();

	/**
	 * Get the step's description
	 */
	public String getDescription();

	/**
	 * Get the step's metadata information.  The metadata is provided as an XML
	 * document defined by the user.  The steps metadata may be accessed by the
	 * UI or processors in order to ascertain run time settings required in
	 * order to carry out the step's operation.
	 */
	public Element getMetadata();

	/**
	 * Get the step's preferred user interface panel id
	 */
	public String getCommandPanelId();

	/**
	 * Get the step's processor id
	 */
	public String getCommandProcessorId();
}
