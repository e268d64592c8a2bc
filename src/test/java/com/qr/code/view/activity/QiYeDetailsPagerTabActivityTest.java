/*
 * Tests the 23-tab company details screen against the test backend. The static helpers are shared
 * with the shallow-screen test. intent() builds the extras the screen reads. texts() flattens all
 * visible text, including every adapter row. tab() moves the pager and polls the fragment it finds
 * under the pager's tag until the wanted text shows. Pull-to-refresh is triggered by reading
 * SwipeRefreshLayout's private mListener field through reflection. Some tests edit the shared
 * store to change what the backend returns, and put the original values back in finally blocks.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lzy.okhttputils.OkHttpUtils;
import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QiYeDetailsPagerTabActivityTest {

    /**
     * The tests read and change this backend's store directly, for example to remove a company's
     * court notices or change its entId.
     */
    private final BackendServer server = TestSupport.server();

    /**
     * 每个标签页的企业 E1001 应显示的一段内容("暂无数据"即该项没有数据)。第 6、20 页请求的是 https 地址。
     */
    private static final String[] SHOWN = {"星河示例科技有限公司", "示例投资有限公司", "76", "执行董事兼总经理",
            "示例投资有限公司", "示例投资有限公司", "星河示例软件服务有限公司", "注册资本变更", "星河示例科技有限公司东区分公司",
            "示例银行股份有限公司", "示动抵字2021第001号", "服务器设备", "全部未履行", "执行中", "(2022)示执保字第7号", "暂无数据",
            "虚假宣传", "买卖合同纠纷开庭公告", "(2021)示民初字第55号", "500000", "星河示例科技发布新一代数据平台",
            "起诉状副本及开庭传票", "示例材料有限公司"};

    /**
     * For id "E1001" the order number is "XYD_ZX2022010100000000E1001". ORDER_TYPE "1" matches
     * what the search screen sends.
     */
    static Intent intent(Class<?> screen, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("QIYE_ID", id);
        intent.putExtra("ORDER_NUM", "XYD_ZX2022010100000000" + id);
        intent.putExtra("ORDER_TYPE", "1");
        return intent;
    }

    /** 显示的文字:可见的 TextView,以及列表的每一行 */
    static List<String> texts(View view, List<String> out) {
        // A hidden view adds nothing, and neither do its children, so a text only counts while it
        // is actually shown.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof AdapterView && ((AdapterView) view).getAdapter() != null) {
            AdapterView list = (AdapterView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                texts(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** 翻到第 n 个标签页,等它显示出 text */
    static Fragment tab(android.support.v4.app.FragmentActivity activity, int n, String text) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(n);
        // This is the tag FragmentPagerAdapter gives the fragment at position n, for example
        // "android:switcher:<pager id>:7" for tab 7.
        String tag = "android:switcher:" + R.id.pager + ":" + n;
        try {
            // The poll passes only once the fragment exists, has created its view, and that view
            // shows the text.
            TestSupport.waitUntil(() -> {
                Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
                return f != null && f.getView() != null && texts(f.getView(), new ArrayList<>()).contains(text);
            });
        } catch (AssertionError e) {
            // The timeout is rethrown with the tab number and the expected text, so a failure
            // points to the tab.
            throw new AssertionError("tab " + n + " does not show " + text, e);
        }
        // The fragment is looked up again after the wait and returned, so callers can read its
        // view.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private QiYeDetailsPagerTabActivity open(String id) {
        return Robolectric.buildActivity(QiYeDetailsPagerTabActivity.class, intent(QiYeDetailsPagerTabActivity.class, id)).setup().get();
    }

    @Test
    public void everyTabShowsItsSection() {
        TestSupport.loggedInUser();
        QiYeDetailsPagerTabActivity activity = open("E1001");
        // The adapter must have 23 pages, one per entry of SHOWN, matched by index.
        assertEquals(23, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        for (int i = 0; i < SHOWN.length; i++) {
            tab(activity, i, SHOWN[i]);
        }
    }

    @Test
    public void sectionsOfAnotherCompanyAndPullToRefresh() throws Exception {
        TestSupport.loggedInUser();
        QiYeDetailsPagerTabActivity activity = open("E1003");
        // For company E1003 the basic tab shows a cancelled status, tab 1 has no data, and tab 15
        // joins two names with ";".
        Fragment basic = tab(activity, 0, "注销");
        tab(activity, 1, "暂无数据");
        tab(activity, 15, "孙远;钱清");

        // 下拉刷新再次请求,应答回来后停止刷新
        android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout) basic.getView();
        // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection
        // is the only way to reach it.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Calling onRefresh() directly does not turn on the spinner, so it is set first. That way,
        // waiting for !isRefreshing() proves the response handler turned it off.
        refresh.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestSupport.waitUntil(() -> !refresh.isRefreshing());
        assertTrue(texts(refresh, new ArrayList<>()).contains("注销"));
    }

    @Test
    public void tabsMadeAnewAfterRotationAskForTheSameCompany() {
        TestSupport.loggedInUser();
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<QiYeDetailsPagerTabActivity> controller = Robolectric.buildActivity(QiYeDetailsPagerTabActivity.class,
                intent(QiYeDetailsPagerTabActivity.class, "E1001")).setup();
        tab(controller.get(), 11, "服务器设备");
        tab(controller.get(), 7, "注册资本变更");
        // recreate() destroys the activity and builds it again. The fragments restored afterwards
        // must still ask for E1001, so tabs 7 and 11 show the same content again.
        controller.recreate();
        tab(controller.get(), 7, "注册资本变更");
        tab(controller.get(), 11, "服务器设备");
    }

    @Test
    public void everyMortgageIsListedAndInvestmentsShowTheirAreaCode() {
        TestSupport.loggedInUser();
        QiYeDetailsPagerTabActivity activity = open("E1001");
        // Tab 10 must list the second mortgage as well, and the first mortgage number exactly
        // once, not repeated.
        List<String> mortgages = texts(tab(activity, 10, "示动抵字2021第001号").getView(), new ArrayList<>());
        assertTrue(mortgages.contains("示动抵字2023第014号"));
        assertEquals(1, java.util.Collections.frequency(mortgages, "示动抵字2021第001号"));
        // Tabs 4 and 5 both show the investment company. In the flattened text the value follows
        // its label, so the entry after "注册地址行政区编号" must be "110108".
        for (int n : new int[]{4, 5}) {
            List<String> rows = texts(tab(activity, n, "示例投资有限公司").getView(), new ArrayList<>());
            assertEquals("110108", rows.get(rows.indexOf("注册地址行政区编号") + 1));
        }
    }

    @Test
    public void mortgagedGoodsAndDefaultersRefreshWithoutCrashOrDoubling() throws Exception {
        TestSupport.loggedInUser();
        QiYeDetailsPagerTabActivity activity = open("E1001");
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        String[] shown = {"服务器设备", "全部未履行"};
        for (int n = 0; n < shown.length; n++) {
            // Tabs 11 and 12 are checked the same way.
            Fragment tab = tab(activity, 11 + n, shown[n]);
            ListView list = (ListView) tab.getView().findViewById(R.id.qiye_base_List_up);
            android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refresh =
                    (android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(tab.getView().findViewById(R.id.refreshLayout));
            // 刷新中列表再排一次版;第一次的应答回来前又下拉一次
            refresh.onRefresh();
            // A down and an up event at (10,10), 50 ms apart, reach the list while the first
            // refresh is still pending.
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
            // A second refresh is started before the first answer arrives, so two responses for
            // the same tab are in flight.
            refresh.onRefresh();
            // Besides waiting for rows, the test waits until no thread named like an OkHttp "http"
            // worker remains, so that both responses have been handled.
            TestSupport.waitUntil(() -> list.getAdapter().getCount() > 0 && Thread.getAllStackTraces().keySet().stream()
                    .noneMatch(thread -> thread.getName().startsWith("OkHttp http")));
            TestSupport.later();
            // After both answers, the row text appears exactly once, so the second response must
            // not have appended to the first.
            assertEquals(1, java.util.Collections.frequency(texts(list, new ArrayList<>()), shown[n]));
        }
    }

    @Test
    public void judgmentAndCourtNoticeOpenInDetail() {
        TestSupport.loggedInUser();
        QiYeDetailsPagerTabActivity activity = open("E1001");
        Fragment judgments = tab(activity, 18, "(2020)示民初字第12号");
        ListView rows = (ListView) judgments.getView().findViewById(R.id.cpws_lv);
        // The click passes a null view, so the click handler works from the position alone.
        rows.performItemClick(null, 1, 1);
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The detail screen is built from the captured intent and must show the case number and
        // result of the tapped judgment.
        CaiPanWenShuActivity judgment = Robolectric.buildActivity(CaiPanWenShuActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("(2020)示民初字第12号", ((TextView) judgment.findViewById(R.id.cpws_children_anhao)).getText().toString());
        assertEquals("驳回原告的诉讼请求", ((TextView) judgment.findViewById(R.id.cpws_shenpan_result)).getText().toString());

        Fragment notices = tab(activity, 21, "裁判文书");
        ((ListView) notices.getView().findViewById(R.id.fygg_lv)).performItemClick(null, 1, 1);
        // Tab 21 starts the notice screen synchronously, so its intent is read without waiting.
        FaYuanGongGaoActivity notice = Robolectric.buildActivity(FaYuanGongGaoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("示例市高新区人民法院", ((TextView) notice.findViewById(R.id.fygg_activity_court_children)).getText().toString());
        assertEquals("2020-07-01", ((TextView) notice.findViewById(R.id.fygg_activity_time_children)).getText().toString());
    }

    @Test
    public void courtNoticesShowWhenARefreshFindsThemAndStillOpenAfterOneFails() throws Exception {
        TestSupport.loggedInUser();
        QiYeDetailsPagerTabActivity activity = open("E1001");
        // Entry 0 of the store is E1001's record; the entId restored on it below is "E1001". Its
        // notices are removed only while tab 21 first loads, so the tab starts empty.
        JSONObject company = server.store.companies.getJSONObject(0);
        Object notices = company.remove("fygg");
        Fragment tab;
        try {
            tab = tab(activity, 21, "暂无数据");
        } finally {
            // The notices are put back in finally, so the refresh below finds them and a failed
            // wait does not leave the store changed.
            company.put("fygg", notices);
        }
        View view = tab.getView();
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refresh =
                (android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(view);
        // This refresh now gets the notices, and the tab must switch from the empty text to the
        // list.
        refresh.onRefresh();
        TestSupport.waitUntil(() -> texts(view, new ArrayList<>()).contains("裁判文书"));
        // 后端拒绝的刷新:列表照旧,点开的仍是列表上的那条
        company.put("entId", "E1001-gone");
        try {
            refresh.onRefresh();
            TestSupport.waitUntil(() -> "获取企业查询记录失败!".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            company.put("entId", "E1001");
        }
        ((ListView) view.findViewById(R.id.fygg_lv)).performItemClick(null, 1, 1);
        FaYuanGongGaoActivity notice = Robolectric.buildActivity(FaYuanGongGaoActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("示例市高新区人民法院", ((TextView) notice.findViewById(R.id.fygg_activity_court_children)).getText().toString());
    }

    @Test
    public void leavingBeforeAJudgmentArrivesOpensNothing() {
        TestSupport.loggedInUser();
        ActivityController<QiYeDetailsPagerTabActivity> controller = Robolectric.buildActivity(QiYeDetailsPagerTabActivity.class,
                intent(QiYeDetailsPagerTabActivity.class, "E1001")).setup();
        Fragment judgments = tab(controller.get(), 18, "(2020)示民初字第12号");
        ((ListView) judgments.getView().findViewById(R.id.cpws_lv)).performItemClick(null, 1, 1);
        // The click starts a request, and the activity is paused, stopped and destroyed before the
        // answer comes back.
        controller.pause().stop().destroy();
        // The test waits until OkHttp's dispatcher has no running calls, then runs later(), so any
        // late callback has had its chance to start a screen.
        TestSupport.waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        TestSupport.later();
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());
    }

    @Test
    public void hearingRowsPutValuesUnderTheirLabels() {
        TestSupport.loggedInUser();
        Fragment hearings = tab(open("E1001"), 17, "买卖合同纠纷开庭公告");
        ListView rows = (ListView) hearings.getView().findViewById(R.id.ktgg_list);
        // The first row is built directly from the adapter, and each labelled field must hold its
        // own value.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("示例材料有限公司", ((TextView) row.findViewById(R.id.tv_details_yuangao)).getText().toString());
        assertEquals("示例市中级人民法院", ((TextView) row.findViewById(R.id.tv_details_fayuanname)).getText().toString());
        assertEquals("王审", ((TextView) row.findViewById(R.id.tv_details_faguan)).getText().toString());
        assertEquals("(2022)示民初字第88号", ((TextView) row.findViewById(R.id.tv_details_anhao)).getText().toString());
        assertEquals("星河示例科技有限公司", ((TextView) row.findViewById(R.id.tv_details_beigao)).getText().toString());
    }

    @Test
    public void floatingButtonMakesTheCompanyReportAndOpensIt() {
        JSONObject user = TestSupport.loggedInUser();
        QiYeDetailsPagerTabActivity activity = open("E1001");
        // later() runs before the click, so the button is pressed only after the work queued while
        // opening the screen has run.
        TestSupport.later();
        activity.findViewById(R.id.qiandu_query).performClick();
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(PDFWebViewActivity.class.getName(), report.getComponent().getClassName());
        // The click stores exactly one report for the user. The intent must carry that report's
        // name, its stored HTML path and the company id.
        List<JSONObject> reports = server.store.reportsOf(user.getString("id"));
        assertEquals(1, reports.size());
        assertEquals("星河示例科技有限公司企业信用报告", report.getStringExtra("baogao_name"));
        assertEquals(reports.get(0).getString("report_html_path"), report.getStringExtra("htmlpath"));
        assertEquals("E1001", report.getStringExtra("uuId"));
    }
}
