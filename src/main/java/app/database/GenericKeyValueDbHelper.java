/*
 * Stores key/value entries, grouped by table name and language, in the GenericKeyValue table,
 * using Message objects to carry them. retryCount holds the row id, messageId the key, subject the
 * value, body the table name and sender the language. saveKeyValue looks up the key, table and
 * language through findKeyValue and inserts only when no row matches. findByTableAndLanguage loads
 * every entry for one table and language, and the constructor makes sure the table exists.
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

import ro.velrera.signalcareassistant.model.Message;

public class GenericKeyValueDbHelper extends SQLiteOpenHelper {

    public GenericKeyValueDbHelper(Context context) {
        super(context, "velreRa", null, 1);
        // The helpers share one database file, so each one creates its own table when opened
        SQLiteDatabase sdb= this.getWritableDatabase();
        this.onCreate(sdb);
    }

    public List<Message> findByTableAndLanguage(String table, String language) {
        List<Message> res = new ArrayList<>();
        String query = "SELECT * FROM GenericKeyValue WHERE tableName = ? AND language = ?";

        Log.e("GenericKeyValueTableHelper", query);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        try {
            c = db.rawQuery(query, new String[]{table, language});
        } catch (Exception exp) {
            exp.printStackTrace();
            // A failed query returns null, while a query with no matching rows returns an empty
            // list, so callers must handle both.
            return null;
        }
        if (c.moveToFirst()) {
            do {
                Message message = new Message();
                // The columns are mapped onto the Message fields, as described above; findKeyValue
                // and saveKeyValue use the same mapping.
                message.setRetryCount(c.getInt(c.getColumnIndex("id")));
                message.setMessageId(c.getInt(c.getColumnIndex("keyId")));
                message.setSubject(c.getString(c.getColumnIndex("keyValue")));
                message.setBody(c.getString(c.getColumnIndex("tableName")));
                message.setSender(c.getString(c.getColumnIndex("language")));
                res.add(message);
            } while (c.moveToNext());
        }
        c.close();

        return res;
    }

    public Message findKeyValue(Message message) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c;
        try {

            // The key id is bound as its decimal string; the table name comes from body and the
            // language from sender.
            c = db.rawQuery("SELECT * FROM GenericKeyValue WHERE keyId = ? AND tableName = ? AND language = ?",
                    new String[]{String.valueOf(message.getMessageId()), message.getBody(), message.getSender()});
        } catch (Exception exp) {
            exp.printStackTrace();
            return null;
        }

        if (c != null ? !c.moveToFirst() : true) {
            if (c != null) {
                c.close();
            }
            return null;
        }

        c.moveToFirst();
        Message mess = new Message();
        mess.setRetryCount(c.getInt(c.getColumnIndex("id")));
        mess.setMessageId(c.getInt(c.getColumnIndex("keyId")));
        mess.setSubject(c.getString(c.getColumnIndex("keyValue")));
        mess.setBody(c.getString(c.getColumnIndex("tableName")));
        mess.setSender(c.getString(c.getColumnIndex("language")));

        c.close();

        return mess;
    }


    public long saveKeyValue(Message keyValueItem) {

        Message existing = findKeyValue(keyValueItem);
        if (existing != null) {
            // The stored value is not updated. If key 5 for table "x" and language "en" is saved
            // with "A" and then with "B", the row keeps "A" and the same row id is returned.
            return existing.getRetryCount();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("keyId", keyValueItem.getMessageId());
        cv.put("keyValue", keyValueItem.getSubject());
        cv.put("tableName", keyValueItem.getBody());
        cv.put("language", keyValueItem.getSender());
        return db.insert("GenericKeyValue", null, cv);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE IF NOT EXISTS GenericKeyValue(id INTEGER PRIMARY KEY,keyId INTEGER, keyValue TEXT,tableName TEXT,language TEXT)";
        db.execSQL(query);
        Log.d("GTH",query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS GenericKeyValue");
        onCreate(db);
    }

}
