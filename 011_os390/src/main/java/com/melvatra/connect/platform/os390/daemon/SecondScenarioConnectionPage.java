package com.melvatra.connect.platform.os390.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.configuration.wizards.setupworkspace.SecondScenarioConnectPage;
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
public class SecondScenarioConnectionPage extends SecondScenarioConnectPage {
	/**
	 * Null until createAdditionalControls3 runs; validation and onActivate test for this.
	 */
	private Spinner addressSpaces=null;
	public SecondScenarioConnectionPage(String name, SetupWorkspaceWizard parent) {
		super(name, parent);
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.SecondScenarioConnectPage#createAdditionalControls3(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls3(final Composite main) {
		super.createAdditionalControls3(main);
		
		
		Label label = new Label(main, SWT.NONE);
		label.setText(Messages.ConnectionPage_maximumNumberOfAddressSpaces);
		
		addressSpaces = new Spinner(main, SWT.NONE);
		addressSpaces.setToolTipText(Messages.ConnectionPage_maximumNumberOfAddressSpacesToolTip);
		addressSpaces.addModifyListener(new ModifyListener(){		
			public void modifyText(ModifyEvent e) {
				validate();		
			}	
		});		
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.SecondScenarioConnectPage#onActivate()
	 */
	public boolean onActivate() {
		boolean retVal=true;
		if (addressSpaces!=null) {
			if (parent.getWorkspace().getNSubTasks()!=0) {
				// The larger of max active and max available servers drives the restored
				// address-space count, using integer division.
				addressSpaces.setSelection(((parent.getWorkspace().getMaxNActiveServers()>parent.getWorkspace().getMaxNAvailableServers())?parent.getWorkspace().getMaxNActiveServers():parent.getWorkspace().getMaxNAvailableServers())/((parent.getWorkspace().getNSubTasks()+1)*(parent.getWorkspace().getMaxNClientsPerServer()==0?1:parent.getWorkspace().getMaxNClientsPerServer())));					
			} else {
				// number of address spaces defaults to 3
				addressSpaces.setSelection(3);
			}
		}
		retVal=super.onActivate();
		return retVal;
	}
	
	protected boolean doAdditionalValidation() {
		// Zero address spaces is rejected first, so the ratios below never divide by zero.
		if (addressSpaces!=null && addressSpaces.getSelection()==0) {
			setMessage(Messages.ConnectionPage_emptyAddressSpace, IMessageProvider.ERROR);
			setPageComplete(false);	
			return false;	
		}
		
		// each address space can hold at most 15 subtasks with 2 clients each
		if (addressSpaces!=null && (double)parent.getWorkspace().getMaxNAvailableServers()/(2*addressSpaces.getSelection())>15) {
			setMessage(Messages.ConnectionPage_maxNAvailableServersError+" "+(addressSpaces.getSelection()*2*15),IMessageProvider.ERROR);
			setPageComplete(false);	
			return false;
		}
		
		if (addressSpaces!=null && (double)parent.getWorkspace().getMaxNActiveServers()/(2*addressSpaces.getSelection())>15) {
			setMessage(Messages.ConnectionPage_maxError+" "+(addressSpaces.getSelection()*2*15),IMessageProvider.ERROR);
			setPageComplete(false);	
			return false;
		}		
		
		return super.doAdditionalValidation();	
		
	}
	
	/*
	 * The number of subtasks is derived from the largest of max active servers,
	 * max available servers and available servers per address space (min 10).
	 */
	public boolean onDeactivate() {
		boolean retVal=super.onDeactivate();
		
		// 'Available Server Behavior' logic:
		// calculation: #N-Subtasks per address space (minimum 10)
		// if there are more than 15 subtasks, N-Subtasks=N-Subtasks/2 and each server takes 2 clients
		// then the server values are rounded up to a multiple of subtasks * MaxClientsPerServer
		int nCurrentMaxActiveServers=parent.getWorkspace().getMaxNActiveServers();	
		int nCurrentMaxAvaliableServers=parent.getWorkspace().getMaxNAvailableServers();	
		int nCurrentAvailableActiveServers=parent.getWorkspace().getNAvailableServers();	
		// The reuse limit is zeroed and the mode is reset to REUSABLE on every pass, before the
		// subtask count decides whether MULTICLIENT applies.
		parent.getWorkspace().setReuseLimit(0);
		parent.getWorkspace().setServerMode(ServerMode.REUSABLE);
		
		double nCurrentMaxActiveServersPerGroup=nCurrentMaxActiveServers/(double)addressSpaces.getSelection();
		double nCurrentMaxAvailableActiveServersPerGroup=nCurrentAvailableActiveServers/(double)addressSpaces.getSelection();
		// Max available servers per address space is the third demand source. The largest of the
		// three sets the subtask count.
		double nCurrentMaxMaxAvailableServersPerGroup=nCurrentMaxAvaliableServers/(double)addressSpaces.getSelection();
		// take the highest value per address space
		if (nCurrentMaxAvailableActiveServersPerGroup>nCurrentMaxActiveServersPerGroup) {
			nCurrentMaxActiveServersPerGroup=nCurrentMaxAvailableActiveServersPerGroup;
		}
		if (nCurrentMaxMaxAvailableServersPerGroup>nCurrentMaxActiveServersPerGroup) {
			nCurrentMaxActiveServersPerGroup=nCurrentMaxMaxAvailableServersPerGroup;
		}
		int nSubTasks=(nCurrentMaxActiveServersPerGroup-(int)nCurrentMaxActiveServersPerGroup)>0 ? (int)nCurrentMaxActiveServersPerGroup+1 : (int)nCurrentMaxActiveServersPerGroup;
		if (nSubTasks>15) {
			// Ceiling of half: 34 becomes 17 and 31 becomes 16. The server mode switches to
			// MULTICLIENT only on this path.
			nSubTasks=((double)nSubTasks/2-nSubTasks/2>0)?nSubTasks/2+1:nSubTasks/2;
			parent.getWorkspace().setServerMode(ServerMode.MULTICLIENT);
			parent.getWorkspace().setMaxNClientsPerServer(2);			
		} else {
			parent.getWorkspace().setMaxNClientsPerServer(1);
		}

		//subtasks should be 10 at min
		if (nSubTasks<10) {
			nSubTasks=10;
		}
		//n of subtasks=nSubtask -1; (array)
		parent.getWorkspace().setNSubTasks(nSubTasks-1);
		//MaxActiveServers calculation
		parent.getWorkspace().setMaxNActiveServers(calculateRealValue(nCurrentMaxActiveServers, nSubTasks));
		//MaxAvaliableServers calculation
		parent.getWorkspace().setMaxNAvailableServers(calculateRealValue(nCurrentMaxAvaliableServers, nSubTasks));
		//AvaliableServers calculation
		parent.getWorkspace().setNAvailableServers(calculateRealValue(nCurrentAvailableActiveServers, nSubTasks));
		return retVal;
	}

	/**
	 * Rounds the value up to a multiple of subtasks * clients per server.
	 * @param value
	 * @param nSubTasks
	 * @return
	 */
	private int calculateRealValue(int value, int nSubTasks) {
		double nSubTasksMultiplier;
		// Example: value 45, 10 subtasks and 1 client give 4.5, which rounds up to 5, so 50 is
		// returned. The clients value is always 1 or 2 here, because onDeactivate sets it before
		// calling this.
		nSubTasksMultiplier=value/((double)nSubTasks*(parent.getWorkspace().getMaxNClientsPerServer()==0?1:parent.getWorkspace().getMaxNClientsPerServer()));
		// The ceiling is taken by hand: any fractional part adds one whole multiple.
		return nSubTasks*parent.getWorkspace().getMaxNClientsPerServer()*((nSubTasksMultiplier-(int)nSubTasksMultiplier>0)? (int)nSubTasksMultiplier+1 : (int)nSubTasksMultiplier);
	}
	

}
