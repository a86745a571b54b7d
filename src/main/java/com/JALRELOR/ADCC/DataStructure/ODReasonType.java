/*
 * Wraps one reason description string; the public field, the one-argument constructor and the
 * setter all write the value getReasonValue returns.
 */
package com.JALRELOR.ADCC.DataStructure;

public class ODReasonType {

	//This Data Structure holds a Reason description

	public  String ReasonValue;

	public ODReasonType()
	{
	}

	public ODReasonType(String ReasonDescription)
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
