/*
 * A monitor editor page that lists the events fetched from the server for this page's name, in a
 * three-column table, and shows the selected event's body in a text pane below it. `refresh`
 * refetches the list into `eventsList`, which the table's content provider reads, and then
 * redraws. The Filter button changes the filter sent with each fetch. The Clean and Reset buttons
 * send their action and then empty the local list without refetching. Event bodies are fetched
 * only when a row is first selected, and are then cached on that row's `EventNode`.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.transport.StreamFilterEvents;
import com.melvatra.connect.common.infrastructure.transport.StreamMonitorParams;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.runtime.dialogs.CleanEventsDialog;
import com.melvatra.connect.runtime.dialogs.FilterEventsDialog;
import com.melvatra.connect.runtime.dialogs.ResetStagingAreaDialog;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EventsPage extends StreamMonitorPage {
	/**
	 * Column headers; their order must match the column indices 0 to 2 used by
	 * `EventNode.getAttributeValue`.
	 */
	private static final String[] TITLES = { Messages.getString("EventsPage.nameText"),
										Messages.getString("EventsPage.timestampText"),
										Messages.getString("EventsPage.operationText") };
	private TableViewer viewer = null;
	private StyledTextEx text = null;
	private Button filterBtn = null; 
	private Button cleanBtn = null;
	private Button resetBtn = null;
	/**
	 * Handed by reference to the content provider in `createEventsTable` and never reassigned, so
	 * clearing or refilling it changes what the table shows on the next viewer refresh.
	 */
	private ArrayList eventsList = new ArrayList();
	/**
	 * Stays null until the filter dialog is confirmed, and is then kept across refreshes as the
	 * parameter of every `GET_EVENTS_LIST` call.
	 */
	private StreamFilterEvents filter = null;
	
	public EventsPage(String host, String workspace, String workspacePath, String name) {
		super(host, workspace, workspacePath, name);
	}
	
	/**
	 * Redraws from the list already held rather than refetching from the server.
	 */
	public void onActivate() {
		updateControls();
		super.onActivate();
	}
	
	/**
	 * The list is cleared first, so a failed fetch or a result whose first child is not named
	 * "events" leaves the table empty; otherwise each child node of that element becomes one row,
	 * in server order.
	 */
	private void fillEventsList() {
		eventsList.clear();
		Element resultElement = executeAction(StreamMonitorParams.GET_EVENTS_LIST, filter);
		if (resultElement == null) {
			showError(Messages.getString("EventsPage.getErrortxt"), null);
			return;			
		}
		
		Node parentNode = resultElement.getFirstChild();
		if (!parentNode.getNodeName().equals("events"))
			return;
		NodeList children = parentNode.getChildNodes();
		for (int i=0; i<children.getLength(); i++) {
			Node child = children.item(i);
			eventsList.add(new EventNode(child));
		}
	}

	/**
	 * Adds this page's name as the target, so callers pass only the action code and its parameter.
	 */
	protected Element executeAction(int action, Object paramsObject) {
		return super.executeAction(action, paramsObject, getName());
	}
	
	protected void refresh() {
		fillEventsList();
		updateControls();
	}

	/**
	 * The body pane is emptied when nothing is selected, so it does not keep showing a body after
	 * the list is cleared or refetched.
	 */
	public void updateControls() {
		super.updateControls();
		if (viewer != null) {
			viewer.refresh();
			viewer.getControl().setFocus();
		}
		if (text != null && (viewer.getSelection() == null || viewer.getSelection().isEmpty()))
			text.setText("");
	}

	/**
	 * The grid has 7 columns: the sash spans 6 and the button column takes the seventh. The table
	 * is created before the body so it sits on top in the vertical sash. `refresh` runs last,
	 * because it needs the viewer and text widgets to exist.
	 */
	public void createPartControl(Composite parent) {
		Composite main = new Composite(parent, SWT.NONE);
		main.setLayout(new GridLayout(7, false));
		main.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		createTitle(main);
		
		SashForm sash = new SashForm(main, SWT.VERTICAL);
		GridData gd = new GridData(GridData.FILL_BOTH);
		gd.horizontalSpan = 6;
		sash.setLayoutData(gd);
		sash.setLayout(new GridLayout(7, false));
		
		createEventsTable(sash);
		createButtonsPart(main);
		createEventBody(sash);
		refresh();
	}

	private void createEventBody(Composite main) {
		text = new StyledTextEx(main, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL, false);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 6;
		text.setLayoutData(data);
	}

	private void createButtonsPart(Composite main) {
		Composite com1 = new Composite(main, SWT.NONE);
		com1.setLayout(new GridLayout(1, false));
		com1.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));
		
		filterBtn = new Button(com1, SWT.PUSH);
		filterBtn.setText(Messages.getString("EventsPage.filterText"));
		filterBtn.setToolTipText(Messages.getString("EventsPage.filterToolTip"));
		filterBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The dialog starts from the current filter; on cancel the old filter is kept and
				// nothing is refetched.
				FilterEventsDialog dialog = new FilterEventsDialog(getShell(), filter);
				if (dialog.open() != Window.OK)
					return;
				filter = dialog.getFilter();
				refresh();
			}
		});
		GridData data = new GridData();
		data.widthHint = 80;
		filterBtn.setLayoutData(data);
		
		cleanBtn = new Button(com1, SWT.PUSH);
		cleanBtn.setText(Messages.getString("EventsPage.cleanText"));
		cleanBtn.setToolTipText(Messages.getString("EventsPage.cleanToolTip"));
		cleanBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				CleanEventsDialog dialog = new CleanEventsDialog(getShell());
				if (dialog.open() != Window.OK)
					return;
				// After the server call, only the local list is cleared, so the table and body
				// pane go blank until the next refresh.
				executeAction(StreamMonitorParams.CLEAN_EVENTS, dialog.getCleanEvents());
				eventsList.clear();
				updateControls();
			}
		});
		data = new GridData();
		data.widthHint = 80;
		cleanBtn.setLayoutData(data);
		
		resetBtn = new Button(com1, SWT.PUSH);
		resetBtn.setText(Messages.getString("EventsPage.resetText"));
		resetBtn.setToolTipText(Messages.getString("EventsPage.resetToolTip"));
		resetBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				ResetStagingAreaDialog dialog = new ResetStagingAreaDialog(getShell());
				if (dialog.open() != Window.OK)
					return;
				// Handled like Clean: send the action, then empty the local list and redraw.
				executeAction(StreamMonitorParams.RESET_STAGING_AREA, dialog.getResetStagingArea());
				eventsList.clear();
				updateControls();
			}
		});
		data = new GridData();
		data.widthHint = 80;
		resetBtn.setLayoutData(data);
	}

	private void createEventsTable(Composite main) {
		viewer = new TableViewer(main, SWT.BORDER | SWT.FULL_SELECTION 
				| SWT.V_SCROLL | SWT.H_SCROLL, TITLES);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 6;
		data.heightHint = 180;
		viewer.getControl().setLayoutData(data);
		
		
		// The anonymous subclass adds nothing; what matters is that the provider gets the shared
		// `eventsList`.
		viewer.setContentProvider(new TreeContentProvider(eventsList) {
		});
		
		viewer.setLabelProvider(new TableLabelProvider());
		viewer.setInput(getShell());
		
		viewer.addSelectionChangedListener(
				new ISelectionChangedListener() {
					public void selectionChanged(SelectionChangedEvent event) {
						EventNode node = null;
						if (viewer != null) {
							IStructuredSelection sel = (IStructuredSelection)viewer.getSelection();

							if (sel == null)
								return;
							node = (EventNode)sel.getFirstElement();
							if (node == null)
								return;
						}

						// First selection of a row asks the server for the body by the row's id
						// and converts the returned DOM to a string. If conversion fails or yields
						// null, a fallback message is used. Whatever results is cached on the
						// node, so later selections of that row, including after a failed fetch,
						// do not call the server again.
						String result = node.getEventBody();
						if (result == null) { // need to fetch from server
							Element resultElement = executeAction(StreamMonitorParams.GET_EVENT_BODY, node.getUniqueID());
							try {
								result = XMLUtil.convertDomToString(resultElement, false);
							} catch (XMLParsingException e) {
								showError(e.getMessage(), e);
							}
							if (result == null)
								result = Messages.getString("EventsPage.bodyErrorTxt");
							node.setEventBody(result);
						}
						text.setText(result);
						// Also refreshes the table and returns focus to it.
						updateControls();
					}
				});
	}
	
	/**
	 * One table row wrapping a DOM node from the events list; its cells come from the node's
	 * attributes, and its body is cached after the first fetch.
	 */
	private class EventNode extends TableTreeNode {
		/**
		 * Null until first fetched; may hold the fallback error text instead of a real body.
		 */
		private String eventBody;

		protected EventNode(Object content) {
			super(content, null);
			eventBody = null;
		}
		
		/**
		 * Scans the attributes for an exact name match; a missing attribute gives "" rather than
		 * null. For example, an event without an "operation" attribute shows an empty third cell,
		 * and one without an "id" is queried with "".
		 */
		private String getValueOf(String attribute){
			NamedNodeMap attributes = ((Node)getContent()).getAttributes();
			String value = null;
			for (int i=0; i<attributes.getLength(); i++){
				Attr attr = (Attr)attributes.item(i);
				if (attr.getName().equals(attribute)){
					value = attr.getNodeValue();
					break;
				}
			}
			return (value == null ? "" : value);
		}
		
		public String getUniqueID(){
			return getValueOf("id");
		}
		
		/**
		 * Any column outside 0 to 2 yields an empty string.
		 */
		public String getAttributeValue(int column){
			switch (column){
			case 0: return getValueOf("name");
			case 1: return getValueOf("timestamp");
			case 2: return getValueOf("operation");
			}
			return "";
		}
		/**
		 * @return the eventBody
		 */
		public String getEventBody() {
			return eventBody;
		}

		/**
		 * @param eventBody the eventBody to set
		 */
		public void setEventBody(String eventBody) {
			this.eventBody = eventBody;
		}
	}
}
