/*
 * Wraps one reason description string; the public field, the one-argument constructor and the
 * setter all write the value getReasonValue returns.
 */
package com.JALRELOR.ADCC.DataStructure;

public class LeaveReasonType {
	//This Data Structure holds a Reason description

	public  String ReasonValue;

	public LeaveReasonType()
	{
	}

	public LeaveReasonType(String ReasonDescription)
	{
		this.ReasonValue =ReasonDescription;
	}
	public String getReasonValue() {
		return ReasonValue;
	}
	public void setReasonValue(String ReasonDescription) {
		this.ReasonValue = ReasonDescription;
	}

}
