/*
 * Accounts of the backend stand-in: the SMS code (App1015), handed to a stand-in SMS gateway that
 * only logs the message (outbox); the SMS login (App1033), which opens an account for a new number and
 * starts a new session (token) each time; the session check (App1034); the personal centre (App1020,
 * storage use computed as StorageApi does); whether the commission entry shows (App1112: the user has
 * referred someone); the nickname (App1022); collecting a report shared with the user (App1059: its
 * uuId, into the user's "collects" list of reportsIds); and the app version the stand-in offers
 * (updateMsg.php, plain JSON, from data/backend/version.json). A user's privacy box password is kept
 * in the user's "box_password".
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AccountApi {

    /** The version the stand-in offers; a test or the start class may change it. */
    public static final JSONObject version = JSON.parseObject(Store.load("version.json"));
    /** The SMS gateway's log: {phone, text} of every message "sent". */
    public static final List<String[]> outbox = new ArrayList<>();

    /** Codes sent, by their verificationCode: {mobile, code}. */
    private final Map<String, String[]> codes = new HashMap<>();
    private final Random random = new Random();
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    static void register(BackendServer s) {
        final AccountApi api = new AccountApi(s.store);
        s.register("App1015", api::sendCode);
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
        s.register("App1059", api::collect);
        s.route("updateMsg.php", exchange -> {
            synchronized (version) {
                BackendServer.send(exchange, 200, "application/json", version.toJSONString());
            }
        });
    }

    JSONObject sendCode(BackendServer.Call call) {
        String mobile = call.get("mobile");
        String country = call.get("country") == null || call.get("country").isEmpty() ? "86" : call.get("country");
        if (mobile == null || !mobile.matches(country.equals("86") ? "1\\d{10}" : "\\d{4,15}")) {
            return BackendServer.fail("请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        String verificationCode = UUID.randomUUID().toString().replace("-", "");
        codes.put(verificationCode, new String[]{mobile, code});
        String text = "【扫码取证】您的验证码是" + code + ",5分钟内有效。";
        synchronized (outbox) {
            outbox.add(new String[]{mobile, text});
        }
        System.out.println("SMS gateway (stand-in) to +" + country + " " + mobile + ": " + text);
        JSONObject answer = BackendServer.ok(null);
        answer.put("msg", "验证码已发送");
        answer.put("verificationCode", verificationCode);
        answer.put("msgCode", code);
        return answer;
    }

    /** Logs in by the code sent to the number (once), opening an account for a new number. */
    JSONObject smsLogin(BackendServer.Call call) {
        String mobile = call.get("mobile");
        String[] sent = codes.get(call.get("verificationCode"));
        if (sent == null || !sent[0].equals(mobile) || !sent[1].equals(call.get("msgCode"))) {
            return BackendServer.fail("验证码错误");
        }
        codes.remove(call.get("verificationCode"));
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
        return BackendServer.ok(body);
    }

    /** Collects the report shared by its uuId: "3" when there is none to collect, "2" when space is short. */
    JSONObject collect(BackendServer.Call call) {
        JSONObject user = store.user(call.get("userId"));
        if (user == null) {
            return BackendServer.fail("请先登录");
        }
        JSONObject report = null;
        for (JSONObject r : store.reports) {
            if (r.getString("uuId").equals(call.get("uuId"))) {
                report = r;
            }
        }
        JSONArray collects = user.getJSONArray("collects");
        if (collects == null) {
            collects = new JSONArray();
            user.put("collects", collects);
        }
        JSONObject answer = BackendServer.ok(null);
        if (report == null || report.getString("userId").equals(user.getString("id"))
                || collects.contains(report.getString("reportsId"))) {
            answer.put("code", "3");
            answer.put("msg", report == null ? "该报告已不存在" : "该报告已在您的报告中");
            return answer;
        }
        long total = (StorageApi.FREE_SPACE_MB + user.getLongValue("paid_space_mb")) * 1024 * 1024;
        if (StorageApi.usedBytes(store, user) + report.getLongValue("size") > total) {
            answer.put("code", "2");
            answer.put("msg", "存储空间不足");
            return answer;
        }
        collects.add(report.getString("reportsId"));
        answer.put("msg", "收藏成功");
        return answer;
    }

    static String boxPassword(JSONObject user) {
        return user.getString("box_password") == null ? "" : user.getString("box_password");
    }
}
