/*
 * Stand-in for the DataEye analytics agent (com.dataeye.DCAgent), which can't be had here:
 * instead of reporting to DataEye it writes what it is given to the log under the tag "DCAgent".
 */
package com.dataeye;

import android.util.Log;

public class DCAgent {
    private static final String TAG = "DCAgent";

    public static void setReportMode(int mode) {
        Log.i(TAG, "report mode " + mode);
    }

    public static void onEvent(String eventId) {
        Log.i(TAG, "event " + eventId);
    }
}
