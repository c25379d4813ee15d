/*
 * Base tree node that adds a parent link, icon names and a free object slot to ViewNode, and
 * answers workbench action-filter queries through testAttribute. Those queries look at the node's
 * path, an ancestor DataSourceNode, the owning machine via WorkspaceManager, or the active
 * perspective and view. getTreeItem walks the SWT tree of a TreeViewPart, matching
 * separator-delimited segments of the node path against item labels with spaces removed, after
 * mapping some workspace folder names to the names shown in the tree. Subclasses supply child
 * lookup and path navigation.
 */
package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;

import java.io.File;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IActionFilter;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbench;

public abstract class TreeNode extends ViewNode implements ITreeNode,IActionFilter {
	
	private ITreeNode parent = null;
	private boolean showFolders = false;
    private Object obj = null;
    //icon
	public String iconName = null;
    //default icon
	public String defaultIconName = null;
    //folder light icon for top level folders
	public String lightIconName = null;
	/**
	 * Separator for the value lists of the perspectives and views filters.
	 */
	private final String PERSPECTIVE_SEP = ";";
	
	protected TreeNode(Object content, ITreeNode parent)
	{
		super(content);
		this.parent = parent;
	}
	
	public final ITreeNode getParent()
	{
		return parent;
	}

	public List getChildren() throws UIException{ return null; }
	public boolean hasChildren() {return false; }
    public abstract TreeNode getChildByName(String name);
    public abstract TreeNode getNodeByPath(String path);
	public TreeNode setShowFolders(boolean showFolders)
	{
		this.showFolders = showFolders;
		return this;
	}
	public boolean getShowFolders()
	{
		return showFolders;
	}
	
	/**
	 * Any attribute name not handled below yields false.
	 */
	public boolean testAttribute(Object target, String name, String value) {
		
		if (name.equals("isImportOutput")) 
		{
			if (target instanceof com.melvatra.connect.common.ui.view.objects.UnknownNode)
			{
				com.melvatra.connect.common.ui.view.objects.UnknownNode node =
					(com.melvatra.connect.common.ui.view.objects.UnknownNode)target;

				// Passes only when the path ends in separator, output, separator and the node's
				// own name; e.g. name a.xml with a path ending in /output/a.xml is true. Other
				// node types always pass.
				return node.getNodePath().endsWith(File.separator + "output"+File.separator+node.getNodeName());
				
			}
			
			return true;
		}		
		
		if (name.equals("perspective"))
		{
			return (value.equals(UIUtil.getCurrentPerspective()));
		}
		if (name.equals("perspectives"))
		{
			// Every listed perspective, the last included, must be followed by the separator, so
			// the value p1;p2; matches p2 while p1;p2 does not.
			return value.indexOf(UIUtil.getCurrentPerspective()+PERSPECTIVE_SEP) >= 0;
		}
		// Any name starting with version goes to compareVersion; no machine path, or an unknown
		// suffix that makes it throw, gives false.
		if (name.startsWith("version"))
		{
			String path = getMachinePath();
			if (path == null)
				return false;
			try	{
				return compareVersion(path, name, value);
			}
			catch (WorkspaceException ee){
				return false;
			}			
		}
		if (name.equals("isNativeAndLocalCopyOff")){
			// Walks up from this node to the nearest DataSourceNode; with none, the filter fails.
			ITreeNode node = this;
			while (node != null && !(node instanceof DataSourceNode)) 
				node = node.getParent();
			if (node == null) 
				return false;
			// The value is matched as text ignoring case, so TRUE and true both select nodes with
			// the flag set.
			if (((DataSourceNode)node).isNativeAndLocalCopyOff()) 
				return value.equalsIgnoreCase("true");
			else 
				return value.equalsIgnoreCase("false");
		}		
		if (name.equals("isLiveMachine")){
			String path = getMachinePath();
			if (path == null)
				return false;
			try	{
				return Boolean.toString(WorkspaceManager.getMachine(path).getIsLiveMachine()).equalsIgnoreCase(value);
			}
			catch (WorkspaceException ee){
				return false;
			}			
		}

		if (name.equals("view")){
			IWorkbench workbench = CommonPlugin.getInstance().getWorkbench(); 
			IViewPart view = UIUtil.getActiveView(workbench);
			if (view == null)
				return false;
			
			// Matches the active view's fully qualified class name.
			String c = view.getClass().getName();
			return (c.equals(value));			
		}
		if (name.equals("views")) 
		{
			IWorkbench workbench = CommonPlugin.getInstance().getWorkbench(); 
			IViewPart view = UIUtil.getActiveView(workbench);
			if (view == null)
				return false;
			
			String c = view.getClass().getName();	
			// Here the list is tokenized, so unlike perspectives a trailing separator is optional.
			StringTokenizer tokens = new StringTokenizer(value, PERSPECTIVE_SEP); 
			while (tokens.hasMoreTokens()) 
				if (c.equals(tokens.nextToken())) 
					return true;
			
			return false;	
		}

		return false;
	}
    public void refresh() {
    	
    }
    public void setObject(Object obj){
    	this.obj = obj;
    }
    public Object getObject(){
    	return obj;
    }
    
	/**
	 * version means the machine version compares at least equal to the given one; the other three
	 * names are strict less, equal and greater; any other name throws WorkspaceException.
	 */
	public static boolean compareVersion(String path, String name, String version) throws WorkspaceException
    {  
		int cmp = WorkspaceManager.getMachineVersion(path).compareTo(version);  // -ve, 0, +ve

		if (name.equals("version")) 
			return cmp >= 0;
		if (name.equals("versionLessThan")) 
			return cmp < 0;
		if (name.equals("versionEquals")) 
			return cmp == 0;
		if (name.equals("versionGreaterThan")) 
			return cmp > 0;

		throw new WorkspaceException(Messages.getString("TreeNode.invalidVersionFilterName") + name);
    }    
	
	public String getNodeIconName() {
		return iconName;
	}
	/**
	 * Null is ignored, so once set an icon name cannot be cleared through this or the two setters
	 * below.
	 */
	public void setNodeIconName(String iconName) {
		if (iconName != null)
		this.iconName = iconName;
	}
	public String getDefaultIconName() {
		return defaultIconName;
	}
	public void setDefaultIconName(String string) {
		if (string != null)
		defaultIconName = string;
	}
	public String getLightIconName() {
		return lightIconName;
	}
	public void setLightIconName(String string) {
		if (string != null)
		lightIconName = string;
	}
    /**
     * Returns null when the view, its viewer or the node path is missing, or when the last segment
     * matches no item at the level reached.
     */
    public TreeItem getTreeItem(TreeViewPart view) {
		String nodePath = this.getNodePath();		
    	if (view == null || view.getViewer() == null || nodePath == null)
    		return null;
		
		Tree tree = view.getViewer().getTree();
		TreeItem[] items = tree.getItems();
		// A top item labelled Machines is stepped into, so matching starts at its children.
		if(items[0].getText().equals("Machines"))
		{
			items = items[0].getItems();
		}		
		StringTokenizer parseHelper = new StringTokenizer(nodePath, File.separator);
		
		do{
			String pathToken = parseHelper.nextToken();
			if(pathToken == null)
				return null;
			
			// Segments are mapped from workspace folder names to the names displayed in the tree
			// before comparing.
			pathToken = changeAdapterDefsNameToAdaptersName(pathToken);

			pathToken = changeNativeTableNameToTablesName(pathToken);
			
			if(this instanceof AdapterNode)
				pathToken = changeAdaptersNameToEventsName(pathToken);
			
			int i = 0;
			for( ;i < items.length; i++)
			{
				TreeItem item = items[i];
				// Labels are compared ignoring case with spaces removed, so the segment MyFolder
				// matches the label My Folder.
				if(!(pathToken.equalsIgnoreCase(omitWhiteSpaces(item.getText())))){
					continue;
				}
				items = item.getItems();
				// On a match with segments left, descend into that item's children for the next
				// segment; on the last segment return the item. A segment matching nothing leaves
				// the level unchanged and the next segment is tried against it.
				if(parseHelper.hasMoreTokens()){
					break;
				}
				return item;
			}
		}
		while( parseHelper.hasMoreTokens());
		
		return null;	
    }
    
    /**
     * Walks up from this node and returns the path of the nearest PathTreeNode, or the folder path
     * of the nearest AdapterNode or DataSourceNode; null if none is found.
     */
    private String getMachinePath() {
    	TreeNode node = this;
    	while (node != null) 
    		if (node instanceof PathTreeNode)
    			return node.getNodePath();
    		else if (node instanceof AdapterNode)
    			return ((AdapterNode)node).getFolderPath();
    		else if (node instanceof DataSourceNode)
    			return ((DataSourceNode)node).getFolderPath();
    		else
    			node = (TreeNode)node.getParent();
    	return null;
    }
    
    /**
     * Removes only space characters; e.g. a b  c becomes abc.
     */
    private String omitWhiteSpaces(String str){
    	
    	if(str.indexOf(" ") == -1){
    		return str;
    	}
    	StringTokenizer strTok = new StringTokenizer(str, " ");
    	String newStr = strTok.nextToken();
    	while(strTok.hasMoreTokens()){
    		newStr = newStr + strTok.nextToken();
    	}
    	return newStr;
    }
    
    private String changeAdapterDefsNameToAdaptersName(String s){
    	
    	if(s != null){
    		if(s.equalsIgnoreCase(AdapterNode.ADAPTER_DEFS)){
				return ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
    		}
    	}
    	return s;
    }
    
    private String changeNativeTableNameToTablesName(String s){

		// A segment equal, ignoring case, to the native tables folder name is replaced by the
		// tables folder name.
		String nativeTableName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.NATIVE_TABLES_FOLDER_TYPE)).getName();
		
		if(s != null)
			if(s.equalsIgnoreCase(nativeTableName)){
				return ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName();
			}		
    	
    	return s;
    }
    
    private String changeAdaptersNameToEventsName(String s){
    	
    	// In an AdapterNode's path, the adapters folder segment becomes Events when the node's
    	// adapter is an event.
    	String adaptersName = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.ADAPTERS_FOLDER_TYPE)).getName();
    	if(this instanceof AdapterNode)
    		if(s != null){
    			if(s.equalsIgnoreCase(adaptersName)){
    				AdapterNode aNode = (AdapterNode)this;
    				if(AdapterNode.isEvent(aNode.getAdapter())){
	    				return "Events";
	    			}
		    	}    		
    		}    		
    		
    	return s;
    }
    public void setParent(ITreeNode newParent) {
				parent = newParent;
				
    }
}
