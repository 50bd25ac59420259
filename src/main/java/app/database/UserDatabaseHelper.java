/*
 * Stores user profile rows in a local SQLite table named user and converts them to and from User
 * objects. Every write builds a ContentValues from the same fifteen columns. Every read copies
 * those columns plus the auto-assigned id back into a new User. Boolean flags are kept as the text
 * "true" or "false". The constructor makes sure the table exists, insertUser refuses a second row
 * with the same card and name, and deactivateAllUsers chains getAllUsers with one updateUser call
 * per row.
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

import ro.velrera.signalcareassistant.model.User;

public class UserDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Opening the database here makes the open-helper run its own creation on a new file; the
     * explicit onCreate call then repeats CREATE TABLE IF NOT EXISTS, which does nothing when the
     * table is already there.
     */
    public UserDatabaseHelper(Context context) {
        super(context, "velreRa", null, 1);
        onCreate(this.getReadableDatabase());
    }

    /**
     * Returns the new row id, or -1 when a row with the same mbr_card and name already exists;
     * SQLiteDatabase.insert also returns -1 when the insert itself fails, so a caller cannot tell
     * these two cases apart from the result.
     */
    public long insertUser(User user) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The duplicate check matches on card and name together, so the same card under a
        // different name is inserted as a separate row.
        User currentUser = findUser(user.getMbrCard(), user.getName());
        if (currentUser != null) {
            return -1;
        }
        ContentValues values = new ContentValues();

        Log.e("Insert User", user.toString());
        values.put("mbr_card", user.getMbrCard());
        values.put("birthDate", user.getBirthDate());
        values.put("polNbr", user.getPolNbr());
        values.put("cnp", user.getCnp());
        values.put("name", user.getName());
        values.put("phone", user.getPhone());
        values.put("email", user.getEmail());
        values.put("ccPhone", user.getCcPhone());
        values.put("pckNbr", user.getPckNbr());
        values.put("lastLoginDate", user.getLastLoginDate());
        values.put("loginMode", user.getLoginMode());
        values.put("token", user.getToken());
        values.put("refreshToken", user.getRefreshToken());
        // Booleans are written as String.valueOf text, for example true becomes "true". Readers
        // turn it back with Boolean.parseBoolean, which gives false for null or any other text.
        values.put("isDependent", String.valueOf(user.isDependent()));
        values.put("isActive", String.valueOf(user.isActive()));

        // insert user row
        return db.insert("user", null, values);
    }

    /**
     * Returns the first row whose isActive text equals "true", or null when there is none. If
     * several rows are marked active, only the one the cursor yields first is returned, because
     * the query has no ORDER BY.
     */
    public User getActiveUser() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM user WHERE isActive= ? ";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(true)});
        if (c != null) {
            if (c.moveToFirst()) {
                User user = new User();
                // Each column is looked up by name, so these strings must match the names in the
                // CREATE TABLE statement in onCreate.
                user.setUserId(c.getInt(c.getColumnIndex("id")));
                user.setMbrCard(c.getString(c.getColumnIndex("mbr_card")));
                user.setBirthDate(c.getString(c.getColumnIndex("birthDate")));
                user.setPolNbr(c.getString(c.getColumnIndex("polNbr")));
                user.setCnp(c.getString(c.getColumnIndex("cnp")));
                user.setName(c.getString(c.getColumnIndex("name")));
                user.setPhone(c.getString(c.getColumnIndex("phone")));
                user.setEmail(c.getString(c.getColumnIndex("email")));
                user.setCcPhone(c.getString(c.getColumnIndex("ccPhone")));
                user.setPckNbr(c.getString(c.getColumnIndex("pckNbr")));
                user.setLastLoginDate(c.getString(c.getColumnIndex("lastLoginDate")));
                user.setLoginMode(c.getString(c.getColumnIndex("loginMode")));
                user.setToken(c.getString(c.getColumnIndex("token")));
                user.setRefreshToken(c.getString(c.getColumnIndex("refreshToken")));
                user.setDependent(Boolean.parseBoolean(c.getString(c.getColumnIndex("isDependent"))));
                user.setActiveFlag(Boolean.parseBoolean(c.getString(c.getColumnIndex("isActive"))));

                // The cursor is closed on both the found and not-found paths before returning.
                c.close();
                return user;
            } else {
                c.close();
                return null;
            }
        } else {
            return null;
        }

    }

    /**
     * Requires an exact match on both card and name. Returns null when no row matches, or when
     * rawQuery throws; in that case the stack trace is printed and no cursor is left open.
     */
    public User findUser(String mbrCard, String name) {

        User user = null;
        SQLiteDatabase db = this.getReadableDatabase();

        // checking the user in db
        String selectQuery = "SELECT * FROM user WHERE mbr_card = ? AND name = ?";
        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, new String[]{mbrCard, name});
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        // A null cursor is treated the same as an empty result.
        if (c != null ? c.moveToFirst() : false) {
            user = new User();
            user.setUserId(c.getInt(c.getColumnIndex("id")));
            user.setMbrCard(c.getString(c.getColumnIndex("mbr_card")));
            user.setBirthDate(c.getString(c.getColumnIndex("birthDate")));
            user.setPolNbr(c.getString(c.getColumnIndex("polNbr")));
            user.setCnp(c.getString(c.getColumnIndex("cnp")));
            user.setName(c.getString(c.getColumnIndex("name")));
            user.setPhone(c.getString(c.getColumnIndex("phone")));
            user.setEmail(c.getString(c.getColumnIndex("email")));
            user.setCcPhone(c.getString(c.getColumnIndex("ccPhone")));
            user.setPckNbr(c.getString(c.getColumnIndex("pckNbr")));
            user.setLastLoginDate(c.getString(c.getColumnIndex("lastLoginDate")));
            user.setLoginMode(c.getString(c.getColumnIndex("loginMode")));
            user.setToken(c.getString(c.getColumnIndex("token")));
            user.setRefreshToken(c.getString(c.getColumnIndex("refreshToken")));
            user.setDependent(Boolean.parseBoolean(c.getString(c.getColumnIndex("isDependent"))));
            user.setActiveFlag(Boolean.parseBoolean(c.getString(c.getColumnIndex("isActive"))));
            c.close();
            return user;
        } else {
            if (c != null) {
                c.close();
            }
            return null;
        }
    }

    /**
     * Overwrites all fifteen columns of the row whose id equals user.getUserId() and returns the
     * number of rows changed, which is 0 when no row has that id. The User therefore needs the id
     * read back by one of the query methods.
     */
    public int updateUser(User user) {
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues values = new ContentValues();
        values.put("mbr_card", user.getMbrCard());
        values.put("birthDate", user.getBirthDate());
        values.put("polNbr", user.getPolNbr());
        values.put("cnp", user.getCnp());
        values.put("name", user.getName());
        values.put("phone", user.getPhone());
        values.put("email", user.getEmail());
        values.put("ccPhone", user.getCcPhone());
        values.put("pckNbr", user.getPckNbr());
        values.put("lastLoginDate", user.getLastLoginDate());
        values.put("loginMode", user.getLoginMode());
        values.put("token", user.getToken());
        values.put("refreshToken", user.getRefreshToken());
        values.put("isDependent", String.valueOf(user.isDependent()));
        values.put("isActive", String.valueOf(user.isActive()));

        // updating row
        return db.update("user", values, "id = ?",
                new String[]{String.valueOf(user.getUserId())});
    }

    /**
     * Works like findUser but matches on name alone; when several rows share a name, the first one
     * the cursor returns is used.
     */
    public User findUserByName(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        User user;
        String selectQuery = "SELECT * FROM user WHERE name = ? ";
        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, new String[]{name});
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        if (c != null? c.moveToFirst(): false) {
            user = new User();
            user.setUserId(c.getInt(c.getColumnIndex("id")));
            user.setMbrCard(c.getString(c.getColumnIndex("mbr_card")));
            user.setBirthDate(c.getString(c.getColumnIndex("birthDate")));
            user.setPolNbr(c.getString(c.getColumnIndex("polNbr")));
            user.setCnp(c.getString(c.getColumnIndex("cnp")));
            user.setName(c.getString(c.getColumnIndex("name")));
            user.setPhone(c.getString(c.getColumnIndex("phone")));
            user.setEmail(c.getString(c.getColumnIndex("email")));
            user.setCcPhone(c.getString(c.getColumnIndex("ccPhone")));
            user.setPckNbr(c.getString(c.getColumnIndex("pckNbr")));
            user.setLastLoginDate(c.getString(c.getColumnIndex("lastLoginDate")));
            user.setLoginMode(c.getString(c.getColumnIndex("loginMode")));
            user.setToken(c.getString(c.getColumnIndex("token")));
            user.setRefreshToken(c.getString(c.getColumnIndex("refreshToken")));
            user.setDependent(Boolean.parseBoolean(c.getString(c.getColumnIndex("isDependent"))));
            user.setActiveFlag(Boolean.parseBoolean(c.getString(c.getColumnIndex("isActive"))));
            c.close();
            return user;
        } else {
            if (c != null) {
                c.close();
            }
            return null;
        }
    }

    /**
     * Gets the database through the helper and closes it if it is open; a later call to any method
     * reopens it through getReadableDatabase or getWritableDatabase.
     */
    @Override
    public void close() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Builds one User per row and returns an empty list, not null, when the table has no rows.
     */
    public List<User> getAllUsers() {
        List<User> allUsers = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM user";
        Cursor c = db.rawQuery(selectQuery, null);
        // moveToFirst is false on an empty cursor, so the do-while body runs only when at least
        // one row exists.
        if (c.moveToFirst()) {
            do {
                User user = new User();
                user.setUserId(c.getInt(c.getColumnIndex("id")));
                user.setMbrCard(c.getString(c.getColumnIndex("mbr_card")));
                user.setBirthDate(c.getString(c.getColumnIndex("birthDate")));
                user.setPolNbr(c.getString(c.getColumnIndex("polNbr")));
                user.setCnp(c.getString(c.getColumnIndex("cnp")));
                user.setName(c.getString(c.getColumnIndex("name")));
                user.setPhone(c.getString(c.getColumnIndex("phone")));
                user.setEmail(c.getString(c.getColumnIndex("email")));
                user.setCcPhone(c.getString(c.getColumnIndex("ccPhone")));
                user.setPckNbr(c.getString(c.getColumnIndex("pckNbr")));
                user.setLastLoginDate(c.getString(c.getColumnIndex("lastLoginDate")));
                user.setLoginMode(c.getString(c.getColumnIndex("loginMode")));
                user.setToken(c.getString(c.getColumnIndex("token")));
                user.setRefreshToken(c.getString(c.getColumnIndex("refreshToken")));
                user.setDependent(Boolean.parseBoolean(c.getString(c.getColumnIndex("isDependent"))));
                user.setActiveFlag(Boolean.parseBoolean(c.getString(c.getColumnIndex("isActive"))));
                allUsers.add(user);
            } while (c.moveToNext());
        }
        c.close();

        return allUsers;
    }

    /**
     * Loads every row with getAllUsers, calls setActive(false) on each User, and writes it back
     * through updateUser, giving one UPDATE per row matched by id.
     */
    public void deactivateAllUsers(){
       for (User user :getAllUsers()){
           user.setActive(false);
           updateUser(user);
       }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY becomes SQLite's rowid, so insert assigns it and returns it. The
        // other columns hold text; token and refreshToken are declared VARCHAR, which SQLite also
        // treats as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS user(id INTEGER PRIMARY KEY," +
                "mbr_card TEXT," +
                "birthDate TEXT," +
                "polNbr TEXT," +
                "cnp TEXT," +
                "name TEXT," +
                "phone TEXT," +
                "email TEXT," +
                "ccPhone TEXT," +
                "pckNbr TEXT," +
                "lastLoginDate TEXT," +
                "loginMode TEXT," +
                "token VARCHAR," +
                "refreshToken VARCHAR," +
                "isDependent TEXT," +
                "isActive TEXT)");

    }

    /**
     * Any version increase drops the table and recreates it empty, discarding every stored user;
     * the constructor passes version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS user");
        // create new tables
        onCreate(db);
    }
}
