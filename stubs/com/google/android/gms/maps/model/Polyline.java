// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

// 轨迹线：记下它的点；宽度、颜色只用于绘制，这里不画
public class Polyline {
    private List<LatLng> points;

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
    }

    public void setColor(int color) {
    }

    /**
     * Ignored here, and the value is not stored.
     */
    public void setGeodesic(boolean geodesic) {
    }
}
