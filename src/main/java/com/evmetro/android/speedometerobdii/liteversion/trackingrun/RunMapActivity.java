/*
 * Shows one stored run on a Google map. onCreate reads the run id from the intent, sets up the
 * MapView, requests the map asynchronously and opens a cursor over the run's locations. When the
 * map arrives, onMapReady configures it and calls updateUI. updateUI walks the cursor once, adding
 * each point to a red polyline and to the camera bounds, putting markers on the first and last
 * rows, and placing speed-and-time bitmap markers on intermediate rows whenever a counter reaches
 * 30. The lifecycle overrides forward to the MapView, and onDestroy also closes the cursor.
 */
package com.evmetro.android.speedometerobdii.liteversion.trackingrun;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.evmetro.android.speedometerobdii.liteversion.R;

import java.util.Date;

public class RunMapActivity extends Activity implements OnMapReadyCallback{

    /**
     * Intent extra key for the run id; if the extra is absent, onCreate queries with -1.
     */
    public static final String EXTRA_RUN_ID = "RUN_ID";
    private RunDatabaseHelper.LocationCursor mLocationCursor;
    private MapView mMapView;
    private GoogleMap mGoogleMap = null;
    /**
     * Time of the cursor's first row, set in updateUI; getDurationSeconds measures elapsed time
     * from it.
     */
    private long startTime = 0;
    /**
     * Static, so it is shared by all instances and is not reset when updateUI starts. A count left
     * over from a previously shown run can place the first speed marker of this run before its
     * 30th intermediate point.
     */
    private static int pointCounter = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        long runId = getIntent().getLongExtra(EXTRA_RUN_ID, -1);

        // Create mapView
        setContentView(R.layout.map_fragment_layout);
        mMapView = findViewById(R.id.fragment_map);
        // A MapView needs the hosting activity's lifecycle forwarded to it; onResume is also
        // called here so the view is active straight after creation.
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();
        // Async load googleMap
        mMapView.getMapAsync(this);

        // The cursor is owned by this activity and closed in onDestroy.
        mLocationCursor = RunManager.get(getApplicationContext()).queryLocationsForRun(runId);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mGoogleMap = googleMap;

        // Show 3D building feature
        mGoogleMap.setBuildingsEnabled(true);

        // Check permission location
        if (checkLocationPermission()) {
            // Enabling the my-location layer requires location permission, hence the guard.
            mGoogleMap.setMyLocationEnabled(true);
        }

        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mGoogleMap.getUiSettings().setAllGesturesEnabled(true);

        // All location into mGoogleMap
        updateUI();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mMapView.onDestroy();
        // Releases the cursor opened in onCreate, after the map view has been torn down.
        mLocationCursor.close();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }
    private void updateUI() {

        // Blue paint is used for all label text except the target line, which switches to the red
        // paint when speed is at or above target.
        Paint paintHeader = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintHeader.setStyle(Paint.Style.FILL);
        paintHeader.setColor(Color.BLUE);
        paintHeader.setFakeBoldText(true); // Texto negrito
        paintHeader.setTextSize(22);

        Paint paintHeaderNeg = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintHeaderNeg.setStyle(Paint.Style.FILL);
        paintHeaderNeg.setColor(Color.RED);
        paintHeaderNeg.setFakeBoldText(true); // Texto negrito
        paintHeaderNeg.setTextSize(22);

        // The paints above are built before this guard, but only this method uses them. Without a
        // map, cursor or points nothing is drawn.
        if (mGoogleMap == null || mLocationCursor == null || mLocationCursor.getCount() == 0) {
            return;
        }

        PolylineOptions line = new PolylineOptions();
        line.color(Color.RED);

        LatLngBounds.Builder latLngBuilder = new LatLngBounds.Builder();

        // Single pass over the run's rows. The polyline and bounds receive every row, while
        // markers depend on the row's position.
        mLocationCursor.moveToFirst();
        while (!mLocationCursor.isAfterLast()) {
            ExtendedLocation exLocation = mLocationCursor.getExLocation();
            LatLng latLng = new LatLng(exLocation.getLatitude(), exLocation.getLongitude());

            // The truncated value picks the unit labels: for example 10.7 becomes 10 and selects
            // Km/h, while any other value selects Mph.
            int tipoDistancia = (int) (exLocation.getL100km());

            // startTime must be set on the first row, before any intermediate row computes its
            // elapsed time.
            if (mLocationCursor.isFirst()) {
                startTime = exLocation.getTime();
            }
            // Show start and stop
            if (mLocationCursor.isFirst()) {
                // A run with one row is both first and last, so it gets only the start marker. The
                // finish branch applies only to runs with at least two rows.
                String startDate = new Date(exLocation.getTime()).toString();
                MarkerOptions startMarkerOptions = new MarkerOptions()
                .position(latLng)
                        .title(getResources().getString(R.string.run_start))
                        .snippet(getResources().getString(R.string.run_started_at_format, startDate));
                mGoogleMap.addMarker(startMarkerOptions);

            }
            else if (mLocationCursor.isLast()) {
                String endDate = new Date(exLocation.getTime()).toString();
                MarkerOptions endMarkerOptions = new MarkerOptions()
                        .position(latLng)
                        .title(getResources().getString(R.string.run_finish))
                        .snippet(getResources().getString(R.string.run_finished_at_format, endDate));
                mGoogleMap.addMarker(endMarkerOptions);
            }
            else {

                // Only intermediate rows advance the counter; the start and finish rows do not.
                pointCounter+=1;
                // Every 30th point, draw a marker bitmap showing speed and time
                if (pointCounter >= 30) {
                    // The 200x140 canvas receives the drawable at its origin, then three text
                    // lines with baselines at y = 70, 92 and 114.
                    Bitmap bitmap = Bitmap.createBitmap(200, 140, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);

                    // Target speed
                    double targetSpeed = exLocation.getMPG();

                    // The target comes from getMPG and the speed from getSpeedMile. A speed equal
                    // to the target counts as over, selecting the red drawable and red target
                    // text.
                    double speed = exLocation.getSpeedMile();

                    // Elapsed time since run start
                    int timeSeconds = getDurationSeconds(exLocation.getTime());
                    // Converts seconds to HH:MM:SS. For example, 3725 gives sec 5, min
                    // (3720/60)%60 = 2 and hour (3725-120-5)/3600 = 1, producing 01:02:05.
                    String timeString = formatDuration(timeSeconds);

                    String alvo = Double.toString(targetSpeed);
                    String speedString = Double.toString(speed);

                    // Draw the correct image by speed
                    if (speed >= targetSpeed) {
                        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.over_speed_red),
                                0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

                    } else {
                        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.over_speed_bue),
                                0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

                    }

                    // draw text - red or Bue  by Speed
                    if (tipoDistancia == 10) {

                        //Fonte vermelha limite de velocidade ultrapassado
                        if (speed >= targetSpeed) {
                            // Both unit branches draw the same layout and differ only in the unit
                            // suffix.
                            canvas.drawText("at: " + (alvo) + " Km/h", 0, 12 + 58, paintHeaderNeg);
                        } else {
                            canvas.drawText("at: " + (alvo) + " Km/h", 0, 12 + 58, paintHeader);
                        }

                        canvas.drawText("Sp: " + (speedString) + " Km/h", 0, 12 + 10 + 70, paintHeader);
                        canvas.drawText("Tm: " + timeString, 0, 15 + 30 + 69, paintHeader);
                    }
                    else {

                        //Fonte vermelha limite de velocidade ultrapassado
                        if (speed >= targetSpeed) {
                            canvas.drawText("at: " + (alvo) + " Mph", 0, 12 + 58, paintHeaderNeg);
                        } else {
                            canvas.drawText("at: " + (alvo) + " Mph", 0, 12 + 58, paintHeader);
                        }

                        canvas.drawText("Sp: " + (speedString) + " Mph", 0, 12 + 10 + 70, paintHeader);
                        canvas.drawText("Tm: " + timeString, 0, 15 + 30 + 69, paintHeader);
                    }

                    // Add the speed marker
                    mGoogleMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            .anchor(0.5f, 1.0f));

                    // Resetting the counter after drawing a marker means the next speed marker
                    // needs another 30 intermediate rows.
                    pointCounter = 0;
                    bitmap.recycle();
                }
            }

            // Add location position to point line
            line.add(latLng);

            // Add location to SetBounds
            latLngBuilder.include(latLng);

            // Advancing to the next row is what ends the loop once isAfterLast becomes true.
            mLocationCursor.moveToNext();
        }
        // The polyline is added once, after all points are collected, instead of per row.
        mGoogleMap.addPolyline(line);

        // Set map camera view to center
        Display display = getWindowManager().getDefaultDisplay();
        // Fits the camera to the bounds of all points, using the display's width and height with
        // 15 pixels of padding. The guard above ensures the builder has at least one point before
        // build is called.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBuilder.build(),
                display.getWidth(),
                display.getHeight(), 15);
        mGoogleMap.moveCamera(cameraUpdate);
    }


    /**
     * Elapsed whole seconds since the first row; for example, 125500 ms after startTime gives 125.
     */
    private int getDurationSeconds(long time) {
        return (int) ((time - startTime) / 1000);
    }

    // Format as HH:MM:SS
    private String formatDuration(int seconds){

        // 秒数
        int sec = seconds % 60;

        // 分数
        int min = ((seconds - sec) / 60) % 60;

        // 时间数
        int hour = (seconds - min * 60 - sec) / 3600;

        // return string
        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    // Check the location of Devices - GPS permission
    public boolean checkLocationPermission() {
        // Checks the fine-location permission for either the caller or this app, and returns true
        // only when it is granted.
        String permission = "android.permission.ACCESS_FINE_LOCATION";
        int res = this.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

}
