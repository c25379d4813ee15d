/*
 * A wizard that tests a data source by its name and shows the outcome on a single result page.
 * prepareTest records the data source name, the workspace name and the machine in tstObject and
 * returns its string form. performTest then sends that tstObject over the admin connection and
 * writes the success or failure into the result page. Only prepareTest fills tstObject, so it must
 * run first.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.TestObject;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.wizards.TestWizard;

public class TestDatasourceWizard extends TestWizard {

	private static final String ICON = "icons.objects.datasource48"; //$NON-NLS-1$
	
	private DataSourceNode node = null;
	private ResultPage resultPage = null;
	private TestObject tstObject = new TestObject();
	
	public TestDatasourceWizard(Object ds,String[] users) throws UIException {
		super(ds,Messages.getString("TestDatasourceWizard.wizardTitle"),ICON,users,false); //$NON-NLS-1$
		
		// Any argument other than a DataSourceNode is rejected with a UIException before the cast.
		if (!(ds instanceof DataSourceNode)) throw new UIException();
		this.node = (DataSourceNode)ds;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		this.resultPage = new ResultPage(this,Messages.getString("TestDatasourceWizard.result"),ICON); //$NON-NLS-1$
		this.addPage(this.resultPage);
	}
	
	protected String prepareTest() {
		// The name is read outside the try block, so an exception from getDataSource or getName
		// propagates out of prepareTest.
		tstObject.setResourceName(this.node.getDataSource().getName());
		tstObject.setWorkspaceName(this.getWorkspace());
		try {
			tstObject.setMachine(WorkspaceManager.getMachine(this.node.getFolderPath()));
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
			WorkspaceManager.execute(node.getFolderPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_TEST_DATASOURCE, tstObject);
		} catch (Exception e) {
			this.resultPage.setTitle(Messages.getString("TestDatasourceWizard.testTitle") + " - " + Messages.getString("TestDatasourceWizard.failure")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			// When the exception has no message, only the title changes and the result text keeps
			// its earlier value.
			if (e.getMessage() != null)
				this.resultPage.setReultText(e.getMessage());	
			
			return;
		}
		
		this.resultPage.setTitle(Messages.getString("TestDatasourceWizard.testTitle") + " - " + Messages.getString("TestDatasourceWizard.success")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.resultPage.setReultText(Messages.getString("TestDatasourceWizard.testSuccess")); //$NON-NLS-1$
		
	}

}
