package com.galbevio.chehelhadis;

import android.view.View;

// Listener class for user share click interaction
class HadisShareListener implements View.OnClickListener {
	final HadisActivity activity;

	HadisShareListener(HadisActivity hadisActivity) {
		this.activity = hadisActivity;
	}
	
	@Override
	public void onClick(View v) {
		// Uses the same shareHadis as the long press, so both share identical text.
		activity.shareHadis();
	 }

}
