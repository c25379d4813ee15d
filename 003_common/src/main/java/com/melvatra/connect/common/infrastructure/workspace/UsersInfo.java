/*
 * Finds which user profile of a machine holds the authenticator for a resource. The constructor
 * stores the binding path and the resource name and type, then init lists the profile files in the
 * machine's users folder and moves the binding-named profile, then NAV, to the front. It then asks
 * WorkspaceManager for the authenticator in each profile in that order. The first match is kept
 * together with its index in the reordered list, which getUsersList returns.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Authenticator;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthenticatorType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.UserNode;

import java.io.File;
import java.util.List;

/**
 * Locates the user profile that holds the authenticator of a resource.
 *
 */
public class UsersInfo {

	/**
	 * Folder name and file extension are read from WorkspaceManager descriptors when the class is
	 * initialised.
	 */
	public static final String USERS = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.USERS_FOLDER_TYPE)).getName();
	public static final String USER_EXT = ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.USER_FILE_TYPE)).getExtName();
	public static final String DEFAULT_USER_PROFILE_NAME = "NAV";
	
	private List users = null;
	private String bindingPath = null;
	
	private String resourceName = null;
	/**
	 * Left at 0 when no AuthenticatorType is given.
	 */
	private int resourceType;
	
	/**
	 * Stays -1 when no resource name was given or no profile holds a match.
	 */
	private int authenticatorUserIdx = -1;
	
	private Authenticator auth = null;

	/**
	 * input must be an Object array holding the resource name at index 0 and an AuthenticatorType,
	 * possibly null, at index 1.
	 */
	UsersInfo(String machinePath, Object input) throws WorkspaceException {
	
		this.bindingPath = machinePath;
		
		this.resourceName = (String) ((Object[])input)[0];
		
		AuthenticatorType type = (AuthenticatorType) ((Object[])input)[1];
		if (type != null) {
			this.resourceType = type.getType();
		}

		init();
	}

	private void init() throws WorkspaceException {
		
		String bindingName = BindingNode.getBindingName(this.bindingPath);
		
		String usersPath = WorkspaceManager.getMachinePath(this.bindingPath)+ File.separatorChar+ USERS;
		
		this.users = WorkspaceManager.getMembers(usersPath, ProjectIdx.USER_FILE_TYPE);
		
		users = sortUsersList(users, bindingName);
		
		// With a null resource name only the sorted list is built.
		if (resourceName != null) {
			
			for(int i=0; i<users.size(); i++){
				
				String userPath = (String) users.get(i);
				
				auth = WorkspaceManager.getAuthenticator(userPath, resourceName, resourceType);
				if(auth != null){
					this.authenticatorUserIdx = i;
					return;
				}
			}
		}
	}

	/**
	 * Sort users list according to the following order:
	 * 1. Binding name 
	 * 2. NAV
	 * 3. Other profiles
	 * 
	 * @param users - users profile names list
	 * @param bindingName 
	 * @return  
	 */
	private List sortUsersList(List users, String bindingName) {		
		
		int idx;
		
		// NAV is moved first and the binding profile after it, so the binding profile ends up
		// ahead of NAV. Example: [A, NAV, B] with binding B becomes [NAV, A, B] and then [B, NAV,
		// A]. The given list is reordered in place.
		if((idx = userIndex(users, DEFAULT_USER_PROFILE_NAME)) != -1){
			users.add(0, users.remove(idx));
		}
		
		if((idx = userIndex(users, bindingName)) != -1){
			users.add(0, users.remove(idx));	
		}
		
		return users;	
	}
	
	/**
	 * Get user index according to the user profile file name.  
	 * 
	 * @param users list
	 * @param user file name
	 * @return user index
	 */
	private int userIndex(List users, String user){
		
		// Names are compared case-insensitively, and the first matching profile wins.
		for(int i=0; i<users.size(); i++){
			if(getUserName((String) users.get(i)).equalsIgnoreCase(user)){
				return i;
			}
		}
		return -1;
	}

	public int getAuthenticatorUserIndex(){
		return authenticatorUserIdx;
	}
	
	public Authenticator getFoundAuthenticator(){
		return auth;
	}
	
	public String getUserName(String userPath){
		
		return UserNode.getUserName(userPath);
	}
	
	public List getUsersList()
	{
		return this.users;
	}
}
