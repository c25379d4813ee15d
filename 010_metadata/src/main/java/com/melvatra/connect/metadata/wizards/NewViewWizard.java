/*
 * Creates a database view in two steps. The first page takes the view name and an SQL query built
 * in a SqlQueryComposite over the binding's data sources; it completes only when the name is valid
 * and the query is valid, and then captures the query text in sqlText. Moving to the second page
 * runs performNext, which asks the admin connection to prepare the SQL; on success it names the
 * Query from viewPath and the view name and saves it, and any error text is kept in result.
 * TestPage shows either a success message or that error, and canFinish follows its completeness,
 * so Finish needs a successful prepare.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Query;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.components.sql.SqlQueryComposite;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard for create new View
 */
public class NewViewWizard extends Wizard implements IWizardEx {
    /**
     * Query text captured by updateControls when the first page becomes complete; performNext
     * writes it into the saved Query.
     */
    private String sqlText = null;
    /**
     * Starts as the bundle's emptyString message, which updateControls treats as no name.
     */
    private String viewName = Messages.getString("NewViewWizard.emptyString");
    private TestPage testPage = null;
    private BindingNode bindingNode = null;  
    private String viewPath = null; 
    /**
     * Error text from the last prepare attempt; an empty string means it succeeded.
     */
    private String result = "";
    private NameValidator nameValidator = null;

    /**
	* Creates new view wizard.
	*/
    public NewViewWizard(String bindingPath, List list, String viewPath, String title) {
		  
    setWindowTitle(title);

	this.viewPath = viewPath;
	//adding pages
    Page page = new Page();
    // The first page is registered under the name page, which performNext uses to look it up;
    // TestPage follows it.
    addPage(page);
    testPage = new TestPage();
    addPage(testPage);
    
    //Initialize binding node
    bindingNode = new BindingNode(bindingPath, null);
    // Restricting children to data sources and shortcuts matches what tuneContent handles at the
    // binding level.
    bindingNode.setChildrenFilter(BindingNode.CHILDREN_DATASOURCES | BindingNode.CHILDREN_DATASOURCES_SHORTCUT);
    
    //Initialize validation name
    nameValidator = new NameValidator(list);
    nameValidator.setSuccessMessage(Messages.getString("NewViewWizard.Create_View"));
    // Empty names are not failed by the validator here, so Page.validate itself treats an empty
    // name as invalid while showing the validator's message with type 0.
    nameValidator.setFailOnEmpty(false);
    nameValidator.setFailOnStartWithDigit(true);
  } 

  
    /**
     * Finish wizard.
     */
    public boolean performFinish() {
        // Saving already happened in performNext, so finishing only returns true.
        return true;
    }
    
    
    /**
     * The page gathers information regarding the query and view name.
     */
    public class Page extends WizardPage {
        private Text name = null;
        private SqlQueryComposite sql = null;
        
        public Page() {
            super("page", Messages.getString("NewViewWizard.emptyString"), IconProvider.getImageDescriptor("icons.objects.dbview48")); //$NON-NLS-1$
			setMessage("Create view");
        } 

        /** 
         * creates the page
		 */
        public void createControl(Composite parent) {
            Composite main = new Composite(parent, SWT.NONE);
            GridLayout layout = new GridLayout();
            layout.numColumns = 2;
            main.setLayout(layout);
            main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            
            Label nameLabel = new Label(main, SWT.NONE);
            nameLabel.setText(Messages.getString("NewViewWizard.ViewName"));
            
            name = new Text(main, SWT.BORDER);
            GridData grid = new GridData(GridData.FILL_HORIZONTAL);
            name.setLayoutData(grid);
            name.addModifyListener(
                new ModifyListener() {
                    public void modifyText(ModifyEvent event) {
                        // viewName tracks the field before the completeness check runs.
                        viewName = name.getText();
                        updateControls();
                    }
                });
            
            Label separator = new Label (main, SWT.HORIZONTAL | SWT.SEPARATOR);
            GridData sepData = new GridData (GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
            sepData.horizontalSpan = 2;
            sepData.heightHint = 15;
            separator.setLayoutData(sepData);
                       
       
            // The composite browses bindingNode; tuneContent filters the children shown directly
            // under the binding and passes deeper levels through unchanged.
            sql = new SqlQueryComposite(main, SWT.NONE, bindingNode, "binding", 98, bindingNode.getPath()) {
            	protected List tuneContent(ITreeNode parent, List children) {
            		// At the binding level only supported data sources that allow metadata editing
            		// are kept, filtered to tables and their columns; shortcut nodes are always
            		// kept and marked as having children, and any other node class is dropped.
            		if (parent instanceof BindingNode) {
            			Vector res = new Vector(children.size());
                        for (int cnt = 0; cnt < children.size(); cnt++) {
							if (children.get(cnt) instanceof DataSourceNode) {
								DataSourceNode ds = (DataSourceNode) children.get(cnt);
                                String type  = ds.getDataSource().getType();
								if (! DSTypes.isSupported (ds.getBindingPath(), type)){
									continue;
								}
                                if (ds.canEditMetadata()) {
                                    ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES | DataSourceNode.CHILDREN_TABLES_CLOUMN);
                                    res.add(ds);
                                }
                            }
                            if (children.get(cnt) instanceof DatasourceShortcutNode) {
                                DatasourceShortcutNode scDS = (DatasourceShortcutNode) children.get(cnt);
                                scDS.setHasChildren(true);
                                res.add(scDS);
                            }
                        }
                        return res;
            		}
            		return children;
            	}
            };
            
            GridData sqlGrid = new GridData(GridData.FILL_BOTH);
            sqlGrid.horizontalSpan = 2;
            sql.setLayoutData(sqlGrid);
            
            // Text edits, data modifications and validation changes in the composite all rerun
            // updateControls.
            sql.addModifyListener(
                new ModifyListener() {
                    public void modifyText(ModifyEvent event) {
                        updateControls();
                    }
                });

            sql.addModificationListener(
                new ModificationListener() {
                    public void dataModified(ModificationEvent e) {
                        updateControls();
                    }
                });
            
            sql.addValidationListener(
                new ValidationListener() {
                    public void statusChanged(ValidationEvent e) {
                        updateControls();
                    }
                });
            
            setControl(main);
            setPageComplete(false);
        }
       
        public void dispose() {
            sql.dispose();
        }
       
        public String getViewName() {
            return viewName;
        }

        /**
         * Completes the page when the view name and the query are valid.
		 */
        private void updateControls() {
            // Completes the page only when the name is valid, differs from the empty-string
            // message and the query is valid; only then is sqlText refreshed, so it holds the last
            // valid query.
            if (validate() && !viewName.equals(Messages.getString("NewViewWizard.emptyString")) && sql.isValid()) {
                sqlText = sql.getQueryTxt();
                setPageComplete(true);
            } else {
                setPageComplete(false);
            }
        }
        
        /**
         * Same severity mapping as in NewSynonymWizard: WARNING or ERROR fails the name with that
         * message type; other severities accept it, except an empty name, which is invalid here
         * because failOnEmpty is off.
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
    }
    
     /**
         * Returns the SQL text.
         */
        public String getSqlText() {
            return sqlText;
        }

        /**
         * Returns the view name.
         */
        public String getViewName() {
            return viewName;
        }
        
        
    	public boolean performStart(IWizardPage start) {
    		return false;
    	}
    
		public boolean performNext(IWizardPage current, IWizardPage next) {  
    		
    	        // Cleared first so an error from an earlier attempt does not carry over when the
    	        // user goes Back and then Next again.
    	        result = "";
    	        // The first page is found by its registered name rather than from current; its
    	        // query object is taken before the SQL is prepared.
    	        Page page = (Page) getPage("page"); //$NON-NLS-1$
    	        Query query = page.sql.getQuery();
    	        
            String[] sqlparam= new String[] { page.sql.getQueryTxt(), "false" };
		        
		    try {
		    		// Runs the prepare command on the binding's admin connection with the query
		    		// text; a WorkspaceException's message, or its toString when the message is
		    		// null, becomes result.
		    		WorkspaceManager.execute (bindingNode.getPath (), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_PREPARE_SQL, sqlparam);
			 } catch (WorkspaceException e) {
			     	result = e.getMessage() != null ? e.getMessage() : e.toString();	
		     }		     
		    	
		    // Only a successful prepare saves anything.
		    if (result.equals("")) { //$NON-NLS-1$
	    	    query.setQuery(sqlText);
	    	    query.setType(Type.valueOf(page.sql.getType()));
		 	    // The regex removes every backslash from viewPath before the view name is
		 	    // appended; for example viewPath x\y\ with view name V gives xyV.
		 	    String name = viewPath.replaceAll ("\\\\", "");
		 	    name = new StringBuffer().append (name).append (viewName).toString (); 
		        query.setName (name);	
					
		        page.sql.performSave(query);
		    }	      
		    
		    // next is expected to be TestPage, the only page after the first; it redraws from
		    // result.
		    TestPage cPage = (TestPage) next;
			cPage.updateControl();
			
    	        return true;
    	    }

    	    public boolean performBack(IWizardPage current, IWizardPage prev) {
    	        return true;
        }
       

        
    	    /**
    	     * Shows the outcome of the prepare step in a read-only, wrapping text field; it starts
    	     * incomplete and is refreshed by performNext through updateControl.
    	     */
    	    public class TestPage extends WizardPage {
        	
        	private Text info = null;
        	
        	public TestPage() {
        		super("testPage", Messages.getString("NewStoredProcedureWizard.emptyString"), IconProvider.getImageDescriptor("icons.objects.storedProcedure48")); //$NON-NLS-1$
    			setMessage("Compilation Result");    		
    		}
        	
        	public void createControl(Composite parent) {
        		Composite main = new Composite(parent, SWT.NONE);
                GridLayout layout = new GridLayout();
                main.setLayout(layout);
                main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
                
                info = new Text(main, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
                GridData grid = new GridData(GridData.FILL_BOTH);
                info.setLayoutData(grid);
                
                setControl(main);
                setPageComplete(false);
        	}
        	
        	
        	/**
        	 * Success shows the bundle's success message and completes the page; otherwise the
        	 * error text is shown and the page stays incomplete, which through canFinish disables
        	 * Finish.
        	 */
        	public void updateControl() {
        		if (result.equals("")) { //$NON-NLS-1$
        			info.setText(Messages.getString("NewViewWizard.Compilation_has_succeed"));
        			setPageComplete(true);
        		}
        		else {
        			info.setText(result);
        			setPageComplete(false);
        		}
        	
        	}
        }
        
        /**
         * Finish is available only after a successful prepare, whatever the state of the first
         * page.
         */
        public boolean canFinish() {
        	    return testPage.isPageComplete();
        }
    }
