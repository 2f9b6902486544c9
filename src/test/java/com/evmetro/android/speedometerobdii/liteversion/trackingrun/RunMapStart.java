/*
 * Runs the activity by hand for a chosen run and prints what it drew, and lends its helpers to the
 * tests. load writes CSV lines into the location table, launch builds and sets up the activity for
 * a run id, and map fetches the stubbed GoogleMap after letting the main looper run the posted
 * callback.
 */
package com.evmetro.android.speedometerobdii.liteversion.trackingrun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evmetro.android.speedometerobdii.liteversion.R;
import com.google.android.gms.maps.*;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.*;
import java.util.List;

// The start, as README.md tells: shows run -Drun from the CSV file -Dpoints.
@RunWith(RobolectricTestRunner.class)
public class RunMapStart {

    static void load(List<String> lines) {
        var db = new RunDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // The header doubles as the column list, and each name becomes one placeholder:
        // "run_id,timestamp" gives "?,?".
        String columns = lines.get(0), values = columns.replaceAll("[^,]+", "?");
        for (String line : lines.subList(1, lines.size())) {
            // Fields are split on every comma with no quoting and bound as strings, which SQLite
            // converts by column affinity.
            db.execSQL("insert into location (" + columns + ") values (" + values + ")", line.split(","));
        }
    }

    static ActivityController<RunMapActivity> launch(long runId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunMapActivity.class);
        return Robolectric.buildActivity(RunMapActivity.class, intent.putExtra(RunMapActivity.EXTRA_RUN_ID, runId)).setup();
    }

    // The map, once the main looper has run
    static GoogleMap map(Activity activity) {
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.fragment_map)).getMapAsync(m -> map[0] = m);
        // getMapAsync only posts the callback, so map[0] stays null until idle runs the looper.
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    @Test
    public void start() throws Exception {
        load(Files.readAllLines(Paths.get(System.getProperty("points"))));
        // Only -Dgrant=true grants the location permission, and it is granted before launch so the
        // activity sees it.
        if (Boolean.getBoolean("grant")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        }
        GoogleMap map = map(launch(Long.getLong("run", -1)).get());
        System.out.println("buildings " + map.buildingsEnabled + ", map type " + map.mapType + ", gestures "
                + map.uiSettings.allGesturesEnabled + ", my location " + map.myLocationEnabled);
        for (MarkerOptions m : map.markers) {
            System.out.println("marker " + m.title + ", " + m.snippet + ", at " + m.position + ", icon " + (m.icon != null));
        }
        // An empty run draws no line and, as the tests show for run 3, moves no camera, so stop
        // before reading either.
        if (map.polylines.isEmpty()) {
            System.out.println("no points");
            return;
        }
        System.out.printf("line #%08X through %d points%n", map.polylines.get(0).color, map.polylines.get(0).points.size());
        CameraUpdate camera = map.camera;
        System.out.println("camera " + camera.bounds.southwest + " to " + camera.bounds.northeast + ", "
                + camera.width + " x " + camera.height + " px, padding " + camera.padding);
    }
}
