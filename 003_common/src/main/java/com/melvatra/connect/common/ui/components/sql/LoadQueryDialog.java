/*
 * Modal JFace dialog that lists the query objects in the queries folder under a given workspace
 * path and shows the type and comment of the one the user selects. createDialogArea builds the
 * list and a read-only info group, then loadQueryObjects fills the list's backing Vector and
 * refreshes the viewer. Selecting an entry loads its Query from WorkspaceManager and stores it
 * with its name and description. The caller reads these through getQuery, getName and
 * getDescription after the dialog closes.
 */
package com.melvatra.connect.common.ui.components.sql;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.query.Query;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.components.ListViewer;
import com.melvatra.connect.common.ui.view.ListContentProvider;
import com.melvatra.connect.common.ui.view.PathTreeNode;
import com.melvatra.connect.common.ui.view.ViewLabelProvider;

import java.io.File;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LoadQueryDialog extends Dialog
{
    private ListViewer viewer = null;
    /**
     * Backing store of the list viewer: the ListContentProvider is built over this same Vector, so
     * loadQueryObjects changes what the list shows by editing it and calling refresh.
     */
    private Vector loaditems = new Vector();
    /**
     * Workspace path whose queries folder is listed.
     */
    private String contextPath = null;
    /**
     * Set only by the selection listener; stays null if nothing was picked or every load failed.
     */
    private Query selectedQuery = null;
    private Text comment = null;
    private Text type = null;
    private String queryName;
    private String queryDesc;

    public LoadQueryDialog(Shell parentShell, String path)
    {
        super(parentShell);
        // Adds close, title, maximise, minimise and resize to the base shell style, so the dialog
        // can be resized.
        this.setShellStyle(getShellStyle() | SWT.CLOSE | SWT.TITLE | SWT.MAX
                          | SWT.MIN | SWT.RESIZE);
        this.contextPath = path;
    }

    protected Control createDialogArea(Composite parent) {
        Composite com = new Composite(parent, SWT.NULL);
        com.setLayout(new GridLayout(2, false));
        com.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL |
                                  GridData.VERTICAL_ALIGN_FILL |
                                  GridData.GRAB_HORIZONTAL |
                                  GridData.GRAB_VERTICAL));

        viewer = new ListViewer(com, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        viewer.setContentProvider(new ListContentProvider(loaditems));
        viewer.setLabelProvider(new ViewLabelProvider());
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL |
                                     GridData.VERTICAL_ALIGN_FILL |
                                     GridData.GRAB_HORIZONTAL |
                                     GridData.GRAB_VERTICAL);
        data.heightHint = 120;
        data.widthHint = 120;
        viewer.getControl().setLayoutData(data);
        // The input is only the shell; the rows come from the loaditems Vector given to the
        // content provider.
        viewer.setInput(getShell());
        // The listener uses comment and type, which are assigned further down; this works because
        // selections happen only after createDialogArea has returned.
        viewer.addSelectionChangedListener(new ISelectionChangedListener()
        {
            public void selectionChanged(SelectionChangedEvent event) {
                PathTreeNode pathNode = (PathTreeNode)(((IStructuredSelection)viewer.getSelection()).getFirstElement());
                Query query = null;
                try {
                    // The first selected node's path is passed to WorkspaceManager and the result
                    // cast to Query; on WorkspaceException the method returns, leaving the
                    // previous query, name, description and text fields unchanged.
                    query = (Query)WorkspaceManager.getObject(pathNode.getPath());
                }
                catch (WorkspaceException e) {
                    e.printStackTrace();
                    return;
                }
                selectedQuery = query;
                queryName = query.getName();
                queryDesc = query.getDescription();
                // A null description or type is shown as an empty field.
                comment.setText((queryDesc != null)?queryDesc:"");
                type.setText((query.getType() != null)?query.getType().toString():"");
            }
        });
        viewer.getControl().setFocus();

        Group group = new Group(com, SWT.NONE);
        group.setText(Messages.getString("LoadQueryDialog.queryInfoTxt"));
        group.setLayout(new GridLayout());
        group.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL |
                                         GridData.VERTICAL_ALIGN_FILL |
                                         GridData.GRAB_HORIZONTAL |
                                         GridData.GRAB_VERTICAL));

        Label l = new Label(group, SWT.NONE);
        l.setText(Messages.getString("SaveQueryDialog.typeTxt"));
        l.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));

        type = new Text(group, SWT.BORDER);
        data = new GridData(GridData.FILL_HORIZONTAL);
        type.setLayoutData(data);
        type.setEditable(false);

        l = new Label(group, SWT.NONE);
        l.setText(Messages.getString("SaveQueryDialog.commentTxt"));
        l.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL));

        comment = new Text(group, SWT.WRAP | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL | GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        data.heightHint = 120;
        data.widthHint = 180;
        comment.setLayoutData(data);
        comment.setEditable(false);

        // Runs after the viewer exists, because it enables and refreshes the viewer's control.
        loadQueryObjects();

        return super.createDialogArea(parent);
    }

    protected void configureShell(Shell newShell)
    {
        newShell.setText(Messages.getString("LoadQueryDialog.load"));
        super.configureShell(newShell);
    }

    private void loadQueryObjects()
    {
        List queries = null;
        // With contextPath "/ws/proj" and a folder descriptor named "queries", the members are
        // read from "/ws/proj/queries" on a system whose separator is '/'.
        try {
            // 42: query folder descriptor, 43: query member type
            queries = WorkspaceManager.getMembers(
                contextPath + File.separatorChar +
                ((Xfolder)WorkspaceManager.getDescriptor(ProjectIdx.QUERIES_FOLDER_TYPE)).getName(),
                43
            );
        }
        catch (WorkspaceException e) {
            // On failure queries stays null and the list keeps whatever it showed before.
            e.printStackTrace();
        }

        if (queries == null) {
            return;
        }

        // Cleared first so a repeated load does not append duplicates.
        loaditems.clear();
        for (int i = 0; i < queries.size(); i++) {
            // Each member string becomes a PathTreeNode; the selection listener later hands that
            // node's getPath() to WorkspaceManager.getObject.
            loaditems.add(new PathTreeNode((String)queries.get(i), null, null) {});
        }
        viewer.getControl().setEnabled(true);
        viewer.refresh();
    }

    public Query getQuery()
    {
        return selectedQuery;
    }

    public String getName()
    {
        return queryName;
    }

    public String getDescription()
    {
        return queryDesc;
    }

}
