// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): an incoming push message.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }
}
