/*
 * A home-screen widget provider that keeps a repeating RTC alarm broadcasting to WidgetService,
 * with its period taken from WInterval in SETTINGS. The alarm is scheduled on every onUpdate and
 * on a broadcast with action Refresh. It is also scheduled once after the Changes flag is set to
 * "true", a flag that onReceive then clears. onDisabled cancels the alarm when the last widget is
 * removed. Rescheduling reuses a PendingIntent with the same request code 0, so each call replaces
 * the earlier alarm rather than adding a second one.
 */
package com.galbevio.chehelhadis;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

public class Widget extends AppWidgetProvider {

	/**
	 * Cached per provider instance after the first scheduleAlarm call.
	 */
	private PendingIntent alarmIntent = null;

	String refreshAction = "Refresh";

	private void scheduleAlarm(Context context) {
		SharedPreferences settingsPref = context.getSharedPreferences(
				"SETTINGS", Context.MODE_PRIVATE);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// start at the beginning of the current hour
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Intent intent = new Intent(context, WidgetService.class);
		if (alarmIntent == null) {
			alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		}

		Log.d("Lang3", settingsPref.getString("WLang", ""));
		Log.d("Interval3", settingsPref.getString("WInterval", ""));
		// "1" gives an hourly period, "12" gives 43,200,000 ms and "24" or any other value gives
		// 86,400,000 ms. Each starts from the already-past top of the current hour, so the first
		// run is immediate.
		if (settingsPref.getString("WInterval", "").equalsIgnoreCase("1")) {
			alarmManager.setRepeating(AlarmManager.RTC, calendar.getTime()
					.getTime(), 60 * 60 * 1000, alarmIntent);
			Log.d("My place", "1");
		} else if (settingsPref.getString("WInterval", "").equalsIgnoreCase(
				"12")) {
			alarmManager.setRepeating(AlarmManager.RTC, calendar.getTime()
					.getTime(), 12 * 60 * 60 * 1000, alarmIntent);
			Log.d("My place", "12");
		} else if (settingsPref.getString("WInterval", "").equalsIgnoreCase(
				"24")) {
			alarmManager.setRepeating(AlarmManager.RTC, calendar.getTime()
					.getTime(), 24 * 60 * 60 * 1000, alarmIntent);
			Log.d("My place", "24");
		} else {
			alarmManager.setRepeating(AlarmManager.RTC, calendar.getTime()
					.getTime(), 24 * 60 * 60 * 1000, alarmIntent);
			Log.d("My place", "4");
		}
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		Log.d("App widget options changed", "yes");
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
				newOptions);
	}
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
		Log.d("Delete", "yes");
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		Intent intent = new Intent(context, WidgetService.class);
		// Rebuilt with the same component and request code 0, so it matches and cancels the alarm
		// set by scheduleAlarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

		AlarmManager alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);

		super.onDisabled(context);
		Log.d("Disable", "yes");
	}


	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		Log.d("Enable", "yes");
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass call dispatches standard widget broadcasts to onUpdate, onDeleted and the
		// other callbacks before the custom checks below run.
		super.onReceive(context, intent);


		if (refreshAction.equals(intent.getAction()))
		{
			scheduleAlarm(context);
		}
		Editor sEditor;
		SharedPreferences settingsPref = context.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		String setChanges = settingsPref.getString("Changes", "false");
		// Checked on every broadcast this provider receives; resetting Changes to false makes the
		// reschedule happen once per change.
		if (setChanges.equalsIgnoreCase("true"))
		{
			// Reset the Alarm
			Log.d("in widget", "new setting found!");
			scheduleAlarm(context);
			sEditor = settingsPref.edit();

			sEditor.putString("Changes", "false");
			sEditor.commit();

		}

		Log.d("Receive", "yes");
	}

	// reschedules the widget alarm whenever the widgets are updated
	@SuppressWarnings("deprecation")
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		scheduleAlarm(context);
		Log.d("Update", "yes");
	}
}
