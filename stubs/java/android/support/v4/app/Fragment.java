/**
 * Stand-in for the support library Fragment: the framework's android.app.Fragment, which has the
 * same lifecycle and getters.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
