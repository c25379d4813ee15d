/*
 * Lets the user move table paths between a native list on the left and a cached list on the right
 * on a single wizard page, and records the net change in two more lists. When the constructor
 * receives non-null lists it keeps those same objects, not copies, so each move edits the caller's
 * lists directly. addListItems and removeListItems hold only tables whose side differs from where
 * they started. The buttons and double-click call the move handlers. These update the four lists,
 * refresh both viewers and then call updateControls, which re-derives the button states, the table
 * chosen for preview and whether the page is complete. performFinish always returns true, and
 * callers read the outcome through the getters.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DataSourceInfo;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.dialogs.PreviewTableDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * This wizard lets the user move tables between the native tables list
 * and the cached tables list, tracking which tables were added and removed.
 */
public class SetMetadataRepositoryWizard extends Wizard implements IWizardEx
{
	private Page page = null;
	/**
	 * When false, updateControls disables the four move buttons. Change it through
	 * setEnableControls so the buttons are re-evaluated at once.
	 */
	public boolean enableButtons = true;
	/**
	 * Path of the first element of the left list's structured selection. Only updateControls sets
	 * it, and openPreviewTable reads it through getSelectedTable.
	 */
	private String selectedTable = null;
	public List leftListItems = new ArrayList();
	public List rightListItems = new ArrayList();
	/**
	 * Tables that started on the right and now sit on the left. A table moved back to the right is
	 * dropped from here rather than added to addListItems.
	 */
	public List removeListItems = new ArrayList();
	/**
	 * Mirror of removeListItems: tables now on the right that did not start there. Moving a native
	 * table T right and then left again leaves T in neither list.
	 */
	public List addListItems = new ArrayList();
	boolean localRep = false;
	private DataSourceNode dataSourceNode = null;
	/**
	 * Set by openPreviewTable to the data-source type entry used for the last preview.
	 */
	private DataSourceInfo info = null;	
	
	/**
	 * Only the page object is created here; createControl builds the viewers later over
	 * leftListItems and rightListItems. A null argument therefore means the page starts with a
	 * fresh empty list on that side.
	 */
	public SetMetadataRepositoryWizard(String title, String message, ImageDescriptor icon, List lList, List rList, DataSourceNode ds)
	{
		page = new Page(message, icon);
		addPage(page);
		setWindowTitle(title);
		if (lList != null) leftListItems = lList;
		if (rList != null) rightListItems = rList;
		dataSourceNode = ds;
	} 

	/**
	 * Returns the text between the last file separator and the last occurrence of the bundle
	 * string SetMetadataRepositoryWizard.Dot. For example, with separator '/', the path dir/orders
	 * followed by that string and a suffix gives orders. With no separator, lastIndexOf gives -1,
	 * plus one is 0, so the name starts at the beginning.
	 */
	private String convertPathToName(String path)
	{
		String temp = path;
		int firstIndex = temp.lastIndexOf(File.separatorChar) + 1;
		int last = temp.lastIndexOf(Messages.getString("SetMetadataRepositoryWizard.Dot"));
		return temp.substring(firstIndex, last);
	}
	
	/**
	 * Always allows the wizard to finish.
	 */
	public boolean performFinish()
	{
			return true;
	}	
	
	/**
	 * Stores the flag and then recomputes the buttons. updateControls returns early if
	 * createControl has not run yet, so a call before the page is shown only records the flag.
	 */
	public void setEnableControls(boolean enable)
	{
		this.enableButtons = enable;
		this.page.updateControls();
	 }
	
	public List getLeftListItems()
	{
		return leftListItems;
	}


	public List getRightListItems()
	{
		return rightListItems;
	}


	public List getRemoveListItems()
	{
		return removeListItems;
	}


	public List getAddedListItems()
	{
		return addListItems;
	}


	/**
	 * The page of the wizard
	 */
	private class Page extends WizardPage
	{
		private ListViewer leftList = null;
		private ListViewer rightList = null;
		private Button btnAdd = null;
		private Button btnRemove = null;
		private Button btnRemoveAll = null;
		private Button btnAddAll = null;
		private Button btnPreview = null;


		public Page(String message, ImageDescriptor image)
		{
			super("main", "Select", image);
			setMessage(message);
		}
	
	
		/**
		 * Creates the controls (lists, buttons etc.) displayed in the page
		 */
		public void createControl(Composite parent)
		{

			Composite main = new Composite(parent, SWT.NONE);
			// Three columns: left viewer, button column, right viewer. The three labels above fill
			// the first row in that order, with the empty label over the buttons.
			main.setLayout(new GridLayout(3, false));
			main.setLayoutData(new GridData(GridData.FILL_BOTH));
			setControl(main);
			
			(new Label(main, SWT.NONE)
			).setText(Messages.getString("SetMetadataRepositoryWizard.NativeTables"));
			(new Label(main, SWT.NONE)
			).setText(""); //$NON-NLS-1$
			(new Label(main, SWT.NONE)
			).setText(Messages.getString("SetMetadataRepositoryWizard.CachedTables"));
			leftList = new ListViewer(main, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
			GridData gridLeftTree = new GridData(GridData.FILL_BOTH);
			gridLeftTree.widthHint = 200;
			gridLeftTree.heightHint = 300;			
			leftList.getControl().setLayoutData(gridLeftTree);
			leftList.setContentProvider(new ListContentProvider(leftListItems));
			leftList.setLabelProvider(new ViewLabelProvider());
			leftList.setSorter(new ViewerSorter()
		    {
		    });

		 	// The content provider was built over leftListItems itself, the same list the move
		 	// handlers change, which is why each handler only needs refresh() afterwards.
		 	leftList.setInput(this.getContainer().getShell());
		         
			ViewerFilter filter = null;

			if (filter != null)
			{
				leftList.addFilter(filter);
			}
			// Any selection change re-derives the button states and the selected table.
			leftList.addSelectionChangedListener(new ISelectionChangedListener()
			{
				public void selectionChanged(SelectionChangedEvent event)
				{
					updateControls();
				}
			});
			// Double-clicking a left-list item moves the selection right, the same as the >
			// button.
			leftList.addDoubleClickListener(new IDoubleClickListener()
			{
				public void doubleClick(DoubleClickEvent event)
				{
					onAdd();
				}
			});

			Composite buttons = new Composite(main, SWT.NONE);
			buttons.setLayout(new GridLayout());
			GridData grid = new GridData(GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
			buttons.setLayoutData(grid);

			// middle buttons
			btnPreview = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnPreview.setText(Messages.getString("SetMetadataRepositoryWizard.Preview"));
			GridData gridPreview = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER
					| GridData.VERTICAL_ALIGN_CENTER);
			btnPreview.setLayoutData(gridPreview);
			btnPreview.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
				openPreviewTable();					
				}
			});


			btnAdd = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnAdd.setText(">"); //$NON-NLS-1$
			GridData gridAdd =
				new GridData(
					GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER | GridData.VERTICAL_ALIGN_CENTER);
			btnAdd.setLayoutData(gridAdd);
			btnAdd.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					onAdd();
				}
			});

			btnAddAll = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnAddAll.setText(">>"); //$NON-NLS-1$
			btnAddAll.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					onAddAll();
				}
			});
			GridData gridAddAll = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER
					| GridData.VERTICAL_ALIGN_CENTER);
			btnAddAll.setLayoutData(gridAddAll);

			btnRemove = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnRemove.setText("<"); //$NON-NLS-1$
			btnRemove.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					onRemove();
				}
			});
			GridData gridRemove = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER
					| GridData.VERTICAL_ALIGN_CENTER);
			btnRemove.setLayoutData(gridRemove);

			btnRemoveAll = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnRemoveAll.setText("<<"); //$NON-NLS-1$
			btnRemoveAll.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent event)
				{
					onRemoveAll();
				}
			});
			GridData gridRemoveAll = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_CENTER
					| GridData.VERTICAL_ALIGN_CENTER);
			btnRemoveAll.setLayoutData(gridRemoveAll);

			// right side of page (Tables)
			
			rightList = new ListViewer(main, SWT.BORDER | SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
			// Built over the same rightListItems object that the move handlers change, reached
			// through the getter.
			rightList.setContentProvider(new ListContentProvider(getRightListItems()));			
			GridData gridRightTree = new GridData(GridData.FILL_BOTH);
			gridRightTree.widthHint = 200;
			gridRightTree.heightHint = 300;			
			rightList.getControl().setLayoutData(gridRightTree);
			rightList.setLabelProvider(new ViewLabelProvider());
			rightList.setSorter(new ViewerSorter()
		    {
		    });			

			rightList.setInput(this.getContainer().getShell());
	         
			rightList.addSelectionChangedListener(new ISelectionChangedListener()
			{
				public void selectionChanged(SelectionChangedEvent event)
				{
					updateControls();
				}
			});

			// update controls
			updateControls();
		}


		/**
		 * Moves the selected table(s) from the left list to the right list
		 */
		private void onAdd()
		{
			// An empty selection yields an empty array, so nothing moves, but both viewers are
			// still refreshed.
			ISelection sel = leftList.getSelection();
			if (sel == null)
			{
				return;
			}

			if (sel instanceof IStructuredSelection)
			{
				IStructuredSelection selection = (IStructuredSelection) sel;

				Object[] arr = selection.toArray();
				
				// An item found in removeListItems started on the right, so its pending removal is
				// cancelled; any other item is recorded as added.
				for (int i = 0; i < arr.length; i++)
				{
					rightListItems.add(arr[i]);
					leftListItems.remove(arr[i]);
					if (removeListItems.contains(arr[i])) removeListItems.remove(arr[i]);
					else addListItems.add(arr[i]);
				}
			}
			rightList.refresh();
			leftList.refresh();

			// update controls
			updateControls();
		}


		/**
		 * Removes the selected table(s) from the right list and
		 * adds them to the left.
		 */
		private void onRemove()
		{
			ISelection listSel = rightList.getSelection();
			// Returns without refreshing or updating controls when nothing is selected on the
			// right.
			if (listSel.isEmpty())
			{
				return;
			}

			if (listSel instanceof IStructuredSelection)
			{
				IStructuredSelection selection = (IStructuredSelection) listSel;
				Iterator i = selection.iterator();
				while (i.hasNext())
				{
					// Elements are cast to String, so the right list must hold only path strings.
					// The bookkeeping mirrors onAdd in the other direction.
					String n = (String) i.next();
					leftListItems.add(n);
					rightListItems.remove(n);
					if (addListItems.contains(n)) addListItems.remove(n);
					else removeListItems.add(n);
				}
				rightList.refresh();
				leftList.refresh();

				// update controls
				updateControls();
			}
		}


		/**
		 * Removes all items from the right list and adds them to the left
		 */
		private void onRemoveAll()
		{
			// The size is taken before the loop, and items are read by index without removal. The
			// right list is cleared in one step afterwards, so the indexes stay valid throughout.
			int size = rightListItems.size();
			for (int i = 0; i < size; i++)
			{
				leftListItems.add(rightListItems.get(i));
				if (addListItems.contains(rightListItems.get(i))) addListItems.remove(rightListItems.get(i));
				else removeListItems.add(rightListItems.get(i));
			}
			rightListItems.clear();
			rightList.refresh();
			leftList.refresh();

			// update controls
			updateControls();
		}


		/**
		 * Moves all items in the left list to the right
		 */
		private void onAddAll()
		{
			// Same approach as onRemoveAll: read by index, then clear the left list once at the
			// end.
			int size = leftListItems.size();
			for (int i = 0; i < size; i++)
			{
				rightListItems.add(leftListItems.get(i));
				if (removeListItems.contains(leftListItems.get(i))) removeListItems.remove(leftListItems.get(i));
				else addListItems.add(leftListItems.get(i));
			}
			leftListItems.clear();
			
			rightList.refresh();
			leftList.refresh();
			
			// update controls
			updateControls();
		}
		
		/**
		 * Opens the preview dialog for the selected table.
		 */
		private void openPreviewTable()
		{
		    // Uses the left-list selection stored by updateControls; the Preview button is enabled
		    // only when exactly one left item is selected.
		    String path = getSelectedTable();
		    
		 	// Looks up data-source type entries for the path and picks the one matching this
		 	// node's data-source type. No match shows an error and skips the dialog.
		 	info = CommonPlugin.getDatasourceTypes(path).getByTypeID(dataSourceNode.getDataSource().getType());
		    if (info == null)
		    {
		    	MessageDialog.openError(getShell(), Messages.getString("SetMetadataRepositoryWizard.Error"), Messages.getString("SetMetadataRepositoryWizard.FailedToDisplayTable")); //$NON-NLS-1$ //$NON-NLS-2$
		    	    return;	
		    }
		
		    Table tableObj = null;
		    try
		    {
		    	// Loads the table object for the path from the workspace. A WorkspaceException is
		    	// reported with its message, and the dialog is not opened.
		    	tableObj = (Table)WorkspaceManager.getObject(path);
		    }			
		    catch (WorkspaceException e)
		    {
		    	MessageDialog.openError(getShell(), Messages.getString("SetMetadataRepositoryWizard.FailedToDisplayTable"), e.getMessage()); //$NON-NLS-1$
		    	return;
		    }
		    PreviewTableDialog dialog = new PreviewTableDialog(getShell(), info, tableObj, path);
		    dialog.open();
		            
		}


		/**
		 * Update the buttons enable/disable status
		 */
		protected void updateControls()
		{
			// setEnableControls can call this before createControl has built the buttons; a null
			// btnAdd marks that state.
			if (btnAdd == null) // check the component was initialized
			{
				return;
			}
			IStructuredSelection sel = null;
			ISelection selection = leftList.getSelection();
			if (selection instanceof IStructuredSelection)
			{
				sel = (IStructuredSelection)selection;
				// Only a String first element updates selectedTable, so an empty selection leaves
				// the earlier value in place.
				if (sel.getFirstElement() instanceof String)
				{
					Object ob = sel.getFirstElement();
					selectedTable = (String)ob;
				}
			}

			// Preview is enabled only for exactly one selected left item. This line also applies
			// when enableButtons is false.
			btnPreview.setEnabled( selection != null && sel.size()== 1);
			
			// With the buttons disabled, the method returns before setPageComplete, so page
			// completion keeps its previous state.
			if (!enableButtons) //if buttons are disabled
			{
			btnAdd.setEnabled(false);
			btnAddAll.setEnabled(false);
			btnRemove.setEnabled(false);
			btnRemoveAll.setEnabled(false);
			return;
			}
			
			// Add needs a non-empty left selection and Add All a non-empty left list; Remove and
			// Remove All mirror this on the right.
			btnAdd.setEnabled(selection != null && !selection.isEmpty());
			btnAddAll.setEnabled(getLeftListItems().size() > 0);
			btnRemove.setEnabled(!(rightList.getSelection().isEmpty()));
			btnRemoveAll.setEnabled(!getRightListItems().isEmpty());
			
			// The page is complete only after at least one table has been added or removed. Moving
			// a table right and back leaves both lists as they were.
			setPageComplete(!addListItems.isEmpty() || !removeListItems.isEmpty());
				
		}
	}


	/**
	 * Label provider for the viewer
	 */
	private class ViewLabelProvider extends LabelProvider
	{
		public Image getImage(Object element)
		{
			return super.getImage(element);
		}


		public String getText(Object element)
		{			
			// Elements are path strings, and the viewers show only the name derived by
			// convertPathToName.
			return convertPathToName((String)element);
		}
	}	
	
	/**
	 * Get the name of the selected table from the Page
	 */
	public String getSelectedTable()
	{
		
		// Stays null until updateControls first sees a String in the left selection.
		return selectedTable;
	}


	public boolean isLocalRep()
	{
		return localRep;
	}


	public boolean performStart(IWizardPage start)
	{
		return false;
	}


	public boolean performNext(IWizardPage current, IWizardPage next)
	{
		return false;
	}


	public boolean performBack(IWizardPage current, IWizardPage prev)
	{
		return false;
	}
}
