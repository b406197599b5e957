/*
 * Lists the qaris stored in the local database and reports a tapped qari to the registered
 * listener. When built with "show" (case-insensitive), the title becomes "Delete Audio" and an
 * extra footer row is added. Tapping that footer opens a confirmation that recursively deletes the
 * translation audio folder. The folder sits on external storage when it is mounted and in the
 * app's cache directory otherwise. Row taps, including the footer, act only after a listener has
 * been set.
 */
package com.Garbemex.AppDialogs;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.DataBases.SqliteHelper;

import java.io.File;
import java.util.ArrayList;

public class QariSelectionDialog extends Dialog implements AdapterView.OnItemClickListener {

	private SqliteHelper db;
	private TextView dialogTitle;
	private ListView qarilistview;
	private QariListAdapter listAdapter;
	private ArrayList<QariInfo> qarilist;
	private OnqariListclickListener listclicklistener;
	private DataManager dataManager;
	Context mContext;
	private String Base_path;
	
	public void setOnqarilistclicklistener(
			OnqariListclickListener listener) {
		listclicklistener = listener;
	}

	/**
	 * qari_trans chooses the mode: "show" adds the delete footer, and any other value gives the
	 * plain qari picker.
	 */
	public QariSelectionDialog(Context context, String qari_trans) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qarilist_dialog_layout);
		db = new SqliteHelper(context);
		mContext=context;
		dataManager=new DataManager(context);
		dialogTitle = (TextView) findViewById(R.id.qariDialog_title);
		qarilistview = (ListView) findViewById(R.id.qariDialog_listview);
		if (qari_trans.equalsIgnoreCase("show")) {
			dialogTitle.setText("Delete Audio");
			// The footer uses the same row layout but is not bound by the adapter, so it shows
			// only what the layout itself defines.
			qarilistview.addFooterView(getLayoutInflater().inflate(R.layout.qaridialog_list_row, null));
		} else {
			dialogTitle.setText("Select Qari");
		}
		qarilist = db.getQariInfo();
		listAdapter = new QariListAdapter(context, qarilist);
		qarilistview.setAdapter(listAdapter);
		qarilistview.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// With no listener set, even the footer's delete action is skipped.
		if (listclicklistener != null) {
			
			// Qari rows sit at positions 0 to size-1, and the footer comes right after them. For
			// example, with 5 qaris the footer is at position 5, 4 >= 5 is false, and the delete
			// path runs.
			if(qarilist.size()-1>=position){
				listclicklistener
				.onqarilistclick(qarilist.get(position));}
			else
				deleteTransAudio();
		}
	}

	private class QariListAdapter extends BaseAdapter {
		private Context mContext;
		private ArrayList<QariInfo> Qlist;
		private LayoutInflater mInflater;

		public QariListAdapter(Context context, ArrayList<QariInfo> list) {
			mContext = context;
			Qlist = list;

			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return Qlist.size();
		}

		@Override
		public QariInfo getItem(int position) {
			return Qlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			QariInfo qariinfo = getItem(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.qaridialog_list_row,
						null);
				holder.QariNametext = (TextView) convertView
						.findViewById(R.id.qaridialog_qariName);
				holder.purchase_btn = (Button) convertView
						.findViewById(R.id.qaridialog_purchasebtn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.QariNametext.setText(qariinfo.getQariName());
			// The purchase button is hidden on every qari row.
			holder.purchase_btn.setVisibility(View.GONE);
			return convertView;
		}
	}

	private class ViewHolder {
		TextView QariNametext;
		Button purchase_btn;
	}

	public interface OnqariListclickListener {
		void onqarilistclick(QariInfo qari);
	}

	
	/**
	 * Deletes depth-first: files and subfolders go before the folder itself. It returns true when
	 * the path existed and false when it did not. The results of the individual File.delete calls
	 * are not checked.
	 */
	public boolean deleteUrduAudioDirectory(File path) { 
				
		if(path.exists()) { 
			File[] files = path.listFiles(); 
			for(int i=0; i<files.length; i++) { 
	 			if(files[i].isDirectory()) {
					deleteUrduAudioDirectory(files[i]); 
	 			}
	 			else {
					files[i].delete(); 
	 			}
	 		}
			path.delete();
			return true;
	 	}
	 	return false; 
	} 
	
	/**
	 * True only when external storage is mounted with read and write access.
	 */
	private boolean isSdAvailable() {

		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Asks for confirmation before deleting. The button labelled Cancel is set as the positive
	 * button and Delete as the negative one, and only the Delete handler removes files.
	 */
	@SuppressLint("InlinedApi")
	private void  deleteTransAudio()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		 
		// set title
		alertDialogBuilder.setTitle("Delete translation");
		alertDialogBuilder.setIcon(R.drawable.appicon);
		// set dialog message
		alertDialogBuilder
			.setMessage("You want to delete translation audio?")
			.setCancelable(false)
			.setPositiveButton("Cancel",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
					dialog.dismiss();
				}
			  })
			.setNegativeButton("Delete",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {					
					dialog.dismiss();
					dialog.cancel();					
					if (isSdAvailable()) {
						// The path is built from the storage root, a hidden folder and
						// "TransData". java.io.File collapses the doubled slash when the path is
						// turned into a File.
						Base_path = Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/.AlQuranIS/" +  "/"+"TransData"+ "/";
					} else {
						Base_path = mContext.getCacheDir().getAbsolutePath()
								+ "/.AlQuranIS/" + "/"+"TransData"+ "/";
					}
					// Removes every space from the path before it is used.
					Base_path = Base_path.replaceAll(" ", "");
					File file_path = new File(Base_path);
					deleteUrduAudioDirectory(file_path);
					
					// The toast is shown without checking the boolean returned by the delete call
					// above.
					Toast.makeText(mContext, "Audio deleted successfully", Toast.LENGTH_LONG).show();
				}
			});
		 
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
	}
}
