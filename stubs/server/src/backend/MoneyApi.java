/*
 * Commissions, referrals, withdrawals, bank cards, purchase records and invoices of the backend
 * stand-in. A user's referrals are the users whose referrer_id is theirs (direct) and the users
 * those referred (indirect); every paid order of a direct referral earns the user 10% of its price,
 * of an indirect one 5%. What can be withdrawn is what was earned less what was withdrawn. The
 * purchase records are the user's paid orders (Store.orders, status "paid"); an invoice marks its
 * orders invoiced. WeChat binding needs WeChat's own sign-in, which the stand-in never grants, so a
 * sign-in code is refused; an account is bound only by its data. The made-up starting data (a demo
 * account with its referrals, purchases, bank card and a withdrawal) is in money.json.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Works out a user's referral earnings, withdrawals, bank cards, purchase records and invoices. It
 * reads users and orders from the shared Store and keeps bank cards and withdrawals in lists of
 * its own, held only in memory. register builds one instance, seeds it from money.json, and only
 * then routes each App code to a method. No earnings are stored. Each earnings or withdrawable
 * call works them out again from the referrals' paid orders, rounding every row to whole cents,
 * and then subtracts the recorded withdrawals. A new paid order of a referral therefore raises the
 * withdrawable amount at once. For example, a 19.9 order by a direct referral adds 199 cents,
 * shown as "1.99". Lists are served ten rows per page through page().
 */
public class MoneyApi {

    static final int PAGE_SIZE = 10;
    static final double DIRECT_RATE = 0.10;
    static final double INDIRECT_RATE = 0.05;
    static final long DAY = 24L * 3600 * 1000;

    private final Store store;
    private final JSONArray plans;
    private final List<JSONObject> bankCards = new ArrayList<>();
    private final List<JSONObject> withdrawals = new ArrayList<>();

    MoneyApi(Store store) {
        this.store = store;
        this.plans = Store.loadArray("plans.json");
    }

    static void register(BackendServer s) {
        final MoneyApi api = new MoneyApi(s.store);
        api.loadStartingData(JSON.parseObject(Store.load("money.json")));

        s.register("App1109", call -> {
            JSONObject user = api.store.user(call.get("userId"));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            JSONObject answer = BackendServer.ok(null);
            answer.put("earningsMoneySUm", money(api.earnings(user)));
            answer.put("withdrawMoney", money(api.withdrawable(user)));
            answer.put("zCount", api.direct(user).size());
            answer.put("sCount", api.indirect(user).size());
            return answer;
        });
        s.register("App1106", call -> {
            JSONObject user = api.store.user(call.get("userId"));
            if (user == null) {
                return BackendServer.fail("请先登录");
            }
            JSONObject answer = BackendServer.ok(null);
            answer.put("money", money(api.withdrawable(user)));
            return answer;
        });
        s.register("App1101", call -> api.referrals(call, true));
        s.register("App1102", call -> api.referrals(call, false));
        s.register("App1108", api::revenue);
        s.register("App1107", api::withdrawalList);
        s.register("App1103", api::bankCardList);
        s.register("App1104", api::addBankCard);
        s.register("App1105", api::withdrawToBank);
        s.register("App1110", api::withdrawToWeChat);
        s.register("App1111", api::weChatBinding);
        s.register("App1017", api::purchases);
        s.register("App1049", api::invoiceContents);
        s.register("App1048", api::invoice);
    }

    // ---------------- 初始数据 ----------------

    void loadStartingData(JSONObject data) {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.size(); i++) {
            JSONObject seed = users.getJSONObject(i);
            JSONObject user = store.addUser(seed.getString("phone"), seed.getString("password"));
            user.put("user_name", seed.getString("user_name"));
            user.put("create_time", seed.getLongValue("create_time"));
            if (seed.containsKey("wx_openid")) {
                user.put("wx_openid", seed.getString("wx_openid"));
            }
            JSONObject referrer = store.userByPhone(seed.getString("referrer"));
            if (referrer != null) {
                user.put("referrer_id", referrer.getString("id"));
            }
        }
        JSONArray orders = data.getJSONArray("orders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject seed = orders.getJSONObject(i);
            paidOrder(store.userByPhone(seed.getString("phone")), seed.getString("commodityId"), seed.getLongValue("pay_time"));
        }
        JSONArray cards = data.getJSONArray("bank_cards");
        for (int i = 0; i < cards.size(); i++) {
            JSONObject card = cards.getJSONObject(i);
            card.put("userId", store.userByPhone(card.getString("phone")).getString("id"));
            card.put("id", Integer.parseInt(store.nextId()));
            bankCards.add(card);
        }
        JSONArray done = data.getJSONArray("withdrawals");
        for (int i = 0; i < done.size(); i++) {
            JSONObject withdrawal = done.getJSONObject(i);
            withdrawal.put("user_id", Integer.parseInt(store.userByPhone(withdrawal.getString("phone")).getString("id")));
            withdrawals.add(withdrawal);
        }
    }

    /**
     * A plan order the user has paid for; its space counts for the user as StorageApi reads it, until it expires.
     */
    JSONObject paidOrder(JSONObject user, String commodityId, long payTime) {
        JSONObject plan = StorageApi.plan(plans, commodityId);
        JSONObject order = new JSONObject(true);
        order.put("id", Integer.parseInt(store.nextId()));
        order.put("order_no", "ST" + payTime + order.getString("id"));
        order.put("userId", user.getString("id"));
        order.put("commodityId", commodityId);
        order.put("commodity_name", plan.getString("commodity_name"));
        order.put("price", plan.getString("price"));
        order.put("status", "paid");
        order.put("create_time", payTime);
        order.put("pay_time", payTime);
        order.put("expire_time", payTime + plan.getIntValue("months") * 30 * DAY);
        order.put("invoice_status", 0);
        store.orders.add(order);
        // 过期的套餐不再算空间
        if (order.getLongValue("expire_time") > System.currentTimeMillis()) {
            user.put("paid_space_mb", user.getLongValue("paid_space_mb") + plan.getLongValue("space_mb"));
            user.put("space_expire_time", Math.max(user.getLongValue("space_expire_time"), order.getLongValue("expire_time")));
        }
        return order;
    }

    // ---------------- 推荐与分成 ----------------

    List<JSONObject> direct(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject other : store.users.values()) {
            if (user.getString("id").equals(other.getString("referrer_id"))) {
                list.add(other);
            }
        }
        return list;
    }

    List<JSONObject> indirect(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject referral : direct(user)) {
            list.addAll(direct(referral));
        }
        return list;
    }

    /**
     * One row per paid order of a referral: who bought, when, and what the user earned from it.
     */
    List<JSONObject> commissions(JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        addCommissions(rows, direct(user), DIRECT_RATE);
        addCommissions(rows, indirect(user), INDIRECT_RATE);
        rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("time")).reversed());
        return rows;
    }

    private void addCommissions(List<JSONObject> rows, List<JSONObject> buyers, double rate) {
        for (JSONObject buyer : buyers) {
            for (JSONObject order : paidOrders(buyer.getString("id"))) {
                JSONObject row = new JSONObject(true);
                row.put("name", buyer.getString("user_name"));
                row.put("phone", buyer.getString("user_phone"));
                row.put("time", order.getLongValue("pay_time"));
                row.put("money", money(cents(order.getDoubleValue("price") * rate)));
                rows.add(row);
            }
        }
    }

    long earnings(JSONObject user) {
        long sum = 0;
        for (JSONObject row : commissions(user)) {
            sum += cents(row.getDoubleValue("money"));
        }
        return sum;
    }

    long withdrawable(JSONObject user) {
        long sum = earnings(user);
        for (JSONObject withdrawal : withdrawalsOf(user)) {
            sum -= cents(withdrawal.getDoubleValue("withdraw_money"));
        }
        return sum;
    }

    JSONObject referrals(BackendServer.Call call, boolean direct) {
        JSONObject user = store.user(call.get("userId"));
        if (user == null) {
            return BackendServer.fail("请先登录");
        }
        String name = call.get("sUserName") == null ? "" : call.get("sUserName");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject referral : direct ? direct(user) : indirect(user)) {
            if (!referral.getString("user_name").contains(name)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("sCreateTime", referral.getLongValue("create_time"));
            row.put("sUserName", referral.getString("user_name"));
            row.put("sPhone", referral.getString("user_phone"));
            row.put("scount", direct(referral).size());
            row.put("zPhone", store.user(referral.getString("referrer_id")).getString("user_phone"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("sCreateTime")).reversed());
        JSONObject answer = BackendServer.ok(page(rows, call.get("page")));
        answer.put("directCount", String.valueOf(rows.size()));
        answer.put("pageCount", String.valueOf(PAGE_SIZE));
        return answer;
    }

    JSONObject revenue(BackendServer.Call call) {
        JSONObject user = store.user(call.get("userId"));
        if (user == null) {
            return BackendServer.fail("请先登录");
        }
        JSONObject answer = BackendServer.ok(page(commissions(user), call.get("page")));
        answer.put("moneyCount", money(earnings(user)));
        answer.put("pageCount", String.valueOf(PAGE_SIZE));
        return answer;
    }

    // ---------------- 提现与银行卡 ----------------

    List<JSONObject> withdrawalsOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject withdrawal : withdrawals) {
            if (withdrawal.getString("user_id").equals(user.getString("id"))) {
                list.add(withdrawal);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("withdraw_time")).reversed());
        return list;
    }

    JSONObject withdrawalList(BackendServer.Call call) {
        JSONObject user = store.user(call.get("userId"));
        if (user == null) {
            return BackendServer.fail("请先登录");
        }
        JSONObject answer = BackendServer.ok(page(withdrawalsOf(user), call.get("page")));
        answer.put("pageCount", String.valueOf(PAGE_SIZE));
        return answer;
    }

    JSONObject bankCardList(BackendServer.Call call) {
        JSONArray body = new JSONArray();
        for (JSONObject card : bankCards) {
            if (card.getString("userId").equals(call.get("userId"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", card.getIntValue("id"));
                row.put("bank_name", card.getString("bank_name"));
                row.put("bank_number", card.getString("bank_number"));
                row.put("bank_opening", card.getString("bank_opening"));
                body.add(row);
            }
        }
        return BackendServer.ok(body);
    }

    JSONObject addBankCard(BackendServer.Call call) {
        JSONObject user = store.user(call.get("userId"));
        if (user == null) {
            return BackendServer.fail("请先登录");
        }
        String holder = call.get("bankName");
        String number = call.get("bankNumber");
        String bank = call.get("bankOpening");
        if (holder == null || holder.isEmpty() || bank == null || bank.isEmpty()
                || number == null || !number.matches("\\d{12,19}")) {
            return BackendServer.fail("请填写持卡人、12-19位卡号与开户银行");
        }
        JSONObject card = new JSONObject(true);
        card.put("id", Integer.parseInt(store.nextId()));
        card.put("userId", user.getString("id"));
        card.put("bank_name", holder);
        card.put("bank_number", number);
        card.put("bank_opening", bank);
        bankCards.add(card);
        return BackendServer.ok(null);
    }

    JSONObject withdrawToBank(BackendServer.Call call) {
        JSONObject user = store.user(call.get("userId"));
        JSONObject card = null;
        for (JSONObject c : bankCards) {
            if (user != null && c.getString("id").equals(call.get("bankcardId")) && c.getString("userId").equals(user.getString("id"))) {
                card = c;
            }
        }
        if (card == null) {
            return BackendServer.fail("请选择提现的银行卡");
        }
        return withdraw(user, call.get("money"), 2, card.getString("bank_opening"), Long.parseLong(card.getString("bank_number")));
    }

    JSONObject withdrawToWeChat(BackendServer.Call call) {
        JSONObject user = store.user(call.get("userId"));
        if (user == null || user.getString("wx_openid") == null || !user.getString("wx_openid").equals(call.get("openid"))) {
            return BackendServer.fail("请先绑定微信");
        }
        return withdraw(user, call.get("commodity_price"), 1, "", 0);
    }

    /**
     * Takes the amount off what can be withdrawn; the payout stays "提现中" (state 1), since the
     * stand-in pays nothing out.
     */
    JSONObject withdraw(JSONObject user, String amount, int type, String bankName, long bankNumber) {
        long wanted;
        try {
            wanted = cents(Double.parseDouble(amount));
        } catch (RuntimeException e) {
            return BackendServer.fail("提现金额不正确");
        }
        if (wanted < 100) {
            return BackendServer.fail("您的提现金额需大于1元");
        }
        if (wanted > withdrawable(user)) {
            return BackendServer.fail("提现金额不能大于可提现金额");
        }
        JSONObject withdrawal = new JSONObject(true);
        withdrawal.put("user_id", Integer.parseInt(user.getString("id")));
        withdrawal.put("withdraw_type", type);
        withdrawal.put("bank_name", bankName);
        withdrawal.put("bank_number", bankNumber);
        withdrawal.put("withdraw_order_no", "TX" + System.currentTimeMillis() + store.nextId());
        withdrawal.put("withdraw_money", money(wanted));
        withdrawal.put("withdraw_time", System.currentTimeMillis());
        withdrawal.put("withdraw_state", 1);
        withdrawals.add(withdrawal);
        return BackendServer.ok(null);
    }

    JSONObject weChatBinding(BackendServer.Call call) {
        JSONObject user = store.user(call.get("userId"));
        if (user == null) {
            return BackendServer.fail("请先登录");
        }
        String code = call.get("code");
        if (code != null && !code.isEmpty()) {
            // 用授权码换 openId 要微信服务器确认,替身不授权
            return BackendServer.fail("微信授权失败");
        }
        if (user.getString("wx_openid") == null) {
            return BackendServer.fail("尚未绑定微信");
        }
        JSONObject body = new JSONObject();
        body.put("openId", user.getString("wx_openid"));
        return BackendServer.ok(body.toJSONString());
    }

    // ---------------- 消费记录与发票 ----------------

    List<JSONObject> paidOrders(String userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : store.orders) {
            if ("paid".equals(order.getString("status")) && order.getString("userId").equals(userId)) {
                list.add(order);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("pay_time")).reversed());
        return list;
    }

    JSONObject purchases(BackendServer.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : paidOrders(call.get("userId"))) {
            JSONObject row = new JSONObject(true);
            row.put("id", order.getIntValue("id"));
            row.put("description", order.getString("commodity_name"));
            row.put("price", order.getString("price"));
            row.put("buyTime", order.getLongValue("pay_time"));
            row.put("exprieTime", order.getLongValue("expire_time"));
            row.put("order_no", order.getString("order_no"));
            row.put("invoice_status", order.getIntValue("invoice_status"));
            // 旧版消费记录页读的字段
            row.put("consume_time", order.getLongValue("pay_time"));
            row.put("consume_name", order.getString("commodity_name"));
            row.put("consume_price", order.getDoubleValue("price"));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return BackendServer.fail("暂无消费记录");
        }
        JSONObject answer = BackendServer.ok(page(rows, call.get("page")));
        answer.put("pageCount", String.valueOf((rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        return answer;
    }

    List<JSONObject> ordersById(String ids) {
        Set<String> wanted = new LinkedHashSet<>(Arrays.asList(String.valueOf(ids).split(",")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : store.orders) {
            if ("paid".equals(order.getString("status")) && wanted.contains(order.getString("id"))) {
                list.add(order);
            }
        }
        return list;
    }

    JSONObject invoiceContents(BackendServer.Call call) {
        List<JSONObject> orders = ordersById(call.get("id"));
        if (orders.isEmpty()) {
            return BackendServer.fail("请选择开票订单");
        }
        Set<String> names = new LinkedHashSet<>();
        long sum = 0;
        for (JSONObject order : orders) {
            // 存储套餐没有 order_type;查询订单(个人查询等)按其名称开票
            names.add((order.getString("order_type") == null ? "存储空间 " : "") + order.getString("commodity_name"));
            sum += cents(order.getDoubleValue("price"));
        }
        JSONObject body = new JSONObject(true);
        body.put("commodityName", String.join("、", names));
        body.put("priceCount", money(sum));
        return BackendServer.ok(body.toJSONString());
    }

    JSONObject invoice(BackendServer.Call call) {
        JSONObject commodity = call.params.getJSONObject("commodity");
        JSONObject order = call.params.getJSONObject("order");
        if (commodity == null || order == null) {
            return BackendServer.fail("开票信息不完整");
        }
        List<JSONObject> orders = ordersById(commodity.getString("consumeId"));
        if (orders.isEmpty()) {
            return BackendServer.fail("请选择开票订单");
        }
        for (JSONObject o : orders) {
            if (!o.getString("userId").equals(commodity.getString("userId")) || o.getIntValue("invoice_status") == 1) {
                return BackendServer.fail("订单已开票或不属于您");
            }
        }
        String buyer = order.getString("buyername");
        String taxnum = order.getString("taxnum");
        String email = order.getString("email");
        if (buyer == null || buyer.isEmpty() || email == null || !email.contains("@")) {
            return BackendServer.fail("请填写发票抬头与正确的邮箱");
        }
        if ("0".equals(commodity.getString("consumeType")) && (taxnum == null || !taxnum.matches("[0-9A-Za-z]{6,20}"))) {
            return BackendServer.fail("请填写正确的税号");
        }
        for (JSONObject o : orders) {
            o.put("invoice_status", 1);
            o.put("invoice", order);
        }
        return BackendServer.ok(null);
    }

    // ---------------- 工具 ----------------

    static JSONArray page(List<JSONObject> rows, String page) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(page));
        } catch (RuntimeException e) {
            // 没有页码时给第一页
        }
        JSONArray body = new JSONArray();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(rows.size(), p * PAGE_SIZE); i++) {
            body.add(rows.get(i));
        }
        return body;
    }

    static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    static String money(long cents) {
        return String.format("%d.%02d", cents / 100, cents % 100);
    }
}
