package com.melvatra.connect.importui;

import com.melvatra.connect.imports.engine.IFilterDescription;
import com.melvatra.connect.imports.engine.IImportModel;

import org.eclipse.swt.widgets.Composite;
import org.jdom.Document;

/**
 * 
 * Interface each panel container should implement
 *
 */

public interface IPanelContainer {

    /**
     * Get composite to attach panel to
     */
    Composite getComposite();

    /**
     * Inform the container on panel completness
     * 
     * @param flag flag indicating completion state of the panel
     */
    void setPanelComplete(boolean flag);

    /**
     * Get path within the metadata tree to save import output
     */
    String getImportPath();

    /**
     * Get the importState to be used upon action to take and before passing it
     * back to the panel
     */
    Document getImportState();

    /**
     * Get the description of client filter (if any)
     */
    IFilterDescription[] getFilterDescription();

	/*
	 * Get the model information 
	 */
	IImportModel getModel();
	
}
