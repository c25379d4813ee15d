/*
 * Copies the contents of a folder or a jar entry, given as a URL, into a workspace container
 * through the Eclipse ImportOperation. A jar URL is read through a ZIP structure provider that
 * locates the ZipEntry the URL names. A file URL is read through a file-system provider that skips
 * any entry named CVS. Existing files are overwritten without prompting, because the handler
 * answers every overwrite query with ALL.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

import org.eclipse.core.runtime.IPath;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.wizards.datatransfer.FileSystemStructureProvider;
import org.eclipse.ui.wizards.datatransfer.IImportStructureProvider;
import org.eclipse.ui.wizards.datatransfer.ImportOperation;
import org.eclipse.ui.wizards.datatransfer.ZipFileStructureProvider;

/**
 * Imports resources from a plug-in location (a directory or a jar entry) into the workspace.
 * 
 */
public class ImportResourcesHandler implements IOverwriteQuery {

	 protected void importAllResources(IPath containerPath, URL source) throws WorkspaceException {
		 ImportOperation op = null;
		 if (source.getProtocol().equals("jar")) {//$NON-NLS-1$
			 try {
				 SourceZipFileStructureProvider provider = new SourceZipFileStructureProvider(source);
				 // Listing the root makes the provider build its children map, which calls
				 // addToChildren for every entry and so sets provider.source to the entry named in
				 // the URL; the import below starts from that entry.
				 provider.getChildren(provider.getRoot());
				 op = new ImportOperation(containerPath, provider.source, provider, this);
			 }
			 catch (IOException e) {
				 throw new WorkspaceException(e);
			 }
		 }
		 else if (source.getProtocol().equals("file")) {//$NON-NLS-1$
			 op = new ImportOperation(containerPath, new File(source.getPath()), FilteredFileSystemStructureProvider.INSTANCE, this);
		 }
		 else {
			 // Any protocol other than jar or file, such as http, ends the import with this
			 // exception before an operation is built.
			 throw new WorkspaceException(new StringBuffer().append("Failed to import resources. Unhandled URL protocol: ").append(source).toString());//$NON-NLS-1$
			 
		 }
		 // With container structure off, the source folder's own path is not recreated; its
		 // children land directly under containerPath.
		 op.setCreateContainerStructure(false);
		 WorkspaceManager.run(op, true);
	 }


	 /* (non-Javadoc)
	 * @see org.eclipse.ui.dialogs.IOverwriteQuery#queryOverwrite(java.lang.String)
	 */
	public String queryOverwrite(String pathString) {
		 return ALL;
	 }

	 /**
	 * @see ImportOperation
	 */
	 static class FilteredFileSystemStructureProvider implements IImportStructureProvider { 

		 private FileSystemStructureProvider provider = FileSystemStructureProvider.INSTANCE;
		 private CVSFilenameFilter filter = new CVSFilenameFilter();

		 class CVSFilenameFilter implements FilenameFilter {
			 /**
			  * The comparison ignores case, so files and folders named cvs or Cvs are also left
			  * out of the import.
			  */
			 public boolean accept(File dir, String name) {
				 if (name.equalsIgnoreCase("CVS")) {//$NON-NLS-1$
					 return false;
				 }
				 return true;
			 }
		 }

		 private FilteredFileSystemStructureProvider() {
		 }
		 
		 public static final FilteredFileSystemStructureProvider INSTANCE = new FilteredFileSystemStructureProvider();

		 public java.util.List getChildren(Object element) {
			 File folder = (File) element;
			 String[] children = folder.list(filter);
			 // File.list returns null when the element is not a directory or cannot be read, which
			 // here yields an empty list instead.
			 int childrenLength = children == null ? 0 : children.length;
			 List result = new ArrayList(childrenLength);
			 for (int i = 0; i < childrenLength; i++) {
				 result.add(new File(folder, children[i]));
			 }
			 return result;
		 }

		public InputStream getContents(Object element) {
			 return provider.getContents(element);
		}

		public String getFullPath(Object element) {
			 return provider.getFullPath(element);
		}

		public String getLabel(Object element) {
			 return provider.getLabel(element);
		}

		public boolean isFolder(Object element) {
			 return provider.isFolder(element);
		}

	 }
	
	class SourceZipFileStructureProvider extends ZipFileStructureProvider {
		ZipEntry source;
		String entry;
		/**
		 * Creates a <code>ZipFileStructureProvider</code>, which will
		 * operate on the jar file of the passed in URL.
		 * @param source
		 */
		SourceZipFileStructureProvider(URL source) throws IOException{
			// Two connections are opened: the first supplies the jar file for the superclass, the
			// second the name of the entry the URL points to.
			super(((JarURLConnection)source.openConnection()).getJarFile());
			entry = ((JarURLConnection)source.openConnection()).getJarEntry().getName();
		}
		 protected void addToChildren(ZipEntry parent, ZipEntry child) {
			 super.addToChildren(parent,child);
			 // Entries are matched by their full name, so source ends up as the ZipEntry whose
			 // name equals the URL's entry.
			 if (child.getName().equals(entry)){
			 source = child;
			 }
		 }		
	}
}
