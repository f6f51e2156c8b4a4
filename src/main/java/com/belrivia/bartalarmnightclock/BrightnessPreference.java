/*
 * A dialog preference whose seek bar opens at the stored percentage, or 75 when nothing is stored
 * yet. Only a positive close that the change listener accepts persists the new value and rewrites
 * the summary.
 */
package com.belrivia.bartalarmnightclock;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Stores an int from 0 to 100, chosen on a seek bar, as MainClock reads pxBrightness with getInt.
 */
public class BrightnessPreference extends DialogPreference {
	private SeekBar seekBar;

	public BrightnessPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View onCreateDialogView() {
		// A new seek bar is made each time the dialog opens, and onDialogClosed reads its progress
		// from this field.
		seekBar = new SeekBar(getContext());
		seekBar.setMax(100);
		seekBar.setProgress(getPersistedInt(75));
		return seekBar;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// A cancel or negative close, or a listener that returns false, leaves both the stored
		// value and the summary unchanged.
		if (positiveResult && callChangeListener(seekBar.getProgress()))
			setValue(seekBar.getProgress());
	}

	private void setValue(int newValue) {
		persistInt(newValue);
		setSummary(newValue + " %");
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 75);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// On first use the XML default (75 when onGetDefaultValue finds none) is persisted; later
		// the stored int is kept. Both paths set the summary, so 50 shows as "50 %".
		setValue(restorePersistedValue ? getPersistedInt(75) : (Integer) defaultValue);
	}
}
