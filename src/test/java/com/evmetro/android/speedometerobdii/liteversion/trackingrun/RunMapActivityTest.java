/*
 * Checks what RunMapActivity draws for a run, using the stubbed map: each test loads rows through
 * RunMapStart.load, launches the activity for a run id, then reads back the recorded polyline,
 * markers, camera and map settings. A reflective reset before each test zeroes the activity's
 * static pointCounter, so counts start fresh.
 */
package com.evmetro.android.speedometerobdii.liteversion.trackingrun;

import static com.evmetro.android.speedometerobdii.liteversion.trackingrun.RunMapStart.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.*;

import com.evmetro.android.speedometerobdii.liteversion.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class RunMapActivityTest {

    private static final String HEADER = "run_id,timestamp,latitude,longitude,l100km,mpg,speed_mile";

    // The point count carries over between activities: each test starts it from 0.
    @Before
    public void resetPointCounter() throws Exception {
        var counter = RunMapActivity.class.getDeclaredField("pointCounter");
        counter.setAccessible(true);
        counter.setInt(null, 0);
    }

    // Run 1 out of time order, beside a point of run 2
    private static void loadRoute() {
        // Run 1 has times 2000, 0 and 1000, so in time order its points are (1,30), (3,10),
        // (2,20); the run 2 row at 500 must be left out.
        load(List.of(HEADER, "1,2000,2,20,0,0,0", "2,500,9,90,0,0,0", "1,0,1,30,0,0,0", "1,1000,3,10,0,0,0"));
    }

    @Test
    public void showsOnlyTheRunsPointsInTimeOrderWithStartFinishAndBounds() {
        loadRoute();
        GoogleMap map = map(launch(1).get());
        assertEquals(Color.RED, map.polylines.get(0).color);
        assertEquals("[1.0,30.0, 3.0,10.0, 2.0,20.0]", map.polylines.get(0).points.toString());
        List<MarkerOptions> m = map.markers;
        assertEquals(2, m.size());
        assertEquals("1.0,30.0 Start Started at " + new Date(0), m.get(0).position + " " + m.get(0).title + " " + m.get(0).snippet);
        assertEquals("2.0,20.0 Finish Finished at " + new Date(2000), m.get(1).position + " " + m.get(1).title + " " + m.get(1).snippet);
        // Bounds come from run 1 alone: latitudes 1 to 3 and longitudes 10 to 30 give southwest
        // 1,10 and northeast 3,30.
        assertEquals("1.0,10.0 3.0,30.0 320 470 15", map.camera.bounds.southwest + " " + map.camera.bounds.northeast
                + " " + map.camera.width + " " + map.camera.height + " " + map.camera.padding);
        // Run 3 has no rows, so no camera move is recorded.
        assertNull(map(launch(3).get()).camera);
    }

    // The icon as the activity should draw it
    private static Bitmap icon(int image, int atColor, String at, String sp, String tm) {
        // The text lines sit at y 70, 92 and 114 on a 200 by 140 canvas; sameAs compares every
        // pixel, so any change in size, paint or position fails the test.
        Bitmap bitmap = Bitmap.createBitmap(200, 140, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), image),
                0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFakeBoldText(true);
        paint.setTextSize(22);
        paint.setColor(atColor);
        canvas.drawText(at, 0, 70, paint);
        paint.setColor(Color.BLUE);
        canvas.drawText(sp, 0, 92, paint);
        canvas.drawText(tm, 0, 114, paint);
        return bitmap;
    }

    // Points 30 and 60 after the first: at the target in Km/h, then under it in Mph.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawsASpeedMarkerAtEvery30thPointBetweenFirstAndLast() {
        List<String> lines = new ArrayList<>(List.of(HEADER));
        for (int i = 0; i < 62; i++) {
            String values = i == 30 ? "10.9,50,50" : i == 60 ? "9.9,50,49.5" : "0,0,0";
            // Timestamps step 124200 ms, so point 30 is 3726000 ms after the first, 01:02:06, and
            // point 60 is twice that, 02:04:12; latitude equals the index.
            lines.add("1," + (1000000 + i * 124200) + "," + i + ",0," + values);
        }
        load(lines);
        List<MarkerOptions> m = map(launch(1).get()).markers;
        // Four markers in all, with the speed markers at points 30 and 60 second and third in the
        // list.
        assertEquals(4, m.size());
        assertEquals("30.0,0.0 0.5 1.0", m.get(1).position + " " + m.get(1).anchorU + " " + m.get(1).anchorV);
        assertTrue(m.get(1).icon.bitmap.sameAs(icon(R.drawable.over_speed_red, Color.RED,
                "at: 50.0 Km/h", "Sp: 50.0 Km/h", "Tm: 01:02:06")));
        assertEquals("60.0,0.0", m.get(2).position.toString());
        assertTrue(m.get(2).icon.bitmap.sameAs(icon(R.drawable.over_speed_bue, Color.BLUE,
                "at: 50.0 Mph", "Sp: 49.5 Mph", "Tm: 02:04:12")));
    }

    @Test
    public void setsUpTheMapWithMyLocationOnlyWhenGranted() {
        loadRoute();
        GoogleMap map = map(launch(1).get());
        assertTrue(map.buildingsEnabled && map.uiSettings.allGesturesEnabled);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.mapType);
        assertFalse(map.myLocationEnabled);
        // The permission is granted only after the first launch, so the second launch of the same
        // run must be the one with the my-location layer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        assertTrue(map(launch(1).get()).myLocationEnabled);
    }

    @Test
    public void showsTheRunAgainAfterRecreate() {
        loadRoute();
        // recreate tears down and rebuilds the activity, and the checks read the rebuilt one's
        // map, which must again hold three points and two markers.
        GoogleMap map = map(launch(1).recreate().get());
        assertEquals(3, map.polylines.get(0).points.size());
        assertEquals(2, map.markers.size());
    }
}
