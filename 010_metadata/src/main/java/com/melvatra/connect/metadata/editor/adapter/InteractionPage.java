/*
 * Builds an SWT editor page for one interaction of an AdapterDef. It shows the name, description
 * and mode, an input and an output record combo, each with a button that opens the chosen record,
 * and an interaction-specific parameter editor. setInteraction chooses the interaction to show.
 * updatePage finds that interaction again by name in the adapter's current list, refills the
 * record combos from the schema and fills the controls; updateObject writes the control values
 * back into that Interaction. The parameter editor is either a plugin IInteractionEditor or a
 * SpecEditor built on the SpecHandler, and it is notified on interaction changes, refreshes,
 * write-backs and control-state updates.
 */
package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.InteractionModes;
import com.melvatra.connect.common.infrastructure.plugin.AdapterEditorInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.IInteractionEditor;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;

import java.util.Enumeration;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Adapter editor page showing a single interaction of the adapter.
 */
public class InteractionPage extends AdapterPage {

	/**
	 * Null until setInteraction; while it is null, updatePage and updateObject return early and
	 * updateControls disables editing.
	 */
	private Interaction interaction = null;
	private SpecHandler handler = null;

	// GUI elements
	private Text name = null;
	private Text description = null;
	private Combo modeCombo = null;
	private Combo iRecord = null;
	private Combo oRecord = null;
	private Button iEdit = null;
	private Button oEdit = null;

	/**
	 * Stays null when the editor info names a standalone editor; no parameter group is built then.
	 */
	private IInteractionEditor editor = null;
	/**
	 * The owning editor, used for the content location, the isEvent check and opening records.
	 */
	private AdapterEditor parent = null;

	/**
	 * Read once from the adapter in the constructor; setAdapter does not refresh it.
	 */
	private String adpterType = null;

	/**
	 * Constructs a new InteractionPage
	 * @param adapterEditor AdapterEditor Related adapter editor
	 * @param adapter AdapterDef Adapter definition shown by the page
	 * @param specHandler SpecHandler Spec handler used by the page
	 */
	public InteractionPage(AdapterEditor adapterEditor, AdapterDef adapter, SpecHandler specHandler) {
		super(adapter);
		adpterType = adapter.getType();
		parent = adapterEditor;
		handler = specHandler;
	}

	/**
	 * Create page controls
	 * @param parent Composite Page parent
	 */
	public void createPartControl(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.marginHeight = 10;
		parent.setLayout(layout);

		// Calling updateControls on each change lets a new mode or record choice enable or disable
		// the output combo and the edit buttons at once.
		ModifyListener modify = new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				if (!isReadOnly()) {
					setDirty(true);
				}
				updateControls();
			}
		};

		Composite details = createDetailsPart(parent, modify);
		details.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite conn = createIOPart(parent, modify);
		conn.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// Each level of the editor info is null-checked. If any level is missing, data stays null,
		// and createSpecPart falls back to a SpecEditor.
		AdapterInfo info = getAdapterInfo();
		AdapterEditorInfo.Spec data = null;
		if (info != null) {
			AdapterEditorInfo editorInfo = info.getEditorInfo();
			if (editorInfo != null) {
				data = editorInfo.getSpecInfo();
			}
		}
		Composite spec = createSpecPart(parent, data);
		// createSpecPart returns null when no embedded editor exists, so layout data is set only
		// on a real group.
		if (spec != null) {
			spec.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL));
		}
		// setDirty(false) clears the dirty flag raised by modify events while updatePage fills the
		// controls.
		updatePage();
		updateControls();
		setDirty(false);
		setFocus();
	}

	private Composite createDetailsPart(Composite parent, ModifyListener modify) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(Messages.getString("InteractionPage.detailsTxt")); //$NON-NLS-1$
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		group.setLayout(layout);

		Label l = new Label(group, SWT.NONE);
		l.setText(Messages.getString("InteractionPage.interactionNameTxt")); //$NON-NLS-1$
		l.setToolTipText(Messages.getString("InteractionPage.interactionNameToolTip")); //$NON-NLS-1$
		name = new Text(group, SWT.BORDER);
		name.setToolTipText(Messages.getString("InteractionPage.interactionNameToolTip")); //$NON-NLS-1$
		name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Not editable and not written back; updatePage relies on the name to find the interaction
		// again.
		name.setEditable(false);

		l = new Label(group, SWT.NONE);
		l.setText(Messages.getString("InteractionPage.descriptionTxt")); //$NON-NLS-1$
		l.setToolTipText(Messages.getString("InteractionPage.descriptionToolTip")); //$NON-NLS-1$
		l.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		description = new Text(group, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		description.setToolTipText(Messages.getString("InteractionPage.descriptionToolTip")); //$NON-NLS-1$
		GridData descData = new GridData(GridData.FILL_HORIZONTAL);
		descData.heightHint = 30;
		description.setLayoutData(descData);
		// Editability of the description is set in updateControls, not here.
		description.addModifyListener(modify);
		l = new Label(group, SWT.NONE);
		l.setText(Messages.getString("InteractionPage.modeTxt")); //$NON-NLS-1$
		l.setToolTipText(Messages.getString("InteractionPage.modeToolTip")); //$NON-NLS-1$
		modeCombo = new Combo(group, SWT.READ_ONLY);
		modeCombo.setToolTipText(Messages.getString("InteractionPage.modeToolTip")); //$NON-NLS-1$
		modeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Enumeration types = InteractionModes.enumerate();
		String elem;
		while (types.hasMoreElements()) {
			elem = types.nextElement().toString();
			// "async-send-receive" is left out, so this mode cannot be chosen on this page.
			if (!elem.equals("async-send-receive")) { //$NON-NLS-1$
				modeCombo.add(elem);
			}
		}
		modeCombo.addModifyListener(modify);

		// For this adapter type the mode is fixed: the combo is disabled and "async-send" is
		// preselected. If that item is missing, index stays 0 and the first item is selected.
		// updateControls skips this combo for the type, so it stays disabled.
		if ("DATABASEEVENTS".equals(adpterType)) { //$NON-NLS-1$
			modeCombo.setEnabled(false);
			String[] arr = modeCombo.getItems();
			int index = 0;
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].equals("async-send")) { //$NON-NLS-1$
					index = i;
					break;
				}
			}

			modeCombo.select(index);

		}

		return group;
	}

	private Composite createIOPart(Composite parent, ModifyListener modify) {
		Group group = new Group(parent, SWT.NONE);
		group.setText(Messages.getString("InteractionPage.ioDefinitionsTxt")); //$NON-NLS-1$
		group.setToolTipText(Messages.getString("InteractionPage.ioDefinitionsToolTip")); //$NON-NLS-1$
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		group.setLayout(layout);

		(new Label(group, SWT.NONE)).setText(Messages.getString("InteractionPage.inputRecordTxt")); //$NON-NLS-1$
		iRecord = new Combo(group, SWT.READ_ONLY);
		iRecord.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		iRecord.addModifyListener(modify);
		iEdit = new Button(group, SWT.PUSH);
		// The label is chosen once, when the page is built; the button runs the same handler
		// either way.
		if (isReadOnly() || isSchemaReadOnly()) {
			iEdit.setText(Messages.getString("InteractionPage.viewTxt")); //$NON-NLS-1$
		} else {
			iEdit.setText(Messages.getString("InteractionPage.editTxt")); //$NON-NLS-1$
		}
		iEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onEditInput();
			}
		});
		(new Label(group, SWT.NONE)).setText(Messages.getString("InteractionPage.outputRecordtxt")); //$NON-NLS-1$
		oRecord = new Combo(group, SWT.READ_ONLY);
		oRecord.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		oRecord.addModifyListener(modify);
		oEdit = new Button(group, SWT.PUSH);
		if (isReadOnly() || isSchemaReadOnly()) {
			oEdit.setText(Messages.getString("InteractionPage.viewTxt")); //$NON-NLS-1$
		} else {
			oEdit.setText(Messages.getString("InteractionPage.editTxt")); //$NON-NLS-1$
		}
		oEdit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onEditOutput();
			}
		});
		return group;
	}

	/**
	 * There are three cases. A non-standalone plugin editor is used directly. A standalone one
	 * leaves editor null, so null is returned. With no editor info, or info without an editor, a
	 * SpecEditor on the handler is used. The editor is initialised with the adapter and the OS
	 * path of the owner's content location before its control is created.
	 */
	private Composite createSpecPart(Composite parentComposite, AdapterEditorInfo.Spec data) {
		if (data != null && data.hasEditor()) {
			if (!data.isStandalone()) {
				editor = data.getEditor();
			}
		} else {
			editor = new SpecEditor(handler);
		}
		if (editor == null) {
			return null;
		}

		editor.init(getAdapter(), WorkspaceManager.getOSFullPath(parent.getContentLocation()));
		Group group = new Group(parentComposite, SWT.NONE);
		group.setText(Messages.getString("InteractionPage.interactionSpecificParametersTxt")); //$NON-NLS-1$
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		group.setLayout(layout);
		Control control = editor.createControl(group);
		// The modification listener is registered only when the editor produced a control.
		if (control != null) {
			editor.addModificationListener(new ModificationListener() {
				public void dataModified(ModificationEvent e) {
					if (!isReadOnly()) {
						setDirty(true);
					}
				}
			});
			control.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL));
		}
		return group;
	}

	/**
	 * Handles input editor opening
	 */
	private void onEditInput() {
		// Passes the kind "record" and the chosen input record name to the owning editor.
		// updateControls enables the button only when the combo has text.
		parent.updatePages("record", iRecord.getText()); //$NON-NLS-1$

	}

	/**
	 * Handles output editor opening
	 */
	private void onEditOutput() {
		parent.updatePages("record", oRecord.getText()); //$NON-NLS-1$

	}

	/**
	 * Sets the interaction to be shown by the page
	 * @param newInteraction The interaction
	 */
	public void setInteraction(Interaction newInteraction) {
		// The editor is pointed at the new interaction before updatePage, so its onUpdatePage sees
		// it. The dirty flag is then cleared because nothing has been edited yet.
		interaction = newInteraction;
		if (editor != null) {
			editor.setInteraction(interaction);
		}
		updatePage();
		updateControls();
		setDirty(false);
	}

	/**
	 * @return The interaction associated with the page
	 */
	public Interaction getInteraction() {
		return interaction;
	}

	/**
	 * Updates the ui for the interaction in the page
	 */
	public void updatePage() {
		if (interaction == null) {
			return;
		}
		AdapterDef adapterDef = getAdapter();
		Interaction match = null;
		// find a fresh copy of this interaction
		Interaction[] list = adapterDef.getInteraction();
		// The loop stops at the first name match, so with duplicate names the earliest entry wins.
		// The editor is re-pointed only when the match is a different object from the one held.
		for (int cnt = 0; cnt < list.length && match == null; cnt++) {
			if (list[cnt].getName().equals(interaction.getName())) {
				match = list[cnt];
			}
		}
		if (match != interaction) {
			interaction = match;
			if (editor != null && interaction != null) {
				editor.setInteraction(interaction);
			}
		}
		// Records are loaded first because a read-only SWT Combo only shows text that matches one
		// of its items, so the setText calls below depend on the refreshed list.
		loadRecords();
		String temp = null;
		temp = interaction.getName();
		name.setText(temp != null ? temp : ""); //$NON-NLS-1$
		temp = interaction.getDescription();
		description.setText(temp != null ? temp : ""); //$NON-NLS-1$
		InteractionModes m = interaction.getMode();
		modeCombo.setText(m != null ? m.toString() : ""); //$NON-NLS-1$
		temp = interaction.getInput();
		iRecord.setText(temp != null ? temp : ""); //$NON-NLS-1$
		temp = interaction.getOutput();
		oRecord.setText(temp != null ? temp : ""); //$NON-NLS-1$
		if (editor != null) {
			try {
				editor.onUpdatePage();
			} catch (UIException e) {
				showError(e.getMessage(), e);
			}
		}
	}

	/**
	 * Updates the related interaction from the ui controls
	 */
	public void updateObject() {
		// Nothing is written until an interaction has been set.
		if (interaction == null) {
			return;
		}
		String temp = null;
		temp = description.getText();
		if (temp.trim().equals("")) { //$NON-NLS-1$
			temp = null;
		}
		interaction.setDescription(temp);
		// For DATABASEEVENTS adapters the combo holds the preselected "async-send", so that mode
		// is written here.
		temp = modeCombo.getText();
		if (temp.trim().equals("")) { //$NON-NLS-1$
			interaction.setMode(null);
		} else {
			interaction.setMode(InteractionModes.valueOf(temp));
		}
		temp = iRecord.getText();
		if (temp.trim().equals("")) { //$NON-NLS-1$
			temp = null;
		}
		interaction.setInput(temp);
		temp = oRecord.getText();
		if (temp.trim().equals("")) { //$NON-NLS-1$
			temp = null;
		}
		interaction.setOutput(temp);
		if (editor != null) {
			try {
				editor.onUpdateObject();
			} catch (UIException e) {
				showError(e.getMessage(), e);
			}
		}

	}

	/**
	 * Updates the ui controls visual state (read only or editable)
	 */
	public void updateControls() {
		// Editing requires an interaction and a writable page. enableIO defaults to true and is
		// overridden by the plugin's canChangeIO when the interaction info is present.
		boolean enable = interaction != null && !isReadOnly();
		boolean enableIO = true;
		AdapterInfo info = getAdapterInfo();
		if (info != null) {
			AdapterEditorInfo editorInfo = info.getEditorInfo();
			if (editorInfo != null) {
				AdapterEditorInfo.Interaction interactionInfo = editorInfo.getInteractionInfo();
				if (interactionInfo != null) {
					enableIO = interactionInfo.canChangeIO();
				}
			}
		}
		description.setEditable(enable);
		// Outside DATABASEEVENTS adapters, the mode can be changed only when the owning editor
		// reports isEvent() as false.
		if (!"DATABASEEVENTS".equals(adpterType)) { //$NON-NLS-1$
			modeCombo.setEnabled(enable && !parent.isEvent());
		}

		if (iRecord != null) {
			iRecord.setEnabled(enable && enableIO);
		}

		if (oRecord != null) {
			// The output record is also disabled while the selected mode equals
			// InteractionModes.VALUE_3's string form.
			oRecord.setEnabled(enable && enableIO && !modeCombo.getText().equals(InteractionModes.VALUE_3.toString()));
		}
		if (editor != null) {
			editor.onUpdateControls();
		}
		// The edit buttons depend only on whether a record is chosen, not on read-only state, so
		// records can still be opened for viewing.
		if (iEdit != null) {
			iEdit.setEnabled(!iRecord.getText().equals("")); //$NON-NLS-1$
		}
		if (oEdit != null) {
			oEdit.setEnabled(!oRecord.getText().equals("")); //$NON-NLS-1$
		}
	}

	/**
	 * Both combos are cleared and refilled with every schema record name in schema order; without
	 * a schema both stay empty.
	 */
	private void loadRecords() {
		iRecord.removeAll();
		oRecord.removeAll();
		Schema schema = getAdapter().getSchema();
		if (schema != null) {
			AdpRecord[] records = schema.getRecord();
			for (int cnt = 0; cnt < records.length; cnt++) {
				iRecord.add(records[cnt].getName());
				oRecord.add(records[cnt].getName());
			}
		}
	}

	/**
	 * The embedded editor is reinitialised with the new adapter and location. The page controls
	 * are not refreshed here; updatePage does that.
	 */
	protected void setAdapter(AdapterDef adapter) {
		super.setAdapter(adapter);
		if (editor != null) {
			editor.reinit(adapter, WorkspaceManager.getOSFullPath(parent.getContentLocation()));
		}
	}

	/**
	 * Sets focus to the first control in the ui status
	 */
	public void setFocus() {
		// The name field is the first control, so focus starts there.
		name.setFocus();
	}

}
