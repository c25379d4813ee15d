/*
 * Loads the project layout from an XML descriptor on the plug-in's path and answers questions
 * about resource types: which folder or file descriptor a type number maps to, and its parent
 * type, name, description and locality. The constructor unmarshals the root Xfolder and walks it
 * once to fill two maps; later lookups read those maps or walk the descriptor tree from the root.
 * findResourceType derives a type from a path, trying special file names and extensions first and
 * folder names second. getResourceType stores a found type on the resource through Indexer so
 * later calls read it back.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.io.File;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.resources.IResource;

public class ProjectDescriptor {
	private static final String PROJECT_DESCRIPTOR_FILE_PATH = "com/melvatra/connect/common/infrastructure/dataobjects/data/project.xml"; //$NON-NLS-1$
	private static final char FS = File.separatorChar;

	/**
	 * Type number to its Xfolder or Xfile; a later descriptor with the same type replaces an
	 * earlier one.
	 */
	private Map descriptors = null;	
	/**
	 * Child type to the type of the folder that contains it; the root folder has no entry.
	 */
	private Map hierarchy = null;

	ProjectDescriptor() throws WorkspaceException {
		try {
			Xfolder root = Xfolder.unmarshalXfolder(new InputStreamReader(CommonPlugin.getRelativeResourceURL(PROJECT_DESCRIPTOR_FILE_PATH).openStream()));
			descriptors = new TreeMap();
			hierarchy = new TreeMap();
			addDescriptor(root);
		} catch (Exception e) {
			// Any exception while locating, reading or parsing the descriptor is reported as a
			// WorkspaceException carrying only the cause's message.
			throw new WorkspaceException(Messages.getString("ProjectDescriptor.projectDescriptorsInitError") + e.getMessage()); //$NON-NLS-1$
		}
	}

	private void addDescriptor(Xfolder folder) {
		if (folder != null) {
			// A folder is recorded before its files and subfolders, and each subfolder's parent
			// link is set before recursing into it, so the maps are filled depth-first.
			Integer parent = new Integer(folder.getIdx().getType());
			descriptors.put(parent, folder);
			Xfile[] files = folder.getXfile();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					Integer son = new Integer(files[i].getIdx().getType());
					descriptors.put(son, files[i]);
					hierarchy.put(son, parent);
				}
			}
			Xfolder[] folders = folder.getXfolder();
			if (folders != null) {
				for (int i = 0; i < folders.length; i++) {
					hierarchy.put(new Integer(folders[i].getIdx().getType()), parent);
					addDescriptor(folders[i]);
				}
			}
		}
	}

	/**
	 * Return the parent folder name only.
	 * @param anypath full path of a resource or folder
	 * @return parent folder name -> ('/' for workspace root)
	 */
	private String getParentFolderName(String anypath) {
		String parentPath = getParentFolderPath(anypath);
		int idx = parentPath.lastIndexOf(FS);
		// For /proj/src/a.x the parent path is /proj/src and the result is src; for /a.x the
		// parent path is the bare separator, the substring is empty, and the separator itself is
		// returned as the root's name.
		String parentName = parentPath.substring(idx+1);
		if (parentName.equals("")) {//$NON-NLS-1$
			parentName = new StringBuffer().append(FS).append("").toString();//$NON-NLS-1$
		}
		return parentName;
	}

	private int findFileTypeByExtension(String path){
		// The machine file name must end the path, while the profile file name may appear anywhere
		// in it; both take precedence over the extension lookup and return fixed types.
		if (path.endsWith(getResourceName(ProjectIdx.MACHINE_FILE_TYPE))) {
			return 8;
		}
		if (path.indexOf(getResourceName(ProjectIdx.PROFILE_FILE_TYPE))!=-1) {
			return 3;
		}
		
		int type = -1;
		int dotIdx = path.lastIndexOf('.');
		if (dotIdx != -1) {
			// The extension keeps its dot, so /p/a.xml is looked up as .xml and the first matching
			// file in a depth-first walk of the tree decides.
			String extName = path.substring(dotIdx);
			type = findFileTypeByExtension((Xfolder) getDescriptor(ProjectIdx.ROOT_FOLDER_TYPE), extName);
			if (type != -1) {
				return type;
			}
		}
		
		// When no extension matches, the type comes from the files declared under the parent
		// folder, which is found by its name alone.
		int parentType = findFolderTypeByName((Xfolder)getDescriptor(ProjectIdx.ROOT_FOLDER_TYPE), getParentFolderName(path));
		if (parentType != -1) {
			Xfolder parent = (Xfolder)getDescriptor(parentType);
			Xfile[] children = parent.getXfile();
			if (children != null && children.length >= 1) {
				// If the loop ends without a match and the parent declares exactly one file with
				// no name, that file's type is returned; i then equals 1 and childName is null.
				String childName = null;
				String parentPath = getParentFolderPath(path);
				int i;
				for (i = 0; i < children.length; i++) {//iterate over all folder children, until name is found
					childName = children[i].getName();
					if (childName != null) {
						if (new StringBuffer().append(parentPath).append(childName).toString().equals(path)) {
							return children[i].getIdx().getType();
						}
					}
				}
				//name attribute not found so only one file is for this parent, and it is the "sole"
				if (i==1 && childName==null)
					return children[i-1].getIdx().getType();
				
			}
		}
		return type;
	}

	/**
	 * A folder's own files are searched before its subfolders; -1 means nothing in the subtree
	 * declares extName.
	 */
	private int findFileTypeByExtension(Xfolder folder, String extName){
		if (folder != null) {
			Xfile[] files = folder.getXfile();
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					String ext = files[i].getExtName();
					if (ext != null) {
						if (ext.equals(extName)) {
							return files[i].getIdx().getType();
						}
					}
				}
			}
			Xfolder[] folders = folder.getXfolder();
			if (folders != null) {
				for (int i = 0; i < folders.length; i++) {
					int type = findFileTypeByExtension(folders[i], extName);
					if (type != -1) {
						return type;
					}
				}
			}
			return -1;
		}
		else {
			return -1;
		}
	}

	private int findFolderType(String path) {
		int type = -1;
		int sepIdx = path.lastIndexOf(FS);
		if (sepIdx != -1) {
			String name = path.substring(sepIdx+1);
			// A path ending in the separator yields an empty name, which is looked up as the
			// separator, the name used for the root.
			if (name.equals("")) {//$NON-NLS-1$
				name = new StringBuffer().append(FS).append("").toString();//$NON-NLS-1$
			}
			Xfolder descriptor = (Xfolder) getDescriptor(ProjectIdx.ROOT_FOLDER_TYPE);
			type = findFolderTypeByName(descriptor, name);
			if (type != -1) {
				return type;
			}
			else {
				int parentType = findFolderTypeByName(descriptor, getParentFolderName(path));
				if (parentType != -1) {
					Xfolder parent = (Xfolder)getDescriptor(parentType);
					Xfolder[] children = parent.getXfolder();
					if (children != null) {
						// When the folder's own name is not declared, a parent with a single
						// subfolder descriptor gives that subfolder's type whatever its name; with
						// several, only a sole unnamed subfolder is taken.
						if (children.length==1) {
							return children[0].getIdx().getType();
						}
						else if (children.length>1) {
							int idx = -1;
							int numOfMatches = 0;
							
							for (int i=0; i<children.length; i++) {
								if (children[i].getName()==null) {
									idx = children[i].getIdx().getType();
									numOfMatches++;
								}
							}
							if (numOfMatches==1) {// so far parentFolder exists, and its child is not in descriptor
								return idx;
							}
						}
					}
				}
			}
		}
		return type;
	}
	
	/**
	 * A folder's own name is checked before its subfolders, so the first match in document order
	 * wins.
	 */
	private int findFolderTypeByName(Xfolder folder, String name) {
		if (folder != null) {
			String folderName = folder.getName();
			if (folderName != null) {
				if (folderName.equals(name)) {
					return folder.getIdx().getType();
				}
			}
			Xfolder[] folders = folder.getXfolder();
			if (folders != null) {
				for (int i = 0; i < folders.length; i++) {
					int type = findFolderTypeByName(folders[i], name);
					if (type != -1) {
						return type;
					}
				}
			}
			return -1;
		}
		else {
			return -1;
		}
	}

	/**
	 * Returns the resource type of the specified resourcepath or -1 if there is no appropriate resourcetype.
	 * The type is calculated from the extension and the folder names.
	 */
	int findResourceType(String path) {
		int type = -1;
		// Relative paths get a leading separator, so a/b.xml is treated as /a/b.xml by the
		// parent-path helpers.
		if (!path.startsWith(new StringBuffer().append(FS).append("").toString())) {//$NON-NLS-1$
			path = new StringBuffer().append(FS).append(path).toString();
		}
		type = findFileTypeByExtension(path);
		if (type != -1) {
			return type;
		}
		type = findFolderType(path);
		return type;
	}
	
	int getResourceType(IResource resource) {
		if (resource == null) {
			return -1;
		}

		if (! resource.exists()) {
			// A resource that does not exist is replaced by an existing variant found for the same
			// full path; if there is none, the type is -1.
			resource = ((Resource)resource).findExistingResourceVariant(resource.getFullPath());
			if (resource == null) {
				return -1;
			}
		} 

		// A stored index takes precedence over path analysis, so a type cached earlier is returned
		// even if the path would now give another.
		int idx = Indexer.getResourceIndex(resource);
		if (idx != -1) {
			return idx;
		}
		idx = findResourceType(resource.getFullPath().toOSString());
		if (idx != -1) {//set it, so that next action is fast.
			Indexer.setResourceIndex(resource, idx);
		}
		return idx;
	}

	int getParentResourceType(int type) {
		try {
			// A type with no parent entry makes the unboxing of null throw, which is caught and
			// turned into -1.
			return ((Integer)hierarchy.get(new Integer(type))).intValue();
		} catch (Exception ex) {
		}
		return -1;
	}

	Object getDescriptor(int type) {
		return descriptors.get(new Integer(type));
	}

	String getResourceName(int type) {
		Object obj = getDescriptor(type);
		if (obj instanceof Xfolder)
			return ((Xfolder)obj).getName();
		if (obj instanceof Xfile)
			return ((Xfile)obj).getName();
		if (obj == null)
			return null;
		return "";//$NON-NLS-1$
	}

	String getResourceTypeDescription(int type) {
		Object obj = getDescriptor(type);
		if (obj instanceof Xfolder)
			return ((Xfolder)obj).getType();
		if (obj instanceof Xfile)
			return ((Xfile)obj).getType();
		if (obj == null)
			return null;
		return "";//$NON-NLS-1$
	}

	boolean getIsResourceLocal(int type) {
		Object obj = getDescriptor(type);
		if (obj instanceof Xfolder)
			return ((Xfolder)obj).getIsLocal();
		if (obj instanceof Xfile)
			return ((Xfile)obj).getIsLocal();
		// Types with no descriptor count as local.
		return true;
	}

	/**
	 * Return a path without '/' in the end.
	 */
	String getParentFolderPath(String anypath) {
		int idx = anypath.lastIndexOf(FS);
		// Because idx must be greater than 0, both /a, whose separator comes first, and a, which
		// has none, give the separator; /a/b gives /a.
		if (idx > 0) {
			return anypath.substring(0, idx);
		}
		return new StringBuffer().append(FS).append("").toString();//$NON-NLS-1$
	}

}
