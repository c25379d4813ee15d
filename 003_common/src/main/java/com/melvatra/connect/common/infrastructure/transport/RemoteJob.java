package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.connect.common.ui.preferences.MelvatraStudioPreferencePage;

import javax.resource.ResourceException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * This class is a base class for all Remote jobs.
 *
 */
public abstract class RemoteJob extends Job {

	private static final int INTERRUPTION_TIME = 100;
	private static final OperationCanceledException OPERATION_CANCELED_EXECEPTION = new OperationCanceledException("Operation canceled");
	
	protected Object result;
	private Exception exception;
	private boolean isDone;
	/**
	 * The timeout counts 100 ms waits rather than seconds, so 1200 waits is about 120 seconds.
	 */
	private int timeout = 1200; //2 min by default.
	
	public RemoteJob(String jobName) {
		super(jobName);
		setSystem(true);
		
		try {
			// The preference is multiplied by 10 to give a count of 100 ms waits, so 30 becomes
			// 300 waits, or 30 seconds. If a NumberFormatException is thrown, the default of 1200
			// stays.
			timeout = (new Integer(MelvatraStudioPreferencePage.getInteractionTimeout())).intValue() * 10;
		}
		catch (NumberFormatException nfe) {}
	}
	
	/**
	 * Runs the actual work (doWork).
	 * A ResourceException or RuntimeException thrown by doWork is caught and kept 
	 * in order to notify the original thread.
	 * Any result should be placed in the member named "result".
	 */
	public final IStatus run(IProgressMonitor monitor) {
		try {
			doWork(monitor);
		}
        catch (ResourceException re) {
			exception = re;
        }
        catch (RuntimeException rte) {
			exception = rte;
        }
		finally {
			monitor.done();
			// This is set in finally so the waiting loops also stop when doWork throws.
			isDone = true;
			// Wakes the waiting loop now rather than at the end of its current 100 ms wait.
			synchronized (this) {
				notifyAll();
			}
		}
		
		// This always reports OK to the job framework. A ResourceException is handed back through
		// the exception field instead.
		return Status.OK_STATUS;
	}
	
	protected abstract void doWork(IProgressMonitor monitor) throws ResourceException;
	
	/**
	 * This method should be called from the original thread.
	 * It will perform the remote job using a daemon thread,
	 * and will use the monitor to display its progress state (if provided).
	 * 
	 * Any exception thrown from doWork will be re-thrown here in the original thread.
	 * The result (if exists) will also be returned here.
	 * 
	 */
	protected final Object performJob(IProgressMonitor monitor) throws ResourceException, OperationCanceledException {
		// State is reset before scheduling so a value left from an earlier run is never returned.
		isDone = false;
		exception = null;
		result = null;
		
		schedule();
		
		if (monitor != null) {
			waitWithMonitor(monitor); 
		}
		else {
			waitWithoutMonitor();
		}
		
		if (exception == null) {
			return result;
		}
		else if (exception instanceof ResourceException) {
			throw (ResourceException)exception;
		}
		else {
			throw (RuntimeException)exception;
		}
	}
	
	/**
	 * This loop has no timeout. It ends only when the work finishes or the monitor is canceled,
	 * and it reports one unit of work per 100 ms wait.
	 */
	private void waitWithMonitor(IProgressMonitor monitor) {
		//wait until work is done, or until cancelation is signaled.
		while (!isDone) {
			if (monitor.isCanceled()) {
				cancel();
				exception = OPERATION_CANCELED_EXECEPTION;
				break;
			}
			else {
				monitor.worked(1);
				synchronized (this) {
					try {
						wait(INTERRUPTION_TIME);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	private void waitWithoutMonitor() {
		//wait until work is done, or until the timeout is reached.
		int counter = 0;
		while (!isDone) {
			
			if (counter++ >= timeout) {
				break;
			}
			
			synchronized (this) {
				try {
					wait(INTERRUPTION_TIME);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		// A timeout cancels the job and hands the caller an OperationCanceledException.
		if (!isDone) {
			cancel();
			exception = new OperationCanceledException("Operation timed out.");
		}
	}
}
