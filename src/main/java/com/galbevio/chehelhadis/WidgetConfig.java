/*
 * Runs as the configuration screen when a widget is placed. On first run it writes default
 * settings, then reads the widget id from the launch intent and binds the save button to
 * WidgetSaveListener along with the screen's radio buttons. The result starts as cancelled, and
 * only the save path replaces it.
 */
package com.galbevio.chehelhadis;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RemoteViews;

public class WidgetConfig extends Activity {
	/**
	 * This is 0 when the launch intent has no extras. WidgetSaveListener returns it in the result.
	 */
	int widgetId;

	private void initDefaultSettings() {
		SharedPreferences sharedPref = getSharedPreferences("SETTINGS",MODE_PRIVATE);
		// The first-run flag is a string compared without regard to case. Once it is "true", the
		// defaults below are never written again.
		String firstPassed = sharedPref.getString("FirstPassed", "false");
		if (!firstPassed.equalsIgnoreCase("true")) { // First Time Config
			Log.d("in config", "first time");
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("WLang", "Persian"); // Default Language
			editor.putString("NLang", "Persian"); // Default Language
			editor.putString("WInterval", "1"); // Default Refresh Interval
			editor.putString("NInterval", "1"); // Default Refresh Interval
			editor.putString("Notify", "false"); // Notifications off by default
			// WidgetService adds one to the stored id, so "0" makes its first pick masoom 1.
			editor.putString("MasoomId", "0");
			editor.putString("NMasoomId", "0");
			// WidgetSaveListener sets this to "true" when it saves.
			editor.putString("Changes", "false");
			editor.putString("FirstPassed", "true");
			editor.commit();
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.widget_config);
		// With a cancelled result, leaving the screen without saving means the host does not add
		// the widget.
		setResult(RESULT_CANCELED);

		initDefaultSettings();

		// Find the widget id from the intent. 
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// If the id extra is absent, the default is 0.
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		}


		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		// These views are built from the widget layout and handed to the save listener.
		RemoteViews views = new RemoteViews(this.getPackageName(),
				R.layout.widget);

		RadioButton radioButtonPersian = (RadioButton) findViewById(R.id.radioButtonPersian);
		RadioButton radioButton1Hour = (RadioButton) findViewById(R.id.radioButtonHour);
		RadioButton radioButton12Hour = (RadioButton) findViewById(R.id.radioButton12Hour);

		// Bind the action for the save button.
		Button buttonShow = (Button) findViewById(R.id.buttonShow);
		buttonShow.setOnClickListener(
				new WidgetSaveListener(this, 
									   radioButtonPersian, radioButton1Hour, radioButton12Hour, 
									   appWidgetManager, views));
		
	}
}
