/*
 * Holder of five untyped fields whose meaning depends on the constructor and method in use. The
 * three-argument constructor stores components, a parameter resolver and a qualifier delegate, and
 * builds a resolver object that points back to this session; getSettings and getTypeEnhancer read
 * from those components. launchCustomTab treats the fields as a custom tabs service, callback and
 * session PendingIntent. d treats them as a transport context, name, transformer and encoding,
 * builds an event and submits it to a scheduler.
 */
package app.tasks;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import dd.a0_2;

import java.util.HashMap;

import m.y_2;

import o6.d_2;
import o6.e_2;
import o6.g_2;

import od.h_2;

import r6.i_2;
import r6.j_2;
import r6.m_2;
import r6.s_2;

import re.t_2;

import se.f1_2;

public final class ServiceSession implements e_2 {

    public Object transformer;
    public Object typeParameterResolver;
    public Object encoding;
    public Object session;
    public Object components;

    /**
     * Stores the five objects as given, without checks.
     */
    public ServiceSession(Object components, Object typeParameterResolver, Object encoding, Object transformer, Object session) {
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.encoding = encoding;
        this.transformer = transformer;
        this.session = session;
    }

    /**
     * Each argument is checked for null by name before use; the delegate fills both encoding and
     * transformer.
     */
    public ServiceSession(od.a components, h_2 typeParameterResolver, cc.e_2 delegateForDefaultTypeQualifiers) {
        com.google.firebase.crashlytics.internal.log.b_2.p(components, "components");
        com.google.firebase.crashlytics.internal.log.b_2.p(typeParameterResolver, "typeParameterResolver");
        com.google.firebase.crashlytics.internal.log.b_2.p(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
        this.components = components;
        this.typeParameterResolver = typeParameterResolver;
        this.encoding = delegateForDefaultTypeQualifiers;
        this.transformer = delegateForDefaultTypeQualifiers;

        // The resolver keeps a back-reference to this session and to the parameter resolver, and
        // wraps a fresh cache in an f1_2.
        k2.h_2 resolver = new k2.h_2();
        resolver.a_2 = this;
        resolver.b = typeParameterResolver;
        q9.e_2 cache = new q9.e_2();
        resolver.c = cache;
        resolver.d = new f1_2(cache);
        this.session = resolver;
    }

    public final a0_2 getSettings() {
        return ((od.a) this.components).o;
    }

    public final t_2 getTypeEnhancer() {
        return ((od.a) this.components).a;
    }

    public final void launchCustomTab(Uri uri) {
        Bundle bundle = new Bundle();
        PendingIntent pendingIntent = (PendingIntent) this.session;
        // The session id extra is added only when a PendingIntent is set; otherwise the bundle
        // stays empty.
        if (pendingIntent != null) {
            bundle.putParcelable("android.support.customtabs.extra.SESSION_ID", pendingIntent);
        }
        // A RemoteException from the service call is caught and ignored, so a failed launch gives
        // no signal to the caller.
        try {
            b.e_2 service = (b.e_2) this.typeParameterResolver;
            b.b_2 callback = (b.b_2) this.encoding;
            ((b.c_2) service).y(callback, uri, bundle);
        } catch (RemoteException e) {
            // ignore
        }
    }

    // Checks the transport settings, encodes the event and hands it to the scheduler.
    public final void d(o6.a event, g_2 callback) {
        s_2 transportInternal = (s_2) this.session;
        // Scratch builder whose fields use a different layout: components holds the context,
        // encoding the event, typeParameterResolver the name, transformer the transformer and
        // session the encoding.
        ServiceSession builder = new ServiceSession();

        j_2 transportContext = (j_2) this.components;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        }
        builder.components = transportContext;
        builder.encoding = event;
        String transportName = (String) this.typeParameterResolver;
        if (transportName == null) {
            throw new NullPointerException("Null transportName");
        }
        builder.typeParameterResolver = transportName;
        d_2 transportTransformer = (d_2) this.transformer;
        if (transportTransformer == null) {
            throw new NullPointerException("Null transformer");
        }
        builder.transformer = transportTransformer;
        o6.b_2 transportEncoding = (o6.b_2) this.encoding;
        if (transportEncoding == null) {
            throw new NullPointerException("Null encoding");
        }
        builder.session = transportEncoding;

        o6.b_2 builtEncoding = (o6.b_2) builder.session;
        String missing = "";
        if (builtEncoding == null) {
            missing = g0.a.s("", " encoding");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }

        j_2 context = (j_2) builder.components;
        String name = (String) builder.typeParameterResolver;
        o6.a builtEvent = (o6.a) builder.encoding;
        d_2 eventTransformer = (d_2) builder.transformer;
        o6.b_2 eventEncoding = (o6.b_2) builder.session;
        r6.t_2 runtime = (r6.t_2) transportInternal;
        // The new context copies the original's a and b values but takes the event's priority.
        o6.c_2 priority = builtEvent.b;
        i.c_2 contextBuilder = j_2.a();
        contextBuilder.L(context.a);
        contextBuilder.M(priority);
        contextBuilder.k = context.b;
        j_2 prioritizedContext = contextBuilder.b();

        y_2 eventBuilder = new y_2(4);
        eventBuilder.f = new HashMap<>();
        // Fields d and e are filled from the runtime's a and b sources, each read at this moment.
        eventBuilder.d = ((a7.c_2) runtime.a_2).a();
        eventBuilder.e = ((a7.c_2) runtime.b).a();
        if (name == null) {
            throw new NullPointerException("Null transportName");
        }
        eventBuilder.a_2 = name;
        // The event payload is passed through the transformer to bytes and paired with the
        // encoding.
        eventBuilder.h(new m_2(eventEncoding, (byte[]) eventTransformer.apply(builtEvent.a)));
        eventBuilder.b = null;
        i_2 eventInternal = eventBuilder.c();
        w6.a scheduler = (w6.a) runtime.c;
        // The task combines the scheduler, the prioritized context, the callback and the built
        // event, and is handed to the scheduler's executor b.
        q5.h_2 task = new q5.h_2(scheduler, prioritizedContext, callback, eventInternal, 3);
        scheduler.b.execute(task);
    }

    /**
     * Used by d as an empty builder.
     */
    public ServiceSession() {}

}
