/*
 * A receiver that, whenever it gets a broadcast, re-creates the notification alarm, but only if
 * Notify in SETTINGS is "true". Its scheduling matches NotificationConfig: a repeating RTC alarm
 * to NotificationService, starting from the top of the current hour, with the period picked from
 * NInterval.
 */
package com.galbevio.chehelhadis;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

//region start Notification at Bootup
public class StartNotificationAtBootup extends BroadcastReceiver {

	@SuppressWarnings("unused")
	private final String tag = "StartNotificationAtBootup";
	/**
	 * Cached after the first scheduleAlarm call on this receiver instance.
	 */
	private PendingIntent alarmIntent = null;

	private void scheduleAlarm(Context context) {
		SharedPreferences settingsPref = context.getSharedPreferences(
				"SETTINGS", Context.MODE_PRIVATE);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// start at the beginning of the current hour
		Calendar calendar = Calendar.getInstance();
		// The resulting start time is already past, so the first alarm fires right away.
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Intent intent = new Intent(context, NotificationService.class);
		if (alarmIntent == null) {
			alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		}

		Log.d("Lang3", settingsPref.getString("NLang", ""));
		Log.d("Interval3", settingsPref.getString("NInterval", ""));
		// "1" repeats hourly, "12" every 12 hours and "24" or anything else every 24 hours; e.g.
		// 12 * 60 * 60 * 1000 = 43,200,000 ms.
		if (settingsPref.getString("NInterval", "").equalsIgnoreCase("1")) {
			alarmManager.setRepeating(AlarmManager.RTC,
					calendar.getTime().getTime(), 60 * 60 * 1000, alarmIntent);
			Log.d("My place", "1");
		} else if (settingsPref.getString("NInterval", "").equalsIgnoreCase(
				"12")) {
			alarmManager.setRepeating(AlarmManager.RTC,
					calendar.getTime().getTime(), 12 * 60 * 60 * 1000,
					alarmIntent);
			Log.d("My place", "12");
		} else if (settingsPref.getString("NInterval", "").equalsIgnoreCase(
				"24")) {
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

	@Override
	public void onReceive(Context context, Intent intent) {

		Log.d("StartNotificationAtBootup", "here");

		SharedPreferences settingsPref = context.getSharedPreferences(
				"SETTINGS", Context.MODE_PRIVATE);
		// A missing key reads as empty, so nothing is scheduled until the setting has been stored
		// as true; the intent's action is not checked.
		String isEnable = settingsPref.getString("Notify", "");
		if (isEnable.equalsIgnoreCase("true"))
			scheduleAlarm(context);

	}
}
//endregion
