/*
 * Menu listener held by HomeFragment with the user store. A click makes the user named by the item
 * title active after deactivating all others, replaces the screen with a new HomeFragment and sets
 * the title to that name. Returning false leaves the click unconsumed.
 */
package app.screens;

import android.view.MenuItem;

import app.database.UserDatabaseHelper;
import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.User;

class UserSwitchListener implements MenuItem.OnMenuItemClickListener {
    final HomeFragment fragment;
    final UserDatabaseHelper store;

    UserSwitchListener(HomeFragment fragment, UserDatabaseHelper store) {
        this.fragment = fragment;
        this.store = store;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        User user = store.findUserByName(item.getTitle().toString());
        // All users are deactivated before the chosen one is saved as active.
        store.deactivateAllUsers();
        user.setActive(true);
        store.updateUser(user);
        HomeFragment home = new HomeFragment();
        AppUtils.INSTANCE.replaceFragment((Home) fragment.getActivity(), home);
        fragment.getActivity().setTitle(item.getTitle().toString());
        return false;
    }
}
