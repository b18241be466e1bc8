/*
 * Vehicle self-check screen that shows pass or fail for each checked part, plus a circular count
 * of passes, from 10-byte frames sent by LFBluetootService. initEvent fills result_list by
 * MainActivity.vehicle_type: five rows for "A1", seven for other types, with a matching progress
 * maximum. Each frame is shown raw in receiver02, then checked for length, its 0xAA/0xBB ends and
 * a BytesUtils.getXor value. Command 0xA3 (A1 only) reads byte 3, and 0xA4 (other types) reads
 * byte 5. hexString2binaryString turns that byte into eight bits, and each 0 bit marks its row as
 * passed.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;
import com.daltalin.dyu.bluetooth.BytesUtils;
import com.daltalin.dyu.bluetooth.LFBluetootService;
import com.daltalin.dyu.customeview.RoundProgressBarCir;
import com.daltalin.dyu.ui.MainActivity;

import java.util.ArrayList;

/**
 * 车辆自检
 */
public class SelfCheckActivity extends BaseActivity {
    private static final boolean D = false;
    private static final String TAG = "CheckInfoActivity";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.roundProgressBarCir)
    RoundProgressBarCir roundProgressBarCir;
    @BindView(R.id.a1_result1)
    TextView a1_result1;
    @BindView(R.id.a1_result2)
    TextView a1_result2;
    @BindView(R.id.a1_result3)
    TextView a1_result3;
    @BindView(R.id.a1_result4)
    TextView a1_result4;
    @BindView(R.id.a1_result5)
    TextView a1_result5;
    @BindView(R.id.a1_check_liner)
    LinearLayout a1_check_liner;
    @BindView(R.id.d1_check_liner)
    LinearLayout d1_check_liner;

    @BindView(R.id.break_tv)
    TextView checkBreak;
    @BindView(R.id.check_current_tv)
    TextView checkBattery;
    @BindView(R.id.controller_tv)
    TextView checkController;
    @BindView(R.id.phase_tv)
    TextView checkPhase;
    @BindView(R.id.hall_tv)
    TextView checkHall;
    @BindView(R.id.communication_tv)
    TextView checkCommun;
    @BindView(R.id.gear_shift)
    TextView gearShift;
    @BindView(R.id.receiver02)
    TextView receiver02;
    /**
     * Ordered result rows; a row's index is tied to a bit position in the status byte, so adding
     * or reordering rows changes which bit each row shows.
     */
    private ArrayList<TextView> result_list;
    @BindView(R.id.start_rb)
    RadioButton startRB;
    @BindView(R.id.pause_rb)
    RadioButton pauseRB;

    /**
     * Count of passed rows in the current frame. It is reset for every valid frame, so the
     * progress circle never adds up across frames.
     */
    int mPro = 0;//检测通过的个数

    @Override
    protected void initData() {
        title.setText(R.string.zi_jian_title);
        registerBoardcast();
    }

    @Override
    protected void initEvent() {
        result_list = new ArrayList<>();
        if (MainActivity.vehicle_type.equals("A1")) {
            a1_check_liner.setVisibility(View.VISIBLE);
            d1_check_liner.setVisibility(View.GONE);
            // The maximum equals the number of rows, so the circle is full only when every row
            // passes.
            roundProgressBarCir.setMax(5);
            result_list.add(a1_result1);
            result_list.add(a1_result2);
            result_list.add(a1_result3);
            result_list.add(a1_result4);
            result_list.add(a1_result5);
        } else {
            a1_check_liner.setVisibility(View.GONE);
            d1_check_liner.setVisibility(View.VISIBLE);
            roundProgressBarCir.setMax(7);
            result_list.add(checkBreak);
            result_list.add(gearShift);
            result_list.add(checkBattery);
            result_list.add(checkController);
            result_list.add(checkPhase);
            result_list.add(checkHall);
            result_list.add(checkCommun);
        }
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
                // Every frame is shown raw before any checks, including short or malformed ones.
                receiver02.setText("接收到的指令：" + "\n" + BytesUtils.BytesToString(txValue));
                if (txValue.length == 10) {
                    if ((txValue[0] & 0xff) == 0xAA && (txValue[9] & 0xff) == 0xBB) {
                        int check = BytesUtils.getXor(txValue) & 0xff;
                        // A frame whose byte 8 differs from the getXor value falls into this empty
                        // branch and changes nothing on screen.
                        if (check != (txValue[txValue.length - 2] & 0xff)) {
                        } else {
                            //开头是AA,结尾是BB，然后校验合格则继续

                            int byte1 = txValue[1] & 0xff;//指令功能码
                            int byte5 = txValue[5] & 0xff;//状态值
                            int byte3 = txValue[3] & 0xff;//故障错误码
                            String byteTag = Integer.toHexString(byte3);
                            if (byteTag.length() < 2)
                                byteTag = '0' + byteTag;
                            String byteTag5 = Integer.toHexString(byte5);
                            if (byteTag5.length() < 2)
                                byteTag5 = '0' + byteTag5;
                            mPro = 0;//每帧重新计数
                            switch (byte1) {
                                case 0xA3://校验结果：0x00正确 其他错误
                                    // These returns leave onReceive at once, so a frame meant for
                                    // the other vehicle type changes no rows and no progress.
                                    if (!MainActivity.vehicle_type.equals("A1"))
                                        return;
                                    String str2 = hexString2binaryString(byteTag);
                                    // Positions 3–7 are the low five bits. For example, byte 0x05
                                    // gives "00000101", then "00101", so rows 0, 1 and 3 pass,
                                    // rows 2 and 4 fail, and progress is 3.
                                    for (int i = 3; i < str2.length(); i++) {//取后5位数据
                                        String substring = str2.substring(i, i + 1);
                                        if (substring.equals("0")) {//"0"为正常 "1"为错误
                                            result_list.get(i - 3).setSelected(true);
                                            mPro += 1;
                                        } else {
                                            result_list.get(i - 3).setSelected(false);
                                        }
                                    }
                                    roundProgressBarCir.setProgress(mPro);
                                    break;
                                case 0xA4:
                                    if (MainActivity.vehicle_type.equals("A1"))//A1 的 A4 是锁车状态，不是自检结果
                                        return;
                                    String str = hexString2binaryString(byteTag5);
                                    // Positions 1–7 are the low seven bits, one per row. For
                                    // example, byte 0x00 makes all seven rows pass with progress
                                    // 7, and 0x81 fails only the last row, giving 6.
                                    for (int i = 1; i < str.length(); i++) {//0位不要
                                        String substring = str.substring(i, i + 1);
                                        if (substring.equals("0")) {
                                            result_list.get(i - 1).setSelected(true);
                                            mPro += 1;
                                        } else {
                                            result_list.get(i - 1).setSelected(false);
                                        }
                                    }

                                    roundProgressBarCir.setProgress(mPro);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                }

            }
        }
    };

    @OnClick(R.id.go_back)
    public void onClick() {
        finish();
    }

    /**
     * Turns each hex digit into four bits, so a two-digit input gives eight. Input that is null or
     * shorter than two characters returns null. A character that is not a hex digit makes
     * Integer.parseInt throw NumberFormatException.
     */
    public String hexString2binaryString(String hexString) {
        if (hexString == null || hexString.length() < 2) {
            Log.v(TAG, "hexString = " + hexString);
            return null;
        }

        StringBuilder sBuilder = new StringBuilder();

        for (int i = 0; i < hexString.length(); i++) {
            // Prepending "0000" and keeping the last four characters left-pads each digit; for
            // example, "3" gives "11", then "000011", then "0011".
            String bString = "0000"
                    + Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
            bString = bString.substring(bString.length() - 4);
            sBuilder.append(bString);
        }
        return sBuilder.toString();
    }


    @Override
    public int getLayoutId() {
        return R.layout.che_liang_zi_jian;
    }


}
