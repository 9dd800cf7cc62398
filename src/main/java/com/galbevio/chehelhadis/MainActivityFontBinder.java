package com.galbevio.chehelhadis;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

// Applies the activity's font to each TextView bound from the cursor
class MainActivityFontBinder implements SimpleCursorAdapter.ViewBinder {
	final MainActivity activity;

	MainActivityFontBinder(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	/**
	 * Returning false leaves text binding to the adapter, so this only sets the typeface.
	 * title ends up pointing at the last bound view.
	 */
	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		activity.title = (TextView) view;
		activity.title.setTypeface(activity.font);
		return false;
	}
}
