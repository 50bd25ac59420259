package app.screens;

import java.util.HashMap;

import ro.velrera.signalcareassistant.R;

/**
 * Maps a one-letter type code to its string resource. get() returns null for any other code.
 */
class TypeLabelMap extends HashMap<String, Integer> {
    TypeLabelMap() {
        put("I", R.string.individual);
        put("G",  R.string.group);
        put("N", R.string.not_specified);
    }
}
