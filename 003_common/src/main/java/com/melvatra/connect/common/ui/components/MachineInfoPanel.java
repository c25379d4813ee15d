/*
 * Builds an SWT panel that edits or displays one machine record. A live machine gets an address, a
 * port, a name, optional credentials with a NAT choice and optional read-only properties, while a
 * design machine gets only a name. Constructor flags choose editability and the optional groups,
 * then the init methods build the widgets and write any stored machine values into them. Each edit
 * runs updateControls, which may derive the name from address and port, validates the fields in
 * order and sends one ValidationEvent to the listeners, and the widget listeners also fire a
 * modification event. save() copies the fields back into the machine, creating one when none was
 * given.
 */
package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.dialogs.SimpleSelectionDialog;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.accessibility.AccessibleAdapter;
import org.eclipse.swt.accessibility.AccessibleEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class MachineInfoPanel extends ModifiableComposite {

  /**
   * Bit flags for the constructor, combined with OR. DEFAULT (no bits set) means editable with no
   * optional groups. SHOW_CONNECTION and SHOW_INFO take effect only for a live machine.
   */
  public static final int DEFAULT = 0;
  public static final int READ_ONLY = 1;
  public static final int SHOW_CONNECTION = 2;
  public static final int SHOW_INFO = 4;
  
  /**
   * Record being edited; null until save() when the panel creates a new machine.
   */
  private Machine machine = null;
  private boolean editable = true;
  /**
   * Declared as Control, but every use in this class casts it to Text; setAddress can replace it.
   */
  private Control address = null;
  private Button find = null;
  private Text port = null;
  private Text name = null;
  private boolean showConnection = true;
  private AuthenticatorComposite authComposite = null;
  private Button useNat = null;
  private boolean showProperties = true;
  private Text platform = null;
  private Text configDaemon = null;
  private ModifyListener modifyListener = null;
  private ModifyListener nameModifier = null;
  private NameValidator addressValidator = null;
  private NameValidator portValidator = null;
  private NameValidator nameValidator = null;
  private NameValidator usernameValidator = null;
  /**
   * Validation listeners, kept apart from the modification listeners of the base class. Duplicates
   * are allowed here.
   */
  private Vector listeners = new Vector();
  /**
   * Existing machine names, used for uniqueness checks and by nameValidator; null when loading
   * them failed.
   */
  private List machines = null;

  private boolean isLiveMachine;
  /**
   * True once the user has typed a name; while false, updateLiveMachineControls keeps overwriting
   * the name with one derived from the address.
   */
  private boolean aliasEnteredManully = false;
  /**
   * True while the port field holds the default written by this code; any text change through
   * modifyListener clears it, which is why the default is always written with that listener
   * detached.
   */
  private boolean isDefaultPort = true;


  public MachineInfoPanel(Machine machine, Composite parent, boolean isLiveMachine) {
    this(machine, parent, DEFAULT, isLiveMachine);
  }

  public MachineInfoPanel(Machine machine, Composite parent, int flags, boolean isLiveMachine) {
    super(parent);
    this.machine = machine;
    
    this.isLiveMachine = isLiveMachine;
    
    // Example: flags READ_ONLY|SHOW_INFO (5) on a live machine gives editable false,
    // showConnection false and showProperties true; on a design machine both show flags become
    // false.
    showConnection = isLiveMachine && ((flags & SHOW_CONNECTION) == SHOW_CONNECTION);
    editable = (flags & READ_ONLY) == DEFAULT;
    showProperties = isLiveMachine && ((flags & SHOW_INFO) == SHOW_INFO);
    
    machines = null;
    try {
      // On failure the error is logged and machines stays null, so nameValidator is built without
      // a name list and getUniqueName returns the bare host part.
      machines = UIUtil.getMachineNames();
    }
    catch (UIException e) {
      CommonPlugin.log(IStatus.ERROR, e.getMessage(), e);
    }
    
    nameValidator = new NameValidator(
                                      "[\\w-]*", 
                                      machines,
                                      Messages.getString("MachineInfoPanel.nameName")
                                     );
    
    setLayout(new GridLayout());
    
    // main area for general machine data
    if (isLiveMachine) {
      initLiveMachine();
    } else {
      initDesignMachine();
    }
  }

  private void initLiveMachine() {
    // The validators must exist before the groups are built, because writing the stored values
    // below fires the widget listeners, which call updateControls and use these validators.
    addressValidator = new NameValidator(
                                            "[\\w\\.-]*",
                                            null,
                                            Messages.getString("MachineInfoPanel.addressName")
                                        );
    portValidator = new NameValidator(
                                         "[1-9]\\d*",
                                         null,
                                         Messages.getString("MachineInfoPanel.portName")
                                     );    
    usernameValidator = new NameValidator(
                                         "([\\w-.]*[\\\\][\\w-.]*)|([\\w-.]*)",
                                         null,
                                         Messages.getString("MachineInfoPanel.usernameName")
                                       ); 
        
    createMachineGroup();
    if (showConnection) {
    // optional connection settings 
      createConnectionGroup();
    }
    if (showProperties) {
    // optional read-only display of properties 
      createPropertiesGroup();
    }
    
    // The stored values are written only after all groups exist, since every text change can
    // trigger a full validation pass over address, port, name and authComposite.
    if (machine != null) {
      // The name listener is detached while the stored name is written. A stored name then stops
      // automatic naming, as a manual entry does.
      if (nameModifier != null) {
        name.removeModifyListener(nameModifier);
      }
      name.setText(machine.getName());
      aliasEnteredManully = !name.getText().equals("");
      if (nameModifier == null) {
        createNameModifier();
      }
      name.addModifyListener(nameModifier);
      // Writing the address fires its listener and so updateControls; because aliasEnteredManully
      // was set above, a stored name is not replaced by a derived one.
      if (editable) {
        ((Text)address).setText(machine.getIp());
      } else {
        ((Text)address).setText(machine.getIp());
      }
      
      // An explicit stored port is written with the listener attached, so isDefaultPort becomes
      // false; otherwise the default is written with the listener detached, keeping isDefaultPort
      // true.
      if (machine.hasPort()) {
        port.setText(Integer.toString(machine.getPort()));
      } else {
        if (modifyListener != null) {
          port.removeModifyListener(modifyListener);
        }
        port.setText(new String(new Integer(WorkspaceManager.DEFAULT_MACHINE_PORT).toString()));
        isDefaultPort = true;
        if (modifyListener != null) {
          port.addModifyListener(modifyListener);
        }
      }

      if (showConnection) {
        // Credentials are looked up from the machine's authenticator string and name. When the
        // username is null the credential fields keep their initial contents, and a null password
        // leaves the password field untouched.
        Authenticator auth = WorkspaceManager.getAuthenticator(machine.getAuthenitcatorStr(), machine.getName());
        boolean sec = (auth.getUsername() != null);
        if (sec) {
          authComposite.setUserName(auth.getUsername());
          String pwd = auth.getPassword();
          if (pwd != null) {
            authComposite.setPassword(auth.getPassword());
          }
        } 
        useNat.setSelection(machine.getIsNat());
      }
      if (showProperties) {
        // fill in properties display fields
        String t = null;
        // Missing platform or daemon values are shown as empty text.
        t = machine.getPlatform();
        if (t == null) {
          t = "";
        }
        platform.setText(t);
        t = machine.getConfigDaemon();
        if (t == null) {
          t = "";
        }
        configDaemon.setText(t);
      }
    } else { //when creating new machine
      // A new machine starts with the default port, written without clearing isDefaultPort.
      if (modifyListener != null) {
        port.removeModifyListener(modifyListener);
      }
      port.setText(new String(new Integer(WorkspaceManager.DEFAULT_MACHINE_PORT).toString()));
      isDefaultPort = true;
      if (modifyListener != null) {
        port.addModifyListener(modifyListener);
      }
    }
    
    // Runs a first validation pass, which also derives an initial name from the address when no
    // name was stored.
    updateControls();
    address.setFocus();
  }
  
  private void createNameModifier() {
    // Any change to the name marks it as typed by the user and revalidates. Clearing the field
    // resets the flag afterwards, so an emptied name goes back to automatic naming on the next
    // update.
    nameModifier = new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          aliasEnteredManully = true;
          updateControls();
          fireModificationEvent();
          if (name.getText().equals("")) {
            aliasEnteredManully = false;
          }
        }
      };
  }

  /**
   * Design machines show only the name field, and updateControls then checks only the name.
   */
  private void initDesignMachine() {
    // main area for general machine data
    Group machineGroup = new Group(this, SWT.NONE);
    machineGroup.setText(Messages.getString("MachineInfoPanel.machineTxt"));
    machineGroup.setLayout(new GridLayout(2, false));
    
    Label l = new Label(machineGroup, SWT.LEFT);
    l.setText(Messages.getString("MachineInfoPanel.nameTxt"));
    
    name = new Text(machineGroup, SWT.BORDER);
    name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    name.setEditable(editable);
    name.getAccessible().addAccessibleListener(new AccessibleAdapter() {
        public void getName(AccessibleEvent e) {
          e.result = "Name";
        }
      });
    // A read-only panel gets no name listener, so nameModifier stays null and the detach and
    // reattach below are skipped.
    if (editable) {
      if (nameModifier == null) {
        createNameModifier();
      }
      name.addModifyListener(nameModifier);
    }
    machineGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    if (machine != null) {
      if (nameModifier != null) {
        name.removeModifyListener(nameModifier);
      }
      name.setText(machine.getName());
      if (nameModifier != null) {
        name.addModifyListener(nameModifier);
      }
    } 

    updateControls();
    name.setFocus();
  }
  
  /**
   * Clears any earlier port, then stores the number in the field. Text such as "abc" or an empty
   * field leaves the machine with no port.
   */
  public void handleSpecifiedPort(Machine machine) {
    machine.deletePort();
    try {
      machine.setPort(Integer.parseInt(port.getText().trim()));
    } catch (NumberFormatException nfe) {
      // not a number: the port stays unset
    }
  }  
  
  /**
   * For a new machine the port is first set to the default. For a live machine handleSpecifiedPort
   * then replaces it with the value in the field.
   */
  public void save() {
    if (machine == null) {
      machine = new Machine();
      if (machine.getPort() != WorkspaceManager.DEFAULT_MACHINE_PORT) {
        machine.setPort(WorkspaceManager.DEFAULT_MACHINE_PORT);
      }
    }
    
    machine.setName(name.getText());
    machine.setIsLiveMachine(isLiveMachine);
    
    if (isLiveMachine) {
      String ip;    
      if (editable) {
        ip = ((Text)address).getText().trim();
      } else {
        ip = (((Text)address).getText()).trim();
      }
      machine.setIp(ip);
      handleSpecifiedPort(machine);
      
      if (showConnection) {
        // update authenticator also
        boolean sec = !authComposite.getUserName().equals("");
        try {
          WorkspaceManager.updateAuthenticator(
                                               machine.getAuthenitcatorStr(),
                                               sec ? authComposite.getUserName().trim() : null,
                                               sec ? authComposite.getPassword().toCharArray() : null
                                              );
        } catch (WorkspaceException e) {
          // A failed credential update only warns the user; saving continues, and the NAT choice
          // below is still stored.
          MessageDialog.openWarning(
                                    getShell(),
                                    "Warning",
                                    "Failed to update machine authenticator in local Studio profile. Future login will be required."
                                   );
        }
        machine.setIsNat(useNat.getSelection());
      }
    }
  }

  private Composite createMachineGroup() {
    Group machineGroup = new Group(this, SWT.NONE);
    machineGroup.setText(
      Messages.getString("MachineInfoPanel.machineTxt")
      );
    // Three columns when editable (label, field, browse button), two when read-only. Port and name
    // then span two columns so they line up with the address field plus the button.
    GridLayout layout = new GridLayout();
    if (editable) {
      layout.numColumns = 3;
    } else {
      layout.numColumns = 2;
    }
    machineGroup.setLayout(layout);
    machineGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    
    Label l = new Label(machineGroup, SWT.LEFT);
    l.setText(
      Messages.getString("MachineInfoPanel.physicalAddressTxt")
      );
    
    address = new Text(machineGroup, SWT.BORDER);
    address.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    ((Text)address).setEditable(editable);
    if (editable) {
      ((Text)address).addModifyListener(new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          updateControls();
          fireModificationEvent();
        }
      });
      // With this class the help id becomes "MachineInfoPanel_address".
      registerInfopops(address, "address");
      
      find = new Button(machineGroup, SWT.PUSH);
      find.setText(
        Messages.getString("MachineInfoPanel.browseTxt")
        );
      find.addSelectionListener(new SelectionAdapter() {
        public void widgetSelected(SelectionEvent e) {
          onBrowse();
        }
      });
      find.setLayoutData(new GridData(
                                     GridData.VERTICAL_ALIGN_BEGINNING | 
                                     GridData.HORIZONTAL_ALIGN_FILL
                                     ));
    }
    
    Label pl = new Label(machineGroup, SWT.NONE);
    pl.setText(
        Messages.getString("MachineInfoPanel.defaultPortTxt")
        );    
    port = new Text(machineGroup, SWT.BORDER);
    port.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    
    port.getAccessible().addAccessibleListener(new AccessibleAdapter() {
      public void getName(AccessibleEvent e) {
        e.result = "Port";
      }
    });
    
    if (editable) {
        
      GridData gr = new GridData(GridData.FILL_HORIZONTAL);
      gr.horizontalSpan = 2;
      port.setLayoutData(gr);
      
      // add modify listener so made changes appears immediatly
      modifyListener = new ModifyListener() {
        public void modifyText(ModifyEvent e) {
          // Any port text change, including one made by code while the listener is attached, marks
          // the port as user-specified.
          isDefaultPort = false;
          updateControls();
          fireModificationEvent();
        }
      };
      port.addModifyListener(modifyListener);
   
      // if port was left empty - it is changed back to the default port 
      port.addFocusListener(new FocusListener() {
        public void focusGained(FocusEvent e) {
        }
        public void focusLost(FocusEvent e) {
          // An emptied port is put back to the default with the listener detached, so
          // isDefaultPort stays true. The controls are then refreshed directly, without firing a
          // modification event.
          if (port.getText().equals("")) {
            port.removeModifyListener(modifyListener);
            isDefaultPort = true;

            port.setText(new String(new Integer(WorkspaceManager.DEFAULT_MACHINE_PORT).toString()));
            updateLiveMachineControls();
            port.addModifyListener(modifyListener);
          }
        }
      });
    }
    
    port.setEditable(editable);
 
    Label nl = new Label(machineGroup, SWT.NONE);
    nl.setText(
        Messages.getString("MachineInfoPanel.nameTxt")
        );    
    name = new Text(machineGroup, SWT.BORDER);
    name.setEditable(editable);
    name.getAccessible().addAccessibleListener(new AccessibleAdapter() {
      public void getName(AccessibleEvent e) {
        e.result = "Name";
      }
    });
    
    GridData gd = 
      new GridData(GridData.FILL_HORIZONTAL);
    if (editable) {
      if (nameModifier == null) {
        createNameModifier();
      }
      name.addModifyListener(nameModifier);
      gd.horizontalSpan = 2;
    }
    name.setLayoutData(gd);
    
    return machineGroup;
  }
  
  private Composite createConnectionGroup() {
    Group group = new Group(this, SWT.NONE);
    group.setText(
      Messages.getString("MachineInfoPanel.connectionTxt")
      );
    group.setLayout(new GridLayout());
    group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    
    new Label(group, SWT.NONE).setText(
      Messages.getString("MachineInfoPanel.useAnonymousTxt")
      );

    authComposite = new AuthenticatorComposite(group, SWT.NONE, 0, false);
    authComposite.addModificationListener(new ModificationListener() {
      public void dataModified(ModificationEvent e) {
        updateControls();
        fireModificationEvent();
      }
    });
    
    useNat = new Button(group, SWT.CHECK);
    useNat.setText(
      Messages.getString("MachineInfoPanel.connectViaTxt")
      );
    useNat.addSelectionListener(new SelectionAdapter() {
      public void widgetSelected(SelectionEvent e) {
        updateControls();
        fireModificationEvent();
      }
    });
    
    return group;
  }
  
  private Composite createPropertiesGroup() {
    Group group = new Group(this, SWT.NONE);
    group.setText(
      Messages.getString("MachineInfoPanel.propertiesTxt")
      );
    group.setLayout(new GridLayout(2, false));
    group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    
    Label l = new Label(group, SWT.NONE);
    l.setText(
      Messages.getString("MachineInfoPanel.platformTxt")
    );
    
    platform = new Text(group, SWT.BORDER);
    platform.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    platform.setEditable(false);
    
    l = new Label(group, SWT.NONE);
    l.setText(
      Messages.getString("MachineInfoPanel.daemonTxt")
    );

    configDaemon = new Text(group, SWT.BORDER);
    configDaemon.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    configDaemon.setEditable(false);
    
    return group;
  }
  
  private void onBrowse() {
    // A port of -1 is passed when the field holds the default or text that does not parse.
    int portNumber = -1;
    if (!isDefaultPort) {
      try {
        portNumber = Integer.parseInt(port.getText().trim());
      } catch (NumberFormatException nfe) {
        // do nothing
      }
    }
    List nameList = null;
    try {
      // A canceled search returns silently, while other failures are logged and shown. A null
      // result also ends the browse silently, and an empty list produces a warning.
      nameList = WorkspaceManager.findMachines(portNumber);
    }
    catch (WorkspaceException we) {
      // a canceled operation is not reported
      if (we.getCauseErrorType() != WorkspaceException.OPERATION_CANCELED_EXECEPTION) {
        // Report error:
        CommonPlugin.log(IStatus.ERROR, we.getMessage(), we);
        MessageDialog.openError(getShell(), find.getText(), we.getMessage());
      }
      return;
    }
    if (nameList == null) {
      return;
    }
    if (nameList.isEmpty()) {
      MessageDialog.openWarning(
            getShell(),
            find.getText(),
            Messages.getString("MachineInfoPanel.noMachinesOnPortMsg")
            );
      return;
    }
    String[] names = (String[]) nameList.toArray(new String[] {});
    SimpleSelectionDialog dialog = new SimpleSelectionDialog(
      getShell(),
      Messages.getString("MachineInfoPanel.machinesDialogTitle"),
      "  " +  port.getText(),
      "icons.objects.machine16",
      names
      );
    int rc = dialog.open();
    // Only a confirmed selection is written to the address, which then revalidates through the
    // address listener.
    if (rc == Window.OK) {
      ((Text)address).setText(dialog.getSelectedItem());
    }
  }
  
  private void updateControls() {
    if (isLiveMachine) {
      updateLiveMachineControls();
    } else {
      updateDesignMachineControls();
    }
  }
  
  /**
   * Recomputes the derived name, then validates in order: address, port, name and credentials. The
   * message left in the event comes from the last check that set one, and each later check runs
   * only when all earlier ones passed.
   */
  private void updateLiveMachineControls() {
    // When the panel is editable but the port field was made read-only, any text other than the
    // default is replaced by the default.
    if (editable && !port.getEditable()) {
      if (!port.getText().equals(new StringBuffer().append(WorkspaceManager.DEFAULT_MACHINE_PORT).append("").toString())) {
        port.removeModifyListener(modifyListener);
        port.setText(new String(new Integer(WorkspaceManager.DEFAULT_MACHINE_PORT).toString()));
        isDefaultPort = true;
        port.addModifyListener(modifyListener);      
      }
    }
  
    if (showConnection) {
      authComposite.setEnabled(true);
    }
    if (editable) {
      if (!aliasEnteredManully) {
        if (nameModifier != null) {
          name.removeModifyListener(nameModifier);
        }
        
        
        // The name is derived from the trimmed address plus either the default port or the typed
        // port, and is written with the name listener detached so it does not count as a manual
        // entry.
        name.setText(getUniqueName(((Text)address).getText().trim(),
                    (isDefaultPort) ? 
                      new String(new Integer(WorkspaceManager.DEFAULT_MACHINE_PORT).toString()) : 
                      port.getText().trim())
                    );
        
        if (nameModifier != null) {
          name.addModifyListener(nameModifier);
        }
      }
    }
    ValidationEvent e = new ValidationEvent(this);
    IStatus st = null;
    String adrs;
    if (editable) {
      adrs = ((Text)address).getText();
    } else {
      adrs = ((Text)address).getText();
    }   
    st = addressValidator.validate(adrs);
    
    boolean addressValid = NameValidator.isStatusValid(st);
    if (!addressValid) {
      e.msgType = NameValidator.toMessageType(st);
      e.message = st.getMessage();
    }

    boolean portValid;
    
    // A default port skips validation. Otherwise the text must match "[1-9]\d*" and then parse
    // within 0..65535: "70000" fails the range check, and "99999999999" matches the pattern but
    // overflows int, so both end in the range message.
    if (isDefaultPort) {
      portValid = true;
    } else {    
      st = portValidator.validate(port.getText());
      portValid = NameValidator.isStatusValid(st);
      if (!portValid) {
        e.msgType = NameValidator.toMessageType(st);
        e.message = st.getMessage();
      } else {
        try {
          int i = Integer.parseInt(port.getText());
          if ((i < 0) || (i > 65535)) {
            throw new NumberFormatException();
          }
          portValid = true;
        }
        catch (NumberFormatException nfe) {
          portValid = false;
          e.message = Messages.getString("MachineInfoPanel.portRangeMsg");
          e.msgType = 3;
        }
      }
    }
    if (editable) {
      // Browsing is possible only while the port is valid.
      find.setEnabled(portValid);
    }

    boolean nameValid = false;
    if (addressValid && portValid) {
      st = nameValidator.validate(name.getText());
      nameValid = NameValidator.isStatusValid(st);
      if (!nameValid) {
        e.msgType = NameValidator.toMessageType(st);
        e.message = st.getMessage();
      }
      

    }
    
    boolean secValid = !showConnection;
    if (addressValid && portValid && nameValid && showConnection) {
      // An empty username is accepted, which gives anonymous access.
      usernameValidator.setFailOnEmpty(false);
      st = usernameValidator.validate(authComposite.getUserName());
      secValid = NameValidator.isStatusValid(st);
      if (!secValid) {
        e.msgType = NameValidator.toMessageType(st);
        e.message = st.getMessage();
      }
      if (secValid) {
        // When the username passes, the validity, message and message type are all taken from
        // authComposite's own last validation event.
        secValid = authComposite.isValid();
        e.msgType = authComposite.getLastEvent().msgType;
        e.message = authComposite.getLastEvent().message;
      }
    }
    e.isValid = addressValid && nameValid && portValid && secValid;
    fireValidationEvent(e);
  }
  
  private void updateDesignMachineControls() {
    ValidationEvent e = new ValidationEvent(this);
    IStatus st = nameValidator.validate(name.getText());
    boolean nameValid = NameValidator.isStatusValid(st);
    if (!nameValid) {
      e.msgType = NameValidator.toMessageType(st);
      e.message = st.getMessage();
    }
    
    e.isValid = nameValid;
    fireValidationEvent(e);
  }
  
  public Machine getMachine() {
    return machine;
  }
  

  public final void addValidationListener(ValidationListener listener) {
    listeners.add(listener);
  }

  public final void removeValidationListener(ValidationListener listener) {
    listeners.remove(listener);
  }
  
  protected final void fireValidationEvent(ValidationEvent e) {
    // Only items that are ValidationListener instances are notified, in the order they were added.
    for(int cnt = 0; cnt < listeners.size(); cnt++) {
      Object l = listeners.get(cnt);
      if (l instanceof ValidationListener) {
        ((ValidationListener)l).statusChanged(e);
      }
    }
  }
  
  /**
   * Comparison ignores case, so "Host" clashes with "host". A null list counts every name as
   * taken, but getUniqueName returns before asking in that case.
   */
  private boolean isUniqueName(String name) {
    if (machines == null) {
      return false;
    }
    for (int cnt = 0; cnt < machines.size(); cnt++) {
      String n = (String)machines.get(cnt);
      if (n.equalsIgnoreCase(name)) {
        return false;
      }
    }
  
    return true;
  }
  
  /**
   * Example: address "build.example.org" with port "8080" first tries "build". If that is taken it
   * tries "build-8080", and if that is taken too, "build-2", "build-3" and so on. With an empty
   * port the step after "build" is "build-2".
   */
  private String getUniqueName(String addressText, String portText) {
    // first try IP
    String name = addressText.trim();
    int dot = name.indexOf('.');
    if (dot != -1) {
      name = name.substring(0, dot);
    }
    if (machines == null) {
      return name;
    }
    if (isUniqueName(name)) {
      return name;
    }
    // now try IP-Port
    String test = name;
    if (!portText.trim().equals("")) {
      test = new StringBuffer().append(name).append("-").append(portText.trim()).toString();
    }
    // now try to add number
    int cnt = 2;
    while (!isUniqueName(test)) {
      test = new StringBuffer().append(name).append("-").append(Integer.toString(cnt)).toString();
      cnt ++;
    }
    return test;
  }
  
  /**
   * Rebuilds nameValidator so that later name checks use the new list; getUniqueName reads the
   * same list.
   */
  public void setMachineList(List machineNamesList) {
    machines = machineNamesList;
    nameValidator = new NameValidator(
        "[\\w-]*", 
        machines,
        Messages.getString("MachineInfoPanel.nameName")
       );
  }

  public Control getAddress() {
    return address;
  }

  public void setAddress(Control address) {
    this.address = address;
  }

  public AuthenticatorComposite getAuthComposite() {
    return authComposite;
  }

  public Text getPort() {
    return port;
  }

  public Text getName() {
    return name;
  }
}
