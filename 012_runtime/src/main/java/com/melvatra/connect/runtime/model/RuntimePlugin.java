/*
 * Plugin activator that keeps its single instance in a static field set by the constructor, so the
 * static helpers only work after the platform has created it. The helpers find or open the runtime
 * view and the active editor, log to the plugin log and show error dialogs. They also convert
 * between object arrays, hash sets and semicolon-joined strings.
 */
package com.melvatra.connect.runtime.model;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.editors.BasicMultiPageEditor;
import com.melvatra.connect.runtime.view.RuntimeView;

import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class RuntimePlugin extends AbstractUIPlugin {

	/**
	 * Set in the constructor, so it stays null until the platform instantiates the plugin.
	 */
	private static RuntimePlugin instance = null;

	public RuntimePlugin() {
		super();
		instance = this;
	}

	public static RuntimePlugin getInstance() {
		return instance;
	}

	public static String getID() {
		return getInstance().getBundle().getSymbolicName();
	}

	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	public static RuntimeView getRuntimeView() {
		return (RuntimeView) UIUtil.findView(instance.getWorkbench(),
				RuntimeView.VIEW_ID);
	}

	public static RuntimeView showRuntimeView() throws UIException {
		return (RuntimeView) UIUtil.showView(getInstance().getWorkbench(),
				RuntimeView.VIEW_ID);
	}

	
	/**
	 * Assumes an active window and page. The active editor is cast, so an editor of any other type
	 * throws ClassCastException.
	 */
	public static BasicMultiPageEditor getActiveEditor() {		
		IWorkbench workbench = getInstance().getWorkbench();
		IWorkbenchPage page = workbench.getActiveWorkbenchWindow()
				.getActivePage();

		return (BasicMultiPageEditor) page
				.getActiveEditor();
	}
	
	/**
	 * Returns null when the runtime view is closed. Otherwise it resolves the active page through
	 * the view's workbench and searches from that page's active part.
	 */
	public static IEditorPart findEditor(IEditorInput input) {
		RuntimeView view = getRuntimeView();
		if (view == null) {
			return null;
		}
		
		IWorkbenchPartSite site = view.getSite();
		IWorkbenchPage page = site.getWorkbenchWindow().getWorkbench()
				.getActiveWorkbenchWindow().getActivePage();
		
		return UIUtil.findEditor(page.getActivePart(),input);
	}


	public static void showError(String dlgMsg,String logMsg, Throwable e) {
		// Records logMsg at error severity, while the user sees only dlgMsg.
		log(IStatus.ERROR, logMsg, e);
		// The dialog uses the runtime view's shell. If the view is closed the dialog has no
		// parent shell.
		RuntimeView view = RuntimePlugin.getRuntimeView();
		MessageDialog.openError(view != null ? view.getSite()
				.getShell() : null, Messages.getString("RuntimePlugin.runtimeExplorer"), //$NON-NLS-1$
				dlgMsg);
	}

	public static void log(int severity, String message, Throwable e) {
		// The status code is always 0, and the plug-in ID comes from the bundle's symbolic name.
		getInstance().getLog().log(new Status(severity, getID(), 0, message, e));
	}

	/**
	 * A null array yields an empty set, and duplicate elements collapse into one.
	 */
	public static HashSet convert(Object[] objects) {
		HashSet set = new HashSet();
		if (objects != null) {
			for (int i = 0; i < objects.length; i++) {
				set.add(objects[i]);
			}
		}
		return set;
	}
	
	/**
	 * Appends a semicolon after every element, so {a, b} gives a;b; in the set's iteration order,
	 * which HashSet leaves unspecified. A null or empty set gives an empty string.
	 */
	public static String convert(HashSet set){
		String result = ""; //$NON-NLS-1$
		if ((set==null) || (set.size()==0))return result;
		Iterator iter = set.iterator();
		while (iter.hasNext()){
			result = result+iter.next().toString()+";"; //$NON-NLS-1$
		}
		return result;
	}


}
