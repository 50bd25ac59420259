/**
 * Stand-in for the support FragmentActivity under its obfuscated name (what Fragment.d() returns).
 */
package android.support.v4.app;

public class o extends FragmentActivity {
}
