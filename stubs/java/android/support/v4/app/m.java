/**
 * Stand-in for the support Fragment under its obfuscated name; everything is on Fragment.
 */
package android.support.v4.app;

public class m extends Fragment {
}
