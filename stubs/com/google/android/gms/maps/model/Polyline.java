// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

// 轨迹线：点、宽度、颜色、是否大地曲线
public class Polyline {
    private List<LatLng> points;
    private float width = 10;
    private int color = Color.BLACK;
    private boolean geodesic;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    // 复制一份，之后调用者改它的列表不影响这条线
    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setGeodesic(boolean geodesic) {
        this.geodesic = geodesic;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
