package com.melvatra.connect.common.ui.components;

/**
 * A listener for a process control
 */
public interface IProcessListener {
	
	/**
	 * called when the process has started
	 * @param e - the process event
	 */
	public void started(ProcessEvent e);
	
	/**
	 * called when the process is done
	 * @param e - the process event
	 */
	public void done(ProcessEvent e);

}
