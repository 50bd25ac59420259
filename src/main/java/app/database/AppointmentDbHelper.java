/*
 * Keeps appointments in a local SQLite table and avoids duplicate rows. saveAppointment first
 * calls findAppointment with every field of the appointment, and it inserts a new row only when no
 * row matches all ten values. Either way it returns a row id: the id of the matching row or the id
 * of the new row. The constructor calls onCreate itself because SQLiteOpenHelper runs onCreate
 * only when the file is first created, and another helper may have created the file already.
 * onUpgrade drops and rebuilds only this table, so its rows are lost.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ro.velrera.signalcareassistant.model.Appointment;

/**
 * Stores appointments in the Appointments table of the shared "velreRa" database file. Every
 * helper opens that file at version 1, so they must keep the same version number because the file
 * records only one.
 */
public class AppointmentDbHelper extends SQLiteOpenHelper {

    public AppointmentDbHelper(Context context) {
        super(context, "velreRa", null, 1);
        // The helpers share one database file, so each one creates its own table when opened
        SQLiteDatabase sdb= this.getWritableDatabase();
        this.onCreate(sdb);
    }

    public long saveAppointment(Appointment appointmentItem) {

        // The appointment number is turned into a string because rawQuery binds every argument as
        // text. Every column must match, so a row with number 7 and status "new" does not match a
        // later save of number 7 with status "done", and that save inserts a second row.
        Appointment app = findAppointment(appointmentItem.getAppointmentNumber()+"",
                appointmentItem.getStatus(),  appointmentItem.getDate(),
                appointmentItem.getIssueNumber(),  appointmentItem.getDoctorName(),
                appointmentItem.getMedicalSpeciality(),  appointmentItem.getClinicId(),
                appointmentItem.getLatitude(),  appointmentItem.getLongitude(),
                appointmentItem.getUserCardNo());

        if(app != null){
            // The id of the existing row is returned, so the caller gets an id in both cases and
            // cannot tell a reused row from a new one.
            return app.getAppointmentId();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("appointmentNumber", appointmentItem.getAppointmentNumber());
        cv.put("status", appointmentItem.getStatus());
        cv.put("date", appointmentItem.getDate());
        cv.put("issueNumber", appointmentItem.getIssueNumber());
        cv.put("doctorName", appointmentItem.getDoctorName());
        cv.put("medicalSpeciality", appointmentItem.getMedicalSpeciality());
        cv.put("clinicId", appointmentItem.getClinicId());
        cv.put("latitude", appointmentItem.getLatitude());
        cv.put("longitude", appointmentItem.getLongitude());
        cv.put("userCardNo", appointmentItem.getUserCardNo());

        // insert returns the new row id, or -1 if the insert fails.
        return db.insert("Appointments",null,cv);
    }

    public Appointment findAppointment(String appointmentNumber,String status, String date,
                                       String issueNumber, String doctorName, String medicalSpeciality,
                                       String clinicID, String latitude, String longitude,String cardNo) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM Appointments WHERE appointmentNumber = ? AND status = ? " +
                "AND date = ? AND issueNumber = ? AND doctorName = ? AND medicalSpeciality = ? AND clinicId = ? AND latitude = ? AND longitude = ? AND userCardNo = ?";
        Log.e("AppointmentsTableHelper", query);
        Cursor c;
        try {
            // If binding or the query throws, for example on a null argument, null is returned and
            // saveAppointment goes on to insert.
            c = db.rawQuery(query, new String[]{appointmentNumber,status, date, issueNumber, doctorName, medicalSpeciality, clinicID, latitude, longitude,cardNo});
        } catch (Exception exp) {
            exp.printStackTrace();
            return null;
        }

        // A null cursor or an empty result both mean that no row matches, and the cursor is closed
        // before returning.
        if (c != null ? !c.moveToFirst() : true) {
            if (c != null) {
                c.close();
            }
            return null;
        }

        Appointment appointment = new Appointment();
        appointment.setAppointmentId(c.getInt(c.getColumnIndex("id")));
        appointment.setStatus(c.getString(c.getColumnIndex("status")));
        appointment.setDate(c.getString(c.getColumnIndex("date")));
        appointment.setIssueNumber(c.getString(c.getColumnIndex("issueNumber")));
        appointment.setDoctorName(c.getString(c.getColumnIndex("doctorName")));
        appointment.setMedicalSpeciality(c.getString(c.getColumnIndex("medicalSpeciality")));
        // appointmentNumber is stored as TEXT and read back with getLong, so SQLite converts
        // numeric text such as "15" to 15.
        appointment.setAppointmentNumber(c.getLong(c.getColumnIndex("appointmentNumber")));
        appointment.setClinicId(c.getString(c.getColumnIndex("clinicId")));
        appointment.setLatitude(c.getString(c.getColumnIndex("latitude")));
        appointment.setLongitude(c.getString(c.getColumnIndex("longitude")));
        appointment.setUserCardNo(c.getString(c.getColumnIndex("userCardNo")));

        c.close();

        return appointment;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes the call from the constructor harmless when the table is already
        // there.
        String query = "CREATE TABLE IF NOT EXISTS Appointments(id INTEGER PRIMARY KEY,appointmentNumber TEXT, status TEXT,date TEXT,issueNumber TEXT," +
                "doctorName TEXT,medicalSpeciality TEXT,clinicId TEXT,latitude TEXT,longitude TEXT, userCardNo TEXT)";
        db.execSQL(query);
Log.d("docTH",query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Appointments");
        onCreate(db);
    }

}
