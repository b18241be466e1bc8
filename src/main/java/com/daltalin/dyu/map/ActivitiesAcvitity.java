/*
 * Shows the user's recorded activities in a sticky-header list, built from rows that
 * GPSInfoService reads from local storage, with each row's track points parsed from a JSON string.
 * showView runs on every resume and again, after a two-second delay, from the list's
 * pull-to-refresh and load-more callbacks, which then stop the list's indicators. A second path,
 * post, sends email, limit and size as a Volley POST and appends the server's records to the same
 * backing list. When the map is ready, the my-location layer is turned on only if fine location is
 * granted; otherwise the permission is requested.
 */
package com.daltalin.dyu.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.gaodemap.GPSInfoService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the click, map, pull-list and scroll listener, so each callback below is
 * driven by the widgets set up in initEvent.
 */
public class ActivitiesAcvitity extends AppCompatActivity implements View.OnClickListener, OnMapReadyCallback,
        StickyListHeadersListView.IXListViewListener, AbsListView.OnScrollListener {
    private static final String TAG = "ActivitiesAcvitity";
    private TextView mText_title;
    private ImageView mImage_back;
    private StickyListHeadersListView mListview;
    /**
     * Opened fresh in each showView call and closed there once every row has been read.
     */
    private Cursor mCursor;
    private GPSInfoService gpsinfoService;
    private GoogleMap mMap;
    private MyListViewAdapters myAdapter;
    /**
     * Backing list handed to every adapter built here; showView clears and refills it, while post
     * only appends to it.
     */
    private List<ActivitiesInfo.ActivitiesBean> mList;
    /**
     * Replaced with a new list for each activity parsed, so no two activities end up holding the
     * same list of points.
     */
    private List<ActivitiesInfo.ActivitiesBean.LocationBean> locationBeanList;
    private ActivitiesInfo.ActivitiesBean.LocationBean locationBean;
    /**
     * Used only for postDelayed in the refresh and load-more callbacks; handleMessage adds nothing
     * to the base behaviour.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private boolean isLogin;
    private ConnectivityManager cm;
    private NetworkInfo networkInfo;
    private SharedPreferences preferences;
    String url = "http://203.0.113.10/DOC/getActivity.php";
    Map<String, String> map;
    private String email;
    /**
     * Offset sent to the server by post; onLoadMore raises it by the current list size, so with 10
     * rows shown it goes from 0 to 10.
     */
    private int limit = 0;
    /**
     * Page size sent to the server with each post request.
     */
    private int size = 10;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_acvitity);
        // Registers this screen with the application's shared activity tracking.
        MyApplication.addActivity(this);
        // Keeps the display on for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initView();
        initEvent();
    }

    private void initView() {
        mText_title = findViewById(R.id.normal_top_bar_title);
        mImage_back = findViewById(R.id.normal_top_bar_back);
        mListview = findViewById(R.id.listView);
        // Uses the application-wide preferences instance rather than opening a new one.
        preferences = MyApplication.preferences;
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mList = new ArrayList<>();
        locationBeanList = new ArrayList<>();
    }

    private void initEvent() {
        mText_title.setText(R.string.activities_title);
        mImage_back.setOnClickListener(this);
        // Both pull directions are enabled here, and because this class is the listener, pulling
        // calls onRefresh or onLoadMore.
        mListview.setMyScrollListener(this);
        mListview.setPullRefreshEnable(true);
        mListview.setPullLoadEnable(true);
        mListview.setXListViewListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, so activities recorded elsewhere appear
        // without a manual refresh.
        showView();
    }

    private void showView() {
        // Clears the rows before the reload, and notifies the existing adapter so it is not left
        // holding a count that no longer matches its list.
        if (myAdapter!=null){
            mList.clear();
            myAdapter.notifyDataSetChanged();
        }
        gpsinfoService = new GPSInfoService(this);
        mCursor= gpsinfoService.select();
        Log.d(TAG, "mCursor--"+mCursor);
        // The cursor starts before the first row, so moveToNext visits each row once; an empty
        // result skips the loop and leads to the toast below.
        while (mCursor.moveToNext()){


            ActivitiesInfo.ActivitiesBean activities = new ActivitiesInfo.ActivitiesBean();
            // The stored start time becomes the bean's time interval.
            String mtimeInterval = mCursor.getString(mCursor.getColumnIndex("timeStart"));
            activities.setTimeInterval(mtimeInterval);
            String mdistance = mCursor.getString(mCursor.getColumnIndex("distance"));
            activities.setDistance(mdistance);
            String mtime = mCursor.getString(mCursor.getColumnIndex("time"));
            activities.setTime(mtime);

            String topspeed = mCursor.getString(mCursor.getColumnIndex("topspeed"));
            activities.setTopSpeed(topspeed);
            String avgspeed = mCursor.getString(mCursor.getColumnIndex("avgspeed"));
            activities.setAvgSpeed(avgspeed);
            Log.d(TAG, "showView_distance--"+mCursor.getString(mCursor.getColumnIndex("distance")));
            try {
                // Rows with a null location column keep no track points but are still listed.
                if (mCursor.getString(mCursor.getColumnIndex("location"))!=null){
                String location = mCursor.getString(mCursor.getColumnIndex("location"));
                Log.d(TAG, "ActivitiesAcvitity_location1--"+location);
                Log.d(TAG, "ActivitiesAcvitity_location1--"+location);
                // The column holds a JSON array of objects with string fields longitude, latitude
                // and altitude. A missing key throws before setLocation runs, so that activity is
                // added with no points.
                JSONArray jsonArray = new JSONArray(location);
                // each activity keeps its own track points
                locationBeanList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String longtitude = jsonObject.getString("longitude");
                    String latitude = jsonObject.getString("latitude");
                    String altitude = jsonObject.getString("altitude");
                    locationBean = new ActivitiesInfo.ActivitiesBean.LocationBean();
                    locationBean.setAltitude(altitude);
                    locationBean.setLatitude(latitude);
                    locationBean.setLongitude(longtitude);
                    locationBeanList.add(locationBean);
                }
                activities.setLocation(locationBeanList);
                }
                Log.d(TAG, "activities--"+activities);
                Log.d(TAG, "mList--"+mList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the try block, so an activity is added even when its track fails to
            // parse.
            mList.add(activities);
            Log.d(TAG, "activities--"+activities);
            Log.d(TAG, "mList--"+mList);
        }
        mCursor.close();
        // An adapter is built only when at least one row was read; otherwise the user sees a short
        // toast instead.
        if (mList!=null&&!mList.equals("null") &&!mList.isEmpty()){
            // A new adapter is created on each load, always wrapping the same mList.
            myAdapter =new MyListViewAdapters(this,mList);
            myAdapter.notifyDataSetChanged();
            mListview.setAdapter(myAdapter);
        }else {
            Toast.makeText(this, "no activities", Toast.LENGTH_SHORT).show();
            }
    }

    @Override
    public void onClick(View v) {
        // Only the top bar's back button is handled, and it closes the screen.
        switch (v.getId()){
            case R.id.normal_top_bar_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sends the current email, limit and size as form fields, then appends each returned activity
     * to mList and rebuilds the adapter.
     */
    private void post() {
        Log.d(TAG, email);
        map = new HashMap<>();
        map.put("email", email);
        map.put("limit", String.valueOf(limit));
        map.put("size", String.valueOf(size));
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.d(TAG, "s====" + s);
                try {
                    JSONObject object = new JSONObject(s);
                    // A status of "0" is treated as success; any other value shows the server's
                    // "error" text in a toast.
                    if (object.getString("status").equals("0")) {
                        JSONArray jsonArray = object.getJSONArray("activities");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            ActivitiesInfo.ActivitiesBean info = new ActivitiesInfo.ActivitiesBean();
                            String distance = jsonObject.getString("distance");
                            info.setDistance(distance);
                            String timeinterval = jsonObject.getString("timeInterval");
                            info.setTimeInterval(timeinterval);
                            String time = jsonObject.getString("time");
                            info.setTime(time);
                            String topSpeed = jsonObject.getString("topSpeed");
                            info.setTopSpeed(topSpeed);
                            String avg_speed = jsonObject.getString("avg_speed");
                            info.setAvgSpeed(avg_speed);
                            // Each server record must carry a location array, and each point in it
                            // carries its own timeInterval, which the local rows do not have.
                            JSONArray array = jsonObject.getJSONArray("location");
                            // each activity keeps its own track points
                            locationBeanList = new ArrayList<>();
                            for (int j = 0; j < array.length(); j++) {
                                JSONObject j_object = array.getJSONObject(j);
                                String jtimeInterval = j_object.getString("timeInterval");
                                String longtitude = j_object.getString("longitude");
                                String latitude = j_object.getString("latitude");
                                String altitude = j_object.getString("altitude");
                                locationBean = new ActivitiesInfo.ActivitiesBean.LocationBean();
                                locationBean.setAltitude(altitude);
                                locationBean.setLatitude(latitude);
                                locationBean.setTimeInterval(jtimeInterval);
                                locationBean.setLongitude(longtitude);
                                locationBeanList.add(locationBean);
                            }
                            info.setLocation(locationBeanList);
                            // Appends to the list rather than replacing it, so pages of results
                            // build up across calls.
                            mList.add(info);
                        }
                        // The adapter is rebuilt once, after the whole array has been parsed.
                        myAdapter = new MyListViewAdapters(ActivitiesAcvitity.this, mList);
                        myAdapter.notifyDataSetChanged();
                        mListview.setAdapter(myAdapter);
                    } else {
                        Toast.makeText(ActivitiesAcvitity.this, object.getString("error"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }
        };
        // Queued on the shared Volley queue, whose listeners are called on the main thread, where
        // touching the list view is allowed.
        VolleySingleton.getVolleySingleton(ActivitiesAcvitity.this).addToRequestQueue(request);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        //                 先验证您的应用是否具有该权限
        int hasWRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (hasWRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) {
            //                 如果尚未获得权限，那么您的应用将通过调用
            //                 requestPermissions（Activity，String []，int）显示系统对话框。
            //                 使其显示请求用户同意您请求的权限之一。
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
            Log.d(TAG, "申请权限！--onClick");
            return;
        } else if (mMap != null) {
            Log.d(TAG, "有权限--onClick");
            checkPermission();
            // Enabling the my-location layer needs the location permission, which is why this runs
            // only in the granted branch.
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
            mMap.getUiSettings().setAllGesturesEnabled(true);
        }
    }

    /**
     * Reads both the fine and the coarse location permission states.
     */
    public void checkPermission() {

        int permissionCheck1 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);

        int permissionCheck2 = ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED
                && permissionCheck2 != PackageManager.PERMISSION_GRANTED) {

        }
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A touch-down is recognised but changes nothing; every event still goes to the default
        // handling.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * Ends both the refresh and the load-more indicators and sets the label shown for the last
     * refresh.
     */
    private void onLoad() {
        mListview.stopRefresh();
        mListview.stopLoadMore();
        mListview.setRefreshTime("Just Now");
    }

    @Override
    public void onRefresh() {
        // Waits two seconds, then reloads from local storage, sets the adapter again and stops the
        // indicators.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showView();
                mListview.setAdapter(myAdapter);
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // With 10 rows already listed, limit goes from 0 to 10 before the reload.
                limit += mList.size();
                showView();
                myAdapter.notifyDataSetChanged();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
