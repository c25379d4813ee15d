/*
 * Opens one machine's access settings as a multi-page editor. init accepts only an
 * AccessEditorInput and requires an admin policy from the common plugin. It loads the machine's
 * binding from the workspace as the editor content and pulls the binding's access configuration
 * out through AccessUtil. createPages then shows either an identities page built from that binding
 * and configuration, or a source page on the same file, depending on a preference value. init sets
 * the config field and createPages reads it, so init has to run first.
 */
package com.melvatra.connect.configuration.editors.access;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config;
import com.melvatra.connect.common.infrastructure.plugin.AdminPolicy;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.configuration.preferences.ConfigurationPreferencePage;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class AccessEditor extends BasicMultiPageEditor
{
	public static final String EDITOR_ID = AccessEditor.class.getName();
	/**
	 * Access configuration taken from the binding; it stays null when the binding has no access
	 * adapter or config, or when parsing failed in init.
	 */
	private Config config = null;

	/**
	 * @see org.eclipse.ui.IEditorPart#init(org.eclipse.ui.IEditorSite, org.eclipse.ui.IEditorInput)
	 */
	public void init(IEditorSite site, IEditorInput input)
		throws PartInitException
	{
		// Rejecting other inputs before super.init means the casts to AccessEditorInput elsewhere
		// in this class cannot fail.
		if (!(input instanceof AccessEditorInput))
			throw new PartInitException(new StringBuffer().append(Messages.getString("AccessEditor.illegalInputError")).append(input.getClass().getName()).toString()); //$NON-NLS-1$

		super.init(site, input);

		// The policy is only checked here and not stored; a missing policy stops the editor from
		// opening.
		AdminPolicy policy = CommonPlugin.getAdminPolicy();
		if (policy == null)
			throw new PartInitException(Messages.getString("AccessEditor.noPolicyError")); //$NON-NLS-1$

		Binding binding = null;
		try {
			// The workspace object at the content path is cast to Binding, and a load failure
			// stops the editor from opening.
			binding = (Binding) WorkspaceManager.getObject(getContentPath());
		}
		catch (WorkspaceException we) {
			throw new PartInitException(Messages.getString("AccessEditor.loadBindingError"), we); //$NON-NLS-1$
		}
		setContent(binding);

		config = null;
		try {
			config = AccessUtil.getAccessConfig(binding);
		}
		catch (XMLParsingException e) {
			// A parse failure is shown but does not stop the editor from opening: init returns
			// with config still null and without naming the part after the machine.
			showError(e.getMessage(), e);
			return;
		}

		setPartName(((AccessEditorInput) input).getMachineName());
	}

	/**
	 * @see com.melvatra.connect.common.ui.editors.BasicMultiPageEditor#getContentLocation()
	 */
	protected IFile getContentLocation() {
		return ((AccessEditorInput) getEditorInput()).getFileEditorInput().getFile();
	}

	/**
	 * @see org.eclipse.ui.part.MultiPageEditorPart#createPages()
	 */
	protected void createPages() {
        // When this preference is false the identities page is built from the binding and config;
        // when it is true only the source page on the access file is created.
        boolean adv = ConfigurationPreferencePage.getValue(1);
		if (!adv) {
			try {
				IdentitiesPage page = new IdentitiesPage((Binding) getContent(), config);
				setPageText(addPage(page, getEditorInput()), Messages.getString("AccessEditor.identitiesTxt")); //$NON-NLS-1$
			}
			catch (PartInitException e) {
				// A failed page is reported, but the editor stays open and may then have no pages.
				showError(Messages.getString("AccessEditor.identitiesPageError"), e); //$NON-NLS-1$
			}
		}
		else {
			createSourcePage(((AccessEditorInput) getEditorInput()).getFileEditorInput(), true);
		}
	}

}
