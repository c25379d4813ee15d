package com.melvatra.connect.configuration.editors.daemon.securitytab;

/**
 * Interface used to pass parent object to UsersList.
 * 
 *
 */
public interface IUsersListParent 
{
    /** A generic property is changed */
    void firePropertyChange(int propertyConst);
}
