/*
 * Switches the widget's full hadis screen between Arabic and Persian text. It flips
 * widgetHadis.isPersian and sets the button to one of two fixed labels.
 */
package com.galbevio.chehelhadis;

import android.view.View;
import android.widget.Button;

// Listener class for changing between hadis language
class WidgetLanguageListener implements View.OnClickListener {
final widgetHadis hadis;
private final Button button;

WidgetLanguageListener(widgetHadis widgetHadis, Button button) {
	this.hadis = widgetHadis;
	this.button = button;
}

@Override
public void onClick(View v) {
	// isPersian is a boxed Boolean that starts as true and is unboxed here.
	if(hadis.isPersian)
	{
		hadis.hadisView.setText(hadis.arabicText);  
		button.setText("\u0645\u062a\u0646 \u0641\u0627\u0631\u0633\u06cc");
		hadis.isPersian=false;
	}
	else
	{
		hadis.hadisView.setText(hadis.persianText);
		button.setText("\u0645\u062a\u0646 \u0639\u0631\u0628\u06cc"); 
		hadis.isPersian=true;
	}
}
}
