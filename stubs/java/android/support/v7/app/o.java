/**
 * Stand-in for the support AppCompatActivity under its obfuscated name (the type the app's helpers
 * take Home as); the members are on FragmentActivity and the framework Activity.
 */
package android.support.v7.app;

public class o extends android.support.v4.app.o {
}
