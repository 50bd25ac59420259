/*
 * Gathers the eight button fields of the listener's owner into one hash set, filled once when the
 * set is built.
 */
package app.screens;

import android.widget.Button;

import java.util.HashSet;

class HomeButtonSet extends HashSet<Button> {

    final ButtonResizeListener owner;

    HomeButtonSet(ButtonResizeListener owner) {

        this.owner = owner;
        // Any of these fields still null at this point goes in as a single null element.
        add(owner.owner.myAccountButton);
        add(owner.owner.mapButton);
        add(owner.owner.myDocumentsButton);
        add(owner.owner.newAppointmentButton);
        add(owner.owner.newsButton);
        add(owner.owner.myReimbursementsButton);
        add(owner.owner.newInsuranceButton);
        add(owner.owner.policyAdminButton);
    }
}
