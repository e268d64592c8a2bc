/*
 * Checks registration, password login, a wrong password and password reset against the in-process
 * backend, each for a random 139 number held per test instance. The static helpers type, next and
 * smsCode are shared with LoginActivityTest. next waits for the asynchronous response to start a
 * screen. smsCode reads the code from the backend's SMS gateway. register goes from the login
 * screen to the register screen and sets the password secret1. The backend stores MD5Util.encode
 * of the plain password.
 */
package com.qr.code.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.yxcode.core.util.MD5Util;
import com.lzy.okhttputils.OkHttpUtils;
import com.qr.code.R;
import com.qr.code.TestSupport;
import com.qr.code.config.AppConfig;
import com.qr.code.utils.UserCacheDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.PrivacyApi;

import static com.qr.code.view.activity.HomeActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginInActivityTest {

    private final BackendServer server = TestSupport.server();
    private final Context app = RuntimeEnvironment.getApplication();
    private final String phone = "139" + (10000000 + (int) (Math.random() * 89999999));

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** 点击后等应用打开下一个页面 */
    static Intent next(final Activity activity, int id) {
        click(activity, id);
        // The next screen starts only after the server answers, so the test polls with peek, which
        // leaves the intent queued. It then takes the intent with get.
        TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** 点"获取验证码",读短信网关发给这个号码的验证码 */
    static String smsCode(Activity activity, int id, final String phone) {
        click(activity, id);
        // The wait polls until the gateway has recorded a code for this exact number.
        TestSupport.waitUntil(() -> PrivacyApi.lastCode(phone) != null);
        return PrivacyApi.lastCode(phone);
    }

    private Intent logIn(String password) {
        return logIn(phone, password);
    }

    private Intent logIn(String phone, String password) {
        LoginInActivity login = Robolectric.buildActivity(LoginInActivity.class).setup().get();
        type(login, R.id.loginin_et_userName, phone);
        type(login, R.id.loginin_et_inputpassword, password);
        return next(login, R.id.loginin_bt);
    }

    /** 登录页"注册" → 取短信验证码、设密码 secret1 → 回到登录页 */
    private void register(String phone) {
        LoginInActivity login = Robolectric.buildActivity(LoginInActivity.class).setup().get();
        Intent open = click(login, R.id.loginin_tv_register);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        type(register, R.id.register_et_phone, phone);
        String code = smsCode(register, R.id.register_tv_getyanzhengma, phone);
        // The test also waits for the app's own copy of the code in the "yanzhengCode"
        // preferences. This keeps the register click from coming before the code response has been
        // handled.
        TestSupport.waitUntil(() -> !app.getSharedPreferences("yanzhengCode", 0).getString("verificationCode", "").isEmpty());
        type(register, R.id.register_et_yanzhengma, code);
        type(register, R.id.register_et_pasword, "secret1");
        type(register, R.id.register_et_pasword_sure, "secret1");
        assertEquals(LoginInActivity.class.getName(), next(register, R.id.register_bt_ok).getComponent().getClassName());
        // The stored password is MD5Util.encode of the plain text, not the text itself.
        assertEquals(MD5Util.encode("secret1"), server.store.userByPhone(phone).getString("password"));
    }

    @Test
    public void registersThenLogsInByPassword() {
        // Clearing AppConfig keeps an earlier session out of this test.
        AppConfig.getInstance().clear();
        register(phone);

        Intent homeIntent = logIn("secret1");
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        assertEquals(phone, app.getSharedPreferences("getuser_phone", 0).getString("user_phone", ""));

        // 首页的会话检查之后仍是登录状态:"我的"打开个人中心
        HomeActivity home = HomeActivityTest.home(homeIntent);
        // Waiting until OkHttp has no running calls lets home's session check finish, so the
        // checks below see the state after it.
        TestSupport.waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertEquals(CenterActivity.class.getName(), click(home, R.id.personal).getComponent().getClassName());
        assertEquals(server.store.userByPhone(phone).getString("id"), UserCacheDataUtils.getData(app, "id"));
    }

    @Test
    public void numberOfANewerRangeLogsInByPassword() {
        // The number keeps the eight random digits and replaces "139" with "199", so the prefix is
        // the only thing that changes.
        String number = "199" + phone.substring(3);
        register(number);
        assertEquals(HomeActivity.class.getName(), logIn(number, "secret1").getComponent().getClassName());
    }

    @Test
    public void wrongPasswordIsRefused() {
        server.store.addUser(phone, MD5Util.encode("secret1"));
        LoginInActivity login = Robolectric.buildActivity(LoginInActivity.class).setup().get();
        type(login, R.id.loginin_et_userName, phone);
        type(login, R.id.loginin_et_inputpassword, "secret2");
        click(login, R.id.loginin_bt);
        TestSupport.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetsThePasswordThenLogsInWithIt() {
        JSONObject user = server.store.addUser(phone, MD5Util.encode("old-one"));
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // 手机号少一位:说明号码不合法
        type(reset, R.id.setting_input_phone_et, phone.substring(1));
        click(reset, R.id.setting_get_yanzhengma_bt);
        // showedToast matches any toast shown so far, not only the latest.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("手机号不合法"));
        type(reset, R.id.setting_input_phone_et, phone);
        String code = smsCode(reset, R.id.setting_get_yanzhengma_bt, phone);
        // This is the same wait as in register, using the "yanzhengCodetwo" preferences.
        TestSupport.waitUntil(() -> !app.getSharedPreferences("yanzhengCodetwo", 0).getString("verificationCodetwo", "").isEmpty());
        type(reset, R.id.setting_input_passwrod_et, "new-one");
        type(reset, R.id.setting_input_passwrodalgin_et, "new-one");

        // 验证码错了:服务器拒绝,页面不离开,密码不变
        type(reset, R.id.setting_input_yanzhengma_et, code.equals("000000") ? "111111" : "000000");
        click(reset, R.id.setting_reset_ok_et);
        TestSupport.waitUntil(() -> "重置失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reset).getNextStartedActivity());
        assertEquals(MD5Util.encode("old-one"), user.getString("password"));

        type(reset, R.id.setting_input_yanzhengma_et, code);
        assertEquals(LoginInActivity.class.getName(), next(reset, R.id.setting_reset_ok_et).getComponent().getClassName());
        // The one-argument logIn uses this instance's phone, so this proves the new password works
        // for the same account.
        assertEquals(HomeActivity.class.getName(), logIn("new-one").getComponent().getClassName());
    }
}
