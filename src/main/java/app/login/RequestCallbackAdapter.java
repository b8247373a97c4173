/*
 * Binds a DialogLoginHandler to the LoginRequest it serves, so a later callback that supplies only
 * a result Bundle or an AuthorizationException reaches handler.onComplete together with the right
 * request.
 */
package app.login;

import android.os.Bundle;

import app.auth.AuthorizationException;

import com.facebook.internal.n0_2;

public final class RequestCallbackAdapter implements n0_2 {
    public final DialogLoginHandler handler;
    public final LoginRequest request;

    public RequestCallbackAdapter(DialogLoginHandler handler, LoginRequest request) {
        this.handler = handler;
        this.request = request;
    }

    @Override
    public final void a(Bundle bundle, AuthorizationException error) {
        LoginHandler loginHandler = this.handler;
        LoginRequest request = this.request;
        // Throws NullPointerException here if the handler is null, before the request is checked.
        loginHandler.getClass();
        com.google.firebase.crashlytics.internal.log.b_2.p(request, "request");
        loginHandler.onComplete(request, bundle, error);
    }
}
