/*
 * Shows a fixed, portrait-only about screen. It loads one font from the app's assets and puts a
 * hard-coded group name in one text view. It puts a credits text, with role headings and
 * tab-indented names, in another, and gives both views that font.
 */
package com.galbevio.chehelhadis;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

//region About Activity
public class AboutActivity extends Activity implements OnClickListener {

	private Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_about);

		font = Typeface.createFromAsset(getAssets(), "fonts/b_roya.ttf");

		TextView textAbout = (TextView) findViewById(R.id.tvAbout);

		TextView tvGroupLogo = (TextView) findViewById(R.id.tvGroupLogo);
		String groupName = 
				"گروه برنامه نویسی نمونه";
		tvGroupLogo.setText(groupName);
		tvGroupLogo.setTypeface(font);
		
		String about =
				"برنامه نویسان:\n" +
				"\t\t\tعلی رضایی\n" + 
				"\t\t\tحسن کریمی\n"+
				"طراحی گرافیکی:\n" +
				"\t\t\tعلی رضایی";
		
		textAbout.setText(about);
		textAbout.setTypeface(font);
	}

	/**
	 * Required by the OnClickListener interface but does nothing, and onCreate registers no view
	 * with it.
	 */
	@Override
	public void onClick(View v) {
	}
}
//endregion
