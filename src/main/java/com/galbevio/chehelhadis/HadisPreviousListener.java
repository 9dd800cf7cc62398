/*
 * Moves the hadis screen back by one hadis of the current masoom, wrapping from 0 to lastIndex. It
 * rebuilds both language texts with the reference added after a blank line, shows the text for the
 * current language and updates the counter.
 */
package com.galbevio.chehelhadis;

import android.view.View;
import android.widget.TextView;

// Listener class for user previous click interaction
class HadisPreviousListener implements View.OnClickListener {
private final TextView textView;
final HadisActivity activity;

HadisPreviousListener(HadisActivity hadisActivity, TextView textView) {
this.activity = hadisActivity;
this.textView = textView;
}

@Override
public void onClick(View v) {
// At the first hadis, wrap around to the last one
if (activity.pageIndex==0){
 activity.pageIndex=activity.lastIndex;
}else{
 activity.pageIndex-=1;
}

// Moving on with current hadis 
activity.arabicText = activity.dbHelper.getHadisList(activity.masoomId).get(activity.pageIndex).getArabicText();
// The reference is appended to both texts, so it stays visible after a language switch.
activity.arabicText = activity.arabicText + "\n\n" + activity.dbHelper.getHadisList(activity.masoomId).get(activity.pageIndex).getReference();
activity.persianText = activity.dbHelper.getHadisList(activity.masoomId).get(activity.pageIndex).getPersianText();
activity.persianText = activity.persianText + "\n\n" + activity.dbHelper.getHadisList(activity.masoomId).get(activity.pageIndex).getReference();
if (activity.isPersian) {
 activity.hadisText.setText(activity.persianText);
} else {
 activity.hadisText.setText(activity.arabicText);
}
// The counter is 1-based, so index 39 shows "40".
textView.setText(String.valueOf(activity.pageIndex+1));
}
}
