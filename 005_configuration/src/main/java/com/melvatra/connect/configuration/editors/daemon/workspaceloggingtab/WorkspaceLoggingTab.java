/*
 * An SWT editor page that shows and edits a Workspace's logging settings: seven trace-flag
 * checkboxes, a log-file checkbox with a text field and, when version is at least 41003, groups
 * for monitor level, server and client connect events and, for EVENTS servers, audit level. Trace
 * flags and the log file reach the workspace only in doSave, while the event controls write into
 * the workspace's Monitor as soon as they are clicked. updatePage copies workspace values into the
 * widgets with the dirty-marking listeners detached, then hookListeners attaches them again.
 * createPartControl must run before updatePage, doSave or setFocus, since every widget field
 * starts null, and setVersion must run before createPartControl.
 */
package com.melvatra.connect.configuration.editors.daemon.workspaceloggingtab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Monitor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.MonitorLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType;
import com.melvatra.connect.configuration.editors.daemon.WorkspacePage;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * This class represents the Workspace Server Logging Tab contents. It gets 
 * information from a Workspace and sets it back after it has been altered by 
 * the user.
 * 
 */
public class WorkspaceLoggingTab extends WorkspacePage {

  /**
   * Trace-option checkboxes built by createTraceOptionButtons; each one maps to a single debug
   * flag that doSave writes to the workspace.
   */
  private Button noTimeout = null;
  private Button callTrace = null;
  private Button extendedRPCTrace = null;
  private Button systemTrace = null;
  private Button rpcTrace = null;
  private Button timing = null;
  private Button sockets = null;
  /**
   * When this checkbox is ticked the fileFormat text is enabled and its content is saved as the
   * server log file.
   */
  private Button logFileFormat = null;
  private Text fileFormat = null;
  /**
   * Radio buttons for the monitor level; they exist only when version is at least 41003 and are
   * null otherwise.
   */
  private Button none = null;
  private Button error = null;
  private Button debug = null;
  /**
   * Each checkbox shows whether its event name (for example "serverConnect") is in the monitor's
   * monitored-event list.
   */
  private Button serverConnect = null;
  private Button serverDisconnect = null;
  private Button clientConnect = null;
  private Button clientDisconnect = null;
  /**
   * Audit-level radio buttons; created only when version is at least 41003 and the server type is
   * EVENTS, otherwise null.
   */
  private Button noneButton = null;
  private Button statisticsButton = null;
  private Button headersButton = null;
  private Button detailedButton = null;

  /**
   * The shared listeners that mark the page dirty; a non-null modify tells updatePage that
   * hookListeners has already run.
   */
  private ModifyListener modify = null;
  private SelectionListener listener = null;
  
  /**
   * Last audit level read or chosen; its initial NONE is what a Monitor created in
   * createPartControl starts with.
   */
  private AuditLevel auditLevel = AuditLevel.NONE;

  /**
   * Gates the event section at 41003; with the default of 40000 none of the monitor widgets are
   * built.
   */
  private int version = 40000;

  /**
   * Only stores the workspace through the superclass; no widgets exist until createPartControl.
   */
  public WorkspaceLoggingTab(Workspace workspace) {
    super(workspace);
  }

  /**
   * Copies the seven trace checkboxes into the workspace. Monitor settings need no copying because
   * the handlers already wrote them. The log file is saved only when the checkbox is ticked and
   * the text is non-empty, so a ticked box with empty text stores "". Clearing dirty afterwards
   * ends the edit cycle.
   */
  @Override
  public void doSave(IProgressMonitor monitor) {
    // update workspace
    getWorkspace().setDebugNoTimeout(noTimeout.getSelection());
    getWorkspace().setDebugRpcTrace(extendedRPCTrace.getSelection());
    getWorkspace().setDebugCallTrace(callTrace.getSelection());
    getWorkspace().setDebugSysTrace(systemTrace.getSelection());
    getWorkspace().setDebugLogRpc(rpcTrace.getSelection());
    getWorkspace().setDebugTimingTrace(timing.getSelection());
    getWorkspace().setDebugSocketsTrace(sockets.getSelection());
    if (logFileFormat.getSelection() && !fileFormat.getText().equals(""))
      getWorkspace().setServerLogFile(fileFormat.getText());
    else
      getWorkspace().setServerLogFile("");
    // the workspace is clean again and ready for another save
    setDirty(false);
  }

  /**
   * A method used to create and display the actual controls discussed above.
   */
  public void createPartControl(Composite parent) {

    // set up layout
    GridLayout layout = new GridLayout();
    // Two columns put the log-file checkbox and its text side by side; later groups span both.
    layout.numColumns = 2;
    layout.horizontalSpacing = 20;
    parent.setLayout(layout);

    logFileFormat = new Button(parent, SWT.CHECK);
    logFileFormat.setText(Messages.getString("WorkspaceLoggingTab.specificLogFileFormatTxt"));
    // Starts ticked, but updatePage then sets it from the workspace's server log file.
    logFileFormat.setSelection(true);

    fileFormat = new Text(parent, SWT.BORDER);
    fileFormat.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // The text field has no label of its own, so screen readers get the checkbox's label as its
    // name.
    fileFormat.getAccessible().addAccessibleListener(new AccessibleAdapter() {
      public void getName(AccessibleEvent e) {
        e.result = logFileFormat.getText();
      }
    });
    // create a group for trace options
    Group group = new Group(parent, SWT.NONE);
    // A span of 2 makes the trace group take a full row under the checkbox and text.
    GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
    gridData.horizontalSpan = 2;

    layout = new GridLayout();
    layout.numColumns = 2;
    // Seven checkboxes flow into two equal columns, giving four rows with one cell empty.
    layout.makeColumnsEqualWidth = true;
    group.setLayout(layout);
    group.setLayoutData(gridData);
    group.setText(Messages.getString("WorkspaceLoggingTab.traceOptionsTxt"));

    // create the workspace debug buttons in this group

    createTraceOptionButtons(group);
    
    // add event information if 4.1x
    if(version>=41003) {
      // Makes sure a Monitor exists, because the event handlers call methods on getMonitor()
      // directly; a new one gets auditLevel, which is still NONE here.
      if(getWorkspace().getMonitor()==null) {
        Monitor m = new Monitor();
        m.setAuditLevel(auditLevel);
        getWorkspace().setMonitor(m);
      }
      // A one-column layout stacks the Logging, Server, Client and optional Audit groups
      // vertically.
      Group EventInfo = new Group(parent, SWT.NONE);
      EventInfo.setText("Event Information:");
      EventInfo.setLayout(new GridLayout());
      gridData = new GridData(GridData.FILL_HORIZONTAL);
      gridData.horizontalSpan = 2;
      EventInfo.setLayoutData(gridData);
      
      Group Logging = new Group(EventInfo, SWT.NONE);
      Logging.setText("Logging");
      Logging.setLayout(new GridLayout());
      Logging.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      createLogging(Logging);
      
      Group Server = new Group(EventInfo, SWT.NONE);
      Server.setText("Server");
      Server.setLayout(new GridLayout());
      Server.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      createServer(Server);
      
      Group Client = new Group(EventInfo, SWT.NONE);
      Client.setText("Client");
      Client.setLayout(new GridLayout());
      Client.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
      createClient(Client);
      
      // The audit group is built only for EVENTS servers; removeListeners, hookListeners and
      // updatePage repeat this test so they never reach the null audit fields.
      if(getWorkspace().getServerType().equals(ServerType.EVENTS)) {
        Group Audit = new Group(EventInfo,SWT.NONE);
        Audit.setText("Audit");
        Audit.setLayout(new GridLayout());
        Audit.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        createAudit(Audit);
      }
    }
    
    // updatePage runs while modify is still null, so it neither detaches nor attaches listeners
    // and its widget changes cannot set dirty; hookListeners then attaches them.
    updatePage();
    hookListeners();
    logFileFormat.setFocus();
  }
  /**
   * Four radio buttons in one group, so SWT keeps exactly one selected; None starts selected until
   * updatePage reads the monitor.
   */
  private void createAudit(Group parent) {
    noneButton = new Button(parent, SWT.RADIO);
    noneButton.setText("None");
    noneButton.setSelection(true);
    statisticsButton = new Button(parent, SWT.RADIO);
    statisticsButton.setText("Statistics");
    headersButton = new Button(parent, SWT.RADIO);
    headersButton.setText("Headers");
    detailedButton = new Button(parent, SWT.RADIO);
    detailedButton.setText("Detailed");
  }
  /**
   * Two independent checkboxes; handleClient turns each into presence or absence of its event
   * name.
   */
  private void createClient(Group parent) {
    clientConnect = new Button(parent, SWT.CHECK);
    clientConnect.setText("Connect");
    clientDisconnect = new Button(parent, SWT.CHECK);
    clientDisconnect.setText("Disconnect");
  }
  /**
   * Same pair as the client group; handleServer maps them to "serverConnect" and
   * "serverDisconnect".
   */
  private void createServer(Group parent) {
    serverConnect = new Button(parent, SWT.CHECK);
    serverConnect.setText("Connect");
    serverDisconnect = new Button(parent, SWT.CHECK);
    serverDisconnect.setText("Disconnect");    
  }
  /**
   * Radio labels come from MonitorLevel.toString(), and handleLogging maps the selected button
   * back to that level.
   */
  private void createLogging(Group parent) {
    none = new Button(parent, SWT.RADIO);
    none.setText(MonitorLevel.NONE.toString());
    error = new Button(parent, SWT.RADIO);
    error.setText(MonitorLevel.ERROR.toString());
    debug = new Button(parent, SWT.RADIO);
    debug.setText(MonitorLevel.DEBUG.toString());
  }

  /**
   * Detaches the shared dirty listener and the modify listener, using the same version and
   * server-type checks that hookListeners used when attaching them.
   */
  private void removeListeners() {
    this.noTimeout.removeSelectionListener(listener);
    this.extendedRPCTrace.removeSelectionListener(listener);
    this.callTrace.removeSelectionListener(listener);
    this.systemTrace.removeSelectionListener(listener);
    this.rpcTrace.removeSelectionListener(listener);
    this.timing.removeSelectionListener(listener);
    this.sockets.removeSelectionListener(listener);
    if(version>=41003) {
      this.none.removeSelectionListener(listener);
      this.error.removeSelectionListener(listener);
      this.debug.removeSelectionListener(listener);
      this.serverConnect.removeSelectionListener(listener);
      this.serverDisconnect.removeSelectionListener(listener);
      this.clientConnect.removeSelectionListener(listener);
      this.clientDisconnect.removeSelectionListener(listener);
      if(getWorkspace().getServerType().equals(ServerType.EVENTS)) {
        this.noneButton.removeSelectionListener(listener);
        this.statisticsButton.removeSelectionListener(listener);
        this.headersButton.removeSelectionListener(listener);
        this.detailedButton.removeSelectionListener(listener);
      }
    }
    this.fileFormat.removeModifyListener(modify);
  }
  
  /**
   * This method hooks all the listeners to the widgets created in
   * createPartControl.
   */
  private void hookListeners() {
    // A new dirty-marking adapter is made on every call and stored so removeListeners can detach
    // the same instance later.
    this.listener = new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        setDirty(true);
      }
    };

    this.noTimeout.addSelectionListener(listener);
    this.extendedRPCTrace.addSelectionListener(listener);
    this.callTrace.addSelectionListener(listener);
    this.systemTrace.addSelectionListener(listener);
    this.rpcTrace.addSelectionListener(listener);
    this.timing.addSelectionListener(listener);
    this.sockets.addSelectionListener(listener);
    
    // Beyond marking dirty, each event group gets a handler that writes the change into the
    // workspace Monitor at once.
    if(version >= 41003) {
      this.none.addSelectionListener(listener);
      this.error.addSelectionListener(listener);
      this.debug.addSelectionListener(listener);
      this.serverConnect.addSelectionListener(listener);
      this.serverDisconnect.addSelectionListener(listener);
      this.clientConnect.addSelectionListener(listener);
      this.clientDisconnect.addSelectionListener(listener);
      if(getWorkspace().getServerType().equals(ServerType.EVENTS)) {
        this.noneButton.addSelectionListener(listener);
        this.statisticsButton.addSelectionListener(listener);
        this.headersButton.addSelectionListener(listener);
        this.detailedButton.addSelectionListener(listener);
      }
      // SWT sends selection events both to the radio being cleared and to the one being chosen;
      // handleLogging reads current state, so either event yields the same level.
      SelectionListener ll = new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          handleLogging();
        }
      };
      none.addSelectionListener(ll);
      debug.addSelectionListener(ll);
      error.addSelectionListener(ll);
      
      // Both server checkboxes share one handler, which re-evaluates both events on every click.
      SelectionListener sl = new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          handleServer();
        }
      };
      
      serverConnect.addSelectionListener(sl);
      serverDisconnect.addSelectionListener(sl);
      
      SelectionListener cl = new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          handleClient();
        }
      };
      clientConnect.addSelectionListener(cl);
      clientDisconnect.addSelectionListener(cl);
      
      // Created in every case but attached only when the audit buttons exist.
      SelectionListener al = new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {
          handleAuditing();
        }
      };
      if(getWorkspace().getServerType().equals(ServerType.EVENTS)) {
        this.noneButton.addSelectionListener(al);
        this.statisticsButton.addSelectionListener(al);
        this.headersButton.addSelectionListener(al);
        this.detailedButton.addSelectionListener(al);
      }
    } 
    // This local shadows the listener field, so it is not stored; it enables or disables the text
    // and marks the page dirty.
    SelectionListener listener = new SelectionAdapter() {
      public void widgetSelected(SelectionEvent event) {
        handleLogFileCheck();
      }
    };
    this.logFileFormat.addSelectionListener(listener);

    // Text.setText fires modify events, so this is why updatePage detaches it before writing the
    // file name.
    this.modify = new ModifyListener() {
      public void modifyText(ModifyEvent event) {
        setDirty(true);
      }
    };
    this.fileFormat.addModifyListener(modify);
  }

  /**
   * Maps the selected radio to an AuditLevel, caches it in auditLevel and writes it to the
   * monitor; with one radio selected, exactly one of the four tests matches.
   */
  private void handleAuditing() {
    if(noneButton.getSelection())
      auditLevel = AuditLevel.NONE;
    if(statisticsButton.getSelection())
      auditLevel = AuditLevel.STATISTICS;
    if(headersButton.getSelection())
      auditLevel = AuditLevel.HEADER;
    if(detailedButton.getSelection())
      auditLevel = AuditLevel.DETAIL;
    getWorkspace().getMonitor().setAuditLevel(auditLevel);
  }
  
  /**
   * Takes one snapshot of the event list, then for each checkbox adds its name if ticked and
   * absent, or removes it by position if unticked and present. Example: with events
   * ["serverConnect","clientConnect"], unticking Connect finds index 1 and removes that entry.
   */
  private void handleClient() {
    List l = getEventList();
    if(clientConnect.getSelection()) {
      if(!l.contains("clientConnect"))
        getWorkspace().getMonitor().addMonitoredEvent("clientConnect");
    }
    else {
      if(l.contains("clientConnect")) {
        int index = l.indexOf("clientConnect");
        getWorkspace().getMonitor().removeMonitoredEvent(index);
      }
    }
    if(clientDisconnect.getSelection()) {
      if(!l.contains("clientDisconnect"))
        getWorkspace().getMonitor().addMonitoredEvent("clientDisconnect");
    }
    else {
      if(l.contains("clientDisconnect")) {
        int index = l.indexOf("clientDisconnect");
        getWorkspace().getMonitor().removeMonitoredEvent(index);
      }
    }
  }
  /**
   * Copies the monitor's event array into a list so contains and indexOf can be used; edits to the
   * returned list do not reach the monitor.
   */
  private List getEventList() {
    String [] ss = this.getWorkspace().getMonitor().getMonitoredEvent();
    List l = new ArrayList();
    for(int i=0;i<ss.length;i++)
      l.add(ss[i]);
    return l;
  }
  /**
   * Same add or remove logic as handleClient, applied to "serverConnect" and "serverDisconnect".
   */
  private void handleServer() {
    List l = getEventList();
    if(serverConnect.getSelection()) {
      if(!l.contains("serverConnect"))
        getWorkspace().getMonitor().addMonitoredEvent("serverConnect");
    }
    else {
      if(l.contains("serverConnect")) {
        int index = l.indexOf("serverConnect");
        getWorkspace().getMonitor().removeMonitoredEvent(index);
      }
    }
    if(serverDisconnect.getSelection()) {
      if(!l.contains("serverDisconnect"))
        getWorkspace().getMonitor().addMonitoredEvent("serverDisconnect");
    }
    else {
      if(l.contains("serverDisconnect")) {
        int index = l.indexOf("serverDisconnect");
        getWorkspace().getMonitor().removeMonitoredEvent(index);
      }
    }
  }
  /**
   * Checks none, debug, then error and sets the first one selected; if no radio is selected the
   * monitor level is left unchanged.
   */
  private void handleLogging() {
    if(none.getSelection()) {
      getWorkspace().getMonitor().setMonitorLevel(MonitorLevel.NONE);
      return;
    }
    if(debug.getSelection()) {
      getWorkspace().getMonitor().setMonitorLevel(MonitorLevel.DEBUG);
      return;
    }
    if(error.getSelection()) {
      getWorkspace().getMonitor().setMonitorLevel(MonitorLevel.ERROR);
      return;
    }
  }

  /**
   * This method reacts to the logFileFormat checkbox. It will only activate the
   * textbox if the checkbox is checked.
   */
  private void handleLogFileCheck() {
    // Unticking only disables the text and keeps its content; doSave ignores the text while the
    // box is unticked.
    if (logFileFormat.getSelection())
      fileFormat.setEnabled(true);
    else
      fileFormat.setEnabled(false);
    setDirty(true);
  }

  /**
   * Creates the check buttons that represent the 7 different trace options.
   * 
   * @param group -
   *          The Composite in which these buttons will be placed.
   */
  private void createTraceOptionButtons(Group group) {

    // Creation order fixes grid placement: buttons fill the two-column group left to right, row by
    // row.
    this.noTimeout = new Button(group, SWT.CHECK);
    this.noTimeout.setText(Messages.getString("WorkspaceLoggingTab.noTimeoutTxt")); //$NON-NLS-1$
    this.noTimeout.setToolTipText(Messages.getString("WorkspaceLoggingTab.noTimeoutToolTip")); //$NON-NLS-1$

    this.extendedRPCTrace = new Button(group, SWT.CHECK);
    this.extendedRPCTrace.setText(Messages.getString("WorkspaceLoggingTab.extendedRPCTraceTxt")); //$NON-NLS-1$
    this.extendedRPCTrace.setToolTipText(Messages.getString("WorkspaceLoggingTab.extendedRPCTraceToolTip")); //$NON-NLS-1$

    this.callTrace = new Button(group, SWT.CHECK);
    this.callTrace.setText(Messages.getString("WorkspaceLoggingTab.callTraceTxt")); //$NON-NLS-1$
    this.callTrace.setToolTipText(Messages.getString("WorkspaceLoggingTab.callTraceToolTip")); //$NON-NLS-1$

    this.systemTrace = new Button(group, SWT.CHECK);
    this.systemTrace.setText(Messages.getString("WorkspaceLoggingTab.systemTraceTxt")); //$NON-NLS-1$
    this.systemTrace.setToolTipText(Messages.getString("WorkspaceLoggingTab.systemTraceToolTip")); //$NON-NLS-1$

    this.rpcTrace = new Button(group, SWT.CHECK);
    this.rpcTrace.setText(Messages.getString("WorkspaceLoggingTab.rpcTraceTxt")); //$NON-NLS-1$
    this.rpcTrace.setToolTipText(Messages.getString("WorkspaceLoggingTab.rpcTraceToolTip")); //$NON-NLS-1$

    this.timing = new Button(group, SWT.CHECK);
    this.timing.setText(Messages.getString("WorkspaceLoggingTab.timingTxt")); //$NON-NLS-1$
    this.timing.setToolTipText(Messages.getString("WorkspaceLoggingTab.timingToolTip")); //$NON-NLS-1$

    this.sockets = new Button(group, SWT.CHECK);
    this.sockets.setText(Messages.getString("WorkspaceLoggingTab.socketsTxt")); //$NON-NLS-1$
    this.sockets.setToolTipText(Messages.getString("WorkspaceLoggingTab.socketsToolTip")); //$NON-NLS-1$
  }

  /**
   * Updates the page with all changes made to the workspace.
   */
  public void updatePage() {
    // With a workspace present, detaches listeners (only once they have been hooked), syncs every
    // widget and re-hooks; with none, shows an error dialog. Either way the page ends not dirty.
    if (getWorkspace() != null) {
      // all changes to workspace shall not set the dirty flag however we need
      // to have listeners so we need to ignore them when we make changes
      if (this.modify != null)
        this.removeListeners();
      boolean value;
      // The assignment inside the condition keeps the workspace value, and the widget is set only
      // when it differs.
      if ((value = getWorkspace().getDebugNoTimeout()) != this.noTimeout.getSelection())
        this.noTimeout.setSelection(value);
      if ((value = getWorkspace().getDebugRpcTrace()) != this.extendedRPCTrace.getSelection())
        this.extendedRPCTrace.setSelection(value);
      if ((value = getWorkspace().getDebugCallTrace()) != this.callTrace.getSelection())
        this.callTrace.setSelection(value);
      if ((value = getWorkspace().getDebugSysTrace()) != this.systemTrace.getSelection())
        this.systemTrace.setSelection(value);
      if ((value = getWorkspace().getDebugLogRpc()) != this.rpcTrace.getSelection())
        this.rpcTrace.setSelection(value);
      if ((value = getWorkspace().getDebugTimingTrace()) != this.timing.getSelection())
        this.timing.setSelection(value);
      if ((value = getWorkspace().getDebugSocketsTrace()) != this.sockets.getSelection())
        this.sockets.setSelection(value);
      String temp = null;
      // A non-null, non-empty log file ticks the box, enables the text and sets it unless it
      // already matches ignoring case, so "Server.LOG" stays when the workspace holds
      // "server.log"; otherwise all three are cleared.
      if ((temp = getWorkspace().getServerLogFile()) != null && !temp.equals("")) {
        if (!logFileFormat.getSelection())
          logFileFormat.setSelection(true);
        if (!fileFormat.getEnabled())
          fileFormat.setEnabled(true);
        if (!temp.equalsIgnoreCase(fileFormat.getText()))
          fileFormat.setText(temp);
      } else {
        if (logFileFormat.getSelection())
          logFileFormat.setSelection(false);
        if (fileFormat.getEnabled())
          fileFormat.setEnabled(false);
        if (!"".equals(fileFormat.getText()))
          fileFormat.setText("");
      }
      // Also needs a Monitor, since the workspace may have lost it after createPartControl created
      // one.
      if(version>=41003 && getWorkspace().getMonitor()!=null) {
        // A level other than these three leaves all three radios unselected.
        MonitorLevel level = getWorkspace().getMonitor().getMonitorLevel();
        this.debug.setSelection(level == MonitorLevel.DEBUG);
        this.error.setSelection(level == MonitorLevel.ERROR);
        this.none.setSelection(level == MonitorLevel.NONE);
        String[] ss = getWorkspace().getMonitor().getMonitoredEvent();
        List l = new ArrayList();
        for(int i=0;i<ss.length;i++)
          l.add(ss[i]);
        // Each checkbox is ticked exactly when its event name is in the monitor's list.
        this.serverConnect.setSelection(l.contains("serverConnect"));
        this.serverDisconnect.setSelection(l.contains("serverDisconnect"));
        this.clientConnect.setSelection(l.contains("clientConnect"));
        this.clientDisconnect.setSelection(l.contains("clientDisconnect"));
        if(getWorkspace().getServerType().equals(ServerType.EVENTS)) {
          // Refreshing the cached auditLevel keeps handleAuditing and any new Monitor consistent
          // with what is shown.
          this.auditLevel = getWorkspace().getMonitor().getAuditLevel();
          this.noneButton.setSelection(auditLevel==AuditLevel.NONE);
          this.statisticsButton.setSelection(auditLevel==AuditLevel.STATISTICS);
          this.headersButton.setSelection(auditLevel==AuditLevel.HEADER);
          this.detailedButton.setSelection(auditLevel==AuditLevel.DETAIL);
        }
      }
      // this shall place all the listeners back again
      if (this.modify != null)
        this.hookListeners();
    } else {
      // Reached only when no workspace is set; the widgets keep their previous values.
      MessageDialog.openError(this.getSite().getShell(), Messages.getString("WorkspaceLoggingTab.fillValuesError"),
          Messages.getString("WorkspaceLoggingTab.fillValuesErrorMsg"));
    }
    // all changes to the workspace shall not set the dirty flag
    this.setDirty(false);
  }

  /**
   * Needs createPartControl to have run, since logFileFormat is null until then.
   */
  public void setFocus() {
    this.logFileFormat.setFocus();
  }

  public int getVersion() {
    return version;
  }

  /**
   * Must be called before createPartControl and not changed afterwards, because later methods
   * repeat the 41003 check to decide which widget fields exist.
   */
  public void setVersion(int version) {
    this.version = version;
  }

}
