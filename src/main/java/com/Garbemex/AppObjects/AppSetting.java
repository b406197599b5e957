/*
 * Holds the reader's font sizes, text colours and two flags as plain fields. DataManager stores
 * the whole object as Gson JSON under the "setting" key and returns a new default instance while
 * nothing is stored. Gson matches fields by name, so renaming a field makes the stored value for
 * it go unread.
 */
package com.Garbemex.AppObjects;

/**
 * Display and audio settings of the ayah list. The defaults are sizes and colours of FontSizeDialog
 * and ColorDialog that read well on the white and tinted rows.
 */
public class AppSetting {
	/**
	 * No range check is made on these sizes; any int that is set is kept and stored as it is.
	 */
	private int arabicFont=28,translationFont=18,transliterationFont=18;
	/**
	 * Each colour is kept twice, as its #RRGGBB code and as a name to show. The setters are
	 * separate, so a caller that changes one must also change the other to keep the pair matched.
	 */
	private String arabicFontColor="#000000",arabicFontColorName="Black";
	private String translationFontColor="#060057",translationFontColorName="dark blue";
	private String transliterationFontColor="#0b7906",transliterationFontColorName="Dark Green";
	/**
	 * AyahListFragment reads transAudio from storage each time an Arabic clip completes, to decide
	 * whether the translation audio follows. A change therefore applies from the next clip that
	 * finishes.
	 */
	private boolean transAudio=true,arabicReverse=false;
	public int getArabicFont() {
		return arabicFont;
	}
	public void setArabicFont(int arabicFont) {
		this.arabicFont = arabicFont;
	}
	public int getTranslationFont() {
		return translationFont;
	}
	public void setTranslationFont(int translationFont) {
		this.translationFont = translationFont;
	}
	public int getTransliterationFont() {
		return transliterationFont;
	}
	public void setTransliterationFont(int transliterationFont) {
		this.transliterationFont = transliterationFont;
	}
	public String getArabicFontColor() {
		return arabicFontColor;
	}
	public void setArabicFontColor(String arabicFontColor) {
		this.arabicFontColor = arabicFontColor;
	}
	public String getArabicFontColorName() {
		return arabicFontColorName;
	}
	public void setArabicFontColorName(String arabicFontColorName) {
		this.arabicFontColorName = arabicFontColorName;
	}
	public String getTranslationFontColor() {
		return translationFontColor;
	}
	public void setTranslationFontColor(String translationFontColor) {
		this.translationFontColor = translationFontColor;
	}
	public String getTranslationFontColorName() {
		return translationFontColorName;
	}
	public void setTranslationFontColorName(String translationFontColorName) {
		this.translationFontColorName = translationFontColorName;
	}
	public String getTransliterationFontColor() {
		return transliterationFontColor;
	}
	public void setTransliterationFontColor(String transliterationFontColor) {
		this.transliterationFontColor = transliterationFontColor;
	}
	public String getTransliterationFontColorName() {
		return transliterationFontColorName;
	}
	public void setTransliterationFontColorName(String transliterationFontColorName) {
		this.transliterationFontColorName = transliterationFontColorName;
	}
	public boolean isTransAudio() {
		return transAudio;
	}
	public void setTransAudio(boolean transAudio) {
		this.transAudio = transAudio;
	}
	public boolean isArabicReverse() {
		return arabicReverse;
	}
	public void setArabicReverse(boolean arabicReverse) {
		this.arabicReverse = arabicReverse;
	}
}
