/*
 * Hosts the settings fragment and a banner ad, loading the ad only when the stored preference says
 * ads are not removed; settings are saved when the user leaves with the back key.
 */
package com.Garbemex.AlQuranEng;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.Garbemex.AppManager.DataManager;
import com.Garbemex.Fragments.SettingFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SettingActivity extends FragmentActivity {
	private SettingFragment settingfrag;
	private AdView adview;
	private DataManager dataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_setting);

		dataManager = new DataManager(this);

		settingfrag = (SettingFragment) getSupportFragmentManager()
				.findFragmentById(R.id.setting_frag);

		adview = (AdView) findViewById(R.id.adview);
		showAds();

	}

	private void showAds() {

		if (!dataManager.isAdsRemoved()) {
			AdRequest requst = new AdRequest.Builder().build();
			adview.loadAd(requst);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, and is skipped if the layout has no fragment with
		// this id.
		if (settingfrag != null)
			settingfrag.StoreSetting();
	}

}
