/*
 * Wraps a private preferences file that holds a single boolean flag under a fixed key.
 */
package com.tordarel.bonnevillesuriton.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the application has already been launched, so the tutorial is shown once.
 */
public class Premconnexion {
    private static final String PREF_NAME = "PREMCONNEXION";
    private static final String IS_FIRST_TIME_LAUNCH = "IS_FIRST_TIME_LAUNCH";

    private SharedPreferences pref;

    public Premconnexion(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install, or one with cleared data, counts as a first launch
        // until setFirstTimeLaunch(false) is called.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
