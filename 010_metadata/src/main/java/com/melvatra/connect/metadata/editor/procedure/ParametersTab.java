/*
 * Shows a procedure's parameters as an editable tree and keeps two model lists in step with it:
 * the procedure's fields, whose items appear as Output, and its parameters, whose items appear as
 * Input. An item in fields and an item in parameters with the same ORDER value in their command
 * text form one Input/Output row, and duplicateHash links the shown name to the partner's name.
 * createPartControl builds the widgets and the name links. updatePage, which needs setEditor
 * first, rebuilds the tree from an array indexed by ORDER. The buttons, the cell modifier and the
 * property table change the model objects in place, then refresh the viewer and mark the page
 * dirty; inserts, deletes and moves renumber ORDER so that it stays one above a top-level row's
 * position.
 */
package com.melvatra.connect.metadata.editor.procedure;

import com.melvatra.connect.common.infrastructure.dataobjects.helpers.DataObjectsAccessor;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Case;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Fields;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.FieldsItem;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Procedure;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.TableField;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Variant;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.NameValidator;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.part.PageSaveException;
import com.melvatra.connect.common.ui.part.TreeBuilder;
import com.melvatra.connect.common.ui.part.TreeViewerUtils;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;
import com.melvatra.connect.common.ui.view.TableLabelProvider;
import com.melvatra.connect.common.ui.view.TableTreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.utilities.ResetObjectsUtil;
import com.melvatra.connect.metadata.dialogs.SelectInsertTypeDialog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ParametersTab extends BasicEditorPage {
  /**
   * Column headers, also installed as the viewer's column properties, so the cell modifier tells
   * columns apart by comparing the property against these same message strings.
   */
  private String[] colsName = {
    Messages.getString("ParametersTab.Name"),
    Messages.getString("ParametersTab.Type"),
    Messages.getString("ParametersTab.DataType"),
  };

  /**
   * Choices for the Type combo cell editor. The combo works with positions in this array, so
   * Output is 0, Input 1 and Input/Output 2; findTypeIndex and modify translate between position
   * and text.
   */
  private String[] type =
    {
      Messages.getString("ParametersTab.Output"),
      Messages.getString("ParametersTab.Input"),
      Messages.getString("ParametersTab.Input/Output"),
    };

  /**
   * Option labels handed to SelectInsertTypeDialog when the selected row can hold children.
   */
  private String[] buttonsName =
    {
      Messages.getString("ParametersTab.AddField"),
      Messages.getString("ParametersTab.AddChildField"),
    };
  private Procedure procedure = null;
  private TreeViewer inViewer = null;
  private TreeContentProvider inputProvider = new TreeContentProvider();

  /**
   * The fields item whose ORDER is 0, found by findReturnValueField; build never adds a row for
   * it.
   */
  private FieldsItem reternObj = null;

  /**
   * Invisible tree root whose children are the top-level rows. Its content is an empty FieldsItem
   * with neither group nor variant, so isParent(root) is false and a selected top-level leaf gets
   * a new sibling instead of a child.
   */
  private ParentNode root =
    new ParentNode(new FieldsItem(), null,
      Messages.getString("ParametersTab.empty"));
  /**
   * Fields and parameters merged into one array indexed by ORDER, filled by sortFieldsItemsByOrder
   * and walked by build. Slot 0 holds the return value item, or null when there is none.
   */
  private FieldsItem[] allMenbers = null;

  private Tree table = null;
  private String[] dataTypes = null;

  /**
   * Maps the name of a shown fields item to the name of its partner in parameters that has the
   * same ORDER; a key here marks the row as Input/Output. Filled by mapDuplicate and
   * ParentNode.setType, and re-keyed when a row is renamed.
   */
  private Hashtable duplicateHash = new Hashtable();
  private Button add = null;
  private Button delete = null;
  private Button up = null;
  private Button down = null;

  private SpecPropertyTable propertyTable = null;
  private SpecHandler propHandler = null;
  private Fields fields = null;
  private Fields parameters = null;
  /**
   * Names entered through the insert dialogs; NameValidator checks each new name against this
   * list, and deleteField takes a deleted row's name out again.
   */
  private List parameterName = new ArrayList();
  private CellEditor[] editors = null;
  /**
   * Owning editor, asked by updatePage for the current procedure, so setEditor must come before
   * updatePage.
   */
  private ProcedureEditor editor = null;

  /**
   * Keeps the procedure and the data type names offered by the Data Type combo. A null procedure
   * only raises an error dialog; the page is then left without a procedure.
   */
  public ParametersTab(Procedure p, String[] dataType) {

    super();
    procedure = p;
    dataTypes = dataType;
    if (procedure == null) {
      MessageDialog.openError(
        null,
        Messages.getString("ColumnsEditorTab.initError"),
        Messages.getString(""));
      return;
    }
  }

  /**
   * Builds the page: the three-column tree with its cell editors and cell modifier, the Add, Up,
   * Down and Delete buttons, and a property table whose edits are written back into the selected
   * model object. Rows are not added here; build, reached through updatePage, fills the tree
   * later.
   */
  public void createPartControl(Composite parent) {

    GridLayout layout = new GridLayout();
    layout.marginHeight = 10;
    parent.setLayout(layout);

    // Every later edit on this page changes these two lists in place.
    fields = procedure.getFields();
    parameters = procedure.getParameters();

    // mapDuplicate runs first because setObjectsType and the handlers read duplicateHash to
    // recognise Input/Output rows; reternObj must be known before build, which skips it.
    mapDuplicate(fields, parameters);
    reternObj = findReturnValueField(fields);
    sortFieldsItemsByOrder(fields, parameters);

    GridData grid;

    // Input / output parameters
    Group inCom = new Group(parent, SWT.NONE);
    inCom.setText(Messages.getString("ParametersTab.InputOutpuParameters"));
    layout = new GridLayout();
    layout.numColumns = 2;
    layout.marginHeight = 10;
    inCom.setLayout(layout);
    grid = new GridData(GridData.FILL_BOTH);
    inCom.setLayoutData(grid);

    inViewer =
      TreeBuilder.getInstance().createTreeViewer(
        inCom,
        101122,
        colsName);
    grid = new GridData(GridData.FILL_BOTH);

    inViewer.getControl().setLayoutData(grid);
    inViewer.setContentProvider(inputProvider);
    inViewer.setLabelProvider(new TableLabelProvider().setShowImages(false));
    inViewer.setInput(ResourcesPlugin.getWorkspace());

    inputProvider.setRoots(root.getChildren());

    table = inViewer.getTree();
    // Columns cell editors
    editors = new CellEditor[3];
    // Editors follow colsName order: free text for Name, and combos over type and dataTypes for
    // Type and Data Type. The combos take and give Integer positions, which is why the cell
    // modifier's getValue returns indexes for them.
    editors[0] = new TextCellEditor(table);
    editors[1] = new ComboBoxCellEditor(table, type, 32776);
    editors[2] = new ComboBoxCellEditor(table, dataTypes, 32776);
    inViewer.setCellEditors(editors);
    inViewer.setCellModifier(cellModifier);
    inViewer.setColumnProperties(colsName);

    Composite buttons = new Composite(inCom, SWT.NULL);
    buttons.setLayout(new GridLayout());
    buttons.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_CENTER));

    add = new Button(buttons, SWT.PUSH);
    add.setText(Messages.getString("ParametersTab.Add"));
    grid = new GridData(GridData.HORIZONTAL_ALIGN_END);
    grid.widthHint = 100;
    add.setLayoutData(grid);
    add.addSelectionListener(
      new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {

          handleInsertArgument();
        }
      });

    up = new Button(buttons, SWT.PUSH);
    up.setText(Messages.getString("ParametersTab.Up"));
    grid = new GridData(GridData.HORIZONTAL_ALIGN_END);
    grid.widthHint = 100;
    up.setLayoutData(grid);
    up.addSelectionListener(
      new SelectionAdapter() {
        // Moves the selected top-level row up one place; updateControls enables this button only
        // for rows directly under root. Example: the selected row at index 2 with ORDER 3 and the
        // row above at index 1 with ORDER 2 swap ORDER to 2 and 3, and the list swap below puts
        // them at indexes 1 and 2.
        public void widgetSelected(SelectionEvent event) {

          IStructuredSelection selection =
            (IStructuredSelection) inViewer.getSelection();
          ParentNode selected = (ParentNode) selection.getFirstElement();
          List list = root.getChildren();

          int idx = list.indexOf(selected);
          // The first row has no row above it.
          if (idx == 0) {
            return;
          }

          ParentNode first = (ParentNode) list.get(idx - 1);

          // Swap the order values of the two columns
          setOrder((FieldsItem) first.getContent(), true);
          setOrder((FieldsItem) selected.getContent(), false);

          // Handle case where column is duplicate
          if (duplicateHash.containsKey(selected.getName())) {
            // The partner of an Input/Output row must carry the same ORDER, so the shown item's
            // updated command text, read through getDbCommand, is copied onto the partner.
            FieldsItem fi =
              getInputOutput(
                (String) duplicateHash.get(selected.getName()));
            DataObjectsAccessor.setDBCommandContent(
              fi,
              selected.getDbCommand());
          }

          if (duplicateHash.containsKey(first.getName())) {
            FieldsItem fi =
              getInputOutput(
                (String) duplicateHash.get(first.getName()));
            DataObjectsAccessor.setDBCommandContent(
              fi,
              first.getDbCommand());
          }

          // Removing the upper row and adding it back at idx puts it just after the selected row,
          // which has slid into idx - 1.
          list.remove(idx - 1);
          list.add(idx, first);
          inViewer.refresh();
          setDirty(true);
          updateControls();
        }
      });

    down = new Button(buttons, SWT.PUSH);
    down.setText(Messages.getString("ParametersTab.Down"));
    grid = new GridData(GridData.HORIZONTAL_ALIGN_END);
    grid.widthHint = 100;
    down.setLayoutData(grid);
    down.addSelectionListener(
      new SelectionAdapter() {
        // Mirror of the Up handler. Example: selected at index 1 with ORDER 2 and the next row at
        // index 2 with ORDER 3; afterwards the next row has ORDER 2 and sits at index 1, the
        // selected row has ORDER 3 at index 2.
        public void widgetSelected(SelectionEvent event) {

          IStructuredSelection selection =
            (IStructuredSelection) inViewer.getSelection();
          ParentNode selected = (ParentNode) selection.getFirstElement();
          List list = root.getChildren();
          int idx = list.indexOf(selected);

          // The last row has nothing below it.
          if (idx == list.size() - 1) {
            return;
          }

          ParentNode first = (ParentNode) list.get(idx + 1);
          // Swap the order values of the two columns
          setOrder((FieldsItem) first.getContent(), false);
          setOrder((FieldsItem) selected.getContent(), true);
          // Handle case where the column is duplicate
          if (duplicateHash.containsKey(selected.getName())) {
            // Keep each Input/Output partner's ORDER equal to its shown row's, as in the Up
            // handler.
            FieldsItem fi =
              getInputOutput(
                (String) duplicateHash.get(selected.getName()));
            DataObjectsAccessor.setDBCommandContent(
              fi,
              selected.getDbCommand());
          }

          if (duplicateHash.containsKey(first.getName())) {
            FieldsItem fi =
              getInputOutput(
                (String) duplicateHash.get(first.getName()));
            DataObjectsAccessor.setDBCommandContent(
              fi,
              first.getDbCommand());
          }
          // Take the lower row out and insert it at idx, in front of the selected row.
          list.remove(idx + 1);
          list.add(idx, first);
          inViewer.refresh();
          setDirty(true);
          updateControls();
        }
      });

    delete = new Button(buttons, SWT.PUSH);
    delete.setText(Messages.getString("ParametersTab.Delete"));
    grid = new GridData(GridData.HORIZONTAL_ALIGN_END);
    grid.widthHint = 100;
    delete.setLayoutData(grid);
    delete.addSelectionListener(
      new SelectionAdapter() {
        public void widgetSelected(SelectionEvent event) {

          deleteField();
        }
      });

    // Properties
    propHandler = new SpecHandler();
    // The property rows come from the procedureprop.xml schema; if loading it fails, the stack
    // trace is printed and the page is still built.
    try {
      propHandler.setSchema(
        CommonPlugin.getRelativeResourceURL(
          "com/melvatra/connect/common/infrastructure/dataobjects/data/procedureprop.xml"));
    } catch (SpecHandlerException e) {
      e.printStackTrace();
    }

    Group details = new Group(inCom, SWT.NONE);
    details.setText("Properties");
    GridLayout gridLayout = new GridLayout();
    GridData propGrid = new GridData(GridData.FILL_BOTH);
    details.setLayoutData(propGrid);
    details.setLayout(gridLayout);

    propertyTable = new SpecPropertyTable(details, SWT.NONE, false);
    propertyTable.setLayoutData(
      new GridData(GridData.FILL_BOTH));

    propertyTable.addModificationListener(
      new ModificationListener() {
        // Writes edited property rows back into the selected row's model object. For Input/Output
        // rows the name row holds the partner's name, so that name is renamed here and the shown
        // object's own name is restored after unmarshalling.
        public void dataModified(ModificationEvent e) {

          SpecPropertyTable t = (SpecPropertyTable) e.getSource();
          SpecNode node = t.getSpecNode();
          List specNodes = node.getChildsSpecNodes();

          // mark page's property table editor as dirty (needs to be saved) ->
          // enables save operation
          setDirty(true);

          // selected parent
          ISelection sel = inViewer.getSelection();
          ParentNode par = null;
          String oldName = null;
          String origName = null;
          if (sel instanceof IStructuredSelection) {
            IStructuredSelection selection = (IStructuredSelection) sel;
            par = (ParentNode) selection.getFirstElement();
          }

          // Properties that need more than a straight copy: selector goes onto the variant, value
          // onto the case, and name onto the partner in parameters.
          for (int i = 0; i < specNodes.size(); i++) {
            SpecNode childSpecNode = (SpecNode) specNodes.get(i);
            String propertyName = childSpecNode.getName();

            if (propertyName.equalsIgnoreCase("selector")) {
              ((FieldsItem) par.getContent())
                .getVariant()
                .setSelector(childSpecNode.getValue());
            }
            if (propertyName.equalsIgnoreCase("value")) {
              ((Case) par.getContent()).setValue(childSpecNode.getValue());
            }
            // The new name is written to whichever of field, group or variant the partner holds,
            // and duplicateHash keeps its key but now maps it to the new partner name. origName
            // records the shown name so it can be put back afterwards.
            if (propertyName.equalsIgnoreCase("name")) {
              String nameIn = childSpecNode.getValue();
              origName = par.getName();
              oldName = (String) duplicateHash.get(par.getName());
              if (oldName != null) {
                FieldsItem fi = getInputOutput(oldName);
                if (fi.getField() != null)
                  fi.getField().setName(nameIn);
                if (fi.getGroup() != null)
                  fi.getGroup().setName(nameIn);
                if (fi.getVariant() != null)
                  fi.getVariant().setName(nameIn);
                duplicateHash.remove(par.getName());
                duplicateHash.put(par.getName(), nameIn);
              }
            }
          }

          // Each object kind is refilled the same way: unmarshal into the real object, reapply the
          // dbCommand row through DataObjectsAccessor, then restore the shown name, since the name
          // row held the partner's name or was hidden.
          if (par != null) {
            if (par.getContent() instanceof FieldsItem) {
              FieldsItem fi = (FieldsItem) par.getContent();
              if (fi.getField() != null) {
                // A node that cannot be read into a new object leaves the object as it was.
                try {
                  propHandler.unmarshallSpecNode(node, new TableField());
                  ResetObjectsUtil.resetTableField(fi.getField());
                  propHandler.unmarshallSpecNode(node, fi.getField());
                } catch (SpecHandlerException ex) {
                  showError(ex.getMessage(), ex);
                }
                // selectionChanged put the command text into the dbCommand row, so it is copied
                // back separately here.
                SpecNode tmp = node.getChildNode("dbCommand");
                DataObjectsAccessor.setDBCommandContent(
                  fi.getField(),
                  tmp.getValue());
                // Undo any rename the unmarshalling took from the name row, whose value belongs to
                // the partner.
                if (origName != null)
                  fi.getField().setName(origName);
              }
              if (fi.getGroup() != null) {
                try {
                  propHandler.unmarshallSpecNode(
                    node,
                    new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group());
                  ResetObjectsUtil.resetGroup(fi.getGroup());
                  propHandler.unmarshallSpecNode(node, fi.getGroup());
                } catch (SpecHandlerException ex) {
                  showError(ex.getMessage(), ex);
                }
                SpecNode tmp = node.getChildNode("dbCommand");
                DataObjectsAccessor.setDBCommandContent(
                  fi.getGroup(),
                  tmp.getValue());
                if (origName != null)
                  fi.getGroup().setName(origName);
              }
              if (fi.getVariant() != null) {
                try {
                  propHandler.unmarshallSpecNode(node, new Variant());
                  ResetObjectsUtil.resetVariant(fi.getVariant());
                  propHandler.unmarshallSpecNode(
                    node,
                    fi.getVariant());
                } catch (SpecHandlerException ex) {
                  showError(ex.getMessage(), ex);
                }
                SpecNode tmp = node.getChildNode("dbCommand");
                DataObjectsAccessor.setDBCommandContent(
                  fi.getVariant(),
                  tmp.getValue());
                if (origName != null)
                  fi.getVariant().setName(origName);
              }
            } else {
              // A Case row has no command text, so it is only refilled from the property rows.
              Case cas = (Case) par.getContent();
              try {
                propHandler.unmarshallSpecNode(node, new Case());
                ResetObjectsUtil.resetCase(cas);
                propHandler.unmarshallSpecNode(node, cas);

              } catch (Exception ex) {
                showError(ex.getMessage(), ex);
              }
            }
          }
          // Re-set the node and refresh so that the tree labels, which read the model objects, and
          // the property table both show the new values.
          t.setSpecNode(node);
          inViewer.refresh();
          t.refresh();
        }
      });

    inViewer.addSelectionChangedListener(
      new ISelectionChangedListener() {
        // Hands off to the page's selectionChanged, which reloads the property table and button
        // states.
        public void selectionChanged(SelectionChangedEvent event) {

          ParametersTab.this.selectionChanged(event);
        }
      });
    updateControls();
  }

  /**
   * Deletes the selected row after confirmation, with a second confirmation for a group, variant
   * or case row that can hold children. A top-level row is removed from fields, parameters or both
   * according to its type, and the rows after it are renumbered. A nested row is removed from its
   * parent's group fields, variant cases or case fields.
   */
  private void deleteField() {
    ParentNode parent = null;
    int pos = 0;
    IStructuredSelection selection =
      (IStructuredSelection) inViewer.getSelection();
    ParentNode delCol = (ParentNode) selection.getFirstElement();

    // Nothing is selected, so there is nothing to delete.
    if (delCol == null)
      return;
    boolean resDelete =
      MessageDialog.openConfirm(
        null,
        Messages.getString("ParametersTab.ConfirmDelete"),
        Messages.getString("ParametersTab.ConfrimDeleteMessage"));

    if (!resDelete) {
      return;
    }

    // Free the name so NameValidator accepts it again for a new row.
    parameterName.remove(delCol.getName());
    FieldsItem fieldsItem = null;
    Case cas = null;
    Object ob = delCol.getContent();
    if (ob instanceof FieldsItem)
      fieldsItem = (FieldsItem) ob;
    else
      cas = (Case) ob;
    // Rows that can have children get an extra warning, since their nested items go with them.
    if ((fieldsItem != null && (fieldsItem.getGroup() != null || fieldsItem.getVariant() != null))
      || cas != null) {
      resDelete =
        MessageDialog.openConfirm(
          null,
          "Confirm Delete",
          Messages.getString(
            "ParametersTab.AreYouSureYouWantToDeleteTheColumn"));
    }

    if (resDelete) {
      List list = root.getChildren();

      parameterName.remove(delCol.getName());
      parent = (ParentNode) delCol.getParent();

      // A row directly under root is a parameter in its own right; any other row is nested in a
      // group, variant or case.
      if (parent.equals(this.root)) {
        // type "OUTPUT" or  "INPUT/OUTPUT"
        pos = list.indexOf(delCol);
        // pos is the row's tree index; rows from there on move up one place once it is removed.
        int positionInFields = 0;
        // Output and Input/Output rows keep their shown item in fields; it is located by equals
        // and removed.
        if (delCol.getType().equals(
          Messages.getString("ParametersTab.Output"))
          || (delCol.getType().equalsIgnoreCase(
          Messages.getString("ParametersTab.INPUT/OUTPUT")))) {
          for (int i = 0; i < this.fields.getFieldsItemCount(); i++) {

            if (fields.getFieldsItem(i).equals(delCol.getContent())) {
              positionInFields = i;
              break;
            }
          }
          this.fields.removeFieldsItem(positionInFields);
        }

        // type "INPUT/OUTPUT" or  "INPUT"
        if ((delCol.getType().equalsIgnoreCase(
          Messages.getString("ParametersTab.INPUT")))
          || (delCol.getType().equalsIgnoreCase(
          Messages.getString("ParametersTab.INPUT/OUTPUT")))) {
          String inOutName = null;
          // For an Input/Output row the parameters entry is the partner, found by the name stored
          // in duplicateHash against its field, group or variant name, after which the link is
          // dropped; for a plain Input row it is the shown item itself.
          if (duplicateHash.containsKey(delCol.getName())) {
            inOutName = (String) duplicateHash.get(delCol.getName());
            for (int i = 0; i < this.parameters.getFieldsItemCount(); i++) {
              FieldsItem fi = parameters.getFieldsItem(i);
              if (fi.getField() != null
                && inOutName.equals(fi.getField().getName())) {
                positionInFields = i;
                break;
              }
              if (fi.getGroup() != null
                && inOutName.equals(fi.getGroup().getName())) {
                positionInFields = i;
                break;
              }
              if (fi.getVariant() != null
                && inOutName.equals(fi.getVariant().getName())) {
                positionInFields = i;
                break;
              }
            }
            duplicateHash.remove(delCol.getName());
          } else {
            for (int i = 0; i < this.parameters.getFieldsItemCount(); i++) {
              if (parameters
                .getFieldsItem(i)
                .equals(delCol.getContent())) {
                positionInFields = i;
                break;
              }
            }
          }
          parameters.removeFieldsItem(positionInFields);
        }

        list.remove(delCol);
        // Update order numbers
        for (int i = pos; i < list.size(); i++) {
          // Each later row and its partner lose one ORDER. Example: deleting the row at index 1
          // with ORDER 2 moves the former ORDER 3 row to index 1, and it becomes ORDER 2, so ORDER
          // stays index plus one.
          ParentNode n = (ParentNode) list.get(i);
          if (duplicateHash.containsKey(n.getName())) {
            String name = (String) duplicateHash.get(n.getName());
            FieldsItem obj = getInputOutput(name);
            if (obj != null)
              setOrder(obj, false);
          }
          FieldsItem f = (FieldsItem) ((ParentNode) list.get(i)).getContent();
          setOrder(f, false);
        }
      }

      else {
        // delete child field

        int idx = 0;
        // Nested row: remove it, matched by equals, from the model list it came from and from its
        // parent's child list.
        if (!(parent.getContent() instanceof FieldsItem)) {
          // parent is Case
          Case casePar = (Case) parent.getContent();
          for (int i = 0; i < casePar.getFields().getFieldsItemCount(); i++) {
            if (delCol.getContent().equals(
              casePar.getFields().getFieldsItem(i))) {
              idx = i;
              break;
            }
          }
          casePar.getFields().removeFieldsItem(idx);
          parent.getChildren().remove(delCol);
        } else {
          // parent is FieldsItem and can be group or variant
          FieldsItem f = (FieldsItem) parent.getContent();
          if (f.getGroup() != null) {
            for (int i = 0; i < f.getGroup().getFields().getFieldsItemCount();
              i++) {
              if (delCol.getContent().equals(
                f.getGroup().getFields().getFieldsItem(i))) {
                idx = i;
                break;
              }
            }
            f.getGroup().getFields().removeFieldsItem(idx);
            parent.getChildren().remove(delCol);
          }
          // A variant's children are its cases, so the case itself leaves the variant's case list.
          if (f.getVariant() != null) {
            for (int i = 0; i < f.getVariant().get_caseCount(); i++) {
              if (delCol.getContent().equals(f.getVariant().get_case(i))) {
                idx = i;
                break;
              }
            }
            f.getVariant().remove_case(idx);
            parent.getChildren().remove(delCol);
          }
        }
      }

      // After the model change, either clear the property table when no rows remain, or apply a
      // selection again so selectionChanged reloads the property table.
      setDirty(true);
      inViewer.refresh();

      if (root.getChildren().isEmpty()) {
        propertyTable.clear();
        propertyTable.refresh();
      } else {
        ISelection sel = inViewer.getSelection();
        if (sel.isEmpty()) {
          // Selecting the SWT item alone sends no viewer event, so the viewer's own selection is
          // set again to pass the change through its listeners.
          TreeItem[] ti = new TreeItem[] {inViewer.getTree().getItem(0)};
          inViewer.getTree().setSelection(ti);
          inViewer.setSelection(inViewer.getSelection());
        } else {
          inViewer.setSelection(sel);
        }
      }

    }
  }

  /**
   * Sets each top-level row's Type from the model: Input/Output when its name is a duplicateHash
   * key, Output when its item is in fields, Input otherwise. This goes through ParentNode.setType,
   * which also moves items between the lists when the old and new type form one of the transitions
   * it handles.
   */
  void setObjectsType() {
    FieldsItem fi = null;
    List list = root.getChildren();
    for (int i = 0; i < list.size(); i++) {
      ParentNode node = (ParentNode) list.get(i);
      // Top-level rows hold a FieldsItem; Case rows appear only beneath variants.
      fi = (FieldsItem) node.getContent();
      String name = node.getName();
      boolean found = false;

      // Handle case where column is duplicate
      // and change it's type
      if (duplicateHash.containsKey(name)) {
        node.setType(Messages.getString("ParametersTab.Input/Output"));
      } else {
        // search if the column it's input or output
        found = findField(fields.getFieldsItem(), fi);
        if (found) {
          node.setType(Messages.getString("ParametersTab.Output"));
        } else
          node.setType(Messages.getString("ParametersTab.Input"));
      }
    }
  }

  /**
   * Linear search by equals; true when fieldsItem is one of arr's entries.
   */
  private boolean findField(FieldsItem[] arr, FieldsItem fieldsItem) {
    for (int j = 0; j < arr.length; j++) {
      if (fieldsItem.equals(arr[j])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Adds a row next to or under the selected one. With no rows or no selection, an Output field
   * goes to the top. Otherwise index is the selected item's position in fields for Output rows or
   * in parameters for others, and a new sibling follows it in both the tree and that list, with
   * the same type. Example: an Output row at tree index 2 that is fields item 2 gives a new Output
   * row at tree index 3, fields index 3 and ORDER 4.
   */
  private void handleInsertArgument() {
    List list = null;
    list = root.getChildren();

    SelectInsertTypeDialog optionsDialog =
      new SelectInsertTypeDialog(null, null, buttonsName);

    ParentNode selected = null;
    IStructuredSelection selection =
      (IStructuredSelection) inViewer.getSelection();
    selected = (ParentNode) selection.getFirstElement();
    int pos = 0;
    if (root.getChildren().isEmpty()) { // Table is empty
      // add
      addSimpleField(0, 0, root, Messages.getString("ParametersTab.Output"));
      return;
    }
    int index = 0;
    pos = list.indexOf(selected);

    if (selected == null) { // Selection is empty
      addSimpleField(0, 0, root, Messages.getString("ParametersTab.Output"));
      return;
    } else {
      if (selected.getType().equalsIgnoreCase(
        Messages.getString("ParametersTab.Output"))) {
        for (int i = 0; i < fields.getFieldsItemCount(); i++) {
          if (fields.getFieldsItem(i).equals(selected.getContent())) {
            index = i;
            break;
          }
        }
      } else {
        for (int i = 0; i < parameters.getFieldsItemCount(); i++) {
          if (parameters.getFieldsItem(i).equals(selected.getContent())) {
            index = i;
            break;
          }
        }
      }
    }

    // A group, variant or case row asks how to insert. INSERT on a FieldsItem adds a sibling after
    // it; INSERT on a case and any other choice add a child through insertChild.
    if (isParent(selected)) {
      // Insert child field
      if (optionsDialog.open() == Window.OK) {

        if (optionsDialog.getSelectedAction()
          == SelectInsertTypeDialog.INSERT
          && selected.getContent() instanceof FieldsItem) {
          // insert simple field
          this.addSimpleField(
            pos + 1,
            index + 1,
            root,
            selected.getType());

        } else if (
          optionsDialog.getSelectedAction()
            == SelectInsertTypeDialog.INSERT
            && selected.getContent() instanceof Case) { // insert case
          this.insertChild(selected, selected.getType());
        }

        else { // Add child
          this.insertChild(selected, selected.getType());
        }

      }

      // selected doesn't have children
    } else {
      // A leaf row inside a group, variant or case gets a sibling in that container through
      // insertChild; at the top level its parent is root, for which isParent is false, so a new
      // field follows it.
      ParentNode par = (ParentNode) selected.getParent();

      if (isParent(par)) {
        // Add child to parent
        insertChild(par, par.getType());
      } else {
        // insert simple field
        this.addSimpleField(
          pos + 1,
          index + 1,
          root,
          selected.getType());
      }
    }

  }
  /**
   * Prompts for an unused name and appends a child to the container row. Under a group the child
   * is a string TableField of size 10 at the end of the group's fields; under a variant it is a
   * new Case with empty fields; under a case it is such a TableField at the end of the case's
   * fields. The same index is used for the model list and the tree children, and the new row is
   * expanded into view and selected.
   */
  private void insertChild(ParentNode parent, String type) {
    FieldsItem item = new FieldsItem();
    String name = null;
    ParentNode newCol = null;
    TableField newField = new TableField();
    Fields caseFields = null;
    Case _case = null;
    int num = -1;

    InputDialog dlg =
      new InputDialog(
        null,
        Messages.getString("ParametersTab.NewField"),
        Messages.getString("ParametersTab.EnterName"),
        Messages.getString("ParametersTab.empty"),
        new NameValidator(parameterName));

    // Cancel leaves the model and the tree untouched.
    if (dlg.open() == InputDialog.CANCEL) {
      return;
    }
    name = dlg.getValue();

    parameterName.add(name);
    if (parent.getContent() instanceof FieldsItem) {
      FieldsItem fieldItem = (FieldsItem) parent.getContent();
      if (fieldItem.getGroup() != null) {
        com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group gr =
          ((FieldsItem) parent.getContent()).getGroup();
        Fields groupFields = gr.getFields();
        // A group without fields gets an empty Fields before its first child is added.
        if (groupFields == null) {
          groupFields = new Fields();
          gr.setFields(groupFields);
        }

        newField.setName(name);
        newField.setDatatype("string");
        newField.setSize(10);
        item.setField(newField);
        num = groupFields.getFieldsItemCount();
        groupFields.addFieldsItem(num, item);
        newCol =
          parent.addChild(
            item,
            num,
            Messages.getString("ParametersTab.empty"));
      }

      if (fieldItem.getVariant() != null) {
        Variant var = ((FieldsItem) parent.getContent()).getVariant();
        _case = new Case();
        caseFields = new Fields();
        // Set Case
        _case.setName(name);
        _case.setFields(caseFields);
        num = var.get_caseCount();
        var.add_case(num, _case);
        newCol = parent.addChild(_case, num);
      }

    } else {
      // parent is Case
      _case = (Case) parent.getContent();
      // set TableField
      newField.setName(name);
      newField.setDatatype("string");
      newField.setSize(10);
      item.setField(newField);
      caseFields = _case.getFields();
      // A case without fields gets a new Fields, attached by the setFields call below.
      if (caseFields == null)
        caseFields = new Fields();

      num = caseFields.getFieldsItemCount();
      caseFields.addFieldsItem(num, item);
      _case.setFields(caseFields);

      newCol =
        parent.addChild(item, num, Messages.getString("ParametersTab.empty"));
    }
    // Expand the parent so the new child is visible before it is selected.
    inViewer.expandToLevel(parent, 1);
    inViewer.refresh();
    setDirty(true);
    TreeViewerUtils.setSelection(inViewer, newCol);

    ISelection sel = inViewer.getSelection();
    if (sel.isEmpty()) {
      TreeItem[] ti = new TreeItem[] {inViewer.getTree().getItem(0)};
      inViewer.getTree().setSelection(ti);
      inViewer.setSelection(inViewer.getSelection());
    } else {
      inViewer.setSelection(sel);
    }

    updateControls();
  }

  /**
   * True for any Case and for a FieldsItem holding a group or variant; false for a plain field and
   * for root, whose FieldsItem is empty.
   */
  private boolean isParent(ParentNode node) {
    Object ob = node.getContent();
    if (ob instanceof FieldsItem) {
      FieldsItem item = (FieldsItem) ob;
      if (item.getGroup() == null && item.getVariant() == null) {
        return false;
      } else {
        return true;
      }

    } else
      return true;

  }

  /**
   * Prompts for an unused name and inserts a plain string field of size 10 at tree position pos
   * and at index in fields (Output) or parameters (any other type). Its command text gets ORDER
   * pos + 1, with MECHANISM=REFERENCE for Output and MECHANISM=VALUE otherwise, and each later row
   * and its partner gain one ORDER. Example: pos 2 gives ORDER 3, and the rows pushed to indexes 3
   * and 4 go from ORDER 3 and 4 to 4 and 5.
   */
  void addSimpleField(
    int pos,
    int index,
    ParentNode parent,
    String type) {
    FieldsItem fieldItem = new FieldsItem();
    ParentNode newNode = null;
    String name = null;
    InputDialog dlg =
      new InputDialog(
        null,
        Messages.getString("ParametersTab.NewField"),
        Messages.getString("ParametersTab.EnterName"),
        Messages.getString("ParametersTab.empty"),
        new NameValidator(parameterName));

    if (dlg.open() == InputDialog.CANCEL) {
      return;
    }
    name = dlg.getValue();
    parameterName.add(name);
    TableField newField = new TableField();
    newField.setName(name);
    newField.setDatatype("string");
    newField.setSize(10);
    int order = pos + 1;
    String db = null;
    if (type.equalsIgnoreCase("Output")) {
      db = "MECHANISM=REFERENCE; ORDER=" + order;
    } else {
      db = "MECHANISM=VALUE; ORDER=" + order;
    }
    DataObjectsAccessor.setDBCommandContent(newField, db);
    fieldItem.setField(newField);

    if (type.equalsIgnoreCase("Output")) {
      newNode = root.addChild(fieldItem, pos, "Output");
      fields.addFieldsItem(index, fieldItem);
    } else {
      newNode = root.addChild(fieldItem, pos, "Input");
      parameters.addFieldsItem(index, fieldItem);
    }
    inputProvider.setRoots(root.getChildren());
    List list = null;
    list = root.getChildren();
    // set order
    for (int i = order; i < list.size(); i++) {
      ParentNode n = (ParentNode) list.get(i);
      if (duplicateHash.containsKey(n.getName())) {
        String inOutName = (String) duplicateHash.get(n.getName());
        FieldsItem ob = getInputOutput(inOutName);
        if (ob != null)
          setOrder(ob, true);
      }
      FieldsItem f = (FieldsItem) ((ParentNode) list.get(i)).getContent();
      setOrder(f, true);
    }
    inViewer.refresh();

    // Select the new row so the property table shows it; if that selection does not take, fall
    // back to the first row.
    TreeViewerUtils.setSelection(inViewer, newNode);

    ISelection sel = inViewer.getSelection();
    if (sel.isEmpty()) {
      TreeItem[] ti = new TreeItem[] {inViewer.getTree().getItem(0)};
      inViewer.getTree().setSelection(ti);
      inViewer.setSelection(inViewer.getSelection());
    } else {
      inViewer.setSelection(sel);
    }
    setDirty(true);
    updateControls();
  }

  /**
   * Returns the first parameters item whose field, group or variant has the given name, ignoring
   * case, or null. Used to reach an Input/Output row's partner from the name held in
   * duplicateHash.
   */
  private FieldsItem getInputOutput(String name) {
    for (int j = 0; j < this.parameters.getFieldsItemCount(); j++) {
      if (parameters.getFieldsItem(j).getField() != null
        && parameters
          .getFieldsItem(j)
          .getField()
          .getName()
          .equalsIgnoreCase(name)) {
        return parameters.getFieldsItem(j);
      }
      if (parameters.getFieldsItem(j).getGroup() != null
        && parameters
          .getFieldsItem(j)
          .getGroup()
          .getName()
          .equalsIgnoreCase(name)) {
        return parameters.getFieldsItem(j);
      }
      if (parameters.getFieldsItem(j).getVariant() != null
        && parameters
          .getFieldsItem(j)
          .getVariant()
          .getName()
          .equalsIgnoreCase(name)) {
        return parameters.getFieldsItem(j);
      }
    }
    return null;
  }



  /**
   * Loads the selected row's model object into the property table by marshalling it through the
   * schema handler. For a field, group or variant the command text, read through
   * DataObjectsAccessor, is placed in the dbCommand row that dataModified later writes back.
   */
  void selectionChanged(SelectionChangedEvent event) {
    IStructuredSelection selection =
      (IStructuredSelection) event.getSelection();
    Object ob = selection.getFirstElement();
    SpecNode specNode = null;
    if (ob != null) {
      String dbValue = null;
      ParentNode par = (ParentNode) ob;
      Object o = par.getContent();
      if (o instanceof FieldsItem) {
        FieldsItem fieldItem = (FieldsItem) par.getContent();
        if (fieldItem.getField() != null) {
          TableField field = fieldItem.getField();
          dbValue = DataObjectsAccessor.getDBCommandContent(field);
          try {
            specNode = propHandler.marshallSpecContent(field);
          } catch (SpecHandlerException she) {
            she.printStackTrace();
          }
        }
        if (fieldItem.getGroup() != null) {
          com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group g =
            fieldItem.getGroup();
          dbValue = DataObjectsAccessor.getDBCommandContent(g);
          try {
            specNode = propHandler.marshallSpecContent(g);
          } catch (SpecHandlerException she) {
            she.printStackTrace();
          }
        }

        if (fieldItem.getVariant() != null) {
          Variant v = fieldItem.getVariant();
          dbValue = DataObjectsAccessor.getDBCommandContent(v);
          try {
            specNode = propHandler.marshallSpecContent(v);
          } catch (SpecHandlerException she) {
            she.printStackTrace();
          }
        }
      } else {
        Case cas = (Case) par.getContent();
        try {
          specNode = propHandler.marshallSpecContent(cas);
        } catch (SpecHandlerException she) {
          she.printStackTrace();
        }
      }
      // A Case leaves dbValue null, so no dbCommand row is filled for it.
      if (dbValue != null)
        specNode.setChildValue("dbCommand", dbValue);

      // if node is imported from duplicateHash, it's name should be editable
      String name = specNode.getChildValue("name");
      // The name row is hidden unless the row is Input/Output. Then its value becomes the
      // partner's name, so edits through the table rename the partner, as dataModified expects;
      // the shown name is changed in the Name column instead.
      List specNodes = specNode.getChildsSpecNodes();
      for (int i = 0; i < specNodes.size(); i++) {
        SpecNode childSpecNode = (SpecNode) specNodes.get(i);
        String propertyName = childSpecNode.getName();
        if (propertyName.equals("name")) {
          if (duplicateHash.isEmpty()) {
            childSpecNode.setHidden(true);
          } else {
            if (duplicateHash.containsKey(name)) {
              String name2 = (String) duplicateHash.get(name);
              specNode.setChildValue("name", name2);
              childSpecNode.setHidden(false);
            } else {
              childSpecNode.setHidden(true);
            }
          }
        }
      }
      propertyTable.setSpecNode(specNode);
    }

    // Button states follow the selection even when it becomes empty.
    updateControls();
  }

  /*
   * @see EditorPart#doSave(IProgressMonitor)
   */
  public void doSave(IProgressMonitor monitor) throws PageSaveException {
    super.doSave(monitor);
  }

  /**
   * Adds a row under parent for each item of arr, recursing into group fields and into each
   * variant case, whose fields become children of that case's row. The return value item is never
   * shown. Rows are numbered by a separate counter, so a row's position is its rank among the
   * shown items. Afterwards the top-level types are set, the tree refreshed and the first row
   * selected when nothing is.
   */
  public void build(FieldsItem[] arr, ParentNode parent) {
    FieldsItem f = null;
    int index = 0;
    for (int i = 0; i < arr.length; i++) {
      f = arr[i];
      // A null first entry is the empty return-value slot of allMenbers and gives no row.
      if (i == 0 && f == null) {
        index = 0;
      } else {
        // the return value field is not shown
        if (!arr[i].equals(this.reternObj)) {
          ParentNode par =
            parent.addChild(
              f,
              index++,
              Messages.getString("ParametersTab.empty"));
          // A group's fields become children of its row.
          if (f.getGroup() != null) {
            FieldsItem[] children = f.getGroup().getFields().getFieldsItem();
            build(children, par);
          }
          // A variant row gets one row per case, at the case's index, and each case row gets that
          // case's fields as children.
          if (f.getVariant() != null) {
            Variant var = f.getVariant();
            Case[] caseArr = var.get_case();
            for (int j = 0; j < caseArr.length; j++) {
              ParentNode casePar = par.addChild(caseArr[j], j);
              FieldsItem[] children =
                caseArr[j].getFields().getFieldsItem();
              build(children, casePar);
            }
          }
        }
      }
    }

    // build calls itself for nested rows, so this also runs after each group or case is filled; it
    // only touches root's children.
    setObjectsType();
    inputProvider.setRoots(root.getChildren());
    inViewer.refresh();

    if (inViewer.getTree().getItemCount() > 0) {
      ISelection sel = inViewer.getSelection();
      if (sel.isEmpty()) {
        TreeItem[] ti = new TreeItem[] {inViewer.getTree().getItem(0)};
        inViewer.getTree().setSelection(ti);
        inViewer.setSelection(inViewer.getSelection());
      } else {
        inViewer.setSelection(sel);
      }
    }
  }

  /**
   * Splits command text into key/value pairs: items are separated by ';' and a key from its value
   * by '='. Keys are not trimmed, and another '=' in an item makes the later token overwrite the
   * value. Example: "MECHANISM=VALUE; ORDER=3" stores "MECHANISM" to "VALUE" and " ORDER" to "3",
   * with a leading space on the second key. An item without '=' stores nothing.
   */
  private void parseDBCommand(String input, Hashtable hash) {
    String item = null;
    StringTokenizer parseHelper = new StringTokenizer(input, ";");
    while (parseHelper.hasMoreElements()) {
      item = parseHelper.nextToken();
      StringTokenizer secondHelper = new StringTokenizer(item, "=");
      String key = secondHelper.nextToken();
      while (secondHelper.hasMoreElements()) {
        String val = secondHelper.nextToken();
        hash.put(key, val);
      }
    }
  }

  /**
   * Returns the first fields item whose field or group command text has ORDER 0, or null when none
   * has.
   */
  private FieldsItem findReturnValueField(Fields fields) {
    FieldsItem[] items = fields.getFieldsItem();
    String dbCommand = null;
    for (int i = 0; i < items.length; i++) {
      FieldsItem item = items[i];
      if (item.getField() != null) {
        dbCommand = DataObjectsAccessor.getDBCommandContent(item.getField());
      }
      if (item.getGroup() != null) {
        dbCommand = DataObjectsAccessor.getDBCommandContent(item.getGroup());
      }
      if (dbCommand != null) {
        Hashtable hash = new Hashtable();
        parseDBCommand(dbCommand, hash);
        // parseDBCommand keeps the space after ';', so " ORDER" is tried when ORDER is not the
        // first item.
        String str = (String) hash.get("ORDER");
        if (str == null) {
          str = (String) hash.get(" ORDER");
        }
        // ORDER 0 marks the return value, which build leaves out of the tree.
        if ("0".equals(str)) {
          return item;
        }
      }
    }
    return null;
  }

  /**
   * Builds allMenbers, an array indexed by ORDER. Fields items are placed first; a parameters item
   * whose ORDER is already taken is the partner of an Input/Output row and is left out, since that
   * row is shown through its fields item. Items with ORDER -1, or an ORDER at or beyond the array
   * size, are not copied.
   */
  private void sortFieldsItemsByOrder(Fields fields, Fields parameters) {
    FieldsItem f = null;

    // size of all field's arrays
    int fieldsSize = fields.getFieldsItemCount() + 1;
    int count = parameters.getFieldsItemCount();
    int numOfReapet = 0;

    Hashtable indexOfFields = new Hashtable();

    for (int i = 0; i < fields.getFieldsItemCount(); i++) {
      f = fields.getFieldsItem(i);
      int index = getOrder(f);
      Integer indexObj = new Integer(index);

      if (index == 0) {
        // An ORDER 0 item fills slot 0, which the + 1 above reserved, so the reservation is taken
        // back.
        fieldsSize--;
        indexOfFields.put(indexObj, f);
      } else {
        indexOfFields.put(indexObj, f);
      }
    }

    List inputOutputList = new ArrayList();
    FieldsItem in = null;
    for (int i = 0; i < count; i++) {
      in = parameters.getFieldsItem(i);
      int index = getOrder(in);
      Integer indexObj = new Integer(index);
      // An ORDER already used by a fields item means this parameter is an Input/Output partner.
      if (indexOfFields.containsKey(indexObj)) {
        inputOutputList.add(in);
        numOfReapet++;
      } else {
        indexOfFields.put(indexObj, in);
      }
    }
    // Example: fields with ORDER 0 and 1 and parameters with 1 and 2 give fieldsSize 2 and one
    // repeat, so total is 2 + 2 - 1 = 3: slot 0 the return value, 1 the output, 2 the input.
    // Fields with ORDER 1 and 2 and a parameter with 3 give 3 + 1 - 0 = 4, leaving slot 0 null.
    int total = fieldsSize + count - numOfReapet;
    allMenbers = new FieldsItem[total];
    for (int i = 0; i < allMenbers.length; i++) {
      Integer integerObj = new Integer(i);
      if (indexOfFields.containsKey(integerObj)) {
        allMenbers[i] = (FieldsItem) indexOfFields.get(integerObj);
      }
    }
  }

  /**
   * Pairs each fields item with every parameters item of the same ORDER and records the pair's
   * names in duplicateHash. Each name comes from the group if present, else the variant, else the
   * field, because later checks overwrite earlier ones.
   */
  private void mapDuplicate(Fields fields, Fields parameters) {
    int ind, index;
    FieldsItem out = null;
    FieldsItem in = null;
    for (int i = 0; i < fields.getFieldsItemCount(); i++) {
      out = fields.getFieldsItem(i);
      index = getOrder(out);
      for (int j = 0; j < parameters.getFieldsItemCount(); j++) {
        in = parameters.getFieldsItem(j);
        ind = getOrder(in);
        if (ind == index) {
          String outName = Messages.getString("ParametersTab.empty");
          String inName = Messages.getString("ParametersTab.empty");
          if (out.getField() != null) {
            outName = out.getField().getName();
          }
          if (out.getVariant() != null) {
            outName = out.getVariant().getName();
          }
          if (out.getGroup() != null) {
            outName = out.getGroup().getName();
          }

          if (in.getField() != null) {
            inName = in.getField().getName();
          }
          if (in.getVariant() != null) {
            inName = in.getVariant().getName();
          }
          if (in.getGroup() != null) {
            inName = in.getGroup().getName();
          }

          // Key is the fields-side name, value the parameters-side name.
          duplicateHash.put(outName, inName);
        }
      }
    }
  }

  /**
   * Reads the ORDER value of an item's command text, or -1 when there is no command text or no
   * ORDER key. Example: "MECHANISM=VALUE; ORDER=3" gives 3 through the " ORDER" key. A value that
   * is not a whole number makes the Integer constructor throw NumberFormatException.
   */
  private int getOrder(FieldsItem f) {

    String dbCommand = DataObjectsAccessor.getDBCommandContent(f);
    if (dbCommand == null)
      return -1;
    Hashtable hash = new Hashtable();
    parseDBCommand(dbCommand, hash);
    String str = (String) hash.get("ORDER");
    if (str == null) {
      str = (String) hash.get(" ORDER");
    }
    if (str == null)
      return -1;

    Integer in = new Integer(str);
    return in.intValue();
  }

  /**
   * Adds one to ORDER when up is true and subtracts one otherwise, rewriting the item's command
   * text; an item without command text is left as it is.
   */
  private void setOrder(FieldsItem f, boolean up) {
    String dbCommand = DataObjectsAccessor.getDBCommandContent(f);
    if (dbCommand == null)
      return;
    DataObjectsAccessor.setDBCommandContent(
      f,
      updateTokenValue(dbCommand, "ORDER", up));
  }

  /**
   * Returns db with the first item whose trimmed key equals token, ignoring case, rewritten as
   * token=value plus or minus one; db comes back unchanged when no such item has a value. Example:
   * db "MECHANISM=VALUE; ORDER=3", token ORDER, up true: the item " ORDER=3" has trimmed key ORDER
   * and value 3, so num is 4, newStr is "ORDER=4" and the result is "MECHANISM=VALUE; ORDER=4".
   */
  private String updateTokenValue(String db, String token, boolean up) {

    String item = null;
    StringTokenizer parseHelper = new StringTokenizer(db, ";");
    while (parseHelper.hasMoreElements()) {
      item = parseHelper.nextToken();
      StringTokenizer secondHelper = new StringTokenizer(item, "=");
      String key = secondHelper.nextToken().trim();
      while (secondHelper.hasMoreElements()) {
        String val = secondHelper.nextToken();
        if (key.equalsIgnoreCase(token)) {
          Integer i = new Integer(val);
          int num = i.intValue();
          String newStr;
          if (up)
            num++;
          else
            num--;

          newStr = token + "=" + num;
          // The span starts at the first occurrence of the key text and runs to the end of the
          // token. In the example above that is 17 to 24 in a 24-character string.
          int start = db.indexOf(key);
          int end = item.length() - item.indexOf(key) + start;
          StringBuffer buffer = new StringBuffer(db);
          buffer.replace(start, end, newStr);
          return buffer.toString();
        }
      }
    }
    return db;
  }

  /**
   * Position of name in dataTypes, ignoring case, for the Data Type combo; 0 when it is not there,
   * so an unknown type shows the first choice.
   */
  Integer findDataTypeIndex(String name) {
    for (int i = 0; i < dataTypes.length; i++) {
      if (name.equalsIgnoreCase(dataTypes[i])) {
        return new Integer(i);
      }
    }
    return new Integer(0);
  }
  /**
   * Position of name in type, ignoring case, for the Type combo; 0, the Output entry, when it is
   * not there.
   */
  Integer findTypeIndex(String name) {
    for (int i = 0; i < type.length; i++) {
      if (name.equalsIgnoreCase(type[i])) {
        return new Integer(i);
      }
    }
    return new Integer(0);
  }

  // Cell Modifier
  private ICellModifier cellModifier = new ICellModifier() {
    // Supplies each editor's starting value: the name text, or the Integer position the combo
    // editors expect.
    public Object getValue(Object element, String property) {
      ParentNode node = (ParentNode) element;

      if (property.equals(Messages.getString("ParametersTab.Name"))) {
        return node.getName();
      } else if (property.equals(Messages.getString("ParametersTab.Type"))) {
        return findTypeIndex(node.getType());
      } else if (
        property.equals(
          Messages.getString("ParametersTab.DataType"))) {

        return findDataTypeIndex(node.getDataType());
      } else {
        return element;
      }
    }

    // Rows whose data type is void are read-only. Name is always editable; Type is not for Return
    // rows or for rows inside a group or variant; Data Type is not for group, variant or case
    // rows.
    public boolean canModify(Object element, String property) {
      ParentNode node = (ParentNode) element;
      ParentNode parent = (ParentNode) node.getParent();
      if (node.getDataType().equalsIgnoreCase("void"))
        return false;

      if (property.equals(Messages.getString("ParametersTab.Name"))) {
        return true;
      } else if (property.equals(Messages.getString("ParametersTab.Type"))) {
        if (node.getType().equalsIgnoreCase("Return"))
          return false;
        if (parent.getDataType().equalsIgnoreCase("group"))
          return false;
        if (parent.getDataType().equalsIgnoreCase("variant"))
          return false;
        return true;
      } else if (
        property.equals(
          Messages.getString("ParametersTab.DataType"))) {

        if (node.getDataType().equalsIgnoreCase("group"))
          return false;
        if (node.getDataType().equalsIgnoreCase("variant"))
          return false;
        if (node.getDataType().equalsIgnoreCase("case"))
          return false;
        return true;
      }

      return false;
    }

    // Applies an edit. JFace passes the tree item here, so the row is taken from its data. A
    // rename moves the duplicateHash entry to the new key while keeping the partner's name; a type
    // change goes through ParentNode.setType, which moves items between fields and parameters; a
    // data type change goes through setDataType.
    public void modify(Object element, String property, Object value) {
      ParentNode node = (ParentNode) ((Item) element).getData();
      String val = null;
      if (property.equals(Messages.getString("ParametersTab.Name"))) {
        String oldName = node.getName();
        node.setName((String) value);
        if (duplicateHash.containsKey(oldName)) {
          duplicateHash.put((String) value, duplicateHash.remove(oldName));
        }
      }

      if (property.equals(Messages.getString("ParametersTab.Type"))) {

        String oldType = node.getType();
        val = type[((Integer) value).intValue()];
        // Picking the current type returns early, without refresh or dirty flag.
        if (oldType.equals(val)) {
          return;
        } else {

          node.setType(val);
          List list = root.getChildren();
          for (int i = 0; i < list.size(); i++) {
          }
        }
      }
      if (property.equals(Messages.getString("ParametersTab.DataType"))) {
        // The combo gives an Integer position into dataTypes.
        val = dataTypes[((Integer) value).intValue()];
        node.setDataType(val);
      }

      inViewer.refresh();
      setDirty(true);
    }
  };

  public void setFocus() {
    inViewer.getTree().setFocus();
  }

  /**
   * Reloads the tree from the editor's current procedure: clears the top-level rows, finds the
   * return value again, rebuilds the ORDER array and builds the rows from it. Needs
   * createPartControl to have run, since the viewer is used.
   */
  public void updatePage() {
    procedure = editor.getProcedureObj();

    fields = procedure.getFields();
    root.getChildren().clear();
    this.reternObj = findReturnValueField(this.fields);

    parameters = procedure.getParameters();

    this.sortFieldsItemsByOrder(fields, parameters);
    build(this.allMenbers, root);

    inViewer.getControl().redraw();
    inViewer.refresh();
    updateControls();
  }

  /**
   * Delete needs any selected row; Up and Down need a row directly under root, because their
   * handlers reorder root's children only. Focus returns to the tree afterwards.
   */
  public void updateControls() {
    IStructuredSelection selection =
      (IStructuredSelection) inViewer.getSelection();
    ParentNode selected = (ParentNode) selection.getFirstElement();

    boolean enable = false;
    enable = (selected != null && (selected.getParent()).equals(root));

    this.delete.setEnabled(
      selected != null && !root.getChildren().isEmpty());
    this.up.setEnabled(!root.getChildren().isEmpty() && enable);
    this.down.setEnabled(!root.getChildren().isEmpty() && enable);
    this.setFocus();
  }

  public ProcedureEditor getEditor() {
    return editor;
  }

  public void setEditor(ProcedureEditor editor) {
    this.editor = editor;
  }
  /**
   * Tree row wrapping either a FieldsItem or a Case. Name, data type and command text are read
   * from the wrapped object on each call and cached in the fields below; the Type text lives only
   * here and is set by setObjectsType, addSimpleField and the cell modifier. Children stay in the
   * order given by the positions passed to addChild.
   */
  private class ParentNode extends TableTreeNode {
    private List children = new ArrayList();
    private String nodeType = Messages.getString("ParametersTab.empty");
    private String dataType = Messages.getString("ParametersTab.empty");
    private String name = Messages.getString("ParametersTab.empty");
    private String dbCommand = Messages.getString("ParametersTab.empty");
    private String selector = Messages.getString("ParametersTab.empty");
    private String value = Messages.getString("ParametersTab.empty");

    public ParentNode(FieldsItem ob, ParentNode parent, String t) {
      super(ob, parent);
      nodeType = t;
    }
    public ParentNode(Case ob, ParentNode parent) {
      super(ob, parent);

    }
    public String getNodeName() {
      return getAttributeValue(0);
    }
    /**
     * Column text for the label provider: 0 name, 1 type, 2 data type, 3 command text; any other
     * column gives the empty message.
     */
    public String getAttributeValue(int column) {
      if (column < 0) {
        return Messages.getString("ParametersTab.empty");
      }
      switch (column) {
        case 0 :
          return getName();
        case 1 :
          return getType();
        case 2 :
          return getDataType();
        case 3 :
          return getDbCommand();

      }
      return Messages.getString("ParametersTab.empty");
    }

    /**
     * Inserts the new row at pos, shifting later children; pos must lie between 0 and the child
     * count, or ArrayList throws IndexOutOfBoundsException.
     */
    public ParentNode addChild(FieldsItem item, int pos, String t) {
      ParentNode n = new ParentNode(item, this, t);
      children.add(pos, n);
      return n;
    }
    public ParentNode addChild(Case item, int pos) {
      ParentNode n = new ParentNode(item, this);
      children.add(pos, n);
      return n;
    }

    public List getChildren() {
      return children;
    }

    public boolean hasChildren() {
      return children.size() > 0;
    }

    public String getUniqueID() {
      return getName();
    }

    /**
     * A field's own data type, or the fixed texts group, variant or case for those kinds; if a
     * FieldsItem holds several, the last check wins.
     */
    public String getDataType() {
      Object ob = getContent();
      FieldsItem fieldItem = null;
      if (ob instanceof FieldsItem) {
        fieldItem = (FieldsItem) ob;
        if (fieldItem.getField() != null) {
          dataType = fieldItem.getField().getDatatype();
        }
        if (fieldItem.getGroup() != null) {
          dataType = "group";
        }

        if (fieldItem.getVariant() != null) {
          dataType = "variant";
        }
      } else {
        // element is case
        dataType = "case";
      }
      return dataType;
    }
    /**
     * For a FieldsItem, its command text or the empty message when it has none; for a Case, the
     * cached value that setDbCommand sets.
     */
    public String getDbCommand() {

      Object ob = getContent();
      FieldsItem fieldItem = null;
      if (ob instanceof FieldsItem) {
        fieldItem = (FieldsItem) ob;
        dbCommand = DataObjectsAccessor.getDBCommandContent(fieldItem);
        if (dbCommand == null)
          dbCommand = Messages.getString("ParametersTab.empty");
      }

      return dbCommand;
    }

    /**
     * Name of whichever of field, group or variant is present, the variant winning over the group
     * and the group over the field, or the case's name.
     */
    public String getName() {

      Object ob = getContent();
      FieldsItem fieldItem = null;
      Case caseObj = null;
      if (ob instanceof FieldsItem) {
        fieldItem = (FieldsItem) ob;
        if (fieldItem.getField() != null) {
          name = fieldItem.getField().getName();
        }
        if (fieldItem.getGroup() != null) {
          name = fieldItem.getGroup().getName();
        }

        if (fieldItem.getVariant() != null) {
          name = fieldItem.getVariant().getName();
        }
      } else {
        // element is case
        caseObj = (Case) ob;
        name = caseObj.getName();
      }

      return name;
    }

    /**
     * Only a plain field is changed. Choosing group or variant replaces it with an empty group or
     * a variant with no cases, keeping name and command text; any other type replaces it with a
     * new TableField of that type, keeping name and command text but not size. For a group,
     * variant or case only the cached text changes, and getDataType overwrites it on the next
     * read.
     */
    public void setDataType(String string) {
      Object ob = getContent();
      dataType = string;
      FieldsItem fieldItem = null;
      if (ob instanceof FieldsItem) {
        fieldItem = (FieldsItem) ob;
        if (fieldItem.getField() != null) {
          if (string.equalsIgnoreCase("group")) {
            com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group group =
              new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group();
            Fields fields = new Fields();
            group.setFields(fields);
            group.setName(fieldItem.getField().getName());
            group.setDbCommand(fieldItem.getField().getDbCommand());
            fieldItem.setField(null);
            fieldItem.setGroup(group);
          } else if (string.equalsIgnoreCase("variant")) {
            Variant var = new Variant();
            var.setName(fieldItem.getField().getName());
            var.setDbCommand(fieldItem.getField().getDbCommand());
            fieldItem.setField(null);
            fieldItem.setVariant(var);

          } else {
            TableField tableField = new TableField();
            tableField.setName(fieldItem.getField().getName());
            tableField.setDbCommand(fieldItem.getField().getDbCommand());
            tableField.setDatatype(string);
            fieldItem.setField(tableField);
          }
        }
      }
    }
    public void setDbCommand(String string) {
      this.dbCommand = string;
    }
    /**
     * Writes the name into the wrapped object, so the model and the tree label agree.
     */
    public void setName(String string) {
      name = string;

      Object ob = getContent();
      FieldsItem fieldItem = null;
      Case caseObj = null;
      if (ob instanceof FieldsItem) {
        fieldItem = (FieldsItem) ob;
        if (fieldItem.getField() != null) {
          fieldItem.getField().setName(name);
        }
        if (fieldItem.getGroup() != null) {
          fieldItem.getGroup().setName(name);
        }
        if (fieldItem.getVariant() != null) {
          fieldItem.getVariant().setName(name);
        }

      } else {
        // element is case
        caseObj = (Case) ob;
        caseObj.setName(string);
      }

    }
    public String getType() {
      return nodeType;
    }
    /**
     * Changing the type also moves the item between the model lists, keyed on the old and new
     * texts Output, Input and Input/Output compared ignoring case. An Input/Output row is a fields
     * item plus a parameters partner named IN- plus the row name, for example qty and IN-qty,
     * given the same datatype, size when not 0, command text and so ORDER, and the original's
     * group fields or variant cases; duplicateHash links the two names. Any other pair of types
     * only changes the stored text.
     */
    public void setType(String string) {
      String oldType = getType();
      nodeType = string;
      FieldsItem fieldItem = (FieldsItem) getContent();
      // Output ---> Input
      if (oldType.equalsIgnoreCase("Output")
        && string.equalsIgnoreCase("Input")) {
        // The item leaves fields and goes to the front of parameters.
        int idx = 0;
        for (int i = 0; i < fields.getFieldsItemCount(); i++) {
          if (fields.getFieldsItem(i).equals(fieldItem)) {
            idx = i;
            break;
          }
        }

        fields.removeFieldsItem(idx);
        parameters.addFieldsItem(0, fieldItem);
      }
      // Output ---> Input / Output
      if (oldType.equalsIgnoreCase("Output")
        && string.equalsIgnoreCase("Input/Output")) {
        for (int i = 0; i < fields.getFieldsItemCount(); i++) {
          if (fields.getFieldsItem(i).equals(fieldItem)) {
            break;
          }
        }

        // Builds the partner, puts it at the front of parameters and records the pair.
        String inName = "IN-" + this.getName();
        FieldsItem newObj = new FieldsItem();
        if (fieldItem.getField() != null) {
          TableField tf = new TableField();
          tf.setName(inName);
          tf.setDatatype(fieldItem.getField().getDatatype());
          if (fieldItem.getField().getSize() != 0)
            tf.setSize(fieldItem.getField().getSize());
          tf.setDbCommand(fieldItem.getField().getDbCommand());
          newObj.setField(tf);
        }
        if (fieldItem.getGroup() != null) {
          com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group g =
            new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group();
          g.setName(inName);
          g.setDbCommand(fieldItem.getGroup().getDbCommand());
          Fields fields = fieldItem.getGroup().getFields();
          g.setFields(fields);
          newObj.setGroup(g);
        }
        if (fieldItem.getVariant() != null) {
          Variant v = new Variant();
          v.setName(inName);
          v.setDbCommand(fieldItem.getVariant().getDbCommand());
          v.set_case(fieldItem.getVariant().get_case());
          newObj.setVariant(v);
        }
        parameters.addFieldsItem(0, newObj);
        duplicateHash.put(this.getName(), inName);
      }
      // I/O to Output
      if (oldType.equalsIgnoreCase("Input/Output")
        && string.equalsIgnoreCase("Output")) {
        // Dropping to Output removes the partner and the name link; the shown item stays in
        // fields.
        int idx = 0;
        FieldsItem inCopy =
          getInputOutput((String) duplicateHash.get(this.getName()));
        for (int i = 0; i < parameters.getFieldsItemCount(); i++) {
          if (parameters.getFieldsItem(i).equals(inCopy)) {
            idx = i;
            break;
          }
        }

        parameters.removeFieldsItem(idx);

        duplicateHash.remove(this.getName());

      }
      // I/O to Input
      if (oldType.equalsIgnoreCase("Input/Output")
        && string.equalsIgnoreCase("Input")) {
        // Going to Input removes the shown item from fields and puts it into parameters where its
        // partner was, then drops the link.
        int idx = 0;
        for (int i = 0; i < fields.getFieldsItemCount(); i++) {
          if (fields.getFieldsItem(i).equals(fieldItem)) {
            idx = i;
            break;
          }
        }

        fields.removeFieldsItem(idx);

        FieldsItem inCopy =
          getInputOutput((String) duplicateHash.get(this.getName()));
        int inIdx = 0;
        for (int i = 0; i < parameters.getFieldsItemCount(); i++) {
          if (parameters.getFieldsItem(i).equals(inCopy)) {
            inIdx = i;
            break;
          }
        }
        parameters.removeFieldsItem(inIdx);
        parameters.addFieldsItem(inIdx, fieldItem);

        duplicateHash.remove(this.getName());

      }

      // Input ----> Output
      if (oldType.equalsIgnoreCase("Input")
        && string.equalsIgnoreCase("Output")) {
        // The item moves from parameters to the end of fields.
        int idx = 0;
        for (int i = 0; i < parameters.getFieldsItemCount(); i++) {
          if (parameters.getFieldsItem(i).equals(fieldItem)) {
            idx = i;
            break;
          }
        }

        parameters.removeFieldsItem(idx);

        fields.addFieldsItem(
          fields.getFieldsItemCount(),
          fieldItem);
      }

      // Input ----> Input/Output
      if (oldType.equalsIgnoreCase("Input")
        && string.equalsIgnoreCase("Input/Output")) {

        // The item moves to the end of fields, and a new partner takes its old place in
        // parameters.
        fields.addFieldsItem(
          fields.getFieldsItemCount(),
          fieldItem);
        int idx = 0;
        for (int i = 0; i < parameters.getFieldsItemCount(); i++) {
          if (parameters.getFieldsItem(i).equals(fieldItem)) {
            idx = i;
            break;
          }
        }

        parameters.removeFieldsItem(idx);

        String inName = "IN-" + this.getName();
        FieldsItem newObj = new FieldsItem();
        if (fieldItem.getField() != null) {
          TableField tf = new TableField();
          tf.setName(inName);
          tf.setDbCommand(fieldItem.getField().getDbCommand());
          tf.setDatatype(fieldItem.getField().getDatatype());
          if (fieldItem.getField().getSize() != 0)
            tf.setSize(fieldItem.getField().getSize());
          newObj.setField(tf);
        }
        if (fieldItem.getGroup() != null) {
          com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group g =
            new com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Group();
          g.setName(inName);
          g.setDbCommand(fieldItem.getGroup().getDbCommand());
          Fields fields = fieldItem.getGroup().getFields();
          g.setFields(fields);
          newObj.setGroup(g);
        }
        if (fieldItem.getVariant() != null) {
          Variant v = new Variant();
          v.setName(inName);
          v.setDbCommand(fieldItem.getVariant().getDbCommand());
          v.set_case(fieldItem.getVariant().get_case());
          newObj.setVariant(v);
        }
        parameters.addFieldsItem(idx, newObj);
        duplicateHash.put(this.getName(), inName);
      }
    }
    /**
     * Selector of f's variant, or the empty message when it has none; f must hold a variant.
     */
    public String getSelector(FieldsItem f) {
      if (f.getVariant().getSelector() != null) {
        selector = f.getVariant().getSelector();
      } else {
        selector = Messages.getString("ParametersTab.empty");
      }
      return selector;
    }
    /**
     * The case's value; when it is null, the value cached from an earlier call or setValue is
     * returned.
     */
    public String getValue(Case caseObj) {
      if (caseObj.getValue() != null) {
        value = caseObj.getValue();
      }

      return value;
    }
    public void setSelector(String string) {
      selector = string;
    }
    public void setValue(String string) {
      value = string;
    }
  }
}
