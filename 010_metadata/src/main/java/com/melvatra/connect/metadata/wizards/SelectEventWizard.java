/*
 * Runs a selection wizard where the user picks events from a machine and binding tree and adds
 * them to the metadata view. Machine nodes are limited to bindings, and bindings to their events.
 * Under each binding the provider keeps each AdapterNode child whose folder path the view does not
 * yet hold as an adapter or event and that CommonPlugin accepts. On finish the chosen nodes are
 * added through the view's event methods. The view captured in the constructor is shared by the
 * provider and onFinish; when it is missing, no provider is given and finishing returns false.
 */
package com.melvatra.connect.metadata.wizards;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.UIUtil;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.TreeContentProvider;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.common.ui.view.objects.MachineNode;
import com.melvatra.connect.common.ui.wizards.SelectObjectWizard;
import com.melvatra.connect.metadata.plugin.MetadataPlugin;
import com.melvatra.connect.metadata.views.MetadataView;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SelectEventWizard
   extends SelectObjectWizard
{
   /**
    * Looked up once at construction; null when the plugin has no metadata view, which disables the
    * tree provider and makes onFinish fail.
    */
   private MetadataView view = null;
   
//--------------------------------------------------------------------
   public SelectEventWizard()
   {
      super(Messages.getString("SelectEventWizard.selectEventTxt") //$NON-NLS-1$
           ,Messages.getString("SelectEventWizard.selectEventMsg") //$NON-NLS-1$
           ,IconProvider.getImageDescriptor("icons.actions.select48")); //$NON-NLS-1$
      view = MetadataPlugin.getMetadataView();
      // A missing view is only logged, so construction still succeeds and later methods check the
      // field themselves.
      if (view == null)
         MetadataPlugin.log(IStatus.ERROR
                           ,Messages.getString("SelectEventWizard.metadataViewNotFoundError") //$NON-NLS-1$
                           ,null);
   } //SelectEventWizard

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
      // Top and left are pinned to the parent's origin; right and bottom use numerators 500 and
      // 200 over FormAttachment's default denominator of 100, with the bottom edge raised 5
      // pixels.
      FormData labelData  = new FormData();
      labelData.top       = new FormAttachment(0, 0);
      labelData.left      = new FormAttachment(0, 0);
      labelData.right     = new FormAttachment(500, 0);
      labelData.bottom    = new FormAttachment(200, -5);
      
      Composite com1 = new Composite(composite, SWT.None);
      com1.setLayout(new GridLayout());
      com1.setLayoutData(labelData);
      Label label = new Label(com1, SWT.None);
      label.setText(Messages.getString("SelectEventWizard.explainMsg")); //$NON-NLS-1$
      
      // The explanation panel is created before the superclass adds its controls, so it becomes
      // the first child of composite.
      super.createAdditionalControls(composite);
   } //createAdditionalControls

//--------------------------------------------------------------------
   @Override
   protected TreeContentProvider getTreeContentProvider()
   {
      if (view == null)
         return null;

      return (new TreeContentProvider()
      {
         // For a machine, its bindings are set to list events and are returned unchanged; for a
         // binding, a new filtered list is returned; any other parent passes through.
         @Override
         protected List tuneContent(ITreeNode _parent, List children)
         {
            if (_parent instanceof MachineNode)
            {
               //set filter to all bindings
               for (int cnt = 0; cnt < children.size(); cnt++)
               {
                  ITreeNode node = (ITreeNode)children.get(cnt);
                  if (node instanceof BindingNode)
                     ((BindingNode)node).setChildrenFilter(BindingNode.CHILDREN_EVENTS);
               } //for cnt
            }
            else if (_parent instanceof BindingNode)
            {
               //show only events that are not already in use
               List list = view.getAdapters();
               // Adapters and events share one lookup list, so a node is hidden when its folder
               // path is already used as either.
               list.addAll(view.getEvents());
               // Only AdapterNode children can reach res; every other child of the binding is
               // dropped.
               Vector res = new Vector(children.size());

               for (int cnt = 0; cnt < children.size(); cnt++)
               {
                  if (children.get(cnt) instanceof AdapterNode)
                  {
                     AdapterNode adpNode = (AdapterNode)children.get(cnt);
                     // Example: if the view holds path X, a node at X is dropped even when
                     // applicable; a node at Y is kept only if isAdapterApplicable accepts Y with
                     // its type.
                     if ((! list.contains(adpNode.getFolderPath())) && (CommonPlugin.isAdapterApplicable(adpNode.getFolderPath(), adpNode.getAdapter().getType())))
                     {
                           // Kept nodes show no folders or children, so they appear as leaves to
                           // pick.
                           adpNode.setShowFolders(false);
                           adpNode.setShowChildren(false);
                           res.add(adpNode);
                     }
                  } //if adapter
               }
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
      // Events are offered as AdapterNode instances, so that is the only type accepted.
      return ((node instanceof AdapterNode));
   } //isNodeAccepted

//--------------------------------------------------------------------
  @Override
   protected boolean onFinish(List selection)
   {
      if (view == null)
         return false;
      
      if (selection.size() == 1)
      {
         AdapterNode node = (AdapterNode)(selection.get(0));
         // Unlike the adapter wizard, the node is selected without first being placed under a view
         // node.
         view.addEvent(node);
         view.setSelection(node);
      }
      else
      {
         view.addEvents(selection);
         // The bulk path expands the view's adapters node one level after adding the events.
         view.expand(view.getAdaptersNode(), 1);
      } //more than one selected

      return true;
   } //onFinish
   
} //SelectEventWizard
