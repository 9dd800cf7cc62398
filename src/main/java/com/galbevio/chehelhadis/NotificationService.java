/*
 * A broadcast receiver that, on each alarm, advances to the next person id, picks a random hadith
 * for that person and posts a notification with its Persian or Arabic text. onReceive reads NLang,
 * opens HadisDatabase and calls chooseNextHadis to set masoomId and index, which also stores the
 * id back as NMasoomId. It then loads the title and texts into fields. The notification's tap
 * intent carries masoomId and index as int extras to NotificationHadis.
 */
package com.galbevio.chehelhadis;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.Random;

// Create a BroadcastReceiver class/object, which builds the Notification
//region Notification Service
public class NotificationService extends BroadcastReceiver
{
	// receive and show notification
	private final String tag = "NotificationService";
	HadisDatabase dbHelper;

	int masoomId = 0;
	String arabicText = "", persianText = "";
	String language = "";
	String masoomTitle = "";
	/**
	 * Written by chooseNextHadis and read by onReceive; if a step throws, they keep the values
	 * from their initialisers or the last successful step.
	 */
	int index = 1;

	private void chooseNextHadis(Context context)
	{
		// update MasoomId+Index using shared preference
		// choose index randomly

		SharedPreferences settingsPref = context.getSharedPreferences(
				"SETTINGS", Context.MODE_PRIVATE);
		Editor sEditor;
		int currentMasoomId = Integer.parseInt(settingsPref.getString(
				"NMasoomId", ""));
		// Cycles through ids 1 to 14: a stored 0 gives 1, 5 gives 6, and 14 wraps to 1. A missing
		// or empty NMasoomId makes parseInt throw before anything changes.
		if (currentMasoomId == 14)
			masoomId = 1;
		else
			masoomId = currentMasoomId + 1;

		Log.d("generated MasoomId", "" + masoomId);

		int masoomSize = dbHelper.getHadisList(masoomId).size();
		Log.d("Masoom max", "" + masoomSize);
		Random rand = new Random();
		// Picks a uniform zero-based position below the list size, e.g. 0 to 39 for 40 entries; an
		// empty list makes nextInt throw.
		index = rand.nextInt(masoomSize);
		Log.d("generated index", "" + index);

		sEditor = settingsPref.edit();
		// The new id is saved only after an index has been chosen, so a thrown lookup leaves the
		// stored rotation unchanged.
		sEditor.putString("NMasoomId", String.valueOf(masoomId));
		sEditor.commit();
	}

	// Called when the BroadcastReceiver receives an Intent broadcast.
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d("NotificationService", "here");
		SharedPreferences settingsPref = context.getSharedPreferences(
				"SETTINGS", Context.MODE_PRIVATE);

		language = settingsPref.getString("NLang", "");
		dbHelper = new HadisDatabase(context);

		try
		{
			chooseNextHadis(context);

			masoomTitle = dbHelper.getTitleList().get(masoomId - 1);
			arabicText = dbHelper.getHadisList(masoomId).get(index).getArabicText();
			persianText = dbHelper.getHadisList(masoomId).get(index).getPersianText();

		}
		catch (Exception e)
		{
			Log.d("Error in NotificicationService", "" + e.getMessage());
		}

		// 2-Check if Notification is enable ?
		String activeNotification = settingsPref.getString("Notify", "true");

		// Notify defaults to true here when the key is missing, unlike the empty default used by
		// the boot receiver.
		if (activeNotification.equalsIgnoreCase("true"))
		{
			NotificationCompat.Builder mBuilder;

			String text = "";

			if (language.equalsIgnoreCase("Arabic"))
			{
				text = arabicText;
			}
			else
			{
				text = persianText;
			}

			mBuilder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("چهل حدیث")
					.setSubText(masoomTitle)
					.setTicker("چهل حدیث")
					.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
					.setContentText(text).setAutoCancel(true); // auto cancel on click

			// Creates an explicit intent for an Activity in your app
			Intent resultIntent = new Intent(context, NotificationHadis.class);

			resultIntent.putExtra("masoomId", masoomId);
			Log.d("Sent masoomId(notification)", "" + masoomId);
			resultIntent.putExtra("index", index);
			Log.d("Sent index(notification)", "" + index);

			// FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap opens with this
			// notification's extras rather than older ones.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(
					context, 0, resultIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);

			mBuilder.setContentIntent(resultPendingIntent);

			// mId allows you to update the notification later on.
			int mId = 1;

			NotificationManager nmanager;
			nmanager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = mBuilder.build();
			n.defaults |= Notification.DEFAULT_VIBRATE;
			n.defaults |= Notification.DEFAULT_SOUND;

			// The fixed id 1 makes each new notification replace the previous one instead of
			// stacking.
			nmanager.notify(mId, n);

		}

	}
}
//endregion
