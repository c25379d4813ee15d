/*
 * Extends StyledText into an SQL text area with optional background syntax colouring, an
 * error-line marker and a cut, copy and paste menu. When highlighting is on, each edit queues a
 * copy of the text and the changed range for a low-priority worker thread. The worker lexes the
 * whole text, styles only the tokens that touch the changed range, and posts the styles to the UI
 * thread through setStyles. The widget owns the colours it creates and frees them, and stops the
 * worker, when it is disposed. setBackground, setEnabled and the error-line methods all recolour
 * line backgrounds and keep the error marker on top.
 */
package com.melvatra.connect.common.ui.components;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIConst;
import com.melvatra.connect.common.ui.sqlparser.SQLLexx;
import com.melvatra.connect.common.ui.sqlparser.Token;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ExtendedModifyEvent;
import org.eclipse.swt.custom.ExtendedModifyListener;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;

/**
 * 
 * Wrapper for StyledText class.
 *
 */

public class StyledTextEx extends StyledText {

    /**
     * Syntax and background colors
     */
    private Color STRING_LITERAL;
    /**
     * Each of these colours is created in the constructor and disposed by the dispose listener, so
     * they must not be shared outside this widget.
     */
    private Color KEYWORD;
    private Color COMMENT;
    private Color NUMERIC;
    private Color DEFAULT;
    private Color DEFAULT_BACKGROUND;
    private Color DISABLE_BACKGROUND;
    private Color ERROR;
    
    // default keywords
    private String[] keywords = new String[0];
	/**
	 * Null when highlighting is off; dispose and the dispose listener check for that.
	 */
	SyntaxHighlighter textUpdater = null;
    
    
    public StyledTextEx(Composite parent, int styles, boolean activateHighlighter) {
        super(parent, styles);

        // Colours are built on the parent's display so they belong to the same device as the
        // widget.
        KEYWORD = new Color( parent.getShell().getDisplay(), 0x7e, 0, 0x4b); 
        STRING_LITERAL = new Color( parent.getShell().getDisplay(), 0, 0, 0xff);
        COMMENT = new Color( parent.getShell().getDisplay(), 0x58, 0x94, 0x40);
        NUMERIC = new Color( parent.getShell().getDisplay(), 255, 0, 0);
        DEFAULT = new Color( parent.getShell().getDisplay(), 0, 0, 0);

        DEFAULT_BACKGROUND = new Color(parent.getShell().getDisplay(), UIConst.COLOR_WHITE);
        DISABLE_BACKGROUND = new Color(parent.getShell().getDisplay(), UIConst.COLOR_LIGHTGRAY);
        
        ERROR = new Color(parent.getShell().getDisplay(), UIConst.COLOR_DARKGRAY);
        
        // A widget released with its parent is not sent dispose(), but it is sent this event.
        addDisposeListener(new DisposeListener() {
        	public void widgetDisposed(DisposeEvent e) {
        		if (textUpdater != null) {
        			textUpdater.shutdown();
        		}
        		KEYWORD.dispose();
        		STRING_LITERAL.dispose();
        		COMMENT.dispose();
        		NUMERIC.dispose();
        		DEFAULT.dispose();
        		DEFAULT_BACKGROUND.dispose();
        		DISABLE_BACKGROUND.dispose();
        		ERROR.dispose();
        	}
        });
        
    	//
    	// turn on syntax highlighter if needed
    	//
    	if (activateHighlighter) {
    		textUpdater = new SyntaxHighlighter();
    		// modifyListener is already set here because field initializers run before the
    		// constructor body.
    		addExtendedModifyListener(modifyListener);
    	}
    	createContextMenu();
    }
    
    
    private void createContextMenu() {
    	MenuManager menuMgr = new MenuManager();
    	menuMgr.add(new CutAction());
    	menuMgr.add(new CopyAction());
    	menuMgr.add(new PasteAction());
    	
    	Menu menu = menuMgr.createContextMenu(this);
    	setMenu(menu);
    }
    
	
	ExtendedModifyListener modifyListener = new ExtendedModifyListener() {
		public void modifyText(ExtendedModifyEvent event) {
			// The listener is only added when textUpdater exists. getText() takes a snapshot on
			// the UI thread, so the worker never reads the widget.
			textUpdater.updateText(getText(), event.start, event.length);
		}
	};

	public void dispose() {
		if (textUpdater != null) {
			textUpdater.shutdown();
		}
		super.dispose();
	}

	/**
	 * Keywords are compared with upper-cased token values, so they only match when given in upper
	 * case.
	 */
	public void setKeywords(String[] keywords) {
		this.keywords = keywords;
	}
	
    /**
     * -1 in errorLine and errorPos means no error line is marked.
     */
    private int errorLine = -1;
    private int errorPos = -1;
    
    public void setErrorLine(int lineNumber, int pos) {
    	// Restores the previous error line first so only one line is marked at a time.
    	if (errorLine != -1) {
    		clearErrorLine();
    	}
    	
    	setLineBackground(lineNumber, 1, ERROR);
        errorLine = lineNumber;
        try{
        	// Any exception from computing the offset or selecting is ignored; the line stays
        	// marked but the selection is not moved.
        	errorPos = getOffsetAtLine(lineNumber) + pos;
        	setSelection(errorPos, errorPos + 1);
        	
        } catch (Exception e){}
        
    	// redraw text window
    	redraw();
    }
    
    public void clearErrorLine() {
    	if (errorLine == -1)
    		return;
    	
    	// The line is reset to the current widget background, so it matches whatever setEnabled or
    	// setBackground last chose.
    	setLineBackground(errorLine, 1, getBackground());
    	errorLine = -1;
    	errorPos = -1;
    }
    
    public void addDropSupport(int operations, Transfer[] transferTypes, DropTargetListener listener) {
    	DropTarget dropTarget = new DropTarget(this, operations);
    	dropTarget.setTransfer(transferTypes);
    	dropTarget.addDropListener(listener);
    }
    
    
    /**
     * Disabling only makes the text read-only and greys it; the widget still takes focus and
     * selection.
     */
    public void setEnabled(boolean enabled) {
        if (enabled)
            this.setBackground(DEFAULT_BACKGROUND);
        else
            this.setBackground(DISABLE_BACKGROUND);
        
        super.setEditable(enabled);
    }
    
    public void setBackground(Color color) {
    	super.setBackground(color);
        // Line backgrounds take precedence over the widget background, so they are repainted here;
        // that wipes the error colour, which the next step reapplies.
        setLineBackground(0, this.getLineCount()-1, color);
        if (errorLine != -1)
        	setErrorLine(errorLine, errorPos);
    }
    // ============================================================
    // SyntaxHighLighter
	// ============================================================
	
    private class UpdateRequest {
    	/**
    	 * One edit: a snapshot of the whole text plus the changed range from start to
    	 * start+length.
    	 */
    	public String text;
    	public int start;
    	public int length;
    	
    	public UpdateRequest(String text, int start, int length) {
    		this.text = text;
    		this.start = start;
    		this.length = length;
    	}
    }
    
    /*
     * SyntaxHighlighter
     *
     */
    private class SyntaxHighlighter extends Thread {
		private boolean running = true;
		private LinkedList requests = new LinkedList();
		
		public SyntaxHighlighter() {
			// The thread starts as soon as it is built, at minimum priority, so it stays behind
			// the UI thread.
			setPriority(Thread.MIN_PRIORITY);
			start();
		}
		
		public synchronized void updateText(String text, int start, int length) {
			requests.add(new UpdateRequest(text, start, length));
			notify();
		}
		
		public synchronized void shutdown() {
			running = false;
			// The interrupt ends a wait or sleep with InterruptedException; the loop then sees
			// running is false and exits.
			interrupt();
		}
		
		public void run() {
			while (running) {
				try {
					// consume the queue at a maximum 100 times a second
					synchronized (this) {
						if (requests.size() <= 0) {
							wait();
						} else {
							// The sleep runs while holding this lock, so updateText calls on the
							// UI thread wait during that time.
							Thread.sleep(10L);
						}
					}
					
					UpdateRequest request;
					synchronized (this) {
						// removeFirst on an empty list throws NoSuchElementException, which is
						// caught below so the loop simply goes round again.
						request = (UpdateRequest) requests.removeFirst();
					}
					
					// Upper-casing makes keyword matching case-insensitive for the text while the
					// lexer still reports positions in it.
					String text = request.text.toUpperCase();
					int dirtyStart = request.start;
					int dirtyEnd = request.start + request.length;
					
					Vector tokens = SQLLexx.parse(text);
					Vector styles = new Vector();
					// style positions changed
					int min = Integer.MAX_VALUE;
					int max = 0;
					for (int tx = 0; tx < tokens.size(); tx++) {
						Token t = (Token)tokens.elementAt(tx);
						// start with all token
						String value = t.getValue();
						int start = t.getStart();
						int length = t.getEnd() - t.getStart();
						// construct a style range
						StyleRange styleRange = new StyleRange();
						styleRange.start = start;
						styleRange.length = value.length();
						styleRange.fontStyle = SWT.NORMAL;
						styleRange.foreground = DEFAULT;
						// set regular booleans
						boolean upper = start <= dirtyEnd && start >= dirtyStart;
						boolean lower = start + length >= dirtyStart && start + length <= dirtyEnd;
						boolean both = start <= dirtyStart && start + length >= dirtyEnd;
						// actual updating
						if (upper || lower || both) {
							min = Math.min(start, min);
							max = Math.max(max, start  + length);
							// token types: 73 identifier, 67 comment, 76 string literal, 78 number
							if (t.getType() == 73) {
								boolean keyword = false;
								// Linear scan of the keyword array; any match makes the identifier
								// bold in the keyword colour.
								for (int i=0; i<keywords.length; i++) {
									if (value.equals(keywords[i]))
										keyword = true;
								}
								if(keyword) {
									styleRange.fontStyle = SWT.BOLD;
									styleRange.foreground = KEYWORD;
								} else {
									styleRange.foreground = DEFAULT;
								}
								styles.addElement(styleRange);
							} else if (t.getType() == 67) {
								styleRange.foreground = COMMENT;
								styles.addElement(styleRange);
							} else if (t.getType() == 76) {
								styleRange.foreground = STRING_LITERAL;
								styles.addElement(styleRange);
							} else if (t.getType() == 78) {
								styleRange.foreground = NUMERIC;
								styles.addElement(styleRange);
							} else {
								// Other token types still get a style, in DEFAULT, so stale
								// colouring in the edited region is cleared.
								styles.addElement(styleRange);
							}
						}
					}
					StyleRange[] ranges = new StyleRange[styles.size()];
					for (int x=0; x<ranges.length; x++) {
						ranges[x] = (StyleRange)styles.elementAt(x);
					}
					// With no overlapping tokens the array is empty and nothing is posted to the
					// UI thread.
					if (max >= 0 && ranges.length > 0) {
						setStyles(ranges, min, max - min);
					} 
					
				} catch (NoSuchElementException e) {
				} catch (InterruptedException e) {
				}
			}
		}
    }

	/**
	 * Set styles
	 * 
	 * @param styles
	 * @param start
	 * @param length
	 */
	public void setStyles(final StyleRange[] styles, int start, int length) {
		// The worker thread cannot touch the widget, so the ranges are applied on the UI thread;
		// start and length are not read.
		getDisplay().asyncExec(new Runnable() {
			public void run() {
        		try {
					for (int x=0; x<styles.length; x++) {
						setStyleRange(styles[x]);
					}
		   		} catch (Throwable t){
					CommonPlugin.log(IStatus.WARNING, "Error with styles", t);
				}
	        }
    	});
	}
	
	/**
     * CutAction
     */
	private class CutAction extends Action {

		public CutAction() {
			// Label text and icon come from the message bundle and the IconProvider key; run acts
			// on this widget's clipboard operations.
			setText(Messages.getString("StyledTextEx.cutStr"));
			// create images
			setImageDescriptor(IconProvider.getImageDescriptor("icons.actions.cut16")); //$NON-NLS-1$

		}

		public void run() {
			cut();
		}
		
	}
	
	/**
     * CopyAction
     */
    public class CopyAction extends Action {

		public CopyAction() {
			setText(Messages.getString("StyledTextEx.copyStr"));
			// create images
			setImageDescriptor(IconProvider.getImageDescriptor("icons.actions.copy16")); //$NON-NLS-1$

		}

		public void run() {
			copy();
		}
		
	}
	
	/**
     * PasteAction
     */
    public class PasteAction extends Action {

		public PasteAction() {
			setText(Messages.getString("StyledTextEx.pasteStr"));
			// create images
			setImageDescriptor(IconProvider.getImageDescriptor("icons.actions.paste16")); //$NON-NLS-1$

		}

		public void run() {
			paste();
		}
		
	}
}
