/*
 * Import action whose run only increments a local counter and has no other effect.
 */
package com.melvatra.connect.importui.actions;

import org.eclipse.jface.action.IAction;

public class AddFtpServer extends ImportAction {
	public void run(IAction action) {
		int i=0;
		i++;
	}
}
