package com.melvatra.connect.runtime.monitor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.monitor.MonitorDisplay;
import com.melvatra.connect.common.infrastructure.monitor.MonitorHandle;
import com.melvatra.connect.common.infrastructure.monitor.MonitorManager;
import com.melvatra.connect.common.infrastructure.monitor.RTMonitorException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.model.RuntimePlugin;
import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Class which contains a MonitorHandle and a MachineNode/path.
 */
public class MonitorObject {
	/**
	 * Null until createMonitorHandle succeeds or setMHandle is called. stopMonitor and quitMonitor
	 * set it back to null.
	 */
	private MonitorHandle mHandle = null;
	private boolean isStarted = false;
	private MachineNode monitoredMachine = null;
	/**
	 * Counter behind getKeyIndex; the first value handed out is 1.
	 */
	private int keyIndex = 0;
	private String path = null;

	/**
	 * Constructs a new monitorObject based on MachineNode.
	 * 
	 * @param mNode
	 */
	public MonitorObject(MachineNode mNode) {
		monitoredMachine = mNode;
	}

	/**
	 * Constructs a new monitorObject based on path.
	 * 
	 * @param path
	 */
	public MonitorObject(String path) {
		// createMonitorHandle looks the machine up only by this path, which the MachineNode
		// constructor leaves null.
		this.path = path;
	}

	/**
	 * Creates a new MonitorHandle from the workspace manager API.
	 * @throws UIException
	 */
	public void createMonitorHandle() throws UIException {

		Machine machine = null;
		try {
			machine = WorkspaceManager.getMachine(path);
		} catch (WorkspaceException e) {

			// Only the message is carried over into the UIException.
			throw new UIException(e.getMessage());
		}

		Authenticator auth = WorkspaceManager.getAuthenticator(machine
				.getAuthenitcatorStr(), machine.getName());
		try {

			mHandle = MonitorManager.getMonitorHandle(machine.getIp(), String
					.valueOf(machine.getPort()), auth.getUsername(), auth
					.getPassword());
		} catch (RTMonitorException e) {

			// Unwraps one level so the UIException reports the underlying failure rather than the
			// monitor wrapper.
			Throwable t = e.getCause() != null ? e.getCause() : e;
			throw new UIException(t);
		}
	}

	/**
	 * Adds a subscriber to the monitor handle's queue.
	 * @param mDisplay
	 */
	public void addQueueSubscriber(MonitorDisplay mDisplay) {

		// Needs a handle, so call this after createMonitorHandle or setMHandle.
		mHandle.addQueueSubscriber(mDisplay);
	}

	/**
	 * Asks the mHandle to start the monitor
	 */
	public boolean startMonitor() {

		RuntimeView view = RuntimePlugin.getRuntimeView();
		// With no handle there is nothing to start; the caller gets false and isStarted is left as
		// it was.
		if (mHandle == null) {
			return false;
		}
		try {

			mHandle.startMonitor();
		} catch (RTMonitorException rtme) {

			Shell shell = null;
			// If the view or its site is absent, no dialog is shown, but the error is still
			// logged.
			if(view != null && view.getSite() != null) {
			
				shell = view.getSite().getShell();
			}
			if(shell != null) {
				
				MessageDialog.openError(shell, Messages.getString("MonitorObject.runtimeExplorerTitle"), rtme.getMessage()); //$NON-NLS-1$
			}
			RuntimePlugin.log(IStatus.ERROR, rtme.getMessage(), rtme);
			return false;
		}
		// Reached only when startMonitor returned without throwing.
		isStarted = true;
		return true;
	}

	/**
	 * stops the monitor
	 */
	public void stopMonitor() {

		// Needs a non-null handle. Afterwards the object has no handle, and a new one must be
		// created before starting again.
		mHandle.stopMonitor();
		mHandle.close();
		mHandle = null;
		isStarted = false;
	}

	/**
	 * quits the monitor
	 */
	public void quitMonitor() {

		// Same teardown as stopMonitor, but sends quit instead of stop.
		mHandle.quitMonitor();
		mHandle.close();
		mHandle = null;
		isStarted = false;
	}

	/**
	 * Returnes the MachineNode which this monitor monitors
	 * 
	 * @return MachineNode
	 */
	public MachineNode getMonitoredMachine() {

		return monitoredMachine;
	}

	/**
	 * 
	 * @param monitoredMachine
	 */
	public void setMonitoredMachine(MachineNode monitoredMachine) {

		this.monitoredMachine = monitoredMachine;
	}

	/**
	 * Returns the monitorHandle of this object.
	 * @return monitorHandle
	 */
	public MonitorHandle getMHandle() {

		return mHandle;
	}

	/**
	 * Sets the MHandle of this object to the param 
	 * @param handle
	 */
	public void setMHandle(MonitorHandle handle) {

		this.mHandle = handle;
	}

	/**
	 * Returns a boolean value stating if this object's mHandle is started. 
	 * @return boolean
	 */
	public boolean isStarted() {

		return isStarted;
	}

	/**
	 * Sets whether this object's mHandle is started.
	 * 
	 * @param isStarted
	 */
	public void setIsStarted(boolean isStarted) {

		this.isStarted = isStarted;
	}

	/**
	 * Increments and returns the current index.
	 * 
	 * @return keyIndex
	 */
	public int getKeyIndex() {

		// Each call advances the counter, so calls return 1, 2, 3 and so on; this is not a plain
		// getter.
		keyIndex++;
		return keyIndex;
	}
}
