/*
 * Tests for the surah list's rows and for deleting downloaded audio, both from the list and from
 * the settings screen. DownloadTest.seed prepares the data and returns the chosen qari, whose name
 * selects the audio folders. complete creates a surah's files and, when asked, a stored ayah row.
 * Files without stored ayahs leave a row untinted, as surah 112 shows.
 */
package com.Garbemex.AlQuranEng;

import static com.Garbemex.AlQuranEng.OpenSurahTest.files;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.zipDownloadingUtils.DownloadTest;
import com.Garbemex.zipDownloadingUtils.ZipDownloader;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SurahListTest {
	Application app = RuntimeEnvironment.getApplication();
	ZipDownloader zip = new ZipDownloader(app);
	QariInfo qari;

	@Before
	public void setUp() throws Exception {
		qari = DownloadTest.seed(app);
	}

	/** All files of a surah on the device; with ayahs in SQLite when stored. */
	void complete(int sid, boolean stored) throws Exception {
		// Nine audio files, nine translation files and two font files; isSurahTranPresent(1, 9)
		// and isFontPresent(1, 2) later check these same counts.
		files(zip.getArabicAudioFolder(sid, qari.getQariName()), 9);
		files(zip.getTransFolder(sid), 9);
		files(zip.getFontFolder(sid), 2);
		if (stored) {
			ArrayList<Ayath> ayahs = new ArrayList<Ayath>();
			// One empty Ayath is enough for the surah to count as stored.
			ayahs.add(new Ayath());
			new SqliteHelper(app).add_Ayah_Info(sid, ayahs);
		}
	}

	ListView list() {
		return (ListView) Robolectric.buildActivity(QuranSurahListActivity.class).setup().get().findViewById(R.id.surah_listview);
	}

	static int tint(View row) {
		return ((ColorDrawable) row.findViewById(R.id.surah_row_bg).getBackground()).getColor();
	}

	/**
	 * Idles the main looper after the click so the button's handler, including any file deletion,
	 * has run before the asserts; the dialog is returned so its title can be checked.
	 */
	static AlertDialog pressInLatest(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void rowsShowNamesTintCompleteSurahsAndKeepThePosition() throws Exception {
		complete(1, true);
		complete(112, false);
		ArrayList<Surah> more = new ArrayList<Surah>(); // more rows than the screen holds
		// Surahs 114 to 139 add 26 rows without names, which makes the list longer than the screen
		// so it can be scrolled to a kept position.
		for (int id = 114; id < 140; id++) {
			Surah s = new Surah();
			s.setSurahID(id);
			more.add(s);
		}
		new SqliteHelper(app).add_Surah_Info(more);
		ListView list = list();
		assertTrue(list.getHeight() > 0 && list.getChildCount() > 0); // the ad banner leaves the room to the list
		View row = list.getAdapter().getView(0, null, list);
		TextView arabic = (TextView) row.findViewById(R.id.surahnameArabtext);
		assertEquals("1. Al-Fatiha", ((TextView) row.findViewById(R.id.surahnameEngtext)).getText().toString());
		assertEquals("الفاتحة", arabic.getText().toString());
		assertNotNull(arabic.getTypeface());
		assertNotEquals(Typeface.DEFAULT, arabic.getTypeface());
		// Surah 1 has files and stored ayahs, so its row is tinted 0xFFE2FDDE. Row 1, surah 112,
		// has files only, and row 2 was not completed, so both stay white.
		assertEquals(0xFFE2FDDE, tint(row));
		assertEquals(0xFFFFFFFF, tint(list.getAdapter().getView(1, null, list)));
		assertEquals(0xFFFFFFFF, tint(list.getAdapter().getView(2, null, list)));
		assertEquals(0, list.getFirstVisiblePosition());
		// Clicking row 2 stores 2 as the list position, and a newly built list scrolls to it.
		list.performItemClick(null, 2, 2);
		assertEquals(2, new DataManager(app).getSurahpos());
		assertEquals(2, list().getFirstVisiblePosition()); // a new list opens at the kept position
	}

	@Test
	public void audioIsDeletedByLongPressAndFromTheSettings() throws Exception {
		complete(1, true);
		complete(112, true);
		// A second qari's audio for surah 112 must survive the deletion of the seeded qari's
		// audio.
		files(zip.getArabicAudioFolder(112, "Mishary Alafasy"), 5);
		ListView list = list();
		// Long press on row 0 offers to delete surah 1. The negative button confirms and removes
		// only the qari's audio folder, leaving the translation and font files.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals("Delete Al-Fatiha", shadowOf(pressInLatest(DialogInterface.BUTTON_NEGATIVE)).getTitle());
		assertFalse(new File(zip.getArabicAudioFolder(1, qari.getQariName())).exists());
		assertTrue(zip.isSurahTranPresent(1, 9) && zip.isFontPresent(1, 2));
		// Without the audio, tapping the row asks for a download again.
		list.performItemClick(null, 0, 0);
		assertEquals("Download Required", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.remove_audio).performClick();
		ListView qaris = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.qariDialog_listview);
		// Row 0 of the remove-audio dialog is the seeded qari, and deleting it also removes that
		// qari's folder for surah 112.
		qaris.performItemClick(null, 0, 0);
		assertEquals("Delete Saad Ghamdi", shadowOf(pressInLatest(DialogInterface.BUTTON_NEGATIVE)).getTitle());
		assertFalse(new File(zip.getArabicAudioFolder(112, qari.getQariName())).exists());
		assertTrue(new File(zip.getArabicAudioFolder(112, "Mishary Alafasy")).exists());
		// Row 2 deletes the translation: the parent of the surah's translation folder is removed,
		// while the fonts stay.
		qaris.performItemClick(null, 2, 2);
		assertEquals("Delete translation", shadowOf(pressInLatest(DialogInterface.BUTTON_NEGATIVE)).getTitle());
		assertFalse(new File(zip.getTransFolder(112)).getParentFile().exists());
		assertTrue(zip.isFontPresent(112, 2));
	}
}
