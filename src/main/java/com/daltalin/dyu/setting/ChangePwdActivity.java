/*
 * Lets the user change a password held by a Bluetooth device. The confirm button checks the three
 * fields, runs the old and new passwords through StringToAscii.parseAscii, joins them and sends
 * them as one framed hex command through the LFBluetootService singleton. The answer comes back
 * later as a broadcast that mReceiver reads. A success reply shows a toast and closes the screen,
 * while a failure reply only shows a toast. The receiver is registered from initData and
 * unregistered in onDestroy, so the two calls work as a pair.
 */
package com.daltalin.dyu.setting;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.BaseActivity;
import com.daltalin.dyu.baseUtils.StringToAscii;
import com.daltalin.dyu.baseUtils.YiHuoUtils;
import com.daltalin.dyu.bluetooth.LFBluetootService;

public class ChangePwdActivity extends BaseActivity {
    private static final String TAG = "CheckInfoActivity";
    private static final boolean D = false;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.go_back)
    ImageView goBack;
    @BindView(R.id.old_pwd_et)
    EditText oldPwdEt;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.pwd_confirm_btn)
    Button confirmBtn;
    @BindView(R.id.pwd_setting)
    LinearLayout pwd_setting;

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        title.setText(R.string.che_mi_ma_title);
        // Registering here is what lets the device's reply to cheSuoPwd reach this screen; without
        // it the confirm button would still send, but nothing would ever close the activity.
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
        return R.layout.xu_gai_mi_ma;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerBoardcast; Android throws IllegalArgumentException when a receiver
        // that was never registered is unregistered, so moving either call on its own breaks the
        // pair.
        unregisterReceiver(mReceiver);
    }

    @OnClick({R.id.go_back, R.id.pwd_confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.pwd_confirm_btn:
                // Fields are trimmed, so leading or trailing spaces don't count toward the
                // six-character minimum below.
                String oldPwd = oldPwdEt.getText().toString().trim();
                String newPwd = newPwdEt.getText().toString().trim();
                String confirmPwd = confirmPwdEt.getText().toString().trim();
                // Checks run in order and only the first failing one shows a toast: length first,
                // then new against confirmation, then old against new (by that point confirmPwd
                // equals newPwd).
                if (oldPwd.length() < 6 || newPwd.length() < 6 || confirmPwd.length() < 6) {
                    Toast.makeText(ChangePwdActivity.this, R.string.dialog_modity_blue_pwd_format_toast, Toast.LENGTH_SHORT).show();
                } else if (!newPwd.equals(confirmPwd)) {
                    Toast.makeText(ChangePwdActivity.this, R.string.register_toast_text1, Toast.LENGTH_SHORT).show();
                } else if (oldPwd.equals(confirmPwd)) {
                    Toast.makeText(ChangePwdActivity.this, R.string.password_can_not_same, Toast.LENGTH_SHORT).show();
                }
                else {
                    // The old password's conversion comes first and the new one's second;
                    // cheSuoPwd cuts this combined string into two-character pairs in that order.
                    cheSuoPwd(StringToAscii.parseAscii(oldPwd) + StringToAscii.parseAscii(newPwd));
                }
                break;
        }
    }

    public void cheSuoPwd(String pws) {
        // Any length other than 24 or 12 is rejected with a long toast and nothing is sent. For 24
        // characters, arr holds 15 entries: three header pairs and twelve payload pairs.
        if (pws.length() != 24 && pws.length() != 12) {
            Toast.makeText(ChangePwdActivity.this, R.string.che_mi_ma_toast_3, Toast.LENGTH_LONG).show();
            return;
        }
        String[] arr = new String[]{"AA", "17", "11", pws.substring(0, 2), pws.substring(2, 4),
                pws.substring(4, 6), pws.substring(6, 8), pws.substring(8, 10), pws.substring(10, 12),
                pws.substring(12, 14), pws.substring(14, 16), pws.substring(16, 18), pws.substring(18, 20),
                pws.substring(20, 22), pws.substring(22, 24)};
        // The check value covers the three header pairs as well as every payload pair, so changing
        // the header strings means changing both this array and the frame below.
        String check = YiHuoUtils.xor(arr);
        // pws sits unchanged between header and check, so with 24 characters the frame text is 6
        // header characters, 24 payload characters, the check and the 2-character trailer.
        String sendCode = "AA1711" + pws + check + "BB";
        LFBluetootService.getInstent().sendHexString(sendCode);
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

                // Only DATA_AVAILABLE is acted on; the other actions are matched and then ignored.
                final byte[] readByte = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // A reply is six bytes long, with 0xAA first, 0xBB last, the command id at index 1
                // and a status at index 3; any other shape is dropped.
                if (readByte.length == 6) {
                    // Java bytes are signed, so 0xAA arrives as -86; masking with 0xff gives 170,
                    // which then equals the literal 0xaa.
                    if ((readByte[0] & 0xff) == 0xaa && (readByte[5] & 0xff) == 0xbb) {
                        int cmdId = (readByte[1] & 0xff);
                        int state = readByte[3]& 0xff;
                        switch (cmdId) {
                            // Status 0 shows success and closes the screen. Status 1 shows a
                            // mismatch toast and leaves the screen open for another try. Any other
                            // status does nothing.
                            case 0xa6:
                                if (state == 0) {
                                    Toast.makeText(context, R.string.che_mi_ma_toast_1, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (state == 1) {
                                    Toast.makeText(context, R.string.validation_error_password_not_pare, Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                    }
                }

            }
        }
    };
}
