/*
 * Provides a Composite base that keeps modification listeners and notifies them when a subclass
 * calls fireModificationEvent, unless notification has been switched off with setNotificationMode.
 * registerInfopops builds help ids from the subclass's simple class name.
 */
package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.events.IModifiable;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class ModifiableComposite extends Composite implements IModifiable {
  
  private Vector       _listeners = new Vector();
  private boolean      _doEvents = true;
  
  public ModifiableComposite(Composite parent) {
    this(parent, SWT.NONE);
  }

  public ModifiableComposite(Composite parent, int style) {
    super(parent, style);
  }

  public final void addModificationListener(ModificationListener listener) {
    // The same listener is added only once.
    if (!_listeners.contains(listener)) {
      _listeners.add(listener);
    }
  }

  public final void removeModificationListener(ModificationListener listener) {
    _listeners.remove(listener);
  }

  protected final void fireModificationEvent() {
    ModificationEvent e = new ModificationEvent(this);
    // While notification is off, the event is created but no listener is called.
    if (!_doEvents) {
      return;
    }
    for(int cnt = 0; cnt < _listeners.size(); cnt++) {
      Object l = _listeners.get(cnt);
      if (l instanceof ModificationListener) {
        ((ModificationListener)l).dataModified(e);
      }
    }
  }

  protected final void setNotificationMode(boolean on) {
    _doEvents = on;
  }

  protected final boolean getNotificationMode() {
    return _doEvents;
  }

  /**
   * Helper function for widget InfoPop management.
   * 
   * @param obj Instance of control
   * @param id ID of control in resources
   */
  protected final void registerInfopops(Object obj, String id) {
    // Example: class "a.b.MachineInfoPanel" with id "port" gives "MachineInfoPanel_port". A name
    // without a dot is used whole, with no underscore added.
    String name = getClass().getName();
    int i = name.lastIndexOf('.');
    if (i > -1) {
      name = new StringBuffer().append(name.substring(i + 1)).append('_').toString();
    }
    CommonPlugin.registerInfopops(obj, new StringBuffer().append(name).append(id).toString(), null);
  }
}
