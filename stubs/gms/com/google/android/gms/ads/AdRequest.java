// Stand-in for the Google Mobile Ads AdRequest (no registry serves the SDK as a plain jar): a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
