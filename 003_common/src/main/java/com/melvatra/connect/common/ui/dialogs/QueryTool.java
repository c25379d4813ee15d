/*
 * Lets the user build a SELECT query, run it against a workspace connection and see the returned
 * records in a result tab. A validation listener on the query composite gates the perform button.
 * Pressing the button replaces the result tab, runs the query and selects the new tab. Results
 * arrive as an XML DOM. Column titles come from prepare metadata when available, or else from
 * record attributes and child elements. Each record is matched against those titles to build a
 * row, and then the table widgets are built and filled. Failures and empty results show text in a
 * read-only editor instead.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.components.sql.SqlQueryComposite;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.view.ITreeNode;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Perform test of given SELECT query
 */
public class QueryTool extends Dialog {
	
	// represent intrnal table data
	private class TableData {
		/**
		 * Names of columns that the prepare metadata reported as child elements; their cells show
		 * the chapter marker.
		 */
		Vector chaptersVec;
		/**
		 * Column titles in display order; every row array is indexed the same way.
		 */
		Vector titlesVec;
		/**
		 * One String[] per displayed row, each as long as titlesVec was when the row was built.
		 */
		Vector values;
		String id;
		public TableData(String tableId) {
			// contains string values
			chaptersVec = new Vector();
			values = new Vector();
			titlesVec = new Vector();
			id = tableId;
		}
		public String[] getTitles() {
			String[] retVal = new String[titlesVec.size()];
			for (int i=0; i<titlesVec.size(); i++) {
				retVal[i] = (String)titlesVec.get(i);
			}
			return retVal;
		}
		public String getId() {
			return id;
		}
	}
		
	private final static String BINARY_DATA_STRING = "<Binary data>"; //$NON-NLS-1$
	private final static String CHAPTER_STRING = "<Chapter>"; //$NON-NLS-1$
	
	/**
	 * node, queryLevel and path are passed to the query composite; path also selects the workspace
	 * target for both execute calls.
	 */
	private ITreeNode node = null; 
	private String queryLevel = null;
	private String path = null;
	
	private Composite mainCom = null;
		
	private SqlQueryComposite sql = null;
	private Button performButton = null;
	
	private TableViewer tableViewer = null;
	private TabFolder tabFolder = null;
	/**
	 * Result tab, recreated on each run; it sits at tab index 1 while the build tab stays at index
	 * 0.
	 */
	private TabItem mainTabItem = null;
	
	private StyledTextEx editor = null;
	
	private TableData mainTable = null;
	
	public QueryTool(Shell parentShell, ITreeNode obj, 
					 String icon, String level, String path) {
		super(parentShell);
		node = obj;
		queryLevel = level;
		this.path = path;
	}
	
	protected void configureShell(Shell newShell) {
		newShell.setText(Messages.getString("QueryTool.queryToolTitle")); //$NON-NLS-1$
		super.configureShell(newShell);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout());
		main.setLayoutData(new GridData(GridData.FILL_BOTH));		
		
		tabFolder = new TabFolder(main, SWT.FLAT);
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		tabFolder.setLayout(new GridLayout());
		TabItem tabItem = new TabItem(tabFolder, SWT.NONE);
		tabItem.setText(Messages.getString("QueryTool.buildQuery")); //$NON-NLS-1$
		tabItem.setToolTipText(Messages.getString("QueryTool.buildQueryToolTip")); //$NON-NLS-1$
		Composite com1 = new Composite(tabFolder, SWT.NONE);
		com1.setLayout(new GridLayout());
		tabItem.setControl(com1);
		sql = new SqlQueryComposite(com1, SWT.NULL, node, queryLevel, 126, path);
		sql.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
			
			}
		});
		// Keeps the perform button enabled only while the composite reports a valid query; the
		// listener reads the button field when the event fires.
		sql.addValidationListener(new ValidationListener() {
			public void statusChanged(ValidationEvent e) {
				if (sql.isValid()) {
					performButton.setEnabled(true);
				} else {
					performButton.setEnabled(false);
				}
			}
		});
					
		performButton = new Button(main, SWT.NONE);
		performButton.setText(Messages.getString("QueryTool.performTxt")); //$NON-NLS-1$
		performButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		performButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {				
				// Order matters: newControls must create mainCom before performTest puts a table
				// or message in it, and the result tab must exist before index 1 can be selected.
				newControls();
				performTest();
				tabFolder.setSelection(1);
			}
		});
		// Disabled until a validation event reports a valid query.
		performButton.setEnabled(false);
		return main;
	}

	/**
	 * Builds a fresh TableData on each run, so titles and rows from a previous query never carry
	 * over.
	 */
	private void setResult(Object object) {
		// each column must exist only once.
		mainTable = new TableData(Messages.getString("QueryTool.queryResult")); //$NON-NLS-1$
		
		Iterator procs;
		XPath path = null;		
		
		try {
			// Selects every record element anywhere in the result document.
			path = new DOMXPath("//record"); //$NON-NLS-1$
			procs = path.selectNodes(object).iterator();
		
			prepareQuery(procs, mainTable);
			// buildValuesVectors evaluates the XPath again because prepareQuery may have used up
			// the first iterator in its fallback branch.
			buildValuesVectors(object, path, mainTable.getTitles(), mainTable);
			buildVisualTable(mainTable.getTitles());
			fillTable(mainTable.values);
		} catch (JaxenException e) {
			e.printStackTrace();
		}
	}
	
	private void newControls() {
		if (mainTabItem != null) {
			// Disposes the previous run's tab and table so repeated runs leave only one result
			// tab.
			mainTabItem.dispose();
		}
		if (tableViewer != null) {
			tableViewer.getControl().dispose();
		}
		// main tab
		mainTabItem = new TabItem(tabFolder, SWT.NULL);
		mainTabItem.setText(Messages.getString("QueryTool.queryResult")); //$NON-NLS-1$
		mainTabItem.setToolTipText(Messages.getString("QueryTool.queryResultToolTip")); //$NON-NLS-1$
		mainCom = new Composite(tabFolder, SWT.NONE);
		mainCom.setLayout(new GridLayout());
		mainTabItem.setControl(mainCom);
	}
	
	private void buildValuesVectors(Object object, XPath path, String[] titles, TableData data) {
		Iterator procs;
		NodeList childNodes;
		try {
			procs = path.selectNodes(object).iterator();
		} catch (JaxenException e) {
			e.printStackTrace();
			return;
		}
		String [] values;		
		// With no records, a message replaces the table content and the method returns before
		// data.values is touched.
		if (!procs.hasNext()) {
			setReultText(Messages.getString("QueryTool.noRowsTxt")); //$NON-NLS-1$
			return;
		}	
		data.values.clear();
		Element record;
		while (procs.hasNext()) {
			// Only an attribute match sets trueRow, so a record whose only matching columns are
			// child elements is dropped.
			boolean trueRow = false;
			record = (Element)procs.next();
			NamedNodeMap attributes = record.getAttributes();
			values = new String[titles.length];
			// Example: titles [ID, NAME, ITEMS] with ITEMS in chaptersVec and a record with ID="7"
			// and an ITEMS child give {"7", null, "<Chapter>"}; NAME stays null.
			for (int i=0; i<attributes.getLength(); i++) {
				for (int j=0; j<titles.length; j++) {
					if (titles[j].equals(attributes.item(i).getNodeName())) {
						values[j] = attributes.item(i).getNodeValue();
						trueRow = true;
						break;
					}
				}
			}
			childNodes = record.getChildNodes();
			for (int i=0; i<childNodes.getLength(); i++) {
				if (childNodes.item(i) instanceof Element) {
					// A child element gets no text value here, only a marker: the chapter marker
					// if the metadata named that column a chapter, the binary data marker
					// otherwise.
					for (int j=0; j<titles.length; j++) {
						if (titles[j].equals(childNodes.item(i).getNodeName())) {
							if (data.chaptersVec.contains(titles[j])) {
								values[j] = QueryTool.CHAPTER_STRING;
							} else {			
								values[j] = QueryTool.BINARY_DATA_STRING;
							}
						}
					}
				}
			} 
			if (trueRow) {
				data.values.add(values);
			}
		}		
	}
	
	/**
	 * Fills data.titlesVec and data.chaptersVec from the prepare metadata of the current query
	 * text; procs is read only in the fallback branch.
	 */
	private void prepareQuery(Iterator procs, TableData data) {
		Element record;
		NamedNodeMap attributes;
		NodeList childNodes;
		String[] sqlparam = new String[2];
		sqlparam[0] = sql.getQueryTxt();
		sqlparam[1] = "true"; //$NON-NLS-1$
		
		PrepareStatus queryMetadata = null;
		try {
			queryMetadata = (PrepareStatus)WorkspaceManager.execute(path,
				WorkspaceManager.ADMIN_CONNECTION, 
				AdminConnection.EXECUTE_PREPARE_SQL,
				sqlparam);
			// Only the first metadata entry is used: its attributes become columns first, then its
			// child elements, which are also recorded as chapters; empty metadata adds no titles.
			if (queryMetadata.getMetadata().length > 0) {
				PrepareElement prepareElement = queryMetadata.getMetadata()[0].getElement();
				for (int i=0; i<prepareElement.getAttributeCount(); i++) {
					data.titlesVec.add(prepareElement.getAttribute(i).getName());
				}
				for (int i=0; i<prepareElement.getElementCount(); i++) {
					data.titlesVec.add(prepareElement.getElement(i).getName());
					data.chaptersVec.add(prepareElement.getElement(i).getName());
				}
			}			
		} catch (WorkspaceException e) {
			// failed to use prepare, use active columns only
			while (procs.hasNext()) {
				// Collects the union of attribute and child-element names across all records in
				// first-seen order, skipping duplicates; for example, records {A,B} and {B,C} give
				// A, B, C.
				record = (Element)procs.next();
				attributes = record.getAttributes();			
				for (int i=0; i<attributes.getLength(); i++) {
					if (!data.titlesVec.contains(attributes.item(i).getNodeName())) { 
						data.titlesVec.add(attributes.item(i).getNodeName());
					}
				}
				childNodes = record.getChildNodes();
				for (int i=0; i<childNodes.getLength(); i++) {
					if (childNodes.item(i) instanceof Element) {
						if (!data.titlesVec.contains(childNodes.item(i).getNodeName())) {
							data.titlesVec.add(childNodes.item(i).getNodeName());
						}
					}
				}
			}
		}
	}
	
	private void buildVisualTable(String[] titles) {
		// An empty title list builds no table, which also keeps the width division below from
		// dividing by zero.
		if (titles.length == 0) {
			return;
		}		
		// points to the maximal title length for each column
		Integer[] widths = new Integer[titles.length];
		for (int i=0; i<widths.length; i++) {
			widths[i] = new Integer(titles[i].length()*9);			
		} 
	
		tableViewer = new TableViewer(mainCom, SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);		

		// the columns share the tab width, leaving room for the scroll bar and column spacing
		int scrollBarWidth = 20;
		int columnSpacing = 1;
		// Example: a 620-pixel tab with 3 titles gives (620 - 20 - 3) / 3 = 199 pixels minimum per
		// column.
		int columnMinWidth = (tabFolder.getSize().x - scrollBarWidth - columnSpacing * titles.length)/titles.length;
		
		TableColumn column;
		String title;
		for (int i=0; i<titles.length; i++) {
			title = titles[i];
			column = new TableColumn(tableViewer.getTable(), SWT.NONE);
			column.setText(title);
			// pack sizes the column to its header text; a column narrower than the shared minimum
			// is then widened to it.
			column.pack();
			if (column.getWidth() < columnMinWidth) {
				column.setWidth(columnMinWidth);
			}
		}
		
		tableViewer.refresh();
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 120;
		tableViewer.getControl().setLayoutData(data);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.getTable().setHeaderVisible(true);
	}
	
	private void fillTable(Vector vector) {
		TableItem item = null;
		for (int i=0; i<vector.size(); i++) {
			// Inserts each row at index i so the table order matches the order of the values
			// vector.
			item = new TableItem(tableViewer.getTable(), SWT.NONE, i);
			item.setText((String[])vector.get(i));
		}
	}
	
	/**
	 * Each call adds a new disabled, word-wrapping editor to mainCom, and the editor field keeps
	 * only the latest one for dispose; null becomes empty text.
	 */
	public void setReultText(String text) {
		if (text == null) {
			text = ""; //$NON-NLS-1$
		}
		editor = new StyledTextEx(mainCom, SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.BORDER, false);
		editor.setLayoutData(new GridData(GridData.FILL_BOTH));
		editor.setEnabled(false);
		editor.setWordWrap(true);
		editor.setText(text);
	}
	
	private void performTest() {
		Object tempObj = null;
		try {
			tempObj = WorkspaceManager.execute(path, 
			   WorkspaceManager.ADMIN_CONNECTION, 
			   AdminConnection.EXECUTE_SQL,
			   sql.getQueryTxt());	
			// A null result marks the shell title as a failure and shows a fixed message instead
			// of a table.
			if (tempObj == null) {
				this.getShell().setText(Messages.getString("QueryTool.testTitle") + " - " +  //$NON-NLS-1$ //$NON-NLS-2$
						  Messages.getString("QueryTool.failure") //$NON-NLS-1$
						  );
				setReultText("Empty Result"); //$NON-NLS-1$
			} else {						
				setResult(tempObj);
			}
		} catch (Exception e) {
			// Any exception from executing or rendering lands here, and its message is shown in
			// the result tab.
			this.getShell().setText(Messages.getString("QueryTool.testTitle") + " - " +  //$NON-NLS-1$ //$NON-NLS-2$
												  Messages.getString("QueryTool.failure") //$NON-NLS-1$
												  );
			setReultText(e.getMessage());
		}
	}	
	
	public void dispose() {
		// Releases the query composite and the last result editor when they were created.
		if (sql != null) {
			sql.dispose();
		}
		if (editor != null) {
			editor.dispose();
		}
	}
}
