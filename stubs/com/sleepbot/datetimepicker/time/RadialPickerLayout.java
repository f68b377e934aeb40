// Stand-in replacement for the outside time picker library's picker view (com.sleepbot.datetimepicker):
// only the type the OnTimeSetListener callback names; the stand-in TimePickerDialog shows the platform's
// time picker and passes null here.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RadialPickerLayout extends FrameLayout {

	public RadialPickerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
