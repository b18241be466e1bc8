// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.maps;

// 地图按钮和手势只影响界面，这里不画
public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
    }
}
