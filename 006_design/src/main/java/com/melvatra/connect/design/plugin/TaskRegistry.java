/*
 * Indexes a TaskInfo for each extension by task name in a TreeMap, so getTasks yields names in
 * sorted order; a later extension with the same name replaces an earlier one.
 */
package com.melvatra.connect.design.plugin;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.core.runtime.IExtension;

public class TaskRegistry
{
	private Map tasks = new TreeMap();
	
	TaskRegistry(IExtension[] extensions)
	{
		for (int i=0; i<extensions.length; i++)
		{
			TaskInfo taskInfo = new TaskInfo(extensions[i]);
			tasks.put(taskInfo.getName(), taskInfo);
		}
	}
	
	public TaskInfo getTaskInfo(String taskName)
	{
		return (TaskInfo)tasks.get(taskName);
	}
	
	public Set getTasks()  { return tasks.keySet(); }
}
