/*
 * Click handler on the home screen that replaces the current fragment with a new DocumentsFragment
 * through AppUtils. The hosting activity is cast to Home for that call.
 */
package app.screens;

import android.view.View;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;

class OpenPageListener implements View.OnClickListener {

    final HomeFragment owner;

    OpenPageListener(HomeFragment f) {
        this.owner = f;
    }

    @Override
    public void onClick(View view) {
        DocumentsFragment fragment = new DocumentsFragment();
        AppUtils utils = AppUtils.INSTANCE;
        utils.replaceFragment((Home)this.owner.getActivity(), fragment);
    }
}
