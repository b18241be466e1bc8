/*
 * Bound service that owns one BLE GATT link. initialize() has to succeed before connect(), which
 * closes any previous link and connects to the given address. The callback then discovers
 * services, enables notifications on the ffe0/ffe1 characteristic, stores it in mCharacteristic
 * and broadcasts ACTION_BLE_CODE_OK. sendHexString and sendString write to that characteristic
 * only while it is set. Each incoming notification is rebroadcast as ACTION_DATA_AVAILABLE with
 * the raw bytes, and onCreate publishes the running service through the static field that
 * getInstent() returns.
 */
package com.daltalin.dyu.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

/**
 * 蓝牙BLE服务：连接车辆，收发指令
 */
public class LFBluetootService extends Service {
    private static final String TAG = "LFBluetootService";

    /**
     * Actions sent with sendBroadcast; receivers register for these strings, and only
     * ACTION_DATA_AVAILABLE carries EXTRA_DATA.
     */
    public static final String ACTION_GATT_CONNECTED = "com.daltalin.dyu.bluetooth.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.daltalin.dyu.bluetooth.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.daltalin.dyu.bluetooth.ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "com.daltalin.dyu.bluetooth.ACTION_DATA_AVAILABLE";
    public static final String ACTION_BLE_CODE_OK = "com.daltalin.dyu.bluetooth.ACTION_BLE_CODE_OK";
    public static final String EXTRA_DATA = "com.daltalin.dyu.bluetooth.EXTRA_DATA";

    /**
     * 16-bit UUIDs expanded onto the Bluetooth base UUID; 2902 is the standard Client
     * Characteristic Configuration descriptor that switches notifications on.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    private static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    private static final UUID CCC_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Set by onCreate to the running service; getInstent fills it with a plain object only while
     * it is still null.
     */
    private static LFBluetootService instent;
    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Set only after notifications were enabled and cleared on disconnect; write() reads null as
     * not connected.
     */
    private BluetoothGattCharacteristic mCharacteristic;
    private BluetoothDevice mDevice;

    /**
     * 服务未启动时返回一个未连接的实例，发送指令不起作用
     */
    public static LFBluetootService getInstent() {
        if (instent == null) {
            // When the service is created later, onCreate overwrites this field with the running
            // instance.
            instent = new LFBluetootService();
        }
        return instent;
    }

    /**
     * Returned from onBind, so a client in the same process gets the service object itself.
     */
    public class LocalBinder extends Binder {
        public LFBluetootService getService() {
            return LFBluetootService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instent = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Returns false when there is no Bluetooth manager or adapter; until it returns true,
     * connect() returns without doing anything.
     */
    public boolean initialize() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        mBluetoothAdapter = bluetoothManager.getAdapter();
        return mBluetoothAdapter != null;
    }

    public void connect(String address) {
        if (mBluetoothAdapter == null) {
            return;
        }
        if (mBluetoothGatt != null) {//先关闭上一次的连接
            mBluetoothGatt.close();
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        mDevice = mBluetoothAdapter.getRemoteDevice(address);
        // autoConnect false requests a direct connection; results arrive later on mGattCallback,
        // not on the calling thread.
        mBluetoothGatt = mDevice.connectGatt(this, false, mGattCallback);
    }

    public BluetoothDevice getCurrentDevice() {
        return mDevice;
    }

    /**
     * 发送十六进制指令，如 "AA050601A8BB"
     */
    public void sendHexString(String hex) {
        // Two hex digits per byte, e.g. "AA05" becomes {0xAA, 0x05}; an odd trailing digit is
        // dropped and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        write(bytes);
    }

    /**
     * 发送文本指令，如 "+TIM=L?"
     */
    public void sendString(String text) {
        // Encoded with the platform default charset, which is UTF-8 on Android.
        write(text.getBytes());
    }

    private void write(byte[] bytes) {
        BluetoothGattCharacteristic characteristic = mCharacteristic;//断开回调可能同时把它置空
        if (characteristic == null) {//未连接
            return;
        }
        characteristic.setValue(bytes);
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    private void broadcastUpdate(String action) {
        sendBroadcast(new Intent(action));
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Discovery can only start once connected; onServicesDiscovered carries the setup on
            // from here.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "Connected to GATT server.");
                broadcastUpdate(ACTION_GATT_CONNECTED);
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server.");
                // Cleared before close so that write() sees the link as down before the GATT
                // object is released.
                mCharacteristic = null;
                // After close this GATT object cannot be reused; a new link needs connect() again.
                gatt.close();
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // Sent even when the expected service is missing, so ACTION_BLE_CODE_OK, not this
            // action, signals that writes can work.
            broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);
            BluetoothGattService service = gatt.getService(SERVICE_UUID);
            if (service == null) {
                return;
            }
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(CHARACTERISTIC_UUID);
            if (characteristic == null) {
                return;
            }
            //打开通知，数据通道可用
            if (gatt.setCharacteristicNotification(characteristic, true)) {
                // Enabling notifications locally is not enough: the peer only sends them once this
                // descriptor holds the enable value.
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CCC_DESCRIPTOR_UUID);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                }
                // Stored even when the descriptor is absent, so writes can work while no
                // notifications arrive.
                mCharacteristic = characteristic;
                broadcastUpdate(ACTION_BLE_CODE_OK);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // One broadcast per notification with the raw value in EXTRA_DATA; framing and
            // checksum checks are left to whoever receives it.
            Intent intent = new Intent(ACTION_DATA_AVAILABLE);
            intent.putExtra(EXTRA_DATA, characteristic.getValue());
            sendBroadcast(intent);
        }
    };
}
