/*
 * Runs a view's SQL through the workspace admin connection and shows the outcome on a result page
 * of a test wizard. The constructor resolves the selected DBViewNode to its View by workspace
 * path, and the view and node it stores are read by the query display, by performTest and by the
 * result page. performTest passes the returned document to ResultPage.setResult, which turns its
 * record elements into table rows, or falls back to a text message when the run fails or no
 * records come back. addPages must have created resultPage before performTest uses it.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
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
import com.melvatra.connect.common.ui.view.objects.DBViewNode;
import com.melvatra.connect.common.ui.wizards.TestWizard;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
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

/**
 * Class TestViewWizard - a wizard for testing a view.
 */
public class TestViewWizard extends TestWizard {

	/**
	 * Icon key shared by the wizard itself and by its result page.
	 */
	private static final String ICON = "icons.objects.dbview48"; //$NON-NLS-1$

	// view object
	private View view = null;

	// view node representing the view
	private DBViewNode node = null;

	// result page
	private ResultPage resultPage = null;

	/**
	 * Held by the outer class, but only ResultPage creates and disposes it: setResult replaces it
	 * for each run and setReultText disposes it and sets it back to null.
	 */
	private TableViewer tableViewer = null;

	/**
	 * Only DBViewNode elements are accepted; any other element raises UIException before a view is
	 * looked up.
	 */
	public TestViewWizard(Object element) throws UIException {
		super(element, Messages.getString("TestViewWizard.Test_View"), ICON, //$NON-NLS-1$
				new String[0], false);

		if (!(element instanceof DBViewNode))
			throw new UIException();
		else {
			this.node = (DBViewNode) element;
			try {
				// Any failure here, including a failed cast to View, goes to showError rather than
				// being thrown, so construction still completes.
				this.view = (View) WorkspaceManager.getObject(node.getPath());
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}
		}
	}

	/**
	 * Test page result class
	 */
	private class ResultPage extends WizardPage {

		/**
		 * Placeholder shown for a child element whose name was not reported as a nested element by
		 * the prepare metadata.
		 */
		private static final String BINARY_DATA_STRING = "<Binary data>";

		/**
		 * Placeholder shown for a child element whose name the prepare metadata listed as a nested
		 * element.
		 */
		private static final String CHAPTER_STRING = "<Chapter>";

		/**
		 * Row arrays for the table, one String[] per kept record, cleared at the start of each
		 * table build and handed to the content provider.
		 */
		private Vector vector = new Vector();

		private Composite main = null;

		private StyledTextEx editor = null;

		public ResultPage(String label, String icon) {
			super(Messages.getString("TestViewWizard.Result"), label, //$NON-NLS-1$
					IconProvider.getImageDescriptor(icon));
		}

		public void createControl(Composite parent) {
			main = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			main.setLayout(layout);

			editor = new StyledTextEx(main, SWT.BORDER | SWT.H_SCROLL
					| SWT.WRAP | SWT.MULTI, false);
			editor.setLayoutData(new GridData(GridData.FILL_BOTH));
			// Disabled so the message text cannot be edited.
			editor.setEnabled(false);
			editor.setWordWrap(true);

			// set as the main document
			setControl(main);

		}

		/**
		 * Builds column titles first, then one value array per record aligned to those titles,
		 * then recreates the table over the main composite.
		 */
		private void setResult(Object result) {

			// this is a conversion of the data result to a table table viewer

			Vector titlesVec = new Vector();
			Vector chaptersVec = new Vector();

			// get relevant records
			XPath path = null;
			
			try {
				// Selects every record element at any depth of the result document.
				path = new DOMXPath("//record");
				Iterator procs = path.selectNodes(result).iterator();
	
				// set titles
				String[] sqlparam = { view.getSql(), "true" };
				PrepareStatus queryMetadata = null;
				try {
					// describe the query
					queryMetadata = (PrepareStatus) WorkspaceManager
							.execute(node.getPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_PREPARE_SQL, sqlparam);
					// If the driver has done it for us we're happy
					if (queryMetadata.getMetadata().length > 0) {
	
						PrepareElement prepareElement = queryMetadata
								.getMetadata()[0].getElement();
	
						for (int i = 0; i < prepareElement.getAttributeCount(); i++) {
							titlesVec.add(prepareElement.getAttribute(i)
									.getName());
						}
						for (int i = 0; i < prepareElement.getElementCount(); i++) {
							titlesVec.add(prepareElement.getElement(i).getName());
							chaptersVec.add(prepareElement.getElement(i).getName());
						}
					}
				} catch (WorkspaceException e) {
					// If the driver didn't do it we'll do it ourselves manually

					while (procs.hasNext()) {
						Element record = (Element) procs.next();
						NamedNodeMap attributes = record.getAttributes();
						for (int i = 0; i < attributes.getLength(); i++) {
							if (!titlesVec.contains(attributes.item(i)
									.getNodeName()))
								titlesVec.add(attributes.item(i).getNodeName());
						}
	
						NodeList childNodes = record.getChildNodes();
						for (int i = 0; i < childNodes.getLength(); i++) {
							if (childNodes.item(i) instanceof Element
									&& !titlesVec.contains(childNodes.item(i)
											.getNodeName()))
								titlesVec.add(childNodes.item(i).getNodeName());
						}
	
					}
				}
	
				String[] titles = new String[titlesVec.size()];
				for (int i = 0; i < titlesVec.size(); i++)
					titles[i] = (String) titlesVec.get(i);
	
				// set data result
				procs = path.selectNodes(result).iterator();
	
				// With no records, the success message is shown in the editor and no table is
				// built.
				if (!procs.hasNext()) {
					setReultText(Messages.getString("TestViewWizard.Test_Success")); //$NON-NLS-1$
					return;
				}
	
				editor.setVisible(false);
				vector.clear();
	
				while (procs.hasNext()) {
					// A record is kept only if at least one attribute matches a title. A record
					// whose values are all child elements is dropped even when those elements
					// match titles.
					boolean trueRow = false;
					Element record = (Element) procs.next();
					NamedNodeMap attributes = record.getAttributes();
	
					// Indexed by title position; titles with no matching value stay null and are
					// rendered as an empty string by the label provider.
					String[] values = new String[titles.length];
					for (int i = 0; i < attributes.getLength(); i++) {
						for (int j = 0; j < titles.length; j++) {

							if (titles[j].equals(attributes.item(i).getNodeName())) {
								values[j] = attributes.item(i).getNodeValue();
								trueRow = true;
								break;
							}
						}
					}
	
					NodeList childNodes = record.getChildNodes();
					for (int i = 0; i < childNodes.getLength(); i++) {
						if (childNodes.item(i) instanceof Element) {
							for (int j = 0; j < titles.length; j++) {
								if (titles[j].equals(childNodes.item(i)
										.getNodeName())) {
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
	
				// The previous table is disposed so repeated tests do not stack tables in the
				// composite.
				if (tableViewer != null)
					tableViewer.getControl().dispose();
	
				Integer[] widths = new Integer[titles.length];
				for (int i = 0; i < widths.length; i++)
					widths[i] = new Integer(titles[i].length() * 9);
				
				tableViewer = new TableViewer(main, SWT.FULL_SELECTION | SWT.HIDE_SELECTION | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL, titles, widths);
				GridData data = new GridData(GridData.FILL_BOTH);
				data.heightHint = 140;
				data.widthHint = 400;
				tableViewer.getControl().setLayoutData(data);
				tableViewer.getTable().setLinesVisible(true);
				tableViewer.getTable().setHeaderVisible(true);
	
				tableViewer.setContentProvider(new ListContentProvider(vector));
				tableViewer.setLabelProvider(new TableLabelProvider() {
					public String getColumnText(Object element, int columnIndex) {
						if (((String[]) element)[columnIndex] != null)
							return ((String[]) element)[columnIndex];
	
						return ""; //$NON-NLS-1$
					}
	
					public Image getColumnImage(Object element, int columnIndex) {
						return null;
					}
				});
	
				tableViewer.setInput(this.getShell());
				tableViewer.getControl().redraw();
				tableViewer.refresh();
	
				// Resizes the composite to fit the newly created table.
				main.pack();
			} catch (JaxenException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Only the editor is disposed here; any table left in tableViewer is not touched.
		 */
		public void dispose() {
			if (editor != null)
				editor.dispose();
		}

		/**
		 * Removes any table, shows the editor and lays out the composite before setting the text,
		 * so the message replaces the table view.
		 */
		public void setReultText(String resultTxt) {
			if (tableViewer != null) {
				tableViewer.getControl().dispose();
				tableViewer = null;
			}
			editor.setVisible(true);
			main.layout();
			getControl().redraw();

			editor.setText(resultTxt);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.TestWizard#addPages()
	 */
	public void addPages() {
		// main wizard page
		addPage(getTestNextPage(false, null));

		// results page
		resultPage = new ResultPage(Messages
				.getString("TestViewWizard.Result"), ICON); //$NON-NLS-1$
		addPage(resultPage);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.TestWizard#createAdditionalControls(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls(Composite main) {
		// Adds a label and a read-only, bordered text field showing the view's SQL, spanning four
		// grid rows.
		Label label = new Label(main, SWT.NONE);
		label.setText(Messages.getString("TestViewWizard.Tested_Query")); //$NON-NLS-1$

		Text text = new Text(main, SWT.BORDER | SWT.READ_ONLY);
		GridData grid = new GridData(GridData.FILL_BOTH);
		grid.verticalSpan = 4;
		text.setLayoutData(grid);

		text.setText(view.getSql());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.TestWizard#performTest()
	 */
	protected void performTest() {

		Object result = null;

		// An exception marks the result page title as failed and shows the exception message in
		// place of any table.
		try {
			// test view
			result = WorkspaceManager.execute(node.getPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_SQL,
					view.getSql());
		} catch (Exception e) {
			resultPage.setTitle(Messages.getString("TestViewWizard.Test_View") + " - " //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("TestViewWizard.Failure")); //$NON-NLS-1$
			resultPage.setReultText(e.getMessage());
			return;
		}

		// A null result only changes the title; the page keeps whatever content it showed before.
		if (result == null) {
			resultPage.setTitle(Messages.getString("TestViewWizard.Test_View") + " - " //$NON-NLS-1$ //$NON-NLS-2$
					+ Messages.getString("TestViewWizard.Failure")); //$NON-NLS-1$
			return;
		} else
			resultPage.setResult(result);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.TestWizard#prepareTest()
	 */
	protected String prepareTest() {
		// The view's SQL is the text prepared for the test.
		return view.getSql();
	}

}
