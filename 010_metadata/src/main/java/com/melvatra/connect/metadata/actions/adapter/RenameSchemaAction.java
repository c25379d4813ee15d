/*
 * Renames the schema of the current adapter definition, refusing while an editor is open on the
 * adapter and saving the definition before refreshing its tree node.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.jface.action.IAction;

/**
 * Renames the adapter schema
 *
 */
public class RenameSchemaAction extends AdapterAction {

	
	public RenameSchemaAction() {
		
		super(WRITABLE | NO_EDITOR);
	}

	public void run(IAction action)  {
		
		//check if there is an open editor on this adapter
		if(findOpenEditor(buildAdapterEditorInput(), true) != null) {
			return;
		}
		
		AdapterDef adapterDef = reloadAdapterDef(true);
		if(adapterDef == null) 
			return;
		
		Schema schema = adapterDef.getSchema();
		// A definition without a schema gets a new empty one, so the name has somewhere to go; the
		// new schema is saved together with the name.
		if(schema == null) {
			schema = new Schema();
			adapterDef.setSchema(schema);
		}

		// The validator is built without a list of taken names, unlike the record and interaction
		// renames.
		String name = queryNewName(Messages.getString("RenameSchemaAction.renameTxt"), schema.getName(), new NameValidator());
		if(name == null) {
			return;
		}
		
		schema.setName(name);
		
		AdapterNode adapterNode = getAdapterNode(true);
		if(adapterNode == null)
			return;
		
		String adapterPath = adapterNode.getPath();
		
		// The view is refreshed only when the save succeeds.
		if(!saveAdapter(adapterPath, adapterDef)) return;
		
		MetadataView metadataView = getMetadataView(true);
		if(metadataView == null)
			return;
		
		metadataView.refresh(adapterNode);
	}
	
	
}
