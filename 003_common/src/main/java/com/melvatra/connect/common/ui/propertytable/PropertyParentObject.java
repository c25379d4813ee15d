/*
 * A group row in the property table: a non-leaf node that holds child rows in insertion order and
 * has its own group type.
 */
package com.melvatra.connect.common.ui.propertytable;

import com.melvatra.connect.common.infrastructure.spec.SpecNode;

import java.util.ArrayList;
import java.util.List;

public class PropertyParentObject extends PropertyBaseObject {

	private ArrayList children = null;
	/**
	 * Starts at 256, so the inherited getValue skips the default value for a group unless setType
	 * changes the type to 512.
	 */
	private int type = 256;
	
		
	public PropertyParentObject(String property_) {
		super(property_);
		children = new ArrayList();
	}

	public PropertyParentObject(SpecNode node, PropertyParentObject specNodeParent) {
		super(node, specNodeParent);
		children = new ArrayList();
	}

	public boolean isLeafNode() {
		return false;
	}

	public void addChild(PropertyBaseObject child) {
		children.add(child);
	}

	public void removeChild(PropertyBaseObject child) {
		children.remove(child);
	}

	public void removeAllChildren() {
		children.clear();
	}

	public List getChildren() {
		return children;
	}

	public boolean hasChildren() {
		return children.size() > 0;
	}

	// A group parameter accepts only the types 256 and 512; other values are ignored
	public void setType(int newType) {
		if( newType == 256 || newType == 512) {
			type = newType;
		}
	}

	/**
	 * Overrides the base computation, so field type and read-only flag never affect a group's
	 * type.
	 */
	public int getType() {
		return type;
	}

}
