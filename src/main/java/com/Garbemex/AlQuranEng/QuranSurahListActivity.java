/*
 * Home screen that lists surahs and gets each one ready for reading. On creation it deletes one
 * fixed audio file, builds its helpers, loads an interstitial ad, may show a rate prompt, picks a
 * random promoted app for the exit dialog, sends analytics hits and schedules a daily service
 * alarm. Tapping a surah opens the ayah list when its fonts, Arabic audio and translation audio
 * are all on disk; otherwise it offers a download. A single-surah download runs as a chain: Arabic
 * audio, then translation audio, then fonts, and each success callback starts the next missing
 * piece or loads the ayahs. The fields surah, arabiczipurl and qariinfo are shared by the click
 * handlers and the presence checks, so they must be set before those checks run.
 */
package com.Garbemex.AlQuranEng;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.Garbemex.AppDialogs.BookMarkDialog;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.PromotedApps;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.BroadCastReciever.BroadCastReciever;
import com.Garbemex.ConnectionUtils.RequestHandler;
import com.Garbemex.ConnectionUtils.UrlSetting;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.Fragments.DropDownFragment;
import com.Garbemex.Fragments.SurahlistFragment;
import com.Garbemex.Fragments.TopBarFragment;
import com.Garbemex.ReminderNotification.ReminderService;
import com.Garbemex.broadcast.RSSPullService;
import com.Garbemex.ratesessions.AppSetting;
import com.Garbemex.ratesessions.SettingDataManger;
import com.Garbemex.zipDownloadingUtils.CompleteQuranDownloader;
import com.Garbemex.zipDownloadingUtils.ZipDownloader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class QuranSurahListActivity extends FragmentActivity implements
		SurahlistFragment.OnSurahlistClicklistener, TopBarFragment.OnTopBarButtonClickListener,
		DropDownFragment.OnDropdownButtonclicklistener, SurahlistFragment.OnSurahLongDeleteCLickListner {

	/**
	 * Holds the selected qari, bookmarks, the current surah handed to the ayah screen, and the
	 * first-launch and rate flags.
	 */
	private DataManager dataManager;
	private RequestHandler httpRequestHandler;
	/**
	 * Last surah tapped or long-pressed; isAduioPresent and isAduioTransPresent read this field
	 * instead of taking a parameter.
	 */
	private Surah surah;
	private ZipDownloader zipDownloader;
	private QariInfo qariinfo;
	/**
	 * Arabic audio zip URL for the tapped surah and the current qari, built in onSurahlistclick
	 * and reused by the download chain.
	 */
	private String arabiczipurl;
	public CompleteQuranDownloader compdownloader;
	/**
	 * Drop-down menu frame, toggled by the menu key and by onMoreclick and hidden again in
	 * onPause.
	 */
	private FrameLayout dropdown_container;
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * Days between reminder alarms, also used as the offset from today for the first reminder.
	 */
	private static int NOTIFICATION_DELAY_DAYS = 3;
	private InterstitialAd interstitialAd;
	private long minutes_count = 0;
	public static final String BROADCAST = "com.Garbemex.AlQuranEng.android.action.broadcast";
	private boolean load_ayah = false;
	/**
	 * Choice in the download dialog: true for the whole Quran, false for the tapped surah only.
	 */
	private boolean full_download = false;
	/**
	 * Download state read by onResume: 0 means no download was started from here, 1 means full
	 * Quran and 2 means a single surah. The interstitial shows only at 0, and the single-surah
	 * success callbacks set it back to 0.
	 */
	int check_downlading = 0;
	private ProgressDialog pDialog;
	/**
	 * Promoted-app image written by LoadImage and shown in the exit dialog; it stays null until a
	 * load succeeds.
	 */
	private Bitmap bitmap;
	private SqliteHelper db;
	/**
	 * Image URL, store package and more-apps query of the promoted app chosen by
	 * Getting_Promoted_App_Data.
	 */
	private String image_url, package_name_for_Rate, link_more_apps;
	private ArrayList<PromotedApps> promoted_apps_list;
	private ImageView img;
	private String Base_path;
	private AppSetting appsetting;
	// alarm for showing notification
	PendingIntent pendingIntent_notification;
	// alarm for setting reminders
	PendingIntent pendingIntent_reminder;
	private SettingDataManger datamanager;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_surahlist);

		// Deletes this one stored mp3 under .AlQuranIS. The storage root is chosen the same way
		// deletSurahAudio chooses it: external storage when mounted, the app cache otherwise.
		if(isSdAvailable())
		{
			File file=new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/.AlQuranIS/ghamdi/SurahAt-Tauba/009000.mp3");
			if(file.exists())
			{
				file.delete();
			}
		}
		else
		{
			File file=new File(getApplicationContext().getCacheDir().getAbsolutePath()+"/.AlQuranIS/ghamdi/SurahAt-Tauba/009000.mp3");
			
			if(file.exists())
			{
				file.delete();
			}	
		}
		
		
		// Helpers are built before any click can arrive, because the click handlers and presence
		// checks use them without null checks.
		datamanager = new SettingDataManger(this);

		appsetting = datamanager.getAppSetting();

		dataManager = new DataManager(this);

		zipDownloader = new ZipDownloader(this);

		httpRequestHandler = new RequestHandler(this);

		// The qari is read once here, so a qari changed in settings is picked up only when this
		// activity is created again.
		qariinfo = dataManager.getQariInfo();

		compdownloader = new CompleteQuranDownloader(this);

		dropdown_container = (FrameLayout) findViewById(R.id.dropDown_frag_fram);

		// The top-bar fragment comes from the layout, so setContentView must run first or this
		// lookup returns null.
		TopBarFragment topbarfrag = (TopBarFragment) getSupportFragmentManager()
				.findFragmentById(R.id.topbar_frag);

		topbarfrag.setOnTopbarButtonClicklistener(this);

		// The ad is only loaded here; onResume shows it once isLoaded reports true.
		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(AD_UNIT_ID);

		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);

		ShowAds();

		// The rate prompt is skipped on the first launch, because the flag becomes "sec_time" only
		// at the next line. It appears on later launches until Never or Rate stores "dont_show".
		if (dataManager.getisFirstTime().equals("sec_time")
				&& !dataManager.getRateAppTag().equals("dont_show")) {

			Rate_app_Dialog();
		}

		dataManager.setisFirstTime("sec_time");

		db = new SqliteHelper(this);

		promoted_apps_list = db.getPromotedAppsData();

		image_url = getResources().getString(R.string.link_promoted_app_images);

		System.out.println("size after taking from database="
				+ promoted_apps_list.size());

		// Random.nextInt throws IllegalArgumentException for a bound of 0, so the promoted app is
		// picked only when the table has rows.
		if (promoted_apps_list.size() > 0) {

			Getting_Promoted_App_Data();

		}

		Tracker t = GoogleAnalytics.getInstance(getApplicationContext()).newTracker(R.xml.tracker_config);
		t.setScreenName("Home Screen");
		t.enableAdvertisingIdCollection(true);
		t.send(new HitBuilders.AppViewBuilder().build());
		t.send(new HitBuilders.EventBuilder().setCategory("UX")
				.setAction("click").setLabel("someButtonName").build());

		t.send(new HitBuilders.EventBuilder().setCategory("UX")
				.setAction("click").setLabel("somePopupAction").build());

		// Daily alarm for RSSPullService. With request code 0 and no flags, getService returns the
		// same PendingIntent each time, so each onCreate replaces the earlier alarm instead of
		// adding another.
		Intent myIntent = new Intent(this, RSSPullService.class);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		pendingIntent_notification = PendingIntent.getService(this, 0,
				myIntent, 0);

		Calendar calendar = Calendar.getInstance();

		// Only the hour is set; minutes and seconds stay those of now. If 21:00 has already passed
		// today, the first trigger time is in the past and AlarmManager fires it right away.
		calendar.set(Calendar.HOUR_OF_DAY, 21);

		// schedule for everyday of this time

		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent_notification);

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Keeps the interstitial from covering the screen while a download started from this
		// screen is running.
		if (check_downlading == 0) {

			if (!dataManager.isAdsRemoved() && interstitialAd.isLoaded()) {

				interstitialAd.show();
			}

		}

		// Cancelling and then scheduling again restarts the reminder countdown from today on every
		// resume, so the first reminder is always NOTIFICATION_DELAY_DAYS after the last visit.
		Cancel_Reminder_Service();
		
		Start_Reminder_Service();
		

	}

	/**
	 * Computes a calendar date NOTIFICATION_DELAY_DAYS ahead by hand, rolling the day into the
	 * next month and the month into the next year. It then sets a repeating alarm for
	 * ReminderService at 16:00 on that date.
	 */
	public void Start_Reminder_Service() {

		Intent inten = new Intent(this, ReminderService.class);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		pendingIntent_reminder = PendingIntent.getService(this, 0, inten, 0);

		Calendar cal = Calendar.getInstance();

		// Get current year, month and day.
		int curr_year = cal.get(Calendar.YEAR);
		int curr_month = cal.get(Calendar.MONTH);
		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		// Length of the current month, used as the bound for the rollover.
		int monthMaxDays = cal.getActualMaximum(Calendar.DATE);

		int dayofalarm = dayOfMonth;

		int monthofalarm = curr_month;
		int yearofalarm = curr_year;

		// check if curr_day goes out of month bounds.
		if ((dayofalarm += NOTIFICATION_DELAY_DAYS) > monthMaxDays) {

			monthofalarm = monthofalarm + 1;

			System.out.println("in check");

			int day_difference = (dayofalarm - monthMaxDays);

			System.out.println("difference=" + day_difference);

			if (day_difference == 0) {

				dayofalarm = 0;

				dayofalarm += NOTIFICATION_DELAY_DAYS;

			} else if (day_difference > 0) {

				dayofalarm = 0;

				dayofalarm += day_difference;
			}

			// check if curr_month goes out of bounds(Jan - Dec)

			if (monthofalarm > 11) {

				monthofalarm = 0;

				yearofalarm = yearofalarm + 1;

			}

		}

		Calendar calendar = Calendar.getInstance();

		calendar.set(Calendar.YEAR, yearofalarm);

		calendar.set(Calendar.MONTH, monthofalarm);

		calendar.set(Calendar.DAY_OF_MONTH, dayofalarm);

		// Minutes and seconds are kept from the current time, just as for the daily alarm in
		// onCreate.
		calendar.set(Calendar.HOUR_OF_DAY, 16);

		// Repeats every NOTIFICATION_DELAY_DAYS days.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * NOTIFICATION_DELAY_DAYS,
				pendingIntent_reminder);

	}

	/**
	 * Builds a PendingIntent equal to the one from Start_Reminder_Service (same component, request
	 * code 0), so cancel matches and removes that alarm.
	 */
	public void Cancel_Reminder_Service() {

		Intent inten = new Intent(this, ReminderService.class);

		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		pendingIntent_reminder = PendingIntent.getService(this, 0, inten, 0);

		alarmManager.cancel(pendingIntent_reminder);

	}

	private void ShowAds() {

		dataManager.isAdsRemoved();
	}

	@Override
	public void onSurahlistclick(Surah surah, int position) {

		// Must be stored before the checks below, because isAduioPresent and isAduioTransPresent
		// read this.surah and the URL built next.
		this.surah = surah;

		// Arabic audio URL: the configured base, then the qari link, a slash and the surah's audio
		// data link.
		arabiczipurl = UrlSetting.getUrl(getApplicationContext(), UrlSetting.ARABIC_AUDIO_LINK)
				+ qariinfo.getQariLink() + "/" + surah.getAudiodatalink();

		if (zipDownloader.isFontPresent(surah.getSurahID(),
				surah.getFontfiles()) && isAduioPresent()
				&& isAduioTransPresent()) {

			// The ayah text is cached in SQLite per surah. When the table is empty it is fetched
			// from the server first; otherwise the ayah list opens at once.
			ArrayList<Ayath> tempSurahof_specificAyah = db.getAyahInfo(surah
					.getSurahID());
			if (tempSurahof_specificAyah.isEmpty()) {
				LoadAyath(surah);
			} else if (!tempSurahof_specificAyah.isEmpty()) {
				dataManager.setSurah(surah);
				ChangActivity();
			} else {

				showAlertDialog(QuranSurahListActivity.this,
						"Network Connection Problem",
						"Problem with Internet Connection please Retry...");
			}

		} else {
			// show download function.
			showDownloadingMsg(surah, position);

		}

	}

	/**
	 * Network error dialog: Retry opens the Wi-Fi settings screen and Exit only closes the dialog.
	 * Neither button repeats the failed request.
	 */
	public void showAlertDialog(Context context, String title, String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setButton("Retry",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						alertDialog.cancel();
						alertDialog.dismiss();

						Intent connectionintent = new Intent(
								Settings.ACTION_WIFI_SETTINGS);

						startActivity(connectionintent);

					}
				});

		alertDialog.setButton2("Exit",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						alertDialog.cancel();
						alertDialog.dismiss();

					}
				});
		alertDialog.show();
	}

	@Override
	public void onBookmarkclick() {

		// Shows a toast instead of an empty dialog when no bookmarks are saved.
		if (!dataManager.getBookMarkList().isEmpty()) {
			// launch bookamarks dialog.
			BookMarkDialog bookmarkDialog = new BookMarkDialog(this);

			bookmarkDialog.show();

		} else {

			Toast.makeText(this, "Bookmark list is empty.", Toast.LENGTH_LONG)
					.show();

		}

	}

	@Override
	public void onMoreclick() {

		dataManager.showHideMenu(dropdown_container);

	}

	@Override
	protected void onPause() {

		super.onPause();

		dataManager.HideMenu(dropdown_container);

	}

	/**
	 * Returns true for every key, so every key event ends here. The back key opens the exit dialog
	 * instead of closing the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:

			dataManager.showHideMenu(dropdown_container);

			break;

		case KeyEvent.KEYCODE_BACK:

			showExitDialog();

			break;
		}
		return true;
	}

	private void ChangActivity() {

		// The ayah screen gets its surah from dataManager.setSurah, so that call must come before
		// this one. The start ayah is passed as the string "0".
		Intent ayahlistintent = new Intent(this, AyathListActivity.class);

		ayahlistintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		ayahlistintent.putExtra("ayah_no", "0");

		startActivity(ayahlistintent);

	}

	@Override
	public void onSettingClick() {

		Intent setting = new Intent(this, SettingActivity.class);

		setting.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(setting);

	}

	@Override
	public void onratesClick() {

	}

	@Override
	public void onmoreappClick() {

	}

	@Override
	public void onfblikeClick() {

	}

	/**
	 * Fetches the ayahs of one surah from the server, stores them in SQLite and opens the ayah
	 * list. Any failure shows the network dialog.
	 */
	private void LoadAyath(final Surah surah) {

		httpRequestHandler.setProgressEnable(true);

		List<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();

		namevaluepair.add(new BasicNameValuePair("sid", Integer.toString(surah
				.getSurahID())));

		// Table name sent along with the surah id as a post parameter.
		namevaluepair.add(new BasicNameValuePair("db_table", "quranengtrans"));

		httpRequestHandler.RequestServer(
				UrlSetting.getUrl(this, UrlSetting.AYAH_LINK),
				namevaluepair);

		// The response listener is attached after RequestServer is called, and the callbacks close
		// over this call's surah.
		httpRequestHandler
				.setOnserverResponseHandler(new RequestHandler.OnserverResponseHandler() {

					@Override
					public void onResponseSuccess(String datajson) {

						try {

							JSONObject jsonobj = new JSONObject(datajson);

							// getString throws JSONException when "data" is missing; the catch
							// below turns that into the network dialog.
							String ayahjson = jsonobj.getString("data");

							ArrayList<Ayath> ayathlist = dataManager
									.parseAyathJson(ayahjson);

							if (ayathlist != null) {

								ArrayList<Ayath> tempArray = db
										.getAyahInfo(surah.getSurahID());

								// The rows are inserted only if the table is still empty for this
								// surah, so a repeated response does not add the same ayahs twice.
								if (tempArray.isEmpty()) {

									db.add_Ayah_Info(surah.getSurahID(),
											ayathlist);
								}

								dataManager.setSurah(surah);

								ChangActivity();

							} else {

								showAlertDialog(QuranSurahListActivity.this,
										"Network Connection Problem",
										"Problem with Internet Connection please Retry...");
							}

						} catch (Exception ex) {

							showAlertDialog(QuranSurahListActivity.this,
									"Network Connection Problem",
									"Problem with Internet Connection please Retry...");
						}
					}

					@Override
					public void onResponseError(String error) {

						showAlertDialog(QuranSurahListActivity.this,
								"Network Connection Problem",
								"Problem with Internet Connection please Retry...");

					}
				});

	}

	/**
	 * Asks whether to download only this surah or the whole Quran. Yes starts the chosen download,
	 * and No just closes the dialog.
	 */
	private void showDownloadingMsg(final Surah surah, final int position) {

		final CharSequence[] items = { "Download this Surah",
				"Download Full Quran Kareem" };

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("Download Required");
		// Item 0 is pre-checked, and full_download is reset to match it.
		full_download = false;
		alertDialog.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int item) {

						if (item == 0) {
							full_download = false;

						}

						if (item == 1) {
							full_download = true;

						}

					}

				});
		alertDialog.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					// Full Quran goes to CompleteQuranDownloader; a single surah starts the Arabic
					// audio, translation audio, fonts chain.
					public void onClick(DialogInterface dialog, int id) {

						if (full_download) {

							check_downlading = 1;

							compdownloader.StartDownloading();

						} else if (!full_download) {

							check_downlading = 2;

							downloadArabicAudio(surah, position);

						}

						// Cleared so the next dialog starts from the pre-checked first item.
						full_download = false;

					}

				}).setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						dialog.cancel();
						dialog.dismiss();

					}
				});
		alertDialog.show();

	}

	/**
	 * Last step of the chain. The fonts are downloaded only if missing, and success then loads the
	 * ayahs. If the fonts are already present, this method does nothing, including no LoadAyath
	 * call.
	 */
	private void downloadFonts(final Surah surah) {

		// The font zip name reuses the surah's audio data link, under the font base URL.
		final String fonturl = UrlSetting.getUrl(this,
				UrlSetting.QURAN_FONT_BASE_LINK) + surah.getAudiodatalink();

		if (!zipDownloader.isFontPresent(surah.getSurahID(),
				surah.getFontfiles())) {

			zipDownloader.setProgressDialogMsg("Please Wait data downloading.");

			zipDownloader.StartFontDownloading(fonturl, surah.getSurahID());

			zipDownloader
					.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

						@Override
						public void onError(String error) {

							showAlertDialog(QuranSurahListActivity.this,
									"Network Connection Problem",
									"Problem with Internet Connection please Retry...");

							// A new receiver is registered on every callback and then sent
							// BROADCAST, so the same pattern appears in each success and error
							// handler below.
							BroadCastReciever reciver = new BroadCastReciever(
									getApplicationContext());
							registerReceiver(reciver.mHandleMessageReceiver,
									new IntentFilter(
											BROADCAST));

							Intent intent = new Intent(
									BROADCAST);

							sendBroadcast(intent);

							// Show_Notification always uses id 0, so this message replaces any
							// earlier download notification.
							Show_Notification(
									"Connection Error",
									surah.getSurahNameEng()
											+ " Intrupted while downloading");

						}

						@Override
						public void onCompleteSuccessfuly() {

							check_downlading=0;

							BroadCastReciever reciver = new BroadCastReciever(
									getApplicationContext());
							registerReceiver(reciver.mHandleMessageReceiver,
									new IntentFilter(
											BROADCAST));

							Intent intent = new Intent(
									BROADCAST);

							sendBroadcast(intent);

							Show_Notification(
									qariinfo.getQariName() + " Audio",
									surah.getSurahNameEng()
											+ " downloaded Successfully");

							LoadAyath(surah);

						}
					});

		}

	}

	/**
	 * First step of the single-surah chain. Arabic audio is downloaded only if missing, then
	 * control moves to the translation step. A success that finds the translation already present
	 * skips the font check and loads the ayahs at once.
	 */
	private void downloadArabicAudio(final Surah surah, final int position) {

		final String transzipurl = UrlSetting
				.getUrl(getApplicationContext(),
						UrlSetting.AUDIO_TRANS_LINK)
				+ surah.getAudiodatalink();

		// The counts are the ones the open check uses: Arabic audio getSurahAyath() for surah 9 and
		// getSurahAyath() + 1 for every other id, so a surah with 5 ayahs and id 2 gives 6.
		int ayahNo = surah.getSurahID() == 9 ? surah.getSurahAyath() : surah
				.getSurahAyath() + 1;

		if (!zipDownloader.isSurahAudioPresent(arabiczipurl,
				surah.getSurahID(), qariinfo.getQariName(), ayahNo)) {

			System.out.println("ni mili yaraaaaaa");
			load_ayah = true;

			zipDownloader
					.setProgressDialogMsg("Please wait Quran Arabic audio downloading in progress.");

			// Passes false where downloadTrans passes true for the same parameter.
			zipDownloader.StartDownloading(arabiczipurl, surah.getSurahID(),
					qariinfo.getQariName(), false);

			// Translation audio: one file fewer for surah 1.
			final int ayahNoinner = surah.getSurahID() == 1 ? ayahNo - 1 : ayahNo;

			zipDownloader
					.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

						@Override
						public void onError(String error) {

							showAlertDialog(QuranSurahListActivity.this,
									"Network Connection Problem",
									"Problem with Internet Connection please Retry...");
							BroadCastReciever reciver = new BroadCastReciever(
									getApplicationContext());
							registerReceiver(reciver.mHandleMessageReceiver,
									new IntentFilter(
											BROADCAST));

							Intent intent = new Intent(
									BROADCAST);
							sendBroadcast(intent);

							Show_Notification(
									"Connection Error",
									surah.getSurahNameEng()
											+ " Intrupted while downloading");

						}

						@Override
						public void onCompleteSuccessfuly() {

							check_downlading=0;


							// ayahNoinner matches the count used by downloadTrans and
							// isAduioTransPresent. For surah 1 with 7 ayahs, the Arabic count is 8
							// and the translation count is 7.
							if (!zipDownloader.isSurahTranPresent(surah
									.getSurahID(), ayahNoinner)) {

								downloadTrans(surah, transzipurl, position);
								
								

							} else {
								

								BroadCastReciever reciver = new BroadCastReciever(
										getApplicationContext());
								registerReceiver(reciver.mHandleMessageReceiver,
										new IntentFilter(
												BROADCAST));

								Intent intent = new Intent(
										BROADCAST);

								sendBroadcast(intent);

								Show_Notification(
										qariinfo.getQariName() + " Audio",
										surah.getSurahNameEng()
												+ " downloaded Successfully");

								LoadAyath(surah);

							}

						}
					});

		} else {

			// Arabic audio is already on disk, so the chain goes straight to the translation step.
			downloadTrans(surah, transzipurl, position);

		}

	}

	/**
	 * Second step of the chain. Translation audio is downloaded only if missing; success moves to
	 * the font step or, if the fonts are present, loads the ayahs.
	 */
	private void downloadTrans(final Surah surah, String transurl,
			final int position) {

		// Translation file count: getSurahAyath() for surahs 1 and 9, one more for the rest. A
		// surah with id 3 and 10 ayahs gives 11.
		int ayahNo = surah.getSurahID() == 1 || surah.getSurahID() == 9 ? surah.getSurahAyath() : surah
				.getSurahAyath() + 1;

		if (!zipDownloader.isSurahTranPresent(surah.getSurahID(), ayahNo)) {

			zipDownloader
					.setProgressDialogMsg("Please wait Quran translation audio downloading in progress.");

			zipDownloader.StartDownloading(transurl, surah.getSurahID(),
					qariinfo.getQariName(), true);

			zipDownloader
					.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

						@Override
						public void onError(String error) {

							showAlertDialog(QuranSurahListActivity.this,
									"Network Connection Problem",
									"Problem with Internet Connection please Retry...");

							BroadCastReciever reciver = new BroadCastReciever(
									getApplicationContext());
							registerReceiver(reciver.mHandleMessageReceiver,
									new IntentFilter(
											BROADCAST));
							Intent intent = new Intent(
									BROADCAST);
							sendBroadcast(intent);

							Show_Notification(
									"Connection Error",
									surah.getSurahNameEng()
											+ " Intrupted while downloading");

						}

						@Override
						public void onCompleteSuccessfuly() {

							check_downlading=0;


							if (!zipDownloader.isFontPresent(
									surah.getSurahID(), surah.getFontfiles())) {

								downloadFonts(surah);

							}

							else {

								BroadCastReciever reciver = new BroadCastReciever(
										getApplicationContext());

								registerReceiver(reciver.mHandleMessageReceiver,
										new IntentFilter(
												BROADCAST));

								Intent intent = new Intent(
										BROADCAST);

								sendBroadcast(intent);

								Show_Notification(
										qariinfo.getQariName() + " Audio",
										surah.getSurahNameEng()
												+ " downloaded Successfully");

								LoadAyath(surah);

							}

						}
					});
		}

		else {

			// Translation already present, so the chain continues with the fonts.
			downloadFonts(surah);
		}

	}

	/**
	 * Checks the Arabic audio of this.surah for the current qari, using the same count as
	 * downloadArabicAudio: getSurahAyath() for surah 9 and one more for every other id.
	 */
	private boolean isAduioPresent() {

		int ayathno = surah.getSurahID() == 9 ? surah.getSurahAyath() : surah
				.getSurahAyath() + 1;

		return zipDownloader.isSurahAudioPresent(arabiczipurl,
				surah.getSurahID(), qariinfo.getQariName(), ayathno);

	}

	/**
	 * Checks the translation audio of this.surah, using the same count as downloadTrans.
	 */
	private boolean isAduioTransPresent() {
		boolean VoicePresent = true;

		int ayano = surah.getSurahID() == 1 || surah.getSurahID() == 9 ? surah
				.getSurahAyath() : surah.getSurahAyath() + 1;

		// if surah al fatiha or surah al taubah then sura avath.. else sura
		// ayath + 1

		if (!zipDownloader.isSurahTranPresent(surah.getSurahID(), ayano)) {

			VoicePresent = false;
		}

		return VoicePresent;
	}

	/**
	 * Only MEDIA_MOUNTED counts as available. Any other state, such as read-only or removed, makes
	 * callers use the app cache directory instead.
	 */
	private boolean isSdAvailable() {

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			return true;
		}

		return false;
	}

	/**
	 * Exit dialog that also advertises the promoted app. It cannot be cancelled, so the back key
	 * leaves it open and only its buttons close it.
	 */
	private void showExitDialog() {

		final Dialog localDialog = new Dialog(this);

		localDialog.setCancelable(false);

		// use to remove dialog title bar.
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		localDialog.setContentView(R.layout.decorated_exit_dialog);

		img = (ImageView) localDialog.findViewById(R.id.img_downloaded);

		Button but_exit = (Button) localDialog
				.findViewById(R.id.ExitDialog_Exit_btn);

		Button but_return = (Button) localDialog
				.findViewById(R.id.ExitDialog_return_btn);

		Button but_more_app = (Button) localDialog.findViewById(R.id.More_apps);

		// bitmap is null when no promoted app was picked or LoadImage has not finished or failed;
		// in that case no image is shown.
		img.setImageBitmap(bitmap);

		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the image opens the store page of the promoted app's package chosen at
				// startup.
				Intent rateintent = new Intent(Intent.ACTION_VIEW);
				rateintent.setData(Uri
						.parse("market://details?id=" + package_name_for_Rate));

				startActivity(rateintent);

			}
		});

		but_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				localDialog.cancel();

				localDialog.dismiss();
			}
		});

		but_exit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				localDialog.cancel();
				localDialog.dismiss();

				QuranSurahListActivity.this.finish();
			}
		});

		but_more_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// More-apps search query taken from the promoted app's row, wrapped in
				// backslashes.
				String MARKET = "market://search?q=\\" + link_more_apps + "\\";

				System.out.println("string market=" + MARKET);

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(MARKET));
				startActivity(i);

			}
		});

		localDialog.show();

	}

	/**
	 * Rate prompt. Never and Rate both store "dont_show", so it stops appearing. Later stores
	 * "show", so onCreate offers it again on the next launch.
	 */
	public void Rate_app_Dialog() {

		final Dialog localDialog = new Dialog(this);

		localDialog.setCancelable(false);

		localDialog.setContentView(R.layout.rate_app_dialog);

		// A colour of 0 is fully transparent, so only the layout's own background shows around the
		// content.
		localDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

		Button but_rate = (Button) localDialog
				.findViewById(R.id.RateDilog_rate_btn);

		Button but_never = (Button) localDialog
				.findViewById(R.id.RateDialog_Never_btn);

		Button but_later = (Button) localDialog
				.findViewById(R.id.RateDialog_Later_btn);

		but_never.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dataManager.setRateAppTag("dont_show");

				localDialog.cancel();
				localDialog.dismiss();

			}
		});

		but_later.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dataManager.setRateAppTag("show");

				localDialog.cancel();
				localDialog.dismiss();

			}
		});

		but_rate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				localDialog.cancel();
				localDialog.dismiss();

				dataManager.setRateAppTag("dont_show");

				Intent localIntent = new Intent(Intent.ACTION_VIEW);
				localIntent.setData(Uri.parse("market://details?id="
						+ getPackageName()));
				startActivity(localIntent);

			}
		});

		localDialog.show();

	}

	/**
	 * Posts a download-status notification; tapping it brings this activity to the front.
	 */
	public void Show_Notification(String title, String subject) {
		// configure the intent

		int icon = R.drawable.appicon;

		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		Notification notification = new Notification(icon, subject,
				when);

		Intent notificationIntent = new Intent(this,
				QuranSurahListActivity.class);

		// do not create a new activity if it already exists
		notificationIntent
				.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent intent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent, 0);

		notification.setLatestEventInfo(this, title, subject,
				intent);

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// A fixed id of 0 means each notification replaces the previous one.
		notificationManager.notify(0, notification);
	}

	/**
	 * Picks a random promoted app and starts loading its image. Entries whose id is 8 are never
	 * chosen: the method calls itself again to draw a new index.
	 */
	public void Getting_Promoted_App_Data() {

		Random ran = new Random();

		final int x = ran.nextInt(promoted_apps_list.size());

		if (promoted_apps_list.get(x).getId() == 8) {

			Getting_Promoted_App_Data();

		} else if (promoted_apps_list.get(x).getId() != 8) {

			// Appends the chosen image path to the base URL set in onCreate just before this
			// method runs.
			image_url = image_url + promoted_apps_list.get(x).getImage_path();

			System.out.println("url after rand=" + image_url);

			package_name_for_Rate = promoted_apps_list.get(x).getPacakge_name();

			link_more_apps = promoted_apps_list.get(x).getMore_apps_link();

			System.out.println("image url=" + image_url);

			new LoadImage().execute(image_url);

		}

	}

	/**
	 * Downloads the promoted-app image off the main thread into the bitmap field used by
	 * showExitDialog.
	 */
	private class LoadImage extends AsyncTask<String, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(QuranSurahListActivity.this);
			pDialog.setMessage("Loading ...");
		}

		@Override
		protected Bitmap doInBackground(String... args) {

			try {

				InputStream in = (InputStream) new URL(args[0]).getContent();
				// The field is written from the background thread, and if the download throws, the
				// method returns whatever bitmap already held (null on the first run).
				bitmap = BitmapFactory.decodeStream(in);
				in.close();

			} catch (Exception e) {

				e.printStackTrace();

			}

			return bitmap;

		}

		@Override
		protected void onPostExecute(Bitmap image) {
			// The progress dialog is dismissed whether or not an image arrived.
			if (image != null) {
				pDialog.dismiss();

			} else {
				pDialog.dismiss();

			}
		}
	}

	@Override
	public void OnSurahLongCLick(Surah surah, int position) {
		// Stored because the presence checks in deletSurahAudio read this.surah.
		this.surah = surah;
		deletSurahAudio(QuranSurahListActivity.this, surah);

	}

	/**
	 * Deletes a folder tree depth-first, so each folder is emptied before it is removed. Returns
	 * true whenever path existed, even if some deletes failed, and false when it did not exist.
	 */
	public boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
			path.delete();
			return true;
		}
		return false;
	}

	/**
	 * Asks to confirm deleting a surah's audio. The Cancel button sits in the positive slot and
	 * Delete in the negative slot.
	 */
	@SuppressLint("InlinedApi")
	private void deletSurahAudio(Context mContext, final Surah surah) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setTitle("Delete " + surah.getSurahNameEng());
		alertDialogBuilder.setIcon(R.drawable.appicon);
		alertDialogBuilder.setMessage("You want to delete audio ?")
				.setCancelable(false)
				.setPositiveButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								dialog.dismiss();
							}
						})
				.setNegativeButton("Delete",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {
								dialog.dismiss();
								dialog.cancel();

								// Deletes only when fonts, Arabic audio and translation audio are
								// all present; otherwise it shows a toast.
								if (zipDownloader.isFontPresent(
										surah.getSurahID(),
										surah.getFontfiles())
										&& isAduioPresent()
										&& isAduioTransPresent()) {
									if (isSdAvailable()) {
										Base_path = Environment
												.getExternalStorageDirectory()
												.getAbsolutePath()
												+ "/.AlQuranIS/";

									} else {
										Base_path = getCacheDir()
												.getAbsolutePath()
												+ "/.AlQuranIS/";
									}
									// The target folder is root/.AlQuranIS/<surah id>/<qari name>/
									// with all spaces removed. Surah 2 with qari "Abc Def" gives
									// .../.AlQuranIS/2/AbcDef/.
									Base_path = Base_path + surah.getSurahID()
											+ "/" + qariinfo.getQariName()
											+ "/";
									Base_path = Base_path.replaceAll(" ", "");

									File file_path = new File(Base_path);

									// getSurahBoolean runs only when the folder existed and
									// deleteDirectory returned true.
									if (deleteDirectory(file_path)) {
										db.getSurahBoolean(surah.getSurahID());
									}

								}

								else {
									Toast.makeText(
											QuranSurahListActivity.this,
											"Audio Files not present",
											Toast.LENGTH_LONG).show();
								}

							}

						});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

}
