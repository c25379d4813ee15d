/*
 * Adds a named record to the selected adapter's schema. It follows the same flow as adding an
 * interaction: resolve a dirty open editor, reload the definition, prompt for a unique name, save,
 * refresh and open the record page. Enablement comes from the base flag rules unless the adapter
 * type is EventLogQueue.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditor;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class AddRecordAction extends AdapterAction {

	/**
	 * Constructor
	 */
	public AddRecordAction() {
		// Base rules enable this only when the adapter file resolves and both the adapter and its
		// schema are writable.
		super(WRITABLE_SCHEMA | WRITABLE | NO_EDITOR);
	}
	
	
	public void run(IAction action) {
		
		AdapterEditor openedEditor = (AdapterEditor)findOpenEditor(buildAdapterEditorInput(), false);
		if (openedEditor != null && openedEditor.isDirty()) { 
			if (!openedEditorCloseQuestion(openedEditor)) {
				return;
			}
		}
		
		MetadataView view = getMetadataView(true);
		if (view == null) {
			return;
		}	
		
		AdapterNode.SchemaNode target = (AdapterNode.SchemaNode)getSelection(AdapterNode.SchemaNode.class);
		if (target == null) {
			return;
		}
		
		AdapterDef adapter = reloadAdapterDef(true);
		if (adapter == null) {
			return;
		} 		
		
		// An adapter without a schema gets an empty one, so the first record can be added.
		Schema schema = adapter.getSchema();
		if (schema == null) {
			schema = new Schema();
			adapter.setSchema(schema);
		}
		
		ArrayList names = new ArrayList();
		AdpRecord[] list = schema.getRecord();
		if (list != null) {
			for (int cnt = 0; cnt < list.length; ++cnt) {
				names.add(list[cnt].getName());
			}
		}
		
		String name = queryNewName(Messages.getString("AddRecordAction.newTxt"), null, new NameValidator(names)); //$NON-NLS-1$
		if (name == null) {
			return;	// canceled by user
		}
		
		AdpRecord newRecord = new AdpRecord(); 
		newRecord.setName(name);
		
		schema.addRecord(newRecord);
		
		// The node is looked up only after the record is added in memory; if the lookup fails,
		// nothing is saved.
		AdapterNode node = getAdapterNode(true);
		if (node == null) {
			return;
		} 
		
		String path = node.getPath();
		
		if (!saveAdapter(path, adapter)) {
			return;
		}

		view.refresh(node);
		view.setSelection(target, name);

		if (openedEditor != null) {
			openedEditor.reloadContent(false);
		}
		
		openAdapterEditor("record", name); //$NON-NLS-1$
	}
	
	public void selectionChanged(IAction action, ISelection selection) {
		
		AdapterNode.SchemaNode target = (AdapterNode.SchemaNode)getSelection(AdapterNode.SchemaNode.class);
		if (target == null) {
			return;
		}
		
		// Reloads the definition on each selection change to read its type, with show set so a
		// load failure opens a dialog.
		AdapterDef adapter = reloadAdapterDef(true);
		if (adapter == null) {
			return;
		} 
		
		// EventLogQueue disables the action, compared ignoring case; any other type falls through
		// to the base flag logic.
		if (adapter.getType().equalsIgnoreCase("EventLogQueue")) //$NON-NLS-1$
			action.setEnabled(false);
		else
			super.selectionChanged(action, selection);		
	}	
}
