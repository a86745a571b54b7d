/*
 * Names the three list kinds; an adapter's one value picks its row layout.
 */
package com.JALRELOR.ADCC.Control;

public enum MBListViewType {
	// Enum definitions
	SearchDocument,
	MyDocuments,
	Downloads
}
