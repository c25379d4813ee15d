/*
 * Builds and edits an in-memory model of the tables an import produces, records each edit as a
 * replayable step, and writes both back into the import model's XML. It can start from the
 * "targets" of the import manager's work document and replay the stored step history onto them. It
 * can also start from a caller's list of Castor Table objects. Each edit snapshots the table, runs
 * a named command with the datasource path and driver type prepended to its parameters, appends an
 * ImportStep and re-runs the validation rules. finish() rebuilds the "targets" element and the
 * step history, and test() imports one table as a temporary workspace resource to run SQL against
 * it.
 */
package com.melvatra.connect.imports.tools;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.ImportData;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.IProcessListener;
import com.melvatra.connect.common.ui.components.ProcessEvent;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadata;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadataUtils;
import com.melvatra.connect.imports.engine.CommandProperties;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.IStepDescription;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.jaxen.JaxenException;
import org.jaxen.SimpleVariableContext;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Keeps the whole editing session in fields. Call one of the two init methods before any other
 * public method, because the command list, the rules, the tables and the datasource values are
 * only built there.
 */
public class ImportManipulator implements IImportManipulator {

	/**
	 * Process listeners, kept without duplicates and told when long operations start and finish.
	 */
	private Vector _listeners = new Vector();

	/**
	 * The caller's list from the three-argument init; finish() refills it with the edited Table
	 * objects, so the caller sees the results in its own list.
	 */
	private List solutionTables = null;

	private ImportManager importManager = null;

	/**
	 * Step data element of the import manager; it holds the stored step history. Only the
	 * two-argument init sets it, so under the other init updateSteps leaves the history alone.
	 */
	private Element manipulatorStep = null;

	/**
	 * Filled by buildCommands with ImportCommand objects; the code casts them to IImportCommandUI
	 * or IImportCommand depending on the caller.
	 */
	private Vector commands = new Vector();

	private IImportValidationRule[] validationRules = null;

	/**
	 * IImportTable objects in build order; validation, command replay, undo and finish() all find
	 * tables here by id.
	 */
	private Vector tables = new Vector();

	/**
	 * Outcomes of the last validate() run; null until the first run.
	 */
	private IValidationOutcome[] validationOutcomes = null;

	/**
	 * Ordered ImportStep history; its order is the order in which commands were applied and are
	 * replayed.
	 */
	private Vector steps = new Vector();

	private GenerateFinalMetadata generateFinalMetadata = null;

	private String datasourcePath = null;

	private String driverType = null;

	private Datasource datasource = null;

	/**
	 * Maps lower-cased datatype names to supported Type entries for the driver; it stays null when
	 * no import path was given.
	 */
	private Map suppDatatypes = null;

	private String importPath = null;

	/**
	 * Castor-to-JDOM snapshot of one table taken by setSavePoint; cancel() restores it and then
	 * sets it back to null.
	 */
	private Document saveTable = null;

	/**
	 * Id of the table in saveTable; cancel() matches it case-insensitively.
	 */
	private String saveTableId = null;

	/**
	 * Options element, taken from the step data or from the ImportManipulation step description;
	 * its defaultDatafile attribute drives buildTables and isDatafileApplicable.
	 */
	private Element options = null;

	private String editorTable = null;

	/**
	 * Copy of the step list made at the save point; it holds the same ImportStep objects, not
	 * copies of them.
	 */
	private Vector savedSteps = new Vector();

	/**
	 * Cached Table class, loaded on first use through classForName and then reused by every Castor
	 * conversion in this class.
	 */
	static Class tableClass;

	/**
	 * Sets up a session from the import manager's work document and stored history. The order
	 * matters: GenerateFinalMetadata and the datasource values must exist before buildTables, and
	 * tables and commands must exist before buildSteps replays the history.
	 */
	public void init(IImportModel model, String importPath)
			throws ImportEngineException {
		this.importManager = (ImportManager) model;
		this.importPath = importPath;
		this.editorTable = model.getEditorTable();
		manipulatorStep = importManager.getStepData();
		// These calls prepare static attribute lists in GenerateFinalMetadataUtils that
		// getADDTable uses when it generates the table definitions below.
		GenerateFinalMetadataUtils.setACXAttrVectors();
		GenerateFinalMetadataUtils.setADDAttrVectors();
		GenerateFinalMetadataUtils.setADDFieldsAttrs();

		generateFinalMetadata = new GenerateFinalMetadata();
		generateFinalMetadata.init(importManager, null);

		buildDatasourceEnvironment(importPath);

		// Options come from the step data first; if that has no "options" child, the first step
		// description whose processor id is ImportManipulation supplies its metadata instead, and
		// if none matches, options stays null.
		options = manipulatorStep.getChild("options");
		if (options == null) {
			IStepDescription[] stepDescriptions = model.getStepDescriptions();
			for (int i=0; i< stepDescriptions.length; i++) {
				if (stepDescriptions[i].getCommandProcessorId().equals(
						"com.melvatra.connect.imports.commands.processors.importmanipulation.ImportManipulation")) {
					
					options = stepDescriptions[i].getMetadata();
					break;
				}
			}
		}
	
		// Tables, commands and rules are built between the start and done events; the history
		// replay in buildSteps needs all three. validate() then sends its own start/done pair.
		fireStartProcessEvent();
		buildTables();
		buildCommands();
		buildValidationRules();
		buildSteps();

		fireDoneProcessEvent();
		validate();
	}

	/**
	 * Sets up a session from Table objects the caller already has. No step history is loaded here
	 * and manipulatorStep is not set, so finish() updates the caller's list and the targets but
	 * not the step history.
	 */
	public void init(IImportModel model, List acTables, String importPath)
			throws ImportEngineException {
		this.solutionTables = acTables;
		this.importManager = (ImportManager) model;
		this.importPath = importPath;
		this.editorTable = model.getEditorTable();
		GenerateFinalMetadataUtils.setACXAttrVectors();
		GenerateFinalMetadataUtils.setADDAttrVectors();
		GenerateFinalMetadataUtils.setADDFieldsAttrs();

		generateFinalMetadata = new GenerateFinalMetadata();
		generateFinalMetadata.init(importManager, null);

		buildDatasourceEnvironment(importPath);
		buildTables(acTables);
		buildCommands();
		buildValidationRules();
		
		// Clears any history left from an earlier init so that undo and getLog only see edits made
		// in this session.
		steps.clear();
		validate();
	}

	/**
	 * Runs every rule in array order over the whole table list and joins their outcomes into one
	 * array. That array is kept for getValidationOutcome and also returned.
	 */
	public IValidationOutcome[] validate() {

		fireStartProcessEvent();
		Vector outcomes = new Vector();

		for (int i = 0; i < validationRules.length; i++) {
			// The rules receive the path field and the type of the datasource field. Only
			// setDatasource sets that datasource field, so the type is null until it is called.
			validationRules[i].setDatasource(datasourcePath,
					datasource == null ? null : datasource.getType());

			IValidationOutcome[] outcome = validationRules[i]
					.validate(tables);
			for (int j = 0; j < outcome.length; j++) {
				outcomes.add(outcome[j]);
			}
		}

		// The Vector is copied into a typed array one element at a time; when no rule reports
		// anything, the array is empty, not null.
		validationOutcomes = new IValidationOutcome[outcomes.size()];
		for (int i = 0; i < outcomes.size(); i++) {
			validationOutcomes[i] = (IValidationOutcome) outcomes.get(i);
		}

		fireDoneProcessEvent();
		return validationOutcomes;
	}

	/**
	 * Derives the datasource path from the import path, then finds the datasource by name in the
	 * binding two folder levels above it. From that datasource it reads the driver type and loads
	 * the supported datatypes. With a null import path nothing is set, and the later size and
	 * scale checks return false.
	 */
	private void buildDatasourceEnvironment(String importPath)
			throws ImportEngineException {
		if (importPath != null) {
			this.datasourcePath = getDatasourcePath(importPath);
			// Example: a datasource path of /ws/bnd/dsf/ds1 gives dsName "ds1", and after two cuts
			// the binding path /ws/bnd. Each cut needs a separator to be present, or substring
			// gets -1 and throws.
			String bindingPath = datasourcePath.substring(0, datasourcePath
					.lastIndexOf(File.separatorChar));
			String dsName = datasourcePath.substring(datasourcePath
					.lastIndexOf(File.separatorChar) + 1, datasourcePath
					.length());
			bindingPath = bindingPath.substring(0, bindingPath
					.lastIndexOf(File.separatorChar));

			// This local variable hides the field of the same name; only the driver type is kept
			// from it here.
			Datasource datasource = getDsFromBinding(bindingPath, dsName);
			this.driverType = datasource.getType();
			
			// get supported datatypes by driver
			suppDatatypes = CommonPlugin.getDatatypes(datasourcePath,
					driverType);
			// A driver with no datatype map stops initialisation, because isSizeEnabled and
			// isScaleEnabled depend on this map.
			if (suppDatatypes == null) {
				throw new ImportEngineException(Messages
						.getString("ImportTools.CannotLoadDatatypesForDatasource") //$NON-NLS-1$
						+ " " + datasourcePath + " [" + datasource.getType() + "]");
			}
		}
	}

	private void buildValidationRules() throws ImportEngineException {
		this.validationRules = importManager.getValidationRules();
	}

	/**
	 * Reads the stored history into ImportStep objects and then replays each step onto its table
	 * in order. A replay repeats each stored command with its recorded step data, so the tables
	 * return to their edited state. An unknown table id or command name aborts with an exception.
	 */
	private void buildSteps() throws ImportEngineException {

		steps.clear();
		List historySteps = manipulatorStep.getChildren();

		if (historySteps == null || historySteps.isEmpty()) {
			return;
		}

		for (int s = 0; s < historySteps.size(); s++) {
			Element stepElement = (Element) historySteps.get(s);
			// The options element sits among the step elements and is skipped here.
			if ("options".equals(stepElement.getName())) {
				continue;
			}
			ImportStep step = new ImportStep();
			step.setName(stepElement.getAttributeValue("name"));
			// A position that is not a number makes Integer.valueOf throw NumberFormatException; a
			// missing position counts as 1.
			if (stepElement.getAttributeValue("position")!=null) {
				step.setPosition(Integer.valueOf(stepElement
						.getAttributeValue("position")));
			} else {
				step.setPosition(1);
			}
			step.setTableId(stepElement.getAttributeValue("table"));
			step.setDescription(stepElement.getAttributeValue("description"));
			step.setTableDefinition(stepElement.getChild("table"));
			step.setStepData(stepElement.getChild("stepData"));
			if (stepElement.getAttributeValue("isFixedOffset")!=null) {
				step.setFixedOffset(Boolean.valueOf(stepElement
						.getAttributeValue("isFixedOffset").toLowerCase()));
			} else {
				step.setFixedOffset(false);
			}
			// Steps read from storage are marked as loaded, so undo refuses them unless it is
			// forced.
			step.setLoaded(true);
			// Steps are inserted at index position-1. Each position may be at most one more than
			// the number of steps already read, or Vector.add throws. updateSteps writes positions
			// 1..n in list order, and that output meets this rule.
			steps.add(step.getPosition()-1, step);
		}
		
		for ( int i = 0; i < steps.size(); i++) {
			ImportStep step = (ImportStep) steps.get(i);
			IImportTable table = null;

			for (int t = 0; t < tables.size(); t++) {
				IImportTable tab = (IImportTable) tables.get(t);
				// Table ids are matched ignoring case, in the same way as in undo, cancel and
				// getLog.
				if (tab.getId().equalsIgnoreCase(step.getTableId())) {
					table = tab;
					break;
				}
			}

			if (table == null) {
				throw new ImportEngineException("Cannot find step table "
						+ step.getTableId() + " when building steps");
			}
			IImportCommand currCommand = getCommand(step.getName());

			if (currCommand == null) {
				throw new ImportEngineException("Cannot find command "
						+ step.getName());
			}
			// Replay passes the recorded stepData element as the parameter, whereas a live edit
			// passes the parameter array built in applyManipulatorCommand.
			currCommand.applyCommand(table, step.getStepData());
		}
	}

	public boolean isEnabledCommand(IImportCommandUI command) {
		return isEnabledCommand(command, null);
	}

	/**
	 * Decides whether a command applies to the selected object by testing its scope bit mask
	 * against the object's kind: null means the panel, Table or ImportTable means a table, and
	 * Group, TableField, Variant or Case each have their own bit. Any other object type turns the
	 * command off.
	 */
	public boolean isEnabledCommand(IImportCommandUI command, Object object) {

		CommandProperties props = command.getCommandProperties();
		// For groups and fields, arrayScope 1 requires
		// an array (dimension1 > 0), 2 requires a non-array, and any other value sets no limit.
		// nullableScope and hiddenScope use the same 1/2/other pattern on fields, and each check
		// only narrows the result.
		boolean isEnabled = false;

		if (object == null) {
			isEnabled = ((props.getScope() & CommandProperties.SCOPE_PANEL) != 0);
		} else if ((object instanceof Table) || (object instanceof ImportTable)) {
			isEnabled = ((props.getScope() & CommandProperties.SCOPE_TABLE) != 0);
		} else if (object instanceof Group) {
			isEnabled = false;
			if ((props.getScope() & CommandProperties.SCOPE_GROUP) != 0) {
				switch (props.getArrayScope()) {
				case CommandProperties.APPLY_ON_ARRAYS:
					isEnabled = (((Group) object).getDimension1() > 0);
					break;
				case CommandProperties.APPLY_ON_SCALARS:
					isEnabled = (((Group) object).getDimension1() == 0);
					break;
				case CommandProperties.APPLY_ON_ALL:
				default:
					isEnabled = true;
				}
			} else {
				isEnabled = false;
			}
		} else if (object instanceof TableField) {
			isEnabled = false;
			if ((props.getScope() & CommandProperties.SCOPE_FIELD) != 0) {
				switch (props.getArrayScope()) {
				case CommandProperties.APPLY_ON_ARRAYS:
					isEnabled = (((TableField) object).getDimension1() > 0);
					break;
				case CommandProperties.APPLY_ON_SCALARS:
					isEnabled = (((TableField) object).getDimension1() == 0);
					break;
				case CommandProperties.APPLY_ON_ALL:
				default:
					isEnabled = true;
				}
				// The nullable and hidden checks run only while the field is still enabled; for
				// example, a scalar-only command on an array field stays off whatever the nullable
				// scope is.
				if (isEnabled) {
					switch (props.getNullableScope()) {
					case CommandProperties.APPLY_ON_NULLABLES:
						isEnabled = ((TableField) object).getNullable();
						break;
					case CommandProperties.APPLY_ON_NOT_NULLABLES:
						isEnabled = !((TableField) object).getNullable();
						break;
					case CommandProperties.APPLY_ON_ALL:
					default:
						isEnabled = true;
					}
				}
				if (isEnabled) {
					switch (props.getHiddenScope()) {
					case CommandProperties.APPLY_ON_HIDDENS:
						isEnabled = ((TableField) object).getHidden();
						break;
					case CommandProperties.APPLY_ON_NOT_HIDDENS:
						isEnabled = !((TableField) object).getHidden();
						break;
					case CommandProperties.APPLY_ON_ALL:
					default:
						isEnabled = true;
					}
				}
			} else {
				isEnabled = false;
			}
		} else if (object instanceof Variant) {
			isEnabled = ((props.getScope() & CommandProperties.SCOPE_VARIANT) != 0);
		} else if (object instanceof Case) {
			isEnabled = ((props.getScope() & CommandProperties.SCOPE_CASE) != 0);
		} else {
			isEnabled = false;
		}
		return isEnabled;
	}

	public List getCommands() {
		return commands;
	}

	/**
	 * Returns a new list of the commands that isEnabledCommand accepts for the given object, in
	 * the order in which they were built.
	 */
	public List getCommands(Object object) {
		Vector selCommands = new Vector();

		for (int i = 0; i < commands.size(); i++) {
			IImportCommandUI cmd = (IImportCommandUI) commands.get(i);
			if (isEnabledCommand(cmd, object)) {
				selCommands.add(cmd);
			}
		}
		return selCommands;
	}

	/**
	 * Selects by the SCOPE_TABLES bit, unlike isEnabledCommand, which tests SCOPE_PANEL for a null
	 * selection.
	 */
	public List getPanelCommands() {

		Vector selCommands = new Vector();

		for (int i = 0; i < commands.size(); i++) {
			IImportCommandUI cmd = (IImportCommandUI) commands.get(i);
			CommandProperties props = cmd.getCommandProperties();
			if ((props.getScope() & CommandProperties.SCOPE_TABLES) != 0) {
				selCommands.add(cmd);
			}
		}
		return selCommands;
	}

	/**
	 * Selects by the SCOPE_FIELDS bit, which isEnabledCommand does not test on its own.
	 */
	public List getTableCommands() {

		Vector selCommands = new Vector();

		for (int i = 0; i < commands.size(); i++) {
			IImportCommandUI cmd = (IImportCommandUI) commands.get(i);
			CommandProperties props = cmd.getCommandProperties();
			if ((props.getScope() & CommandProperties.SCOPE_FIELDS) != 0) {
				selCommands.add(cmd);
			}
		}
		return selCommands;
	}

	public List getTables() {
		return tables;
	}

	public IValidationOutcome[] getValidationOutcome() {
		return validationOutcomes;
	}

	/**
	 * Filters the last validation run by comparing each outcome's table value with the table id,
	 * which is case-sensitive here. It needs validate() to have run, or validationOutcomes is
	 * null.
	 */
	public IValidationOutcome[] getValidationOutcome(IImportTable table) {
		Vector outcomes = new Vector();

		for (int i = 0; i < validationOutcomes.length; i++) {
			if (validationOutcomes[i].getTable().equals(table.getId())) {
				outcomes.add(validationOutcomes[i]);
			}
		}
		IValidationOutcome[] tableOutcomes = new IValidationOutcome[outcomes
				.size()];
		for (int i = 0; i < outcomes.size(); i++) {
			tableOutcomes[i] = (IValidationOutcome) outcomes.get(i);
		}
		return tableOutcomes;
	}

	public List getLog() {
		return getLog("");
	}

	/**
	 * The public no-argument form passes the empty literal, so its result holds every step; any
	 * other id selects the steps of that table, ignoring case, in history order.
	 */
	private List getLog(String tableId) {
		Vector tableLog = new Vector();

		for (int i = 0; i < steps.size(); i++) {
			ImportStep step = (ImportStep) steps.get(i);

			if ((tableId == "") || step.getTableId().equalsIgnoreCase(tableId)) {
				tableLog.add(step);
			}
		}
		return tableLog;
	}

	public List getLog(IImportTable table) {
		return getLog(table.getId());
	}

	/**
	 * When fixedObjectChanged is set, a "Set fixed offset" step that flips the table's flag is
	 * recorded first. The command itself runs second as its own step, so undo takes them back one
	 * at a time. A null command records only the flag change.
	 */
	public void applyCommand(IImportCommandUI command, IImportTable table,
			Object params, boolean fixedObjectChanged)
			throws ImportEngineException {
		if (fixedObjectChanged) {
			applyManipulatorCommand("Set fixed offset", table, !table.getFixedOffset()); 
		}

		if (command == null) {
			return;
		}
		
		applyManipulatorCommand(command.getName(), table, params);
	}
	
	/**
	 * Runs one named command and records it as a step. Before the command runs, the table's name,
	 * size and record are saved as a "table" element, and undo rebuilds the table from that
	 * element. A null table stands for a command that creates a new table, and its step is filed
	 * under the id "newTable" with no snapshot.
	 */
	private void applyManipulatorCommand(String commandName, IImportTable table,
			Object params) throws ImportEngineException {
		
		Element prevTableElement = null;
		// buildRecordElement also clears offsets on items that are not in the table's fixed-offset
		// map, so taking this snapshot already changes the live table.
		if (table != null) {
			prevTableElement = new Element("table");
			prevTableElement.setAttribute("name", table.getTable().getName());
			prevTableElement.setAttribute("size",
					new Integer(table.getTable().getSize()).toString());
	
			FieldsItem[] items = table.getTable().getFields() != null ? table
					.getTable().getFields().getFieldsItem() : null;
			if (items != null) {
				prevTableElement.addContent(buildRecordElement(table, items));
			}
		}
		IImportCommand currCommand = getCommand(commandName);

		if (currCommand == null) {
			throw new ImportEngineException("Cannot find command " + commandName);
		}

		// The command always receives the datasource path and driver type as its first two
		// parameters. Example: params {"A","B"} become {path, driver, "A", "B"}, a single object X
		// becomes {path, driver, X}, and null becomes {path, driver}.
		Object[] newParams;
		if (params == null) {
			newParams = new Object[] { datasourcePath, driverType };
		} else if (params instanceof Object[]) {
			Object[] p = (Object[]) params;
			newParams = new Object[p.length + 2];
			newParams[0] = datasourcePath;
			newParams[1] = driverType;
			for (int i = 0; i < p.length; i++) {
				newParams[i + 2] = p[i];
			}
		} else {
			newParams = new Object[] { datasourcePath, driverType, params }; 
		}

		// The returned stepData is stored as it is and later replayed by buildSteps; addStep reads
		// its description attribute, so it must not be null.
		Element stepData = currCommand.applyCommand(table, newParams);

		if (table == null) {
			addStep("newTable", commandName, false, prevTableElement, stepData);
		} else {
			addStep(table.getId(), commandName, table.getFixedOffset(),
					prevTableElement, stepData);
		}

		// Every edit re-runs all validation rules, so getValidationOutcome always reflects the
		// current tables.
		validate();
	}

	/**
	 * Returns the first command whose properties name matches exactly (case-sensitive), or null if
	 * none does; callers turn null into an exception.
	 */
	private IImportCommand getCommand(String name) {
		for (int i = 0; i < commands.size(); i++) {
			IImportCommand command = (IImportCommand) commands.get(i);
			if (command.getCommandProperties().getName().equals(name)) {
				return command;
			}
		}
		return null;
	}

	/**
	 * Removes the latest step of the given table and, if that step saved a snapshot, rebuilds the
	 * table from it. Steps of other tables and earlier steps of this table are left as they are.
	 * Unless forceUndo is set, steps loaded from a stored history are refused.
	 */
	public void undo(IImportTable table, boolean forceUndo)
			throws ImportEngineException {
		fireStartProcessEvent();
		ImportStep step = null;

		int iStep = 0;
		// Scans from the end so that the most recent step of the table is found; if none matches,
		// iStep ends at -1.
		for (iStep = steps.size() - 1; iStep >= 0; iStep--) {
			step = (ImportStep) steps.get(iStep);
			if (step.getTableId().equalsIgnoreCase(table.getId())) {
				break;
			}
		}

		// The null test covers an empty history, where the loop body never runs.
		if (iStep < 0 || step == null) {
			throw new ImportEngineException("No registered steps for the table "
					+ table.getId());
		}

		if (!forceUndo && step.isLoaded()) {
			throw new ImportEngineException("Cannot undo steps from previous sessions");
		}

		// The snapshot has the same table/record/field form that buildTables passes to
		// getADDTable, so the same path turns it back into a Castor Table.
		Element tableDefinition = step.getTableDefinition();
		if (tableDefinition != null) {
			Element tableElement = generateFinalMetadata.getADDTable(step
					.getTableDefinition());
			Document tableDocument = new Document();
			tableDocument.setRootElement(tableElement);

			Table stepTable;
			try {
				stepTable = (Table) XMLUtil.convertJDomToCastor(tableDocument,
						(tableClass == null ? (tableClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table")) //$NON-NLS-1$
								: tableClass).getName());
			} catch (XMLParsingException e1) {
				throw new ImportEngineException(e1.getMessage());
			}
			table.setTable(stepTable);
		}

		// The step is removed by index, so any later steps of other tables keep their order.
		steps.remove(iStep);
		fireDoneProcessEvent();
		validate();
	}

	/**
	 * Rolls back to the last setSavePoint. It restores the whole step list and the saved table,
	 * then re-runs validation. Without a save point, or after a cancel has already used it, it
	 * does nothing.
	 */
	public void cancel() throws ImportEngineException {

		if (saveTable == null) {
			return;
		}

		
		// The step list is restored before the table, so even if the conversion below fails, the
		// history already matches the save point.
		steps.clear();
		for (int i=0; i<savedSteps.size(); i++) {
			steps.add(savedSteps.get(i));
		}
		savedSteps.clear();

		for (int i = 0; i < tables.size(); i++) {
			IImportTable table = (IImportTable) tables.get(i);
			if (table.getId().equalsIgnoreCase(saveTableId)) {
				try {
					Table savedTable = table.getTable();
					savedTable = (Table) XMLUtil
							.convertJDomToCastor(
									saveTable,
									(tableClass == null ? (tableClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table")) //$NON-NLS-1$
											: tableClass).getName());

					// The fixed-offset map is keyed by FieldsItem objects of the table being
					// replaced. Each key is moved to the item with the same name in the restored
					// table. Items that no longer exist are dropped.
					HashMap fixedOffsetFields = table
							.getFixedOffsetFields();
					if (fixedOffsetFields!=null) {
						HashMap newFixedOffsetFields = new HashMap();
	
						Iterator it = fixedOffsetFields.keySet().iterator();
						while (it.hasNext()) {
							FieldsItem item = (FieldsItem) it.next();
							FieldsItem savedItem = ImportUtilities
									.findItemByName(savedTable,
											ImportUtilities
													.getFieldItemName(item));
							if (savedItem != null) {
								newFixedOffsetFields.put(savedItem,
										fixedOffsetFields.get(item));
							}
						}
						table.setFixedOffsetFields(newFixedOffsetFields);
					}

					table.setTable(savedTable);

				} catch (XMLParsingException e) {
					throw new ImportEngineException(e);
				}
				// The snapshot is used once; a second cancel without a new save point returns at
				// once.
				saveTable = null;
				break;
			}
		}

		validate();
	}

	public void back() {

	}

	/**
	 * Commits the session. The caller's list, if present, is refilled with the current Table
	 * objects in table order. Then the work document's targets and the stored step history are
	 * rebuilt from the current state.
	 */
	public void finish() throws ImportEngineException {
		if (solutionTables != null) {
			solutionTables.clear();

			Iterator i = tables.iterator();
			while (i.hasNext()) {
				IImportTable tab = (IImportTable) i.next();
				solutionTables.add(tab.getTable());
			}
		}

		updateTargets();
		updateSteps();
	}

	private void addStep(String tableId, String name, boolean isFixedOffset,
			Element prevTable, Element stepData) throws ImportEngineException {

		ImportStep step = new ImportStep();
		step.setName(name);
		step.setLoaded(false);
		step.setTableId(tableId);
		step.setDescription(stepData.getAttributeValue("description"));
		step.setTableDefinition(prevTable);
		step.setStepData(stepData);
		step.setFixedOffset(isFixedOffset);

		steps.add(step);
	}

	/**
	 * Rebuilds the "targets" element of the work document from the current tables. There is one
	 * importSource per distinct source name, in order of first use. Each keeps the attributes and
	 * non-table children of its definition in the step data, and gets the freshly serialised
	 * tables and their keys.
	 */
	private void updateTargets() throws ImportEngineException {

		Vector sources = new Vector();

		for (int i = 0; i < tables.size(); i++) {
			String sourceName = ((IImportTable) tables.get(i)).getSource();
			if (!sources.contains(sourceName)) {
				sources.add(sourceName);
			}
		}

		Element targets = new Element("targets");

		for (int s = 0; s < sources.size(); s++) {

			String sourceName = (String) sources.get(s);
			Element sourceDefinition = null;
			List sourcesList = null;
			try {
				// the source name is bound as a variable so quotes in it cannot break the expression
				XPath xPath = new JDOMXPath(
						"/importProject/sources/files/importSource[@name=$sourceName]"); //$NON-NLS-1$
				SimpleVariableContext variables = new SimpleVariableContext();
				variables.setVariableValue("sourceName", sourceName);
				xPath.setVariableContext(variables);
				sourcesList = xPath.selectNodes(importManager.getStepData());
			} catch (JaxenException e) {
				throw new ImportEngineException(e.getMessage());
			}

			// A source with no definition is accepted only under the name "NewTables"; it gets an
			// empty importSource, so only the tables and keys are added to it. More than one
			// definition with the same name is rejected.
			if (sourcesList == null || sourcesList.size() == 0) {
				if (!sourceName.equals("NewTables")) {
					throw new ImportEngineException("Cannot find source file definition for "
							+ sourceName + " in import model");
				}
				sourceDefinition = new Element("importSource");
			} else if (sourcesList.size() > 1) {
				throw new ImportEngineException("Ambiguous source file definition for "
						+ sourceName + " in import model");
			} else {
				sourceDefinition = (Element) sourcesList.get(0);
			}

			Element importSource = new Element("importSource");

			List sourceAttributes = sourceDefinition.getAttributes();
			for (int i = 0; i < sourceAttributes.size(); i++) {
				Attribute sourceAttribute = (Attribute) sourceAttributes.get(i);
				importSource.setAttribute(sourceAttribute.getName(),
						sourceAttribute.getValue());
			}
			targets.addContent(importSource);

			// Old table children are left out, because the edited tables are written below in
			// their place.
			List sourceChildren = sourceDefinition.getChildren();
			for (int i = 0; i < sourceChildren.size(); i++) {
				Element sourceElement = (Element) sourceChildren.get(i);
				if (!sourceElement.getName().equals("table")) {//$NON-NLS-1$
					importSource.addContent((Element) sourceElement.clone());
				}
			}

			for (int i = 0; i < tables.size(); i++) {
				IImportTable table = (IImportTable) tables.get(i);
				if (table.getSource().equals(sourceName)) {
					importSource.addContent(buildTableElement(table));
					Element keys = table.getKeys();
					if (keys!=null) {
						// detach() takes the keys element out of its current parent before the
						// clone is added; the table stays linked to the same element object.
						importSource.addContent((Element) keys.detach().clone());
					}
				}
			}
		}
		// The previous targets element is dropped and the new one is added in its place.
		importManager.getWorkDocument().removeChild("targets");
		importManager.getWorkDocument().addContent(targets);
	}

	/**
	 * Writes the step list into the step data element in its current order, numbering positions
	 * from 1. This is the form that buildSteps reads back, including the isFixedOffset flag, the
	 * optional description, the optional snapshot and the stepData.
	 */
	private void updateSteps() {

		if (manipulatorStep == null) {
			return;
		}
		
		// All existing children are cleared first, so the history holds exactly the current steps.
		manipulatorStep.setAttribute("manipulatorStep", "true");
		manipulatorStep.removeChildren();

		for (int i = 0; i < steps.size(); i++) {

			ImportStep step = (ImportStep) steps.get(i);

			Element stepElement = new Element("manipulatorStep");
			stepElement.setAttribute("position", String.valueOf(i+1));
			stepElement.setAttribute("name", step.getName());
			stepElement.setAttribute("table", step.getTableId());
			if (step.getDescription() != null) {
				stepElement.setAttribute("description", step.getDescription());
			}
			stepElement.setAttribute("isFixedOffset", String.valueOf(step
					.isFixedOffset()));

			if (step.getTableDefinition() != null) {
				stepElement.addContent((Element) step.getTableDefinition()
						.clone());
			}
			stepElement.addContent((Element) step.getStepData().clone());
			
			manipulatorStep.addContent(stepElement);
		}
	}

	/**
	 * Serialises an ImportTable into a "table" element with its record and keys. Core attributes
	 * from the Castor Table come first and are listed in definedAttributes. The source attributes
	 * kept at build time are then added only where they do not clash, so edited values always win
	 * over stored ones.
	 */
	public static Element buildTableElement(IImportTable table)
			throws ImportEngineException {
		Element tableElement = new Element("table");

		Vector definedAttributes = new Vector();

		tableElement.setAttribute("name", table.getTable().getName());
		definedAttributes.add("name");

		tableElement.setAttribute("size",
				new Integer(table.getTable().getSize()).toString());
		definedAttributes.add("size");

		if (table.getTable().getFileName() != null) {
			tableElement.setAttribute("filename", table.getTable().getFileName());
			definedAttributes.add("filename");
		}
		if (table.getTable().getDatasource() != null) {
			tableElement.setAttribute("datasource", table.getTable()
					.getDatasource());
			definedAttributes.add("datasource");
		}
		if (table.getTable().getDelimited() != null) {
			tableElement
					.setAttribute("delimited", table.getTable().getDelimited());
			definedAttributes.add("delimited");
		}
		if (table.getTable().getFilter() != null) {
			tableElement.setAttribute("filter", table.getTable().getFilter());
			definedAttributes.add("filter");
		}
		if (table.getTable().getQuoteChar() != null) {
			tableElement.setAttribute("quoteChar", table.getTable()
					.getQuoteChar());
			definedAttributes.add("quoteChar");
		}

		if (table.getTable().getTableID() != null) {
			tableElement.setAttribute("tableID", table.getTable().getTableID());
			definedAttributes.add("tableID");
		}
		if (table.getTable().getAlias() != null) {
			tableElement.setAttribute("alias", table.getTable().getAlias());
			definedAttributes.add("alias");
		}
		if (table.getTable().getBasedOn() != null) {
			tableElement.setAttribute("basedOn", table.getTable().getBasedOn());
			definedAttributes.add("basedOn");
		}

		tableElement.setAttribute("nBlocks", String.valueOf(table.getTable()
				.getNBlocks()));
		definedAttributes.add("nBlocks");

		tableElement.setAttribute("nRows", String.valueOf(table.getTable()
				.getNRows()));
		definedAttributes.add("nRows");

		tableElement.setAttribute("size", String.valueOf(table.getTable()
				.getSize()));
		definedAttributes.add("size");

		tableElement.setAttribute("bookmarkSize", String.valueOf(table
				.getTable().getBookmarkSize()));
		definedAttributes.add("bookmarkSize");

		// Namespaced attributes are tracked as prefix:name, so for example x:size is still copied
		// even though size is already set.
		List sourceAttributesList = table.getSourceAttributes();
		if (sourceAttributesList != null) {
			for (int i = 0; i < sourceAttributesList.size(); i++) {
				Attribute sourceAttribute = (Attribute) sourceAttributesList
						.get(i);

				Namespace namespace = sourceAttribute.getNamespace();
				if (namespace != null && namespace.getPrefix() != null
						&& namespace.getPrefix().trim().length() != 0) {
					String attributeName = namespace.getPrefix()
							+ ":" + sourceAttribute.getName();
					if (definedAttributes.contains(attributeName)) {
						continue;
					}
					tableElement.setAttribute(sourceAttribute.getName(),
							sourceAttribute.getValue(), namespace);
					definedAttributes.add(attributeName);
				} else {
					if (definedAttributes.contains(sourceAttribute.getName())) {
						continue;
					}
					tableElement.setAttribute(sourceAttribute.getName(),
							sourceAttribute.getValue());
					definedAttributes.add(sourceAttribute.getName());
				}
			}
		}

		if (table.getTable().getDbCommand() != null) {
			try {
				tableElement.addContent(XMLUtil.convertCastorToJDom(
						table.getTable().getDbCommand()).detachRootElement());
			} catch (XMLParsingException e) {
				throw new ImportEngineException(e);
			}
		}

		// A table without fields yields a null record, and then no record element is added.
		FieldsItem[] items = ImportUtilities.getFieldsItems(table.getTable());

		Element recordElement = buildRecordElement(table, items);
		if (recordElement != null) {
			tableElement.addContent(recordElement);
		}

		if (table.getKeys()!=null) {
			Element keys = ((Element) table.getKeys().clone()).detach();
			tableElement.addContent(keys);
		}
		return tableElement;
	}

	/**
	 * Builds a "record" element from field items, recursing through groups and variant cases. Each
	 * item's offset is kept only if the table marks it as fixed; for every other item the offset
	 * is deleted from the Castor object itself. A null item array returns null.
	 */
	private static Element buildRecordElement(IImportTable table,
			FieldsItem[] items) throws ImportEngineException {
		if (items == null) {
			return null;
		}
		
		HashMap fieldsAttributes = table.getFieldsAttributes();
		Element recordElement = new Element("record"); //$NON-NLS-1$
		for (int i = 0; i < items.length; i++) {

			Element field = null;
			boolean hasOffset = table.getFixedOffsetFields()!=null &&
					table.getFixedOffsetFields().containsKey(items[i]);
			
			if (items[i].getField() != null) {
				TableField tableField = items[i].getField();
				field = buildSimpleField(table, tableField);
				// The offset attribute has already been written from the current value, so the
				// element keeps it even though the object loses it.
				if (!hasOffset) {tableField.deleteOffset();}
			} else if (items[i].getVariant() != null) {
				Variant variant = items[i].getVariant();
				field = buildVariantField(table, variant);
				if (!hasOffset) {variant.deleteOffset();}
			} else if (items[i].getGroup() != null) {
				Group group = items[i].getGroup();
				field = buildGroupField(table, group);
				if (!hasOffset) {group.deleteOffset();}
			} else {
				continue;
			}

			// Attributes kept from the source field of the same name are merged back. Namespaced
			// ones always overwrite, and plain ones are added only if the builder did not already
			// set them. Example: a stored size=8 does not replace a computed size=4.
			if (fieldsAttributes != null) {
				List attrList = (List) fieldsAttributes.get(field.getAttributeValue("name"));
				if (attrList!=null) {
					Iterator attrs = attrList.iterator();
					while (attrs.hasNext()) {
						// The clone is detached so that the stored attribute list keeps its
						// original objects, which can be reused on the next serialisation.
						Attribute attr = ((Attribute) ((Attribute) attrs.next()).clone()).detach();
						if ((attr.getNamespace()!=null && 
							attr.getNamespace().getPrefix().length()>0) ||
							field.getAttribute(attr.getName()) == null) {
							field.setAttribute(attr);
						}
					}
				}
			}

			// The fixed flag lets the serialised field show that its offset was kept on purpose.
			if (hasOffset) { field.setAttribute("isFixedOffset", "true"); }
			recordElement.addContent(field);
		}
		return recordElement;
	}

	/**
	 * Writes a scalar or array field as a "field" element; the boolean flags are always written,
	 * while text values appear only when they are not null.
	 */
	private static Element buildSimpleField(IImportTable importTable,
			TableField field) throws ImportEngineException {
		Element fieldElement = new Element("field"); //$NON-NLS-1$
		fieldElement.setAttribute("name", field.getName()); //$NON-NLS-1$
		fieldElement.setAttribute("originalName", field.getName()); //$NON-NLS-1$
		fieldElement.setAttribute("nativeType", field.getDatatype()); //$NON-NLS-1$
		fieldElement.setAttribute("offset", String.valueOf(field.getOffset())); //$NON-NLS-1$
		fieldElement.setAttribute("size", String.valueOf(field.getSize())); //$NON-NLS-1$
		// A negative scale is written as its absolute value; for example -2 becomes scale="2".
		if (field.hasScale()) {
			if (field.getScale() < 0) {
				fieldElement.setAttribute("scale", String //$NON-NLS-1$
						.valueOf(-field.getScale()));
			} else {
				fieldElement.setAttribute("scale", String //$NON-NLS-1$
						.valueOf(field.getScale()));
			}
		}
		// A counter name is written only for arrays, and only when it is not blank.
		if (field.getDimension1() > 0) {
			fieldElement.setAttribute("array", String //$NON-NLS-1$
					.valueOf(field.getDimension1()));
			if (field.getCounterName() != null
					&& field.getCounterName().trim().length() > 0) {
				fieldElement.setAttribute("counter", field //$NON-NLS-1$
						.getCounterName());
			}
		}
		if (field.getAlias() != null) {
			fieldElement.setAttribute("alias", field //$NON-NLS-1$
					.getAlias());
		}
		if (field.getDimension1() > 0) {
			fieldElement.setAttribute("dimension1", String.valueOf(field //$NON-NLS-1$
					.getDimension1()));
		}
		if (field.getDescription() != null) {
			fieldElement.setAttribute("description", field //$NON-NLS-1$
					.getDescription());
		}
		if (field.getDbCommand() != null) {
			try {
				fieldElement.addContent(DataObjectsAccessor.convertDBCommandToJDom(field
						.getDbCommand()));
			} catch (XMLParsingException e) {
				throw new ImportEngineException(e);
			}
		}
		if (field.getEmptyValue() != null) {
			fieldElement.setAttribute("emptyValue", field //$NON-NLS-1$
					.getEmptyValue());
		}
		fieldElement.setAttribute("explicitSelect", String //$NON-NLS-1$
				.valueOf(field.getExplicitSelect()));
		fieldElement.setAttribute("hidden", String //$NON-NLS-1$
				.valueOf(field.getHidden()));
		fieldElement.setAttribute("primaryKeyColumn", String //$NON-NLS-1$
				.valueOf(field.getPrimaryKeyColumn()));
		fieldElement.setAttribute("nonSelectable", String //$NON-NLS-1$
				.valueOf(field.getNonSelectable()));
		fieldElement.setAttribute("nonUpdateable", String //$NON-NLS-1$
				.valueOf(field.getNonUpdateable()));
		fieldElement.setAttribute("nullable", String //$NON-NLS-1$
				.valueOf(field.getNullable()));
		if (field.getNullValue() != null) {
			fieldElement.setAttribute("nullValue", field //$NON-NLS-1$
					.getNullValue());
		}
		fieldElement.setAttribute("flattenArray", String //$NON-NLS-1$
				.valueOf(field.getFlattenArray()));
		return fieldElement;
	}

	/**
	 * A variant becomes a record field with a "variant" child. Each case appears in it as a nested
	 * record field with its case value and its own recursively built record.
	 */
	private static Element buildVariantField(IImportTable table, Variant variant)
			throws ImportEngineException {
		Element fieldElement = new Element("field"); //$NON-NLS-1$
		fieldElement.setAttribute("name", variant.getName()); //$NON-NLS-1$
		fieldElement.setAttribute("type", "record"); //$NON-NLS-1$ //$NON-NLS-2$
		fieldElement
				.setAttribute("offset", String.valueOf(variant.getOffset())); //$NON-NLS-1$
		if (variant.getSelector() != null) {
			fieldElement.setAttribute("selector", variant //$NON-NLS-1$
					.getSelector());
		}
		if (variant.getDbCommand() != null) {
			try {
				fieldElement.addContent(DataObjectsAccessor
						.convertDBCommandToJDom(variant.getDbCommand()));
			} catch (XMLParsingException e) {
				throw new ImportEngineException(e);
			}
		}

		Element variantElement = new Element("variant"); //$NON-NLS-1$
		fieldElement.addContent(variantElement);
		Case[] caseArray = variant.get_case();
		if (caseArray != null) {
			for (int i = 0; i < caseArray.length; i++) {
				Element caseElement = new Element("field"); //$NON-NLS-1$
				caseElement.setAttribute("name", caseArray[i].getName()); //$NON-NLS-1$
				caseElement.setAttribute("originalName", caseArray[i].getName()); //$NON-NLS-1$
				caseElement.setAttribute("type", "record"); //$NON-NLS-1$ //$NON-NLS-2$
				caseElement.setAttribute("offset", String //$NON-NLS-1$
						.valueOf(caseArray[i].getOffset()));
				if (caseArray[i].getValue() != null) {
					caseElement.setAttribute("case", caseArray[i] //$NON-NLS-1$
							.getValue());
				}
				FieldsItem[] caseItems = caseArray[i].getFields() != null ? caseArray[i]
						.getFields().getFieldsItem()
						: null;
				if (caseItems != null) {
					caseElement
							.addContent(buildRecordElement(table, caseItems));
				}
				variantElement.addContent(caseElement);
			}
		}
		return fieldElement;
	}

	/**
	 * A group becomes a record field carrying its array, counter and flag attributes, with its
	 * member items as a nested record.
	 */
	private static Element buildGroupField(IImportTable table, Group group)
			throws ImportEngineException {
		Element fieldElement = new Element("field"); //$NON-NLS-1$
		fieldElement.setAttribute("name", group.getName()); //$NON-NLS-1$
		fieldElement.setAttribute("originalName", group.getName()); //$NON-NLS-1$
		fieldElement.setAttribute("type", "record"); //$NON-NLS-1$ //$NON-NLS-2$
		if (group.getDimension1() > 0) {
			fieldElement.setAttribute("array", String //$NON-NLS-1$
					.valueOf(group.getDimension1()));
			if (group.getCounterName() != null
					&& group.getCounterName().trim().length() > 0) {
				fieldElement.setAttribute("counter", group //$NON-NLS-1$
						.getCounterName());
			}
		}
		if (group.getAlias() != null) {
			fieldElement.setAttribute("alias", group //$NON-NLS-1$
					.getAlias());
		}
		if (group.getDimension1() > 0) {
			fieldElement.setAttribute("dimension1", String.valueOf(group //$NON-NLS-1$
					.getDimension1()));
		}
		if (group.getDescription() != null) {
			fieldElement.setAttribute("description", group //$NON-NLS-1$
					.getDescription());
		}
		if (group.getDbCommand() != null) {
			try {
				fieldElement.addContent(DataObjectsAccessor.convertDBCommandToJDom(group
						.getDbCommand()));
			} catch (XMLParsingException e) {
				throw new ImportEngineException(e);
			}
		}
		
			fieldElement.setAttribute("groupEntry", String //$NON-NLS-1$
					.valueOf(group.getGroupEntry()));
			fieldElement.setAttribute("compressedArray", String //$NON-NLS-1$
					.valueOf(group.getCompressedArray()));
			fieldElement.setAttribute("flattenArray", String //$NON-NLS-1$
					.valueOf(group.getFlattenArray()));
		FieldsItem[] fieldItems = group.getFields() != null ? group.getFields()
				.getFieldsItem() : null;
		if (fieldItems != null) {
			fieldElement.addContent(buildRecordElement(table, fieldItems));
		}
		return fieldElement;
	}

	/**
	 * Creates one ImportCommand for each dynamic command the import manager offers, in the order
	 * given; this replaces any earlier list.
	 */
	private void buildCommands() throws ImportEngineException {
		commands = new Vector();

		CommandProperties[] props = importManager.getAvailableDynamicCommands();
		ImportCommand command = null;
		for (int i = 0; i < props.length; i++) {
			command = new ImportCommand(props[i]);
			command.init(importManager);
			commands.add(command);
		}
	}

	/**
	 * Wraps the caller's Table objects and uses each table's name as its id. Offsets are made
	 * concrete with the same fill-and-fix sequence that buildTables uses.
	 */
	private void buildTables(List acTables) {
		tables.clear();
		
		Iterator i = acTables.iterator();
		while (i.hasNext()) {
			Table table = (Table) i.next();

			IImportTable impTable = new ImportTable();
			impTable.setDatasourcePath(datasourcePath);
			impTable.setDriverType(driverType);
			impTable.setId(table.getName());
			impTable.setTable(table);
			
			// fix and save fixed objects
			HashMap fixedOffsets = new HashMap();
			fillFixedOffsets(table, fixedOffsets, 0);
			
			// ImportUtilities.fixTableOffsets is handed a copy, so the original map keeps only the
			// offsets found by fillFixedOffsets. Every entry left in the copy afterwards is
			// written back onto its item, and a null value becomes 0.
			HashMap offsets = (HashMap) fixedOffsets.clone();
			ImportUtilities.fixTableOffsets(datasourcePath, driverType, table, offsets);
			
			Iterator offsetKeys = offsets.keySet().iterator();
			while (offsetKeys.hasNext()) {
				FieldsItem item = (FieldsItem) offsetKeys.next();
				Integer offset = (Integer) offsets.get(item);
				ImportUtilities.setOffset(item, offset!=null ? offset.intValue() : 0);
			}
			
			tables.add(impTable);
		}
	}

	/**
	 * Builds one ImportTable for each table element under /importProject/targets/importSource in
	 * the work document. Each is converted to a Castor Table with concrete offsets, and its source
	 * attributes, field attributes and keys are kept so that buildTableElement can write them
	 * back.
	 */
	private void buildTables() throws ImportEngineException {
		tables.clear();

		List sources = null;
		try {
			XPath xPath = new JDOMXPath("/importProject/targets/importSource");
			sources = xPath.selectNodes(importManager.getWorkDocument());
		} catch (JaxenException e) {
			throw new ImportEngineException(e.getMessage());
		}

		if (sources == null || sources.isEmpty()) {
			return;
		}

		tables.clear();
		for (int s = 0; s < sources.size(); s++) {

			Element source = (Element) sources.get(s);
			String sourceName = source.getAttributeValue("name");
			List tablesList = source.getChildren("table"); //$NON-NLS-1$

			for (int i = 0; i < tablesList.size(); i++) {

				// Generate ADDTable
				Element sourceTable = (Element) ((Element) tablesList.get(i))
						.clone();
				sourceTable = sourceTable.detach();

				// Offsets are included only for this call and turned off again afterwards, so
				// getADDTable calls from undo produce definitions without offsets.
				generateFinalMetadata.setIncludeOffsets(true);
				Element tableElement = generateFinalMetadata
						.getADDTable(sourceTable);
				generateFinalMetadata.setIncludeOffsets(false);

				HashMap fieldsAttributes = new HashMap();
				// Collected from the source XML rather than the generated one, so attributes the
				// generator does not carry can still be written back by buildRecordElement.
				buildFieldAttributes(sourceTable, fieldsAttributes);

				Document tableDocument = new Document();
				tableDocument.setRootElement(tableElement);

				Table table;
				try {
					table = (Table) XMLUtil
							.convertJDomToCastor(
									tableDocument,
									(tableClass == null ? (tableClass = classForName("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table")) //$NON-NLS-1$
											: tableClass).getName());
				} catch (XMLParsingException e1) {
					throw new ImportEngineException(e1.getMessage());
				}
				
				// fix and save fixed objects
				HashMap fixedOffsets = new HashMap();
				fillFixedOffsets(table, fixedOffsets, 0);
				
				HashMap offsets = (HashMap) fixedOffsets.clone();
				ImportUtilities.fixTableOffsets(datasourcePath, driverType, table, offsets);
				
				Iterator offsetKeys = offsets.keySet().iterator();
				while (offsetKeys.hasNext()) {
					FieldsItem item = (FieldsItem) offsetKeys.next();
					Integer offset = (Integer) offsets.get(item);
					ImportUtilities.setOffset(item, offset!=null ? offset.intValue() : 0);
				}
								
	
				// set default datafile
				if (options!=null) {
					String defaultDatafile = options.getAttributeValue("defaultDatafile");
					if (defaultDatafile != null) {
						table.setFileName(defaultDatafile);
					} 
				}
				
				ImportTable importTable = new ImportTable();
				importTable.setTable(table);
				importTable.setSource(sourceName);
				// Ids combine the source and table names, for example "src1/ORDERS", so tables
				// with the same name in different sources stay apart.
				importTable.setId(sourceName + "/" + table.getName()); //$NON-NLS-1$
				importTable.setDatasourcePath(datasourcePath);
				importTable.setDriverType(driverType);
				importTable.setFixedOffsetFields(fixedOffsets);
				importTable.setFieldsAttributes(fieldsAttributes);
				importTable.setSourceAttributes(sourceTable.getAttributes());
				importTable.setKeys(sourceTable.getChild("keys"));
				tables.add(importTable);
				
			}
		}
	}
	
	/**
	 * Walks the items of a table, group or case in order and keeps a running offset. An item whose
	 * offset is -1 is placed at the running offset. An item whose explicit offset differs is
	 * recorded in fieldsOffset as fixed, and the running offset jumps there. Each item's size is
	 * then added.
	 */
	private void fillFixedOffsets(Object owner, HashMap fieldsOffset, int initOffset) {
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		
		if (items == null) { return; }
		
		int offset = initOffset;			
		for (int i=0; i<items.length; i++) {
			int itemOffset = ImportUtilities.getFieldItemOffset(items[i]);
			
			Object itemObject = ImportUtilities.getObject(items[i]);
			
			// Example: sizes 4 and 4 with offsets -1 and 10 give the first item 0 and a running
			// offset of 4. The second item's 10 differs, so it is recorded as fixed, and the
			// running offset becomes 10 and then 14.
			if (itemOffset == -1) {
				ImportUtilities.setOffset(items[i], offset);
			} else {
				if (itemOffset != offset) {
					fieldsOffset.put(items[i], new Integer(itemOffset));
					offset = itemOffset;
				}
			}
			
			// Group members count from 0 inside the group, while every case of a variant starts at
			// the variant's own offset, because the cases overlay the same bytes.
			if (itemObject instanceof Group) {
				fillFixedOffsets(itemObject, fieldsOffset, 0);
			} else if (itemObject instanceof Variant){
				Case[] cases = ((Variant) itemObject).get_case();
				for ( int c=0; c<cases.length; c++) {
					fillFixedOffsets(cases[c], fieldsOffset, offset);
				}
			}
			
			offset += ImportUtilities.getSize(datasourcePath, driverType, items[i]);
		}
	}
	
	
	/**
	 * Collects the attribute list of every "field" element at any depth under owner, keyed by its
	 * name attribute. On duplicate names, the last one met in depth-first order wins.
	 */
	private void buildFieldAttributes(Element owner, HashMap fieldsAttributes) throws ImportEngineException {

		List childrenList = owner.getChildren();
		if (childrenList == null) {
			return;
		}
		
		Iterator children = childrenList.iterator();
		while (children.hasNext()) {
			Element child = (Element) children.next(); 
			
			if (child.getName().equals("field")) { //$NON-NLS-1$
				fieldsAttributes.put(child.getAttributeValue("name"), child.getAttributes()); //$NON-NLS-1$
			}
				
			buildFieldAttributes(child, fieldsAttributes);
		}
	}

	/**
	 * Adding a listener that is already registered does nothing, so each listener gets one call
	 * per event.
	 */
	public final void addProcessListener(IProcessListener listener) {
		if (!_listeners.contains(listener)) {
			_listeners.add(listener);
		}
	}

	public final void removeProcessListener(IProcessListener listener) {
		_listeners.remove(listener);
	}

	protected final void fireDoneProcessEvent() {
		ProcessEvent e = new ProcessEvent(this);
		for (int cnt = 0; cnt < _listeners.size(); ++cnt) {
			Object l = _listeners.get(cnt);
			if (l instanceof IProcessListener) {
				((IProcessListener) l).done(e);
			}
		}
	}

	protected final void fireStartProcessEvent() {
		ProcessEvent e = new ProcessEvent(this);
		for (int cnt = 0; cnt < _listeners.size(); ++cnt) {
			Object l = _listeners.get(cnt);
			if (l instanceof IProcessListener) {
				((IProcessListener) l).started(e);
			}
		}
	}

	/**
	 * Runs SQL against a temporary copy of the table. The table is imported under a free resource
	 * name in the datasource's tables folder, and the SQL is prepared and then executed there. The
	 * resource is deleted afterwards, also when prepare or execute fails. It returns {prepare
	 * status or null, result element}, or null when the session has no import path.
	 */
	public Object[] test(IImportTable table, String fileName, String sqlText)
			throws ImportEngineException {

		if (importPath==null) {
			return null;
		}

		String resourcePath = null;

		String name = table.getTable().getName();

		// Computed again from the import path, so this local value does not depend on
		// setDatasource.
		String datasourcePath = getDatasourcePath(importPath);

		String tablesFolderName = ((Xfolder) WorkspaceManager
				.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
		String extension = ((Xfile) WorkspaceManager
				.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();

		resourcePath = datasourcePath + File.separatorChar
				+ tablesFolderName + File.separatorChar
				+ table.getTable().getName() + extension;

		// Name probing: if ORDERS exists, ORDERS_1, ORDERS_2 and so on are tried until a free
		// resource path is found.
		int n = 1;
		while (WorkspaceManager.resourceExist(resourcePath)) {
			name = table.getTable().getName() + "_" + String.valueOf(n); //$NON-NLS-1$
			resourcePath = datasourcePath + File.separatorChar
					+ tablesFolderName + File.separatorChar + name + extension; //$NON-NLS-1$
			n += 1;
		}

		// The renamed table is substituted into the SQL only where the old name stands between
		// whitespace; for example " ORDERS " becomes " ORDERS_1 ".
		if (!name.equals(table.getTable().getName())) {
			String newSqlText = sqlText.replaceAll("\\s" + table.getTable().getName() + "\\s", //$NON-NLS-1$ //$NON-NLS-2$
					" " + name + " "); //$NON-NLS-1$ //$NON-NLS-2$
			sqlText = newSqlText;
		}

		Element importElement = new Element("navobj");//$NON-NLS-1$

		importElement.setAttribute("version", "4.5.0.0"); //$NON-NLS-1$ //$NON-NLS-2$

		Element tableElement = null;
		try {
			tableElement = XMLUtil.convertCastorToJDom(table.getTable())
					.getRootElement();
		} catch (XMLParsingException e) {
			throw new ImportEngineException(e.getMessage());
		}
		tableElement.setAttribute("filename", fileName); //$NON-NLS-1$
		tableElement.setAttribute("name", name);//$NON-NLS-1$
		tableElement.removeAttribute("size"); //$NON-NLS-1$
		// The size attribute and every offset attribute at any depth are removed before the
		// import.
		removeOffsetAttributes(tableElement);

		importElement.addContent(tableElement);

		ImportData importData = new ImportData();
		importData.setDatasource(importManager.getBindingName());
		importData.setImportType(ImportData.IMPORT_TABLES);
		try {
			importData.setXml((org.w3c.dom.Element) XMLUtil
					.convertJDomToDom(importElement));
		} catch (XMLParsingException e) {
			throw new ImportEngineException(e.getMessage());
		}

		PrepareStatus queryMetadata;
		try {
			WorkspaceManager.execute(importManager.getBindingPath(), WorkspaceManager.ADMIN_CONNECTION,
					AdminConnection.EXECUTE_IMPORT, importData);
			queryMetadata = null;
		} catch (WorkspaceException e) {
			throw new ImportEngineException(e);
		}

		try {
			queryMetadata = (PrepareStatus) WorkspaceManager.execute(
					importManager.getBindingPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_PREPARE_SQL,
					new String[] { sqlText, "true" }); //$NON-NLS-1$
			// A prepare result with no metadata entries is reported as null in the returned array.
			if (queryMetadata.getMetadata().length <= 0) {
				queryMetadata = null;
			}
		} catch (WorkspaceException e) {
			// A failure to delete is ignored, so the original exception is the one that reaches
			// the caller.
			try {
				WorkspaceManager.deleteObject(resourcePath);
			} catch (WorkspaceException e1) {
			}
			throw new ImportEngineException(e);
		}

		org.w3c.dom.Element result = null;
		try {
			result = (org.w3c.dom.Element) WorkspaceManager.execute(
					importManager.getBindingPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_SQL, sqlText);
		} catch (Exception e) {
			try {
				WorkspaceManager.deleteObject(resourcePath);
			} catch (WorkspaceException e1) {
			}
			throw new ImportEngineException(e.getMessage());
		}

		try {
			WorkspaceManager.deleteObject(resourcePath);
		} catch (WorkspaceException e1) {
		}

		return new Object[] { queryMetadata, result };
	}

	/**
	 * Strips the offset attribute from this element and from all its descendants.
	 */
	private static void removeOffsetAttributes(Element element) {

		element.removeAttribute("offset");
		List children = element.getChildren();
		for (int i = 0; i < children.size(); i++) {
			Object child = children.get(i);
			if (child instanceof Element) {
				removeOffsetAttributes((Element) child);
			}
		}
	}

	/**
	 * The only setter of the datasource field; validate passes its type to every rule.
	 */
	public void setDatasource(Datasource datasource, String datasourcePath) {
		this.datasource = datasource;
		this.datasourcePath = datasourcePath;
	}

	/**
	 * Looks up the field's datatype name in lower case; an unknown type or a missing datatype map
	 * returns false.
	 */
	public boolean isScaleEnabled(TableField field) {
		if (suppDatatypes==null) {
			return false;
		}
		
		String typeName = field.getDatatype();
		com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type type = (Type) suppDatatypes
				.get(typeName.toLowerCase());

		if (type == null) {
			return false;
		}
		return type.getIsScaled();
	}

	/**
	 * Same lookup as isScaleEnabled, but it reports whether the type has a width.
	 */
	public boolean isSizeEnabled(TableField field) {
		if (suppDatatypes==null) {
			return false;
		}
		
		String typeName = field.getDatatype();
		com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type type = (Type) suppDatatypes
				.get(typeName.toLowerCase());

		if (type == null) {
			return false;
		}
		return type.hasWidth();
	}

	/**
	 * Drops the last three path segments; for example /ws/bnd/dsf/ds1/a/b/imp gives
	 * /ws/bnd/dsf/ds1.
	 */
	private static String getDatasourcePath(String importPath) {
		String datasourcePath = importPath.substring(0, importPath
				.lastIndexOf(File.separatorChar));
		datasourcePath = datasourcePath.substring(0, datasourcePath
				.lastIndexOf(File.separatorChar));
		datasourcePath = datasourcePath.substring(0, datasourcePath
				.lastIndexOf(File.separatorChar));
		
		return datasourcePath;
	}
	
	/**
	 * Finds the datasource by name, ignoring case, in the binding stored at bindingPath; if there
	 * is no match it throws instead of returning null.
	 */
	private static Datasource getDsFromBinding(String bindingPath, String dsName) 
		throws ImportEngineException{
		try {
			Binding binding = (Binding) WorkspaceManager
					.getObject(bindingPath);
			for (int i = 0; i < binding.getDatasources().getDatasourceCount(); i++) {
				Datasource ds = binding.getDatasources().getDatasource(i);
				if (dsName.equalsIgnoreCase(ds.getName())) {
					return ds;
					
				}
			}
		} catch (WorkspaceException e) {
			throw new ImportEngineException(e);
		}
		throw new ImportEngineException(Messages
				.getString("ImportTools.CannotGetDatasource") //$NON-NLS-1$
				+ " " + bindingPath + " " + dsName);
	}
	
	/**
	 * Saves one table as a JDOM document together with a copy of the step list, which cancel()
	 * restores later. A new save point replaces the old one, including for a different table.
	 */
	public void setSavePoint(IImportTable table) 
		throws ImportEngineException{
		
		try {
			saveTable = XMLUtil.convertCastorToJDom(table.getTable());
		} catch (XMLParsingException e) {
			throw new ImportEngineException(e);
		}
		saveTableId = table.getId();
		
		savedSteps.clear();
		for (int i=0; i<steps.size(); i++) {
			savedSteps.add(steps.get(i));
		}
	}

	/**
	 * The data file needs choosing only when no options exist or defaultDatafile is missing or
	 * blank.
	 */
	public boolean isDatafileApplicable() {
		if (options!=null){
			String defaultDatafile = options.getAttributeValue("defaultDatafile");
			return defaultDatafile == null || defaultDatafile.trim().length()==0;
		}
		return true;
	}

	public String getEditorTable() {
		return editorTable;
	}

	public void setEditorTable(String editorTable) {
		this.editorTable = editorTable;
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, so a missing class surfaces as an
	 * Error rather than a checked exception.
	 */
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
        }
    }

}
