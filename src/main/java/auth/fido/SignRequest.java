package auth.fido;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion;
import com.google.android.gms.fido.u2f.api.common.ProtocolVersion.UnsupportedProtocolException;

import parcelcreator.ParcelableCreator;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

public final class SignRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignRequest> CREATOR;
    public final String appId;
    public final byte[] challenge;
    public final int code;
    public final ProtocolVersion protocol;

    static {
        CREATOR = new ParcelableCreator(27);
    }

    public SignRequest(final int code, final String protocolVersion, final byte[] challenge, final String appId) {
        super();
        this.code = code;
        try {
            this.protocol = ProtocolVersion.fromString(protocolVersion);
        }
        catch (UnsupportedProtocolException ex) {
            throw new IllegalArgumentException(ex);
        }
        this.challenge = challenge;
        this.appId = appId;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SignRequest)) {
            return false;
        }
        final SignRequest signRequest = (SignRequest)o;
        if (!Arrays.equals(this.challenge, signRequest.challenge)) {
            return false;
        }
        // Enum constants are singletons, so identity comparison is enough.
        if (this.protocol != signRequest.protocol) {
            return false;
        }
        final String appId = this.appId;
        if (appId == null) {
            if (signRequest.appId != null) {
                return false;
            }
        }
        else if (!appId.equals(signRequest.appId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int challengeHash = Arrays.hashCode(this.challenge);
        final int protocolHash = this.protocol.hashCode();
        final String appId = this.appId;
        int appIdHash;
        if (appId == null) {
            appIdHash = 0;
        }
        else {
            appIdHash = appId.hashCode();
        }
        // Worked example: with a null challenge (Arrays.hashCode gives 0) and null appId, the
        // result is (31 * 31 + protocolHash) * 31.
        return ((challengeHash + 31) * 31 + protocolHash) * 31 + appIdHash;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        final int header = SafeParcelWriter.beginObjectHeader(parcel);
        // Field ids 1 to 4 must stay in step with whatever reads this parcel back.
        SafeParcelWriter.writeInt(parcel, 1, this.code);
        SafeParcelWriter.writeString(parcel, 2, this.protocol.toString(), false);
        SafeParcelWriter.writeByteArray(parcel, 3, this.challenge, false);
        SafeParcelWriter.writeString(parcel, 4, this.appId, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
