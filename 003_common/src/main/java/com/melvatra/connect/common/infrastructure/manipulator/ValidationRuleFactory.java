/*
 * Loads the plugin class named by the definition's class attribute and copies its description,
 * group, name and toolTip attributes onto the rule. init is called last, so those values are
 * already set while it runs.
 */
package com.melvatra.connect.common.infrastructure.manipulator;

import com.melvatra.connect.common.utilities.ClassLoaderUtil;

import org.jdom.Element;

public class ValidationRuleFactory
{
	public static IValidationRule buildValidationRule(String pluginId, Object context, Element definition) throws ManipulatorException
	{
		IValidationRule valRule = (IValidationRule) ClassLoaderUtil.loadPluginObject(pluginId, definition.getAttributeValue("class"));
		valRule.setDescription(definition.getAttributeValue("description"));
		valRule.setGroup(definition.getAttributeValue("group"));
		valRule.setName(definition.getAttributeValue("name"));
		valRule.setToolTip(definition.getAttributeValue("toolTip"));
		valRule.init(context);
		return valRule;
	}
}
