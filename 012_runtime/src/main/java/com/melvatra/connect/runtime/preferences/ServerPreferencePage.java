/*
 * Lets the user tick server connect and disconnect events for the page currently shown in the
 * active monitor editor. The constructor reads that page's two flags into booleans and into the
 * events set. createContents builds two check boxes, hooks their listeners and then sets the boxes
 * from the flags. The listeners keep the booleans and the set in step with the boxes, using each
 * box's label as the event name. Callers read the outcome through getSelection, which is the set
 * converted by RuntimePlugin.convert, or through the two boolean getters; this class writes
 * nothing back to the page.
 */
package com.melvatra.connect.runtime.preferences;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime;
import com.melvatra.connect.runtime.editors.MonitorEditor;
import com.melvatra.connect.runtime.model.RuntimePlugin;

import java.util.HashSet;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class ServerPreferencePage extends PreferencePage {

	private Button connect = null;
	private Button disconnect = null;
	/**
	 * This holds event names that match the button labels, so the names added in init and by the
	 * listeners are the same strings.
	 */
	private HashSet events = new HashSet();
	private boolean isServerConnect = false;
	private boolean isServerDisconnect = false;

	public ServerPreferencePage() {
		// The constructor requires the active editor to be a MonitorEditor whose content is a
		// Runtime, because init casts both.
		init();
	}

	/**
	 * Read the server connect and disconnect settings of the active editor's current page
	 */
	private void init() {

		MonitorEditor editor = (MonitorEditor) RuntimePlugin.getActiveEditor();
		Runtime runtime = (Runtime) editor.getContent();
		// Only the page at the editor's current index is read.
		Page page = runtime.getPage(editor.getCurrPageIndex());
		isServerConnect = page.getServerConnect();
		if (isServerConnect)
			events.add("serverConnect");
		isServerDisconnect = page.getServerDisconnect();
		if (isServerDisconnect)
			events.add("serverDisconnect");
	}

	/**
	 * Create layout controls
	 */
	protected Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		composite.setLayout(layout);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(data);
		createButtons(composite);
		// SWT's Button.setSelection fires no selection event, so the boxes simply mirror the flags
		// already read without touching the set.
		hookListeners();
		setSelection();
		return composite;
	}

	private void createButtons(Composite composite) {

		connect = new Button(composite, SWT.CHECK);
		// Each label also serves as the event key that the listeners add to and remove from the
		// set.
		connect.setText("serverConnect");
		disconnect = new Button(composite, SWT.CHECK);
		disconnect.setText("serverDisconnect");
	}

	public void performDefaults() {
		isServerConnect = false;
		isServerDisconnect = false;
		// Clearing the set keeps getSelection consistent with both boxes being unchecked.
		events.clear();
		setSelection();
		super.performDefaults();

	}

	private void setSelection() {
		connect.setSelection(isServerConnect);
		disconnect.setSelection(isServerDisconnect);
	}

	public String getSelection() {

		return RuntimePlugin.convert(events);
	}

	private void hookListeners() {
		SelectionListener listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				if (connect.getSelection()) {
					// A HashSet ignores a repeated add, so re-ticking a box leaves a single entry.
					events.add(connect.getText());
					isServerConnect = true;
				}
				else {
					events.remove(connect.getText());
					isServerConnect = false;
				}
			}
		};
		connect.addSelectionListener(listener);

		listener = new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				if (disconnect.getSelection()) {
					events.add(disconnect.getText());
					isServerDisconnect = true;
				}
				else {
					events.remove(disconnect.getText());
					isServerDisconnect = false;
				}
			}
		};
		disconnect.addSelectionListener(listener);
	}

	public boolean isServerConnectSelected() {
		return isServerConnect;
	}

	public boolean isServerDisconnectSelected() {
		return isServerDisconnect;
	}
}
