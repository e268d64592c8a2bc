/*
 * Helpers shared by the tests. They start the test backend, create a user there and save it the
 * way the login page does, reset the static click-debounce state, and poll the main looper until
 * an asynchronous condition holds or twenty seconds pass.
 */
package com.qr.code;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.qr.code.utils.FastUtils;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用:后端替身、登录用户、等待异步请求
 */
public class TestSupport {

    public static BackendServer server() {
        // Every test reaches the backend through this call.
        return BackendServer.start();
    }

    /**
     * 在后端替身上建一个用户,并像登录页那样保存它
     */
    public static JSONObject loggedInUser() {
        // "138" plus an eight-digit number: 10000000 + [0, 89999998] stays within
        // 10000000..99999998, giving an 11-digit phone number that varies between calls.
        return loggedIn(server().store.addUser("138" + (10000000 + (int) (Math.random() * 89999999)), "PWD"));
    }

    /**
     * 像登录页那样保存后端替身上的这个用户
     */
    public static JSONObject loggedIn(JSONObject user) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the activity built next reads the saved user.
        context.getSharedPreferences("login_data", Context.MODE_PRIVATE).edit()
                .putString("login_data", user.toJSONString()).commit();
        return user;
    }

    /**
     * 让下一次点击通过防重复点击(FastUtils 与 ButterKnife 的状态是静态的,测试之间的假时钟会重来)
     */
    public static void later() {
        try {
            Field last = FastUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Static field, hence the null target. Zero makes the next click look far from the
            // last one.
            last.setLong(null, 0);
            // ButterKnife 的防抖也是静态的:上一个测试留下的"禁用"在这里解除
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Advances the main looper one second so delayed work, such as a debounce re-enable, runs
        // before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * 运行主线程消息,直到条件成立(网络请求在后台线程);条件里的异常算作"还没有",超时时报出最后一个
     */
    public static void waitUntil(Callable<Boolean> condition) {
        // Twenty seconds of wall time, not looper time, because the responses come from real
        // background threads.
        long end = System.currentTimeMillis() + 20000;
        Exception last = null;
        while (true) {
            // Runs only the messages already due on the main looper. It does not move the clock
            // forward.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.call()) {
                    return;
                }
            } catch (Exception e) {
                // Only the latest exception is kept, and it becomes the cause of the timeout
                // error.
                last = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting", last);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
