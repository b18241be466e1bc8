/*
 * Shows and sets a speed limit over Bluetooth. The seek bar position plus 5, times a unit factor
 * (1.0 for km, 0.6 for mph), is shown as the speed, and releasing the bar sends a hex frame
 * through the LFBluetootService singleton. Incoming data broadcasts are read as 10-byte frames
 * that start with 0xAA and end with 0xBB. A 0xA2 reply stores a 24-bit total in total_trips, and a
 * 0xA3 reply moves the bar and label to the reported speed. The receiver is registered in onCreate
 * after the views are bound, and it is unregistered in onDestroy.
 */
package com.daltalin.dyu.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.baseUtils.YiHuoUtils;
import com.daltalin.dyu.bluetooth.LFBluetootService;

public class D3SpeedActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener{
    private static final String TAG = "CheckInfoActivity";
    private static final boolean D = true;
    private LFBluetootService lfBluetootService;

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.speed_seek_bar)
    SeekBar seekBar;
    @BindView(R.id.seek_bar_num)
    TextView seekBarNum;
    @BindView(R.id.seek_bar_unit)
    TextView seekBarNumPer;
    @BindView(R.id.speed_limit_text)
    TextView speed_limit_text;

    /**
     * Holds the value decoded from the last 0xA2 reply; it stays 0 until one arrives.
     */
    private int total_trips;
    private boolean per_type;
    /**
     * The unit factor applied to every raw speed before display: 1.0 for km, 0.6 for mph.
     */
    private double num;
    /**
     * These hold the last hex speed byte, its check string from YiHuoUtils.xor and the full frame,
     * all built when the user releases the bar.
     */
    private String su_du,xor,code;
    /**
     * startProgress is captured when a touch begins and stopProgress when it ends, so both
     * describe the same drag.
     */
    private int startProgress,stopProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d3_speed);
        // Binding must come first, because initView and initEven write to the bound fields and
        // would hit null views otherwise.
        ButterKnife.bind(this);
        initView();
        initEven();
        registerBroadcast();
    }

    private void initEven(){
        seekBar.setOnSeekBarChangeListener(this);
    }
    private void initView() {
        SharedPreferences preferences = MyApplication.preferences;
        title.setText(R.string.che_su_title);
        // With the "unit_is_mph" preference missing, the default false selects km and a factor of
        // 1.0.
        per_type = preferences.getBoolean("unit_is_mph",false);
        if (per_type){
            num = 0.6;
            speed_limit_text.setText("3-15mph");
            seekBarNumPer.setText("mile");
        }else {
            seekBarNumPer.setText("km");
            speed_limit_text.setText("5-25km/h");
            num = 1.0;
        }
    }

    //注册广播
    private void registerBroadcast() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);
        // Caches the service singleton, although onStopTrackingTouch fetches it again through
        // getInstent.
        lfBluetootService = LFBluetootService.getInstent();
    }
    //蓝牙广播接收器
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                if (D) Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                if (D) Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);

            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED
                    .equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                if (D) Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);

                final byte[] txValue = intent
                        .getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Frames of any other length, or with a different first or last byte, are dropped
                // without a log beyond the action name.
                if (txValue.length == 10 && (txValue[0] & 0xff) == 0xAA && (txValue[9] & 0xff) == 0xBB){
                    int speed = 0, mile1 = 0, mile2 = 0, mile3 = 0;
                    // Byte 1 selects the reply type, byte 3 holds the speed and bytes 5 to 7 hold
                    // the total, highest byte first.
                    int cmd = txValue[1] & 0xff;
                        speed = txValue[3] & 0xff;
                    mile1 = txValue[5] & 0xff;
                    mile2 = txValue[6] & 0xff;
                    mile3 = txValue[7] & 0xff;
                    String m1 = Integer.toHexString(mile1);
                    // Each byte is padded to two hex digits so the joined string keeps byte
                    // boundaries; without padding, 0x05 would become "5" and shift the digits
                    // after it.
                    if (m1.length() < 2){
                        m1 = "0" + m1;
                    }
                    String m2 = Integer.toHexString(mile2);
                    if (m2.length() < 2){
                        m2 = "0" + m2;
                    }
                    String m3 = Integer.toHexString(mile3);
                    if (m3.length() < 2){
                        m3 = "0" + m3;
                    }
                    String sp = Integer.toHexString(speed);
                    if (sp.length() < 2) {
                        sp = "0" + sp;
                    }

                    switch (cmd){
                        case 0xA2: //发送总里程后返回值，总里程
                            // For example, bytes 0x01, 0x02 and 0x03 give "010203", which parses
                            // to 66051.
                            String total_tri = m1+m2+m3;
                            Log.i("total_trip","total_trip="+total_tri);
                            total_trips = Integer.parseInt(total_tri,16);
                            break;
                        case 0xA3: //设定速度返回值
                            int i = Integer.parseInt(sp, 16);
                            Log.i("speed==","speed="+i);
                            // A speed of 30 or more shows num*30 through String.valueOf, such as
                            // "30.0" in km. Lower speeds are formatted with "%.1f", so 12 in mph
                            // shows 7.2.
                            if (i>=30){
                                seekBarNum.setText(String.valueOf(num*30));
                            }else {
                                seekBarNum.setText(String.format("%.1f", i*num));
                            }
                            // This undoes the +5 display offset, so a speed of 12 sets progress 7.
                            // If the progress changes, SeekBar calls onProgressChanged, which
                            // rewrites seekBarNum from the new progress.
                            seekBar.setProgress(i-5);
                            break;
                    }

                }
            }
        }
    };

    @OnClick({R.id.go_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.go_back:
                finish();
                break;
        }
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset of 5 and the unit factor are applied on every change, whether from the user
        // or from code. Progress 10 shows "15.0" in km and "9.0" in mph, and the decimal separator
        // follows the default locale.
        seekBarNum.setText(String.format("%.1f", (progress+5)*num));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The position from before the drag is saved so showConfirmDialog can restore it.
        startProgress = seekBar.getProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        stopProgress = seekBar.getProgress();
        // Progress 10 gives 15, which becomes "f" here and is padded to "0f" below.
        su_du = Integer.toHexString(stopProgress+5);
        String[] hexBytes = new String[]{"AA","06","06",su_du};
        xor = YiHuoUtils.xor(hexBytes);
        if (su_du.length()<2){
            su_du = "0" + su_du;
        }
        // With su_du "0f", the frame is "AA06060f" followed by the xor string and then "BB".
        code = "AA" + "0606" + su_du + xor +"BB";
        LFBluetootService.getInstent().sendHexString(code);
    }
    /**
     * Builds a dialog whose only visible button, OK, puts the bar back at startProgress and shows
     * that speed with two decimals.
     */
    private void showConfirmDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog_style);
        dialog.setContentView(R.layout.dialog_new);
        TextView tv_speed = dialog.findViewById(R.id.tv_speed_text);
        tv_speed.setText(R.string.che_su_hint);
        // The cancel button is hidden, so its listener set below can't be reached while the dialog
        // shows.
        dialog.findViewById(R.id.blt_set_cancle_fix).setVisibility(View.GONE);
        dialog.findViewById(R.id.blt_set_ok_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekBar.setProgress(startProgress);
                seekBarNum.setText(""+String.format("%.2f", (startProgress+5)*num));
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.blt_set_cancle_fix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Taps outside the dialog won't dismiss it, so OK is the on-screen way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with registerReceiver in onCreate, because unregistering a receiver that
        // isn't registered throws IllegalArgumentException.
        unregisterReceiver(mReceiver);
    }
}
