package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.metadata.AdapterUtil;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

/**
 * Abstract editor page for an adapter
 */
public abstract class AdapterPage extends BasicEditorPage {

	/**
	 * Adapter reference
	 */
	private AdapterDef adapter = null;

	/**
	 * Adapter info (optional, may be null)
	 */
	protected AdapterInfo info = null;

	/**
	 * Adapter document path
	 */
	protected String path = null;
	
	/**
	 * Constructor from adapter
	 * @param adapterDef Adapter object (must be loaded)
	 */
	public AdapterPage(AdapterDef adapterDef){
		// The adapter must already be loaded. The editor replaces it through setAdapter after a
		// reload.
		adapter = adapterDef;
	}
	
	/**
	 * Initialize editor page
	 * @param site Page site
	 * @param input Editor input (must have metadata file inside)
	 * @throws PartInitException
	 * @see org.eclipse.ui.IEditorPart#init(IEditorSite, IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		super.init(site, input);
		
		// get adapter path
		path = WorkspaceManager.getOSFullPath(((AdapterEditorInput)input).getFileEditorInput().getFile());
		
		// prepare adapter info object
		info = AdapterUtil.getInfo(path, adapter);
	}

	/**
	 * Get adapter object
	 * @return Adapter loaded as part of this editor
	 */
	protected AdapterDef getAdapter(){
		return adapter;
	}
	
	/**
	 * Update underlying adapter object. Note that this operation should
	 * only be performed when rearranging multi-page editor
	 * @param adapterDef Adapter object to set
	 */
	protected void setAdapter(AdapterDef adapterDef){
		// Called by the editor after reloading content, so every page refers to the same adapter
		// object.
		adapter = adapterDef;
	}
	
	/**
	 * Get adapter info for current adapter if available
	 * @return Adapter info or null if not available
	 */
	protected AdapterInfo getAdapterInfo(){
		return info;
	}
	
	/**
	 * Return true if adapter-defined section is read-only
	 * @return True if adapter-defined section is read-only and false otherwise
	 */
	protected boolean isReadOnly(){
		// Read-only state of the adapter-defined section depends on the path and the adapter type.
		return AdapterUtil.isReadOnly(path, adapter.getType());
	}

	/**
	 * Return true if adapter schema is read-only
	 * @return True if adapter schema is read-only
	 */
	protected boolean isSchemaReadOnly(){
		// The schema is read-only if the path and adapter name say so, or if the adapter info
		// marks it read-only.
		return AdapterUtil.isReadOnly(path, adapter.getName()) || AdapterUtil.isSchemaReadOnly(info);
	}
}
