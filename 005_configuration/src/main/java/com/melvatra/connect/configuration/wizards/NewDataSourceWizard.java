/*
 * Adds a data source to a binding in two steps: a type chosen from a combo, then a connect string
 * entered on a page whose editor depends on that type. A single Datasource object is created with
 * the wizard and shared by all steps. performNext sets its type and activates the connect-string
 * page, which gives it to the editor. createObject names it, sets its type again, has the editor
 * save into it and adds it to the binding's list. Editors are cached per type, so switching back
 * to a type reuses the editor already built for it.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.plugin.IConnectStringEditor;
import com.melvatra.connect.common.infrastructure.plugin.IEditorContainer;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.wizards.NewObjectWizard;
import com.melvatra.connect.configuration.editors.binding.datasource.ConnectStringEditor;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.PageBook;

public class NewDataSourceWizard extends NewObjectWizard 
{
	private static final String ICON = "icons.objects.datasource48";
	
	/**
	 * Object path of the binding. It is passed to the default editor and returned by the editor
	 * container's getBinding.
	 */
	private String path	= null;
	private Combo dsType = null;
	private DSTypes types = null;
	private ConnectStringPage page = null;
	/**
	 * Shared with the connect-string editor, which fills it before createObject gives it a name.
	 */
	private Datasource datasource = new Datasource();
	
	public NewDataSourceWizard(BindingNode parent, Binding binding) throws UIException
	{
		super(binding, Messages.getString("NewDataSourceWizard.newDataSourceTxt"), ICON); //$NON-NLS-1$
		path = BindingNode.getObjectPath(parent.getPath());
		try
		{
			// Only the message of a failure is kept in the UIException.
			types = CommonPlugin.getDatasourceTypes(parent.getPath());
		}
		catch(Exception e)
		{
			throw new UIException(e.getMessage());
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#buildExistingObjectsList(java.lang.Object)
	 */
	protected void buildExistingObjectsList(Object container) throws UIException
	{
		Datasources datasources = ((Binding)container).getDatasources();
		// A binding without a Datasources list leaves objectNames as it was.
		if(datasources != null)
		{
			// Names are upper-cased, so names differing only in case count as equal.
			objectNames = new ArrayList(datasources.getDatasourceCount());
			Enumeration e = datasources.enumerateDatasource();
			while (e.hasMoreElements())
				objectNames.add(((Datasource)e.nextElement()).getName().toUpperCase());
		}
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#addPages()
	 */
	public void addPages()
	{
		// Kept in a field so performNext and createObject can reach the page directly.
		page = new ConnectStringPage();
		addPage(page);
	}
	
	/**
	 * Always allows the move. Only entering the connect-string page sets the type and activates
	 * the editor.
	 */
	public boolean performNext(IWizardPage current, IWizardPage next)
	{
		if(next == page)
		{
			// The type is set before activation so the editor receives a datasource of the chosen
			// type.
			datasource.setType(getSelectedType().getTypeID());
			page.onActivate();
		}
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#createObject(java.lang.Object, java.lang.String)
	 */
	protected Object createObject(Object container, String name) throws UIException
	{
		Binding binding = (Binding)container;
		Datasources dsList = binding.getDatasources();
		if(dsList == null)
		{
			// A new list takes the binding's name and is attached to the binding before the
			// datasource is added.
			dsList = new Datasources();
			dsList.setName(binding.getName());
			binding.setDatasources(dsList);
		}
		datasource.setName(name);
		// Set again so the stored type matches the combo at finish, even if the selection changed
		// after the page was shown.
		datasource.setType(getSelectedType().getTypeID());
		// Has the current editor save into the datasource. If the page was never activated there
		// is no editor, and nothing is saved.
		page.update();
		dsList.addDatasource(datasource);
		return datasource;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#createAdditionalControls(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls(Composite main)
	{
		Label typeLabel = new Label(main, SWT.LEFT);
		typeLabel.setText(Messages.getString("NewDataSourceWizard.typeTxt")); //$NON-NLS-1$
		typeLabel.setToolTipText(Messages.getString("NewDataSourceWizard.typeToolTip")); //$NON-NLS-1$
		typeLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING));
		
		dsType = new Combo(main, SWT.READ_ONLY | SWT.BORDER | SWT.SIMPLE);
		dsType.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				NewDataSourceWizard.this.updateControls();
			}
		});
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.heightHint = 100;
		dsType.setLayoutData(data);
		dsType.setToolTipText(Messages.getString("NewDataSourceWizard.typeToolTip")); //$NON-NLS-1$
		
		List names = types.getTypeNames();
		for(int n = 0; n < names.size(); n++)
			dsType.add((String)names.get(n));
		
		// Pre-selecting the first type lets validation pass by default whenever any type exists.
		if(dsType.getItemCount() > 0)
			dsType.select(0);

		updateControls();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvatra.connect.common.ui.wizards.NewObjectWizard#doAdditionalValidate(java.lang.Object[])
	 */
	protected boolean doAdditionalValidate(Object[] params)
	{
		// -1 means no type is selected, which is reported at warning level 2.
		int idx = dsType.getSelectionIndex();
		if(idx == -1)
		{
			params[0] = Messages.getString("NewDataSourceWizard.dataSourceTypeMustBeSelectedMsg");
			params[1] = new Integer(2);
		}
		return idx != -1;
	}
	
	private DataSourceInfo getSelectedType()
	{
		// Needs a selected item, because index -1 is out of range for Combo.getItem.
		return types.getByTypeName(dsType.getItem(dsType.getSelectionIndex()));
	}
	
	private class ConnectStringPage extends WizardPage
	{
		/**
		 * Holds the control of every editor created so far and shows one at a time.
		 */
		private PageBook container = null;
		private IConnectStringEditor editor = null;
		private IEditorContainer connector = null;
		private DataSourceInfo info = null;
		/**
		 * Editors already built, keyed by DataSourceInfo.
		 */
		private Hashtable editors = new Hashtable();
		
		public ConnectStringPage()
		{
			super(Messages.getString("NewDataSourceWizard.connectStringTxt"), Messages.getString("NewDataSourceWizard.datasourceConnectStringTxt"), IconProvider.getImageDescriptor(NewDataSourceWizard.ICON));
		}
		
		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.wizard.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
		 */
		public void createControl(Composite parent)
		{
			Composite main = new Composite(parent, SWT.NONE);
			main.setLayout(new GridLayout());
			setControl(main);

			container = new PageBook(main, SWT.NONE);
			container.setLayoutData(new GridData(GridData.FILL_BOTH));

			// Editors create their controls in the page book; dirty notifications are ignored.
			connector = new IEditorContainer()
			{	
				public Composite getComposite()
				{
					return container;
				}
			
				public void setDirty(boolean dirty)
				{
				}
			
				public String getBinding()
				{
					return path;
				}
			};
		}
		
		public void onActivate()
		{
			DataSourceInfo i = getSelectedType();
			// Acts only when the type differs from the last one shown, or on the first activation
			// when neither a type nor an editor is set yet.
			if((info != i) || ((info == null) && (editor == null)))
			{
				// Lookup order is the cache, then the type's own editor, then the default
				// ConnectStringEditor. Only a newly made editor is initialised and cached under
				// its type.
				if(i != null)
					editor = (IConnectStringEditor)editors.get(i);
				if(editor == null)
				{
					if(i != null)
						editor = i.getConnStrEditor();
					
					if(editor == null)
						editor = new ConnectStringEditor(path);

					// init runs before setDataSource, giving the editor its container before it
					// receives the datasource.
					editor.init(connector);
					editor.setDataSource(datasource);
					info = i;
					if(i != null)
						editors.put(info, editor);
				}
				info = i;
				container.showPage(editor.getControl());
				// The shown editor reloads from the shared datasource each time the type changes.
				editor.load();
				editor.setFocus();
			}
		}
		
		public void update()
		{
			// Saves only when an editor exists, that is, once the page has been activated.
			if(editor != null)
				editor.save();
		}
	}
}
