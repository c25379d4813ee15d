package com.melvatra.connect.common.ui.view;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * ViewerFilter which filters only out those elements which class was added to it
 * when it was created.
 *
 */
public class ExcludeFilter extends ViewerFilter
{
	
	private List excludes = null;
	
	public ExcludeFilter (Class [] excludeArray)
	{
		excludes = Arrays.asList(excludeArray);
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element)
	{
		// Compares the exact runtime class, so subclasses of an excluded class are still shown.
		return !excludes.contains(element.getClass());					 
	}

}
