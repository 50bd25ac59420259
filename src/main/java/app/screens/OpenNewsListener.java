/*
 * On click, swaps Home's shown fragment for a new NewsFragment through AppUtils.
 */
package app.screens;

import android.view.View;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;

class OpenNewsListener implements View.OnClickListener {

    final HomeFragment owner;

    OpenNewsListener(HomeFragment f) {
        this.owner = f;
    }

    @Override
    public void onClick(View view) {
        NewsFragment fragment = new NewsFragment();
        AppUtils utils = AppUtils.INSTANCE;
        // A host other than Home makes this cast throw ClassCastException.
        utils.replaceFragment((Home)this.owner.getActivity(), fragment);
    }
}
