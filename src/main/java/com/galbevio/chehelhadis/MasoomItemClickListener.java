/*
 * Opens the hadis screen for the tapped masoom. It reads the masoom's id and name from the
 * adapter's cursor, passes them as intent extras and starts the activity with a slide animation.
 */
package com.galbevio.chehelhadis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

// Listener class for users list item click
class MasoomItemClickListener implements AdapterView.OnItemClickListener{
	final MainActivity activity;

	MasoomItemClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onItemClick(AdapterView av, View v, int position, long id) {
            // For a cursor adapter, getItem returns the shared cursor moved to that position, so
            // the reads below come from the tapped row.
            Cursor cursor = (Cursor) activity.dataAdapter.getItem(position);
            int masoomId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            // getColumnIndex returns -1 when the column is missing, unlike getColumnIndexOrThrow
            // on the line above.
            String masoom_name = cursor.getString(cursor.getColumnIndex("Masoom_name"));
            Bundle bundle = new Bundle();

			Log.d(" -j- ", String.valueOf(masoomId));
            // The id is stored as a long under "Masoom_Id", so the receiving screen must read it
            // as a long.
            bundle.putLong("Masoom_Id", masoomId);
            bundle.putString("Masoom_name", masoom_name);
    		Intent myIntent = new Intent(activity, HadisActivity.class);
    		myIntent.putExtras(bundle);
    		activity.startActivity(myIntent);
    		// This must come right after startActivity to apply to that transition.
    		activity.overridePendingTransition(android.R.anim.slide_out_right, android.R.anim.slide_in_left);
	}
}
