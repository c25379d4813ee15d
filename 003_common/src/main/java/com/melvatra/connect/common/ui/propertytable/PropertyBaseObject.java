package com.melvatra.connect.common.ui.propertytable;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.utilities.ClassLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

public class PropertyBaseObject extends TreeNode implements IAdaptable {

	// These two variables indicate if the column in a table is considered
	// the property column or the value column. 
	public static int PROPERTY = 0; 
	public static int VALUE = 1;
	
	
	private List columnObjectList = null;
	private List propList = null;
	private SpecNode node = null;
	// Private field property is the name of the spec node, first column one - parameter name
	private String property = null;
	// Private field propertyType is a number set according to the type of the property
	private int propertyType = -1;
	// Private field value is the value of the property
	private String value = "";
	private boolean readOnly = false;
	
	
	public PropertyBaseObject(SpecNode node_, PropertyParentObject specNodeParent) {
		// The row wraps its spec node, so rows of equal values stay distinct to the viewer; the
		// property name is the node's logical name.
		super(node_, specNodeParent);
		node = node_;
		property = node_.getLogicalName();
	}

	public String getProperty() {
	return property;
	}

	// The method returns the value for the second column. For a spec node 
	// with a nodeinfo it returns the node's value, else its default value, else
	// an empty string. Without a nodeinfo the locally stored value is returned.
	public String getValue() {
		if (node != null && node.getNodeInfo() != null) {
			if (node != null && node.getValue() != null) {
				return node.getValue();
			} else if (node != null && getType() != 256 && node.getDefaultValue() != null) {
				return node.getDefaultValue();
			} else {
				return "";
			}
		} else {
			return value;
		}
	}

	public int getType() {
		// Computed once and then cached. Bit 2 marks read-only. For example, field type 3 when
		// read-only gives 0x10|2 = 0x12.
		if(propertyType == -1) {
			if(node == null){
				propertyType = 2;
			} else {
				switch(node.getFieldType()){
					case 1 : propertyType = 4|(readOnly ? 2 : 0); break;
					case 2 : propertyType = 8|(readOnly ? 2 : 0); break;
					case 3 : propertyType = 0x10|(readOnly ? 2 : 0); break;
					case 4 : propertyType = 0x20|(readOnly ? 2 : 0); break;
					case 5 : propertyType = 0x40|(readOnly ? 2 : 0); break;
					case 6 : 
					// Field types 6 and 7 share 0x80; getNodeInfo supplies a dialog for both.
					case 7 : propertyType = 0x80|(readOnly ? 2 : 0); break;
					// A null node or an unknown field type yields the plain value 2.
					default : propertyType = 2; break;
				}
			}
		}
		// The read-only bit is ORed in again, so it is set if readOnly is true now.
		return propertyType|(readOnly ? 2 : 0);
	}

	// An accessor for the node info for the spec node
	public Object getSpecNodeInfo() {
		// Needs a non-null node, as do the other accessors that read node.
		return node.getNodeInfo();
	}

	// Whether the property is hidden from the property table
	public boolean isHidden() {
		return node.isHidden();
	}

	// Returns the editing info for the property: the enumerations, a property dialog, or the node info
	public Object getNodeInfo() {
		// Field type 5 edits through its enumerations; types 6 and 7 edit through a dialog loaded
		// from the common plugin.
		if (node.getFieldType() == 5) {
			return node.getEnumerations();
		}
		if (node.getFieldType() == 6) {
			Object obj = null;
			try {
				obj = ClassLoaderUtil.loadPluginObject(CommonPlugin.getID(), "com.melvatra.connect.common.ui.dialogs.DbCommandDialog");
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}
			// A load failure shows two errors: the exception message, then the not-a-dialog
			// message. Null is returned either way.
			if (obj instanceof PropertyDialog) {
				return obj;
			}
			showError(Messages.getString("PropertyBaseObject.Loaded_class_is_not_property_dialog"), null);
			return null;
			
		}
		if (node.getFieldType() == 7) {
			Object obj = null;
			try {
				obj = ClassLoaderUtil.loadPluginObject(CommonPlugin.getID(), "com.melvatra.connect.common.ui.dialogs.XmlEditorDialog");
			} catch (Exception e) {
				showError(e.getMessage(), e);
			}
			if (obj instanceof PropertyDialog) {
				return obj;
			}
			showError(Messages.getString("PropertyBaseObject.Loaded_class_is_not_property_dialog"), null);
			return null;
			
		}
		return node.getNodeInfo();
	}

	// A setter for the node info for the spec node
	public void setSpecNodeInfo(Object nodeInfo) {
		node.setNodeInfo(nodeInfo);
	}

	// A setter for the value in the 2nd column
	public void setValue(String val) {
		// Mirrors getValue: without node info the value is kept locally, not on the node.
		if (node.getNodeInfo() == null) {
			value = val;
		} else {
			node.setValue(val);
		}
	}

	// Get the default value of the spec node
	public String getDefaultValue() {
		return node.getDefaultValue();
	}
	
	// This is the constructor used for the propertyparentobject
	public PropertyBaseObject(String property_) {
		super(property_, null);
		property = property_;
		// The row gets its own SpecNode with a null second argument.
		node = new SpecNode(property_, null);
		columnObjectList = new ArrayList();
	}
	
	public boolean isLeafNode() {
		return true;
	}

	public String getName() {
		return getProperty();
	}

	public String getNodeName() {
		return getName();
	}

	public List getPropList() {
		return propList;
	}

	public String getNodeIconName() {
		return null;
	}

	public void setPropList(List propList) {
		this.propList = propList;
	}

	public List getColumnObjectList() {
		return columnObjectList;
	}

	public void setColumnObjectList(List columnBaseObjectList) {
		this.columnObjectList = columnBaseObjectList;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	public String getUniqueID() {
		// Unless overridden, getNodeName returns the property, so "Port" gives "PortPort".
		return (getProperty()+getNodeName());
	}
	
	public SpecNode getNode() {
		return node;
	}

	public void setNode(SpecNode node) {
		this.node = node;
	}

	public TreeNode getChildByName(String childName) {
		return null;
	}

	public TreeNode getNodeByPath(String path) {
		return null;
	}
	
	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}

	public boolean isValid(Object value) {
		// Method to validate if a value can be entered to a property
		Object specObj = getSpecNodeInfo();
		// Only an exact SpecField passes; subclasses skip validation.
		if (specObj != null && specObj.getClass().equals(SpecField.class)) {
			String className = ((SpecField) specObj).getValidatorClassName();
			// A missing class name, plugin id or class counts as valid.
			if (className == null || className.equals("")) return true;
			String pluginId = ((SpecField) specObj).getValidatorPluginID();
			if (pluginId == null || pluginId.equals("")) return true;
			Class cls = ClassLoaderUtil.loadClass(pluginId, className);
			if (cls == null) return true;
			// A new validator is created on every call.
			IPropertyValidator validator = (IPropertyValidator) ClassLoaderUtil.loadObject(cls, null, null);
			if (validator != null) {
				validator.setSpecNode(node);
				// The value must be a String or null, or the cast throws ClassCastException.
				return validator.validate((String) value);
			}
		}
		return true;
	}
}
