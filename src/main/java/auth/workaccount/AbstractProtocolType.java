/*
 * Abstract base that passes null to the zzb constructor, implements HomeFragment and defines
 * DEFAULT_VALUE as 0.
 */
package auth.workaccount;

import com.google.android.gms.internal.auth.zzb;

public abstract class AbstractProtocolType extends zzb implements HomeFragment {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    protected AbstractProtocolType() {
        super(null);
    }
}
