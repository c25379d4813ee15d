/*
 * Holds one listing entry: its parent directory, its name and a type code, where FILE and
 * DIRECTORY are the defined values and isDirectory checks for DIRECTORY only.
 */
package com.melvatra.connect.common.utilities.filetransfer;

public class Entry {
	
	public static final int FILE = 1;
	public static final int DIRECTORY = 2;

	private String directory = null;
	private String name = null;
	private int type;
	
	public Entry(String directory, String name, int type) {
		super();
		this.directory = directory;
		this.name = name;
		this.type = type;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isDirectory() {
		return type == DIRECTORY;
	}
	
	public String getDirectory() {
		return directory;
	}
	
}
