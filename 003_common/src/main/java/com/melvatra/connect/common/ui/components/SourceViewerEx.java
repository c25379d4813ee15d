/*
 * Wraps a JFace SourceViewer so callers can treat it like a plain text control with an empty
 * document, a line-number ruler and enable, colour and bounds helpers. The constructor hands the
 * ruler to the superclass, attaches a key listener that maps Ctrl+Z, Ctrl+Y and Ctrl+A onto viewer
 * operations, and installs a context menu of undo, redo, cut, copy, paste and select-all actions.
 * Each of those actions asks the viewer whether its operation is currently possible. The ruler
 * helpers expect the ruler built by createCompositerRuler, whose only decorator is a
 * LineNumberChangeRulerColumn, and setEnabled repaints both the text and that column.
 */
package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.ui.ColorUtil;
import com.melvatra.connect.common.ui.UIConst;

import java.util.Iterator;
import java.util.ResourceBundle;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.ISharedTextColors;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.LineNumberChangeRulerColumn;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ST;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.texteditor.TextEditorAction;

/** 
 * This class wraps SourceViewer class.
 *  
 */

public class SourceViewerEx extends SourceViewer {

	/**
	 * Background for both the text and the ruler while disabled; the instance comes from ColorUtil
	 * and nothing in this class disposes it.
	 */
	private static final RGB DISABLED_COLOR = new RGB(236, 233, 216);

	/**
	 * Class Constructor.
	 * 
	 * @param parent
	 *            Parent composite
	 * @param styles
	 *            SWT styles
	 * @param ruler
	 *            vertical ruler
	 */
	public SourceViewerEx(Composite parent, int styles, IVerticalRuler ruler) {
		// The superclass takes the ruler before the style bits, the reverse of this constructor's
		// parameter order.
		super(parent, ruler, styles);
		// Listeners are attached before a document exists, so the caret move to TEXT_END inside
		// acts on an empty widget.
		addListeners();
		// Starting with an empty Document means getText and setText never see a null document.
		this.setDocument(new Document());
	}

	/**
	 * Builds the Ctrl-key handling and the context menu; both route through doOperation on this
	 * viewer.
	 */
	private void addListeners() {
		// when key pressed
		getTextWidget().addKeyListener(new KeyListener() {

			/**
			 * Handles the key release event
			 * 
			 * @param e
			 *            KeyEvent
			 */
			@Override
			public void keyReleased(KeyEvent e) {
			}

			/**
			 * Handles the key press event.
			 * 
			 * @param e
			 *            KeyEvent
			 */
			@Override
			public void keyPressed(final KeyEvent e) {
				//
				// handle undo and redo key press
				//
				if (isUndoKeyPress(e)) {
					// Only the CTRL bit is tested, so Ctrl+Shift+Z also lands here; Z wins before
					// Y and A are checked.
					doOperation(ITextOperationTarget.UNDO);
				} else if (isRedoKeyPress(e)) {
					doOperation(ITextOperationTarget.REDO);
				} else if (isSelectAllPress(e)) {
					doOperation(ITextOperationTarget.SELECT_ALL);
				}
			}

			/**
			 * Mark undo action
			 * 
			 * @param e
			 *            KeyEvent
			 * @return allowed
			 */
			private boolean isUndoKeyPress(KeyEvent e) {
				// SWT reports letter keys as lower-case characters, and the upper-case comparison
				// also accepts the shifted form.
				boolean allowed = (e.stateMask & SWT.CTRL) > 0
						&& (e.keyCode == 'z' || e.keyCode == 'Z');
				return allowed;
			}

			/**
			 * Mark redo action
			 * 
			 * @param e
			 *            KeyEvent
			 * @return allowed
			 */
			private boolean isRedoKeyPress(KeyEvent e) {
				boolean allowed = (e.stateMask & SWT.CTRL) > 0
						&& (e.keyCode == 'y' || e.keyCode == 'Y');
				return allowed;
			}

			/**
			 * Mark select all action
			 * 
			 * @param e
			 *            KeyEvent
			 * @return allowed
			 */
			private boolean isSelectAllPress(KeyEvent e) {
				boolean allowed = (e.stateMask & SWT.CTRL) > 0
						&& (e.keyCode == 'a' || e.keyCode == 'A');
				return allowed;
			}
		});

		// move the caret to the end of the text
		getTextWidget().invokeAction(ST.TEXT_END);

		//
		// add context menu
		//
		final ResourceBundle bundle = ResourceBundle
				.getBundle("com.melvatra.connect.common.ui.components.sql.messages"); //$NON-NLS-1$

		// Each action reads its label and related texts from the bundle keys that begin with the
		// given prefix.
		final EBTextAction undoAction = new EBTextAction(bundle,
				"TextAreaContextMenu.Undo.", this, ITextOperationTarget.UNDO); //$NON-NLS-1$
		undoAction.setAccelerator(SWT.CTRL | 'Z');

		final EBTextAction redoAction = new EBTextAction(bundle,
				"TextAreaContextMenu.Redo.", this, ITextOperationTarget.REDO); //$NON-NLS-1$
		redoAction.setAccelerator(SWT.CTRL | 'Y');

		final EBTextAction cutAction = new EBTextAction(bundle,
				"TextAreaContextMenu.Cut.", this, ITextOperationTarget.CUT); //$NON-NLS-1$
		cutAction.setAccelerator(SWT.CTRL | 'X');

		final EBTextAction copyAction = new EBTextAction(bundle,
				"TextAreaContextMenu.Copy.", this, ITextOperationTarget.COPY); //$NON-NLS-1$
		copyAction.setAccelerator(SWT.CTRL | 'C');

		final EBTextAction pasteAction = new EBTextAction(bundle,
				"TextAreaContextMenu.Paste.", this, ITextOperationTarget.PASTE); //$NON-NLS-1$
		pasteAction.setAccelerator(SWT.CTRL | 'V');

		final EBTextAction selectAllAction = new EBTextAction(bundle,
				"TextAreaContextMenu.SelectAll.", this, ITextOperationTarget.SELECT_ALL); //$NON-NLS-1$
		selectAllAction.setAccelerator(SWT.CTRL | 'A');

		MenuManager menuMgr = new MenuManager("#EB Context"); //$NON-NLS-1$
		// The menu is emptied before each showing, so the listener must recreate the groups and
		// re-add every action each time.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager menuManager) {
				menuManager.add(new Separator("group.undo")); //$NON-NLS-1$
				menuManager.add(new Separator("group.copy")); //$NON-NLS-1$
				menuManager.add(new Separator("group.edit")); //$NON-NLS-1$
				menuManager.add(new Separator("group.rest")); //$NON-NLS-1$

				// Refreshing here sets each item's enabled state from canDoOperation at the moment
				// the menu opens, for example copy is disabled with no selection.
				undoAction.update();
				redoAction.update();
				copyAction.update();
				cutAction.update();
				pasteAction.update();
				selectAllAction.update();

				// appendToGroup needs the named separators added just above, so those lines must
				// stay first.
				menuManager.appendToGroup("group.undo", undoAction); //$NON-NLS-1$
				menuManager.appendToGroup("group.undo", redoAction); //$NON-NLS-1$
				menuManager.appendToGroup("group.copy", cutAction); //$NON-NLS-1$
				menuManager.appendToGroup("group.copy", copyAction); //$NON-NLS-1$
				menuManager.appendToGroup("group.copy", pasteAction); //$NON-NLS-1$
				menuManager.appendToGroup("group.edit", selectAllAction); //$NON-NLS-1$

			}
		});

		// The menu is created on the viewer's control but attached to the text widget, which is
		// where right-clicks arrive.
		getTextWidget().setMenu(menuMgr.createContextMenu(getControl()));
	}

	/**
	 * An editor action with no editor; its enabled state and behaviour come only from the viewer
	 * and the operation code.
	 */
	class EBTextAction extends TextEditorAction {

		SourceViewer sourceViewer;
		int operationCode;

		public EBTextAction(ResourceBundle bundle, String prefix,
				SourceViewer sourceViewer, int operationCode) {
			// sourceViewer is still null while this superclass constructor runs, which is why
			// update checks for null.
			super(bundle, prefix, null);
			this.sourceViewer = sourceViewer;
			this.operationCode = operationCode;
			// Called once more now that the fields are set, so the action starts with the correct
			// enabled state.
			update();
		}

		public void update() {
			if (sourceViewer != null) {
				setEnabled(sourceViewer.canDoOperation(operationCode));
			}
		}

		public void run() {
			sourceViewer.doOperation(operationCode);
		}
	}

	/**
	 * Sets the enabled state of the viewer.
	 * 
	 * @param enabled
	 *            new state
	 */
	public void setEnabled(boolean enabled) {
		// Disabling the widget alone leaves its colours; the branches below recolour the text and
		// the ruler to signal the state.
		getTextWidget().setEnabled(enabled);

		if (enabled) {
			getTextWidget().setBackground(
					ColorUtil.getColor(UIConst.COLOR_WHITE));
			setRulerBackground(ColorUtil.getColor(UIConst.COLOR_WHITE));
		} else {
			getTextWidget().setBackground(ColorUtil.getColor(DISABLED_COLOR));
			setRulerBackground(ColorUtil.getColor(DISABLED_COLOR));
		}

	}

	/**
	 * Create default compositer ruler for the source viewer
	 * 
	 * @return CompositeRuler default ruler.
	 */
	public static CompositeRuler createCompositerRuler() {
		// Builds the ruler that setRulerBackground and setRulerForeground rely on: the column is
		// added as decorator 0.
		CompositeRuler ruler = new CompositeRuler();
		// Colours come from ColorUtil and dispose does nothing, so the ruler never frees them.
		ISharedTextColors colors = new ISharedTextColors() {
			public Color getColor(RGB rgb) {
				return ColorUtil.getColor(rgb);
			}

			public void dispose() {
			}
		};
		ruler
				.addDecorator(0,
						new LineNumberChangeRulerColumn(colors));

		return ruler;
	}

	public String getText() {
		return getDocument().get();
	}

	/**
	 * Goes through the document so the viewer's model and undo history stay in step, then
	 * refreshes the display.
	 */
	public void setText(String txt) {
		getDocument().set(txt);
		refresh();
	}

	/**
	 * setLayoutData
	 * 
	 * @param data
	 *            GridData
	 */
	public void setLayoutData(GridData data) {
		getControl().setLayoutData(data);
	}

	/**
	 * dispose
	 */
	public void dispose() {
		// Disposing the viewer's control also removes the text widget and ruler it contains.
		if (getControl() != null) {
			getControl().dispose();
		}
	}

	/**
	 * getBounds
	 * 
	 * @return bounds
	 */
	public Rectangle getBounds() {
		return getControl().getBounds();
	}

	/**
	 * Set bounds
	 * 
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */

	public void setBounds(int x, int y, int width, int height) {
		getControl().setBounds(x, y, width, height);
	}

	public void setBackground(Color color) {
		getTextWidget().setBackground(color);
	}

	public void setForeground(Color color) {
		getTextWidget().setForeground(color);
	}

	/**
     * Sets the rulers background
     * 
     * @param color
     *            Color
     * @see SWT
     */
    public void setRulerBackground(Color color) {
        // The cast requires a CompositeRuler, and each decorator is then cast to
        // LineNumberChangeRulerColumn; a viewer built with a null ruler skips the loop.
        CompositeRuler ruler = (CompositeRuler)getVerticalRuler();
        if (ruler != null) {
            Iterator it = ruler.getDecoratorIterator();
            while (it.hasNext()) {
                LineNumberChangeRulerColumn r = (LineNumberChangeRulerColumn)it.next();
                r.setBackground(color);
            }
        }
    }

	/**
     * Sets the rulers foreground
     * 
     * @param color
     *            Color
     * @see SWT
     */
    public void setRulerForeground(Color color) {
        // Same ruler requirements as setRulerBackground, applied to the foreground.
        CompositeRuler ruler = (CompositeRuler)getVerticalRuler();
        if (ruler != null) {
            Iterator it = ruler.getDecoratorIterator();
            while (it.hasNext()) {
                LineNumberChangeRulerColumn r = (LineNumberChangeRulerColumn)it.next();
                r.setForeground(color);
            }
        }
    }

}
