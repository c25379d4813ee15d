/*
 * A wizard page for choosing resources from a tree with two roots, the local computer and the FTP
 * sites, or by typing a path into a text box. Selecting in the tree fills the text box. Whichever
 * of the two controls last had focus decides whether the typed path or the tree selection is used
 * by the query methods. Import context accepts files and export context accepts directories, and
 * page completion is recomputed on each selection change and in canFlipToNextPage. FTP server
 * entries can be added, edited, deleted, re-rooted and given a transfer type; when persistency is
 * required, edits are written through FtpPersistSynch. createControl must run before any method
 * that reads the text box or the tree viewer.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSite;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ftp.FtpSites;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.types.TransferType;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.dialogs.ConnectDialog;
import com.melvatra.connect.common.utilities.filetransfer.ftp.FTPTransfer;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.AddFtpSiteNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpDirectoryNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpFileNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpPersistSynch;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpServerNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.LocalDirectoryNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.LocalFileNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.MyComputerNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.MyFtpNode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

public class FilesBrowserPage extends WizardPage {

	/**
	 * Values for the context argument; the constructor treats any value other than FILE_IMPORT as
	 * export.
	 */
	public static final int FILE_IMPORT = 1;
	public static final int FILE_EXPORT = 2;

	private int context = 0; //FILE_IMPORT or FILE_EXPORT

	private Wizard wizard = null;
	/**
	 * Created only in the constructor, and only when persistencyRequired is true there; getRoots
	 * hands it to the FTP sites root node.
	 */
	private FtpPersistSynch persistencySynchronizer = null;
	private String initialFilename = null;
	/**
	 * Positions of the two roots in the list that getRoots builds.
	 */
	private final static int MY_COMPUTER_IDX = 0;
	private final static int MY_FTPSITES_IDX = 1;

	private TreeViewer treeViewer;
	private Text typedPath = null;

	/**
	 * Read only when the tree is built in createTreeViewer, so changes made after createControl
	 * have no effect on the selection style.
	 */
	protected boolean allowMultiple = true;
	/**
	 * Cleared by getTypedPathNode when a typed server name matches no FTP site; callers read it
	 * through doClosePage.
	 */
	private boolean closePage = true; //indicates whether to close the page or not

	/**
	 * The sorter and filters are applied only when the tree is built, so setSorter must be called
	 * before createControl.
	 */
	private ViewerSorter sorter = null;
	private List filters;

	/**
	 * Field initializers run in declaration order and treeViewer has no initializer, so this
	 * starts as null until the text box or the tree first gains focus.
	 */
	private Object lastFocused = treeViewer;
	protected boolean persistencyRequired;
	//in single mode no context menu is created and the tree selection is not initialized from a path
	private boolean singleMode = false;
	/**
	 * Read only in createControl, so it must be set before the control is created.
	 */
	private String startPath = null;

	/**
	 * Create a files browser page
	 * @param wizard
	 * @param pageName
	 */
	public FilesBrowserPage(Wizard wizard, String pageName, String ftpSitesPath, int context, boolean persistencyRequired) {
		super(pageName);
		this.context = context;
		this.wizard = wizard;
		this.persistencyRequired = persistencyRequired;
		// The synchronizer exists only when persistence is requested here; a later
		// setPersistencyRequired(true) does not create one.
		if (persistencyRequired)
			persistencySynchronizer = new FtpPersistSynch(ftpSitesPath);
		// Import allows multi-selection of files, and every other context is limited to a single
		// target.
		if (context == FILE_IMPORT) {
			setTitle("Select Resources");
			setDescription("Select resources to be added");
			allowMultiple = true;
		} else {
			setTitle("Select Directory");
			setDescription("Select resource target.");
			allowMultiple = false;
		}
	}

	public FilesBrowserPage(Wizard wizard, String pageName, String ftpSitesPath
			, int context, boolean persistencyRequired, boolean singleMode) {
		// singleMode is set after the main constructor and before createControl, which is when it
		// is read.
		this(wizard, pageName, ftpSitesPath, context, persistencyRequired);
		this.singleMode = singleMode;
	}

	public void setPersistencyRequired(boolean isRequired)
	{
		this.persistencyRequired = isRequired;
	}

	protected void setTypedPath(String string) {
		if (typedPath != null)
			typedPath.setText(string);
	}

	public void createControl(Composite parent) {
		Composite main = new Composite(parent, SWT.NULL);
		GridLayout grid = new GridLayout();
		grid.numColumns = 2;
		main.setLayout(grid);
		main.setLayoutData(new GridData(GridData.FILL_BOTH));
		setControl(main);

		// Create the tree viewer
		treeViewer = createTreeViewer(main);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.horizontalSpan = 2;
		gridData.heightHint = 280;
		gridData.widthHint = 430;
		treeViewer.getControl().setLayoutData(gridData);
		
		// Create the text box
		Label label = new Label(main, SWT.NONE);

		if (context == FILE_IMPORT)
		 label.setText("File Name:");//$NON-NLS-1$
		else
			 label.setText("Directory Name:");//$NON-NLS-1$

		typedPath = new Text(main, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		typedPath.setLayoutData(gridData);
		// Recording the text box as last focused makes getFileName, getSelectedFiles and the
		// typed-path checks work from the typed text rather than the tree selection.
		typedPath.addFocusListener(new FocusListener(){

			public void focusGained(FocusEvent e) {
				lastFocused = typedPath;
			}
			public void focusLost(FocusEvent e) {
			}
			
		});
		typedPath.addModifyListener(new ModifyListener(){

			public void modifyText(ModifyEvent event) {
				// Any non-empty text, including the single space written for multi-selection,
				// marks the page complete until updateControls runs again.
				if (typedPath.getText().length() > 0)
					FilesBrowserPage.this.setPageComplete(true);
				else
					FilesBrowserPage.this.setPageComplete(false);
			}
		});
		
		// Only a drive-letter path such as "C:\data" is pre-selected, because isPathLocal rejects
		// every other form.
		if (startPath != null && !startPath.equals("") && isPathLocal(startPath)){
			setTreeSelection(startPath);
		}
	}

	public boolean canFlipToNextPage() {
		// Page completion is recomputed from the current text and selection before the wizard
		// decides whether Next is enabled.
		updateControls();
		return super.canFlipToNextPage();
	}

	/**
	 * Update the contolls according to the user selection.
	 *
	 */
	private void updateControls() {
		// The result starts from whether the text box is non-empty. With no tree selection it
		// stays that way, since OR-ing false leaves it unchanged.
		boolean isValid = typedPath.getText().length() > 0;
		if (treeViewer.getSelection().isEmpty())
			isValid |= false;
		else {
			ITreeNode[] selectedNodes = treeViewer.getSelection(null);
			// Each selected node must match the context: files for import, directories for export.
			// A single mismatch makes the page incomplete. For example, in import context, text
			// "C:\a.txt" with one LocalFileNode selected stays true, but adding a
			// LocalDirectoryNode to the selection makes it false. Matching nodes never turn an
			// empty text into a valid page.
			for (int i = 0; i < selectedNodes.length; i++) {
				if (context == FILE_IMPORT) {
					if ((selectedNodes[i] instanceof LocalFileNode) ||
							(selectedNodes[i] instanceof FtpFileNode)) {
						isValid &= true;
					}
					else{
						isValid &= false;
						break;
					}
				}
				if (context == FILE_EXPORT){
					if ((selectedNodes[i] instanceof FtpDirectoryNode) ||
							(selectedNodes[i] instanceof LocalDirectoryNode)) {
						isValid &= true;
					}
					else{
						isValid &= false;
						break;
					}
				}
			}
		}

		setPageComplete(isValid);
	}


	protected TreeViewer createTreeViewer(Composite parent) {
		int style = SWT.BORDER;
		// Multi-selection follows allowMultiple, which the constructor sets from the context and
		// setSingleSelection can override.
		style |= allowMultiple ? SWT.MULTI : SWT.SINGLE;

		// Build the tree with the roots
		List roots = getRoots();

		treeViewer = new TreeViewer(parent, style);
		treeViewer.setContentProvider(new TreeContentProvider(roots, true));
		treeViewer.setLabelProvider(new ViewLabelProvider());
		treeViewer.setSorter(sorter);
		treeViewer.setInput(getShell());

		if (filters != null) {
			for(int i=0; i!=filters.size(); ++i)
				treeViewer.addFilter((ViewerFilter)filters.get(i));
		}

		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// Only the first selected node is acted on. Files finish the wizard only in import
				// context, while local directories finish it only in export context.
				TreeNode item = (TreeNode)treeViewer.getSelection(null)[0];
				if ((context == FILE_IMPORT && (item instanceof LocalFileNode || item instanceof FtpFileNode)) ||
				 (context != FILE_IMPORT && item instanceof LocalDirectoryNode)) {
					wizard.performFinish();
				}
				// offer to add a server if the user double clicks on the FTP sites node and it currently has no children
				else if (item instanceof MyFtpNode){
					if (((MyFtpNode)item).getChildren().isEmpty()){
						addFtpServer( (MyFtpNode) item);
					}
				}
				else if (item instanceof AddFtpSiteNode){
					// Unlike a double click on the FTP sites root, the add-site entry offers the
					// dialog even when servers already exist; its parent is assumed to be the
					// MyFtpNode.
					addFtpServer((MyFtpNode)((AddFtpSiteNode)item).getParent());
				}
			}
		});

		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection = event.getSelection();
				if (selection instanceof IStructuredSelection) {
					int itemsCount = ((IStructuredSelection)selection).size();
					List items = ((IStructuredSelection)selection).toList();
					for (int i = 0; i < itemsCount; i++) {
						Object item = items.get(i);
						// Local nodes enable the text box so a name can be typed relative to the
						// local selection.
						if ((item instanceof MyComputerNode) ||
							(item instanceof LocalDirectoryNode) ||
							(item instanceof LocalFileNode)) {
							typedPath.setEnabled(true);
						}
						if (item instanceof LocalFileNode) {
							if (itemsCount == 1) {
								// The parent of a local file is taken to be a LocalDirectoryNode.
								// A separator is added only when the parent path lacks one, so
								// parent "C:\" with file "a.txt" gives "C:\a.txt" and parent
								// "C:\dir" gives "C:\dir\a.txt".
								String path = ((LocalDirectoryNode)((ITreeNode)item).getParent()).getNodePath();
								path += ( (path.endsWith(File.separator)) ? "" : File.separator) + ((ITreeNode)item).getNodeName();
								setTypedPath(path);
							}
						}
						else if(item instanceof FtpFileNode){
							if (itemsCount == 1) {
								// FTP nodes keep their full remote path as content, and it is
								// shown as is.
								String path = (String)((FtpFileNode)item).getContent();
								setTypedPath(path);
							}

						}
						else if (item instanceof LocalDirectoryNode) {
							if (itemsCount == 1) {
								setTypedPath(((LocalDirectoryNode)item).getNodePath());
							}
						} else if (item instanceof FtpDirectoryNode) {
							if (itemsCount == 1) {
								setTypedPath((String)((FtpDirectoryNode)item).getContent());
							}
						}
						// With several items selected the text becomes a single space, which
						// clears any earlier path while keeping the text non-empty for the
						// completion checks.
						if (itemsCount > 1) {
							setTypedPath(" ");
						}
					}
				}
				// Runs after every selection change, so the page state reflects the new selection
				// even when the selection is not structured.
				FilesBrowserPage.this.updateControls();
			}
		});

		treeViewer.getControl().addFocusListener(new FocusListener(){

			public void focusGained(FocusEvent e) {
				// Makes the tree selection, not the text, the source used by getFileName,
				// getSelectedFiles and the typed-path checks.
				lastFocused = treeViewer;
			}

			public void focusLost(FocusEvent e) {

				ISelection s = treeViewer.getSelection();
				if ((s == null) || (s.isEmpty()))
					return;
				if (s instanceof IStructuredSelection == false) return;
			}

		});
		Tree tree = treeViewer.getTree();
		tree.addKeyListener(new KeyListener(){

			public void keyPressed(KeyEvent e) {
				// Only FtpServerNode entries are removed, each after its own confirmation, and the
				// tree is refreshed once after the loop.
				if (e.character != SWT.DEL) return; //Del
				ISelection s = treeViewer.getSelection();
				if ((s == null) || (s.isEmpty()))
					return;
				if (s instanceof IStructuredSelection == false) return;
				List objects = ((IStructuredSelection)s).toList();
				for (int i = 0; i< objects.size(); i++){
					Object obj = objects.get(i);
					if (obj instanceof FtpServerNode){
						FtpServerNode node = (FtpServerNode) obj;
						// Each server is asked about separately, and a refusal skips only that
						// node. Removal goes through the parent MyFtpNode.
						boolean res = MessageDialog.openQuestion(new Shell(),Messages.getString("FilesBrowserPage.confirmDelete"),Messages.getString("FilesBrowserPage.confirmDeleteQuestion") + " '" + node.getNodeName() + "' ?");
						if (res)
						{
							MyFtpNode myFtpNode = (MyFtpNode)node.getParent();
							myFtpNode.removeChild(node);
						}
					}
				}
			    treeViewer.refresh();

			}

			public void keyReleased(KeyEvent e) {
			}

		});

		// Expand the second level.
		if (roots.size() > 1) {
			// The second root is the FTP sites node, which is expanded one level so configured
			// servers are visible at once.
			treeViewer.expandToLevel(roots.get(1), 1);
		}
		treeViewer.refresh();

		// Single mode gets no context menu, so server management is then limited to double clicks
		// and the Delete key.
		if (singleMode == false){
			createContextMenu();
		}

		return treeViewer;
	}

	private void createContextMenu() {

		MenuManager menuMgr = new MenuManager();
		// The menu is emptied before each showing and refilled by fillContextMenu, so its items
		// always follow the current selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});
		Menu menu = menuMgr.createContextMenu(treeViewer.getControl());
		treeViewer.getControl().setMenu(menu);

	}

	protected void fillContextMenu(IMenuManager mgr) {
		ISelection s = treeViewer.getSelection();
		if ((s == null) || (s.isEmpty()))
			return;
		if (s instanceof IStructuredSelection == false) return;
		// Only the first selected element chooses the menu items: the FTP sites root gets Add, a
		// server gets its four items, and an FTP directory gets Set as root.
		Object obj = ((IStructuredSelection)s).getFirstElement();
		if (obj instanceof MyFtpNode){ // offer the option of creating new servers.
			MyFtpNode myFtpNode = (MyFtpNode) obj;
			AddFtpServerAction addAction = new AddFtpServerAction(myFtpNode);
			addAction.setText(Messages.getString("FilesBrowserPage.AddFtpServer"));
			mgr.add(addAction);
		}
		if (obj instanceof FtpServerNode)
		{
			addServerMenuItems((FtpServerNode)obj, mgr);
		}
		if (obj instanceof FtpDirectoryNode){
			FtpDirectoryNode dirNode = (FtpDirectoryNode)obj;
			SetAsRootDirAction setRootAction = new SetAsRootDirAction(dirNode);
			setRootAction.setText(Messages.getString("FilesBrowserPage.SetAsRoot"));
			mgr.add(setRootAction);
		}

	}

	public void addServerMenuItems(FtpServerNode serverNode, IMenuManager mgr) {
		// The actions passed here serve only to pick a branch in addServerMenuItem, which builds
		// fresh actions bound to the server for change-root, delete and edit.
		addServerMenuItem(new ChangeRootDirAction(serverNode), serverNode, mgr);
		addServerMenuItem(new SetTransferTypeAction(serverNode), serverNode, mgr);
		addServerMenuItem(new DeleteFtpServerAction(serverNode), serverNode, mgr);
		addServerMenuItem(new EditFtpServerAction(), serverNode, mgr);
	}
	public void addServerMenuItem(Action action, FtpServerNode node, IMenuManager mgr){
		// Change-root and transfer-type are disabled while the server has no connection; delete
		// and edit stay enabled.
		if (action instanceof ChangeRootDirAction){
			action =  new ChangeRootDirAction(node);
			action.setText(Messages.getString("FilesBrowserPage.ChngRootDir"));
			//don't allow executing of this action when no connection to the server is set.
			if (node.getConnection()==null)
				action.setEnabled(false);
			mgr.add(action);
		}
		else if (action instanceof SetTransferTypeAction){
			action.setText(Messages.getString("FilesBrowserPage.SetTransType"));
			//don't allow executing of this action when no connection to the server is set.
			if (node.getConnection()==null)
				action.setEnabled(false);
			mgr.add(action);
		}
		else if (action instanceof DeleteFtpServerAction){
			DeleteFtpServerAction delAction = new DeleteFtpServerAction(node);
			delAction.setText(Messages.getString("FilesBrowserPage.Delete"));
			mgr.add(delAction);
		}
		else if (action instanceof EditFtpServerAction){
			EditFtpServerAction editAction = new EditFtpServerAction(node);
			editAction.setText(Messages.getString("FilesBrowserPage.EditFtpServer"));
			mgr.add(editAction);
		}

	}

	public void setSingleSelection(boolean single) {
		// Takes effect only if called before createControl, since the tree style is fixed when the
		// tree is built.
		allowMultiple = !single;
	}

	public void addFtpServer (final MyFtpNode node){
		//extract server names to confirm non duplicates
		ArrayList names = new ArrayList();
		//if there are already exixsting servers, get all the available names for confirmation.
		List servers = null;
		// Every current child's name is passed to the dialog so it can check the new site name
		// against the existing ones.
		servers = node.getChildren();
		for (int i=0;i<servers.size();i++){
			names.add(((TreeNode)servers.get(i)).getNodeName());
		}

		final ConnectDialog connectDlg = new ConnectDialog(getShell(), ConnectDialog.SHOW_NODENAME | ConnectDialog.SHOW_TYPE, names);

		// A cancelled dialog leaves the tree unchanged.
		if(connectDlg.open() != Window.OK){
			return;
	    }

		// A null display makes SWT use the current thread's display for the busy cursor while
		// connecting.
		BusyIndicator.showWhile(null, new Runnable(){
			public void run()
			{
				FtpSite ftpSite= new FtpSite();
				ftpSite.setFtpServer(connectDlg.getHost());
				ftpSite.setNodeName(connectDlg.getNodename());
				ftpSite.setServerType(connectDlg.getType());

				FtpServerNode ftpServerNode = new FtpServerNode(ftpSite, connectDlg.getUsername(), connectDlg.getPassword(), node, treeViewer, context);
				// The server node is added even when the connection fails; only the expansion
				// depends on success.
				boolean connectionIsOK = ftpServerNode.ftpConnect();
				node.addChild(ftpServerNode);
				treeViewer.refresh();
				//if connection to server was succussful then expand branch, othwerise don't open the branch since it looks bad.
				if (connectionIsOK)
					treeViewer.expandToLevel(node, 1);
			};
		});
	}

	public void editFtpServer (final FtpServerNode obj)
	{
		if (obj == null){
			return;
		}

		//extract server names to confirm non duplicates
		ArrayList names = new ArrayList();
		//if there are already exixsting servers, get all the available names for confirmation.
		List servers = null;
		servers = ((MyFtpNode)obj.getParent()).getChildren();
		for (int i=0;i<servers.size();i++){
			if (servers.get(i) instanceof FtpServerNode) {
				String name = ((FtpServerNode)servers.get(i)).getNodeName();
				// The server's own current name is left out of the list, so keeping the name
				// unchanged while editing is not seen as a duplicate.
				if (name.equals(obj.getNodeName()) == false) {
					names.add(((FtpServerNode)servers.get(i)).getNodeName());
				}
			}
		}

		final FtpServerNode node = obj;
		final ConnectDialog connectDlg = new ConnectDialog(getShell(), ConnectDialog.SHOW_NODENAME | ConnectDialog.SHOW_TYPE, names);

		// The dialog is pre-filled from the node so that unchanged fields keep their values.
		connectDlg.setHost(node.getServerName());
		connectDlg.setNodeName(node.getNodeName());
		connectDlg.setUsername(node.getUserName());
		connectDlg.setPassword(node.getPassword());
		connectDlg.setTitle(Messages.getString("ConnectDialog.editCtxTitle"));
		connectDlg.setType(node.getServerType());

 		if(connectDlg.open() != Window.OK){
			return;
	    }

		//modify node here and update xml and tree

		BusyIndicator.showWhile(null, new Runnable(){
			public void run()
			{
				boolean silent = true;
				if (persistencyRequired){
					FtpSites myftpSites = persistencySynchronizer.getFtpSitesObj();
					FtpSite ftpSite= null;
					// The stored site is found by the node's old name, removed, updated and
					// re-inserted at the same index i, so the saved order of sites is kept.
					int i= 1;
					//			Delete the old setttings (to keep order) and add new to the same place
					for (i = 0; i<myftpSites.getFtpSiteCount();i++)
					{
						if (myftpSites.getFtpSite(i).getNodeName().equals(node.getNodeName()))
						{
							ftpSite = myftpSites.getFtpSite(i);
							myftpSites.removeFtpSite(i);
							break;
						}

					}
					//		 modify node
					ftpSite.setFtpServer(connectDlg.getHost());
					// The site name is replaced by the one from the dialog, so the authentication
					// below is saved under the new name.
					ftpSite.setNodeName(connectDlg.getNodename());
					ftpSite.setUsername(connectDlg.getUsername());
					ftpSite.setPassword(connectDlg.getPassword());
					ftpSite.setServerType(connectDlg.getType());
					myftpSites.addFtpSite(i, ftpSite);

					//save site to file
					persistencySynchronizer.saveFtpSitesObj(myftpSites);
					//and logon (username+password)
					persistencySynchronizer.saveSiteAuthentication(connectDlg.getNodename(), connectDlg.getUsername(), connectDlg.getPassword());

					// The tree node takes the updated site and credentials only on the persistence
					// path.
					node.setSite(ftpSite);
					node.setUserName(ftpSite.getUsername());
					node.setPassword(ftpSite.getPassword());
				}

				//			refresh the tree
				node.ftpDisconnect();
				// The disconnect above and this connect make the next browse use the edited
				// settings.
				node.ftpConnect(false);
				// Collapsing drops the expanded listing fetched under the old settings before the
				// refresh.
				treeViewer.collapseToLevel(node, TreeViewer.ALL_LEVELS);
				treeViewer.refresh();
			};
		});

	}

	public class AddFtpServerAction extends Action
	{
		ConnectDialog connectDlg = null;
		MyFtpNode myFtpNode = null;

		public AddFtpServerAction()
		{
		}
		public AddFtpServerAction (MyFtpNode obj)
		{
			myFtpNode = obj;
		}

		public void run() {
			addFtpServer(myFtpNode);
		}

	}

	public class EditFtpServerAction extends Action
	{
		ConnectDialog connectDlg = null;
		FtpServerNode server = null;

		public EditFtpServerAction()
		{
		}
		public EditFtpServerAction (FtpServerNode obj)
		{
			server = obj;
		}

		public void run() {
			editFtpServer(server);
		}
	}

	public class DeleteFtpServerAction extends Action
	{
		FtpServerNode node = null;

		DeleteFtpServerAction (FtpServerNode obj)
		{
			node = obj;
		}

		public void run()
		{

			// Removal goes through the parent MyFtpNode and is followed by a full refresh;
			// declining the question changes nothing.
			boolean res = MessageDialog.openQuestion(new Shell(),Messages.getString("FilesBrowserPage.confirmDelete"),Messages.getString("FilesBrowserPage.confirmDeleteQuestion") + " '" +node.getNodeName() + "' ?"); //$NON-NLS-2$ //$NON-NLS-3$
			if (res)
			{
				MyFtpNode myFtpNode = (MyFtpNode)node.getParent();
				myFtpNode.removeChild(node);
				treeViewer.refresh();
			}

		}

	}

	public class ChangeRootDirAction extends Action
	{
		FtpServerNode server = null;

		ChangeRootDirAction(FtpServerNode obj)
		{
			server = obj;
		}

		public void run() {
			//Load dialog here

			ChangeRootDirDialog dlg = new ChangeRootDirDialog(getShell());
		    // open blocks until the dialog closes, and its return code tells OK from cancel.
		    int res = dlg.open();
			if (res == Window.OK) {
				String newDir = dlg.getNewDirStr();
				// The typed text becomes the server's root path as entered.
				server.changeRootPath(newDir);
				// The parent FTP sites node is asked to store the changed site only when
				// persistence was requested, and only if the server is attached to a parent.
				if (persistencyRequired){
					if (server.getParent() != null)
					{
						((MyFtpNode)server.getParent()).UpdateFtpSite(server);
					}
				}
				// Only the server's subtree is refreshed.
				treeViewer.refresh(server);
			}
		}

	    public class ChangeRootDirDialog extends Dialog
	    {
			String dirStr;
			Text newDir;

			ChangeRootDirDialog(Shell parentShell) {
				super(parentShell);
			}

			protected void configureShell(Shell newShell) {
				super.configureShell(newShell);
				newShell.setText(Messages.getString("ChangeRootDirDialog.title"));
			}

			protected Control createDialogArea(Composite parent) {
				Composite composite = new Composite(parent, SWT.NULL);

				GridLayout gl = new GridLayout();
				final int ncol = 5;
				gl.numColumns = ncol;
				composite.setLayout(gl);
				Label label = new Label(composite, SWT.NULL);
		        label.setText(Messages.getString("ChangeRootDirDialog.newDir"));

		        newDir = new Text(composite, SWT.SINGLE | SWT.BORDER);
		        GridData gd = new GridData();
		        gd.widthHint = 200;
		        newDir.setLayoutData(gd);

				return composite;
			}

			String getNewDir() {
				return newDir.getText();
			}

			/**
			 * The text is copied before super.okPressed closes the dialog and disposes its
			 * widgets, so getNewDirStr still returns it afterwards. It stays null if the dialog is
			 * cancelled.
			 */
			protected void okPressed() {
				dirStr = getNewDir();
				super.okPressed();
			}

			public String getNewDirStr() {
				return dirStr;
			}
		}
	}

	//menu option to allow the user to specify the ftp transfer type (text, binary)
	public class SetTransferTypeAction  extends Action
	{
		/**
		 * Combo index of the ascii entry, which is listed first in the dialog.
		 */
		private final int TEXT_TRANSFER = 0;
		private FtpServerNode server = null;

		SetTransferTypeAction(FtpServerNode obj)
		{
			server = obj;
		}

		public void run() {
			//Load dialog here

			SetTransferTypeDialog dlg = new SetTransferTypeDialog(getShell());
		    int res = dlg.open();
			if (res == Window.OK) {
				// The dialog yields either FTPTransfer.TEXT_COPY or FTPTransfer.BINARY_COPY.
				int type = dlg.getTransferType();
				server.setTransferType(type);
				// The user is told which mode is now in effect, and the change is stored below
				// when persistence was requested.
				if (type == FTPTransfer.BINARY_COPY){ //binary
					MessageDialog.openInformation(new Shell(),Messages.getString("SetTransferTypeDialog.title"), Messages.getString("SetTransferTypeDialog.confirmBinary"));
				}
				else{
					MessageDialog.openInformation(new Shell(),Messages.getString("SetTransferTypeDialog.title"), Messages.getString("SetTransferTypeDialog.confirmAscii"));
				}
				if (persistencyRequired){
					if (server.getParent() != null)
					{
						((MyFtpNode)server.getParent()).UpdateFtpSite(server);
					}
				}
				treeViewer.refresh(server);
			}

		}

	    public class SetTransferTypeDialog extends Dialog
	    {
			int transTypeVal;
			Combo transType;

			SetTransferTypeDialog(Shell parentShell) {
				super(parentShell);
			}

			protected void configureShell(Shell newShell) {
				super.configureShell(newShell);
				newShell.setText(Messages.getString("SetTransferTypeDialog.title"));
			}

			protected Control createDialogArea(Composite parent) {
				Composite composite = new Composite(parent, SWT.NULL);

				GridLayout gl = new GridLayout();
				final int ncol = 5;
				gl.numColumns = ncol;
				composite.setLayout(gl);
				Label label = new Label(composite, SWT.NULL);
		        label.setText(Messages.getString("SetTransferTypeDialog.transType"));

		        transType = new Combo(composite, SWT.NONE);
		        String[] transTypes = {Messages.getString("SetTransferTypeDialog.ascii"),Messages.getString("SetTransferTypeDialog.binary")};
		        transType.setItems(transTypes);
		        // The combo starts on the server's current transfer type, so pressing OK without
		        // changes keeps it.
		        if (server.getTransType() == TransferType.BINARY)
		            transType.setText(Messages.getString("SetTransferTypeDialog.binary"));
		        else
		            transType.setText(Messages.getString("SetTransferTypeDialog.ascii"));

		        GridData gd = new GridData();
		        gd.widthHint = 200;
		        transType.setLayoutData(gd);

				return composite;
			}

			public int getTransTypeVal()
			{
				return transType.getSelectionIndex();
			}

			protected void okPressed() {
				// Combo index 0 is the ascii entry and maps to TEXT_COPY. Any other index, including -1
				// when no item is selected, maps to BINARY_COPY.
				if (getTransTypeVal() == TEXT_TRANSFER) //text
					transTypeVal = FTPTransfer.TEXT_COPY; //ascii
				else
					transTypeVal = FTPTransfer.BINARY_COPY; //binary
				super.okPressed();
			}

			public int getTransferType() {
				return transTypeVal;
			}
		}
	}

	public class SetAsRootDirAction  extends Action
	{
		FtpDirectoryNode dir = null;

		SetAsRootDirAction(FtpDirectoryNode obj)
		{
			dir = obj;
		}

		public void run() {

			//Get server node from dir
			ITreeNode node = dir.getParent();
			// Walks up from the directory to its server; this relies on every FtpDirectoryNode
			// having an FtpServerNode ancestor.
			while (!(node instanceof FtpServerNode))
			{
				node = node.getParent();
			}
			((FtpServerNode)node).changeRootPath(dir.getFullPathName());
			// The directory's full path becomes the server root, and it is stored through the
			// parent node only when persistence is requested.
			if (persistencyRequired){
				if (node.getParent() != null)
				{
					((MyFtpNode)node.getParent()).UpdateFtpSite((FtpServerNode)node);
				}
			}
			treeViewer.refresh(node);
		}

	    public class ChangeRootDirDialog extends Dialog
	    {
			String dirStr;
			Text newDir;

			ChangeRootDirDialog(Shell parentShell) {
				super(parentShell);
			}

			protected void configureShell(Shell newShell) {
				super.configureShell(newShell);
				newShell.setText(Messages.getString("ChangeRootDirDialog.title"));
			}

			protected Control createDialogArea(Composite parent) {
				Composite composite = new Composite(parent, SWT.NULL);

				GridLayout gl = new GridLayout();
				final int ncol = 5;
				gl.numColumns = ncol;
				composite.setLayout(gl);
				Label label = new Label(composite, SWT.NULL);
		        label.setText(Messages.getString("ChangeRootDirDialog.newDir"));

		        newDir = new Text(composite, SWT.SINGLE | SWT.BORDER);
		        GridData gd = new GridData();
		        gd.widthHint = 200;
		        newDir.setLayoutData(gd);

				return composite;
			}

			String getNewDir() {
				return newDir.getText();
			}

			/**
			 * As in the change-root dialog, the text is saved before the dialog closes and its
			 * widgets are disposed.
			 */
			protected void okPressed() {
				dirStr = getNewDir();
				super.okPressed();
			}

			public String getNewDirStr() {
				return dirStr;
			}
		}
	}

	protected void addArrayItem()
	{
		AddFtpServerAction act = new AddFtpServerAction();
		act.run();
	}

	public void setSorter(ViewerSorter sorter) {
		this.sorter = sorter;
	}

	public String getTypedPath() {
		return typedPath.getText();
	}

	public String getFileName() {
		// Returns null until either control has had focus. Otherwise it gives the typed text, or
		// the name of the first selected tree node.
		if (lastFocused == null || treeViewer == null)
			return null;
		else if (lastFocused instanceof Text)
			return ((Text)lastFocused).getText();
		else {
	 		ITreeNode[] nodes = treeViewer.getSelection(null);
			return nodes != null ? nodes[0].getNodeName() : null;
		}
	}

	public ITreeNode[] getSelectedFiles() {
		// A null result means the text box was last used, and callers should read getTypedPath
		// instead.
		if (lastFocused instanceof Text)
			return null;
		else
			return treeViewer.getSelection(null);
	}

	// Here goes all the tree navigation code

	/**
	 * Get the list of roots for the tree.
	 * @return roots
	 */
	public List getRoots() {
		// Index 0 must be the local computer and index 1 the FTP sites node. getServerNode,
		// getTypedPathNode, setTreeSelection and closeAllConnections all read the roots by these
		// positions.
		List roots = new ArrayList(2);

		// my computer
		TreeNode myComputerNode = new MyComputerNode(context);
		TreeNode myFtpNode = new MyFtpNode(persistencySynchronizer, context, treeViewer);
		roots.add(myComputerNode);
		roots.add(myFtpNode);
		return roots;
	}

	/**
	 * @return true if the current path in the ext box is local (according to the current semantics)
	 */
	private boolean isTypedPathLocal() {
		// The result is false unless the text box was last focused. Paths containing "://" after
		// the first character are remote. A colon and backslash at characters two and three, as in
		// "C:\x", mark a local path.
		String 			path = typedPath.getText();
		ITreeNode[] 	treeNodes = treeViewer.getSelection(null);

		if ( path!=null 
				&& path.length()>0) {
			
			if (lastFocused instanceof Text){
				if (path.indexOf("://") > 0)
					return  false;
				if (path.substring(1).startsWith(":\\")) return  true;
				
				// otherwise the path is local if the selected node is local
				ITreeNode node = (treeNodes == null || treeNodes.length == 0) ? null : treeNodes[0];
				// A relative path such as "sub\a.txt" counts as local only when the first selected
				// node is a local directory, a local file or the computer root.
				if (node instanceof LocalDirectoryNode || node instanceof MyComputerNode || node instanceof LocalFileNode){
					 return true;
				}
				return false;
				
 			}
		}
		return false;
	}

	private boolean isPathLocal(String path) {
		if (path!= null && path.length() >0){
			if (path.indexOf("://") > 0)
				return  false;
			if (path.substring(1).startsWith(":\\")) return  true;
			return false;
		}
		return false;
	}

	public boolean isPathRelative(String path) {
		if (path!= null && path.length() >0){
			// Any non-empty path that is neither remote nor drive-lettered is relative, so
			// "docs\a.txt" and "/usr" both return true.
			if (path.indexOf("://") > 0)
				return  false;
			if (path.substring(1).startsWith(":\\")) return  false;
			return  true;
		}
		return false;
	}

	public boolean isTypedPathRelative() {
		String path = typedPath.getText();

		//relative paths only exist when the text box had the focus
		if ((path!=null && path.length()>0) && (lastFocused instanceof Text)){

			// Uses the same rules as isPathRelative, but only while the text box holds the focus;
			// otherwise the typed path is never treated as relative.
			if (path.indexOf("://") > 0)
				return  false;
			if (path.substring(1).startsWith(":\\")) return  false;
			return  true;
		}
		return false;
	}

	public boolean doClosePage() {
		return closePage;
	}

	public void setClosePage(boolean cmd) {
		closePage = cmd;
	}

	/**
	 * @return true if the current last updated path exists in the filesystem
	 */
	public boolean isTypedPathValid() throws FileTransferException {
		// The first selected node is the base for relative paths, and it is null when nothing is
		// selected.
		String path = typedPath.getText();
		ITreeNode[] selNodes = treeViewer.getSelection(null);
		TreeNode node = (selNodes == null || selNodes.length == 0) ? null : (TreeNode)selNodes[0];

		// When the tree was last focused, nothing is checked and the result is true. The same
		// holds when the text box is focused but empty.
		if (lastFocused instanceof Text){

			//check that the typed path actually exists
			if (path!=null && path.length() >0){
				if (isTypedPathLocal()){
					if (isTypedPathRelative()){
						if (node instanceof LocalDirectoryNode){
							// A relative local path is resolved against the selected local
							// directory, so "a.txt" under "C:\dir" becomes "C:\dir\a.txt". Without
							// such a directory selected, the path is invalid.
							path = ((LocalDirectoryNode)node).getNodePath() + File.separator + path;
						}
						else
							return false;
					}
					// A missing local file is logged and the method then falls through to return
					// false.
					File f = new File(path);
					if(f.exists())
						return true;
					else{
						String logLine = Messages.getString("FilesBrowserPage.fileNotFoundMsg1") + path + Messages.getString("FilesBrowserPage.fileNotFoundMsg2");
						CommonPlugin.log(IStatus.ERROR ,logLine , null);
					}
				}
				else{ //path is remote
					if (isTypedPathRelative()) {
						if (node instanceof FtpDirectoryNode) {
							FtpDirectoryNode dirNode = (FtpDirectoryNode)node;
							try{
								// A relative remote path is checked against the selected FTP
								// directory's full path. Failures are shown to the user and
								// logged, and then rethrown.
								return dirNode.getConnection().isPathValid(dirNode.getFullPathName(), path);	
							}
							catch(FileTransferException e){
								MessageDialog.openError(getShell(), Messages.getString("FilesBrowserPage.BrowseErrorTitle"), 
										e.getMessage());
								CommonPlugin.log(IStatus.ERROR ,Messages.getString("FilesBrowserPage.pathValidationError") + " " + e.getMessage() , e);
								throw e;
							}
						}
						else{
							return false;
						}
					}
					else{
						FtpServerNode server = (FtpServerNode)getServerNode(path.substring(0,path.indexOf("://")));
						if (server == null) {
							String logLine = Messages.getString("FilesBrowserPage.pathValidationError") + " " + path.substring(0,path.indexOf("://")) + ": " + Messages.getString("FilesBrowserPage.unknownServer");
							CommonPlugin.log(IStatus.ERROR,logLine,null);
							return false;
						}
						else{
							// A failed connection refreshes the tree to show the server's state
							// and then throws, rather than returning false.
							if (!server.ftpConnect()){ //failed connecting to server
							treeViewer.refresh();
							throw new FileTransferException(Messages.getString("FilesBrowserPage.pathValidationError") + ". " + Messages.getString("FilesBrowserPage.connecionError"));
							}
							else{
								if ((path.substring(path.indexOf("://")+3).length() == 0)){
									return true;
								}
								else{
									FTPTransfer con = server.getConnection();
									try{
										return con.isPathValid(path.substring(path.indexOf("://")+3));
									}
									catch(FileTransferException e){
										MessageDialog.openError(getShell(), Messages.getString("FilesBrowserPage.BrowseErrorTitle"), 
												e.getMessage());
										CommonPlugin.log(IStatus.ERROR ,Messages.getString("FilesBrowserPage.pathValidationError") + " " + e.getMessage() , e);
										throw e;
									}
								}
							}
						}
					}	
				}
				return false;
			}
		}
		return true;
	}

	/**
	 * @return true if the current last updated path is a folder in his file system
	 */
	public boolean isTypedPathDirectory() {
		String path = getTypedPath();
		// At least one node must be selected, since element 0 is read before any branch is chosen.
		TreeNode node = (TreeNode)treeViewer.getSelection(null)[0];

		if (isTypedPathLocal()){
			if (isTypedPathRelative()){
				ITreeNode[] 	treeNodes = treeViewer.getSelection(null);
				// A relative local path is joined to the selected node's unique ID rather than to
				// its node path.
				path = treeNodes[0].getUniqueID() + File.separator + path;
			}
			File f = new File(path);
			return f.isDirectory();
		}
		//path is remote
		if (isTypedPathRelative()){
			// A relative remote path requires the selected node to be an FtpDirectoryNode whose
			// connection answers the directory check.
			FTPTransfer connection = ((FtpDirectoryNode)node).getConnection();
			return connection.isDir(((FtpDirectoryNode)node).getFullPathName(), path);
		}
		else{
			// An absolute remote path connects to the named server first, and it returns false if
			// the connection fails.
			FtpServerNode server = (FtpServerNode)getServerNode(path.substring(0,path.indexOf("://")));
			boolean res = false;
			if (!server.ftpConnect()){
				treeViewer.refresh();
				return false;
			}
			else{
				res = server.getConnection().isDir(path.substring(path.indexOf("://")+3));
				return res;
			}
		}
	}

	public TreeNode getTypedPathNode() {
		TreeContentProvider tcp = (TreeContentProvider)treeViewer.getContentProvider();
		List roots = tcp.getRoots();
		String path = typedPath.getText();
		ITreeNode[] selNodes = treeViewer.getSelection(null);
		TreeNode node = (selNodes == null || selNodes.length == 0) ? null : (TreeNode)selNodes[0];

		if (roots == null) {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("FilesBrowserPage.pathError"), null);
			MessageDialog.openError(getShell(), Messages.getString("FilesBrowserPage.error"), Messages.getString("FilesBrowserPage.pathError"));
			return null;
		}

		// The path is resolved from a different base in each case: the selected node for relative
		// paths, the computer root for absolute local paths, and the named server for absolute
		// remote paths.
		if (isTypedPathLocal()){
			if (isTypedPathRelative()){
				return node.getNodeByPath(path);
			}
			else{
				TreeNode myComputer = (TreeNode)roots.get(0);
				return myComputer.getNodeByPath(path);
			}
		}
		else{ //remote path
			if (isTypedPathRelative()){
				// A relative remote path yields null when nothing is selected, instead of failing.
				return (node == null) ? null : node.getNodeByPath(path);
			}
			else{
				FtpServerNode server = (FtpServerNode)getServerNode(path.substring(0,path.indexOf("://")));
				if (server == null) {
					CommonPlugin.log(IStatus.ERROR, Messages.getString("FilesBrowserPage.pathError"), null);
					MessageDialog.openError(getShell(), Messages.getString("FilesBrowserPage.error"), Messages.getString("FilesBrowserPage.pathError"));
					// An unknown server also clears closePage, so the caller can keep the page
					// open after the error.
					closePage = false;
					return null;
				}
				else{
					// The part after "://" is formatted by the server's connection into a full
					// path before the tree lookup. Unlike setTreeSelection, this does not connect
					// first.
					return server.getNodeByPath(server.getConnection().formatFullPathName(path.substring(path.indexOf("://")+3)));
				}
			}
		}
	}

	public Object getServerNode(String nodeName) {
		TreeContentProvider tcp = (TreeContentProvider)treeViewer.getContentProvider();
		List roots = tcp.getRoots();
		if (roots == null) {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("FilesBrowserPage.pathError"), null);
			MessageDialog.openError(getShell(), Messages.getString("FilesBrowserPage.error"), Messages.getString("FilesBrowserPage.pathError"));
			return null;
		}
		// Servers are looked up by name among the children of the FTP sites root; callers test the
		// result for null.
		TreeNode n = (TreeNode)roots.get(1); //Get FTP node
		n = n.getChildByName(nodeName);
		return n;
	}

	public Object getLastFocused(){
		return lastFocused;
	}
	/*
	 * Init the tree selection by path
	 */
	public void setTreeSelection (String path) {
		//don't do any processing in single mode
		if (singleMode){
			// Single mode skips path resolution and only calls the subclass hook.
			updateLastPath(treeViewer);
			return;
		}

		TreeNode path_ = null;

		//The path may be absolute or relative to the selected node.
		ITreeNode[] selNodes = treeViewer.getSelection(null);
		// On first use with no selection, an absolute drive-letter path is resolved from the first
		// tree item, which holds the local computer root, and that node is expanded and selected.
		if (selNodes == null && isPathLocal(path)){ //first time with no selection and tree isn't opened
			TreeNode myComputer = (TreeNode)(treeViewer.getTree() .getItems()) [0].getData();
			path_ = myComputer.getNodeByPath(path);
			if (path_ != null)
			{
				treeViewer.expandToLevel(path_, 1);
				treeViewer.setSelection(path_);
			}
			return;
		}

		TreeNode node = null;
		node = (selNodes==null) ? null : ( (TreeNode)selNodes[0]);
		// From here the branch is chosen from the text box content and focus through
		// isTypedPathLocal and isTypedPathRelative, while the path argument is what gets resolved.
		if (isTypedPathLocal()){
			if (isTypedPathRelative()){
				if (node instanceof LocalDirectoryNode){
					path_ = node.getNodeByPath(path);
				}
			}
			else{
				List tmpRoots = ((TreeContentProvider)treeViewer.getContentProvider()).getRoots();
				MyComputerNode myComputer = (MyComputerNode)tmpRoots.toArray()[0];
				path_ = myComputer.getNodeByPath(path);
			}
		}
		else{ //remote path
			if (isTypedPathRelative()){
				if (node instanceof FtpDirectoryNode){
					FtpDirectoryNode dirNode = (FtpDirectoryNode)node;
					path_ = dirNode.getNodeByPath(path);
				}
				else{
					return;
				}
			}
			else{
				// An absolute remote path connects to the named server before resolving. An
				// unknown server or a failed connection leaves the selection unchanged.
				FtpServerNode server = (FtpServerNode)getServerNode(path.substring(0,path.indexOf("://")));
				if (server == null) {
					return;
				}
				else{
					if (!server.ftpConnect()){ //failed connecing to server
						treeViewer.refresh();
						return;
					}
					else{
						if ((path.substring(path.indexOf("://")+3).length() == 0)){
							path_ = server;
						}
						else{
							path_ = (FtpDirectoryNode)server.getNodeByPath(server.getConnection().formatFullPathName(path.substring(path.indexOf("://")+3)));
						}
					}
				}
			}
		}
		if (path_!= null)
		{
			// The target is expanded one level and selected, which fires the selection listener
			// and so updates the text box and page state.
			treeViewer.expandToLevel(path_, 1);
			treeViewer.setSelection(path_);
		}

	}

	protected void updateLastPath(TreeViewer treeViewer) {
		// Hook for subclasses, called in single mode.
	}

	public TreeViewer getTreeViewer()
	{
		return treeViewer;
	}

	public void closeAllConnections()
	{
		FtpServerNode server = null;
		TreeContentProvider tcp = (TreeContentProvider)treeViewer.getContentProvider();
		List roots = tcp.getRoots();
		List children = null;
		if (roots == null) {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("FilesBrowserPage.closeConnectionFailed"), null);
			CommonPlugin.log(IStatus.ERROR, Messages.getString("FilesBrowserPage.rootsNotFound"), null);
			MessageDialog.openError(getShell(), Messages.getString("FilesBrowserPage.error"), Messages.getString("FilesBrowserPage.closeConnectionFailed"));
			return;
		}

		// Connections belong to the server nodes under the FTP sites root, so closing works
		// through that root's children.
		TreeNode n = (TreeNode)roots.get(1); //Get FTP node
		try {
			// If the children cannot be read, the error is logged and shown and no connection is
			// closed.
			children = n.getChildren();
		} catch (UIException e) {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("FilesBrowserPage.closeConnectionFailed"), null);
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(getShell(), Messages.getString("FilesBrowserPage.error"), Messages.getString("FilesBrowserPage.closeConnectionFailed"));
			return;
		}
		for (int i = 0; i < children.size(); i++){
			n = (TreeNode)children.get(i);
			// Only server nodes hold connections; other children, such as the add-site entry, are
			// skipped.
			if (n instanceof FtpServerNode){
				server = (FtpServerNode) n;
				server.ftpDisconnect();
			}

		}
	}

	public void setFilename(String filename) {
		initialFilename = filename;
	}

	/**
	 * @param startPath the startPath to set
	 */
	public void setStartPath(String startPath) {
		// Read only in createControl, so it must be set before the page control is created.
		this.startPath = startPath;
	}

}
