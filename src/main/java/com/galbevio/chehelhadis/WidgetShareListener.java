package com.galbevio.chehelhadis;

import android.view.View;

// Listener class for user share click 
class WidgetShareListener implements View.OnClickListener {
final widgetHadis hadis;

WidgetShareListener(widgetHadis widgetHadis) {
	this.hadis = widgetHadis;
}

@Override
public void onClick(View v) {
	// Uses the same shareHadis as the long press, so both share identical text.
	hadis.shareHadis();
 }
}
