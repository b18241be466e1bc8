/*
 * Runs the app without a device. It starts the splash activity and lets four simulated seconds
 * pass so the splash can launch its next screen. It then builds that screen from the recorded
 * intent and prints both the class that was opened and every visible text that has an id. It sits
 * in a test only so the Robolectric runner can host it, and it asserts nothing.
 */
package com.daltalin.dyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltalin.dyu.ui.LauncherActivity;
import com.daltalin.dyu.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：在 Robolectric 里运行应用，闪屏打开仪表盘，打印仪表盘上的文字
 * (the README's start command: mvn -q test -Dtest=StartApp)
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // This is null if the splash started nothing within the four seconds, in which case the
        // next line fails.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("splash opened: " + next.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        print(main.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first. Buttons are TextViews too, so their labels are printed as
     * well. Views without an id are skipped because they have no entry name to print.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && view.getId() != View.NO_ID) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
