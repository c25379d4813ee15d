/*
 * Declares the contract each tab of the SQL query editor fulfils: it keeps an array of Line
 * objects, builds its widgets into a given Composite, accepts drops, validates against a
 * ValidationEvent and exposes its viewer's selection and selection listeners.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Line;
import com.melvatra.connect.common.ui.events.ValidationEvent;

import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Composite;

public interface ITabItemSqlEx
{
    Line[] getLines();
    void setLines(Line[] lines);
    void addLine(Line line);
    void addLines(Line[] lines);
    void removeLine(Line line);
    void removeAllLines();
    void onRemove();
    List onAdd(List items);
    void onRemoveAll();
    /**
     * In OrderTabItem the table that drop support, refresh and the selection methods work on is
     * created here, so this must be called before them.
     */
    void createControls(Composite com);
    void addDropSupport(int ops, Transfer[] trns,  DropTargetListener listener);
    void refresh();
    String getTitle();
    boolean isValid(ValidationEvent event);
    boolean isModifiable();
    void setModifiable(boolean mod);
    void addSelectionChangedListener(ISelectionChangedListener listener);
    void removeSelectionChangedListener(ISelectionChangedListener listener);
    IStructuredSelection getSelection();
    void dispose();
}
