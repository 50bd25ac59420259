/** Stand-in for FirebaseMessaging: no messaging service, so subscribing does nothing. */
package com.google.firebase.messaging;

public class FirebaseMessaging {
    static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
    }
}
