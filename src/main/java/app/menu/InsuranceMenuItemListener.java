/*
 * Opens NewInsurance from the application context that ContextHolder supplies, not from an
 * activity, with the page to load in the "url" extra.
 */
package app.menu;

import android.content.Intent;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import ro.velrera.signalcareassistant.activities.NewInsurance;

/**
 * Drawer entry: opens NewInsurance on the insurance page, as the home tile does.
 */
class InsuranceMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    InsuranceMenuItemListener(AppUtils handler) {
        this.handler = handler;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(ContextHolder.getAppContext(), NewInsurance.class);
        intent.putExtra("url", "https://www.insurer.example/alege-asigurarea");
        // A start from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or startActivity
        // throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContextHolder.getAppContext().startActivity(intent);
        return false;
    }
}
