/*
 * Creates a new, empty table in a data source folder. The single page uses TableCommonPart for
 * name and comment and revalidates on every key event, enabling Finish only when the name is well
 * formed, not already taken (compared in upper case) and not in the reserved list. performFinish
 * builds an index-organized Table with no fields and writes it through WorkspaceManager at the
 * path derived from the data source folder and table name, keeping the wizard open on failure.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.TableNode;
import com.melvatra.connect.metadata.editor.view.tabletab.TableCommonPart;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class NewTableWizard extends Wizard {
	
	private Page page = null;
	private DataSourceNode ds = null;
	private String dsPath = null;
	private ArrayList names = null;
	private String name = null;
	private String path = null;
	
	/**
	 * Names refused as table names, matched case-insensitively by isReservesName.
	 */
	String[] reservedNames = new String[] { "aux", "clock$", "com1", "com2", 
		"com3", "com4", "com5", "com6", "com7", "com8", "com9", "con", 
		"lpt1", "lpt2", "lpt3", "lpt4", "lpt5", "lpt6", "lpt7", "lpt8",
		"lpt9", "nul", "prn"};
	
	

	public NewTableWizard(String ds, List names){
		
		dsPath = ds;
		setWindowTitle(Messages.getString("NewTableWizard.newTableWizardTxt")); //$NON-NLS-1$
		// Existing names are stored upper-cased so the duplicate check in validate ignores case;
		// for example an existing Orders blocks both ORDERS and orders. Each element must be a
		// String or the cast fails.
		this.names = new ArrayList(names.size());
		for (int cnt = 0; cnt < names.size(); cnt++) {
            this.names.add(((String) names.get(cnt)).toUpperCase());
        }
		page = new Page();
		addPage(page);
	}
	
	public NewTableWizard(DataSourceNode ds, List names){
		// Delegates with the node's folder path; the node itself is also kept.
		this(ds.getFolderPath(), names);
		this.ds = ds; 
	}
	
	public String getTableName () {
		return name;
	}
	
	public String getTablePath () {
		return path;
	}

	/**
	 * Reads the name, derives the object path and writes the new table file; getTableName and
	 * getTablePath return null until this has run.
	 */
	public boolean performFinish() {
		name = page.getTableName();
		path = TableNode.getObjectPath(dsPath, name);
		
		Table table = new Table();
		table.setName(name);
		table.setOrganization(Organization.INDEX);
		// A blank comment becomes a null description.
		table.setDescription(page.getTableComment());
		// Data source name is the last segment of dsPath; with / as separator, proj/SALES gives
		// SALES, and a path with no separator is used whole because lastIndexOf returns -1 and the
		// substring starts at 0.
		table.setDatasource(dsPath.substring(dsPath.lastIndexOf(File.separatorChar) + 1));
		table.setFields(new Fields());
		
		try {
			WorkspaceManager.createObject(path, ProjectIdx.TABLE_FILE_TYPE, table);
			return true;
		} catch (WorkspaceException e) {
			MessageDialog.openError(getShell(), this.getWindowTitle(), e.getMessage());
			return false;
		}
	}
	
	public class Page extends WizardPage {
		
		private TableCommonPart common = null;
		
		public Page () {
			super("page", Messages.getString("NewTableWizard.newTableWizardTxt"), IconProvider.getImageDescriptor("icons.objects.table48")); //$NON-NLS-1$ //$NON-NLS-2$
			setMessage(Messages.getString("NewTableWizard.newTablePageTxt"));
		}

		public void createControl(Composite parent) {
			
			 Composite main = new Composite(parent, SWT.NONE);
			 main.setLayout(new GridLayout());
			 setControl(main);		 
			 
			 common = new TableCommonPart(main, false);
			 common.setLayoutData(new GridData(GridData.FILL_BOTH));
			 
			 // Both key press and release trigger validation, so the page state follows every
			 // keystroke.
			 common.addKeyListener(
		                new KeyListener() {
		                       public void keyPressed(KeyEvent e) { validate(); }
		                       public void keyReleased(KeyEvent e) { validate(); }
		                });
			 
			setPageComplete(false);
		}
		
		public String getTableName () {
			return common.getTableName();
		}
		
		public String getTableComment () {
			String c = common.getTableComment();
			// Whitespace-only comments, such as three spaces, are reported as null.
			if (c.trim().equals("")){
				return null;
			}
			
			return c;
		}
		
		private boolean isReservesName(String name) {
            int i;
            
            for (i=0; i<reservedNames.length; i++) {
            	if (name.equalsIgnoreCase(reservedNames[i])) {
            		return true;
            	}
            }

            return false;
        }
		
		/**
		 * Checks run in order and the first failure sets the message: name syntax, duplicate, then
		 * reserved. On success the page's default message is restored and Finish is enabled.
		 */
		private void validate() {
			String message = Messages.getString("NewTableWizard.newTablePageTxt");
            int msgType = IMessageProvider.NONE;
            boolean valid = false;
           
            String name = common.getTableName();
            if (!NameValidator.isValidName(name)) {
                message = NameValidator.getInvalidNameCause();
                msgType = IMessageProvider.ERROR;
            } else if (names.contains(name.toUpperCase())) {
                message = Messages.getString("NewTableWizard.sameNameMsg"); //$NON-NLS-1$
                msgType = IMessageProvider.ERROR;
            } else if (isReservesName(name)) {
                message = Messages.getString("NewTableWizard.reservedNameMsg"); //$NON-NLS-1$
                msgType = IMessageProvider.ERROR;	
            } else {
                valid = true;
            }

            setMessage(message, msgType);
            setPageComplete(valid);
		}
	}
}
