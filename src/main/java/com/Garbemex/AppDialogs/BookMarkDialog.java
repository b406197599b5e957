/*
 * Shows the saved bookmarks in a list dialog and opens the ayah list screen at the chosen ayah.
 * When the local database already holds that ayah, the screen opens at once. Otherwise the surah's
 * ayahs are first fetched from the server and handed to DataManager. Each row's delete icon asks
 * for confirmation, removes the bookmark from the list, refreshes the rows and stores the list
 * again, closing the dialog once the list is empty. The one bookmarklist object is shared by the
 * adapter, the click handler and the delete confirmation.
 */
package com.Garbemex.AppDialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.AlQuranEng.AyathListActivity;
import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.AppSetting;
import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.Bookmark;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.ConnectionUtils.RequestHandler;
import com.Garbemex.ConnectionUtils.UrlSetting;
import com.Garbemex.DataBases.SqliteHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class BookMarkDialog extends Dialog implements AdapterView.OnItemClickListener{

	private TextView dialogTitle;
	private SqliteHelper db;
	private RequestHandler requesthandler;
	/**
	 * Loaded once in the constructor and passed to the adapter as the same object, so removing an
	 * entry here changes the rows after notifyDataSetChanged.
	 */
	private ArrayList<Bookmark> bookmarklist;
	private DataManager dataManager;
	private ListView bookmarklistview;
	private BookMarkListAdapter listAdapter;
	private Context mContext;
	private  ArrayList<Surah> surahList;
	private AppSetting setting;
	public BookMarkDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bookmarkdialog_layout);
		mContext = context;
		db = new SqliteHelper(context);
		dataManager = new DataManager(context);
		setting = dataManager.getSetting();
		bookmarklist = dataManager.getBookMarkList();
		surahList = db.getSurahInfo();

		dialogTitle = (TextView) findViewById(R.id.bookmarkdialog_title );			
		bookmarklistview = (ListView) findViewById(R.id.bookmarkListview);
		requesthandler = new RequestHandler(mContext);			
		dialogTitle.setText("Bookmark list");		
		System.out.println("book marklist data="+bookmarklist.get(0).getSurahNameEng());
		// The adapter keeps a reference to bookmarklist rather than its own list, which is what
		// lets the delete handler refresh rows by editing this field.
		listAdapter=new BookMarkListAdapter(mContext,bookmarklist);
		for(int i=0;i<bookmarklist.size();i++)
		{		
			System.out.println("at "+i +"="+bookmarklist.get(i).getSurahNameEng());
			System.out.println("at "+i +"="+bookmarklist.get(i).getAyath_id());
		}
		bookmarklistview.setAdapter(listAdapter);
		bookmarklistview.setOnItemClickListener(this);
	}
	
	
	/**
	 * Fetches every ayah of the surah from the ayah endpoint, keyed by surah id and a table name.
	 * On success it parses the "data" field, caches the result through DataManager, makes the
	 * surah current and opens the ayah screen at ayah_no.
	 */
	private void LoadAyath(final Surah surah,final int ayah_no) 
	{
		// Turns on the progress display before the request starts.
		requesthandler.setProgressEnable(true);
		List<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
		namevaluepair.add(new BasicNameValuePair ("sid", Integer.toString(surah.getSurahID()) ));
		namevaluepair.add(new BasicNameValuePair ("db_table","quranurdutrans"));
		
		requesthandler.RequestServer(UrlSetting.getUrl(mContext,UrlSetting.AYAH_LINK), namevaluepair);
		requesthandler.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {
			@Override
			public void onResponseSuccess(String datajson) {
			try {	
				JSONObject obj = new JSONObject(datajson);
				// A reply without a "data" key throws here and is handled by the catch below,
				// which shows the same connectivity message.
				String ayahjson = obj.getString("data");
				
				ArrayList<Ayath> ayathlist = dataManager.parseAyathJson(ayahjson);
				// A null parse result or a malformed reply is treated as a connectivity failure.
				if(ayathlist!=null){	
					// The parsed list is passed to DataManager together with the surah's English
					// name. The surah is set before ChangActivity so the opened screen can read
					// both.
					dataManager.SetAyathList(surah.getSurahNameEng(), ayathlist);
					dataManager.setSurah(surah);			
					ChangActivity(ayah_no);
						
				}
				else{
					Toast.makeText(mContext, "Network connectivity error. Check your network connection and try again. ", Toast.LENGTH_LONG).show();							
				}
			} catch (Exception e) {
				Log.d("TAG", "Error in json: "+e.toString());
				Toast.makeText(mContext, "Network connectivity error. Check your network connection and try again. ", Toast.LENGTH_LONG).show();
			}
			}
			
			@Override
			public void onResponseError(String error) {
				Toast.makeText(mContext, "Network error: "+error, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	/**
	 * Opens AyathListActivity, passing a marker extra naming this dialog and the ayah number as a
	 * string. For example, ayah 7 is sent as "7". FLAG_ACTIVITY_CLEAR_TOP makes an instance
	 * already in the task come to the front, with the activities above it closed.
	 */
	private void ChangActivity(final int ayah_no)
	{
		Intent ayahlistintent = new Intent(mContext,AyathListActivity.class);
		ayahlistintent.putExtra("BookMarkDialog", "BookMarkDialog");
		ayahlistintent.putExtra("ayah_no", ayah_no+"");
		System.out.println("ayah_no in bookmark="+ayah_no);
		ayahlistintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mContext.startActivity(ayahlistintent);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
			// The ayah number is read back from the row's text view, which getView fills with
			// getAyath_id(). For example, the text "12" parses to 12.
			final String temp_aya_no = ((TextView)view.findViewById(R.id.bookmarkAyahNo)).getText().toString();
			int aya_no = Integer.parseInt(temp_aya_no);
			// A non-empty result means the ayah is already stored locally, so no network call is
			// needed.
			ArrayList<Ayath> ayahList = db.getbookmarkAyahInfo(bookmarklist.get(position).getSurah_id(), aya_no);
			if(!ayahList.isEmpty())
			{	
				dataManager.setSurah(bookmarklist.get(position).getSurah());
				ChangActivity(aya_no);
				
			}else{
				LoadAyath(bookmarklist.get(position).getSurah(),aya_no);
				
			}
	}


	/**
	 * Binds each Bookmark to a row showing the surah name, the ayah number and a delete icon.
	 * Views are reused through the ViewHolder kept in the row's tag.
	 */
	private class BookMarkListAdapter extends BaseAdapter
		{
			private LayoutInflater mInflater;
			private Context mContext;
			private ArrayList<Bookmark> BList;
			
			
			public BookMarkListAdapter( Context context ,ArrayList<Bookmark> bl )
			{
				mContext = context;
				BList = bl;
				mInflater = LayoutInflater.from(context);
			}

			@Override
			public int getCount() {
				return BList.size();
			}

			@Override
			public Bookmark getItem(int position) {
				return BList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				Bookmark item = BList.get(position);
				ViewHolder holder;
				if(convertView == null)
				{
					holder = new ViewHolder();
					convertView  = mInflater.inflate(R.layout.bookmarklist_row, null);
					
					holder.surah_name = (TextView) convertView.findViewById(R.id.bookmarkSurahName);
					holder.ayah_no = (TextView) convertView.findViewById(R.id.bookmarkAyahNo);
					holder.del_bookmark = (ImageView) convertView.findViewById(R.id.del_bookmark);
					convertView.setTag(holder);
				}else
				{
					holder = (ViewHolder) convertView.getTag();
				}
				
				holder.surah_name.setText(item.getSurahNameEng()+", A ="); // hint: we can change it to get ayah name(Roman eng)
				holder.ayah_no.setText(item.getAyath_id()+"");
				// The listener is set again on every bind, so a recycled row deletes the bookmark
				// at its current position rather than the one it first showed.
				holder.del_bookmark.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAlertDialog(bookmarklist.get(position));
					}
				});
				
				System.out.println("val of convertview=="+convertView);
				return convertView;
			}
	}
	
	private class ViewHolder
		{
			TextView surah_name,ayah_no;
			ImageView del_bookmark;
		}
	
	/**
	 * Builds a confirmation dialog that cannot be dismissed by back or by touching outside it.
	 */
	private void showAlertDialog(final Bookmark bookmark){
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setTitle("Remove BookMark");
		alertDialogBuilder.
		setMessage("Are you sure to remove ayath from bookmark.")
		.setCancelable(false)
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				// The index comes from DataManager's lookup of the bookmark, not from the row
				// position.
				int index = dataManager.getBookMarkAyahIndex(bookmark);	
				bookmarklist.remove(index);
				listAdapter.notifyDataSetChanged();
				// Writes the shortened list back to storage after the rows are refreshed.
				dataManager.storeBookMarkList(bookmarklist);
				
				// Closes this bookmark dialog as well as the alert once no bookmarks remain.
				if(bookmarklist.isEmpty()){
					cancel();
					dismiss();
				}
				dialog.cancel();
				dialog.dismiss();
			}
		  })
		.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
 
			AlertDialog alertDialog = alertDialogBuilder.create();
 
		
			alertDialog.show();
		
	}

}
