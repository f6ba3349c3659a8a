/*
 * Keeps a process-wide stack of open activities in one eagerly created instance. Activities are
 * pushed and removed as they are created and destroyed, and the finish methods close the top
 * activity, a given one or all of them; exitApp then also kills the process.
 */
package com.gartenix.treasure.utils.util;

import android.app.Activity;
import android.os.Process;

import java.util.Stack;

/**
 * 页面栈管理：BaseActivity 创建时加入，销毁时移除
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 当前页面（最后加入的）
     */
    public Activity currentActivity() {
        // lastElement throws NoSuchElementException when the stack is empty, e.g. before any
        // activity has been added.
        return activityStack.lastElement();
    }

    /**
     * 关闭当前页面
     */
    public void finishActivity() {
        finishActivity(activityStack.lastElement());
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    /**
     * 关闭所有页面
     */
    public void finishAll() {
        // finish() only schedules destruction, so the removeActivity calls from onDestroy run
        // after this loop and the clear, and find nothing left to remove.
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        finishAll();
        Process.killProcess(Process.myPid());
    }

    public void exitApp(Activity activity) {
        // The activity argument is ignored and everything is closed.
        exitApp();
    }
}
