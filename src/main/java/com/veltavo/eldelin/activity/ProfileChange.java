/*
 * Plain holder for one schedule entry: which profile id to switch to, the hour and quarter at
 * which it starts, a row id and a day value; Profile writes these fields into the ProfileChange
 * table. All fields default to 0, so an entry whose day is never set carries day 0.
 */
package com.veltavo.eldelin.activity;

public class ProfileChange {

	private int id, profile, quarter, hour, day;
	public static String[] labels = new String[]{"1", "2", "3", "4", "5"};

	@Override
	public String toString() {
		StringBuilder label = new StringBuilder("Profile ");
		label.append(profile);
		label.append(" id ");
		label.append(id);
		label.append("profile ");
		label.append(profile);
		label.append(" hour ");
		label.append(hour);
		label.append(" quarter ");
		label.append(quarter);
		return label.toString();
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getId() {
		return id;
	}

	public int getProfile() {
		return profile;
	}

	public int getQuarter() {
		return quarter;
	}

	public void setDay(int _day) {
		day = _day;
	}

	public void setHour(int _hour) {
		hour = _hour;
	}

	public void setId(int _id) {
		id = _id;
	}

	public void setProfile(int _profile) {
		profile = _profile;
	}

	public void setQuarter(int _quarter) {
		quarter = _quarter;
	}
}
