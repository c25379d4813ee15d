/*
 * Takes batches of event elements through newEvents and shows those matching an XPath filter in an
 * SWT control, appended as text to a StyledText on a log page or as rows in a Table.
 * setTextControl supplies the control and setMonitorFilter decides which of the two it is;
 * pausing, an empty filter expression or a missing control stop display. Each element's matches
 * are copied under a new root, formatted by MonitorFormat and, for tables, split at each TimeStamp
 * marker and parsed into four columns.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import com.melvatra.adapter.core.acp.AcpHelpers;
import com.melvatra.connect.common.infrastructure.plugin.CommonPlugin;
import com.melvatra.connect.common.ui.IconProvider;
import com.melvatra.connect.common.utilities.XMLUtil;

import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MonitorDisplay implements RTQueueSubscriber {
	
	private String pageKey = "";
	private Control ctrl = null;
	
	/**
	 * Selects the child elements named event of each batch element.
	 */
	private String m_xpathDefaultFilter = "event";
	private String m_xpathDisplayFilter = m_xpathDefaultFilter;
	private MonitorFilter m_filter = null;
	private MonitorFilter m_OriginalFilter = null;
	
	public static final int SUSPEND_DISPLAY = 0x0001;
	public static final int RESUME_DISPLAY = 0x0002;
	public static final int SET_FILTER = 0x0003;
	
	private boolean bPause = false;
	private boolean bFilterDisableAll = false;
	/**
	 * True until the first setMonitorFilter call; a first non-null filter is cloned as the
	 * original for restoreMonitorFilter, and a first call with null stops that capture for good.
	 */
	private boolean bFirstFilterSet = true;
	private boolean bIsLogPage = false;	
	private boolean bFirstCall = true;
	/**
	 * Formatted text of the current element still waiting to be split into rows by getNextEvent.
	 */
	private String m_currEvents = null;
	
	public MonitorDisplay() {
	}
	
	public MonitorDisplay (String pageKey) {
		this.pageKey=pageKey;
	}
	
	public void setTextControl(Control ctrl){
		this.ctrl=ctrl;
	}
	
	public void setClosed() {
		ctrl = null;
	}
	
	public void setPause() {
		bPause = true;
	}
	
	public void setResume() {
		bPause = false;
	}
	public Control getTextControl(){
		return ctrl;
	}
	
	/**
	 * An empty or null expression keeps the old XPath but blocks all display until a later filter
	 * brings an expression; the filter's log-page flag decides whether newEvents casts the control
	 * to StyledText or Table.
	 */
	public void setMonitorFilter (Object mFilterObj){
		String filterExp = null;
		MonitorFilter mFilter = (MonitorFilter)mFilterObj;
		if (mFilter == null){
			bFirstFilterSet = false;
			return;
		}
		
		m_filter = mFilter;
		filterExp = mFilter.getFilterExpression();
		if ((filterExp != null) && (filterExp.length() > 0)){
			m_xpathDisplayFilter = filterExp;
			bFilterDisableAll = false;
		}else{
			bFilterDisableAll = true; // empty filter means disable all
		}
					
		if (bFirstFilterSet){
			bFirstFilterSet = false;
			m_OriginalFilter = MonitorFilter.clone(m_filter);
		}
		bIsLogPage = m_filter.isLogPage();
	}
	
	/**
	 * Returns a copy so callers can edit it without touching the saved original; with none saved,
	 * the default filter is saved first.
	 */
	public MonitorFilter restoreMonitorFilter(){
		if(m_OriginalFilter == null){
			m_OriginalFilter = MonitorFilter.getDefaultFilter(); 
		}
		return MonitorFilter.clone(m_OriginalFilter);
	}
	
	/**
	 * Returns the stored filter itself, not a copy.
	 */
	public MonitorFilter getMonitorFilter(){
		if(m_filter != null){
			return m_filter;
		}else{
			return MonitorFilter.getDefaultFilter();
		}
	}
	
	// Replaces the XPath display filter.
	public void setXpathFilter(String xPathExpressionFilter) {
		m_xpathDisplayFilter = xPathExpressionFilter;
	}
		
	// New Dom objects arrived
	public void newEvents (List eventsList) {
		
		// Batches arriving while paused or with display disabled are dropped, not kept for later.
		if(bPause){
			return;
		}
		
		if(bFilterDisableAll){
			return;
		}
		
		int iEvents = eventsList.size();
		if (iEvents <= 0) {
			return;
		}
		if(bFirstCall){
			bFirstCall = false;
		}
		for(int j = 0 ; j < iEvents; j++){
			Element eventsDom = (Element)eventsList.get(j);
		
			// A missing control or a null element abandons the rest of the batch, not just this
			// element.
			if (ctrl == null) {
				CommonPlugin.log(Status.ERROR, Messages.getString("MonitorDisplay.newEventsNoControlErrorMsg"), null);
				return;
			}
			if (eventsDom == null) {
				CommonPlugin.log(Status.ERROR, Messages.getString("MonitorDisplay.newEventsNoDocumentErrorMsg"), null);
				return;
			}
			// select the events matching the XPath display filter
			if(m_xpathDisplayFilter == null) {
				return;				
			}
			XPath path;
			List results;
			try {
			    path = new DOMXPath(m_xpathDisplayFilter);
			    results = path.selectNodes(eventsDom);
			}catch (Exception e) {
				CommonPlugin.log(Status.ERROR, Messages.getString("MonitorDisplay.newEventsProcessErrorMsg"), e);
				return;
			}
			// An element with no matches is skipped and the loop moves to the next one.
			if((results == null) || (results.size() <= 0)){
				continue;
			}
			// generate parsed nodes, now generate document from list of adjacent nodes
			Document doc = XMLUtil.newDomDocument();
			// The matches are copied under this one element so MonitorFormat receives them as a
			// single tree.
			Element eventsRootElem = doc.createElement("eventsRoot");
			// copy result nodes to new document
			for(int i = 0; i < results.size(); i++ ){
				Element domElem = (Element)results.get(i);
				try{
				    AcpHelpers.copyTree(eventsRootElem, domElem);
				}catch(Exception e){
					CommonPlugin.log(Status.ERROR, Messages.getString("MonitorDisplay.newEventsProcessErrorMsg"), e);
					return;
				}
			}
			// send document to beautify and append to window
			try{
				// bIsLogPage picks both the layout and the cast below; a control of the other type
				// raises ClassCastException, which the catch below drops.
				String b = MonitorFormat.format(eventsRootElem, bIsLogPage);
				if (bIsLogPage){	            	
					StyledText s = (StyledText) ctrl;
					s.append (b);
					
					// Scroll down to last line
					s.setTopIndex(s.getLineCount());

				} else {
					m_currEvents = b.trim();
					String strEvent = null;
					while ((strEvent = getNextEvent()) != null) {
						Table table = (Table) ctrl;
						// Index 0 puts each new row at the top of the table.
						TableItem tItem = new TableItem(table,SWT.NONE,0);
						
						String[] content = parseContent(strEvent);
						tItem.setImage(0, getImage(content[0]));
						tItem.setText(content);
					
						//Scroll down to last line
						table.setTopIndex(table.getItemCount());
					}
				}
			}
			catch (Exception e){
				// formatting and display errors are ignored
			}
		}	
	}
	
	/**
	 * Searches for "TimeStamp=" from index 10 so the marker starting the current event is not
	 * found again; "TimeStamp=a x TimeStamp=b y" yields "TimeStamp=a x " and keeps "TimeStamp=b
	 * y", and the last piece is returned whole with the buffer set to null.
	 */
	private String getNextEvent() {
		if ((m_currEvents == null) || (m_currEvents.length() == 0)) {
			return null;
		}
		
		int simpleidx = m_currEvents.indexOf("TimeStamp=", 10);
		if (simpleidx == -1) {
			String newEvent = m_currEvents;
			m_currEvents = null;
	        return newEvent;
		}
		
		String newEvent = m_currEvents.substring(0, simpleidx);
		m_currEvents = m_currEvents.substring (simpleidx);
		return newEvent;
	}
	
	/**
	 * Traced on "TimeStamp=YYYY-MM-DDThh:mm:ss type=error disk full": the three-way split gives
	 * level "error", message "disk full", the ten characters after the 10-character prefix
	 * reordered to "DD/MM/YYYY", and time "hh:mm:ss" after the last T.
	 */
	private String[] parseContent(String text) {
		// Regular expression for CR LF followed by type, so replaceFirst puts the level on the
		// timestamp's line before the split.
		String oType = "\\r\\ntype";
        text = text.replaceFirst(oType, " type");
        String[] content = new String[4];
        String[] splitedText = text.split(" ", 3);
        content[0] = splitedText[1].substring(splitedText[1].indexOf('=') + 1);
        content[1] = splitedText[2];
        String date = splitedText[0].substring(10, 20);
        String[] splitedDate = date.split("-", 3);
        date = splitedDate[2] + "/" + splitedDate[1] + "/" + splitedDate[0];
        content[2] = date;
        content[3] = splitedText[0].substring(splitedText[0].lastIndexOf('T') + 1);
        return content;
	}
	
	/**
	 * Debug and info share one icon, and levels match regardless of case.
	 */
	private Image getImage(String type) {
		String imageString = null;
		if (type.equalsIgnoreCase("error")) {
			imageString = "icons.objects.error16";
		} else if (type.equalsIgnoreCase("debug")) {
			imageString = "icons.general.info16";
		} else if (type.equalsIgnoreCase("info")) {
			imageString = "icons.general.info16";
		}
		return IconProvider.getImage(imageString);
	}
	
	public String getPageKey(){
		return pageKey;
	}
	
	public boolean isLogPage() {
		return bIsLogPage;
	}
	
}
