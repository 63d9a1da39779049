/*
 * Receives a requested ringer mode in the "NEW_MODE" int extra and applies it. It holds a
 * one-minute wake lock and compares the request with the current mode as reported by
 * EldeLinActivity. It calls setRingerMode only when the two differ and EldeLinActivity reports
 * do-not-disturb access, then tells the four widget providers to refresh. An intent without the
 * extra does nothing beyond taking the wake lock.
 */
package com.veltavo.eldelin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.Log;

import eldelin.database.DatabaseManager;
import com.veltavo.eldelin.ui.LargeWidgetProvider;
import com.veltavo.eldelin.ui.ModeWidgetProvider;
import com.veltavo.eldelin.ui.ProfileWidgetProvider;
import com.veltavo.eldelin.ui.SmallWidgetProvider;
import com.veltavo.eldelin.ui.WidgetProvider;

public class WidgetModeUpdate extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("WidgetModeUpdate", "Updating audio profile");
		
		// -10 marks a missing extra.
		int newMode = intent.getIntExtra("NEW_MODE", -10);
		
        PowerManager pm = 
            (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Setup a wake lock for 1 minute
        final PowerManager.WakeLock wl = 
        		pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "cpu");
        // A timed 60 000 ms lock that is not released here, so it ends on its own after a minute.
        wl.acquire(60000);
        wl.setReferenceCounted(false);

		if (newMode != -10) {
			Log.i("ProfileUpdate", "Received mode " + newMode);
			
	    	DatabaseManager.getInstance(context);
	        
	        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	        
	        int cur = EldeLinActivity.getRingerModeAccountingZen(am, context.getContentResolver());
	        if (cur != newMode) {
	        	// Without that access the mode is left as it is, but the widgets below are still
	        	// refreshed.
	        	if (EldeLinActivity.isDndAccessGranted(context)) {
	        		// -3 maps to silent, -2 to vibrate, and any other value to normal.
	        		am.setRingerMode(newMode == -3 ? AudioManager.RINGER_MODE_SILENT : (newMode == -2 ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL));
				}
			}
	        
	        // The refresh is sent even when the mode already matched the request.
	        Intent updateWidgets = new Intent(WidgetProvider.forceUpdateAction);
	        updateWidgets.setClass(context, ProfileWidgetProvider.class);
	        context.sendBroadcast(updateWidgets);
	        updateWidgets.setClass(context, LargeWidgetProvider.class);
	        context.sendBroadcast(updateWidgets);
	        updateWidgets.setClass(context, ModeWidgetProvider.class);
	        context.sendBroadcast(updateWidgets);
	        updateWidgets.setClass(context, SmallWidgetProvider.class);
	        context.sendBroadcast(updateWidgets);
		}
        
    }
	
}
