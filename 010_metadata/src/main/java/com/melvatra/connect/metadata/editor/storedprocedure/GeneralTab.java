/*
 * Builds the General page of the stored procedure editor. The page has a read-only name field and
 * a SQL editing composite whose tree offers only editable, supported data sources and shortcuts.
 * The constructor derives a query name from the procedure path. createPartControl then loads the
 * matching saved Query from the binding's queries folder, if one exists, into the composite. Every
 * edit copies the composite text into the StoredProcedure and marks the page dirty. doSave first
 * prepares the SQL on the admin connection, and only on success sets the compile flag and saves
 * the query; the owning editor reads that flag before finishing its own save.
 */
package com.melvatra.connect.metadata.editor.storedprocedure;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.StoredProcedure;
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

import java.io.File;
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

@SuppressWarnings("unchecked")
public class GeneralTab extends BasicEditorPage implements QuerySetDirty
{
	/**
	 * Stored procedure being edited; every text change and every updatePage call writes the
	 * current SQL into it.
	 */
	private StoredProcedure sp = null;

	/**
	 * Binding folder path, used as the tree root and to locate the saved query.
	 */
	private String bindingPath = null;
	
	private BindingNode bindingNode = null;

	private Text name = null;
		
	private SqlQueryComposite sql = null;
	
	/**
	 * Procedure path with backslashes removed and cut at the first dot; it names the saved query
	 * file and the query written on save.
	 */
	private String obPath = null;
	
	/**
	 * Saved query loaded in createPartControl; it stays null when no query file exists or loading
	 * fails, and then doSave writes no query.
	 */
	private Query q = null;
	
	/**
	 * Result of the last doSave: true only when the SQL was prepared without a WorkspaceException.
	 */
	private boolean compile = false;
	
	public GeneralTab(StoredProcedure storeProcedure, String path, String spPath)
	{
		sp = storeProcedure;

		bindingPath = path;

		obPath = spPath;
		// Strips every backslash, then keeps the text before the first dot, so a\b\p.x becomes
		// abp.x and then abp; this runs before the null check below.
		obPath = spPath.replaceAll("\\\\", "");
		obPath = obPath.substring(0, obPath.indexOf("."));
		// A null procedure only shows the error and returns early, leaving bindingNode null.
		if (sp == null)
		{
			MessageDialog.openError(null, Messages.getString("GeneralTab.General_Error"), //$NON-NLS-1$
					Messages.getString("GeneralTab.FailedToPreformTheOperation")); //$NON-NLS-1$

			showError(Messages.getString("GeneralTab.FailedToPreformTheOperation"), null); //$NON-NLS-1$

			return;
		}
		
		bindingNode = new BindingNode(path, null); 
	}


	@Override
	public void createPartControl(Composite parent)
	{
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 10;
		parent.setLayout(layout);

		Label nameLabel = new Label(parent, SWT.NONE);
		GridData gridLabel = new GridData(GridData.VERTICAL_ALIGN_FILL);
		nameLabel.setLayoutData(gridLabel);
		nameLabel.setText(Messages.getString("GeneralTab.Name")); //$NON-NLS-1$

		name = new Text(parent, SWT.BORDER);
		name.setText(sp.getName());
		name.setEditable(false);
		GridData grid = new GridData(GridData.FILL_HORIZONTAL);

		name.setLayoutData(grid);

		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData sepData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
		sepData.horizontalSpan = 2;
		sepData.heightHint = 15;
		separator.setLayoutData(sepData);

		
		
		// The composite roots its tree at bindingNode and reports dirty changes back through this
		// page's querySetDirty.
		sql = new SqlQueryComposite(parent, SWT.NONE, bindingNode, "binding", 546, bindingPath, null, this){
			protected List tuneContent(ITreeNode _parent, List children)
			{

				// Only children of a binding node are filtered; any other parent's children pass
				// through unchanged. A data source is kept only when its type is supported and its
				// metadata is editable, and then shows all tables and columns. Every shortcut is
				// kept and marked as having children, and other node kinds are dropped.
				if(_parent instanceof BindingNode){
					Vector res = new Vector(children.size());
					for(int cnt=0; cnt<children.size();cnt++){
						if (children.get(cnt) instanceof DataSourceNode){
							DataSourceNode ds = (DataSourceNode)children.get(cnt);
							String type = ds.getDataSource().getType();
							if (!DSTypes.isSupported(ds.getBindingPath(), type))
								continue;
								if (ds.canEditMetadata())
								{
		 							ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES | DataSourceNode.CHILDREN_TABLES_CLOUMN);
		 							res.add(ds);
								}
						}
						 if (children.get(cnt) instanceof DatasourceShortcutNode ){
		 						DatasourceShortcutNode scDS = (DatasourceShortcutNode)children.get(cnt);
		 						scDS.setHasChildren(true);
		 						res.add(scDS);
						}
					}
					return res;
				}
				return children;

		}

		};
		
		// Joins binding path, queries folder name, procedure name and query file extension with
		// the platform separator.
		String queryPath=bindingPath+File.separator+((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.QUERIES_FOLDER_TYPE)).getName()+File.separator+obPath+((Xfile)WorkspaceManager.getDescriptor(ProjectIdx.QUERY_FILE_TYPE)).getExtName();
		if(WorkspaceManager.resourceExist(queryPath))				
			try
			{
				q = (Query)WorkspaceManager.getObject(queryPath);
			}
		catch(WorkspaceException e)
		{
				// On failure q stays null, so the page takes the no-query branch below.
				showError(Messages.getString("GeneralTab.queryNotFoundErr"), e);
		}
		
		// Without a saved query, the tab folder and text combo are disabled and the composite is
		// put in editing mode; with one, the query's text replaces the procedure's SQL.
		if(q==null){
			sql.getTabFolder().setEnabled(false);
			sql.setEditing(true);
			sql.getTextComboComposite().setEnabled(false);
		}else{
			sql.setQuery(q);				
			sp.setSql(sql.getQueryTxt());
		}
		// In both cases the composite ends up showing the procedure's SQL.
		sql.setQueryTxt(sp.getSql());
		GridData sqlGrid = new GridData(GridData.FILL_BOTH);
		sqlGrid.heightHint = 350;
		sqlGrid.horizontalSpan = 2;
		sql.setLayoutData(sqlGrid);
		// Both the modify listener and the text listener keep sp's SQL in step with the editor and
		// mark the page dirty.
		sql.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent event)
			{
				sp.setSql(sql.getQueryTxt());
				setDirty(true);
			}
		});
		
		sql.addTextListener(new ITextListener(){

			public void textChanged(TextEvent e) 
			{
				sp.setSql(sql.getQueryTxt());
				setDirty(true);				
			}});


		// Starts the page clean once the composite has been filled.
		setDirty(false);
	}

	@Override
	public void dispose()
	{
		sql.dispose();
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvatra.connect.common.ui.editors.BasicEditorPage#doSave(org.eclipse
	 * .core.runtime.IProgressMonitor)
	 */
	@Override
	public void doSave(IProgressMonitor monitor) throws PageSaveException
	{
		Query query=null; 
		// The saved query is refreshed from the composite's text and type, and renamed to obPath,
		// before anything is executed.
		if(q!=null){
			query= sql.getQuery();
			query.setQuery(sql.getQueryTxt());
			query.setType(Type.valueOf(sql.getType()));
			query.setName(obPath);
		}
		
		// Arguments for the prepare call: the SQL text and the string false.
		String[] sqlparam = {sql.getQueryTxt(),"false"};
		
		try {
			// If execute fails, compile is set false, the error is shown, dirty stays set and the
			// query is not saved. StoredProcedureEditor reads compile to decide whether to finish
			// saving.
			WorkspaceManager.execute(bindingNode.getPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_PREPARE_SQL, sqlparam);
		} catch (WorkspaceException e) {
			compile = false;
			showError(e.getMessage(), e);
			setDirty(true);
			return;
		}
		// The query file is written only after a successful prepare, and only if a saved query was
		// loaded.
		compile = true;
		if(query!=null)
			sql.performSave(query);
		setDirty(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvatra.connect.common.ui.editors.BasicEditorPage#setFocus()
	 */
	@Override
	public void setFocus()
	{
		name.setFocus();
	}

	@Override
	public void updatePage()
	{
		// Pushes the current editor text into the procedure without marking the page dirty.
		sp.setSql(sql.getQueryTxt());
	}

	public Query getQ()
	{
		return q;
	}
	
	public boolean isCompile(){
		return compile;
	}
	
	/**
	 * Called by the SQL composite, which received this page as its QuerySetDirty callback.
	 */
	public void querySetDirty(boolean isDirty) {
		setDirty(isDirty);
	}
	
	
	
}
