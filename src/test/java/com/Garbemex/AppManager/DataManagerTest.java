/*
 * Tests for DataManager's JSON parsing, its bookmark lookups and the state it keeps between
 * instances. Each test builds new DataManager instances on the same application context, so a
 * value stored through one instance can be read through another only if it was persisted.
 * ClearPrefs is checked to reset the current surah, the ayah lists and the list position while
 * keeping the chosen qari, the settings and the bookmarks.
 */
package com.Garbemex.AppManager;

import static org.junit.Assert.*;

import android.content.Context;

import com.Garbemex.AppObjects.AppSetting;
import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.Bookmark;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Returns a fresh instance on each call, so reads go through storage rather than through
	 * fields of an earlier instance.
	 */
	private DataManager dm() {
		return new DataManager(ctx);
	}

	private Bookmark bm(int sid, int aid) {
		Bookmark b = new Bookmark();
		b.setSurah_id(sid);
		b.setAyath_id(aid);
		return b;
	}

	@Test
	public void badAnswersGiveNullOrEmptyLists() {
		// Each parser must cope with this error text in place of a JSON answer.
		String err = "I/O !Error! Check your Internet connection";
		DataManager d = dm();
		// parseAyathJson returns null both for the error text and for an object instead of an
		// array, while the other parsers return empty lists.
		assertNull(d.parseAyathJson(err));
		assertNull(d.parseAyathJson("{\"data\":[]}"));
		assertTrue(d.parseNotificationData(err).isEmpty());
		assertTrue(d.parseSurahJson(err).isEmpty());
		// A qari without its link and key is dropped, leaving an empty list.
		assertTrue(d.parseQariJson("[{\"qari_name\":\"A\"}]").isEmpty());
		assertTrue(d.parsePromotedAppsData(null).isEmpty());
	}

	@Test
	public void validAnswersAreParsed() {
		DataManager d = dm();
		Surah s = d.parseSurahJson("[{\"s_id\":2,\"s_ayahs\":286,\"surah_name_eng\":\"Al-Baqarah\","
				+ "\"surah_name_arabic\":\"B\",\"surah_name_trans\":\"The Cow\",\"audio_link\":\"002.zip\",\"font_files\":\"3\"}]").get(0);
		assertEquals(2, s.getSurahID());
		assertEquals(286, s.getSurahAyath());
		// font_files arrives as the string "3" and is read as the int 3.
		assertEquals(3, s.getFontfiles());
		assertEquals("The Cow", s.getSurahNameTrans());
		assertEquals("002.zip", s.getAudiodatalink());
		Ayath a = d.parseAyathJson("[{\"ayah_no\":1,\"arabic_text\":\"x\",\"translation_text\":\"t\",\"arabic_audio\":\"1.mp3\","
				+ "\"transliteration_text\":\"l\",\"trans_audio\":\"t1.mp3\",\"font_info\":\"f1.ttf\"}]").get(0);
		assertEquals(1, a.getAyath_No());
		assertEquals("l", a.getAyath_translatration());
		assertEquals("f1.ttf", a.getAyath_fontfile());
		// An empty array gives an empty list, not the null that the bad answers above give.
		assertTrue(d.parseAyathJson("[]").isEmpty());
		assertEquals("Sudais", d.parseQariJson("[{\"qari_name\":\"Sudais\",\"qari_link\":\"s\",\"qari_key\":\"k\"}]").get(0).getQariName());
		assertEquals("Hi", d.parseNotificationData("[{\"id\":4,\"title\":\"Hi\",\"content\":\"c\",\"date\":\"d\"}]").get(0).getTitle());
	}

	@Test
	public void bookmarkDuplicateAndIndexRules() {
		DataManager d = dm();
		assertTrue(d.getBookMarkList().isEmpty());
		assertFalse(d.isInBookMark(bm(1, 1)));
		ArrayList<Bookmark> list = new ArrayList<Bookmark>();
		list.add(bm(1, 5));
		list.add(bm(2, 5));
		d.storeBookMarkList(list);
		// A bookmark matches only when both the surah id and the ayah id match; (3,5) and (1,6)
		// each share one field with a stored entry and fail.
		assertTrue(d.isInBookMark(bm(2, 5)));
		assertFalse(d.isInBookMark(bm(3, 5)));
		assertFalse(d.isInBookMark(bm(1, 6)));
		// The index is the position in the stored list, so (2,5) gives 1, and the swapped (5,2)
		// finds nothing and gives -1.
		assertEquals(1, d.getBookMarkAyahIndex(bm(2, 5)));
		assertEquals(-1, d.getBookMarkAyahIndex(bm(5, 2)));
	}

	@Test
	public void stateIsKeptAcrossInstancesAndClearPrefsKeepsUserChoices() {
		DataManager d = dm();
		// Defaults before anything is stored: an empty qari name, a non-null link and color,
		// position -1 and ads not removed.
		assertEquals("", d.getQariInfo().getQariName());
		assertNotNull(d.getQariInfo().getQariLink());
		assertEquals(-1, d.getSurahpos());
		assertFalse(d.isAdsRemoved());
		assertNotNull(d.getSetting().getArabicFontColor());
		ArrayList<QariInfo> qaris = d.parseQariJson("[{\"qari_name\":\"A\",\"qari_link\":\"a\",\"qari_key\":\"1\"},"
				+ "{\"qari_name\":\"B\",\"qari_link\":\"b\",\"qari_key\":\"2\"}]");
		// Storing the qari list makes its first entry the current qari, as a new instance shows,
		// and storeQariInfo then switches to B.
		d.storeQariInfoList(qaris);
		assertEquals("A", dm().getQariInfo().getQariName());
		d.storeQariInfo(qaris.get(1));
		AppSetting set = d.getSetting();
		set.setArabicFont(40);
		set.setTransAudio(false);
		d.storeSetting(set);
		ArrayList<Bookmark> list = new ArrayList<Bookmark>();
		list.add(bm(7, 3));
		d.storeBookMarkList(list);
		Surah s = new Surah();
		s.setSurahNameEng("Yusuf");
		d.setSurah(s);
		// Ayah lists are kept per surah name; here one ayah is stored under Yusuf.
		d.SetAyathList("Yusuf", d.parseAyathJson("[{\"ayah_no\":1,\"arabic_text\":\"x\",\"translation_text\":\"t\","
				+ "\"arabic_audio\":\"1\",\"transliteration_text\":\"l\",\"trans_audio\":\"t1\",\"font_info\":\"f\"}]"));
		d.setSurahPos(11);

		// d2 is a new instance, so each value below comes from storage.
		DataManager d2 = dm();
		assertEquals("B", d2.getQariInfo().getQariName());
		assertEquals(40, d2.getSetting().getArabicFont());
		assertFalse(d2.getSetting().isTransAudio());
		assertTrue(d2.isInBookMark(bm(7, 3)));
		assertEquals("Yusuf", d2.getSurah().getSurahNameEng());
		assertEquals(1, d2.getAyathList("Yusuf").size());
		assertEquals(11, d2.getSurahpos());

		d2.ClearPrefs();
		// d3 is read fresh, so the null and the -1 below show that the values were removed from
		// storage and not only from d2.
		DataManager d3 = dm();
		assertNull(d3.getSurah());
		assertTrue(d3.getAyathList("Yusuf").isEmpty());
		assertEquals(-1, d3.getSurahpos());
		assertEquals("B", d3.getQariInfo().getQariName());
		assertEquals(40, d3.getSetting().getArabicFont());
		assertEquals(1, d3.getBookMarkList().size());
	}
}
