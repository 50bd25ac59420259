/**
 * Stand-in for the support FragmentTransaction under its obfuscated name.
 */
package android.support.v4.app;

public class F extends FragmentTransaction {

    F(android.app.FragmentTransaction transaction) { super(transaction); }
}
