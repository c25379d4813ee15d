/*
 * Edits the remote machines held by a binding as an editable four-column table (alias, address,
 * port, workspace) with buttons beside it. The nodes vector holds one row per RemoteMachine of the
 * binding, and updateNodes rebuilds it from the model before refreshing the viewer. Add runs a
 * wizard and Remove confirms and deletes the selected rows. Network edits one machine's protocols
 * in a dialog, and Security opens the user editor for the binding's profile. Changes are written
 * into the binding's objects, and accepted ones call setDirty so the editor knows there is
 * something to save.
 */
package com.melvatra.connect.configuration.editors.binding.bindingpages;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachines;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.EncryptionProtocol;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.FirewallProtocol;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.configuration.dialogs.NetworkDialog;
import com.melvatra.connect.configuration.editors.binding.BindingEditorInput;
import com.melvatra.connect.configuration.editors.user.UserEditor;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.wizards.AddRemoteMachineWizard;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;

public class RemoteMachinePage extends BindingPage {
	private TableViewer viewer = null;
	/**
	 * Row objects for the table, one MachineNode per RemoteMachine. This vector is the one handed
	 * to the content provider, so it is cleared and refilled in place rather than reassigned.
	 */
	private Vector nodes = new Vector(); 
	private Button btnAdd = null;
	private Button btnRemove = null;
	private Button btnSecurity = null;
	private Button btnNetwork = null;
	
	public RemoteMachinePage(Binding b) {
	    super(b);
	}
			
	public void createPartControl(Composite parent) {
		// The table sits in the left column and fills the space, while the buttons stack at the
		// top of the right column.
		parent.setLayout(new GridLayout(2, false));
        
		// The title order fixes the column indices used by MachineNode.getAttributeValue and
		// CellModifier: 0 alias, 1 address, 2 port, 3 workspace.
		String[] titles = { 
				Messages.getString("RemoteMachinePage.aliasTxt"),
				Messages.getString("RemoteMachinePage.addressTxt"),
				Messages.getString("RemoteMachinePage.portTxt"),
				Messages.getString("RemoteMachinePage.workspaceTxt") };
		
		viewer = new TableViewer(parent, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION, titles);
        viewer.setContentProvider(new ListContentProvider(nodes));
        viewer.setLabelProvider(new TableLabelProvider().setShowImages(false));
        viewer.setSorter(new ViewerSorter() {});
        viewer.setInput(ConfigurationPlugin.getWorkspace());
        
        // Remove and Network need a selected row, so the button states are recomputed on every
        // selection change.
        viewer.addSelectionChangedListener(new ISelectionChangedListener() {
		    public void selectionChanged(SelectionChangedEvent e) {
		        updateControls();
		    }
		});
        
        // There is one text editor per column, and CellModifier decides what each committed edit
        // does to the model.
        viewer.setCellEditors(new CellEditor[]{ 
        					new TextCellEditor(viewer.getTable()), 
        					new TextCellEditor(viewer.getTable()), 
        					new TextCellEditor(viewer.getTable()),
        					new TextCellEditor(viewer.getTable()) });

        viewer.setCellModifier(new CellModifier());
        viewer.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));

	    Composite buttons = new Composite(parent, SWT.NONE);
	    buttons.setLayout(new GridLayout());
	    buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

	    btnAdd = new Button(buttons, SWT.NONE);
	    btnAdd.setText(Messages.getString("RemoteMachinePage.addTxt"));  //$NON-NLS-1$
	    btnAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    btnAdd.setToolTipText(Messages.getString("RemoteMachinePage.addToolTip")); //$NON-NLS-1$
	    btnAdd.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent event) {
	            onAdd();
	        }
	    });	  

	    btnRemove = new Button(buttons, SWT.NONE);
	    btnRemove.setText(Messages.getString("RemoteMachinePage.removeTxt")); //$NON-NLS-1$
	    btnRemove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    btnRemove.setToolTipText(Messages.getString("RemoteMachinePage.removeToolTip")); //$NON-NLS-1$
	    btnRemove.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent event) {
	            onRemove();
	        }
	    });	 

	    btnNetwork = new Button(buttons, SWT.NONE);
	    btnNetwork.setText(Messages.getString("RemoteMachinePage.networkTxt"));
	    btnNetwork.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	    btnNetwork.setToolTipText(Messages.getString("RemoteMachinePage.networkToolTip"));
	    btnNetwork.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent event) {
	            onNetwork();
	        }
	    });	 
	    
	    btnSecurity = new Button(buttons, SWT.NONE);
	    btnSecurity.setText(Messages.getString("RemoteMachinePage.securityTxt")); //$NON-NLS-1$
	    GridData gData = new GridData(GridData.FILL_HORIZONTAL);
	    // The extra indent sets Security apart from the machine buttons, because it acts on the
	    // binding's user profile rather than on a selected row.
	    gData.verticalIndent = 15;
	    btnSecurity.setLayoutData(gData);
	    btnSecurity.setToolTipText(Messages.getString("RemoteMachinePage.securityToolTip")); //$NON-NLS-1$
	    btnSecurity.addSelectionListener(new SelectionAdapter() {
	        public void widgetSelected(SelectionEvent event) {
	            onSecurity();
	        }
	    });	    
	    
	    // Load the rows from the binding first, then set the button states for the initial
	    // selection.
	    updateNodes();
	    updateControls();
	    viewer.getControl().setFocus();
	}
	
	public void updateControls() {
	    // Only the selection-dependent buttons are toggled here; Add and Security stay enabled.
	    MachineNode node = (MachineNode) viewer.getSelection(MachineNode.class);
	    btnRemove.setEnabled(node!=null);
	    btnNetwork.setEnabled(node!=null);
	}

	private void updateNodes() {
	    nodes.clear();
	    RemoteMachines list = getBinding().getRemoteMachines();
	    // A binding without RemoteMachines gives an empty table rather than an error.
	    if (list!=null)
	        for (int cnt=0;cnt<list.getRemoteMachineCount();cnt++)
	            nodes.add(new MachineNode(list.getRemoteMachine(cnt)));
	    			
		viewer.refresh();
	}
	
	private void onAdd() {
	    // The wizard gets the machine folder path and the existing aliases. Building that alias
	    // list also gives the binding an empty RemoteMachines if it had none.
	    AddRemoteMachineWizard wiz = new AddRemoteMachineWizard(getMachinePath(),getMachineList());
	    int res = new WizardDialogEx(getShell(),wiz).open();
	    // Cancelling adds nothing and does not mark the page dirty.
	    if (res!=Window.OK) 
				return;
			
	    RemoteMachines list = getBinding().getRemoteMachines();
		if (list==null) {
			list = new RemoteMachines();
			getBinding().setRemoteMachines(list);
		}	
		// A list that is new or has no name takes the binding's name.
		if (list.getName() == null)
			list.setName(getBinding().getName());
		
		list.addRemoteMachine(wiz.getMachine());
		setDirty(true);
		// Rebuild the rows from the model so the new machine appears, then update the buttons.
		updateNodes();
		updateControls();
	}
	
	private List getMachineList() {
	    // Get a list of all machine names for assigning unique name
	    List retList = new ArrayList();
	    // Side effect: a binding with no RemoteMachines gets an empty one here, so the loop always
	    // has a list to read.
	    if (getBinding().getRemoteMachines() == null)
	        getBinding().setRemoteMachines(new RemoteMachines());
	    RemoteMachines list = getBinding().getRemoteMachines();
	    for (int cnt=0;cnt < list.getRemoteMachineCount(); cnt++)
	    		retList.add(list.getRemoteMachine(cnt).getName());
	    return retList;
	}
	
	private void onRemove() {
	    // Every selected machine row is removed in one confirmation.
	    ITreeNode[] node = viewer.getMultipleSelection(MachineNode.class);
	    if (node==null)	return;
	    String names = new String();
	    // Joins the node names with ", " and leaves no trailing separator, so rows a and b give
	    // "a, b". The message adds "s" when more than one row is selected.
	    for (int i=0; i<node.length; i++) 
	    		names = names + node[i].getNodeName() + (i+1==node.length?"":", ");
	    if (!MessageDialog.openConfirm(getShell(), Messages.getString("RemoteMachinePage.confirmDeleteTxt"),
	    		Messages.getString("RemoteMachinePage.confirmDeleteMsg") + (node.length > 1 ? "s ":" ") +
	    		names + "?"))
	        return;
	    RemoteMachines list = getBinding().getRemoteMachines();
	    for (int i=0; i<node.length; i++) {
	    		RemoteMachine machine = ((MachineNode) node[i]).getMachine();
	    		// Machines are matched by identity, so only the exact RemoteMachine behind the row
	    		// is removed, and the search stops at the first hit.
	    		for (int cnt=0; cnt<list.getRemoteMachineCount(); cnt++)
	    			if (list.getRemoteMachine(cnt) == machine) {
	    				list.removeRemoteMachine(cnt);
	    				break;
	    			}
	    		// The row is dropped from the vector directly instead of rebuilding all rows, so
	    		// only a refresh is needed afterwards.
	    		nodes.remove(node[i]);
	    }
	    setDirty(true);
	    viewer.refresh();
	    updateControls();
	}
	
	private String getMachinePath() {
	    // The machine folder is derived from the OS-form full workspace path of the file behind
	    // this editor's input.
	    return WorkspaceManager.getMachinePath(((BindingEditorInput)getEditorInput()).getFileEditorInput().getFile().getFullPath().toOSString());
	}
	
	private void onSecurity() {
        try {
        		// The user profile is located by the binding's name inside the machine folder and
        		// then opened in the user editor.
        		String s = WorkspaceManager.findUserProfilePath(getMachinePath(), getBinding().getName());
            UIUtil.openEditor(this, s, UserEditor.EDITOR_ID);
        } catch (UIException e) {
            // A UIException is reported as an error whose text is a localized prefix followed by
            // the exception message.
            showError(Messages.getString("RemoteMachinePage.openSecuriryEditorError") + e.getMessage(),e);
        }
	}

	private void onNetwork() {
	    // Protocols are edited for a single machine, taken from the viewer's selection.
	    MachineNode node = (MachineNode) viewer.getSelection(MachineNode.class);
	    if (node==null) return;
	    RemoteMachine machine = node.getMachine();
	    NetworkDialog dialog = new NetworkDialog(getShell(), machine.getEncryptionProtocol(),
	    										machine.getFirewallProtocol());
	    if (dialog.open() != Window.OK) return;
			
	    EncryptionProtocol e = dialog.getEncryption();
	   	// Each protocol is written back, and marks the page dirty, only when it differs from the
	   	// machine's current value. Confirming the dialog without changes therefore leaves the
	   	// editor clean.
	   	if (!e.equals(machine.getEncryptionProtocol())) {
	   		machine.setEncryptionProtocol(e);
	   		setDirty(true);
	   	}
		   	
	   	FirewallProtocol f = dialog.getFirewall();
	   	if (!f.equals(machine.getFirewallProtocol())) {
	   		machine.setFirewallProtocol(f);
	   		setDirty(true);
	   	}
	   	   	
	}

	public void updatePage() {
		// Rebuilds the rows from the binding's current machines; the button states are not
		// touched.
		updateNodes();
	}
	
    public void setFocus() {
        viewer.getControl().setFocus();
    }

	 /**
	  * A table row that wraps one RemoteMachine as its content. Column text is read from the
	  * machine each time it is requested, so model edits show after a refresh.
	  */
	 private class MachineNode extends TableTreeNode {
	    public MachineNode(RemoteMachine m) {
	        super(m,null);
	    }
	    
	    public String getAttributeValue(int col) {
	        RemoteMachine m = getMachine();
	        switch (col) {
	        case 0: return m.getName();
	        case 1: return m.getAddress();
	        // A machine without a port shows a blank cell rather than a number, and a null
	        // workspace also shows blank. Any column index outside 0 to 3 yields null.
	        case 2: return m.hasPort()? Integer.toString(m.getPort()) : "";
	        case 3: {String wsp = m.getWorkspace(); return wsp!=null?wsp:"";}
		
	        }
	        return null;
	    }
	    
	    public RemoteMachine getMachine() {
	        return (RemoteMachine) getContent();
	    }
	    
	    /**
	     * Rows are identified by their alias, which the alias edit in CellModifier refuses to
	     * duplicate.
	     */
	    public String getUniqueID() {
			return getAttributeValue(0);
		}
	}
	
	private class CellModifier implements ICellModifier {
        public Object getValue(Object element, String property) {
            // The property name maps to a column index through the viewer, giving the same 0 to 3
            // order as the row text.
            return ((MachineNode)element).getAttributeValue(viewer.getColumn(property));
        }
        
        public boolean canModify(Object element, String property) {
            // Every column of every row is editable.
            return true;
        }

        public void modify(Object element, String property, Object value) {
            // The viewer passes the table Item here rather than the row, so the row is taken from
            // the item's data.
            if (!(element instanceof Item)) return;
            MachineNode node = (MachineNode)((Item)element).getData();
            
            RemoteMachine m = node.getMachine();
            boolean done = true;
            int col = viewer.getColumn(property);
            switch (col) {
            case 0: if (value instanceof String) {
            				String name = ((String)value).trim();
            				// Check alias is unique
            				boolean exists = false;
            				// The trimmed alias is rejected if any row already has it, including
            				// this row, so re-entering the current alias changes nothing. For
            				// example, " b " is stored as "b" only when no machine is already
            				// named "b".
            				for (int i=0; i<nodes.size(); i++)
            					if (name.equals(((MachineNode)nodes.get(i)).getMachine().getName())) {
            						exists = true;
            						break;
            					}
            				if (!exists && !name.equals(m.getName()))
                        m.setName(name);
                    else
                        done = false;
            			}
            			break;
            
           	case 1: if (value instanceof String) {
           			String address = ((String)value).trim();
           			// An unchanged address is not written and does not mark the page dirty.
           			if (!address.equals(m.getAddress())) 
           				m.setAddress(address); 
           			else
                    done = false;
           			}
           			break;
           			
           	case 2: if (value instanceof String) {
           						String port = ((String)value).trim();
           						// A blank entry removes the port, which then shows as an empty
           						// cell. Text such as "80" is parsed and stored, while non-numeric
           						// text shows an error and leaves the port as it was.
           						if (port.trim().equals("")) 
           							m.deletePort();
           						else {
           							try {
           								m.setPort(Integer.parseInt(port));
           							} catch (NumberFormatException nfe) {
           				    			MessageDialog.openError(getShell(), Messages.getString("RemoteMachinePage.portError"),
           				    					Messages.getString("RemoteMachinePage.portErrorMsg"));
           				    			done = false;
           							}
           						}
           					}
           					break;
         
            case 3: if (value instanceof String) {
            			String wsp = ((String)value).trim();
            			// A blank workspace is stored as null, which MachineNode displays as an
            			// empty cell.
            			if (wsp.equals(""))
            				m.setWorkspace(null);
            			else
            				m.setWorkspace(wsp);
            		}
            		break;

            }
		
		    // The table is refreshed in every case, so a rejected edit shows the model's value
		    // again.
		    viewer.refresh();
            // Only accepted edits mark the page dirty.
            if (done)
                setDirty(true);
        }
    }
	
}
