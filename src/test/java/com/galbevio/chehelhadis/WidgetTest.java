/*
 * Tests the home screen widget. WidgetConfig stores a language and interval. The Widget provider
 * schedules, reschedules or cancels a repeating alarm aimed at WidgetService on its broadcasts.
 * That service moves MasoomId on and fills the widget with the next masoom's hadis, whose tap
 * opens widgetHadis. A custom AppWidgetManager shadow lets updates by provider reach the created
 * widgets.
 */
package com.galbevio.chehelhadis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Registering WidgetHost here replaces Robolectric's default shadow for AppWidgetManager in every
 * test of this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.WidgetHost.class)
public class WidgetTest {

	/**
	 * Robolectric's shadow leaves an update by provider to the system service it lacks; the home
	 * screen hands it to every widget of that provider, as this does.
	 */
	@Implements(AppWidgetManager.class)
	public static class WidgetHost extends ShadowAppWidgetManager {
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			// Forwarding to the per-id overload lets the shadow record the views, so getViewFor
			// reads back what the service pushed.
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private static final long HOUR = 60 * 60 * 1000;

	/**
	 * These fields are built per test instance, so each test reads the settings, alarms and
	 * widgets of its own fresh application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences settings = app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * The broadcast is aimed at Widget by class and names widget id 1; idling delivers it before
	 * the caller checks the alarm.
	 */
	private void send(String action) {
		app.sendBroadcast(new Intent(action).setClass(app, Widget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Checks the repeat interval and that the alarm's PendingIntent targets WidgetService rather
	 * than NotificationService.
	 */
	private void assertAlarmToWidgetService(long interval) {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(interval, alarm.interval);
		assertEquals(WidgetService.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	// Runs the app once, adds a widget and delivers the broadcast its alarm sends
	private View refreshedWidget() {
		// Starting MainActivity first leaves seeded settings behind before the widget is created.
		Robolectric.buildActivity(MainActivity.class).setup();
		int id = widgets.createWidget(Widget.class, R.layout.widget);
		// The alarm fired here is the one scheduled once the new widget exists, so its delivery
		// refreshes that widget.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		return widgets.getViewFor(id);
	}

	@Test
	public void configureSeedsDefaultsStoresChoicesAndReturnsTheWidgetId() {
		// No MainActivity runs in this test, so the database is copied directly. WidgetConfig has
		// to seed the defaults itself, which the FirstPassed and NLang checks confirm.
		new HadisDatabase(app).copyDatabaseFromAssets();
		int id = widgets.createWidget(Widget.class, R.layout.widget);
		Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
				.setClass(app, WidgetConfig.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		WidgetConfig config = Robolectric.buildActivity(WidgetConfig.class, configure).setup().get();
		assertEquals("true", settings.getString("FirstPassed", null));
		assertEquals("Persian", settings.getString("NLang", null));

		((RadioButton) config.findViewById(R.id.radioButtonArabic)).setChecked(true);
		((RadioButton) config.findViewById(R.id.radioButton12Hour)).setChecked(true);
		// Saving stores WLang and WInterval, raises Changes, and returns RESULT_OK with the same
		// widget id the configure intent carried.
		config.findViewById(R.id.buttonShow).performClick();
		assertEquals("Arabic", settings.getString("WLang", null));
		assertEquals("12", settings.getString("WInterval", null));
		assertEquals("true", settings.getString("Changes", null));
		assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
		assertEquals(id, shadowOf(config).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		assertTrue(config.isFinishing());
		// Scheduling runs only after the save, so the main looper is idled before the alarm is
		// checked. The 12-hour choice gives 43,200,000 ms.
		shadowOf(Looper.getMainLooper()).idle();
		assertAlarmToWidgetService(12 * HOUR);
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("حضرت محمد (ص)", text(widgets.getViewFor(id), R.id.textviewHadis));

		// Backing out of a second configure screen must report RESULT_CANCELED, so the host drops
		// a widget never confirmed.
		WidgetConfig backedOut = Robolectric.buildActivity(WidgetConfig.class, configure).setup().get();
		backedOut.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(backedOut).getResultCode());
	}

	/**
	 * The provider reads WInterval afresh on each broadcast. UPDATE with "1" gives one hour,
	 * Refresh with "12" gives 12 hours, and ENABLED with "24" and Changes "true" gives 24 hours
	 * and resets Changes to "false".
	 */
	@Test
	public void providerSchedulesOnUpdateRefreshAndChangesAndCancelsWhenDisabled() {
		settings.edit().putString("WInterval", "1").commit();
		send(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		assertAlarmToWidgetService(HOUR);

		settings.edit().putString("WInterval", "12").commit();
		send("Refresh");
		assertAlarmToWidgetService(12 * HOUR);

		settings.edit().putString("WInterval", "24").putString("Changes", "true").commit();
		send(AppWidgetManager.ACTION_APPWIDGET_ENABLED);
		assertAlarmToWidgetService(24 * HOUR);
		assertEquals("false", settings.getString("Changes", null));

		// Disabling the last widget leaves no alarm at all.
		send(AppWidgetManager.ACTION_APPWIDGET_DISABLED);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/**
	 * One refresh from the seeded state moves MasoomId to "1". The view with id textviewHadis
	 * holds masoom 1's name and the view with id textviewHadisTitle holds a Persian hadis.
	 */
	@Test
	public void refreshShowsNextMasoomsHadisWithTapAndRefreshButton() {
		View view = refreshedWidget();
		assertEquals("1", settings.getString("MasoomId", null));
		assertEquals("حضرت محمد (ص)", text(view, R.id.textviewHadis));
		assertTrue(text(view, R.id.textviewHadisTitle).startsWith("متن فارسی نمونه "));

		// Tapping the widget starts widgetHadis with the masoom id and a hadis index from 0 to 2,
		// masoom 1 having three.
		view.performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(widgetHadis.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("masoomId", 0));
		int index = open.getIntExtra("index", -1);
		assertTrue(index >= 0 && index < 3);

		view.findViewById(R.id.buttonRefresh).performClick();
		// The refresh button's result is the newest broadcast, so it is read from the end of the
		// list. It must be a "Refresh" action aimed at Widget.
		Intent refresh = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("Refresh", refresh.getAction());
		assertEquals(Widget.class.getName(), refresh.getComponent().getClassName());
	}

	@Test
	public void refreshMovesFromMasoom14BackTo1InArabicWhenAsked() {
		// MainActivity runs before the values are written, so the second start inside
		// refreshedWidget finds the settings seeded and leaves MasoomId 14 and Arabic in place.
		// The refresh then wraps 14 to 1.
		Robolectric.buildActivity(MainActivity.class).setup();
		settings.edit().putString("MasoomId", "14").putString("WLang", "Arabic").commit();
		View view = refreshedWidget();
		assertEquals("1", settings.getString("MasoomId", null));
		assertTrue(text(view, R.id.textviewHadisTitle).startsWith("نص عربي نموذجي "));
	}

	@Test
	public void refreshAfterAnUpdateRaisingTheDatabaseVersionReadsTheNewData() {
		// A stale data.db at version 2 with only an empty tblMasoom stands in for an older
		// install. The service must end up reading the full data, or no masoom name could be
		// shown.
		SQLiteDatabase old = app.openOrCreateDatabase("data.db", Context.MODE_PRIVATE, null);
		old.execSQL("CREATE TABLE tblMasoom(_id INTEGER PRIMARY KEY, Masoom_name TEXT)");
		old.setVersion(2);
		old.close();
		// MasoomId "0" makes the next masoom 1, whose name the widget must then show.
		settings.edit().putString("MasoomId", "0").commit();
		int id = widgets.createWidget(Widget.class, R.layout.widget);
		// WidgetService is sent as an explicit broadcast, the way its alarm delivers it.
		app.sendBroadcast(new Intent(app, WidgetService.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("حضرت محمد (ص)", text(widgets.getViewFor(id), R.id.textviewHadis));
	}

	/**
	 * The widget reader opens in Persian, the seeded WLang, so its button first offers Arabic.
	 * That is the reverse of the notification reader test, which saved Arabic.
	 */
	@Test
	public void widgetHadisShowsTitleHadisAndReferenceTogglesAndShares() {
		refreshedWidget().performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		int number = open.getIntExtra("index", -1) + 1;
		widgetHadis hadis = Robolectric.buildActivity(widgetHadis.class, open).setup().get();
		ReadingTest.assertReaderFlipsAndShares(hadis,
				"حضرت محمد (ص)\n\n" + ReadingTest.persian(number), "متن عربی",
				"حضرت محمد (ص)\n\n" + ReadingTest.arabic(number), "متن فارسی");
	}
}
