/*
 * Shows the list of surahs read from SqliteHelper, scrolled back to the position DataManager last
 * saved, with a banner ad loaded when the view is built. The host activity must implement both
 * nested listener interfaces, since onAttach casts it to each. A tap and a long press both save
 * the tapped position first and then hand the Surah and its index to the activity.
 */
package com.Garbemex.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.ListAdapters.SurahListAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SurahlistFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	 
private ArrayList<Surah> surahlist;
private OnSurahlistClicklistener surahlistclicklistener;
private SurahListAdapter listAdapter;
private ListView SurahListView;
/**
 * Saved list position, read once in onCreate; -1 means none. Taps update storage but not this
 * field, so later rebuilds in this fragment scroll to the value read at creation.
 */
private int   surahprevPos;
private DataManager dataManager;
private OnSurahLongDeleteCLickListner onSUrahlistDeleteClickListner;
SqliteHelper db;
private AdView adview;


@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	dataManager=new DataManager(getActivity());
	db=new SqliteHelper(getActivity());
	surahlist=db.getSurahInfo();
	surahprevPos=dataManager.getSurahpos();

}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	View view=inflater.inflate(R.layout.frag_surahlist, container, false);
	AccessViews(view);
	return view;
}
private void AccessViews(View view) {
	SurahListView=(ListView)view.findViewById(R.id.surah_listview);
    adview = (AdView)view.findViewById(R.id.adview);
	AdRequest adRequest = new AdRequest.Builder().build();
	adview.loadAd(adRequest);
	
}

@Override
public void onAttach(Activity activity) {
	super.onAttach(activity);
	// A host that does not implement these interfaces fails here with ClassCastException when the
	// fragment is attached.
	surahlistclicklistener=(OnSurahlistClicklistener)activity;
	onSUrahlistDeleteClickListner=(OnSurahLongDeleteCLickListner)activity;
}
@Override
public void onStart() {
	super.onStart();
	// The adapter is recreated and the listeners set again each time the fragment starts.
	ManagListView();
}
private void ManagListView() {
	 listAdapter=new SurahListAdapter(getActivity(),surahlist);
	 SurahListView.setAdapter(listAdapter);
	 // Selection is restored only for a stored position; -1 leaves the list at the top.
	 if(surahprevPos!=-1){
	 SurahListView.setSelection(surahprevPos);
	 SurahListView.requestFocus();
	 }
	 SurahListView.setOnItemClickListener(this);
	 SurahListView.setOnItemLongClickListener(this);
}
@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	if(surahlistclicklistener!=null){
		// The position is saved before the activity is told, so it is already stored whatever the
		// activity then does.
		dataManager.setSurahPos(position);
		Surah surah=surahlist.get(position);
	    surahlistclicklistener.onSurahlistclick(surah,position);
	}
}

public interface OnSurahlistClicklistener { 
public void onSurahlistclick(Surah info,int pos);
}
@Override
public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position,
		long arg3) {
	if(onSUrahlistDeleteClickListner!=null){
	    dataManager.setSurahPos(position);
		Surah surah=surahlist.get(position);
		onSUrahlistDeleteClickListner.OnSurahLongCLick(surah,position);
		// The list is rebuilt from the same surahlist instance whose Surah item the activity just
		// received.
		ManagListView();
	}
	// Returning true consumes the long press, so Android does not also deliver an item click for
	// it.
	return true;
}
public interface OnSurahLongDeleteCLickListner { 
	public void OnSurahLongCLick(Surah info,int pos);
	}
}
