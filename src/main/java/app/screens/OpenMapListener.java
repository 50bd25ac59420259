/*
 * Click handler on the home screen that starts GoogleMapActivity from the fragment's activity,
 * with no extras.
 */
package app.screens;

import android.content.Intent;
import android.view.View;

import ro.velrera.signalcareassistant.gmaps.GoogleMapActivity;

class OpenMapListener implements View.OnClickListener {

    final HomeFragment owner;

    OpenMapListener(HomeFragment f) {
        this.owner = f;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.owner.getActivity(), GoogleMapActivity.class);
        this.owner.startActivity(intent);
    }
}
