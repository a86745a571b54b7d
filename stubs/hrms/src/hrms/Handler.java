// STAND-IN: part of the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this small local server answers the app's calls from a plain text data file.
package hrms;

/**
 * One web method. What it returns becomes the {@code <MethodResult>} element:
 * <ul>
 *   <li>a String (or number) → plain text (FetchSingle); null → empty text;</li>
 *   <li>a List/array of Strings → {@code <string>} items in order (FetchSome);</li>
 *   <li>a List of Map&lt;String,String&gt; → one {@code <Item>} per map with one child element per
 *       entry (FetchSoapObject); {@link Records} to choose the item element's name;</li>
 *   <li>a single Map&lt;String,String&gt; → named child elements directly in the Result;</li>
 *   <li>a byte[] → Base64 text (Byte_Reterive; {@code new byte[]{0}} is "AA==").</li>
 * </ul>
 * Throwing any exception answers HTTP 500 with a soap:Fault carrying the message.
 */
@FunctionalInterface
public interface Handler {
    Object handle(HrmsRequest request) throws Exception;
}
