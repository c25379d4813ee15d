/*
 * Exports one workspace resource either to a local folder or to a directory on a remote machine
 * reached over a file transfer connection. The constructor builds a single-selection browser page
 * in export mode. It starts at the import folder derived from the resource path and is tied to the
 * resource's machine when that can be found. Under a busy cursor, performFinish takes the target
 * from a typed path or from the selected tree nodes and sends each one to the local copy or the
 * remote upload by its node type. It then closes the page's connections, and the outcome leaves
 * the runnable through the res field.
 */
package com.melvatra.connect.importui.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.filetransfer.FileTransferException;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;
import com.melvatra.connect.common.utilities.filetransfer.wizards.SingleFilesBrowserPage;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.FtpDirectoryNode;
import com.melvatra.connect.common.utilities.filetransfer.wizards.objects.LocalDirectoryNode;
import com.melvatra.connect.importui.ImportUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Text;

/**
 * Export resource to local disk or remote machine wizard
 */
public class ExportResourceWizard extends Wizard
{
	private String path = null;
	private FilesBrowserPage page = null;
	/**
	 * Written inside the performFinish runnable and read after it. It has to be a field because an
	 * anonymous class cannot assign the method's local variables.
	 */
	private boolean res;
	
	public ExportResourceWizard( String resourcePath)
	{
		setWindowTitle("Export Resource");
		
		setDefaultPageImageDescriptor(IconProvider.getImageDescriptor(
			"icons.objects.element48"));
		
		path = resourcePath;
		
		page = new SingleFilesBrowserPage(this, "FTPBrowserPage",
				ImportUtil.getImportFolder(ImportUtil.getInputFolder(path)),
				FilesBrowserPage.FILE_EXPORT,
				true, 
				true,
				getMachine(resourcePath)
				);
		
		addPage(  page);
	}
	
	private Machine getMachine(String path)
	{
		String machinePath = WorkspaceManager.getMachinePath(path);
		try {
			return WorkspaceManager.getMachine(machinePath);
		} catch (WorkspaceException e) {
			// A failed lookup gives null, so the page is built without a machine instead of the
			// constructor failing.
			return null;
		}
	}
	
	public boolean performFinish()
	{
		
		// BusyIndicator.showWhile runs the runnable on the calling thread before returning, so res
		// is set by the time it is returned.
		BusyIndicator.showWhile(null, new Runnable(){
			public void run(){
				
				if(page==null)
					return;
				
				Object obj = page.getLastFocused();
				// If the text field had focus last, the typed path is the target, and it must
				// exist and be a directory. Otherwise the selected tree nodes are the targets.
				if (obj instanceof Text){
					try {
						if(!page.isTypedPathValid()){
							MessageDialog.openError(getShell(), 
									Messages.getString("AddResourceWizard.error"), 
									Messages.getString("AddResourceWizard.fileNotFound"));
							res=false;
							return;
						}
					} catch (FileTransferException e){
						res=false;
						return;
					} 
			
					if(!page.isTypedPathDirectory()){
						MessageDialog.openError(getShell(), 
								Messages.getString("AddResourceWizard.error"), 
								Messages.getString("AddResourceWizard.targetMustBeDirectory"));
						
						res=false;
						return;
					}
					
					res = exportFile(page.getTypedPathNode() );
					
				} else {
					ITreeNode[] files= page.getSelectedFiles();
	
					res=true;
					// Every selected node is exported even after a failure, and res ends false if
					// any single export returned false.
					for (int cnt=0; cnt < files.length; cnt++){
						boolean r;
						if(isFileLocal((TreeNode)files[cnt]))
							r = exportLocalFile((LocalDirectoryNode)files[cnt]);
						else
							r = exportRemoteFile((FtpDirectoryNode)files[cnt]);
			
						if(!r)
							res=false;
					}
				}
				closeAllConnection();
			}				
		});
		
		
		return res;
	}
	
	boolean exportFile(TreeNode file){
		if(isFileLocal(file)){
			return exportLocalFile((LocalDirectoryNode)(Object)file);
		} else {
			return exportRemoteFile((FtpDirectoryNode)(Object)file);
		}
	}
	
	
	/**
	 * Only a LocalDirectoryNode counts as local; any other node is treated as remote and cast to
	 * FtpDirectoryNode.
	 */
	public boolean isFileLocal(TreeNode file){
		if((Object)file instanceof LocalDirectoryNode)
			return true;
		
		return false;
	}
	
	public boolean exportLocalFile(LocalDirectoryNode targetDir)
	{
		// The name comes from the last path segment as in the local export: a/b/report.xml gives
		// report.xml, and a path without a separator returns false.
		int idx = path.lastIndexOf(File.separator);
		if (idx == -1)
			return false;
		
		String name = path.substring(idx + 1);
		
		String target = targetDir.getFullPathName();
		if (target.charAt(target.length() - 1) != File.separatorChar)
			target = target + File.separator;
		
		target = target + name;
		
		InputStream in = null;
		try	{
			in = (InputStream) WorkspaceManager.getObject(path);
		} catch (WorkspaceException we){
			MessageDialog.openError(getShell(), name, we.getMessage());
			return false;
		}
		
		BufferedOutputStream out = null;
		try	{
			out = 
				new BufferedOutputStream(new FileOutputStream(target), 4096); 
			
			int b;
			while ((b = in.read()) != -1)
				out.write(b);
			
			out.flush();
			out.close();
			
		} catch (IOException io){
			// The failure is logged twice, once with the target path and once with the exception,
			// before the dialog is shown.
			CommonPlugin.log(IStatus.ERROR,Messages.getString("ExportResourceWizard.ExportErrorMsg1")
					+target+Messages.getString("ExportResourceWizard.ExportErrorMsg2"), null);
			CommonPlugin.log(IStatus.ERROR,io.getMessage(),io);
			MessageDialog.openError(getShell(), 
					Messages.getString("ExportResourceWizard.ExportErrorTitle"),io.getMessage());
			return false;
		} finally {
			if (in != null)
				try { in.close(); } catch (IOException e) {}
			if (out != null)
				try { out.close(); } catch (IOException e) {}
		}		
				
		return true;
	}
	
	public boolean exportRemoteFile(FtpDirectoryNode targetDir)
	{
		int idx = path.lastIndexOf(File.separator);
		if (idx == -1)
			return false;
		
		String name = path.substring(idx + 1);
		
		// no remote target selected - nothing to export
		if ( targetDir == null ) return true;
		
		try {
			// Uploads the workspace resource at path into the target directory under its last path
			// segment as the file name.
			targetDir.getConnection().put(path,targetDir.getFullPathName(), name);
		} catch (FileTransferException e) {
			MessageDialog.openError(getShell(), "Error", e.getMessage());
		}
			
		return true;
	}
	
	private void closeAllConnection(){
		page.closeAllConnections();
	}
}
