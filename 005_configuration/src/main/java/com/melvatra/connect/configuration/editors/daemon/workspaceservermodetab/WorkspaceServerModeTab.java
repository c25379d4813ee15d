/*
 * Builds an editor page that shows the server-mode settings of one Workspace as SWT widgets and
 * writes them back to it. createPartControl builds the widget groups, calls updatePage to copy
 * workspace values into them, and only then attaches listeners, so the first fill marks nothing
 * dirty. Listeners flag the page dirty and switch which controls are enabled, and doSave later
 * reads the widgets and writes the settings to the workspace. For each limit, a workspace value of
 * 0 maps to a 'none', 'default' or unchecked control rather than to a spinner value.
 */
package com.melvatra.connect.configuration.editors.daemon.workspaceservermodetab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.configuration.editors.daemon.WorkspacePage;

import java.util.Enumeration;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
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
 * The Server Mode page used for configuring workspace settings related to the mode of the server.
 */
public class WorkspaceServerModeTab extends WorkspacePage {
	/**
	 * Created only when the version check in createServerAvailabilityGroup passes and null
	 * otherwise, which is why doSave, updatePage, hookListeners and handleResourceLimitationCheck
	 * each test it for null first.
	 */
	private Button keepWhenDaemonEndsCheck;

	protected int minHieght = 325;

	protected Combo serverMode = null;
	private Button reuseNoLimit = null;
	private Button reuseLimitTo = null;
	private Spinner reuseLimitEdit = null;
	private Button clientNoLimit = null;
	private Button clientLimitTo = null;
	private Spinner clientLimitEdit = null;
	private Spinner initialNumber = null;
	private Spinner minimalNumber = null;
	private Button maxServerNumCheck = null;
	private Spinner maxServerNum = null;
	/**
	 * Not created in this class; createWorkspaceCPUsGroup, updatePreStartedThreads and
	 * updateWorkspaceCPUs are empty protected hooks here.
	 */
	protected Spinner preStartedThreads = null;
	protected Button numOfActiveServersCheck = null;
	protected Spinner numOfActiveServers = null;
	private Button defaultPriority = null;
	private Button specifiedPriority = null;
	private Spinner priority = null;
	protected Text workspaceCPU = null;

	private Group limitGroup = null;
	private Group clientsPerServerGroup = null;
	/**
	 * Shared dirty-marking listener; it stays null until the first hookModifyLiseners call, and
	 * updatePage uses that null to decide whether listeners need detaching around a refill.
	 */
	protected ModifyListener modify = null;
	/**
	 * Creates a new server mode page.
	 * @param ws The workspace of the server mode page.
	 */
	public WorkspaceServerModeTab(Workspace ws) {
		super(ws);
	}

	/**
	 * Copies the widget values into the workspace, turning each 'none', 'default' or unchecked
	 * choice into 0 and otherwise taking the spinner value. For example, reuseLimitTo selected
	 * with the spinner at 5 saves a reuse limit of 5; with the spinner at 0 it saves 0, which
	 * updatePage later shows as 'none'.
	 */
	public void doSave(IProgressMonitor monitor) {
		// An empty combo text leaves the stored server mode unchanged instead of handing an empty
		// string to ServerMode.valueOf.
		if ((serverMode.getText() != null) && (!serverMode.getText().equals(""))) {
			getWorkspace().setServerMode(ServerMode.valueOf(serverMode.getText()));
		}

		// Set the reuse limit, or set it to unlimited according to
		// the desired mode.
		if (reuseNoLimit.getSelection())
			getWorkspace().setReuseLimit(0);
		else
			getWorkspace().setReuseLimit(reuseLimitEdit.getSelection());

		// Same rule as the reuse limit: the 'none' radio saves 0, and otherwise the spinner value
		// is saved.
		if (clientNoLimit.getSelection())
			getWorkspace().setMaxNClientsPerServer(0);
		else
			getWorkspace().setMaxNClientsPerServer(clientLimitEdit.getSelection());

		//Set the number of available servers in initial state.

		getWorkspace().setNAvailableServers(initialNumber.getSelection());

		//Set the number of available servers that the workspace is required to maintain.

		getWorkspace().setMinNAvailableServers(minimalNumber.getSelection());

		//Set the Server priority class.

		if (specifiedPriority.getSelection())
			getWorkspace().setServerPriority(priority.getSelection());
		else
			getWorkspace().setServerPriority(0);

		//Set the Maximum number of Servers available for a workspace.

		if (maxServerNumCheck.getSelection())
			getWorkspace().setMaxNAvailableServers(maxServerNum.getSelection());
		else
			getWorkspace().setMaxNAvailableServers(0);

		//Set whether the servers should remain running after the daemon terminates.
		if (keepWhenDaemonEndsCheck != null) {
			getWorkspace().setKeepWhenDaemonEnds(keepWhenDaemonEndsCheck.getSelection());
		}

		// An unchecked box saves 0, the same value updatePage turns back into an unchecked box.
		if (numOfActiveServersCheck.getSelection()) {
			getWorkspace().setMaxNActiveServers(numOfActiveServers.getSelection());
		} else
			getWorkspace().setMaxNActiveServers(0);

		// The dirty flag is cleared only after every value has been written.
		setDirty(false);
	}

	/**
	 * Creates the combo for selecting the Server Mode.
	 * @param com1 The parent where the combo will be placed.
	 */
	private void createServerModeCombo(Composite com1) {
		Label l;
		// A nested two-column composite keeps the label and combo together while spanning both
		// columns of the page grid.
		Composite wsServerMode = new Composite(com1, SWT.NULL);
		wsServerMode.setLayout(new GridLayout(2, false));

		GridData tempGridData = new GridData();
		tempGridData.horizontalSpan = 2;
		wsServerMode.setLayoutData(tempGridData);

		l = new Label(wsServerMode, SWT.NULL);
		l.setText(Messages.getString("WorkspaceServerModeTab.workspaceServerModeTxt"));
		l.setToolTipText(Messages.getString("WorkspaceServerModeTab.workspaceServerModeToolTip"));
		// READ_ONLY limits the text to the items fillServerModeCombo adds, which are the names
		// doSave passes to ServerMode.valueOf.
		serverMode = new Combo(wsServerMode, SWT.READ_ONLY);
		serverMode.setToolTipText(Messages.getString("WorkspaceServerModeTab.workspaceServerModeToolTip"));
	}

	/**
	 * Creates a group for setting/unsetting reuse limit.
	 * @param com1 The parent where the group will be placed.
	 */
	private void createLimitGroup(Composite com1) {
		GridLayout layout;
		GridData gridData;

		// Kept as a field because handleServerModeChange enables and disables the whole group.
		limitGroup = new Group(com1, SWT.NONE);
		limitGroup.setText(Messages.getString("WorkspaceServerModeTab.reuseLimitTxt"));

		layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 10;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		limitGroup.setLayout(layout);
		limitGroup.setLayoutData(gridData);

		reuseNoLimit = new Button(limitGroup, SWT.RADIO);
		reuseNoLimit.setText(Messages.getString("WorkspaceServerModeTab.noneTxt"));
		reuseNoLimit.setToolTipText(Messages.getString("WorkspaceServerModeTab.noneToolTip"));
		// Starts on 'none'; updatePage then sets both radios from the workspace.
		reuseNoLimit.setSelection(true);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		// Spanning both columns puts 'none' on its own row, so 'maximum' and its spinner share the
		// next row.
		gridData.horizontalSpan = 2;
		reuseNoLimit.setLayoutData(gridData);

		reuseLimitTo = new Button(limitGroup, SWT.RADIO);
		reuseLimitTo.setText(Messages.getString("WorkspaceServerModeTab.maximumTxt"));
		reuseLimitTo.setToolTipText(Messages.getString("WorkspaceServerModeTab.maximumToolTip"));
		reuseLimitTo.setSelection(false);
		reuseLimitEdit = new Spinner(limitGroup, SWT.NONE);
		reuseLimitEdit.setToolTipText(Messages.getString("WorkspaceServerModeTab.maximumToolTip"));
	}

	/**
	 * Creates a client per server group.
	 * @param com1 The parent where the group will be placed.
	 */
	private void createClientsPerServerGroup(Composite com1) {
		GridLayout layout;
		GridData gridData;

		// Kept as a field for handleServerModeChange; the layout follows the same two-row radio
		// pattern as the reuse-limit group.
		clientsPerServerGroup = new Group(com1, SWT.NONE);
		clientsPerServerGroup.setText(Messages.getString("WorkspaceServerModeTab.clientsPerServerTxt"));
		clientsPerServerGroup.setToolTipText(Messages.getString("WorkspaceServerModeTab.clientsPerServerToolTip"));
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 10;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		clientsPerServerGroup.setLayout(layout);
		clientsPerServerGroup.setLayoutData(gridData);

		clientNoLimit = new Button(clientsPerServerGroup, SWT.RADIO);
		clientNoLimit.setText(Messages.getString("WorkspaceServerModeTab.noneTxt"));
		clientNoLimit.setToolTipText(Messages.getString("WorkspaceServerModeTab.clientsPerServerNoneToolTip"));
		clientNoLimit.setSelection(true);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		clientNoLimit.setLayoutData(gridData);

		clientLimitTo = new Button(clientsPerServerGroup, SWT.RADIO);
		clientLimitTo.setText(Messages.getString("WorkspaceServerModeTab.maximumTxt"));
		clientLimitTo.setToolTipText(Messages.getString("WorkspaceServerModeTab.maximumToolTip"));
		clientLimitTo.setSelection(false);
		clientLimitEdit = new Spinner(clientsPerServerGroup, SWT.NONE);
		clientLimitEdit.setToolTipText(Messages.getString("WorkspaceServerModeTab.maximumToolTip"));
	}

	/**
	 * Creates a Server Availability group.
	 * @param com1 The parent where the group will be placed.
	 */
	private void createServerAvailabilityGroup(Composite com1) {
		GridLayout layout;
		GridData gridData;
		Label l;

		Group group = new Group(com1, SWT.NONE);
		group.setText(Messages.getString("WorkspaceServerModeTab.serverAvailabilityTxt"));
		layout = new GridLayout();
		// Four columns hold label, spinner, label, spinner, so the initial and minimal counts
		// share the first row.
		layout.numColumns = 4;
		layout.horizontalSpacing = 10;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		group.setLayout(layout);
		group.setLayoutData(gridData);

		l = new Label(group, SWT.NULL);
		l.setText(Messages.getString("WorkspaceServerModeTab.initialNumberServersTxt"));
		l.setToolTipText(Messages.getString("WorkspaceServerModeTab.initialNumberServersToolTip"));
		initialNumber = new Spinner(group, SWT.NONE);
		initialNumber.setToolTipText(Messages.getString("WorkspaceServerModeTab.initialNumberServersToolTip"));

		l = new Label(group, SWT.NULL);
		l.setText(Messages.getString("WorkspaceServerModeTab.minimalNumberTxt"));
		l.setToolTipText(Messages.getString("WorkspaceServerModeTab.minimalNumberToolTip"));
		minimalNumber = new Spinner(group, SWT.NONE);
		minimalNumber.setToolTipText(Messages.getString("WorkspaceServerModeTab.minimalNumberToolTip"));

		gridData = new GridData();

		// The keep-when-daemon-ends check is built only when the version field, which is not
		// declared in this class, is at least 40200; otherwise the field stays null.
		if (version >= 40200) {
			keepWhenDaemonEndsCheck = new Button(group, SWT.CHECK);
			keepWhenDaemonEndsCheck.setText(Messages.getString("WorkspaceServerModeTab.keep_When_Daemon_Ends"));
			keepWhenDaemonEndsCheck.setToolTipText(Messages.getString("WorkspaceServerModeTab.keep_When_Daemon_Ends"));
			keepWhenDaemonEndsCheck.setSelection(false);
			// Spanning 2 leaves two of the four cells for maxServerNumCheck and maxServerNum (2 +
			// 1 + 1 = 4).
			gridData.horizontalSpan = 2;
			keepWhenDaemonEndsCheck.setLayoutData(gridData);
			// Nulling gridData leaves maxServerNum on its default layout data in this branch.
			gridData = null;
		} else {
			gridData = new GridData();
			// Without the keep check, maxServerNumCheck takes one cell and maxServerNum spans the
			// other 3, filling the row (1 + 3 = 4).
			gridData.horizontalSpan = 3;
		}

		maxServerNumCheck = new Button(group, SWT.CHECK);
		maxServerNumCheck.setText(Messages.getString("WorkspaceServerModeTab.setMaximumNumberServersTxt"));
		maxServerNumCheck.setToolTipText(Messages.getString("WorkspaceServerModeTab.setMaximumNumberServersToolTip"));
		// Checked here, but updatePage unchecks it and disables the spinner when the workspace
		// maximum is 0.
		maxServerNumCheck.setSelection(true);
		maxServerNum = new Spinner(group, SWT.NONE);
		maxServerNum.setToolTipText(Messages.getString("WorkspaceServerModeTab.setMaximumNumberServersToolTip"));

		if (gridData != null) {
			maxServerNum.setLayoutData(gridData);
		}

	}

	/**
	 * Creates a Resource Limitation group.
	 * @param com1 The parent where the group will be placed.
	 */
	protected void createResourceLimitationGroup(Composite com1) {
		GridLayout layout;
		GridData gridData;

		Group group = new Group(com1, SWT.NONE);
		group.setText(Messages.getString("WorkspaceServerModeTab.resourceLimitationsTxt"));
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 10;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 4;
		group.setLayout(layout);
		group.setLayoutData(gridData);

		numOfActiveServersCheck = new Button(group, SWT.CHECK);
		numOfActiveServersCheck.setText(Messages.getString("WorkspaceServerModeTab.limitNumberActiveServersTxt"));
		numOfActiveServersCheck.setToolTipText(Messages.getString("WorkspaceServerModeTab.limitNumberActiveServersToolTip"));
		// Checked here, but updatePage unchecks it when the workspace limit on active servers is
		// 0.
		numOfActiveServersCheck.setSelection(true);
		numOfActiveServers = new Spinner(group, SWT.NONE);
		numOfActiveServers.setToolTipText(Messages.getString("WorkspaceServerModeTab.limitNumberActiveServersToolTip"));
	}

	/**
	 * Creates a Server Priority group.	
	 * @param com1 The parent where the group will be placed.
	 */
	private void createServerPriorityGroup(Composite com1) {
		GridLayout layout;
		GridData gridData;

		Group group = new Group(com1, SWT.NONE);
		group.setText(Messages.getString("WorkspaceServerModeTab.serverPriorityTxt"));
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.horizontalSpacing = 10;
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 4;
		group.setLayout(layout);
		group.setLayoutData(gridData);

		defaultPriority = new Button(group, SWT.RADIO);
		defaultPriority.setText(Messages.getString("WorkspaceServerModeTab.useDefaultPriorityTxt"));
		defaultPriority.setToolTipText(Messages.getString("WorkspaceServerModeTab.useDefaultPriorityToolTip"));
		// 'Default' starts selected and stands for server priority 0 in both doSave and
		// updatePage.
		defaultPriority.setSelection(true);
		gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		defaultPriority.setLayoutData(gridData);

		specifiedPriority = new Button(group, SWT.RADIO);
		specifiedPriority.setText(Messages.getString("WorkspaceServerModeTab.usePrioritySpecifiedTxt"));
		specifiedPriority.setToolTipText(Messages.getString("WorkspaceServerModeTab.usePrioritySpecifiedToolTip"));
		specifiedPriority.setSelection(false);
		// The spinner's enabled state is set by updatePage and by handlePriorityButtons.
		priority = new Spinner(group, SWT.NONE);
	}

	/**
	 * Empty protected hook, called last during page creation.
	 */
	protected void createWorkspaceCPUsGroup(Composite com1) {
	}

	/**
	 * Creates a page control and its' SWT control objects.
	 * @param parent The area in which the page control will be contained.
	 */
	public void createPartControl(Composite parent) {

		// Two equal-width columns: the reuse-limit and clients-per-server groups sit side by side,
		// while the combo composite and the availability group span both.
		parent.setLayout(new GridLayout(2, true));

		createServerModeCombo(parent);
		createLimitGroup(parent);
		createClientsPerServerGroup(parent);
		createServerAvailabilityGroup(parent);
		createResourceLimitationGroup(parent);
		createServerPriorityGroup(parent);
		createWorkspaceCPUsGroup(parent);
		// updatePage runs before hookListeners, so modify is still null, filling the widgets
		// triggers no dirty marking, and the page ends clean.
		updatePage();
		hookListeners();
		serverMode.setFocus();
	}

	/**
	 * Attaches one dirty-marking selection listener to the initial and minimal spinners and
	 * returns it so a caller can attach it to more widgets; hookListeners ignores the result.
	 */
	protected SelectionListener hookServerAvailabilityListener() {
		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setDirty(true);
			}
		};
		initialNumber.addSelectionListener(listener);
		minimalNumber.addSelectionListener(listener);
		return listener;
	}

	private void hookListeners() {
		// Modify listeners are attached first, and from then on modify is non-null, which tells
		// updatePage to detach and reattach them.
		hookModifyLiseners();

		// Picking a mode recomputes which limit groups are enabled; the combo's modify listener
		// marks the page dirty separately.
		serverMode.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				handleServerModeChange();
				super.widgetSelected(e);
			}
		});

		hookServerAvailabilityListener();

		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleServerAvailabiltyCheck();
			}
		};
		maxServerNumCheck.addSelectionListener(listener);

		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				handleResourceLimitationCheck();
			}
		};
		numOfActiveServersCheck.addSelectionListener(listener);
		// The keep check shares the resource-limitation handler, which also writes its state
		// straight to the workspace.
		if (keepWhenDaemonEndsCheck != null) {
			keepWhenDaemonEndsCheck.addSelectionListener(listener);
		}

		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Object ob = event.getSource();
				Button b = null;
				if (ob instanceof Button)
					b = (Button) ob;
				else
					return;
				// SWT sends a selection event both to the radio being cleared and to the one being
				// set, so this test runs the handler once, for the newly selected button.
				if (b.getSelection()) {
					handleReuseLimitButtons();
				}
			}
		};
		reuseNoLimit.addSelectionListener(listener);
		reuseLimitTo.addSelectionListener(listener);

		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Object ob = event.getSource();
				Button b = null;
				//Find out the source of the event,
				//make sure the actual selection was done (not deselection)
				//and call the appropriate handler.
				if (ob instanceof Button)
					b = (Button) ob;
				else
					return;
				if (b.getSelection()) {
					handleClientsPerServerButtons();
				}
			}
		};
		clientNoLimit.addSelectionListener(listener);
		clientLimitTo.addSelectionListener(listener);

		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Object ob = event.getSource();
				Button b = null;
				//Find out the source of the event,
				//make sure the actual selection was done (not deselection)
				//and call the appropriate handler.
				if (ob instanceof Button)
					b = (Button) ob;
				else
					return;
				if (b.getSelection()) {
					handlePriorityButtons();
				}
			}
		};
		defaultPriority.addSelectionListener(listener);
		specifiedPriority.addSelectionListener(listener);

	}

	/**
	 * SINGLECLIENT disables both limit groups, REUSABLE enables only the reuse-limit group, and
	 * any other mode enables both. Inside an enabled group a spinner is enabled only while its
	 * 'maximum' radio is selected. It runs only from the combo's selection listener, not from
	 * updatePage.
	 */
	private void handleServerModeChange() {
		if (ServerMode.valueOf(serverMode.getText()) == ServerMode.SINGLECLIENT) {
			reuseNoLimit.setEnabled(false);
			reuseLimitTo.setEnabled(false);
			reuseLimitEdit.setEnabled(false);
			clientNoLimit.setEnabled(false);
			clientLimitTo.setEnabled(false);
			clientLimitEdit.setEnabled(false);
			limitGroup.setEnabled(false);
			clientsPerServerGroup.setEnabled(false);
		} else if (ServerMode.valueOf(serverMode.getText()) == ServerMode.REUSABLE) {
			clientNoLimit.setEnabled(false);
			clientLimitTo.setEnabled(false);
			clientLimitEdit.setEnabled(false);
			clientsPerServerGroup.setEnabled(false);
			reuseNoLimit.setEnabled(true);
			reuseLimitTo.setEnabled(true);
			reuseLimitEdit.setEnabled(reuseLimitTo.getSelection());
			limitGroup.setEnabled(true);
		} else {
			limitGroup.setEnabled(true);
			clientsPerServerGroup.setEnabled(true);
			reuseNoLimit.setEnabled(true);
			reuseLimitTo.setEnabled(true);
			reuseLimitEdit.setEnabled(reuseLimitTo.getSelection());
			clientNoLimit.setEnabled(true);
			clientLimitTo.setEnabled(true);
			clientLimitEdit.setEnabled(clientLimitTo.getSelection());
		}
		setDirty(true);
	}

	/**
	 * Sets the paired radio explicitly: selecting 'default' disables the spinner and clears
	 * 'specified', and selecting 'specified' enables the spinner.
	 */
	private void handlePriorityButtons() {
		if (defaultPriority.getSelection()) {
			priority.setEnabled(false);
			specifiedPriority.setSelection(false);
		} else {
			priority.setEnabled(true);
			specifiedPriority.setSelection(true);
		}
		setDirty(true);
	}

	/**
	 * Same pattern as handlePriorityButtons, applied to the clients-per-server radios and spinner.
	 */
	private void handleClientsPerServerButtons() {
		if (clientNoLimit.getSelection()) {
			clientLimitEdit.setEnabled(false);
			clientLimitTo.setSelection(false);
		} else {
			clientLimitEdit.setEnabled(true);
			clientLimitTo.setSelection(true);
		}
		setDirty(true);
	}

	/**
	 * Same pattern as handlePriorityButtons, applied to the reuse-limit radios and spinner.
	 */
	private void handleReuseLimitButtons() {
		if (reuseNoLimit.getSelection()) {
			reuseLimitEdit.setEnabled(false);
			reuseLimitTo.setSelection(false);
		} else {
			reuseLimitEdit.setEnabled(true);
			reuseLimitTo.setSelection(true);
		}
		setDirty(true);
	}

	/**
	 * Besides toggling the spinner, this writes the keep check's state to the workspace at once,
	 * so that setting changes before doSave runs; doSave then writes it again.
	 */
	private void handleResourceLimitationCheck() {
		if (numOfActiveServersCheck.getSelection()) {
			numOfActiveServers.setEnabled(true);
		} else {
			numOfActiveServers.setEnabled(false);
		}

		if (keepWhenDaemonEndsCheck != null) {
			getWorkspace().setKeepWhenDaemonEnds(keepWhenDaemonEndsCheck.getSelection());
		}
		setDirty(true);
	}

	/**
	 * The spinner follows the check box; an unchecked box also means doSave stores 0.
	 */
	private void handleServerAvailabiltyCheck() {
		if (maxServerNumCheck.getSelection()) {
			maxServerNum.setEnabled(true);
		} else {
			maxServerNum.setEnabled(false);
		}
		setDirty(true);
	}

	/**
	 * Creates a new listener on every call and stores it in modify. updatePage calls
	 * removeModifyLiseners first, so the instance being removed is the one that was attached.
	 */
	protected void hookModifyLiseners() {
		modify = new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				setDirty(true);
			}
		};
		reuseLimitEdit.addModifyListener(modify);
		clientLimitEdit.addModifyListener(modify);
		maxServerNum.addModifyListener(modify);
		numOfActiveServers.addModifyListener(modify);
		serverMode.addModifyListener(modify);
		priority.addModifyListener(modify);
		initialNumber.addModifyListener(modify);
		minimalNumber.addModifyListener(modify);
	}

	/**
	 * Detaches the listener currently held in modify from the same eight widgets that
	 * hookModifyLiseners covers, so it has to run before modify is replaced.
	 */
	protected void removeModifyLiseners() {
		reuseLimitEdit.removeModifyListener(modify);
		clientLimitEdit.removeModifyListener(modify);
		maxServerNum.removeModifyListener(modify);
		numOfActiveServers.removeModifyListener(modify);
		serverMode.removeModifyListener(modify);
		priority.removeModifyListener(modify);
		initialNumber.removeModifyListener(modify);
		minimalNumber.removeModifyListener(modify);
	}

	/**
	 * Refills the combo from ServerMode.enumerate and leaves out MULTITHREADED, so that mode
	 * cannot be picked or saved from this page. Calling removeAll first stops repeated updatePage
	 * calls from duplicating items.
	 */
	protected void fillServerModeCombo() {
		Enumeration en = ServerMode.enumerate();
		serverMode.removeAll();

		Object obj;
		while (en.hasMoreElements()) {
			obj = en.nextElement();
			if (obj == ServerMode.MULTITHREADED)
				continue;
			serverMode.add(obj.toString());
		}
	}

	/**
	 * Empty protected hook; updatePage calls it between the priority and active-server steps.
	 */
	protected void updatePreStartedThreads() {
	}

	protected void updateWorkspaceCPUs() {
	}

	/**
	 * Copies workspace values into the widgets, with modify listeners detached so the refill does
	 * not mark the page dirty. A value of 0 selects the 'none', 'default' or unchecked control,
	 * disables the spinner and zeroes it. For example, a reuse limit of 0 selects reuseNoLimit and
	 * zeroes the spinner, while 8 selects reuseLimitTo and shows 8.
	 */
	public void updatePage() {
		int i;
		String s;

		if (getWorkspace() != null) {
			// modify is null on the first call from createPartControl, so there is nothing to
			// detach yet.
			if (modify != null)
				removeModifyLiseners();
			fillServerModeCombo();

			// Only a non-null workspace mode is shown; otherwise the freshly refilled combo keeps
			// an empty text, which doSave then skips.
			if ((getWorkspace().getServerMode() != null)
				&& ((s = getWorkspace().getServerMode().toString()) != serverMode.getText()))
				serverMode.setText(s);

			if (getWorkspace().getReuseLimit() == 0) {
				reuseNoLimit.setSelection(true);
				reuseLimitTo.setSelection(false);
				reuseLimitEdit.setEnabled(false);
				// Each spinner is written only when its value differs from the one being loaded,
				// and this check is repeated for every field below.
				if (reuseLimitEdit.getSelection() != 0)
					reuseLimitEdit.setSelection(0);
			} else {
				reuseNoLimit.setSelection(false);
				reuseLimitTo.setSelection(true);
				reuseLimitEdit.setEnabled(true);
				if ((i = getWorkspace().getReuseLimit()) != reuseLimitEdit.getSelection())
					reuseLimitEdit.setSelection(i);
			}

			if (getWorkspace().getMaxNClientsPerServer() == 0) {
				clientNoLimit.setSelection(true);
				clientLimitTo.setSelection(false);
				clientLimitEdit.setEnabled(false);
				if (clientLimitEdit.getSelection() != 0)
					clientLimitEdit.setSelection(0);
			} else {
				clientNoLimit.setSelection(false);
				clientLimitTo.setSelection(true);
				clientLimitEdit.setEnabled(true);
				if ((i = getWorkspace().getMaxNClientsPerServer()) != clientLimitEdit.getSelection())
					clientLimitEdit.setSelection(i);
			}

			//Sets the number of available servers in initial state.

			i = getWorkspace().getNAvailableServers();
			if (i != initialNumber.getSelection())
				initialNumber.setSelection(i);

			//Sets the number of available servers that the workspace is required to maintain.

			i = getWorkspace().getMinNAvailableServers();
			if (i != minimalNumber.getSelection())
				minimalNumber.setSelection(i);

			//Sets the Maximum number of Servers available for a workspace.

			i = getWorkspace().getMaxNAvailableServers();
			if (i == 0) {
				maxServerNumCheck.setSelection(false);
				maxServerNum.setEnabled(false);
				if (maxServerNum.getSelection() != 0)
					maxServerNum.setSelection(0);
			} else {
				maxServerNumCheck.setSelection(true);
				maxServerNum.setEnabled(true);
				if (i != maxServerNum.getSelection())
					maxServerNum.setSelection(i);
			}

			//Sets the Server priority class.

			i = getWorkspace().getServerPriority();
			if (i == 0) {
				defaultPriority.setSelection(true);
				specifiedPriority.setSelection(false);
				priority.setEnabled(false);
				if (priority.getSelection() != 0)
					priority.setSelection(0);
			} else {
				defaultPriority.setSelection(false);
				specifiedPriority.setSelection(true);
				priority.setEnabled(true);
				if (i != priority.getSelection())
					priority.setSelection(i);
			}

			// Called in this order so a hook can fill its widgets while the modify listeners are
			// still detached.
			updatePreStartedThreads();

			//Sets the number of active Servers.

			i = getWorkspace().getMaxNActiveServers();
			if (i == 0) {
				numOfActiveServersCheck.setSelection(false);
				numOfActiveServers.setEnabled(false);
				if (numOfActiveServers.getSelection() != 0)
					numOfActiveServers.setSelection(0);
			} else {
				numOfActiveServersCheck.setSelection(true);
				numOfActiveServers.setEnabled(true);
				if (i != numOfActiveServers.getSelection())
					numOfActiveServers.setSelection(i);
			}

			//Sets whether the servers should remain running after the daemon terminates.
			if (keepWhenDaemonEndsCheck != null) {
				keepWhenDaemonEndsCheck.setSelection(getWorkspace().getKeepWhenDaemonEnds());
			}
			updateWorkspaceCPUs();

			// Attaches a fresh modify listener only if one existed before, leaving the first
			// attach to hookListeners.
			if (modify != null)
				hookModifyLiseners();
		} else {
			// With no workspace, an error dialog is shown and the widgets keep their current
			// values; the page is still marked clean below.
			MessageDialog.openError(
				getSite().getShell(),
				Messages.getString("WorkspaceServerModeTab.fillValuesError"),
				Messages.getString("WorkspaceServerModeTab.fillValuesErrorMsg"));
		}
		setDirty(false);
	}

	/**
	 * Gives focus to the server mode combo, as createPartControl does after building the page.
	 */
	public void setFocus() {
		serverMode.setFocus();
	}
}
