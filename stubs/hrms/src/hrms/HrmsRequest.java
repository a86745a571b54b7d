// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this small local server answers the app's calls from a plain text data file.
package hrms;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One SOAP call as received: the method (local name of the body's first element), the request
 * path (e.g. /P2BHRMS/ELMS.asmx) and the parameters by their exact, case-sensitive local names,
 * in the order sent. A nil parameter ({@code xsi:nil="true"}) has the value null.
 */
public final class HrmsRequest {
    private final String method;
    private final String path;
    private final Map<String, String> params;

    HrmsRequest(String method, String path, LinkedHashMap<String, String> params) {
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
    }

    public String method() { return method; }

    public String path() { return path; }

    /** All parameters, as sent (names case-sensitive, in order, nil → null). */
    public Map<String, String> params() { return params; }

    /** The parameter's value; null when it was sent nil or not sent at all. */
    public String get(String name) { return params.get(name); }

    /** The parameter's value, or "" when it was sent nil or not sent. */
    public String text(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) { return params.containsKey(name); }

    @Override
    public String toString() { return method + params; }
}
