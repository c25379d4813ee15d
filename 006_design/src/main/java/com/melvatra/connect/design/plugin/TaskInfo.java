/*
 * Wraps one integrationTask extension and reads its attributes through the inherited info element.
 * The tree and editor models are XML files named by attributes; on first request each is resolved
 * against the inherited installURL, unmarshalled by XMLUtil and cached. Editor inputs and commands
 * are created by reflection, with the extension's namespace passed to ClassLoaderUtil along with
 * the constructor's argument types and values.
 */
package com.melvatra.connect.design.plugin;

import com.melvatra.connect.common.infrastructure.plugin.BasicInfo;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.utilities.ClassLoaderUtil;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.design.commands.AbstractCommand;
import com.melvatra.connect.design.editor.TaskEditorInput;
import com.melvatra.connect.design.xml.objects.CommandModel;
import com.melvatra.connect.design.xml.objects.ModelNode;
import com.melvatra.connect.design.xml.objects.TaskEditorModel;

import java.net.URL;
import java.text.MessageFormat;

import org.eclipse.core.runtime.IExtension;

public class TaskInfo extends BasicInfo
{
	private String name = null;
	private String editorInputClassName = null;
	/**
	 * Each flag is cleared before its load is tried, so every model file is read at most once per
	 * instance.
	 */
	private boolean doInitTreeModel = true;
	private boolean doInitEditorModel = true;
	private ModelNode treeModel = null;
	private TaskEditorModel editorModel = null;
	
	protected TaskInfo(IExtension extension)
	{
		super(extension);
		editorInputClassName = info.getAttribute("editorInputClassName");
	}

	public String getName()
	{
		// Read lazily from the "name" attribute and cached; TaskRegistry uses this value as its
		// map key.
		if (name == null)
			name = info.getAttribute("name");
		return name;
	}
	
	public ModelNode getTreeModel() throws UIException
	{
		if (doInitTreeModel)
		{
			doInitTreeModel = false;
			String file = info.getAttribute("treeModel");
			if (file != null)
			{
				try
				{
					// The attribute is resolved relative to installURL, so a relative path points
					// inside the plugin's install location.
					URL url = new URL(installURL, file);
					treeModel = (ModelNode)XMLUtil.convertURLToCastor(ModelNode.class, url);
				}
				catch (Exception e)
				{
					throw new UIException( MessageFormat.format(Messages.getString("TaskInfo.failedLoadingTreeModel"), new Object[] { getName(), e.getMessage()} ));
				}
			}
			else
				throw new IllegalStateException( MessageFormat.format(Messages.getString("TaskInfo.TreeModelNotDefined"), new Object[] { getName()} ));
		}
		
		return treeModel;
	}

	public TaskEditorModel getEditorModel() throws UIException
	{
		if (doInitEditorModel)
		{
			doInitEditorModel = false;
			String file = info.getAttribute("editorModel");
			if (file != null)
			{
				try
				{
					URL url = new URL(installURL, file);
					editorModel = (TaskEditorModel)XMLUtil.convertURLToCastor(TaskEditorModel.class, url);
				}
				catch (Exception e)
				{
					throw new IllegalStateException( MessageFormat.format(Messages.getString("TaskInfo.failedLoadingEditorModel"), new Object[] { getName(), e.getMessage() } ));
				}
			}
			else
				throw new UIException( MessageFormat.format(Messages.getString("TaskInfo.EditorModelNotDefined"), new Object[] { getName()}));
		}
		
		return editorModel;
	}
	
	TaskEditorInput newEditorInput(String name) throws UIException
	{
		// Without an editorInputClassName attribute the plain TaskEditorInput is used; otherwise
		// the named class is built through a constructor taking the task name as its single String
		// argument.
		if (editorInputClassName == null)
			return new TaskEditorInput(name);
		else
			return (TaskEditorInput)loadTaskObject(editorInputClassName, new Class[] { String.class }, new Object[] { name } );
	}
	
	AbstractCommand loadCommand(CommandModel model)
	{
		// The command class is named by the model itself and is built through a constructor taking
		// that same CommandModel.
		return (AbstractCommand)loadTaskObject(model.getClassName(), new Class[] { CommandModel.class }, new Object[] { model });
	}
	
	private Object loadTaskObject(String className, Class[] argsClass, Object[] args)
	{
		return ClassLoaderUtil.loadObject(extension.getNamespace(), className, argsClass, args);
	}
}
