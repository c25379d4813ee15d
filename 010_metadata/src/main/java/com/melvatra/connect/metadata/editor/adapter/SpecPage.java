/*
 * Adapter editor page that hosts the standalone interaction spec editor declared in the adapter's
 * editor info, and ties it to the page's dirty state and save cycle. init finds and initialises
 * the editor, createPartControl embeds its control, and setInteraction chooses which interaction
 * it edits. updatePage, updateObject and updateControls forward to the editor's onUpdatePage,
 * onUpdateObject and onUpdateControls. Editor errors are reported through showError instead of
 * being thrown.
 */
package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.plugin.AdapterEditorInfo;
import com.melvatra.connect.common.infrastructure.plugin.AdapterInfo;
import com.melvatra.connect.common.infrastructure.plugin.IInteractionEditor;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;

public class SpecPage extends AdapterPage {
    /**
     * The interaction currently shown; updatePage replaces it with the adapter's object of the
     * same name.
     */
    private Interaction                interaction = null;
    private IInteractionEditor         editor      = null;
    /**
     * Passed to the editor's init together with the adapter.
     */
    private String                     path        = null;

    public SpecPage(AdapterDef adapterDef, String path) {
        super(adapterDef);
        this.path = path;
    }

    /**
     * Fails with IllegalStateException when the adapter info, its editor info or a standalone spec
     * editor is missing. If the spec info declares an editor but returns none, editor stays null
     * and the page builds no controls.
     */
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        super.init(site, input);
        AdapterInfo info = getAdapterInfo();
        if (info == null) {
            throw new IllegalStateException(Messages.getString("SpecPage.exception1")); //$NON-NLS-1$
        }
        AdapterEditorInfo e = info.getEditorInfo();
        if (e == null) {
            throw new IllegalStateException(Messages.getString("SpecPage.exception2")); //$NON-NLS-1$
        }
        AdapterEditorInfo.Spec data = e.getSpecInfo();
        if (data != null && data.hasEditor() && data.isStandalone()) {
            editor = data.getEditor();
            if (editor != null) {
                editor.init(getAdapter(), path);
            }
        }
        else {
            throw new IllegalStateException();
        }
    }

    public void createPartControl(Composite parent) {
        // Without an editor the page stays empty and no dirty tracking is installed.
        if (editor == null) {
            return;
        }
        parent.setLayout(new GridLayout());
        Control control = editor.createControl(parent);
        if (control != null) {
            // The dirty-tracking listener is added only when the editor returned a control.
            editor.addModificationListener(new ModificationListener() {
                public void dataModified(ModificationEvent e) {
                    if (!isReadOnly()) {
                        setDirty(true);
                    }
                }
            });
            control.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL));
        }
        // Reset the dirty flag after loading, so a freshly built page is not marked modified.
        updatePage();
        updateControls();
        setDirty(false);
    }

    /**
     * Switching interactions reloads the editor and clears the dirty flag.
     */
    public void setInteraction(Interaction newInteraction) {
        interaction = newInteraction;
        if (editor != null) {
            editor.setInteraction(interaction);
        }
        updatePage();
        updateControls();
        setDirty(false);
    }

    public Interaction getInteraction() {
        return interaction;
    }

    public void doSave(IProgressMonitor monitor) {
        // A clean page is not saved, and the editor's onSave runs only after the base save.
        if (!isDirty()) {
            return;
        }
        super.doSave(monitor);
        if (editor != null) {
            editor.onSave(getShell());
        }
    }

    public void updatePage() {
        if (interaction == null) {
            return;
        }
        AdapterDef adapterDef = getAdapter();
        Interaction match = null;
        // Find the interaction with the same name in the adapter's current list, stopping at the
        // first match. If the adapter definition now holds a different object for that name, the
        // editor is pointed at it; if no name matches, interaction becomes null.
        Interaction list[] = adapterDef.getInteraction();
        for (int cnt = 0; cnt < list.length && match == null; cnt++) {
            if (list[cnt].getName().equals(interaction.getName())) {
                match = list[cnt];
            }
        }
        if (match != interaction) {
            interaction = match;
            if (editor != null && interaction != null) {
                editor.setInteraction(interaction);
            }
        }
        if (editor != null) {
            try {
                editor.onUpdatePage();
            }
            catch (UIException e) {
                // Editor failures are reported rather than propagated, so one bad spec does not
                // abort the page update.
                showError(e.getMessage(), e);
            }
        }

    }

    public void updateObject() {
        // With no interaction there is nothing to write back.
        if (interaction == null) {
            return;
        }
        if (editor != null) {
            try {
                editor.onUpdateObject();
            }
            catch (UIException e) {
                showError(e.getMessage(), e);
            }
        }
    }

    public void updateControls() {
        if (editor != null) {
            editor.onUpdateControls();
        }
    }
}
