/*
 * Base class for the Robolectric tests. Before each test it records every MediaPlayer the app
 * creates, and after each test it restores the default time zone and locale that tests change.
 * Helpers move the clock, tap the screen, read the clock's preferences and collect the texts of
 * the next drawn frame.
 */
package com.belrivia.bartalarmnightclock;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;

import device.Phone;

/** Starts the app as Android does before each test and takes its surface away after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningClock {
	Phone phone;
	MainClock clock;
	MediaPlayer player; // the last one the app created
	private final TimeZone zone = TimeZone.getDefault();
	private final Locale locale = Locale.getDefault();

	@Before
	public void launch() throws Exception {
		// The listener is set before launch, so players created during startup are caught; player
		// always holds the latest.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = mp);
		phone = Phone.launch(MainClock.alarmSoundsFiles);
		clock = (MainClock) phone.app.get();
	}

	@After
	public void leave() throws Exception {
		// Teardown is skipped when a test has already destroyed the activity itself.
		if (!phone.app.get().isDestroyed()) {
			phone.endSurfaces();
			phone.app.pause().stop().destroy();
		}
		TimeZone.setDefault(zone);
		Locale.setDefault(locale);
	}

	/** Sets the local time to hh:mm:ss and 50 ms, today. */
	static void setClock(int hh, int mm, int ss) {
		// Milliseconds since midnight UTC.
		long now = System.currentTimeMillis() % 86400000L;
		long wanted = ((hh * 60L + mm) * 60 + ss) * 1000 + 50;
		// The zone's offset makes local time read the wanted value. For example, 01:00:00.000 UTC
		// and a wanted 07:05:09.050 give an offset of 21909050 ms.
		TimeZone.setDefault(new SimpleTimeZone((int) (wanted - now), "test"));
	}

	void tap(int y) {
		// Only a down event is sent, with no up.
		clock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
	}

	SharedPreferences prefs() {
		return clock.getSharedPreferences(MainClock.SHARED_PREFS_NAME, 0);
	}

	/** The next frame that the render thread draws. */
	ShadowCanvas frame() throws InterruptedException {
		return Shadow.extract(phone.awaitFrame());
	}

	/**
	 * Each frame is a new Canvas over the same bitmap, so its history holds only that frame's
	 * texts, in drawing order.
	 */
	static List<String> texts(ShadowCanvas frame) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < frame.getTextHistoryCount(); i++)
			texts.add(frame.getDrawnTextEvent(i).text);
		return texts;
	}
}
