/*
 * Caches SWT colors keyed by RGB value: the first request for an RGB creates a Color on the
 * workbench display, and equal RGBs later get that same instance.
 */
package com.melvatra.connect.common.ui;

import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;

import java.util.Hashtable;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public final class ColorUtil {
	
	private static Hashtable colorHash = new Hashtable();

	public static Color getColor(RGB rgb) {
		Color color = (Color)colorHash.get(rgb);
		if (color == null) {
			color = new Color(CommonPlugin.getInstance().getWorkbench()
					.getDisplay(), rgb);
			colorHash.put(rgb, color);
		}
		return color;
	}
}
