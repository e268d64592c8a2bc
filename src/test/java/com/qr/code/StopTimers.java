/*
 * After each test, waits up to ten seconds while any thread is named like an in-flight OkHttp
 * call. It then cancels every running java.util.Timer by reflection on the timer thread's private
 * fields. Together these keep timer ticks and late network callbacks from posting to the main
 * thread after the test has ended.
 */
package com.qr.code;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 每个测试结束时停掉它留下的 java.util.Timer(验证码倒计时、菜单轮播不会自己停),并等它还在进行的
 * 网络请求应答完(OkHttp 执行请求时线程名为 "OkHttp <url>"):
 * 不然它们发到主线程的消息会在下一个测试搭建环境、还没有 Application 时运行
 */
public class StopTimers extends RunListener {

    @Override
    public void testFinished(Description description) throws Exception {
        // Ten seconds of wall time. After that the timers are stopped even if a call is still in
        // flight.
        long end = System.currentTimeMillis() + 10000;
        while (callInFlight() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // TimerThread is package-private in java.util, so it is matched by class name. queue
            // and newTasksMayBeScheduled are its private fields, reached with setAccessible.
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                Field queueField = thread.getClass().getDeclaredField("queue");
                queueField.setAccessible(true);
                Object queue = queueField.get(thread);
                Field mayBeScheduled = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                mayBeScheduled.setAccessible(true);
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                // 与 Timer.cancel() 相同
                synchronized (queue) {
                    mayBeScheduled.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
    }

    private static boolean callInFlight() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches names for both http and https URLs, since both begin with "OkHttp http".
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }
}
