/*
 * Builds the large widget by drawing every stream in EldeLinActivity.streamOrder into its own
 * label and bar views, then the background. The int argument that providers receive isn't used
 * here.
 */
package com.veltavo.eldelin.ui;

import android.content.Context;
import android.widget.RemoteViews;

import com.veltavo.eldelin.R;
import com.veltavo.eldelin.activity.EldeLinActivity;

/**
 * All six streams, each with its label and its volume as five bars.
 */
public class LargeWidgetProvider extends WidgetProvider {

    @Override
    public RemoteViews buildRemoteViews(Context context, int what) {
        return buildViews(context);
    }

    public static RemoteViews buildViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_large);
        // stream is a position, so streamViewIds and streamBarIds need an entry for each position
        // in streamOrder.
        for (int stream = 0; stream < EldeLinActivity.streamOrder.length; stream++) {
            showStream(context, views, stream, EldeLinActivity.streamViewIds[stream], EldeLinActivity.streamBarIds[stream]);
        }
        showBackground(context, views);
        return views;
    }
}
