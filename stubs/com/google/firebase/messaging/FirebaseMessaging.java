// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): hands out one registration token per installation.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private static String token;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            if (token == null) {
                // Fixed for the process; onNewToken never fires, though Firebase may rotate
                // tokens.
                token = UUID.randomUUID().toString();
            }
            return Tasks.forResult(token);
        }
    }
}
