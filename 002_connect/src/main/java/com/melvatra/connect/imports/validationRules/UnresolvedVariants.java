/*
 * Reports each variant that has no selector field as an informational, field-level outcome.
 * validate starts every table at its root with an empty path. checkUnresolvedVariants then
 * recurses into groups and into each case of a variant, and extends a slash-separated path as it
 * goes. addUnresolvedVariant builds one outcome and appends it to the vector shared across all
 * tables, which validate finally copies into an array in the order found.
 */
package com.melvatra.connect.imports.validationRules;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.utilities.ImportUtilities;
import com.melvatra.connect.imports.engine.ValidationRuleProperties;
import com.melvatra.connect.imports.tools.IImportTable;
import com.melvatra.connect.imports.tools.IImportValidationRule;
import com.melvatra.connect.imports.tools.IValidationOutcome;
import com.melvatra.connect.imports.tools.ValidationOutcome;

import java.util.List;
import java.util.Vector;

/**
 * this rule checks for variants that do not have a selector field defined and therefore can not be resolved
 * and become "Unresolved" variants.
 *
 */
public class UnresolvedVariants implements IImportValidationRule
{
	private ValidationRuleProperties properties = null;

	public ValidationRuleProperties getProperties() 
	{
		return properties;
	}
	
	public void setProperties(ValidationRuleProperties properties) 
	{
		this.properties = properties;
	}
		
	public IValidationOutcome[] validate(List tables)
	{
		Vector unresolvedVariants = new Vector();
		for (int i = 0;i < tables.size();i++)
		{
			IImportTable table = (IImportTable)tables.get(i);
			checkUnresolvedVariants(unresolvedVariants,table,table.getTable(),"");
		}
		// Only ValidationOutcome objects are added to the vector, so storing them in this
		// ValidationOutcome-typed array cannot fail.
		IValidationOutcome[] unresolvedVariantsArray = new ValidationOutcome[unresolvedVariants.size()];
		for (int i = 0;i < unresolvedVariants.size();i++)
		{
			unresolvedVariantsArray[i] = (IValidationOutcome)unresolvedVariants.get(i);
		}
		return unresolvedVariantsArray;
	}

	
	
	private void checkUnresolvedVariants(Vector unresolvedVariants,IImportTable table,Object owner,String path)
	{
		FieldsItem[] items = ImportUtilities.getFieldsItems(owner);
		// An owner with no field items ends this branch; an empty array just skips the loop.
		if (items == null)
			return;
		for (int i = 0;i < items.length;i++)
		{
			// if this is a variant then check that it has a selector.
			if (items[i].getVariant() != null)
			{
				Variant variant = items[i].getVariant();
				if (variant.getSelector() == null)
				{
					// The path is the owner's path plus the variant name, e.g. "/V" at top level
					// or "/G/V" inside group G.
					addUnresolvedVariant(unresolvedVariants,table,variant,variant.getName(),
							path + "/" + variant.getName());
				}
			}
			
			// Descent happens whether or not the variant had a selector, so unresolved variants
			// nested in any case are still reported.
			if (items[i].getGroup() != null)
				checkUnresolvedVariants(unresolvedVariants,table,items[i].getGroup(),path + "/" + items[i].getGroup().getName());
			else if (items[i].getVariant() != null) 
			{
				// get all the cases in the variant
				Case[] cases = items[i].getVariant().get_case();
				for (int c = 0;c < cases.length;c++)
				{
					// Each case is walked with path owner/variant/case, e.g. "/V/C1" for case C1
					// of top-level variant V.
					checkUnresolvedVariants(unresolvedVariants,table,cases[c],
							path + "/" + items[i].getVariant().getName() + "/" + cases[c].getName());
				}
			}
		}	
	}
	
	private void addUnresolvedVariant(Vector unresolvedVariants,IImportTable table,Object object,
			String itemName,String objectPath)
	{
		ValidationOutcome val = new ValidationOutcome();
		val.setDescription(Messages.getString("UnresolvedVariants.UnresolvedVariant") + itemName);
		val.setTable(table.getId());
		val.setLevel(IValidationOutcome.FIELD_LEVEL);
		val.setSeverity(IValidationOutcome.STATUS_INFO);
		val.setObject(object);
		val.setObjectPath(objectPath);
		// The tooltip is optional; with no properties or no tooltip, the outcome simply has none.
		if ((this.getProperties() != null) && (this.getProperties().getToolTip() != null))
		{
			val.setToolTip(this.getProperties().getToolTip());
		}
		unresolvedVariants.add(val);
	}
	
	public String getName()
	{
		// setProperties must have been called first, since properties is dereferenced here.
		return properties.getName();
	}
	
	/**
	 * Nothing to prepare; this rule needs no initialization and ignores the datasource.
	 */
	public void init() {
	}
	
	public void setDatasource(String path, String driverType) {
	}

}
