/*
 * Imports metadata selected from the work document into the workspace, for either a datasource or
 * an adapter. After a yes answer, the part of appliesTo before the colon picks the branch. The
 * datasource branch takes the first node selected by datasourceXPath, deletes the listed virtual
 * tables, creates and tags one workspace object per target table, and sends any procedures to the
 * admin connection. The adapter branch detaches each node selected by adapterXPath, sends it to
 * the admin connection and stores it as an adapter definition. The path setters rewrite
 * m_importPath, so each workspace call uses the path set just before it.
 */
package com.melvatra.connect.imports.commands.processors.importmetadata;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.ImportData;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.WarningException;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.widgets.Display;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Document;
import org.jdom.Element;

public class ImportMetadata implements ICommandProcessor {

	protected ImportManager m_importManager;
	protected Element m_metadata;
	protected Element m_workDocument;
	/**
	 * Folder path for workspace calls; it starts as the binding path and is extended or replaced
	 * by setADDPath, setADDProceduresPath and setACXPath.
	 */
	protected String m_importPath = "";
	/**
	 * The three-argument constructor already appends the virtual tables folder here, while init
	 * leaves the binding path and setADDPath adds the folder later.
	 */
	protected String m_importPathVirtual = "";
	protected Document m_jdomDoc;

	private Element m_domRootElem = null; /* root element of the imported metadata */

	/**
	 * Set from the datasourceXPath or adapterXPath metadata attribute before each branch calls
	 * getList.
	 */
	private String m_finalMetadataXPath;

	public ImportMetadata() {
		super();
	}

	public ImportMetadata( Element workDoc, ImportManager importManager, Element metadata) {
		m_importManager = importManager;
		m_importPath = m_importManager.getBindingPath();
		m_importPathVirtual = m_importManager.getBindingPath();
	
		//these lines for virtual tables
		String virtualTablesFolderType = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.VIRTUAL_TABLES_FOLDER_TYPE)).getName();
		// The endsWith check stops the folder from being appended twice when the binding path
		// already ends with it.
		if(!m_importPathVirtual.endsWith(File.separatorChar + virtualTablesFolderType)){
			m_importPathVirtual = m_importPathVirtual + File.separatorChar + virtualTablesFolderType;
		}
		
		m_metadata = metadata;
		m_workDocument = workDoc;
	}
	
	public void init(ImportManager importManager, Element metadata) throws WarningException  {
		m_importManager = importManager;
		m_importPath = m_importManager.getBindingPath();
		m_importPathVirtual = m_importManager.getBindingPath();
		
		m_metadata = metadata;
		m_workDocument = importManager.getWorkDocument();
	}

	public void getDefaultData(Element data) throws WarningException {
	}

	public void processCommand(Element userInput) throws WarningException {

		String sUserInput = userInput.getChildText("answer");
		// Any answer other than "n", in any case, counts as yes and marks the metadata as imported
		// before the import runs.
		if (sUserInput.equalsIgnoreCase("n")) {
			m_importManager.setMetadataImported(false);
			return;
		} else
			m_importManager.setMetadataImported(true);

		// Verify what we're dealing with
		String appliesTo = m_importManager.appliesTo();
		int iIndex = appliesTo.indexOf(':');
		// Expects a value containing a colon; only the trimmed text before the first colon is
		// compared, ignoring case, so "Adapter : x" selects the adapter branch.
		appliesTo = appliesTo.substring(0, iIndex).trim();
		if (appliesTo.equalsIgnoreCase("datasource")) {
			processADDCommand();
		} else if (appliesTo.equalsIgnoreCase("adapter")) {
			processACXCommand();
		} else {
			throw new WarningException("Wrong appliesTo attribute value: "
					+ appliesTo);
		}
	}

	// Creates the datasource tables and imports its procedures
	private void processADDCommand() throws WarningException {
		m_finalMetadataXPath = m_metadata.getAttributeValue("datasourceXPath");
		getList().iterator();

		/* Get the JDOM root element */
		m_domRootElem = (Element) getList().get(0);
				
		// A clone is needed because a JDOM Document cannot take an element that still has a
		// parent, and this root stays in the work document.
		m_jdomDoc = new Document((Element)m_domRootElem.clone());
		
		// Runs before setADDPath, so it builds the tables folder path from the unextended
		// m_importPath itself.
		deleteVirtualTables();

		/* Check for Tables */
		Element tables = m_domRootElem.getChild("tables");
		// Only the presence of a tables element is checked; the tables created come from the
		// import manager's target table list.
		if (null != tables) {
			setADDPath();

			List list = null;

			try {
				list = m_importManager.getTargetTables();
			} catch (ImportEngineException e) {
				throw new WarningException(e);
			}

			int size = list.size();
			String[] pathes = new String[size];
			String[] tableNames = new String[size];

			// creating the tables in the folder
			int iPath = 0;

			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Table table = (Table) iterator.next();

				int actualType; /* object type */
				String actualPath; /* folder path */
				String basedOn = table.getBasedOn();
				// A table without basedOn becomes a plain table in the tables folder, and one with
				// basedOn a virtual table in the virtual tables folder; both get the table file
				// extension.
				if (null == basedOn) {
					actualPath = m_importPath;
					actualType = ProjectIdx.TABLE_FILE_TYPE;
				} else {
					actualPath = m_importPathVirtual;
					actualType = ProjectIdx.VIRTUAL_TABLE_FILE_TYPE;
				}

				String path = actualPath
						+ File.separator
						+ table.getName()
						+ ((Xfile) WorkspaceManager
								.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();

				// generating lists for later attribute setting
				tableNames[iPath] = table.getName();
				// tableNames and pathes are filled in the same order, so index i pairs a table
				// name with its file.
				pathes[iPath++] = path;

				try {
					// A failure leaves the loop before any property is set.
					WorkspaceManager.createObject(path, actualType, table);
				} catch (WorkspaceException e1) {
					throw new WarningException(e1);
				}
			} // for

			// setting attributes on all files
			String importPath = m_importManager.getImportPath()
					+ File.separator
					+ m_importManager.getImportName()
					+ ((Xfile) WorkspaceManager
							.getDescriptor(ProjectIdx.IMPORT_FILE_TYPE)).getExtName();

			for (int i = 0; i < tableNames.length; i++) {
				String key = tableNames[i];
				try {
					// Each file gets a property named after its table, e.g. table ORDERS gets the
					// key "ORDERS$-->$imported", whose value is the import file's path.
					WorkspaceManager.setPersistentProperty(
							pathes[i],
							key
									+ "$-->$"
									+ "imported",
							importPath);
				} catch (WorkspaceException e2) {
					throw new WarningException(e2);
				}
			} // for
		}

		/* Check for Procedures */
		List proceduresList = m_domRootElem.getChildren("procedure");
		if (!proceduresList.isEmpty()) {
			setADDProceduresPath();
			executeImportMetadataForADDProcedures(AdminConnection.EXECUTE_IMPORT);
			
		}
		// Refreshes the metadata view so it shows the objects just created, later on the UI thread:
		// a replay runs the steps in a worker thread that holds the workspace.
		final MetadataView metadataView = MetadataPlugin.getMetadataView();
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				metadataView.refresh();
			}
		});

	}

	/**
	 * Each non-null entry of the manager's list is itself a list of members, deleted in one
	 * multi-member call on the tables folder; a null outer list means nothing to delete.
	 */
	private void deleteVirtualTables() {
		List tablesVirtualTables = m_importManager.getTablesVirtualTables();
		if(tablesVirtualTables == null) { return; }
		for(int cnt = 0; cnt < tablesVirtualTables.size(); cnt++) {
			List tableVT = (List) tablesVirtualTables.get(cnt);
			if(tableVT == null) { continue; }
			try {
				WorkspaceManager.exec(m_importPath + File.separatorChar +
						((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName(),
						WorkspaceManager.ADMIN_CONNECTION,
						AdminConnection.EXECUTE_DELETE_MULTI_MEMBERS,
						tableVT);
			} catch (WorkspaceException e) {
				// deletion failures are ignored
			}
		}
	}

	private void executeImportMetadataForADDProcedures(int i)
			throws WarningException {
		ImportData importData = new ImportData();

		importData
				.setImportType(ImportData.IMPORT_PROCEDURES);
		importData.setDatasource(m_workDocument
				.getAttributeValue("bindingName"));

		org.w3c.dom.Element root = null; // dom rep
		try {
			// The admin call takes a W3C DOM element, so the whole JDOM root is converted; a
			// conversion error becomes a warning.
			root = (org.w3c.dom.Element) XMLUtil.convertJDomToDom(m_domRootElem);
		} catch (XMLParsingException e1) {
			throw new WarningException(e1);
		}

		importData.setXml(root);
		try {
			WorkspaceManager.execute(m_importPath,
					WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, importData);	
		} catch (WorkspaceException e1) {
			throw new WarningException(e1);
		}
	}

	private void setADDProceduresPath() {
		m_importPath = m_importPath
				+ java.io.File.separatorChar
				+ ((Xfolder) WorkspaceManager
						.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE))
						.getName();
	}

	/*
	 * Appends the tables folder to m_importPath and the virtual tables folder
	 * to m_importPathVirtual, unless they already end with them
	 */protected void setADDPath() throws WarningException {

		// check m_ImportPath	
		String tablesFolderType = ((Xfolder) WorkspaceManager
				.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
		// The endsWith guards make repeated calls leave both paths unchanged.
		if (!m_importPath.endsWith(File.separatorChar + tablesFolderType)) {
			m_importPath = m_importPath + File.separatorChar + tablesFolderType;
		}

		// check m_ImportPathVirtual		
		String virtualTablesFolderType = ((Xfolder) WorkspaceManager
				.getDescriptor(ProjectIdx.VIRTUAL_TABLES_FOLDER_TYPE)).getName();
		if (!m_importPathVirtual.endsWith(File.separatorChar
				+ virtualTablesFolderType)) {
			m_importPathVirtual = m_importPathVirtual + File.separatorChar
					+ virtualTablesFolderType;
		}

	} // setADDPath()

	private void processACXCommand() throws WarningException {

		m_finalMetadataXPath = m_metadata.getAttributeValue("adapterXPath");
		List importSourceList = getList();

		String adapterName = "";

		for (Iterator itr = importSourceList.iterator(); itr.hasNext();) {
			Element e = (Element) itr.next();
			// Detaching removes each adapter node from the work document, which lets it become the
			// root of its own Document.
			m_domRootElem = e.detach();
			adapterName = m_domRootElem
					.getAttributeValue("name");

			// set the path
			setACXPath(adapterName);

			m_jdomDoc = new Document(m_domRootElem);
			executeImportMetadata(AdminConnection.EXECUTE_ADD_ADAPTERDEF);
			// the workspace keeps the definition the server now has, as the tables branch does
			try {
				WorkspaceManager.createContent(m_importPath, ProjectIdx.ADAPTERDEF_FILE_TYPE, m_jdomDoc);
			} catch (WorkspaceException e1) {
				throw new WarningException(e1);
			}
		}
	}

	/**
	 * Builds the adapter definition path under the first segment of
	 * m_importPath and assigns it to m_importPath
	 * 
	 * @throws WarningException
	 */
	protected void setACXPath(String adapterName) throws WarningException {
		// Searches for a separator at index 2 or later, so "/Proj/Bindings/NAV" becomes "/Proj".
		int iIndex = m_importPath.indexOf(File.separatorChar, 2);
		m_importPath = m_importPath.substring(0, iIndex).trim();

		String adapterDefFolder = ((Xfolder) WorkspaceManager
				.getDescriptor(ProjectIdx.ADAPTERDEFS_FOLDER_TYPE))
				.getName();

		String adapterDefExtension = ((Xfile) WorkspaceManager
				.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE))
				.getExtName();

		// For example, "/Proj/Bindings/NAV" with adapter A1 ends as "/Proj", then the adapter
		// definitions folder, then "/A1" plus the adapter definition extension.
		m_importPath = m_importPath + File.separatorChar
				+ adapterDefFolder + File.separatorChar + adapterName
				+ adapterDefExtension;

	} // setACXPath()

	private List getList() throws WarningException {
		List importSourceList = null;
		try {
			XPath path = new JDOMXPath(m_finalMetadataXPath);

			Element workDocumentElem = m_importManager
					.getWorkDocument();
			// The expression is evaluated with the work document element as context and returns
			// the matching nodes as a list.
			importSourceList = path.selectNodes(workDocumentElem);
		} catch (JaxenException e) {
			throw new WarningException(e);
		}

		return importSourceList;
	} // getList()

	protected void executeImportMetadata(int executeId) throws WarningException {
		try {
			WorkspaceManager.execute(m_importPath, WorkspaceManager.ADMIN_CONNECTION, executeId, m_jdomDoc);
		}

		catch (Exception e) {
			throw new WarningException(e);
		}

	} // executeImportMetadata()

	public Element processCommand(IImportTable table, Object params) throws ImportEngineException {
		return null;
	}

	public void processCommand(IImportTable table, Element stepData) throws ImportEngineException {
	}

}
