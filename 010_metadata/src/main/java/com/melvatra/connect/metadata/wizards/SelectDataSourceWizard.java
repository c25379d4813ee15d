/*
 * Runs a selection wizard where the user picks data sources or data source shortcuts and adds them
 * to the metadata view. Machine nodes are limited to bindings, and bindings to data sources and
 * shortcuts. Under each binding the provider keeps every shortcut, plus each data source that the
 * view does not yet hold, that the binding supports, whose metadata is editable and that
 * CommonPlugin accepts. On finish a single shortcut is first resolved to its target data source,
 * and a failure there is shown to the user. The view captured in the constructor is shared by the
 * provider and onFinish; when it is missing, no provider is given and finishing returns false.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Datasource;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.infrastructure.plugin.DSTypes;
import com.melvatra.connect.common.infrastructure.workspace.WorkspaceException;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.DataSourceNode;
import com.melvatra.connect.common.ui.view.objects.DatasourceShortcutNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.wizards.SelectObjectWizard;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.text.MessageFormat;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;

public class SelectDataSourceWizard
   extends SelectObjectWizard
{
   /**
    * Looked up once at construction; null when the plugin has no metadata view, which disables the
    * tree provider and makes onFinish fail.
    */
   private MetadataView view = null;
   
//--------------------------------------------------------------------
   public SelectDataSourceWizard()
   {
      super(Messages.getString("SelectDataSourceWizard.selectDatasourceTxt")  //$NON-NLS-1$
           ,Messages.getString("SelectDataSourceWizard.selectDatasourceMsg")  //$NON-NLS-1$
           ,IconProvider.getImageDescriptor("icons.actions.select48")); //$NON-NLS-1$
      view = MetadataPlugin.getMetadataView();
      // A missing view is only logged, so construction still succeeds and later methods check the
      // field themselves.
      if (view == null)
         MetadataPlugin.log(IStatus.ERROR
                           ,Messages.getString("SelectDataSourceWizard.metadataViewNotFoundError")  //$NON-NLS-1$
                           ,null);
   } //SelectDataSourceWizard

//--------------------------------------------------------------------
   @Override
   protected List getInitialContent()
   {
      try
      {
         List list = UIUtil.getMachineNodes(null, false);
         // Each element is cast to MachineNode, so the list must hold only machine nodes; limiting
         // them to bindings makes bindings the second tree level.
         for (int cnt = 0; cnt < list.size(); cnt++)
         {
            ((MachineNode)list.get(cnt)).setChildrenFilter(MachineNode.CHILDREN_BINDINGS);
         } //for cnt
         return list;
      }
      catch (UIException e)
      {
         // The UIException is swallowed and null is returned as the initial content.
         return null;
      }
   } //getInitialContent
   
//--------------------------------------------------------------------
   @Override
   protected void createAdditionalControls(Composite composite)
   {
      FormData labelData  = new FormData();
      labelData.top       = new FormAttachment(0, 0);
      labelData.left      = new FormAttachment(0, 0);
      labelData.right     = new FormAttachment(500, 0);
      labelData.bottom    = new FormAttachment(200, -5);
      
      // Only the superclass controls are created; this wizard adds no explanation label.
      super.createAdditionalControls(composite);
   } //createAdditionalControls

//--------------------------------------------------------------------
   @Override
   protected TreeContentProvider getTreeContentProvider()
   {
      // Without the view there is no list of used data sources to filter against, so no provider
      // is returned.
      if (view == null)
         return null;

      return (new TreeContentProvider()
      {
         // For a machine, its bindings are set to list data sources and shortcuts and are returned
         // unchanged; for a binding, a new filtered list is returned; any other parent passes
         // through.
         protected List tuneContent(ITreeNode _parent, List children)
         {
            if (_parent instanceof MachineNode)
            {
               //set filter to all bindings
               for (int cnt = 0; cnt < children.size(); cnt++)
               {
                  ITreeNode node = (ITreeNode)children.get(cnt);
                  if (node instanceof BindingNode)
                     ((BindingNode)node).setChildrenFilter(BindingNode.CHILDREN_DATASOURCES | BindingNode.CHILDREN_DATASOURCES_SHORTCUT);
               } //for cnt
            }
            else if (_parent instanceof BindingNode)
            {
               //show only data sources that are not already in use
               List list = view.getDataSources();
               // Only children accepted below reach res; nodes of any other kind are dropped.
               Vector res = new Vector(children.size());
               Datasource ds = null;

               for (int cnt = 0; cnt < children.size(); cnt++)
               {
                  if (children.get(cnt) instanceof DataSourceNode)
                  {
                     DataSourceNode dsNode = (DataSourceNode)children.get(cnt);
                     // Data sources pass four checks in order (not yet in the view, type supported
                     // by the binding, editable metadata, non-null and applicable), and the first
                     // failing check drops the node.
                     if (list.contains(dsNode.getFolderPath()))
                        continue;   //data source was already selected
                     String type = dsNode.getDataSource().getType();
                     if (! DSTypes.isSupported(dsNode.getBindingPath(), type))
                        continue;   //data source type is not supported in this binding
                     // Example: a type that DSTypes supports for the binding is still dropped when
                     // canEditMetadata is false, and the applicability check is never reached.
                     if (dsNode.canEditMetadata())
                     {
                        ds = dsNode.getDataSource();
                        String path = dsNode.getFolderPath();
                        if ((ds != null) && (CommonPlugin.isDatasourceApplicable(path, ds.getType())))
                        {
                           // A filter of 0 selects no child kinds, so the kept data source shows
                           // no children.
                           dsNode.setChildrenFilter(0); 
                           res.add(dsNode);
                        }
                     } //editable metadata
                  }
                  // Shortcuts are kept without the used, supported, editable or applicable checks
                  // that data sources go through.
                  if (children.get(cnt) instanceof DatasourceShortcutNode)
                  {
                     DatasourceShortcutNode dsNode = (DatasourceShortcutNode)children.get(cnt);
                     res.add(dsNode);
                  }
               } //for children
               return res;
            } //binding node

            return children;
         } //tuneContent
      });
   } //getTreeContentProvider

//--------------------------------------------------------------------
   @Override
   protected boolean isNodeAccepted(ITreeNode node)
   {
      // Both plain data sources and shortcuts can be chosen; machines and bindings serve only for
      // navigation.
      return ((node instanceof DataSourceNode) || (node instanceof DatasourceShortcutNode));
   } //isNodeAccepted

//--------------------------------------------------------------------
   @Override
   protected boolean onFinish(List selection)
   {
      if (view == null)
         return false;
      
      DataSourceNode node = null;
      DatasourceShortcutNode dsNode = null;
      if (selection.size() == 1)
      {
         if (selection.get(0) instanceof DatasourceShortcutNode)
         {
            dsNode = (DatasourceShortcutNode)(selection.get(0));
            try
            {
               // Resolving the shortcut may throw WorkspaceException; node then stays null and
               // nothing is added or selected.
               node = dsNode.getTargetDataSource();
            }
            catch (WorkspaceException e)
            {
               // The remote data source name and project name fill arguments {0} and {1} of the
               // message.
               showError(MessageFormat.format(Messages.getString("SelectDataSourceWizard.datasourceErr") //$NON-NLS-1$
                                             ,dsNode.getRemoteDatasourceName()
                                             ,dsNode.getProjectName()));
            }
            // For a shortcut the view's return value is not kept, so the resolved target node is
            // what gets selected.
            if (node != null)
               view.addDataSourceAndRefreshLocal(node);
         }
         else
         {
            // For a plain data source the node returned by the view is selected, and a null return
            // skips selection.
            node = view.addDataSourceAndRefreshLocal((DataSourceNode)(selection.get(0)));
         }
         if (node != null)
            view.setSelection(node);
      }
      else
      {
         // The bulk path passes the raw selection, shortcuts included, without resolving them
         // here.
         view.addDataSourcesAndRefreshLocal(selection);
         view.expand(view.getDataSourcesNode(), 1);
      } //more than one selected

      // True is returned even when shortcut resolution failed, after the error has been shown.
      return true;
   } //onFinish
   
} //SelectDataSourceWizard
