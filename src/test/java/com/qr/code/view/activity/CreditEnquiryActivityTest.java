/*
 * Tests the credit enquiry screens: the hub's two tile grids open the pay page and its banner
 * opens a demo search whose results open the topic page. Picking a topic starts a WeChat payment
 * that leaves one new unpaid order, and the opinion intro shows three pages.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreditEnquiryActivityTest {

    /**
     * Consumes the next started intent, so successive calls see successive starts; it throws when
     * nothing was started.
     */
    private static String next(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void hubTilesOpenThePayPageAndTheBannerTheDemoSearch() {
        CreditEnquiryActivity hub = Robolectric.buildActivity(CreditEnquiryActivity.class).setup().get();
        GridView company = (GridView) hub.findViewById(R.id.home_credit_gv1);
        GridView personal = (GridView) hub.findViewById(R.id.home_credit_gv2);
        // The company grid has 12 tiles and the personal grid 4; tile 3 of the first and tile 0 of
        // the second both lead to the pay page.
        assertEquals(12, company.getAdapter().getCount());
        assertEquals(4, personal.getAdapter().getCount());
        // performItemClick with a null view still calls the item listener with the given position
        // and id.
        company.performItemClick(null, 3, 3);
        assertEquals(ZhiFuQiYeChaXunActivity.class.getName(), next(hub));
        personal.performItemClick(null, 0, 0);
        assertEquals(ZhiFuQiYeChaXunActivity.class.getName(), next(hub));

        hub.findViewById(R.id.home_iv_yxcx).performClick();
        Intent demo = shadowOf(hub).getNextStartedActivity();
        assertEquals(QuertXinYongActivity.class.getName(), demo.getComponent().getClassName());
        // The demo intent from the banner is replayed to build the search screen, which lists 4
        // results.
        QuertXinYongActivity search = Robolectric.buildActivity(QuertXinYongActivity.class, demo).setup().get();
        ListView units = (ListView) search.findViewById(R.id.home_lv_search);
        assertEquals(4, units.getAdapter().getCount());
        units.performItemClick(null, 2, 2);
        assertEquals(QiYeDetailsActivity.class.getName(), next(search));
    }

    @Test
    public void topicTileStartsAWeChatPaymentThatStaysUnpaid() {
        BackendServer server = TestSupport.server();
        JSONObject user = TestSupport.loggedInUser();
        QiYeDetailsActivity topics = Robolectric.buildActivity(QiYeDetailsActivity.class).setup().get();
        GridView grid = (GridView) topics.findViewById(R.id.home_qiye_search_details_gv);
        assertEquals(20, grid.getAdapter().getCount());
        // The order count is taken first so the wait below can spot the one new order, taken as
        // the last in the list.
        int before = server.store.orders.size();
        grid.performItemClick(null, 0, 0);
        assertEquals(WXPayEntryActivity.class.getName(), next(topics));
        TestSupport.waitUntil(() -> server.store.orders.size() > before);
        List<JSONObject> orders = server.store.orders;
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals(user.getString("id"), order.getString("userId"));
        assertEquals("1", order.getString("order_type"));
        // Topic 0 gives an order of type 1 priced 10, left unpaid.
        assertEquals("10", order.getString("price"));
        assertEquals("unpaid", order.getString("status"));
        // 微信(替身)的应答回到 WXPayEntryActivity
        TestSupport.waitUntil(() -> shadowOf(topics).peekNextStartedActivity() != null);
        assertEquals(WXPayEntryActivity.class.getName(), next(topics));
    }

    @Test
    public void opinionIntroShowsThreePages() {
        // The intent is passed explicitly so getIntent() in the intro is not null during setup.
        YuQingActivity intro = Robolectric.buildActivity(YuQingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YuQingActivity.class)).setup().get();
        assertEquals(3, ((ViewPager) intro.findViewById(R.id.home_yq_vp)).getAdapter().getCount());
    }
}
