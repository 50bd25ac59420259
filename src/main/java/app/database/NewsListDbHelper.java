/*
 * Stores news list entries in the newsList table without duplicates. saveNewsItem asks
 * findNewsItem for a row with the same news id, title, date and language. It returns that row's id
 * if found, otherwise the id from a new insert. The constructor makes sure the table exists, and
 * onUpgrade rebuilds only this table.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ro.velrera.signalcareassistant.model.News;

public class NewsListDbHelper extends SQLiteOpenHelper {

    public NewsListDbHelper(Context context) {
        super(context, "velreRa", null, 1);
        // The helpers share one database file, so each one creates its own table when opened
        SQLiteDatabase sdb= this.getWritableDatabase();
        this.onCreate(sdb);
    }

    private News findNewsItem(String id,String title,String date,String language) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM newsList WHERE newsId = ? AND title=? "+" AND date=? AND language=? ";
         Log.e("NewsTableHelper", query);
        Cursor c;
        try {
            c = db.rawQuery(query, new String[]{String.valueOf(id),title,date,language});
        } catch (Exception exp) {
            exp.printStackTrace();
            return null;
        }

        // A null cursor or no match returns null, which lets saveNewsItem insert.
        if (c != null ? !c.moveToFirst() : true) {
            if (c != null) {
                c.close();
            }
            return null;
        }

        News newsItem = new News();
        newsItem.setRecordId(c.getInt(c.getColumnIndex("id")));
        // newsId is stored as TEXT but read as an int and turned back into a string, so a stored
        // "042" comes back as "42".
        newsItem.setNewsId(String.valueOf(c.getInt(c.getColumnIndex("newsId"))));
        newsItem.setTitle(c.getString(c.getColumnIndex("title")));
        newsItem.setDate(c.getString(c.getColumnIndex("date")));
        newsItem.setLanguage(c.getString(c.getColumnIndex("language")));
        c.close();
        return newsItem;
    }

    public long saveNewsItem(News newsItem) {

        News news = findNewsItem(newsItem.getNewsId(),newsItem.getTitle(),newsItem.getDate(),newsItem.getLanguage());
        if(news!=null){
            // The existing row's record id is returned and nothing is written.
            return news.getRecordId();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("newsId", newsItem.getNewsId());
        cv.put("title", newsItem.getTitle());
        cv.put("date", newsItem.getDate());
        cv.put("language", newsItem.getLanguage());

        // insert returns the new row id, or -1 on failure.
        return db.insert("newsList",null,cv);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query = "CREATE TABLE IF NOT EXISTS newsList(id INTEGER PRIMARY KEY,newsId TEXT,title TEXT,date TEXT,language TEXT)";
        db.execSQL(query);
Log.d("docTH",query);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS newsList");
        onCreate(db);
    }
}
