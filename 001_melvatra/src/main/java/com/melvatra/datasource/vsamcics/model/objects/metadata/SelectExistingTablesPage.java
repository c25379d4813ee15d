/*
 * Table-selection form that only hands its parent composite and two fixed identifier strings to
 * the superclass constructor.
 */
package com.melvatra.datasource.vsamcics.model.objects.metadata;

public class SelectExistingTablesPage extends com.melvatra.solution.model.objects.metadata.SelectTablesForm {
	private static final String MVS_PALTFORM="MVS";
private static final String VSAM_DATASOURCE="VSAMCICS";
/**
 * @param parent org.eclipse.swt.widgets.Composite
 */
public SelectExistingTablesPage(org.eclipse.swt.widgets.Composite parent) {
	// Both strings are constants, so every instance is built with the same values.
	super(parent,MVS_PALTFORM,VSAM_DATASOURCE);
}
}
