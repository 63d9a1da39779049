package com.veltavo.eldelin.ui;

import android.content.Context;
import android.widget.RemoteViews;

import com.veltavo.eldelin.R;
import com.veltavo.eldelin.activity.EldeLinActivity;

/**
 * One stream, the one chosen in ConfigureWidget: its label and its volume as five bars.
 */
public class SmallWidgetProvider extends WidgetProvider {

    @Override
    public RemoteViews buildRemoteViews(Context context, int what) {
        // what carries the stream position chosen for this widget.
        return buildViews(context, what);
    }

    /** stream is a position in EldeLinActivity.streamOrder. */
    public static RemoteViews buildViews(Context context, int stream) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_small);
        // Whatever the stream, its label and bars go to the same speaker views, as this layout has
        // only one set.
        showStream(context, views, stream, R.id.speakerLabel, EldeLinActivity.speakerBarIds);
        showBackground(context, views);
        return views;
    }
}
