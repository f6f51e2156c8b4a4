/*
 * Tests of the clock screen. They check the time, seconds, date and weekday texts and the
 * fullscreen and keep-on window flags. They also check that the weekday follows the device
 * language, and that drawing recovers when the surface gives no canvas for a few locks.
 */
package com.belrivia.bartalarmnightclock;

import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import device.Phone;

public class ClockScreenTest extends RunningClock {

	@Test
	public void framesShowTimeSecondsDateAndDay() throws Exception {
		setClock(7, 5, 9);
		List<String> texts = texts(frame());
		String date = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
		String day = String.format(Locale.US, "%ta", new Date()).toUpperCase();
		assertTrue(texts.toString(), texts.contains("07:05"));
		assertTrue(texts.toString(), texts.contains("09"));
		// The date line joins yyyy/MM/dd and the upper-cased short US weekday with three spaces
		// between them.
		assertTrue(texts.toString(), texts.contains(date + "   " + day));
		int flags = clock.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void dayNameFollowsTheDeviceLanguageWithEnglishForOthers() throws Exception {
		String[][] names = { { "SON", "MON", "DIE", "MIT", "DON", "FRE", "SAM" },
				{ "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" } };
		Locale[] languages = { Locale.GERMAN, Locale.FRENCH };
		for (int i = 0; i < languages.length; i++) {
			// A new language needs a new launch, so the old activity is torn down before the
			// default locale changes and the app starts again.
			phone.endSurfaces();
			phone.app.pause().stop().destroy();
			Locale.setDefault(languages[i]);
			phone = Phone.launch(MainClock.alarmSoundsFiles);
			List<String> texts = texts(frame());
			// DAY_OF_WEEK counts from 1 for Sunday, so subtracting 1 indexes the arrays; French
			// takes the English row.
			String day = names[i][MainClock.cal.get(Calendar.DAY_OF_WEEK) - 1];
			// Index 2 is the third text drawn, the date line.
			assertTrue(texts.toString(), texts.get(2).endsWith("   " + day));
		}
	}

	@Test
	public void drawingGoesOnAfterTheSurfaceIsBrieflyUnavailable() throws Exception {
		// The next two locks get no canvas, and a frame showing 08:00 must still follow.
		phone.withholdCanvas(2);
		setClock(8, 0, 0);
		assertTrue(texts(frame()).contains("08:00"));
	}
}
