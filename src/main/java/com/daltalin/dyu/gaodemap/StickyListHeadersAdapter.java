package com.daltalin.dyu.gaodemap;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * An adapted which enables ListView headers. For any data source you wish to add headers to please
 * use this adapter.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Return a String that identifies the header of the item at the specified position.
     *
     * @param position index of the header item for which the HeaderID is requested
     * @return An ID of the headers item at the given position that matches IDs of headers of other
     * items that are in the same group.
     */
    String getHeaderId(int position);

    /**
     * Get a View that displays the header data at the specified position in the set.
     *
     * @param position    index of the header item for which the View is requested
     * @param convertView View to recycle, can be null
     * @param parent      the parent ListView that this view will eventually be attached to
     * @return A View corresponding to the header at the specified position.
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);
}
