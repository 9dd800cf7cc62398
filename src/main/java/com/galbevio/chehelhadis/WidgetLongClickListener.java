package com.galbevio.chehelhadis;

import android.view.View;

// Listener class for user hadis long click
class WidgetLongClickListener implements View.OnLongClickListener{
final widgetHadis hadis;

WidgetLongClickListener(widgetHadis hadis) {
	this.hadis = hadis;
}

@Override
public boolean onLongClick(View v){ 
	// Always consumes the long press, so no click fires after it.
	hadis.shareHadis(); 
	return true;
}
}
