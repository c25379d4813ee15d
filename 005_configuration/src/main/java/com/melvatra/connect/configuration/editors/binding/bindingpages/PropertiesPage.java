/*
 * Editor page that shows a binding's environment settings as a filterable property tree and lets
 * the user edit them, restore defaults, or create and delete the binding's own environment.
 * createPartControl builds the widgets, then converts the binding's environment into a SpecNode
 * tree that the SpecPropertyTable displays. When the binding has no environment, it uses the NAV
 * environment read from the navTxt folder beside the binding's folder. The field currentSelection
 * (DEFAULT, NAV or UNIQUE) records which of those states holds, and updateButtons maps it to
 * button enablement and read-only mode. Edits live in the spec node tree; updateObject converts
 * that tree back into an Environment on the binding, and doSave saves the table before the base
 * class saves.
 */
package com.melvatra.connect.configuration.editors.binding.bindingpages;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Environment;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ArrayMetadataModel;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.PropertyBaseObject;
import com.melvatra.connect.common.ui.propertytable.PropertyParentObject;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.utilities.LanguageUtil;
import com.melvatra.connect.configuration.dialogs.EnvironmentSettings;
import com.melvatra.connect.configuration.editors.binding.BindingEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;

/**
 * One instance serves one Binding; the widgets are created in createPartControl, and the other
 * methods use them, so that method must have run first.
 */
public class PropertiesPage extends BindingPage {

	/**
	 * Last PropertyBaseObject selected in the tree; it stays null until the user selects a row and
	 * is read by defaultButton's handler and the modification listener.
	 */
	private PropertyBaseObject selectedNode = null;

	private Combo categoryCombo  = null;
	
	/**
	 * Index of the top-level tree item reselected after a restore; it is only ever set to 0, so
	 * the first item is selected.
	 */
	private int selectionIndex = 0;
	
	/**
	 * Category index reapplied by updatePage. The combo listener never stores 1 (the summary
	 * view); choosing it stores 0, so a page update after viewing the summary shows the All view.
	 */
	private int comboLastIndex = 0;
	
	/**
	 * Page modes kept in currentSelection: DEFAULT when the binding has no environment and the NAV
	 * one is shown read-only, NAV when the binding's environment is named like navTxt, UNIQUE for
	 * any other own environment.
	 */
	private final int DEFAULT = 0;

	private final int NAV = 1;
	
	private final int UNIQUE = 2;
	
	private int currentSelection = 0;	
	
	/**
	 * Spec node name of the language leaf; when it is edited or restored, the code page choices
	 * are rebuilt.
	 */
	private static final String LANGUAGE_PROPERTY_NAME = "language";
	/**
	 * All the categories for the combo box
	 */
	public static final String[] options = {
			Messages.getString("PropertiesPage.allTxt"),
			Messages.getString("PropertiesPage.summaryChangesTxt"),
			Messages.getString("PropertiesPage.commTxt"),
			Messages.getString("PropertiesPage.debugTxt"),
			Messages.getString("PropertiesPage.miscTxt"),
			Messages.getString("PropertiesPage.odbcTxt"),
			Messages.getString("PropertiesPage.oledbTxt"),
			Messages.getString("PropertiesPage.optimizerTxt"),
			Messages.getString("PropertiesPage.queryProcessorTxt"),
			Messages.getString("PropertiesPage.tempFeaturesTxt"),
			Messages.getString("PropertiesPage.transactionsTxt"),
			Messages.getString("PropertiesPage.tuningTxt") };

	/**
	 * Labels shown in the combo. They pair with options by position, and both arrays have 12
	 * entries: the combo shows these, while updateTable matches child node names against options
	 * at the same index.
	 */
	private String[] categories = { Messages.getString("PropertiesPage.AllTxt"),
			Messages.getString("PropertiesPage.summaryChangesTxt"),
			Messages.getString("PropertiesPage.communicationTxt"),
			Messages.getString("PropertiesPage.debugCatTxt"),
			Messages.getString("PropertiesPage.miscellaneousTxt"),
			Messages.getString("PropertiesPage.ODBCTxt"),
			Messages.getString("PropertiesPage.OLEDBTxt"),
			Messages.getString("PropertiesPage.OptimizerTxt"),
			Messages.getString("PropertiesPage.queryProcessorCatTxt"),
			Messages.getString("PropertiesPage.tempTxt"),
			Messages.getString("PropertiesPage.transactionsCatTxt"),
			Messages.getString("PropertiesPage.tunningTxt")  };

	private Button createEnvirment = null;

	private Button deleteEnvironment = null;

	private Button defaultButton = null;
	
	private Button defaultAllButton = null;

	private Binding binding = null;
	
	private Environment environment = null;

	private SpecNode specNode = null;

	private SpecHandler specHandler = null;

	private SpecPropertyTable table = null;

	private Label labelMessage = null;
	
	/**
	 * Platform of the machine owning the binding file, used to choose code pages; it stays null if
	 * the machine lookup fails.
	 */
	private String platformType = null;
	
	private String[] langaugesList;
	
	/**
	 * Starts as a single empty entry and is replaced by handleLanguageAndCodepage with the code
	 * pages for the current language and platform.
	 */
	private String[] codePagesList;
	/**
	 * Default page ctor.
	 * @param b
	 */
	public PropertiesPage(Binding b) {
		super(b);		
		binding = b;
		if (binding.getEnvironment() == null) {
			currentSelection = DEFAULT;
		} else {
			environment = binding.getEnvironment();
			// The mode is chosen from the binding alone, before any widget exists; e.g. an
			// environment named like navTxt in any letter case gives NAV, any other name gives
			// UNIQUE.
			if (environment.getName().equalsIgnoreCase(Messages.getString("PropertiesPage.navTxt"))) //$NON-NLS-1$
				currentSelection = NAV;
			else
				currentSelection = UNIQUE;
		}
	}
	
	/**
	 * The combo and tree listeners registered below refer to defaultButton, which is created
	 * further down, so they must not fire before that point.
	 */
	@Override
	public void createPartControl(Composite parent) {
		parent.setLayout(new GridLayout(2, false));
		Label label = new Label(parent, SWT.NONE);
		label.setText(Messages.getString("PropertiesPage.categoryTxt")); //$NON-NLS-1$
		label.setToolTipText(Messages.getString("PropertiesPage.categoryToolTip")); //$NON-NLS-1$
		categoryCombo = new Combo(parent, SWT.READ_ONLY);
		categoryCombo.setItems(categories);
		categoryCombo.select(0);

		categoryCombo.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				// Index 1 is the summary of changes and is not remembered, so comboLastIndex falls
				// back to 0 (All); any other index also takes its tooltip text from options at the
				// same position.
				if (categoryCombo.getSelectionIndex() != 1){					
					comboLastIndex =  categoryCombo.getSelectionIndex();
					categoryCombo.setToolTipText(options[comboLastIndex] + " " + Messages.getString("PropertiesPage.bindingPropertiesToolTip"));
				} else {
					comboLastIndex = 0;
					categoryCombo.setToolTipText(Messages.getString("PropertiesPage.summaryToolTip"));
				}					
				// The tree is rebuilt for the chosen category with no row selected, so
				// defaultButton is turned off.
				updateTable(categoryCombo.getSelectionIndex());
				defaultButton.setEnabled(false);				
			}
		});

		Group group = new Group(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		group.setLayout(layout);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 2;
		group.setLayoutData(gridData);
		group.setText(Messages.getString("PropertiesPage.bindingPropertiesTxt")); //$NON-NLS-1$
		{
			labelMessage = new Label(group, SWT.NONE);
			labelMessage.setText(Messages.getString("PropertiesPage.Info_Message")); //$NON-NLS-1$
			gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			gridData.horizontalSpan = 2;
			labelMessage.setLayoutData(gridData);
		}

		// The binding file's OS path locates its machine, whose platform later filters the code
		// pages; a lookup failure is only printed and leaves platformType null.
		String path = WorkspaceManager.getOSFullPath(((BindingEditorInput) getEditorInput()).getFileEditorInput().getFile());
		try {
			platformType = WorkspaceManager.getMachine(WorkspaceManager.getMachinePath(path)).getPlatform();
		} catch (WorkspaceException e1) {
			e1.printStackTrace();
		}
		
		langaugesList = LanguageUtil.getInstance().getLanguagesDisplayNames();
		// Code pages start as one empty entry and are filled per language by
		// handleLanguageAndCodepage at the end of this method; both enum lists are registered with
		// specHandler before any spec content is built.
		codePagesList = new String[]{""};		
		specHandler = new SpecHandler();
		specHandler.setEnumList("codePageList", codePagesList);
		specHandler.setEnumList("languagesList", langaugesList);
		
		try {
			// Failures loading the schema or marshalling are only printed; specNode then stays
			// null and buildProperyTableObject shows nothing.
			specHandler.setSchema(CommonPlugin
					.getRelativeResourceURL("com/melvatra/connect/common/infrastructure/dataobjects/data/environment.xml")); //$NON-NLS-1$
		} catch (SpecHandlerException she) {
			she.printStackTrace();
		}
		
		
		// Without an own environment the binding's NAV environment is displayed; updateButtons
		// makes it read-only because the mode is then DEFAULT.
		environment = binding.getEnvironment();
		if (environment != null) {
			try {
				specNode = specHandler.marshallSpecContent(environment);
			} catch (SpecHandlerException she) {
				she.printStackTrace();
			}
		} else {
			Environment newEnv = getNAVEnvironment();
			specNode = null;
			try {
				specNode = specHandler.marshallSpecContent(newEnv);
			} catch (SpecHandlerException she) {
				she.printStackTrace();
			}
		}

		table = new SpecPropertyTable(group, SWT.NONE);
		
		// Tracks the selected row: parent rows never enable defaultButton, and leaves enable it
		// only when their value differs from their default.
		table.getTreeViewer().addSelectionChangedListener(
				new ISelectionChangedListener() {
					@SuppressWarnings("rawtypes")
					@Override
					public void selectionChanged(SelectionChangedEvent event) {
						if (!event.getSelection().isEmpty()){
							if (event.getSelection() instanceof IStructuredSelection) {
								IStructuredSelection selection = (IStructuredSelection) event
										.getSelection();
								if (selection.getFirstElement() instanceof PropertyBaseObject) {
									selectedNode = (PropertyBaseObject) selection
											.getFirstElement();
									if (selectedNode.hasChildren()){										
										defaultButton.setEnabled(false);
									} else {
										setDefaultButtonEnablement();
									}
								}
							}
						}
					}
				});
		
		// Every edit copies the table's dirty state to the page. When the selected row is the
		// language leaf, the code page list is also rebuilt, and then the default buttons are
		// recomputed.
		table.addModificationListener(new ModificationListener() {

			@Override
			public void dataModified(ModificationEvent e) {
				setDirty(table.isDirty());	
				// handle changes in the language drop down list
				if(PropertiesPage.this.selectedNode != null){
					String property = selectedNode.getProperty();
					if ((property != null)
							&& (LANGUAGE_PROPERTY_NAME.equals(property))) {
						handleLanguageAndCodepage();
					}
					setDefaultButtonEnablement();	
				}				
			}
			
		});
		
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		table.setLayoutData(gridData);			
		
		Composite buttons = new Composite(group, SWT.NONE);
		layout = new GridLayout();
		buttons.setLayout(layout);
		gridData = new GridData(GridData.VERTICAL_ALIGN_CENTER);
		buttons.setLayoutData(gridData);
		
		defaultButton = new Button(buttons, SWT.PUSH);
		defaultButton.setText(Messages.getString("PropertiesPage.restoreDefaultTxt")); //$NON-NLS-1$
		defaultButton.setEnabled(false);
		defaultButton.setToolTipText(Messages.getString("PropertiesPage.defaultButtonToolTip")); //$NON-NLS-1$
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		defaultButton.setLayoutData(gridData);
		defaultButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				handleDefault();
			}
		});		
		
		defaultAllButton = new Button(buttons, SWT.PUSH);
		defaultAllButton.setText(Messages.getString("PropertiesPage.restoreAllDefaultTxt")); //$NON-NLS-1$
		defaultAllButton.setEnabled(false);
		defaultAllButton.setToolTipText(Messages.getString("PropertiesPage.defaultAllButtonToolTip")); //$NON-NLS-1$
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		defaultAllButton.setLayoutData(gridData);
		defaultAllButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				// Restoring all resets every displayed leaf, so both buttons are turned off
				// without rescanning the tree.
				handleAllDefault();
				setDefaultAllButtonEnablement(false);
				defaultButton.setEnabled(false);
			}
		});
		
		createEnvirment = new Button(buttons, SWT.PUSH);
		createEnvirment.setText(Messages.getString("PropertiesPage.Create_Environment")); //$NON-NLS-1$
		createEnvirment.setToolTipText(Messages.getString("PropertiesPage.createEnvironmentToolTip")); //$NON-NLS-1$
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		createEnvirment.setLayoutData(gridData);
		createEnvirment.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(SelectionEvent event) {
						// The dialog result picks the kind of environment: the Default_Environment
						// text builds a new environment spec, the Copy_Of_NAV text copies the NAV
						// environment; cancelling or any other result changes nothing.
						EnvironmentSettings dialog = new EnvironmentSettings(
								new Shell());
						if (dialog.open() == IDialogConstants.CANCEL_ID)
							return;

						if (dialog.getRes().equalsIgnoreCase(
								Messages.getString("PropertiesPage.Default_Environment"))) //$NON-NLS-1$
							handleCreateEmptyEnviorment();
						if (dialog.getRes().equalsIgnoreCase(Messages.getString("PropertiesPage.Copy_Of_NAV"))) //$NON-NLS-1$
							handleAdd();
					}

				});

		deleteEnvironment = new Button(buttons, SWT.PUSH);
		deleteEnvironment.setText(Messages.getString("PropertiesPage.Delete_Environment")); //$NON-NLS-1$
		deleteEnvironment.setToolTipText(Messages.getString("PropertiesPage.deleteEnvironmentToolTip")); //$NON-NLS-1$
		gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		deleteEnvironment.setLayoutData(gridData);
		deleteEnvironment.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				handleRemoveItem();
			}
		});

		// Order matters: updateButtons scans the built tree for the restore-all state,
		// setDirty(false) leaves the page clean even when specNode is null and
		// buildProperyTableObject skips its own reset, and handleLanguageAndCodepage needs the
		// table's spec node.
		buildProperyTableObject();
		updateButtons();
		setDirty(false);
		categoryCombo.setFocus();
		
		//Update the Code Page according to language		
		handleLanguageAndCodepage();
	}

	/**
	 * Set/Reset enablement of default buttons
	 */
	private void setDefaultButtonEnablement() {
		// Both buttons are enabled as soon as the selected row differs from its default. Otherwise
		// the restore-all state needs a full tree scan, since other rows may still differ. DEFAULT
		// mode keeps both off because the table is read-only.
		if (currentSelection != DEFAULT && selectedNode != null && !selectedNode.getValue().equals(selectedNode.getDefaultValue())){			
			defaultButton.setEnabled(true);			
			setDefaultAllButtonEnablement(true);
		} else {
			defaultButton.setEnabled(false);			
			setDefaultAllButtonEnablement();
		}
	}

	/**
	 * Sets defaultAllButton to b but never enables it in DEFAULT mode, and skips the call when the
	 * button already shows b; e.g. b true in DEFAULT with the button off leaves it off.
	 */
	private void setDefaultAllButtonEnablement(boolean b) {
		if (b != defaultAllButton.getEnabled())	
			defaultAllButton.setEnabled(currentSelection != DEFAULT && b);				
	}

	private void setDefaultAllButtonEnablement() {
		// Scans the displayed tree in check mode; restoreDefaults stops at the first leaf whose
		// value differs from its default.
		PropertyBaseObject root = (PropertyBaseObject) table.getContentProvider().getInvisibleRoot();						
		setDefaultAllButtonEnablement(currentSelection != DEFAULT && restoreDefaults(root, false));				
	}		

	/**
	 * Before the tree is built, the first child named name is hidden and set to the binding's
	 * name, so the environment carries that name without the user editing it.
	 */
	private void buildProperyTableObject() {
		PropertyParentObject p = null;
		SpecNode childSpecNode;
		String propertyName;
		if (specNode != null) {
			p = table.getContentProvider()
					.getInvisibleRoot();
			List specNodes = specNode.getChildsSpecNodes();
			for (int i = 0; i < specNodes.size(); i++) {
				childSpecNode = (SpecNode) specNodes.get(i);
				propertyName = childSpecNode.getName();
				if (propertyName.equals("name")) { //$NON-NLS-1$
					childSpecNode.setHidden(true);
					childSpecNode.setValue(binding.getName());
					break;
				}
			}

			table.buildSpecPropertyTree(specNode, p);
			table.refresh();
			// Building resets the dirty flag, so callers that change the environment call
			// setDirty(true) afterwards.
			setDirty(false);
		}

	}

	/**
	 * DEFAULT allows only creating an environment and shows the info message over a read-only
	 * table; NAV allows neither create nor delete; UNIQUE allows delete. Every mode turns
	 * defaultButton off until the next row selection or edit.
	 */
	private void updateButtons() {
		switch (currentSelection) {
		case DEFAULT:
			createEnvirment.setEnabled(true);
			deleteEnvironment.setEnabled(false);
			defaultButton.setEnabled(false);
			labelMessage.setVisible(true);
			table.setReadOnlyMode(true);			
			setDefaultAllButtonEnablement(false);
			break;
		case NAV:
			createEnvirment.setEnabled(false);
			deleteEnvironment.setEnabled(false);
			defaultButton.setEnabled(false);
			labelMessage.setVisible(false);
			table.setReadOnlyMode(false);
			setDefaultAllButtonEnablement();
			break;
		case UNIQUE:
			setDefaultAllButtonEnablement();
			createEnvirment.setEnabled(false);
			deleteEnvironment.setEnabled(true);
			defaultButton.setEnabled(false);
			labelMessage.setVisible(false);
			table.setReadOnlyMode(false);
		}
	}

	/**
	 * Rebuilds the tree for a combo index: 0 shows the whole environment, 1 shows the summary of
	 * changes, and any other index shows the first top-level child whose name equals
	 * options[filter] ignoring case. An index with no matching child leaves the tree empty. The
	 * root's content property records the node on display.
	 */
	public void updateTable(int filter) {
		table.getContentProvider().clear();

		PropertyParentObject p = null;
		p = table.getContentProvider()
				.getInvisibleRoot();

		if (filter == 0) { // All
			p.setProperty("content", specNode); //$NON-NLS-1$
			table.buildSpecPropertyTree(specNode, p);
		} 
		// Index 0 also runs this loop and adds a subtree only if a child is named like options[0].
		// With no spec node, the method returns here without refreshing.
		if (filter != 1) {
			if(specNode == null) return;
			SpecNode childSpecNode;
			String propertyName;
			List specNodes = specNode.getChildsSpecNodes();
			for (int i = 0; i < specNodes.size(); i++) {
				childSpecNode = (SpecNode) specNodes.get(i);
				propertyName = childSpecNode.getName();
				if (options[filter].equalsIgnoreCase(propertyName)) {
					p.setProperty("content", childSpecNode); //$NON-NLS-1$
					table.buildSpecPropertyTree(childSpecNode,
							p);
					break;
				}
			}
		} else {

			// This branch requires specNode to be set, since the summary is taken from it.
			SpecNode summary = specNode.getSummaryChanges();
			p.setProperty("content", summary); //$NON-NLS-1$
			table.buildSpecPropertyTree(summary, p);

		}

		table.refresh();
	}

	/**
	 * After confirmation the binding loses its environment and the page returns to DEFAULT,
	 * showing the NAV environment read-only again; the page is marked dirty so the removal is
	 * saved. Declining the dialog changes nothing.
	 */
	private void handleRemoveItem() {
		if (MessageDialog.openConfirm(new Shell(), Messages.getString("PropertiesPage.Delete_Environment_Title"), //$NON-NLS-1$
				Messages.getString("PropertiesPage.Confirm_Delete"))) { //$NON-NLS-1$
			currentSelection = DEFAULT;
			binding.setEnvironment(null);
			specNode = null;
			table.getContentProvider().clear();
			
			Environment newEnv = getNAVEnvironment();
			try {
				if (newEnv != null)
					specNode = specHandler.marshallSpecContent(newEnv);
			} catch (SpecHandlerException she) {
				she.printStackTrace();
			}
			
			// The name node is hidden again here because setSpecNode does not go through
			// buildProperyTableObject. Without a NAV environment the table stays empty.
			if (specNode != null) {
				specNode.getChildNode("name").setHidden(true); //$NON-NLS-1$
				table.setSpecNode(specNode);
			}
			updateButtons();
			setDirty(true);
		}
	}

	/**
	 * Builds a fresh environment spec named after the binding and makes it the binding's own,
	 * which switches the mode to UNIQUE.
	 */
	private void handleCreateEmptyEnviorment() {
		table.getContentProvider().clear();
		specNode = null;
		specNode = specHandler.createNewSpec("environment"); //$NON-NLS-1$
		SpecNode tmpSpecNode = specNode.getChildNode("name"); //$NON-NLS-1$
		tmpSpecNode.setValue(binding.getName());
		currentSelection = UNIQUE;
		Environment newEnv = null;
		
		try {
			// The spec is converted to an Environment so the array metadata model can be set on
			// the object.
			newEnv = (Environment)specHandler.unmarshallSpecNode(specNode, Environment.class);
		} catch (SpecHandlerException she) {
			she.printStackTrace();
		}		
		
		// A missing array metadata model is filled from the branding key arrayMetadataModel, or
		// VIRTUALARRAYTABLES when that key is absent. The branding text must be an exact
		// ArrayMetadataModel constant name, since Enum.valueOf throws IllegalArgumentException for
		// anything else.
		if (newEnv.getMisc().getArrayMetadataModel() == null){
			String arrayMetadataPolicy = CommonPlugin.getBrandingInfo().getInfo("arrayMetadataModel");
			ArrayMetadataModel amm;
			if (arrayMetadataPolicy == null){
				amm = ArrayMetadataModel.VIRTUALARRAYTABLES;
			} else {
				amm = ArrayMetadataModel.valueOf(arrayMetadataPolicy);
			}																	
			newEnv.getMisc().setArrayMetadataModel(amm);
		}
		binding.setEnvironment(newEnv);		
		try {
			// The environment is converted back so the displayed tree includes the array metadata
			// model set above.
			specNode = specHandler.marshallSpecContent(newEnv);
		} catch (SpecHandlerException she) {
			she.printStackTrace();
		}
		
		table.refresh(); 
		buildProperyTableObject();
		// select(0) sends no selection event in SWT, so the combo listener does not run. The full
		// tree just built matches the All entry, while comboLastIndex keeps its old value.
		categoryCombo.select(0);
		updateButtons(); 
		setDirty(true);	 		
	}

	/**
	 * Get the default NAV environment for the binding
	 * @return
	 */
	private Environment getNAVEnvironment() {
		// Reads the binding with the same file name from the navTxt folder beside the binding's
		// folder; e.g. for /P/A/B/x.bnd the last two segments are removed, giving /P/A, and the
		// lookup path is /P/A, then navTxt, then x.bnd, joined with OS separators.
		Environment newEnv = null;
		IEditorInput input = getEditorInput();
		IFile file = ((BindingEditorInput) input).getFileEditorInput().getFile();
		String name = file.getName();
		IPath path = ((BindingEditorInput) input).getFileEditorInput()
				.getFile().getFullPath().removeLastSegments(2);
		String nav = path.toOSString() + File.separatorChar + Messages.getString("PropertiesPage.navTxt") + File.separatorChar + //$NON-NLS-1$
				name;
		Binding b = null;
		try {
			// Any exception from the lookup is logged and yields null, so callers must cope with a
			// missing NAV environment.
			b = (Binding)WorkspaceManager.getObject(nav);
		} catch (Exception e) {
			ConfigurationPlugin.log(IStatus.ERROR, Messages.getString("PropertiesPage.getDefaultEnvironmentError"), e); //$NON-NLS-1$
			return null;
		}
		newEnv = b.getEnvironment();
		if (newEnv != null){
			// The NAV environment is renamed to this binding's name and gets the same array
			// metadata default as a new environment before it is shown or copied.
			newEnv.setName(binding.getName());
		}		
		if (newEnv != null && newEnv.getMisc().getArrayMetadataModel() == null){
			String arrayMetadataPolicy = CommonPlugin.getBrandingInfo().getInfo("arrayMetadataModel");
			ArrayMetadataModel amm;
			if (arrayMetadataPolicy == null){
				amm = ArrayMetadataModel.VIRTUALARRAYTABLES;
			} else {
				amm = ArrayMetadataModel.valueOf(arrayMetadataPolicy);
			}			
			newEnv.getMisc().setArrayMetadataModel(amm);
		}									
		return newEnv;
	}


	private void handleAdd() {
		// Copies the NAV environment into the binding as its own (UNIQUE); if none can be loaded,
		// nothing changes, the mode included.
		Environment newEnv = getNAVEnvironment();
		if (newEnv == null)
			return;
		currentSelection = UNIQUE;
		if (binding.getEnvironment() != null) {
			binding.setEnvironment(null);
		}
		
		if (newEnv.getMisc().getArrayMetadataModel() == null){
			String arrayMetadataPolicy = CommonPlugin.getBrandingInfo().getInfo("arrayMetadataModel");
			ArrayMetadataModel amm;
			if (arrayMetadataPolicy == null){
				amm = ArrayMetadataModel.VIRTUALARRAYTABLES;
			} else {
				amm = ArrayMetadataModel.valueOf(arrayMetadataPolicy);
			}													
			newEnv.getMisc().setArrayMetadataModel(amm);
		}
		binding.setEnvironment(newEnv);
		specNode = null;
		table.getContentProvider().clear();
		try {
			specNode = specHandler.marshallSpecContent(newEnv);
		} catch (SpecHandlerException she) {
			she.printStackTrace();
		}
		// buildProperyTableObject clears the dirty flag, so setDirty(true) must follow it for the
		// new environment to be saved.
		buildProperyTableObject();
		categoryCombo.select(0);
		updateButtons();
		setDirty(true);
	}

	private void handleAllDefault() {		 
		// Only the rows currently displayed are reset, which depends on the category filter; e.g.
		// while one category is shown, leaves in other categories keep their values.
		PropertyBaseObject root = (PropertyBaseObject) table.getContentProvider().getInvisibleRoot();					
		restoreDefaults(root, true);						
		if (selectionIndex < 0)
			selectionIndex = 0;
		table.setFocus();
		table.getTreeViewer().getTree().setFocus();
		table.refresh();		
		setDirty(true);
	}

	/**
	 * Restore all default values
	 * @param restore - if to restore items
	 * @return - true if at least one of the items differs from its default value and false otherwise
	 */
	private boolean restoreDefaults(final PropertyBaseObject root, final boolean restore){			
		// Works depth-first over the children. In check mode (restore false) it returns true at
		// the first differing leaf, e.g. root, misc and a differing language leaf give true
		// without visiting later leaves. In restore mode every leaf is visited and a parent
		// returns false, so the result is meaningful only in check mode.
		try {
			if ((root.getChildren() != null) && (root.getChildren().size() != 0)){
				for (int i=0; i<root.getChildren().size(); i++){
					boolean ret = restoreDefaults ((PropertyBaseObject)root.getChildren().get(i), restore);
					if (!restore && ret){
						return ret;
					}
				}				
			} else {
				SpecNode childSpecNode = root.getNode();
				String defaultValue = childSpecNode.getDefaultValue();
				boolean valSet = false;
				// Leaves without a default never count as differing and are never changed.
				if (defaultValue != null){
					if (!childSpecNode.getValue().equals(defaultValue)){						
						if (restore){
							childSpecNode.setValue(defaultValue);	
						}
						valSet = true;
					}
				}
				// Restoring rebuilds the code page list when it reaches the language leaf, even if
				// that value already equalled its default.
				if (childSpecNode.getName().equals(LANGUAGE_PROPERTY_NAME)){
					if (restore){						
						handleLanguageAndCodepage();					
					}
				}
				return valSet;
			}
		} catch (Exception e) {
			ConfigurationPlugin.log(IStatus.ERROR, e.getMessage(), e);
		}
		return false;			
	}	
			
	
	/**
	 * If the selected row already holds its default, only the tree selection and focus are reset
	 * and the dirty state is left as is. Otherwise the value is restored, a language leaf
	 * refreshes the code pages, and the page is marked dirty. A row without a default changes
	 * nothing but still marks the page dirty.
	 */
	private void handleDefault() {		 
		defaultButton.setEnabled(false);
		if(this.selectedNode != null) {
			SpecNode childSpecNode = selectedNode.getNode();
			String defaultValue = childSpecNode.getDefaultValue();
			if (defaultValue != null){
				if (childSpecNode.getValue().equals(defaultValue)){					
					if (selectionIndex < 0)
						selectionIndex = 0;
					table.setFocus();
					// The tree selection moves to the top-level item at selectionIndex, which is
					// the first item, not the restored row.
					TreeItem[] ti = { table.getTreeViewer().getTree()
							.getItem(selectionIndex) };
					table.getTreeViewer().getTree().setSelection(ti);
					table.getTreeViewer().getTree().setFocus();
					return;
				}
				childSpecNode.setValue(defaultValue);
			}
			if (childSpecNode.getName().equals(LANGUAGE_PROPERTY_NAME)){				
				handleLanguageAndCodepage();
			}
		}
		if (selectionIndex < 0)
			selectionIndex = 0;
		table.setFocus();
		TreeItem[] ti = { table.getTreeViewer().getTree().getItem(
				selectionIndex) };
		table.getTreeViewer().getTree().setSelection(ti);
		table.getTreeViewer().getTree().setFocus();
		table.refresh();		
		// Restoring one row may leave others differing, so the restore-all state is recomputed
		// from the tree.
		setDefaultAllButtonEnablement();
		setDirty(true);
	}

	@Override
	public void doSave(IProgressMonitor monitor) {

		// The table's save runs before the base class save.
		table.save();
		super.doSave(monitor);
	}

	@Override
	public void updatePage() {
		// Rebuilds the spec tree from the binding's current environment, or from the NAV one when
		// it has none, and reapplies the remembered category; failures are reported with
		// showError.
		environment = binding.getEnvironment();
		if (environment != null) {
			try {
				specNode = specHandler.marshallSpecContent(environment);
			} catch (SpecHandlerException e) {
				super.showError(e.getMessage(), e);
			}
		} else {
			specNode = null;			
			
			Environment newEnv = getNAVEnvironment();
			try {
				specNode = specHandler.marshallSpecContent(newEnv);
			} catch (SpecHandlerException e) {
				super.showError(e.getMessage(), e);
			}
		}
		
		table.getContentProvider().clear();
		buildProperyTableObject();
		table.refresh();
		// select sends no selection event, so updateTable is called directly to rebuild the tree
		// for that category.
		categoryCombo.select(comboLastIndex);
		updateTable(comboLastIndex);
		defaultButton.setEnabled(false);
		
		}

	@Override
	public void updateObject() {
		// Writes the displayed tree back into the binding. In DEFAULT mode the binding has no
		// environment, so the NAV environment shown read-only is not stored and the environment is
		// set to null again.
		SpecNode node = table.getSpecNode();
		if (node == null || binding.getEnvironment() == null){
			binding.setEnvironment(null);
			return;
		}
		try {
			// When the table holds a category node rather than the environment node, its parent is
			// converted instead, which covers nodes one level below the environment; the name
			// comparison ignores case.
			if (!node.getName().equalsIgnoreCase("Environment")){ //$NON-NLS-1$
				Environment en = (Environment) specHandler.unmarshallSpecNode(node.getParent(), Environment.class);				
				binding.setEnvironment(en);
			} else {
				binding.setEnvironment((Environment) specHandler
						.unmarshallSpecNode(node, Environment.class));
				
			}
			if (binding.getEnvironment() != null){
				// The converted environment is renamed to the binding's name, matching the hidden
				// name leaf.
				binding.getEnvironment().setName(binding.getName());
			}
			
		} catch (SpecHandlerException e) {
			super.showError(e.getMessage(), e);
		}
	}

	@Override
	public void setFocus() {
		categoryCombo.setFocus();
	}
	
	/**
	 * The node stores the language key rather than its display name. Code pages depend on both the
	 * language and the platform. The current code page is kept, or set to an empty string if
	 * unset. This requires language and codepage under the misc node, which is the table's spec
	 * node itself or its misc child.
	 */
	private void handleLanguageAndCodepage(){
		// Store the language key and refresh the code pages available for it
		SpecNode miscNode = table.getSpecNode();
		if (miscNode != null && !"misc".equalsIgnoreCase(miscNode.getName()))
			miscNode = miscNode.getChildNode("misc");
		// Nothing to refresh when no environment is shown (the NAV one could not be loaded).
		if (miscNode == null)
			return;
		SpecNode languageNode = miscNode.getChildNode("language");
		String language = LanguageUtil.getInstance()
				.getLanguageKeyByDisplayName(languageNode.getValue());
		languageNode.setValue(language);
		// platformType is null when the machine lookup in createPartControl failed, and it is
		// passed on unchanged.
		codePagesList = LanguageUtil.getInstance().getCodePages(language,
				platformType);
		SpecNode codePageNode = miscNode.getChildNode("codepage");
		// The field now refers to a new array; the list registered on specHandler under
		// codePageList still holds the old entries, so the new choices reach the table only
		// through this node's enumerations.
		codePageNode.setEnumerations(codePagesList);
		String cp = codePageNode.getValue();
		// A null code page becomes the empty string; an existing value is kept even if it is not
		// in the new list.
		codePageNode.setValue(cp != null ? cp : "");
	}
	
}
