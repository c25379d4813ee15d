/*
 * Shows the log and event monitor pages of one machine in a multi-page editor, and keeps the
 * remote monitor's subscription in step with those pages. init loads the Runtime object and its
 * Machine from the workspace, pings the machine, reads its version and creates the one
 * MonitorObject that every page shares. createPages then opens one MonitorPage for each Runtime
 * page. For each page, monitor builds a MonitorFilter and a semicolon-separated page key, and
 * callServerIfNeeded merges that filter with what the other displays in RTMonitorQueue already
 * request; a new request is sent only when the merge changes it, and then the display subscribes.
 * A workspace property listener later activates or adds pages, and dispose sends a stop request,
 * quits the monitor and can delete the Runtime file.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType;
import com.melvatra.connect.common.infrastructure.monitor.MonitorDisplay;
import com.melvatra.connect.common.infrastructure.monitor.MonitorFilter;
import com.melvatra.connect.common.infrastructure.monitor.MonitorHandle;
import com.melvatra.connect.common.infrastructure.monitor.RTMonitorException;
import com.melvatra.connect.common.infrastructure.monitor.RTMonitorQueue;
import com.melvatra.connect.common.infrastructure.transport.Version;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.monitor.MonitorObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Multi-page editor that displays the monitor pages of a machine.
 * 
 */
public class MonitorEditor extends BasicMultiPageEditor
{
	//Constants
	private final String CONTROL_STOP_MONITOR = "acxControlStopMonitor";
	/**
	 * Compared with the machine's version string by String.compareTo in isStopAllPagesSupported,
	 * so the check is character by character rather than numeric.
	 */
	private final String MINIMAL_VERSION  = "41000";
	/**
	 * Machine version as an int, set in init; 41003 and above turns on audit levels in filters,
	 * categories and requests.
	 */
	private int version = Version.VERSION_40000;
	
	/**
	 * The ID of the Monitor editor.
	 */
	public static final String EDITOR_ID = MonitorEditor.class.getName();
	
	/**
	 * Registered at the end of createPages and removed in dispose.
	 */
	private IPropertyChangeListener listener = null;
	/**
	 * Workspace path of the Runtime object, taken from the editor input in init; every lookup of
	 * the Runtime object and its Machine goes through it.
	 */
	private String runtimeFilePath = null;
	
	// this is the monitor object  
	public MonitorObject mObj = null;

	/**
	 * Set first thing in dispose and exposed by isInDispose.
	 */
	private boolean inDispose = false;
	/**
	 * Separates the segments of a page key (address, port, optional workspace and server id, then
	 * a page suffix); parseKey drops the last segment.
	 */
	private static final String KEY_DELIMITER = ";";
	/**
	 * Static, so shared by every editor instance; in this class it is only reset to 0 in dispose.
	 */
	public static int iterIdx = 0;

	/*
	 * Used internally to refer to the workspace being used by the page.
	 */
	private Workspace ws = null;

	/**
	 * {@inheritDoc}<p>
	 * Note that <code>input</code> must either be a <code>FileEditorInput</code> that refers
	 * to a valid Runtime object file, or a MonitorEditorInput, which contains a valid Runtime object.
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		MonitorEditorInput in = null;
		
		// A FileEditorInput is wrapped in a MonitorEditorInput, so the rest of the editor can cast
		// getEditorInput() to MonitorEditorInput.
		if (input instanceof MonitorEditorInput)
		{
			in = (MonitorEditorInput) input;
		}
		else if (input instanceof FileEditorInput)
		{
			in = new MonitorEditorInput(((FileEditorInput) input).getFile());
		}
		else 
		{
			throw new PartInitException(Messages.getString("MonitorEditor.illegalInput") + input.getClass().getName()); //$NON-NLS-1$
		}
		
		super.init(site, in);

		// set content and title, and check if the machine is active
		Runtime runtime = null;
		
		// Must run after super.init, since the path comes from the input stored there.
		runtimeFilePath = getContentPath();
		try
		{
			runtime = (Runtime) WorkspaceManager.getObject(runtimeFilePath);
		}
		catch (WorkspaceException we)
		{
			throw new PartInitException(Messages.getString("MonitorEditor.loadRuntimeObjFailed"), we); //$NON-NLS-1$
		}

		setContent(runtime);
		Machine machine;
		try
		{
			machine = WorkspaceManager.getMachine(runtimeFilePath);
		}
		catch (WorkspaceException we)
		{
			throw new PartInitException(Messages.getString("MonitorEditor.retrieveMachineFailed"), we); //$NON-NLS-1$
		}

		// An unreachable machine fails init with its IP in the message, so no pages are opened.
		if (!WorkspaceManager.ping(machine))
		{
			throw new PartInitException(MessageFormat.format(Messages.getString("MonitorEditor.Exception1"), new Object[]{machine.getIp()})); //$NON-NLS-1$
		}
		// set name
		setPartName(machine.getName());
		setTitleImage(IconProvider.getImage("icons.objects.machine16")); //$NON-NLS-1$

		try {
			// new Integer parses decimal digits only. On a non-numeric version or a workspace
			// error, the error is shown, the monitor object is still created, and init returns
			// with version left at 40000.
			version = new Integer(WorkspaceManager.getMachineVersion(getRuntimeFilePath())).intValue();
		} catch (NumberFormatException e) {
			showError(e.getMessage(), e);
			mObj = new MonitorObject(runtimeFilePath);
			return;
		} catch (WorkspaceException e) {
			showError(e.getMessage(), e);
			mObj = new MonitorObject(runtimeFilePath);
			return;
		}
		
		// One MonitorObject per editor; all pages subscribe to it and share its monitor handle.
		mObj = new MonitorObject(runtimeFilePath);
		
	}

	/**
	 * {@inheritDoc}
	 */
	protected void createPages()
	{
		try
		{
			// setComingUp(false) runs only after openPages, so server pages are pruned only while
			// the input is still marked as coming up; if openPages throws, the flag stays set.
			openPages();
			
			((MonitorEditorInput)getEditorInput()).setComingUp(false);
		}
		catch (WorkspaceException e)
		{
			RuntimePlugin.showError(Messages.getString("MonitorEditor.couldNotCreateMonitorPages"), //$NON-NLS-1$
					Messages.getString("MonitorEditor.couldNotCreateMonitorPages"), e); //$NON-NLS-1$
		}
		
		// Handles workspace changes to this editor's Runtime object: each matching event reloads
		// the content, "active" switches to a page and "add" opens the newest page.
		listener = new IPropertyChangeListener()
		{
			public void propertyChange(PropertyChangeEvent event)
			{
				String source = (String) event.getSource();
					
				// The event source is compared with the Runtime path minus its first character;
				// events about other objects are ignored.
				if ((source != null) && source.equals(runtimeFilePath.substring(1)))
				{
					Runtime runtime = null;
					
					try
					{
						runtime = (Runtime) WorkspaceManager.getObject(runtimeFilePath);
						setContent(runtime);
					}
					catch (WorkspaceException we)
					{
						RuntimePlugin.log(IStatus.WARNING, Messages.getString("MonitorEditor.resetEditorContentFailed"), we); //$NON-NLS-1$
					}
					
					String property = event.getProperty();
						
					if (property.equals("active")) //$NON-NLS-1$
					{
						IWorkbenchPage page = getEditorSite().getPage();
						IEditorPart part = page.findEditor(getEditorInput());
			
						page.bringToTop(part);						
						
				        // The new value carries the page index as a decimal string, e.g. "2"
				        // activates the third page; both setActivePage and pageChange receive it.
				        int i = java.lang.Integer.valueOf((String)event.getNewValue()).intValue();
						setActivePage(i);
						pageChange(i);					
					}
					else if (property.equals("add")) //$NON-NLS-1$
					{
						try
						{
							// The added page is taken to be the last page of the reloaded Runtime;
							// e.g. with 4 pages it opens index 3.
							int i = runtime.getPageCount() - 1;
						
							openPage(i);
						}
						catch (WorkspaceException e)
						{
							RuntimePlugin.log(IStatus.ERROR, Messages.getString("MonitorEditor.failedOpenMonitorPage"), e); //$NON-NLS-1$
						}
					}
				}
			}
		};
		// Registered only after the pages are open, so this listener receives no changes made
		// during openPages.
		WorkspaceManager.addPropertyChangeListener(listener);		 
	}
	
	private void openPages() throws WorkspaceException
	{
		MonitorEditorInput monitorInput = (MonitorEditorInput)getEditorInput();
		if( monitorInput.isComingUp() )
		{
			assertNoServersInRuntime();
		}
		
		// fill in the pages that are specified in the runtime object
		Runtime runtime = (Runtime) getContent();
		
		// A Runtime with no pages gets a machine log page, added through MonitorEditorInputFactory
		// before the loop runs.
		if (runtime.getPageCount() == 0)
		{
			MonitorEditorInputFactory.addMachineLogPage(this);
		}
		
		// Pages are opened in Runtime order, which keeps each editor page index equal to its
		// Runtime page index, as openPage expects.
		for(int i = 0; i < runtime.getPageCount(); i++)
		{
			openPage(i);
		}
	}
	
	/**
	 * Removes each page of node type SERVER from a freshly loaded Runtime object, saves it back to
	 * the workspace and makes it the editor content.
	 */
	private void assertNoServersInRuntime()
	{
		Runtime runtime = null;
		
		try
		{
			runtime = (Runtime) WorkspaceManager.getObject(runtimeFilePath);
		}
		catch (WorkspaceException we)
		{
			RuntimePlugin.log(IStatus.WARNING, Messages.getString("MonitorEditor.resetEditorContentFailed"), we); //$NON-NLS-1$
		}
		
		int i = 0;
		// The index advances only when a page is kept, so after a removal the same index is
		// checked again; e.g. [machine, server, server, workspace] becomes [machine, workspace],
		// with i staying at 1 for both removals.
		while( i < runtime.getPageCount() )
		{
			Page page = runtime.getPage(i);
			if( page.getNodeType() == NodeType.SERVER)
			{
				runtime.removePage(i);
			}
			else
			{
				i++;
			}
		} 

		try
		{
			// A failed save is shown to the user, but the pruned Runtime still becomes the
			// content.
			WorkspaceManager.updateObject(getRuntimeFilePath(), runtime);
		}
		catch (WorkspaceException e)
		{
			RuntimePlugin.showError(Messages.getString("MonitorEditorInputFactory.updateRuntimeInfFailed"), //$NON-NLS-1$
					Messages.getString("MonitorEditorInputFactory.updateRuntimeInfFailed"), e); //$NON-NLS-1$
		}
		setContent(runtime);
	}

	/**
	 * Looks up the daemon workspace named by the Runtime page, adds a MonitorPage for it, then
	 * titles and activates the page and starts monitoring it.
	 */
	private void openPage(int index) throws WorkspaceException
	{
		Runtime runtime = (Runtime) getContent();
		com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page page = runtime.getPage(index);

		int pageType = page.getType().getType();
		Machine machine = null;
		
		// Machine and daemon lookup failures are ignored here; a missing daemon only leaves ws
		// null.
		try
		{
			machine = WorkspaceManager.getMachine(runtimeFilePath);
		}
		catch (WorkspaceException we)
		{
			// Do nothing
		}

		String name = page.getWsName();
		String daemonPath = machine.getConfigDaemon();
		Daemon daemon = null;

		try
		{
			daemon = (Daemon) WorkspaceManager.getObject(daemonPath);
		}
		catch (WorkspaceException e1)
		{
			// Do nothing
		}

	    // Reset for each page, so a page whose workspace is not found gets null rather than the
	    // previous page's workspace.
	    ws = null;

	    if ((daemon != null) && (daemon.getWorkspaces() != null))
	    {
	        Workspace[] workspaces = daemon.getWorkspaces().getWorkspace();

	        for (int i = 0; i < workspaces.length; i++)
	        {
	            // Workspace names match ignoring case, and the first match wins.
	            if (workspaces[i].getName().equalsIgnoreCase(name))
	            {
	                ws = workspaces[i];
	                break;
	            }
	        }
	    }

		MonitorPage mPage = new MonitorPage(this, pageType, ws);
		MonitorEditorInput input = (MonitorEditorInput) getEditorInput();

		try
		{
			addPage(mPage, input);
		}
		catch (PartInitException e)
		{
			// On failure the error is shown, the whole editor closes without saving, and the
			// remaining steps for this page are skipped.
			showError("", e); //$NON-NLS-1$
			close(false);
			return;
		}
		
		String pageTitle = getTitle(page.getNodeName(), pageType);
		
		// Uses the Runtime index as the editor page index, which holds while pages are added in
		// Runtime order.
		setPageText(index, pageTitle);
		setActivePage(index);
		// Connects this page's text control to the shared monitor; this can close the editor if
		// the monitor fails to start.
		monitor(index, mPage.getTextControl());
		pageChange(index);
	}

	/**
	 * Appends "Log" or "Events" to the node name, e.g. node "sales" with a log page gives "sales
	 * Log"; any other page type leaves a trailing space, "sales ".
	 */
	private String getTitle(String nodeName, int pageType)
	{
		String postfix = ""; //$NON-NLS-1$
		
		// 0 = log page, 1 = events page
		if (pageType == PageType.LOG_TYPE)
		{
			postfix = "Log"; //$NON-NLS-1$
		}
		else if (pageType == PageType.EVENTS_TYPE)
		{
			postfix = "Events"; //$NON-NLS-1$
		}
		
		return nodeName + " " + postfix; //$NON-NLS-1$
	}

	/**
	 * Builds the filter and key for page i, makes sure the shared monitor handle exists and has
	 * started, asks the server for any added events or levels, then subscribes a MonitorDisplay
	 * that writes into ctrl.
	 */
	private void monitor(int i, Control ctrl) throws WorkspaceException
	{
		Runtime runtime = (Runtime) getContent();
		Page page = runtime.getPage(i);
		
		int pageType = page.getType().getType();
		int nodeType = page.getNodeType().getType();
		
		Machine machine = WorkspaceManager.getMachine(runtimeFilePath);
		
		String ip = machine.getIp();		
		String machineIp = null;
		
		try
		{
			// The key uses the resolved numeric address, while the filter below still gets the
			// configured ip; an unresolvable host becomes a WorkspaceException.
			machineIp = InetAddress.getByName(ip).getHostAddress();
		}
		catch (UnknownHostException e)
		{
			throw new WorkspaceException(e.getMessage());
		}
		
		String port = String.valueOf(machine.getPort());
		
		String[] categories = getPageEvents(page);	
		LogLevel newLogging = page.getLogLevel();
		AuditLevel newAudit = null;
		// Below 41003 no audit level is read, so newAudit stays null.
		if(version >= 41003)
		{
			newAudit = page.getAuditLevel();
		}
		
		String wsName = page.getWsName();
		String serverId = page.getServerID();
		
		// node types: 0 = daemon, 1 = workspace, 2 = server
		String pageKey = machineIp + KEY_DELIMITER + port;
		// The key grows from the machine down; e.g. a log page for workspace "sales" on port 2551
		// gives "addr;2551;sales;0", a server page adds ";sales;srv" before the suffix, and a
		// machine page has only address and port.
		if(nodeType == NodeType.WORKSPACE_TYPE)
		{
			pageKey = pageKey + KEY_DELIMITER + wsName;	
		}
		else if(nodeType == NodeType.SERVER_TYPE)
		{
			pageKey = pageKey + KEY_DELIMITER + wsName + KEY_DELIMITER + serverId;
		}
		
		MonitorFilter mFilter = new MonitorFilter();
	
		mFilter.setVersion(version);
		
		mFilter.setLogLevel(newLogging);
		if(version >= 41003)
		{
			mFilter.setAuditLevel(newAudit);	
		}
		
		if(page.getType().getType() == PageType.LOG_TYPE)
		{
			// Log pages end in "0", so all log pages of one node share the same key.
			pageKey = pageKey + KEY_DELIMITER + "0"; //$NON-NLS-1$
			if (nodeType == NodeType.MACHINE_TYPE)
			{
				mFilter.setDaemonLog();
			}
			else if (nodeType == NodeType.WORKSPACE_TYPE)
			{
				mFilter.setWorkspaceLog();
			}
			else if (nodeType == NodeType.SERVER_TYPE)
			{
				mFilter.setServerLog();
			}
		}
		else if(pageType == PageType.EVENTS_TYPE)
		{
			// Events pages end in the index returned by mObj.getKeyIndex().
			pageKey = pageKey + KEY_DELIMITER + mObj.getKeyIndex() ;
		}
		
		try
		{
			// Any exception from these setters becomes a WorkspaceException carrying only its
			// message.
			mFilter.setMachineIp(ip);
			mFilter.setMachinePort(port);
			mFilter.setMonitoredCategories(categories);
			mFilter.setWorkspace(wsName);
			if (nodeType == NodeType.SERVER_TYPE)
			{
				mFilter.setServerId(serverId);
			}
		}
		catch (Exception e)
		{
			throw new WorkspaceException(e.getMessage());
		}
		
		MonitorDisplay mDisplay = new MonitorDisplay(pageKey);
		mDisplay.setMonitorFilter(mFilter);
		
		// The handle is created once, by the first page that finds none.
		if (mObj.getMHandle() == null)
		{
			try
			{
				mObj.createMonitorHandle();
			}
			catch (UIException uie)
			{
				throw new WorkspaceException(uie.getMessage());
			}
		}
		
		// Before new monitor is set, check if monitor in parent level running
		// If monitor is running and of higher level than asked monitor, send new monitor
		// to server, and notify so.
		MonitorFilter oldFilter = new MonitorFilter();
		
		// oldFilter is freshly created, so the merge compares against its default levels and
		// categories.
		try
		{
			callServerIfNeeded(mDisplay, oldFilter, page);
		}
		catch (UIException e)
		{
			throw new WorkspaceException(e.getMessage());
		}
		
		if (!mObj.isStarted())
		{
			// If the monitor can't start, the editor closes and the display is never subscribed.
			if (!mObj.startMonitor())
			{
				close(false);
				return;
			}
		}
		
		mDisplay.setTextControl(ctrl);
		
		// Subscribing comes last, after the text control is set and any server request has been
		// sent.
		mObj.addQueueSubscriber(mDisplay);
	}

	/**
	 * Turns the page's four connect and disconnect flags into category names, plus one audit
	 * category at 41003 and above; e.g. client connect with audit HEADER gives ["clientConnect",
	 * "EVENTHEADER"], and no selection gives an empty array.
	 */
	private String[] getPageEvents(Page page)
	{
		ArrayList l = new ArrayList();
		String[] categories = new String[0];
		
		if (page.getClientConnect())
		{
			l.add("clientConnect"); //$NON-NLS-1$

		}
		if (page.getClientDisconnect())
		{
			l.add("clientDisconnect"); //$NON-NLS-1$
		}
		if (page.getServerConnect())
		{
			l.add("serverConnect"); //$NON-NLS-1$
		}
		if (page.getServerDisconnect())
		{
			l.add("serverDisconnect"); //$NON-NLS-1$
		}

		if(version >= 41003)
		{
			if (page.getAuditLevel() == AuditLevel.STATISTICS)
			{
				l.add("EVENTSTATISTICS"); //$NON-NLS-1$
			}
			if (page.getAuditLevel() == AuditLevel.HEADER)
			{
				l.add("EVENTHEADER"); //$NON-NLS-1$
			}
			if (page.getAuditLevel() == AuditLevel.DETAIL)
			{
				l.add("EVENTDETAIL"); //$NON-NLS-1$
			}
		}
		
		categories = new String[l.size()];
		
		for (int i = 0; i < l.size(); i++)
		{
			categories[i] = (String) l.get(i);
		}
		
		return categories;
	}
	
	/**
	 * The purpose of this method is to check whether the selected page requires event monitoring to be called.
	 */
	public boolean callServerIfNeeded(MonitorDisplay mDisplay, MonitorFilter oldFilter, Page page) throws UIException
	{
		String pageKey = mDisplay.getPageKey();
		MonitorFilter newFilter = mDisplay.getMonitorFilter();

		String[] categories = newFilter.getMonitoredCategories();		
		HashSet pageEvents = RuntimePlugin.convert(categories);

		LogLevel newLogging = newFilter.getLogLevel();
		
		AuditLevel newAudit = null;
		AuditLevel oldAudit = null;
		AuditLevel currAudit = null;
		
		if(version >= 41003)
		{
			newAudit = newFilter.getAuditLevel();
			oldAudit = oldFilter.getAuditLevel();
			currAudit = getCurrentAudit(pageKey, false);
		}
		
		LogLevel oldLogging = oldFilter.getLogLevel();
		
		// Without sFlag these aggregate every ancestor level of the key, from the page's own node
		// up to the machine.
		HashSet currEvents = getCurrentEvents(pageKey, false);
		HashSet oldPageEvents = getOldPageEvents(oldFilter);
		LogLevel currTrace = getCurrentTrace(pageKey, false);
		
		// A call is needed when adding this page raises the combined log or audit level or adds a
		// category that is not yet requested.
		boolean callNeeded = isCallNeeded(newLogging, oldLogging, currTrace, pageEvents, oldPageEvents, currEvents, newAudit, oldAudit, currAudit);
		boolean callOnServerNeeded = false;
		int nodeType = page.getNodeType().getType();

		// node type 2 = server
		if (!callNeeded && (nodeType == NodeType.SERVER_TYPE))
		{
			// For a server page whose needs are covered by the full ancestry, only the first key
			// level (other pages of the same server) is checked again; if that level still lacks
			// something, the request is sent server-only using that level's trace, events and
			// audit.
			LogLevel currServerTrace = getCurrentTrace(pageKey, true);
			AuditLevel currServerAudit = getCurrentAudit(pageKey, true);
			HashSet currServerEvents = getCurrentEvents(pageKey, true);

			callOnServerNeeded = isCallNeeded(newLogging, oldLogging, currServerTrace, pageEvents, oldPageEvents, currServerEvents, newAudit, oldAudit, version >= 41003 ? currServerAudit : null);

			if (callOnServerNeeded)
			{
				newLogging = currServerTrace;
				currEvents = currServerEvents;
				currAudit = currServerAudit;
			}
		}

		// Returns false without contacting the machine when nothing would change.
		if (!callNeeded && !callOnServerNeeded)
		{
			return false;
		}
	  
		Machine machine = null;
		try{
			machine = WorkspaceManager.getMachine(runtimeFilePath);
		}
		catch (WorkspaceException e)
		{
			throw new UIException (e.getMessage());
		}
		
		String wsName = newFilter.getWorkspace();   

		// currEvents is a new set built by getCurrentEvents, so adding to it changes no display's
		// filter; the result is the union of the existing and the new categories.
		currEvents.addAll(pageEvents);
		int size = currEvents.size();
	  
		if (size != 0)
		{
			categories = new String[size];
			categories = (String[])currEvents.toArray(categories);
		}
		else
		{
			// An empty union is sent as null rather than an empty array.
			categories = null;
		}
	  
		// maxTrace never returns null, so the toString call below has a value; maxAudit returns
		// null below 41003, which sends no audit level.
		newLogging = maxTrace(currTrace, newLogging);
		newAudit = maxAudit(currAudit, newAudit);

		int pageType = page.getType().getType();
		String monitorLevel = getMonitorLevel(nodeType, pageType);
		String serverId = newFilter.getServerId();
		// Server pages are addressed on the page's own server port; all others use the machine
		// port.
		String port = (nodeType == NodeType.SERVER_TYPE) ? page.getServerPort() : String.valueOf(machine.getPort());
		// MONITOR_LEVEL_SERVER_ONLY is set only when the server-only check above triggered the
		// call.
		int dwFlags = (callOnServerNeeded ? MonitorHandle.MONITOR_LEVEL_SERVER_ONLY : 0);
		// A machine behind NAT gets the firewall mode "fixednat"; otherwise none is sent.
		String firewall = (machine.getIsNat() ? "fixednat" : null); //$NON-NLS-1$

		String audit = null;
		if(newAudit != null)
		{
			audit = newAudit.toString();
		}
		
		try
		{
			mObj.getMHandle().setMonitoredEvents(wsName, categories, newLogging.toString(), audit, monitorLevel, serverId, port, dwFlags, firewall);
			return true;
		}
		catch(RTMonitorException rte)
		{
			// Wrapped in a UIException with a localized message; monitor turns this into a
			// WorkspaceException.
			throw new UIException(MessageFormat.format(Messages.getString("MonitorEditor.Exception2"), new Object[]{rte.getMessage()})); //$NON-NLS-1$
		}
	}

	/**
	 * This method computes all the Monitor Events of the ancestor machine, workspace or daemon (based on the pageKey).
	 * 
	 * @param pageKey - monitor page's key
	 * @return  a list of all events monitored by monitor pages of the ancestor machine, daemon or workspace, as specified 
	 * by the pageKey	 
	 */
	protected HashSet getCurrentEvents(String pageKey, boolean sFlag)
	{

	  // key starts as the parent of pageKey, e.g. "addr;2551;sales;srv;1" gives
	  // "addr;2551;sales;srv".
	  String key = parseKey(pageKey), md_ParentKey;
	  MonitorFilter displayFilter;
	  HashSet currEvents = new HashSet();
	  ArrayList mDisplays = RTMonitorQueue.getMDisplays();
	  MonitorDisplay md;
	  
	  // Each pass collects the categories of each other display whose parent key equals key, then
	  // moves one level up; the example scans "addr;2551;sales;srv", "addr;2551;sales" and
	  // "addr;2551", and stops when only "addr" is left.
	  while (key.indexOf(KEY_DELIMITER) != -1)
	  {
		for (int i = 0 ; i < mDisplays.size() ; i++)
		{
			md = (MonitorDisplay) mDisplays.get(i);
			// Displays with exactly this page key are skipped, so the page's own earlier request
			// is not counted.
			if (!md.getPageKey().equals(pageKey))
			{
				md_ParentKey = parseKey(md.getPageKey());
					
				if (md_ParentKey.equals(key))
				{
					displayFilter = md.getMonitorFilter();  
					String[] tCategories = displayFilter.getMonitoredCategories();
					currEvents.addAll(RuntimePlugin.convert(tCategories));
				}
			}
		}
		key = parseKey(key);
		// With sFlag only the first level, the page's own node, is scanned.
		if (sFlag)
		{
			return currEvents;
		}
	  }
	  return currEvents;
	}

	/**
	 * This method computes the highest Monitor Trace value of the ancestor machine, workspace or daemon (based on the pageKey).
	 * 
	 * @param pageKey - monitor page's key
	 * @return  the highest log level monitored by monitor pages of the ancestor machine, daemon or workspace, as specified 
	 * by the pageKey	 
	 */
	protected LogLevel getCurrentTrace(String pageKey, boolean sFlag)
	{
		// Same walk as getCurrentEvents but keeps the highest log level via maxTrace; it starts at
		// NONE, so with no matching display the result is NONE.
		String key = parseKey(pageKey), md_ParentKey;
		MonitorFilter displayFilter;
		LogLevel trace = LogLevel.NONE;
	  
		ArrayList mDisplays = RTMonitorQueue.getMDisplays();
		while (key.indexOf(KEY_DELIMITER) != -1)
		{
			for (int i = 0 ; i < mDisplays.size() ; i++)
			{
				MonitorDisplay md = (MonitorDisplay) mDisplays.get(i);
				
				if (!md.getPageKey().equals(pageKey))
				{
				  md_ParentKey = parseKey(md.getPageKey());
					
				  if (md_ParentKey.equals(key))
				  {
					// daemon log pages are not taken into account
					if(!md.getMonitorFilter().isDaemonLog())
					{
						// Daemon log pages are skipped, so their level never raises the combined
						// trace.
						displayFilter = md.getMonitorFilter();
						trace=maxTrace(trace, displayFilter.getLogLevel());
						// we have the maximum trace value
						// debug is the highest possible
						if(trace == LogLevel.DEBUG)
						{
							// DEBUG ends the walk early, since maxTrace ranks it highest.
							return trace;			
						}
					}
				  }
				}
			}
			key = parseKey(key);
			if (sFlag)
			{
				return trace;
			}
		}
		return trace;
	}

	/**
	 * This method computes the highest Monitor Audit value of the ancestor machine, workspace or daemon (based on the pageKey).
	 * 
	 * @param pageKey - monitor page's key
	 * @return  the highest audit level monitored by monitor pages of the ancestor machine, daemon or workspace, as specified 
	 * by the pageKey	 
	 */
	protected AuditLevel getCurrentAudit(String pageKey, boolean sFlag)
	{
		String key = parseKey(pageKey), md_ParentKey;
		MonitorFilter displayFilter;
		// Starts at NONE; below 41003 maxAudit returns null, so any matching display turns the
		// result to null.
		AuditLevel audit = AuditLevel.NONE;
	  
		ArrayList mDisplays = RTMonitorQueue.getMDisplays();
		while (key.indexOf(KEY_DELIMITER) != -1)
		{
			for (int i = 0 ; i < mDisplays.size() ; i++)
			{
				MonitorDisplay md = (MonitorDisplay) mDisplays.get(i);
				
				if (!md.getPageKey().equals(pageKey))
				{
				  md_ParentKey = parseKey(md.getPageKey());
					
				  if (md_ParentKey.equals(key))
				  {
					// daemon log pages are not taken into account
					if(!md.getMonitorFilter().isDaemonLog())
					{
						displayFilter = md.getMonitorFilter();
						audit=maxAudit(audit, displayFilter.getAuditLevel());
						// we have the maximum audit value
						// statistics is the highest possible
						if(audit == AuditLevel.STATISTICS)
						{
							// STATISTICS ends the walk early, since maxAudit ranks it highest.
							return audit;			
						}
					}
				  }
				}
			}
			key = parseKey(key);
			if (sFlag)
			{
				return audit;
			}
		}
		return audit;
	}

	
	
	/**
	 * Copies the old filter's categories into a set; a null array gives an empty set.
	 */
	public HashSet getOldPageEvents(MonitorFilter oldFilter)
	{
		HashSet oldPageEvents = new HashSet();  
		String[] oldEvents = oldFilter.getMonitoredCategories();
		if (oldEvents != null)
		{
			for (int i = 0; i < oldEvents.length; i++)
			{
				oldPageEvents.add(oldEvents[i]);
			}
		}
		return oldPageEvents;
	}
	

	protected boolean isCallNeeded(LogLevel newLogging, LogLevel oldLogging, LogLevel currLogging, HashSet newPageEvents, HashSet oldPageEvents, HashSet currEvents, AuditLevel newAudit, AuditLevel oldAudit, AuditLevel currAudit)
	{
		// The new request and the old one are each merged with what ancestors already ask for, and
		// a call is needed when the two merges differ; e.g. a current DEBUG absorbs any new log
		// level.
		LogLevel updatedLog = maxTrace(currLogging, newLogging);
		AuditLevel updatedAudit = null;
		
		// Audits are merged only when both current and new audit exist; otherwise updatedAudit
		// stays null and any non-null currAudit counts as a change.
		if(currAudit != null && newAudit != null)
		{
			updatedAudit = maxAudit(currAudit, newAudit);
			currAudit = maxAudit(currAudit, oldAudit);	
		}
		
		currLogging = maxTrace(currLogging, oldLogging);
		
		// A changed log or audit level alone makes the call needed, before events are compared.
		boolean needRetrace = ((currLogging != updatedLog) || (currAudit != updatedAudit));
		
		if (needRetrace)
		{
			return true;
		}
		
		// Both sets start as copies so currEvents stays unchanged; e.g. current {clientConnect},
		// new {serverConnect} and old {} give {clientConnect, serverConnect} against
		// {clientConnect}, so a call is needed.
		HashSet updatedEvents = (HashSet) currEvents.clone();
		HashSet oldEvents = (HashSet) currEvents.clone();
		
		updatedEvents.addAll(newPageEvents);
		oldEvents.addAll(oldPageEvents);
		
		boolean needEvents = !oldEvents.equals(updatedEvents);
		
		return (needRetrace || needEvents);
	}

	/**
	 * Null counts as NONE, which ranks lowest, and DEBUG ranks highest; between two other levels
	 * the first argument wins, e.g. maxTrace(NONE, X) is X, maxTrace(X, DEBUG) is DEBUG and
	 * maxTrace(X, Y) is X.
	 */
	protected LogLevel maxTrace(LogLevel trace1, LogLevel trace2)
	{
		LogLevel LOG_NONE = LogLevel.NONE;

		trace1 = (trace1 == null ? LOG_NONE : trace1);
		trace2 = (trace2 == null ? LOG_NONE : trace2);
		
		if ((trace1 == LOG_NONE) || (trace2 == LogLevel.DEBUG))
		{
			return trace2;
		}
		
		return trace1;
	}
	
	/**
	 * Same ranking with STATISTICS highest, but returns null whenever version is below 41003,
	 * whatever the arguments.
	 */
	protected AuditLevel maxAudit(AuditLevel audit1, AuditLevel audit2)
	{
		AuditLevel AUDIT_NONE = AuditLevel.NONE;
		
		if(version < 41003)
		{
			return null;
		}

		audit1 = (audit1 == null ? AUDIT_NONE : audit1);
		audit2 = (audit2 == null ? AUDIT_NONE : audit2);

		if ((audit1 == AUDIT_NONE) || (audit2 == AuditLevel.STATISTICS))
		{
			return audit2;
		}
	
		return audit1;
	}

	/**
	 * A machine log page maps to "daemon", a machine events page to "machine", any workspace page
	 * to "workspace" and any server page to "server"; any other combination gives null.
	 */
	public String getMonitorLevel(int nodeType, int pageType)
	{ 
		// node types: 0 = daemon, 1 = workspace, 2 = server; page types: 0 = log, 1 = events
		if (nodeType == NodeType.MACHINE_TYPE)
		{
			if (pageType == PageType.LOG_TYPE)
			{
				  return ("daemon"); //$NON-NLS-1$
		    }
		    else if (pageType == PageType.EVENTS_TYPE)
		    {
		    	return ("machine"); //$NON-NLS-1$
		    }
		}
		else if (nodeType == NodeType.WORKSPACE_TYPE)
		{
			return ("workspace"); //$NON-NLS-1$
		}		
		else if (nodeType == NodeType.SERVER_TYPE)
		{
			return ("server"); //$NON-NLS-1$
		}
		return null;
	}

	/**
	 * Drops the last segment of a key, e.g. "addr;2551;0" becomes "addr;2551". With no delimiter,
	 * lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException, so the getCurrent
	 * loops check for a delimiter before each call.
	 */
	public static String parseKey(String key)
	{
		int index = key.lastIndexOf(KEY_DELIMITER);
		return (key.substring(0, index));
	}
		
	/**
	 * The file behind the FileEditorInput wrapped in the editor input.
	 */
	protected IFile getContentLocation()
	{
		return (((MonitorEditorInput) getEditorInput()).getFileEditorInput().getFile());
	}
	
	/**
     * Checks if this page's title is unique.
     * 
     * @param pageText the title to be added to this multi-page editor
     * @return -1 if this page is unknown, or it's index otherwise.
     */
    public int doesPageExist(String pageText)
    {
    	// Returns the first page whose title matches ignoring case, so "sales log" finds "sales
    	// Log".
    	int cnt = getPageCount();
    	
        for (int i = 0; i < cnt; i++)
        {
            if (getPageText(i).equalsIgnoreCase(pageText))
            {
                return i;
            }
        }
        return -1;
    }
	
	/**
	 * Saving is not supported; does nothing.
	 */
	public void doSave(IProgressMonitor monitor)
	{
	}
	
    /**
     * Asks the user for a file and saves the text of the active page to it.
     */
    public void doSaveAs()
    {		
        //Open file dialog
	    FileDialog dlg = new FileDialog(getShell(),SWT.SAVE);
	    
	    String[] ext = new String[1];
	    ext[0] = "*.*"; //$NON-NLS-1$
	    dlg.setFilterExtensions(ext);
		
	    // A cancelled dialog returns null and nothing is written.
	    String fname = dlg.open();
	    
	    if (fname == null)
	    {
		    return;
	    }

	    MonitorPage page = (MonitorPage)getActiveEditor();
	    Control ctrl = page.getTextControl();
	    
	    String errMsg = Messages.getString("MonitorEditor.saveTextFailed"); //$NON-NLS-1$
	    RandomAccessFile outFile = null;
	    // The path is rebuilt from the dialog's folder and file name with the platform separator.
	    String filePath = dlg.getFilterPath() + File.separator + dlg.getFileName();
	    
	    try
	    {
		    outFile = new RandomAccessFile(filePath, "rw"); //$NON-NLS-1$
	    }
	    catch (FileNotFoundException e)
	    {
		    RuntimePlugin.showError(errMsg, errMsg + Messages.getString("MonitorEditor.openFileFailed"), e); //$NON-NLS-1$
            return;
	    }
	    
	    try
	    {
		    // "rw" mode opens an existing file without clearing it, so the length is cut to 0
		    // first to remove longer old content.
		    outFile.setLength(0);
	    }
	    catch (IOException e)
	    {
		    RuntimePlugin.showError(errMsg, errMsg + Messages.getString("MonitorEditor.clearFileFailed"), e); //$NON-NLS-1$
		    return;
	    }

	    String text = ""; //$NON-NLS-1$
	    
	    // StyledTextEx text is saved as it is; a control that is neither StyledTextEx nor Table
	    // leaves the file empty.
	    if (ctrl instanceof StyledTextEx)
	    {
	    	text = ((StyledTextEx)ctrl).getText();
	    }
	    else if (ctrl instanceof Table)
	    {
	    	TableItem[] lines = ((Table)ctrl).getItems();
	    	
	    	int linesCount = lines.length;
	    	String line = ""; //$NON-NLS-1$
	    	
	    	int columnCount = ((Table)ctrl).getColumnCount();
	    	
	    	for (int i = 0; i < linesCount; i++)
	    	{
				line = ""; //$NON-NLS-1$
				
		    	// Each cell is followed by one space and each row by the platform line separator;
		    	// e.g. a row with cells "a" and "b" becomes "a b " plus the separator.
		    	for (int j = 0; j < columnCount; j++)
		    	{
		    		line += lines[i].getText(j) + " "; //$NON-NLS-1$
		    	}
		    	
		    	text += line + System.getProperty("line.separator"); //$NON-NLS-1$
	    	}
	    }
	    
	    try
	    {
	    	// writeBytes writes one byte per char, taking its low eight bits.
	    	outFile.writeBytes(text);
	    }
	    catch (IOException e)
	    {
		    RuntimePlugin.showError(errMsg, errMsg + Messages.getString("MonitorEditor.writeToFileFailed"), e); //$NON-NLS-1$
		    return;
	    }
	    
	    try
	    {
	    	// A failed close is only logged and shown as a warning.
	    	outFile.close();
	    }
	    catch (IOException e)
	    {
            RuntimePlugin.log(IStatus.WARNING, Messages.getString("MonitorEditor.closeFileFailed"), e); //$NON-NLS-1$
            MessageDialog.openWarning(getShell(), Messages.getString("MonitorEditor.runtimeExplorer"), Messages.getString("MonitorEditor.closeFileFailed")); //$NON-NLS-1$        	   	
        }
    }
    
    public MonitorPage getSelectedPage()
    {
        int index = getCurrPageIndex();

        return (MonitorPage) getEditor(index);
    }
    
    /**
     * {@inheritDoc}
     */
    public boolean isSaveAsAllowed()
    {
        return true;
    }

    /**
     * {@inheritDoc}
     * <p>
	 * This method is implemented in order to delete Runtime objects which should not be saved in the workspace.
	 */
	public void dispose()
	{
        // Set before any other teardown step, so code that checks isInDispose during teardown sees
        // it.
        inDispose  = true;
        // The stop request is sent while the monitor handle still exists, before mObj is quit and
        // cleared below.
        if (isStopAllPagesSupported())
        {
	        stopAllPages();
        }
        super.dispose();
        // Resets the static counter for every MonitorEditor, not only this one.
        iterIdx = 0;
        if (mObj != null)
        {
        	mObj.quitMonitor();
        	mObj = null;
        }
        // Removed before the Runtime file is deleted, so the delete triggers no reload in this
        // editor.
        WorkspaceManager.removePropertyChangeListener(listener);
        
        boolean deleteRuntimeFile = ((MonitorEditorInput) getEditorInput()).getDeleteRuntimeFile();
        
        if (deleteRuntimeFile)
        {
            try
            {
                WorkspaceManager.deleteObject(runtimeFilePath); 
            }
            catch (WorkspaceException e)
            {
                // Only the part after the last separator is shown.
                String fileName = runtimeFilePath.substring(runtimeFilePath.lastIndexOf(File.separatorChar) + 1);
                showError(Messages.getString("MonitorEditor.deleteFileFailed") + fileName , e); //$NON-NLS-1$
            }
        }
    }
	
	/**
	 * Also false when the machine can't be loaded or has no version; e.g. "41003" compares at or
	 * above "41000" and passes, while "40000" does not.
	 */
	public boolean isStopAllPagesSupported()
	{
		Machine machine = null;
		try
		{
			machine = WorkspaceManager.getMachine(getRuntimeFilePath());
		}
		catch (WorkspaceException e)
		{
			RuntimePlugin.log(IStatus.ERROR,Messages.getString("MonitorEditor.FailedGetMachineVersion"),e); //$NON-NLS-1$ 
			return false;
		} 
		return machine.getVersion() != null && machine.getVersion().compareTo(MINIMAL_VERSION)>= 0;
	}

	/**
	 * Sends one machine-level request that holds only the stop category, log level NONE and, at
	 * 41003 and above, audit NONE; nothing is sent when no monitor handle exists.
	 */
	private void stopAllPages()
	{
		String[] categories = new String[]{CONTROL_STOP_MONITOR};
		String logLevel = LogLevel.NONE.toString();
		String auditLevel = null;
		if(version >= 41003)
		{
			auditLevel = AuditLevel.NONE.toString();
		}
		
		Machine machine=null;
		try{
			machine = WorkspaceManager.getMachine(getRuntimeFilePath());
		}
		catch (WorkspaceException we){
			RuntimePlugin.log(IStatus.ERROR,Messages.getString("MonitorEditor.failedStopAllpagesReasonMachine"),we); //$NON-NLS-1$
			return;
		}
		// sending new events request with no workspace, server id or firewall
		String port = String.valueOf(machine.getPort());
		if (mObj == null || mObj.getMHandle() == null)
		{
			return;
		}
		try
		{
			// No workspace, server id or firewall is passed, and the flags are 0.
			mObj.getMHandle().setMonitoredEvents(null,categories,logLevel,auditLevel,"machine",null,port,0,null); //$NON-NLS-1$
		}
		catch (RTMonitorException rtm)
		{
			RuntimePlugin.log(IStatus.ERROR,Messages.getString("MonitorEditor.failedStopAllpagesReasonMonitoredEvents"),rtm); //$NON-NLS-1$
			return;
		}
	}
	
	public String getRuntimeFilePath()
	{
		return runtimeFilePath;
	}

	public boolean isInDispose()
	{
		return inDispose;
	}

	public MonitorObject getMObj()
	{
		return mObj;
	}
	
	public int getPageCount()
	{
		return super.getPageCount();
	}
	
	public IEditorPart getEditor(int pageIndex)
	{
		return super.getEditor(pageIndex);
	}
	
	public Serializable getContent()
	{
		return super.getContent();
	}
	
	public Composite getContainer()
	{
		return super.getContainer();
	}
	
	public int getVersion() 
	{
		return version;
	}
}
