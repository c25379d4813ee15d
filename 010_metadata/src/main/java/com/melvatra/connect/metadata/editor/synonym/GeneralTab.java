/*
 * Builds the General page of the synonym editor, which shows the synonym's read-only name and an
 * editable target. The target can be typed, or picked with SelectSynonymDialog from a tree of the
 * binding's supported data sources. The tree also lists data source shortcuts when the machine
 * version is at least 46000. A picked node is turned into text made of data source name, separator
 * and node name. Both typing and picking write the target straight into the Synonym and mark the
 * page dirty, so doSave only clears the dirty flag.
 */
package com.melvatra.connect.metadata.editor.synonym;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Synonym;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.metadata.dialogs.SelectSynonymDialog;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

@SuppressWarnings({ "unchecked", "unchecked", "unchecked", "unchecked" })
public class GeneralTab extends BasicEditorPage
{

	/** The synonym. */
	private Synonym synonym = null;

	/** The select target button. */
	private Button selectTarget = null;

	/** The sel. */
	private PathTreeNode sel = null;
	
	/** The binding path. */
	private String bindingPath = null;

	/** The selected. */
	private Text selected = null;

	/** The name. */
	private Text name = null;
	
	/** The target. */
	private String target = null;
	
	public static final int TABLE_TARGET = 0;
	
	public static final int VIEW_TARGET = 1;
	
	public static final int SYNONYM_TARGET = 2;
	
	// Machine version read in the constructor; the fallback of 40000 hides shortcut nodes in the
	// selection tree.
	private int version = 40000;
	
	/**
	 * Instantiates a new general tab.
	 * 
	 * @param syn
	 *            the syn
	 * @param path
	 *            the path
	 */
	public GeneralTab(Synonym syn, String path)
	{
	   try
	   {
           // Parses the workspace's version string as an integer; a non-numeric value or a
           // workspace error is logged, reported in a dialog and replaced by 40000.
           version = new Integer(WorkspaceManager.getMachineVersion(path));
	   }
	   catch(NumberFormatException e1)
	   {
	       CommonPlugin.log(IStatus.ERROR,e1.getMessage(),e1);
	       MessageDialog.openError(null, Messages.getString("GeneralTab.Error1"), e1.getMessage()); //$NON-NLS-1$
	       version = 40000;
	   }
	   catch(WorkspaceException e1)
	   {
           CommonPlugin.log(IStatus.ERROR,e1.getMessage(),e1);
	       MessageDialog.openError(null, Messages.getString("GeneralTab.Error2"), e1.getMessage()); //$NON-NLS-1$
           version = 40000;	       
	   }
	       
	    
		synonym = syn;
		bindingPath = path;
		
		// A null synonym only shows an error dialog; the fields are already assigned and the
		// constructor does not throw.
		if(synonym == null)
		{
			MessageDialog.openError(null,Messages.getString("GeneralTab.GeneralError"),Messages.getString("GeneralTab.FailedToInitEditor")); 
			
			return;
		}
	}

	/**
	 * Creates the part control.
	 * 
	 * @param parent
	 *            the parent
	 */
	public void createPartControl(Composite parent)
	{
		GridLayout layout = new GridLayout();
		// Three columns: label, text and button; the name field spans the last two.
		layout.numColumns = 3;
		layout.marginHeight = 10;
		parent.setLayout(layout);

		// create name
		Label nameLabel = new Label(parent, SWT.NONE);
		nameLabel.setText(Messages.getString("GeneralTab.Name"));  

		name = new Text(parent, SWT.BORDER);
		name.setText(synonym.getName());
		name.setEditable(false);

		GridData grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 2;
		name.setLayoutData(grid);

		// create target
		Label selectedLabel = new Label(parent, SWT.NONE);
		selectedLabel.setText(Messages.getString("GeneralTab.Target")); 
		selected = new Text(parent, SWT.BORDER);
		// The listener is added before the initial setText, so loading the target also runs it;
		// setDirty(false) at the end of this method restores a clean state.
		selected.addModifyListener(new ModifyListener()
					{

						/*
						 * (non-Javadoc)
						 * 
						 * @see
						 * org.eclipse.swt.events.ModifyListener#modifyText
						 * (org .eclipse.swt.events.ModifyEvent)
						 */
						public void modifyText(ModifyEvent e)
						{
							setDirty(true);
							synonym.setTarget(selected.getText());
						}

					});

		selected.setText(synonym.getTarget());				
		grid = new GridData(GridData.FILL_HORIZONTAL);
		selected.setLayoutData(grid);

		// select the target
		selectTarget = new Button(parent, SWT.PUSH);
		grid = new GridData(GridData.HORIZONTAL_ALIGN_END);
		grid.widthHint = 100;
		selectTarget.setLayoutData(grid);
		selectTarget.setText(Messages.getString("GeneralTab.Select")); 
		selectTarget.addSelectionListener(new SelectionAdapter()
					{
						/*
						 * (non-Javadoc)
						 * 
						 * @see
						 * org.eclipse.swt.events.SelectionAdapter#widgetSelected
						 * (org.eclipse .swt.events.SelectionEvent)
						 */
						public void widgetSelected(SelectionEvent event)
						{
							// The dialog is fed the filtered tree from getInitialContent; on
							// cancel the current target is kept.
							SelectSynonymDialog dialog = new SelectSynonymDialog(
									getShell(), getInitialContent());
							dialog.open();

							if (dialog.getReturnCode() == Dialog.CANCEL)
								return;

							sel = dialog.getSel();
							updateControls();
						}
					});

		Label separator = new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData sepData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_CENTER);
		sepData.horizontalSpan = 3;
		sepData.heightHint = 15;
		separator.setLayoutData(sepData);

		// Changes nothing here while no node has been picked.
		updateControls();
		setDirty(false);
	}

	// Only path tree nodes can become a target; subclasses may override this test.
	protected boolean isNodeAccepted(ITreeNode node)
	{
		return (node instanceof PathTreeNode);
	}
	
	protected List getInitialContent()
	{
		// The root is a fresh binding node limited to data sources and their shortcuts; if listing
		// its children fails, the error is shown and null is returned.
		BindingNode bindingNode = new BindingNode(bindingPath, null);

		bindingNode.setChildrenFilter(BindingNode.CHILDREN_DATASOURCES | BindingNode.CHILDREN_DATASOURCES_SHORTCUT);
		List children = null;
		try
		{
			children = bindingNode.getChildren();
		}
		catch (UIException e)
		{
			showError(e.getMessage(), e);

			return null;
		}
		
		
		// Unsupported data source types are skipped. Virtual data sources list views, synonyms and
		// all tables, other data sources list only all tables, and both show folders. Shortcuts
		// are included only when version is 46000 or more; they are marked as having children and
		// set to show tables for synonym selection. Other node kinds are dropped.
		Vector res = new Vector(children.size());
		for(int cnt=0; cnt<children.size();cnt++){
			if (children.get(cnt) instanceof DataSourceNode){
				DataSourceNode ds = (DataSourceNode)children.get(cnt);
				String type = ds.getDataSource().getType();
				if (!DSTypes.isSupported(ds.getBindingPath(), type))
					continue;
				if (ds.isVirtual())
					ds.setChildrenFilter(DataSourceNode.CHILDREN_VIEWS | DataSourceNode.CHILDREN_SYNONYMS | DataSourceNode.CHILDREN_ALL_TABLES);
				else
					ds.setChildrenFilter(DataSourceNode.CHILDREN_ALL_TABLES);
				ds.setShowFolders(true);
				res.add(ds);
			}
			if ((version >= 46000) && (children.get(cnt) instanceof DatasourceShortcutNode )){
				DatasourceShortcutNode scDS = (DatasourceShortcutNode)children.get(cnt);
				scDS.setHasChildren(true);
				scDS.setShowTable(true);
				scDS.setshowForSynonym(true);
				res.add(scDS);
			}
		}

		return res;
	}

	private String convertFromPath()
	{
		// The data source name comes from the selected node's grandparent, so the node is expected
		// two levels below its data source. For grandparent DS1 and node T1, the target is DS1,
		// then the GeneralTab.Colon text, then T1; the result is also stored in target.
		String ds = sel.getParent().getParent().getNodeName();
		target = ds+Messages.getString("GeneralTab.Colon")+sel.getNodeName();
		return target;
	}

	/**
	 * Update controls.
	 */
	public void updateControls()
	{
		// With no selection nothing changes. An accepted node replaces the target text and marks
		// the page dirty; otherwise the typed text is copied into the synonym.
		if (sel != null)
		{
			if (isNodeAccepted(sel))
			{
				target = convertFromPath();
				synonym.setTarget(target);
				selected.setText(target);
				setDirty(true);
			}
			else
				synonym.setTarget(selected.getText());
		}
	}

	/**
	 * Updates the page with the object (Call this only when the object is not
	 * dirty.
	 */
	public void updatePage()
	{
		// Reloads the field from the synonym; like any other text change, this goes through the
		// modify listener.
		selected.setText(synonym.getTarget());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvatra.connect.common.ui.editors.BasicEditorPage#setFocus()
	 */
	public void setFocus()
	{
		name.setFocus();
	}

	public void doSave(IProgressMonitor monitor) throws PageSaveException
	{
		// The listeners already wrote the target into the synonym, so this page only clears its
		// dirty flag.
		setDirty(false);		
	}
 }
