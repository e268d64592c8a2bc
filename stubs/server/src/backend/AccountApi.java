/*
 * Accounts of the backend stand-in: the SMS login (App1033) by the code PrivacyApi's App1015 sent to the
 * number (through its stand-in SMS gateway), which opens an account for a new number and starts a new
 * session (token) each time; the session check (App1034); the personal centre (App1020, storage use
 * computed as StorageApi does, and LoginApi's prices of a credit-score query); whether the commission entry shows (App1112: the user has referred
 * someone); the nickname (App1022); and the app version the stand-in offers (updateMsg.php, plain JSON,
 * from data/backend/version.json). The login and centre answers carry the user's privacy box password
 * (PrivacyApi), empty while none is set.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

public class AccountApi {

    /** The version the stand-in offers; a test or the start class may change it. */
    public static final JSONObject version = JSON.parseObject(Store.load("version.json"));
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer s) {
        final AccountApi api = new AccountApi(s.store);
        s.register("App1033", api::smsLogin);
        s.register("App1034", call -> {
            JSONObject user = api.store.user(call.get("userId"));
            if (user == null || !user.getString("token").equals(call.get("token"))) {
                return BackendServer.fail("登录已失效,请重新登录");
            }
            return BackendServer.ok(null);
        });
        s.register("App1020", api::centre);
        s.register("App1112", call -> {
            JSONObject user = api.store.user(call.get("userId"));
            for (JSONObject other : api.store.users.values()) {
                if (user != null && user.getString("id").equals(other.getString("referrer_id"))) {
                    return BackendServer.ok(null);
                }
            }
            return BackendServer.fail("暂未开通分润");
        });
        s.register("App1022", call -> {
            JSONObject user = api.store.user(call.get("userId"));
            String name = call.get("userName");
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            if (name == null || name.trim().isEmpty()) {
                return BackendServer.fail("请输入昵称");
            }
            user.put("user_name", name.trim());
            JSONObject answer = BackendServer.ok(null);
            answer.put("msg", "修改成功");
            return answer;
        });
        s.route("updateMsg.php", exchange -> {
            synchronized (version) {
                BackendServer.send(exchange, 200, "application/json", version.toJSONString());
            }
        });
    }

    /** Logs in by the code sent to the number (once), opening an account for a new number. */
    JSONObject smsLogin(BackendServer.Call call) {
        String mobile = call.get("mobile");
        JSONObject sent = mobile == null ? null : PrivacyApi.SENT.get(mobile);
        if (sent == null || !sent.getString("token").equals(call.get("verificationCode"))
                || !sent.getString("code").equals(call.get("msgCode"))
                || System.currentTimeMillis() - sent.getLongValue("time") > PrivacyApi.CODE_LIFE) {
            return BackendServer.fail("验证码错误");
        }
        PrivacyApi.SENT.remove(mobile);
        JSONObject user = store.userByPhone(mobile);
        if (user == null) {
            user = store.addUser(mobile, "");
        }
        user.put("token", UUID.randomUUID().toString());
        JSONObject body = new JSONObject(true);
        for (String key : new String[]{"id", "user_phone", "user_name", "token", "user_type", "pushType", "user_balance"}) {
            body.put(key, user.getString(key));
        }
        body.put("password", boxPassword(user));
        JSONObject answer = BackendServer.ok(body);
        answer.put("msg", "登录成功");
        return answer;
    }

    /** The personal centre: name, balance and storage, as StorageApi counts it. */
    JSONObject centre(BackendServer.Call call) {
        JSONObject user = store.user(call.get("userId"));
        if (user == null) {
            return BackendServer.fail("请先登录");
        }
        long paid = user.getLongValue("paid_space_mb");
        long total = (StorageApi.FREE_SPACE_MB + paid) * 1024 * 1024;
        long used = StorageApi.usedBytes(store, user);
        JSONObject body = new JSONObject(true);
        body.put("user_name", user.getString("user_name"));
        body.put("user_balance", user.getString("user_balance"));
        body.put("interspace_sum", (StorageApi.FREE_SPACE_MB + paid) + "M");
        body.put("interspace_used", StorageApi.megabytes(used));
        body.put("interspace_remaining", StorageApi.megabytes(Math.max(0, total - used)));
        body.put("interspace_proportion", (double) used / total);
        body.put("payCustomer", paid > 0 ? "1" : "0");
        body.put("canRenewals", paid > 0 ? "1" : "0");
        body.put("password", boxPassword(user));
        body.put("weixin_price", LoginApi.WEIXIN_PRICE);
        body.put("yangxin_price", LoginApi.YANGXIN_PRICE);
        return BackendServer.ok(body);
    }

    static String boxPassword(JSONObject user) {
        String password = PrivacyApi.PASSWORDS.get(user.getString("id"));
        return password == null ? "" : password;
    }
}
