package com.melvatra.connect.runtime.actions.monitor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType;
import com.melvatra.connect.common.infrastructure.monitor.MonitorDisplay;
import com.melvatra.connect.common.infrastructure.monitor.MonitorFilter;
import com.melvatra.connect.common.infrastructure.monitor.RTMonitorQueue;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.Version;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.runtime.editors.MonitorEditor;
import com.melvatra.connect.runtime.editors.MonitorPage;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.preferences.AuditingPreferencePage;
import com.melvatra.connect.runtime.preferences.ClientPreferencePage;
import com.melvatra.connect.runtime.preferences.LoggingPreferencePage;
import com.melvatra.connect.runtime.preferences.ServerPreferencePage;

import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Updates Preferences - similar to what 'Window->Prefrences' generates.
 * Brings a dialog for update of monitor parameters.
 */
public class UpdateMonitor extends MonitorAction {

	/**
	 * Only the logging label is localized; the other node labels are fixed strings.
	 */
	private final String LOGGING = Messages.getString("UpdateMonitor.logging");		
	private final String SERVER = "Server";		 //$NON-NLS-1$
	private final String CLIENT = "Client"; 	 //$NON-NLS-1$
	private final String AUDIT  = "Audit";  	 //$NON-NLS-1$	
	
	private final String ERR_MSG = Messages.getString("UpdateMonitor.updateMonitorParametersFailed");//$NON-NLS-1$
	
	/**
	 * The only constructor always overwrites this.
	 */
	private int version = Version.VERSION_40000;
	private boolean createAudit = false;
	
	/**
	 * audit adds the auditing page only when ver is also at least 41003.
	 */
	public UpdateMonitor (int ver, boolean audit) {
		version = ver;
		createAudit = audit;
	}
	
	/**
	 * Update monitor parameters
	 */
	public void update() {
		
    	LoggingPreferencePage loggingPage = null;
    	ServerPreferencePage serverPage = null;
    	ClientPreferencePage clientPage = null;    	
    	AuditingPreferencePage auditPage = null;
    	
    	// Get current page parameters
		MonitorEditor editor = (MonitorEditor) RuntimePlugin.getActiveEditor();
		// The same index selects the page in the runtime object after the dialog closes.
		int i = editor.getCurrPageIndex();
		MonitorPage mPage = (MonitorPage) editor.getEditor(i);
		Control ctrl = mPage.getTextControl();
		// oldFilter stays unchanged and is passed to callServerIfNeeded; edits go to the clone.
		MonitorFilter oldFilter = RTMonitorQueue.getQueueSubscriberFilter(ctrl, false);
		MonitorFilter newFilter = MonitorFilter.clone(oldFilter);
		String[] categories = oldFilter.getMonitoredCategories();
        
		// create a preferences page manager
		PreferenceManager manager = new PreferenceManager();

		// Create logging page and add it to the manager
		loggingPage = new LoggingPreferencePage();
		MonitorPreferenceNode loggingNode = new MonitorPreferenceNode(LOGGING, loggingPage);
		manager.addToRoot(loggingNode);
		
		// Create events pages and add it to the manager.
		// These pages are not available for log pages.
		MonitorDisplay mDisplay = RTMonitorQueue.findMonitorDisplay(ctrl);
		// Log pages get only the logging preference page, so events stay empty for them.
		if (!mDisplay.isLogPage()) {
			// Create server page when the filter has no server id
			if (mDisplay.getMonitorFilter().getServerId() == null) {
				serverPage = new ServerPreferencePage();
				MonitorPreferenceNode serverNode = new MonitorPreferenceNode(SERVER, 
		        																	serverPage);
		        manager.addToRoot(serverNode);
			}

	        // Create client page and add it to the manager
			clientPage = new ClientPreferencePage();
			MonitorPreferenceNode clientNode = new MonitorPreferenceNode(CLIENT, 
																	clientPage);
			manager.addToRoot(clientNode);
				
	        // Create auditing page and add it to the manager
			if (version >= 41003 && createAudit) {
				auditPage = new AuditingPreferencePage();
				MonitorPreferenceNode auditNode = new MonitorPreferenceNode(AUDIT, 
																   		   auditPage);
		        manager.addToRoot(auditNode);
			}
		}
		
        // create preferences dialog and set the values in the dialog
		Shell shell = RuntimePlugin.getInstance().getWorkbench().getActiveWorkbenchWindow()
				.getShell();
		PreferenceDialog dialog = new PreferenceDialog(shell, manager);
		// The dialog is created before opening.
		dialog.create();

        dialog.open();

        // On cancel nothing is saved and the filter and server are left as they were.
        if (dialog.getReturnCode() == PreferenceDialog.OK) {
			// Get runtime parameters
			Runtime runtime = (Runtime) editor.getContent();
			Page page = runtime.getPage(i);
   	
	        // store the new values in the runtime object
	        // logging
	        LogLevel logLevel = loggingPage.getLogging();

	        page.setLogLevel(logLevel);
	        			
	        // update the task monitor filter
	        String events="";	   		
	        // Update events. Logging is always ignored
	        if (serverPage != null) {		  		
	        	events += serverPage.getSelection();
	 	        page.setServerConnect(serverPage.isServerConnectSelected());
	 	        page.setServerDisconnect(serverPage.isServerDisconnectSelected());
	        }
	        
			// audit
			AuditLevel auditLevel = null;
	        if (auditPage != null) {
	        	events += auditPage.getSelection();
		        auditLevel = auditPage.getAuditLevel();
		        page.setAuditLevel(auditLevel);
	        }
	        
	        if (clientPage != null) {
	        	events += clientPage.getSelection();
	 	        page.setClientConnect(clientPage.isClientConnectSelected());
	 	        page.setClientDisconnect(clientPage.isClientDisconnectSelected());
	        }
	        
			// store new parameters in the runtime file
			try {
				// A failed save shows an error and returns, before the filter or server is updated.
				WorkspaceManager.updateObject(editor.getRuntimeFilePath(), runtime);
			} catch (WorkspaceException e) {
				init(view);
				showError(ERR_MSG, ERR_MSG +Messages.getString("UpdateMonitor.reasonIs")+//$NON-NLS-1$
						e.getMessage(), e);
				return;
			}			
			
			// convert events to monitored categories
			categories = CommonPlugin.convert(events);
			
			newFilter.setLogLevel(logLevel);
			// When the auditing page was not shown, auditLevel is null and that null is applied
			// here.
			if (version >= 41003) {
				newFilter.setAuditLevel(auditLevel);
			}
						
			newFilter.setMonitoredCategories(categories);

			// A log page's filter is set to the log kind matching its node type.
			if (page.getType().equals(PageType.LOG)){
				if (page.getNodeType().equals(NodeType.MACHINE)) {
					newFilter.setDaemonLog();
				}
				else if (page.getNodeType().equals(NodeType.WORKSPACE)) {
					newFilter.setWorkspaceLog();
				}
				else if (page.getNodeType().equals(NodeType.SERVER)) {
					newFilter.setServerLog();
				}
			}
			
			if (page.getType().equals(PageType.LOG)){
				if (page.getNodeType().equals(NodeType.MACHINE)) {
					newFilter.setDaemonLog();
				}
				else if (page.getNodeType().equals(NodeType.WORKSPACE)) {
					newFilter.setWorkspaceLog();
				}
				else if (page.getNodeType().equals(NodeType.SERVER)) {
					newFilter.setServerLog();
				}
			}
			
			// Update subscriber filter
			RTMonitorQueue.updateQueueSubscriber(ctrl, MonitorDisplay.SET_FILTER, newFilter);

			try {
				// Receives oldFilter so the server call can compare it against the updated page.
				editor.callServerIfNeeded(mDisplay, oldFilter, page);
			} catch (UIException e) {
				init(view);
				showError(ERR_MSG, ERR_MSG +Messages.getString("UpdateMonitor.reasonIs")+//$NON-NLS-1$
						e.getMessage(), e);
				return;
			}

		}	
	}

	/**
	 * Uses the label as both id and display label, with no image, and as the page title.
	 */
	public class MonitorPreferenceNode extends PreferenceNode {
		public MonitorPreferenceNode(String nodeLabel, IPreferencePage page) {
			super(nodeLabel, nodeLabel, null, null);
			setPage(nodeLabel, page);
		}

		private void setPage(String nodeLabel, IPreferencePage page) {
			super.setPage(page);
			// Runs after super.setPage, so getPage returns the page just given.
			getPage().setTitle(nodeLabel);
		}
	}
}
