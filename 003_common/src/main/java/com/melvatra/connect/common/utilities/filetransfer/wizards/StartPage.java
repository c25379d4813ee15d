/*
 * Collects a host, username and password as the first step of a file transfer wizard, and chooses
 * the next page from the wizard's direction. Whenever the page validates, host and username are
 * copied into static fields. Setters called before the controls exist write to the same fields, so
 * createControl fills the new fields from them, and later instances in the same JVM start with the
 * last valid values. Key releases in the fields and toggling the anonymous check box both reach
 * handleEvent, which recomputes completeness. isPageComplete also recomputes it on every call
 * instead of trusting the stored flag.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.ui.IconProvider;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class StartPage extends WizardPage implements ITransferPage, Listener
{
	/**
	 * Static, so every StartPage instance shares them. They prefill createControl and hold values
	 * set before the controls exist.
	 */
	private static String hostSaved = "";
	private static String usernameSaved = "";
	/**
	 * Only setPassword writes this, and only when no password field exists yet; validatePage does
	 * not update it.
	 */
	private static String passwordSaved = "";
	
	private Text hostText = null;
	private Text usernameText = null;
	private Text passwordText = null;
	private Button anonymousButton = null;
	
	public StartPage(String icon)
	{
		super( Messages.getString("FileTransfer.nameType"), 
				Messages.getString("FileTransfer.mainTitleTxt"), 
				IconProvider.getImageDescriptor(icon));
	}

	public void createControl(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		// The grid has three columns: a label in the first, and each field spanning the other two
		// (ncol - 1).
		int ncol = 3;
		gl.numColumns = ncol;
		composite.setLayout(gl);
		
		Label subTitleLabel = new Label(composite, SWT.NONE);
		subTitleLabel.setText(Messages.getString("FileTransfer.startPageTxt"));
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		subTitleLabel.setLayoutData(gd);
		
		createLine(composite, ncol);
		
		Label l = new Label(composite, SWT.NONE);
		l.setText(Messages.getString("FileTransfer.hostTxt"));
		hostText = new Text(composite, SWT.BORDER | SWT.SINGLE);
		hostText.setText(hostSaved);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 1;
		hostText.setLayoutData(gd);
		
		l = new Label(composite, SWT.NONE);
		l.setText(Messages.getString("FileTransfer.usernameTxt"));
		usernameText = new Text(composite, SWT.BORDER | SWT.SINGLE);
		usernameText.setText(usernameSaved);
		// A saved username of "anonymous", in any letter case, restores the anonymous state: this
		// field is locked here, the password field below, and the check box is ticked to match.
		if(usernameText.getText().equalsIgnoreCase("anonymous"))
		{
			usernameText.setEnabled(false);
		}
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 1;
		usernameText.setLayoutData(gd);
		
		l = new Label(composite, SWT.NONE);
		l.setText(Messages.getString("FileTransfer.passwordTxt"));
		passwordText = new Text(composite, SWT.BORDER | SWT.SINGLE);
		passwordText.setEchoChar('*');
		passwordText.setText(passwordSaved);
		if(usernameText.getText().equalsIgnoreCase("anonymous"))
		{
			passwordText.setEnabled(false);
		}
		
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol - 1;
		passwordText.setLayoutData(gd);
		
		// The empty label fills the first column, so the check box lines up under the fields
		// rather than under the labels.
		l = new Label(composite, SWT.NONE);
		l.setText("");
		anonymousButton = new Button(composite, SWT.CHECK);
		anonymousButton.setText(Messages.getString("FileTransfer.anonymousTxt"));
		anonymousButton.setSelection(usernameText.getText().equalsIgnoreCase("anonymous"));
		
		gd = new GridData();
		gd.horizontalAlignment = GridData.END;
		gd.horizontalSpan = 1;
		anonymousButton.setLayoutData(gd);
		
		setControl(composite);
		
		// Listeners are attached only after every widget exists, because handleEvent reads all
		// four.
		addListeners();
	}		

	private void addListeners()
	{
		hostText.addListener(SWT.KeyUp, this);
		usernameText.addListener(SWT.KeyUp, this);
		passwordText.addListener(SWT.KeyUp, this);
		anonymousButton.addListener(SWT.Selection, this);
	}		
	
	/**
	 * Runs on key release in any of the three fields and on check box selection. For the check box
	 * it first syncs the credential fields; every event then recomputes completeness.
	 */
	public void handleEvent(Event event) 
	{
		if(event.widget == anonymousButton)
		{
			usernameText.setEnabled(!anonymousButton.getSelection());
			passwordText.setEnabled(!anonymousButton.getSelection());
			// Ticking fills fixed anonymous credentials. Unticking clears both fields, so the
			// username is empty and the page stays incomplete until one is typed.
			if(anonymousButton.getSelection())
			{
				usernameText.setText("anonymous");
				passwordText.setText("guest@host.example");
			}
			else
			{
				usernameText.setText("");
				passwordText.setText("");
			}
		}
		setPageComplete(validatePage());
	}		
    
    /**
     * The page is complete when host and username hold non-blank text; the password may be empty.
     * On success the untrimmed host and username are stored in the static fields, so every
     * completeness check refreshes them.
     */
    private boolean validatePage()
    {
        if  (isTextEmpty(hostText) || isTextEmpty(usernameText))
        {
            return false;
        }
        else
        {
			hostSaved = hostText.getText();
			usernameSaved = usernameText.getText();
            return true;
        }
    }
    
    // trims the tabs/spaces at the start/end of the string in the text box
    // and only after that checks if the string is empty, so a value made of
    // white space only counts as empty.
    static private boolean isTextEmpty(Text t)
    {
        String s = t.getText();
        if ((s != null) && (s.trim().length() > 0))
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
	/**
	 * Recomputes from the widgets on each call instead of using the stored flag, so
	 * setPageComplete only serves to notify the wizard container.
	 */
	public boolean isPageComplete()
	{
		return validatePage();
	}

	/**
	 * DIRECTION_UNDEFINED always leads to the direction page. Otherwise an existing direction page
	 * still comes first. Without one, DIRECTION_TO_LOCAL leads to remote file browsing.
	 * DIRECTION_TO_REMOTE leads to remote directory browsing for a parametric file, else to local
	 * file browsing. Any other value means there is no next page.
	 */
	public IWizardPage getNextPage()
	{
		// The cast assumes this page belongs to a FileTransferWizard.
		FileTransferWizard wizard = (FileTransferWizard)getWizard();
		if (wizard.getDirection() == FileTransferWizard.DIRECTION_UNDEFINED)
		{
			return wizard.getDirectionPage();
		}
		else
		{
			if (wizard.getDirectionPage() != null)
			{
				return wizard.getDirectionPage();
			}
			else if (wizard.getDirection() == FileTransferWizard.DIRECTION_TO_LOCAL)
			{
				return wizard.getRemoteFileBrowsePage();
			}
			else if (wizard.getDirection() == FileTransferWizard.DIRECTION_TO_REMOTE)
			{
				if (wizard.isParametricFile())
				{
					return wizard.getRemoteDirectoryBrowsePage();
				}
				else
				{
					return wizard.getLocalFileBrowsePage();
				}
			}
			else
			{
				return null;
			}
		}
	}

	// ===============================================================
	// = Auxiliary Methods                                           =
	// ===============================================================
	private void createLine(Composite parent, int ncol)
	{
		// A label spanning all ncol columns and filling horizontally, forming one full-width row
		// under the subtitle.
		Label line = new Label(parent, 259);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}
	
	public void onEnter() 
	{
	}

	/**
	 * Unlike the JFace default, this does not also check that getNextPage returns a page, so Next
	 * is enabled on completeness alone.
	 */
	public boolean canFlipToNextPage() 
	{
		return isPageComplete();
	}

	/**
	 * Returns null before createControl has built the fields, and afterwards the live, untrimmed
	 * text; the other two getters work the same way.
	 */
	public String getHost()
	{
		if (hostText != null)
		{
			return hostText.getText();
		}
		else
		{
			return null;
		}
	}

	public String getUsername()
	{
		if (usernameText != null)
		{
			return usernameText.getText();
		}
		else
		{
			return null;
		}
	}

	public String getPassword()
	{
		if (passwordText != null)
		{
			return passwordText.getText();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Before createControl the value goes to the static field that createControl later loads;
	 * afterwards it goes straight into the field. The username and password setters follow the
	 * same rule.
	 */
	public void setHost(String host)
	{
		if (hostText != null)
		{
			hostText.setText(host);
		}
        else
        {
            hostSaved = host;
        }
	}
    
    public void setUsername(String username)
	{
		if (usernameText != null)
		{
			usernameText.setText(username);
		}
        else
        {
            usernameSaved = username;
        }
	}

	public void setPassword(String password)
	{
		if (passwordText != null)
		{
			passwordText.setText(password);
		}
        else
        {
            passwordSaved = password;
        }
	}
}
