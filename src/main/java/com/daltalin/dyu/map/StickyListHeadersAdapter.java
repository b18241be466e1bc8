/*
 * Extends ListAdapter so that each list position also supplies a header view and a String header
 * id.
 */
package com.daltalin.dyu.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyListHeadersAdapter extends ListAdapter {

    View getHeaderView(int position, View convertView,ViewGroup parent);
    String getHeaderId(int position);
}
