// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this small local server answers the app's calls from a plain text data file.
package hrms;

import java.util.List;
import java.util.Map;

/**
 * A list of records whose item element gets a chosen name, e.g. {@code new Records("LeaveType", rows)}
 * gives {@code <LeaveType><LeaveCode>CL</LeaveCode>…</LeaveType>}. The app reads items by position
 * and their children by name, so the item name is cosmetic; a plain List of maps uses {@code <Item>}.
 */
public record Records(String itemName, List<? extends Map<String, String>> rows) {
}
