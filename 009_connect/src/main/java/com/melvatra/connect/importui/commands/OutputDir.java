/*
 * Builds a panel with a heading, an output-folder text field and a browse button, and keeps the
 * chosen path under an "outputDir" child element. The text field's listener keeps folderPath,
 * completeness and the dirty flag in step with the field, and the browse dialog writes through
 * that same field. buildContent must run before load, because load writes into the field it
 * creates. save writes whatever folderPath was last set by typing, browsing or loading.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.importui.ImportException;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.jdom.Element;

/**
 * Command Panel to browse for an output directory.
 *
 */
public class OutputDir extends CommandPanelAdaptor {
	
	/**
	 * Created by buildContent; load writes into it when a non-empty path is stored.
	 */
	private Text folder = null;
	/**
	 * Null until text is typed, browsed or loaded.
	 */
	private String folderPath = null;
	private Composite main = null;
	
	
	
	/* (non-Javadoc)
	 * @see com.melvatra.connect.importui.commands.CommandPanelAdaptor#buildContent(org.eclipse.swt.widgets.Composite, org.jdom.Element, boolean)
	 */
	protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {

		//	get the label to display on this panel
		String info = null;
		// Missing metadata or a missing "info" child falls back to the localized default text.
		if (metadata != null) info = metadata.getChildText("info");
		if (info == null) info = Messages.getString("OutputDir.nullInfo"); //$NON-NLS-1$

		//	create the UI
		GridLayout gridLayout = new GridLayout(3,false);
		gridLayout.marginWidth = 0;
		panel.setLayout(gridLayout);
		main = panel;
		Label label = new Label(panel, SWT.LEFT);
		label.setText(info);
		label.setBackground(panel.getBackground());
		GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
		labelData.horizontalSpan = 3;
		label.setLayoutData(labelData);
		
		Label nameLabel = new Label(panel, SWT.LEFT);
		nameLabel.setText(Messages.getString("OutputDir.OutputFolder")); //$NON-NLS-1$
		folder = new Text(panel, SWT.SINGLE|SWT.BORDER);
		folder.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		folder.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				folderPath = folder.getText();
				// An empty field is incomplete; otherwise the panel is complete only when the path
				// exists on disk.
				if(folderPath.equals("")) { //$NON-NLS-1$
					setPanelComplete(false);
				} else {
					File file = new File(folderPath);
					if(file.exists()) setPanelComplete(true);
					else setPanelComplete(false);
				}
				// Any edit marks the panel dirty, even one that restores the earlier text.
				setDirty(true);
			}
		});
		Button browse = null;
		if (formLookFeel)
			browse = UIUtil.getToolkit().createButton(panel, Messages.getString("OutputDir.Browse"), SWT.PUSH|SWT.CENTER); //$NON-NLS-1$
		else {
			browse = new Button(panel, SWT.PUSH|SWT.CENTER);
			browse.setText(Messages.getString("OutputDir.Browse")); //$NON-NLS-1$
		}
		browse.addSelectionListener(new SelectionAdapter() {
			/* (non-Javadoc)
			 * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
			 */
			public void widgetSelected(SelectionEvent e) {
				DirectoryDialog dlg = new DirectoryDialog(main.getShell());
				String msg = ""; //$NON-NLS-1$
				dlg.setMessage(msg);
				String res = dlg.open();
				if (res != null) {
					// Setting the text fires the modify listener, which updates folderPath;
					// completeness is then forced to true for the dialog's result.
					folder.setText(res);
					setPanelComplete(true);
					setDirty(true);
				} else {
					// nothing got selected so report completeness of the current field
					String current = folder.getText();
					// On cancel, completeness is recomputed with the listener's rule, and the
					// dirty flag is left alone.
					setPanelComplete(!current.equals("") && new File(current).exists()); //$NON-NLS-1$
				}
			}
		});
	}

	/**
	 * Restores the stored output directory into the panel.
	 * @see com.melvatra.connect.importui.commands.ICommandPanel#load(org.jdom.Element)
	 */
	public void load(Element elt) throws ImportException {
		Element child = elt.getChild("outputDir"); //$NON-NLS-1$
		// A missing child keeps whatever folderPath already held.
		if(child != null) folderPath = child.getText();
		
		if(folderPath != null) {
			// An empty stored path only marks the panel incomplete and leaves the field unchanged;
			// a non-empty one fills the field, and completeness is then forced to true.
			if(folderPath.equals("")) { //$NON-NLS-1$
				setPanelComplete(false);
			} else {
				folder.setText(folderPath);
				setPanelComplete(true);
			}
		}
	}

	/**
	 * Stores the selected output directory.
	 * @see com.melvatra.connect.importui.commands.ICommandPanel#save(org.jdom.Element)
	 */
	public void save(Element elt) throws ImportException {
		// Clearing first means repeated saves leave exactly one outputDir child.
		elt.removeChildren();
		Element e = new Element("outputDir").setText(folderPath); //$NON-NLS-1$
		elt.addContent(e);
	}
	
	public Composite getMain() {
		return main;
	}
}
