/*
 * Opens a multi-page editor for a machine stored in a workspace file. init accepts only
 * file-backed input and lets the base class initialize. It then loads the Machine for the content
 * path, stores it as the editor content and names the tab after it. createPages later builds a
 * read-only main page from that content, followed by a source page.
 */
package com.melvatra.connect.configuration.editors.machine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;

import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;

public class MachineEditor extends BasicMultiPageEditor {

    public static final String EDITOR_ID = MachineEditor.class.getName();

    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        // Any input that is not file-backed fails init, with the input's class name appended to
        // the message.
        if (!(input instanceof IFileEditorInput)) {
            throw new PartInitException(Messages.getString("MachineEditor.illegalInputError") //$NON-NLS-1$
                    + input.getClass().getName());
        }
        // The base class is initialized before getContentPath is read below.
        super.init(site, input);

        Machine machine = null;
        try {
            machine = WorkspaceManager.getMachine(getContentPath());
        } catch (WorkspaceException we) {
            // unregisterEditor is called for the path before failing, since this editor will not
            // open.
            WorkspaceManager.unregisterEditor(getContentPath());
            throw new PartInitException(Messages.getString("MachineEditor.loadMachineError"), we); //$NON-NLS-1$
        }
        // createPages casts getContent() to Machine, and the workbench calls it after init, so the
        // content must be set here.
        setContent(machine);
        setPartName(machine.getName());
    }

    protected void createPages() {
        try {
            setPageText(addPage(new MainPage((Machine) getContent()), getEditorInput()), Messages
                    .getString("MachineEditor.mainTxt")); //$NON-NLS-1$
        } catch (PartInitException pie) {
            showError(Messages.getString("MachineEditor.createMainPageError"), pie); //$NON-NLS-1$
        }
        // The source page is added even when the main page could not be created.
        createSourcePage(getEditorInput(), false);
    }

}
