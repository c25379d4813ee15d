/*
 * Contract for an interactive session that reshapes imported tables before they are committed. It
 * is initialised with a model and a data file, and optionally a list of tables. It offers its
 * commands, either all of them or grouped by panel or table, and reports whether each one is
 * enabled. Commands are applied to single tables, and a table can be tested, rolled back with
 * undo, or given a save point. validate, the outcomes and the logs report the results, while
 * progress goes to the registered process listeners.
 */
package com.melvatra.connect.imports.tools;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.ui.components.IProcessListener;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.ImportEngineException;

import java.util.List;

public interface IImportManipulator {
	public void init(IImportModel model, String datafile) throws ImportEngineException;
	public void init(IImportModel model, List tables, String datafile) throws ImportEngineException;
	public List getCommands(); 
	public List getCommands(Object param); 
	public List getPanelCommands();
	public List getTableCommands() ;
	public boolean isEnabledCommand(IImportCommandUI command) ;
	public boolean isEnabledCommand(IImportCommandUI command, Object param); 
	public List getTables();
	/**
	 * Outcomes are available for the whole session or for one table; getLog below is split the
	 * same way.
	 */
	public IValidationOutcome[] getValidationOutcome();
	public IValidationOutcome[] getValidationOutcome(IImportTable table);
	public List getLog();
	public List getLog(IImportTable table);
	public void applyCommand(IImportCommandUI command, IImportTable table , Object commandData, boolean singleCommand) throws ImportEngineException;
	public Object[] test(IImportTable table, String filter, String datafile) throws ImportEngineException;
	public void undo(IImportTable table, boolean all) throws ImportEngineException;
	public void cancel() throws ImportEngineException;
	public void back();
	/**
	 * finish, cancel and back are the three ways the session is ended or left.
	 */
	public void finish() throws ImportEngineException;
	public IValidationOutcome[] validate();
	public void addProcessListener(IProcessListener listener);
	public void removeProcessListener(IProcessListener listener);
	public void setDatasource(Datasource ds, String path);
	public boolean isSizeEnabled(TableField field);
	public boolean isScaleEnabled(TableField field);
	public void setSavePoint(IImportTable table) throws ImportEngineException;
	public boolean isDatafileApplicable();
	public void setEditorTable(String table);
	public String getEditorTable();
}
