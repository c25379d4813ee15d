/*
 * Keeps named objects, commands, validation rules and an ordered log of applied steps, and drives
 * changes through them. applyCommand runs an optional UI command and then a processor command,
 * stores the result object and logs a step holding a JDOM snapshot of the object from before the
 * change. Savepoints copy the log so that a failure can restore it and rebuild objects from
 * snapshots. Subclasses supply the object/JDOM conversion, on which snapshots, undo and rollback
 * depend. validate reruns every rule after each command, each rollback and each undo that finds a
 * step.
 */
package com.melvatra.connect.common.infrastructure.manipulator;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import org.eclipse.swt.widgets.Shell;
import org.jdom.Element;

public abstract class Manipulator
{
	/**
	 * Handed to rules and commands when they are built or added, so init must run first or they
	 * receive null.
	 */
	protected Object context = null;
	/**
	 * Object id to ManipulatorObject; adding an existing id replaces the earlier entry.
	 */
	protected HashMap objects = new HashMap();
	protected HashMap validationRules = new HashMap();
	protected ValidationOutcome[] validationOutcomes = null;
	/**
	 * Log of steps, oldest first; steps from addStep hold the object id, command id, arguments
	 * element and the object snapshot taken before the step.
	 */
	protected Vector steps = new Vector();
	/**
	 * Savepoint id to a Vector of step clones taken by setSavePoint.
	 */
	protected HashMap savePoints = new HashMap();
	/**
	 * Feeds newSavePointId, which yields SVP_0, then SVP_1, and so on.
	 */
	private int savePointIndex = 0;
	protected HashMap commands = new HashMap();

	public void init(Object context) throws ManipulatorException
	{
		this.context = context;
	}


	public void addObject(String id, Object object)
	{
		ManipulatorObject obj = new ManipulatorObject();
		obj.setId(id);
		obj.setObject(object);
		addObject(obj);
	}
	
	
	public void addObject(ManipulatorObject object)
	{
		objects.put(object.getId(), object);
	}
	
	
	public void removeObject(String id)
	{
		objects.remove(id);
	}
	
	
	public Object getObject(String id)
	{
		ManipulatorObject object = getManipulatorObject(id);
		return object == null ? null : object.getObject();
	}
	
	
	public ManipulatorObject getManipulatorObject(String id)
	{
		return (ManipulatorObject) objects.get(id);
	}
	
	
	/**
	 * Each command child is keyed by its name attribute, so a later duplicate replaces an earlier
	 * one. A failure partway through leaves the commands built so far in place.
	 */
	public void buildCommands(String pluginId, org.jdom.Element commandsElement) throws ManipulatorException
	{
		Iterator cmds = commandsElement.getChildren("command").iterator();
		
		while (cmds.hasNext())
		{
			ManipulatorCommand command = CommandFactory.buildCommand(pluginId, context, (Element) cmds.next());
			commands.put(command.getId(), command);
		}
	}
	
	
	/**
	 * The command gets the current context, and the UI and processor commands are stored as given
	 * without calling their init.
	 */
	public void addCommand(String name, String description, IUICommand uiCommand, IProcessorCommand procCommand, Properties props)
	{
		ManipulatorCommand command = new ManipulatorCommand();
		command.setContext(context);
		command.setId(name);
		command.setDescription(description);
		command.setUiCommand(uiCommand);
		command.setProcessorCommand(procCommand);
		commands.put(command.getId(), command);
	}
	
	
	public void buildValidationRules(String pluginId, org.jdom.Element validationRulesElement) throws ManipulatorException
	{
		Iterator valRules = validationRulesElement.getChildren("validationRule").iterator();
		
		while (valRules.hasNext())
		{
			IValidationRule valRule = ValidationRuleFactory.buildValidationRule(pluginId, context, (Element) valRules.next());
			validationRules.put(valRule.getName(), valRule);
		}
	}
	
	
	/**
	 * init runs here because, unlike the factory path in buildValidationRules, nothing has
	 * initialised the rule yet.
	 */
	public void addValidationRule(IValidationRule valRule)
	{
		valRule.init(context);
		validationRules.put(valRule.getName(), valRule);
	}
	
	
	/**
	 * Each rule runs once over the array of all objects and then once per object, and non-null
	 * outcomes are collected in that order. For example, 2 rules and 3 objects make 2 + 6 = 8
	 * validate calls. Rule order follows HashMap iteration and is unspecified.
	 */
	public void validate() throws ManipulatorException
	{
		if (validationRules == null)
			return;

		Object[] objectsArray = new Object [ objects.size() ];
		Iterator values = objects.values().iterator();
		int i = 0;
		while (values.hasNext())
		{
			ManipulatorObject object = (ManipulatorObject) values.next();
			objectsArray[i] = object.getObject();
			i++;
		}
			
		/// Validate on the basis of all objects
		Iterator valRulesIterator = validationRules.values().iterator();
		Vector outcomes = new Vector();
		while (valRulesIterator.hasNext())
		{
			IValidationRule valRule = (IValidationRule) valRulesIterator.next();
			ValidationOutcome[] outcome = valRule.validate(objectsArray);
			if (outcome != null)
				for (int i1 = 0; i1 < outcome.length; i1++)
					outcomes.add(outcome[i1]);
		}

		/// Validate on the basis of individual objects
		valRulesIterator = valRulesIterator = validationRules.values().iterator();
		while (valRulesIterator.hasNext())
		{
			IValidationRule valRule = (IValidationRule) valRulesIterator.next();
			for (int i1 = 0; i1 < objectsArray.length; i1++)
			{
				ValidationOutcome[] outcome = valRule.validate(objectsArray[i1]);
				if (outcome != null)
					for (int j = 0; j < outcome.length; j++)
						outcomes.add(outcome[j]);
			}
		}

		// Outcomes are replaced only after every rule has returned, so an exception from a rule
		// leaves the previous outcomes.
		validationOutcomes = new ValidationOutcome[outcomes.size()];
		for (int i1 = 0; i1 < outcomes.size(); i1++)
			validationOutcomes[i1] = (ValidationOutcome) outcomes.get(i1);
	}
	
	
	public ValidationOutcome[] getValidationOutcomes()
	{
		return validationOutcomes;
	}
	
	
	/**
	 * Replaces the log with the step children, inserting each at index position - 1. Vector.add
	 * throws when that index exceeds the current size, so positions 1, 2, 3 in order work, while a
	 * first step with position 2 throws.
	 */
	public void buildSteps(org.jdom.Element stepsElement) throws ManipulatorException
	{
		steps.clear();

		Iterator stepsIterator = stepsElement.getChildren("step").iterator();

		while (stepsIterator.hasNext())
		{
			ManipulatorStep step = new ManipulatorStep((Element)stepsIterator.next());
			step.setLoaded(true);
			steps.add(step.getPosition() - 1, step);
		}
	}
	
	
	/**
	 * Replays the log in order on the current objects through the processor's element overload. It
	 * adds no steps and takes no savepoint, so a failure leaves earlier steps applied.
	 */
	public void applySteps() throws ManipulatorException
	{
		Iterator stepsIterator = steps.iterator();

		while (stepsIterator.hasNext())
		{
			ManipulatorStep step = (ManipulatorStep) stepsIterator.next();

			Object object = getObject(step.getObjectId());

			if (object == null)
				throw new ManipulatorException(Messages.getString("Manipulator.exception1") + step.getObjectId());

			ManipulatorCommand command = (ManipulatorCommand) commands.get(step.getCommand());

			if (command == null)
				throw new ManipulatorException(Messages.getString("Manipulator.exception2") + step.getCommand());

			if (command.getProcessorCommand() == null)
				throw new ManipulatorException(Messages.getString("Manipulator.exception3") + step.getCommand());

			command.getProcessorCommand().applyCommand(object, step.getArguments());
		}
	}
	
	
	/**
	 * For an unknown objectId a temporary wrapper is used; it is not added to objects, though a
	 * successful processor result is.
	 */
	public void applyProcessCommand(String commandId, String objectId, Object object, Object[] arguments) throws ManipulatorException
	{
		ManipulatorObject obj = getManipulatorObject(objectId);
		
		if (obj == null)
		{
			obj = new ManipulatorObject();
			obj.setId(objectId);
			obj.setObject(object);
		}

		applyCommand(null, commandId, obj, arguments);
	}
	
	
	public void applyProcessCommand(String commandId, ManipulatorObject object, Object[] arguments) throws ManipulatorException
	{
		applyCommand(null, commandId, object, arguments);
	}
	
	
	public void applyCommand(Shell shell, String commandId, String objectId, Object[] arguments) throws ManipulatorException
	{
		// An unknown objectId yields null, which applyCommand rejects.
		applyCommand(shell, commandId, (ManipulatorObject) objects.get(objectId), arguments);
	}
	
	
	/**
	 * Takes a savepoint before changing anything. The UI step runs only with a non-null shell and
	 * may replace the object and arguments. If a ManipulatorException is thrown, the object is
	 * rebuilt from its snapshot and the step log is restored.
	 */
	public void applyCommand(Shell shell, String commandId, ManipulatorObject object, Object[] arguments) throws ManipulatorException
	{
		if (object == null)
			throw new ManipulatorException(Messages.getString("Manipulator.exception4") + commandId);

		ManipulatorCommand command = (ManipulatorCommand) commands.get(commandId);

		if (command == null)
			throw new ManipulatorException(Messages.getString("Manipulator.exception5") + commandId);

		// The savepoint is taken before any change so rollback can restore the log exactly as it
		// was.
		String savePointId = newSavePointId();
		setSavePoint(savePointId);
		ManipulatorObject obj = object;
		Object[] args = arguments;
		Element objectBefore = null;

		try
		{
			// Without a shell the UI command is skipped, which is why the process-only calls pass
			// null.
			if (shell != null)
			{
				IUICommand uiCommand = command.getUICommand();

				if (uiCommand != null)
				{
					uiCommand.activateUI(shell, object.getId(), object.getObject(), arguments);
					// The UI command's outputs replace the object and arguments handed to the
					// processor.
					obj = new ManipulatorObject();
					obj.setId(uiCommand.getObjectId());
					obj.setObject(uiCommand.getObject());
					args = uiCommand.getArguments();
				}
			}
			
			IProcessorCommand processorCommand = command.getProcessorCommand();

			if (processorCommand != null)
			{
				// This snapshot serves both the logged step and the restore on failure.
				objectBefore = convertObjectToJDom(obj.getObject());
				processorCommand.applyCommand(obj.getId(), obj.getObject(), args);
				obj = new ManipulatorObject();
				obj.setId(processorCommand.getObjectId());
				obj.setObject(processorCommand.getObject());
				Element inputData = processorCommand.getDataElement();
				// The result replaces any object with the same id, and only then is the step
				// logged.
				addObject(obj);
				addStep(command, obj.getId(), objectBefore, inputData);
			}
		}
		catch (ManipulatorException e)
		{
			// A null snapshot means the failure came before processing. Otherwise obj is still the
			// wrapper given to the processor, and its object is rebuilt. Only ManipulatorException
			// is handled here; other exceptions skip the restore but still reach finally.
			if (objectBefore != null)
				obj.setObject(convertJDomToObject(objectBefore));
			rollback(savePointId);
			throw e;
		}
		finally
		{
			// Runs on both success and failure. An exception thrown by validate here replaces any
			// exception already in flight.
			disposeSavePoint(savePointId);
			validate();
		}
	}
	
	
	public void addStep(ManipulatorCommand command, String objectId, Element object, Element arguments)
	{
		ManipulatorStep step = new ManipulatorStep();
		step.setArguments(arguments);
		step.setCommand(command.getId());
		step.setDescription(command.getDescription());
		step.setLoaded(false);
		step.setObjectElement(object);
		step.setObjectId(objectId);
		steps.add(step);
	}
	
	
	/**
	 * Finds the newest step for objectId and replaces the object with that step's snapshot, which
	 * is its state before the step. The step stays in the log, so a second call restores the same
	 * snapshot rather than going further back. Nothing changes when no step matches.
	 */
	public void undo(String objectId, boolean forceUndo) throws ManipulatorException
	{
		int iStep;
		ManipulatorStep step = null;
		for (iStep = steps.size() - 1; iStep >= 0; iStep--)
		{
			step = (ManipulatorStep) steps.get(iStep);
			// A step with a null object id makes this throw NullPointerException.
			if (step.getObjectId().equals(objectId))
			{
				break;
			}
		}
		// After a full loop without a match, step holds the oldest step while iStep is -1, so
		// iStep is the real test for a match.
		if (iStep >= 0 && step != null)
		{
			objects.remove(objectId);
			ManipulatorObject object = new ManipulatorObject();
			object.setId(objectId);
			object.setObject(convertJDomToObject(step.getObjectElement()));
			objects.put(objectId, object);
			validate();
		}
	}
	
	
	/**
	 * Stores step.clone() of each current step under the id, replacing any savepoint already
	 * stored under that id.
	 */
	public void setSavePoint(String savePointId)
	{
		Vector savePoint = new Vector();
		for (int i = 0; i < steps.size(); i++)
		{
			ManipulatorStep step = (ManipulatorStep) steps.get(i);
			savePoint.add(step.clone());
		}
		savePoints.put(savePointId, savePoint);
	}
	
	
	/**
	 * The log is emptied first. With an unknown savepoint it stays empty. Otherwise the objects of
	 * the steps logged after the savepoint are rebuilt from their snapshots, newest first, and the
	 * saved clones become the log.
	 */
	public void rollback(String savePointId) throws ManipulatorException
	{
		// The log is copied before clearing so the snapshots of newer steps are still available.
		Vector loggedSteps = new Vector(steps);
		steps.clear();

		if (savePoints.containsKey(savePointId))
		{
			Vector savedSteps = (Vector) savePoints.get(savePointId);
			
			// With 3 saved and 5 logged steps, i runs 4 then 3 and rebuilds the objects of the two
			// newest steps. When one object has several newer steps, the oldest snapshot is
			// written last and wins.
			for (int i = loggedSteps.size() - 1; i >= savedSteps.size(); i--)
			{
				ManipulatorStep lastStep = (ManipulatorStep) loggedSteps.get(i);
				ManipulatorObject object = new ManipulatorObject();
				object.setId(lastStep.getObjectId());
				object.setObject(convertJDomToObject(lastStep.getObjectElement()));
				objects.put(object.getId(), object);
			}
			steps.addAll(savedSteps);
		}
		
		validate();
	}
	
	
	public void disposeSavePoint(String savePointId)
	{
		savePoints.remove(savePointId);
	}
	
	
	public boolean isCommandEnabled(ManipulatorCommand command)
	{
		return isCommandEnabled(command, null);
	}

	
	public abstract boolean isCommandEnabled(ManipulatorCommand command, Object context);
	
	
	/**
	 * Array order follows HashMap iteration, not insertion.
	 */
	public ManipulatorCommand[] getCommands()
	{
		ManipulatorCommand[] commandsArray = new ManipulatorCommand[commands.size()];
		Iterator valuesIterator = commands.values().iterator();
		int i = 0;
		
		while (valuesIterator.hasNext())
		{
			commandsArray[i] = (ManipulatorCommand) valuesIterator.next();
			i++;
		}
		
		return commandsArray;
	}
	
	
	public Object[] getObjects()
	{
		Object[] objectsArray = new Object[objects.size()];
		Iterator valuesIterator = objects.values().iterator();
		int i = 0;
		
		while (valuesIterator.hasNext())
		{
			objectsArray[i] = ((ManipulatorObject) valuesIterator.next()).getObject();
			i++;
		}
		
		return objectsArray;
	}
	
	
	public ManipulatorStep[] getLog()
	{
		return getLog(null);
	}

	
	/**
	 * A null id returns every step. Otherwise matching ignores case, whereas undo compares ids
	 * exactly.
	 */
	public ManipulatorStep[] getLog(String objectId)
	{
		Vector log = new Vector();
		for (int i = 0; i < steps.size(); i++)
		{
			ManipulatorStep step = (ManipulatorStep) steps.get(i);

			if (objectId == null || step.getObjectId().equalsIgnoreCase(objectId))
				log.add(step);
		}

		ManipulatorStep[] logArray = new ManipulatorStep[log.size()];

		for (int i = 0; i < log.size(); i++)
		{
			logArray[i] = (ManipulatorStep) log.get(i);
		}

		return logArray;
	}
	

	public abstract void finish();
	
	
	public Object getContext()
	{
		return context;
	}

	
	public abstract Object convertJDomToObject(org.jdom.Element element) throws ManipulatorException;
	public abstract org.jdom.Element convertObjectToJDom(Object object) throws ManipulatorException;
	
	
	public String newSavePointId()
	{
		return "SVP_" + String.valueOf(savePointIndex++);
	}
	
	
}
