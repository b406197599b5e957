/*
 * Fetches a notification list from the server URL held in a string resource and parses it through
 * DataManager. It compares the newest fetched item's date with the first stored row in
 * SqliteHelper. When nothing is stored, or the dates differ, it posts a notification and writes
 * the fetched list to the database. State passes through fields: onHandleIntent loads the stored
 * list, doInBackground fills the fetched list, and onPostExecute compares the two. The AsyncTask's
 * methods are called directly on the IntentService worker thread.
 */
package com.Garbemex.broadcast;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.Garbemex.AlQuranEng.QuranSurahListActivity;
import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.Notifications;
import com.Garbemex.ConnectionUtils.ServiceHandler;
import com.Garbemex.DataBases.SqliteHelper;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class RSSPullService extends IntentService {
	String response;
	ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
	
	/**
	 * Built with the service as context when the service object is constructed; doInBackground
	 * replaces it with a fresh one on each run.
	 */
	ServiceHandler serviceHandler = new ServiceHandler(RSSPullService.this);
	
	ProgressDialog pDialog;
	
	

	public RSSPullService() {
		super("Intent Service");
		
	}
	
	SqliteHelper db = new SqliteHelper(RSSPullService.this);
	int counter = 0;

	@Override
	protected void onHandleIntent(Intent intent) {
		// The stored notifications are loaded so they can be compared with the fetched ones.
		if (db.getCountNotifications() > 0) {

			// When the table is empty this stays at its initial value, which is an empty list on
			// the first run.
			getting_notificationlist = db.getNotificationsData();
		}
		// onHandleIntent already runs on the service's worker thread, so the task's steps run
		// here and the service stops only after the fetch and the database writes.
		LoadingNotificationsData task = new LoadingNotificationsData();
		task.onPostExecute(task.doInBackground());

	}

	
	ArrayList<Notifications> list_notification = new ArrayList<Notifications>();
	ArrayList<Notifications> getting_notificationlist = new ArrayList<Notifications>();
	private class LoadingNotificationsData extends
			AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected Void doInBackground(String... arg0) {
			String url = getResources().getString(R.string.link_notifications);
			params = new ArrayList<NameValuePair>();
			serviceHandler = new ServiceHandler(RSSPullService.this);
			response = serviceHandler.makeServiceCall(url, ServiceHandler.POST,
					params);
			DataManager dataman = new DataManager(RSSPullService.this);
			// The parsed list replaces list_notification, which onPostExecute then compares
			// against the stored list.
			list_notification = dataman.parseNotificationData(response);
			System.out.println(response);
			if (response.contains("!exist!")) {

			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			System.out.println("size of list="+list_notification.size());
			System.out.println("size of db list="+getting_notificationlist.size());
			
			
			// First-run case: nothing stored and at least one item fetched posts the first fetched
			// item. The else branch below then stores the list, e.g. 3 fetched items give one
			// notification and 3 stored rows.
			if(getting_notificationlist.size() == 0 && list_notification.size() >0){
				ShowNotification(list_notification.get(0).getTitle(),list_notification.get(0).getContent());
				}

					
					// Replace stored notifications and notify when the newest one has a different date
					if(db.getCountNotifications() > 0
							&& list_notification.size()>0
							&& getting_notificationlist.size()>0){
								// Only the first entries' dates are compared: stored "A" against
								// fetched "B" replaces all rows and notifies, while equal dates
								// write nothing.
								if (!list_notification.get(0).getDate().equals(getting_notificationlist.get(0).getDate())) {

									db.delete_all_notifications();
									db.addNotificationsData(list_notification);
									
									// The first row is read back from the database after the
									// insert, so the notification shows the row as stored.
									ShowNotification(db.getNotificationsData().get(0).getTitle(),db.getNotificationsData().get(0).getContent());
								}
					}else{
						// Reached when the table, the fetched list or the stored list is empty;
						// the fetched list is stored as it is, which adds nothing when the fetch
						// returned no items.
						db.addNotificationsData(list_notification);
					}
				
			}
	}

	/**
	 * Same notification as ReminderService's: a fixed id of 0, so each post replaces the last, and
	 * a tap opens QuranSurahListActivity.
	 */
	public void ShowNotification(String title, String subject)
    {
        int icon = R.drawable.appicon;
        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(icon, subject, when);
        Intent notificationIntent = new Intent(getApplicationContext(), QuranSurahListActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent intent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
        notification.setLatestEventInfo(getApplicationContext(), title, subject, intent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(0, notification);
    }
}
