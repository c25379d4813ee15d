package com.melvatra.connect.importui;

import com.melvatra.connect.importui.editor.MainPage;

import java.util.List;

import org.jdom.Element;

/**
 * Interface to be implemented by Import commands UI
 * 
 */
public interface ICommandPanel {

    /**
     * Initialize command panel
     * 
     * @param panelContainer panel container
     * @param importState state previously saved before panel
     * @param isFirst true if this is first panel
     * @param isLast true if this is last panel
     * @param source optional source/target list (used for
     *            example, for Solution import wizard to pass tables selected for
     *            import)
     */
	void init(IPanelContainer panelContainer, Element importState, boolean isFirst, boolean isLast, List source);

    /**
     * Load state saved from the previous panel
     * 
     * @param importState Import state
     * 
     * @throws ImportException in case of any error
     */
    void load(Element importState) throws ImportException;

    /**
     * Save state before passing it to the next panel
     * 
     * @param importState Import state
     * 
     * @throws ImportException in case of any error
     */
    void save(Element importState) throws ImportException;

    /**
     * Allow the panel to perform tasks upon "Next" button
     * 
     * @return true if the Wizard can actually migrate to next panel;
     *         false otherwise (for example, unsaved values cannot be left)
     */
    boolean performeNext();

    /**
	 * @return true if the panel has unsaved changes
	 */
	boolean isDirty();
	
	/**
	 * Set the main editor page hosting this panel
	 * 
	 * @param pg the main page
	 */
	public void setMainPage(MainPage pg);

}
