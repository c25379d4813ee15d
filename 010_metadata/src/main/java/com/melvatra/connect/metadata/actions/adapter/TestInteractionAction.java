/*
 * Opens a test wizard for the selected interaction after checking that the records its mode needs
 * exist in the adapter schema. run reloads the adapter definition, locates the interaction by its
 * node name, and reads the mode number. Mode 0 requires an input record, mode 2 an output record
 * and mode 1 both, while any other mode skips the check. A missing record shows a mode-specific
 * error, and no wizard opens.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.view.objects.InteractionNode;
import com.melvatra.connect.metadata.AdapterUtil;
import com.melvatra.connect.metadata.wizards.TestInteractionWizard;

import org.eclipse.jface.action.IAction;

/**
 * Runs an interaction test
 *
 */
public class TestInteractionAction extends AdapterAction {

	static Class interactionNodeClass;
	
	public TestInteractionAction() {
		
		// Passes NONE, unlike the rename and remove actions, which pass WRITABLE and NO_EDITOR
		// flags.
		super(NONE);
	}
	

	public void run(IAction action)  {
		
		InteractionNode interactionNode = (InteractionNode) getSelection(interactionNodeClass == null ? (interactionNodeClass = loadClass("com.melvatra.connect.common.ui.view.objects.InteractionNode")) : interactionNodeClass);
		if(interactionNode == null) return;
		
		AdapterDef adapterDef = reloadAdapterDef(true);
		if(adapterDef == null) 
			return;
		
		int ind = AdapterUtil.findInteraction(adapterDef, interactionNode.getNodeName());
		// An interaction missing from the reloaded definition ends the action without a message.
		if(ind == -1) return;
		
		Interaction interaction = adapterDef.getInteraction(ind);
		
		Schema schema = adapterDef.getSchema();
		// Both indices stay -1 when the schema is absent, so every checked mode then reports its
		// error.
		int inputIndex = -1;
		int outputIndex = -1;
		
		int mode = interaction.getMode().getType();
		
		// each mode needs its input and/or output record to exist in the schema
		switch(mode) {
			case 0:  {
				if(schema != null) {
					inputIndex = AdapterUtil.findRecord(schema, interaction.getInput());
				}
				if(inputIndex == -1) {
					showError(Messages.getString("TestInteractionAction.testError2"), null);
					return;
					
				}				
				break;
			}
			case 2: {
				if(schema != null) {
					outputIndex = AdapterUtil.findRecord(schema, interaction.getOutput());
				}
				if(outputIndex == -1) {
					showError(Messages.getString("TestInteractionAction.testError3"), null);
					return;
				}
				break;
			}
			// Both records are looked up before the check, e.g. an input found at index 0 with an
			// output at -1 still fails.
			case 1: {
				if(schema != null) {
					inputIndex = AdapterUtil.findRecord(schema, interaction.getInput());
					outputIndex = AdapterUtil.findRecord(schema, interaction.getOutput());
				}
				if(inputIndex == -1 || outputIndex == -1) {
					showError(Messages.getString("TestInteractionAction.testError1"), null);
					return;
				}
				break;
			}			
			default:
				break;
		}
		
		TestInteractionWizard wizard;
		try {
			// A UIException from building the wizard or opening its dialog is shown as an error
			// rather than propagated.
			wizard = new TestInteractionWizard(interactionNode, interaction);
			
			WizardDialogEx wizardDialog = new WizardDialogEx(getShell(), wizard);
			wizardDialog.open();
		} catch (UIException e) {
			showError(e.getMessage(), e);
		}
	}

	// resolves a class by name, reporting a missing class as NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

}
