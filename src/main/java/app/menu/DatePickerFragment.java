/*
 * Dialog fragment showing a DatePickerDialog and acting as its date listener; setCallback must
 * come first, as onDateSet calls the callback directly.
 */
package app.menu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.util.Calendar;

import ro.velrera.signalcareassistant.model.ResultCallback;

/**
 * Date picker dialog opening on today; the picked date goes to the callback as dd.MM.yyyy, the
 * form AppUtils.parseDate reads.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private ResultCallback callback;

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based like the dialog's month, so today's values pass unchanged.
        return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // The month arrives zero-based: day 5 of month index 2 in year y becomes "05.03.y".
        callback.onResult(String.format("%02d.%02d.%d", day, month + 1, year));
    }
}
