/*
 * Describes a command as the user interface sees it: a name, a display name, a scope taken from
 * the constants below, a virtual flag, opaque UI data and its properties.
 */
package com.melvatra.connect.imports.tools;

import com.melvatra.connect.imports.engine.CommandProperties;

public interface IImportCommandUI {
	public static int IMPORT_COMMAND = 0;
	public static int MANIPULATOR_COMMAND = 1;
	public static int PANEL_COMMAND = 2;
	public static int TABLE_COMMAND = 4;
	public static int FIELD_COMMAND = 8;
	/**
	 * 12 is the bitwise OR of TABLE_COMMAND (4) and FIELD_COMMAND (8), so it combines the table
	 * and field scopes.
	 */
	public static int All_COMMAND = 12;
	
	public int getScope();
	public void setScope(int scope);
	
	public String getName();
	public void setName(String name);
	
	public boolean isVirtual();
	
	public void setUIData(Object obj);
	public Object getUIData();
	
	public String getUIname();
	public CommandProperties getCommandProperties();
}
