/*
 * Selects, in the configuration view, the data source that a selected data source shortcut points
 * to. The shortcut resolves a workspace path, each root of the view is searched for it, and the
 * owning binding is made to show folders so its data sources folder can be found and the matching
 * child selected. Each failure shows a formatted message carrying the shortcut's remote data
 * source name.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.view.TreeNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.jface.action.IAction;

/**
 * Locates the target datasource for a datasource shortcut.
 */
public class LocateTarget extends BindingAction
{

    public LocateTarget() {
        super(NONE) ;
    }

    public void run(IAction action) {
    	ConfigurationView view = ConfigurationPlugin.getConfigView();
		if (view == null) {
			showError(Messages.getString("EditDataSource.onfigurationViewNoFoundError"), null);
			return;
		}
		
		DatasourceShortcutNode shortcutNode = (DatasourceShortcutNode)view.getSelection(DatasourceShortcutNode.class);
		
		if (shortcutNode == null) {
			showError(Messages.getString("EditDataSource.datasourceNodeNotSelectedError"), null);
			return;
		}
		String path;
        try
        {
            path = shortcutNode.resolveTargetDatasourcePath(true, true) ;

        }
        catch (WorkspaceException e)
        {  Object args[] = {shortcutNode.getRemoteDatasourceName(),e.getMessage()} ;
        	
        	MessageFormat msgf = new MessageFormat(Messages.getString("LocateTarget.failedToLocateTargetDS")) ;
        	showError(msgf.format(args), e);
            return ;
        }
        // A null or empty resolved path ends the action with no message.
        if (path!=null && !path.equals("")) {
            List roots = view.getRootNodes() ;
            TreeNode targetNode = null;
            // Searching stops at the first root that holds the path.
            for (int i=0;i<roots.size();i++) {
                targetNode =  ((TreeNode)(roots.get(i))).getNodeByPath(path);
                if (targetNode!=null) {
                    break ;
                }
            }
            if (targetNode==null) {
            	Object args[] = {shortcutNode.getRemoteDatasourceName()} ;
            	MessageFormat msgf = new MessageFormat(Messages.getString("LocateTarget.targetDSNotFoundInMachine")) ;
            	showError(msgf.format(args), null);
                return ;
            }
            // The target's parent is taken to be its binding; showing folders adds folder nodes,
            // such as the data sources folder, to its children.
            BindingNode bindingNode = (BindingNode) targetNode.getParent();
            bindingNode.setShowFolders(true);
            List children = null ;
            try {
            	children = bindingNode.getChildren();
            } catch (UIException uie) {
    			Object args[] = {shortcutNode.getRemoteDatasourceName(), uie.getMessage()} ;
            	MessageFormat msgf = new MessageFormat(Messages.getString("LocateTarget.targetDSNotFound")) ;
            	showError(msgf.format(args), uie);
    			return ;
            }
            BindingNode.DataSourcesNode dsNode = null ;
            for (int i=0;i<children.size();i++) {
                if (children.get(i) instanceof BindingNode.DataSourcesNode) {
                    dsNode = (BindingNode.DataSourcesNode) children.get(i);
                    break ;
                }
            }
            try {
            	children = dsNode.getChildren();
            } catch (UIException uie) {
    			Object args[] = {shortcutNode.getRemoteDatasourceName(), uie.getMessage()} ;
            	MessageFormat msgf = new MessageFormat(Messages.getString("LocateTarget.targetDSNotFound")) ;
            	showError(msgf.format(args), uie);
    			return ;
            }
            for (int j=0;j<children.size();j++) {
                // Matching uses equals against the resolved node, and the first match is selected
                // by name under its data sources node, so the view selects its own node.
                if (((TreeNode)(children.get(j))).equals(targetNode)) {
                    view.setSelection(dsNode, ((TreeNode)(children.get(j))).getNodeName()) ;
                    break ;
                }
            }
        }
        
        
    }
}
