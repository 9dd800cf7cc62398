/*
 * Moves the hadis screen forward by one hadis of the current masoom, wrapping from lastIndex back
 * to 0. It rebuilds both language texts with the reference appended, shows the one that matches
 * isPersian, and updates the page counter. It reads and writes the activity's fields directly.
 */
package com.galbevio.chehelhadis;

import android.view.View;
import android.widget.TextView;

// Listener class for user next click interaction
class HadisNextListener implements View.OnClickListener {
	private final TextView textView;
	final HadisActivity activity;

	HadisNextListener(HadisActivity hadisActivity, TextView textView) {
		this.activity = hadisActivity;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// At the last hadis, wrap around to the first one
		if (activity.pageIndex==activity.lastIndex){
			activity.pageIndex=0;
		}else{
			activity.pageIndex+=1;
		}

		// Moving on with current hadis 
		activity.arabicText = activity.dbHelper.getHadisList(activity.masoomId).get(activity.pageIndex).getArabicText();
		activity.arabicText = activity.arabicText + "\n\n" + activity.dbHelper.getHadisList(activity.masoomId).get(activity.pageIndex).getReference();
		activity.persianText = activity.dbHelper.getHadisList(activity.masoomId).get(activity.pageIndex).getPersianText();
		activity.persianText = activity.persianText + "\n\n" + activity.dbHelper.getHadisList(activity.masoomId).get(activity.pageIndex).getReference();
	    if (activity.isPersian) {
			activity.hadisText.setText(activity.persianText);
		} else {
			activity.hadisText.setText(activity.arabicText);
		}
	    // The counter is 1-based, so index 0 shows "1".
	    textView.setText(String.valueOf(activity.pageIndex+1));
	}
}
