/*
 * Tests for the ayah screen: reading from a given ayah with stored settings, playing audio on tap,
 * bookmarking on long press and the bookmark list dialog. seed stores 20 made-up ayahs of surah 2,
 * copies one font asset under both font file names, chooses a qari and makes surah 2 current, so
 * each test opens AyathListActivity with only an ayah_no extra. The app's media player is captured
 * when it is created, and Robolectric's media shadow plays each registered file for its given
 * duration as the clock advances. Rows are found by list position through row, which converts the
 * position to a child index.
 */
package com.Garbemex.AlQuranEng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.AppSetting;
import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.Bookmark;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.TestSupport;
import com.Garbemex.zipDownloadingUtils.ZipDownloader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 7-10: reading a surah, listening, bookmarking by long press, the bookmark list. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
	Context app = RuntimeEnvironment.getApplication();
	DataManager dm = new DataManager(app);
	ZipDownloader zip = new ZipDownloader(app);
	Surah surah = surah(2, "Al-Baqara");
	/**
	 * The create listener in seed sets this to the latest MediaPlayer the app makes, so the audio
	 * checks follow whichever player is current.
	 */
	MediaPlayer player;

	static Surah surah(int id, String name) {
		Surah s = new Surah();
		s.setSurahID(id);
		s.setSurahNameEng(name);
		// The Arabic name "ar" plus the id only gives the row some text.
		s.setSurahNameArabic("ar" + id);
		return s;
	}

	/** Surah 2 with 20 ayahs in SQLite, its two font files on the device, a chosen qari. */
	@Before
	public void seed() throws Exception {
		ArrayList<Ayath> list = new ArrayList<Ayath>();
		for (int i = 1; i <= 20; i++) {
			Ayath a = new Ayath();
			a.setAyath_No(i);
			// Ayah i gets the texts "ab"+i, "tl"+i and "tr"+i, so a row's content shows which ayah
			// it holds.
			a.setAyath_arabic("ab" + i);
			a.setAyath_translatration("tl" + i);
			a.setAyath_translation("tr" + i);
			a.setAyath_arabicAudio("a" + i + ".mp3");
			a.setAyath_transAudio("t" + i + ".mp3");
			// % binds before +, so even ayahs use P0.TTF and odd ayahs use P1.TTF; both names are
			// copied below.
			a.setAyath_fontfile("P" + i % 2 + ".TTF");
			list.add(a);
		}
		new SqliteHelper(app).add_Ayah_Info(2, list);
		File fonts = new File(zip.getFontFolder(2));
		fonts.mkdirs();
		for (String f : new String[] { "P0.TTF", "P1.TTF" })
			Files.copy(Paths.get("src/main/assets/me_quran_volt_newmet.ttf"), new File(fonts, f).toPath());
		QariInfo q = new QariInfo();
		q.setQariName("Saad Ghamdi");
		dm.storeQariInfo(q);
		dm.setSurah(surah);
		// Registered before any activity opens, so the first player the app creates is captured.
		ShadowMediaPlayer.setCreateListener((p, s) -> player = p);
	}

	AyathListActivity open(Intent i) {
		AyathListActivity a = Robolectric.buildActivity(AyathListActivity.class, i).setup().get();
		// Lets posted work, such as scrolling to the ayah, run before the caller checks rows.
		TestSupport.idleFor(10);
		return a;
	}

	AyathListActivity open(String ayahNo) {
		return open(new Intent(app, AyathListActivity.class).putExtra("ayah_no", ayahNo));
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.ayah_listview);
	}

	static View row(ListView l, int pos) {
		// getChildAt counts from the first visible row, so in a list scrolled to position 14 that
		// row is child 0.
		return l.getChildAt(pos - l.getFirstVisiblePosition());
	}

	static TextView text(View row, int id) {
		return (TextView) row.findViewById(id);
	}

	@Test
	public void job7_readsAtAyahWithSettings() {
		AppSetting s = new AppSetting();
		s.setArabicFont(30);
		s.setArabicFontColor("#fd0000");
		s.setTransliterationFont(16);
		s.setTransliterationFontColor("#ff9000");
		s.setTranslationFont(22);
		s.setTranslationFontColor("#0084ff");
		s.setArabicReverse(true);
		dm.storeSetting(s);
		// ayah_no "15" opens at position 14, because list positions start at 0 and ayah numbers at
		// 1.
		ListView l = list(open("15"));
		assertEquals(20, l.getCount());
		assertEquals(14, l.getFirstVisiblePosition());
		View r = row(l, 14);
		assertEquals("15", text(r, R.id.ayah_no_text).getText().toString());
		TextView ar = text(r, R.id.ayath_arabic), tl = text(r, R.id.ayath_translatration), tr = text(r, R.id.ayath_translation);
		// With Arabic reverse on, ayah 15's "ab15" is shown reversed as "51ba".
		assertEquals("51ba", ar.getText().toString());
		assertEquals("tl15", tl.getText().toString());
		assertEquals("tr15", tr.getText().toString());
		// Sizes and colors come straight from the stored setting values.
		assertEquals(30f, ar.getTextSize(), 0.01);
		assertEquals(16f, tl.getTextSize(), 0.01);
		assertEquals(22f, tr.getTextSize(), 0.01);
		assertEquals(Color.parseColor("#fd0000"), ar.getCurrentTextColor());
		assertEquals(Color.parseColor("#ff9000"), tl.getCurrentTextColor());
		assertEquals(Color.parseColor("#0084ff"), tr.getCurrentTextColor());
		// Ayah 15 is odd, so its Arabic text uses P1.TTF.
		assertEquals("P1.TTF", shadowOf(ar.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void job8_tapPlaysArabicThenTranslation() {
		// The folder paths are concatenated with ayah 1's file names, giving the exact strings the
		// player's data source must match.
		String ar = zip.getArabicAudioFolder(2, "Saad Ghamdi") + "a1.mp3", tr = zip.getTransFolder(2) + "t1.mp3";
		// Each file is registered with a 1000 ms duration so the player can prepare and then
		// finish it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ar), new MediaInfo(1000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tr), new MediaInfo(1000, 0));
		AyathListActivity a = open("0");
		ListView l = list(a);
		// Tapping row 0 plays ayah 1's Arabic audio and colors the ayah number background.
		l.performItemClick(row(l, 0), 0, 0);
		TestSupport.idleFor(10);
		assertEquals(DataSource.toDataSource(ar), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		assertEquals(Color.parseColor("#5C7B5B"), ((ColorDrawable) row(l, 0).findViewById(R.id.ayano_bg).getBackground()).getColor());
		// After 1100 ms the 1000 ms Arabic file has ended, and the translation file is playing in
		// its place.
		TestSupport.idleFor(1100);
		assertEquals(DataSource.toDataSource(tr), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		// Any key but menu and back resets the player.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(player.isPlaying());
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(player).getState());
		// With translation audio off, only the Arabic audio plays.
		AppSetting s = dm.getSetting();
		s.setTransAudio(false);
		dm.storeSetting(s);
		l.performItemClick(row(l, 0), 0, 0);
		TestSupport.idleFor(1100);
		assertEquals(DataSource.toDataSource(ar), shadowOf(player).getDataSource());
		// The Arabic file ends after 1000 ms and nothing follows it, so the player stays on that
		// file and is not playing.
		assertFalse(player.isPlaying());
	}

	@Test
	public void job9_longPressBookmarksOnce() {
		ListView l = list(open("0"));
		// Row 2 is ayah 3. The second long press adds nothing, leaving one bookmark with ayah id
		// 3.
		row(l, 2).performLongClick();
		assertEquals("Verse is added to bookmark.", ShadowToast.getTextOfLatestToast());
		row(l, 2).performLongClick();
		assertEquals("This verse is already bookmarked.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, dm.getBookMarkList().size());
		assertEquals(3, dm.getBookMarkList().get(0).getAyath_id());
	}

	/**
	 * Fills the surah fields a bookmark entry needs to name and open its surah.
	 */
	static Bookmark bookmark(Surah s, int ayah) {
		Bookmark b = new Bookmark();
		b.setSurah(s);
		b.setSurah_id(s.getSurahID());
		b.setSurahNameEng(s.getSurahNameEng());
		b.setAyath_id(ayah);
		return b;
	}

	@Test
	public void job10_bookmarkListOpensAndRemoves() throws Exception {
		AyathListActivity a = open("0");
		// With no bookmarks, the button only shows a toast.
		a.findViewById(R.id.topbar_bookmark_btn).performClick();
		assertEquals("Bookmark list is empty.", ShadowToast.getTextOfLatestToast());
		// Surah 113 is not in SQLite: its ayahs come from the server.
		dm.storeBookMarkList(new ArrayList<Bookmark>(Arrays.asList(bookmark(surah, 5), bookmark(surah(113, "Al-Falaq"), 3))));
		a.findViewById(R.id.topbar_bookmark_btn).performClick();
		TestSupport.idleFor(10);
		Dialog d = ShadowDialog.getLatestDialog();
		ListView bl = (ListView) d.findViewById(R.id.bookmarkListview);
		assertEquals(2, bl.getCount());
		// Bookmark 0 is ayah 5 of surah 2, stored in SQLite, so the started intent opens the list
		// at position 4.
		bl.performItemClick(bl.getChildAt(0), 0, 0);
		// The test opens the started intent in a new activity, because Robolectric does not follow
		// navigation.
		ListView l = list(open(shadowOf(a).getNextStartedActivity()));
		assertEquals(4, l.getFirstVisiblePosition());
		assertEquals("tr5", text(row(l, 4), R.id.ayath_translation).getText().toString());

		TestSupport.startServer();
		TestSupport.setOnline();
		// Surah 113 needs the server, so the test polls until the fetch starts the ayah list.
		bl.performItemClick(bl.getChildAt(1), 1, 1);
		final Intent[] next = new Intent[1];
		TestSupport.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		assertEquals(113, dm.getSurah().getSurahID());
		l = list(open(next[0]));
		// The row count and the position come from the server's data for surah 113, not from
		// SQLite.
		assertEquals(6, l.getCount());
		assertEquals(3, l.getFirstVisiblePosition());
		assertEquals("Wa min sharri ghasiqin idha waqab", text(row(l, 3), R.id.ayath_translatration).getText().toString());

		// Each pass deletes the current first entry and confirms. With one entry left the dialog
		// stays open, and with none it closes.
		for (int left = 1; left >= 0; left--) {
			bl.getChildAt(0).findViewById(R.id.del_bookmark).performClick();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			TestSupport.idleFor(10);
			assertEquals(left, dm.getBookMarkList().size());
			assertEquals(left > 0, d.isShowing());
		}
	}
}
