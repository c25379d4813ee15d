/*
 * Builds fields for a table's delimiter, quote character and table id, each shown only when the
 * data source supports it. Each field has its own modify listener that copies the text into a
 * value field and into the matching setter on the table object. The listener also marks the tab
 * dirty unless it is read-only, so the table follows every keystroke. The accessors expose those
 * values and the text widgets; any of them stays null when its option is absent.
 */
package com.melvatra.connect.metadata.editor.view.tabletab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SpecialCharPart extends Composite {
	
    /**
     * Localized constants, read once when the class loads.
     */
    public static String DELIMITED = Messages.getString("SpecialCharPart.delimitedConst"); //$NON-NLS-1$
	public static String QUOTE_CHAR = Messages.getString("SpecialCharPart.quoteCharConst"); //$NON-NLS-1$
	public static String TABLE_ID= Messages.getString("SpecialCharPart.tableIdConst"); //$NON-NLS-1$
	/**
	 * Package-private, and null when the two-argument constructor is used.
	 */
	GeneralEditorTab general = null;
    /**
     * Each stays null when the data source lacks that special character.
     */
    private Text delimited,quote,id;
	/**
	 * Last text of each field, null until the first edit; the setters change only these values,
	 * not the widgets or the table.
	 */
	private String delimiterVal = null , quoteVal = null, idVal = null ;

	/**
	 * Creates an empty composite with no group, fields or editor tab.
	 */
	public SpecialCharPart(Composite parent, int style) {
		
		super(parent, style);
		
	}
	
	public SpecialCharPart(Composite parent, int style,GeneralEditorTab tab) {
		super(parent, style);
		general = tab ;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1 ;
		GridData grid =null;
		grid = new GridData(GridData.FILL_HORIZONTAL);
		grid.horizontalSpan = 5;
		setLayout(gridLayout);
		setLayoutData(grid) ;
		Group group = new Group(this, SWT.NONE);
		GridLayout layout = new GridLayout();
	    // Six columns fit a label and field pair for each of the three options on one row.
	    layout.numColumns = 6;
		grid = new GridData(GridData.FILL_HORIZONTAL);
		group.setLayout(layout);
		group.setLayoutData(grid) ;
		group.setText(Messages.getString("SpecialCharPart.specialCharectersTxt")); //$NON-NLS-1$
		if ( general.getDataSourceInfo().getTableInfo().getSpecialCharsInfo().hasSpecialChar("delimiter")){ //$NON-NLS-1$
			Label l = new Label(group,SWT.NONE) ;
			l.setText(Messages.getString("SpecialCharPart.delimitedTxt")); //$NON-NLS-1$
			l.setToolTipText(Messages.getString("SpecialCharPart.delimitedToolTip")); //$NON-NLS-1$
		    
		    delimited = new Text(group, SWT.BORDER) ; 
		    delimited.setToolTipText(Messages.getString("SpecialCharPart.delimitedToolTip")); //$NON-NLS-1$
		    delimited.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		    // The field is disabled in read-only mode; text set from code still reaches the
		    // listener, which updates the table but skips the dirty flag.
		    delimited.setEnabled(!general.isReadOnlyMode());
		    delimited.addModifyListener(new ModifyListener(){ 
				public void modifyText(ModifyEvent event) {
					 // Every change, including one to an empty string, is written to the table at
					 // once.
					 delimiterVal =  ((Text)event.getSource()).getText();
					 general.getTableObj().setDelimited(delimiterVal);
					 if (!general.isReadOnlyMode()){
						 general.setDirty(true);
					 }
						
					
					}});
		
		}
		if ( general.getDataSourceInfo().getTableInfo().getSpecialCharsInfo().hasSpecialChar("quoteChar")){ //$NON-NLS-1$
			Label l = new Label(group,SWT.NONE) ;
			l.setText(Messages.getString("SpecialCharPart.quoteCharecterTxt")); //$NON-NLS-1$
			l.setToolTipText(Messages.getString("SpecialCharPart.quoteCharecterToolTip")); //$NON-NLS-1$

			quote = new Text(group, SWT.BORDER);
			quote.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			quote.setToolTipText(Messages.getString("SpecialCharPart.quoteCharecterToolTip")); //$NON-NLS-1$
			quote.setEnabled(!general.isReadOnlyMode());
			quote.addModifyListener(new ModifyListener(){ 
					public void modifyText(ModifyEvent event) {
						 quoteVal =  ((Text)event.getSource()).getText();
						 // The quote field feeds setQuoteChar in the same way the delimiter field
						 // feeds setDelimited.
						 general.getTableObj().setQuoteChar(quoteVal);
						 if (!general.isReadOnlyMode()){
						 general.setDirty(true);
						 }
						
						
						}});
			
		}
		
		if ( general.getDataSourceInfo().getTableInfo().getSpecialCharsInfo().hasSpecialChar("tableId")){ //$NON-NLS-1$
			Label l = new Label(group,SWT.NONE) ;
			l.setText(Messages.getString("SpecialCharPart.tableIdTxt")); //$NON-NLS-1$
			l.setToolTipText(Messages.getString("SpecialCharPart.tableIdToolTip")); //$NON-NLS-1$
			
			id = new Text(group, SWT.BORDER) ;
			id.setToolTipText(Messages.getString("SpecialCharPart.tableIdToolTip")); //$NON-NLS-1$
			id.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			id.setEnabled(!general.isReadOnlyMode());
			id.addModifyListener(new ModifyListener(){ 
				public void modifyText(ModifyEvent event) {
					 idVal =  ((Text)event.getSource()).getText();
					 // Table id edits go straight to setTableID with no checks on the text.
					 general.getTableObj().setTableID(idVal);
					 if (!general.isReadOnlyMode()){
					 general.setDirty(true);
					 }
					
					
					}});
		}
		
		
	}

	/**
	 * Returns the last delimiter text typed or set, or null if there was none.
	 */
	public String getDelimiterVal() {
		return delimiterVal;
	}

	public String getIdVal() {
		return idVal;
	}

	public String getQuoteVal() {
		return quoteVal;
	}

	public void setDelimiterVal(String delimiterVal) {
		this.delimiterVal = delimiterVal;
	}

	public void setIdVal(String idVal) {
		this.idVal = idVal;
	}

	public void setQuoteVal(String quoteVal) {
		this.quoteVal = quoteVal;
	}

	/**
	 * Null when the data source has no delimiter option.
	 */
	public Text getDelimited() {
		return delimited;
	}

	public Text getId() {
		return id;
	}

	public Text getQuote() {
		return quote;
	}
}
