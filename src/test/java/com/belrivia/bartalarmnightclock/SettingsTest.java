/*
 * Tests of the settings path. A tap on the clock starts the Preferences activity, and choices made
 * in its list and dialogs are written to the clock's shared preferences. The next frames the
 * running clock draws must then reflect them in colour, typeface, layout and text. Helpers click
 * list entries and pick dialog items, and they idle the main looper after each step so that posted
 * work has run before the checks.
 */
package com.belrivia.bartalarmnightclock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.util.DataSource;

public class SettingsTest extends RunningClock {

	/** Taps the clock while no alarm rings and opens the settings screen that the tap starts. */
	Preferences openSettings() {
		tap(100);
		// This reads the intent the clock started without running it; the activity is then built
		// by hand from that intent.
		Intent started = shadowOf(clock).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), started.getComponent().getClassName());
		Preferences settings = Robolectric.buildActivity(Preferences.class, started).setup().get();
		// This runs work that setup posted to the main looper, such as binding the preference
		// list, before any click.
		shadowOf(Looper.getMainLooper()).idle();
		return settings;
	}

	/** Clicks a setting in the settings screen's list, as a finger would. */
	static void click(Preferences settings, String key) {
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) == settings.findPreference(key))
				list.performItemClick(null, i, adapter.getItemId(i));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void choose(Preferences settings, String key, int item) {
		click(settings, key);
		// Items count from 0 in the dialog that the click opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void tapOpensSettingsAndAChoiceReachesTheRunningClock() throws Exception {
		Preferences settings = openSettings();
		choose(settings, "pxColor", 3); // white
		// A list preference stores the chosen value as a string.
		assertEquals("3", prefs().getString("pxColor", null));
		// 191 matches 255 × 75 / 100 rounded down, white at the default 75 %; 127 below is the
		// same at 50 %.
		assertEquals(Color.rgb(191, 191, 191), frame().getDrawnTextEvent(0).paint.getColor());

		click(settings, "pxBrightness");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) shadowOf(dialog).getView()).setProgress(50);
		// Only a positive close makes BrightnessPreference persist the progress.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50, prefs().getInt("pxBrightness", 0));
		assertEquals(Color.rgb(127, 127, 127), frame().getDrawnTextEvent(0).paint.getColor());
	}

	@Test
	public void soundChoicePlaysOnceAsPreview() throws Exception {
		// Item 3 is the deepbell sound, and its preview plays once without the looping that the
		// alarm uses.
		choose(openSettings(), "pxSound", 3);
		assertEquals(DataSource.toDataSource("android.resource://" + clock.getPackageName() + "/"
				+ R.raw.deepbell), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
	}

	@Test
	public void displaySettingsChangeWhatAFrameDraws() throws Exception {
		setClock(19, 5, 9);
		// The 12-hour mode must show 19:05 as 07:05 with PM.
		prefs().edit().putString("pxColor", "5").putInt("pxBrightness", 50)
				.putBoolean("pxTimeMode", false).commit();
		ShadowCanvas frame = frame();
		List<String> texts = texts(frame);
		assertEquals("07:05", texts.get(0));
		assertTrue(texts.toString(), texts.contains("PM"));
		assertEquals(Color.rgb(38, 38, 127), frame.getDrawnTextEvent(0).paint.getColor());
		assertEquals(clock.tf[0], frame.getDrawnTextEvent(0).paint.getTypeface());

		// The second edit hides the seconds and the date, switches to font 2 and turns the alarm
		// on, which adds a "U" text drawn in the alarm typeface.
		prefs().edit().putBoolean("pxShowSeconds", false).putBoolean("pxShowDate", false)
				.putString("pxFont", "2").putBoolean("pxAlarmOn", true)
				.putString("pxAlarmTime", "06:00").commit();
		frame = frame();
		texts = texts(frame);
		// The "09" seconds and any date text with slashes must be gone.
		assertFalse(texts.toString(), texts.contains("09"));
		assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.contains("/")));
		assertEquals(clock.tf[2], frame.getDrawnTextEvent(0).paint.getTypeface());
		int u = texts.indexOf("U");
		assertEquals(clock.tfAlarm, frame.getDrawnTextEvent(u).paint.getTypeface());

		// Even in landscape, the time must stay the first text drawn.
		prefs().edit().putString("pxOrientation", "L").commit();
		frame = frame();
		assertEquals("07:05", texts(frame).get(0));
		assertTrue(frame.getDrawnTextEvent(0).y < 0); // drawn on the canvas turned by 90 degrees
	}

	@Test
	public void settingsEntryOpensTheAdWall() {
		Preferences settings = openSettings();
		click(settings, "adWall");
		// The ad-wall entry starts its activity from the settings screen, not from the clock.
		Intent started = shadowOf(settings).getNextStartedActivity();
		assertNotNull(settings.getPackageManager().resolveActivity(started, 0)); // in the manifest
		LeadBoltAdView wall = Robolectric.buildActivity(LeadBoltAdView.class, started).setup().get();
		WebView view = wall.findViewById(R.id.leadboltview);
		// The last URL the WebView was told to load is checked, so no page needs to arrive.
		assertEquals("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID",
				shadowOf(view).getLastLoadedUrl());
	}
}
