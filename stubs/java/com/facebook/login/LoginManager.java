/** Stand-in for LoginManager: no sign-in service, so logging out has nothing to clear. */
package com.facebook.login;

public class LoginManager {
    static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
    }
}
