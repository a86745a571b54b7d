/*
 * Holds the four text values shown in one OD list row, with getters and setters; the adapter reads
 * them through getODType, GetFromDate, GetToDate and GetStatus.
 */
package com.JALRELOR.ADCC.Control;

public class MBODListViewItem {

	/**
	 * These empty defaults are overwritten by the constructor, which sets all four fields.
	 */
	private String mODType = "";
	private String mFromDate = "";
	private String mToDate = "";
	private String mStatus = "";

	public MBODListViewItem(String ODType, String FromDate, String ToDate,
			String Status) {
		mODType = ODType;
		mFromDate = FromDate;
		mToDate = ToDate;
		mStatus = Status;
	}

	public String getODType() {
		return mODType;
	}

	public void setODType(String odType) {
		mODType = odType;
	}

	public void SetFromDate(String _fromDate) {
		mFromDate = _fromDate;
	}

	public void SetToDate(String _toDate) {
		mToDate = _toDate;
	}

	public void SetStatus(String _status) {
		mStatus = _status;
	}

	public String GetFromDate() {
		return mFromDate;
	}

	public String GetToDate() {
		return mToDate;
	}

	public String GetStatus() {
		return mStatus;
	}
}
