/*
 * Binds the public static string fields below to the messages resource bundle through Eclipse NLS,
 * which fills each field from the bundle key of the same name. The class object passed to NLS is
 * loaded by name and cached in messagesClass during static initialization.
 */
package com.melvatra.connect.platform.os390.ftp;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	private static final String BUNDLE_NAME = "com.melvatra.connect.platform.os390.ftp.messages"; //$NON-NLS-1$

	public static String OS390FTPEntryParser_Exception1;

	public static String OS390FTPEntryParser_Exception2;

	public static String OS390FTPEntryParser_Exception3;

	public static String OS390FTPHost_0;

	static Class messagesClass;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, messagesClass == null ? (messagesClass = loadClass("com.melvatra.connect.platform.os390.ftp.Messages")) : messagesClass);
	}

	private Messages() {
	}

	/**
	 * A ClassNotFoundException is wrapped in a NoClassDefFoundError, and the outer catch passes
	 * any throwable to rethrow, which throws it unchanged without a checked declaration.
	 */
	static Class loadClass(String className) {
		try {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError().initCause(e);
			}
		} catch (Throwable t) {
			//$JL-EXC$
			throw Messages.<RuntimeException>rethrow(t);
		}
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
