/*
 * Checks that starting the surah list schedules two repeating alarms, a daily one for
 * RSSPullService and one every three days for ReminderService. It then checks that one run of
 * ReminderService posts a "Reminder" notification and leaves only the RSSPullService alarm
 * scheduled. The alarms helper reads the same shadow before and after the service runs, so both
 * states can be compared.
 */
package com.Garbemex.ReminderNotification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.Garbemex.AlQuranEng.QuranSurahListActivity;
import com.Garbemex.broadcast.RSSPullService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {

	/**
	 * Maps the target class of each scheduled alarm to its repeat interval. Two alarms aimed at
	 * the same class would fold into one entry, so the sizes checked below count distinct target
	 * classes.
	 */
	private Map<String, Long> alarms(ShadowAlarmManager shadow) {
		Map<String, Long> intervals = new HashMap<String, Long>();
		for (ScheduledAlarm a : shadow.getScheduledAlarms())
			intervals.put(shadowOf(a.operation).getSavedIntent().getComponent().getClassName(), a.interval);
		return intervals;
	}

	@Test
	public void surahListArmsBothAlarmsAndTheReminderDisarmsItself() throws Exception {
		QuranSurahListActivity activity = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		ShadowAlarmManager alarmShadow = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		Map<String, Long> armed = alarms(alarmShadow);
		assertEquals(2, armed.size());
		assertEquals(AlarmManager.INTERVAL_DAY, (long) armed.get(RSSPullService.class.getName()));
		assertEquals(3 * AlarmManager.INTERVAL_DAY, (long) armed.get(ReminderService.class.getName()));

		ReminderService service = Robolectric.buildService(ReminderService.class).create().get();
		// The intent is handled directly on the test thread, so its effects on alarms and
		// notifications are visible right after the call.
		service.onHandleIntent(new Intent());
		Notification n = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Reminder", n.extras.getString(Notification.EXTRA_TITLE));
		// The alarm shadow is read again after the service ran: the reminder alarm must be gone
		// while the RSS one stays.
		assertEquals(1, alarms(alarmShadow).size());
		assertTrue(alarms(alarmShadow).containsKey(RSSPullService.class.getName()));
	}
}
