/*
 * Holds one leave type as three strings, code, description and span period, set together by the
 * three-argument constructor; code and description also have setters, while the span period has
 * only a getter, so it changes only through the constructor or the public field.
 */
package com.JALRELOR.ADCC.DataStructure;

public class LeaveType {
	public   String LeaveCode;
	public   String Description;
	public   String SPANPERIOD;

	public LeaveType()
	{
	}

	public LeaveType(String LeaveCode, String Description ,String spanperiod)
	{
		this.LeaveCode 	= LeaveCode;
		this.Description = Description;
		this.SPANPERIOD = spanperiod;
	}

	public void SetLeaveCode(String LeaveCode)
	{
		this.LeaveCode = LeaveCode;
	}
	public String GetLeaveCode()
	{
		return this.LeaveCode;
	}
	public void SetDescrption(String Description)
	{
		this.Description = Description;
	}
	public String GetDescription()
	{
		return this.Description;
	}
        public String GETSPANPERIOD()
        {
                return this.SPANPERIOD;
        }
}
