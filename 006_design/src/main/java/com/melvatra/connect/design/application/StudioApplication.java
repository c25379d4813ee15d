/*
 * start creates the SWT display and runs the workbench on it until the last window closes. It then
 * turns a restart request into EXIT_RESTART, and the display is disposed whatever happens. The
 * advisors form a chain: the WorkbenchAdvisor makes one WorkbenchWindowAdvisor per window, and
 * each of those builds its own MenuBar. postShutdown saves the workspace after the windows close.
 * stop may come from another thread, so it closes the workbench on the display thread.
 */
package com.melvatra.connect.design.application;

import com.melvatra.connect.design.plugin.DesignPlugin;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * Starts the studio: a workbench whose first window opens the Design perspective. Its menu bar
 * has the File and Window menus through which the perspectives, views (the log view toggle sits
 * in window/additions), preference pages, new wizards and editor saves are reached.
 */
public class StudioApplication implements IApplication {

	/**
	 * The workbench opens this perspective in the first window; it must match a registered
	 * perspective id.
	 */
	public static final String INITIAL_PERSPECTIVE = "com.melvatra.connect.design.perspective.DesignPerspective";

	public Object start(IApplicationContext context) throws Exception {
		// Created before the workbench runs and disposed in the finally block, even if the
		// workbench throws.
		Display display = PlatformUI.createDisplay();
		try {
			// Blocks until the workbench shuts down, then returns its exit code.
			int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
				public String getInitialWindowPerspectiveId() {
					return INITIAL_PERSPECTIVE;
				}

				public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
					return new WorkbenchWindowAdvisor(configurer) {
						// Called for every new window, so each window gets its own MenuBar and its
						// own registered actions.
						public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer bars) {
							return new MenuBar(bars);
						}
					};
				}

				/** Saves the workspace once the windows are closed, so the next start finds it saved. */
				public void postShutdown() {
					try {
						// A failed save is logged and not rethrown, so shutdown still completes.
						DesignPlugin.getWorkspace().save(true, null);
					} catch (CoreException e) {
						DesignPlugin.log(IStatus.ERROR, e.getMessage(), e);
					}
				}
			});
			// Only RETURN_RESTART maps to EXIT_RESTART; every other return code ends the
			// application normally.
			return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
		} finally {
			display.dispose();
		}
	}

	public void stop() {
		// If the workbench has already stopped there is nothing to close. Otherwise syncExec runs
		// close on the UI thread and waits for it.
		if (PlatformUI.isWorkbenchRunning()) {
			Display display = PlatformUI.getWorkbench().getDisplay();
			display.syncExec(() -> PlatformUI.getWorkbench().close());
		}
	}

	/**
	 * File (New, Save, Save All, Exit) and Window (Open Perspective, Show View, additions,
	 * Preferences).
	 */
	static class MenuBar extends ActionBarAdvisor {

		MenuBar(IActionBarConfigurer bars) {
			super(bars);
		}

		/** Registers the action, so that its key binding works and it is disposed with the window. */
		private IAction action(IWorkbenchAction action) {
			// Returns the same action, so it can be registered and added to a menu in one
			// expression.
			register(action);
			return action;
		}

		protected void fillMenuBar(IMenuManager menuBar) {
			IWorkbenchWindow window = getActionBarConfigurer().getWindowConfigurer().getWindow();
			// The M_FILE id lets contributions target this menu as "file".
			MenuManager file = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
			IWorkbenchAction newWizard = ActionFactory.NEW.create(window);
			// Replaces the default label; the '&' marks the mnemonic letter.
			newWizard.setText("&New...");
			file.add(action(newWizard));
			file.add(action(ActionFactory.SAVE.create(window)));
			file.add(action(ActionFactory.SAVE_ALL.create(window)));
			// Contributions to file/additions land above the separator, so Exit always stays last.
			file.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			file.add(new Separator());
			file.add(action(ActionFactory.QUIT.create(window)));

			MenuManager perspectives = new MenuManager("Open &Perspective");
			// The shortlist lists the perspectives the current perspective offers.
			perspectives.add(ContributionItemFactory.PERSPECTIVES_SHORTLIST.create(window));
			MenuManager views = new MenuManager("Show &View");
			views.add(ContributionItemFactory.VIEWS_SHORTLIST.create(window));
			MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
			windowMenu.add(perspectives);
			windowMenu.add(views);
			// Contributed items, such as the log view toggle, appear between Show View and
			// Preferences.
			windowMenu.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			windowMenu.add(new Separator());
			windowMenu.add(action(ActionFactory.PREFERENCES.create(window)));

			menuBar.add(file);
			// Contributed top-level menus are inserted between File and Window.
			menuBar.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
			menuBar.add(windowMenu);
		}
	}
}
