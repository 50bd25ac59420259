/*
 * Menu listener created by UserDetailsParser for each user name. A click makes the user with that
 * name active after deactivating all others, replaces the screen with a new HomeFragment and sets
 * the activity title to the name. Returning false leaves the click unconsumed.
 */
package app.screens;

import android.view.MenuItem;

import app.menu.AppUtils;

import ro.velrera.signalcareassistant.activities.Home;
import ro.velrera.signalcareassistant.model.User;

class SwitchUserMenuListener implements MenuItem.OnMenuItemClickListener {
    final UserDetailsParser parent;

    SwitchUserMenuListener(UserDetailsParser parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The user is found by the item title, which is the name the parser put on the item.
        User user = parent.parent.store.findUserByName(item.getTitle().toString());
        parent.parent.store.deactivateAllUsers();
        user.setActive(true);
        parent.parent.store.updateUser(user);
        HomeFragment home = new HomeFragment();
        AppUtils.INSTANCE.replaceFragment((Home) parent.parent.fragment.getActivity(), home);
        parent.parent.fragment.getActivity().setTitle(item.getTitle().toString());
        return false;
    }
}
