/*
 * Builds the design perspective's starting layout: the configuration view left of the editor area,
 * with the property sheet below it.
 */
package com.melvatra.connect.design.perspective;

import com.melvatra.connect.configuration.views.ConfigurationView;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class DesignPerspective implements IPerspectiveFactory
{
	public static final String PERSPECTIVE_ID = DesignPerspective.class.getName(); 

	public void createInitialLayout(IPageLayout layout)
	{
		String editorArea = layout.getEditorArea();

		// The folder gets the left 25% of the editor area's space, and its id "topLeft" is the
		// reference for the folder below.
		IFolderLayout topLeft = layout.createFolder("topLeft", IPageLayout.LEFT, 0.25f, editorArea);
		topLeft.addView(ConfigurationView.VIEW_ID);
		
		// The 0.7 ratio leaves "topLeft" the upper 70% and gives the property sheet the lower 30%.
		IFolderLayout bottomLeft = layout.createFolder("bottomLeft", IPageLayout.BOTTOM, 0.7f, "topLeft");
		bottomLeft.addView(IPageLayout.ID_PROP_SHEET);
	}
}
