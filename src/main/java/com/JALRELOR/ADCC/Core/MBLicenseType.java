/*
 * Outcomes of MBLicense.Validate; Expired also covers unrecognised type strings.
 */
package com.JALRELOR.ADCC.Core;

public enum MBLicenseType {
	Demo, Trial, Licensed, Expired
}
