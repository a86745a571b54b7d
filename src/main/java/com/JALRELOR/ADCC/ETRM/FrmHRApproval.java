/*
 * Declares an empty class with no fields or methods.
 */
package com.JALRELOR.ADCC.ETRM;

public class FrmHRApproval {
}
