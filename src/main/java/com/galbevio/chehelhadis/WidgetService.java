/*
 * Receives a broadcast and fills every instance of the widget with a new hadis. It moves to the
 * next masoom in a sequence kept in preferences and picks a random hadis index. It shows the
 * masoom name and the text in the configured language, and sets tap handlers that open widgetHadis
 * or send a refresh broadcast to Widget. loadNextHadis must run before the fields it sets are read
 * in onReceive.
 */
package com.galbevio.chehelhadis;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import java.util.Random;

public class WidgetService extends BroadcastReceiver {
    private final String logTag = "WidgetService";
    private Context context;
    int masoomId=0;
    String arabicText = "";
    String persianText = "";
    String language = "";
    String masoomName = "";
    /**
     * loadNextHadis overwrites this. The default 1 is used only if loading fails before the index
     * is set.
     */
    int hadisIndex=1;
    HadisDatabase database;
    /**
     * This action name is attached to the refresh button's broadcast to Widget.
     */
    String refreshAction = "Refresh";


    
    private void loadNextHadis(Context appContext)
    {
		SharedPreferences sharedPref = appContext.getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);
		
		//Get Masoom Id
		
		int savedId=Integer.parseInt(sharedPref.getString("MasoomId", ""));
		
		// Ids cycle through 1 to 14: stored 0 gives 1, 13 gives 14, and 14 wraps back to 1.
		if(savedId==14) this.masoomId=1;
		else this.masoomId=savedId+1;
		
		Log.d("generated MasoomId", ""+this.masoomId);
		
		
		int max = database.getHadisList(masoomId).size();
		Log.d("Masoom max", ""+max);
		
		Random generator = new Random();
		// nextInt(max) gives a value from 0 to max-1, so 40 hadiths give 0 to 39. A max of 0
		// throws, and that is caught in onReceive.
		this.hadisIndex = generator.nextInt(max);
		Log.d("generated index", ""+hadisIndex);
    	
		SharedPreferences.Editor editor = sharedPref.edit();
		// The saved id becomes the starting point for the next broadcast.
		editor.putString("MasoomId", String.valueOf(masoomId));
		editor.commit();
		
    }
    @Override
    public void onReceive(Context appContext, Intent intent) {        
    	
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(appContext);
        
        this.context = appContext;
        
    	final ComponentName widgetName = new ComponentName(appContext, Widget.class);
    	
		Log.d("service","here");
        RemoteViews views = new RemoteViews(appContext.getPackageName(), R.layout.widget);
        SharedPreferences sharedPref = appContext.getSharedPreferences("SETTINGS",Context.MODE_PRIVATE);
        this.language = sharedPref.getString("WLang", ""); 
        

	// A new helper is created for each broadcast, so any pending asset swap happens on the first
	// query.
	database = new HadisDatabase(appContext);
	
	try
	{
		loadNextHadis(appContext);
		// The title list is 0-based and masoom ids start at 1, so masoom 3 reads index 2.
		this.masoomName = database.getTitleList().get(masoomId-1);
		arabicText = database.getHadisList(masoomId).get(hadisIndex).getArabicText();
		persianText = database.getHadisList(masoomId).get(hadisIndex).getPersianText(); 
		
		Log.d("lang--->",this.language);
		// Any value other than exactly "Arabic", including the empty default, shows the Persian
		// text.
		if("Arabic".equals(this.language))
		{
			views.setTextViewText(R.id.textviewHadis, masoomName);
			views.setTextViewText(R.id.textviewHadisTitle, arabicText);
		}else{	
			views.setTextViewText(R.id.textviewHadis, masoomName);
			views.setTextViewText(R.id.textviewHadisTitle, persianText);
		}
	}catch(Exception ex){
		// On failure, the views keep the layout's own text, but the tap intents below are still
		// attached using the current field values.
		Log.d("Error in WidgetService",""+ex.getMessage());
	}
	

    	Intent showHadis = new Intent(appContext, widgetHadis.class); 
	showHadis.putExtra("masoomId", masoomId);
	Log.d("Sent masoomId(widget)", ""+masoomId);
	showHadis.putExtra("index",hadisIndex);
	Log.d("Sent index(widget)", ""+hadisIndex);
	// FLAG_UPDATE_CURRENT replaces the extras of the existing request-code-0 intent, so a tap
	// opens the hadis shown most recently.
	views.setOnClickPendingIntent(R.id.main,
		PendingIntent.getActivity(appContext, 0, showHadis,
		PendingIntent.FLAG_UPDATE_CURRENT));
      
	Intent refreshIntent = new Intent(appContext, Widget.class);
	refreshIntent.setAction(refreshAction);
	PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(appContext, 0, refreshIntent, 0);
	views.setOnClickPendingIntent(R.id.buttonRefresh, refreshPendingIntent);
        // Push the update to every instance of the widget
	appWidgetManager.updateAppWidget(widgetName, views);
    }
}
