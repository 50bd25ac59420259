/*
 * Turns a tap on a notification into a screen change. The notification's view name is lowercased
 * and mapped to a number, and that number picks which fragment to create and pass to the owning
 * NotificationAdapter's showFragment. Detail screens also receive the notification's detail id
 * under the "detailid" argument key.
 */
package app.documents;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import app.screens.AppointmentsFragment;
import app.screens.NewsDetailFragment;
import app.screens.NewsFragment;
import app.screens.PdfViewerFragment;
import app.screens.ReimbursementFragment;
import app.screens.ReimbursementsFragment;
import ro.velrera.signalcareassistant.model.Notifications;

/**
 * Opens the screen a notification points to.
 */
class NavigationClickListener implements View.OnClickListener {

    final NotificationAdapter owner;
    final int index;

    NavigationClickListener(NotificationAdapter owner, int index) {
        super();
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = null;
        // The notification is looked up by index at click time, so the index must still be valid
        // in the owner's list when the tap happens.
        Notifications notification = owner.notifications.get(index);
        String detailId = notification.getDetailedId();

        // Both the view name and the detail id must be non-null for anything to open, even for
        // list screens that do not use the id.
        if (notification.getView() != null && detailId != null) {
            // 6 is the fallback for view names not matched below. It reaches the default branch,
            // which only prints the name and the id.
            int intentIndex = 6;
            String intentName = notification.getView().toLowerCase();

            // Matching ignores case: "NewsDetail" becomes "newsdetail", gets index 0, and opens
            // the news detail screen with its id.
            switch(intentName) {
                case "newsdetail" :
                    intentIndex = 0;

                    break;

                case "news" :
                    intentIndex = 1;

                    break;

                case "appointments" :
                    intentIndex = 2;

                    break;

                case "reimbursements" :
                    intentIndex = 3;

                    break;

                case "reimbursementdetail" :
                    intentIndex = 4;

                    break;

                case "document" :
                    intentIndex = 5;

                    break;
            }

            Bundle args;

            // Indexes 0, 4 and 5 attach the detail id; indexes 1, 2 and 3 open a screen without
            // arguments.
            switch(intentIndex) {
                case 0 :

                    // news detail
                    fragment = new NewsDetailFragment();
                    args = new Bundle();
                    args.putString("detailid", detailId);
                    fragment.setArguments(args);
                    owner.showFragment(fragment);

                    break;

                case 1 :

                    // news
                    fragment = new NewsFragment();
                    owner.showFragment(fragment);

                    break;

                case 2 :

                    // appointments
                    fragment = new AppointmentsFragment();
                    owner.showFragment(fragment);

                    break;

                case 3 :

                    // reimbursements
                    fragment = new ReimbursementsFragment();
                    owner.showFragment(fragment);

                    break;

                case 4 :

                    // reimbursement detail
                    fragment = new ReimbursementFragment();
                    args = new Bundle();
                    args.putString("detailid", detailId);
                    fragment.setArguments(args);
                    owner.showFragment(fragment);

                    break;

                case 5 :

                    // documents
                    fragment = new PdfViewerFragment();
                    args = new Bundle();
                    args.putString("detailid", detailId);
                    fragment.setArguments(args);
                    owner.showFragment(fragment);

                    break;

                default :
                    System.out.println(notification.getView() + " " + detailId);

                    break;
            }
        }
    }
}
