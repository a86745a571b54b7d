// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this small local server answers the app's calls from a plain text data file.
package hrms;

import java.util.Map;

/**
 * A group of web methods (one per HRMS service: Global, ELMS, ETRM, EPMS, EEIS/EAMS, documents).
 * To add a module: write a class in this package that implements this interface, put each method
 * in {@code methods} under the exact name the app calls (SOAP method element's local name), and
 * add one line {@code new YourMethods(),} to {@link HrmsServer#modules()}.
 * A name registered twice (by any two modules) stops the server from starting.
 */
public interface Module {
    void register(Map<String, Handler> methods, HrmsData data);
}
