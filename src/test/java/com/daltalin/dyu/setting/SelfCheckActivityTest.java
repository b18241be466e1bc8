/*
 * Tests the self-check screen: incoming frames mark result views as selected and fill a ring whose
 * maximum is the number of items. For a D2 vehicle, an 0xA4 frame drives the seven D items, and a
 * frame that fails its check changes nothing. After the reply sent for the A1 test, an 0xA3 frame
 * drives five A1 items and an 0xA4 frame leaves them alone. In both tests, the ring's progress
 * equals the count of selected items.
 */
package com.daltalin.dyu.setting;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;
import com.daltalin.dyu.customeview.RoundProgressBarCir;
import com.daltalin.dyu.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 任务 17：车辆自检 */
@RunWith(RobolectricTestRunner.class)
public class SelfCheckActivityTest {

    /**
     * These are the seven D2 result views, in the order the loop compares them by index.
     */
    private static final int[] D_ITEMS = {R.id.break_tv, R.id.gear_shift, R.id.check_current_tv, R.id.controller_tv,
            R.id.phase_tv, R.id.hall_tv, R.id.communication_tv};
    /**
     * These are the five A1 result views, in index order.
     */
    private static final int[] A1_ITEMS = {R.id.a1_result1, R.id.a1_result2, R.id.a1_result3, R.id.a1_result4,
            R.id.a1_result5};

    @Test
    public void a4FrameWithRightXorMarksTheDItemsAndFillsTheRing() {
        MainActivity.vehicle_type = "D2";
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        SelfCheckActivity screen = Robolectric.buildActivity(SelfCheckActivity.class).setup().get();
        RoundProgressBarCir ring = screen.findViewById(R.id.roundProgressBarCir);
        // 校验错误的帧不改变任何东西
        scooter.send(new byte[]{(byte) 0xAA, (byte) 0xA4, 0x06, 0, 0, 0, 0, 0, 0x55, (byte) 0xBB});
        assertEquals(0, ring.getProgress(), 0);
        assertFalse(screen.findViewById(R.id.break_tv).isSelected());
        // 第 5 项（相线）故障；车辆重复上报时环不累加
        scooter.send(0xA4, 0, 0, 0x04, 0, 0);
        scooter.send(0xA4, 0, 0, 0x04, 0, 0);
        // A selected view means the item passed: index 4 must stay unselected and the other six
        // selected.
        for (int i = 0; i < D_ITEMS.length; i++) {
            assertEquals(i != 4, screen.findViewById(D_ITEMS[i]).isSelected());
        }
        assertEquals(7, ring.getMax());
        // getProgress is compared as a float, so the trailing 0 is the delta. Six equals the six
        // selected items, even after two identical reports.
        assertEquals(6, ring.getProgress(), 0);
    }

    @Test
    public void forAnA1VehicleA3MarksItsFiveItems() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        // Sent before the screen is built, whereas the D2 test sets MainActivity.vehicle_type
        // instead.
        scooter.send("imoogoo-fwl02".getBytes());
        SelfCheckActivity screen = Robolectric.buildActivity(SelfCheckActivity.class).setup().get();
        RoundProgressBarCir ring = screen.findViewById(R.id.roundProgressBarCir);
        scooter.send(0xA3, 0x01, 0, 0, 0, 0);
        for (int i = 0; i < A1_ITEMS.length; i++) {
            assertEquals(i != 4, screen.findViewById(A1_ITEMS[i]).isSelected());
        }
        assertEquals(5, ring.getMax());
        // A max of 5 and progress of 4 match the five A1 items with one left unselected.
        assertEquals(4, ring.getProgress(), 0);
        scooter.send(0xA4, 0, 0, 0x01, 0, 0); // A1 的锁车状态帧不是自检结果
        assertFalse(screen.findViewById(A1_ITEMS[4]).isSelected());
        assertEquals(4, ring.getProgress(), 0);
    }
}
