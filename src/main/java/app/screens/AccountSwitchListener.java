/*
 * Makes the account named by a tapped menu item the active user and reloads the account screen.
 * The user is looked up by the item's title, so that title must match a stored user name, and the
 * store is told to deactivate every user before the chosen one is saved as active.
 */
package app.screens;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import app.database.UserDatabaseHelper;

import ro.velrera.signalcareassistant.R;
import ro.velrera.signalcareassistant.model.User;

class AccountSwitchListener implements MenuItem.OnMenuItemClickListener {

    final AccountFragment fragment;
    final UserDatabaseHelper session;

    AccountSwitchListener(AccountFragment fragment, UserDatabaseHelper session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        User resultUser = session.findUserByName(item.getTitle().toString());
        session.deactivateAllUsers();
        resultUser.setActive(true);
        session.updateUser(resultUser);
        // A fresh instance is built so the account screen is created again from scratch; this
        // local shadows the field, which is still used below to reach the activity.
        AccountFragment fragment = new AccountFragment();
        FragmentTransaction fragmentManager = ((FragmentActivity) this.fragment.getActivity()).getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.fragment_container, fragment);
        fragmentManager.commit();
        // Returning false leaves the click unconsumed, so the menu's normal item handling still
        // runs afterwards.
        return false;
    }
}
