// Stand-in for the Google Maps SDK (it needs Play services).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    // A copy: the caller recycles the bitmap.
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        BitmapDescriptor descriptor = new BitmapDescriptor();
        descriptor.bitmap = image.copy(Bitmap.Config.ARGB_8888, false);
        return descriptor;
    }
}
