// Stand-in for the ad server behind com.talmeno.ads.ServerUrls: on 127.0.0.1 it serves freecoin.xml,
// the offer icons and the answers to AdRequest, all from the data in stubs/adserver/ (relative to
// the working directory).
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * GET /freecoin.xml: the offers, @HOST@ filled in. GET /icons/NAME: an icon, as
 * application/octet-stream. GET /request?key=K&sub=S&flag=F[&pkgs=a;b]: "key=K", "sub=S" and
 * "coin=N" lines, N the summed coin of the offers with a package in pkgs (all offers without
 * pkgs), and when F is true one "package=coin" line per such offer; 400 without a key.
 */
public final class AdServer {
    private static final File DATA = new File("stubs/adserver");
    private final HttpServer server;
    private final String xml;
    /** An offer's package field (a;b) to its coin. */
    private final Map<String, Integer> coins = new LinkedHashMap<>();

    private AdServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        xml = new String(Files.readAllBytes(new File(DATA, "freecoin.xml").toPath()), UTF_8)
                .replace("@HOST@", "127.0.0.1:" + port());
        NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(UTF_8))).getElementsByTagName("item");
        for (int i = 0; i < items.getLength(); i++) {
            Element e = (Element) items.item(i);
            coins.put(text(e, "package"), Integer.parseInt(text(e, "coin")));
        }
        server.createContext("/freecoin.xml", ex -> send(ex, 200, "text/xml", xml.getBytes(UTF_8)));
        server.createContext("/icons/", ex -> {
            File f = new File(DATA, "icons/" + new File(ex.getRequestURI().getPath()).getName());
            if (f.isFile()) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
            } else {
                send(ex, 404, "text/plain", "no such icon".getBytes(UTF_8));
            }
        });
        server.createContext("/request", this::answer);
        server.start();
    }

    public static AdServer start(int port) throws Exception {
        return new AdServer(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }
        String key = q.get("key");
        if (key == null || key.isEmpty()) {
            send(ex, 400, "text/plain", "no key".getBytes(UTF_8));
            return;
        }
        List<String> asked = q.containsKey("pkgs") ? Arrays.asList(q.get("pkgs").split(";")) : null;
        int total = 0;
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, Integer> e : coins.entrySet()) {
            String[] pkgs = e.getKey().split(";");
            if (asked == null || Arrays.stream(pkgs).anyMatch(asked::contains)) {
                total += e.getValue();
                if (Boolean.parseBoolean(q.get("flag"))) {
                    lines.append(pkgs[0]).append('=').append(e.getValue()).append('\n');
                }
            }
        }
        String body = "key=" + key + "\nsub=" + q.get("sub") + "\ncoin=" + total + "\n" + lines;
        send(ex, 200, "text/plain", body.getBytes(UTF_8));
    }

    private static String text(Element e, String tag) {
        return e.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        AdServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("ad server on http://127.0.0.1:" + s.port() + "/");
    }
}
