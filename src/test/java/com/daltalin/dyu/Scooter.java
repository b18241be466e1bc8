/*
 * Plays the part of the vehicle in Robolectric tests. It creates a shadow remote device and the
 * characteristic the app uses, and can start the dashboard with the Bluetooth service bound. Once
 * the service has started a connection, it answers with the expected GATT service. After that,
 * send delivers frames to the app through the GATT callback the service registered, and received
 * or receivedText return the last bytes the app wrote. gatt stays null until accept runs, so send
 * and the readers need connect or accept to come first.
 */
package com.daltalin.dyu;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.daltalin.dyu.bluetooth.LFBluetootService;
import com.daltalin.dyu.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的车辆：Robolectric 的蓝牙 shadow 扮演 BLE 滑板车（服务 FFE0，特征 FFE1），
 * 帧经由 LFBluetootService 注册的 GATT 回调送达
 */
public class Scooter {
    /**
     * Used both to create the remote device and to report the connection, so the service must
     * connect to this same address.
     */
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "imoogoo-D2";

    public final BluetoothDevice device;
    /**
     * The write property lets the app send commands; the notify property carries the frames the
     * scooter sends back.
     */
    public final BluetoothGattCharacteristic characteristic;
    /**
     * Set by accept from the first GATT that the service opened on the device.
     */
    public BluetoothGatt gatt;

    public Scooter() {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        characteristic = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /** 仪表盘像用户打开时那样启动：蓝牙已开，权限获准后服务启动并绑定 */
    public static ActivityController<MainActivity> startDashboard() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The service is created here so that the activity's bindService to this component
        // receives this service's binder instead of starting another service.
        LFBluetootService service = Robolectric.buildService(LFBluetootService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LFBluetootService.class),
                service.onBind(null));
        // setup takes the activity through create, start and resume. The permission result is then
        // replayed by hand as a granted BLUETOOTH_SCAN.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onRequestPermissionsResult(123, new String[]{Manifest.permission.BLUETOOTH_SCAN},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Lets the work posted by the permission handling run before the caller continues.
        idle();
        return controller;
    }

    /** 车辆接受连接，通知通道打开（连接由 LFBluetootService.connect 发起之后） */
    public void accept() {
        // get(0) takes the first connection attempt and throws if the service has not yet opened
        // one on this device.
        gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        // Making the service discoverable and allowing notification on the characteristic lets the
        // app's service discovery and notification setup succeed once the connection is reported.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        // Reporting the link as connected fires the app's connection callback; idle then runs
        // whatever that callback posted.
        shadowOf(gatt).notifyConnection(ADDRESS);
        idle();
    }

    /** 连接并打开通道 */
    public Scooter connect() {
        LFBluetootService.getInstent().connect(ADDRESS);
        accept();
        return this;
    }

    /** 车辆发来一帧 */
    public void send(byte[] bytes) {
        characteristic.setValue(bytes);
        // Calls the registered callback directly, the same way a notification from the device
        // would arrive.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, characteristic);
        idle();
    }

    /** 10 字节帧 AA cmd 06 d3..d7 xor BB */
    public void send(int cmd, int d3, int d4, int d5, int d6, int d7) {
        // Byte 8 is the checksum slot and starts at 0, so after the loop over bytes 0 to 7 it
        // holds their XOR. For cmd A1 with data 00 01 68 00 00 it comes to 64 (AA^A1=0B, ^06=0D,
        // ^01=0C, ^68=64).
        byte[] f = {(byte) 0xAA, (byte) cmd, 0x06, (byte) d3, (byte) d4, (byte) d5, (byte) d6, (byte) d7, 0, (byte) 0xBB};
        for (int i = 0; i < 8; i++) {
            f[8] ^= f[i];
        }
        send(f);
    }

    /** 车辆最近收到的指令，十六进制文本 */
    public String received() {
        StringBuilder sb = new StringBuilder();
        // %02X prints a byte as its unsigned value, so 0xAA gives "AA" and not a sign-extended
        // form.
        for (byte b : shadowOf(gatt).getLatestWrittenBytes()) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    /** 车辆最近收到的文本指令 */
    public String receivedText() {
        // Decodes with the platform's default charset, which is enough for ASCII text commands.
        return new String(shadowOf(gatt).getLatestWrittenBytes());
    }

    public static void idle() {
        // Main-thread work posted under the test runner runs only when the looper is idled; this
        // runs every task that is now due.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
