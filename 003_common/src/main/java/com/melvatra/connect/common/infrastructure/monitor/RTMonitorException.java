/*
 * Checked exception carrying only a message, used for monitor failures.
 */
package com.melvatra.connect.common.infrastructure.monitor;

public class RTMonitorException extends Exception {

	private static final long serialVersionUID = -6954199381155765804L;

	public RTMonitorException(String message) {
		super(message);
	}
}
