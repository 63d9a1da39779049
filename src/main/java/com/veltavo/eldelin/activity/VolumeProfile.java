package com.veltavo.eldelin.activity;

/**
 * Holds six volume levels and a ringer mode for one named profile.
 */
public class VolumeProfile {
	/**
	 * Level order is fixed: media, ringer, alert, voice, system, alarm. Both the constructor and
	 * update() rely on this order.
	 */
	private float[] levels = new float[6];
	private int mode;
	private int index;
	String name;

	public VolumeProfile(String pName, float media, float ringer, float alert, float voice, float system, float alarm, int ringerMode,
			int profileIndex) {
		name = pName;
		levels[0] = media;
		levels[1] = ringer;
		levels[2] = alert;
		levels[3] = voice;
		levels[4] = system;
		levels[5] = alarm;
		mode = ringerMode;
		index = profileIndex;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Returns the internal array itself, so changes made by the caller change this profile.
	 */
	public float[] getLevels() {
		return levels;
	}

	public int getMode() {
		return mode;
	}

	public void update(float t5TempMedia, float t5TempRinger, float t5TempAlert, float t5TempVoice, float t5TempSystem, float t5TempAlarm,
			int t5RingMode) {
		levels[0] = t5TempMedia;
		levels[1] = t5TempRinger;
		levels[2] = t5TempAlert;
		levels[3] = t5TempVoice;
		levels[4] = t5TempSystem;
		levels[5] = t5TempAlarm;
		mode = t5RingMode;
	}
}
