/*
 * Toggles the PDE error log view in the active page of the window passed to init; init must be
 * called before run. If the view is open it is hidden. Otherwise, a page layout that register
 * stored for this window is used once to add the view in a folder below the editor area; with no
 * stored layout, the view is simply shown. The registry is static, so all instances share it.
 */
package com.melvatra.connect.common.ui.actions;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.util.HashMap;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class ToggleLogView implements IWorkbenchWindowActionDelegate
{
	private IWorkbenchWindow activeWindow = null;
	/**
	 * Maps a workbench window to the page layout registered for it. Entries are added by register
	 * and removed when run first uses them.
	 */
	private static HashMap registry = new HashMap(5);
	
	public ToggleLogView() {
		super();
	}
	
    public void init(IWorkbenchWindow window) {
        activeWindow = window;
    }

    public void selectionChanged(IAction proxyAction, ISelection selection) {
    }
    
    public void run(IAction proxyAction) {
        IWorkbenchPage page = activeWindow.getActivePage();
        IViewPart logPart = page.findView("org.eclipse.pde.runtime.LogView");
        if (logPart != null) {
            page.hideView(logPart);
        }
        else {
			try {
				// remove() means each registered layout is used at most once; later toggles fall
				// through to showView.
				IPageLayout layout = (IPageLayout)registry.remove(activeWindow);
				if (layout != null) {
					addLogViewFolder(layout);
				}
				else {
					page.showView("org.eclipse.pde.runtime.LogView");
				}
			}
			catch (Exception e) {
				// Failures are only printed to standard error, so the toggle can silently do
				// nothing.
				e.printStackTrace();
			}
        }
	}
	
	private void addLogViewFolder(IPageLayout layout) {
		// With BOTTOM and a ratio of 0.7, the editor area keeps about 70 percent of its space and
		// the new folder takes the lower 30 percent.
		IFolderLayout bottomRight = layout.createFolder("bottomRight", IPageLayout.BOTTOM, (float)0.7, layout.getEditorArea());
		bottomRight.addView("org.eclipse.pde.runtime.LogView");
	}
	
	public void dispose() {
	}
	
	/**
	 * The key is whichever workbench window is active at the time of the call, so run will only
	 * find this layout when invoked from that same window.
	 */
	public static void register(IPageLayout layout) {
		registry.put(CommonPlugin.getInstance().getWorkbench().getActiveWorkbenchWindow(), layout);
	}
}
