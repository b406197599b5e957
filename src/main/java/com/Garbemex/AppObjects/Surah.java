/*
 * One surah as DataManager.parseSurahJson builds it from the "s_id", "s_ayahs", "font_files", name
 * and audio keys; the surah being read is stored under DataManager's "surah" key.
 */
package com.Garbemex.AppObjects;

/**
 * One surah as the server lists it and SqliteHelper stores it.
 */
public class Surah {
	/**
	 * surahID is the number in ZipDownloader's audio, translation and font folder paths, and the
	 * key AyahListFragment uses to load ayahs from SQLite.
	 */
	private int surahID,surahAyath,fontfiles;
	/**
	 * surahNameEng also forms the DataManager key ("ayath_" plus the name) under which fetched
	 * ayahs are kept.
	 */
	private String surahNameEng,surahNameArabic,surahNameTrans,audiodatalink;
	public int getSurahID() {
		return surahID;
	}
	public void setSurahID(int surahID) {
		this.surahID = surahID;
	}
	public int getSurahAyath() {
		return surahAyath;
	}
	public void setSurahAyath(int surahAyath) {
		this.surahAyath = surahAyath;
	}
	public int getFontfiles() {
		return fontfiles;
	}
	public void setFontfiles(int fontfiles) {
		this.fontfiles = fontfiles;
	}
	public String getSurahNameEng() {
		return surahNameEng;
	}
	public void setSurahNameEng(String surahNameEng) {
		this.surahNameEng = surahNameEng;
	}
	public String getSurahNameArabic() {
		return surahNameArabic;
	}
	public void setSurahNameArabic(String surahNameArabic) {
		this.surahNameArabic = surahNameArabic;
	}
	public String getSurahNameTrans() {
		return surahNameTrans;
	}
	public void setSurahNameTrans(String surahNameTrans) {
		this.surahNameTrans = surahNameTrans;
	}
	public String getAudiodatalink() {
		return audiodatalink;
	}
	public void setAudiodatalink(String audiodatalink) {
		this.audiodatalink = audiodatalink;
	}
}
