/*
 * Tree node for the indices editor holding either an index (INDEX_TYPE, read as a Key by the tree
 * view) or one of its segments (SEGMENT_TYPE, read as a Segment). Each node keeps a display name,
 * sort order, DB command text and child list. The order value is a position in orderArr, 0 for
 * ascending, 1 for descending and 2 for by segment, and orderString carries the matching label.
 * Lookups by name and by path walk the child lists.
 */
package com.melvatra.connect.metadata.editor.view.indicestab;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class UIIndex extends TreeNode
{
	public final static int INDEX_TYPE = 0;
	public final static int SEGMENT_TYPE = 1;
	/**
	 * These values are positions in orderArr and in the order combo, not independent codes, so the
	 * array must stay in the order ascending, descending, by segment.
	 */
	public static int ASCENDING = 0;
	public static int DESCENDING = 1;
	public static int SEGMENT = 2;
	public static String[] orderArr = new String[] {Messages.getString("UIIndex.ascendingTxt"), Messages.getString("UIIndex.descendingtxt"), Messages.getString("UIIndex.bySegmentTxt")};  //$NON-NLS-1$  //$NON-NLS-2$  //$NON-NLS-3$
	private Hashtable columnSegment = new Hashtable();
	private String[] allowedSegmentsName = null;
	private List avilableColListForIndex = null;//	 a list containing all available occurence for this kind of node , used as list of values
	/**
	 * Starts empty rather than null, so the editor can compare against it with equals directly.
	 */
	private String DBString = ""; //$NON-NLS-1$
	private int nRow = 0;
	private List children = null;
	private String nodeName = null;
	private int order = ASCENDING;
	/**
	 * Callers keep this label in step with order through setOrderString; neither field is derived
	 * from the other here.
	 */
	private String orderString = Messages.getString("UIIndex.ascendingTxt");  //$NON-NLS-1$
	private int nodeType = -1;
	private int cardinality = 0; //This is used for a whole index to hold its cardinality
	
	
	public UIIndex(Object content, ITreeNode parent, String name, int type) {
		super(content, parent);
		setNodeName(name);
        setNodeType(type);
		// The list is created here, so getChildren and hasChildren never see null.
		children = new ArrayList();
	
	}
	
	public String getNodeName()
	{
		return nodeName;
	}
	public String getNodeIconName()
	{
		return null;
	}
	
	public void setNodeName(String nodeName)
	{
		this.nodeName = nodeName;
	}
	
	public List getChildren()
	{
		return children;
	}
	public boolean hasChildren()
	{
		return children.size()>0;
	}
	
	public int getOrder()
	{
		return order;
	}
	
	public void setOrder(int order)
	{
		this.order = order;
	}
	
	public String getOrderString()
	{
		return orderString;
	}
	public void setOrderString(String orderString)
	{
		this.orderString = orderString;
	}
	public int getNodeType()
	{
		return nodeType;
	}
	public void setNodeType(int nodeType)
	{
		this.nodeType = nodeType;
	}
	public Hashtable getColumnSegment()
	{
		return columnSegment;
	}
	public String[] getAllowedSegmentsName()
	{
		return allowedSegmentsName;
	}
	public void setAllowedSegmentsName(String[] allowedSegmentsName)
	{
		this.allowedSegmentsName = allowedSegmentsName;
	}
	/**
	 * Created lazily, so the getter never returns null.
	 */
	public List getAvilableColListForIndex()
	{
		if (avilableColListForIndex == null)
		{
			avilableColListForIndex =  new ArrayList();
		}
		return avilableColListForIndex;
	}
	
	/**
	 * Copies the elements into the existing list instead of keeping l; because the list is cleared
	 * first, passing the list this node already returns leaves it empty.
	 */
	public void setAvilableColListForIndex(List l)
	{
		getAvilableColListForIndex().clear();
		for(int i=0;i < l.size();i++)
		{
			avilableColListForIndex.add(i,l.get(i));
		}
		
	}
	public String getDBString()
	{
		return DBString;
	}
	public void setDBString(String dBString)
	{
		DBString = dBString;
	}
	public int getNRow()
	{
		return nRow;
	}
	public void setNRow(int nRow)
	{
		this.nRow = nRow;
	}
	/**
	 * @return Returns the cardinality
	 */
	public int getCardinality()
	{
		return cardinality;
	}
	/**
	 * @param cardinality The cardinality to set.
	 */
	public void setCardinality(int cardinality)
	{
		this.cardinality = cardinality;
	}
	
	/**
	 * The node name serves as the ID, so two nodes with the same name share an ID.
	 */
	public String getUniqueID() 
	{
	 	return getNodeName();
	}
	
	
	/**
	 * Scans only the direct children and returns the first whose name matches exactly, or null if
	 * none does.
	 */
	public TreeNode getChildByName(String name) {
		java.util.List list = null;
		list = getChildren();
		for(int i=0;i<list.size();i++) 
		{
		 	if (((TreeNode)list.get(i)).getNodeName().equals(name))
				return (TreeNode)list.get(i);
		}
		return null;
	 }

	 /**
	  * Splits the path on the platform file separator and descends one level per token; for
	  * example, "K1/S1" on a Unix-like system finds child K1, then its child S1. Any missing step
	  * gives null, and an empty path makes StringTokenizer throw NoSuchElementException.
	  */
	 public TreeNode getNodeByPath(String path) {
        java.util.StringTokenizer parseHelper = null;
        parseHelper = new java.util.StringTokenizer(path, java.io.File.separator);
		TreeNode res = getChildByName(parseHelper.nextToken());
		while (res != null && parseHelper.hasMoreElements()) {
                res = res.getChildByName(parseHelper.nextToken());
        }
        return res;
   }
}
