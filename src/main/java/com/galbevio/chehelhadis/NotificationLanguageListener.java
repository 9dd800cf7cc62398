/*
 * Switches the notification hadis screen between Arabic and Persian text. It flips the screen's
 * isPersian flag and sets the button to one of two fixed labels.
 */
package com.galbevio.chehelhadis;

import android.view.View;
import android.widget.Button;

// Listener class for changing between hadis language
class NotificationLanguageListener implements View.OnClickListener {
	final NotificationHadis hadis;
	private final Button button;

	NotificationLanguageListener(NotificationHadis hadis,
			Button button) {
		this.hadis = hadis;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// The flag tracks the displayed text and must change with it.
		if(hadis.isPersian)
		{
			hadis.textView.setText(hadis.arabicText);  
			button.setText("\u0645\u062a\u0646 \u0641\u0627\u0631\u0633\u06cc");
			hadis.isPersian=false;
		}
		else
		{
			hadis.textView.setText(hadis.persianText);
			button.setText("\u0645\u062a\u0646 \u0639\u0631\u0628\u06cc"); 
			hadis.isPersian=true;
		}
	}
}
