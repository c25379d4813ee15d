/*
 * Adds a "number of address spaces" spinner to the base connection page and uses it to size the
 * workspace's server pool. The spinner is checked on every edit so that no address space needs
 * more than 15 subtasks of 2 clients each. When the page is left, the stored server counts are
 * split across the address spaces and the subtask count, clients per server and server mode are
 * worked out from that. The server counts are then rounded up to whole multiples of subtasks times
 * clients. When the page is entered, the address-space count is worked back out from the stored
 * values.
 */
package com.melvatra.connect.platform.os390.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.configuration.wizards.setupworkspace.SetupWorkspaceWizard;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/*
 * The purpose of this extention is:
 * If the override of the page is only for couple of methods than use should be only parts of this class
 */
public class ConnectionPage extends com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage {

	/**
	 * Stays null until createAdditionalControls3 builds it; validation and onActivate skip their
	 * spinner work while it is null.
	 */
	private Spinner addressSpaces=null;

	public ConnectionPage(String name, SetupWorkspaceWizard parent) {
		super(name, parent);
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ConnectionPage#createAdditionalControls3(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls3(final Composite main) {
		// The base controls are built first, so the label and spinner are added after them in the
		// same composite.
		super.createAdditionalControls3(main);
		
		
		Label label = new Label(main, SWT.NONE);
		label.setText(Messages.ConnectionPage_maximumNumberOfAddressSpaces);
		
		addressSpaces = new Spinner(main, SWT.NONE);
		addressSpaces.setToolTipText(Messages.ConnectionPage_maximumNumberOfAddressSpacesToolTip);
		// Every change to the spinner re-runs the page validation, so the checks below follow the
		// value as it is typed.
		addressSpaces.addModifyListener(new ModifyListener(){		
			public void modifyText(ModifyEvent e) {
				validate();		
			}	
		});		
	}
	
	protected boolean doAdditionalValidation() {
		// Zero address spaces is rejected before the ratio check below, which divides by the
		// selection.
		if (addressSpaces!=null && addressSpaces.getSelection()==0) {
			setMessage(Messages.ConnectionPage_emptyAddressSpace, IMessageProvider.ERROR);
			setPageComplete(false);	
			return false;	
		}
		
		// each address space can hold at most 15 subtasks with 2 clients each
		if (addressSpaces!=null && (double)parent.getWorkspace().getMaxNActiveServers()/(2*addressSpaces.getSelection())>15) {
			// The message shows the largest allowed value, address spaces × 2 × 15; for example,
			// 100 max active servers with 3 address spaces gives 100/6 ≈ 16.7 > 15, and the
			// message shows 90.
			setMessage(Messages.ConnectionPage_maxError+" "+(addressSpaces.getSelection()*2*15),IMessageProvider.ERROR);
			setPageComplete(false);	
			return false;
		}		
		
		// The base page's validation decides only when both checks here pass.
		return super.doAdditionalValidation();	
		
	}
	
	
	public boolean onDeactivate() {
		// The base page deactivates first; its result is returned unchanged after the workspace
		// values below are rewritten.
		boolean retVal=super.onDeactivate();
		
		// 'Available Server Behavior' logic:
		// calculation: #N-Subtasks per address space (minimum 10)
		// if there are more than 15 subtasks, N-Subtasks=N-Subtasks/2 and each server takes 2 clients
		// then 'max active servers' and 'available servers' are rounded up to a multiple of subtasks * MaxClientsPerServer
		int nCurrentMaxActiveServers=parent.getWorkspace().getMaxNActiveServers();		
		int nCurrentAvailableActiveServers=parent.getWorkspace().getNAvailableServers();	
		// REUSABLE is the default here; it becomes MULTICLIENT only when more than 15 subtasks
		// would be needed.
		parent.getWorkspace().setServerMode(ServerMode.REUSABLE);
		
		// The demand per address space is the larger of max active servers and available servers,
		// each divided by the address-space count.
		double nCurrentMaxActiveServersPerGroup=nCurrentMaxActiveServers/(double)addressSpaces.getSelection();
		double nCurrentMaxAvailableActiveServersPerGroup=nCurrentAvailableActiveServers/(double)addressSpaces.getSelection();
		if (nCurrentMaxAvailableActiveServersPerGroup>nCurrentMaxActiveServersPerGroup) {
			nCurrentMaxActiveServersPerGroup=nCurrentMaxAvailableActiveServersPerGroup;
		}
		// This rounds up by checking the fractional part; for example, 100 servers across 3 spaces
		// is 33.33, which gives 34 subtasks.
		int nSubTasks=(nCurrentMaxActiveServersPerGroup-(int)nCurrentMaxActiveServersPerGroup)>0 ? (int)nCurrentMaxActiveServersPerGroup+1 : (int)nCurrentMaxActiveServersPerGroup;
		if (nSubTasks>15) {
			// Halves the count, rounding up, and pairs 2 clients per server; for example, 34
			// becomes 17 and 33 also becomes 17.
			nSubTasks=((double)nSubTasks/2-nSubTasks/2>0)?nSubTasks/2+1:nSubTasks/2;
			parent.getWorkspace().setServerMode(ServerMode.MULTICLIENT);
			parent.getWorkspace().setMaxNClientsPerServer(2);			
		} else {
			parent.getWorkspace().setMaxNClientsPerServer(1);
		}

		//subtasks should be 10 at min
		if (nSubTasks<10) {
			// Small pools still get at least 10 subtasks.
			nSubTasks=10;
		}
		// A zero client count is treated as 1 in the divisor; for example, 100 max active servers
		// with 17 subtasks × 2 clients gives a multiplier of 2.94, which rounds up to 3, so the
		// value becomes 102.
		double nSubTasksMultiplier=nCurrentMaxActiveServers/((double)nSubTasks*(parent.getWorkspace().getMaxNClientsPerServer()==0?1:parent.getWorkspace().getMaxNClientsPerServer()));
		nCurrentMaxActiveServers=nSubTasks*parent.getWorkspace().getMaxNClientsPerServer()*((nSubTasksMultiplier-(int)nSubTasksMultiplier>0) ? (int)nSubTasksMultiplier+1 : (int)nSubTasksMultiplier);
		nSubTasksMultiplier=nCurrentAvailableActiveServers/((double)nSubTasks*(parent.getWorkspace().getMaxNClientsPerServer()==0?1:parent.getWorkspace().getMaxNClientsPerServer()));
		nCurrentAvailableActiveServers=nSubTasks*parent.getWorkspace().getMaxNClientsPerServer()*((nSubTasksMultiplier-(int)nSubTasksMultiplier>0) ? (int)nSubTasksMultiplier+1 : (int)nSubTasksMultiplier);
		//n of subtasks=nSubtask -1; (array)
		parent.getWorkspace().setNSubTasks(nSubTasks-1);
		// Max available servers is set to the same rounded max-active value, not a separately
		// computed one.
		parent.getWorkspace().setMaxNActiveServers(nCurrentMaxActiveServers);
		parent.getWorkspace().setMaxNAvailableServers(nCurrentMaxActiveServers);
		parent.getWorkspace().setNAvailableServers(nCurrentAvailableActiveServers);
		return retVal;
	}
	
	public boolean onActivate() {
		if (addressSpaces!=null) {
			if (parent.getWorkspace().getNSubTasks()!=0) {
				// Reverses onDeactivate with integer division, adding 1 because the stored subtask
				// count is one less than the real count; for example, 102 / ((16+1) × 2) = 3
				// address spaces. A stored subtask count of zero is taken to mean "unset", and the
				// default is used instead.
				addressSpaces.setSelection(parent.getWorkspace().getMaxNActiveServers()/((parent.getWorkspace().getNSubTasks()+1)*(parent.getWorkspace().getMaxNClientsPerServer()==0?1:parent.getWorkspace().getMaxNClientsPerServer())));				
			} else {
				// number of address spaces defaults to 3
				addressSpaces.setSelection(3);
			}
		}
		// The spinner is filled before the base page activates.
		return super.onActivate();
	}

}
