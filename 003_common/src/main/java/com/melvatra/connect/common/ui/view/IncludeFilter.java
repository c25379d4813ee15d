package com.melvatra.connect.common.ui.view;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * ViewerFilter which filters out all elements except for the elements
 * which class was added to it when it was created.
 *
 */
public class IncludeFilter extends ViewerFilter
{
	
	private List includes = null;
	
	public IncludeFilter(Class [] includeArray)
	{
		includes = Arrays.asList(includeArray);
	}

	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element)
	{
		// Compares the exact runtime class, so subclasses of an included class are filtered out.
		return includes.contains(element.getClass());
	}

}
