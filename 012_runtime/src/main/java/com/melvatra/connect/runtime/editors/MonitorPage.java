/*
 * Builds one tab of a monitor editor that shows either a styled text log or an events table,
 * depending on the page type it is given. Beside that control sits a column of four buttons. The
 * control returned by getTextControl is the key RTMonitorQueue uses to track the page as a
 * subscriber: the resume and suspend buttons update that subscriber, and dispose removes it. On
 * event pages a sash and a detail text box sit below the table; selecting a row copies its
 * description into the box, and dragging the sash moves height between table and box. On dispose
 * the page clears its monitor filter, notifies the server when needed, drops itself from the saved
 * runtime and releases its widgets.
 */
package com.melvatra.connect.runtime.editors;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Workspace;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.ServerType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.Runtime;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuditLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.LogLevel;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.NodeType;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.runtime.types.PageType;
import com.melvatra.connect.common.infrastructure.monitor.MonitorDisplay;
import com.melvatra.connect.common.infrastructure.monitor.MonitorFilter;
import com.melvatra.connect.common.infrastructure.monitor.RTMonitorException;
import com.melvatra.connect.common.infrastructure.monitor.RTMonitorQueue;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.StyledTextEx;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.runtime.actions.monitor.UpdateMonitor;
import com.melvatra.connect.runtime.model.RuntimePlugin;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Sash;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class MonitorPage extends BasicEditorPage {
	// 0 = text page, 1 = grid page
	private int pageType;

	/**
	 * Owning multi-page editor; it supplies the server version, the tab folder, the Runtime
	 * content and the current page index used throughout.
	 */
	public MonitorEditor editor = null;
	
	/**
	 * Created only on log pages; it stays null on event pages, and getTextControl and dispose
	 * depend on that.
	 */
	private StyledTextEx styledTextEx = null;
	/**
	 * Created only on event pages, so it is null on log pages.
	 */
	private Table table = null;
	private Button resume = null;
	private Button suspend = null;
	private Button clear = null;
	private Button properties = null;
	
	/**
	 * Holds the trimmed description of the first selected table row, which is shown in st.
	 */
	private String info = "";
    
    /**
     * May be null; the properties button then treats the server as a non-events server.
     */
    private Workspace ws = null;
    
	/**
	 * The sash and the detail box st exist only on event pages; the clear listener and dispose
	 * check st for null for that reason.
	 */
	private Sash sashForm = null; 
	private StyledTextEx st = null;
	

	public MonitorPage(MonitorEditor editor, int type, Workspace workspace) {
		this.editor = editor;
		this.pageType = type;
        this.ws = workspace;
	}

	/**
	 * The two-column grid puts the content control in the first column and the button column in
	 * the second. The listeners need the buttons to exist first, and setFocus needs the content
	 * control, so the page type must be log or events.
	 */
	public void createPartControl(Composite parent) {
		Composite com1 = new Composite(parent, SWT.NONE);
		com1.setLayout(new GridLayout(2, false));
		com1.setLayoutData(new GridData(GridData.FILL_BOTH));

		createTextControl(com1);
		createButtons(com1);
		
		if (pageType == PageType.EVENTS_TYPE) {
		    sashForm = new Sash(com1, SWT.BORDER | SWT.HORIZONTAL);
		    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		    sashForm.setLayoutData(gd);
		    
		    // Empty filler for the second cell of the sash row, so the detail box wraps back to
		    // the first column under the table.
		    new Label(com1, SWT.NONE);
		    
		    GridData gdSt = new GridData(GridData.FILL_HORIZONTAL);
		    gdSt.heightHint = 50;
		    st = new StyledTextEx(com1, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.WRAP, false);
		    st.setLayoutData(gdSt);
		    
		    sashForm.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
				    resizeGrids(event);
				}
			});
		}
		
		hookListeners();
		createContextMenu();
		setFocus();
	}
	
	/**
	 * Takes the drag distance as the sash's new y minus its old y, grows the table by that much,
	 * and moves the detail box down while shrinking it by the same amount. For example, a sash
	 * dragged from y=300 to y=340 gives delta 40: the table gets 40 pixels taller, and the box
	 * starts 40 lower and is 40 shorter. Dragging upward gives a negative delta.
	 */
	private void resizeGrids(SelectionEvent event) {
	    Rectangle rect = sashForm.getBounds();
	    
	    int delta = event.y - rect.y;
	    
	    // The old bounds must be read before the sash is moved; reading them afterwards would give
	    // a delta of zero.
	    sashForm.setBounds(event.x, event.y, event.width, event.height);

	    rect = table.getBounds();
	    table.setBounds(rect.x, rect.y, rect.width, rect.height + delta);
	    
	    rect = st.getBounds();
	    st.setBounds(rect.x, rect.y+delta, rect.width, rect.height-delta);
	}
	

	private void createTextControl(Composite com1) {
		if (pageType == PageType.LOG_TYPE) {
			styledTextEx = new StyledTextEx(com1, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL, false);
		styledTextEx.setLayoutData(new GridData(GridData.FILL_BOTH));
		}
		else if (pageType == PageType.EVENTS_TYPE) {
				table = createTable(com1);
				table.setLayoutData(new GridData(GridData.FILL_BOTH));
			}
	}
	
	/**
	 * Sets the table field as well as returning it, because the selection listener below reads the
	 * field.
	 */
	private Table createTable(Composite com1) {
		
		table = new Table(com1, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		String [] columnLabels = {Messages.getString("MonitorPage.type"),
								Messages.getString("MonitorPage.description"),
							    Messages.getString("MonitorPage.date"),
							    Messages.getString("MonitorPage.time")};
		addColumns(table, columnLabels);

		table.addSelectionListener(
				new SelectionListener() {

					public void widgetSelected(SelectionEvent e) {
						TableItem[] items = table.getSelection();
						// An empty selection clears the detail box rather than leaving the
						// previous row's text there.
						if (items.length == 0) {
							info = "";
							st.setText(info);
							return;
						}
						TableItem item = items[0];
						// Column index 1 is the description column; only the first selected row is
						// shown even with multi-selection.
						info = item.getText(1);
						info = info.trim();
						st.setText(info);
					}

					public void widgetDefaultSelected(SelectionEvent e) {}
				});
		
		return table;
	}

	/**
	 * pack only sizes the columns to their headers at first; the TableLayout then shares the width
	 * by weight. The weights 35, 210, 42 and 50 add up to 337, so the description column gets
	 * about 62% of the width. The four weights assume exactly four labels.
	 */
	private void addColumns(Table table, String[] columnLabels) {

		for (int i = 0; i < columnLabels.length; i++) {
			String string = columnLabels[i];
			TableColumn column = new TableColumn(table, SWT.NONE);
			column.setText(string);
			column.pack();
		}
		
		ColumnLayoutData c1Layout = new ColumnWeightData(35, false);
		ColumnLayoutData c2Layout = new ColumnWeightData(210, false);
		ColumnLayoutData c3Layout = new ColumnWeightData(42, false);
		ColumnLayoutData c4Layout = new ColumnWeightData(50, false);
		
		TableLayout layout = new TableLayout();
		layout.addColumnData(c1Layout);
		layout.addColumnData(c2Layout);
		layout.addColumnData(c3Layout);
		layout.addColumnData(c4Layout);
		table.setLayout(layout);
    }
	
	/**
	 * The buttons are stacked in a one-column grid, each hinted to 80 pixels wide, and aligned to
	 * the end of the row.
	 */
	private void createButtons(Composite com1) {
		GridData gridData = null;
		Composite bCom = new Composite(com1, SWT.NONE);
		bCom.setLayout(new GridLayout());
		bCom.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
		
		properties = new Button(bCom, SWT.PUSH);
		properties.setText(Messages.getString("MonitorPage.properties"));
		
		gridData = new GridData();
		gridData.widthHint = 80;
		properties.setLayoutData(gridData);
		
		clear = new Button(bCom, SWT.PUSH);
		clear.setText(Messages.getString("MonitorPage.clear"));
		
		gridData = new GridData();
		gridData.widthHint = 80;
		clear.setLayoutData(gridData);
			
		resume = new Button(bCom, SWT.PUSH);
		resume.setText(Messages.getString("MonitorPage.resume"));
		
		gridData = new GridData();
		gridData.widthHint = 80;
		resume.setLayoutData(gridData);
		
		// Display starts out delivering, so only suspend is usable at first; the resume and
		// suspend listeners keep exactly one of the two enabled.
		resume.setEnabled(false);
		
		suspend = new Button(bCom, SWT.PUSH);
		suspend.setText(Messages.getString("MonitorPage.suspend"));
		
		gridData = new GridData();
		gridData.widthHint = 80;
		suspend.setLayoutData(gridData);
		
	}
	
	/**
	 * Clear empties the table and its detail box, or the log text. Properties runs UpdateMonitor
	 * with the editor version; the flag is true only when a workspace is set and its server type
	 * is EVENTS. Resume and suspend change this page's queue subscriber, then swap which button is
	 * enabled and move focus to the one that is now usable.
	 */
	private void hookListeners() {
		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				Control ctrl = getTextControl();
				if (ctrl instanceof Table) {
					((Table)ctrl).removeAll();
					if (st != null)
					    st.setText("");
				}
				else if (ctrl instanceof StyledTextEx)
					((StyledTextEx)ctrl).setText(""); //$NON-NLS-1$
			}
		};
		
		clear.addSelectionListener(listener);
		
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
			    if (ws != null) {
			        if (ws.getServerType().equals(ServerType.EVENTS)) {
			            new UpdateMonitor(editor.getVersion(), true).update();
			        }
			        else {
			            new UpdateMonitor(editor.getVersion(), false).update();    
			        }
			    }
			    else {
			        new UpdateMonitor(editor.getVersion(), false).update();
			    }
			}
		};
		
		properties.addSelectionListener(listener);
		
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// resume delivery to the subscriber
				RTMonitorQueue.updateQueueSubscriber(getTextControl(),
						MonitorDisplay.RESUME_DISPLAY, null);
				resume.setEnabled(false);
				suspend.setEnabled(true);
				suspend.setFocus();
			}
		};
		
		resume.addSelectionListener(listener);
		
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// pause delivery to the subscriber
				RTMonitorQueue.updateQueueSubscriber(getTextControl(),
						MonitorDisplay.SUSPEND_DISPLAY, null);
				suspend.setEnabled(false);
			    resume.setEnabled(true);
			    resume.setFocus();
			}
		};
		
		suspend.addSelectionListener(listener);
	}

	/**
	 * The pop-up menu goes on the tab folder that all pages share, and only the first page that
	 * finds no menu installs it; later pages reuse it. The menu hides itself when the click is not
	 * over a tab.
	 */
	private void createContextMenu() {
		final CTabFolder ctabFolder = (CTabFolder) editor.getContainer();

		if (ctabFolder.getMenu() == null) {
            
			final Menu menu = new Menu(getShell(), SWT.POP_UP);
			ctabFolder.setMenu(menu);

			menu.addMenuListener(new MenuAdapter() {
				public void menuShown(MenuEvent e) {
					Point p = e.display.getCursorLocation();
					p = ctabFolder.toControl(p);
					
					CTabItem item = ctabFolder.getItem(p);
					if (item == null) {
						menu.setVisible(false);
						return;
					}
				}
			});

			MenuItem closeItem = new MenuItem(menu, SWT.PUSH);
			closeItem.setText(Messages.getString("MonitorPage.close")); 
			
			closeItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					// removePage works on the editor's current page index, so Close acts on the
					// selected tab whichever page installed the menu.
					removePage();
				}
			});
		}
	}

	private void removePage() {
		// Closing the last remaining page closes the whole editor; otherwise the current page is
		// removed and the first page is selected.
		if (editor.getPageCount() == 1)
			editor.forceClose();
		else {
			editor.removePage(editor.getCurrPageIndex());
			editor.setCurrPageIndex(0);
		}
	}
	
	/**
	 * closeMonitor is skipped only when the whole editor is being disposed and supports stopping
	 * all pages together. The page is removed from the runtime only when it closes alone, so
	 * closing the editor keeps every page stored. The subscriber is removed after closeMonitor
	 * because closeMonitor still looks up its filter and display.
	 */
	public void dispose() {
		if (!editor.isInDispose() ||
		     !editor.isStopAllPagesSupported()) 
		    closeMonitor();
	    if (!editor.isInDispose()) 
	    	removePageFromRuntime();
		
		RTMonitorQueue.removeQueueSubscriber(getTextControl());
		
		if (styledTextEx != null) {
			styledTextEx.dispose();
		}
		if (st != null)
		    st.dispose();
		super.dispose();
	}
	
	/**
	 * Copies the subscriber's filter with log level, categories and audit level cleared and sets
	 * it on the display. A page with no registered filter returns at once.
	 */
	private void closeMonitor() {
		Control ctrl = getTextControl();
		MonitorFilter oldFilter = RTMonitorQueue.getQueueSubscriberFilter(ctrl, false);
		if (oldFilter == null) {
			return;
		}
		
		MonitorFilter newFilter = MonitorFilter.clone(oldFilter);
		newFilter.setLogLevel(null);
		newFilter.setMonitoredCategories(null);
		newFilter.setAuditLevel(null);
		
		Runtime runtime = (Runtime) editor.getContent();
        
		int idx = 0;
		// During editor disposal, pages take successive indexes from the shared static counter:
		// with iterIdx at 0, the first page uses 0 and leaves the counter at 1. Otherwise the
		// current page index is used.
		if (editor.isInDispose()) 
    		idx = MonitorEditor.iterIdx++;
		else
		    idx = editor.getCurrPageIndex();
		Page page = runtime.getPage(idx);
        
		MonitorDisplay mDisplay = RTMonitorQueue.findMonitorDisplay(ctrl);
		mDisplay.setMonitorFilter(newFilter);
		
		// While the editor is disposing, monitoring is stopped on the server directly; otherwise
		// the editor compares the old filter with the new one. Either failure is only logged as a
		// warning, so dispose carries on.
		try {
			if (editor.isInDispose())
				stopMonitorPage(editor, page);
			else
			    editor.callServerIfNeeded(mDisplay, oldFilter, page);
		} catch (UIException uie) {
            RuntimePlugin.log(IStatus.WARNING, 
            		Messages.getString("MonitorPage.updateMonitorParamsFailed") + //$NON-NLS-1$
                    page.getNodeName() + 
                    Messages.getString("MonitorPage.whileClosingMonitorPage") + //$NON-NLS-1$
                    Messages.getString("MonitorPage.reasonIs") + //$NON-NLS-1$
                    uie.getMessage(), uie);
        } catch (RTMonitorException rtm) {
        	RuntimePlugin.log(IStatus.WARNING, 
            		Messages.getString("MonitorPage.updateMonitorParamsFailed") + //$NON-NLS-1$
                    page.getNodeName() + 
                    Messages.getString("MonitorPage.whileClosingMonitorPage") + //$NON-NLS-1$
                    Messages.getString("MonitorPage.reasonIs") + //$NON-NLS-1$
                    rtm.getMessage(), rtm);
        }
	}
	
	/**
	 * Sends setMonitoredEvents with no categories, log level NONE, audit NONE when the server is
	 * new enough and null when it is not, the editor's monitor level for this node and page type,
	 * and flags 0. Workspace and monitor failures are rethrown as UIException with the same
	 * message.
	 */
	private void stopMonitorPage(MonitorEditor editor, Page page) throws UIException, RTMonitorException {
		String wsName = page.getWsName();
		String[] categories = null;
		LogLevel newLogging = LogLevel.NONE;
		AuditLevel newAudit = null;
		// auditing is only supported from server version 41003 on
		if (editor.getVersion() >= 41003) {
			newAudit = AuditLevel.NONE;
		}
		int nodeType = page.getNodeType().getType();
		int pageType = page.getType().getType();
		String monitorLevel = editor.getMonitorLevel(nodeType, pageType);
		String serverId = page.getServerID();
		Machine machine = null;
		try {
			machine = WorkspaceManager.getMachine(editor.getRuntimeFilePath());
		} 
		catch (WorkspaceException e) {
			throw new UIException(e.getMessage());
		}
		// node type 2 is a server node with its own port
		String port =  nodeType == NodeType.SERVER_TYPE ? page.getServerPort() : String.valueOf(machine.getPort());
		int dwFlags = 0;
		String firewall = null;
		// The firewall argument is set only for machines behind NAT; otherwise it is sent as null.
		if(machine.getIsNat())
			firewall = "fixednat";
		
		try {
			editor.getMObj().getMHandle().setMonitoredEvents(wsName, categories, 
						                                    newLogging.toString(), newAudit != null ? newAudit.toString() : null, monitorLevel,
						                                    serverId, port, dwFlags, firewall);
		} catch (RTMonitorException rte) {
			throw new UIException(rte.getMessage());
		} 
	}

	/**
	 * Removes the page at the editor's current index from the in-memory Runtime and writes the
	 * Runtime back. If the write fails, the error is logged and the page stays removed in memory.
	 */
	private void removePageFromRuntime() {
		Runtime runtime = (Runtime) editor.getContent();		
		runtime.removePage(editor.getCurrPageIndex());
		
		try {
			WorkspaceManager.updateObject(editor.getRuntimeFilePath(), runtime);
		} 
		catch (WorkspaceException e) {
			RuntimePlugin.log(IStatus.ERROR, 
					Messages.getString("MonitorPage.failedToRemovePageFromRuntimeInf"), e); //$NON-NLS-1$
		}
	}

    public void doSave(IProgressMonitor monitor) {
        super.doSave(monitor);
    }
    
	public MonitorEditor getEditor() {
		return editor;
	}

	public int getPageType() {
		return pageType;
	}

	/**
	 * Returns null for any page type other than log or events.
	 */
	public Control getTextControl() {
		if (pageType == PageType.LOG_TYPE)
			return this.styledTextEx;
		else if (pageType == PageType.EVENTS_TYPE)
			return this.table;
		return null;
	}

	public void setFocus() {
		getTextControl().setFocus();
	}
}
