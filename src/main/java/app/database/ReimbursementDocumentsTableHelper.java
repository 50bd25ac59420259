/*
 * Stores reimbursement documents in a ReimbursementDocuments table. The table lives in a SQLite
 * database file opened under the same name and version as the other helpers here. The constructor
 * opens the database for writing and runs onCreate itself, and CREATE TABLE IF NOT EXISTS makes
 * repeated calls harmless. saveDocument first looks for a row with the same reimbursement id,
 * document type id and document name, and inserts only when none is found, so a repeated save
 * returns the stored id. The find methods fill a new ReimbursementDocument through readDocument,
 * and updateDocument rewrites every column except id on the row whose id matches.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ro.velrera.signalcareassistant.model.ReimbursementDocument;

public class ReimbursementDocumentsTableHelper extends SQLiteOpenHelper {



    public ReimbursementDocumentsTableHelper(Context context) {
        // SQLiteOpenHelper calls onCreate only when the file is first created and onUpgrade only
        // when this version number rises, so neither runs when another helper has already created
        // the file.
        super(context, "velreRa", null, 1);

        SQLiteDatabase db = this.getWritableDatabase();

        // The database file is shared by several helpers, so the table is created here explicitly
        onCreate(db);

    }

    /**
     * Returns the id of a row that already has the same reimbursement id, type id and name, or
     * else the row id from insert. Saving the same document twice gives the same id the second
     * time and adds no row. A null name makes the lookup's query throw, so the lookup returns null
     * and the insert goes ahead without a duplicate check.
     */
    public long saveDocument(ReimbursementDocument doc) {

        ReimbursementDocument foundReimbursement = findByReimbursementAndType(doc.getReimbursementId(), doc.getDocumentTypeId(), doc.getDocumentName());

        if (foundReimbursement != null) { return foundReimbursement.getDocumentId();}

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // The document's own id becomes the primary key, so SQLite generates a key only when this
        // value is null.
        values.put("id", doc.getDocumentId());
        values.put("reimbursementId", doc.getReimbursementId());
        values.put("documentTypeId", doc.getDocumentTypeId());
        values.put("documentName", doc.getDocumentName());
        values.put("cardNumber", doc.getCardNumber());
        values.put("data", doc.getData64());
        values.put("status", doc.getStatus());
        values.put("dateAdded", doc.getDateAdded());
        // Valid is stored as the text "true" or "false", which readDocument turns back into a
        // boolean.
        values.put("valid", doc.isValid() + "");
        values.put("documentTypeName", doc.getDocumentTypeName());


        // Android's insert returns -1 instead of throwing when a constraint fails, for instance
        // when the id is already in the table.
        return db.insert("ReimbursementDocuments", null, values);
    }

    /**
     * Returns null when the query throws or no row matches. If reading the columns fails, the
     * partly filled document is still returned.
     */
    public ReimbursementDocument findById(int documentId) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM ReimbursementDocuments WHERE id = ? ";


        Cursor c;
        try {
            // The int id is bound as text. The column's INTEGER affinity converts '5' so that it
            // compares equal to 5.
            c = db.rawQuery(query, new String[]{documentId + ""});
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // moveToFirst is false on an empty result, and the cursor is closed before returning null.
        // Only the first matching row is read.
        if (c == null || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            return null;
        }

        ReimbursementDocument document = new ReimbursementDocument();

        try {

            readDocument(c, document);


        } catch (Exception ex) {
            ex.printStackTrace();
        }

        c.close();

        return document;
    }

    /**
     * Unlike findById, an exception thrown by readDocument here reaches the caller.
     */
    public ReimbursementDocument findByReimbursementAndType(int reimbursementId, int typeId, String name) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM ReimbursementDocuments WHERE reimbursementId = ? AND documentTypeId = ? AND documentName = ?";


        Cursor c;
        try {
            c = db.rawQuery(query, new String[]{reimbursementId + "", typeId + "", name});
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        if (c == null || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            return null;
        }

        ReimbursementDocument document = new ReimbursementDocument();
        readDocument(c, document);

        c.close();

        return document;
    }


    /**
     * Copies the cursor's current row into document, column by column by name. The cursor must
     * already be on a row and must include every listed column, as SELECT * does; otherwise
     * getColumnIndex returns -1.
     */
    public void readDocument(Cursor cursor, ReimbursementDocument document) {
        document.setDocumentId(cursor.getInt(cursor.getColumnIndex("id")));
        document.setReimbursementId(cursor.getInt(cursor.getColumnIndex("reimbursementId")));
        document.setDocumentTypeId(cursor.getInt(cursor.getColumnIndex("documentTypeId")));
        document.setDocumentName(cursor.getString(cursor.getColumnIndex("documentName")));
        document.setCardNumber(cursor.getString(cursor.getColumnIndex("cardNumber")));
        document.setData64(cursor.getString(cursor.getColumnIndex("data")));
        document.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        document.setDateAdded(cursor.getString(cursor.getColumnIndex("dateAdded")));
        // parseBoolean gives true only for "true" in any letter case, so null or any other stored
        // text reads as false.
        document.setValid(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("valid"))));
        document.setDocumentTypeName(cursor.getString(cursor.getColumnIndex("documentTypeName")));
    }

    /**
     * Returns the number of rows changed, which is 0 when no row has the document's id. The id
     * column itself is never changed.
     */
    public int updateDocument(ReimbursementDocument document){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("cardNumber", document.getCardNumber());
        values.put("reimbursementId", document.getReimbursementId());
        values.put("documentTypeId", document.getDocumentTypeId());
        values.put("documentName", document.getDocumentName());
        values.put("cardNumber", document.getCardNumber());
        values.put("data", document.getData64());
        values.put("status", document.getStatus());
        values.put("dateAdded", document.getDateAdded());
        values.put("valid", document.isValid()+"");
        values.put("documentTypeName", document.getDocumentTypeName());

        return db.update("ReimbursementDocuments", values, "id = ?", new String[] {String.valueOf(document.getDocumentId())});

    }



    /**
     * IF NOT EXISTS lets both the constructor and the framework run this without failing when the
     * table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS ReimbursementDocuments(id INTEGER PRIMARY KEY," +
                "reimbursementId INTEGER, documentTypeId INTEGER," +
                "documentName TEXT," +
                "cardNumber TEXT," +
                "data TEXT," +
                "status TEXT," +
                "dateAdded TEXT," +
                "valid TEXT," +
                "documentTypeName TEXT)";

        db.execSQL(CREATE_TABLE);
    }

    /**
     * Drops and recreates the table, so every stored document row is lost when the version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String DROP_TABLE = "DROP TABLE IF EXISTS ReimbursementDocuments";

        db.execSQL(DROP_TABLE);

        onCreate(db);
    }
}
