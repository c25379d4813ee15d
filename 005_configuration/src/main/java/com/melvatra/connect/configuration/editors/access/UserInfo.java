package com.melvatra.connect.configuration.editors.access;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Implements user info object.
 */
public class UserInfo {
    private final static String GROUP_SIGN = "@"; //$NON-NLS-1$
	private final static String USER_EVERYONE = "*"; //$NON-NLS-1$
	/**
	 * EVERYONE is the user entry named "*"; isEveryone() tests only the name.
	 */
	public final static UserInfo EVERYONE = new UserInfo(USER_EVERYONE,false);
	// Sorts groups before users, then by name.
	private final static Comparator SORTER = new Comparator() {
		// The name order uses String.compareTo, so it is case-sensitive.
		public int compare(Object o1, Object o2) {
			UserInfo u1 = (UserInfo) o1;
			UserInfo u2 = (UserInfo) o2;
			return u1.isGroup() == u2.isGroup() ? u1.getName().compareTo(u2.getName()) : (u1.isGroup() ? -1 : 1);
		}
	};
	private String name = null; 
	private boolean group = false;

	//
	// Constructor.
	//

	/**
	 * Constructor.
	 */
	public UserInfo(String name,boolean group) {
		this.name = name;
		this.group = group;
	}

	/*
	 * Methods.
	 */

	public String getName() {
		return name;
	}

	public boolean isEveryone() {
		return name.equals(USER_EVERYONE);
	}

	public boolean isGroup() {
		return this.group;
	}
    
    public void setName(String value) {
        name = value;
    }

	/*
	 * Overrides.
	 */

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return (group ? GROUP_SIGN : "") + name;
	}
	/**
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (!(o instanceof UserInfo))
			return false;
		UserInfo u = (UserInfo) o;
		// Two entries are equal only when both the name and the group flag match.
		return u.getName().equals(name) && u.isGroup() == group; 
	}

	/*
	 * List methods.
	 */

	/**
	 * Returns true if given list contains current user.
	 */
	public boolean isMentioned(String data) {
		return Arrays.asList(parse(data)).contains(this);
	}
	
	/**
	 * Adds current user to given list.
	 */
	public UserInfo[] addTo(UserInfo[] data) {
		Vector list = new Vector(Arrays.asList(data));
		// If this entry is already present, the same array is returned. Otherwise a new array is
		// returned with this entry appended.
		if (list.indexOf(this) != -1)
			return data;
		list.add(this);
		return (UserInfo[] )list.toArray(new UserInfo[list.size()]);
	}
	
	/**
	 * Removes current user from given list.
	 */
	public UserInfo[] removeFrom(UserInfo[] data) {
		Vector list = new Vector(Arrays.asList(data));
		int index = list.indexOf(this);
		if (index == -1)
			return data;
		list.remove(index);
		return (UserInfo[] )list.toArray(new UserInfo[list.size()]);
	}

	/**
	 * Parses user list and returns list of objects.
	 */
	public static UserInfo[] parse(String data) {
		ArrayList list = new ArrayList();
		//
		// Parses items.
		//
		if (data != null) {
			StringTokenizer st = new StringTokenizer(data,","); //$NON-NLS-1$
			while (st.hasMoreTokens()) {
				// Tokens are split on commas, trimmed, and marked as a group by a leading "@".
				// Empty tokens are dropped. A null input gives an empty array. Example: " bob,
				// @ops ,,bob" gives [@ops, bob].
				String n = st.nextToken().trim();
				boolean group = false;
				if (n.startsWith(GROUP_SIGN)) {
					n = n.substring(1);
					group = true;
				}
				if (!n.equals(""))  //$NON-NLS-1$
					list.add(new UserInfo(n,group));
			}
		}
		//
		// Sorts items.
		//
		Collections.sort(list,SORTER);
		//
		// Removes duplicates.
		//
		ArrayList unique = new ArrayList();
		for (int cnt = 0; cnt < list.size(); cnt++) {
			UserInfo i = (UserInfo) list.get(cnt);
			// After sorting, duplicates sit next to each other, so checking the previous item is
			// enough.
			if (cnt == 0 || !i.equals(list.get(cnt - 1)))
				unique.add(i);
		}
		list = unique;
		//
		// Returns result.		
		//
		return (UserInfo[] )list.toArray(new UserInfo[list.size()]);
	}
	
	/**
	 * Merges two given lists and returns single list.
	 */
	public static UserInfo[] merge(UserInfo[] list1,UserInfo[] list2) {
		ArrayList list = new ArrayList(list1.length + list2.length);
		list.addAll(Arrays.asList(list1));
		list.addAll(Arrays.asList(list2));
		//
		// Sorts items.
		//
		Collections.sort(list,SORTER);
		//
		// Removes duplicates.
		//
		for (int cnt = 1; cnt < list.size(); cnt++)
			if (((UserInfo) list.get(cnt - 1)).equals(list.get(cnt)))
				list.remove(cnt--);
		return (UserInfo[] )list.toArray(new UserInfo[list.size()]);
	}

	/**
	 * Intersects lists and returns result.
	 */
	public static UserInfo[] intersect(UserInfo[] list1,UserInfo[] list2) {
		// The result keeps list1's order, and keeps its duplicates if list2 contains the entry.
		ArrayList coll1 = new ArrayList(Arrays.asList(list1));
		ArrayList coll2 = new ArrayList(Arrays.asList(list2));
		ArrayList result = new ArrayList();
		for (int cnt = 0; cnt < coll1.size(); cnt++) {
			UserInfo u = (UserInfo) coll1.get(cnt);
			if (coll2.contains(u))
				result.add(u);
		}
		return (UserInfo[] )result.toArray(new UserInfo[result.size()]);
	}

	/**
	 * Compares two given lists and returns true if they are same.
	 */
	public static boolean compare(UserInfo[] list1,UserInfo[] list2) {
		// The comparison depends on order: the same entries in a different order count as
		// different.
		if (list1.length != list2.length)
			return false;
		else
			return convert(list1).equals(convert(list2));
	}
	/**
	 * Converts given list into one string.
	 */
	public static String convert(UserInfo[] data) {
		// Example: [@ops, bob] gives "@ops,bob"; an empty array gives "".
		String result = ""; //$NON-NLS-1$
		for (int cnt = 0; cnt < data.length; cnt++) {
			if (cnt > 0)
				result += ","; //$NON-NLS-1$
			result += data[cnt].toString();
		}
		return result;
	}
}
