/*
 * Shows the single hadith a tapped notification points to, taking the person id and the zero-based
 * hadith index from the intent, and the language from NLang in SETTINGS. It builds both a Persian
 * and an Arabic text, each made of the person's title, the hadith text and its reference separated
 * by blank lines. It shows the chosen text and labels the language button for the other one, while
 * listener objects given this activity handle switching, sharing and long-press.
 */
package com.galbevio.chehelhadis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

public class NotificationHadis extends Activity
{
	HadisDatabase dbHelper;
	String persianText, arabicText;
	/**
	 * Fallbacks used only when an extra is missing; index is used directly as a list position.
	 */
	int index = 1;
	int masoomId = 1;
	TextView textView;
	Boolean isPersian = true;

	void shareHadis()
	{
		Intent hadisIntent = new Intent(Intent.ACTION_SEND);
		hadisIntent.setType("text/plain");
		hadisIntent.putExtra(Intent.EXTRA_TEXT, textView.getText().toString());
		hadisIntent.putExtra(Intent.EXTRA_SUBJECT, "چهل حدیث");

		startActivity(Intent.createChooser(hadisIntent, "به اشتراک گذاری..."));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_hadis);
		textView = (TextView) findViewById(R.id.textViewSelectedHadis);
		textView.setMovementMethod(new ScrollingMovementMethod());
		Button btnChangeLanguage = (Button) findViewById(R.id.buttonLanguage);
		btnChangeLanguage
				.setOnClickListener(new NotificationLanguageListener(this,
						btnChangeLanguage));
		Button share = (Button) findViewById(R.id.buttonShare);
		share.setOnClickListener(new NotificationShareListener(this));
		dbHelper = new HadisDatabase(this);

		try
		{

			if (getIntent().getExtras() != null)
			{
				masoomId = getIntent().getIntExtra("masoomId", 1);
				Log.d("masoomid", "" + masoomId);

				index = getIntent().getIntExtra("index", 1);
				Log.d("index", "" + index);

				SharedPreferences settingsPref = this.getSharedPreferences(
						"SETTINGS", Context.MODE_PRIVATE);
				String language = settingsPref.getString("NLang", "");
				Log.d("language", language);

				// Only a case-insensitive "Arabic" selects Arabic; an empty or any other value
				// shows Persian.
				if (language.equalsIgnoreCase("Arabic"))
				{
					isPersian = false;
				}
				else
					isPersian = true;

				// Titles are indexed from 0 while ids start at 1, so id 3 reads title 2.
				arabicText = dbHelper.getTitleList().get(masoomId - 1) + "\n\n";
				arabicText = arabicText
						+ dbHelper.getHadisList(masoomId).get(index).getArabicText();
				arabicText = arabicText + "\n\n"
						+ dbHelper.getHadisList(masoomId).get(index).getReference();

				persianText = dbHelper.getTitleList().get(masoomId - 1) + "\n\n";
				persianText = persianText
						+ dbHelper.getHadisList(masoomId).get(index).getPersianText();
				persianText = persianText + "\n\n"
						+ dbHelper.getHadisList(masoomId).get(index).getReference();

				if (isPersian == true)
				{
					textView.setText(persianText);
					btnChangeLanguage.setText("متن عربی");
				}
				else
				{
					textView.setText(arabicText);
					btnChangeLanguage.setText("متن فارسی");
				}

			}
			else
				textView.setText("Error");

		}
		catch (Exception e)
		{
			// Any lookup failure, such as an out-of-range id or index, replaces the text with
			// Error.
			textView.setText("Error");
			Log.d("Error in WidgetHadis", "" + e.getMessage());
		}

		// Attached after the try so that long-press works even when loading failed.
		textView.setOnLongClickListener(new NotificationLongClickListener(this));
	}
}
