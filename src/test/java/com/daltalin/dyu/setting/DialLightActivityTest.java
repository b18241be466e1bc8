/*
 * Tests the dial-light screen. Opening it sends the text query +TIM=L?. Each of the low, medium
 * and high buttons sends its level string, and 300 ms later on the main looper it sends the query
 * again. A +TIM=L5 reply selects only the medium button and shows the q_2 picture.
 */
package com.daltalin.dyu.setting;

import android.os.Looper;
import android.widget.ImageView;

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

/** 任务 11：仪表灯 */
@RunWith(RobolectricTestRunner.class)
public class DialLightActivityTest {

    @Test
    public void eachLevelIsSentThenAskedAndTheReplySelectsItsButtonAndPicture() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        DialLightActivity screen = Robolectric.buildActivity(DialLightActivity.class).setup().get();
        assertEquals("+TIM=L?", scooter.receivedText());
        int[] buttons = {R.id.cyclo_low_btn, R.id.cyclo_medium_btn, R.id.cyclo_high_btn};
        String[] levels = {"+TIM=L3", "+TIM=L5", "+TIM=L7"};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(levels[i], scooter.receivedText());
            // Advancing the main looper's clock by 300 ms releases the follow-up query. Before
            // this step, the test still sees the level string as the latest text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals("+TIM=L?", scooter.receivedText());
        }
        scooter.send("+TIM=L5".getBytes());
        assertTrue(screen.findViewById(R.id.cyclo_medium_btn).isSelected());
        assertFalse(screen.findViewById(R.id.cyclo_high_btn).isSelected());
        ImageView picture = screen.findViewById(R.id.iv_show);
        // getCreatedFromResId gives the resource the ImageView's drawable was loaded from, so this
        // checks which picture the reply chose.
        assertEquals(R.mipmap.q_2, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
