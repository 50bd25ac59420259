/*
 * Only creates the newsDetail table in the shared database file; this helper reads and writes no
 * rows. The constructor calls onCreate itself because another helper may have created the file
 * already. getReadableDatabase normally returns a writable database, which the CREATE statement
 * needs.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NewsDetailDbHelper extends SQLiteOpenHelper {

    public NewsDetailDbHelper(Context context) {
        super(context, "velreRa", null, 1);
        // The helpers share one database file, so each one creates its own table when opened
        SQLiteDatabase sdb= this.getReadableDatabase();
        this.onCreate(sdb);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE IF NOT EXISTS newsDetail(id INTEGER PRIMARY KEY,title TEXT,newsId TEXT,date TEXT,brief_text TEXT,html TEXT,language TEXT)";
        db.execSQL(query);
Log.d("docTH",query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS newsDetail");
        onCreate(db);
    }
}
