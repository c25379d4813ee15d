/*
 * Displays a multi-section text summary of configuration results in a dialog and lets the user
 * save it to a text file. The constructors only store the section strings. createDialogArea puts
 * each non-null section under a localized heading and rule, builds them into the text field, and
 * shows it in a scrolling StyledTextEx. The Save button reuses the OK id, so okPressed writes that
 * same text as UTF-8 instead of closing, while Close maps to Cancel. Saving relies on
 * createDialogArea having already filled text.
 */
package com.melvatra.connect.configuration.wizards.cdc;

import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class summaryDialog extends Dialog {

	/**
	 * Created in createDialogArea and disposed in close; it stays null if the dialog area was
	 * never built.
	 */
	private StyledTextEx styledTextEx = null;
	
	/**
	 * Section bodies; a null value leaves that whole section out of the summary.
	 */
	private String server = null;
	private String client = null;
	private String connect = null;
	private String connectJDBC = null;
	private String staging = null;
	private String audit = null;
	
	/**
	 * Full summary assembled by createDialogArea and written unchanged by okPressed when saving.
	 */
	private String text = null;
	/**
	 * Null leaves out the server configuration section; an empty string marks that creating the
	 * file failed and shows a failure message in its place.
	 */
	private String serverConfig = null;

	/**
	 * Summary with only the server configuration section; every other section stays null and is
	 * skipped.
	 */
	public summaryDialog(Shell parentShell, String serverConfig)
	{
		super(parentShell);
		this.serverConfig = serverConfig;
	}

	public summaryDialog(Shell parentShell, String serverInfo, String clientInfo, String connectInfo, String connectJDBCInfo)
	{
		super(parentShell);
		this.server = serverInfo;
		this.client = clientInfo;
		this.connect = connectInfo;
		this.connectJDBC = connectJDBCInfo;
	}

	/**
	 * Chains to the four-section constructor, then adds the staging and audit sections.
	 */
	public summaryDialog(Shell parentShell, String serverInfo, String clientInfo, String connectInfo, String connectJDBCInfo, String stagingInfo, String auditInfo)
	{
		this(parentShell, serverInfo, clientInfo, connectInfo, connectJDBCInfo);
		this.staging = stagingInfo;
		this.audit = auditInfo;
	}

	public summaryDialog(Shell parentShell, String serverInfo, String clientInfo, String connectInfo, String connectJDBCInfo, 
			String stagingInfo, String auditInfo, String serverConfig)
	{
		this(parentShell, serverInfo, clientInfo, connectInfo, connectJDBCInfo, stagingInfo, auditInfo);
		this.serverConfig = serverConfig;
	}

	protected void configureShell(Shell newShell) 
	{
		newShell.setText(Messages.getString("summaryDialog.Summary_Information"));
		super.configureShell(newShell);
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout());

		// Width and height hints of 500 by 430 set the area's preferred starting size; FILL_BOTH
		// lets it grow with the shell.
		GridData grid = new GridData(GridData.FILL_BOTH);
		grid.widthHint = 500;
		grid.heightHint = 430;
		main.setLayoutData(grid);
		
		styledTextEx = new StyledTextEx(main, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER, false);
		styledTextEx.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		
		// Create summary text
		text = "";

		if(this.server!=null)
		{
			String serverText = Messages.getString("summaryDialog.Server_Information__n");		
			serverText += "------------------------\n"; //$NON-NLS-1$			
			text += serverText + server + "\n\n"; //$NON-NLS-1$			
		}
			
		String clientText = Messages.getString("summaryDialog.Client_Information"); //$NON-NLS-1$			
		if(this.client!=null)
		{
			clientText +=	"------------------------\n"; //$NON-NLS-1$			
			text += clientText + client + "\n\n"; //$NON-NLS-1$
		}

		if(this.staging!=null)
		{
			String stagingArea = Messages.getString("summaryDialog.Staging_Area_Information") + "\n"; //$NON-NLS-1$
			stagingArea += "------------------------\n"; //$NON-NLS-1$			
			text += stagingArea + staging + "\n\n"; //$NON-NLS-1$
		}

		if(this.audit!=null)
		{
			String auditText = Messages.getString("summaryDialog.Audit_information") + "\n"; //$NON-NLS-1$
			auditText += "------------------------\n"; //$NON-NLS-1$			
			text += auditText + audit + "\n\n"; //$NON-NLS-1$
		}
		
		if(this.serverConfig!=null)
		{				
			String serverConfigText = Messages.getString("summaryDialog.Server_configuration_information") + "\n";  //$NON-NLS-1$			
			serverConfigText += "----------------------------------\n"; //$NON-NLS-1$			
			
			// An empty string is the failure marker: serverConfig "" yields the heading plus the
			// failure message, while a non-empty value is shown followed by the template
			// explanation.
			if (this.serverConfig.equals(""))  //$NON-NLS-1$			
			{
				serverConfigText += Messages.getString("summaryDialog.Failed_to_create_the_server_configuration_file")+"\n\n"; //$NON-NLS-1$
			}
			else
			{
				serverConfigText += this.serverConfig + "\n\n"; //$NON-NLS-1$								
				serverConfigText += Messages.getString("summaryDialog.The_above_file_contains_a")+ //$NON-NLS-1$
					Messages.getString("summaryDialog.template_for_the_server_configuration_script")+"\n"+ //$NON-NLS-1$
					Messages.getString("summaryDialog.For_more_information_refer_to_the_documentation")+"\n"; //$NON-NLS-1$										
			}
			text += serverConfigText + "\n\n"; //$NON-NLS-1$
		}
		
		// Unlike the sections above, the ODBC and JDBC headings take both the title and the
		// separator from message keys.
		String odbc = Messages.getString("summaryDialog.ODBC_Connect_Information"); //$NON-NLS-1$
		odbc += Messages.getString("summaryDialog.----------------------------------_n_9");		 //$NON-NLS-1$		

		if(this.connect!=null)
		{
			text += odbc + connect + Messages.getString("summaryDialog._n_10");		 //$NON-NLS-1$							
		}
			

		String jdbc = Messages.getString("summaryDialog.JDBC_Connect_Information__n_11");			 //$NON-NLS-1$
		jdbc += Messages.getString("summaryDialog.---------------------------------_n_12");			 //$NON-NLS-1$

		if(this.connectJDBC!=null)
		{
			text += jdbc + connectJDBC + "\n";		 //$NON-NLS-1$										
		}
		
		styledTextEx.setText(text);		
				

		// The returned control is the composite made by the superclass; main has already been
		// added to parent beside it.
		return super.createDialogArea(parent);

	}

	public boolean close()
	{
		if (styledTextEx != null) // Just in case before createDialogArea() is called
			styledTextEx.dispose();
		return super.close();
	}


	/**
	 * Neither button is the default, so pressing Enter does not trigger Save.
	 */
	protected void createButtonsForButtonBar(Composite parent)
	{
		// Save uses the OK id, Close the Cancel id
		createButton(parent, IDialogConstants.OK_ID, Messages.getString("summaryDialog.Save_Information"), false);			 //$NON-NLS-1$
		createButton(parent, IDialogConstants.CANCEL_ID, Messages.getString("summaryDialog.close"), false);			 //$NON-NLS-1$
	}

	/**
	 * Save never calls close or super.okPressed, so the dialog stays open after a save or a
	 * failure, and only Close dismisses it.
	 */
	@Override
	protected void okPressed() 
	{		
		// Only the *.txt filter is offered; a null result from open means the user cancelled and
		// nothing is written.
		FileDialog dlg = new FileDialog(this.getShell(), SWT.SAVE);
		String[] ext = {"*.txt"}; //$NON-NLS-1$
		dlg.setFilterExtensions(ext);
		
		String outFileName = dlg.open();
    
		if (outFileName == null) {
    
		  // Operation cancelled
		  return;
    
		}
    		
		String errMsg = Messages.getString("summaryDialog.Failed_to_save_text"); //$NON-NLS-1$
		// Open output file

		RandomAccessFile outFile = null;
		
		// The path from open is rebuilt from the filter path, separator and file name, with .txt
		// always appended; for example folder /tmp and name summary give /tmp/summary.txt.
		outFileName = dlg.getFilterPath() + File.separator + dlg.getFileName()+".txt"; //$NON-NLS-1$
		
		try {

		  outFile = new RandomAccessFile(outFileName, "rw"); //$NON-NLS-1$

		} catch (FileNotFoundException e) {

		  showError(errMsg + Messages.getString("summaryDialog.Reason_is__failed_to_open_output_file"), e); //$NON-NLS-1$
		  return;
		}

		// Clear previous output to file

		try {

		  // Mode rw creates a missing file but keeps any existing contents, so the length is reset
		  // to zero first to stop old bytes remaining past the new text.
		  outFile.setLength(0);

		} catch (IOException e) {

		  showError(errMsg + Messages.getString("summaryDialog.Reason_is__failed_to_clear_output_file_before_saving"), e); //$NON-NLS-1$
		  return;

		}

		// Output styled text to file

		try {
		  // Text is encoded as UTF-8 whatever the platform default charset is.
		  outFile.write(text.getBytes("UTF-8")); //$NON-NLS-1$

		} catch (IOException e) {

		  showError(errMsg + Messages.getString("summaryDialog.Reason_is__failed_to_write_to_output_file."), e); //$NON-NLS-1$
		  return;

		}

		// Close file

		try {

		  outFile.close();

		} catch (IOException e) {

		  // A close failure only shows a warning and does not go through showError, so it is not
		  // logged.
		  MessageDialog.openWarning( this.getShell(),Messages.getString("summaryDialog.Error"),Messages.getString("summaryDialog.Failed_to_close_output_file")); //$NON-NLS-1$ //$NON-NLS-2$

		}
	}
	
	/**
	 * Keeps the default Cancel behaviour, which closes the dialog.
	 */
	@Override
	protected void cancelPressed() 
	{		
		super.cancelPressed();
	}

	/**
	 * Logs the message and exception at ERROR severity through the plugin log, then shows the
	 * message in an error dialog over this shell; each failed save step calls it and returns.
	 */
	public void showError(String aMessage, Exception aException) {

		ConfigurationPlugin.log(IStatus.ERROR, aMessage, aException);
		MessageDialog.openError(this.getShell(), Messages.getString("summaryDialog.Error"), aMessage); //$NON-NLS-1$

	}

}
