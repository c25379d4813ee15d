package com.melvatra.connect.metadata.actions;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;

/**
 * Base for actions that work on the metadata view and its tree selection.
 */
public abstract class MetaDataAction extends ActionDelegate
{
	/**
	 *	Constructor
	 */	
	protected MetaDataAction()
	{
		super();
	}

	/**
	 *	Get view object
	 *	@param 	show	IN		boolean	indicator whther to show the view if it's not opened
	 *	@return MetadataView	the view
	 */	
	protected MetadataView getMetadataView(boolean show)
	{
		// When show is true the view is opened if needed. If that throws, an error is shown and
		// the view found earlier, possibly null, is returned. Callers must handle null.
		MetadataView	view = MetadataPlugin.getMetadataView();
		if (show){
			try{
				view = MetadataPlugin.showMetadataView();
			}catch (Exception ex){
				showError (Messages.getString("MetaDataAction.metadataViewNotFoundError"), null); //$NON-NLS-1$
			}
		}
		return view;
	}

	/**
	 *	Get view object
	 *	@param 	show	IN		boolean	indicator whther to show the view if it's not opened
	 *	@return MetadataView	the view
	 */	
	protected MetadataView getMetadataView(boolean show, String viewID)
	{
		// Same behaviour as getMetadataView(boolean).
		MetadataView	view = MetadataPlugin.getMetadataView();
		if (show)
		{
			try
			{
				view = MetadataPlugin.showMetadataView();
			}
			catch (Exception ex)
			{
				showError (Messages.getString("MetaDataAction.metadataViewNotFoundError"), null); //$NON-NLS-1$
			}
		}
		return view;
	}

	/**
	 *	MetadataView selection
	 *	@return ITreeNode		tree node from the tree of the view
	 */	
	protected ITreeNode getSelection(Class target)
	{
		// Opens the view if needed. Returns null when the view cannot be obtained.
		MetadataView	view = getMetadataView (true);
		if (view == null)
			return null;
		return view.getSelection (target);
	}

	/**
	 *	MetadataView multiple selection
	 *	@return ITreeNode[]		tree nodes array from the tree of the view
	 */	
	protected ITreeNode[] getMultipleSelection(Class target){
		MetadataView	view = getMetadataView (true);
		if (view == null){
			return null;
		}
		// Shows an error when the view finds no nodes of the target class, then still returns
		// null.
		ITreeNode[] result = view.getMultipleSelection(target);
		if (result == null)
			showError  (Messages.getString("MetaDataAction.targetNodeNotFoundError"), null); //$NON-NLS-1$
		return result;		
	}

	/** Try to find file editor of the given file 
	 * 
	 * @param filePath specifies the file which editor to find
	 * @return IEditorPart specifies the file editor or null if not found
	 */
	protected IEditorPart findActiveEditor(String filePath){
				
		IFile f = null;
		try {
			// An unknown file shows an error and returns null before any editor lookup.
			f = WorkspaceManager.getFile(filePath);
		} catch (WorkspaceException e) {
			showError(Messages.getString("MetaDataAction.fileNotFoundError"), null);				 //$NON-NLS-1$
			return null;
		}
		return findEditor(createEditorInput (f));
	}
	
	protected IEditorInput createEditorInput (IFile f)
	{
		// Returns null here. findActiveEditor passes whatever this returns straight to findEditor.
		return null;
	}

}
