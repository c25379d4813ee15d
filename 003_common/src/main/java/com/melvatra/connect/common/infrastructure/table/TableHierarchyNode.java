/*
 * A node in a tree of table names, holding a name, a path and an ordered list of child nodes. The
 * child list is created only on the first add, so getChildrenHierarchy returns null for a node
 * that has no children, and callers must check for that. The name is fixed after construction,
 * while the path can be replaced.
 */
package com.melvatra.connect.common.infrastructure.table;

import java.util.Vector;

public class TableHierarchyNode
{
  /**
   ****************************************************************************************************************************
   ****************************************************************************************************************************
   *    Data
   ****************************************************************************************************************************
   ****************************************************************************************************************************
   */
  private String                     name          = null;
  private String                     path          = null;
  /**
   * Vector's methods are synchronized; the list keeps children in insertion order and accepts
   * duplicates.
   */
  private Vector                     vChildrenHierarchy = null;


  /**
   ****************************************************************************************************************************
   ****************************************************************************************************************************
   *    Methods
   ****************************************************************************************************************************
   ****************************************************************************************************************************
   */

  public TableHierarchyNode(String name, String path)
  {
   this.name = name;
   this.path = path;
  }
  
  public void addChild(TableHierarchyNode child)
  {
    if(vChildrenHierarchy == null)
    	vChildrenHierarchy = new Vector();
    
    vChildrenHierarchy.add(child);
   
  }
  
  /**
   * A null vector throws NullPointerException from addAll, after the empty list has already been
   * created.
   */
  public void addChildren(Vector children)
  {
    if(vChildrenHierarchy == null)
    	vChildrenHierarchy = new Vector();
    vChildrenHierarchy.addAll(children);
  }
  
  public String getPath()
  {
    return this.path;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public Vector getChildrenHierarchy()
  {
    // Returns the live vector itself, so changes made through it change this node.
    return this.vChildrenHierarchy;
  }
  
  public void setPath(String p)
  {
    this.path = p;
  }
};
