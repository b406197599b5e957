/*
 * Runs the startup sequence: it reads cached qari and surah rows from SQLite and records whether
 * the stored setting date equals today. It then either fetches data or waits three seconds and
 * opens the surah list. When online, requests are chained through one shared RequestHandler:
 * promoted apps, then the qari list, then the surah index only if no surahs are stored. Each
 * callback starts the next step and replaces the listener. Offline with cached rows it just waits.
 * A dialog whose Retry reruns onCreate and whose Exit closes the screen appears in two cases:
 * offline with no qari and no surah rows, or a failed fetch with nothing cached.
 */
package com.Garbemex.AlQuranEng;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.PromotedApps;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.ConnectionUtils.RequestHandler;
import com.Garbemex.ConnectionUtils.ServiceHandler;
import com.Garbemex.ConnectionUtils.UrlSetting;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;

public class SplashActivity extends Activity implements View.OnClickListener {

	private ImageView splashImage;
	/**
	 * Delay in milliseconds before navigation, used by every postDelayed of run.
	 */
	private static final int DELAYTIME = 3000;

	private ServiceHandler servicehandler;
	private RequestHandler requestHandler;
	private DataManager dataManager;
	private Handler mHandler;
	SqliteHelper db;
	private AppSetting appsetting;
	private SettingDataManger datamanager;

	private Button fb_btn;

	private static String SKU = "remove_ads";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_splash);

		requestHandler = new RequestHandler(this);
		dataManager = new DataManager(this);
		mHandler = new Handler();
		servicehandler = new ServiceHandler(this);
		db = new SqliteHelper(this);

		fb_btn = (Button) findViewById(R.id.splash_fb_btn);
		fb_btn.setOnClickListener(this);

		ArrayList<QariInfo> qariinfo_list = db.getQariInfo();
		ArrayList<Surah> surah_list = db.getSurahInfo();

		// load setting
		datamanager = new SettingDataManger(this);
		appsetting = datamanager.getAppSetting();
		// Compared as yyyy-MM-dd text, ignoring case, so only the calendar day matters, not the
		// time.
		String curren_date_today = new SimpleDateFormat("yyyy-MM-dd")
				.format(new Date());
		if (appsetting.getCurrent_date().equalsIgnoreCase(curren_date_today)) {
			appsetting.setPenQOBJ("1");
			datamanager.storeAppSetting(appsetting);
		} else {
			appsetting.setPenQOBJ("0");
			datamanager.storeAppSetting(appsetting);
		}

		// Offline, the qari and surah lists must both be empty to block startup; one cached list
		// is enough to continue.
		if (servicehandler.isOnline()) {
			LoadPromotedApps();
		} else if (qariinfo_list.isEmpty() && surah_list.isEmpty())
			showAlertDialog(SplashActivity.this, "Network Connection Problem",
					"Problem with Internet Connection please Retry...");
		else
			mHandler.postDelayed(run, DELAYTIME);

	}

	private void loadServerData() {
		// Unlike the other two requests, the surah download shows progress.
		requestHandler.setProgressEnable(true);
		List<NameValuePair> namevaluePair = new ArrayList<NameValuePair>();
		requestHandler
				.RequestServer(UrlSetting.getUrl(this, UrlSetting.SURAH_INDEX_LINK),namevaluePair);
		// The listener is the shared mResponseHandler, which replaces the qari step's listener.
		requestHandler.setOnserverResponseHandler(mResponseHandler);
	}

	private void LoadPromotedApps() {
		requestHandler.setProgressEnable(false);
		requestHandler.RequestServer(UrlSetting
				.getUrl(this, UrlSetting.PROMOTED_APPS_LINK));
		requestHandler
				.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {

					@Override
					public void onResponseSuccess(String datajson) {
						// Online is checked again in the callback. If offline at that point, the
						// promoted apps are not stored, and the qari request's error path decides
						// between the cached data and the connection dialog.
						if (servicehandler.isOnline()) {
							ArrayList<PromotedApps> promoted_apps_list = dataManager
									.parsePromotedAppsData(datajson);
							// update
							db.delete_all_promoted_apps();
							db.addPromotedAppsData(promoted_apps_list);
						}
						LoadQariList();
					}

					@Override
					public void onResponseError(String error) {

						// A promoted-apps failure does not stop startup. The qari list is still
						// requested, also offline, so that its error path handles the lost connection.
						LoadQariList();

					}

				});
	}

	private void LoadQariList() {
		requestHandler.setProgressEnable(false);
		requestHandler.RequestServer(UrlSetting
				.getUrl(this, UrlSetting.QARI_LIST_LINK));
		requestHandler
				.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {

					@Override
					public void onResponseSuccess(String datajson) {

						ArrayList<QariInfo> qarilist = dataManager
								.parseQariJson(datajson);
						// update
						dataManager.storeQariInfoList(qarilist);
						if (!qarilist.isEmpty()) {
							db.delete_all_Qari_Info();
							db.add_Qari_Info(qarilist);
						}

						ArrayList<Surah> temp_surah_list = db.getSurahInfo();

						// The surah index is downloaded only when the surah table is empty;
						// otherwise navigation is scheduled.
						if (temp_surah_list.isEmpty()) {
							loadServerData();
						} else {
							mHandler.postDelayed(run, DELAYTIME);
						}

					}

					@Override
					public void onResponseError(String error) {

						ArrayList<QariInfo> qarilist = db.getQariInfo();

						if (!qarilist.isEmpty()) {
							mHandler.postDelayed(run, DELAYTIME);
						} else
							showAlertDialog(SplashActivity.this,
									"Network Connection Problem",
									"Problem with Internet Connection please Retry...");

					}

				});
	}

	RequestHandler.OnserverResponseHandler mResponseHandler = new RequestHandler.OnserverResponseHandler() {

		@Override
		public void onResponseSuccess(String datajson) {

			ArrayList<Surah> surahlist = dataManager.parseSurahJson(datajson);

			// Preferences are cleared before the surah rows are added; no old surah rows are
			// deleted here, since this listener is reached only through loadServerData, which runs
			// when the table is empty.
			dataManager.ClearPrefs();
			db.add_Surah_Info(surahlist);
			mHandler.postDelayed(run, DELAYTIME);

		}

		@Override
		public void onResponseError(String error) {

			showAlertDialog(SplashActivity.this,
					"Error while Surah List",
					"Problem with Internet Connection please Retry...");

		}
	};

	private Runnable run = new Runnable() {

		@Override
		public void run() {
			// onRestart and the download chain may both have posted it; only the first navigates.
			if (!isFinishing())
				ChangeActivity();
		}
	};

	private void ChangeActivity() {
		Intent intent = new Intent(this, QuranSurahListActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Any tap cancels the pending navigation so the splash stays while the page is open;
		// onRestart schedules it again on return.
		mHandler.removeCallbacks(run);

		if (v == fb_btn) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://social.example/studio-page"));
			startActivity(browserIntent);
		}

	}

	/**
	 * Back is ignored, so the splash can't be left before it navigates.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Removing first keeps only one pending run from this handler.
		mHandler.removeCallbacks(run);
		mHandler.postDelayed(run, DELAYTIME);
	}

	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Retry Button
		alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Retry reruns the whole onCreate with a null bundle, rebuilding the helpers and
				// repeating the online and cache checks.
				onCreate(null);
			}
		});

		alertDialog.setButton2("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

}
