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
import java.util.Arrays;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;

/**
 * FileSelectionPanel to select multiple files
 */
public class MultipleFilesSelectionPanel extends FileSelectionPanel {
    /**
     * A value of -1 means no limit on the number of files.
     */
    private int maxOccurs = -1;

    /**
     * The list widget holds display names only. Tree nodes are kept separately in filesList.
     */
    private List files = null;

    private Button btnAdd = null;

    private Button btnRemove = null;
    
    private String path = null;

    /**
     * This is filled only from the node branch of onAdd. Names added through setFileNames or as a
     * single file name have no entry here.
     */
    private Vector filesList = new Vector();
    
    /**
     * Constructor
     * 
     * @param parent parent composite
     * @param caption dialog caption
     * @param prompt text to appear above the file list
     * @param ext list of valid extensions in the following format:
     *            "extension:label"
     * @param maxOccurs max number of files allowed (or -1 for any amount)
     * @param formLookFeel indicates whether panel should be ina a form style
     */
    public MultipleFilesSelectionPanel(Composite parent, String caption,
        String prompt, String[] ext, int maxOccurs, boolean formLookFeel) {
        super(parent, ext);

        this.maxOccurs = maxOccurs;

        GridLayout layout = new GridLayout();
        layout.numColumns = 2;
        setLayout(layout);

        Label descLabel = new Label(this, SWT.LEFT);
        descLabel.setText(prompt);
        descLabel.setBackground(getBackground());
        GridData descData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        descData.horizontalSpan = 2;
        descLabel.setLayoutData(descData);

        // Multi-selection lets onRemove delete several files at once. Each change in selection
        // re-evaluates whether Remove is enabled.
        files = new List(this, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        files.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                updateControls();
            }
        });
        GridData filesData = new GridData(GridData.FILL_BOTH);
        // The list spans two rows, so Add and Remove stack beside it in the second column.
        filesData.verticalSpan = 2;
        files.setLayoutData(filesData);

        if (formLookFeel) {
            btnAdd =
                UIUtil.getToolkit().createButton(this, Messages
                    .getString("MultipleFilesSelectionPanel.btnAdd"), //$NON-NLS-1$
                    SWT.PUSH | SWT.CENTER);
        } else {
            btnAdd = new Button(this, SWT.PUSH | SWT.CENTER);
            btnAdd.setText(Messages
                .getString("MultipleFilesSelectionPanel.btnAdd")); //$NON-NLS-1$
        }
        btnAdd.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onAdd();
            }
        });
        btnAdd.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
            | GridData.VERTICAL_ALIGN_BEGINNING));

        if (formLookFeel) {
            btnRemove =
                UIUtil.getToolkit().createButton(this, Messages
                    .getString("MultipleFilesSelectionPanel.btnDelete"), //$NON-NLS-1$
                    SWT.PUSH | SWT.CENTER);
        } else {
            btnRemove = new Button(this, SWT.PUSH | SWT.CENTER);
            btnRemove.setText(Messages
                .getString("MultipleFilesSelectionPanel.btnDelete")); //$NON-NLS-1$
        }
        btnRemove.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                onRemove();
            }
        });
        btnRemove.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL
            | GridData.VERTICAL_ALIGN_BEGINNING));

        // At this point the list is empty and nothing is selected, so Remove starts disabled.
        updateControls();
    }
    
    /**
     * Constructor
     * 
     * @param parent parent composite
     * @param caption dialog caption
     * @param prompt text to appear above the file list
     * @param ext list of valid extensions in the following format:
     *            "extension:label"
     * @param maxOccurs max number of files allowed (or -1 for any amount)
     * @param nodePath full path to the object calling the panel
     * @param formLookFeel indicates whether panel should be ina a form style
     */
    public MultipleFilesSelectionPanel(Composite parent, String caption,
        String prompt, String[] ext, int maxOccurs, String nodePath, boolean formLookFeel) {
    	this(parent, caption, prompt, ext, maxOccurs, formLookFeel);
    	// path is set only after the delegated constructor has finished. Panels built with the
    	// other constructor keep path null, and onAdd and onRemove use it as it stands.
    	path = nodePath;
    }

    /**
     * Opens the add-resource wizard to add new files
     */
    public void onAdd() {
    	AddResourceWizard addResourceWizard = new AddResourceWizard(path, false, null, FilesBrowserPage.FILE_IMPORT);
    	// The wizard opens at the location it used last.
    	addResourceWizard.getPage().setStartPath(addResourceWizard.getLastPath());
    	int result = (new FileTransferWizardDialog(getShell(), addResourceWizard)).open();
		// A cancelled dialog changes nothing and fires no event.
		if ( result != Window.OK )
			return;
		
		ITreeNode[] res = addResourceWizard.getFiles();
		// When the wizard returns no nodes, its single file name is added without a duplicate
		// check and without a node in filesList.
		if ( res == null ){
        String fileName = addResourceWizard.getResourceFileName(); 
            if (fileName != null)
                files.add(fileName);
        } else {
        	// The existing names are captured before adding. Nodes whose name is already listed
        	// are skipped.
        	java.util.List existing = Arrays.asList(files.getItems());
        	for ( int cnt = 0; cnt < res.length; cnt++ ){
        		if ( !existing.contains(res[cnt].getNodeName()) ) {
        			files.add(res[cnt].getNodeName());
        			filesList.add(res[cnt]);
        		}
			}
        }
        updateControls();
        // "Add" is fired even when every returned node was already listed.
        fireActionEvent(0, "Add"); //$NON-NLS-1$
    }

    /**
     * Callback method upon removal of the selected files, invoked by the
     * appropriate button listener
     */
    public void onRemove() {
    	String[] temp = files.getSelection();
    	String[] removePaths = new String[temp.length];
    	for(int i = 0; i < removePaths.length; i++){
    		// Each workspace path is the panel path, then File.separator, then the list item. For
    		// example, "/M/x" and "a.txt" give "/M/x/a.txt". If any selected file is locked, the
    		// whole removal is abandoned without a message.
    		removePaths[i] = path+File.separator+temp[i];
    		if(WorkspaceManager.isLocked(removePaths[i]))
    			return;
    	}
        if (!MessageDialog
            .openConfirm(
                getShell(),
                Messages
                    .getString("MultipleFilesSelectionPanel.confirmDelete"), //$NON-NLS-1$
                Messages
                    .getString("MultipleFilesSelectionPanel.confirmDeleteMsg"))) { //$NON-NLS-1$
            return;
        }

        // The list changes only after the workspace deletion succeeds. On failure, the list stays
        // as it was and no message is shown.
        try {
			WorkspaceManager.deleteObjects(removePaths);
		} catch (WorkspaceException e) {
			return;
		}
        // Items are removed by the selection indices read now. The confirmation dialog is modal,
        // so the selection cannot change in between.
        files.remove(files.getSelectionIndices());   
        updateControls();
        fireActionEvent(0, "Remove"); //$NON-NLS-1$
    }

    private void updateControls() {
        // Add stays enabled while the list is under the limit. For example, with maxOccurs 3, a
        // third item disables it.
        btnAdd.setEnabled(maxOccurs == -1 || files.getItemCount() < maxOccurs);

        btnRemove.setEnabled(files.getSelectionCount() > 0);
    }
    
    /**
     * Returns file names
     */
    public String[] getFileNames() {
        return files.getItems();
    }

    /**
     * Clear existing and set new file names
     * 
     * @param names file names to populate list with
     */
    public void setFileNames(String[] names) {
        // A null array just leaves the list empty and fires no "Change" event.
        files.removeAll();
        if (names == null) {
            updateControls();
            return;
        }

        for (int cnt = 0; cnt < names.length; cnt++)
            files.add(names[cnt]);
        updateControls();
        fireActionEvent(0, "Change"); //$NON-NLS-1$
    }

}
