/*
 * Shared base for datasource editor pages. It keeps the binding and the datasource the page was
 * built for, and loads the datasource types for the binding file when the page is initialised.
 */
package com.melvatra.connect.configuration.editors.binding.datasource;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.configuration.editors.binding.BindingEditorInput;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public abstract class DataSourcePage extends BasicEditorPage
{
    private Datasource datasource = null;
    private Binding binding = null;
	/**
	 * Filled by init and null before it runs; subclasses read it directly.
	 */
	protected DSTypes types = null;
    
    public DataSourcePage(Binding b,
                          Datasource ds)
    {
        datasource = ds;
        binding = b;
    }

    /**
     * The editor input must be a BindingEditorInput. Any failure while resolving the types is
     * rethrown as PartInitException carrying only the message.
     */
    public void init(IEditorSite site, IEditorInput input)
    throws PartInitException
    {
        super.init(site,input);
		try
		{
			types = CommonPlugin.getDatasourceTypes(
				WorkspaceManager.getOSFullPath(
					((BindingEditorInput)input).getFileEditorInput().getFile()));
		}catch(Exception e)
		{
			throw new PartInitException(e.getMessage());
		}
    }
    
    protected Datasource getDataSource()
    {
        return datasource;
    }

    protected Binding getBinding()
    {
        return binding;
    }
	
    /**
     * Worked out on each call from the current editor input, as an operating-system path.
     */
    protected String getBindingPath()
    {
    	return WorkspaceManager.getOSFullPath(
			((BindingEditorInput)getEditorInput()).getFileEditorInput().getFile());
    }
}
