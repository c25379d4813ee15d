package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.ui.components.SelectObjectsComposite;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public abstract class SelectObjectWizard extends Wizard
{
	private Page page = null;
	private boolean m_oneRecordMode = false;
	

	/**
	 * Constructor
	 * 
	 * @param title
	 * @param message
	 * @param icon
	 */
	protected SelectObjectWizard(String title, String message, ImageDescriptor icon)
	{
		page = new Page(message,icon,false);
		addPage(page);
		setWindowTitle(title);
		
	}
	
	protected SelectObjectWizard(boolean i_oneRecordMode,String title, String message, ImageDescriptor icon)
	{
		// The page is always multi-selection here. The one-record flag is stored and applied only
		// when the page control is created.
		page = new Page(message,icon,false);
		m_oneRecordMode = i_oneRecordMode;
		addPage(page);
		setWindowTitle(title);
		
	}
	
	/**
	 * Constructor - single selection mode
	 * 
	 * @param title
	 * @param message
	 * @param icon
	 * @param single
	 */
	protected SelectObjectWizard(String title, String message,ImageDescriptor icon,boolean single)
	{
		page = new Page(message,icon,single);
		addPage(page);
		setWindowTitle(title);
	}
	/**
	 * Finish the wizard actions.
	 */
	public final boolean performFinish()
	{
		// Requires the page control to have been created, because selectObject is null before
		// that.
		return onFinish(page.selectObject.getSelection());
	}
	
	/**
	 * Show message
	 * 
	 * @param message
	 */
	protected void showError(String message)
	{
		MessageDialog.openError(getShell(),getWindowTitle(),message);
	}
	
	/**
	 * Called when the "Finish" button is clicked
	 * 
	 * @param javaElements
	 *    list of components selected from the TreeView
	 * @return
	 *    TRUE if succeeded, FALSE if failed
	 */
	protected abstract boolean onFinish (List javaElements);
		
	/**
	 * Called from <code>createControl</code> the type implementing this wizard
	 * should return the content for the TREE.
	 * 
	 * @return the initial content for the TREE.
	 */
	protected abstract List getInitialContent();
	
	/**
	 * Filter the element for the on the TREE. Called from <code>createContent</code>
	 * 
	 * @return <code>true</code> if accepted <code>false</code> other wise.
	 */
	protected abstract boolean isNodeAccepted(ITreeNode node);
	/**
	 * Called from <code>create</code> the type implementing this wizard
	 * can customize the the viewer filter.
	 * 
	 * @return the viewer filter.
	 */
	protected ViewerFilter getTreeFilter()
	{
		return null;
	}
	/**
	 * Called from <code>create</code> the type implementing this wizard
	 * can customize the the viewer content provider.
	 * 
	 * @return the viewer content provider.
	 */
	protected TreeContentProvider getTreeContentProvider()
	{
		return null;
	}
	
	/**
	 * The type implementing this wizard can set initial elements
	 * on the selection list.
	 * 
	 * @param initList initial elements.
	 */
	protected void setInitialList(Vector initList)
	{
	
		//default implementation does nothing
	}
	
	/**
	 * Calle from <code>createControl</code>. Implemnet to create additional controls <br>
	 *   default implementation does nothing
	 * @param parent
	 */
	protected void createAdditionalControls(Composite parent) {}
	
	/**
	 * Refresh tree
	 */
	public void refreshTree()
	{
		((Page )getPage("main")).refreshTree(); //$NON-NLS-1$
	}
	
	/**
	 * Add to list
	 * 
	 * @param newRecords
	 */
	public void addToList(List newRecords)
	{
		((Page )getPage("main")).addToList(newRecords); //$NON-NLS-1$
	}
	
	/**
	 * Refresh list
	 */
	public void refreshList()
	{
		((Page )getPage("main")).refreshList(); //$NON-NLS-1$
	}
	
	/**
	 * Update additional controls
	 */
	public void updateAdditionalControls() {}
	
	/**
	 * Is list empty
	 * 
	 * @return TRUE if the selection list is empty
	 */
	protected boolean isListEmpty()
	{
		return ((Page)getPage("main")).isListEmpty(); //$NON-NLS-1$
	}
	
	/**
	 * Update controls
	 */
	protected void updateControls()
	{
		((Page)getPage("main")).updateControls(); //$NON-NLS-1$
	}
	private class Page extends WizardPage
	{
		private SelectObjectsComposite selectObject = null;
		private boolean singleSel = false;
		
		/**
		 * Constructor
		 * 
		 * @param message
		 * @param image
		 * @param single
		 */
		public Page(String message,ImageDescriptor image,boolean single)
		{
			// The page name "main" is what getPage("main") looks up in the wizard methods.
			// Changing one without the other makes those calls fail with NullPointerException.
			super("main","Select",image); //$NON-NLS-1$ //$NON-NLS-2$
			setMessage(message);
			singleSel = single;
		}
		
		/**
		 * Crates the control for this page.
		 * 
		 * @param parent
		 * 				container for the controls.
		 */
		public void createControl(Composite parent)
		{
			Composite main = null;
			main = new Composite(parent,SWT.NONE);
			main.setLayout(new GridLayout(1, false));
			
		    // The anonymous subclass forwards the composite's hooks to this wizard's abstract
		    // methods, so subclasses customize the tree through the wizard.
		    selectObject = new SelectObjectsComposite(main,SWT.NONE,singleSel,false)
			{
				protected List getInitialContent()
				{
					return SelectObjectWizard.this.getInitialContent();
				}
				
				protected ViewerFilter getTreeFilter()
				{
					return SelectObjectWizard.this.getTreeFilter();
				}
				
				protected TreeContentProvider getTreeContentProvider()
				{
					return SelectObjectWizard.this.getTreeContentProvider();
				}
				
				protected boolean isNodeAccepted(ITreeNode node)
				{
					return SelectObjectWizard.this.isNodeAccepted(node);
				}

			};
			
			selectObject.addModificationListener(new ModificationListener()
			{
				public void dataModified(ModificationEvent e)
				{
					// The page is complete only while the selection list is non-empty. Until the
					// first modification event it keeps the JFace default of complete.
					Page.this.setPageComplete(!(Page.this.selectObject.isListEmpty()));
					SelectObjectWizard.this.updateAdditionalControls();
				}

			});
			// m_oneRecordMode is applied before initialize(), so it must be set before the page
			// control is created to take effect.
			selectObject.setOneRecordMode(m_oneRecordMode);
			selectObject.initialize();
			
			//
			// Set main as the control for this page.
			// This must be set and not NULL before creating the
			// additional contrls. 
			setControl(main);
			
			// Additional controls are added to the selection composite, so they take form data
			// and are placed beside its tree, list and buttons.
			createAdditionalControls(selectObject);
			
		
		}
		
		/**
		 * refresh tree
		 */
		public void refreshTree()
		{
			// Like the other delegates, this works only after createControl has assigned
			// selectObject.
			selectObject.refreshTree();
		}
		
		/**
		 * Add to list
		 * 
		 * @param newRecords
		 * 				The records that the user have add.
		 */
		public void addToList(List newRecords)
		{
			selectObject.addToList(newRecords);
		}
		
		/*
		 * refresh list
		 */
		public void refreshList()
		{
			selectObject.refreshList();
		}
		
		/**
		 * Is list empty
		 * 
		 * @return TRUE is empty
		 */
		public boolean isListEmpty()
		{
			return selectObject.isListEmpty();
		}
		
		/**
		 * Update controls
		 */
		public void updateControls()
		{
			selectObject.updateControls();
		}
	}

	
}
