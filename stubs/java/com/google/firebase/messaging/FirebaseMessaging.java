/** Stand-in for FirebaseMessaging: no messaging service, so subscribing does nothing. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    static final FirebaseMessaging instance = new FirebaseMessaging();

    /** getInstance. */
    public static FirebaseMessaging a() {
        return instance;
    }

    /** subscribeToTopic. */
    public void a(String topic) {
    }
}
