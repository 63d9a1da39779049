/*
 * Shows the stream names from EldeLinActivity in a list. When one is tapped, it records the list
 * position for the widget id, pushes freshly built widget views and returns the id as the OK
 * result. The widget id comes from the launching intent in onCreate.
 */
package com.veltavo.eldelin.activity;

import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;

import eldelin.Prefs;
import com.veltavo.eldelin.ui.LargeWidgetProvider;
import com.veltavo.eldelin.ui.SmallWidgetProvider;

/**
 * Lets the user choose which stream a new widget shows. The choice is saved per widget id.
 */
public class ConfigureWidget extends ListActivity {
	int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id){
		// The position is the index into the stream names array, so the value saved below is that
		// stream's index.
		super.onListItemClick(l, v, position, id);
		
		AppWidgetManager awm = AppWidgetManager.getInstance(this);
		RemoteViews views;
		
		// Stored as "widgetWhat" + widget id so each widget instance keeps its own stream.
		Prefs.putInt(this, "widgetWhat" + appWidgetId, position);
		
		if (position < 0) {
			views = LargeWidgetProvider.buildViews(this);
		} else {
			// A non-negative position builds the small widget layout for that stream.
			views = SmallWidgetProvider.buildViews(this, position);
		}
		// The views are pushed now, so the new widget shows the chosen stream as soon as it is
		// placed.
		awm.updateAppWidget(appWidgetId, views);
		
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		setResult(RESULT_OK, resultValue);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Canceled until an item is clicked, so backing out removes the new widget.
		setResult(RESULT_CANCELED);
		
		final String[] streamNames = EldeLinActivity.getStreamNames(getResources());
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, streamNames);
		
		setListAdapter(adapter);
		
		Bundle extras = getIntent().getExtras();
	    if (extras != null) {
	      appWidgetId = extras.getInt(
	          AppWidgetManager.EXTRA_APPWIDGET_ID,
	          AppWidgetManager.INVALID_APPWIDGET_ID);
	    }
	    
	  if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
	      finish();
	}
}
