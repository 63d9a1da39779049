package com.veltavo.eldelin.ui;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import shared.util.prefs.Prefs;

/**
 * Base widget provider; subclasses build the views for each widget from a value stored per widget
 * id.
 */
public abstract class WidgetProvider extends AppWidgetProvider {
	
    public static String forceUpdateAction = "com.veltavo.eldelin.FORCE_WIDGET_UPDATE";

    public abstract RemoteViews buildRemoteViews(Context context, int appWidgetId);
    
    @Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		Log.i(getClass().getSimpleName(), "Received intent " + intent.getAction());
		
		// The custom broadcast makes every instance of this concrete provider class refresh
		// without waiting for the system update cycle.
		if ("com.veltavo.eldelin.FORCE_WIDGET_UPDATE".equals(intent.getAction())) {
			Log.i(getClass().getSimpleName(), "Updating");
			ComponentName thisWidget = new ComponentName(context, this.getClass());
		    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
			onUpdate(context, appWidgetManager, appWidgetIds);
		}
	}
    
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int N = appWidgetIds.length;
        for (int i=0; i<N; i++) {
            int appWidgetId = appWidgetIds[i];
			Log.i(getClass().getSimpleName(), "Updating widget " + appWidgetId);

			// The stored int under "widgetWhat" plus the id is passed to buildRemoteViews in place
			// of the widget id.
			appWidgetManager.updateAppWidget(
                    appWidgetId, buildRemoteViews(context, Prefs.getInt(context, "widgetWhat" + appWidgetId)));
        }
    }
}
