/*
 * Shows one recorded track on a Google map with its date, duration, distance, top speed and
 * average speed, and lets the user share a screenshot or delete the track. The track fields arrive
 * as string extras in the launching intent. initView reads them and initEvent formats them into
 * the text views, so that order matters. onResume asks for the map, and onMapReady parses the JSON
 * point list in the location extra and draws it as a red polyline with start and end markers.
 * onClick switches the bottom bar, share panel and delete confirmation panel using two visibility
 * flags. Confirming a delete removes the matching local database row and closes the screen.
 */
package com.daltalin.dyu.map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.gaodemap.GPSInfo;
import com.daltalin.dyu.gaodemap.GPSInfoService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图全局历史轨迹
 */
public class ActivitiesToHistory extends AppCompatActivity implements View.OnClickListener,OnMapReadyCallback {
    private static final String TAG = "ActivitiesToHistory";
    /**
     * 是否显示底部栏
     */
    private boolean isShowBottom = false;
    /**
     * True while the share panel (mRl_bottom2) is showing; a background click hides the panel only
     * when this is set.
     */
    private boolean isShowShare = false;
    private TextView mText_date;//日期
    private TextView mText_speed;//最大速度
    private TextView mText_avg_speed;//平均速度
    private TextView mText_time;//时间
    private TextView mText_distance;//距离
    private TextView mText_share;//分享
    private TextView mText_delete;//删除
    private TextView mText_bottom_cancel;//底部控件取消
    private TextView mText_facebook;//facebook分享
    private TextView mText_twitter;//twitter分享
    private TextView mText_delete_cancel;//删除警告取消框
    private TextView mText_delete_ok;//删除警告确定
    private ImageView mImage_top;//显示底部栏
    private ImageView mImage_back;//返回键
    private LinearLayout mLin_bottom1;//底部功能栏
    private RelativeLayout mRl_bottom2;//底部分享
    private RelativeLayout mRl_delete;//删除
    private LinearLayout mLin_bg;//收起底部栏
    private SharedPreferences preferences;
    /**
     * True when the "unit_is_mph" preference is on; every distance and speed is then multiplied by
     * 0.62 and labelled mile or mph instead of km or km/h.
     */
    private boolean per_type;//速度的单位
    /**
     * Used in two ways: in seconds to build the displayed date, and as the exact string compared
     * with the timeStart column when deleting.
     */
    private String myTimeInter;//轨迹时间戳
    private String myDistance;//距离
    private String myTime;//用时
    private String topSpeed;//最大速度
    private String avgSpeed;//平均速度
    private String unit_state;
    private String myLocation;
    private String email;
    private JSONArray jsonArray;
    /**
     * Holds every point drawn so far, so each new polyline can be given the whole track;
     * onMapReady clears it before redrawing.
     */
    private List<LatLng> pointList;
    private LatLng lalng;
    /**
     * Holds the most recently parsed point; drawTrack reads these fields, so they must be set
     * before each call.
     */
    private Double longitude = 0.0;
    private Double latitude = 0.0;
    private PolylineOptions rectOptions;
    private Polyline polyline;
    /**
     * Set later, from the map snapshot callback, not when the share button is pressed.
     */
    private Bitmap share_bitmap;
    private String share_text = "Welcome to use DOC APP.";
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    /**
     * Request code for the storage request; location uses code 1, and onRequestPermissionsResult
     * acts only on code 1.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 2;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById returns views only from the
        // current content view.
        setContentView(R.layout.activities_to_history);
        MyApplication.addActivity(this);
        // Keeps the screen on while the track is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initView must run first: initEvent formats the extras that initView stores in fields.
        initView();
        initEvent();

    }


    private void initView(){
        preferences = MyApplication.preferences;
        mImage_back = findViewById(R.id.activity_to_history_back);//返回键
        mImage_top = findViewById(R.id.activity_to_history_show_bottom);//显示底部栏
        mText_date =  findViewById(R.id.activity_to_history_date);//日期
        mText_speed = findViewById(R.id.activity_to_history_speed);//最大速度
        mText_avg_speed = findViewById(R.id.activity_to_history_avg_speed);//平均速度
        mText_time = findViewById(R.id.activity_to_history_time);//时间
        mText_distance = findViewById(R.id.activity_to_history_distance);//距离
        mText_share = findViewById(R.id.activity_to_history_share);//分享
        mText_delete = findViewById(R.id.activity_to_history_delete);//删除
        mText_bottom_cancel = findViewById(R.id.activity_to_history_cancel);//底部控件取消
        mText_facebook = findViewById(R.id.activity_to_history_facebook);//facebook分享
        mText_twitter = findViewById(R.id.activity_to_history_twitter);//twitter分享
        mText_delete_cancel = findViewById(R.id.activity_to_history_delete_cancel);//删除警告取消框
        mText_delete_ok = findViewById(R.id.activity_to_history_delete_ok);//删除警告确定
        mLin_bottom1 = findViewById(R.id.activity_to_history_bottom);//底部功能栏
        mRl_bottom2 = findViewById(R.id.activity_to_history_show_share);//底部分享
        mRl_delete = findViewById(R.id.activity_to_history_show_delete);//删除
        mLin_bg = findViewById(R.id.activity_to_history_bg);//收起底部栏
        //速度单位
        per_type = preferences.getBoolean("unit_is_mph", false);
        // Created here so onMapReady and drawTrack always have a list to clear and append to.
        pointList = new ArrayList<>();//保存经纬度
        Intent intent=getIntent();
        // Any extra may be absent; its field then stays null, and initEvent shows a zero
        // placeholder or skips the date and duration.
        if(intent!=null){
             Bundle extras=intent.getExtras();
            if(extras!=null){
                myTimeInter = extras.getString("timeInterval");
                myDistance = extras.getString("distance");
                myTime = extras.getString("time");
                topSpeed = extras.getString("topSpeed");
                avgSpeed = extras.getString("avg_speed");
                myLocation = extras.getString("location");
                Log.d(TAG, myTimeInter + "--" + myDistance + "--" + myTime+ "--" + myLocation+ "---" + avgSpeed);
            }
        }

    }
    private void initEvent(){
        mImage_back.setOnClickListener(this);
        mImage_top.setOnClickListener(this);
        mText_share.setOnClickListener(this);
        mText_delete.setOnClickListener(this);
        mText_bottom_cancel.setOnClickListener(this);
        mText_facebook.setOnClickListener(this);
        mText_twitter.setOnClickListener(this);
        mText_delete_cancel.setOnClickListener(this);
        mText_delete_ok.setOnClickListener(this);
        mLin_bg.setOnClickListener(this);
        // Date and duration are shown only when both time and timeInterval are present; otherwise
        // those views keep their layout text.
        if(myTime != null){
            if(myTimeInter != null) {
                // Adds the duration to timeInterval, both in seconds, and multiplies by 1000 for
                // milliseconds. For example, timeInterval 1600000000 and time 90 give
                // 1600000090000 ms, formatted as yyyy-MM-dd HH:mm.
                mText_date.setText(ChangeToHour.changeTimeToDate3((Long.valueOf(myTime)+Long.valueOf(myTimeInter))*1000));
                // The duration in seconds becomes h:mm:ss; for example, 3725 gives "1:02:05".
                mText_time.setText(ChangeToHour.changeTomin(Integer.valueOf(myTime)));
            }
        }
        if(myDistance == null){
            if(per_type){
                mText_distance.setText("0.0mile");
            } else {
                mText_distance.setText("0.0km");
            }
        } else {
            if(per_type) {
                Double dou = Double.valueOf(myDistance);
                // Kilometres are converted to miles with two decimals; for example, "10" gives
                // "6.20mile". Locale.CHINA keeps '.' as the decimal separator.
                mText_distance.setText(String.format(Locale.CHINA, "%.2f", dou * 0.62)+"mile");
            } else {
                mText_distance.setText(String.format(Locale.CHINA, "%.2f", Double.valueOf(myDistance))+"km");
            }
        }

        if(topSpeed == null){
            if(per_type){
                mText_speed.setText(getString(R.string.top_speed)+"0.0mph");
            } else {
                mText_speed.setText(getString(R.string.top_speed)+"0.0km/h");
            }
        } else {
            if(per_type){
                Double top = Double.valueOf(topSpeed);
                // Same conversion with one decimal; for example, a topSpeed of "30" gives
                // "18.6mph".
                mText_speed.setText(getString(R.string.top_speed)+
                        String.format(Locale.CHINA, "%.1f", top * 0.62)+"mph");
            } else {
                mText_speed.setText(getString(R.string.top_speed)+
                        String.format(Locale.CHINA, "%.1f", Double.valueOf(topSpeed))+"km/h");
            }
        }

        if(avgSpeed == null){
            if(per_type){
                mText_avg_speed.setText(getString(R.string.avg_speed)+"0.0mph");
            } else {
                mText_avg_speed.setText(getString(R.string.avg_speed)+"0.0km/h");
            }
        } else {
            if(per_type){
                Double avg = Double.valueOf(avgSpeed);
                // For example, an avg_speed of "20" gives "12.4mph".
                mText_avg_speed.setText(getString(R.string.avg_speed)+
                        String.format(Locale.CHINA, "%.1f", avg * 0.62)+"mph");
            } else {
                mText_avg_speed.setText(getString(R.string.avg_speed)+
                        String.format(Locale.CHINA, "%.1f", Double.valueOf(avgSpeed))+"km/h");
            }
        }

    }
    Intent intent;
    @Override
    public void onClick(View v) {
        intent = new Intent();
        switch (v.getId()){
            case R.id.activity_to_history_back://返回
                finish();
                break;
            // A background tap hides only the share panel; the bottom bar is left as it is.
            case R.id.activity_to_history_bg://收起底部栏
                if(isShowShare){
                    isShowShare = false;
                    mRl_bottom2.setVisibility(View.GONE);
                }
                break;
            case R.id.activity_to_history_show_bottom://底部栏
                // The top icon toggles the bottom bar and keeps isShowBottom in step with its
                // visibility.
                if(isShowBottom){
                    isShowBottom = false;
                    mLin_bottom1.setVisibility(View.GONE);
                } else {
                    isShowBottom = true;
                    mLin_bottom1.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.activity_to_history_cancel://底部控件取消
                mLin_bottom1.setVisibility(View.GONE);
                isShowBottom = false;
                break;
            case R.id.activity_to_history_share://底部控件分享
                // The returned bitmap is not used here; the map image is saved later, in the
                // snapshot callback inside takeScreenShot.
                takeScreenShot();//截图
                isShowShare = true;
                mLin_bottom1.setVisibility(View.GONE);
                // The share panel replaces the bottom bar, and isShowShare lets a background tap
                // close it.
                mRl_bottom2.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_to_history_delete://删除
                mLin_bottom1.setVisibility(View.GONE);
                // Only shows the confirmation panel; nothing is deleted until the OK button is
                // pressed.
                mRl_delete.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_to_history_delete_cancel://删除栏取消
                mRl_delete.setVisibility(View.GONE);
                break;
            case R.id.activity_to_history_delete_ok://删除栏确定
                // deleteTrack finishes the activity, so nothing after it needs to reset the
                // panels.
                deleteTrack();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private Cursor mCursor;
    private GPSInfoService gpsInfoService;
    private GPSInfo gpsInfo;
    /**
     * Goes through every row that GPSInfoService.select returns. Each row whose timeStart string
     * equals myTimeInter is rebuilt into a GPSInfo from its own columns and passed to
     * deleteByTimeStart. Duplicate matches are each deleted.
     */
    private void deleteTrack(){
        gpsInfoService = new GPSInfoService(this);
        mCursor = gpsInfoService.select();
        if(mCursor != null){
            while(mCursor.moveToNext()){
                if(mCursor.getString(mCursor.getColumnIndex("timeStart")).equals(myTimeInter)) {
                    String location = mCursor.getString(mCursor.getColumnIndex("location"));
                    String timeInterval = mCursor.getString(mCursor.getColumnIndex("timeStart"));
                    String distance = mCursor.getString(mCursor.getColumnIndex("distance"));
                    String time = mCursor.getString(mCursor.getColumnIndex("time"));
                    String top_speed = mCursor.getString(mCursor.getColumnIndex("topspeed"));
                    String avg_speed = mCursor.getString(mCursor.getColumnIndex("avgspeed"));
                    gpsInfo = new GPSInfo(location,timeInterval,distance,time,top_speed,avg_speed);
                    gpsInfoService.deleteByTimeStart(gpsInfo);
                    mRl_delete.setVisibility(View.GONE);
                }
            }
            // Closes the cursor after the scan so its database resources are released.
            mCursor.close();
        }
        // Runs even when nothing matched or the cursor was null, so confirming always leaves this
        // screen.
        finish();

    }
    /**
     * 删除轨迹
     */
    String url;
    Map<String,String> map ;
    private void postDelete(){
        url = "http://203.0.113.18/DOC/deleteActivity.php";
        map = new HashMap<>();
        map.put("email",email);
        map.put("timeInterval",String.valueOf(myTimeInter));
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG,"s===="+s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    if(jsonObject.getString("status").equals("0")){
                        startActivity(new Intent(ActivitiesToHistory.this,ActivitiesAcvitity.class));
                        finish();
                    } else {
                        Toast.makeText(ActivitiesToHistory.this,jsonObject.getString("error"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
        new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyerror", "erro2" );
            }}) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        VolleySingleton.getVolleySingleton(this).addToRequestQueue(mStringRequest);
    }
    /**
     * Requests both read and write storage access when write access is missing. The request is
     * asynchronous, so this returns before the user answers.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE
            );
        }
    }

    //获取屏幕截图
    private Bitmap takeScreenShot() {
        // 申请权限，在view.getDrawingCache()前调用
        verifyStoragePermissions(this);
        // 获取视图
        View view = getWindow().getDecorView();
        // 允许绘图缓存（开启view的绘图缓存IsDrawingCache是false，就得不到ScreenShot，只有在执行了setDrawingCacheEnabled(true);后才能绘制视图的缓存。）
        view.setDrawingCacheEnabled(true);
        // 创建View位图的缓存
        view.buildDrawingCache();
        // 获得View中的缓存
        Bitmap bitmap = view.getDrawingCache();
        // 销毁View的缓存
        view.destroyDrawingCache();
        // Without a ready map, only the window's drawing-cache bitmap is returned and nothing is
        // written to file.
        if (mMap == null) {
            return bitmap;
        }
        // The snapshot is delivered later; only then are share_bitmap and the saved file updated.
        mMap.snapshot(new GoogleMap.SnapshotReadyCallback() {
            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                share_bitmap = snapshot;
                saveBitmap(snapshot);
            }
        });

        return bitmap;
    }
    /*
    保存截图到固定文件
    */
    public void saveBitmap(Bitmap bm) {
        Log.e(TAG, "保存图片");
        // Always the same file, so each share replaces the previous image.
        File f = new File("/storage/emulated/0/ImageSelector/Pictures/", "lindoc_jietu.jpeg");
        // An old file is deleted first; when no file exists, the parent folders are created so the
        // stream can be opened.
        if (f.exists()) {
            f.delete();
        } else {
            f.getParentFile().mkdirs();
        }
        try {
            FileOutputStream out =
                    new FileOutputStream(f);
            // JPEG at quality 100; write failures are only logged, through the catch blocks.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Log.i(TAG, "已经保存");
            Log.d(TAG,"mmmmmm--------lo"+"/storage/emulated/0/ImageSelector/Pictures/lindoc_jietu.jpeg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so onMapReady can run again; it clears the map and pointList each
        // time so the track is not drawn twice.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng newLalng;
        mMap = googleMap;
        //设置显示正常地图
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // Removes markers and polylines left from an earlier onMapReady before the track is
        // redrawn.
        mMap.clear();
        pointList.clear();
            // Without fine location access, nothing is drawn here. On API 23 and above, code 1 is
            // requested, and the track is drawn in onRequestPermissionsResult once access is
            // granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                //如果API大于23
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                            , 1);
                }
                Log.d(TAG, "申请权限！--onClick");

            } else {
                //有权限
                //显示当前定位
                if (null != mMap) {
                    Log.d(TAG, "有权限--onClick");
                    checkPermission();
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(true);
                    mMap.getUiSettings().setAllGesturesEnabled(true);
                    try {
                        // myLocation must be a JSON array of objects whose "longitude" and
                        // "latitude" fields are numeric strings. A parse failure stops drawing at
                        // that point and is only logged.
                        jsonArray = new JSONArray(myLocation);

                          for (int i = 0; i < jsonArray.length();i++) {
                              JSONObject jsonObject = jsonArray.getJSONObject(i);
                              longitude = Double.valueOf(jsonObject.getString("longitude"));
                              latitude = Double.valueOf(jsonObject.getString("latitude"));
                              // The first point gets a green marker and the last a red one. A
                              // one-point track gets only the green marker, because i == 0 is
                              // checked first.
                              if (i == 0) {
                                  newLalng = new LatLng(latitude, longitude);
                                  mMap.addMarker(new MarkerOptions().position(newLalng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_green)));

                              } else if (i == jsonArray.length() - 1) {
                                  newLalng = new LatLng(latitude, longitude);
                                  mMap.addMarker(new MarkerOptions().position(newLalng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location_red)));

                              }
                              // Called for every point after the fields are updated, so the line
                              // grows one point per pass.
                              drawTrack();
                          }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

    }
    /**
     * Takes the point from the latitude and longitude fields and appends it to pointList. It adds
     * a new red, 15-pixel-wide geodesic polyline whose points are set to the whole list.
     */
    private void drawTrack() {
        lalng = new LatLng(latitude,longitude);
        rectOptions = new PolylineOptions();
        rectOptions.add(lalng);
        polyline = mMap.addPolyline(rectOptions);
        polyline.setWidth(15);//轨迹道路宽度
        polyline.setColor(Color.RED);//轨迹的颜色
        polyline.setGeodesic(true);//是否需要大地曲线来连接两个原点
        pointList.add(lalng);
        polyline.setPoints(pointList);
    }
    public void checkPermission() {
        //检查是否授予定位权限。如果返回PERMISSION_GRANTED 则已授予。否则返回PERMISSION_DENIED。
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //确保使用的是我们请求的回调
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG,"requestCode="+requestCode);
        // Only the location request (code 1) is handled; an empty grantResults means the request
        // was cancelled.
        if (requestCode == 1) {//权限请求结果回调
            // If request is cancelled, the result arrays are empty.
            //请求权限被取消
            if(grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限被允许
                    if (null != mMap) {
                        checkPermission();
                        mMap.setMyLocationEnabled(true);
                        mMap.getUiSettings().setMyLocationButtonEnabled(true);
                        mMap.getUiSettings().setAllGesturesEnabled(true);
                        try {
                            // Draws the same polyline as onMapReady but adds no start or end
                            // markers; pointList was cleared in onMapReady before the request was
                            // made.
                            jsonArray = new JSONArray(myLocation);

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                longitude = Double.valueOf(jsonObject.getString("longitude"));
                                latitude = Double.valueOf(jsonObject.getString("latitude"));
                                drawTrack();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {//授权被拒绝
                    Log.d(TAG, "权限被拒绝--onRequestPermissionsResult");
                }
            }
        }
    }
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
