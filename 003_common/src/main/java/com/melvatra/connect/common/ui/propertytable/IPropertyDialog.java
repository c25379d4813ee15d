/*
 * Contract for a property-editing dialog holding a value, optionally read-only.
 */
package com.melvatra.connect.common.ui.propertytable;

public interface IPropertyDialog {
	
	public Object getValue();
	
	public void setValue(Object obj);
	
	public void setReadOnly(boolean isReadOnly);

}
