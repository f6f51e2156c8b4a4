/*
 * Robolectric tests of the alarm. Each test sets the alarm preferences and shifts the default time
 * zone so that the running clock reads a chosen time. It then checks the drawn frames, the last
 * MediaPlayer the app created and the shadow vibrator. The ring helper reaches the ringing state
 * that most tests start from, and it waits for STOP to appear before moving time on.
 */
package com.belrivia.bartalarmnightclock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

public class AlarmTest extends RunningClock {

	ShadowVibrator vibrator() {
		return shadowOf((Vibrator) clock.getSystemService(Context.VIBRATOR_SERVICE));
	}

	void setAlarm(String time) {
		// This also turns on vibration and sets a 10-minute snooze. commit writes at once, so
		// later frames see the values.
		prefs().edit().putBoolean("pxAlarmOn", true).putString("pxAlarmTime", time)
				.putBoolean("pxVibrate", true).putString("pxSnoozeLength", "10").commit();
	}

	/** Waits up to about a second of frames for one that shows text. */
	boolean shows(String text) throws InterruptedException {
		// Each frame() call waits for a frame begun after the call, so text left from an older
		// frame never counts.
		for (int i = 0; i < 8; i++)
			if (texts(frame()).contains(text))
				return true;
		return false;
	}

	/** Rings the 07:30 alarm, then lets the clock move on into 07:30:05. */
	void ring() throws InterruptedException {
		setAlarm("07:30");
		setClock(7, 30, 0);
		assertTrue(shows("STOP"));
		// The later checks then run five seconds past the second at which the alarm matched.
		setClock(7, 30, 5);
	}

	@Test
	public void alarmRingsWithLoopingSoundVibrationAndButtonsAndBackIsIgnored() throws Exception {
		ring();
		assertEquals(List.of("STOP", "SNOOZE"), texts(frame()));
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertTrue(vibrator().isVibrating());
		// The pattern is 0 ms of delay, 500 ms on and 200 ms off; a repeat index of 0 loops the
		// whole pattern.
		assertArrayEquals(new long[] { 0, 500, 200 }, vibrator().getPattern());
		assertEquals(0, vibrator().getRepeat());

		// Both the down and up events of Back are sent, yet the activity must stay unfinished and
		// keep ringing.
		clock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(clock.isFinishing());
		assertTrue(shows("SNOOZE"));
	}

	@Test
	public void tapOnUpperHalfStops() throws Exception {
		ring();
		// On the 800-pixel-high Phone screen, y 100 lies in the upper half and 700 in the lower.
		tap(100);
		assertFalse(player.isPlaying());
		assertFalse(vibrator().isVibrating());
		assertTrue(shows("07:30"));
		assertFalse(shows("STOP"));
	}

	@Test
	public void tapOnLowerHalfStopsAndRingsAgainAfterTheSnoozeLength() throws Exception {
		ring();
		tap(700);
		assertFalse(player.isPlaying());
		assertTrue(shows("07:30"));
		// A 10-minute snooze from about 07:30:05 means 07:39:05 is still quiet and 07:40:05 rings
		// again.
		setClock(7, 39, 5);
		assertFalse(shows("STOP"));
		setClock(7, 40, 5);
		assertTrue(shows("STOP"));
		assertTrue(player.isPlaying());
	}

	@Test
	public void leavingReleasesThePlayerAndStopsVibration() throws Exception {
		ring();
		// The surfaces end before the activity is torn down, as on a phone, so the render thread
		// stops first.
		phone.endSurfaces();
		phone.app.pause().stop().destroy();
		// END is the state a MediaPlayer reaches after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertFalse(vibrator().isVibrating());
	}

	@Test
	public void inTwelveHourModeTheAlarmRingsAtItsHourOfTheDay() throws Exception {
		// pxTimeMode false selects 12-hour display, yet the alarm time is still matched as
		// 24-hour, so 07:30 stays silent at 19:30.
		prefs().edit().putBoolean("pxTimeMode", false).commit();
		setAlarm("07:30");
		setClock(19, 30, 0);
		assertFalse(shows("STOP"));
		setAlarm("19:30");
		setClock(19, 30, 0);
		assertTrue(shows("STOP"));
	}

	@Test
	public void aMistypedAlarmTimeNeitherRingsNorStopsTheClock() throws Exception {
		// shows() calls frame(), which throws if no frame comes, so a false result also proves the
		// clock keeps drawing.
		setAlarm("7:30p");
		setClock(7, 30, 0);
		assertFalse(shows("STOP"));
	}
}
