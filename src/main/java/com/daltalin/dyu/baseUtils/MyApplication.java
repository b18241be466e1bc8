/*
 * Holds app-wide state: a private preferences file opened once at startup, and a static list of
 * live activities. BaseActivity adds each screen when it is created, the lifecycle callback
 * removes it when it is destroyed, and exit() finishes whatever is left. A screen that never calls
 * addActivity is not finished by exit().
 */
package com.daltalin.dyu.baseUtils;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so code that reads it before the Application is created gets null.
     */
    public static SharedPreferences preferences;
    /**
     * Static, so entries live as long as the process; only onActivityDestroyed, exit() and
     * addActivity change it.
     */
    private static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("dyu_config", MODE_PRIVATE);
        // Only the destroyed callback does work; adding is left to addActivity, so the other
        // callbacks stay empty.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                activityList.remove(activity);//已销毁的Activity移出容器
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 添加Activity到容器中
     */
    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 遍历所有Activity并finish，退出应用
     */
    public static void exit() {
        for (Activity activity : activityList) {
            activity.finish();
        }
        // Clearing after the loop, not inside it, avoids changing the list while iterating.
        // finish() only requests destruction, so the later remove calls find nothing and return
        // false.
        activityList.clear();
    }
}
