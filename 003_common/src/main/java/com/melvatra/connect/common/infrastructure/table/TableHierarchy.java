/*
 * Walks a table's fields to collect the virtual tables it needs: one for each array field and one
 * for each dimensioned group. getTableHirarchyList returns plain name strings.
 * getTableHirarchyListForMmso returns VirtualTableAttributes, each holding a name, a
 * "parent::member" basedOn and a "^"-joined parent path. A name is the alias when one is set,
 * otherwise the parent name plus "_" plus the member name, and a name longer than 64 characters
 * keeps only its last 64. Variants and chapters add no entry of their own but prefix the names of
 * their contents, and undimensioned groups pass their parent's name straight through. The Mmso
 * walk carries the parent path in a static field.
 */
package com.melvatra.connect.common.infrastructure.table;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Chapter;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Table;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;

import java.util.ArrayList;
import java.util.List;

public class TableHierarchy
{
  /**
   ****************************************************************************************************************************
   ****************************************************************************************************************************
   *    Globals
   ****************************************************************************************************************************
   ****************************************************************************************************************************
   */
  private static final int MAX_TABLE_NAME = 64;
  /**
   * Set to the table name at the start of each getTableHirarchyListForMmso call. It is extended
   * with "^" plus a member name as the walk enters variant cases, dimensioned groups and chapters,
   * and set back after each. Being static, it is shared by calls running at once.
   */
  private static String recursiveParents = null;
  
  
  /*
   * calculate table Hirarchy list (to find all compound fields and create tables for them)  
   */
  public static List getTableHirarchyList(Table table)
  {  
    // The table name is the root parent; for example, an array field ITEMS in table ORDERS with no
    // alias gives "ORDERS_ITEMS".
    return getHirarchyListByField(table.getFields(), table.getName());
  }

  public static List getTableHirarchyListForMmso(Table table)
  {
	// Reset on each call so that no path left over from an earlier call carries over. The root
	// entry uses the table name as its name, its basedOn and its parent path.
	recursiveParents = table.getName();
	VirtualTableAttributes vta = new VirtualTableAttributes(table.getName(),table.getName(),recursiveParents);
    return getHirarchyListByFieldForMmso(table.getFields(), vta);
  }
  
  
  /**
   * Returns entries in item order. Each array field adds one entry, and each variant, group or
   * chapter adds the list built from its contents.
   */
  private static List getHirarchyListByFieldForMmso(Fields fields,VirtualTableAttributes virtualTableAttributes)
  {
	  List fieldsList = new ArrayList();
	  for (int i = 0; i < fields.getFieldsItemCount(); i++)
		  {
		  FieldsItem fieldsItem = fields.getFieldsItem(i);
		  List hierarchyList =  new ArrayList();
		  if (fieldsItem.getField() != null)
			 {
			 TableField field = fieldsItem.getField();
			// only array fields become virtual tables
			if (field.getDimension1() > 0 || field.getDimension2() > 0)
			   {
			   // An alias wins for the name, but basedOn is always built from the enclosing
			   // virtual table's name.
			   String name = field.getAlias();
			   String basedOn = null;
			   if (name == null || name.length() == 0)
				   {
				   name = new StringBuffer().append(virtualTableAttributes.getVtName()).append("_").append(field.getName()).toString();
			   }
			   basedOn = new StringBuffer().append(virtualTableAttributes.getVtName()).append("::").append(field.getName()).toString();
			   // For example, path "ORDERS" and field ITEMS give "ORDERS^ITEMS"; the field itself
			   // is not pushed onto recursiveParents.
			   String concatedParents = new StringBuffer().append(recursiveParents).append("^").append(field.getName()).toString();
			   VirtualTableAttributes vta = new VirtualTableAttributes();
			   String vtName;
			   String vtBasedOn;
			   int tableNameLen = name.length();
			   // basedOn is cut only when the name is too long, so a short alias leaves a long
			   // basedOn whole.
			   if (tableNameLen > MAX_TABLE_NAME)
				  {
				  vtName = name.substring(tableNameLen - MAX_TABLE_NAME, tableNameLen);
				  int basedOnLen = basedOn.length();
				  vtBasedOn = basedOnLen > MAX_TABLE_NAME ? basedOn.substring(basedOnLen - MAX_TABLE_NAME, basedOnLen) : basedOn;
				  }
				else 
				   {
				   vtName = name;
				   vtBasedOn = basedOn;
				   }
			    vta.setVtName(vtName);
				vta.setVtBasedOn(vtBasedOn);
				// add concatenated parent names
				vta.setConcatedParent(concatedParents);
				fieldsList.add(vta);
			  }
			}
		else        
		{
		  // Saved and restored because the group and chapter walks extend recursiveParents without
		  // undoing it, which would otherwise leak into the next sibling.
		  String savedParents = recursiveParents;
		  if (fieldsItem.getVariant() != null)
		    hierarchyList = getHirarchyListByVariantForMmso(fieldsItem.getVariant(),virtualTableAttributes.getVtName());
	      else
		    if (fieldsItem.getGroup() != null)
		      hierarchyList =  getHirarchyListByGroupForMmso(fieldsItem.getGroup(),virtualTableAttributes.getVtName());
		    else
		      if (fieldsItem.getChapter() != null)
		    	hierarchyList = getHirarchyListByChapterForMmso(fieldsItem.getChapter(),virtualTableAttributes.getVtName());
		  recursiveParents = savedParents;
		  fieldsList.addAll(hierarchyList);
		  }
	  }
	  return fieldsList;
  }
  
  
  
  /**
   * Same walk as the Mmso version, but it collects only the truncated name strings and keeps no
   * parent path.
   */
  private static List getHirarchyListByField(Fields fields, String parentName)
  {
    List fieldsList = new ArrayList();
    for (int i = 0; i < fields.getFieldsItemCount(); i++)
      {
      FieldsItem fieldsItem = fields.getFieldsItem(i);
      List hierarchyList =  new ArrayList();
      if (fieldsItem.getField() != null)
        {
        TableField field = fieldsItem.getField();
        // Any positive dimension counts, so dimension1 of 0 with a positive dimension2 still makes
        // a virtual table.
        if (field.getDimension1() > 0 || field.getDimension2() > 0)
          {
          String name = field.getAlias();
          if (name == null || name.length() == 0)
             name = new StringBuffer().append(parentName).append("_").append(field.getName()).toString();
          int tableNameLen = name.length();
          String tableName;
          if (tableNameLen > MAX_TABLE_NAME)
            tableName = name.substring(tableNameLen - MAX_TABLE_NAME, tableNameLen);
          else
            tableName = name;
          fieldsList.add(tableName);
          }
        }
      else        
      {
        if (fieldsItem.getVariant() != null)
          hierarchyList = getHirarchyListByVariant(fieldsItem.getVariant(),parentName);
        else
          if (fieldsItem.getGroup() != null)
            hierarchyList =  getHirarchyListByGroup(fieldsItem.getGroup(),parentName);
          else
            if (fieldsItem.getChapter() != null)
              hierarchyList = getHirarchyListByChapter(fieldsItem.getChapter(),parentName);
        fieldsList.addAll(hierarchyList);
      }
      }
    return fieldsList;
  }
  
  
  
  /**
   * Every case shares the prefix parent_variantName, so array fields with the same name in two
   * cases produce the same entry twice.
   */
  private static List getHirarchyListByVariant(Variant variant, String parentName)
  {
    List hierarcyList = new ArrayList();
    for (int i = 0; i < variant.get_caseCount(); i++)
      {
      Case _case = variant.get_case(i);
      String name = new StringBuffer().append(parentName).append("_").append(variant.getName()).toString(); 
      List caseList = getHirarchyListByField(_case.getFields(), name);
      hierarcyList.addAll(caseList); 
      }
    return hierarcyList;
  }
  
  
  
  private static List getHirarchyListByGroup(Group group, String parentName)
  {
    List hirarchyList =  new ArrayList();
    String name = group.getAlias();
    boolean addToList = false;
    // A dimensioned group adds its own name before its contents, and its contents use that name as
    // their parent. An undimensioned group adds nothing and hands its parent's name straight down.
    if (group.getDimension1() > 0 || group.getDimension2() > 0)
      {
      if (name == null || name.length() == 0)
        name = new StringBuffer().append(parentName).append("_").append(group.getName()).toString();
      addToList = true;
      } 
    else
       name = parentName; 
    // The truncation also applies to the parent name passed through an undimensioned group.
    int tableNameLen = name.length();
    if (tableNameLen > MAX_TABLE_NAME)
       name = name.substring(tableNameLen - MAX_TABLE_NAME, tableNameLen);

     
    if (addToList)
      hirarchyList.add(name);
    List fieldsList = getHirarchyListByField(group.getFields(), name);
    hirarchyList.addAll(fieldsList);


    return hirarchyList;
  }
  
  
  
  private static List getHirarchyListByChapter(Chapter chapter, String parentName)
  {
    /*
     * chapter name becomes the parent name of its fields
     */
    String name = new StringBuffer().append(parentName).append("_").append(chapter.getName()).toString();
    return getHirarchyListByField(chapter.getFields(), name);
  }
  
//  for mmso method
  
  private static List getHirarchyListByVariantForMmso(Variant variant, String parentName)
  {
    List hierarcyList = new ArrayList();
    String savedParents = recursiveParents;
    
    for (int i = 0; i < variant.get_caseCount(); i++)
      {
      Case _case = variant.get_case(i);
      String name = new StringBuffer().append(parentName).append("_").append(variant.getName()).toString();
      // For example, parent ORDERS and variant KIND give name "ORDERS_KIND" and basedOn
      // "ORDERS::KIND".
      String basedOn = new StringBuffer().append(parentName).append("::").append(variant.getName()).toString();
      recursiveParents = new StringBuffer().append(savedParents).append("^").append(variant.getName()).toString();
      VirtualTableAttributes vta = new VirtualTableAttributes(name,basedOn,recursiveParents);
      List caseList = getHirarchyListByFieldForMmso(_case.getFields(), vta); 
      hierarcyList.addAll(caseList);
      }
    return hierarcyList;
  }
  
  
  
  private static List getHirarchyListByGroupForMmso(Group group, String parentName)
  {
    List hirarchyList =  new ArrayList();
    String name = group.getAlias();
    String basedOn = null;
    boolean addToList = false;
    if (group.getDimension1() > 0 || group.getDimension2() > 0)
      {
      if (name == null || name.length() == 0)
        name = new StringBuffer().append(parentName).append("_").append(group.getName()).toString();
      // Only a dimensioned group extends the path; an undimensioned group reuses its parent's name
      // as both name and basedOn.
      recursiveParents = new StringBuffer().append(recursiveParents).append("^").append(group.getName()).toString();
      basedOn = new StringBuffer().append(parentName).append("::").append(group.getName()).toString();
      addToList = true;
      } 
    else
    {
    	name = parentName;
    	basedOn = parentName;
    	
    }
    int tableNameLen = name.length();
    // Only the name is truncated here; basedOn keeps its full length.
    if (tableNameLen > MAX_TABLE_NAME)
       name = name.substring(tableNameLen - MAX_TABLE_NAME, tableNameLen);

    // The same object is both the group's own entry and the parent that its children build their
    // names from.
    VirtualTableAttributes vta = new VirtualTableAttributes(name,basedOn,recursiveParents);

 

    if (addToList)
      hirarchyList.add(vta);
    List fieldsList = getHirarchyListByFieldForMmso(group.getFields(), vta);
    hirarchyList.addAll(fieldsList);
    return hirarchyList;
  }
  
  
  
  private static List getHirarchyListByChapterForMmso(Chapter chapter, String parentName)
  {
    /*
     * chapter name becomes the parent name of its fields
     */
    String name = new StringBuffer().append(parentName).append("_").append(chapter.getName()).toString();
    String basedOn = new StringBuffer().append(parentName).append("::").append(chapter.getName()).toString();
    // Extended without restoring it; the caller at the field level restores it after this returns.
    // Chapter names are not truncated to 64 characters.
    recursiveParents = new StringBuffer().append(recursiveParents).append("^").append(chapter.getName()).toString();
    VirtualTableAttributes vta = new VirtualTableAttributes(name,basedOn,recursiveParents);
    return getHirarchyListByFieldForMmso(chapter.getFields(), vta);
  }
 
  
  
 }
