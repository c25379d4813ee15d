package com.melvatra.connect.importui.commands;

import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.tools.IImportManipulator;
import com.melvatra.connect.imports.tools.ImportManipulator;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.importui.commands.manipulation.ImportedTablesTable;
import com.melvatra.connect.importui.commands.manipulation.InformationFolder;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;
import org.jdom.Element;

/**
 * <code>ImportMetadataManipulation</code> provides a UI for manipulating
 * the import metadata while importing
 */
public class ImportMetadataManipulation extends CommandPanelAdaptor {

	
	/**
	 * <code>SashForm</code> upper part: for main panel <br>
	 */
	private Composite upperSashPart = null; 

	/**
	 * Holds the main table
	 */
	private ImportedTablesTable mainTable = null;
	
	/**
	 * Holds the IImportManipulator for handle the panel's data
	 */
	private IImportManipulator manipulator = new ImportManipulator();
	
	/**
	 * is the tables opened directly (with no load the whole workflow)<br>
	 * used for initializing the manipulator according to the direct opening state
	 */
	private boolean directOpenning = false;
	
	/**
	 * used for direct opening - the tables to manipulate
	 */
	private List tablesList = null;
	
	/* 
	 * (non-Javadoc)
	 * @see com.melvatra.connect.importui.commands.CommandPanelAdaptor#save(org.jdom.Element)
	 */
	public void save(Element elt) throws ImportException {
		// A finish failure is only shown, so the state is still saved through super.
		try{
			manipulator.finish();
		} catch(ImportEngineException e){
			ImportUtil.showError(getShell(), e);
		}
		super.save(elt);
	}

	/**
	 * Load the manipulator parameters and use it in initialization of the main table
	 * 
	 * @see com.melvatra.connect.importui.commands.CommandPanelAdaptor#load(Element)
	 */
	public void load(Element elt) throws ImportException {
		// Direct opening initialises from the given tables list, otherwise from the model. An init
		// failure is shown, and the table load below still runs.
		IImportModel model = getModel();
		if (directOpenning){
			try {
				manipulator.init(model, tablesList, getImportPath());
			} catch (Exception e1) {
				showError(e1.getMessage(), e1);
			}
		} else {
			try {
				manipulator.init(model, getImportPath());
			} catch (Exception e1) {
				showError(e1.getMessage(), e1);
			}
		}
		mainTable.load();
		super.load(elt);
	}
	
	/**
	 * Keeps the direct opening state and the tables list, and builds the
	 * main table and the information folder
	 */
	protected void buildContent(Composite panel, Element metadata, boolean formLookFeel,
			 					boolean directOpenning, List tablesList)
		throws ImportException
	{
		// Stored here for load, so this overload must run before load.
		this.directOpenning = directOpenning;
		this.tablesList = tablesList;
		
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		panel.setLayout(layout);
		// SashForm stacks its children in creation order: the table on top, the information folder
		// below.
		SashForm sash = new SashForm(panel, SWT.VERTICAL);
		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL |
			GridData.VERTICAL_ALIGN_FILL |
			GridData.GRAB_HORIZONTAL |
			GridData.GRAB_VERTICAL );
		sash.setLayoutData(gd);
		upperSashPart = new Composite(sash, SWT.NONE);
		upperSashPart.setLayoutData(new GridData(
				GridData.HORIZONTAL_ALIGN_FILL |
				GridData.VERTICAL_ALIGN_FILL |
				GridData.GRAB_HORIZONTAL |
				GridData.GRAB_VERTICAL));
		FormLayout formLayout = new FormLayout();
		formLayout.marginHeight = 0;
		formLayout.marginWidth = 0;
		upperSashPart.setLayout(formLayout);
		
		mainTable = createMainTable(upperSashPart);
		// The folder is given mainTable, so the table has to be created first.
		createInfoFolder(sash);
		setPanelComplete(true);
	}


	private ImportedTablesTable createMainTable(Composite upperSashPart) {
		ImportedTablesTable mainTable = null;
		Composite com1 = new Composite(upperSashPart, SWT.NONE);
		FormData fd = new FormData();
		// Attachments at 0 and 100 percent make the composite fill the whole upper part.
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(100, 0);
		fd.left = new FormAttachment(0, 0);
		fd.right = new FormAttachment(100, 0);
		com1.setLayoutData(fd);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 3;
		layout.marginWidth = 0;
		com1.setLayout(layout);
		mainTable = new ImportedTablesTable(com1, getShell(), manipulator, getImportPath());
		mainTable.getTable().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL |
				GridData.VERTICAL_ALIGN_FILL |
				GridData.GRAB_HORIZONTAL |
				GridData.GRAB_VERTICAL));
		return mainTable;
	}
	
	private void createInfoFolder(SashForm sash) {
		CTabFolder tabFolder = new InformationFolder(sash, SWT.BORDER, mainTable, manipulator, this, getImportPath());
		tabFolder.setSimple(false);

		// The toolbar sits in the folder's top-right corner and starts empty.
		ToolBar toolbar = new ToolBar(tabFolder, SWT.FLAT);
		tabFolder.setTopRight(toolbar);
	}
	
	
}
