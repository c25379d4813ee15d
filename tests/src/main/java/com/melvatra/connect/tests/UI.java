package com.melvatra.connect.tests;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/** What the in-studio tests do the way a user's clicks would: runs on the UI thread. */
public final class UI {

	private UI() {
	}

	public static Display display() {
		return PlatformUI.getWorkbench().getDisplay();
	}

	/** Lets the event loop run for the given time. */
	public static void spin(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			while (display().readAndDispatch())
				;
			if (millis > 0)
				sleep();
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the event loop until the condition holds; fails, naming what it waited for, after the given time. */
	public static void until(String what, long millis, java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("waited " + millis / 1000 + " s in vain for " + what);
			spin(20);
		}
	}

	/**
	 * Runs the event loop until the background jobs that earlier steps set off (the workspace's
	 * build, woken from its delay, and notifications) are done: none but the one running the tests
	 * runs or waits to run. A user operation started before then may wait on them ("User Operation
	 * is Waiting").
	 */
	public static void idle() {
		org.eclipse.core.runtime.jobs.IJobManager jobs = org.eclipse.core.runtime.jobs.Job.getJobManager();
		until("the background jobs", 30000, () -> {
			jobs.wakeUp(org.eclipse.core.resources.ResourcesPlugin.FAMILY_AUTO_BUILD);
			for (org.eclipse.core.runtime.jobs.Job job : jobs.find(null))
				if ((job.getState() == org.eclipse.core.runtime.jobs.Job.RUNNING || job.getState() == org.eclipse.core.runtime.jobs.Job.WAITING)
						&& !job.belongsTo(org.eclipse.ui.internal.Workbench.EARLY_STARTUP_FAMILY)) // the start's job that runs the tests
					return false;
			return true;
		});
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	@SuppressWarnings("unchecked")
	public static <T extends IViewPart> T showView(String id) throws PartInitException {
		T view = (T) page().showView(id);
		spin(0);
		return view;
	}

	/**
	 * Acts on the next shell that opens over the workbench window (a dialog the code under test opens
	 * and waits on), from within its event loop, once the user can: a server request that starts
	 * meanwhile greys every open shell until it ends.
	 */
	public static void whenDialog(Consumer<Shell> action) {
		Shell[] before = display().getShells();
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell shell : display().getShells())
				if (shell.isVisible() && shell.isEnabled() && !Arrays.asList(before).contains(shell)) {
					action.accept(shell);
					return;
				}
			display().timerExec(50, poll[0]);
		};
		display().timerExec(50, poll[0]);
	}

	/**
	 * Acts on the next visible shell with the given title once ready says it is (e.g. after its
	 * first paint), from within whatever event loop runs then.
	 */
	public static void whenShell(String title, java.util.function.Predicate<Shell> ready, Consumer<Shell> action) {
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell shell : display().getShells())
				if (shell.isVisible() && title.equals(shell.getText()) && ready.test(shell)) {
					action.accept(shell);
					return;
				}
			display().timerExec(50, poll[0]);
		};
		display().timerExec(50, poll[0]);
	}

	/** Presses the button with the given text (mnemonics aside) in the shell. */
	public static void press(Shell shell, String text) {
		Button button = find(shell, Button.class, text);
		if (button == null)
			throw new AssertionError("no button " + text + " in " + shell.getText());
		click(button);
	}

	/** Clicks the control or menu item as the user would: only an enabled, visible one (fails otherwise). */
	public static void click(org.eclipse.swt.widgets.Widget widget) {
		boolean can = widget instanceof Control ? ((Control) widget).isEnabled() && ((Control) widget).isVisible()
				: !(widget instanceof org.eclipse.swt.widgets.MenuItem) || ((org.eclipse.swt.widgets.MenuItem) widget).isEnabled();
		if (!can)
			throw new AssertionError("the user cannot press " + widget + ": greyed or hidden");
		widget.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	/** The first control of the type under the parent whose text (mnemonics aside) is the given one. */
	public static <T extends Control> T find(Control parent, Class<T> type, String text) {
		if (type.isInstance(parent)) {
			try {
				Object t = parent.getClass().getMethod("getText").invoke(parent);
				if (text == null || text.equals(String.valueOf(t).replace("&", "")))
					return type.cast(parent);
			} catch (ReflectiveOperationException e) {
				if (text == null)
					return type.cast(parent);
			}
		}
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren()) {
				T found = find(child, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Opens the wizard in a dialog that does not block. */
	public static WizardDialog openWizard(IWizard wizard) {
		WizardDialog dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		dialog.setBlockOnOpen(false);
		dialog.open();
		spin(0);
		return dialog;
	}

	/** Presses Finish (or Next, Back) in the wizard dialog, as the user would: its button. */
	public static void press(WizardDialog dialog, String method) {
		int id = method.startsWith("finish") ? org.eclipse.jface.dialogs.IDialogConstants.FINISH_ID
				: method.startsWith("next") ? org.eclipse.jface.dialogs.IDialogConstants.NEXT_ID : org.eclipse.jface.dialogs.IDialogConstants.BACK_ID;
		try {
			Method button = org.eclipse.jface.dialogs.Dialog.class.getDeclaredMethod("getButton", int.class);
			button.setAccessible(true);
			click((Button) button.invoke(dialog, id));
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		spin(0);
	}

	/** The n-th (from 0) text field under the parent that the user can type in. */
	public static org.eclipse.swt.widgets.Text field(Control parent, int n) {
		List<org.eclipse.swt.widgets.Text> fields = new ArrayList<>();
		collect(parent, fields);
		return fields.get(n);
	}

	private static void collect(Control parent, List<org.eclipse.swt.widgets.Text> fields) {
		if (parent instanceof org.eclipse.swt.widgets.Text && (parent.getStyle() & org.eclipse.swt.SWT.READ_ONLY) == 0)
			fields.add((org.eclipse.swt.widgets.Text) parent);
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				collect(child, fields);
	}

	/** Runs the action delegate as its menu entry would, on the part and the selection given. */
	public static void run(org.eclipse.ui.IObjectActionDelegate delegate, org.eclipse.ui.IWorkbenchPart part,
			org.eclipse.jface.viewers.ISelection selection) {
		org.eclipse.jface.action.IAction action = new org.eclipse.jface.action.Action() {
		};
		delegate.setActivePart(action, part);
		delegate.selectionChanged(action, selection);
		if (!action.isEnabled())
			throw new AssertionError("the user cannot run the greyed " + delegate.getClass().getSimpleName());
		delegate.run(action);
		spin(0);
	}

	/**
	 * Answers the next dialogs the code opens, each with the next button given; returns what each
	 * said (its title and labels, one string a dialog).
	 */
	public static List<String> answer(String... buttons) {
		List<String> said = new ArrayList<>();
		answer(said, buttons, 0);
		return said;
	}

	private static void answer(List<String> said, String[] buttons, int i) {
		if (i < buttons.length)
			whenDialog(shell -> {
				said.add(said(shell));
				answer(said, buttons, i + 1);
				press(shell, buttons[i]);
			});
	}

	/** What the shell says: its title and the text of its labels, one a line. */
	public static String said(Shell shell) {
		StringBuilder text = new StringBuilder(shell.getText());
		labels(shell, text);
		return text.toString();
	}

	/** The node of the type and name in the view's tree under from (null: the roots), up to depth levels further down. */
	public static com.melvatra.connect.common.ui.view.ITreeNode node(com.melvatra.connect.common.ui.part.TreeViewPart view, Object from,
			Class<?> type, String name, int depth) {
		org.eclipse.jface.viewers.ITreeContentProvider content = (org.eclipse.jface.viewers.ITreeContentProvider) view.getViewer().getContentProvider();
		Object[] children = from == null ? content.getElements(view.getViewer().getInput()) : content.getChildren(from);
		for (int i = 0; children != null && i < children.length; i++)
			if (type.isInstance(children[i]) && name.equals(((com.melvatra.connect.common.ui.view.TreeNode) children[i]).getNodeName()))
				return (com.melvatra.connect.common.ui.view.ITreeNode) children[i];
		for (int i = 0; depth > 0 && children != null && i < children.length; i++) {
			com.melvatra.connect.common.ui.view.ITreeNode found = node(view, children[i], type, name, depth - 1);
			if (found != null)
				return found;
		}
		return null;
	}

	private static void labels(Control parent, StringBuilder text) {
		if (parent instanceof org.eclipse.swt.widgets.Label)
			text.append('\n').append(((org.eclipse.swt.widgets.Label) parent).getText());
		if (parent instanceof org.eclipse.swt.widgets.Composite)
			for (Control child : ((org.eclipse.swt.widgets.Composite) parent).getChildren())
				labels(child, text);
	}

	/**
	 * Selects (and reveals) the element of the tree viewer reached by the given labels, from one of
	 * its roots down, as the user's click would; returns it.
	 */
	public static Object select(org.eclipse.jface.viewers.AbstractTreeViewer viewer, String... labels) {
		org.eclipse.jface.viewers.ITreeContentProvider content = (org.eclipse.jface.viewers.ITreeContentProvider) viewer.getContentProvider();
		org.eclipse.jface.viewers.ILabelProvider label = (org.eclipse.jface.viewers.ILabelProvider) viewer.getLabelProvider();
		Object[] level = content.getElements(viewer.getInput());
		Object found = null;
		for (String text : labels) {
			found = null;
			for (int i = 0; level != null && i < level.length && found == null; i++)
				if (text.equals(label.getText(level[i])))
					found = level[i];
			if (found == null)
				throw new AssertionError("no " + text + " in " + Arrays.toString(labels));
			level = content.getChildren(found);
		}
		viewer.setSelection(new org.eclipse.jface.viewers.StructuredSelection(found), true);
		spin(0);
		return found;
	}

	/**
	 * Opens the context menu of the control on the current selection and clicks its entry with the
	 * given contribution id, as the user would (fails on a greyed entry); returns the entry's
	 * action.
	 */
	public static org.eclipse.jface.action.IAction menu(Control control, String id) {
		org.eclipse.swt.widgets.Menu menu = control.getMenu();
		menu.notifyListeners(org.eclipse.swt.SWT.Show, new org.eclipse.swt.widgets.Event());
		org.eclipse.swt.widgets.MenuItem found = null;
		for (org.eclipse.swt.widgets.MenuItem item : menu.getItems())
			if (item.getData() instanceof org.eclipse.jface.action.ActionContributionItem
					&& id.equals(((org.eclipse.jface.action.ActionContributionItem) item.getData()).getId()))
				found = item;
		if (found == null) {
			menu.notifyListeners(org.eclipse.swt.SWT.Hide, new org.eclipse.swt.widgets.Event());
			throw new AssertionError("no menu entry " + id);
		}
		org.eclipse.jface.action.IAction action = ((org.eclipse.jface.action.ActionContributionItem) found.getData()).getAction();
		if (!found.isEnabled()) {
			menu.notifyListeners(org.eclipse.swt.SWT.Hide, new org.eclipse.swt.widgets.Event());
			throw new AssertionError("the menu entry " + id + " is greyed");
		}
		found.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
		menu.notifyListeners(org.eclipse.swt.SWT.Hide, new org.eclipse.swt.widgets.Event());
		spin(0);
		return action;
	}

	/**
	 * Whether the context menu of the control on the current selection offers the entry with the
	 * given contribution id, not greyed.
	 */
	public static boolean offered(Control control, String id) {
		org.eclipse.swt.widgets.Menu menu = control.getMenu();
		menu.notifyListeners(org.eclipse.swt.SWT.Show, new org.eclipse.swt.widgets.Event());
		try {
			for (org.eclipse.swt.widgets.MenuItem item : menu.getItems())
				if (item.getData() instanceof org.eclipse.jface.action.ActionContributionItem
						&& id.equals(((org.eclipse.jface.action.ActionContributionItem) item.getData()).getId()))
					return item.isEnabled();
			return false;
		} finally {
			menu.notifyListeners(org.eclipse.swt.SWT.Hide, new org.eclipse.swt.widgets.Event());
		}
	}

	/** Shows the tab of the tab folder that holds the control, as the user's click on it would; returns the tab's page. */
	public static Control showTab(Control control) {
		Control page = control;
		while (!(page.getParent() instanceof org.eclipse.swt.custom.CTabFolder))
			page = page.getParent();
		org.eclipse.swt.custom.CTabFolder folder = (org.eclipse.swt.custom.CTabFolder) page.getParent();
		for (org.eclipse.swt.custom.CTabItem item : folder.getItems())
			if (item.getControl() == page) {
				folder.setSelection(item);
				org.eclipse.swt.widgets.Event event = new org.eclipse.swt.widgets.Event();
				event.item = item;
				folder.notifyListeners(org.eclipse.swt.SWT.Selection, event);
			}
		return page;
	}

	/** Adds a live machine at the daemon stand-in on this machine, which reports the platform. */
	public static void liveMachine(String name, int port, String platform) throws Exception {
		System.setProperty("melvatra.daemon.platform", platform);
		try {
			com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine machine = new com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine();
			machine.setName(name);
			machine.setIp("127.0.0.1");
			machine.setPort(port);
			machine.setIsLiveMachine(true);
			com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager.createProject(null, machine);
		} finally {
			System.clearProperty("melvatra.daemon.platform");
		}
	}

	/**
	 * The entry of the menu, else of a menu under it, whose text (mnemonic aside) starts with the
	 * text; each menu filled as on opening.
	 */
	public static org.eclipse.swt.widgets.MenuItem item(org.eclipse.swt.widgets.Menu menu, String text) {
		org.eclipse.swt.widgets.MenuItem found = entry(menu, text);
		if (found == null)
			throw new AssertionError("no menu item " + text);
		return found;
	}

	private static org.eclipse.swt.widgets.MenuItem entry(org.eclipse.swt.widgets.Menu menu, String text) {
		menu.notifyListeners(org.eclipse.swt.SWT.Show, new org.eclipse.swt.widgets.Event());
		for (org.eclipse.swt.widgets.MenuItem item : menu.getItems())
			if (item.getText().replace("&", "").startsWith(text))
				return item;
		for (org.eclipse.swt.widgets.MenuItem item : menu.getItems()) {
			org.eclipse.swt.widgets.MenuItem found = item.getMenu() != null ? entry(item.getMenu(), text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Selects the local file in the file transfer wizard that the shell shows (Add Resource, the
	 * import's Add...), as the user's click in its file tree would: enters the folder whose whole
	 * name is the path's next segment.
	 */
	public static void pick(Shell shell, String path) {
		org.eclipse.jface.viewers.TreeViewer viewer = ((com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage) ((WizardDialog) shell
				.getData()).getCurrentPage()).getTreeViewer();
		org.eclipse.jface.viewers.ITreeContentProvider content = (org.eclipse.jface.viewers.ITreeContentProvider) viewer.getContentProvider();
		List<Object> nodes = new ArrayList<>();
		Object[] level = content.getElements(viewer.getInput());
		for (int i = 0; i < level.length; i++) {
			String id = ((com.melvatra.connect.common.ui.view.ITreeNode) level[i]).getUniqueID();
			if (path.equals(id) || nodes.isEmpty() && i == 0 || id != null && path.startsWith(id.endsWith(java.io.File.separator) ? id : id + java.io.File.separator)) {
				nodes.add(level[i]);
				if (path.equals(id))
					break;
				level = content.getChildren(level[i]);
				i = -1;
			}
		}
		viewer.setSelection(new org.eclipse.jface.viewers.TreeSelection(new org.eclipse.jface.viewers.TreePath(nodes.toArray())), true);
		spin(0);
	}

	/**
	 * Until the returned runnable is run, presses the button on every shell with the given title
	 * that shows up, as a user answering the same question each time would (e.g. the question the
	 * code asks after each daemon change).
	 */
	public static Runnable keepAnswering(String title, String button) {
		boolean[] on = { true };
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell shell : display().getShells())
				if (!shell.isDisposed() && shell.isVisible() && title.equals(shell.getText()))
					press(shell, button);
			if (on[0])
				display().timerExec(50, poll[0]);
		};
		display().timerExec(50, poll[0]);
		return () -> on[0] = false;
	}

	/** Types the text as the value of the property with the label in the property table inside the control, as the user does in its cell. */
	public static void property(Control parent, String label, String text) {
		org.eclipse.jface.viewers.TreeViewer viewer = find(parent, com.melvatra.connect.common.ui.propertytable.SpecPropertyTable.class, null).getTreeViewer();
		for (org.eclipse.swt.widgets.TreeItem item : viewer.getTree().getItems())
			if (label.equals(item.getText(0)))
				viewer.editElement(item.getData(), 1);
		for (Control c : viewer.getTree().getChildren())
			if (c.isVisible() && (c instanceof org.eclipse.swt.widgets.Text || c instanceof org.eclipse.swt.custom.CCombo)) {
				if (c instanceof org.eclipse.swt.widgets.Text)
					((org.eclipse.swt.widgets.Text) c).setText(text);
				else
					((org.eclipse.swt.custom.CCombo) c).select(((org.eclipse.swt.custom.CCombo) c).indexOf(text));
				c.notifyListeners(org.eclipse.swt.SWT.DefaultSelection, new org.eclipse.swt.widgets.Event());
			}
		spin(0);
	}

	/**
	 * Selects the item at the labels in an SWT tree whose viewer the code keeps to itself, expanding
	 * the items on the way as the user's clicks would.
	 */
	public static void select(org.eclipse.swt.widgets.Tree tree, String... labels) {
		org.eclipse.swt.widgets.TreeItem[] level = tree.getItems();
		org.eclipse.swt.widgets.TreeItem found = null;
		for (String label : labels) {
			if (found != null) {
				org.eclipse.swt.widgets.Event expand = new org.eclipse.swt.widgets.Event();
				expand.item = found;
				tree.notifyListeners(org.eclipse.swt.SWT.Expand, expand);
				found.setExpanded(true);
				level = found.getItems();
			}
			found = null;
			for (org.eclipse.swt.widgets.TreeItem item : level)
				if (label.equals(item.getText()))
					found = item;
			if (found == null)
				throw new AssertionError("no " + label + " in " + Arrays.toString(labels));
		}
		tree.setSelection(found);
		org.eclipse.swt.widgets.Event select = new org.eclipse.swt.widgets.Event();
		select.item = found;
		tree.notifyListeners(org.eclipse.swt.SWT.Selection, select);
		spin(0);
	}
}
