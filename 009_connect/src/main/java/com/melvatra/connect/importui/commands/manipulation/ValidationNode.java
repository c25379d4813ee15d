package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.IValidationOutcome;

/**
 * Tree node for displaying validation elements in validation tree.
 */
public class ValidationNode extends TableTreeNode implements ITreeNode {
	//status of alert
	public static final int STATUS_REGULAR = -1;	// regular table
	/**
	 * These values must stay in ascending severity order. TableNode.setStatus() compares them
	 * numerically, and the folder's completion check tests for STATUS_ERROR.
	 */
	public static final int STATUS_CHANGED = 0;		// changed entity
	public static final int STATUS_INFO = 1;		// alert
	public static final int STATUS_ERROR = 2;		// error
	
	//level of alert
	public static final int LEVEL_TABLE = 0;		// table level alert
	public static final int LEVEL_FIELD = 1;		// field level alert
	
	//columns to show
	public static final int COLUMN_STATUS = 0;		// status column
	public static final int COLUMN_TABLE = 1;		// table name column
	

    /**
     * The status object describing current node
     */
    private String path = null;			// object path
    private String id = null;			// table ID
    private int status = STATUS_REGULAR;// status (severity) of alert
    private String message = null;		// alert message
    private String toolTip = null;		// alert full message
    private int level = -1;				// level of alert (table, field)
    
    
    
    /**
     * Constructor.
     * 
     * @param outcome validation outcome to be displayed by this node
     */
    public ValidationNode(IValidationOutcome outcome){
        // The node key is the outcome's table id, so several outcomes on the same table share it.
        super(outcome.getTable(), null);
        id = outcome.getTable();
        path = outcome.getObjectPath();
        status = outcome.getSeverity();
		level = outcome.getLevel();
		message = outcome.getDescription();
		toolTip = outcome.getToolTip();
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.melvatra.connect.common.ui.view.ITreeNode#getAttributeValue(int)
     */
    public String getAttributeValue(int column) {
        //status column shows only an icon
        if (column == COLUMN_STATUS)
            return "";
        // Every column except the status column shows the alert message, which may be null.
        return message;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.melvatra.connect.common.ui.view.ITreeNode#getUniqueID()
     */
    public String getUniqueID(){
        // The table id must parse as an integer, or NumberFormatException is thrown, including
        // when the id is null. For example, "12" gives "12".
        return new Integer(getId()).toString();
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.melvatra.connect.common.ui.view.ITreeNode#getColumnIconName(int)
     */
    public String getColumnIconName(int column) {
    	// Only column 0 has an icon, and unknown statuses get none.
    	if (column == 0) {
    		switch(status) {
	    		case STATUS_REGULAR : {
	    			return null;
	    		}
	     		case STATUS_CHANGED:{
	    			return "icons.general.black_check";
	    		}
	    		case STATUS_INFO : {
	    			return "icons.general.info16";
	    		}
	    		case STATUS_ERROR : {
	    			return "icons.objects.error16";
	    		}
	    		default : {
	    			return null;
	    		}
    		}
    	}
        return null;
    }

    /**
     * Returns the table identifier.
     * 
     * @return the table identifier
     */
    public String getId(){
      return id;
    }
    
	/**
	 * Compares this node with another validation node.
	 * 
	 * @param node validation node to compare with
	 * @return <code>true</code> if both nodes have the same table identifier
	 */
    public boolean equals(ValidationNode node) {
    	// Only the table id is compared, so two alerts on the same table count as equal even when
    	// their messages differ. This overload is not used by equals(Object).
    	if (node.getId().equals(getId()))
    		return true;
    	return false;
	}

	/**
	 * Returns the hierarchy level of the current node.
	 * 
	 * @return the level of the alert (table, field)
	 */
	public int getLevel() {
		return level;
	}
	
	/**
	 * Returns the full message describing the alert
	 * 
	 * @return the full message describing the alert
	 */
	public String getToolTip(){
		return toolTip;
	}

	/**
	 * Returns the path of the object the alert refers to
	 * 
	 * @return the path of the object the alert refers to
	 */
	public String getPath(){
		return path;
	}
}
