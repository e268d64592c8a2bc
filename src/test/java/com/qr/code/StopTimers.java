package com.qr.code;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 每个测试结束时停掉它留下的 java.util.Timer(验证码倒计时、菜单轮播不会自己停):
 * 不停的话,它们发到主线程的消息会在下一个测试搭建环境、还没有 Application 时运行
 */
public class StopTimers extends RunListener {

    @Override
    public void testFinished(Description description) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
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
}
