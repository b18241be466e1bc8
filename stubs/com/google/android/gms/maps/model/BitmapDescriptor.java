// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.maps.model;

// 图标（这里不画图）
public class BitmapDescriptor {
}
