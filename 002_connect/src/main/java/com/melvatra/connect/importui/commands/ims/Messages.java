/*
 * Binds each public static String field to the entry of the same name in the package's messages
 * bundle, once, when the class is first used. loadClass resolves the class by name and rethrows a
 * missing class as NoClassDefFoundError.
 */
package com.melvatra.connect.importui.commands.ims;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.melvatra.connect.importui.commands.ims.messages"; //$NON-NLS-1$
	public static String MatchDbdToCobol_dbdTables;
	public static String MatchDbdToCobol_cobolFiles;
	public static String MatchDbdToCobol_cobolTables;
	public static String MatchDbdToCobol_selectFile;
	public static String MatchDbdToCobol_selectTable;
	public static String MatchDbdToCobol_dbdXpathAbsent;
	public static String MatchDbdToCobol_cobolXpathAbsent;
	public static String MatchDbdToCobol_matchDbdTocobol;
	static Class messagesClass;
	
	private Messages() {
		// do not instantiate
	}
	static {
		// NLS fills the static fields from the bundle; the class is loaded only if messagesClass
		// is still null.
		NLS.initializeMessages(BUNDLE_NAME, messagesClass==null?(messagesClass=loadClass("com.melvatra.connect.importui.commands.ims.Messages")):messagesClass);
	}
	
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch( ClassNotFoundException e ) {
			throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
		}
	}
}
