/*
 * Click handler on the home screen that replaces the current fragment with a new AccountFragment
 * through AppUtils. The hosting activity is cast to Home for that call.
 */
package app.screens;

import android.view.View;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;

class OpenAccountListener implements View.OnClickListener {

    final HomeFragment owner;

    OpenAccountListener(HomeFragment f) {
        this.owner = f;
    }

    @Override
    public void onClick(View view) {
        AccountFragment fragment = new AccountFragment();
        AppUtils utils = AppUtils.INSTANCE;
        utils.replaceFragment((Home)owner.getActivity(), fragment);
    }
}
