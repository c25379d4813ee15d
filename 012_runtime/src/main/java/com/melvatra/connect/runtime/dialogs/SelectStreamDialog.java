package com.melvatra.connect.runtime.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.dialogs.SelectObjectDialog;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;

import java.net.URL;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * A SelectStreamDialog allows user to choose among the capture processes
 * available on the server.
 * 
 */
public class SelectStreamDialog extends SelectObjectDialog {

	/**
	 * The selected datasource
	 */
	private DataSourceNode m_datasourceNode = null;

	/**
	 * The selected workspace
	 */
	private String m_workspaceName = null;

	/**
	 * The selected table name
	 */
	private String m_tableName = null;

	/**
	 * The queue adapterDef
	 */
	private AdapterDef m_def = null;

	/**
	 * The binding path used to look up the adapter types
	 */
	private String m_bindingPath = null;

	/**
	 * a Combo that contains all captured table of the capture process
	 */
	private Combo combo = null;

	/**
	 * Constructor
	 * 
	 * @param parentShell
	 *            the shell which will be the parent of the new instance
	 * @param definition
	 *            definition of the capture process
	 * @param bindingPath
	 *            binding where is located the capture process
	 */
	public SelectStreamDialog(Shell parentShell, AdapterDef definition, String bindingPath) {
		// Neither argument is checked here; a null definition leaves the table combo empty and
		// makes every selection get rejected.
		super(parentShell, Messages.getString("SelectStreamDialog.windowTitle")); //$NON-NLS-1$

		m_def = definition;
		m_bindingPath = bindingPath;
	}

	/**
	 * getter of workspace name
	 * 
	 * @return The selected workspace
	 */
	public String getWorkspaceName() {
		return m_workspaceName;
	}

	/**
	 * Adds a Combo below the tree and fills it with all captured tables
	 */
	protected Control createDialogArea(Composite parent) {
		// The combo is added to the same parent after the tree area, so it appears below the tree.
		Control control = super.createDialogArea(parent);
		Composite comboComposite = new Composite(parent, SWT.NONE);
		comboComposite.setLayout(new GridLayout());
		comboComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label tableNameLabel = new Label(comboComposite, SWT.NONE);
		tableNameLabel.setText(Messages.getString("SelectStreamDialog.tableNameTxt"));

		// Read-only, so the table name can only be one of the captured tables added by fillCombo.
		combo = new Combo(comboComposite, SWT.DROP_DOWN | SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		fillCombo(combo);

		return control;
	}

	/**
	 * Appends the name of every captured table found in the definition's interaction spec. Only
	 * the first interaction is read. Any missing piece (definition, interaction, spec, adapter
	 * type or schema) leaves the combo as it was. Schema and marshalling errors are also shown to
	 * the user. Items are added without clearing the existing ones.
	 */
	private void fillCombo(Combo combo) {
		if (m_def == null) {
			return;
		}
		Interaction interaction = m_def.getInteraction()[0];

		if (interaction == null) {
			return;
		}

		InteractionSpec spec = interaction.getInteractionSpec();
		if (spec == null) {
			return;
		}

		// The adapter type of the definition supplies the schema used to read the spec; an unknown
		// type adds nothing and shows no error.
		AdapterInfo info = CommonPlugin.getAdapterTypes(m_bindingPath).getByTypeID(m_def.getType());
		SpecHandler dbHandler = null;
		SpecNode workstationRoot = null;
		if (info != null) {
			URL url = info.getSchemaFile();
			if (url != null) {
				try {
					dbHandler = new SpecHandler();
					dbHandler.setSchema(url);
				} catch (SpecHandlerException e) {
					showError(e);
					dbHandler = null;
				}
			}

			// no schema could be loaded, so the captured tables cannot be read
			if (dbHandler == null) {
				return;
			}

			try {
				workstationRoot = dbHandler.marshallSpecContent(spec);

				// Each child of capturedTable is one table, and its name child becomes one combo
				// entry.
				SpecNode capturedTables = workstationRoot.getChildNode("capturedTable"); //$NON-NLS-1$

				List<SpecNode> tables = capturedTables.getChildsSpecNodes();

				for (int i = 0; i < tables.size(); i++) {
					String val = tables.get(i).getChildValue("name"); //$NON-NLS-1$
					combo.add(val);
				}

			} catch (SpecHandlerException e) {
				showError(e);
				return;
			}
		}

	}

	protected ViewerFilter getTreeFilter() {

		return new ViewerFilter() {
			public boolean select(Viewer viewer, Object parentElement,
					Object element) {
				// Only the machine, bindings, binding, data sources and data source levels pass,
				// so nothing below a data source is shown.
				return element instanceof DataSourceNode
						|| element instanceof BindingNode.DataSourcesNode
						|| element instanceof BindingNode
						|| element instanceof MachineNode.Bindings
						|| element instanceof MachineNode;
			}
		};

	}

	/**
	 * Will be called when a selection is done; checks if the selected object is
	 * a queue DataSourceNode and refills the Combo
	 * 
	 * @return if Datasource is a Queue
	 */
	protected boolean isWantedObjectSelected() {

		Object obj = getSelectedObject();

		if (obj instanceof DataSourceNode) {

			// The node is kept even when the checks below reject it.
			m_datasourceNode = (DataSourceNode) obj;

			// Only queue data sources are accepted; the checks that follow mirror fillCombo, so an
			// accepted selection has a spec to read.
			if (!m_datasourceNode.getDataSource().getType().equals("ADD-QUEUE"))
				return false;

			if (m_def == null)
				return false;

			Interaction interaction = m_def.getInteraction()[0];

			if (interaction == null)
				return false;

			InteractionSpec spec = interaction.getInteractionSpec();
			if (spec == null)
				return false;

			fillCombo(combo);

			return true;

		}

		return false;
	}


	/**
	 * retrieves the name of the workspace and the selected table
	 */

	protected void okPressed() {
		// The stream to stop is the chosen captured table: without one the dialog stays open.
		if (combo.getSelectionIndex() < 0)
			return;
		try {

			// action 12 returns the workspace name of the binding
			m_workspaceName = (String) WorkspaceManager.exec(
					m_datasourceNode.getBindingPath(),
					WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.GET_CURRENT_BINDING_WORKSPACE, null);

			// Reached only when the workspace call succeeds; otherwise the error is shown, nothing
			// is stored and the dialog stays open.
			m_tableName = combo.getItem(combo.getSelectionIndex());
		} catch (WorkspaceException e) {
			showError(e);
			return;
		}

		super.okPressed();
	}

	/**
	 * Display the error message in a Dialog
	 * 
	 * @param e
	 *            Exception to display
	 */
	private void showError(Exception e) {
		MessageDialog.openError(new Shell(),
				Messages.getString("SelectStreamDialog.errorTitle"), e.getMessage()); //$NON-NLS-1$
		CommonPlugin.log(IStatus.OK, e.getMessage(), e);
	}

	/**
	 * getter of the name of the selected table
	 * 
	 * @return The selected captured table
	 */
	public String getCapturedTableName() {
		return m_tableName;
	}

}
