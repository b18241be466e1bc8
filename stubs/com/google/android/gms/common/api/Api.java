// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.common.api;

// 一项服务（如定位）的标记
public class Api {
}
