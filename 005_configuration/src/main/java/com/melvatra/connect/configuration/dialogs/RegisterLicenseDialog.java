/*
 * Imports license data into a machine's license file and then calls WorkspaceManager.execute for
 * the machine's config daemon. The user browses to a file. readLicenseFile returns its text as
 * XML, converting a bracketed key=value format when no XML marker line is found. readFile parses
 * that text and writes it back out into the editable text area. okPressed parses the area's
 * current text again, then either replaces the stored licenses or merges them by issuer serial
 * number before writing them through WorkspaceManager. The path field, text area, Register button
 * and override check box enable or clear one another through modify listeners.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.License;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Licenses;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class RegisterLicenseDialog extends Dialog 
{
	private Text 		path				= null;
	/**
	 * Mirrors the path field through the listener in hookListeners; checkFieldState treats an
	 * empty value as no file chosen.
	 */
	private String 		pathStr 			= ""; //$NON-NLS-1$
	/**
	 * Set by readFile and overwritten in okPressed from the text area, so edits made in the area
	 * are what gets stored.
	 */
	private Licenses 	license 			= null;
	private Button 		browse				= null;
	/**
	 * When checked, the stored licenses are replaced; when cleared, the new licenses are merged
	 * into them.
	 */
	private Button 		override			= null;
	private StyledText 	content				= null;
	/**
	 * Base folder of the license file, and the machine argument passed to getMachine and execute.
	 */
	private String 		machinePath 		= null;

	private static final int INPUT_LEN 		= 610;
	private static final int CHECKSUM_LEN 	= 10;
	private static final int SCRAMBLE_TIMES = 3;
	
	/**
	 * Constructor of RegisterLicenseDialog
	 * @param parentShell
	 * @param path the machine path
	 */
	public RegisterLicenseDialog(Shell parentShell, String path)
	{
		super(parentShell);

		machinePath = path;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
	 */
	protected void configureShell(Shell newShell)
	{
		super.configureShell(newShell);
		newShell.setText(Messages.getString("RegisterLicenseDialog.regProdTxt")); //$NON-NLS-1$
	}

	/**
	 * Creates the dialog area
	 * 
	 * @param parent -
	 *            the content pane
	 */
	protected Control createDialogArea(Composite parent)
	{
		Composite com1 = new Composite(parent, SWT.NONE);
		GridLayout clayout = new GridLayout();

		clayout.numColumns = 5;
		com1.setLayout(clayout);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		com1.setLayoutData(gridData);
		Label filenameLbl = new Label(com1, SWT.NONE);
		filenameLbl.setText(Messages.getString("RegisterLicenseDialog.licenseFileNameTxt")); //$NON-NLS-1$
		path = new Text(com1, SWT.BORDER | SWT.READ_ONLY);
		GridData pathGridData = new GridData(GridData.FILL_HORIZONTAL);
		pathGridData.horizontalSpan = 3;
		pathGridData.widthHint = 200;
		path.setLayoutData(pathGridData);
		browse = new Button(com1, SWT.PUSH);
		browse.setText(Messages.getString("RegisterLicenseDialog.browseTxt")); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				onBrowse();
			}
		});
		browse.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		content = new StyledText(com1, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER);
		// Non-empty text enables the Register button (id 0) and the override box, and empty text
		// disables both. This also fires when checkFieldState or onBrowse sets the text from code.
		content.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				if(!content.getText().equals(""))
				{
					getButton(0).setEnabled(true);
					override.setEnabled(true);
				}
				else
				{
					getButton(0).setEnabled(false);
					override.setEnabled(false);
				}
			}
		});
		content.setSelection(0,0);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 5;
		gd.verticalSpan = 80;
		content.setLayoutData(gd);
		
		override = new Button(com1, SWT.CHECK);
		override.setText(Messages.getString("RegisterLicenseDialog.OverrideExistingLicenses")); //$NON-NLS-1$
		// Starts checked but disabled; content's listener enables it once the text area has text.
		override.setSelection(true);
		override.setEnabled(false);
		GridData gd1 = new GridData(GridData.FILL_BOTH);
		gd1.horizontalSpan = 5;
		override.setLayoutData(gd1);
		
		browse.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		hookListeners();

		return parent;
	}

	private void hookListeners()
	{
		ModifyListener modify = new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				pathStr = path.getText();
				
				checkFieldState();
			}
		};
		
		path.addModifyListener(modify);
	}

	/**
	 * An handler that states if the OK button should be enabled
	 */
	private void checkFieldState()
	{
		// An empty path clears the text area, and that change also disables override through
		// content's listener. Every read or parse failure sets the path to "", so a failed file
		// never leaves text behind to register.
		if (!pathStr.equalsIgnoreCase(""))
		{
			getButton(0).setEnabled(true);
			override.setEnabled(true);
		}
		else
		{
			content.setText(""); //$NON-NLS-1$
			getButton(0).setEnabled(false);
		}
	}
	
	private void onBrowse()
	{
		FileDialog fileDialog = new FileDialog(getShell(), SWT.OPEN);
        fileDialog.setText(Messages.getString("RegisterLicenseDialog.openLicenseTxt")); //$NON-NLS-1$
        fileDialog.setFilterExtensions(new String[]{"*.pak;*.xml;*.txt", "*.*"}); //$NON-NLS-1$ //$NON-NLS-2$
        String fileName = fileDialog.open();
    	
        // open returns null when the user cancels; blank names are ignored and the text area keeps
        // its previous text.
        if (fileName == null || fileName.trim().length() == 0) 
            return;
        
        String fileText = readFile(fileName);
        // readFile sets the path field before reading and clears it on failure, returning null,
        // which leaves the area empty.
        content.setText((fileText != null)? fileText:""); //$NON-NLS-1$
        
        checkFieldState();
	}
	
	/**
	 * Creates button for making this dialog work.
	 * @param parent the parent composite
	 */
	protected void createButtonsForButtonBar(Composite parent)
	{
		// Id 0 is the JFace OK id, so this button runs okPressed; it stays disabled until the area
		// has text. Id 1 is the cancel id.
		createButton(parent, 0, Messages.getString("RegisterLicenseDialog.registerTxt"), true); //$NON-NLS-1$
		getButton(0).setEnabled(false);
		createButton(parent, 1, "Cancel", false); //$NON-NLS-1$
	}

	protected void okPressed()
	{
		try
		{
			// The area is parsed again rather than reusing readFile's result, so manual edits
			// count. On a parse error the cleared path also empties the area through
			// checkFieldState, and the dialog stays open.
			license = (Licenses) XMLUtil.convertStringToCastor(Licenses.class, content.getText());
		}
		catch (XMLParsingException e)
		{
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("RegisterLicenseDialog.InvalidLicenseFile"), e); //$NON-NLS-1$
			path.setText(""); // don't let the user use this path, maybe he tries to press ok again and we won't let him.
			MessageDialog.openError(this.getShell(), "", Messages.getString("RegisterLicenseDialog.InvalidLicenseFile")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		// The file name and extension come from the workspace descriptor with id 53, and the same
		// id is passed to createObject below.
		String licensePath = machinePath + File.separator + 
			((Xfile) WorkspaceManager.getDescriptor(53)).getName() + 
			((Xfile) WorkspaceManager.getDescriptor(53)).getExtName();
		
		Licenses currLicenses = null;
		
		try
		{
			// A WorkspaceException while reading counts as having no stored file, so the new
			// licenses are written alone.
			currLicenses = (Licenses) WorkspaceManager.getObject(licensePath);
		}
		catch(WorkspaceException e)
		{
			currLicenses = null;
		}
		
		if(currLicenses == null || override.getSelection())
			currLicenses = license;
		else
		{
			// merge
			HashMap mergeLicenseMap = new HashMap();
			
			License[] currLicense = currLicenses.getLicense();
			License[] newLicense = license.getLicense();
			
			// Each new license is put under its issuer serial number; the matched and unmatched
			// branches do the same put. Current licenses are then added only under serial numbers
			// not yet present. Example: current {A, B} and new {B', C} give A, B' and C, so the
			// new license wins a duplicate, and a later duplicate within the new set wins over an
			// earlier one.
			for(int i = 0; i < newLicense.length; i++)
			{
				int j = 0;
				for(; j < currLicense.length; j++)
				{
					if(currLicense[j].getIssuerSerialNo().equals(newLicense[i].getIssuerSerialNo()))
					{
						mergeLicenseMap.put(newLicense[i].getIssuerSerialNo(), newLicense[i]);
						break;
					}
				}
				
				if(j >= currLicense.length)
					mergeLicenseMap.put(newLicense[i].getIssuerSerialNo(), newLicense[i]);
			}
			
			for(int i = 0; i < currLicense.length; i++)
			{
				if(!mergeLicenseMap.containsKey(currLicense[i].getIssuerSerialNo()))
					mergeLicenseMap.put(currLicense[i].getIssuerSerialNo(), currLicense[i]);
			}
			
			// The array is filled in HashMap iteration order, so the stored order need not follow
			// either source.
			License[] mergeLicense = new License[mergeLicenseMap.size()];
			Iterator mergeLicenseIterator = mergeLicenseMap.values().iterator();
			for(int i = 0; i < mergeLicense.length && mergeLicenseIterator.hasNext(); i++)
				mergeLicense[i] = (License)mergeLicenseIterator.next();
			
			currLicenses.setLicense(mergeLicense);
		}
		
		try
		{
			// The file is written and the success message shown before execute runs, so an execute
			// failure leaves the new file in place while the dialog stays open.
			WorkspaceManager.createObject(licensePath, 53, currLicenses);
			MessageDialog.openInformation(this.getShell(), Messages.getString("RegisterLicenseDialog.registrationCaptureTxt"), Messages.getString("RegisterLicenseDialog.registrationMsgTxt")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch(WorkspaceException e)
		{
			MessageDialog.openError(this.getShell(), Messages.getString("RegisterLicenseDialog.registrationFailedTxt"), e.getMessage()); //$NON-NLS-1$
			return;
		}
		
		try
		{
			WorkspaceManager.execute(machinePath, 11, 6, DaemonNode.getDaemonName(WorkspaceManager.getMachine(machinePath).getConfigDaemon()));
		}
		catch(WorkspaceException e)
		{
			MessageDialog.openError(this.getShell(), Messages.getString("RegisterLicenseDialog.registrationFailedTxt"), e.getMessage()); //$NON-NLS-1$
			return;
		}
		
		// Reached only after the parse, the write and execute have all succeeded.
		super.okPressed();
	}
	
	/**
	 * Setting the path first fires checkFieldState. The parsed licenses are then converted back to
	 * a string, so the area shows the Castor output rather than the raw file, and a converted
	 * key=value file appears as XML. Any exception from readLicenseFile, including runtime ones,
	 * ends in an error box, a cleared path and a null result.
	 */
	private String readFile(String fileName)
	{
		path.setText(fileName);
		
		File that = new File(fileName);
		String xmlText = null;
		try
		{
			xmlText = readLicenseFile(fileName);
		}
		catch(Exception e)
		{
			path.setText(""); // don't let the user use this path, maybe he tries to press ok again and we won't let him.
			MessageDialog.openError(this.getShell(), "Error", e.getMessage()); //$NON-NLS-1$ 
			return null;
		}
		
		try
		{
			license = (Licenses) XMLUtil.convertStringToCastor(Licenses.class, xmlText);
		}
		catch(XMLParsingException e)
		{
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("RegisterLicenseDialog.InvalidLicenseFile"), e); //$NON-NLS-1$
			path.setText(""); // don't let the user use this path, maybe he tries to press ok again and we won't let him.
			MessageDialog.openError(this.getShell(), "", Messages.getString("RegisterLicenseDialog.InvalidLicenseFile") + " " + fileName); //$NON-NLS-1$ //$NON-NLS-2$
			return null;
		}
		
		try
		{
			return XMLUtil.convertCastorToString(license);
		}
		catch(XMLParsingException e)
		{
			// A conversion failure is only printed, and the null result leaves the text area
			// empty.
			e.printStackTrace();
			return null;
		}
	}
	
	private String readLicenseFile(String fileName) throws Exception
	{
		// The file counts as XML if any trimmed line starts with either marker. The lines are then
		// joined with no separators between them.
		boolean isXml = false;
	    String s, fileText = ""; //$NON-NLS-1$
	    Vector fileLines = new Vector();
		
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(fileName));
			while ((s = in.readLine()) != null)
			{
				if(s.trim().startsWith("<?xml") || s.trim().startsWith("<license")) //$NON-NLS-1$ //$NON-NLS-2$
					isXml = true;
				fileLines.add(s);
				fileText += s;
			}
			in.close();
		}
		catch(FileNotFoundException e)
		{
			throw new Exception(Messages.getString("RegisterLicenseDialog.FileNotFound") + " " + fileName); //$NON-NLS-1$ //$NON-NLS-2$
		}
		catch(IOException e)
		{
			throw new Exception(Messages.getString("RegisterLicenseDialog.CannotReadFile") + " " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
		}
		
		if(isXml)
			return fileText;
		
		// Otherwise one self-closing license element is built per header line inside a licenses
		// element.
		fileText = "<licenses name='licenses'>\n"; //$NON-NLS-1$
		boolean firstLicense = true;
		for(int i = 0; i < fileLines.size(); i++)
		{
			String line = ((String)fileLines.get(i)).trim();
			if(line.length() > 0)
			{
				// A line starting with "[" or "<" opens a new license and closes the previous one
				// with "/>". Its id is the text between the first character and the first "]" or
				// ">", so "[K7]" gives id='K7'. With no closing character, indexOf returns -1 and
				// substring throws, which readFile reports.
				if(line.startsWith("[") || line.startsWith("<")) //$NON-NLS-1$ //$NON-NLS-2$
				{
					// license
					if(!firstLicense)
						fileText += "/>\n"; //$NON-NLS-1$
					firstLicense = false;
					fileText += "<license \n"; //$NON-NLS-1$
					// [id]
					int lastIndex = (line.startsWith("["))?line.indexOf("]"):line.indexOf(">");  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					fileText += "    id='" + line.substring(1, lastIndex) + "'\n"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else if(line.startsWith("!") || line.startsWith(";")) //$NON-NLS-1$  //$NON-NLS-2$
				{
					// comment - do nothing
				}
				else
				{
					// Rejects a line with no "=" (index -1) or with "=" at index 0 or 1. For
					// example, "a=1" is rejected and "ab=1" (index 2) is accepted.
					int equalsIdx = line.indexOf("="); //$NON-NLS-1$
					if(equalsIdx <= 1)
						throw new Exception(Messages.getString("RegisterLicenseDialog.InvalidLicenseLine") + " " + line); //$NON-NLS-1$ //$NON-NLS-2$
					
					String propName = line.substring(0,equalsIdx).trim();
					// The first character is lowercased, so "SerialNo" becomes "serialNo".
					propName = propName.substring(0, 1).toLowerCase() + propName.substring(1);
	
					String propValue = line.substring(equalsIdx + 1).trim();
					// At most one leading and one trailing double quote are stripped. The value is
					// then escaped with XMLUtil.forXML and quoted again, so Name = "x" becomes
					// name="x".
					if(propValue.startsWith("\"")) //$NON-NLS-1$
						propValue = propValue.substring(1);
					if(propValue.endsWith("\"")) //$NON-NLS-1$
						propValue = propValue.substring(0, propValue.length() - 1);
					
					propValue = "\"" + XMLUtil.forXML(propValue) + "\""; //$NON-NLS-1$ //$NON-NLS-2$
	
					fileText += "    " + propName + "=" + propValue + "\n"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				}
			}
		}
		
		// The closing "/>" is added unconditionally and ends the last license element.
		fileText += "/>\n"; //$NON-NLS-1$
		fileText += "</licenses>\n"; //$NON-NLS-1$
	    
	    return fileText;
	}
}
