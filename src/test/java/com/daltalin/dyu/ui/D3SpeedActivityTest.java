/*
 * Tests the D3 speed screen with unit_is_mph stored as false. The seek bar's unit reads km, and
 * moving the bar updates the number text. Calling the release listener sends the speed frame, and
 * an 0xA3 reply moves the bar and the text.
 */
package com.daltalin.dyu.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;
import com.daltalin.dyu.baseUtils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 任务 15：D3 车速 */
@RunWith(RobolectricTestRunner.class)
public class D3SpeedActivityTest {

    @Test
    public void seekBarShowsKmSendsTheSpeedOnReleaseAndTheReplyMovesIt() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        MyApplication.preferences.edit().putBoolean("unit_is_mph", false).commit();
        D3SpeedActivity screen = Robolectric.buildActivity(D3SpeedActivity.class).setup().get();
        SeekBar seekBar = screen.findViewById(R.id.speed_seek_bar);
        TextView num = screen.findViewById(R.id.seek_bar_num);
        assertEquals("km", ((TextView) screen.findViewById(R.id.seek_bar_unit)).getText().toString());
        // Worked numbers: the expected texts fit progress + 5. Progress 15 shows 20.0, and the
        // reply value 12 lands at progress 7 and shows 12.0.
        seekBar.setProgress(15);
        assertEquals("20.0", num.getText().toString());
        // Called by hand because setProgress never fires onStopTrackingTouch.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("AA060614BEBB", scooter.received());
        scooter.send(0xA3, 12, 0, 0, 0, 0);
        assertEquals(7, seekBar.getProgress());
        assertEquals("12.0", num.getText().toString());
    }
}
