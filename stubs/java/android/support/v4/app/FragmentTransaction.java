/**
 * Stand-in for the support FragmentTransaction, handing on to the framework's.
 */
package android.support.v4.app;

public class FragmentTransaction {

    final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) { this.transaction = transaction; }

    /** replace. */
    public FragmentTransaction a(int containerViewId, Fragment fragment) { transaction.replace(containerViewId, fragment); return this; }

    /** commit. */
    public int a() { return transaction.commit(); }

    /** commitAllowingStateLoss. */
    public int b() { return transaction.commitAllowingStateLoss(); }
}
