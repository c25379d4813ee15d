/*
 * Keeps one shared, reference-counted MonitorHandle per resolved address and port, stored in three
 * parallel lists whose entries at the same index describe the same handle. The first
 * getMonitorHandle call creates the lists and starts a MonitorMain, and each new handle is given
 * that MonitorMain's queue. Each lookup or change to the lists locks on m_handleObjList.
 * decreaseMonitorHandleRef drops an entry once its count reaches zero. The thread counters are
 * passed through to MonitorMain.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;

public class MonitorManager {

	/**
	 * Stays true until the first getMonitorHandle call, which creates the lists and MonitorMain;
	 * the other static methods dereference those fields, so they need that call to have happened
	 * first.
	 */
	private static boolean m_bDoInit = true;
	private static MonitorMain m_monitorMain = null;
	/**
	 * Holds the "ip:port" keys, while m_handleObjList holds the handles and m_handleReferencelist
	 * holds Integer counts; adds and removes touch all three at the same index.
	 */
	private static ArrayList m_handleIdslist = null;
	private static ArrayList m_handleObjList = null;
	private static ArrayList m_handleReferencelist = null;

	/**
	 * Linear search that ignores case and returns -1 when there is no match; callers hold the
	 * m_handleObjList lock while calling it.
	 */
	static private int getHandleIdx(String handleId) {

		for (int i = 0; i < m_handleIdslist.size(); i++) {
			if (handleId.equalsIgnoreCase((String) m_handleIdslist.get(i)))
				return i;
		}
		return -1;
	}

	static String getHandleId(String machine, String port)
			throws RTMonitorException {
		try {
			InetAddress inetAddr;

			if (machine.equalsIgnoreCase("localhost")
					|| machine.equalsIgnoreCase("127.0.0.1"))
				inetAddr = InetAddress.getLocalHost();
			else
				inetAddr = InetAddress.getByName(machine);

			// Get the string representation of the IP address
			String ipStr = inetAddr.getHostAddress();

			return ipStr + ":" + port;
		} catch (UnknownHostException e) {
			throw new RTMonitorException(e.toString());
		}

	}

	protected static void threadHasExited() {
		m_monitorMain.decreaseMonitoredThreads();
	}

	/**
	 * Called by RTMonitorQueue.callSubscribers before each delivery; a failed validation is
	 * ignored so the remaining handles are still checked.
	 */
	protected static void checkMonitorHandlers() {
		synchronized (m_handleObjList) {
			MonitorHandle mHandle = null;
			for (int i = 0; i < m_handleObjList.size(); i++) {
				mHandle = (MonitorHandle)m_handleObjList.get(i);
				if (mHandle != null) {
					try {
						mHandle.validateMonitorActive();
					} catch (RTMonitorException rtEx) {
						;
					}
				}
			}
		}
		
	
	}

	protected static void newThreadHasStarted() throws RTMonitorException {

		m_monitorMain.increaseMonitoredThreads();

	}

	/**
	 * Lowers the count by iRefDec, e.g. a count of 2 less 1 leaves 1, while less 2 reaches 0 and
	 * removes the entry from all three lists; a handle not found is logged and ignored.
	 */
	protected static void decreaseMonitorHandleRef(Object handle, int iRefDec) {

		synchronized (m_handleObjList) {
			int idx = m_handleObjList.indexOf(handle);
			if (idx < 0) {
				CommonPlugin
						.log(IStatus.ERROR,
								Messages.getString("MonitorManager.decreaseMonitorHandleRefError"), null);
				return;
			}
			int iRef = ((Integer) m_handleReferencelist.get(idx)).intValue();
			iRef -= iRefDec;
			if (iRef <= 0) {
				m_handleObjList.remove(idx);
				m_handleIdslist.remove(idx);
				m_handleReferencelist.remove(idx);
			} else
				m_handleReferencelist.set(idx, new Integer(iRef));

		}
	}

	public static MonitorHandle getMonitorHandle(String machine, String port,
			String user, String password) throws RTMonitorException {
		String handleId;
		int idx;
		MonitorHandle monitorH;

		if (m_bDoInit) {
			m_bDoInit = false;
			m_handleIdslist = new ArrayList(10);
			m_handleObjList = new ArrayList(10);
			m_handleReferencelist = new ArrayList(10);
			m_monitorMain = new MonitorMain();
			m_monitorMain.start();
		}

		handleId = getHandleId(machine, port);

		synchronized (m_handleObjList) {
			idx = getHandleIdx(handleId);
			/*
			 * If this handler already exist, return it and increase
			 * reference counting
			 */
			if (idx >= 0) {
				// Reuse path: the caller shares the existing handle and adds one reference.
				int iRef = ((Integer) m_handleReferencelist.get(idx))
						.intValue();
				iRef++;
				m_handleReferencelist.set(idx, new Integer(iRef));
				return (MonitorHandle) m_handleObjList.get(idx);
			}

		}

		/*
		 * check that this handler is active, if not thrown exception
		 */
		monitorH = new MonitorHandle();

		monitorH.setMachineName(machine);
		monitorH.setMachinePort(port);
		monitorH.setPassword(password);
		monitorH.setUser(user);
		monitorH.setQueue(m_monitorMain.getQueue());
		// The ping runs before registration, so if it throws, nothing is added to the lists.
		monitorH.pingACXMonitor();

		/*
		 * If handler doesn't exist yet, then create it, add to list and return
		 * it
		 */
		synchronized (m_handleObjList) {
			m_handleObjList.add(monitorH);
			m_handleIdslist.add(handleId);
			// The new handle starts with a single reference, held by this caller.
			m_handleReferencelist.add(new Integer(1));
		}
		return monitorH;

	}

}
