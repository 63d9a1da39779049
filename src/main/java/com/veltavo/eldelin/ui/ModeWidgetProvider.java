/*
 * Builds the mode widget's views each time the provider asks. Every button gets a click that sends
 * WidgetModeUpdate a "NEW_MODE" extra, and the ringer mode read through getRingerModeAccountingZen
 * picks which button is marked.
 */
package com.veltavo.eldelin.ui;

import android.content.Context;
import android.media.AudioManager;
import android.widget.RemoteViews;

import com.veltavo.eldelin.R;
import com.veltavo.eldelin.activity.EldeLinActivity;
import com.veltavo.eldelin.activity.WidgetModeUpdate;

/**
 * Normal, vibrate and silent buttons with the current mode marked; a tap sends the mode to
 * WidgetModeUpdate as -1, -2 or -3.
 */
public class ModeWidgetProvider extends WidgetProvider {
    static final int[] modeButtonIds = { R.id.modeNormal, R.id.modeVibrate, R.id.modeSilent };

    @Override
    public RemoteViews buildRemoteViews(Context context, int what) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_mode);
        for (int i = 0; i < modeButtonIds.length; i++) {
            // An i of 0, 1 and 2 gives -1, -2 and -3, so the value a button sends follows its
            // place in modeButtonIds.
            setClick(context, views, modeButtonIds[i], WidgetModeUpdate.class, "NEW_MODE", -1 - i);
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = EldeLinActivity.getRingerModeAccountingZen(audioManager, context.getContentResolver());
        // modeIndex turns the ringer mode into a position in modeButtonIds.
        markActive(views, modeButtonIds, EldeLinActivity.modeIndex(ringerMode));
        showBackground(context, views);
        return views;
    }
}
