// Stand-in for Firebase Auth (com.google.firebase:firebase-auth): failure when the e-mail already has an account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
    private static final long serialVersionUID = 1L;

    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
