package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.QualifiedName;

/**
 * 
 * Set and get resource indexes.<br>
 *
 */
public class Indexer {

	/**
	 * Persistent property under which each resource's index is stored as a decimal string.
	 */
	private static QualifiedName qualifiedName = new QualifiedName("com.melvatra.connect.resource.Index", "IDX");//$NON-NLS-1$//$NON-NLS-2$
	

	/**
	 * Hidden constructor.
	 * 
	 */
	private Indexer() {
	
	}

	/**
	 * Set the index of a resource.
	 * @param resource Resource whose index is to be set.
	 * @param index resource type.
	 * @return the index, or -1 if the index can't be set.
	 */
	public static int setResourceIndex(IResource resource, int index) {
		try {
			if (resource.isAccessible()) {
				// Reading the property first skips the write when the stored value already
				// matches.
				if (getResourceIndex(resource)!=index) {
					resource.setPersistentProperty(qualifiedName, String.valueOf(index));
				}
			}
			// The index is returned even when the resource is not accessible and nothing was
			// stored. Only a CoreException gives -1.
			return index;
		} catch (CoreException ce) {
			CommonPlugin.log(IStatus.ERROR, Messages.getString("Indexer.setResourceIndexErrorMsg"), ce);//$NON-NLS-1$
			return -1;
		}
	}

	/**
	 * Return the resource index or -1.
	 * @param resource The resource to get the index for.
	 * @return the index or -1 in case index can't be found.
	 */
	public static int getResourceIndex(IResource resource) {
		// A missing property, an unparsable value, or any failure while reading all give -1.
		int index = -1;
		try {
			String idx = (resource.getPersistentProperty(qualifiedName));
			if (idx == null) {
				idx = "-1";//$NON-NLS-1$
			}
			index = new Integer(idx).intValue();
			return index;
		} catch (Exception e) {
		}
		return index;
	}
}
