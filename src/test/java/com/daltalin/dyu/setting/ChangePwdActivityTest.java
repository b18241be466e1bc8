/*
 * Tests that the change-password screen rejects bad input and sends a valid change to the
 * connected scooter, run under Robolectric. A helper fills the old, new and confirm fields, clicks
 * confirm, runs Scooter.idle() and returns the latest toast text. One test feeds a five-digit old
 * password, a mismatched confirmation and an unchanged password, expects a different toast for
 * each, and checks that nothing was written to the GATT. The other checks the frame sent for a
 * valid change and how the screen reacts to two replies.
 */
package com.daltalin.dyu.setting;

import android.widget.EditText;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 9：修改密码 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    /**
     * The returned text is the latest toast of the whole test, not only of this click, so a click
     * that shows no toast returns the previous one.
     */
    private String submit(ChangePwdActivity screen, String old, String pwd, String confirm) {
        ((EditText) screen.findViewById(R.id.old_pwd_et)).setText(old);
        ((EditText) screen.findViewById(R.id.new_pwd_et)).setText(pwd);
        ((EditText) screen.findViewById(R.id.confirm_pwd_et)).setText(confirm);
        screen.findViewById(R.id.pwd_confirm_btn).performClick();
        Scooter.idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void wrongInputsShowTheirToastAndSendNothing() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        assertEquals(screen.getString(R.string.dialog_modity_blue_pwd_format_toast), submit(screen, "12345", "654321", "654321"));
        assertEquals(screen.getString(R.string.register_toast_text1), submit(screen, "123456", "654321", "654322"));
        assertEquals(screen.getString(R.string.password_can_not_same), submit(screen, "123456", "123456", "123456"));
        // Null means no bytes reached the scooter's GATT during any of the three rejected submits.
        assertNull(shadowOf(scooter.gatt).getLatestWrittenBytes());
    }

    @Test
    public void newPasswordGoesToTheScooterAndItsReplyIsShown() {
        Scooter.startDashboard();
        Scooter scooter = new Scooter().connect();
        ChangePwdActivity screen = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        submit(screen, "123456", "654321", "654321");
        assertEquals("AA1711313233343536363534333231ACBB", scooter.received());
        // This reply and the later one differ only in their fourth byte and the byte before 0xBB.
        // The 0x01 reply gives the validation_error_password_not_pare toast and keeps the screen
        // open; the 0x00 reply gives the che_mi_ma_toast_1 toast and finishes the screen.
        scooter.send(new byte[]{(byte) 0xAA, (byte) 0xA6, 0x01, 0x01, 0x0C, (byte) 0xBB});
        assertEquals(screen.getString(R.string.validation_error_password_not_pare), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        scooter.send(new byte[]{(byte) 0xAA, (byte) 0xA6, 0x01, 0x00, 0x0D, (byte) 0xBB});
        assertEquals(screen.getString(R.string.che_mi_ma_toast_1), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
