package com.daltalin.dyu.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public abstract interface StickyListHeadersAdapter extends ListAdapter {

    public abstract View getHeaderView(int position, View convertView,ViewGroup parent);
    public abstract String getHeaderId(int position);
}
