/*
 * Front-light screen that keeps an auto/manual selector and an on/off light button in step with a
 * Bluetooth device, using plain-text commands sent through LFBluetootService. Each resume sends a
 * mode query, and mReceiver reads the text replies. A mode reply checks the matching radio button,
 * shows the light button only in manual mode, and in manual mode asks for the light state. A state
 * reply then sets isLightOn and the button's selected look. Taps send mode or on/off commands and
 * update the views at once, without waiting for a reply.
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
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;
import com.daltalin.dyu.bluetooth.LFBluetootService;

import java.io.UnsupportedEncodingException;

/**
 * 前灯模式
 */
public class HeadLightActivity extends BaseActivity implements View.OnClickListener {
    private static final boolean D = false;
    private static final String TAG = "CheckInfoActivity";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.manual_control)
    RadioButton manualRB;
    @BindView(R.id.auto_control)
    RadioButton autoRB;
    @BindView(R.id.light_switch_btn)
    ImageView lightSwitch;
    /**
     * Starts true, so a tap before any state reply sends "LGHH+OFF". Replies and taps both keep it
     * equal to lightSwitch.isSelected(), and onClick reads it to choose the next command.
     */
    private boolean isLightOn = true;// true开，false关
    private String code;


    @Override
    protected void initData() {
        title.setText(R.string.qian_deng_title);
        // Registration happens here and the matching unregister is in onDestroy, so replies are
        // only handled while this screen exists.
        registerBroadcast();

    }

    @Override
    protected void initEvent() {
        manualRB.setOnClickListener(this);
        autoRB.setOnClickListener(this);
        goBack.setOnClickListener(this);
        lightSwitch.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the mode shown is refreshed from the device; the
        // answer is handled by the ACTION_DATA_AVAILABLE branch of mReceiver.
        LFBluetootService.getInstent().sendString("LGHH+MODE?");

    }

    /**
     * Several connection actions are subscribed, but only ACTION_DATA_AVAILABLE leads to any
     * change on screen in mReceiver.
     */
    private void registerBroadcast() {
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
                // The payload is a byte array that is turned into text and compared with whole
                // reply strings; a partial or padded reply matches nothing and leaves the screen
                // unchanged.
                final byte[] txValue = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String dataChanged = "";
                try {
                    // Decoded as GBK. If that charset were unsupported, the string would stay
                    // empty and match none of the replies below.
                    dataChanged = new String(txValue, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (dataChanged.equals("LGHH+MODE0")) {//自动
                    autoRB.setChecked(true);
                    Log.i("dataChanged", "dataChanged=" + dataChanged);
                    // In auto mode the light cannot be switched by hand, so the button is hidden
                    // but still keeps its space in the layout.
                    lightSwitch.setVisibility(View.INVISIBLE);

                } else if (dataChanged.equals("LGHH+MODE1")) {//手动
                    manualRB.setChecked(true);
                    lightSwitch.setVisibility(View.VISIBLE);
                    // The light state is queried only after the device reports manual mode,
                    // because only then is the switch visible.
                    LFBluetootService.getInstent().sendString("LGHH+S?");
                }
                Log.i("dataChanged", "dataChanged==" + dataChanged);
                // This check is separate from the mode check. It accepts both the state-query
                // answers (S0/S1) and the same strings the switch itself sends (OFF/ON), so either
                // kind keeps isLightOn and the button in step.
                if (dataChanged.equals("LGHH+S0") || dataChanged.equals("LGHH+OFF")) {
                    isLightOn = false;
                    lightSwitch.setSelected(false);

                } else if (dataChanged.equals("LGHH+S1") || dataChanged.equals("LGHH+ON")) {
                    isLightOn = true;
                    lightSwitch.setSelected(true);
                }

            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_control://手动
                // The field code only carries the last command for logging. The switch is shown at
                // once here, before the device confirms the mode.
                code = "LGHH+MODE1";
                LFBluetootService.getInstent().sendString(code);
                Log.i("code", "code=" + code);
                lightSwitch.setVisibility(View.VISIBLE);

                break;
            case R.id.auto_control://自动
                // The switch is hidden before the auto command is sent. The radio buttons
                // themselves are not touched here, because the tap has already checked them.
                lightSwitch.setVisibility(View.INVISIBLE);
                code = "LGHH+MODE0";
                LFBluetootService.getInstent().sendString(code);
                Log.i("code", "code=" + code);
                break;
            case R.id.go_back:
                finish();
                break;
            case R.id.light_switch_btn://开关灯
                // Toggles from the remembered state. For example, with isLightOn true, a tap sends
                // "LGHH+OFF", clears the selected look and stores false; a later "LGHH+OFF" or
                // "LGHH+S0" reply leaves the same state.
                if (isLightOn) {//已开灯，则关灯
                    code = "LGHH+OFF";
                    LFBluetootService.getInstent().sendString(code);
                    lightSwitch.setSelected(false);
                    isLightOn = false;
                    Log.i("code", "code1=" + code);
                } else {//已关灯，则开灯
                    code = "LGHH+ON";
                    LFBluetootService.getInstent().sendString(code);
                    isLightOn = true;
                    lightSwitch.setSelected(true);
                    Log.i("code", "code2=" + code);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.qian_deng_mo_shi;
    }
}
