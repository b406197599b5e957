/*
 * Handles each delivered intent by posting a fixed reminder notification that opens
 * QuranSurahListActivity when tapped. It then cancels the AlarmManager entry whose PendingIntent
 * targets this service with request code 0. Because the cancel follows the post, a repeating alarm
 * scheduled with a matching PendingIntent stops after this delivery.
 */
package com.Garbemex.ReminderNotification;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.Garbemex.AlQuranEng.QuranSurahListActivity;
import com.Garbemex.AlQuranEng.R;

public class ReminderService extends IntentService {

	public ReminderService() {
		// The string names the worker thread that IntentService runs onHandleIntent on.
		super("Intent Service");
	}
	PendingIntent pendingIntent_reminder;

	@Override
	protected void onHandleIntent(Intent intent) {
		ShowNotification("Reminder","You are not listening quran from Contineously 3 days");
		Cancel_Reminder_Service();
	}
	
	public void ShowNotification(String title, String subject)
    {
        int icon = R.drawable.appicon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, subject, when);
        Intent notificationIntent = new Intent(getApplicationContext(), QuranSurahListActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the activity is brought forward
        // and receives the intent instead of a new copy being stacked.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        notification.setLatestEventInfo(getApplicationContext(), title, subject, intent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        // The fixed id 0 makes each reminder replace the previous one. RSSPullService also posts
        // with id 0, so the two notifications replace each other.
        notificationManager.notify(0, notification);
    }
	
	
	public void Cancel_Reminder_Service() {
		// The cancel only matches if this intent equals the scheduled one under
		// Intent.filterEquals (action, data, type, class, categories; extras are ignored) and the
		// request code is also 0.
		Intent inten = new Intent(ReminderService.this, ReminderService.class);
		AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		pendingIntent_reminder = PendingIntent.getService(
				ReminderService.this, 0, inten, 0);
		manager.cancel(pendingIntent_reminder);
	}
}
