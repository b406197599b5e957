/*
 * Plain mutable holder for one ayah: a number plus text, audio and font strings, reached only
 * through its getters and setters, which do no checks. SqliteHelper copies each ayah_info row into
 * one of these by column position, and copies it back when storing.
 */
package com.Garbemex.AppObjects;

public class Ayath {
	private int ayath_No,surah_id;
	/**
	 * Each string maps to one ayah_info column. None has a default, so a field that is never set
	 * stays null and is stored as SQL NULL.
	 */
	private String ayath_fontfile,ayath_arabic,ayath_translatration,ayath_arabicAudio,ayath_translation,ayath_transAudio;
	public String getAyath_fontfile() {
		return ayath_fontfile;
	}
	public void setAyath_fontfile(String ayath_fontfile) {
		this.ayath_fontfile = ayath_fontfile;
	}

	public int getAyath_No() {
		return ayath_No;
	}
	public void setAyath_No(int ayath_No) {
		this.ayath_No = ayath_No;
	}
	public String getAyath_arabic() {
		return ayath_arabic;
	}
	public void setAyath_arabic(String ayath_arabic) {
		this.ayath_arabic = ayath_arabic;
	}
	public String getAyath_translatration() {
		return ayath_translatration;
	}
	public void setAyath_translatration(String ayath_translatration) {
		this.ayath_translatration = ayath_translatration;
	}
	public String getAyath_arabicAudio() {
		return ayath_arabicAudio;
	}
	public void setAyath_arabicAudio(String ayath_arabicAudio) {
		this.ayath_arabicAudio = ayath_arabicAudio;
	}

	public String getAyath_translation() {
		return ayath_translation;
	}
	public void setAyath_translation(String ayath_translation) {
		this.ayath_translation = ayath_translation;
	}

	public String getAyath_transAudio() {
		return ayath_transAudio;
	}
	public void setAyath_transAudio(String ayath_transAudio) {
		this.ayath_transAudio = ayath_transAudio;
	}
	


	
}
