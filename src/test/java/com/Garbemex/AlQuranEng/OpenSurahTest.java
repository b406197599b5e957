/*
 * Tests for opening a surah from the surah list when its files are on the device but its ayahs are
 * not in SQLite. openSurahList fills the surah and qari data from the test server, creates the
 * surah's audio, translation and font files, then opens the list. Each test clicks row 1, which
 * holds surah 112, either online or offline. Results are read from SQLite, DataManager and the
 * activity's started intents.
 */
package com.Garbemex.AlQuranEng;

import static com.Garbemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.ConnectionUtils.ServiceHandler;
import com.Garbemex.ConnectionUtils.UrlSetting;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.zipDownloadingUtils.ZipDownloader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class OpenSurahTest {

	/**
	 * Creates the folder with count empty files named f0, f1 and so on, since only their presence
	 * and number matter; SurahListTest uses it as well.
	 */
	static void files(String folder, int count) throws Exception {
		new File(folder).mkdirs();
		for (int i = 0; i < count; i++) new File(folder, "f" + i).createNewFile();
	}

	private Application app = RuntimeEnvironment.getApplication();
	private SqliteHelper db = new SqliteHelper(app);
	private DataManager dm = new DataManager(app);
	private QuranSurahListActivity activity;

	/** Surahs and qaris from the server, all files of Al-Ikhlas (4 ayahs) on the device, no ayahs. */
	private ListView openSurahList() throws Exception {
		startServer();
		// Stores the answer for URL index 0, parsed as surahs, straight through SqliteHelper
		// without the splash screen.
		db.add_Surah_Info(dm.parseSurahJson(new ServiceHandler(app).makeServiceCall(UrlSetting.getUrl(app, 0), ServiceHandler.GET, null)));
		QariInfo qari = dm.parseQariJson(new ServiceHandler(app).makeServiceCall(UrlSetting.getUrl(app, 5), ServiceHandler.GET, null)).get(0);
		// The first qari becomes the chosen one, and its name selects the audio folder below.
		dm.storeQariInfo(qari);
		ZipDownloader zip = new ZipDownloader(app);
		files(zip.getArabicAudioFolder(112, qari.getQariName()), 5);
		files(zip.getTransFolder(112), 5);
		files(zip.getFontFolder(112), 1);
		activity = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		return (ListView) activity.findViewById(R.id.surah_listview);
	}

	@Test
	public void ayahsAreFetchedStoredOnceAndOpened() throws Exception {
		ListView list = openSurahList();
		setOnline();
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 1, 1); // two fetches in flight: the second finds the rows and stores nothing
		drainAsyncTasks();
		// Five rows, not ten, show that the second fetch stored nothing.
		assertEquals(5, db.getAyahInfo(112).size());
		assertEquals("قل هو الله أحد", db.getAyahInfo(112).get(1).getAyath_arabic());
		assertEquals(112, dm.getSurah().getSurahID());
		// Passes 0 and 1 take the intents started by the two fetches. Pass 2 clicks again, and the
		// ayah list must open at ayah "0" from the stored rows.
		for (int n = 0; n < 3; n++) {
			if (n == 2) list.performItemClick(null, 1, 1); // now straight from SQLite
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(AyathListActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("0", next.getStringExtra("ayah_no"));
		}
		assertEquals(5, db.getAyahInfo(112).size());
	}

	@Test
	public void offlineFetchShowsTheConnectionProblem() throws Exception {
		ListView list = openSurahList();
		setOffline();
		list.performItemClick(null, 1, 1);
		drainAsyncTasks();
		// Offline, the fetch shows an alert, stores no rows and starts no activity.
		assertEquals("Network Connection Problem", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(db.getAyahInfo(112).isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
