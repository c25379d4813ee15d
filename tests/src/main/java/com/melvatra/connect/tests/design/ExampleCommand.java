/*
 * A two-step command whose control is a single label showing the model's help text. A command
 * named "first" leads forward to "second", and "second" leads back to "first". It always reports
 * itself complete and never dirty, so deploy, dispose and save have nothing to do.
 */
package com.melvatra.connect.tests.design;

import com.melvatra.connect.design.commands.AbstractCommand;
import com.melvatra.connect.design.xml.objects.CommandModel;

/** A step of the example integration task (design/exampleEditor.xml): "first", then "second". */
public class ExampleCommand extends AbstractCommand {

	public ExampleCommand(CommandModel model) {
		super(model);
	}

	public void createControl() {
		managedForm.getToolkit().createLabel(commandContainer, getModel().getHelp());
	}

	public String getNextCommandId() {
		// Any other name, including "second", yields null here, so the chain stops after two
		// steps.
		return getModel().getName().equals("first") ? "second" : null;
	}

	public String getPrevCommandId() {
		return getModel().getName().equals("second") ? "first" : null;
	}

	public boolean isComplete() {
		return true;
	}

	public boolean isDirty() {
		return false;
	}

	public void deploy() {
	}

	public void preDispose() {
	}

	public void doSave() {
	}
}
