/*
 * Two-state transaction outcome: completed or failed.
 */
package com.JALRELOR.ADCC.Core;

public enum MBTransactionAction {
	Complted,

	Faild
}
