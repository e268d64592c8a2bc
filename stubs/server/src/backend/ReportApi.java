/*
 * Reports of the backend stand-in: the user's report list (App1016, filtered and paged from
 * Store.reports), and for every report it holds a plain HTML page (report_html_path) and a small
 * PDF file (report_path) that it makes from the report's own fields. A report is live, in the
 * privacy box ("secret", see PrivacyApi) or in the recycle bin ("deleted", reportType "10" lists
 * the bin): a delete (App1031 / App1032) moves a live report to the bin and removes a binned one
 * for good, a restore (App1043) brings it back marked "2" (restored). Favourites are reports of
 * others that the user collected by their shared uuId (App1059), listed by App1060 and dropped by
 * App1061. The evidence list (reportType "5") holds the scanned (5, 7) and direct-shot (8)
 * evidence reports. Starting reports of the demo account are in reports.json.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

public class ReportApi {

    /** Rows of one page of App1016. */
    static final int PAGE_SIZE = 10;
    static final String HOST = "http://reports.example/report/";

    static void register(final BackendServer server) {
        final Store store = server.store;

        final Map<String, Set<String>> favourites = new LinkedHashMap<>();

        server.register("App1016", call -> {
            if (store.user(call.get("userId")) == null) {
                return BackendServer.fail("请先登录");
            }
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject report : store.reportsOf(call.get("userId"))) {
                if (matches(report, call) && state(report, call)) {
                    found.add(report);
                }
            }
            return page(found, call);
        });

        server.register("App1060", call -> {
            if (store.user(call.get("userId")) == null) {
                return BackendServer.fail("请先登录");
            }
            List<JSONObject> found = new ArrayList<>();
            for (String reportsId : favouritesOf(favourites, call.get("userId"))) {
                JSONObject report = report(store, reportsId);
                if (report != null && matches(report, call)) {
                    found.add(report);
                }
            }
            return page(found, call);
        });

        server.register("App1059", call -> {
            JSONObject user = store.user(call.get("userId"));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            JSONObject report = null;
            for (JSONObject each : store.reports) {
                if (Objects.equals(call.get("uuId"), each.getString("uuId")) && !each.getBooleanValue("deleted")) {
                    report = each;
                }
            }
            if (report == null) {
                return BackendServer.fail("报告不存在");
            }
            Set<String> mine = favouritesOf(favourites, user.getString("id"));
            if (report.getString("userId").equals(user.getString("id")) || mine.contains(report.getString("reportsId"))) {
                JSONObject answer = BackendServer.fail("您已收藏过该报告");
                answer.put("code", "3");
                return answer;
            }
            long capacity = (StorageApi.FREE_SPACE_MB + user.getLongValue("paid_space_mb")) * 1024 * 1024;
            if (StorageApi.usedBytes(store, user) + report.getLongValue("size") > capacity) {
                JSONObject answer = BackendServer.fail("存储空间不足");
                answer.put("code", "2");
                return answer;
            }
            mine.add(report.getString("reportsId"));
            JSONObject answer = BackendServer.ok(null);
            answer.put("msg", "收藏成功");
            return answer;
        });

        server.register("App1061", call -> {
            if (store.user(call.get("userId")) == null) {
                return BackendServer.fail("请先登录");
            }
            if (!favouritesOf(favourites, call.get("userId")).removeAll(ids(call.get("reportsId")))) {
                return BackendServer.fail("报告不存在");
            }
            return BackendServer.ok(null);
        });

        BackendServer.Api delete = call -> {
            List<String> ids = ids(call.get(call.dataType.equals("App1032") ? "id" : "reportsId"));
            int done = 0;
            for (JSONObject report : store.reportsOf(call.get("userId"))) {
                if (ids.contains(report.getString("reportsId"))) {
                    if (report.getBooleanValue("deleted")) {
                        store.reports.remove(report);
                    } else {
                        report.put("deleted", true);
                    }
                    done++;
                }
            }
            return done == 0 ? BackendServer.fail("报告不存在") : BackendServer.ok(null);
        };
        server.register("App1031", delete);
        server.register("App1032", delete);

        server.register("App1043", call -> {
            for (JSONObject report : store.reportsOf(call.get("userId"))) {
                if (Objects.equals(call.get("id"), report.getString("reportsId")) && report.getBooleanValue("deleted")) {
                    report.put("deleted", false);
                    report.put("re_delete_type", "2");
                    report.put("recoverImage", "http://reports.example/images/recover.png");
                    JSONArray body = new JSONArray();
                    body.add(new JSONObject(report));
                    JSONObject answer = BackendServer.ok(body);
                    answer.put("pageCount", "1");
                    return answer;
                }
            }
            return BackendServer.fail("报告不存在");
        });

        JSONArray starting = Store.loadArray("reports.json");
        for (int i = 0; i < starting.size(); i++) {
            JSONObject seed = starting.getJSONObject(i);
            JSONObject user = store.userByPhone(seed.getString("phone"));
            if (user != null) {
                JSONObject report = addReport(store, user.getString("id"), seed.getString("report_name"),
                        seed.getIntValue("report_type"), seed.getString("reType"));
                report.put("create_time", System.currentTimeMillis() - seed.getLongValue("age_days") * 24 * 3600 * 1000);
            }
        }

        server.route("/report.html", exchange -> {
            JSONObject report = reportOf(store, exchange);
            if (report == null) {
                BackendServer.send(exchange, 404, "text/plain", "no such report");
                return;
            }
            BackendServer.send(exchange, 200, "text/html", page(report));
        });

        server.route(".pdf", exchange -> {
            JSONObject report = reportOf(store, exchange);
            if (report == null) {
                BackendServer.send(exchange, 404, "text/plain", "no such report");
                return;
            }
            BackendServer.send(exchange, 200, "application/pdf", pdf(report));
        });
    }

    /**
     * A new report of the user, with its page and PDF addresses; report generation and evidence
     * uploads keep theirs through this.
     */
    public static JSONObject addReport(Store store, String userId, String name, int reportType, String reType) {
        JSONObject report = new JSONObject(true);
        String id = store.nextId();
        report.put("reportsId", id);
        report.put("id", id);
        report.put("userId", userId);
        report.put("report_name", name);
        report.put("report_type", reportType);
        report.put("reType", reType);
        report.put("uuId", UUID.randomUUID().toString().replace("-", ""));
        report.put("create_time", System.currentTimeMillis());
        report.put("report_html_path", HOST + id + "/report.html");
        report.put("report_path", HOST + id + "/" + name + ".pdf");
        report.put("size", pdf(report).length);
        report.put("re_delete_type", "0");
        report.put("recoverImage", "");
        synchronized (store) {
            store.reports.add(report);
        }
        return report;
    }

    /** One page of the found reports, newest first, with the page count. */
    static JSONObject page(List<JSONObject> found, BackendServer.Call call) {
        found.sort((a, b) -> Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")));
        int page = Math.max(1, parseInt(call.get("page"), 1));
        JSONArray body = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            body.add(new JSONObject(found.get(i)));
        }
        JSONObject answer = BackendServer.ok(body);
        answer.put("pageCount", String.valueOf((found.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return answer;
    }

    /** The bin (reportType "10") holds the deleted reports; the others the live ones, in the box or out of it (isSecret "0"). */
    static boolean state(JSONObject report, BackendServer.Call call) {
        if ("10".equals(call.get("reportType"))) {
            return report.getBooleanValue("deleted");
        }
        return !report.getBooleanValue("deleted") && report.getBooleanValue("secret") == "0".equals(call.get("isSecret"));
    }

    /** The list's search: report type, a part of the name, and creation days from/to (yyyy-MM-dd). */
    static boolean matches(JSONObject report, BackendServer.Call call) {
        String type = call.get("reportType");
        if ("5".equals(type)) {
            if (!Arrays.asList("5", "7", "8").contains(report.getString("report_type"))) {
                return false;
            }
        } else if (!empty(type) && !"10".equals(type) && !type.equals(report.getString("report_type"))) {
            return false;
        }
        String name = call.get("reportName");
        if (!empty(name) && !String.valueOf(report.getString("report_name")).contains(name)) {
            return false;
        }
        long time = report.getLongValue("create_time");
        return !(!empty(call.get("beginTime")) && time < day(call.get("beginTime")))
                && !(!empty(call.get("endTime")) && time >= day(call.get("endTime")) + 24L * 3600 * 1000);
    }

    static Set<String> favouritesOf(Map<String, Set<String>> favourites, String userId) {
        Set<String> mine = favourites.get(userId);
        if (mine == null) {
            mine = new LinkedHashSet<>();
            favourites.put(userId, mine);
        }
        return mine;
    }

    static JSONObject report(Store store, String reportsId) {
        for (JSONObject report : store.reports) {
            if (Objects.equals(reportsId, report.getString("reportsId"))) {
                return report;
            }
        }
        return null;
    }

    /** The comma-joined ids of a request. */
    static List<String> ids(String joined) {
        return empty(joined) ? new ArrayList<String>() : Arrays.asList(joined.split(","));
    }

    /** The report named by the path /report/<reportsId>/... */
    static JSONObject reportOf(Store store, HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        int start = path.indexOf("/report/") + "/report/".length();
        int end = path.indexOf('/', start);
        if (start < "/report/".length() || end < 0) {
            return null;
        }
        synchronized (store) {
            return report(store, path.substring(start, end));
        }
    }

    static String page(JSONObject report) {
        String name = escape(report.getString("report_name"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>"
                + "<h1>" + name + "</h1>"
                + "<p>报告编号:" + escape(report.getString("reportsId")) + "</p>"
                + "<p>类型:" + escape(report.getString("reType")) + "</p>"
                + "<p>生成时间:" + time(report) + "</p>"
                + "<p><a href=\"" + escape(report.getString("report_path")) + "\">PDF</a></p>"
                + "</body></html>";
    }

    /** A one-page PDF that names the report (ASCII text: the standard fonts have no CJK glyphs). */
    static byte[] pdf(JSONObject report) {
        String text = "BT /F1 16 Tf 72 760 Td (Report No. " + report.getString("reportsId") + ") Tj"
                + " 0 -24 Td (Type " + report.getString("report_type") + ", created " + time(report) + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static String time(JSONObject report) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(report.getLongValue("create_time")));
    }

    static long day(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static int parseInt(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
