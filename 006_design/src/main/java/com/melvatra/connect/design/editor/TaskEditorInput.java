package com.melvatra.connect.design.editor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.TaskEditorState;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.forms.editors.FormEditorInput;
import com.melvatra.connect.design.commands.AbstractCommand;
import com.melvatra.connect.design.plugin.DesignPlugin;
import com.melvatra.connect.design.xml.objects.CommandModel;
import com.melvatra.connect.design.xml.objects.TaskEditorModel;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

/**
 * Editor Input for a design task
 *
 */
public class TaskEditorInput extends FormEditorInput
{
	/** Design Plugin */
	private static DesignPlugin plugin = DesignPlugin.getDefault();

	/** Task Editor State */
	private TaskEditorState state = null;

	/** Model of the task */
	private TaskEditorModel model = null;

	/**
	 * Map holding task commands by name
	 */
	private Map commands = null;

	/** Current running command */
	private AbstractCommand currentCommand = null;

	/**
	 * Passed to the plugin with each command model when commands are loaded.
	 */
	private String type = null;

	/**
	 * Constructor for TaskEditorInput
	 * @param taskName the task's name
	 */
	public TaskEditorInput(String taskName)
	{
		super(taskName);
	}

	/**
	 *  Returns the current command
	 */
	public AbstractCommand getCurrentCommand()
	{
		return currentCommand;
	}

	/**
	 * Requires a current command. If the next id is not a key in commands, the current command
	 * becomes null.
	 */
	public void nextCommand() throws UIException
	{
		if (hasNextCommand())
			currentCommand = (AbstractCommand) commands.get(currentCommand.getNextCommandId());
	}

	public void previousCommand()
	{
		if (hasPreviousCommand())
			currentCommand = (AbstractCommand) commands.get(currentCommand.getPrevCommandId());
	}

	/**
	 * Both checks read the current command, so they need one to be set.
	 */
	public boolean hasNextCommand()
	{
		return currentCommand.getNextCommandId() != null;
	}

	public boolean hasPreviousCommand()
	{
		return currentCommand.getPrevCommandId() != null;
	}

	public void doSave() throws WorkspaceException
	{}

	/**
	 * Binds the input to its task type: keeps the task's editor model and state and loads its
	 * commands, the first one becoming the current command.
	 */
	public void setType(String taskType) throws UIException
	{
		type = taskType;
		model = plugin.getEditorModel(taskType);
		state = new TaskEditorState();
		state.setName(getName());
		state.setType(taskType);
		initCommands();
	}


	/**
	 * Create designer commands
	 */
	@SuppressWarnings("unchecked")
	private void initCommands()
	{
		// Commands are keyed by model name, so a later duplicate name replaces the earlier one. A
		// command that throws while loading is printed and left out of the map.
		Enumeration en = model.enumerateCommandModel();
		commands = new HashMap(model.getCommandModelCount());

		while (en.hasMoreElements())
		{
			try
			{
				CommandModel commandModel = (CommandModel) en.nextElement();
				commands.put(commandModel.getName(), plugin.loadCommand(type, commandModel));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		// set to first screen
		currentCommand = (AbstractCommand) commands.get(model.getCommandModel(0).getName());
	}
}
