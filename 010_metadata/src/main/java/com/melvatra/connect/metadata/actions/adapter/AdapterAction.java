/*
 * Base for actions that work on an adapter selected in the metadata view. It finds the adapter
 * node by walking up from the view's selection, loads or reloads its definition, saves it back
 * through WorkspaceManager and opens AdapterEditor pages. Subclasses pass two bitmasks of the
 * flags below: one names the conditions that must hold for the action to be enabled, the other the
 * conditions that switch its label to the special text. selectionChanged checks both masks against
 * the adapter file and schema on each selection change. The lookup helpers take a show flag that
 * decides whether a failure opens an error dialog or just returns null.
 */
package com.melvatra.connect.metadata.actions.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.metadata.AdapterUtil;
import com.melvatra.connect.metadata.actions.MetaDataAction;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditor;
import com.melvatra.connect.metadata.editor.adapter.AdapterEditorInput;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IEditorInput;

public abstract class AdapterAction extends MetaDataAction {
	
	/**
	 * Powers of two so subclasses can OR them into one mask; NO_EDITOR is only read from the
	 * enablement mask, where it makes selectionChanged resolve the adapter's workspace file first.
	 */
	protected static final int NONE = 0;	
	protected static final int NO_EDITOR = 1;
	protected static final int WRITABLE = 2;
	protected static final int READ_ONLY = 4;
	protected static final int WRITABLE_SCHEMA = 8;
	protected static final int READ_ONLY_SCHEMA = 16;	
	
	/**
	 * Conditions that must all hold for the action to be enabled; zero means writability never
	 * disables it.
	 */
	private int enablement = 0;
	/**
	 * Conditions of which any one being true selects texts[1]; NONE leaves the label untouched.
	 */
	private int textUpdate = 0;
	
	/**
	 * Index 0 is the regular label and index 1 the special one; only the four-argument constructor
	 * sets them.
	 */
	private String[] texts = null;

	public AdapterAction(int enable) {
		this.enablement = enable;
	}
	
	public AdapterAction(int enable, int text, String textRegular, String textSpecial) {
		this(enable);
		
		this.textUpdate = text;
		this.texts = new String[2];
		this.texts[0] = textRegular;
		this.texts[1] = textSpecial;
	}	

	/**
	 * Input holding only the file, with no page type or name; buildAdapterEditorInput goes through
	 * this hook.
	 */
	protected IEditorInput createEditorInput(IFile f) {
		return new AdapterEditorInput(f);
	}		
	
	/**
	 * Walks from the view's current selection up through getParent() until it reaches an
	 * AdapterNode, so a selected interaction or record still yields its owning adapter. Returns
	 * null when there is no view or no adapter ancestor, with an error dialog only if show is
	 * true.
	 */
	protected AdapterNode getAdapterNode(boolean show) {

		MetadataView view = getMetadataView(show);
		if (view == null) {
			return null;
		}

		// check that adapter found
		ITreeNode sel = view.getSelection(null); 
		
		while (sel != null) {
			if (sel instanceof AdapterNode) {
				break;	
			}
			else {
				sel = sel.getParent();
			}
		}
		if (sel == null) {
			if (show) {
				showError(Messages.getString("AdapterAction.adapterNodeNotFoundError"), null); //$NON-NLS-1$
			}
			return null;
		}
		
		return (AdapterNode)sel;
	}

	/**
	 * Gets the node's definition through getAdapterDef(true); a UIException becomes null and is
	 * reported only when show is set.
	 */
	protected AdapterDef getAdapter(boolean show) {
		
		AdapterNode node = getAdapterNode(show);
		if (node == null) {
			return null;
		}
		
		AdapterDef adapter = null;
		try {
			adapter = node.getAdapterDef(true);
		}
		catch (UIException ue) {
			if (show) {
				showError(Messages.getString("AdapterAction.failedLoadAdapterMsg"), null); //$NON-NLS-1$
			}
			return null;
		}
		
		return adapter;
	}
	
	/**
	 * Same as getAdapter but asks the node to reload the definition; the add actions call this
	 * before changing and saving it.
	 */
	protected AdapterDef reloadAdapterDef(boolean show) {
		
		AdapterNode node = getAdapterNode(show);
		if (node == null) {
			return null;
		}
		
		AdapterDef adapter = null;
		try {
			adapter = node.reloadAdapter();
		}
		catch (UIException ue) {
			if (show) {
				showError(Messages.getString("AdapterAction.failedLoadAdapterMsg"), null); //$NON-NLS-1$
			}
			return null;
		}
		
		return adapter;
	}	

	/**
	 * With a node class, the name of the selected node of that class picks the item, e.g. a
	 * selected InteractionNode named X opens the interaction page for X. With null the name stays
	 * null. If no node of that class is selected, an error is shown and nothing opens.
	 */
	protected void openAdapterEditor(String type, Class node) {
		String name = null;
		
		if (node != null) {
			MetadataView view = getMetadataView(true);
			if (view == null) {
				return;
			}
			
			ITreeNode target = view.getSelection(node);
			if (target == null) {
				showError(Messages.getString("AdapterAction.targetNodeNotFoundError"), null); //$NON-NLS-1$
				return;
			}
			
			name = target.getNodeName();
		}
		
		openAdapterEditor(type, name);
	}

	/**
	 * Resolves the adapter's workspace file from its node path, opens the editor on an input
	 * carrying type and name, then passes the same type and name to updatePages. A file lookup
	 * failure shows the exception message and opens nothing.
	 */
	protected void openAdapterEditor(String type, String name) {

		AdapterNode adapter = getAdapterNode(true);
		if (adapter == null) {
			return;
		} 
		
		String path = adapter.getPath();
		
		IFile file = null;
		try {
			file = WorkspaceManager.getFile(path);
		}
		catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			return;
		}
		
		Object obj = openEditor(new AdapterEditorInput(file, type, name), AdapterEditor.EDITOR_ID);
		AdapterEditor editor = null;
		if (obj instanceof AdapterEditor) {
			editor = (AdapterEditor)obj;
		}
		else {
			editor = new AdapterEditor();
		}
		
		if (editor != null) {
			editor.updatePages(type, name);
		}
	}
	
	/**
	 * On failure shows a generic save error and returns false, so callers stop before refreshing
	 * the view or editor.
	 */
	protected boolean saveAdapter(String path, AdapterDef adapter) {

		try {
			WorkspaceManager.updateObject(path, adapter);
		}
		catch (WorkspaceException e) {
			showError(Messages.getString("AdapterAction.adapterSaveError"), null); //$NON-NLS-1$
			return false;
		}
		
		return true;
	}	
	
	public void selectionChanged(IAction action, ISelection selection) {
		
		// With no adapter node or no adapter on it, the action keeps its current state.
		AdapterNode adapter = getAdapterNode(false);
		if (adapter == null) {
			return;
		}
		String path = adapter.getPath();
		
		if (adapter.getAdapter() == null) {
			return;
		}
		
		// Writability is queried only when one of the masks refers to it, which skips the
		// AdapterUtil calls for actions that don't use it.
		boolean checkWritable = (((this.enablement & WRITABLE) == WRITABLE) ||
								   ((this.enablement & READ_ONLY) == READ_ONLY) ||
								   ((this.textUpdate & WRITABLE) == WRITABLE) ||
								   ((this.textUpdate & READ_ONLY) == READ_ONLY));
		
		boolean checkWritableSchema = (((this.enablement & WRITABLE_SCHEMA) == WRITABLE_SCHEMA) ||
									    ((this.enablement & READ_ONLY_SCHEMA) == READ_ONLY_SCHEMA) ||
									    ((this.textUpdate & WRITABLE_SCHEMA) == WRITABLE_SCHEMA) ||
									    ((this.textUpdate & READ_ONLY_SCHEMA) == READ_ONLY_SCHEMA));
		
		boolean writable = true;
		boolean writableSchema = true;
		
		// Any WorkspaceException, including from the NO_EDITOR file lookup, returns before
		// setEnabled, so the action keeps its previous state.
		try {
			
			if ((this.enablement & NO_EDITOR) == NO_EDITOR) {
				WorkspaceManager.getFile(path);
			}
			
			if (checkWritable) {
				writable = !AdapterUtil.isReadOnly(path, adapter.getAdapter().getType());
			}
			if (checkWritableSchema) {
				// If the definition fails to load, no dialog opens and writableSchema stays true.
				AdapterDef adapterDef = getAdapter(false);
				if (adapterDef != null) {					
					writableSchema = !AdapterUtil.isSchemaReadOnly(path, adapterDef);
				}
			}
			
		} catch (WorkspaceException we) {
			
			return;	// do not change action
		}
		
		// Each enablement flag can only turn enable off. Example: AddRecordAction's mask
		// WRITABLE_SCHEMA | WRITABLE | NO_EDITOR enables only when the file resolves and both
		// adapter and schema are writable.
		boolean enable = true;
		
		if (enable && ((enablement & WRITABLE) == WRITABLE)) {
			enable = writable;
		}

		if (enable && ((enablement & READ_ONLY) == READ_ONLY)) {
			enable = !writable;
		}
		
		if (enable && ((enablement & WRITABLE_SCHEMA) == WRITABLE_SCHEMA)) {
			enable = writableSchema;
		}

		if (enable && ((enablement & READ_ONLY_SCHEMA) == READ_ONLY_SCHEMA)) {
			enable = !writableSchema;
		}		
		
		action.setEnabled(enable);
		
		// update name
		if (this.textUpdate != NONE) {
			
			// Any set textUpdate flag whose condition holds selects the special text. Example:
			// EditRecordAction's mask READ_ONLY | READ_ONLY_SCHEMA on a writable adapter with a
			// read-only schema gives special = true, so texts[1] is shown.
			boolean special = false;
			
			if ((this.textUpdate & WRITABLE) == WRITABLE) {
				special = special || writable;
			}

			if ((this.textUpdate & READ_ONLY) == READ_ONLY) {
				special = special || !writable;
			}
			
			if ((this.textUpdate & WRITABLE_SCHEMA) == WRITABLE_SCHEMA) {
				special = special || writableSchema;
			}

			if ((this.textUpdate & READ_ONLY_SCHEMA) == READ_ONLY_SCHEMA) {
				special = special || !writableSchema;
			}
			
			action.setText(this.texts[special ? 1 : 0]);
		}
		
		// if more than one selected - disable.
		IStructuredSelection sel = (IStructuredSelection)selection;
		// Checked after the flag logic, so a multi-item selection disables the action regardless
		// of writability unless the inherited supportsMultipleSelection is set.
		if (sel.size() > 1) {
			if (!supportsMultipleSelection) {
				action.setEnabled(false);
			}
		}
	}
	
	protected IEditorInput buildAdapterEditorInput() {
		AdapterNode node = getAdapterNode(true);
		return buildAdapterEditorInput(node);
	}
	
	/**
	 * Returns null when there is no node or its file can't be resolved. Otherwise the input comes
	 * from createEditorInput, so an override of that hook changes the input the add actions pass
	 * to findOpenEditor.
	 */
	protected IEditorInput buildAdapterEditorInput(AdapterNode node) {
		 
		if (node == null) {
			return null;
		}
		
		IFile file = null;
		try {
			file = WorkspaceManager.getFile(node.getPath());
		}
		catch (WorkspaceException we) {
			showError(we.getMessage(), we);
			return null;
		}
		return createEditorInput(file);
	}	
}
