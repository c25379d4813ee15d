/*
 * A wizard that tests a datasource shortcut and shows the outcome on a single result page.
 * prepareTest fills tstObject with the data source, the machine, the workspace name and the remote
 * machine, where the remote machine is stored as extended info. performTest refuses to send when
 * that extended info is null; otherwise it sends tstObject over the admin connection and reports
 * the result. Only prepareTest fills tstObject, so it must run first.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.RemoteMachine;
import com.melvatra.connect.common.infrastructure.transport.AdminConnection;
import com.melvatra.connect.common.infrastructure.transport.TestObject;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.common.ui.wizards.TestWizard;

public class TestDatasourceShortcutWizard extends TestWizard {

	private static final String ICON = "icons.objects.datasource48"; //$NON-NLS-1$
	
	private DatasourceShortcutNode node = null;
	private ResultPage resultPage = null;
	private TestObject tstObject = new TestObject();
	
	public TestDatasourceShortcutWizard(Object ds,String[] users) throws UIException {
		super(ds,Messages.getString("TestDatasourceWizard.wizardTitle"),ICON,users,false); //$NON-NLS-1$
		
		// There is no type check before this cast, so a non-DatasourceShortcutNode throws
		// ClassCastException rather than UIException.
		this.node = (DatasourceShortcutNode)ds;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		this.resultPage = new ResultPage(this,Messages.getString("TestDatasourceWizard.result"),ICON); //$NON-NLS-1$
		this.addPage(this.resultPage);
	}
	
	@Override
	protected String prepareTest() {
		// The data source is set outside the try block, so an exception from getDataSource
		// propagates out of prepareTest.
		tstObject.setDatasource(node.getDataSource());

		try {
			tstObject.setMachine(WorkspaceManager.getMachine(node.getFolderPath()));
			tstObject.setWorkspaceName(this.getWorkspace());
			RemoteMachine remoteMachine = null;
			
			// Only a WorkspaceException from getRemoteMachine gets the prefixed message; other
			// exceptions fall through to the outer handler.
			try{
				remoteMachine = node.getRemoteMachine();
			}
			catch (WorkspaceException e){
				showError("Unable to preform the test. " + e.getMessage(),e);
				return new String();
			}

			// If getRemoteMachine returns null, the extended info is null and performTest reports
			// failure without contacting the machine.
			tstObject.setExtendedInfo(remoteMachine);
			
		} catch (Exception e) {
			showError(e.getMessage(),e);
			return new String();
		}
		
		return tstObject.toString();
	}

	@Override
	protected void performTest() {
		
		setTested(true);
		
		// With no remote machine recorded, the test is reported as failed at once, using fixed
		// text.
		if (tstObject.getExtendedInfo() == null){
			this.resultPage.setTitle(Messages.getString("TestDatasourceWizard.testTitle") + " - " + Messages.getString("TestDatasourceWizard.failure")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			this.resultPage.setReultText("Test failed");	
			return;
		}
		
		try {
			// This wizard calls exec with the shortcut test code, where the other test wizards
			// call execute.
			WorkspaceManager.exec(node.getFolderPath(), WorkspaceManager.ADMIN_CONNECTION, AdminConnection.EXECUTE_TEST_SHORTCUT, tstObject);
		} catch (Exception e) {
			this.resultPage.setTitle(Messages.getString("TestDatasourceWizard.testTitle") + " - " + Messages.getString("TestDatasourceWizard.failure")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			this.resultPage.setReultText(e.getMessage());	
			return;
		}
		
		this.resultPage.setTitle(Messages.getString("TestDatasourceWizard.testTitle") + " - " + Messages.getString("TestDatasourceWizard.success")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.resultPage.setReultText(Messages.getString("TestDatasourceWizard.testSuccess")); //$NON-NLS-1$
		
	}

}
