/*
 * Switches the hadis screen between its Arabic and Persian text, based on the activity's isPersian
 * flag. Each click flips the flag and changes the button label to one of two fixed strings.
 */
package com.galbevio.chehelhadis;

import android.view.View;
import android.widget.Button;

// Listener class for changing between hadis language
class HadisLanguageListener implements View.OnClickListener {
	final HadisActivity activity;
	private final Button button;

	HadisLanguageListener(HadisActivity hadisActivity, Button button) {
		this.activity = hadisActivity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// isPersian records which text is on screen, so it changes together with the text.
		if(activity.isPersian)
		{
			activity.hadisText.setText(activity.arabicText);  
			button.setText("\u0645\u062a\u0646 \u0641\u0627\u0631\u0633\u06cc");
			activity.isPersian=false;
		}
		else
		{
			activity.hadisText.setText(activity.persianText);
			button.setText("\u0645\u062a\u0646 \u0639\u0631\u0628\u06cc"); 
			activity.isPersian=true;
		}
	}
}
