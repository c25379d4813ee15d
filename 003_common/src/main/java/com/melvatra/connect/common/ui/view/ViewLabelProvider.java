/*
 * Base label provider taking a node's text and icon name from IViewNode and loading images through
 * IconProvider; setShowImages(false) suppresses every image, and both setters return this for
 * chaining.
 */
package com.melvatra.connect.common.ui.view;

import com.melvatra.connect.common.ui.IconProvider;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ViewLabelProvider extends LabelProvider {
	private Plugin plugin = null;
	private boolean showImages = true;
	
	public ViewLabelProvider setPlugin(Plugin plugin)
	{
		this.plugin = plugin;
		return this;
	}
	public ViewLabelProvider setShowImages(boolean show)
	{
		showImages = show;
		return this;
	}

	public Image getImage(Object element) {
		String icon = ((IViewNode)element).getNodeIconName();
		// Nodes without an icon name get no image.
		if (icon == null)
			return null;
		return loadImage(icon);
	}
	
	public String getText(Object element) {
		return ((IViewNode)element).getNodeName();
	}
	
	protected Image loadImage(String name)
	{
		if (!showImages)
			return null;
		
		if (plugin == null)
			return IconProvider.getImage(name);
		else
			return IconProvider.getImage(name);
	}
	
}
