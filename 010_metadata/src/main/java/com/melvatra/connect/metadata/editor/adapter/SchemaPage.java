/*
 * Editor page for the adapter's schema: a group of three labelled text fields holding the schema
 * name, which can never be edited, plus the version and header. updatePage copies the adapter's
 * schema into the fields, and uses a detached new Schema when the adapter has none. updateObject
 * copies the version and header back, and attaches a new schema to the adapter only once it
 * carries a value. Edits to the version or header mark the page dirty unless the page is
 * read-only.
 */
package com.melvatra.connect.metadata.editor.adapter;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.AdapterDef;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Schema;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SchemaPage extends AdapterPage {

    /**
     * The schema being edited; after updatePage it is never null, being either the adapter's own
     * object or a fresh one.
     */
    private Schema              schema      = null;
    /**
     * True while schema is a fresh object that has not yet been set on the adapter.
     */
    private boolean             newSchema   = false;

    private Text                name        = null;
    private Text                version     = null;
    private Text                header      = null;

    public SchemaPage(AdapterDef adapterDef) {
        super(adapterDef);
    }

    /**
     * Read-only when either the base page rules or the schema itself say so; the result decides
     * whether the fields are editable and whether edits set the dirty flag.
     */
    protected boolean isReadOnly() {
        return super.isReadOnly() || isSchemaReadOnly();
    }

    public void createPartControl(Composite parent) {
        GridLayout layout = new GridLayout();
        layout.marginHeight = 10;
        parent.setLayout(layout);

        // Shared by the version and header fields; the name field gets no listener because it is
        // never editable.
        ModifyListener modify = new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                if (!isReadOnly()) {
                    setDirty(true);
                }
            }
        };

        Group group = new Group(parent, SWT.NONE);
        group.setText(Messages.getString("SchemaPage.detailsTxt")); //$NON-NLS-1$
        GridLayout groupLayout = new GridLayout();
        groupLayout.marginHeight = 10;
        groupLayout.numColumns = 2;
        group.setLayout(groupLayout);
        group.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label l = new Label(group, SWT.NONE);
        l.setText(Messages.getString("SchemaPage.schemaNameTxt")); //$NON-NLS-1$
        l.setToolTipText(Messages.getString("SchemaPage.schemaNameToolTip")); //$NON-NLS-1$

        name = new Text(group, SWT.BORDER);
        name.setToolTipText(Messages.getString("SchemaPage.schemaNameToolTip")); //$NON-NLS-1$
        name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        name.setEditable(false);

        l = new Label(group, SWT.NONE);
        l.setText(Messages.getString("SchemaPage.versionTxt")); //$NON-NLS-1$
        l.setToolTipText(Messages.getString("SchemaPage.versionToolTip")); //$NON-NLS-1$

        version = new Text(group, SWT.BORDER);
        version.setToolTipText(Messages.getString("SchemaPage.versionToolTip")); //$NON-NLS-1$
        version.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        version.addModifyListener(modify);
        // Editability is set once, when the controls are built.
        version.setEditable(!isReadOnly());

        l = new Label(group, SWT.NONE);
        l.setText(Messages.getString("SchemaPage.headerTxt")); //$NON-NLS-1$
        l.setToolTipText(Messages.getString("SchemaPage.headerToolTip")); //$NON-NLS-1$

        header = new Text(group, SWT.BORDER);
        header.setToolTipText(Messages.getString("SchemaPage.headerToolTip")); //$NON-NLS-1$
        header.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        header.addModifyListener(modify);
        header.setEditable(!isReadOnly());

        // The fields must exist before updatePage fills them; filling them can fire the modify
        // listener, so setDirty(false) afterwards clears the dirty flag that loading would
        // otherwise leave set.
        updatePage();
        updateControls();
        setDirty(false);
        setFocus();
    }

    public void updatePage() {
        AdapterDef adapterDef = getAdapter();
        schema = adapterDef.getSchema();
        if (schema != null) {
            newSchema = false;
        }
        else {
            schema = new Schema();
            newSchema = true;
        }

        String temp = null;
        temp = schema.getName();
        // Null values are shown as empty text.
        name.setText((temp == null ? "" : temp)); //$NON-NLS-1$
        temp = schema.getVersion();
        version.setText((temp == null ? "" : temp)); //$NON-NLS-1$
        temp = schema.getHeader();
        header.setText((temp == null ? "" : temp)); //$NON-NLS-1$
    }

    public void updateObject() {
        String temp = null;
        temp = version.getText();
        // Whitespace-only text is stored as null, for example "  " becomes null, while non-blank
        // text is kept untrimmed, so " 1.0 " is stored with its spaces.
        if (temp.trim().equals(""))
         { //$NON-NLS-1$
             temp = null;
        }
        schema.setVersion(temp);
        temp = header.getText();
        if (temp.trim().equals("")) { //$NON-NLS-1$
            temp = null;
        }
        schema.setHeader(temp);
        // A new schema is attached only when its version, header or initialization header is
        // non-null; if all are null the adapter still has no schema. Clearing newSchema afterwards
        // makes later calls update the same attached object.
        if (newSchema && ((schema.getVersion() != null) || (schema.getHeader() != null)
                || (schema.getInitializationHeader() != null))) {
            AdapterDef adapterDef = getAdapter();
            adapterDef.setSchema(schema);
            newSchema = false;
        }
    }

    public void setFocus() {
        name.setFocus();
    }
}
