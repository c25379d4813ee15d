package com.melvatra.connect.common.utilities.filetransfer.dialogs;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.Messages;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class FileTransferDialog 
	extends Dialog
	implements 
		PaintListener, 
		TreeListener,
		SelectionListener{

	/**
	 * The images are created once per class load and shared by all dialog instances. This class
	 * never disposes them.
	 */
	private static final Image FILE_IMAGE = IconProvider.getImageDescriptor( "icons.objects.file16" ).createImage();
	private static final Image FOLDER_IMAGE = IconProvider.getImageDescriptor( "icons.general.folder16" ).createImage();
	private static final Image HARDDISK_IMAGE = IconProvider.getImageDescriptor( "icons.objects.harddisk16" ).createImage();
	private static final Image MACHINE_IMAGE = IconProvider.getImageDescriptor( "icons.objects.machine16" ).createImage();
	private static final Image REFRESH_IMAGE = IconProvider.getImageDescriptor( "icons.actions.refresh16" ).createImage();
	private static final Image CHANGEDIR_IMAGE = IconProvider.getImageDescriptor( "icons.actions.changedir16" ).createImage();
	private static final Image CONNECT_IMAGE = IconProvider.getImageDescriptor( "icons.actions.connect16" ).createImage();
	private static final Image DISCONNECT_IMAGE = IconProvider.getImageDescriptor( "icons.actions.disconnect16" ).createImage();
	
	public static final int GET_MODE = 1;	//get from remote site
	public static final int PUT_MODE = 2;	//put to remote site
	public static final int BROWSE_MODE = 4;	//browse remote site
	/**
	 * GENERIC_MODE is GET_MODE | PUT_MODE (1 | 2). Bit tests for either direction succeed in this
	 * mode.
	 */
	public static final int GENERIC_MODE = 3;	//generic mode. Both get and put
	
	public static final int SINGLE_FILE = 16;
	public static final int MULTIPLE_FILES = 32;
	public static final int INPUT_STREAM = 64;
	public static final int LOCAL_DIRECTORY = 256;
	/**
	 * 4100 is 4096 | BROWSE_MODE and 8196 is 8192 | BROWSE_MODE. Either value therefore also
	 * switches the dialog into browse layout.
	 */
	public static final int BROWSE_DIRECTORIES = 4100;
	public static final int BROWSE_FILES = 8196;
	
	private int workingMode = GENERIC_MODE;
	
	private String remoteServer = null;
	private String username = null;
	private String startLocalDirectory = null;

	//FTP
	private FTPTransfer ftp = null;

	//LOCAL SITE
	//Local selection
	private Text localSelectionText = null;
	//Local tree
	private Tree localTree = null;
	//Map for LocalSite
	private HashMap files = new HashMap();
	private TreeItem localRoot = null;
	private Button cdLocalButton = null;
	private Button refreshLocalButton = null;
	
	//REMOTE SITE
	//Remote selection
	private Text remoteSelectionText = null;
	private String remoteSelection = null;
	//Remote tree
	private Tree remoteTree = null;
	private TreeItem remoteRoot = null;
	private HashMap entries = new HashMap();
	private Button connectDisconnectButton = null;
	private boolean isConnect = true;
	private Button cdRemoteButton = null;
	private Button refreshRemoteButton = null;
	//Buttons for files transfer
	private Button toRemoteButton = null;
	private Button toLocalButton = null;
	private Button textButton = null;
	private Button binaryButton = null;
	
	private String[] getFiles = null;

	private boolean firstConnection = true;
	/**
	 * @param parentShell
	 */
	public FileTransferDialog( Shell parentShell, int workingMode ) {
		super(parentShell);
		
		// Replaces the whole bit set, so the GENERIC_MODE default applies only if the caller
		// passes it.
		this.workingMode = workingMode;
	}

	/**
	 * Overriden in order to set the title of the dialog
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString( "FileTransferDialog.fileTansfer" )); //$NON-NLS-1$
	}
	/**
	 * Creates main dialog area
	 * It contains two boxes - local and remote - one for local machine and one for the remote
	 * At the center of the screen there are two arrow buttons - to get files and to put files
	 * At the bottom of the screen there are two radio buttons - to choose transfer mode.
	 * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(Composite)
	 */
	protected Control createDialogArea( Composite parent ) {
		// Browse mode forces single selection. This must happen before the trees are created,
		// since their SWT.MULTI or SWT.SINGLE style is chosen from MULTIPLE_FILES.
		if(checkMode( BROWSE_MODE )){
			removeMode( MULTIPLE_FILES );
			addMode( SINGLE_FILE );
		}

		Composite composite = (Composite)super.createDialogArea(parent);
		
		FormLayout fl = new FormLayout();
		fl.marginWidth = 5;
		fl.marginHeight = 5;
		composite.setLayout(fl);

		//Local group
		Group localGroup = null;
		// In browse mode there is no local side. localTree, the local buttons and localGroup stay
		// null, and later code checks for null before using them.
		if (!checkMode( BROWSE_MODE )) {
			localGroup = new Group( composite, SWT.NONE );
			localGroup.setText( Messages.getString( "FileTransferDialog.localSystem" ) ); //$NON-NLS-1$
			GridLayout gl = new GridLayout();
			gl.numColumns = 3;
			localGroup.setLayout( gl );
			
			localSelectionText = new Text( localGroup, SWT.BORDER );
			GridData gd = new GridData( GridData.FILL_HORIZONTAL );
			gd.horizontalSpan = 1;
			gd.widthHint = 240;
			localSelectionText.setLayoutData( gd );
			
			cdLocalButton = new Button( localGroup, SWT.PUSH );
			cdLocalButton.setImage( CHANGEDIR_IMAGE );
			cdLocalButton.setToolTipText( Messages.getString( "FileTransferDialog.changeToDirectory" ) ); //$NON-NLS-1$
			gd = new GridData( GridData.HORIZONTAL_ALIGN_END );
			gd.horizontalSpan = 1;
			cdLocalButton.setLayoutData( gd );

			refreshLocalButton = new Button( localGroup, SWT.PUSH );
			refreshLocalButton.setImage( REFRESH_IMAGE );
			refreshLocalButton.setToolTipText( Messages.getString( "FileTransferDialog.refreshSelectedDirectory" ) ); //$NON-NLS-1$
			gd = new GridData( GridData.HORIZONTAL_ALIGN_END );
			gd.horizontalSpan = 1;
			refreshLocalButton.setLayoutData( gd );

			if ((workingMode & MULTIPLE_FILES) != 0) {
				localTree = new Tree( localGroup, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL );
			}
			else {
				localTree = new Tree( localGroup, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL );
			}
			gd = new GridData( GridData.FILL_BOTH );
			gd.horizontalSpan = 3;
			localTree.setLayoutData( gd );

			FormData fd = new FormData( 250, 300 );
			fd.top = new FormAttachment( 0, 5 );
			fd.left = new FormAttachment( 0, 5 );
			// The local group ends at 48% of the width and the remote group starts at 52%. The
			// arrow buttons sit in the 4% gap between them.
			fd.right = new FormAttachment( 48, 0 );
			fd.bottom = new FormAttachment( 95, -5 );
			localGroup.setLayoutData( fd );
		}

		//Remote group
		Group remoteGroup = new Group( composite, SWT.NONE );
		remoteGroup.setText( Messages.getString( "FileTransferDialog.remoteSite" ) ); //$NON-NLS-1$
		GridLayout gl = new GridLayout();
		gl.numColumns = 4;
		remoteGroup.setLayout( gl );
		connectDisconnectButton = new Button( remoteGroup, SWT.PUSH );
		setConnectButton();
		GridData gd = new GridData( GridData.HORIZONTAL_ALIGN_END );
		gd.horizontalSpan = 1;
		connectDisconnectButton.setLayoutData( gd );

		remoteSelectionText = new Text( remoteGroup, SWT.BORDER );
		gd = new GridData( GridData.FILL_HORIZONTAL );
		gd.horizontalSpan = 1;
		gd.widthHint = 210;
		remoteSelectionText.setLayoutData( gd );

		cdRemoteButton = new Button( remoteGroup, SWT.PUSH );
		cdRemoteButton.setImage( CHANGEDIR_IMAGE );
		cdRemoteButton.setToolTipText( Messages.getString( "FileTransferDialog.changeToDirectory" ) ); //$NON-NLS-1$
		gd = new GridData( GridData.HORIZONTAL_ALIGN_END );
		gd.horizontalSpan = 1;
		cdRemoteButton.setLayoutData( gd );

		refreshRemoteButton = new Button( remoteGroup, SWT.PUSH );
		refreshRemoteButton.setImage( REFRESH_IMAGE );
		refreshRemoteButton.setToolTipText( Messages.getString( "FileTransferDialog.refreshSelectedDirectory" ) ); //$NON-NLS-1$
		gd = new GridData( GridData.HORIZONTAL_ALIGN_END );
		gd.horizontalSpan = 1;
		refreshRemoteButton.setLayoutData( gd );

		if ((workingMode & MULTIPLE_FILES) != 0) {
			remoteTree = new Tree( remoteGroup, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL );
		}
		else {
			remoteTree = new Tree( remoteGroup, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL );
		}
		gd = new GridData( GridData.FILL_BOTH );
		gd.horizontalSpan = 4;
		remoteTree.setLayoutData( gd );

		if (checkMode( BROWSE_MODE )) {
			FormData fd = new FormData( 320, 300 );
			fd.top = new FormAttachment( 0, 5 );
			fd.left = new FormAttachment( 0, 5 );
			fd.right = new FormAttachment( 100, -5 );
			fd.bottom = new FormAttachment( 95, -5 );
			remoteGroup.setLayoutData( fd );
		}
		else {
			FormData fd = new FormData( 250, 300 );
			fd.top = new FormAttachment( 0, 5 );
			fd.left = new FormAttachment( 52, 0 );
			fd.right = new FormAttachment( 100, -5 );
			fd.bottom = new FormAttachment( 95, -5 );
			remoteGroup.setLayoutData( fd );
		}
		
		// The arrow buttons and the text/binary radios exist only outside browse mode.
		// toRemoteButton, toLocalButton and textButton are null in browse mode.
		if((workingMode & BROWSE_MODE) == 0){
			Composite buttons = new Composite( composite, SWT.NONE );
			buttons.setLayout( new GridLayout() );
			FormData buttonsData = new FormData();
			buttonsData.top = new FormAttachment( 30, 0 );
			// Attached between the two groups. localGroup is never null here because this branch
			// excludes browse mode.
			buttonsData.left = new FormAttachment( localGroup, 0 );
			buttonsData.right = new FormAttachment( remoteGroup, 0 );
			buttons.setLayoutData( buttonsData );
			//Button to put files to the remote site
			toRemoteButton = new Button( buttons, SWT.PUSH | SWT.CENTER );
			toRemoteButton.setText( ">" ); //$NON-NLS-1$
			toRemoteButton.setEnabled( false );
			toRemoteButton.setToolTipText( Messages.getString( "FileTransferDialog.putFiles" ) ); //$NON-NLS-1$
			toRemoteButton.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
			//Button to get files from the remote site
			toLocalButton = new Button( buttons, SWT.PUSH | SWT.CENTER );
			toLocalButton.setText( "<" ); //$NON-NLS-1$
			toLocalButton.setEnabled( false );
			toLocalButton.setToolTipText( Messages.getString( "FileTransferDialog.getFiles" ) ); //$NON-NLS-1$
			toLocalButton.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
			
			Composite transferMode = new Composite( composite, SWT.NONE );
			GridLayout transferModeLayout = new GridLayout();
			transferModeLayout.numColumns = 2;
			transferMode.setLayout( transferModeLayout );
			FormData transferModeData = new FormData();
			transferModeData.top = new FormAttachment( localGroup, 0 );
			transferModeData.left = new FormAttachment( 50, -80 );
			transferModeData.right = new FormAttachment( 50, 80 );
			transferMode.setLayoutData( transferModeData );
	
			textButton = new Button( transferMode, SWT.RADIO );
			textButton.setText( Messages.getString( "FileTransferDialog.ascii" ) ); //$NON-NLS-1$
			textButton.setSelection( true );
	
			binaryButton = new Button( transferMode, SWT.RADIO );
			binaryButton.setText( Messages.getString( "FileTransferDialog.binary" ) ); //$NON-NLS-1$
		}
		addListeners();

		return composite;
	}
	
	/**
	 * adds all necessary listeners to components
	 */
	private void addListeners(){
		if( localTree != null ){
			//add a SWT.Selection listener to local tree
			localTree.addSelectionListener(this);
			//add a PaintListener to the local tree
			localTree.addPaintListener(this);
			//add a SWT.Tree listener to the local tree
			localTree.addTreeListener(this);
		}
		if( remoteTree != null ){
			//add a SWT.Tree listener to remote tree
			remoteTree.addTreeListener(this);
			//add a SWT.Selection listener to the remote tree
			remoteTree.addSelectionListener(this);
			//add a PaintListener to the remote tree
			remoteTree.addPaintListener(this);
		}
		if( connectDisconnectButton != null ){
			//add a SWT.Selection listener to connect/disconnect button
			connectDisconnectButton.addSelectionListener(this);
		}
		if( toRemoteButton != null ){
			//	add a SWT.Selection listener to the put button
			toRemoteButton.addSelectionListener(this);
		}
		if( toLocalButton != null ){
			//	add a SWT.Selection listener to the get button
			toLocalButton.addSelectionListener(this);
		}
		if( cdLocalButton != null ){
			//add a SWT.Selection listener to the cd (change directory) button
			cdLocalButton.addSelectionListener(this);
		}
		if( refreshLocalButton != null ){
			//add a SWT.Selection listener to refresh button
			refreshLocalButton.addSelectionListener(this);
		}
		if( cdRemoteButton != null ){
			//add a SWT.Selection listener to the cd (change directory) button
			cdRemoteButton.addSelectionListener(this);
		}
		if( refreshRemoteButton != null ){
			//add a SWT.Selection listener to refresh button
			refreshRemoteButton.addSelectionListener(this);
		}
	}
	
	/**
	 * Paint the control
	 * @see org.eclipse.swt.events.PaintListener#paintControl(PaintEvent)
	 */
	public void paintControl( PaintEvent e ) {
		// The local tree is filled lazily on its first paint. The localRoot check makes this
		// happen only once.
		if( e.widget == localTree && localRoot == null ) {//fill localTree
			fillLocalHost();
			if( startLocalDirectory != null ) {
				changeToLocalDirectory( startLocalDirectory );
			}
		}
		else if( e.widget == remoteTree && firstConnection ) {
			// The flag is cleared before connect() opens the connect dialog, so repaints during
			// that dialog do not start another connection.
			firstConnection = false;
			connect();
		}
	}

	/**
	 * Fill local tree with available disk drives
	 */
	private void fillLocalHost(){
		//add to the tree all disk drives
		//For Unix it is just the single root
		//For Windows it may be Disk Drive, CD-ROM Drive, etc.
		localRoot = new TreeItem( localTree, SWT.NONE );
		localRoot.setText( Messages.getString( "FileTransferDialog.myComputer" ) ); //$NON-NLS-1$
		localRoot.setImage( MACHINE_IMAGE );

		//Get current directory for initial selection
		String userDir = System.getProperty( "user.dir" ); //$NON-NLS-1$

		//Get all available roots
		File[] root = File.listRoots();

		TreeItem r = null; //root
		for( int i=0; i<root.length; i++ ) {
			//create new treeItem - root
			r = new TreeItem( localRoot, SWT.NONE );
			r.setText( root[i].getAbsolutePath() );
			r.setImage( HARDDISK_IMAGE );
			// The drive whose path prefixes the working directory, ignoring case, is preselected.
			// If several roots match, the last one wins.
			if( userDir.toLowerCase().startsWith( r.getText().toLowerCase() ) ) {
				localTree.setSelection( new TreeItem[]{r} );
				localSelectionText.setText( r.getText() );
			}

			//add a record to the disk map
			addFile( r, root[i] );

			//create a dummy treeItem
			TreeItem dummy = new TreeItem( r, -1 );
			dummy.setText( "" ); //$NON-NLS-1$

			r.setExpanded( false );
		}

		//only after adding all disk drives the root item will be expanded
		localRoot.setExpanded( true );
	}
	
	/**
	 * fill a local folder item with its content
	 */
	private void fillLocalFolder( TreeItem item ) {
		//Add to local tree the directory content
		//Check whether the dummy item is available
		if( (item.getItemCount() != 1) || !(item.getItems()[0].getText().equals("")) ){ //$NON-NLS-1$
			return;
		}

		TreeItem sub;
		File folder = getFile( item );
		File[] file = folder.listFiles();
		boolean firstEntry = true;
		if( file != null ) {
			for( int i = 0; i < file.length; i++ ) {
				//first item will be set to dummy item, because there is no need to create a new dummy item
				if( firstEntry == true ) {
					firstEntry = false;
					// The first real entry reuses the placeholder item, so no extra item has to be
					// created and the dummy never stays visible.
					sub = item.getItems()[0];
				}
				else {
					sub = new TreeItem( item, -1 );
				}
				sub.setText( file[i].getName() );
				if( file[i].isDirectory() ) {
					sub.setImage( FOLDER_IMAGE );
					TreeItem dummy = new TreeItem( sub, -1 );
					dummy.setText( "" ); //$NON-NLS-1$
					sub.setExpanded( false );
				}
				else {
					sub.setImage( FILE_IMAGE );
				}
				addFile( sub, file[i] );
			}
		}
		//if nothing was added to the tree the dummy is still unused
		if( firstEntry == true ) {
			// The folder was empty or unreadable, so the placeholder is removed and the expand
			// arrow disappears.
			item.getItems()[0].dispose();
		}
	}

	/**
	 * adds file to the map
	 */
	private void addFile( TreeItem item, File file ) {
		//add a record to the disk map
		files.put( getPath( item ), file );
	}

	/**
	 * returns file for the given TreeItem 
	 */
	private File getFile( TreeItem item ) {
		return (File)files.get( getPath( item ) );
	}

	/**
	 * add map record for the remote site
	 */
	private void addEntry( TreeItem item, Entry entry ) {
		entries.put( getPath( item ), entry );
	}

	/**
	 * get map record for the remote site
	 */
	private Entry getEntry( TreeItem item ) {
		return (Entry)entries.get( getPath( item ) );
	}


	/**
	 * get path for item
	 */
	private String getPath( TreeItem item ) {
		// Builds the map key from the item texts, leaf to top. For example, item "b" under "a"
		// under top item "r" gives "/r/a/b/". Keys therefore depend on display text, and sibling
		// items with equal text share one map entry.
		String path = ""; //$NON-NLS-1$

		TreeItem i = item;
		while( i != null ) {
			path = i.getText() + "/" + path; //$NON-NLS-1$
			i = i.getParentItem();
		}

		return "/" + path; //$NON-NLS-1$
	}

	/**
	 * on tree collapse
	 * @see org.eclipse.swt.events.TreeListener#treeCollapsed(TreeEvent)
	 */
	public void treeCollapsed( TreeEvent e ) {
	}

	/**
	 * on tree expand
	 * @see org.eclipse.swt.events.TreeListener#treeExpanded(TreeEvent)
	 */
	public void treeExpanded( TreeEvent event ) {
		Object obj = event.item;
		TreeItem item = (TreeItem)obj;

		//if the item has been already filled
		if( (item.getItemCount() != 1) || !(item.getItems()[0].getText().equals("")) ){ //$NON-NLS-1$
			return;
		}

		//if this is local tree
		if( event.getSource() == localTree ) {
			fillLocalFolder( item );
		}
		//if this is remote tree
		else if( event.getSource() == remoteTree ) {
			try {
				cd( item );
				fillRemoteDirectory( item );
			}
			catch( FileTransferException e ) {
				MessageDialog.openError( getShell(), Messages.getString( "FileTransferDialog.fileTransfer" ), e.toString() ); //$NON-NLS-1$
				return;
			}
		}
	}

	/**
	 * Default widget selection
	 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	public void widgetDefaultSelected( SelectionEvent e ) {
	}

	/**
	 * Widget selection
	 * Handle most of the events fired from form
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(SelectionEvent)
	 */
	public void widgetSelected( SelectionEvent event ) {
		if( event.widget == localTree ) {
			fillLocalSelection();
		}
		else if( event.widget == remoteTree ) {
			fillRemoteSelection();
		}
		else if( event.widget == connectDisconnectButton ) {
			// isConnect is true here only after a successful connect. An active session is closed
			// first, and the connect dialog is then shown again in either case.
			if( isConnect ) {
				disconnect();
			}
			connect();
		}
		else if( event.widget == toLocalButton ) {
			getFiles();
		}
		else if( event.widget == toRemoteButton ) {
			putFiles();
		}
		else if ( event.widget == refreshLocalButton) {
			//check if root is selected - then scan for new disks
			if( localTree.getSelection()[0] == localRoot ){
				refreshLocalRoot();
			}
			else{
				refreshLocalDirectory( localTree.getSelection()[0] );
			}
		}
		else if ( event.widget == cdLocalButton) {
			changeToLocalDirectory(localSelectionText.getText());
		}
		else if ( event.widget == cdRemoteButton) {
			if( ftp != null ){
				changeToRemoteDirectory(remoteSelectionText.getText());
			}
		}
		else if ( event.widget == refreshRemoteButton) {
			if( remoteTree.getSelectionCount() > 0 ){
				refreshRemoteDirectory( remoteTree.getSelection()[0] );
			}
		}
	}

	/**
	 * set selected files to localSelectionText
	 */
	private void fillLocalSelection() {
		TreeItem[] selFiles = localTree.getSelection();
		String files = ""; //$NON-NLS-1$

		// The top local item has no File in the map, so selecting it clears the text instead of
		// looking up a path.
		if( selFiles == null || selFiles.length == 0 || selFiles[0] == localRoot ){
			localSelectionText.setText( "" ); //$NON-NLS-1$
		}
		else {
			files = getFile( selFiles[0] ).getAbsolutePath();
			if( selFiles.length > 1 ) {
				for( int i=1; i<selFiles.length; i++ ) {
					// Multiple selections are shown joined with "; ".
					files += "; " + getFile( selFiles[i] ).getAbsolutePath(); //$NON-NLS-1$
				}
			}

			//set string to local selection text
			localSelectionText.setText( files );
		}
		updateButtons();
		this.setDirButtons();
	}

	/**
	 * set selected files to remoteSelectionText
	 */
	private void fillRemoteSelection(){
		TreeItem[] selEntries = remoteTree.getSelection();
		String entries = ""; //$NON-NLS-1$

		if( selEntries == null || selEntries.length == 0 ){
			remoteSelectionText.setText( "" ); //$NON-NLS-1$
		}
		else {
			entries = ftp.getFullPathName( getEntry( selEntries[0] ) );
			if( selEntries.length > 1 ) {
				for( int i=1; i<selEntries.length; i++ ) {
					entries += "; " + ftp.getFullPathName( getEntry( selEntries[i] ) ); //$NON-NLS-1$
				}
			}
			
			//set string to remote selection text
			remoteSelectionText.setText( entries );
		}
		// Kept in a field so getRemoteSelection still returns the last remote selection after the
		// widgets are disposed.
		remoteSelection = remoteSelectionText.getText();
		updateButtons();
	}
	
	/**
	 * enable/disable 'get' and 'put' buttons
	 */
	private void updateButtons(){
		// Both arrow buttons are null in browse mode, so this method then changes nothing.
		if( toRemoteButton != null) {
			//enable 'put' button if a remote directory has been selected
			if( (workingMode & PUT_MODE) != 0 && 
					localTree.getSelectionCount() > 0 && 
					remoteTree.getSelectionCount() == 1 &&
					getEntry( remoteTree.getSelection()[0] ).isDirectory() 
			) {
				int i = 0;
				for( ; i< localTree.getSelectionCount(); i++ ) {
					//	enable the button only if no directory is in the selection
					if( getFile( localTree.getSelection()[i] ) == null || getFile( localTree.getSelection()[i] ).isDirectory() ) {
						break;
					}
				}
				if( i >= localTree.getSelectionCount() ) {
					toRemoteButton.setEnabled( true );
				}
				else {
					toRemoteButton.setEnabled( false );
				}
			}
			else {
				toRemoteButton.setEnabled( false );
			}
		}
		if( toLocalButton != null) {
			//enable 'get' button if a local directory has been selected
			if((workingMode & GET_MODE) != 0 && 
					remoteTree.getSelectionCount() > 0 && 
					localTree.getSelectionCount() == 1 &&
					getFile( localTree.getSelection()[0] ) != null &&
					getFile( localTree.getSelection()[0] ).isDirectory() 
			) {
				int i = 0;
				for( ; i< remoteTree.getSelectionCount(); i++ ) {
					//	enable the button only if no directory is in the selection
					if( getEntry( remoteTree.getSelection()[i] ).isDirectory() ) {
						break;
					}
				}
				if( i >= remoteTree.getSelectionCount() ) {
					toLocalButton.setEnabled( true );
				}
				else {
					toLocalButton.setEnabled( false );
				}
			}
			else {
				toLocalButton.setEnabled( false );
			}
		}
		
	}

	/**
	 * Asks for "remote address", "username" and "password" and
	 * connects to the FTP site
	 */
	private void connect(){
		// The old session is closed before the connect dialog opens. If the user cancels, the
		// dialog stays disconnected.
		if (ftp != null) {
			disconnect();
		}

		//Ask for the connection details
		ConnectDialog dialog = new ConnectDialog( getShell(), ConnectDialog.SHOW_NODENAME | ConnectDialog.SHOW_TYPE );
		dialog.setHost( remoteServer );
		dialog.setUsername( username );
		dialog.create();
		dialog.open();
		// A cancelled connect dialog leaves the tree, the session and the button state unchanged.
		if( dialog.getReturnCode() != Window.OK ) {
			return;
		}

		try {
			ftp = new FTPTransfer( dialog.getHost(), dialog.getUsername(), dialog.getPassword(), dialog.getType() );
			if (ftp == null) {
				MessageDialog.openError( getShell(), Messages.getString( "FileTransferDialog.fileTransfer" ), Messages.getString( "FileTransferDialog.cannotConnect" ) ); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}

			//remove all items from remote tree
			remoteTree.removeAll();
			// The path-keyed entries of the old session are dropped, so keys from a previous host
			// cannot resolve against the new tree.
			entries.clear();
			
			//create the remote root item
			ftp.changeToRoot();
			remoteRoot = new TreeItem( remoteTree, -1 );
			remoteRoot.setImage( MACHINE_IMAGE );
			remoteRoot.setText( dialog.getHost() );
			addEntry( remoteRoot, ftp.getRootEntry() );
	
			fillRemoteDirectory( remoteRoot );
			remoteRoot.setExpanded( true );
			if( ftp.getUserDir().equals( ftp.getRootDir() ) ) {
				remoteSelectionText.setText( ftp.getFullPathName( getEntry( remoteRoot ) ) );
			}
			else {
				changeToRemoteDirectory( ftp.getUserDir() );
			}
			setConnectButton();
		}
		catch( FileTransferException e ) {
			MessageDialog.openError( getShell(), Messages.getString( "FileTransferDialog.fileTransfer" ), e.toString() ); //$NON-NLS-1$
			return;
		}
	}

	/**
	 * fill the remote directory into tree under item
	 */
	private void fillRemoteDirectory( TreeItem item ) throws FileTransferException {
		// This lists the server's current directory, not the one belonging to item. Every caller
		// must change to item's directory first, as treeExpanded, connect and
		// changeToRemoteDirectory do.
		Entry[] entry = ftp.dir( "" ); //$NON-NLS-1$
		if( entry == null ) {
			//remove the dummy item
			if( item != remoteRoot ) {
				item.getItems()[0].dispose();
			}
			return;
		}

		//create a tree for each file (list)
		TreeItem sub = null;
		// The remote root is created without a placeholder child. Only other items have a dummy to
		// reuse or dispose.
		boolean firstEntry = (item != remoteRoot);

		for( int i = 0; i < entry.length; i++ ) {
			// With BROWSE_DIRECTORIES set, only directories enter the tree. Otherwise every entry
			// does.
			if( !checkMode( BROWSE_DIRECTORIES ) || entry[i].isDirectory() ){
				//first item will be set to dummy item, because there is no need to create a new dummy item
				if( firstEntry == true ) {
					firstEntry = false;
					sub = item.getItems()[0];
				}
				else {
					sub = new TreeItem( item, -1 );
				}
				sub.setText( entry[i].getName() );
				if( entry[i].isDirectory() ) {
					sub.setImage( FOLDER_IMAGE );
					TreeItem dummy = new TreeItem( sub, -1 );
					dummy.setText( "" ); //$NON-NLS-1$
					sub.setExpanded( false );
				}
				else {
					sub.setImage( FILE_IMAGE );
				}
				addEntry( sub, entry[i] );
			}
		}
		//if nothing was added to the tree the dummy is still unused
		if( firstEntry == true ) {
			item.getItems()[0].dispose();
		}
	}

	/**
	 * clear the remote tree and disconnect from the FTP site
	 */
	private void disconnect() {
		if (ftp != null) {
			ftp.disconnect();
			ftp = null;
			remoteTree.removeAll();
			remoteRoot = null;
			remoteSelectionText.setText( "" ); //$NON-NLS-1$
		}
		setConnectButton();
	}

	/**
	 * disconnect from FTP site
	 */
	public boolean close(){
		// The FTP session is closed before the dialog's widgets are disposed.
		disconnect();
		return super.close();
	}

	/**
	 * change to root directory
	 */
	private void cdToRoot() throws FileTransferException {
		ftp.changeToRoot();
	}

	/**
	 * change to the specified directory for given item
	 */
	private void cd( TreeItem item ) throws FileTransferException {
		boolean res;

		// Servers that cannot take absolute paths are walked from the root one item name at a
		// time. Otherwise the stored directory of the item's Entry is entered first, followed by
		// the item's own name.
		if( !ftp.canHandleAbsoulteDir() ) {
			cdToRoot();
			//Create a vector of selected paths
			Vector path = new Vector();

			//go to the top and put all items in the vector
			TreeItem t = item;
			// Collects the items from the leaf up to, but not including, the remote root. The loop
			// below replays them in reverse, top first.
			while( t != remoteRoot ) {
				path.add( t );
				t = t.getParentItem();
			}

			for( int i = path.size() - 1; i >= 0; i-- ) {
				try {
					res = ftp.changeDirectory( ((TreeItem)path.get( i )).getText() );
				}
				catch( FileTransferException e ) {
					// Rewrapping keeps only the text of the original exception, including its
					// class name, as the message.
					throw new FileTransferException( e.toString() );
				}
				if( res == false ) {
					throw new FileTransferException( Messages.getString( "FileTransferDialog.cannotCD" ) + " " + ((TreeItem)path.get( i )).getText() ); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		}
		else {
			if( item != remoteRoot ) {
				try {
					res = ftp.changeDirectory( getEntry( item ).getDirectory() );
				}
				catch( FileTransferException e ) {
					throw new FileTransferException( e.toString() );
				}
				if( res == false ) {
					throw new FileTransferException( Messages.getString( "FileTransferDialog.cannotCD" ) + " " + entries.get( getPath( item.getParentItem() ) ) ); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}

			try {
				res = ftp.changeDirectory( item == remoteRoot ? ftp.getRootDir() : item.getText() );
			}
			catch( FileTransferException e ) {
				throw new FileTransferException( e.toString() );
			}
			if( res == false ) {
				throw new FileTransferException( Messages.getString( "FileTransferDialog.cannotCD" ) + " " + item.getText() ); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
	}
	
	/**
	 * change local directory
	 */
	private void changeToLocalDirectory(String directory){
		File file = new File(directory).getAbsoluteFile();
		if( !file.isDirectory() ){
			MessageDialog.openError( getShell(), Messages.getString( "FileTransferDialog.fileTransfer" ), directory + Messages.getString( "FileTransferDialog.isNotADirectory" ) ); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}
		
		//create a path vector
		Vector pathVector = new Vector();
		// Collects the target and all of its parents, leaf first. For example, "/home/u" gives
		// ["/home/u", "/home", "/"], so the last element is the filesystem root.
		do{
			pathVector.add(file);
			file = file.getParentFile();
		}while( file != null );
		
		//search for a disk root and scan its directory
		TreeItem roots[] = localRoot.getItems();
		TreeItem root = null;
		String rootName = ((File)pathVector.get( pathVector.size()-1 )).getAbsolutePath();
		
		for( int i=0; i<roots.length; i++ ){
			// Drives are matched ignoring case, as are the directory names in the descent below.
			if( roots[i].getText().equalsIgnoreCase( rootName )){
				root = roots[i];
				fillLocalFolder( root );
				root.setExpanded( true );
				break;
			}
		}
		
		TreeItem currItem = root;
		TreeItem[] sub;
		String dirName;
		
		//descend to the requested directory
		for(int i=pathVector.size()-2; i>=0; i-- ) {
			sub = currItem.getItems();
			dirName = ((File)pathVector.get( i )).getName();
			for( int s=0; s<sub.length; s++ ) {
				if( sub[s].getText().equalsIgnoreCase( dirName ) ) {
					//set current item and scan directory
					currItem = sub[s];
					// Each level on the way down is filled before its children are searched.
					// Otherwise the next name could not be found among the placeholder children.
					fillLocalFolder( currItem );
					currItem.setExpanded( true );
					break;
				}
			}
		}
		
		//set the selection
		localTree.setSelection( new TreeItem[]{currItem} );
		fillLocalSelection();
	}
	
	/**
	 * change remote directory
	 */
	private void changeToRemoteDirectory(String directory){
		try{
			// After this the server sits in the target directory. The loop below then climbs with
			// changeToParent, recording the full path of each level until the root. The server
			// therefore ends at the root, and the descent below changes back down level by level.
			ftp.changeDirectory( directory );
			String dir;
			//	create a path vector
			Vector pathVector = new Vector();
			do{
				dir = ftp.getCurrentDirectory();
				if( !dir.equalsIgnoreCase( ftp.getRootDir() ) ){
					// The vector holds full path strings, leaf first, with the root left out. For
					// example, a target "/a/b" gives ["/a/b", "/a"]. An empty vector means the
					// target is the root itself.
					pathVector.add(dir);
					ftp.changeToParent();
				}else{
					break;
				}
			}while( true );
		
			//	search for the top directory and scan it
			TreeItem roots[];
			TreeItem root = null;
			String rootName;
		
			if( pathVector.size() != 0 ){
				//get all roots	
				roots = remoteRoot.getItems();
				rootName = (String)pathVector.get( pathVector.size()-1 );
			
				//find specified root
				for( int i=0; i<roots.length; i++ ){
					// Tree items are matched by the full path name of their Entry, not by display
					// text, because the vector holds full paths.
					if( ftp.getFullPathName( getEntry( roots[i] ) ).equalsIgnoreCase( rootName )){
						root = roots[i];
						cd( root );
						fillRemoteDirectory( root );
						root.setExpanded( true );
						break;
					}
				}
			}else{
				//	the requested directory is the root directory
				root = remoteRoot;
			}
		
			TreeItem currItem = root;
			TreeItem[] sub;
			String dirName;
		
			//search current directory
			for(int i=pathVector.size()-2; i>=0; i-- ) {
				sub = currItem.getItems();
				dirName = (String)pathVector.get( i );
				
				for( int s=0; s<sub.length; s++ ) {
					if( ftp.getFullPathName( getEntry( sub[s] ) ).equalsIgnoreCase( dirName ) ) {
						//set current directory and scan it
						currItem = sub[s];
						cd( currItem );
						fillRemoteDirectory( currItem );
						currItem.setExpanded( true );
						break;
					}
				}
			}
			
			//set the selection
			remoteTree.setSelection( new TreeItem[]{currItem} );
			fillRemoteSelection();
		}catch( FileTransferException e ){
			MessageDialog.openError( getShell(), Messages.getString( "FileTransferDialog.fileTransfer" ), e.toString() ); //$NON-NLS-1$
			return;
		}
	}

	/**
	 * Open TransferDialog to make transfers of files
	 */
	private void getFiles() {

		// The target is the single selected local directory. updateButtons guarantees exactly one
		// selected local item before this button can be pressed.
		File directory = getFile( localTree.getSelection()[0] );

		TreeItem[] sel = remoteTree.getSelection();
		Entry[] entries = new Entry[sel.length];
		for( int i = 0; i < sel.length; i++ ) {
			entries[i] = getEntry( sel[i] );
		}

		TransferDialog transferDialog = new TransferDialog( getShell(), ftp, directory, entries, getCopyMode() );
		transferDialog.create();
		transferDialog.open();
		// The fetched names are recorded only after a successful transfer. A failed or cancelled
		// transfer resets them to null.
		if( transferDialog.isTransferOK() == true ) {
			getFiles = transferDialog.getGetFiles();
			refreshLocalDirectory( localTree.getSelection()[0] );
		}
		else {
			getFiles = null;
		}
	}

	/**
	 * Open TransferDialog to make transfers of files
	 */
	private void putFiles() {
		
		Entry directory = getEntry( remoteTree.getSelection()[0] );
		
		TreeItem[] sel = localTree.getSelection();
		File[] files = new File[sel.length];
		for( int i = 0; i < sel.length; i++ ) {
			files[i] = getFile( sel[i] );
		}

		TransferDialog transferDialog = new TransferDialog( getShell(), ftp, directory, files, getCopyMode() );
		transferDialog.create();
		transferDialog.open();
		if( transferDialog.isTransferOK() == true ) {
			refreshRemoteDirectory( remoteTree.getSelection()[0] );
		}
	}

	/**
	 * set state of cd and refresh buttons
	 */
	private void setDirButtons() {
		// The local cd and refresh buttons are enabled only when the text names an existing
		// directory. Their state is updated only from fillLocalSelection.
		if( localSelectionText.getText().trim().length() > 0 ){
			File selection = new File(localSelectionText.getText());
			cdLocalButton.setEnabled( selection != null ? selection.isDirectory() : false );
			refreshLocalButton.setEnabled( selection != null ? selection.isDirectory() : false );
		}else{
			cdLocalButton.setEnabled( false );
			refreshLocalButton.setEnabled( false );
		}
	}
	
	/**
	 * refresh root items on local side
	 */
	private void refreshLocalRoot(){
		//Get all available roots
		File[] roots = File.listRoots();
		TreeItem[] items = localRoot.getItems();
		TreeItem sub;
		String name;

		//for each disk drive
		int i, f;
		for( f=0; f<roots.length; f++ ) {
			//create new treeItem - root
			name = roots[f].getName();
			i = 0;
			for( ; i<items.length; i++ ){
				// Drive names are compared exactly here, unlike the case-insensitive match in
				// changeToLocalDirectory.
				if( name.equals( items[i].getText() ) ){
					break;
				}
			}
			if( i >= items.length ){
				sub = new TreeItem( localRoot, -1 );
				sub.setText( name );
				sub.setImage( FOLDER_IMAGE );
			
				TreeItem dummy = new TreeItem( sub, -1 );
				dummy.setText( "" ); //$NON-NLS-1$
				sub.setExpanded( false );
				addFile( sub, roots[f] );
			}
		}
		
		//remove items whose drives no longer exist
		for( i=0; i<items.length; i++ ){
			name = items[i].getText();
			f = 0;
			
			for( ; f<roots.length; f++ ){
				if( name.equals( roots[f].getName() ) ){
					break;
				}
			}
			if( f >= roots.length ){
				items[i].dispose();
			}
		}
		//only after adding all disk drives the root item will be expanded
		localRoot.setExpanded( true );
	}
	
	/**
	 * refresh a selected directory
	 */
	private void refreshLocalDirectory( TreeItem item ){
		//Add to local tree the directory content
		TreeItem[] items = item.getItems();
		File[] files = getFile( item ).listFiles();
		if( files == null ) {
			files = new File[0];
		}
		TreeItem sub;
		String name;
		
		int i, f;
		for( f=0; f<files.length; f++ ) {
			name = files[f].getName();
			i = 0;
			for( ; i<items.length; i++ ){
				if( name.equals( items[i].getText() ) ){
					break;
				}
			}
			if( i >= items.length ){
				sub = new TreeItem( item, -1 );
				sub.setText( name );
			
				if( files[f].isDirectory() ) {
					sub.setImage( FOLDER_IMAGE );
					TreeItem dummy = new TreeItem( sub, -1 );
					dummy.setText( "" ); //$NON-NLS-1$
					sub.setExpanded( false );
				}
				else {
					sub.setImage( FILE_IMAGE );
				}
				addFile( sub, files[f] );
			}
		}
		// Items whose names are no longer listed are disposed, and existing items keep their
		// children and expansion. The placeholder has empty text and matches no file, so
		// refreshing an unfilled folder adds its real content and drops the placeholder.
		for( i=0; i<items.length; i++ ){
			name = items[i].getText();
			f = 0;
			
			for( ; f<files.length; f++ ){
				if( name.equals( files[f].getName() ) ){
					break;
				}
			}
			if( f >= files.length ){
				items[i].dispose();
			}
		}
		
		//expand the refreshed item
		item.setExpanded( true );
	}
	
	/**
	 * refresh a remote directory
	 */
	private void refreshRemoteDirectory( TreeItem item ){
		Entry[] entries;
	
		try{
			//change to opened directory 
			cd( item );
			entries = ftp.dir( "" ); //$NON-NLS-1$
		}catch( FileTransferException e ){
			MessageDialog.openError( getShell(), Messages.getString( "FileTransferDialog.fileTransfer" ), e.toString() ); //$NON-NLS-1$
			return;
		}
		TreeItem[] items = item.getItems();
		TreeItem sub;
		String name;
		
		int i, f;
		if( entries != null ){
			for( f=0; f<entries.length; f++ ) {
				name = entries[f].getName();
				i = 0;
				for( ; i<items.length; i++ ){
					if( name.equals( items[i].getText() ) ){
						break;
					}
				}
				if( i >= items.length ){
					sub = new TreeItem( item, -1 );
					sub.setText( name );
			
					if( entries[f].isDirectory() ) {
						sub.setImage( FOLDER_IMAGE );
						TreeItem dummy = new TreeItem( sub, -1 );
						dummy.setText( "" ); //$NON-NLS-1$
						sub.setExpanded( false );
					}
					else {
						sub.setImage( FILE_IMAGE );
					}
					addEntry( sub, entries[f] );
				}
			}
		}
		for( i=0; i<items.length; i++ ){
			// A null listing removes every child of the refreshed item.
			if( entries == null ){
				items[i].dispose();
			}else{
				name = items[i].getText();
				f = 0;
			
				for( ; f<entries.length; f++ ){
					if( name.equals( entries[f].getName() ) ){
						break;
					}
				}
				if( f >= entries.length ){
					items[i].dispose();
				}
			}
		}
		
		//expand the refreshed item
		item.setExpanded( true );
	}
	
	/**
	 * Create the Close button for the button bar
	 * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
	 */
	protected void createButtonsForButtonBar( Composite parent ) {
		// The only button is Close, mapped to OK_ID, so closing through it always returns OK.
		createButton( parent, IDialogConstants.OK_ID, Messages.getString( "FileTransferDialog.close" ), false ); //$NON-NLS-1$
	}
	
	/**
	 * @return copy mode - 1 for text, 2 for binary
	 */
	private int getCopyMode() {
		// Reached only from the transfer buttons, which do not exist in browse mode, so textButton
		// is non-null here.
		return textButton.getSelection() ? 1 : 2;
	}
	
	/**
	 * set icon and tooltip for Connect button depending whether the user is connected or not
	 */
	private void setConnectButton() {
		if( isConnect ) {
			connectDisconnectButton.setImage( CONNECT_IMAGE );
			connectDisconnectButton.setToolTipText( Messages.getString( "FileTransferDialog.connect" ) ); //$NON-NLS-1$
		}
		else {
			connectDisconnectButton.setImage( DISCONNECT_IMAGE );
			connectDisconnectButton.setToolTipText( Messages.getString( "FileTransferDialog.disconnect" ) ); //$NON-NLS-1$
		}
		// Every call flips isConnect, so this must run exactly once per change of connection
		// state. Afterwards isConnect is true only while the button shows the disconnect icon. A
		// second call would put icon and state back out of step.
		isConnect = !isConnect;
	}
	
	/**
	 * returns array of files to get
	 * CAN BE NULL
	 */
	public String[] getFileNames() {
		return getFiles;
	}
	
	/**
	 * @return first file to get
	 */
	public String getFileName() {
		// Throws when no successful get has happened, because getFiles is then null. Callers
		// should check getFileNames first.
		return getFiles[0];
	}


	/**
	 * @return always <code>null</code>
	 */
	public InputStream getStream(){
		return null;
	}
	
	public void setRemoteServer(String remoteServer) {
		this.remoteServer = remoteServer;
	}
	
	/**
	 * Ignored
	 */
	public void setLocalDirectory( String localDirectory ) {
	}
	
	/**
	 * Ignored
	 */
	public void setFileNames( String[] fileNames ) {
	}
	
	public void setStream( InputStream stream ) {
	}

	/**
	 * Set the default user for connecting to server; the password is ignored
	 */
	public void setUser(String username, String password) {
		// Only the user name is kept, to prefill the connect dialog. The password is dropped.
		this.username = username;
	}
	
	/**
	 * returns remote selected text
	 */
	public String getRemoteSelection() {
		return this.remoteSelection;
	}
	
	/**
	 * add mode to current mode
	 */
	private void addMode( int v ){
		// Sets the given bits and leaves the others unchanged.
		workingMode |= v;
	}
	
	/**
	 * remove mode from currrent mode
	 */
	private void removeMode( int v ){
		// Clears the given bits and leaves the others unchanged.
		workingMode &= ~v;
	}
	
	/**
	 * A mode counts as set only when all of its bits are set. For example, checkMode(
	 * BROWSE_DIRECTORIES ) is true for 4100 but false for plain BROWSE_MODE (4), because 4100 is
	 * 4096 | 4.
	 */
	private boolean checkMode( int v ){
		return (workingMode & v) == v;
	}
	
	/**
	 * on Enter key pressed
	 */
	public void onEnter() {
	}
}
