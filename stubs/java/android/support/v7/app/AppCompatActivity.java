/**
 * Stand-in for the support AppCompatActivity: the toolbar becomes the framework action bar (the
 * theme must have no action bar of its own).
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) { setActionBar(toolbar); }
}
