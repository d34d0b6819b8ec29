package com.soltavan.laserlevel.data;

import com.soltavan.laserlevel.app.App;

public class SunData {
	/*
	 * getAzimuth() returns the true or magnetic azimuth depending on
	 * the application's 'use true north' setting
	 */

	public float declination;
	public float altitude;
	public float azimuthT;
	public float azimuthM;
	public float sunrize;
	public float sunset;

	public float getAzimuth() {
		return (App.getInstance().mUseTrueNorth) ? azimuthT : azimuthM;
	}

	/**
	 * Times are decimal hours: 6.75 gives hour 6 and minute 45. Both values truncate toward zero.
	 */
	public int getHour(float m) {
		return (int) m;
	}

	public int getMinute(float m) {
		return (int) (((double) m - getHour(m)) * 60d);
	}

}
