// Stand-in for com.google.firebase.auth.UserInfo (Firebase Auth): a user's data at one sign-in provider.
package com.google.firebase.auth;

public interface UserInfo {

    String getProviderId();

    String getDisplayName();

    String getEmail();
}
