/*
 * Applies the scheduled audio profile for the current quarter hour and arms the next run.
 * onReceive takes a one-minute wake lock and calls updateProfile. updateProfile finds the current,
 * previous and next changes for today's day type and stores the active profile under "auto". It
 * switches profile only when the stored "profile" is 0, then refreshes four widget providers.
 * Finally it sets a wake-up alarm that delivers back to this receiver, so each run schedules the
 * next.
 */
package com.veltavo.eldelin.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.PowerManager;
import android.util.Log;

import eldelin.Prefs;
import eldelin.ProVersionChecker;
import eldelin.database.DatabaseManager;
import eldelin.database.ProfileChangeDao;
import com.veltavo.eldelin.ui.LargeWidgetProvider;
import com.veltavo.eldelin.ui.ModeWidgetProvider;
import com.veltavo.eldelin.ui.ProfileWidgetProvider;
import com.veltavo.eldelin.ui.SmallWidgetProvider;
import com.veltavo.eldelin.ui.WidgetProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AutoProfileUpdate extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("ProfileUpdate", "Updating audio profile");
		
        PowerManager pm = 
            (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Setup a wake lock for 1 minute
        final PowerManager.WakeLock wl = 
        		pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "cpu");
        // Acquired with a 60 000 ms timeout and not released in this class, so the CPU stays awake
        // for up to a minute while updateProfile runs.
        wl.acquire(60000);
        wl.setReferenceCounted(false);
    
        updateProfile(context);
    }
	
	/**
	 * Callable directly as well as from onReceive. The start time is captured once, so the
	 * one-minute fallback trigger and the final duration log share it.
	 */
	public static void updateProfile(Context context){
		final long time = System.currentTimeMillis();
		
        ProfileChange next = null, prev = null, current = null;
        
		GregorianCalendar cal = new GregorianCalendar();
		Date now = new Date();
		cal.setTime(now);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// 0 = 00:00 - 00:14
		// 1 = 00:15 - 00:29
		// ..
		// 4 = 01:00 - 01:14
		int quarter = cal.get(Calendar.MINUTE) / 15;
		
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), matching the
		// "dayOfWeek1".."dayOfWeek7" keys written by AutoSettingsActivity. A weekday with no
		// stored value falls back to labels[0].
		String dayOfWeek = Prefs.getString(context, "dayOfWeek" + cal.get(Calendar.DAY_OF_WEEK), ProfileChange.labels[0]);
		// The per-weekday mapping is honoured only when the license state is 4; otherwise every
		// day uses labels[0]. The label is parsed and decremented to the zero-based day type
		// passed to the DAO.
		int dayType = Integer.parseInt(ProVersionChecker.getLicenseState(context) == 4 ? dayOfWeek : ProfileChange.labels[0]) - 1;
		
    	DatabaseManager db = DatabaseManager.getInstance(context);
		ProfileChangeDao pcDao = new ProfileChangeDao(db);
		ArrayList<ProfileChange> changes = pcDao.getChangesForDay(dayType);

		Log.i("ProfileUpdate", "Found day " + dayType + ": changes " + changes.size());
                
        AudioManager am = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	        
        // The scan relies on changes being ordered by time: prev is overwritten until it holds the
        // latest earlier change, and the first later change becomes next and stops the loop. At
        // 14:37 (hour 14, quarter 2), a 13:45 change is prev, 14:30 is current and 15:00 is next.
        for (ProfileChange pc : changes) {
        	Log.i("ProfileUpdate", "Checking profile change " + pc);

        	if (pc.getHour() == hour && pc.getQuarter() == quarter) {
        		current = pc;
        	} else if (pc.getHour() == hour && pc.getQuarter() < quarter || pc.getHour() < hour) {
            	prev = pc;
            } else if (pc.getHour() == hour && pc.getQuarter() > quarter || pc.getHour() > hour) {
            	next = pc;
            	break;
            }
        }
        
        // With no later change today, the first change of tomorrow's day type is used as the next
        // one and is scheduled for tomorrow below. Calendar's Saturday (7) is followed by Sunday (1).
        boolean tomorrow = next == null;
        if (tomorrow) {
        	String tomorrowType = Prefs.getString(context, "dayOfWeek" + (cal.get(Calendar.DAY_OF_WEEK) % 7 + 1), ProfileChange.labels[0]);
        	ArrayList<ProfileChange> tomorrowChanges = pcDao.getChangesForDay(Integer.parseInt(ProVersionChecker.getLicenseState(context) == 4 ? tomorrowType : ProfileChange.labels[0]) - 1);
        	// If tomorrow has no changes either, next stays null and the one-minute fallback
        	// trigger is used.
        	if (tomorrowChanges.size() > 0) next = tomorrowChanges.get(0);
        }

        // A change at the current quarter takes priority over the last earlier one. With neither,
        // as before today's first change, "auto" keeps whatever it held.
        if (current != null) {
        	Log.i("ProfileUpdate", "Updating from current profile " + current);
        	Prefs.putInt(context, "auto", current.getProfile());
        } else if (prev != null) {
        	Log.i("ProfileUpdate", "Updating from previous profile " + prev);
        	Prefs.putInt(context, "auto", prev.getProfile());
        } else {
        	Log.e("ProfileUpdate", "No suitable auto profile");
        }
        
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // The switch runs only when "profile" in the "prefs" file is 0, and that key defaults to 1
        // here. The "auto" value above is stored either way.
        if (prefs.getInt("profile", 1) == 0) {
        	int profile = 0;
        	EldeLinActivity.switchProfile(db, profile, context, am);
        } else {
        	Log.i("ProfileUpdate", "Profile not set to auto");
        }
        
        // Fallback when neither day has a next change: the receiver runs again one minute after
        // the start of this call.
        long whenTrigger = 60000 + time;
        Log.i("ProfileUpdate", "Default next change " + new Date(time));
        
        if (next != null) {
        	int nextHour = next.getHour();
        	int nextQuarter = next.getQuarter();
            
        	Log.i("ProfileUpdate", "Next profile " + next);
            
        	// The next change's hour and quarter replace today's time of day; hour 6 with quarter
        	// 1 gives 06:15:00.
        	cal.set(Calendar.HOUR_OF_DAY, nextHour);
    		cal.set(Calendar.MINUTE, nextQuarter * 15);
    		cal.set(Calendar.SECOND, 0);
        	
			// a change from tomorrow's day type is on the next day, even when its
			// quarter comes after the current one
    		if (tomorrow) {
    			Log.i("ProfileUpdate", "adding day because current hour is " + hour);
            	// A 06:15 change taken from tomorrow's day type, found at 22:40, therefore fires
            	// at 06:15 the next morning rather than at a time already past.
            	cal.add(Calendar.DAY_OF_YEAR, 1);
            }
        	
            whenTrigger = cal.getTimeInMillis();
        } else {
        	Log.i("ProfileUpdate", "Next profile was empty");
        }
        
    	Log.i("ProfileUpdate", "Next profile change " + new Date(whenTrigger));
        
        // make sure all widgets are updated
        Intent updateWidgets = new Intent(WidgetProvider.forceUpdateAction);
        // One intent is reused, and each setClass retargets it, giving four explicit broadcasts,
        // one per widget provider.
        updateWidgets.setClass(context, ProfileWidgetProvider.class);
        context.sendBroadcast(updateWidgets);
        updateWidgets.setClass(context, LargeWidgetProvider.class);
        context.sendBroadcast(updateWidgets);
        updateWidgets.setClass(context, ModeWidgetProvider.class);
        context.sendBroadcast(updateWidgets);
        updateWidgets.setClass(context, SmallWidgetProvider.class);
        context.sendBroadcast(updateWidgets);
        
        // The request code and intent are the same on every run, so cancel removes any earlier
        // pending alarm and only one stays armed after set.
        PendingIntent intent = PendingIntent.getBroadcast(context, 0, new Intent(context, AutoProfileUpdate.class), 0);
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        
        mgr.cancel(intent);
        // RTC_WAKEUP counts in wall-clock time and wakes the device, and onReceive then takes its
        // own wake lock.
        mgr.set(AlarmManager.RTC_WAKEUP, whenTrigger, intent);
        
        Log.i("ProfileUpdate", "Done in " + (System.currentTimeMillis() - time));
	}
}
