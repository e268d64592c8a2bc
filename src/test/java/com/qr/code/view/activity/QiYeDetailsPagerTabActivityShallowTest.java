/*
 * Checks the four-tab shallow company screen for company E1001. It reuses the intent and tab
 * helpers from QiYeDetailsPagerTabActivityTest, and its four expected texts match the first four
 * entries there. The query button must lead on to the full QiYeDetailsPagerTabActivity.
 */
package com.qr.code.view.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.qr.code.R;
import com.qr.code.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QiYeDetailsPagerTabActivityShallowTest {

    @Test
    public void fourTabsShowTheirSectionsAndTheButtonLeadsToTheDeepQuery() {
        TestSupport.server();
        TestSupport.loggedInUser();
        QiYeDetailsPagerTabActivityShallow activity = Robolectric.buildActivity(QiYeDetailsPagerTabActivityShallow.class,
                QiYeDetailsPagerTabActivityTest.intent(QiYeDetailsPagerTabActivityShallow.class, "E1001")).setup().get();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        String[] shown = {"星河示例科技有限公司", "示例投资有限公司", "76", "执行董事兼总经理"};
        // The tabs are visited in order, and tab() fails with the tab number if its text never
        // appears.
        for (int i = 0; i < shown.length; i++) {
            QiYeDetailsPagerTabActivityTest.tab(activity, i, shown[i]);
        }

        activity.findViewById(R.id.qiandu_query).performClick();
        Intent deep = shadowOf(activity).getNextStartedActivity();
        assertEquals(QiYeDetailsPagerTabActivity.class.getName(), deep.getComponent().getClassName());
    }
}
