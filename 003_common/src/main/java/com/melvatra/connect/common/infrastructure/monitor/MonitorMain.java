/*
 * Background thread that periodically posts queue.callSubscribers to the SWT display thread. It
 * waits 5000 ms between posts, or 3000 ms while the shared monitored-thread count is positive. It
 * must be built on the UI thread so that Display.getCurrent finds the display. Its dispose hook
 * sets bDisposed, which ends the loop.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import org.eclipse.swt.widgets.Display;

public class MonitorMain extends Thread
{
	private int m_iSleep = 5000;
	private RTMonitorQueue m_queue = null;
	/**
	 * Static, so the count is shared by all instances.
	 */
	private static int m_iRunningMonitoredThreades = 0;
	Display m_display;
	private boolean bDisposed = false;
	
	public MonitorMain()
	{
		m_queue = new RTMonitorQueue();
		m_display = Display.getCurrent();
		if (m_display == null)
		{
			return;
		}
		
		m_display.disposeExec(new Runnable(){
					public void run()
					{					
						bDisposed = true;
					}
				});
	}
	
	public RTMonitorQueue getQueue()
	{
		return m_queue;
	}
	
	public void increaseMonitoredThreads()
	{
		m_iRunningMonitoredThreades++;
	}
	
	public void decreaseMonitoredThreads()
	{
		m_iRunningMonitoredThreades--;
	}
	
	public void run()
	{
		while (true)
		{
			if (m_iRunningMonitoredThreades <= 0)
			{
				m_iSleep = 5000;
			}
			else
			{
				m_iSleep = 3000;
			}

			try
			{
				sleep(m_iSleep);
			}
			catch (InterruptedException e)
			{
				continue;
			}

			synchronized (m_queue)
			{
				if (!bDisposed)
				{
					m_display.asyncExec(new Runnable(){
						public void run()
						{
							// Checked again inside the posted task, because the display may be
							// disposed between posting and running.
							if (!bDisposed)
							{
								m_queue.callSubscribers();
							}
						}});					
				}
				else
				{
					break;
				}
			}
		}
	}

}
