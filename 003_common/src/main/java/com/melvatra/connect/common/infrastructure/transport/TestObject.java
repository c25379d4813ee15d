/*
 * Groups the datasource, machine, workspace, user credentials, table, resource name and an untyped
 * extra value for one test request; each field has its own setter and getter, with no validation
 * and no link between fields.
 */
package com.melvatra.connect.common.infrastructure.transport;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;

/**
 * This class is used to send a request to create test datasource utility.
 *
 */

public class TestObject 
{
	/**
	 * Fields with no initializer, such as table and resourceName, still default to null, so every
	 * getter returns null until its setter is called.
	 */
	private Datasource datasource  = null;
	private Machine machine  = null;
	private String workspaceName = null;
	private String userName = null;
	private String password = null;
	private Table table;
	private String resourceName;
	/**
	 * Declared as Object, so any value can be stored here; a reader must know what the sender put
	 * in and cast it accordingly.
	 */
	private Object extendedInfo = null;
	
	public void setTable(Table table) 
	{
		this.table = table;
	}
	
	public Table getTable() 
	{
		return table;
	}	
	
	public void setResourceName(String resourceName) 
	{
		this.resourceName = resourceName;
	}
	
	public String getResourceName() 
	{
		return resourceName;
	}	

	public void setDatasource(Datasource datasource) 
	{
		this.datasource = datasource;
	}
	
	public Datasource getDatasource() 
	{
		return datasource;
	}	
	
	public void setMachine(Machine machine) 
	{
		this.machine = machine;
	}

	public Machine getMachine() 
	{
		return machine;
	}
	
	public void setWorkspaceName(String workspaceName) 
	{
		this.workspaceName = workspaceName;
	}

	public String getWorkspaceName() 
	{
		return workspaceName;
	}

	public void setUserName(String userName) 
	{
		this.userName = userName;
	}

	public String getUserName() 
	{
		return userName;
	}
	
	public void setPassword(String password) 
	{
		this.password = password;
	}

	public String getPassword() 
	{
		return password;
	}

	public void setExtendedInfo(Object object) 
	{
		this.extendedInfo = object;
	}

	public Object getExtendedInfo() 
	{
		return extendedInfo;
	}
	

}
