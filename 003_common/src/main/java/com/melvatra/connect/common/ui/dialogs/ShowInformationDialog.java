/*
 * Shows a message dialog whose body, below the message, is a property table filled from a map:
 * each key becomes a row name and its value that row's value. The constructor only stores the
 * column labels, column weights and map, and createDialogArea reads them once when the dialog
 * opens, so later changes to the map are not shown.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.ui.propertytable.PropertyBaseObject;
import com.melvatra.connect.common.ui.propertytable.PropertyParentObject;
import com.melvatra.connect.common.ui.propertytable.PropertyTable;

import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class ShowInformationDialog extends MessageDialog 
{
    
    private PropertyTable table = null;
    private PropertyParentObject root = null;
    private String[] labels = null;
    private int[] weights = null;
    /**
     * Keys and values must both be Strings, since both are cast when the rows are built.
     */
    private Map content = null;
    
    public ShowInformationDialog(Shell parentShell, String title, Image image, String message, int dialogType, String[] labels, int weights[], Map content)
    {
        super(parentShell,  title,  image,  message, dialogType, new String[] { "Close" }, 0);
        
        this.content = content;
        this.labels	= labels;
        this.weights = weights;
    }
    
    protected Control createDialogArea(Composite parent) 
    {
        //base will call: createMessageArea(composite);
        Composite main = (Composite)super.createDialogArea(parent);
        
        table = new PropertyTable(main, SWT.NONE, true, false, labels, weights);
        GridData grid = new GridData(GridData.FILL_BOTH);
        grid.heightHint = 400;
        grid.widthHint = 600; 
        table.setLayoutData(grid);
        
        root = table.getContentProvider().getInvisibleRoot();
        
        // Rows follow the map's own iteration order, so a HashMap gives no fixed order; a
        // non-String key or value throws ClassCastException here.
        Iterator keys = content.keySet().iterator();
        while (keys.hasNext())
        {
            String property = (String)keys.next();
            String val = (String)content.get(property);
            
            PropertyBaseObject base = new PropertyBaseObject(property);
            base.setValue(val);
            root.addChild(base);
        }
        return main;
    }
    
    protected void createButtonsForButtonBar(Composite parent) 
    {
        // Replaces the base button row built from the constructor's label array with a single
        // default button of id 0, which is the return code open() reports when it is pressed.
        createButton(parent, 0, "close", true);
    }
    
}
