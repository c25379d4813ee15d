package com.melvatra.connect.metadata;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasources;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.Xfolder;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.project.types.ProjectIdx;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceManager;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.io.File;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPartSite;

/**
 * Datasource utilities
 */
public class DatasourceUtil {

    /**
     * Replace datasource in the binding
     * 
     * @param b -
     *            binding
     * @param ds -
     *            new datasource
     * 
     * @return Binding binding with new datasource
     */
    public static Binding findAndReplaceDatasource(Binding b, Datasource ds) {
        // Replaces, in place, the first datasource whose name matches ignoring case. The same
        // binding is returned whether or not a match was found, so the result does not tell the
        // caller if anything changed.
        Datasources datasources = b.getDatasources();
        if(datasources != null) {
            String dsName = ds.getName();
            for(int i = 0; i < datasources.getDatasourceCount(); i++) {
                if(datasources.getDatasource(i).getName().equalsIgnoreCase(dsName)) {
                    datasources.setDatasource(i, ds);
                    return b;
                }
            }
            return b;
        } else {
            return b;
        }
    }

    /**
     * Get datasource from the binding
     * 
     * @param b -
     *            binding
     * @param nodeName -
     *            datasource name
     * 
     * @return Datasource the matching datasource or null if not found
     */
    public static Datasource getDatasource(Binding b, String nodeName) {
        // Name match ignores case and the first hit wins. Returns null when there are no
        // datasources or no match.
        Datasources datasources = b.getDatasources();
        if(datasources != null) {
            for(int i = 0; i < datasources.getDatasourceCount(); i++) {
                if(datasources.getDatasource(i).getName().equalsIgnoreCase(nodeName)) {
                    return datasources.getDatasource(i);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Get a datasource node from the metadata view by its path
     */
    public static DataSourceNode getDatasourceNode(String dsPath) {
        MetadataView mdv = MetadataPlugin.getMetadataView();
        if(mdv != null) {
            return mdv.getDataSource(dsPath);
        } else {
            return null;
        }
    }

    /**
     * Get the datasource object path from a path below the datasources folder
     */
    public static String getDatasourcePath(String machineObjectPath) {
        // Keeps the path up to the datasources folder name plus the next element. With folder name
        // F and '/' as separator, "m/F/ds1/t" gives prefix "m/F", suffix "ds1" and result
        // "m/F/ds1". The first occurrence of the folder name is used. A separator must follow the
        // datasource element.
        String datasourcesFolderName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.DATASOURCES_FOLDER_TYPE)).getName();
        int idx = machineObjectPath.indexOf(datasourcesFolderName);
        if(idx == -1)
            return null;

        idx += datasourcesFolderName.length();
        String prefix = machineObjectPath.substring(0, idx);
        // The +1 skips the separator right after the folder name.
        String suffix = machineObjectPath.substring(idx + 1);
        suffix = suffix.substring(0, suffix.indexOf(File.separatorChar));
        return prefix + File.separatorChar + suffix;
    }

    /**
     * Get the binding object path from a path below the bindings folder
     */
    public static String getBindingObjectPath(String machineObjectPath) {
        // Same cut as getDatasourcePath, below the bindings folder. The folder path found is then
        // turned into an object path by BindingNode.
        String bindingsFolderName = ((Xfolder) WorkspaceManager.getDescriptor(ProjectIdx.BINDINGS_FOLDER_TYPE)).getName();
        int idx = machineObjectPath.indexOf(bindingsFolderName);
        if(idx == -1)
            return null;

        idx += bindingsFolderName.length();
        String prefix = machineObjectPath.substring(0, idx);
        String suffix = machineObjectPath.substring(idx + 1);
        suffix = suffix.substring(0, suffix.indexOf(File.separatorChar));
        return BindingNode.getObjectPath(prefix + File.separatorChar + suffix);
    }

    /**
     * Get the datasource name from a datasource path
     *  
     * @param dataSourcePath - data source path
     * @return String - data source name
     */
    public static String getDatasourceName(String dataSourcePath) {
        // Returns the text after the last separator. A path with no separator comes back whole,
        // since lastIndexOf gives -1.
        return dataSourcePath.substring(dataSourcePath.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * Get binding opened editor
     *  
     */
    public static IEditorPart getBindingEditor(IWorkbenchPartSite site, String bndName) {
        // Returns the first open editor whose input is named binding.bnd and lies in the folder of
        // binding bndName, ignoring case. getEditor(true) restores editors that are not yet
        // instantiated.
        IEditorPart editor = null;
        // Uses the active page of the workbench's active window, which need not be the site's own
        // window.
        IWorkbenchPage p = site.getWorkbenchWindow().getWorkbench().getActiveWorkbenchWindow().getActivePage();
        IEditorReference[] editors = p.getEditorReferences();
        int i = 0;
        while(i < editors.length) {
            editor = editors[i].getEditor(true);
            IEditorInput fi = editor.getEditorInput();
            IFile file = fi.getAdapter(IFile.class);
            if(fi.getName().equalsIgnoreCase("binding.bnd") && file != null && file.getParent().getName().equalsIgnoreCase(bndName)) { //$NON-NLS-1$
                return editor;
            } else {
                i++;
            }
        }
        return null;
    }

    /**
     * Close the binding editor
     *  
     */
    public static boolean closeBindingEditor(IWorkbenchPartSite site, IEditorPart editor) {
        // The editor is closed, with saving requested, only if the user answers yes. Only then is
        // true returned.
        boolean res = false;
        IWorkbenchPage p = site.getWorkbenchWindow().getWorkbench().getActiveWorkbenchWindow().getActivePage();
        if(MessageDialog.openQuestion(new Shell(), Messages.getString("DatasourceUtil.Question"), //$NON-NLS-1$
                Messages.getString("DatasourceUtil.changeBindingContentStartMsg") + editor.getTitle() + //$NON-NLS-1$
                        Messages.getString("DatasourceUtil.changeBindingContentMiddleMsg") + editor.getTitle() + Messages.getString("DatasourceUtil.changeBindingContentEndMsg"))) {//$NON-NLS-1$ //$NON-NLS-2$
            p.closeEditor(editor, true);
            res = true;
        }
        return res;
    }
}
