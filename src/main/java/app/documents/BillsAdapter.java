/*
 * Lists bills grouped by policy and lets the user tick payable bills inside the open group,
 * keeping a two-decimal running total and a pay icon that is grayed while paying is disabled. The
 * selection belongs to one group: expanding a different group clears it, resets the total and
 * disables paying. The total and pay views are looked up from the open group's header each time it
 * is bound, and the stored values are applied to them again. Tapping pay passes the policy, a copy
 * of the chosen bills and the total to the payment task.
 */
package app.documents;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.screens.PolicyAdminFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.ClinicInfo;
import ro.velrera.signalcareassistant.model.Policies;

public class BillsAdapter extends BasePolicyAdapter<ClinicInfo> {
    private PolicyAdminFragment.InvoicePaymentTask listener;
    /**
     * Bills ticked in selectedGroup; membership drives both the checkbox state and the total.
     */
    private Set<ClinicInfo> selectedBills;
    private Policies selectedGroup;
    private Float total;
    /**
     * Header views of the open group; they stay null until a matching header is bound, and the
     * setters skip them while null.
     */
    private TextView totalView = null;
    private ImageView payImageView = null;
    private boolean payEnabled = false;
    private ColorMatrixColorFilter grayFilter;

    private int backgroundFor(ClinicInfo bill) {
        // getEmail "O" with getSpecialty "0.0" gives yellow, "O" with any other value gives red,
        // "C" gives gray, and anything else gives green.
        if (bill.getEmail().equals("O")) {
            return (bill.getSpecialty().equals("0.0") ? R.drawable.yellow_background : R.drawable.red_background);
        }
        return bill.getEmail().equals("C") ? R.drawable.gray_background : R.drawable.green_background;
    }

    private int amountColor(ClinicInfo bill) {
        String specialty = bill.getSpecialty();
        // Red only in the case that also gets the red background; black in all others.
        return bill.getEmail().equals("O") && !specialty.equals("0.0") ? Color.RED : Color.BLACK;
    }

    private void setTotal(Float newTotal) {
        total = newTotal;
        if (totalView != null) {
            // The pattern drops trailing zeros: 19.75 shows as "19.75 lei" and 20.0 as "20 lei".
            totalView.setText(new DecimalFormat("0.## lei").format(newTotal));
            totalView.refreshDrawableState();
        }
    }

    private void setPayEnabled(boolean enabled) {
        payEnabled = enabled;
        if (payImageView != null) {
            // A null filter shows the icon in full color; the gray filter desaturates it.
            payImageView.setColorFilter(enabled ? null : grayFilter);
        }
    }

    public BillsAdapter(Context context, ExpandableListView listView, Map<Policies, List<ClinicInfo>> groupMap, PolicyAdminFragment.InvoicePaymentTask listener) {
        // super registers this adapter with the list before the fields below are set.
        super(context, listView, groupMap);
        selectedBills = new HashSet<>();
        selectedGroup = null;
        total = 0.0f;
        payEnabled = false;
        this.listener = listener;
        grayFilter = new ColorMatrixColorFilter(new SaturationMatrix(this));
    }

    @Override
    protected int getItemLayout() {
        return R.layout.policy_admin_item;
    }

    @Override
    protected int getGroupLayout() {
        return R.layout.list_group_bills;
    }

    @Override
    public void onGroupStateChanged(int groupPosition, boolean isExpanded) {
        if (isExpanded) {
            Policies groupNew = groups.get(groupPosition);
            // Reference comparison: expanding the same group again keeps its ticked bills and
            // total.
            if (selectedGroup == null || groupNew != selectedGroup) {
                selectedGroup = groupNew;
                selectedBills.clear();
                setTotal(Float.valueOf(0.0f));
                setPayEnabled(false);
            }
        }
    }

    @Override
    protected void bindChild(View childView, final ClinicInfo bill) {
        LinearLayout billLayout = childView.findViewById(R.id.bill_layout);
        billLayout.setBackgroundResource(backgroundFor(bill));
        ((TextView) childView.findViewById(R.id.text_bill)).setText(bill.getCityName());
        ((ImageView) childView.findViewById(R.id.calendar)).setImageResource(calendarIconFor(bill));
        TextView dueDate = childView.findViewById(R.id.due_date);
        dueDate.setText(bill.getWebsite());
        dueDate.setTextColor(amountColor(bill));
        ((TextView) childView.findViewById(R.id.amount)).setText(bill.getPhone());
        ((TextView) childView.findViewById(R.id.currency)).setText(bill.getZipCode().toLowerCase());
        ((TextView) childView.findViewById(R.id.bill_status_code)).setText(bill.getEmail().equals("O") ? R.string.bill_status_to_pay : R.string.bill_status_paid);
        CheckBox checkBox = childView.findViewById(R.id.checkBox);
        // A checkbox appears only when getClinicName is "1.0" and getEmail is "O"; the early
        // return keeps it visible.
        if (bill.getClinicName().equals("1.0")) {
            if (bill.getEmail().equals("O")) {
                checkBox.setVisibility(View.VISIBLE);
                // Views are recycled, so the checked state is restored from selectedBills on every
                // bind.
                checkBox.setChecked(selectedBills.contains(bill));
                // Each tap flips membership based on the set rather than the checkbox, so the two
                // stay in step.
                checkBox.setOnClickListener(view -> BillsAdapter.this.setBillSelected(bill, !selectedBills.contains(bill)));
                return;
            }
        }
        // INVISIBLE keeps the checkbox's space, so rows stay aligned.
        checkBox.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindGroup(View groupView, Policies group, boolean isExpanded) {
        super.bindGroup(groupView, group, isExpanded);
        groupView.findViewById(R.id.groupDetails).setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        if (isExpanded) {
            // Only the header of the selected group, or any header before a selection exists,
            // takes over totalView and the pay listener.
            if (selectedGroup == group || selectedGroup == null) {
                totalView = groupView.findViewById(R.id.total);
                setTotal(total);
                payImageView = groupView.findViewById(R.id.payImage);
                payImageView.setOnClickListener(view -> submitPayment());
                setPayEnabled(payEnabled);
            }
        }
    }

    public void setBillSelected(ClinicInfo bill, boolean selected) {
        // getPhone holds the amount; a non-numeric value throws NumberFormatException.
        Float sum = Float.parseFloat(bill.getPhone());
        boolean ok = true;
        if (selected) {
            selectedBills.add(bill);
            // The result is rounded to cents: a total of 12.5 plus 7.25 gives round(1975.0) / 100
            // = 19.75.
            setTotal(Float.valueOf(Math.round((total + sum) * 100.0f) / 100.0f));
        } else {
            selectedBills.remove(bill);
            setTotal(Float.valueOf(Math.round((total - sum) * 100.0f) / 100.0f));
            // Unselecting the last bill disables paying; any selection leaves paying enabled.
            if (selectedBills.size() <= 0) {
                ok = false;
            }
        }
        setPayEnabled(ok);
    }

    private int calendarIconFor(ClinicInfo bill) {
        int id = backgroundFor(bill);
        // The calendar icon follows the background color: green, red or yellow, otherwise gray.
        if (id == R.drawable.green_background) {
            return R.drawable.green_calendar;
        }
        if (id == R.drawable.red_background) {
            return R.drawable.red_calendar;
        }
        return id == R.drawable.yellow_background ? R.drawable.yellow_calendar : R.drawable.gray_calendar;
    }

    public void submitPayment() {
        if (payEnabled) {
            // A total of zero or below shows a message instead of paying.
            if (total <= 0.0f) {
                listener.showMessage(R.string.negative_amount);
                return;
            }
            try {
                // The selected set is copied into a new list before it is handed over.
                listener.payInvoice(selectedGroup, new ArrayList<>(selectedBills), total);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
