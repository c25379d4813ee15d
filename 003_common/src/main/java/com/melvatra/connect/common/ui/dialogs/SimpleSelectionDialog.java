/*
 * Lets the user pick one string from a list and hands it back after the dialog closes. The shell
 * gets the title and an icon looked up through IconProvider. The dialog area shows an optional
 * message label above a scrolling list. The OK button is created disabled through the createButton
 * override and is enabled by the list's selection listener the first time an item is picked, so OK
 * can only be pressed once something has been selected.
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.ui.IconProvider;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;

public class SimpleSelectionDialog extends Dialog
{
    /**
     * Stays empty when the constructor gets a null title, so setText never receives null.
     */
    private String title = ""; //$NON-NLS-1$
    private String message = null;
    private String icon = null;
    private String[] items = null;
    private String selectedItem = null;

    private Button okButton = null;
    
    public SimpleSelectionDialog(Shell shell, String title,
                                 String message, String icon, String[] items)
    {
        super(shell);
        if (title != null)
            this.title = title;
		
        if (message != null)
            this.message = message;
        
        this.icon = icon;
        this.items = items;
    }
 
    /**
     * Returns the last item the user selected, or null if none was ever selected; it is not
     * cleared when the dialog is cancelled.
     */
    public String getSelectedItem()
    {
        return selectedItem;
    }
    
    protected void configureShell(Shell newShell)
    {
        super.configureShell(newShell);
		
        //set title
        newShell.setText(title);
		
        // set image
        Image image = IconProvider.getImage(icon);
        // When the lookup gives no image, the shell image is left unset.
        if (image != null)
            newShell.setImage(image);
    }
	
    protected Control createDialogArea(Composite parent) 
    {
        Composite main = new Composite(parent, SWT.NONE);
        main.setLayout(new GridLayout(2, false));
        main.setLayoutData(new GridData(GridData.FILL_BOTH));
        
        // The label takes the first of the two grid cells and the list below spans both, so
        // without a message the list simply starts the grid.
        if (message != null)
        {
            Label l = new Label(main, SWT.NONE);
            l.setText(message);
        }
        
        //Listbox
        List viewer = new List(main, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        viewer.setItems(items);

        GridData data = new GridData(GridData.FILL_BOTH);
        data.heightHint = 170;
        data.widthHint = 150;
        data.horizontalSpan = 2;
        viewer.setLayoutData(data);
        
        viewer.addSelectionListener(new SelectionListener(){

            public void widgetDefaultSelected(SelectionEvent e) 
            {            
            }

            // The list has no SWT.MULTI flag, so the selection holds at most one item and index 0
            // is that item.
            public void widgetSelected(SelectionEvent e) 
            {
                String[] selection = ((List)e.getSource()).getSelection();
                if (selection != null && selection.length > 0)
                    selectedItem = selection[0];
                

                // Guards against a selection event arriving before the button bar, and so
                // okButton, has been created.
                if (okButton != null)
                {
                    if (!okButton.getEnabled())
                        okButton.setEnabled(true);
                }
            }});
        
        viewer.setFocus();
        
        return main;
    }

    protected Button createButton(Composite parent, 
                                  int id, String label, boolean defaultButton) 
    {
        // Only the OK button is intercepted: it is kept in okButton and starts disabled, so the
        // dialog cannot return OK while selectedItem is still null.
        if (id == OK)
        {
            okButton = super.createButton(parent, id, label, defaultButton);
            okButton.setEnabled(false);
            return okButton;
        }

        return super.createButton(parent, id, label, defaultButton);
    }
}
