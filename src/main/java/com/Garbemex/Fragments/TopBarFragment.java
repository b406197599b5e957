/*
 * Provides a top bar with a bookmark button and a more button and forwards their clicks to the one
 * listener the host registers through setOnTopbarButtonClicklistener; until a listener is set,
 * clicks are ignored.
 */
package com.Garbemex.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.Garbemex.AlQuranEng.R;

public class TopBarFragment extends Fragment implements View.OnClickListener{

	
private ImageButton bookmark_btn;
private View more_btn;

private OnTopBarButtonClickListener mbuttonclicklistener;
public interface OnTopBarButtonClickListener{
	public void onBookmarkclick();
	public void onMoreclick();
}
/**
 * Only one listener is kept: a later call replaces the earlier one, and passing null silences both
 * buttons.
 */
public void setOnTopbarButtonClicklistener(OnTopBarButtonClickListener buttonclicklistener){
	mbuttonclicklistener=buttonclicklistener;
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	View view=inflater.inflate(R.layout.frag_topbar, container, false);
	AccessView(view);
	return view;
}
private void AccessView(View view) {
	bookmark_btn=(ImageButton)view.findViewById(R.id.topbar_bookmark_btn);
	more_btn=view.findViewById(R.id.topbar_more_btn);
	bookmark_btn.setOnClickListener(this);
	more_btn.setOnClickListener(this);
	
}
@Override
public void onClick(View v) {
    // Buttons are matched by reference against the fields set in AccessView, where this fragment
    // was made their click listener.
    if(v==bookmark_btn){
      	if(mbuttonclicklistener!=null)
         mbuttonclicklistener.onBookmarkclick();
        }else if(v==more_btn){
    	if(mbuttonclicklistener!=null)
        mbuttonclicklistener.onMoreclick();
       }
	
 }
}
