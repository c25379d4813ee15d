/*
 * Abstract base for stream monitor editor pages. It keeps the host, workspace, workspace path and
 * agent name the page was opened for, draws a read-only header showing three of them, and sends
 * stream monitor actions over the runtime connection. Subclasses build their controls around
 * createTitle and call executeAction with an action code, a parameter object and a stream name.
 * The reply comes back as an XML element, or null after a failure that has already been shown to
 * the user.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.transport.DaemonConnection;
import com.melvatra.connect.common.infrastructure.transport.StreamMonitorParams;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.w3c.dom.Element;

public abstract class StreamMonitorPage extends BasicEditorPage {

	private String name = null;

	private String host = null;

	private String workspace = null;

	private String workspacePath = null;

	public StreamMonitorPage(String host, String workspace,
			String workspacePath, String name) {

		this.name = name;
		this.host = host;
		this.workspace = workspace;
		this.workspacePath = workspacePath;

	}

	/**
	 * The header is a group spanning six columns of the parent grid, holding three label and value
	 * pairs side by side in its own six-column layout.
	 */
	protected void createTitle(Composite main) {

		Group group = new Group(main, SWT.NONE);
		group.setLayout(new GridLayout(6, false));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 6;
		group.setLayoutData(data);

		new Label(group, SWT.NONE).setText(Messages
				.getString("StreamsPage.hostText"));
		Text text = new Text(group, SWT.BORDER | SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// A null value shows a placeholder message instead of an empty field; workspace and name
		// below follow the same rule.
		text.setText(getHost() != null ? getHost() : Messages
				.getString("StreamsPage.noHostText"));

		new Label(group, SWT.NONE).setText(Messages
				.getString("StreamsPage.workspaceText"));
		text = new Text(group, SWT.BORDER | SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setText(getWorkspace() != null ? getWorkspace() : Messages
				.getString("StreamsPage.noWorkspaceText"));

		new Label(group, SWT.NONE).setText(Messages
				.getString("StreamsPage.nameText"));
		text = new Text(group, SWT.BORDER | SWT.READ_ONLY);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.setText(getName() != null ? getName() : Messages
				.getString("StreamsPage.noNameText"));

	}

	/**
	 * Targets the page's own workspace; the overload lets a caller pick another one, as the
	 * stop-stream action does with the workspace chosen in its dialog.
	 */
	protected Element executeAction(int action, Object paramsObject,
			String streamName) {

		return executeAction(action, paramsObject, streamName, workspace);

	}

	protected Element executeAction(int action, Object paramsObject,
			String streamName, String workspace) {

		// The request bundles the action code, the page's name as agent name, the caller's
		// parameter object, the stream name and the target workspace.
		StreamMonitorParams params = new StreamMonitorParams();

		params.setAction(action);
		params.setAgentName(name);
		params.setParameters(paramsObject);
		params.setStreamName(streamName != null ? streamName : null);
		params.setWorkspace(workspace);

		// The request goes through the runtime connection of workspacePath as a stream monitor
		// action, and the reply is cast to a DOM element.
		try {
			// stream monitor object type, execute operation
			return (Element) WorkspaceManager.execute(workspacePath, WorkspaceManager.RUNTIME_CONNECTION, DaemonConnection.EXECUTE_STREAM_MONITOR_ACTION,
					params);
		} catch (WorkspaceException e) {
			// Failures are shown to the user and reported to the caller as null, which every
			// caller must check.
			showError(e.getMessage(), e);
		}

		return null;

	}

	protected String getHost() {
		return host;
	}

	protected String getName() {
		return name;
	}

	protected String getWorkspace() {
		return workspace;
	}
}
