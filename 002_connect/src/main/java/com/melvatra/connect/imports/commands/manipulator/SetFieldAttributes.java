/*
 * Replaces the definition held by one item of an import table with a new field, group or variant.
 * A serialized copy of that definition is stored inside the returned stepData element. On replay,
 * the element overload turns the stored child back into the matching object type by its element
 * name and feeds it through the same code, so what is recorded is what gets reapplied.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.common.utilities.XMLParsingException;
import com.melvatra.connect.common.utilities.XMLUtil;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import org.jdom.Document;
import org.jdom.Element;

public class SetFieldAttributes implements ICommandProcessor{
	public SetFieldAttributes() {
	}

	public void init(ImportManager importManager,Element metadata) throws ImportEngineException {
		//nothing to init
	}

	public void getDefaultData(Element data) throws ImportEngineException {
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table,Object iParams) throws ImportEngineException {
		Element stepData;
		Object[] paramsArray=(Object[])iParams;
		String fieldPath=(String)paramsArray[2];
		Object newField=paramsArray[3];
		stepData=new Element("stepData");
		stepData.setAttribute("fieldPath", fieldPath);
		stepData.setAttribute("description",Messages.getString("SetFieldAttributes.SetAttributes")+fieldPath);
		try {
			// The new definition is converted to a JDOM document and its root is detached so it
			// can become a child of stepData; replay depends on it being the first child.
			stepData.addContent((XMLUtil.convertCastorToJDom(newField)).detachRootElement());
		} catch (XMLParsingException e) {
			throw new ImportEngineException(e);
		}
		FieldsItem item=ImportUtilities.findItem(table.getTable(),fieldPath);
		if(item == null){
			throw new ImportEngineException(Messages.getString("SetFieldAttributes.FieldNotFound")+fieldPath);
		}
		// At most one of the three slots is left non-null, matching the object's type. An object
		// of any other type, including null, passes no instanceof test, so the item stays
		// untouched while the step is still returned.
		if(newField instanceof TableField){
			item.setField((TableField)newField);
			item.setGroup(null);
			item.setVariant(null);
		}
		else if(newField instanceof Group){
			item.setField(null);
			item.setGroup((Group)newField);
			item.setVariant(null);
		}
		else if(newField instanceof Variant){
			item.setField(null);
			item.setGroup(null);
			item.setVariant((Variant)newField);
		}
		return(stepData);
	}

	public void processCommand(IImportTable table,Element stepData) throws ImportEngineException {
		Document newFieldDoc=new Document();
		// Only the first child is read. It is cloned because an element still attached to stepData
		// cannot become the root of another JDOM document, and cloning leaves the stored step
		// intact.
		Element stepDataChild=(Element)(stepData.getChildren()).get(0);
		newFieldDoc.setRootElement((Element)stepDataChild.clone());
		
		Object newField=null;
		try {
			// The element names tableField, group and variant select the target class; any other
			// name leaves newField null.
			if(stepDataChild.getName().equals("tableField")){
				newField=(TableField)XMLUtil.convertJDomToCastor(newFieldDoc,TableField.class.getName());
			}
			else if(stepDataChild.getName().equals("group")){
				newField=(Group)XMLUtil.convertJDomToCastor(newFieldDoc,Group.class.getName());
			}
			else if(stepDataChild.getName().equals("variant")){
				newField=(Variant)XMLUtil.convertJDomToCastor(newFieldDoc,Variant.class.getName());
			}
		} catch (XMLParsingException e) {
			throw new ImportEngineException(e);
		}
		// The parameters are read from index 2 on
		processCommand(table, new Object [] {null,null,stepData.getAttributeValue("fieldPath"),newField});
	}
}
