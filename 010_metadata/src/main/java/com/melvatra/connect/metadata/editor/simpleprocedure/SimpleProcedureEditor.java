/*
 * Single-page editor that shows a Procedure only in its source page. init loads the Procedure from
 * the content path and marks the editor read-only when the procedure's data source node has type
 * ADD-QUEUE; createPages then opens the source page as editable or not. The data source, its type
 * string and its DataSourceInfo are resolved lazily and cached, with each link retried while it is
 * still null.
 */
package com.melvatra.connect.metadata.editor.simpleprocedure;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.DatasourceUtil;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class SimpleProcedureEditor extends BasicMultiPageEditor
{
	public static final String	EDITOR_ID	        = SimpleProcedureEditor.class.getName();
	private DataSourceInfo		info	       		= null;
    private String				datasourceType		= null;
	private Datasource			datasource			= null;
	private Procedure			procedureObj		= null;
	/**
	 * Set only in init and read in createPages, so it depends on init running before the pages are
	 * created.
	 */
	private boolean				readOnly			= false;

	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		super.init(site, input);

		try
		{
		    Object object=WorkspaceManager.getObject(getContentPath());
		    setContent((Procedure)object);
		    procedureObj = (Procedure)object;
		}
		catch (Exception e)
		{
			showError(e.getMessage(),e);
			return;
		}

		// Finds the data source node through DatasourceUtil instead of the metadata view that
		// getDataSource uses.
		String path = DatasourceUtil.getDatasourcePath(getContentPath());
		DataSourceNode node = DatasourceUtil.getDatasourceNode(path);
		if (node != null)
		{
			// Case-insensitive comparison, so "add-queue" also makes the editor read-only; without
			// a node the editor stays editable.
			if (node.getDataSource().getType().equalsIgnoreCase("ADD-QUEUE"))
				readOnly = true;
		}

		// Reached only when the Procedure loaded, so getContent is a Procedure here.
		String title= ((Procedure) getContent()).getName();
        setPartName(title);
        setContentDescription(title);
	}

	protected void pageChange(int newPageIndex)
	{
		super.pageChange(newPageIndex);
	}

	protected void createPages()
	{
		// create the source tab
		createSourcePage(getEditorInput(), !readOnly);
	}

	/**
	 * Cached lookup of the data source type's info for this content path; a null type string is
	 * passed through unchanged.
	 */
	public DataSourceInfo getDataSourceInfo()
    {
        if (info == null)
        {
            info = CommonPlugin.getDatasourceTypes(getContentPath()).getByTypeID(getDatasourceType());
        }
        return info;
    }

	/**
	 * Stays null, and is retried on later calls, while no data source can be found.
	 */
	private String getDatasourceType()
    {
        if (datasourceType == null)
        {
            Datasource ds = getDataSource();
            if(ds!=null){
                datasourceType = ds.getType();
            }
        }
        return datasourceType;
    }

    /**
     * Resolves the data source in two steps: first the metadata view node for the path before the
     * procedures folder, then a name match inside the Binding's datasources; any exception is
     * shown and null is returned.
     */
    public Datasource getDataSource()
	{
		if(datasource==null){
			try{
				 String path = getContentPath();
				 int idx = -1;
				 idx = path.indexOf(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.PROCEDURES_FOLDER_TYPE)).getName());
				 path = path.substring(0, idx-1);
				 MetadataView metadataView = MetadataPlugin.getMetadataView();
				 if (metadataView != null)
			     {
					 DataSourceNode node=metadataView.getDataSource(path);
					 if (node != null)
			         {
			            	datasource=node.getDataSource();
			         }
			     }
				 if(datasource==null){
					 String datasourcesFolderName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
					 int datasourcesIdx = path.indexOf(datasourcesFolderName);
					 path = path.substring(0,datasourcesIdx-1);

					 Binding binding = (Binding)WorkspaceManager.getObject(path);
					 Datasources datasources = binding.getDatasources();

					 String datasourceName = getContentPath().substring(datasourcesIdx+datasourcesFolderName.length()+1,idx-1);
					 // The loop stops at the first data source whose name matches
					 // case-insensitively.
					 for(int i=0;i<datasources.getDatasourceCount();i++){
						 datasource = datasources.getDatasource(i);
						 if(datasource.getName().equalsIgnoreCase(datasourceName)){
							 break;
						 }
					 }
				 }
			}catch (Exception e)
			{
				showError(e.getMessage(),e);
				return null;
			}
		}
		return datasource;

	}
	public Procedure getProcedureObj()
	{
		return procedureObj;
	}
}
