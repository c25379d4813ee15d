package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;

import java.io.File;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class RemoteDirectoryBrowsePage extends WizardPage implements ITransferPage, Listener, SelectionListener, TreeListener
{
	// Common images
	private static final Image FOLDER_IMAGE = IconProvider.getImageDescriptor("icons.general.folder16").createImage();
	private static final Image MACHINE_IMAGE = IconProvider.getImageDescriptor("icons.objects.machine16").createImage();

	// Page's widgets' controllers
	private Tree directoryTree = null;
	private TreeItem root = null;
	private HashMap dirNames = new HashMap();
	private Text directoryText = null;
	private Text fileText = null;
	private Button cdRemoteButton = null;
	private TreeItem dirItem = null;
	private Sash browserSash = null;	
    private List fileList = null;
	private Button textButton = null;
	private Button binaryButton = null;

	public RemoteDirectoryBrowsePage(String icon)
	{
		super(Messages.getString("FileTransfer.nameType"),Messages.getString("FileTransfer.mainTitleTxt"), //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			IconProvider.getImageDescriptor(icon));
	}
		

	public void createControl(Composite parent)
	{
		// Create the main window
		Composite composite = new Composite(parent,SWT.NONE);
		
		// Set the layout for the parent and create the error text
		GridLayout gl = new GridLayout();
		// Each row fills all 34 columns: label plus a field spanning 32 plus the button; label
		// plus a field spanning 33; label plus one radio plus a radio spanning 32.
		final int ncol = 34;
		gl.numColumns = ncol;
		composite.setLayout(gl);
		Label subTitleLabel = new Label(composite,SWT.NONE);
		subTitleLabel.setText(Messages.getString("FileTransfer.remoteDirectoryBrowsePageTxt")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		subTitleLabel.setLayoutData(gd);
		
		// Create an horizontal line
		createLine(composite,ncol);

		// Create the directories' browsing window
		Composite browseComposite = new Composite(composite,SWT.NONE);
		GridLayout bgl = new GridLayout();
		final int bncol = 3;
		bgl.numColumns = bncol;
		browseComposite.setLayout(bgl);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.horizontalSpan = ncol;
		browseComposite.setLayoutData(gd);	
	
		directoryTree = new Tree(browseComposite,SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// Tall enough for 12 rows plus the border and scroll bar trim.
		Rectangle directoryRectangle = directoryTree.computeTrim(0,0,0,directoryTree.getItemHeight() * 12);
		gd.heightHint = directoryRectangle.height;
		gd.widthHint = 220;
		directoryTree.setLayoutData(gd);

		browserSash = new Sash(browseComposite,SWT.VERTICAL);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// Measured on the tree so the sash is exactly as tall as it.
		Rectangle sashRectangle = directoryTree.computeTrim(0,0,0,directoryTree.getItemHeight() * 12);
		gd.heightHint = sashRectangle.height;
		browserSash.setLayoutData(gd);

        fileList = new List(browseComposite,SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);		
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		Rectangle interactionsTrim = fileList.computeTrim(0,0,0,fileList.getItemHeight() * 12);		
		gd.heightHint = interactionsTrim.height;
		gd.widthHint = 220;
		fileList.setLayoutData(gd);			
	
		// Create the directory name input field
		(new Label(composite,SWT.NONE)).setText(Messages.getString("FileTransfer.directoryNameTxt")); //$NON-NLS-1$
		directoryText = new Text(composite,SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 2;
		directoryText.setLayoutData(gd);

		// Create the cd remote button
		cdRemoteButton = new Button(composite,SWT.PUSH);
		cdRemoteButton.setText(Messages.getString("FileTransfer.chgDir")); //$NON-NLS-1$
		cdRemoteButton.setToolTipText(Messages.getString("FileTransfer.changeRoot")); //$NON-NLS-1$
		gd = new GridData(GridData.HORIZONTAL_ALIGN_CENTER);
		gd.horizontalSpan = 1;
		cdRemoteButton.setLayoutData(gd);
	
		// Create the file name input field
		(new Label(composite,SWT.NONE)).setText(Messages.getString("FileTransfer.fileNameTxt")); //$NON-NLS-1$
		fileText = new Text(composite,SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 1;
		fileText.setLayoutData(gd);

		// Create an horizontal line
		createLine(composite,ncol);
		
		// Create the copy mode buttons
		(new Label(composite,SWT.NONE)).setText(Messages.getString("FileTransfer.copyTypeTxt")); //$NON-NLS-1$
		textButton = new Button(composite,SWT.RADIO);
		textButton.setText(Messages.getString("FileTransfer.textCopyTxt")); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		textButton.setLayoutData(gd);
		textButton.setSelection(true);

		binaryButton = new Button(composite,SWT.RADIO);
		binaryButton.setText(Messages.getString("FileTransfer.binaryCopyTxt")); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 2;
		binaryButton.setLayoutData(gd);


		// Set the control to the created composite and add the selection listeners
		setControl(composite);
		addListeners();
	}
	
	private void addListeners()
	{
		directoryTree.addSelectionListener(this);
		directoryTree.addTreeListener(this);
		cdRemoteButton.addSelectionListener(this);
		browserSash.addSelectionListener(this);
	}
	
	/**
	 * Checks wether all the required fields are filled (from Listener)
	 */
	public void handleEvent(Event event)
	{
		setPageComplete(validatePage());
	}
	
	public boolean isPageComplete()
	{
		return validatePage();
	}
	
	private boolean validatePage()
	{
		// 1 = text copy, 2 = binary copy
		((FileTransferWizard)getWizard()).setTransferMode(
			textButton.getSelection() ? 1 : 2);
		return (directoryText != null && directoryText.getText().trim().length() > 0);
	}

	public IWizardPage getNextPage()
	{
		FileTransferWizard wizard = (FileTransferWizard)getWizard();
		return wizard.getTransferPage();	
	}
	
	/**
	 * Create a simple horizontal line in the composite
	 */
	private void createLine(Composite parent,int ncol)
	{
		Label line = new Label(parent,SWT.SEPARATOR | SWT.HORIZONTAL | SWT.LINE_SOLID | SWT.LINE_SOLID);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}
	
	public void widgetDefaultSelected(SelectionEvent e)
	{		
	}
	
	public void widgetSelected(SelectionEvent event)
	{
		// If the event sash has been selected, resize both trees
		if (event.widget == browserSash)
		{
			resizeBrowser(event);
			// Returning here skips the completeness check, which a resize cannot change.
			return;
		}
	
		// If a new root directory was entered
		if (event.widget == cdRemoteButton)
		{
			// Try to change the current root/root dir
			changeRoot(directoryText.getText());
		}
						
		// A node was selected, try to enter it and list it's contents
		else if (event.item instanceof TreeItem)
		{
			selectDirectory((TreeItem)event.item);

			// Check if the page is now complete (a dir has been selected)
			setPageComplete(validatePage());
		}
	}

	// Select this directory, fill the file window and set the directory text
	public void selectDirectory(TreeItem item)
	{
		try
		{
			// Show files in selected directory
			fillFiles(item);
			
			// And set the field of the selected branch to the directory text box
			directoryText.setText(((FileTransferWizard)getWizard()).getFtp().getCurrentDirectory());
			((FileTransferWizard)getWizard()).setTargetDirectory(directoryText.getText());
		}
		catch (FileTransferException e)
		{
			setMessage(e.toString(),ERROR);
		}
										
	}
	
	public void treeCollapsed(TreeEvent e)
	{
	}
	
	// Entered a new node, go down the tree
	public void treeExpanded(TreeEvent event)
	{
		TreeItem item = (TreeItem)event.item;

		// Check if the item expanded is a leaf with an empty entry
        if (item.getItemCount() == 1 && item.getItems()[0].getText().equals(""))
        {
        	try
			{
				expandTree(item);
			}
			catch (FileTransferException e)
			{
				setMessage(e.toString(),ERROR);
				return;
			}						
        }
	}
	
	private void expandTree(TreeItem item) throws FileTransferException
	{	
 		// fillDirectory records and lists the remote current directory, so the change into this
 		// item must come first.
 		cd(item);
 		try
 		{
 			fillDirectory(item);
 		}
 		catch (FileTransferException e)
 		{
 			throw new FileTransferException(e.toString());
 		}			
	}

	private void fillDirectory(TreeItem item) throws FileTransferException
	{
		setMessage("Retrieving directory...");
		// Remember the remote directory of this item by its tree path
		dirNames.put(getItemPath(item),((FileTransferWizard)getWizard()).getFtp().getCurrentDirectory());
			
		// Now that we have entered the new directory, call DIR
		Entry [] entry = ((FileTransferWizard)getWizard()).getFtp().dir("");
		
        // If error or empty, delete the directory content entry and return
		if (entry == null)
		{
			if (item != root)
				item.getItems()[0].dispose();
			setMessage("");
			return;
		}
		
		// List the new filled directory
		boolean firstEntry = (item != root);
		for (int i = 0;i < entry.length;++i)
		{
			if (entry[i].isDirectory())
			{
				TreeItem sub;
				
				// Fill the first entry that is already in the tree and create a new one
				// for each additional entry
				if (firstEntry)
				{
					sub = item.getItems()[0];
					firstEntry = false;
				}
				else
				{
					sub = new TreeItem(item,SWT.DEFAULT);
				}
										
				sub.setText(entry[i].getName());
				sub.setImage(FOLDER_IMAGE);
				
				// Create an empty node under this directory. When this sub-directory is
				// expanded, an empty first child means its contents still have to be read
				TreeItem dummy = new TreeItem(sub,SWT.DEFAULT);
				dummy.setText("");
				
				// Keep the new node collapsed
				sub.setExpanded(false);
			}
		}
	
		// delete the directory content entry if we didn't use it
		if (firstEntry)
			item.getItems()[0].dispose();
		
		setMessage("");
	}
	
	private String getItemPath(TreeItem item)
	{
		// The root's own text is left out, so the root maps to "/" and item "b" under "a" under
		// the root maps to "/a/b/".
		String path = "";
		TreeItem i = item;
		
		while (i != root)
		{
			path = i.getText() + "/" + path;
			i = i.getParentItem();
		}
		
		return "/" + path;
	}
	
	/**
	 * Walks up from the current directory item to the tree root
	 */
	private void cdToRoot() throws FileTransferException
	{
		// Before showRoot has run there is no tree to walk.
		if (dirItem == null)
			return;

		// One changeToParent per tree level; dirItem moves up only after each step succeeds, so on
		// failure it still names the remote directory actually reached.
		while (dirItem != root)
		{
			// Go up the directory tree using it's parent
			boolean res;

			try
			{
				res = ((FileTransferWizard)getWizard()).getFtp().changeToParent();
			}
			catch (FileTransferException e)
			{
				throw new FileTransferException(e.toString());
			}
			
			// Fail if the parent dir cannot be entered
			if (!res)
				throw new FileTransferException(Messages.getString("FileTransferDialog.cannotCDParent"));
					
			dirItem = dirItem.getParentItem();
		}			
	}
	
	/**
	 * Changes the remote directory to the one of the given tree item
	 */	
	private void cd(TreeItem item) throws FileTransferException
	{
		// dirItem always names the tree item matching the remote current directory, so no remote
		// command is needed when they already match.
		if (item == dirItem)
			return;
	
		if (item == root)
		{
			cdToRoot();
			return;
		}
        
		// Go down the hierarchy to the selected branch
		if (!((FileTransferWizard)getWizard()).getFtp().canHandleAbsoulteDir())
		{
			// Build the path beween the selected item and the root
			cdToRoot();
			// Collected from the item up to the root, then replayed in reverse: for c under b
			// under a, the list is [c, b, a] and the changes run a, b, c.
			Vector path = new Vector();
			TreeItem t = item;
			while (t != root)
			{
				path.add(t);
				t = t.getParentItem();
			}
			
			for (int i = path.size() - 1;i >= 0;--i)
			{
				boolean res;
				try
				{
					res = ((FileTransferWizard)getWizard()).getFtp().changeDirectory(((TreeItem)path.get(i)).getText());
				}
				catch (FileTransferException e)
				{
					throw new FileTransferException(e.toString());
				}				
			
				if (!res)
					throw new FileTransferException(Messages.getString("FileTransferDialog.cannotCD") + " " + ((TreeItem)path.get(i)).getText());
					
				dirItem = ((TreeItem)path.get(i));
			}
		}
		else
		{
			// cd to parent first
			if (item != root)
			{
				boolean res;				
				try
				{
					// The parent's directory was stored when the parent was filled, which had to
					// happen before this item could exist in the tree.
					res = ((FileTransferWizard)getWizard()).getFtp().changeDirectory((String)dirNames.get(getItemPath(item.getParentItem())));
				}
				catch (FileTransferException e)
				{
					throw new FileTransferException(e.toString());
				}
				
				if (!res)
					throw new FileTransferException(Messages.getString("FileTransferDialog.cannotCD") + " " + 
						(String)dirNames.get(getItemPath(item.getParentItem())));
				
				dirItem = item.getParentItem();
			}
			else				
				dirItem = item;
			
			// Change directory to the new node
			boolean res;				
			try
			{
				res = ((FileTransferWizard)getWizard()).getFtp().changeDirectory(item.getText());
			}
			catch (FileTransferException e)
			{
				throw new FileTransferException(e.toString());
			}
			
			if (!res)
				throw new FileTransferException(Messages.getString("FileTransferDialog.cannotCD") + " " + item.getText());

			dirItem = item;
		}
	}
	
	/**
	 * returns the current directory
	 */
	public String getDirectory()
	{
		if (directoryText == null)
			return null;
		else
			return directoryText.getText();
	}
	
	/**
	 * returns current file names
	 */
	public String [] getFileNames()
	{
		if (fileText == null)
			return null;
		else
		{
			// Empty tokens are skipped, so "a;;b" gives two names and an empty field gives a
			// zero-length array.
			StringTokenizer tokens = new StringTokenizer(fileText.getText(),";");
			String [] names = new String[tokens.countTokens()];
			for (int i = 0;tokens.hasMoreTokens() && i < names.length;++i)
				names[i] = tokens.nextToken();
			return names;
		}
	}
	
	/**
	 * Called when page is enterd
	 */
	public void onEnter()
	{
		// Try to change to the root directory
		try
		{
			FileTransferWizard wizard = (FileTransferWizard)getWizard();
			wizard.getFtp().changeToRoot();
			
			// Write the selected files names to the screen
			String files [] = wizard.getFiles();
			StringBuffer names = new StringBuffer();
			// Joins the base names with ";" and no trailing separator, e.g. two files give
			// "a.txt;b.dat", each after formatName.
			for (int i = 0;i < files.length;++i)
			{
				String name = wizard.getFtp().formatName(basename(files[i]));
				if (i < files.length - 1)
					name += ";";
				names.append(name);
			}
			// With no files the field keeps its previous text.
			if (files.length > 0)
				fileText.setText(names.toString());
		}
		catch (FileTransferException e)
		{
			setMessage(e.toString(),ERROR);
		}
		
		// Build the tree root item
		showRoot();
	}
	
	/**
	 * Returbs the name of a file without the path (bit like unix)
	 */
	private String basename(String name)
	{
		// Uses the local File.separator, since these are local file paths.
		int idx = name.lastIndexOf(File.separator);
		if (idx >= 0)
			return name.substring(idx + 1);
		else
			return name;
	}
	
	/**
	 * Run through the changeRoot steps after the change root button was clicked
	 */
	private void changeRoot(String newRoot)
	{
		try
		{
			((FileTransferWizard)getWizard()).getFtp().setRootDir(newRoot);
		}
		catch (FileTransferException e)
		{
			setMessage(e.toString(),ERROR);
		}
				
		// Build the tree root item
		showRoot();
	}
	
	private void showRoot()
	{
		try
		{	
			// Reset the entire directory tree (get rid of old stuff)
			directoryTree.removeAll();
			// The tree is rebuilt from whatever the remote current directory is now, so dirItem
			// starts at the root.
			dirItem = root = new TreeItem(directoryTree,SWT.DEFAULT);
			root.setImage(MACHINE_IMAGE);
			String rootDir = ((FileTransferWizard)getWizard()).getFtp().getCurrentDirectory();
			root.setText(rootDir);
			fillDirectory(root);
			root.setExpanded(true);
			directoryText.setText(root.getText());
			fillFiles(root);
		}
		catch (FileTransferException e)
		{
			setMessage(e.toString(),ERROR);
		}
	}
	
	private void resizeBrowser(SelectionEvent event)
	{	
		// Resize the tree controllers
		Rectangle rect = browserSash.getBounds();
		// Sash movement in pixels; moving from x=230 to x=250 gives 20, so the tree widens by 20
		// and the list starts 20 further right and 20 narrower, keeping the total width.
		int delta = event.x - rect.x;
		browserSash.setBounds(event.x,event.y,event.width,event.height);
		
		// Resize the directory tree
		rect = directoryTree.getBounds();
		directoryTree.setBounds(rect.x,rect.y,rect.width + delta,rect.height);
		
		// Resize the file list
		rect = fileList.getBounds();
		fileList.setBounds(rect.x + delta,rect.y,rect.width - delta,rect.height);
		
	}
	
	private void fillFiles(TreeItem item) throws FileTransferException
	{
		setMessage("Retreiving directory...");			
		Entry [] entry = null;
		
		// Select this item and CD to it
		if (item != dirItem)
        {
            // Changes the remote directory first so dir("") lists the chosen item.
            if (item == root)
                cdToRoot();
            else            
                cd(item);
        }
	
		fileList.removeAll();
		
		entry = ((FileTransferWizard)getWizard()).getFtp().dir("");
		
		// A null listing leaves the list empty; only non-directory entries are shown, since
		// folders appear in the tree.
		if (entry != null)
		{
			for (int i = 0;i < entry.length;++i)
			{				
				if (!(entry[i].isDirectory()))
					fileList.add(entry[i].getName());
			}
		}
		
		setMessage("");	
	}	
}
