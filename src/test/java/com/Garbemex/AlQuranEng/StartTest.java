/*
 * Tests for the splash screen's loading and navigation against the test server, online and
 * offline. Loading runs in the app's AsyncTasks, and holdAsyncTasks blocks them so a test can
 * change the lifecycle or the connection mid-load. After loading, the splash opens the surah list
 * at 3000 ms, which the tests measure by advancing the clock with idleFor.
 */
package com.Garbemex.AlQuranEng;

import static com.Garbemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ListView;

import com.Garbemex.AppObjects.Surah;
import com.Garbemex.DataBases.SqliteHelper;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private SqliteHelper db = new SqliteHelper(RuntimeEnvironment.getApplication());

	/**
	 * Returns once surah rows are in SQLite, the sign used here that loading has finished.
	 */
	private SplashActivity launchOnline() throws Exception {
		startServer();
		setOnline();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitFor(() -> !db.getSurahInfo().isEmpty());
		return splash;
	}

	/** The app's AsyncTasks (the splash's requests) wait until the latch is released. */
	private static CountDownLatch holdAsyncTasks() {
		// AsyncTask.execute uses the serial default executor, so this blocking task must finish
		// before the app's queued tasks can start; countDown releases them.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.execute(() -> {
			try {
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		return hold;
	}

	@Test
	public void onlineLoadsTheListsAndOpensTheSurahListAfter3s() throws Exception {
		ShadowActivity splash = shadowOf(launchOnline());
		// The test server gives two promoted apps, a qari list and three surahs, and the first
		// surah has 7 ayahs.
		assertEquals(2, db.getPromotedAppsData().size());
		assertEquals("Saad Ghamdi", db.getQariInfo().get(0).getQariName());
		assertEquals(3, db.getSurahInfo().size());
		assertEquals(7, db.getSurahInfo().get(0).getSurahAyath());
		// Nothing has started at 2900 ms; the surah list starts once 3000 ms have passed.
		idleFor(2900);
		assertNull(splash.getNextStartedActivity());
		idleFor(100);
		Intent next = splash.getNextStartedActivity();
		assertEquals(QuranSurahListActivity.class.getName(), next.getComponent().getClassName());
		ListView list = (ListView) Robolectric.buildActivity(QuranSurahListActivity.class, next).setup().get().findViewById(R.id.surah_listview);
		assertEquals(3, list.getCount());
		// Row 1 is Al-Ikhlas, the row the other tests open.
		assertEquals("Al-Ikhlas", ((Surah) list.getItemAtPosition(1)).getSurahNameEng());
	}

	@Test
	public void returningWhileLoadingOpensTheSurahListOnce() throws Exception {
		startServer();
		setOnline();
		CountDownLatch hold = holdAsyncTasks();
		// A full pause, stop, restart, start and resume cycle while loading is held must not make
		// the splash navigate twice.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().restart().start().resume().get();
		hold.countDown();
		waitFor(() -> !db.getSurahInfo().isEmpty());
		idleFor(3000);
		// The first call takes the one started activity, and null on the second call shows there
		// was no second start.
		assertNotNull(shadowOf(splash).getNextStartedActivity());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void facebookButtonOpensThePageAndHoldsTheNavigation() throws Exception {
		SplashActivity splash = launchOnline();
		// After the social page button starts its view intent, the 3000 ms wait must start
		// nothing.
		splash.findViewById(R.id.splash_fb_btn).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(splash).getNextStartedActivity().getAction());
		idleFor(3000);
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void connectionLostWhileLoadingOffersRetry() throws Exception {
		startServer();
		setOnline();
		CountDownLatch hold = holdAsyncTasks();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// The connection drops after the requests are queued but before they run.
		setOffline();
		hold.countDown();
		drainAsyncTasks(); // the promoted apps request
		drainAsyncTasks(); // the qari list request
		assertEquals("Network Connection Problem", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void offlineWithNothingCachedOffersRetryAndExit() throws Exception {
		// Offline before launch, with nothing in SQLite, the alert appears at once.
		setOffline();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Network Connection Problem", shadowOf(dialog).getTitle().toString());
		assertEquals("Retry", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The negative button finishes the splash, and nothing is started even after 3000 ms.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idleFor(3000);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
