/*
 * Downloads, one surah at a time, each missing piece for the selected qari: the Arabic recitation
 * zip, the translation audio zip and the surah's font files. The constructor reads the surah list
 * from SqliteHelper and the qari from DataManager, then notes which surahs lack any piece.
 * StartDownloading drives DownloadSingleAudio, which walks surahList by surahindex and chains the
 * ZipDownloader jobs through nested completion listeners. When a surah is finished the index
 * advances and the method recurses until nothing is pending, then broadcasts and posts a summary
 * notification. An error leaves surahindex in place, shows a retry dialog, broadcasts and
 * notifies, so a later StartDownloading resumes at the same surah.
 */
package com.Garbemex.zipDownloadingUtils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.Garbemex.AlQuranEng.QuranSurahListActivity;
import com.Garbemex.AlQuranEng.R;
import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.BroadCastReciever.BroadCastReciever;
import com.Garbemex.ConnectionUtils.RequestHandler;
import com.Garbemex.ConnectionUtils.UrlSetting;
import com.Garbemex.DataBases.SqliteHelper;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class CompleteQuranDownloader {
	/**
	 * showAlertDialog and showAlert build dialogs from this context, which Android only shows from
	 * an Activity context.
	 */
	private Context mContext;
	/**
	 * Position in surahList of the surah being processed, shared by the nested listeners; it moves
	 * forward only after a surah is finished or found complete, never on error.
	 */
	private int surahindex = 0;
	/**
	 * Rebuilt for the current surah at the start of each DownloadSingleAudio call; until the first
	 * call both are null, and isAduioPresent passes arabiczipurl along as it stands.
	 */
	String arabiczipurl, transzipurl;
	private SqliteHelper db;
	/**
	 * Loaded once in the constructor; its order sets the download order, and surahindex indexes
	 * into it.
	 */
	private ArrayList<Surah> surahList;
	private ZipDownloader zipDownloader;
	private QariInfo qariinfo;
	private DataManager dataManager;
	private RequestHandler httpHandler;
	/**
	 * Used both as the filter of each freshly registered receiver and as the action of the intent
	 * sent right after, so that receiver gets the broadcast.
	 */
	public final static String BROADCAST = "com.Garbemex.HolyQuranUrdu.android.action.broadcast";
	/**
	 * Surahs lacking at least one piece; the chain removes a surah when it is done and treats an
	 * empty list as the end of the run.
	 */
	private ArrayList<Surah> undownloaded_surahs;
	/**
	 * Surah IDs whose chain started since the last summary; its size is the count shown in the
	 * final notification, and it is cleared afterwards.
	 */
	private ArrayList<Integer> surah_history;

	public CompleteQuranDownloader(Context context) {
		this.mContext = context;
		zipDownloader = new ZipDownloader(context);
		dataManager = new DataManager(context);
		db = new SqliteHelper(context);
		surahList = db.getSurahInfo();
		qariinfo = dataManager.getQariInfo();
		httpHandler = new RequestHandler(context);
		undownloaded_surahs = new ArrayList<Surah>();
		surah_history = new ArrayList<Integer>();

		// A surah counts as downloaded only if Arabic audio, translation audio and font files are
		// all present. Example: fonts present but translation missing still adds the surah.
		for (int i = 0; i < this.surahList.size(); i++) {
			if (!(isAduioPresent(surahList.get(i))
					&& isAduioTransPresent(surahList.get(i)) && zipDownloader
						.isFontPresent(surahList.get(i).getSurahID(),
								surahList.get(i).getFontfiles()))) {
				undownloaded_surahs.add(surahList.get(i));
			}
			System.out.println("size undownloaded surah after adding="
					+ undownloaded_surahs.size());
		}
	}

	/**
	 * Does not loop; each call handles surahList.get(surahindex), and the next surah is reached by
	 * recursion, either at once for a complete surah or from the last success listener of the
	 * chain.
	 */
	private void DownloadSingleAudio() {
		System.out.print("size of surah list=" + surahList.size());
		final Surah surah = surahList.get(surahindex);
		// The Arabic URL is the Arabic base link, the qari's link, a slash and the surah's data
		// link; the translation URL is the translation base link plus the same data link, with no
		// qari part.
		arabiczipurl = UrlSetting.getUrl(mContext, UrlSetting.ARABIC_AUDIO_LINK)
				+ qariinfo.getQariLink() + "/" + surah.getAudiodatalink();
		transzipurl=UrlSetting.getUrl(mContext, UrlSetting.AUDIO_TRANS_LINK)+surah.getAudiodatalink();
		// Complete surahs are skipped with no network work; the extra size guard keeps the
		// recursive get inside the list.
		if (isAduioPresent(surah) && isAduioTransPresent(surah)
				&& zipDownloader.isFontPresent(surah.getSurahID(),surah.getFontfiles())) {
			undownloaded_surahs.remove(surah);
			surahindex++;
			if (surahindex<=114 && surahindex < surahList.size()) {
				DownloadSingleAudio();
			}
		} else {
				// When any piece is missing, the chain begins with the Arabic zip, then checks
				// translation and font in that order inside the listeners.
				zipDownloader
						.setProgressDialogMsg("Please wait audio for "+surah.getSurahNameEng()+" downlaoding is in progress");
				zipDownloader.StartDownloading(arabiczipurl,
						surah.getSurahID(), qariinfo.getQariName(), false);
				// Added when the surah's chain starts, before the result is known.
				surah_history.add(surah.getSurahID());
				System.out.println("surah_history after adding="+surah_history.size());
			zipDownloader.setOnCompleteDownloading(
					new ZipDownloader.OnCompleteZipDownloading() {
						@Override
						public void onError(String error) {
							showAlertDialog(mContext,
									"Network Connection Problem",
									"Problem with Internet Connection please Retry...");
							BroadCastReciever reciver = new BroadCastReciever(
									mContext);
							mContext.registerReceiver(
									reciver.mHandleMessageReceiver,
									new IntentFilter(BROADCAST));
							Intent intent = new Intent(BROADCAST);
							mContext.sendBroadcast(intent);
							Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
							
						}

						@Override
						public void onCompleteSuccessfuly() {
							// Uses the ayah-count rule of isAduioTransPresent; when the
							// translation is present, the else branch below goes straight to the
							// font check.
							if (!isAduioTransPresent(surah)) {
								zipDownloader
										.setProgressDialogMsg("Please wait Quran translation audio downloading in progress.");
								zipDownloader.StartDownloading(transzipurl,
										surah.getSurahID(), qariinfo.getQariName(), true);
								zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
									
									@Override
									public void onError(String error) {
										showAlertDialog(mContext,
												"Network Connection Problem",
												"Problem with Internet Connection please Retry...");
										BroadCastReciever reciver = new BroadCastReciever(
												mContext);
										mContext.registerReceiver(
												reciver.mHandleMessageReceiver,
												new IntentFilter(BROADCAST));
										Intent intent = new Intent(BROADCAST);
										mContext.sendBroadcast(intent);
										Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
									}
									
									@Override
									public void onCompleteSuccessfuly() {
										String fonturl = UrlSetting.getUrl(
												mContext,
												UrlSetting.QURAN_FONT_BASE_LINK)
												+ surah.getAudiodatalink();

										if (!zipDownloader.isFontPresent(
												surah.getSurahID(),
												surah.getFontfiles())) {
											zipDownloader
													.setProgressDialogMsg("Please Wait data downloading.");
											// Fonts are fetched with StartFontDownloading from the
											// font base link plus the surah's data link.
											zipDownloader.StartFontDownloading(
													fonturl, surah.getSurahID());
											zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
												
												@Override
												public void onError(String error) {
													showAlertDialog(mContext,
															"Network Connection Problem",
															"Problem with Internet Connection please Retry...");
													BroadCastReciever reciver = new BroadCastReciever(
															mContext);
													mContext.registerReceiver(
															reciver.mHandleMessageReceiver,
															new IntentFilter(BROADCAST));
													Intent intent = new Intent(BROADCAST);
													mContext.sendBroadcast(intent);
													Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
												}
												
												@Override
												public void onCompleteSuccessfuly() {
													// Final stage for a surah. The surah leaves the
													// pending list, and either the run ends with a
													// broadcast and a summary or the next surah starts.
													// Example: with two surahs pending, the first
													// finishing leaves one and recurses; the second
													// leaves zero and triggers the summary.
													surahindex++;
													if (surahindex<=114) {
														undownloaded_surahs.remove(surah);
														System.out.println("size undownloaded="+undownloaded_surahs.size());
												           if (undownloaded_surahs.size()==0) {
													   BroadCastReciever reciver = new BroadCastReciever(
																mContext);
									                      mContext.registerReceiver(reciver.mHandleMessageReceiver,
																new IntentFilter(BROADCAST));
													Intent	intent = new Intent(BROADCAST);
													    mContext.sendBroadcast(intent);
													    // The count comes from surah_history, so two started
													    // surahs give "2 New Surah's Downloaded"; clearing
													    // it starts the next run's count at zero.
													    Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" "+"New Surah's Downloaded");
														surah_history.clear();
													}else {
														DownloadSingleAudio();
													}
						}
													}
											});
										} else {
											// The font was already present after the translation
											// download, so the surah is done; this uses the same
											// end-or-continue logic as the font listener, with a
											// different notification text.
											surahindex++;
											if (surahindex<=114) {
												System.out.println("surah index in trans check="+surahindex);
												System.out.println("size undownloaded in translation check before="+undownloaded_surahs.size());
												undownloaded_surahs.remove(surah);
												System.out.println("size undownloaded in translation check after="+undownloaded_surahs.size());
											
											
												if (undownloaded_surahs.size()==0) {
													   BroadCastReciever reciver = new BroadCastReciever(
																mContext);
									                      mContext.registerReceiver(reciver.mHandleMessageReceiver,
																new IntentFilter(BROADCAST));
													Intent	intent = new Intent(BROADCAST);
													    mContext.sendBroadcast(intent);
													    Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" "+"New trans Surah's Downloaded");
														surah_history.clear();
													}else {
														DownloadSingleAudio();
													}
						}
											
											
											}
									}
								});
												
							} else {
								// The translation was already present, so only the font may still
								// be missing.
								String fonturl = UrlSetting.getUrl(mContext,
										UrlSetting.QURAN_FONT_BASE_LINK)
										+ surah.getAudiodatalink();

								if (!zipDownloader.isFontPresent(
										surah.getSurahID(), surah.getFontfiles())) {
									zipDownloader
											.setProgressDialogMsg("Please Wait data downloading.");
									zipDownloader.StartFontDownloading(fonturl,
											surah.getSurahID());
									zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
										
										@Override
										public void onError(String error) {
											showAlertDialog(mContext,
													"Network Connection Problem",
													"Problem with Internet Connection please Retry...");
											BroadCastReciever reciver = new BroadCastReciever(
													mContext);
											mContext.registerReceiver(
													reciver.mHandleMessageReceiver,
													new IntentFilter(BROADCAST));
											Intent intent = new Intent(BROADCAST);
											mContext.sendBroadcast(intent);
											Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
										}
										
										@Override
										public void onCompleteSuccessfuly() {
											surahindex++;
											if (surahindex<=114) {
											undownloaded_surahs.remove(surah);
											if (undownloaded_surahs.size()==0) {
												   BroadCastReciever reciver = new BroadCastReciever(
															mContext);
								                      mContext.registerReceiver(reciver.mHandleMessageReceiver,
															new IntentFilter(BROADCAST));
												Intent	intent = new Intent(BROADCAST);
												    mContext.sendBroadcast(intent);
												    Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" "+"New Surah's Downloaded");
													surah_history.clear();
												}else {
													DownloadSingleAudio();
												}
											}
										}
									});
								} else {
									// The Arabic zip was just downloaded, and both translation and
									// font were present, so the surah is done without further
									// downloads.
									surahindex++;
									if (surahindex<=114) {
										undownloaded_surahs.remove(surah);
									
									if (undownloaded_surahs.size()==0) {
											   BroadCastReciever reciver = new BroadCastReciever(
														mContext);
							                      mContext.registerReceiver(reciver.mHandleMessageReceiver,
														new IntentFilter(BROADCAST));
											Intent	intent = new Intent(BROADCAST);
											    mContext.sendBroadcast(intent);
											    Show_Notification(qariinfo.getQariName()+" Audio", surah_history.size()+" "+"New Surah's Downloaded");
												surah_history.clear();
											}else {
											DownloadSingleAudio();
											}
									}
								}
							}
						}
					});
		}
	}

	/**
	 * Retry closes the dialog and opens the system Wi-Fi settings; it does not restart the chain,
	 * which is left to a later StartDownloading call.
	 */
	public void showAlertDialog(final Context context, String title,
			String message) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context)
				.create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		alertDialog.setButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.cancel();
				alertDialog.dismiss();
				Intent connectionintent = new Intent(
						Settings.ACTION_WIFI_SETTINGS);
				context.startActivity(connectionintent);

			}
		});
		// Exit only closes the dialog, and the chain stays stopped at the failed surah.
		alertDialog.setButton2("Exit", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.cancel();
				alertDialog.dismiss();
			}
		});
		alertDialog.show();

	}

	/**
	 * The expected file count is the ayah count plus one for every surah except surah 9, which
	 * uses the bare count. Example: a 7-ayah surah checks 8 files.
	 */
	private boolean isAduioPresent(Surah surah) {
		int ayathno = 0;
		if (surah.getSurahID() == 9) {
			ayathno = surah.getSurahAyath();
		} else {
			ayathno = surah.getSurahAyath() + 1;
		}
		// The presence check is delegated to ZipDownloader with the current arabiczipurl, the
		// surah ID, the qari name and that expected count.
		return zipDownloader.isSurahAudioPresent(arabiczipurl,
				surah.getSurahID(), qariinfo.getQariName(), ayathno);

	}

	/**
	 * Same rule as isAduioPresent except that surah 1 also uses the bare ayah count. Example with
	 * 7 ayahs: surah 1 checks 7, while a 7-ayah surah other than 1 or 9 checks 8.
	 */
	private boolean isAduioTransPresent(Surah surah) {
		boolean isPresent=true;
		int ayano;
		if (surah.getSurahID()==1||surah.getSurahID()==9) {
			ayano=surah.getSurahAyath();
		}else {
			ayano=surah.getSurahAyath()+1;
		}
		if (!zipDownloader.isSurahTranPresent(surah.getSurahID(), ayano)) {
			isPresent = false;
		}
		return isPresent;
		
		
	}

	/**
	 * A non-cancelable alert with a single OK button that only closes it.
	 */
	private void showAlert(String Title, String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
		dialog.setCancelable(false);
		dialog.setMessage(message);
		dialog.setTitle(Title);

		dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				dialog.dismiss();
			}
		});
		dialog.create().show();

	}

	/**
	 * Starts at surahindex, which is 0 for a new instance or after a finished run, or the surah
	 * where an earlier error stopped the chain.
	 */
	public void StartDownloading() {
		// After a run reaches the end, surahindex sits at or past the list size, so it wraps to 0;
		// an index left by an error is below the size and is kept.
		if (surahindex >= surahList.size()) surahindex = 0;
		DownloadSingleAudio();
	}

	/**
	 * Runs the translation-then-font chain for one surah. Surah 1 checks the ayah count minus one
	 * and all others the bare count, so surah 9 matches isAduioTransPresent and the rest check one
	 * fewer. If the translation is present, or it succeeds and the font is present, nothing
	 * further starts; only a successful font download advances surahindex and resumes
	 * DownloadSingleAudio.
	 */
	private void downloadTrans(final Surah surah, final String transurl) {
		int ayano = 0;
		if (surah.getSurahID()==1) {
			ayano=surah.getSurahAyath()-1;
		}else {
			ayano=surah.getSurahAyath();
		}
		if (!zipDownloader.isSurahTranPresent(surah.getSurahID(), ayano)) {
			zipDownloader
					.setProgressDialogMsg("Please wait Quran translation audio downloading in progress.");
			zipDownloader.StartDownloading(transurl, surah.getSurahID(),
					qariinfo.getQariName(), true);
			zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {

				@Override
				public void onError(String error) {
					showAlertDialog(mContext,
							"Network Connection Problem",
							"Problem with Internet Connection please Retry...");
					BroadCastReciever reciver = new BroadCastReciever(
							mContext);
					mContext.registerReceiver(
							reciver.mHandleMessageReceiver,
							new IntentFilter(BROADCAST));
					Intent intent = new Intent(BROADCAST);
					mContext.sendBroadcast(intent);
					Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
				}

				@Override
				public void onCompleteSuccessfuly() {
					String fonturl = UrlSetting.getUrl(mContext,
							UrlSetting.QURAN_FONT_BASE_LINK)
							+ surah.getAudiodatalink();

					if (!zipDownloader.isFontPresent(
							surah.getSurahID(), surah.getFontfiles())) {
						zipDownloader
								.setProgressDialogMsg("Please Wait data downloading.");
						zipDownloader.StartFontDownloading(fonturl,
								surah.getSurahID());
						zipDownloader.setOnCompleteDownloading(new ZipDownloader.OnCompleteZipDownloading() {
							
							@Override
							public void onError(String error) {
								showAlertDialog(mContext,
										"Network Connection Problem",
										"Problem with Internet Connection please Retry...");
								BroadCastReciever reciver = new BroadCastReciever(
										mContext);
								mContext.registerReceiver(
										reciver.mHandleMessageReceiver,
										new IntentFilter(BROADCAST));
								Intent intent = new Intent(BROADCAST);
								mContext.sendBroadcast(intent);
								Show_Notification("Connection Error", surah.getSurahNameEng()+" Intrupted while downloading");
							}
							
							@Override
							public void onCompleteSuccessfuly() {
								surahindex++;
								DownloadSingleAudio();
							}
						});
						
					}
				}
			});
		}
	}

	/**
	 * Posts under notify ID 0, so each notification replaces the previous one. Tapping it opens
	 * QuranSurahListActivity with CLEAR_TOP and SINGLE_TOP, which reuses an instance already on
	 * top instead of stacking another.
	 */
	public void Show_Notification(String title, String subject) {
		int icon = R.drawable.appicon;
		long when = System.currentTimeMillis();
		NotificationManager notificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(
				icon, subject, when);
		Intent notificationIntent = new Intent(mContext,
				QuranSurahListActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, 0);
		notification.setLatestEventInfo(mContext, title, subject,
				contentIntent);
		// Auto-cancel removes the notification when it is tapped; default sound and vibration are
		// added to whatever defaults are already set.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notificationManager.notify(0, notification);

	}

}
