/*
 * Provides the one editor page for a view: a read-only name field and an SQL editing composite
 * whose tree lists the binding's data sources. On opening, it looks for a stored query file named
 * after the view. If one loads, the page shows it and copies its text into the view; otherwise the
 * composite starts in a plain editing state. Every text change is copied into the View object and
 * marks the page dirty. Saving first asks the admin connection to prepare the SQL; the query file
 * is written and the compile flag set only if that succeeds, and ViewEditor checks the flag before
 * saving the view itself.
 */
package com.melvatra.connect.metadata.editor.vieweditor;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.View;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfile;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Query;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.sql.SqlQueryComposite;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.querytool.QuerySetDirty;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.ITextListener;
import org.eclipse.jface.text.TextEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;


public class GeneralTab extends BasicEditorPage implements QuerySetDirty 
{
	/**
	 * Model being edited; its SQL text is kept in step with the composite by the listeners added
	 * in createPartControl.
	 */
	private View      view    = null;
	/**
	 * Path of the binding the view belongs to, used both for the tree's root node and for locating
	 * the query file.
	 */
	private String    bindingPath = null;;
	private BindingNode bindingNode = null;
	
	private Text        name    = null;
	private SqlQueryComposite sql     = null;
	/**
	 * View path reduced to a base name by the constructor; used as the query file name and as the
	 * saved query's name.
	 */
	private String 		obPath = null;
	
	/**
	 * Stored query loaded in createPartControl; stays null when no query file exists or loading
	 * fails, and then doSave skips writing a query.
	 */
	private Query q = null;
	/**
	 * Result of the last doSave's SQL prepare; false until a save succeeds.
	 */
	private boolean compile = false;
	
	public GeneralTab(View viewItem,String path,String viewPath)
	{
		view    = viewItem;
		this.bindingPath = path;
		this.obPath = viewPath;
		
		// Removes every backslash (the regex matches a single one), then keeps the text before the
		// first dot, so the path must contain a dot; e.g. "a\b.x" becomes "ab".
		obPath = obPath.replaceAll("\\\\","");
		obPath = obPath.substring(0,obPath.indexOf("."));
		// On a null view only the error dialog runs and bindingNode is not created.
		if (view == null)
		{
			MessageDialog.openError(null,Messages.getString("GeneralTab.General_Error"), //$NON-NLS-1$
									Messages.getString("GeneralTab.FailedToInitEditor"));//$NON-NLS-1$
			return;
		}
		bindingNode = new BindingNode(path,null);
	}
	
	public void createPartControl(Composite parent) 
	{
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 10;
		parent.setLayout(layout);
		
		// name
		Label nameLabel = new Label(parent, SWT.NONE);
		GridData gridLabel = new GridData(GridData.VERTICAL_ALIGN_FILL);
		nameLabel.setLayoutData(gridLabel);
		nameLabel.setText(Messages.getString("GeneralTab.Name")); //$NON-NLS-1$
		
		name = new Text(parent, SWT.BORDER);
		name.setText(view.getName());
		name.setEditable(false);
		GridData grid = new GridData(GridData.FILL_HORIZONTAL);
		name.setLayoutData(grid);
		
		// separator
		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData sepData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
		sepData.horizontalSpan = 2;
		sepData.heightHint = 15;
		separator.setLayoutData(sepData);
		
		
		// The page passes itself as the QuerySetDirty callback, so the composite's dirty changes
		// reach setDirty through querySetDirty.
		sql = new SqlQueryComposite(parent, SWT.NONE, bindingNode, "binding", 34,bindingPath,null,this) //$NON-NLS-1$
		{
			// Only data sources that are supported and have editable metadata, plus shortcuts, are offered
			protected List tuneContent(ITreeNode _parent, List children)
			{
				if (_parent instanceof BindingNode)
				{
					// Only data source and shortcut nodes are copied into the result, so any other
					// child type at this level is dropped.
					Vector res = new Vector(children.size());
					for (int cnt = 0; cnt < children.size(); cnt++)
					{
						if (children.get(cnt) instanceof DataSourceNode)
						{
							DataSourceNode ds = (DataSourceNode)children.get(cnt);
							String type = ds.getDataSource().getType();
							if (!DSTypes.isSupported(ds.getBindingPath(),type))
								continue;
									
							if (ds.canEditMetadata())
							{
								// Data sources that are kept expand to all tables and their
								// columns.
								ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES | DataSourceNode.CHILDREN_TABLES_CLOUMN);
								res.add(ds);
							}
						}
						
						if (children.get(cnt) instanceof DatasourceShortcutNode)
						{
							DatasourceShortcutNode scDS = (DatasourceShortcutNode)children.get(cnt);
							// Shortcuts are always kept and flagged as expandable.
							scDS.setHasChildren(true);
							res.add(scDS);
						}
					}
					return res;
				}
				else
					return children;
			}
		};
		
		// Builds bindingPath, the queries folder name, then obPath plus the query file extension;
		// e.g. binding "P", folder "Q", base name "v" and extension ".q" give "P/Q/v.q" where the
		// separator is a slash.
		String queryPath = bindingPath + java.io.File.separator +
											 ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.QUERIES_FOLDER_TYPE)).getName()+
											 java.io.File.separator + obPath + ((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.QUERY_FILE_TYPE)).getExtName();
		
		if (WorkspaceManager.resourceExist(queryPath))
		{
			try{

				// A load failure only shows an error; q stays null and the page takes the no-query
				// branch below.
				q = (Query)WorkspaceManager.getObject(queryPath);
			}catch(WorkspaceException e) {
				showError(Messages.getString("GeneralTab.QueryError"),e); //$NON-NLS-1$
			}	
		}
		
		if (q != null)
		{
			sql.setQuery(q);
			// The stored query's text replaces the view's SQL, so the setQueryTxt call below
			// writes the same text back.
			view.setSql(sql.getQueryTxt());
		}
		else
		{
			// Without a stored query the composite's tab folder is disabled, and the composite is
			// put straight into editing mode with its check box selected.
			sql.getTabFolder().setEnabled(false);
			sql.getCheck().setSelection(true);
			sql.setEditing(true);
		}
		
		GridData sqlGrid = new GridData(GridData.FILL_BOTH);
		sqlGrid.horizontalSpan = 2;
		sql.setLayoutData(sqlGrid);
		sql.setQueryTxt(view.getSql());
		
		// Both listeners do the same work, covering the two kinds of change events the composite
		// reports.
		sql.addModifyListener(new ModifyListener() 
		{

			public void modifyText(ModifyEvent event) 
			{
				view.setSql(sql.getQueryTxt());
				setDirty(true);
			}
		});
		
		sql.addTextListener(new ITextListener() {

			public void textChanged(TextEvent e) 
			{
				view.setSql(sql.getQueryTxt());
				setDirty(true);
			}
		});
		
		// Clears any dirty state raised while the composite was filled, so a freshly opened page
		// starts clean.
		setDirty(false); 
	}
	
	public void dispose()
	{
		sql.dispose();
	}

	public void setFocus()
	{
		name.setFocus();
	}

	public void doSave(IProgressMonitor monitor) throws PageSaveException
	{
		Query query = null;
		// Query fields are refreshed from the composite only when a query was loaded, and the
		// query's name is set to the view's base name.
		if (q != null)
		{
			query = sql.getQuery();
			query.setQuery(sql.getQueryTxt());
			query.setType(Type.valueOf(sql.getType()));
			query.setName(obPath);
		}
		
		// The SQL text and a literal "false" are sent to the admin connection's prepare-SQL
		// command for the binding.
		String[] sqlparam = new String[] {sql.getQueryTxt(),"false"}; //$NON-NLS-1$
		try{
			WorkspaceManager.execute(bindingNode.getPath(),WorkspaceManager.ADMIN_CONNECTION,AdminConnection.EXECUTE_PREPARE_SQL,sqlparam);
		}catch(WorkspaceException w){
			// A prepare failure shows the error, clears the dirty flag and skips writing the
			// query; ViewEditor then sees isCompile false and does not save the view.
			compile = false;
			showError(w.getMessage(),w);
			setDirty(false);
			return;
		}
	
		compile = true;
		
		if (query != null)
			sql.performSave(query);
		
		setDirty(false);
	}	
	
	public void updatePage()
	{
		// Pushes the view's current SQL back into the composite.
		sql.setQueryTxt(view.getSql());
	}

	public boolean isCompile()
	{
		return compile;
	}

	public void querySetDirty(boolean isDirty)
	{
		// Callback from the composite; forwards its dirty state to the page.
		setDirty(isDirty);
	}
}
