/*
 * Abstract JFace wizard that gathers an optional workspace choice and optional credentials on a
 * first page, then runs a test that subclasses define. Constructor flags decide which controls the
 * first page builds. Every edit calls updateControls, which revalidates the first page and, once
 * it exists, the last page, setting whether each is complete. Subclasses supply prepareTest, which
 * builds the test XML, and performTest, which runs it. performNext calls them as the user moves
 * forward, and canFinish stays false until the test has run. The last page is created on demand by
 * getTestNextPage, which must run before getTestObjectString or addExpTextToLastPage, since both
 * read that page directly.
 */
package com.melvatra.connect.common.ui.wizards;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.components.TextComboComposite;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public abstract class TestWizard extends Wizard implements IWizardEx {

	private static final String ICON = "icons.general.check48";

	/**
	 * Set true by performNext once the test has run and cleared by performBack; canFinish returns
	 * it, so Finish is enabled only after a test.
	 */
	private boolean isTested;

	/**
	 * True only for a non-empty workspace array; Page then adds the workspace combo.
	 */
	private boolean workspace = false;

	private String[] workspaceNames = null;

	/**
	 * Only the five-argument constructor can set this; when true, Page builds the username,
	 * password and anonymous group.
	 */
	private boolean security = false;

	private Page page = null;

	
	/**
	 * Stays null until getTestNextPage runs; performNext and updateControls check for null before
	 * using it.
	 */
	private LastPage lastPage = null;

	/**
	 * A null workspaceNames throws UIException. An empty array is accepted but leaves the
	 * workspace combo out.
	 */
	protected TestWizard(Object sourceObject, String title, String icon,
			String[] workspaceNames) throws UIException {
		if (workspaceNames != null) {
			if (workspaceNames.length != 0)
				workspace = true;
			this.workspaceNames = workspaceNames;
			page = new Page(title, icon);
			addPage(page);
			setWindowTitle(Messages.getString("TestWizard.titleWizard"));
		} else
			throw new UIException(
					Messages.getString("TestWizard.noWorkspaceSetErrorMsg"));
	}

	/**
	 * Builds the page only on the first call; later calls return the same instance and ignore
	 * editble and msg. A null or empty msg leaves the explanation label empty.
	 */
	protected LastPage getTestNextPage(boolean editble, String msg) {
		if(lastPage==null){
			lastPage =  new LastPage(Messages.getString("TestWizard.titleWizard"), ICON, editble);
			if(msg!=null && !msg.equals(""))
				lastPage.addExpText(msg);
		}
		return lastPage;
		
	}

	/**
	 * 
	 * @param title
	 *            of the page
	 * @param icon
	 *            of the page
	 * @param workspaceNames
	 *            workspaces offered for selection
	 * @param showSecurity
	 *            whether the connection group is shown
	 */

	protected TestWizard(Object sourceObject, String title,
			String icon, String[] workspaceNames, boolean showSecurity)
			throws UIException {

		security = showSecurity;

		if (workspaceNames != null) {
			if (workspaceNames.length != 0)
				workspace = true;
			this.workspaceNames = workspaceNames;
			page = new Page(title,
					icon);
			addPage(page);
			// Uses the titlePage key for the window title, while the other constructor uses
			// titleWizard.
			setWindowTitle(Messages.getString("TestWizard.titlePage"));
		} else
			throw new UIException(
					Messages.getString("TestWizard.noWorkspaceSetErrorMsg"));
	}

	public boolean performStart(IWizardPage startPage) {
		return true;
	}

	@Override
	public boolean canFinish() {
		return isTested;
	}

	public boolean performNext(IWizardPage currentPage, IWizardPage nextPage) {
		
		// Moving onto the last registered page, or leaving lastPage, runs the test; the XML from
		// prepareTest is not used here. For example, with three pages, moving to index 2 runs the
		// test. Moving to index 1 instead copies fresh XML into lastPage so the user can see or
		// edit it first.
		if(getPages()[getPageCount()-1] == nextPage || currentPage == lastPage){
			prepareTest();
			performTest();
			isTested = true;
		}else if(lastPage != null && nextPage == getPages()[getPageCount()-2>0?getPageCount()-2:0]){
			lastPage.setTestXML(prepareTest());
		}
		return true;
	}

	// if the user goes back on the wizard he has to do the test again
	public boolean performBack(IWizardPage currentPage, IWizardPage prevPage) {
		// Any step back invalidates the earlier test, so the user must move forward again to rerun
		// it.
		if (isTested)
			isTested = false;
		return true;
	}

	public boolean performFinish() {
		return true;
	}

	protected abstract void performTest();

	/**
	 * The methods creates xml that will be used for test
	 * 
	 */

	protected abstract String prepareTest();

	/**
	 * Lets subclasses mark a test as passed or failed from their own code.
	 */
	protected void setTested(boolean value) {
		isTested = value;
	}

	public class Page extends WizardPage {

		private Button useAnonymous = null;

		private Text username = null;

		private Text password = null;

		private TextComboComposite workspaceTxt = null;

		public Page(String page, String imageDescriptor) {
			super(Messages.getString("TestWizard.pageString"), page,
					IconProvider.getImageDescriptor(imageDescriptor));
		}

		public void createControl(Composite parent) {

			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			main.setLayout(layout);
			setControl(main);
			if (workspace) {
				Label l = new Label(main, SWT.LEFT);
				l.setText(Messages.getString("TestWizard.workspaceName"));
				workspaceTxt = new TextComboComposite(main, SWT.NONE,
						workspaceNames);
				// Index 0 always exists here, because workspace is true only for a non-empty
				// array.
				workspaceTxt.select(0);
				GridData data = new GridData(GridData.FILL_HORIZONTAL);

				workspaceTxt.setLayoutData(data);
			}
			// Hook for subclasses, placed between the workspace row and the connection group.
			createAdditionalControlsBefore(main);

			if (security) {
				Composite com = createConnectionGroup(main);
				GridData data = new GridData(GridData.FILL_HORIZONTAL);
				// Spans both columns of the two-column main layout.
				data.horizontalSpan = 2;
				com.setLayoutData(data);
			}
			createAdditionalControls(main);
			// Called once after all controls exist, to set the initial enabled states and page
			// completeness.
			updateControls();
		}
		
		/**
		 * The method is used by descendants to add controls
		 * @param main
		 */
		protected void createAdditionalControlsBefore(Composite main) {

		}

		private Composite createConnectionGroup(Composite main) {

			Group group = new Group(main, SWT.NULL);
			group.setText(Messages.getString("TestWizard.connectionTxt"));
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			group.setLayout(layout);
			Label uLabel = new Label(group, SWT.LEFT);
			uLabel.setText(Messages.getString("TestWizard.usernameTxt"));
			GridData uLabelData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			uLabelData.horizontalIndent = 10;
			uLabel.setLayoutData(uLabelData);
			username = new Text(group, SWT.BORDER);

			// Each keystroke revalidates, so messages and Next/Finish react at once.
			username.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					updateControls();
				}
			});
			username.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			Label pLabel = new Label(group, SWT.LEFT);
			pLabel.setText(Messages.getString("TestWizard.passwordTxt"));
			GridData pLabelData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			pLabelData.horizontalIndent = 10;
			pLabel.setLayoutData(pLabelData);

			password = new Text(group, SWT.BORDER);
			password.setEchoChar('*');
			password.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					updateControls();
				}
			});
			password.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			useAnonymous = new Button(group, SWT.CHECK);
			useAnonymous
					.setText(Messages.getString("TestWizard.useAnonymousTxt"));
			useAnonymous.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					updateControls();
				}
			});
			GridData useSecData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			useSecData.horizontalSpan = 2;
			useAnonymous.setLayoutData(useSecData);

			return group;
		}

		/**
		 * Checks run in order and the first match wins. Warnings for an empty username or password
		 * still leave valid false, so the page stays incomplete. Every check is skipped when the
		 * connection group was not built, because useAnonymous is then null. The pattern \w*
		 * allows only letters, digits and underscore: "a.b" gives the illegal symbols error, and "
		 * bob" is caught earlier as a blanks error.
		 */
		protected boolean validate() {
			String error = null;
			String message = page.getTitle();
			int msgType = IMessageProvider.NONE;
			boolean valid = false;

			if (useAnonymous != null && !useAnonymous.getSelection() && username != null
					&& username.getText().equals("")) {
				message = Messages.getString("TestWizard.emptyUserName");
				msgType = IMessageProvider.WARNING;
			} else if (useAnonymous != null &&  !useAnonymous.getSelection() && username != null
					&& (username.getText().startsWith(" ") || username.getText().endsWith(" "))) {
				error = Messages.getString("TestWizard.blanksError");

			} else if (useAnonymous !=null && !useAnonymous.getSelection() && username != null
					&& !username.getText().matches("\\w*")) {
				error = Messages.getString("TestWizard.illegalSymbolsError");
			} else if (useAnonymous != null && !useAnonymous.getSelection() && password.getText().equals("")) {
				message = Messages.getString("TestWizard.emptyPasswordError");
				msgType = IMessageProvider.WARNING;
			} else {
				// The array is passed both ways: subclasses may replace the message, its type or
				// the error, and these values are read back afterwards.
				Object[] params = { message, new Integer(msgType), error };
				valid = doAdditionalValidate(params);
				message = (String) params[0];
				msgType = ((Integer) params[1]).intValue();
				error = (String) params[2];
			}
			setMessage(message, msgType);
			// Passing null clears any earlier error.
			setErrorMessage(error);
			return valid;
		}

		private void updateControls() {
			if (security) {
				// Checking the anonymous box greys out both credential fields.
				username.setEnabled(!useAnonymous.getSelection());
				password.setEnabled(!useAnonymous.getSelection());
			}
			// Calls the outer wizard method, which revalidates both pages.
			TestWizard.this.updateControls();
		}

		/**
		 * Returns null when credentials are hidden, anonymous is chosen or the field is empty;
		 * otherwise it returns the text as typed.
		 */
		public String getUserName() {

			if (security) {
				if (!useAnonymous.getSelection()) {
					if (!username.getText().equals("")) {
						return username.getText();
					} else {
						return null;
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		public String getPassword() {
			if (security) {
				if (!useAnonymous.getSelection()) {
					if (!password.getText().equals("")) {
						return password.getText();
					} else {
						return null;
					}
				} else {
					return null;
				}
			} else {
				return null;
			}
		}

		/**
		 * Returns null when there is no combo or its text is empty.
		 */
		public String getWorkspace() {
			if (workspace) {
				if (!workspaceTxt.getText().equals("")) {
					return workspaceTxt.getText();
				}
				return null;

			} else
				return null;
		}
	}
	
	/**
	 * Shows an explanation, an optional editable copy of the test XML and a final instruction
	 * label.
	 */
	private class LastPage extends WizardPage{
		
		private Label testExplain = null;
		private String expString = new String();
		private String testXML = new String();
		private Text text = null;
		private boolean editble;

		public LastPage(String page, String imageIcon, boolean editble) {
			super(Messages.getString("TestWizard.titlePage"), page,
					IconProvider.getImageDescriptor(imageIcon));
			this.editble = editble;
		}

		public void createControl(Composite parent) {

			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			main.setLayout(layout);
			setControl(main);
			new Label(main, SWT.NULL);
			testExplain = new Label(main, SWT.NULL);
			testExplain.setText(expString);
			new Label(main, SWT.NULL);
			// testXML starts as an empty string, so the editor appears whenever editble is true.
			if(editble && testXML!=null){
				text = new Text(main, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
				text.setLayoutData(new GridData(GridData.FILL_BOTH));
				text.setText(testXML);
				text.addModifyListener(new ModifyListener() {
					
					public void modifyText(ModifyEvent e) {
						// Edits replace the stored XML and revalidate; emptying the editor marks
						// the page incomplete.
						testXML =text.getText();
						updateControls();
					}
				});
			}
			Label clickTxt = new Label(main, SWT.NULL);
			clickTxt.setText(Messages.getString("TestWizard.TestWizard.clickTxt_5"));
		}
		private boolean validate(){
			
			// Non-editable pages are always complete; editable ones need non-empty XML.
			if(editble && (testXML==null||testXML.equals(""))){
				return false;
			}else
				return true;
		}
		
		public void addExpText(String text){
			expString = text;
			// Before createControl runs the label is null, so the text is only stored and shown
			// when the page is built.
			if(testExplain!=null)
				testExplain.setText(expString);
		}
		public void setTestXML(String text){
			// A null argument keeps the previous XML, but the editor is still refreshed with it.
			if(text!=null)
				testXML = text;
			if(this.text!=null)
				this.text.setText(testXML);
		}
		public String getTestXML(){
			return testXML;
		}
		
	}
	public String getTestObjectString(){
		// Returns the XML as last set by performNext or edited by the user.
		return lastPage.getTestXML();
	}
	
	public void addExpTextToLastPage(String text){
		lastPage.addExpText(text);
	}
	
	public String getUserName() {
		return page.getUserName();
	}

	public String getPassword() {
		return page.getPassword();
	}

	protected String getWorkspace() {
		return page.getWorkspace();
	}

	protected void createAdditionalControls(Composite parent) {
	}

	/*
	 * validate additional controls params[0] message params[1] type of the
	 * message params[2] error message
	 */
	protected boolean doAdditionalValidate(Object[] params) {
		// Default accepts everything and leaves params unchanged.
		return true;
	}
	protected void updateControls() {
		// The first page must be validated before the last page.
		page.setPageComplete(page.validate());
		if(lastPage!=null)
			lastPage.setPageComplete(lastPage.validate());
	}

	protected void showError(String message, Throwable t) {
		// Logs with the throwable before showing the user the message alone.
		CommonPlugin.log(IStatus.ERROR, message, t);
		MessageDialog.openError(getShell(), getWindowTitle(), message);
	}

	public Page getPage() {
		return page;
	}

	/**
	 * Read-only wrapped text area for showing a test result, with a fixed height hint of 220.
	 */
	protected class ResultPage extends WizardPage {

		private Text editor = null;

		public ResultPage(TestWizard wizard, String page, String imageDescriptor) {
			super(Messages.getString("TestWizard.result"), page,
					IconProvider.getImageDescriptor(imageDescriptor));
			setWizard(wizard);
		}

		public void createControl(Composite parent) {
			Composite main = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			main.setLayout(layout);
			main.setLayoutData(new GridData(GridData.FILL_BOTH));
			setControl(main);
			editor = new Text(main, SWT.MULTI | SWT.WRAP);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.heightHint = 220;
			editor.setLayoutData(data);
			editor.setEditable(false);
		}

		public void setReultText(String result) {
			if (result == null)
				result = new String("");
			// A null result is shown as empty text. createControl must have run first, since the
			// editor is created there.
			editor.setText(result);
		}
	}
}
