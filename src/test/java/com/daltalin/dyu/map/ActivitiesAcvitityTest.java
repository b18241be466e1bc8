/*
 * Drives the ride list screen against the ride store. Rides stored with the detail test's save
 * helper appear under date headers, and a header shows only on the first row of each day. Tapping
 * a row opens the detail screen with that ride's data. With no rides the screen shows a toast, and
 * both pull-down refresh and the footer's load-more reload from the store, in miles when the miles
 * flag is set. Rows are read only after populateItems, because the list has no child views until
 * then.
 */
package com.daltalin.dyu.map;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.baseUtils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static com.daltalin.dyu.map.ActivitiesToHistoryTest.save;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 19：骑行列表 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesAcvitityTest {

    @Test
    public void ridesAppearUnderTheirDateHeadersAndATapOpensThatRide() {
        save("1700050000");   // 2023-11-15 12:06 UTC
        save("1700050600");   // 同一天
        save("1700136400");   // 第二天
        ActivitiesAcvitity list = Robolectric.buildActivity(ActivitiesAcvitity.class).setup().get();
        StickyListHeadersListView rides = list.findViewById(R.id.listView);
        shadowOf(rides).populateItems();
        // Row 0 has the first day's date. Row 1 is the same day, so its header is hidden. Row 2 is
        // one day later (1700136400 − 1700050000 = 86400 s) and shows a header again.
        assertEquals("Nov 15 2023", text(row(rides, 0), R.id.listview_item_date));
        assertEquals(View.GONE, header(rides, 1).getVisibility());
        assertEquals(View.VISIBLE, header(rides, 2).getVisibility());
        assertEquals("Nov 16 2023", text(row(rides, 2), R.id.listview_item_date));
        assertEquals("Thu", text(row(rides, 2), R.id.listview_item_week));
        // Every ride was stored with 1500.0 m and 600 s, shown here as 1.50 km and 0 h 10 m 0 s.
        assertEquals("Distance :1.50 km", text(row(rides, 2), R.id.listview_item_distance));
        assertEquals("Time :0 h 10 m 0 s", text(row(rides, 2), R.id.listview_item_time));

        // The row's click passes the ride's start time as timeInterval and its track as location;
        // 22.50006 is the track's last latitude.
        row(rides, 2).findViewById(R.id.rl_item).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("1700136400", intent.getStringExtra("timeInterval"));
        assertTrue(intent.getStringExtra("location").contains("22.50006"));
        // The detail screen is built from that same intent, so the list's extras alone must be
        // enough for it to show distance and time.
        ActivitiesToHistory detail = Robolectric.buildActivity(ActivitiesToHistory.class, intent).setup().get();
        assertEquals("1.50km", text(detail.getWindow().getDecorView(), R.id.activity_to_history_distance));
        assertEquals("0:10:00", text(detail.getWindow().getDecorView(), R.id.activity_to_history_time));
    }

    @Test
    public void withNoRidesItSaysSoAndPullDownRefreshAndLoadMoreReloadInMiles() {
        // Set before the activity is built, so the screen loads in miles from the start.
        MyApplication.preferences.edit().putBoolean("unit_is_mph", true).commit();
        ActivitiesAcvitity list = Robolectric.buildActivity(ActivitiesAcvitity.class).setup().get();
        assertEquals("no activities", ShadowToast.getTextOfLatestToast());
        // An adapter over an empty list has no date sections.
        assertEquals(0, new MyListViewAdapters(list, new ArrayList<>()).getSections().length);
        StickyListHeadersListView rides = list.findViewById(R.id.listView);
        // Stored after the first load, so only a reload can bring it onto the screen.
        save("1700050000");
        // 61 dp converted to pixels for this display. The drag goes straight down from y 0 to y
        // pull.
        float pull = 61 * list.getResources().getDisplayMetrics().density;
        rides.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        rides.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, pull, 0));
        // During the refresh the list carries one header view. After two simulated seconds the
        // header is gone and the list has been reloaded.
        assertEquals(1, rides.getHeaderViewsCount());   // "Refreshing..."
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, rides.getHeaderViewsCount());
        shadowOf(rides).populateItems();
        // 1500 m is about 0.932 miles, shown to two decimals.
        assertEquals("Distance :0.93 mile", text(row(rides, 0), R.id.listview_item_distance));

        // The footer is the adapter's last item. Clicking it shows Loading..., and it returns to
        // Load more after two simulated seconds.
        TextView footer = (TextView) rides.getAdapter().getView(rides.getCount() - 1, null, rides);
        footer.performClick();
        assertEquals("Loading...", footer.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Load more", footer.getText().toString());
        // Loading more does not duplicate the one stored ride.
        assertEquals(2, rides.getCount());   // 一行加底部
    }

    private static ViewGroup row(StickyListHeadersListView rides, int i) {
        return (ViewGroup) rides.getChildAt(i);
    }

    /**
     * In each row the header is the first child, and the ride's own views come after it.
     */
    private static View header(StickyListHeadersListView rides, int i) {
        return row(rides, i).getChildAt(0);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
