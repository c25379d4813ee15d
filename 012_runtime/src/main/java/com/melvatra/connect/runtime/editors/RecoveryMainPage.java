/*
 * Lists the transactions reported by one machine's Navigator workspace and lets the user act on
 * the selected one: view its details, recover it heuristically, commit, roll back, forget, or show
 * its XID fields. createPartControl builds the table and a column of buttons, loads the list and
 * then wires listeners, so the buttons and the context-menu actions all end up in the same onX
 * handlers. The transactions Vector backs the table, and selectedTrans, kept current by the
 * selection listener, is the transaction the command handlers and PropertiesDialog act on. Every
 * command goes through WorkspaceManager.execute to navigatorPath, and commit, rollback and forget
 * reload the list afterwards.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionGetStatusResponse;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.runtime.dialogs.TransDetailsDialog;
import com.melvatra.connect.runtime.editors.objects.TransactionNode;

import java.io.File;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public class RecoveryMainPage extends BasicEditorPage {

	private TableViewer table= null;
	private Button viewBtn= null;
	private Button recoverBtn= null;
	private Button commitBtn= null;
	private Button rollbackBtn= null;
	private Button forgetBtn= null;
	private Button propertiesBtn= null;
	/**
	 * Backing list for the table's content provider; reloads clear and refill this same Vector
	 * instead of replacing it, and fillTable only appends to it.
	 */
	private Vector transactions= null;
	/**
	 * Set only by the selection listener, and null when the selection is empty or not a
	 * TransactionNode; updateButtons enables the buttons only while it is non-null, and the
	 * command handlers and PropertiesDialog read the XID from it.
	 */
	private TransactionNode selectedTrans= null;
	/**
	 * Toggled by the double-click listener so that only every other double-click event opens the
	 * details dialog; being static, it is shared by every instance of this page.
	 */
	private static boolean dblClkFlag= false;
	/**
	 * The Navigator workspace of the machine the recovery editor was opened on; every recovery
	 * command is sent there.
	 */
	private String navigatorPath= null;

	public RecoveryMainPage(String machineName) {
		// For example, machine "host1" on a system whose separator is '/' gives
		// "/host1/Navigator".
		navigatorPath= File.separator + machineName + File.separator + "Navigator"; //$NON-NLS-1$
	}

	/**
	 * @see BasicEditorPage#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		Composite composite= new Composite(parent, SWT.NONE);
		// Three columns, but only two children are added: the table and the button composite.
		composite.setLayout(new GridLayout(3, false));
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL
				| GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));

		// Order matters: createTable creates the transactions Vector that fillTable appends to,
		// createButtons must run before updateButtons can touch the buttons, and hookListeners
		// needs both the table and the buttons to exist.
		createTable(composite);
		createButtons(composite);
		fillTable();
		table.refresh();
		hookListeners();
	}

	/**
	 * @see BasicEditorPage#doSave(IProgressMonitor)
	 */
	public void doSave(IProgressMonitor monitor) throws PageSaveException {
		// Nothing page-specific is written; the call only delegates.
		super.doSave(monitor);
	}

	/**
	 * Creates the transactions table
	 *
	 * @param composite the parent composite
	 */
	public void createTable(Composite composite) {
		// The column order must match the indexes in the label provider below: 0 node name, 1
		// status, 2 status time.
		String[] columns= {	Messages.getString("RecoveryMainPage.column1"),
							Messages.getString("RecoveryMainPage.column2"),
							Messages.getString("RecoveryMainPage.column3") };

		table= new TableViewer(composite, SWT.NONE, columns);

		transactions= new Vector();
		table.setContentProvider(new ListContentProvider(transactions));
		table.setLabelProvider(new TableLabelProvider() {
			public String getColumnText(Object element, int column) {
				TransactionNode transNode= (TransactionNode) element;
				switch (column) {
					case 0 :
						return transNode.getNodeName();
					case 1 :
						return transNode.getStatus();
					case 2 :
						return transNode.getStatusTime();
					default :
						// Any column index beyond the three defined ones shows as an empty cell.
						return "";
				}
			}

			public Image getColumnImage(Object element, int column) {
				return null;
			}
		});

		table.setInput(getShell());
		table.getTable().setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));

		createContextMenu();
	}

	/**
	 * Creates the recovery buttons
	 *
	 * @param parent the parent composite
	 */
	public void createButtons(Composite parent) {
		GridData gridData= null;
		Composite composite= new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));

		viewBtn= new Button(composite, SWT.PUSH);
		viewBtn.setText(Messages.getString("RecoveryMainPage.detailsBtn"));
		gridData= new GridData();
		// Every button gets the same 80-pixel width hint so the column lines up.
		gridData.widthHint= 80;
		viewBtn.setLayoutData(gridData);

		recoverBtn= new Button(composite, SWT.PUSH);
		recoverBtn.setText(Messages.getString("RecoveryMainPage.recoverBtn"));
		gridData= new GridData();
		gridData.widthHint= 80;
		recoverBtn.setLayoutData(gridData);

		commitBtn= new Button(composite, SWT.PUSH);
		commitBtn.setText(Messages.getString("RecoveryMainPage.commitBtn"));
		gridData= new GridData();
		gridData.widthHint= 80;
		commitBtn.setLayoutData(gridData);

		rollbackBtn= new Button(composite, SWT.PUSH);
		rollbackBtn.setText(Messages.getString("RecoveryMainPage.rollbackBtn"));
		gridData= new GridData();
		gridData.widthHint= 80;
		rollbackBtn.setLayoutData(gridData);

		forgetBtn= new Button(composite, SWT.PUSH);
		forgetBtn.setText(Messages.getString("RecoveryMainPage.forgetBtn"));
		gridData= new GridData();
		gridData.widthHint= 80;
		forgetBtn.setLayoutData(gridData);

		propertiesBtn= new Button(composite, SWT.PUSH);
		propertiesBtn.setText(Messages.getString("RecoveryMainPage.propertiesBtn"));
		gridData= new GridData();
		gridData.widthHint= 80;
		propertiesBtn.setLayoutData(gridData);

		// No transaction is selected yet, so all six buttons start disabled.
		updateButtons();
	}

	/**
	 * Creates the context menu for the transactions table
	 */
	private void createContextMenu() {
		MenuManager menuMgr= new MenuManager();
		// The menu is emptied and rebuilt by fillContextMenu each time it opens, so the enabled
		// state of its entries follows the current selection.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});
		Menu menu= menuMgr.createContextMenu(table.getControl());
		table.getControl().setMenu(menu);
	}

	protected void fillContextMenu(IMenuManager mgr) {

		// obj is the first selected element, or null for an empty or non-structured selection; the
		// action constructors do not keep it, it only decides below which entries are disabled.
		ISelection s= table.getSelection();
		Object obj= null;
		if (s!=null && !s.isEmpty() && s instanceof IStructuredSelection)
			obj= ((IStructuredSelection)s).getFirstElement();

		ViewAction viewAction= new ViewAction(obj);
		viewAction.setText(Messages.getString("RecoveryMainPage.viewAction"));
		mgr.add(viewAction);

		CommitAction commitAction= new CommitAction(obj);
		commitAction.setText(Messages.getString("RecoveryMainPage.commitAction"));
		mgr.add(commitAction);

		RollbackAction rollbackAction= new RollbackAction(obj);
		rollbackAction.setText(Messages.getString("RecoveryMainPage.rollbackAction"));
		mgr.add(rollbackAction);

		ForgetAction forgetAction= new ForgetAction(obj);
		forgetAction.setText(Messages.getString("RecoveryMainPage.forgetAction"));
		mgr.add(forgetAction);

		mgr.add(new Separator());

		RefreshAction refreshAction= new RefreshAction(obj);
		refreshAction.setText(Messages.getString("RecoveryMainPage.refreshAction"));
		mgr.add(refreshAction);

		mgr.add(new Separator());

		PropertiesAction propertiesAction= new PropertiesAction(obj);
		propertiesAction.setText(Messages.getString("RecoveryMainPage.propertiesAction"));
		mgr.add(propertiesAction);

		// With nothing selected, every entry except Refresh is disabled; Refresh reloads the list
		// and needs no selection.
		if (obj==null){
			viewAction.setEnabled(false);
			commitAction.setEnabled(false);
			rollbackAction.setEnabled(false);
			forgetAction.setEnabled(false);
			propertiesAction.setEnabled(false);
		}
	}

	/**
	 * Adds listeners to the buttons and table
	 */
	public void hookListeners() {
		// Each button gets its own adapter that calls one handler; the context-menu actions call
		// the same handlers.
		SelectionListener listener=
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onView();
				}
			};
		viewBtn.addSelectionListener(listener);

		listener=
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onRecover();
				}
			};
		recoverBtn.addSelectionListener(listener);

		listener=
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onCommit();
				}
			};
		commitBtn.addSelectionListener(listener);

		listener=
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onRollback();
				}
			};
		rollbackBtn.addSelectionListener(listener);

		listener=
			new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					onForget();
				}
			};
		forgetBtn.addSelectionListener(listener);

		listener= new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				onProperties();
			}
		};
		propertiesBtn.addSelectionListener(listener);

		table.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// The first event opens the details dialog and sets the flag, the next one only
				// clears it; two double-click events in a row thus open one dialog.
				if (!dblClkFlag){
					onView();
					dblClkFlag= true;
				}
				else
					dblClkFlag= false;
			}
		});

		table.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection sel= event.getSelection();
				// A selection that is not structured leaves selectedTrans and the button state
				// unchanged.
				if (sel instanceof IStructuredSelection) {
					Object structuredSelection= ((IStructuredSelection)sel).getFirstElement();
					// An empty or non-node selection clears selectedTrans and disables the
					// buttons.
					if (structuredSelection instanceof TransactionNode) {
						selectedTrans= (TransactionNode) structuredSelection;
						updateButtons();
					} else {
						selectedTrans= null;
						updateButtons();
					}
				}
			}
		});
	}

	/**
	 * Fill the transactions table
	 */
	public void fillTable() {
		TransactionGetStatusResponse tgsr= null;
		// Any failure of the list request is ignored and leaves tgsr null, so nothing is added and
		// the table stays as it was.
		try {
			tgsr= (TransactionGetStatusResponse) WorkspaceManager.execute(navigatorPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_LIST_TRANSACTIONS, null);
		} catch (Exception e) {
		}
		
		if (tgsr != null){
			// Each node also receives its position in the response; a response with three statuses
			// yields nodes numbered 0, 1 and 2, in that order.
			for (int i= 0; i < tgsr.getTransactionStatusCount(); i++){
				TransactionNode transaction= new TransactionNode(tgsr.getTransactionStatus(i),i);
				transactions.add(transaction);
			}
		}
	}
	
	private void refresh(){
		// Clearing first is required because fillTable only appends; without it each reload would
		// duplicate every row.
		transactions.clear();
		fillTable();
		table.refresh();
	}

	/**
	 * Enable/Disable recovery buttons
	 */
	public void updateButtons() {
		// All six buttons share one state that depends only on whether a transaction is selected,
		// not on its status.
		boolean cmd= selectedTrans == null ? false : true;
		viewBtn.setEnabled(cmd);
		recoverBtn.setEnabled(cmd);
		commitBtn.setEnabled(cmd);
		rollbackBtn.setEnabled(cmd);
		forgetBtn.setEnabled(cmd);
		propertiesBtn.setEnabled(cmd);
	}


	/**
	 * Displays the transaction details
	 */
	public void onView() {
		ISelection selection= table.getSelection();
		if (selection instanceof IStructuredSelection) {
			// A multiple selection opens no dialog at all.
			if (((IStructuredSelection) selection).size() > 1)
				return;

			// Reads the table selection directly rather than selectedTrans, so the context-menu
			// action works on whatever row is selected.
			Object element= ((IStructuredSelection) selection).getFirstElement();
			if (!(element instanceof TransactionNode))
				return;
			else{
				TransDetailsDialog dialog= new TransDetailsDialog(getShell(), (TransactionNode) element);
				dialog.open();
			}
		}
	}

	/**
	 * Recover the transaction
	 */
	public void onRecover() {
		try {
			// With selectedTrans null, getXid throws a NullPointerException, which the catch below
			// turns into the generic error dialog.
			WorkspaceManager.execute(navigatorPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_TRANSACTION_HEURISTIC_RECOVER, selectedTrans.getXid());
			// Only redraws the current rows; unlike commit, rollback and forget, the list is not
			// fetched again after recovery.
			table.refresh();
		}
		catch (Exception e) {
			MessageDialog.openError(getShell(), Messages.getString("RecoveryMainPage.error"), Messages.getString("RecoveryMainPage.operationFailed"));
			// Returning here keeps the success message from appearing after an error.
			return;
		}
		MessageDialog.openInformation(getShell(), Messages.getString("RecoveryMainPage.confirm"), Messages.getString("RecoveryMainPage.recoverySucceed"));
	}

	/**
	 * Commits the transaction
	 */
	public void onCommit() {
		try {
			// No success message is shown; the reloaded list is the only feedback.
			WorkspaceManager.execute(navigatorPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_TRANSACTION_COMMIT, selectedTrans.getXid());
			refresh();
		}
		catch (Exception e) {
			MessageDialog.openError(getShell(), Messages.getString("RecoveryMainPage.error"), Messages.getString("RecoveryMainPage.operationFailed"));
		}
	}

	/**
	 * Rollback the transaction
	 */
	public void onRollback() {
		try {
			WorkspaceManager.execute(navigatorPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_TRANSACTION_ROLLBACK, selectedTrans.getXid());
			refresh();
		}
		catch (Exception e) {
			MessageDialog.openError(getShell(), Messages.getString("RecoveryMainPage.error"), Messages.getString("RecoveryMainPage.operationFailed"));
		}
	}

	/**
	 * Forgets the transaction
	 */
	public void onForget() {
		try {
			WorkspaceManager.execute(navigatorPath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_TRANSACTION_FORGET, selectedTrans.getXid());
			// Takes the node out of the viewer at once; the reload that follows then rebuilds the
			// Vector from the server's answer.
			table.remove(selectedTrans);
			refresh();
		}
		catch (Exception e) {
			MessageDialog.openError(getShell(), Messages.getString("RecoveryMainPage.error"), Messages.getString("RecoveryMainPage.operationFailed"));
		}
	}

	/**
	 * Display the Properties dialog
	 */
	public void onProperties() {
		// The dialog reads selectedTrans while building its contents, so a transaction must be
		// selected first; the Properties button is enabled only then.
		PropertiesDialog dialog= new PropertiesDialog(getShell());
		dialog.create();
		dialog.open();
	}

	/**
	 * Each context-menu action ignores its constructor argument and forwards run to the matching
	 * handler, which works from the current selection.
	 */
	public class ViewAction extends Action {

		ViewAction(Object obj) {
		}

		public void run() {
			onView();
		}
	}

	public class CommitAction extends Action {

		CommitAction(Object obj) {
		}

		public void run() {
			onCommit();
		}
	}

	public class RollbackAction extends Action {

		RollbackAction(Object obj) {
		}

		public void run() {
			onRollback();
		}
	}

	public class ForgetAction extends Action {

		ForgetAction(Object obj) {
		}

		public void run() {
			onForget();
		}
	}

	public class RefreshAction extends Action {

		RefreshAction(Object obj) {

		}

		public void run() {
			// Does the same as refresh(): clear, reload from the server, redraw.
			transactions.clear();
			fillTable();
			table.refresh();
		}

	}

	public class PropertiesAction extends Action {

		PropertiesAction(Object obj) {
		}

		public void run() {
			onProperties();
		}
	}

	/**
	 * The PropertiesDialog class displays the XID data of the selected transaction (Branch qualifier, Format ID and Global transaction ID)
	 */
	public class PropertiesDialog extends Dialog {

		/**
		 * Constructor
		 *
		 * @param parentShell the parent Shell
		 */
		PropertiesDialog(Shell parentShell) {
			super(parentShell);
		}

		/**
		 * Override from Window. Set the style and layout of the Dialog Composite
		 */
		protected Control createContents(Composite parent) {
			// create the top level composite for the dialog
			initializeDialogUnits(parent);
			GridLayout layout= new GridLayout();
			// The margin and the spacing are twice the standard dialog values.
			layout.marginWidth= convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN) * 2;
			layout.horizontalSpacing= convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING) * 2;
			layout.makeColumnsEqualWidth= false;
			parent.setLayout(layout);
			GridData data= new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL);
			parent.setLayoutData(data);
			// create the dialog area and button bar
			createDialogArea(parent);
			createButtonBar(parent);
			return parent;
		}

		/**
		 * Override from Window. Configure the shell and add the title and icon
		 */
		protected void configureShell(Shell shell) {
			shell.setText(Messages.getString("RecoveryMainPage.properties"));
			shell.setImage(IconProvider.getImage("icons.objects.recovery16"));
		}

		/**
		 * Override from Dialog. Create the Dialog Composite which contains
		 * StyledText controls for displaying the XID data
		 *
		 * @param parent the parent Composite.
		 * @return the composite
		 */
		protected Control createDialogArea(Composite parent) {
			Composite composite= new Composite(parent, SWT.NONE);
			GridLayout layout= new GridLayout(2,false);
			layout.marginHeight= convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
			layout.verticalSpacing= convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
			composite.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_VERTICAL
					| GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));
			composite.setLayout(layout);
			layout= new GridLayout(2, false);

			// Each XID field is a label followed by a value in the two-column grid.
			Label branchQualifierL= new Label(composite, SWT.NONE);
			branchQualifierL.setText(Messages.getString("RecoveryMainPage.branchQualifier"));
			StyledText branchQualifierV= new StyledText(composite,SWT.SINGLE | SWT.READ_ONLY);
			branchQualifierV.setText(selectedTrans.getXid().getBranchQualifier());
			// Without a caret and with the parent's background, the read-only value looks like a
			// label, yet its text can still be selected.
			branchQualifierV.setCaret(null);
			branchQualifierV.setBackground(parent.getBackground());

			Label formatIdLabel= new Label(composite, SWT.NONE);
			formatIdLabel.setText(Messages.getString("RecoveryMainPage.formatID"));
			StyledText formatIDVal= new StyledText(composite,SWT.SINGLE | SWT.READ_ONLY);
			// The format ID is an int and is turned into its decimal text.
			formatIDVal.setText(new Integer(selectedTrans.getXid().getFormatID()).toString());
			formatIDVal.setCaret(null);
			formatIDVal.setBackground(parent.getBackground());

			Label globalIDLabel= new Label(composite, SWT.NONE);
			globalIDLabel.setText(Messages.getString("RecoveryMainPage.globalID"));
			StyledText globalIDLVal= new StyledText(composite,SWT.SINGLE | SWT.READ_ONLY);
			globalIDLVal.setText(selectedTrans.getXid().getGlobalTransactionID());
			globalIDLVal.setCaret(null);
			globalIDLVal.setBackground(parent.getBackground());

			return parent;
		}

		/**
		 * Override from Dialog. Add the OK button to the button bar
		 * @param parent Composite in which to create the button bar
		 * @return the Dialog button bar
		 */
		protected Control createButtonBar(Composite parent) {
			Composite composite= new Composite(parent, SWT.NONE);
			GridLayout layout= new GridLayout();
			layout.marginWidth= convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
			layout.marginHeight= convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
			layout.horizontalSpacing= convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
			layout.verticalSpacing= convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
			composite.setLayout(layout);
			// Centres the bar, which holds only the OK button.
			GridData data= new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
			composite.setLayoutData(data);
			createButtonsForButtonBar(composite);
			return composite;
		}

		/**
		 * Override from Dialog. Create the OK button
		 * @param parent the parent Composite
		 */
		protected void createButtonsForButtonBar(Composite parent) {
			// The final true makes OK the default button, so Enter closes the dialog.
			createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		}
	}
}
