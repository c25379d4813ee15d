package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.table.TableHierarchy;
import com.melvatra.connect.common.infrastructure.transport.Version;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.utilities.I18nUtils;
import com.melvatra.connect.common.utilities.ImportManagerProperties;
import com.melvatra.connect.common.utilities.PluginProperties;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadata;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadataUtils;
import com.melvatra.connect.imports.filters.IFilter;
import com.melvatra.connect.imports.tools.IImportCommand;
import com.melvatra.connect.imports.tools.IImportValidationRule;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * ImportManager is the engine of the Import Wizard, responsible for the navigation and holding the current state
 * of the import process.
 */
public class ImportManager implements IImportModel {
	
	
	protected ImportEngine m_importEngine;    // parent of this import
	protected Document m_workDocument;
	private HashMap m_regPlugins = new HashMap();
	protected FilterFactory m_filterFactory;
	protected CommandFactory m_commandFactory;
	protected ValidationRuleFactory m_validationRuleFactory;
	private ImportManagerProperties m_importMgrProps = null;   // the importMgr which we will work with
	private Vector m_requiredPlugins = new Vector();
	private HashMap m_fileTypes = new HashMap();
	private Element m_scriptElem;
	private Vector m_script = new Vector();
	private Vector m_guiScript = new Vector();
	protected Element m_history;	
	/**
	 * History element of the current step; it is what processCommand receives.
	 */
	private Element m_historyStepElement;	
	private ICommandProcessor m_commandProcessor;
	/**
	 * Index into m_script. It equals m_script.size() once the last step has run, and
	 * m_currentStepID is then "-1".
	 */
	protected int m_currentStep;
	private String m_currentStepID;
	private String m_currentStepName;
	/**
	 * Set by save(). While it is true, the next navigation, cancel or finish removes the
	 * currentStepID marker from the history.
	 */
	private boolean m_isSaved = false;
	private boolean m_isHiddenStep = false;
	private boolean m_isReplayCalled = false;
	private boolean m_isInternalNextCall = false;
	private boolean m_isFinished = false;
	private String m_outputDir = "";
	private String m_inputDir = "";
	private String m_appliesTo = "";
	private String m_bindingName = "";
	protected String m_bindingPath = "";
	private String m_importName = "";
	private String m_eventAdapterName = "";
	private String m_eventAdapterPath = "";
	/**
	 * Non-zero only while a warning is being handled in performNext.
	 */
	private int m_numberOfWarnings = 0; 
	private List m_tablesVirtualTables = null;
    private boolean metadataImported = false;
    private String editorTable = null;
    private String m_type = "";

	public static final int INPUT_FOLDER_TYPE = 0;
	public static final int OUTPUT_FOLDER_TYPE = 1;
	public static final int PROJECT_ROOT_FOLDER_TYPE = 2;

	/**
	 * Constructor.
	 */
	protected ImportManager() {
	}

	/**
	 * Constructor. Used when a new import process should be created.
	 * @param framework the import framework.
	 * @param importMgrProps the import mgr which we will work with.
	 */
	public ImportManager(ImportEngine framework, ImportManagerProperties importMgrProps, String ds, String importName, String appliesTo) throws ImportEngineException {
		m_importEngine = framework;
		m_commandFactory = new CommandFactory(this);
		m_filterFactory = new FilterFactory(this);
		m_validationRuleFactory = new ValidationRuleFactory(this);
		m_currentStep = 0;
		m_appliesTo = appliesTo;
		m_bindingPath = ds;
		m_importName = importName;
		m_eventAdapterPath = "";
		m_type = importMgrProps.getType();
		
		// Extract the binding name
		int bindingNameIndex = m_bindingPath.lastIndexOf(File.separator);
		// lastIndexOf gives -1 when there is no separator, so the whole path becomes the name.
		// With "/" as the separator, "x/y/z" gives "z".
		m_bindingName = m_bindingPath.substring(bindingNameIndex + 1, m_bindingPath.length());
		
		//Extract the eventadapter name (check first if the path is an empty string)
		if (!m_eventAdapterPath.equalsIgnoreCase("") && m_eventAdapterPath != null) { 
			int eventAdapterNameIndex = m_eventAdapterPath.lastIndexOf(File.separator);
			m_eventAdapterName = m_eventAdapterPath.substring(eventAdapterNameIndex + 1, m_eventAdapterPath.length());
		}
		else {
			m_eventAdapterName = "";
		}
		
		// initialize must run before createWorkDocument, which reads m_importMgrProps and the
		// registered file types. m_workDocument is still null at this point, so the virtual table
		// lists are not loaded for a new import.
		initialize(importMgrProps);
		
		createWorkDocument();
		
		Xfolder outFolder = (Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.OUTPUT_FOLDER_TYPE);
		String relativeOutDir = outFolder.getName();		
		m_outputDir = getImportPath() + File.separator + relativeOutDir;
		
		Xfolder inFolder = (Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.INPUT_FOLDER_TYPE);
		String relativeInDir = inFolder.getName();
		m_inputDir = getImportPath() + File.separator + relativeInDir;
		
		// Needs m_script from initialize and m_history from createWorkDocument.
		initializeCurrentCommand();						
	}
	
	/**
	 * Constructor. Used when the work document was already created.
	 * @param framework the import framework.
	 * @param xmlDocument the JDom document which contains the import work document.
	 */
	public ImportManager(ImportEngine framework, Document xmlDocument) throws ImportEngineException {
		m_importEngine = framework;
		m_commandFactory = new CommandFactory(this);
		m_validationRuleFactory = new ValidationRuleFactory(this);
		m_filterFactory = new FilterFactory(this);
		
		m_workDocument = xmlDocument;
		// Root attributes are read first because getImportPath below depends on m_bindingPath and
		// m_importName.
		setRootAttributes();
		
		Xfolder outFolder = (Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.OUTPUT_FOLDER_TYPE);
		String relativeOutDir = outFolder.getName();
		m_outputDir = getImportPath() + File.separator + relativeOutDir;
		
		Xfolder inFolder = (Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.INPUT_FOLDER_TYPE);
		String relativeInDir = inFolder.getName();
		m_inputDir = getImportPath() + File.separator + relativeInDir;		
		
		// Sets m_history, m_currentStepID and m_currentStep from the document; the "-1" check
		// below relies on m_history being set.
		validateWorkDocument();
				
		//If the current step id is "-1", the import is finished
		if (m_history.getAttributeValue("currentStepID").equalsIgnoreCase("-1")) {
			m_isFinished = true;
		}	
		
		// The currentStepID marker has been read. It and the snapshot references are removed, so
		// the loaded history starts with no pending save and no snapshots.
		m_history.removeAttribute("currentStepID");
		removeSavedWorkDocumentsAttribute();
		
		String importManagerName = m_workDocument.getRootElement().getAttributeValue("importManager");
		initialize(framework.getImportManagerProps(importManagerName));
		// A finished import gets no current command; replay() is the way to rebuild one.
		if (!m_isFinished){
			initializeCurrentCommand();
		}
	}

	/*
	 * Sets the ImportManager attributes from the document.
	 */
	protected void setRootAttributes(){
		Element root = m_workDocument.getRootElement();

		String appliesTo = root.getAttributeValue("appliesTo");
		String bindingPath = root.getAttributeValue("bindingPath");
		String bindingName = root.getAttributeValue("bindingName");
		String eventAdapterName = root.getAttributeValue("eventAdapterName");
		String eventAdapterPath = root.getAttributeValue("eventAdapterPath");
		String importName = root.getAttributeValue("importName");
		String type = root.getAttributeValue("type");
		
		if (appliesTo != null)
			m_appliesTo = appliesTo;
		
		if(type != null)
			m_type = type;
		
		if (bindingPath != null)
			m_bindingPath = bindingPath;

		if (importName != null)
			m_importName = importName;

		if (bindingName != null)
			m_bindingName = bindingName;

		if (eventAdapterName != null)
			m_eventAdapterName = eventAdapterName;

		if (eventAdapterPath != null) 		
			m_eventAdapterPath = eventAdapterPath;
	}

	/**
	 * validates the structure of the work document; this method is called
	 * by the Constructor that creates the ImportManager from an existing work document
	 */
	protected void validateWorkDocument() throws ImportEngineException {
		int iStep = 0;
		//Check that the basics of the Xml document exist
		checkForDefaultElements();
		
		//If the current step id is "-1", the import is finished
		if (m_currentStepID.equalsIgnoreCase("-1")){
			return;
		}
		
		Iterator itr = m_history.getChildren("step").iterator();
		while (itr.hasNext()) {
			Element child = (Element)itr.next();
			// Every history step must carry an id attribute. m_currentStep becomes the position of
			// the matching step among the history steps, which is taken to equal its script index.
			// An ID missing from the history throws below.
			if (child.getAttributeValue("id").equals(m_currentStepID)) {
				m_currentStepName = getStepName(child);
				m_currentStep = iStep;
				return;
			}
			iStep++;
		}
		
		throw new ImportEngineException(Messages.getString("ImportManager.invalidWorkDocumentErrorTxt") + m_currentStepID + Messages.getString("ImportManager.invalidWorkDocumentErrorMsg")); //$NON-NLS-1$
	}
	
	private String getStepName(Element element) {
	    Attribute nameAttribute = element.getAttribute("description");
	    return nameAttribute == null ? "" : nameAttribute.getValue();
	}

	/**
	 * Used when working with an existing work document; this method is called to chect that the basics of
	 * the Xml document exist
	 * @throws ImportEngineException -
	 */
	private void checkForDefaultElements() throws ImportEngineException {
		Element root = m_workDocument.getRootElement();
		Element child = root.getChild("history");
		if (child == null)
			throw new ImportEngineException(Messages.getString("ImportManager.invalidWorkDocumentMissingElementErrorMsg")); //$NON-NLS-1$
		Attribute currentStepId = child.getAttribute("currentStepID");
		if (currentStepId == null)
			throw new ImportEngineException(Messages.getString("ImportManager.invalidWorkDocumentMissingCurrentStepIDErrorMsg")); //$NON-NLS-1$		
		// m_history and m_currentStepID are set as soon as they are found, before the remaining
		// elements are checked.
		m_history = child;
		m_currentStepID = currentStepId.getValue();
	    child = root.getChild("targets");
	    if (child == null) {
	    	throw new ImportEngineException(Messages.getString("ImportManager.invalidWorkDocumentMissingTargetsErrorMsg")); //$NON-NLS-1$
	    }
	    child = root.getChild("fileTypes");
	    if (child == null) {
	    	throw new ImportEngineException(Messages.getString("ImportManager.invalidWorkDocumentMissingFileTypesErrorMsg")); //$NON-NLS-1$
	    }
	    child = root.getChild("sources");
	    if (child == null) {
	    	throw new ImportEngineException(Messages.getString("ImportManager.invalidWorkDocumentMissingSourcesErrorMsg")); //$NON-NLS-1$
	    }
	    child = root.getChild("finalMetadata");
	    if (child == null) {
	    	throw new ImportEngineException(Messages.getString("ImportManager.invalidWorkDocumentMissingFinalMetadataErrorMsg")); //$NON-NLS-1$
	    }
	}

	/*
	 * Initializes the command processor for the current step
	 */
	protected void initializeCurrentCommand() throws ImportEngineException {
		// m_currentStep must be a valid script index here, not the end position.
		StepProperties stepProps = (StepProperties)m_script.elementAt(m_currentStep);
		m_currentStepID = stepProps.getID();
		m_currentStepName = stepProps.getName();				
		m_commandProcessor = m_commandFactory.createCommandProcessor(stepProps.getCommandName());
		// The processor is initialized before updateHistoryStepElement, which asks it for default
		// data when the step is new.
		m_commandProcessor.init(this, stepProps.getMetadata());
		updateHistoryStepElement();			
	}


	/**
	 * Gets a step's properties by its position in the script.
	 * @param id the step position.
	 * @return the step properties of the step we wish to get.
	 */
	public StepProperties getStepByID(int id){		
		// Takes a script position, not a step ID string.
		return (StepProperties)m_script.elementAt(id);
	}

	public ICommandProcessor createCommandProcessor(String commandName) throws ImportEngineException {
		return m_commandFactory.createCommandProcessor(commandName);
	}

	public IImportCommand createImportCommand(String commandName) throws ImportEngineException {
		return m_commandFactory.createImportCommand(commandName);
	}
	
	public IFilter createFilterProcessor(String filterName) throws ImportEngineException {
		return m_filterFactory.createFilter(filterName);
	}

	public IImportValidationRule createValidationRuleProcessor(String validationRuleName) throws ImportEngineException {
		IImportValidationRule[] rules = m_validationRuleFactory.getValidationRules();
		for (int i = 0; i < rules.length; i++) {
			if (rules[i].getProperties().getName().equals(validationRuleName))
				return rules[i];
		}
		throw new ImportEngineException(Messages.getString("ImportManager.unknownValidationRuleErrorMsg") + validationRuleName); //$NON-NLS-1$
	}

	/*
	 * Adds the current step Element to the history
	 */
	private void updateHistoryStepElement() throws ImportEngineException{		
		Iterator itr = m_history.getChildren("step").iterator();
		while (itr.hasNext()) {
			Element child = (Element)itr.next();
			String stepID = child.getAttribute("id").getValue();
			// Revisiting a step reuses its history element, so the data already entered is kept. A
			// new step is appended, so history order follows the order in which steps are first
			// reached.
			if (stepID.equals(m_currentStepID)) {
				m_historyStepElement = child;
				return;
			}
		}
		
		//add step
		Element defaultStep = new Element("step");
		defaultStep.setAttribute("id", m_currentStepID);
		defaultStep.setAttribute("name", m_currentStepName);
		m_commandProcessor.getDefaultData(defaultStep);				
		m_history.addContent(defaultStep);		
		m_historyStepElement = defaultStep;
	}
	
	/*
	 * Creates the work document
	 */
	protected void createWorkDocument() {
		Element root = new Element("importProject");
		root.setAttribute("name", m_importMgrProps.getName());
		root.setAttribute("description", m_importMgrProps.getDescription());
		root.setAttribute("importManager", m_importMgrProps.getName());
		root.setAttribute("appliesTo", m_appliesTo);
		root.setAttribute("type", m_type);
		root.setAttribute("bindingPath", m_bindingPath);
		root.setAttribute("bindingName", m_bindingName);
		root.setAttribute("eventAdapterName", m_eventAdapterName);
		root.setAttribute("eventAdapterPath", m_eventAdapterPath);
		root.setAttribute("importName", m_importName);
		
	    Element rootChild = new Element("targets");	    
	    root.addContent(rootChild);

	    rootChild = new Element("fileTypes");	    
	    root.addContent(rootChild);
	    createFileTypesElement(rootChild);

	    rootChild = new Element("sources");	    
	    root.addContent(rootChild);

	    rootChild = new Element("finalMetadata");	    
	    root.addContent(rootChild);

	    if (!m_isFinished) {
		    m_history = new Element("history");	            
	    }
	    else {
	    	// A JDOM element can have only one parent, so the history kept from the finished
	    	// import is cloned before it is attached to the new root. This lets replay rebuild the
	    	// document while keeping each step's recorded data. In every other case the history
	    	// starts empty.
	    	m_history = (Element)m_history.clone();	        
	    }

	    root.addContent(m_history);
	    
		m_workDocument = new Document(root);
	}
	
	/*
	 * Create the File Types Element of the work document.
	 */
	private void createFileTypesElement(Element fileTypesElem){
		// File types come from a HashMap, so their order in the document is not fixed.
		FileTypeProperties[] fileTypesProps = getFileTypes();
		int cFileTypes = fileTypesProps.length;
		
		for (int iFileType = 0; iFileType < cFileTypes; iFileType++)
		{
			Element fileTypeElem = new Element("fileType");
			fileTypeElem.setAttribute("name", fileTypesProps[iFileType].getName());
			fileTypeElem.setAttribute("extensions", fileTypesProps[iFileType].getExtensions());
			fileTypeElem.setAttribute("description", fileTypesProps[iFileType].getDescription());
			
			fileTypesElem.addContent(fileTypeElem);
		}
	}

	/**
	 * Initializes the import manager.
	 * @param importMgrProps the properties of the importMgr which we will work with.
	 */
	private void initialize(ImportManagerProperties importMgrProps) throws ImportEngineException {		
		String requiredImportMgrName = importMgrProps.getName();
		PluginProperties pluginProps = importMgrProps.getPluginProps();
		// Registers the main plugin, which sets m_importMgrProps, the script element and the list
		// of required plugins. The required plugins are registered next, and only then is the
		// script built.
		registerPlugin(pluginProps.getConfigURL(), pluginProps.getEclipseID(), requiredImportMgrName);
		registerRequiredPlugins();
		createImportScript();
		if(m_workDocument != null) {
			loadVirtualTablesLists();
		}
	}

	private void loadVirtualTablesLists() throws ImportEngineException {
        int version = Version.VERSION_40000;
		try {
            // If the version cannot be read or parsed, the error is logged and shown, and
            // m_tablesVirtualTables stays null.
            version = new Integer(WorkspaceManager.getMachineVersion(m_bindingPath)).intValue();
        } catch (NumberFormatException e) {
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(null, "Error", e.getMessage());	
			return;
        } catch (WorkspaceException e) {
        	CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(null, "Error", e.getMessage());	
			return;
		}
		
		// Below 46000 no lists are built, and getTablesVirtualTables returns null.
		if(version < Version.VERSION_46000) {
			return;
		}
				
		List tables = getTargetTables();
		if (tables == null || tables.size() == 0) {
			return;
		}
		
		// One list per target table, in the order getTargetTables returns them.
		m_tablesVirtualTables = new ArrayList();
		for(int cnt = 0; cnt < tables.size(); cnt++) {
			Table table = (Table)tables.get(cnt);
			List vTables = TableHierarchy.getTableHirarchyList(table);
			m_tablesVirtualTables.add(vTables);
		}
	}

	/**
   * Registers a plugin.
   * @param configURL the plugin's config file.
   * @param requiredImportMgrName the importMgr which we will work with.
   */
  public void registerPlugin(URL configURL, String eclipseID, String requiredImportMgrName) throws ImportEngineException {
    
    Element pluginElem = FrameworkUtils.getPluginElement(configURL);
    PluginProperties pluginProps;
    try {
    	pluginProps = new PluginProperties(pluginElem, configURL, eclipseID);
    }
    catch(Exception e) {
		throw new ImportEngineException(e);
    }
    
    // A plugin registered again under the same name replaces the earlier properties.
    m_regPlugins.put(pluginProps.getName(), pluginProps);

    Iterator itr = pluginElem.getChildren().iterator();
    while (itr.hasNext()) {
      Element child = (Element)itr.next();
      
	  // Each child is translated with the plugin's i18n properties before dispatch. An unknown
	  // element name throws, and the elements before it stay registered.
	  I18nUtils.translateElement(child, pluginProps.geti18nProperties());	  

      if (child.getName().equals("command")) {
		  m_commandFactory.registerCommand(child, pluginProps);
      }
      else if (child.getName().equals("filter")) {
		  m_filterFactory.registerFilter(child, pluginProps);
      }
	  else if (child.getName().equals("validationRule")) {
		  m_validationRuleFactory.registerValidationRule(child, pluginProps);
	  }
      else if (child.getName().equals("importManager")) {
		  registerImportManager(child, pluginProps, requiredImportMgrName);
      }
      else {
        throw new ImportEngineException(Messages.getString("ImportManager.unrecognizedElementErrorMsgPrefix") + child.getName() + Messages.getString("ImportManager.unrecognizedElementErrorMsgSuffix") +pluginProps.getName()); //$NON-NLS-1$
      }
    }
  }

  /**
    * Registers an import manager plugin. If the importMgr name isn't identical to the desired
    * one, we can break out.
    * @param importMgrElem the element of the importMgr to be registered.
    * @param pluginProps the plugin properties which relate to this import manager.
    * @param requiredImportMgrName the importMgr which we will work with.
    */
  private void registerImportManager(Element importMgrElem, PluginProperties pluginProps, String requiredImportMgrName) throws ImportEngineException {
	// if the first ImportMgr was encountered, we should break out
	if (m_importMgrProps != null)
		return;

	// create an importMgr descriptor
	try {
		m_importMgrProps = new ImportManagerProperties(importMgrElem, pluginProps);		
	}
	catch (Exception e) {	  
		throw new ImportEngineException(e);
	}
	
	// if the importMgr name isn't identical to the desired one, we can break out	
	String importMgrName = m_importMgrProps.getName();
	// Only the first importManager element with a matching name is kept. Once one is accepted,
	// later importManager elements, including those in required plugins registered with a null
	// name, return at the check above. A non-matching manager is cleared so the next element can
	// still be tried; a null required name never matches.
	if (!importMgrName.equalsIgnoreCase(requiredImportMgrName))	{		
		m_importMgrProps = null;
		return;
	}
	
	// register required plugins
	addRequiredPlugins(importMgrElem);
	
	// register file types
	registerFileTypes(importMgrElem);

	// get script element
	m_scriptElem = importMgrElem.getChild("script");
	if (m_scriptElem == null){			
		throw new ImportEngineException(Messages.getString("ImportManager.missingScriptElementErrorMsg")+ m_importMgrProps.getName()); //$NON-NLS-1$
	}		
  }

  	/**
  	 * Collects the plugins that are required by this import plugin
  	 * @param importMgrElem the XML element
  	 */
	private void addRequiredPlugins(Element importMgrElem) throws ImportEngineException
	{
	    Element requiresElem;
	    requiresElem = importMgrElem.getChild("requires");
	    if (requiresElem == null)
	    	return;
	    Iterator itr = requiresElem.getChildren("plugin").iterator();
        while(itr.hasNext()) {
			Element child = (Element)itr.next();	
			PluginProperties pluginProps;
			try
			{
				// Only the name and version of a required plugin are used, so it is built without
				// a config URL or Eclipse ID. A malformed entry is reported without the original
				// cause.
				pluginProps = new PluginProperties(child, null, "");	
			}
			catch(Exception e)
			{		
				throw new ImportEngineException(Messages.getString("ImportManager.illegalRequiredPluginErrorMsg")+ m_importMgrProps.getName()); //$NON-NLS-1$
			}
			m_requiredPlugins.add(pluginProps);
        }
	}
	
  	/**
  	 * Registers the plugins that are required by this import plugin
  	 */
	protected void registerRequiredPlugins() throws ImportEngineException
	{
		// The size is read once. Registering a required plugin does not extend m_requiredPlugins,
		// because registerImportManager returns early once m_importMgrProps is set.
		int size = m_requiredPlugins.size();
		for (int i=0; i<size; i++)
		{
			PluginProperties requiredPlugin = (PluginProperties)m_requiredPlugins.elementAt(i);
			PluginProperties pluginProps = m_importEngine.getPluginProps(requiredPlugin.getName());
			if (pluginProps == null)
			{
				throw new ImportEngineException(Messages.getString("ImportManager.requiredImportPluginNotFoundErrorMsg") + requiredPlugin.getName()); //$NON-NLS-1$
			}
			// Versions must match as exact strings.
			if (!requiredPlugin.getVersion().equals(pluginProps.getVersion()))
			{
				throw new ImportEngineException(Messages.getString("ImportManager.incorrectImportPluginVersionErrorMsg") + pluginProps.getName() + Messages.getString("ImportManager.versionTxt") + pluginProps.getVersion() + Messages.getString("ImportManager.requiredVersionTxt") + requiredPlugin.getVersion()); //$NON-NLS-1$
			}
			registerPlugin(pluginProps.getConfigURL(), pluginProps.getEclipseID(), null);
		}
	}

   	/**
  	 * Registers the file types of this import plugin
  	 * @param importMgrElem the XML element
  	 */
  	protected void registerFileTypes(Element importMgrElem) throws ImportEngineException  {
    
      Iterator itr = importMgrElem.getChildren("fileType").iterator();
      while(itr.hasNext())
      {
      	Element child = (Element)itr.next();
	    FileTypeProperties FileTypeProps;
	    FileTypeProps = new FileTypeProperties(child, m_importMgrProps);

		if (FileTypeProps.getName() == null)
		{
			throw new ImportEngineException(Messages.getString("ImportManager.illegalFileTypeNameErrorMsg") + m_importMgrProps.getPluginProps().getName()); //$NON-NLS-1$
		}

	    // A file type with the same name as an earlier one replaces it.
	    m_fileTypes.put(FileTypeProps.getName(), FileTypeProps);
      }
   	}

  	/**
  	 * Creates the import script 
  	 */
	protected void createImportScript() throws ImportEngineException  {

		Iterator itr = m_scriptElem.getChildren("step").iterator();
		while(itr.hasNext()) {			
			Element child = (Element)itr.next();
			StepProperties stepProps = new StepProperties(child, m_commandFactory, m_importMgrProps);
			boolean isHiddenStep = stepProps.getHidden();
			// m_script keeps every step and is what m_currentStep indexes. m_guiScript keeps only
			// visible steps for getStepDescriptions, so positions in the two lists differ once
			// hidden steps exist.
			if (!isHiddenStep) {
				m_guiScript.add(stepProps);
			}
			m_script.add(stepProps);
		}	    
	}

	public CommandFactory getCommandFactory(){
		return m_commandFactory;
	}
	
	/**
	 * Gets the virtual tables list for each target table.
	 * @return - VirtualTables for each target table.
	 */
	public List getTablesVirtualTables() {
		return m_tablesVirtualTables;
	}
	
	public FilterFactory getFilterFactory(){
		return m_filterFactory;
	}

	public FileTypeProperties[] getFileTypes(){
		 return (FileTypeProperties[])m_fileTypes.values().toArray(new FileTypeProperties[0]);	
	}
	
	public FileTypeProperties getFileTypeProps(String type){
		 return (FileTypeProperties)m_fileTypes.get(type);	
	}
	
	/**
	 * Gets the work document root element.
	 * @return the work document root element.
	 */
	public Element getWorkDocument(){		
		return m_workDocument.getRootElement();
	}

	/**
	 * Gets the import manager script's steps descriptions.
	 * @return the import manager script's steps descriptions.
	 */
	public IStepDescription[] getStepDescriptions(){
		return (IStepDescription[])m_guiScript.toArray(new IStepDescription[0]);
	}

	/**
	 * Gets array of descriptions of all the filter processor available to this importMgr
	 */
	public IFilterDescription[] getFilterDescriptions() {
		return m_filterFactory.getFilterDescriptions();
	}

	/**
	 * gets the import work document
	 * @return the current work document
	 */
	public Document getDocument() {
		return m_workDocument;
	}

	/**
	 * makes the next step in the history the current step. 
	 * If the current step is not the last command and the next step is a hidden step then it will activate
	 * the next step after that (if it is the last it will return "-1").
	 * when the next step changes the current step changes. also the changes to 
	 * the history are carried over to the current step (the definition of a step is 
	 * the change in the history between 2 calls to next, the history before the actual 
	 * calling of next is preserved.
	 * 
	 * @throws ImportEngineException (when the history doesn't make sense for some reason usually 
	 * because the metadata in the callback is wrong).
	 * @return the current step id.
	 */
	public String next() throws ImportEngineException {
		// Once the import has run past its last step, the ID is "-1" and only back() can move
		// again.
		if (m_currentStepID.equalsIgnoreCase("-1")) {			
			throw new ImportEngineException(Messages.getString("ImportManager.nextCannotCalledErrorMsg")); //$NON-NLS-1$
		}
		String currentStepId;
		do {
			// At script index 0, leading hidden steps run first until the current step is visible;
			// only then is the visible step itself performed. For steps [hidden 0, visible 1,
			// hidden 2, visible 3], one call from step 0 runs 0, 1 and 2 and returns the ID of
			// step 3.
			if (isFirst()) {
				//on the first wizard step the user will normally fill in details
				//of which data source to use etc. here we insure that if the script orders us to start with a 
				//hidden step we can detect the correct starting step
				do {
					setIsHiddenStep();
					if (m_isHiddenStep) {
						performNext();						
					}
				} while(m_isHiddenStep);
				
			}			
			currentStepId = performNext();
			if (currentStepId.equals("-1")) { //this is the last step, there is no step after the one we performed.
				return currentStepId;
			}
			// Hidden steps reached after advancing are performed too, so the call stops only on a
			// visible step or at the end ("-1").
			setIsHiddenStep();
		} while(m_isHiddenStep && currentStepId != null);		
		return currentStepId;
	}

	/*
	 * set a flag which will indicate if to skip the current step;
	 */
	private void setIsHiddenStep(){
		StepProperties stepProps = (StepProperties)m_script.elementAt(m_currentStep);
		m_isHiddenStep = stepProps.getHidden();
	}

	/*
	 * Does the actual work of the next call.
	 */
	public String performNext() throws ImportEngineException {		
		if(m_isSaved) {
			m_isSaved = false;
			m_history.removeAttribute("currentStepID");
		}
		try {
			m_commandProcessor.processCommand(m_historyStepElement);
		}
		catch (WarningException e){
			// A warning does not stop navigation. The wizard advances anyway and the warning is
			// rethrown afterwards for display. When the warned step was the last one, the index
			// and ID are restored so the user stays on it instead of on "-1".
			m_numberOfWarnings++;
			String currentStepIDSave = m_currentStepID;
			if (setNextCommand().equals("-1")) { //this is the last step, keep the current step.
				m_currentStepID = currentStepIDSave;
				m_currentStep--;
			}
			setIsHiddenStep();
			// The count of 1 limits the skip over hidden steps to the outermost warning. A warning
			// raised inside the nested next() comes back through here with a higher count, so it
			// does not call next() again.
			if(m_isHiddenStep && m_numberOfWarnings == 1) {
				try {
					next();
				}
				catch(WarningException exp) {
					// A second warning among the hidden steps moves back a step and reports the
					// first warning wrapped as an ImportEngineException.
					back();
					m_numberOfWarnings = 0;
					throw new ImportEngineException(e);
				}
				catch(ImportEngineException exp) {
					m_numberOfWarnings = 0;
					throw new ImportEngineException(e);
				}
			}
			m_numberOfWarnings = 0;
			throw e;
		} catch (ImportEngineException e) { 
			// Internal calls from getSavedWorkDocument and replay only clear the flag and rethrow,
			// leaving the position to the caller.
			if(m_isInternalNextCall) {
				m_isInternalNextCall = false;
			}
			else {
				//reset to the last visible step
				setIsHiddenStep();
				if(m_isHiddenStep) {
					setCurrentStepByLastVisibleStepID();
				}
				getSavedWorkDocument();
			}
			throw e;
		}
		return(setNextCommand());
	}
	
	
	/*
	 * Sets the current step to be the last visible step (used when getting an exception when the current step is hidden).
	 */
	private void setCurrentStepByLastVisibleStepID(){
		StepProperties stepProps = null;
		boolean isHiddenStep = true;
		for (int i = m_currentStep; i >= 0; i--){
			stepProps = (StepProperties)m_script.elementAt(i);
			isHiddenStep = stepProps.getHidden();
			if(!isHiddenStep){
				m_currentStep = i;
				m_currentStepID = stepProps.getID();
				break;
			}
		}
	}

	/*
	 * Sets the current step, initiates the command Element and casts the initialization of the new step.
	 */
	private String setNextCommand() throws ImportEngineException {
		// During replay no snapshots are taken. Otherwise the finished step's history element is
		// saved so that back() can later restore the document as it was after this step.
		if(!m_isReplayCalled) {
			FrameworkUtils.setSavedWorkDocument(this, m_historyStepElement);
		}
		// m_currentStep may reach m_script.size(), which marks the end: the ID becomes "-1" and no
		// command is initialized. With 4 steps, advancing from 3 gives 4 and "-1". Null comes back
		// only when the index is already at the end.
		if (m_currentStep + 1 <= m_script.size()) {
			m_currentStep++;
			if (m_currentStep < m_script.size()){
				initializeCurrentCommand();
			}
			else { //this is the last step
				m_currentStepID = "-1";   								
			}					
			return m_currentStepID;
		}
		return null;
	}	
	
	/**
	 * Navigates to the import process's previous step. 
	 * If current step is not the last command and the previous step is a hidden step 
	 * it will activate the previous step before that.
	 * @return the ID of the new current step (after the back was performed).
	 */
	public String back() throws ImportEngineException {
		
		if(m_isSaved) {
			m_isSaved = false;
			m_history.removeAttribute("currentStepID");
		}
		
		//on back from the end of an import open the last step.
		if(m_currentStepID.equalsIgnoreCase("-1")){
			m_currentStep = m_script.size();
		}
		
		// Stops on the first visible step. At index 0 nothing moves and the current ID is returned
		// unchanged.
		while (m_currentStep - 1 >= 0){
			m_currentStep--;
			// Every step passed, hidden ones included, rebuilds the document from the snapshots,
			// so the state is the one before that step ran.
			getSavedWorkDocument();			
			StepProperties stepProps = (StepProperties)m_script.elementAt(m_currentStep);
			m_isHiddenStep = stepProps.getHidden();
			if (!(m_isHiddenStep) || (m_currentStepID == null)){
				break;
			}
		}
		return m_currentStepID;
	}
	
	/*
	 * The method, when navigating back, sets the proper position in the work document,
	 * by taking the latest saved document; it is determined by checking the savedImportStep attribute of the history steps.
	 * @throws ImportEngineException
	 */
	public void getSavedWorkDocument() throws ImportEngineException {

		// the steps counter for the loop; will start from the step before the current step
		int iStepCounter = m_currentStep - 1;
		// For example, backing to step 3 when only step 1 has a snapshot loads that snapshot, sets
		// m_currentStep to 2, copies history steps 2 onward, then calls next() until m_currentStep
		// reaches 3 again. With no snapshot at all, the document is rebuilt empty and the rerun
		// starts at step 0.
		int desiredStep = m_currentStep;
		
		List stepList = m_history.getChildren("step");
		
		String sSavedStep = null;
		Attribute savedStep = null;
		
		// set savedStep to the work document with the latest content
		while (iStepCounter >= 0) {
			// Walks back from the step before the target to the nearest step that has a saved
			// snapshot. Each miss also lowers m_currentStep, so m_currentStep always stays one
			// past iStepCounter and ends on the first step that must be rerun. History step
			// children are indexed by script position here, so their order must match m_script.
			Element previousStep = (Element)stepList.get(iStepCounter);
			savedStep = previousStep.getAttribute("savedImportStep"); 
			if (savedStep != null){
				sSavedStep = savedStep.getValue();
				break;
			}			
			iStepCounter--;
			m_currentStep--;
		}
		
		// will hold the 'redo' copies of work document steps
		Vector savedSteps = setCopySteps(stepList, iStepCounter + 1);
		
		//if we have a saved step document, set it as the document we want to work with
		if (sSavedStep != null){
			InputStream savedFile = getImportFile(sSavedStep, PROJECT_ROOT_FOLDER_TYPE);
			Document savedDoc;
			try {
				savedDoc = XMLUtil.convertInputStreamToJDom(savedFile);
				m_workDocument = savedDoc;
				Element root = m_workDocument.getRootElement();
				m_history = root.getChild("history");					
				
			} catch (Exception e) {			
				throw new ImportEngineException(e);
			}
		}
		else {
			createWorkDocument();
		}
		
		// The later steps were copied from the history before it was replaced and are put back
		// here. This keeps the user's input for the rerun step and the ones after it when an older
		// snapshot is loaded.
		addCopiedSteps(savedSteps);
		
		//set the current command 
		initializeCurrentCommand();
		
		// walk until the current step is the desired step
		while (m_currentStep < desiredStep) { 
			// Marks the call as internal, so a failure inside this forward rerun is rethrown by
			// performNext without another rollback.
			m_isInternalNextCall = true;
			next();			
		}
	}

	/**
	 * Replays the import process up to its last step.
	 */
	public void replay() throws ImportEngineException {
		replay(false);
	}
	
	/**
	 * Replays the import process. Brings the user to the manipulator step if desired.
	 * @param toManipulatorStep - if true brings the user to the manipulator step.
	 */	
	public void replay(boolean toManipulatorStep) throws ImportEngineException {
		// Replay needs a finished import, whose history records every step.
		if (!m_isFinished) {
			throw new ImportEngineException(Messages.getString("ImportManager.callingReplayErrorMsg")); //$NON-NLS-1$
		}
		
		// Stops setNextCommand from saving snapshots while the steps are rerun.
		m_isReplayCalled = true;
		
		//recreate the work document
		createWorkDocument();
		m_currentStep = 0;
		initializeCurrentCommand();
			
		//next loop.
		while (!isLast()){
			m_isInternalNextCall = true;
			try {
				// Stops at the first step whose history element has a manipulatorStep attribute.
				if (toManipulatorStep && m_historyStepElement.getAttribute("manipulatorStep") != null){
					m_isInternalNextCall = false;
					break;
				}
				next();
			}
			catch (WarningException exp){
				// performNext has already advanced before rethrowing a warning, so the loop just
				// goes on.
				continue;
			}
		}	
		
		// After replay the import is no longer finished, so replay cannot be called again on this
		// instance.
		m_isReplayCalled = false;
		m_isFinished = false;
	}
	
	/*
	 * Copies the saved steps on the work document, starting iStepCounter(it contains the position of the first step saved ahead of the current one.  
	 */
	private Vector setCopySteps(List stepList, int iStepCounter) {		
		Vector stepsVector = new Vector();
		
		for(int iCount = iStepCounter; iCount < stepList.size(); iCount++){
			// Clones are taken because m_history is replaced before the steps are added back, and
			// a JDOM element cannot be added while it still has a parent.
			Element stepElement = (Element)((Element)stepList.get(iCount)).clone(); 
			stepsVector.add(stepElement);
		}
		
		return stepsVector;
	}
	
	private void addCopiedSteps(Vector stepsVector){
		for(int iVectorStepsCount = 0; iVectorStepsCount < stepsVector.size(); iVectorStepsCount++){
			Element stepElement = (Element)stepsVector.get(iVectorStepsCount);
			String stepId = stepElement.getAttributeValue("id");
			replaceChildWithSavedOne(stepId, stepElement);
		}
	}
	
	// replace the step element in the history/step structure with a saved element
	private void replaceChildWithSavedOne(String stepID, Element newElement) {		
		// getChildren() is a live list, so removing and adding here edits the history in place and
		// keeps the step's position among all children. The method returns right after the edit
		// because the list behind the step iterator has just changed. A step ID that is not found
		// is appended.
		List historyList = m_history.getChildren();
		Iterator itr = m_history.getChildren("step").iterator();
		while (itr.hasNext()) { 
			Element child = (Element)itr.next();
			if (child.getAttributeValue("id").equals(stepID)) {
				Element foundChild = child;
				int indexOfFoundStep = historyList.indexOf(foundChild);
				historyList.remove(indexOfFoundStep);
				historyList.add(indexOfFoundStep, newElement);
				return;				
			}
		}		
		m_history.addContent(newElement);
	}

	/**
	 * To be called when the user finished the Import process.
	 */
	public void finish(){
		
		// cancel changes if 'save' was called
		if (m_isSaved) {
			m_isSaved = false;
			m_history.removeAttribute("currentStepID");
		}
		// remove all saved work document attributes
		removeSavedWorkDocumentsAttribute();
		  
		// delete all of the saved XML files: each saved work document resides in a different
	    // file
	    Vector savedWorkDocumentVector = FrameworkUtils.getSavedWorkDocumentVector();
	    try
	    {
		    // The first failed delete ends the loop, and the files after it are left.
		    for (int i = 0; i < savedWorkDocumentVector.size(); i++)
		    {
		    	deleteImportFile((String)savedWorkDocumentVector.get(i), PROJECT_ROOT_FOLDER_TYPE);
		    }
	    }
	    catch (ImportEngineException e)
	    {
	    	// not much we can do:
	    	// the file may have been deleted externally or does not exist 
	    }
	}

	/*
	 * Remove the attributes that hold the latest saved work document versions, going back step form step.
	 */
	private void removeSavedWorkDocumentsAttribute() {
		Element stepElem = null;
		
		Iterator itr = m_history.getChildren("step").iterator();
		while (itr.hasNext()) {
			stepElem = (Element)itr.next();
			Attribute savedStep = stepElem.getAttribute("savedImportStep");
			if (savedStep != null){
				stepElem.removeAttribute("savedImportStep");
			}
		}
	}

	/**
	 * To be called when the current step in the import process is canceled.
	 */
	public void cancel(){
		if(m_isSaved) {
			m_isSaved = false;
			m_history.removeAttribute("currentStepID");
		}
	}

	/**
	 * Marks the user's work up till the current step by recording the current step ID in the history.
	 */
	public void save() {
		// A document written now reopens at this step; a stored "-1" reopens as a finished import.
		m_history.setAttribute("currentStepID", m_currentStepID);
		m_isSaved = true;
	}

	/**
	 * Gets a boolean indicating whether this is step is the first wizard step (one of the hidden steps could be the first one).
	 * @return a boolean indicating whether this is step is the first wizard step (steps which assume hidden are ignored).
	 */
	public boolean isFirst(){
		if (m_currentStepID.equalsIgnoreCase("-1")) {
			return false;
		}
		// Index 0 counts as first even when that step is hidden.
		if (m_currentStep == 0){
			return true;
		}
		return false;
	}

	/**
	 * Gets a boolean indicating whether this is step is the last wizard step (one of the hidden steps could be the last one).
	 * @return a boolean indicating whether this is step is the last wizard step (steps which assume hidden are ignored).
	 */
	public boolean isLast(){
		if (m_currentStepID.equalsIgnoreCase("-1")){
			return true;
		}
		int scriptSize = m_script.size();
		if (m_currentStep == scriptSize){
			return true;
		}
		return false;
	}
	
	public String getCurentStepID(){
		return m_currentStepID;
	}
	
	public Document getImportState(){
		return m_workDocument;
	}
	
	/**
	 * Gets the data that is used to maintain the state of the import process when moving between steps.
	 * @return - the data that is used to maintain the state of the import process when moving between steps.
	 */
	public Element getStepData(){
		return m_historyStepElement;
	}
	
	public Vector getScript(){
		return m_script;
	}
	
	public int getCurrentStep(){
		return m_currentStep;
	}

	public String getName(){
		return m_importMgrProps.getName();
	}

	/**
	 * 
	 * @return - the resource type for which the import process was created.
	 */
	public String appliesTo(){
		return m_appliesTo;
	}
	
	/**
	 * Gets the binding path used by this import.
	 * @return the binding path used by this import.  
	 */
	public String getBindingPath(){
		return m_bindingPath;
	}

	/**
	 * Gets the import name used by this import.
	 * @return the import name used by this import.  
	 */
	public String getImportName(){
		return m_importName;
	}

	/**
	 * Gets the full path of the import.
	 * @return the full path of the import.  
	 */
	public String getImportPath(){
		Xfolder importsFolder = (Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.IMPORTS_FOLDER_TYPE);
		String importsDir = importsFolder.getName();
		// Rebuilt on each call from the current fields: binding path, importsFolder's name, then
		// the import name, joined by the file separator.
		return m_bindingPath + File.separator + importsDir + File.separator + m_importName;
	}
	
	/**
	 * Gets the binding name used by this import.
	 * @return the binding name used by this import.  
	 */
	public String getBindingName(){
		return m_bindingName;
	}
	
	/**
	 * Gets the event adapter path.
	 * @return the event adapter path.  
	 */
	public String getEventAdapterPath(){
		return m_eventAdapterPath;
	}

	/**
	 * Gets the event adapter name.
	 * @return the event adapter name.  
	 */
	public String getEventAdapterName(){
		return m_eventAdapterName;
	}
	
	/**
	 * Gets the output dir to which the imported resources are written. 
	 * @return - the output dir
	 */
	public String getOutputDir(){
		return m_outputDir;
	}
	
	/**
	 * Sets the output dir to which the imported resources are written. 
	 */
	public void setOutputDir(String outputDir){
		m_outputDir = outputDir;
	}

	/**
	 * Creates an import file.
	 * @param fullPath the file full path. 
	 * @param inputStream stream containing the file content. 
	 */
	public void createImportFile(String fullPath, InputStream inputStream) throws ImportEngineException{
		try {
			// Any create failure falls back to an update, and only the update's exception reaches
			// the caller.
			WorkspaceManager.createObject(fullPath, ProjectIdx.UNKNOWN_FILE_TYPE, inputStream);	
		}
		catch (Exception e) {
			//try update
			updateImportFile(fullPath, inputStream);
		}
	}
	
	/**
	 * Creates an import file.
	 * @param fileName the file name. 
	 * @param folderType type of folder containing the file: output, input, or root.
	 * @param inputStream stream containing the file content. 
	 */
	public void createImportFile(String fileName, int folderType, InputStream inputStream) throws ImportEngineException{
		String fullPath = getFullPath(fileName, folderType);
		createImportFile(fullPath, inputStream);
	}
	
	/**
	 * Creates an import file.
	 * @param fullPath the file full path. 
	 * @param document XML document containing the file content. 
	 */
	public void createImportFile(String fullPath, Document document) throws ImportEngineException{
		try {
			WorkspaceManager.createObject(fullPath, ProjectIdx.UNKNOWN_FILE_TYPE, getInputStream(document));	
		}
		catch (Exception e) {
			//try update
			updateImportFile(fullPath, document);			
		}
	}
	
	/**
	 * Converts an XML document to an input stream.
	 * @param document XML document containing the file content.
	 * @return the input stream for the sent XML document. 
	 */
	private InputStream getInputStream(Document document) throws ImportEngineException {
		try {
			return XMLUtil.convertJDomToInputStream(document);
		}
		catch (Exception e) {
			// Only the message is kept; the cause is dropped.
			throw new ImportEngineException(e.getMessage());
		}
	}
	
	/**
	 * Creates an import file.
	 * @param fileName the file name. 
	 * @param folderType type of folder containing the file: output, input, or root.
	 * @param document XML document containing the file content. 
	 */
	public void createImportFile(String fileName, int folderType, Document document) throws ImportEngineException{
		String fullPath = getFullPath(fileName, folderType);
		createImportFile(fullPath, document);
	}

	/**
	 * Gets an import file.
	 * @param fullPath the file full path. 
	 * @return an input stream with file content. 
	 */
	public InputStream getImportFile(String fullPath) throws ImportEngineException {
		try {
			return (InputStream)WorkspaceManager.getObject(fullPath);
		}
		catch (Exception e) {
			throw new ImportEngineException(e);
		}
	}

	/**
	 * Gets an import file.
	 * @param fileName the file name. 
	 * @param folderType type of folder containing the file: output, input, or root.
	 * @return an input stream with file content. 
	 */
	public InputStream getImportFile(String fileName, int folderType) throws ImportEngineException {
		String fullPath = getFullPath(fileName, folderType);
		return getImportFile(fullPath);		
	}
	
	/**
	 * Updating an import file.
	 * @param fullPath the file full path. 
	 * @param inputStream stream containing the file content. 
	 */
	public void updateImportFile(String fullPath, InputStream inputStream) throws ImportEngineException {
		try {
			WorkspaceManager.updateObject(fullPath, inputStream);
		}
		catch (Exception e) {
			throw new ImportEngineException(e);
		}
	}
	
	/**
	 * Updating an import file.
	 * @param fileName the file name. 
	 * @param folderType type of folder containing the file: output, input, or root.
	 * @param inputStream stream containing the file content. 
	 */
	public void updateImportFile(String fileName, int folderType, InputStream inputStream) throws ImportEngineException {
		String fullPath = getFullPath(fileName, folderType);
		updateImportFile(fullPath, inputStream);
	}
		
	/**
	 * Updating an import file.
	 * @param fullPath the file full path. 
	 * @param document XML document containing the file content. 
	 */
	public void updateImportFile(String fullPath, Document document) throws ImportEngineException{
		try {
			WorkspaceManager.updateObject(fullPath, document);
		}
		catch (Exception e) {
			throw new ImportEngineException(e);
		}
	}
	
	/**
	 * Updating an import file.
	 * @param fileName the file name. 
	 * @param folderType type of folder containing the file: output, input, or root.
	 * @param document XML document containing the file content. 
	 */
	public void updateImportFile(String fileName, int folderType, Document document) throws ImportEngineException{
		String fullPath = getFullPath(fileName, folderType);
		updateImportFile(fullPath, document);
	}
	
	/**
	 * Deleting an import file.
	 * @param fullPath the file full path. 
	 */
	public void deleteImportFile(String fullPath) throws ImportEngineException{
		try {
			WorkspaceManager.deleteObject(fullPath);
		}
		catch (Exception e) {
			throw new ImportEngineException(e);
		}
	}
	
	/**
	 * Deleting an import file.
	 * @param fileName the file name. 
	 * @param folderType type of folder containing the file: output, input, or root.
	 */
	public void deleteImportFile(String fileName, int folderType) throws ImportEngineException{
		String fullPath = getFullPath(fileName, folderType);
		deleteImportFile(fullPath);
	}
	

	/**
	 * Gets a full path, from the sent file name and folder type.
	 * @param fileName the file name. 
	 * @param folderType type of folder containing the file: output, input, or root.
	 * @return the full path of the file.
	 * @throws ImportEngineException
	 */
	private String getFullPath(String fileName, int folderType) throws ImportEngineException{
		String fullPath;
		
		if (folderType == OUTPUT_FOLDER_TYPE) {
			fullPath = m_outputDir + File.separator + fileName;
		}
		else if (folderType == INPUT_FOLDER_TYPE) {
			fullPath = m_inputDir + File.separator + fileName;
		}
		else if (folderType == PROJECT_ROOT_FOLDER_TYPE) {
			fullPath = getImportPath() + File.separator + fileName;
		}
		else {
			// Only the three folder type constants are accepted.
			throw new ImportEngineException("Error: Invalid folder type.");
		}
		return fullPath;
	}

	/**
	 * Gets the registered commands that support dynamic commands.
	 */
	public CommandProperties[] getAvailableDynamicCommands() throws ImportEngineException{
		CommandProperties[] props = m_commandFactory.getCommandProps();
		Vector retVec = new Vector();

		for (int i=0; i<props.length; i++) {
			// Keeps the order of getCommandProps; the result is an empty array when no command
			// supports dynamic commands.
			if (props[i].isSupportsDynamicCommands()) {
				retVec.add(props[i]);	
			}
		}
		CommandProperties[] result = new CommandProperties[retVec.size()];
		for (int i=0; i<result.length; i++) {
			result[i] = (CommandProperties)retVec.get(i);	
		}
		return result;
	}
	
	
	public IImportValidationRule[] getValidationRules() throws ImportEngineException {
		return m_validationRuleFactory.getValidationRules();
	}
	
	public CommandProperties[] getRelevantDynamicCommands() throws ImportEngineException{
		return null;
	}

	public void addStep(String commandID) throws ImportEngineException{
	}

	public void removeCurrentStep() throws ImportEngineException{
	}
	
	/**
	 * returns the tables metadata in the current work document as a InputStream Hashmap key=tablename.
	 * @return HashMap containing InputStream s of tables metadata
	 * @throws ImportEngineException
	 */
	public HashMap getTargetTablesStream() throws ImportEngineException { 		
		
		// The static attribute vectors are set before getADDTable runs.
		GenerateFinalMetadataUtils.setACXAttrVectors();
		GenerateFinalMetadataUtils.setADDAttrVectors();	    
		GenerateFinalMetadataUtils.setADDFieldsAttrs();
		GenerateFinalMetadata generateFinalMetadata = new GenerateFinalMetadata();
		generateFinalMetadata.init(this, null);
		
		HashMap tables = new java.util.HashMap();	    
		List sources = null;

		try { 	      
			XPath xPath = new JDOMXPath("/importProject/targets/importSource");
			sources = xPath.selectNodes(getWorkDocument()); 		
			
		}
		catch( JaxenException e ) {
			throw new ImportEngineException(e.getMessage());
		}

		// With no import sources the map is empty.
		if (sources == null || sources.isEmpty()) {    	
			return tables;
		}

		tables.clear();

		for (int s = 0; s < sources.size(); s++) {
			Element source = (Element)sources.get(s);	    	  
			List tablesList = source.getChildren("table");

			for (int i = 0; i < tablesList.size(); i++) {
				Element sourceTable = (Element)tablesList.get(i);	    	
				Element tableElement = generateFinalMetadata.getADDTable(sourceTable);

				Document tableDocument = new Document();
				tableDocument.setRootElement(tableElement);

				InputStream table;
				try {
					table = XMLUtil.convertJDomToInputStream(tableDocument);
					} catch (XMLParsingException e) {
						throw new ImportEngineException(e.getMessage());
					}

					// Keyed by the table's name attribute; a name repeated across sources keeps
					// the last stream.
					tables.put(sourceTable.getAttributeValue("name"), table);
			}
		}		

		return tables;
	}
	
	/**
	 * returns the tables metadata in the current work document as a List
	 * @return list of tables
	 * @throws ImportEngineException
	 */
	public List getTargetTables() throws ImportEngineException { 		
		
		GenerateFinalMetadataUtils.setACXAttrVectors();
		GenerateFinalMetadataUtils.setADDAttrVectors();	    
		GenerateFinalMetadataUtils.setADDFieldsAttrs();
		GenerateFinalMetadata generateFinalMetadata = new GenerateFinalMetadata();
		generateFinalMetadata.init(this, null);
		
		Vector tables = new java.util.Vector();	    
		List sources = null;

		try { 	      
			XPath xPath = new JDOMXPath("/importProject/targets/importSource");
			sources = xPath.selectNodes(getWorkDocument()); 		
			
		}
		catch( JaxenException e ) {
			throw new ImportEngineException(e.getMessage());
		}

		if (sources == null || sources.isEmpty()) {    	
			return tables;
		}

		tables.clear();

		for (int s = 0; s < sources.size(); s++) {
			Element source = (Element)sources.get(s);	    	  
			List tablesList = source.getChildren("table");

			for (int i = 0; i < tablesList.size(); i++) {
				Element sourceTable = (Element)tablesList.get(i);	    	
				Element tableElement = generateFinalMetadata.getADDTable(sourceTable);

				Document tableDocument = new Document();
				tableDocument.setRootElement(tableElement);

				Table table;
				try {
					// Tables come back in document order, source by source and then table by
					// table.
					table = (Table)XMLUtil.convertJDomToCastor(tableDocument, Table.class.getName());
				} catch (XMLParsingException e) {
					throw new ImportEngineException(e.getMessage());
				}
				tables.add(table);
			}
		}		

		return tables;
	}

    /**
     * is metadata imported.
     * @return if metadata is imported.
     */    
	public boolean isMetadataImported()	{
		return metadataImported;
	}

    /**
     * sets that metadata is imported.
     * @param metadataImported if metadata is imported.
     */    
	public void setMetadataImported(boolean metadataImported) {
		this.metadataImported = metadataImported;
	}
	
	/**
	 * @return - if the wizard is in the process of replying to get to the 
	 * current step.
	 */
	public boolean isReplaying(){
		return m_isReplayCalled;
	}
	
	/**
	 * Gets the editor table name.
	 * @return - the editor table name.
	 */
	public String getEditorTable(){
		return editorTable;
	}
	
	/**
	 * Sets the editor table name.
	 * @param editorTable - the editor table name.
	 */
	public void setEditorTable(String editorTable){
		this.editorTable = editorTable;
	}

	
	/**
	 * Getting the import manager type.
	 * @return - the import manager type.
	 */
	public String getType() {
		return m_type;
	}

}
