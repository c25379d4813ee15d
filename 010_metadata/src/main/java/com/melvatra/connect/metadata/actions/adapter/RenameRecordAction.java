/*
 * Renames the selected record in the adapter's schema and carries the new name into every
 * interaction that refers to it. run refuses while an editor is open on the adapter, reloads the
 * definition, and finds the record by its node name. After asking for a validated new name, it
 * updates the record and the interaction references, then saves the adapter and refreshes its
 * node.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.RecordNode;
import com.melvatra.connect.metadata.AdapterUtil;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.ArrayList;

import org.eclipse.jface.action.IAction;

/**
 * Renames the selected record
 *
 */
public class RenameRecordAction extends AdapterAction {

	static Class recordNodeClass;
	
	public RenameRecordAction() {
		
		super(WRITABLE_SCHEMA | WRITABLE | NO_EDITOR);
	}

	public void run(IAction action)  {
		
		//check if there is an open editor on this adapter
		if(findOpenEditor(buildAdapterEditorInput(), true) != null) {
			return;
		}
		
		RecordNode recordNode = (RecordNode) this.getSelection(recordNodeClass == null ? (recordNodeClass = loadClass("com.melvatra.connect.common.ui.view.objects.RecordNode")) : recordNodeClass);
		if(recordNode == null) return;
		
		String oldname = recordNode.getNodeName();
		
		AdapterDef adapterDef = reloadAdapterDef(true);
		if(adapterDef == null) 
			return;
		
		Schema schema = adapterDef.getSchema();
		// Without a schema there is no record to rename, so the action ends.
		if(schema == null) return;
		
		int ind = AdapterUtil.findRecord(schema, oldname);
		if(ind == -1) return;
		
		AdpRecord adpRecord = schema.getRecord(ind);
		
		// The validator receives every current record name, the old one included.
		ArrayList names = new ArrayList();
		AdpRecord[] records = schema.getRecord();
		if(records != null) {
			for(int i=0; i<records.length; i++) {
				names.add(records[i].getName());
			}
		}
		
		String name = queryNewName(Messages.getString("RenameRecordAction.renameTxt"), oldname, new NameValidator(names));
		if(name == null) {
			return;
		}
		
		// Only the in-memory record and the interaction references change; nothing is written
		// until saveAdapter below.
		adpRecord.setName(name);
		
		//handle referential integrity in interactions
		for (int j = 0; j < adapterDef.getInteractionCount(); j++) {
			if((adapterDef.getInteraction(j).getOutput() != null) && (adapterDef.getInteraction(j).getOutput().equals(oldname)))
				adapterDef.getInteraction(j).setOutput(name);
			if((adapterDef.getInteraction(j).getInput() != null) && (adapterDef.getInteraction(j).getInput().equals(oldname)))
				adapterDef.getInteraction(j).setInput(name);
		}
			
		AdapterNode adapterNode = getAdapterNode(true);
		if(adapterNode == null)
			return;
		
		String adapterPath = adapterNode.getPath();
		
		// A failed save stops before the refresh.
		if(!saveAdapter(adapterPath, adapterDef)) return;
		
		MetadataView metadataView = getMetadataView(true);
		if(metadataView == null)
			return;
		
		metadataView.refresh(adapterNode);
	}	

	// resolves a class by name, reporting a missing class as NoClassDefFoundError
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
