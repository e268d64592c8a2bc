/*
 * State of the backend stand-in, kept in memory: users and their sessions, reports, orders, companies.
 * Made-up starting data comes from the JSON files beside it (stubs/server/data/backend).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {

    public final Map<String, JSONObject> users = new LinkedHashMap<>();
    public final List<JSONObject> reports = new ArrayList<>();
    public final List<JSONObject> orders = new ArrayList<>();
    /** The made-up companies that CompanyApi answers from */
    public final JSONArray companies = loadArray("companies.json");
    private int nextId = 1000;

    public synchronized String nextId() {
        return String.valueOf(++nextId);
    }

    /** A new account; the password is kept as the app sends it (its MD5). */
    public synchronized JSONObject addUser(String phone, String password) {
        JSONObject user = new JSONObject(true);
        user.put("id", nextId());
        user.put("user_phone", phone);
        user.put("user_name", phone);
        user.put("password", password);
        user.put("token", UUID.randomUUID().toString());
        user.put("user_type", "1");
        user.put("pushType", "0");
        user.put("user_balance", "0");
        users.put(user.getString("id"), user);
        return user;
    }

    public synchronized JSONObject user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized JSONObject userByPhone(String phone) {
        for (JSONObject user : users.values()) {
            if (user.getString("user_phone").equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public synchronized List<JSONObject> reportsOf(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject report : reports) {
            if (report.getString("userId").equals(userId)) {
                list.add(report);
            }
        }
        return list;
    }

    public static JSONArray loadArray(String name) {
        return JSON.parseArray(load(name));
    }

    public static String load(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/backend/" + name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("missing data file " + name, e);
        }
    }
}
