/*
 * Tests the D2 light screen, stepping the main looper clock to see each delayed write. For a D2
 * vehicle it uses text commands: opening sends LGHH+MODE1, LGHH+S? and HLGT=? 300 ms apart, and
 * each click sends HLGT and then the matching LGHH command 300 ms later. After the reply sent in
 * the second test, the same button sends hex frames, and an 0xA4 reply sets its state.
 */
package com.daltalin.dyu.ui;

import android.os.Looper;
import android.view.View;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 13：D2 前灯 */
@RunWith(RobolectricTestRunner.class)
public class D2LightActivityTest {

    /**
     * Advances the main looper's clock by ms, running every task posted to come due within that
     * time.
     */
    private static void after(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void openingAsksTheLightAndTheButtonSendsTheStringsAndRepliesSetIt() {
        MainActivity.vehicle_type = "D2";
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        View button = Robolectric.buildActivity(D2LightActivity.class).setup().get().findViewById(R.id.d2_light_btn);
        assertEquals("LGHH+MODE1", scooter.receivedText());
        // Each 300 ms step releases the next queued write, so receivedText() is checked between
        // steps rather than at the end.
        after(300);
        assertEquals("LGHH+S?", scooter.receivedText());
        after(300);
        assertEquals("HLGT=?", scooter.receivedText());
        button.performClick();
        assertEquals("HLGT=1", scooter.receivedText());
        assertTrue(button.isSelected());
        after(300);
        assertEquals("LGHH+ON", scooter.receivedText());
        // 600 ms after LGHH+ON the screen asks LGHH+S? again, and the replies below answer that
        // query.
        after(600);
        assertEquals("LGHH+S?", scooter.receivedText());
        // Either kind of reply sets the button: HLGT=0 clears it and LGHH+S1 selects it again,
        // whatever the last click did.
        scooter.send("HLGT=0".getBytes());
        assertFalse(button.isSelected());
        scooter.send("LGHH+S1".getBytes());
        assertTrue(button.isSelected());
        button.performClick();
        assertEquals("HLGT=0", scooter.receivedText());
        after(300);
        assertEquals("LGHH+OFF", scooter.receivedText());
    }

    @Test
    public void forD16TheButtonSendsHexAndTheA4ReplySetsIt() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        scooter.send("imoogoo-fwl16".getBytes());
        View button = Robolectric.buildActivity(D2LightActivity.class).setup().get().findViewById(R.id.d2_light_btn);
        // Waits out the writes that opening queues before the first click, so received() then
        // shows the click's frame.
        after(600);
        button.performClick();
        assertEquals("AA070601AABB", scooter.received());
        after(900);
        button.performClick();
        assertEquals("AA070600ABBB", scooter.received());
        assertFalse(button.isSelected());
        after(900);
        scooter.send(0xA4, 0, 0, 0, 0, 0x10);
        assertTrue(button.isSelected());
    }
}
