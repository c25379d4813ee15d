/*
 * Reads an admin-policy extension. Each identity element becomes an IdentityInfo. The one child of
 * the policy element is converted from configuration to JDOM and then to an AccessControlList.
 * Elements with other names are ignored. The constructor throws IllegalArgumentException when the
 * policy does not have exactly one child, fails to parse, or is absent, so a constructed instance
 * always holds a template.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.AccessControlList;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;

public class AdminPolicy	{
	public static final String SYSTEM_IDENTITY = "system";
	
	private Vector identities = new Vector();
	private AccessControlList policy = null;
	
	public AdminPolicy(IExtension ext)	throws IllegalArgumentException	{
		IConfigurationElement[] c = ext.getConfigurationElements(); 
		for (int cnt = 0; cnt < c.length; cnt++)	{
			String name = c[cnt].getName();

			if (name.equals("identity"))	{
				identities.add(new IdentityInfo(c[cnt]));
			}	else	{
				// If several policy elements are present, each one is parsed and the last one
				// overwrites the earlier ones.
				if (name.equals("policy"))	{
					IConfigurationElement[] ch = c[cnt].getChildren();
					if	(ch.length != 1)	{	
						throw (new IllegalArgumentException("illegal policy template"));
					}	
					
					try	{	
					policy = (AccessControlList)XMLUtil.convertJDomToCastor(
						XMLUtil.convertConfigToJDOM(ch[0]), 
						AccessControlList.class.getName());
					}	catch	(XMLParsingException e)	{
						throw (new IllegalArgumentException(name + ": " + e.getMessage()));
					}
				}
			}
		}
		
		if (policy == null)	{	throw (new IllegalArgumentException("policy template absent"));	}
	}
	
	/**
	 * Returns a new list, so changes by the caller do not touch the stored identities.
	 */
	public List getIdentities()	{	return	new ArrayList(identities);	}

	public IdentityInfo getIdentity(String id)	{
		for (int cnt = 0; cnt <identities.size(); cnt++)	{
			IdentityInfo i = (IdentityInfo)identities.get(cnt);
			// The first identity with a matching id wins, and a null id matches none.
			if (i.getID().equals(id))	{	return i;	}				
		}
		
		return	null;
	}
	
	public IdentityInfo getSystemIdentity()	{	return	getIdentity(SYSTEM_IDENTITY);	}


	public AccessControlList getPolicyTemplate()	{	return	policy;	}	
	
}
