/*
 * Builds one list row per appointment by splitting its date string into a day-and-month label, a
 * year and a time, then filling the status, issue number, doctor, specialty and clinic fields.
 * Values that look empty (null, empty, or the text "null") hide their part of the row instead of
 * showing blanks. The same date string is parsed again to gray out the date block of appointments
 * more than a day in the past. The navigation and document icons get click listeners only when the
 * item has coordinates or a file.
 */
package app.documents;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.percent.PercentFrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.menu.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Appointment;

import org.joda.time.DateTime;

/**
 * Keeps the same list it passes to ArrayAdapter, and getView indexes that list directly by
 * position.
 */
public class AppointmentAdapter extends ArrayAdapter<Appointment> {
    private final Context context;
    private final List<Appointment> appointments;
    final Activity activity;

    public AppointmentAdapter(Activity activity, Context context, int layoutResourceId, List<Appointment> appointments) {
        super(context, layoutResourceId, appointments);
        this.context = context;
        this.activity = activity;
        this.appointments = appointments;
    }

    /**
     * True for null, "" or the word "null" in any letter case, so a field serialized as the string
     * "null" counts as missing.
     */
    private boolean isEmptyValue(final String value) {
        return value == null || value.isEmpty() || value.equalsIgnoreCase("null");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Appointment item = this.appointments.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not used, so no visibility
        // change or listener set for an earlier item can carry over to this one.
        View rowView = inflater.inflate(R.layout.layout_my_appointments, parent, false);

        TextView txtDate = (TextView) rowView.findViewById(R.id.textDay);
        // The date string is read by fixed positions of the dd.MM.yyyy HH:mm layout: characters
        // 0–1 are the day, 3–4 the month, 6–9 the year, and the time starts at 11. Month digits
        // "03", for example, select monthNames[2].
        String monthSelected = item.getDate().substring(3, 5);

        // months_array must hold at least twelve names in calendar order; a month code outside
        // "01".."12" matches no case, so the raw two digits are shown.
        String[] monthNames = context.getResources().getStringArray(R.array.months_array);
        switch (monthSelected) {
            case "01":
                monthSelected = monthNames[0];
                break;
            case "02":
                monthSelected = monthNames[1];
                break;
            case "03":
                monthSelected = monthNames[2];
                break;
            case "04":
                monthSelected = monthNames[3];
                break;
            case "05":
                monthSelected = monthNames[4];
                break;
            case "06":
                monthSelected = monthNames[5];
                break;
            case "07":
                monthSelected = monthNames[6];
                break;
            case "08":
                monthSelected = monthNames[7];
                break;
            case "09":
                monthSelected = monthNames[8];
                break;
            case "10":
                monthSelected = monthNames[9];
                break;
            case "11":
                monthSelected = monthNames[10];
                break;
            case "12":
                monthSelected = monthNames[11];
                break;

        }
        // The label is the day digits, a space, then the month name; day "07" with month "03"
        // gives "07 " followed by the third month name.
        txtDate.setText(item.getDate().substring(0, 2) + " " + monthSelected);
        LinearLayout layoutDate = (LinearLayout)rowView.findViewById(R.id.layoutDate);

        TextView textYear = (TextView) rowView.findViewById(R.id.textYear);
        textYear.setText(item.getDate().substring(6, 10));

        TextView txtTime = (TextView) rowView.findViewById(R.id.textTime);
        String oraInterval = "";
        try {
            // A date string of exactly ten characters, with no time part, makes substring(11)
            // throw; the catch prints the trace and leaves the time text as laid out.
            oraInterval = item.getDate().substring(11);
            txtTime.setText(oraInterval);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView txtStatus = (TextView) rowView.findViewById(R.id.textStatus);
        txtStatus.setTypeface(null, Typeface.ITALIC);
        String szStatus = "";
        // Only the two known statuses are replaced with localized strings; any other value is
        // shown as received.
        if ("Pending".equals(item.getStatus())) {
            szStatus = getContext().getString(R.string.pending);
        } else if ("Approved".equals(item.getStatus())) {
            szStatus = getContext().getString(R.string.approved);
        } else {
            szStatus = item.getStatus();
        }
        txtStatus.setText(szStatus);

        TextView textIssNbr = (TextView) rowView.findViewById(R.id.textIssNbr);
        textIssNbr.setText(item.getIssueNumber());
        textIssNbr.setTypeface(null, Typeface.ITALIC);

        TextView textDoctor = (TextView) rowView.findViewById(R.id.textDoctor);
        LinearLayout doctorLayout = (LinearLayout) rowView.findViewById(R.id.doctorLayout);
        // Hides the whole doctor layout, label included, not just the name text.
        if (isEmptyValue(item.getDoctorName())) {
            doctorLayout.setVisibility(View.GONE);
        } else {
            textDoctor.setText(item.getDoctorName());
        }
        TextView textMedSpec = (TextView) rowView.findViewById(R.id.textMedSpec);
        if (!isEmptyValue(item.getMedicalSpeciality())) {
            textMedSpec.setText(item.getMedicalSpeciality());
        } else {
            textMedSpec.setVisibility(View.GONE);
        }


        PercentFrameLayout secondLayout = (PercentFrameLayout) rowView.findViewById(R.id.secondPercentLayout);
        // The clinic block is hidden only when clinic id, latitude and longitude are all missing;
        // any one of them keeps it visible.
        if (isEmptyValue(item.getClinicId()) && isEmptyValue(item.getLatitude()) && isEmptyValue(item.getLongitude())) {
            secondLayout.setVisibility(View.GONE);
        }
        TextView clinicName =(TextView)rowView.findViewById(R.id.labelClinicName);
        if (isEmptyValue(item.getClinicName())) {
            clinicName.setVisibility(View.GONE);
        } else {
            clinicName.setText(item.getClinicName());
        }
        ImageView navigateClinicImage = (ImageView) rowView.findViewById(R.id.navigateClinicImage);
        // Navigation needs both coordinates; if either is missing, the icon is hidden and gets no
        // listener.
        if (!isEmptyValue(item.getLatitude()) && !isEmptyValue(item.getLongitude())){
            navigateClinicImage.setOnClickListener(new ClinicNavigateListener(this, item));
        }
        else{
            navigateClinicImage.setVisibility(View.GONE);
        }

        ImageView imgClock = (ImageView) rowView.findViewById(R.id.imageClock);
        imgClock.setImageResource(R.drawable.ic_access_time_black_18dp);
        imgClock.setColorFilter(Color.argb(255, 255, 255, 255)); // White Tint

        // old appointments - color them in gray
        DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
        // A parse failure is logged through AppUtils and leaves the date block with its layout
        // background; parsing uses the device's default locale and time zone.
        try {
            Date date1 = dateFormat.parse(item.getDate());
            // The cutoff is exactly 24 hours before now, not the start of yesterday, so an
            // appointment earlier today stays ungrayed.
            Date date2 = DateTime.now().minusDays(1).toDate();

            if (date1 != null){
                // Dates older than a day get a gray date block.
                if (date1.before(date2)){
                    layoutDate.setBackgroundColor(Color.GRAY);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
            AppUtils.INSTANCE.logException(e);
        }

        ImageView imageHasDocument = (ImageView) rowView.findViewById(R.id.hasDocument);
        // Rows without a file keep the icon view but clear its drawable, so the space stays and
        // nothing can be tapped.
        if (item.hasFile()) {
            imageHasDocument.setOnClickListener(new IssueClickListener(this, item));
        } else {
            imageHasDocument.setImageDrawable(null);
        }

        return rowView;
    }
}
