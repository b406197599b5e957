/*
 * Shows the verses of one surah in a fragment, passing the launching intent's extras to it. It
 * also handles the top bar, the drop-down menu, hardware keys and long-press bookmarking. A
 * DataManager created in onCreate is shared by every handler: it toggles and hides the menu
 * container and loads, checks and stores bookmarks. The bookmark list is read once in onCreate and
 * kept in memory, so each new bookmark is appended to that copy and the whole list is written
 * back.
 */
package com.Garbemex.AlQuranEng;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.Garbemex.AppDialogs.BookMarkDialog;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.Bookmark;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.Fragments.AyahListFragment;
import com.Garbemex.Fragments.DropDownFragment;
import com.Garbemex.Fragments.TopBarFragment;

import java.util.ArrayList;

public class AyathListActivity extends FragmentActivity implements
		TopBarFragment.OnTopBarButtonClickListener, AyahListFragment.OnAyathListItemClicklistener,
		AyahListFragment.OnAyathListLongClicklistener, DropDownFragment.OnDropdownButtonclicklistener {
	private FrameLayout menuContainer;

	private DataManager dataManager;
	/**
	 * Cached copy loaded in onCreate; onAyathlongclicklistener appends to it and stores it whole,
	 * so it must be set before any long press.
	 */
	private ArrayList<Bookmark> bookMarkList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_ayathlist);

		dataManager = new DataManager(this);

		bookMarkList = dataManager.getBookMarkList();

		Bundle ayah_arg = getIntent().getExtras();

		TopBarFragment topbar = (TopBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.topbar_frag);
		if (topbar != null) {
			topbar.setOnTopbarButtonClicklistener(this);
		}
		// A new fragment is created on each onCreate and replaces whatever is in the container;
		// onKeyDown relies on this field being set here.
		ayahfrag = new AyahListFragment();
		ayahfrag.setArguments(ayah_arg);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ayahList_frag_fram, ayahfrag).commit();

		menuContainer = (FrameLayout) findViewById(R.id.dropDown_frag_fram);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the drop-down so it is not left open when the screen returns.
		dataManager.HideMenu(menuContainer);
	}

	@Override
	public void onBookmarkclick() {

		// Reads the stored list again instead of the cached field, so the dialog opens only when
		// something is saved.
		if (!dataManager.getBookMarkList().isEmpty()) {
			BookMarkDialog bookmarkDialog = new BookMarkDialog(this);
			bookmarkDialog.show();
		} else {
			Toast.makeText(this, "Bookmark list is empty.", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	public void onMoreclick() {
		dataManager.showHideMenu(menuContainer);

	}

	@Override
	public void onAyathlistclick(Ayath ayah, int position, String[] audiolist) {

	}

	@Override
	public void onSettingClick() {

		Intent setting = new Intent(this, SettingActivity.class);
		setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(setting);

	}

	@Override
	public void onratesClick() {

	}

	@Override
	public void onmoreappClick() {

	}

	@Override
	public void onfblikeClick() {

	}

	// to Add Ayah to bookMark
	@Override
	public void onAyathlongclicklistener(Surah surah, Ayath ayath) {

		Bookmark bookmark = new Bookmark();

		bookmark.setSurahNameEng(surah.getSurahNameEng());
		bookmark.setSurah_id(surah.getSurahID());
		bookmark.setAyath_id(ayath.getAyath_No());
		bookmark.setSurahNameArabic(surah.getSurahNameArabic());
		bookmark.setAyah(ayath);
		bookmark.setSurah(surah);

		if (dataManager.isInBookMark(bookmark)) {
			Toast.makeText(this, "This verse is already bookmarked.",
					Toast.LENGTH_LONG).show();
		} else {
			// Both branches append at the end, since adding at index size() is the same as add().
			if (bookMarkList.isEmpty()) {
				bookMarkList.add(bookmark);
			} else
				bookMarkList.add(bookMarkList.size(), bookmark);

			// Writes the whole list back, not only the new item.
			dataManager.storeBookMarkList(bookMarkList);
			Toast.makeText(this, "Verse is added to bookmark.",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			dataManager.showHideMenu(menuContainer);
			return true;
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back goes through the default back handling, and the key is reported as consumed.
			super.onBackPressed();
		} else {
			// Any other key first resets the fragment's player, then gets the default handling.
			ayahfrag.RestPlayer();
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	AyahListFragment ayahfrag;

}
