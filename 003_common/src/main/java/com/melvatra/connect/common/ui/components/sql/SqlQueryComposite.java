package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Page;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Query;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.SourceViewerEx;
import com.melvatra.connect.common.ui.components.TextComboComposite;
import com.melvatra.connect.common.ui.components.TreeViewer;
import com.melvatra.connect.common.ui.dialogs.WizardDialogEx;
import com.melvatra.connect.common.ui.events.IModifiable;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.querytool.QueryExecutor;
import com.melvatra.connect.common.ui.querytool.QuerySetDirty;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.util.LocalSelectionTransfer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;

/**
 * Builds an SQL statement from the objects under a node: the tables, columns, conditions, grouping
 * and order are picked from the object tree into tabs, and the statement text is generated from
 * them, or typed by hand while the edit box is checked. The features shown follow the flags.
 */
public class SqlQueryComposite extends Composite implements IModifiable
{
	/** Flags: the tables, columns and where tabs. */
	public static final int TABLES = 2;
	/** Flags: UPDATE, INSERT and DELETE statements may be chosen besides SELECT. */
	public static final int UPDATE = 4;
	public static final int INSERT = 8;
	public static final int DELETE = 16;
	/** Flags: the check box that switches to typing the statement by hand. */
	public static final int MANUAL_EDIT = 32;
	/** Flags: the group by, having and order by tabs. */
	public static final int GROUPING = 64;
	/** Flags: the execute button and the transaction controls. */
	public static final int EXECUTE = 128;
	/** Flags: loading and saving queries. */
	public static final int LOAD_SAVE = 256;
	/** Flags: values may be given as parameters. */
	public static final int PARAMETERS = 512;

	private static final int TABLES_TAB = 0;
	private static final int WHERE_TAB = 2;
	private static final int TAB_COUNT = 6;

	private ITreeNode node = null;
	private String queryLevel = null;
	private int flags = 0;
	private String path = null;
	private boolean limitRows = false;
	private QueryExecutor executor = null;
	private QuerySetDirty dirtyHandler = null;
	private Query query = null;

	private TreeViewer tree = null;
	private TabFolder tabFolder = null;
	private ITabItemSqlEx[] tabs = new ITabItemSqlEx[TAB_COUNT];
	private TextComboComposite typeCombo = null;
	private Button check = null;
	private Text limitTxt = null;
	private SourceViewerEx sqlViewer = null;
	private Button joinButton = null;
	private Button transactionCheck = null;
	private Button commitButton = null;
	private Button rollbackButton = null;

	private List types = new ArrayList();
	private String currentType = Type.SELECT.toString();
	private boolean ready = false;
	private boolean editing = false;
	private boolean inTransaction = false;
	private Vector validationListeners = new Vector();
	private Vector modificationListeners = new Vector();

	public SqlQueryComposite(Composite parent, int style, ITreeNode node, String queryLevel, int flags, String path)
	{
		this(parent, style, node, queryLevel, flags, path, false, false, null, null);
	}

	public SqlQueryComposite(Composite parent, int style, ITreeNode node, String queryLevel, int flags, String path,
			QueryExecutor executor, QuerySetDirty dirtyHandler)
	{
		this(parent, style, node, queryLevel, flags, path, false, false, executor, dirtyHandler);
	}

	/**
	 * @param limitRows a SELECT is limited to the number of rows typed in a field, 100 at first
	 * @param editing the statement starts in hand-typed mode
	 */
	public SqlQueryComposite(Composite parent, int style, ITreeNode node, String queryLevel, int flags, String path,
			boolean limitRows, boolean editing, QueryExecutor executor, QuerySetDirty dirtyHandler)
	{
		super(parent, style);
		this.node = node;
		this.queryLevel = queryLevel;
		this.flags = flags;
		this.path = path;
		this.limitRows = limitRows;
		this.executor = executor;
		this.dirtyHandler = dirtyHandler;

		setLayout(new GridLayout());
		setLayoutData(new GridData(GridData.FILL_BOTH));
		createBuilder();
		createOptions();
		createSqlArea();
		createButtons();
		createTabs();
		setEditing(editing);
		updateControls();
		ready = true;
	}

	/**
	 * Hook to filter or tune the children shown in the object tree, as in TreeContentProvider.
	 */
	protected List tuneContent(ITreeNode parent, List children)
	{
		return children;
	}

	private void createBuilder()
	{
		SashForm sash = new SashForm(this, SWT.HORIZONTAL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 220;
		sash.setLayoutData(data);

		tree = new TreeViewer(sash, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
		List roots = new ArrayList();
		if (node != null)
			roots.add(node);
		tree.setContentProvider(new TreeContentProvider(roots) {
			protected List tuneContent(ITreeNode parent, List children)
			{
				return SqlQueryComposite.this.tuneContent(parent, children);
			}
		});
		tree.setLabelProvider(new ViewLabelProvider());
		tree.setInput(getShell());
		tree.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event)
			{
				addToTab(getCurrentTab(), treeSelection());
			}
		});
		tree.addDragSupport(DND.DROP_COPY, new Transfer[] { LocalSelectionTransfer.getTransfer() }, new DragSourceAdapter() {
			public void dragStart(DragSourceEvent event)
			{
				LocalSelectionTransfer.getTransfer().setSelection(tree.getSelection());
			}
		});

		Composite right = new Composite(sash, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		right.setLayout(layout);
		tabFolder = new TabFolder(right, SWT.NONE);
		tabFolder.setLayoutData(new GridData(GridData.FILL_BOTH));
		tabFolder.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)
			{
				updateButtons();
			}
		});

		Composite buttons = new Composite(right, SWT.NONE);
		buttons.setLayout(new GridLayout(4, true));
		createButton(buttons, Messages.getString("SqlQueryComposite.addTxt"), new SelectionAdapter() { //$NON-NLS-1$
			public void widgetSelected(SelectionEvent e)
			{
				addToTab(getCurrentTab(), treeSelection());
			}
		});
		createButton(buttons, Messages.getString("SqlQueryComposite.removeTxt"), new SelectionAdapter() { //$NON-NLS-1$
			public void widgetSelected(SelectionEvent e)
			{
				if (getCurrentTab() != null) {
					getCurrentTab().onRemove();
					updateControls();
				}
			}
		});
		createButton(buttons, Messages.getString("SqlQueryComposite.removeAllTxt"), new SelectionAdapter() { //$NON-NLS-1$
			public void widgetSelected(SelectionEvent e)
			{
				if (getCurrentTab() != null) {
					getCurrentTab().onRemoveAll();
					updateControls();
				}
			}
		});
		joinButton = createButton(buttons, Messages.getString("SqlQueryComposite.joinTxt"), new SelectionAdapter() { //$NON-NLS-1$
			public void widgetSelected(SelectionEvent e)
			{
				onJoin();
			}
		});
		sash.setWeights(new int[] { 35, 65 });
	}

	private void createOptions()
	{
		Composite options = new Composite(this, SWT.NONE);
		options.setLayout(new GridLayout(6, false));
		options.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		new Label(options, SWT.NONE).setText(Messages.getString("SqlQueryComposite.typeTxt")); //$NON-NLS-1$
		types.add(Type.SELECT.toString());
		if ((flags & UPDATE) != 0)
			types.add(Type.UPDATE.toString());
		if ((flags & INSERT) != 0)
			types.add(Type.INSERT.toString());
		if ((flags & DELETE) != 0)
			types.add(Type.DELETE.toString());
		typeCombo = new TextComboComposite(options, SWT.READ_ONLY, (String[]) types.toArray(new String[types.size()]));
		typeCombo.select(0);
		typeCombo.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e)
			{
				if (!typeCombo.getText().equals(currentType)) {
					currentType = typeCombo.getText();
					rebuildTabs();
					updateControls();
				}
			}
		});

		if ((flags & MANUAL_EDIT) != 0) {
			check = new Button(options, SWT.CHECK);
			check.setText(Messages.getString("SqlQueryComposite.manualTxt")); //$NON-NLS-1$
			check.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					setEditing(check.getSelection());
					tabFolder.setEnabled(!check.getSelection());
					updateControls();
				}
			});
		}

		if (limitRows) {
			new Label(options, SWT.NONE).setText(Messages.getString("SqlQueryComposite.limitTxt")); //$NON-NLS-1$
			limitTxt = new Text(options, SWT.BORDER);
			GridData data = new GridData();
			data.widthHint = 60;
			limitTxt.setLayoutData(data);
			limitTxt.setText(QueryGenerator.LIMIT_TO_DEFAULT.toString());
			limitTxt.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e)
				{
					updateControls();
				}
			});
		}
	}

	private void createSqlArea()
	{
		sqlViewer = new SourceViewerEx(this, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL, SourceViewerEx.createCompositerRuler());
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = 100;
		sqlViewer.setLayoutData(data);
		sqlViewer.getTextWidget().addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e)
			{
				if (editing) {
					setDirty();
					fireValidation();
				}
			}
		});
	}

	private void createButtons()
	{
		if ((flags & (EXECUTE | LOAD_SAVE)) == 0)
			return;
		Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayout(new GridLayout(6, false));
		buttons.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if ((flags & LOAD_SAVE) != 0) {
			createButton(buttons, Messages.getString("SqlQueryComposite.loadTxt"), new SelectionAdapter() { //$NON-NLS-1$
				public void widgetSelected(SelectionEvent e)
				{
					LoadQueryDialog dialog = new LoadQueryDialog(getShell(), path);
					if (dialog.open() == Window.OK && dialog.getQuery() != null) {
						setQuery(dialog.getQuery());
						setDirty();
					}
				}
			});
			createButton(buttons, Messages.getString("SqlQueryComposite.saveTxt"), new SelectionAdapter() { //$NON-NLS-1$
				public void widgetSelected(SelectionEvent e)
				{
					try {
						onSave();
						if (dirtyHandler != null)
							dirtyHandler.querySetDirty(false);
					} catch (PageSaveException pse) {
						// cancelled or already reported
					}
				}
			});
		}
		if ((flags & EXECUTE) != 0) {
			transactionCheck = new Button(buttons, SWT.CHECK);
			transactionCheck.setText(Messages.getString("SqlQueryComposite.transactionTxt")); //$NON-NLS-1$
			transactionCheck.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					if (transactionCheck.getSelection())
						beginTransaction();
					else if (!openTransactionDialog(true))
						transactionCheck.setSelection(true);
				}
			});
			commitButton = createButton(buttons, Messages.getString("SqlQueryComposite.commitTxt"), new SelectionAdapter() { //$NON-NLS-1$
				public void widgetSelected(SelectionEvent e)
				{
					endTransaction(AdminConnection.EXECUTE_TRANSACTION_COMMIT);
				}
			});
			rollbackButton = createButton(buttons, Messages.getString("SqlQueryComposite.rollbackTxt"), new SelectionAdapter() { //$NON-NLS-1$
				public void widgetSelected(SelectionEvent e)
				{
					endTransaction(AdminConnection.EXECUTE_TRANSACTION_ROLLBACK);
				}
			});
			Button execute = createButton(buttons, Messages.getString("SqlQueryComposite.executeTxt"), new SelectionAdapter() { //$NON-NLS-1$
				public void widgetSelected(SelectionEvent e)
				{
					if (executor != null && isValid())
						executor.executeQuery(path, getQueryTxt());
				}
			});
			execute.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL));
		}
	}

	private Button createButton(Composite parent, String text, SelectionAdapter listener)
	{
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		button.addSelectionListener(listener);
		return button;
	}

	/**
	 * The tabs are built for the current statement type, since the columns tab lays out its cells by
	 * it.
	 */
	private void createTabs()
	{
		boolean parameters = (flags & PARAMETERS) != 0;
		tabs[TABLES_TAB] = new TablesTabItem(this, SWT.NONE, queryLevel);
		tabs[1] = new ColumnsTabItem(this, SWT.NONE, queryLevel, parameters);
		tabs[WHERE_TAB] = new WhereTabItem(this, SWT.NONE, queryLevel, parameters);
		if ((flags & GROUPING) != 0) {
			tabs[3] = new GroupTabItem(this, SWT.NONE, queryLevel);
			tabs[4] = new HavingTabItem(this, SWT.NONE, queryLevel, parameters);
			tabs[5] = new OrderTabItem(this, SWT.NONE, queryLevel);
		}
		DropTargetAdapter drop = new DropTargetAdapter() {
			public void drop(DropTargetEvent event)
			{
				addToTab(getCurrentTab(), (IStructuredSelection) LocalSelectionTransfer.getTransfer().getSelection());
			}
		};
		for (int i = 0; i < TAB_COUNT; i++) {
			if (tabs[i] == null)
				continue;
			tabs[i].createControls(new Composite(tabFolder, SWT.NONE));
			tabs[i].addDropSupport(DND.DROP_COPY, new Transfer[] { LocalSelectionTransfer.getTransfer() }, drop);
		}
	}

	private void rebuildTabs()
	{
		Line[][] lines = getLineArray();
		for (int i = 0; i < TAB_COUNT; i++) {
			if (tabs[i] != null) {
				tabs[i].dispose();
				tabs[i] = null;
			}
		}
		org.eclipse.swt.widgets.Control[] children = tabFolder.getChildren();
		for (int i = 0; i < children.length; i++)
			children[i].dispose();
		createTabs();
		for (int i = 0; i < TAB_COUNT; i++) {
			if (tabs[i] != null && lines[i] != null)
				tabs[i].setLines(lines[i]);
		}
	}

	private IStructuredSelection treeSelection()
	{
		return (IStructuredSelection) tree.getSelection();
	}

	private ITabItemSqlEx getCurrentTab()
	{
		int index = tabFolder.getSelectionIndex();
		for (int i = 0; i < TAB_COUNT; i++) {
			if (tabs[i] instanceof SqlTabItem && ((SqlTabItem) tabs[i]).equals(index < 0 ? null : tabFolder.getItem(index)))
				return tabs[i];
		}
		return null;
	}

	/**
	 * Adds the selected objects to a tab. Columns taken into any tab also bring their tables into
	 * the tables tab.
	 */
	private void addToTab(ITabItemSqlEx tab, IStructuredSelection selection)
	{
		if (tab == null || selection == null || selection.isEmpty() || editing)
			return;
		List items = new ArrayList(selection.toList());
		if (tab != tabs[TABLES_TAB])
			tabs[TABLES_TAB].onAdd(items);
		tab.onAdd(items);
		updateControls();
	}

	private void onJoin()
	{
		List selection = new ArrayList(treeSelection().toList());
		if (selection.isEmpty() || tabs[WHERE_TAB] == null)
			return;
		JoinWizard wizard = new JoinWizard(selection, tabs[TABLES_TAB].getLines(), this);
		if (new WizardDialogEx(getShell(), wizard).open() == Window.OK && wizard.getResultLines() != null) {
			tabs[TABLES_TAB].onAdd(selection);
			tabs[WHERE_TAB].addLines(wizard.getResultLines());
			updateControls();
		}
	}

	/**
	 * Regenerates the statement from the tabs unless it is typed by hand, refreshes the tabs and
	 * buttons and tells the listeners.
	 */
	public void updateControls()
	{
		for (int i = 0; i < TAB_COUNT; i++) {
			if (tabs[i] != null)
				tabs[i].refresh();
		}
		if (!editing) {
			Line[][] lines = getLineArray();
			sqlViewer.setText(QueryGenerator.generateQuery(getType(), lines[0], lines[1], lines[2], lines[3], lines[4], lines[5], getLimit()));
		}
		updateButtons();
		if (ready)
			setDirty();
		fireModification();
		fireValidation();
	}

	private void updateButtons()
	{
		joinButton.setEnabled(!editing && getCurrentTab() == tabs[WHERE_TAB] && tabs[WHERE_TAB] != null);
		if (commitButton != null) {
			commitButton.setEnabled(inTransaction);
			rollbackButton.setEnabled(inTransaction);
		}
	}

	private Integer getLimit()
	{
		if (limitTxt == null)
			return QueryGenerator.NO_LIMIT_TO;
		try {
			return Integer.valueOf(limitTxt.getText().trim());
		} catch (NumberFormatException nfe) {
			return QueryGenerator.NO_LIMIT_TO;
		}
	}

	private void setDirty()
	{
		if (dirtyHandler != null)
			dirtyHandler.querySetDirty(true);
	}

	private void fireModification()
	{
		ModificationEvent event = new ModificationEvent(this);
		Object[] listeners = modificationListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((ModificationListener) listeners[i]).dataModified(event);
	}

	private void fireValidation()
	{
		ValidationEvent event = new ValidationEvent(this);
		event.isValid = validate(event);
		Object[] listeners = validationListeners.toArray();
		for (int i = 0; i < listeners.length; i++)
			((ValidationListener) listeners[i]).statusChanged(event);
	}

	private boolean validate(ValidationEvent event)
	{
		if (!editing) {
			if (tabs[TABLES_TAB].getLines().length == 0) {
				event.message = Messages.getString("SqlQueryComposite.noTablesMsg"); //$NON-NLS-1$
				event.msgType = IMessageProvider.INFORMATION;
				return false;
			}
			for (int i = 0; i < TAB_COUNT; i++) {
				if (tabs[i] != null && !tabs[i].isValid(event)) {
					event.msgType = IMessageProvider.WARNING;
					return false;
				}
			}
		}
		if (getQueryTxt().trim().length() == 0) {
			event.message = Messages.getString("SqlQueryComposite.emptyQueryMsg"); //$NON-NLS-1$
			event.msgType = IMessageProvider.INFORMATION;
			return false;
		}
		return true;
	}

	public boolean isValid()
	{
		return validate(new ValidationEvent(this));
	}

	public void addValidationListener(ValidationListener listener)
	{
		validationListeners.add(listener);
	}

	public void addModificationListener(ModificationListener listener)
	{
		modificationListeners.add(listener);
	}

	public void removeModificationListener(ModificationListener listener)
	{
		modificationListeners.remove(listener);
	}

	public void addModifyListener(ModifyListener listener)
	{
		sqlViewer.getTextWidget().addModifyListener(listener);
	}

	public void addTextListener(ITextListener listener)
	{
		sqlViewer.addTextListener(listener);
	}

	public String getQueryTxt()
	{
		return sqlViewer.getText();
	}

	public void setQueryTxt(String text)
	{
		sqlViewer.setText(text != null ? text : ""); //$NON-NLS-1$
	}

	/**
	 * The statement type: select, update, insert or delete.
	 */
	public String getType()
	{
		return currentType;
	}

	public TabFolder getTabFolder()
	{
		return tabFolder;
	}

	/**
	 * The check box for typing the statement by hand; null unless the MANUAL_EDIT flag is set.
	 */
	public Button getCheck()
	{
		return check;
	}

	public TextComboComposite getTextComboComposite()
	{
		return typeCombo;
	}

	/**
	 * In editing mode the statement text is typed by hand and no longer generated from the tabs.
	 */
	public void setEditing(boolean editing)
	{
		this.editing = editing;
		sqlViewer.setEditable(editing);
	}

	public ITabItemSqlEx[] getTabs()
	{
		return tabs;
	}

	public int getTabCount()
	{
		return tabFolder.getItemCount();
	}

	/**
	 * The lines of each tab by position: tables, columns, where, group by, having, order by. A tab
	 * not shown has null.
	 */
	public Line[][] getLineArray()
	{
		Line[][] lines = new Line[TAB_COUNT][];
		for (int i = 0; i < TAB_COUNT; i++) {
			if (tabs[i] != null)
				lines[i] = tabs[i].getLines();
		}
		return lines;
	}

	public String getTableName(ColumnNodeSqlEx column)
	{
		return ((TablesTabItem) tabs[TABLES_TAB]).getTableName(column);
	}

	public String getTableName(SQLColumnNodeSqlEx column)
	{
		return ((TablesTabItem) tabs[TABLES_TAB]).getTableName(column);
	}

	public String getTableAlias(String tableName)
	{
		return ((TablesTabItem) tabs[TABLES_TAB]).getTableAlias(tableName);
	}

	/**
	 * Selects the node in the object tree; a table there (or a node under one) also goes into the
	 * tables tab, so the statement starts from it (the query opened on a table is not yet changed).
	 */
	public void setTreeSelection(ITreeNode selection)
	{
		tree.setSelection(selection);
		tree.reveal(selection);
		ready = false;
		if (!tabs[TABLES_TAB].onAdd(treeSelection().toList()).isEmpty())
			updateControls();
		ready = true;
	}

	/**
	 * The query built so far: the loaded query, or a new one, with the current type, text, mode and
	 * the lines of each tab as its pages.
	 */
	public Query getQuery()
	{
		Query result = query != null ? query : new Query();
		result.setType(Type.valueOf(getType()));
		result.setQuery(getQueryTxt());
		result.setIsManual(editing);
		result.removeAllPage();
		Line[][] lines = getLineArray();
		for (int i = 0; i < TAB_COUNT; i++) {
			Page page = new Page();
			if (lines[i] != null)
				page.setLine(lines[i]);
			result.addPage(page);
		}
		return result;
	}

	/**
	 * Shows a stored query: its type, the lines of its pages in the tabs and its text.
	 */
	public void setQuery(Query stored)
	{
		query = stored;
		String type = stored.getType() != null ? stored.getType().toString() : Type.SELECT.toString();
		if (types.contains(type))
			typeCombo.setText(type);
		Page[] pages = stored.getPage();
		for (int i = 0; i < pages.length && i < TAB_COUNT; i++) {
			if (tabs[i] != null)
				tabs[i].setLines(pages[i].getLine());
		}
		boolean manual = stored.getIsManual();
		if (check != null)
			check.setSelection(manual);
		tabFolder.setEnabled(!manual);
		setEditing(manual);
		if (manual)
			setQueryTxt(stored.getQuery());
		updateControls();
	}

	/**
	 * Stores the query under the query folder of this composite's path, named after the query.
	 */
	public boolean performSave(Query toSave)
	{
		String queryPath = new StringBuffer().append(path).append(File.separatorChar)
			.append(((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.QUERIES_FOLDER_TYPE)).getName()).append(File.separatorChar)
			.append(toSave.getName()).append(((Xfile) WorkspaceManager.getDescriptor(ProjectIdx.QUERY_FILE_TYPE)).getExtName()).toString();
		try {
			if (WorkspaceManager.resourceExist(queryPath))
				WorkspaceManager.updateObject(queryPath, toSave);
			else
				WorkspaceManager.createObject(queryPath, ProjectIdx.QUERY_FILE_TYPE, toSave);
			query = toSave;
			return true;
		} catch (WorkspaceException we) {
			CommonPlugin.log(IStatus.ERROR, we.getMessage(), we);
			MessageDialog.openError(getShell(), Messages.getString("SqlQueryComposite.Error"), we.getMessage()); //$NON-NLS-1$
			return false;
		}
	}

	/**
	 * Asks for a name and a comment and saves the query. A cancelled or failed save throws
	 * PageSaveException, so the page stays dirty.
	 */
	public void onSave()
	{
		SaveQueryDialog dialog = new SaveQueryDialog(getShell());
		if (dialog.open() != Window.OK)
			throw new PageSaveException();
		Query toSave = getQuery();
		toSave.setName(dialog.getName());
		toSave.setDescription(dialog.getDescription());
		if (!performSave(toSave))
			throw new PageSaveException(Messages.getString("SqlQueryComposite.saveFailedMsg")); //$NON-NLS-1$
	}

	private void beginTransaction()
	{
		try {
			WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_TRANSACTION_BEGIN, Boolean.FALSE);
			inTransaction = true;
		} catch (WorkspaceException we) {
			transactionCheck.setSelection(false);
			MessageDialog.openError(getShell(), Messages.getString("SqlQueryComposite.Error"), we.getMessage()); //$NON-NLS-1$
		}
		updateButtons();
	}

	/**
	 * Commits or rolls back the open transaction.
	 */
	private void endTransaction(int action)
	{
		try {
			WorkspaceManager.execute(path, WorkspaceManager.ADMIN_CONNECTION, action, null);
		} catch (WorkspaceException we) {
			MessageDialog.openError(getShell(), Messages.getString("SqlQueryComposite.Error"), we.getMessage()); //$NON-NLS-1$
		}
		inTransaction = false;
		if (transactionCheck != null && !transactionCheck.isDisposed())
			transactionCheck.setSelection(false);
		if (commitButton != null && !commitButton.isDisposed())
			updateButtons();
	}

	/**
	 * With a transaction open, asks whether to commit or roll it back. Returns false when the user
	 * cancels, so the transaction stays open.
	 */
	public boolean openTransactionDialog(boolean cancelable)
	{
		if (!inTransaction)
			return true;
		int answer = new TransactionStatusDialog(getShell(), cancelable).open();
		if (answer == TransactionStatusDialog.COMMIT_BUTTON)
			endTransaction(AdminConnection.EXECUTE_TRANSACTION_COMMIT);
		else if (answer == TransactionStatusDialog.ROLLBACK_BUTTON || !cancelable)
			endTransaction(AdminConnection.EXECUTE_TRANSACTION_ROLLBACK);
		else
			return false;
		return true;
	}

	public boolean setFocus()
	{
		return tree.getControl().setFocus();
	}
}
