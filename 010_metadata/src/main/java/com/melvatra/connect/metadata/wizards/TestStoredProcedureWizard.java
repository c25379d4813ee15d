/*
 * Builds a test wizard for a stored procedure. The constructor loads the procedure object from the
 * workspace by the tree node's path. The first page shows the procedure's SQL and one input field
 * per parameter that a prepare call reports, and the result page shows what running the procedure
 * returned. prepare fills queryMetadata, which createAdditionalControls uses to count parameters
 * and ResultPage.setResult uses to choose column titles, so it must run before either of them.
 * Edits to the parameter fields drive updateControls, which decides whether the page is complete,
 * and performTest builds the call from those fields in field order and passes the returned XML
 * document to the result page.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.StoredProcedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareStatus;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.StoredProcedureNode;
import com.melvatra.connect.common.ui.wizards.TestWizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jaxen.JaxenException;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

public class TestStoredProcedureWizard extends TestWizard {
	
	private static final String ICON = "icons.objects.storedProcedure48"; //$NON-NLS-1$
	private StoredProcedure sp = null;
	/**
	 * Tree node the wizard was opened on; its path addresses every workspace call made here.
	 */
	private StoredProcedureNode node = null;
	private ResultPage resultPage = null;
	private TableViewer tableViewer = null;
	/**
	 * Parameter input fields in the order they were created; their texts become the call arguments
	 * in that same order, and whether any is empty decides page completion.
	 */
	private List textList = new ArrayList();
	
	/**
	 * Result of the last prepare, or null when the prepare failed; null means no parameter fields
	 * are created and the result columns come from the records themselves.
	 */
	private PrepareStatus queryMetadata = null;
	
	/**
	 * Accepts only a StoredProcedureNode and throws UIException otherwise; any failure while
	 * loading the procedure is rethrown as a UIException wrapping the cause.
	 */
	public TestStoredProcedureWizard(Object obj) throws UIException {
		super(obj, "Test Procedure", ICON, new String[]{}, false); //$NON-NLS-1$
		if (!(obj instanceof StoredProcedureNode)) {
			throw new UIException();
		}
		node = (StoredProcedureNode)obj;

		try {
			sp = (StoredProcedure)WorkspaceManager.getObject(node.getPath());
		} catch (Exception e) { 
			throw new UIException(e.getCause());
		}	
	}
	
	public void addPages() {
		addPage(getTestNextPage(false, null));
		resultPage = new ResultPage(Messages.getString("TestStoredProcedureWizard.Result"), ICON); //$NON-NLS-1$
		addPage(resultPage);
	}

    /**
     * Prepares the procedure's SQL statement to obtain its parameter and
     * result metadata.
     */
    private void prepare() {
		try {
			// Sends a fixed statement through the admin connection before preparing; a
			// WorkspaceException from it is ignored so the prepare below still runs.
			WorkspaceManager.execute(node.getPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_SQL, "SELECT * FROM NAV_PROC:SP_SETPROP('SYS','noSQSCache')"); //$NON-NLS-1$
		} catch (WorkspaceException we){}
    	final String sqlparam[] = { sp.getSql() , "true"}; //$NON-NLS-1$
    	// Reset first so that a failed prepare leaves null rather than metadata from an earlier
    	// call.
    	queryMetadata = null;
		try {
	    	queryMetadata = (PrepareStatus) WorkspaceManager
					.execute(node.getPath(), WorkspaceManager.ADMIN_CONNECTION,
							AdminConnection.EXECUTE_PREPARE_SQL, sqlparam);
		} catch (WorkspaceException we){}
    }
	
	protected void createAdditionalControls(Composite main) {	

		// The prepare runs while the first page is built, so both the parameter count below and
		// the later result columns come from it.
		prepare();
		Label l = new Label(main, SWT.NONE);
		l.setText(Messages.getString("TestViewWizard.Tested_Query")); //$NON-NLS-1$
		l.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_BEGINNING));

		Text text = new Text(main, SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		text.setLayoutData(new GridData(GridData.FILL_BOTH));
		text.setText(sp.getSql());
		int size = 0;

		if (queryMetadata != null ) {
			size = queryMetadata.getParametersCount();
	
			// With no metadata or zero parameters, no fields are created and textList stays empty.
			if (size>0){
				Composite com1 = new Composite(main, SWT.NONE);
				com1.setLayout(new GridLayout(2,false));
				GridData comGrid = new GridData(GridData.FILL_BOTH);
				comGrid.horizontalSpan = 2;
				com1.setLayoutData(comGrid);	
				
				Label label = new Label(com1, SWT.NONE);
				label.setText(Messages.getString("TestStoredProcedureWizard.Sets_values")); //$NON-NLS-1$
				GridData gridLabel = new GridData();
				gridLabel.horizontalSpan = 2;
				label.setLayoutData(gridLabel);
				for (int i = 0; i < size; i++) {
					createParameter(com1, i);
				}
			}
		}
		// The page starts out incomplete; updateControls, which runs on each parameter edit, is
		// what marks it complete.
		getPage().setPageComplete(false);
	}
	
	private void createParameter(Composite gr, int i) {
		Label l = new Label(gr, SWT.NONE);
		// The label number is i+1, so the first field is numbered 1.
		l.setText(Messages.getString("TestStoredProcedureWizard.Parameter")+ (++i) + ":"); //$NON-NLS-1$ //$NON-NLS-2$
		Text t = new Text(gr,SWT.BORDER);
		// The order in which fields are added fixes each argument's position in
		// getSPExecutionString.
		textList.add(t);
		t.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		t.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				updateControls();
			}
		});
		
	}
	
	protected void performTest() {				
			Object tempObj = null;
			try {
				 tempObj = WorkspaceManager.execute(node.getPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_SQL, getSPExecutionString());
			} catch (Exception e){
				// Any exception from running the call ends the test with a failure title and shows
				// the exception message as the result text.
				resultPage.setTitle(Messages.getString("TestViewWizard.Test_View") + " - " + Messages.getString("TestViewWizard.Failure")); //$NON-NLS-1$ //$NON-NLS-2$
				resultPage.setResultText(e.getMessage());
				return;
			}
			if (tempObj == null){			
				// A null result sets only the failure title and leaves the result page's text as
				// it was.
				resultPage.setTitle(Messages.getString("TestViewWizard.Test_View") + " - " + Messages.getString("TestViewWizard.Failure")); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
			resultPage.setResult(tempObj);

	}
	protected String prepareTest() {
		// Returns the procedure's stored SQL, not the call string that performTest actually runs.
		return sp.getSql();
	}
	/**
	 * Result page with a read-only editor for messages and, for record results, a table shown in
	 * place of the editor; the table viewer is kept in the outer tableViewer field so that each
	 * new result can dispose the previous table.
	 */
	private class ResultPage extends WizardPage {
		private static final String BINARY_DATA_STRING = "<Binary data>"; //$NON-NLS-1$
        
        private static final String CHAPTER_STRING = "<Chapter>"; //$NON-NLS-1$
		/**
		 * Table rows, each a String array with one entry per column; cleared and refilled on every
		 * setResult.
		 */
		private Vector vector = new Vector();
		private Composite main = null;
		private StyledTextEx editor = null;

		public ResultPage(String title, String icon) {
			super(Messages.getString("TestViewWizard.Result"), title, IconProvider.getImageDescriptor(icon)); //$NON-NLS-1$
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
		 * Turns the result document into a table: each element matched by //record anywhere in the
		 * document is a row, and each cell holds an attribute value or a placeholder for a child
		 * element.
		 */
		private void setResult(Object object) {
			Vector titlesVec = new Vector();
            Vector chaptersVec = new Vector();
			XPath path = null;

			try {
				path = new DOMXPath("//record"); //$NON-NLS-1$
				Iterator procs = path.selectNodes(object).iterator();
                
    		    
                if (queryMetadata != null){ 
    		        // Columns from metadata are the first entry's attributes in order, followed by
    		        // its child elements, which are also recorded as chapters; when there are no
    		        // entries, the title list stays empty.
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
    		    }else{
    				// Without metadata, the titles are the union of attribute and child element
    				// names over all records, in first-seen order with duplicates skipped; for
    				// example, records with attributes A,B and B,C give A, B, C.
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
				
				// A fresh iterator is needed because the loop above may already have used up the
				// first one.
				procs = path.selectNodes(object).iterator();
				
				// If no result we return "test was succeeded"
				if (!procs.hasNext()) {
					setResultText(Messages.getString("TestViewWizard.Test_Success")); //$NON-NLS-1$
					return;
				}
				
				editor.setVisible(false);
				
				vector.clear();
				
				// Set Table Values
				while (procs.hasNext()) {
					// A row is kept only if at least one of its attributes matches a column title,
					// so a record that holds only child elements is dropped.
					boolean trueRow = false;
					Element record = (Element) procs.next();
					NamedNodeMap attributes = record.getAttributes();
					String[] values = new String[titles.length];
					for (int i=0; i<attributes.getLength(); i++) {
						for (int j=0; j<titles.length; j++) {
							if ( titles[j].equals(attributes.item(i).getNodeName()) ) {
								values[j] = attributes.item(i).getNodeValue();
								trueRow = true;
                                
								// Stops at the first matching title, which is the only match
								// because titles are unique.
								break;
							}
						}
					}

                    NodeList childNodes = record.getChildNodes();
                    for (int i=0; i<childNodes.getLength(); i++) {
                        if ( (childNodes.item(i) instanceof Element) ) {
                            for (int j=0; j<titles.length; j++) {
                                if (titles[j].equals(childNodes.item(i).getNodeName())) {
                                    // Child elements show a placeholder, never their content:
                                    // names known as chapters show <Chapter> and all others show
                                    // <Binary data>. Chapters come only from metadata, so without
                                    // metadata every child element shows <Binary data>.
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

				// The previous table is disposed and a new one built each time, because the
				// columns may differ between results.
				if (tableViewer != null)
					tableViewer.getControl().dispose();
				Integer[] widths = new Integer[titles.length];
				for ( int i=0; i<widths.length; i++ ) {
					// Each column is 9 units wide per title character, so an 11-character title
					// gives 99.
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
						// A cell with no matching attribute or child element stays null in the row
						// and is shown as empty text.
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
				// is hidden, so the page is left as it was.
				e.printStackTrace();
			}

		}

		public void dispose() {
			if (editor != null) {
				editor.dispose();
			}
		}

		/**
		 * Shows a message in the editor in place of any table; null text becomes a fixed no-result
		 * message. The table viewer is disposed and cleared so the next setResult starts fresh.
		 */
		public void setResultText(String text) {
			getControl().redraw();
			if ( text == null ) {
				text = Messages.getString("TestStoredProcedureWizard.noResult"); //$NON-NLS-1$
			}
			if (tableViewer != null) {
				tableViewer.getControl().dispose();
				tableViewer = null;
			}
			editor.setVisible(true);
			editor.setText(text);
			main.layout();
		}
	}
	
	/**
	 * The page is complete only when every parameter field is non-empty: the first empty field
	 * marks it incomplete and returns, and with no fields it is complete.
	 */
	protected void updateControls() {
		if(textList.isEmpty()){
			getPage().setPageComplete(true);
			return;
		}
		for (int i = 0; i<textList.size(); i++){
			if(((Text)textList.get(i)).getText().equals("")){ //$NON-NLS-1$
				getPage().setPageComplete(false);
				return;
			}
			else 
				getPage().setPageComplete(true);
		}
	}
	
	private String getSPExecutionString(){
		// Builds SELECT * FROM <data source>:<procedure name>(args), inserting the field texts
		// exactly as typed and joined by commas; for example, fields 5 and 'x' give name(5,'x'),
		// and no fields give name().
		String parStr = "SELECT * FROM " + DataSourceNode.getDatasourceName(node.getPath()) + ":" + sp.getName() + "("; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if( textList.size()>0){
			for (int i = 0; i<textList.size(); i++){
				parStr = parStr + ((Text) textList.get(i)).getText() + ","; //$NON-NLS-1$
			}			
		
			// Drops the trailing comma that the loop leaves after the last argument.
			parStr = parStr.substring(0, parStr.length()-1);
		}
		parStr = parStr + ")"; //$NON-NLS-1$
		
		return parStr;
	}
	
}
