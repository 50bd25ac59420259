/*
 * Listener tied to the documents menu entry; a click makes a new DocumentsFragment and asks the
 * shared AppUtils to replace the activity's current fragment with it.
 */
package app.menu;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;

import app.screens.DocumentsFragment;

/**
 * Drawer entry: shows the user's documents (DocumentsFragment) through handler.replaceFragment.
 */
class DocumentsMenuItemListener implements OnMenuItemClickListener {

    final AppUtils handler;

    final AppCompatActivity activity;

    DocumentsMenuItemListener(AppUtils handler, AppCompatActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        handler.replaceFragment(activity, new DocumentsFragment());
        // Not consuming the click lets other menu handling run.
        return false;
    }
}
