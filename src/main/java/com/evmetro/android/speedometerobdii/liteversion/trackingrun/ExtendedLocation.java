package com.evmetro.android.speedometerobdii.liteversion.trackingrun;

import android.location.Location;

// A point of a run: a Location with the consumption, the target speed and the speed there
public class ExtendedLocation extends Location {

    private final double mL100km, mMPG, mSpeedMile;

    public ExtendedLocation(double l100km, double mpg, double speedMile) {
        super("run");
        mL100km = l100km;
        mMPG = mpg;
        mSpeedMile = speedMile;
    }

    public double getL100km() {
        return mL100km;
    }

    public double getMPG() {
        return mMPG;
    }

    public double getSpeedMile() {
        return mSpeedMile;
    }
}
