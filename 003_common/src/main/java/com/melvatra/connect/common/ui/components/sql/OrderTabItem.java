/*
 * Sort tab of the SQL query editor: a two-column table of ORDER BY entries with Up and Down
 * buttons to reorder them. The queryOrder list backs the table through a ListContentProvider, so
 * the base-class helpers called from setLines, onAdd, onRemove, onRemoveAll and the buttons change
 * the table by editing that list. The second column is edited through a read-only combo of
 * SqlStyledText's order values. refresh disables the whole tab unless the container's query type
 * is SELECT.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.types.Type;
import com.melvatra.connect.common.ui.events.ValidationEvent;
import com.melvatra.connect.common.ui.part.TableViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class OrderTabItem extends SqlTabItem
{
    private TableViewer selectedOrderList = null;
    /**
     * Rows shown in selectedOrderList; the content provider holds this same list object, so it is
     * edited in place and never replaced.
     */
    private List queryOrder = new ArrayList();

    private static final String[] ORDER_BY_TABLE_TITLES = { Messages.getString("SqlQueryComposite.columnTxt"), Messages.getString("SqlQueryComposite.orderTxt") };
    private Button up = null;
    private Button down = null;

    public OrderTabItem(SqlQueryComposite queryComposite, int style, String type)
    {
        super(queryComposite, style, type);
    }

    public OrderTabItem(SqlQueryComposite queryComposite, int style, int index, String type)
    {
        super(queryComposite, style, index, type);
    }

    /**
     * The base class handles the lines first, then loadLines fills queryOrder from the same array
     * so the table matches them.
     */
    public void setLines(Line[] lines)
    {
        super.setLines(lines);
        loadLines(queryOrder, lines);
    }

    public void onRemove()
    {
        removeColumnsFromList(queryOrder, selectedOrderList);
    }

    /**
     * Delegates to the base helper with queryOrder as the target list and returns its result
     * unchanged.
     */
    public List onAdd(List items)
    {
        return addColumnsToList(queryOrder, items, false);
    }

    /**
     * queryOrder is emptied before the base lines are removed, so the table has no rows after the
     * next refresh.
     */
    public void onRemoveAll()
    {
        queryOrder.clear();
        super.removeAllLines();
    }

    public void createControls(Composite com)
    {
        tabItem.setText(Messages.getString("SqlQueryComposite.sortTxt"));
        tabItem.setToolTipText(Messages.getString("SqlQueryComposite.sortToolTip"));

        GridLayout layout = new GridLayout(2, false);
        com.setLayout(layout);

        selectedOrderList = new TableViewer(com, SWT.MULTI | SWT.BORDER | SWT.H_SCROLL |
                SWT.FULL_SELECTION | SWT.V_SCROLL, ORDER_BY_TABLE_TITLES);
        selectedOrderList.setContentProvider(new ListContentProvider(queryOrder));
        selectedOrderList.setLabelProvider(new SqlTableLabelProvider(3, getContainer()));
        selectedOrderList.setInput(getContainer().getShell());
        // Any selection change tells the container to update its controls and enables Up and Down;
        // nothing in this class disables them again.
        selectedOrderList.addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent event)
            {
                getContainer().updateControls();
                up.setEnabled(true);
                down.setEnabled(true);
            }
        });

        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        selectedOrderList.getControl().setLayoutData(data);

        // Index 0 stays null, so only the second column, the order, can be edited.
        CellEditor[] editors = new CellEditor[2];
        editors[1] =
            new ComboBoxCellEditor(selectedOrderList.getTable(), SqlStyledText.getOrderByValues(), SWT.READ_ONLY | SWT.HIDE_SELECTION);

        selectedOrderList.setCellEditors(editors);
        selectedOrderList.setCellModifier(new SqlCellModifier(getContainer()));

        Composite buttons = new Composite(com, SWT.NONE);
        buttons.setLayout(new GridLayout());
        buttons.setLayoutData(new GridData());
        up = new Button(buttons, SWT.NONE);
        up.setText(Messages.getString("SqlQueryComposite.upTxt"));
        data = new GridData();
        data.widthHint = 40;
        up.setLayoutData(data);
        up.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                onUp(queryOrder, selectedOrderList);
            }
        });
        // Up and Down start disabled until the first selection change.
        up.setEnabled(false);

        down = new Button(buttons, SWT.NONE);
        down.setText(Messages.getString("SqlQueryComposite.downTxt"));
        data = new GridData();
        data.widthHint = 40;
        down.setLayoutData(data);
        down.addSelectionListener(new SelectionAdapter()
        {

            public void widgetSelected(SelectionEvent e)
            {
                onDown(queryOrder, selectedOrderList);
            }
        });
        down.setEnabled(false);
        // Attaches the built composite as the tab's content; refresh later enables or disables
        // this same control.
        tabItem.setControl(com);

    }

    /**
     * Works only after createControls, since selectedOrderList is created there.
     */
    public void addDropSupport(int ops, Transfer[] trns, DropTargetListener listener)
    {
        selectedOrderList.addDropSupport(ops, trns, listener);
    }

    public void refresh()
    {
        // Sorting applies only to SELECT; QueryGenerator likewise writes ORDER BY only in its
        // SELECT branch.
        if (!getContainer().getType().equals(Type.SELECT.toString()))
            tabItem.getControl().setEnabled(false);
        else tabItem.getControl().setEnabled(true);

        selectedOrderList.refresh();
    }


    /**
     * The sort tab never blocks validation.
     */
    public boolean isValid(ValidationEvent event)
    {
        return true;
    }

    public void addSelectionChangedListener(ISelectionChangedListener listener)
    {
        selectedOrderList.addSelectionChangedListener(listener);
    }

    public void removeSelectionChangedListener(ISelectionChangedListener listener)
    {
        selectedOrderList.removeSelectionChangedListener(listener);
    }

    public IStructuredSelection getSelection()
    {
        // Returns null instead of failing with a ClassCastException when the viewer's selection is
        // of another kind.
        if (!(selectedOrderList.getSelection() instanceof IStructuredSelection))
            return null;
        return (IStructuredSelection)selectedOrderList.getSelection();
    }

}
