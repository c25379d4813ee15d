package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.imports.tools.IImportManipulator;
import com.melvatra.connect.imports.tools.ImportStep;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Control for displaying a table of the manipulation log.
 * includes a basic viewer and content and label providers.
 * Allows editing of the step descriptions.
 */
public class LogTable extends TableViewer {
    
    private IImportManipulator manipulator = null;
    /** list holding log data */
    private List logList = new Vector();
  
  /**
   * Constructor.
   * 
   * @param parent    parent composite on which to create the control
   * @param shell     Editor's shell
   * @param manipulator    high level manipulator
   */
  public LogTable(Composite parent, final Shell shell, IImportManipulator manipulator) {
	 // The cell modifier matches properties against these column titles, so the description title
	 // must stay identical to the key used there.
	 super(parent, SWT.FULL_SELECTION, 
			  new String[]{Messages.getString("LogTable.tableTxt"), Messages.getString("LogTable.descriptionTxt")}, 
		      new Integer[]{new Integer(70), new Integer(70), new Integer(350)});
	   
      this.manipulator = manipulator;
      // The provider wraps logList itself. fillLogList() refills that same list in place, so the
      // field must never be reassigned.
      ListContentProvider lcp = new ListContentProvider(logList);
      setContentProvider(lcp);
      setLabelProvider(new TableLabelProvider());
      setInput(shell);
      
      fillLogList();
      
      // Column 0 has no editor, which leaves only the description editable.
      CellEditor editors[] = new CellEditor[2];
      editors[0] = null;
      editors[1] = new TextCellEditor(getTable());
      setCellEditors(editors);
      
      ICellModifier cellModifier = new ICellModifier() {

		public boolean canModify(Object element, String property) {
			if (property.equals(Messages.getString("LogTable.descriptionTxt")))
				return true;
			return false;
		}

		public Object getValue(Object element, String property) {
			if (element instanceof LogListNode && property.equals(Messages.getString("LogTable.descriptionTxt")))
					return ((LogListNode)element).getDescription();
			return "";
		}

		public void modify(Object element, String property, Object newValue) {
			if (property.equals(Messages.getString("LogTable.descriptionTxt"))) {
				// The edited node is the current selection, not the element argument.
				LogListNode node = (LogListNode)getSelection(null);
				if (node != null)
					node.SetDescription((String)newValue);
				refresh();
			}
		}
      };
      setCellModifier(cellModifier);
  }
 
  /**
   * {@inheritDoc}
   */
  public void refresh() {
	  // The list is refilled before the viewer refresh so that steps added since the last refresh
	  // are shown.
	  fillLogList();	// new elements may have been added!
	  super.refresh();
	}

  /**
   * Fill the list that used to show all the log elements. 
   */
  private void fillLogList() {
	  List logSteps = manipulator.getLog();
	  // A null log keeps the previous rows and records an error. An empty log clears all rows.
	  if (logSteps != null) {
		  logList.clear();
		  for(int i = 0;i < logSteps.size(); i++) {
			  ImportStep step = (ImportStep)logSteps.get(i);
			  // Node ids are 0-based log positions. For example, the third step gets id 2.
			  logList.add(new LogListNode(i, step));
		  }
	  } else {
		  CommonPlugin.log(IStatus.ERROR, Messages.getString("ImportManipulation.prefix") + " " + Messages.getString("LogTable.noLogFound"), null);
	  }
  }
}
