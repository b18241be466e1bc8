/*
 * Tests the headlight screen. Opening it sends LGHH+MODE?, the auto and manual radio buttons send
 * LGHH+MODE0 and LGHH+MODE1, and two clicks on the light switch send LGHH+OFF then LGHH+ON.
 * Replies then drive the view: MODE0 checks auto and hides the switch, MODE1 checks manual and
 * makes the screen ask LGHH+S?, and S0 or S1 set the switch's selected state.
 */
package com.daltalin.dyu.setting;

import android.view.View;
import android.widget.RadioButton;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 任务 12：前灯模式 */
@RunWith(RobolectricTestRunner.class)
public class HeadLightActivityTest {

    @Test
    public void modesAndSwitchAreSentAndTheRepliesAreShown() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        HeadLightActivity screen = Robolectric.buildActivity(HeadLightActivity.class).setup().get();
        assertEquals("LGHH+MODE?", scooter.receivedText());
        RadioButton manual = screen.findViewById(R.id.manual_control);
        RadioButton auto = screen.findViewById(R.id.auto_control);
        View light = screen.findViewById(R.id.light_switch_btn);
        auto.performClick();
        assertEquals("LGHH+MODE0", scooter.receivedText());
        manual.performClick();
        assertEquals("LGHH+MODE1", scooter.receivedText());
        // The first click sends OFF and the second ON, so each click toggles the command.
        light.performClick();
        assertEquals("LGHH+OFF", scooter.receivedText());
        light.performClick();
        assertEquals("LGHH+ON", scooter.receivedText());

        scooter.send("LGHH+MODE0".getBytes());
        assertTrue(auto.isChecked());
        // INVISIBLE rather than GONE, so the hidden switch keeps its space in the layout.
        assertEquals(View.INVISIBLE, light.getVisibility());
        scooter.send("LGHH+MODE1".getBytes());
        assertTrue(manual.isChecked());
        assertFalse(auto.isChecked());
        // The MODE1 reply is followed by the screen's own LGHH+S? query, which the next two
        // replies answer.
        assertEquals("LGHH+S?", scooter.receivedText());
        scooter.send("LGHH+S0".getBytes());
        assertFalse(light.isSelected());
        scooter.send("LGHH+S1".getBytes());
        assertTrue(light.isSelected());
    }
}
