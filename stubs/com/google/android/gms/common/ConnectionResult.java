// Stand-in for Google Play services, which these machines lack.
package com.google.android.gms.common;

// 连接失败的结果；这里的连接从不失败
public class ConnectionResult {
}
