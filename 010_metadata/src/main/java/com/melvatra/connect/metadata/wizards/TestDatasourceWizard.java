/*
 * Opens the shared query-execution test wizard for a data source, passing a localized title, an
 * icon key, the kind "datasource" and the node's binding path. The argument must be a
 * DataSourceNode, or the cast fails.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.wizards.TestWizardQueryExec;

/**
 * Test Datasource Wizard. Extends the common TestWizardQueryExec.
 *
 */
public class TestDatasourceWizard extends TestWizardQueryExec
{
	/**
	 * C'tor
	 * @param obj			The DataSourceNode
	 */
   public TestDatasourceWizard(Object obj) throws UIException
   {
      super(obj,
			Messages.getString("TestDatasourceWizard.wizardTitle"),
			"icons.objects.datasource48",
			"datasource",
			((DataSourceNode)obj).getBindingPath());
   }

}
