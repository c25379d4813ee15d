/*
 * Wraps a query result page in a folder tab: the constructor builds the page from the query
 * outcome, gives the tab a default title and shows the page's control as the tab content, and
 * disposing the tab also disposes the page.
 */
package com.melvatra.connect.importui.commands.manipulation;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.prepareSql.PrepareElement;
import com.melvatra.connect.common.ui.querytool.AbstractResultPage;
import com.melvatra.connect.common.ui.querytool.IQueryResultContainer;

import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Tab item that holds the actual query result.
 */
public class ResultTabItem extends CTabItem {

	/**
	 * Created once in the constructor; the folder reads it to match tabs by unique id and to link
	 * parent and child pages.
	 */
	private AbstractResultPage mainPage = null;

	public ResultTabItem(CTabFolder parent, int style, boolean success, 
			PrepareElement prepareElement, Object queryResult, int flags, 
			IQueryResultContainer parentEditor, String id, AbstractResultPage resultParent, Shell shell) {
		super(parent, style);
		
		mainPage = new AbstractResultPage(success, prepareElement, queryResult, flags, parentEditor, id, resultParent, shell);
	    // Default title; callers such as chapter opening replace it with the page id.
	    setText(Messages.getString("ResultTabItem.title"));
	    // The control is created on the folder itself, as SWT requires a tab's control to be a
	    // child of its folder.
	    setControl(mainPage.createPartControl(parent));
	}
	
    public void setReultText(String message) {
    	mainPage.setReultText(message);
    }
    
	public AbstractResultPage getMainPage() {
		return mainPage;
	}

	/**
	 * Result tabs are removed by disposing them, so the page is released here first.
	 */
	public void dispose() {
		if (mainPage != null) {
			mainPage.dispose();
		}
		super.dispose();
	}
}
