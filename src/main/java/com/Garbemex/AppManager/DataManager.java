package com.Garbemex.AppManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.Garbemex.AppObjects.AppSetting;
import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.Bookmark;
import com.Garbemex.AppObjects.Notifications;
import com.Garbemex.AppObjects.PromotedApps;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the server's JSON answers and keeps the app's state in SharedPreferences. Objects and
 * lists are stored as Gson JSON. The JSON field names of the answers are SqliteHelper's column names.
 */
public class DataManager {

	private static final String PREFS = "AlQuranPrefs", AYATH = "ayath_";
	private SharedPreferences prefs;
	private Gson gson = new Gson();

	public DataManager(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// Bad input gives an empty list.
	public ArrayList<PromotedApps> parsePromotedAppsData(String json) {
		ArrayList<PromotedApps> list = new ArrayList<PromotedApps>();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				PromotedApps app = new PromotedApps();
				app.setId(o.getInt("id"));
				app.setApp_name(o.getString("app_name"));
				app.setPacakge_name(o.getString("package_name"));
				app.setApp_type(o.getString("app_type"));
				app.setApp_priority(o.getInt("app_priority"));
				app.setImage_path(o.getString("image_path"));
				app.setMore_apps_link(o.getString("link_more_app"));
				list.add(app);
			}
		} catch (Exception e) {
			list.clear();
		}
		return list;
	}

	public ArrayList<QariInfo> parseQariJson(String json) {
		ArrayList<QariInfo> list = new ArrayList<QariInfo>();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				QariInfo qari = new QariInfo();
				qari.setQariName(o.getString("qari_name"));
				qari.setQariLink(o.getString("qari_link"));
				qari.setQariKey(o.getString("qari_key"));
				list.add(qari);
			}
		} catch (Exception e) {
			list.clear();
		}
		return list;
	}

	public ArrayList<Surah> parseSurahJson(String json) {
		ArrayList<Surah> list = new ArrayList<Surah>();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				Surah surah = new Surah();
				surah.setSurahID(o.getInt("s_id"));
				surah.setSurahAyath(o.getInt("s_ayahs"));
				surah.setSurahNameEng(o.getString("surah_name_eng"));
				surah.setSurahNameArabic(o.getString("surah_name_arabic"));
				surah.setSurahNameTrans(o.getString("surah_name_trans"));
				surah.setAudiodatalink(o.getString("audio_link"));
				surah.setFontfiles(o.getInt("font_files"));
				list.add(surah);
			}
		} catch (Exception e) {
			list.clear();
		}
		return list;
	}

	/**
	 * Returns null when the text is no valid list of ayahs; the LoadAyath callers report that as a
	 * network problem.
	 */
	public ArrayList<Ayath> parseAyathJson(String json) {
		ArrayList<Ayath> list = new ArrayList<Ayath>();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				Ayath ayath = new Ayath();
				ayath.setAyath_No(o.getInt("ayah_no"));
				ayath.setAyath_arabic(o.getString("arabic_text"));
				ayath.setAyath_translation(o.getString("translation_text"));
				ayath.setAyath_arabicAudio(o.getString("arabic_audio"));
				ayath.setAyath_translatration(o.getString("transliteration_text"));
				ayath.setAyath_transAudio(o.getString("trans_audio"));
				ayath.setAyath_fontfile(o.getString("font_info"));
				list.add(ayath);
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	// An error text of ServiceHandler ("I/O !Error! ...") gives an empty list.
	public ArrayList<Notifications> parseNotificationData(String json) {
		ArrayList<Notifications> list = new ArrayList<Notifications>();
		try {
			JSONArray arr = new JSONArray(json);
			for (int i = 0; i < arr.length(); i++) {
				JSONObject o = arr.getJSONObject(i);
				Notifications n = new Notifications();
				n.setId(o.getInt("id"));
				n.setTitle(o.getString("title"));
				n.setContent(o.getString("content"));
				n.setDate(o.getString("date"));
				list.add(n);
			}
		} catch (Exception e) {
			list.clear();
		}
		return list;
	}

	private void put(String key, Object value) {
		prefs.edit().putString(key, gson.toJson(value)).commit();
	}

	public void storeQariInfo(QariInfo qariinfo) {
		put("qari", qariinfo);
	}

	/**
	 * The chosen qari; until one is chosen, the first of the list that the splash stored; else a
	 * qari with empty fields.
	 */
	public QariInfo getQariInfo() {
		String json = prefs.getString("qari", null);
		if (json != null)
			return gson.fromJson(json, QariInfo.class);
		ArrayList<QariInfo> list = gson.fromJson(prefs.getString("qari_list", "[]"),
				new TypeToken<ArrayList<QariInfo>>() {}.getType());
		return list.isEmpty() ? new QariInfo() : list.get(0);
	}

	public void storeQariInfoList(ArrayList<QariInfo> qarilist) {
		put("qari_list", qarilist);
	}

	/**
	 * Called before a new surah list is stored: forgets the surah being read, its ayahs and the
	 * list position. The qari, bookmarks, settings and launch tags stay.
	 */
	public void ClearPrefs() {
		SharedPreferences.Editor editor = prefs.edit().remove("surah").remove("surah_pos");
		for (String key : prefs.getAll().keySet())
			if (key.startsWith(AYATH))
				editor.remove(key);
		editor.commit();
	}

	public void setSurah(Surah surah) {
		put("surah", surah);
	}

	public Surah getSurah() {
		return gson.fromJson(prefs.getString("surah", null), Surah.class);
	}

	public void SetAyathList(String surahName, ArrayList<Ayath> ayathlist) {
		put(AYATH + surahName, ayathlist);
	}

	// Empty when no ayahs are kept for this surah.
	public ArrayList<Ayath> getAyathList(String surahName) {
		return gson.fromJson(prefs.getString(AYATH + surahName, "[]"),
				new TypeToken<ArrayList<Ayath>>() {}.getType());
	}

	public ArrayList<Bookmark> getBookMarkList() {
		return gson.fromJson(prefs.getString("bookmarks", "[]"),
				new TypeToken<ArrayList<Bookmark>>() {}.getType());
	}

	public void storeBookMarkList(ArrayList<Bookmark> bookmarklist) {
		put("bookmarks", bookmarklist);
	}

	public boolean isInBookMark(Bookmark bookmark) {
		return getBookMarkAyahIndex(bookmark) != -1;
	}

	// Index in the stored list of the bookmark with the same surah and ayah, -1 if none.
	public int getBookMarkAyahIndex(Bookmark bookmark) {
		ArrayList<Bookmark> list = getBookMarkList();
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).getSurah_id() == bookmark.getSurah_id()
					&& list.get(i).getAyath_id() == bookmark.getAyath_id())
				return i;
		return -1;
	}

	public AppSetting getSetting() {
		String json = prefs.getString("setting", null);
		return json == null ? new AppSetting() : gson.fromJson(json, AppSetting.class);
	}

	public void storeSetting(AppSetting setting) {
		put("setting", setting);
	}

	public String getisFirstTime() {
		return prefs.getString("first_time", "");
	}

	public void setisFirstTime(String tag) {
		prefs.edit().putString("first_time", tag).commit();
	}

	public String getRateAppTag() {
		return prefs.getString("rate_app", "");
	}

	public void setRateAppTag(String tag) {
		prefs.edit().putString("rate_app", tag).commit();
	}

	public int getSurahpos() {
		return prefs.getInt("surah_pos", -1);
	}

	public void setSurahPos(int pos) {
		prefs.edit().putInt("surah_pos", pos).commit();
	}

	// Nothing in the app removes the ads, so this stays false.
	public boolean isAdsRemoved() {
		return prefs.getBoolean("ads_removed", false);
	}

	// The drop-down is shown when hidden and hidden when shown.
	public void showHideMenu(View container) {
		container.setVisibility(container.getVisibility() == View.VISIBLE ? View.GONE
				: View.VISIBLE);
	}

	public void HideMenu(View container) {
		container.setVisibility(View.GONE);
	}
}
