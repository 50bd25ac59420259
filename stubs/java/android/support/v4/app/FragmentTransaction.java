/**
 * Stand-in for the support FragmentTransaction, handing on to the framework's.
 */
package android.support.v4.app;

/**
 * Forwards every call to a framework transaction, whereas the support library's
 * FragmentTransaction is abstract.
 */
public class FragmentTransaction {

    final android.app.FragmentTransaction transaction;

    FragmentTransaction(android.app.FragmentTransaction transaction) { this.transaction = transaction; }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) { transaction.replace(containerViewId, fragment); return this; }

    public int commit() { return transaction.commit(); }

    public int commitAllowingStateLoss() { return transaction.commitAllowingStateLoss(); }
}
