// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    LatLng position;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        return this;
    }

    public MarkerOptions title(String text) {
        return this;
    }
}
