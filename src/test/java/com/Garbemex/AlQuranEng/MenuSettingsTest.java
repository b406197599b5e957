/*
 * Robolectric tests for the drop-down menu, the settings screen and the exit and rate dialogs.
 * They drive real activities with clicks and key events, then read the results from started
 * intents, the latest dialog and DataManager. Tests and activities share the application's stored
 * preferences and SQLite database, so a value written by an activity can be read back by a fresh
 * DataManager. A dialog list is reached by clicking its opening button, waiting briefly and then
 * taking the latest dialog, so pick handles one dialog at a time.
 */
package com.Garbemex.AlQuranEng;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Garbemex.AppManager.DataManager;
import com.Garbemex.AppObjects.AppSetting;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;
import com.Garbemex.DataBases.SqliteHelper;
import com.Garbemex.TestSupport;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 11-13: the drop-down menu, the settings screen, the exit and rate dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest {
	/**
	 * The application context the activities run in; DataManager and SqliteHelper built on it see
	 * the same stored data as the code under test.
	 */
	Context app = RuntimeEnvironment.getApplication();
	DataManager dm = new DataManager(app);

	/**
	 * Sends only a key-down event, which is all the menu and back handling checked here needs.
	 */
	static void key(Activity a, int code) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/**
	 * Waits through TestSupport.idleFor(10) before the lookup, so the dialog opened by the
	 * preceding click is the latest one.
	 */
	static ListView dialogList(int id) {
		TestSupport.idleFor(10);
		return (ListView) ShadowDialog.getLatestDialog().findViewById(id);
	}

	static void pick(Activity a, int button, int list, int pos) {
		a.findViewById(button).performClick();
		ListView l = dialogList(list);
		// getChildAt(pos) takes a child index, so pos must be among the rows the dialog list has
		// laid out from its top.
		l.performItemClick(l.getChildAt(pos), pos, pos);
	}

	@Test
	public void job11_menuOnBothScreens() {
		// AyathListActivity needs a current surah; only the English name is set because only the
		// menu is checked.
		Surah s = new Surah();
		s.setSurahNameEng("Al-Kahf");
		dm.setSurah(s);
		String[] links = { "market://details?id=com.Garbemex.AlQuranEng", "market://search?q=pub:Garbemex", "https://social.example/studio-page" };
		int[] buttons = { R.id.dropdown_rate_btn, R.id.dropdown_moreapps_btn, R.id.dropdown_fblike_btn };
		// The same checks run on both screens, so each must wire the more button, the menu key and
		// the menu entries alike.
		for (Class<? extends Activity> c : new Class[] { QuranSurahListActivity.class, AyathListActivity.class }) {
			// AyathListActivity reads the ayah_no extra; the surah list does not use it.
			Activity a = Robolectric.buildActivity(c, new Intent(app, c).putExtra("ayah_no", "0")).setup().get();
			View menu = a.findViewById(R.id.dropDown_frag_fram);
			a.findViewById(R.id.topbar_more_btn).performClick();
			assertEquals(View.VISIBLE, menu.getVisibility());
			// The menu key toggles the menu: it is visible after the more button, hidden after the
			// first press and shown again after the second.
			key(a, KeyEvent.KEYCODE_MENU);
			assertEquals(View.GONE, menu.getVisibility());
			key(a, KeyEvent.KEYCODE_MENU);
			assertEquals(View.VISIBLE, menu.getVisibility());
			a.findViewById(R.id.dropdown_setting_btn).performClick();
			assertEquals(SettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			// buttons[i] and links[i] line up: each of the three entries must start ACTION_VIEW on
			// the link at the same index.
			for (int i = 0; i < 3; i++) {
				a.findViewById(buttons[i]).performClick();
				Intent it = shadowOf(a).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, it.getAction());
				assertEquals(links[i], it.getDataString());
			}
		}
	}

	@Test
	public void job12_settingsKeptOnPauseAndBack() {
		ArrayList<QariInfo> qaris = new ArrayList<QariInfo>();
		for (String n : new String[] { "Saad Ghamdi", "Mishary Alafasy" }) {
			QariInfo q = new QariInfo();
			q.setQariName(n);
			qaris.add(q);
		}
		// Two qaris in SQLite give the qari dialog rows at positions 0 and 1.
		new SqliteHelper(app).add_Qari_Info(qaris);
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity a = c.get();
		// A non-zero height shows the settings fragment was laid out inside the activity.
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.setting_frag).getView().getHeight() > 0);
		pick(a, R.id.select_qari_btn, R.id.qariDialog_listview, 1);
		assertEquals("Mishary Alafasy", dm.getQariInfo().getQariName());
		assertEquals("Mishary Alafasy", ((TextView) a.findViewById(R.id.selected_qariNametext)).getText().toString());
		// Choosing a qari also starts the surah list.
		assertEquals(QuranSurahListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// One click on each checkbox flips its stored value: translation audio goes from on to off
		// and Arabic reverse from off to on, as checked after the pause.
		a.findViewById(R.id.trans_checkbox).performClick();
		a.findViewById(R.id.arabic_fontrev_check).performClick();
		int[] sizes = { R.id.trans_font_size_button, R.id.transliteration_font_size_btn, R.id.arabic_font_size_btn };
		int[] colors = { R.id.trans_font_color_btn, R.id.transliteration_font_color_btn, R.id.arabic_font_color_btn };
		// The i-th text kind gets row i of both the size dialog and the color dialog: translation
		// gets row 0, transliteration row 1 and Arabic row 2. The asserts below show that these
		// size rows give 16, 18 and 20.
		for (int i = 0; i < 3; i++) {
			pick(a, sizes[i], R.id.fontsizedialog_listview, i);
			pick(a, colors[i], R.id.colordialog_listview, i);
		}
		assertEquals("20", ((TextView) a.findViewById(R.id.arabic_fontsizeText)).getText().toString());
		// Pausing must write the settings; a new DataManager then reads them from storage, not
		// from the activity.
		c.pause();
		AppSetting s = new DataManager(app).getSetting();
		assertFalse(s.isTransAudio());
		assertTrue(s.isArabicReverse());
		assertEquals(16, s.getTranslationFont());
		assertEquals(18, s.getTransliterationFont());
		assertEquals(20, s.getArabicFont());
		assertEquals("#fd0000", s.getTranslationFontColor());
		assertEquals("Pink", s.getTransliterationFontColorName());
		assertEquals("#be00fd", s.getArabicFontColor());
		c.resume();
		// A second click turns Arabic reverse off again, and this time the back press, not a
		// pause, must store it.
		a.findViewById(R.id.arabic_fontrev_check).performClick();
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertFalse(new DataManager(app).getSetting().isArabicReverse());
	}

	static boolean rateShown() {
		Dialog d = ShadowDialog.getLatestDialog();
		// True only when the latest dialog is open and contains the rate button.
		return d != null && d.isShowing() && d.findViewById(R.id.RateDilog_rate_btn) != null;
	}

	@Test
	public void job13_exitAndRateDialogs() throws Exception {
		// The splash screen makes its requests to the test server. Waiting for stored surahs lets
		// its loading finish before the surah list opens.
		TestSupport.startServer();
		Robolectric.buildActivity(SplashActivity.class).setup(); // stores the server's promoted apps
		SqliteHelper db = new SqliteHelper(app);
		TestSupport.waitFor(() -> !db.getSurahInfo().isEmpty());
		QuranSurahListActivity a = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
		TestSupport.drainAsyncTasks(); // the promoted app's image
		// The first launch shows no rate dialog.
		assertFalse(rateShown());
		// Back opens the exit dialog, which shows a promoted app's downloaded image.
		key(a, KeyEvent.KEYCODE_BACK);
		ImageView img = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_downloaded);
		assertNotNull(((BitmapDrawable) img.getDrawable()).getBitmap());
		img.performClick();
		String market = shadowOf(a).getNextStartedActivity().getDataString();
		// Either promoted app may be shown, so the pattern accepts both ids.
		assertTrue(market, market.matches("market://details\\?id=com\\.example\\.(dailyhadith|prayertimes)"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ExitDialog_Exit_btn).performClick();
		assertTrue(a.isFinishing());
		// From the second launch on: "later" keeps the dialog, "rate" and "never" stop it.
		int[] answers = { R.id.RateDialog_Later_btn, R.id.RateDilog_rate_btn, 0, R.id.RateDialog_Never_btn, 0 };
		// Each pass launches the surah list again, and 0 means no rate dialog is expected. Trace:
		// later, shown again and rate chosen, not shown, tag reset to show, shown and never
		// chosen, not shown.
		for (int answer : answers) {
			a = Robolectric.buildActivity(QuranSurahListActivity.class).setup().get();
			assertEquals(answer != 0, rateShown());
			if (answer == 0) {
				dm.setRateAppTag("show"); // as "later" left it
				continue;
			}
			ShadowDialog.getLatestDialog().findViewById(answer).performClick();
			// Rate opens the store page of the app itself.
			if (answer == R.id.RateDilog_rate_btn)
				assertEquals("market://details?id=com.Garbemex.AlQuranEng", shadowOf(a).getNextStartedActivity().getDataString());
		}
	}
}
