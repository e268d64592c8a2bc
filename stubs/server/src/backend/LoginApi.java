/*
 * Accounts by password and the personal credit score, for the backend stand-in: log in by password
 * (App1013: the mobile and the password's MD5 as the app sends it; without a password it is the SMS
 * login of AccountApi), register (App1014) and reset the password (App1021), both with the SMS code
 * that PrivacyApi's App1015 sent to the number; pay from the coin balance (App1023: the user's
 * user_balance pays the order, which is kept as paid); the real-name check (App1026) and the personal
 * credit score (App1002 for a person's idNo, which CompanyApi's App1002 hands on here) for a paid score
 * order, which pays for the first person it is used for only, both from the made-up people of
 * data/backend/persons.json. A score shown to a user lets the
 * user have its report (App1029 type 2, CompanyApi).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class LoginApi {

    /** The price of a score query: in yuan by WeChat, in coins from the balance (App1020 tells both). */
    static final String WEIXIN_PRICE = "10";
    static final String YANGXIN_PRICE = "10";
    static final JSONArray PERSONS = Store.loadArray("persons.json");
    /** userId/scoreId of every score shown to a user */
    private static final Set<String> SHOWN = new HashSet<>();

    static void register(BackendServer s) {
        final Store store = s.store;
        final AccountApi accounts = new AccountApi(store);

        s.register("App1013", call -> {
            if (call.get("password") == null) {
                return accounts.smsLogin(call);
            }
            JSONObject user = store.userByPhone(call.get("mobile"));
            if (user == null || user.getString("password").isEmpty() || !user.getString("password").equals(call.get("password"))) {
                return BackendServer.fail("手机号或密码错误");
            }
            user.put("token", UUID.randomUUID().toString());
            JSONObject body = new JSONObject(true);
            for (String key : new String[]{"id", "user_phone", "user_name", "token", "user_type", "pushType", "user_balance"}) {
                body.put(key, user.getString(key));
            }
            body.put("password", AccountApi.boxPassword(user));
            JSONObject answer = BackendServer.ok(body);
            answer.put("msg", "登录成功");
            return answer;
        });

        s.register("App1014", call -> {
            JSONObject user = store.userByPhone(call.get("mobile"));
            if (user != null && !user.getString("password").isEmpty()) {
                return BackendServer.fail("该用户已注册");
            }
            String wrong = checkCode(call);
            if (wrong != null) {
                return BackendServer.fail(wrong);
            }
            if (user == null) {
                store.addUser(call.get("mobile"), call.get("password"));
            } else {
                user.put("password", call.get("password"));
            }
            JSONObject answer = BackendServer.ok(null);
            answer.put("msg", "注册成功");
            return answer;
        });

        s.register("App1021", call -> {
            JSONObject user = store.userByPhone(call.get("mobile"));
            if (user == null) {
                return BackendServer.fail("该手机号未注册");
            }
            String wrong = checkCode(call);
            if (wrong != null) {
                return BackendServer.fail(wrong);
            }
            user.put("password", call.get("password"));
            JSONObject answer = BackendServer.ok(null);
            answer.put("msg", "重置成功");
            return answer;
        });

        s.register("App1023", call -> {
            JSONObject user = store.user(call.get("userId"));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            BigDecimal price;
            try {
                price = new BigDecimal("2".equals(call.get("order_type")) ? YANGXIN_PRICE : call.get("order_price"));
            } catch (RuntimeException e) {
                return BackendServer.fail("金额有误");
            }
            BigDecimal balance = new BigDecimal(user.getString("user_balance"));
            if (price.signum() <= 0 || balance.compareTo(price) < 0) {
                return BackendServer.fail("余额不足,请充值");
            }
            user.put("user_balance", balance.subtract(price).stripTrailingZeros().toPlainString());
            long now = System.currentTimeMillis();
            JSONObject order = new JSONObject(true);
            order.put("id", Integer.parseInt(store.nextId()));
            order.put("order_no", call.get("order_no"));
            order.put("userId", user.getString("id"));
            order.put("order_type", call.get("order_type"));
            order.put("commodity_name", "2".equals(call.get("order_type")) ? "个人查询" : call.get("good_name"));
            order.put("price", price.toPlainString());
            order.put("pay_type", "balance");
            order.put("status", "paid");
            order.put("create_time", now);
            order.put("pay_time", now);
            order.put("expire_time", now);
            order.put("invoice_status", 0);
            store.orders.add(order);
            JSONObject answer = BackendServer.ok(null);
            answer.put("msg", "支付成功");
            return answer;
        });

        s.register("App1026", call -> {
            if (store.user(call.get("userId")) == null) {
                return BackendServer.fail("请先登录");
            }
            return person(call.get("name"), call.get("idNo")) == null
                    ? BackendServer.fail("姓名与身份证号不一致") : BackendServer.ok(null);
        });
    }

    /** App1002 for a person: the score of the person named, for a score order the user has paid. */
    static JSONObject score(Store store, BackendServer.Call call) {
        JSONObject transfer = call.params.getJSONObject("transfer_params");
        String userId = transfer.getString("userId");
        JSONObject paid = null;
        for (JSONObject order : store.orders) {
            if (order.getString("order_no") != null && order.getString("order_no").equals(call.get("order_no"))
                    && order.getString("userId").equals(userId) && "2".equals(order.getString("order_type"))
                    && "paid".equals(order.getString("status"))) {
                paid = order;
            }
        }
        if (paid == null) {
            return BackendServer.fail("请先支付查询费用");
        }
        JSONObject person = person(transfer.getString("name"), transfer.getString("idNo"));
        if (person == null) {
            return BackendServer.fail("未查到数据");
        }
        // 一笔查询费只查一个人:订单记下第一次查的身份证号,查别人时与未付款一样拒绝
        if (paid.getString("idNo") == null) {
            paid.put("idNo", person.getString("idNo"));
        } else if (!paid.getString("idNo").equals(person.getString("idNo"))) {
            return BackendServer.fail("请先支付查询费用");
        }
        SHOWN.add(userId + "/" + person.getString("scoreId"));
        JSONObject body = new JSONObject(true);
        body.put("score", person.getString("score"));
        body.put("scoreId", person.getString("scoreId"));
        return BackendServer.ok(body);
    }

    /** Whose credit report the user may have: the name of a person whose score the user was shown. */
    static String scoreName(String userId, String scoreId) {
        for (int i = 0; i < PERSONS.size(); i++) {
            JSONObject person = PERSONS.getJSONObject(i);
            if (person.getString("scoreId").equals(scoreId) && SHOWN.contains(userId + "/" + scoreId)) {
                return person.getString("name");
            }
        }
        return null;
    }

    static JSONObject person(String name, String idNo) {
        for (int i = 0; i < PERSONS.size(); i++) {
            JSONObject person = PERSONS.getJSONObject(i);
            if (person.getString("name").equals(name) && person.getString("idNo").equalsIgnoreCase(idNo)) {
                return person;
            }
        }
        return null;
    }

    /** The SMS code the number was sent (PrivacyApi), used once: null when it is right, else what is wrong. */
    static String checkCode(BackendServer.Call call) {
        String mobile = call.get("mobile");
        JSONObject sent = mobile == null ? null : PrivacyApi.SENT.get(mobile);
        if (sent == null || !sent.getString("token").equals(call.get("verificationCode"))
                || !sent.getString("code").equals(call.get("msgCode"))
                || System.currentTimeMillis() - sent.getLongValue("time") > PrivacyApi.CODE_LIFE) {
            return "验证码错误";
        }
        String password = call.get("password");
        if (password == null || password.isEmpty()) {
            return "请输入密码";
        }
        PrivacyApi.SENT.remove(mobile);
        return null;
    }
}
