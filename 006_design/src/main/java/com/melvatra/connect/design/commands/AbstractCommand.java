package com.melvatra.connect.design.commands;

import com.melvatra.connect.design.xml.objects.CommandModel;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;

/**
 * One screen of a task. It is built with its model, given a form and container through init, and
 * then asked to create its controls. Neighbouring screens are reached through the ids from
 * getNextCommandId and getPrevCommandId.
 */
public abstract class AbstractCommand
{
	private CommandModel model = null;

	/**
	 * Command's form
	 */
	protected IManagedForm managedForm = null;

	/** Container for the command's controls */
	protected Composite commandContainer = null;

	public AbstractCommand(CommandModel model)
	{
		this.model = model;
	}

	/**
	 * Must run before createControl and before any expansion event, since both rely on these
	 * fields.
	 */
	public void init(IManagedForm managedForm, Composite commandContainer)
	{
		this.managedForm = managedForm;
		this.commandContainer = commandContainer;
	}

	/**
	 * Create the UI Controls
	 */
	public abstract void createControl();


	public CommandModel getModel() {
		return model;
	}

	/**
	 * Get Next Command ID
	 * @return next command if exists else null if this is the last command
	 */
	public abstract String getNextCommandId();

	/**
	 * Get Previous command ID
	 * @return previous command if exists else null if this is first one
	 */
	public abstract String getPrevCommandId();

	/**
	 * Checks if command is complete. i.e. is all mandatory fields were provided
	 * @return true if all mandatory fields were provided else otherwise
	 */
	public abstract boolean isComplete();

	/**
	 * Checks if the data of the command was changed since the last save.
	 * @return <code>true</code> if changed otherwise <code>false</code>
	 */
	public abstract boolean isDirty();

	/**
	 * Deploys the dirty design models.
	 */
	public abstract void deploy();

	public abstract void preDispose();

	/**
	 * Saves data manually by user
	 */
	public abstract void doSave();

	/**
	 * False until init has been called with a container. Callers use this to create the controls
	 * only once.
	 */
	public boolean isCommandContainerLoaded()
	{
		return commandContainer != null;
	}

	/**
	 *  Expansion adapter to reflow the page
	 *
	 */
	protected ExpansionAdapter getExpantionAdapter()
	{
		return new ExpansionAdapter()
		{
			public void expansionStateChanged(ExpansionEvent e)
			{
				// Passing false lays the form out again without flushing cached sizes. This needs
				// init to have set managedForm.
				managedForm.getForm().reflow(false);
			}
		};
	}

}
