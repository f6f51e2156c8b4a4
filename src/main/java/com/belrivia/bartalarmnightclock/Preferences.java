/*
 * Builds the settings screen from the preferences XML, reading and writing MainClock's named
 * shared preferences file rather than the default one.
 */
package com.belrivia.bartalarmnightclock;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen. It stores into MainClock's own preferences, whose listener applies each change
 * to the running clock at once.
 */
public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource so that the inflated preferences bind to
		// that file.
		getPreferenceManager().setSharedPreferencesName(MainClock.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.preferences);
	}
}
