/*
 * Switches the active audio profile when this broadcast arrives: it takes a wake lock, loads the
 * profile named by the NEW_PROFILE extra, stores it as the current "profile" preference, applies
 * it through EldeLinActivity.applyProfile, then asks all four widget providers to redraw.
 */
package com.veltavo.eldelin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.Log;

import com.veltavo.eldelin.ui.LargeWidgetProvider;
import com.veltavo.eldelin.ui.ModeWidgetProvider;
import com.veltavo.eldelin.ui.ProfileWidgetProvider;
import com.veltavo.eldelin.ui.SmallWidgetProvider;
import com.veltavo.eldelin.ui.WidgetProvider;

import eldelin.Prefs;
import eldelin.database.DatabaseManager;

public class WidgetProfileUpdate extends BroadcastReceiver {

    @Override
    public void onReceive(final Context pContext, final Intent intent) {
        Log.i("WidgetProfileUpdate", "Updating audio profile");

        // -10 marks a missing extra; such intents return just after the wake lock is taken.
        int profileId = intent.getIntExtra("NEW_PROFILE", -10);
        PowerManager pm = (PowerManager) pContext.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "cpu");
        // The 60000 ms timeout lets the system free the lock within a minute.
        wakeLock.acquire(60000L);
        wakeLock.setReferenceCounted(false);

        if (profileId == -10) return;
        Log.i("ProfileUpdate", "Received profile " + profileId);

        DatabaseManager dbManager = DatabaseManager.getInstance(pContext);

        AudioManager audioManager = (AudioManager) pContext.getSystemService(Context.AUDIO_SERVICE);
        // Id 0 is automatic mode: e.g. with "auto" set to 3, profile 3 is applied but 0 is stored;
        // with no "auto" value profile 1 is used.
        if (profileId == 0) {
            Profile profileObject = Profile.loadProfile(dbManager, Prefs.getInt(pContext, "auto", 1));
            Prefs.putInt(pContext, "profile", 0);
            EldeLinActivity.applyProfile(profileObject, pContext, audioManager);

        } else {
            Profile profileObject = Profile.loadProfile(dbManager, profileId);
            Prefs.putInt(pContext, "profile", profileId);
            EldeLinActivity.applyProfile(profileObject, pContext, audioManager);
        }

        // One intent is retargeted with setClass and sent four times, giving each provider an
        // explicit forceUpdateAction broadcast.
        Intent i = new Intent(WidgetProvider.forceUpdateAction);
        i.setClass(pContext, ProfileWidgetProvider.class);
        pContext.sendBroadcast(i);
        i.setClass(pContext, LargeWidgetProvider.class);
        pContext.sendBroadcast(i);
        i.setClass(pContext, ModeWidgetProvider.class);
        pContext.sendBroadcast(i);
        i.setClass(pContext, SmallWidgetProvider.class);
        pContext.sendBroadcast(i);
    }
}
