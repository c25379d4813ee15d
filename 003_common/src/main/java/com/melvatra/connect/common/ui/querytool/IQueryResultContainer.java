/*
 * Callbacks a result page uses to navigate: open a nested chapter page for a node with its
 * metadata and id, close a page, or go back to its parent.
 */
package com.melvatra.connect.common.ui.querytool;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;

import org.w3c.dom.Node;

public interface IQueryResultContainer
{
	public void openChapterPage(AbstractResultPage parentPage, Node queryResult, PrepareElement metaData, String id);
	
	public void closePage(AbstractResultPage page);
	
	public void openParentPage(AbstractResultPage page);
}
