/*
 * Caches map places in the mapsInfo table. saveMapInfo inserts a place only when findMapInfo finds
 * no row with the same name, address, category and city. findMapInfoByName returns the first row
 * with a given name, and getAllMapsInfo loads every row. clearMapsInfo deletes all rows and then
 * logs the count that getAllMapsInfo returns. The constructor makes sure the table exists.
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

import ro.velrera.signalcareassistant.model.MapInfo;

public class MapsInfoDbHelper extends SQLiteOpenHelper {


    public MapsInfoDbHelper(Context context) {
        super(context, "velreRa", null, 1);
        // The helpers share one database file, so each one creates its own table when opened
        SQLiteDatabase sdb= this.getWritableDatabase();
        this.onCreate(sdb);
    }

    // Only name, address, category and city are matched; the other arguments are not used
    private MapInfo findMapInfo(String name,String address,String category,String city,String clinicID,String lat,String lng) {
        SQLiteDatabase db = this.getReadableDatabase();
        MapInfo mapInfo = null;
        String query = "SELECT * FROM mapsInfo WHERE name = ? AND address = ? AND category = ? AND city = ? ";

            // There is no try/catch here, so an exception from rawQuery reaches the caller of
            // saveMapInfo.
            Cursor c = db.rawQuery(query, new String[]{name, address,category,city});

        if (c != null) {
            // Only the first matching row is read; a null result means that no row matches.
            if(c.moveToFirst()) {
                mapInfo = new MapInfo();
                mapInfo.setMapInfoId(c.getInt(c.getColumnIndex("id")));
                mapInfo.setName(c.getString(c.getColumnIndex("name")));
                mapInfo.setLastSaveDate(c.getString(c.getColumnIndex("lastSaveDate")));
                mapInfo.setLatitude(c.getString(c.getColumnIndex("lat")));
                mapInfo.setLongitude(c.getString(c.getColumnIndex("lng")));
                mapInfo.setCategory(c.getString(c.getColumnIndex("category")));
                mapInfo.setAddress(c.getString(c.getColumnIndex("address")));
                mapInfo.setCity(c.getString(c.getColumnIndex("city")));
                mapInfo.setClinicId(c.getString(c.getColumnIndex("clinicId")));
                c.close();
            }
            else c.close();
        }
        return mapInfo;
    }

    public long saveMapInfo(MapInfo mapInfo) {
        SQLiteDatabase db = this.getWritableDatabase();

        // A duplicate returns -1, the same value insert returns when it fails. A place with the
        // same name, address, category and city but a different latitude counts as a duplicate and
        // is not saved.
        if(findMapInfo(mapInfo.getName(),mapInfo.getAddress(),mapInfo.getCategory(),mapInfo.getCity(),mapInfo.getClinicId(),mapInfo.getLatitude(),mapInfo.getLongitude())!=null)
            return -1;

        ContentValues cv = new ContentValues();
        cv.put("name", mapInfo.getName());
        cv.put("lastSaveDate", mapInfo.getLastSaveDate());
        cv.put("lat", mapInfo.getLatitude());
        cv.put("lng", mapInfo.getLongitude());
        cv.put("category", mapInfo.getCategory());
        cv.put("address", mapInfo.getAddress());
        cv.put("city", mapInfo.getCity());
        cv.put("clinicId", mapInfo.getClinicId());

        return db.insert("mapsInfo",null,cv);
    }

    public void clearMapsInfo(){
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row, so the empty argument array has nothing to bind.
        db.delete("mapsInfo",null,new String[]{});
        // The log reads the whole table again, and after the delete the count should be 0.
        Log.e("DB MAPS","Cleared. Now there are "+getAllMapsInfo().size());
    }

    public MapInfo findMapInfoByName(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        MapInfo mapInfo = null;
        String query = "SELECT * FROM mapsInfo WHERE name = ?";
        Log.e("MapsInfoTableHelper", query);

        Cursor c = db.rawQuery(query, new String[]{name});
        // On a null cursor or no match, mapInfo stays null and null is returned.
        if (c != null ?!c.moveToFirst():true) {
            if (c != null) {
                c.close();
            }
        } else {

                mapInfo = new MapInfo();
                mapInfo.setMapInfoId(c.getInt(c.getColumnIndex("id")));
                mapInfo.setName(c.getString(c.getColumnIndex("name")));
                mapInfo.setLastSaveDate(c.getString(c.getColumnIndex("lastSaveDate")));
                mapInfo.setLatitude(c.getString(c.getColumnIndex("lat")));
                mapInfo.setLongitude(c.getString(c.getColumnIndex("lng")));
                mapInfo.setCategory(c.getString(c.getColumnIndex("category")));
                mapInfo.setAddress(c.getString(c.getColumnIndex("address")));
                mapInfo.setCity(c.getString(c.getColumnIndex("city")));
                mapInfo.setClinicId(c.getString(c.getColumnIndex("clinicId")));
                c.close();

        }
        return mapInfo;
    }

    public List<MapInfo> getAllMapsInfo(){

        String query = "SELECT * FROM mapsInfo";
        Log.e("MapsInfoTableHelper", query);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        c = db.rawQuery(query,null);
        List<MapInfo>returns = new ArrayList<>();

        // An empty table skips the loop and returns an empty list.
        if(c.moveToFirst()) {
            do {
                MapInfo mapInfo = new MapInfo();
                mapInfo.setMapInfoId(c.getInt(c.getColumnIndex("id")));
                mapInfo.setName(c.getString(c.getColumnIndex("name")));
                mapInfo.setLastSaveDate(c.getString(c.getColumnIndex("lastSaveDate")));
                mapInfo.setLatitude(c.getString(c.getColumnIndex("lat")));
                mapInfo.setLongitude(c.getString(c.getColumnIndex("lng")));
                mapInfo.setCategory(c.getString(c.getColumnIndex("category")));
                mapInfo.setAddress(c.getString(c.getColumnIndex("address")));
                mapInfo.setCity(c.getString(c.getColumnIndex("city")));
                mapInfo.setClinicId(c.getString(c.getColumnIndex("clinicId")));
                returns.add(mapInfo);
            }while(c.moveToNext());
        }
        c.close();

        return returns;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // clinicId has INTEGER affinity, so numeric text such as "12" is stored as the integer 12,
        // and getString reads it back as "12".
        String query = "CREATE TABLE IF NOT EXISTS mapsInfo(id INTEGER PRIMARY KEY,name TEXT,lastSaveDate TEXT,lat TEXT,lng TEXT,category TEXT,address TEXT,city TEXT,clinicId INTEGER)";
        db.execSQL(query);
Log.d("MITH",query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS mapsInfo");
        onCreate(db);
    }
}
