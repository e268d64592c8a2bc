/*
 * The privacy box of the backend stand-in: its password per user (set App1044, checked App1045),
 * moving reports into the box and out of it (App1047, isSecret "0" in, "1" out; ReportApi lists a
 * box with isSecret "0"), and a forgotten password: an SMS code to the user's phone (App1015, sent
 * by a stand-in gateway that only logs the message) checked by App1046, after which App1044 may set
 * a new password. Without that check a set password stays.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PrivacyApi {

    /** An SMS code is good for ten minutes. */
    static final long CODE_LIFE = 10 * 60 * 1000;

    /** The last code sent to each phone: code, token (verificationCode), time (AccountApi's SMS login reads it too). */
    static final Map<String, JSONObject> SENT = new ConcurrentHashMap<>();
    /** Box passwords by userId (the personal centre and the login answer tell whether one is set). */
    static final Map<String, String> PASSWORDS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static void register(final BackendServer server) {
        final Store store = server.store;
        final Map<String, String> passwords = PASSWORDS;
        final Set<String> resets = new HashSet<>();

        server.register("App1015", call -> {
            String mobile = call.get("mobile");
            if (mobile == null || !mobile.matches("\\d{5,15}")) {
                return BackendServer.fail("手机号格式不正确");
            }
            JSONObject answer = BackendServer.ok(null);
            answer.put("msg", "验证码已发送");
            answer.put("verificationCode", sendCode(mobile));
            // 短信登录页(LoginPresenter)先在本地比对应答里的 msgCode
            answer.put("msgCode", lastCode(mobile));
            return answer;
        });

        server.register("App1046", call -> {
            JSONObject user = store.user(call.get("userId"));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            JSONObject sent = SENT.get(user.getString("user_phone"));
            if (sent == null || !user.getString("user_phone").equals(call.get("mobile"))
                    || !sent.getString("token").equals(call.get("verificationCode"))
                    || !sent.getString("code").equals(call.get("msgCode"))
                    || System.currentTimeMillis() - sent.getLongValue("time") > CODE_LIFE) {
                return BackendServer.fail("验证码错误");
            }
            SENT.remove(user.getString("user_phone"));
            resets.add(user.getString("id"));
            return BackendServer.ok(null);
        });

        server.register("App1044", call -> {
            String userId = call.get("userId");
            if (store.user(userId) == null) {
                return BackendServer.fail("请先登录");
            }
            String password = call.get("password");
            if (password == null || password.length() < 6 || password.length() > 16) {
                return BackendServer.fail("密码为6-16位");
            }
            if (passwords.containsKey(userId) && !resets.remove(userId)) {
                return BackendServer.fail("已设置过密码,请先验证手机号");
            }
            passwords.put(userId, password);
            JSONObject answer = BackendServer.ok(null);
            answer.put("msg", "设置成功");
            return answer;
        });

        server.register("App1045", call -> {
            String password = passwords.get(call.get("userId"));
            if (password == null) {
                return BackendServer.fail("请先设置私密盒子密码");
            }
            return password.equals(call.get("password")) ? BackendServer.ok(null) : BackendServer.fail("密码错误");
        });

        server.register("App1047", call -> {
            if (!passwords.containsKey(call.get("userId"))) {
                return BackendServer.fail("请先设置私密盒子密码");
            }
            boolean in = "0".equals(call.get("isSecret"));
            int moved = 0;
            for (JSONObject report : store.reportsOf(call.get("userId"))) {
                if (ReportApi.ids(call.get("ids")).contains(report.getString("reportsId")) && !report.getBooleanValue("deleted")) {
                    report.put("secret", in);
                    moved++;
                }
            }
            if (moved == 0) {
                return BackendServer.fail("报告不存在");
            }
            JSONObject answer = BackendServer.ok(null);
            answer.put("msg", in ? "已移入私密盒子" : "已移出私密盒子");
            return answer;
        });
    }

    /** A new six-digit code for the phone, "sent" by the logging gateway; returns its token. */
    static String sendCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject sent = new JSONObject();
        sent.put("code", code);
        sent.put("token", UUID.randomUUID().toString().replace("-", ""));
        sent.put("time", System.currentTimeMillis());
        SENT.put(mobile, sent);
        System.out.println("[SMS gateway] to " + mobile + ": 您的验证码是 " + code + ",10分钟内有效");
        return sent.getString("token");
    }

    /** The code last sent to the phone (what its owner reads in the message), or null. */
    public static String lastCode(String mobile) {
        JSONObject sent = SENT.get(mobile);
        return sent == null ? null : sent.getString("code");
    }
}
