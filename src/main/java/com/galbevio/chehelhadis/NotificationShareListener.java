package com.galbevio.chehelhadis;

import android.view.View;

// Listener class for user share click interaction
class NotificationShareListener implements View.OnClickListener {
	final NotificationHadis hadis;

	NotificationShareListener(NotificationHadis hadis) {
		this.hadis = hadis;
	}
	
	@Override
	public void onClick(View v) {
		// Delegates to NotificationHadis, so the button and the long press share the same text.
		hadis.shareHadis();
	 }
}
