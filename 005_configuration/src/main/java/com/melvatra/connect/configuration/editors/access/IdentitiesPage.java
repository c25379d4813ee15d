/*
 * Builds an editor page with one IdentityPanel per identity from the admin policy, and saves the
 * edited user lists back into the binding. createPartControl creates a CanonicConfig over the
 * given Config and loads it. If the load fails and the user declines a reset, only an information
 * message is shown. Otherwise each panel is filled with that identity's users, and a shared
 * listener marks the page dirty on any panel edit. updateObject relies on the access and panels
 * fields that createPartControl sets, so it must run after it. When access is null, updateObject
 * saves nothing.
 */
package com.melvatra.connect.configuration.editors.access;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.IdentityInfo;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.utilities.XMLParsingException;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Implements generic 'Identities' page.
 */
public class IdentitiesPage extends BasicEditorPage {
	/**
	 * Receives the updated configuration when updateObject runs.
	 */
	private Binding binding = null;
	private Config config = null;
    /**
     * Stays null when loading failed and the reset was declined; both methods test it to choose
     * between the real page and the message-only page.
     */
    private CanonicConfig access = null;	
	private IdentityPanel[] panels = null;

	/**
	 * Constructor.
	 */
	public IdentitiesPage(Binding b,Config c) {
		binding = b;
		config = c;
	}

	/*
	 * Implementation.
	 */

	/**
	 * Creates page controls.
	 */
	public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout());
        // Set when data is reset, so the page opens already modified and the reset values get
        // saved.
        boolean dirty = false;
        access = new CanonicConfig(CommonPlugin.getAdminPolicy(),config);
        if (!access.load()) {
        	//
        	// Resets old or wrong data.
        	//
        	boolean res = MessageDialog.openQuestion(getShell(),
        			Messages.getString("IdentitiesPage.resetCaption"),  //$NON-NLS-1$
        			Messages.getString("IdentitiesPage.resetMessage")); //$NON-NLS-1$
        	if (res) {
        		access.reset();
        		dirty = true;
        	}
        	else {
        		// Dropping access here makes the page show only the information group, and turns
        		// updateObject into a no-op.
        		access = null;
        	}
        }
        //
        // Builds page contents.
        //
        if (access == null) {
            Group group = new Group(parent,SWT.NULL);
            group.setLayout(new GridLayout(2,false));
            group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            Label i = new Label(group,SWT.SHADOW_OUT);
            i.setImage(IconProvider.getImage("icons.general.info32"));
            Label t = new Label(group,SWT.NULL);
            t.setText(Messages.getString("IdentitiesPage.noDataMsg"));
            t.setLayoutData(new GridData(GridData.FILL_BOTH));
        }
        else {
    		// One listener instance is shared by all panels, because any panel's edit dirties the
    		// whole page.
    		ModificationListener listener = new ModificationListener() {
    			public void dataModified(ModificationEvent e) {
    				IdentitiesPage.this.setDirty(true);
    			}
    		};
    		List info = CommonPlugin.getAdminPolicy().getIdentities();
            // Panels keep the policy's identity order, and updateObject treats index 0 specially.
            panels = new IdentityPanel[info.size()];
    		for (int cnt = 0; cnt < info.size(); cnt++) {
                panels[cnt] = new IdentityPanel(parent,(IdentityInfo)info.get(cnt));
                panels[cnt].addModificationListener(listener);
                panels[cnt].setLayoutData(new GridData(GridData.FILL_BOTH));
            }
    		// setUsers clears each panel's own dirty flag and does not notify listeners, so
    		// loading data here does not dirty the page.
    		for (int cnt = 0; cnt < panels.length; cnt++)
                panels[cnt].setUsers(access.getUsers(panels[cnt].getIdentity()));
            setDirty(dirty);
            panels[0].setFocus();
        }
	}

	/**
	 * Stores page data into the binding.
	 */
	public void updateObject() throws PageSaveException {
		if (access == null)
			return;
		// Every panel's users are written into access, changed or not. Only an edited first panel
		// with an empty result is rejected. With "everyone" ticked, getUsers returns the single
		// EVERYONE entry, so the length is 1 and the check passes.
		for (int cnt = 0; cnt < panels.length; cnt++) {
			//
			// Checks.
			//
			if (panels[cnt].isDirty())
				if (cnt == 0 && panels[cnt].getUsers().length == 0) {
					MessageDialog.openError(getShell(),
                            Messages.getString("IdentitiesPage.configurationExplorer"),  //$NON-NLS-1$
                            Messages.getString("IdentitiesPage.noUserAdded"));   //$NON-NLS-1$
					// On index 0 this throws before any users are written, which aborts the save
					// and leaves the binding untouched.
					throw new PageSaveException();
				}
			//
			// Updates access structure.
			//
			access.setUsers(panels[cnt].getIdentity(),panels[cnt].getUsers());
		}
		//
		// Updates binding.
		//
        try {
            AccessUtil.updateBinding(binding,access.getConfig());
        }
        catch (XMLParsingException e) {
            // The parsing error is reported, not rethrown, so updateObject still returns normally.
            showError(e.getMessage(),e);
        }
	}
}
