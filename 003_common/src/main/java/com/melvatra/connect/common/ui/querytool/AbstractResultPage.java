/*
 * Shows one page of a query result held as a DOM tree: a read-only text viewer for messages, a
 * table of record rows, and back, close and forward buttons chosen by flag bits. createPartControl
 * takes column titles from the PrepareElement metadata or from the records' own attributes and
 * child elements, then turns each record into a row of strings. Columns listed as chapters hold
 * nested elements and can be opened as a child page through the IQueryResultContainer, which
 * receives the chapter node, the nested metadata and an id built from this page's id. Parent and
 * child links between pages support back navigation.
 */
package com.melvatra.connect.common.ui.querytool;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.ui.components.SourceViewerEx;
import com.melvatra.connect.common.ui.dialogs.SimpleSelectionDialog;
import com.melvatra.connect.common.ui.part.PageSaveException;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AbstractResultPage
{

	/**
	 * Flag bits for the flags argument that choose which buttons appear; for example FORWARD |
	 * CLOSE = 10 shows close and forward, and a label fills the back slot.
	 */
	public static final int FORWARD = 2;
	public static final int BACKWARD = 4;
	public static final int CLOSE = 8;
	private static final String DELIMITER = " -> ";
		
	private static final String BINARY_DATA_STRING = Messages.getString("ResultPage.binaryTableTxt"); //$NON-NLS-1$
	private static final String CHAPTER_STRING = Messages.getString("ResultPage.chapterTableTxt"); //$NON-NLS-1$
	
	private boolean successMode = true;
	/**
	 * Holds the column titles, the chapter names (titles whose cells hold nested elements) and the
	 * rows as string arrays in title order.
	 */
	private class TableData
	{
		Vector values;
		Vector chaptersVec = new Vector();
		Vector titlesVec = new Vector();
		
		public TableData()
		{
			values = new Vector();
		}
		
		public String[] getTitles()
		{
			String[] retVal = new String[titlesVec.size()];
			for(int i = 0; i < titlesVec.size(); i++)
			{
				retVal[i] = (String) titlesVec.get(i);
			}
			return retVal;
		}
		
		public String[] getChapters()
		{
			String[] retVal = new String[chaptersVec.size()];	
			for(int i = 0; i < chaptersVec.size(); i++)
			{
				retVal[i] = (String) chaptersVec.get(i);
			}
			return retVal;
		}
		
	}
	
	private TableData mainTable = null;
	private Object queryResult = null;
	private int flags = 0x0;

	private IQueryResultContainer parentEditor = null;
	private String uniqueId = null;
	private PrepareElement prepareElement = null;
	private AbstractResultPage parentPage = null;
	private Vector childrenPages = new Vector();
	
	private Shell shell = null;
	
	/**
	 * Kept so text set before createPartControl still appears in the viewer once it is created.
	 */
	private String text = new String();
	private Composite mainCom = null;
	private SourceViewerEx editor = null;
	private TableViewer tableViewer = null;
	
	private Button back = null;
	private Button close = null;
	private Button forward = null;
	
	
	public AbstractResultPage(boolean success, PrepareElement prepareElement,
			Object queryResult, int flags, IQueryResultContainer parent,
			String id, AbstractResultPage parentPage, Shell shl)
	{
		super();
		successMode = success;
		this.queryResult = queryResult;
		this.flags = flags;
		this.parentEditor = parent;
		this.uniqueId = id;
		this.parentPage = parentPage;
		this.prepareElement = prepareElement;
	}

	public String getUniqueId()
	{
		return uniqueId;
	}
	
	public Composite createPartControl(Composite parent)
	{
		mainCom = new Composite(parent, SWT.NONE);
		mainCom.setLayout(new GridLayout());
		
		editor = new SourceViewerEx(mainCom, SWT.MULTI | SWT.WRAP
								| SWT.H_SCROLL | SWT.BORDER, null);
		editor.setLayoutData(new GridData(GridData.FILL_BOTH));
		editor.setEnabled(false);
		editor.setText(text);
		XPath path;
		
		// When success is false, no table is built and only the viewer and the buttons are shown.
		if(successMode)
		{
			mainTable = new TableData();
			
			try
			{ 
				path = new DOMXPath("//record");
				//Select all chapters nodes
				Iterator procs = path.selectNodes(queryResult).iterator();
		
				// Metadata, when given, fixes the columns: attributes first, then elements, which
				// are also recorded as chapters. Without it, titles are the union of names across
				// all records in first-seen order, and no chapters exist.
				if(prepareElement != null)
				{
					parseMetadata();
				}
				else
				{
					buildMetadataFromData(procs);
				}
	
				// buildValuesVectors disposes the viewer and sets it to null once rows exist, so a
				// null editor below means there is data to show; otherwise the no-rows message
				// stays in the viewer and forward is left out.
				buildValuesVectors(queryResult, path, mainTable.getTitles(), mainTable);
							
				if(editor == null)
				{
					buildVisualTable(mainTable.getTitles());
					fillTable(mainTable.values);
				}
				else
				{
					addNavigationButtons(mainCom, true);
					return mainCom;
				}
			} 
			catch (JaxenException e)
			{
				e.printStackTrace();
			}
		}
		addNavigationButtons(mainCom, false);
		setNavigationButtons();
		return mainCom;
	}

	private void parseMetadata()
	{
		for(int i = 0; i <  prepareElement.getAttributeCount(); i++)
		{
			mainTable.titlesVec.add( prepareElement.getAttribute(i).getName());
		}
		
		for(int i = 0; i <  prepareElement.getElementCount(); i++)
		{
			mainTable.titlesVec.add( prepareElement.getElement(i).getName());
			mainTable.chaptersVec.add( prepareElement.getElement(i).getName());
		}
	}

	private void buildMetadataFromData(Iterator procs)
	{
		while (procs.hasNext())
		{
			Element record = (Element) procs.next();
			
			NamedNodeMap attributes = record.getAttributes();
			for(int i = 0; i < attributes.getLength(); i++)
			{
				if(!mainTable.titlesVec.contains(attributes.item(i).getNodeName()))
				{
					mainTable.titlesVec.add(attributes.item(i).getNodeName());
				}
			}
			
			NodeList childNodes = record.getChildNodes();
			for(int i = 0; i < childNodes.getLength(); i++)
			{
				if(childNodes.item(i) instanceof Element)
				{
					if(!mainTable.titlesVec.contains(childNodes.item(i).getNodeName()))
					{
						mainTable.titlesVec.add(childNodes.item(i).getNodeName());
					}
				}
			}
		}
	}
	
	/**
	 * Back is disabled on a page without a parent; forward is enabled only when chapters exist and
	 * a row is selected. The conditions are tested in order, so the table is read only when there
	 * are chapters.
	 */
	protected void setNavigationButtons()
	{
		if((parentPage == null) && (back != null))
		{
			back.setEnabled(false);
		}
		if(forward != null)
		{
			if((mainTable != null) && (mainTable.chaptersVec.size() != 0 || forward == null) &&
					tableViewer.getTable().getSelectionCount() != 0)
			{
				forward.setEnabled(true);
			}
			else
			{
				forward.setEnabled(false);
			}
		}
	}
	
	/**
	 * Uses a three-column grid and puts a label in each missing button's slot so the remaining
	 * buttons keep their positions. When noRows is true, forward is never created.
	 */
	private void addNavigationButtons(Composite mainCom, boolean noRows)
	{
		Composite buttons = new Composite(mainCom, SWT.NONE);
		buttons.setLayout(new GridLayout(3, false));
		buttons.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
		if((flags & BACKWARD) == BACKWARD)
		{
			back = new Button(buttons, SWT.NONE);
			back.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
			back.setText(Messages.getString("ResultPage.backward")); //$NON-NLS-1$
			back.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					parentEditor.openParentPage(AbstractResultPage.this);
				}
			});
		}
		else
		{
			new Label(buttons, SWT.NONE);
		}
		
		if((flags & CLOSE) == CLOSE)
		{
			close = new Button(buttons, SWT.NONE);
			close.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_CENTER));
			close.setText(Messages.getString("ResultPage.close")); //$NON-NLS-1$
			
			close.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					parentEditor.closePage(AbstractResultPage.this);
				}
			});
		}
		else
		{
			new Label(buttons, SWT.NONE);
		}
		
		if(((flags & FORWARD) == FORWARD) && (!noRows))
		{
			forward = new Button(buttons, SWT.NONE);
			forward.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
			forward.setText(Messages.getString("ResultPage.forward")); //$NON-NLS-1$
			forward.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					String columnName = null;
					// With several chapter columns the user picks one in a dialog, and cancel
					// opens nothing; with a single chapter column that one is used directly.
					if(mainTable.chaptersVec.size() > 1)
					{
						SimpleSelectionDialog dialog = new SimpleSelectionDialog(shell, 
															Messages.getString("ResultPage.dialogTitle"),  //$NON-NLS-1$
															Messages.getString("ResultPage.dialogMsg"),  //$NON-NLS-1$
															"icons.objects.column16",  //$NON-NLS-1$
															mainTable.getChapters());
						if(dialog.open() != IDialogConstants.OK_ID)
						{
							return;
						}
						columnName = dialog.getSelectedItem();
					}
					else
					{
						columnName = (String) mainTable.chaptersVec.get(0);
					}
					openChapter(columnName);
				}
			});
		}
	}

	/**
	 * Takes the table's selection index directly as the child index of the result element, then
	 * scans that record's children for the one whose name matches columnName in any letter case.
	 */
	protected void openChapter(String columnName)
	{
		Element newQueryResult = (Element) queryResult;
		NodeList nl = newQueryResult.getChildNodes();
		Node n = nl.item(tableViewer.getTable().getSelectionIndex());
		nl = n.getChildNodes();
		for(int i = 0; i < nl.getLength(); i++)
		{
			if(nl.item(i) instanceof Node)
			{
				n = nl.item(i);
				if(n.getNodeName().equalsIgnoreCase(columnName))
				{
					break;
				}
			}
		}
		// If the record has no children, n is still the record; if no child matched, the name
		// check fails. In either case nothing opens.
		if(n.getParentNode() == newQueryResult || !n.getNodeName().equalsIgnoreCase(columnName))
		{
			return;
		}
		
		// The child page receives the first element of the matching chapter's metadata; if no
		// chapter matches, the current metadata is passed on.
		PrepareElement newMetadata = prepareElement;
		for(int i = 0; i < prepareElement.getElementCount(); i++)
		{
			if(columnName.equalsIgnoreCase(prepareElement.getElement(i).getName()))
			{
				newMetadata = prepareElement.getElement(i).getElement(0);
				break;
			}
		}
		
		// For example, page id Q1, chapter orders and the second row selected give the id "Q1 ->
		// orders(2)".
		String newId = new String(getUniqueId() + AbstractResultPage.DELIMITER + columnName +
								"(" + (tableViewer.getTable().getSelectionIndex() + 1) + ")"); //$NON-NLS-1$
		parentEditor.openChapterPage(this, n, newMetadata, newId);
	}
	
	/**
	 * A null text is stored as an empty string so the field always holds a value for
	 * createPartControl.
	 */
	public void setReultText(String text)
	{
		if(text == null)
		{
			this.text = new String(""); //$NON-NLS-1$
		}
		else
		{
			this.text = text;
		}
		if(editor != null)
		{
			editor.setText(text);
		}
	}

	
	public void doSave(IProgressMonitor monitor) throws PageSaveException
	{
	}

	public void dispose()
	{
		if(editor != null)
		{
			editor.dispose();
		}
	}

	/**
	 * A root with no children, or with only one non-element child, counts as no rows and puts the
	 * no-rows message in the viewer. Otherwise each element child becomes a row. Attribute values
	 * fill the column with the same title. Child nodes named like a title get the chapter
	 * placeholder if that title is a chapter, or else the binary-data placeholder. Columns with no
	 * match stay null.
	 */
	private void buildValuesVectors(Object result, XPath path, String[] titles, TableData data)
	{
		Node node = (Node) result;
		if(node.getChildNodes().getLength() == 0 || (node.getChildNodes().getLength() == 1 && !(node.getChildNodes().item(0) instanceof Element)))
		{
			setReultText(Messages.getString("ResultPage.noRowsTxt")); //$NON-NLS-1$
			return;
		}
		if(editor!= null)
		{
			editor.dispose();
			editor = null;
		}
		data.values.clear();
		NodeList nl = node.getChildNodes();
		for(int i = 0; i < nl.getLength(); i++)
		{
			if(nl.item(i) instanceof Element)
			{
				String[] values;
				boolean trueRow = false;
				Element record = (Element) nl.item(i);
				NamedNodeMap attributes = record.getAttributes();
				values = new String[titles.length];
				for(int k = 0; k < attributes.getLength(); k++)
				{
					for(int j = 0; j < titles.length; j++)
					{
						if(titles[j].equals(attributes.item(k).getNodeName()))
						{
							values[j] = attributes.item(k).getNodeValue();
							trueRow = true;
							break;
						}
					}
				}
				NodeList childNodes = record.getChildNodes();
				for(int k = 0; k < childNodes.getLength(); k++)
				{
					if(childNodes.item(k) instanceof Node)
					{
						for(int j = 0; j < titles.length; j++)
						{
							if(titles[j].equals(childNodes.item(k).getNodeName()))
							{
								if(data.chaptersVec.contains(titles[j]))
								{
									values[j] = CHAPTER_STRING; 
								}
								else
								{
									values[j] = BINARY_DATA_STRING; 
								}
							}
						}
					}
				}
				// A record is kept only if at least one attribute matched a title, so records with
				// only child elements produce no row.
				if(trueRow)
				{
					data.values.add(values);
				}
			}
		}
	}
	
	private void buildVisualTable(String[] titles)
	{
		if(titles.length == 0)
		{
			return;
		}
		Integer[] widths = new Integer[titles.length];
		for(int i = 0; i < widths.length; i++)
		{
			widths[i] = new Integer(titles[i].length() * 9);
		}
		
		tableViewer =  new TableViewer(mainCom,SWT.HIDE_SELECTION | SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		// The minimum width splits the composite's current width evenly after taking off 20 pixels
		// and one per column; a width of 620 with 4 columns gives (620 - 20 - 4) / 4 = 149.
		// Columns narrower than that after pack are widened to it.
		int columnMinWidth = (mainCom.getSize().x - 20 - titles.length)/ titles.length;

		for(int i = 0; i < titles.length; i++)
		{
			String string = titles[i];
			TableColumn column = new TableColumn(tableViewer.getTable(),SWT.NONE);
			column.setText(string);
			column.pack();
			if(column.getWidth() < columnMinWidth)
			{
				column.setWidth(columnMinWidth);
			}
		}
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				setNavigationButtons();
			}});
		tableViewer.getTable().addMouseListener(new MouseListener() {

			// Finds the column under the pointer by adding up column widths from the left; with
			// widths 100 and 80, x = 150 falls in column 1 because 100 < 150 <= 180. A hit on a
			// chapter column opens that chapter for the selected row.
			public void mouseDoubleClick(MouseEvent e)
			{
				if(forward == null || !forward.getEnabled())
				{
					return;
				}
				int col = -1;
				int width = 0;
				for(int cnt = 0; cnt < tableViewer.getTable().getColumnCount() && col == -1; ++cnt)
				{
					int w = tableViewer.getTable().getColumn(cnt).getWidth();
					
					if (e.x > width && e.x <= width + w )
					{
						col = cnt;
					}
					else
						width += w;
				}
				if(col != -1)
				{
					if(mainTable.chaptersVec.contains(mainTable.getTitles()[col]))
					{
						openChapter(mainTable.getTitles()[col]);
					}
				}
			}

			public void mouseDown(MouseEvent e)
			{
			}

			public void mouseUp(MouseEvent e)
			{
			}
		});
		
		tableViewer.refresh();

		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 120;
		tableViewer.getControl().setLayoutData(data);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.getTable().setHeaderVisible(true);
		
	}

	private void fillTable(Vector rows)
	{
		TableItem item = null;
		for(int i = 0; i < rows.size(); i++)
		{
			// Each row is inserted at its own index so the table keeps the order of the row
			// vector.
			item = new TableItem(tableViewer.getTable(), SWT.NONE, i);
			item.setText((String[]) rows.get(i));
		}
	}
	
	/**
	 * Re-evaluates the button states each time the page becomes active.
	 */
	public void onActivate()
	{
		setNavigationButtons();
	}

	public Vector getChildrenPages()
	{
		return childrenPages;
	}

	public AbstractResultPage getParentPage()
	{
		return parentPage;
	}

	/**
	 * Replaces the list reference, so later addChildPage and removeChild calls change the vector
	 * passed in here.
	 */
	public void setChildrenPages(Vector childrenPages)
	{
		this.childrenPages = childrenPages;
	}

	public void setParentPage(AbstractResultPage parentPage)
	{
		this.parentPage = parentPage;
	}

	public void addChildPage(AbstractResultPage resPage)
	{
		childrenPages.add(resPage);
		
	}
	
	public void removeChild(AbstractResultPage page)
	{
		childrenPages.remove(page);
	}
	
}
