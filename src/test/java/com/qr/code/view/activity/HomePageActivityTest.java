/*
 * Checks that the home page's centre button opens the login screen while no user is saved, and the
 * personal centre once one is. It clears the user with AppUtils.setUser(null), then saves the
 * user's JSON under "userInfo". A fresh activity is then built, so the second check starts from
 * the saved user.
 */
package com.qr.code.view.activity;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.utils.AppUtils;
import com.qr.code.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {

    @Test
    public void centreButtonAsksForLoginUntilAUserIsSaved() {
        AppUtils.setUser(null);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(LoginInActivity.class.getName(), click(home, R.id.home_bt_center).getComponent().getClassName());

        JSONObject user = TestSupport.loggedInUser();
        // The user is saved as JSON text in the "userInfo" file.
        FileUtils.saveFiles("userInfo", user.toJSONString());
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals(CenterActivity.class.getName(), click(home, R.id.home_bt_center).getComponent().getClassName());
    }
}
