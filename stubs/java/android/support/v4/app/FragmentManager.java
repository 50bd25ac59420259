/**
 * Stand-in for the support FragmentManager, handing on to the framework's.
 */
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final android.app.FragmentManager manager;

    FragmentManager(android.app.FragmentManager manager) { this.manager = manager; }

    /** beginTransaction. */
    public F a() { return new F(manager.beginTransaction()); }

    /** getFragments (the support ones). */
    public List<Fragment> b() {
        List<Fragment> fragments = new ArrayList<>();
        for (android.app.Fragment f : manager.getFragments()) {
            if (f instanceof Fragment) fragments.add((Fragment) f);
        }
        return fragments;
    }
}
