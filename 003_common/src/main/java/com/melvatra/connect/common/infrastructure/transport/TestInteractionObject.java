/*
 * Carries the inputs of one test-interaction request as plain mutable fields, set through setters
 * and read back through getters with no checks or conversions.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;

/**
 * This class is used to send a request to create test interaction utility.
 *
 */

public class TestInteractionObject 
{
	/**
	 * Every field starts as null and stays null until its setter runs, so readers must handle null
	 * for any value the sender left unset.
	 */
	private String interaction = null;
	private SpecNode specNode = null;
	private InteractionModes mode = null;
	private String bindingPath= null;
	private String workspaceName = null;

	public void setWorkspaceName(String workspaceName) 
	{
		this.workspaceName = workspaceName;
	}

	public String getWorkspaceName() 
	{
		return workspaceName;
	}

	public void setBindingPath(String bindingPath) 
	{
		this.bindingPath = bindingPath;
	}

	public String getBindingPath() 
	{
		return bindingPath;
	}

	/**
	 * The argument, named location, is stored as the interaction value that getInteraction
	 * returns.
	 */
	public void setInteraction(String location) 
	{
		this.interaction = location;
	}
	public String getInteraction() 
	{
		return interaction;
	}
	
	public void setSpecNode(SpecNode specNode) 
	{
		this.specNode = specNode;
	}
	public SpecNode getSpecNode() 
	{
		return specNode;
	}

	public void setMode(InteractionModes mode) 
	{
		this.mode = mode;
	}
	public InteractionModes getMode() 
	{
		return mode;
	}	

}
