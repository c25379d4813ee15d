/*
 * Edits the advanced settings of a data source: transaction level, syntax name, default table
 * owner, read/write mode, object-store location and the virtual-view policy flags.
 * createPartControl builds the SWT widgets in a two-column grid and fills the syntax and
 * transaction combos. It then calls updatePage to copy the Datasource values into the widgets,
 * refreshes their enablement, and clears the dirty flag. The edit listeners mark the page dirty,
 * and updateObject later writes the widget values back into the same Datasource from
 * getDataSource, storing blank text as null. createPartControl must run before updatePage,
 * updateObject or updateControls, because those methods dereference the widget fields it creates.
 */
package com.melvatra.connect.configuration.editors.binding.datasource;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.TrnLevelSupport;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.configuration.wizards.DirectoryBrowserWizard;

import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class AdvancedPage extends DataSourcePage {
	/**
	 * Used twice: to look up the machine version in the constructor, and as the root for the
	 * directory browser wizard in onBrowse.
	 */
	private String machinePath = null;

	private Combo syntax = null;
	private Text owner = null;
	private Combo transactionType = null;
	private Button readOnly = null;
	private Button updateble = null;
	private Text objStoreDir = null;
	private Text objStoreName = null;
	private Button browse = null;
	
	/**
	 * Default version; the constructor overwrites it with the parsed machine version, or sets it
	 * back to this value when the lookup fails.
	 */
	private int version = 40000;
	private Button singleTableButton = null;
	private Button rownumColumnButton = null;
	private Button generateVirtualViews = null;
	private Button allParentColumns = null;

	/**
	 * Constructs the page
	 * 
	 * @param b - binding
	 * @param ds - data source
	 * @param machinePath - path of the machine
	 */
	public AdvancedPage(Binding b, Datasource ds, String machinePath) {
		super(b, ds);
		this.machinePath = machinePath;
		try {
			// The machine version comes back as a string and is parsed to an int, so a non-numeric
			// value throws NumberFormatException. Both failure paths log the error, show it to the
			// user and keep the default.
			this.version = new Integer(WorkspaceManager.getMachineVersion(machinePath));
		} catch (NumberFormatException e) {
			//could not parse the machine version, fall back to the default
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			// A null parent shell is passed because the page's controls do not exist yet when the
			// constructor runs.
			MessageDialog.openError(null, Messages.getString("AdvancedPage.Error"), e.getMessage());
			version = 40000;
		} catch (WorkspaceException e) {
			//could not get the machine version, fall back to the default
			CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
			MessageDialog.openError(null, Messages.getString("AdvancedPage.Error"), e.getMessage());
			version = 40000;
		}
	}

	/**
	 * Creates the page's controls
	 * 
	 * @param parent - the page's parent
	 */
	public void createPartControl(Composite parent) {
		// We're going to layout our controls in a grid with two columns:
		// the fixed label and the editable control that corresponds
		// to each property.
		GridLayout layout = new GridLayout(2, false);
		layout.verticalSpacing = 10;
		layout.marginHeight = 10;
		layout.marginWidth = 10;
		parent.setLayout(layout);

		Label transactionTypeLabel = new Label(parent, SWT.LEFT);
		transactionTypeLabel.setText(Messages.getString("AdvancedPage.transactionTypeLabel")); //$NON-NLS-1$
		transactionTypeLabel.setToolTipText(Messages.getString("AdvancedPage.transactionTypeToolTip"));  //$NON-NLS-1$
		transactionTypeLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

		// READ_ONLY limits the user to the TrnLevelSupport items added later in this method, which
		// updateObject converts back with valueOf.
		transactionType = new Combo(parent, SWT.READ_ONLY | SWT.BORDER);
		// Both a modify listener and a selection listener are attached, so a change counts as an
		// edit whether it comes from a selection or from setText.
		transactionType.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setDirty(true);
			}
		});
		transactionType.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
			}
		});

		transactionType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		transactionType.setToolTipText(Messages.getString("AdvancedPage.transactionTypeToolTip"));  //$NON-NLS-1$

		Label synLabel = new Label(parent, SWT.LEFT);
		synLabel.setText(Messages.getString("AdvancedPage.syntaxNameTxt")); //$NON-NLS-1$
		synLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		synLabel.setToolTipText(Messages.getString("AdvancedPage.syntaxNameToolTip"));  //$NON-NLS-1$

		// DROP_DOWN without READ_ONLY keeps the combo editable, so a syntax name that is not in
		// the list can be typed and is saved as typed, after trimming.
		syntax = new Combo(parent, SWT.BORDER | SWT.DROP_DOWN);
		syntax.setToolTipText(Messages.getString("AdvancedPage.syntaxNameToolTip"));  //$NON-NLS-1$
		syntax.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setDirty(true);
			}
		});
		syntax.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
			}
		});
		syntax.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label ownerLabel = new Label(parent, SWT.LEFT);
		ownerLabel.setText(Messages.getString("AdvancedPage.defaultTableOwnerTxt")); //$NON-NLS-1$
		ownerLabel.setToolTipText(Messages.getString("AdvancedPage.defaultTableOwnerToolTip"));  //$NON-NLS-1$
		ownerLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

		owner = new Text(parent, SWT.BORDER | SWT.SINGLE);
		owner.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setDirty(true);
			}
		});
		owner.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		owner.setToolTipText(Messages.getString("AdvancedPage.defaultTableOwnerToolTip"));  //$NON-NLS-1$
		
		// ** Read/Write Group

		Group readWrite = new Group(parent, SWT.NONE);
		readWrite.setText(Messages.getString("AdvancedPage.1")); //$NON-NLS-1$
		readWrite.setLayout(new GridLayout());
		GridData readWriteData = new GridData(GridData.FILL_HORIZONTAL);
		readWriteData.horizontalSpan = 2;
		readWrite.setLayoutData(readWriteData);

		// The two radio buttons share one group and so exclude each other; only the readOnly
		// button's state is saved in updateObject.
		updateble = new Button(readWrite, SWT.RADIO);
		updateble.setText(Messages.getString("AdvancedPage.2")); //$NON-NLS-1$
		updateble.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				updateControls();
			}
		});
		updateble.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		readOnly = new Button(readWrite, SWT.RADIO);
		readOnly.setText(Messages.getString("AdvancedPage.3")); //$NON-NLS-1$
		readOnly.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				updateControls();
			}
		});
		readOnly.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Group repository = new Group(parent, SWT.NONE);
		repository.setText(Messages.getString("AdvancedPage.repositoryGroup")); //$NON-NLS-1$
		// Three columns give label, text field and Browse button on one row; the name row below
		// makes its text span two columns to fill the row.
		repository.setLayout(new GridLayout(3, false));
		GridData repData = new GridData(GridData.FILL_HORIZONTAL);
		repData.horizontalSpan = 2;
		repository.setLayoutData(repData);

		Label dirLabel = new Label(repository, SWT.LEFT);
		dirLabel.setText(Messages.getString("AdvancedPage.objectStoreDirectoryTxt")); //$NON-NLS-1$
		dirLabel.setToolTipText(Messages.getString("AdvancedPage.objectStoreDirectoryToolTip"));  //$NON-NLS-1$
		dirLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		objStoreDir = new Text(repository, SWT.BORDER | SWT.SINGLE);
		objStoreDir.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setDirty(true);
			}
		});

		GridData grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.widthHint = 300;		
		objStoreDir.setLayoutData(grid);

		objStoreDir.setToolTipText(Messages.getString("AdvancedPage.objectStoreDirectoryToolTip"));  //$NON-NLS-1$
		
		// The Browse listener does not call setDirty itself; when onBrowse sets the directory
		// text, objStoreDir's modify listener marks the page dirty.
		browse = new Button(repository, SWT.PUSH | SWT.CENTER);
		browse.setText(Messages.getString("AdvancedPage.browseTxt")); //$NON-NLS-1$
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onBrowse();
			}
		});
		grid  = new GridData();
		grid.widthHint = 80;
		browse.setLayoutData(grid);
		
		Label nameLabel = new Label(repository, SWT.LEFT);
		nameLabel.setText(Messages.getString("AdvancedPage.objectStore_NameTxt")); //$NON-NLS-1$
		nameLabel.setToolTipText(Messages.getString("AdvancedPage.objectStore_NameToolTip"));  //$NON-NLS-1$
		nameLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

		objStoreName = new Text(repository, SWT.BORDER | SWT.SINGLE);
		objStoreName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				setDirty(true);
			}
		});
		grid  = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 2;
		objStoreName.setLayoutData(grid);
		objStoreName.setToolTipText(Messages.getString("AdvancedPage.objectStore_NameToolTip"));  //$NON-NLS-1$

		// Only relational data source type IDs from the inherited types registry are offered as
		// syntax names.
		List names = this.types.getTypeIDs();
		for (int n = 0; n < names.size(); n++) {
			String id = (String) names.get(n);
			DataSourceInfo i = this.types.getByTypeID(id);

			if (i.isRelational()) {
				syntax.add(id);
			}
		}

		// ** Transaction Type Combo

		Enumeration en = TrnLevelSupport.enumerate();

		// Items are the toString() forms of the TrnLevelSupport values, so TrnLevelSupport.valueOf
		// must accept these same strings for updateObject to save a choice.
		while (en.hasMoreElements()) {
			transactionType.add(((TrnLevelSupport) en.nextElement()).toString());
		}
		
		Group virtualViewGroup = new Group(parent, SWT.NONE);
		virtualViewGroup.setText(Messages.getString("AdvancedPage.virtualViewPolicy"));
		virtualViewGroup.setLayout(new GridLayout());
		grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 2;
		virtualViewGroup.setLayoutData(grid);
		
		// The four check boxes are independent flags; each maps one-to-one to an array-view
		// setting in updatePage and updateObject.
		singleTableButton = new Button(virtualViewGroup, SWT.CHECK);
		singleTableButton.setText(Messages.getString("AdvancedPage.singleTable"));
		singleTableButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				updateControls();
			}
		});
		
		generateVirtualViews = new Button(virtualViewGroup, SWT.CHECK);
		generateVirtualViews.setText(Messages.getString("AdvancedPage.generateVirtualViews"));
		generateVirtualViews.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				updateControls();
			}
		});
		
		rownumColumnButton = new Button(virtualViewGroup, SWT.CHECK);
		rownumColumnButton.setText(Messages.getString("AdvancedPage.rownumColumn"));
		rownumColumnButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				updateControls();
			}
		});
		
		allParentColumns = new Button(virtualViewGroup, SWT.CHECK);
		allParentColumns.setText(Messages.getString("AdvancedPage.allParentColumns"));
		allParentColumns.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setDirty(true);
				updateControls();
			}
		});
		

		// Finally, update the page with the datasource values
		// and refresh the control states.
		updatePage();
		// updatePage has already called updateControls. setDirty(false) comes after loading
		// because the setText calls in updatePage fire the modify listeners and would otherwise
		// leave a freshly opened page marked dirty.
		updateControls();
		setDirty(false);
		setFocus();
	}

	/**
	 * Called when the Browse button is clicked. It opens a directory browser wizard.
	 */
	public void onBrowse() {
		DirectoryBrowserWizard wizard = new DirectoryBrowserWizard(machinePath, false);
		// open() blocks until the wizard closes and returns its result code.
		int res = new WizardDialog(getShell(), wizard).open();

		if (res == Dialog.OK) {
			String dir = wizard.getDirectory();

			// A null directory leaves the current text unchanged even when the wizard ended with
			// OK.
			if (dir != null) {
				objStoreDir.setText(dir);
			}
		}
	}

	/**
	 * Updates the page with the datasource values
	 */
	public void updatePage() {
		Datasource ds = getDataSource();
		// Null fields are shown as empty text because SWT text widgets do not take null.
		syntax.setText((ds.getSyntaxName() == null) ? "" : ds.getSyntaxName()); //$NON-NLS-1$
		owner.setText((ds.getOwner() == null) ? "" : ds.getOwner()); //$NON-NLS-1$
		transactionType.setText((ds.getTransactionType() == null) ? "" : ds.getTransactionType().toString()); //$NON-NLS-1$
		// With no read-only value stored, the page defaults to updatable: hasReadOnly false gives
		// readOnly unselected and updateble selected. With getReadOnly true, the states are
		// reversed.
		readOnly.setSelection(ds.hasReadOnly() ? ds.getReadOnly() : false);
		updateble.setSelection(ds.hasReadOnly() ? !ds.getReadOnly() : true);
		objStoreDir.setText((ds.getObjectStoreDir() == null) ? "" : ds.getObjectStoreDir()); //$NON-NLS-1$
		objStoreName.setText((ds.getObjectStoreName() == null) ? "" : ds.getObjectStoreName()); //$NON-NLS-1$
		singleTableButton.setSelection(ds.getArrayViewGenerateSequentialView());
		generateVirtualViews.setSelection(ds.getArrayViewGenerateVirtualViews());
		rownumColumnButton.setSelection(ds.getArrayViewIncludeRowNumber());
		allParentColumns.setSelection(ds.getArrayViewInheritAllParentColumns());
		updateControls();
	}

	/**
	 * Updates the DataSource object with the values of the controls
	 */
	public void updateObject() {
		Datasource ds = getDataSource();
		String temp = null;
		// Each text value is trimmed, and a blank result is stored as null rather than as an empty
		// string; for example, "  " for the owner gives setOwner(null).
		temp = syntax.getText().trim();

		if (temp.equals("")) { //$NON-NLS-1$
			ds.setSyntaxName(null);
		} else {
			ds.setSyntaxName(temp);
		}

		temp = owner.getText().trim();

		if (temp.equals("")) { //$NON-NLS-1$
			ds.setOwner(null);
		} else {
			ds.setOwner(temp);
		}

		temp = transactionType.getText().trim();

		if (temp.equals("")) { //$NON-NLS-1$
			ds.setTransactionType(null);
		} else {
			// The text always comes from a TrnLevelSupport value's toString(), either picked in
			// the read-only combo or set by updatePage, and valueOf turns it back into a value.
			ds.setTransactionType(TrnLevelSupport.valueOf(temp));
		}

		// Only readOnly is stored; the updatable state is its complement in the radio group. After
		// updatePage has run, this always sets an explicit value, even when the Datasource had
		// none before.
		ds.setReadOnly(readOnly.getSelection());

		temp = objStoreDir.getText().trim();

		if (temp.equals("")) { //$NON-NLS-1$
			ds.setObjectStoreDir(null);
		} else {
			ds.setObjectStoreDir(temp);
		}

		temp = objStoreName.getText().trim();

		if (temp.equals("")) { //$NON-NLS-1$
			ds.setObjectStoreName(null);
		} else {
			ds.setObjectStoreName(temp);
		}
		ds.setArrayViewGenerateSequentialView(singleTableButton.getSelection());
		ds.setArrayViewGenerateVirtualViews(generateVirtualViews.getSelection());
		ds.setArrayViewIncludeRowNumber(rownumColumnButton.getSelection());
		ds.setArrayViewInheritAllParentColumns(allParentColumns.getSelection());
	}

	/**
	 * Updates the controls' state
	 */
	public void updateControls() {
		Datasource ds = getDataSource();
		// The lookup gives null for a type ID that is not registered; that case disables the
		// syntax and owner fields, like a non-relational type.
		DataSourceInfo i = this.types.getByTypeID(ds.getType());

		syntax.setEnabled((i != null) && i.isRelational());
		owner.setEnabled((i != null) && i.isRelational());
		// The object-store fields are always enabled, whatever the data source type.
		boolean objStore = true;
		objStoreDir.setEnabled(objStore);
		objStoreName.setEnabled(objStore);
	}

	/**
	 * Sets the page's focus to the correct control
	 */
	public void setFocus() {
		// The transaction type combo is the first control in the grid, so it takes the initial
		// focus.
		transactionType.setFocus();
	}
}
