/*
 * Presents a wizard page for picking one file, either from the local computer or from a single FTP
 * server configured on a Machine. The constructor takes the machine's FTP settings, or creates
 * them, snapshots them and may open a connection at once. The tree then shows one root, built by
 * getRoots: an FTP server node while a connection is open, otherwise the local computer node. The
 * Connect, Edit and checkbox controls and the inner ConnectionDialog all edit the same
 * FtpConnectionInformation on machineContext and rebuild the tree through updateConnection.
 * dispose closes the connection and saves those settings when they differ from the snapshot.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSite;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.FtpConnectionInformation;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;
import com.melvatra.connect.common.utilities.filetransfer.ftp.WorkspaceManagerHandler;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpServerNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.MyComputerNode;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Only one file can be chosen, since the constructor clears allowMultiple; FTP settings live on
 * machineContext and are written back in dispose.
 */
public class SingleFilesBrowserPage  extends FilesBrowserPage { 
	
	/**
	 * Open FTP session, or null while browsing local files; its presence decides which root
	 * getRoots builds.
	 */
	private FTPTransfer connection = null;
	/**
	 * Latest list from getRoots; updateLastPath and ftpConnect read its first element.
	 */
	private List roots = null;	
	private int context;
	private Button editBtn = null;
	private Button connectBtn = null;
	private Button ftpConnectionButton = null;
	private Group group = null;
	private  Machine machineContext =null;
	/**
	 * Copy of the machine's FTP settings taken at construction, compared against the live settings
	 * in dispose to decide whether to save.
	 */
	FtpConnectionInformation oldInfo=null;
	/**
	 * When false and the machine is local host, the FTP group is not drawn and the page stays
	 * local.
	 */
	private boolean showFTPandLocalHost = true;
	private boolean isMachineLocalHost = true;


	public SingleFilesBrowserPage(Wizard wizard, String pageName, String ftpSitesPath, int context, 
			boolean persistencyRequired, boolean ftp, Machine machine){
		this(wizard, pageName, ftpSitesPath, context,persistencyRequired, ftp,machine, true);
		
	}

	public SingleFilesBrowserPage(Wizard wizard, String pageName, String ftpSitesPath, int context, 
			boolean persistencyRequired, boolean ftp, Machine machine, boolean showFTPandLocalHost){
		super(wizard, pageName, ftpSitesPath, context,persistencyRequired, true);		
		this.context = context;
		this.showFTPandLocalHost = showFTPandLocalHost;
		machineContext = machine;
		if(machineContext!=null){
			if( machineContext.getFtpConnectionInformation()==null){
				setNewFTPConnectionInformation();
			}else{
				try {
					oldInfo = (FtpConnectionInformation)XMLUtil.convertCastorToCastor(machineContext.getFtpConnectionInformation(), FtpConnectionInformation.class);
				} catch (XMLParsingException e1) {
					showError("Error", e1.getMessage(), e1);				
				}
			}		
		}else{
			machineContext = new Machine();//create new empty in order that there will be some ftp connection information
			setNewFTPConnectionInformation();
		}
		allowMultiple = false;
		
		// The ftp request is dropped for a local-host machine when the FTP choice is hidden, when
		// the saved settings are not marked as FTP, or when no last path was saved; for example a
		// local machine with isFtp true but an empty last path opens locally.
		isMachineLocalHost = WorkspaceManager.isMachineLocalHost(machineContext);
		FtpConnectionInformation ftpConnectionInfo = machineContext.getFtpConnectionInformation();
		if((isMachineLocalHost && ! showFTPandLocalHost ) ||
				(isMachineLocalHost && (!(ftpConnectionInfo.getIsFtp() ) || (  ftpConnectionInfo.getLastOpenedPath() ==null || ftpConnectionInfo.getLastOpenedPath().equals("")))))
			ftp =false;
		if(ftp){
			connectFtpServer(machineContext.getFtpConnectionInformation());			
		}
		
		
		// Reopens the tree at the last path saved for this machine, whether local or remote.
		String lastPath = machineContext.getFtpConnectionInformation().getLastOpenedPath();
		if(lastPath!=null && !lastPath.equals(""))
			setStartPath(lastPath);		
	}
	
	/**
	 * Compares the two settings by their trimmed XML strings; a null side counts as an empty
	 * string, and on a conversion error the strings obtained so far are compared.
	 */
	private boolean compareFTPInfo(FtpConnectionInformation oldInfo, FtpConnectionInformation newInfo){
		
		String _old="";
		String _new ="";
		try{			
			if(oldInfo != null)_old = (XMLUtil.convertCastorToString(oldInfo).trim());
			if(newInfo!=null) _new = (XMLUtil.convertCastorToString(newInfo).trim());			
		}catch(XMLParsingException e){
			showError("Error", e.getMessage(), e);				
		}
		return _old.equals(_new);			
	}
	
	/**
	 * The connection is closed before the settings are saved, and the save is skipped when nothing
	 * changed since construction.
	 */
	public void dispose(){
		if(connection != null){
			connection.disconnect();
			connection = null;
		}
		try{
			FtpConnectionInformation info = machineContext.getFtpConnectionInformation();
			if(!compareFTPInfo( oldInfo, info ) ){
				WorkspaceManager.saveMachineFTPInfo(machineContext);
			}
		} catch(WorkspaceException e) {
			showError("Error", e.getMessage(), e);				
		}		
		super.dispose();
	}
	
	public void closeAllConnections()
	{
		if(connection != null){
			connection.disconnect();
			connection = null;
		}	
	}
	
	/**
	 * Builds a fresh one-element list each call; the FTP root gets a new FtpSite copied from the
	 * machine's current settings, with the server name also used as the node name.
	 */
	public List getRoots(){
		
		roots = new ArrayList (1);
		if(connection != null)
		{
			FtpSite site = new FtpSite();
			site.setFtpServer(machineContext.getFtpConnectionInformation().getFtpServer());
			site.setServerType(machineContext.getFtpConnectionInformation().getServerType());
			site.setNodeName(machineContext.getFtpConnectionInformation().getFtpServer());
			site.setUsername(machineContext.getFtpConnectionInformation().getUsername());
			site.setPassword( machineContext.getFtpConnectionInformation().getPassword());
			FtpServerNode ftpServerNode =  new FtpServerNode(
				site, site.getUsername(),site.getPassword(), null, getTreeViewer(),context);
			roots.add(ftpServerNode);			
		}
		else
		{
			TreeNode myComputerNode = new MyComputerNode(context);
			roots.add(myComputerNode);						
		}	
		return roots;
	}
	
	/**
	 * Selects the node for the saved last path under the single root; it does nothing with no
	 * saved path or before getRoots has run.
	 */
	protected  void updateLastPath(TreeViewer treeViewer){
		
		String path = machineContext.getFtpConnectionInformation().getLastOpenedPath();
		if(path == null ||path.equals("")|| roots == null|| roots.size() == 0) return;
		TreeNode node = (TreeNode)roots.get(0);
		if(node instanceof FtpServerNode)node = ((FtpServerNode)node).getNodeByPath(path);
		else node = ((MyComputerNode)node).getNodeByPath(path);
		if(node != null)getTreeViewer().setSelection(node);					
	}
	
	/**
	 * With any of server, user name, password or type missing, the dialog asks for them and its OK
	 * connects; cancelling marks the settings as not FTP. With all four present it connects
	 * directly.
	 */
	private void connectFtpServer(FtpConnectionInformation information){
		
		if(information==null || information.getFtpServer()==null 
				|| information.getUsername()==null|| information.getPassword()==null 
				|| information.getServerType()==null)
		{
			
			ConnectionDialog dialog = new ConnectionDialog(getShell(), information);
			if(dialog.open() != Window.OK){
				machineContext.getFtpConnectionInformation().setIsFtp(false);
				
				return;
			}
		}else{
			updateConnection();
		}
	}
	
	/**
	 * Closes the session held by the current FTP root before opening a new one, so reconnecting
	 * does not leave the old session open.
	 */
	protected void ftpConnect(FtpConnectionInformation information){
		if(roots != null &&  roots.get(0) instanceof FtpServerNode ){
			FtpServerNode node = (FtpServerNode)roots.get(0);
			if(node.getConnection()!=null){
				node.getConnection().disconnect();
			}
		}
		try{
			// Null fields are passed as empty strings; on FileTransferException the error is
			// shown, the settings are marked not FTP and connection stays null, so the tree falls
			// back to the local root.
			connection = new FTPTransfer(information.getFtpServer()!=null?information.getFtpServer():"", 
					information.getUsername()!=null?information.getUsername():"",
					information.getPassword()!=null?information.getPassword():"",
					information.getServerType() !=null?information.getServerType():"");
			if(connection == null){
				showError("Connection Error", "Connection to FTP site failed", null);
				return;
			}
			connection.setContentHandler(new WorkspaceManagerHandler());
			machineContext.getFtpConnectionInformation().setIsFtp(true);
		}catch(FileTransferException e){
			showError("Connection Error", e.getMessage(), e);
			machineContext.getFtpConnectionInformation().setIsFtp(false);
			connection =null;						
		}		
	}
	
	/**
	 * Opens a modal error box on a new Shell showing only the title and message.
	 */
	protected void showError(String title, String message, Throwable e){
		MessageDialog.openError(new Shell(), title, message);		
	}
	
  public void createControl(Composite parent){
  	
  	Composite container = new Composite(parent, SWT.NONE);
	container.setLayout(new GridLayout(1, false));
	container.setLayoutData(new GridData(GridData.FILL_BOTH));
    
    // The connection group is drawn for remote machines, or whenever both FTP and local browsing
    // are offered.
    if(showFTPandLocalHost || !isMachineLocalHost)
    {
	    group = new Group(container, SWT.NONE);
	    GridLayout gridL ;
	    // Two columns for Edit and Connect alone, three when the FTP checkbox is added as well.
	    if(!showFTPandLocalHost)
	    {
		    gridL = new GridLayout(2,false);	    	
	    }
	    else
	    {
	    	gridL = new GridLayout(3,false);
	    }
	    group.setLayout(gridL);
	    group.setLayoutData(new GridData(GridData.FILL_BOTH));
	    
	    if(showFTPandLocalHost)
	    {
		    ftpConnectionButton = new Button(group, SWT.CHECK);
		    ftpConnectionButton.setText("FTP Connection");		
		    // The checkbox starts checked only if the constructor's connection attempt succeeded.
		    ftpConnectionButton.setSelection(connection!=null);
		    ftpConnectionButton.addSelectionListener(new SelectionAdapter(){			
				public void widgetSelected(SelectionEvent e) {
					updateControls();
					// Unchecking switches back to local browsing at once, because updateConnection
					// then skips ftpConnect; checking only marks the settings as FTP, and the user
					// must press Connect.
					if(!ftpConnectionButton.getSelection()){
						
						machineContext.getFtpConnectionInformation().setIsFtp(false);
						updateConnection();
					}else{
						
						machineContext.getFtpConnectionInformation().setIsFtp(true);
					}	
					super.widgetSelected(e);
				}		
		    });	    
	    }
	    
	    editBtn = new Button(group, SWT.NONE); 
	    editBtn.setText("Edit Connection");
	    
	    GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
	    
	    editBtn.setLayoutData(data);
	    editBtn.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e) {
				// The dialog writes into the machine's settings on every edit, so the values typed
				// stay in those settings even if the dialog is cancelled; OK also reconnects.
				ConnectionDialog dialog = new ConnectionDialog(getShell(), machineContext.getFtpConnectionInformation());
				if(dialog.open() != Window.OK){
					return;
				}	
			}        	
	    });
	    
	    connectBtn = new Button(group, SWT.NONE); 
	    connectBtn.setText("Connect");
	    data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);  	 
	    data.widthHint = 80;
	    connectBtn.setLayoutData(data);
	    
	    connectBtn.addSelectionListener( new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e) {
				updateConnection();
			}    	
	    }); 
    }
   // The parent builds the file tree below the group, then the buttons are enabled to match the
   // checkbox.
   super.createControl(container);
  	updateControls();
  }
  
  /**
   * Always drops the current session; it reconnects when the checkbox is absent or checked, swaps
   * the tree roots, refreshes and clears the typed path, which also clears the saved last path.
   */
  protected  void updateConnection(){
	  	
	if(connection!=null ){
		connection.disconnect();
		connection=null;
	}
		 
	if(ftpConnectionButton == null || ftpConnectionButton.getSelection()) 
		ftpConnect(machineContext.getFtpConnectionInformation());
  	// Nothing is rebuilt before the tree exists, as in the constructor's early connection.
  	if(getTreeViewer()== null) return;
  	if( getTreeViewer().getContentProvider() instanceof TreeContentProvider ){
  		TreeContentProvider content = (TreeContentProvider)getTreeViewer().getContentProvider();
  		content.setRoots(getRoots()); 		
  	}
  	getTreeViewer().refresh();
  	setTypedPath("");
	 
  }
  
  /**
   * Mirrors the typed path into the machine's settings so dispose can save it as the last opened
   * path.
   */
  protected void setTypedPath(String path){
  	super.setTypedPath(path);
  	machineContext.getFtpConnectionInformation().setLastOpenedPath(path);
  }
  
  /**
   * Without the checkbox, Edit and Connect are never disabled.
   */
  private void updateControls(){
  	if(ftpConnectionButton != null){
  		editBtn.setEnabled(ftpConnectionButton.getSelection());
  		connectBtn.setEnabled(ftpConnectionButton.getSelection());
  	}
  }
  
  /**
   * New settings start with the machine's IP as the FTP server and all other fields empty.
   */
  private void setNewFTPConnectionInformation(){
	  	FtpConnectionInformation info = new FtpConnectionInformation();
	  	info.setFtpServer(machineContext.getIp());
	  	machineContext.setFtpConnectionInformation(info);
  }
	    
  /**
   * Edits the given FtpConnectionInformation in place as the user types, and closes on OK only
   * after a connection succeeds.
   */
  private class ConnectionDialog extends Dialog implements Listener {
	  	
	  	private Text hostText;
	  	private Text usernameText;
	  	private Text passwordText;
	  	private Button anonymousButton;
	  	private Combo typeCombo;
	  	/**
	  	 * The settings being edited; when null, updateData creates them and attaches them to
	  	 * machineContext.
	  	 */
	  	private FtpConnectionInformation localConnectionInfo = null;
	  	
	  	protected ConnectionDialog(Shell parentShell, FtpConnectionInformation connectionInfo) {
			super(parentShell);
			localConnectionInfo = connectionInfo;
		}
	  	
	    protected void configureShell(Shell newShell) {
	        super.configureShell(newShell);
	        newShell.setText("Set the FTP connection information"); 
	    }

	    protected Control createDialogArea(Composite parent){
	    	createConnectionPart(parent);
	    	return super.createDialogArea(parent);
	    }
	    
	    private void createConnectionPart( Composite parent){
	    	Composite container = new Composite(parent, SWT.NONE);
			container.setLayout(new GridLayout(1, false));
			container.setLayoutData(new GridData(GridData.FILL_BOTH));
	  
		    Group composite = new Group(container, SWT.NONE);
		    composite.setLayout(new GridLayout(2, true));
		    composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    	
	  		Composite hostAndType = new Composite(composite, SWT.NONE);
	  		hostAndType.setLayout(new GridLayout(2, false));	  		
	  		Label label = new Label(hostAndType, SWT.NONE);
	  		label.setText("Host address/IP:");
	  		hostText = new Text(hostAndType, SWT.SINGLE | SWT.BORDER);
	  		hostText.setText(localConnectionInfo!= null && localConnectionInfo.getFtpServer() != null ? localConnectionInfo.getFtpServer():"");
	  		hostText.setLayoutData(new GridData( GridData.FILL_HORIZONTAL));
	  		if(localConnectionInfo != null &&  localConnectionInfo.getFtpServer() != null){
	  			hostText.setText(localConnectionInfo.getFtpServer());
	  		}
	  		// Sets the tab width for the field to zero.
	  		hostText.setTabs(0);
	
	  		label = new Label(hostAndType, SWT.NONE);
	  		label.setText("Server type:");
	  		typeCombo = new Combo(hostAndType, SWT.DROP_DOWN|SWT.READ_ONLY);
	  		// UNDEFINED_TYPE sits at index 0, so each supported type is at its array index plus
	  		// one; with supported types A and B and a saved type of B, select(2) is called.
	  		typeCombo.add(FTPTransfer.UNDEFINED_TYPE);
	  		if(localConnectionInfo == null || localConnectionInfo.getServerType() == null || 
	  				localConnectionInfo.getServerType().equals(FTPTransfer.UNDEFINED_TYPE) || localConnectionInfo.getServerType().equals("") )
	  			typeCombo.select(0);
	  		String[] supportedTypes = FTPTransfer.getSupportedTypes();
	  		for(int i=0; i < supportedTypes.length; i++){
	  			typeCombo.add(supportedTypes[i]);
	  			if( localConnectionInfo != null && supportedTypes[i].equals(localConnectionInfo.getServerType())){
	  				typeCombo.select(i+1);
	  			}
	  		}
	  		
	  		typeCombo.setLayoutData(new GridData( GridData.FILL_HORIZONTAL));
	  		// Also sets the text directly from the saved type.
	  		if(localConnectionInfo != null &&  localConnectionInfo.getServerType() != null){
	  			typeCombo.setText(localConnectionInfo.getServerType());
	  		}
	
	  		Composite userAndPass = new Composite(composite, SWT.NONE);
	  		userAndPass.setLayout(new GridLayout(2, false));
	  		userAndPass.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	  		label = new Label(userAndPass, SWT.NONE);
	  		label.setText("User name:");
	  		usernameText = new Text(userAndPass, SWT.SINGLE | SWT.BORDER);
	  		usernameText.setText(localConnectionInfo != null &&  localConnectionInfo.getUsername() != null ? localConnectionInfo.getUsername():"");
	  		usernameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	  		if(localConnectionInfo != null &&  localConnectionInfo.getUsername() != null ){
	  			// A saved user name of anonymous, in any case, disables the user and password
	  			// fields; with no saved name the anonymous defaults are filled in and the fields
	  			// disabled.
	  			usernameText.setText(localConnectionInfo.getUsername());
	  			usernameText.setEnabled(!usernameText.getText().equalsIgnoreCase("anonymous"));
	  		}else{
	  			usernameText.setEnabled(false);
	  			usernameText.setText("anonymous");
	  		}
	  		usernameText.setTabs(1);
	  		label = new Label(userAndPass, SWT.NONE);
	  		label.setText("Password:");
	  		passwordText = new Text(userAndPass, SWT.SINGLE | SWT.BORDER);
	  		passwordText.setEchoChar('*');
	  		passwordText.setText(localConnectionInfo != null &&  localConnectionInfo.getPassword() != null ? localConnectionInfo.getPassword():"");
	  		passwordText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	  		if(localConnectionInfo != null &&  localConnectionInfo.getPassword() != null ){
	  			passwordText.setText(localConnectionInfo.getPassword());
	  		}else{
	  			passwordText.setText("nn@no.where");
	  		}
	  		passwordText.setEnabled(usernameText.getEnabled());
	  		passwordText.setTabs(2);
	
	  		anonymousButton = new Button(composite, SWT.CHECK);
	  		anonymousButton.setText("Anonymous connection");
	  		GridData gdata = new GridData(GridData.HORIZONTAL_ALIGN_END);
	  		gdata.horizontalSpan = 2;
	  		anonymousButton.setLayoutData(gdata);
	  		// The anonymous checkbox starts checked exactly when the user name field was disabled
	  		// above.
	  		anonymousButton.setSelection(!usernameText.getEnabled());
	  		
	  		addListeners();
	  		updateData();
	    }
	    
	    /**
	     * Text fields react to key releases, the checkbox to selection and the type combo to mouse
	     * release; every one ends in handleEvent.
	     */
	    private void addListeners(){
	    	hostText.addListener(SWT.KeyUp, this);
	    	usernameText.addListener(SWT.KeyUp, this);
	    	passwordText.addListener(SWT.KeyUp, this);
	    	anonymousButton.addListener(SWT.Selection, this);
	    	typeCombo.addListener(SWT.MouseUp, this);
	    }

		/**
		 * Toggling anonymous fills or clears both credential fields; typing a user name unchecks
		 * anonymous. Every event then copies all fields into the settings.
		 */
		public void handleEvent(Event event) {
			if(event.widget == anonymousButton){
				if(anonymousButton.getSelection()){
					usernameText.setText("anonymous");
					usernameText.setEnabled(false);
					passwordText.setText("nn@no.where");
					passwordText.setEnabled(false);
				}else{
					usernameText.setText("");
					usernameText.setEnabled(true);
					passwordText.setText("");
					passwordText.setEnabled(true);
				}
			}else if(event.widget == hostText || event.widget == usernameText || event.widget == passwordText){
				if(event.widget == usernameText){ 
					anonymousButton.setSelection(false);
				}
				
			}
			updateData();
		}
		
		/**
		 * Copies host, type, user name and password from the widgets into the settings object,
		 * overwriting whatever was there.
		 */
		private void updateData(){
			if(localConnectionInfo == null ){
				localConnectionInfo = new FtpConnectionInformation();
				machineContext.setFtpConnectionInformation( localConnectionInfo );
			}
			localConnectionInfo.setFtpServer(hostText.getText());
			if(typeCombo != null) localConnectionInfo.setServerType(typeCombo.getText());
			localConnectionInfo.setUsername(usernameText.getText());
			localConnectionInfo.setPassword(passwordText.getText());			
		}
		
		/**
		 * Reconnects with the edited settings; when that fails the dialog stays open so the user
		 * can correct them.
		 */
		protected void okPressed(){
			updateData();
			updateConnection();		
			if(connection!=null) super.okPressed();
		}
	    

    	
    }
}
