/*
 * Abstract base shared by the configuration actions; it adds no behavior to ActionDelegate.
 */
package com.melvatra.connect.configuration.actions;

import com.melvatra.connect.common.ui.view.ActionDelegate;

public abstract class ConfigAction extends ActionDelegate
{

	protected ConfigAction()
	{
		super();
	}

}
