/*
 * Maps status codes to label string resources: A, N and H all map to active, E to expired and C to
 * canceled.
 */
package app.screens;

import java.util.HashMap;

import ro.velrera.signalcareassistant.R;

class StatusLabelMap extends HashMap<String, Integer> {

    StatusLabelMap() {

        put("A", R.string.active);
        put("E", R.string.expired);
        put("C", R.string.canceled);
        put("N", R.string.active);
        put("H", R.string.active);
    }
}
