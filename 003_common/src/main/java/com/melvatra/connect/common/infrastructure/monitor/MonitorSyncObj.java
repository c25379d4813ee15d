/*
 * One-shot signal between threads: doNotify stores a status and message and sets a flag; doWait
 * waits up to iTime milliseconds unless already signalled, then clears the flag and returns the
 * status.
 */
package com.melvatra.connect.common.infrastructure.monitor;

public class MonitorSyncObj {

	private boolean bSignaled = false;
	private boolean bStatus = true;
	private String m_errMsg = "";
	
	public synchronized boolean doWait(long iTime) {
		try {

			if (!bSignaled) {
				wait(iTime);
			}
			bSignaled = false;
		} catch (Exception e) {
			;
		}
		return bStatus;

	}

	public synchronized void doNotify(boolean status, String sErrMsg) {
		bStatus = status;
		m_errMsg = sErrMsg;
		notify();
		bSignaled = true;
	}

	public synchronized String getErrorMsg() {
		return m_errMsg;
	}
}
