package com.galbevio.chehelhadis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Lists the masooms from the database and opens their hadiths. It also seeds default settings on
 * first launch.
 */
public class MainActivity extends Activity
{

	private Cursor cursor;
	private HadisDatabase dbHelper;
	SimpleCursorAdapter dataAdapter;
	TextView title;
	Typeface font;


	//region init Default Settings
	private void initDefaultSettings()
	{
		// Every screen, receiver and the widget share this SETTINGS file. Every value is stored as
		// a string, including numbers and flags.
		SharedPreferences settingsPref = this.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		Editor sEditor;
		
		// A missing key reads as "false", so defaults are written only on a fresh install or after
		// app data is cleared.
		if (!settingsPref.getString("FirstPassed", "false").equalsIgnoreCase("true"))
		{
			Log.d("in main", "first time");
			sEditor = settingsPref.edit();

			sEditor.putString("WLang", "Persian"); //Settings for Widget
			sEditor.putString("NLang", "Persian"); //Settings for Notification
			sEditor.putString("WInterval", "1"); //Default 1 hour
			sEditor.putString("NInterval", "1"); //Default 1 hour
			sEditor.putString("Notify", "false"); //Default = not
			sEditor.putString("MasoomId", "0");
			// Seeded as 0 so the notification receiver's first step (id plus one) lands on masoom
			// 1.
			sEditor.putString("NMasoomId", "0");
			sEditor.putString("Changes", "false");
			sEditor.putString("FirstPassed", "true");// never again goes to this
													// condition
			sEditor.commit();
		}

	}

	//endregion

	//region On Create
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);

		dbHelper = new HadisDatabase(this);
		// Runs before getMasoomCursor, so the copy happens ahead of the first query.
		dbHelper.copyDatabaseFromAssets();

		// Both columns map to the same TextView, so the view binder runs twice per row, once for
		// each column.
		String[] parentFrom = new String[]
				{"_id" , "Masoom_name"};
		cursor = dbHelper.getMasoomCursor();
		dataAdapter = new SimpleCursorAdapter(this,
				R.layout.masoom_button_info, cursor, parentFrom, new int[]
						{R.id.masoomNameTextView , R.id.masoomNameTextView});

		// set Font Type for adapter (simple cursor adapter)
		font = Typeface.createFromAsset(getAssets(), "fonts/b_roya.ttf");

		dataAdapter.setViewBinder(new MainActivityFontBinder(this));

		ListView lv = (ListView) findViewById(R.id.lstviewMasooms);
		lv.setAdapter(dataAdapter);

		lv.setOnItemClickListener(new MasoomItemClickListener(this));

		// Writes defaults only while FirstPassed is not yet true.
		initDefaultSettings();
	}

	//endregion

	@Override
	protected void onDestroy()
	{
		cursor.close();
		dbHelper.close();
		super.onDestroy();
	}

	//region On Create Options Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	//endregion

	//region On Options Item Selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		// Handle item selection
		if (item.getItemId() == R.id.AboutItem)
		{
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		}
		if (item.getItemId() == R.id.Notificationitem)
		{
			Intent intent = new Intent(this, NotificationConfig.class);
			startActivity(intent);
		}

		return super.onOptionsItemSelected(item);
	}

	//endregion
}
