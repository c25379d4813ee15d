/*
 * Wraps a transaction status as a view node named by its index and reports its state, sessions and
 * Xid. getStatusTime walks every resource of every session, parses each status timestamp by fixed
 * character positions and keeps the latest one. It then rebuilds that timestamp with zero-padded
 * fields.
 */
package com.melvatra.connect.runtime.editors.objects;

import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionResource;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionSession;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.TransactionStatus;
import com.melvatra.connect.common.infrastructure.dataobjects.objects.database.Xid;
import com.melvatra.connect.common.ui.view.ViewNode;

import java.text.MessageFormat;

public class TransactionNode extends ViewNode  {
	
	private TransactionStatus transactionStatus;
	private int index;
	
	public TransactionNode(TransactionStatus transStatus, int index){
		super(new Integer(index));
		transactionStatus = transStatus;	
		this.index = index;
	}
	
	public String getNodeName() {
		String name = Messages.getString("TransactionNode.name");  //$NON-NLS-1$
		name = name + new Integer(index).toString();
		return name;
	}

	public String getNodeIconName()
	{
		return null;
	}

	public String getStatus(){
		return	transactionStatus.getTransactionState().toString();
	}
	
	public String getStatusTime(){
		//Return the last date that we have at our transaction resources.
		TransactionSession[] sessions= getSessions();
		String maxTimeStamp = null;		
		int maxYear=0;
		int maxMonth=0;
		int maxDay=0;
		int maxHour=0;
		int maxMinute=0;
		int maxSecond=0;
		boolean setMaxValue = false;
		
		for (int i=0; i<sessions.length;i++){

			TransactionResource[] resources = sessions[i].getTransactionResource();

			for (int j=0;j<resources.length;j++){
				String timeStr = resources[j].getTransactionStatusTimestamp(); 
				setMaxValue = false;
				
				// Expects the fixed layout yyyy-MM-ddTHH:mm:ss, as in 2003-12-12T15:52:58. A
				// shorter string throws StringIndexOutOfBoundsException, and non-digits throw
				// NumberFormatException.
				int year = new Integer(timeStr.substring(0,4)).intValue();
				int month = new Integer(timeStr.substring(5,7)).intValue();
				int day = new Integer(timeStr.substring(8,10)).intValue();
				int hour = new Integer(timeStr.substring(11,13)).intValue();
				int minute = new Integer(timeStr.substring(14,16)).intValue();
				int second = new Integer(timeStr.substring(17,19)).intValue();
				
				int tsum = second+(minute*60)+(hour*60*60);
				// The day key assumes 31-day months and 372-day years and serves only for
				// ordering. For example, 2003-12-12 gives 12 + 372 + 745116 = 745500.
				int dsum = day+(month*31)+(year*31*12);
				int maxtsum = maxSecond+(maxMinute*60)+(maxHour*60*60);
				int maxdsum = maxDay+(maxMonth*31)+(maxYear*31*12);;
				
				//compare the date first, then the time of day.
				if (dsum>maxdsum)
					setMaxValue=true;
				else if (dsum<maxdsum)
					setMaxValue=false;
				else{
					// On the same day only a strictly later time replaces the maximum, so a tie
					// keeps the first resource seen.
					if (tsum>maxtsum)
						setMaxValue = true;					
				}		
				
				if (setMaxValue){
					maxDay = day;
					maxMonth= month;
					maxYear = year;
					maxSecond = second;
					maxMinute = minute;
					maxHour = hour;					
				}						
				}
			}
		// With no resources at all, the maximums stay zero and the result is 00-00-00T00:00:00,
		// because itoa pads the year only to two digits.
		maxTimeStamp =	MessageFormat.format("{0}-{1}-{2}T{3}:{4}:{5}",itoa(maxYear),itoa(maxMonth),itoa(maxDay),itoa(maxHour),itoa(maxMinute),itoa(maxSecond)); //$NON-NLS-1$
		
		return maxTimeStamp;
	}

		/**
		 * Pads values below 10 with a leading zero, so 7 becomes 07 while 2003 stays 2003.
		 */
		private String itoa(int x){
		String numStr = new Integer(x).toString();
		if (x<10)
			numStr = "0"+numStr; //$NON-NLS-1$
		return numStr;
	}

	public TransactionSession[] getSessions(){
		return transactionStatus.getTransactionSession();
	}
	
	public Xid getXid(){
		return transactionStatus.getXid();
	}
	
}
