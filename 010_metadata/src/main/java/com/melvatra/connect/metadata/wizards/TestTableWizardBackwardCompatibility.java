/*
 * Runs a table test for a TableNode through the workspace admin connection and shows the returned
 * records, or the error text, on one wizard page. performTest builds the column names from the
 * table's field definitions by walking fields, groups and variant cases. It passes those names to
 * ResultPage, which builds the columns. It then executes the test and hands the returned Vector to
 * the page, which reads each record's values by "@" plus the column name. performTest relies on
 * addPages having created resultPage, and on createControl having created its composite.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.TestObject;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.ui.wizards.TestWizard;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.resource.cci.MappedRecord;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Helper class for old TestTableWizard
 */
public class TestTableWizardBackwardCompatibility
	extends
		TestWizard
{
	private static final String ICON = "icons.objects.table48";
	private TableNode table = null;
	private ResultPage resultPage = null;

	/**
	 * Test table wizard constructor
	 * @param data Table node
	 * @param workspacePath Workspace path 
	 * @throws UIException 
	 */
	public TestTableWizardBackwardCompatibility(Object data,
		String[] workspacePath)
		throws
			UIException
	{
		// Java requires the super call first, so the type check can only follow it; any data that
		// is not a TableNode is rejected with UIException.
		super(
			data,
			Messages.getString("TestTableWizard.wizardTitle"),
			ICON,
			workspacePath,
			false);
		if(!(data instanceof TableNode))
			throw new UIException();
		table = (TableNode) data;
	}

	/**
	 * Creates the pages of the wizard.
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.TestWizard#addPages()
	 */
	public void addPages()
	{
		resultPage =
			new ResultPage(
				Messages.getString("TestTableWizard.result"),
				ICON);
		addPage(resultPage);
	}

	/**
	 * Test the table
	 */
	protected void performTest()
	{		
		Table tableObj = table.getTable();
		FieldsItem[] fieldsItem = tableObj.getFields().getFieldsItem();
		// A table with no field items stops here with an error, before any columns are built or
		// any request is sent.
		if (fieldsItem.length == 0)
		{
			showError(Messages.getString("TestTableWizard.emptyTableError"),
				null);
			return;
		}
		List names = new ArrayList();
		// Names are collected in definition order. For example, field A followed by a group with
		// dimension 0 holding B and C yields [A, B, C].
		buildResultTable(fieldsItem, names);
		String[] colNames = (String[]) names.toArray(new String[0]);
		resultPage.setColumnsNames(colNames);
		// The table node's grandparent must be a DataSourceNode; this cast sits outside the try,
		// so a mismatch is not caught below.
		String dsName =
			((DataSourceNode) table.getParent().getParent())
				.getDataSource()
				.getName();
		
		String savedTableName = tableObj.getName();
		String dummyTableName = savedTableName;								
		tableObj.setName(dummyTableName);
		TestObject testTable = new TestObject();
		testTable.setTable(tableObj);
		testTable.setResourceName(dsName);
		testTable.setWorkspaceName(getWorkspace());
		Object tempObj = null;
		try
		{
			tempObj = WorkspaceManager.execute(
				table.getPath(),
				WorkspaceManager.ADMIN_CONNECTION,
				AdminConnection.EXECUTE_TEST_TABLE,
				testTable);
			tableObj.setName(savedTableName);
			// A null result only changes the page title; the columns built above stay, with no
			// rows.
			if(tempObj == null)
				resultPage.setTitle(Messages.getString("TestTableWizard.testTitle")
					+ Messages.getString("TestTableWizardBackwardCompatibility.empty.results"));
			else
				resultPage.setResult((Vector) tempObj);
		}
		catch (Exception e)
		{
			// Reached by any exception from execute or from setResult, including a non-Vector
			// result failing the cast; the column table is then replaced by the message text.
			resultPage.setTitle(Messages.getString("TestTableWizard.testTitle")
				+ " - "
				+ Messages.getString("TestTableWizard.failure"));
			resultPage.setReultText(e.getMessage());			
		}		
	}
	
	 protected String prepareTest()
	 {
		 return null;
	 }
	 
	
	
	/**
	 * The function build the table columns.
	 * @param fieldsItem
	 * @param names
	 */
	private void buildResultTable(FieldsItem[] fieldsItem, List names)
	{
		// One item can add a field name and also the names from a group and a variant, in that
		// order.
		for (int i = 0; i < fieldsItem.length; i++)
		{
			FieldsItem item = fieldsItem[i];
			if (item.getField() != null)
				names.add(item.getField().getName());
			if (item.getGroup() != null)
				buildResultTable(item.getGroup(), names);
			if (item.getVariant() != null)
				buildResultTable(item.getVariant(), names);

		}
	}

	/**
	 * 
	 * The function add the variants columns
	 * @param variant
	 * @param names
	 */
	private void buildResultTable(Variant variant, List names)
	{		
		// Each case of the variant adds its columns in case order, so a name used in two cases is
		// added twice.
		for (int i = 0; i < variant.get_caseCount(); i++)
			buildResultTable(
				variant.get_case(i).getFields().getFieldsItem(),
				names);
	}

	/**
	 * The function extract the columns for the group.
	 * @param group
	 * @param names
	 */
	private void buildResultTable(Group group, List names)
	{		
		// A group whose getDimension1() is zero is flattened into its member columns; any other
		// value makes the whole group a single column named after it.
		if (group.getDimension1() == 0)
			buildResultTable(group.getFields().getFieldsItem(), names);
		else
			names.add(group.getName());
	}

	/**
	 * This page is used to show table preview results.
	 */
	private class ResultPage extends WizardPage
	{
		private Text editor = null;
		private TableViewer tableViewer = null;
		/**
		 * Holds the records last passed to setResult; fillTable reads each one as a MappedRecord.
		 */
		private Vector values = null;
		private Composite main = null;
		private String[] colNames = null;
		/**
		 * Always equals colNames.length once setColumnsNames has run; fillTable uses it as the row
		 * width.
		 */
		private int colSize = 0;
		
		public ResultPage(String title, String icon)
		{
			super(
				Messages.getString("TestTableWizard.result"),
				title,
				IconProvider.getImageDescriptor(icon));			
		}
		
		/**
		 * @see org.eclipse.jface.wizard.WizardPage#createControl(Composite)
		 */
		public void createControl(Composite parent)
		{
			main = new Composite(parent, SWT.NONE);
			main.setLayout(new GridLayout());
			setControl(main);
		}		

		/**
		 * The function set the columns names.
		 * @param colNames
		 */
		private void setColumnsNames(String[] colNames)
		{			
			colSize = colNames.length;
			this.colNames = colNames;
			// Disposing the previous text or table lets this page be refilled by a later test run.
			if (editor != null)
				editor.dispose();
			if (tableViewer != null)
				tableViewer.getControl().dispose();

			// The estimate is 9 pixels per character, so "NAME" gives 36.
			Integer[] widths = new Integer[colSize];
			for (int i = 0; i < widths.length; i++)
				widths[i] = new Integer(colNames[i].length() * 9);
			tableViewer =
				new TableViewer(
					main,
					SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER
						| SWT.V_SCROLL | SWT.H_SCROLL);
			GridData data = new GridData(GridData.FILL_BOTH);
			tableViewer.getControl().setLayoutData(data);
			// Laying out first lets main.getSize() report the real width. The minimum then splits
			// that width, less 20 and one pixel per column: a width of 400 with 4 columns gives
			// (400-20-4)/4 = 94.
			main.layout(true);
			int columnMinWidth =
				(main.getSize().x - 20 - colSize) / colSize;
			for (int i = 0; i < colNames.length; i++)
			{
				String string = colNames[i];
				TableColumn column =
					new TableColumn(tableViewer.getTable(), SWT.NULL);
				column.setText(string);
				// Each column takes the larger of its estimate and the minimum, so "NAME" gets 94
				// rather than 36.
				column.setWidth(
					widths[i].intValue() < columnMinWidth
						? columnMinWidth
						: widths[i].intValue());
			}
			tableViewer.refresh();
			tableViewer.getTable().setLinesVisible(true);
			tableViewer.getTable().setHeaderVisible(true);
		}

		/**
		 * Function show the result.
		 * @param vector
		 */
		private void setResult(Vector vector)
		{			
			values = vector;
			fillTable();
		}
				
		/**
		 * The function show the result as text.
		 * @param text
		 */
		public void setReultText(String text)
		{
			if (tableViewer != null)
				tableViewer.getControl().dispose();
			if (editor != null)
				editor.dispose();
			GridData data = new GridData(GridData.FILL_BOTH);
			editor = new Text(main, SWT.MULTI | SWT.H_SCROLL | SWT.WRAP);
			editor.setLayoutData(data);
			editor.setEditable(false);
			// Splits the text into lines of 80 characters. For 170 characters the loop limit is
			// 90: it cuts at 0 and at 80, stops at 160, and the tail adds the last 10 characters.
			// Text of 80 characters or fewer is kept whole.
			String out = "";
			int i = 0;
			for (i = 0; i < text.length() - 80; i += 80)
				out += text.substring(i, i + 80) + "\n";
			out += text.substring(i, text.length());
			editor.setText(out);
			main.layout(true);
		}

		
		/**
		 * The function fill the table with the given values.
		 */
		private void fillTable()
		{			
			TableItem item = null;
			String[] arr = new String[colSize];
			for (int i = 0; i < values.size(); i++)
			{
				MappedRecord rec = (MappedRecord) values.get(i);
				item = new TableItem(tableViewer.getTable(), SWT.NULL, i);
				for (int j = 0; j < colSize; j++)
				{
					// Values are keyed by "@" plus the column name; a key with no value is shown
					// as <Chapter>.
					String str =
						(String) rec.get("@" + colNames[j]);
					if (str == null)
						str = "<Chapter>";
					arr[j] = str;
				}				
				item.setText(arr);
			}
		}
	}
}
