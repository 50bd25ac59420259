/*
 * Keeps settings, a language code and a notifications value, in a settings table in the shared
 * SQLite database file, and creates the table when the helper is constructed. saveSettings treats
 * the table as one record. When any row exists, it copies the new language and notifications onto
 * the first row and updates it; otherwise it inserts a row and lets SQLite assign the id.
 * getAllSettings, getFirstSettings and getLanguageCode read the table back, and getCount reports
 * the number of rows, or -1 if its query fails.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import ro.velrera.signalcareassistant.model.Settings;

public class SettingsTableHelper extends SQLiteOpenHelper {

    public SettingsTableHelper(Context context) {
        super(context, "velreRa", null, 1);

        // The database file is shared by several helpers, so the table is created here explicitly
        this.onCreate(this.getWritableDatabase());
    }

    /**
     * Returns the first row's id after an update, or the new row id from insert, which is -1 on
     * failure. On an empty table, the first save inserts and gets, say, id 1. Every later save
     * updates row 1 and returns 1, so no second row is added. getAllSettings may run three times
     * here, each time as a full query.
     */
    public long saveSettings(Settings settings) {

        Settings s = null;

        Log.e("ADD SETTINGS", settings.toString());





        // Only the first settings row is kept; it is updated if present
        if (getAllSettings() != null && getAllSettings().size() > 0) {
            // The first row is whichever row SQLite returns first for a SELECT without ORDER BY.
            // Only the language and notifications are copied over, so that row keeps its id.
            s = getAllSettings().get(0);

        }

        if (s != null) {

            s.setNotifications(settings.getNotifications());
            s.setLanguageCode(settings.getLanguageCode());

            // The count of changed rows is ignored, and the id is returned either way.
            updateSettings(s);

            Log.e("Updated settings", "ID: "+s.getSettingsId());

            return s.getSettingsId();

        } else {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues cv = new ContentValues();

            cv.put("languageCode", settings.getLanguageCode());
            cv.put("notifications", settings.getNotifications());

            // No id is put, so SQLite assigns the INTEGER PRIMARY KEY.
            long id = db.insert("settings", null, cv);

            Log.e("ADDED settings", "ID: "+id);

            return id;
        }
    }

    /**
     * Returns an empty list, never null, when the table has no rows. Each row becomes a new
     * Settings object.
     */
    public List<Settings> getAllSettings() {
        List<Settings> list = new ArrayList<Settings>();

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM settings";

        Log.e("SettingsTableHelper", query);

        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                Settings s = new Settings();

                s.setSettingsId(cursor.getInt(cursor.getColumnIndex("id")));
                s.setLanguageCode(cursor.getString(cursor.getColumnIndex("languageCode")));
                s.setNotifications(cursor.getString(cursor.getColumnIndex("notifications")));

                list.add(s);
            } while (cursor.moveToNext());
        }

        cursor.close();

        return list;

    }

    public int updateSettings(Settings settings) {

        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues cv = new ContentValues();

        cv.put("languageCode", settings.getLanguageCode());
        cv.put("notifications", settings.getNotifications());

        Log.e("UPDATED SETTINGS", settings.toString());

        // Returns the number of rows changed, which is 0 when no row has this settings id.
        return db.update("settings", cv, "id = ?", new String[] {String.valueOf(settings.getSettingsId())});

    }

    /**
     * Counts rows by fetching every id. The result is -1 only when the query throws, and 0 when
     * the table is empty.
     */
    public int getCount(){

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT id FROM settings";

        int countNo = -1;

        Log.e("SettingsTableHelper", query);

        Cursor cursor = null;
        try{
            cursor = db.rawQuery(query, null);
        } catch (Exception ex){
            ex.printStackTrace();
        }

        if (cursor != null){
            int no =  cursor.getCount();
            Log.e("COUNT", no + "");
            countNo = no;
            cursor.close();

        }

        return countNo;
    }

    /**
     * LIMIT 1 without ORDER BY takes whichever row SQLite yields first. The result is null when
     * the table is empty, when the query throws, or when the stored code is null.
     */
    public String getLanguageCode(){

        SQLiteDatabase db = this.getReadableDatabase();
        String languageCode = null;
        String query = "SELECT languageCode FROM settings LIMIT 1";

        Log.e("SettingsTableHelper", query);

        Cursor cursor = null;
        try{
            cursor = db.rawQuery(query, null);
        } catch (Exception ex){
            ex.printStackTrace();

            return null;
        }

        if (cursor != null){
            if (cursor.moveToFirst()){
                languageCode = cursor.getString(cursor.getColumnIndex("languageCode"));
                cursor.close();
            }
            else{
                cursor.close();
            }
        }
        return languageCode;
    }

    /**
     * Reads only the first row returned, as getAllSettings().get(0) would. Returns null when the
     * table is empty or the query throws.
     */
    public Settings getFirstSettings(){
        Cursor c;
        Settings settings = null;

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM settings";
        Log.e("SettingsTableHelper", query);

        try{
            c = db.rawQuery(query, null);
        }
        catch(Exception ex){
            ex.printStackTrace();
            c = null;
        }

        if (c != null){
            if (c.moveToFirst()){

                settings = new Settings();
                settings.setSettingsId(c.getInt(c.getColumnIndex("id")));
                settings.setLanguageCode(c.getString(c.getColumnIndex("languageCode")));
                settings.setNotifications(c.getString(c.getColumnIndex("notifications")));

                c.close();

            }
            else{
                c.close();
            }
        }

        return settings;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS settings(id INTEGER PRIMARY KEY," +
                "languageCode TEXT," +
                "notifications TEXT)";

        db.execSQL(CREATE_TABLE);

        Log.d("STH", CREATE_TABLE);
    }

    /**
     * Drops the table only when the version rises, so the stored settings are lost on upgrade.
     * Otherwise onCreate's IF NOT EXISTS leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (newVersion > oldVersion)
            db.execSQL("DROP TABLE IF EXISTS settings");

        onCreate(db);
    }
}
