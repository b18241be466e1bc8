/*
 * Drives the ride screen end to end with simulated GPS fixes, a simulated scooter and the ride
 * store. The main test enters from the dashboard and checks each stage of a ride. Start moves the
 * camera and shows the ride controls, a speed frame sets the speed and, as the timer runs, the
 * distance, and fixes after Start form the track. Pause freezes the timer, and finish saves the
 * ride, opens its detail and resets the timer. The other tests cover starting without location
 * permission, a second ride after one finished while paused, leaving in the middle of a ride, and
 * the store on its own. The timer runs on a real thread, so timing checks use real sleeps and then
 * idle the main looper.
 */
package com.daltalin.dyu.map;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.daltalin.dyu.R;
import com.daltalin.dyu.Scooter;
import com.daltalin.dyu.gaodemap.GPSInfo;
import com.daltalin.dyu.gaodemap.GPSInfoService;
import com.daltalin.dyu.ui.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务 18：骑行（地图、计时、速度与里程、轨迹、保存） */
@RunWith(RobolectricTestRunner.class)
public class GugeMapActivityTest {

    @Test
    public void rideCountsTimeAndDistanceDrawsTheTrackThenFinishSavesItAndOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The dashboard is the entry point, so the ride screen is built from the intent that the
        // nav button started.
        MainActivity dashboard = Scooter.startDashboard().get();
        Scooter scooter = new Scooter().connect();
        dashboard.findViewById(R.id.nav_btn).performClick();
        GugeMapActivity ride = Robolectric.buildActivity(GugeMapActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        Scooter.idle();
        GoogleMap map = map(ride);
        // One fix before Start gives the camera a position to move to.
        locate(0);

        ride.findViewById(R.id.sport_button_start).performClick();
        assertEquals(View.GONE, ride.findViewById(R.id.sport_button_start).getVisibility());
        assertEquals(View.VISIBLE, ride.findViewById(R.id.sport_rl_unstart).getVisibility());
        assertEquals(22.5, map.getCameraPosition().target.latitude, 1e-9);   // 镜头移到骑手的位置
        scooter.send(0xA1, 0, 0x01, 0x68, 0, 0);    // 360 = 36.0 km/h = 10 m/s
        assertEquals("Speed: 36.0 km/h", text(ride, R.id.sport_text_speed));
        // The inner tick waits for the first change from 0:00:00 and the outer one for the next
        // change, so at least two ticks pass.
        tick(ride, tick(ride, "0:00:00"));   // 计时走了两秒以上
        // Only one fix exists so far, so the distance can only have grown from the frame's speed
        // over the timer ticks.
        assertNotEquals("0.00 km", text(ride, R.id.sport_text_distance));
        locate(1);
        locate(2);
        List<Polyline> lines = map.getPolylines();
        List<LatLng> track = lines.get(lines.size() - 1).getPoints();
        // The fix from before Start is not part of the track, which leaves the two fixes reported
        // after it.
        assertEquals(2, track.size());
        assertEquals(22.50006, track.get(1).latitude, 1e-9);

        ride.findViewById(R.id.sport_button_pause).performClick();
        assertEquals("Resume", text(ride, R.id.sport_button_pause));
        // The short sleep lets a tick that was already under way land before the frozen time is
        // read. The 1100 ms that follow cover a full timer period.
        Thread.sleep(50);
        Scooter.idle();
        String time = text(ride, R.id.sport_text_time);
        Thread.sleep(1100);
        Scooter.idle();
        assertEquals(time, text(ride, R.id.sport_text_time));
        ride.findViewById(R.id.sport_button_pause).performClick();
        assertEquals("Pause", text(ride, R.id.sport_button_pause));
        // After resuming, the timer must move past the frozen time again.
        tick(ride, time);

        ride.findViewById(R.id.sport_button_finish).performClick();
        Intent detail = shadowOf(ride).getNextStartedActivity();
        assertEquals(ActivitiesToHistory.class.getName(), detail.getComponent().getClassName());
        List<GPSInfo> saved = new GPSInfoService(app).getScrollData(0, 10);
        assertEquals(1, saved.size());
        assertEquals(detail.getStringExtra("timeInterval"), saved.get(0).getTimeStart());
        // Two or more ticks at 10 m/s give at least 20 m. The store keeps metres while the detail
        // extra is in km, hence the 0.001 factor.
        assertTrue(Double.valueOf(saved.get(0).getDistance()) >= 20);   // 米：至少两秒 10 m/s
        assertEquals(Double.valueOf(saved.get(0).getDistance()) * 0.001, Double.valueOf(detail.getStringExtra("distance")), 1e-9);
        assertTrue(saved.get(0).getLocation().contains("22.50006"));
        // Finishing resets the timer shown on screen.
        assertEquals("0:00:00", text(ride, R.id.sport_text_time));

        // The top icon opens the ride list.
        ride.findViewById(R.id.sport_top_iv).performClick();
        assertEquals(ActivitiesAcvitity.class.getName(), shadowOf(ride).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutLocationPermissionStartAsksForItAndTheRideDoesNotStart() {
        // No permission is granted here, so Start must request fine location and leave the start
        // button in place.
        GugeMapActivity ride = Robolectric.buildActivity(GugeMapActivity.class).setup().get();
        Scooter.idle();
        ride.findViewById(R.id.sport_button_start).performClick();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(ride).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(View.VISIBLE, ride.findViewById(R.id.sport_button_start).getVisibility());
        assertEquals(View.GONE, ride.findViewById(R.id.sport_rl_unstart).getVisibility());
    }

    @Test
    public void aRideAfterOneFinishedWhilePausedPausesOnceAndSavesOnlyItsOwnTrack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        GugeMapActivity ride = Robolectric.buildActivity(GugeMapActivity.class).setup().get();
        locate(0);
        click(ride, R.id.sport_button_start);
        locate(1);
        locate(2);
        click(ride, R.id.sport_button_pause);
        // The first ride ends while paused, with fixes 1 and 2. The second ride must inherit
        // neither its pause state nor its points.
        click(ride, R.id.sport_button_finish);   // 暂停中结束，再骑一次
        click(ride, R.id.sport_button_start);
        click(ride, R.id.sport_button_pause);
        // A single click pauses the new ride, so the first ride's paused state was not carried
        // over.
        assertEquals("Resume", text(ride, R.id.sport_button_pause));
        click(ride, R.id.sport_button_pause);
        locate(3);
        click(ride, R.id.sport_button_finish);
        List<GPSInfo> saved = new GPSInfoService(RuntimeEnvironment.getApplication()).getScrollData(0, 10);
        // The second stored ride holds fix 3 (22.5 + 3 × 0.00003 = 22.50009) but not fix 1 from
        // the first ride.
        assertTrue(saved.get(1).getLocation().contains("22.50009"));
        assertFalse(saved.get(1).getLocation().contains("22.50003"));   // 不含上一次骑行的点
    }

    @Test
    public void backDuringARideStopsItsTimerAndLocationUpdates() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<GugeMapActivity> controller = Robolectric.buildActivity(GugeMapActivity.class).setup();
        Scooter.idle();
        click(controller.get(), R.id.sport_button_start);
        String time = tick(controller.get(), "0:00:00");
        // Leaving mid-ride and destroying the activity must remove every location listener and
        // stop the timer updates, so the time text stays the same for more than a second
        // afterwards.
        controller.get().onBackPressed();   // 骑行中按返回
        controller.pause().stop().destroy();
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
        Thread.sleep(1100);
        Scooter.idle();
        assertEquals(time, text(controller.get(), R.id.sport_text_time));
    }

    @Test
    public void oneRideStoreFindsListsAndDeletesWhatItSaved() {
        GPSInfoService store = new GPSInfoService(RuntimeEnvironment.getApplication());
        store.insert(new GPSInfo("[]", "1700050000", "1500.0", "600", "25.0", "9.0"));
        // On a fresh store the first insert is expected to get id 1, which find and delete then
        // use.
        assertEquals("1700050000", store.find(1).getTimeStart());
        assertEquals(1, store.getCursorScrollData(0, 10).getCount());
        store.delete(1);
        assertEquals(0, store.getScrollData(0, 10).size());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    // GPS 报一个位置：纬度每步约 3.3 米
    private static void locate(int step) {
        // Lets one simulated second of main-looper work pass before each fix, so queued updates
        // land and the fixes are spaced out in simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Step n puts the fix 0.00003 × n degrees north; for example, step 2 is at 22.50006.
        location.setLatitude(22.5 + step * 0.00003);
        location.setLongitude(114.0);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivers the fix to the listeners registered with the location manager; the idle that
        // follows runs the work they posted.
        shadowOf(locationManager()).simulateLocation(location);
        Scooter.idle();
    }

    // 等计时器（真实线程，每秒一次）把时间走过 from，最多 3 秒
    private static String tick(Activity a, String from) throws InterruptedException {
        // Polls at most 60 times, 50 ms apart, which is about 3 s. Each poll idles the main looper
        // so that the timer's posted text update is applied.
        for (int i = 0; i < 60 && text(a, R.id.sport_text_time).equals(from); i++) {
            Thread.sleep(50);
            Scooter.idle();
        }
        assertNotEquals(from, text(a, R.id.sport_text_time));
        return text(a, R.id.sport_text_time);
    }

    /**
     * Package-visible so the detail test can reuse it.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static GoogleMap map(FragmentActivity a) {
        // A one-element array is used because the callback lambda cannot assign a local variable.
        // The idle makes the callback run; if it never runs, the result is null.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Scooter.idle();
        return map[0];
    }
}
