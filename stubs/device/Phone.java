/*
 * Device stand-in, not the app's code: the part of a phone that Robolectric does not play.
 * - The launcher: it starts the activity that the manifest names as MAIN/LAUNCHER.
 * - The display: Robolectric never creates a SurfaceView's surface, and the holder it fakes gives no
 *   canvas, so nothing would draw. Here each SurfaceView's own callbacks get this holder, whose canvas
 *   draws into a Bitmap, and the last frame posted is kept.
 * - The media player: Robolectric plays only media that it was told of, so the app's raw sounds
 *   are registered with their length read from the WAV header.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

public class Phone implements SurfaceHolder {
	public static final int WIDTH = 480, HEIGHT = 800;

	public final ActivityController<? extends Activity> app;
	private final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final List<Callback> callbacks = new ArrayList<>();
	private final Object frames = new Object();
	private Canvas lastFrame;
	private int started, posted; // frames counted at lockCanvas and at unlockCanvasAndPost
	private int withheld; // locks still to be answered with no canvas
	private Thread renderThread;

	private Phone(ActivityController<? extends Activity> app) {
		this.app = app;
	}

	/** Registers the raw sounds, starts the launcher activity and shows its surfaces. */
	public static Phone launch(int... rawSounds) throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		for (int id : rawSounds)
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ context.getPackageName() + "/" + id),
					new ShadowMediaPlayer.MediaInfo(lengthMillis(context, id), 0));
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Phone phone = new Phone(Robolectric.buildActivity(cls, intent).setup());
		phone.showSurfaces(phone.app.get().getWindow().getDecorView());
		return phone;
	}

	private static int lengthMillis(Context context, int id) throws IOException {
		try (InputStream in = context.getResources().openRawResource(id)) {
			ByteBuffer header = ByteBuffer.wrap(in.readNBytes(44)).order(ByteOrder.LITTLE_ENDIAN);
			return (int) (header.getInt(40) * 1000L / header.getInt(28));
		}
	}

	private void showSurfaces(View view) {
		if (view instanceof SurfaceView) {
			ShadowSurfaceView shadow = Shadow.extract(view);
			for (Callback callback : shadow.getFakeSurfaceHolder().getCallbacks()) {
				callbacks.add(callback);
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, PixelFormat.RGBA_8888, WIDTH, HEIGHT);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				showSurfaces(group.getChildAt(i));
		}
	}

	/** Waits for a frame that is begun after this call and gives its canvas. */
	public Canvas awaitFrame() throws InterruptedException {
		synchronized (frames) {
			int after = started;
			long end = System.currentTimeMillis() + 5000;
			while (posted <= after && System.currentTimeMillis() < end)
				frames.wait(Math.max(1, end - System.currentTimeMillis()));
			if (posted <= after)
				throw new IllegalStateException("no frame was drawn");
			return lastFrame;
		}
	}

	/** The pixels of the last frame. */
	public Bitmap screen() {
		return screen;
	}

	/** Takes the surfaces away, as a phone does when the app leaves the screen, and waits for the renderer. */
	public void endSurfaces() throws InterruptedException {
		for (Callback callback : callbacks)
			callback.surfaceDestroyed(this);
		Thread thread;
		synchronized (frames) {
			thread = renderThread;
		}
		if (thread != null)
			thread.join(5000);
	}

	/** Answers the next locks with no canvas, as a surface that is briefly unavailable does. */
	public void withholdCanvas(int locks) {
		synchronized (frames) {
			withheld = locks;
		}
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		synchronized (frames) {
			renderThread = Thread.currentThread();
			started++;
			if (withheld > 0) {
				withheld--;
				return null;
			}
		}
		return new Canvas(screen);
	}

	@Override
	public Canvas lockCanvas() {
		return lockCanvas(null);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
		synchronized (frames) {
			lastFrame = canvas;
			posted = started;
			frames.notifyAll();
		}
	}

	@Override
	public Rect getSurfaceFrame() {
		return new Rect(0, 0, WIDTH, HEIGHT);
	}

	@Override
	public Surface getSurface() {
		return null;
	}

	@Override
	public boolean isCreating() {
		return false;
	}

	@Override
	public void addCallback(Callback callback) {
		callbacks.add(callback);
	}

	@Override
	public void removeCallback(Callback callback) {
		callbacks.remove(callback);
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setFixedSize(int width, int height) {
	}

	@Override
	public void setSizeFromLayout() {
	}

	@Override
	public void setFormat(int format) {
	}

	@Override
	public void setKeepScreenOn(boolean screenOn) {
	}
}
