/*
 * Company look-up of the backend stand-in: name suggestions (App1027), the company query (App1028),
 * the sections of a company (App1002, by mobKey; transfer_type "4" is the news about it; a person's
 * credit score, asked by idNo, is LoginApi's), the reports of App1029 (kept in Store.reports for
 * the user: a company's credit report, type 1, a person's credit report of a score LoginApi showed the
 * user, type 2, and the traceability, traceability photo and electronic reports of a company or a product, types 4, 6 and 8)
 * and the WeChat order of a paid query (App1001, left unpaid). The companies and products are made up:
 * stubs/server/data/backend/companies.json and gtin.json.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompanyApi {

    static final int PAGE_SIZE = 10;
    /** App1029's report types: what a report of each is called */
    static final Map<String, String> KINDS = new HashMap<>();

    static {
        KINDS.put("1", "企业信用报告");
        KINDS.put("2", "个人信用报告");
        KINDS.put("4", "溯源报告");
        KINDS.put("6", "溯源图文报告");
        KINDS.put("8", "电子报告");
    }

    static void register(final BackendServer server) {
        final Store store = server.store;
        final JSONArray companies = store.companies;
        final JSONArray products = Store.loadArray("gtin.json");

        server.register("App1027", call -> {
            String name = call.get("entName");
            JSONArray names = new JSONArray();
            for (int i = 0; i < companies.size() && name != null && !name.isEmpty(); i++) {
                String entName = companies.getJSONObject(i).getString("entName");
                if (entName.contains(name)) {
                    names.add(entName);
                }
            }
            return BackendServer.ok(names);
        });

        server.register("App1028", call -> {
            JSONObject company = byName(companies, call.get("entName"));
            if (company == null) {
                return BackendServer.fail("未查询到该企业");
            }
            JSONObject answer = BackendServer.ok(null);
            answer.put("entId", company.getString("entId"));
            answer.put("entReportType", "1");
            return answer;
        });

        server.register("App1002", call -> {
            JSONObject transfer = call.params.getJSONObject("transfer_params");
            if (transfer != null && transfer.containsKey("idNo")) {
                return LoginApi.score(store, call);
            }
            if (transfer == null) {
                return BackendServer.fail("参数有误");
            }
            JSONObject company = transfer.containsKey("entId") ? byId(companies, transfer.getString("entId"))
                    : byName(companies, transfer.getString("entName"));
            if (company == null) {
                return BackendServer.fail("未查询到该企业");
            }
            String section = "4".equals(call.get("transfer_type")) ? "news" : transfer.getString("mobKey");
            JSONArray rows = section == null ? null : company.getJSONArray(section);
            JSONArray body = page(rows == null ? new JSONArray() : rows, transfer.getIntValue("page"));
            JSONObject answer = BackendServer.ok(body);
            if (body.isEmpty()) {
                answer.put("msg", "未查询到数据");
            }
            return answer;
        });

        server.register("App1029", call -> {
            JSONObject user = store.user(call.get("userId"));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            String type = call.get("reportType");
            String id = call.get("entId") != null ? call.get("entId") : call.get("uuId");
            JSONObject company = byId(companies, id);
            String subject = "2".equals(type) ? LoginApi.scoreName(user.getString("id"), id)
                    : company != null ? company.getString("entName") : productName(products, id);
            String kind = KINDS.get(type);
            if (kind == null || subject == null || ("1".equals(type) && company == null)) {
                return BackendServer.fail("无法生成该报告");
            }
            JSONObject report = ReportApi.addReport(store, user.getString("id"), subject + kind, Integer.parseInt(type), kind);
            report.put("entId", id);
            JSONObject answer = BackendServer.ok(null);
            answer.put("pdfUrl", report.getString("report_path"));
            answer.put("report_html_path", report.getString("report_html_path"));
            answer.put("reportName", report.getString("report_name"));
            answer.put("reType", report.getString("reType"));
            answer.put("reportType", report.getString("report_type"));
            answer.put("createTime", report.getString("create_time"));
            answer.put("uuId", report.getString("uuId"));
            answer.put("entId", id);
            return answer;
        });

        server.register("App1001", call -> {
            if (store.user(call.get("user_id")) == null) {
                return BackendServer.fail("请先登录");
            }
            JSONObject order = new JSONObject(true);
            order.put("order_no", call.get("order_no"));
            order.put("userId", call.get("user_id"));
            order.put("order_type", call.get("order_type"));
            order.put("price", call.get("order_price"));
            order.put("pay_type", "wechat");
            order.put("status", "unpaid");
            order.put("create_time", System.currentTimeMillis());
            store.orders.add(order);
            JSONObject answer = BackendServer.ok(null);
            answer.put("appid", "stand-in");
            answer.put("partnerid", "stand-in");
            answer.put("prepayid", order.getString("order_no"));
            answer.put("package", "Sign=WXPay");
            answer.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("sign", "unsigned");
            return answer;
        });
    }

    /** The company whose name is the one asked, or else the first whose name contains it. */
    static JSONObject byName(JSONArray companies, String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        JSONObject found = null;
        for (int i = 0; i < companies.size(); i++) {
            JSONObject company = companies.getJSONObject(i);
            if (company.getString("entName").equals(name.trim())) {
                return company;
            }
            if (found == null && company.getString("entName").contains(name.trim())) {
                found = company;
            }
        }
        return found;
    }

    static JSONObject byId(JSONArray companies, String id) {
        for (int i = 0; i < companies.size(); i++) {
            if (companies.getJSONObject(i).getString("entId").equals(id)) {
                return companies.getJSONObject(i);
            }
        }
        return null;
    }

    /** Page n (from 1; 0 or none is the first) of PAGE_SIZE rows. */
    static JSONArray page(JSONArray rows, int n) {
        int from = Math.max(n - 1, 0) * PAGE_SIZE;
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.size() && i < from + PAGE_SIZE; i++) {
            page.add(rows.get(i));
        }
        return page;
    }

    /** The name of the product whose code is the one asked. */
    static String productName(JSONArray products, String code) {
        for (int i = 0; i < products.size(); i++) {
            if (products.getJSONObject(i).getString("code").equals(code)) {
                return products.getJSONObject(i).getString("name");
            }
        }
        return null;
    }
}
