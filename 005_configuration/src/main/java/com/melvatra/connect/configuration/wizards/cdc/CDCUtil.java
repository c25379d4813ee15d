/*
 * Builds the field layout of a header group from the spec handler's header template. A new Group
 * named header is attached to the given item. Then one TableField per child spec node is appended
 * to its Fields, in the children's order.
 */
package com.melvatra.connect.configuration.wizards.cdc;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.specschema.SpecField;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;

import java.util.List;

public class CDCUtil {

	public static void createHeader(FieldsItem headerFieldItem, SpecHandler handler){
		Group headerGroup = new Group();
		headerGroup.setName("header");
		Fields headerGroupFields = new Fields();
		headerGroup.setFields(headerGroupFields);
		headerFieldItem.setGroup(headerGroup);
		SpecNode headerNode = handler.createNewSpec ("header");
		List children = headerNode.getChildsSpecNodes();
		for (int j = 0; j < children.size(); j++) {
			SpecNode childSpecNode = (SpecNode)children.get(j);
			FieldsItem fieldsItem = new FieldsItem();
			TableField tableField = new TableField();
			tableField.setName(childSpecNode.getName());
			// The node info must be a SpecField, or the cast throws; the UI type, when present, is
			// used in place of the base type.
			SpecField sf = (SpecField)childSpecNode.getNodeInfo();
			if(sf.getUiType() != null){
				tableField.setDatatype(sf.getUiType());
			}
			else {
				tableField.setDatatype(sf.getType());
			}
			
			// The spec length is passed through Integer to get the field size as an int.
			int size = new Integer(sf.getLength()).intValue();
			tableField.setSize(size);
			fieldsItem.setField(tableField);
			headerGroupFields.addFieldsItem(fieldsItem);
		}
    }
}
