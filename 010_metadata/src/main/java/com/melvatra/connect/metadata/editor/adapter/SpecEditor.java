/*
 * Interaction editor that shows an interaction's spec as properties in a SpecPropertyTable. The
 * supplied SpecHandler converts in both directions: onUpdatePage marshals the interaction's
 * InteractionSpec into a SpecNode for the table, and onUpdateObject unmarshals the table's node
 * back into an InteractionSpec on the interaction. Edits in an editable table are forwarded to the
 * registered ModificationListeners. createControl must run before the onUpdate methods, which use
 * the table, and the interaction must be set before they read it.
 */
package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Interaction;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec;
import com.melvatra.connect.common.infrastructure.plugin.IInteractionEditor;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * A basic editor for editing the spec node of an interaction.
 */
public class SpecEditor implements IInteractionEditor {
    private Interaction             interaction = null;
    private SpecHandler             handler     = null;
    private SpecPropertyTable       table       = null;
    /**
     * Registered listeners; addModificationListener keeps each listener at most once.
     */
    private Vector                  _listeners  = new Vector();

    public SpecEditor(SpecHandler specHandler) {
        handler = specHandler;
    }

    public final void addModificationListener(ModificationListener listener) {
        if (!_listeners.contains(listener)) {
            _listeners.add(listener);
        }
    }

    public final void removeModificationListener(ModificationListener listener) {
        _listeners.remove(listener);
    }

    /**
     * Sends one event, with this editor as its source, to each registered entry; the instanceof
     * check skips anything in the untyped Vector that is not a listener.
     */
    protected final void fireModificationEvent() {
        ModificationEvent e = new ModificationEvent(this);
        for (int cnt = 0; cnt < _listeners.size(); cnt++) {
            Object l = _listeners.get(cnt);
            if (l instanceof ModificationListener) {
                ((ModificationListener) l).dataModified(e);
            }
        }
    }

    /**
     * Nothing is loaded here; the interaction arrives through setInteraction.
     */
    public void init(AdapterDef adapterDef, String path) {
    }

    public void reinit(AdapterDef adapterDef, String path) {
    }

    public Control createControl(Composite parent) {
        // The single-argument form builds the editable variant.
        return createControl(parent, false);
    }

    public Control createControl(Composite parent, boolean isReadOnly) {
        Composite main = new Composite(parent, SWT.NONE);
        main.setLayout(new GridLayout());

        table = new SpecPropertyTable(main, SWT.NONE);
        GridData data = new GridData(GridData.FILL_HORIZONTAL | GridData.FILL_VERTICAL);
        // Preferred height of 100 pixels for the table inside the filling layout.
        data.heightHint = 100;
        table.setLayoutData(data);

        // A read-only table gets no listener, so its changes are never forwarded to this editor's
        // listeners.
        if (isReadOnly) {
            table.setReadOnlyMode(true);
        }
        else {
            table.addModificationListener(new ModificationListener() {
                public void dataModified(ModificationEvent e) {
                    fireModificationEvent();
                }
            });
        }

        return main;
    }

    public void setInteraction(Interaction newInteraction) {
        interaction = newInteraction;
    }

    public void onUpdatePage() throws UIException {
        SpecNode node = null;
        // Without a handler the node stays null, so the table is cleared and onUpdateControls
        // disables it.
        if (handler != null) {
            InteractionSpec spec = interaction.getInteractionSpec();
            if (spec != null) {
                try {
                    node = handler.marshallSpecContent(spec);
                }
                catch (SpecHandlerException e) {
                    // Clear the table before rethrowing, so it does not keep showing the previous
                    // spec.
                    table.setSpecNode(null);
                    throw new UIException(e.getMessage(), e);
                }
            }
            else {
                // An interaction with no spec yet gets a fresh node named interactionSpec, so the
                // user can start filling it in.
                node = handler.createNewSpec("interactionSpec"); //$NON-NLS-1$
            }
        }
        table.setSpecNode(node);
    }

    public void onUpdateObject() throws UIException {
        SpecNode node = table.getSpecNode();
        // An empty table removes the spec from the interaction.
        if (node == null) {
            interaction.setInteractionSpec(null);
        }
        else {
            try {
                // The target class is looked up on first use and cached in interactionSpecClass;
                // later calls reuse it.
                interaction.setInteractionSpec((InteractionSpec) handler.unmarshallSpecNode(node,
                        interactionSpecClass == null ? (interactionSpecClass = loadClass("com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.InteractionSpec")) : interactionSpecClass));
            }
            catch (SpecHandlerException e) {
                // On failure the interaction is left with no spec, and the error is reported as a
                // UIException.
                interaction.setInteractionSpec(null);
                throw new UIException(e.getMessage(), e);
            }
        }
    }

    public void onUpdateControls() {
        // Enabled only when there is an interaction and a node to edit; for example, a failed
        // marshal leaves the node null and so disables the table.
        table.setEnabled(interaction != null && table.getSpecNode() != null);
    }

    public void onSave(Shell shell) {
    }

    /**
     * This editor reports itself complete in every state.
     */
    public boolean isComplete() {
        return true;
    }

    static Class interactionSpecClass;

    /**
     * A missing class is rethrown as NoClassDefFoundError carrying the ClassNotFoundException as
     * its cause, so callers need no checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return (Class.forName(className));
        }
        catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
