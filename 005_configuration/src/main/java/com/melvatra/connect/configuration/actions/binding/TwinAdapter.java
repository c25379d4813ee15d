/*
 * Moves the configuration view's selection from an adapter to its twin in the opposite group of
 * the same binding. selectionChanged stores the selected node and its adapter in fields, sets the
 * action label and disables the action when there is no twin. run reads those stored values, so it
 * relies on an earlier selectionChanged call.
 */
package com.melvatra.connect.configuration.actions.binding;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Adapter;
import com.melvatra.connect.common.ui.view.ITreeNode;
import com.melvatra.connect.common.ui.view.objects.AdapterNode;
import com.melvatra.connect.common.ui.view.objects.BindingNode;
import com.melvatra.connect.configuration.plugin.ConfigurationPlugin;
import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;

public class TwinAdapter extends BindingAction {

	private ConfigurationView view = null;
	private AdapterNode node = null;
	private Adapter adapter = null;

	public TwinAdapter() {
		super(NO_EDITOR);
	}

	@Override
	public void run(IAction action) {

		view = ConfigurationPlugin.getConfigView();
		if (view == null)
			return;

		if (findOpenEditor(buildBindingEditorInput(), true)!=null){			
			return;	
		}

		reloadBinding(node);

		// The binding node is two levels above the adapter node; its children are searched for the
		// group holding the twin.
		BindingNode binding = (BindingNode) node.getParent()
				.getParent();

		try {
			ITreeNode parent = null;

			// A non-event adapter's twin is looked for under the events group, and an event's twin
			// under the adapters group. getClass() equality matches those exact classes only, and
			// parent stays null when no such child exists.
			if (!node.isEvent()) {
				for (int i = 0; i < binding.getChildren().size(); i++) {
					if (((ITreeNode) binding.getChildren().get(i)).getClass() == BindingNode.EventsNode.class) {
						parent = (ITreeNode) binding.getChildren().get(i);
						break;
					}
				}
			} else {
				for (int i = 0; i < binding.getChildren().size(); i++) {
					if (((ITreeNode) binding.getChildren().get(i)).getClass() == BindingNode.AdaptersNode.class) {
						parent = (ITreeNode) binding.getChildren().get(i);
						break;
					}
				}
			}
		
			
			view.setSelection(parent, adapter.getTwinAdapter());

		} catch (Exception e) {
			showError(e.getMessage(), e);
		}

	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {

		try {
			node = (AdapterNode) getNodeFromSelection(selection,
					AdapterNode.class);
			if (node == null)
				return;

			adapter = node.getAdapter();
			
			if(!AdapterNode.isEvent(adapter)){
				action.setText(Messages.getString("TwinAdapter.eventTxt"));
			}else{
				action.setText(Messages.getString("TwinAdapter.adapterTxt"));
			}

			// disables the action when the adapter has no twin
			if (adapter.getTwinAdapter() == null
					|| adapter.getTwinAdapter().equals("")) {
				action.setEnabled(false);
				return;
			}

		} catch (Exception e) {
		}

		super.selectionChanged(action, selection);
	}
}
