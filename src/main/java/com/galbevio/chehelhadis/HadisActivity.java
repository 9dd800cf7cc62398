/*
 * Shows one hadith at a time for the person whose id and name arrive as intent extras, opening on
 * the first entry in Persian. onCreate loads the list from HadisDatabase and keeps both the
 * Persian and the Arabic text, each followed by a blank line and the reference, in package-visible
 * fields. These fields sit alongside pageIndex, lastIndex and isPersian. Paging, language
 * switching, sharing and long-press are handled by separate listener objects, and each of them
 * receives this activity.
 */
package com.galbevio.chehelhadis;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

public class HadisActivity extends Activity {

	String persianText, arabicText;
	protected TextView hadisText;
	boolean isPersian = true;
	/**
	 * pageIndex is zero-based; lastIndex becomes the list size minus one, so 40 hadiths give 39,
	 * and it stays 0 if loading fails or no extras arrive.
	 */
	int pageIndex = 0, lastIndex;
	HadisDatabase dbHelper;
	int masoomId;
	private String masoomName;
	private Typeface mitraTypeface;
	private Typeface yekanTypeface;

	//region Share Hadis (Method)
	final void shareHadis() {
		Intent hadisIntent = new Intent(Intent.ACTION_SEND);
		hadisIntent.setType("text/plain");
		// Sends whatever the text view currently holds, in either language, prefixed by the name
		// from the launching intent as "name: text".
		hadisIntent.putExtra(Intent.EXTRA_TEXT, masoomName + ": "
				+ hadisText.getText().toString());
		hadisIntent.putExtra(Intent.EXTRA_SUBJECT, "چهل حدیث");
		startActivity(Intent.createChooser(hadisIntent, "به اشتراک گذاری..."));
	}

	//endregion

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_hadis);
		yekanTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/b_yekan.ttf");
		mitraTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/b_mitra.ttf");
		dbHelper = new HadisDatabase(this);

		hadisText = (TextView) findViewById(R.id.tvHadis);
		TextView pageNumber = (TextView) findViewById(R.id.tvPageNumber);
		Button pageNextButton = (Button) findViewById(R.id.btnNext);
		Button pagePreviousButton = (Button) findViewById(R.id.btnPrevious);
		Button share = (Button) findViewById(R.id.btnShare);
		final Button language = (Button) findViewById(R.id.btnLanguage);

		hadisText.setTypeface(mitraTypeface);
		hadisText.setMovementMethod(new ScrollingMovementMethod());
		pageNumber.setTypeface(yekanTypeface);
		pagePreviousButton.setTypeface(yekanTypeface);
		pageNextButton.setTypeface(yekanTypeface);
		share.setTypeface(yekanTypeface);
		language.setTypeface(yekanTypeface);

		//region Fetch Hadis From Database
		try {
			if (getIntent().getExtras() != null) {
				// The id is read as a long and narrowed to int; a missing id falls back to 1.
				masoomId = (int) getIntent().getLongExtra("Masoom_Id", 1);
				masoomName = getIntent().getStringExtra("Masoom_name");

				arabicText = dbHelper.getHadisList(masoomId).get(pageIndex)
						.getArabicText();
				arabicText = arabicText + "\n\n"
						+ dbHelper.getHadisList(masoomId).get(pageIndex).getReference();

				persianText = dbHelper.getHadisList(masoomId).get(pageIndex)
						.getPersianText();
				persianText = persianText + "\n\n"
						+ dbHelper.getHadisList(masoomId).get(pageIndex).getReference();

				lastIndex = dbHelper.getHadisList(masoomId).size() - 1;
				hadisText.setText(persianText);
				pageNumber.setText("" + (pageIndex + 1));

				isPersian = true;

			} else {
				hadisText.setText("خالی!");
			}
		} catch (Exception e) {
			// Any failure, such as an empty list making get(0) throw, is only logged, and the text
			// view keeps its layout content.
			Log.d("HadisActivity", "" + e.getMessage());
		}
		//endregion

		pagePreviousButton.setOnClickListener(new HadisPreviousListener(this,
				pageNumber));
		// Listeners are attached even if loading failed; the two page listeners also receive the
		// page number view.
		pageNextButton.setOnClickListener(new HadisNextListener(this,
				pageNumber));
		hadisText.setOnLongClickListener(new HadisLongClickListener(this));
		share.setOnClickListener(new HadisShareListener(this));
		language.setOnClickListener(new HadisLanguageListener(this, language));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hadis_menu, menu);
		return true;
	}

	//region on Options Item Selected
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == R.id.item1) {
			this.finish();
		} else if (item.getItemId() == R.id.item2) {
			Intent intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	//endregion
}
