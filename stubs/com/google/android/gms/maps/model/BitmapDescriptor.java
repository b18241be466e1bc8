// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.maps.model;

// 图标，记下它的资源 id
public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
