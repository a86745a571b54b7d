/*
 * A small stand-in for the ksoap2-android library's org.ksoap2.serialization.SoapPrimitive, written
 * from this app's calls (Data/MBWebServiceHelper): a reply element holding only text. toString()
 * is that text ("" for an empty element); for a byte[] reply it is the Base64 text, which
 * MBWebServiceHelper.Byte_Reterive decodes itself.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {

    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
