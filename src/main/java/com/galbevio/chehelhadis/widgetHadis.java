/*
 * Shows the full hadis opened from a widget tap. It reads the masoomId and index extras and builds
 * an Arabic and a Persian text, each with the masoom title above and the reference below. It shows
 * the text that matches the WLang preference and wires up the language toggle, the share button
 * and long-press sharing. The texts, hadisView and isPersian are fields that the Widget listener
 * classes read and change.
 */
package com.galbevio.chehelhadis;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

public class widgetHadis extends Activity {

	/**
	 * These defaults apply when the intent has no such extra, because getIntExtra falls back to 1.
	 */
	int masoomId = 1;
	int index = 1;
	HadisDatabase database;
	TextView hadisView;
	String persianText;
	String arabicText;
	/**
	 * This is a boxed Boolean that WidgetLanguageListener reads and flips.
	 */
	Boolean isPersian = true;
	
	void shareHadis(){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		// This shares whatever text is on screen, so it follows the current language.
		sharingIntent.putExtra(Intent.EXTRA_TEXT, hadisView.getText().toString());
		// The subject and the chooser title are fixed strings.
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,"چهل حدیث");
		startActivity(Intent.createChooser(sharingIntent,"به اشتراک گذاری..."));
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_hadis);
		hadisView = (TextView) findViewById(R.id.textViewSelectedHadis);
		// This lets a long hadis scroll inside the TextView.
		hadisView.setMovementMethod(new ScrollingMovementMethod());
		
		Button languageButton = (Button)findViewById(R.id.buttonLanguage);
		languageButton.setOnClickListener(new WidgetLanguageListener(this,languageButton));		
		
		database = new HadisDatabase(this);
		try {
			if (getIntent().getExtras() != null) {
				
				
				masoomId = getIntent().getIntExtra("masoomId",1);
				Log.d("masoomid",""+masoomId);
				index = getIntent().getIntExtra("index",1);
				Log.d("index",""+index);
			
				SharedPreferences sharedPref = getSharedPreferences("SETTINGS",MODE_PRIVATE);
				String language = sharedPref.getString("WLang", "");
				Log.d("language",language);
				
				// The comparison ignores case, and an empty or unknown value gives Persian.
				if(language.equalsIgnoreCase("Arabic"))
					isPersian=false;
				else
					isPersian=true;
				
				// Build both texts for the selected hadis
				arabicText = database.getTitleList().get(masoomId-1) + "\n\n";
				arabicText = arabicText + database.getHadisList(masoomId).get(index).getArabicText();
				arabicText = arabicText + "\n\n" + database.getHadisList(masoomId).get(index).getReference();
				persianText = database.getTitleList().get(masoomId-1) + "\n\n";
				persianText = persianText + database.getHadisList(masoomId).get(index).getPersianText();
				persianText = persianText + "\n\n" + database.getHadisList(masoomId).get(index).getReference();
			    if (isPersian) {
			    	hadisView.setText(persianText);
			    	// The label matches the one WidgetLanguageListener sets for this state, so the
			    	// first toggle stays consistent.
			    	languageButton.setText("\u0645\u062a\u0646 \u0639\u0631\u0628\u06cc");
				} else {
					hadisView.setText(arabicText);
			    	languageButton.setText("\u0645\u062a\u0646 \u0641\u0627\u0631\u0633\u06cc");
				}

			}
			else {
					// Without extras only "Error" is shown, but sharing is still wired below.
					hadisView.setText("Error");
			}
		}
		catch(Exception ex) {
			// Any failure, such as an index past the end of the list, shows "Error" in place of a
			// partial text.
			hadisView.setText("Error");
			Log.d("Error in WidgetHadis",""+ex.getMessage());
		}
	
		Button shareButton = (Button)findViewById(R.id.buttonShare);
		 shareButton.setOnClickListener(new WidgetShareListener(this));
		 hadisView.setOnLongClickListener(new WidgetLongClickListener(this));
    }       
}
