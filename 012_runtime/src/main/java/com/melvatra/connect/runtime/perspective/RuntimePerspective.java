package com.melvatra.connect.runtime.perspective;

import com.melvatra.connect.runtime.view.RuntimeView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * 
 * Sets the layout of the Perspectives Plugin Extention
 */
public class RuntimePerspective implements IPerspectiveFactory {

    
	/**
	 * The perspective id is the fully qualified class name.
	 */
	public static final String PERSPECTIVE_ID = RuntimePerspective.class.getName();
	private static IPageLayout m_layout;
	
    /**
     * Constructor of the Runtime Perspective
     */
    public RuntimePerspective() {

    }

    /**
     * Overridden method from IPerspectiveFactory
     * Creates the initial layout for this perspectives
     * @see <code>org.eclipse.ui.IPerspectiveFactory#createInitialLayout(org.eclipse.ui.IPageLayout)</code>
     */
    public void createInitialLayout(final IPageLayout layout) {

        this.defineActions(layout);
        this.defineLayout(layout);
        // Kept so getLayout can return it later. It holds the layout from the latest
        // createInitialLayout call and is null before any call.
        m_layout = layout;
    }

    /**
     * Add all the actions to the layout
     * @param layout
     */
    public void defineActions(final IPageLayout layout) {

    	layout.addShowViewShortcut(IPageLayout.ID_PROJECT_EXPLORER);
    	layout.addShowViewShortcut(IPageLayout.ID_PROP_SHEET);
    }

    /**
     * Defines the layout for this eclipse window
     * @param layout
     */
    public void defineLayout(final IPageLayout layout) {

        final String editorArea = layout.getEditorArea();

        // The new folder takes 26% of the editor area's width, on its left.
        IFolderLayout topLeft = layout
                .createFolder("topLeft", IPageLayout.LEFT, 0.26f, editorArea); //$NON-NLS-1$
        
        // bottomLeft is placed relative to the id "topLeft", so both ids must stay the same.
        topLeft.addView(RuntimeView.VIEW_ID);
        
        // Add the property sheet below the runtime view
        IFolderLayout bottomLeft = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, 0.74f, "topLeft"); //$NON-NLS-1$ //$NON-NLS-2$
        
        // Splits topLeft: the runtime view keeps the top 74% of the height, and the property sheet
        // gets the bottom 26%.
        bottomLeft.addView(IPageLayout.ID_PROP_SHEET);
    }
    
    public static IPageLayout getLayout() {
		
		return m_layout;
	}
    

}
