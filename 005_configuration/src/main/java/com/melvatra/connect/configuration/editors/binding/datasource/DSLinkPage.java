/*
 * Editor page for a datasource shortcut inside a binding: it shows which remote datasource the
 * shortcut points to and read-only details of the remote machine that hosts it. When the page is
 * created it builds its widgets, and updatePage then resolves the shortcut's connect string
 * against the binding's remote machines and fills the fields, throwing if it cannot. The Replace
 * button runs selectDatasource. That method finds a machine, or lets the user define one in a
 * wizard, fetches the machine's datasources and lets the user pick a new target in a dialog.
 * updateSpecial then writes the replaced entry into the binding, saves it, closes this editor and
 * opens a fresh one, using the tree node and view that getNode stored during the selection.
 */
package com.melvatra.connect.configuration.editors.binding.datasource;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.EncryptionProtocol;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.wizards.NewMachineWizard;
import com.melvatra.connect.common.utilities.Location;
import com.melvatra.connect.configuration.dialogs.EditDSLinkDialog;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;
import com.melvatra.connect.configuration.editors.binding.BindingEditorInput;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.io.File;
import java.text.ParseException;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps its own references to the binding and datasource. ds is swapped for the dialog's choice
 * after a replacement, while the base class keeps the object given to the constructor.
 */
public class DSLinkPage extends DataSourcePage
{
    /**
     * Every text field is read-only; only the Replace button changes what the page points to.
     */
    private Text name = null;
    private Button selectBtn = null;
    private Text location = null;
    private Text alias = null;
    private Text workspace = null;
    private Text firewall = null;
    private Text protocol = null;
    
    private Binding binding = null;
    private Datasource ds = null;
    
    /**
     * Name of the shortcut when the page was opened. getNode looks the tree node up by this name,
     * so it must not follow later changes to ds.
     */
    private String oldName = Messages.getString("DSLinkPage.emptyString");
    /**
     * Set by getNode; updateSpecial reads its parent, so getNode must have run before
     * updateSpecial.
     */
    private TreeNode dsNode = null;
    
    /**
     * Found by getNode and reused by updateSpecial to refresh the tree and reopen the editor.
     */
    private ConfigurationView view = null;
    
    /**
     * Set inside the wizard's performFinish to the name of the machine just created, and read once
     * the wizard dialog has returned.
     */
    private String machineLogicName = null;
    
    public DSLinkPage(Binding b,
                      Datasource ds)
    {
        super(b,ds);            
        this.binding = b;
        this.ds = ds;
        // Captured before any replacement can happen.
        this.oldName = ds.getName();
        
    }
    
    /**
     * Finds the shortcut's node in the configuration view by file path: the directory holding the
     * binding file, then the datasources folder, then the original shortcut name. As a side effect
     * it stores both the view and the node in fields.
     */
    private TreeNode getNode()
    {
        view = (ConfigurationView)UIUtil.findView(getEditorSite().getWorkbenchWindow().getWorkbench(),
                ConfigurationView.VIEW_ID);
        String dss = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
        String temp = getBindingPath();
        // For example, with '/' as separator a binding path "a/b/c" becomes "a/b", giving the path
        // "a/b/<datasources folder>/<oldName>".
        int ix = temp.lastIndexOf(File.separator);
        temp = temp.substring(0,ix);
        String path = temp + File.separator + dss + File.separator + oldName ;
        List l = view.getRootNodes();
        TreeNode treeNode = null;
        // Root nodes are searched in order, and the first one that holds the path wins.
        for(int i = 0; i < l.size(); i++)
        {
            treeNode = (TreeNode)l.get(i);
            dsNode = treeNode.getNodeByPath(path);
            if (dsNode != null)
                break;
        }
        // Null when no root holds the path, and dsNode then holds null as well.
        return dsNode;
        
    }
    
    /**
     * Create the page.
     */
    public void createPartControl(Composite parent)
    {
        // The outer layout stacks the two groups vertically with a 10-pixel margin.
        GridLayout layout = new GridLayout();
        layout.marginHeight=10;
        layout.marginWidth=10;
        parent.setLayout(layout);
        
        Group editDS = new Group(parent, SWT.NONE);
        editDS.setText(Messages.getString("DSLinkPage.DataSourceShortcutTarget")); //$NON-NLS-1$
        GridLayout targetGroupLayout = new GridLayout();
        // Three columns put the label, the name field and the Replace button on one row.
        targetGroupLayout.numColumns=3;
        targetGroupLayout.marginHeight=10;
        targetGroupLayout.marginWidth=10;
        editDS.setLayout(targetGroupLayout);
        editDS.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        new Label(editDS, SWT.LEFT).setText(Messages.getString("DSLinkPage.nameTxt")); //$NON-NLS-1$
        name = new Text(editDS, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
        GridData gridName = new GridData(GridData.FILL_HORIZONTAL);
        name.setLayoutData(gridName);
        
        selectBtn = new Button(editDS, SWT.PUSH);
        selectBtn.setText(Messages.getString("DSLinkPage.ReplaceTarget")); //$NON-NLS-1$
        // Replace is the page's only way to change the shortcut; it starts the full
        // select-and-save flow.
        selectBtn.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent  e){
                selectDatasource();
            }
        });
        
        
        Group details = new Group(parent, SWT.NONE);
        details.setText(Messages.getString("DSLinkPage.DataSourceShortcutReadOnlyDetails")); //$NON-NLS-1$
        GridLayout groupLayout = new GridLayout();
        // Two columns pair each label with its read-only value.
        groupLayout.numColumns=2;
        groupLayout.marginHeight=10;
        groupLayout.marginWidth=10;
        details.setLayout(groupLayout);
        details.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        new Label(details, SWT.LEFT).setText(Messages.getString("DSLinkPage.locationTxt")); //$NON-NLS-1$
        location = new Text(details, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
        GridData gridLoc = new GridData(GridData.FILL_HORIZONTAL);
        location.setLayoutData(gridLoc);
        
        new Label(details, SWT.LEFT).setText(Messages.getString("DSLinkPage.aliasTxt")); //$NON-NLS-1$
        alias = new Text(details, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
        GridData gridAlias = new GridData(GridData.FILL_HORIZONTAL);
        alias.setLayoutData(gridAlias);
        
        new Label(details, SWT.LEFT).setText(Messages.getString("DSLinkPage.workspaceTxt")); //$NON-NLS-1$
        workspace = new Text(details, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
        GridData gridWor = new GridData(GridData.FILL_HORIZONTAL);
        workspace.setLayoutData(gridWor);
        
        new Label(details, SWT.LEFT).setText(Messages.getString("DSLinkPage.firewallTxt")); //$NON-NLS-1$
        firewall = new Text(details, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
        GridData gridfire = new GridData(GridData.FILL_HORIZONTAL);
        firewall.setLayoutData(gridfire);
        
        new Label(details, SWT.LEFT).setText(Messages.getString("DSLinkPage.encryptionTxt")); //$NON-NLS-1$
        protocol = new Text(details, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
        GridData gridprotocol = new GridData(GridData.FILL_HORIZONTAL);
        protocol.setLayoutData(gridprotocol);
        
        // Fields are filled only after every widget exists. An IllegalStateException from
        // updatePage propagates out of this method.
        updatePage();
        
        updateControls();
        
        // Loading values is not an edit, so the page starts clean.
        setDirty(false);
        setFocus();
    }

    
     
    /**
     * Lets the user retarget the shortcut. It looks for a location for the connect string in this
     * order: a remote machine already listed in the binding, then a known machine whose name
     * occurs in the connect string, then a machine the user defines in a wizard. It then lists
     * that location's datasources in EditDSLinkDialog and, if the user confirms, saves the choice
     * through updateSpecial. Workspace and UI errors are shown in a dialog and end the method.
     */
    private void selectDatasource()
    {
        String str = getBindingPath();
        String bindingsName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName();
        // path is the binding path up to the character before the bindings folder name; for
        // "a/p/bindings/x" with that folder named "bindings", idx is 4 and path is "a/p".
        int idx = str.indexOf(bindingsName);
        String path = str.substring(0,idx-1);
               
        String loc = ds.getConnect();
        Location target = null;
        Machine m = null;
        String workspaceName = null;
        Location location = null;
        // First try: a remote machine of the binding whose name equals the connect string,
        // ignoring case.
        RemoteMachines obj = binding.getRemoteMachines();
        RemoteMachine machine = null;
        boolean found = false;
        if(obj != null)
        {
            RemoteMachine[] list = obj.getRemoteMachine();
            try
            {
                // The connect string is parsed before the loop, so a parse failure is only logged
                // and the search over listed machines is skipped.
                Location targetedLocation = new Location(loc, true);
                for (int cnt=0; cnt<list.length; cnt++)
                {
                    machine = list[cnt];
                    Location temp = new Location(machine);
                    if (loc.equalsIgnoreCase(machine.getName()))
                    {
                        target = temp;
                        found = true;                        
                        break;
                    }
                }
				
            }catch(ParseException e)
            {
				ConfigurationPlugin.log(IStatus.ERROR,Messages.getString("DSLinkPage.remoterMachinePArseErrPrefix") + loc,e); //$NON-NLS-1$
            }    
        }
        List l = null;
        try
        {
            l = UIUtil.getMachineNames();
        }catch(UIException e)
        {
            MessageDialog.openError(getShell(),Messages.getString("DSLinkPage.errorTxt"),e.getMessage()); //$NON-NLS-1$
            return;
        }
        
        
        // Second try: the first known machine whose upper-cased name occurs anywhere in the
        // upper-cased connect string, so machine "srv1" matches connect "SRV1_WS". That machine is
        // loaded into m.
        for(int i=0; i< l.size();i++)
        {
            
            String temp = ((String)l.get(i)).toUpperCase();
            String connTemp = loc.toUpperCase();
            if  (connTemp.indexOf(temp) == -1)
                continue;
            String machineName = (String)l.get(i);
            found = true;
            // The machine name is turned into its workspace path before the machine is loaded.
            machineName = WorkspaceManager.getMachinePath(machineName);
            try
            {
                m = WorkspaceManager.getMachine(machineName);
            }catch (WorkspaceException e)
            {
                MessageDialog.openError(getShell(),Messages.getString("DSLinkPage.errorTxt"),e.getMessage()); //$NON-NLS-1$
                return;
            
            }
            if (!found)
            {
                try
                {
                    workspaceName = (String)WorkspaceManager.execute(path,WorkspaceManager.SPECIFIC_RESOURCES_HANDLER,SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE,null);
                }catch(Exception ex)
                {
                    MessageDialog.openError(getShell(),Messages.getString("DSLinkPage.errorTxt"),ex.getMessage()); //$NON-NLS-1$
                    return;
                }
                
                target = new Location(m.getIp(), m.getPort(), workspaceName);
            }
            break;
        }
       
         
        // No machine matched, so the user is asked to define one; declining ends the method.
        if(!found)
        { 
            boolean res = MessageDialog.openQuestion(getShell(),Messages.getString("DSLinkPage.addMachineTxt"),//$NON-NLS-1$
                                                    Messages.getString("DSLinkPage.changeShortcutTargetTxt"));	//$NON-NLS-1$
            if (!res)
                return;
        	String connectStr = ds.getConnect();
            String machineName = connectStr;
			// The proposed name is the connect string cut before the first "_" followed by the
			// default port; with P as that port, "host_P_ws" gives "host". When that text is
			// absent, the whole string is proposed.
			String port = "_" + WorkspaceManager.DEFAULT_MACHINE_PORT; //$NON-NLS-1$
			int indx = machineName.indexOf(port);
	        if (indx != -1)
	        	machineName = machineName.substring(0, indx);
			
            WizardDialog  dialog = null;
            NewMachineWizard w = new NewMachineWizard(Messages.getString("DSLinkPage.addMachineTxt"),//$NON-NLS-1$
                                     Messages.getString("DSLinkPage.defineMachineTxt"),//$NON-NLS-1$
                                     true,machineName){
                // Records the new machine's name and creates its project. Returning false after
                // showing a workspace error keeps the wizard open.
                public boolean performFinish()
                {
                    try
                    {
                        machineLogicName = getPage().getNewMachine().getName();
                        WorkspaceManager.createProject(getContainer(),getPage().getNewMachine());
                    }catch(WorkspaceException we)
                    {
                        MessageDialog.openError(getShell(),getWindowTitle(),we.getMessage());
                        return false;
                    }
                    return true;
                }
            };
            dialog = new WizardDialog(new Shell(),w);
            int ans = dialog.open();
            // Cancelling the wizard leaves the binding unchanged.
            if (ans == Window.CANCEL)
                return;
            
            try
            {
                m = WorkspaceManager.getMachine(machineLogicName);
            }catch (WorkspaceException e)
            {
                MessageDialog.openError(getShell(),Messages.getString("DSLinkPage.errorTxt"),e.getMessage()); //$NON-NLS-1$
                return;
            
            }
            // The new machine is also added to the binding's remote machines; port and workspace
            // are set only when the location has them.
            RemoteMachine remote = new RemoteMachine();
            
            location = new Location(m.getIp(),m.getPort(),workspaceName);
            if(location == null)
                return;
            target = location;
            
            remote.setAddress(location.getServerName());
            remote.setName(m.getName());
            if (location.hasPort())
                remote.setPort(location.getPort());
            if (location.hasWorkspace())
                remote.setWorkspace(location.getWorkspace());
            
            binding.getRemoteMachines().addRemoteMachine(remote);
        }
        
        // Reached when the machine came from the known-machine list; its address and port become
        // the target.
        if(target == null)
        {
            location = new Location(m.getIp(),m.getPort(),workspaceName);
            target = location;
            if(target == null)
            {
                showError(Messages.getString("DSLinkPage.replaceTargetError"),null); //$NON-NLS-1$
                return;
            }
            
           
        }
           
        Datasource[] d = null;
        try
       {
            // Lists the datasources available at the target so the dialog can offer them.
            d = UIUtil.getRemoteDataSources(getBindingPath(),target,true);
            
        }catch (UIException e1)
        {
            MessageDialog.openError(getShell(),Messages.getString("DSLinkPage.errorTxt"),e1.getMessage()); //$NON-NLS-1$
            return;
        }
        
        // getNode runs while the dialog is built, which leaves dsNode and view set for
        // updateSpecial.
        EditDSLinkDialog dialog = new EditDSLinkDialog(getShell(),binding,
                             ds,path,getNode(),d);
        dialog.create();
        // The size is set after create() because the shell exists only from then on.
        dialog.getShell().setSize(400,600);
        int res = dialog.open();
        
        // Cancel leaves both the page and the binding as they were.
        if(res == Dialog.CANCEL)
            return;
        ds = dialog.getDs();
        
        updateSpecial();
        
    }
    
	
	/**
	 * Writes the chosen target into the binding and rebuilds the UI around it. The old entry is
	 * swapped for a new REMOTE one at the same position and the binding is saved. Then this editor
	 * is closed, the binding node is reloaded and refreshed, and a new editor is opened on the
	 * updated shortcut. It uses dsNode and view, so getNode must have run first.
	 */
	public void updateSpecial()
	{
		name.setText(ds.getRemoteName());
		// The fresh entry carries only the name, remote name and connect string of the chosen
		// datasource.
		Datasource result = new Datasource();
		result.setName(ds.getName());
		result.setRemoteName(ds.getRemoteName());
		result.setType("REMOTE"); //$NON-NLS-1$
		result.setConnect(ds.getConnect());
        //update the binding in the workspace
        Datasource[] arr = binding.getDatasources().getDatasource();
        int idx = 0;
        
        // Matching by name, ignoring case, lets the replacement keep its position in the list.
        for(int i = 0; i < arr.length; i++)
        {
            if (arr[i].getName().equalsIgnoreCase(ds.getName()))
            {
                idx = i;
                break;
            }
        }
        binding.getDatasources().removeDatasource(idx);
        Datasources dsList = binding.getDatasources();
            
        if (dsList == null)
        {
            dsList = new Datasources();
            dsList.setName(binding.getName());
            binding.setDatasources(dsList);
        }
        // Inserting at the same index means that for entries [a, b, c], replacing b yields [a, b',
        // c].
        dsList.addDatasource(idx,result);

        try
        {
            // Persists the whole binding. A save failure is shown, but the editor is still closed
            // and reopened.
            WorkspaceManager.updateObject(getBindingPath(),binding);
        }catch(WorkspaceException we)
        {
            showError(Messages.getString("RemoveDataSource.removeDatasourceError"),we); //$NON-NLS-1$
        } 
		
		//close the binding page 
		BindingEditor editor = (BindingEditor)UIUtil.findEditor(
												getEditorSite().getPage().getActivePart(),
												getEditorInput());
		// Closed without saving because the binding is already written; the tree and a new editor
		// are then rebuilt from it.
		editor.getSite().getPage().closeEditor(editor,false);
		//refresh the binding node
        BindingNode bn = (BindingNode)dsNode.getParent();
        try{
            bn.reloadBinding();
        }catch(com.melvatra.connect.common.ui.UIException e)
        {
            showError(e.getMessage(),e);
        }
		bn.setShowFolders(true);
		
		view.refresh(bn);
        //reopen the binding in an editor on the updated datasource
        BindingEditorInput input = buildBindingEditorInput("dslink",result.getName(), bn.getBindingFile());//$NON-NLS-1$                                                           
        BindingEditor e = null;
        try
        {
            e = (BindingEditor)UIUtil.openEditor(view.getSite().getPage().getActivePart(),
                                            input,
                                            BindingEditor.EDITOR_ID);
        }catch(UIException e1)
        {
            showError(Messages.getString("DSLinkPage.FailedToOpenEditor"),e1);
        }
        // Pages are updated only when the editor actually opened.
        if(e != null)
            e.updatePages("dslink",result.getName()); //$NON-NLS-1$
	
	
	}
    /**
     * Set the initial focus to the 'name' field.
     */
    public void setFocus()
    {
        name.setFocus();
    }
        
    /**
     * Fills the fields from the binding and the datasource given to the constructor, which the
     * local ds refers to rather than any later pick. Each missing piece is shown as an error and
     * then thrown as IllegalStateException: no datasource, no remote machine list, an empty list,
     * an unparsable connect string, or no machine named like the connect string.
     */
    public void updatePage()
    {
        Datasource ds = getDataSource();
        if(ds == null)
        {
            showError(Messages.getString("DSLinkPage.shortcutNotFoundErr"),null); //$NON-NLS-1$
            throw new IllegalStateException(Messages.getString("DSLinkPage.shortcutNotFoundErr"));//$NON-NLS-1$
        }
		
		// Uses the remote name if there is one, otherwise the local shortcut name.
		if (ds.getRemoteName() != null)
	        name.setText(ds.getRemoteName());
		else
	        name.setText(ds.getName());
              
        String noRemoteMachineErrMsg = 
            Messages.getString("DSLinkPage.editShortcutErr")//$NON-NLS-1$
                + name.getText()  
                + Messages.getString("DSLinkPage.remoteMachineNotFoundErr");//$NON-NLS-1$
                 
        
        RemoteMachines remoteMachines = getBinding().getRemoteMachines();
        if(remoteMachines == null)
        {
            showError(noRemoteMachineErrMsg,null);
            throw new IllegalStateException(noRemoteMachineErrMsg);
        }
        RemoteMachine[] remoteMachine = remoteMachines.getRemoteMachine();
		int size = remoteMachine.length;		
		if(size == 0)
        {
            showError(noRemoteMachineErrMsg,null);
            throw new IllegalStateException(noRemoteMachineErrMsg);
        }
        
		String loc = ds.getConnect();
        Location target = null;
		Location targetedLocation = null;
		try
		{
			targetedLocation = new Location(loc, true);
		}catch(ParseException e)
		{
			showError(Messages.getString("DSLinkPage.parseRemoteMachineErr") + loc,null); //$NON-NLS-1$
			 throw new IllegalStateException(
			 	Messages.getString("DSLinkPage.parseRemoteMachineErr") + loc); //$NON-NLS-1$
		}    
		
		// Among remote machines whose name equals the connect string, ignoring case, the loop
		// stops at the first whose location equals the parsed one. If none is equal, the last name
		// match stays as target.
		for (int cnt = 0; cnt < size; cnt++)
		{
			if (loc.equalsIgnoreCase(remoteMachine[cnt].getName()))
			{
				target = new Location(remoteMachine[cnt]);
				if (targetedLocation.equals(target))
					break;
			}
		}

		if(target == null)
        {
            showError(noRemoteMachineErrMsg,null);
            throw new IllegalStateException(noRemoteMachineErrMsg);
        }
		
		// Shows the location's description and the matched machine's name, with default texts when
		// workspace or firewall are unset.
		location.setText(target.getDescription(false));		
		alias.setText(target.getRemoteMachine().getName());
			
		if (target.hasWorkspace())
			workspace.setText(target.getWorkspace());
		else
			workspace.setText(Messages.getString("DSLinkPage.defaultTxt")); //$NON-NLS-1$
    
		if (target.hasFierwall())
			firewall.setText(target.getFirewall());
		else
			firewall.setText(Messages.getString("DSLinkPage.noneTxt")); //$NON-NLS-1$

        // NONE shows the "none" text; any other protocol is shown in upper case.
        EncryptionProtocol p = target.getRemoteMachine().getEncryptionProtocol();
		if ( p.equals(EncryptionProtocol.NONE))
			protocol.setText(Messages.getString("DSLinkPage.noneTxt")); //$NON-NLS-1$
		else
			protocol.setText(p.toString().toUpperCase());
    }
	
    /**
     * Wraps the binding file as editor input for the given page type and name. On a workspace
     * error it shows the message and returns null.
     */
    private BindingEditorInput buildBindingEditorInput(String t,
                                                        String n,
                                                        String bindingPath)
    {
        IFile file = null;
        try
        {
            file = WorkspaceManager.getFile(bindingPath);
        }catch(WorkspaceException we)
        {
            showError(we.getMessage(),we);
            return null;
        }
        return new BindingEditorInput(file,t,n);
    }
	
	}
