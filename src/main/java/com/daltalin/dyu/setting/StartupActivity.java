/*
 * Shows a screen for picking one of two startup modes on a Bluetooth-connected device. Tapping
 * either option sends a fixed hex frame through the LFBluetootService singleton. The two option
 * TextViews are selected only from what the device reports back, never by the tap itself. initData
 * sets the title and registers a receiver for bond-state and GATT broadcasts, but only 10-byte
 * data frames of message type 0xa3 change the screen. The receiver stays registered until
 * onDestroy removes it.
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

/**
 * 启动方式
 */
public class StartupActivity extends BaseActivity {
    private static final String TAG = "CheckInfoActivity";
    private static final boolean D = false;

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.zero_start_tv)
    TextView linSuQiDong;
    @BindView(R.id.no_zero_start_tv)
    TextView feiSuQiDong;

    @Override
    protected void initData() {
        title.setText(R.string.qi_dong_title);
        registerBoardcast();
    }

    private void registerBoardcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);

    }

    /**
     * Five actions are matched, but only ACTION_DATA_AVAILABLE has any effect; the other branches
     * do nothing.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("action===", "action=" + action);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                Log.i("LFBluetooth_rawValue=",String.valueOf(rawValue));
                // A frame is used only if it is exactly 10 bytes, starts with 0xaa and ends with
                // 0xbb. The & 0xff turns the signed byte into 0..255, so a byte of -86 becomes 170
                // (0xaa) and matches; anything else is dropped.
                if (rawValue.length == 10 && ((rawValue[0] & 0xff) == 0xaa) && ((rawValue[9] & 0xff) == 0xbb)) {
                    int newMsg = (rawValue[1] & 0xff);
                    // Byte 6 as two hex digits. A single digit is zero-padded, so 0x05 gives "05"
                    // rather than "5", which keeps substring(0,1) on the high nibble.
                    String hexDown=Integer.toHexString(rawValue[6]&0xff);
                    if (hexDown.length()<2){
                        hexDown="0"+hexDown;
                    }

                    switch (newMsg) {
                        /**
                         * 启动相关状态
                         */
                        case 0xa3:
                            // The high nibble picks the mode: byte 6 of 0x10 gives "1" and selects
                            // feiSuQiDong, while 0x05 gives "0" and selects linSuQiDong. Any other
                            // nibble leaves both selections as they were.
                            String h = hexDown.substring(0,1);
                            Log.i("hhhh","h="+h);
                            if(h.equals("0")){
                                linSuQiDong.setSelected(true);
                                feiSuQiDong.setSelected(false);
                            }else if(h.equals("1")){
                                feiSuQiDong.setSelected(true);
                                linSuQiDong.setSelected(false);
                            }
                            break;
                    }
                }

            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.qi_dong_she_zhi;
    }

    @Override
    protected void initEvent() {
    }

    @OnClick({R.id.go_back, R.id.no_zero_start_tv, R.id.zero_start_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.no_zero_start_tv: //非零启动
                // Only the frame is sent here; the selection changes when the device answers with
                // a 0xa3 frame.
                LFBluetootService.getInstent().sendHexString("AA120601BFBB");
                break;
            case R.id.zero_start_tv://零启动
                LFBluetootService.getInstent().sendHexString("AA120600BEBB");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in initData; without it the receiver would outlive the
        // activity.
        unregisterReceiver(mReceiver);
    }
}
