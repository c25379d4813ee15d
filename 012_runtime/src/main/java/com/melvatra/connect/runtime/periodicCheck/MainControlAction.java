package com.melvatra.connect.runtime.periodicCheck;

import com.melvatra.connect.runtime.model.RuntimePlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.widgets.Display;

/**
 * A class which periodically pings the machines
 */
public class MainControlAction extends Thread {

	/**
	 * The constructor overwrites this with a value in milliseconds.
	 */
	private int m_iSleep = 15;
	
	Display m_display;
	private boolean bDisposed = false;

	/**
	 * Constructs a MainControlAction which periodically pings with an interval set to iSecondsIntervals seconds
	 * @param iSecondsInterval
	 */
	public MainControlAction(int iSecondsInterval) {

		
		// Display.getCurrent returns null off the UI thread, so this must be constructed on the UI
		// thread.
		m_display = Display.getCurrent();
		m_display.disposeExec(new Runnable() {
			
			public void run() {

				bDisposed = true;
			}});
		
		// Seconds to milliseconds; for example, 15 gives 15000.
		m_iSleep = iSecondsInterval * 1000;
	}

	/**
	 * Overridden method from 'Thread'
	 * pings with an interval set to m_iSleep
	 */
	public void run() {

		boolean bContinue = true;
		while (bContinue) {
			try {
				// Sleeps first, so the first check runs one full interval after start.
				sleep(m_iSleep);
			} catch (InterruptedException e) {
				
				RuntimePlugin.log(IStatus.ERROR, e.getMessage(), e);
				continue;
			}
			synchronized (this) {
				if (bDisposed) {
					bContinue = false;
				} else {
					// checkStatus works on widgets, so it runs on the UI thread. The flag is
					// checked again there because the display may be disposed before the runnable
					// runs.
					m_display.asyncExec(new Runnable() {

						public void run() {
							
							if (bDisposed) {
								return;
							}
							PeriodicCheck.checkStatus();
						}

					});
				}
			}
		}
	}

	/**
	 * Stops the periodic ping
	 */
	public void stopAutoTest() {

		// The thread ends only after its current sleep.
		bDisposed = true;
	}
}
