package com.melvatra.connect.common.ui.events;

/**
 * This interface represents a UI object which is modifiable by the user.
 */
public interface IModifiable
{
	/**
	 * Add a new listener which will be invoked when the data is modified.
	 *
	 * @param listener new listener
	 */
	public void addModificationListener (ModificationListener listener);

	/**
	 * Remove a modification listener
	 *
	 * @param listener listener which should be removed.
	 */
	public void removeModificationListener (ModificationListener listener);
}
