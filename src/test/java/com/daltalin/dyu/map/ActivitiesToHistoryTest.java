/*
 * Drives the ride detail screen. Rides go into the store through save, and open starts the detail
 * screen with the extras the ride list would pass. The first test checks the text fields, the
 * start and end markers and the track line, and that returning to the foreground redraws without
 * adding to them. It also checks the bottom, share and delete panels, and that confirming a delete
 * removes only the shown ride and closes the screen. The second test checks the miles conversion,
 * and that the track is drawn after the location permission result but not after the storage one.
 */
package com.daltalin.dyu.map;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;
import com.daltalin.dyu.baseUtils.MyApplication;
import com.daltalin.dyu.gaodemap.GPSInfo;
import com.daltalin.dyu.gaodemap.GPSInfoService;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import static com.daltalin.dyu.map.GugeMapActivityTest.map;
import static com.daltalin.dyu.map.GugeMapActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 20：一次骑行的详情 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesToHistoryTest {
    /**
     * Three points, each 0.00003 degrees further north. The two ends, 22.5 and 22.50006, become
     * the markers, and all three points form the line.
     */
    static final String TRACK = "[{\"altitude\":0,\"longitude\":114.0,\"latitude\":22.5},"
            + "{\"altitude\":0,\"longitude\":114.0,\"latitude\":22.50003},{\"altitude\":0,\"longitude\":114.0,\"latitude\":22.50006}]";

    @Test
    public void detailShowsTheRideAndItsTrackSharesItAndDeletesOnlyItOnConfirm() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        save("1700050000");
        save("1700136400");
        ActivityController<ActivitiesToHistory> shown = open("1700050000");
        ActivitiesToHistory detail = shown.get();
        // The expected date is the start plus the ride's 600 s (1700050000 + 600 = 1700050600),
        // formatted in the device's time zone.
        assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochSecond(1700050600).atZone(ZoneId.systemDefault())),
                text(detail, R.id.activity_to_history_date));
        // Checks the longer date format on its own, using a local time built in the default zone,
        // so the result does not depend on where the test runs.
        assertEquals("Nov 15, 2023 - 12:05 PM", ChangeToHour.changeTimeToDetailDate2(LocalDateTime.of(2023, 11, 15, 12, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        assertEquals("0:10:00", text(detail, R.id.activity_to_history_time));
        assertEquals("1.50km", text(detail, R.id.activity_to_history_distance));
        // The speeds come from the stored values 25.0 and 9.0 km/h.
        assertEquals("Top speed: 25.0km/h", text(detail, R.id.activity_to_history_speed));
        assertEquals("Avg speed: 9.0km/h", text(detail, R.id.activity_to_history_avg_speed));
        GoogleMap map = map(detail);
        List<Marker> markers = map.getMarkers();
        assertEquals(2, markers.size());
        assertEquals(22.5, markers.get(0).getPosition().latitude, 0);
        assertEquals(22.50006, markers.get(1).getPosition().latitude, 0);
        // The last polyline is the track; any earlier ones are not checked.
        assertEquals(3, map.getPolylines().get(map.getPolylines().size() - 1).getPoints().size());
        // Pausing and resuming must redraw the same two markers and three points, not add a second
        // set.
        shown.pause().resume();   // 回到前台：重画，不叠加
        Scooter.idle();
        assertEquals(2, markers.size());
        assertEquals(3, map.getPolylines().get(map.getPolylines().size() - 1).getPoints().size());

        View bottom = detail.findViewById(R.id.activity_to_history_bottom);
        View share = detail.findViewById(R.id.activity_to_history_show_share);
        View delete = detail.findViewById(R.id.activity_to_history_show_delete);
        // The show_bottom control toggles the bottom panel; the third click opens it again so the
        // share button can be reached.
        click(detail, R.id.activity_to_history_show_bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        click(detail, R.id.activity_to_history_show_bottom);
        assertEquals(View.GONE, bottom.getVisibility());
        click(detail, R.id.activity_to_history_show_bottom);
        // Sharing hides the bottom panel, shows the share panel and logs the picture-saving
        // message under the activity's tag. Tapping the background then closes the share panel.
        share(detail);
        assertEquals(View.GONE, bottom.getVisibility());
        assertEquals(View.VISIBLE, share.getVisibility());
        assertTrue(ShadowLog.getLogsForTag("ActivitiesToHistory").stream().anyMatch(l -> l.msg.equals("保存图片")));
        click(detail, R.id.activity_to_history_bg);
        assertEquals(View.GONE, share.getVisibility());

        click(detail, R.id.activity_to_history_show_bottom);
        // Delete only asks for confirmation at first; cancelling leaves both stored rides in
        // place.
        click(detail, R.id.activity_to_history_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(detail, R.id.activity_to_history_delete_cancel);
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(2, new GPSInfoService(app).getScrollData(0, 10).size());
        click(detail, R.id.activity_to_history_show_bottom);
        click(detail, R.id.activity_to_history_delete);
        // Confirming removes only the shown ride, leaves the other one, and finishes the screen.
        click(detail, R.id.activity_to_history_delete_ok);
        List<GPSInfo> left = new GPSInfoService(app).getScrollData(0, 10);
        assertEquals(1, left.size());
        assertEquals("1700136400", left.get(0).getTimeStart());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void inMphItConvertsAndOnceLocationIsGrantedDrawsTheTrack() throws Exception {
        // With miles set, 1.5 km becomes about 0.93 mile, 25.0 km/h about 15.5 mph, and 9.0 km/h
        // about 5.6 mph.
        MyApplication.preferences.edit().putBoolean("unit_is_mph", true).commit();
        ActivitiesToHistory detail = open("1700050000").get();
        assertEquals("0.93mile", text(detail, R.id.activity_to_history_distance));
        assertEquals("Top speed: 15.5mph", text(detail, R.id.activity_to_history_speed));
        assertEquals("Avg speed: 5.6mph", text(detail, R.id.activity_to_history_avg_speed));
        GoogleMap map = map(detail);
        // This test grants no location permission, so no line is drawn and the screen requests
        // fine location instead.
        assertEquals(0, map.getPolylines().size());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        share(detail);   // 存储权限获准：不当作定位获准
        ShadowActivity.PermissionsRequest storage = shadowOf(detail).getLastRequestedPermission();
        // Grants both storage permissions under the request code the screen used for them (0 is
        // PERMISSION_GRANTED). The map stays empty afterwards, so that result is not taken as a
        // location grant.
        detail.onRequestPermissionsResult(storage.requestCode, storage.requestedPermissions, new int[]{0, 0});
        assertEquals(0, map.getPolylines().size());
        // Only the location result, sent with request code 1, draws the three-point track.
        detail.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertEquals(3, map.getPolylines().get(map.getPolylines().size() - 1).getPoints().size());
    }

    static void save(String timeStart) {
        // Stores a ride with this track and start time, 1500.0 m, 600 s, and speeds of 25.0 and
        // 9.0.
        new GPSInfoService(RuntimeEnvironment.getApplication()).insert(new GPSInfo(TRACK, timeStart, "1500.0", "600", "25.0", "9.0"));
    }

    // 像骑行页那样打开详情：距离 km
    private static ActivityController<ActivitiesToHistory> open(String timeInterval) {
        // The extras match what the list sends: distance already in km ("1.5") and time in
        // seconds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesToHistory.class)
                .putExtra("timeInterval", timeInterval).putExtra("time", "600").putExtra("distance", "1.5")
                .putExtra("topSpeed", "25.0").putExtra("avg_speed", "9.0").putExtra("location", TRACK);
        ActivityController<ActivitiesToHistory> detail = Robolectric.buildActivity(ActivitiesToHistory.class, intent).setup();
        Scooter.idle();
        return detail;
    }

    private static void share(ActivitiesToHistory detail) throws Exception {
        File phoneStorage = new File("/storage");   // 应用写截图的固定路径（手机上的外部存储）
        // Recorded so that only a folder created by this click is removed, never one that was
        // already there.
        boolean existed = phoneStorage.exists();
        click(detail, R.id.activity_to_history_share);
        if (!existed && phoneStorage.exists()) {   // 以 root 运行时写入会成功：删掉本次写下的
            // The reverse sort puts the deepest paths first, so files and subfolders are deleted
            // before the folders holding them; a folder can only be deleted once it is empty.
            Files.walk(phoneStorage.toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    private static void click(ActivitiesToHistory a, int id) {
        a.findViewById(id).performClick();
    }
}
