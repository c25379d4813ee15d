/*
 * Builds a one-page wizard around a MachineInfoPanel to define a live or design machine. Every
 * constructor chains to the five-argument one, which chooses the icon and creates the page.
 * Optional port, user name and password are pushed into the panel only when the page creates its
 * controls. On finish, the panel is saved into a Machine and a workspace project is created for
 * it. If view updating is on, the tree view is then refreshed and the new machine node is
 * selected. The page's validation listener drives canFinish, which controls when the page counts
 * as complete.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.machine.Machine;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.components.MachineInfoPanel;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.events.ValidationListener;
import com.melvatra.connect.common.ui.part.TreeViewPart;
import com.melvatra.connect.common.ui.view.objects.MachineNode;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class NewMachineWizard extends Wizard
{
	/**
	 * Defaults to true. Only the constructor with i_needsToUpdateView can turn off the tree update
	 * after finish.
	 */
	private boolean needsToUpdateView = true;
	/**
	 * Read by Page.createControl to tell the panel which kind of machine it edits.
	 */
	boolean isLiveMachine = true ;
	private Machine machine = null;
	/**
	 * Port, userName and password stay null unless the seven-argument constructor sets them. A
	 * null value leaves that panel field untouched.
	 */
	private String port = null;
	private String userName = null;
	private String password = null;
	private TreeViewPart view = null;
	private Page page = null;
	/**
	 * Starts false, so the page stays incomplete until the panel reports a valid state.
	 */
	boolean canFinish = false;

	public NewMachineWizard (String title, String message, boolean i_isLiveMachine, boolean i_needsToUpdateView)
	{
		this(title,message,i_isLiveMachine);
		// This is assigned after the chained constructor has already added the page. That is
		// harmless, because it is read only in performFinish.
		needsToUpdateView = i_needsToUpdateView;
	}

	public NewMachineWizard (String title, String message, boolean i_isLiveMachine)
	{
		// An empty machine name makes the page put "" into the address field.
		this(title,message,
			 i_isLiveMachine ? "icons.objects.machine48" : "icons.objects.designMachine48",
				i_isLiveMachine,"");

	}

	public NewMachineWizard (String title, String message, boolean i_isLiveMachine,String i_machineName)
	{
		this(title,message,
			 i_isLiveMachine ? "icons.objects.machine48" : "icons.objects.designMachine48",
				i_isLiveMachine, i_machineName);

	}

	public NewMachineWizard (String title, String message, boolean i_isLiveMachine,String i_machineName,
		String port,String userName, String password)
	{
		this(title,message,
			 i_isLiveMachine ? "icons.objects.machine48" : "icons.objects.designMachine48",
				i_isLiveMachine, i_machineName);
		// The page already exists here. These fields still take effect because the page reads them
		// in createControl, which runs later.
		this.port = port;
		this.userName = userName;
		this.password = password;
	}

	public NewMachineWizard (String title, String message, String icon, boolean i_isLiveMachine, String i_machineName)
	{
		isLiveMachine = i_isLiveMachine;
		page = new Page(title, message, icon, i_machineName);

		addPage(page);
		setWindowTitle(title);
	}

	/**
	 * perform finish on the machine wizard.
	 */
	public boolean performFinish()
	{
		machine = page.getNewMachine();

		try
		{
			WorkspaceManager.createProject(getContainer(),machine);
		}
		catch (WorkspaceException we)
		{
			// Every failure returns false and keeps the wizard open. A canceled operation does so
			// without showing a dialog.
			if (we.getCauseErrorType() != WorkspaceException.OPERATION_CANCELED_EXECEPTION)
			{
			   	MessageDialog.openError(getShell(),getWindowTitle(),we.getMessage());
			}
			
			// Returning before the view code means the tree is only touched when project creation
			// succeeded.
			return false;
		}

		
		if (needsToUpdateView)
		{
			TreeViewPart view = getView();
			// With no view available, the wizard still finishes successfully and the tree is
			// simply left as it is.
			if (view == null)
			{
				return true;
			}

			// The tree is collapsed and refreshed first, so the new machine exists in it before it
			// is looked up by name under the root node.
			view.collapse(null, 1);
			view.refresh();
			view.setSelection(view.getRootNode(),getMachine().getName());
			MachineNode node = (MachineNode)view.getSelection(MachineNode.class);
			// If no machine node ends up selected, the expand step is skipped and only focus is
			// set.
			if (node != null)
			{
				try
				{
					view.expand(node, 1);
				}
				catch (Exception e)
				{
					//
					// A failed expand is ignored.
					//
				}
			}

			view.setFocus();
		}
		return true;
	}

	/**
	 * get the machine.
	 * @return the machine created by the wizard.
	 */
	public Machine getMachine()
	{
		return machine;
	}

	/**
	 * getter - get the connections view part.
	 *
	 * @return the view part.
	 */
	protected TreeViewPart getView()
	{
		return view;
	}
	
	/**
	 * getter - get the page of the wizard.
	 *
	 * @return the page.
	 */
	public NewMachineWizard.Page getPage()
	{
		return page;
	}


	protected class Page extends WizardPage
	{
		private MachineInfoPanel m_panel = null;
		private String message = null;
		private String machineName = "";

		/**
		 * constructor.
		 *
		 * @param title
		 */
		public Page(String title, String i_message)
		{
			super("main",title,IconProvider.getImageDescriptor("images.wizard.new"));
			message = i_message;
		}

		public Page(String title, String i_message, String icon, String name)
		{
			super("main",title,IconProvider.getImageDescriptor(icon));
			message = i_message;
			machineName = name;
		}


		public void createControl(Composite parent)
		{
			m_panel = new MachineInfoPanel(null,parent,2,isLiveMachine);

			//
			// Add validation listener
			//
			m_panel.addValidationListener(new ValidationListener()
			{
				//
				// Status changed
				//
				public void statusChanged(ValidationEvent e)
				{
					// An event with type NONE and no text shows the page's own prompt. Clearing an
					// error therefore restores the original message instead of a blank one.
					if (e.msgType == IMessageProvider.NONE && e.message == null)
					{
						e.message = message;
					}
					setMessage(e.message ,e.msgType);
					canFinish = e.isValid;
					setPageComplete(canFinish);
				}
			});

			// The address control is cast to Text to pre-fill the machine name, which is "" when
			// no name was given.
			if (m_panel.getAddress()!=null)
				((Text)m_panel.getAddress()).setText(machineName);

			// A port equal to the default port is not written, so the panel keeps its own port
			// value. Only a non-default port replaces it.
			if (port != null && !port.equals(WorkspaceManager.DEFAULT_MACHINE_PORT+""))
			{
				if (m_panel.getPort()!=null)
				{
					m_panel.getPort().setText(port);
				}
			}
			if (userName != null)
				m_panel.getAuthComposite().setUserName
				(userName);
			
			if (password != null)
				m_panel.getAuthComposite().setPassword
				(password);
			setControl(m_panel);
			setMessage(message);
			// This uses canFinish, which stays false unless the listener has already reported a
			// valid state during setup.
			setPageComplete(canFinish);
		}

		/**
		 * Get the new machine from the page.
		 *
		 * @return the new machine.
		 */
		public Machine getNewMachine()
		{
			// The panel must be saved first, so the Machine it returns carries the values
			// currently entered.
			m_panel.save();
			return m_panel.getMachine();
		}
		
		/**
		 * getter - get the panel of the wizard.
		 *
		 * @return the panel.
		 */
		public MachineInfoPanel getPanel()
		{
			return m_panel;
		}
	}




}
