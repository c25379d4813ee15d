/*
 * Wraps one platform extension and reads its attributes lazily, caching the name, type, separator,
 * FTP details and sorted code page names. It also caches the datasource and adapter type sets,
 * built on first request from the common plug-in's extension points. It instantiates UI page
 * classes named on the first daemon child element. When that element does not name a class, it
 * falls back to default class names stored as attribute values in the platforms schema held by
 * PlatformTypes.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.codepages.CodePage;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.codepages.CodePages;
import com.melvatra.connect.common.utilities.ClassLoaderUtil;

import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.InvalidRegistryObjectException;
import org.eclipse.core.runtime.Platform;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;

/**
 * 
 * A wrapper for access to the "platform" extensions of the common plug-in
 *
 */
public class PlatformInfo extends DataTypeInfo {

	/**
	 * Child element under which the page class attributes below are looked up.
	 */
	private static final String DAEMON_ATTRIBUTE = "daemon";
	private static final String WORKSPACE_SERVER_MODE_PAGE = "workspaceServerModeClass";
	private static final String SECURITY_PAGE = "securityTabClass";
	private static final String SETUP_WORKSPACE_CONECTION_PAGE = "setupWorkspaceConnectionPageFirstScenarioClass";
	private static final String SETUP_WORKSPACE_CONECTION_SECOND_PAGE = "setupWorkspaceConnectionPageSecondScenarioClass";
	private static final String SETUP_WORKSPACE_CONECTION_THIRD_PAGE = "setupWorkspaceConnectionPageThirdScenarioClass";
	private static final String SETUP_WORKSPACE_SECURITY_PAGE = "setupWorkspaceSecurityPageFirstScenarioClass";
	private static final String SETUP_WORKSPACE_SECURITY_SECOND_PAGE = "setupWorkspaceSecurityPageSecondScenarioClass";
	private static final String SETUP_WORKSPACE_SECURITY_THIRD_PAGE = "setupWorkspaceSecurityPageThirdScenarioClass";
	/**
	 * Indexed by scenario, so the setup page getters accept 0 to 2 and throw
	 * ArrayIndexOutOfBoundsException for any other value.
	 */
	private final static String[] connectionPages = {SETUP_WORKSPACE_CONECTION_PAGE,SETUP_WORKSPACE_CONECTION_SECOND_PAGE,SETUP_WORKSPACE_CONECTION_THIRD_PAGE};
	private final static String[] securityPages = {SETUP_WORKSPACE_SECURITY_PAGE,SETUP_WORKSPACE_SECURITY_SECOND_PAGE,SETUP_WORKSPACE_SECURITY_THIRD_PAGE};
	
	private String name = null;
	private String type = null;
	private String host = null;
	private String plugin = null;
	private Object workspaceServerModePage = null;
	/**
	 * The ds, adapter and code page flags are cleared before loading, so each load is attempted
	 * once and after a failure later calls return the field as it was left; ftpHostInitalized is
	 * set only after a successful read.
	 */
	private boolean ftpHostInitalized = false;
	private DSTypes dsTypes = null;
	private boolean dsInit = true;	
	private AdapterTypes adapterTypes = null;
	private boolean adpInit = true;
	private String[] codePages = null;
	private boolean cpInit = true;
	private String separator = null;
	
	
	PlatformInfo(IExtension ext) {
		super(ext);
	}	
	
	
	public String getName() {
		if(this.name == null)
			this.name = this.info.getAttribute("name");
		return this.name;
	}
	
	/**
	 * An absent attribute means ASCII; otherwise only a case-insensitive "true" yields true, so
	 * "no" gives false.
	 */
	public boolean isASCII() {
		String value = this.info.getAttribute("isASCII");
		if(value == null){
			return true;
		}
		return new Boolean(value).booleanValue();
	}
	
	public String getType() {
		if(this.type == null)
			this.type = this.info.getAttribute("type");
		return this.type;
	}
	
	
	/**
	 * Host and plug-in stay null when the platform has no ftp child.
	 */
	public String getFtpHost() {
		if(!this.ftpHostInitalized)
			getFTPInfo();
		return this.host;
	}
	
	public String getFtpPlugin() {
		if(!this.ftpHostInitalized)
			getFTPInfo();
		return this.plugin;
	}
	
	/**
	 * Uses every extension of the common plug-in's datasources point together with this platform's
	 * type; a missing point throws IllegalStateException.
	 */
	public DSTypes getDatasourceTypes() {
		if(this.dsInit) {
			this.dsInit = false;
			IExtensionPoint pt =
				Platform.getExtensionRegistry().getExtensionPoint(CommonPlugin.getID() + ".datasources");
			if(pt == null)
				throw new IllegalStateException(Messages.getString("PlatformInfo.datasourceExtensionError")); //$NON-NLS-1$
			this.dsTypes = new DSTypes(pt.getExtensions(), getType());
		}
		return this.dsTypes;
	}
	
	
	/**
	 * machinePath matters only on the first call; later calls return the cached AdapterTypes
	 * whatever path they pass.
	 */
	public AdapterTypes getAdapterTypes(String machinePath) {
		if(this.adpInit) {
			this.adpInit = false;
			IExtensionPoint pt =
				Platform.getExtensionRegistry().getExtensionPoint(CommonPlugin.getID() + ".adapters");
			if(pt == null)
				throw new IllegalStateException(Messages.getString("PlatformInfo.adapterExtensionError")); //$NON-NLS-1$
			this.adapterTypes = new AdapterTypes(pt.getExtensions(), getType(),machinePath);
		}
		return this.adapterTypes;
	}
	
	/**
	 * Each argument's runtime class forms the constructor signature, so args may not contain null.
	 * Only the first child named elementName is checked. If it declares attName, that class is
	 * loaded from this extension's namespace; otherwise the schema default is used.
	 */
	public Object loadClassByAttribute(String elementName, String attName, Object[] args) {
		boolean found = false;
		String className = null;
		Class[] classArgs = new Class[args.length];
		for(int i = 0; i < args.length; i++)
			classArgs[i] = args[i].getClass();
		IConfigurationElement[] e = this.info.getChildren(elementName);
		if((e != null) && (e.length > 0)) {
			String[] attNames = e[0].getAttributeNames();
			for(int i = 0; i < attNames.length; i++) {
				if(attNames[i].equals(attName)) {
					found = true;
					break;
				}
			}
			if(found) {
				className =  e[0].getAttribute(attName);
				return ClassLoaderUtil.loadObject(this.extension.getNamespace(), className, classArgs, args);
			}
		}	
		// not declared by the platform: fall back to the default class from the platforms schema
		return loadDefaultClass(attName,elementName, classArgs,  args);
	}

	/**
	 * Searches the platforms schema for a top-level element node whose name is elementName, then
	 * its complexType children for an attribute node named attName, and loads the class given in
	 * that node's value attribute. For example, elementName daemon with attName securityTabClass
	 * matches element name="daemon", then complexType, then attribute name="securityTabClass". The
	 * first match that has a value wins, and the method returns null when none does.
	 */
	private Object loadDefaultClass(String attName, String elementName,
			Class[] classArgs, Object[] args) {
		String className=null;
		Document schemaDoc=CommonPlugin.getPlatformTypes().getPlatformsSchema();
		List l =schemaDoc.getRootElement().getChildren();
		Iterator i=l.iterator();
		while(i.hasNext()){
			Element element=(Element) i.next();
				if(element.getName().equals("element")){
					Attribute attr=element.getAttribute("name");
					if(attr!=null && attr.getValue().equals(elementName)){
						Element ParentElement=element.getChild("complexType");
						if(ParentElement!=null){
							Iterator j=ParentElement.getChildren().iterator();
							while (j.hasNext()) {
								element = (Element) j.next();
									if(element.getName().equals("attribute")){
									 if(element!=null && element.getAttribute("name").getValue().equals(attName)){
										 attr = element.getAttribute("value");
										 if(attr != null){
											className = attr.getValue();
											// The bundle id is the common plug-in id with its last
											// segment replaced, so a.b.common becomes
											// a.b.configuration.
											Class c = ClassLoaderUtil.loadClass(
												CommonPlugin.getID().substring(0,
														CommonPlugin.getID().lastIndexOf('.') + 1)
														+ "configuration", className);
											return ClassLoaderUtil.loadObject(c, classArgs, args);
									}	
								}
							}
						}
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * While the cached field is null the page is loaded like the other daemon pages; a non-null
	 * field raises IllegalStateException.
	 */
	public Object getWorkspaceServerModePage(Object[] args) {
		if(this.workspaceServerModePage == null) {
			return loadClassByAttribute(DAEMON_ATTRIBUTE, WORKSPACE_SERVER_MODE_PAGE, args);
		}
		throw new IllegalStateException(Messages.getString("PlatformInfo.workspaceServerModePageErr")); //$NON-NLS-1$
	}
	
	public Object getDaemonSecurityPage(Object[] args) {
		return loadClassByAttribute(DAEMON_ATTRIBUTE, SECURITY_PAGE, args);
	}
	
	public Object getSetupWorkspaceConnectionPage(Object[] args,int scenario) {
		return loadClassByAttribute(DAEMON_ATTRIBUTE, connectionPages[scenario], args);
	}
	
	public URL getSchemaFile(){
		URL result=null;
		try{
			result=new URL(this.installURL, this.info.getAttribute("schema"));
		}catch (MalformedURLException mue) { }
		return result;
	}
	
	public Object getSetupWorkspaceSecurityPage(Object[] args,int scenario) {
		return loadClassByAttribute(DAEMON_ATTRIBUTE, securityPages[scenario], args);
	}
	
	/**
	 * Names come from the codePages file resolved against the install URL and are sorted in
	 * natural String order. The result is null when the attribute is absent, and a load failure is
	 * logged with the platform name and not retried.
	 */
	public String[] getCodePages() 
	{
		if(cpInit){
			try
			{
				cpInit = false;
				String codepagesFile = this.info.getAttribute("codePages");
				if(codepagesFile != null) 
				{
					CodePages cp = CodePages.unmarshalCodePages(new InputStreamReader(new URL(this.installURL, codepagesFile).openStream()));
					CodePage[] codePage = cp.getCodePage();
					codePages = new String[codePage.length];
					for(int i = 0; i < codePage.length; i++)
						codePages[i] = codePage[i].getName();
					Arrays.sort(codePages);
				}
			}
			catch (Exception e) 
			{
				CommonPlugin.log(IStatus.ERROR, MessageFormat.format(Messages.getString("PlatformInfo.FailedInitPlatform"), this.info.getAttribute("name")) , e); //$NON-NLS-1$ //$NON-NLS-2$
			}	
		}
		return codePages;
	}
	
	/**
	 * An absent attribute is cached as the empty string, so callers never get null and the
	 * attribute is read only once.
	 */
	public String getSeparator() {
		if(this.separator == null) {
			this.separator = this.info.getAttribute("separator");
			if(this.separator == null) this.separator = "";
		}
		return this.separator;
	}
	
	/**
	 * Reads only the first ftp child; on InvalidRegistryObjectException it logs and returns
	 * without setting the flag, so the next getter call tries again.
	 */
	private void getFTPInfo() {
		try { 
			IConfigurationElement[] e = this.info.getChildren("ftp");
			if((e != null) && (e.length > 0)) {
				this.host = e[0].getAttribute("host");
				this.plugin = e[0].getAttribute("plugin");
			}
		}
		catch (InvalidRegistryObjectException e) { 
			CommonPlugin.log(IStatus.ERROR, Messages.getString("PlatformInfo.platformInfoFTPError"), e); //$NON-NLS-1$
			return;
		}
		
		this.ftpHostInitalized = true;
	}
	
}
