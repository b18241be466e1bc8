/*
 * Tests the splash screen. With Bluetooth present, it starts MainActivity and finishes itself once
 * the main looper has run for four seconds. With Bluetooth unsupported, it shows the no_bt_device
 * toast and is already finishing after setup.
 */
package com.daltalin.dyu.ui;

import android.os.Looper;

import com.daltalin.dyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 1：闪屏 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void splashOpensTheDashboardAfterTheLogoFadesIn() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs every main-looper task due within four seconds; the start of MainActivity must fall
        // inside that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(MainActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing()); // 从仪表盘返回时不再回到闪屏
    }

    @Test
    public void withoutBluetoothItSaysSoAndFinishes() {
        // Makes BluetoothAdapter.getDefaultAdapter() return null under Robolectric while the
        // screen is set up.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_bt_device), ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.isFinishing());
    }
}
