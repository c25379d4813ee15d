package com.melvatra.connect.runtime.periodicCheck;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.view.objects.MachinesNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * 
 * This class is used when the runtime explorer perform a periodic ping on the machines.
 */
public abstract class PeriodicCheck {

	/**
	 * Only the most recently started thread; startControl replaces the reference, so stopControl
	 * reaches only that one.
	 */
	private static MainControlAction m_controlMain = null;

	/**
	 * check the status of the machines
	 */
	public static void checkStatus() {

		RuntimeView view = RuntimePlugin.getRuntimeView();
		if(view == null)
		{
			// Try to show the view; if that fails, stop pinging
			try {
				
				// If the view cannot be shown, the periodic thread is stopped instead of retrying
				// every interval.
				view = RuntimePlugin.showRuntimeView();
			} catch (Exception ex) {
				
				stopControl();
				return;
			}
		}
		// Expects the root to be a MachinesNode and every child a MachineNode; any other node type
		// fails the cast.
		MachinesNode msNode = (MachinesNode) view.getRootNode();
		List chList = null;
		try {

			chList = msNode.getChildren();
		} catch (UIException uie) {

			RuntimePlugin.log(IStatus.ERROR, Messages.getString("PeriodicCheck.checkStatusFailed"), uie); //$NON-NLS-1$
			// A failed child listing skips only this round; the thread keeps running.
			return;
		}

		MachineNode mNode = null;
		for (int i = 0; i < chList.size(); i++) {

			mNode = (MachineNode) chList.get(i);
			ping(mNode);
		}
	}

	/**
	 * pings the machine.
	 * 
	 * @param mNode
	 */
	public static void ping(MachineNode mNode) {

		Machine machine = null;
		try {
			
			machine = mNode.getMachine();
		} catch (UIException uie) {

			RuntimePlugin.log(IStatus.ERROR, Messages
					.getString("PeriodicCheck.pingFailed") + mNode.getNodeName() //$NON-NLS-1$
					+ Messages.getString("PeriodicCheck.retrieveMachineFailed"), uie); //$NON-NLS-1$
			// A machine that cannot be resolved is logged and skipped; the other machines are
			// still pinged.
			return;
		}

                WorkspaceManager.ping(machine);
	}
	
	/**
	 * Starts a thread that periodically pings all the machines.
	 * @param iSecondsInterval
	 */
	public static void startControl(int iSecondsInterval) {

		m_controlMain = new MainControlAction(iSecondsInterval);
		m_controlMain.start();
	}
	
	/**
	 * Stops the thread checking the periodic 'ping' status of the machines
	 */
	public static void stopControl() {

		// Does nothing if startControl was never called.
		if(m_controlMain != null) {
			
			m_controlMain.stopAutoTest();
		}
	}
}
