/*
 * A wizard page that lets the user choose one or more files on the local machine for an upload.
 * The left tree shows drives and folders. A folder's subfolders are read from disk only when it is
 * first expanded, using a placeholder child. Selecting a folder lists its files on the right.
 * Selecting files there writes their names and full paths into the owning FileTransferWizard. Tree
 * items are tied to their File objects through a map keyed by each item's label path. onEnter
 * rebuilds the tree each time the page is entered.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.ui.IconProvider;

import java.io.File;
import java.util.HashMap;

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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class LocalFileBrowsePage extends WizardPage implements ITransferPage, Listener, SelectionListener, TreeListener {
	/**
	 * The icons are created once, when the class loads, and are shared by every instance of the
	 * page.
	 */
	private static final Image FOLDER_IMAGE =
		IconProvider.getImageDescriptor("icons.general.folder16").createImage();
	private static final Image MACHINE_IMAGE =
		IconProvider.getImageDescriptor("icons.objects.machine16").createImage();
	private static final Image HARDDISK_IMAGE =
		IconProvider.getImageDescriptor("icons.objects.harddisk16").createImage();

	private Tree directoryTree = null;
	private TreeItem root = null;
	private Text directoryText = null;
	private List fileList = null;
	private Text fileText = null;
	/**
	 * Maps the path string built by getPath for a tree item to the File it shows. It is filled by
	 * addFile and read by getFile.
	 */
	private HashMap files = new HashMap();

	public LocalFileBrowsePage(String icon) {
		super(
			Messages.getString("FileTransfer.nameType"),
			Messages.getString("FileTransfer.mainTitleTxt"),
			IconProvider.getImageDescriptor(icon));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		// Five equal columns: the tree spans two and the file list three. Each label takes one
		// column and its text field the other four.
		int ncol = 5;
		gl.numColumns = ncol;
		gl.makeColumnsEqualWidth = true;
		composite.setLayout(gl);

		Label subTitleLabel = new Label(composite, SWT.NONE);
		subTitleLabel.setText(Messages.getString("FileTransfer.localFileBrowsePageTxt"));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		subTitleLabel.setLayoutData(gd);

		createLine(composite, ncol);

		directoryTree = new Tree(composite, SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// The height hint is twelve rows of items plus the widget's trim. The file list below is
		// sized the same way, so both start at the same height.
		Rectangle directoryRectangle =
			directoryTree.computeTrim(0, 0, 0, directoryTree.getItemHeight() * 12);
		gd.heightHint = directoryRectangle.height;
		gd.horizontalSpan = 2;
		directoryTree.setLayoutData(gd);

		fileList = new List(composite, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		Rectangle interactionsTrim =
			fileList.computeTrim(0, 0, 0, fileList.getItemHeight() * 12);
		gd.heightHint = interactionsTrim.height;
		gd.horizontalSpan = 3;
		fileList.setLayoutData(gd);

		new Label(composite, SWT.NONE).setText(Messages.getString("FileTransfer.directoryNameTxt"));
		directoryText = new Text(composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 1;
		directoryText.setLayoutData(gd);

		new Label(composite, SWT.NONE).setText(Messages.getString("FileTransfer.fileNameTxt"));
		fileText = new Text(composite, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 1;
		fileText.setLayoutData(gd);

		setControl(composite);
		addListeners();
	}

	private void addListeners() {
		directoryTree.addSelectionListener(this);
		directoryTree.addTreeListener(this);
		fileList.addSelectionListener(this);
		// Key releases in the file name field re-run validation through handleEvent.
		fileText.addListener(SWT.KeyUp, this);
	}

	public void handleEvent(Event event) {
		setPageComplete(validatePage());
	}

	/**
	 * Completeness is recomputed from the file name text each time it is asked, rather than read
	 * from a stored flag.
	 */
	public boolean isPageComplete() {
		return validatePage();
	}

	private boolean validatePage() {
		return fileText != null && fileText.getText().trim().length() > 0;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.WizardPage#getNextPage()
	 */
	public IWizardPage getNextPage() {
		// Next always goes to the remote directory page, whatever order the pages were added in.
		FileTransferWizard wizard = (FileTransferWizard)getWizard();
		return wizard.getRemoteDirectoryBrowsePage();
	}

	private void createLine(Composite parent, int ncol) {
		Label line = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL | SWT.BOLD);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}


	public void widgetDefaultSelected(SelectionEvent e) {
	}

	public void widgetSelected(SelectionEvent event) {
		// List selections carry no item; tree selections carry the selected item
		if (event.item == null) {
			selectFiles();
		} else {
			selectDirectory((TreeItem)event.item);
		}
	}

	/**
	 * The raw list selection goes to the wizard as file names, and full paths go to it as files.
	 * For "a.txt" and "b.txt" in "C:\", the field shows "a.txt; b.txt" and the files are
	 * "C:\a.txt" and "C:\b.txt". An empty selection clears the field and sets the files to null.
	 */
	public void selectFiles() {
		FileTransferWizard wizard = (FileTransferWizard)getWizard();
		String[] selFiles = fileList.getSelection();
		wizard.setFileNames(selFiles);
		if (selFiles == null || selFiles.length == 0) {
			fileText.setText("");
			wizard.setFiles(null);
		} else {
			if (selFiles.length == 1) {
				fileText.setText(selFiles[0].trim());
				wizard.setFiles(new String[] {fullPathName(selFiles[0].trim())});
			} else {
				String files = selFiles[0];
				String[] wFiles = new String[selFiles.length];
				wFiles[0] = fullPathName(selFiles[0]);
				for (int i = 1; i < selFiles.length; i++) {
					files += "; " + selFiles[i].trim();
					wFiles[i] = fullPathName(selFiles[i]);
				}
				fileText.setText(files);
				wizard.setFiles(wFiles);
			}
		}
		setPageComplete(validatePage());
	}

    private String fullPathName(String name) {
		String dir = directoryText.getText().trim();
		// Adds a separator only when the directory does not already end with one. So "C:\" gives
		// "C:\a.txt", and "/home/u" gives "/home/u/a.txt".
		if (dir.toCharArray()[dir.length() - 1] == File.separatorChar) {
			return dir + name;
		} else {
			return dir + File.separator + name;
		}
    }

    /**
     * Clears the chosen file names, because any earlier selection belonged to another folder.
     */
    public void selectDirectory(TreeItem item) {
		fillFiles(item);
		File folder = getFile(item);
		directoryText.setText(folder == null ? "" : folder.getAbsolutePath());
		fileText.setText("");
    }

	public void treeCollapsed(TreeEvent e) {
	}

	public void treeExpanded(TreeEvent event) {
		TreeItem item = (TreeItem)event.item;
		// A single empty child is the placeholder for a not yet loaded directory
		if (item.getItemCount() == 1 && item.getItems()[0].getText().equals("")) {
			expandTree(item);
		}
	}

	private void expandTree(TreeItem item) {
		fillDirectory(item);
	}

	private void fillLocalHost() {
		directoryTree.removeAll();
		// No File is registered for the root item, so selecting it shows an empty directory and no
		// files.
		root = new TreeItem(directoryTree, SWT.NONE);
		root.setText(Messages.getString("FileTransfer.myComputer"));
		root.setImage(MACHINE_IMAGE);
		
		String userDir = System.getProperty("user.dir");
		File roots[] = File.listRoots();
		for (int i = 0; i < roots.length; i++) {
			TreeItem r = new TreeItem(root, SWT.NONE);
			r.setText(roots[i].getAbsolutePath());
			r.setImage(HARDDISK_IMAGE);
			// Preselects the drive whose path starts the working directory, ignoring case. For
			// example, "C:\work" matches "C:\". If several roots match, the last one stays
			// selected.
			if (userDir.toLowerCase().startsWith(r.getText().toLowerCase())) {
				directoryTree.setSelection(new TreeItem[] { r });
				directoryText.setText(r.getText());
			}
			
			addFile(r, roots[i]);
			
			// The empty placeholder child gives the drive an expand arrow and marks it as not yet
			// loaded for treeExpanded and fillDirectory.
			TreeItem dummy = new TreeItem(r, SWT.DEFAULT);
			dummy.setText("");

			r.setExpanded(false);
		}
		root.setExpanded(true);
	}

	private void fillDirectory(TreeItem item) {
		// Any shape other than a single empty child means the folder's contents are already in the
		// tree.
		if (item.getItemCount() != 1 || !item.getItems()[0].getText().equals("")) {
			return; //already filled
		}
		File folder = getFile(item);
		File[] file = folder.listFiles();
		boolean firstEntry = true;
		if (file != null) {
			for (int i = 0; i < file.length; i++) {
				if (file[i].isDirectory()) {
					TreeItem sub;
					// The first subfolder reuses the placeholder item instead of creating a new
					// one.
					if (firstEntry) {
						firstEntry = false;
						sub = item.getItems()[0];
					} else {
						sub = new TreeItem(item, SWT.DEFAULT);
					}
					sub.setText(file[i].getName());
					sub.setImage(FOLDER_IMAGE);

					// Each subfolder gets its own placeholder, so it too is loaded only when
					// expanded.
					TreeItem dummy = new TreeItem(sub, SWT.DEFAULT);
					dummy.setText("");

					sub.setExpanded(false);
					
					addFile(sub, file[i]);
				}
			}
		}
		// With no subfolders, the placeholder is removed so the item loses its expand arrow.
		if (firstEntry) {
			item.getItems()[0].dispose();
		}
	}
	
	private void addFile(TreeItem item, File file) {
		files.put(getPath(item), file);
	}
	
	private File getFile(TreeItem item) {
		return (File)files.get(getPath(item));
	}

	/**
	 * Joins the item labels from the root down, each followed by "/". For example, "docs" under
	 * "C:\" under a root labelled "R" gives "/R/C:\/docs/".
	 */
	private String getPath(TreeItem item) {
		String path = "";
		for (TreeItem i = item; i != null; i = i.getParentItem()) {
			path = i.getText() + "/" + path;
		}
		return "/" + path;
	}

	private void fillFiles(TreeItem item) {
		fileList.removeAll();
		File folder = getFile(item);
		// A null folder (the root item) or an unreadable directory leaves the list empty.
		File[] file = folder == null ? null : folder.listFiles();
		if (file != null) {
			for (int i = 0; i < file.length; i++) {
				if (!file[i].isDirectory()) {
					fileList.add(file[i].getName());
				}
			}
		}
	}

	/**
	 * Returns the selected directory.
	 * @return the selected directory.
	 */
	public String getDirectory() {
		if (directoryText == null) {
			return null;
		}
		return directoryText.getText();
	}

	/**
	 * Returns the selected file names.
	 * @return the selected file names.
	 */
	public String[] getFiles() {
		if (fileText == null) {
			return null;
		}
		// Splits the displayed text back on "; ". This returns bare names, not the full paths
		// stored in the wizard.
		return fileText.getText().split("; ");
	}

	/**
	 * Rebuilds the tree from the drive list and shows the files of the preselected drive.
	 */
	public void onEnter() {
		fillLocalHost();
		fillFiles(directoryTree.getSelection()[0]);
		fileText.setText("");
	}
}
