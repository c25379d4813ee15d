/*
 * Reads XML text from its single ImportPage, parses it into a DOM and, for import types other than
 * project and solution, requires a "navobj" root element. That element is stored in the
 * ImportData, and the import is run through WorkspaceManager on the admin connection for the given
 * path. A parse, root or workspace failure shows an error dialog and returns false, which keeps
 * the wizard open. addPages must run before performFinish, because it creates the page that finish
 * reads from.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.ImportData;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.utilities.XMLUtil;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 *
 * Melvatra Connect import wizard.
 */
public class ImportWizard  extends Wizard
{
	private ImportData m_importData = null;
	private ImportPage m_importPage = null;
	private String m_importText = null;
	private String m_path = null;

	public ImportWizard(ImportData importData,String path)
	{
		setWindowTitle(Messages.getString("ImportWizard.titleWizard"));
		m_importData = importData;
		m_path = path;
	}

	public boolean performFinish()
	{
		// The page text is kept in m_importText, so getImportText returns what the user entered
		// even when a later step fails.
		m_importText = m_importPage.getExportText();
		Document doc = null;

		try
		{
			doc = XMLUtil.convertStringToDOM(m_importText);
		}
		catch (Exception e)
		{
			MessageDialog.openError(getShell(),
				Messages.getString("ImportWizard.titleWizard"),
				Messages.getString("ImportWizard.invalidData")+e.getMessage());
			return false;	
		}
		
		// Parsing has already run, so malformed text is rejected for these types too. Their root
		// element is not checked and never stored in the ImportData.
		if(m_importData.getImportType() == ImportData.IMPORT_PROJECT
			|| m_importData.getImportType() == ImportData.IMPORT_SOLUTION)
		{
			// These import types are not executed by this wizard.
			return true;
		}
			
		Element root = doc.getDocumentElement();
		// The match is case-sensitive, so a root named "NavObj" is rejected as an invalid file.
		if (!root.getNodeName().equals("navobj"))
		{
			MessageDialog.openError(getShell(),
				Messages.getString("ImportWizard.titleWizard"),
				Messages.getString("ImportWizard.invalidFile")
				);
			return false;
		}

		// This must come before execute, because the import reads its XML from the same ImportData
		// object.
		m_importData.setXml(root);

		try {
			WorkspaceManager.execute(  m_path,WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_IMPORT, m_importData);
		}
		catch(WorkspaceException we)
		{
			MessageDialog.openError(getShell(),
				Messages.getString("ImportWizard.titleWizard"),
				Messages.getString("ImportWizard.cannotImport")+we.getMessage());
			return false;
		}

		return true;
	}

	public String getImportText()
	{
		return m_importText;
	}

	/*
	 * @see IWizard#addPages()
	 */
	public void addPages()
	{
		m_importPage = new ImportPage("icons.actions.importxml48",m_path,m_importData);
		addPage(m_importPage);
	}

}
