/*
 * A mutable bean whose setters store each value as given, with no checks.
 */
package com.melvatra.connect.imports.tools;

import org.jdom.Element;

/**
 * One manipulator step in the log: the command applied to a table, its data and the table as it
 * was before the command.
 */
public class ImportStep {

	private String name;
	/**
	 * Stays 0 until it is set.
	 */
	private int position;
	private String tableId;
	private String description;
	/**
	 * The setter keeps the reference it is given, so later changes to that element show through
	 * this getter.
	 */
	private Element tableDefinition;
	private Element stepData;
	/**
	 * Both flags are primitives and start false until they are set.
	 */
	private boolean fixedOffset;
	private boolean loaded;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getTableId() {
		return tableId;
	}

	public void setTableId(String tableId) {
		this.tableId = tableId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Element getTableDefinition() {
		return tableDefinition;
	}

	public void setTableDefinition(Element tableDefinition) {
		this.tableDefinition = tableDefinition;
	}

	public Element getStepData() {
		return stepData;
	}

	public void setStepData(Element stepData) {
		this.stepData = stepData;
	}

	public boolean isFixedOffset() {
		return fixedOffset;
	}

	public void setFixedOffset(boolean fixedOffset) {
		this.fixedOffset = fixedOffset;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
}
