// Stand-in for the app's server (SRM), its speed-test host and its neutrality echo hosts, which
// can't be had: all listen on this machine at the addresses of src/main/res/values/config.xml.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Starts the three hosts: the SRM server on port 18080 under /srm and /srm-test (each prefix
 * with its own data, see {@link SrmSite}), the speed host on 18081 under /speed, and the UDP and
 * TCP echo on 18082. Run by main until killed, or by tests through start() and stop().
 */
public class StandInServer {
    public static final int SRM_PORT = 18080;
    public static final int SPEED_PORT = 18081;
    public static final int ECHO_PORT = 18082;
    private static final String CONFIG_XML = "src/main/res/values/config.xml";
    private static final String DISCLAIMER = "src/main/assets/disclaimer.html";
    private static final Pattern BYTES = Pattern.compile("(?:^|&)bytes=(\\d+)(?:&|$)");

    private static StandInServer running;

    /** Block of random bytes repeated to build a download body. */
    private static final byte[] NOISE = new byte[64 * 1024];
    static {
        new Random(18081).nextBytes(NOISE);
    }

    /** SRM data by path prefix ("srm" and "srm-test"). */
    private final Map<String, SrmSite> sites = new LinkedHashMap<>();
    private HttpServer srm;
    private HttpServer speed;
    private DatagramSocket udp;
    private ServerSocket tcp;
    private ExecutorService pool;
    private boolean stopped;

    private StandInServer(String configTemplate, String disclaimer) {
        sites.put("srm", new SrmSite("", configTemplate, disclaimer));
        sites.put("srm-test", new SrmSite("-test", configTemplate, disclaimer));
    }

    /** Starts the hosts, or returns those already running in this JVM. */
    public static StandInServer start() {
        synchronized (StandInServer.class) {
            if (running == null) {
                StandInServer server = new StandInServer(readConfigTemplate(), readDisclaimer());
                try {
                    server.open();
                } catch (IOException e) {
                    server.stop();
                    throw new UncheckedIOException("Stand-in server cannot listen", e);
                }
                running = server;
            }
            return running;
        }
    }

    /** Closes every port; start() then begins again with empty data. */
    public void stop() {
        synchronized (StandInServer.class) {
            if (stopped)
                return;
            stopped = true;
            if (srm != null) srm.stop(0);
            if (speed != null) speed.stop(0);
            if (udp != null) udp.close();
            try {
                if (tcp != null) tcp.close();
            } catch (IOException ignored) {
                // already closed
            }
            if (pool != null) pool.shutdownNow();
            if (running == this)
                running = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Stand-in SRM server: http://localhost:" + SRM_PORT + "/srm and http://localhost:" + SRM_PORT + "/srm-test");
        System.out.println("Stand-in speed host: http://localhost:" + SPEED_PORT + "/speed");
        System.out.println("Stand-in neutrality echo: UDP and TCP localhost:" + ECHO_PORT);
        new CountDownLatch(1).await();
    }

    /**
     * Bodies received and accepted by the SRM calls whose last path segment is kind (for example
     * "sendmeasures", "up-measures", "authenticate"), both prefixes together, oldest first.
     */
    public List<JsonObject> received(String kind) {
        List<JsonObject> all = new ArrayList<>();
        for (SrmSite site : sites.values())
            all.addAll(site.received(kind.toLowerCase(Locale.ROOT)));
        return all;
    }

    /** Forgets every token issued so far: the calls carrying one are refused with 401. */
    public void invalidateTokens() {
        for (SrmSite site : sites.values())
            site.invalidateTokens();
    }

    /** Hash of the server's configuration, the one getconfigurationinfo compares. */
    public String configurationHash() {
        return sites.get("srm").configurationHash();
    }

    /** Replaces the server's configuration (JSON, #ISTEST# allowed); its hash is recomputed. */
    public void setConfiguration(String configurationJson) {
        for (SrmSite site : sites.values())
            site.setConfiguration(configurationJson);
    }

    private void open() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        srm = HttpServer.create(new InetSocketAddress(loopback, SRM_PORT), 0);
        srm.createContext("/", ex -> exchange(ex, this::serveSrm));
        srm.setExecutor(pool);
        srm.start();
        speed = HttpServer.create(new InetSocketAddress(loopback, SPEED_PORT), 0);
        speed.createContext("/speed", ex -> exchange(ex, StandInServer::serveSpeed));
        speed.setExecutor(pool);
        speed.start();
        udp = new DatagramSocket(new InetSocketAddress(loopback, ECHO_PORT));
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(loopback, ECHO_PORT));
        pool.execute(this::udpEcho);
        pool.execute(this::tcpEcho);
    }

    private void serveSrm(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int cut = path.indexOf('/', 1);
        SrmSite site = sites.get(cut < 0 ? path.substring(1) : path.substring(1, cut));
        if (site == null || cut < 0) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        SrmSite.Reply reply = site.handle(ex.getRequestMethod(), path.substring(cut),
                ex.getRequestHeaders().getFirst("Authorization"), body,
                ex.getRemoteAddress().getAddress().getHostAddress());
        send(ex, reply.status(), reply.type(), reply.body());
    }

    /** GET ?bytes=N (as HttpTest asks): N generated bytes. POST: the count of bytes received. */
    private static void serveSpeed(HttpExchange ex) throws IOException {
        if ("POST".equals(ex.getRequestMethod())) {
            long count = 0;
            byte[] buffer = new byte[64 * 1024];
            InputStream in = ex.getRequestBody();
            for (int n; (n = in.read(buffer)) > 0; )
                count += n;
            send(ex, 200, "text/plain; charset=utf-8", Long.toString(count));
            return;
        }
        Matcher bytes = BYTES.matcher(String.valueOf(ex.getRequestURI().getRawQuery()));
        if (!bytes.find()) {
            send(ex, 400, "text/plain; charset=utf-8", "bytes=N is needed");
            return;
        }
        long size = Long.parseLong(bytes.group(1));
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, size > 0 ? size : -1);
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = size; left > 0; ) {
                int n = (int) Math.min(left, NOISE.length);
                out.write(NOISE, 0, n);
                left -= n;
            }
        } catch (IOException closedByClient) {
            // the client may stop reading before the end
        }
    }

    private void udpEcho() {
        byte[] buffer = new byte[65535];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                udp.send(new DatagramPacket(packet.getData(), packet.getLength(), packet.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop(), or a datagram that could not be sent back
            }
        }
    }

    private void tcpEcho() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                pool.execute(() -> echo(socket));
            } catch (IOException | RuntimeException e) {
                // closed by stop()
            }
        }
    }

    private static void echo(Socket socket) {
        try (socket; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the peer went away
        }
    }

    private interface Handler {
        void serve(HttpExchange ex) throws IOException;
    }

    private static void exchange(HttpExchange ex, Handler handler) {
        try {
            handler.serve(ex);
        } catch (IOException e) {
            // the client went away
        } catch (RuntimeException e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
            } catch (IOException | RuntimeException ignored) {
                // headers were already sent
            }
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length > 0 ? bytes.length : -1);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The app's default configuration, the rest_default_config_internal string of config.xml. */
    private static String readConfigTemplate() {
        File file = new File(CONFIG_XML);
        try {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                    .getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element string = (Element) strings.item(i);
                if ("rest_default_config_internal".equals(string.getAttribute("name")))
                    return string.getTextContent().replaceAll("\\\\(.)", "$1"); // resource escapes
            }
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in server: cannot read " + file.getAbsolutePath()
                    + " (run it from the project's root)", e);
        }
        throw new IllegalStateException("Stand-in server: no rest_default_config_internal in " + file.getAbsolutePath());
    }

    /** The disclaimer page is the app's own disclaimer asset; null when it is missing. */
    private static String readDisclaimer() {
        try {
            return Files.readString(new File(DISCLAIMER).toPath());
        } catch (IOException e) {
            return null;
        }
    }
}
