/*
 * Represents one adapter of a binding as a node in the workspace tree and lazily resolves the
 * binding, the adapter definition and its on-disk paths through WorkspaceManager. When children
 * are shown, getChildren loads the definition and builds an optional imports group, the
 * interactions (or events) and a schema group of records. The inner containers Interactions and
 * SchemaNode deep-copy a dropped interaction or record into this adapter's cached definition, save
 * it, and for a move then remove the original from the source definition and save that too. The
 * cached definition and the reused child vectors are state shared between the outer node and these
 * containers.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdpRecord;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.AdapterEditorInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterTypes;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.VirtualNode;
import com.melvatra.connect.common.utilities.IImportManagerInfo;
import com.melvatra.connect.common.utilities.ImportManagers;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.views.properties.PropertyDescriptor;
import org.jdom.Document;
import org.jdom.Element;

public class AdapterNode extends VirtualNode
{
	/**
	 * Plugin id scanned by getChildren before it asks ImportManagers for import managers
	 * registered for this adapter's type.
	 */
	public static final String IMPORT_PLUGIN_ID = "com.melvatra.connect.importui";
	/**
	 * Adapter type ids; the is...Adapter checks compare them case-insensitively with
	 * Adapter.getType().
	 */
	public static final String EVENT_LOG_QUEUE_ADAPTER = "vsamCicsCDCA";
	public static final String DB2_CDCA_ADAPTER = "Db2LogCDCA";
	public static final String DB2_WIN_CDCA_ADAPTER = "Db2CDCA";
	public static final String DB400_CDCA_ADAPTER = "DB4CDCA";
	public static final String DISAM_CDCA_ADAPTER = "JournalCDCA";
	public static final String IMS_CDCA_ADAPTER = "ImsCDCA";
	public static final String ADABAS_CDCA_ADAPTER = "ADABASCDCA";
	public static final String VSAM_BATCH_CDCA_ADAPTER = "VSAMBCDCA";
	public static final String MS_SQL_CDCA_ADAPTER = "sqlCDCA";
	public static final String ORACLE_CDCA_ADAPTER = "OraCDCA";
	public static final String CDC_STORAGE_ADAPTER  = "CDCStorage";
	public static final String CDC_QUERY_ADAPTER = "DATABASEEVENTS";

	/**
	 * Bit flag tested with a bitwise AND against the children filter: a filter of 3 gives (3 & 2)
	 * == 2, so imports are listed; a filter of 1 gives 0, so they are not.
	 */
	public static final int CHILDREN_IMPORTS = 2;
	/**
	 * Evaluated once at class load from the workspace descriptor (name followed by extension), so
	 * the WorkspaceManager descriptors must already be available when this class is first used.
	 */
	public static final String ADAPTER_DEF_FILE_NAME = 
		new StringBuffer().append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE)).getName())
			.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE)).getExtName()).toString();

	public static final String ADAPTER_DEFS = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEFS_FOLDER_TYPE)).getName();
	
	/**
	 * Cached definition, null until getAdapterDef(true) or reloadAdapter runs; the inner
	 * containers read this field directly, so it must be loaded before they are used, which
	 * getChildren does.
	 */
	private AdapterDef adapter = null;
	/**
	 * Set on the first successful getBinding call and returned as is afterwards.
	 */
	private Binding binding = null;
	/**
	 * Computed once by getPath and never recomputed, so later changes to the adapter's definition
	 * name do not reach it.
	 */
	private String adapterPath = null;
	/**
	 * Its content vector is cleared and wrapped in a fresh ImportsNode on each getChildren call.
	 */
	private ImportsNode imports = new ImportsNode(new Vector());	
	/**
	 * Reused and cleared on every getChildren call, so containers handed out earlier see the
	 * rebuilt list.
	 */
	private Vector interactions = new Vector();
	private Vector records = new Vector();
	/**
	 * When false, getChildren returns an empty list without loading the definition, and
	 * hasChildren reports false.
	 */
	private boolean showChildren = false;
	private int children = CHILDREN_IMPORTS;

	/**
	 * Key for the "Path" property, built from the class name plus ".path"; getPropertyValue
	 * answers it with the folder path.
	 */
	public static final Object PROPERTY_PATH = new StringBuffer().append(AdapterNode.class.getName()).append(".path").toString();
	/**
	 * Resolved at class load and searched for by getAdapterName.
	 */
	private static final String ADAPTERS_FOLDER_NAME = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();

	/**
	 * Uses the adapter's own name as the node's display name.
	 */
	public AdapterNode(Adapter a,String binding,ITreeNode p)
	{
		this(a, binding, p, a.getName());
	}
	/**
	 * The normal and light icons are both chosen by the event-type check on the adapter.
	 */
	public AdapterNode(Adapter a,String binding,ITreeNode p,String adapaterName)
	{
		super(a, adapaterName, binding,p,isEvent(a) ? "icons.objects.event16" :
			"icons.objects.adapter16");
		String lightIcon = isEvent(a) ? "icons.objects.eventLight16" :
			"icons.objects.adapterLight16";
		setLightIconName(lightIcon);
		
		addPropertyDescriptor(new org.eclipse.ui.views.properties.PropertyDescriptor(PROPERTY_PATH,"Path"));
	}	
	/**
	 * Resolves the binding in this order: the cached value, then the nearest BindingNode ancestor,
	 * then loading the object at the binding path; a workspace failure returns null and leaves the
	 * cache empty, so the next call tries again.
	 */
	public Binding getBinding()
	{
		if (binding != null)
			return binding;
		ITreeNode p = getParent();
		while (p != null)
		{
			if (p instanceof BindingNode)
			{
				binding = ((BindingNode)p).getBinding();			
				return binding;
			}
			p = p.getParent();
		}
		if (getBindingPath() != null)
		{
			try {
				binding = (Binding)WorkspaceManager.getObject(getBindingPath());
				return binding;
			} catch (WorkspaceException e) {
				return null;
			}
		}
		return null;
	}
	public String getBindingPath()
	{
		return getRealFilePath();
	}
	public Adapter getAdapter()
	{
		return (Adapter)getContent();
	}
	public AdapterDef getAdapterDef()
	{
		return adapter;
	}
	/**
	 * Loads only when asked to and nothing is cached yet; otherwise it returns the cache, which
	 * may still be null when load is false. Workspace errors are wrapped in UIException.
	 */
	public AdapterDef getAdapterDef(boolean load) throws UIException
	{
		if (load && adapter == null)
		{
			try 
			{
				adapter = (AdapterDef)WorkspaceManager.getObject(getPath());
			} 
			catch (WorkspaceException we)
			{
				throw new UIException(we);
			}
		}
		return adapter;
	}	
	public void setChildrenFilter(int filter)
	{
		children = filter;
	}
	/**
	 * Unlike getAdapterDef(true), always rereads the definition and replaces the cached one.
	 */
	public AdapterDef reloadAdapter() throws UIException
	{
		try 
		{
			adapter = (AdapterDef)WorkspaceManager.getObject(getPath());
		} 
		catch (WorkspaceException we)
		{
			throw new UIException(we);
		}
		return adapter;
	}
	/**
	 * A blank or null definition name falls back to the adapter name. Example: machine path M,
	 * definitions folder F, definition "orders" and extension E give M/F/ordersE, with the
	 * extension appended directly.
	 */
	public String getPath() 
	{
		if (adapterPath == null)
		{
			Adapter a = getAdapter();
			String def = a.getDefinition();			
			if (def == null || def.trim().equals(""))
			{
				def = a.getName();
			}
			adapterPath = getObjectPath(WorkspaceManager.getMachinePath(getBindingPath()),def);
		}
		return adapterPath;
	}
	public void setShowChildren(boolean show)
	{
		showChildren = show;
	}
	protected String getFileExtension()
	{
		return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE)).getExtName();
	}
	public String getFolderPath()
	{
		return getFolderPath(getRealFilePath(),getAdapter());
	}
	/**
	 * Example: binding path B, adapters folder A and adapter "x" give B/A/x, joined with the
	 * platform separator.
	 */
	public static String getFolderPath(String binding,Adapter a)
	{
		StringBuffer buff = new StringBuffer();
		buff.append(binding).append(File.separator);	
		buff.append(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName()).append(File.separator);
		buff.append(a.getName());					
		return buff.toString();
	}
	/**
	 * StringTokenizer drops empty segments, so leading or doubled separators do not count. Exactly
	 * five segments are required and segments 0, 2 and 4 are returned, e.g. a/b/c/d/e gives {a, c,
	 * e}; any other count gives null.
	 */
	public static String[] parseAdapterPath(String path)
	{
		ArrayList tokens = new ArrayList();
		StringTokenizer st = new StringTokenizer(path,File.separator);
		while (st.hasMoreTokens())
		{
			tokens.add(st.nextToken());
		}
		if (tokens.size() != 5)
			return null;
		return new String[]{(String)tokens.get(0),(String)tokens.get(2),(String)tokens.get(4)};		
	}
	/**
	 * Expects a non-null type; the AdapterDef overload further down returns false for a null
	 * definition or type.
	 */
	public static boolean isEvent(Adapter a)
	{
		String type = a.getType();
		boolean isEvent = 
			type.equalsIgnoreCase("eventQueue") ||
			type.equalsIgnoreCase("tuxedoQueue") ||
			type.equalsIgnoreCase("cicsQueue");
		return isEvent;		
	}
	
	public Object getPropertyValue(Object id)
	{
		if (id.equals(PROPERTY_PATH))
		{
			return getFolderPath();
		}
		else
		{
			return super.getPropertyValue(id);
		}
	}
	/**
	 * "workspace" always matches. Most flags compare a computed boolean with
	 * Boolean.valueOf(value), so only "true" in any case counts as true: for an eventQueue
	 * adapter, name "event" with value "TRUE" matches and value "yes" does not. Names not listed
	 * here go to the superclass.
	 */
	public boolean testAttribute(Object target,String name,String value)
	{
		if (name.equals("workspace"))
		{
			return true;
		}
		else if (name.equals("event"))
		{
			boolean event = Boolean.valueOf(value).booleanValue();
			Adapter a = getAdapter();
			return isEvent(a) == event;
		}
		else if (name.equals("isEventLogQueueAdapter"))
		{
			return isEventLogQueueAdapter() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isDB2CDCAAdapter"))
		{
			return isDB2CDCAAdapter() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isDB400CDCAAdapter"))
		{
			return isDB400CDCAAdapter() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isJournalCDCAdapter"))
		{
			return isJournalCDCAdapter() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isImsCDCAdapter"))
		{
			return isIMSCDCAAdapter() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isVsamBatchCDCA"))
		{
			return isVsamBatchCDCA() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isADABASCDCAdapter"))
		{
			return isADABASCDCAAdapter() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isOraCDCAdapter"))
		{
			return isOraCDCAAdapter() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isStagingArea"))
		{
			// Ignores value and asks the adapter type registry whether this type is a CDC type.
			return isCDC(getBindingPath(), getAdapter().getType());
		}
		else if (name.equals("isQueryCDC"))
		{
			return isQueryCDC() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isSQLMode"))
		{
			return isSQLMode() == Boolean.valueOf(value).booleanValue();
		}
		else
		{
			return super.testAttribute(target, name, value);
		}
	}
	private boolean isQueryCDC()
	{
		if (getAdapter().getType().equalsIgnoreCase(CDC_QUERY_ADAPTER))
			return true;
		return false;
	}
	/**
	 * Applies only to the CDC storage type. The config is converted to a JDOM document, and the
	 * result is true only when the root has a useType attribute whose value is not "generic"; a
	 * missing attribute or a parse error gives false.
	 */
	private boolean isSQLMode()
	{
		if (getAdapter().getType().equalsIgnoreCase(CDC_STORAGE_ADAPTER)==false)
			return false;
		
		Config config = getAdapter().getConfig();
		try {
			Document doc = XMLUtil.convertCastorToJDom(config);
			Element ele = doc.getRootElement();
			if (ele!=null && ele.getAttributeValue("useType")!=null 
					&& ele.getAttributeValue("useType").equalsIgnoreCase("generic")==false)
				return true;
			else
				return false;
		} catch (XMLParsingException e) {
			e.printStackTrace();
		}
		return false;
	}
		
	private boolean isJournalCDCAdapter() {
		return getAdapter().getType().equalsIgnoreCase(DISAM_CDCA_ADAPTER);
	}
	/**
	 * The adapter node can be dragged, moved and copied, but it accepts no drops itself; drops go
	 * to its inner containers.
	 */
	public boolean supportDrag() 
	{
		return true;
	}
	public boolean supportMove() 
	{
		return true;
	}
	public boolean supportDrop(Object ob) 
	{
		return false;
	}
	public boolean supportCopy() 
	{
		return true;
	}	
	
	/**
	 * Binding path, adapters folder and node name, joined with separators.
	 */
	public String getNodePath()
	{
		String name = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
		
		StringBuffer buff = new StringBuffer();
		buff.append(getBindingPath()).append(File.separator);
		buff.append(name).append(File.separator);
		buff.append(getNodeName());
		return buff.toString();
		
	}
	
	/**
	 * Returns everything after the first occurrence of the adapters folder name plus one separator
	 * character, e.g. B/A/x with folder A gives "x". Returns null if the name is absent, and needs
	 * at least one character after it.
	 */
	public static String getAdapterName(String path)
	{	
		int idx = path.indexOf(ADAPTERS_FOLDER_NAME);
		if ( idx == -1 )
			return null;
				
		idx += ADAPTERS_FOLDER_NAME.length();
		return path.substring(idx+1);
	}
	
	public boolean isEventLogQueueAdapter() {
		return 	getAdapter().getType().equalsIgnoreCase(EVENT_LOG_QUEUE_ADAPTER);						
	}
	/**
	 * return true, if it is the DB2 log CDC adapter
	 */
	public boolean isDB2CDCAAdapter() {
		return 	getAdapter().getType().equalsIgnoreCase(DB2_CDCA_ADAPTER);
	}
	/**
	 * return true, if it is the DB400 CDC adapter
	 */	
	public boolean isDB400CDCAAdapter() {
		return 	getAdapter().getType().equalsIgnoreCase(DB400_CDCA_ADAPTER);
	}	
	/**
	 * return true, if it is the IMS CDC adapter
	 */		
	public boolean isIMSCDCAAdapter() {
		return 	getAdapter().getType().equalsIgnoreCase(IMS_CDCA_ADAPTER);
	}
	public boolean isVsamBatchCDCA() {
		return 	getAdapter().getType().equalsIgnoreCase(VSAM_BATCH_CDCA_ADAPTER);		
	}
	/**
	 * return true, if it is the ADABAS CDC adapter
	 */		
	public boolean isADABASCDCAAdapter() {
		return 	getAdapter().getType().equalsIgnoreCase(ADABAS_CDCA_ADAPTER);		
	}
	public boolean isOraCDCAAdapter() {
		return 	getAdapter().getType().equalsIgnoreCase(ORACLE_CDCA_ADAPTER);		
	}	
	/**
	 * Uses the same layout as getPath: machine path, definitions folder, then name with the
	 * extension appended without a separator.
	 */
	public static String getObjectPath(String machine,String name)
	{
		StringBuffer buff = new StringBuffer();
		buff.append(machine).append(File.separatorChar);
		buff.append(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEFS_FOLDER_TYPE)).getName()).append(File.separatorChar);
		buff.append(name);
		buff.append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE)).getExtName());
		return buff.toString();
	}	
	public static String getObjectName(String path)
	{	
		String name  = path;
		int slash = name.lastIndexOf(File.separator);
		if (slash != -1)
		{
			name = name.substring(slash+File.separator.length());
		}
		int index = name.indexOf('@');
		if (index == 0)
		{
			name = name.substring(1,name.length());
		}
		String ext = ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERDEF_FILE_TYPE)).getExtName();
		if (ext != null)
		{
			int dot = name.lastIndexOf(ext);
			if (dot != -1)
			{
				name = name.substring(0,dot);
			}
		}
		return name;
	}		
	public boolean hasChildren()
	{
		return showChildren;
	}
	/**
	 * Looks up the type in the registry for the path; an unknown type counts as not read-only.
	 */
	public static boolean isReadOnly(String path, String adapter)
	{
		AdapterInfo info = CommonPlugin.getAdapterTypes(path).getByTypeID(adapter);
		if (info == null)
			return false;
		return info.isStatic();
	}
	/**
	 * Looks up the type in the registry for the path; an unknown type counts as non-CDC.
	 */
	public static boolean isCDC(String path, String adapter)
	{
		AdapterInfo info = CommonPlugin.getAdapterTypes(path).getByTypeID(adapter);
		if (info == null)
			return false;
		return info.isCDC();
	}
	/**
	 * Checks only the cached definition and never loads it, so an unloaded node reports false.
	 * Otherwise it follows type info, editor info and schema info, and any missing link leaves the
	 * result false; an exception from getAdapterDef gives true.
	 */
	public boolean isSchemaReadOnly()
	{
		boolean readOnly = false;
		AdapterDef a = null;
		try {
			a = getAdapterDef(false);
		} catch (UIException e1) {
			e1.printStackTrace();
			return true;
		}
		if (a != null)
		{
			AdapterInfo info = getInfo(getPath(), adapter);
			if (info != null)
			{
				AdapterEditorInfo e = info.getEditorInfo();
				if (e != null)
				{
					AdapterEditorInfo.Schema s = e.getSchemaInfo();
					if (s != null)
					{
						readOnly = s.isReadOnly();
					}
				}
			}
		}
		return readOnly;
	}	
	/**
	 * Looks up the definition's type first and then falls back to its name as a type id; with no
	 * registry for the path it returns null.
	 */
	private static AdapterInfo getInfo(String path,AdapterDef adapter)
	{
		AdapterTypes adapterTypes = CommonPlugin.getAdapterTypes(path);
		AdapterInfo info = adapterTypes != null ? adapterTypes.getByTypeID(adapter.getType()) : null;	
		if (info == null && adapterTypes != null)
		{
			info = adapterTypes.getByTypeID(adapter.getName());
		}
		return info;
	}	
	/**
	 * Child order is imports (only when the filter includes them and an import manager exists for
	 * this type), then interactions or events, then the schema. getShowFolders decides whether
	 * imports and interactions are grouped under containers or added directly, while the schema is
	 * always grouped. The definition is loaded first because the later steps dereference the
	 * adapter field.
	 */
	public List getChildren() throws UIException
	{
		Vector result = new Vector();
		Vector content = null;
		ITreeNode parent = this;
		if (!showChildren)
			return result;		
		getAdapterDef(true);
		if ((children & CHILDREN_IMPORTS) == CHILDREN_IMPORTS)
		{
			boolean importsFound = false;
			try
			{
				// A scan or lookup failure is shown to the user but does not stop the build;
				// imports are simply left out.
				ImportManagers.scanForPlugins(IMPORT_PLUGIN_ID);
				IImportManagerInfo[] info = ImportManagers.getImportManagers("adapter:"+getAdapter().getType());
				if (info!= null && info.length > 0)
					importsFound = true;
			}
			catch (Exception e)
			{
				showError(e.getMessage(), e);
			}
			if (importsFound)
			{
				if (getShowFolders())
				{
					content = (Vector)imports.getContent();
					content.clear();
					imports = new ImportsNode(content);
			        result.add(imports);
			        parent = imports;
				}    
				else
				{    
				    // Without folders, import nodes go straight into the result with this node as
				    // their parent.
				    content = result;
				}    
				List i = loadChildren(ProjectIdx.IMPORTS_FOLDER_TYPE, ProjectIdx.IMPORT_FOLDER_TYPE);		
				if (i != null)
				{
					for (int cnt = 0;cnt < i.size();cnt ++)
					{
						content.add(new ImportNode((String)i.get(cnt),parent));
					}
				}
			}
		}
		if (getShowFolders())
		{
			content = interactions;
			content.clear();
			Interactions interactionsNode = new Interactions(content);
	        result.add(interactionsNode);
	        parent = interactionsNode;
		}
		else
		{    
		    content = result;
		}
		for (int cnt = 0; cnt < adapter.getInteractionCount();cnt++)
		{
			content.add(new InteractionNode(adapter.getInteraction(cnt),getPath(),parent));
		}				
		// Gives the in-memory definition an empty schema so the schema group can always be built;
		// nothing is saved here.
		if (adapter.getSchema() == null)
		{
			adapter.setSchema(new Schema());
		}			
		content = records;
		content.clear();
		SchemaNode schema = new SchemaNode(content,adapter.getSchema().getName());		
		result.add(schema);
		parent = schema; 
		for (int cnt = 0;cnt < adapter.getSchema().getRecordCount();cnt ++)
		{
			content.add(new RecordNode(adapter.getSchema().getRecord(cnt),getPath(),parent));
		}							
		return result;
	}
	/**
	 * Lists members of the given file type in the given subfolder of this adapter's folder path;
	 * workspace errors become UIException.
	 */
	private List loadChildren(int folder,int file) throws UIException
	{
		try 
		{
			return WorkspaceManager.getMembers(getFolderPath()+File.separator+
					((Xfolder)WorkspaceManager.getDescriptor(folder)).getName(),file);
		} 
		catch (WorkspaceException we)
		{
			throw new UIException(we);
		}
	}
	
	/**
	 * Performs the same three-way case-insensitive check as the static isEvent(Adapter).
	 */
	public boolean isEvent()
	{
		String adapterType = getAdapter().getType();
		return adapterType.equalsIgnoreCase("eventQueue") ||
				adapterType.equalsIgnoreCase("cicsQueue") || 
				adapterType.equalsIgnoreCase("tuxedoQueue");
	}	

	/**
	 * Returns false for a null definition or a null type instead of failing.
	 */
	public static boolean isEvent(AdapterDef a) 
	{
		if (a == null) 
		{
			return false;
		}
		String type = a.getType();	
		if (type == null) 
		{
			return false;
		}
		return type.equalsIgnoreCase("eventQueue") ||
				type.equalsIgnoreCase("tuxedoQueue") || 
				type.equalsIgnoreCase("cicsQueue");
	}		
	/**
	 * Labelled "Events" or "Interactions" according to the owning adapter's type; its content is
	 * the list filled by getChildren or reloadContent.
	 */
	public class Interactions extends ContainerNode
	{
		/**
		 * Becomes true only after handleCopy has saved the target definition; handleMove reads it
		 * to decide whether the source may be removed.
		 */
		private boolean copySaved = false;
		public Interactions(List content)
		{
			super(AdapterNode.this.isEvent() ? "Events" : "Interactions","icons.general.folder16",content,AdapterNode.this);
		}
		/**
		 * Takes the name from getNewName, or from the source node if none is set. An XML round
		 * trip makes an independent copy, which is added to this adapter's cached definition (it
		 * must be loaded) and saved at the definitions path for the definition's name. A
		 * conversion error changes nothing; a save error leaves the copy added in memory with
		 * copySaved false.
		 */
		public void handleCopy(ITreeNode sourceObj,ViewPart view)
		{
			String nodeName = getNewName() != null ? getNewName() : sourceObj.getNodeName();
			Interaction source = ((InteractionNode)sourceObj).getInteraction();
			copySaved = false;
			Interaction copyInteraction = null;
			try { 
				copyInteraction = (Interaction) XMLUtil.convertCastorToCastor(source, source.getClass());
			} catch (XMLParsingException e) {
				showError(e.getMessage(),e);														
				return;
			}
			copyInteraction.setName(nodeName);			
			AdapterDef trgAdapterDef = AdapterNode.this.getAdapterDef();
			trgAdapterDef.addInteraction(copyInteraction);						
			try
			{
				// The parent is the owning AdapterNode because the constructor passes
				// AdapterNode.this.
				AdapterNode trgAdapterDefNode = (AdapterNode)getParent();
				String machinePath = WorkspaceManager.getMachinePath(trgAdapterDefNode.getPath());				
				WorkspaceManager.updateObject(AdapterNode.getObjectPath(machinePath,trgAdapterDef.getName()),trgAdapterDef);								
				copySaved = true;
			}
			catch (WorkspaceException we)
			{
				showError(we.getMessage(),we);
				return;
			}
			((TreeViewPart)view).refresh(this);			
		}
		/**
		 * Validates the dropped name against existing siblings and stops if that check returns
		 * false; if validation itself throws, the error is shown and the drop continues.
		 */
		public void handleDrop(ITreeNode sourceObj,DropTargetEvent event,ViewPart view,int dropAction) 
		{
			try
			{
				if (validate(sourceObj.getNodeName(),buildExistingObjectsList(this)) == false)
				{
					return;
				}
			}
			catch (UIException e)
			{
				showError("Validation Failed",e);
			}
			if (dropAction == DND.DROP_MOVE)
			{
				handleMove(sourceObj,view);
			}
			else 
			{
				handleCopy(sourceObj,view);
				((TreeViewPart)view).refresh(getParent());
			}
		}				
		
		/**
		 * Copies first and deletes the original only after the copy is saved. The source
		 * definition is reached through the tree as interaction node, then its Interactions
		 * container, then its AdapterNode, and that definition is saved again.
		 */
		public void handleMove(ITreeNode sourceObj,ViewPart view)
		{
			handleCopy(sourceObj,view);			
			if (!copySaved)
				return;
			InteractionNode interactionNode = (InteractionNode)sourceObj;
			Interactions interactions = (Interactions)interactionNode.getParent();
			AdapterNode srcAdapterDefNode = (AdapterNode)interactions.getParent();			
			AdapterDef srcAdapter = srcAdapterDefNode.getAdapterDef();			
			srcAdapter.removeInteraction(getInteractionIndex(srcAdapter,interactionNode.getInteraction()));
			try
			{
				String machinePath = WorkspaceManager.getMachinePath(srcAdapterDefNode.getPath());				
				WorkspaceManager.updateObject(AdapterNode.getObjectPath(machinePath,srcAdapter.getName()),srcAdapter);
			}
			catch (WorkspaceException we)
			{
				showError(we.getMessage(),we);
				return;
			}											
			((TreeViewPart)view).refresh(srcAdapterDefNode);
		}			
		/**
		 * Rejects the drop when this adapter's type is unregistered or static. It accepts only an
		 * InteractionNode whose adapter type matches exactly (case-sensitive), whose type applies
		 * to this path and whose parent is an Interactions container, so interactions listed
		 * without folders cannot be dropped. Reads the adapter field directly, so the definition
		 * must be loaded.
		 */
		public boolean supportDrop(Object ob)
		{
			// check if the dragged object supported by the current adapter type	
			AdapterInfo info = CommonPlugin.getAdapterTypes(AdapterNode.this.getPath()).getByTypeID(AdapterNode.this.getAdapter().getType());

			if (info == null)
				return false;

			if (info.isStatic())
				return false;
			
			boolean res1 = false, res2 = false;
			if (ob instanceof InteractionNode)
			{
				InteractionNode interaction = (InteractionNode)ob;			
				AdapterNode node = (AdapterNode)interaction.getParent().getParent();
				String type = AdapterNode.this.adapter.getType();
				res2 = type.equals(node.getAdapter().getType());
				res1 = CommonPlugin.isAdapterApplicable( AdapterNode.this.getPath(), type );
				if ( res1 == true && res2 == true &&
						((ITreeNode) ob).getParent().getClass().equals(Interactions.class))
					return true;
			}
			return false;
		}
		/**
		 * Linear search using equals; returns -1 when the interaction is absent.
		 */
		public int getInteractionIndex(AdapterDef a,Interaction interaction)
		{
			Interaction[] interactions = a.getInteraction();
			for (int i = 0;i < a.getInteractionCount();i++)
			{
				if (interaction.equals(interactions[i]))
					return i;
			}
			return -1;
		}
		
		/**
		 * Appends the label directly to the adapter's node path, with no separator between them.
		 */
		public String getNodePath()
		{
			String name = null;
			if (AdapterNode.this.isEvent())
			{
				name = "Events";
			}
			else
			{
				name = "Interactions";
			}
			
			StringBuffer buff = new StringBuffer();
			buff.append(AdapterNode.this.getNodePath());
			buff.append(name);
			return buff.toString();
		
		}				
		/**
		 * Rebuilds the list from the cached definition without rereading it from the workspace.
		 */
		public void reloadContent() throws UIException
		{
			List content = (List)getContent();
			content.clear();
			for (int cnt = 0; cnt < AdapterNode.this.adapter.getInteractionCount();cnt++)
			{
				content.add(new InteractionNode(AdapterNode.this.adapter.getInteraction(cnt),AdapterNode.this.getPath(),this));
			}
		}
	}
	/**
	 * Label example: schema name "S1" gives "Schema [S1]"; a null name gives just "Schema".
	 */
	public class SchemaNode extends ContainerNode
	{
		private boolean copySaved = false;
		public SchemaNode(List records,String name)
		{
			super("Schema" + (name != null ? " [" + name + "]" : ""),"icons.objects.schema16",records,AdapterNode.this);
		}
		public String getNodePath()
		{
			return new StringBuffer().append(AdapterNode.this.getNodePath()).append(getNodeName()).toString();
		}
		/**
		 * Follows the same copy and save steps as Interactions.handleCopy, but adds the record to
		 * the target schema, which therefore must not be null; getChildren guarantees that for
		 * nodes it builds.
		 */
		public void handleCopy(ITreeNode sourceObj,ViewPart view)
		{
			String nodeName = getNewName() != null ? getNewName() : sourceObj.getNodeName();
			AdpRecord source = ((RecordNode)sourceObj).getRecord();
			copySaved = false;
			AdpRecord copyRecord = null;
			try { 
				copyRecord = (AdpRecord) XMLUtil.convertCastorToCastor(source, source.getClass());
			} catch (XMLParsingException e) {
				showError(e.getMessage(),e);														
				return;
			}
			copyRecord.setName(nodeName);
			
			AdapterDef trgAdapterDef = AdapterNode.this.getAdapterDef();
			Schema schema = trgAdapterDef.getSchema();
			schema.addRecord(copyRecord);
			
			try
			{					
				AdapterNode trgAdapterDefNode = (AdapterNode)getParent();
				String machinePath = WorkspaceManager.getMachinePath(trgAdapterDefNode.getPath());				
				WorkspaceManager.updateObject(AdapterNode.getObjectPath(machinePath,trgAdapterDef.getName()),trgAdapterDef);
				copySaved = true;
			}
			catch (WorkspaceException we)
			{
				showError(we.getMessage(),we);
				return;
			}
			((TreeViewPart)view).refresh(this);			
		}		
		/**
		 * Refreshes the parent after both a move and a copy; a validation exception is shown and
		 * the drop still proceeds.
		 */
		public void handleDrop(ITreeNode sourceObj,DropTargetEvent event,ViewPart view,int dropAction) 
		{
			try
			{
				if (validate(sourceObj.getNodeName(),buildExistingObjectsList(this)) == false)
					return;
			}
			catch (UIException e)
			{
				showError("Validation Failed",e);
			}
			
			if (dropAction == DND.DROP_MOVE)
			{
				handleMove(sourceObj,view);
				((TreeViewPart)view).refresh(getParent());
			}
			else
			{
				handleCopy(sourceObj,view);
				((TreeViewPart)view).refresh(getParent());
			}			
		}			
		/**
		 * Removes the record from the source schema only after the copy is saved, and refreshes no
		 * source view itself; the caller refreshes the target's parent.
		 */
		public void handleMove(ITreeNode sourceObj,ViewPart view)
		{
			handleCopy(sourceObj,view);
			if (!copySaved)
				return;
			RecordNode recordNode = (RecordNode)sourceObj;
			SchemaNode schemaNode = (SchemaNode)recordNode.getParent();
			AdapterNode srcAdapterDefNode = (AdapterNode)schemaNode.getParent();		
			AdapterDef srcAdapterDef = srcAdapterDefNode.getAdapterDef();			
			Schema srcSchema = srcAdapterDef.getSchema();			
			srcSchema.removeRecord(getRecordIndex(srcSchema,recordNode.getRecord()));
			try
			{
				String machinePath = WorkspaceManager.getMachinePath(srcAdapterDefNode.getPath());				
				WorkspaceManager.updateObject(AdapterNode.getObjectPath(machinePath,srcAdapterDef.getName()),srcAdapterDef);				
			}
			catch (WorkspaceException we)
			{
				showError(we.getMessage(),we);
				return;
			}			
		}	
		/**
		 * Applies the same rules as Interactions.supportDrop, but to RecordNode objects whose
		 * parent is a SchemaNode.
		 */
		public boolean supportDrop(Object ob)
		{
			// check if the dragged object supported by the current adapter type
			
			AdapterInfo info = CommonPlugin.getAdapterTypes(AdapterNode.this.getPath()).getByTypeID(AdapterNode.this.getAdapter().getType());
			
			if (info == null)
				return false;
			
			if (info.isStatic())
				return false;
			
			if (ob instanceof RecordNode)
			{
				RecordNode rec = (RecordNode)ob;
				AdapterNode node = (AdapterNode)rec.getParent().getParent();				
				boolean res2 = node.getAdapter().getType().equals( AdapterNode.this.getAdapter().getType() );
				boolean res1 = CommonPlugin.isAdapterApplicable( AdapterNode.this.getPath(), AdapterNode.this.getAdapter().getType() );
				if ( res1 == true && res2 == true )
				{
					if ( (((ITreeNode)ob).getParent().getClass()).equals(SchemaNode.class))
					{
						return true;
					}
				}
			}
			return false;
		}		
		/**
		 * Linear search using equals; returns -1 when the record is absent.
		 */
		public int getRecordIndex(Schema s,AdpRecord record)
		{
			AdpRecord[] records = s.getRecord();
			for (int i = 0;i < s.getRecordCount();i++)
			{
				if (record.equals(records[i]))
					return i;
			}
			return -1;
		}
		/**
		 * Rebuilds the record nodes from the cached definition's schema, which must exist.
		 */
		public void reloadContent() throws UIException
		{
			List content = (List)getContent();
			content.clear();
			for (int cnt = 0;cnt < AdapterNode.this.adapter.getSchema().getRecordCount();cnt ++)
			{
				content.add(new RecordNode(AdapterNode.this.adapter.getSchema().getRecord(cnt),AdapterNode.this.getPath(),this));
			}
		}
	}	
	public class ImportsNode extends ContainerNode
	{
		public ImportsNode(List content)
		{
			super("Imports","icons.objects.import16",content,AdapterNode.this);
		}
		/**
		 * Adapter node path, a separator, then the imports folder name.
		 */
		public String getNodePath()
		{
			String aPath = AdapterNode.this.getNodePath();
			return new StringBuffer().append(aPath).append(File.separator).append(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.IMPORTS_FOLDER_TYPE)).getName()).toString();
		}		
		/**
		 * Rereads the import folder list from the workspace each time, unlike the other
		 * containers, which use the cached definition.
		 */
		public void reloadContent() throws UIException
		{
			List content = (List)getContent();
			content.clear();
			List i = AdapterNode.this.loadChildren(ProjectIdx.IMPORTS_FOLDER_TYPE, ProjectIdx.IMPORT_FOLDER_TYPE);		
			if (i != null)
			{
				for (int cnt = 0;cnt < i.size();cnt ++)
				{
					content.add(new ImportNode((String)i.get(cnt),this));
				}
			}
		}

	}		
}
