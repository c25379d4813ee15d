/*
 * Collects a name and a target for a new synonym, checks them and exposes them through getters;
 * performFinish itself only returns true. The constructor reads the machine version for the
 * binding path, falling back to 40000 when it cannot be read, and sets up a name validator over
 * the existing synonym names. The single page keeps synonymName and target in step with its two
 * text fields. Its Edit button opens SelectSynonymDialog over the data sources that
 * getInitialContent builds from the binding node. The chosen node is stored in sel and turned into
 * target text by convertFromPath, and every edit reruns update, which enables the page only when
 * both name and target are acceptable.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.metadata.dialogs.SelectSynonymDialog;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard for create new Synonym
 */
public class NewSynonymWizard extends Wizard implements IWizardEx {
    private Page page = null;
    private BindingNode bindingNode = null;
    /**
     * Existing synonym names, passed to the NameValidator as the list it checks new names against.
     */
    private List names = null;
    private NameValidator nameValidator = null;
    /**
     * Machine version for the binding; 40000 is the default kept when the version cannot be read,
     * and getInitialContent compares it with 46000 to decide whether shortcut nodes are offered.
     */
    private int version = 40000;
    /**
     * Starts as the bundle's emptyString message; update compares against that same message, so
     * the page stays incomplete until a different name is typed.
     */
    private String synonymName = Messages.getString("NewSynonymWizard.emptyString");
    /**
     * Node picked in SelectSynonymDialog; null until the dialog closes with something other than
     * CANCEL, and update requires it to be a PathTreeNode.
     */
    private PathTreeNode sel = null;
    private MetadataView view = null;
    private String bindingpath = null;
    private String target = Messages.getString("NewSynonymWizard.emptyString");

    public NewSynonymWizard(String path, List synonyms) {
    	view = MetadataPlugin.getMetadataView();
        // A missing metadata view is only logged; construction goes on.
        if (view == null) {
            MetadataPlugin.log(IStatus.ERROR, Messages.getString("SelectDataSourceWizard.metadataViewNotFoundError"), null);
        }
        // The version string is parsed as an integer; a non-numeric value or a workspace failure
        // is logged, shown in an error dialog with no parent shell, and replaced by 40000.
        try {
            version = new Integer(WorkspaceManager.getMachineVersion(path));
        } catch (NumberFormatException e) {
            CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
            MessageDialog.openError(
                null,
                Messages.getString("NewSynonymWizard.errorTitle"),
                e.getMessage());
            version = 40000;
        } catch (WorkspaceException e) {
        	CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
            MessageDialog.openError(
                null,
                Messages.getString("NewSynonymWizard.errorTitle"),
                e.getMessage());
            version = 40000;
        }
        setWindowTitle(Messages.getString("NewSynonymWizard.NewSynonym"));

        names = synonyms;
        page = new Page();
        addPage(page);

        bindingpath = path;
        // Binding node whose children, limited to data sources and data source shortcuts, feed the
        // target selection dialog.
        bindingNode = new BindingNode(bindingpath, null);
        bindingNode.setChildrenFilter(BindingNode.CHILDREN_DATASOURCES | BindingNode.CHILDREN_DATASOURCES_SHORTCUT);
                
        nameValidator = new NameValidator(names);
        nameValidator.setSuccessMessage(Messages.getString("NewSynonymWizard.NewSynonym"));
        // Empty names and names starting with a digit are set to fail validation; because
        // failOnEmpty is true, the empty-name branch in Page.validate never applies in this
        // wizard.
        nameValidator.setFailOnEmpty(true);
        nameValidator.setFailOnStartWithDigit(true);
    }

    /**
     * The IWizardEx hooks accept every transition unconditionally.
     */
    public boolean performStart(IWizardPage start) {
        return true;
    }

    public boolean performNext(IWizardPage current, IWizardPage next) {
        return true;
    }

    public boolean performBack(IWizardPage current, IWizardPage prev) {
        return true;
    }

    /**
     * Nothing is saved here; the results stay in synonymName, sel and target for the getters.
     */
    public boolean performFinish() {
        return true;
    }
        
    /**
     * Builds the root list for SelectSynonymDialog from the binding node's children, keeping their
     * order. Supported data sources get a children filter suited to their kind and show folders;
     * shortcut nodes are added only on machine version 46000 or later, and nodes of any other
     * class are dropped.
     */
    protected List getInitialContent() {
    	List res = null;
    	    	
    	// The filter is set again before each fetch so the children list holds only data sources
    	// and shortcuts.
    	bindingNode.setChildrenFilter(BindingNode.CHILDREN_DATASOURCES | BindingNode.CHILDREN_DATASOURCES_SHORTCUT);
    	
        try {
			res = bindingNode.getChildren();
		} catch (UIException e) {
			e.printStackTrace();
			// On a UIException the dialog gets an empty list instead of failing.
			return new Vector();
		}
		
	
        Vector obj = new Vector(res.size());
        for (int cnt = 0; cnt < res.size(); cnt++) {
        	
            if (res.get(cnt) instanceof DataSourceNode) {
                DataSourceNode ds = (DataSourceNode) res.get(cnt);
                
                String type  = ds.getDataSource().getType();
				// Data sources whose type is not supported for their binding are skipped entirely.
				if (! DSTypes.isSupported (ds.getBindingPath(), type)){
					continue;
				}
				else{
					// Virtual data sources expose views, synonyms and all tables as possible
					// targets; others expose only all tables.
					if (ds.isVirtual() ){
						ds.setChildrenFilter(DataSourceNode.CHILDREN_VIEWS | DataSourceNode.CHILDREN_SYNONYMS | DataSourceNode.CHILDREN_ALL_TABLES);
					}
					else {
						ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES);
					}
					
				}
                    
				ds.setShowFolders(true);
                obj.add(ds);
            }
            // Example: with version 45000 a DatasourceShortcutNode fails this test and is left
            // out; at 46000 it is marked as having children and set to show its tables for synonym
            // selection.
            if ((version >= 46000) && (res.get(cnt) instanceof DatasourceShortcutNode)){
            	DatasourceShortcutNode scDS = (DatasourceShortcutNode) res.get(cnt);
            	scDS.setHasChildren(true);
            	scDS.setShowTable(true);
            	scDS.setshowForSynonym(true);
                obj.add(scDS);	              	
            }
        }
        return obj;
    }

    
    /**
     * A page for entering the synonym name and its target.
     */
    public class Page extends WizardPage {
        private Text name = null;
        private Text value = null;
        private Button selectTarget = null;
        
        public Page() {
            super(
                "page", //$NON-NLS-1$
                Messages.getString("NewSynonymWizard.NewSynonym"),
                IconProvider.getImageDescriptor("icons.objects.synonym48")); //$NON-NLS-1$
            setMessage(Messages.getString("NewSynonymWizard.FillDetails")); //$NON-NLS-1$
        }

        /**
         * Lays out a three-column grid: the name field spans two columns beside its label, and the
         * target field sits between its label and the Edit button. The page starts incomplete
         * until update approves it.
         */
        public void createControl(Composite parent) {
            Composite main = new Composite(parent, SWT.NONE);
            GridLayout layout = new GridLayout();
            layout.numColumns = 3;
            layout.marginHeight = 10;
            main.setLayout(layout);
            main.setLayoutData(new GridData(GridData.FILL_BOTH));
            setControl(main);

            Label nameLabel = new Label(main, SWT.NONE);
            nameLabel.setText(Messages.getString("NewSynonymWizard.Name"));
            
            name = new Text(main, SWT.BORDER);
            GridData grid = new GridData(GridData.FILL_HORIZONTAL);
            grid.horizontalSpan = 2;
            name.setLayoutData(grid);
            name.addModifyListener(
                new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
                    	// Stored before update so the completeness check sees the new name.
                    	synonymName = name.getText();
                        update();
                    }
                });
            
            Label val = new Label(main, SWT.NONE);
            val.setText(Messages.getString("NewSynonymWizard.Target")); //$NON-NLS-1$
            
            value = new Text(main, SWT.BORDER);
            GridData gridVal = new GridData(GridData.FILL_HORIZONTAL);
            gridVal.widthHint = 300;
            
            value.setLayoutData(gridVal);
            value.addModifyListener(
                new ModifyListener() {
                    public void modifyText(ModifyEvent e) {
	                	update();
	                	// target mirrors the typed text, so a manual edit replaces the value set
	                	// from the dialog while sel keeps the node chosen earlier.
	                	target = value.getText();
                    }
                });
            selectTarget = new Button (main, SWT.PUSH);
            GridData gridButton = new GridData(GridData.HORIZONTAL_ALIGN_END);
            gridButton.widthHint = 100;
            selectTarget.setLayoutData(gridButton);
            selectTarget.setText(Messages.getString("NewSynonymWizard.Edit"));
            selectTarget.addSelectionListener(
	            	new SelectionAdapter () {
	            		public void widgetSelected(SelectionEvent event) {
	            			// The dialog is rebuilt on each click with fresh content from
	            			// getInitialContent.
	            			SelectSynonymDialog dialog = new SelectSynonymDialog (getShell(), getInitialContent ());
	            			dialog.open ();
	            			// Cancelling leaves sel, target and the field unchanged.
	            			if (dialog.getReturnCode() == Window.CANCEL)
	            				return;
	            			sel = dialog.getSel ();
	            			// Setting the field text also fires the target field's modify
	            			// listener, so update runs there as well as on the next line.
	            			target = convertFromPath ();
	            			value.setText(target);
		                	update();
		    	        }
 	            });
            
            setPageComplete(false);
        }

	/**
	 * Maps the validator's severity onto the page message: WARNING and ERROR show with that type
	 * and make the name invalid; any other severity keeps the validator's message with type 0 and
	 * accepts the name, except an empty name when failOnEmpty is off.
	 */
	private boolean validate() {
		IStatus st = nameValidator.validate(name.getText());
            boolean valid = false;
            String message = st.getMessage();
            int msgType = 0;
            switch(st.getSeverity()) {
                case IStatus.WARNING:
                    msgType = IMessageProvider.WARNING;
                    break;
                case IStatus.ERROR:
                    msgType = IMessageProvider.ERROR;
                    break;
                default:
                    if ((!nameValidator.getFailOnEmpty()) && (name.getText().equals(""))) {
                        valid = false;
                    } else {
                        Object[] params = new Object[] {message, new Integer(msgType)};
                        valid = true;
                        message = (String) params[0];
                        msgType = ((Integer) params[1]).intValue();
                    }
            }
            setMessage(message, msgType);
            return valid;
        }
        
        /**
         * Climbs parents, starting from sel itself, to the nearest DataSourceNode and prefixes
         * that node's name and the bundle's Colon separator. Example: a table node ORDERS under
         * data source SALES yields SALES, the separator, then ORDERS; with no DataSourceNode
         * above, just ORDERS.
         */
        private String convertFromPath () {
        	
        	ITreeNode temp = sel;
        	
        	while ((temp != null) && (!(temp instanceof DataSourceNode))){
        		
        		temp = temp.getParent ();
        	}
        	
        	if (temp == null) {
        		return sel.getNodeName ();
        	}
        	
        	String ds = temp.getNodeName ();
        	
        	return new StringBuffer().append (ds).append (Messages.getString ("NewSynonymWizard.Colon")).append (sel.getNodeName ()).toString ();
        }
        
        protected boolean isNodeAccepted(ITreeNode node) {
	        	
                // Only PathTreeNode instances count as targets; a null sel fails this test, so a
                // target typed by hand without using the dialog never completes the page.
                return (node instanceof PathTreeNode);
        }
        
        private void update() {
        	// All four must hold: a valid name, a name different from the empty-string message, an
        	// accepted node in sel, and non-empty target text.
        	if (validate() && !synonymName.equals (Messages.getString("NewSynonymWizard.emptyString"))
        	            	    	&&
        	       isNodeAccepted(sel) && !value.getText().equals("")) {
	            page.setPageComplete(true);
	        } else {
	            page.setPageComplete(false);
	        }
	}
    }
    
    /**
     * Ignores the argument and always forces the Previous and Next buttons on.
     */
    public void setForcePreviousAndNextButtons(boolean force) {
        super.setForcePreviousAndNextButtons(true);
    }

	/**
	 * Getters expose the values gathered by the page.
	 */
	public String getSynonymName() {
		return synonymName;
	}
	
	public PathTreeNode getSel() {
		return sel;
	}
	
	public String getTarget() {
		return target;
	}
}
