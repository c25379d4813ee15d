/*
 * Loads plugin icons as JFace image descriptors and images, caching them in one static registry
 * under a key made of the bundle's symbolic name, a dot and the icon name. Short icon names are
 * turned into a resource path under res/ before the bundle is asked for the file, and failures
 * fall back to the missing-image descriptor. The overloads without a plugin use the common plugin,
 * and cursors are built fresh on each call.
 */
package com.melvatra.connect.common.ui;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This class is providing acces to icons.
 */
public final class IconProvider {
	
	private static ImageRegistry imageRegistry = new ImageRegistry();

	public static ImageDescriptor getImageDescriptor(String icon) {
		return getImageDescriptor(CommonPlugin.getInstance(), icon);
	}
	
	public static ImageDescriptor getImageDescriptor(Plugin plugin, String icon) {
		String key = new StringBuffer(plugin.getBundle().getSymbolicName())
				.append(".").append(icon).toString();
		ImageDescriptor imageDescriptor = imageRegistry.getDescriptor(key);
		if (imageDescriptor == null) {
			String iconPath = getImagePath(icon);
			try {
				imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(
						plugin.getBundle().getSymbolicName(), iconPath);
				// Only found descriptors are cached, so a missing icon yields the placeholder each
				// time and the bundle lookup is retried on the next call.
				if (imageDescriptor == null) {
					imageDescriptor = ImageDescriptor.getMissingImageDescriptor();
				} else {
					imageRegistry.put(key, imageDescriptor);
				}
			} catch (Exception e) {
				imageDescriptor = ImageDescriptor.getMissingImageDescriptor();
			}
		}
		return imageDescriptor;		
	}

	/* dotted icon names are mapped to 'res/<path>.gif' */
	private static String getImagePath(String icon) {
		String path;
		// For example, folder.open becomes res/folder/open.gif, while a name already ending in
		// .gif is used unchanged as the path.
		if (!icon.endsWith(".gif")) {
			path = new StringBuffer("res/").append(icon.replace('.', '/'))
					.append(".gif").toString();
		} else {
			path = icon;
		}
		return path;
	}

	public static Image getImage(String icon) {
		return getImage(CommonPlugin.getInstance(), icon);
	}

	public static Image getImage(Plugin plugin, String icon) {
		Image image;
		String key = new StringBuffer(plugin.getBundle().getSymbolicName())
				.append(".").append(icon).toString();
		image = imageRegistry.get(key);
		if (image == null) {
			ImageDescriptor desc = getImageDescriptor(plugin, icon);
			imageRegistry.put(key, desc);
			image = desc.createImage();
		}
		return image;
	}

	public static Cursor getCursor(int type) {
		return new Cursor(CommonPlugin.getInstance()
				.getWorkbench().getDisplay(), type);
	}
}
