/*
 * Property text editor dialog created on a new top-level Shell with the string "Xml".
 */
package com.melvatra.connect.common.ui.dialogs;

import com.melvatra.connect.common.ui.propertytable.PropertyTextEditorDialog;

import org.eclipse.swt.widgets.Shell;

public class XmlEditorDialog extends PropertyTextEditorDialog 
{
    public XmlEditorDialog()
    {
        super(new Shell(), "Xml");
    }
}
