/*
 * Supplies the rows of a list of ayahs. Each row shows a number badge, the Arabic text, a
 * transliteration and a translation. Font sizes, colours and whether the Arabic is reversed come
 * from an AppSetting that is fetched once in the constructor. The typeface list runs parallel to
 * the ayah list and is read at the same position. setPlayingPos marks one position whose badge
 * gets a different shade the next time getView draws that row.
 */
package com.Garbemex.ListAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.AppSetting;
import com.Garbemex.AppObjects.Ayath;

import java.util.ArrayList;

public class AyahListAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<Ayath> ayahList;
	/**
	 * -1 matches no list position, so no badge is shaded until setPlayingPos is called.
	 */
	private int selectionPos=-1;
	private DataManager dataManager;
	private AppSetting setting;
	/**
	 * getView reads this with the row's position, so it needs at least as many entries as ayahList
	 * or getView throws IndexOutOfBoundsException.
	 */
	private ArrayList<Typeface> tfList;
	public AyahListAdapter(Context context,ArrayList<Typeface> typfacelist, ArrayList<Ayath> list)
	{
		mContext=context;
		ayahList=list;
		tfList=typfacelist;
		mInflater=LayoutInflater.from(mContext);
		dataManager=new DataManager(context);
		// The setting reference is fetched once here and is reused for every row that getView
		// styles.
		setting=dataManager.getSetting();
	}
	/**
	 * Only stores the position; a row shows the new shade once getView runs for it again.
	 */
	public void setPlayingPos(int position)
	{
		selectionPos=position;
	}
	@Override
	public int getCount() {
		return ayahList.size();
	}
	@Override
	public Ayath getItem(int position) {
		return ayahList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Ayath ayah= getItem(position);
		// Views are inflated and looked up once per row view, and the holder is kept as the view's
		// tag so recycled rows skip findViewById.
		if(convertView==null)
		{
			holder=new ViewHolder();
		convertView= mInflater.inflate(R.layout.ayahlist_row, null);
		holder.ayano_layout=(LinearLayout)convertView.findViewById(R.id.ayano_bg);
		holder.ayath_no_text=(TextView)convertView.findViewById(R.id.ayah_no_text);
		holder.ayath_arabic=(TextView)convertView.findViewById(R.id.ayath_arabic);
		holder.ayath_translatration=(TextView)convertView.findViewById(R.id.ayath_translatration);
		holder.ayath_translation=(TextView)convertView.findViewById(R.id.ayath_translation);
		holder.rowbg =(LinearLayout)convertView.findViewById(R.id.ayatlist_rowBg);
		convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Recycled rows keep their last colours, so both branches must set one or a reused row
		// would keep the previous shading.
		if(selectionPos==position)
		{
			holder.ayano_layout.setBackgroundColor(Color.parseColor("#5C7B5B"));
		}
		else
		{
			holder.ayano_layout.setBackgroundColor(Color.parseColor("#98CA95"));
		}
		holder.ayath_arabic.setTypeface(tfList.get(position));	
		holder.ayath_arabic.setTextSize(setting.getArabicFont());
		// Color.parseColor throws IllegalArgumentException if the stored colour string is not in a
		// form it accepts.
		holder.ayath_arabic.setTextColor(Color.parseColor(setting.getArabicFontColor()));
		holder.ayath_translation.setTextSize(setting.getTranslationFont());
		holder.ayath_translation.setTextColor(Color.parseColor(setting.getTranslationFontColor()));
		holder.ayath_translatration.setTextSize(setting.getTransliterationFont());
		holder.ayath_translatration.setTextColor(Color.parseColor(setting.getTransliterationFontColor()));
		// An ayah number of 0 shows an empty badge.
		if(ayah.getAyath_No()!=0){
			holder.ayath_no_text.setText(Integer.toString(ayah.getAyath_No()));
		}else{
			holder.ayath_no_text.setText("");
		}
		
		StringBuilder revstr;
		// Reverses the character order of the whole verse, e.g. "abc" becomes "cba";
		// StringBuilder.reverse keeps surrogate pairs together.
		if(setting.isArabicReverse()){
		 revstr = new StringBuilder(ayah.getAyath_arabic()).reverse();
		}else{
			revstr = new StringBuilder(ayah.getAyath_arabic());
		}
		holder.ayath_arabic.setText(revstr.toString());
		holder.ayath_translatration.setText(ayah.getAyath_translatration());
		holder.ayath_translation.setText(ayah.getAyath_translation());
		// Rows alternate backgrounds: positions 0, 2, 4 get the first colour and 1, 3, 5 get the
		// second.
		if(position % 2 ==0){
			holder.rowbg.setBackgroundColor(Color.parseColor("#E2FDDE"));
		}else{
			holder.rowbg.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
	/**
	 * Holds one row's looked-up views so getView can restyle a recycled row without searching its
	 * layout again.
	 */
	private class ViewHolder
	{
		TextView ayath_no_text,ayath_arabic,ayath_translatration,ayath_translation;
		LinearLayout ayano_layout,rowbg;
	}
	

	
	
}
