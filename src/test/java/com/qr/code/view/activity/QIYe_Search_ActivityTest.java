/*
 * Tests the company search screen against the test backend. Typing part of a name fills a
 * suggestion list, and tapping a suggestion copies its full name into the search box. Searching is
 * blocked with a toast until the disclaimer box is checked. A successful search starts the company
 * tabs screen with the company id and order extras. An unknown name shows the server's message,
 * and the disclaimer link opens a web page.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QIYe_Search_ActivityTest {

    /**
     * A fresh activity is built before every test, after the backend and a logged-in user exist,
     * so no state carries over between tests.
     */
    private QIYe_Search_Activity activity;

    @Before
    public void open() {
        TestSupport.server();
        TestSupport.loggedInUser();
        activity = Robolectric.buildActivity(QIYe_Search_Activity.class).setup().get();
    }

    /**
     * The text is set and TestSupport.later() is called before the search button is clicked, so
     * the click is handled after the text change.
     */
    private void search(String name) {
        ((TextView) activity.findViewById(R.id.dt_search)).setText(name);
        TestSupport.later();
        activity.findViewById(R.id.img_search).performClick();
    }

    @Test
    public void typingSuggestsNamesAndSearchOpensTheCompanyTabs() {
        final ListView names = (ListView) activity.findViewById(R.id.lv_name);
        ((TextView) activity.findViewById(R.id.dt_search)).setText("星河示例");
        // For "星河示例" the backend offers exactly two names. Index 1 is the trading company, whose
        // full name must replace the typed text.
        TestSupport.waitUntil(() -> names.getAdapter() != null && names.getAdapter().getCount() == 2);
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        assertEquals("星河示例贸易有限公司", ((TextView) activity.findViewById(R.id.dt_search)).getText().toString());

        // 未勾选免责声明:不查询
        search("星河示例贸易有限公司");
        assertEquals("是否同意免责声明", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(R.id.check)).setChecked(true);
        search("星河示例贸易有限公司");
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent tabs = shadowOf(activity).getNextStartedActivity();
        assertEquals(QiYeDetailsPagerTabActivity.class.getName(), tabs.getComponent().getClassName());
        // The chosen name maps to company E1002 on the backend. The order type is "1", and the
        // order number begins with "XYD_ZX".
        assertEquals("E1002", tabs.getStringExtra("QIYE_ID"));
        assertEquals("1", tabs.getStringExtra("ORDER_TYPE"));
        assertTrue(tabs.getStringExtra("ORDER_NUM").startsWith("XYD_ZX"));
    }

    @Test
    public void unknownCompanyShowsTheServerMessage() {
        ((CheckBox) activity.findViewById(R.id.check)).setChecked(true);
        search("不存在的公司");
        // The failure text comes from the backend response and is shown as a toast; no screen is
        // started.
        TestSupport.waitUntil(() -> "未查询到该企业".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void disclaimerLinkOpensItsPage() {
        activity.findViewById(R.id.disclaimer).performClick();
        // The link starts its page synchronously, so the intent is read without waiting.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(OtherWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.example/Disclaimer/company.html", page.getStringExtra("url"));
    }
}
