/*
 * Stand-in for the app's backend server (zxReqApi.do / reqApi.do and the few plain pages and files
 * the app asks for). It runs in-process on 127.0.0.1 on a free port; the JVM's proxy setting points
 * every plain-HTTP request of the app at it, whatever host the app names. An https:// request goes through
 * its tunnel (CONNECT), which ends the TLS with the stand-in's own certificate (data/backend/tls.p12, which
 * the test JVM's trust store setting in pom.xml names) and hands the plain request on to the same server. Requests and answers are encrypted with
 * the app's one key, as the app's own CJSON / EncryptionUtiles do it.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qr.code.config.ParameterConfig;
import com.qr.code.utils.EncryptionUtiles;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class BackendServer {

    /** One call of the protocol: the data type, its params, the plain query of the request. */
    public static class Call {
        public final String dataType;
        public final JSONObject params;
        public final Map<String, String> query;
        public final URI uri;

        Call(String dataType, JSONObject params, Map<String, String> query, URI uri) {
            this.dataType = dataType;
            this.params = params;
            this.query = query;
            this.uri = uri;
        }

        public String get(String key) {
            return params.getString(key);
        }
    }

    /** Answers one data type with the whole (plain) answer object. */
    public interface Api {
        JSONObject handle(Call call);
    }

    private static BackendServer instance;

    public final Store store = new Store();
    private final Map<String, Api> apis = new LinkedHashMap<>();
    private final Map<String, HttpHandler> routes = new LinkedHashMap<>();
    private HttpServer server;
    private int tunnelPort;

    /**
     * Starts the stand-in once (per Robolectric sandbox, which loads its own copy of this class) and
     * points the JVM's HTTP and HTTPS proxy at it, on every call: the caller's sandbox gets its own server.
     */
    public static synchronized BackendServer start() {
        if (instance == null) {
            BackendServer s = new BackendServer();
            try {
                s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            s.server.createContext("/", s::serve);
            s.server.start();
            s.startTunnel();
            StorageApi.register(s);
            MoneyApi.register(s);
            CompanyApi.register(s);
            ImageApi.register(s);
            ReportApi.register(s);
            PrivacyApi.register(s);
            ScanApi.register(s);
            EvidenceApi.register(s);
            AccountApi.register(s);
            LoginApi.register(s);
            instance = s;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(instance.tunnelPort));
        return instance;
    }

    private void startTunnel() {
        try {
            String keyStore = new File(BackendServer.class.getResource("/backend/tls.p12").toURI()).getPath();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keyStore)) {
                keys.load(in, "backend".toCharArray());
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, "backend".toCharArray());
            final SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(factory.getKeyManagers(), null, null);
            final ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(() -> {
                while (true) {
                    try {
                        final Socket client = tunnel.accept();
                        new Thread(() -> tunnel(client, tls)).start();
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            accept.setDaemon(true);
            accept.start();
            tunnelPort = tunnel.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One CONNECT: answer it, end the TLS, pipe the plain bytes to and from the HTTP server. */
    private void tunnel(Socket client, SSLContext tls) {
        try (Socket plain = new Socket("127.0.0.1", port())) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), true);
            ssl.setUseClientMode(false);
            Thread up = new Thread(() -> pipe(ssl, plain));
            up.start();
            pipe(plain, ssl);
            up.join();
        } catch (Exception e) {
            // the client went away
        } finally {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // closed
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void register(String dataType, Api api) {
        apis.put(dataType, api);
    }

    /** A plain page or file, served for any host whose path ends with the given suffix. */
    public void route(String pathSuffix, HttpHandler handler) {
        routes.put(pathSuffix, handler);
    }

    public static JSONObject ok(Object body) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "-1");
        answer.put("msg", "成功");
        if (body != null) {
            answer.put("body", body);
        }
        return answer;
    }

    public static JSONObject fail(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "1");
        answer.put("msg", msg);
        return answer;
    }

    public static String encrypt(String plain) {
        return EncryptionUtiles.encrypt(plain, ParameterConfig.AES_KEY);
    }

    public static String decrypt(String cipher) {
        return EncryptionUtiles.decrypt(cipher, ParameterConfig.AES_KEY);
    }

    public static Map<String, String> query(URI uri) {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = uri.getRawQuery();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            try {
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (Exception e) {
                query.put(key, value);
            }
        }
        return query;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (path.endsWith("reqApi.do") || path.endsWith("zxReqApi.do")) {
                send(exchange, 200, "text/plain", encrypt(answer(uri).toJSONString()));
                return;
            }
            for (Map.Entry<String, HttpHandler> route : routes.entrySet()) {
                if (path.endsWith(route.getKey())) {
                    route.getValue().handle(exchange);
                    return;
                }
            }
            send(exchange, 404, "text/plain", "not found: " + path);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    JSONObject answer(URI uri) {
        Map<String, String> query = query(uri);
        String body = query.get("body");
        JSONObject request;
        try {
            request = JSON.parseObject(decrypt(body));
        } catch (RuntimeException e) {
            return fail("无法解析的请求");
        }
        JSONObject reqData = request.getJSONObject("req_data");
        String dataType = reqData.getString("data_type");
        Object params = reqData.get("params");
        JSONObject paramObject = params instanceof JSONObject ? (JSONObject) params : new JSONObject();
        Api api = apis.get(dataType);
        if (api == null) {
            return fail("未知的接口 " + dataType);
        }
        synchronized (store) {
            return api.handle(new Call(dataType, paramObject, query, uri));
        }
    }

    public static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
