/*
 * Tests the cruise-control screen for a D2 vehicle. Each click on the cruise button writes a frame
 * to the scooter and flips the button's selected state at once. Replies sent with 0xA3 then set
 * that state from their fifth argument.
 */
package com.daltalin.dyu.setting;

import android.view.View;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;
import com.daltalin.dyu.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 任务 10：定速巡航 */
@RunWith(RobolectricTestRunner.class)
public class CruiseControlActivityTest {

    @Test
    public void toggleSwitchesCruiseOnAndOffAndTheReplyShowsItsState() {
        MainActivity.vehicle_type = "D2";
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        View button = Robolectric.buildActivity(CruiseControlActivity.class).setup().get().findViewById(R.id.cruise_btn);
        button.performClick();
        assertEquals("AA050601A8BB", scooter.received());
        assertTrue(button.isSelected());
        button.performClick();
        assertEquals("AA050600A9BB", scooter.received());
        assertFalse(button.isSelected());
        // These replies come after both clicks, so they override whatever state the clicks left:
        // 0x01 in the fifth argument selects the button and 0x00 clears it.
        scooter.send(0xA3, 0, 0, 0, 0x01, 0);
        assertTrue(button.isSelected());
        scooter.send(0xA3, 0, 0, 0, 0x00, 0);
        assertFalse(button.isSelected());
    }
}
