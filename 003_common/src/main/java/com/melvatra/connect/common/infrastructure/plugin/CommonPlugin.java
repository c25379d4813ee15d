package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.supportedtypes.Type;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.jdom.Document;
import org.osgi.framework.BundleContext;

/**
 * Main plugin class. This class is a singelton instance to provide access,
 * among other things, to the preference store.
 * 
 */
public class CommonPlugin extends AbstractUIPlugin {

	public static final String TYPE_DOUBLECLICK = "doubleClick";
	public static final String TYPE_DELETE = "delete";
	public static final String TYPE_CUT = "cut";
	public static final String TYPE_COPY = "copy";
	public static final String TYPE_PASTE = "paste";

	public static final String IMG_FORM_BG = "formBg";
	public static final String IMG_LARGE   = "large";
	public static final String IMG_HORIZONTAL  = "horizontal";
	public static final String IMG_VERTICAL   = "vertical";
	public static final String IMG_SAMPLE   = "sample";
	
	// The singleton instance.
	private static CommonPlugin instance = null;
	private FormColors formColors = null;

	public static final String PREFERENCE_DELIMITER = ";";

	private SupportedTypesHelper supportedTypesHelper = null;

	private BrandingInfo brandingInfo = null;
	private PlatformTypes platformTypes = null;

	/**
	 * Maps view ID to ViewData, which maps node class name to action type to the declared action
	 * class. init fills it once.
	 */
	private Hashtable actions = new Hashtable();

	private AdminPolicy adminPolicy = null;
	
	/**
	 * Constructor for CommonPlugin.
	 */
	public CommonPlugin() {
		super();
		// Every static accessor reads this field, so calling one before the workbench has
		// constructed the plug-in fails with a NullPointerException.
		instance = this;
	}
	
	/**
	 * Initializes the branding information, platform types, view actions
	 * and admin policy
	 */
	private void init() {

		IExtensionPoint pt = null;
		IExtension[] extensions = null;
		int size = -1;

		// Each extension point is looked up as "<symbolic name>.<suffix>". A missing branding,
		// platforms, actions or policy point aborts start with an IllegalStateException.
		pt = Platform.getExtensionRegistry().
			getExtensionPoint(new StringBuffer().
			append(getID()).append(".brandingInfo").toString());
		if (pt == null) {
			throw new IllegalStateException(Messages.getString(
				"CommonPlugin.platformExtensionError"));
		}

		brandingInfo = new BrandingInfo(pt.getExtensions());

		pt = Platform.getExtensionRegistry().
			getExtensionPoint(new StringBuffer().
			append(getID()).append(".platforms").toString());

		if (pt == null) {
			throw new IllegalStateException(Messages.getString(
				"CommonPlugin.platformExtensionError"));
		}
		// Any failure reading the platforms schema or building PlatformTypes also aborts start
		// with an IllegalStateException.
		try {
			Document doc = XMLUtil.buildJDomFromURL(getRelativeResourceURL(
				pt.getSchemaReference()));
			platformTypes = new PlatformTypes(pt.getExtensions(), doc);
		} catch (Exception  e) {
			throw new IllegalStateException(Messages.getString(
				"CommonPlugin.platformESchemaError"));
		}

		pt = Platform.getExtensionRegistry().
			getExtensionPoint(new StringBuffer().
			append(getID()).append(".actions").toString());
		if (pt == null) {
			throw new IllegalStateException(Messages.getString(
				"CommonPlugin.actionsExtensionError"));
		}

		// Entries lacking a view id, action type, node or class attribute are skipped without a
		// message. Several extensions declaring the same view or node share one holder. A repeated
		// type for the same node keeps the last one registered.
		extensions = pt.getExtensions();
		size = extensions.length;
		for (int ext = 0; ext < size; ext++) {
			IConfigurationElement[] conf = 
				extensions[ext].getConfigurationElements();
			for (int cnt = 0; cnt < conf.length; cnt++) {
				if (conf[cnt].getName().equals("view")) {
					String id = conf[cnt].getAttribute("id");
					if (id != null) {
						ViewData d = (ViewData)this.actions.get(id);
						if (d == null) {
							d = new ViewData(id);
							this.actions.put(id, d);
						}
						// This local array shadows the actions field, which is why the field is
						// reached through this.actions above.
						IConfigurationElement[] actions = 
							conf[cnt].getChildren("action");
						for (int act = 0; act < actions.length; act++) {
							String type = actions[act].getAttribute("type");
							if (type != null) {
								String node = actions[act].
									getAttribute("node");
								if (node != null) {
									String action = 
										actions[act].getAttribute("class");
									if (action != null) {
										d.register(node, type, 
											extensions[ext], action);
									}
								}
							}
						}
					}
				}
			}
		}

		pt = Platform.getExtensionRegistry().
			getExtensionPoint(new StringBuffer().
			append(getID()).append(".adminPolicy").toString());

		if (pt == null) {
			throw new IllegalStateException(Messages.getString(
				"CommonPlugin.policyExtensionError"));
		}
		extensions = pt.getExtensions();
		size = extensions.length;
		// Only the extension contributed under this plug-in's own namespace counts. The loop stops
		// at the first match even when its AdminPolicy fails to build; that failure is logged and
		// leaves adminPolicy null.
		for (int ext = 0; ext < size; ext++) {
			String id = extensions[ext].getNamespace();
			if (id.equals(getID())) {
				try {
					adminPolicy = new AdminPolicy(extensions[ext]);
				} catch(IllegalArgumentException iae) {
					log(IStatus.ERROR, iae.getMessage(), iae);
				}
				break;
			}
		}

		// A missing policy is only a warning, and getAdminPolicy then returns null.
		if (adminPolicy == null) {
			log(IStatus.WARNING, Messages.getString(
				"CommonPlugin.noPolicyExtensions"), null);
		}

		supportedTypesHelper = new SupportedTypesHelper();

		// Applied once at start, then kept in step by the listener registered next.
		setCloseAllEditorsPreference();

		hookPreferencesListener();
	}

	private void hookPreferencesListener() {

		CommonPlugin
				.getInstance()
				.getPreferenceStore()
				.addPropertyChangeListener(new IPropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent event) {
						// The workbench setting is refreshed only when the seventh element of this
						// delimited list changes, or when the old or new list has fewer than seven
						// elements to compare.
						if (event.getProperty()
								.equals(
										"com.melvatra.connect.ui.MelvatraStudioPreferencePage")) // $NON-NLS-1$
						{
							String[] oldValues = CommonPlugin
									.convert((String) event.getOldValue());
							String[] newValues = CommonPlugin
									.convert((String) event.getNewValue());
							if (oldValues.length < 7
									|| newValues.length < 7
									|| !oldValues[6].equals(newValues[6])) {
								setCloseAllEditorsPreference();
							}
						}
					}
				});
	}

	private static void setCloseAllEditorsPreference() {
		// Copies this product's setting into the workbench preference store under
		// CLOSE_EDITORS_ON_EXIT.
		IPreferenceStore store = PlatformUI.getPreferenceStore();
		store.setValue("CLOSE_EDITORS_ON_EXIT",
				MelvatraStudioPreferencePage.getIsClose());
	}

	protected void initializeImageRegistry(ImageRegistry registry) {
		registerImage(registry, IMG_FORM_BG, "form_banner.gif");

		registerImage(registry, IMG_LARGE, 			 "large_image.gif");
		registerImage(registry, IMG_HORIZONTAL, 	 "th_horizontal.gif");
		registerImage(registry, IMG_VERTICAL, 	 "th_vertical.gif");
		registerImage(registry, IMG_SAMPLE, 	 "sample.gif");
		
	}

	private void registerImage(ImageRegistry registry, String key,
			String fileName) {
		try {
			// Images are looked up under res/icons/general in this bundle. A missing file or any
			// failure leaves the key unregistered, so lookups of that key get null.
			IPath path = new Path("res/icons/general/"+fileName);
			URL url = find(path);
			if (url != null) {
				ImageDescriptor desc = ImageDescriptor.createFromURL(url);
				registry.put(key, desc);
			}

		} catch (Exception on) {
		}
	}

	public FormColors getFormColors(Display display) {
		// Created on the first call with that call's display, and later display arguments are
		// ignored. markShared keeps toolkits that use these colors from disposing them.
		if (formColors == null) {
			formColors = new FormColors(display);
			formColors.markShared();
		}
		return formColors;
	}

	/**
	 * Returns the shared instance.
	 */
	public static CommonPlugin getInstance() {
		return instance;
	}

	public void start(BundleContext context) throws Exception {
		super.start(context);
		// init runs after super.start because it reads the bundle's symbolic name and the
		// preference store.
		initializeDefaultPreferences(getPreferenceStore());
		init();
	}

	/**
	 * Returns the unique ID of the plugin (symbolic name)
	 * 
	 * @return plugin's ID
	 */
	public static String getID() {
		// Needs the started bundle, so this works only once start has run super.start.
		return instance.getBundle().getSymbolicName();
	}

	/**
	 * Computes the plugin relative resource URL of a file/directory
	 * 
	 * @param pluginId
	 *            Plugin ID
	 * @param path
	 * 				file/directory path relative to the plugin
	 * 				e.g., /help
	 * @return plugin relative resource URL
	 */
	public static URL getRelativeResourceURL(String pluginId, String path) {

		// pluginId must name an installed bundle, because the result of Platform.getBundle is used
		// without a check.
		return Platform.getBundle(pluginId).getResource(path);
	}

	/**
	 * Computes the absolute resource URL (jar:    or platform: protocols)
	 * of a file/directory
	 * 
	 * @param pluginId
	 *            Plugin ID
	 * @param path
	 * 				file/directory path relative to the plugin
	 * 				e.g., /help
	 * @return absolute resource URL
	 */
	public static URL getAbsoluteResourceURL(String pluginId, String path)
			throws IOException {
		return Platform.resolve(getRelativeResourceURL(pluginId, path));
	}

	/**
	 * Computes the plugin relative resource URL of a file/directory
	 * 
	 * @param path
	 * 				file/directory path relative to the plugin
	 * 				e.g., /help
	 * @return plugin relative resource URL
	 */
	public static URL getRelativeResourceURL(String path) {

		return instance.getBundle().getResource(path);
	}

	/**
	 * Computes the absolute resource URL (jar:    or platform: protocols)
	 * of a file/directory
	 * 
	 * @param path
	 * 				file/directory path relative to the plugin
	 * 				e.g., /help
	 * @return absolute resource URL
	 */
	public static URL getAbsoluteResourceURL(String path) throws IOException {
		return Platform.resolve(getRelativeResourceURL(path));
	}

	/**
	 * Registers infopop, either for the current plugin or another plugin
	 * 
	 * @param obj Type of resource class
	 * @param id Unique infopops id
	 * @param pluginId Plugin attached with infopops, current plugin if 
	 * 				not supplied.
	 */
	public static void registerInfopops(Object obj, String id, String pluginId) {

		// The help context ID is "<plugin ID>.<id>". For example, plug-in "a.b" and id "page1"
		// give "a.b.page1". Objects of any other type are ignored without a message.
		IWorkbenchHelpSystem help = PlatformUI.getWorkbench().getHelpSystem();
		
		if (obj instanceof Control) {
			help.setHelp((Control)obj, new StringBuffer().
				append(pluginId != null ? pluginId : getID()).
				append('.').append(id).toString());
		} else if (obj instanceof IAction) {
			help.setHelp((IAction)obj, new StringBuffer().
				append(pluginId != null ? pluginId : getID()).
				append('.').append(id).toString());
		} else if (obj instanceof Menu) {
			help.setHelp((Menu)obj, new StringBuffer().
				append(pluginId != null ? pluginId : getID()).
				append('.').append(id).toString());
		} else if (obj instanceof MenuItem) {
			help.setHelp((MenuItem)obj, new StringBuffer().
				append(pluginId != null ? pluginId : getID()).
				append('.').append(id).toString());
		}
	}

	/**
	 * Adds a message to the plugin's log
	 * 
	 * @param severity Severity
	 * @param message Message to log
	 * @param exception Exception to log
	 */
	public static void log(int severity, String message, Throwable exception) {

		// A null message is replaced so the entry still has text. Every entry carries this
		// plug-in's ID and code 0.
		if (message == null) {
			message = Messages.getString("CommonPlugin.logError");
		}
		instance.getLog().log(new Status(severity, getID(), 0, message, 
			exception));
	}

    protected void initializeDefaultPreferences(IPreferenceStore store) 
    {
    	// Scans the preference pages of every plug-in, not only this one. Each product page's id
    	// becomes the key and its default attribute the default value.
    	IExtensionPoint pt = Platform.getExtensionRegistry().getExtensionPoint("org.eclipse.ui.preferencePages");
    	IExtension[] extensions = pt.getExtensions();
    	for( int i=0; i<extensions.length; i++ )
    	{
    		IConfigurationElement[] configElement = extensions[i].getConfigurationElements();
	    	for( int j=0; j<configElement.length; j++ )
	    	{		
				String att = configElement[j].getAttribute("class");
				if( att != null )
				{
					if( att.startsWith( "com.melvatra.connect" ) )
						store.setDefault( configElement[j].getAttribute("id"), configElement[j].getAttribute("default") );
				}
			}    		
    	}
    }

    /**
     * Stores the desired preference under the perspective in the plugin's
     * preference store
     * 
     * @param perspective Perspective to store value in
     * @param elements Values to store
     * 
     * @see CommonPlugin#getPreference(String)
     * @see CommonPlugin#convert(String)
     */
    public void setPreference(String perspective, String[] elements)
    {
    	// Each element is followed by the delimiter, so {"a", "b"} is stored as "a;b;". Because
    	// convert drops empty tokens, {"a", "", "b"} reads back as {"a", "b"}, and an element
    	// containing ';' reads back split in two.
    	StringBuffer buffer = new StringBuffer();

		for (int i=0; i<elements.length; i++) {
			buffer.append(elements[i]).append(PREFERENCE_DELIMITER);
		}
		getPreferenceStore().setValue(perspective, buffer.toString());
    }
 
    /**
     * Gets the default preference value stord in the plugin's preference store
     * for the desired perspective
     * 
     * @param id Perspective ID
     * 
     * @return Default values
     * 
     * @see CommonPlugin#setPreference(String, String[])
     * @see CommonPlugin#getPreference(String)
     * @see CommonPlugin#convert(String)
     */
    public String[] getDefaultPreference(String id)
    {
		return convert(getPreferenceStore().getDefaultString(id));
    }
 
    /**
     * Gets the preference value stord in the plugin's preference store
     * for the desired perspective
     * 
     * @param id Perspective ID
     * 
     * @return Stored values
     * 
     * @see CommonPlugin#setPreference(String, String[])
     * @see CommonPlugin#getDefaultPreference(String)
     * @see CommonPlugin#convert(String)
     */
    public String[] getPreference(String id)
    {
		return convert(getPreferenceStore().getString(id));
    }

    /**
     * Splits the preference value stored in the preference store and converts
     * them into the original value`s array.
     * 
     * @param preferenceValue Preference value stored in the preference store
     * 
     * @return original value`s array.
     * 
     * @see CommonPlugin#setPreference(String, String[])
     * @see CommonPlugin#getPreference(String)
     * @see CommonPlugin#getDefaultPreference(String)
     */
	public static String[] convert(String preferenceValue)
	{
		// StringTokenizer skips empty tokens, so "a;;b;" gives {"a", "b"} and an empty string
		// gives an empty array.
		StringTokenizer tokenizer = new StringTokenizer(preferenceValue, PREFERENCE_DELIMITER);
		int tokenCount = tokenizer.countTokens();
		String[] elements = new String[ tokenCount ];

		for( int i=0; i<tokenCount; i++ )
		{
			elements[i] = tokenizer.nextToken();
		}

		return elements;
	}

	/**
	 * 	Gets the branding information for the current installation
	 * 
	 * @return branding information
	 * 
	 * @see BrandingInfo
	 */
	public static BrandingInfo getBrandingInfo() {
		
		// These fields are set by init, so they are null until start has completed.
		return instance.brandingInfo;
	}

	/**
	 * 	Checks, if the platform type is supported for the current installation.
	 *  
	 * @param type Platform type to check
	 * 
	 * @return <code>true</code> is support exists
	 */
	public static boolean isPlatformPluginIncluded(String type) {
		return instance.platformTypes.isPlatformPluginIncluded(type);
	}
	
	/**
	 * Gets the platform types for the current installation
	 * 
	 * @return Supported platform types
	 */
	public static PlatformTypes getPlatformTypes() {
		return instance.platformTypes;
	}

	/**
	 * Gets all the supported datasources for the desired platform
	 * 
	 * @param path Platform to retrieve supported datasources list for
	 * 
	 * @return Supported datasources
	 */
	public static DSTypes getDatasourceTypes(String path) {
		
		return instance.supportedTypesHelper.getDatasourceTypes(path);
	}

	public static boolean isDatasourceApplicable(String path, String typeId) {
		// "REMOTE" counts as applicable on every platform without consulting that platform's list.
		// This comparison is case-sensitive, unlike the ID lookup below.
		if (typeId.equals("REMOTE")) {
			return true;

		}
		
		DSTypes type = getDatasourceTypes(path);
		if (type.getByTypeID(typeId) != null) {
			return true;
		}
		return false;
	}


	
	/**
	 * Checks whether the adapter type is supported for the desired platform
	 * 
	 * @param path Platform to check the adapter type for
	 * @param typeId Adapter type ID
	 * 
	 * @return <code>true</code> if the adapter type is supported
	 */
	public static boolean isAdapterApplicable(String path, String typeId) {
	
		AdapterTypes type = getAdapterTypes(path);
		if (type.getByTypeID(typeId) != null) {
			return true;
		}
		return false;		
	}
	/**
	 * Gets all the supported adapters for the desired platform
	 * 
	 * @param path Platform to retrieve supported adapters list for
	 * 
	 * @return Supported adapter
	 */
	public static AdapterTypes getAdapterTypes(String path) {
	
		return instance.supportedTypesHelper.getAdapterTypes(path);
		
	}	
	/**
	 * Retrieves the array of the supported data types for the specific platform
	 * for the speecified driver types, IE:(ODBC, ADO)
	 * 
	 * @param path Platform to use as root path
	 * @param driverTypeId  Driver type ID
	 * 
	 * @return Supported data types
	 */
	public static Map getDatatypes(String path, String driverTypeId) {
		return instance.supportedTypesHelper.getDatatypes(path, driverTypeId);
	}

	public static String getGenericDatatype(Type type) {
		return instance.supportedTypesHelper.getGenericDatatype(type);
	}

	/**
	 * Gets the view action for the selected item
	 * 
	 * @param view View ID
	 * @param type 	type of the action: TYPE_DOUBLECLICK
	 * 						TYPE_DELETE
	 * 						TYPE_CUT
	 * 						TYPE_COPY
	 * 						TYPE_PASTE
	 * @param node  Selected object
	 * 
	 * @return Action for the selected item or <code>null</code> if the 
	 * 	desired action doesn't exist
	 */
	public static IAction getViewAction(String view, String type, Class node) {

		// Actions are keyed by the node's fully qualified class name, so only the exact class
		// matches, not a superclass or interface. Load failures and classes that are not IActions
		// are logged and give null.
		ViewData d = (ViewData)instance.actions.get(view);
		if (d == null) {
			return null;
		}
		IAction result = null;
		try {
			result = d.getAction(type, node.getName());
		} catch(UIException ui) {
			log(IStatus.ERROR, ui.getMessage(), ui);
		} catch(ClassCastException cce) {
			log(IStatus.ERROR, cce.getMessage(), cce);
		}
		return result;
	}

	public static AdminPolicy getAdminPolicy() {
		return instance.adminPolicy;
	}

	/** 
	 * Holds the actions registered for a view, by node class name
	 */
	private static class ViewData {
		// Members
		private String view = null;
		/**
		 * Maps node class name to its NodeData.
		 */
		private Hashtable nodes = new Hashtable();

		/** 
		 * Constructs a plugin configuration holder instance using the supplied
		 * view ID
		 * 
		 */
		public ViewData(String v) {
			view = v;
		}

		public String getViewID() {
			return view;
		}

		public void register(String n, String t, 
				IExtension e, String a) {
			// Creates the node holder on first use, and later registrations add to it.
			NodeData data = (NodeData)nodes.get(n);
			if (data == null) {
				data = new NodeData(n);
				nodes.put(n, data);
			}
			data.register(t, e, a);
		}

		public IAction getAction(String t, String n) 
				throws UIException, ClassCastException {
			NodeData node = (NodeData)nodes.get(n);
			if (node == null) {
				return null;
			}
			return node.getAction(t);
		}
	}

	/** 
	 * Holds the actions registered for a node class, by action type
	 */
	private static class NodeData {
		// Members
		private String node = null;
		private Hashtable types = new Hashtable();

		/** 
		 * Constructs a plugin configuration holder instance using the supplied
		 * node class name
		 * 
		 * @param n Related node class name
		 */
		public NodeData(String n) {
			node = n;
		}

		public void register(String t, IExtension e, String a) {
			// A second registration of the same type for this node replaces the first.
			types.put(t, new TypeData(t, e, a));
		}

		public String getNodeClass() {
			return node;
		}

		public IAction getAction(String t) 
				throws UIException, ClassCastException {
			TypeData type = (TypeData)types.get(t);
			if (type == null) {
				return null;
			}
			// UIUtil.loadObject is called on every lookup. The cast throws ClassCastException when
			// the class is not an IAction.
			return (IAction)UIUtil.loadObject(type.getExtension(),
				type.getActionClass());
		}
	}
	/** 
	 * Holds a single registered action
	 */
	private static class TypeData {
		// Members
		private String type = null;
		private IExtension extension = null;
		private String action = null;

		/** 
		 * Constructs a plugin configuration holder instance using the supplied
		 * extension
		 * 
		 * @param t Action type
		 * @param e Declaring extension
		 * @param a Action class name
		 */
		public TypeData(String t, IExtension e, String a) {
			type = t;
			extension = e;
			action = a;
		}

		public String getActionType() {
			return type;
		}

		public IExtension getExtension() {
			return extension;
		}

		public String getActionClass() {
			return action;
		}
	}
}
