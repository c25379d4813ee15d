/*
 * Callback through which UsersList reports edits, passing the PROP_DIRTY property id.
 */
package com.melvatra.connect.configuration.components;

public interface IUsersListParent {

	public void firePropertyChange(int id);
}
