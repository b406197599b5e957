package com.Garbemex.Fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.ListAdapters.AyahListAdapter;
import com.Garbemex.zipDownloadingUtils.ZipDownloader;

import java.util.ArrayList;

/**
 * Ayah list of the current surah. A tap plays the ayah's Arabic audio, then its translation audio
 * when the setting asks for it. The host activity must implement both listener interfaces below,
 * because onAttach casts it to each.
 */
public class AyahListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ListView ayahListView;
	private AyahListAdapter listAdapter;
	private ArrayList<Ayath> ayahlist;
	private ArrayList<Typeface> tflist;
	private Surah surah;
	private DataManager dataManager;
	private ZipDownloader zipDownloader;
	private MediaPlayer player;
	private OnAyathListItemClicklistener ayahclicklistener;
	private OnAyathListLongClicklistener ayahlongclicklistener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataManager = new DataManager(getActivity());
		zipDownloader = new ZipDownloader(getActivity());
		player = new MediaPlayer();
		surah = dataManager.getSurah();
		// Ayahs stored by LoadAyath come from SQLite; BookMarkDialog keeps a fetched surah in
		// DataManager under its English name instead.
		ayahlist = new SqliteHelper(getActivity()).getAyahInfo(surah.getSurahID());
		if (ayahlist.isEmpty())
			ayahlist = dataManager.getAyathList(surah.getSurahNameEng());
		// One typeface a row, from the font file that the ayah names in its surah's font folder.
		tflist = new ArrayList<Typeface>();
		String fontfolder = zipDownloader.getFontFolder(surah.getSurahID());
		for (int i = 0; i < ayahlist.size(); i++) {
			tflist.add(Typeface.createFromFile(fontfolder + ayahlist.get(i).getAyath_fontfile()));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_ayahlist, container, false);
		ayahListView = (ListView) view.findViewById(R.id.ayah_listview);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ayahclicklistener = (OnAyathListItemClicklistener) activity;
		ayahlongclicklistener = (OnAyathListLongClicklistener) activity;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Rebuilt on every start, so sizes and colours changed in the settings show on return.
		ManageListView();
	}

	private void ManageListView() {
		listAdapter = new AyahListAdapter(getActivity(), tflist, ayahlist);
		ayahListView.setAdapter(listAdapter);
		String ayah_no = getArguments().getString("ayah_no");
		for (int i = 0; i < ayahlist.size(); i++) {
			if (Integer.toString(ayahlist.get(i).getAyath_No()).equals(ayah_no)) {
				ayahListView.setSelection(i);
				break;
			}
		}
		ayahListView.setOnItemClickListener(this);
		ayahListView.setOnItemLongClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Ayath ayah = ayahlist.get(position);
		String arabicPath = zipDownloader.getArabicAudioFolder(surah.getSurahID(),
				dataManager.getQariInfo().getQariName()) + ayah.getAyath_arabicAudio();
		String transPath = zipDownloader.getTransFolder(surah.getSurahID()) + ayah.getAyath_transAudio();
		listAdapter.setPlayingPos(position);
		listAdapter.notifyDataSetChanged();
		PlayAudio(arabicPath, transPath);
		ayahclicklistener.onAyathlistclick(ayah, position, new String[] { arabicPath, transPath });
	}

	/**
	 * Plays path; when it completes, plays nextPath if one is given and translation audio is on.
	 */
	private void PlayAudio(String path, final String nextPath) {
		RestPlayer();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (nextPath != null && dataManager.getSetting().isTransAudio())
					PlayAudio(nextPath, null);
			}
		});
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void RestPlayer() {
		if (player.isPlaying())
			player.stop();
		player.reset();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		player.release();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ayahlongclicklistener.onAyathlongclicklistener(surah, ayahlist.get(position));
		return true;
	}

	public interface OnAyathListItemClicklistener {
		public void onAyathlistclick(Ayath ayah, int position, String[] audiolist);
	}

	public interface OnAyathListLongClicklistener {
		public void onAyathlongclicklistener(Surah surah, Ayath ayath);
	}
}
