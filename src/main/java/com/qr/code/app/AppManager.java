/*
 * Keeps a static stack of activities in the order they were added, prunes those already finishing
 * before each add or finish, and finishes the most recently added live one on request. The
 * singleton is created lazily without locking and holds no state of its own, since the stack is
 * static.
 */
package com.qr.code.app;

import android.app.Activity;

import java.util.Stack;

/**
 * 页面栈管理
 */
public class AppManager {

    private static Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加页面到栈
     */
    public void addActivity(Activity activity) {
        removeFinishedActivities();
        activityStack.add(activity);
    }

    private void removeFinishedActivities() {
        // Walks backwards so that removing at i does not shift the indexes still to visit.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i).isFinishing()) {
                activityStack.remove(i);
            }
        }
    }

    /**
     * 结束最后加入的页面
     */
    public void finishActivity() {
        removeFinishedActivities();
        // Does nothing when every tracked activity was already finishing and got pruned.
        if (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
