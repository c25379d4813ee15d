/*
 * Contract for an SWT editor that is hosted by an IEditorContainer and bound to a Datasource,
 * exposing its Control along with load, save and focus operations.
 */
package com.melvatra.connect.common.infrastructure.plugin;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;

import org.eclipse.swt.widgets.Control;

public interface IConnectStringEditor {
	public abstract void init(IEditorContainer container);
	
	public abstract Control getControl();

	public abstract void setDataSource(Datasource ds);

	public abstract void load();

	public abstract void save();
	
	public abstract void setFocus();
}
