/*
 * Stores reimbursement requests in a Reimbursements table in the same SQLite database file the
 * other helpers use, and creates the table from the constructor. saveReimbursement first calls
 * findReimbursement with fourteen of the request's fields. If a row matches all of them, it
 * returns that row's id; otherwise it inserts the request under its own id and returns the new row
 * id or -1. findReimbursement builds its result through readReimbursement, which maps columns back
 * to model fields by name. The reimbursementNumber column plays no part in the duplicate check.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ro.velrera.signalcareassistant.model.Reimbursement;

public class ReimbursementsTableHelper extends SQLiteOpenHelper {

    public ReimbursementsTableHelper(Context context) {
        super(context, "velreRa", null, 1);

        SQLiteDatabase db = this.getWritableDatabase();

        // The database file is shared by several helpers, so the table is created here explicitly
        onCreate(db);

    }

    /**
     * Saving the same request twice returns, for example, id 7 both times, and only the first call
     * inserts. SQL "=" never matches a stored NULL, and a null argument makes the lookup query
     * throw, so a request with any null matched field is never found again and each save inserts
     * another row.
     */
    public long saveReimbursement(Reimbursement reimbursement) {

        // The lookup compares the IBAN as given, the way the insert below stores it.
        Reimbursement foundReimbursement = findReimbursement(String.valueOf(reimbursement.getCardNumber()),
                reimbursement.getReimbursementType(),
                reimbursement.getBankAccountName(),
                reimbursement.getIban(),
                reimbursement.getInsuranceHolderRelationship(),
                reimbursement.getMedicalServiceType(),
                reimbursement.getMedicalServiceDate(),
                reimbursement.getMedicalServiceDescription(),
                reimbursement.getMailAddress(),
                reimbursement.getCiSeries(),
                reimbursement.getCiNumber(),
                reimbursement.getPacientName(),
                reimbursement.getReimbursementStatusId(),
                reimbursement.getDateAdded());

        if (foundReimbursement != null) {
            return foundReimbursement.getReimbursementId();
        }

         SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The model's id becomes the primary key. If a row with that id already exists, insert
        // reports the conflict by returning -1.
        values.put("id", reimbursement.getReimbursementId());
        values.put("cardNumber", reimbursement.getCardNumber());
        values.put("reimbursementType", reimbursement.getReimbursementType());
        values.put("bankAccountName", reimbursement.getBankAccountName());
        values.put("iban", reimbursement.getIban());
        values.put("insuranceHolderRelationship", reimbursement.getInsuranceHolderRelationship());
        // The medical service type is stored in the medicalTypeId column, which is also the column
        // findReimbursement matches and readReimbursement reads back.
        values.put("medicalTypeId", reimbursement.getMedicalServiceType());
        values.put("medicalServiceDate", reimbursement.getMedicalServiceDate());
        values.put("medicalServiceDescription", reimbursement.getMedicalServiceDescription());
        values.put("mailAddress", reimbursement.getMailAddress());
        values.put("ciSeries", reimbursement.getCiSeries());
        values.put("ciNumber", reimbursement.getCiNumber());
        values.put("pacientName", reimbursement.getPacientName());
        values.put("statusId", reimbursement.getReimbursementStatusId());
        values.put("dateAdded", reimbursement.getDateAdded());
        // The reimbursementNumber column is declared TEXT but read back with getInt. SQLite
        // converts numeric text, and text that is not a number reads as 0.
        values.put("reimbursementNumber", reimbursement.getReimbursementNo());

        // -1 stays the result if insert throws, the same value insert itself returns on failure.
        long id = -1;
        try{
        id = db.insert("Reimbursements", null, values);
        }
        catch (Exception exception){
            // insert failure is reported as -1
        }
        return id;
    }

    /**
     * Matches on fourteen columns at once and binds every argument as a string. The integer
     * columns' affinity turns the text arguments back into numbers for the comparison. Returns
     * null when the query throws, for instance when any argument is null, or when no row matches;
     * otherwise it returns the first match.
     */
    public Reimbursement findReimbursement(String cardNumber, int reimbursementType, String bankAccountName, String iban,
                                           String insuranceHolderRelationship, int medicalTypeId, String medicalServiceDate,
                                           String medicalServiceDescription, String mailAddress, String ciSeries, String ciNumber,
                                           String pacientName, int reimbursementStatusId, String dateAdded) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM Reimbursements WHERE cardNumber = ? AND reimbursementType = ? AND bankAccountName = ? AND " +
                "iban = ? AND insuranceHolderRelationship = ? AND medicalTypeId = ? AND medicalServiceDate = ? " +
                "AND medicalServiceDescription = ? AND mailAddress = ? AND ciSeries = ? AND ciNumber = ? AND " +
                "pacientName = ? AND statusId = ? AND dateAdded = ?";

        Log.e("ReimbursementsTableHelper", "SELECT * FROM Reimbursements WHERE cardNumber = ? AND reimbursementType = ? AND bankAccountName = ? AND " +
                "iban = ? AND insuranceHolderRelationship = ? AND medicalTypeId = ? AND medicalServiceDate = ? " +
                "AND medicalServiceDescription = ? AND mailAddress = ? AND ciSeries = ? AND ciNumber = ? AND " +
                "pacientName = ? AND statusId = ? AND dateAdded = ?");

        Cursor c;
        try {

            // Arguments must follow the order of the placeholders in query. Reordering either side
            // compares values against the wrong columns without any error.
            c = db.rawQuery(query, new String[]{cardNumber, reimbursementType + "", bankAccountName, iban, insuranceHolderRelationship, medicalTypeId + "", medicalServiceDate,
                    medicalServiceDescription, mailAddress, ciSeries, ciNumber,
                    pacientName, reimbursementStatusId + "", dateAdded});

        } catch (Exception ex) {

            ex.printStackTrace();
            return null;

        }

        // On an empty result, only the cursor is closed before returning null.
        if (c == null || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            return null;
        }

        Reimbursement reimbursement = new Reimbursement();
        readReimbursement(c, reimbursement);

        c.close();

        // The database is closed only when a row was found. Later calls to getReadableDatabase or
        // getWritableDatabase on this helper open it again.
        db.close();

        return reimbursement;

    }

    /**
     * Copies the cursor's current row into reimbursement by column name. The cursor must be on a
     * row and must include every column read here.
     */
    public void readReimbursement(Cursor cursor, Reimbursement reimbursement) {
        reimbursement.setReimbursementId(cursor.getInt(cursor.getColumnIndex("id")));
        reimbursement.setReimbursementId(cursor.getInt(cursor.getColumnIndex("id")));
        reimbursement.setCardNumber(cursor.getString(cursor.getColumnIndex("cardNumber")));
        reimbursement.setReimbursementType(cursor.getInt(cursor.getColumnIndex("reimbursementType")));
        reimbursement.setBankAccountName(cursor.getString(cursor.getColumnIndex("bankAccountName")));
        reimbursement.setIban(cursor.getString(cursor.getColumnIndex("iban")));
        reimbursement.setInsuranceHolderRelationship(cursor.getString(cursor.getColumnIndex("insuranceHolderRelationship")));
        reimbursement.setMedicalServiceType(cursor.getInt(cursor.getColumnIndex("medicalTypeId")));
        reimbursement.setMedicalServiceDate(cursor.getString(cursor.getColumnIndex("medicalServiceDate")));
        reimbursement.setMedicalServiceDescription(cursor.getString(cursor.getColumnIndex("medicalServiceDescription")));
        reimbursement.setMailAddress(cursor.getString(cursor.getColumnIndex("mailAddress")));
        reimbursement.setCiSeries(cursor.getString(cursor.getColumnIndex("ciSeries")));
        reimbursement.setCiNumber(cursor.getString(cursor.getColumnIndex("ciNumber")));
        reimbursement.setPacientName(cursor.getString(cursor.getColumnIndex("pacientName")));
        reimbursement.setReimbursementStatusId(cursor.getInt(cursor.getColumnIndex("statusId")));
        reimbursement.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
        reimbursement.setReimbursementNo(cursor.getInt(cursor.getColumnIndex("reimbursementNumber")));
    }


    /**
     * Column names here must match those used by saveReimbursement, findReimbursement and
     * readReimbursement. A name spelled differently makes getColumnIndex return -1 when reading.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS Reimbursements(id INTEGER PRIMARY KEY," +
                "cardNumber TEXT, reimbursementType INTEGER," +
                "bankAccountName TEXT," +
                "iban TEXT," +
                "insuranceHolderRelationship TEXT," +
                "medicalTypeId INTEGER,"+
                "medicalServiceDate TEXT,"+
                "medicalServiceDescription TEXT," +
                "mailAddress TEXT, " +
                "ciSeries TEXT,"+
                "ciNumber TEXT,"+
                "pacientName TEXT," +
                "statusId INTEGER," +
                "dateAdded TEXT," +
                "reimbursementNumber TEXT)";

        db.execSQL(CREATE_TABLE);
    }

    /**
     * Drops every stored reimbursement and recreates an empty table when the version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        String DROP_TABLE = "DROP TABLE IF EXISTS Reimbursements";

        db.execSQL(DROP_TABLE);

        onCreate(db);
    }
}
