// Stand-in for the Google Maps SDK (it needs Play services).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public boolean buildingsEnabled, myLocationEnabled;
    public int mapType;
    public final UiSettings uiSettings = new UiSettings();
    public final List<MarkerOptions> markers = new ArrayList<>();
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public CameraUpdate camera;

    public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }

    /**
     * Only records the flag, unlike the SDK, which throws SecurityException without a location
     * permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    public void setMapType(int type) { mapType = type; }

    public UiSettings getUiSettings() { return uiSettings; }

    public void addMarker(MarkerOptions options) { markers.add(options); }

    public void addPolyline(PolylineOptions options) { polylines.add(options); }

    public void moveCamera(CameraUpdate update) { camera = update; }
}
