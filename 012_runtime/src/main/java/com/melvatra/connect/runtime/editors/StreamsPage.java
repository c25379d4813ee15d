/*
 * Editor page listing the monitored agent's services and streams in a multi-select table, with
 * buttons to set a stream position, stop a stream, set or clear a sync point, and refresh. refresh
 * rebuilds streamsList from two remote requests, services first and then applications; in each
 * reply the child elements of the "applications" element become rows. The table's content provider
 * reads that same list, so redrawing the viewer is enough to show new data. Service rows are drawn
 * in dark grey and disable the per-stream buttons. Each action button runs its remote action once
 * per selected row and then refreshes.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.transport.StreamMonitorParams;
import com.melvatra.connect.common.infrastructure.transport.StreamResetStagingArea;
import com.melvatra.connect.common.infrastructure.transport.StreamSetPosition;
import com.melvatra.connect.common.ui.UIConst;
import com.melvatra.connect.common.ui.dialogs.DateTimeDialog;
import com.melvatra.connect.common.ui.editors.ColorManager;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.runtime.dialogs.SelectStreamDialog;
import com.melvatra.connect.runtime.dialogs.SetStreamPositionDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class StreamsPage extends StreamMonitorPage {

	/**
	 * Column titles; their order matches the column indexes answered by
	 * StreamNode.getAttributeValue.
	 */
	private static final String[] TITLES = new String[] {
			Messages.getString("StreamsPage.applicationText"),
			Messages.getString("StreamsPage.nameText"),
			Messages.getString("StreamsPage.statusText"),
			Messages.getString("StreamsPage.positionText"),
			Messages.getString("StreamsPage.timestampText"),
			Messages.getString("StreamsPage.syncPointText") };

	private TableViewer viewer = null;

	private Button setPosBtn = null;

	private Button refreshBtn = null;

	private Button setSyncPointBtn = null;

	private Button unsetSyncPointBtn = null;

	private Button stopStreamBtn = null;

	/**
	 * Shared with the table's content provider, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList streamsList = new ArrayList();

	/**
	 * Rebuilt by fillService and copied to the front of streamsList.
	 */
	private ArrayList serviceList = new ArrayList();

	/**
	 * Needed by the stop-stream dialog; when it or bindingPath is null the stop button stays
	 * disabled.
	 */
	private AdapterDef definition = null;

	private String bindingPath = null;

	public StreamsPage(String host, String workspace, String workspacePath,
			String name, AdapterDef def, String bindingPath) {

		super(host, workspace, workspacePath, name);
		definition = def;
		this.bindingPath = bindingPath;

	}

	/*
	 * Fills the streams list with the services followed by the streams that
	 * are returned from the execute method of the object in the remote server.
	 * Fill the StreamNode objects with their data and contents.
	 */
	private void fillStreamsList() {

		// Services are fetched first so they head the list; if a request fails, the list keeps
		// whatever was added before the error.
		fillService();
		streamsList.clear();
		streamsList.addAll(serviceList);

		Element resultElement = executeAction(StreamMonitorParams.GET_APPLICATION_LIST, null, null);

		if (resultElement == null) {
			showError(Messages.getString("StreamsPage.noResultsError"), null);
			return;
		}

		// The reply's first child must be the applications element; any other reply is shown to
		// the user as XML text.
		Node parentNode = resultElement.getFirstChild();
		// If the given element is not the applications element, show an error and quit.
		if (!parentNode.getNodeName().equals("applications")) {
			try {
				showError(XMLUtil.convertDomToString(resultElement, true), null);
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
			}
			return;
		}

		NodeList children = parentNode.getChildNodes();
		// Every child node becomes one row; for example a reply with two application elements adds
		// two StreamNodes after the services.
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			streamsList.add(new StreamNode(child));
		}

	}

	/*
	 * Fills the service list with the services that are returned from the
	 * execute method of the object in the remote server. Fill the ServiceNode
	 * objects with their data and contents.
	 */
	private void fillService() {

		serviceList.clear();

		// Same request pattern as fillStreamsList but with the service list action, and the rows
		// become ServiceNodes.
		Element resultElement = executeAction(StreamMonitorParams.GET_SERVICE_LIST, null, null);

		if (resultElement == null) {
			showError(Messages.getString("StreamsPage.noResultsError"), null);
			return;
		}

		Node parentNode = resultElement.getFirstChild();
		// If the given element is not the applications element, show an error and quit.
		if (!parentNode.getNodeName().equals("applications")) {
			try {
				showError(XMLUtil.convertDomToString(resultElement, true), null);
			} catch (XMLParsingException e) {
				showError(e.getMessage(), e);
			}
			return;
		}

		NodeList children = parentNode.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			serviceList.add(new ServiceNode(child));
		}

	}

	/**
	 * Recomputes the button states from the current selection; it runs after each refresh and on
	 * every selection change.
	 */
	public void updateControls() {

		if (viewer.getSelection() != null && !viewer.getSelection().isEmpty()) {

			IStructuredSelection sel = (IStructuredSelection) viewer
					.getSelection();

			List list = sel.toList();
			// Any service row in the selection disables the per-stream actions; for example two
			// streams plus one service leave only refresh enabled.
			boolean enabled = true;
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) instanceof StreamsPage.ServiceNode) {
					enabled = false;
					break;
				}
			}

			setPosBtn.setEnabled(enabled);
			setSyncPointBtn.setEnabled(enabled);
			unsetSyncPointBtn.setEnabled(enabled);
			stopStreamBtn.setEnabled(enabled);
			refreshBtn.setEnabled(true);

		} else {
			setPosBtn.setEnabled(false);
			setSyncPointBtn.setEnabled(false);
			unsetSyncPointBtn.setEnabled(false);
		}

		// Checked after the selection logic, so a missing definition or binding path overrides a
		// selection that would enable the stop button.
		if (this.definition == null || this.bindingPath == null) {
			stopStreamBtn.setEnabled(false);
		}

		super.updateControls();
	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {

		Composite main = new Composite(parent, SWT.NONE);
		// Seven columns: six for the title and the table, one for the column of buttons.
		main.setLayout(new GridLayout(7, false));
		main.setLayoutData(new GridData(GridData.FILL_BOTH));

		createTitle(main);
		createStreamsTable(main);
		createButtonsPart(main);
		// Runs last because refresh and updateControls need the viewer and buttons to exist
		// already.
		refresh();
	}

	/*
	 * Create the buttons part, by creating a grid layout, and adding the
	 * buttons, and setting listeners on them.
	 */
	private void createButtonsPart(Composite main) {

		Composite com1 = new Composite(main, SWT.NONE);
		com1.setLayout(new GridLayout(1, false));
		com1.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		setPosBtn = new Button(com1, SWT.PUSH);
		setPosBtn.setText(Messages.getString("StreamsPage.setPositionText"));
		setPosBtn.setToolTipText(Messages
				.getString("StreamsPage.setPositionToolTip"));

		setPosBtn.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				StreamNode node = getSelectedNode();

				// The dialog is given the application id of the first selected row.
				SetStreamPositionDialog dialog = new SetStreamPositionDialog(
						getShell(), node.getAttributeValue(0));

				if (!(dialog.open() == Window.OK)) {
					return;
				}

				List nodes = getSelectedNodes();

				// One position object is reused for every selected row; only its application is
				// changed between calls.
				StreamSetPosition position = dialog.getPosition();

				for (int i = 0; i < nodes.size(); i++) {

					node = (StreamsPage.StreamNode) nodes.get(i);

					// Column 0 is the id attribute, sent as the application; column 1, the name,
					// goes as the stream name.
					position.setApplication(node.getAttributeValue(0));

					executeAction(StreamMonitorParams.SET_POSITION, position,
							node != null ? node.getAttributeValue(1) : null);

				}

				refresh();

			}

		});

		GridData data = new GridData();
		data.widthHint = 90;
		setPosBtn.setLayoutData(data);

		stopStreamBtn = new Button(com1, SWT.PUSH);
		stopStreamBtn.setText(Messages.getString("StreamsPage.stopStreamText"));
		stopStreamBtn.setToolTipText(Messages
				.getString("StreamsPage.stopStreamToolTip"));

		stopStreamBtn.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				StreamNode node = getSelectedNode();

				// The dialog works from the adapter definition and binding path and supplies the
				// captured table name and the target workspace.
				SelectStreamDialog dialog = new SelectStreamDialog(getShell(),
						definition, bindingPath);

				if (!(dialog.open() == Window.OK)) {
					return;
				}

				List nodes = getSelectedNodes();

				StreamResetStagingArea data = new StreamResetStagingArea();

				data.setStreamName(dialog.getCapturedTableName());

				for (int i = 0; i < nodes.size(); i++) {

					node = (StreamsPage.StreamNode) nodes.get(i);

					data.setApplicationID(node.getAttributeValue(0));

					// The four-argument form sends the request to the workspace chosen in the
					// dialog instead of the page's own.
					executeAction(StreamMonitorParams.STOP_STREAM, data,
							node != null ? node.getAttributeValue(1) : null,
							dialog.getWorkspaceName());

				}

				refresh();

			}

		});

		data = new GridData();
		data.widthHint = 90;
		stopStreamBtn.setLayoutData(data);

		setSyncPointBtn = new Button(com1, SWT.PUSH);
		setSyncPointBtn.setText(Messages
				.getString("StreamsPage.setSyncPointText"));
		setSyncPointBtn.setToolTipText(Messages
				.getString("StreamsPage.setSyncPointToolTip"));

		setSyncPointBtn.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				StreamNode node = getSelectedNode();

				StreamResetStagingArea data = new StreamResetStagingArea();

				DateTimeDialog dialog = new DateTimeDialog(getShell());

				if (!(dialog.open() == Window.OK)) {
					return;
				}

				// The chosen moment is taken from the dialog as text in the given pattern.
				data.setTimestamp(dialog.getValueAsText("YYYY-MM-DDTHH:MM:SS"));

				List nodes = getSelectedNodes();

				for (int i = 0; i < nodes.size(); i++) {

					node = (StreamsPage.StreamNode) nodes.get(i);

					data.setApplicationID(node.getAttributeValue(0));

					executeAction(StreamMonitorParams.SET_SYNC_POINT, data,
							node != null ? node.getAttributeValue(1) : null);

				}

				refresh();

			}

		});

		data = new GridData();
		data.widthHint = 90;
		setSyncPointBtn.setLayoutData(data);

		unsetSyncPointBtn = new Button(com1, SWT.PUSH);
		unsetSyncPointBtn.setText(Messages
				.getString("StreamsPage.unsetSyncPointText"));
		unsetSyncPointBtn.setToolTipText(Messages
				.getString("StreamsPage.unsetSyncPointToolTip"));

		unsetSyncPointBtn.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				StreamNode node = getSelectedNode();

				StreamResetStagingArea data = new StreamResetStagingArea();

				// Sending a null timestamp with the set sync point action is what clears the sync
				// point.
				data.setTimestamp(null);

				List nodes = getSelectedNodes();

				for (int i = 0; i < nodes.size(); i++) {

					node = (StreamsPage.StreamNode) nodes.get(i);

					data.setApplicationID(node.getAttributeValue(0));

					executeAction(StreamMonitorParams.SET_SYNC_POINT, data,
							node != null ? node.getAttributeValue(1) : null);

				}

				refresh();

			}

		});

		data = new GridData();
		data.widthHint = 90;
		unsetSyncPointBtn.setLayoutData(data);

		refreshBtn = new Button(com1, SWT.PUSH);
		refreshBtn.setText(Messages.getString("StreamsPage.refreshText"));
		refreshBtn.setToolTipText(Messages
				.getString("StreamsPage.refreshToolTip"));

		refreshBtn.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				refresh();

			}

		});

		data = new GridData();
		data.widthHint = 90;
		refreshBtn.setLayoutData(data);

	}

	/**
	 * Returns null unless every selected element is a StreamNode; service rows pass too, since
	 * ServiceNode extends it.
	 */
	protected List getSelectedNodes() {

		if (viewer != null) {
			IStructuredSelection sel = (IStructuredSelection) viewer
					.getSelection();
			if (sel == null) {
				return null;
			}

			List list = sel.toList();
			for (int i = 0; i < list.size(); i++) {
				if (!(list.get(i) instanceof StreamsPage.StreamNode)) {
					return null;
				}
			}
			return sel.toList();
		}
		return null;
	}

	/**
	 * Returns the first selected element when it is a stream or service row, otherwise null.
	 */
	protected StreamNode getSelectedNode() {

		TableTreeNode node = null;

		if (viewer != null) {
			IStructuredSelection sel = (IStructuredSelection) viewer
					.getSelection();
			if (sel == null) {
				return null;
			}

			node = (TableTreeNode) sel.getFirstElement();
		}

		if (!(node instanceof StreamsPage.StreamNode)) {
			return null;
		}

		return (StreamNode) node;
	}

	/**
	 * Re-fetches from the server, redraws the table and then re-evaluates the buttons.
	 */
	protected void refresh() {

		fillStreamsList();

		if (viewer != null) {
			viewer.refresh();
			viewer.getControl().setFocus();
		}

		updateControls();
	}

	private void createStreamsTable(Composite main) {

		viewer = new TableViewer(main, SWT.MULTI | SWT.H_SCROLL
				| SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION, TITLES);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 6;
		viewer.getControl().setLayoutData(data);
		// The provider is handed streamsList itself, so refilling that list in place is what
		// changes the rows.
		viewer.setContentProvider(new TreeContentProvider(streamsList) {
		});

		viewer.setLabelProvider(new StreamTableLabelProvider());

		viewer.setInput(getShell());
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {

				updateControls();

			}
		});
	}

	/**
	 * Refreshes each time the page becomes active so the shown data is current.
	 */
	public void onActivate() {

		refresh();
		super.onActivate();
	}

	private class StreamTableLabelProvider extends TableLabelProvider implements
			IColorProvider {

		private ColorManager colorManager = new ColorManager();

		public StreamTableLabelProvider() {
			super();
		}

		public Color getForeground(Object element) {

			// Only service rows get a colour, dark grey; stream rows keep the default.
			if (!(element instanceof ServiceNode)) {
				return null;
			}

			return colorManager.getColor(UIConst.COLOR_DARKGRAY);

		}

		public Color getBackground(Object element) {

			return null;
		}
	}

	private class StreamNode extends TableTreeNode {

		protected StreamNode(Object content) {
			super(content, null);
		}

		/**
		 * Maps table columns to attributes of the row's XML node; any column past 5 gives an empty
		 * string.
		 */
		public String getAttributeValue(int column) {

			switch (column) {
			case 0:

				return getValueOf("id");
			case 1:

				return getValueOf("name");
			case 2:

				// The status column's attribute name is read from the message bundle rather than
				// written as a literal.
				return getValueOf(Messages.getString("StreamsPage.4"));
			case 3:
				return getValueOf("position");
			case 4:
				return getValueOf("timestamp");
			case 5:
				return getValueOf("syncPoint");
			default:
				return "";

			}
		}

		/*
		 * A getter method for the stream node's attributes
		 * 
		 * @param attribute @return String
		 */
		private String getValueOf(String attribute) {

			// Linear scan of the node's attributes; a missing attribute yields "" so a cell never
			// shows null.
			NamedNodeMap attributes = ((Node) getContent()).getAttributes();

			String value = null;

			for (int i = 0; i < attributes.getLength(); i++) {
				Attr attr = (Attr) attributes.item(i);

				if (attr.getName().equals(attribute)) {
					value = attr.getNodeValue();
					break;
				}

			}

			return value == null ? "" : value;

		}

		/**
		 * Identity key joining id and name with a fixed separator; for example id "7" and name
		 * "orders" give "7$$->orders".
		 */
		public String getUniqueID() {
			return getAttributeValue(0) + "$$->" + getAttributeValue(1);
		}

	}

	/**
	 * Service rows never show a sync point: column 5 is forced empty and other columns use the
	 * stream logic.
	 */
	private class ServiceNode extends StreamsPage.StreamNode {

		protected ServiceNode(Object content) {
			super(content);
		}

		public String getAttributeValue(int column) {

			switch (column) {
			case 5:
				return "";
			default:
				return super.getAttributeValue(column);
			}
		}

	}

}
