/*
 * Editor page that shows the adapter's configuration in a schema-driven property table and writes
 * it back. onActivate looks up the adapter's type information, loads its schema into a
 * SpecHandler, and fills the table with the marshalled config or a new config spec. updateObject
 * turns the table's spec node back into a Config on the adapter, and does nothing until onActivate
 * has created the handler. createPartControl has to run first, since both methods use the table.
 */
package com.melvatra.connect.configuration.editors.binding.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;

import java.net.URL;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * The Class ConfigPage.
 */
public class ConfigPage extends AdapterPage
{
    
    /** The table. */
    private SpecPropertyTable table = null;
    
    /** The info. */
    private AdapterInfo info = null;
    
    /** The handler. */
    private SpecHandler	handler = null;
	
	/**
	 * Instantiates a new config page.
	 * 
	 * @param adapter the adapter
	 */
	public ConfigPage(Adapter adapter)
	{
        super(adapter);
	} 

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
     */
    public void createPartControl(Composite parent)
    {
        GridLayout layout= new GridLayout();
		layout.marginHeight= 10;
		layout.marginWidth= 10;
		parent.setLayout(layout);
		
		Label label = new Label(parent,SWT.LEFT);
		label.setText(Messages.getString("ConfigPage.adapterPropertiesTxt"));
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		label.setToolTipText(Messages.getString("ConfigPage.adapterPropertiesToolTip"));		
		
		table = new SpecPropertyTable(parent, SWT.NONE);

		// Every edit in the table marks the page dirty.
		table.addModificationListener(new ModificationListener()
		{
        
            public void dataModified(ModificationEvent e)
            {
                setDirty(true);
            }
        
        });
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		table.setToolTipText(Messages.getString("ConfigPage.adapterPropertiesToolTip"));
		
		setDirty(false);	
		table.setFocus();
    }
    
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.editors.BasicEditorPage#updatePage()
	 */
	public void updatePage()
    {
        table.redraw();
        table.refresh();
        table.setFocus();
    }

    /* (non-Javadoc)
     * @see com.melvatra.connect.common.ui.editors.BasicEditorPage#updateObject()
     */
    public void updateObject()
    {
    	//nothing to save before the page has been activated
        if (handler == null)
        	return;
		Adapter adapter = getAdapter();
		SpecNode node = table.getSpecNode();
		// An empty table clears the adapter's config rather than leaving the old one in place.
		if (node == null)
		{
			adapter.setConfig(null);
		}
		else
		{
			try
			{
				Config config = (Config)handler.unmarshallSpecNode(
					node,
					Config.class);
				adapter.setConfig(config);
			}
			catch (SpecHandlerException sh)
			{
				// If the table content does not unmarshal into a Config, the error is shown and
				// the adapter's config is cleared.
				showError(sh.getMessage(), sh);
				adapter.setConfig(null);
			}
		}
		// The dirty flag is captured before table.save() and restored after, so the page keeps the
		// dirty state it had before the save.
		boolean dm = isDirty();
        table.save();
		setDirty(dm);
		table.refresh();
    }

    /**
     * This method is called when page is being activated.
     * it loads the adapter schema into the infrastructure and
     * initialize the table with spec node representing the content
     * of the adapter.
     */
    public void onActivate()
    {
		Adapter adapter = getAdapter();
		AdapterInfo typeInfo = types.getByTypeID(adapter.getType());
		
		// Skips reloading when the type info matches the one last applied and something was
		// already loaded; info is set only after a full load, so a first load that failed is tried
		// again on the next activation.
		if (info == typeInfo) 
		{
		    if (info!=null || handler!=null)
		    	return;
		}

		// The handler is created once and reused; its schema is set again on each load.
		if (handler==null)
			handler = new SpecHandler();

		SpecNode node = null;
		URL schema = typeInfo.getSchemaFile();
		// Without a schema file the node stays null and the table is disabled.
		if (schema!=null)
		{
			try
			{
					handler.setSchema(schema);
			}
			catch (SpecHandlerException sh)
			{
					showError(sh.getMessage(), sh);
				return;
			}

			Config config = adapter.getConfig();
			if (config!=null)
			{
					try
					{
					node = handler.marshallSpecContent(config);
					}
					catch (SpecHandlerException sh)
					{
					showError(sh.getMessage(), sh);
					return;
					}
			}
			// A missing config, or one that marshals to nothing, gets a fresh spec whose root is
			// named config.
			if (node==null)
				node = handler.createNewSpec("config");
		}

		table.setSpecNode(node);
		table.setEnabled(node!=null);
		info = typeInfo;
		
		super.onActivate();    
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
     */
    public void setFocus()
	{
		table.setFocus();
	}
    
    /**
     * Caps eventExpirationHours at 500000: a value longer than six characters, such as 1234567, or
     * a six-digit one above the cap, such as 600000, is reported and replaced by 500000. Nothing
     * happens when the table has no spec node or no such child.
     */
    void validate(SpecPropertyTable propertyTable) {
    	
    	boolean valid = true;
		SpecNode node = propertyTable.getSpecNode();
		if (node==null)
			return;
		SpecNode childSpecNode = node.getChildNode("eventExpirationHours");
		if (childSpecNode==null)
		{
			return;
		}
		else {
			String value = childSpecNode.getValue();
		
			if( value.length() > 6 ) {
				valid = false;
	        }
			else {
				int num = new Integer(value);
				
				if( num > 500000 ) {
					valid = false;
				}
			}
			
			if( !valid){
	    		MessageDialog.openError(getShell(), "Error", Messages.getString("ConfigPage.fieldExceedsMaximumValue"));
	    		childSpecNode.setValue("500000");
	    	}
			propertyTable.setSpecNode(node);
			table.getTreeViewer().refresh();
		}
		propertyTable.refresh();
		return;
    }
}
