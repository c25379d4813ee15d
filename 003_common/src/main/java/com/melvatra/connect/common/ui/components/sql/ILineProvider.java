package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;

/**
 * An interface that defines the ability to provide a <code>Line</code>.
 */
public interface ILineProvider {
	/**
	 * ColumnNodeSqlEx returns the same Line its setters change, not a copy.
	 */
	public Line getLine();
}
