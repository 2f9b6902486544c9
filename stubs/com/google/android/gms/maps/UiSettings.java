// Stand-in for the Google Maps SDK (it needs Play services).
package com.google.android.gms.maps;

public class UiSettings {
    public boolean allGesturesEnabled;

    public void setAllGesturesEnabled(boolean enabled) { allGesturesEnabled = enabled; }
}
