/*
 * Configuration step for placing a profile widget. With a license state of 4 it confirms the
 * widget id as an OK result and closes at once. Any other state shows a non-cancelable dialog
 * whose OK button is handled by HelpDialogListener, while the result stays canceled.
 */
package com.veltavo.eldelin.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import eldelin.ProVersionChecker;
import com.veltavo.eldelin.R;

public class ConfigureProfileWidget extends ListActivity {
	int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set first, so that leaving early, by back or by finish on an invalid id, cancels the
		// widget placement.
		setResult(RESULT_CANCELED);
		int state = ProVersionChecker.getLicenseState(this);
		
		Log.i("ConfigureProfileWidget", "state" + state);
		
		if (state != 4) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.only_available_in_pro_version)
					.setTitle(R.string.pro_only)
					.setCancelable(false)
					.setPositiveButton(R.string.ok, 
							new HelpDialogListener(this));
			AlertDialog alert = builder.create();
    		alert.show();
		}
		
		Bundle extras = getIntent().getExtras();
	    if (extras != null) {
	      appWidgetId = extras.getInt(
	          AppWidgetManager.EXTRA_APPWIDGET_ID,
	          AppWidgetManager.INVALID_APPWIDGET_ID);
	  }
	    
	  // Without a valid widget id there is nothing to configure.
	  if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
	      finish();
	  
	  Intent resultValue = new Intent();
	  resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
	  if (state == 4) {
		  setResult(RESULT_OK, resultValue);
		  finish();
	  }
	}
}
