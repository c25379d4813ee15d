package com.melvatra.connect.tests;

import java.lang.reflect.Method;
import java.util.Arrays;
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
	 * and waits on), from within its event loop.
	 */
	public static void whenDialog(Consumer<Shell> action) {
		Shell[] before = display().getShells();
		Runnable[] poll = new Runnable[1];
		poll[0] = () -> {
			for (Shell shell : display().getShells())
				if (shell.isVisible() && !Arrays.asList(before).contains(shell)) {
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
		button.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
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

	/** Presses Finish (or Next) in the wizard dialog, as the user would. */
	public static void press(WizardDialog dialog, String method) {
		try {
			Method pressed = WizardDialog.class.getDeclaredMethod(method);
			pressed.setAccessible(true);
			pressed.invoke(dialog);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		spin(0);
	}
}
