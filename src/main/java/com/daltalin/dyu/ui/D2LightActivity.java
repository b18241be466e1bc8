/*
 * Controls a headlight over Bluetooth using one of two protocols, chosen by
 * MainActivity.vehicle_type. For "D1F" and "D16" it sends fixed hex frames and reads 10-byte
 * 0xaa…0xbb frames of type 0xa4. For any other type it sends text commands and matches four text
 * replies. onResume asks for the current state, and a tap flips isLightOn at once, then sends on
 * or off commands and schedules follow-up queries on mHandler. The broadcast receiver then
 * overwrites isLightOn and the button's selected state from each reply. While a tap's command
 * sequence is pending, is_sending makes the receiver ignore 0xa4 frames, but not text replies.
 */
package com.daltalin.dyu.ui;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.bluetooth.BytesUtils;
import com.daltalin.dyu.bluetooth.LFBluetootService;

import java.io.UnsupportedEncodingException;

public class D2LightActivity extends AppCompatActivity {
    private static final String TAG = "CheckInfoActivity";
    private static final boolean D = false;

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.d2_light_btn)
    ImageView d2LightBtn;
    @BindView(R.id.d2_auto_control)
    RadioButton d2AutoControl;
    @BindView(R.id.d2_manual_control)
    RadioButton d2ManualControl;

    /**
     * Mirrors d2LightBtn's selected state and starts off; both taps and device replies write it.
     */
    private boolean isLightOn = false;
    /**
     * Runnables posted here run later on the thread that created the activity, which is how
     * commands get spaced in time.
     */
    private Handler mHandler = new Handler();
    /**
     * True from a tap until its last scheduled query (900 ms later) has run.
     */
    private boolean is_sending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d2_light);
        // Must run before initView, which writes to the bound title.
        ButterKnife.bind(this);
        initView();

        registerBroadcast();
    }

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);

    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                byte[] rawValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);

                // Every data frame is also decoded as GBK text, so text replies and binary frames
                // pass through the same handler.
                String dataChanged = null;
                try {
                    dataChanged = new String(rawValue,"gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                Log.i("dataChanged","dataChanged="+dataChanged);

                // The text replies are honoured only for vehicle types other than "D1F" and "D16";
                // any other text is ignored.
                if(!MainActivity.vehicle_type.equals("D1F")&&!MainActivity.vehicle_type.equals("D16")){
                    if(dataChanged.equals("LGHH+S0")){
                        isLightOn =false;
                        d2LightBtn.setSelected(isLightOn);
                    }else if(dataChanged.equals("LGHH+S1")){
                        isLightOn =true;
                        d2LightBtn.setSelected(isLightOn);
                    }else if (dataChanged.equals("HLGT=0")){
                        isLightOn =false;
                        d2LightBtn.setSelected(isLightOn);
                    }else if(dataChanged.equals("HLGT=1")){
                        isLightOn =true;
                        d2LightBtn.setSelected(isLightOn);
                    }
                }


                if (rawValue.length == 10 && ((rawValue[0] & 0xff) == 0xaa) && ((rawValue[9] & 0xff) == 0xbb)) {
                    int newMsg = (rawValue[1] & 0xff);
                    // Byte 7 as two zero-padded hex digits. For example, 0x05 becomes "05", so
                    // substring(0,1) reads the high nibble.
                    String hexStatus = Integer.toHexString(rawValue[7]&0xff);
                    if (hexStatus.length()<2){
                        hexStatus="0"+hexStatus;
                    }
                    switch (newMsg) {
                        /**
                         * 大灯远近光开关及模式
                         */
                        case 0xa4: //前灯
                            // This return leaves onReceive entirely, so while a tap is pending a
                            // 0xa4 frame cannot overwrite the state just set.
                            if(is_sending){
                                return;
                            }
                            if (MainActivity.vehicle_type.equals("D1F")||MainActivity.vehicle_type.equals("D16")) {
                                // The high nibble gives the light state: 0x10 reads "1" and turns
                                // the light on, 0x05 reads "0" and turns it off. Any other nibble
                                // leaves isLightOn unchanged but still re-applies it to the
                                // button.
                                String PARestatus = hexStatus.substring(0,1);
                                if (PARestatus.equals("0")){
                                    isLightOn=false;
                                }else if (PARestatus.equals("1")){
                                    isLightOn=true;
                                }
                                Log.i("isLightOn","isLightOn=="+ BytesUtils.BytesToString(rawValue));
                                d2LightBtn.setSelected(isLightOn);
                            }
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The three sends go out in order: LGHH+MODE1 at once, LGHH+S? after 300 ms and HLGT=?
        // after 600 ms. This happens for every vehicle type.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendString("LGHH+S?");
            }
        }, 300);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendString("HLGT=?");

            }
        }, 600);

        LFBluetootService.getInstent().sendString("LGHH+MODE1");
    }

    private void initView() {
        title.setText(R.string.qian_deng_title);
    }

    @OnClick({R.id.go_back, R.id.d2_light_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.d2_light_btn:
                // Raised before anything is sent, so replies to this tap's own commands arriving
                // in between are ignored.
                is_sending=true;
                if (isLightOn) {
                    if (MainActivity.vehicle_type.equals("D1F")||"D16".equals(MainActivity.vehicle_type)){
                        LFBluetootService.getInstent().sendHexString("AA070600ABBB");

                    }else {
                        LFBluetootService.getInstent().sendString("HLGT=0");
                        // The second text command follows the first by 300 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendString("LGHH+OFF");

                            }
                        }, 300);
                    }
                    // Set before any confirmation; a later reply can still reverse it.
                    isLightOn = false;
                } else {
                    if (MainActivity.vehicle_type.equals("D1F")||MainActivity.vehicle_type.equals("D16")){
                        LFBluetootService.getInstent().sendHexString("AA070601AABB");

                    }else{
                        LFBluetootService.getInstent().sendString("HLGT=1");

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LFBluetootService.getInstent().sendString("LGHH+ON");

                            }
                        }, 300);
                    }
                    isLightOn = true;
                }
                d2LightBtn.setSelected(isLightOn);


                // Re-queries both text states at 600 and 900 ms after the tap; the 900 ms one also
                // clears is_sending, ending the window during which 0xa4 frames are skipped.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("HLGT=?");

                    }
                }, 600);

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LFBluetootService.getInstent().sendString("LGHH+S?");
                        is_sending=false;
                    }
                }, 900);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBroadcast in onCreate.
        unregisterReceiver(mReceiver);
    }
}
