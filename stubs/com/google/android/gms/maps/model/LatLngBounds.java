// Stand-in for the Google Maps SDK (it needs Play services).
package com.google.android.gms.maps.model;

public class LatLngBounds {
    public LatLng southwest, northeast;

    public static class Builder {
        private final LatLngBounds mBounds = new LatLngBounds();

        public Builder include(LatLng p) {
            LatLng sw = mBounds.southwest == null ? p : mBounds.southwest;
            LatLng ne = mBounds.northeast == null ? p : mBounds.northeast;
            // Plain min and max here; the SDK's builder may wrap longitude across the 180th
            // meridian.
            mBounds.southwest = new LatLng(Math.min(sw.latitude, p.latitude), Math.min(sw.longitude, p.longitude));
            mBounds.northeast = new LatLng(Math.max(ne.latitude, p.latitude), Math.max(ne.longitude, p.longitude));
            return this;
        }

        public LatLngBounds build() {
            if (mBounds.southwest == null) {
                throw new IllegalStateException("no included points");
            }
            return mBounds;
        }
    }
}
