// Stand-in replacement for the outside date picker library (com.fourmob.datetimepicker): an androidx
// DialogFragment that shows the platform's date picker, seeded from mCalendar, and hands the chosen
// date to its listener. Only the members this app calls.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
	}

	public final Calendar mCalendar = Calendar.getInstance();
	private OnDateSetListener mCallBack;

	public static DatePickerDialog newInstance(OnDateSetListener onDateSetListener, int year, int month, int day, boolean vibrate) {
		DatePickerDialog datePickerDialog = new DatePickerDialog();
		datePickerDialog.mCallBack = onDateSetListener;
		datePickerDialog.mCalendar.set(year, month, day);
		return datePickerDialog;
	}

	public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
		mCallBack = onDateSetListener;
	}

	// The platform picker neither vibrates nor closes on a tapped day: it closes on its OK button.
	public void setVibrate(boolean vibrate) {
	}

	public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new android.app.DatePickerDialog(requireActivity(), this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		mCalendar.set(year, month, day);
		if (mCallBack != null) {
			mCallBack.onDateSet(this, year, month, day);
		}
	}
}
