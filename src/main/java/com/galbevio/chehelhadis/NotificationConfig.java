/*
 * Lets the user set the notification language, interval and on/off state, all kept as strings in
 * the SETTINGS preferences. onCreate reflects the stored NLang, NInterval and Notify values in
 * radio buttons and a checkbox, then hands the preferences and those widgets to a save listener.
 * scheduleAlarm and cancelAlarm set or clear a repeating RTC alarm that broadcasts to
 * NotificationService. Both build a PendingIntent with request code 0 for that receiver, so a
 * cancel matches what a schedule registered.
 */
package com.galbevio.chehelhadis;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;

import java.util.Calendar;

public class NotificationConfig extends Activity {

	/**
	 * Created on the first scheduleAlarm call and reused on later calls within the same activity
	 * instance.
	 */
	private PendingIntent alarmIntent = null;

	//region Schedule Alarm
	final void scheduleAlarm() {
		SharedPreferences settingsPref = this.getSharedPreferences("SETTINGS",	Context.MODE_PRIVATE);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		// start at the beginning of the current hour
		Calendar calendar = Calendar.getInstance();
		// Trimming turns, for example, 14:37:12.500 into 14:00:00.000, which is already past, so
		// AlarmManager fires the first alarm at once and repeats from that hour mark.
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Intent intent = new Intent(this, NotificationService.class);
		if (alarmIntent == null) {
			alarmIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
		}

		Log.d("Lang3", settingsPref.getString("NLang", ""));
		Log.d("Interval3", settingsPref.getString("NInterval", ""));
		// Periods in ms: "1" gives 3,600,000, "12" gives 43,200,000, and "24" or any other value,
		// including a missing key read as empty, gives 86,400,000.
		if (settingsPref.getString("NInterval", "")
				.equalsIgnoreCase("1")) {
			alarmManager.setRepeating(AlarmManager.RTC,
					calendar.getTime().getTime(), 60 * 60 * 1000,
					alarmIntent);
			Log.d("My place", "1");
		} else if (settingsPref.getString(
				"NInterval", "").equalsIgnoreCase("12")) {
			alarmManager.setRepeating(AlarmManager.RTC,
					calendar.getTime().getTime(), 12 * 60 * 60 * 1000,
					alarmIntent);
			Log.d("My place", "12");
		} else if (settingsPref.getString("NInterval",
				"").equalsIgnoreCase("24")) {
			alarmManager.setRepeating(AlarmManager.RTC,
					calendar.getTime().getTime(), 24 * 60 * 60 * 1000,
					alarmIntent);
			Log.d("My place", "24");
		} else {
			alarmManager.setRepeating(AlarmManager.RTC,
					calendar.getTime().getTime(), 24 * 60 * 60 * 1000,
					alarmIntent);
			Log.d("My place", "4");
		}
	}

	//endregion

	//region Cancel Alarm
	final void cancelAlarm() {
		Log.d("cancel notify service", "yes");
		Intent intent = new Intent(this, NotificationService.class);
		// An equal intent with request code 0 yields a PendingIntent matching the scheduled one,
		// so the cancel reaches that alarm even from a new activity instance.
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
	}

	//endregion

	//region On Create
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_config);
		SharedPreferences settingsPref = this.getSharedPreferences("SETTINGS",
				Context.MODE_PRIVATE);

		// 1 initialise Language configuration
		String setLanguageValue;
		RadioButton radioButtonPersian = (RadioButton) findViewById(R.id.radioButtonPersian);
		RadioButton radioButtonArabic = (RadioButton) findViewById(R.id.radioButtonArabic);

		setLanguageValue = settingsPref.getString("NLang", "");
		// Any NLang other than Persian, empty included, checks the Arabic button; likewise an
		// unknown NInterval checks the 24-hour button below.
		if (setLanguageValue.equalsIgnoreCase("Persian")) {
			radioButtonPersian.setChecked(true);
		} else {
			radioButtonArabic.setChecked(true);
		}

		// 1 initialise Interval configuration
		String setIntervalValue;
		RadioButton radioButtonHour = (RadioButton) findViewById(R.id.radioButtonHour);
		RadioButton radioButton12Hours = (RadioButton) findViewById(R.id.radioButton12Hour);
		RadioButton radioButton24Hours = (RadioButton) findViewById(R.id.radioButton24Hour);

		setIntervalValue = settingsPref.getString("NInterval", "");
		if (setIntervalValue.equalsIgnoreCase("1")) {
			radioButtonHour.setChecked(true);
		} else if (setIntervalValue.equalsIgnoreCase("12")) {
			radioButton12Hours.setChecked(true);
		} else {
			radioButton24Hours.setChecked(true);
		}

		// 2 Change this to selected value in Setting
		String activeNotification;
		CheckBox checkBoxActiveNotification = (CheckBox) findViewById(R.id.checkBoxNotification);
		activeNotification = settingsPref.getString("Notify", "");
		// The box is only ever checked here, never cleared, so any value other than true leaves
		// the layout's default state.
		if (activeNotification.equalsIgnoreCase("true")) {
			checkBoxActiveNotification.setChecked(true);
		}

		Button btn = (Button) findViewById(R.id.buttonShow);
		// Only the Persian, hourly and 12-hour buttons plus the checkbox are passed, together with
		// the preferences and this activity.
		btn.setOnClickListener(new NotificationSaveListener(this,
				settingsPref, radioButtonPersian, checkBoxActiveNotification,
				radioButtonHour, radioButton12Hours));

	}

	//endregion
}
