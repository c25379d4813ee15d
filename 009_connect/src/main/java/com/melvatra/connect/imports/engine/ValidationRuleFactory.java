package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.utilities.ClassLoaderUtil;
import com.melvatra.connect.common.utilities.PluginProperties;
import com.melvatra.connect.imports.tools.IImportValidationRule;

import java.util.Vector;

import org.jdom.Element;

/**
 * A factory which parses a plugin's description and produces a list of
 * IImportValidationRules.  A validationRule is implemented by a plugin
 * and may be invoked by the UI in order to gather and report on imports.
 */
public class ValidationRuleFactory
{
	//import manager generating the validation rules.
	private ImportManager importManager = null;
	
	//List of IImportValidationRules. 
	private Vector validationRules = null;


	public ValidationRuleFactory(ImportManager importManager)
	{
		this.importManager = importManager;
		this.validationRules = new Vector();
	}


	/**
	 * Register a validation rule and produce the appropriate object in order
	 * for this validation rule to be available.
	 */
	public void registerValidationRule
	(
			Element element, 
			PluginProperties pluginProps
	)
	throws ImportEngineException
	{
		// Any absent attribute is stored as null.
		ValidationRuleProperties validationProps = new ValidationRuleProperties();
    	
		validationProps.setName(element.getAttributeValue("name"));
		validationProps.setDescription(element.getAttributeValue("description"));
		validationProps.setClassName(element.getAttributeValue("class"));
		validationProps.setToolTip(element.getAttributeValue("toolTip"));

		// The class is loaded by name through the defining plugin's Eclipse ID.
		Object object = ClassLoaderUtil.loadPluginObject(pluginProps.getEclipseID(), validationProps.getClassName());
		// instanceof is also false for null, so a null result is rejected here as well.
		if ((object instanceof IImportValidationRule) == false)
		{
			throw new ImportEngineException(
					Messages.getString("ValidatorRuleFactory.invalidClassNameErrorMsg") +
					validationProps.getClassName());
		}

		((IImportValidationRule)object).setProperties(validationProps);
		// Rules keep registration order, and the same rule may be registered twice.
		this.validationRules.add(object);
	}


	/**
	 * Get an array of the available validators
	 */
	public IImportValidationRule[] getValidationRules()
	{
		// Builds a new array on each call, in registration order; changing it does not affect the
		// registered list.
		IImportValidationRule[] validationRulesArray = new IImportValidationRule[this.validationRules.size()];
		for (int i=0; i<this.validationRules.size(); i++)
		{
			validationRulesArray[i] = (IImportValidationRule)this.validationRules.get(i);
		}

		return validationRulesArray;
	}
}
