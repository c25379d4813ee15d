/*
 * Plugin activator that keeps a static singleton and, when started, builds a registry of
 * integration tasks from the extensions contributed to this bundle's integrationTask extension
 * point. The lookup methods find a task's TaskInfo by name through that registry, fail with a
 * UIException for unknown names, and then hand off to the TaskInfo to load editor models, create
 * commands or build editor inputs. The registry is only created in start, so lookups depend on
 * start having run.
 */
package com.melvatra.connect.design.plugin;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.design.commands.AbstractCommand;
import com.melvatra.connect.design.editor.TaskEditor;
import com.melvatra.connect.design.editor.TaskEditorInput;
import com.melvatra.connect.design.xml.objects.CommandModel;
import com.melvatra.connect.design.xml.objects.TaskEditorModel;

import java.util.Set;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class DesignPlugin extends AbstractUIPlugin
{
	/**
	 * Stays null until start finds the extension point; it is shared by every lookup method.
	 */
	private static TaskRegistry taskRegistry = null;
	private static DesignPlugin instance = null;
	
	public DesignPlugin()
	{
		super();
		// Records the instance the platform constructs, so that static methods such as getDefault
		// and log can reach it.
		instance = this;
	}

	public void start(BundleContext context) throws Exception
	{
		super.start(context);
		// Runs after super.start, which makes the bundle used by getID available.
		initIntegrationTasks();
	}

	public static DesignPlugin getDefault()
	{
		return instance;
	}
	
	public static IWorkspace getWorkspace()
	{
		return ResourcesPlugin.getWorkspace();
	}
	
	public String getID()
	{
		return instance.getBundle().getSymbolicName();
	}
	
	////////////////////////////////////////////////////////////////////////////
	// integration tasks
	////////////////////////////////////////////////////////////////////////////

	public Set getInstalledTasks()
	{
		return taskRegistry.getTasks();
	}

	public TaskEditorModel getEditorModel(String taskName) throws UIException
	{
		TaskInfo taskInfo = getTaskInfoByName(taskName);
		return taskInfo.getEditorModel();
	}
	
	public AbstractCommand loadCommand(String taskName, CommandModel commandModel) throws UIException
	{
		TaskInfo taskInfo = getTaskInfoByName(taskName);
		return taskInfo.loadCommand(commandModel);
	}
	
	/**
	 * The TaskInfo is looked up by taskType, while taskName only names the new editor input;
	 * TaskEditor's class name is passed as the editor id.
	 */
	public IEditorPart openTaskEditor(String taskName, String taskType) throws UIException
	{
		TaskInfo taskInfo = getTaskInfoByName(taskType);
		
		TaskEditorInput input = taskInfo.newEditorInput(taskName);
		input.setType(taskType);
		return UIUtil.openEditor(input, TaskEditor.class.getName());
	}

	public TaskInfo getTaskInfoByName(String name) throws UIException
	{
		TaskInfo taskInfo = taskRegistry.getTaskInfo(name);  
		// The message is the localized text with the requested name appended directly after it.
		if (taskInfo == null)
			throw new UIException(Messages.getString("DesignPlugin.nullInfo") + name);
		
		return taskInfo;
	}
	
	//////////////////////////////////////////////////////////////////////////
	// log messages
	//////////////////////////////////////////////////////////////////////////
	
	public static void log(int status, String message, Throwable e)
	{
		// A null message becomes empty before the Status is built; the plugin id is the status
		// source and the status code passed is 0.
		if (message == null) message = "";
		getDefault().getLog().log(new Status(status, getDefault().getID(), 0, message, e));
	}

	///////////////////////////////////////////////////////////////////////////
	// private
	///////////////////////////////////////////////////////////////////////////
	
	private void initIntegrationTasks()
	{
		IExtensionRegistry reg = Platform.getExtensionRegistry();
		// The point id is the bundle's symbolic name followed by ".integrationTask".
		IExtensionPoint pt = reg.getExtensionPoint(getID() + ".integrationTask");
		if (pt != null)
			taskRegistry = new TaskRegistry(pt.getExtensions());
	}
}
