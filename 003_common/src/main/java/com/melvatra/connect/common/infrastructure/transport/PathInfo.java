/*
 * Holds a workspace name with a user name and password. The constructor sets all three, and each
 * setter replaces one.
 */
package com.melvatra.connect.common.infrastructure.transport;

public class PathInfo
{
    private String workspace;
    private String username;
    private String password;
    
    public PathInfo( String workspace, String username, String password)
    {
        this.workspace = workspace;
        this.username = username;
        this.password = password;
    }
    
    public void seUsername (String username)
    {
        this.username = username;
    }
    
    public String getUsername ()
    {
        return this.username;
    }
    
    public void sePassword (String password)
    {
        this.password = password;
    }
    
    public String getPassword ()
    {
        return this.password;
    }
    
    public void seWorksapce (String workspace)
    {
        this.workspace = workspace;
    }
    
    public String getWorkspace ()
    {
        return this.workspace;
    }
    
    public String toString ()
    {
        // Joins the fields as workspace@username:password. For example, ("ws", "u", "p") gives
        // "ws@u:p", and a null field prints as "null".
        return this.workspace + "@" + this.username + ":" + password;
    }
}
