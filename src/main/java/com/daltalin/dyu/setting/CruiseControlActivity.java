/*
 * Shows and switches a cruise-control setting on a Bluetooth-connected vehicle. A tap on cruiseBtn
 * flips isCruiseOn, marks the button to match and sends one of two fixed hex frames through
 * LFBluetootService. Status frames that arrive by broadcast overwrite isCruiseOn and the button,
 * so the device's report takes over from the local toggle. The receiver is registered in initData
 * and unregistered in onDestroy.
 */
package com.daltalin.dyu.setting;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;
import com.daltalin.dyu.bluetooth.LFBluetootService;
import com.daltalin.dyu.ui.MainActivity;

public class CruiseControlActivity extends BaseActivity {
    private static final String TAG = "CheckInfoActivity";
    private static final boolean D = false;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.cruise_btn)
    ImageView cruiseBtn;
    /**
     * Starts false until a status frame says otherwise, so a tap made before any report sends the
     * turn-on frame.
     */
    private boolean isCruiseOn;
    private String sendCode;

    @Override
    protected void initEvent() {
        cruiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The frame depends on the state being left: if cruise is currently on, the off
                // frame is sent, and if it is currently off, the on frame is sent.
                if (isCruiseOn) {
                    if (MainActivity.vehicle_type.equals("D1F") || MainActivity.vehicle_type.equals("D16")) {
                        sendCode = "AA050600A9BB";
                    } else {
                        sendCode = "AA050600A9BB";
                    }
                    isCruiseOn = false;
                } else {
                    if (MainActivity.vehicle_type.equals("D1F") || MainActivity.vehicle_type.equals("D16")) {
                        sendCode = "AA050601A8BB";
                    } else {
                        sendCode = "AA050601A8BB";
                    }
                    isCruiseOn = true;
                }
                Log.i("sendCode", "sendCode=" + sendCode);
                // The button is updated right away, before any reply arrives; a later 0xA3 status
                // frame can set it back.
                cruiseBtn.setSelected(isCruiseOn);
                LFBluetootService.getInstent().sendHexString(sendCode);
            }
        });
    }

    @Override
    protected void initData() {
        title.setText(R.string.ding_su_xu_hang);
        registerBoardcast();

    }

    private void registerBoardcast() {
        final IntentFilter filter = new IntentFilter();
        //監聽藍芽配對狀態改變的廣播
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        //監聽藍芽連接的廣播
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        //監聽藍芽斷開的廣播
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        //監聽藍芽搜索的廣播
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        //監聽藍芽通訊的廣播
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.din_su_xu_hang;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoardcast in initData; Android throws if a receiver is unregistered
        // without having been registered.
        unregisterReceiver(mReceiver);
    }

    @OnClick(R.id.go_back)
    public void onClick() {
        finish();
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {

                final
                byte[] readByte = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String str3;
                String state3;/*巡航*/
                // A status frame is ten bytes long, with 0xAA first, 0xBB last, the command id at
                // index 1 and the cruise byte at index 6; any other shape is dropped.
                if (readByte.length == 10) {
                    if ((readByte[0] & 0xff) == 0xaa && (readByte[9] & 0xff) == 0xbb) {
                        int cmdId = (readByte[1] & 0xff);
                        int state1 = readByte[6] & 0xff;
                        // Masking keeps the value in 0..255, so the hex text is one or two digits,
                        // and a single digit is padded on the left to two.
                        state3 = Integer.toHexString(state1);
                        if (state3.length() < 2) {
                            state3 = "0" + state3;
                        }
                        switch (cmdId) {
                            case 0xa3:/*巡航开关状态*/
                                // Takes the low hex digit. For example, 0x11 gives '11' and then
                                // '1', so cruise is on. 0x01 gives '1', padded to '01', then '1',
                                // so also on. 0x10 gives '0', so off. Without the padding,
                                // substring(1, 2) on '1' would throw.
                                str3 = state3.substring(1, 2);
                                if (str3.equals("0")) {
                                    isCruiseOn = false;
                                } else if (str3.equals("1")) {
                                    isCruiseOn = true;
                                }
                                // Any other low digit, such as the one from 0x05, leaves
                                // isCruiseOn unchanged, but the button is still set to match it.
                                cruiseBtn.setSelected(isCruiseOn);
                                break;
                        }
                    }
                }

            }
        }
    };

}
