/*
 * Builds an SWT editor page that shows one AdapterDef's general settings and writes them back: a
 * fixed name, a description, an authentication mechanism, three optional integer limits and a
 * table of adapter-specific parameters. createPartControl builds three groups, then calls
 * updatePage to copy the definition into the controls. updateObject later copies the control
 * values back into the same AdapterDef. The SpecHandler converts between the stored AdapterSpec
 * and the SpecNode tree that the property table edits. Edits mark the page dirty unless it is
 * read-only, and a focus listener on each numeric field restores its earlier text when the new
 * input is not an integer.
 */
package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterSpec;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.types.AuthMechs;
import com.melvatra.connect.common.infrastructure.spec.SpecHandler;
import com.melvatra.connect.common.infrastructure.spec.SpecHandlerException;
import com.melvatra.connect.common.infrastructure.spec.SpecNode;
import com.melvatra.connect.common.ui.events.ModificationEvent;
import com.melvatra.connect.common.ui.events.ModificationListener;
import com.melvatra.connect.common.ui.propertytable.SpecPropertyTable;

import java.util.Enumeration;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * General page (main tab) of the adapter editor. Contains the following controls:
 * <ul>
 * <li>Name - Displays the internal name of the adapter (readonly)</li>
 * <li>Description - Contains a description for the adapter</li>
 * <li>Authentication mechanism - Specifies the authentication mechanism used by the adapter for external
 * authentication</li>
 * <li>Max request size - Specifies the maximal message size allowed by the adapter</li>
 * <li>Max number of connections - Specifies the maximal number of connections allowed to be used concurrently by the
 * adapter</li>
 * <li>Max timeout - Specifies the maximal time allowed for an idle connection</li>
 * <li>Adapter Specific parameters - Contains adapter specific parameters added per the adapter type</li>
 * </ul>
 */
public class GeneralPage extends AdapterPage {

	/**
	 * May be null; updatePage then gives the table no node, so the table stays disabled.
	 */
	private SpecHandler handler = null;
	private Text name = null;
	private Text description = null;
	private Combo authenticationCombo = null;
	private Text maxConnections = null;
	private Text maxTimeout = null;
	private Text maxRequestSize = null;
	/**
	 * Holds the SpecNode tree built in updatePage; updateObject reads the tree back from it.
	 */
	private SpecPropertyTable table = null;

	/**
	 * General page Constructor
	 * @param adapter AdapterDef attached to the adapter editor
	 * @param specHandler SpecHandler used for marshelling and unmarshalling adapter specific parameters
	 */
	public GeneralPage(AdapterDef adapter, SpecHandler specHandler) {
		super(adapter);
		handler = specHandler;
	}

	/**
	 * Creates the page GUI elements
	 * @param parent Composite New controls' parent
	 */
	public void createPartControl(Composite parent) {
		GridLayout layout = new GridLayout();
		layout.marginHeight = 10;
		parent.setLayout(layout);

		// One listener is shared by the description, the combo and the three numeric fields, so
		// any edit in them marks the page dirty.
		ModifyListener modify = new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				if (!isReadOnly()) {
					setDirty(true);
				}
			}
		};

		Composite details = createDetailsPart(parent, modify);
		details.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite conn = createConnectionPart(parent, modify);
		conn.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Composite spec = createSpecPart(parent);
		spec.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL));

		// updatePage fills the controls with setText, which fires the modify listener and sets the
		// dirty flag. The setDirty(false) that follows clears it, so a freshly opened page does
		// not look changed.
		updatePage();
		updateControls();
		setDirty(false);
		setFocus();
	}

	private Composite createDetailsPart(Composite parent, ModifyListener modify) {
		Group main = new Group(parent, SWT.NONE);
		main.setText(Messages.getString("GeneralPage.detailsTxt"));
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		main.setLayout(layout);

		Label l = new Label(main, SWT.NONE);
		l.setText(Messages.getString("GeneralPage.adapterDefinitionNameTxt"));
		l.setToolTipText(Messages.getString("GeneralPage.adapterDefinitionNameToolTip"));
		// Never editable, and updateObject does not read it back, so the adapter name cannot be
		// changed on this page.
		name = new Text(main, SWT.BORDER);
		name.setToolTipText(Messages.getString("GeneralPage.adapterDefinitionNameToolTip"));
		name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		name.setEditable(false);

		Label label = new Label(main, SWT.NONE);
		label.setText(Messages.getString("GeneralPage.descriptionTxt"));
		label.setToolTipText(Messages.getString("GeneralPage.descriptionToolTip"));
		label.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_BEGINNING));

		description = new Text(main, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData descData = new GridData(GridData.FILL_BOTH);
		descData.heightHint = 30;
		description.setLayoutData(descData);
		description.addModifyListener(modify);
		// Editability is fixed here at creation and is not changed again by this class.
		description.setEditable(!isReadOnly());
		description.setToolTipText(Messages.getString("GeneralPage.descriptionToolTip"));

		return main;
	}

	private Composite createConnectionPart(Composite parent, ModifyListener modify) {
		Group main = new Group(parent, SWT.NONE);
		main.setText(Messages.getString("GeneralPage.connectionTxt"));
		GridLayout layout = new GridLayout();
		// Four columns place two label/control pairs per row: authentication with max request
		// size, then connections with timeout.
		layout.numColumns = 4;
		main.setLayout(layout);

		Label l = new Label(main, SWT.NONE);
		l.setText(Messages.getString("GeneralPage.authenticationMechanismTxt"));
		l.setToolTipText(Messages.getString("GeneralPage.authenticationMechanismToolTip"));
		// A READ_ONLY combo only allows listed items, so updateObject sees either empty text or
		// one of the AuthMechs strings added below.
		authenticationCombo = new Combo(main, SWT.READ_ONLY);
		authenticationCombo.setToolTipText(Messages.getString("GeneralPage.authenticationMechanismToolTip"));
		authenticationCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		authenticationCombo.addModifyListener(modify);
		authenticationCombo.setEnabled(!isReadOnly());

		l = new Label(main, SWT.NONE);
		l.setText(Messages.getString("GeneralPage.maxRequestSizeTxt"));
		l.setToolTipText(Messages.getString("GeneralPage.maxRequestSizeToolTip"));
		maxRequestSize = new Text(main, SWT.BORDER);
		maxRequestSize.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		maxRequestSize.addModifyListener(modify);
		maxRequestSize.setToolTipText(Messages.getString("GeneralPage.maxRequestSizeToolTip"));
		// Each numeric field gets its own listener instance, because the listener keeps the text
		// it saw when focus was gained.
		maxRequestSize.addFocusListener(new FocusListener());
		maxRequestSize.setEditable(!isReadOnly());

		l = new Label(main, SWT.NONE);
		l.setText(Messages.getString("GeneralPage.maxActiveConnectionsTxt"));
		l.setToolTipText(Messages.getString("GeneralPage.maxActiveConnectionsToolTip"));
		maxConnections = new Text(main, SWT.BORDER);
		maxConnections.setToolTipText(Messages.getString("GeneralPage.maxActiveConnectionsToolTip"));
		maxConnections.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		maxConnections.addModifyListener(modify);
		maxConnections.addFocusListener(new FocusListener());
		maxConnections.setEditable(!isReadOnly());

		l = new Label(main, SWT.NONE);
		l.setText(Messages.getString("GeneralPage.maxIdleTimeoutTxt"));
		l.setToolTipText(Messages.getString("GeneralPage.maxIdleTimeoutToolTip"));
		maxTimeout = new Text(main, SWT.BORDER);
		maxTimeout.setToolTipText(Messages.getString("GeneralPage.maxIdleTimeoutToolTip"));
		maxTimeout.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		maxTimeout.addModifyListener(modify);
		maxTimeout.addFocusListener(new FocusListener());
		maxTimeout.setEditable(!isReadOnly());

		// Initializes items to authentication mechanism combo
		Enumeration e = AuthMechs.enumerate();
		// Items are each AuthMechs element's toString in enumeration order. updatePage sets the
		// same string form, and updateObject passes it to AuthMechs.valueOf.
		while (e.hasMoreElements()) {
			authenticationCombo.add(e.nextElement().toString());
		}
		return main;
	}

	private Composite createSpecPart(Composite parent) {
		Group main = new Group(parent, SWT.NONE);
		main.setText(Messages.getString("GeneralPage.adapterSpecificationsTxt"));
		main.setLayout(new GridLayout());

		table = new SpecPropertyTable(main, SWT.NONE);
		// Read-only mode is applied once, when the table is created.
		table.setReadOnlyMode(isReadOnly());
		table.addModificationListener(new ModificationListener() {
			public void dataModified(ModificationEvent e) {
				if (!isReadOnly()) {
					setDirty(true);
				}
			}
		});
		table.setLayoutData(new GridData(GridData.FILL_BOTH));
		return main;
	}

	/**
	 * Updates the page according with the value of the related AdapterDef
	 */
	public void updatePage() {
		AdapterDef adapter = getAdapter();
		String temp = null;
		name.setText(adapter.getName());
		temp = adapter.getDescription();
		description.setText(temp == null ? "" : temp); //$NON-NLS-1$
		AuthMechs am = adapter.getAuthenticationMechanism();
		// With no mechanism on the adapter, the combo text is left as it was rather than cleared.
		if (am != null) {
			authenticationCombo.setText(am.toString());
		}
		// Each optional limit is shown as a decimal string, or as empty text when unset.
		// updateObject maps empty text back to a delete call.
		if (adapter.hasMaxActiveConnections()) {
			maxConnections.setText(Integer.toString(adapter.getMaxActiveConnections()));
		} else {
			maxConnections.setText(""); //$NON-NLS-1$
		}
		if (adapter.hasMaxIdleTimeout()) {
			maxTimeout.setText(Integer.toString(adapter.getMaxIdleTimeout()));
		} else {
			maxTimeout.setText(""); //$NON-NLS-1$
		}
		if (adapter.hasMaxRequestSize()) {
			maxRequestSize.setText(Integer.toString(adapter.getMaxRequestSize()));
		} else {
			maxRequestSize.setText(""); //$NON-NLS-1$
		}

		SpecNode node = null;
		// The table gets a node only on an editable page with a handler. An existing spec is
		// marshalled into a tree; with no spec, a new "adapterSpec" tree is created so parameters
		// can be added. If marshalling fails, the error is shown and node stays null.
		if (!isReadOnly() && handler != null) {
			AdapterSpec spec = adapter.getAdapterSpec();
			if (spec != null) {
				try {
					node = handler.marshallSpecContent(spec);
				} catch (SpecHandlerException e) {
					showError(e.getMessage(), e);
				}
			} else {
				node = handler.createNewSpec("adapterSpec"); //$NON-NLS-1$
			}
		}
		table.setSpecNode(node);
		// The table is disabled when there is no tree or the page is read-only.
		table.setEnabled(node != null && !isReadOnly());
	}

	/**
	 * Updates the related AdapterDef from the page control values
	 */
	public void updateObject() {
		AdapterDef adapter = getAdapter();
		String temp = null;
		temp = description.getText();
		// Blank or whitespace-only text is stored as null; any other text is stored as typed,
		// without trimming.
		if (temp.trim().equals("")) { //$NON-NLS-1$
			temp = null;
		}
		adapter.setDescription(temp);
		temp = maxConnections.getText();
		// Blank text deletes the optional value. Otherwise the trimmed text is parsed, so " 500 "
		// stores 500.
		if (temp.trim().equals("")) { //$NON-NLS-1$
			adapter.deleteMaxActiveConnections();
		} else {
			adapter.setMaxActiveConnections(new Integer(temp.trim()));
		}
		temp = maxTimeout.getText();
		if (temp.trim().equals("")) { //$NON-NLS-1$
			adapter.deleteMaxIdleTimeout();
		} else {
			adapter.setMaxIdleTimeout(new Integer(temp.trim()));
		}
		temp = maxRequestSize.getText();
		if (temp.trim().equals("")) { //$NON-NLS-1$
			adapter.deleteMaxRequestSize();
		} else {
			adapter.setMaxRequestSize(new Integer(temp.trim()));
		}
		temp = authenticationCombo.getText();
		// Empty combo text clears the mechanism; otherwise the exact item text is converted with
		// AuthMechs.valueOf.
		if (temp.trim().equals("")) { //$NON-NLS-1$
			adapter.setAuthenticationMechanism(null);
		} else {
			adapter.setAuthenticationMechanism(AuthMechs.valueOf(temp));
		}
		SpecNode node = table.getSpecNode();
		// A table without a tree clears the adapter's spec. Otherwise the tree is unmarshalled
		// into an AdapterSpec; if that fails, the error is shown and the spec is cleared.
		if (node == null) {
			adapter.setAdapterSpec(null);
		} else {
			try {
				adapter.setAdapterSpec((AdapterSpec) handler.unmarshallSpecNode(node, AdapterSpec.class));
			} catch (SpecHandlerException e) {
				showError(e.getMessage(), e);
				adapter.setAdapterSpec(null);
			}
		}
	}

	/**
	 * Sets the focus on the page first control (related to tab and accelerators)
	 */
	public void setFocus() {
		// The name field is the first control on the page, so tab order starts from it.
		name.setFocus();
	}

	/**
	 * The implemented interface is written fully qualified because this nested class has the same
	 * simple name. It validates the numeric fields when focus leaves them.
	 */
	private class FocusListener implements org.eclipse.swt.events.FocusListener {

		/**
		 * The text at the last focus gain; invalid input is replaced by it.
		 */
		private String value = null;

		public FocusListener() {}

		public void focusGained(FocusEvent e) {
			value = ((Text) e.getSource()).getText();
		}

		public void focusLost(FocusEvent e) {
			String v = ((Text) e.getSource()).getText();
			// Blank input is accepted because it means the limit is unset, and updateObject then
			// deletes the value.
			if (v.trim().equals("")) { //$NON-NLS-1$
				return;
			}
			try {
				// Only the check matters, so the parsed value is discarded. For example, "12a", or
				// "99999999999" (beyond the int range), fails here: an error dialog opens and the
				// field returns to its earlier text, such as "100".
				Integer.parseInt(v.trim());
			} catch (NumberFormatException nfe) {
				MessageDialog.openError(getShell(), Messages.getString("GeneralPage.inputError"), Messages.getString("GeneralPage.inputErrorMsg")); //$NON-NLS-1$ //$NON-NLS-2$
				((Text) e.getSource()).setText(value);
			}
		}
	}
}
