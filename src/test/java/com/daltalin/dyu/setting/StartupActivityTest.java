/*
 * Tests the startup-mode screen. Clicking the zero-start and non-zero-start views writes one frame
 * each to the scooter. Replies sent with 0xA3 then select one of the two views from their fifth
 * argument: 0x10 for non-zero and 0x00 for zero.
 */
package com.daltalin.dyu.setting;

import android.view.View;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 任务 16：启动方式 */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Test
    public void startModesAreSentAndTheReplySelectsOne() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        StartupActivity screen = Robolectric.buildActivity(StartupActivity.class).setup().get();
        View zero = screen.findViewById(R.id.zero_start_tv);
        View nonZero = screen.findViewById(R.id.no_zero_start_tv);
        zero.performClick();
        assertEquals("AA120600BEBB", scooter.received());
        Scooter.idle();
        nonZero.performClick();
        assertEquals("AA120601BFBB", scooter.received());
        // Each reply must select one view and clear the other, so both views are asserted after
        // every reply.
        scooter.send(0xA3, 0, 0, 0, 0x10, 0);
        assertTrue(nonZero.isSelected());
        assertFalse(zero.isSelected());
        scooter.send(0xA3, 0, 0, 0, 0x00, 0);
        assertTrue(zero.isSelected());
        assertFalse(nonZero.isSelected());
    }
}
