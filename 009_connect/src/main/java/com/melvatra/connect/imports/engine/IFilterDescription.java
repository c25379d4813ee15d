package com.melvatra.connect.imports.engine;

import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;

/**
 * Read view of a filter. FilterProperties returns null for spec, schema name and spec handler when
 * no options schema is defined.
 */
public interface IFilterDescription
{
	/**
	 * Get the filter name
	 */
	public String getName();

	/**
	 * Get the filter description
	 */
	public String getDescription();

	/**
	 * Get the filter spec
	 */
	public SpecNode getFilterSpec();
	
	/**
	 * Get the filter schema name
	 */
	public String getSchemaName();

	/**
	 * Get unique id of the filter processor
	 */
	public String getFilterProcessorId();
	
	/**
	 * Get the spec handler
	 */
	public SpecHandler getSpecHandler();
}
