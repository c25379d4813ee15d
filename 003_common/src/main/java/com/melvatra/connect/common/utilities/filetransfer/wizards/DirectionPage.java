/*
 * Wizard page where the user picks the transfer direction with two radio buttons, with receiving
 * to local selected by default. The page always counts as complete, and getNextPage turns the
 * choice into the wizard's direction and into the browse page that comes next.
 */
package com.melvatra.connect.common.utilities.filetransfer.wizards;

import com.melvatra.connect.common.ui.IconProvider;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

public class DirectionPage extends WizardPage implements ITransferPage, Listener {
	private Button toRemoteButton = null;
	private Button toLocalButton = null;
	
	public DirectionPage(String icon) {
		super(Messages.getString("FileTransfer.nameType"), //$NON-NLS-1$
			  Messages.getString("FileTransfer.mainTitleTxt"), //$NON-NLS-1$
			  IconProvider.getImageDescriptor(icon));
	}
	
	public void createControl(Composite parent) {
        Composite composite = new Composite( parent, SWT.NONE );
		GridLayout gl = new GridLayout();
		// One column; the subtitle and the separator span it, so changing ncol keeps them full
		// width.
		int ncol = 1;
		gl.numColumns = ncol;
		composite.setLayout(gl);
		
 		Label subTitleLabel = new Label(composite, SWT.NONE);
		subTitleLabel.setText(Messages.getString("FileTransfer.directionPageTxt")); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = ncol;
		subTitleLabel.setLayoutData(gd);
		
		createLine(composite, ncol);
		
		toLocalButton = new Button(composite, SWT.RADIO);
		toLocalButton.setText(Messages.getString("FileTransfer.toLocalTxt")); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		toLocalButton.setLayoutData(gd);
		// Preselected, so without a click the wizard goes the to-local way.
		toLocalButton.setSelection(true);
		
		toRemoteButton = new Button(composite, SWT.RADIO);
		toRemoteButton.setText(Messages.getString("FileTransfer.toRemoteTxt")); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		toRemoteButton.setLayoutData(gd);
		
        setControl(composite);
		addListeners();
	}

	private void addListeners() {
		toRemoteButton.addListener(SWT.Selection,this);
		toLocalButton.addListener(SWT.Selection,this);
	}
	
	/**
	 * A selection on either radio button marks the page complete, although isPageComplete returns
	 * true anyway.
	 */
	public void handleEvent(org.eclipse.swt.widgets.Event event) {
		setPageComplete(true);
	}
	
	/**
	 * Nothing to refresh on entry; the buttons keep their selection.
	 */
	public void onEnter() {
	}

	/**
	 * Returns true regardless of the stored flag, so Next is available from the start, before any
	 * click.
	 */
	public boolean isPageComplete() {
		return true;
	}
	
	public boolean isToRemote() {
		// False until createControl has built the buttons.
		return toRemoteButton != null && toRemoteButton.getSelection();
	}
	
	public boolean isToLocal() {
		return toLocalButton != null && toLocalButton.getSelection();
	}

	/**
	 * @see org.eclipse.jface.wizard.IWizardPage#getNextPage()
	 */
	public IWizardPage getNextPage() {
		// Choosing the next page also records the direction in the wizard: DIRECTION_TO_REMOTE
		// when sending to remote, DIRECTION_TO_LOCAL otherwise, including before the controls
		// exist.
		FileTransferWizard wizard = (FileTransferWizard) getWizard();
		if (isToRemote()) {
			wizard.setDirection(FileTransferWizard.DIRECTION_TO_REMOTE);
			// Sending to remote first needs local files to choose and receiving needs remote ones,
			// so the browse page is the side opposite the direction.
			return wizard.getLocalFileBrowsePage();
		} else {
			wizard.setDirection(FileTransferWizard.DIRECTION_TO_LOCAL);
			return wizard.getRemoteFileBrowsePage();
		}
	}

	private void createLine(Composite parent, int ncol) {
		// Full-width label that separates the subtitle from the radio buttons.
		Label line = new Label(parent, 259);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = ncol;
		line.setLayoutData(gridData);
	}
}
