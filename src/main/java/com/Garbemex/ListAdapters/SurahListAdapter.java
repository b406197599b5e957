/*
 * Supplies the rows of a surah list, each showing "id. English name" and the Arabic name in a font
 * bundled in assets. A row gets a different background only when every local check passes: audio
 * for the current qari, translation and fonts through ZipDownloader, and a per-surah flag in
 * SqliteHelper. The qari info is read in the constructor for the qari name and read again inside
 * isAudioPresent for the link. AddAll grows the same list object that was passed in and that
 * getSurahList returns.
 */
package com.Garbemex.ListAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.zipDownloadingUtils.ZipDownloader;

import java.util.ArrayList;

public class SurahListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Surah> surahlist;
	private SqliteHelper db;
	private Typeface tf;
	QariInfo qariinfo;
	private DataManager dataManager;
	private ZipDownloader zipdownloader;
	public SurahListAdapter(Context context, ArrayList<Surah> list) {
		mContext = context;
		surahlist = list;
		mInflater = LayoutInflater.from(mContext);
		zipdownloader = new ZipDownloader(context);
		dataManager = new DataManager(context);
		qariinfo = dataManager.getQariInfo();
		// The typeface is loaded once from assets and shared by every row; createFromAsset throws
		// a RuntimeException if the asset is missing.
		tf = Typeface.createFromAsset(context.getAssets(),"me_quran_volt_newmet.ttf");
		db = new SqliteHelper(context);
	}

	@Override
	public int getCount() {
		return surahlist.size();
	}

	@Override
	public Surah getItem(int position) {
		return surahlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * add at index getCount(), which equals the current size, appends each surah in order to the
	 * list passed to the constructor. No change notification is sent from here.
	 */
	public void AddAll(ArrayList<Surah> list) {
		for (Surah surah : list)
			surahlist.add(getCount(), surah);

	}

	/**
	 * Overwritten on every getView call, so after a layout pass it refers to the holder of the
	 * last row drawn.
	 */
	public ViewHolder holder;



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Surah surah = getItem(position);
		// Inflates and looks up views once per row view, then keeps the holder as the view's tag
		// for reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.surahlist_row, null);
			holder.row_bg = convertView.findViewById(R.id.surah_row_bg);
			holder.surahNameEng = (TextView) convertView
					.findViewById(R.id.surahnameEngtext);
			holder.surahNameArabic = (TextView) convertView
					.findViewById(R.id.surahnameArabtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Highlight the row when audio, translation, fonts and data are all available locally
		if(isAudioPresent(surah.getAudiodatalink(),qariinfo.getQariName(),surah.getSurahID(),surah.getSurahAyath()) && isTranPresent(surah.getSurahID(),surah.getSurahNameEng(),surah.getSurahAyath()) && zipdownloader.isFontPresent(surah.getSurahID(),surah.getFontfiles()) && db.getSurahBoolean(surah.getSurahID())){
			holder.row_bg.setBackgroundColor(Color.parseColor("#E2FDDE"));
		}else{
			holder.row_bg.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		holder.surahNameArabic.setTypeface(tf);
		// For example, id 2 with English name "X" displays as "2. X".
		holder.surahNameEng.setText(surah.getSurahID()+ ". " + surah.getSurahNameEng());
		holder.surahNameArabic.setText(surah.getSurahNameArabic());

		return convertView;
	}
	public ArrayList<Surah> getSurahList()
	{
		return surahlist;
	}
	public class ViewHolder {
		View row_bg;
		TextView surahNameEng, surahNameArabic;
		TextView ayath_text;
		ImageView audioIcon;
	}
	/**
	 * Joins the current qari's link and the surah's audio path into an archive URL. ZipDownloader
	 * then checks for that surah's files using the expected file count computed below.
	 */
	private boolean isAudioPresent(String sUrl,String qari_name,int sid, int ayno){
		QariInfo qariinfo = dataManager.getQariInfo();
		
	    String zipurl = "http://quran-audio.example/MyQalam/alquranaudios/"+qariinfo.getQariLink()+"/"+sUrl;
		int totalayah;
		// For id 9 the count is ayno itself; for every other id it is ayno + 1, e.g. id 2 with
		// ayno 286 gives 287.
		if(sid == 9){
			totalayah = ayno;
		}else{
			totalayah = ayno + 1;
		}
		return zipdownloader.isSurahAudioPresent(zipurl, sid, qari_name, totalayah);
	}
	private boolean isTranPresent(int sid ,String surahname,int ayahno){
		int totalaya;
		// For ids 1 and 9 the count is ayahno; otherwise ayahno + 1, e.g. id 1 with 7 gives 7, id
		// 3 with 200 gives 201.
		if(sid == 1 || sid == 9){
			totalaya = ayahno;
		}else{
			totalaya = ayahno + 1;
		}
		return  zipdownloader.isSurahTranPresent(sid, totalaya);
		
	}
}
