/*
 * Binding test wizard that casts the node to BindingNode inside the super call, so other node
 * types throw ClassCastException, and passes "binding" and the node's path.
 */
package com.melvatra.connect.configuration.wizards;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.wizards.TestWizardQueryExec;

public class TestBindingWizard extends TestWizardQueryExec {

	public TestBindingWizard(Object node) throws UIException {
		super(node,Messages.getString("TestBindingWizard.title"), "icons.objects.binding48", "binding",((BindingNode)node).getPath()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	
	
}
