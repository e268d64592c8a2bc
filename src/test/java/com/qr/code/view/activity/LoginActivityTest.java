/*
 * Checks SMS-code login on LoginActivity for a fresh random 137 number. A wrong code is refused
 * and the screen stays open. The right code finishes the screen, the backend now holds a user for
 * the number, and the number is saved in the "phone" file.
 */
package com.qr.code.view.activity;

import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static com.qr.code.view.activity.LoginInActivityTest.smsCode;
import static com.qr.code.view.activity.LoginInActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void logsInBySmsCode() {
        BackendServer server = TestSupport.server();
        // "137" plus an eight-digit value in 10000000..99999998 gives an eleven-digit number that
        // is unlikely to be registered already.
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.log_userName, phone);
        String code = smsCode(login, R.id.forget_verifyCodeBtn, phone);
        TestSupport.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

        // 本地先比对应答里的验证码:错的不发给服务器
        type(login, R.id.forget_verifyCodeEt, "x" + code);
        click(login, R.id.login);
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        type(login, R.id.forget_verifyCodeEt, code);
        click(login, R.id.login);
        TestSupport.waitUntil(login::isFinishing);
        assertNotNull(server.store.userByPhone(phone));
        // FileUtil.getFiles("phone") must return the number that logged in.
        assertEquals(phone, FileUtil.getFiles("phone"));
    }
}
