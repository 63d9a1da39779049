package com.veltavo.eldelin.activity;

/**
 * Holds six volume levels and a ringer mode for one named profile.
 */
public class VolumeProfile {
	/**
	 * Level order is fixed: voice, media, ringer, alert, system, alarm, as in streamOrder. Both the
	 * constructor and update() rely on this order.
	 */
	private float[] levels = new float[6];
	private int mode;
	private int color;
	String name;

	public VolumeProfile(String pName, float voice, float media, float ringer, float alert, float system, float alarm, int ringerMode,
			int profileColor) {
		name = pName;
		levels[0] = voice;
		levels[1] = media;
		levels[2] = ringer;
		levels[3] = alert;
		levels[4] = system;
		levels[5] = alarm;
		mode = ringerMode;
		color = profileColor;
	}

	public int getColor() {
		return color;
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

	public void update(float voice, float media, float ringer, float alert, float system, float alarm,
			int ringerMode) {
		levels[0] = voice;
		levels[1] = media;
		levels[2] = ringer;
		levels[3] = alert;
		levels[4] = system;
		levels[5] = alarm;
		mode = ringerMode;
	}
}
