/*
 * Creates a new metadata import under a data source or adapter. A constructor resolves the
 * available import managers, and the data source constructor also fixes the parent folder path. A
 * single page collects the import name and type. performFinish then builds the import model, saves
 * it and registers it as a workspace object. The page's duplicate-name check and performFinish
 * both read the same parent path through getParentPath, so a name accepted on the page maps to the
 * object path that gets created.
 */
package com.melvatra.connect.importui.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.forms.wizards.FormWizard;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.common.utilities.IImportManagerInfo;
import com.melvatra.connect.imports.engine.IImportModel;
import com.melvatra.connect.importui.ImportUtil;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewImportWizard extends FormWizard {

	/**
	 * Values of type, which decide whether the tree node is cast to DataSourceNode or AdapterNode;
	 * the tree-node constructor rejects any other value.
	 */
	public static final int TYPE_DATASOURCE = 1;
	public static final int TYPE_ADAPTER = 2;
	
	private ITreeNode parent = null;
	private int type = -1;
	/**
	 * Import managers offered on the page; the combo lists their descriptions in this same order,
	 * so a combo index is an index into this array.
	 */
	private IImportManagerInfo info[] = null;
	
	private String name = null;
	private IFile file = null;
	private IImportModel model = null;
	/**
	 * Parent folder path: set by the Datasource constructor, otherwise filled on the first
	 * getParentPath call and reused after that.
	 */
	private String path = null;
	/**
	 * Only the Datasource constructor sets this; initData shows it in place of the tree node's
	 * name, because parent stays null in that case.
	 */
	private String parentName = null;
	private boolean formLookFeel = false;
	
	private Page page = null;

	public NewImportWizard(Datasource datasource, String path, boolean formLookFeel){
		
		this.path = DataSourceNode.getFolderPath(path, datasource);
		this.parentName = datasource.getName();
		this.formLookFeel = formLookFeel;
		type = TYPE_DATASOURCE;
		info = ImportUtil.getImportManagers(datasource);
		
		buildVisualSide();
	}
	
	private void buildVisualSide(){
		page = new Page();
		addPage(page);
		setWindowTitle(Messages.getString("NewImportWizard.newTxt")); //$NON-NLS-1$
	}
	
	public NewImportWizard(ITreeNode p, int t, boolean formLookFeel){

		this.formLookFeel = formLookFeel;
		parent = p;
		type = t;
		
		// Any type other than the two constants throws before a page is built, which is why the
		// later switch in getParentPath has no default case.
		switch(type){
		case TYPE_DATASOURCE:
			info = ImportUtil.getImportManagers(((DataSourceNode)parent).getDataSource());
			break;
		case TYPE_ADAPTER:
			info = ImportUtil.getImportManagers(((AdapterNode)parent).getAdapter());
			break;
		default:
			throw new IllegalArgumentException();
		}
		
		buildVisualSide();
	}
	
	protected String getParentPath(){
		
		// A preset or cached path is returned as is; with the tree-node constructor the first call
		// reads the folder path from the node.
		if(path != null)
			return path;
		
		switch(type){
		case TYPE_DATASOURCE:
			path = ((DataSourceNode)parent).getFolderPath();
			break;
		case TYPE_ADAPTER:
			path = ((AdapterNode)parent).getFolderPath();
			break;
			
		}
		
		return path;
	}
	
	/* Override Parent Methods */
	public boolean performFinish() {
		
		// getImportType yields null when no combo entry is selected, and that value is passed on
		// to ImportUtil unchanged.
		name = page.getImportName();
		String path = getParentPath();
		model = ImportUtil.getImportModel(page.getImportType(), path, name);
		
		// Returning false keeps the wizard open, so the user can change the input and try Finish
		// again.
		if(model == null){
			MessageDialog.openError(getShell(), getWindowTitle(), 
				Messages.getString("NewImportWizard.NullModel")); //$NON-NLS-1$
			return false;
		}
		
		// The model is saved before the workspace object is created; if createObject throws, the
		// message is shown and the wizard stays open with the model already saved.
		model.save();
		
		try{
			file = WorkspaceManager.createObject(
				ImportNode.getObjectPath(path,name), ProjectIdx.IMPORT_FILE_TYPE, model.getImportState());		
		} catch (WorkspaceException we) {
			MessageDialog.openError(getShell(), getWindowTitle(), we.getMessage());
			return false;
		}
		
		MetadataView view = MetadataPlugin.getMetadataView();
		
		// parent is null when the wizard was built from a Datasource, so only the tree-node
		// constructor leads to a view refresh.
		if( view != null && parent != null )
			view.refresh(parent);			
		
		return true;
	}
	
	/**
	 * These getters return null until performFinish has run; a failed finish can leave some of
	 * them set.
	 */
	public String getImportName(){
		return name;
	}

	public IImportModel getImportModel(){
		return model;
	}
	
	public IFile getImportFile(){
		return file;
	}
	
	/* Internal Class */
	private class Page extends WizardPage {

		private Text dsNameBox = null;
		private Text impNameBox = null;
		private Combo impTypeCombo = null;
		private NameValidator validator = null; 
		
		public Page(){
			super(Messages.getString("NewImportWizard.mainTxt"), //$NON-NLS-1$
				Messages.getString("NewImportWizard.metadataImportTxt"), //$NON-NLS-1$
				IconProvider.getImageDescriptor("icons.objects.import48")); //$NON-NLS-1$

			// A name counts as a duplicate when a workspace resource already exists at the
			// import's object path under the parent folder.
			validator = new NameValidator(){
				protected boolean isDuplicate(String name){
					return WorkspaceManager.resourceExist(
						ImportNode.getObjectPath(NewImportWizard.this.getParentPath(), name));
				}
			};
				
			validator.setSuccessMessage(
				Messages.getString("NewImportWizard.createMetadataImportMsg")); //$NON-NLS-1$
			// An empty name is tolerated at first so the page opens without an error; the first
			// edit of the name box switches this on.
			validator.setFailOnEmpty(false);
		}

		/* Overrides WizardPage Methods */
		public void createControl(Composite parent) {
		
			// Two-column grid: each label sits left of its field, and the separator spans both
			// columns.
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			main.setLayout(layout);
		
			setControl(main);
		
			Label dsLabel = new Label(main, SWT.LEFT);
			if( type ==  TYPE_DATASOURCE ){
				dsLabel.setText(Messages.getString("NewImportWizard.dataSourceTxt")); //$NON-NLS-1$
			} else {
				dsLabel.setText(Messages.getString("NewImportWizard.adapterTxt")); //$NON-NLS-1$
			}
		
			dsLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));	
		
			dsNameBox = new Text(main, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY); 		
			dsNameBox.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
			Label separator = new Label(main, SWT.HORIZONTAL | SWT.SEPARATOR);
			GridData sepData = new GridData(GridData.VERTICAL_ALIGN_CENTER | GridData.HORIZONTAL_ALIGN_FILL);
			sepData.horizontalSpan = 2; sepData.heightHint = 15;
			separator.setLayoutData(sepData); 
		
			Label impLabel = new Label(main, SWT.LEFT);
			impLabel.setText(Messages.getString("NewImportWizard.importNameTxt")); //$NON-NLS-1$
			impLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		
			impNameBox = new Text(main, SWT.SINGLE | SWT.BORDER);
			impNameBox.addModifyListener(new ModifyListener(){
				public void modifyText(ModifyEvent e) {
					validator.setFailOnEmpty(true);
					updateControls();
				}
			});
		
			impNameBox.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
			Label typeLabel = new Label(main, SWT.LEFT);
			typeLabel.setText(Messages.getString("NewImportWizard.importTypeTxt")); //$NON-NLS-1$
			typeLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		
			impTypeCombo = new Combo(main, SWT.DROP_DOWN | SWT.READ_ONLY);
			GridData impTypeData = new GridData(GridData.VERTICAL_ALIGN_CENTER | GridData.HORIZONTAL_ALIGN_FILL);
			impTypeCombo.setLayoutData(impTypeData);
			
			// parent here is this method's Composite argument, not the wizard's tree node field.
			if( formLookFeel )
				UIUtil.adaptComposite(parent);
			
			// initData must fill the combo before updateControls runs, because validate reports an
			// error while the combo has no items.
			initData();		
			impNameBox.setFocus();
			updateControls();
		}
	
		/* Private Methods */
		private void initData(){

			if( parentName != null )
				dsNameBox.setText(parentName);
			else
				dsNameBox.setText(parent.getNodeName());
		
			// With no import managers the combo stays empty, and validate keeps the page
			// incomplete with an error; otherwise the first type is preselected.
			if( !(info == null || info.length <= 0 ) ) {
			
				for(int cnt=0;cnt < info.length; cnt++)
					impTypeCombo.add(info[cnt].getDescription());
			
				impTypeCombo.select(0);
			}
		}

		private void updateControls(){
			setPageComplete(validate());
		}
	
		private boolean validate(){
			boolean valid = false;
			String message = null;
			// The local type holds the message kind and hides the wizard's type field inside this
			// method.
			int type = IMessageProvider.NONE;
		
			if( impTypeCombo.getItemCount() == 0 ){
				type = IMessageProvider.ERROR;
				message = Messages.getString("NewImportWizard.noImportsAvailableErrorMsg"); //$NON-NLS-1$
			}else if( impTypeCombo.getSelectionIndex() == -1 ) {
				type = IMessageProvider.ERROR;
				message = Messages.getString("NewImportWizard.importTypeNotSelectedErrorMsg"); //$NON-NLS-1$
			} else {

				// The name validator runs only once a type is selected, and its message is shown
				// even when the name is valid.
				IStatus st = validator.validate(impNameBox.getText());
				message = st.getMessage();		
			
				switch(st.getSeverity()){
					case IStatus.WARNING:
						type = IMessageProvider.WARNING;
						break;
					case IStatus.ERROR:
						type = IMessageProvider.ERROR;
						break;
					default:
						// With neither a warning nor an error the page is complete, except that an
						// empty name before the first edit keeps Finish disabled without showing
						// an error; a warning also leaves the page incomplete.
						valid = validator.getFailOnEmpty() || !impNameBox.getText().equals(""); //$NON-NLS-1$
						break;
				}
			}
		
			setMessage(message, type);
		
			return valid;
		}
	
		public String getImportName(){
			return impNameBox.getText();
		}
	
		/**
		 * Relies on the combo and info sharing the same order; an index of -1 gives null.
		 */
		public IImportManagerInfo getImportType(){
			int type = impTypeCombo.getSelectionIndex();
		
			if(type==-1)
				return null;
		
			return info[type];
		}
	}
}
