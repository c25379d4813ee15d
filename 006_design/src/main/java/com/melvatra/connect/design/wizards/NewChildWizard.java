/*
 * Builds a wizard that creates a child design node under a selected tree node. The constructor
 * lists one label per child model node of the parent's model. createAdditionalControls adds the
 * input fields, and it must run before createObject, which reads pathText. createObject then picks
 * the chosen child model and wraps a new DesignNode in a DesignTreeNode.
 */
package com.melvatra.connect.design.wizards;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.solution.DesignNode;
import com.melvatra.connect.common.ui.UIException;
import com.melvatra.connect.common.ui.wizards.NewObjectWizard;
import com.melvatra.connect.design.views.DesignTreeNode;
import com.melvatra.connect.design.xml.objects.ModelNode;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NewChildWizard extends NewObjectWizard {
	private Text pathText = null;
	private Text description = null;
	private Combo typeCombo = null;
	private String[] types = null;

	public NewChildWizard(DesignTreeNode node, String title, String icon)
			throws UIException {
		super(node, title, icon);

		types = new String[node.getModel().getModelNodeCount()];

		for (int i = 0; i < node.getModel().getModelNodeCount(); i++) {
			String typeString = node.getModel().getModelNode(i)
					.getTypeDisplayName();
			// Uses the raw type when no display name is set, so entry i always matches model node
			// i.
			types[i] = (typeString != null) ? typeString : node.getModel()
					.getModelNode(i).getType().toString();
		}
	}

	protected Object createObject(Object container, String name) throws UIException {
		DesignTreeNode node = (DesignTreeNode) container;

		ModelNode childModel = null;

		if (node.getModel().getModelNodeCount() == 1) {
			childModel = node.getModel().getModelNode(0);
		}

		// Without a combo, index 0 is used. The combo's selection index maps straight to a model
		// node because both follow the same order.
		childModel = node.getModel().getModelNode(
				typeCombo != null ? typeCombo.getSelectionIndex() : 0);

		DesignNode design = new DesignNode();

		design.setName(name);
		design.setObjectPath(pathText.getText());
		design.setType(childModel.getType());

		return new DesignTreeNode(design, childModel, node);
	}

	protected void createAdditionalControls(Composite main) {
		// The type chooser is shown only when there is more than one child type. Otherwise
		// typeCombo stays null.
		if (types.length > 1) {
			Label typeLbl = new Label(main, SWT.NONE);
			typeLbl.setText(Messages.getString("NewChildWizard.childType"));			
			typeCombo = new Combo(main, SWT.READ_ONLY);
			typeCombo.setItems(types);
			typeCombo.select(0);
			typeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		}

		Label pathLbl = new Label(main, SWT.NONE);
		pathLbl.setText(Messages.getString("NewChildWizard.path"));
		
		pathText = new Text(main, SWT.BORDER);
		pathText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label descriptionLbl = new Label(main, SWT.NONE);
		descriptionLbl.setText(Messages.getString("NewChildWizard.description"));
		// Keeps the label at the top beside the description field, which fills the remaining
		// space.
		descriptionLbl.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		description = new Text(main, SWT.BORDER);
		description.setLayoutData(new GridData(GridData.FILL_BOTH));

		super.createAdditionalControls(main);
	}
}
