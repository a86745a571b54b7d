/*
 * Outcome of a query: completed, or failed on the device or at the web service.
 */
package com.JALRELOR.ADCC.Core;

public enum MBQueryResult {
	Query_Completed, 
	Query_Faild_In_Android, 
	Query_Faild_In_WebService
}
