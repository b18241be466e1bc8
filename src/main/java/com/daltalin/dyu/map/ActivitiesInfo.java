/*
 * Plain data holders for a ride record: ActivitiesBean keeps summary figures and a list of track
 * points, each a LocationBean with time, coordinates and altitude. Every scalar is a String, so
 * callers parse numbers themselves, and getters return what was stored, including null when
 * nothing was set.
 */
package com.daltalin.dyu.map;

import java.util.List;

/**
 * 骑行记录
 */
public class ActivitiesInfo {

    /**
     * Static nested, so an instance needs no enclosing ActivitiesInfo.
     */
    public static class ActivitiesBean {
        private String timeInterval;//开始时间（秒）
        private String distance;
        private String time;
        private String topSpeed;
        private String avgSpeed;
        /**
         * Holds whatever list setLocation was given, and is null until it is called.
         */
        private List<LocationBean> location;//轨迹点

        public String getTimeInterval() {
            return timeInterval;
        }

        public void setTimeInterval(String timeInterval) {
            this.timeInterval = timeInterval;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTopSpeed() {
            return topSpeed;
        }

        public void setTopSpeed(String topSpeed) {
            this.topSpeed = topSpeed;
        }

        public String getAvgSpeed() {
            return avgSpeed;
        }

        public void setAvgSpeed(String avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public List<LocationBean> getLocation() {
            return location;
        }

        public void setLocation(List<LocationBean> location) {
            this.location = location;
        }

        /**
         * One track point; the order of points is only the order of the list.
         */
        public static class LocationBean {
            private String timeInterval;
            /**
             * Coordinates as text; Double.parseDouble on them throws on null or non-numeric
             * values.
             */
            private String longitude;
            private String latitude;
            private String altitude;

            public void setTimeInterval(String timeInterval) {
                this.timeInterval = timeInterval;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getAltitude() {
                return altitude;
            }

            public void setAltitude(String altitude) {
                this.altitude = altitude;
            }
        }
    }
}
