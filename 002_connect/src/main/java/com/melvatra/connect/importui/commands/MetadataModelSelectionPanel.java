/*
 * Lets the user choose the four array view settings (sequential view, virtual views, row number
 * column, inherit all parent columns) for every table of the current import that holds array data.
 * The choice is either one default set for all tables or per-table settings edited in a checkbox
 * tree. buildContent runs first: it collects the tables and builds the widgets. load then fills
 * savedAttributesMap and the widgets from the saved XML or from the datasource's values. Each edit
 * writes the values both into the table's Table object and into its entry in savedAttributesMap.
 * save writes that map and the defaults back to XML.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.table.TableHierarchy;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadata;
import com.melvatra.connect.imports.commands.processors.generatefinalmetadata.GenerateFinalMetadataUtils;
import com.melvatra.connect.imports.commands.processors.metadatamodelselection.MetadataModelSelectionObject;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.engine.ImportPlugin;
import com.melvatra.connect.imports.tools.ImportTable;
import com.melvatra.connect.importui.ImportException;
import com.melvatra.connect.importui.commands.manipulation.TableNode;
import com.melvatra.connect.metadata.DatasourceUtil;
import com.melvatra.connect.metadata.editor.view.columnstab.UIColumn;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;

/**
 * Per-table settings live in two places that are kept in step: the Table inside each TableNode,
 * which the tree shows, and the MetadataModelSelectionObject under the table's name in
 * savedAttributesMap, which save writes out.
 */
public class MetadataModelSelectionPanel extends CommandPanelAdaptor {

    // The XPath to use in order to get the table list in the current
    // work's XML content
    private String tablesXPath = null;

    /**
     * Set only by load and read by loadOpenImport, so loadOpenImport needs load to have run first.
     */
    private Element entireWorkElement;
    // The stored values from a previous work session, used upon load
    private HashMap savedAttributesMap = null;

    /**
     * Holds one TableNode per table with array data, rebuilt by populateRecordNamesList.
     * buildContent passes this same list to the tree's content provider, so the tree shows exactly
     * these nodes.
     */
    private List tablesList = new Vector();

    // array manipultion properties
    private Button defaultValuesRadio = null;
    /**
     * The four default checkboxes below are enabled only while defaultValuesRadio is selected;
     * their states are what applyDefaultToAllTables copies onto every table.
     */
    private Button arrayViewsSequentialView = null;
    private Button arrayViewsVirtualViews = null;
    private Button arrayViewsIncludeRownum = null;
    private Button arrayViewsInheritAllParentCols = null;
    /**
     * The opposite choice to defaultValuesRadio; the tree is enabled only while this one is
     * selected.
     */
    private Button specificValuesRadio = null;
    private TreeViewer treeViewer;

    /**
     * Five column titles; index 0 is the table name and indexes 1 to 4 are the four flags, the
     * same order used by the cell editors, CellModifier and the label provider.
     */
    private static final String[] titlesLong = new String[] {
    		 MessagesDatasourceCore.getString("MetadataModelSelectionPanel.tableName"),  //$NON-NLS-1$
    		 MessagesDatasourceCore.getString("MetadataModelSelectionPanel.generateSequentialView"),//$NON-NLS-1$
    		 MessagesDatasourceCore.getString("MetadataModelSelectionPanel.generateVirtualViews"),//$NON-NLS-1$
    		 MessagesDatasourceCore.getString("MetadataModelSelectionPanel.includeRownumberColumn"), //$NON-NLS-1$
    		 MessagesDatasourceCore.getString("MetadataModelSelectionPanel.InheritAllParentColumns")    }; //$NON-NLS-1$
    private String datasourcePathStr = null;
    private Datasource datasource = null;

    /**
     * Holds the current default flags under a placeholder table name; each table's saved entry is
     * built from it whenever defaults are applied.
     */
    private MetadataModelSelectionObject defaultMmso;
    private TreeContentProvider contentProvider;
    private UIColumn selectedColumn = null;
    private GenerateFinalMetadata generateFinalMetadata = null;
    private Shell shell;
    private boolean showConfirmationMessage = false;
    private boolean beenInDef = false;

    /**
     * Added to each of the four default checkboxes, so toggling any one pushes all four current
     * states onto every table and marks the panel dirty.
     */
    SelectionListener defaultValuesSelectionListener = new SelectionListener() {

        public void widgetDefaultSelected(SelectionEvent event) {
            applyDefaultToAllTables();
            treeViewer.refresh();
            setDirty(true);
        }

        public void widgetSelected(SelectionEvent event) {
            applyDefaultToAllTables();
            treeViewer.refresh();
            setDirty(true);

        }
    };

    Listener setDirtyListener = new Listener() {
        public void handleEvent(Event event) {
            setDirty(true);
        }
    };

    /**
     * Saves the panel state to the XML element passed.
     * 
     * @param elt
     * 
     */
    public void save(Element elt) throws ImportException {
        // Empty all the children to the element
        elt.removeChildren();

        // Writes one "record" per table in tablesList, so every table name must have an entry in
        // savedAttributesMap; load and applyDefaultToAllTables see to that. With tables A and B,
        // two records are written, each with tableName and four "true"/"false" attributes.
        for (int i = 0; i < tablesList.size(); i++) {

            Element recordElement = new Element("record"); //$NON-NLS-1$
            // The table name is the map key, so two tables with the same name would share one
            // entry and write identical records.
            String currentRecordIdToSaveElement = ((TableNode)tablesList.get(i)).getImportTable().getTable().getName();
            MetadataModelSelectionObject currentObjectToFormatMessage = (MetadataModelSelectionObject) savedAttributesMap.get(currentRecordIdToSaveElement);
            recordElement.setAttribute("tableName", currentObjectToFormatMessage.getTableName()); //$NON-NLS-1$
            recordElement.setAttribute("arrayViewGenerateSequentialView", Boolean.toString(currentObjectToFormatMessage.getArrayViewsSequentialView())); //$NON-NLS-1$
            recordElement.setAttribute("arrayViewGenerateVirtualViews", Boolean.toString(currentObjectToFormatMessage.getArrayViewsVirtualViews())); //$NON-NLS-1$
            recordElement.setAttribute("arrayViewIncludeRowNumber", Boolean.toString(currentObjectToFormatMessage.getArrayViewsIncludeRownum())); //$NON-NLS-1$
            recordElement.setAttribute("arrayViewInheritAllParentColumns", Boolean.toString(currentObjectToFormatMessage.getArrayViewsInheritAllParentCols())); //$NON-NLS-1$
            elt.addContent(recordElement);
        }

        // These attributes sit on the element itself; the presence of "defaultArrayValues" is what
        // load uses to tell a reopened import from a new one.
        elt.setAttribute("defaultArrayValues", Boolean.toString(defaultValuesRadio.getSelection()));
        elt.setAttribute("arrayViewGenerateSequentialView", Boolean.toString(defaultMmso.getArrayViewsSequentialView()));
        elt.setAttribute("arrayViewGenerateVirtualViews", Boolean.toString(defaultMmso.getArrayViewsVirtualViews()));
        elt.setAttribute("arrayViewIncludeRowNumber", Boolean.toString(defaultMmso.getArrayViewsIncludeRownum()));
        elt.setAttribute("arrayViewInheritAllParentColumns", Boolean.toString(defaultMmso.getArrayViewsInheritAllParentCols()));

        super.save(elt);
    }

    /**
     * Loads the panel state from the XML element passed.
     * 
     * @param elt
     * 
     */
    public void load(Element elt) throws ImportException {
        // Kept so loadOpenImport can read the default attributes after the records are parsed.
        entireWorkElement = elt; // for use in loading the UI

        List oldSaveds = elt.getChildren();

        // Each child element becomes one saved object keyed by table name; a later record with the
        // same name replaces an earlier one. savedAttributesMap must already exist, so
        // buildContent has to run before load.
        for (int i = 0; i < oldSaveds.size(); i++) {
            Element currentSavedElement = (Element) oldSaveds.get(i);

            MetadataModelSelectionObject oldMmso = MetadataModelSelectionObject.createMmso(currentSavedElement);

            savedAttributesMap.put(oldMmso.getTableName(), oldMmso);
        }

        String newImport = elt.getAttributeValue("defaultArrayValues");
        // No "defaultArrayValues" attribute means nothing was saved yet: defaults come from the
        // datasource, then every table gets an entry built from them.
        if (newImport == null) {
        	//loading new import
            loadInitDefaultConfig();
            loadInitConfig();
        } else {
            loadOpenImport();

        }

        // Records whether the panel opened in per-table mode.
        showConfirmationMessage = specificValuesRadio.getSelection();

        treeViewer.refresh(); 
        
    }

    /**
     * Restores the radio choice and the four default checkboxes from the saved attributes.
     * Boolean.parseBoolean returns false for a missing attribute, so an absent flag loads as
     * unchecked.
     */
    private void loadOpenImport() {
        boolean isDef = Boolean.parseBoolean(entireWorkElement.getAttributeValue("defaultArrayValues"));
        defaultValuesRadio.setSelection(isDef);
        arrayViewsSequentialView.setSelection(Boolean.parseBoolean(entireWorkElement.getAttributeValue("arrayViewGenerateSequentialView")));
        // Each checkbox is editable only in default mode, and the tree only in per-table mode,
        // matching what the radio listener sets.
        arrayViewsSequentialView.setEnabled(isDef);
        arrayViewsVirtualViews.setSelection(Boolean.parseBoolean(entireWorkElement.getAttributeValue("arrayViewGenerateVirtualViews")));
        arrayViewsVirtualViews.setEnabled(isDef);
        arrayViewsIncludeRownum.setSelection(Boolean.parseBoolean(entireWorkElement.getAttributeValue("arrayViewIncludeRowNumber")));
        arrayViewsIncludeRownum.setEnabled(isDef);
        arrayViewsInheritAllParentCols.setSelection(Boolean.parseBoolean(entireWorkElement.getAttributeValue("arrayViewInheritAllParentColumns")));
        arrayViewsInheritAllParentCols.setEnabled(isDef);
        specificValuesRadio.setSelection(!isDef);
        treeViewer.getTree().setEnabled(!isDef);

        // Built after the checkboxes are set, so it holds the restored default values.
        defaultMmso = new MetadataModelSelectionObject("dummy", arrayViewsSequentialView.getSelection(), arrayViewsVirtualViews.getSelection(),
                arrayViewsIncludeRownum.getSelection(), arrayViewsInheritAllParentCols.getSelection());

        // init the table's array manipulation properies
        if (isDef) {
            // In default mode every saved per-table record is overwritten with the defaults; in
            // per-table mode the saved records are pushed onto the tables.
            applyDefaultToAllTables();
        } else {
            repopulateTablesList();
        }

    }

    /**
     * Copies each table's saved flags onto its Table object so the tree shows them; it runs after
     * defaultMmso is set, because tables without a record are filled from it.
     */
    private void repopulateTablesList() {

        // iterate on all tables in list
        for (int i = 0; i < tablesList.size(); i++) {
            TableNode tn = (TableNode) tablesList.get(i);
            Table table = tn.getImportTable().getTable();
            // A table with no saved record, for example a table that now has array data but had
            // none when saved, takes the current default values.
            MetadataModelSelectionObject mmso = (MetadataModelSelectionObject) savedAttributesMap.get(table.getName());
            if (mmso == null) {
                mmso = new MetadataModelSelectionObject(table.getName(), defaultMmso);
                savedAttributesMap.put(table.getName(), mmso);
            }

            // The Table object is what the label provider and CellModifier read, so these four
            // setters decide what the tree shows.
            table.setArrayViewGenerateSequentialView(mmso.getArrayViewsSequentialView());
            table.setArrayViewGenerateVirtualViews(mmso.getArrayViewsVirtualViews());
            table.setArrayViewIncludeRowNumber(mmso.getArrayViewsIncludeRownum());
            table.setArrayViewInheritAllParentColumns(mmso.getArrayViewsInheritAllParentCols());
        }
    }

    /**
     * The tablesList argument is not read here; the tree is fed from the field this.tablesList,
     * which populateRecordNamesList fills.
     */
    protected void buildContent(Composite panel, Element metadata, boolean formLookFeel, boolean directOpenning, List tablesList) throws ImportException {
        IImportModel model = getModel();
        // The model is cast to ImportManager; its binding path locates the datasource whose array
        // view values seed the defaults for a new import.
        datasourcePathStr = ((ImportManager) model).getBindingPath();
        DataSourceNode dsNode = DatasourceUtil.getDatasourceNode(datasourcePathStr);
        datasource = dsNode.getDataSource();
        
        // These static setup calls and init must finish before populateRecordNamesList, which uses
        // generateFinalMetadata to turn each table element into a Table.
        GenerateFinalMetadataUtils.setACXAttrVectors();
        GenerateFinalMetadataUtils.setADDAttrVectors();
        GenerateFinalMetadataUtils.setADDFieldsAttrs();
        generateFinalMetadata = new GenerateFinalMetadata();
        try {
            // An init failure is logged and turned into an ImportException, so the panel is not
            // built.
            generateFinalMetadata.init((ImportManager) model,null);
        } catch (ImportEngineException e1) {
            ImportPlugin.log(IStatus.ERROR, e1.getMessage(), e1);
            throw new ImportException(MessagesDatasourceCore.getString("MetadataModelSelectionPanel.castorError")); //$NON-NLS-1$
        }

        // load our information, at least the XPath...
        tablesXPath = metadata.getAttributeValue("tablesXPath");
        // Needs tablesXPath from the line above; it runs before savedAttributesMap is created,
        // which is fine because it does not touch the map.
        populateRecordNamesList();

        // The map that stores all the panel's entered data objects.

        savedAttributesMap = new HashMap();

        Group group = new Group(panel, SWT.NONE);
        
        group.setLayoutData(new GridData(GridData.FILL_BOTH));
                
        GridLayout defaultGl = new GridLayout();
        defaultGl.numColumns = 1;
        group.setLayout(defaultGl);
        

        defaultValuesRadio = new Button(group, SWT.RADIO);
        defaultValuesRadio.setText("Default values for all tables");
        
        // Kept in a field for the confirmation dialog in the radio listener below.
        shell = getShell();

        // SWT sends a selection event to a radio button both when it gains and when it loses
        // selection, so this runs when either radio is clicked; picking specificValuesRadio makes
        // defaultValuesRadio lose selection and enableDefaultCheckBoxes comes out false.
        defaultValuesRadio.addSelectionListener(new SelectionListener() {

            public void widgetSelected(SelectionEvent event) {
                updateAll();
            }

            public void widgetDefaultSelected(SelectionEvent event) {
                updateAll();
                
            }
            
            private void updateAll(){
                // An enabled tree means per-table mode was active, so switching away would discard
                // per-table values. If the user cancels, the radios are put back and nothing else
                // changes.
                if (treeViewer.getTree().isEnabled()){
                    boolean res = MessageDialog.openConfirm(shell, "Revert to Default Values?", "This will discard all specific, table level configuration.");
                    if (!res){
                        specificValuesRadio.setSelection(true);
                        defaultValuesRadio.setSelection(false);
                        return;
                    }
                }
                // After a confirmed switch to default mode, the checkboxes are enabled, the tree
                // is disabled and all tables take the defaults. A switch to per-table mode also
                // runs applyDefaultToAllTables, so each table starts from the current defaults.
                boolean enableDefaultCheckBoxes = defaultValuesRadio.getSelection();
                arrayViewsSequentialView.setEnabled(enableDefaultCheckBoxes);
                arrayViewsVirtualViews.setEnabled(enableDefaultCheckBoxes);
                arrayViewsIncludeRownum.setEnabled(enableDefaultCheckBoxes);
                arrayViewsInheritAllParentCols.setEnabled(enableDefaultCheckBoxes);
                specificValuesRadio.setSelection(!enableDefaultCheckBoxes);
                defaultValuesRadio.setSelection(enableDefaultCheckBoxes);
                treeViewer.getTree().setEnabled(!enableDefaultCheckBoxes);
                applyDefaultToAllTables();
                setDirty(true);
                
            }
        });

        arrayViewsSequentialView = new Button(group, SWT.CHECK);
        arrayViewsSequentialView.setText("Generate sequential view");
        // One GridData instance indents all four checkboxes by 15 pixels under the default radio.
        GridData indentationGridData = new GridData();
        indentationGridData.horizontalIndent = 15;

        arrayViewsSequentialView.setLayoutData(indentationGridData);

        arrayViewsSequentialView.addSelectionListener(defaultValuesSelectionListener);

        arrayViewsVirtualViews = new Button(group, SWT.CHECK);
        arrayViewsVirtualViews.setText("Generate virtual views");
        arrayViewsVirtualViews.setLayoutData(indentationGridData);
        arrayViewsVirtualViews.addSelectionListener(defaultValuesSelectionListener);

        arrayViewsIncludeRownum = new Button(group, SWT.CHECK);
        arrayViewsIncludeRownum.setText("Virtual views include row number");
        arrayViewsIncludeRownum.setLayoutData(indentationGridData);
        arrayViewsIncludeRownum.addSelectionListener(defaultValuesSelectionListener);

        arrayViewsInheritAllParentCols = new Button(group, SWT.CHECK);
        arrayViewsInheritAllParentCols.setText("Virtual views inherit all parent columns");
        arrayViewsInheritAllParentCols.setLayoutData(indentationGridData);
        arrayViewsInheritAllParentCols.addSelectionListener(defaultValuesSelectionListener);

        // create specifc values choice
        GridLayout sgl = new GridLayout();
        sgl.numColumns = 1;
        specificValuesRadio = new Button(group, SWT.RADIO);
        specificValuesRadio.setText("Specific virtual array view settings per table");
        // create tree viewer
        treeViewer = TreeBuilder.getInstance().createTreeViewer(group, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION, titlesLong,
                new int[] { 150, 100, 100, 100, 100 });
        GridData treeGridData = new GridData(GridData.FILL_BOTH);
        treeGridData.horizontalIndent = 15;
        treeViewer.getTree().setLayoutData(treeGridData);
        // The provider is given the field list, not the buildContent parameter, so later additions
        // to tablesList reach the tree on refresh.
        contentProvider = new TreeContentProvider(this.tablesList);
        treeViewer.setContentProvider(contentProvider);
        // The workspace is only the input object; what the tree shows is decided by
        // contentProvider.
        treeViewer.setInput(ResourcesPlugin.getWorkspace());
        treeViewer.setLabelProvider(new ArrayManipulationTableLabelProvider());
        // No radio is selected yet at this point, so the tree starts disabled until load sets the
        // mode.
        treeViewer.getTree().setEnabled(specificValuesRadio.getSelection());
        
        // Column 0 has no editor, so the table name cannot be edited; columns 1 to 4 use checkbox
        // editors, which work with Boolean values.
        CellEditor[] cellEditors = new CellEditor[titlesLong.length];
        cellEditors[0] = null;
        cellEditors[1] = new CheckboxCellEditor(treeViewer.getTree());
        cellEditors[2] = new CheckboxCellEditor(treeViewer.getTree());
        cellEditors[3] = new CheckboxCellEditor(treeViewer.getTree());
        cellEditors[4] = new CheckboxCellEditor(treeViewer.getTree());
        treeViewer.setCellEditors(cellEditors);
        treeViewer.setCellModifier(new CellModifier());
        
        // The panel counts as complete at once, since every combination of flags is valid.
        setPanelComplete(true);
    }

    /**
     * Gives every table an entry built from defaultMmso under its own name, so save and
     * CellModifier.modify find one for each table.
     */
    private void loadInitConfig() {
        for (int i = 0; i < tablesList.size(); i++) {
            String tableName = ((TableNode) tablesList.get(i)).getImportTable().getTable().getName();
            MetadataModelSelectionObject newMmso = new MetadataModelSelectionObject(tableName, defaultMmso);
            savedAttributesMap.put(tableName, newMmso);
        }
    }

    /**
     * Looks up the saved Data Object for the given key in savedAttributesMap.
     * 
     * @param loadSelectedId
     */
    private void loadModelColumns(String loadSelectedId) {
        MetadataModelSelectionObject currentMmso = (MetadataModelSelectionObject) savedAttributesMap.get(loadSelectedId);
    }

    /**
     * Looks up the Data Object in savedAttributesMap specified by the key
     * deSelectedId, unless it is null or the "no tables" entry.
     * 
     * @param deSelectedId
     */
    private void saveConfigurationOnSelectEvent(String deSelectedId) {
        // Lookups are skipped for a null id and for the localized "no tables containing arrays"
        // label, compared without regard to case.
        if (deSelectedId == null || deSelectedId.equalsIgnoreCase(MessagesDatasourceCore.getString("MetadataModelSelectionPanel.noTablescontainingArrays"))) { //$NON-NLS-1$
            return;
        }
        MetadataModelSelectionObject mmsoToSave = (MetadataModelSelectionObject) savedAttributesMap.get(deSelectedId);
    }

    /**
     * Updates all the column related GUI tables panels according to the passed
     * event.
     * 
     * @param event
     */
    protected void updateModelColumnPanels(SelectionEvent event) {
        // The event source must be an SWT List with at least one selected item; with an empty
        // selection, index 0 throws.
        String loadSelectedId = ((org.eclipse.swt.widgets.List) event.getSource()).getSelection()[0];
        loadModelColumns(loadSelectedId);
    }

    private void populateRecordNamesList() throws ImportException {
        List importSourceList = null; // The List returned by the XPath Selector
        try {
            // The XPath runs against the import state; each node it selects is a source element
            // whose "table" children are the candidate tables.
            importSourceList = new JDOMXPath(tablesXPath).selectNodes(getImportState());
            // set the arraylist for the TableTreeView
            tablesList.clear();
            for (int i = 0; i < importSourceList.size(); i++) {
                Element importSourceElement = (Element) importSourceList.get(i);
                List tablesPerSourceList = importSourceElement.getChildren("table");
                for (int j = 0; j < tablesPerSourceList.size(); j++) {
                    Element tableElement = (Element) tablesPerSourceList.get(j);
                    // Offsets are switched on only for this conversion and switched off again,
                    // because generateFinalMetadata is shared by all calls.
                    generateFinalMetadata.setIncludeOffsets(true);
                    Element castorTableElement = generateFinalMetadata.getADDTable(tableElement);
                    generateFinalMetadata.setIncludeOffsets(false);
                    // Converts the JDOM element into a Table object; a parsing failure ends up as
                    // the "xparseError" ImportException below.
                    Table table = (Table) XMLUtil.convertJDomToCastor(castorTableElement, Table.class.getName());

                    List tableRecords = TableHierarchy.getTableHirarchyList(table);

                    //only tables which contain some array data
                    if (!tableRecords.isEmpty()) {
                        ImportTable it = new ImportTable();
                        it.setTable(table);
                        // The table name serves as the ImportTable id and as the key in
                        // savedAttributesMap.
                        it.setId(table.getName());
                        TableNode tn = new TableNode(it);
                        tablesList.add(tn);
                    }

                }
            }

        } catch (JaxenException je) {
            // Each of the three failure kinds is logged with its cause and rethrown as an
            // ImportException carrying its own localized message.
            ImportPlugin.log(IStatus.ERROR, je.getMessage(), je);
            throw new ImportException(MessagesDatasourceCore.getString("MetadataModelSelectionPanel.xpathError")); //$NON-NLS-1$
        } catch (XMLParsingException xpe) {
            ImportPlugin.log(IStatus.ERROR, xpe.getMessage(), xpe);
            throw new ImportException(MessagesDatasourceCore.getString("MetadataModelSelectionPanel.xparseError")); //$NON-NLS-1$
        } catch (ImportEngineException iee) {
            ImportPlugin.log(IStatus.ERROR, iee.getMessage(), iee);
            throw new ImportException(MessagesDatasourceCore.getString("MetadataModelSelectionPanel.castorError")); //$NON-NLS-1$
        }
    }

    /**
     * Used for a new import: the panel opens in default mode with the tree disabled, and the
     * datasource's own array view flags become the defaults.
     */
    private void loadInitDefaultConfig() {
        defaultValuesRadio.setSelection(true);
        specificValuesRadio.setSelection(false);
        treeViewer.getTree().setEnabled(false);

        boolean genSequential, genvirtual, includeRownum, inheritAllParent;       
        
       	genSequential  = datasource.getArrayViewGenerateSequentialView();
    	genvirtual = datasource.getArrayViewGenerateVirtualViews();
    	includeRownum = datasource.getArrayViewIncludeRowNumber();
    	inheritAllParent = datasource.getArrayViewInheritAllParentColumns();

        arrayViewsSequentialView.setSelection(genSequential);
        arrayViewsVirtualViews.setSelection(genvirtual);
        arrayViewsIncludeRownum.setSelection(includeRownum);
        arrayViewsInheritAllParentCols.setSelection(inheritAllParent);

        // The placeholder name is never used as a key; applyDefaultToAllTables then spreads these
        // values to every table.
        defaultMmso = new MetadataModelSelectionObject("Dummy", genSequential, genvirtual, includeRownum, inheritAllParent);
        applyDefaultToAllTables();
    }

    /**
     * Reads the four default checkboxes, stores them in defaultMmso, then writes them onto every
     * Table. It also replaces each table's saved entry with a new object built from defaultMmso,
     * so any per-table edits are lost.
     */
    private void applyDefaultToAllTables() {
        defaultMmso.setArrayViewsSequentialView(arrayViewsSequentialView.getSelection());
        defaultMmso.setArrayViewsVirtualViews(arrayViewsVirtualViews.getSelection());
        defaultMmso.setArrayViewsIncludeRownum(arrayViewsIncludeRownum.getSelection());
        defaultMmso.setArrayViewsInheritAllParentCols(arrayViewsInheritAllParentCols.getSelection());
        // iterate on all tables in list
        for (int i = 0; i < tablesList.size(); i++) {
            TableNode tn = (TableNode) tablesList.get(i);
            Table table = tn.getImportTable().getTable();
            // Each table's flags are taken from the checkboxes directly. Example: if only
            // "Generate virtual views" is checked, every table gets false, true, false, false.
            table.setArrayViewGenerateSequentialView(arrayViewsSequentialView.getSelection());
            table.setArrayViewGenerateVirtualViews(arrayViewsVirtualViews.getSelection());
            table.setArrayViewIncludeRowNumber(arrayViewsIncludeRownum.getSelection());
            table.setArrayViewInheritAllParentColumns(arrayViewsInheritAllParentCols.getSelection());

            // A new object for each table rather than defaultMmso itself, so a later per-table
            // edit through CellModifier changes only that table's entry.
            MetadataModelSelectionObject mmso = new MetadataModelSelectionObject(tn.getImportTable().getTable().getName(), defaultMmso);
            savedAttributesMap.put(tn.getImportTable().getTable().getName(), mmso);
        }
 
        treeViewer.refresh();
    }

    /**
     * Only a UIColumn as the first selected element is recorded; any other selection, or an empty
     * one, leaves selectedColumn as it was.
     */
    void selectionChanged(SelectionChangedEvent event) {
        IStructuredSelection selection = (IStructuredSelection) event.getSelection();
        Object ob = selection.getFirstElement();

        if (ob instanceof UIColumn) {
            UIColumn col = (UIColumn) ob;
            setSelectedColumn(col);

        }
    }

    public void setSelectedColumn(UIColumn selectedColumn) {
        this.selectedColumn = selectedColumn;
    }
    /**
     * Connects the tree's checkbox editors to the data: TreeViewerUtils.getColumn turns the column
     * property into an index from 0 to 4, matching titlesLong.
     */
    private class CellModifier implements ICellModifier {


        /**
         * Returns the name for column 0 and the Table's flag for columns 1 to 4, which the
         * checkbox editors receive as Boolean; other indexes give null.
         */
        public Object getValue(Object element, String property) {
            TableNode tn = (TableNode)element;
            Table table = tn.getImportTable().getTable();
            int col = TreeViewerUtils.getColumn(treeViewer, property);

            // tree switch
            switch (col) {
            case 0:	return table.getName();
            case 1: return table.getArrayViewGenerateSequentialView();
            case 2:	return table.getArrayViewGenerateVirtualViews();
            case 3:	return table.getArrayViewIncludeRowNumber();
            case 4:	return table.getArrayViewInheritAllParentColumns();
            }

            return null;
	}

        public boolean canModify(Object element, String property) {
            // the table name column is read-only
            int col = TreeViewerUtils.getColumn(treeViewer, property);
            return (col != 0);
        }

        public void modify(Object element, String property, Object value) {
            // JFace passes the tree Item here, not the TableNode, so the node is read from the
            // item's data; non-Boolean values are ignored.
            if (!(element instanceof Item)) return;
            if (!(value instanceof Boolean)) return; // all our fields our boolean, so do not even try..
            
            int col = TreeViewerUtils.getColumn(treeViewer, property);
            boolean boolValue = ((Boolean) value).booleanValue();

            TableNode tn = (TableNode) ((Item) element).getData();
            Table table = tn.getImportTable().getTable();

            // Every table already has an entry from one of the load paths or
            // applyDefaultToAllTables, so this lookup finds the object to update.
            MetadataModelSelectionObject mmso = (MetadataModelSelectionObject)savedAttributesMap.get(table.getName());

            // tree switch
            switch (col) {
            // Each case sets both the Table, so the tree shows the new value, and the saved
            // object, so save writes it. Example: unchecking column 3 on table A makes A's row
            // number flag false in both places.
            case 1:
                table.setArrayViewGenerateSequentialView(boolValue);
                mmso.setArrayViewsSequentialView(boolValue);
                break;
            case 2:
            	table.setArrayViewGenerateVirtualViews(boolValue);
            	mmso.setArrayViewsVirtualViews(boolValue);
            	break;
            case 3:
            	table.setArrayViewIncludeRowNumber(boolValue);
            	mmso.setArrayViewsIncludeRownum(boolValue);
            	break;
            case 4:
            	table.setArrayViewInheritAllParentColumns(boolValue);
            	mmso.setArrayViewsInheritAllParentCols(boolValue);
            	break;
            default:
            	// Column 0 is blocked by canModify, so this branch only logs the index case.
            	System.out.println("def"); break; 
            }
            
            // Refresh redraws the check icons from the updated Table; setDirty marks the panel as
            // having unsaved changes.
            treeViewer.refresh();
            setDirty(true);

        }

    }


    /**
     * Draws each tree row: the table name as text in column 0 and a full or empty check icon in
     * columns 1 to 4, read from the row's Table.
     */
    private class ArrayManipulationTableLabelProvider extends TableLabelProvider implements IColorProvider {

        /*
         * (non-Javadoc)
         * 
         * @see com.melvatra.connect.common.ui.view.TableLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
         */
        public void addListener(ILabelProviderListener listener) {
            super.addListener(listener);
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.melvatra.connect.common.ui.view.TableLabelProvider#getColumnImage(java.lang.Object,
         *      int)
         */
        public Image getColumnImage(Object element, int columnIndex) {
            TableNode tableNode = (TableNode) element;
            Table table = tableNode.getImportTable().getTable();
            
            // Column 0 has no icon, and any index beyond 4 gets none either.
            switch (columnIndex) {
            case 0 : return null;
            case 1: 
            	if (table.getArrayViewGenerateSequentialView()) {
            		return IconProvider.getImage("icons.general.check_full"); //$NON-NLS-1$
            	} else{
            		return IconProvider.getImage("icons.general.check_empty"); //$NON-NLS-1$
            	}
            case 2: 
            	if (table.getArrayViewGenerateVirtualViews()) {
            		return IconProvider.getImage("icons.general.check_full"); //$NON-NLS-1$
            	} else{
            		return IconProvider.getImage("icons.general.check_empty"); //$NON-NLS-1$
            	}
            case 3: 
            	if (table.getArrayViewIncludeRowNumber()) {
            		return IconProvider.getImage("icons.general.check_full"); //$NON-NLS-1$
            	} else{
            		return IconProvider.getImage("icons.general.check_empty"); //$NON-NLS-1$
            	}
            case 4: 
            	if (table.getArrayViewInheritAllParentColumns()) {
            		return IconProvider.getImage("icons.general.check_full"); //$NON-NLS-1$
            	} else{
            		return IconProvider.getImage("icons.general.check_empty"); //$NON-NLS-1$
            	}
            }
            return null;

        }

        /*
         * (non-Javadoc)
         * 
         * @see com.melvatra.connect.common.ui.view.TableLabelProvider#getColumnText(java.lang.Object,
         *      int)
         */
        public String getColumnText(Object element, int column) {
            // Only the name column carries text; the flag columns show just their icons.
            if (column == 0) return getText(element);
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.IColorProvider#getForeground(java.lang.Object)
         */
        public Color getForeground(Object element) {
            // The row's own color is used for the text; non-TableNode elements keep the default
            // color.
            if (!(element instanceof TableNode)) return null;
            return ((TableNode) element).getRowColor();
        }

        /*
         * (non-Javadoc)
         * 
         * @see org.eclipse.jface.viewers.IColorProvider#getBackground(java.lang.Object)
         */
        public Color getBackground(Object element) {
            return null;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.melvatra.connect.common.ui.view.TableLabelProvider#getText(java.lang.Object)
         */
        public String getText(Object element) {
            return ((TableNode) element).getImportTable().getTable().getName();
        }
    }
}
