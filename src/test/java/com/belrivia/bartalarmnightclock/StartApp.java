/*
 * Launches the app with its raw sounds registered and sleeps 1.5 s so that the render thread draws
 * into the Phone's bitmap, which native graphics mode fills with real pixels. It then ends the
 * surfaces, writes that bitmap as a PNG and destroys the activity.
 */
package com.belrivia.bartalarmnightclock;

import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import device.Phone;

/**
 * The README's start, not a test: runs the app as Android starts it, lets its render thread draw
 * for a moment and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Phone phone = Phone.launch(MainClock.alarmSoundsFiles);
		Thread.sleep(1500);
		// Ending the surfaces joins the renderer first, so the PNG is not written while a frame is
		// half drawn.
		phone.endSurfaces();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			phone.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		phone.app.pause().stop().destroy();
	}
}
