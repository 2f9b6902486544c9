/*
 * Opens a SQLite file at schema version 1 whose single location table stores every recorded point
 * with its run id, and wraps query results so each row reads back as an ExtendedLocation.
 */
package com.evmetro.android.speedometerobdii.liteversion.trackingrun;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// The app's database: one table holding the points of every run
public class RunDatabaseHelper extends SQLiteOpenHelper {

    public RunDatabaseHelper(Context context) {
        super(context, "runs.sqlite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table location (run_id integer, timestamp integer, latitude real, longitude real,"
                + " l100km real, mpg real, speed_mile real)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static class LocationCursor extends CursorWrapper {

        public LocationCursor(Cursor c) {
            super(c);
        }

        // The current row, its columns in the table's order
        public ExtendedLocation getExLocation() {
            // The fixed indexes rely on the cursor holding all columns in table order, as a query
            // with null columns gives: index 0, run_id, is not read, and 4 to 6 go to the
            // constructor.
            ExtendedLocation loc = new ExtendedLocation(getDouble(4), getDouble(5), getDouble(6));
            loc.setTime(getLong(1));
            loc.setLatitude(getDouble(2));
            loc.setLongitude(getDouble(3));
            return loc;
        }
    }
}
