/*
 * Process-wide holder of one Volley RequestQueue, created on first use from the application
 * context so no Activity is held. The synchronized getter makes that creation happen once across
 * threads, and later context arguments are ignored.
 */
package com.daltalin.dyu.map;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的 Volley 请求队列
 */
public class VolleySingleton {
    private static VolleySingleton volleySingleton;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySingleton getVolleySingleton(Context context) {
        if (volleySingleton == null) {
            volleySingleton = new VolleySingleton(context);
        }
        return volleySingleton;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
