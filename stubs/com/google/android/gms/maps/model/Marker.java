// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final List<Marker> markers;

    // markers：地图上的标记列表，remove() 从中删去自己
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.position = options.position;
        this.icon = options.icon;
        this.title = options.title;
        this.markers = markers;
    }

    public void remove() {
        markers.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
