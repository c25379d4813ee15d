/*
 * SWT file dialog whose constructors preset the starting filter path to a fixed network share, so
 * browsing begins there.
 */
package com.melvatra.connect.common.utilities.filetransfer.dialogs;

import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

public class FtpFileDialog extends FileDialog {
	public FtpFileDialog(Shell parent) {
		super(parent);
		this.setFilterPath("\\\\fileserver.example\\d\\dev");
	}

	public FtpFileDialog(final Shell parent, final int style) {
		super(parent, style);
		this.setFilterPath("\\\\fileserver.example\\d\\dev");
	}
}
