/*
 * Offers a list of font sizes, each row showing a sample word drawn at that size next to its
 * number. Tapping a row hands the chosen FontSize to the registered listener and closes the
 * dialog. If no listener is set, taps do nothing and the dialog stays open. The list is built once
 * in the constructor and never changes.
 */
package com.Garbemex.AppDialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppObjects.FontSize;

import java.util.ArrayList;

public class FontSizeDialog extends Dialog implements AdapterView.OnItemClickListener{

	private OnFontSizeListClickListener listclicklistener ;
	private TextView dialog_title;
	private ListView fontsizelistview;
	private FontSizeListAdapter listAdapter;
	private ArrayList<FontSize> fontsizelist;
	private Context mContext;
	/**
	 * Must be set for taps to do anything.
	 */
	public void setOnFontSizelistClickListener(OnFontSizeListClickListener listener){
			listclicklistener = listener;
	}
	
	public FontSizeDialog(Context context) {
		super(context);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fontsizedialog_layout);
		mContext = context;
		dialog_title = (TextView) findViewById(R.id.fontsize_dialog_title);
		dialog_title.setText("Select Font Size");
		fontsizelistview = (ListView) findViewById(R.id.fontsizedialog_listview);
		
		fontsizelist = getFontList();
		
		listAdapter = new FontSizeListAdapter(mContext, fontsizelist);
		fontsizelistview.setAdapter(listAdapter);
		fontsizelistview.setOnItemClickListener(this);
	}
	
	/**
	 * Builds 11 entries with sizes from 16 to 36 in steps of 2, each using the sample text
	 * "Welcome".
	 */
	private ArrayList<FontSize> getFontList(){
		ArrayList<FontSize> templist = new ArrayList<FontSize>();
		FontSize font;
		// i counts 0 to 10 while size rises by 2 each pass: 16, 18, and so on, until 16 + 2 × 10 =
		// 36.
		for(int i=0,num = 11,size = 16; i< num;i++,size+=2){
			font = new FontSize();
			font.setFontsample("Welcome");
			font.setFontsize(size);
			templist.add(font);
		}
		return templist;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(listclicklistener != null){
			// The listener gets the same FontSize object the row shows, and the dialog closes
			// after it returns.
			listclicklistener.onFontSizeListclick(fontsizelist.get(position));
			dismiss();
			cancel();
		}
	}
	
	/**
	 * Binds each FontSize to a row, reusing views through the Viewholder kept in the row's tag.
	 */
	private class FontSizeListAdapter extends BaseAdapter{

		private LayoutInflater mInflator;
		private Context mContext;
		private ArrayList<FontSize> fontlist;
		
		public FontSizeListAdapter(Context context, ArrayList<FontSize> list)
		{
			mContext = context;
			fontlist = list;
			mInflator = LayoutInflater.from(mContext);
		}
		@Override
		public int getCount() {
			return fontlist.size();
		}

		@Override
		public FontSize getItem(int position) {
			return fontlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Viewholder holder ;
			FontSize fontsize = getItem(position);
			if(convertView == null)
			{
				holder = new Viewholder();
				convertView = mInflator.inflate(R.layout.fontsize_dialoglist_row, null);
				holder.fontsize_sampletext = (TextView) convertView.findViewById(R.id.fontsize_dialog_sampleText);
				holder.fontsize_text = (TextView) convertView.findViewById(R.id.fontsize_dialog_sizeText);
				convertView.setTag(holder);
			}else
			{
				holder = (Viewholder) convertView.getTag();
			}
			holder.fontsize_sampletext.setText(fontsize.getFontsample());
			// setTextSize with a single number reads it as scaled pixels (sp), so the sample
			// follows the user's system text scale.
			holder.fontsize_sampletext.setTextSize(fontsize.getFontsize());
			// The number label shows the raw size, for example "20".
			holder.fontsize_text.setText(Integer.toString(fontsize.getFontsize()));
			return convertView;
		}
	}
	
	private class Viewholder{
		TextView fontsize_sampletext;
		TextView fontsize_text;
	}
	
	
	/**
	 * Callback that receives the font size picked in the dialog.
	 */
	public interface  OnFontSizeListClickListener{
		void onFontSizeListclick(FontSize font);
	}
}
