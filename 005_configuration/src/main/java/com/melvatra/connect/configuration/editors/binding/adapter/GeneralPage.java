/*
 * Editor page that shows an adapter's name and type read-only and lets the user pick or type its
 * definition. updatePage copies the adapter's fields into the controls, updateObject writes the
 * trimmed definition back, and updateControls shows the adapter name whenever no definition is
 * set. Choices in the definition combo come from the adapter definitions of the machine that owns
 * the binding path.
 */
package com.melvatra.connect.configuration.editors.binding.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.TextComboComposite;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.configuration.preferences.ConfigurationPreferencePage;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The Class GeneralPage.
 */
public class GeneralPage extends AdapterPage
{
	/** The binding to which this adapter belongs. It is in a pathname notation. **/
	private String bindingPath = null;

	/** Adapter name. **/
	private Text name = null;

	/** Adapter type name. **/
	private Text type = null;

	/** Adapter definition name. **/
	private TextComboComposite definition = null;

	/**
	 * Instantiates a new general page.
	 * 
	 * @param binding the binding
	 * @param adapter the adapter
	 * @param bindingPath the binding path
	 */
	public GeneralPage(Binding binding, Adapter adapter, String bindingPath)
	{
        super(adapter);
		// Kept to find the machine whose adapter definitions fill the definition combo.
		this.bindingPath = bindingPath;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#createPartControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createPartControl(Composite parent)
	{
		GridLayout layout = new GridLayout();
		layout.marginHeight = 10;
		layout.marginWidth = 10;
		layout.numColumns = 2;
		parent.setLayout(layout);

		Label l = new Label(parent, SWT.LEFT);
		l.setText(Messages.getString("GeneralPage.nameTxt"));
		l.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		c.setLayout(new GridLayout());
		
		name =
			new Text(
				c,
				SWT.BORDER
					| SWT.READ_ONLY
					| SWT.SINGLE);
		name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		Label l2 = new Label(parent, SWT.LEFT);
		l2.setText(Messages.getString("GeneralPage.typeTxt"));
		l2.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		c = new Composite(parent, SWT.NONE);
		c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		c.setLayout(new GridLayout());
		type = new Text(
			c,
			SWT.BORDER
				| SWT.READ_ONLY);
		type.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		type.setEditable(false);

		// The definition combo is read-only when the adapter type is static or when the preference
		// returned by getValue(0) is false; a type missing from the catalogue counts as not
		// static.
		boolean isStatic = false;
		boolean userDefined = ConfigurationPreferencePage.getValue(0);
		AdapterInfo i = types.getByTypeID(getAdapter().getType());
		if( i != null ) {
			isStatic = i.isStatic(); 
		}
		
		Label l3 = new Label(parent, SWT.LEFT);
		l3.setText(Messages.getString("GeneralPage.definitionTxt"));
		l3.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		l3.setToolTipText(Messages.getString("GeneralPage.definitionToolTip"));
		
		definition =
			new TextComboComposite(
				parent,
				SWT.SINGLE | (isStatic || !userDefined ? SWT.READ_ONLY : 0), getMachineAdapterDefinitions());

		definition.addModifyListener(
			new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					setDirty(true);
					// The typed or picked definition goes into the adapter first, so updateControls
					// keeps it instead of writing the stored one back.
					updateObject();
					updateControls();
				}
			});
		definition.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		definition.setToolTipText(Messages.getString("GeneralPage.definitionToolTip"));

		// Filling the controls can fire the definition's modify listener, which sets the page
		// dirty, so the flag is cleared only after updatePage and updateControls.
		updatePage();
		updateControls();

		setDirty(false);

		setFocus();
	}

	/**
	 * get all definitions for line adapter of <this> binding.
	 * 
	 * @return the machine adapter definitions
	 */
	private String[] getMachineAdapterDefinitions()
	{
		// Looks up the machine that owns bindingPath, finds the machine node with the same name,
		// limits its children to adapter definitions and returns their names. It returns null when
		// no node matches or when the workspace or UI lookup fails; those failures are only
		// printed.
		List retList = new ArrayList();
		try
		{
			Machine machine = WorkspaceManager.getMachine(bindingPath);
			retList = UIUtil.getMachineNodes(null, false);
			for( int cnt = 0; cnt < retList.size(); cnt++ )
			{
				if( ((MachineNode) retList.get(cnt)).getNodeName().equals(machine.getName()) )
				{
					// show only the machine's adapters
					((MachineNode) retList.get(cnt)).setChildrenFilter(MachineNode.CHILDREN_ADAPTERS_DEF);
					List tempList = ((MachineNode) retList.get(cnt)).getChildren();
					String[] retString = new String[tempList.size()];
					for( int i = 0; i < tempList.size(); i++ )
					{
						retString[i] = ((ITreeNode) tempList.get(i)).getNodeName();
					}
					return retString;
				}
			}
			return null;
		}
		catch (UIException e)
		{
			e.printStackTrace();
		}
		catch (WorkspaceException e1)
		{
			e1.printStackTrace();
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.editors.BasicEditorPage#updatePage()
	 */
	public void updatePage()
	{
		Adapter adapter = getAdapter();

		name.setText(adapter.getName());

		AdapterInfo adapterInfo = types.getByTypeID(adapter.getType());

		// An adapter type missing from the catalogue stops the page: the message names the type ID
		// and the IllegalStateException goes to the caller.
		if (adapterInfo == null)
		{
			Object[] objArr = { adapter.getType()};
			MessageFormat mf =
				new MessageFormat(Messages.getString("GeneralPage.adapterNotRecognized"));
			throw new IllegalStateException(mf.format(objArr));
		}
		else {
			
			type.setText(adapterInfo.getTypeName());
			
		}


		String definitionValue = adapter.getDefinition();
		// A null definition is shown as an empty field.
		if (definitionValue == null)
			definitionValue = "";
		
		definition.setText(definitionValue);
		

	}

	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.editors.BasicEditorPage#updateObject()
	 */
	public void updateObject()
	{
		Adapter adapter = getAdapter();
		// Surrounding spaces are trimmed and a blank entry is stored as null, so "  " becomes null
		// and " lineA " becomes "lineA".
		String definitionValue = definition.getText().trim();
		if (definitionValue.equals(""))
			definitionValue = null;

		adapter.setDefinition(definitionValue);
	}

	/**
	 * Update controls on the page.
	 */
	public void updateControls()
	{
		// When no definition is set the adapter name is shown in its place; a null definition with
		// name A1 shows A1, and the next updateObject then stores A1 as the definition.
		String def = getAdapter().getDefinition();
		if (def == null || def.trim().equals(""))
			def = getAdapter().getName();
		// The text is set only when it differs, leaving a matching entry untouched.
		if (!definition.getText().equals(def))
		{
			definition.setText(def);
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
	 */
	public void setFocus()
	{
		// Focus goes to the read-only name field, the first control on the page.
		name.setFocus();
	}
}
