// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth): the signed-in user, with the
// data of each provider it signed in with.
package com.google.firebase.auth;

import java.util.List;

public abstract class FirebaseUser implements UserInfo {

    public abstract boolean isAnonymous();

    public abstract List<? extends UserInfo> getProviderData();
}
