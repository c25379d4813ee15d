/*
 * Changes the first dimension of an array field or array group inside an import table, then
 * recomputes the table's offsets and total size. It returns a stepData element describing the
 * change for replay. The public overload finds the item's owner and leaf name from the path and
 * hands the resize to setDimension. Only after that does it refresh offsets and size, so those
 * refresh calls must stay after the resize. The element overload parses the stored dimension back
 * to an Integer and reruns the same path.
 */
package com.melvatra.connect.imports.commands.manipulator;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.commands.processors.ICommandProcessor;
import com.melvatra.connect.imports.engine.ImportEngineException;
import com.melvatra.connect.imports.engine.ImportManager;
import com.melvatra.connect.imports.tools.IImportTable;

import java.text.MessageFormat;

import org.jdom.Element;

/**
 * Set the dimension of an array.<br>
 * Arguments:<br>
 * <code>
 *  table - the table.<br>
 *  fieldPath - the field path.<br>
 *  dimension - the dimension.<br>
 * </code>
 */
public class SetArrayDimension implements ICommandProcessor{
	public SetArrayDimension() {
	}

	public void init(ImportManager importManager,Element metadata) throws ImportEngineException {
		// Nothing to init
	}

	public void getDefaultData(Element data) throws ImportEngineException {
		// Nothing to pass
	}

	public void processCommand(Element userInput) throws ImportEngineException {
	}

	public Element processCommand(IImportTable table,Object iParams) throws ImportEngineException {
	    Object[] paramsArray=(Object[])iParams;
		String fieldPath=(String)paramsArray[2];
		// The dimension must arrive as an Integer at index 3; replay converts the stored string
		// with Integer.valueOf, so a non-numeric attribute fails there.
		int dimension=((Integer)paramsArray[3]).intValue();
		Element stepData=new Element("stepData");
		Object[] objArr={fieldPath,String.valueOf(dimension)};
	    
	    // The message pattern gets the path as argument 0 and the dimension, as text, as argument
	    // 1.
	    MessageFormat mf = new MessageFormat(Messages.getString("SetArrayDimension.setArraydimensionOfThefield"));		
		stepData.setAttribute("description",mf.format(objArr));
        stepData.setAttribute("fieldPath", fieldPath);
		stepData.setAttribute("dimension", String.valueOf(dimension));
		Object owner=ImportUtilities.findOwner(table.getTable(),fieldPath);
		String fieldName=ImportUtilities.getLeaf(fieldPath);
		// The fixed-offset flag is read from the table at call time, so an earlier SetFixedOffset
		// step decides how this resize behaves.
		setDimension(table,owner,fieldName,dimension,table.getFixedOffset());
		ImportUtilities.fixTableOffsets(table.getDatasourcePath(), table.getDriverType(),table.getTable());
		table.getTable().setSize(ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(),table.getTable()));
		return(stepData);
	}

	public void processCommand(IImportTable table,Element stepData) throws ImportEngineException {
		// The parameters are read from index 2 on
		processCommand(table,new Object []{null,null,stepData.getAttributeValue("fieldPath"),Integer.valueOf(stepData.getAttributeValue("dimension"))});
	}
	
	// Gets the object which owns the leaf and set leaf's dimension
	private void setDimension(IImportTable table,Object owner, String fieldName,int dimension,boolean isFixedOffset) throws ImportEngineException{
		int i;
		int delta_size;
		int oldDimension;
		// Get owner's fields array
		
		FieldsItem[] items=ImportUtilities.getFieldsItems(owner);
		if(items == null){
			throw new ImportEngineException(Messages.getString("SetArrayDimension.EmptyGroup")+fieldName);
		}
		// Leaf names match case-insensitively and the first match wins; i keeps the found index
		// for the rest of the method.
		for(i=0;i<items.length;i++){
			// Find leaf name
		    
		    if(ImportUtilities.getFieldItemName(items[i]).equalsIgnoreCase(fieldName))
				break;
		}
		if(i>=items.length){
			throw new ImportEngineException(Messages.getString("SetArrayDimension.FieldNotFound")+fieldName);
		}
		FieldsItem[] newItems;
		if(items[i].getField() != null){
			if(items[i].getField().getDimension1() == 0){
				throw new ImportEngineException(Messages.getString("SetArrayDimension.FieldNotArray"));
			}
			// The change in size is measured by sizing the item before and after the new dimension
			// is set: if it measured 40 before and 24 after, delta_size is -16.
			int size=ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(),items[i].getField());
			oldDimension=items[i].getField().getDimension1();
			items[i].getField().setDimension1(dimension);
			delta_size=ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(),items[i].getField())-size;
		}
		else{
			if(items[i].getGroup() == null){
				throw new ImportEngineException(Messages.getString("SetArrayDimension.NorFieldNorGroup"));
			}
			if(items[i].getGroup().getDimension1() == 0){
				throw new ImportEngineException(Messages.getString("SetArrayDimension.GroupNotArray"));
			}
			int size=ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(),items[i].getGroup());
			oldDimension=items[i].getGroup().getDimension1();
			items[i].getGroup().setDimension1(dimension);
			delta_size=ImportUtilities.getSize(table.getDatasourcePath(), table.getDriverType(),items[i].getGroup())-size;
		}
		// With fixed offsets a shrink is padded with a filler and a growth is rejected
		if(isFixedOffset){
			// In the example above, the 16 lost become a filler built by addFiller around index i,
			// and the returned array replaces the owner's items. Without fixed offsets neither
			// branch runs, and the caller's offset recomputation absorbs the change.
			if (delta_size<0){
				newItems=ImportUtilities.addFiller(table.getDatasourcePath(),table.getDriverType(),table.getTable(),items, i, -delta_size);
				ImportUtilities.setFieldsItems(owner, newItems);
			}
			else if (delta_size>0){
				// A growth puts the old dimension back before throwing, so the table is left as it
				// was found.
				if(items[i].getField() != null)
					items[i].getField().setDimension1(oldDimension);
				else
					items[i].getGroup().setDimension1(oldDimension);
				throw new ImportEngineException(Messages.getString("SetArrayDimension.TableOffsetsChanged"));
			}
		}
	}
}
