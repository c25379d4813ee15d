/*
 * Builds a test wizard for a synonym whose target is a table or a view. The constructor takes the
 * data source name from the node's grandparent and the target type from the target path. The first
 * page shows the target and the query, and the result page shows the records that running the
 * query returns. Both query forms select from the synonym name qualified by the data source, not
 * from the target itself, and the table form is limited to 10 rows. Column metadata is fetched by
 * a prepare call each time a result is shown, and the records' own names are used when that
 * prepare fails.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.SynonymNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.common.ui.wizards.TestWizard;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class TestSynonymWizard extends TestWizard {
	
	private static final String ICON = "icons.objects.synonym48"; //$NON-NLS-1$
	private SynonymNode node = null;
	private ResultPage resultPage = null;
	private TableViewer tableViewer = null;
	/**
	 * Target type that TableUtil derives from the target path; the constructor rejects -1.
	 */
	private int targetType = -1;
	/**
	 * Path of the synonym's target, used to display the target's name and, for views, to load the
	 * view.
	 */
	private String path = null;
	/**
	 * Query that performTest runs and setResult prepares; it is assigned only in
	 * createAdditionalControls, and only for table or view targets.
	 */
	private String sql = null;
	private String dsName = null;
	
	public TestSynonymWizard(Object obj, String path) throws UIException {
		super(obj, "Test Synonym", ICON, new String[]{}, false); //$NON-NLS-1$
		if (!(obj instanceof SynonymNode)) {
			throw new UIException();
		}
		node = (SynonymNode)obj;
		// Expects the node's grandparent to be a DataSourceNode; the cast throws
		// ClassCastException otherwise.
		dsName = ((DataSourceNode)node.getParent().getParent()).getDataSource().getName();		
		
		targetType = TableUtil.getTargetType(path);
		if (targetType == -1) throw new UIException();
		this.path = path;
	}
	
	public void addPages() {
		addPage(getTestNextPage(false,null));
		resultPage = new ResultPage(Messages.getString("TestSynonymWizard.Result"),ICON); //$NON-NLS-1$
		addPage(resultPage);
	}

	protected void createAdditionalControls(Composite main) {	

		Group group = new Group(main, SWT.NONE);
		group.setText(Messages.getString("TestSynonymWizard.Tested_target")); //$NON-NLS-1$
		GridLayout layout = new GridLayout(2, false);
		layout.verticalSpacing = 20;
		group.setLayout(layout);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		group.setLayoutData(data);

		Label l = new Label(group, SWT.NONE);
		l.setText(Messages.getString("TestSynonymWizard.Tested_target_is")); //$NON-NLS-1$

		Text text = new Text(group, SWT.READ_ONLY | SWT.BORDER);
		GridData grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		text.setLayoutData(grid);
		
		Label label = new Label(group, SWT.NONE);
		label.setText(Messages.getString("TestSynonymWizard.Tested_query")); //$NON-NLS-1$
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		Text query = new Text(group, SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData gr = new GridData(GridData.FILL_BOTH);
		query.setLayoutData(gr);
		
		if (targetType == TableUtil.TABLE_TARGET){
			// A TableNode is built from the path only to get the target name for display.
			TableNode tableNode = new TableNode( path, null); 
			text.setText(tableNode.getNodeName());
			// For data source DS1 and synonym S this gives SELECT * FROM DS1:S limit to 10 rows.
			sql = "SELECT * FROM "+ dsName + ":" + node.getNodeName() + " limit to 10 rows"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			query.setText(sql);
		}
		if (targetType == TableUtil.VIEW_TARGET){
			View view = null;
			try {
				// If the view cannot be loaded, the error is shown and this branch returns without
				// setting sql.
				view = (View)WorkspaceManager.getObject(path);
			} catch (WorkspaceException e) {
				showError(e.getMessage(), e);
				return;
			}		
			
			text.setText(view.getName());
			sql = "SELECT * FROM "+ dsName + ":" + node.getNodeName(); //$NON-NLS-1$ //$NON-NLS-2$			
			query.setText(sql);
		}

	}
	
	protected void performTest() {				
		Object tempObj = null;
		try {
			tempObj = WorkspaceManager.execute(node.getPath(), WorkspaceManager.ADMIN_CONNECTION,
				AdminConnection.EXECUTE_SQL, sql);
		} catch (Exception e){
			// Any exception from running the query ends the test with a failure title and shows
			// the exception message as the text.
			resultPage.setTitle("Test synonym target" + " - " + Messages.getString("TestSynonymWizard.Failure"));	 //$NON-NLS-2$
			resultPage.setReultText(e.getMessage());
			return;
		}
		if (tempObj == null){			
			// A null result sets only the failure title and leaves the page text untouched.
			resultPage.setTitle("Test synonym target" + " - " + Messages.getString("TestSynonymWizard.Failure")); //$NON-NLS-2$
			return;
		}
		resultPage.setResult(tempObj);

		
	}
	protected String prepareTest() {
		// Returns the same query that the first page shows and that performTest runs.
		return sql;
	}
	/**
	 * Result page that shows either message text in an editor or a table of records built in the
	 * editor's place; the table viewer is kept in the outer tableViewer field.
	 */
	private class ResultPage extends WizardPage {
		private static final String BINARY_DATA_STRING = "<Binary data>"; //$NON-NLS-1$

        private static final String CHAPTER_STRING = "<Chapter>"; //$NON-NLS-1$
		private Vector vector = new Vector();
		private Composite main = null;
		private StyledTextEx editor = null;

		public ResultPage(String title, String icon) {
			super(Messages.getString("TestViewWizard.Result"), title, IconProvider.getImageDescriptor(icon)); //$NON-NLS-1$
		}
		/**
		 * Disposes only the editor; the table is reached through the outer tableViewer field.
		 */
		public void dispose(){
			if (editor !=null){
				editor.dispose();
			}
		}
		
		public void createControl(Composite parent) {
			main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			main.setLayout(layout);
			
			editor = new StyledTextEx(main, SWT.MULTI | SWT.WRAP | SWT.H_SCROLL | SWT.BORDER, false);
			editor.setLayoutData(new GridData(GridData.FILL_BOTH));
			editor.setEnabled(false);
			editor.setWordWrap(true);

			setControl(main);
		}
		
		/**
		 * Renders the records matched by //record as a table, with columns taken from prepare
		 * metadata or, failing that, from the records.
		 */
		private void setResult(Object object) {
			Vector titlesVec = new Vector();
            Vector chaptersVec = new Vector();
			XPath path = null;
			
			try {
			
				path = new DOMXPath("//record"); //$NON-NLS-1$
				Iterator procs = path.selectNodes(object).iterator();

				// The query is prepared here, each time a result is displayed, only to obtain
				// column metadata.
				String[] sqlparam = { sql, "true"}; //$NON-NLS-1$
				PrepareStatus queryMetadata = null;
				
				try {

					queryMetadata = (PrepareStatus) WorkspaceManager
							.execute(node.getPath(), WorkspaceManager.ADMIN_CONNECTION,
							AdminConnection.EXECUTE_PREPARE_SQL, sqlparam);					

			        // Columns are the first metadata entry's attributes followed by its child
			        // elements, which are also recorded as chapters; when there are no entries,
			        // the title list stays empty.
			        if (queryMetadata.getMetadata().length > 0) {
						PrepareElement prepareElement = queryMetadata.getMetadata()[0].getElement();
			            
			            for (int i=0; i < prepareElement.getAttributeCount(); i++) {
			            	titlesVec.add(prepareElement.getAttribute(i).getName());
			            }
			            for (int i=0; i < prepareElement.getElementCount(); i++){
		            		titlesVec.add(prepareElement.getElement(i).getName());
                            chaptersVec.add(prepareElement.getElement(i).getName());
			            }    
			        }
			    } catch (WorkspaceException e){
					// When the prepare throws WorkspaceException, the titles are the union of
					// attribute and child element names over all records, in first-seen order
					// without duplicates.
					while (procs.hasNext()) {
						Element record = (Element) procs.next();
						
						// Set table titles
						NamedNodeMap attributes = record.getAttributes();
						for ( int i=0; i<attributes.getLength(); i++ ) {
							if ( !titlesVec.contains(attributes.item(i).getNodeName()) ) {
								titlesVec.add(attributes.item(i).getNodeName());
							}
						}
						
						// Add child element names as titles
						NodeList childNodes = record.getChildNodes();
						for ( int i=0; i<childNodes.getLength(); i++ ) {
							if (childNodes.item(i) instanceof Element) {
								if ( !titlesVec.contains(childNodes.item(i).getNodeName()) ) {
									titlesVec.add(childNodes.item(i).getNodeName());
								}
							}
						}
					}
			    }

				String[] titles = new String[titlesVec.size()];				
				for ( int i=0; i<titlesVec.size(); i++ ) {
					titles[i] = (String) titlesVec.get(i);
				}
				
				// A fresh iterator is needed because the fallback loop may have used up the first
				// one.
				procs = path.selectNodes(object).iterator();
				
				// If no result we return "test was succeeded"
				if (!procs.hasNext()) {
					setReultText(Messages.getString("TestViewWizard.Test_Success")); //$NON-NLS-1$
					return;
				}
				
				editor.setVisible(false);
				
				vector.clear();
				
				// Set Table Values
				while (procs.hasNext()) {
					// A row is kept only if at least one attribute matched a title; a record with
					// only child elements is dropped.
					boolean trueRow = false;
					Element record = (Element) procs.next();
					NamedNodeMap attributes = record.getAttributes();
					String[] values = new String[titles.length];
					for (int i=0; i<attributes.getLength(); i++) {
						for (int j=0; j<titles.length; j++) {
							if ( titles[j].equals(attributes.item(i).getNodeName()) ) {
								values[j] = attributes.item(i).getNodeValue();
								trueRow = true;
                                
								break;
							}
						}
					}

                    NodeList childNodes = record.getChildNodes();
                    for (int i=0; i<childNodes.getLength(); i++) {
                        if ( (childNodes.item(i) instanceof Element) ) {
                            for (int j=0; j<titles.length; j++) {
                                if (titles[j].equals(childNodes.item(i).getNodeName())) {
                                    // Child elements show a placeholder in place of their content:
                                    // <Chapter> for names recorded from metadata and <Binary data>
                                    // for all others.
                                    if (chaptersVec.contains(titles[j])) {
                                        values[j] = CHAPTER_STRING;
                                    } else {
                                        values[j] = BINARY_DATA_STRING;
                                    }
                                }
                            }
                        }
                    }

					if (trueRow)
						vector.add(values);
				}

				// The old table is disposed because the new result may have different columns.
				if (tableViewer != null)
					tableViewer.getControl().dispose();
				Integer[] widths = new Integer[titles.length];
				for ( int i=0; i<widths.length; i++ ) {
					// Width is 9 units per title character; for example, a 4-character title gives
					// 36.
					widths[i] = new Integer(titles[i].length()*9);
				}
				tableViewer = new TableViewer(main, SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER, titles, widths);
				GridData data = new GridData(GridData.FILL_BOTH);
				data.heightHint = 140;
				data.widthHint = 400;
				tableViewer.getControl().setLayoutData(data);
				
				tableViewer.getTable().setLinesVisible(true);
				tableViewer.getTable().setHeaderVisible(true);
				
				tableViewer.setContentProvider(new ListContentProvider(vector));

				tableViewer.setLabelProvider(new TableLabelProvider() {
	
					public String getColumnText(Object element, int column) {
						// A cell left null because nothing matched its column is shown as empty
						// text.
						if (((String[])element)[column] != null) {
							return ((String[])element)[column];
						}
						else {
							return ""; //$NON-NLS-1$
						}
					}
	
					public Image getColumnImage(Object element, int column) {
						return null;
					}
				});

				tableViewer.setInput(getShell());
				tableViewer.getControl().redraw();
				tableViewer.refresh();
				
				main.pack();
				

			} catch (JaxenException e) {
				// An XPath error is only printed; both selectNodes calls happen before the editor
				// is hidden, so the page stays unchanged.
				e.printStackTrace();
			}

		}
		/**
		 * Disposes any table and clears the field so the next setResult builds a new one, then
		 * shows the editor, reflows the page and sets the text.
		 */
		public void setReultText(String text) {
			if (tableViewer != null) {
				tableViewer.getControl().dispose();
				tableViewer = null;
			}
			editor.setVisible(true);
			main.layout();
			getControl().redraw();
			editor.setText(text);
		}
	}
}
