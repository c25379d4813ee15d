/*
 * Caches SWT Colors keyed by RGB. Each one is created on the current display the first time it is
 * requested, and all of them are released in dispose.
 */
package com.melvatra.connect.common.ui.editors;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Creates one Color per RGB value on first use and keeps it until dispose.
 */
public class ColorManager
{
	private Map colors = new HashMap();

	public Color getColor(RGB rgb)
	{
		Color color = (Color) colors.get(rgb);
		if (color == null) {
			color = new Color(Display.getCurrent(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	public void dispose()
	{
		Iterator e = colors.values().iterator();
		while (e.hasNext())
			((Color) e.next()).dispose();
		// Clearing the map makes a later getColor create a fresh Color instead of returning one
		// that has been disposed.
		colors.clear();
	}
}
