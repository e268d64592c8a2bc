/*
 * Evidence of the backend stand-in. The upload servlet (httpClientUploadServlet?userId=, multipart
 * "file" parts) keeps each file for its user and answers its address; deleteEvidenceReportImage.do
 * drops one of them; App1030 turns the user's kept evidence into a stored report (ReportApi, so App1016
 * lists it and its page is served) and answers the report's page address and fields.
 */
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EvidenceApi {

    static final String HOST = "http://zx.service.example/evidence/";

    /** Kept files per user: address -> content. */
    private static final Map<String, Map<String, byte[]>> files = new HashMap<>();

    /** The files kept for the user (call under the store's lock). */
    public static Map<String, byte[]> filesOf(String userId) {
        Map<String, byte[]> kept = files.get(userId);
        if (kept == null) {
            kept = new LinkedHashMap<>();
            files.put(userId, kept);
        }
        return kept;
    }

    static void register(BackendServer server) {
        final Store store = server.store;

        server.route("httpClientUploadServlet", exchange -> {
            String userId = BackendServer.query(exchange.getRequestURI()).get("userId");
            Map<String, byte[]> parts = fileParts(exchange);
            JSONObject answer;
            synchronized (store) {
                if (store.user(userId) == null) {
                    answer = BackendServer.fail("请先登录");
                } else if (parts.isEmpty()) {
                    answer = BackendServer.fail("没有上传文件");
                } else {
                    StringBuilder urls = new StringBuilder();
                    for (Map.Entry<String, byte[]> part : parts.entrySet()) {
                        String url = HOST + userId + "/" + store.nextId() + "/" + part.getKey();
                        filesOf(userId).put(url, part.getValue());
                        urls.append(urls.length() == 0 ? "" : ",").append(url);
                    }
                    answer = BackendServer.ok(urls.toString());
                }
            }
            BackendServer.send(exchange, 200, "application/json", answer.toJSONString());
        });

        server.route("deleteEvidenceReportImage.do", exchange -> {
            Map<String, String> query = BackendServer.query(exchange.getRequestURI());
            JSONObject answer;
            synchronized (store) {
                answer = filesOf(query.get("userId")).remove(query.get("url")) == null
                        ? BackendServer.fail("文件不存在") : BackendServer.ok(null);
            }
            BackendServer.send(exchange, 200, "application/json", answer.toJSONString());
        });

        server.register("App1030", call -> {
            String userId = call.get("userId");
            if (store.user(userId) == null) {
                return BackendServer.fail("请先登录");
            }
            int count = 0;
            for (String key : new String[]{"image_url", "putToTheProofVideo", "shiPinImage", "record_url"}) {
                if (ReportApi.empty(call.get(key))) {
                    continue;
                }
                for (String url : call.get(key).split(",")) {
                    if (!filesOf(userId).containsKey(url)) {
                        return BackendServer.fail("证据文件不存在");
                    }
                    count++;
                }
            }
            if (count == 0 && ReportApi.empty(call.get("detail"))) {
                return BackendServer.fail("请先添加证据");
            }
            // 带商品码的是扫码存证(5),否则是直拍存证(8)
            boolean scanned = !ReportApi.empty(call.get("code"));
            String name = (scanned && !ReportApi.empty(call.get("good_name")) ? call.get("good_name") : "直拍存证")
                    + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            JSONObject report = ReportApi.addReport(store, userId, name, scanned ? 5 : 8, "存证");
            JSONObject answer = BackendServer.ok(null);
            answer.put("reportName", name);
            answer.put("pdfUrl", report.getString("report_html_path"));
            answer.put("pdfCode", report.getString("reportsId"));
            answer.put("reportType", report.getString("report_type"));
            answer.put("createTime", report.getString("create_time"));
            answer.put("uuId", report.getString("uuId"));
            answer.put("reType", report.getString("reType"));
            answer.put("versId", call.get("versId"));
            answer.put("overseasId", call.get("overseasId"));
            return answer;
        });
    }

    /** The file parts of a multipart/form-data request: file name -> content. */
    static Map<String, byte[]> fileParts(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new LinkedHashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] body = readAll(exchange.getRequestBody());
        byte[] marker = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.US_ASCII);
        int start = indexOf(body, marker, 0);
        while (start >= 0) {
            int partStart = start + marker.length + 2;
            int end = indexOf(body, marker, partStart);
            if (end < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), partStart);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
                int name = headers.indexOf("filename=\"");
                if (name >= 0) {
                    String fileName = headers.substring(name + 10, headers.indexOf('"', name + 10));
                    fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                    parts.put(fileName, Arrays.copyOfRange(body, headerEnd + 4, end - 2));
                }
            }
            start = end;
        }
        return parts;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
