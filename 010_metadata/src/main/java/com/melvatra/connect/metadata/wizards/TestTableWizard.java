package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.view.objects.TableNode;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * The from for display metadata table after test
 * 
 */
public class TestTableWizard extends Wizard implements IWizardEx
{
	private Page page = null;
	private TableNode tableNode = null;
	private Object tempObj = null;
	private String failureMessage = null;
/**
 * The form constructor
 * @param table
 */
	public TestTableWizard(TableNode table)
	{		
		tableNode = table;
		String message = null;		
		try
		{
			// The query runs before any page exists. Any exception leaves tempObj null and keeps
			// its message for the failure text.
			tempObj = WorkspaceManager.execute(getPath(),
				WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_SQL, getQueryTxt());			
		}
		catch (Exception e)
		{			
			message = e.getMessage();
		}
		page =
			new Page(
				Messages.getString("TestTableWizard.wizardTitle"),
				"icons.objects.table48");
		addPage(page);
		if (tempObj == null)
		{			
			page.setTitle(
				Messages.getString("TestTableWizard.testTitle")
					+ " - "
					+ Messages.getString("TestTableWizard.failure"));
			failureMessage =
				message != null
					? message
					: Messages.getString("TestTableWizard.nullErr");			
			return;
		}
		setWindowTitle(Messages.getString("TestTableWizard.wizardTitle"));
	}

	/**
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	public boolean performFinish()
	{		
		return true;
	}

	/**
	 * @see com.melvatra.connect.common.ui.components.IWizardEx#performStart(IWizardPage)
	 */
	public boolean performStart(IWizardPage start)
	{
		return false;
	}

	/**
	 * @see com.melvatra.connect.common.ui.components.IWizardEx#performNext(IWizardPage, IWizardPage)
	 */
	public boolean performNext(IWizardPage current, IWizardPage next)
	{
		return false;
	}

	/**
	 * @see com.melvatra.connect.common.ui.components.IWizardEx#performBack(IWizardPage, IWizardPage)
	 */
	public boolean performBack(IWizardPage current, IWizardPage prev)
	{
		return false;
	}

	/**
	 * This page is used to show table preview results support tables with chapters
	 */
	private class Page extends WizardPage
	{
		private static final String DELIMITER = " -> ";
		private static final String BINARY_DATA_STRING = "<Binary data>";
		private static final String CHAPTER_STRING = "<Chapter>";
		private Hashtable chaptersHash = new Hashtable();
		/**
		 * 
		 * This class is used to represent table data
		 */
		private class TableData
		{
			Vector chaptersVec = new Vector();
			Vector values = new Vector();
			Vector titlesVec = new Vector();
			String id;
			public TableData(String tableId)
			{
				id = tableId;
			}

			public String[] getTitles()
			{
				String[] retVal = new String[titlesVec.size()];
				for (int i = 0; i < titlesVec.size(); i++)
					retVal[i] = (String) titlesVec.get(i);
				return retVal;
			}

			public String getId()
			{
				return id;
			}

		}
		private Composite main = null;
		private StyledTextEx editor = null;
		private TableData mainTable = null;
		private TableViewer tableViewer = null;
				
		public Page(String title, String icon)
		{
			super(
				Messages.getString("TestWizardQueryExec.result"),
				title,
				IconProvider.getImageDescriptor(icon));			
		}
		
		/**
		 * @see org.eclipse.jface.wizard.IWizardPage#dispose()
		 */
		public void dispose()
		{
			if (editor != null)
				editor.dispose();
		}
		
		/**
		 * @see org.eclipse.jface.wizard.WizardPage#createControl(Composite)
		 */
		public void createControl(Composite parent)
		{
			main = new Composite(parent, SWT.NONE);
			main.setLayout(new GridLayout());

			GridData data = new GridData(GridData.FILL_BOTH);
			data.horizontalSpan = 5;
			main.setLayoutData(data);

			setControl(main);
			// Runs only once the page has its control, because the result tables and text are
			// created inside "main". A null result from the constructor's query shows the
			// failure text instead.
			if (tempObj == null)
				setReultText(failureMessage);
			else
				page.setResult(tempObj);
		}
		
		/**
		 * The function build the records out of the metadata object.
		 * @param object
		 */
		private void setResult(Object object)
		{			
			mainTable = new TableData(Messages.getString("TestTableWizard.queryResult"));
			XPath path = null;
			try
			{
				path = new DOMXPath("//record");
				// This iterator is used only by the fallback in prepareQuery, which consumes it.
				// buildValuesVectors therefore runs the same path again to get a fresh iterator
				// over the records.
				Iterator procs = path.selectNodes(object).iterator();					
				prepareQuery(procs, mainTable);				
				buildValuesVectors(
					object,
					path,
					mainTable.getTitles(),
					mainTable);
				buildVisualTable(mainTable.getTitles());
				fillTable(mainTable.values);
				//Build tables for chapters
				Enumeration chapters = chaptersHash.elements();
				// Builds one extra table per chapter, in hashtable order rather than nesting
				// order. The countdown from chaptersHash.size() caps the loop at the number of
				// chapters.
				for (int i = chaptersHash.size(); 
					chapters.hasMoreElements(); i--)
				{
					if (i <= 0)
						break;
					TableData element =
						(TableData) chapters.nextElement();
					buildVisualTable(element.getTitles());
					fillTable(element.values);
				}
			}
			catch (JaxenException e)
			{				
				e.printStackTrace();
			}
		}

		/**
		 * The function push the values from the metadata object into a table
		 * @param object metadata object
		 * @param path jaxan path
		 * @param titles column titles
		 * @param data
		 */
		private void buildValuesVectors(Object object,
			XPath path,
			String[] titles,
			TableData data)
		{
			Iterator procs;
			try
			{
				procs = path.selectNodes(object).iterator();
			}
			catch (JaxenException e)
			{		
				e.printStackTrace();
				return;
			}
			// With no records, only a text is shown; values keeps whatever it held.
			if (!procs.hasNext())
			{
				setReultText(
					Messages.getString("TestTableWizard.noRowsTxt"));
				return;
			}

			data.values.clear();
			while (procs.hasNext())
			{
				boolean trueRow = false;
				Element record = (Element) procs.next();
				NamedNodeMap attributes = record.getAttributes();
				String[] values = new String[titles.length];
				for (int i = 0; i < attributes.getLength(); i++)
				{

					for (int j = 0; j < titles.length; j++)
					{
						if (titles[j].equals(attributes.item(i).getNodeName()))
						{
							values[j] = attributes.item(i).getNodeValue();
							trueRow = true;
							break;
						}
					}
				}
				NodeList childNodes = record.getChildNodes();
				for (int i = 0; i < childNodes.getLength(); i++)
				{

					if (childNodes.item(i) instanceof Element)
					{
						for (int j = 0; j < titles.length; j++)
						{
							if (titles[j]
								.equals(childNodes.item(i).getNodeName()))
							{
								// Child elements named as chapters are parsed into their own
								// chapter table, and the cell only shows a marker. Any other
								// matching child element is shown as binary data. When the titles
								// came from the fallback, chaptersVec is empty, so every child
								// element is shown as binary data.
								if (data.chaptersVec.contains(titles[j]))
								{
									values[j] = CHAPTER_STRING;
									recBuildValuesVectors(
										(Element) childNodes.item(i),
										data.getId());

								}
								else
									values[j] = BINARY_DATA_STRING;
							}
						}
					}
				}
				// A record becomes a row only if at least one attribute matched a title. Records
				// with only child elements are dropped, and columns with no match stay null.
				if (trueRow)
					data.values.add(values);
			}//End of while
		}
		
		/**
		 * The function build the values for the chapter with the given id and push them
		 * in the table.
		 * @param node
		 * @param parentName
		 */
		private void recBuildValuesVectors(Element node, String parentName)
		{
			// The key must be built exactly as in recPrepareQuery, e.g. "Result -> ORDERS ->
			// ITEMS". It is only reached for names listed in the parent's chaptersVec, which
			// recPrepareQuery fills together with the hashtable entry.
			TableData data =
				(TableData) chaptersHash.get(
					parentName + DELIMITER + node.getNodeName());
			boolean trueRow = false;

			NamedNodeMap attributes = node.getAttributes();
			String[] values = new String[data.titlesVec.size()];
			for (int i = 0; i < attributes.getLength(); i++)
			{

				for (int j = 0; j < data.titlesVec.size(); j++)
				{
					if (((String) data.titlesVec.get(j))
						.equals(attributes.item(i).getNodeName()))
					{
						values[j] = attributes.item(i).getNodeValue();
						trueRow = true;
						break;
					}
				}
			}//end of outer for
			NodeList childNodes = node.getChildNodes();
			for (int i = 0; i < childNodes.getLength(); i++)
			{

				if (childNodes.item(i) instanceof Element)
				{
					for (int j = 0; j < data.titlesVec.size(); j++)
					{
						if (((String) data.titlesVec.get(j))
							.equals(childNodes.item(i).getNodeName()))
						{
							if (data.chaptersVec.contains(data.titlesVec.get(j)))
							{
								values[j] = CHAPTER_STRING;
								recBuildValuesVectors(
									(Element) childNodes.item(i),
									data.getId());

							}
							else
								values[j] = BINARY_DATA_STRING;
						}
					}
				}
			}//end of for			
			if (trueRow)
				data.values.add(values);
		}

		/**
		 * Function get the table columns and put them in the relevant table.
		 * @param procs 
		 * @param data
		 */
		private void prepareQuery(Iterator procs,TableData data)
		{
			String[] sqlparam = { getQueryTxt(), "true" };
			PrepareStatus queryMetadata = null;
			try
			{
				queryMetadata =
					(PrepareStatus) WorkspaceManager.execute(
						getPath(),
						WorkspaceManager.ADMIN_CONNECTION,
						AdminConnection.EXECUTE_PREPARE_SQL,
						sqlparam);
				// Only the first metadata entry is used. Its attributes become plain columns and
				// its child elements become chapter columns; the attributes come first, so
				// values[] follows that order.
				if (queryMetadata.getMetadata().length > 0)
				{
					PrepareElement prepareElement =
						queryMetadata.getMetadata()[0].getElement();
					for (int i = 0;
						i < prepareElement.getAttributeCount();
						i++)
						data.titlesVec.add(
							prepareElement.getAttribute(i).getName());

					for (int i = 0;
						i < prepareElement.getElementCount();
						i++)
					{
						data.titlesVec.add(prepareElement.getElement(i).getName());
						data.chaptersVec.add(
							prepareElement.getElement(i).getName());
						recPrepareQuery(
							prepareElement.getElement(i),
							data.getId());
					}
				}
			}
			catch (WorkspaceException e)
			{
				//Fall back to the column names found in the records
				while(procs.hasNext())
				{
					Element record = (Element) procs.next();
					NamedNodeMap attributes = record.getAttributes();				
					for (int i = 0; i < attributes.getLength(); i++)
					{
						if(!data.titlesVec.contains(attributes.item(i).getNodeName()))
							data.titlesVec.add(attributes.item(i).getNodeName());
					}
					NodeList childNodes = record.getChildNodes();
					for (int i = 0; i < childNodes.getLength(); i++)
					{
						if (childNodes.item(i) instanceof Element)
						{
							if(!data.titlesVec.contains(childNodes.item(i).getNodeName()))
								data.titlesVec.add(childNodes.item(i).getNodeName());
						}
					}	
				}
				
			}
		}

		/**
		 * The function extract the columns for the chapter with the given id and 
		 * put them in the relevant table.
		 * @param element
		 * @param parentName
		 */
		private void recPrepareQuery(PrepareElement element, String parentName)
		{
			// Each chapter gets an id made of its parent id, the delimiter and its own name, so
			// the same element name under different parents gives separate tables.
			TableData data =
				new TableData(parentName + DELIMITER + element.getName());
			chaptersHash.put(data.getId(), data);
			for (int i = 0; i < element.getAttributeCount(); i++)
				data.titlesVec.add(element.getAttribute(i).getName());

			for (int i = 0; i < element.getElementCount(); i++)
			{
				data.titlesVec.add(element.getElement(i).getName());
				data.chaptersVec.add(element.getElement(i).getName());
				recPrepareQuery(element.getElement(i), data.getId());
			}
		}
		
		/**
		 * The function build the visual table component.
		 * @param titles
		 */
		private void buildVisualTable(String[] titles)
		{			
			Composite com1 = new Composite(main, SWT.NULL);
			com1.setLayout(new GridLayout());
			Integer[] widths = new Integer[titles.length];
			for (int i = 0; i < widths.length; i++)
				widths[i] = new Integer(titles[i].length() * 9);
			tableViewer =
				new TableViewer(
					com1,
					SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER
						| SWT.V_SCROLL | SWT.H_SCROLL);
			// Spreads the composite width evenly over the columns after a 20 px margin and 1 px
			// per column. For example, 400 px with 4 columns gives (400-20-4)/4 = 94 px. Packed
			// columns narrower than that are widened.
			int columnMinWidth = titles.length == 0 ? 0
				: (com1.getSize().x - 20 - titles.length) / titles.length;
			for (int i = 0; i < titles.length; i++)
			{
				String string = titles[i];
				TableColumn column =
					new TableColumn(tableViewer.getTable(), SWT.NULL);
				column.setText(string);
				column.pack();
				if (column.getWidth() < columnMinWidth)
					column.setWidth(columnMinWidth);
			}						
			tableViewer.refresh();
			GridData data = new GridData(GridData.FILL_BOTH);
			data.heightHint = 220;
			data.widthHint = 370;
			tableViewer.getControl().setLayoutData(data);
			tableViewer.getTable().setLinesVisible(true);
			tableViewer.getTable().setHeaderVisible(true);
		}
		
		/**
		 * The function fill the table with the given values.
		 * @param vector
		 */
		private void fillTable(Vector vector)
		{			
			TableItem item = null;
			for (int i = 0; i < vector.size(); i++)
			{				
				item = new TableItem(tableViewer.getTable(), SWT.NULL, i);
				item.setText((String[]) vector.get(i));
			}
		}
		
		/**
		 * The function show the result as text.
		 * @param text
		 */
		public void setReultText(String text)
		{			
			editor =
				new StyledTextEx(main, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.WRAP, false);
			editor.setLayoutData(new GridData(GridData.FILL_BOTH));
			editor.setEnabled(false);
			editor.setWordWrap(true);
			getControl().redraw();
			editor.setText(text);
		}
	}
	/**
	 * The function return the current table node data source full path
	 * @return the current table node data source full path
	 */
	public String getPath()
	{
		return tableNode.getPath();
	}

	/**
	 * The function return the query for the table test
	 * @return the query for the table test
	 */
	public String getQueryTxt()
	{
		// The node name is inserted as is, e.g. "SELECT * FROM EMP LIMIT TO 10 ROWS".
		return "SELECT * FROM "
			+ tableNode.getNodeName()
			+ " LIMIT TO 10 ROWS";
	}
}
