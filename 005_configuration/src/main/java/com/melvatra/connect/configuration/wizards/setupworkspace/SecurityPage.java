/*
 * A wizard page for a workspace's security settings: an operating-system account field, an
 * anonymous-access check box, a list of workspace users, and an optional server port range set by
 * two spinners. createControl builds the widgets, onActivate copies the wizard's workspace values
 * into them, and onDeactivate writes them back, storing the port range as "from-to" or as null
 * when the range box is unchecked. validate runs on every spinner change and blocks the page while
 * the from port is above the to port. getSummaryString turns the current widget values into lines
 * of text.
 */
package com.melvatra.connect.configuration.wizards.setupworkspace;

import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.Spinner;
import com.melvatra.connect.common.ui.wizards.WizardExPage;
import com.melvatra.connect.configuration.components.IUsersListParent;
import com.melvatra.connect.configuration.components.UsersList;

import org.eclipse.jface.dialogs.IMessageProvider;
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

public class SecurityPage extends WizardExPage implements IUsersListParent {

	/**
	 * The owning wizard, which supplies the workspace being edited and the form look-and-feel
	 * flag.
	 */
	protected SetupWorkspaceWizard parent = null;
	private final String DEFAULT_MESSAGE = Messages.getString("SetupWorkspaceWizard.SecurityPage.defaultTxt");
	private Text opSysAccount = null;
	private Spinner toPort = null;
	private Spinner fromPort = null;
	private Button annonymouse = null;
	private Button portRange=null;
	private UsersList usersList = null;
	/**
	 * Constructor 
	 */
	public SecurityPage(String title,SetupWorkspaceWizard parent) {
		super("SecurityPage",title ,IconProvider.getImageDescriptor("icons.actions.setupWorkspace48"));
		this.parent=parent;
	}
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.wizards.WizardExPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		Composite main=new Composite(parent,SWT.NONE);
		main.setLayout(new GridLayout());
		setControl(main);
	
		createOpSysAccountPart(main);
		
		createAnnonymousePart(main);
		
		// this.parent is needed here because the method's parent parameter, a Composite, hides the
		// wizard field.
		usersList=new UsersList(main,SWT.NONE,"",this,this.parent.isFormLookFeel());
		usersList.setGroupTitle(Messages.getString("SetupWorkspaceWizard.SecurityPage.workspaceUsers"));
		usersList.setToolTipText(Messages.getString("SetupWorkspaceWizard.SecurityPage.workspaceUsersToolTip"));
		
			
		//acceptors range
		if(this.parent.isFormLookFeel())
			portRange=UIUtil.getToolkit().createButton(main,"",SWT.CHECK);
		else
			portRange=new Button(main,SWT.CHECK);
		portRange.setText(Messages.getString("SetupWorkspaceWizard.SecurityPage.enablePortRangeTxt"));
		portRange.setToolTipText(Messages.getString("SetupWorkspaceWizard.SecurityPage.enablePortRangeToolTip"));
		// The listener uses fromPort and toPort, which are only assigned further down; this works
		// because it runs on a later click, not during construction.
		portRange.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if(portRange.getSelection())
				{
					fromPort.setEnabled(true);
					toPort.setEnabled(true);		
				}
				else 		
				{
					fromPort.setEnabled(false);
					toPort.setEnabled(false);
	
				}	
			}
		});
		// Starts unchecked to match the spinners, which are created disabled below.
		portRange.setSelection(false);
		Composite com2= new Composite(main,SWT.NONE);
		GridLayout layout=new GridLayout();
		layout.numColumns=4;
		GridData gridData=new GridData(GridData.FILL_HORIZONTAL);
		com2.setLayout(layout);
		com2.setLayoutData(gridData);	
		
		new Label(com2,SWT.NONE).setText(Messages.getString("SetupWorkspaceWizard.SecurityPage.fromPortTxt"));
		fromPort=new Spinner(com2,SWT.NONE);
		gridData=new GridData();
		gridData.widthHint=60;
		fromPort.setLayoutData(gridData);
		fromPort.setEnabled(false);
		// Each edit of either spinner revalidates the pair, so the error appears and clears as the
		// user types.
		fromPort.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				validate();		
			}			
		});

		new Label(com2,SWT.NONE).setText(Messages.getString("SetupWorkspaceWizard.SecurityPage.toPortTxt"));
		toPort=new Spinner(com2,SWT.NONE);
		gridData=new GridData();
		gridData.widthHint=60;
		toPort.setLayoutData(gridData);
		toPort.setEnabled(false);
		toPort.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				validate();		
			}			
		});
		Composite temp = new Composite(main, SWT.NONE);
		temp.setLayout(new GridLayout(2,false));
		Label button = new Label(temp, SWT.FLAT);
		button.setImage(IconProvider.getImage("icons.general.info32"));
		Label label = new Label(temp, SWT.WRAP);
		label.setText(Messages.getString("SetupWorkspaceWizard.SecurityPage.exclamationTxt"));
		
		// The page starts complete with the default message; only validate can later mark it
		// incomplete.
		setPageComplete(true);
		setMessage(DEFAULT_MESSAGE,IMessageProvider.NONE);

		// Here parent is the Composite argument, not the wizard, so the page's whole parent area
		// is adapted to the form style.
		if(this.parent.isFormLookFeel())
			UIUtil.adaptComposite(parent);
	}
	protected void validate()
	{
		boolean complete = true;
		String msg=DEFAULT_MESSAGE;
		int icon=IMessageProvider.NONE;
		// For example, from 2000 and to 1500 gives an error and an incomplete page, while equal
		// values such as 1024 and 1024 pass. The check runs whether or not the range box is
		// ticked.
		if(fromPort.getSelection()>toPort.getSelection())
		{
			complete = false;
			msg=Messages.getString("SetupWorkspaceWizard.SecurityPage.portError");
			icon=IMessageProvider.ERROR;
		}
		setPageComplete(complete);
		setMessage(msg, icon);
	}
	protected void createAnnonymousePart(Composite main)
	{
		if(parent.isFormLookFeel())
			annonymouse=UIUtil.getToolkit().createButton(main,"",SWT.CHECK);
		else
			annonymouse=new Button(main,SWT.CHECK);
		annonymouse.setText(Messages.getString("SetupWorkspaceWizard.SecurityPage.annonymouse"));
		// Anonymous access starts selected; onActivate replaces this with the workspace's stored
		// value when a workspace is present.
		annonymouse.setSelection(true);
		annonymouse.setToolTipText(Messages.getString("SetupWorkspaceWizard.SecurityPage.annonymouseToolTip"));
	}
	
	protected void createOpSysAccountPart(Composite main)
	{
		Composite temp=new Composite(main,SWT.NONE);
		temp.setLayout(new GridLayout(2,false));
		new Label(temp,SWT.NONE).setText(Messages.getString("SetupWorkspaceWizard.SecurityPage.opSysAccount"));
		opSysAccount=new Text(temp,SWT.BORDER);
		GridData gridData=new GridData();
		gridData.widthHint=60;
		opSysAccount.setLayoutData(gridData);
		// The account field starts with a default taken from the message bundle, and onActivate
		// may overwrite it.
		opSysAccount.setText(Messages.getString("SecurityPage.default"));
		opSysAccount.setToolTipText(Messages.getString("SetupWorkspaceWizard.SecurityPage.opSysAccountToolTip"));
	}
	public String getSummaryString() 
	{
		// Builds the security heading and a separator line. It adds the account line and the
		// anonymous line only when those widgets exist. Then come the users line and the port
		// line, which shows the from and to spinner values when the range box is ticked and the
		// "not allowed" labels otherwise. usersList and portRange are read without checks, so this
		// needs createControl to have run.
		return new String(new StringBuffer().append(Messages.getString("SetupWorkspaceWizard.SummaryPage.security")).append("\n").append(
		Messages.getString("SetupWorkspaceWizard.SummaryPage.singlelineBreak")).append("\n").append(
		(opSysAccount!=null)?(new StringBuffer().append(Messages.getString("SetupWorkspaceWizard.SecurityPage.workspaceAccountTxt")).append(' ').append(
		opSysAccount.getText()).append("\n").toString()):("")).append((annonymouse!=null)?(new StringBuffer().append(Messages.getString("SetupWorkspaceWizard.SecurityPage.annonymouseTxt")).append(' ').append(
		(annonymouse.getSelection())?(" "):(new StringBuffer().append(Messages.getString("SetupWorkspaceWizard.SecurityPage.not")).append(' ').toString())).append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.allowed")).append("\n").toString()):("")).append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.workspaceUsersTxt")).append(" ").append(
		usersList.getUsersString()).append("\n").append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.specificPortTxt")).append((portRange.getSelection())?(new StringBuffer().append(" ").append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.allowed")).append(", ").append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.portRange")).append("\n   ").append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.fromPortTxt")).append(" ").append(
		fromPort.getSelection()).append(" ").append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.toPortTxt")).append(" ").append(
		toPort.getSelection()).append(" ").toString()):(new StringBuffer().append(" ").append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.not")).append(" ").append(
		Messages.getString("SetupWorkspaceWizard.SecurityPage.allowed")).toString())));
	}

		/* (non-Javadoc)
	 * @see com.melvatra.connect.configuration.components.IUsersListParent#firePropertyChange(int)
	 */
	public void firePropertyChange(int propertyId)
	{
		
	}
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.wizards.WizardExPage#onActivate()
	 */
	public boolean onActivate() 
	{
		// Loads values only when there is a workspace and the controls exist; otherwise it just
		// passes to the superclass.
		if(parent.getWorkspace()!=null&&portRange!=null&&usersList!=null)
		{
			usersList.updateUsers(parent.getWorkspace().getWorkspaceUsers());
			if(opSysAccount!=null)
				opSysAccount.setText(parent.getWorkspace().getWorkspaceAccount());
			// A non-empty range string is split at its first "-": "2000-3000" sets from to 2000
			// and to to 3000, and both spinners are enabled to match the ticked box.
			if(parent.getWorkspace().getServerPortsRange()!=null&&!parent.getWorkspace().getServerPortsRange().equals(""))
			{
				portRange.setSelection(true);
				fromPort.setEnabled(true);
				toPort.setEnabled(true);
				fromPort.setSelection(new Integer(parent.getWorkspace().getServerPortsRange().substring(0,parent.getWorkspace().getServerPortsRange().indexOf("-"))).intValue());
				toPort.setSelection(new Integer(parent.getWorkspace().getServerPortsRange().substring(parent.getWorkspace().getServerPortsRange().indexOf("-")+1,parent.getWorkspace().getServerPortsRange().length())).intValue());
			}
			else
			{
				// With no stored range, the box is cleared and both spinners are reset to 1024 and
				// disabled.
				portRange.setSelection(false);
				fromPort.setSelection(1024);
				fromPort.setEnabled(false);
				toPort.setSelection(1024);
				toPort.setEnabled(false);
			}
			if(annonymouse!=null)
				annonymouse.setSelection(parent.getWorkspace().getAnonymousClientAllowed());
			
	
			return super.onActivate();
		}
		return super.onActivate();
	}
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.common.ui.wizards.WizardExPage#onDeactivate()
	 */
	public boolean onDeactivate() 
	{
		// Copies every control back into the workspace; the users string is the same one
		// getSummaryString shows.
		parent.getWorkspace().setWorkspaceUsers(usersList.getUsersString());
		if(opSysAccount!=null)
			parent.getWorkspace().setWorkspaceAccount(opSysAccount.getText());
		if(annonymouse!=null)
			parent.getWorkspace().setAnonymousClientAllowed(annonymouse.getSelection());
		// An unticked range box stores null, so the next onActivate takes the reset branch.
		if(portRange.getSelection())
			parent.getWorkspace().setServerPortsRange(new String(new StringBuffer().append(fromPort.getSelection()).append("-").append(toPort.getSelection()).toString()));
		else
			parent.getWorkspace().setServerPortsRange(null);
		return super.onDeactivate();
	}
}
