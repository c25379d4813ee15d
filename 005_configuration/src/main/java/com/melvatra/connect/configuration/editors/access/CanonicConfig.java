package com.melvatra.connect.configuration.editors.access;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.AccessControlEntry;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.AccessControlList;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config;
import com.melvatra.connect.common.infrastructure.plugin.AdminPolicy;

import java.util.Hashtable;

/**
 * A class to manage access control against the admin policy template
 *
 */
public class CanonicConfig
{
	/**
	 * The total permission used by the default config
	 */
	private static final DefaultEntry DEFAULT_ENTRY = new DefaultEntry();

	private AdminPolicy policy = null;
	private Config access = null;
	private boolean isDefault = false;
	/**
	 * Maps a template identity to its parsed users, or "system" to the default users.
	 */
	private Hashtable matched = new Hashtable();

	public CanonicConfig(AdminPolicy policy, Config access) {
		this.policy = policy;
		this.access = access;
	}

	/**
	 * Match the config's entries against the policy template
	 */
	public boolean load() {

		// Get the list of ACE's from this config
		AccessControlList list = access.getAccessControlList();
		// A missing list counts as empty, so only an empty template can match it.
		if (list == null)
			list = new AccessControlList();
		AccessControlEntry[] data = list.getAccessControlEntry();

		// If there is only one and it is the default remember that and
		// keep on peaceably
		if (data.length == 1 && DEFAULT_ENTRY.equals(data[0])) {
			reset();
			UserInfo[] info = new UserInfo[1];
			info[0] = new UserInfo(data[0].getIdentity(), false);
			// setUsers clears the flag set by reset, so getConfig later rebuilds from the template
			// using the loaded identity under "system".
			setUsers("system", info);
			return true;
		}

		// Get the list of POLICY ACE's from the policy
		AccessControlEntry[] template = policy.getPolicyTemplate().getAccessControlEntry();

		// Fail if the number does not match. No advanced mode
		if (template.length != data.length)
			return false;

		// Do the ACE's match the Policy ACE's?
		for (int cnt = 0; cnt < data.length; ++cnt) {

			// Fail if path or permission is not the same. No advanced mode
			if (!data[cnt].getResourcePath().equals(template[cnt].getResourcePath()))
				return false;
			if (!data[cnt].getPermission().equals(template[cnt].getPermission()))
				return false;

			// If there is a template for this then find all principals that match it
			String id = template[cnt].getIdentity();
			// Only identities known to the policy are collected; the identities of other entries
			// are not checked.
			if (policy.getIdentity(id) != null) {
				UserInfo[] parsed = UserInfo.parse(data[cnt].getIdentity());
				UserInfo[] saved = (UserInfo[]) matched.get(id);
				// A principal that appears in several entries must parse to the same users each
				// time; the first occurrence is kept.
				if (saved == null)
					matched.put(id, parsed);
				else if (!UserInfo.compare(parsed, saved))
					return false;
			}
		}

		// Looks good. all values are accounted for...
		return true;
	}

	public UserInfo[] getUsers(String id) {
		// Check if it is default
		if (isDefault) {
			// id must be non-null here. An unknown id yields an empty array, never null.
			if (id.equals("system"))
				return DEFAULT_ENTRY.getUsers();
			return new UserInfo[0];
		}

		UserInfo[] result = (UserInfo[]) matched.get(id);
		if (result == null)
			result = new UserInfo[0];
		return result;
	}

	public void setUsers(String id, UserInfo[] users) {
		if (users == null)
			matched.remove(id);
		else
			matched.put(id, users);
		// Any change, including removal, leaves default mode.
		isDefault = false;
	}

	public void reset() {
		matched.clear();
		matched.put("system", DEFAULT_ENTRY.getUsers());
		isDefault = true;
	}

	/**
	 * Mutates the Config passed to the constructor by replacing its list, and returns that same
	 * object.
	 */
	public Config getConfig() {
		AccessControlList list = new AccessControlList();

		if (isDefault)
			list.addAccessControlEntry(DEFAULT_ENTRY.getCopy());
		else {
			// Build the list based on the policy's template replacing identities of
			// Principals with real identities.
			AccessControlEntry[] template = policy.getPolicyTemplate().getAccessControlEntry();

			for (int cnt = 0; cnt < template.length; ++cnt) {
				AccessControlEntry e = new AccessControlEntry();
				e.setPermission(template[cnt].getPermission());
				e.setResourcePath(template[cnt].getResourcePath());
				String id = template[cnt].getIdentity();
				// Non-principal identities are copied verbatim. Principals are replaced by their
				// stored users, or by an empty list if none were set.
				if (policy.getIdentity(id) == null)
					e.setIdentity(id);
				else
					e.setIdentity(UserInfo.convert(getUsers(id)));
				list.addAccessControlEntry(e);
			}

		}

		access.setAccessControlList(list);
		return access;
	}

	/**
	 * A class to represent the default entry
	 *
	 */
	private static class DefaultEntry  extends AccessControlEntry
	{
		private static final long serialVersionUID = -4284164312215975023L;

		public DefaultEntry() {
			setPermission("*");
			setResourcePath("/machine");
			setIdentity(UserInfo.convert(new UserInfo[]{UserInfo.EVERYONE}));
		}
		public UserInfo[] getUsers() {
			return UserInfo.parse(getIdentity());
		}
		/**
		 * This is an overload, not an override of Object.equals.
		 */
		public boolean equals(AccessControlEntry e) {
			return (e.getPermission().equals(getPermission()) || e.getPermission().equals("put")) &&
					e.getResourcePath().equals(getResourcePath());
		}
		public AccessControlEntry getCopy() {
			AccessControlEntry e = new AccessControlEntry();
			e.setPermission(getPermission());
			e.setResourcePath(getResourcePath());
			e.setIdentity(getIdentity());
			return e;
		}
	}

}
