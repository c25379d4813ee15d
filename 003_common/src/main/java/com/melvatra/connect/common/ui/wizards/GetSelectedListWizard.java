/*
 * A two-list picker wizard. The left list holds available items and the right list holds chosen
 * ones, and the inner Page moves items between them with the >, >>, < and << buttons or by
 * double-clicking. Every move changes the wizard's list objects directly, then refreshes both
 * viewers and reruns updateControls. updateControls sets button states and page completion.
 * Besides the two lists, addListItems and removeListItems record the net change, which callers
 * read through the getters after the wizard closes; performFinish itself does nothing.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.ui.view.ListContentProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class GetSelectedListWizard extends Wizard
{
	private Page page = null;
	/**
	 * When false, updateControls disables all four move buttons.
	 */
	public boolean enableButtons = true;
	/**
	 * First String selected in the left list, recorded by updateControls and returned by
	 * getSelectedTable.
	 */
	private String selectedTable = null;
	public List leftListItems = new ArrayList();
	public List rightListItems = new ArrayList();
	public List removeListItems = new ArrayList();
	public List addListItems = new ArrayList();
	
	/**
	 * The page is created and added here, before any controls exist. Non-null lists are stored as
	 * they are, so moves change the caller's own lists; a null list leaves the empty ArrayList in
	 * its place.
	 */
	public GetSelectedListWizard(String title, String message, ImageDescriptor icon, List lList, List rList)
	{
		page = new Page(message, icon);
		addPage(page);
		setWindowTitle(title);
		if (lList != null)
			leftListItems = lList;
		if (rList != null)
			rightListItems = rList;
	}

	public boolean performFinish()
	{
		return true;
	}
	
	/**
	 * Empty hook that Page.createControl calls with the FormLayout composite before it builds its
	 * own widgets, so a subclass can add controls there.
	 */
	protected void createAdditionalControls(Composite main)
	{
	}

	/**
	 * Can be called before the page's controls exist; updateControls then returns early because
	 * btnAdd is still null.
	 */
	public void setEnableControls(boolean enable)
	{
		enableButtons = enable;
		page.updateControls();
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
	 * Inner class so that it works directly on the outer wizard's lists, enableButtons and
	 * selectedTable.
	 */
	private class Page
			extends WizardPage
	{		
		private ListViewer leftList = null;
		private ListViewer rightList = null;
		
		private Button btnAdd = null;
		private Button btnRemove = null;
		private Button btnRemoveAll = null;
		private Button btnAddAll = null;

		public Page(String message, ImageDescriptor image)
		{
			super("main", "Select", image);
			
			setMessage(message);
		}
		
		public void createControl(Composite parent)
		{
			Composite main = new Composite(parent, SWT.NONE);
			main.setLayout(new FormLayout());
						
			// setControl runs before the subclass hook and the widgets are built, so the composite
			// is registered as the page control first.
			setControl(main);
			
			createAdditionalControls(main);
			
			// Reserved area in the top left, from 5 pixels to 20 percent of the height and up to
			// 43 percent of the width.
			Composite options = new Composite(main, SWT.NONE);
			options.setLayout(new GridLayout());
			FormData opData = new FormData();
			opData.top = new FormAttachment(0, 5);
			opData.left = new FormAttachment(0, 5);
			opData.right = new FormAttachment(43, 0);
			opData.bottom = new FormAttachment(20, -5);
			options.setLayoutData(opData);

			leftList = new ListViewer(main, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
			leftList.setContentProvider(new ListContentProvider(leftListItems));
			leftList.setLabelProvider(new ViewLabelProvider());
			leftList.setSorter(new ViewerSorter() {
			});
			// The content provider is built around leftListItems. The handlers below change that
			// same list and then call refresh.
			leftList.setInput(getContainer().getShell());

			ViewerFilter filter = null;
			
			if ( filter != null ){
				leftList.addFilter( filter );
			}
			
			leftList.addSelectionChangedListener(new ISelectionChangedListener()
			{
				public void selectionChanged(SelectionChangedEvent event)
				{
					updateControls();
				}
			});
			// A double-click moves the selection to the right, just like the > button.
			leftList.addDoubleClickListener(new IDoubleClickListener()
			{
				public void doubleClick(DoubleClickEvent event)
				{
					onAdd();
				}
			});
			// Starts 55 pixels from the top. The bottom is placed at 140 percent of the parent
			// height minus 5 pixels.
			FormData treeData = new FormData();
			treeData.top = new FormAttachment(0, 55);
			treeData.left = new FormAttachment(0, 5);
			treeData.right = new FormAttachment(43, 0);
			treeData.bottom = new FormAttachment(140, -5);
			leftList.getControl().setLayoutData(treeData);
			
			rightList = new ListViewer(main, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
			rightList.setContentProvider(new ListContentProvider(getRightListItems()));
			rightList.setLabelProvider(new ViewLabelProvider());
			rightList.setSorter(new ViewerSorter() {
			});
			rightList.setInput(getContainer().getShell());
			rightList.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event)
				{
					updateControls();
				}
			});
			FormData listData = new FormData();
			listData.top = new FormAttachment(0, 55);
			// The right list takes the span from 57 to 100 percent, leaving the 43 to 57 percent
			// gap for the button column.
			listData.left = new FormAttachment(57, 0);
			listData.right = new FormAttachment(100, -5);
			listData.bottom = new FormAttachment(140, -5);
			rightList.getControl().setLayoutData(listData);
			
			Composite buttons = new Composite(main, SWT.NONE);
			buttons.setLayout(new GridLayout());
			FormData buttonsData = new FormData();
			buttonsData.top = new FormAttachment(40, 0);
			// The button column is attached to the inner edges of both lists, at 40 percent of the
			// height.
			buttonsData.left = new FormAttachment(leftList.getControl(), 0);
			buttonsData.right = new FormAttachment(rightList.getControl(), 0);
			buttons.setLayoutData(buttonsData);
			
			btnAdd = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnAdd.setText(">");
			btnAdd.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event)
				{
					onAdd();
				}
			});
			btnAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			btnAddAll = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnAddAll.setText(">>");
			btnAddAll.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event)
				{
					onAddAll();
				}
			});
			btnAddAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			btnRemove = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnRemove.setText("<");
			btnRemove.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event)
				{
					onRemove();
				}
			});
			btnRemove.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			btnRemoveAll = new Button(buttons, SWT.PUSH | SWT.CENTER);
			btnRemoveAll.setText("<<");
			btnRemoveAll.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event)
				{
					onRemoveAll();
				}
			});
			btnRemoveAll.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			// Sets the initial button and completion state once all widgets exist.
			updateControls();
		}
		
        /**
         * For each selected item, the item moves from left to right and is recorded as added, and
         * any pending removal of it is dropped. For example, an item moved right and then back
         * ends up only in removeListItems.
         */
        private void onAdd() {
                ISelection sel = leftList.getSelection();
                if (sel == null) {
                        return;
                }
                if (sel instanceof IStructuredSelection) {
                        IStructuredSelection selection = 
                                (IStructuredSelection) sel;
                        
                        Object[] arr = selection.toArray();
                        for (int i=0; i<arr.length; i++){                                                      
                            rightListItems.add(arr[i]);    
                            leftListItems.remove(arr[i]);
                            addListItems.add(arr[i]);
                            if ( removeListItems.contains(arr[i])){
                            	removeListItems.remove(arr[i]);
                            }
                        }
                }
                rightList.refresh();
                leftList.refresh();
                
                updateControls();
        }

        /**
         * Only a non-empty structured selection is handled. Each element is cast to String, so the
         * right list must contain Strings.
         */
        private void onRemove() { 
			ISelection listSel = rightList.getSelection();
			if (listSel.isEmpty()
					|| !(listSel instanceof IStructuredSelection))
				return;
			
			for (Iterator i = ((IStructuredSelection) listSel).iterator(); i.hasNext();) {
				String n = (String) i.next();			
				leftListItems.add(n);
				removeListItems.add(n);
				rightListItems.remove(n);
				if (addListItems.contains(n)){
					addListItems.remove(n);
				}
			}
			
			rightList.refresh();
			leftList.refresh();
			
			updateControls();
		}
        
        /**
         * Moves every right-hand item to the left and records each as removed, then clears the
         * right list in one step after the loop.
         */
        private void onRemoveAll() { 

        	for (int i=0; i<rightListItems.size(); i++){			
				leftListItems.add(rightListItems.get(i));
				removeListItems.add(rightListItems.get(i));
				if (addListItems.contains(rightListItems.get(i))){
					addListItems.remove(rightListItems.get(i));
				}
			}
				
			rightListItems.clear();
			
			rightList.refresh();
			leftList.refresh();
			
			updateControls();
		}

        /**
         * Mirror of onRemoveAll: copies every left-hand item to the right, records each as added,
         * then clears the left list.
         */
        private void onAddAll() { 
        	
        	for (int i=0; i<leftListItems.size(); i++){			
				rightListItems.add(leftListItems.get(i));
				addListItems.add(leftListItems.get(i));
				if ( removeListItems.contains(leftListItems.get(i))){
					removeListItems.remove(leftListItems.get(i));
				}
			}
				
			leftListItems.clear();
			
			rightList.refresh();
			leftList.refresh();
			
			updateControls();
		}

		/**
		 * Called from selection listeners, after every move, and from setEnableControls.
		 */
		protected void updateControls() 
		{
			if (btnAdd == null)
				return;
			
			if (!enableButtons)
			{
				btnAdd.setEnabled(false);
				btnAddAll.setEnabled(false);
				btnRemove.setEnabled(false);
				btnRemoveAll.setEnabled(false);
				// When disabled, the method returns before setPageComplete, so page completion
				// keeps its previous value.
				return;
			}
			
			ISelection selection = leftList.getSelection();
			if (selection instanceof IStructuredSelection) {
					IStructuredSelection sel = (IStructuredSelection) selection;
					if ( sel.getFirstElement() instanceof String ){
	                        Object ob = sel.getFirstElement();
	                        selectedTable = (String) ob;
					}
					
			}
			
			btnAdd.setEnabled(selection != null && !selection.isEmpty());
			btnAddAll.setEnabled(leftListItems.size() > 0);
			btnRemove.setEnabled(!rightList.getSelection().isEmpty());
			btnRemoveAll.setEnabled(!rightListItems.isEmpty());
			
			// The page is complete only when there is a pending change. For example, with one item
			// added and none removed, addListItems has size 1 and the page is complete.
			setPageComplete(!addListItems.isEmpty() || !removeListItems.isEmpty());
		}		
	}
	
	/**
	 * Defers both image and text to LabelProvider. Each item is shown by its string form and has
	 * no image.
	 */
	private class ViewLabelProvider extends LabelProvider
	{
		public Image getImage(Object element)
		{
			return super.getImage(element);
		}

		public String getText(Object element)
		{
			return super.getText(element);
		}
	}
	
    public String getSelectedTable() {
		return selectedTable;
	}
}
