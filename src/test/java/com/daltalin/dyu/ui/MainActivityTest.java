package com.daltalin.dyu.ui;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.bluetooth.LFBluetootService;
import com.daltalin.dyu.bluetooth.SearchBluetoothActivity;
import com.daltalin.dyu.customeview.RoundProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 2-7：仪表盘、连接、数据、锁车、详情面板、退出 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    /**
     * vehicle_type and isConnect are static and can carry over between tests, so each test starts
     * as an unconnected D2.
     */
    @Before
    public void setUp() {
        MainActivity.vehicle_type = "D2";
        MainActivity.isConnect = false;
    }

    /**
     * Keeps the started activity in main for the helpers below.
     */
    private ActivityController<MainActivity> dashboard() {
        ActivityController<MainActivity> c = Scooter.startDashboard();
        main = c.get();
        return c;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id that the image view's drawable was created from.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void dashboardWarnsStartsTheServiceAndShowsUnitsFromPreference() {
        MyApplication.preferences.edit().putBoolean("unit_is_mph", true).commit();
        dashboard();
        // The warning dialog shows on start. Once it is confirmed, the Bluetooth service has been
        // started and bound exactly once.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        warning.findViewById(R.id.warning_confirm_btn).performClick();
        assertFalse(warning.isShowing());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LFBluetootService.class.getName(), started.getComponent().getClassName());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertFalse(main.isFinishing()); // initialize() 成功
        assertEquals("mph", text(R.id.main_speed_unit));
        assertEquals("mile", text(R.id.trip_unit));

        // Units are read when the dashboard is created, so a new one is built after the preference
        // changes.
        MyApplication.preferences.edit().putBoolean("unit_is_mph", false).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("km/h", text(R.id.dialog_speed_unit));
        assertEquals("km", text(R.id.total_unit));
    }

    @Test
    public void bluetoothOffAsksToEnableIt() {
        // With the adapter off, the dashboard asks to enable it using request code 2.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        assertEquals(2, asked.requestCode);
        // 蓝牙关着（也不允许随时扫描）时搜索页没有扫描器，打开和关闭都不崩溃
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBleScanAlwaysAvailable(false);
        Robolectric.buildActivity(SearchBluetoothActivity.class).setup().destroy();
    }

    @Test
    public void aTappedScooterIsConnectedNamedAndResetOnDisconnection() {
        dashboard();
        main.findViewById(R.id.blue_btn).performClick();
        SearchBluetoothActivity search = Robolectric.buildActivity(SearchBluetoothActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Scooter scooter = new Scooter();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Feeds a scan result into the callback the search screen registered, as if the scanner
        // had found the scooter at -50 dBm.
        shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(scooter.device, null, -50, 0));
        ListView list = search.findViewById(R.id.device_list);
        // Each list row is the name, a newline, then the address.
        assertEquals(Scooter.NAME + "\n" + Scooter.ADDRESS, list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertTrue(search.isFinishing());
        // accept() completes the connection that the tap started.
        scooter.accept();
        assertEquals(Scooter.NAME, text(R.id.ble_name));
        assertTrue(MainActivity.isConnect);

        // This frame gives the fields values, so the reset can be seen: after disconnection the
        // name, battery and speed return to empty, 0% and 0.0.
        scooter.send(0xA1, 50, 0, 100, 0, 20);
        shadowOf(scooter.gatt).notifyDisconnection(Scooter.ADDRESS);
        Scooter.idle();
        assertEquals("", text(R.id.ble_name));
        assertEquals("0%", text(R.id.battery_tv));
        assertEquals("0.0", text(R.id.main_speed));
        assertFalse(MainActivity.isConnect);
        assertTrue(shadowOf(scooter.gatt).isClosed()); // 断开后释放 GATT 客户端

        LFBluetootService.getInstent().connect(Scooter.ADDRESS);
        // Index 1 is the client created by this connect call; index 0 belongs to the earlier
        // connection.
        BluetoothGatt again = shadowOf(scooter.device).getBluetoothGatts().get(1);
        LFBluetootService.getInstent().connect(Scooter.ADDRESS); // 再连一次，上一次的客户端先关闭
        assertTrue(shadowOf(again).isClosed());
    }

    @Test
    public void framesFromTheScooterFillTheDashboard() {
        dashboard();
        Scooter scooter = new Scooter().connect();
        scooter.send(0xA1, 50, 0x00, 0xFA, 0, 25); // 50 %，25.0 km/h，25 度
        // Speed is two bytes in tenths: 0x00FA = 250 gives 25.0.
        assertEquals("50%", text(R.id.battery_tv));
        assertEquals(R.mipmap.cell50, icon(R.id.battery_iv));
        assertEquals("25.0", text(R.id.main_speed));
        assertEquals("25.0", text(R.id.dialog_speed));
        assertEquals(R.mipmap.tem25, icon(R.id.temp_Iv));

        scooter.send(0xA2, 0x01, 0x2C, 0x00, 0x27, 0x10); // 30.0 km，1000.0 km
        // Each distance is two bytes in tenths: 0x012C = 300 gives 30.0, and 0x2710 = 10000 gives
        // 1000.0.
        assertEquals("30.0", text(R.id.trip_dis));
        assertEquals("1000.0", text(R.id.total_dis));

        // The last byte of 0xA3 is the ride time. The first byte (25) is written back once as the
        // speed limit: AA 06 06 19, check byte B3.
        scooter.send(0xA3, 25, 0, 0, 0, 42);
        assertEquals("42", text(R.id.ride_time));
        assertEquals("AA060619B3BB", scooter.received());
        idleFor(2500);
        scooter.send(0xA3, 30, 0, 0, 0, 43); // 每次连接只同步一次
        idleFor(2500);
        // No frame carrying 0x1E (30) was written, so the latest write is still the first one.
        assertEquals("AA060619B3BB", scooter.received());

        // The last byte of 0xA4 is the lock state: 0x00 is unlocked and 0x01 is locked.
        scooter.send(0xA4, 0, 0, 0, 0, 0x00);
        assertEquals(View.VISIBLE, main.findViewById(R.id.unlock_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lock_layout).getVisibility());
        scooter.send(0xA4, 0, 0, 0, 0, 0x01);
        assertEquals(View.GONE, main.findViewById(R.id.unlock_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.lock_layout).getVisibility());

        scooter.send("imoogoo-fwl16".getBytes());
        assertEquals("D16", MainActivity.vehicle_type);
        assertEquals("车辆类型：imoogoo-fwl16", text(R.id.car_type));
        // The D16 speed ring max is 550, which is 55.0 km/h in tenths.
        assertEquals(550, ((RoundProgressBar) main.findViewById(R.id.roundProgressBar)).getMax());
    }

    @Test
    public void speedAndDistanceAreScaledToMilesAndValuesAreCapped() {
        MyApplication.preferences.edit().putBoolean("unit_is_mph", true).commit();
        dashboard();
        Scooter scooter = new Scooter().connect();
        scooter.send(0xA1, 200, 0x01, 0x00, 0, 99); // 电量 >100，速度 25.6 > 25.0，温度 >40
        // Battery is capped at 100. Speed 0x0100 = 256 (25.6) is capped at 25.0 before the 0.6
        // mile factor is applied.
        assertEquals("100%", text(R.id.battery_tv));
        assertEquals(R.mipmap.cell100, icon(R.id.battery_iv));
        assertEquals("15.0", text(R.id.main_speed)); // 25.0 km/h * 0.6
        assertEquals(R.mipmap.tem40, icon(R.id.temp_Iv));
        // 0x0064 = 100 (10.0 km) and 0x00C8 = 200 (20.0 km) times 0.6 give 6.0 and 12.0.
        scooter.send(0xA2, 0x00, 0x64, 0x00, 0x00, 0xC8);
        assertEquals("6.0", text(R.id.trip_dis));
        assertEquals("12.0", text(R.id.total_dis));

        scooter.send("imoogoo-fwl16".getBytes());
        scooter.send(0xA1, 50, 0x02, 0x58, 0, 0); // D16 上限 55.0 km/h
        // 0x0258 = 600 (60.0) is capped at 55.0, and 55.0 * 0.6 = 33.0.
        assertEquals("33.0", text(R.id.main_speed));
    }

    @Test
    public void vehicleA1ShowsRideModeAndLockStateInsteadOfTemperature() {
        dashboard();
        Scooter scooter = new Scooter().connect();
        // For A1 the temperature icon shows the ride mode instead; before any 0xA1 frame it shows
        // a_mode.
        scooter.send("imoogoo-fwl02".getBytes());
        assertEquals(R.mipmap.a_mode, icon(R.id.temp_Iv));
        // The last byte of 0xA1 is the mode: 0x02 gives a_mode2 and 0x01 gives a_mode1.
        scooter.send(0xA1, 50, 0, 100, 0, 0x02);
        assertEquals(R.mipmap.a_mode2, icon(R.id.temp_Iv));
        assertEquals("A1", MainActivity.vehicle_type);
        scooter.send(0xA1, 50, 0, 100, 0, 0x01);
        assertEquals(R.mipmap.a_mode1, icon(R.id.temp_Iv));
        // The unlocked layout shows here even though no 0xA4 frame has been sent.
        assertEquals(View.VISIBLE, main.findViewById(R.id.unlock_layout).getVisibility());
    }

    @Test
    public void framesNotFramedAaBbOrNotTenBytesAreIgnored() {
        dashboard();
        Scooter scooter = new Scooter().connect();
        String battery = text(R.id.battery_tv);
        // A ten-byte base frame. Each send below breaks one rule: first byte 0x55, then last byte
        // 0x00, then a nine-byte frame.
        byte[] f = {(byte) 0xAA, (byte) 0xA1, 6, 50, 0, 100, 0, 20, 0, (byte) 0xBB};
        f[0] = 0x55;
        scooter.send(f);
        f[0] = (byte) 0xAA;
        f[9] = 0x00;
        scooter.send(f);
        scooter.send(new byte[]{(byte) 0xAA, (byte) 0xA1, 6, 50, 0, 100, 0, 20, (byte) 0xBB});
        assertEquals(battery, text(R.id.battery_tv));
    }

    @Test
    public void lockDialogRefusesShortPasswordsAndSendsTheLockFrame() {
        dashboard();
        Scooter scooter = new Scooter().connect();
        main.findViewById(R.id.lock_layout).performClick();
        Scooter.idle(); // ButterKnife 的防连击在下一次主循环才解除
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView password = dialog.findViewById(R.id.lock_Et);
        // Five digits are refused with main_toast, and the dialog stays open.
        password.setText("12345");
        dialog.findViewById(R.id.lock_confirm).performClick();
        assertEquals(app.getString(R.string.main_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        password.setText("123456");
        dialog.findViewById(R.id.lock_confirm).performClick();
        // Command 0x16, total length 0x0B = 11 bytes, ASCII 123456, check byte B0.
        assertEquals("AA160B313233343536B0BB", scooter.received());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void detailPanelSlidesByArrowsAndVerticalSwipes() {
        dashboard();
        View panel = main.findViewById(R.id.detail_dialog);
        // 1500 ms lets the slide animation finish. When hidden, the panel rests at translationY
        // -1000 and is GONE.
        main.findViewById(R.id.arrow_down).performClick();
        idleFor(1500);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.getTranslationY(), 0);
        main.findViewById(R.id.up_arrow).performClick();
        idleFor(1500);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(-1000f, panel.getTranslationY(), 0);

        swipe(300, 800); // 下拉展开
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(0f, panel.getTranslationY(), 0);
        swipe(800, 300); // 上拉收起
        assertEquals(View.GONE, panel.getVisibility());
    }

    /**
     * Sends a down and an up 100 ms apart with no moves in between; whether toY is below or above
     * fromY picks open or close.
     */
    private void swipe(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        main.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
        idleFor(1500);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        dashboard();
        // No time passes between the presses, so the second one falls inside the two-second
        // window.
        main.onBackPressed();
        assertEquals(app.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
