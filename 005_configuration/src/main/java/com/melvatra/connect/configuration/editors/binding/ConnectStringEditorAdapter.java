package com.melvatra.connect.configuration.editors.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.plugin.IConnectStringEditor;
import com.melvatra.connect.common.infrastructure.plugin.IEditorContainer;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;

import java.awt.Component;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * The <code>ConnectStringEditorAdapter</code> is an abstract implementation of
 * the extension interface <code>IConnectStringEditor</code> that allows the
 * editor to expand but keep the interface simple to work with.
 *
 */
public abstract class ConnectStringEditorAdapter extends Component implements IConnectStringEditor {

	/**
	 * Contains the container object which we use to notify on changes and get new ones
	 */
	private IEditorContainer 	parent 		= null;
	
	/**
	 * The control returned by {@link #createControl(Composite)} which will be our editor
	 */
	private Control				control		= null;
	
	/**
	 * The editor data source which is used to create an edit the config object 
	 * in the binding file
	 */
	private Datasource			datasource	= null;
	
	/**
	 * The Spec Handler will be created according to the data source information gathered
	 * from the binding and will be used to marshall and unmarshall the config object.
	 */
	private SpecHandler			handler		= null;
	
	/**
	 * Will contain the spec tree the is created according to the specification in the
	 * spec handler and contains the config object within tree nodes
	 */
	private SpecNode			spec		= null;
	
	
	/*===============================================================
  	 *  	CONSTRUCTORS
  	 *===============================================================*/
	protected ConnectStringEditorAdapter()
	{
	}

	/*===============================================================
	 *  	Public methods
	 *===============================================================*/
	/*
	 * @see com.melvatra.connect.common.infrastructure.plugin.IConnectStringEditor#init(com.melvatra.connect.common.infrastructure.plugin.IEditorContainer)
	 */
	public void init(IEditorContainer parent)
	{
		// The editor control is created here on the container's composite, before any datasource
		// is set.
		this.parent = parent;
		control = createControl(parent.getComposite());
	}

	public void setDataSource(Datasource ds)
	{
		// This must run before load or save, which use both datasource and handler. The handler is
		// reused across calls and only its schema is replaced; for an unknown type id the schema
		// is left as it was.
		datasource = ds;
		
		// Get the datasource information which we want to work with
		String path = getBindingPath();
		DSTypes types = CommonPlugin.getDatasourceTypes(path);
		DataSourceInfo info = types.getByTypeID(ds.getType());
		
		// Create a new spec handler if needed
		if ( handler == null )
			handler = new SpecHandler();
		
		// spec is cleared, so getValue returns "" until the next load.
		spec = null;
		if ( info != null )
		{
			try {
				handler.setSchema(info.getSchemaFile());
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		}
	}
	
	/**
	 * With a stored config, a spec is built only when the handler has a schema; otherwise spec
	 * stays null. With no config, a new "config" spec is started. onLoad is skipped only when
	 * marshalling fails.
	 */
	public void load()
	{
		// Get the config object
		Config props = datasource.getConfig();
		if ( props != null )
		{
			try {
				if ( handler.hasSchema() )
					spec = handler.marshallSpecContent(props);
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				return;
			}
		} else {
			spec = handler.createNewSpec("config");
		}
		
		onLoad();
	}
	
	public void save()
	{
		// onSave runs first, so the subclass can copy control values into spec with setValue
		// before spec is unmarshalled.
		onSave();
		
		if ( spec != null )
		{
			Config props = null;
			try {
				if ( handler.hasSchema() )
				{
					props = (Config)handler.unmarshallSpecNode(spec, Config.class);
					datasource.setConfig(props);
				}
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				// When unmarshalling fails, the datasource's config is cleared to null. Without a
				// schema, the config is left untouched.
				datasource.setConfig(null);
			}
		}
	}

	/**
	 * Create the control that will be displayed in the editor
	 * @param parent The parent composite which contains the control
	 * @return The control that will be used as the editor
	 */
	abstract public Control createControl(Composite parent);
	
	/**
	 * Called after the new datasource has been set and configuration is ready
	 * after the editor has been created.
	 */
	abstract protected void onLoad();
	
	/**
	 * Called before the descendant implementation should really save the 
	 * properties, so it is still possible to get values from the editor.
	 */
	abstract protected void onSave();

	/**
	 * Retrieve the control of this editor which should be displayed
	 * in the editor area
	 */
	public Control getControl()
	{
		return control;
	}

	/*===============================================================
	 *  	Public accessors
	 *===============================================================*/
	/**
	 * Retrieves the editor container which was given in the init method.
	 * @return the instance of <code>IEditorContainer</code> which allows the editor 
	 * to retrieve status of the environment and tell the container to perform actions.
	 */
	protected IEditorContainer getContainer()
	{
		return parent;
	}

	protected String getBindingPath()
	{
		// The path returned by the container is used both to look up datasource types and as the
		// title of error dialogs.
		return parent.getBinding();
	}

	protected Binding getBinding()
	{
		try
		{
			// The binding is fetched from WorkspaceManager on every call. The result is null after
			// the error has been shown.
			return (Binding)WorkspaceManager.getObject(getBindingPath());
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
			return null;
		}
	}

	protected Datasource getDataSource()
	{
		return datasource;
	}

	protected Shell getShell()
	{
		return parent.getComposite().getShell();
	}

	/*===============================================================
	 *  	Protected methods
	 *===============================================================*/
	
	protected void setDirty(boolean state)
	{
		parent.setDirty(state);
	}
	
	protected void showError(String message, Exception cause)
	{
		// The error is both logged and shown in a dialog, with the binding path as the dialog
		// title.
		ConfigurationPlugin.log(Status.ERROR, message, cause);
		MessageDialog.openError(getShell(), getBindingPath(), message);
	}
	
	protected String getValue(String name)
	{
		// This never returns null. A missing spec and a missing child both give "".
		if ( spec == null )
			return "";
		String value = spec.getChildValue(name);
		if ( value == null )
			return "";
		return value;
	}
	
	protected void setValue(String name, String value)
	{
		// This does nothing while no spec is loaded. An IllegalArgumentException from the spec is
		// only logged, and no dialog is shown.
		if ( spec == null )
			return;
		try 
		{
			spec.setChildValue(name, value);
		} catch (IllegalArgumentException e) {
			ConfigurationPlugin.log(Status.ERROR,e.getMessage(), e);
		}
	}

	/**
	 * Tells the editor to set the control that represents it as the focused one in the SWT system
	 */
	public void setFocus()
	{
		// init must have run first, since the control is null until then.
		getControl().setFocus();
	}

}
