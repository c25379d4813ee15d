package com.melvatra.connect.common.infrastructure.workspace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <code>MultipleWorkspaceException</code> An exception that is thrown as a composite
 * of multiple <code>WorkspaceExceptions</code>.
 *
 */

public class MultipleWorkspaceException extends Exception {
	private static final long serialVersionUID = 1979219988032646859L;
	
	/**
	 * List of error items and causes.
	 */
	private Map errors = new HashMap();

	/**
	 * Number of successes.
	 */
	private int successes = 0;

	/**
	 * Constructor for MultipleWorkspaceException.
	 * @param message the detail message.
	 */
	public MultipleWorkspaceException(String message) {
		super(message);
	}

    /**
     * Errors are keyed by item. Recording the same item again replaces its earlier cause, and the
     * item still counts as one failure.
     */
    void putError(Object item, Object error) {
    	errors.put(item, error);
    }

    /**
     * Iterates over the items which caused the error.
     * <p>For getting the cause of the failure for each item use {@link #getErrorItemCause(Object)}.</p>
     * @return Iterator iterator of items which caused the error.
     */
    public Iterator iterateErrorItems(){
    	// The items come in HashMap order, which is unspecified.
    	return this.errors.keySet().iterator();
    }
    
    /**
     * Gets the cause for the error caused by the <param>item</param>.
     * @param item the item the error is requested for.
     * @return the cause of the error.
     */
    public Object getErrorItemCause(Object item){
    	return this.errors.get(item);
    }

    /**
     * Successes are only counted; no item is recorded for them.
     */
    void logSuccess() {
        this.successes++;
    }

    
    /**
     * Get the succeeded operations.
     * @return int.
     */
    public int getNumberOfSuccesses() {
        return this.successes;
    }

    /**
     * Get the number of failed operations.
     * @return int.
     */
    public int getNumberOfFailures() {
        // This counts distinct failed items, not the number of putError calls.
        return this.errors.size();
    }    

}
