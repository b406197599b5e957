/*
 * Inflates four buttons and sends every tap to one onClick, which tells them apart by identity.
 * For three of them it first notifies the host activity and then opens a link with an ACTION_VIEW
 * intent.
 */
package com.Garbemex.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Garbemex.AlQuranEng.R;

/**
 * Drop-down menu of both screens. Each button calls its listener method; rate, more apps and the
 * Facebook page are also opened here, since the hosts leave those methods empty.
 */
public class DropDownFragment extends Fragment implements View.OnClickListener {

	/**
	 * Kept as fields so that onClick can compare the tapped view with each button by reference.
	 */
	private View setting_btn, rate_btn, moreapps_btn, fblike_btn;
	private OnDropdownButtonclicklistener dropdownlistener;

	public interface OnDropdownButtonclicklistener {
		public void onSettingClick();
		public void onratesClick();
		public void onmoreappClick();
		public void onfblikeClick();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException when the host does not implement the listener, so
		// each host activity must implement it.
		dropdownlistener = (OnDropdownButtonclicklistener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_dropdown, container, false);
		setting_btn = view.findViewById(R.id.dropdown_setting_btn);
		rate_btn = view.findViewById(R.id.dropdown_rate_btn);
		moreapps_btn = view.findViewById(R.id.dropdown_moreapps_btn);
		fblike_btn = view.findViewById(R.id.dropdown_fblike_btn);
		setting_btn.setOnClickListener(this);
		rate_btn.setOnClickListener(this);
		moreapps_btn.setOnClickListener(this);
		fblike_btn.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The settings button only notifies the host; opening the settings is left to it.
		if (v == setting_btn) {
			dropdownlistener.onSettingClick();
		} else if (v == rate_btn) {
			dropdownlistener.onratesClick();
			// The market: scheme with this app's own package id opens its store page.
			OpenLink("market://details?id=" + getActivity().getPackageName());
		} else if (v == moreapps_btn) {
			dropdownlistener.onmoreappClick();
			// A pub: search lists the publisher's apps in the store.
			OpenLink("market://search?q=pub:Garbemex");
		} else if (v == fblike_btn) {
			dropdownlistener.onfblikeClick();
			OpenLink("https://social.example/studio-page");
		}
	}

	private void OpenLink(String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(link));
		startActivity(intent);
	}
}
