/*
 * Holds the data of one stored activity, matching the gpsinfo table's columns: an id plus
 * location, start time, distance, total time, top speed and average speed, all kept as strings.
 * GPSInfoService builds instances from cursor rows using the seven-argument constructor and reads
 * the getters when inserting. The six-argument constructor leaves the id null. No value is parsed
 * or validated.
 */
package com.daltalin.dyu.gaodemap;

public class GPSInfo {
    /**
     * An Integer, so it can stay null before the database assigns one; GPSInfoService.insert never
     * writes it, so autoincrement sets it.
     */
    private Integer gpsinfoid;  //id
    private String location;
    /**
     * GPSInfoService.deleteByTimeStart matches rows on this value, removing every row that shares
     * it.
     */
    private String timeStart;  //一次运动开始时的时间
    private String distance;
    private String time;
    private String topspeed;
    private String avgspeed;

    public GPSInfo(String location, String timestart, String distance,String time,String topspeed,String avgspeed){
        this.location = location;
        this.timeStart = timestart;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    public GPSInfo(){

    }

    public GPSInfo(Integer gpsinfoid, String location, String timestart, String distance,String time,String topspeed,String avgspeed){
        this.gpsinfoid = gpsinfoid;
        this.location = location;
        this.timeStart = timestart;
        this.distance = distance;
        this.time = time;
        this.topspeed = topspeed;
        this.avgspeed = avgspeed;
    }

    /**
     * The accessors are named Id but read and write the gpsinfoid field.
     */
    public Integer getId() {
        return gpsinfoid;
    }
    public void setId(Integer id) {
        this.gpsinfoid = id;
    }

    public String getLocation() {
        return location;
    }
    public void setLocation(String loc) {
        this.location = loc;
    }

    public String getTimeStart() {
        return timeStart;
    }
    public void setTimeStart(String timeStart) { this.timeStart = timeStart; }

    public String getDistance() {
        return distance;
    }
    public void setDistance(String distance) {
        this.distance= distance;
    }

    public String getTopspeed() {
        return this.topspeed;
    }
    public String getAvgspeed() {
        return this.avgspeed;
    }
    public void setTopspeed(String topspeed) {
        this.topspeed = topspeed;
    }
    public void setAvgspeed(String avgspeed) {
        this.avgspeed = avgspeed;
    }


    public String getTime() {
        return time;
    }
    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Null fields appear as the text "null".
     */
    @Override
    public String toString() {
        return "GPSInfo [gpsinfoid=" + gpsinfoid
                + ", location=" + location
                + ", timestart=" + timeStart
                + ", distance=" + distance
                + ", time=" + time
                + ", topspeed=" + topspeed
                + ", avgspeed=" + avgspeed
                + "]";
    }
}
