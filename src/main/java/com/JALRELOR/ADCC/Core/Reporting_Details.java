/*
 * Value holder for one reporting employee: code, name, location code and department, set once in
 * the constructor with no setters, and read by Reporting_Adapter to fill rows.
 */
package com.JALRELOR.ADCC.Core;

public class Reporting_Details {

	private String Employee_Code;
	private String Employee_Name;
	private String Location_code;
	private String Department;

	public Reporting_Details(String employee_Code, String employee_Name,
			String location_code, String department) {

		this.Employee_Code = employee_Code;
		this.Employee_Name = employee_Name;
		this.Location_code = location_code;
		this.Department = department;
	}

	public String GetReportingEmployeeCode() {
		return Employee_Code;
	}

	/**
	 * Also the only field that ReportingFilter matches against.
	 */
	public String GetReportingEmployeeName() {
		return Employee_Name;
	}

	public String GetReportingLocationCode() {
		return Location_code;
	}

	public String GetReportingDepartment() {
		return Department;
	}

}
