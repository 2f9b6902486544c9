// Stand-in for the Google Maps SDK (it needs Play services).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {
    public int color;
    public final List<LatLng> points = new ArrayList<>();

    public PolylineOptions color(int argb) { color = argb; return this; }

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
}
