/*
 * Editor page that shows a daemon's logging and control settings as text fields, check boxes and a
 * combo, and writes them back to the daemon on save. The constructor makes sure the daemon holds a
 * Logging and a Control object. createPartControl builds the widgets, then updateDisplay copies
 * the daemon's values into them, then hookListeners attaches listeners that mark the page dirty on
 * any edit. updatePage repeats the copy with the listeners detached, and doSave copies every
 * widget value back and clears the dirty flag. The browse button works only when the machine path
 * resolves to the local host.
 */
package com.melvatra.connect.configuration.editors.daemon.loggingtab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Control;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Logging;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.BinaryXmlLogLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.configuration.wizards.DirectoryBrowserWizard;

import java.io.File;
import java.util.Enumeration;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * LoggingTab is a class responsible for the logging tab logic in the daemon editor.
 * This class essentially consists of the definition of the logging tab components.
 */
public class LoggingTab extends BasicEditorPage 
{
	// SWT widgets.
	private Daemon daemon;
	/**
	 * Machine path given to the constructor; used as the starting point of the directory wizard
	 * and to decide whether the machine is local.
	 */
	private String path;
	
	/**
	 * Holds the server log filename format, which is stored on the daemon's Control object rather
	 * than its Logging object.
	 */
	private Text logFileFormat;
	/**
	 * Holds the full daemon log file path, stored as the Logging object's log file.
	 */
	private Text logFileLocation;
	
	private Button clientRequests;
	private Button administrationRequests;
	private Button daemonOperations;
	private Button daemonLogins;
	private Button daemonRPC;
	private Button daemonInternal;
	private Button logAcx;
	
	private Button traceInfo;
	private Button displayHost;
	private Button noTimeout;
	private Button callTrace;
	private Button extendedRPCTrace;
	private Button systemTrace;
	private Button rpcTrace;
	private Button timing;
	private Button sockets;

	private Button browse;
	
	/**
	 * Read-only combo whose items are the string forms of every BinaryXmlLogLevel, so the saved
	 * level is chosen by matching text.
	 */
	private Combo binaryXMLlogLevel;
	
	/**
	 * Null until hookListeners first runs; updateDisplay uses its nullness to tell whether
	 * listeners are attached and must be detached before widgets are filled.
	 */
	private ModifyListener modify;
	/**
	 * Shared selection listener for every check box and the combo; kept so removeListeners can
	 * detach the exact instance that was added.
	 */
	private SelectionListener listener;
	
	/**
	 * Constructor for the LoggingTab class.
	 * @param daemon The daemon object
	 * @param machinePath The path of the machine on which the daemon runs.
	 */
    public LoggingTab(Daemon daemon, String machinePath) 
    {
        super();

        this.daemon = null;
        path = null;
        
        logFileFormat = null;
        logFileLocation = null;
        
        clientRequests = null;
        administrationRequests = null;
        daemonOperations = null;
        daemonLogins = null;
        daemonRPC = null;
        daemonInternal = null;
        logAcx = null;
        
        traceInfo = null;
        displayHost = null;
        noTimeout = null;
        callTrace = null;
        extendedRPCTrace = null;
        systemTrace = null;
        rpcTrace = null;
        timing = null;
        sockets = null;

        browse = null;
        
        binaryXMLlogLevel = null;

        modify = null;
        listener = null;
        
    	// The daemon must not be null here, because the next lines dereference it.
    	this.daemon = daemon;
    	
    	// Check if the daemon has a Logging or Control object.
    	if (daemon.getLogging() == null)
    		daemon.setLogging(new Logging());
    	
    	// Creating missing Logging and Control objects here lets doSave and updateDisplay call
    	// getLogging() and getControl() without null checks.
    	if (daemon.getControl() == null)
    		daemon.setControl(new Control());
    	
    	path = machinePath;
	}

	/**
	 * Performs save and writes changes to the daemon object.
	 * @param monitor The progress monitor - not currently being used
	 */
	public void doSave(IProgressMonitor monitor)
    {
		// The location field goes to Logging and the format field to Control; updateDisplay reads
		// them back in the same pairing.
		daemon.getLogging().setLogFile(logFileLocation.getText());
		daemon.getControl().setServerLogFile(logFileFormat.getText());
		daemon.getLogging().setDebugNoTimeout(noTimeout.getSelection());
		daemon.getLogging().setDebugRpcTrace(extendedRPCTrace.getSelection());
		daemon.getLogging().setDebugCallTrace(callTrace.getSelection());
		daemon.getLogging().setDebugSysTrace(systemTrace.getSelection());
		daemon.getLogging().setDebugLogRpc(rpcTrace.getSelection());
		daemon.getLogging().setDebugTimingTrace(timing.getSelection());
		daemon.getLogging().setDebugSocketsTrace(sockets.getSelection());
		daemon.getLogging().setLogAcx(logAcx.getSelection());
		
        daemon.getLogging().setLogRunOpers(clientRequests.getSelection());
        daemon.getLogging().setLogCalls(daemonRPC.getSelection());
        daemon.getLogging().setLogAdminOpers(administrationRequests.getSelection());
        daemon.getLogging().setLogInternalOpers(daemonInternal.getSelection());
        daemon.getLogging().setLogOpers(daemonOperations.getSelection());
        daemon.getLogging().setLogTrace(traceInfo.getSelection());
        daemon.getLogging().setLogLogins(daemonLogins.getSelection());
        daemon.getLogging().setLogClientDomainName(displayHost.getSelection());
        
        // Turns the combo text back into a level with valueOf, the reverse of the toString used to
        // fill the combo.
        daemon.getLogging().setBinaryXmlLogLevel(BinaryXmlLogLevel.valueOf(binaryXMLlogLevel.getText()));
        
        // Widgets and daemon now agree, so the editor no longer reports unsaved changes.
        setDirty(false);
    }
	
	/**
	 * Builds the actual logging components and syncs their values with the daemon object values.
	 * @param parent The parent composite
	 */
    public void createPartControl(Composite parent) 
    {
    	GridData gridData;
    	GridLayout layout;
    	
    	Label label;
    	Group group;
    	
    	// Update the parent layout.
    	layout = new GridLayout();
    	// Three columns: label, text field and browse button on the first row; later rows use
    	// spans of 2 or 3 to line up with this grid.
    	layout.numColumns = 3;
    	layout.horizontalSpacing = 20;
    	
    	parent.setLayout(layout);

    	// Add the daemon log file location labels and text field.
    	label = new Label(parent, SWT.NONE);
    	label.setText(Messages.getString("LoggingTab.daemonLogFileLocationTxt")); //$NON-NLS-1$
    	
    	logFileLocation = new Text(parent, SWT.BORDER);
    	logFileLocation.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    	
    	// Browse keeps the current file name and only swaps the directory in front of it.
    	browse = new Button(parent, SWT.PUSH);
    	browse.setText("Browse..."); //$NON-NLS-1$
    	browse.addSelectionListener(new SelectionAdapter()
    	{
    	    public void widgetSelected(SelectionEvent e) 
    	    {
    	        // Both an OK result and a non-null directory are required before the text field is
    	        // changed; any other outcome leaves it untouched.
    	        DirectoryBrowserWizard wizard = new DirectoryBrowserWizard(path, false);
    	        WizardDialog dialog = new WizardDialog(getShell(), wizard);
    	        int result = dialog.open();
    		
    	        // Check if the user canceled the operation.
    	        if (result != Window.OK)
    	        	return;
    		
    	        String directory = wizard.getDirectory();
    	        
    	        if (directory == null) 
    	        	return;
    	        
    	        // Compute the log file name.
	        	String fileName;
	        	// Keeps only the part after the last platform separator as the file name; a text
	        	// containing no such separator is taken whole as the name.
	        	String temp = logFileLocation.getText();
	        		
	        	if (temp.indexOf(File.separatorChar) != -1)
	        		temp = temp.substring(temp.lastIndexOf(File.separatorChar) + 1);
	        		
	        	// An empty field falls back to the name irpcd.log, so a directory choice always
	        	// yields a file path.
	        	if (temp == null || temp.equals("")) //$NON-NLS-1$
	        		temp = "irpcd.log"; //$NON-NLS-1$
	    		
	        	// Attach the file name to the directory path.    		
	        	if (!directory.endsWith(File.separator))
	        		directory = directory + File.separator;
	        		
	        	// Example on a system whose separator is a backslash: field "C:\logs\old.log" and
	        	// chosen "D:\new" give name "old.log", directory "D:\new\" and result
	        	// "D:\new\old.log".
	        	fileName = directory + temp;
	        	
	        	// Set the text field.
	        	logFileLocation.setText(fileName);
    	    }
    	});
    	
    	// Browsing is only possible on the local machine; otherwise the path
    	// has to be typed in manually.
    	if (!isMachineLocalhost())
    	{
    		// Shown only for a machine that is not local: a hint spanning all three columns sits
    		// on its own row, and the browse button is disabled.
    		Label browseTxt = new Label(parent, SWT.NONE);
            browseTxt.setText(Messages.getString("LoggingTab.insertPathManually"));   //$NON-NLS-1$
            
            GridData browseTxtData = new GridData();
            browseTxtData.horizontalSpan = 3;
            
            browseTxt.setLayoutData(browseTxtData);
            browse.setEnabled(false);
    	}
    	
    	// Create the log options check boxes.
    	group = new Group(parent, SWT.NONE);
    	gridData = new GridData(GridData.FILL_HORIZONTAL);
    	gridData.horizontalSpan = 3;
    	
    	layout = new GridLayout();
    	layout.numColumns = 2;
    	layout.makeColumnsEqualWidth = true;
    	group.setLayout(layout);
    	
    	group.setLayoutData(gridData);
    	group.setText(Messages.getString("LoggingTab.loggingOptionsTxt")); //$NON-NLS-1$

    	// Assigns every logging check box field; these must exist before updateDisplay and
    	// hookListeners dereference them.
    	createLoggingOptionButtons(group);

    	// Create the trace options check boxes.
        group = new Group(parent, SWT.NONE);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 3;
        
        layout = new GridLayout();
        layout.numColumns = 2;
        layout.makeColumnsEqualWidth = true;
        group.setLayout(layout);
        
        group.setLayoutData(gridData);
        group.setText(Messages.getString("LoggingTab.traceOptionsTxt")); //$NON-NLS-1$

        // Assigns every trace check box field, needed for the same reason as the logging options
        // above.
        createTraceOptionButtons(group);
        
        // Create the binary log level combo.
        label = new Label(parent, SWT.NONE);
        label.setText("Binary XML log level"); //$NON-NLS-1$
        label.setToolTipText("Select binary XML log level");
        
        binaryXMLlogLevel = new Combo(parent, SWT.READ_ONLY);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        binaryXMLlogLevel.setLayoutData(gridData);
        
        // Populate the combo with the levels from enum.
        Enumeration levels = BinaryXmlLogLevel.enumerate();
        String level;
        
        // Clears any previous items, then adds each level in enumeration order so indexOf in
        // updateDisplay can find the daemon's level by text.
        binaryXMLlogLevel.removeAll();
        while (levels.hasMoreElements())
        {
        	level = levels.nextElement().toString();
        	binaryXMLlogLevel.add(level);
        }
        
        // Create the server log filename format labels and text field.
    	label = new Label(parent, SWT.NONE);
    	label.setText(Messages.getString("LoggingTab.serverLogFilenameFormatTxt")); //$NON-NLS-1$
    	label.setToolTipText(Messages.getString("LoggingTab.serverLogFilenameFormatToolTip")); //$NON-NLS-1$
    	
    	logFileFormat = new Text(parent, SWT.BORDER);
    	logFileFormat.setToolTipText(Messages.getString("LoggingTab.serverLogFilenameFormatToolTip")); //$NON-NLS-1$
    	
    	gridData = new GridData(GridData.FILL_HORIZONTAL);
    	gridData.horizontalSpan = 2;
    	
    	logFileFormat.setLayoutData(gridData);
    	
        // updateDisplay runs before hookListeners so filling the widgets fires no dirty listener;
        // modify is still null at this point, so updateDisplay skips detaching and reattaching.
        updateDisplay();
    	hookListeners();
    	logFileLocation.setFocus();
    }
    
    /**
     * Updates the display with the daemon values.
     *
     */
    private void updateDisplay()
    {
    	// On a non-null daemon the widgets are refilled from it, discarding unsaved edits;
    	// otherwise an error dialog is shown.
    	if (daemon != null)
    	{
    		// Reset all listeners in case modifying daemon values occur.
    		if (modify != null)
    			removeListeners();
    		
    		// A null log file or server log file leaves the matching text field as it was.
    		if (daemon.getLogging().getLogFile() != null)
    			logFileLocation.setText(daemon.getLogging().getLogFile());
    		
    		if (daemon.getControl().getServerLogFile() != null)
    			logFileFormat.setText(daemon.getControl().getServerLogFile());
    		
    		noTimeout.setSelection(daemon.getLogging().getDebugNoTimeout());
    		extendedRPCTrace.setSelection(daemon.getLogging().getDebugRpcTrace());
    		callTrace.setSelection(daemon.getLogging().getDebugCallTrace());
    		systemTrace.setSelection(daemon.getLogging().getDebugSysTrace());
    		rpcTrace.setSelection(daemon.getLogging().getDebugLogRpc());
    		timing.setSelection(daemon.getLogging().getDebugTimingTrace());
    		sockets.setSelection(daemon.getLogging().getDebugSocketsTrace());
    		logAcx.setSelection(daemon.getLogging().getLogAcx());
    		
            clientRequests.setSelection(daemon.getLogging().getLogRunOpers());
            daemonRPC.setSelection(daemon.getLogging().getLogCalls());
            administrationRequests.setSelection(daemon.getLogging().getLogAdminOpers());
            daemonInternal.setSelection(daemon.getLogging().getLogInternalOpers());
            daemonOperations.setSelection(daemon.getLogging().getLogOpers());
            traceInfo.setSelection(daemon.getLogging().getLogTrace());
            daemonLogins.setSelection(daemon.getLogging().getLogLogins());
            displayHost.setSelection(daemon.getLogging().getLogClientDomainName());
            
            // Picks the combo item whose text equals the daemon's level; a text not in the list
            // yields index -1, which SWT's select ignores, leaving the previous selection.
            binaryXMLlogLevel.select(binaryXMLlogLevel.indexOf(daemon.getLogging().getBinaryXmlLogLevel().toString()));
    		
    		// Reattaching only when listeners were attached before keeps the first call from
    		// createPartControl listener-free.
    		if (modify != null)
    			hookListeners();
    	}
    	else
    	{
            // Shown when no daemon is available to fill the fields from; the dirty flag is still
            // cleared afterwards.
            MessageDialog.openError(getSite().getShell(), 
    			Messages.getString("LoggingTab.fillValuesError"), //$NON-NLS-1$
    			Messages.getString("LoggingTab.fillValuesErrorMsg")); //$NON-NLS-1$
    	}
    	
    	setDirty(false);
    }
    
    /**
     * Removes all modification listeners.
     *
     */
    private void removeListeners()
    {
    	// Must detach the same listener instances that hookListeners stored, or setText and
    	// setSelection during a refresh would mark the page dirty.
    	logFileLocation.removeModifyListener(modify);
    	logFileFormat.removeModifyListener(modify);
    	
    	noTimeout.removeSelectionListener(listener);
    	extendedRPCTrace.removeSelectionListener(listener);
    	callTrace.removeSelectionListener(listener);
    	systemTrace.removeSelectionListener(listener);
    	rpcTrace.removeSelectionListener(listener);
    	timing.removeSelectionListener(listener);
    	sockets.removeSelectionListener(listener);
    	logAcx.removeSelectionListener(listener);
    	
        clientRequests.removeSelectionListener(listener);
        daemonRPC.removeSelectionListener(listener);
        administrationRequests.removeSelectionListener(listener);
        daemonInternal.removeSelectionListener(listener);
        daemonOperations.removeSelectionListener(listener);
        traceInfo.removeSelectionListener(listener);
        daemonLogins.removeSelectionListener(listener);
        displayHost.removeSelectionListener(listener);
        
        binaryXMLlogLevel.removeSelectionListener(listener);
    }
    
    /**
     * Initializes the modification listeners.
     *
     */
    private void hookListeners()
    {
    	// Each call creates fresh listener instances and overwrites the fields, so calling it
    	// again without removeListeners would leave two sets attached.
    	modify = new ModifyListener()
    	{
			public void modifyText(ModifyEvent event) 
			{
				setDirty(true);
			}
    	};
    	
    	// Both text fields share one modify listener that only flags the page as dirty; values are
    	// read from the widgets at save time.
    	logFileLocation.addModifyListener(modify);
    	logFileFormat.addModifyListener(modify);
    	
    	listener = new SelectionAdapter()
    	{
    		public void widgetSelected(SelectionEvent event)
    		{
    			setDirty(true);
    		}
    	};
    	
    	noTimeout.addSelectionListener(listener);
    	extendedRPCTrace.addSelectionListener(listener);
    	callTrace.addSelectionListener(listener);
    	systemTrace.addSelectionListener(listener);
    	rpcTrace.addSelectionListener(listener);
    	timing.addSelectionListener(listener);
    	sockets.addSelectionListener(listener);
    	logAcx.addSelectionListener(listener);
    	
        clientRequests.addSelectionListener(listener);
        daemonRPC.addSelectionListener(listener);
        administrationRequests.addSelectionListener(listener);
        daemonInternal.addSelectionListener(listener);
        daemonOperations.addSelectionListener(listener);
        traceInfo.addSelectionListener(listener);
        daemonLogins.addSelectionListener(listener);
        displayHost.addSelectionListener(listener);
        
        // The read-only combo reports user changes as selections, so it gets the selection
        // listener rather than a modify listener.
        binaryXMLlogLevel.addSelectionListener(listener);
    }

    /**
     * Creates the trace options buttons.
     * @param group The group that contains the buttons.
     */
    private void createTraceOptionButtons(Group group)
    {
        // Create the trace options.
        noTimeout = new Button(group, SWT.CHECK);
        // Check boxes are created in this order and laid out two per row by the group's two-column
        // grid.
        noTimeout.setText(Messages.getString("LoggingTab.noTimeoutTxt")); //$NON-NLS-1$
        noTimeout.setToolTipText(Messages.getString("LoggingTab.noTimeoutToolTip")); //$NON-NLS-1$

        extendedRPCTrace = new Button(group, SWT.CHECK);
        extendedRPCTrace.setText(Messages.getString("LoggingTab.extendedRPCTraceTxt")); //$NON-NLS-1$
        extendedRPCTrace.setToolTipText(Messages.getString("LoggingTab.extendedRPCTraceToolTip")); //$NON-NLS-1$

        callTrace = new Button(group, SWT.CHECK);
        callTrace.setText(Messages.getString("LoggingTab.callTraceTxt")); //$NON-NLS-1$
        callTrace.setToolTipText(Messages.getString("LoggingTab.callTraceToolTip")); //$NON-NLS-1$

        systemTrace = new Button(group, SWT.CHECK);
        systemTrace.setText(Messages.getString("LoggingTab.systemTraceTxt")); //$NON-NLS-1$
        systemTrace.setToolTipText(Messages.getString("LoggingTab.systemTraceToolTip")); //$NON-NLS-1$
        
        rpcTrace = new Button(group, SWT.CHECK);
        rpcTrace.setText(Messages.getString("LoggingTab.rpcTraceTxt")); //$NON-NLS-1$
        rpcTrace.setToolTipText(Messages.getString("LoggingTab.rpcTraceToolTip")); //$NON-NLS-1$

        timing = new Button(group, SWT.CHECK);
        timing.setText(Messages.getString("LoggingTab.timingTxt")); //$NON-NLS-1$
        timing.setToolTipText(Messages.getString("LoggingTab.timingToolTip")); //$NON-NLS-1$
        
        sockets = new Button(group, SWT.CHECK);
        sockets.setText(Messages.getString("LoggingTab.socketsTxt")); //$NON-NLS-1$
        sockets.setToolTipText(Messages.getString("LoggingTab.socketsToolTip")); //$NON-NLS-1$
    }
    
    /**
     * Creates the logging options buttons.
     * @param group The group that contains the buttons
     */
    private void createLoggingOptionButtons(Group group)
    {
        // Create the logging options.
        clientRequests = new Button(group, SWT.CHECK);
        // Only the label text is set here; the checked state comes from updateDisplay.
        clientRequests.setText(Messages.getString("LoggingTab.clientRequestsForServerTxt")); //$NON-NLS-1$
        
        daemonRPC = new Button(group, SWT.CHECK);
        daemonRPC.setText(Messages.getString("LoggingTab.daemonRPCFunctionCallsTxt")); //$NON-NLS-1$
        
        administrationRequests = new Button(group, SWT.CHECK);
        administrationRequests.setText(Messages.getString("LoggingTab.administrationRequestsForDaemonTxt")); //$NON-NLS-1$
        
        daemonInternal = new Button(group, SWT.CHECK);
        daemonInternal.setText(Messages.getString("LoggingTab.daemonInternalOperationsTxt")); //$NON-NLS-1$
        
        daemonOperations = new Button(group, SWT.CHECK);
        daemonOperations.setText(Messages.getString("LoggingTab.daemonOperationsTxt")); //$NON-NLS-1$
        
        traceInfo = new Button(group, SWT.CHECK);
        traceInfo.setText(Messages.getString("LoggingTab.traceInformationTxt")); //$NON-NLS-1$
        
        daemonLogins = new Button(group, SWT.CHECK);
        daemonLogins.setText(Messages.getString("LoggingTab.daemonLoginsTxt")); //$NON-NLS-1$
        
        displayHost = new Button(group, SWT.CHECK);
        displayHost.setText(Messages.getString("LoggingTab.displayHostDomainNameTxt")); //$NON-NLS-1$

        logAcx = new Button(group, SWT.CHECK);
        // The ACX option is placed in the logging group but is read and written together with the
        // trace options in doSave and updateDisplay.
        logAcx.setText("Log ACX"); //$NON-NLS-1$
    }
	
    /**
     * Updates the logging page given by calling updateDisplay().
     *
     */
    public void updatePage()
    {
    	// Reloads all widgets from the daemon and clears the dirty flag, so any edit not yet saved
    	// is lost.
    	updateDisplay();
    }    
    
    /**
     * Set the focus to the logFileLocation text field.
     *
     */
    public void setFocus()
    {
    	// Requires createPartControl to have run first, since the field is null until then.
    	logFileLocation.setFocus();
    }
    
	/**
	 * Checks if the currently selected machine is local.
	 * @return True - machine is local. False - machine is not local.
	 */
	private boolean isMachineLocalhost()
	{
		Machine machine;
		
		// Try to resolve the machine from the path.
		// If not found (an exception is thrown), assume it is not local.
		try
		{
			// A path that cannot be resolved to a machine throws WorkspaceException, which is
			// treated as a remote machine and so disables browsing.
			machine = WorkspaceManager.getMachine(path);
		}
		catch (WorkspaceException e)
		{
			return false;
		}

		// Use the WorkspaceManager method to check if the machine is localhost.
		return WorkspaceManager.isMachineLocalHost(machine);
	}
}
