/*
 * Drives the notification feature end to end under Robolectric. Each test starts MainActivity,
 * which seeds SETTINGS, then opens NotificationConfig from its menu to save choices. Those choices
 * either schedule a repeating alarm aimed at NotificationService or cancel it. Firing that alarm
 * posts notification 1, and its tap intent opens NotificationHadis. Boot broadcasts are checked to
 * reschedule from the stored settings.
 */
package com.galbevio.chehelhadis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	/**
	 * One hour in milliseconds, 3,600,000, the unit the shadow reports alarm intervals in; 12 *
	 * HOUR is 43,200,000.
	 */
	private static final long HOUR = 60 * 60 * 1000;

	private MainActivity main;
	private SharedPreferences settings;
	private ShadowAlarmManager alarms;

	/**
	 * A fresh MainActivity per test means every test begins from the seeded defaults: Persian,
	 * notify off, masoom id 0.
	 */
	@Before
	public void startApp() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settings = main.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
	}

	// Opens NotificationConfig from the main menu, picks the given buttons and saves
	private NotificationConfig saveSettings(int language, int interval, boolean notify) {
		// Under Robolectric the menu click only records the intent, so the config screen is built
		// by hand from that recorded intent.
		shadowOf(main).clickMenuItem(R.id.Notificationitem);
		NotificationConfig config = Robolectric.buildActivity(NotificationConfig.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		((RadioButton) config.findViewById(language)).setChecked(true);
		((RadioButton) config.findViewById(interval)).setChecked(true);
		((CheckBox) config.findViewById(R.id.checkBoxNotification)).setChecked(notify);
		// Pressing the save button stores the choices and schedules or cancels the alarm. The
		// screen is returned so callers can check it finished.
		config.findViewById(R.id.buttonShow).performClick();
		return config;
	}

	/**
	 * Checks the repeat interval and that the alarm's PendingIntent names NotificationService, so
	 * a wrong target fails even with the right interval.
	 */
	private void assertAlarmToNotificationService(long interval) {
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(interval, alarm.interval);
		assertEquals(NotificationService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	/**
	 * Idling the main looper lets the broadcast and service work run to completion before the
	 * posted notification is read back by its id, 1.
	 */
	private Notification fireAlarm() {
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getNotification(1);
	}

	/**
	 * The first screen shows what MainActivity seeded: Persian, hourly, notify unchecked. Two
	 * saves follow, one turning notify on and one turning it off.
	 */
	@Test
	public void settingsShowStoredValuesStoreChoicesAndScheduleOrCancel() {
		shadowOf(main).clickMenuItem(R.id.Notificationitem);
		NotificationConfig shown = Robolectric.buildActivity(NotificationConfig.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertTrue(((RadioButton) shown.findViewById(R.id.radioButtonPersian)).isChecked());
		assertTrue(((RadioButton) shown.findViewById(R.id.radioButtonHour)).isChecked());
		assertFalse(((CheckBox) shown.findViewById(R.id.checkBoxNotification)).isChecked());

		NotificationConfig config = saveSettings(R.id.radioButtonArabic, R.id.radioButton12Hour, true);
		assertEquals("Arabic", settings.getString("NLang", null));
		assertEquals("12", settings.getString("NInterval", null));
		assertEquals("true", settings.getString("Notify", null));
		assertAlarmToNotificationService(12 * HOUR);
		assertTrue(config.isFinishing());

		// Saving with notify off must cancel the alarm the previous save scheduled, leaving no
		// alarm, though NInterval is still stored.
		saveSettings(R.id.radioButtonPersian, R.id.radioButton24Hour, false);
		assertEquals("24", settings.getString("NInterval", null));
		assertEquals("false", settings.getString("Notify", null));
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * Firing from the seeded id 0 advances NMasoomId to 1. The notification's sub text is that
	 * masoom's name and its text is a Persian hadis of that masoom.
	 */
	@Test
	public void alarmPostsNextMasoomsHadisThatOpensNotificationHadis() {
		saveSettings(R.id.radioButtonPersian, R.id.radioButtonHour, true);
		assertAlarmToNotificationService(HOUR);
		Notification n = fireAlarm();
		assertEquals("1", settings.getString("NMasoomId", null));
		assertEquals("حضرت محمد (ص)", n.extras.getString(Notification.EXTRA_SUB_TEXT));
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("متن فارسی نمونه "));

		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(NotificationHadis.class.getName(), open.getComponent().getClassName());
		// The tap intent carries the masoom id as an int and a random hadis index; masoom 1 has
		// three sample hadis, so the index is 0 to 2.
		assertEquals(1, open.getIntExtra("masoomId", 0));
		int index = open.getIntExtra("index", -1);
		assertTrue(index >= 0 && index < 3);
	}

	/**
	 * Setting NMasoomId to 14 after the save means the fired alarm must wrap to 1, not 15.
	 */
	@Test
	public void notificationMovesFromMasoom14BackTo1InArabicWhenAsked() {
		saveSettings(R.id.radioButtonArabic, R.id.radioButtonHour, true);
		settings.edit().putString("NMasoomId", "14").commit();
		Notification n = fireAlarm();
		assertEquals("1", settings.getString("NMasoomId", null));
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith("نص عربي نموذجي "));
	}

	/**
	 * index is 0-based while the sample text helpers number hadis from 1, hence the + 1. With
	 * Arabic chosen, the reader shows Arabic first and its button offers Persian.
	 */
	@Test
	public void notificationHadisShowsTitleHadisAndReferenceTogglesAndShares() {
		saveSettings(R.id.radioButtonArabic, R.id.radioButtonHour, true);
		Intent open = shadowOf(fireAlarm().contentIntent).getSavedIntent();
		int number = open.getIntExtra("index", -1) + 1;
		NotificationHadis hadis = Robolectric.buildActivity(NotificationHadis.class, open).setup().get();
		ReadingTest.assertReaderFlipsAndShares(hadis,
				"حضرت محمد (ص)\n\n" + ReadingTest.arabic(number), "متن فارسی",
				"حضرت محمد (ص)\n\n" + ReadingTest.persian(number), "متن عربی");
	}

	/**
	 * An empty NLang is neither value the config screen writes, yet the reader still falls back to
	 * Persian. Masoom 2's first hadis is used with index 0.
	 */
	@Test
	public void notificationHadisShowsPersianForAnyLanguageButArabic() {
		settings.edit().putString("NLang", "").commit();
		Intent open = new Intent(main, NotificationHadis.class).putExtra("masoomId", 2).putExtra("index", 0);
		NotificationHadis hadis = Robolectric.buildActivity(NotificationHadis.class, open).setup().get();
		assertTrue(((TextView) hadis.findViewById(R.id.textViewSelectedHadis)).getText().toString()
				.startsWith("حضرت علی (ع)\n\nمتن فارسی نمونه 1 برای معصوم 2"));
	}

	/**
	 * The first boot runs with the seeded Notify "false", so no alarm may be set.
	 */
	@Test
	public void bootSetsTheAlarmOnlyWhenNotifyIsTrue() {
		main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(alarms.peekNextScheduledAlarm());

		// Any interval other than 1 or 12 falls back to 24 hours
		settings.edit().putString("Notify", "true").putString("NInterval", "7").commit();
		main.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertAlarmToNotificationService(24 * HOUR);
	}
}
