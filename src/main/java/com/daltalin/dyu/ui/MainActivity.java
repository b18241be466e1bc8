/*
 * Shows live riding data from a Bluetooth vehicle and sends it lock-password and max-speed
 * commands. On creation it binds views, shows a warning dialog, requests runtime permissions, asks
 * to enable Bluetooth and registers a receiver; LFBluetootService is started and bound only after
 * a permission grant. Broadcasts from that service drive the screen: raw payloads are matched
 * against vehicle identifier strings to pick a layout, and 10-byte AA...BB frames are decoded by
 * command byte into battery, temperature, speed, distance, time and lock state. Outgoing frames
 * are hex strings built here and sent through the service singleton. The state shared across these
 * paths is the static vehicle_type and isConnect, plus the unit factor num set in onResume.
 */
package com.daltalin.dyu.ui;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.baseUtils.StringToAscii;
import com.daltalin.dyu.baseUtils.YiHuoUtils;
import com.daltalin.dyu.bluetooth.BytesUtils;
import com.daltalin.dyu.bluetooth.LFBluetootService;
import com.daltalin.dyu.bluetooth.SearchBluetoothActivity;
import com.daltalin.dyu.customeview.RoundProgressBar;
import com.daltalin.dyu.map.GugeMapActivity;
import com.daltalin.dyu.setting.SettingActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "CheckInfoActivity";
    private static final boolean D = true;

    private long exittime; // 上次按返回键的时间

    /**
     * Position of the last ACTION_DOWN, compared with the ACTION_UP position in dispatchTouchEvent
     * to detect swipes.
     */
    private float mXdown;
    private float mYdown;
    /**
     * Part of every swipe check in dispatchTouchEvent; nothing in this class assigns it after
     * initialization, so it stays true.
     */
    private boolean mValidScroll = true;
    /**
     * Minimum swipe length in raw touch pixels, used for the vertical swipes and also for the
     * leftward swipe check.
     */
    private static float VERTICAL_EFFECTIVE_SLIDING_DISTANCE = 180;

    @BindView(R.id.total_dis)
    TextView totalDis;
    @BindView(R.id.trip_dis)
    TextView tripDis;
    @BindView(R.id.ride_time)
    TextView rideTime;
    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_speed_unit)
    TextView mainSpeedUnit;
    @BindView(R.id.trip_unit)
    TextView tripUnit;
    @BindView(R.id.total_unit)
    TextView totalUnit;
    @BindView(R.id.dialog_speed)
    TextView dialogSpeed;
    @BindView(R.id.dialog_speed_unit)
    TextView dialogSpeedUnit;
    @BindView(R.id.battery_iv)
    ImageView batteryIv;
    @BindView(R.id.battery_tv)
    TextView batteryTv;
    @BindView(R.id.temp_Iv)
    ImageView tempIv;
    @BindView(R.id.detail_dialog)
    LinearLayout detailDialog;
    @BindView(R.id.blue_btn)
    ImageButton blueBtn;
    @BindView(R.id.receiver)
    TextView receiver;
    @BindView(R.id.ble_name)
    TextView bleName;
    @BindView(R.id.liner_time)
    RelativeLayout liner_time;
    @BindView(R.id.unlock_layout)
    RelativeLayout unlockLayout;
    @BindView(R.id.lock_layout)
    ImageView lockLayout;
    @BindView(R.id.setting_btn)
    ImageView settingBtn;
    @BindView(R.id.car_type)
    TextView carType;
    @BindView(R.id.findCar_btn)
    ImageView findCarBtn;
    @BindView(R.id.nav_btn)
    ImageView navBtn;
    /**
     * True after ACTION_BLE_CODE_OK or any valid data frame, and false after
     * ACTION_GATT_DISCONNECTED. It decides whether the lock views open the password dialog. Being
     * static, it outlives this activity instance.
     */
    public static boolean isConnect;
    private SharedPreferences preferences;
    private static final int REQUEST_ENABLE_BT = 2;
    private Handler mHandler;
    /**
     * Number of denied permission rounds; onRequestPermissionsResult stops asking once it reaches
     * 3.
     */
    private double count;
    /**
     * Last temperature after clamping to 0..40, so temp / 5 always indexes wenduIcon (40 / 5 = 8,
     * its last entry).
     */
    private int temp;
    /**
     * Battery images in 5% steps, 21 entries, indexed by percent / 5. For example, 73% gives 14
     * (cell70), and the clamped 100% gives 20 (cell100).
     */
    int[] batteryIcon = new int[]{R.mipmap.cell0, R.mipmap.cell5, R.mipmap.cell10, R.mipmap.cell15, R.mipmap.cell20,
            R.mipmap.cell25, R.mipmap.cell30, R.mipmap.cell35, R.mipmap.cell40, R.mipmap.cell45,
            R.mipmap.cell50, R.mipmap.cell55, R.mipmap.cell60, R.mipmap.cell65, R.mipmap.cell70,
            R.mipmap.cell75, R.mipmap.cell80, R.mipmap.cell85, R.mipmap.cell90, R.mipmap.cell95, R.mipmap.cell100};
    /**
     * Temperature images in 5-degree steps from 0 to 40, nine entries, indexed by temp / 5.
     */
    int[] wenduIcon = new int[]{R.mipmap.tem0, R.mipmap.tem5, R.mipmap.tem10, R.mipmap.tem15, R.mipmap.tem20,
            R.mipmap.tem25, R.mipmap.tem30, R.mipmap.tem35, R.mipmap.tem40};
    /**
     * Vehicle model chosen from identifier strings in incoming payloads; it sets the gauge
     * maximum, the A1 layout and the speed clamp. Being static, the last detected type persists
     * for the process.
     */
    public static String vehicle_type = "D2";
    /**
     * Guard so that setMaxSpeed runs once per connection: it is reset to 1 on ACTION_BLE_CODE_OK
     * and set to 2 by the first 0xA3 frame.
     */
    public int lock_send_one = 1;

    /**
     * Factor applied to raw speed and distance values. onResume sets it to 0.6 when the
     * "unit_is_mph" preference is on and to 1.0 otherwise.
     */
    private float num = 0.6f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.addActivity(this);
        // Views must be bound before initEven, which touches roundProgressBar and the other bound
        // views.
        ButterKnife.bind(this);
        initEven();
        warningHint();
        checkPermission();
        // initBle only prompts to turn Bluetooth on; the service itself is started from
        // onRequestPermissionsResult after a grant.
        initBle();
        // The receiver stays registered until onDestroy, so broadcasts are handled while the
        // activity is in the background too.
        registerBroadcast();
    }


    private void initEven() {
        // These preferences are read later in onResume for the unit setting.
        preferences = MyApplication.preferences;
        mHandler = new Handler();
        // Starts the gauge at 1, the same value the speed handler uses for a zero speed.
        roundProgressBar.setProgress(1);
        // Applies the layout for the current static vehicle_type, which is "D2" unless an earlier
        // payload changed it.
        setMainView(vehicle_type);

        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.equals("zh")) {
            findCarBtn.setVisibility(View.GONE);
        } else {
            findCarBtn.setVisibility(View.GONE);
        }

    }

    private String[] permission01;
    private String[] permissions02;
    List<String> permission01List = new ArrayList<>();
    List<String> permission02List = new ArrayList<>();

    /**
     * Requests the permission set that matches the SDK level. API 31 and up asks for
     * BLUETOOTH_SCAN and BLUETOOTH_CONNECT plus storage and fine location. API 23 to 30 asks for
     * location, storage and the legacy BLUETOOTH permissions. Older versions request nothing here.
     * Both branches use request code 123, which onRequestPermissionsResult matches.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Log.i("hahahah002", ">=31");
            permissions02 = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            ActivityCompat.requestPermissions(this, permissions02, 123);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permission01 = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN};

            Log.i("hahahah002", "<31");
            ActivityCompat.requestPermissions(this, permission01, 123);
        }

        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH);
    }


    /**
     * Only the first result decides: BLUETOOTH_SCAN on API 31+, ACCESS_FINE_LOCATION on API 23 to
     * 30. A grant starts LFBluetootService and binds to it unless the service is already held. A
     * denial re-requests until count reaches 3, so the user is asked at most three times; for
     * example, three denials move count through 1, 2 and 3, and the third returns without asking
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123) {
            Log.i("hahahah", "onRequestPermissionsResult");
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//蓝牙授权
                if (lfBluetootService != null) {
                    Log.i("hahahah", "lfBluetootService not null");
                }
                if (lfBluetootService == null) {
                    Log.i("hahahah", "lfBluetootService null");
                    final Intent intent = new Intent(MainActivity.this, LFBluetootService.class);
                    // Starting the service as well as binding to it keeps the service running
                    // after unbindService in onDestroy.
                    startService(intent);
                    bindService(intent, serviceConnectionBle, Context.BIND_AUTO_CREATE);
                }
            } else {
                //没有授权，最多重新申请三次
                count++;
                if (count >= 3) {
                    Log.i("hahahah", "returm00");
                    return;
                } else {
                    checkPermission();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Asks the system to enable Bluetooth when the default adapter is off.
     */
    private void initBle() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Shows the warning dialog on every creation of this activity; touches outside do not close
     * it, and the confirm button dismisses it.
     */
    private void warningHint() {
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.warning_hint_layout);

        dialog.findViewById(R.id.warning_confirm_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Set when the bind completes and cleared in onServiceDisconnected. onRequestPermissionsResult
     * checks it to avoid a second bind, and onDestroy checks it before unbinding.
     */
    private LFBluetootService lfBluetootService;
    private final ServiceConnection serviceConnectionBle = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.i("hahahah", "serviceConnectionBle");

            Log.i("hahahah", "onServiceConnected");
            // The binder is the service's LocalBinder, so the service object is used directly in
            // this process.
            lfBluetootService = ((LFBluetootService.LocalBinder) iBinder).getService();
            // A failed initialize() closes this activity.
            if (!lfBluetootService.initialize()) {
                finish();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            lfBluetootService = null;
        }
    };

    /**
     * Listens for bond changes plus the service's GATT and data actions; all of them are handled
     * in mReceiver.
     */
    private void registerBroadcast() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        intentFilter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        intentFilter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        intentFilter.addAction(LFBluetootService.ACTION_BLE_CODE_OK);
        registerReceiver(mReceiver, intentFilter);
    }

    /**
     * Runs on each return to the screen, so a change to the unit_is_mph preference applies to
     * frames handled afterwards. Values already on screen keep their old scaling until the next
     * frame updates them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("hahahah", "running=onResume");
        boolean isMph = preferences.getBoolean("unit_is_mph", false);

        if (isMph) {
            num = 0.6f;
            mainSpeedUnit.setText(R.string.setting_mph);
            dialogSpeedUnit.setText(R.string.setting_mph);
            tripUnit.setText(R.string.setting_mile_text);
            totalUnit.setText(R.string.setting_mile_text);
        } else {
            num = 1.0f;
            mainSpeedUnit.setText(R.string.setting_kmh);
            dialogSpeedUnit.setText(R.string.setting_kmh);
            tripUnit.setText(R.string.setting_km_text);
            totalUnit.setText(R.string.setting_km_text);
        }

    }


    /**
     * Turns service broadcasts into screen updates. A dynamically registered receiver runs on the
     * main thread, so views are set directly.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // Bond states other than the three listed are ignored; BOND_NONE falls out of the
                // switch to the "not bonded" log.
                switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
                    default:
                        return;
                    case BluetoothDevice.BOND_BONDED:
                        Log.e(TAG, "BluetoothDevice bonded");
                        return;
                    case BluetoothDevice.BOND_BONDING:
                        Log.e(TAG, "BluetoothDevice bonding");
                        return;
                    case BluetoothDevice.BOND_NONE:
                }
                Log.e(TAG, "BluetoothDevice not bonded");
                return;
            }

            if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
                // Marks the link as down and resets the readouts through defView.
                isConnect = false;
                defView();
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
            } else if (LFBluetootService.ACTION_BLE_CODE_OK.equals(action)) {//连接通道设备成功

                isConnect = true;
                // The name comes from the service singleton's current device; String.valueOf shows
                // a null name as the text null.
                BluetoothDevice currentDevice = LFBluetootService.getInstent().getCurrentDevice();
                String name = currentDevice.getName();
                bleName.setText(String.valueOf(name));
                // Re-arms the one-time max-speed send for this new connection.
                lock_send_one = 1;

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                if (D)
                    Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);

                final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Shows the payload as text from BytesUtils.BytesToString, for every payload
                // whatever its format.
                receiver.setText("接收到的指令：" + BytesUtils.BytesToString(data));
                try {
                    // Every payload is also decoded as GBK text so that identifier announcements
                    // can be told apart from binary frames; both checks run on the same bytes.
                    String s = new String(data, "gbk");
                    // Known identifiers map to a vehicle type: one maps to A1, one group to D2,
                    // and another group to D1F, with fwl16 raised to D16 and a 550 gauge maximum.
                    // Any other text with the common prefix maps to D1.
                    if ("imoogoo-fwl02".equals(s)) {
                        vehicle_type = "A1";
                    } else if ("imoogoo-fwl13".equals(s) || "imoogoo-fwl10".equals(s) || "imoogoo-fwl12".equals(s) ||
                            "imoogoo-fwl04".equals(s) || "imoogoo-fwl09".equals(s) || "imoogoo-fwlst02".equals(s) || "imoogoo-fwlst03".equals(s)) {
                        vehicle_type = "D2";
                    } else if ("imoogoo-fwl16".equals(s) || "imoogoo-fwl14".equals(s) || "imoogoo-fwl07".equals(s) ||
                            "imoogoo-fwlst01".equals(s) || "imoogoo-kugst01".equals(s)) {
                        vehicle_type = "D1F";
                        if ("imoogoo-fwl16".equals(s)) {
                            vehicle_type = "D16";
                            roundProgressBar.setMax(550);
                        }

                    } else if (s.contains("imoogoo")) {
                        vehicle_type = "D1";
                    }
                    // The layout and the type label change only for identifier payloads; other
                    // text leaves vehicle_type as it was.
                    if (s.contains("imoogoo")) {
                        setMainView(vehicle_type);
                        carType.setText("车辆类型：" + s);
                    }
                    Log.i("vehicle_type", "vehicle_type=" + s);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // A data frame is exactly 10 bytes, starting with 0xAA and ending with 0xBB. Byte
                // 1 is the command and bytes 3 to 7 carry the values; bytes 2 and 8 are not read
                // here.
                if (data.length == 10 && (data[0] & 0xff) == 0xAA && (data[9] & 0xff) == 0xBB) {
                    // Masking with 0xFF turns signed Java bytes into 0..255; for example, byte -86
                    // becomes 170 (0xAA).
                    int cmd = data[1] & 0xFF;
                    int data1 = data[3] & 0xFF;
                    int data2 = data[4] & 0xFF;
                    int data3 = data[5] & 0xFF;
                    int data4 = data[6] & 0xFF;
                    int data5 = data[7] & 0xFF;
                    isConnect = true;
                    // Each value becomes a two-digit lowercase hex string. The zero padding
                    // matters when strings are joined into multi-byte numbers: 0x01 and 0x0A give
                    // "01"+"0a" = 266, whereas "1"+"a" would read as 26.
                    String str1 = Integer.toHexString(data1);
                    if (str1.length() < 2) {
                        str1 = "0" + str1;
                    }

                    String str2 = Integer.toHexString(data2);
                    if (str2.length() < 2) {
                        str2 = "0" + str2;
                    }

                    String str3 = Integer.toHexString(data3);
                    if (str3.length() < 2) {
                        str3 = "0" + str3;
                    }

                    String str4 = Integer.toHexString(data4);
                    if (str4.length() < 2) {
                        str4 = "0" + str4;
                    }

                    String str5 = Integer.toHexString(data5);
                    if (str5.length() < 2) {
                        str5 = "0" + str5;
                    }

                    switch (cmd) {
                        default:
                            break;
                        // In a 0xA1 frame, byte 3 is the battery percent and bytes 4 and 5 are a
                        // big-endian speed, displayed divided by 10. Byte 7 is the temperature, or
                        // on A1 a mode and lock digit.
                        case 0xA1:
                            //电量
                            int electricity = Integer.parseInt(str1, 16);
                            // The clamp keeps electricity / 5 within the 21-entry batteryIcon
                            // array.
                            if (electricity > 100) {
                                electricity = 100;
                            }

                            int wendu = Integer.parseInt(str5, 16);
                            //温度
                            if (wendu > 40) {
                                temp = 40;
                            } else {
                                temp = wendu;
                            }
                            batteryIv.setImageResource(batteryIcon[electricity / 5]);
                            batteryTv.setText(electricity + "%");
                            //速度
                            int speed = Integer.parseInt(str2 + str3, 16);
                            Log.i("speed", "speed==speed" + speed + "   " + temp);
                            // The clamp matches the gauge maximum set in setMainView: 550 for D16
                            // and 250 for the other types. For example, bytes 0x01 0x2C give
                            // "012c" = 300, which becomes 250 on a non-D16 type and shows as
                            // "25.0" with num 1.0 or "15.0" with 0.6.
                            if (vehicle_type.equals("D16")) {
                                if (speed > 550) {
                                    speed = 550;
                                }
                            } else if (speed > 250) {
                                speed = 250;
                            }
                            // String.format without a Locale uses the default locale, so the
                            // decimal separator can be a comma.
                            mainSpeed.setText(String.format("%.1f", num * speed / 10));
                            dialogSpeed.setText(String.format("%.1f", speed * num / 10));
                            // A zero speed is drawn as progress 1 instead of 0.
                            if (speed == 0) {
                                roundProgressBar.setProgress(1);
                            } else {
                                roundProgressBar.setProgress(speed);
                            }
                            // On A1, the last hex digit of byte 7 picks a mode image for 1 to 3.
                            // It also sets the lock views: "0" shows lockLayout and "1" shows
                            // unlockLayout, so a digit 1 sets both mode 1 and the unlocked view.
                            // Other digits leave the lock views unchanged.
                            if (vehicle_type.equals("A1")) {
                                if (str5.endsWith("1")) {
                                    tempIv.setImageResource(R.mipmap.a_mode1);
                                } else if (str5.endsWith("2")) {
                                    tempIv.setImageResource(R.mipmap.a_mode2);
                                } else if (str5.endsWith("3")) {
                                    tempIv.setImageResource(R.mipmap.a_mode3);
                                }

                                if (str5.endsWith("0")) {
                                    unlockLayout.setVisibility(View.GONE);
                                    lockLayout.setVisibility(View.VISIBLE);
                                } else if (str5.endsWith("1")) {
                                    unlockLayout.setVisibility(View.VISIBLE);
                                    lockLayout.setVisibility(View.GONE);
                                }

                            } else {
                                // Other types show the temperature image; for example, 27 degrees
                                // gives index 5 (tem25).
                                tempIv.setImageResource(wenduIcon[temp / 5]);
                            }

                            break;

                        // In a 0xA2 frame, bytes 3 and 4 are the trip distance and bytes 5 to 7
                        // the total distance, both big-endian, scaled by num and shown divided by
                        // 10. For example, a trip of 0x00 0x7B = 123 shows "12.3" in km.
                        case 0xA2:
                            //单次里程
                            int tripdist = Integer.parseInt(str1 + str2, 16);
                            tripDis.setText(String.format("%.1f", tripdist * num / 10));
                            //总里程
                            int totaldist = Integer.parseInt(str3 + str4 + str5, 16);
                            // Six hex digits are at most 0xFFFFFF = 16777215, which fits in an
                            // int.
                            totalDis.setText(String.format("%.1f", totaldist * num / 10));
                            break;

                        // In a 0xA3 frame, byte 7 is shown as the ride time, and byte 3 is echoed
                        // back once per connection through setMaxSpeed.
                        case 0xA3:
                            //骑行时间
                            int time = Integer.parseInt(str5, 16);
                            rideTime.setText(time + "");

                            //最大速度
                            if (lock_send_one == 1) {
                                lock_send_one = 2;
                                Log.i("lock_send_one", "lock_send_one=" + lock_send_one);
                                // Byte 3 of this frame, already in 0..255, is sent back unchanged
                                // as the max-speed value.
                                setMaxSpeed(data1);
                            }

                            break;

                        // In a 0xA4 frame, the second hex digit of byte 7 (its low nibble) is
                        // read; for example, 0x10 gives "0". A "0" shows unlockLayout and a "1"
                        // shows lockLayout; other digits leave the views as they were.
                        case 0xA4:
                            //锁车信号
                            String str6 = str5.substring(1, 2);
                            if (str6.equals("0")) { //0 锁车
                                unlockLayout.setVisibility(View.VISIBLE);
                                lockLayout.setVisibility(View.GONE);
                            } else if (str6.equals("1")) { //开锁
                                unlockLayout.setVisibility(View.GONE);
                                lockLayout.setVisibility(View.VISIBLE);
                            }
                            Log.i("lock_state", "lock_state=" + str6);
                            break;
                    }
                }
            }

        }
    };

    /**
     * Unregisters the receiver registered in onCreate, and unbinds only when a service was
     * delivered. Because the service was also started, unbinding alone does not stop it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("running", "running=onDestroy");
        unregisterReceiver(mReceiver);
        if (lfBluetootService != null) {
            unbindService(serviceConnectionBle);
        }
    }

    /**
     * Builds the frame "AA", "06", "06", value, check code, "BB". The value is the given byte as
     * two hex digits (speed 25 gives "19"), and the check code comes from YiHuoUtils.xor over the
     * four preceding fields. The same frame is sent immediately, then after 1 s and after 2 s
     * through mHandler, three sends in all.
     */
    private void setMaxSpeed(int speed) {

        String maxspeed = Integer.toHexString(speed);

        if (maxspeed.length() < 2) {
            maxspeed = "0" + maxspeed;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("AA")
                .append("06")
                .append("06")
                .append(maxspeed)
                .append(YiHuoUtils.xor(new String[]{"AA", "06", "06", maxspeed}))
                .append("BB");

        final String senMaxcode = sb.toString();

        LFBluetootService.getInstent().sendHexString(senMaxcode);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendHexString(senMaxcode);
            }
        }, 1000);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LFBluetootService.getInstent().sendHexString(senMaxcode);
            }
        }, 2000);

    }

    /**
     * Sets the gauge maximum to 550 for D16 and 250 otherwise, matching the speed clamp in the
     * 0xA1 handler. A1 shows the mode image and hides the ride time row; other types show the
     * lowest temperature image and the row.
     */
    private void setMainView(String vehicle_type) {
        roundProgressBar.setMax(vehicle_type.equals("D16") ? 550 : 250);
        if (vehicle_type.equals("A1")) {
            tempIv.setImageResource(R.mipmap.a_mode);
            liner_time.setVisibility(View.GONE);
        } else {
            tempIv.setImageResource(R.mipmap.tem0);
            liner_time.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the readouts after a disconnect. vehicle_type is kept, so an A1 still shows its mode
     * image; units and the lock views are not touched.
     */
    private void defView() {
        bleName.setText("");
        batteryIv.setImageResource(R.mipmap.cell0);
        if (vehicle_type.equals("A1")) {
            tempIv.setImageResource(R.mipmap.a_mode);
        } else {
            tempIv.setImageResource(R.mipmap.tem0);
        }

        batteryTv.setText("0%");
        totalDis.setText("0.0");
        tripDis.setText("0.0");
        rideTime.setText("0");
        mainSpeed.setText("0.0");
        dialogSpeed.setText("00");
    }

    /**
     * The up arrow slides detailDialog to translationY -1000 over one second and hides it at the
     * end, making the lock views clickable at once. The down arrow makes them unclickable, hides
     * blueBtn and slides the panel back. The other buttons open the search, settings, anti-theft
     * and map screens.
     */
    @OnClick({R.id.up_arrow, R.id.arrow_down, R.id.unlock_layout, R.id.lock_layout, R.id.blue_btn, R.id.setting_btn, R.id.findCar_btn, R.id.nav_btn})
    public void click(View view) {
        float translationX = detailDialog.getTranslationX();
        switch (view.getId()) {
            case R.id.up_arrow:
                unlockLayout.setClickable(true);
                lockLayout.setClickable(true);
                ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(detailDialog, "translationY", translationX, -1000);
                objectAnimator1.setDuration(1000);
                objectAnimator1.start();
                // Adding the listener right after start() still delivers onAnimationEnd, because
                // the animation finishes on later frames.
                objectAnimator1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        detailDialog.setVisibility(View.GONE);
                        blueBtn.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                break;

            case R.id.arrow_down:
                unlockLayout.setClickable(false);
                lockLayout.setClickable(false);
                blueBtn.setVisibility(View.INVISIBLE);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(detailDialog, "translationY", -1000, translationX);
                objectAnimator2.setDuration(1000);
                objectAnimator2.start();
                objectAnimator2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        detailDialog.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });

                break;
            case R.id.blue_btn:
                startActivity(new Intent(MainActivity.this, SearchBluetoothActivity.class));
                break;
            // The unlocked view opens the password dialog only while connected; otherwise a tap
            // does nothing.
            case R.id.unlock_layout:
                if (isConnect) {
                    showLockDialog();
                }
                break;
            // The locked view opens the password dialog when connected and the Bluetooth search
            // screen when not.
            case R.id.lock_layout:
                if (isConnect) {
                    showLockDialog();
                } else {
                    startActivity(new Intent(MainActivity.this, SearchBluetoothActivity.class));
                }

                break;

            case R.id.setting_btn:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            case R.id.findCar_btn:
                startActivity(new Intent(MainActivity.this, FangDaoActivity.class));
                break;
            case R.id.nav_btn:
                startActivity(new Intent(MainActivity.this, GugeMapActivity.class));
                break;
        }
    }

    /**
     * Input shorter than 6 characters after trimming shows a toast and keeps the dialog open.
     * Otherwise the input is converted by StringToAscii.parseAscii and passed to sendSuoPwd, and
     * the dialog closes.
     */
    private void showLockDialog() {
        final Dialog dialog = new Dialog(this, R.style.myStyle);
        dialog.setContentView(R.layout.layout_dialog_lock);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        final EditText lockEt = dialog.findViewById(R.id.lock_Et);

        dialog.findViewById(R.id.lock_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.lock_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = lockEt.getText().toString().trim();
                if (str.length() < 6) {
                    Toast.makeText(MainActivity.this, R.string.main_toast, Toast.LENGTH_LONG).show();
                } else {
                    String ascii = StringToAscii.parseAscii(str);
                    sendSuoPwd(ascii);
                    dialog.dismiss();
                }

            }
        });

    }

    /**
     * Expects at least 12 characters, read as six two-character hex pairs; fewer makes substring
     * throw StringIndexOutOfBoundsException. The frame is "AA", "16", "0B", then the whole pws,
     * then a check code from YiHuoUtils.xor over the header and the six pairs, then "BB".
     */
    public void sendSuoPwd(String pws) {

        String substring0 = pws.substring(0, 2);
        String substring1 = pws.substring(2, 4);
        String substring2 = pws.substring(4, 6);
        String substring3 = pws.substring(6, 8);
        String substring4 = pws.substring(8, 10);
        String substring5 = pws.substring(10, 12);

        String checkCode = YiHuoUtils.xor(new String[]{"AA", "16", "0B", substring0, substring1, substring2, substring3, substring4, substring5});

        // The log prints fixed text rather than the frame, so the password bytes are not written
        // to the log.
        Log.i("sendcode", "sendcode=AA160B...BB");
        LFBluetootService.getInstent().sendHexString("AA160B" + pws + checkCode + "BB");
    }

    /**
     * Sees every touch before the child views. On ACTION_UP, a move of more than 180 px upward
     * hides the detail panel like the up arrow, and one of more than 180 px downward shows it like
     * the down arrow. Here the clickability and blueBtn change only when the animation ends. The
     * event is always passed on to super, so buttons still get their taps.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mYdown = ev.getY();
                mXdown = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                float translationX = detailDialog.getTranslationX();
                if (ev.getY() < mYdown && (mYdown - ev.getY()) > VERTICAL_EFFECTIVE_SLIDING_DISTANCE && mValidScroll) {
                    ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(detailDialog, "translationY", translationX, -1000);
                    objectAnimator1.setDuration(1000);
                    objectAnimator1.start();
                    objectAnimator1.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            findViewById(R.id.detail_dialog).setVisibility(View.GONE);
                            unlockLayout.setClickable(true);
                            lockLayout.setClickable(true);
                            blueBtn.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }

                if (ev.getY() > mYdown && (ev.getY() - mYdown) > VERTICAL_EFFECTIVE_SLIDING_DISTANCE && mValidScroll) {
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(detailDialog, "translationY", -1000, translationX);
                    objectAnimator2.setDuration(1000);
                    objectAnimator2.start();
                    objectAnimator2.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            findViewById(R.id.detail_dialog).setVisibility(View.VISIBLE);
                            unlockLayout.setClickable(false);
                            lockLayout.setClickable(false);
                            blueBtn.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
                if (mXdown > ev.getX() && (mXdown - ev.getX()) > VERTICAL_EFFECTIVE_SLIDING_DISTANCE && mValidScroll) {
                    // 向左滑动
                    overridePendingTransition(R.anim.activity_enter_from_right,R.anim.activity_exit_no_anim);
                    break;
                }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Two presses within 2000 ms exit through MyApplication.exit(). A first press, or one after a
     * longer gap, shows a toast and stores the time; since exittime starts at 0, the first press
     * always shows the toast.
     */
    @Override
    public void onBackPressed() {
        if ((System.currentTimeMillis() - exittime) > 2000) {
            Toast toast = Toast.makeText(MainActivity.this, R.string.toast_exit, Toast.LENGTH_SHORT);
            toast.show();

            exittime = System.currentTimeMillis();
        } else {
            MyApplication.exit();
        }
    }


}
