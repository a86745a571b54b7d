/*
 * A small stand-in for the ksoap2-android library's org.ksoap2.serialization.SoapSerializationEnvelope,
 * written from this app's calls (Data/MBWebServiceHelper). It writes the SOAP 1.1 request for the
 * SoapObject it is given and reads the reply with android's XmlPullParser (XmlPullParserFactory):
 * getResponse() is the first child of the body's response element (the "...Result" element), a
 * SoapPrimitive when it holds only text, a SoapObject when it holds child elements. A SOAP fault
 * in the reply makes getResponse() throw.
 */
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class SoapSerializationEnvelope {

    private static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /** true: .NET style, the method element declares the namespace as default so its parameters are in it too. */
    public boolean dotNet;

    /** When set, sent as soap:encodingStyle on the method element. */
    public String encodingStyle;

    private SoapObject request;

    private Object response;
    private String faultCode;
    private String faultString;

    /** version is ksoap2's number for the SOAP version; only SOAP 1.1 (110) is spoken here. */
    public SoapSerializationEnvelope(int version) {
        if (version != 110) {
            throw new IllegalArgumentException("only SOAP 1.1 (110) is supported, not " + version);
        }
    }

    public void setOutputSoapObject(SoapObject request) {
        this.request = request;
    }

    /**
     * Accepted and ignored: replies are always read generically into SoapObject/SoapPrimitive,
     * which is how the app reads them (its one call, FetchSoapObject, reads the reply as SoapObject).
     */
    public void addMapping(String namespace, String name, Class<?> type) {
    }

    /** The reply's result element; throws if the reply was a SOAP fault. */
    public Object getResponse() throws IOException {
        if (faultCode != null || faultString != null) {
            throw new IOException("SOAP fault " + faultCode + ": " + faultString);
        }
        return response;
    }

    /** The request document, UTF-8 (used by HttpTransportSE). */
    public byte[] writeRequest() {
        if (request == null) {
            throw new IllegalStateException("no request: call setOutputSoapObject first");
        }
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV_NS)
                .append("\" xmlns:xsi=\"").append(XSI_NS).append("\">\n");
        xml.append("  <soap:Body>\n");
        String method = dotNet ? request.getName() : "n0:" + request.getName();
        xml.append("    <").append(method).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
                .append(escape(request.getNamespace())).append('"');
        if (encodingStyle != null) {
            xml.append(" soap:encodingStyle=\"").append(escape(encodingStyle)).append('"');
        }
        xml.append(">\n");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            xml.append("      <").append(name);
            if (value == null) {
                xml.append(" xsi:nil=\"true\" />\n");
            } else {
                xml.append('>').append(escape(String.valueOf(value))).append("</").append(name).append(">\n");
            }
        }
        xml.append("    </").append(method).append(">\n");
        xml.append("  </soap:Body>\n");
        xml.append("</soap:Envelope>\n");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Reads a reply envelope (used by HttpTransportSE). Returns true when its body is a SOAP fault.
     */
    public boolean readResponse(InputStream in) throws IOException, XmlPullParserException {
        response = null;
        faultCode = null;
        faultString = null;

        // The android jar's own factory (kxml); unlike android.util.Xml it needs no native code.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);

        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV_NS, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            if (ENV_NS.equals(parser.getNamespace()) && "Body".equals(parser.getName())) {
                readBody(parser);
                return faultCode != null || faultString != null;
            }
            skip(parser); // soap:Header
        }
        throw new XmlPullParserException("reply has no soap:Body", parser, null);
    }

    private void readBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.nextTag() != XmlPullParser.START_TAG) {
            return; // empty body: no response
        }
        if ("Fault".equals(parser.getName())) {
            faultCode = "";
            faultString = "";
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String part = parser.getName();
                Object value = readValue(parser);
                String text = value == null ? "" : value.toString();
                if ("faultcode".equals(part)) {
                    faultCode = text;
                } else if ("faultstring".equals(part)) {
                    faultString = text;
                }
            }
            return;
        }
        // The method's response element; its first child is the result.
        if (parser.nextTag() == XmlPullParser.START_TAG) {
            response = readValue(parser);
        }
    }

    /**
     * Reads the element the parser is on, up to its end tag: null when xsi:nil, a SoapObject of
     * its children (by name, in order) when it has child elements or is typed as an array
     * (xsi:type ArrayOf...), else a SoapPrimitive of its text.
     */
    private Object readValue(XmlPullParser parser) throws IOException, XmlPullParserException {
        if ("true".equals(parser.getAttributeValue(XSI_NS, "nil"))) {
            skip(parser);
            return null;
        }
        SoapObject complex = null;
        StringBuilder text = new StringBuilder();
        String namespace = parser.getNamespace();
        String name = parser.getName();
        String type = parser.getAttributeValue(XSI_NS, "type");
        if (type != null && type.contains("ArrayOf")) {
            complex = new SoapObject(namespace, name); // an array, even with no items
        }
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (complex == null) {
                    complex = new SoapObject(namespace, name);
                }
                String childName = parser.getName();
                complex.addProperty(childName, readValue(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of reply", parser, null);
            }
        }
        return complex != null ? complex : new SoapPrimitive(text.toString());
    }

    private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of reply", parser, null);
            }
        }
    }

    private static String escape(String value) {
        StringBuilder out = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                case '\r': out.append("&#13;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
