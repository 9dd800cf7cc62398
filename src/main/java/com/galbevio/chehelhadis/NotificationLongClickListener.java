/*
 * Shares the notification hadis on any long press, and returns true so the press is consumed.
 */
package com.galbevio.chehelhadis;

import android.view.View;

// Listener class for long click
class NotificationLongClickListener implements View.OnLongClickListener{
	final NotificationHadis hadis;

	NotificationLongClickListener(NotificationHadis hadis) {
		this.hadis = hadis;
	}

	@Override
	public boolean onLongClick(View v){ 
		hadis.shareHadis(); 
		return true;
	}
}
