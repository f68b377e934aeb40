// Stand-in replacement for the outside time picker library (com.sleepbot.datetimepicker): an androidx
// DialogFragment that shows the platform's time picker and hands the chosen time to its listener.
// Only the members this app calls.
package com.sleepbot.datetimepicker.time;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

public class TimePickerDialog extends DialogFragment implements android.app.TimePickerDialog.OnTimeSetListener {

	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener mCallback;
	private int mHourOfDay;
	private int mMinute;
	private boolean mIs24HourMode;

	public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode, boolean vibrate) {
		TimePickerDialog timePickerDialog = new TimePickerDialog();
		timePickerDialog.mCallback = callback;
		timePickerDialog.mHourOfDay = hourOfDay;
		timePickerDialog.mMinute = minute;
		timePickerDialog.mIs24HourMode = is24HourMode;
		return timePickerDialog;
	}

	public void setOnTimeSetListener(OnTimeSetListener callback) {
		mCallback = callback;
	}

	// The platform picker neither vibrates nor closes on a tapped minute: it closes on its OK button.
	public void setVibrate(boolean vibrate) {
	}

	public void setCloseOnSingleTapMinute(boolean closeOnSingleTapMinute) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new android.app.TimePickerDialog(requireActivity(), this, mHourOfDay, mMinute, mIs24HourMode);
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		mHourOfDay = hourOfDay;
		mMinute = minute;
		if (mCallback != null) {
			mCallback.onTimeSet(null, hourOfDay, minute);
		}
	}
}
