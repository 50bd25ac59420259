/*
 * Array adapter for reimbursement rows. Each row shows the id and number, a status text looked up
 * in the local code table for the current language, and the medical service date when one is
 * present. The code and settings helpers are created once from the application context and queried
 * again for each row drawn.
 */
package app.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import app.database.GenericKeyValueDbHelper;
import app.database.SettingsTableHelper;
import app.menu.ContextHolder;
import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.Message;
import ro.velrera.signalcareassistant.model.Reimbursement;

/**
 * Lists reimbursements with their localized status.
 */
public class ReimbursementAdapter extends ArrayAdapter<Reimbursement> {

    private final GenericKeyValueDbHelper codeRepository;
    private final SettingsTableHelper settingsRepository;
    private final Context context;
    private final List<Reimbursement> reimbursements;

    public ReimbursementAdapter(Context context, int resource, List<Reimbursement> objects) {
        super(context, resource, objects);
        this.context = context;
        this.reimbursements = objects;
        this.codeRepository = new GenericKeyValueDbHelper(ContextHolder.getAppContext());
        this.settingsRepository = new SettingsTableHelper(ContextHolder.getAppContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on each call, and convertView is not used.
        row = inflater.inflate(R.layout.layout_reimbursement, parent, false);

        TextView reimbursementId = row.findViewById(R.id.reimbursementId);

        // Both numbers are formatted with %d, so the getters must return integral values.
        reimbursementId.setText(String.format("%d", reimbursements.get(position).getReimbursementId()));

        TextView reimbursementNo = row.findViewById(R.id.reimbursementNo);

        reimbursementNo.setText(String.format("%d", reimbursements.get(position).getReimbursementNo()));

        TextView reimbursementStatus = row.findViewById(R.id.reimbursementStatus);

        if (codeRepository != null && settingsRepository != null) {
            // Look up the status text in the current language
            List<Message> statusCodes = codeRepository.findByTableAndLanguage("status",
                                            settingsRepository.getLanguageCode());

            for (Message status : statusCodes) {
                if (status.getMessageId() == reimbursements.get(position).getReimbursementStatusId()) {
                    reimbursementStatus.setText(status.getSubject());

                    break;
                }
            }
        } else {
            reimbursementStatus.setText(reimbursements.get(position).getReimbursementStatusId());
        }

        ImageView imageBenefits = row.findViewById(R.id.imageBenefits);
        String medicalServiceDate = reimbursements.get(position).getMedicalServiceDate();

        // A null date, or the literal text "null" in any case, hides the benefits image. Otherwise
        // the date string is shown exactly as stored, without reformatting.
        if (medicalServiceDate == null || medicalServiceDate.equalsIgnoreCase("null")) {
            imageBenefits.setVisibility(View.GONE);
        } else {
            TextView reimbursementDate = row.findViewById(R.id.reimbursementDate);

            reimbursementDate.setText(reimbursements.get(position).getMedicalServiceDate());
        }

        return row;
    }
}
