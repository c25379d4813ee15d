/*
 * Abstract base for the adapter editor pages: it keeps the adapter given to the constructor, and
 * init loads the adapter type catalogue for the edited file so that subclasses can map the
 * adapter's type ID to its type information.
 */
package com.melvatra.connect.configuration.editors.binding.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.plugin.AdapterTypes;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.configuration.editors.binding.BindingEditorInput;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public abstract class AdapterPage extends BasicEditorPage
{
    /** The adapter to edit **/
    private Adapter adapter = null;
    /**
     * Filled only by init, so it is null until the page has been initialised; subclasses call
     * getByTypeID on it.
     */
    protected AdapterTypes types = null;
    
    public AdapterPage(Adapter adapter)
	{
	    this.adapter = adapter;
	}
	
    /**
     * initialize the page.
     * in this method we load the adapter type information needed to display the page.
     * 
     * @see com.melvatra.connect.common.infrastructure.plugin.AdapterTypes 
     */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException
	{
	    super.init(site, input);

	    try
	    {
	        // The input has to be a BindingEditorInput; any failure here, including a wrong input
	        // type, is rethrown as a PartInitException carrying only the original message.
	        IFile file = ((BindingEditorInput)input).getFileEditorInput().getFile();
	        String path = WorkspaceManager.getOSFullPath(file);
	        types = CommonPlugin.getAdapterTypes(path);
	    }
	    catch (Exception e)
	    {
	        throw new PartInitException(e.getMessage());
	    }
	}

    /**
     * return the underlying adapter.
     */
	protected Adapter getAdapter()
	{
        return adapter;
	}
}
