/*
 * Speed-limit screen that shows and sets a vehicle's maximum speed through a SeekBar and
 * LFBluetootService. Progress p always stands for speed p+5. The value is shown multiplied by num:
 * 1.0 for km and 0.6 when the saved "unit_is_mph" flag is set. Releasing the bar sends a hex frame
 * with the new speed. A 10-byte 0xA3 frame from the device moves the bar and the number to the
 * reported speed.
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
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.baseUtils.YiHuoUtils;
import com.daltalin.dyu.bluetooth.LFBluetootService;

import java.util.Locale;

/**
 * 车速设置
 */
public class MaxSpeedActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
    private static final boolean D = false;
    private static final String TAG = "CheckInfoActivity";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.speed_seek_bar)
    SeekBar speedSeekBar;
    private int startProgress;
    /**
     * Display factor applied to the raw speed: 1.0 for km and 0.6 for miles, set in initData and
     * used by both the seek-bar callback and the receiver.
     */
    private double num = 1.0;
    @BindView(R.id.seek_bar_num)
    TextView seekBarNum;
    @BindView(R.id.seek_bar_unit)
    TextView seekBarNumUnit;
    @BindView(R.id.speed_limit_text)
    TextView speed_limit_text;


    @Override
    protected void initData() {
        title.setText(R.string.che_su_title);
        boolean isCheck = MyApplication.preferences.getBoolean("unit_is_mph", false);
        // With max 20 the speeds run 5–25; in miles that is 5*0.6=3.0 to 25*0.6=15.0, the same
        // ends as the "3-15mph" label.
        if (isZh()) {
            speedSeekBar.setMax(20);
            if (isCheck) {
                num = 0.6;
                String unit_limit = "3-15mph";
                speed_limit_text.setText(unit_limit);
                seekBarNumUnit.setText("mile");

            } else {
                String unit_limit = "5-25km/h";
                String unit = "km";
                seekBarNumUnit.setText(unit);
                speed_limit_text.setText(unit_limit);
                num = 1.0;
            }
        } else {
            // With max 25 the speeds run 5–30, or 3.0–18.0 in miles, the same ends as the labels
            // in this branch.
            speedSeekBar.setMax(25);
            if (isCheck) {
                num = 0.6;
                String unit_limit = "3-18mph";
                speed_limit_text.setText(unit_limit);
                seekBarNumUnit.setText("mile");

            } else {
                String unit_limit = "5-30km/h";
                String unit = "km";
                seekBarNumUnit.setText(unit);
                speed_limit_text.setText(unit_limit);
                num = 1.0;
            }
        }
        registerBoardcast();

    }

    // Every locale takes the same branch
    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Compares only the language code of the configuration locale, such as "zh", not the
        // country.
        if (language.endsWith("zh")) {
            return true;
        }
        return true;
    }

    @Override
    protected void initEvent() {
        speedSeekBar.setOnSeekBarChangeListener(this);
    }

    private void registerBoardcast() {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                final byte[] txValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Only complete frames are handled: exactly 10 bytes, starting with 0xAA and
                // ending with 0xBB. Anything else is dropped without a message.
                if (txValue.length == 10) {
                    if ((txValue[0] & 0xff) == 0xAA && (txValue[9] & 0xff) == 0xBB) {
                        // Byte 1 selects the command and byte 3 carries the speed. The "& 0xff"
                        // keeps values above 127 from turning negative.
                        int cmd = txValue[1] & 0xff;
                        int speed = txValue[3] & 0xff;
                        String speedTag = Integer.toHexString(speed);
                        if (speedTag.length() < 2)
                            speedTag = '0' + speedTag;
                        switch (cmd) {
                            case 0xA3:
                                // The two-digit hex string parses back to the same number. For
                                // example, byte 0x14 gives "14" and then 20, so progress becomes
                                // 15 and the text shows "20.0" in km or "12.0" in miles.
                                int speedValue = Integer.parseInt(speedTag, 16);
                                Log.i("speed==", "speed=" + speedValue);
                                // setProgress also fires onProgressChanged, which writes the same
                                // text as the next line.
                                speedSeekBar.setProgress(speedValue - 5);
                                // String.format with no locale uses the default locale, so the
                                // decimal separator can differ between devices.
                                seekBarNum.setText(String.format("%.1f", (speedValue) * num));
                                break;
                            case 0xA4:
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    };

    @OnClick(R.id.go_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            default:
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.che_su_she_zhi;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the same p+5 mapping as the receiver. For example, progress 0 shows 5.0 km or 3.0
        // miles.
        seekBarNum.setText(String.format("%.1f", (progress + 5) * num));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        startProgress = seekBar.getProgress();
    }

    /**
     * Sends only when the finger is lifted, not on each step, so dragging produces a single
     * command.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        String str2 = Integer.toHexString(seekBar.getProgress() + 5);
        // The value from YiHuoUtils.xor, taken over the three fixed fields and the speed string,
        // goes second to last in the frame, just before the closing "BB".
        String check = YiHuoUtils.xor(new String[]{"AA", "06", "06", str2});
        // Padding keeps the speed field two hex digits wide inside the frame; for example, speed 9
        // becomes "09".
        if (str2.length() < 2) {
            str2 = "0" + str2;
        }
        // For example, progress 15 means speed 20, hex "14", so the frame is "AA0606" + "14" +
        // check + "BB", sent as hex bytes.
        String code2 = "AA0606" + str2 + check + "BB";
        Log.i("code", "code==" + code2);
        LFBluetootService.getInstent().sendHexString(code2);
    }
}
