/*
 * Runs RSSPullService twice against the replacement server. The first run must store the fetched
 * notification in SQLite and post it once. The second run of the same data must post nothing and
 * must not add a second row. The server and a connected network are set up before the service is
 * built, because its fetch needs both.
 */
package com.Garbemex.broadcast;

import static com.Garbemex.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.Garbemex.DataBases.SqliteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class RSSPullServiceTest {

	@Test
	public void fetchesStoresAndShowsANewNotificationOnlyOnce() throws Exception {
		startServer();
		setOnline();
		RSSPullService service = Robolectric.buildService(RSSPullService.class).create().get();
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager shadow = shadowOf(nm);
		SqliteHelper db = new SqliteHelper(service);
		service.onHandleIntent(new Intent());
		assertEquals("Jumu'ah reminder", db.getNotificationsData().get(0).getTitle());
		assertEquals(1, shadow.size());
		assertEquals("Jumu'ah reminder", shadow.getNotification(0).extras.getString(Notification.EXTRA_TITLE));

		// Clearing the shown notifications first means a size of 0 after the second run proves
		// that nothing new was posted.
		nm.cancelAll();
		service.onHandleIntent(new Intent());
		assertEquals(0, shadow.size());
		assertEquals(1, db.getCountNotifications());
	}
}
