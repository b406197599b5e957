/*
 * Bookmarks are kept as one Gson JSON list under DataManager's "bookmarks" key. DataManager
 * matches entries by surah_id and ayath_id alone, so the names and the nested copies play no part
 * in finding an existing bookmark.
 */
package com.Garbemex.AppObjects;

/**
 * A bookmarked ayah with the surah it belongs to.
 */
public class Bookmark {
	private int surah_id,ayath_id;
	private String surahNameEng,surahNameArabic;
	/**
	 * When set, the ayah and surah are serialized inside the bookmark, so each stored entry
	 * carries their full text.
	 */
	private Ayath ayah;
	private Surah surah;
	public int getSurah_id() {
		return surah_id;
	}
	public void setSurah_id(int surah_id) {
		this.surah_id = surah_id;
	}
	public int getAyath_id() {
		return ayath_id;
	}
	public void setAyath_id(int ayath_id) {
		this.ayath_id = ayath_id;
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
	public Ayath getAyah() {
		return ayah;
	}
	public void setAyah(Ayath ayah) {
		this.ayah = ayah;
	}
	public Surah getSurah() {
		return surah;
	}
	public void setSurah(Surah surah) {
		this.surah = surah;
	}
}
