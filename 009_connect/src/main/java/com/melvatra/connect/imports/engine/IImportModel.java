package com.melvatra.connect.imports.engine;

import com.melvatra.connect.imports.tools.IImportValidationRule;

import org.jdom.Document;
import org.jdom.Element;

/**
 * One import session stepping through an import manager's script. On checkpoint steps,
 * FrameworkUtils.setSavedWorkDocument writes the work document to a temporary file and names it in
 * the history step's savedImportStep attribute; cancel is documented to remove these files.
 */
public interface IImportModel
{
	/**
	 * Get the description list of all the steps supported by the import manager
	 */
	public IStepDescription[] getStepDescriptions();

	/**
	 * Get the next available step ID that can be executed based on the import
	 * history.
	 */
	public String next()
	throws ImportEngineException;

	/**
	 * Get the previous available step ID to the current step based on the
	 * import history.
	 */
	public String back()
	throws ImportEngineException;

	/**
	 * Complete the import
	 */
	public void finish();

	/**
	 * Cancel the import and remove any temporary files listed in the savedImportStep
	 * tag in the import file. If savedImportStep attribute specifies a file name
	 * then this file is a temporary file that has to be removed.
	 */
	public void cancel();

	/**
	 * Save the current import
	 */
	public void save();

	/**
	 * Check if the import engine is at the first step of the import process.
	 */
	public boolean isFirst();

	/**
	 * Check if the import engine is on the last step of the import process
	 * which marks the end of the import process.
	 */
	public boolean isLast();

	/**
	 * Get the current step execution ID
	 */
	public String getCurentStepID();

	/**
	 * Get the work document element of the import process itself.
	 */
	public Document getImportState();

	/**
	 * Get the output element of the last executed step.
	 */
	public Element getStepData();

	/**
	 * Get all applied metadata filter descriptions
	 */
	public IFilterDescription[] getFilterDescriptions();

	public CommandProperties[] getAvailableDynamicCommands()
	throws ImportEngineException;

	public IImportValidationRule[] getValidationRules()
	throws ImportEngineException;
	
	public CommandProperties[] getRelevantDynamicCommands()
	throws ImportEngineException;

	public void addStep(String name)
	throws ImportEngineException;

	public void removeCurrentStep()
	throws ImportEngineException;

	/**
	 * Two separate entry points; whether the no-argument form delegates to the flagged one is left
	 * to the implementation.
	 */
	public void replay()
	throws ImportEngineException;
	public void replay(boolean recovering)
	throws ImportEngineException;

	public boolean isReplaying();
	
	public void setMetadataImported(boolean metadataImported);
	
	public boolean isMetadataImported();
	
	public String getEditorTable();
	
	public void setEditorTable(String table);
}
