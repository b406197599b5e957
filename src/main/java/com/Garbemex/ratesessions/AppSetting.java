package com.Garbemex.ratesessions;

/**
 * The launch session state that SplashActivity keeps: the stored date and the PenQOBJ flag it
 * derives from it.
 */
public class AppSetting {
	String current_date="",penQOBJ="0";
	public String getCurrent_date() {
		return current_date;
	}
	public void setPenQOBJ(String penQOBJ) {
		this.penQOBJ = penQOBJ;
	}
}
