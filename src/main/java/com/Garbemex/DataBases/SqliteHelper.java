/*
 * Local SQLite store for five tables: promoted apps, surah info, qari info, ayah info and
 * notifications, built on SQLiteOpenHelper with add, read, count and delete methods. Adders copy a
 * list of model objects row by row into one reused ContentValues, insert each row with
 * insertOrThrow, then close the database. Readers run SELECT * and rebuild model objects by column
 * index, so each reader depends on the column order declared in onCreate. Ayah rows carry a surah
 * id column, which lets a caller check, load, bookmark-load or delete one surah's ayahs. No method
 * wraps its inserts in a transaction.
 */
package com.Garbemex.DataBases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.Garbemex.AppObjects.Ayath;
import com.Garbemex.AppObjects.Notifications;
import com.Garbemex.AppObjects.PromotedApps;
import com.Garbemex.AppObjects.QariInfo;
import com.Garbemex.AppObjects.Surah;

import java.util.ArrayList;

public class SqliteHelper extends SQLiteOpenHelper{

	
	 // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "AlQuranEng";
 
    // Promoted Apps table name
    private static final String TABLE_PROMOTED_APPS = "promoted_apps";
    private static final String TABLE_NOTIFICATIONS = "Notifications";
    // Surah info Table Name
    private static final String TABLE_SURAH_INFO = "surah_info";
    // Qari info Table Name
    private static final String TABLE_QARI_INFO = "qari_info";
    // ayah info Table Name
    private static final String TABLE_AYATH_INFO = "ayah_info";
    
    // notifications table Columns names
    private static final String KEY_NOTIFFICATIONS_ID = "id";
    private static final String KEY_NOTIFFICATIONS_TITLE = "title";
    private static final String KEY_NOTIFFICATIONS_CONTENT = "content";
    private static final String KEY_NOTIFFICATIONS_DATE = "date";
    
    // ayah info table columns
    private static final String KEY_AYAH_INFO_AYAHNO = "ayah_no";
    private static final String KEY_AYAH_INFO_ARABIC_TEXT = "arabic_text";
    private static final String KEY_AYAH_INFO_TRANSLATION_TEXT = "translation_text";
    private static final String KEY_AYAH_INFO_ARABIC_AUDIO = "arabic_audio";
    private static final String KEY_AYAH_INFO_TRANSLITRATION_TEXT = "transliteration_text";
    private static final String KEY_AYAH_INFO_TRANS_AUDIO = "trans_audio";
    private static final String KEY_AYAH_INFO_FONT_INFO = "font_info";
    /**
     * Holds the id of the surah an ayah row belongs to: add_Ayah_Info writes it, and the per-surah
     * reads and the delete filter on it.
     */
    private static final String KEY_AYAH_SURAH_INFO_ID = "ayah_surah_size";
    
    // Promoted apps Table Columns names
    private static final String KEY_PROMOTED_APPS_ID = "id";
    private static final String KEY_PROMOTED_APPS_NAME = "app_name";
    private static final String KEY_PROMOTED_APPS_PACKAGE_NAME = "package_name";
    private static final String KEY_PROMOTED_APPS_APP_TYPE = "app_type";
    private static final String KEY_PROMOTED_APPS_APP_PRIORITY = "app_priority";
    private static final String KEY_PROMOTED_APPS_IMAGE_PATH = "image_path";
    private static final String KEY_PROMOTED_APPS_LINK_MORE_APP = "link_more_app";
    
    
    // Surah info table columns
    private static final String KEY_SURAH_INFO_ID = "s_id";
    private static final String KEY_SURAH_INFO_AYAHS = "s_ayahs";
    private static final String KEY_SURAH_INFO_SURAH_NAME_ENG = "surah_name_eng";
    private static final String KEY_SURAH_INFO_SURAH_NAME_ARABIC = "surah_name_arabic";
    private static final String KEY_SURAH_INFO_SURAH_NAME_TRANS = "surah_name_trans";
    private static final String KEY_SURAH_INFO_AUDIO_LINK = "audio_link";
    private static final String KEY_SURAH_INFO_FONT_FILES = "font_files";
    
    // Qari Info Table Columns names
    private static final String KEY_QARI_INFO_QARI_NAME = "qari_name";
    private static final String KEY_QARI_INFO_QARI_LINK = "qari_link";
    private static final String KEY_QARI_INFO_QARI_KEY = "qari_key";
    
 /**
  * Nothing is opened here; the file is created and onCreate runs on the first getWritableDatabase
  * or getReadableDatabase call.
  */
 public SqliteHelper(Context context) {
	        super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    }
 public void onCreate(SQLiteDatabase db) {
     // Column order here fixes the cursor indices that getPromotedAppsData reads, id at 0 through
     // link_more_app at 6; reordering these columns breaks that reader.
     String CREATE_PROMOTED_APPS_TABLE = "CREATE TABLE " + TABLE_PROMOTED_APPS + "("
             + KEY_PROMOTED_APPS_ID + " INTEGER PRIMARY KEY," + KEY_PROMOTED_APPS_NAME + " TEXT,"
             + KEY_PROMOTED_APPS_PACKAGE_NAME + " TEXT,"+KEY_PROMOTED_APPS_APP_TYPE + " TEXT,"+KEY_PROMOTED_APPS_APP_PRIORITY + " INTEGER,"+ KEY_PROMOTED_APPS_IMAGE_PATH + " TEXT," +KEY_PROMOTED_APPS_LINK_MORE_APP + " TEXT)";
     
     // There is no key or unique constraint, so re-adding a surah duplicates its ayahs. The
     // readers use indices 0 to 6, so the surah id column must stay last.
     String CREATE_AYAH_INFO_TABLE = "CREATE TABLE " + TABLE_AYATH_INFO + "(" + KEY_AYAH_INFO_AYAHNO
             + " INTEGER," + KEY_AYAH_INFO_ARABIC_TEXT + " INTEGER," + KEY_AYAH_INFO_TRANSLATION_TEXT + " TEXT,"
             + KEY_AYAH_INFO_ARABIC_AUDIO + " INTEGER,"+ KEY_AYAH_INFO_TRANSLITRATION_TEXT + " TEXT,"+ 
             KEY_AYAH_INFO_TRANS_AUDIO + " TEXT," +  KEY_AYAH_INFO_FONT_INFO + " TEXT," + KEY_AYAH_SURAH_INFO_ID+ " TEXT)";
     
     // s_id is INTEGER PRIMARY KEY, so each surah id is unique and insertOrThrow rejects a repeat.
     String CREATE_SURAH_INFO_TABLE = "CREATE TABLE " + TABLE_SURAH_INFO + "(" + KEY_SURAH_INFO_ID
             + " INTEGER PRIMARY KEY," + KEY_SURAH_INFO_AYAHS + " INTEGER," + KEY_SURAH_INFO_SURAH_NAME_ENG + " TEXT,"
             + KEY_SURAH_INFO_SURAH_NAME_ARABIC + " TEXT,"+ KEY_SURAH_INFO_SURAH_NAME_TRANS + " TEXT,"+KEY_SURAH_INFO_AUDIO_LINK + " TEXT,"+
              KEY_SURAH_INFO_FONT_FILES + " INTEGER)";
     
     // create table for Qari Info
     String CREATE_QARI_INFO_TABLE = "CREATE TABLE " + TABLE_QARI_INFO + "(" + KEY_QARI_INFO_QARI_NAME
             + " TEXT," + KEY_QARI_INFO_QARI_LINK + " TEXT," + KEY_QARI_INFO_QARI_KEY + " TEXT)"; 
     
     //create notifications table
     String CREATE_NOTIFICATIONS_TABLE = "CREATE TABLE " + TABLE_NOTIFICATIONS + "(" + KEY_NOTIFFICATIONS_ID
             + " INTEGER PRIMARY KEY," + KEY_NOTIFFICATIONS_TITLE + " TEXT," + KEY_NOTIFFICATIONS_CONTENT + " TEXT,"
             + KEY_NOTIFFICATIONS_DATE + " TEXT)";
     
     // onCreate runs only when the database file does not exist yet; later schema changes need a
     // higher DATABASE_VERSION so that onUpgrade runs.
     db.execSQL(CREATE_PROMOTED_APPS_TABLE);
     db.execSQL(CREATE_SURAH_INFO_TABLE);
     db.execSQL(CREATE_QARI_INFO_TABLE);
     db.execSQL(CREATE_AYAH_INFO_TABLE);
     db.execSQL(CREATE_NOTIFICATIONS_TABLE);
 }
 
// Upgrading database
 public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
     // Drop older table if existed
     db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROMOTED_APPS);
     // An upgrade drops every table, so all stored rows are lost and must be fetched again;
     // onCreate then rebuilds the current schema.
     db.execSQL("DROP TABLE IF EXISTS " + TABLE_SURAH_INFO);
     db.execSQL("DROP TABLE IF EXISTS " + TABLE_QARI_INFO);
     db.execSQL("DROP TABLE IF EXISTS " + TABLE_AYATH_INFO);
     db.execSQL("DROP TABLE IF EXISTS " + TABLE_NOTIFICATIONS);
     // Create tables again
     onCreate(db);
 }

public void addNotificationsData(ArrayList<Notifications> notifications_list)
{
	SQLiteDatabase db = this.getWritableDatabase();
	 
    // One ContentValues is reused across rows; each pass puts the same four keys, so every insert
    // carries fresh values for all columns.
    ContentValues values = new ContentValues();
    // Each insert commits on its own: a duplicate id makes insertOrThrow throw SQLException, which
    // keeps the rows already inserted and skips db.close.
    for(int i=0;i<notifications_list.size();i++)
    {
        values.put(KEY_NOTIFFICATIONS_ID, notifications_list.get(i).getId());
        values.put(KEY_NOTIFFICATIONS_TITLE, notifications_list.get(i).getTitle());
        values.put(KEY_NOTIFFICATIONS_CONTENT, notifications_list.get(i).getContent());
        values.put(KEY_NOTIFFICATIONS_DATE, notifications_list.get(i).getDate());
        // Inserting Row
        db.insertOrThrow(TABLE_NOTIFICATIONS, null, values); 
    }
    // After this close, the next call reopens the database through getWritableDatabase.
    db.close(); // Closing database connection
    
    
}


public ArrayList<Notifications> getNotificationsData() {
    ArrayList<Notifications> notifications_list = new ArrayList<Notifications>();
    // Select All Query
    String selectQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;
    // Reads open the writable database, which also creates or upgrades it when needed; only the
    // cursor is closed afterwards, and the database stays open.
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
 
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
        	Notifications notifi = new Notifications();
        	// id is an INTEGER PRIMARY KEY and is never NULL, so parsing its string form gives
        	// back the stored int.
        	notifi.setId(Integer.parseInt(cursor.getString(0)));
        	notifi.setTitle(cursor.getString(1));
        	notifi.setContent(cursor.getString(2));
        	notifi.setDate(cursor.getString(3));
        	
        	
            // Adding notification to list
        	notifications_list.add(notifi);
        } while (cursor.moveToNext());
    }
 
    cursor.close();
    // return notifications list
    return notifications_list;
}

public void delete_all_notifications() {
    SQLiteDatabase db = this.getWritableDatabase();

    db.delete(TABLE_NOTIFICATIONS, null, null);
     db.close();

    }
public int getCountNotifications() {
    // Counts by loading every row and asking the cursor for its size.
    String countQuery = "SELECT  * FROM " + TABLE_NOTIFICATIONS;
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();
    return count;
}

public Boolean getSurahBoolean(int surah_id) {
    // surah_id is an int, so the built SQL holds only a number. The column has TEXT affinity, so
    // add_Ayah_Info's int 5 is stored as '5', and SQLite turns the literal 5 into text before
    // comparing, which makes them match.
    String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO+" where "+KEY_AYAH_SURAH_INFO_ID+"="+surah_id;
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
 
    // true if any ayah of this surah is stored
    if (cursor.moveToFirst()) {
        // One row is enough to answer, and the cursor is closed on both paths.
        cursor.close();
        return true;
    }
    cursor.close();
    return false;
    
}

/**
 * Returns every stored row for that surah and ayah number: normally one, or an empty list.
 * Duplicates left by repeated add_Ayah_Info calls appear as extra entries.
 */
public ArrayList<Ayath> getbookmarkAyahInfo(int surah_id,int ayath_no) {
    ArrayList<Ayath> ayah_info_list = new ArrayList<Ayath>();
    // Select the bookmarked ayah of the surah
    String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO+" where "+KEY_AYAH_SURAH_INFO_ID+"="+surah_id+" AND "+KEY_AYAH_INFO_AYAHNO+"="+ayath_no;
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
 
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
        	Ayath ayath = new Ayath();
        	// Indices follow the ayah_info column order; index 7, the surah id, is not read, so it
        	// is not copied into the Ayath.
        	ayath.setAyath_No(cursor.getInt(0));
        	ayath.setAyath_arabic(cursor.getString(1));
        	ayath.setAyath_translation(cursor.getString(2));
        	ayath.setAyath_arabicAudio(cursor.getString(3));
        	ayath.setAyath_translatration(cursor.getString(4));
        	ayath.setAyath_transAudio(cursor.getString(5));
        	ayath.setAyath_fontfile(cursor.getString(6));
        	
            // Adding ayah to list
        	ayah_info_list.add(ayath);
        } while (cursor.moveToNext());
    }
    cursor.close();
    return ayah_info_list;
    
}




/**
 * There is no ORDER BY, so rows come back in SQLite's scan order rather than sorted by ayah
 * number; an unknown surah gives an empty list.
 */
public ArrayList<Ayath> getAyahInfo(int surah_id) {
    ArrayList<Ayath> ayah_info_list = new ArrayList<Ayath>();
    // Select all ayahs of the surah
    String selectQuery = "SELECT  * FROM " + TABLE_AYATH_INFO+" where "+KEY_AYAH_SURAH_INFO_ID+"="+surah_id;
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
 
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
        	Ayath ayath = new Ayath();
        	ayath.setAyath_No(cursor.getInt(0));
        	ayath.setAyath_arabic(cursor.getString(1));
        	ayath.setAyath_translation(cursor.getString(2));
        	ayath.setAyath_arabicAudio(cursor.getString(3));
        	ayath.setAyath_translatration(cursor.getString(4));
        	ayath.setAyath_transAudio(cursor.getString(5));
        	ayath.setAyath_fontfile(cursor.getString(6));
        	
            // Adding ayah to list
        	ayah_info_list.add(ayath);
        } while (cursor.moveToNext());
    }
    cursor.close();
    return ayah_info_list;
    
}

public void deletSurah_of_Specific_ID(String surah_id)
{
	SQLiteDatabase db = this.getWritableDatabase();

	 // The id is bound as a text parameter, which matches the TEXT-affinity column directly: "5"
	 // removes the rows that add_Ayah_Info stored under surah id 5. Unlike the adders, this method
	 // leaves the database open.
	 db.delete(TABLE_AYATH_INFO, KEY_AYAH_SURAH_INFO_ID+" = ?", new String[] {surah_id});
	  
	}
	
	

/**
 * Writes every ayah in the list under the given surah id. Nothing is replaced, so calling this
 * twice for one surah stores each ayah twice unless deletSurah_of_Specific_ID runs in between.
 */
public void add_Ayah_Info(int surah_id,ArrayList<Ayath> ayah_list)
{
	SQLiteDatabase db = this.getWritableDatabase();
	 
    ContentValues values = new ContentValues();
    Log.d("ADD_AYAH_INFO", "in add ayah info");
    for(int i=0;i<ayah_list.size();i++)
    {
        values.put(KEY_AYAH_INFO_AYAHNO, ayah_list.get(i).getAyath_No());
        values.put(KEY_AYAH_INFO_ARABIC_TEXT, ayah_list.get(i).getAyath_arabic());
        values.put(KEY_AYAH_INFO_TRANSLATION_TEXT, ayah_list.get(i).getAyath_translation());
        values.put(KEY_AYAH_INFO_ARABIC_AUDIO, ayah_list.get(i).getAyath_arabicAudio());
        values.put(KEY_AYAH_INFO_TRANSLITRATION_TEXT, ayah_list.get(i).getAyath_translatration());
        values.put(KEY_AYAH_INFO_TRANS_AUDIO, ayah_list.get(i).getAyath_transAudio());
        values.put(KEY_AYAH_INFO_FONT_INFO, ayah_list.get(i).getAyath_fontfile());
        // Put again on each pass because values is reused; it is the same int for every ayah in
        // the call.
        values.put(KEY_AYAH_SURAH_INFO_ID, surah_id);
        
        // Inserting Row
        db.insertOrThrow(TABLE_AYATH_INFO, null, values);
        
    }
    db.close(); // Closing database connection
    
}

/**
 * A repeated surah id throws, so clear the table first with delete_all_SurahInfo.
 */
public void add_Surah_Info(ArrayList<Surah> surah_list)
{

	SQLiteDatabase db = this.getWritableDatabase();
	 
    ContentValues values = new ContentValues();
    for(int i=0;i<surah_list.size();i++)
    {
        // This primary-key value is the one insertOrThrow checks for uniqueness.
        values.put(KEY_SURAH_INFO_ID, surah_list.get(i).getSurahID());
        values.put(KEY_SURAH_INFO_AYAHS, surah_list.get(i).getSurahAyath());
        values.put(KEY_SURAH_INFO_SURAH_NAME_ENG, surah_list.get(i).getSurahNameEng());
        values.put(KEY_SURAH_INFO_SURAH_NAME_ARABIC, surah_list.get(i).getSurahNameArabic());
        values.put(KEY_SURAH_INFO_SURAH_NAME_TRANS, surah_list.get(i).getSurahNameTrans());
        values.put(KEY_SURAH_INFO_AUDIO_LINK, surah_list.get(i).getAudiodatalink());
        values.put(KEY_SURAH_INFO_FONT_FILES, surah_list.get(i).getFontfiles());
        // Inserting Row
        db.insertOrThrow(TABLE_SURAH_INFO, null, values);
    }
    db.close(); // Closing database connection
}



public ArrayList<Surah> getSurahInfo() {
    ArrayList<Surah> surah_info_list = new ArrayList<Surah>();
    // Select All Query
    String selectQuery = "SELECT  * FROM " + TABLE_SURAH_INFO;
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
            Surah surah = new Surah();
            // parseInt on the ayah count at index 1 and the font-file count at index 6 throws
            // NumberFormatException if either was stored as NULL.
            surah.setSurahID(Integer.parseInt(cursor.getString(0)));
            surah.setSurahAyath(Integer.parseInt(cursor.getString(1)));
            surah.setSurahNameEng(cursor.getString(2));
            surah.setSurahNameArabic(cursor.getString(3));
            surah.setSurahNameTrans(cursor.getString(4));
            surah.setAudiodatalink(cursor.getString(5));
            surah.setFontfiles(Integer.parseInt(cursor.getString(6)));
            
            
            surah_info_list.add(surah);
        } while (cursor.moveToNext());
    }
 
    cursor.close();
    // return Surah list
    return surah_info_list;
}

public void delete_all_SurahInfo() {
    SQLiteDatabase db = this.getWritableDatabase();

    // Clears every surah row, which add_Surah_Info needs before reloading the same ids.
    db.delete(TABLE_SURAH_INFO, null, null);
     db.close();

    }

public int getCountSurahInfo() {
    String countQuery = "SELECT  * FROM " + TABLE_SURAH_INFO;
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    int count = cursor.getCount();
    cursor.close();
    return count;
}

/**
 * qari_info has no key, so rows are only appended; repeated loads keep duplicates unless
 * delete_all_Qari_Info runs first.
 */
public void add_Qari_Info(ArrayList<QariInfo> qari_list)
{

	SQLiteDatabase db = this.getWritableDatabase();
	 
    ContentValues values = new ContentValues();
    for(int i=0;i<qari_list.size();i++)
    {
        values.put(KEY_QARI_INFO_QARI_NAME, qari_list.get(i).getQariName());
        values.put(KEY_QARI_INFO_QARI_LINK, qari_list.get(i).getQariLink());
        values.put(KEY_QARI_INFO_QARI_KEY, qari_list.get(i).getQariKey());
        // Inserting Row
        db.insertOrThrow(TABLE_QARI_INFO, null, values);
    }
    db.close(); // Closing database connection
}


public ArrayList<QariInfo> getQariInfo() {
    ArrayList<QariInfo> qari_info_list = new ArrayList<QariInfo>();
    // Select All Query
    String selectQuery = "SELECT * FROM " + TABLE_QARI_INFO;
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
            QariInfo qari_info = new QariInfo();
            // Positions 0 to 2 are name, link and key, in the order onCreate declares them.
            qari_info.setQariName(cursor.getString(0));
            qari_info.setQariLink(cursor.getString(1));
            qari_info.setQariKey(cursor.getString(2));
            
            
            qari_info_list.add(qari_info);
        } while (cursor.moveToNext());
    }
 
    cursor.close();
    // return Qari list
    return qari_info_list;
}

public void delete_all_Qari_Info() {
    SQLiteDatabase db = this.getWritableDatabase();

    db.delete(TABLE_QARI_INFO, null, null);
     db.close();

    }
public int getCountQariInfo() {
    String countQuery = "SELECT  * FROM " + TABLE_QARI_INFO;
    SQLiteDatabase db = this.getReadableDatabase();
    Cursor cursor = db.rawQuery(countQuery, null);
    // The count comes from the cursor size after loading every qari row.
    int count = cursor.getCount();
    cursor.close();
    return count;
}


// Adding promoted apps
public void addPromotedAppsData(ArrayList<PromotedApps> promoted_apps_list)
{
	SQLiteDatabase db = this.getWritableDatabase();
	 
    ContentValues values = new ContentValues();
    for(int i=0;i<promoted_apps_list.size();i++)
    {
    	System.out.println("size="+promoted_apps_list.size());
        // id is this table's primary key, so a repeated id makes insertOrThrow throw and stops the
        // loop, leaving earlier rows stored and the database open.
        values.put(KEY_PROMOTED_APPS_ID, promoted_apps_list.get(i).getId());
        values.put(KEY_PROMOTED_APPS_NAME, promoted_apps_list.get(i).getApp_name());
        values.put(KEY_PROMOTED_APPS_PACKAGE_NAME, promoted_apps_list.get(i).getPacakge_name());
        values.put(KEY_PROMOTED_APPS_APP_TYPE, promoted_apps_list.get(i).getApp_type());
        values.put(KEY_PROMOTED_APPS_APP_PRIORITY, promoted_apps_list.get(i).getApp_priority());
        values.put(KEY_PROMOTED_APPS_IMAGE_PATH, promoted_apps_list.get(i).getImage_path());
        values.put(KEY_PROMOTED_APPS_LINK_MORE_APP, promoted_apps_list.get(i).getMore_apps_link());
         // Inserting Row
       db.insertOrThrow(TABLE_PROMOTED_APPS, null, values);
    }
    db.close(); // Closing database connection
}

public ArrayList<PromotedApps> getPromotedAppsData() {
    ArrayList<PromotedApps> promoted_apps_list = new ArrayList<PromotedApps>();
    // Select All Query
    String selectQuery = "SELECT  * FROM " + TABLE_PROMOTED_APPS;
    SQLiteDatabase db = this.getWritableDatabase();
    Cursor cursor = db.rawQuery(selectQuery, null);
 
    // looping through all rows and adding to list
    if (cursor.moveToFirst()) {
        do {
        	PromotedApps promoted_apps = new PromotedApps();
        	promoted_apps.setId(Integer.parseInt(cursor.getString(0)));
        	promoted_apps.setApp_name(cursor.getString(1));
        	promoted_apps.setPacakge_name(cursor.getString(2));
        	promoted_apps.setApp_type(cursor.getString(3));
        	// Priority is parsed from its string form; a NULL priority makes parseInt throw
        	// NumberFormatException.
        	promoted_apps.setApp_priority(Integer.parseInt(cursor.getString(4)));
        	promoted_apps.setImage_path(cursor.getString(5));
        	promoted_apps.setMore_apps_link(cursor.getString(6));
        	
        	
            // Adding promoted app to list
        	promoted_apps_list.add(promoted_apps);
        } while (cursor.moveToNext());
    }
 
    cursor.close();
    // return Promotes_apps list
    return promoted_apps_list;
}

public void delete_all_promoted_apps() {
    SQLiteDatabase db = this.getWritableDatabase();

    // A null where clause deletes every row in the table.
    db.delete(TABLE_PROMOTED_APPS, null, null);
     db.close();

    }


}
