/*
 * Checks a string property value, after being given its spec node.
 */
package com.melvatra.connect.common.ui.propertytable;

import com.melvatra.connect.common.infrastructure.spec.SpecNode;

public interface IPropertyValidator {
	
	public boolean validate(String value);
	
	public void setSpecNode(SpecNode node);

}
