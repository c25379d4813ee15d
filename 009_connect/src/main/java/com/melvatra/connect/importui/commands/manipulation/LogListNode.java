package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.imports.tools.ImportStep;

/**
 * Tree node for displaying manipulation log nodes.
 */
public class LogListNode extends TableTreeNode implements ITreeNode{
    
  /** Table step imported from actual log data. */
  private ImportStep  step = null;
  
  /**
   * Constructor.
   * 
   * @param stepId    identifier for step
   * @param step  step to be displayed
   */
  public LogListNode(int stepId, ImportStep step){
    // The step's position in the log, wrapped as an Integer, is the node key.
    super(new Integer(stepId), null);
    this.step = step;
  }
  
  /**
   * {@inheritDoc}
   * 
   * @see com.melvatra.connect.common.ui.view.ITreeNode#getAttributeValue(int)
   */
  public String getAttributeValue(int col){
      // Column 0 shows the table id and column 1 the description. A null value or any other column
      // shows as an empty string.
      String value = "";
      switch (col) {
          // table name
          case 0 :
              value = step.getTableId() == null ? "" : step.getTableId();
              break;
          //step description
          case 1 :
              value = step.getDescription() == null ? "" : step.getDescription();
              break;
      }
      
      return value;
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.melvatra.connect.common.ui.view.ITreeNode#getUniqueID()
   */
  public String getUniqueID(){
      // All log nodes return the same empty unique id.
      return "";
  }

  /**
   * {@inheritDoc}
   * 
   * @see com.melvatra.connect.common.ui.view.ITreeNode#getColumnIconName(int)
   */
  public String getColumnIconName(int col) {
      return null;
  }

  /**
   * Returns the description of the step.
   * 
   * @return the step description
   */
  public String getDescription(){
	  return step.getDescription();
  }

  /**
   * Sets the description of the step.
   * 
   * @param descr the new step description
   */
  public void SetDescription(String descr) {
	  // The edit is written to the wrapped step, not to a copy held by this node.
	  step.setDescription(descr);
  }
}
