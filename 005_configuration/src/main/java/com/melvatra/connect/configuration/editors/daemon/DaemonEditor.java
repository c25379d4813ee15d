/*
 * A multi-page editor for a daemon configuration object, optionally focused on one of the daemon's
 * workspaces. init turns the input into a DaemonEditorInput, loads the Daemon through
 * WorkspaceManager by content path and, when the object type is "workspace", looks up that
 * workspace by name. createPages adds three daemon tabs, then five workspace tabs when a workspace
 * was found, then a source page as the last page. The stored page indexes let pageChange and
 * updatePages tell daemon tabs apart from workspace tabs. Before every page switch and on save,
 * updateCastorObject saves each dirty tab into the shared Daemon content; a save then asks the
 * runtime connection to reload the configuration.
 */
package com.melvatra.connect.configuration.editors.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.configuration.editors.daemon.controltab.ControlTab;
import com.melvatra.connect.configuration.editors.daemon.governingtab.WorkspaceGoverningTab;
import com.melvatra.connect.configuration.editors.daemon.loggingtab.LoggingTab;
import com.melvatra.connect.configuration.editors.daemon.securitytab.SecurityTab;
import com.melvatra.connect.configuration.editors.daemon.workspaceinfotab.WorkspaceInfoTab;
import com.melvatra.connect.configuration.editors.daemon.workspaceloggingtab.WorkspaceLoggingTab;
import com.melvatra.connect.configuration.editors.daemon.workspacesecuritytab.WorkspaceSecurityTab;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

public class DaemonEditor 
	extends BasicMultiPageEditor 
{
	
	public static final String 				EDITOR_ID = DaemonEditor.class.getName();
	
	public static final String				TYPE_DAEMON = "daemon";
	public static final String				TYPE_WORKSPACE = "workspace";
	/**
	 * Page indexes set when the matching tab is added; they stay -1 until then, and
	 * idxWorkspaceInfo stays -1 when no workspace tabs exist.
	 */
	private int 	idxControl = -1;
	private int 	idxLogging = -1;
	private int 	idxSecurity = -1;
	private int		idxWorkspaceInfo = -1;
	/**
	 * Workspace shown by the workspace tabs; it stays null when the editor was opened for the
	 * daemon alone or when no workspace matched the name.
	 */
	private Workspace workspace = null;
	private CTabFolder tabsControl = null;
	private ControlTab controlTab = null;
	private LoggingTab loggingTab = null;
	private SecurityTab securityTab = null;
	private WorkspaceInfoTab workspaceInfoTab = null;
	private WorkspacePage workspaceServerModeTab = null;
	private WorkspaceLoggingTab workspaceLoggingTab = null;
	private WorkspaceSecurityTab workspaceSecurityTab = null;
	private WorkspaceGoverningTab workspaceGoverningTab = null;
	/**
	 * Machine path resolved in init; it locates the Machine whose platform supplies the
	 * platform-specific security and server-mode pages.
	 */
	private String machinePath = null;
	private String type = null;
	private String name = null;
	/**
	 * Starts at 40000 and is replaced by the parsed machine version when the server-mode tab is
	 * first built. createPages builds that tab before the workspace logging tab, so the logging
	 * tab receives the machine's version.
	 */
	protected int version = 40000;
	
	/**
	 * A FileEditorInput is wrapped in a DaemonEditorInput; any other kind of input throws
	 * PartInitException. If loading the daemon fails, the editor is unregistered for its path
	 * before the exception is thrown.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		DaemonEditorInput d = null;
		if (input instanceof DaemonEditorInput)
			d = (DaemonEditorInput) input;
		else if (input instanceof FileEditorInput) {
			d = new DaemonEditorInput(((FileEditorInput)input).getFile());
		} else {
			throw new PartInitException(
				Messages.getString("DaemonEditor.illegalInputError")  //$NON-NLS-1$
					+ input.getClass().getName());
		}
		super.init(site, d);
		type = d.getObjectType();
		
		name = d.getObjectName();
		String path = getContentPath();
		Daemon daemon = null;
		try {
			daemon = (Daemon) WorkspaceManager.getObject(path);
			machinePath = WorkspaceManager.getMachinePath(path);
			setPartName(daemon.getName());
		} catch (com.melvatra.connect.common.infrastructure.workspace.WorkspaceException e) {
			WorkspaceManager.unregisterEditor(path);
			throw new PartInitException("Error opening DaemonEditor",e);
		}
			
		setContent(daemon);
		
		// Matching ignores case and the first match wins; with no match an error is shown, but the
		// editor still opens with only the daemon tabs.
		if(type.equals(TYPE_WORKSPACE)) {
			for (int i = 0; i < getDaemon().getWorkspaces().getWorkspaceCount(); i++) {
				if(name.equalsIgnoreCase(getDaemon().getWorkspaces().getWorkspace(i).getName())) {
					workspace = getDaemon().getWorkspaces().getWorkspace(i);
					break;
				}
			}
			if (workspace == null)
				showError(Messages.getString("DaemonEditor.getWorkspaceDataError")	//$NON-NLS-1$
					,null);				
		}
	}

	/**
	 * Tab order matters: the daemon tabs come first and the source page is always added last,
	 * because pageChange treats the last page index as the source page. pageChange is called
	 * explicitly so the part name and dirty state match the page first shown.
	 */
	protected void createPages() {
		tabsControl = (CTabFolder)getContainer();
		
		createControlTab();
		createLoggingTab();
		createSecurityTab();
		if(workspace != null) {
			createWorkspaceInfoTab();
			createWorkspaceServerModeTab();
			createWorkspaceLoggingTab();
			createWorkspaceSecurityTab();
			createWorkspaceGoverningTab();			
			setActivePage(idxWorkspaceInfo);
		}
		else
			setActivePage(idxControl);		
		createSourcePage(((DaemonEditorInput)getEditorInput()).getFileEditorInput(),true);
		pageChange(getActivePage());
	}

	/**
	 * Each create method reuses a tab object built earlier instead of making a new one, and
	 * reports a PartInitException through showError so that the remaining tabs are still added.
	 */
	private void createWorkspaceSecurityTab() {
		try {
			if(workspaceSecurityTab == null) {
				workspaceSecurityTab = new WorkspaceSecurityTab(workspace,getDaemon(),getContentPath());
			}
			
			int index = addPage(workspaceSecurityTab,getEditorInput());
			setPageText(index, Messages.getString("DaemonEditor.wsSecurityTxt")); //$NON-NLS-1$
			tabsControl.getItem(index).setToolTipText(Messages.getString("DaemonEditor.wsSecurityTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(e.getMessage(),null);
		}
	}

	private void createWorkspaceGoverningTab()
	{
		try {
			if(workspaceGoverningTab == null) {
				workspaceGoverningTab = new WorkspaceGoverningTab(workspace);
			}
			
			int index = addPage(workspaceGoverningTab,getEditorInput());
			setPageText(index, Messages.getString("DaemonEditor.wsGoverningyTxt")); //$NON-NLS-1$
			tabsControl.getItem(index).setToolTipText(Messages.getString("DaemonEditor.wsGoverningyTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(e.getMessage(),null);
		}
	}
	
	private void createWorkspaceLoggingTab()
	{		
		try {
			if(workspaceLoggingTab == null) {
				workspaceLoggingTab = new WorkspaceLoggingTab(workspace);
			}
			workspaceLoggingTab.setVersion(version);
			
			int index = addPage(workspaceLoggingTab,getEditorInput());
			setPageText(index, Messages.getString("DaemonEditor.wsLoggingTxt")); //$NON-NLS-1$
			tabsControl.getItem(index).setToolTipText(Messages.getString("DaemonEditor.wsLoggingTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(e.getMessage(),null);
		}
	}

	/**
	 * The page class comes from the machine's platform info. If the machine version cannot be read
	 * or parsed, an error is shown and this tab is not added to the editor.
	 */
	private void createWorkspaceServerModeTab()
	{
		try {
			Machine machine = WorkspaceManager.getMachine(machinePath);
			
			if(workspaceServerModeTab == null) {
				Object params[] = new Object[]{workspace};
				workspaceServerModeTab = (WorkspacePage)CommonPlugin.getPlatformTypes().
					getPlatformInfoByType(machine.getPlatform()).
					getWorkspaceServerModePage(params);
				try {
					// The version string is parsed as a decimal integer; for example, "40100"
					// gives 40100.
					version = (new Integer(WorkspaceManager.getMachineVersion(getContentPath())).intValue());
				} catch (NumberFormatException e1) {
					showError(e1.getMessage(),e1);
					return;
				} catch (WorkspaceException e1) {
					showError(e1.getMessage(),e1);
					return;
				}
				workspaceServerModeTab.setVersion(version);
			}
			
			int index = addPage(workspaceServerModeTab,getEditorInput());
			setPageText(index, Messages.getString("DaemonEditor.wsServerTxt")); //$NON-NLS-1$
			tabsControl.getItem(index).setToolTipText(Messages.getString("DaemonEditor.wsServerTxt")); //$NON-NLS-1$
		}catch(Exception e) {
			showError(e.getMessage(),e);
		}
	}

	private void createWorkspaceInfoTab() {
		try {
			if(workspaceInfoTab == null) {
				workspaceInfoTab = new WorkspaceInfoTab(workspace,machinePath);
			}
			
			idxWorkspaceInfo = addPage(workspaceInfoTab,getEditorInput());
			setPageText(idxWorkspaceInfo, Messages.getString("DaemonEditor.wsInfoTxt")); //$NON-NLS-1$
			tabsControl.getItem(idxWorkspaceInfo).setToolTipText(Messages.getString("DaemonEditor.wsInfoTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(e.getMessage(),null);
		}
	}

	/**
	 * Like the server-mode tab, the security page is platform-specific, and any exception here is
	 * shown as an error rather than stopping the editor.
	 */
	private void createSecurityTab() {
		try {
			Machine machine = WorkspaceManager.getMachine(machinePath);
			
			if(securityTab == null) {
				Object params[] = new Object[]{getContent()};
				securityTab = (SecurityTab)CommonPlugin.getPlatformTypes().
					getPlatformInfoByType(machine.getPlatform()).
					getDaemonSecurityPage(params);
			}
			
			idxSecurity = addPage(securityTab,getEditorInput());
			setPageText(idxSecurity, Messages.getString("DaemonEditor.daemonSecurityTxt")); //$NON-NLS-1$
			tabsControl.getItem(idxSecurity).setToolTipText(Messages.getString("DaemonEditor.daemonSecurityTxt")); //$NON-NLS-1$
		} catch(Exception e) {
			showError(e.getMessage(),e);
		}
	}

	private void createLoggingTab() {
		try {
			if(loggingTab == null) {
				loggingTab = new LoggingTab(getDaemon(),machinePath);
			}
			
			idxLogging = addPage(loggingTab,getEditorInput());
			setPageText(idxLogging, Messages.getString("DaemonEditor.daemonLoggingTxt")); //$NON-NLS-1$
			tabsControl.getItem(idxLogging).setToolTipText(Messages.getString("DaemonEditor.daemonLoggingTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(e.getMessage(),null);
		}
	}

	private void createControlTab() {
		try {
			if(controlTab == null) {
				controlTab = new ControlTab(getDaemon());
			}
			
			idxControl = addPage(controlTab,getEditorInput());
			setPageText(idxControl, Messages.getString("DaemonEditor.daemonControlTxt")); //$NON-NLS-1$
			tabsControl.getItem(idxControl).setToolTipText(Messages.getString("DaemonEditor.daemonControlTxt")); //$NON-NLS-1$
		} catch (PartInitException e) {
			showError(e.getMessage(),null);
		}
	}

	/**
	 * Dirty tabs are saved into the Daemon object before super.doSave, so the saved content
	 * includes the tab edits. A failed reload request is only reported; the save itself stands.
	 */
	public void doSave(IProgressMonitor monitor) {
		updateCastorObject();
		super.doSave(monitor);
		try {
			WorkspaceManager.execute(getContentPath(), WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_RELOAD_CONFIGURATION_REQUEST, DaemonNode.getDaemonName(getContentPath()));
		} catch (WorkspaceException we) {
			showError("Reload configuration failed.", we);
		}		
	}
	
	protected IFile getContentLocation() {
		return ((DaemonEditorInput)getEditorInput()).getFileEditorInput().getFile(); 
	}

	/**
	 * For a daemon target, the current tab is kept if it is already a daemon tab; otherwise the
	 * control tab is shown.
	 */
	public void updatePages(String type,String name) {
		if(type.equals(TYPE_DAEMON)) {
			if( (getActivePage() != idxSecurity) 
			 && (getActivePage() != idxLogging)
			 && (getActivePage() != idxControl))
				setActivePage(idxControl);
		} else if(type.equals(TYPE_WORKSPACE)) {
			int	oldSelection = getActivePage();
			//Since we intend to remove the last page we must move to another page.
			setActivePage(0);
			for (int i = 0; i < getDaemon().getWorkspaces().getWorkspaceCount(); i++) {
				// Unlike init, this lookup compares names with exact case.
				if(name.equals(getDaemon().getWorkspaces().getWorkspace(i).getName())) {
					workspace = getDaemon().getWorkspaces().getWorkspace(i);
					break;
				}
			}
			if (workspace == null)
				showError(Messages.getString("DaemonEditor.getWorkspaceDataTxt")	//$NON-NLS-1$
					,null);				

			// The first time a workspace is shown, the source page is removed, the five workspace
			// tabs are appended and the source page is added again, so it stays the last page.
			// Later calls only point the existing tabs at the new workspace.
			if(workspaceInfoTab == null) {
				((DaemonEditorInput)getEditorInput()).setObjectType(TYPE_WORKSPACE);
				removePage(getPageCount() - 1);
				createWorkspaceInfoTab();
				createWorkspaceServerModeTab();
				createWorkspaceLoggingTab();
				createWorkspaceSecurityTab();
				createWorkspaceGoverningTab();
				createSourcePage(((DaemonEditorInput)getEditorInput()).getFileEditorInput(),true);
			} else {
				((DaemonEditorInput)getEditorInput()).setObjectName(workspace.getName());
				workspaceServerModeTab.setWorkspace(workspace);
				workspaceLoggingTab.setWorkspace(workspace);
				if (workspaceGoverningTab != null)
					workspaceGoverningTab.setWorkspace(workspace);				
				workspaceSecurityTab.setWorkspace(workspace);
				workspaceInfoTab.setWorkspace(workspace);
			}
			// The earlier selection is restored, but a daemon tab is swapped for the workspace
			// info tab so that the chosen workspace is visible.
			setActivePage(oldSelection);
			if( (getActivePage() == idxSecurity) 
			 || (getActivePage() == idxLogging)
			 || (getActivePage() == idxControl))
				setActivePage(idxWorkspaceInfo);
		}
		pageChange(getActivePage());			
	}
	
	/**
	 * Saves each dirty tab with a null monitor, workspace tabs first and then daemon tabs. It
	 * returns true when any tab was dirty before saving, so callers know unsaved edits existed
	 * even though every tab is now clean.
	 */
	private boolean updateCastorObject() {
		boolean oldIsDirty = false;
		if (workspaceInfoTab != null) {
			oldIsDirty = oldIsDirty || workspaceInfoTab.isDirty();
			if (workspaceInfoTab.isDirty())
				workspaceInfoTab.doSave(null);
		}
		if (workspaceServerModeTab != null) {
			oldIsDirty = oldIsDirty || workspaceServerModeTab.isDirty();
			if (workspaceServerModeTab.isDirty())
				workspaceServerModeTab.doSave(null);
		}
		if (workspaceLoggingTab != null) {
			oldIsDirty = oldIsDirty || workspaceLoggingTab.isDirty();
			if (workspaceLoggingTab.isDirty())
				workspaceLoggingTab.doSave(null);
		}
		if (workspaceSecurityTab != null) {
			oldIsDirty = oldIsDirty || workspaceSecurityTab.isDirty();
			if (workspaceSecurityTab.isDirty())
				workspaceSecurityTab.doSave(null);
		}
		if (workspaceGoverningTab != null) {
			oldIsDirty = oldIsDirty || workspaceGoverningTab.isDirty();
			if (workspaceGoverningTab.isDirty())
				workspaceGoverningTab.doSave(null);
		}
		if (controlTab != null) {
			oldIsDirty = oldIsDirty || controlTab.isDirty();
			if (controlTab.isDirty())
				controlTab.doSave(null);
		}
		if (securityTab != null) {
			oldIsDirty = oldIsDirty || securityTab.isDirty();
			if (securityTab.isDirty())
				securityTab.doSave(null);
		}
		if (loggingTab != null) {
			oldIsDirty = oldIsDirty || loggingTab.isDirty();
			if (loggingTab.isDirty())
				loggingTab.doSave(null);
		}
		return oldIsDirty;
	}
	
	/**
	 * An index of -1 is ignored. The dirty state from flushing the tabs is put on the control tab
	 * so the editor stays dirty after its tabs are saved.
	 */
	protected void pageChange(int newPageIndex) 
	{
		if(newPageIndex == -1)
			return;
		
		if (getPageCount() != 0) {
			boolean oldIsDirty = updateCastorObject();
			controlTab.setIsDirty(oldIsDirty);
		}
		
		super.pageChange(newPageIndex);
		
		if(getPageCount()!=0)
		{
			// Any page that is neither a daemon tab nor the last (source) page is a workspace tab.
			// The workspace is looked up again by name in the Daemon so that every tab shares the
			// Daemon's current Workspace object.
			if(	 (newPageIndex != idxSecurity) 
			   && (newPageIndex != idxLogging)
			   && (newPageIndex != idxControl)
			   && (newPageIndex != getPageCount()-1))
			{
				setPartName(getDaemon().getName()+" - "+workspace.getName()); //$NON-NLS-1$
				for (int i = 0; i < getDaemon().getWorkspaces().getWorkspaceCount(); i++) {
					if(workspace.getName().equals(getDaemon().getWorkspaces().getWorkspace(i).getName())) {
						workspace = getDaemon().getWorkspaces().getWorkspace(i);
						break;
					}
				}
				workspaceServerModeTab.setWorkspace(workspace);
				workspaceLoggingTab.setWorkspace(workspace);
				if (workspaceGoverningTab != null)
					workspaceGoverningTab.setWorkspace(workspace);				
				workspaceSecurityTab.setWorkspace(workspace);			
				workspaceInfoTab.setWorkspace(workspace);
			}
			else
				setPartName(getDaemon().getName());
		}
	}
	
	public Daemon getDaemon()
	{
		return (Daemon) getContent();
	}

	public Workspace getWorkspace()
	{
		return workspace;
	}
	
	/**
	 * Returns false when no workspace tabs exist; the governing tab is not part of this check.
	 */
	public boolean isWorkpaceDirty() 
	{
		if (workspaceInfoTab == null)
			return false;
		
		return 	workspaceInfoTab.isDirty() ||
				workspaceServerModeTab.isDirty() ||
				workspaceLoggingTab.isDirty() ||
				workspaceSecurityTab.isDirty();
	}
}
