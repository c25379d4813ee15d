/*
 * Adds a workspace to a daemon node, either with default values or with the properties of a named
 * workspace read from another daemon file. createAdditionalControls builds a mode choice (new or
 * copy) and the source fields, and hookListeners wires them so that changing mode enables or
 * disables those fields. In copy mode, doAdditionalValidate checks the source fields, loads the
 * source daemon and stores the matching workspace in sourceWorkspace. createObject reads
 * sourceWorkspace back when copy is selected, so it depends on the value left by the most recent
 * validation. createObject then adds the new workspace to the daemon and saves the daemon.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Daemon;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspaces;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DaemonNode;
import com.melvatra.connect.common.ui.view.objects.WorkspaceNode;
import com.melvatra.connect.common.ui.wizards.NewObjectWizard;
import com.melvatra.connect.configuration.dialogs.SelectDaemonWorkspaceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard implementation for creating new Daemon Workspase.
 */
public class NewDaemonWorkspaceWizard extends NewObjectWizard
{
	/* Controls */
	private Button	newButton		= null;
	/**
	 * Decides both validation and creation: when selected, the source fields are checked and the
	 * source workspace's properties are copied.
	 */
	private Button	copyButton		= null;
	/**
	 * Name of the workspace to copy from inside the source daemon, not the new workspace's name,
	 * which reaches createObject as its name argument.
	 */
	private Text	workspaceName	= null;	
	private Label	onLabel 		= null;
	/**
	 * Directory in which the source daemon file is looked up.
	 */
	private Text	daemonLocation	= null;
	private Button	browseButton	= null;
	private Text	description		= null;
	private Label	onLabel2		= null;
	/**
	 * Source daemon file name without its extension; the daemon file type's extension is appended
	 * when the path is built.
	 */
	private Text	daemonName		= null;
	
	/* Workspace to copy property from */
	private Workspace sourceWorkspace = null;
	
	/**
	 * Constructor.
	 * Sets window title and icon.
	 * 
	 * @param node Daemon Node where new Workspase should be added.
	 */
	public NewDaemonWorkspaceWizard(DaemonNode node) throws UIException
	{
		// buildExistingObjectsList and createObject both cast their container argument to
		// DaemonNode, so a daemon node is what this wizard works on.
		super(node, Messages.getString("NewDaemonWorkspaceWizard.newDaemonWorkspaceTxt"), "icons.objects.workspace48"); //$NON-NLS-1$
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#buildExistingObjectsList(java.lang.Object)
	 */
	protected void buildExistingObjectsList(Object container) throws UIException
	{
		try
		{
			// Existing workspace names, which the new name must not reuse.
			List children = ((DaemonNode)container).getWorkspaceNodes();
			// With no workspace node list, objectNames is left as it was, and the children filter
			// names are skipped too.
			if(children != null)
			{
				// Names are stored upper-cased, so "Main" and "MAIN" become the same entry.
				objectNames = new ArrayList();
				Iterator i = children.iterator();
				while(i.hasNext())
					objectNames.add(((WorkspaceNode)i.next()).getNodeName().toUpperCase());
				// Entries of the node's children filter are also recorded as taken names, in the
				// same upper-case form.
				i = ((DaemonNode)container).getChildrenFilter().iterator();
				while(i.hasNext())
					objectNames.add(((String)i.next()).toUpperCase());
			}
		}
		catch(Exception e)
		{
			// The wizard is disposed before the exception leaves. The new exception carries
			// e.getCause() rather than e, so an exception without a cause is passed on with a null
			// cause.
			dispose();
			throw new UIException("Failed to open Wizard. See log for detailes.", e.getCause());
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#doAdditionalValidate(java.lang.Object[])
	 */
	protected boolean doAdditionalValidate(Object[] params)
	{
		// Every check in this block applies only in copy mode; in new mode the method goes
		// straight to the superclass check.
		if(copyButton.getSelection())
		{
			NameValidator validator = new NameValidator();
			// failOnEmpty makes the validator report an empty source name rather than accept it.
			validator.setFailOnEmpty(true);
			IStatus st = validator.validate(workspaceName.getText());
			// params works as an output pair: [0] receives the message and [1] a level, 2 for a
			// warning and 3 for an error. The message is written even on OK, so later checks
			// overwrite it.
			params[0] = st.getMessage();
			switch (st.getSeverity())
			{
				case IStatus.OK:
					break;
				case IStatus.WARNING:
					params[1] = new Integer(2);
					return false;
				case IStatus.ERROR:
					params[1] = new Integer(3);
					return false;
				default:
			}
			if(!(validator.getFailOnEmpty()) && workspaceName.getText().equals(""))
				return false;
		
			// The same validator, still set to fail on empty, checks the source daemon name.
			st = validator.validate(daemonName.getText());
			params[0] = st.getMessage();
			switch (st.getSeverity())
			{
				case IStatus.OK:
					break;
				case IStatus.WARNING:
					params[1] = new Integer(2);
					return false;
				case IStatus.ERROR:
					params[1] = new Integer(3);
					return false;
				default:
			}
			if(!(validator.getFailOnEmpty()) && daemonName.getText().equals(""))
				return false;
		
			// An empty location is reported at warning level 2, not as an error.
			if(daemonLocation.getText().equals(""))
			{
				params[0] = Messages.getString("NewDaemonWorkspaceWizard.emptyLocationMsg"); //$NON-NLS-1$
				params[1] = new Integer(2);
				return false;
			}
			// Rejects, at error level 3, a location that starts with a space or a source workspace
			// name that ends with one.
			if (daemonLocation.getText().startsWith(" ") || workspaceName.getText().endsWith(" ")) //$NON-NLS-1$ //$NON-NLS-2$
			{
				 params[0] = Messages.getString("NewDaemonWorkspaceWizard.blankLocationMsg"); //$NON-NLS-1$
				 params[1] = new Integer(3);
				 return false;
			 }
			
			if(copyButton.getSelection())
			{
				// Builds location + separator + daemon name + extension. For example, "C:\d" and
				// "Prod" give "C:\d\Prod" followed directly by the extension string, with nothing
				// inserted before it.
				String path =	daemonLocation.getText() + File.separatorChar +
								daemonName.getText() + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.DAEMON_FILE_TYPE)).getExtName();
				Daemon sourceDaemon = null;
				// Existence is checked first, so a missing file gets its own message instead of
				// the generic open-failure message.
				if(!WorkspaceManager.resourceExist(path))
				{
					params[0] = Messages.getString("NewDaemonWorkspaceWizard.sourceDeamonNotFoundMsg"); //$NON-NLS-1$
					params[1] = new Integer(3);
					return false;
				}
				try
				{
					// Any exception while loading, including a cast failure when the object is not
					// a Daemon, ends in the open-failure message.
					sourceDaemon = (Daemon)WorkspaceManager.getObject(path);
				}
				catch (Exception e)
				{
					params[0] = Messages.getString("NewDaemonWorkspaceWizard.openSourceDeamonMsg"); //$NON-NLS-1$
					params[1] = new Integer(3);
					return false;
				}
				// Reset, so a workspace found by an earlier validation cannot remain once the
				// current fields match nothing.
				sourceWorkspace = null;
				// A null Workspaces list means no iterations. The match is case-sensitive and the
				// first workspace with an equal name wins.
				for(int i=0; sourceDaemon.getWorkspaces() != null && i<sourceDaemon.getWorkspaces().getWorkspaceCount(); i++)
				{
					if(workspaceName.getText().equals(sourceDaemon.getWorkspaces().getWorkspace(i).getName()))
					{
						sourceWorkspace = sourceDaemon.getWorkspaces().getWorkspace(i);
						break;
					}
				}
				// The file exists but holds no workspace with that name, so validation fails at
				// error level 3.
				if(sourceWorkspace == null)
				{
					params[0] = Messages.getString("NewDaemonWorkspaceWizard.sourceWorkspaceNotFoundMsg"); //$NON-NLS-1$
					params[1] = new Integer(3);
					return false;
				}
			}
		}	
		// Reached in new mode and after every copy-mode check has passed.
		return super.doAdditionalValidate(params);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#createObject(java.lang.Object, java.lang.String)
	 */
	protected Object createObject(Object container, String name) throws UIException
	{
		DaemonNode daemonNode = (DaemonNode)container;
		Daemon daemon = null;
		try
		{
			// The daemon is loaded again from its stored path; the new workspace is added to that
			// object, which is then written back.
			daemon = (Daemon)WorkspaceManager.getObject(daemonNode.getPath());
		}
		catch (WorkspaceException e)
		{
			// Only a message is kept; the WorkspaceException is not chained.
			throw new UIException(Messages.getString("NewDaemonWorkspaceWizard.daemonNotFoundError")); //$NON-NLS-1$
		}
		
		Workspace workspace = new Workspace();
		workspace.setName(name);
		// The description field applies in both modes.
		workspace.setDescription(description.getText());
		
		// Uses sourceWorkspace as resolved by the last successful validation. Each property is
		// passed straight from getter to setter; name and description come from this wizard, not
		// from the source.
		if(copyButton.getSelection())
		{		
			workspace.setAdministrator(sourceWorkspace.getAdministrator());
			workspace.setAnonymousClientAccount(sourceWorkspace.getAnonymousClientAccount());
			workspace.setAnonymousClientAllowed(sourceWorkspace.getAnonymousClientAllowed());
			workspace.setAnonymousServerAllowed(sourceWorkspace.getAnonymousServerAllowed());
			workspace.setBinding(sourceWorkspace.getBinding());
			workspace.setCallTimeout(sourceWorkspace.getCallTimeout());
			workspace.setClientIdleTimeout(sourceWorkspace.getClientIdleTimeout());
			workspace.setConnectTimeout(sourceWorkspace.getConnectTimeout());
			workspace.setDebugAllNoSockets(sourceWorkspace.getDebugAllNoSockets());	
			workspace.setDebugAllNoTimeout(sourceWorkspace.getDebugAllNoTimeout());
			workspace.setDebugCallTrace(sourceWorkspace.getDebugCallTrace());
			workspace.setDebugLogRpc(sourceWorkspace.getDebugLogRpc());
			workspace.setDebugNoTimeout(sourceWorkspace.getDebugNoTimeout());
			workspace.setDebugRpcTrace(sourceWorkspace.getDebugRpcTrace());
			workspace.setDebugSocketsTrace(sourceWorkspace.getDebugSocketsTrace());
			workspace.setDebugSysTrace(sourceWorkspace.getDebugSysTrace());
			workspace.setDebugTimingTrace(sourceWorkspace.getDebugTimingTrace());
			workspace.setDisable(sourceWorkspace.getDisable());
			workspace.setListingAllowed(sourceWorkspace.getListingAllowed());
			workspace.setMaxNActiveServers(sourceWorkspace.getMaxNActiveServers());
			workspace.setMaxNAvailableServers(sourceWorkspace.getMaxNAvailableServers());
			workspace.setMaxNClientsPerServer(sourceWorkspace.getMaxNClientsPerServer());
			workspace.setMinNAvailableServers(sourceWorkspace.getMinNAvailableServers());
			workspace.setMonitor(sourceWorkspace.getMonitor());
			workspace.setNAvailableServers(sourceWorkspace.getNAvailableServers());
			workspace.setNSubTasks(sourceWorkspace.getNSubTasks());
			workspace.setProtocol(sourceWorkspace.getProtocol());
			workspace.setReuseLimit(sourceWorkspace.getReuseLimit());
			workspace.setServerLogFile(sourceWorkspace.getServerLogFile());
			workspace.setServerMode(sourceWorkspace.getServerMode());
			workspace.setServerPortsRange(sourceWorkspace.getServerPortsRange());
			workspace.setServerPriority(sourceWorkspace.getServerPriority());
			workspace.setServerType(sourceWorkspace.getServerType());
			workspace.setStartupScript(sourceWorkspace.getStartupScript());
			workspace.setWorkspaceAccount(sourceWorkspace.getWorkspaceAccount());
			workspace.setWorkspaceCpus(sourceWorkspace.getWorkspaceCpus());
			workspace.setWorkspaceDatabase(sourceWorkspace.getWorkspaceDatabase());
			workspace.setWorkspaceUsers(sourceWorkspace.getWorkspaceUsers());
		}
		// A daemon without a Workspaces container gets a new one holding only this workspace.
		if(daemon.getWorkspaces() != null)
			daemon.getWorkspaces().addWorkspace(workspace);
		else
		{
			Workspaces workspaces = new Workspaces();
			workspaces.addWorkspace(workspace);
			daemon.setWorkspaces(workspaces);
		}
		try
		{
			// The whole daemon is saved. By the time a failure is reported, the workspace has
			// already been added to the loaded daemon object.
			WorkspaceManager.updateObject(daemonNode.getPath(), daemon);
		}
		catch (WorkspaceException e)
		{
			throw new UIException(Messages.getString("NewDaemonWorkspaceWizard.saveDaemonError")); //$NON-NLS-1$
		}		
		
		return workspace;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#createAdditionalControls(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls(Composite main)
	{
		Label label = new Label(main, SWT.LEFT);
		label.setText(Messages.getString("NewDaemonWorkspaceWizard.descriptionTxt")); //$NON-NLS-1$
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		
		description = new Text(main, SWT.BORDER | SWT.SINGLE);
		description.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		/* Workspace data group */
		Group group = new Group(main, SWT.NONE);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// The group spans two grid columns of the main composite.
		gridData.horizontalSpan = 2;
		GridLayout layout = new GridLayout();
		group.setText(Messages.getString("NewDaemonWorkspaceWizard.workspaceDataTxt")); //$NON-NLS-1$
		group.setLayout(layout);
		group.setLayoutData(gridData);
		
		// New mode is the default, so the source fields start disabled to match it.
		newButton = new Button(group, SWT.RADIO);
		newButton.setText(Messages.getString("NewDaemonWorkspaceWizard.createEmptyWorkspaceDefaultValuesTxt")); //$NON-NLS-1$
		newButton.setSelection(true);
		
		copyButton = new Button(group, SWT.RADIO);
		copyButton.setText(Messages.getString("NewDaemonWorkspaceWizard.copyPropertiesFromAnotherWorkspaceTxt")); //$NON-NLS-1$
		copyButton.setSelection(false);
		
		Composite com1 = new Composite(group, SWT.NONE);
		layout = new GridLayout();
		// Six columns place workspace name, "in" label, daemon name, "on" label, location and
		// browse button on one row.
		layout.numColumns = 6;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalIndent = 10;
		com1.setLayout(layout); 
		com1.setLayoutData(gridData);
		
		workspaceName = new Text(com1, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 60;
		workspaceName.setLayoutData(gridData);
		// Each source control starts disabled; radioSelectionChanged enables them when copy mode
		// is chosen.
		workspaceName.setEnabled(false);
		
		onLabel = new Label(com1, SWT.NONE);
		onLabel.setText(Messages.getString("NewDaemonWorkspaceWizard.inTxt")); //$NON-NLS-1$
		onLabel.setEnabled(false);
		
		daemonName = new Text(com1, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 60;
		daemonName.setLayoutData(gridData);
		daemonName.setEnabled(false);
		
		onLabel2 = new Label(com1, SWT.NONE);
		onLabel2.setText(Messages.getString("NewDaemonWorkspaceWizard.onTxt")); //$NON-NLS-1$
		onLabel2.setEnabled(false);
		
		daemonLocation = new Text(com1, SWT.BORDER);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.widthHint = 60;
		daemonLocation.setLayoutData(gridData);
		daemonLocation.setEnabled(false);
		
		browseButton = new Button(com1, SWT.NONE);
		browseButton.setText("..."); //$NON-NLS-1$
		browseButton.setEnabled(false);

		// Move the focus from the shell to the controls.
		main.getChildren()[1].setFocus();
		
		// Listeners are attached only after every control they reference exists.
		hookListeners();
	}
	
	/**
	 * Connects the controls to the mode switch, the browse dialog and the re-validation that
	 * follows each edit.
	 */
	private void hookListeners()
	{
		SelectionListener listener = new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				Object ob = event.getSource();
				Button b = null;
				if(ob instanceof Button)
				{
					b = (Button)ob;
					// SWT sends a selection event to the radio button being cleared as well as to
					// the one being set. This check makes radioSelectionChanged run once per
					// switch, for the newly selected button.
					if(b.getSelection())
						NewDaemonWorkspaceWizard.this.radioSelectionChanged();
					return;
				}
			}
		};
		newButton.addSelectionListener(listener);
		copyButton.addSelectionListener(listener);
		
		listener = new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				NewDaemonWorkspaceWizard.this.browseButtonPressed();
			}				
		};
		browseButton.addSelectionListener(listener);
		
		// Text.setText also raises modify events, so fields filled by the browse dialog trigger
		// updateControls just like typing does.
		ModifyListener modify = new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				NewDaemonWorkspaceWizard.this.updateControls();
			}
		};
		workspaceName.addModifyListener(modify);
		daemonName.addModifyListener(modify);
		daemonLocation.addModifyListener(modify);
	}
	
	private void browseButtonPressed()
	{
		SelectDaemonWorkspaceDialog dialog = new SelectDaemonWorkspaceDialog(getShell());
		// Cancelling the dialog leaves all three fields unchanged.
		if(dialog.open() == Dialog.OK)
		{
			workspaceName.setText(dialog.getWorkspaceName());
			daemonLocation.setText(dialog.getDaemonLocation());
			daemonName.setText(dialog.getDaemonName());
		}
	}
	
	/**
	 * Enables the source controls only in copy mode, then refreshes the wizard state so it matches
	 * the new mode.
	 */
	private void radioSelectionChanged()
	{
		if(newButton.getSelection())
		{
			workspaceName.setEnabled(false);
			onLabel.setEnabled(false);
			onLabel2.setEnabled(false);
			daemonName.setEnabled(false);
			daemonLocation.setEnabled(false);
			browseButton.setEnabled(false);
		}
		else
		{
			workspaceName.setEnabled(true);
			onLabel.setEnabled(true);
			onLabel2.setEnabled(true);
			daemonName.setEnabled(true);
			daemonLocation.setEnabled(true);
			browseButton.setEnabled(true);
		}
		super.updateControls();
	}
}
