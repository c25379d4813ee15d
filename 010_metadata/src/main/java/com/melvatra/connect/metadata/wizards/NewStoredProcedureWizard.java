/*
 * Creates a stored procedure in two steps: a first page takes a name and a query built in an SQL
 * composite over a binding, and a test page shows whether the query compiled. performNext, given
 * the current and next pages, prepares the query through the workspace admin connection and stores
 * any error text in the shared result field. When there is no error it saves the query under the
 * object path plus the name, and in either case it asks the test page to display the outcome. The
 * wizard can finish only when that test page is complete, which happens only after a successful
 * run.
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
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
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

public class NewStoredProcedureWizard extends Wizard implements IWizardEx {
	
	private TestPage testPage = null;
	/**
	 * Root of the tree the SQL composite browses; built from the path argument and limited to data
	 * sources and their shortcuts.
	 */
	private BindingNode bindingNode = null;
	private String spName = Messages.getString("NewStoredProcedureWizard.emptyString"); //$NON-NLS-1$
	private String sqlText = null;
	private NameValidator nameValidator = null;
	private String spPath = null;
	/**
	 * Empty means the last prepare succeeded; otherwise it holds the exception message.
	 * performNext writes it and TestPage.updateControl reads it.
	 */
	private String result = "";
	
	//===================================================================
	// Constructor
		
	public NewStoredProcedureWizard (final String path, final List list, final String obPath, final String name) {
		super();
		// The window title comes straight from the name argument, and list supplies the names the
		// validator receives.
		setWindowTitle(name);		
		// Prefix for the saved query's name; backslashes are stripped from it in performNext.
		spPath = obPath;
		
		final Page page = new Page();
		addPage(page);
		testPage = new TestPage();
		addPage(testPage);
		this.bindingNode = new BindingNode(path, null);
        bindingNode.setChildrenFilter(BindingNode.CHILDREN_DATASOURCES | BindingNode.CHILDREN_DATASOURCES_SHORTCUT);
		
		nameValidator = new NameValidator(list);
		nameValidator.setSuccessMessage(Messages.getString("NewStoredProcedureWizard.Create_Procedure")); //$NON-NLS-1$
		nameValidator.setFailOnEmpty(false);
		// Set to pass an empty name without failure and to fail on a leading digit.
		nameValidator.setFailOnStartWithDigit(true);
	
	}

	
	//===================================================================
	// Wizard implementation
	
	public boolean performFinish () {
		return true;
	}
	
	
	//===================================================================
	// The wizard page
	
	public class Page extends WizardPage {
		
		//===================================
		private Text name = null;
		private SqlQueryComposite sql = null;
		
		//===================================
		// Constructor
		
		public Page () {
			super("page", Messages.getString("NewStoredProcedureWizard.emptyString"), IconProvider.getImageDescriptor("icons.objects.storedProcedure48")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			setMessage("Create Procedure: fill the procedure name and build a query");
		}
		
		//===================================
		// WizardPage implementation
		
		public void createControl (final Composite parent) {
			final Composite main = new Composite(parent, SWT.NONE);
			final GridLayout layout = new GridLayout();
			layout.numColumns = 2;			
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));						
			
			final Label nameLabel = new Label(main, SWT.NONE);
			nameLabel.setText(Messages.getString("NewStoredProcedureWizard.StoredProcedureName")); //$NON-NLS-1$
			GridData labelGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			nameLabel.setLayoutData(labelGrid);
			
			name = new Text(main, SWT.BORDER);
		    GridData grid = new GridData(GridData.FILL_HORIZONTAL);
		    name.setLayoutData(grid);
		    name.addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent event) {
					spName = name.getText();					
					updateControls();
				}
		    	
		    });
			final Label separator = new Label(main, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData sepData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
			sepData.horizontalSpan = 2;
			sepData.heightHint = 15;
			separator.setLayoutData(sepData);
			// The composite is rooted at the binding node and its path.
			sql = new SqlQueryComposite( main , SWT.NONE, bindingNode, "binding", 610,bindingNode.getPath()){  //$NON-NLS-1$
				// For the binding node, keeps data source nodes whose type is supported for their
				// binding path and whose metadata can be edited, setting them to list all tables
				// and their columns, plus every shortcut node; other children are dropped. For
				// example [editable supported source, unsupported source, shortcut] becomes
				// [editable supported source, shortcut]. Children of any other node pass
				// unchanged.
				protected List tuneContent(ITreeNode con, List children) {
					
					if(con instanceof BindingNode){				
						final Vector res = new Vector(children.size());
						DataSourceNode ds;
						for(int cnt = 0 ; cnt < children.size();cnt++){
							if (children.get(cnt) instanceof DataSourceNode){					
								ds = (DataSourceNode)children.get(cnt);						
								final String type = ds.getDataSource().getType();
								if(DSTypes.isSupported(ds.getBindingPath(), type)) {
								    if(ds.canEditMetadata()) {
								        ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES | DataSourceNode.CHILDREN_TABLES_CLOUMN);
								        res.add(ds);
								    }
								} else continue;
							}
							if (children.get(cnt) instanceof DatasourceShortcutNode) {
							    final DatasourceShortcutNode scDS = (DatasourceShortcutNode) children.get(cnt);
							    res.add(scDS);
							}
						}
						return res;
					}
					else return children;
				}
			};
			GridData sqlGrid = new GridData(GridData.FILL_BOTH);
			sqlGrid.horizontalSpan = 2;
			sql.setLayoutData(sqlGrid);
			sql.addTextListener(new ITextListener(){

				public void textChanged(TextEvent event) {
					// Caches the query text for performNext, which saves this cached value.
					sqlText = sql.getQueryTxt();
					updateControls();
				}
				
			});
			sql.addValidationListener(new ValidationListener(){
				public void statusChanged(final ValidationEvent e){
					if(e.isValid) {
					    // Rechecks the page only for a valid event while the composite's check
					    // button is selected.
					    if (sql.getCheck().getSelection()) updateControls();
					    }
				}
			});
			
			setControl (main);
			setPageComplete(false);
		}
		
		/**
		 * Disposes the SQL composite, which this page created.
		 */
		public void dispose() {
		    sql.dispose();
		}
		
		private void updateControls() {
			// Completion needs a valid name, a name different from the emptyString message, and a
			// composite that reports itself valid.
			if (validate() && (!spName.equals(Messages.getString("NewStoredProcedureWizard.emptyString")) && sql.isValid())) { //$NON-NLS-1$
                setPageComplete(true);
            } else {
                setPageComplete(false);
            }
		}
		
		private boolean validate() {
			// Writes the validator's message with the matching type; errors, warnings and an OK
			// status on an empty name all return false.
			IStatus st = nameValidator.validate(name
					.getText());
			boolean valid = false;
			String message = st.getMessage();
			int msgType = IMessageProvider.NONE;
			switch (st.getSeverity()) {
			case Status.ERROR:
				msgType = IMessageProvider.ERROR;
				break;
			case Status.WARNING:
				msgType = IMessageProvider.WARNING;
				break;
			default:

				if (nameValidator.getFailOnEmpty() == false
						&& name.getText()
								.equals("")) //$NON-NLS-1$
					valid = false;
				else {
					Object[] params = { message, new Integer(msgType) };
					valid = true;
					message = (String) params[0];
					msgType = ((Integer) params[1]).intValue();
				}
				break;

			}
			setMessage(message, msgType);
			return valid;
		}
		
	}


	//===================================================================
	// Returned Values
	
	public String getSpName () {
		return spName;
	}
	
	public String getSqlText () {
		return sqlText;
	}
	
	public boolean performStart(IWizardPage start) {		
		return false;
	}

	public boolean performNext(IWizardPage current, IWizardPage next) {
		
		// Cleared first so an earlier failure does not carry into this run.
		result = "";	
		// Finds the first page by the name passed to its constructor.
		final Page page = (Page)getPage("page"); //$NON-NLS-1$
		final Query query = page.sql.getQuery();
		final String [] sqlparam = new String[] { page.sql.getQueryTxt(), "false"}; //$NON-NLS-1$	
		try{
			// Failure is detected only through a thrown WorkspaceException, whose message becomes
			// result.
			WorkspaceManager.execute(bindingNode.getPath(), WorkspaceManager.ADMIN_CONNECTION , AdminConnection.EXECUTE_PREPARE_SQL , sqlparam);
		}
		catch(WorkspaceException e){
			result = e.getMessage();
		}
		
		// Only a clean prepare saves the query; the test page is updated either way, showing the
		// error and staying incomplete on failure, and next must be a TestPage for the cast to
		// work.
		if(result.equals("")){ //$NON-NLS-1$
			query.setQuery(sqlText);			
			query.setType(Type.valueOf(page.sql.getType()));			 
			// The Java literal is the regex for one backslash, so every backslash is removed; for
			// spPath "a\b\" and spName "p" the query name becomes "abp".
			String name = spPath.replaceAll("\\\\", ""); //$NON-NLS-1$ //$NON-NLS-2$
			
		    name = name+spName;
		    query.setName(name);		   		   
		    page.sql.performSave(query);		    
		}
		
		((TestPage)next).updateControl();
		return true;
	}

	public boolean performBack(IWizardPage current, IWizardPage prev) {
		return true;
	}

	public class TestPage extends WizardPage{
		
		private Text info = null;
		
		public TestPage(){
			super("testPage", Messages.getString("NewStoredProcedureWizard.emptyString"), IconProvider.getImageDescriptor("icons.objects.storedProcedure48")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			setMessage("Compilation Result");
		}
		
		public void createControl(final Composite parent) {
			final Composite main = new Composite(parent, SWT.NONE);
			final GridLayout layout = new GridLayout();
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			info = new Text(main, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
			GridData grid = new GridData(GridData.FILL_BOTH);
			info.setLayoutData(grid);
			
			setControl (main);
			setPageComplete(false);	
		}
		
		public void updateControl() {
			// Writes to info, so this page's control must exist before the call.
			if(result.equals("")) { //$NON-NLS-1$
			    info.setText(Messages.getString("NewStoredProcedureWizard.Compilation_has_succeed")); //$NON-NLS-1$
			    setPageComplete(true);
			}
			else {
			    info.setText(result);
			    setPageComplete(false);
			}	
		}		
		
	}

	public boolean canFinish() {
		// Finish is enabled only after the test page reports a successful compile.
		return testPage.isPageComplete();
	}
	
	
}
