package com.melvatra.connect.common.utilities.filetransfer.wizards;

/**
 * An interface for wizard pages that are used to transfer files.
 */
public interface ITransferPage {

	/**
	 *	Updates the page content when user enters.
	 */
	void onEnter();
}
