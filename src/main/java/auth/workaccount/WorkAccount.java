/*
 * Builds one static Api named "WorkAccount.API" from a new client key and a CalendarViewModel2
 * builder when the class loads.
 */
package auth.workaccount;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth.zzal;

public abstract class WorkAccount {
    public static final Api API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        CalendarViewModel2 clientBuilder = new CalendarViewModel2(0);
        API = new Api("WorkAccount.API", clientBuilder, clientKey);
        // The zzal instance is constructed and then discarded; no reference to it is kept.
        new zzal();
    }
}
