/*
 * Scans the current call stack for frames of the listed WorkspaceManager methods; the check is
 * static and keeps no state.
 */
package com.melvatra.connect.common.utilities;

import java.util.Arrays;
import java.util.List;

/**
 * Tells whether the current call comes from inside a method that already talks to the server, so
 * that workspace reads made there do not start another import from the server.
 */
public class StackTracer
{
	private static final String WORKSPACE_MANAGER = "com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager"; //$NON-NLS-1$

	private static final List EXCLUSION_LIST = Arrays.asList(new String[] {
		WORKSPACE_MANAGER + ".importFolderFromServer", //$NON-NLS-1$
		WORKSPACE_MANAGER + ".importFileFromServer", //$NON-NLS-1$
		WORKSPACE_MANAGER + ".exportObject" //$NON-NLS-1$
	});

	private StackTracer(){}

	public static boolean isCallingMethodInExclusionList()
	{
		StackTraceElement[] stack = new Throwable().getStackTrace();
		// Frame 0 is this method itself, so the scan starts at 1; frames match on class and method
		// name only, so every overload of a listed method counts.
		for (int i = 1; i < stack.length; i++) {
			if (EXCLUSION_LIST.contains(stack[i].getClassName() + "." + stack[i].getMethodName())) //$NON-NLS-1$
				return true;
		}
		return false;
	}
}
