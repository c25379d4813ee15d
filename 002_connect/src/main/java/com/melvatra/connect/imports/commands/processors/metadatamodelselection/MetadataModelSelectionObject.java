package com.melvatra.connect.imports.commands.processors.metadatamodelselection;

import org.jdom.Element;

/**
 * Holds one table's four array-view choices. The constant names double as the XML attribute names
 * used in user-input records, table elements and toString.
 */
public class MetadataModelSelectionObject {

	private String tableName;

	//A checkbox to indicate whether the user wants to create a Sequential Flat Table for this specific table
    private boolean arrayViewGenerateSequentialView = true;
    
    //A checkbox to indicate whether the user wants to create the virtual Views for this specific table
    private boolean arrayViewGenerateVirtualViews = true; 

    //A checkbox only visible in arrayViewsVirtualView is TRUE - 
    //A checkbox to indicate whether the user wants to create ROWNUM by default for all of the created Virtual Views GUI
    private boolean arrayViewIncludeRowNumber = true;

    //A checkbox only visible in arrayViewsVirtualView is TRUE - 
    //A checkbox to indicate whether the user wants to create 
    //All of the parent tables fields to be in every virtual view
    private boolean arrayViewInheritAllParentColumns = false;

	public static final String NAME = "name";
	public static final String BASED_ON = "basedOn";
	public static final String TABLE_NAME = "tableName";
	
	public static final String ARRAY_VIEWS_SEQUENTIAL_VIEW = "arrayViewGenerateSequentialView";		
	public static final String ARRAY_VIEWS_VIRTUAL_VIEW = "arrayViewGenerateVirtualViews";
	public static final String ARRAY_VIEWS_INCLUDE_ROWNUM = "arrayViewIncludeRowNumber";		
	public static final String ARRAY_VIEWS_INHERIT_ALL_PARENT = "arrayViewInheritAllParentColumns";
	
	
	public MetadataModelSelectionObject(){
		super();
	}
	
	public MetadataModelSelectionObject(String tableName, boolean arrayViewsSequentialView, boolean arrayViewsVirtualViews,
								   boolean arrayViewsIncludeRownum, boolean arrayViewsInheritAllParentCols){
		
		this.tableName = tableName;
		this.arrayViewGenerateSequentialView = arrayViewsSequentialView; 
		this.arrayViewGenerateVirtualViews = arrayViewsVirtualViews;
		this.arrayViewIncludeRowNumber = arrayViewsIncludeRownum;
		this.arrayViewInheritAllParentColumns = arrayViewsInheritAllParentCols;
	}

	/**
	 * Leaves ROWNUM at true and inherit-all-parent at false.
	 */
	public MetadataModelSelectionObject(String tableName, boolean arrayViewsSequentialView, boolean arrayViewsVirtualViews){
		this.tableName = tableName;
		this.arrayViewGenerateSequentialView = arrayViewsSequentialView; 
		this.arrayViewGenerateVirtualViews = arrayViewsVirtualViews;
	}	
	
	public MetadataModelSelectionObject(MetadataModelSelectionObject copiedMmso){		
		this.tableName = copiedMmso.getTableName();
		this.arrayViewGenerateSequentialView = copiedMmso.getArrayViewsSequentialView(); 
		this.arrayViewGenerateVirtualViews = copiedMmso.getArrayViewsVirtualViews();
		this.arrayViewIncludeRowNumber = copiedMmso.getArrayViewsIncludeRownum();
		this.arrayViewInheritAllParentColumns = copiedMmso.getArrayViewsInheritAllParentCols();
	}
	
	/**
	 * Copies the flags of another selection under a new table name.
	 */
	public MetadataModelSelectionObject(String tableName, MetadataModelSelectionObject copiedMmso){
		this.tableName = tableName;
		this.arrayViewGenerateSequentialView = copiedMmso.getArrayViewsSequentialView(); 
		this.arrayViewGenerateVirtualViews = copiedMmso.getArrayViewsVirtualViews();
		this.arrayViewIncludeRowNumber = copiedMmso.getArrayViewsIncludeRownum();
		this.arrayViewInheritAllParentColumns = copiedMmso.getArrayViewsInheritAllParentCols();
	}

	/**
	 * Formats the object as XML-style attributes, e.g. tableName="T"
	 * arrayViewGenerateSequentialView="true" arrayViewGenerateVirtualViews="true"
	 * arrayViewIncludeRowNumber="true" arrayViewInheritAllParentColumns="false".
	 */
	public String toString(){
		String returnStr = null;
		returnStr = "tableName=\"" + tableName + "\" " + 
						ARRAY_VIEWS_SEQUENTIAL_VIEW + "=\"" + arrayViewGenerateSequentialView  + "\" " + 
						ARRAY_VIEWS_VIRTUAL_VIEW + "=\"" + arrayViewGenerateVirtualViews  + "\" " + 
						ARRAY_VIEWS_INCLUDE_ROWNUM + "=\"" + arrayViewIncludeRowNumber + "\" " + 
						ARRAY_VIEWS_INHERIT_ALL_PARENT + "=\"" + arrayViewInheritAllParentColumns  + "\"";
		return returnStr;
	}
	
	/**
	 * Go through the element fields and find out if any are arrays
	 * @param tableElement the current table
	 * @return true if the table contains arrays in it
	 */
	static public boolean tableContainsArrays(Element tableElement) {
		
		boolean contains = false;
		
		for (int i=0; i < tableElement.getChild("record").getChildren("field").size(); i++) {
			if (((Element)tableElement.getChild("record").getChildren("field").get(i)).hasChildren()) return true;
		}	
		return contains;
	}

	/**
	 * parseBoolean gives false for a missing or non-"true" attribute, so a saved element always
	 * overrides the field defaults.
	 */
	public static MetadataModelSelectionObject createMmso (Element currentSavedElement) {

		String mmsoRecId = currentSavedElement.getAttributeValue(MetadataModelSelectionObject.TABLE_NAME);			
		boolean stg = Boolean.parseBoolean(currentSavedElement.getAttributeValue(MetadataModelSelectionObject.ARRAY_VIEWS_SEQUENTIAL_VIEW));			
		boolean vvg = Boolean.parseBoolean(currentSavedElement.getAttributeValue(MetadataModelSelectionObject.ARRAY_VIEWS_VIRTUAL_VIEW));			
		boolean irc = Boolean.parseBoolean(currentSavedElement.getAttributeValue(MetadataModelSelectionObject.ARRAY_VIEWS_INCLUDE_ROWNUM));	
		boolean iapc = Boolean.parseBoolean(currentSavedElement.getAttributeValue(MetadataModelSelectionObject.ARRAY_VIEWS_INHERIT_ALL_PARENT));			
	
		return new MetadataModelSelectionObject(mmsoRecId,stg,vvg,irc,iapc);
	}	

	/**
	 * The getters and setters use "ArrayViews" names but read and write the matching arrayView
	 * fields.
	 */
	public boolean getArrayViewsIncludeRownum() {
		return arrayViewIncludeRowNumber;
	}

	public void setArrayViewsIncludeRownum(boolean arrayViewsIncludeRownum) {
		this.arrayViewIncludeRowNumber = arrayViewsIncludeRownum;
	}

	public boolean getArrayViewsInheritAllParentCols() {
		return arrayViewInheritAllParentColumns;
	}

	public void setArrayViewsInheritAllParentCols(boolean arrayViewsInheritAllParentCols) {
		this.arrayViewInheritAllParentColumns = arrayViewsInheritAllParentCols;
	}

	
	public boolean getArrayViewsSequentialView() {
		return arrayViewGenerateSequentialView;
	}

	public void setArrayViewsSequentialView(boolean arrayViewsSequentialView) {
		this.arrayViewGenerateSequentialView = arrayViewsSequentialView;
	}

	public boolean getArrayViewsVirtualViews() {
		return arrayViewGenerateVirtualViews;
	}

	public void setArrayViewsVirtualViews(boolean arrayViewsVirtualViews) {
		this.arrayViewGenerateVirtualViews = arrayViewsVirtualViews;
	}
	
	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

}
