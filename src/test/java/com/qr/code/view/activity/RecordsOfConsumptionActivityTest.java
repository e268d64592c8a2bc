/*
 * Robolectric tests for the consumption-records screen and the electronic-invoice screen it leads
 * to. Each test puts paid orders into the store of the backend returned by TestSupport.server(),
 * opens the activity, and moves the main looper forward so delayed loads arrive before the adapter
 * is checked. The static helpers fake pull gestures and idle the looper, and ReportActivityTest
 * reuses pull and idle. One test follows the whole path: pick an order, go through the invoice
 * popup, then return to the reloaded list, where the order's invoice_status drives the invoiced
 * label.
 */
package com.qr.code.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordsOfConsumptionActivityTest {

    private final BackendServer server = TestSupport.server();

    /** 用户已付款的一笔存储套餐订单(后端替身里的订单) */
    static JSONObject paidOrder(BackendServer server, JSONObject user, String name, String price, long payTime) {
        // Builds the order map that the records list reads. The id comes from the store's string
        // counter parsed to an int, so a non-numeric id would throw NumberFormatException here.
        JSONObject order = new JSONObject();
        order.put("id", Integer.parseInt(server.store.nextId()));
        // order_no is "ST" plus the pay time, so two orders with the same payTime would share a
        // number; callers pass distinct times.
        order.put("order_no", "ST" + payTime);
        order.put("userId", user.getString("id"));
        order.put("commodity_name", name);
        order.put("price", price);
        order.put("status", "paid");
        order.put("pay_time", payTime);
        // Expiry is the pay time plus 30 days in milliseconds: 30 × 24 × 3600 × 1000 =
        // 2,592,000,000. The long literal 30L keeps this product from overflowing int.
        order.put("expire_time", payTime + 30L * 24 * 3600 * 1000);
        // The backend sees the order only after this add, so tests seed orders before they open
        // the activity.
        server.store.orders.add(order);
        return order;
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by the given span and runs every task due
        // within it, including postDelayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Fakes one drag as a down, two moves and an up, 10 ms apart, all at x = 100. For a drag from
     * 600 to 100, the first move lands at 600 + (100 − 600) / 10 = 550 and the second at 100.
     * Callers use an upward drag like this to load the next page and the reverse (100 to 600) to
     * refresh.
     */
    static void pull(View layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) / 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * setup() drives create, start and resume. The 2500 ms idle then covers the list's two-second
     * delayed load.
     */
    private RecordsOfConsumptionActivity open() {
        RecordsOfConsumptionActivity activity = Robolectric.buildActivity(RecordsOfConsumptionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecordsOfConsumptionActivity.class)).setup().get();
        idle(2500);
        return activity;
    }

    @Test
    public void recordsThenInvoiceForSelectedOrderThenRefreshedList() {
        JSONObject user = TestSupport.loggedInUser();
        JSONObject older = paidOrder(server, user, "1G / 1个月", "6.00", 1735689600000L);
        JSONObject newer = paidOrder(server, user, "5G / 1个月", "18.00", 1736294400000L);
        final RecordsOfConsumptionActivity activity = open();
        final ListView list = (ListView) activity.findViewById(R.id.roc_lv);
        // Polls until both seeded orders are in the adapter. Row 0 must be the later payment: the
        // 5G order at 18.00 with the newer order number.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("5G / 1个月", text(first, R.id.roc_buying_space_value));
        assertEquals("18.00", text(first, R.id.roc_consumption_amount_value));
        assertEquals(newer.getString("order_no"), text(first, R.id.roc_order_number_text));

        // 电子发票:进入选择模式,勾选最新的一笔,下一步
        TestSupport.later();
        // The first click on the invoice button switches the list into picking mode and changes
        // the title. The second click, after a row is ticked, starts the invoice page.
        activity.findViewById(R.id.electronic_invoice_btn).performClick();
        assertEquals("选择开票订单", text(activity.getWindow().getDecorView(), R.id.title_text));
        View row = list.getAdapter().getView(0, null, list);
        // Ticks row 0, the newest order, so its id becomes the consumeId extra checked below.
        list.performItemClick(row, 0, 0);
        TestSupport.later();
        activity.findViewById(R.id.electronic_invoice_btn).performClick();
        // Reads the intent the records page started, which is then used to build the real invoice
        // activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ElectronicInvoiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newer.getString("id"), next.getStringExtra("consumeId"));
        // After handing off, the button goes back to its normal label, so the picking mode has
        // ended.
        assertEquals("电子发票", text(activity.getWindow().getDecorView(), R.id.electronic_invoice_btn));

        // 开票页:内容与金额,填写后确认提交
        AppConfig.getInstance().setphone(user.getString("user_phone"));
        // The phone set in AppConfig just before this line is the one the invoice page sees when
        // it is created.
        final ElectronicInvoiceActivity invoice = Robolectric.buildActivity(ElectronicInvoiceActivity.class, next).setup().get();
        // The amount is filled in asynchronously, so the test polls until it shows the chosen
        // order's 18.00 price.
        TestSupport.waitUntil(() -> "18.00".equals(text(invoice.getWindow().getDecorView(), R.id.invoice_amount_value)));
        assertEquals("存储空间 5G / 1个月", text(invoice.getWindow().getDecorView(), R.id.invoice_contents_value));
        ((EditText) invoice.findViewById(R.id.invoice_rise_value)).setText("示例科技有限公司");
        ((EditText) invoice.findViewById(R.id.duty_paragraph_value)).setText("91110000MA01ABCD");
        ((EditText) invoice.findViewById(R.id.e_mail_value)).setText("finance@example.com");
        TestSupport.later();
        invoice.findViewById(R.id.electronic_invoice_btn).performClick();
        // Submitting opens a confirmation popup. Its tax-number field must repeat what was typed,
        // and its confirm button sends the request.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("91110000MA01ABCD", text(popup, R.id.popup_duty_paragraph_value));
        popup.findViewById(R.id.popup_electronic_invoice_btn).performClick();
        TestSupport.waitUntil(() -> invoice.findViewById(R.id.success_rl).getVisibility() == View.VISIBLE);
        // Only the picked order is marked invoiced in the backend; the older one keeps status 0.
        assertEquals(1, newer.getIntValue("invoice_status"));
        assertEquals(0, older.getIntValue("invoice_status"));

        // 返回:消费记录重新加载,这一笔显示已开票
        TestSupport.later();
        invoice.findViewById(R.id.electronic_invoice_btn_back).performClick();
        assertTrue(invoice.isFinishing());
        // Going back finishes the invoice page. The records page reloads after its delay, so
        // idling lets the new page of data arrive.
        idle(2500);
        // The invoiced label shows on row 0 (the invoiced newer order) and stays GONE on row 1.
        TestSupport.waitUntil(() -> list.getAdapter().getView(0, null, list).findViewById(R.id.invoiced_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.invoiced_text).getVisibility());
    }

    /** 十二笔订单:打开后列出第一页的十笔 */
    private RecordsOfConsumptionActivity openTwelveOrders() {
        JSONObject user = TestSupport.loggedInUser();
        // Twelve orders, each 1 s apart in pay time, so they sort in a fixed order. The first page
        // holds ten, which leaves two for a second page.
        for (int i = 0; i < 12; i++) {
            paidOrder(server, user, "1G / 1个月", "6.00", 1735689600000L + i * 1000L);
        }
        final RecordsOfConsumptionActivity activity = open();
        TestSupport.waitUntil(() -> ((ListView) activity.findViewById(R.id.roc_lv)).getAdapter().getCount() == 10);
        return activity;
    }

    @Test
    public void pullUpLoadsTheNextPageAndNoRecordsSaysSo() {
        final RecordsOfConsumptionActivity activity = openTwelveOrders();
        final ListView list = (ListView) activity.findViewById(R.id.roc_lv);
        View layout = activity.findViewById(R.id.roc_swipe);
        // An upward drag loads the second page, taking the count from 10 to 12.
        pull(layout, 600, 100);
        idle(2500);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 12);
        // 断网时下拉刷新失败,之后上拉不再把第二页加一遍
        ConnectivityManager net = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, the pull-down refresh fails. The test then restores the saved
        // NetworkInfo so the next pull can reach the backend.
        shadowOf(net).setActiveNetworkInfo(null);
        pull(layout, 100, 600);
        idle(2500);
        shadowOf(net).setActiveNetworkInfo(online);
        pull(layout, 600, 100);
        idle(2500);
        // The pull after the failed refresh must report that everything is loaded, and the count
        // must stay at 12 rather than adding page two again.
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(12, list.getAdapter().getCount());
        // 开票时可选的是已加载的全部记录
        TestSupport.later();
        activity.findViewById(R.id.electronic_invoice_btn).performClick();
        // Entering picking mode offers every loaded row, not just the first page.
        assertEquals(12, list.getAdapter().getCount());

        TestSupport.loggedInUser();
        // Logs in again through TestSupport and reopens the screen. This time the list comes back
        // empty and the no-records toast appears.
        open();
        TestSupport.waitUntil(() -> "暂无消费记录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void rowsLoadedWhilePickingStartUnticked() {
        final RecordsOfConsumptionActivity activity = openTwelveOrders();
        final ListView list = (ListView) activity.findViewById(R.id.roc_lv);
        TestSupport.later();
        activity.findViewById(R.id.electronic_invoice_btn).performClick();
        View ticked = list.getAdapter().getView(0, null, list);
        list.performItemClick(ticked, 0, 0);
        pull(activity.findViewById(R.id.roc_swipe), 600, 100);
        idle(2500);
        // The second page arrives while picking mode is on.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 12);
        // 新加载的一行沿用滑出的那一行的视图
        View row = list.getAdapter().getView(10, ticked, list);
        assertFalse(((CheckBox) row.findViewById(R.id.invoiced_cb)).isChecked());
    }

    @Test
    public void invoiceChecksItsFields() {
        JSONObject user = TestSupport.loggedInUser();
        JSONObject order = paidOrder(server, user, "1G / 1个月", "6.00", 1735689600000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ElectronicInvoiceActivity.class);
        intent.putExtra("consumeId", order.getString("id"));
        ElectronicInvoiceActivity invoice = Robolectric.buildActivity(ElectronicInvoiceActivity.class, intent).setup().get();
        View button = invoice.findViewById(R.id.electronic_invoice_btn);
        EditText header = (EditText) invoice.findViewById(R.id.invoice_rise_value);
        EditText tax = (EditText) invoice.findViewById(R.id.duty_paragraph_value);
        EditText phone = (EditText) invoice.findViewById(R.id.cell_phone_number_value);
        EditText email = (EditText) invoice.findViewById(R.id.e_mail_value);
        // Each case gives the header, tax number, phone and email to enter, then the toast
        // expected on submit. Each case leaves one field blank, except the third, whose
        // 5-character tax number is below the 6–20 range.
        String[][] cases = {
                {"", "91110000MA01ABCD", "13800000000", "a@b.cn", "请输入发票抬头"},
                {"示例公司", "", "13800000000", "a@b.cn", "请输入税号"},
                {"示例公司", "12345", "13800000000", "a@b.cn", "请输入6-20位税号"},
                {"示例公司", "91110000MA01ABCD", "", "a@b.cn", invoice.getString(R.string.enter_phone)},
                {"示例公司", "91110000MA01ABCD", "13800000000", "", "请输入邮箱"},
        };
        for (String[] c : cases) {
            header.setText(c[0]);
            tax.setText(c[1]);
            phone.setText(c[2]);
            email.setText(c[3]);
            TestSupport.later();
            button.performClick();
            // A 10 ms idle lets any posted toast show before the latest toast text is read.
            idle(10);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // 个人发票不要税号
        invoice.findViewById(R.id.non_enterprise_unit_btn).performClick();
        // Choosing the personal invoice type hides the tax-number row on the form.
        assertEquals(View.GONE, invoice.findViewById(R.id.duty_paragraph_rl).getVisibility());
        header.setText("张三");
        tax.setText("");
        email.setText("a@b.cn");
        TestSupport.later();
        button.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup hides its tax-number row too, and both the form and the popup must show the
        // same header.
        assertEquals(View.GONE, popup.findViewById(R.id.popup_duty_paragraph_rl).getVisibility());
        // 弹窗确认的抬头就是提交的抬头
        assertEquals("个人", header.getText().toString());
        assertEquals("个人", text(popup, R.id.popup_invoice_rise_value));
    }
}
