/*
 * Buffers event DOMs and passes them to subscribers. m_queueSubscribers is static, so all
 * instances share one list, and each constructor call replaces it with a new empty one. Producers
 * call addEventsDom. callSubscribers first validates handles through MonitorManager, then under
 * the instance lock hands the pending list to each subscriber in order and clears it. The static
 * helpers find MonitorDisplay subscribers by their text Control or page key so they can be paused,
 * resumed, filtered or closed.
 */
package com.melvatra.connect.common.infrastructure.monitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.widgets.Control;

public class RTMonitorQueue {

	 /**
	  * Adds and the deliver-then-clear in callSubscribers both lock this instance, so an add
	  * cannot slip in between delivery and clear.
	  */
	 List m_eventsList = Collections.synchronizedList(new ArrayList(100));
	static List m_queueSubscribers = null;
	
	public RTMonitorQueue(){
		
		m_queueSubscribers = new ArrayList(10);

	}
	
	
	public synchronized void addEventsDom(Object eventsDom){
		
		m_eventsList.add(eventsDom);
	}
	
	/**
	 * Uses the first display whose control is ctrl: restores and returns its default filter when
	 * bResoreDefault is true, and otherwise returns its current filter; returns null if there is
	 * no match.
	 */
	public  static MonitorFilter getQueueSubscriberFilter( Control ctrl , boolean bResoreDefault) {
				
		int iSubscribers = m_queueSubscribers.size();
		if( iSubscribers <= 0 )   return null;
		
		MonitorDisplay subscriber;
	        for( int i = 0 ; i < iSubscribers ; ++i)
	        {
	        	if (!( m_queueSubscribers.get(i) instanceof MonitorDisplay)) continue;
	            
	        	subscriber = (MonitorDisplay)m_queueSubscribers.get(i);
	        	if( subscriber.getTextControl() == ctrl)
	        	{
	        		if( bResoreDefault)	{
	        			return subscriber.restoreMonitorFilter() ;
	        		}
	        		else
	        			return subscriber.getMonitorFilter();
	        	}
	    	}
	        return null;
	}
	
	public static void updateQueueSubscriber( Control ctrl ,int iAction,  Object filter) {	    			
				
		int iSubscribers = m_queueSubscribers.size();
		if( iSubscribers <= 0 )   return;
		
		MonitorDisplay subscriber;
	        for( int i = 0 ; i < iSubscribers ; ++i)
	        {
	        	if (!( m_queueSubscribers.get(i) instanceof MonitorDisplay)) continue;
	            
	        	subscriber = (MonitorDisplay)m_queueSubscribers.get(i);
	        	if( subscriber.getTextControl() == ctrl)
	        	{
	        		// Action codes: 1 pauses, 2 resumes, 3 sets the given filter; any other code
	        		// does nothing.
	        		switch(iAction) {
	        		
	        		case 1:
	        			subscriber.setPause();
	        			return;
	        		case 2:
	        			subscriber.setResume();
	        			return;
	        		case 3: 
	        			subscriber.setMonitorFilter(filter);
	        			return;
	        			
	        		}
	        		return;
	        	}
	    	}
	}
	
	public static void removeQueueSubscriber(Control ctrl){	    			
		
		if( m_queueSubscribers == null ) 
			return;
	
		int iSubscribers = m_queueSubscribers.size();
		if( iSubscribers <= 0 )   return;
		
		MonitorDisplay subscriber;
	        // Walks backward so that removing index i does not shift entries not yet visited; a
	        // null ctrl closes and removes every display, otherwise only the first match.
	        for( int i = iSubscribers -1 ; i >= 0 ; --i)
	        {
	        	if (!( m_queueSubscribers.get(i) instanceof MonitorDisplay)) continue;
	            
	        	subscriber = (MonitorDisplay)m_queueSubscribers.get(i);
	        	if( ctrl == null)
	        	{
	        		subscriber.setClosed();
	        		m_queueSubscribers.remove(i);

	        	} else if( subscriber.getTextControl() == ctrl)
	        	{
	        		subscriber.setClosed();
	        		m_queueSubscribers.remove(i);
	        		return;
	        	}
	    	}
	}
	
	public void removeQueueSubscriber(Object subscriber){
		int iObjIdx = m_queueSubscribers.indexOf(subscriber);
	    if( iObjIdx >= 0)     m_queueSubscribers.remove(iObjIdx);
	}
	public void addQueueSubscriber(Object subscriber){
	    m_queueSubscribers.add(subscriber);
	}
	/**
	 * Subscribers receive the live list and must finish with it inside newEvents, since it is
	 * cleared after all of them return; with no events, no subscriber is called.
	 */
	public  void callSubscribers() {
	        int iEvents, iSize = m_queueSubscribers.size();
	        if( iSize <=   0 )   return;
	        
	        RTQueueSubscriber subscriber;
	        
	        MonitorManager.checkMonitorHandlers();
	        synchronized(this) {
	            iEvents = m_eventsList.size();
	            if(  iEvents <= 0 )   return;
	            
	            for( int i = 0 ; i < iSize ; ++i)
	            {
	                subscriber = (RTQueueSubscriber)m_queueSubscribers.get(i);
	                subscriber.newEvents(m_eventsList);
	            }
	            m_eventsList.clear();
	        }
	 }
	
	/**
	 * Returns the first display whose page key equals pageKey, or null.
	 */
	public static Object doesPageExist(String pageKey) {
		Object ob=null;
		
		if(m_queueSubscribers!=null){
		for (int i=0; i<m_queueSubscribers.size(); i++){
			ob=m_queueSubscribers.get(i);
			if(ob instanceof MonitorDisplay)
				if (((MonitorDisplay)ob).getPageKey().equals(pageKey)){
				return ob;
			}
			
		}}
		return null;
	}

	/**
	 * Compares controls with equals, where the other lookups use ==.
	 */
	public static MonitorDisplay findMonitorDisplay(Control control) {
		MonitorDisplay mDisplay;
		int iSize = m_queueSubscribers.size();
		for(int i=0; i<iSize; i++){
			if(m_queueSubscribers.get(i) instanceof MonitorDisplay){
				mDisplay = (MonitorDisplay) m_queueSubscribers.get(i);
				if(mDisplay.getTextControl().equals(control))
					return mDisplay;
			}
		}
		return null;
	}

	/**
	 * Builds a new list on each call.
	 */
	public static ArrayList getMDisplays() {
		ArrayList mDisplays = new ArrayList();
		int iSize = m_queueSubscribers.size();
		for(int i=0; i<iSize; i++){
			if(m_queueSubscribers.get(i) instanceof MonitorDisplay)
				mDisplays.add(m_queueSubscribers.get(i));
		}
		return mDisplays;
	}

	
}
