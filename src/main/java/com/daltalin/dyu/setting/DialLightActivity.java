/*
 * Lets the user pick one of three levels for a setting on a Bluetooth device using text commands
 * of the form +TIM=L<n>, and shows the level the device reports back. On start it registers for
 * service broadcasts and sends the query +TIM=L?. Each button sends a set command and then, 300 ms
 * later, the query again. A reply that decodes to exactly +TIM=L3, L5 or L7 selects the matching
 * button and image, so the screen changes only on the device's answer, never on the tap itself.
 * Unlike the other settings screens here, it extends AppCompatActivity directly and does its own
 * setup in onCreate.
 */
package com.daltalin.dyu.setting;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.bluetooth.BytesUtils;
import com.daltalin.dyu.bluetooth.LFBluetootService;

import java.io.UnsupportedEncodingException;

public class DialLightActivity extends AppCompatActivity {

    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.title)
    TextView title;
    private String TAG = DialLightActivity.class.getName();
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.cyclo_low_btn)
    ImageView cycloLowBtn;
    @BindView(R.id.cyclo_medium_btn)
    ImageView cycloMediumBtn;
    @BindView(R.id.cyclo_high_btn)
    ImageView cycloHighBtn;
    private LFBluetootService bleService;
    /**
     * Holds the delayed re-queries; onDestroy clears it so none of them runs after the screen is
     * gone.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyclocomputer);
        MyApplication.addActivity(this);
        // Binding has to come before initView and initEven, because initView sets the title view
        // and the receiver registered in initEven updates the buttons and image.
        ButterKnife.bind(this);
        initView();
        // Called last so that the receiver is in place before the first query goes out, and the
        // reply is not missed.
        initEven();
    }

    private void initEven() {
        bleService = LFBluetootService.getInstent();

        //设置广播信息过滤
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, intentFilter);

        // Initial query; its answer arrives as DATA_AVAILABLE and sets the starting selection.
        bleService.sendString("+TIM=L?");
    }

    private void initView() {
        title.setText(R.string.a1_cyclo_text);
    }


    @OnClick({R.id.go_back, R.id.cyclo_high_btn,R.id.cyclo_low_btn,R.id.cyclo_medium_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.cyclo_high_btn:
                bleService.sendString("+TIM=L7");
                // The delayed query reads the level back instead of assuming the set command
                // worked; the buttons change only when its reply arrives.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                },300);
                break;
            case R.id.cyclo_low_btn:
                bleService.sendString("+TIM=L3");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                },300);
                break;
            case R.id.cyclo_medium_btn:
                bleService.sendString("+TIM=L5");
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bleService.sendString("+TIM=L?");
                    }
                },300);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including any
        // queued re-query.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mReceiver);
    }
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    case BluetoothDevice.BOND_NONE:
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {
                // Logs the GATT_CONNECTED action name, not the BLE_CODE_OK name, when this action
                // arrives.
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);

                byte[] readByte = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                String readMessage = "";
                // readMessage first takes the BytesUtils conversion as a fallback. The GBK
                // decoding below replaces it, and the fallback only remains if that charset is
                // unavailable.
                readMessage=BytesUtils.BytesToString(readByte);
                try {
                    readMessage = new String(readByte, "gbk");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Log.i(TAG, "readMessage cy=" + readMessage);
                // Matching is exact, so text with any extra characters, such as a line ending,
                // leaves the views unchanged. Each match selects one button and clears the other
                // two, so at most one stays selected.
                if ("+TIM=L3".equals(readMessage)) {
                    cycloLowBtn.setSelected(true);
                    cycloMediumBtn.setSelected(false);
                    cycloHighBtn.setSelected(false);
                    ivShow.setImageResource(R.mipmap.q_1);
                } else if ("+TIM=L5".equals(readMessage)) {
                    cycloLowBtn.setSelected(false);
                    cycloMediumBtn.setSelected(true);
                    cycloHighBtn.setSelected(false);
                    ivShow.setImageResource(R.mipmap.q_2);
                } else if ("+TIM=L7".equals(readMessage)) {
                    cycloLowBtn.setSelected(false);
                    cycloMediumBtn.setSelected(false);
                    cycloHighBtn.setSelected(true);
                    ivShow.setImageResource(R.mipmap.q_3);
                }

            }
        }
    };
}
