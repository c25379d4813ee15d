/*
 * Shows a two-column tree that pairs each table, grouped under its parent element, with a file
 * name the user types in. buildContent must run first: it reads the XPath that load evaluates
 * against the import state, and it builds the viewer whose roots load replaces. load merges any
 * file names already stored in the given element, the cell modifier edits nodes in place, and save
 * rewrites that element from the nodes list. The panel is complete only while every table has a
 * non-empty file name.
 */
package com.melvatra.connect.importui.commands;

import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.importui.ImportException;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.jaxen.JaxenException;
import org.jaxen.jdom.JDOMXPath;
import org.jdom.Element;
import org.jdom.Namespace;

public class AssignFileNames extends CommandPanelAdaptor {
  private String        tablePath = null;
  private String        parentID  = "id";
  private TreeViewer    viewer    = null;
  /**
   * The column titles also serve as the viewer's column properties, so the cell modifier tells
   * columns apart by comparing the property against these strings.
   */
  private String[]      colsName  = new String[]{"Table Name", "File Name"};
  private CellEditor[]  editors   = null;
  private Vector        nodes     = null;

  protected void buildContent(Composite panel, Element metadata, boolean formLookFeel) throws ImportException {
    String info = metadata.getChildText("info");
    // Without the targetsXPath attribute there is nothing for load to evaluate, so building fails.
    tablePath = metadata.getAttributeValue("targetsXPath");
    if (tablePath == null)
      throw new ImportException(MessagesDatasourceCore.getString("AssignFileNames.targetsXpathMissing"));

    GridLayout layout = new GridLayout(2, true);
    layout.marginWidth = 0;
    panel.setLayout(layout);

    if (info != null) {
      Label label = new Label(panel, SWT.LEFT);
      label.setText(info);
      label.setBackground(panel.getBackground());
      GridData labelData = new GridData(GridData.FILL_HORIZONTAL);
      labelData.horizontalSpan = 2;
      label.setLayoutData(labelData);
    }

    viewer = TreeBuilder.getInstance().createTreeViewer(panel, SWT.MULTI | SWT.FULL_SELECTION | SWT.BORDER, colsName);
    viewer.setContentProvider(new TreeContentProvider());
    viewer.setLabelProvider(new TableLabelProvider().setShowImages(false));
    viewer.setInput(ResourcesPlugin.getWorkspace());
    GridData viewerData = new GridData(GridData.FILL_BOTH);
    viewerData.horizontalSpan = 2;
    viewer.getControl().setLayoutData(viewerData);

    Tree tree = viewer.getTree();

    // Only the file-name column gets an editor; the name column stays read-only, matching
    // canModify.
    editors = new CellEditor[2];
    editors[0] = null;
    editors[1] = new TextCellEditor(tree);
    viewer.setCellEditors(editors);
    viewer.setCellModifier(cellModifier);
    viewer.setColumnProperties(colsName);
   
  }

  /**
   * Evaluates tablePath against the import state and rebuilds nodes from scratch: one ParentNode
   * per result and one RecordNode per table child, with file names pulled from elt. A table keeps
   * an empty file name when elt has no matching parent, no matching table, or the table has no
   * name.
   */
  public void load(Element elt) throws ImportException {
    List dbdParents = null;
    try {
      dbdParents = new JDOMXPath(tablePath).selectNodes(getImportState());
    } catch (JaxenException je) {
      throw new ImportException(tablePath, je);
    }

    nodes = new Vector();
    ParentNode parentNode = null;
    
    for (int par = 0; par < dbdParents.size(); par++) {
      Element parent = (Element) dbdParents.get(par);
      // The node keeps a detached copy holding only the id and name attributes, not the
      // import-state element itself.
      Element id = new Element(parent.getName(), parent.getNamespace());
      id.setAttribute(parentID, parent.getAttributeValue(parentID));
      id.setAttribute("name", parent.getAttributeValue("name"));
      // Finds this parent's stored entry: the same element name and namespace, and the same id
      // value.
      Element info = findChild(elt, parent.getName(), parent.getNamespace(), parentID, parent.getAttributeValue(parentID));
      parentNode = new ParentNode(id);
    
      List children = parent.getChildren("table");
      for (int ch = 0; ch < children.size(); ch++) {
        Element child = (Element) children.get(ch);
        String tableName = child.getAttributeValue("name");
        String fileName = null;
        if(info != null && tableName != null) {
          Element tableElement = findChild(info, "table", Namespace.NO_NAMESPACE, "name", tableName);
          if (tableElement != null)
            fileName = tableElement.getAttributeValue("filename");
        }
        RecordNode n = parentNode.addChild(tableName);
        if (fileName != null)
          n.setFileName(fileName);
      }
      nodes.add(parentNode);
    }

    ((TreeContentProvider)viewer.getContentProvider()).setRoots(nodes);
    viewer.refresh();
    TreeViewerUtils.expand(viewer, true, 1);
    viewer.refresh();
    // setPanelComplete is called here only when all names are present, so loading with gaps leaves
    // the completeness flag as it was.
    if (validateNames())
      updateComplete();
  }

  /**
   * Replaces all content of elt with one element per parent: a copy of its id element without the
   * name attribute, holding a table child with name and filename for each record. This is the
   * shape load reads back, matching parents by name, namespace and id and tables by name. A file
   * name never entered is written as an empty string.
   */
  public void save(Element elt) throws ImportException {
    elt.removeChildren();
    Hashtable parents = new Hashtable();

    String keyName = "name";
    for (int i=0; i<nodes.size(); i++) {
        ParentNode parNode = (ParentNode)nodes.get(i);
        Element id = parNode.getElement();
        Element p = (Element) parents.get(id);
        if (p == null) {
            p = (Element) id.clone();
            p.removeAttribute("name");
            elt.addContent(p);
            parents.put(id, p);
        }

        List children = parNode.getChildren();
        for (int j=0; j<children.size(); j++) {
            RecordNode rec = (RecordNode)children.get(j);
            Element newElement = new Element("table");
            newElement.setAttribute(keyName, rec.getNodeName());
            newElement.setAttribute("filename", rec.getFileName());
            p.addContent(newElement);
        }
    }
  }

  /**
   * Returns false at the first table whose file name is empty, and true otherwise, including when
   * there are no tables. For example, file names "a.txt" and "" give false.
   */
  public boolean validateNames() {
    for (int i=0; i<nodes.size(); i++) {
        ParentNode parent = (ParentNode) nodes.get(i);
        List children = parent.getChildren();
        for (int j=0; j<children.size(); j++) {
            RecordNode rec = (RecordNode)children.get(j);
            if (rec.getFileName().equals("")) {
                return false;
            }
        }
    }
    return true;
  }

  private void updateComplete() {
    boolean complete = validateNames();
    this.setPanelComplete(complete);
  }

  /**
   * Tree row for a parent element; its content is the id copy made in load, and every cell is
   * blank.
   */
  private class ParentNode extends TableTreeNode {
    private Vector children = new Vector();

    public ParentNode(Element id) {
      super(id, null);
    }

    public String getNodeName() {
      return getElement().getAttributeValue("name");
    }

    public String getAttributeValue(int column) {
      return "";
    }

    public Element getElement() {
      return (Element) getContent();
    }

    public RecordNode addChild(String name) {
      RecordNode n = new RecordNode(name, this);
      children.add(n);
      return n;
    }

    public List getChildren() {
      return (Vector)children.clone();
    }

    public boolean hasChildren() {
      return true;
    }

    public String getUniqueID() {
        return getNodeName();
    }
  }

  private class RecordNode extends TableTreeNode {
    private String nodeName = null;
    /**
     * Starts empty, which validateNames counts as missing.
     */
    private String fileName = "";
    
    public RecordNode(String name, ParentNode parent) {
      super(name, parent);
      nodeName = name;
    }

    public String getNodeName() {
      return nodeName;
    }

    public String getAttributeValue(int column) {
        switch (column) {
        case 0:
            return getNodeName();
        case 1:
            return getFileName();
        }
        return "";
    }

    public Element getParentID() {
      return (Element) getContent();
    }

    public String getUniqueID() {
      // The parent's unique ID, which is its name attribute, followed by this node's toString().
      return  new StringBuffer().append(this.getParent().getUniqueID()).append(this.toString()).toString();
    } 

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

  }
  
  /**
   * Returns the first child with the given name and namespace whose attr value equals value, or
   * null if none matches. value must be non-null because it receives the equals call; a child
   * lacking attr simply does not match.
   */
  private Element findChild(Element parent, String name, Namespace ns, 
          String attr, String value) {
    List children = parent.getChildren(name, ns);
    for (int cnt=0; cnt < children.size(); cnt++) {
      Element ch = (Element)children.get(cnt);
      if (value.equals(ch.getAttributeValue(attr)))
        return ch;
    }
    return null;
  }

  
  private ICellModifier cellModifier = new ICellModifier() {
    public Object getValue(Object element, String property) {
        if (element instanceof ParentNode) {
            ParentNode col = (ParentNode) element;
            if (property.equals(colsName[0]))
              return col.getNodeName();
        }
        if (element instanceof RecordNode) {
          RecordNode col = (RecordNode) element;
          if (property.equals(colsName[0])) {
            return col.getNodeName(); 
          } else if (property.equals(colsName[1])) {
            return col.getFileName();
          } else return "";
        }
      return element; 
    }

    // Parent rows and the table-name column are read-only, so only a table's file name can be
    // edited.
    public boolean canModify(Object element, String property) {
      if (element instanceof ParentNode || property.equals(colsName[0]))
        return false;
      return true;
    }

    public void modify(Object element, String property, Object value) {
      String oldValue = null;
      // The viewer passes the tree Item, whose data is the node; only table rows reach here,
      // because canModify rejects parent rows.
      if (element instanceof Item) {
        Object ob = ((Item)element).getData(); 
        RecordNode node = (RecordNode) ob;
        if (property.equals(colsName[1])) {
          oldValue = node.getFileName();
          // The new value is stored before validateNames runs, so the check sees it.
          node.setFileName(value.toString());
          // The panel becomes dirty only when the value actually changed and every table has a
          // file name. An empty name leaves the dirty flag untouched and the panel incomplete.
          if (validateNames()) {
              if (!oldValue.equals(value.toString())) {
                setDirty(true);
              }
          }
          // Runs whatever the outcome, so clearing a name marks the panel incomplete again.
          updateComplete();
        }
        viewer.refresh();
      }
    } 
  };
}
