/*
 * Starts MainActivity through its whole lifecycle under Robolectric. It checks the list it shows
 * and the defaults its first start writes to the SETTINGS preferences.
 */
package com.galbevio.chehelhadis;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startListsTheFourteenMasoomsAndSeedsDefaults() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lstviewMasooms);
		assertEquals(14, list.getAdapter().getCount());
		// getChildAt(0) only returns a row because setup() makes the activity visible and lays the
		// list out; the row's name view must carry the same Typeface object as the activity's font
		// field.
		TextView first = (TextView) list.getChildAt(0).findViewById(R.id.masoomNameTextView);
		assertEquals("حضرت محمد (ص)", first.getText().toString());
		assertEquals(activity.font, first.getTypeface());

		// Every setting is stored as a string, even the interval, the flag and the id. An unseeded
		// key would come back as the null default and fail the match.
		SharedPreferences settings = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		assertEquals("Persian", settings.getString("NLang", null));
		assertEquals("1", settings.getString("WInterval", null));
		assertEquals("false", settings.getString("Notify", null));
		assertEquals("0", settings.getString("NMasoomId", null));
		assertEquals("true", settings.getString("FirstPassed", null));
	}
}
