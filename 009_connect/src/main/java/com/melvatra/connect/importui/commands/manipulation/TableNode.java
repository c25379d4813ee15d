package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.ui.UIConst;
import com.melvatra.connect.common.ui.editors.ColorManager;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.IImportTable;

import org.eclipse.swt.graphics.Color;

/**
 * Tree node for displaying import tables in validation tree.
 */
public class TableNode extends TableTreeNode implements ITreeNode{
    /**
     * Import table instance that will be used as a basis for this node.
     * Acts as a node "wrapper".
     */
    private IImportTable table = null;
    
    /** the status of the node */
    private int status = ValidationNode.STATUS_REGULAR;
    
    /** the colors factory */
    private ColorManager colorManager = new ColorManager();
    
    
    /**
     * Constructor.
     * 
     * @param table import table to be used as the node wrapper basis
     */
    public TableNode(IImportTable table){
        // The table id is the node key, and the table must not be null.
        super(table.getId(), null);
        this.table = table;
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.melvatra.connect.common.ui.view.ITreeNode#getUniqueID()
     */
    public String getUniqueID(){
        // The table id must be a decimal integer string, or NumberFormatException is thrown. For
        // example, "42" gives "42" and "007" gives "7".
        return new Integer(getImportTable().getId()).toString();
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see com.melvatra.connect.common.ui.view.ITreeNode#getAttributeValue(int)
     */
    public String getAttributeValue(int column) {
        // Column 0 is the status icon column, so it has no text. Null values show as an empty
        // string.
        String retValue = "";
        switch (column) {
            //table name
            case 1 :
                retValue = getTable().getName();
                break;
            //table data source
            case 2 :
                retValue = getImportTable().getSource();
                break;
            //table file name
            case 3 :
                retValue = getTable().getFileName();
                break;
            default :
                break;
        }

        return retValue == null ? "" : retValue;
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.melvatra.connect.common.ui.view.ITreeNode#setAttributeValue(int, java.lang.Object)
     */
    public void setAttributeValue(int column, Object value) {
        // Values are cast to String. Column 0 and unknown columns are ignored.
        switch (column) {
            //table name
            case 1 :
                getTable().setName((String) value);
                break;
            //table data source
            case 2 :
            	getImportTable().setSource((String) value);
                break;
            //table file name
            case 3 :
            	getTable().setFileName((String)value);
                break;
            default :
                break;
        }
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.melvatra.connect.common.ui.view.ITreeNode#getColumnIconName(int)
     */
    public String getColumnIconName(int column) {
    	// Only column 0 has an icon. Regular status returns null while changed status returns an
    	// empty name, and unknown statuses get no icon.
    	if (column == 0) {
    		switch(status) {
	    		case ValidationNode.STATUS_REGULAR : {
	    			return null;
	    		}
	     		case ValidationNode.STATUS_CHANGED:{
	    			return "";
	    		}
	    		case ValidationNode.STATUS_INFO : {
	    			return "icons.general.info16";
	    		}
	    		case ValidationNode.STATUS_ERROR : {
	    			return "icons.objects.error16";
	    		}
	    		default : {
	    			break;
	    		}
    		}
    	}
        return null;
    }

    /**
     * Returns the identifier of the import table.
     * 
     * @return the table identifier
     */
    public String getId(){
      return getImportTable().getId();
    }
    
	/**
	 * Compares this node with another table node.
	 * 
	 * @param node table node to compare with
	 * @return <code>true</code> if both nodes have the same table identifier
	 */
    public boolean equals(TableNode node) {
    	// This overloads rather than overrides Object.equals, so collections comparing with
    	// equals(Object) never call it. A null argument throws.
    	if (node.getId().equals(getId()))
    		return true;
    	return false;
	}
	
	/**
	 * Compares the table identifier of this node with the given identifier.
	 * 
	 * @param id   table identifier to compare with
	 * @return <code>true</code> if the identifiers are equal
	 */
    public boolean equals(String id) {
    	// A null id throws.
    	if (id.equals(getId()))
    		return true;
    	return false;
	}
	
	/**
	 * Sets the status of the node to the received status. 
	 * It will change only if it wasn't set to a more important status yet. 
	 * 
	 * @param newStatus the new status
	 */
	public void setStatus(int newStatus) {
		// Status only rises in the order REGULAR -1 < CHANGED 0 < INFO 1 < ERROR 2. For example,
		// ERROR followed by INFO stays ERROR, and only clearStatus() lowers it.
		if (newStatus > status)
			status = newStatus;
	}
	
	public Color getRowColor() {
		// Only error rows are red; every other status is black.
		if (status == ValidationNode.STATUS_ERROR)
			return colorManager.getColor(UIConst.COLOR_RED);
		return colorManager.getColor(UIConst.COLOR_BLACK);
	}

	/**
	 * Returns the fields of the current chosen table.
	 * @return the fields of the current chosen table.
	 */
	public Fields getFields(){
		return getTable().getFields();
	}
	
	/**
     * Returns the table.
     * @return the table.
     */
    public IImportTable getImportTable() {
        return table;
    }
    
	/**
     * Returns the table.
     * @return the table.
     */
    public Table getTable() {
        return table.getTable();
    }

    /**
     * Clears status(set to -1 = STATUS_REGULAR).
     */
	public void clearStatus() {
		// Resetting to -1 means the next setStatus() call with any status takes effect.
		status = ValidationNode.STATUS_REGULAR;
	}
}
