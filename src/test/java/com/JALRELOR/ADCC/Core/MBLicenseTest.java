/*
 * Checks MBLicense.Validate, which turns a licence type name and a dd/MM/yyyy date into an
 * MBLicenseType: Demo ignores the date, Trial and Licensed hold only until that date, and anything
 * else comes back Expired.
 */
package com.JALRELOR.ADCC.Core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MBLicenseTest {

	@Test
	public void demoPassesWhateverTheDate() {
		assertEquals(MBLicenseType.Demo, MBLicense.Validate("Demo", "01/01/2000"));
	}

	@Test
	public void trialAndLicensedHoldUntilTheirDate() {
		assertEquals(MBLicenseType.Trial, MBLicense.Validate("Trial", "31/12/2999"));
		assertEquals(MBLicenseType.Expired, MBLicense.Validate("Trial", "31/12/2000"));
		assertEquals(MBLicenseType.Licensed, MBLicense.Validate("Licensed", "31/12/2999"));
		assertEquals(MBLicenseType.Expired, MBLicense.Validate("Licensed", "31/12/2000"));
	}

	@Test
	public void unknownTypeOrUnreadableDateIsExpired() {
		// Type names match case-sensitively, so lower-case "licensed" is Expired even with a
		// far-off date.
		assertEquals(MBLicenseType.Expired, MBLicense.Validate("licensed", "31/12/2999"));
		assertEquals(MBLicenseType.Expired, MBLicense.Validate("", ""));
		assertEquals(MBLicenseType.Expired, MBLicense.Validate("Licensed", "2999-12-31"));
	}
}
