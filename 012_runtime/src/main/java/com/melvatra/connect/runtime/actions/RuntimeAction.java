/*
 * Base class for the runtime action delegates. It provides shared error reporting, a walk up the
 * tree to the enclosing machine, and the opening of a stream monitor editor. openStreamMonitor
 * picks an unused temporary monitor path, resolves it to a workspace file and opens the stream
 * monitor editor on that file.
 */
package com.melvatra.connect.runtime.actions;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.ActionDelegate;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.runtime.editors.StreamMonitorEditor;
import com.melvatra.connect.runtime.editors.StreamMonitorEditorInput;
import com.melvatra.connect.runtime.model.RuntimePlugin;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;

abstract public class RuntimeAction extends ActionDelegate
{
	private static final String TEMP_MONITOR_FILE = "tempMonitorFile";

	protected RuntimeAction()
	{
		super();
	}

	/**
	 * @param text
	 * @param image
	 */
	public RuntimeAction(String text,ImageDescriptor image)
	{	
		super(text,image);
	}
	
	/**
	 * Logs logMsg with the exception and shows dlgMsg, so the dialog can stay short while the log
	 * keeps the detail.
	 */
	public void showError (String dlgMsg,String logMsg,Throwable e)
	{
		RuntimePlugin.log(IStatus.ERROR,logMsg,e);
		MessageDialog.openError(getShell(),
				getContext().getTitle(),dlgMsg);
	}

	/**
	 * Returns the node itself if it is a MachineNode, otherwise the nearest MachineNode ancestor;
	 * returns null when node is null or the root is passed without finding one.
	 */
	public static MachineNode getMachineNode(TreeNode node)
	{
		while(node!= null)
		{
			// walk up the tree to the enclosing machine node
			if (node instanceof MachineNode)
			{
				break;
			}
			else
				node =(TreeNode) node.getParent();
		}
		
		return (MachineNode)node;
	}
	

	protected void openStreamMonitor (String type,String workspacePath,String workspaceName,String name,String hostName,AdapterDef def,String bindingPath) 
	{
			
		// workspacePath and name are joined as given, with no separator between them, before the
		// temp file name is added.
		String filePath = createTempFile(workspacePath + name);
		
		IFile file=null;
		
		try
		{
			file = WorkspaceManager.getFile(filePath);
		}
		catch (WorkspaceException e)
		{
			showError(e.getMessage(), e);
			// A failed file lookup shows the error and returns, so no editor opens.
			return;
		}
		openEditor (new StreamMonitorEditorInput(file,type,name,workspaceName,workspacePath,hostName,def,bindingPath),StreamMonitorEditor.EDITOR_ID);	  
	}

	/*
	 * Returns the first temp monitor file path under the given path
	 * that does not exist yet.
	 */
	private String createTempFile(String path)
	{
		// Tries the suffixes 0, 1, 2 and so on until the path is free: with path /ws/adp and
		// tempMonitorFile0 already present, the result is /ws/adp/tempMonitorFile1 on a system
		// whose separator is /. Only the path is computed; nothing is created here.
		int index=0;
		String filePath = path+ File.separator+ TEMP_MONITOR_FILE +index;
		
		while ( WorkspaceManager.resourceExist(filePath))
		{
			index++;
			filePath =path + File.separator + TEMP_MONITOR_FILE + index;;
		}		
		return filePath;
	}
}
