/*
 * Each showDateChooseDialog call builds new pickers inside a scrolling column and an AlertDialog;
 * OK formats their values and passes them to the callback, while cancel closes with no callback.
 * The title stays null until setDateDialogTitle is called.
 */
package com.v380.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.miratia.R;

import java.util.Locale;

/**
 * Lets the user pick a date and a time (24 h) and hands back "yyyy-MM-dd HH:mm".
 */
public class DateChooseWheelViewDialog {

	public interface DateChooseInterface {
		void getDateTime(String time, boolean longTimeChecked);
	}

	private Context context;
	private DateChooseInterface dateChooseInterface;
	private String title;

	public DateChooseWheelViewDialog(Context context,
			DateChooseInterface dateChooseInterface) {
		this.context = context;
		this.dateChooseInterface = dateChooseInterface;
	}

	public void setDateDialogTitle(String title) {
		this.title = title;
	}

	public void showDateChooseDialog() {
		// Fresh pickers on each call open on the current date and time.
		final DatePicker datePicker = new DatePicker(context);
		final TimePicker timePicker = new TimePicker(context);
		// The 24-hour view keeps getCurrentHour in 0 to 23, matching the HH field.
		timePicker.setIs24HourView(true);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(datePicker);
		layout.addView(timePicker);
		// Scrolls on screens too small for both pickers
		ScrollView scrollView = new ScrollView(context);
		scrollView.addView(layout);
		new AlertDialog.Builder(context).setTitle(title).setView(scrollView)
				.setPositiveButton(context.getString(R.string.alert_btn_OK),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Commits a value still being typed into a picker
								datePicker.clearFocus();
								timePicker.clearFocus();
								// DatePicker months count from 0, hence the +1: month 0, hour 9
								// and minute 7 give "-01-" and "09:07". The result matches the
								// short form that DateUtils.format accepts.
								String time = String.format(Locale.US,
										"%04d-%02d-%02d %02d:%02d",
										datePicker.getYear(),
										datePicker.getMonth() + 1,
										datePicker.getDayOfMonth(),
										timePicker.getCurrentHour(),
										timePicker.getCurrentMinute());
								// Here longTimeChecked is always false.
								dateChooseInterface.getDateTime(time, false);
							}
						})
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
