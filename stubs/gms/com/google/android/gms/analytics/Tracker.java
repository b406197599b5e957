// Stand-in for the Google Analytics tracker: keeps the screen name and drops every hit; no network.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	private String screenName;

	Tracker() {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void send(Map<String, String> hit) {
	}
}
