/*
 * A JFace dialog that lets the user pick the workspace for a binding from a read-only combo filled
 * by the workspace manager's binding-workspace query. The constructor stores the binding and the
 * current workspace. createDialogArea loads the list and preselects the current workspace, and
 * okPressed copies the chosen item back into workspace, which getWorkspace returns. A localized
 * none entry stands for no workspace and maps back to null.
 */
package com.melvatra.connect.configuration.dialogs;

import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class BindingWorkspaceDialog extends Dialog {	
	private Combo cmbWorkspace = null;
	private String binding = null;
	private String workspace = null;
	/**
	 * Shown as the first item only when the dialog opens with no workspace, and turned back into
	 * null on OK.
	 */
	private String noneValue = Messages.getString("BindingWorkspaceDialog.noneTxt"); //$NON-NLS-1$
	
	public BindingWorkspaceDialog(Shell shell, String b, String wsp) {
		super(shell);		
		binding = b;
		workspace = wsp;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.getString("BindingWorkspaceDialog.captionTxt")); //$NON-NLS-1$
	}

	protected Control createDialogArea(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout());
		
		Group group = new Group(main,SWT.NONE);
		group.setLayout(new GridLayout(2,false));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		group.setLayoutData(data);
		
		new Label(group, SWT.NONE).setText(Messages.getString("BindingWorkspaceDialog.labelTxt")); //$NON-NLS-1$
		cmbWorkspace = new Combo(group,SWT.READ_ONLY);
		cmbWorkspace.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		String[] values = null;
		try {
			// The result is cast to String[]; a null result or a WorkspaceException leaves values
			// null, so the combo shows only the none entry, or nothing when a workspace was given.
			values =(String[]) WorkspaceManager.exec(binding,WorkspaceManager.SPECIFIC_RESOURCES_HANDLER,SpecificResourcesHandler.GET_BINDING_WORKSPACES,null);
		} catch (WorkspaceException e) {
			// no workspaces are listed when the query fails
		}
		ArrayList list = new ArrayList();
		if (workspace == null) list.add(noneValue);
		
		if (values != null) list.addAll(Arrays.asList(values));
		
		int sel = 0;
		if (workspace != null) {
			// indexOf gives -1 when the current workspace is not among the query results.
			sel = list.indexOf(workspace);
		}
		cmbWorkspace.setItems((String[]) list.toArray(new String[list.size()]));		
		// Example: workspace null and results {w1, w2} give items {none, w1, w2} with index 0
		// selected.
		if (list.size() > 0) cmbWorkspace.select(sel);
		
		return main;
	}
	
	protected void okPressed() {
		int idx = cmbWorkspace.getSelectionIndex();
		// With no selection the workspace passed to the constructor is kept unchanged.
		if (idx >= 0) {
			workspace = cmbWorkspace.getItem(idx);
			if (workspace.equals(noneValue)) workspace = null;
		}
		super.okPressed();
	}
	
	public String getWorkspace() {
		return workspace;
	}
	
}
