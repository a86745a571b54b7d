/*
 * Maps a license type string and an expiry date in dd/MM/yyyy form to an MBLicenseType, judging
 * Trial and Licensed by whether the expiry lies after the current time.
 */
package com.JALRELOR.ADCC.Core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MBLicense {
	public static String Demo = "Demo";
	public static String Licensed = "Licensed";
	public static String Trial = "Trial";
	public static String Expired = "Expired";

	private static SimpleDateFormat _mDateFormatter;

	public static MBLicenseType Validate(String licenseType,
			String expiryDateStr) {
		_mDateFormatter = new SimpleDateFormat("dd/MM/yyyy");
		// If parsing fails, the trace is printed and expDate keeps the time taken here, which is
		// normally not after the later "now" in the checks below, so Trial and Licensed then yield
		// Expired.
		Date expDate = new Date();
		try {
			expDate = _mDateFormatter.parse(expiryDateStr);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Matching is exact and case-sensitive; Demo ignores the date, and any unknown type falls
		// through to Expired.
		if (licenseType.compareTo(Demo) == 0)
			return MBLicenseType.Demo;
		else if (licenseType.compareTo(Trial) == 0) {
			// The parsed date is midnight at the start of that day, so on the expiry day itself
			// the result is already Expired.
			if (expDate.compareTo(new Date()) > 0)
				return MBLicenseType.Trial;
			else
				return MBLicenseType.Expired;
		} else if (licenseType.compareTo(Licensed) == 0) {
			if (expDate.compareTo(new Date()) > 0)
				return MBLicenseType.Licensed;
			else
				return MBLicenseType.Expired;
		}
		return MBLicenseType.Expired;
	}
}
