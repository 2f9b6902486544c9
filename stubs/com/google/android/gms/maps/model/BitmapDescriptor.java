// Stand-in for the Google Maps SDK (it needs Play services).
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public android.graphics.Bitmap bitmap;
}
