/*
 * Holds one leave record as four strings (leave type, from date, to date and status), which the
 * constructor sets and the setters can change. MBLeaveListViewAdapter reads them through the
 * getters.
 */
package com.JALRELOR.ADCC.Control;

public class MBLeaveListViewItem {
    private String mLeaveType;
    private String mFromDate;
    private String mToDate;
    private String mStatus;
    
    /**
     * Values are stored exactly as given, nulls included.
     */
    public MBLeaveListViewItem(String aLeaveType,String aFromDate,String aToDate,String aStatus) 
    {
    	this.mLeaveType = aLeaveType;
    	this.mFromDate = aFromDate;
    	this.mToDate = aToDate;
    	this.mStatus = aStatus;
    }
    
    public void SetLeaveType(String LeaveType){this.mLeaveType = LeaveType;}
    public void SetFromDate(String FromDate){this.mFromDate = FromDate;}
    public void SetToDate(String ToDate){this.mToDate = ToDate;}
    public void SetStatus(String Status){this.mStatus = Status;}
    
    public String GetLeaveType(){return this.mLeaveType;}
    public String GetFromDate(){return this.mFromDate;}
    public String GetToDate(){return this.mToDate;}
    public String GetStatus(){return this.mStatus;}
}
