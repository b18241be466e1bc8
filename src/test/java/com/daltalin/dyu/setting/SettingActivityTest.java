/*
 * Tests the settings screen reached from the dashboard. A helper clicks the dashboard's setting
 * button, checks the started intent and builds SettingActivity from that intent. One test flips
 * the unit switch, then checks the stored unit_is_mph flag and the dashboard's unit text after it
 * resumes. The other clicks each row in turn and checks which screen it starts.
 */
package com.daltalin.dyu.setting;

import android.content.Intent;
import android.widget.TextView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.ui.D2LightActivity;
import com.daltalin.dyu.ui.D3SpeedActivity;
import com.daltalin.dyu.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 8：设置 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * getNextStartedActivity removes the intent it returns, so later calls see only activities
     * started afterwards. Building from that intent gives the screen whatever extras the dashboard
     * added.
     */
    private SettingActivity openFromDashboard(MainActivity main) {
        main.findViewById(R.id.setting_btn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void unitSwitchStoresMphAndTheDashboardShowsIt() {
        ActivityController<MainActivity> dashboard = Scooter.startDashboard();
        SettingActivity setting = openFromDashboard(dashboard.get());
        setting.findViewById(R.id.unit_switch).performClick();
        assertTrue(MyApplication.preferences.getBoolean("unit_is_mph", false));
        // Pausing and resuming the same controller runs the dashboard's onResume again, so it can
        // pick up the stored unit without being rebuilt.
        dashboard.pause().resume();
        assertEquals(setting.getString(R.string.setting_mph),
                ((TextView) dashboard.get().findViewById(R.id.main_speed_unit)).getText().toString());
    }

    @Test
    public void eachRowOpensItsScreen() {
        SettingActivity setting = openFromDashboard(Scooter.startDashboard().get());
        // rows and screens are parallel arrays: the row at index i must start the class at index
        // i, so keep them the same length and order.
        int[] rows = {R.id.change_pwd_tv, R.id.cruise_control_tv, R.id.dial_light_tv, R.id.head_light_tv,
                R.id.d2_light_tv, R.id.max_speed_tv, R.id.d3_speed_tv, R.id.startup_tv, R.id.self_check_tv};
        Class<?>[] screens = {ChangePwdActivity.class, CruiseControlActivity.class, DialLightActivity.class,
                HeadLightActivity.class, D2LightActivity.class, MaxSpeedActivity.class, D3SpeedActivity.class,
                StartupActivity.class, SelfCheckActivity.class};
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            Scooter.idle();
            // Each click's intent is consumed here, so a row that starts nothing gives a null
            // intent and fails rather than matching an older one.
            assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
