/*
 * Creates a new adapter under a binding node in the configuration tree: an outbound adapter
 * (optionally paired with an inbound event twin) in adapter mode, or a single inbound event queue
 * adapter in event mode. The constructor loads the adapter types for the binding path.
 * buildExistingObjectsList records the existing names and the binding's node name, and
 * createAdditionalControls fills the type combo; it reads that node name, so it needs
 * buildExistingObjectsList to have run first. createObject then builds the Adapter objects and
 * their definitions, adds an events workspace to the machine's config daemon, and refreshes the
 * daemon node in the configuration view. The fields mode, types and eventQueueType carry state
 * between the UI callbacks and createObject.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterTypes;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.wizards.NewObjectWizard;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.preferences.ConfigurationPreferencePage;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.WizardPage;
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

/**
 * New Adapter wizard.<br>
 * Creates the Fixed Definition for static type or generic for dynamic type
 * unless Advanced option is selected.
 */

public class NewAdapterWizard extends NewObjectWizard {

	/**
	 * Mode value that makes the wizard create an outbound adapter, show the inbound check box and
	 * use the adapter title and icon.
	 */
	public static final String ADAPTER_MODE = "adapterMode"; //$NON-NLS-1$
	
	/**
	 * Mode value that makes the wizard create only an inbound event adapter and limit the name to
	 * 32 characters.
	 */
	public static final String EVENT_MODE = "eventMode"; //$NON-NLS-1$

	/**
	 * Icon keys, chosen by mode, that are passed to the base wizard and to the advanced page.
	 */
	private static final String ADAPTER_ICON = "icons.objects.adapter48"; //$NON-NLS-1$
	private static final String EVENT_ICON = "icons.objects.event48"; //$NON-NLS-1$

	
	/**
	 * In adapter mode it lists the non-queue adapter type names; in event mode it lists the queue
	 * type names.
	 */
	private Combo adpType = null;
	/**
	 * Created only in adapter mode and null in event mode, so every read of it must be guarded by
	 * a mode check.
	 */
	private Button inbound = null;
	private String mode = null;
	
	
	
	
	// variables used for event queue creation
	private String eventQueueType = "";
	/**
	 * Queue type names found among the external types, collected only when the binding node is
	 * named NAV. Its first entry seeds eventQueueType.
	 */
	private List eventQueueTypesList = new ArrayList();
	/**
	 * Binding node name set by buildExistingObjectsList and compared case-insensitively with NAV
	 * in createAdditionalControls.
	 */
	private String currentBindingNode;

	
	/**
	 * Stays null unless the advanced preference is on; createObject treats null as "use the
	 * default definition".
	 */
	private AdavancedPage advancedPage = null;
	/**
	 * Adapter types loaded once for the binding path. They are used to map combo names to type IDs
	 * and to decide whether the inbound check box is enabled.
	 */
	private AdapterTypes types = null;
	
	/**
	 * The constructor.
	 * 
	 * @param parent -
	 *            the selected binding node in the view.</br>
	 * @param mode -
	 *            ADAPTER_MODE or EVENT_MODE.
	 * @throws UIException
	 *             when the adapter types cannot be loaded.
	 */
	public NewAdapterWizard(BindingNode parent, String mode) throws UIException {
		// Any mode other than ADAPTER_MODE gets the event title and icon. A null mode throws here,
		// because equals is called on it.
		super(parent, mode.equals(ADAPTER_MODE) ? Messages
				.getString("NewAdapterWizard.newAdapterTxt") : Messages //$NON-NLS-1$
				.getString("NewAdapterWizard.newEventTxt"), //$NON-NLS-1$
				mode.equals(ADAPTER_MODE) ? ADAPTER_ICON : EVENT_ICON);	
		this.mode=mode;
		if (mode.equals(EVENT_MODE)){
			// Event adapter names are capped at 32 characters through the base class validator.
			getValidator().setMaxLength(32);
		}
		try {
			// Any failure while loading the types is rethrown as a UIException that carries only
			// the message text.
			types=CommonPlugin.getAdapterTypes(parent.getPath());
			} catch (Exception e) {
				throw new UIException(e.getMessage());
			}
		
	}
	
	
		
	//build the list of existing adapter names in the binding
	protected void buildExistingObjectsList(Object container) throws UIException{
		// A binding with no adapters yet returns null here, and the names list is then left as the
		// base class holds it.
		Adapters ads=((BindingNode)container).getBinding().getAdapters();

		currentBindingNode = ((BindingNode) (container)).getNodeName(); //"NAV" or other...
		
		if(ads!=null){
			objectNames= new ArrayList(ads.getAdapterCount());
			for(Enumeration e=ads.enumerateAdapter();e.hasMoreElements();){
				// Names are stored in upper case, so anything compared against this list must be
				// upper-cased as well.
				objectNames.add(((Adapter)e.nextElement()).getName().toUpperCase());
			}
		}
	}

	
	public void addPages() {
		/*
		 * add the advanced page, only if preference is on.
		 */
		boolean adv = ConfigurationPreferencePage
				.getValue(0);
		// The page is added only when preference 0 is true; otherwise advancedPage stays null.
		if (adv) {
			advancedPage= new AdavancedPage();
			addPage(advancedPage);
		}
	}
	/*
	 * creates the object in the repository. (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#createObject(java.lang.Object)
	 */
	protected Object createObject(Object container,String name) throws UIException{

		Binding binding = ((BindingNode) (container)).getBinding();
		Adapters list = binding.getAdapters();
		
		// The Adapters container is created lazily, named after the binding, the first time an
		// adapter is added.
		if(list==null){
			list=new Adapters();
			list.setName(binding.getName());
			binding.setAdapters(list);
		}

		Adapter out = null;
		Adapter in = null;
		//outbound adapter in adapter mode
		if (mode.equals(ADAPTER_MODE)){
			out=new Adapter();
			out.setName(name);
			// Maps the selected display name to its type ID. A selection index of -1 would fail
			// here; doAdditionalValidate reports the wizard as invalid in that state.
			out.setType(types.getByTypeName(adpType.getItem(adpType.getSelectionIndex())).getTypeID());
		    
			//If advanced page is not null and user did make an advanced selection.
			if(advancedPage!=null && advancedPage.getAdapterDefName()!=null){
				// A definition picked on the advanced page is reused as it is, and no new
				// definition is created.
				out.setDefinition(advancedPage.getAdapterDefName()); 
			}
			else{
				// By default the definition shares the adapter's name and is created under the
				// machine path built from the binding path.
				out.setDefinition(name); 
				//if user did not select Advanced page option then creating a new definition with the same name as the adapter. 
				//default functionality
				createDefinition(buildFullPath((((BindingNode) (container)).getPath()), name), out.getType());
			}
			
			// The outbound adapter is added before the inbound part runs, so it stays in the list
			// even if the workspace steps below fail.
			list.addAdapter(out);
		}
		
		// In event mode the check short-circuits before inbound, which is null in that mode.
		if(mode.equals(EVENT_MODE) || inbound.getSelection()){
			
			in=new Adapter();			
			// Twin linking: the inbound adapter points to the original name, then name gets the
			// suffix and the outbound adapter points to that suffixed name. For example, with name
			// ORD the inbound adapter is named ORD plus the suffix and its twin is ORD. From here
			// on, name is the inbound name, which the workspace also uses.
			if (mode.equals(ADAPTER_MODE)){
				//2 parts of twin adapter
				in.setTwinAdapter(name); 
				name +=  Messages
				.getString("NewAdapterWizard.eventAdapterEdittion");
				out.setTwinAdapter(name);
				
			}
			in.setName(name);
			// The type ID is the display name with one space removed, for example "Cics Queue"
			// becomes "CicsQueue" and "Event Queue" becomes "EventQueue".
			in.setType(removeWhiteSpaces(eventQueueType));

			in.setDefinition(name);
			//creating a new definition with the same name as the adapter. 
			//default functionality
			createDefinition(buildFullPath((((BindingNode) (container)).getPath()), name), in.getType());

			//Cics related feature
			if ((eventQueueType.equalsIgnoreCase("Cics Queue"))) {
				// A Cics queue additionally gets a config spec with two-phase commit transaction
				// support.
				createCicsQSpec(in);
			}
			
			
			//automatic creation of a workspace for the new event queue
			Machine machine=null;
			// Errors while resolving the machine or its config daemon are only logged and leave
			// the variables null; the check below then routes to the information dialog.
			String machinePath=WorkspaceManager.getMachinePath(((BindingNode)(container)).getPath());
			String daemonPath=null;
			Daemon daemon=null;
			try {
				machine = WorkspaceManager.getMachine(machinePath);
				daemonPath=machine.getConfigDaemon();
				daemon=(Daemon)WorkspaceManager.getObject(daemonPath);
			} catch (Exception e1) {
				ConfigurationPlugin.log(IStatus.ERROR,e1.getMessage(),e1);
			}
			
			
			//searching for WorkSpace to be used as the reference
			Workspace navigatorWs=null;

			
			
			// The inbound adapter is added to the list only inside this branch. When the machine,
			// daemon path or daemon is missing, only a message is shown.
			if(machine!=null && daemonPath!=null && daemon!=null){
					boolean exists = false; 
					Workspace tmpWs;
					
					// Scans every workspace. exists is set on a case-insensitive name match, and
					// the last workspace named navigator, in any case, becomes the reference.
					for (int i=0;i<daemon.getWorkspaces().getWorkspaceCount();i++){
						tmpWs=daemon.getWorkspaces().getWorkspace(i);
						if(name.equalsIgnoreCase(tmpWs.getName())){
							exists = true;
						}
						if(tmpWs.getName().equalsIgnoreCase("navigator")){
							navigatorWs=tmpWs;
						}
					}
					// When a workspace with this name already exists, none is created, but the
					// adapter is still added below.
					if(!exists){
						boolean needToRefresh=false;
						try {
							Workspace ws= new Workspace();
							
							ws.setName(name);
							// Defaults for an events server: multiclient mode with at most one
							// available and one active server.
							ws.setServerMode(ServerMode.MULTICLIENT);
							ws.setReuseLimit(0);
							ws.setMaxNAvailableServers(1);
							ws.setMaxNActiveServers(1);
							ws.setNAvailableServers(0);
							ws.setServerType(ServerType.EVENTS);
							//a live machine supplies the workspace layout, a non-live machine gets a default workspace
							
							if(machine.getIsLiveMachine()){
								// On a live machine the daemon returns a workspace that replaces
								// ws, and the settings below are applied to that returned object.
								ws=(Workspace)WorkspaceManager.execute(
										machinePath,WorkspaceManager.RUNTIME_CONNECTION,DaemonConnection.EXECUTE_GEN_QUEUE_WORKSPACE,ws);
											
						    }else{
						    	// A non-live machine gets a default account and an empty server
						    	// log file instead.
						    	ws.setWorkspaceAccount("default");
						    	ws.setServerLogFile("");
						    }
									
							Workspaces wss = daemon.getWorkspaces();
							String bindingName = ((BindingNode)container).getNodeName();
							// The workspace is bound to this binding, except Cics and Tuxedo
							// queues. Those are forced to NAV, reusable mode and one available
							// server, with the max server limits removed.
							ws.setBinding(bindingName);
							if ((eventQueueType.equalsIgnoreCase("Cics Queue")) ||(eventQueueType.equalsIgnoreCase("Tuxedo Queue")) ) {
								ws.setBinding("NAV");
								ws.setServerMode(ServerMode.REUSABLE);
								ws.setNAvailableServers(1);
								ws.setReuseLimit(0);
								ws.deleteMaxNAvailableServers();
								ws.deleteMaxNActiveServers();
							}
							if((eventQueueType.equalsIgnoreCase("Cics Queue"))){
								// Cics queue workspaces log to SYSOUT.
								ws.setServerLogFile("SYSOUT");
							}
	
							// Account and anonymous access settings are copied from the navigator
							// workspace when one was found.
							if (navigatorWs!=null){
								ws.setAnonymousClientAccount(navigatorWs.getAnonymousClientAccount());
								ws.setAnonymousClientAllowed(navigatorWs.getAnonymousClientAllowed());
								ws.setAnonymousServerAllowed(navigatorWs.getAnonymousServerAllowed());
								ws.setWorkspaceAccount(navigatorWs.getWorkspaceAccount());
								ws.setWorkspaceUsers(navigatorWs.getWorkspaceUsers());
							}
							wss.addWorkspace(ws);
							// The daemon is saved with the new workspace appended; the reload
							// below is needed only on a live machine.
							WorkspaceManager.updateObject(daemonPath,daemon);
							if(machine.getIsLiveMachine())needToRefresh=true;

							
							
							if(navigatorWs==null){
								// Tells the user that the new workspace was saved without a
								// reference workspace to copy settings from.
								MessageDialog.openInformation(getShell(), getWindowTitle(), Messages.getString("NewAdapterWizard.refWorkspaceNotFoundInfoMsgPrefix")+ws.getName()+Messages.getString("NewAdapterWizard.refWorkspaceNotFoundInfoMsgSuffix"));
							}
							
							//now update the UI
							
							ConfigurationView view=ConfigurationPlugin.getConfigView();
							ITreeNode node;
							if(view!=null){
								// Starts from the current view selection and walks up to the node
								// whose name equals the machine name.
								node=view.getSelection(null);
								//go up to machine node
								while(node!=null && !node.getNodeName().equals(machine.getName())){
									node=node.getParent();
								}
								MachineNode machineNode = null;
								if(node!=null){
									// The node matched by the machine name is assumed to be a
									// MachineNode.
									machineNode=(MachineNode)node;
								
									// With folders shown, the path is Machine/Daemons/daemon, so
									// the search first steps into the Daemons folder.
									if(machineNode.getShowFolders()){
										//have to go in order Machine/Daemons/DaemonNode/Workspaces
										List children = machineNode.getChildren();
										for(int i=0;i<children.size();i++){
										    if (((ITreeNode)children.get(i)).getNodeName().equals("Daemons")){
											       node=(ITreeNode) children.get(i);
											       break;//couldn't be more than one Daemons folder
										    }
										}
									}
									List children = node.getChildren();
									for(int i=0;i<children.size();i++){
									    // If no child matches the daemon name, node stays at the
									    // Daemons folder or the machine node, and that node is
									    // refreshed instead.
									    if (((ITreeNode)children.get(i)).getNodeName().equals(daemon.getName())){
									       node=(ITreeNode) children.get(i);
									       break;//couldn't be more than one Daemon
									    }
									}
										
									if(node!=null)
									{
										view.refresh(node);
									}					
								}
								
							}
							
							//reload the daemon configuration on a live machine
							if(needToRefresh){
								try {
									// A reload failure shows an error, but the workspace stays
									// saved in the daemon configuration.
									WorkspaceManager.execute(machinePath,WorkspaceManager.RUNTIME_CONNECTION,DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, daemon.getName());
								} catch (WorkspaceException e3) {
									e3.printStackTrace();
										MessageDialog.openError(getShell(), getWindowTitle(),Messages.getString("NewAdapterWizard.FailedToReloadDaemonConfiguration"));
									}
							}
						} catch (Exception e2) {
							// Any failure while creating the workspace is logged as a warning
							// only; the adapter is still added next.
							ConfigurationPlugin.log(IStatus.WARNING, e2.getMessage(), e2);
						}
						
					}
				
			

				list.addAdapter(in);
			}else{
				// Reached when the machine or daemon could not be resolved. The definition has
				// already been created at this point, but the inbound adapter is not added.
				MessageDialog.openInformation(getShell(), getWindowTitle(), Messages.getString("NewAdapterWizard.cannotGetObjects"));
			}	

		}
		
		// Returns the outbound adapter in adapter mode, even when a twin was created, and the
		// inbound adapter in event mode.
		if(out==null){
			out=in;
		}

		return out;
	}

	/**
	 * build the full path of the created object. used to save definition
	 * @param bindingPath
	 * @param name
	 * @return the full path of the object
	 */
	private String buildFullPath(String bindingPath, String name) {
		// Definition paths hang off the machine path, not the binding path, so definitions are
		// found at machine level by name.
		return AdapterNode.getObjectPath(
							WorkspaceManager.getMachinePath(bindingPath)
							, name);
	}


	/**
	 * creates the definition of this adapter in Adapter.def node .
	 * 
	 */
	public void createDefinition(String path, String adapterTypeName){
		boolean ok=true;
		// An existing resource at the path is left alone, with no message.
		if(WorkspaceManager.resourceExist(path)){
			//already used , no message
			ok=false;
		}
		String def = adapterTypeName;
		AdapterInfo info=null;
		if(ok){
			try {
				// The types are reloaded for the definition path instead of using the types field,
				// and looked up by type ID, not by display name.
				info=CommonPlugin.getAdapterTypes(path).getByTypeID(def);
			} catch (Exception ex) {
				ConfigurationPlugin.log(IStatus.ERROR,Messages.getString("NewAdapterWizard.noDefinitionFound"),ex);			

				MessageDialog.openError(this.getShell(), this.getWindowTitle(), Messages.getString("NewAdapterWizard.noDefinitionFound"));
	
				// On a load failure only this definition is skipped; createObject carries on and
				// still adds the adapter.
				return;
			}
			
			if (info == null) {
				ok=false;
				ConfigurationPlugin.log(IStatus.ERROR,Messages.getString("NewAdapterWizard.noDefinitionFound"),null);			
				MessageDialog.openError(this.getShell(), this.getWindowTitle(), Messages.getString("NewAdapterWizard.noDefinitionFound"));
			}else{
				AdapterDef adapter = null;
				// A static type uses its predefined definition, renamed to the object name. A
				// dynamic type gets an empty definition that carries only the type ID.
				if (info.isStatic()) {
					// in case of static use the static definition.
					adapter = info.getStaticDefintion();
					adapter.setName(AdapterNode.getObjectName(path));
				} else {
					// or empty if dynamic
					adapter = new AdapterDef();
					adapter.setName(AdapterNode.getObjectName(path));
					adapter.setType(info.getTypeID());
				}
				try {
					WorkspaceManager.createObject(path,ProjectIdx.ADAPTERDEF_FILE_TYPE,adapter);			
				} catch (WorkspaceException e) {
					ConfigurationPlugin.log(IStatus.ERROR,e.getMessage(),e);	
					MessageDialog.openError(this.getShell(), this.getWindowTitle(), e.getMessage());
				}

			}
		}
	}
	/*
	 * called when something changed by UI. (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#updateControls()
	 */
	protected void updateControls() {
		if (mode.equals(ADAPTER_MODE)){
			//the inbound check box depends on the selected adapter type
			int index = adpType.getSelectionIndex();
			
			// The index is -1 when nothing is selected, and the check box is then left as it is.
			if (index >= 0){
				String name = adpType.getItem(index);
				setEventQueueCreationAvailability(name);
			}
		}
		// The base class refresh runs after the check box state is settled.
		super.updateControls();
	}

	/*
	 * Adds the adapter type selection and event group. (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#createAdditionalControls(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls(Composite main) {
		Label typeLabel = new Label(main, SWT.LEFT);
		typeLabel.setText(Messages.getString("NewAdapterWizard.typeTxt")); //$NON-NLS-1$
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);
		typeLabel.setLayoutData(data);

		// Read-only, so only the listed type names can be chosen.
		adpType = new Combo(main, SWT.BORDER | SWT.SIMPLE | SWT.READ_ONLY);
		
		if (mode.equals(ADAPTER_MODE)){
				// In adapter mode each selection re-evaluates whether the inbound check box is
				// allowed.
				adpType.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						updateControls();
					}
				});
		}else if (mode.equals(EVENT_MODE)){
			//If EVENT_MODE is On	
			adpType.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					try {
						// In event mode the chosen display text becomes the queue type, with
						// EventQueue as the fallback.
						eventQueueType = ((Combo)e.getSource()).getText();						
					} catch (Exception exception) {
						eventQueueType = "EventQueue";
					}									
				}
			});		
		}

		/*
		 * added hight of 100 pixels.
		 */
		data = new GridData(GridData.FILL_HORIZONTAL);
		// A fixed 100-pixel height hint for the combo.
		data.heightHint = 100;
		adpType.setLayoutData(data);
		adpType.setToolTipText(Messages.getString("NewAdapterWizard.typeToolTip")); //$NON-NLS-1$

		if (mode.equals(ADAPTER_MODE)){
			Group group = new Group(main,SWT.NONE);
			GridLayout layout = new GridLayout();

			data = new GridData(GridData.FILL_HORIZONTAL);
			data.horizontalSpan = 2;
			group.setLayout(layout);
			group.setLayoutData(data);

			group.setText(Messages.getString("NewAdapterWizard.eventGroupTxt")); //$NON-NLS-1$

			inbound = new Button(group, SWT.CHECK);
			inbound.setText(Messages.getString("NewAdapterWizard.inboundTxt")); //$NON-NLS-1$
			inbound.setToolTipText(Messages.getString("NewAdapterWizard.inboundToolTip")); //$NON-NLS-1$
			// Inside this branch mode is always ADAPTER_MODE, so the box starts unchecked and
			// enabled until the availability check runs.
			inbound.setSelection(mode.equals(EVENT_MODE));
			inbound.setEnabled(mode.equals(ADAPTER_MODE));

			inbound.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateControls();
				}
			});
		}
		
		// Splits the external type names. The three queue names go only to eventQueueTypesList,
		// and only for a NAV binding; every other name goes into the combo in adapter mode.
		List names = types.getExternalTypeNames();
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.get(i);
			
			if (!(name.equalsIgnoreCase("EventQueue"))
					&& !(name.equalsIgnoreCase("Tuxedo Queue"))
					&& !(name.equalsIgnoreCase("Cics Queue"))) {// Taking place
				// only in adapter mode
				if (mode.equals(ADAPTER_MODE)){
					// Availability is taken from the first type name in the list, the same one
					// each time through the loop.
					setEventQueueCreationAvailability((String) names.get(0));
					adpType.add((String) names.get(i));
				}
			} else {   // Event Queue case
				// queue types are offered only for the NAV binding
				if (currentBindingNode.equalsIgnoreCase("NAV")) {
					eventQueueTypesList.add(name); // populating list 
				}
			}
		}
		
		//For Event Mode only populating any of the Event Queue found in "types" list
		if (mode.equals(EVENT_MODE)) {

			// With no queue types, the combo shows "EventQueue" and the list holds "Event Queue";
			// both give the type ID EventQueue after removeWhiteSpaces.
			if (eventQueueTypesList.size() == 0){
				adpType.add("EventQueue");
				eventQueueTypesList.add("Event Queue");					
			}else{
				for(int i=0;i<eventQueueTypesList.size();i++){
					adpType.add((String)eventQueueTypesList.get(i));
				}					
			}
			adpType.setEnabled(true);
		}
		
		if (adpType.getItemCount() > 0) {
			// Index 0 is selected and the queue type is seeded from the list. In adapter mode the
			// list may be empty, and the resulting exception falls back to "EventQueue".
			adpType.select(0); //Default selection of the combo is set to index 0
			try {
				eventQueueType = (String) eventQueueTypesList.get(0);
			} catch (Exception e) {
				eventQueueType = "EventQueue";
			}
		}
		
		// Runs once after the combo is filled, so the inbound check box matches the default
		// selection.
		updateControls();
	}


	/*
	 * Disables/Enables the Inbound check box by type
	 * 
	 */
	private void setEventQueueCreationAvailability(String adapterType) {
		// A type that disables event queue creation also clears the check box, so createObject
		// will not build an inbound twin for it.
		inbound.setEnabled(!types.getByTypeName(adapterType).isEventQueueCreationDisabled());
		if(!inbound.getEnabled()){
			inbound.setSelection(false);
		}
	}

	/*
	 * overriden to check if adapter type was selected.(non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#doAdditionalValidate(java.lang.Object[])
	 */
	protected boolean doAdditionalValidate(Object[] params) {
	
		// params follows the base class contract: index 0 holds the message and index 1 the
		// IMessageProvider severity.
		int idx=adpType.getSelectionIndex();
		if(idx==-1){
			params[0]=Messages.getString("NewAdapterWizard.adapterTypeMustBeSelectedTxt"); //$NON-NLS-1$
			params[1]=new Integer(IMessageProvider.WARNING);
			return false;
		}
		// At this point idx is never -1, so this always returns true.
		return idx!=-1;
	}	
	
	
	/**
	 * Advanced page, allows the re-use of existing definition.
	 * 
	 */
	private class AdavancedPage extends WizardPage {
		/**
		 * When checked, the default definition is used and the tree selection is ignored.
		 */
		private Button defaultValue = null;

		private Label defLabel = null;

		/**
		 * Holds the selected definition node; the listener resets it to null for any other kind of
		 * node.
		 */
		private Object selectedObject = null;

		private TreeViewer tree = null;

		private Label selectLabel = null;

		public AdavancedPage() {
			// Uses the same mode-based icon as the wizard, reading the outer mode field.
			super(Messages.getString("NewAdapterWizard.advancedTxt"), Messages.getString("NewAdapterWizard.adapterAdvancedTxt"), //$NON-NLS-1$ //$NON-NLS-2$
					IconProvider.getImageDescriptor(mode.equals(ADAPTER_MODE)? ADAPTER_ICON : EVENT_ICON));
		}

		public void createControl(Composite parent) {
			
			Composite main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			main.setLayout(layout);
			// The composite is registered as the page control before its children are built.
			setControl(main);

			// return to default
			defaultValue = new Button(main, SWT.CHECK);
			defaultValue.setText(Messages
					.getString("NewAdapterWizard.defaultTxt")); //$NON-NLS-1$
			defaultValue.setToolTipText(Messages.
					getString("NewAdapterWizard.defaultToolTip")); //$NON-NLS-1$
			// Starts on default, so the tree is disabled and the page is complete until the user
			// unchecks the box.
			defaultValue.setSelection(true);
			defaultValue.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateControls();
				}
			});
			// selection .
			Label l = new Label(main, SWT.SEPARATOR | SWT.HORIZONTAL);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);			
			l.setLayoutData(data);

			selectLabel = new Label(main, SWT.NONE);
			selectLabel.setText(Messages
					.getString("NewAdapterWizard.selectAdapterText")); //$NON-NLS-1$
			tree = new TreeViewer(main, SWT.H_SCROLL|SWT.V_SCROLL |SWT.SINGLE| SWT.BORDER);
			tree.setContentProvider(new TreeContentProvider());
			tree.setLabelProvider(new ViewLabelProvider());
			tree.setSorter(new ViewerSorter() {
			});
			// The real roots come from setRoots below, not from this input.
			tree.setInput(getShell());

			// add listeners
			tree.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					selectedObject = ((IStructuredSelection) event
							.getSelection()).getFirstElement();
					// Only adapter definition nodes count as a choice; anything else shows "no
					// adapter" and clears the selection.
					if (selectedObject instanceof MachineNode.AdapterDefNode) {
						defLabel.setText(Messages.getString("NewAdapterWizard.adapter") + ' ' //$NON-NLS-1$
								+ ((MachineNode.AdapterDefNode) selectedObject).
										getNodeName() + ' ' + Messages.getString("NewAdapterWizard.selected")); //$NON-NLS-1$
					}
					else {
						defLabel.setText(Messages.getString("NewAdapterWizard.noAdapter")); //$NON-NLS-1$
						selectedObject = null;
					}
					updateControls();
				}
			});

			tree.addTreeListener(new ITreeViewerListener() {
				public void treeCollapsed(TreeExpansionEvent event) {
				}

				public void treeExpanded(TreeExpansionEvent event) {
					// Keeps keyboard focus on the tree after a node is expanded.
					tree.getTree().setFocus();
				}
			});
			// fine details- size .

			GridData gridData = new GridData();
			gridData.heightHint = 150;
			gridData.widthHint = 200;
			tree.getControl().setLayoutData(gridData);
			tree.setDoubleClickPolicy(TreeViewer.DOUBLE_CLICK_EXPAND);
			/*
			 * add initial content
			 */
			TreeContentProvider tcp = (TreeContentProvider) tree.getContentProvider();
			// Roots are the current machine's adapter definitions, or every machine node when the
			// current machine is not found.
			tcp.setRoots(getInitialContent());
			tree.refresh();

			l = new Label(main, SWT.SEPARATOR | SWT.HORIZONTAL);
			data = new GridData(GridData.FILL_HORIZONTAL);
			l.setLayoutData(data);

			defLabel = new Label(main, SWT.NONE);
			defLabel.setText(Messages.getString("NewAdapterWizard.noAdapter")); //$NON-NLS-1$
			data = new GridData(GridData.FILL_HORIZONTAL);
			defLabel.setLayoutData(data);
			// Calls the page's own updateControls, not the wizard's, and it has to run after
			// defLabel exists because it may enable that label.
			updateControls();

		}

		private void updateControls() {
			// Toggles the tree and labels against the default check box, then revalidates the
			// page.
			if (defaultValue.getSelection()) {
				tree.getControl().setEnabled(false);
				defLabel.setEnabled(false);
				selectLabel.setEnabled(false);
			}
			else {
				tree.getControl().setEnabled(true);
				defLabel.setEnabled(true);
				selectLabel.setEnabled(true);
			}
			validate();
		}

		/**
		 * builds the initial content.
		 * 
		 * @return the children of the current machine node, or the machine nodes
		 */
		protected List getInitialContent() {
			List retList = new ArrayList();
			try {
				// The machine is resolved from the binding path and matched by name against all
				// machine nodes. A match returns its children, filtered to adapter definitions;
				// otherwise the full machine list comes back.
				Machine machine = WorkspaceManager.getMachine(
						((BindingNode)getNewObjectContainer()).getPath() 
						);
				// add the path of current machine at top.
				retList = UIUtil.getMachineNodes(null, false);
				for (int cnt = 0; cnt < retList.size(); cnt++) {
					if (((MachineNode) retList.get(cnt)).getNodeName().
							equals(machine.getName())) {
						// once we found it set content to add folders. and filter for
						// adapter def only.
						((MachineNode) retList.get(cnt)).
							setChildrenFilter(MachineNode.CHILDREN_ADAPTERS_DEF);
						return (((MachineNode) retList.get(cnt)).getChildren());
					}
				}
			}
			catch (UIException e) {
				// On either exception the list returned is whatever retList holds at that moment,
				// which may be empty.
				e.printStackTrace();
			}catch (WorkspaceException e) {
				e.printStackTrace();
			}			
			return retList;
		}


		public String getAdapterDefName() {
			// Returns null when the default box is checked, which tells createObject to build a
			// new definition named after the adapter.
			if (!defaultValue.getSelection()) {
				if (selectedObject instanceof MachineNode.AdapterDefNode) {
					return ((MachineNode.AdapterDefNode) selectedObject).getNodeName();					
				}
				else {
					return ((AdapterNode) selectedObject).getNodeName();
				}
			}
			else {
				return null;
			}
		}

		private void validate() {
			// The page is complete on default, or when a definition node is selected; otherwise it
			// shows an error and blocks completion.
			if (defaultValue.getSelection()) {
				setErrorMessage(null);
				setPageComplete(true);
				return;
			}
			else if (selectedObject == null) {
				setErrorMessage(Messages
						.getString("NewAdapterWizard.adapterDefinitionSelectedTxt")); //$NON-NLS-1$
				setPageComplete(false);
				return;
			}
			else {
				setErrorMessage(null);
				setPageComplete(true);
				return;
			}
		}

	}
	
	/**
	 * Removes only the first space: null gives "" and "A B C" gives "AB C".
	 */
	private String removeWhiteSpaces(String str){
		if (str == null){
			return "";
		}
		int spaceIndex = str.indexOf(" ");
		if (spaceIndex < 0){
			return str;
		}
		String returnStr = str.substring(0, spaceIndex);
		returnStr += str.substring(spaceIndex + 1);
		return returnStr;
	}

	//Cics Qs related function
		private void createCicsQSpec(Adapter adap) {
			// Builds a Cics queue config from the type's schema; a type without a schema gets no
			// config at all.
			AdapterInfo inf = types.getByTypeID(adap.getType());

			SpecHandler handler = new SpecHandler();
			SpecNode snode = null;
			
			URL schema = inf.getSchemaFile();
			
			if (schema == null) {
				return;
			}

			try {
				handler.setSchema(schema);
			} catch (SpecHandlerException e) {
				// A schema failure is only logged, and the spec is still created from the handler.
				ConfigurationPlugin.log(IStatus.ERROR,e.getMessage(),e);				
			}

			snode = handler.createNewSpec("config");
			
			// The new config spec sets transactionSupport to 2PC.
			snode.setChildValue("transactionSupport", "2PC");
			
			
			try {
				adap.setConfig((Config) handler.unmarshallSpecNode(snode, Config.class));
			} catch (SpecHandlerException e) {
				// If unmarshalling fails, the adapter is left with a null config.
				adap.setConfig(null);
			}

		}

}
