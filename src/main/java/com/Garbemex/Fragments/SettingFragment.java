/*
 * Lets the user view and change reading settings: reciter choice, translation audio, Arabic
 * reversal, and font size and colour for translation, transliteration and Arabic text, plus
 * removal of a reciter's downloaded audio. onCreate loads one AppSetting object through
 * DataManager, onCreateView fills the views from it, and every dialog callback or checkbox change
 * edits that same in-memory object. Those edits reach storage only when onPause calls
 * StoreSetting, whereas a reciter pick is stored at once through DataManager.storeQariInfo. Audio
 * removal goes from a reciter dialog, through a confirmation dialog, to a file walk under a
 * ".AlQuranIS" folder on external storage or in the cache directory.
 */
package com.Garbemex.Fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Garbemex.AlQuranEng.QuranSurahListActivity;
import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppDialogs.ColorDialog;
import com.Garbemex.AppDialogs.FontSizeDialog;
import com.Garbemex.AppDialogs.QariSelectionDialog;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.AppSetting;
import com.Garbemex.AppObjects.FontColor;
import com.Garbemex.AppObjects.FontSize;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.zipDownloadingUtils.ZipDownloader;

import java.io.File;
import java.util.ArrayList;

/**
 * The fragment is itself the click listener for the eight buttons registered in
 * setListenertobuttons, and onClick tells them apart by view reference.
 */
public class SettingFragment extends Fragment  implements View.OnClickListener {
	
	private View select_qari_btn;
	private TextView selected_qariText;
	private CheckBox trans_audio_checkbox;
	private CheckBox Arabic_reverse_checkbox;
	private  View  trans_fontSize_btn, trans_fontcolor_btn, transliteration_fontSize_btn, transliteration_fontColor_btn, 
	arabic_fontSize_btn, arabic_fontColor_btn,remove_audio;
	private TextView trans_fontsizeText, trans_fontcolorText, transliteration_fontsizeText, transliteration_fontcolorText,
	arabic_fontSizeText, arabic_fontColorText;
	
	 private DataManager dataManager;
	 /**
	  * Single settings object shared by every callback here; changes stay in memory until
	  * StoreSetting writes it back.
	  */
	 private AppSetting appsetting;
	 private SqliteHelper db;
	 private ArrayList<QariInfo> qarilist;
	 private ZipDownloader zipDownloader;
	 /**
	  * Root audio folder path, rebuilt on each confirmed deletion from the storage state at that
	  * moment.
	  */
	 private String Base_path;
	 /**
	  * Reciter name with spaces removed, set when a reciter is picked for audio removal; it is the
	  * folder name searched for on disk.
	  */
	 String qari_name_todelet;
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	dataManager=new DataManager(getActivity());
	// Read once per fragment creation, so a view built again later shows this same object,
	// including edits not yet stored.
	appsetting=dataManager.getSetting();
	zipDownloader=new ZipDownloader(getActivity());
	db=new SqliteHelper(getActivity());
	qarilist=db.getQariInfo();
	ManageInappbilling();
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	View view=inflater.inflate(R.layout.frag_setting, container, false);
    AcessViews(view);
	setListenertobuttons();
	// Values are put on the checkboxes before the next two calls attach their listeners, so
	// filling the screen does not itself write to appsetting; only user toggles do.
	setTextToViews();
	manageAudioCheckbox();
	manageArabicRevCheckbox();
	return view;
}
private void AcessViews(View view) {
	select_qari_btn=view.findViewById(R.id.select_qari_btn);
	selected_qariText=(TextView)view.findViewById(R.id.selected_qariNametext);
	trans_audio_checkbox=(CheckBox)view.findViewById(R.id.trans_checkbox);
	Arabic_reverse_checkbox=(CheckBox)view.findViewById(R.id.arabic_fontrev_check);
	trans_fontSize_btn=view.findViewById(R.id.trans_font_size_button);
	trans_fontcolor_btn=view.findViewById(R.id.trans_font_color_btn);
	transliteration_fontSize_btn=view.findViewById(R.id.transliteration_font_size_btn);
	transliteration_fontColor_btn=view.findViewById(R.id.transliteration_font_color_btn);
	arabic_fontSize_btn=view.findViewById(R.id.arabic_font_size_btn);
	arabic_fontColor_btn=view.findViewById(R.id.arabic_font_color_btn);
	remove_audio=view.findViewById(R.id.remove_audio);
	
	trans_fontsizeText=(TextView)view.findViewById(R.id.trans_fontsizeText);
	trans_fontcolorText=(TextView)view.findViewById(R.id.trans_fontcolorText);
	transliteration_fontsizeText=(TextView)view.findViewById(R.id.transliteration_fontsizeText);
	transliteration_fontcolorText=(TextView)view.findViewById(R.id.transliteration_fontColorText);
	arabic_fontSizeText=(TextView)view.findViewById(R.id.arabic_fontsizeText);
	arabic_fontColorText=(TextView)view.findViewById(R.id.arabic_fontcolorText);
}
private void setListenertobuttons() {
	select_qari_btn.setOnClickListener(this);
	trans_fontSize_btn.setOnClickListener(this);
	trans_fontcolor_btn.setOnClickListener(this);
	transliteration_fontSize_btn.setOnClickListener(this);
	transliteration_fontColor_btn.setOnClickListener(this);
	arabic_fontSize_btn.setOnClickListener(this);
	arabic_fontColor_btn.setOnClickListener(this);
	remove_audio.setOnClickListener(this);
}
private void setTextToViews() {
	
	// The reciter name comes from DataManager's stored reciter rather than from appsetting, the
	// same store the reciter dialog writes to.
	QariInfo qariinfo=dataManager.getQariInfo();
	selected_qariText.setText(qariinfo.getQariName());
	trans_audio_checkbox.setChecked(appsetting.isTransAudio());
	Arabic_reverse_checkbox.setChecked(appsetting.isArabicReverse());
	// Sizes are held as ints and shown as decimal text, e.g. 18 displays as "18".
	trans_fontsizeText.setText(Integer.toString(appsetting.getTranslationFont()));
	// Colours are shown by their stored name, which is why the colour callbacks keep the name next
	// to the code.
	trans_fontcolorText.setText(appsetting.getTranslationFontColorName());
	transliteration_fontsizeText.setText(Integer.toString(appsetting.getTransliterationFont()));
	transliteration_fontcolorText.setText(appsetting.getTransliterationFontColorName());
	arabic_fontSizeText.setText(Integer.toString(appsetting.getArabicFont()));
	arabic_fontColorText.setText(appsetting.getArabicFontColorName());
	
}
private void manageAudioCheckbox() {
	trans_audio_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		   appsetting.setTransAudio(isChecked);
		}
	});
}
private void manageArabicRevCheckbox() {
	Arabic_reverse_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			appsetting.setArabicReverse(isChecked);
		}
	});
}
@Override
public void onStart() {
	super.onStart();
}
private void ManageInappbilling() {
}
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
}
@Override
public void onDestroy() {
	super.onDestroy();
}
@Override
public void onPause() {
	super.onPause();
	// This is the only place the fragment writes appsetting back; the checkbox and dialog
	// callbacks only change the in-memory object.
	StoreSetting();
}

public void StoreSetting(){
	dataManager.storeSetting(appsetting);
}
@Override
public void onClick(View v) {
	 // Views are compared by reference against the fields filled in AcessViews, so only the views
	 // registered in setListenertobuttons can reach a branch.
	 if(v==remove_audio){
		 final QariSelectionDialog qariselectiondialog=new QariSelectionDialog(getActivity(),"show");
		 qariselectiondialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {
				@Override
				public void onqarilistclick(QariInfo qariInfo) {
					qari_name_todelet=qariInfo.getQariName();
					// The display name is kept for the confirmation title, while a space-free copy
					// names the folder to delete, e.g. "Qari One" becomes "QariOne".
					final String qarinaam=qari_name_todelet;
					qari_name_todelet=qari_name_todelet.replaceAll(" ","");
                    // The picker is not closed here; the confirmation dialog simply opens on top
                    // of it.
                    deletQariAudio(qari_name_todelet,qarinaam);
					}
			});
		 qariselectiondialog.show();
	 }else if(v==select_qari_btn){
			final QariSelectionDialog qariselectiondialog=new QariSelectionDialog(getActivity(),"notshow");
			qariselectiondialog.setOnqarilistclicklistener(new QariSelectionDialog.OnqariListclickListener() {
				@Override
				public void onqarilistclick(QariInfo qariInfo) {
					// Closes the picker before leaving for the surah list.
					qariselectiondialog.cancel();
					qariselectiondialog.dismiss();
					// Stored immediately, unlike the appsetting edits that wait for onPause.
					dataManager.storeQariInfo(qariInfo);
					selected_qariText.setText(qariInfo.getQariName());
					Intent inte=new Intent(getActivity(),QuranSurahListActivity.class);
					// With FLAG_ACTIVITY_CLEAR_TOP, if the surah list activity is already in the
					// task, the activities above it are finished and it is brought to the front
					// instead of stacking a second copy.
					inte.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					getActivity().startActivity(inte);
					}
			});
			qariselectiondialog.show();
	}else if(v==trans_fontSize_btn){
		FontSizeDialog transFontDialog=new FontSizeDialog(getActivity());
		transFontDialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {
			@Override
			public void onFontSizeListclick(FontSize fontsize) {
				// Label and setting change together, so the screen matches what onPause will
				// store.
				trans_fontsizeText.setText(Integer.toString(fontsize.getFontsize()));
				appsetting.setTranslationFont(fontsize.getFontsize());
			}
		});
		transFontDialog.show();
	}else if(v==trans_fontcolor_btn){
		ColorDialog transcolorDialg=new ColorDialog(getActivity());
		transcolorDialg.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {
			@Override
			public void onColorListClick(FontColor fontcolor) {
				trans_fontcolorText.setText(fontcolor.getColorName());
				// Colour code and colour name are stored as separate fields; setTextToViews reads
				// back only the name.
				appsetting.setTranslationFontColor(fontcolor.getColorCode());
				appsetting.setTranslationFontColorName(fontcolor.getColorName());
				}
		});
		transcolorDialg.show();
	}else if(v==transliteration_fontSize_btn){
		FontSizeDialog translitFontDialog=new FontSizeDialog(getActivity());
		translitFontDialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {
			@Override
			public void onFontSizeListclick(FontSize fontsize) {
				// Same flow as the translation size, for the transliteration text.
				transliteration_fontsizeText.setText(Integer.toString(fontsize.getFontsize()));
				appsetting.setTransliterationFont(fontsize.getFontsize());
				}
		});
		translitFontDialog.show();
	}else if(v==transliteration_fontColor_btn){
		ColorDialog translitcolordialog=new ColorDialog(getActivity());
		translitcolordialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {
			@Override
			public void onColorListClick(FontColor fontcolor) {
				transliteration_fontcolorText.setText(fontcolor.getColorName());
				// As with translation colour, both code and name are kept so the label can be
				// restored later.
				appsetting.setTransliterationFontColor(fontcolor.getColorCode());
				appsetting.setTransliterationFontColorName(fontcolor.getColorName());
				}
		});
		translitcolordialog.show();
	}else if(v==arabic_fontSize_btn){
		FontSizeDialog arabicFontDialog=new FontSizeDialog(getActivity());
		arabicFontDialog.setOnFontSizelistClickListener(new FontSizeDialog.OnFontSizeListClickListener() {
			@Override
			public void onFontSizeListclick(FontSize fontsize) {
				arabic_fontSizeText.setText(Integer.toString(fontsize.getFontsize()));
				appsetting.setArabicFont(fontsize.getFontsize());
			}
		});
		arabicFontDialog.show();
	}else if(v==arabic_fontColor_btn){
		ColorDialog arabicColordialog=new ColorDialog(getActivity());
		arabicColordialog.setOnColorListClickListener(new ColorDialog.OnColorDialogListClickListener() {
			@Override
			public void onColorListClick(FontColor fontcolor) {
				arabic_fontColorText.setText(fontcolor.getColorName());
				// Arabic colour follows the same code-plus-name pattern as the other two colour
				// settings.
				appsetting.setArabicFontColor(fontcolor.getColorCode());
				appsetting.setArabicFontColorName(fontcolor.getColorName());
				 }
		});
		arabicColordialog.show();
	}
	
 }
 // Deletes, below each sub-directory of path, the entries named Qari_name, then the plain files and path itself
 public boolean deleteDirectory(File path,String Qari_name) {
		// Walks a layout of path/<sub-directory>/<reciter folder>; only that second level is
		// matched by name, e.g. path/1/QariOne matches but path/QariOne itself is not removed.
		if( path.exists() ) {
		  File[] files = path.listFiles();
		  for(int i=0; i<files.length; i++) {
		    if(files[i].isDirectory()) {  
				  File[] files_surah = files[i].listFiles();
				  for(int j=0; j<files_surah.length; j++) {	  
					   if (files_surah[j].getName().equals(Qari_name)){
						// The recursive call gets the reciter folder as path: it deletes that
						// folder's plain files, looks into its sub-folders only for entries of the
						// same name, then tries to delete the folder.
						deleteDirectory(files_surah[j],Qari_name);
						 } 
						}							
				} 
		    else {files[i].delete();
		    }
		  }
		  // File.delete removes a directory only when it is empty, so the root stays while other
		  // sub-directories still hold files; the result is not checked.
		  path.delete();
		  // True only means path existed, not that anything was removed; the caller's success
		  // message rests on this.
		  return true;
		}
		  return false;
		}
		/**
		 * Deletes the whole tree under path depth-first, clearing children before File.delete is
		 * called on their directory, since only empty directories can be deleted. Returns false
		 * only when path does not exist.
		 */
		public boolean deleteUrduAudioDirectory(File path){
			if( path.exists() ) {
				  File[] files = path.listFiles();
				  for(int i=0; i<files.length; i++) {
				    if(files[i].isDirectory()) {  
				    	deleteUrduAudioDirectory(files[i]);
					}else {
				    	 files[i].delete();
				    }
				  }
				  path.delete();
				  return true;
				}
				  return false;
		}
		private boolean isSdAvailable() {
			boolean sd_available = false;
			// Only MEDIA_MOUNTED counts; a read-only mount or any other state makes deletQariAudio
			// use the cache directory instead.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {      
		     sd_available = true;
		    }
		   return sd_available;
		}
		@SuppressLint("InlinedApi")
		private void deletQariAudio(final String qari_naem,String qarinaam){
			AlertDialog.Builder  alertDialogBuilder = new AlertDialog.Builder(getActivity());
			alertDialogBuilder.setTitle("Delete "+ qarinaam);
			alertDialogBuilder.setIcon(R.drawable.appicon);
			alertDialogBuilder
					.setMessage("You want to delete audio?")
					.setCancelable(false)
					.setPositiveButton("Cancel" ,new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					dialog.cancel();
					dialog.dismiss();
					}
					  })
					.setNegativeButton("Delete",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int id) {
					    dialog.dismiss();
					    dialog.cancel();
					   // Chooses between external storage and the app cache directory by the
					   // current mount state; only the chosen root is searched.
					   if (isSdAvailable()){
					       Base_path =Environment.getExternalStorageDirectory().getAbsolutePath() +"/"+".AlQuranIS"+"/";
					   }else{
					       Base_path =getActivity().getCacheDir().getAbsolutePath() +"/"+".AlQuranIS"+"/";
					    }
					   // Spaces are stripped from the whole path, in the same way as from the
					   // reciter name.
					   Base_path= 	Base_path.replaceAll(" ","");
					    File file_path= new File(Base_path);
					    // No message appears when the root folder is absent, because
					    // deleteDirectory then returns false.
					    if(deleteDirectory(file_path,qari_naem)){
					    	 Toast.makeText(getActivity(), "Succesfully remove audio files ", Toast.LENGTH_LONG).show();
					                 }
						 }
						 });
					 AlertDialog alertDialog = alertDialogBuilder.create();
					 alertDialog.show();
		        }
}
