/*
 * Appends notifications to the Notifications table. saveNotification inserts a row on every call
 * without checking for duplicates, so saving the same notification twice gives two rows. It
 * returns the new row id, or -1 if the insert fails. The constructor calls onCreate itself because
 * another helper may have created the shared file already.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ro.velrera.signalcareassistant.model.Notifications;

public class NotificationDbHelper extends SQLiteOpenHelper {

    public NotificationDbHelper(Context context) {
        super(context, "velreRa", null, 1);
        // The helpers share one database file, so each one creates its own table when opened
        SQLiteDatabase sdb= this.getWritableDatabase();
        this.onCreate(sdb);
    }

    public long saveNotification(Notifications notificationItem) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("insertDate", notificationItem.getInsertDate());
        cv.put("typeId", notificationItem.getType());
        cv.put("title", notificationItem.getTitle());
        cv.put("body", notificationItem.getBody());
        cv.put("detailId", notificationItem.getDetailedId());
        cv.put("language", notificationItem.getLanguage());
        cv.put("view",notificationItem.getView());

        return db.insert("Notifications",null,cv);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except id is TEXT, so numeric values such as typeId or detailId are stored
        // as text.
        String query = "CREATE TABLE IF NOT EXISTS Notifications(id INTEGER PRIMARY KEY,insertDate TEXT,typeId TEXT," +
                "title TEXT,body TEXT,detailId TEXT,language TEXT,view TEXT)";
        db.execSQL(query);
Log.d("docTH",query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table deletes every stored notification before onCreate rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS Notifications");
        onCreate(db);
    }
}
