/*
 * Tests the max-speed screen with unit_is_mph stored as true before it opens. The seek bar shows
 * miles and a 3-15mph range, and moving it updates the number text. Releasing the bar sends the
 * speed frame, and an 0xA3 reply moves the bar and the text.
 */
package com.daltalin.dyu.setting;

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

/** 任务 14：车速设置 */
@RunWith(RobolectricTestRunner.class)
public class MaxSpeedActivityTest {

    @Test
    public void seekBarShowsMilesSendsTheSpeedOnReleaseAndTheReplyMovesIt() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        MyApplication.preferences.edit().putBoolean("unit_is_mph", true).commit();
        MaxSpeedActivity screen = Robolectric.buildActivity(MaxSpeedActivity.class).setup().get();
        SeekBar seekBar = screen.findViewById(R.id.speed_seek_bar);
        TextView num = screen.findViewById(R.id.seek_bar_num);
        assertEquals("mile", ((TextView) screen.findViewById(R.id.seek_bar_unit)).getText().toString());
        assertEquals("3-15mph", ((TextView) screen.findViewById(R.id.speed_limit_text)).getText().toString());
        // Worked numbers: the expected texts fit (progress + 5) × 0.6. Progress 5 shows 6.0, and
        // the reply value 20 lands at progress 15 and shows 12.0.
        seekBar.setProgress(5);
        assertEquals("6.0", num.getText().toString());
        // Called by hand because setProgress never fires onStopTrackingTouch, and the frame is
        // expected on release.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("AA06060AA0BB", scooter.received());
        scooter.send(0xA3, 20, 0, 0, 0, 0);
        assertEquals(15, seekBar.getProgress());
        assertEquals("12.0", num.getText().toString());
    }
}
