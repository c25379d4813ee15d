/*
 * Shows a group of radio buttons for the table organizations the data source supports, and writes
 * the one the user picks into the edited table object. The constructor asks the data source's
 * organization info about each of four kinds in a fixed order. It creates a button only for the
 * supported kinds, preselects the first button it creates, and then attaches one shared listener.
 * On a click the listener stores the button's label and passes it to setRadioButton, which matches
 * it against the localized texts to set the selection and the table's organization; it also marks
 * the tab dirty unless the tab is read-only.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.Organization;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class OrganizationTable extends Composite {

	/**
	 * Localized labels for the four kinds, read once when the class loads; being public and not
	 * final, other code may reassign them.
	 */
	public static String INDEX = Messages.getString("OrganizationTable.indexTxt"); //$NON-NLS-1$
	public static String SEQUENTIAL = Messages.getString("OrganizationTable.sequentialTxt"); //$NON-NLS-1$
	public static String RELATIVE = Messages.getString("OrganizationTable.relativeTxt"); //$NON-NLS-1$
	public static String UNSTRUCTURED = Messages.getString("OrganizationTable.unstructuredTxt"); //$NON-NLS-1$
	
	/**
	 * Each button stays null when the data source lacks that organization, so every later use
	 * checks for null first.
	 */
	private Button indexButton = null;
	private Button seqButton = null;
	private Button relativeButton = null;
	private Button unstructedButton = null;
	/**
	 * Label text of the last clicked button; it starts as the index text even when no index button
	 * exists, and the constructor's default selection does not update it.
	 */
	private String selectedRadio = Messages.getString("OrganizationTable.indexTxt"); //$NON-NLS-1$
	/**
	 * Editor tab that supplies the data source info, the read-only flag, the table object and the
	 * dirty flag.
	 */
	private GeneralEditorTab general = null;

	public OrganizationTable(Composite parent, int style,GeneralEditorTab tab) {
		super(parent, style);
		general = tab ;
		GridLayout gridLayout = new GridLayout();
		GridData grid =null;
		grid = new GridData(GridData.FILL_HORIZONTAL);
		// Spans five columns of the parent's grid layout.
		grid.horizontalSpan = 5;
		setLayout(gridLayout);
		setLayoutData(grid) ;
		Group organization = new Group(this, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Four columns, so all four possible buttons fit on one row.
		layout.numColumns = 4;
		grid = new GridData(GridData.FILL_HORIZONTAL);
		organization.setLayout(layout);
		organization.setLayoutData(grid) ;
		organization.setText(Messages.getString("OrganizationTable.organizationTxt")); //$NON-NLS-1$
		
		if ( general.getDataSourceInfo().getTableInfo().getOrganizationInfo().hasOrganization("index")){ //$NON-NLS-1$
		    indexButton = new Button(organization,SWT.RADIO);
		    indexButton.setText(Messages.getString("OrganizationTable.indexTxt")); //$NON-NLS-1$
		    grid = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		    indexButton.setLayoutData(grid);
		    // Index is first in the preference order, so when it is supported it is the initial
		    // choice; each later button selects itself only if every earlier one is null, e.g.
		    // supported {sequential, relative} preselects sequential.
		    indexButton.setSelection(true);
		    // Buttons are disabled in read-only mode.
		    indexButton.setEnabled(!general.isReadOnlyMode());
		}
		if ( general.getDataSourceInfo().getTableInfo().getOrganizationInfo().hasOrganization("sequential")){ //$NON-NLS-1$
		    seqButton = new Button(organization,SWT.RADIO);
		    seqButton.setText(Messages.getString("OrganizationTable.sequentialTxt")); //$NON-NLS-1$
		    seqButton.setEnabled(!general.isReadOnlyMode());
		    if (indexButton == null )  seqButton.setSelection(true);
		}
		if ( general.getDataSourceInfo().getTableInfo().getOrganizationInfo().hasOrganization("relative")){ //$NON-NLS-1$
		    relativeButton = new Button(organization,SWT.RADIO);
		    relativeButton.setText(Messages.getString("OrganizationTable.relativeTxt")); //$NON-NLS-1$
		    relativeButton.setEnabled(!general.isReadOnlyMode());
		    if(indexButton == null && seqButton == null) relativeButton.setSelection(true);
		}
		
		if ( general.getDataSourceInfo().getTableInfo().getOrganizationInfo().hasOrganization("unstructured")){ //$NON-NLS-1$
		    unstructedButton = new Button(organization,SWT.RADIO);
		    unstructedButton.setText(Messages.getString("OrganizationTable.unStructuredTxt")); //$NON-NLS-1$
		    unstructedButton.setEnabled(!general.isReadOnlyMode());
		    if (indexButton == null && seqButton == null && relativeButton == null)
		    	{
		    		unstructedButton.setSelection(true);
		    	}
		
		}
		// Listeners are attached only after all buttons exist, because hookListener skips any
		// button that is still null.
		hookListener();
	}
	
	public void hookListener() {
	     SelectionListener selectionListener = new SelectionAdapter() {
		      public void widgetSelected(SelectionEvent event) {
		        // The event source is taken as the clicked button, and its label text drives the
		        // rest of the update.
		        Object ob = event.getSource() ;
		        Button b = null;
		        if (ob instanceof Button) b = (Button)ob ;
		        setSelectedRadio(b.getText());	        
		        // Matching is by display text, not by an Organization code, so the label and the
		        // texts compared in setRadioButton must stay the same.
		        setRadioButton(b.getText());
		        // Read-only mode only skips the dirty flag; setRadioButton has already updated the
		        // table object.
		        if (!general.isReadOnlyMode()){
			        general.setDirty(true);
			        }
		      }
		    };
			if ( indexButton != null ) indexButton.addSelectionListener(selectionListener);
			if ( seqButton != null )   seqButton.addSelectionListener(selectionListener);
			if (relativeButton !=null) relativeButton.addSelectionListener(selectionListener);
			if ( unstructedButton != null)	unstructedButton.addSelectionListener(selectionListener);
		  }
	
	
	/**
	 * Selects the button whose label matches buttonNum, ignoring case, clears the other three, and
	 * stores the matching Organization constant on the table object. A string that matches no text
	 * changes nothing; if the matching button is null, the others are still cleared but the
	 * organization is left unchanged. Clearing explicitly matters because setSelection on an SWT
	 * radio button does not deselect its siblings. Example: the sequential text in any letter case
	 * clears index, relative and unstructured and sets SEQUENTIAL.
	 */
	public void setRadioButton(String buttonNum){
	      if(buttonNum.equalsIgnoreCase(Messages.getString("OrganizationTable.indexTxt"))){ //$NON-NLS-1$
	     	if ( indexButton != null ){
	    		indexButton.setSelection(true); 
	    		 general.getTableObj().setOrganization(Organization.INDEX);
	    	}
	    	if ( seqButton != null )  seqButton.setSelection(false);
			if (relativeButton !=null) relativeButton.setSelection(false);
			if ( unstructedButton != null)	unstructedButton.setSelection(false);
	    }
	    if(buttonNum.equalsIgnoreCase(Messages.getString("OrganizationTable.sequentialTxt"))){ //$NON-NLS-1$
	    	if ( indexButton != null )  indexButton.setSelection(false);
	    	if ( seqButton != null )
	    	{
	    		seqButton.setSelection(true);
	    		general.getTableObj().setOrganization(Organization.SEQUENTIAL);
	    	}
	    	 if (relativeButton !=null) relativeButton.setSelection(false);
				if ( unstructedButton != null)	unstructedButton.setSelection(false);
		}
	    if(buttonNum.equalsIgnoreCase(Messages.getString("OrganizationTable.relativeTxt"))){ //$NON-NLS-1$
	    	if ( indexButton != null )  indexButton.setSelection(false);
	    	if ( seqButton != null )  seqButton.setSelection(false);
			if (relativeButton !=null) 
			{	
				relativeButton.setSelection(true);
				general.getTableObj().setOrganization(Organization.RELATIVE);
			}
			if ( unstructedButton != null)	unstructedButton.setSelection(false);
		}
		 if(buttonNum.equalsIgnoreCase(Messages.getString("OrganizationTable.unStructuredTxt"))){ //$NON-NLS-1$
		    	if ( indexButton != null )  indexButton.setSelection(false);
		    	if ( seqButton != null )  seqButton.setSelection(false);
				if (relativeButton !=null) relativeButton.setSelection(false);
				if ( unstructedButton != null)
				{
					unstructedButton.setSelection(true);
					general.getTableObj().setOrganization(Organization.UNSTRUCTURED);
				}
			
			}
	}
	/**
	 * Returns the label of the last button the user clicked, or the index text before any click.
	 */
	public String getSelectedRadio() {
		return selectedRadio;
	}
	public void setSelectedRadio(String selectedRadio) {
		this.selectedRadio = selectedRadio;
	}

}
