package com.melvatra.connect.common.ui.querytool;

/**
 * Editor dirty flag access.
 * 
 */
public interface QuerySetDirty {
	
	/**
	 * Set the dirty flag.
	 * 
	 * @param isDirty The new state of the flag.
	 */
	public void querySetDirty(boolean isDirty);
}
