/*
 * Maps string paths onto resources under one shared Eclipse workspace root and creates, reads,
 * updates, moves and deletes projects, folders and files there. A path is turned into an IPath and
 * looked up as an exact member first; when that fails, a variant returned by
 * findExistingResourceVariant is used instead. File contents are read fully into memory and
 * converted between XML streams, JDOM documents and Castor-bound objects through XMLUtil. The
 * class to bind is chosen by a descriptor that WorkspaceManager returns for the resource's type.
 * Create methods first build any missing parent folders, and several of them register the new
 * resource with Indexer. Most failures are logged through CommonPlugin and rethrown as
 * WorkspaceException, but deletion shows an error dialog and returns normally.
 */
package com.melvatra.connect.common.infrastructure.workspace;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.internal.resources.Resource;
import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.jdom.Document;

public class LocalResourcesHandler {
  /**
   * Platform separator used to split and build the OS-style paths that getOSFullPath returns, so
   * both sides of each comparison use the same character.
   */
  private static final char FS = File.separatorChar;
  /**
   * Shared by every instance and set only by the static initializer below when the class is first
   * loaded; every lookup in this class goes through it.
   */
  private static IWorkspaceRoot workspaceRoot = null;

  static {
    workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();

  }

  /**
   * Package-private, so only code in this package can create instances; an instance holds no state
   * beyond the shared static root.
   */
  LocalResourcesHandler() {

  }

  /**
   * prompt an error dialog with the given caption title & message text
   */
  private void promptErrorMessage(String title, String message) {
    // asyncExec queues the dialog on the UI thread and returns at once, so a caller on a worker
    // thread never waits for the user to close it.
    final Display display = Display.getDefault();
    display.asyncExec(new Runnable() {
      public void run() {
        MessageDialog.openError(display.getActiveShell(), title, message);
      }
    });

  }

  private IFolder getFolder(String folderPath) {
    // Returns a handle only; the folder need not exist until create is called on it.
    return workspaceRoot.getFolder(getPath(folderPath));
  }

  /**
   * @param document
   * @return inputstream representing the xml document
   * @throws WorkspaceException
   */
  private InputStream getInputStream(Document document)
      throws WorkspaceException {
    try {
      // Any conversion failure is logged and rethrown with the localized reason text appended to
      // the exception message.
      return XMLUtil.convertJDomToInputStream(document);
    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.getStreamError");
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  private IProjectDescription createProjectDescription(String name,
      String nature) {
    IProjectDescription description = ResourcesPlugin.getWorkspace()
        .newProjectDescription(name);
    // A null location puts the project in the default location under the workspace root.
    description.setLocation(null);
    // The nature array is replaced by exactly one entry, so any other natures are dropped.
    description.setNatureIds(new String[] { nature });
    return description;
  }
  
  private void createProject(IProjectDescription description,
      IProject projectHandle, IProgressMonitor monitor) throws CoreException,
      OperationCanceledException {
    try {
      // The 2000 units are split evenly: 1000 go to create and 1000 go to open, each through its
      // own SubProgressMonitor.
      monitor.beginTask("", 2000);
      projectHandle.create(description, new SubProgressMonitor(monitor, 1000));

      // Cancellation is checked only between the two steps, so a cancelled run can leave a project
      // that was created but never opened.
      if (monitor.isCanceled()) {
        throw new OperationCanceledException();
      }
      projectHandle.open(new SubProgressMonitor(monitor, 1000));

    } finally {
      // done() runs in finally so the monitor is closed on success, on cancellation and on a
      // CoreException.
      monitor.done();
    }
  }

  /**
   * Walks up the path until it finds an ancestor that exists, then creates each missing folder on
   * the way back down. For example, with only \P existing and a path of \P\a\b\f.xml, it checks
   * \P\a\b, recurses to \P\a, finds \P, then creates \P\a and then \P\a\b. Any exception during
   * creation is swallowed and turned into false.
   */
  private boolean verifyParentFolderExist(String path) {
    String parentFolderPath = WorkspaceManager.getParentFolderPath(path);

    if (resourceExist(parentFolderPath))
      return true;
    boolean exist = verifyParentFolderExist(parentFolderPath);
    if (exist) {
      try {
        createFolder(parentFolderPath);
        return true;
      } catch (Exception ex) {
        return false;
      }
    }
    return false;
  }

  /**
   * With a wizard container, the work runs as a WorkspaceModifyOperation through
   * container.run(true, true, op), which forks it and lets the user cancel. Without a container,
   * it runs on the calling thread with a NullProgressMonitor.
   */
  IProject createProject(IWizardContainer container, String name, String nature)
      throws WorkspaceException {
    final IProject newProjectHandle = workspaceRoot.getProject(name);
    final IProjectDescription description = this.createProjectDescription(name,
        nature);

    if (container != null) {
      try {
        WorkspaceModifyOperation op = new WorkspaceModifyOperation() {
          protected void execute(IProgressMonitor monitor) throws CoreException {
            createProject(description, newProjectHandle, monitor);
          }
        };
        container.run(true, true, op);
      } catch (InterruptedException e) {
        // An interrupted run still returns the handle without raising an error, even though the
        // project may not exist.
        return newProjectHandle;
      } catch (InvocationTargetException e) {
        // Unwraps the InvocationTargetException so the WorkspaceException carries the exception
        // the operation actually threw.
        throw new WorkspaceException(e.getTargetException());
      }
    } else {
      try {
        createProject(description, newProjectHandle, new NullProgressMonitor());
      } catch (Exception ex) {
        throw new WorkspaceException(ex);
      }

    }
    return newProjectHandle;
  }

  /**
   * Returns the names of projects with nature "6", or null when the workspace has no projects. A
   * project still closed after 10 polls is removed from the workspace, its contents left on disk,
   * and logged. A
   * CoreException on one project is logged, and the loop moves on to the next.
   */
  List getProjects() throws WorkspaceException {
    List list = null;
    try {
      IProject[] projects = workspaceRoot.getProjects();
      int size = projects.length;
      if (size > 0) {
        list = new ArrayList(size);
        for (int i = 0; i < size; i++) {
          try {
            int nTries = 0;
            // An open project reaches the break after one description read, so nTries stays below
            // 10; only a project found closed on every poll exits the loop with nTries at 10.
            while (nTries < 10) {
              if (!projects[i].isOpen()) {
                // short busy wait before checking again
                for (int spin = 0; spin <= 10000; spin++);
                // A closed project uses up one try per poll, so at most 10 polls are made, with a
                // short spin between them.
                nTries++;
                continue;
              }
              IProjectDescription desc = projects[i].getDescription();
              // A project that is open but lacks the nature is skipped without being added to the
              // list or deleted.
              if (desc.hasNature("6")) {
                list.add(desc.getName());
              }
              break;
            }
            if (nTries >= 10) {
              IProject target = projects[i];
              String name = target.getName();
              target.delete(false, true,
                  new NullProgressMonitor());
              CommonPlugin.log(IStatus.INFO,
                  Messages.getString("LocalResourcesHandler.corruptedMachine")
                      + name
                      + Messages.getString("LocalResourcesHandler.removedFromWS"), null);
            }
          } catch (CoreException ce) {
            CommonPlugin.log(IStatus.ERROR,
                Messages.getString("LocalResourcesHandler.unexpectedCoreExceptionError"),
                ce);
          }
        }
      }
    } catch (Exception e) {
      // Failures outside the per-project CoreException handler, such as a RuntimeException, abort
      // the whole call rather than skipping one project.
      String errMsg = Messages.getString("LocalResourcesHandler.getProjectsError");
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
    return list;
  }

  /**
   * Returns the OS-style full paths of the container's direct children whose WorkspaceManager type
   * equals type. It returns null when the path resolves to nothing or the container has no
   * members, and an empty list when members exist but none match. A path that names a file fails
   * the IContainer cast, which ends in a WorkspaceException.
   */
  List getMembers(String path, int type) throws WorkspaceException {
    List list = null;
    try {
      IContainer container = (IContainer) getResource(path);
      if (container != null) {
        IResource resources[] = container.members();
        int size = resources.length;
        if (size > 0) {
          list = new ArrayList(size);
          for (int i = 0; i < size; i++) {
            if (WorkspaceManager.getResourceType(resources[i]) == type)
              list.add(getOSFullPath(resources[i]));
          }
        }
      }
      return list;
    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.getMembersError") + path;
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  /**
   * Same lookup as getMembers, except each path is upper-cased with the default locale before it
   * is added.
   */
  List getMembersToUpper(String path, int type) throws WorkspaceException {
    List list = null;
    try {
      IContainer container = (IContainer) getResource(path);
      if (container != null) {
        IResource resources[] = container.members();
        int size = resources.length;
        if (size > 0) {
          list = new ArrayList(size);
          for (int i = 0; i < size; i++) {
            if (WorkspaceManager.getResourceType(resources[i]) == type)
              list.add(getOSFullPath(resources[i]).toUpperCase());
          }
        }
      }
      return list;
    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.getMembersError") + path;
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  /**
   * Throws when the path resolves to no resource; otherwise the result depends on the resource
   * type, as in getObject(IResource).
   */
  Object getObject(String path) throws WorkspaceException {
    IResource resource = getResource(path);

    if (resource != null) {
      return getObject(resource);
    }

    throw new WorkspaceException(Messages.getString("LocalResourcesHandler.objectTxt")
        + path + Messages.getString("LocalResourcesHandler.notFoundTxt"));
  }

  Object getObject(String path, boolean doThrow) throws WorkspaceException {
    IResource resource = getResource(path);

    if (resource != null) {
      return getObject(resource);
    } else {
      // With doThrow false, a missing resource yields null instead of an exception.
      if (!doThrow)
        return null;
    }
    throw new WorkspaceException(Messages.getString("LocalResourcesHandler.objectTxt")
        + path + Messages.getString("LocalResourcesHandler.notFoundTxt"));
  }

  /**
   * For an Xfile descriptor, the resource itself is the file to read. For an Xfolder descriptor,
   * the resource is a folder, and the data lives in a file inside it described by the folder's
   * first Xfile. Any other descriptor returns null. The file's XML is then unmarshalled by Castor
   * into the descriptor's class.
   */
  Object getObject(IResource resource, int objType) throws WorkspaceException {
    String className = null;
    InputStream is = null;
    Object result;

    try {

      Object obj = WorkspaceManager.getDescriptor(objType);
      if (obj == null)
        throw new WorkspaceException(
            Messages.getString("LocalResourcesHandler.getRegistryObjectError"));

      IFile resourceFile;
      if (obj instanceof Xfile) {
        className = ((Xfile) obj).getClassName();
        resourceFile = (IFile) resource;
      } else if (obj instanceof Xfolder) {
        String path = getOSFullPath(resource);
        Xfolder folder = (Xfolder) obj;
        Xfile file = folder.getXfile(0);
        className = file.getClassName();

        int idx = path.lastIndexOf(FS);
        String fileName = file.getName();
        if (fileName == null) {
          // When the descriptor gives no file name, the name becomes a dot followed by the
          // folder's last segment. For example, folder \P\orders with an extension of .xml yields
          // \P\orders\.orders.xml.
          fileName = new StringBuffer().append('.').append(path.substring(idx + 1)).toString();
        }
        path =
            path + FS + fileName + file.getExtName();
        resourceFile = getFile(path);
      } else
        return null;

      is = getContents(resourceFile);
      // Make sure that the content is not empty
      if (is.available() <= 0) {
        // getContents returns an in-memory stream, so available() is its full length here and this
        // test rejects an empty file.
        throw new WorkspaceException(
            Messages.getString("LocalResourcesHandler.contentNotAvailableErrorMsg"));
      }

      try {
        // Schema mismatches are wrapped with their own message, then caught again by the outer
        // handler below.
        result = XMLUtil.convertInputStreamToCastor(className, is);
      } catch (XMLParsingException xpe) {
        throw new WorkspaceException(
            Messages.getString("LocalResourcesHandler.contentNotMatchSchemaErrorMsg")
                + xpe.getMessage());
      }

    } catch (Exception e) {
      // Every exception, including the WorkspaceExceptions thrown above, is logged with the
      // resource and type and then wrapped once more.
      String errMsg = Messages.getString("LocalResourcesHandler.getObjectError");
      CommonPlugin.log(IStatus.ERROR, errMsg + " : " + resource + " : " + objType, e);
      throw new WorkspaceException(e);

    } finally {
      if (is != null) {
        try {
          // A failure to close replaces the returned result or any exception already in flight
          // with a new WorkspaceException.
          is.close();
        } catch (IOException ioe) {
          throw new WorkspaceException(ioe.getMessage());
        }
      }
    }
    return result;
  }

  /**
   * The return type depends on the kind of resource. A type of -1 is an error, an unknown file
   * type gives the raw content stream (the resource must be an IFile), and any other type gives
   * the unmarshalled object.
   */
  Object getObject(IResource resource) throws WorkspaceException {

    int objType = WorkspaceManager.getResourceType(resource);

    if (objType == -1) {
      throw new WorkspaceException(Messages.getString("LocalResourcesHandler.getObjectTypeError"));
    } else if (objType == ProjectIdx.UNKNOWN_FILE_TYPE) {
      return getContents((IFile) resource);
    }

    return getObject(resource, objType);

  }

  IFile getFile(String path) {
    return workspaceRoot.getFile(getPath(path));
  }

  Document getContent(IFile file) throws WorkspaceException {
    return getContent(this.getContents(file));

  }

  /**
   * A missing file is replaced by its existing variant. The workspace stream, read with force
   * true, is copied into a buffer sized by available() and closed, and callers receive a
   * ByteArrayInputStream that holds no workspace stream open.
   */
  InputStream getContents(IFile file) throws WorkspaceException {
    // Kept only for the error message; it stays empty if the first call fails.
    String path = "";

    try {
      path = WorkspaceManager.getOSFullPath(file);
      if(!file.exists())
        file = (IFile) getVariant(file, getOSFullPath(file));
      if(file == null)
        throw new FileNotFoundException(Messages.getString("LocalResourcesHandler.fileNotFoundMsg"));
      InputStream source = file.getContents(true);

      int size = source.available();
      byte[] buf = new byte[size];
      source.read(buf);
      source.close();
      return new ByteArrayInputStream(buf);

    } catch (Exception e) {
      String errMsg =
          Messages.getString("LocalResourcesHandler.getContentsError") + path;
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(e);
    }
  }

  /**
   * The stream is closed here after a successful parse.
   */
  Document getContent(InputStream in) throws WorkspaceException {
    try {

      Document doc = XMLUtil.convertInputStreamToJDom(in);
      in.close();
      return doc;

    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.getContentError");
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg
          + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  Document getContent(String path) throws WorkspaceException {
    return getContent(getFile(path));
  }

  /**
   * Serializes the Castor-bound object to an XML stream and delegates to the InputStream overload;
   * any failure is logged with the path.
   */
  IFile createObject(String path, int type, Serializable content,
      IProgressMonitor monitor) throws WorkspaceException {
    try {
      return createObject(path, type, XMLUtil.convertCastorToInputStream(content), monitor);
    } catch (Exception e) {
      String errMsg =  Messages.getString("LocalResourcesHandler.createObjectError") + path;
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg
          + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }


  IFile createObject(String path, int type, Document content,
      IProgressMonitor monitor) throws WorkspaceException {
    return  createObject(path, type, this.getInputStream(content), monitor);
  }

  
  /**
   * The parent folders are ensured first. If a variant of the target exists, its contents are
   * updated instead of creating a file, and Indexer is not called. Otherwise the file is created
   * and indexed under type.
   */
  IFile createObject(String path, int type, InputStream content,
      IProgressMonitor monitor) throws WorkspaceException {
    try {
      IFile file;

      // Verify if the parent folder exist
      if (!this.verifyParentFolderExist(path)) {
        throw new WorkspaceException(
            Messages.getString("LocalResourcesHandler.parentFolderCreateErrorMsg"));
      }
      file = getFile(path);
      IResource variant = getVariant(file, path);
      if (variant != null) {
        file = (IFile) variant;
        updateObject(file, content, monitor);
      } else {

        String parentFolderPath =
            WorkspaceManager.getParentFolderPath(path);

        IResource parent = getResource(parentFolderPath);
        if (parent != null) {
          // A leading separator is added because getOSFullPath always returns an absolute path,
          // and the two strings are compared next.
          if (parentFolderPath.charAt(0) != File.separatorChar)
            parentFolderPath =
                File.separatorChar + parentFolderPath;
          String parentPath = getOSFullPath(parent);
          // When the resolved parent reports a different path than the one requested, the file is
          // created inside the resolved parent using the last path segment. For example, a request
          // for \P\Orders\a.xml whose parent resolves to \P\orders produces \P\orders\a.xml.
          if (!parentPath.equals(parentFolderPath)) {
            String fileName =
                path.substring(path.lastIndexOf(File.separatorChar) + 1);
            file = ((IFolder) parent).getFile(fileName);
          }
        }

        // Created with force true; creation fails if the file appeared after the variant check.
        file.create(content, true, monitor);
        Indexer.setResourceIndex(file, type);
      }
      return file;

    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.createObjectError_") + path;
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  void deleteObject(String path, IProgressMonitor monitor)
      throws WorkspaceException {
    this.deleteObject(getResource(path), monitor);
  }

 

  /**
   * Errors are not rethrown: each failure is logged and shown in an asynchronous dialog, and the
   * method returns normally. A null resource is ignored.
   */
  void deleteObject(IResource resource, IProgressMonitor monitor) {
    if (resource == null)
      return;

    getOSFullPath(resource);
    try {
      // A project is deleted together with its contents on disk, and WorkspaceManager is then told
      // its path.
      if (resource.getType() == IResource.PROJECT) {
        ((IProject) resource).delete(true, true, monitor);
        WorkspaceManager.deleteProject(getOSFullPath(resource));
      } else {
        try {
          resource.delete(true, monitor);
        } catch (Exception ex) {
          // A non-project resource whose first delete fails is retried once, after a two-second
          // pause and a garbage-collection request; a second failure reaches the handlers below.
          Thread.sleep((long) 2 * 1000);
          Runtime.getRuntime().gc();
          resource.delete(true, monitor);
        }

      }

    } catch (CoreException ce) {
      // The dialog shows the message of the deepest nested status when one is available, and
      // otherwise the exception message.
      IStatus status = ce.getStatus();
      String rootError = ce.getMessage();
      if(status != null) {
        rootError = findRootError(status);
      }
      promptDeleteErrorMsg(rootError);
      CommonPlugin.log(
          IStatus.ERROR,
          Messages.getString("LocalResourcesHandler.deleteObjectError")
              + getOSFullPath(resource), ce);
    } catch (Exception e) {
      promptDeleteErrorMsg(Messages.getString("LocalResourcesHandler.cannotDeleteTxt")
              + getOSFullPath(resource));
      CommonPlugin.log(
          IStatus.ERROR,
          Messages.getString("LocalResourcesHandler.deleteObjectError")
              + getOSFullPath(resource), e);
    }
  }
  
  /**
   * Follows only the first child at each level. For example, a status with children [A with child
   * B, C] yields B's message.
   */
  private String findRootError(IStatus status) {
    IStatus[] children = status.getChildren();
    if (children != null && children.length > 0) {
      return findRootError(children[0]);
    }
    return status.getMessage();
  }

  /**
   * The message is followed by a prefix text, a line separator and a suffix text, all taken from
   * Messages.
   */
  private void promptDeleteErrorMsg(String msg) {
    promptErrorMessage(Messages.getString("LocalResourcesHandler.deletingFileOrFolderTxt"),
        msg
            + Messages.getString("LocalResourcesHandler.deletingFileOrFolderPrefix")
            + System.getProperty("line.separator")
            + Messages.getString("LocalResourcesHandler.deletingFileOrFolderSuffix"));
  }

  void moveObject(String oldpath, String newpath) throws WorkspaceException {
    moveObject(getResource(oldpath), newpath);
  }
 

  /**
   * A project is moved by giving it a new description whose name is newpath without its leading
   * separator, using nature "6" and the default location. For example, FS + "Renamed" becomes the
   * project name "Renamed". Any other resource is moved to newpath as a workspace path with force
   * true and no monitor.
   */
  void moveObject(IResource resource, String newpath)
      throws WorkspaceException {
    try {
      if (resource.getType() == IResource.PROJECT) {
        if (newpath.startsWith(FS + ""))
          newpath = newpath.substring(1);
        ((IProject) resource).move(this.createProjectDescription(newpath
            , "6"), true
            , null);
      } else
        resource.move(new Path(newpath), true, null);
    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.renameObjectError")
          + this.getOSFullPath(resource);
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  /**
   * Falls back to the existing variant when the exact file is missing, then serializes and writes
   * through the IFile overload.
   */
  void updateObject(String path, Serializable content, IProgressMonitor monitor)
      throws WorkspaceException {
    IFile file = this.getFile(path);
    if (!file.exists()) {
      file = (IFile) this.getVariant(file, path);
    }
    updateObject(file, content, monitor);
  }

  /**
   * JDOM documents are serialized with JDOM and every other object with Castor; the stream then
   * goes through the compare-and-write path below.
   */
  void updateObject(IFile file, Serializable content, IProgressMonitor monitor)
      throws WorkspaceException {
    InputStream input = null;

    try {
      if (content instanceof Document) {
        input = XMLUtil.convertJDomToInputStream((Document) content);
      } else {
        input = XMLUtil.convertCastorToInputStream(content);
      }

      updateObject(file, input, monitor);
    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.updateObjectError")
          + this.getOSFullPath(file);
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  void updateObject(String path, Document content, IProgressMonitor monitor)
			throws WorkspaceException {
		updateObject(path, this.getInputStream(content), monitor);
	}

	void updateObject(String path, InputStream content, IProgressMonitor monitor)
			throws WorkspaceException {
		IFile file = this.getFile(path);
		if (!file.exists()) {
			file = (IFile) this.getVariant(file, path);
		}
		updateObject(file, content, monitor);
	}
  
  /**
   * Does nothing when content is null. When the file is reported as not found, the parent is
   * refreshed to depth one and the object is created instead, using WorkspaceManager's type for
   * the path. When the sizes match and the bytes are equal, the file is left untouched.
   */
  void updateObject(IFile file, InputStream content, IProgressMonitor monitor)
			throws WorkspaceException {
		InputStream existing = null;
		try {
			if (content != null) {
				try {
					existing = file.getContents(true);
				} catch (ResourceException re) {
					WorkspaceException we = new WorkspaceException(re);
					if (we.getCauseErrorType() == WorkspaceException.FILE_NOT_FOUND_ERROR) {
						file.refreshLocal(1, monitor);
						String path = getOSFullPath(file);
						int type = WorkspaceManager.getVirtualResourceType(path);
						createObject(path, type, content, monitor);
						return;
					} else
						throw we;
				}
				// compare update to existing contents
				boolean differ = true;
				int size;
				// Bytes are compared only when both streams report the same available() length.
				// For example, 120 existing bytes against 120 new identical bytes means no write,
				// and 130 new bytes skip the comparison and write at once.
				if ((size = existing.available()) == content.available()) {
					byte[] contentBuffer = new byte[size];
					existing.read(contentBuffer);
					byte[] newContentBuffer = new byte[size];
					content.read(newContentBuffer);
					// the new content has been read into the buffer
					content.close();
					// The caller's stream was consumed by the read above, so changed bytes are
					// rewrapped in a fresh ByteArrayInputStream before writing.
					if (Arrays.equals(contentBuffer, newContentBuffer))
						differ = false;
					else
						content = new ByteArrayInputStream(newContentBuffer);
				}
				// The file is overwritten with force true and without a local history entry.
				if (differ)
					file.setContents(content, true /* force */,
							false /* don't keep history */, monitor);
			}

		} catch (OperationCanceledException oce) {
			// a cancelled operation is not treated as an error

		} catch (Exception e) {
			String errMsg = Messages
					.getString("LocalResourcesHandler.updateObjectError_")
					+ this.getOSFullPath(file);
			CommonPlugin.log(IStatus.ERROR, errMsg, e);
			throw new WorkspaceException(
					errMsg
							+ Messages
									.getString("LocalResourcesHandler.reason")
							+ (e.getMessage() != null ? e.getMessage()
									: "Unexpected error"));
		} finally {
			if (existing != null) {
				try {
					existing.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
  
  /**
   * The resource must be the platform's internal Resource implementation, or the cast fails.
   * Callers treat a null result as "no variant".
   */
  IResource getVariant(IResource resource, String target) {
    return ((Resource) resource)
        .findExistingResourceVariant(getPath(target));

  }

  /**
   * If a variant already exists, it is returned with its contents unchanged. Otherwise the parent
   * folders are ensured and a zero-byte file is created with force true.
   */
  IFile createFile(String path, IProgressMonitor monitor)
      throws WorkspaceException {
    try {
      IFile file = getFile(path);
      IResource variant = getVariant(file, path);
      if(variant != null)
        return (IFile) variant;
      // Verify if the parent folder exist
      if (!this.verifyParentFolderExist(path)) {
        throw new WorkspaceException(
            Messages.getString("LocalResourcesHandler.parentFolderCreateErrorMsg"));
      }
      
      file.create(new ByteArrayInputStream(new byte[0]), true, monitor);
      return file;
     
    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.createFileError") + path;
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg
          + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  IFile createFile(String path, int type, IProgressMonitor monitor)
      throws WorkspaceException {
    // TABLE_FILE_TYPE creates nothing and returns null, yet a type of -1 is indexed as
    // TABLE_FILE_TYPE.
    if (type != ProjectIdx.TABLE_FILE_TYPE) {
      IFile file = createFile(path, monitor);
      if (type == -1)
        type = ProjectIdx.TABLE_FILE_TYPE;
      Indexer.setResourceIndex(file, type);
      return file;
    }
    return null;
  }

  /**
   * An existing variant is returned as is. Otherwise, after the parents are ensured, the folder is
   * created inside the resolved parent when that parent's path differs from the requested one, in
   * the same way as in createObject.
   */
  IFolder createFolder(String path)
      throws WorkspaceException {

    try {
      IFolder folder = getFolder(path);
      IResource variant = getVariant(folder, path);
      if (variant != null)
        return (IFolder) variant;
      // Verify if the parent folder exist
      if (!this.verifyParentFolderExist(path)) {
        throw new WorkspaceException(
            Messages.getString("LocalResourcesHandler.parentFolderCreateErrorMsg"));
      }

      String parentFolderPath =
          WorkspaceManager.getParentFolderPath(path);
      IResource parent = getResource(parentFolderPath);
      if (parent != null) {
        String parentPath = getOSFullPath(parent);
        if (parentFolderPath.charAt(0) != File.separatorChar)
          parentFolderPath = File.separatorChar + parentFolderPath;
        if (!parentPath.equals(parentFolderPath)) {
          String folderName =
              path.substring(path.lastIndexOf(File.separatorChar) + 1);
          folder = ((IFolder) parent).getFolder(folderName);
        }
      }

      // Created with force true and local true, without a progress monitor.
      folder.create(true, true, null);
      return folder;
    } catch (Exception e) {
      String errMsg = Messages.getString("LocalResourcesHandler.createFolderError")
          + path;
      CommonPlugin.log(IStatus.ERROR, errMsg, e);
      throw new WorkspaceException(errMsg
          + Messages.getString("LocalResourcesHandler.reason")
          + e.getMessage());
    }
  }

  /**
   * The folder is indexed even when createFolder returned an existing variant, so its index entry
   * is overwritten with type.
   */
  IFolder createFolder(String path, int type) throws WorkspaceException {
    IFolder folder = createFolder(path);
    Indexer.setResourceIndex(folder, type);

    return folder;
  }

  /**
   * An exact workspace match is checked first; otherwise the variant-aware getResource decides.
   */
  boolean resourceExist(String path) {
    boolean exist = workspaceRoot.exists(getPath(path));
    if(!exist) {
      IResource resource = getResource(path);
      if(resource != null) {
        exist = resource.exists();
      }
    }
    return exist;
  }

  IResource getResource(String path) {
    // findMember gives an exact match; when there is none, the root is asked for an existing
    // variant of the path.
    IResource resource = workspaceRoot.findMember(getPath(path));
    if(resource == null) {
      resource = getVariant(workspaceRoot, path);
    }
    return resource;
  }
  
  IPath getPath(String filePath) {
    return new Path(filePath);
  }
  
  /**
   * toOSString uses the platform separator, so these paths match the FS-based splits and
   * comparisons in this class.
   */
  String getOSFullPath(IResource resource) {
    return resource.getFullPath().toOSString();
  }
}
