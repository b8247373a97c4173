/*
 * Serialized form of a persisted event, holding its name, app id and two flags. On
 * deserialization, readResolve builds an f_2 from these four values through f_2's constructor,
 * which may throw JSONException.
 */
package app.events.store;

import app.events.store.f_2;

import java.io.ObjectStreamException;
import java.io.Serializable;

import org.json.JSONException;

public final class PersistedEventProxy implements Serializable {
    private static final long serialVersionUID = 20160803001L;
    public final String appId;
    public final String eventName;
    public final boolean isDebug;
    public final boolean limitEventUsage;

    public PersistedEventProxy(String eventName, String appId, boolean limitEventUsage, boolean isDebug) {
        this.eventName = eventName;
        this.appId = appId;
        this.limitEventUsage = limitEventUsage;
        this.isDebug = isDebug;
    }

    private final Object readResolve() throws JSONException, ObjectStreamException {
        Object companion = f_2.n;
        boolean limitEventUsage = this.limitEventUsage;
        boolean isDebug = this.isDebug;
        String eventName = this.eventName;
        String appId = this.appId;
        // The values go in the same order as this class's own constructor: name, app id,
        // limitEventUsage, isDebug.
        return new f_2(eventName, appId, limitEventUsage, isDebug);
    }
}
