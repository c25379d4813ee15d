package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.view.ITreeNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Base class for "new" object wizards.
 */
public abstract class NewObjectWizard extends Wizard implements IWizardEx
{
	private Object container = null;
	private Object newObject = null;
	protected List objectNames = null;
	private Page page = null;



	/**
	 * Implementation of the Wizard page
	 *
	 */
	private class Page extends WizardPage
	{
		private Text objName = null;
		private NameValidator validator = null;

	    /**
	     * Creates a new wizard page with the given Icon name and title.
	     *
	     * @param title the title for this wizard page
	     * @param icon the Icon name
	     */
		public Page(String title,String icon)
		{
	        super(Messages.getString("NewObjectWizard.mainTxt"),title,IconProvider.getImageDescriptor(icon)); //$NON-NLS-1$
			validator = new NameValidator(objectNames);
			validator.setSuccessMessage(Messages.getString("NewObjectWizard.createsTxt")+title); //$NON-NLS-1$
			// The empty initial field shows no error. The first edit turns failOnEmpty on for the
			// rest of the page's life.
			validator.setFailOnEmpty(false);
		}

		public NameValidator getValidator() {
			return validator;
		}

	    /**
	     * Creates a new wizard page with the given Icon name and title and name validator.
	     *
	     * @param title the title for this wizard page
	     * @param icon the Icon name
		 * @param nameValidator the name validator to use
	     */
		public Page(String title,String icon,NameValidator nameValidator)
		{
	        super(Messages.getString("NewObjectWizard.mainTxt"),title,IconProvider.getImageDescriptor(icon)); //$NON-NLS-1$
			// This validator is used as given. failOnEmpty is not reset here; it is only turned on
			// by the first edit.
			validator = nameValidator;
		}


		/*
		 * (non-Javadoc)
		 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
		 */
		public void createControl(Composite parent)
		{
			Composite main = null;
			main = new Composite(parent,SWT.NONE);
			GridLayout layout = null;
			layout = new GridLayout();
			layout.numColumns = 2;
			main.setLayout(layout);
			setControl(main);
			Label label = null;
			label = new Label(main,SWT.LEFT);
			label.setText(Messages.getString("NewObjectWizard.nameTxt")); //$NON-NLS-1$
			label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

			objName = new Text(main,SWT.SINGLE|SWT.BORDER);
			objName.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					validator.setFailOnEmpty(true);
					updateControls();
				}
			});
			objName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			createAdditionalControls(main);
			// Runs after createAdditionalControls, so subclass controls exist when
			// doAdditionalValidate is first called.
			updateControls();
		}

		/**
		 * Validate wizard content.
		 * 
		 * @return <b>true</b> if validation successful; <b>false</b> other wise.
		 */
		private boolean validate()
		{
			IStatus st = null;
			st = validator.validate(objName.getText());
			
			boolean valid = false;
			String message = st.getMessage();
			int msgType = IMessageProvider.NONE;
			
			switch(st.getSeverity())
			{
				case IStatus.WARNING:
				msgType = IMessageProvider.WARNING;
				break;

				case IStatus.ERROR:
				msgType = IMessageProvider.ERROR;
				break;

				default:
				// Because failOnEmpty is off before the first edit, an untouched empty field
				// leaves the page incomplete without showing an error message.
				if (validator.getFailOnEmpty() == false && objName.getText().equals("")) //$NON-NLS-1$
				{
					//
					// When failOnEmpty is false, empty strings are not accepted.
					//
					valid = false;
				}
				else
				{
					//
					// A valid name is given.
					//
					//
					// Allow the inheriting class the opportunity to do its own
					// extra stuff.
					//
					Object [] params = {message,new Integer(msgType)};
					// params[0] holds the message and params[1] an Integer message type. An
					// override may replace either, but it must keep those types or the casts below
					// fail.
					valid = doAdditionalValidate(params);
					message = (String)params[0];
					msgType = ((Integer)params[1]).intValue();
				}
				break;
			}

			setMessage(message, msgType);
			return valid;

		}
		/**
		 * Getter - get the object name.
		 * 
		 * @return the object name.
		 */
		public String getObjectName()
		{
			return objName.getText();
		}
	}

	/**
	 * Constructor
	 * 
	 * @param container
	 * @param title
	 * @param icon
	 * @throws NullPointerException
	 * @throws UIException
	 */
	protected NewObjectWizard(Object container,String title, String icon) throws UIException
	{
		this.container = container;
		// Must run before the Page is built, because Page(title, icon) hands objectNames to its
		// NameValidator. If the container has no children list, objectNames stays null.
		buildExistingObjectsList(container);
		page = new Page(title,icon);
		addPage(page);
		setWindowTitle(Messages.getString("NewObjectWizard.newTxt")); //$NON-NLS-1$
	}
	
	/**
	 * Constructor
	 * 
	 * @param container
	 * @param title
	 * @param icon
	 * @param nameValidator
	 * @throws NullPointerException
	 * @throws UIException
	 */
	protected NewObjectWizard(Object container,String title, String icon,NameValidator nameValidator) throws UIException
	{
		this.container = container;
		buildExistingObjectsList(container);
		page = new Page(title,icon,nameValidator);
		addPage(page);
		setWindowTitle(Messages.getString("NewObjectWizard.newTxt")); //$NON-NLS-1$
	}
	
	/**
	 * Create list of all names of the given container children 
	 * objects.
	 * 
	 * @param container
	 *		the tree node whose children names are collected (upper case).
	 * @throws NullPointerException
	 * @throws UIException
	 */
	protected void buildExistingObjectsList(Object container) throws UIException
	{
		try
		{
			List children = null;
			// The container must be an ITreeNode. Any other type fails with ClassCastException and
			// null with NullPointerException, and neither is caught here.
			children = ((ITreeNode)container).getChildren();
			if (children != null)
			{
				objectNames = new ArrayList(children.size());
				Iterator i = null;
				for (i= children.iterator(); i.hasNext();)
				{
					// Names are stored upper-cased, so a child named "Orders" is listed as
					// "ORDERS".
					objectNames.add(((ITreeNode)i.next()).getNodeName().toUpperCase());
				}
			}
		}
		catch(UIException e)
		{
			// Dispose the wizard and rethrow.
			dispose();
			// The rethrown exception carries the caught one's message and cause, not the caught
			// exception itself.
			throw new UIException(e.getMessage(),e.getCause());
		}
	}
	
	/**
	 * Getter - get the container object literal.
	 * 
	 * @return the container.
	 */
	protected Object getNewObjectContainer()
	{
		return container;
	}

	/**
	 * Perform extra actions before moving to the selected page. <br>
	 * Do nothing (Overriding this method, Sub class is requested to 
	 * perfome actions that explicitly need this feature. )
	 * 
	 * @param start
	 * 			the current visible page.
	 */
	public boolean performStart(IWizardPage start)
	{ 
		return true;
	}

	/**
	 * Perform extra actions before moving to next page <br>
	 * Do nothing (Overriding this method, Sub class is requested to 
	 * perfome actions that explicitly need this feature. )
	 * 
	 * @param current
	 * 				the current visible page.
	 *  @param next
	 * 				the next page to be visible.
	 */
	public boolean performNext(IWizardPage current,IWizardPage next)
	{
		return true;
	}

	/**
	 * Perform extra actions before moving to previous page <br>
	 * Do nothing (Overriding this method, Sub class is requested to 
	 * perfome actions that explicitly need this feature. )
	 * 
	 * @param current
	 * 				the current visible page.
	 *  @param previous
	 * 				the previous page to be visible.
	 */
	public boolean performBack(IWizardPage current,IWizardPage previous)
	{
		return true;
	}
	
	/**
	 * Finish wizard actions.
	 */
	public boolean performFinish()
	{
		try
		{
			// newObject is set only when createObject returns normally. On UIException the error
			// is shown and false keeps the wizard open.
			newObject = createObject(container,page.getObjectName());
		}
		catch(UIException ie)
		{
			MessageDialog.openError(getShell(),getWindowTitle(),ie.getMessage());
			return false;
		}
		
		return true;
	}
	
	/**
	 * Getter - get the newly created object if the wizard finished successfully.
	 * 
	 * @return the newly created object if the wizard finished successfully otherwise null.
	 */
	public Object getNewObject()
	{
		return newObject;
	}
	
	/**
	 * Create the new object. 
	 *    
	 * @param container
	 * @param objectName
	 * @return the new object.
	 * @throws UIException 
	 */
	protected abstract Object createObject(Object container,String objectName) throws UIException;
	
	/**
	 * Create additional contorls. Called from page <code>createControl</code>
	 * In order to add more controls, the sub class must override this method.<br>
	 * Do nothing.
	 * 
	 * @param main
	 *		the wizard page <code>Composite</code> container.
	 */
	protected void createAdditionalControls(Composite main)	{}

	/**
	 * Test additional inputs' data correctness. Called from page <code>validate</code>
	 * In order to validate the extra inputs, the sub class must override this method.<br>
	 * Return always <b>true</b>
	 * 
	 * @param params
	 *      the Array of message and message type valaues.
	 * @return <b>true</b> if data tested ok; <b>false</b> otherwise.
	 */
	protected boolean doAdditionalValidate(Object[] params)
	{
		return true;
	}
	
	/**
	 * Validates the page and sets its completion state accordingly.
	 */
	protected void updateControls()
	{
		// The page is complete exactly when validate() returns true. Warnings and errors always
		// leave it incomplete.
		page.setPageComplete(page.validate());
	}
	
	/**
	 * Getter - get the validator of the wizard.
	 * 
	 * @return the validator of the wizard page.
	 */
	protected NameValidator getValidator()
	{
		return page.getValidator();
	}

}
