/*
 * Finds and converts a machine's access-control data. getAccessPath and getAccessFile locate the
 * machine's access binding in the workspace. getAccessConfig and updateBinding move the
 * configuration between a binding's access adapter and the acadmin Config type, converting between
 * the two Config classes through XMLUtil. Both the binding name and the adapter name are matched
 * ignoring case.
 */
package com.melvatra.connect.configuration.editors.access;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapters;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.acadmin.Config;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IFile;

public class AccessUtil
{
	/**
	 * Binding name used as is when no binding of the machine matches it ignoring case.
	 */
	private static final String ACCESS_BINDING = "ACADMIN"; //$NON-NLS-1$
	/**
	 * Name of the adapter that holds the access config; it is also used as the type of a newly
	 * created adapter.
	 */
	private static final String ACCESS_ADAPTER = "acadmin";

	private AccessUtil() {
	}

	public static String getAccessPath(String machine)
		throws WorkspaceException
	{
		// Lists the binding folders under the machine's bindings folder, whose name comes from the
		// workspace descriptor.
		List bindings = WorkspaceManager.getMembers(new StringBuffer().append(machine).append(File.separator).append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName()).toString(), ProjectIdx.BINDING_FOLDER_TYPE);
		String access = ACCESS_BINDING;
		// The first member whose last path segment equals ACADMIN ignoring case wins, and its own
		// spelling is kept for the returned path; for example, a member ending in /Acadmin yields
		// Acadmin.
		for (int cnt = 0; cnt < bindings.size(); ++cnt) {
			String name = (String) bindings.get(cnt);
			int delim = name.lastIndexOf(File.separator);
			if (delim != -1)
				name = name.substring(delim + File.separator.length());
			if (name.equalsIgnoreCase(ACCESS_BINDING)) {
				access = name;
				break;
			}
		}
		return BindingNode.getObjectPath(BindingNode.getFolderPath(machine, access));
	}

	public static IFile getAccessFile(String machine)
		throws WorkspaceException
	{
		return WorkspaceManager.getFile(getAccessPath(machine));
	}

	public static Config getAccessConfig(Binding binding)
		throws XMLParsingException
	{
		// Returns null when there are no adapters, no adapter named acadmin ignoring case, or an
		// adapter with no config; callers must handle a null result.
		Adapters adapters = binding.getAdapters();
		if (adapters == null)
			return null;
		Adapter acadmin = null;
		for (int cnt = 0; cnt < adapters.getAdapterCount(); ++cnt) {
			Adapter adapter = adapters.getAdapter(cnt);
			if (adapter.getName().equalsIgnoreCase(ACCESS_ADAPTER)) {
				acadmin = adapter;
				break;
			}
		}
		if (acadmin == null)
			return null;
		if (acadmin.getConfig() == null)
			return null;
		// The adapter's generic config is converted into the acadmin Config type, and a conversion
		// failure surfaces as XMLParsingException.
		return (Config) XMLUtil.convertCastorToCastor(acadmin.getConfig(), Config.class);
	}

	public static void updateBinding(Binding binding, Config access)
		throws XMLParsingException
	{
		Adapters adapters = binding.getAdapters();
		// Missing adapters are created and named after the binding, so the update always has an
		// adapter list to work on.
		if (adapters == null) {
			adapters = new Adapters();
			adapters.setName(binding.getName());
			binding.setAdapters(adapters);
		}
		Adapter acadmin = null;
		for (int cnt = 0; cnt < adapters.getAdapterCount(); ++cnt) {
			Adapter adapter = adapters.getAdapter(cnt);
			if (adapter.getName().equalsIgnoreCase(ACCESS_ADAPTER)) {
				acadmin = adapter;
				break;
			}
		}
		// If no access adapter exists, a new one named and typed acadmin is appended; if several
		// match, only the first one is updated.
		if (acadmin == null) {
			acadmin = new Adapter();
			acadmin.setName(ACCESS_ADAPTER);
			acadmin.setType(ACCESS_ADAPTER);
			adapters.addAdapter(acadmin);
		}
		// Replaces the adapter's whole config with a converted copy of access; the binding is
		// changed in place and is not saved here.
		acadmin.setConfig((com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config) XMLUtil.convertCastorToCastor(access, com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Config.class));
	}

}
