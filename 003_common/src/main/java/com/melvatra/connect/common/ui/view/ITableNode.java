package com.melvatra.connect.common.ui.view;

/**
 * An ITableNode is a {@link IViewNode} for cases which additional attributes
 * should be displayed for child nodes.
 *
 */
public interface ITableNode extends IViewNode
{
	
	/** get any aditional attribute */
	public String getAttributeValue(int id);

}
