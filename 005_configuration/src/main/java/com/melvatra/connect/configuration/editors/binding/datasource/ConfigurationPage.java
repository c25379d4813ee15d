/*
 * Builds an editor page for a binding's data source with three areas: read-only name and type
 * fields, an optional connection area hosting a connect-string editor, and an optional
 * authentication area tied to workspace user profiles. createPartControl builds the groups and
 * then calls onActivate. onActivate picks an IConnectStringEditor for the data source's
 * DataSourceInfo, caches it per info, loads it and shows it in the PageBook. Widget edits and the
 * hosted editor mark the page dirty. updateObject saves the connect-string editor. doSave checks
 * the credential fields, creates, updates or removes the profile's Authenticator, and stores the
 * chosen profile path as a persistent property of the binding.
 */
package com.melvatra.connect.configuration.editors.binding.datasource;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.plugin.IConfigurable;
import com.melvatra.connect.common.infrastructure.plugin.IConnectStringEditor;
import com.melvatra.connect.common.infrastructure.plugin.IEditorContainer;
import com.melvatra.connect.common.infrastructure.workspace.SpecificResourcesHandler;
import com.melvatra.connect.common.infrastructure.workspace.UsersInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.configuration.editors.binding.BindingEditor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.PageBook;

public class ConfigurationPage extends DataSourcePage
{
	private Text name = null;
	private Text dsType = null;
	private Text userName = null;
	private Text password = null;
	private Text confirmPassword = null;
	private Combo profiles = null;
	private Group security = null;
	private PageBook container = null;
	/**
	 * Current connect-string editor; onActivate may replace it when the data source type changes,
	 * and updateObject saves it.
	 */
	private IConnectStringEditor editor = null;
	/**
	 * Set only by createConnectionGroup; while it is null, onActivate picks an editor but never
	 * initialises, loads or shows it.
	 */
	private IEditorContainer connector = null;
	/**
	 * DataSourceInfo the current editor was chosen for; onActivate compares it with the data
	 * source's info to tell whether the type changed.
	 */
	private DataSourceInfo info = null;
	/**
	 * Editors keyed by DataSourceInfo, so switching back to a type reuses its editor; entries are
	 * only added for non-null infos.
	 */
	private Hashtable editors = new Hashtable();
	/**
	 * Profile paths, index-parallel to the items of the profiles combo.
	 */
	private java.util.List userProfileList = null;
	/**
	 * Profile path that was selected when the group was built or at the last save; doSave uses its
	 * index to put the combo back after a failed store.
	 */
	private String oldUserProfilePath = null;
	
	/**
	 * Persistent-property key under the binding path that holds the selected profile path.
	 */
	public static String KEY_USER = "user"; //$NON-NLS-1$

	private BindingEditor bindingEditor = null; 
	
	/**
	 * Stays null unless the type's editorData has at least one component child.
	 */
	private List propertiesToHide = null;

	public ConfigurationPage(Binding b, Datasource ds, BindingEditor editor)
	{
		super(b, ds);
		bindingEditor = editor;
	}

	public void createPartControl(Composite parent)
	{
		GridLayout layout = new GridLayout();
		layout.marginHeight = 10;
		layout.marginWidth = 10;
		parent.setLayout(layout);

		Group dsGroup = new Group(parent, SWT.NONE);
		dsGroup.setText(Messages.getString("ConfigurationPage.Data_source_detail")); //$NON-NLS-1$
		GridData dsGridData = new GridData(GridData.FILL_HORIZONTAL);
		GridLayout dsLayout = new GridLayout();
		dsLayout.numColumns = 2;
		dsLayout.marginHeight = 10;
		dsLayout.marginWidth = 10;
		dsGroup.setLayout(dsLayout);
		dsGroup.setLayoutData(dsGridData);

		Label label = new Label(dsGroup, SWT.LEFT);
		label.setText(Messages.getString("ConfigurationPage.Name")); //$NON-NLS-1$
		label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

		name = new Text(dsGroup, SWT.SINGLE | SWT.BORDER | SWT.READ_ONLY);
		Datasource ds = getDataSource();
		name.setText(ds.getName());
		name.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));

		Label typeLabel = new Label(dsGroup, SWT.LEFT);
		typeLabel.setText(Messages.getString("ConfigurationPage.Type")); //$NON-NLS-1$
		typeLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING
				| GridData.VERTICAL_ALIGN_BEGINNING));
		typeLabel.setToolTipText(Messages.getString("ConfigurationPage.TypeToolTip")); //$NON-NLS-1$

		dsType = new Text(dsGroup, SWT.BORDER);
		// A DSM type is displayed as VIRTUAL; the field is not editable either way.
		if (ds.getType().equalsIgnoreCase("DSM")) //$NON-NLS-1$
			dsType.setText("VIRTUAL"); //$NON-NLS-1$
		else
			dsType.setText(ds.getType());
		dsType.setEditable(false);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL);
		dsType.setLayoutData(data);
		dsType.setToolTipText(Messages.getString("ConfigurationPage.TypeToolTip")); //$NON-NLS-1$
		
		// The connection area is skipped when the type's DataSourceInfo has no editor or its
		// editorData has no components; with no DataSourceInfo at all it is still drawn, and
		// onActivate falls back to ConnectStringEditor.
		boolean drawComnnection = true; 
		int numOfCompanents = 0;
		DataSourceInfo dsInfo = types.getByTypeID(ds.getType());
		if (dsInfo != null)
		{
			editor = dsInfo.getConnStrEditor();
			if (editor == null)
				drawComnnection = false;

			IConfigurationElement conf[] = dsInfo.getInfo().getChildren(
					"editorData"); //$NON-NLS-1$
			if (conf != null && conf.length > 0) 
			{
				// a configurable editor reads its settings from editorData
				if (editor instanceof IConfigurable)
					((IConfigurable) editor).configure(conf[0]);

				IConfigurationElement element = conf[0];
				IConfigurationElement[] children = element.getChildren("component");
				if (children.length == 0)
					drawComnnection = false;
				else
				{
					// The component count later scales the size passed to computeTrim in
					// createConnectionGroup.
					numOfCompanents = children.length;
					propertiesToHide = new ArrayList();
					// collect the value of the first attribute of each component
					for (int j=0; j<children.length; j++)
					{
						// Each component must have at least one attribute; only the first one's
						// value is kept.
						String attrName = children[j].getAttributeNames()[0];
						String val = children[j].getAttribute(attrName);
						propertiesToHide.add(val);
					}
				}
			}
		}
		
		if (drawComnnection)
			createConnectionGroup(parent, numOfCompanents);

		boolean enable = false;
		// The authentication group exists only for types whose info reports security.
		enable = (dsInfo != null && dsInfo.hasSecurity());
		if (enable)
			createSecurityGroup(parent);

		// onActivate runs after the groups exist so the editor can be attached to connector;
		// setDirty(false) then clears the dirt caused by the setText calls above, since modify
		// listeners fire on them.
		onActivate();
		setDirty(false);
		name.setFocus();
	}

	private void createSecurityGroup(Composite main)
	{
		security = new Group(main, SWT.NONE);
		security.setText(Messages.getString("ConfigurationPage.Authentication")); //$NON-NLS-1$
		GridData securityGridData = new GridData(
				GridData.FILL_HORIZONTAL);
		GridLayout securityconLayout = new GridLayout();
		securityconLayout.numColumns = 2;
		securityconLayout.marginHeight = 10;
		securityconLayout.marginWidth = 10;
		security.setLayout(securityconLayout);
		security.setLayoutData(securityGridData);
		Label userProfile = new Label(security, SWT.NONE);
		userProfile.setText(Messages.getString("ConfigurationPage.User_profile")); //$NON-NLS-1$
		userProfile.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		profiles = new Combo(security, SWT.READ_ONLY);
		profiles.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent se)
			{
				setDirty(true);
				onProfileSelected();
			}
		});
		profiles.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));

		UsersInfo usersInfo = null;
		Object[] input = new Object[] { getDataSource().getName(),
				AuthenticatorType.DATASOURCE };
		try
		{
			// Lists the user profiles for this data source name with the DATASOURCE authenticator
			// type; on failure the group stops here, leaving userName null, which doSave checks.
			usersInfo = (UsersInfo) WorkspaceManager.exec(getBindingPath(),
					WorkspaceManager.SPECIFIC_RESOURCES_HANDLER, SpecificResourcesHandler.EXPLORE_USERS, input);
		} catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
			return;
		}

		userProfileList = usersInfo.getUsersList();
		// Combo items are display names, while userProfileList keeps the paths at the same
		// indices.
		String[] names = new String[userProfileList.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = usersInfo.getUserName((String) userProfileList.get(i));
		profiles.setItems(names);

		Label userlabel = new Label(security, SWT.LEFT);
		userlabel.setText(Messages.getString("ConfigurationPage.User_name")); //$NON-NLS-1$
		userlabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		userName = new Text(security, SWT.SINGLE | SWT.BORDER);
		userName.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		userName.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				setDirty(true);
			}
		});
		Label passlabel = new Label(security, SWT.LEFT);
		passlabel.setText(Messages.getString("ConfigurationPage.Password")); //$NON-NLS-1$
		passlabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		password = new Text(security, SWT.SINGLE | SWT.BORDER);
		password.setEchoChar('*');
		password.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		password.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				setDirty(true);
			}
		});
		
		Label confirmPasslabel = new Label(security, SWT.LEFT);
		confirmPasslabel.setText("Confirm Password"); //$NON-NLS-1$
		confirmPasslabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		confirmPassword = new Text(security, SWT.SINGLE | SWT.BORDER);
		confirmPassword.setEchoChar('*');
		confirmPassword.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));
		confirmPassword.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				setDirty(true);
			}
		});
		
		try
		{
			String userPath = WorkspaceManager.getPersistentProperty(
					getBindingPath(), KEY_USER);
			boolean userProfileFound = false;
			if (userPath != null)
			{
				// The stored path is matched by substring, so the first name in list order that
				// occurs anywhere in it wins: a path ending in joanne also contains ann.
				for (int i = 0; i < names.length; i++)
				{
					if (userPath.indexOf(names[i]) != -1)
					{
						profiles.select(i);
						onProfileSelected();
						userProfileFound = true;
						break;
					}
				}
			}
			if(!userProfileFound)
			{
				// With no stored match, fall back to the profile that UsersInfo reports as holding
				// an authenticator and fill the fields from it.
				int userProfileIndex = usersInfo.getAuthenticatorUserIndex();
				if(userProfileIndex!=-1)
				{
					profiles.select(userProfileIndex);				
					setUsernamePassword(usersInfo.getFoundAuthenticator());
				}
			}
		} catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
		}

		// Defaults to the first profile when nothing matched.
		if (profiles.getSelectionIndex() == -1)
			profiles.select(0);

		oldUserProfilePath = (String) userProfileList.get(profiles
				.getSelectionIndex());
	}

	/**
	 * Fills the credential fields from the selected profile's authenticator; those setText calls
	 * mark the page dirty.
	 */
	private void onProfileSelected()
	{
		try
		{
			Authenticator auth = getSelectedUserProfileAuthenticator();
			setUsernamePassword(auth);
		} catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
		}
	}

	private Authenticator getSelectedUserProfileAuthenticator()
			throws WorkspaceException
	{
		// Looks the authenticator up by profile path, data source name and DATASOURCE type; a null
		// result means none is stored and clears the fields.
		return WorkspaceManager.getAuthenticator(((String) userProfileList
				.get(profiles.getSelectionIndex())), getDataSource().getName(),
				AuthenticatorType.DATASOURCE.getType());
	}

	/**
	 * A null auth clears all three fields, and null username or password values show as empty. The
	 * confirm field mirrors the password, so loaded credentials pass doSave's match check.
	 */
	private void setUsernamePassword(Authenticator auth)
	{
		if (auth != null)
		{
			String username = auth.getUsername();
			String psw = auth.getPassword();
			userName.setText(username == null ? "" : username); //$NON-NLS-1$
			password.setText(psw == null ? "" : psw); //$NON-NLS-1$
			confirmPassword.setText(psw == null ? "" : psw);
		} else
		{
			password.setText(""); //$NON-NLS-1$
			userName.setText(""); //$NON-NLS-1$
			confirmPassword.setText(""); //$NON-NLS-1$
		}
	}

	private void createConnectionGroup(Composite main, int numOfCompanents)
	{
		// The PageBook holds the controls of the editors shown here, one page visible at a time.
		// The connector gives an editor the PageBook as its parent, forwards its dirty flag to
		// this page and supplies the binding path.
		Group connection = new Group(main, SWT.NONE);
		connection.setText(Messages.getString("ConfigurationPage.Connection")); //$NON-NLS-1$
		GridData conGridData = new GridData(GridData.FILL_HORIZONTAL);
		GridLayout conLayout = new GridLayout();
		connection.setLayout(conLayout);
		connection.setLayoutData(conGridData);

		container = new PageBook(connection, SWT.NONE);
		GridData grid = new GridData(GridData.FILL_BOTH);
		container.setLayoutData(grid);
		connector = new IEditorContainer()
		{
			public Composite getComposite()
			{
				return container;
			}

			public void setDirty(boolean dirty)
			{
				ConfigurationPage.this.setDirty(dirty);

			}

			public String getBinding()
			{
				return getBindingPath();
			}

		};
		
		// size the editor area
		Point size = connector.getComposite().computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
		// The empty editor area has no natural size (0 x 0), so a height hint from it would hide
		// the editor: the area takes the height of the editor shown in it.
		Rectangle trim = connector.getComposite().computeTrim(0, 0, size.x, size.y*numOfCompanents/2);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// Only the trim width becomes a hint. With size.y 40 and 3 components, the height argument
		// is 40*3/2 = 60, and integer division drops any remainder.
		gd.widthHint = trim.width;
		connector.getComposite().setLayoutData(gd);
	}

	/**
	 * Refreshes only the name; the type and connection fields are left as built.
	 */
	public void updatePage()
	{
		
		Datasource ds = getDataSource();
		name.setText(ds.getName());
	}

	public void updateObject()
	{
		if (editor != null)
			editor.save();
		
		// changing data source, update variables page
		if (bindingEditor.getCurrPageIndex() == 0)
			bindingEditor.getVariablesPage().updatePage();
		
	}

	/**
	 * Called from createPartControl and again each time the page is activated.
	 */
	public void onActivate()
	{
		Datasource ds = getDataSource();

		DataSourceInfo dsInfo = types.getByTypeID(ds.getType());

		// The same info as last time (and not both info and editor null) means the editor is
		// already set up; it is only reloaded, and the dirty flag is kept across the load because
		// load fires modify listeners.
		if (info == dsInfo && (info != null || editor != null))
		{
			boolean res = isDirty();
			super.onActivate();
			if (connector != null)
			{
				editor.load();
				setDirty(res);
			}
			return;
		}

		if (dsInfo != null)
			editor = (IConnectStringEditor) editors.get(dsInfo);

		if (editor == null)
		{
			if (dsInfo != null)
			{
				editor = dsInfo.getConnStrEditor();
			}

			if (editor == null)
			{
				// The fallback editor for types without their own editor gets the binding path as
				// its context.
				editor = new ConnectStringEditor(getBindingPath());
			}

			if (connector != null)
			{
				editor.init(connector);
				editor.setDataSource(getDataSource());
				editor.load();
				// onActivate() in tab can be called after data was modified
				setDirty(isDirty());
				// Shows this editor's control as the PageBook's visible page.
				container.showPage(editor.getControl());
			}
			info = dsInfo;
			if (dsInfo != null)
				editors.put(info, editor);
		}
	}

	public void updateControls()
	{
	}

	public void setFocus()
	{
		name.setFocus();
	}

	/**
	 * Credential problems abort the save with PageSaveException, while workspace errors are only
	 * shown to the user.
	 */
	public void doSave(IProgressMonitor monitor)
	{
		super.doSave(monitor);
		// Credentials are handled only when the authentication group and its credential fields
		// were built.
		if (security != null && userName != null)
		{
			// An empty username with a non-empty password is rejected; both empty passes and, for
			// a profile that has an authenticator, removes it.
			if (userName.getText().equals("") && !password.getText().equals("")) //$NON-NLS-1$ //$NON-NLS-2$
				throw new PageSaveException("Username is not defined.");
			
			if (!password.getText().equals(confirmPassword.getText()))
				throw new PageSaveException("Password is not confirmed.");
			
			// Index of the profile saved last time, or 0 if it is no longer listed; each failed
			// store below puts the combo back on it.
			int index = userProfileList.indexOf(oldUserProfilePath);
			if (index == -1)
				index = 0;

			// The remembered path moves to the current selection before any store runs.
			oldUserProfilePath = (String) userProfileList.get(profiles
					.getSelectionIndex());
			Authenticator auth;
			try
			{
				auth = getSelectedUserProfileAuthenticator();
			} catch (WorkspaceException e)
			{
				showError(e.getMessage(), e);
				return;
			}
			String userProfilePath = (String) userProfileList.get(profiles
					.getSelectionIndex());
			if (auth != null)
			{
				// With an existing authenticator, an empty username deletes it and anything else
				// overwrites its username and password.
				if (userName.getText().equals("")) //$NON-NLS-1$
				{
					try
					{
						WorkspaceManager.removeAuthenticator(userProfilePath,
								auth);
					} catch (WorkspaceException e)
					{
						showError(e.getMessage(), e);
						profiles.select(index);
						return;
					}
				} else
				{
					auth.setUsername(userName.getText());
					auth.setPassword(password.getText());

					try
					{
						WorkspaceManager.updateAuthenticator(userProfilePath,
								auth);
					} catch (WorkspaceException e)
					{
						showError(e.getMessage(), e);
						profiles.select(index);
						return;
					}
				}

			} else
			{
				// With no authenticator, a new one is created for this data source only when a
				// username was entered; otherwise nothing is stored.
				if (!userName.getText().equals("")) //$NON-NLS-1$
				{
					auth = new Authenticator();
					auth.setResource(getDataSource().getName());
					auth.setAuthenticatorType(AuthenticatorType.DATASOURCE);

					auth.setUsername(userName.getText());
					auth.setPassword(password.getText());
					try
					{
						WorkspaceManager.updateAuthenticator(userProfilePath,
								auth);
					} catch (WorkspaceException e)
					{
						showError(e.getMessage(), e);
						profiles.select(index);
						return;
					}
				}
			}
			try
			{
				// Records the chosen profile so the next createSecurityGroup can select it again.
				WorkspaceManager.setPersistentProperty(getBindingPath(),
						KEY_USER, userProfilePath);
			} catch (WorkspaceException e)
			{
				showError(e.getMessage(), e);
			}
		}
	}

	/**
	 * Returns null when the type has no components to hide.
	 */
	public List getPropertiesToHide() {
		return propertiesToHide;
	}
}
