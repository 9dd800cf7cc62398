/*
 * Starts MainActivity step by step rather than through setup(), then prints every name its list
 * holds and asserts nothing. The output shows what the list adapter would draw, row by row.
 */
package com.galbevio.chehelhadis;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here, not a test: launches MainActivity as Android would (create, start, resume,
 * visible) under Robolectric and prints each row its list holds, as the list would draw it. Run by `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class)
				.create().start().resume().visible().get();
		ListView list = (ListView) activity.findViewById(R.id.lstviewMasooms);
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each position, so rows
			// the list never drew are printed too.
			TextView name = (TextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.masoomNameTextView);
			System.out.println(name.getText());
		}
	}
}
