/*
 * Robolectric tests for the report list screen: paging, pull-to-refresh, the offline error view,
 * search by name and dates, multi-select and swipe deletion, favourites, and the seven-day limit
 * on company PDFs. Reports are written straight into the backend store, and the static open, idle,
 * waitIdling and settle helpers wait for the list's delayed loads and replies. Other tests can
 * call them because they are public. Deletions are checked both through the list rows and through
 * each report's "deleted" flag in the store.
 */
package com.qr.code.view.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.utils.CJSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import backend.ReportApi;
import okhttp3.Request;
import okhttp3.Response;

import static com.qr.code.view.activity.RecordsOfConsumptionActivityTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Each test instance gets the backend from TestSupport; reports are seeded into its store.
     */
    private final BackendServer server = TestSupport.server();
    private JSONObject user;

    /**
     * Before each test, the stored language is set to "zh" and storage permission is granted. This
     * lets the activity show its Chinese titles and proceed without asking. Then a user is logged
     * in.
     */
    @Before
    public void setUp() {
        // 启动页选好的语言;用户已登录、已给存储权限
        RuntimeEnvironment.getApplication().getSharedPreferences("language", Context.MODE_PRIVATE).edit()
                .putString("language", "zh").commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user = TestSupport.loggedInUser();
    }

    /** 用户的一份报告,ageDays 天前生成 */
    public static JSONObject report(BackendServer server, JSONObject user, String name, int type, int ageDays) {
        // Adds a report through the backend's report API with a fixed category. Its create_time is
        // then pushed back by ageDays days plus type milliseconds. For example, ageDays 1 and type
        // 8 give now − 86,400,008 ms.
        JSONObject report = ReportApi.addReport(server.store, user.getString("id"), name, type, "存证");
        report.put("create_time", System.currentTimeMillis() - ageDays * 24L * 3600 * 1000 - type);
        return report;
    }

    /** 像首页、个人中心那样打开报告列表,等第一页到(打开时的加载与自动刷新两个请求都已答复) */
    public static ReportActivity open(Intent intent, int rows) {
        // The list loads once on open and again on an automatic refresh. The helper idles 2500 ms,
        // polls for the expected row count, then settles so both replies have been handled.
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        idle(2500);
        ListView list = (ListView) activity.findViewById(R.id.swipe);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == rows);
        settle();
        return activity;
    }

    public static void idle(long millis) {
        RecordsOfConsumptionActivityTest.idle(millis);
    }

    /** 等条件成立,其间让时间前进(列表的刷新、加载都延后两秒) */
    public static void waitIdling(java.util.concurrent.Callable<Boolean> condition) {
        // On each poll, the looper moves forward 250 ms before the condition is checked, so
        // conditions that depend on delayed posts can become true.
        TestSupport.waitUntil(() -> {
            idle(250);
            return condition.call();
        });
    }

    /** 让已发出的请求答复完 */
    public static void settle() {
        try {
            // Sleeps 300 ms of real time so network callbacks off the main thread can post their
            // results. idle(0) then runs whatever they posted to the main looper.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(0);
    }

    /**
     * id and type are the extras the screen reads to choose which list to show; type "0" is the
     * evidence list and "3" the favourites.
     */
    public static Intent list(int id, String type) {
        return new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("id", id).putExtra("type", type);
    }

    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh, without a convertView, so the names reflect adapter data in
            // adapter order.
            names.add(((TextView) row(list, i).findViewById(R.id.tv_details_top)).getText().toString());
        }
        return names;
    }

    public static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    public static View swiped(ListView list, int i) {
        View row = row(list, i);
        ((SwipeMenuLayout) row.findViewById(R.id.swipemenu)).smoothExpand();
        return row;
    }

    @Test
    public void evidenceListPagesRefreshesAndOpensTheReportPage() {
        // Thirteen same-day reports. The last gets create_time set to exactly now, so it heads the
        // list, which is why row 0 opens its page below.
        for (int i = 0; i < 12; i++) {
            report(server, user, "现场照片" + i, 8, 0);
        }
        JSONObject newest = report(server, user, "现场照片最新", 8, 0);
        newest.put("create_time", System.currentTimeMillis());
        ReportActivity activity = open(list(0, "0"), 10);
        ListView list = (ListView) activity.findViewById(R.id.swipe);
        assertEquals("存证报告", ((TextView) activity.findViewById(R.id.title_refresh)).getText().toString());
        assertEquals("直拍存证", ((TextView) row(list, 0).findViewById(R.id.report_title)).getText().toString());

        // 滑到底上拉加载第二页,第三页已没有
        list.setSelection(9);
        idle(100);
        pull(activity.findViewById(R.id.activity_list), 700, 100);
        idle(2500);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 13);
        list.setSelection(12);
        idle(100);
        pull(activity.findViewById(R.id.activity_list), 700, 100);
        idle(2500);
        assertEquals("已全部加载", ShadowToast.getTextOfLatestToast());

        // 回到顶上下拉刷新,回到第一页
        list.setSelection(0);
        idle(100);
        pull(activity.findViewById(R.id.activity_list), 100, 700);
        idle(2500);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 10);

        // 点一行:打开报告网页
        row(list, 0).findViewById(R.id.report_item).performClick();
        // Opening the page goes through a delayed post, so the test idles 600 ms before reading
        // the started intent.
        idle(600);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(htmlWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page gets the report's html path as replace_url and its name as the title.
        assertEquals(newest.getString("report_html_path"), page.getStringExtra("replace_url"));
        assertEquals("现场照片最新", page.getStringExtra("baogao_name"));
    }

    @Test
    public void withoutNetworkTheErrorViewRetries() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // Network goes off before the screen is built, so the first load falls through to the
        // error view. The test keeps the original NetworkInfo so it can restore it later.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        report(server, user, "离线前的报告", 8, 0);
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, list(0, "0")).setup().get();
        idle(2500);
        PullToRefreshLayout layout = (PullToRefreshLayout) activity.findViewById(R.id.activity_list);
        // Child index 3 of the pull-to-refresh layout is the error view this test checks.
        View error = layout.getView(3);
        assertEquals(View.VISIBLE, error.getVisibility());

        // 仍然断网:重试只提示
        error.findViewById(R.id.error_refresh).performClick();
        idle(100);
        assertEquals("网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());

        // 网络恢复:重试回到列表并重新加载
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // After the network is restored, the 1500 ms idle lets any pending retry timing finish
        // before the retry click. The click hides the error view at once, and the reload then
        // shows the single report.
        idle(1500);
        error.findViewById(R.id.error_refresh).performClick();
        assertEquals(View.GONE, error.getVisibility());
        idle(2500);
        ListView list = (ListView) activity.findViewById(R.id.swipe);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
    }

    /** 在搜索框的日期滚轮上选一天 */
    private static void pick(View popup, int field, Calendar day) {
        popup.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.picker_year)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) dialog.findViewById(R.id.picker_month)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) dialog.findViewById(R.id.picker_day)).setValue(day.get(Calendar.DAY_OF_MONTH));
        dialog.findViewById(R.id.picker_confirm).performClick();
    }

    @Test
    public void searchByNameAndDaysRefusesAnEndBeforeTheStart() {
        report(server, user, "合同照片", 8, 0);
        report(server, user, "发票照片", 8, 0);
        // Two of the three names contain the keyword. One of those is 30 days old, which the date
        // range later excludes.
        report(server, user, "合同旧照", 8, 30);
        ReportActivity activity = open(list(0, "0"), 3);
        ListView list = (ListView) activity.findViewById(R.id.swipe);

        activity.findViewById(R.id.dt_search).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((TextView) popup.findViewById(R.id.address)).setText("合同");
        Calendar start = Calendar.getInstance();
        // start is 10 days ago and yesterday is 11 days ago, so choosing yesterday as the end date
        // puts the end before the start.
        start.add(Calendar.DAY_OF_MONTH, -10);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -11);
        pick(popup, R.id.data_agin, start);
        // 只选开始日期:不带日期,只按名称搜
        popup.findViewById(R.id.bt_search).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        pick(popup, R.id.data_end, yesterday);
        popup.findViewById(R.id.bt_search).performClick();
        idle(100);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());

        // An end of today gives a range from 10 days ago to now, which leaves only the recent
        // keyword match.
        pick(popup, R.id.data_end, Calendar.getInstance());
        popup.findViewById(R.id.bt_search).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("[合同照片]", names(list).toString());
    }

    @Test
    public void pullToRefreshDropsTheSelectionBeforeDelete() {
        List<JSONObject> reports = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            reports.add(report(server, user, "照片" + i, 8, i));
        }
        ReportActivity activity = open(list(0, "0"), 5);
        ListView list = (ListView) activity.findViewById(R.id.swipe);
        // The subtitle button switches the list into edit mode, where each row has a tick box.
        activity.findViewById(R.id.subtitle).performClick();

        // 滑到底勾最后一份,滑回顶上下拉刷新:勾选清掉,再点删除只提示
        list.setSelection(4);
        idle(100);
        // getChildAt takes the on-screen index, so the adapter position is offset by the first
        // visible position to reach row 4's live view.
        list.getChildAt(4 - list.getFirstVisiblePosition()).findViewById(R.id.check).performClick();
        list.setSelection(0);
        idle(100);
        pull(activity.findViewById(R.id.activity_list), 100, 700);
        idle(2500);
        settle();
        // A refresh must clear ticks, so row 4 comes back unticked.
        assertFalse(((CheckBox) row(list, 4).findViewById(R.id.check)).isChecked());
        TestSupport.later();
        // Delete with nothing ticked only shows the prompt; report 4 stays undeleted in the store.
        activity.findViewById(R.id.tv_go_to_pay).performClick();
        settle();
        assertFalse(reports.get(4).getBooleanValue("deleted"));
        assertEquals("请选择要删除的报告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editModeSelectsAllAndDeletesIntoTheRecycleBin() {
        JSONObject a = report(server, user, "照片甲", 8, 0);
        JSONObject b = report(server, user, "照片乙", 8, 1);
        // Type 5 reports cannot be selected, so select-all must skip this one. It also survives
        // the delete.
        JSONObject scanned = report(server, user, "扫码存证", 5, 2);
        ReportActivity activity = open(list(0, "0"), 3);
        ListView list = (ListView) activity.findViewById(R.id.swipe);
        activity.findViewById(R.id.subtitle).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_layout).getVisibility());

        TestSupport.later();
        activity.findViewById(R.id.tv_go_to_pay).performClick();
        idle(100);
        assertEquals("请选择要删除的报告", ShadowToast.getTextOfLatestToast());

        // 全选:扫码存证不可选,也仍在列表里;再点取消全选,再点全选
        activity.findViewById(R.id.all_chekbox).performClick();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("取消全选", ((TextView) activity.findViewById(R.id.all_chekbox)).getText().toString());
        activity.findViewById(R.id.all_chekbox).performClick();
        assertEquals("全选", ((TextView) activity.findViewById(R.id.all_chekbox)).getText().toString());
        activity.findViewById(R.id.all_chekbox).performClick();

        TestSupport.later();
        activity.findViewById(R.id.tv_go_to_pay).performClick();
        // Only the unselectable scanned report is left. The two type 8 reports are flagged deleted
        // in the store.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("[扫码存证]", names(list).toString());
        assertTrue(a.getBooleanValue("deleted") && b.getBooleanValue("deleted"));
        assertFalse(scanned.getBooleanValue("deleted"));
    }

    @Test
    public void swipeDeleteAsksFirst() {
        JSONObject kept = report(server, user, "保留的照片", 8, 1);
        JSONObject gone = report(server, user, "删除的照片", 8, 0);
        ReportActivity activity = open(list(0, "0"), 2);
        ListView list = (ListView) activity.findViewById(R.id.swipe);

        swiped(list, 0).findViewById(R.id.btnUnRead).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The swipe delete asks for confirmation first. Choosing no leaves the report undeleted.
        assertEquals("确定删除该报告吗?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(gone.getBooleanValue("deleted"));

        swiped(list, 0).findViewById(R.id.btnUnRead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        TestSupport.waitUntil(() -> gone.getBooleanValue("deleted"));
        idle(2500);
        TestSupport.waitUntil(() -> names(list).toString().equals("[保留的照片]"));
        // After the confirmed delete and reload, no open swipe menu is left cached.
        assertNull(SwipeMenuLayout.getViewCache());
        assertFalse(kept.getBooleanValue("deleted"));
    }

    /** 像首页收到别人分享的报告那样收藏它(App1059) */
    static void collect(JSONObject user, String uuId) {
        // Sends request App1059 with the user id and the report's uuId. The reply body is
        // unwrapped with CJSON, and the test requires code "-1".
        Map<String, Object> params = new HashMap<>();
        params.put("userId", user.getString("id"));
        params.put("uuId", uuId);
        // A one-element array, so the anonymous callback can hand its result back to the waiting
        // thread.
        String[] answer = new String[1];
        OkHttpUtils.get("http://api.service.example/zxReqApi.do").params("body", CJSON.toJSONS("App1059", params))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, Response response) {
                        answer[0] = CJSON.getContent(s);
                    }
                });
        TestSupport.waitUntil(() -> answer[0] != null);
        assertEquals("-1", JSONObject.parseObject(answer[0]).getString("code"));
    }

    @Test
    public void favouritesListCollectedReportsAndRemovesThem() {
        // The shared reports belong to another user, so they reach this user's list only through
        // collect.
        JSONObject friend = server.store.addUser("13911112222", "PWD");
        JSONObject shared = report(server, friend, "朋友分享的照片", 8, 0);
        JSONObject other = report(server, friend, "另一份分享", 8, 1);
        collect(user, shared.getString("uuId"));
        collect(user, other.getString("uuId"));
        // Type "3" opens the favourites list, titled as such, in the order the reports were
        // collected.
        ReportActivity activity = open(list(0, "3"), 2);
        ListView list = (ListView) activity.findViewById(R.id.swipe);
        assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.title_refresh)).getText().toString());
        assertEquals("[朋友分享的照片, 另一份分享]", names(list).toString());

        swiped(list, 0).findViewById(R.id.btnUnRead).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle(2500);
        TestSupport.waitUntil(() -> names(list).toString().equals("[另一份分享]"));
        // 只从收藏里去掉,朋友的报告还在
        assertFalse(shared.getBooleanValue("deleted"));
    }

    @Test
    public void companyReportOpensItsPdfOnlyWithinSevenDays() {
        // Type 1 company reports, aged 0 and 8 days, which fall on either side of the seven-day
        // limit.
        report(server, user, "示例科技", 1, 0);
        report(server, user, "示例贸易", 1, 8);
        ChaXunJieGuo_BaoGaoActivity hub = Robolectric.buildActivity(ChaXunJieGuo_BaoGaoActivity.class).setup().get();
        ListView entries = (ListView) hub.findViewById(R.id.resultlistview);
        // The query-result hub's first entry starts the report list; its intent is passed straight
        // to open.
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        ReportActivity activity = open(shadowOf(hub).getNextStartedActivity(), 2);
        ListView list = (ListView) activity.findViewById(R.id.swipe);
        assertEquals("企业综合查询报告", ((TextView) activity.findViewById(R.id.title_refresh)).getText().toString());

        row(list, 0).findViewById(R.id.report_item).performClick();
        idle(600);
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFWebViewActivity.class.getName(), pdf.getComponent().getClassName());
        // The fresh report opens in the PDF viewer with a URL that ends in its URL-encoded .pdf
        // file name.
        assertTrue(pdf.getStringExtra("replace_url").endsWith("/%E7%A4%BA%E4%BE%8B%E7%A7%91%E6%8A%80.pdf"));

        row(list, 1).findViewById(R.id.report_item).performClick();
        idle(600);
        // The 8-day-old report gives the expired toast and starts no activity.
        assertEquals("报告已过期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
