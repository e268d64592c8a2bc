/*
 * Tests the referral list screen, whose type extra picks the list. With 1101 the screen shows
 * direct referrals with their indirect count. With 1102 it shows indirect referrals, each with the
 * phone of the user who referred them. Referrals are seeded through DividedActivityTest.referral.
 * Scrolling and pull gestures go through the idle and pull helpers of
 * RecordsOfConsumptionActivityTest. The tests cover paging, search, refresh and the empty text.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static com.qr.code.view.activity.DividedActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecommendationActivityTest {

    private final BackendServer server = TestSupport.server();

    /**
     * The activity is built with the list type and then idle(600) is called before returning, so
     * callers start from a screen that has had time to issue its first load.
     */
    private static RecommendationActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendationActivity.class);
        intent.putExtra(DividedActivity.DIVIDED_RECOMMENDATION, type);
        RecommendationActivity activity = Robolectric.buildActivity(RecommendationActivity.class, intent).setup().get();
        RecordsOfConsumptionActivityTest.idle(600);
        return activity;
    }

    private static BaseQuickAdapter adapter(RecommendationActivity activity) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.recommendation_recycle)).getAdapter();
    }

    /**
     * This reads text from the view holder laid out at the position. The row must be laid out, or
     * findViewHolderForAdapterPosition returns null and this throws.
     */
    private static String cell(RecommendationActivity activity, int position, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recommendation_recycle);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void directListPagesSearchesAndRefreshes() {
        JSONObject user = TestSupport.loggedInUser();
        for (int i = 1; i <= 12; i++) {
            // Names run from 推荐01 to 推荐12, each created one minute after the last, so 推荐12 is the
            // newest and comes first.
            JSONObject referral = DividedActivityTest.referral(server, user, String.format("推荐%02d", i), 1735689600000L + i * 60000L);
            if (i == 12) {
                // Only 推荐12 gets an indirect referral, so its count cell reads "1".
                DividedActivityTest.referral(server, referral, "间推", 1736689600000L);
            }
        }
        final RecommendationActivity activity = open(1101);
        TestSupport.waitUntil(() -> adapter(activity).getData().size() == 10);
        // The total counts all 12 direct referrals, not only the 10 loaded. The column title for
        // the direct list is "间推人数".
        assertEquals("12人", text(activity, R.id.recommendation_tv));
        assertEquals("间推人数", text(activity, R.id.recommendation_title_top_he_person));
        // The name cell holds the name, a newline and the phone, which starts with "139" for these
        // seeded users.
        assertTrue(cell(activity, 0, R.id.item_recomment_dation_name_or_phone).startsWith("推荐12\n139"));
        assertEquals("1", cell(activity, 0, R.id.item_recomment_dation_count));
        // 第一页满 10 条:滚到底部,"加载更多"取第二页
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recommendation_recycle);
        // Scrolling to the last loaded row triggers load-more, because the first page came back
        // full with 10 rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        RecordsOfConsumptionActivityTest.idle(100);
        RecordsOfConsumptionActivityTest.idle(600);
        // The second page adds the remaining 2 rows, giving 12.
        TestSupport.waitUntil(() -> adapter(activity).getData().size() == 12);

        ((EditText) activity.findViewById(R.id.recommendation_edit)).setText("推荐05");
        TestSupport.later();
        activity.findViewById(R.id.recommendation_search_tv).performClick();
        TestSupport.waitUntil(() -> adapter(activity).getData().size() == 1);
        assertEquals("1人", text(activity, R.id.recommendation_tv));

        // 下拉刷新回到第一页
        RecordsOfConsumptionActivityTest.pull(activity.findViewById(R.id.recommendation_refresh), 100, 700);
        RecordsOfConsumptionActivityTest.idle(600);
        TestSupport.waitUntil(() -> adapter(activity).getData().size() == 10);
    }

    @Test
    public void indirectListShowsTheirReferrerAndEmptyListSaysSo() {
        JSONObject user = TestSupport.loggedInUser();
        JSONObject direct = DividedActivityTest.referral(server, user, "李雷", 1735689600000L);
        // 王强 is referred by 李雷, so he is the logged-in user's only indirect referral.
        DividedActivityTest.referral(server, direct, "王强", 1735862400000L);
        final RecommendationActivity activity = open(1102);
        TestSupport.waitUntil(() -> adapter(activity).getData().size() == 1);
        assertEquals("他的直推人", text(activity, R.id.recommendation_title_top_he_person));
        // On the indirect list the count column shows the referrer's phone instead of a number.
        assertEquals(direct.getString("user_phone"), cell(activity, 0, R.id.item_recomment_dation_count));

        // A second loggedInUser() call is made, after which the direct list must come back empty
        // and show the empty text.
        TestSupport.loggedInUser();
        final RecommendationActivity empty = open(1101);
        TestSupport.waitUntil(() -> "暂无数据".equals(text(empty, R.id.tvEmptyText)));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvEmptyText).getVisibility());
    }
}
