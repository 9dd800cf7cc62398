/*
 * Tests the reading screen that a tap on MainActivity's list opens. It covers the first page,
 * paging that wraps around, the language toggle that survives paging, sharing by button and long
 * press, and the menus of both screens. Its static helpers build the expected sample texts and
 * read back what was shared, and NotificationTest and WidgetTest reuse them for their reader
 * screens.
 */
package com.galbevio.chehelhadis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	// Masoom 1's sample hadis number n with its reference, as the reading screens show it
	static String persian(int n) {
		// The hadis text and its reference are joined by a blank line; n counts from 1 like the
		// page number, so persian(1) is the first page.
		return "متن فارسی نمونه " + n + " برای معصوم 1 (نمونه)\n\nمرجع نمونه " + n + " - معصوم 1";
	}

	/**
	 * Only the text part changes language; the reference string is identical to the one persian(n)
	 * builds.
	 */
	static String arabic(int n) {
		return "نص عربي نموذجي " + n + " للمعصوم 1 (عينة)\n\nمرجع نمونه " + n + " - معصوم 1";
	}

	private MainActivity main;

	// Opens the first masoom the way a user does: a tap on the first row of MainActivity's list
	private HadisActivity openFirstMasoom() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.lstviewMasooms);
		// The click needs the row view, its position and its id, which is what the list's click
		// listener receives.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(HadisActivity.class.getName(), opened.getComponent().getClassName());
		// The masoom is passed as a long extra named Masoom_Id; the first row carries 1.
		assertEquals(1L, opened.getLongExtra("Masoom_Id", 0));
		// The started intent is replayed into a real HadisActivity so its extras drive what it
		// shows.
		return Robolectric.buildActivity(HadisActivity.class, opened).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Each call consumes the next started activity, so it must follow exactly one share action. It
	 * unwraps the chooser to the ACTION_SEND inside it and returns its text.
	 */
	static String sharedText(Activity activity) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	// NotificationHadis and widgetHadis: shows the first text, the language button flips to the
	// second and relabels itself, and the share button and a long press share what is shown
	static void assertReaderFlipsAndShares(Activity hadis, String first, String firstLabel,
			String second, String secondLabel) {
		TextView text = (TextView) hadis.findViewById(R.id.textViewSelectedHadis);
		assertEquals(first, text.getText().toString());
		assertEquals(firstLabel, text(hadis, R.id.buttonLanguage));
		hadis.findViewById(R.id.buttonLanguage).performClick();
		assertEquals(second, text.getText().toString());
		assertEquals(secondLabel, text(hadis, R.id.buttonLanguage));

		// Both share paths must send the text after the flip, not the first text, so sharing
		// follows what is on screen.
		hadis.findViewById(R.id.buttonShare).performClick();
		assertEquals(second, sharedText(hadis));
		assertTrue(text.performLongClick());
		assertEquals(second, sharedText(hadis));
	}

	@Test
	public void openingAMasoomShowsItsFirstHadisInPersian() {
		HadisActivity hadis = openFirstMasoom();
		assertEquals(persian(1), text(hadis, R.id.tvHadis));
		assertEquals("1", text(hadis, R.id.tvPageNumber));
	}

	/**
	 * Masoom 1 has three hadis: previous from page 1 wraps to 3, next from 3 wraps to 1, and next
	 * again goes to 2.
	 */
	@Test
	public void pagingWrapsAroundAtBothEnds() {
		HadisActivity hadis = openFirstMasoom();
		hadis.findViewById(R.id.btnPrevious).performClick();
		assertEquals("3", text(hadis, R.id.tvPageNumber));
		assertTrue(text(hadis, R.id.tvHadis).startsWith("متن فارسی نمونه 3 برای معصوم 1"));
		hadis.findViewById(R.id.btnNext).performClick();
		assertEquals("1", text(hadis, R.id.tvPageNumber));
		hadis.findViewById(R.id.btnNext).performClick();
		assertEquals("2", text(hadis, R.id.tvPageNumber));
		assertTrue(text(hadis, R.id.tvHadis).startsWith("متن فارسی نمونه 2 برای معصوم 1"));
	}

	/**
	 * After switching to Arabic, moving to page 2 still shows Arabic. The button label always
	 * names the language not shown.
	 */
	@Test
	public void languageButtonFlipsTextAndLabelAndPagingKeepsIt() {
		HadisActivity hadis = openFirstMasoom();
		hadis.findViewById(R.id.btnLanguage).performClick();
		assertEquals(arabic(1), text(hadis, R.id.tvHadis));
		assertEquals("متن فارسی", text(hadis, R.id.btnLanguage));
		hadis.findViewById(R.id.btnNext).performClick();
		assertEquals(arabic(2), text(hadis, R.id.tvHadis));
		hadis.findViewById(R.id.btnLanguage).performClick();
		assertTrue(text(hadis, R.id.tvHadis).startsWith("متن فارسی نمونه 2"));
		assertEquals("متن عربی", text(hadis, R.id.btnLanguage));
	}

	/**
	 * The main screen's share text differs from the other readers: it prefixes the masoom name and
	 * ": " to the shown text.
	 */
	@Test
	public void shareButtonAndLongPressSendNameAndShownText() {
		HadisActivity hadis = openFirstMasoom();
		hadis.findViewById(R.id.btnShare).performClick();
		assertEquals("حضرت محمد (ص): " + persian(1), sharedText(hadis));
		hadis.findViewById(R.id.btnLanguage).performClick();
		assertTrue(hadis.findViewById(R.id.tvHadis).performLongClick());
		assertEquals("حضرت محمد (ص): " + arabic(1), sharedText(hadis));
	}

	@Test
	public void menusOpenAboutAndNotificationSettingsAndClose() {
		HadisActivity hadis = openFirstMasoom();
		shadowOf(main).clickMenuItem(R.id.AboutItem);
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		Activity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
		assertEquals("گروه برنامه نویسی نمونه", text(aboutActivity, R.id.tvGroupLogo));
		assertTrue(text(aboutActivity, R.id.tvAbout).startsWith("برنامه نویسان:"));

		shadowOf(main).clickMenuItem(R.id.Notificationitem);
		assertEquals(NotificationConfig.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// item2 on the reading screen opens About like the main menu's AboutItem, while item1
		// finishes the reading screen.
		shadowOf(hadis).clickMenuItem(R.id.item2);
		assertEquals(AboutActivity.class.getName(),
				shadowOf(hadis).getNextStartedActivity().getComponent().getClassName());
		shadowOf(hadis).clickMenuItem(R.id.item1);
		assertTrue(hadis.isFinishing());
	}

	/**
	 * Started with no extras, the screen has no masoom to load and shows its empty message instead
	 * of crashing.
	 */
	@Test
	public void hadisActivityWithoutExtrasShowsEmptyMessage() {
		HadisActivity hadis = Robolectric.buildActivity(HadisActivity.class).setup().get();
		assertEquals("خالی!", text(hadis, R.id.tvHadis));
	}
}
