/*
 * Multi-page editor for a Procedure workspace object, with General, Arguments and source pages.
 * init loads the Procedure from the content path and records its OS path. It then fetches the
 * datatype map for the procedure's data source type and flattens it into parallel arrays of Type
 * objects and their UI names, which the General and Arguments tabs receive. The data source type
 * comes from a chain of lazily cached lookups: data source, then its type string, then
 * DataSourceInfo, then the types map. Each link is retried on later calls while it is still null.
 */
package com.melvatra.connect.metadata.editor.procedure;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.Collection;
import java.util.Map;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

public class ProcedureEditor extends BasicMultiPageEditor
{
	/**
	 * Fully qualified class name, used as the editor's ID.
	 */
	public static final String		EDITOR_ID	        = ProcedureEditor.class.getName();
	private GeneralTab				generalTab          = null;
	private int						generalTabIdx       = 0;
	private int						parameterTabIdx     = 1;
	private String                  procedurePath       = null;
	/**
	 * typesUiName and types are parallel: index i in both describes the same Type.
	 */
	private String[]                typesUiName         = null;
	private Type[]					types           	= null;
	/**
	 * Cache for getTypesMap; it stays null until a DataSourceInfo can be resolved.
	 */
	private Map                     typesMap            = null;
	private DataSourceInfo          info                = null;
	private String                  datasourceType      = null;
	private Datasource              datasource 			= null;
	private Procedure               procedureObj		= null;

	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		super.init(site, input);

		try
		{
		    // A failed lookup or a non-Procedure object is caught here, and init returns early
		    // with procedureObj still null and no title set.
		    Object object=WorkspaceManager.getObject(getContentPath());
		    setContent((Procedure)object);
		    procedureObj = (Procedure)object;
		}
		catch (Exception e)
		{
			showError(e.getMessage(),e);
			return;
		}

		// This cast sits outside the try, so an input that is not file-based throws out of init.
		// procedurePath must be set before getTypesMap runs, because the datatype lookup uses it.
		procedurePath= WorkspaceManager.getOSFullPath(((IFileEditorInput) input).getFile());

        typesMap=getTypesMap();

        if (typesMap != null)
        {
            Collection typesCollection = typesMap.values();
            Object[] arr = typesCollection.toArray();

            types = new Type[arr.length];
            typesUiName = new String[arr.length];

            // The arrays are filled in the map's value iteration order, so their order is not
            // sorted.
            for (int i = 0; i < arr.length; i++)
            {
                Type type = (Type) arr[i];

                if (type.getName().equalsIgnoreCase("string") && !type.getIsLOB())
                {
                }
                else if (type.getName().equalsIgnoreCase("case") || type.getName().equalsIgnoreCase("group")
                    || type.getName().equalsIgnoreCase("variant") || type.getName().equalsIgnoreCase("chapter")
                    || type.getName().equalsIgnoreCase("filler"))
                {
                }

                typesUiName[i]=type.getUiName();

                types[i] = type;
            }

            // The title is set only when a types map was found.
            String title= ((Procedure) getContent()).getName();
            setPartName(title);
            setContentDescription(title);
        }
	}

	protected void pageChange(int newPageIndex)
	{
		super.pageChange(newPageIndex);
	}

	protected void createPages()
	{
		// Pages are added in this order, so the General page comes first, then Arguments, then
		// source; addPage's returned indexes are stored rather than assumed.
		createGeneralPage();

		createParametersPage();

		// create the source tab
		createSourcePage(getEditorInput(),true);

	}

	private void createGeneralPage()
	{
		try
		{
			// The tab gets the UI-name array, which is null if init found no types map.
			generalTab = new GeneralTab(procedureObj,getTypes());
			generalTab.setEditor(this);
			// setPageText uses the index that addPage returned, so the label lands on this page.
			generalTabIdx = addPage(generalTab, getEditorInput());

			setPageText(generalTabIdx, Messages.getString("ProcedureEditor.General"));
		}
		catch (PartInitException e)
		{
			showError(e.getMessage(),e);
			return;
		}
	}
	private void createParametersPage()
	{
		try
		{
			ParametersTab tab = new ParametersTab(procedureObj,getTypes());
			parameterTabIdx = addPage(tab, getEditorInput());
			tab.setEditor(this);
			setPageText(parameterTabIdx, Messages.getString("ProcedureEditor.Arguments"));
		}
		catch (PartInitException e)
		{
			showError(e.getMessage(),e);
			return;
		}
	}

    /**
     * Computed at most once; if no DataSourceInfo is available yet, it returns null and tries
     * again on the next call.
     */
    public Map getTypesMap()
    {
        DataSourceInfo dsInfo = getDataSourceInfo();
        if (typesMap == null && dsInfo != null)
        {
            typesMap = CommonPlugin.getDatatypes(procedurePath, dsInfo.getTypeID());
        }
        return typesMap;
    }

	public String[] getTypes()
	{
		return typesUiName;
	}

	/**
	 * Cached lookup of the data source type's info among the types known for this content path; a
	 * null type string is passed through unchanged.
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
     * For a content path B/D/S/P/x, where D is the datasources folder name and P is the procedures
     * folder name, the path is cut to B/D/S and the metadata view is asked for that node. If that
     * fails, the path is cut to B, the Binding is loaded, and the segment S between D and P is
     * matched as the data source name.
     */
    public Datasource getDataSource()
	{
		if(datasource==null){
			try{
				 String path = getContentPath();
				 int idx = -1;
				 // If the procedures folder name is absent, idx is -1 and substring throws; the
				 // catch below shows the error and returns null.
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

					 // Taken from the full content path; the shortened path is a prefix of it, so
					 // datasourcesIdx and idx are valid offsets here too.
					 String datasourceName = getContentPath().substring(datasourcesIdx+datasourcesFolderName.length()+1,idx-1);
					 for(int i=0;i<datasources.getDatasourceCount();i++){
						 Datasource candidate = datasources.getDatasource(i);
						 // Case-insensitive, and the first match wins; with no match, datasource
						 // stays null and the next call searches again.
						 if(candidate.getName().equalsIgnoreCase(datasourceName)){
							 datasource = candidate;
							 break;
						 }
					 }
				 }
			}catch (Exception e)
			{
				// Failures are reported and not cached, so every later call repeats the lookup.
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
