/*
 * Replaces the stored clinic map entries with a newly parsed list, then rebuilds the appointment
 * form's adapters and closes the progress dialog.
 */
package app.screens;

import app.menu.AppUtils;

import java.util.Iterator;
import java.util.List;

import ro.velrera.signalcareassistant.model.MapInfo;

class ListRefreshRunnable implements Runnable {

    final ListResponseCallback owner;

    final List items;


    ListRefreshRunnable(ListResponseCallback lr, List l) {
        this.owner = lr;
        this.items = l;
    }

    @Override
    public void run() {
        // Clearing first means the store holds exactly the new list, so a clinic missing from the
        // response is gone afterwards.
        this.owner.listener.clearMapsInfo();
        Iterator iterator = this.items.iterator();

        while (iterator.hasNext()) {
            MapInfo mapInfo = (MapInfo) iterator.next();
            this.owner.listener.saveMapInfo(mapInfo);
        }

        this.owner.owner.populateAdapters();
        AppUtils.INSTANCE.dismissProgressDialog();
    }
}
