/*
 * Builds a three-page wizard that takes an SQL query, either typed in or picked from a saved
 * query, runs it through the workspace admin connection and shows the XML result as tables. The
 * query page creates the shared SqlQueryComposite, so every method that uses sql needs that page's
 * control to exist first. On the way forward, performNext copies any loaded query into that
 * composite. performTest then executes its text at the current path, and ResultPage.setResult
 * turns each returned record element into a row. Column titles come from a prepare call, and
 * nested elements it describes get their own chapter tables and tabs. The path field is shared:
 * onBrowse may replace it, and the test and prepare calls use whatever it then holds.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Query;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.components.sql.LoadQueryDialog;
import com.melvatra.connect.common.ui.components.sql.SqlQueryComposite;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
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
 * Wizard that runs an SQL query against a data source and shows the result.
 */
public class TestWizardQueryExec extends TestWizard {

private String icon = null;
private ITreeNode node = null;
/**
 * Compared with "datasource" in onBrowse to decide how the query folder is found, and also handed
 * to the query composite.
 */
private String queryLevel = null;
/**
 * Folder used for execution and for listing saved queries; onBrowse overwrites it, while basePath
 * keeps the constructor value so every browse starts again from that.
 */
private String path = null;
private String basePath = null;
/**
 * Enabled only while the load radio is chosen; it starts disabled because creating a new query is
 * the default.
 */
private Button browse = null;
private TableViewer tableViewer = null;

	private ResultPage resultPage = null;
	private QueryPage queryPage = null;
	private Button loadQuery = null;
	
	/**
	 * Created by QueryPage.createControl and null until then.
	 */
	private SqlQueryComposite sql = null;
	/**
	 * Set only when the load dialog closes with OK; a later cancel keeps the previous query.
	 */
	private Query loadedQuery = null;

	public TestWizardQueryExec(
		Object tree, String title, String icon, String level, String path)
		throws UIException {
		super(tree, title, icon, new String[] {}, false);

		// Anything but an ITreeNode is rejected, since node is handed to the query composite and,
		// for data source level queries, cast to DataSourceNode in onBrowse.
		if (!(tree instanceof ITreeNode))
			throw new UIException();

		this.node = (ITreeNode) tree;
		this.queryLevel = level;
		this.icon = icon;
		this.path = path;
		this.basePath = path;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		// Page order is the query page, then the page from getTestNextPage, then the result page.
		queryPage = new QueryPage(Messages.getString("TestWizardQueryExec.query"), icon,path);
		addPage(queryPage);
		addPage(getTestNextPage(false, null));
		
		resultPage = new ResultPage(Messages.getString("TestWizardQueryExec.result"), icon);
		addPage(resultPage);
	}

	/**
	 * Adds a two-column group: the new-query radio with a filler label in the first row, and the
	 * load radio with its browse button in the second.
	 */
	protected void createAdditionalControls(Composite main) {
		Group group = new Group(main, SWT.NONE);
		group.setText(Messages.getString("TestWizardQueryExec.queryGroup"));
		group.setLayout(new GridLayout(2, false));
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.horizontalSpan = 2;
		group.setLayoutData(layoutData);

		Button createNew = new Button(group, SWT.RADIO);
		createNew.setText(Messages.getString("TestWizardQueryExec.createNewQuery"));
		createNew.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				browse.setEnabled(false);
				updateControls();
			}
		});
		createNew.setSelection(true);
		// The empty label fills the second column, so the load radio and the browse button start a
		// new row.
		new Label(group, SWT.NONE);
		loadQuery = new Button(group, SWT.RADIO);
		loadQuery.setText(Messages.getString("TestWizardQueryExec.loadQuery"));
		loadQuery.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// SWT also sends a selection event to the radio button losing the selection, so
				// this handler acts only for the button being selected.
				if (!((Button) e.getSource()).getSelection())
					return;
				browse.setEnabled(true);
	
			}
		});
		browse = new Button(group, SWT.NONE);
		browse.setText(Messages.getString("TestWizardQueryExec.browseTxt"));
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onBrowse();
			}
		});
		browse.setEnabled(false);

	}
	
	/**
	 * Finds the project folder, lists the entries in its queries folder and, if any exist, opens a
	 * LoadQueryDialog rooted at that folder so the user can pick one.
	 */
	protected void onBrowse() {
		List queries = null;
		String[] names = null;
		LoadQueryDialog dialog = null;
		// Only the "datasource" level reads the binding path from the node, which must then be a
		// DataSourceNode or the cast throws.
		if (queryLevel.equals("datasource")) {
			DataSourceNode con = (DataSourceNode) node;
			path = con.getBindingPath();
		} else {
			// Each line drops one trailing backslash or slash segment, four in all, starting
			// from the original path. For example, "a\b\c\d\e\f" becomes "a\b". A path with
			// fewer than four separators makes lastIndexOf return -1, and substring then throws.
			path = basePath;
			path = path.substring(0, Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/')));
			path = path.substring(0, Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/')));
			path = path.substring(0, Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/')));
			path = path.substring(0, Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/')));
		}
		try {
			// If listing fails, the exception is only printed, queries stays null and the user
			// sees the empty message below.
			queries = WorkspaceManager.getMembers(
					path + File.separatorChar + ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.QUERIES_FOLDER_TYPE)).getName(),  
					43);
		} catch (WorkspaceException e1) {
			e1.printStackTrace();
		}

		if (queries == null || queries.size() == 0) {
			MessageDialog.openInformation(getShell(), 
					Messages.getString("TestWizardQueryExec.browseEmptyTitle"),
					Messages.getString("TestWizardQueryExec.browseEmptyMsg"));
			return;
		}
		names = new String[queries.size()];
		for (int i=0; i<queries.size();i++) {
			names[i] = (String)queries.get(i);
		}
		dialog = new LoadQueryDialog(getShell(), path); 
		// Cancelling leaves loadedQuery unchanged, so a query picked earlier stays in use.
		if (dialog.open() == IDialogConstants.OK_ID) {
			loadedQuery = dialog.getQuery();
			updateControls();
		}

	}
	
	/**
	 * Blocks the page while loading is selected but nothing has been loaded, writing the message
	 * into params[0] and the warning level into params[1], so params needs at least two slots;
	 * otherwise the superclass check decides.
	 */
	protected boolean doAdditionalValidate(Object[] params) {
		if (loadQuery.getSelection() && loadedQuery == null) {
			params[0] = Messages.getString("TestWizardQueryExec.queryRequiered");
			params[1] = new Integer(IMessageProvider.WARNING);
			return false;
		}
		return super.doAdditionalValidate(params);
	}


	/**
	 * Runs on every forward step. When loading is selected it replaces the composite's query with
	 * the loaded one, so the test and result pages use that text, and then the superclass handles
	 * the step.
	 */
	public boolean performNext(IWizardPage current, IWizardPage next) {
		if (loadQuery.getSelection()) {
			sql.setQuery(loadedQuery);
		}
		return super.performNext(current, next);
	}

	protected String prepareTest() {
		return sql.getQueryTxt();
	}

	/**
	 * Executes the composite's SQL text at the current path. An exception puts a failure title and
	 * the exception message on the result page, a null result sets only the failure title, and any
	 * other result goes to setResult.
	 */
	protected void performTest() {
		Object resultObj = null;
		Object tempObj = null;
		try {
			tempObj = WorkspaceManager.execute(path, 
					WorkspaceManager.ADMIN_CONNECTION, 
					AdminConnection.EXECUTE_SQL, 
					sql.getQueryTxt());
		} catch (Exception e) {
			resultPage.setTitle(
					Messages.getString("TestWizardQueryExec.testTitle") + " - " + 
			        Messages.getString("TestWizardQueryExec.failure"));
			resultPage.setReultText(e.getMessage());
			return;
		}
		if (tempObj == null) {
			resultPage.setTitle(
					Messages.getString("TestWizardQueryExec.testTitle") + " - " + 
			        Messages.getString("TestWizardQueryExec.failure"));
			return;
		}
		resultObj = tempObj;
		resultPage.setResult(resultObj);
	}
	
	
	/**
	 * Page holding the SQL editor. Its completion follows the editor's validity on each text
	 * change and on each validation event, which also sets the page message.
	 */
	private class QueryPage extends WizardPage {


		public QueryPage(String title, String icon, String path) {
			super(Messages.getString("TestWizardQueryExec.result"), 
					title, 
					IconProvider.getImageDescriptor(icon));
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NONE);
			main.setLayout(new GridLayout());
			main.setLayoutData(new GridData(GridData.FILL_BOTH));
			
			sql = new SqlQueryComposite(
				main, SWT.NONE, node, queryLevel, 94,  path);
			sql.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					setPageComplete(sql.isValid());
				}
			});
			
			sql.addValidationListener(new ValidationListener() {
				public void statusChanged(ValidationEvent e) {
					setMessage(e.message, e.msgType);
					setPageComplete(e.isValid);
				}
			});

			setControl(main);
		}

		public void dispose() {
			// Disposes the composite made in createControl, so it relies on that method having
			// run.
			sql.dispose();

		}
		
	}

	/**
	 * Shows the query result in a tab folder, with one tab for the main table plus one per nested
	 * chapter table, or in a read-only text pane for messages and errors.
	 */
	private class ResultPage extends WizardPage {
		
		/**
		 * Model of one table: its id, ordered column titles, the titles that are chapters, and the
		 * rows, each a String[] aligned with titlesVec.
		 */
		private class TableData {
			Vector chaptersVec = new Vector();
			/**
			 * Cells with no matching attribute or element stay null.
			 */
			Vector values = new Vector();
			Vector titlesVec = new Vector();
			String id;
			
			public TableData(String tableId) {
				this.id = tableId;
			}

			/**
			 * Returns a copy, so later additions to titlesVec do not change an array already
			 * taken.
			 */
			public String[] getTitles() {
				String[] retVal = new String[titlesVec.size()];
				for(int i = 0; i < titlesVec.size(); ++i) {
					retVal[i] = (String)titlesVec.get(i); 
				}
				return retVal;
			}

			public String getId() {
				return id;
			}
		}

		/**
		 * Joins a parent table id and a nested element name into a chapter table id; for example,
		 * parent id P and element items give "P -> items", and one level deeper gives "P -> items
		 * -> parts".
		 */
		private static final String DELIMITER = " -> ";
		private static final String BINARY_DATA_STRING = "<Binary data>";
		private static final String CHAPTER_STRING = "<Chapter>";
		
		//nested chapter tables, keyed by their table id
		private Hashtable chaptersHash = new Hashtable();

		/**
		 * Parent of the tab folder and of every text pane that setReultText adds.
		 */
		private Composite main = null;
		/**
		 * Results pane editor
		 */
		private StyledTextEx editor = null;
		private TabFolder tabFolder = null;
		private TabItem tabItem = null;

		private TableData mainTable = null;

				
		public ResultPage(String title, String icon) {
			super(Messages.getString("TestWizardQueryExec.result"), 
					title, 
					IconProvider.getImageDescriptor(icon));
		}

		public void createControl(Composite parent) {
			main = new Composite(parent, SWT.NONE);
			main.setLayout(new GridLayout());
			
			tabFolder = new TabFolder(main, SWT.FLAT);
			tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
			tabFolder.setLayout(new GridLayout());
			
			setControl(main);
		}
		
		/**
		 * Rebuilds mainTable from the result DOM. prepareQuery consumes the //record iterator only
		 * when prepare fails, so buildValuesVectors selects the records again instead of reusing
		 * it. Tabs are then built for the main table and for each chapter table in Hashtable
		 * order; an XPath error is only printed.
		 */
		private void setResult(Object object) {
			
			mainTable = new TableData(Messages.getString("TestWizardQueryExec.queryResult"));
			
			XPath path = null;
			try {
				path = new DOMXPath("//record");
				Iterator procs = path.selectNodes(object).iterator();
				prepareQuery(procs, mainTable);
				buildValuesVectors(object, path, mainTable.getTitles(), mainTable);
				buildVisualTable(mainTable.getTitles());
				fillTable(mainTable.values);
				Enumeration chapters = chaptersHash.elements();
				while (chapters.hasMoreElements()) {
					TableData element = (TableData)chapters.nextElement();
					buildVisualTable(element.getTitles());
					fillTable(element.values);
				}
			} catch (JaxenException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Turns each record into a row: an attribute fills the column with the same name, and a
		 * child element puts <Chapter> in its column and recurses when that column is a chapter,
		 * or <Binary data> when it is not. For example, titles [id, name, items], with items a
		 * chapter, and <record id="1" name="a"><items .../></record> give ["1", "a", "<Chapter>"]
		 * plus one row in the table whose id is the main id followed by " -> items".
		 */
		private void buildValuesVectors(Object object, XPath path, String[] titles, TableData data) {

			Iterator procs = null;
			try {
				procs = path.selectNodes(object).iterator();
			} catch (JaxenException e1) {
				e1.printStackTrace();
				return;
			}
			// With no records, a message pane is shown and values is left untouched.
			if (!procs.hasNext()) {
				setReultText(Messages.getString("TestWizardQueryExec.noRowsTxt"));
				return;
			}
			data.values.clear();
			
			while(procs.hasNext()) {
				
				boolean trueRow = false;
				
				Element record = (Element) procs.next();
				NamedNodeMap attributes = record.getAttributes();
				String[] values = new String[titles.length];
				for (int i = 0; i < attributes.getLength(); i++) {
					for (int j=0; j<titles.length; j++) {
						if (titles[j].equals(attributes.item(i).getNodeName())) {
							values[j] = attributes.item(i).getNodeValue();
							trueRow = true;
							break;
						}
					}
				}
				NodeList childNodes = record.getChildNodes();
				for (int i = 0; i < childNodes.getLength(); i++) {
					if (!(childNodes.item(i) instanceof Element))
						continue;
					
					// There is no break here, so every title matching the element name is set, and
					// each chapter element recurses and adds its own row.
					for (int j=0; j<titles.length; j++) {							
						if (titles[j].equals(childNodes.item(i).getNodeName())) {
							if (data.chaptersVec.contains(titles[j])) {
								values[j] = CHAPTER_STRING;

								recBuildValuesVectors(
										(Element)childNodes.item(i), data.getId());
							} else {
								values[j] = BINARY_DATA_STRING;
							}
						}
					}
				}
				// trueRow is set only by a matching attribute, so a record whose matches are all
				// child elements is dropped.
				if(trueRow)
					data.values.add(values);
			}
			
}
		
		
		/**
		 * Adds one row for a nested chapter element to the table whose id is parentName, the
		 * delimiter and the element name, using the same rules as buildValuesVectors.
		 * recPrepareQuery must already have registered that table, otherwise get returns null and
		 * the size call throws. This holds because chapters exist only when prepare succeeded.
		 */
		private void recBuildValuesVectors(Element node, String parentName) {
			
			TableData data = (TableData)chaptersHash.get(parentName + DELIMITER + 
					node.getNodeName());

			boolean trueRow = false;
			
			NamedNodeMap attributes = node.getAttributes();
			String[] values = new String[data.titlesVec.size()];
			for (int i = 0; i < attributes.getLength(); i++) {
				for (int j=0; j<data.titlesVec.size(); j++) {
					if (((String)data.titlesVec.get(j)).equals(attributes.item(i).getNodeName())) {
						values[j] = attributes.item(i).getNodeValue();
						trueRow = true;
						break;
					}
				}
			}
			NodeList childNodes = node.getChildNodes();
			for (int i = 0; i < childNodes.getLength(); i++) {
				if (!(childNodes.item(i) instanceof Element))
					continue;
				
				for (int j=0; j<data.titlesVec.size(); j++) {							
					if (((String)data.titlesVec.get(j)).equals(childNodes.item(i).getNodeName())) {
						if (data.chaptersVec.contains(data.titlesVec.get(j))) {
							values[j] = CHAPTER_STRING;
							recBuildValuesVectors(
									(Element)childNodes.item(i), data.getId());
						} else {
							values[j] = BINARY_DATA_STRING;
						}
					}
				}
			}
			if(trueRow)
				data.values.add(values);
		}

		
		/**
		 * Fills data's titles from a prepare call on the query text: first the attribute names of
		 * the first metadata element, then its child element names. Each child is also marked as a
		 * chapter and given its own table by recPrepareQuery. Empty metadata leaves no titles.
		 */
		private void prepareQuery(Iterator procs, TableData data) {
			
			String[] sqlparam = new String[2];
			sqlparam[0] = sql.getQueryTxt();
			sqlparam[1] = "true";
			
			PrepareStatus queryMetadata = null;
			try {
				queryMetadata = (PrepareStatus) WorkspaceManager.execute(path, 
						WorkspaceManager.ADMIN_CONNECTION, 
						AdminConnection.EXECUTE_PREPARE_SQL, 
						sqlparam);
				if(queryMetadata.getMetadata().length > 0) {
					PrepareElement prepareElement = queryMetadata.getMetadata()[0].getElement();
					for(int i = 0; i < prepareElement.getAttributeCount(); ++i)
						data.titlesVec.add(prepareElement.getAttribute(i).getName());

					for(int i = 0; i < prepareElement.getElementCount(); ++i) {
						data.titlesVec.add(prepareElement.getElement(i).getName());
						data.chaptersVec.add(prepareElement.getElement(i).getName());
						recPrepareQuery(prepareElement.getElement(i), data.getId());
					}
				}
			} catch (WorkspaceException e) {
				// If prepare fails, take the titles from the records
				// returned by the query.
				while(procs.hasNext()) {
					Element record = (Element) procs.next();
					NamedNodeMap attributes = record.getAttributes();
					for (int i = 0; i < attributes.getLength(); i++) {
						// Titles are collected across all records in first-seen order without
						// duplicates; a record with a, b and child c, then one with d, gives [a,
						// b, c, d]. chaptersVec stays empty, so such child columns later show
						// <Binary data>.
						if(!data.titlesVec.contains(attributes.item(i).getNodeName()))
							data.titlesVec.add(attributes.item(i).getNodeName());
					}
					NodeList childNodes = record.getChildNodes();
					for (int i = 0; i < childNodes.getLength(); i++) {
						if (!(childNodes.item(i) instanceof Element))
							continue;
						
						if(!data.titlesVec.contains(childNodes.item(i).getNodeName()))
							data.titlesVec.add(childNodes.item(i).getNodeName());

					}
										
				}
			}
		}
		
		/**
		 * Registers a chapter table under parentName, gives it the same attribute-then-child
		 * titles and recurses into child elements, so every nesting level gets a table; an
		 * existing id is replaced.
		 */
		private void recPrepareQuery(PrepareElement element, String parentName) {
			
			TableData data = new TableData(parentName + DELIMITER + element.getName());
			chaptersHash.put(data.getId(), data);
			
			for(int i = 0; i < element.getAttributeCount(); ++i)
				data.titlesVec.add(element.getAttribute(i).getName());

			for(int i = 0; i < element.getElementCount(); ++i) {
				data.titlesVec.add(element.getElement(i).getName());
				data.chaptersVec.add(element.getElement(i).getName());
				recPrepareQuery(element.getElement(i), data.getId());
			}
		}
		
		/**
		 * Adds a new tab with a table for the given titles and points tableViewer at it, so
		 * fillTable must run right after to fill this table and not another.
		 */
		private void buildVisualTable(String[] titles) {
			
			tabItem = new TabItem(tabFolder, SWT.NONE);
			tabItem.setText(Messages.getString("TestWizardQueryExec.queryResult"));
			tabItem.setToolTipText(Messages.getString("TestWizardQueryExec.queryResultToolTip"));

			Composite com1 = new Composite(tabFolder, SWT.NONE);
			com1.setLayout(new GridLayout());
			
			Integer[] widths = new Integer[titles.length];
			for (int i=0; i<widths.length; i++) {
				widths[i] = new Integer(titles[i].length()*9);
			}
			tableViewer =
				new TableViewer(com1, 
					SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
			
			// Set sensible column widths
			int columnMinWidth = titles.length == 0 ? 0 : (tabFolder.getSize().x - 20 - titles.length)/titles.length;
			// Each column is packed to its title and then widened to an equal share of the folder
			// width; a folder 620 pixels wide with 3 titles gives (620 - 20 - 3) / 3 = 199. Before
			// layout the folder width can be 0, making the minimum negative and leaving the packed
			// widths.
			for (int i = 0; i < titles.length; i++) {
				String string = titles[i];
				TableColumn column = new TableColumn(tableViewer.getTable(), SWT.NONE);
				column.setText(string);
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
			
			tabItem.setControl(com1);

		}
		
		/**
		 * Appends each String[] row as a table item, in order, to the table last built by
		 * buildVisualTable.
		 */
		private void fillTable(Vector vector) {
			TableItem item = null;
			for (int i = 0; i < vector.size(); i++) {
				item = new TableItem(tableViewer.getTable(), SWT.NONE, i);
				item.setText((String[]) vector.get(i));
			}
		}
		
		/**
		 * Only the newest text pane is disposed here.
		 */
		public void dispose() {
			if (editor != null)
				editor.dispose();

		}
		
		/**
		 * Each call adds a new disabled, wrapping text pane below the tab folder and keeps only
		 * the newest one in editor.
		 */
		public void setReultText(String nodeValue) {
			editor = new StyledTextEx(main, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.H_SCROLL, false);
			editor.setLayoutData(new GridData(GridData.FILL_BOTH));
			
			editor.setEnabled(false);
			editor.setWordWrap(true);
			getControl().redraw();
			editor.setText(nodeValue);
		}
	}

}
