/*
 * Storage plans of the backend stand-in: the user's space (App1050) computed from the reports
 * the user keeps and the plan the user paid for, plan prices (App1051), and plan orders by
 * Alipay (App1052) or WeChat (App1053). An order stays unpaid until its payment is confirmed,
 * which the billing stand-ins never do.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class StorageApi {

    /** Space every user has without a plan, in MB. */
    static final long FREE_SPACE_MB = 500;

    static void register(final BackendServer server) {
        final Store store = server.store;
        final JSONArray plans = Store.loadArray("plans.json");

        server.register("App1050", call -> {
            JSONObject user = store.user(call.get("userId"));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            String type = call.get("commodity_type");
            JSONArray body = new JSONArray();
            for (int i = 0; i < plans.size(); i++) {
                JSONObject plan = plans.getJSONObject(i);
                if (plan.getString("commodity_type").equals(type)) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", plan.getString("id"));
                    row.put("commodity_name", plan.getString("commodity_name"));
                    body.add(row);
                }
            }
            JSONObject answer = BackendServer.ok(body);
            long paid = user.getLongValue("paid_space_mb");
            answer.put("interspaceUsed", megabytes(usedBytes(store, user)));
            answer.put("interspaceSum", (FREE_SPACE_MB + paid) + "M");
            answer.put("interspaceFree", FREE_SPACE_MB + "M");
            answer.put("interspacePay", paid + "M");
            long expire = user.getLongValue("space_expire_time");
            answer.put("interspace_expire_time", expire == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(expire)));
            return answer;
        });

        server.register("App1051", call -> {
            JSONObject plan = plan(plans, call.get("commdityId"));
            if (plan == null) {
                return BackendServer.fail("套餐不存在");
            }
            JSONObject answer = BackendServer.ok(null);
            answer.put("commodityCost", plan.getString("price"));
            return answer;
        });

        server.register("App1052", call -> {
            JSONObject order = order(store, plans, call);
            if (order == null) {
                return BackendServer.fail("下单失败");
            }
            // The Alipay SDK expects an order string signed with the merchant's key, carrying sign
            // and sign_type fields. This one has neither and a fixed app_id, so Alipay refuses the
            // payment and the order stays unpaid.
            String orderString = "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + order.getString("order_no")
                    + "&total_amount=" + order.getString("price") + "&subject=" + order.getString("commodity_name");
            return BackendServer.ok(orderString);
        });

        server.register("App1053", call -> {
            JSONObject order = order(store, plans, call);
            if (order == null) {
                return BackendServer.fail("下单失败");
            }
            JSONObject pay = new JSONObject(true);
            pay.put("appid", "stand-in");
            pay.put("partnerid", "stand-in");
            pay.put("prepayid", order.getString("order_no"));
            pay.put("package", "Sign=WXPay");
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay checks sign against the merchant key. With this fixed text and fixed
            // appid and partnerid, the client's pay request fails.
            pay.put("sign", "unsigned");
            return BackendServer.ok(pay.toJSONString());
        });
    }

    static long usedBytes(Store store, JSONObject user) {
        long used = 0;
        for (JSONObject report : store.reportsOf(user.getString("id"))) {
            used += report.getLongValue("size");
        }
        return used;
    }

    static String megabytes(long bytes) {
        return String.format("%.2fM", bytes / 1024.0 / 1024.0);
    }

    static JSONObject plan(JSONArray plans, String id) {
        for (int i = 0; i < plans.size(); i++) {
            if (plans.getJSONObject(i).getString("id").equals(id)) {
                return plans.getJSONObject(i);
            }
        }
        return null;
    }

    /** An unpaid order for the plan in params.orderObject. */
    static JSONObject order(Store store, JSONArray plans, BackendServer.Call call) {
        JSONObject object = call.params.getJSONObject("orderObject");
        if (object == null || store.user(object.getString("userId")) == null) {
            return null;
        }
        JSONObject plan = plan(plans, object.getString("commodityId"));
        if (plan == null) {
            return null;
        }
        JSONObject order = new JSONObject(true);
        order.put("order_no", "ST" + System.currentTimeMillis() + store.nextId());
        order.put("userId", object.getString("userId"));
        order.put("commodityId", plan.getString("id"));
        order.put("commodity_name", plan.getString("commodity_name"));
        order.put("price", plan.getString("price"));
        order.put("pay_type", call.dataType.equals("App1052") ? "alipay" : "wechat");
        order.put("status", "unpaid");
        order.put("create_time", System.currentTimeMillis());
        store.orders.add(order);
        return order;
    }
}
