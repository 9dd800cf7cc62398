/*
 * Saves the notification settings chosen on the config screen into SharedPreferences as strings.
 * It then schedules or cancels the alarm through NotificationConfig and closes the screen.
 * Language, on/off and interval are written together in one commit, before the alarm is touched.
 */
package com.galbevio.chehelhadis;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

class NotificationSaveListener implements View.OnClickListener {
	final NotificationConfig config;
	private final SharedPreferences sharedPref;
	private final RadioButton radioButtonPersian;
	private final CheckBox checkboxNotify;
	private final RadioButton radioButton1Hour;
	private final RadioButton radioButton12Hour;

	NotificationSaveListener(NotificationConfig notificationConfig,
			SharedPreferences sharedPref,
			RadioButton radioButtonPersian,
			CheckBox checkboxNotify,
			RadioButton radioButton1Hour,
			RadioButton radioButton12Hour) {
		this.config = notificationConfig;
		this.sharedPref = sharedPref;
		this.radioButtonPersian = radioButtonPersian;
		this.checkboxNotify = checkboxNotify;
		this.radioButton1Hour = radioButton1Hour;
		this.radioButton12Hour = radioButton12Hour;
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = sharedPref.edit();
		
		// Any state other than the Persian button being checked is saved as Arabic.
		if(radioButtonPersian.isChecked()){
			editor.putString("NLang", "Persian"); 
		}else{
			editor.putString("NLang", "Arabic");
		}
		
		if(checkboxNotify.isChecked())
		{
			// The flag is stored as the string "true" or "false", not as a boolean.
			editor.putString("Notify", "true"); 
		}
		else
		{
			editor.putString("Notify", "false");
		}
		
		// The interval is saved in hours as a string. It is "24" when neither the 1-hour nor the
		// 12-hour button is checked.
		if(radioButton1Hour.isChecked()){
			editor.putString("NInterval", "1"); 
		}
		else if(radioButton12Hour.isChecked()){
			editor.putString("NInterval", "12"); 
		}
		else{
			editor.putString("NInterval", "24"); 
		}
		// commit is synchronous, so the new values are stored before scheduleAlarm or cancelAlarm
		// runs.
		editor.commit();
		
		if(checkboxNotify.isChecked())
		{
		//Scheduling notification
			config.scheduleAlarm();
		}
		else
		{
			config.cancelAlarm();
		}
		// The screen closes only after the alarm has been changed.
		config.finish();
	}

}
