package com.melvatra.connect.configuration.editors.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.configuration.editors.binding.adapter.AdapterPage;
import com.melvatra.connect.configuration.editors.binding.adapter.ConfigPage;
import com.melvatra.connect.configuration.editors.binding.adapter.GeneralPage;
import com.melvatra.connect.configuration.editors.binding.bindingpages.PropertiesPage;
import com.melvatra.connect.configuration.editors.binding.bindingpages.RemoteMachinePage;
import com.melvatra.connect.configuration.editors.binding.datasource.AdvancedPage;
import com.melvatra.connect.configuration.editors.binding.datasource.ConfigurationPage;
import com.melvatra.connect.configuration.editors.binding.datasource.DSLinkPage;
import com.melvatra.connect.configuration.editors.binding.datasource.VariablesPage;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.FileEditorInput;

/**
 * The <code>BindingEditor</code> class is a specific implementation of
 * <code>BasicMultiPageEditor</code> which handles and display the binding
 * editor and all it's pages.
 */
public class BindingEditor extends BasicMultiPageEditor
{
    /**
     * Used as the editor id; it always equals this class's fully qualified name.
     */
    public static final String EDITOR_ID = BindingEditor.class.getName(); //$NON-NLS-1$
    
    /**
     * Indicates the <code>BindingEditor</code> displays the binding node 
     * and it's children.
     */
    public static final String TYPE_BINDING = "binding"; //$NON-NLS-1$
    
    /**
     * Indicates the <code>BindingEditor</code> displays one of the 
     * adapters of a binding node.
     */
    public static final String TYPE_ADAPTER = "adapter"; //$NON-NLS-1$
    
    /**
     * Indicates the <code>BindingEditor</code> displays one of the 
     * datasources of a binding node.
     */
    public static final String TYPE_DATASOURCE = "datasource"; //$NON-NLS-1$
    
    /**
     * Indicates the <code>BindingEditor</code> displays one of the 
     * datasource DS Links of a binding node.
     */
    public static final String TYPE_DSLINK = "dslink"; //$NON-NLS-1$
    
    
    /**
     * The type of object this <code>BindingEditor</code> displays.
     * One of {@link #TYPE_BINDING}, {@link #TYPE_ADAPTER}, {@link #TYPE_DATASOURCE} 
     * or {@link #TYPE_DSLINK}.
     */
    private String type = null;
    
    /**
     * The name of the object this <code>BindingEditor</code> displays
     */
    private String name = null;
    
    private ConfigurationPage configurationPage = null;
    
    private VariablesPage variablesPage = null;
    
    private SpecHandler dsHandler = null;

    
	    /*===============================================================*
		 *  PUBLIC INTERFACE
		 *===============================================================*/
    
    /**
     * Initialize the editor with the specified input.
     * 
     * @param site
     *            the editor site (context)
     * @param input
     *            the editor input - must be an instance of BindingEditorInput
     *            or FileEditorInput
     * @exception PartInitException
     *                if the input type is not supported or the binding
     *                cannot be loaded
     * @see IEditorPart
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
    	// Both accepted input kinds end up as a BindingEditorInput. A plain file input opens the
    	// whole binding, because that constructor sets the binding type and no name.
    	BindingEditorInput editorInput = null;
    	if (input instanceof BindingEditorInput)
    		editorInput = (BindingEditorInput)input;
    	else if (input instanceof FileEditorInput)
        	editorInput = new BindingEditorInput(((FileEditorInput)input).getFile()); 
        else
        {
            throw new PartInitException(Messages.getString("BindingEditor.illegalInputError") + input.getClass().getName()); //$NON-NLS-1$
        }
        
        // super.init stores the wrapped input, and getContentLocation casts getEditorInput() back
        // to BindingEditorInput. The wrapping must therefore happen before this call, and this
        // call before the binding is loaded.
        super.init(site, editorInput);
        type = editorInput.getObjectType();
        name = editorInput.getObjectName();
        
        // Load object
        Binding binding = null;
		try
		{
		    // The loaded object must be a Binding, or the cast fails. A workspace failure is
		    // rethrown as PartInitException, so the editor never opens without content, and
		    // setContent and updateTitle run only after a successful load.
		    binding = (Binding) WorkspaceManager.getObject(getContentPath());
		}
		catch (WorkspaceException we)
		{
		    throw new PartInitException(Messages.getString("BindingEditor.loadBindingError") + we.getMessage(), we); //$NON-NLS-1$
		}

        setContent(binding);
        updateTitle();
    }
    
    /**
     * The cast holds because init only ever stores a BindingEditorInput.
     */
    protected IFile getContentLocation()
    {
    		return ((BindingEditorInput)getEditorInput()).getFileEditorInput().getFile();
    }
    
    /**
     * Notifies this editor of the object it is being asked to edit while the
     * editor is already open, so that the editor recreates its pages for the
     * new object.
     * 
     * @param newType The type of the object to be displayed.
     * @param newName The name of the object to be displayed.
     * @see #init(IEditorSite, IEditorInput)
     * @see BindingEditorInput#BindingEditorInput(IFile, String, String)
     */
    public void updatePages(String newType, String newName)
    {   
        // If both types are equal and they are binding pages or the name is 
        // equal, then there is nothing to do.
        if (type.equals(newType))
        	if (type.equals(TYPE_BINDING) || name.equals(newName))
        		return;    
        	
       	// If there are changes, ask if the user want to save and close the 
       	// editor               
       	if (isDirty())
       	{
       		// Button indexes follow the array order. 0 saves before switching, 1 drops the changes
       		// and switches, and 2 cancels, keeping the current pages, type and name.
       		MessageDialog dlg = new MessageDialog(getSite().getShell(),
       											  Messages.getString("BindingEditor.confirmSaveTxt"),
       											  null,
       											  Messages.getString("BindingEditor.confirmSaveMsg"),
       											  MessageDialog.QUESTION, 
       											  new String[] 
       											             {
		      							  		 	 Messages.getString("BindingEditor.yesTxt"), //$NON-NLS-1$
		      							  		 	 Messages.getString("BindingEditor.noTxt"), //$NON-NLS-1$
		 												 Messages.getString("BindingEditor.cancelTxt") //$NON-NLS-1$
       											             },
       											             0);
       		int res = dlg.open();
       		if (res == 2)
       			return;
       		
       		if (res == 0)
       			doSave(null);
       	}
       
        // Remove old pages from editor
        for (int pageIndex = getPageCount() - 1; pageIndex >= 0; pageIndex--)
        {
           // Pages are removed from the last index down, so each removal leaves the indices still
           // to be removed unchanged. Counting upward would skip a page after every shift.
           removePage(pageIndex);
        }
        
        // type and name must be set before createPages, which reads both to choose the pages and
        // to find the object by name.
        type = newType;
        name = newName;
        
        createPages();
        // No pages are created for an unknown type or for an object that is not found, and then
        // there is nothing to activate. Activating the last page and then the first leaves page 0
        // showing.
        if (getPageCount() > 0)
        {
        		setActivePage(getPageCount() - 1);
        		setActivePage(0);
        }
        
        updateTitle();
    }
    
	    /*===============================================================*
		 *  PRIVATE DATA AND OPERATIONS
		 *===============================================================*/
    /**
     * Updates the editor's title to contain the name of the current binding,
     * adapter or datasource.
     */
    private void updateTitle()
    {
        // Example: for binding NAV showing datasource ORA the title is "NAV - ORA". For the
        // binding type the name is null and the title is just "NAV".
        String title = ((Binding) getContent()).getName();
        if (name != null)
        {
	        title += " - " + name; //$NON-NLS-1$
        }
        setPartName(title);
    }
    
    /**
     * Creates the right pages for the editor according to the object type 
     * and name that this editor should display. 
     */
    protected void createPages()
    {
        // The type is compared case-sensitively with the TYPE_ constants. Any other value adds no
        // pages at all.
        if (type.equals(TYPE_BINDING))
        {
            createBindingPages();
        }
        else if (type.equals(TYPE_DATASOURCE))
        {
        		createDataSourcePages(false);
        }
        else if (type.equals(TYPE_DSLINK))
        {
        		createDataSourcePages(true);
        }
        else if (type.equals(TYPE_ADAPTER))
        {
            createAdapterPages();
        }
    }

    /**
     * Create the binding editor pages: properties, remote machines and 
     * source. 
     */
    private void createBindingPages()
    {
        // Each page is added in its own try, so a page that fails is reported and the remaining
        // pages are still added. The source page is added last.
        Binding binding = (Binding) getContent();
        
        try
        {
            PropertiesPage prop = new PropertiesPage(binding);
            setPageText(addPage(prop, getEditorInput()), Messages.getString("BindingEditor.propertiesTxt")); //$NON-NLS-1$
        }
        catch (PartInitException e)
        {
            showError(Messages.getString("BindingEditor.propertiesPageError"), e); //$NON-NLS-1$
        }
        
        try
        {
            RemoteMachinePage remote = new RemoteMachinePage(binding);
            setPageText(addPage(remote, getEditorInput()), Messages.getString("BindingEditor.remoteMachinesTxt")); //$NON-NLS-1$
        }
        catch (PartInitException e)
        {
            showError(Messages.getString("BindingEditor.remoteMachinesPageError"), e); //$NON-NLS-1$
        }
        
        createSourcePage(((BindingEditorInput)getEditorInput()).getFileEditorInput(), true);
    }
    
    /**
     * Creates the editor pages according to specific datasource and binding objects.
     * 
     * @param link true if this represents a data source link, false if this 
     * 			 represents a data source.
     */
    private void createDataSourcePages(boolean link)
    {
        Binding binding = (Binding) getContent();
        
        // Get the datasource from the datasources list.
        Datasource ds = null;
        // The first datasource whose name matches, ignoring case, is used. A null name never
        // matches, so it ends in the not-found error below.
        Datasource[] dslist = binding.getDatasources().getDatasource();
        for (int cnt = 0; cnt < dslist.length && ds == null; cnt++)
        {
            if (dslist[cnt].getName().equalsIgnoreCase(name))
            {
                ds = dslist[cnt];
            }
        }        
        
        // When nothing matches, no page is added, and updatePages then finds zero pages.
        if (ds == null)
        {
            showError(Messages.getString("BindingEditor.noDatasourceErrorPrefix") 
                      + name 
                      + Messages.getString("BindingEditor.noDatasourceErrorSufix"), null); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        
        // A DS link gets only the link page. A plain datasource gets the Configuration, Variables
        // and Advanced pages, in that order.
        if (link)
        {
        		// Create DS Link page
	        try
	        {
	            setPageText(addPage(new DSLinkPage(binding, ds), getEditorInput()), 
	                        Messages.getString("BindingEditor.dsLinkTxt")); //$NON-NLS-1$
	        }
	        catch (PartInitException pie)
	        {
	            showError(Messages.getString("BindingEditor.createDsLinkPageError"), pie); //$NON-NLS-1$
	        }
        }
        else
        {
	    		// Create Configuration Page
            configurationPage = new ConfigurationPage(binding, ds, this);
            try
            {
            		setPageText(addPage(configurationPage, getEditorInput()), "Configuration"); //$NON-NLS-1$
            }
            catch (PartInitException pie)
            {
                showError(Messages.getString("BindingEditor.createConnectionPageError"), pie); //$NON-NLS-1$
            }
            
            // The properties the configuration page hides are passed to the schema as private
            // fields of "Config". A null or empty list loads the schema unchanged.
            List list = configurationPage.getPropertiesToHide();
            DSTypes types = null;
            // Type information is found by the datasource's type id. An unknown id gives null, and
            // the new dsHandler then gets no schema.
            types = CommonPlugin.getDatasourceTypes(getContentPath());
            DataSourceInfo info = types.getByTypeID(ds.getType());
            
            //Create dsHandler
            dsHandler = new SpecHandler();
            if ( info != null )
            {
	            	try {
		            	if ( list != null && !list.isEmpty() )
		            	{
		            		dsHandler.setSchemaWithPrivateFields(info.getSchemaFile(), list, "Config"); //$NON-NLS-1$
		            	} else
		            	{
		            		dsHandler.setSchema(info.getSchemaFile());
		            	}
					} catch (SpecHandlerException e) {
						// A schema that cannot be loaded ends page creation here, so neither the
						// Variables page nor the Advanced page is added.
						showError(e.getMessage(), e);
						return;
					}	
            }
            
            // Create Variables page
            variablesPage = new VariablesPage(binding, ds, this);   
            try
            {
            		setPageText(addPage(variablesPage, getEditorInput()), Messages.getString("BindingEditor.propertiesTxt")); //$NON-NLS-1$
            }
            catch (PartInitException pie)
            {
                showError(Messages.getString("BindingEditor.createPropertiesPageError"), pie); //$NON-NLS-1$
            }
            
            // Create Advanced page
            try
            {
            	// The content path is cut back three levels to reach the machine folder. Example:
            	// /ws/host/cfg/bindings/nav.xml gives /ws/host/cfg/bindings, then /ws/host/cfg,
            	// and machinePath /ws/host. The path needs at least three separators; with fewer,
            	// lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException,
            	// which the PartInitException catch does not handle.
            	String path = getContentPath();
            	int beginIndex = path.lastIndexOf(File.separator);
            	String bindingPath = path.substring(0, beginIndex);
            	int bindingsFolderIndex = bindingPath.lastIndexOf(File.separator);
            	String bindingsFolderParentPath = bindingPath.substring(0, bindingsFolderIndex);            	
            	int machinePathIndex = bindingsFolderParentPath.lastIndexOf(File.separator);
            	String machinePath = bindingsFolderParentPath.substring(0, machinePathIndex);
            	
                setPageText(addPage(new AdvancedPage(binding, ds, machinePath), getEditorInput()), 
                            Messages.getString("BindingEditor.advancedTxt")); //$NON-NLS-1$
            }
            catch (PartInitException pie)
            {
                showError(Messages.getString("BindingEditor.createAdvancedPageError"), pie); //$NON-NLS-1$
            }
        }        
    }
    
    /**
     * Create the editor pages according to a specific adapter object and binding object.
     */
    private void createAdapterPages()
    {
        Binding binding = (Binding) getContent();
        
        // The first adapter whose name matches, ignoring case, is used. A null name never matches.
        Adapter adapter = null;
        int adapterCount = binding.getAdapters().getAdapterCount();
        for (int cnt = 0; cnt < adapterCount; cnt++)
        {
            Adapter temp = binding.getAdapters().getAdapter(cnt);
            if (temp.getName().equalsIgnoreCase(name))
            {
                adapter = temp;
                break;
            }
        }
        
        if (adapter == null)
        {
            showError(Messages.getString("BindingEditor.noAdapterErrorPrefix") + name 
                      + Messages.getString("BindingEditor.noAdapterErrorSufix"), null); //$NON-NLS-1$ //$NON-NLS-2$
            return;
        }
        
        try
        {
            // An IllegalStateException from the General page is shown with its own message, and
            // the Properties page is still attempted.
            AdapterPage page = new GeneralPage(binding, adapter, getContentPath());
            setPageText(addPage(page, getEditorInput()), Messages.getString("BindingEditor.generalTxt")); //$NON-NLS-1$
        }
        catch (PartInitException pie)
        {
            showError(Messages.getString("BindingEditor.createGeneralPageError"), pie); //$NON-NLS-1$
        }
        catch (IllegalStateException ise)
        {
            showError(ise.getMessage(), null);
        }
        
        try
        {
            AdapterPage page = new ConfigPage(adapter);
            setPageText(addPage(page, getEditorInput()), Messages.getString("BindingEditor.propertiesTxt")); //$NON-NLS-1$
        }
        catch (PartInitException pie)
        {
            showError(Messages.getString("BindingEditor.createPropertiesPageError"), pie); //$NON-NLS-1$
        }
    }

	public ConfigurationPage getConfigurationPage()
	{
		// Null until the pages of a plain datasource have been built.
		return configurationPage;
	}
	
	public VariablesPage getVariablesPage()
	{
		return variablesPage;
	}

	protected void onPageChange(int currPage, int newPage) {
		super.onPageChange(currPage, newPage);
	}

	/**
	 * A new handler is created each time the pages of a plain datasource are built, and the field
	 * is null before that.
	 */
	public SpecHandler getDsHandler() {
		return dsHandler;
	}
}
