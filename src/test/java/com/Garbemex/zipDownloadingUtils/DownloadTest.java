/*
 * Drives the "Download Required" dialog of QuranSurahListActivity against the replacement server
 * and checks on disk which Arabic, translation and font folders each download fills. Before each
 * test, seed stores the surahs and qaris and makes the first qari the chosen one. Within one test,
 * clickSurah builds the activity once and reuses it for later clicks, so later dialogs see the
 * folders that earlier clicks filled. notice returns the title or text of the first posted
 * notification, and complete tests the three folders of one surah.
 */
package com.Garbemex.zipDownloadingUtils;

import static com.Garbemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.Garbemex.AlQuranEng.AyathListActivity;
import com.Garbemex.AlQuranEng.QuranSurahListActivity;
import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.ConnectionUtils.ServiceHandler;
import com.Garbemex.ConnectionUtils.UrlSetting;
import com.Garbemex.DataBases.SqliteHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Downloads from the "Download Required" dialog of the surah list, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * JUnit makes a new instance for each test, so activity starts null and the later clickSurah
	 * calls of each test share one fresh list.
	 */
	Application app = RuntimeEnvironment.getApplication();
	ZipDownloader zip = new ZipDownloader(app);
	QariInfo qari;
	QuranSurahListActivity activity;

	/** Stores the server's surahs (1, 112, 113) and qaris as the splash does, and picks the first qari. */
	public static QariInfo seed(Application app) throws Exception {
		startServer();
		setOnline();
		DataManager dm = new DataManager(app);
		ServiceHandler sh = new ServiceHandler(app);
		// The answer of URL 0 goes through the surah parser and that of URL 5 through the qari
		// parser; both calls run synchronously here.
		new SqliteHelper(app).add_Surah_Info(dm.parseSurahJson(sh.makeServiceCall(UrlSetting.getUrl(app, 0), ServiceHandler.GET)));
		ArrayList<QariInfo> qaris = dm.parseQariJson(sh.makeServiceCall(UrlSetting.getUrl(app, 5), ServiceHandler.GET));
		new SqliteHelper(app).add_Qari_Info(qaris);
		dm.storeQariInfo(qaris.get(0));
		return qaris.get(0);
	}

	public static String notice(int field) {
		List<Notification> all = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// A field of 0 selects the title and any other value selects the text. The method returns
		// null while nothing has been posted, which the waitFor conditions use to keep waiting.
		return all.isEmpty() ? null : all.get(0).extras.getCharSequence(field == 0 ? Notification.EXTRA_TITLE : Notification.EXTRA_TEXT).toString();
	}

	@Before
	public void setUp() throws Exception {
		qari = seed(app);
	}

	AlertDialog clickSurah(int position) {
		activity = activity != null ? activity : Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		((ListView) activity.findViewById(R.id.surah_listview)).performItemClick(null, position, position);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Counts differ by folder. For surah 1 with 7 ayahs and 2 fonts, the Arabic folder needs 8
	 * files, the translation folder 7 (only surah 1 drops the extra one) and the font folder 2.
	 */
	boolean complete(int sid, int ayahs, int fonts) {
		return zip.isSurahAudioPresent(null, sid, qari.getQariName(), ayahs + 1)
				&& zip.isSurahTranPresent(sid, sid == 1 ? ayahs : ayahs + 1) && zip.isFontPresent(sid, fonts);
	}

	@Test
	public void oneSurahDownloadsArabicTranslationFontsThenOpens() throws Exception {
		AlertDialog dialog = clickSurah(0);
		shadowOf(dialog).clickOnItem(1); // full Quran chosen, then No: the next dialog starts at this surah again
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		dialog = clickSurah(0);
		assertEquals("Download Required", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// waitFor keeps idling the main looper, so each download's completion callback runs until
		// the ayah list activity is started.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AyathListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Saad Ghamdi Audio", notice(0));
		assertEquals("Al-Fatiha downloaded Successfully", notice(1));
		assertTrue(complete(1, 7, 2));
		assertEquals(8, new SqliteHelper(app).getAyahInfo(1).size());
		// Only the clicked surah's fonts are fetched; surah 112 stays without them.
		assertFalse(zip.isFontPresent(112, 1));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld()); // woken briefly by the broadcast
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.Garbemex.AlQuranEng.android.action.broadcast")).isEmpty());

		// Without this file the Arabic folder holds 7 files, fewer than the 8 that complete asks
		// for. The next positive click must therefore download again, and complete holding
		// afterwards shows the folder was refilled.
		new File(zip.getArabicAudioFolder(1, qari.getQariName()), "001007.mp3").delete(); // one Arabic file short
		clickSurah(0).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertTrue(complete(1, 7, 2));
	}

	@Test
	public void fullQuranDownloadsEveryIncompleteSurahInTurn() throws Exception {
		clickSurah(1).dismiss(); // the list is open while surah 112 gets complete
		// Five placeholder files in each of surah 112's folders make it count as present, so the
		// full-Quran run skips it. The checks below find the same five files and "kept0" still
		// there, and the notice counts only surahs 1 and 113.
		for (String folder : new String[] { zip.getArabicAudioFolder(112, qari.getQariName()), zip.getTransFolder(112), zip.getFontFolder(112) })
			for (int i = 0; i < 5; i++) {
				new File(folder).mkdirs();
				new File(folder, "kept" + i).createNewFile();
			}
		AlertDialog dialog = clickSurah(2);
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "2 New Surah's Downloaded".equals(notice(1)));
		assertTrue(complete(1, 7, 2) && complete(113, 5, 1));
		assertEquals(5, new File(zip.getTransFolder(112)).list().length);
		assertTrue(new File(zip.getTransFolder(112), "kept0").exists());
		// Emptying surah 1's font folder makes only that surah incomplete, so the second run in
		// the same activity reports one surah.
		for (File f : new File(zip.getFontFolder(1)).listFiles()) f.delete(); // a second run in the same list
		dialog = clickSurah(0);
		shadowOf(dialog).clickOnItem(1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "1 New Surah's Downloaded".equals(notice(1)));
		assertTrue(complete(1, 7, 2));
	}

	@Test
	public void zipThatCannotBeFetchedAlertsNotifiesAndLeavesNoFolder() throws Exception {
		// Stored as the chosen qari, this link makes the Arabic zip of surah 112 fail to download.
		qari.setQariLink("nobody");
		new DataManager(app).storeQariInfo(qari);
		clickSurah(1).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> notice(1) != null);
		assertEquals("Al-Ikhlas Intrupted while downloading", notice(1));
		assertEquals("Network Connection Problem", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The zip is unpacked into a temporary folder that is deleted on failure, so surah 112's
		// folder stays empty. The surah still counts as missing, as the dialog on the next click
		// shows.
		assertFalse(new File(zip.getArabicAudioFolder(112, qari.getQariName())).getParentFile().list().length > 0);
		assertEquals("Download Required", shadowOf(clickSurah(1)).getTitle());
	}
}
