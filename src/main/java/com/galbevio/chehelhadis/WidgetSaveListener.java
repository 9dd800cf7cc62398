/*
 * Saves the widget language and refresh interval from the config screen into the SETTINGS
 * preferences and raises the Changes flag. It then broadcasts to the Widget receiver and returns
 * RESULT_OK with the widget id before closing the screen. The commit must come before the
 * broadcast so that the receiver reads the new values.
 */
package com.galbevio.chehelhadis;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RemoteViews;

// Listener class for user ok click interaction
class WidgetSaveListener implements View.OnClickListener {
final WidgetConfig config;
private final RadioButton radioButtonPersian;
private final RadioButton radioButton1Hour;
private final RadioButton radioButton12Hour;
private final AppWidgetManager appWidgetManager;
private final RemoteViews views;

WidgetSaveListener(WidgetConfig widgetConfig,
		  RadioButton radioButtonPersian,
		  RadioButton radioButton1Hour,
		  RadioButton radioButton12Hour,
		  AppWidgetManager appWidgetManager,
		  RemoteViews views) {
	this.config = widgetConfig;
	this.radioButtonPersian = radioButtonPersian;
	this.radioButton1Hour = radioButton1Hour;
	this.radioButton12Hour = radioButton12Hour;
	this.appWidgetManager = appWidgetManager;
	this.views = views;
}

@Override
public void onClick(View v) {
    //Store widget settings
	SharedPreferences sharedPref = config.getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);
	// These log the values from before the edit. The Lang2 and Interval2 logs after the commit
	// show the new ones.
	Log.d("Lang", sharedPref.getString("WLang",""));
	Log.d("Interval",sharedPref.getString("WInterval",""));
	SharedPreferences.Editor editor = sharedPref.edit();
	
	// Any state other than the Persian button being checked is saved as Arabic.
	if(radioButtonPersian.isChecked()){
		editor.putString("WLang", "Persian"); 
	}else{
		editor.putString("WLang", "Arabic"); 
	}
	
	// The interval is saved in hours as a string: 1, 12, or 24 when neither of the other buttons
	// is checked.
	if(radioButton1Hour.isChecked()){
		editor.putString("WInterval", "1"); 
	}
	else if(radioButton12Hour.isChecked()){
		editor.putString("WInterval", "12"); 
	}
	else{
		editor.putString("WInterval", "24"); 
	}
	
	editor.putString("Changes", "true");
	// commit is synchronous, so the values are stored before the broadcast below is sent.
	editor.commit();
	Log.d("Lang2", sharedPref.getString("WLang",""));
	Log.d("Interval2",sharedPref.getString("WInterval",""));
	
	// Widget picks up the Changes flag set above and reschedules with the new settings; the alarm,
	// starting at the current hour, fires at once and WidgetService fills the widget.
	config.sendBroadcast(new Intent(config, Widget.class));

    Intent resultValue = new Intent();
    // The widget host expects the widget id in the result. It is 0 if the launch intent had none.
    resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, config.widgetId);
    config.setResult(Activity.RESULT_OK, resultValue);
	// setResult is called before finish so that the result is delivered.
	config.finish();
 }
}
