/*
 * A wizard page that lets the user browse a remote file system through the wizard's transfer
 * connection and choose files to copy, along with a text or binary mode. The left tree holds
 * directories and loads them lazily: each folder not yet read gets one child with blank text as a
 * placeholder, and expanding the folder lists it and replaces that placeholder. Selecting a tree
 * item lists that directory's plain files on the right, and selecting files fills the name field
 * and the wizard's file set. dirItem records which tree item the connection currently stands in,
 * and dirNames stores server paths, so cd can move either relatively or by absolute path. The tree
 * stays empty until showRoot runs, from onEnter or the change-directory button.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.utilities.filetransfer.Entry;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;

import java.util.HashMap;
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

public class RemoteFileBrowsePage extends WizardPage implements ITransferPage, Listener, SelectionListener, TreeListener {

	/**
	 * Created once per class and shared by every instance of the page.
	 */
	private static final Image FOLDER_IMAGE = IconProvider.getImageDescriptor("icons.general.folder16").createImage(); //$NON-NLS-1$

	private static final Image MACHINE_IMAGE = IconProvider.getImageDescriptor("icons.objects.machine16").createImage(); //$NON-NLS-1$

	private Tree directoryTree = null;

	/**
	 * Top tree item standing for the connection's starting directory; showRoot replaces it each
	 * time it rebuilds the tree.
	 */
	private TreeItem root = null;

	/**
	 * Maps a tree path built by getItemPath, such as "/a/b/", to the server's current-directory
	 * string recorded when fillDirectory listed that item.
	 */
	private HashMap dirNames = new HashMap();

	private Text directoryText = null;

	/**
	 * Tree item whose directory the connection is currently in; cd and cdToRoot update it after
	 * each successful change so later moves can start from there.
	 */
	private TreeItem dirItem = null;

	private Button cdRemoteButton = null;

	private Sash browserSash = null;

	private List fileList = null;

	private Text fileText = null;

	private Button textButton = null;

	private Button binaryButton = null;

	/**
	 * The icon argument is a key looked up through IconProvider to get the page image.
	 */
	public RemoteFileBrowsePage(String icon) {
		super(Messages.getString("FileTransfer.nameType"), Messages.getString("FileTransfer.mainTitleTxt"), IconProvider.getImageDescriptor(icon)); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		int ncol = 6;
		gl.numColumns = ncol;
		gl.makeColumnsEqualWidth = true;
		composite.setLayout(gl);

		Label subTitleLabel = new Label(composite, SWT.NONE);
		subTitleLabel.setText(Messages.getString("FileTransfer.remoteFileBrowsePageTxt")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		subTitleLabel.setLayoutData(gd);

		Composite browseComposite = new Composite(composite, SWT.NONE);
		GridLayout bgl = new GridLayout();
		int bncol = 3;
		bgl.numColumns = bncol;
		browseComposite.setLayout(bgl);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		gd.horizontalSpan = ncol;
		browseComposite.setLayoutData(gd);

		directoryTree = new Tree(browseComposite, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// Height for twelve rows plus the tree's border trim.
		Rectangle directoryRectangle = directoryTree.computeTrim(0, 0, 0, 12 * directoryTree.getItemHeight());
		gd.heightHint = directoryRectangle.height;
		gd.widthHint = 220;
		directoryTree.setLayoutData(gd);

		browserSash = new Sash(browseComposite, SWT.VERTICAL);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// The sash reuses the tree's trimmed height so the two stay level.
		Rectangle sashRectangle = directoryTree.computeTrim(0, 0, 0, 12 * directoryTree.getItemHeight());
		gd.heightHint = sashRectangle.height;
		browserSash.setLayoutData(gd);

		fileList = new List(browseComposite, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		Rectangle interactionsTrim = fileList.computeTrim(0, 0, 0, 12 * fileList.getItemHeight());
		gd.heightHint = interactionsTrim.height;
		gd.widthHint = 220;
		fileList.setLayoutData(gd);

		(new Label(composite, SWT.NONE)).setText(Messages.getString("FileTransfer.directoryNameTxt")); //$NON-NLS-1$
		directoryText = new Text(composite, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		// Label, text spanning four columns and the button together fill the six grid columns.
		gd.horizontalSpan = ncol - 2;
		directoryText.setLayoutData(gd);

		cdRemoteButton = new Button(composite, SWT.PUSH);
		cdRemoteButton.setText(Messages.getString("FileTransfer.chgDir")); //$NON-NLS-1$
		cdRemoteButton.setToolTipText(Messages.getString("FileTransfer.changeRoot")); //$NON-NLS-1$
		gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd.horizontalSpan = 1;
		cdRemoteButton.setLayoutData(gd);

		(new Label(composite, SWT.NONE)).setText(Messages.getString("FileTransfer.fileNameTxt")); //$NON-NLS-1$
		fileText = new Text(composite, SWT.BORDER | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		// Label plus a five-column text fills the row.
		gd.horizontalSpan = ncol - 1;
		fileText.setLayoutData(gd);

		createLine(composite, ncol);

		(new Label(composite, SWT.NONE)).setText(Messages.getString("FileTransfer.copyTypeTxt")); //$NON-NLS-1$
		textButton = new Button(composite, SWT.RADIO);
		textButton.setText(Messages.getString("FileTransfer.textCopyTxt")); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		textButton.setLayoutData(gd);
		textButton.setSelection(true);
		binaryButton = new Button(composite, SWT.RADIO);
		binaryButton.setText(Messages.getString("FileTransfer.binaryCopyTxt")); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		// Label, text radio and a four-column binary radio add up to six columns.
		gd.horizontalSpan = ncol - 2;
		binaryButton.setLayoutData(gd);

		setControl(composite);
		addListeners();
	}

	private void addListeners() {
		directoryTree.addSelectionListener(this);
		directoryTree.addTreeListener(this);
		fileList.addSelectionListener(this);
		fileText.addListener(SWT.KeyUp, this);
		cdRemoteButton.addSelectionListener(this);
		browserSash.addSelectionListener(this);
	}

	@Override
	public void handleEvent(Event event) {
		// Registered for key-up in the file name field, so typing a name updates whether the page
		// can finish.
		setPageComplete(validatePage());
	}

	@Override
	public boolean isPageComplete() {
		return validatePage();
	}

	/**
	 * Besides checking the page, each call stores the radio choice on the wizard, so the transfer
	 * mode is refreshed whenever completeness is checked; the page counts as complete only when
	 * the file field has non-blank text.
	 */
	private boolean validatePage() {
		// Transfer mode: 1 = text, 2 = binary
		((FileTransferWizard) getWizard()).setTransferMode(textButton.getSelection() ? 1 : 2);
		return fileText != null && fileText.getText().trim().length() > 0;
	}

	@Override
	public IWizardPage getNextPage() {
		FileTransferWizard wizard = (FileTransferWizard) getWizard();
		// The local target directory page comes next when the wizard has one; otherwise the flow
		// goes straight to the transfer page.
		if (wizard.getTargetLocalDirPage() != null) {
			return wizard.getTargetLocalDirPage();
		}
		return wizard.getTransferPage();
	}

	private void createLine(Composite parent, int ncol) {
		Label line = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.BOLD);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {

	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// Handle the Sash selection
		if (event.widget == browserSash) {
			// Returning here keeps a sash drag out of the tree and list handling below.
			resizeBrowser(event);
			return;
		}

		if (event.widget == cdRemoteButton) {
			// A button event has no item, so after the tree is rebuilt the code below also runs
			// selectFiles to sync the field with the refilled list.
			changeRoot(directoryText.getText());
		}
		// Only tree selections carry an item; list and button events arrive with a null item.
		if (event.item == null) {
			selectFiles();
		} else {
			selectDirectory((TreeItem) event.item);
		}

	}

	/**
	 * Writes the list selection into the name field and the wizard. For example, selecting "a.txt"
	 * and "b.txt" gives the field "a.txt; b.txt", using the same separator that getFiles splits
	 * on. An empty selection clears both.
	 */
	public void selectFiles() {
		FileTransferWizard wizard = (FileTransferWizard) getWizard();

		String[] selFiles = fileList.getSelection();
		if (selFiles == null || selFiles.length == 0) {
			fileText.setText(""); //$NON-NLS-1$
			wizard.setFiles(new String[0]);
		} else if (selFiles.length == 1) {
			fileText.setText(selFiles[0].trim());
			wizard.setFiles(new String[] { fileText.getText() });
		} else {
			String files = selFiles[0];
			for (int i = 1; i < selFiles.length; i++) {
				files += "; " + selFiles[i].trim(); //$NON-NLS-1$
			}
			fileText.setText(files);
			wizard.setFiles(selFiles);
		}

		setPageComplete(validatePage());
	}

	/**
	 * The root shows an empty directory field, while other items show the server's current
	 * directory, which fillFiles has just moved into. The file field is cleared because the list
	 * it referred to has changed.
	 */
	public void selectDirectory(TreeItem item) {
		try {
			fillFiles(item);

			if (item == root) {
				directoryText.setText(""); //$NON-NLS-1$
			} else {
				directoryText.setText(((FileTransferWizard) getWizard()).getFtp().getCurrentDirectory());
			}
			fileText.setText(""); //$NON-NLS-1$
			setPageComplete(validatePage());
		} catch (FileTransferException e) {
			setMessage(e.toString(), ERROR);
		}
	}

	@Override
	public void treeCollapsed(TreeEvent e) {

	}

	@Override
	public void treeExpanded(TreeEvent event) {
		TreeItem item = (TreeItem) event.item;
		// A single child with empty text is fillDirectory's placeholder, meaning the folder has
		// not been listed yet; folders already loaded are left alone.
		if (item.getItemCount() == 1 && item.getItems()[0].getText().equals("")) { //$NON-NLS-1$
			try {
				expandTree(item);
			} catch (FileTransferException e) {
				setMessage(e.toString(), ERROR);
				return;
			}
		}
	}

	private void expandTree(TreeItem item) throws FileTransferException {
		// dir("") lists the connection's current directory, so the connection must be moved to the
		// item first.
		cd(item);

		try {
			fillDirectory(item);
		} catch (FileTransferException e) {
			throw new FileTransferException(e.toString());
		}

	}

	private void fillDirectory(TreeItem item) throws FileTransferException {
		setMessage("Retrieving directory...");
		// The server path is stored before listing so that cd can later jump back here by absolute
		// path.
		dirNames.put(getItemPath(item), ((FileTransferWizard) getWizard()).getFtp().getCurrentDirectory());
		Entry entry[] = ((FileTransferWizard) getWizard()).getFtp().dir(""); //$NON-NLS-1$
		// A null listing on a non-root item removes the placeholder, so the item no longer shows
		// an expander.
		if (entry == null) {
			if (item != root) {
				item.getItems()[0].dispose();
			}
			setMessage("");
			return;
		}

		// Non-root items already own a placeholder, so their first subdirectory reuses it. For
		// example, entries [f.txt, d1, d2] give d1 the placeholder and d2 a new item, and each
		// then gets its own placeholder. If no directory is found, the placeholder is still
		// present and is removed after the loop.
		boolean firstEntry = (item != root);
		for (int i = 0; i < entry.length; i++) {

			TreeItem sub;

			if (entry[i].isDirectory()) {
				if (firstEntry) {
					firstEntry = false;
					sub = item.getItems()[0];
				} else {
					sub = new TreeItem(item, SWT.DEFAULT);
				}
				sub.setText(entry[i].getName());
				sub.setImage(FOLDER_IMAGE);
				TreeItem dummy = new TreeItem(sub, SWT.DEFAULT);
				dummy.setText(""); //$NON-NLS-1$
				sub.setExpanded(false);
			}
		}
		if (firstEntry) {
			item.getItems()[0].dispose();
		}
		setMessage("");
	}

	private void fillFiles(TreeItem item) throws FileTransferException {
		setMessage("Retrieving directory...");
		// Navigation is skipped when the connection is already in this item's directory.
		if (item != dirItem) {
			if (item == root) {
				cdToRoot();
			} else {
				cd(item);
			}
		}
		// Only non-directory entries go into the list; directories appear in the tree.
		fileList.removeAll();

		Entry entry[] = ((FileTransferWizard) getWizard()).getFtp().dir(""); //$NON-NLS-1$

		if (entry != null) {
			for (int i = 0; i < entry.length; i++) {

				if (!entry[i].isDirectory()) {
					fileList.add(entry[i].getName());
				}
			}
		}
		setMessage("");
	}

	/**
	 * Walks from the item up to root, putting each name in front. For example, item "b" under "a"
	 * gives "/a/b/", and root itself gives "/".
	 */
	private String getItemPath(TreeItem item) {
		String path = "";
		TreeItem i = item;
		while (i != root) {
			path = i.getText() + "/" + path;
			i = i.getParentItem();
		}
		return "/" + path;
	}

	/**
	 * Climbs with one changeToParent per tree level from dirItem, moving dirItem up one level each
	 * time so it keeps pace with the connection. Nothing happens before a tree exists, and a false
	 * reply throws.
	 */
	private void cdToRoot() throws FileTransferException {
		// From the currently Item that we point to we'll go up to the root
		if (dirItem == null) {
			return;
		}
		while (dirItem != root) {
			boolean res;
			try {
				res = ((FileTransferWizard) getWizard()).getFtp().changeToParent();
			} catch (FileTransferException e) {
				throw new FileTransferException(e.toString());
			}
			if (!res) {
				throw new FileTransferException(Messages.getString("FileTransferDialog.cannotCDParent")); //$NON-NLS-1$
			}
			dirItem = dirItem.getParentItem();
		}

	}

	private void cd(TreeItem item) throws FileTransferException {

		if (item == dirItem) {
			return;
		}
		if (item == root) {
			cdToRoot();
			return;
		}

		// Without absolute-directory support, the connection returns to root and then walks down
		// one name at a time.
		if (!((FileTransferWizard) getWizard()).getFtp().canHandleAbsoulteDir()) {
			cdToRoot();
			// Now go back down to the directory that was selected
			// We will create a vector that will hold the sequence of cd
			Vector path = new Vector();
			// The items are collected leaf first and replayed from the end. For example, c under b
			// under a gives [c, b, a], so the calls go to a, then b, then c.
			TreeItem t = item;
			while (t != root) {
				path.add(t);
				t = t.getParentItem();
			}
			boolean res;
			for (int i = path.size() - 1; i >= 0; i--) {
				try {
					res = ((FileTransferWizard) getWizard()).getFtp().changeDirectory(((TreeItem) path.get(i)).getText());
				} catch (FileTransferException e) {
					throw new FileTransferException(e.toString());
				}
				if (!res) {
					throw new FileTransferException(Messages.getString("FileTransferDialog.cannotCD") + " " + //$NON-NLS-1$ //$NON-NLS-2$
							((TreeItem) path.get(i)).getText());
				}
				// Updated after each step, so a failure partway through leaves dirItem matching
				// where the connection actually is.
				dirItem = (TreeItem) path.get(i);
			}
		} else {
			// Change to the stored directory of the item's parent,
			// then into the item itself
			if ((item != root)) {
				boolean res;
				try {
					// Uses the parent's path stored by fillDirectory, which is recorded when that
					// parent was listed.
					res = ((FileTransferWizard) getWizard()).getFtp().changeDirectory((String) dirNames.get(getItemPath(item.getParentItem())));
				} catch (FileTransferException e) {
					throw new FileTransferException(e.toString());
				}
				if (!res) {
					throw new FileTransferException(Messages.getString("FileTransferDialog.cannotCD") + " " + //$NON-NLS-1$ //$NON-NLS-2$
							((String) dirNames.get(getItemPath(item.getParentItem()))));
				}
				dirItem = item.getParentItem();
			} else {
				dirItem = item;
			}

			boolean res;
			try {
				// After reaching the parent, a relative change enters the item by its name.
				res = ((FileTransferWizard) getWizard()).getFtp().changeDirectory(item.getText());
			} catch (FileTransferException e) {
				throw new FileTransferException(e.toString());
			}
			if (!res) {
				throw new FileTransferException(Messages.getString("FileTransferDialog.cannotCD") + " " + item.getText()); //$NON-NLS-1$ //$NON-NLS-2$
			}
			dirItem = item;
		}

	}

	/**
	 * Returns null before createControl has built the field.
	 */
	public String getDirectory() {
		if (directoryText == null) {
			return null;
		}
		return directoryText.getText();
	}

	public String[] getFiles() {
		if (fileText == null) {
			return null;
		}
		// The split undoes selectFiles' joining; a single typed name gives a one-element array.
		return fileText.getText().split("; "); //$NON-NLS-1$
	}

	@Override
	public void onEnter() {
		// Errors are reported, but the tree is still rebuilt from whatever directory the
		// connection is in.
		try {
			((FileTransferWizard) getWizard()).getFtp().changeToRoot();
		} catch (FileTransferException e) {
			setMessage(e.toString(), ERROR);
		}
		showRoot();
	}

	/**
	 * newRoot comes from the directory field; the tree is then rebuilt from the connection's new
	 * current directory.
	 */
	private void changeRoot(String newRoot) {

		try {
			((FileTransferWizard) getWizard()).getFtp().setRootDir(newRoot);
		} catch (FileTransferException e) {
			setMessage(e.toString(), ERROR);
		}
		showRoot();
	}

	private void showRoot() {

		try {
			directoryTree.removeAll();

			// dirItem starts at root because the connection is in the directory the root item
			// stands for.
			dirItem = root = new TreeItem(directoryTree, SWT.DEFAULT);
			root.setImage(MACHINE_IMAGE);
			root.setText(((FileTransferWizard) getWizard()).getFtp().getCurrentDirectory());
			// root has no placeholder, so fillDirectory adds a new item for every subdirectory.
			fillDirectory(root);
			root.setExpanded(true);

			directoryText.setText(root.getText());
			// With dirItem already set to root, fillFiles lists files without navigating.
			fillFiles(root);
			fileText.setText(""); //$NON-NLS-1$
		} catch (FileTransferException e) {
			setMessage(e.toString(), ERROR);
		}
	}

	// Resize the directory tree and the file list as the sash moves
	private void resizeBrowser(SelectionEvent event) {
		Rectangle rect = browserSash.getBounds();
		// delta is how far the sash moved. For example, dragging it from x=220 to x=250 gives 30:
		// the tree widens by 30, and the list shifts right and narrows by 30, keeping the combined
		// width the same.
		int delta = event.x - rect.x;
		browserSash.setBounds(event.x, event.y, event.width, event.height);
		rect = directoryTree.getBounds();
		directoryTree.setBounds(rect.x, rect.y, rect.width + delta, rect.height);
		rect = fileList.getBounds();
		fileList.setBounds(rect.x + delta, rect.y, rect.width - delta, rect.height);
		
	}

}
