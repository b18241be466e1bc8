/*
 * Records a ride on a map: after the start button, a one-second timer drives the elapsed time,
 * distance and average-speed display, while location fixes and Bluetooth speed frames feed the
 * track and the speed readings. Distance is not taken from location fixes; each tick adds the
 * latest Bluetooth speed in meters per second, so the total is in meters. Accepted fixes go both
 * into a polyline on the map and into a JSON array. On finish, that array and the totals are
 * passed to a history screen, stored through GPSInfoService, and then reset for the next ride.
 * Permission state, isStartLocation and isResume gate which of these inputs are used at any
 * moment.
 */
package com.daltalin.dyu.map;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.bluetooth.LFBluetootService;
import com.daltalin.dyu.gaodemap.GPSInfo;
import com.daltalin.dyu.gaodemap.GPSInfoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动页面
 */
public class GugeMapActivity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.OnMyLocationButtonClickListener, LocationSource.OnLocationChangedListener, LocationSource {
    private static final String TAG = "SportFragment";
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private LocationManager mLocationManager;
    private MarkerOptions markerOptions;
    private Marker marker;

    private SupportMapFragment mapFragment;
    private Button mButton_start;    //开始按钮
    private ImageView mImage_top;    //跳转活动页面
    private ImageView top_back;
    private ImageView mImage_music;  //跳转音乐播放页面
    private Button mButton_pause;
    private Button mButton_finish;
    private TextView mText_time;
    private TextView mText_distance;
    private TextView mText_speed;
    private TextView mText_avg_speed;
    private Location mLocation;
    private long timeInterval;    //开始时间戳
    private long timeInterval_start;    //开始时间戳
    private long timeInterval_stop;
    private Timer locationTime;
    private TimerTask locationTask;

    /**
     * Factor applied to displayed metric values: 1.0 for km, or 0.62 to turn km into miles when
     * the preference unit_is_mph is set.
     */
    private double num = 1.0; //计算比率
    private float mSpeed = 0.0f;
    private Double latitude = 0.0;
    private Double longitude = 0.0;
    private Double altitude = 0.0;

    private JSONArray mLocationArray;
    private JSONObject mLocationObject;
    private PolylineOptions rectOptions;
    private Polyline polyline;
    private Criteria criteria = new Criteria();

    private List<LatLng> pointList;

    private RelativeLayout mRl_unstart;  //开始后界面切换

    private boolean isStartLocation = false;
    /**
     * Elapsed ride seconds, counted by timer ticks in mHandler rather than by wall clock, so
     * paused time is not included.
     */
    private int current_time = 0;  //当前时间
    private boolean isResume = false;
    /**
     * Ride distance in meters, summed once per tick from current_speed; scaled by 0.001 and num
     * only when shown or passed on.
     */
    private double totalDistance = 0.0;
    /**
     * Set by the finish button so that the next location fix draws a red marker once and then
     * clears the flag.
     */
    private boolean isStop = false;
    /**
     * Highest speed in km/h, raised both by GPS speed (m/s times 3.6) and by Bluetooth frames (raw
     * value divided by 10).
     */
    private double topSpeed;
    private double avg_speed = 0d;
    private boolean per_type;
    private LatLng lalng;
    private LatLng startLat;
    private boolean myConnected;

    double v_start = 0d;
    double v_end = 0d;
    double v_pause = 0d;
    double v_pause_sum = 0d;
    double v_pause_start = 0d;

    private boolean isLogin = false;

    private String email = "";
    private String location = "";
    private long time;
    private LocationSource.OnLocationChangedListener mListener;
    private CameraPosition cameraPosition;

    private SharedPreferences preferences;
    private SharedPreferences.Editor preferencesEditor;
    private GPSInfoService gpsinfoService;
    private LFBluetootService lfBluetootService;
    private double distance;
    Map<String, String> map;
    String url;
    private int sudu;
    private int licheng;
    /**
     * Latest Bluetooth speed in meters per second; it is added to totalDistance on every
     * one-second tick, so it stays in effect until a new frame arrives.
     */
    private float current_speed = 0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tracking);
        MyApplication.addActivity(this);

        // initView runs first because it reads the unit preference and sets num before any reading
        // is shown; initMyLocation must run before connect() below, since it builds
        // mGoogleApiClient.
        initView();
        initEvent();
        initMyLocation();

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady; until then mMap is null, which is why the
        // start and permission paths check it.
        mapFragment.getMapAsync(this);
        mGoogleApiClient.connect();
    }

    private void initMyLocation() {
        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
    }

    private void initEvent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(LFBluetootService.ACTION_GATT_CONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_DISCONNECTED);
        filter.addAction(LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);
        filter.addAction(LFBluetootService.ACTION_DATA_AVAILABLE);
        registerReceiver(mReceiver, filter);
        lfBluetootService = LFBluetootService.getInstent();
    }


    private void initView() {
        // The editor is taken here, but this class itself only reads the mph flag from the shared
        // preferences.
        preferences = MyApplication.preferences;
        //设置计量单位，0---km,1---mph
        preferencesEditor = preferences.edit();

        pointList = new ArrayList<>();
        mLocationArray = new JSONArray();
        top_back = findViewById(R.id.top_back);
        mImage_top = findViewById(R.id.sport_top_iv);
        mImage_music = findViewById(R.id.sport_music);
        mText_speed = findViewById(R.id.sport_text_speed);
        mText_avg_speed = findViewById(R.id.sport_text_avg_speed);
        mText_time = findViewById(R.id.sport_text_time);
        mText_distance = findViewById(R.id.sport_text_distance);
        mButton_start = findViewById(R.id.sport_button_start);
        mButton_finish = findViewById(R.id.sport_button_finish);
        mButton_pause = findViewById(R.id.sport_button_pause);
        mRl_unstart = findViewById(R.id.sport_rl_unstart);


        mButton_start.setOnClickListener(this);
        mButton_pause.setOnClickListener(this);
        mButton_finish.setOnClickListener(this);
        mImage_music.setOnClickListener(this);
        mImage_top.setOnClickListener(this);
        top_back.setOnClickListener(this);
        // The mph choice is read once per activity creation; per_type selects the unit labels and
        // num scales the numbers, so the two must agree.
        per_type = preferences.getBoolean("unit_is_mph", false);
        if (per_type) {
            num = 0.62;
            mText_speed.setText(getString(R.string.speed) + String.format(Locale.CHINA, "%.1f", current_speed) + " mph");
            mText_distance.setText(String.format(Locale.CHINA, "%.2f", totalDistance) + " mile");
            mText_avg_speed.setText(getString(R.string.avg_speed) + String.format(Locale.CHINA, "%.1f", avg_speed) + " mph");
        } else {
            num = 1.0;
            mText_speed.setText(getString(R.string.speed) + String.format(Locale.CHINA, "%.1f", current_speed) + " km/h");
            mText_distance.setText(String.format(Locale.CHINA, "%.2f", totalDistance) + " km");
            mText_avg_speed.setText(getString(R.string.avg_speed) + String.format(Locale.CHINA, "%.1f", avg_speed) + " km/h");
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down what onCreate set up: the API client, the Bluetooth receiver registered in
        // initEvent, the location listener and the tick timer.
        mGoogleApiClient.disconnect();
        unregisterReceiver(mReceiver);
        mLocationManager.removeUpdates(mLocationListener);
        if (locationTime != null) {
            locationTime.cancel();
        }
    }

    public void checkPermission() {
        // Returns only when neither fine nor coarse location is granted; both paths return without
        // asking for anything, so callers continue regardless of the result.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // TODO: Consider calling
            //    Activity#requestPermissions
            // here to request the missing permissions, and then overriding
            //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
            //                                          int[] grantResults)
            // to handle the case where the user grants the permission. See the documentation
            // for Activity#requestPermissions for more details.
            return;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sport_button_start:  //开始运动
                startRide();
                break;
            case R.id.sport_button_pause:  //暂停/继续运动
                //判断运动暂停还是继续
                if (!isResume) {
                    mButton_pause.setText(R.string.resume);
                    mButton_pause.setBackground(getResources().getDrawable(R.mipmap.sport_resume));
                    locationTime.cancel();

                    isResume = true;
                } else {
                    isResume = false;
                    // A fresh Timer is built because a cancelled java.util.Timer cannot schedule
                    // new tasks; the first tick fires at once, then every 1000 ms.
                    locationTime = new Timer();
                    locationTask = new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.sendEmptyMessage(10);
                        }
                    };
                    locationTime.schedule(locationTask, 0, 1000);
                    mButton_pause.setText(getString(R.string.pause));
                    mButton_pause.setBackground(getResources().getDrawable(R.mipmap.sport_pause));
                }
                break;
            case R.id.sport_button_finish:  //停止记录
                isStop = true;
                if (locationTime != null) {
                    locationTime.cancel();
                }
                if (locationTask != null) {
                    locationTask.cancel();
                }
                // Clearing isStartLocation stops the listener from adding points and makes
                // Bluetooth speed frames be ignored; mMap.clear below removes the drawn track.
                isStartLocation = false;
                isResume = false;
                mButton_pause.setText(getString(R.string.pause));
                mButton_pause.setBackground(getResources().getDrawable(R.mipmap.sport_pause));
                mButton_start.setVisibility(View.VISIBLE);
                mRl_unstart.setVisibility(View.GONE);

                if (mMap != null){
                    mMap.setMyLocationEnabled(false);
                    mMap.clear();
                }
                checkPermission();
                // Hands off the collected track and totals, then resets all counters; it assumes
                // locationTime was created by startRide.
                turnToTrackHistory();
                break;
            case R.id.sport_music:
                startActivity(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER));//隐式启动音乐播放Acitity
                break;
            case R.id.sport_top_iv:
                startActivity(new Intent(this, ActivitiesAcvitity.class));
                break;
            case R.id.top_back:
                finish();
                break;
            default:
                break;
        }

    }

    private void turnToTrackHistory() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                SystemClock.sleep(1500);
            }
        };

        locationTime.cancel(); //停止运动计时

        // location and time are snapshots that save() reads below, so they have to be set before
        // save() and before the counters are reset.
        location = changeJsonToData(mLocationArray);
        time = current_time;
        timeInterval_stop = System.currentTimeMillis();
        timeInterval_start = timeInterval;

        Intent intent = new Intent();
        intent.setClass(GugeMapActivity.this, ActivitiesToHistory.class);
        Bundle bundle = new Bundle();
        bundle.putString("location", changeJsonToData(mLocationArray));
        // Distance leaves as kilometers here (meters times 0.001), whereas save() stores the raw
        // meter value; topSpeed and avg_speed are km/h and timeInterval is seconds since the
        // epoch.
        bundle.putString("distance", "" + (totalDistance * 0.001));
        bundle.putString("topSpeed", "" + topSpeed);
        bundle.putString("timeInterval", "" + timeInterval);
        bundle.putString("time", "" + current_time);
        bundle.putString("avg_speed", "" + avg_speed);
        intent.putExtras(bundle);
        startActivity(intent);

        Log.d(TAG, "put________email--" + email);
        Log.d(TAG, "put________location--" + location);
        Log.d(TAG, "put________timeInterval--" + timeInterval_start);
        Log.d(TAG, "put________distance--" + totalDistance);
        Log.d(TAG, "put________time--" + time);
        Log.d(TAG, "put________topspeed--" + topSpeed);
        save();

        // The reset must follow startActivity and save(), which have already converted these
        // values to strings; a new array and list are created instead of clearing the old ones.
        current_time = 0;
        totalDistance = 0d;
        avg_speed = 0d;
        topSpeed = 0d;
        current_time = 0;
        current_speed = 0f;
        mLocationArray = new JSONArray();
        pointList = new ArrayList<>();

        mText_time.setText(ChangeToHour.changeTomin(0));
        if (per_type) {
            mText_speed.setText(getString(R.string.speed) + String.format(Locale.CHINA, "%.1f", current_speed) + " mph");
            mText_distance.setText(String.format(Locale.CHINA, "%.2f", totalDistance) + " mile");
            mText_avg_speed.setText(getString(R.string.avg_speed) + String.format(Locale.CHINA, "%.1f", avg_speed) + " mph");
        } else {
            mText_speed.setText(getString(R.string.speed) + String.format(Locale.CHINA, "%.1f", current_speed) + " km/h");
            mText_distance.setText(String.format(Locale.CHINA, "%.2f", totalDistance) + " km");
            mText_avg_speed.setText(getString(R.string.avg_speed) + String.format(Locale.CHINA, "%.1f", avg_speed) + " km/h");
        }
    }

    /**
     * Writes one ride record through GPSInfoService: track JSON, start seconds, distance in
     * meters, elapsed seconds, top speed and average speed, all as strings.
     */
    public void save() {

        gpsinfoService = new GPSInfoService(this);
        String location = changeJsonToData(mLocationArray);
        String timeInterval = String.valueOf(this.timeInterval);
        String sumMile = String.valueOf(totalDistance);
        String allTime = String.valueOf(time);
        String topSpeed = String.valueOf(this.topSpeed);
        String agvSpeed = String.valueOf(avg_speed);

        GPSInfo gpsInfo = new GPSInfo(location, timeInterval, sumMile, allTime, topSpeed, agvSpeed);
        gpsinfoService.insert(gpsInfo);
    }

    private void startRide() {

        // Without fine location the method asks for it with request code 1 and returns before the
        // UI or timer changes, so the user must press start again after granting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //  没有权限，申请权限
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            Log.d(TAG, "申请权限！--onClick");
            return;
        } else {
            //  有权限
            if (mMap != null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                mMap.setMyLocationEnabled(true);

                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setAllGesturesEnabled(true);
                getCurrentLocation();
            }
        }
        mButton_start.setVisibility(View.GONE);
        mRl_unstart.setVisibility(View.VISIBLE);

        //运动时长计时
        //运动开始的时间戳
        timeInterval = (long) (System.currentTimeMillis() / 1000d);

        locationTime = new Timer();
        // The TimerTask runs on the timer's own thread, so it only posts message 10 to mHandler,
        // which updates the views on the main looper.
        locationTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(10);
            }
        };
        locationTime.schedule(locationTask, 0, 1000);
        // Blocks the calling thread for one second before isStartLocation is set, so location
        // points and Bluetooth speed are only accepted after that wait.
        SystemClock.sleep(1000);
        isStartLocation = true;
    }


    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;
        // 设置地图类型为普通扁平样式
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Uses the same request code 1 as startRide, so either request is answered by
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            //  没有权限，申请权限
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            Log.d(TAG, "申请权限！--onClick");
        } else {
            //  有权限
            if (mMap != null) {
                Log.d(TAG, "有权限--onClick");
                checkPermission();
                mMap.setMyLocationEnabled(true);

                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setAllGesturesEnabled(true);

                // The criteria (fine accuracy, low power, no altitude or bearing) must be
                // configured before getCurrentLocation, which passes them to getBestProvider.
                criteria = new Criteria();
                criteria.setAccuracy(Criteria.ACCURACY_FINE);//设置为最大精度
                criteria.setAltitudeRequired(false);//不要求海拔信息
                criteria.setBearingRequired(false);//不要求方位信息
                criteria.setCostAllowed(false);//是否允许付费
                criteria.setPowerRequirement(Criteria.POWER_LOW); //电量要求

                mMap.setMaxZoomPreference(20.0f);
                getCurrentLocation();
            }
        }
    }


    /*  接收应用信息权限的申请结果，成功或失败  */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Reacts only to request code 1 with a non-empty result; a grant turns on the location
        // layer and requests updates but does not start a ride.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //  用户允许改权限，0表示允许，-1表示拒绝 PERMISSION_DENIED
                if (mMap != null) {
                    checkPermission();
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    mMap.getUiSettings().setAllGesturesEnabled(true);
                    getCurrentLocation();
                }
                //  申请权限成功
            } else {
                //  申请权限失败
                Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
            }
        }
    }

    @SuppressWarnings("MissingPermission")
    @Override
    public void onConnected(Bundle bundle) {
        // Only records the connection state; the position used here comes from LocationManager
        // through mLocationListener, not from this client.
        myConnected = true;
    }

    @Override
    public void onConnectionSuspended(int i) {
        myConnected = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }


    /**
     * 坐标监听
     * mLocationListener
     */
    private LocationListener mLocationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {


            if (location != null) {

                // startLat holds the previous fix (or the last-known position from
                // getCurrentLocation, or 0,0 before any), so distance below is the step since that
                // fix.
                startLat = new LatLng(latitude, longitude);
                Log.d(TAG, "onLocationChanged2---latitude2=" + String.valueOf(latitude) + "longitude=" + String.valueOf(longitude));

                mLocation = location;
                latitude = mLocation.getLatitude();
                longitude = mLocation.getLongitude();
                altitude = mLocation.getAltitude();
                lalng = new LatLng(latitude, longitude);

                distance = getDistance(startLat, lalng);
                Log.d(TAG, "distance=" + distance);


                //初始过滤
                if (distance < 10 && distance >= 1 && isStartLocation) {
                    if (!isResume && mLocation.getAccuracy() < 100) {
                        cameraPosition = new CameraPosition.Builder()
                                .target(new LatLng(latitude, longitude))
                                .zoom(17)
                                .bearing(0)
                                .tilt(30)
                                .build();

                        mLocationObject = changeDataToJson(altitude, longitude, latitude);
                        mLocationArray.put(mLocationObject);

                        // getSpeed is in meters per second; times 3.6 gives km/h, for example 5
                        // m/s gives 18 km/h, matching the unit of topSpeed.
                        if (topSpeed < mLocation.getSpeed() * 3.6) {
                            topSpeed = mLocation.getSpeed() * 3.6;
                        }

                        // Every accepted fix adds a new red polyline, and setPoints gives it the
                        // whole pointList, so the newest polyline carries the full track.
                        rectOptions = new PolylineOptions();
                        rectOptions.add(lalng);

                        polyline = mMap.addPolyline(rectOptions);
                        polyline.setWidth(15);
                        polyline.setColor(Color.RED);
                        polyline.setGeodesic(true);

                        pointList.add(lalng);
                        polyline.setPoints(pointList);
                    }
                }

                // drawMarker clears the map and places a red marker at this fix, recentering at
                // zoom 13; the flag is reset so this happens for only one fix after finishing.
                if (isStop) {
                    drawMarker(mLocation, R.mipmap.location_red);
                    isStop = false;
                    marker.remove();
                }
            }

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {

        // Stores the listener handed over by the map; the listener is not called anywhere else in
        // this class.
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mLocationListener = null;
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false when no fix is known lets the map apply its default my-location
        // handling; true means this method moved the camera itself, to zoom 13.
        if (mLocation == null) {
            return false;
        }
        LatLng currentLatLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 13));

        return true;
    }


    private void getCurrentLocation() {


        // Updates are asked for from every enabled provider, each at most once per 1000 ms and 1
        // m, all going to the same listener; if neither is enabled no updates are requested and
        // mLocation keeps its earlier value.
        boolean gpsEnable = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean wifiEnable = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsEnable || wifiEnable) {
            //当前存在可用的定位方式

            if (gpsEnable) {
                //请求gps定位更新
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, mLocationListener);
                // The last-known fix comes from the best enabled provider under the criteria,
                // which may differ from the provider just registered; a null result leaves
                // latitude and longitude unchanged.
                String mProvider = mLocationManager.getBestProvider(criteria, true);
                mLocation = mLocationManager.getLastKnownLocation(mProvider);
                if (mLocation != null) {
                    Log.d(TAG, mLocation.getLatitude() + "--gps--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                }
            }

            // When both providers are enabled this block runs second, so its last-known fix
            // replaces the one taken in the GPS block.
            if (wifiEnable) {
                //请求wifi定位更新
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 1, mLocationListener);
                checkPermission();
                String mProvider = mLocationManager.getBestProvider(criteria, true);
                mLocation = mLocationManager.getLastKnownLocation(mProvider);
                if (mLocation != null) {
                    Log.d(TAG, mLocation.getLatitude() + "--wifi--" + mLocation.getLongitude());
                    longitude = mLocation.getLongitude();
                    latitude = mLocation.getLatitude();
                }
            }
        }


        //更换位置图标
        if (mLocation != null && mLocation.getAccuracy() < 100) {
            drawMarker(mLocation, R.mipmap.location_green);

            cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(mLocation.getLatitude(), mLocation.getLongitude()))
                    .zoom(17)
                    .bearing(0)
                    .tilt(30)
                    .build();
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    //定位图标
    private void drawMarker(Location currentlocation, int resource) {

        // Clears every overlay first, including any drawn track polylines, so only the new marker
        // stays; the marker is kept in the marker field for later removal.
        if (mMap != null) {
            mMap.clear();
            LatLng latLng = new LatLng(currentlocation.getLatitude(), currentlocation.getLongitude());
            markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(resource))
                    .title(getString(R.string.current_position));
            marker = mMap.addMarker(markerOptions);
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
            //默认缩放级别
        }
    }

    /**
     * 设置信息
     **/
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 10 is the one-second tick; the time is shown before it is incremented, so
            // the first tick shows zero and current_time is at least 1 when used as a divisor
            // below.
            if (msg.what == 10) {                    //设置计时时间
                mText_time.setText(ChangeToHour.changeTomin(current_time));

                current_time++;

                // Adding a speed in m/s once per second gives meters; for example 10 ticks at 6.94
                // m/s add about 69.4 m.
                totalDistance += current_speed;

                // Meters times 3.6 over seconds gives km/h: 69.4 m over 10 s gives 25.0 km/h; num
                // then converts it to mph when that unit is chosen.
                avg_speed = (totalDistance * 3.6) / current_time;   //算平均速度

                if (per_type) {
                    mText_distance.setText(String.format(Locale.CHINA, "%.2f", totalDistance * num * 0.001) + " " + "mile");
                    mText_avg_speed.setText(getString(R.string.avg_speed) + String.format(Locale.CHINA, "%.1f", avg_speed * num) + " mph");
                } else {
                    mText_distance.setText(String.format(Locale.CHINA, "%.2f", totalDistance * num * 0.001) + " " + "km");
                    mText_avg_speed.setText(getString(R.string.avg_speed) + String.format(Locale.CHINA, "%.1f", avg_speed * num) + " km/h");
                }
            }
        }
    };

    /**
     * Builds one track point with keys altitude, longitude and latitude; JSONObject.put throws for
     * NaN or infinite doubles, and then the exception is printed and the object is returned
     * without the remaining keys.
     */
    public JSONObject changeDataToJson(double altitude, double longitude, double latitude) {
        JSONObject object = new JSONObject();

        try {
            object.put("altitude", altitude);
            object.put("longitude", longitude);
            object.put("latitude", latitude);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Writes the track as a JSON array string by hand, each point as an object with altitude,
     * longitude and latitude; an empty array gives "[]".
     */
    public String changeJsonToData(JSONArray jsonArray) {
        StringBuilder stringBuilder = new StringBuilder();
        //轨迹字符串拼接
        stringBuilder.append("[");

        for (int i = 0; i < jsonArray.length(); i++) {

            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String altitude = jsonObject.getString("altitude");
                String longitude = jsonObject.getString("longitude");
                String latitude = jsonObject.getString("latitude");

                // Only the last element is written without a trailing comma, which keeps the array
                // valid when every element parses.
                if (i == (jsonArray.length() - 1)) {
                    stringBuilder.append("{\"altitude\":" + altitude + ",\"longitude\":" + longitude + ",\"latitude\":" + latitude + "}");
                    new LatLng(Double.valueOf(jsonObject.getString("latitude")), Double.valueOf(jsonObject.getString("longitude")));

                } else {
                    stringBuilder.append("{\"altitude\":" + altitude + ",\"longitude\":" + longitude + ",\"latitude\":" + latitude + "},");
                }


                if (i == 0) {
                    new LatLng(Double.valueOf(jsonObject.getString("latitude")), Double.valueOf(jsonObject.getString("longitude")));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stringBuilder.append("]");

        return stringBuilder.toString();
    }

    // 球面余弦公式计算两点间距离（米）
    public double getDistance(final LatLng p1, final LatLng p2) {
        // Degrees are turned into radians before the trigonometric calls, which expect radians.
        double lon1 = (Math.PI / 180) * p1.longitude;
        double lon2 = (Math.PI / 180) * p2.longitude;
        double lat1 = (Math.PI / 180) * p1.latitude;
        double lat2 = (Math.PI / 180) * p2.latitude;
        // Spherical law of cosines: a is the cosine of the central angle, and acos(a) times the
        // Earth radius of 6371 km, times 1000, gives meters. For identical points rounding can
        // push a a little above 1, in which case Math.acos returns NaN, which fails both bounds of
        // the caller's range check.
        double a = Math.sin(lat1) * Math.sin(lat2) +
                Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2 - lon1);
        return Math.acos(a) * 6371.0 * 1000.0;
    }

    public static void lengthFilter(final Context context, final EditText editText, final int max_length, final int err_msg) {
        // Replaces LengthFilter's own counting: the weighted length of the existing text plus the
        // new input is compared with max_length, and too much input is dropped whole with a toast
        // of err_msg.
        InputFilter[] filters = {new InputFilter.LengthFilter(max_length) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // dest is counted in full, including any span about to be replaced, so a
                // replacement edit is judged as if the old text stayed.
                if (getCharacterNum(dest.toString()) + getCharacterNum(source.toString()) > max_length) {
                    Toast.makeText(context, err_msg, Toast.LENGTH_SHORT).show();
                    source = "";
                    return source;
                }
                return source;
            }
        }};
        editText.setFilters(filters);
    }

    // 返回长度 包括中文
    public static int getCharacterNum(final String content) {
        // Null and empty strings both count as zero; otherwise each character counts once, plus
        // once more when it is above 127, so "ab中" counts 3 + 1 = 4.
        if (null == content || "".equals(content)) {
            return 0;
        } else {
            return (content.length() + getChineseNum(content));
        }
    }

    //判断中文的个数，用于验证长度，因为一个中文占两个字节
    public static int getChineseNum(String s) {
        int num = 0;
        char[] myChar = s.toCharArray();
        for (int i = 0; i < myChar.length; i++) {
            // Casting to byte keeps the low 8 bits with sign, and casting back to char
            // sign-extends, so only characters 0 to 127 survive the round trip; every character
            // above 127 is counted.
            if ((char) (byte) myChar[i] != myChar[i]) {
                num++;
            }
        }
        return num;
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                // A missing extra gives -1, which matches no case, so nothing is logged for it.
                final int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (state) {
                    case BluetoothDevice.BOND_NONE: {
                        Log.e(TAG, "BluetoothDevice not bonded");
                        break;
                    }
                    case BluetoothDevice.BOND_BONDING: {
                        Log.e(TAG, "BluetoothDevice bonding");
                        break;
                    }
                    case BluetoothDevice.BOND_BONDED: {
                        Log.e(TAG, "BluetoothDevice bonded");
                        break;
                    }
                }
            } else if (LFBluetootService.ACTION_GATT_CONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_CONNECTED);
            } else if (LFBluetootService.ACTION_GATT_DISCONNECTED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_DISCONNECTED);
            } else if (LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_GATT_SERVICES_DISCOVERED);

            } else if (LFBluetootService.ACTION_DATA_AVAILABLE.equals(action)) {
                Log.d(TAG, LFBluetootService.ACTION_DATA_AVAILABLE);
                final byte[] data = intent.getByteArrayExtra(LFBluetootService.EXTRA_DATA);
                // Only 10-byte frames are examined; others are dropped without a log.
                if (data.length == 10) {
                    // 帧头 0xAA，帧尾 0xBB
                    if ((data[0] & 0xFF) == 0xAA && (data[9] & 0xFF) == 0xBB) {
                        // Byte 1 selects the command, and bytes 4 and 5 form a big-endian 16-bit
                        // value; for example 0x01 and 0x2C give v = 300.
                        int command = (data[1] & 0xFF);
                        int valueH = data[4] & 0xFF;
                        int valueL = data[5] & 0xFF;

                        byte b1, b2;
                        b1 = data[4];
                        b2 = data[5];
                        int v = ((b1 & 0xFF) << 8) | (b2 & 0xFF);

                        Log.d(TAG, "command=" + command + "valueH=" + valueH + "valueL=" + valueL);
                        String valueHStr = Integer.toHexString(valueH);
                        if (valueHStr.length() < 2) {
                            valueHStr = "0" + valueHStr;
                        }
                        String valueLStr = Integer.toHexString(valueL);
                        if (valueLStr.length() < 2) {
                            valueLStr = "0" + valueLStr;
                        }
                        // sudu is the low byte alone and licheng equals v, rebuilt from two
                        // zero-padded hex pairs; both are only stored and logged here.
                        sudu = Integer.parseInt(valueLStr, 16);
                        String lichengstr = valueHStr + valueLStr;
                        Log.d(TAG, "licheng------------" + lichengstr);
                        licheng = Integer.parseInt(lichengstr, 16);

                        switch (command) {
                            case 0xa1:
                                // Speed frames count only during a ride; outside one,
                                // current_speed keeps its last value, which the tick timer would
                                // add again after resuming.
                                if (isStartLocation) {
                                    // The raw value is tenths of km/h: v = 300 gives 30.0 km/h for
                                    // display and topSpeed, and 300 / 36 ≈ 8.33 m/s for
                                    // current_speed, which the tick adds to totalDistance.
                                    current_speed = v / 36f;
                                    double speed = v / 10f;

                                    if (speed > topSpeed) {
                                        topSpeed = speed;
                                    }
                                    if (per_type) {
                                        // num converts the km/h value to mph for display only;
                                        // topSpeed stays in km/h.
                                        mText_speed.setText(getString(R.string.speed) + String.format(Locale.CHINA, "%.1f", speed * num) + " mph");
                                    } else {
                                        mText_speed.setText(getString(R.string.speed) + String.format(Locale.CHINA, "%.1f", speed * num) + " km/h");
                                    }
                                }
                                break;

                        }
                    }
                }
            }

        }
    };
}
