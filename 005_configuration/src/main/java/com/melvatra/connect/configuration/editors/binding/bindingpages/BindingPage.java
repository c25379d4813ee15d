/*
 * Base for the binding editor's pages. It keeps the Binding passed at construction, and subclasses
 * read and change it through getBinding.
 */
package com.melvatra.connect.configuration.editors.binding.bindingpages;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.ac.Binding;
import com.melvatra.connect.common.ui.editors.BasicEditorPage;

public abstract class BindingPage extends BasicEditorPage {
    private Binding binding = null;
        
    public BindingPage(Binding b) {
        this.binding = b;
    }
    
    public Binding getBinding() {
        return binding;
    }
}
