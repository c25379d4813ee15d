/*
 * Shows the details of one transaction in a resizable dialog as an eight-column tree table.
 * createDialogArea builds the viewer, gives it a label provider that reads each row as a
 * TransactionDetailsNode, and creates the datasources Vector that fillTable then fills from the
 * transaction's sessions. fillTable needs that Vector, so it must run after createDialogArea has
 * created it. The rows are either the resources of the only session or one row per session.
 */
package com.melvatra.connect.runtime.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionSession;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.runtime.editors.objects.ResourceNode;
import com.melvatra.connect.runtime.editors.objects.SessionNode;
import com.melvatra.connect.runtime.editors.objects.TransactionDetailsNode;
import com.melvatra.connect.runtime.editors.objects.TransactionNode;

import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * TransDetailsDialog displays the resources or sessions of a transaction.
 * 
 * 
 */
public class TransDetailsDialog extends Dialog {

	/**
	 * the TransactionNode will be displayed
	 */
	TransactionNode transactionNode = null;
	/**
	 * the Vector will be displayed in table
	 */
	Vector datasources = null;

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            parent shell - the shell which will be the parent of the new
	 *            instance
	 * @param trnsNode
	 *            the TransactionNode will be displayed
	 */
	public TransDetailsDialog(Shell parent, TransactionNode trnsNode) {
		super(parent);
		// SHELL_TRIM gives the shell a title bar, close, minimize and maximize buttons and a
		// resizable border.
		setShellStyle(SWT.SHELL_TRIM);
		transactionNode = trnsNode;

	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setImage(IconProvider.getImage("icons.objects.recovery16"));
	}

	/**
	 * Creates the table that contains the transaction resources
	 * 
	 * @return The Control that represent the dialog area
	 */
	protected Control createDialogArea(Composite parent) {

		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout());
		GridData gridData = new GridData(GridData.FILL_BOTH);
		main.setLayoutData(gridData);

		// create table
		String[] columns = new String[] {
				Messages.getString("TransDetailsDialog.column1"), Messages.getString("TransDetailsDialog.column2"), Messages.getString("TransDetailsDialog.column3"),
				Messages.getString("TransDetailsDialog.column4"), Messages.getString("TransDetailsDialog.column5"),
				Messages.getString("TransDetailsDialog.column6"), Messages.getString("TransDetailsDialog.column7"), Messages.getString("TransDetailsDialog.column8") };

		// One width per column, in the same order as the eight column headers above.
		int[] widths = { 40, 100, 15, 35, 10, 10, 25, 35 };

		TreeViewer table = TreeBuilder.getInstance().createTreeViewer(main,
				SWT.NONE, columns, widths, false);

		gridData = new GridData(GridData.FILL_BOTH);
		gridData.heightHint = 300;
		gridData.widthHint = 700;
		table.getControl().setLayoutData(gridData);

		// Created here because fillTable appends to this Vector; calling fillTable before this
		// line would find it null.
		datasources = new Vector<>();
		table.setContentProvider(new TreeContentProvider(datasources));
		table.setLabelProvider(new TableLabelProvider() {
			// Every element is cast to TransactionDetailsNode, so each row object added by
			// fillTable must be one, or the cast throws ClassCastException; a column index outside
			// 0 to 7 falls through to an empty string.
			public String getColumnText(Object element, int column) {
				switch (column) {
				case 0:
					return ((TransactionDetailsNode) element).getNodeName();
				case 1:
					return ((TransactionDetailsNode) element).getUserName();
				case 2:
					return ((TransactionDetailsNode) element)
							.getTransactionState();
				case 3:
					return ((TransactionDetailsNode) element).getTimeStamp();
				case 4:
					return ((TransactionDetailsNode) element)
							.getCommitConfirm();
				case 5:
					return ((TransactionDetailsNode) element).getLevelSupport();
				case 6:
					return ((TransactionDetailsNode) element)
							.getRecoveryState();
				case 7:
					return ((TransactionDetailsNode) element)
							.getRecoveryStatusTimeStamp();
				default:
				}
				return "";
			}

			// Rows have no icons.
			public Image getColumnImage(Object element, int column) {
				return null;
			}
		});

		// The rows are added before setInput, so the Vector already holds them when the viewer
		// gets its input.
		fillTable();
		table.setInput(getShell());

		return main;
	}

	/**
	 * fill the table with the transaction's resources, or with its sessions
	 * when there is more than one
	 */
	public void fillTable() {
		TransactionSession[] sessions = transactionNode.getSessions();
		// With exactly one session the table lists that session's resources; for example, three
		// resources give ResourceNode rows with indexes 0, 1 and 2. With two or more sessions each
		// becomes a SessionNode row, and with zero sessions the loop below adds nothing and the
		// table stays empty.
		if (sessions.length == 1) {
			for (int i = 0; i < sessions[0].getTransactionResourceCount(); i++) {
				datasources.add(new ResourceNode(sessions[0]
						.getTransactionResource(i), null, i));
			}
		} else {
			for (int i = 0; i < sessions.length; i++) {
				datasources.add(new SessionNode(sessions[i], i, null));
			}
		}

	}

}
