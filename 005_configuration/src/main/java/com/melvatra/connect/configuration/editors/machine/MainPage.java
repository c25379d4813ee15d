/*
 * Shows a machine in a read-only info panel as one page of the machine editor and turns the
 * panel's events into the page's dirty flag. createPartControl builds the panel from the machine
 * given to the constructor. Validation events set dirty to the event's validity, and modification
 * events set it to true. updateObject asks the panel to save and does nothing before the controls
 * exist.
 */
package com.melvatra.connect.configuration.editors.machine;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.ui.components.MachineInfoPanel;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class MainPage extends BasicEditorPage {

    private Machine machine = null;
    private MachineInfoPanel panel = null;

    public MainPage(Machine m) {
        machine = m;
    }

    public void createPartControl(Composite parent) {
        parent.setLayout(new GridLayout());
        // The flags combine read-only mode with the connection and info sections; the last
        // argument comes from machine.getIsLiveMachine().
        panel = new MachineInfoPanel(machine, parent, MachineInfoPanel.READ_ONLY | MachineInfoPanel.SHOW_CONNECTION | MachineInfoPanel.SHOW_INFO, machine.getIsLiveMachine());
        panel.addValidationListener(new ValidationListener() {
            public void statusChanged(ValidationEvent e) {
                // Dirty follows validity: an invalid state clears the flag and a valid one sets
                // it.
                MainPage.this.setDirty(e.isValid);
            }
        });
        panel.addModificationListener(new ModificationListener() {
            public void dataModified(ModificationEvent e) {
                MainPage.this.setDirty(true);
            }
        });
        panel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        updateControls();
        // Cleared last so the page opens clean whatever happened during setup.
        setDirty(false);
    }

    public void updateObject() {
        // panel stays null until createPartControl has run.
        if (panel != null) {
            panel.save();
        }
    }

    public void updateControls() {
    }

    public void setFocus() {
        // Must only be called after createPartControl, because panel is null before that.
        panel.setFocus();
    }
}
