/*
 * A wizard that runs an adapter test and shows the outcome on a single result page. prepareTest
 * puts the workspace name and the adapter's machine into tstObject and returns its string form.
 * performTest then sends that tstObject over the admin connection and writes the success or
 * failure title and text into the result page. Only prepareTest fills tstObject, so it must run
 * first.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.TestObject;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.wizards.TestWizard;

public class TestAdapterWizard extends TestWizard {

	private static final String ICON = "icons.objects.adapter48"; //$NON-NLS-1$
	
	private AdapterNode node = null;
	private ResultPage resultPage = null;
	private TestObject tstObject = new TestObject();
	
	public TestAdapterWizard(Object adp,String[] users) throws UIException {
		super(adp,Messages.getString("TestAdapterWizard.wizardTitle"),ICON,users,false); //$NON-NLS-1$
		
		// Any argument other than an AdapterNode is rejected with a UIException before the cast.
		if (!(adp instanceof AdapterNode)) throw new UIException();
		this.node = (AdapterNode)adp;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		this.resultPage = new ResultPage(this,Messages.getString("TestAdapterWizard.result"),ICON); //$NON-NLS-1$
		this.addPage(this.resultPage);
	}
	
	protected String prepareTest() {
		tstObject.setWorkspaceName(this.getWorkspace());
		try {
			tstObject.setMachine(WorkspaceManager.getMachine(node.getFolderPath()));
		} catch (Exception e) {
			showError(e.getMessage(),e);
			// After the error is shown, an empty string is returned instead of the test object's
			// text.
			return new String();
		}
		
		return tstObject.toString();
	}

	protected void performTest() {
		
		// The wizard is marked tested before the call, so a failed test also counts as tested.
		setTested(true);
		
		try {
			WorkspaceManager.execute(node.getFolderPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_TEST_ADAPTER, tstObject);
		} catch (Exception e) {
			// On failure the page title gets the failure suffix, and the exception message becomes
			// the result text.
			this.resultPage.setTitle(Messages.getString("TestAdapterWizard.testTitle") + " - " + Messages.getString("TestAdapterWizard.failure")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			this.resultPage.setReultText(e.getMessage());
			return;
		}
		
		this.resultPage.setTitle(Messages.getString("TestAdapterWizard.testTitle") + " - " + Messages.getString("TestAdapterWizard.success")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.resultPage.setReultText(Messages.getString("TestAdapterWizard.testSuccess")); //$NON-NLS-1$
		
	}
	
}
