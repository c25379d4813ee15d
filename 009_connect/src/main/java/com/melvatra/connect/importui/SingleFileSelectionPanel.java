/*
 * Shows one file name in a three-column SWT panel: a prompt label spanning the row, then a caption
 * label, a read-only text field and a Browse button. Browse opens the file-import resource wizard
 * rooted at the node path and puts the chosen name in the field. If the field already held a
 * different name, the workspace object at that old name under the path is deleted first. Every
 * change to the field fires a "Change" action event. The array getter and setter map the single
 * name to zero or one entries.
 */
package com.melvatra.connect.importui;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.components.FileSelectionPanel;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.utilities.filetransfer.dialogs.FileTransferWizardDialog;
import com.melvatra.connect.common.utilities.filetransfer.wizards.AddResourceWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;

import java.io.File;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SingleFileSelectionPanel extends FileSelectionPanel {
	/**
	 * Read-only, so its text changes only through setFileName, setFileNames and onBrowse.
	 */
	private Text file = null;
	private Button browse = null;
    /**
     * Stays null unless the six-argument constructor is used. It is the wizard's root and the
     * parent folder when an earlier file is deleted.
     */
    private String path = null;

	public SingleFileSelectionPanel(Composite parent, String caption, String prompt,
                                    String[] ext, boolean formLookFeel) {
		super(parent, ext);

		GridLayout layout = new GridLayout();
		// Caption, field and button share one row, and the prompt label above them spans all three
		// columns.
		layout.numColumns = 3;
		setLayout(layout);

		Label descLabel = new Label(this, SWT.LEFT);
		descLabel.setText(prompt);
		descLabel.setBackground(this.getBackground());
		GridData descData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		descData.horizontalSpan = 3;
		descLabel.setLayoutData(descData);
		
		Label nameLabel = new Label(this, SWT.LEFT);
		nameLabel.setText(caption);
		nameLabel.setBackground(this.getBackground());
		nameLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_CENTER));
		
		file = new Text(this, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		file.setBackground(file.getBackground());
		file.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// SWT sends modify events for setText calls too, so listeners are told of changes made in
		// code, not only by the user.
		file.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				fireActionEvent(0, "Change"); //$NON-NLS-1$
			}
		});
		// formLookFeel makes the button through the shared form toolkit so it matches form
		// styling; otherwise a plain SWT button is used.
		if (formLookFeel) {
			browse = UIUtil.getToolkit().createButton(this, Messages.getString("SingleFileSelectionPanel.btnBrowse"), SWT.PUSH | SWT.CENTER); //$NON-NLS-1$
		}
		else {
			browse = new Button(this, SWT.PUSH | SWT.CENTER);
			browse.setText(Messages.getString("SingleFileSelectionPanel.btnBrowse")); //$NON-NLS-1$
		}
		browse.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				onBrowse();
			}
		});
		browse.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL));
	}
    
    public SingleFileSelectionPanel(Composite parent, String caption, String prompt,
    								String[] ext, String nodePath, boolean formLookFeel) {
	    this(parent, caption, prompt, ext, formLookFeel);
	    path = nodePath;
    }
	
	public void onBrowse() {      
        AddResourceWizard addResourceWizard = new AddResourceWizard(path, false, null, FilesBrowserPage.FILE_IMPORT);
        //Set initial directory to start from
        addResourceWizard.getPage().setStartPath(addResourceWizard.getLastPath());
        FileTransferWizardDialog dlg = new FileTransferWizardDialog(getShell(), addResourceWizard);
        int result = dlg.open();
        // On cancel the field and the workspace stay unchanged.
        if (result != Window.OK) {
            return;
        }
        
        ITreeNode[] res = addResourceWizard.getFiles();      
        // When the wizard returns no nodes, the name from getResourceFileName is used instead, and
        // a null name leaves the field as it is.
        if ( res == null ){
            if ( res == null ){
                 String fileName = addResourceWizard.getResourceFileName();
                  if (fileName != null){
					  file.setText(fileName);
				  }
            }
        }
        else{
        	// Example: field "a.csv", picked "b.csv" deletes path + separator + "a.csv" and then
        	// shows "b.csv". Picking "A.CSV" deletes nothing, because the check ignores case. A
        	// failed delete is only printed, and the field is still updated.
        	if (!file.getText().equalsIgnoreCase("") && !file.getText().equalsIgnoreCase(res[0].getNodeName())){
        		String fullPath = path + File.separator + file.getText();
        		try {
        			WorkspaceManager.deleteObject(fullPath);
        		} catch (WorkspaceException e) {
        			e.printStackTrace();
        		}
        	}
    		// Only the first selected node is taken.
    		file.setText(res[0].getNodeName());
        }
	}
	
	/**
	 * Returns one entry, or an empty array when the trimmed field is blank.
	 */
	public String[] getFileNames() {
		String name = getFileName();
		if (name != null && !name.equals("")) { //$NON-NLS-1$
			return new String[] {name};
		}
		return new String[0];
	}

	/**
	 * Only names[0] is used, and a null or empty array clears the field.
	 */
	public void setFileNames(String[] names) {
		if (names != null && names.length > 0) {
			setFileName(names[0]);
		}
		else {
			setFileName(null);
		}
	}
	
	public String getFileName() {
		return file.getText().trim();
	}

	public void setFileName(String name) {
		// Null shows as an empty field.
		if (name == null) {
			name = ""; //$NON-NLS-1$
		}
		file.setText(name);
	}

}
