package com.daltalin.dyu.map;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists activities grouped by calendar day. Sections are runs of consecutive items with the same
 * date, so the list should already be ordered by time.
 */
public class MyListViewAdapters extends BaseAdapter implements StickyListHeadersAdapter,SectionIndexer {
    private final Context mContext;
    private LayoutInflater mInflater;
    private List<ActivitiesInfo.ActivitiesBean> mList;
    private int[] mDate_location;
    private String[] mDate_list;
    private static final String TAG = "MyListViewAdapters";
    private JSONArray mLocationArray;
    private JSONObject jsonObject;
    private String unit_state;
    private double num = 1;
    private SharedPreferences preferences;
    private final boolean per_type;
    public MyListViewAdapters(Context context, List<ActivitiesInfo.ActivitiesBean> list){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = list;
        // Must run before getDate(), which reads mDate_location to pick each section's label.
        mDate_location = getLocationDate();
        mDate_list = getDate();
        mLocationArray = new JSONArray();
        preferences = MyApplication.preferences;
        // Read once, so a later change to the unit setting shows only in a new adapter.
        per_type = preferences.getBoolean("unit_is_mph",false);



    }
    /**
     * Each section label is the raw timeInterval string of the section's first item, not a
     * formatted date.
     */
    private String[] getDate(){
        String[] Dates = new String[mDate_location.length];
        for(int i=0;i<mDate_location.length;i++){
            String Date = mList.get(mDate_location[i]).getTimeInterval();
            Dates[i] = Date;
        }
        return Dates;
    }
    /**
     * Returns the start index of each date run. For example, dates A,A,B,B,B,A give {0,2,5}: a
     * date that comes back later starts a new section. An empty list gives an empty array.
     */
    private int[] getLocationDate(){
        ArrayList mDates_positon = new ArrayList();
        if(mList.isEmpty()){
            return new int[0];
        }
        // timeInterval is in seconds, so it is multiplied by 1000 for milliseconds.
        String sectionDate = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(0).getTimeInterval())*1000);
        mDates_positon.add(0);
        for(int i=1;i<mList.size();i++){
            if(!ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i).getTimeInterval())*1000).equals(sectionDate)){
                sectionDate = ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(i).getTimeInterval())*1000);
                mDates_positon.add(i);
            }
        }
        int[] positions = new int[mDates_positon.size()];
        for(int i=0;i<mDates_positon.size();i++){
            positions[i] = (int)mDates_positon.get(i);
        }
        return positions;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activities_listview_item,parent,false);
            viewHolder.tv_distance = convertView.findViewById(R.id.listview_item_distance);
            viewHolder.tv_time = convertView.findViewById(R.id.listview_item_time);
            viewHolder.rl_item = convertView.findViewById(R.id.rl_item);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Locale.CHINA keeps '.' as the decimal separator. Distance is in metres: 5000 m shows as
        // "3.10 mile" or "5.00 km".
        if(position>=0){
            ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);
            String distance = activitiesBean.getDistance();
            String topSpeed = activitiesBean.getTopSpeed();
            Double distance_double = Double.valueOf(distance);
            if (per_type){
                String distance_per = mContext.getString(R.string.distance)+" :" + String.format(Locale.CHINA,"%.2f",(distance_double*0.00062))+" mile";
                viewHolder.tv_distance.setText(distance_per);
            }else {
                String distance_kmph = mContext.getString(R.string.distance)+" :" + String.format(Locale.CHINA, "%.2f", (distance_double * 0.001)) + " km";//转换距离，km
                   viewHolder.tv_distance.setText(distance_kmph);
            }

            String time = activitiesBean.getTime();
            // time must parse as an int, or this throws NumberFormatException.
            String stamp = ChangeToHour.change(Integer.valueOf(time));
            viewHolder.tv_time.setText(mContext.getString(R.string.time)+" :"+stamp);
            // The listener is set on every bind, so a recycled row opens the activity for its
            // current position.
            viewHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG,"--------------------"+position);
                    if(v.getId() == R.id.rl_item){
                        ActivitiesInfo.ActivitiesBean activitiesBean = mList.get(position);
                        Intent intent = new Intent();
                        intent.setClass(mContext, ActivitiesToHistory.class);
                        Bundle bundle = new Bundle();
                        // Converted to km whatever the unit setting is: 5000 m gives "5.0".
                        bundle.putString("distance", "" + Double.valueOf(activitiesBean.getDistance()) * 0.001);
                        bundle.putString("time",activitiesBean.getTime());
                        bundle.putString("timeInterval",activitiesBean.getTimeInterval());
                        bundle.putString("topSpeed",activitiesBean.getTopSpeed());
                        bundle.putString("avg_speed", activitiesBean.getAvgSpeed());
                        List<ActivitiesInfo.ActivitiesBean.LocationBean> locationBean =activitiesBean.getLocation();
                        Log.d(TAG, " location.size()--------------------"+locationBean.size());
                        // Only the clicked item's track goes into the bundle
                        mLocationArray = new JSONArray();
                        for(int i = 0; i < locationBean.size(); i++){
                            ActivitiesInfo.ActivitiesBean.LocationBean locationBean_sigle = locationBean.get(i);
                            double altitude_d = Double.valueOf(locationBean_sigle.getAltitude());
                            double longitude_d = Double.valueOf(locationBean_sigle.getLongitude());
                            double latitude_d = Double.valueOf(locationBean_sigle.getLatitude());
                            jsonObject = changeDataToJson(altitude_d,longitude_d,latitude_d);
                            mLocationArray.put(jsonObject);
                        }
                        bundle.putString("location",changeJsonToData(mLocationArray));
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        Log.i(TAG, "--------------------click");
                    }
                }
            });
        }

        return convertView;
    }
    /**
     * Builds the JSON text by hand. An empty array gives "[]". One point gives
     * [{"altitude":1.0,"longitude":2.0,"latitude":3.0}]. The closing bracket is added only with
     * the last element.
     */
    public String changeJsonToData(JSONArray jsonArray){
        StringBuilder dis = new StringBuilder();
        String altitude_jo;
        String longitude_jo;
        String latitude_jo;
        dis.append("[");
        if(jsonArray.length() == 0){
            dis.append("]");
        }
        for(int i = 0;i < jsonArray.length();i++){
        JSONObject LocationObject = null;
            try {
                LocationObject = (JSONObject) jsonArray.get(i);
                altitude_jo = LocationObject.getString("altitude");
                longitude_jo = LocationObject.getString("longitude");
                latitude_jo = LocationObject.getString("latitude");
                if(i == jsonArray.length()-1){
                    dis.append("{"+"\"altitude\":"+altitude_jo+","+"\"longitude\":"+longitude_jo+","+"\"latitude\":"+latitude_jo+"}]");
                }else {
                    dis.append("{"+"\"altitude\":"+altitude_jo+","+"\"longitude\":"+longitude_jo+","+"\"latitude\":"+latitude_jo+"},");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return dis.toString();
    }
    public JSONObject changeDataToJson(double altitude,double longitude,double latitude){
        JSONObject LocationObject = new JSONObject();
        try {
            LocationObject.put("altitude", altitude);
            LocationObject.put("longitude", longitude);
            LocationObject.put("latitude", latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return LocationObject;
    }

    @Override
    public Object[] getSections() {
        return mDate_list;
    }

    @Override
    public int getPositionForSection(int section) {
        // With no sections every section maps to position 0. Out-of-range sections are clamped to
        // the first or last.
        if (mDate_location.length == 0) {
            return 0;
        }
        if (section >= mDate_location.length) {
            section = mDate_location.length - 1;
        } else if (section < 0) {
            section = 0;
        }
        return mDate_location[section];
    }

    /**
     * Returns the last section whose start is at or below position. With starts {0,3,7}, position
     * 5 gives 1 and position 9 gives 2. A negative position gives -1.
     */
    @Override
    public int getSectionForPosition(int position) {
        for (int i = 0; i < mDate_location.length; i++) {
            if (position < mDate_location[i]) {
                return i - 1;
            }
        }
        return mDate_location.length - 1;
    }
    /**
     * Drops the list reference and the section data together, so getCount() and the sections stay
     * consistent.
     */
    public void clear(){
        mList = new ArrayList<>();
        mDate_location = new int[0];
        mDate_list = new String[0];
        notifyDataSetChanged();
    }
    /**
     * Recomputes sections from the current mList. After clear() that list is empty, so no sections
     * return.
     */
    public void restore() {
        mDate_location = getLocationDate();
        mDate_list = getDate();
        notifyDataSetChanged();
    }

    class ViewHolder{
       public TextView tv_distance;
       public TextView tv_time;
       public TextView tv_speed;
       public RelativeLayout rl_item;

    }

    class HeaderViewHolder {
        public TextView tv_week;
        public TextView tv_date;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if(convertView == null){
            headerViewHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.activities_listview_head,parent,false);
            headerViewHolder.tv_week = convertView.findViewById(R.id.listview_item_week);
            headerViewHolder.tv_date = convertView.findViewById(R.id.listview_item_date);
            convertView.setTag(headerViewHolder);
        }
        else{
            headerViewHolder = (HeaderViewHolder)convertView.getTag();
        }

        String timeInterval = mList.get(position).getTimeInterval();
        String date = ChangeToHour.changeTimeToDate(Long.valueOf(timeInterval)*1000);
        String week = ChangeToHour.changeTimeToWeek(Long.valueOf(timeInterval)*1000);
        headerViewHolder.tv_week.setText(week);
        headerViewHolder.tv_date.setText(date);
        return convertView;
    }

    /**
     * Uses the same date string as getLocationDate(), so sticky headers and sections split at the
     * same items.
     */
    @Override
    public String getHeaderId(int position) {
        return ChangeToHour.changeTimeToDate(Long.valueOf(mList.get(position).getTimeInterval())*1000);
    }
}
