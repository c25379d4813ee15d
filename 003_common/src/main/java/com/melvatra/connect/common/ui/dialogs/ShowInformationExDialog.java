/*
 * Shows a message dialog with a property table built from two parallel vectors, names and values,
 * plus a check box whose state the caller reads after the dialog closes. The constructor only
 * stores the data. createDialogArea pairs the vectors index by index, adds one row per name,
 * refreshes the table and then adds the check box. The box's listener copies its state into
 * dontShowDialog, which isDontShowDialog() reports once open() has returned.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.ui.propertytable.PropertyBaseObject;
import com.melvatra.connect.common.ui.propertytable.PropertyParentObject;
import com.melvatra.connect.common.ui.propertytable.PropertyTable;

import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

//!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!
// This class is for building dynamic dialog
//!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!

public class ShowInformationExDialog extends MessageDialog 
{
    
    private PropertyTable table = null;
    private PropertyParentObject root = null;
    private String[] labels = null;
    private int[] weights = null;
    /**
     * Row names; its size sets the row count, so contentVal must hold at least as many String
     * entries, matched to these by index.
     */
    private Vector contentName = null;
    private Vector contentVal = null;
    private Button show = null;
    /**
     * Starts false and changes only through the check box listener, so it stays false if the box
     * is never touched.
     */
    private boolean dontShowDialog = false; 
    
    public ShowInformationExDialog(Shell parentShell, String title, Image image, String message, int dialogType, String[] labels, int weights[], Vector content1, Vector content2)
    {
        super(parentShell,  title,  image,  message, dialogType, new String[] { Messages.getString("ShowInformationExDialog.close") }, //$NON-NLS-1$
        0);
        
        this.contentName = content1;
        this.contentVal = content2;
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
        
        // Names [a, b] with values [x, y] give rows a=x and b=y; values beyond the last name are
        // ignored.
        for (int i = 0; i < contentName.size(); i++)
        {
            String property = (String)contentName.get(i);
            String val = (String)contentVal.get(i);
            PropertyBaseObject base = new PropertyBaseObject(property);
            base.setValue(val);
            root.addChild(base);
        }
        
        // Redraws the table so the rows just added under its root are shown.
        table.refresh();
        
        show = new Button(main,SWT.CHECK);
        show.setText(Messages.getString("ShowInformationExDialog.DontShow")); //$NON-NLS-1$
        show.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent e){
                dontShowDialog = show.getSelection();
            }
            
            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
        return main;
    }
    
    protected void createButtonsForButtonBar(Composite parent) 
    {
        // Single default button with id 0, replacing the row the base class would build from the
        // constructor's label array.
        createButton(parent, 0, Messages.getString("ShowInformationExDialog.Close"), true); //$NON-NLS-1$
    }
    /**
     * Meaningful after open() returns, when it holds the box's last selection state.
     */
    public boolean isDontShowDialog(){
        return dontShowDialog;
    }
}
