/*
 * Lets the user pick resources from the children of an import folder node, adding two things to
 * the selection page built by SelectObjectWizard: an Add button that brings in new resources
 * through AddResourceWizard, and a name filter under the tree. The starting selection comes from a
 * list of names, each turned into an UnknownNode under the import's input path. onFinish turns the
 * selected nodes back into names for getSelectedFiles. allFiles holds the folder's children as
 * last read, and getInitialContent, onAdd and filterTreeContent each reread it from importFolder.
 * A key press in the filter sets filterFlag, so the next Finish applies the filter and keeps the
 * wizard open.
 */
package com.melvatra.connect.importui.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.components.IWizardEx;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.objects.ImportNode;
import com.melvatra.connect.common.ui.view.objects.UnknownNode;
import com.melvatra.connect.common.ui.wizards.SelectObjectWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.AddResourceWizard;
import com.melvatra.connect.common.utilities.filetransfer.wizards.FilesBrowserPage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

public class SelectFilesWizard extends SelectObjectWizard implements IWizardEx {

	/**
	 * Root whose children fill the tree; setInitialList casts it to ImportNode, so the wizard
	 * expects an import node here.
	 */
	ITreeNode importFolder = null; 
	/**
	 * Names given by the caller for the starting selection; outFiles stays null until a Finish
	 * gets past the filter step.
	 */
	List inFiles = null;
	List outFiles = null;
	List allFiles = null;
	String importPath;
	TreeContentProvider tcp = null;	
	/**
	 * Single-selection mode; also passed on to AddResourceWizard and used to disable Add once an
	 * entry is listed.
	 */
	boolean single = false;
	
	private Button btnAdd = null;
	
	private Composite fileFilter = null;
	private Label filterLabel = null;
	private Text filter = null;
	
	/**
	 * Set by any key press in the filter box; only onFinish clears it.
	 */
	private boolean filterFlag = false;
	
	public SelectFilesWizard(ITreeNode root, List selectedFiles, boolean single) {
		super(Messages.getString("SelectFilesWizard.selectResourceTxt"), //$NON-NLS-1$
			Messages.getString("SelectFilesWizard.selectResourceMsg"), //$NON-NLS-1$
			IconProvider.getImageDescriptor("icons.actions.select48"), //$NON-NLS-1$
			single);
		importFolder=root;
		inFiles=selectedFiles;
		this.single = single;
	}

	/* Overrides SelectObjectWizard Methods */	
	
	protected List getInitialContent(){
		
		// On failure an error dialog is shown and null is returned, leaving allFiles at its
		// previous value.
		try{
			allFiles = importFolder.getChildren();
			return allFiles;
		}
		catch (UIException e){
			MessageDialog.openError(getShell(),Messages.getString("SelectFilesWizard.Error"), e.getMessage()); //$NON-NLS-1$
			return null;
		}
	}	

	protected void setInitialList(Vector selection){
		for (int i=0;i<inFiles.size();i++){
			// Blank names are skipped; each other name becomes an UnknownNode at input path +
			// separator + name, so 'a.xml' under input path P gives P/a.xml where the separator is
			// '/'.
			if (((String)inFiles.get(i)).trim().length()!=0) //check for empty resources
			selection.add(new UnknownNode(
				((ImportNode)importFolder).getInputPath()+
				File.separator+(String)inFiles.get(i),null)
			);
		}
	}

	protected boolean isNodeAccepted(ITreeNode node){
		return true;
	}

	protected TreeContentProvider getTreeContentProvider(){
		if (tcp==null){
			tcp=new TreeContentProvider();
		}
		return tcp;
	}

	protected boolean onFinish(List selection){
		// A pending filter edit turns the first Finish into a filter pass that returns false, so
		// the wizard stays open; the next Finish collects the names.
		if(filterFlag == true){			
			filterTreeContent(filter.getText());
			filterFlag = false;
			return false;
		}			
		
		outFiles= new ArrayList(10);
		outFiles.clear();
		for (int i=0;i<selection.size();i++){
			// Each selected entry is cast to UnknownNode, and its node name is what
			// getSelectedFiles returns.
			outFiles.add(((UnknownNode)selection.get(i)).getNodeName());
		}			
		return true;
	}
	
	public List getSelectedFiles(){
		return outFiles;
	}
	
	
	protected void createAdditionalControls(Composite parent){
		
		Composite main = parent;						
		
		/* 
		 * Since we have to attach components we perform traverse
		 * here and get the two components we need:
		 * 1. Tree component
		 * 2. Composite component - which holds list buttons 
		 */
		Control[] children = main.getChildren();
		Tree tree = null;
		// Among the page's children it finds the tree and the composite whose first child is a
		// button; the filter row below is attached to the tree.
		for(int i = 0; i < children.length; i++)
		{
			if(children[i] instanceof Tree	){
				tree = (Tree)children[i];
			}
			if( children[i] instanceof Composite){
				
				Control[] innerChildren = ((Composite)children[i]).getChildren();
				
				if( !(  innerChildren == null || innerChildren.length <= 0 )
				   	&&  innerChildren[0] instanceof Button ){
					
					// Composite holding the list buttons: move it down
					// and append an Add button to it
					Composite composite = ((Composite)children[i]);
					// The cast relies on the page's FormLayout; FormAttachment(16,0) puts the top
					// of the button column at 16% of the parent's height.
					FormData data = (FormData)composite.getLayoutData();
					data.top = new FormAttachment(16,0);
					composite.setLayoutData(data);		
					
					btnAdd = new Button(composite, SWT.PUSH | SWT.CENTER);
					btnAdd.setText(Messages.getString("SelectFilesWizard.AddButton")); //$NON-NLS-1$
					btnAdd.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
					btnAdd.addSelectionListener(new SelectionAdapter(){
						public void widgetSelected(SelectionEvent e) 
						{
							String type = ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.INPUT_FOLDER_TYPE)).getName();
							// The new resource goes to the input folder under the import node's
							// ID, and onAdd runs only when the dialog closes with OK.
							WizardDialog res = new WizardDialog(getShell(),
								new AddResourceWizard(importFolder.getUniqueID()+File.separator+type,single,false,null, FilesBrowserPage.FILE_IMPORT));
							if( res.open() == WizardDialog.OK ){
								onAdd();
							}
						}
					});										
				}
			}			
		}
		// create filter controls
		fileFilter = new Composite(main, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		fileFilter.setLayout(layout);
		FormData filterData = new FormData();
		// The filter row sits 5 pixels below the tree and reaches 5 pixels past its left and right
		// edges.
		filterData.top = new FormAttachment(tree, 5);
		filterData.left = new FormAttachment(tree,-5,SWT.LEFT); 
		filterData.right = new FormAttachment(tree,5,SWT.RIGHT);
		fileFilter.setLayoutData(filterData); 
		
		filterLabel = new Label(fileFilter, SWT.NONE);
		filterLabel.setText(Messages.getString("SelectFilesWizard.filesType"));
		filter = new Text(fileFilter,SWT.BORDER);
		filter.addKeyListener(new KeyListener(){
			public void keyPressed(KeyEvent event) {
				filterFlag = true; // Finish applies the pending filter text first
			}
			public void keyReleased(KeyEvent event){
				// Enter applies the filter at once but leaves filterFlag set, so the next Finish
				// applies it again and keeps the wizard open.
				if (event.character == SWT.CR){
						filterTreeContent(filter.getText());
				}					
			}
			});
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		filter.setLayoutData(gd);		
	}
		
	public void onAdd() {		 			
		// Keeps the old child list, rereads the children and adds to the selection only the nodes
		// that are not in the old list: old [a, b] and new [a, b, c] adds c.
		List saveFiles = allFiles;
		List newFiles = new ArrayList(allFiles.size());
		TreeContentProvider tcp = getTreeContentProvider();
		tcp.setRoots(getInitialContent());
		refreshTree();
		for (int i=0; i<allFiles.size(); i++)
		{
			if(!saveFiles.contains(allFiles.get(i)))
				newFiles.add(allFiles.get(i));
		}
		addToList(newFiles);

		refreshList();		
		updateControls();
	}
	
	public void updateAdditionalControls() {
		// In single mode the Add button is disabled while the list already holds an entry.
		if (single && !isListEmpty() )					
			btnAdd.setEnabled(false);		
		else	
			btnAdd.setEnabled(true);				
	}

	/* IWizardEx Methods */
	public boolean performStart(IWizardPage start) {
		return true;
	}

	public boolean performNext(IWizardPage current, IWizardPage next) {

		return true;
	}

	public boolean performBack(IWizardPage current, IWizardPage prev) {

		return true;
	}
	
	protected void filterTreeContent(String wildcard){
		List filteredFiles = null;
		try
		{
			allFiles = importFolder.getChildren();
			filteredFiles = new ArrayList(allFiles.size());
			// An empty filter shows every child, because filteredFiles becomes allFiles itself;
			// the loop then adds nothing, since matchNames rejects a nonempty name against an
			// empty pattern.
			if(filter.getText().trim().length() == 0)
				filteredFiles = allFiles;
		    for (int i=0; i<allFiles.size(); i++){			
				if(matchNames(((ITreeNode)allFiles.get(i)).getNodeName(),wildcard)){
					filteredFiles.add(allFiles.get(i));				}
			}
		}
		catch (UIException e){
			// On a read failure the error is shown and the tree keeps its current roots.
			MessageDialog.openError(getShell(),Messages.getString("SelectFilesWizard.Error"), e.getMessage()); //$NON-NLS-1$
			return;
		}
			TreeContentProvider tcp = getTreeContentProvider();	
			tcp.setRoots(filteredFiles);
			refreshTree();		
	}
	
	/**
	 * Match 2 names according to pattern
	 * @param str
	 * @param wildcard
	 * @return true if match, and false if not match 
	 */
	private boolean matchNames(String str, String wildcard){
		/* '?' can be replaced by only one letter
		   '*' can be replaced by any number of letters
		   Other letters are compared ignoring case
		*/				
		 
		
		if ( str.equalsIgnoreCase(wildcard) )
			return true;
		
		// An empty name matches an empty pattern, but an empty pattern matches nothing else.
		if( (wildcard == null || wildcard.length() == 0) &&
			(str == null || str.length() == 0))
			return true;
		
		if( wildcard == null || wildcard.length() == 0 )
			return false;
		
		if( str == null || str.length() == 0 ){
			// Once the name is used up, only a leading '?' or '*' can still be consumed, so 'ab?'
			// matches 'ab': '?' against the empty rest leads to matchNames('', ''), which matches.
			if( wildcard.charAt(0) != '?' && wildcard.charAt(0) != '*' )
				return false;
			return matchNames(str, wildcard.substring(1));
		}
		
		switch(wildcard.charAt(0)){
			
			case '?':
				// '?' consumes one character: 'a?c' against 'ABC' goes to '?c' against 'BC', then
				// to 'c' against 'C', which equalsIgnoreCase accepts.
				return matchNames(str.substring(1), wildcard.substring(1)); 
			case '*':
				int count = 0;
				// Skips the run of stars, and a pattern ending in stars matches whatever is left:
				// '**' returns true at count 1, while for '*a' count stops at 1 and the rest of
				// the pattern is 'a'.
				while(wildcard.charAt(count) == '*') {
					if ( ( count + 1 ) >= wildcard.length() )
						return true;
					count++;
				}				
				// The rest of the pattern after the stars is matched by matchNames, so the
				// next character is compared ignoring case and '?' stays a wildcard.
				// Tries each position in turn: "*.xml" against "data.xml" matches ".xml"
				// with ".xml" at index 4.
				for (int next=0; next<str.length(); next++){
					if ( matchNames(str.substring(next),wildcard.substring(count) ) )
						return true;
				}
				return false;
		}		
		// Any other pattern character must equal the name's first character ignoring case; then
		// both strings advance by one.
		if( wildcard.substring(0,1).equalsIgnoreCase(str.substring(0,1)) )
			return matchNames(str.substring(1), wildcard.substring(1));
		else 
			return false;
		
	}
}
