/*
 * Lets the user pick a local target directory by browsing a tree of file-system roots and their
 * subdirectories. onEnter rebuilds the tree with a computer node over every root. Each root and
 * directory node gets one empty-text placeholder child, and expanding a node that still holds only
 * that placeholder replaces it with the real subdirectories. Each node's File is kept in a map
 * keyed by the path of node texts from the top node down. Selecting a node writes that File's
 * absolute path into the read-only field and into the wizard's target directory, and the page is
 * complete once that field holds non-blank text.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;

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
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TargetLocalDirPage extends WizardPage implements ITransferPage, Listener, SelectionListener, TreeListener
{
	/**
	 * These images are created once per class load and shared by every instance.
	 */
	private static final Image FOLDER_IMAGE = IconProvider.getImageDescriptor("icons.general.folder16").createImage();
	private static final Image MACHINE_IMAGE = IconProvider.getImageDescriptor("icons.objects.machine16").createImage();
	private static final Image HARDDISK_IMAGE = IconProvider.getImageDescriptor("icons.objects.harddisk16").createImage();

	private Tree directoryTree = null;
	private TreeItem root = null;
	private Text directoryText = null;
	/**
	 * Maps the getPath string of a node to the File it shows. The computer node has no entry, so
	 * looking it up gives null.
	 */
	private HashMap files = new HashMap();

	public TargetLocalDirPage(String icon)
	{
		super( Messages.getString("FileTransfer.nameType"),
				Messages.getString("FileTransfer.mainTitleTxt"),
				IconProvider.getImageDescriptor(icon));
	}

	public void createControl(Composite parent)
	{		
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		int ncol = 2;
		gl.numColumns = ncol;
		composite.setLayout(gl);

		Label subTitleLabel = new Label(composite, SWT.NONE);
		subTitleLabel.setText(Messages.getString("FileTransfer.remoteDirectoryBrowsePageTxt"));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		subTitleLabel.setLayoutData(gd);		

		createLine(composite, ncol);

		directoryTree = new Tree(composite, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		// The height hint is the trimmed height of twelve item rows, so the tree asks for about
		// twelve visible rows.
		Rectangle directoryRectangle = directoryTree.computeTrim(0, 0, 0, directoryTree.getItemHeight() * 12);
		gd.heightHint = directoryRectangle.height;
		gd.horizontalSpan = ncol;
		directoryTree.setLayoutData(gd);

		Label l = new Label(composite, SWT.NONE);
		l.setText(Messages.getString("FileTransfer.directoryNameTxt"));
		// Read-only: the text changes only through selectDirectory and the initial choice in
		// fillLocalHost.
		directoryText = new Text(composite, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		directoryText.setLayoutData(gd);

		setControl(composite);

		addListeners();
	}	

	private void addListeners()
	{
		directoryTree.addSelectionListener(this);
		directoryTree.addTreeListener(this);
	}	

	public void handleEvent(Event event)
	{
		setPageComplete(validatePage());
	}	

	public boolean isPageComplete()
	{
		return validatePage();
	}

	/**
	 * Returns false before createControl, and whitespace-only text also counts as empty.
	 */
	private boolean validatePage()
	{
		return ((directoryText != null) && (directoryText.getText().trim().length() > 0));
	}

	public IWizardPage getNextPage()
	{
		FileTransferWizard wizard = (FileTransferWizard)getWizard();
		return wizard.getTransferPage();
	}

	// ===============================================================
	// = Auxiliary Methods                                           =
	// ===============================================================
	private void createLine(Composite parent, int ncol)
	{
		Label line = new Label(parent, 259);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}

	public void widgetDefaultSelected(SelectionEvent e)
	{
	}

	/**
	 * Selection events without a tree item are ignored. Otherwise the target is set first, so the
	 * completeness check sees the new path.
	 */
	public void widgetSelected(SelectionEvent event)
	{
		if (event.item instanceof TreeItem)
		{
			selectDirectory((TreeItem)event.item);
			setPageComplete(validatePage());
		}
	}

	public void selectDirectory(TreeItem item)
	{
		File file = getFile(item);
		// the computer node has no file behind it
		if (file == null)
		{
			return;
		}
		directoryText.setText(file.getAbsolutePath());
		((FileTransferWizard)getWizard()).setTargetDirectory(directoryText.getText());
	}

	public void treeCollapsed(TreeEvent e)
	{
	}

	/**
	 * Children are loaded only while the node holds exactly one child with empty text, which is
	 * the placeholder. A node expanded before already has real names and is left as it is. A
	 * FileTransferException is shown as an error message on the page.
	 */
	public void treeExpanded(TreeEvent event)
	{
		TreeItem item = (TreeItem)event.item;

		if (item.getItemCount() == 1)
		{
			if (item.getItems()[0].getText().equals(""))
			{
				try
				{
					expandTree(item);
				}
				catch (FileTransferException e)
				{
					setMessage(e.toString(), ERROR);
					return;
				}
			}
		}
	}

	private void expandTree(TreeItem item) throws FileTransferException
	{
		fillDirectory(item);
	}

	private void fillLocalHost()
	{
		directoryTree.removeAll();
		root = new TreeItem(directoryTree, SWT.NONE);
		root.setText(Messages.getString("FileTransfer.myComputer"));
		root.setImage(MACHINE_IMAGE);
		String userDir = System.getProperty("user.dir");

		File[] roots = File.listRoots();

		for (int i = 0; i < roots.length; i++)
		{
			TreeItem r = new TreeItem(root, SWT.NONE);
			r.setText(roots[i].getAbsolutePath());
			r.setImage(HARDDISK_IMAGE);
			// A case-insensitive prefix test preselects the root that holds the working directory;
			// if several roots match, the last one wins. The field is set directly, because a
			// programmatic setSelection does not fire widgetSelected.
			if (userDir.toLowerCase().startsWith(r.getText().toLowerCase()))
			{
				directoryTree.setSelection(new TreeItem[]{r});
				directoryText.setText(r.getText());
			}
			// The text is set before addFile because the map key is built from the node texts.
			addFile(r, roots[i]);
			// The placeholder child makes the root expandable before its contents are read.
			TreeItem dummy = new TreeItem(r, SWT.DEFAULT);
			dummy.setText("");
			r.setExpanded(false);
		}
		root.setExpanded(true);
	}

	private void fillDirectory(TreeItem item)
	{
		if (item.getItemCount() == 1)
		{
			if (item.getItems()[0].getText().equals(""))
			{
				// listFiles returns null when the folder cannot be listed. Then no child is added
				// and the placeholder is disposed below.
				File folder = getFile(item);
				File[] file = folder.listFiles();
				boolean firstEntry = true;
				if (file != null)
				{
					for (int i = 0; i < file.length; i++)
					{
						// Only directories become nodes; plain files are skipped.
						if (file[i].isDirectory())
						{
							TreeItem sub;
							// the first directory reuses the placeholder node already in the tree
							if (firstEntry)
							{
								firstEntry = false;
								sub = item.getItems()[0];
							}
							else
							{
								sub = new TreeItem(item, SWT.DEFAULT);
							}
							sub.setText(file[i].getName());
							sub.setImage(FOLDER_IMAGE);

							TreeItem dummy = new TreeItem(sub, SWT.DEFAULT);
							dummy.setText("");
							sub.setExpanded(false);
							// Registered after setText, so on the reused placeholder the key uses
							// the directory name rather than the empty text.
							addFile(sub, file[i]);
						}
					}
				}
				// No subdirectory was found, so the unused placeholder is disposed and the node
				// shows as a leaf.
				if (firstEntry)
				{
					item.getItems()[0].dispose();
				}
				return;
			}
		}
	}

	private void addFile(TreeItem item, File file)
	{
		files.put(getPath(item), file);
	}

	private File getFile(TreeItem item)
	{
		return (File)files.get(getPath(item));
	}

	/**
	 * Walks from the node up through its parents, prefixing each text as a slash-terminated
	 * segment, then adds a leading slash. For a node B under A this gives "B/", then "A/B/", then
	 * "/A/B/".
	 */
	private String getPath(TreeItem item)
	{
		String path = "";

		TreeItem i = item;
		while (i != null)
		{
			path = i.getText() + "/" + path;
			i = i.getParentItem();
		}
		return "/" + path;
	}

	/**
	 * Returns null before createControl; afterwards it returns the shown path, which may still be
	 * empty.
	 */
	public String getDirectory()
	{
		if (directoryText == null)
		{
			return null;
		}
		else
		{
			return directoryText.getText();
		}
	}

	/**
	 * Rebuilds the whole tree on every entry, dropping any expansion made on an earlier visit.
	 */
	public void onEnter()
	{
		fillLocalHost();
	}
}
