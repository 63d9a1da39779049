/*
 * Drives the main volume screen: six VolumeSlider views show and change the system stream volumes,
 * and a navigation drawer lists the stored profiles with their volumes as percentages. Switching
 * profiles runs selectProfile, then saveCurrentProfile (writes the live volumes, ringer mode and,
 * optionally, the default tone URIs back into the profile being left), then switchProfile (records
 * the new id), then applyProfile (pushes the new profile into AudioManager and RingtoneManager),
 * then refreshDisplay. The static currentProfile is shared by the apply and save paths. onResume
 * registers a ringer-mode receiver and a zen_mode observer, and onPause removes them after saving
 * and asking four widget providers to redraw.
 */
package com.veltavo.eldelin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import eldelin.Prefs;
import eldelin.ProVersionChecker;
import eldelin.database.DatabaseManager;
import eldelin.database.ProfileDao;
import com.appbrain.ads.i6;
import com.appbrain.ads.t3;
import com.appbrain.ads.t7;
import com.veltavo.eldelin.R;
import com.veltavo.eldelin.ui.LargeWidgetProvider;
import com.veltavo.eldelin.ui.ModeWidgetProvider;
import com.veltavo.eldelin.ui.ProfileWidgetProvider;
import com.veltavo.eldelin.ui.SmallWidgetProvider;
import com.veltavo.eldelin.ui.VolumeSlider;
import com.veltavo.eldelin.ui.WidgetProvider;

import java.util.ArrayList;
import java.util.List;

public class EldeLinActivity extends Activity implements ExpandableListView.OnChildClickListener
{
	/**
	 * Audio streams in display order. streamLabelIds, streamViewIds, streamBarIds and maxVolumes
	 * use the same index, and toPercent callers rely on it: 0 voice call, 1 music, 2 ring, 3
	 * notification, 4 system, 5 alarm.
	 */
	public static final int[] streamOrder = {
		AudioManager.STREAM_VOICE_CALL,
		AudioManager.STREAM_MUSIC,
		AudioManager.STREAM_RING,
		AudioManager.STREAM_NOTIFICATION,
		AudioManager.STREAM_SYSTEM,
		AudioManager.STREAM_ALARM};
	public static final int[] streamLabelIds = {
		R.string.voice,
		R.string.media,
		R.string.ringer,
		R.string.alerts,
		R.string.system,
		R.string.alarm};
	/**
	 * Five bar drawables, one per segment of a five-step bar. greenBarIcons and blueBarIcons keep
	 * the same length but use a single colour.
	 */
	public static final int[] barColorIcons = {
		R.drawable.bar_green,
		R.drawable.bar_light_green,
		R.drawable.bar_yellow,
		R.drawable.bar_orange,
		R.drawable.bar_red
	};
	public static final int[] greenBarIcons = {
		R.drawable.bar_green,
		R.drawable.bar_green,
		R.drawable.bar_green,
		R.drawable.bar_green,
		R.drawable.bar_green
	};
	public static final int[] blueBarIcons = {
		R.drawable.bar_blue,
		R.drawable.bar_blue,
		R.drawable.bar_blue,
		R.drawable.bar_blue,
		R.drawable.bar_blue
	};
	public static final int[] streamViewIds = {
		R.id.voiceVolume,
		R.id.mediaVolume,
		R.id.ringerVolume,
		R.id.alertVolume,
		R.id.systemVolume,
		R.id.alarmVolume};
	/**
	 * For each stream, in the same row order as streamOrder, the view ids of its five bar
	 * segments.
	 */
	public static final int[][] streamBarIds = {
		{ R.id.voiceVolume1,
			R.id.voiceVolume2,
			R.id.voiceVolume3,
			R.id.voiceVolume4,
			R.id.voiceVolume5 },
		{ R.id.mediaVolume1,
			R.id.mediaVolume2,
			R.id.mediaVolume3,
			R.id.mediaVolume4,
			R.id.mediaVolume5 },
		{ R.id.ringerVolume1,
			R.id.ringerVolume2,
			R.id.ringerVolume3,
			R.id.ringerVolume4,
			R.id.ringerVolume5 },
		{ R.id.alertVolume1,
			R.id.alertVolume2,
			R.id.alertVolume3,
			R.id.alertVolume4,
			R.id.alertVolume5 },
		{ R.id.systemVolume1,
			R.id.systemVolume2,
			R.id.systemVolume3,
			R.id.systemVolume4,
			R.id.systemVolume5 },
		{ R.id.alarmVolume1,
			R.id.alarmVolume2,
			R.id.alarmVolume3,
			R.id.alarmVolume4,
			R.id.alarmVolume5 } };
	public static final int[] speakerBarIds = {
		R.id.speakerVolume1,
		R.id.speakerVolume2,
		R.id.speakerVolume3,
		R.id.speakerVolume4,
		R.id.speakerVolume5
	};
	/**
	 * Ordered to match modeIndex: normal 0, vibrate 1, silent 2. It supplies the choice list in
	 * the mode dialog.
	 */
	static final int[] modeLabelIds = {
		R.string.normal_mode,
		R.string.vibrate_mode,
		R.string.silent_mode
	};
	/**
	 * Handed out in order to the stored profiles by refreshProfileList, so the first stored
	 * profile gets the first colour.
	 */
	public final static int[] profileColors = {
		Color.parseColor("#C0B80C"),
		Color.parseColor("#8BB60C"),
		Color.parseColor("#90096A"),
		Color.parseColor("#4D1181")
	};

	/**
	 * Filled in onCreate from streamOrder, so it must be read only after onCreate has run.
	 */
	public final int maxVolumes[] = new int[streamOrder.length];
	/**
	 * Database handle from DatabaseManager.getInstance, set in onCreate and passed to
	 * Profile.loadProfile and ProfileDao.
	 */
	DatabaseManager profileStore;
	AudioManager audioManager;

	VolumeSlider mediaSlider;
	VolumeSlider ringerSlider;
	VolumeSlider notificationSlider;
	VolumeSlider systemSlider;
	VolumeSlider voiceSlider;
	VolumeSlider alarmSlider;

	/**
	 * Watches the zen_mode global setting between onResume and onPause. Its Handler is created
	 * together with the activity, on the thread that builds it.
	 */
	ZenModeObserver volumeObserver = new ZenModeObserver(this, new Handler());

	Handler handler;
	TextView ringerNameView;
	TextView notificationNameView;
	TextView alarmNameView;
	ImageView ringerSoundButton;
	ImageView notificationSoundButton;
	ImageView alarmSoundButton;

	/**
	 * Read in onResume. When true, that one resume skips AutoProfileUpdate in refreshDisplay, and
	 * the flag is then cleared.
	 */
	boolean skipRefresh;
	/**
	 * Reloaded from preferences on each refreshDisplay. It decides whether the profile or mode is
	 * also shown as a centred toast.
	 */
	boolean showModeMessage;

	/**
	 * Static so that the static applyProfile and the instance method saveCurrentProfile share it.
	 * applyProfile stores the profile it pushed, and saveCurrentProfile reuses it only when its id
	 * matches the active one, otherwise it loads the profile again.
	 */
	static Profile currentProfile;

	/**
	 * Drawer group rows as VolumeProfile objects: index 0 is the auto row, followed by one row per
	 * stored profile. childRows is handed to the adapter alongside it.
	 */
	ArrayList profileRows = new ArrayList();
	ArrayList childRows = new ArrayList();

	/* Nav drawer stuff */
	private DrawerLayout drawerLayout;
	 private ExpandableListView drawerList;
	private ActionBarDrawerToggle drawerToggle;
	private ProfileListAdapter drawerAdapter;

	CharSequence title;

	/**
	 * Posted with a delay by onKeyDown so that a burst of volume key presses triggers only one
	 * refresh.
	 */
	private Runnable keyRepeater = new RefreshRunnable(this);

	/**
	 * Registered for RINGER_MODE_CHANGED_ACTION in onResume and unregistered in onPause.
	 */
	BroadcastReceiver ringerModeReceiver = new RefreshReceiver(this);

	/**
	 * The ringer mode is changed only when isDndAccessGranted passes; otherwise a log line is
	 * written and the volumes are still applied. Ring, notification and system volumes are written
	 * for normal and silent profiles but not for vibrate ones. Media is skipped when
	 * excludeMediaVolume is set, while voice and alarm are always written. Flags 0 means no volume
	 * UI or sound accompanies each change.
	 */
	public static void applyProfile(Profile profile, Context context, AudioManager audioManager) {
		currentProfile = profile;
		Log.i("EldeLinActivity", "Enabling profile " + profile.getName() + " ringer mode " + profile.getRingerMode());
		int ringer = profile.getRinger();
		int alert = profile.getAlert();
		int system = profile.getSystem();
		
	        // Read before any change and zen-aware, so a device already in do-not-disturb counts
	        // as silent and a silent profile does not set the mode a second time.
	        int oldRingerMode = getRingerModeAccountingZen(audioManager, context.getContentResolver());
		if (profile.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {		
			if (isDndAccessGranted(context)) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else {
				Log.i("EldeLinActivity", "No Permission to change DND mode - cannot set Ringer Mode");
			}
			audioManager.setStreamVolume(AudioManager.STREAM_RING, ringer, 0);
			audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, alert, 0);
			audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, system, 0);
		} else if (profile.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
			if (oldRingerMode != AudioManager.RINGER_MODE_SILENT) {
				if (isDndAccessGranted(context)) {
					audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				} else {
					Log.i("EldeLinActivity", "No Permission to change DND mode - cannot set Ringer Mode");
				}
			}
			audioManager.setStreamVolume(AudioManager.STREAM_RING, ringer, 0);
			audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, alert, 0);
			audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, system, 0);
		} else if (profile.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) {
			if (isDndAccessGranted(context)) {
				audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else {
				Log.i("EldeLinActivity", "No Permission to change DND mode - cannot set Ringer Mode");
			}
		}
		
		if (!Prefs.getBoolean(context, "excludeMediaVolume")) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, profile.getMedia(), 0);
		}

		audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, profile.getVoice(), 0);
		audioManager.setStreamVolume(AudioManager.STREAM_ALARM, profile.getAlarm(), 0);
		
		// Update user tone settings
		SharedPreferences prefs = context.getSharedPreferences("prefs", MODE_PRIVATE);
		// Tone URIs are applied only when adjustRingtones is on in the "prefs" file.
		// saveCurrentProfile uses the same flag to decide whether to capture them.
		boolean adjustRingtones = prefs.getBoolean("adjustRingtones", false);

		if (adjustRingtones) {
			String ringerUri = profile.getRingerUri();
			// Null or empty means the profile holds no tone, so the current default stays. The
			// stored word silent becomes a null URI, which saveCurrentProfile in turn records back
			// as silent. Any exception is swallowed, so one bad tone does not stop the other two.
			if (ringerUri != null&& !"".equals(ringerUri)) {
				try {
					Uri ringerURI;
					if ("silent".equals(ringerUri)) {
						ringerURI = null;
					} else {
						ringerURI = Uri.parse(ringerUri);
					}
					// Below API 23 canWriteSettings is always true; above it, without permission
					// to write system settings, the tone is left unchanged.
					if (canWriteSettings(context)) {
						RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringerURI);
					}
				} catch (Exception e) {
				}
			}
			String alertUri = profile.getAlertUri();
			if (alertUri != null && !"".equals(alertUri)) {
				try {
					Uri alertURI;
					if ("silent".equals(alertUri)) {
						alertURI = null;
					} else {
						alertURI = Uri.parse(alertUri);
					}
					if (canWriteSettings(context)) {
						RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, alertURI);
					}
				} catch (Exception e) {
				}
			}
			String alarmUri = profile.getAlarmUri();
			if (alarmUri != null && !"".equals(alarmUri)) {
				try {
					Uri alarmURI;
					if ("silent".equals(alarmUri)) {
						alarmURI = null;
					} else {
						alarmURI = Uri.parse(alarmUri);
					}
					if (canWriteSettings(context)) {
						RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, alarmURI);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Records the chosen id under profile with commit, so it is stored before any audio change. An
	 * id of 0 keeps auto stored while the profile saved under auto (default 1) is applied.
	 * Example: newProfileId 0 with auto 3 stores 0 and applies profile 3.
	 */
	public static void switchProfile(DatabaseManager profileStore, final int newProfileId, final Context context, AudioManager audioManager) {
		SharedPreferences prefs = Prefs.getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("profile", newProfileId);
		editor.commit();

		// Profile 0 means automatic: use the profile chosen by the auto settings
		final int profileId = (newProfileId == 0) ? context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("auto", 1) : newProfileId;
		Profile profile = Profile.loadProfile(profileStore, profileId);
		applyProfile(profile, context, audioManager);
	}

	/**
	 * Shows the prompt only when do-not-disturb policy access is missing. The positive button is
	 * handled by NotificationPolicyListener.
	 */
	protected void showDndPermissionDialog() {
		if (!isDndAccessGranted(this)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
					.setTitle("Permissions Required")
					.setMessage("Do not disturb permission required")
					.setPositiveButton(android.R.string.yes, new NotificationPolicyListener(this))
					.setIcon(R.drawable.icon);
			alertDialog.show();
		}
	}

	/**
	 * Shows the prompt only when the app cannot write system settings, which the tone changes in
	 * applyProfile need. The positive button is handled by WriteSettingsListener.
	 */
	protected void showRingtonePermissionDialog() {
		if (!canWriteSettings(this)) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
					.setTitle("Permissions Required")
					.setMessage("Modify settings permission required for ringtone")
					.setPositiveButton(android.R.string.yes, new WriteSettingsListener(this))
					.setIcon(R.drawable.icon);
			alertDialog.show();
		}
	}

	/** Update the UI to reflect the saved preferences. */
	protected void refreshDisplay(boolean switchProfile) {

		// AutoProfileUpdate runs first, before any profile preference is read below.
		if (switchProfile) {
			AutoProfileUpdate.updateProfile(this);
		}

		// Every slider gets the same look settings. colorful is read through Prefs, while the rest
		// come straight from the "prefs" file.
		boolean colorful = Prefs.getBoolean(this, "colorful");
		boolean thinBar = getSharedPreferences("prefs", MODE_PRIVATE).getBoolean("thinBar", false);
		boolean beep = getSharedPreferences("prefs", MODE_PRIVATE).getBoolean("beep", false);
		boolean animate = getSharedPreferences("prefs", MODE_PRIVATE).getBoolean("animate", false);
		int defaultColor = Prefs.defaultColorScheme;
		int colorScheme = getSharedPreferences("prefs", MODE_PRIVATE).getInt("colorScheme", defaultColor);
		showModeMessage = getSharedPreferences("prefs", MODE_PRIVATE).getBoolean("showModeMessage", false);

		mediaSlider.configure(colorful, beep, animate, thinBar, colorScheme);
		ringerSlider.configure(colorful, beep, animate, thinBar, colorScheme);
		notificationSlider.configure(colorful, beep, animate, thinBar, colorScheme);
		systemSlider.configure(colorful, beep, animate, thinBar, colorScheme);
		voiceSlider.configure(colorful, beep, animate, thinBar, colorScheme);
		alarmSlider.configure(colorful, beep, animate, thinBar, colorScheme);


		Resources res = getResources();
		// Profile 0 means auto. The title is then the auto label, " > " and the name of the
		// profile stored under auto; with auto 2 it shows profile 2's name after the label.
		int prefProfile = (getSharedPreferences("prefs", MODE_PRIVATE).getInt("profile", 1));
		String profileName;

		if (prefProfile == 0) {
			int autoProfile = getSharedPreferences("prefs", MODE_PRIVATE).getInt("auto", 1);
			Profile profile = Profile.loadProfile(profileStore, autoProfile);
			profileName = res.getString(R.string.auto) + " > " + profile.getName();
		} else {
			Profile profile = Profile.loadProfile(profileStore, prefProfile);
			profileName = profile.getName();
		}

		// The mode comes from getRingerMode, so do-not-disturb shows as silent. Normal shows the
		// bare profile name, vibrate and silent append their mode label, and any other value
		// leaves the title as it was.
		int ringerMode = getRingerMode();
		if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
			if (showModeMessage) {
				Toast toast = Toast.makeText(this, profileName, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			setTitle(profileName);
		}

		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			setTitle(profileName + " > " + res.getString(R.string.vibrate_mode));
			if (showModeMessage) {
				Toast toast = Toast.makeText(this, R.string.vibrate_mode, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
			String silentMode = res.getString(R.string.silent_mode);
			setTitle(profileName + " > " + silentMode);
			if (showModeMessage) {
				Toast toast = Toast.makeText(this, profileName + " > " + silentMode, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}

		// Where getRingtone returns null for a default tone, the silent label is shown instead of
		// a title.
		String silent = res.getString(R.string.silent_mode);

		Ringtone ringerTone = RingtoneManager.getRingtone(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE));
		String ringerName = (ringerTone != null) ? ringerTone.getTitle(this) : silent;
		ringerNameView.setText(ringerName);
		ringerNameView.setTextColor(Color.GRAY);

		Ringtone alertTone = RingtoneManager.getRingtone(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION));
		String alertName = (alertTone != null) ? alertTone.getTitle(this) : silent;
		notificationNameView.setText(alertName);
		notificationNameView.setTextColor(Color.GRAY);

		Ringtone alarmTone = RingtoneManager.getRingtone(this, RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM));
		String alarmName = (alarmTone != null) ? alarmTone.getTitle(this) : silent;
		alarmNameView.setText(alarmName);
		alarmNameView.setTextColor(Color.GRAY);

	}

	/**
	 * Copies the live system state into the active profile and writes the profile only if
	 * something differs. The id resolves as in switchProfile: 0 means the one stored under auto.
	 */
	protected void saveCurrentProfile() {

		int id = Prefs.getInt(this, "profile", 1);
		if (id == 0) {
			id = getSharedPreferences("prefs", MODE_PRIVATE).getInt("auto", 1);
		}
		// Reloaded when nothing is cached or when the cached profile is not the active one, so the
		// volumes go into the profile that is now active.
		if (currentProfile == null || currentProfile.getId() != id) {
			currentProfile = Profile.loadProfile(profileStore, id);
		}

		// Each setter reports whether its value changed. The single | evaluates both sides, so
		// every setter runs whatever value changed already holds.
		boolean changed = currentProfile.setRingerMode(getRingerMode());
		Log.i("EldeLinActivity", "Saved profile " + currentProfile.getName() + " ringer mode " + currentProfile.getRingerMode());
		changed = currentProfile.setMedia(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) | changed;
		changed = currentProfile.setVoice(audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)) | changed;
		changed = currentProfile.setRinger(audioManager.getStreamVolume(AudioManager.STREAM_RING)) | changed;
		changed = currentProfile.setAlarm(audioManager.getStreamVolume(AudioManager.STREAM_ALARM)) | changed;
		changed = currentProfile.setAlert(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION)) | changed;
		changed = currentProfile.setSystem(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM)) | changed;

		SharedPreferences prefs = this.getSharedPreferences("prefs", MODE_PRIVATE);
		boolean adjustRingtones = prefs.getBoolean("adjustRingtones", false);

		if (adjustRingtones) {
			// A null default URI is stored as silent, the form that applyProfile turns back into a
			// null URI.
			Uri ringerUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
			String ringerUriStr;
			if (ringerUri != null) {
				ringerUriStr = ringerUri.toString();
			} else {
				ringerUriStr = "silent";
			}		
			changed = currentProfile.setRingerUri(ringerUriStr) | changed;

			Uri alertUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
			String alertUriStr;
			if (alertUri != null) {
				alertUriStr = alertUri.toString();
			} else {
				alertUriStr = "silent";
			}		
			changed =  currentProfile.setAlertUri(alertUriStr ) | changed;

			Uri alarmUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
			String alarmUriStr;
			if (alarmUri != null) {
				alarmUriStr = alarmUri.toString();
			} else {
				alarmUriStr = "silent";
			}		
			changed = currentProfile.setAlarmUri(alarmUriStr) | changed;
		}

		// Only a changed profile is written, so a pause with nothing new costs no database update.
		if (changed) {
			ProfileDao dao = new ProfileDao(profileStore);
			dao.update(currentProfile);
		}

	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		
		profileStore = DatabaseManager.getInstance(this);
		handler = new Handler();

		Display display = getWindowManager().getDefaultDisplay();

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		// maxVolumes must be filled before refreshProfileList below, because toPercent divides by
		// these values.
		for (int i = 0; i < streamOrder.length; i++) {
			maxVolumes[i] = audioManager.getStreamMaxVolume(streamOrder[i]);
		}	

		ringerNameView = findViewById(R.id.ringerName);
		notificationNameView = findViewById(R.id.notificationName);
		alarmNameView = findViewById(R.id.alarmName);

		ringerSoundButton = findViewById(R.id.ringerSound);
		ringerSoundButton.setOnClickListener(new RingerSoundClickListener(this));
		notificationSoundButton = findViewById(R.id.notificationSound);
		notificationSoundButton.setOnClickListener(new NotificationSoundClickListener(this));
		alarmSoundButton = findViewById(R.id.alarmSound);
		alarmSoundButton.setOnClickListener(new AlarmSoundClickListener(this));

		// First-run defaults, written once and guarded by beenRun4. The day defaults have their
		// own guard, setDayDefaults, which is read straight from the "prefs" file.
		if (!Prefs.getBoolean(this, "beenRun4")) {
			Prefs.putBoolean(this, "beenRun4", true);
			Prefs.putBoolean(this, "colorful", false);
			Prefs.putBoolean(this, "animate", true);
			Prefs.putBoolean(this, "thinBar", true);
			Prefs.putString(this, "widgetColor", "blue");
		}

		/* Set day preferences */	
		if (!getSharedPreferences("prefs", MODE_PRIVATE).getBoolean("setDayDefaults", false)) {
			// day1 and day7 are off, and day2 to day6 are on.
			Prefs.putBoolean(this, "day1", false);
			Prefs.putBoolean(this, "day2", true);
			Prefs.putBoolean(this, "day3", true);
			Prefs.putBoolean(this, "day4", true);
			Prefs.putBoolean(this, "day5", true);
			Prefs.putBoolean(this, "day6", true);
			Prefs.putBoolean(this, "day7", false);

			Prefs.putBoolean(this, "setDayDefaults", true);
		}	

		// A display narrower than it is tall selects the compact slider layout; for example, 720
		// by 1280 gives true.
		boolean compactLayout = (display.getWidth() < display.getHeight());

		// The last argument is true only for ring, notification and system, the three sliders that
		// are linked as peers below.
		mediaSlider = new VolumeSlider(this, audioManager, AudioManager.STREAM_MUSIC, R.id.mediaVolumeView, compactLayout, false);
		ringerSlider = new VolumeSlider(this, audioManager, AudioManager.STREAM_RING, R.id.ringerVolumeView, compactLayout, true);
		notificationSlider = new VolumeSlider(this, audioManager, AudioManager.STREAM_NOTIFICATION, R.id.notificationVolumeView, compactLayout, true);
		systemSlider = new VolumeSlider(this, audioManager, AudioManager.STREAM_SYSTEM, R.id.systemVolumeView, compactLayout, true);
		voiceSlider = new VolumeSlider(this, audioManager, AudioManager.STREAM_VOICE_CALL, R.id.voiceVolumeView, compactLayout, false);
		alarmSlider = new VolumeSlider(this, audioManager, AudioManager.STREAM_ALARM, R.id.alarmVolumeView, compactLayout, false);

		// Each of the three linked sliders is given the other two.
		ringerSlider.setPeers(notificationSlider, systemSlider);
		systemSlider.setPeers(notificationSlider, ringerSlider);
		notificationSlider.setPeers(ringerSlider, systemSlider);

		if (ProVersionChecker.getLicenseState(this) != 4) {
			com.appbrain.a_2.a(this);
		}

		title = getTitle();
		drawerLayout = findViewById(R.id.drawer_layout);
		drawerList = findViewById(R.id.left_drawer);
		// The adapter shares profileRows and childRows, so refreshProfileList refills them in
		// place and only needs to invalidate the adapter.
		drawerAdapter = new ProfileListAdapter(this, profileRows, childRows);

		drawerList.setGroupIndicator(null);
		drawerList.setAdapter(drawerAdapter);
		drawerList.setOnChildClickListener(this);
		// drawerToggle must exist before onPostCreate and onConfigurationChanged, which both call
		// into it.
		drawerToggle = new DrawerToggle(this, this, drawerLayout, R.drawable.ic_navigation_drawer, R.string.drawer_open, R.string.drawer_close);
		drawerLayout.setDrawerListener(drawerToggle);

		// profileRows is still empty here, so this call builds the rows from the database rather
		// than updating one row.
		refreshProfileList(false);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Each prompt shows only when its permission is missing, so both may appear at once.
		showDndPermissionDialog();
		showRingtonePermissionDialog();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle gets the first chance at the item, which covers the home button.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		int itemId = item.getItemId();
		int selected = 0;
		Intent intent;
		Class activityClass;
		switch (itemId)
		{
		case R.id.auto:
			intent = new Intent();
			activityClass = AutoSettingsActivity.class;
			break;
		case R.id.help:
			intent = new Intent();
			activityClass = HelpActivity.class;
			break;
		// Without do-not-disturb access, the permission prompt opens instead of the mode dialog.
		case R.id.modeButton:
			drawerLayout.closeDrawers();
			if (!isDndAccessGranted(this)) {
				showDndPermissionDialog();
			} else {
				Resources res = getResources();
				int len = modeLabelIds.length;
				String[] modeNames = new String[len];
				for (int i = 0; i < len; i++) {
					modeNames[i] = res.getString(modeLabelIds[i]);
				}
				// Preselect the current mode: normal, vibrate or silent
				selected = modeIndex(getRingerMode());
				new AlertDialog.Builder(this).setIcon(R.drawable.icon).setTitle(R.string.mode)
						.setSingleChoiceItems(modeNames, selected, new RingerModeListener(this)).create().show();
			}
			return true;
		case R.id.settings:
			intent = new Intent();
			activityClass = SettingsActivity.class;
			break;
		default:
			return false;
		}
		intent.setClass(this, activityClass);
		startActivity(intent);
		return true;
	}

	/** Returns the ringer mode, reporting silent while do not disturb is on. */
	@SuppressLint("NewApi")
	public static int getRingerModeAccountingZen(AudioManager audioManager, ContentResolver resolver) {
		// A zen_mode of 1 or more counts as silent whatever the ringer mode is. If the setting
		// cannot be read, the exception is swallowed and the plain AudioManager mode is returned.
		int zen_mode = 0;
		try {
			zen_mode = Settings.Global.getInt(resolver, "zen_mode");
			Log.i("EldeLinActivity", "zen mode:" + zen_mode);
			if (zen_mode >= 1) {						
				return AudioManager.RINGER_MODE_SILENT;
			}
		} catch (Exception e) {
		}
		return audioManager.getRingerMode();
	}

	public static String[] getStreamNames(Resources res) {
		int len = streamLabelIds.length;
		String[] names = new String[len];
		for (int i = 0; i < len; i++) {
			names[i] = res.getString(streamLabelIds[i]);
		}
		return names;
	}

	/** The place of a ringer mode in modeLabelIds: normal, vibrate, silent. */
	public static int modeIndex(int ringerMode) {
		// Example: vibrate gives 1, silent gives 2, and normal or any other value gives 0.
		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
			return 1;
		}
		return (ringerMode == AudioManager.RINGER_MODE_SILENT) ? 2 : 0;
	}

	protected static boolean isDndAccessGranted(Context context) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Below API 23 the policy check is skipped and access counts as granted.
		return (Build.VERSION.SDK_INT < 23) || notificationManager.isNotificationPolicyAccessGranted();
	}

	protected static boolean canWriteSettings(Context context) {
		// Below API 23 the settings check is skipped and writing counts as allowed.
		return (Build.VERSION.SDK_INT < 23) || Settings.System.canWrite(context);
	}

	public int getRingerMode() {
		return getRingerModeAccountingZen(audioManager, getContentResolver());
	}

	public float toPercent(int index, int volume) {
		// Scales a volume to 0–100 against maxVolumes[index], using streamOrder indices. Example:
		// volume 5 with max 15 gives 500 / 15 = 33.33. The multiplication happens in int before
		// the float division, and a max of 0 yields Infinity, or NaN for a volume of 0.
		float percent = volume * 100;
		percent /= maxVolumes[index];
		return percent;
	}

	public void selectProfile(int profile) {
		// The order matters: the live volumes are saved into the profile being left before
		// switchProfile overwrites them with the new one. refreshDisplay(false) then skips
		// AutoProfileUpdate.
		saveCurrentProfile();
		switchProfile(profileStore, profile, this, audioManager);
		refreshDisplay(false);
		drawerLayout.closeDrawers();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a confirmed pick is applied. Request codes 1, 2 and 3 set the ringtone,
		// notification and alarm defaults, and other codes are ignored.
		if (resultCode == Activity.RESULT_OK) {
			Uri newtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			switch (requestCode)
			{
			case 1:
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newtone);
				break;	
			case 2:
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION, newtone);
				break;
			case 3:
				RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM, newtone);
				break;
			default:
				break;
			}
		}
	}

	/** Opens the system tone picker for a tone type, with the current default tone chosen. */
	void pickTone(int toneType, int requestCode) {
		// The picker reports back through onActivityResult with the given request code.
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, toneType);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, RingtoneManager.getActualDefaultRingtoneUri(this, toneType));
		startActivityForResult(intent, requestCode);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Remembers the tapped child for its group and invalidates the drawer so the adapter
		// redraws. Returning true marks the click as handled.
		drawerAdapter.selectedChild[groupPosition] = childPosition;
		drawerAdapter.notifyDataSetInvalidated();
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		int ringerMode = getRingerMode();
		// The menu file follows the zen-aware mode: vibrate and silent each have their own, and
		// anything else gets the normal one.
		inflater.inflate((ringerMode == AudioManager.RINGER_MODE_VIBRATE) ? R.menu.main_menu_vibrate : ((ringerMode == AudioManager.RINGER_MODE_SILENT) ? R.menu.main_menu_silent : R.menu.main_menu), menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
			// Removing the pending run before posting again restarts the 50 ms wait, so repeated
			// presses refresh once, 50 ms after the last press. super still receives the key.
			handler.removeCallbacks(keyRepeater);
			handler.postDelayed(keyRepeater, 50);
		}
		return super.onKeyDown(keyCode, event);
	}


	@SuppressLint("NewApi") @Override
	protected void onPause() {
		super.onPause();
		// The profile is saved before the widgets are asked to redraw.
		saveCurrentProfile();

		// One intent is retargeted to each of the four widget providers in turn.
		final Intent intent = new Intent(WidgetProvider.forceUpdateAction);
		intent.setClass(this, ProfileWidgetProvider.class);
		sendBroadcast(intent);
		intent.setClass(this, LargeWidgetProvider.class);
		sendBroadcast(intent);
		intent.setClass(this, ModeWidgetProvider.class);
		sendBroadcast(intent);
		intent.setClass(this, SmallWidgetProvider.class);
		sendBroadcast(intent);

		// unregisterReceiver throws when the receiver is not registered, so that failure is
		// ignored.
		try {
			unregisterReceiver(ringerModeReceiver);
		} catch (Exception e) {
		}
		getContentResolver().unregisterContentObserver(volumeObserver);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		drawerLayout.isDrawerOpen(drawerList);
		return super.onPrepareOptionsMenu(menu);
	}

	@SuppressLint("NewApi") @Override
	protected void onResume() {
		super.onResume();

		// The tone names and pick buttons appear only when adjustRingtones, read through Prefs, is
		// on.
		if (!Prefs.getBoolean(this, "adjustRingtones")) {
			ringerNameView.setVisibility(View.GONE);
			notificationNameView.setVisibility(View.GONE);
			alarmNameView.setVisibility(View.GONE);

			ringerSoundButton.setVisibility(View.GONE);
			notificationSoundButton.setVisibility(View.GONE);
			alarmSoundButton.setVisibility(View.GONE);
		} else {
			ringerNameView.setVisibility(View.VISIBLE);
			notificationNameView.setVisibility(View.VISIBLE);
			alarmNameView.setVisibility(View.VISIBLE);

			ringerSoundButton.setVisibility(View.VISIBLE);
			notificationSoundButton.setVisibility(View.VISIBLE);
			alarmSoundButton.setVisibility(View.VISIBLE);
		}

		// AutoProfileUpdate runs unless skipRefresh was set, and clearing the flag confines its
		// effect to a single resume.
		refreshDisplay(!skipRefresh);
		skipRefresh = false;

		// Registered here and removed in onPause, so mode updates arrive only while the activity
		// is resumed.
		IntentFilter filter = new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION);
		registerReceiver(ringerModeReceiver, filter);	

		// notifyForDescendants is true, so changes under the zen_mode URI are reported too.
		Uri uri = Settings.Global.getUriFor("zen_mode");
		getContentResolver().registerContentObserver(uri, true, volumeObserver);

		// Rebuilds every row from the database.
		refreshProfileList(true);
	}

	@Override
	public void setTitle(CharSequence title) {
		// Keeps the title and places it on the action bar. super.setTitle is not called.
		this.title = title;
		getActionBar().setTitle(this.title);
	}

	@Override
	public void onBackPressed() {
		// Unless the license state is 4, one of two library calls runs before the activity
		// finishes.
		if (ProVersionChecker.getLicenseState(this) != 4) {
			if (t7.a().i()) {
				i6 appBrain = i6.b();
				appBrain.a(this);
			} else {
				t3 appBrain = new t3();
				appBrain.a(this);
			}
		}
		finish();
	}

	protected void refreshProfileList(boolean rebuild) {		
		// A full rebuild happens when asked for or when no rows exist yet. Otherwise only the
		// active profile's row is refreshed from the live volumes.
		if ((profileRows.isEmpty()) || rebuild) {
			profileRows.clear();
			ProfileDao dao = new ProfileDao(profileStore);
            List<Profile> profiles = dao.getAll();
			Resources res = getResources();
			String name = res.getString(R.string.auto);
			int i = 0;
			// Row 0 is the auto entry, with zero volumes and -1 for mode and colour, so stored
			// profiles start at index 1.
			profileRows.add(new VolumeProfile(name, 0, 0, 0, 0, 0, 0, -1, -1));
			for (Profile row: profiles) {
				// Colours are taken in row order from profileColors, and each volume goes through
				// toPercent with its streamOrder index.
				VolumeProfile profile = new VolumeProfile(row.getName(), toPercent(0, row.getVoice()), toPercent(1, row.getMedia()), toPercent(2, row.getRinger()), toPercent(3, row.getAlert()), toPercent(4, row.getSystem()), toPercent(5, row.getAlarm()), row.getRingerMode(), profileColors[i++]);
				profileRows.add(profile);
			}
		} else {
			// The row is looked up with the profile id as the list index, auto being 0. With
			// profile 0 the id under auto is used; auto 2, for example, updates row 2.
			int prefProfile = Prefs.getInt(this, "profile", 1);
			int profileId = (prefProfile == 0) ? getSharedPreferences("prefs", MODE_PRIVATE).getInt("auto", 1) : prefProfile;
			int ringerMode = getRingerMode();
			int media = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			int voice = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			int ringer = audioManager.getStreamVolume(AudioManager.STREAM_RING);
			int alarm = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
			int alert = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
			int system = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM);
			((VolumeProfile)profileRows.get(profileId)).update(toPercent(0, voice), toPercent(1, media), toPercent(2, ringer), toPercent(3, alert), toPercent(4, system), toPercent(5, alarm), ringerMode );
		}
		drawerAdapter.notifyDataSetInvalidated();
	}
}
