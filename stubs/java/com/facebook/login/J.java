/** Stand-in for LoginManager: no sign-in service, so logging out has nothing to clear. */
package com.facebook.login;

public class J {
    static final J instance = new J();

    /** getInstance. */
    public static J a() {
        return instance;
    }

    /** logOut. */
    public void b() {
    }
}
