package com.melvatra.connect.platform.os390.daemon;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerMode;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.configuration.wizards.setupworkspace.SetupWorkspaceWizard;
import com.melvatra.connect.configuration.wizards.setupworkspace.ThirdScenarioConnectPage;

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
public class ThirdScenarioConnectionPage extends ThirdScenarioConnectPage {
	
	private Spinner addressSpaces=null;
	
	public  ThirdScenarioConnectionPage(String name, SetupWorkspaceWizard parent) {
		super(name, parent);
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.wizards.setupworkspace.ThirdScenarioConnectPage#createAdditionalControls3(org.eclipse.swt.widgets.Composite)
	 */
	protected void createAdditionalControls3(final Composite main) {
		super.createAdditionalControls3(main);
		Label label = new Label(main, SWT.NONE);
		label.setText(Messages.ConnectionPage_maximumNumberOfAddressSpaces);
		addressSpaces = new Spinner(main, SWT.NONE);
		addressSpaces.setToolTipText(Messages.ConnectionPage_maximumNumberOfAddressSpacesToolTip);
		ModifyListener validation = new ModifyListener(){		
			public void modifyText(ModifyEvent e) {
				validate();		
			}	
		};
		addressSpaces.addModifyListener(validation);
		reportsNum.addModifyListener(validation);
	}
	
	protected boolean doAdditionalValidation() {
		// Zero address spaces is rejected first, so the ratio below never divides by zero.
		if (addressSpaces!=null && addressSpaces.getSelection()==0) {
			setMessage(Messages.ConnectionPage_emptyAddressSpace, IMessageProvider.ERROR);
			setPageComplete(false);	
			return false;	
		}
		
		// each address space can hold at most 15 subtasks with 2 clients each
		if (addressSpaces!=null && (double)reportsNum.getSelection()/(2*addressSpaces.getSelection())>15) {
			setMessage(Messages.ConnectionPage_maxError+" "+(addressSpaces.getSelection()*2*15),IMessageProvider.ERROR);
			setPageComplete(false);	
			return false;
		}		
		return super.doAdditionalValidation();	
	}
	
	
	public boolean onDeactivate() {
		boolean retVal=super.onDeactivate();
		
		// 'Available Server Behavior' logic:
		// calculation: #N-Subtasks per address space (minimum 10)
		// if there are more than 15 subtasks, N-Subtasks=N-Subtasks/2 and each server takes 2 clients
		// then 'max active servers' is rounded up to a multiple of subtasks * MaxClientsPerServer
		int nCurrentMaxActiveServers=parent.getWorkspace().getMaxNActiveServers();
		// Only max active servers sets the subtask count here; available servers are not
		// considered.
		double nCurrentMaxActiveServersPerGroup=nCurrentMaxActiveServers/(double)addressSpaces.getSelection();
		int nSubTasks=(nCurrentMaxActiveServersPerGroup-(int)nCurrentMaxActiveServersPerGroup)>0 ? (int)nCurrentMaxActiveServersPerGroup+1 : (int)nCurrentMaxActiveServersPerGroup;
		if (nSubTasks>15) {
			// Ceiling of half: 34 becomes 17. The server mode is changed only on this path and is
			// left as it was otherwise.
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
		// The clients value is 1 or 2 here, because onDeactivate sets it before calling this.
		nSubTasksMultiplier=value/((double)nSubTasks*(parent.getWorkspace().getMaxNClientsPerServer()==0?1:parent.getWorkspace().getMaxNClientsPerServer()));
		return nSubTasks*parent.getWorkspace().getMaxNClientsPerServer()*((nSubTasksMultiplier-(int)nSubTasksMultiplier>0)? (int)nSubTasksMultiplier+1 : (int)nSubTasksMultiplier);
	}

	public boolean onActivate() {
		if (addressSpaces!=null) {
			if (parent.getWorkspace().getNSubTasks()!=0) {
				// Integer division: 102 servers, 16 stored subtasks and 2 clients give 3. A
				// clients value of 0 is treated as 1.
				addressSpaces.setSelection(parent.getWorkspace().getMaxNActiveServers()/((parent.getWorkspace().getNSubTasks()+1)*(parent.getWorkspace().getMaxNClientsPerServer()==0?1:parent.getWorkspace().getMaxNClientsPerServer())));				
			} else {
				// number of address spaces defaults to 3
				addressSpaces.setSelection(3);
			}
		}
		return super.onActivate();
	}
	
}
