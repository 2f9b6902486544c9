// Stand-in for the Google Maps SDK (it needs Play services).
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public String title, snippet;
    public BitmapDescriptor icon;
    /**
     * Both default to 0 here; the SDK's default anchor is 0.5, 1.0.
     */
    public float anchorU, anchorV;

    public MarkerOptions position(LatLng latLng) { position = latLng; return this; }

    public MarkerOptions title(String text) { title = text; return this; }

    public MarkerOptions snippet(String text) { snippet = text; return this; }

    public MarkerOptions icon(BitmapDescriptor descriptor) { icon = descriptor; return this; }

    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
}
