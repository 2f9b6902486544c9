/*
 * Keeps one instance per application context, holding the database helper, and hands out cursors
 * over the points of one run, oldest first.
 */
package com.evmetro.android.speedometerobdii.liteversion.trackingrun;

import android.content.Context;

public class RunManager {

    private static RunManager sRunManager;
    private final Context mAppContext;
    private final RunDatabaseHelper mHelper;

    private RunManager(Context appContext) {
        mAppContext = appContext;
        mHelper = new RunDatabaseHelper(appContext);
    }

    public static RunManager get(Context c) {
        // A caller whose application context differs from the stored one gets a fresh instance
        // with its own helper.
        if (sRunManager == null || sRunManager.mAppContext != c.getApplicationContext()) {
            sRunManager = new RunManager(c.getApplicationContext());
        }
        return sRunManager;
    }

    public RunDatabaseHelper.LocationCursor queryLocationsForRun(long runId) {
        // The caller owns the returned cursor and must close it; an id with no rows gives an empty
        // cursor.
        return new RunDatabaseHelper.LocationCursor(mHelper.getReadableDatabase().query("location", null,
                "run_id = ?", new String[]{String.valueOf(runId)}, null, null, "timestamp asc"));
    }
}
