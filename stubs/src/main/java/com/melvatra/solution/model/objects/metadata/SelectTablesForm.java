/*
 * Stands in for the guide host's table selection page (another product that hosts 001's guide
 * pages, which cannot be had): a page for the tables of a data source type on a platform.
 */
package com.melvatra.solution.model.objects.metadata;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class SelectTablesForm extends Composite {

	private final String platform;
	private final String dataSource;

	public SelectTablesForm(Composite parent, String platform, String dataSource) {
		super(parent, SWT.NONE);
		this.platform = platform;
		this.dataSource = dataSource;
	}

	public String getPlatform() {
		return platform;
	}

	public String getDataSource() {
		return dataSource;
	}
}
