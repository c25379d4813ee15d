/*
 * Tree node for a table whose content is its workspace path. getChildren loads the Table and,
 * depending on the bit filter from setChildrenFilter, adds column and index nodes either straight
 * into its result or inside ColumnsNode and IndexesNode folders; these folders can later refill
 * themselves from getTable. loadColumns flattens fields recursively through variant cases and
 * groups with no dimensions. Drag and move depend on the table type, which TableUtil computes from
 * the node path each time isADDTable or isEditableTable is called, and testAttribute exposes these
 * flags by name.
 */
package com.melvatra.connect.common.ui.view.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Key;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.TableUtil;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.ContainerNode;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;

import java.io.File;
import java.util.List;
import java.util.Vector;

public class TableNode extends PathTreeNode
{
    /**
     * Holds the last value computed by setTableType. Only isADDTable and isEditableTable refresh
     * it, so getTableType called on its own may still return the initial 0.
     */
    private int tableType = 0;
    
    /**
     * Set from outside through setExtendedTable. It selects the extended icon and takes priority
     * over the virtual-table icon.
     */
    private boolean isExtendedTable = false;

	/**
	 * These build the persistent-property key checked by isImportedTable: node name, then
	 * DELIMITER, then IMPORT_KEY. For a table named T1 the key is "T1$-->$imported".
	 */
	public static final String DELIMITER = "$-->$";
	public static final String IMPORT_KEY = "imported";

	public static final int CHILDREN_COLUMNS = 0x0002;
	public static final int CHILDREN_INDEXES = 0x0004;

	/**
	 * Bit filter of child kinds; zero gives no children and makes hasChildren return false.
	 */
	private int children = 0;

	/**
	 * In folder mode, every getChildren call clears and refills these same two Vector instances.
	 */
	private Vector columns = new Vector();

	private Vector indexes = new Vector();
	
	public TableNode(String name, ITreeNode p_)
	{
		this(name, p_, "icons.objects.table16");
	}
	
	public TableNode(String name,ITreeNode p_,String icon)
	{
		super(name,p_,icon);
		setLightIconName("icons.objects.tableLight16");
	}

	protected String getFileExtension()
	{
		return ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName();
	}

	public boolean hasChildren()
	{
		return children != 0;
	}

	public List getChildren() throws UIException
	{
		Vector result = new Vector();
		Vector content = null;
		ITreeNode parent = this;
		Table table = null;
		try
		{
			// A load failure is wrapped in UIException. The path here comes from getPath, while
			// getTable uses the content string.
			table = (Table)WorkspaceManager.getObject(getPath());
		}
		catch (WorkspaceException we)
		{
			throw new UIException(we);
		}
		// Example: a filter of 0x0006 passes both masks. With folders shown this gives a Columns
		// folder and an Indexes folder. Otherwise it gives one flat list with the column nodes
		// followed by the index nodes.
		if ((children & CHILDREN_COLUMNS) == CHILDREN_COLUMNS)
		{
			if (getShowFolders())
			{
				content = columns;
				// content and columns are the same Vector, so clearing it drops the nodes from a
				// previous call before reloading.
				columns.clear();
				parent = new ColumnsNode(content);
				result.add(parent);
			}
			else
			{
				// Without folders, the nodes are added to the returned list itself.
				content = result;
			}
			// A table with no fields part yields no column nodes rather than an error.
			FieldsItem[] items = (table.getFields() != null)? table.getFields().getFieldsItem(): null;
			if (items != null)
			{
				loadColumns(content, items);
			}
		}
		if ((children & CHILDREN_INDEXES) == CHILDREN_INDEXES)
		{
			if (getShowFolders())
			{
				content = indexes;
				indexes.clear();
				parent = new IndexesNode(content);
				result.add(parent);
			}
			else
			{
				content = result;
			}
			Key[] items = (table.getKeys() != null)? table.getKeys().getKey(): null;
			if (items != null)
			{
				for (int cnt = 0; cnt < items.length; cnt++)
				{
					// Index nodes get this table node as parent, even inside the Indexes folder.
					// IndexesNode.reloadContent passes the folder instead.
					content.add(new IndexNode(items[cnt], getPath(), this));
				}
			}
		}
		return result;
	}

	/**
	 * Appends a ColumnNode for each visible field in items and recurses into every case of a
	 * variant and into groups whose two dimensions are both 0. Other items add nothing. Because of
	 * the else-if order, an item with a hidden field is next checked for a variant or a group.
	 */
	private void loadColumns(List content, FieldsItem[] items)
	{
		for (int cnt = 0; cnt < items.length; cnt++)
		{
			// hidden fields are not shown
			if( (items[cnt].getField() != null)  && (!items[cnt].getField().getHidden()) )
			{
				content.add(new ColumnNode(items[cnt].getField(), getPath(), this));
			}
			else if( items[cnt].getVariant() != null )
			{
				Variant variant = items[cnt].getVariant();
				Case[] caseArray = variant.get_case();
				
				// The columns of every case are appended one after another into the same list.
				for(int i = 0 ; i< caseArray.length ; i++)
				{
					FieldsItem[] caseItems = (caseArray[i].getFields() != null)? caseArray[i].getFields().getFieldsItem(): null;
					if (caseItems != null)
					{
						loadColumns(content, caseItems);
					}
				}
			}
			else if( (items[cnt].getGroup() != null) && ( items[cnt].getGroup().getDimension1() == 0) && (items[cnt].getGroup().getDimension2() == 0) )
			{
				Group group = items[cnt].getGroup();
				FieldsItem[] groupItems = (group.getFields() != null)? group.getFields().getFieldsItem(): null;
				if (groupItems != null)
				{
					loadColumns(content, groupItems);
				}
			}
		}
	}
	
    public void setChildrenFilter(int filters)
    {
    	children = filters;
    }
    
	public static String getObjectPath(String ds, String name)
	{
		return new StringBuffer().append(ds).append(File.separator).
		append(((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.TABLES_FOLDER_TYPE)).getName()).
		append(File.separator).append(name).
		append(((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.TABLE_FILE_TYPE)).getExtName()).toString();
	}

	/**
	 * Strips directories and everything from the first dot on: with "/" as separator, "a/b/EMP.x"
	 * gives "EMP". A name with no separator and no dot is returned unchanged.
	 */
	public static String getTableName(String path)
	{
		int idx = path.lastIndexOf(File.separatorChar);
		if (idx != -1)
			path = path.substring(idx+1);
		idx = path.indexOf('.');
		if (idx != -1)
			path = path.substring(0, idx);
		return path;
	}

	/**
	 * Folder node listing the table's columns, whose content is the list passed in; getChildren
	 * passes the outer columns Vector.
	 */
	public class ColumnsNode extends ContainerNode
	{
		public ColumnsNode(List content)
		{
			super("Columns", "icons.general.folder16", content, TableNode.this);
		}

		public void reloadContent() throws UIException
		{
			// When the table can't be loaded, getTable has already shown the error, and the
			// current content is left untouched.
			if (getTable() == null)
			{
				return;
			}

			List content = (List)getContent();
			// Clears and refills the list in place with the outer node's loadColumns, so the
			// hidden-field, variant and group rules match those of getChildren.
			content.clear();
			FieldsItem[] items = (getTable().getFields() != null)? getTable().getFields().getFieldsItem(): null;
			if (items != null)
			{
				loadColumns(content, items);
			}
		}
    }
    
    public class IndexesNode extends ContainerNode
    {
        public IndexesNode(List content)
        {
            super("Indexes", "icons.general.folder16", content, TableNode.this);
        }

        public void reloadContent() throws UIException
        {
            if (getTable() == null)
            {
                return;
            }
            
            List content = (List)getContent();
            content.clear();
        	Key[] items = (getTable().getKeys() != null)? getTable().getKeys().getKey(): null;
        	if (items != null)
        	{
        		for (int cnt = 0; cnt < items.length; cnt++)
        		{
                    // Here the folder itself becomes the parent of each index node.
                    content.add(new IndexNode(items[cnt], TableNode.this.getPath(), this));
        		}
        	}
        }
    }

	/**
	 * Derives the type from the node path through TableUtil on every call, and must run before
	 * tableType is read.
	 */
	private void setTableType()
	{
        String path = getNodePath(); 
        tableType = TableUtil.getTableType(path);
	}
	
	/**
	 * Can be used as the source for a drag and drop action
	 * only if this is an ADD table.
	 */
	public boolean supportDrag()
	{
		if (isADDTable())
			return true;
		return false;
	}
	
	/**
	 * Move follows the same ADD-table rule as drag; copy is always allowed and drop never is.
	 */
	public boolean supportMove()
	{
		if (isADDTable())
			return true;
		return false;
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
	 * Loads the Table stored at the content path; any failure is shown and null is returned.
	 */
	public Table getTable()
	{
        String tablePath = (String)getContent();
        Table table = null;
        try
        {
            table = (Table)WorkspaceManager.getObject(tablePath);
        }
        catch (Exception e)
		{
            showError("Failed to get Table object",e);
        }
        return table;
	}

	/**
	 * Picks the loading route by machine version. For versions at or above "46000" the table is
	 * fetched with the admin connection's native CDC command; otherwise it is read the same way
	 * getTable reads it.
	 */
	public Table getCDCTable()
	{
		String tablePath = (String)getContent();
		Table table = null;

		// If the version lookup fails, the exception is ignored and the empty string remains. The
		// empty string compares below "46000", so the plain getObject route is used.
		String version ="";

		try {
			version = WorkspaceManager.getMachineVersion(getNodePath());
		} catch (WorkspaceException e) {
		}

		// This is a string comparison, not a numeric one: "5000" compares above "46000" and
		// "100000" below it.
		if (version.compareTo("46000") >= 0)
		   try
				{
			    	table = (Table) WorkspaceManager.execute(tablePath, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_GET_NATIVE_CDC_TABLE, null);
				}
			 catch (WorkspaceException e2)
				{
				showError("Failed to get Table object", e2);
				}
		else
		   try
				{
				   table = (Table)WorkspaceManager.getObject(tablePath);
				}
		   catch (Exception e)
			  {
				   showError("Failed to get Table object", e);
			  }
		return table;
	}
	
	public Object getDragObject()
	{
		return getTable();
	}
	
	/**
	 * Each named flag is compared with the value parsed by Boolean.valueOf. "TRUE" in any letter
	 * case matches true, and any other string, including null, matches false. Unknown names go to
	 * the superclass.
	 */
	public boolean testAttribute(Object target, String name, String value)
	{
		if (name.equals("isADDTable"))
		{
			return isADDTable() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isEditableTable"))
		{
			return isEditableTable() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isExtendedTable"))
		{
			return isExtendedTable() == Boolean.valueOf(value).booleanValue();
		}
		else if (name.equals("isImportedTable"))
		{
			return isImportedTable() == Boolean.valueOf(value).booleanValue();
		}
		else
			return super.testAttribute(target, name, value);
	}

	public boolean isADDTable()
	{
		setTableType();
		return getTableType() == TableUtil.ADD_TABLE_TYPE;
	}
	
	/**
	 * Editable means an ADD or a native table; the type is recomputed first, so the answer follows
	 * the current path.
	 */
	public boolean isEditableTable()
	{
		setTableType();
		return (getTableType() == TableUtil.ADD_TABLE_TYPE) || (getTableType() == TableUtil.NATIVE_TABLE_TYPE);
	}
	
	public int getTableType()
	{
		return tableType;
	}
	
    public boolean isExtendedTable()
    {
        return isExtendedTable;
    }
    
    public void setExtendedTable(boolean isExt)
    {
        isExtendedTable = isExt;
    }
    
	/**
	 * Icon priority: extended first, then virtual tables, then the superclass icon.
	 */
	public String getNodeIconName()
	{
		if (isExtendedTable)
		{
			return "icons.objects.tableExt16";
		}
		else if(isVirtualTable())
		{
			return "icons.objects.tableTransparent16";
		}
		return super.getNodeIconName();
	}
	
	/**
	 * Matches the substring anywhere in the node path, so any folder or name containing
	 * "virtualTables" counts.
	 */
	private boolean isVirtualTable()
	{
		// see if the table is in the virtualTables directory
		if( (getNodePath().indexOf("virtualTables")) != -1)
		{
			return true;
		}
		return false;
	}
	
	public boolean isImportedTable()
	{
		String key = getNodeName();
		String imported = null;
		try
		{
			// A table counts as imported when any value exists for the key, even an empty one. A
			// lookup error is shown and treated as not imported.
			imported = WorkspaceManager.getPersistentProperty(this.getNodePath(), new StringBuffer().append(key).append(DELIMITER).append(IMPORT_KEY).toString());
			return imported != null;
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(),e);
		}
		return false;
	}
}
