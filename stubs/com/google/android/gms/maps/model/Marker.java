// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.maps.model;

import java.util.List;

public class Marker {
    private final LatLng position;
    private final List<Marker> markers;

    // markers：地图上的标记列表，remove() 从中删去自己
    public Marker(MarkerOptions options, List<Marker> markers) {
        this.position = options.position;
        this.markers = markers;
    }

    public void remove() {
        markers.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }
}
