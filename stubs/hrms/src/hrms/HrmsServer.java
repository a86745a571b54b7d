// STAND-IN: the HRMS web service stand-in (stubs/hrms). The real P2BHRMS SOAP server is not
// available here; this small local SOAP 1.1 server answers the app's calls from a plain text data
// file (HrmsData), in the reply shapes the app parses. Loopback only; JDK classes only.
package hrms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * A SOAP 1.1 server on localhost answering every path, so every module URL
 * ({@code http://localhost:8765/P2BHRMS/<Module>.asmx}) reaches the same method table.
 * The method is the local name of the SOAP body's first element (else the SOAPAction's last part);
 * parameters are that element's children by local name. Replies: text, a list of <string> items, or records.
 *
 * <p>Use: {@code HrmsServer s = HrmsServer.start(8765); … s.stop();} or run {@code main} alone.
 */
public final class HrmsServer {

    public static final int DEFAULT_PORT = 8765;
    public static final String NAMESPACE = "http://P2BHRMS.org/";
    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * The modules, one line each. TO ADD A MODULE: write {@code XxxMethods implements Module} in
     * package {@code hrms} (it registers its methods by exact name), then add {@code new XxxMethods(),}
     * below. Nothing else changes. Its tables go in the same data file (hrms-data.txt).
     */
    private static Module[] modules() {
        return new Module[] {
            new GlobalMethods(),
            new ElmsMethods(),
            new EtrmMethods(),
            new EpmsMethods(),
            new EeisEamsMethods(),
            new DocumentMethods(),
        };
    }

    private final HrmsData data;
    private final Map<String, Handler> methods;
    private final List<HttpServer> servers = new ArrayList<>();
    private final ExecutorService executor;
    private final int port;
    private volatile boolean log = Boolean.getBoolean("hrms.log");

    private HrmsServer(int port, HrmsData data) throws IOException {
        this.data = data;
        this.methods = register(data);
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hrms-stand-in");
            t.setDaemon(true);
            return t;
        });
        HttpServer v4 = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        servers.add(v4);
        this.port = v4.getAddress().getPort();
        // "localhost" may resolve to ::1 first: listen there too when the machine has it.
        try {
            servers.add(HttpServer.create(new InetSocketAddress(InetAddress.getByName("::1"), this.port), 0));
        } catch (IOException | RuntimeException ignored) {
            // no IPv6 loopback here: 127.0.0.1 is enough
        }
        for (HttpServer s : servers) {
            // Every path reaches the one method table, so a method sent to another module's .asmx
            // path still gets an answer here, whereas a real .asmx service answers only the
            // methods of its own service class and replies to any other with an error.
            s.createContext("/", this::exchange);
            s.setExecutor(executor);
            s.start();
        }
    }

    /** Starts on 127.0.0.1 (and ::1 if present) with the data from -Dhrms.data or stubs/hrms/hrms-data.txt. */
    public static HrmsServer start(int port) {
        return start(port, HrmsData.load());
    }

    /** Starts with the given data (e.g. a test's own data set). Port 0 picks a free port. */
    public static HrmsServer start(int port, HrmsData data) {
        try {
            return new HrmsServer(port, data);
        } catch (IOException e) {
            throw new UncheckedIOException("HRMS stand-in could not listen on localhost:" + port, e);
        }
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        executor.shutdownNow();
    }

    public int port() { return port; }

    /** The live data (what the app has sent is in it), for tests to look at. */
    public HrmsData data() { return data; }

    /** The registered method names. */
    public Collection<String> methodNames() { return Collections.unmodifiableSet(methods.keySet()); }

    /** Prints one line per call on stderr (also -Dhrms.log=true). */
    public HrmsServer logCalls(boolean on) {
        this.log = on;
        return this;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        HrmsServer s = start(port).logCalls(true);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("HRMS stand-in listening on http://localhost:" + s.port()
                + "/P2BHRMS/<Module>.asmx (data: "
                + System.getProperty(HrmsData.DATA_PROPERTY, HrmsData.DEFAULT_FILE) + ", "
                + s.methods.size() + " methods). Ctrl-C stops it.");
    }

    // ------------------------------------------------------------------ registration

    private static Map<String, Handler> register(HrmsData data) {
        Map<String, Handler> all = new LinkedHashMap<>();
        Map<String, String> owner = new LinkedHashMap<>();
        for (Module m : modules()) {
            String name = m.getClass().getSimpleName();
            Map<String, Handler> mine = new LinkedHashMap<>();
            m.register(mine, data);
            for (Map.Entry<String, Handler> e : mine.entrySet()) {
                if (all.containsKey(e.getKey())) {
                    throw new IllegalStateException("HRMS stand-in: method " + e.getKey()
                            + " registered by both " + owner.get(e.getKey()) + " and " + name);
                }
                all.put(e.getKey(), e.getValue());
                owner.put(e.getKey(), name);
            }
        }
        return all;
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String httpMethod = ex.getRequestMethod();
            // A GET on any path returns a plain-text list of all method names here, whereas a real
            // .asmx service answers a GET on its .asmx path with an HTML help page listing only
            // its own operations.
            if ("GET".equalsIgnoreCase(httpMethod)) {
                send(ex, 200, "text/plain; charset=utf-8",
                        ("HRMS web service stand-in. POST SOAP 1.1 requests here. Methods:\n"
                                + String.join("\n", methods.keySet()) + "\n").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!"POST".equalsIgnoreCase(httpMethod)) {
                send(ex, 405, "text/plain; charset=utf-8", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            HrmsRequest req;
            try {
                req = parse(body, ex.getRequestURI().getPath(), ex.getRequestHeaders().getFirst("SOAPAction"));
            } catch (XMLStreamException | RuntimeException e) {
                fault(ex, "Bad SOAP request: " + e.getMessage(), null);
                return;
            }
            String xml;
            synchronized (this) {   // one call at a time: handlers and their (live) data need no locks
                Handler h = methods.get(req.method());
                if (h == null) {
                    fault(ex, "Unknown method " + req.method() + " (not served by the HRMS stand-in)", req);
                    return;
                }
                Object result;
                try {
                    result = h.handle(req);
                    xml = envelope(req.method(), result);
                } catch (Exception e) {
                    fault(ex, e.getClass().getSimpleName() + ": " + e.getMessage(), req);
                    return;
                }
                if (log) System.err.println("[hrms] " + req + " -> " + summary(result));
            }
            send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void fault(HttpExchange ex, String message, HrmsRequest req) throws IOException {
        if (log) System.err.println("[hrms] " + (req == null ? "?" : req) + " -> FAULT " + message);
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP_NS + "\"><soap:Body><soap:Fault>"
                + "<faultcode>soap:Server</faultcode><faultstring>" + esc(message) + "</faultstring>"
                + "</soap:Fault></soap:Body></soap:Envelope>";
        send(ex, 500, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ------------------------------------------------------------------ request

    static HrmsRequest parse(byte[] body, String path, String soapAction) throws XMLStreamException {
        XMLInputFactory f = XMLInputFactory.newDefaultFactory();
        f.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        f.setProperty(XMLInputFactory.IS_COALESCING, true);
        XMLStreamReader r = f.createXMLStreamReader(new ByteArrayInputStream(body));
        String method = null;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        int depth = 0;
        int bodyDepth = -1;
        while (r.hasNext()) {
            int ev = r.next();
            if (ev == XMLStreamConstants.START_ELEMENT) {
                depth++;
                if (bodyDepth < 0 && "Body".equals(r.getLocalName())) {
                    bodyDepth = depth;
                } else if (bodyDepth > 0 && depth == bodyDepth + 1 && method == null) {
                    method = r.getLocalName();
                } else if (bodyDepth > 0 && depth == bodyDepth + 2 && method != null) {
                    String name = r.getLocalName();
                    boolean nil = false;
                    for (int i = 0; i < r.getAttributeCount(); i++) {
                        String a = r.getAttributeLocalName(i);
                        String v = r.getAttributeValue(i);
                        if (("nil".equals(a) || "null".equals(a)) && ("true".equals(v) || "1".equals(v))) nil = true;
                    }
                    String text = readText(r);   // consumes up to this element's end
                    depth--;
                    params.put(name, nil ? null : text);
                }
            } else if (ev == XMLStreamConstants.END_ELEMENT) {
                depth--;
                if (method != null && depth < bodyDepth) break;
            }
        }
        if (method == null && soapAction != null) {
            String a = soapAction.replace("\"", "").trim();
            method = a.substring(a.lastIndexOf('/') + 1);
        }
        if (method == null || method.isEmpty()) throw new IllegalArgumentException("no method element in the SOAP body");
        return new HrmsRequest(method, path, params);
    }

    /** The text inside the current element (nested elements' text included), leaving the reader on its end tag. */
    private static String readText(XMLStreamReader r) throws XMLStreamException {
        StringBuilder sb = new StringBuilder();
        int level = 1;
        while (level > 0) {
            int ev = r.next();
            if (ev == XMLStreamConstants.START_ELEMENT) level++;
            else if (ev == XMLStreamConstants.END_ELEMENT) level--;
            else if (ev == XMLStreamConstants.CHARACTERS || ev == XMLStreamConstants.CDATA
                    || ev == XMLStreamConstants.SPACE) sb.append(r.getText());
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ reply

    static String envelope(String method, Object result) {
        StringBuilder sb = new StringBuilder(256);
        sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
          .append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>")
          .append('<').append(method).append("Response xmlns=\"").append(NAMESPACE).append("\">")
          .append('<').append(method).append("Result");
        if (result instanceof Collection || result instanceof Object[] || result instanceof Records || result instanceof Map) {
            // typed as an array, so that an empty list reads as a list with no items
            sb.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"ArrayOfAnyType\"");
        }
        sb.append('>');
        content(sb, result);
        sb.append("</").append(method).append("Result></").append(method).append("Response>")
          .append("</soap:Body></soap:Envelope>");
        return sb.toString();
    }

    private static void content(StringBuilder sb, Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof byte[] b) {
            sb.append(Base64.getEncoder().encodeToString(b));
        } else if (result instanceof CharSequence || result instanceof Number || result instanceof Boolean) {
            sb.append(esc(result.toString()));
        } else if (result instanceof Records rec) {
            for (Map<String, String> row : rec.rows()) record(sb, rec.itemName(), row);
        } else if (result instanceof Map<?, ?> map) {
            fields(sb, map);
        } else if (result instanceof Object[] arr) {
            content(sb, Arrays.asList(arr));
        } else if (result instanceof Collection<?> list) {
            for (Object o : list) {
                if (o instanceof Map<?, ?> m) {
                    record(sb, "Item", m);
                } else {
                    sb.append("<string>").append(o == null ? "" : esc(o.toString())).append("</string>");
                }
            }
        } else {
            throw new IllegalArgumentException("unsupported reply type " + result.getClass().getName());
        }
    }

    private static void record(StringBuilder sb, String item, Map<?, ?> row) {
        sb.append('<').append(item).append('>');
        fields(sb, row);
        sb.append("</").append(item).append('>');
    }

    private static void fields(StringBuilder sb, Map<?, ?> row) {
        for (Map.Entry<?, ?> e : row.entrySet()) {
            sb.append('<').append(e.getKey()).append('>')
              .append(esc(e.getValue() == null ? "" : String.valueOf(e.getValue())))
              .append("</").append(e.getKey()).append('>');
        }
    }

    static String esc(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&' -> sb.append("&amp;");
                case '<' -> sb.append("&lt;");
                case '>' -> sb.append("&gt;");
                case '"' -> sb.append("&quot;");
                case '\r' -> sb.append("&#13;");
                default -> {
                    if (c < 0x20 && c != '\t' && c != '\n') continue;   // not allowed in XML 1.0
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    private static String summary(Object result) {
        if (result == null) return "\"\"";
        if (result instanceof byte[] b) return "byte[" + b.length + "]";
        if (result instanceof CharSequence) return "\"" + result + "\"";
        if (result instanceof Records r) return r.rows().size() + " " + r.itemName() + " records";
        if (result instanceof Object[] arr) return Arrays.toString(arr);
        return String.valueOf(result);
    }
}
