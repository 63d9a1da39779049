/*
 * Holds one audio profile's six stream levels, ringer mode, two vibrate flags and three tone URIs,
 * and seeds the database with presets. insertDefaultProfiles writes five schedule rows and four
 * profiles with ids 1 to 4 through compiled statements; insertProfileChanges writes a three-row
 * schedule tagged with a caller-given day value; loadProfile reads one profile back through
 * ProfileDao. The level, ringer mode and URI setters return true only when the stored value
 * changes, while the vibrate, name and id setters assign without reporting.
 */
package com.veltavo.eldelin.activity;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.media.AudioManager;

import com.veltavo.eldelin.R;

import eldelin.database.DatabaseManager;
import eldelin.database.ProfileDao;

import java.util.ArrayList;

public class Profile {

    /**
     * Levels per stream plus ringerMode, which holds an AudioManager RINGER_MODE_* constant in the
     * presets; a new Profile starts with all of them at 0.
     */
    private int id, voice, media,
    ringer, alert, system, alarm, ringerMode;
    private boolean ringerVibrate, alertVibrate;
    /**
     * The URIs default to empty strings, not null, because the preset insert binds them with
     * bindString, which throws on null.
     */
    private String name,
    ringerUri = "", alertUri = "", alarmUri = "";
    /**
     * Preset name resources indexed like profile ids: 0 auto, 1 normal, 2 work, 3 home, 4 sleep.
     */
    public static final int[] profileNames = new int[]{
            R.string.auto, R.string.normal, R.string.work, R.string.home, R.string.sleep
    };

    /**
     * Expects the ProfileChange and Profile tables to exist in db; it resolves the localized
     * preset names, inserts the default schedule, then the four profiles. No transaction is opened
     * here, so if one insert fails the rows already written stay unless the caller wraps the call
     * in a transaction.
     */
    public static void insertDefaultProfiles(SQLiteDatabase db, Context pContext) {
        Resources r = pContext.getResources();
        String[] presetNames = new String[profileNames.length];
        for (int i = 0; i < profileNames.length; i++) {
            presetNames[i] = r.getString(profileNames[i]);
        }

        // here we create some default profile changes
        ArrayList<ProfileChange> profileChangeList = new ArrayList<>();

        // The profile field holds a Profile id from the list below (4 sleep, 1 normal, 2 work, 3
        // home), and hour is on a 24-hour clock, e.g. 17 for the 5pm change.
        ProfileChange pc = new ProfileChange();
        pc.setId(0); // Sleep until 7am
        pc.setProfile(4);
        pc.setHour(0);
        pc.setQuarter(0);
        profileChangeList.add(pc);

        pc = new ProfileChange();
        pc.setId(1); // Normal 7-9am
        pc.setProfile(1);
        pc.setHour(7);
        pc.setQuarter(0);
        profileChangeList.add(pc);

        pc = new ProfileChange();
        pc.setId(2); // Work 9am - 5pm
        pc.setProfile(2);
        pc.setHour(9);
        pc.setQuarter(0);
        profileChangeList.add(pc);

        pc = new ProfileChange();
        pc.setId(3); // Normal 5-7pm
        pc.setProfile(1);
        pc.setHour(17);
        pc.setQuarter(0);
        profileChangeList.add(pc);

        pc = new ProfileChange();
        pc.setId(4); // Home 7.00pm - Midnight
        pc.setProfile(3);
        pc.setHour(19);
        pc.setQuarter(0);
        profileChangeList.add(pc);

        // One compiled statement is rebound for every row and closed once after the loop.
        SQLiteStatement stmt = db
                .compileStatement("insert into ProfileChange (_id,profile,hour,quarter,day) values (?,?,?,?,?);");

        for (ProfileChange profileChange : profileChangeList) {
            stmt.bindLong(1, profileChange.getId());
            stmt.bindLong(2, profileChange.getProfile());
            stmt.bindLong(3, profileChange.getHour());
            stmt.bindLong(4, profileChange.getQuarter());
            // These rows were never given a day, so this binds the field's default 0.
            stmt.bindLong(5, profileChange.getDay());
            stmt.executeInsert();
        }
        stmt.close();

        ArrayList<Profile> profiles = new ArrayList<>();
        Profile profile;

        // Each profile's name comes from the matching index of presetNames; index 0 (auto) gets
        // no row.
        profile = new Profile();
        // id is set directly and becomes the row's _id; the values 1 to 4 match the profile
        // numbers the schedule rows above point to.
        profile.id = 1;

        profile.name = presetNames[1];
        // The setters' change results are ignored here; only the stored values matter.
        profile.setVoice(5);
        profile.setMedia(10);
        profile.setRinger(4);
        profile.setAlert(4);
        profile.setSystem(4);
        profile.setAlarm(4);
        profile.ringerVibrate = false;
        profile.alertVibrate = false;
        profile.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        profiles.add(profile);

        // Work differs from Normal in lower media (5), alert (3) and alarm (3) and in vibrating
        // for ringer and alerts.
        profile = new Profile();
        profile.id = 2;
        profile.name = presetNames[2];
        profile.setVoice(5);
        profile.setMedia(5);
        profile.setRinger(4);
        profile.setAlert(3);
        profile.setSystem(4);
        profile.setAlarm(3);
        profile.ringerVibrate = true;
        profile.alertVibrate = true;
        profile.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        profiles.add(profile);

        profile = new Profile();
        profile.id = 3;
        profile.name = presetNames[3];
        profile.setVoice(5);
        profile.setMedia(12);
        profile.setRinger(4);
        profile.setAlert(4);
        profile.setSystem(4);
        profile.setAlarm(4);
        profile.ringerVibrate = false;
        profile.alertVibrate = false;
        profile.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        profiles.add(profile);

        // Sleep keeps RINGER_MODE_NORMAL; its quiet comes from ringer, alert and system at 1,
        // while alarm stays at 4 and vibration is on.
        profile = new Profile();
        profile.id = 4;
        profile.name = presetNames[4];
        profile.setVoice(5);
        profile.setMedia(4);
        profile.setRinger(1);
        profile.setAlert(1);
        profile.setSystem(1);
        profile.setAlarm(4);
        profile.ringerVibrate = true;
        profile.alertVibrate = true;
        profile.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        profiles.add(profile);

        // Parameters follow the column list; booleans go in as 1 or 0 and the URIs as the
        // empty-string defaults.
        stmt = db.compileStatement("insert into Profile (_id,name,voice,media,ringer,alert,system,alarm,ringerVibrate,alertVibrate,ringerMode,ringerUri,alertUri,alarmUri) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?);");

        for (Profile profileObject : profiles) {
            stmt.bindLong(1, profileObject.id);
            stmt.bindString(2, profileObject.name);
            stmt.bindLong(3, profileObject.voice);
            stmt.bindLong(4, profileObject.media);
            stmt.bindLong(5, profileObject.ringer);
            stmt.bindLong(6, profileObject.alert);
            stmt.bindLong(7, profileObject.system);
            stmt.bindLong(8, profileObject.alarm);
            stmt.bindLong(9, profileObject.ringerVibrate ? 1 : 0);
            stmt.bindLong(10, profileObject.alertVibrate ? 1 : 0);
            stmt.bindLong(11, profileObject.ringerMode);
            stmt.bindString(12, profileObject.ringerUri);
            stmt.bindString(13, profileObject.alertUri);
            stmt.bindString(14, profileObject.alarmUri);
            stmt.executeInsert();
        }
        stmt.close();
    }

    /**
     * Builds a new ProfileDao on every call and returns its getById result for id unchanged.
     */
    public static Profile loadProfile(DatabaseManager dbManager, int id) {
        ProfileDao profileDao = new ProfileDao(dbManager);
        return profileDao.getById(id);
    }

    /**
     * Writes three schedule rows whose day column is set to profileId, so the argument tags the
     * rows rather than choosing a profile; the profile column gets the fixed ids 4, 1 and 3.
     */
    public static void insertProfileChanges(SQLiteDatabase db, int profileId) {
        // here we create some default profile changes

        ArrayList<ProfileChange> profileChangeList = new ArrayList<>();

        ProfileChange pc = new ProfileChange();
        pc.setId(0); // Sleep until 10am
        pc.setProfile(4);
        pc.setHour(0);
        pc.setQuarter(0);
        pc.setDay(profileId);
        profileChangeList.add(pc);

        pc = new ProfileChange();
        pc.setId(1); // Normal 10am-7pm
        pc.setProfile(1);
        pc.setHour(10);
        pc.setQuarter(0);
        pc.setDay(profileId);
        profileChangeList.add(pc);

        pc = new ProfileChange();
        pc.setId(2); // Home 7.00pm - Midnight
        pc.setProfile(3);
        pc.setHour(19);
        pc.setQuarter(0);
        pc.setDay(profileId);
        profileChangeList.add(pc);

        SQLiteStatement stmt = db
                .compileStatement("insert into ProfileChange (_id,profile,hour,quarter,day) values (?,?,?,?,?);");

        for (ProfileChange profileChange : profileChangeList) {
            stmt.bindLong(1, profileChange.getId());
            stmt.bindLong(2, profileChange.getProfile());
            stmt.bindLong(3, profileChange.getHour());
            stmt.bindLong(4, profileChange.getQuarter());
            stmt.bindLong(5, profileChange.getDay());
            stmt.executeInsert();
        }
        stmt.close();
    }

    public int getAlarm() {
        return alarm;
    }

    public String getAlarmUri() {
        return alarmUri;
    }

    public int getAlert() {
        return alert;
    }

    public String getAlertUri() {
        return alertUri;
    }

    public int getId() {
        return id;
    }

    public int getMedia() {
        return media;
    }

    public int getRingerMode() {
        return ringerMode;
    }

    public String getName() {
        return name;
    }

    public int getRinger() {
        return ringer;
    }

    public String getRingerUri() {
        return ringerUri;
    }

    public int getSystem() {
        return system;
    }

    public int getVoice() {
        return voice;
    }

    public boolean isAlertVibrate() {
        return alertVibrate;
    }

    public boolean isRingerVibrate() {
        return ringerVibrate;
    }

    /**
     * Returns true only when the level differs, e.g. setAlarm(4) on a new Profile (alarm 0)
     * returns true and a repeat setAlarm(4) returns false; the other level setters and
     * setRingerMode follow the same rule.
     */
    public boolean setAlarm(int _alarm) {
        if (alarm != _alarm) {
            alarm = _alarm;
            return true;
        }
        return false;
    }

    /**
     * Returns false only when the stored URI is non-null and equal to the argument. A null
     * argument is stored and counted as a change, and once null is stored every later call returns
     * true, even null again.
     */
    public boolean setAlarmUri(String alarmUri) {
        if (this.alarmUri != null && this.alarmUri.equals(alarmUri))
            return false;
        this.alarmUri = alarmUri;
        return true;
    }

    public boolean setAlert(int _alert) {
        if (alert != _alert) {
            alert = _alert;
            return true;
        }
        return false;
    }

    public boolean setAlertUri(String alertUri) {
        if (this.alertUri != null && this.alertUri.equals(alertUri))
            return false;
        this.alertUri = alertUri;
        return true;
    }

    /**
     * Assigns without reporting a change, unlike the level setters.
     */
    public void setAlertVibrate(boolean _alertVibrate) {
        alertVibrate = _alertVibrate;
    }

    public void setId(int _id) {
        id = _id;
    }

    public boolean setMedia(int _media) {
        if (media != _media) {
            media = _media;
            return true;
        }
        return false;
    }

    public boolean setRingerMode(int i) {
        if (ringerMode != i) {
            ringerMode = i;
            return true;
        }
        return false;
    }

    public void setName(String _name) {
        name = _name;
    }

    public boolean setRinger(int _ringer) {
        if (ringer != _ringer) {
            ringer = _ringer;
            return true;
        }
        return false;
    }

    public boolean setRingerUri(String ringerUri) {
        if (this.ringerUri != null && this.ringerUri.equals(ringerUri))
            return false;
        this.ringerUri = ringerUri;
        return true;
    }

    public void setRingerVibrate(boolean _ringerVibrate) {
        ringerVibrate = _ringerVibrate;
    }

    public boolean setSystem(int _system) {
        if (system != _system) {
            system = _system;
            return true;
        }
        return false;
    }

    public boolean setVoice(int _voice) {
        if (voice != _voice) {
            voice = _voice;
            return true;
        }
        return false;
    }
}
