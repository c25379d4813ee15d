/*
 * Editor page that shows a workspace's settings in SWT widgets, fills them from the workspace
 * object and writes them back on save. createPartControl builds the widgets and attaches
 * listeners, then calls updatePage. updatePage fills the combos and fields with the change
 * listeners detached, so loading does not mark the page dirty. Any user edit fires a listener that
 * sets the dirty flag, and doSave copies each editable field back to the workspace and clears that
 * flag. The binding choices are folder names under the machine path, and updateBindings can switch
 * that path while keeping the current binding text.
 */
package com.melvatra.connect.configuration.editors.daemon.workspaceinfotab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.configuration.editors.daemon.WorkspacePage;

import java.io.File;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class WorkspaceInfoTab extends WorkspacePage {

    /**
     * The widgets are created in createPartControl and are null until then, so doSave, updatePage,
     * updateBindings and setFocus must not run before it.
     */
    private Text name;
    private Text description;
    private Text startupScript;
    private Combo serverType;
    private Text workspaceDatabase;
    private Combo bindingName;
    private Spinner clientIdleTimeout;
    private Spinner connectTimeout;
    /**
     * Base path under which fillBindingCombo lists the bindings folder; updateBindings replaces
     * it.
     */
    private String machinePath;

    /**
     * The shared text-change listener is non-null only after hookListeners has run, and updatePage
     * checks this to decide whether to detach and re-attach listeners.
     */
    private ModifyListener modify;
    /**
     * Selection listener on the two spinners, registered once and never removed.
     */
    private SelectionListener listener;

    /**
     * Hands the workspace to the base class and keeps the machine path; no widgets exist yet.
     */
    public WorkspaceInfoTab(Workspace workspace, String machinePath) {
        super(workspace);

        this.name = null;
        this.description = null;
        this.startupScript = null;
        this.serverType = null;
        this.workspaceDatabase = null;
        this.bindingName = null;
        this.clientIdleTimeout = null;
        this.connectTimeout = null;
        this.machinePath = null;
        this.modify = null;
        this.listener = null;
        this.machinePath = machinePath;
    }

    /**
     * Copies the editable fields into the workspace, and the read-only name field is not written
     * back. Both timeouts are taken as the spinners' current integer selections.
     */
    public void doSave(IProgressMonitor monitor) {

        getWorkspace().setStartupScript(startupScript.getText());
        // An empty server type, which updatePage sets when the workspace has none, skips the
        // conversion, so the workspace keeps its previous value.
        if (!serverType.getText().equals("")) {
            getWorkspace().setServerType(ServerType.valueOf(serverType.getText()));
        }
        getWorkspace().setBinding(bindingName.getText());
        getWorkspace().setClientIdleTimeout(clientIdleTimeout.getSelection());
        getWorkspace().setConnectTimeout(connectTimeout.getSelection());
        getWorkspace().setDescription(description.getText());
        getWorkspace().setWorkspaceDatabase(workspaceDatabase.getText());

        // Reached only after every setter has run; if any call above throws, the page stays dirty.
        setDirty(false);
    }

    /**
     * Builds rows of a label and a field in a two-column grid. A group spanning both columns holds
     * the two timeout spinners in four columns, so label, spinner, label, spinner sit on one row.
     */
    public void createPartControl(Composite parent) {
        GridLayout layout;
        Label label;
        GridData gridData;
        Group group;

        layout = new GridLayout(2, false);
        parent.setLayout(layout);

        label = new Label(parent, SWT.NONE);
        label.setText(Messages.getString("WorkspaceInfoTab.workspaceNameTxt"));
        name = new Text(parent, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        name.setLayoutData(gridData);
        // Name is display only and gets no modify listener, so it never marks the page dirty.
        name.setEditable(false);

        label = new Label(parent, SWT.NONE);
        label.setText(Messages.getString("WorkspaceInfoTab.descriptionTxt"));
        gridData = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
        label.setLayoutData(gridData);

        description = new Text(parent, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        // A height hint of 30 pixels overrides the preferred height of the scrolling description
        // box.
        gridData.heightHint = 30;
        description.setLayoutData(gridData);

        label = new Label(parent, SWT.NONE);
        label.setText(Messages.getString("WorkspaceInfoTab.startupScriptTxt")); //$NON-NLS-1$
        label.setToolTipText(Messages.getString("WorkspaceInfoTab.startupScriptToolTip")); //$NON-NLS-1$

        startupScript = new Text(parent, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        startupScript.setLayoutData(gridData);
        startupScript.setToolTipText(Messages.getString("WorkspaceInfoTab.startupScriptToolTip")); //$NON-NLS-1$

        label = new Label(parent, SWT.NONE);
        label.setText(Messages.getString("WorkspaceInfoTab.serverTypeTxt")); //$NON-NLS-1$
        label.setToolTipText(Messages.getString("WorkspaceInfoTab.serverTypeToolTip")); //$NON-NLS-1$

        // Read-only, so only the values added by fillServerTypeCombo can be picked.
        serverType = new Combo(parent, SWT.READ_ONLY);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        serverType.setLayoutData(gridData);
        serverType.setToolTipText(Messages.getString("WorkspaceInfoTab.serverTypeToolTip")); //$NON-NLS-1$

        label = new Label(parent, SWT.NONE);
        label.setText(Messages.getString("WorkspaceInfoTab.workspaceBindingNameTxt")); //$NON-NLS-1$
        label.setToolTipText(Messages.getString("WorkspaceInfoTab.workspaceBindingNameToolTip")); //$NON-NLS-1$

        // The drop-down style also lets the user type a binding name that is not in the list.
        bindingName = new Combo(parent, SWT.DROP_DOWN);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        bindingName.setLayoutData(gridData);
        bindingName.setToolTipText(Messages.getString("WorkspaceInfoTab.workspaceBindingNameToolTip")); //$NON-NLS-1$

        label = new Label(parent, SWT.NONE);
        label.setText(Messages.getString("WorkspaceInfoTab.workspaceDatabaseNameTxt"));
        label.setToolTipText(Messages.getString("WorkspaceInfoTab.workspaceDatabaseNameToolTip"));

        workspaceDatabase = new Text(parent, SWT.BORDER);
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        workspaceDatabase.setLayoutData(gridData);
        workspaceDatabase.setToolTipText(Messages.getString("WorkspaceInfoTab.workspaceDatabaseNameToolTip"));

        group = new Group(parent, SWT.NONE);
        group.setText(Messages.getString("WorkspaceInfoTab.timeoutParametersTxt")); //$NON-NLS-1$

        layout = new GridLayout();
        layout.numColumns = 4;
        layout.horizontalSpacing = 10;
        gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.horizontalSpan = 2;
        group.setLayout(layout);
        group.setLayoutData(gridData);

        label = new Label(group, SWT.NONE);
        label.setText(Messages.getString("WorkspaceInfoTab.clientIdleTimeoutTxt")); //$NON-NLS-1$
        label.setToolTipText(Messages.getString("WorkspaceInfoTab.clientIdleTimeoutToolTip")); //$NON-NLS-1$

        clientIdleTimeout = new Spinner(group, SWT.NONE);
        clientIdleTimeout.setToolTipText(Messages.getString("WorkspaceInfoTab.clientIdleTimeoutToolTip")); //$NON-NLS-1$

        label = new Label(group, SWT.NONE);
        label.setText(Messages.getString("WorkspaceInfoTab.connectTimeoutTxt")); //$NON-NLS-1$
        label.setToolTipText(Messages.getString("WorkspaceInfoTab.connectTimeoutToolTip")); //$NON-NLS-1$

        connectTimeout = new Spinner(group, SWT.NONE);
        connectTimeout.setToolTipText(Messages.getString("WorkspaceInfoTab.connectTimeoutToolTip")); //$NON-NLS-1$

        // updatePage runs after the listeners exist, so it detaches and re-attaches them around
        // loading and leaves the page clean.
        hookListeners();
        updatePage();
        name.setFocus();
    }

    /**
     * Adds text-change listeners to the editable fields and a selection listener to both spinners,
     * so either kind of spinner change sets the dirty flag.
     */
    private void hookListeners() {
        this.hookModifyListeners();

        listener = new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                setDirty(true);
            }
        };

        connectTimeout.addSelectionListener(listener);
        clientIdleTimeout.addSelectionListener(listener);
    }

    private void hookModifyListeners() {
        // A new listener is created on each call, so removeModifyListeners must first run with the
        // previous instance; otherwise widgets keep the old one as well and both fire.
        this.modify = new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                setDirty(true);
            }
        };

        startupScript.addModifyListener(modify);
        serverType.addModifyListener(modify);
        bindingName.addModifyListener(modify);
        description.addModifyListener(modify);
        clientIdleTimeout.addModifyListener(modify);
        connectTimeout.addModifyListener(modify);
        workspaceDatabase.addModifyListener(modify);
    }

    /**
     * Removes the instance currently held in modify; a different instance than the one added would
     * detach nothing.
     */
    private void removeModifyListeners() {
        startupScript.removeModifyListener(this.modify);
        serverType.removeModifyListener(this.modify);
        bindingName.removeModifyListener(this.modify);
        description.removeModifyListener(this.modify);
        clientIdleTimeout.removeModifyListener(this.modify);
        connectTimeout.removeModifyListener(this.modify);
        workspaceDatabase.removeModifyListener(this.modify);
    }

    /**
     * Lists the bindings folder under machinePath and puts the last path segment of each entry
     * into the binding combo.
     */
    private void fillBindingCombo() {

        List bindingsList = null;
        try {
            // The path is machinePath, the platform separator, then the name from the bindings
            // folder descriptor; members of the binding folder type are requested.
            bindingsList = WorkspaceManager.getMembers(this.machinePath + File.separatorChar
                    + ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName(), ProjectIdx.BINDING_FOLDER_TYPE);
        } catch (WorkspaceException e) {
            // On failure the error is shown and the list stays null, so the combo ends up emptied
            // below.
            MessageDialog.openError(getSite().getShell(), Messages.getString("WorkspaceInfoTab.fillValuesError"),
                    Messages.getString("WorkspaceInfoTab.fillValuesNoBindingsErrorMsg"));
            e.printStackTrace();
        }

        // The combo is cleared before the null check, so a failed lookup leaves no stale entries.
        bindingName.removeAll();
        if (bindingsList == null) {
            return;
        }
        Iterator it = bindingsList.iterator();
        String name;
        while (it.hasNext()) {
            name = (String) it.next();
            // Keeps the text after the last separator, e.g. with '/' the entry "m/bindings/b1"
            // becomes "b1". An entry with no separator gives lastIndexOf -1 and stays whole.
            name = name.substring(name.lastIndexOf(File.separatorChar) + 1, name.length());
            // The binding named ACADMIN is never offered.
            if (!"ACADMIN".equals(name))
                bindingName.add(name);
        }

    }

    /**
     * Rebuilds the server type choices from the ServerType enumeration, using each element's
     * toString, which is also the text doSave passes back to ServerType.valueOf.
     */
    private void fillServerTypeCombo() {
        Enumeration types = ServerType.enumerate();

        serverType.removeAll();
        while (types.hasMoreElements()) {
            serverType.add(types.nextElement().toString());
        }
    }

    /**
     * Switches to a new machine path and reloads the binding list. The current text is saved first
     * because the removeAll in fillBindingCombo can clear it, and the modify listener is detached
     * so restoring it does not mark the page dirty.
     */
    public void updateBindings(String machinePath) {
        this.machinePath = machinePath;
        String binding = bindingName.getText();
        bindingName.removeModifyListener(this.modify);
        fillBindingCombo();
        bindingName.setText(binding);
        bindingName.addModifyListener(this.modify);
    }

    /**
     * Gives callers outside the page access to the base class dirty flag.
     */
    public void setIsDirty(boolean isDirty) {
        setDirty(isDirty);
    }

    /**
     * Reloads all widgets from the workspace and ends with the page clean. Listeners are detached
     * only if they were hooked, and are then re-attached as a fresh instance.
     */
    public void updatePage() {
        if (this.modify != null) {
            this.removeModifyListeners();
        }

        if (getWorkspace() != null) {
            // A read-only SWT combo only accepts text that matches one of its items, so the lists
            // are filled before any text is set.
            fillServerTypeCombo();
            fillBindingCombo();
            name.setText(getWorkspace().getName());
            // A null startup script and an empty one both show as an empty field.
            if (getWorkspace().getStartupScript() != null
                    && !getWorkspace().getStartupScript().equals("")) {
                startupScript.setText(getWorkspace().getStartupScript());
            }
            else {
                startupScript.setText("");
            }
            if (getWorkspace().getServerType() != null) {
                serverType.setText(getWorkspace().getServerType().toString());
            }
            else {
                // With no server type the combo shows nothing, which doSave treats as no change.
                serverType.setText("");
            }
            if (getWorkspace().getBinding() != null) {
                bindingName.setText(getWorkspace().getBinding());
            }
            else {
                bindingName.setText("");
            }
            if (getWorkspace().getWorkspaceDatabase() != null) {
                workspaceDatabase.setText(getWorkspace().getWorkspaceDatabase());
            }
            else {
                workspaceDatabase.setText("");
            }
            if (getWorkspace().getDescription() != null) {
                description.setText(getWorkspace().getDescription());
            }
            else {
                description.setText("");
            }

            // Each spinner is set only when the stored value differs from what it already shows.
            int idleTimeoutValue = getWorkspace().getClientIdleTimeout();

            if (idleTimeoutValue != clientIdleTimeout.getSelection()) {
                clientIdleTimeout.setSelection(idleTimeoutValue);
            }

            int connectTimeoutValue = getWorkspace().getConnectTimeout();
            if (connectTimeoutValue != connectTimeout.getSelection()) {
                connectTimeout.setSelection(connectTimeoutValue);
            }
        }
        else {
            // Without a workspace the fields keep their old contents and an error dialog appears;
            // the page is still marked clean below.
            MessageDialog.openError(this.getSite().getShell(),
                    Messages.getString("WorkspaceInfoTab.fillValuesError"),
                    Messages.getString("WorkspaceInfoTab.fillValuesErrorMsg"));
        }

        if (this.modify != null) {
            this.hookModifyListeners();
        }

        // Runs last, so any dirty flag set while loading is discarded.
        setDirty(false);
    }

    /**
     * Focus goes to the read-only name field, the same as at the end of createPartControl.
     */
    public void setFocus() {
        name.setFocus();
    }

}
