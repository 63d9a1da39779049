/*
 * Base for home-screen widgets that show a stream's volume as five bars. Subclasses build the
 * views in buildRemoteViews, given a content choice stored per widget under "widgetWhat" plus the
 * widget id. onUpdate pushes those views to each widget, and onReceive reruns it for every widget
 * of the concrete class when the force-update action arrives. The static helpers fill in bars,
 * background, button colors and tap intents for those views.
 */
package com.veltavo.eldelin.ui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import eldelin.Prefs;
import com.veltavo.eldelin.R;
import com.veltavo.eldelin.activity.EldeLinActivity;

public abstract class WidgetProvider extends AppWidgetProvider {
	
    /**
     * Broadcast action that makes onReceive refresh all widgets of this provider.
     */
    public static String forceUpdateAction = "com.veltavo.eldelin.FORCE_WIDGET_UPDATE";

    public abstract RemoteViews buildRemoteViews(Context context, int what);
    
    /** How many of five bars a level of 0 to 100 lights: bar k once it passes k fifths. */
    public static int litBars(float percent) {
        // Values over 100 are capped: 45 gives ceil(2.25) = 3 bars, 0 gives 0 and 100 gives 5.
        return (int) Math.ceil(Math.min(percent, 100) / 20);
    }

    /** The bar images that "widgetColor" names: colorful, green or blue. */
    static int[] barIcons(Context context) {
        String color = Prefs.getString(context, "widgetColor", "colorful");
        if ("green".equals(color)) {
            return EldeLinActivity.greenBarIcons;
        }
        return "blue".equals(color) ? EldeLinActivity.blueBarIcons : EldeLinActivity.barColorIcons;
    }

    /** Shows the label and the volume of stream (an index of streamOrder) as five bars. */
    static void showStream(Context context, RemoteViews views, int stream, int labelId, int[] barIds) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int streamType = EldeLinActivity.streamOrder[stream];
        // The volume becomes a percentage of the stream's maximum: 7 of 15 is 46.7%, which lights
        // 3 bars.
        int lit = litBars(audioManager.getStreamVolume(streamType) * 100f / audioManager.getStreamMaxVolume(streamType));
        int[] icons = barIcons(context);
        views.setTextViewText(labelId, context.getString(EldeLinActivity.streamLabelIds[stream]));
        for (int bar = 0; bar < barIds.length; bar++) {
            views.setImageViewResource(barIds[bar], icons[bar]);
            // Bars past the lit count are set INVISIBLE rather than GONE, so they keep their space
            // in the row.
            views.setViewVisibility(barIds[bar], bar < lit ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Makes the background translucent or opaque, as "translucentWidget" says. */
    static void showBackground(Context context, RemoteViews views) {
        // The alpha byte picks half-transparent (0x80) or opaque (0xFF) over the same dark color.
        views.setInt(R.id.widget, "setBackgroundColor", Prefs.getBoolean(context, "translucentWidget") ? 0x80202020 : 0xFF202020);
    }

    /** Marks the active one of the buttons. */
    static void markActive(RemoteViews views, int[] buttonIds, int active) {
        for (int i = 0; i < buttonIds.length; i++) {
            views.setTextColor(buttonIds[i], i == active ? Color.WHITE : Color.GRAY);
        }
    }

    /** A tap on the view broadcasts value under extra to the receiver. */
    static void setClick(Context context, RemoteViews views, int viewId, Class receiver, String extra, int value) {
        Intent intent = new Intent(context, receiver).putExtra(extra, value);
        // Using the view id as the request code keeps one PendingIntent per view, and
        // FLAG_UPDATE_CURRENT replaces the extra in an existing one.
        views.setOnClickPendingIntent(viewId, PendingIntent.getBroadcast(context, viewId, intent, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    @Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		Log.i(getClass().getSimpleName(), "Received intent " + intent.getAction());
		
		if (forceUpdateAction.equals(intent.getAction())) {
			Log.i(getClass().getSimpleName(), "Updating");
			// this.getClass() is the concrete subclass, so only that provider's widget ids are
			// refreshed.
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

			// The content choice is read per widget id, with 0 passed as the fallback.
			appWidgetManager.updateAppWidget(
                    appWidgetId, buildRemoteViews(context, Prefs.getInt(context, "widgetWhat" + appWidgetId, 0)));
        }
    }
}
