package com.belrivia.bartalarmnightclock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Full-screen night clock. A render thread redraws about every 100 ms, and each frame also checks
 * whether the alarm should ring. All settings are re-read on every preference change.
 */
public class MainClock extends Activity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Static flag that keeps the render loop running. surfaceCreated sets it and surfaceDestroyed
	 * clears it.
	 */
	static boolean runing = false;

	static final String SHARED_PREFS_NAME = "clockSettings";

	SensorManager sensorManager;
	Sensor sensorOrient; // orientation sensor
	int or0;
	static Calendar cal, snoozeAgainCal;
	static Locale lc;
	static String dayOfWeekStr;
	// rgb(red, green, blue) def.: 0-nie uzyte wyl., 255 calkowicie uzyte wl.
	final static int colors[] = { Color.rgb(255, 0, 0), Color.rgb(0, 255, 0),
			Color.rgb(255, 255, 0), Color.rgb(255, 255, 255),
			Color.rgb(255, 0, 255), Color.rgb(77, 77, 255),
			Color.rgb(164, 240, 255) };
	
	/**
	 * Loaded from assets/fonts and indexed by the pxFont preference. onDraw gives indices 1, 3, 4
	 * and 5 a smaller size, so reordering this list changes the layout.
	 */
	static final String[] fontsFiles = { "digital-7 (mono).ttf", "EHSMB.TTF",
			"scoreboard.ttf", "Silverball.ttf", "pointfree.ttf",
			"MonospaceTypewriter.ttf", "Targa MS.ttf" };

	/**
	 * Indexed by the pxSound preference, which must stay within 0..7.
	 */
	static final int[] alarmSoundsFiles={
	     R.raw.alarmclockringing,
	     R.raw.bellsystemringermodel,
	     R.raw.darkchurchbell,
	     R.raw.deepbell,
	     R.raw.electricschoolbell,
	     R.raw.rooster1,
	     R.raw.rooster2,
	     R.raw.watchalarm
	};
	
	
	/**
	 * Sunday comes first because onDraw indexes with DAY_OF_WEEK - 1, where Sunday is 1. Every
	 * name needs at least 3 characters for the abbreviation.
	 */
	final String[] deuArr = { "Sonntag", "Montag", "Dienstag", "Mittwoch",
			"Donnerstag", "Freitag", "Samstag" };
	final String[] engArr = { "Sunday", "Monday", "Tuesday", "Wednesday",
			"Thursday", "Friday", "Saturday" };
	final String[] polArr = { "Niedziela", "Poniedzialek", "Wtorek", "Sroda",
			"Czwartek", "Piatek", "Sobota" };
	static String[] daysOfWeek;
	/**
	 * Keyed by the ISO 639-2 three-letter codes returned by getISO3Language.
	 */
	Map<String, String[]> daysNames = new HashMap<String, String[]>();

	static final int fontFilesNum = Array.getLength(fontsFiles); // liczba plik—w
																	// w assets
																	// dir
	Typeface tf[];
	Typeface tfAlarm;
	private int cWidth;
	private int cHeight;

	SharedPreferences mPrefs;

	private static int pBrightness = 75;
	private static boolean pShowDate = true;
	private static boolean pShowSeconds = true;
	private static boolean pMirrorMode = false;
	private static boolean pTimeMode = true;
	private static int pCurrentFont = 0; // index do tablicy tf
	private static int pColorIdx = 0; // index do tablicy colors
	private static String pOrientation = "P"; // domyslnie Portrait

	private static boolean pAlarmOn = false; // czy alarm jest wlaczony
	private static String pAlarmTime; // alarm time (HH:MM)
	private static int pSnoozeLength = 5; // length of snooze time (min.)
	private static boolean pVibrate = false; // włączanie trybu wibracji

	private boolean verticalMirror = false;
	private boolean alarmRunning = false;
	private boolean isVibrating = false;

	private int pAlarmSoundOld = 0;
	private int pAlarmSound = 0; // id in alarmSoundsFiles
	private int resSoundFile = alarmSoundsFiles[pAlarmSound];
	private MediaPlayer mp;
	private Vibrator vib;

	// pattern for vibrations: initial delay; vibrate time; pause time
	long[] vibratePattern = new long[] { 0, 500, 200 };

	public boolean snoozeMode=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Volume keys control the music stream, which is the stream the alarm player uses.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		daysNames.put("deu", deuArr);
		daysNames.put("eng", engArr);
		daysNames.put("pol", polArr);

		tfAlarm = Typeface.createFromAsset(getAssets(), "fonts/marvosym.ttf");

		tf = new Typeface[fontFilesNum]; // tworzymy tablic© typ—w czcionek
		for (int i = 0; i < fontFilesNum; i++)
			// iteracja po plikach
			tf[i] = Typeface.createFromAsset(getAssets(), "fonts/"
					+ fontsFiles[i]);

		// wczytywanie preferencji
		mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		// Passing a null key loads every setting, because the listener ignores the key. mp is
		// still null at this point, so no sound preview plays at startup.
		onSharedPreferenceChanged(mPrefs, null);// zawołanie listenera by
												// wczytal ustawienia

		lc = Locale.getDefault(); // get the locale
		cal = Calendar.getInstance(lc); // calendar

		// get ISO 639-2 3-letter code for a language
		String langCode = lc.getISO3Language();

		// Any language without a table falls back to English.
		if (daysNames.containsKey(langCode))
			daysOfWeek = daysNames.get(langCode);
		else
			daysOfWeek = daysNames.get("eng"); // else english

		// pe³ny ekran, ekran zawsze wlaczony
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// This must run before setContentView, which is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // bez tytu³u

		mp = MediaPlayer.create(this, alarmSoundsFiles[pAlarmSound]);
		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
		pAlarmSoundOld = pAlarmSound; // the player already holds the stored sound

		vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// uruchomienie draw
		LinearLayout lLayout = new LinearLayout(getApplicationContext());
		MyDraw mydraw = new MyDraw(getApplicationContext());
		lLayout.addView(mydraw); // udawane okno w oknie
									// (SurfaceView->LinearLayout->w_onCreate)
		setContentView(lLayout);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Release the player and stop vibration so neither outlives the activity.
		if (mp != null) {
			mp.release();
			mp=null;
		}

		if (vib != null) {
			vib.cancel();
			vib=null;
		}

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// List preferences store indices as strings. The parsed values index colors, tf and
		// alarmSoundsFiles directly, so they must stay within those arrays.
		pColorIdx = Integer.parseInt(mPrefs.getString("pxColor", "0"));
		pCurrentFont = Integer.parseInt(mPrefs.getString("pxFont", "0"));
		pShowDate = mPrefs.getBoolean("pxShowDate", true);
		pShowSeconds = mPrefs.getBoolean("pxShowSeconds", true);
		pMirrorMode = mPrefs.getBoolean("pxMirrorMode", false);
		pTimeMode = mPrefs.getBoolean("pxTimeMode", true);
		pBrightness = mPrefs.getInt("pxBrightness", 75);
		pOrientation = mPrefs.getString("pxOrientation", "P");

		pAlarmOn = mPrefs.getBoolean("pxAlarmOn", false); // false-wylaczony
		// An empty string means no alarm time. onDraw rings only for an "HH:MM" value of digits.
		pAlarmTime = mPrefs.getString("pxAlarmTime", "");
		pAlarmSound = Integer.parseInt(mPrefs.getString("pxSound", "0"));

		pVibrate = mPrefs.getBoolean("pxVibrate", false);
		pSnoozeLength = Integer.parseInt(mPrefs.getString("pxSnoozeLength", "5"));
	
		resSoundFile=alarmSoundsFiles[pAlarmSound];
		
		//if sound-file changed -> replace sound
		if (mp != null)
			if (pAlarmSound!=pAlarmSoundOld)
			{
				// The newly chosen sound replaces the player and plays once, without looping, as a
				// preview.
				mp.release();
				mp = null;
				mp = MediaPlayer.create(this, resSoundFile);
				mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mp.setLooping(false);
				
				mp.start();
				pAlarmSoundOld=pAlarmSound;
			};
	}

  @Override
  public boolean onTouchEvent(MotionEvent event){
  // Only ACTION_DOWN is acted on, but every event is consumed.
  if (event.getAction()==MotionEvent.ACTION_DOWN)
  {  
    int y = (int) event.getY();
  	
  	// While the alarm rings, a tap stops it. The lower half of the screen also schedules a snooze,
  	// which matches the divider drawButtons draws at h/2.
  	if (alarmRunning) {
  	  	mp.stop();
  		mp.release();
  		mp = null;
  		// A stopped MediaPlayer cannot start again without preparing, so a fresh one is created
  		// for the next ring.
  		mp = MediaPlayer.create(this, resSoundFile);  	
  		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
  		mp.setLooping(false);
  		
  		alarmRunning=false;
  		snoozeMode=false;  	
  		
  		if (isVibrating) {
  			vib.cancel(); // vibrator off
  			isVibrating = false;
  		}
  		
  		// cHeight is the canvas height recorded by the last onDraw.
  		if (y>=cHeight/2) {
	  		//snooze again
  			snoozeAgainCal=Calendar.getInstance(lc);
  			// Example: a tap at 07:00:12 with a 5-minute snooze gives 07:05:12. cmpCal then
  			// matches to the second.
  			snoozeAgainCal.add(Calendar.MINUTE, pSnoozeLength);
  			snoozeMode=true;
  		}
  	} else {
  		// When no alarm is ringing, any tap opens the settings.
  		Intent iPrefs = new Intent(this, Preferences.class);
  		startActivity(iPrefs); 
  	}
  }
  return true;
  }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // Back is ignored while the alarm is ringing
			if (alarmRunning)
				return true;
			  else
			    return super.onKeyDown(keyCode, event); //else ommit processed key
		}
		else
		  return super.onKeyDown(keyCode, event); //else ommit processed key
	}


	
	/**
	 * Scales each channel by procent, clamped to 0..100, and truncates. For example, 255 at 75
	 * gives 2.55 * 75 = 191.25, so 191.
	 */
	public int setBrightness(int color, int procent) {

		if (procent > 100)
			procent = 100;
		if (procent < 0)
			procent = 0;

		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		float r1p = (float) r / 100, g1p = (float) g / 100, b1p = (float) b / 100;

		int nr = (int) (r1p * procent);
		int ng = (int) (g1p * procent);
		int nb = (int) (b1p * procent);

		return Color.rgb(nr, ng, nb);
	}

	/**
	 * Draws the alarm screen: STOP centred in the upper quarter, SNOOZE in the lower quarter, and
	 * a dashed divider at mid-height. The divider must match the half split in onTouchEvent.
	 */
	public void drawButtons(Canvas c)
	{
		int w=c.getWidth();
		int h=c.getHeight();
		
		Paint ps= new Paint(); 
		
		
		DashPathEffect dashPath = new DashPathEffect(new float[]{3,3}, 1);

		ps.setColor(colors[pColorIdx]);
		ps.setAntiAlias(true);
		ps.setStyle(Paint.Style.STROKE);
		ps.setStrokeWidth(4);
		ps.setPathEffect(dashPath);
		
		Paint pt= new Paint();
		pt.setColor(Color.RED);
		pt.setAntiAlias(true);
		pt.setTypeface(tf[0]);
		
		pt.setTextSize(w/4);
		
		c.drawLine(0, h/2, w-1, h/2, ps);

		Rect stopRect=new Rect(), snoozeRect=new Rect();
		
		pt.getTextBounds("STOP", 0, 4, stopRect);
		pt.getTextBounds("SNOOZE",0, 6, snoozeRect);
		
		c.drawText("STOP", w/2-stopRect.width()/2, h/4+stopRect.height()/2, pt);
		c.drawText("SNOOZE",w/2-snoozeRect.width()/2 , h-h/4+snoozeRect.height()/2, pt);
	}

	/**
	 * Compares only hour, minute and second and ignores the date. A match therefore needs a frame
	 * drawn during that exact second.
	 */
	boolean cmpCal(Calendar c1, Calendar c2) 
	{
		return (c1.get(Calendar.HOUR_OF_DAY)==c2.get(Calendar.HOUR_OF_DAY) &&
			c1.get(Calendar.MINUTE)==c2.get(Calendar.MINUTE) &&
	        c1.get(Calendar.SECOND)==c2.get(Calendar.SECOND)   );
	}

	// ----------------------------------------------------------------------------

	class MyDraw extends SurfaceView implements SurfaceHolder.Callback {
		private SurfaceHolder holder;
		private MyThread myThread;

		private Rect bounds, boundsSec, boundsDate;
		private Paint paint, secPaint, alarmPaint, datePaint;

		/**
		 * All four paints share one blur filter. Colour, typeface and size are set on every frame
		 * in onDraw.
		 */
		public MyDraw(Context context) {
			super(context);
			// sprz©ganie widoku z holderem
			holder = getHolder();
			holder.addCallback(this);

			// Rect
			bounds = new Rect();
			boundsSec = new Rect();
			boundsDate = new Rect();

			// wygl¹d
			BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10,
					BlurMaskFilter.Blur.SOLID);

			paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setMaskFilter(blurMaskFilter);

			secPaint = new Paint();
			secPaint.setStyle(Paint.Style.FILL);
			secPaint.setAntiAlias(true);
			secPaint.setMaskFilter(blurMaskFilter);

			alarmPaint = new Paint();
			alarmPaint.setStyle(Paint.Style.FILL);
			alarmPaint.setAntiAlias(true);
			alarmPaint.setMaskFilter(blurMaskFilter);
			alarmPaint.setTypeface(tfAlarm);

			datePaint = new Paint();
			datePaint.setStyle(Paint.Style.FILL);
			datePaint.setAntiAlias(true);
			datePaint.setMaskFilter(blurMaskFilter);
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		/**
		 * A new render thread starts for each created surface. The shared flag is set before start
		 * so the loop runs.
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			// tworzenie w¹tku graficznego
			myThread = new MyThread(holder, this);
			myThread.setFlag(true);
			myThread.start();

		}

		/**
		 * Only clears the flag. The loop exits after finishing its current frame.
		 */
		public void surfaceDestroyed(SurfaceHolder holder) {
			// przerywanie w¹tku graficznego
			runing = false;
		}

		/**
		 * Runs on the render thread. It also records the canvas size for onTouchEvent and checks
		 * the alarm, so ringing depends on frames being drawn.
		 */
		protected void onDraw(Canvas canvas) {

			// pobieranie szerokoœci i wysokoœci kanwy
			cWidth = canvas.getWidth();
			cHeight = canvas.getHeight();
			int hours, minutes, seconds, day, month, year;
			String curTime, secTime, dateStr, secStr, AMPMStr;

			// get a current time
			cal = Calendar.getInstance(lc); // calendar

			// AM/PM marker only in 12-hour mode
			if (pTimeMode == false)
				if (cal.get(Calendar.AM_PM) == Calendar.AM) {
					AMPMStr = "AM";
				} else
					AMPMStr = "PM";
			else
				AMPMStr = "";

			hours = cal.get(Calendar.HOUR_OF_DAY); // 0-23
			// In 12-hour mode, 13-23 become 1-11. Noon stays 12 and midnight shows 00.
			if (pTimeMode == false && hours > 12)
				hours = hours - 12;
			minutes = cal.get(Calendar.MINUTE);
			seconds = cal.get(Calendar.SECOND);

			day = cal.get(Calendar.DAY_OF_MONTH);
			month = cal.get(Calendar.MONTH); // 0-11=Jan->Dec
			year = cal.get(Calendar.YEAR);

			// MONTH is 0-based, so add 1 for display.
			month++;
			dayOfWeekStr = daysOfWeek[cal.get(Calendar.DAY_OF_WEEK) - 1];
			// Three-letter uppercase form; for example, "Montag" becomes "MON".
			dayOfWeekStr = dayOfWeekStr.toUpperCase().substring(0, 3);

			secStr = Integer.toString(seconds);
			// Zero-padded; for example, 7:05 becomes "07:05".
			curTime = ((hours < 10) ? ("0" + hours) : hours) + ":"
					+ ((minutes < 10) ? ("0" + minutes) : minutes);
			secTime = (seconds < 10) ? ("0" + secStr) : (secStr);
			dateStr = year + "/" + ((month < 10) ? ("0" + month) : month) + "/"
					+ ((day < 10) ? ("0" + day) : day);

			//if alarm && alarm=on && not empty -> run alarm
			if (pAlarmOn && (!pAlarmTime.equals("")) && pAlarmTime.matches("\\d\\d:\\d\\d")) 
			{
				  // Hour is taken from characters 0-1 and minute from characters 3-4 of "HH:MM".
				  int aHour = Integer.parseInt(pAlarmTime.substring(0, 2));
	              int aMinute = Integer.parseInt(pAlarmTime.substring(3, 5));
	              
	              // Rings at second 0 of the alarm minute, or at the snooze moment, and only if
	              // not already ringing. The alarm time is 24-hour, so it is compared with the hour
	              // of the day, not the display hour.
	              if ((!alarmRunning) && 
	                  (   
	                	  (aHour == cal.get(Calendar.HOUR_OF_DAY) && aMinute == minutes && seconds==0)
	                	  ||
	                	  (snoozeMode && cmpCal(cal, snoozeAgainCal) )
	                  )
	                  )
	  			if (!mp.isPlaying()) {	
	  				// Loops until a tap stops it.
	  				mp.setLooping(true);
					mp.start();
	                alarmRunning=true; //alarm enabled
					if (pVibrate)
					  if (!isVibrating) {
						
	                    // Repeat index 0 replays the whole pattern until cancel is called.
	                    vib.vibrate(vibratePattern, 0); // repeat // till end
	                    isVibrating = true;
					  }
				  }
			}

			// tlo
			canvas.drawColor(Color.BLACK);

			// pedzel #glowny
			int cl = setBrightness(colors[pColorIdx], pBrightness);
			paint.setColor(cl);
			// wskazanie czcionki
			paint.setTypeface(tf[pCurrentFont]);

			// pedzel #sek.
			secPaint.setColor(cl);
			// wskazanie czcionki
			secPaint.setTypeface(tf[pCurrentFont]);

			// pedzel #date
			datePaint.setColor(cl);
			// wskazanie czcionki
			datePaint.setTypeface(tf[pCurrentFont]);

			// pedzel #alarm
			alarmPaint.setColor(cl);
			alarmPaint.setFakeBoldText(true);

			// A factor of -1 flips the drawing about the canvas centre for mirror mode.
			float mir = 1;
			if (pMirrorMode)
				mir = -1;

			// While ringing, only the STOP/SNOOZE screen is drawn.
			if (alarmRunning) //alarm
				drawButtons(canvas);
			else
				if (pOrientation.equals("L")) { // landscape-#dlugi ekran
								  				// leŸy
				// ustawienie wysokoœci czcionki
				float fontScale = 3.5f;
				// These fonts render larger, so a bigger divisor shrinks them: height/4 instead of
				// height/3.5.
				if (pCurrentFont == 1 || pCurrentFont == 3 || pCurrentFont == 4
						|| pCurrentFont == 5)
					fontScale = 4.0f;

				paint.setTextSize(canvas.getHeight() / fontScale);
				secPaint.setTextSize(canvas.getHeight() / 15);
				datePaint.setTextSize(canvas.getHeight() / 15);
				alarmPaint.setTextSize(canvas.getHeight() / 15);

				paint.getTextBounds("00:00", 0, 5, bounds);
				secPaint.getTextBounds("00", 0, 1, boundsSec);
				datePaint.getTextBounds("0000/00/00", 0, 10, boundsDate);

				// Paired with restore below so the mirror and rotation do not carry into the next
				// frame.
				canvas.save(); // stan Canvasa przed transformacj¹

				if (verticalMirror == false) // no vertical mirror
					canvas.scale(1, mir, canvas.getWidth() / 2,
							canvas.getHeight() / 2); // odbicie gledzia
				else
					canvas.scale(-1, -mir, canvas.getWidth() / 2,
							canvas.getHeight() / 2); // odbicie gledzia

				// After a 90° rotation about the origin, text runs down the screen and y points
				// left. This is why x positions use the canvas height and y positions are negative
				// widths.
				canvas.rotate(90, 0, 0); // obrocenie kanwy o 90 stopni
				// aby uzyskac tryb pionowy, poprowadzic txt od srodka ekran w
				// lewo
				if (pShowDate)
					canvas.drawText(dateStr + "   " + dayOfWeekStr,
							(canvas.getHeight() / 2) - bounds.width() / 2,
							-((canvas.getWidth() / 2) + bounds.height() / 2 + 20), datePaint);
				// godziny; pe³ny czas
				canvas.drawText(curTime, (canvas.getHeight() / 2)
						- bounds.width() / 2, -(canvas.getWidth() / 2 - 
								bounds.height() / 2), paint);
				
				if (pShowSeconds)
					// sekundy; sekundy obok minut !!!
					canvas.drawText(secTime, (canvas.getHeight() / 2)
							- bounds.width() / 2 + bounds.width() + 10,
							-(canvas.getWidth() / 2 - bounds.height() / 2), secPaint);
				if (!pTimeMode)
					// czas AM/PM
					if (!AMPMStr.equals(""))
						canvas.drawText(AMPMStr, (canvas.getHeight() / 2)
								- bounds.width() / 2 + bounds.width() + 10,
								-(canvas.getWidth() / 2 + bounds.height() / 2 - boundsSec
										.height()), secPaint);
				// alarm
				if (pAlarmOn && (!pAlarmTime.equals("")))
					canvas.drawText("U", (canvas.getHeight() / 2)
							- bounds.width() / 2 + bounds.width() + 10,
							-(canvas.getWidth() / 2 + bounds.height() / 2
									+ boundsSec.height() - 20), alarmPaint);

				canvas.restore(); // przywracanie canvas
			} else // tryb portrait
				if (pOrientation.equals("P")) {
				// ustawienie wysokoœci czcionki
				float fontScale = 5.0f;
				if (pCurrentFont == 1 || pCurrentFont == 3 || pCurrentFont == 4
						|| pCurrentFont == 5)
					fontScale = 6.0f;
				// Portrait uses smaller divisors than landscape: height/5, or height/6 for fonts
				// 1, 3, 4 and 5.
				paint.setTextSize(canvas.getHeight() / fontScale);
				secPaint.setTextSize(canvas.getHeight() / 20);
				datePaint.setTextSize(canvas.getHeight() / 20);
				alarmPaint.setTextSize(canvas.getHeight() / 20);

				paint.getTextBounds("00:00", 0, 5, bounds);
				secPaint.getTextBounds("00", 0, 1, boundsSec);
				datePaint.getTextBounds("0000/00/00", 0, 10, boundsDate);

				canvas.save(); // stan Canvasa przed transformacj¹

				if (verticalMirror == false) {
					canvas.scale(mir, 1, canvas.getWidth() / 2,
							canvas.getHeight() / 2);// odbicie gledzia
				} else
					canvas.scale(-mir, -1, canvas.getWidth() / 2,
							canvas.getHeight() / 2); // odbicie gledzia

				canvas.drawText(curTime, (canvas.getWidth() / 2)
						- bounds.width() / 2,
						(canvas.getHeight() / 2) + bounds.height() / 2, paint);

				if (pShowSeconds)
					// sekundy; sekundy obok minut !!!
					canvas.drawText(secTime,
							(canvas.getWidth() / 2) + bounds.width() / 2,
							(canvas.getHeight() / 2) + bounds.height() / 2,
							secPaint);
				if (pShowDate)
					canvas.drawText(dateStr + "   " + dayOfWeekStr,
							(canvas.getWidth() / 2) - bounds.width() / 2,
							(canvas.getHeight() / 2) - bounds.height() / 2,
							datePaint);

				if (pShowSeconds)
					// czas AM/PM
					canvas.drawText(AMPMStr,
							(canvas.getWidth() / 2) + bounds.width() / 2,
							(canvas.getHeight() / 2) - bounds.height() / 2+ boundsSec.height(),
							secPaint);
				
				if (!pTimeMode)	
				// czas AM/PM
				if (!AMPMStr.equals(""))
					canvas.drawText(AMPMStr,
						(canvas.getWidth() / 2) + bounds.width() / 2,
						(canvas.getHeight() / 2) - bounds.height() / 2+ boundsSec.height(),
						secPaint);
				
				// alarm
				if (pAlarmOn && (!pAlarmTime.equals("")))
					canvas.drawText("U", (canvas.getWidth() / 2)							
							+ bounds.width() / 2,
							(canvas.getHeight() / 2) - bounds.height() / 2,
							alarmPaint);

				canvas.restore();
			} // tryb portrait

			super.onDraw(canvas);
		}

	} // MyDraw

	/*
	 * MyThread(SurfaceHolder,MyDraw)
	 * 
	 * MyThread zawiera petle uzyta do odswiezania zawartosci Canvas.
	 * Petla konczy sie po ustawieniu zmiennej runing na false.
	 * 
	 * Odswiezanie zawartosci Canvas odbywa sie przez wywolanie operacji
	 * onDraw(...) klasy MyDraw z Canvas pobranym z SurfaceHolder. Canvas
	 * jest zwalniany po uzyciu tylko wtedy, gdy zostal pobrany.
	 */
	class MyThread extends Thread {
		// zmienne klasy
		SurfaceHolder myHolder;
		MyDraw myDraw;

		// konstruktor klasy
		public MyThread(SurfaceHolder holder, MyDraw drawMain) {
			myHolder = holder;
			myDraw = drawMain;
		}

		public void setFlag(boolean myFlag) {
			runing = myFlag;
		}

		// metoda uruchamiana za pomoc¹ start()
		@Override
		public void run() {
			// Thread run
			Canvas c = null;

			// One frame per pass, about 10 per second including the sleep.
			while (runing) {
				try {
					// Can return null while the surface is unavailable. Only a non-null canvas is
					// drawn and posted.
					c = myHolder.lockCanvas(null);
					synchronized (myHolder) {
						if (c != null)
							myDraw.onDraw(c);

						try {
							// The sleep happens while the canvas is still locked. Interruption is
							// ignored, so only the flag ends the loop.
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}
					}
				} finally {
					// Posts the frame even if onDraw throws, so the canvas is never left locked.
					if (c != null)
						myHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}

}
